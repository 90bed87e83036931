/*
 * Holds a selector's type, method and value. Each starts empty and is rejected with
 * SelectorException when null, with no length limit, unlike the part classes. The value doubles as
 * the XPath query text handed out by getXPathQuery. An object compiled from that text elsewhere
 * can be stored here and fetched again.
 */
package caldatro.xbrl.common.selector.src;

import java.io.Serializable;

public abstract class AbstractSelector implements ISelector, Serializable{
    
    private String m_selectorType;
    private String m_selectorMethod;
    private String m_selectorValue;
    /**
     * Cache the compiled XPath query
     */
    private Object compiledXPathQuery = null;

    /**
     * Constructor for AbstractSelector.
     */
    public AbstractSelector() {
            // Fields start as empty strings, and the setters refuse null, so the getters never
            // return null.
            super();
            m_selectorType = "";
            m_selectorMethod = "";
            m_selectorValue = "";
    }

    /**
     * @see ISelector#setSelectorType(String)
     */
    public void setSelectorType(String type) throws SelectorException{
        if (type != null) {
            m_selectorType = type;
        }
        else {
            //Attribute cannot be null
            throw new SelectorException(SelectorException.c_attributeNull);
        }
    }
    
     /**
     * @see ISelector#getSelectorType()
     */
    public String getSelectorType() {
        return m_selectorType;
    }
    
    /**
     * @see ISelector#setSelectorMethod(String)
     */
    public void setSelectorMethod(String method)throws SelectorException{
        if (method != null) {
            m_selectorMethod = method;
        }
        else {
            //Attribute cannot be null
            throw new SelectorException(SelectorException.c_attributeNull);
        }
    }
    
     /**
     * @see ISelector#getSelectorMethod()
     */
    public String getSelectorMethod() {
        return m_selectorMethod;
    }

    /**
     * @see ISelector#setSelectorValue(String)
     */
    public void setSelectorValue(String selectorValue) throws SelectorException {
        if (selectorValue != null) {
            m_selectorValue = selectorValue;
        }
        else {
            //Attribute cannot be null
            throw new SelectorException(SelectorException.c_attributeNull);
        }
    }

    /**
     * @see ISelector#getSelectorValue()
     */
    public String getSelectorValue() {
        return m_selectorValue;
    }
    
    
    /**
     * @see IXPathClient#getXPathQuery()
     */
    public String getXPathQuery() {
        // The query is whatever the value holds at the time of the call, so a fresh selector gives
        // an empty query.
        return getSelectorValue();
    }
    
    
    /**
     * @see IXPathClient#setCompiledXPathQuery(Object)
     */
    public void setCompiledXPathQuery(Object compiledQuery) {
        // Stored as given, including null; nothing here checks that it matches the current
        // selector value.
        this.compiledXPathQuery = compiledQuery;
    }
    
     /**
     * @see IXPathClient#getCompiledXPathQuery()
     */
    public Object getCompiledXPathQuery() {
        return compiledXPathQuery;
    }


}
