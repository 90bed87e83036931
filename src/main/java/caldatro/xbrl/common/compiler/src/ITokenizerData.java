/*
 * Declares a token's data: characters by index, a current read position, the whole and the next
 * string, size, level, a link to the previous token, a lock counter, token type, function
 * parameters, a negation flag and an ID. AbstractTokenizerData supplies the shared parts of this
 * contract.
 */
package caldatro.xbrl.common.compiler.src;

public interface ITokenizerData {
    
    abstract ITokenizerData getPrevData();
    
    abstract void setPrevData(ITokenizerData data);
    
    abstract void setLevel(int level) throws TokenizerException;
    
    abstract int getLevel();
    
    abstract char getItem(int i);
    
    abstract boolean isLast();
    
    abstract void setCurrentPosition(int position) throws TokenizerException;
    
    abstract int getCurrentPosition();
    
    abstract String get()  throws TokenizerException;
    
    abstract String getNext()  throws TokenizerException;
    
    abstract String getData(int start, int end);
    
    abstract int getSize();
    
    abstract void setSize(int size);
    
    abstract int getOffSet();
    
    abstract boolean isInitialized();
    
    abstract void incrementLock();
    
    abstract void decrementLock();
    
    abstract boolean initialize();
    
    abstract void reset();
    
    abstract TokenType getTokenType();
    
    abstract void setTokenType(TokenType type);
    
    /**
     * In AbstractTokenizerData this throws unless the token type is Function.
     */
    abstract void addParameter(String param) throws TokenizerException;
    
    abstract String[] getParameters();
    
    abstract boolean shouldNegateData();
    
    abstract void negateData(boolean negate);
    
    abstract String getID();
}
