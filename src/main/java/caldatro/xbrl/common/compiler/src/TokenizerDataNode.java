/*
 * Implements one node of a doubly linked chain of tokenizer results, holding a name, token data,
 * the tokenizer, a string property map, an IFailure and helper data. Links are plain references
 * that each set only one direction. Properties live in a HashMap and read back as an empty string
 * when missing, while failure and helper data refuse null.
 */
package caldatro.xbrl.common.compiler.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.failure.src.IFailure;

public class TokenizerDataNode implements ITokenizerDataNode, Serializable {
    
    private String m_name = "";
    private ITokenizerData m_nodeData;
    private ITokenizerDataNode m_previous;
    private ITokenizerDataNode m_next;
    private HashMap m_properties;
    private ITokenizer m_Tokenizer;
    private Object m_helperData;
    private IFailure m_failure;
    
    /** Creates new TokenizerDataNode */
    public TokenizerDataNode() {
        m_nodeData = null;
        m_next = null;
        m_previous = null;
        m_properties = new HashMap();
        m_Tokenizer = null;
        m_helperData = null;
        m_failure = null;
    }
    
    /**
     * Same as the default constructor except that the token data is set; the name stays empty.
     */
    public TokenizerDataNode(ITokenizerData data) {
        m_nodeData = data;
        m_next = null;
        m_previous = null;
        m_properties = new HashMap();
        m_Tokenizer = null;
        m_helperData = null;
        m_failure = null;
    }
    
    public void setFailure(IFailure failure)throws TokenizerException {
        if(failure == null) {
            throw new TokenizerException(TokenizerException.c_internalTokenizerError);
        }
        m_failure = failure;
    }
    
    public IFailure getFailure() {
        return m_failure;
    }
    
    public Object getHelperData() {
        return m_helperData;
    }
    
    public void setHelperData(Object helperData)throws TokenizerException {
        if(helperData == null) {
            throw new TokenizerException(TokenizerException.c_inputDataNotSpecified);
        }
        m_helperData = helperData;
    }
    
    
    public String getName(){
        return m_name;
    }
    
    public void setName(String name) {
        m_name = name;
    }
    
    /**
     * Sets only this side; linking a and b both ways needs a.setNext(b) and b.setPrevious(a).
     */
    public void setPrevious(ITokenizerDataNode previous) {
        m_previous = previous;
    }
    
    public ITokenizerDataNode getPrevious() {
        return m_previous;
    }
    
    public void setNodeData(ITokenizerData data) {
        m_nodeData = data;
    }
    
    public ITokenizerData getNodeData(){
        return m_nodeData;
    }
    
    public void setTokenizer(ITokenizer tokenizer) {
        m_Tokenizer = tokenizer;
    }
    
    public ITokenizer getTokenizer() {
        return m_Tokenizer;
    }
    
    public void setProperty(String name, String value) {
        // Removing before the put gives the same result as a plain put, which also replaces an
        // existing value.
        if(m_properties.containsKey(name)) {
            m_properties.remove(name);
        }
        m_properties.put(name, value);
    }
    
    public void insertProperties(Iterator properties) {
        while(properties.hasNext()) {
            // Each entry must be a Map.Entry with a String key and value, otherwise the casts
            // throw ClassCastException.
            Map.Entry me = (Map.Entry)properties.next();
            String key = (String)me.getKey();
            String val = (String)me.getValue();
            if(m_properties.containsKey(key)) {
                // Passing this node's own getProperties() iterator would change the map while
                // iterating it, so the source must be another map.
                m_properties.remove(key);
            }
            m_properties.put(key, val);
        }
    }
    
    public String getProperty(String name) {
        // A missing name gives "" rather than null; a name stored with a null value still returns
        // null.
        String val = "";
        if(m_properties.containsKey(name)) {
            val = (String)m_properties.get(name);
        }
        return val;
    }
    
    public Iterator getProperties() {
        // The iterator reads the live map, so a setProperty call during iteration makes its next
        // step throw ConcurrentModificationException.
        return m_properties.entrySet().iterator();
    }
    
    public void setNext(ITokenizerDataNode next) {
        m_next = next;
    }
    
    public ITokenizerDataNode getNext() {
        return m_next;
    }
}
