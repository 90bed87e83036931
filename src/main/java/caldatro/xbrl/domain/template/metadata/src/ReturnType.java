package caldatro.xbrl.domain.template.metadata.src;

import java.util.List;

import javax.xml.bind.Element;

/**
 * The list mixes DomainObjectSelector and DtsQuerySelector elements, so readers must test each
 * item's type. ConstantSelector is not allowed here.
 */
public interface ReturnType {


    /**
     * Gets the value of the domainObjectSelectorOrDtsQuerySelector property.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link caldatro.xbrl.domain.template.metadata.src.ReturnType.DomainObjectSelector }
     * {@link caldatro.xbrl.domain.template.metadata.src.ReturnType.DtsQuerySelector }
     * 
     */
    List getDomainObjectSelectorOrDtsQuerySelector();


    public interface DomainObjectSelector
        extends Element, SelectorType
    {


    }


    public interface DtsQuerySelector
        extends Element, SelectorType
    {


    }

}
