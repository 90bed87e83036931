/*
 * Describes a conditional instruction: a test value, a fail setting, a selector list, separate
 * success and failure lists, and the doUri, name, voUri and saveDO properties also declared on
 * InstructionType. It does not extend InstructionType, so it cannot be passed where an
 * InstructionType is expected.
 */
package caldatro.xbrl.domain.template.metadata.src;

import java.util.List;

import javax.xml.bind.Element;

public interface ConditionSetInstructionType {

    /**
     * Raw List, so entries are untyped and must be cast; DTSQueryType instead returns a single
     * typed FailureType.
     */
    public List getFailure();

    public List getDomainObjectSelectorOrConstantSelectorOrDtsQuerySelector();

    public List getSuccess();

    public String getTestValue();

    public void setTestValue(String value);

    public String getDoUri();

    public void setDoUri(String value);

    public String getFail();

    public void setFail(String value);

    public String getName();

    public void setName(String value);

    public ReturnType getReturn();

    public void setReturn(ReturnType value);

    public String getVoUri();

    public void setVoUri(String value);

    public String getSaveDO();

    public void setSaveDO(String value);

    /**
     * Each nested type joins javax.xml.bind.Element with InstructionType or SelectorType to mark
     * one element variant.
     */
    public interface RemoveDomainObject extends Element, InstructionType {

    }

    public interface ConstantSelector extends Element, SelectorType {


    }

    public interface DtsQuerySelector extends Element, SelectorType {


    }

    public interface DomainObjectSelector extends Element, SelectorType {


    }

    public interface RunMethod extends Element, InstructionType {


    }

}
