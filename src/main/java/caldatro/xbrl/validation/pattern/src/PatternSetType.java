package caldatro.xbrl.validation.pattern.src;

import java.util.List;

/**
 * Content of the root element: a set name and a live list of PatternType entries. loadPattern
 * calls toString() on the name before reading any pattern. A missing name therefore throws
 * NullPointerException, which loadPattern prints and swallows, and no patterns are loaded.
 */
public interface PatternSetType 
{


	/**
	 * Gets the value of the pattern property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the pattern property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getPattern().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link PatternType }
	 * 
	 * 
	 */
	List getPattern();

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

}
