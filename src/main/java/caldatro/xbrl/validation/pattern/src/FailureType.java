package caldatro.xbrl.validation.pattern.src;

import java.util.List;

/**
 * Failure handling for a pattern or an action: a severity string plus a live list of ActionType
 * entries. ValidationPatternSet maps "error", "warning", "info" and "inconsistent"
 * case-sensitively. Any other value, null included, falls back to Error.
 */
public interface FailureType
{


	/**
	 * Gets the value of the severity property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	String getSeverity();

	/**
	 * Sets the value of the severity property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	void setSeverity(String value);

	/**
	 * Gets the value of the action property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the action property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getAction().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ActionType }
	 * 
	 * 
	 */
	List getAction();

}
