/*
 * Declares a linker that takes input token data, a tokenizer and an input file name, and exposes a
 * root data node. Its start may throw TokenizerException or CoreException.
 */
package caldatro.xbrl.common.compiler.src;

import caldatro.xbrl.common.exception.src.CoreException;

public interface ILinker {
    public abstract void start()throws TokenizerException, CoreException ;
    public abstract void setInData(ITokenizerData inData)throws CoreException;
    public abstract ITokenizerData getInData();
    public abstract ITokenizerDataNode getRootNode();
    public abstract void setTokenizer(ITokenizer tokenizer);
    public abstract ITokenizer getTokenizer();
    public abstract void setInputFile(String inputFile);
    public abstract String getInputFile();
}
