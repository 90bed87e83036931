package caldatro.xbrl.validation.pattern.src;

import java.util.List;

import javax.xml.bind.Element;

/**
 * One pattern definition. setPatterns dereferences the method without a null check, so method is
 * effectively required; name, id, value and failure are optional. actionOrPattern mixes Action and
 * Pattern elements in document order. setPatterns acts only on the ActionType entries and skips
 * nested patterns.
 */
public interface PatternType 
{


	/**
	 * Gets the value of the failure property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link FailureType }
	 *     
	 */
	FailureType getFailure();

	/**
	 * Sets the value of the failure property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link FailureType }
	 *     
	 */
	void setFailure(FailureType value);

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
	 * Gets the value of the processOverrides property.
	 * 
	 */
	boolean isProcessOverrides();

	/**
	 * Sets the value of the processOverrides property.
	 * 
	 */
	void setProcessOverrides(boolean value);

	/**
	 * Gets the value of the actionOrPattern property.
	 * 
	 */
	List getActionOrPattern();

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
	 * Gets the value of the name property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	String getName();

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	void setName(String value);

	/**
	 * Gets the value of the id property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	String getId();

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	void setId(String value);


	/**
	 * Element form of a nested pattern, as it appears in actionOrPattern.
	 */
	interface Pattern
		extends
			Element, 
			PatternType
	{

	}


	/**
	 * Element form of an action inside a pattern. Being an ActionType, it passes the instanceof
	 * check in setPatterns.
	 */
	interface Action
		extends 
			Element, 
			ActionType
	{

	}

}
