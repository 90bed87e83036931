/*
 * Defines the shared shape of an instruction: a raw selector list plus doUri, name, voUri and
 * saveDO string properties. Nested RunMethod and DTSAddReferencedLocation extend InstructionType
 * itself; the other nested types use SelectorType.
 */
package caldatro.xbrl.domain.template.metadata.src;

import java.util.List;

import javax.xml.bind.Element;

public interface InstructionType {

    public List getDomainObjectSelectorOrConstantSelectorOrDtsQuerySelector();

    public String getDoUri();

    public void setDoUri(String value);

    public String getName();

    public void setName(String value);

    public String getVoUri();

    public void setVoUri(String value);

    public String getSaveDO();

    public void setSaveDO(String value);

    public interface DomainObjectSelector extends Element, SelectorType {


    }

    public interface DtsQuerySelector extends Element, SelectorType {


    }

    /**
     * Same-named nested interfaces elsewhere, such as MethodType.RunMethod, are distinct types and
     * not interchangeable with this one.
     */
    public interface RunMethod extends Element, InstructionType {


    }

    public interface ConstantSelector extends Element, SelectorType {


    }

    public interface DTSAddReferencedLocation extends Element, InstructionType {


    }

}
