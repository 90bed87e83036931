package caldatro.xbrl.common.selector.src;

import java.util.Iterator;

/**
 * Indexes are zero-based positions in the order parts were added. In AbstractComplexSelector,
 * removing a part shifts the later ones down by one. Bad indexes raise SelectorException, and null
 * parts are ignored on add.
 */
public interface IComplexSelector{
    /**
     * Sets the complex selector method
     * @param complexSelectorMethod The complex selector method
     */
   
    public void setComplexSelectorMethod(java.lang.String complexSelectorMethod) throws SelectorException;
     /**
      * Gets the complex selector method
      * @return the complex selector method
      */
    public String getComplexSelectorMethod();
    
    /**
     * Sets the complex selector value
     * @param complexSelectorValue The complex selector value
     */
   
    public void setComplexSelectorValue(String complexSelectorValue) throws SelectorException;
    
    /**
     * Returns the complex selector value
     * @return the complex selector value
     */
    public String getComplexSelectorValue();
    
    /**
     * Adds a complex selector part to selector
     * @param selectorPart The selector part to be added to selector
     */
    
    public void addSelectorPart(ISelectorPart selectorPart);
    
    /**
     * Removes the selectorPart 
     * @param index The index of the selector part
     */
    
    public void removeSelectorPart(int index) throws SelectorException;
    
   /**
    * Returns the selectorPart for the index supplied
    * @param index The index of the selector part
    * @return The ISelectorPart
    */
    
    public ISelectorPart getSelectorPart(int index) throws SelectorException;
    
    /**
     * Returns the number of selectorParts
     * @return int The number of selectorParts
     */
    
    public int getSize();
    
    /**
     * Returns the list of selectorParts
     * @return Iterator
     */
    public Iterator getSelectorPartList();
}
