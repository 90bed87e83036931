/*
 * Describes a method: a behaviorUri, a name, a ReturnType, two raw argument selector lists and one
 * raw list of body instructions. Nested interfaces mark the element variants of that body, each
 * joining javax.xml.bind.Element with InstructionType, ConditionSetInstructionType or
 * SelectorType.
 */
package caldatro.xbrl.domain.template.metadata.src;

import java.util.List;

import javax.xml.bind.Element;

public interface MethodType {

    public String getBehaviorUri();

    public void setBehaviorUri(String value);

    public List getConstantArgumentSelector();

    public List getDomainObjectArgumentSelector();

    public List getConditionSetOrCreateDomainObjectOrCreateRelationship();

    public String getName();

    public void setName(String value);

    public ReturnType getReturn();

    public void setReturn(ReturnType value);

    public interface CreateRelationship extends Element, InstructionType {


    }

    public interface DtsQuerySelector extends Element, SelectorType {


    }

    public interface CreateDomainObject extends Element, InstructionType {


    }

    /**
     * Unlike its siblings this extends ConditionSetInstructionType, so it brings success and
     * failure lists instead of the plain instruction shape.
     */
    public interface ConditionSet extends Element, ConditionSetInstructionType {


    }

    public interface RunMethod extends Element, InstructionType {


    }

    public interface DTSAddReferencedLocation extends Element, InstructionType {


    }

    public interface RemoveDomainObject extends Element, InstructionType {


    }

    public interface RemoveRelationship extends Element, InstructionType {


    }

}
