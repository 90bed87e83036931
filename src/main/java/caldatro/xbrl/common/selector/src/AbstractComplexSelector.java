/*
 * Holds a complex selector: a method string, a value string and an ordered list of selector parts.
 * Both strings start empty and cannot be null. They must also be shorter than
 * c_maximumAttributeSize; a rejected string raises SelectorException and the old one stays in
 * place. Parts are kept in insertion order and can be reached by zero-based index, by count or by
 * iterator. Index failures are turned into SelectorException.
 */
package caldatro.xbrl.common.selector.src;

import java.io.Serializable;
import java.util.Iterator;

public abstract class AbstractComplexSelector implements IComplexSelector, Serializable {

    /**
     * Raw list whose elements are all ISelectorPart, because addSelectorPart is the only way in;
     * getSelectorPart relies on this for its cast.
     */
    private java.util.ArrayList m_selectorParts;
    private String m_complexSelectorMethod;
    private String m_complexSelectorValue;
    /**
     * Lengths up to 254 pass the strict less-than checks, and a 255-character string is rejected.
     */
    private final int  c_maximumAttributeSize = 255;
    
    
    /**
     * Constructor for AbstractComplexSelector.
     */
    public AbstractComplexSelector() {
        super();
        m_selectorParts = new java.util.ArrayList();
        m_complexSelectorMethod = "";
        m_complexSelectorValue = "";
    }

    /**
     * @see IComplexSelector#setComplexSelectorMethod(String)
     */
    public void setComplexSelectorMethod(String complexSelectorMethod) throws SelectorException{
        if (complexSelectorMethod != null) {
            if (complexSelectorMethod.length() < c_maximumAttributeSize) {
                m_complexSelectorMethod = complexSelectorMethod;
            }
            else{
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
     * @see IComplexSelector#getComplexSelectorMethod()
     */
    public String getComplexSelectorMethod() {
        return m_complexSelectorMethod;
    }

    /**
     * @see IComplexSelector#setComplexSelectorValue(String)
     */
    public void setComplexSelectorValue(String complexSelectorValue) throws SelectorException{
        if (complexSelectorValue != null) {
            if (complexSelectorValue.length() < c_maximumAttributeSize) {
                m_complexSelectorValue = complexSelectorValue;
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
     * @see IComplexSelector#getComplexSelectorValue()
     */
    public String getComplexSelectorValue() {
         return m_complexSelectorValue;
    }
    
    /**
     * @see IComplexSelector#addSelectorPart(ISelectorPart)
     */
    public void addSelectorPart(ISelectorPart selectorPart) {
        if (selectorPart != null) {
            // A null part is dropped without error, so getSize counts only the non-null parts that
            // were added.
            m_selectorParts.add(selectorPart);
        }
    }

    /**
     * @see IComplexSelector#removeSelectorPart(int)
     */
    public void removeSelectorPart(int index) throws SelectorException{
            try {
                // Later parts shift down by one, so removing index 0 of three parts moves the
                // former index 1 to index 0.
                m_selectorParts.remove(index);    
            }
            catch(Exception e){
                // Any failure, such as an index below zero or at or past getSize(), surfaces as
                // SelectorException with the system-exception memo.
                throw new SelectorException("memo://caldatro.com/Xbrl#SystemException");
            }
    }

    /**
     * @see IComplexSelector#getSelectorPart(int)
     */
    public ISelectorPart getSelectorPart(int index) throws SelectorException{
            ISelectorPart iSel = null;
            try {
               iSel = (ISelectorPart)m_selectorParts.get(index);
            }
            catch(Exception e){
               throw new SelectorException("memo://caldatro.com/Xbrl#SystemException");
            }
        return iSel;
    }

    /**
     * @see IComplexSelector#getSize()
     */
    public int getSize() {
        return m_selectorParts.size();
    }

    /**
     * @see IComplexSelector#getSelectorPartList()
     */
    public Iterator getSelectorPartList() {

        // Iterates the live list, so adding or removing parts through this object while iterating
        // makes the iterator throw ConcurrentModificationException on its next call to next().
        return m_selectorParts.iterator();
    }
}
