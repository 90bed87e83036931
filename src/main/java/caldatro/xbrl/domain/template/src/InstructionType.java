/*
 * Describes an instruction element: a mixed list of selector elements plus string name, DO URI, VO
 * URI and saveDO attributes, each with a getter and setter. The nested interfaces pair
 * javax.xml.bind.Element with either this type or SelectorType. This lets instruction elements and
 * selector elements each carry an XML element form.
 */
package caldatro.xbrl.domain.template.src;

import javax.xml.bind.Element;

public interface InstructionType
{

    java.util.List getDomainObjectSelectorOrConstantSelectorOrDtsQuerySelector();

    String getDoUri();

    void setDoUri(String value);

    String getName();

    void setName(String value);

    String getVoUri();

    void setVoUri(String value);

    String getSaveDO();

    void setSaveDO(String value);

    public static interface DTSAddReferencedLocation extends Element, InstructionType
    {


    }

    public static interface ConstantSelector extends Element, SelectorType
    {


    }

    public static interface DomainObjectSelector extends Element, SelectorType
    {


    }

    public static interface DtsQuerySelector extends Element, SelectorType
    {


    }

    public static interface RunMethod extends Element, InstructionType
    {


    }
}
