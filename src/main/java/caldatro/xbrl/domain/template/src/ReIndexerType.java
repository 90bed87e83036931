package caldatro.xbrl.domain.template.src;

import java.math.BigInteger;

/**
 * <p>Java content class for ReIndexerType complex type.
 * 
 */
public interface ReIndexerType {


    /**
     * Gets the value of the order property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger}
     */
    BigInteger getOrder();

    /**
     * Sets the value of the order property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger}
     */
    void setOrder(BigInteger value);

    /**
     * Gets the value of the force property.
     * 
     * @return
     *     possible object is
     *     {@link String}
     */
    String getForce();

    /**
     * Sets the value of the force property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     */
    void setForce(String value);

    /**
     * Gets the value of the sourceHint property.
     * 
     * @return
     *     possible object is
     *     {@link String}
     */
    String getSourceHint();

    /**
     * Sets the value of the sourceHint property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     */
    void setSourceHint(String value);

    /**
     * Gets the value of the source property.
     * 
     * @return
     *     possible object is
     *     {@link String}
     */
    String getSource();

    /**
     * Sets the value of the source property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     */
    void setSource(String value);

}
