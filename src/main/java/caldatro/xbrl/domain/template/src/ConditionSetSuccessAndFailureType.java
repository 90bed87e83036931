/*
 * Holds the body of a condition-set branch as one untyped list of instructions: nested condition
 * sets, created relationships, domain objects or memos, removals, DTS query selectors and method
 * runs.
 */
package caldatro.xbrl.domain.template.src;

import java.util.List;

import javax.xml.bind.Element;

public interface ConditionSetSuccessAndFailureType {
    /**
     * Extends ConditionSetInstructionType, so a branch can contain a further condition set.
     */
    static public interface ConditionSet extends Element,ConditionSetInstructionType {

    }

    static public interface CreateRelationship extends Element,InstructionType{

    }

    static public interface CreateDomainObject extends Element,InstructionType{

    }

    static public interface CreateMemo extends Element, InstructionType{

    }

    static public interface RemoveDomainObject extends Element, InstructionType{

    }

    static public interface DtsQuerySelector extends Element,SelectorType{

    }

    static public interface RunMethod extends Element, InstructionType{

    }
    List getCreateMemoOrCreateRelationshipOrCreateDomainObject();
}
