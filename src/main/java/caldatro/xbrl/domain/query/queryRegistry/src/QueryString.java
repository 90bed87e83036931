package caldatro.xbrl.domain.query.queryRegistry.src;

import javax.xml.bind.Element;

/**
 * This is the value of the element
 * 
 * <p>Java content class for anonymous complex type.
 * <p>The following schema fragment specifies the expected content contained within this java content object.
 * <p>
 * <pre>
 * &lt;element ref="{}QueryString"/>
 * </pre>
 * 
 */
public interface QueryString
    extends Element
{


    /**
     * Gets the value of the value property.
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

}
