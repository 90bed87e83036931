package caldatro.xbrl.src;

/**
 * Interface to the Document Object Model representation of 
 * XbrlLocationControllerPatternPathType element.
 */
public interface XbrlLocationControllerPatternPathType
{

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName();

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value);

    /**
     * Gets the value of the physicalUri property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPhysicalUri();

    /**
     * Sets the value of the physicalUri property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPhysicalUri(String value);

}
