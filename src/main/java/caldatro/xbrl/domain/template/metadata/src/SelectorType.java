package caldatro.xbrl.domain.template.metadata.src;

import java.util.List;

import javax.xml.bind.Element;

/**
 * Selectors nest recursively. The list holds ConstantSelector and DomainObjectSelector, and each
 * is itself a SelectorType with its own list, so trees can be any depth. DtsQuerySelector is not
 * allowed in this list.
 */
public interface SelectorType {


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
     * Gets the value of the domainObjectSelectorOrConstantSelector property.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link caldatro.xbrl.domain.template.metadata.src.SelectorType.ConstantSelector }
     * {@link caldatro.xbrl.domain.template.metadata.src.SelectorType.DomainObjectSelector }
     * 
     */
    List getDomainObjectSelectorOrConstantSelector();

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
     * Gets the value of the saveDO property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    String getSaveDO();

    /**
     * Sets the value of the saveDO property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    void setSaveDO(String value);


    /**
     * Extends both Element and SelectorType, so one object is both a list item and a full
     * selector.
     */
    public interface ConstantSelector
        extends Element, SelectorType
    {


    }


    public interface DomainObjectSelector
        extends Element, SelectorType
    {


    }

}
