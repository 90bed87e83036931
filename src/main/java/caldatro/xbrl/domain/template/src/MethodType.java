/*
 * Describes one method element: its name, its behavior URI, its constant and domain-object
 * argument selector lists, an optional return, and a mixed body list of condition sets and
 * instructions. The nested interfaces give each body item an Element-backed type. Six of the eight
 * extend InstructionType, ConditionSet extends ConditionSetInstructionType, and DtsQuerySelector
 * extends SelectorType.
 */
package caldatro.xbrl.domain.template.src;

import javax.xml.bind.Element;

public interface MethodType
{

    String getBehaviorUri();

    void setBehaviorUri(String value);

    java.util.List getConstantArgumentSelector();

    java.util.List getDomainObjectArgumentSelector();

    /**
     * One untyped list holds the whole method body, so readers must test each item's type before
     * casting it.
     */
    java.util.List getConditionSetOrCreateDomainObjectOrCreateRelationship();

    String getName();

    void setName(String value);

    ReturnType getReturn();

    void setReturn(ReturnType value);

    public static interface DTSAddReferencedLocation extends Element, InstructionType
    {


    }

    public static interface ConditionSet extends Element, ConditionSetInstructionType
    {


    }

    public static interface RemoveRelationship extends Element, InstructionType
    {


    }

    public static interface RemoveDomainObject extends Element, InstructionType
    {


    }

    public static interface CreateRelationship extends Element, InstructionType
    {


    }

    public static interface CreateDomainObject extends Element, InstructionType
    {


    }

    public static interface DtsQuerySelector extends Element, SelectorType
    {


    }

    public static interface RunMethod extends Element, InstructionType
    {


    }
}
