package caldatro.xbrl.common.compiler.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This abstract class implements some common functionality
 * for the tokenizers.
 */
public abstract class AbstractTokenizer implements ITokenizer, Serializable {
    /**
     * This stays null until setOwner is called; start and reportToken call it without a check, so
     * setOwner must come first.
     */
    private ITokenizerEvents m_owner = null;
    private boolean m_initialized = false;
    private HashMap m_mapSystemProperties;
    protected Map m_functionResolver;
    protected ITokenizerData m_data = null;

    /** Creates new AbstractTokenizer */
    public AbstractTokenizer() {
        // The system properties map starts empty, and this class only reads and clears it.
        m_mapSystemProperties = new HashMap();
        m_functionResolver = null;
    }


    /** Indicates whether the tokenizer data holds a non-empty string.
     */
    protected boolean hasData()throws TokenizerException  {
        // This throws NullPointerException if setData was never called, so initialize needs data
        // set beforehand.
        return (m_data.get().equals("")) ? false : true;
    }

    /**
     *  @return The name of the tokenizer.
     */
    public abstract String getName();


    public void setData(ITokenizerData data)throws TokenizerException  {
        if (data == null) {
            throw new TokenizerException (TokenizerException.c_inputDataNotSpecified);
        }
        m_data = data;
    }

    public void setOwner(ITokenizerEvents owner) throws TokenizerException {
	
        if (owner == null) {
            throw new TokenizerException (TokenizerException.c_inputDataNotSpecified);
        }
        m_owner = owner;
    }

    /**
     *  @return The maximum level number achieved.
     */
    public abstract int getLevelNumber();

    /**
     * By default arguments are ignored and no level is skipped.
     */
    public boolean setSkipLevel(int level, boolean skip) {
        return false;
    }

    /**
     *  @return A <code>java.util.Iterator</code> to iterate through the system properties.
     */
    public Iterator getSystemProperties() {
        // The iterator is over the live entry set; changing the properties while iterating throws
        // ConcurrentModificationException.
        return m_mapSystemProperties.entrySet().iterator();
    }

    /** Removes all system properties from the system properties datastructure.
     */
    public void clearSystemProperties() {
        m_mapSystemProperties.clear();
    }

    public boolean realizeToken(ITokenizerData data, int level) throws TokenizerException {
        if (data == null) {
            throw new TokenizerException (TokenizerException.c_inputDataNotSpecified);
        }
        // The size is written back unchanged, so the default only rejects null data and reports
        // success.
        data.setSize(data.getSize());
        return true;
    }

    public boolean initialize() throws TokenizerException {
        // With empty data the previous state is returned unchanged, so an earlier successful
        // initialize still reports true.
        if (hasData() == false) {
            return m_initialized;
        }
        // The flag is cleared before the steps, so a failure in m_data.initialize or onInitialize
        // leaves it false.
        m_initialized = false;

        if (m_data.initialize() == false) {
            return false;
        }
        if (onInitialize() == false) {
            return false;
        }
        m_initialized = true;
        return m_initialized;
    }

    /**
     * The order is owner.onStart, then the subclass onStart, then owner.onFinish; a false from any
     * step stops there, so onFinish is skipped when the tokenizer fails.
     */
    public boolean start() throws TokenizerException {
        if (m_owner.onStart() == false) {
            return false;
        }
        if (onStart() == false) {
            return false;
        }
        if (m_owner.onFinish() == false) {
            return false;
        }
        return true;
    }

    /**
     *  Called after initialize() is called to notify the derived class
     */
    public abstract boolean onInitialize();

    /**
     * This is called by start between the owner's onStart and onFinish.
     */
    public abstract boolean onStart() throws TokenizerException;

    /**
     * Passes a token to the parser.
     *
     *@param data The token to be passed to the parser.
     *@param level The level of the token.
     */
    protected boolean reportToken(ITokenizerData data, int level)throws TokenizerException {
        if (data == null) {
            throw new TokenizerException (TokenizerException.c_inputDataNotSpecified);
        }
        if (level < 0) {
            throw new TokenizerException(TokenizerException.c_internalTokenizerError);
        }
        int prevLevel = 0;
        ITokenizerData prevData = data.getPrevData();
        if (prevData != null) {
            prevLevel = prevData.getLevel();
        }
        // The acknowledgement is compared by reference. failed, rejected and acceptedLast finish
        // the owner and return false. accepted returns true without
        // finishing.
        TokenAcknowledgement ack = m_owner.onToken(data);
        if (ack == TokenAcknowledgement.failed || ack == TokenAcknowledgement.rejected
                || ack == TokenAcknowledgement.acceptedLast) {
            if (m_owner != null) {
                m_owner.onFinish();
            }
            return false;
        }
        return true;
    }

    /**
     * The map is stored as given, and passing null clears it.
     */
    public void setResolvers(Map resolvers) {
        m_functionResolver = resolvers;
    }

	
}
