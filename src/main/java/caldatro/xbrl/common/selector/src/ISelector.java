package caldatro.xbrl.common.selector.src;

import caldatro.xbrl.common.xml.xPath.src.IXPathClient;

/**
 * A selector with a type, a method and a value; the value serves as its XPath query.
 */

public interface ISelector extends IXPathClient{
	
		/**
		 * Sets the selector type.
		 * @param type The selector type
		 */
		public void setSelectorType(java.lang.String type) throws SelectorException;

		/**
		 * Gets the selector type
		 * @return String The selector type
		 */
		public String getSelectorType();
		
		/**
		 * Sets the selector method.
		 * @param method The mechanism to execute the selector
		 */   
		public void setSelectorMethod(String method)throws SelectorException;
		
		/**
		 * Gets the selector method
		 * @return String The selector method
		 */
		public String getSelectorMethod();
		
		/**
		 * Sets the selectors value
		 * @param selectorValue The selector value
		 */
 
		public void setSelectorValue(String selectorValue) throws SelectorException;
		
		/**
		 * Returns the ISelectors Value
		 * @return String The selector value
		 */
		public String getSelectorValue();
		
}
