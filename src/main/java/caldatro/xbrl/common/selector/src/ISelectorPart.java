package caldatro.xbrl.common.selector.src;

import caldatro.xbrl.common.xml.xPath.src.IXPathClient;

/**
 * One part of a complex selector; its value also serves as its XPath query. Setters throw
 * SelectorException for rejected input.
 */
public interface ISelectorPart extends IXPathClient{
	
        /**
         * Sets the selector part method
         * @param selectorPartMethod The selector part method
         */
        public void setSelectorPartMethod(String selectorPartMethod) throws SelectorException;
        
         /**
          * Returns the selector part method
          * @return String The selector part method
          */
        public String getSelectorPartMethod();
        
        /**
         * Sets the selector part value
         * @param selectorPartValue The selector part value
         */
        public void setSelectorPartValue(String selectorPartValue) throws SelectorException;
        
        /**
         * Gets the selector part value
         * @return String The selector part value
         */
        public String getSelectorPartValue();
        
}
