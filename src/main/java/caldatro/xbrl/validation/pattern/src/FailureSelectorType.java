package caldatro.xbrl.validation.pattern.src;

/**
 * Value and method pair used to select on failure. ObjectFactory binds it to
 * FailureSelectorTypeImpl.
 */
public interface FailureSelectorType 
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
