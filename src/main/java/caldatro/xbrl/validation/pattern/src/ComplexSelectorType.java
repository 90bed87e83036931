package caldatro.xbrl.validation.pattern.src;

import java.util.List;

/**
 * Selector built from several parts: a type, a method and a live list of SelectorPartType entries
 * kept in document order. ObjectFactory binds it to ComplexSelectorTypeImpl. The class map and the
 * create method name that class separately, so keep them in step.
 */
public interface ComplexSelectorType 
{


	/**
	 * Gets the value of the type property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	String getType();

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	void setType(String value);

	/**
	 * Gets the value of the selectorPart property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the selectorPart property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getSelectorPart().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link SelectorPartType }
	 * 
	 * 
	 */
	List getSelectorPart();

	/**
	 * Gets the value of the method property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	String getMethod();

	/**
	 * Sets the value of the method property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	void setMethod(String value);


	/**
	 * One part of a complex selector, a value with its method. It is registered under the nested
	 * name ComplexSelectorTypeImpl.SelectorPartTypeImpl.
	 */
	interface SelectorPartType
	{

		/**
		 * Gets the value of the value property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		String getValue();

		/**
		 * Sets the value of the value property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		void setValue(String value);

		/**
		 * Gets the value of the method property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		String getMethod();

		/**
		 * Sets the value of the method property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		void setMethod(String value);

	}

}
