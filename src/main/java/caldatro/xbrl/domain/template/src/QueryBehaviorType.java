package caldatro.xbrl.domain.template.src;

/**
 * <p>Java content class for QueryBehaviorType complex type.
 * 
 */
public interface QueryBehaviorType
    extends BehaviorType
{


    /**
     * Gets the value of the queryURI property.
     * 
     * @return
     *     possible object is
     *     {@link String}
     */
    String getQueryURI();

    /**
     * Sets the value of the queryURI property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     */
    void setQueryURI(String value);

}
