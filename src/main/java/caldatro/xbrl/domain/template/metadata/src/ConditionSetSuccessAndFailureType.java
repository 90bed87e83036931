/*
 * Describes a success or failure branch as one raw, untyped list, with nested element interfaces
 * for the instruction kinds it names.
 */
package caldatro.xbrl.domain.template.metadata.src;

import java.util.List;

import javax.xml.bind.Element;

public interface ConditionSetSuccessAndFailureType {

    public List getCreateMemoOrCreateRelationshipOrCreateDomainObject();

    public interface RemoveDomainObject extends Element, InstructionType {

    }

    public interface DtsQuerySelector extends Element, SelectorType {


    }

    public interface RunMethod extends Element, InstructionType {


    }

    /**
     * Extends ConditionSetInstructionType, so this variant carries a full condition set with its
     * own success and failure lists.
     */
    public interface ConditionSet extends Element, ConditionSetInstructionType {


    }

    public interface CreateRelationship extends Element, InstructionType {


    }

    public interface CreateMemo extends Element, InstructionType {


    }

    public interface CreateDomainObject extends Element, InstructionType {


    }

}
