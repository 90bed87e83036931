/*
 * Holds one selector part: a method string and a value string. Both start empty, must not be null
 * and must be shorter than c_maximumAttributeSize; a rejected string raises SelectorException and
 * leaves the old one in place. The value is also the XPath query text, and a compiled form built
 * elsewhere can be cached here and read back.
 */
package caldatro.xbrl.common.selector.src;

import java.io.Serializable;

public abstract class AbstractSelectorPart implements ISelectorPart, Serializable{
    
    private String m_selectorPartMethod;
    private String m_selectorPartValue;
    /**
     * The checks use strict less-than, so 254 characters is the longest accepted string.
     */
    private final int  c_maximumAttributeSize = 255;
    /**
     * Cache the compiled XPath query
     */
    private Object m_compileXPathQuery = null;
    
   

    /**
     * Constructor for AbstractSelectorPart.
     */
    public AbstractSelectorPart() {
            super();
            m_selectorPartMethod = "";
            m_selectorPartValue = "";
    }

    /**
     * @see ISelectorPart#setSelectorPartMethod(String)
     */
    public void setSelectorPartMethod(String selectorPartMethod) throws SelectorException{
        if (selectorPartMethod != null) {
            // Null is tested first, so a null argument reports the null memo rather than the size
            // memo.
            if (selectorPartMethod.length() < c_maximumAttributeSize) {
                m_selectorPartMethod = selectorPartMethod;
            }
            else {
                //The attribute size exceeds the allowed maximum size
                throw new SelectorException(SelectorException.c_attributeExceedsMaximumSize);
            }
        }
        else {
            //Attribute cannot be null
            throw new SelectorException(SelectorException.c_attributeNull);
        }
    }
    
     /**
     * @see ISelectorPart#getSelectorPartMethod()
     */
    public String getSelectorPartMethod() {
        return m_selectorPartMethod;
    }

    /**
     * @see ISelectorPart#setSelectorPartValue(String)
     */
    public void setSelectorPartValue(String selectorPartValue) throws SelectorException {
        if (selectorPartValue != null) {
            if (selectorPartValue.length() < c_maximumAttributeSize) {
                m_selectorPartValue = selectorPartValue;
            }
            else {
                //The attribute size exceeds the allowed maximum size
                throw new SelectorException(SelectorException.c_attributeExceedsMaximumSize);
            }
        }
        else {
            //Attribute cannot be null
            throw new SelectorException(SelectorException.c_attributeNull);
        }
    }

    /**
     * @see ISelectorPart#getSelectorPartValue()
     */
    public String getSelectorPartValue() {
        return m_selectorPartValue;
    }
    
    
    /**
     * @see IXPathClient#getXPathQuery()
     */
    public String getXPathQuery() {
        // Same text as getSelectorPartValue, so setting the value changes the query reported here.
        return getSelectorPartValue();
    }
    
    
    /**
     * @see IXPathClient#setCompiledXPathQuery(Object)
     */
    public void setCompiledXPathQuery(Object compiledQuery) {
        // Kept as given, including null; callers can read it back with getCompiledXPathQuery
        // instead of compiling the value again.
        this.m_compileXPathQuery = compiledQuery;
    }
    
     /**
     * @see IXPathClient#getCompiledXPathQuery()
     */
    public Object getCompiledXPathQuery() {
        return m_compileXPathQuery;
    }


}
