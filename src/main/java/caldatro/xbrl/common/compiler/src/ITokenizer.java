package caldatro.xbrl.common.compiler.src;

import java.util.Iterator;
import java.util.Map;

/**
 * <P>This interface defines the methods to initialize a tokenizer,
 * and get tokens from it. See also the <b>AbstractTokenizer</b> class,
 * which provides common functionality for a tokenizers. </P>
 */

public interface ITokenizer {

    abstract public String getName();
    abstract public void setData(ITokenizerData data)  throws TokenizerException;
    abstract public void setOwner(ITokenizerEvents owner) throws TokenizerException;
    abstract public int getLevelNumber();
    /**
     * The AbstractTokenizer default ignores the arguments and returns false.
     */
    abstract public boolean setSkipLevel(int level, boolean skip) ;
    abstract public Iterator getSystemProperties();
    abstract public void clearSystemProperties();
    abstract public boolean realizeToken(ITokenizerData data, int level) throws TokenizerException;
    /**
     * AbstractTokenizer calls onInitialize from initialize and onStart from start, so callers use
     * initialize and start, and subclasses implement the on methods.
     */
    abstract public boolean initialize() throws TokenizerException;
    abstract public boolean start()throws TokenizerException;
    abstract public boolean onInitialize();
    abstract public boolean onStart()throws TokenizerException;
    abstract public void setResolvers(Map resolvers);

}
