/*
 * Holds the state shared by every token data object: read position, size, level, a link to the
 * previous token, token type, function parameters, a negation flag and an ID. Character access,
 * the string getters and initialize are left to subclasses. The setters for position and level
 * reject negative values, and addParameter rejects tokens that are not functions, each with the
 * internal-error TokenizerException.
 */
package caldatro.xbrl.common.compiler.src;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The abstract implementation for the ITokenizerData interface.
 */

public abstract class AbstractTokenizerData implements ITokenizerData, Serializable {
    protected int m_lockCount = 0;
    protected int m_size = 0;
    /**
     * Starts at -1, a value setCurrentPosition can never set again; reset moves it to 0.
     */
    protected int m_curPos = -1;
    /**
     * Stays -1 until setLevel is called, since setLevel refuses negative levels.
     */
    protected int m_level = -1;
    protected ITokenizerData m_prevData = null;
    protected TokenType m_type;
    protected ArrayList m_params;
    protected boolean m_negate;
    protected String m_ID;
    /**
     * Read by isInitialized, so a token counts as initialized only once a subclass calls
     * setDirty(true).
     */
    private boolean m_dirty = false;
    
    /** Creates new AbstractTokenizerData */
    public AbstractTokenizerData() {
        m_params = new ArrayList();
        m_negate = false;
        m_ID = "";
    }
    
    public AbstractTokenizerData( String ID ) {
        m_params = new ArrayList();
        m_negate = false;
        m_ID = ID;
    }
    
    
    public ITokenizerData getPrevData() {
        return m_prevData;
    }
    
    public void setPrevData(ITokenizerData data) {
        m_prevData = data;
    }
    
    public abstract char getItem(int index);
    
    public abstract boolean isLast();
    
    public void setCurrentPosition(int position)throws TokenizerException {
        if (position < 0) {
            throw new TokenizerException(TokenizerException.c_internalTokenizerError);
        }
        m_curPos = position;
    }
    
    public int getCurrentPosition() {
        return m_curPos;
    }
    
    public abstract String get() throws TokenizerException ;
    
    public abstract String getNext()throws TokenizerException ;
    
    public abstract String getData(int index, int size);
    
    public int getSize(){
        return m_size;
    }
    
    public void setSize(int size) {
        m_size = size;
    }
    
    public int getOffSet() {
        return 0;
    }
    
    public boolean isInitialized() {
        return isDirty();
    }
    
    /**
     * The lock counter is changed only here and in decrementLock, both under the object's monitor.
     */
    public synchronized void incrementLock() {
        ++m_lockCount;
    }
    
    public synchronized void decrementLock() {
        --m_lockCount;
    }
    
    public abstract boolean initialize();
    
    public void reset() {
        m_curPos = 0;
    }
    
    protected void setDirty(boolean dirty) {
        m_dirty = dirty;
    }
    
    protected boolean isDirty() {
        return m_dirty;
    }
    
    public void setLevel(int level)throws TokenizerException {
        if (level < 0) {
            throw new TokenizerException(TokenizerException.c_internalTokenizerError);
        }
        m_level = level;
    }
    
    public int getLevel() {
        return m_level;
    }
    
    public TokenType getTokenType() {
        return m_type;
    }
    
    public void setTokenType(TokenType type) {
        m_type = type;
    }
    
    public void addParameter(String param)throws TokenizerException {
        // TokenType has a private constructor and fixed instances, so reference comparison works;
        // m_type is null until setTokenType, which makes any earlier call throw.
        if (m_type != TokenType.Function) {
            throw new TokenizerException(TokenizerException.c_internalTokenizerError);
        }
        m_params.add(param);
    }
    
    public String[] getParameters() {
        // Copies into a new array sized to the list, so callers cannot change m_params through the
        // result.
        String[] arr = new String[m_params.size()];
        m_params.toArray(arr);
        return arr;
    }
    
    public String toString() {
        try {
            return get();
        }
        catch (TokenizerException te) {
            // A failing get() prints its stack trace and makes toString return null.
            te.printStackTrace();
            return null;
        }
    }
    
    public boolean shouldNegateData() {
        return m_negate;
    }
    
    public void negateData(boolean negate) {
        m_negate = negate;
    }
    
    public String getID() {
        return m_ID;
    }
}
