/*
 * Declares a node in a chain of tokenizer results. Each node carries a name, its token data, a
 * tokenizer, string properties, previous and next links, a failure and helper data.
 * TokenizerDataNode implements it.
 */
package caldatro.xbrl.common.compiler.src;

import java.util.Iterator;

import caldatro.xbrl.common.failure.src.IFailure;

public  interface ITokenizerDataNode {
    
    abstract String getName();
    
    abstract void setName(String name);
    
    abstract void setNodeData(ITokenizerData data);
    
    abstract ITokenizerData getNodeData();
    
    abstract void setTokenizer(ITokenizer tokenizer);
    
    abstract ITokenizer getTokenizer();
    
    abstract void setProperty(String name, String value);
    
    abstract void insertProperties(Iterator properties);
    
    abstract String getProperty(String name);
    
    abstract Iterator getProperties();
    
    abstract void setNext(ITokenizerDataNode next);
    
    abstract ITokenizerDataNode getNext();
    
    abstract void setPrevious(ITokenizerDataNode previous);
    
    abstract ITokenizerDataNode getPrevious();
    
    /**
     * TokenizerDataNode rejects null here with a TokenizerException, and likewise in
     * setHelperData.
     */
    abstract void setFailure(IFailure failure)throws TokenizerException ;
    
    abstract IFailure getFailure();
    
    abstract Object getHelperData();
    
    abstract void setHelperData(Object helperData)throws TokenizerException ;
}
