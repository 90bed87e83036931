/*
 * Describes a condition-set instruction as a mixed list of selectors, separate success and failure
 * lists, and a return type. It also carries the String properties testValue, doUri, fail, name,
 * voUri and saveDO.
 */
package caldatro.xbrl.domain.template.src;

import java.util.List;

import javax.xml.bind.Element;

public interface ConditionSetInstructionType {

    /**
     * Each nested interface joins javax.xml.bind.Element with SelectorType or InstructionType,
     * giving typed entries for the lists below.
     */
    static public interface DomainObjectSelector extends Element, SelectorType {

    }

    static public interface ConstantSelector extends Element, SelectorType {

    }

    static public interface DtsQuerySelector extends Element, SelectorType {

    }

    static public interface RemoveDomainObject extends Element, InstructionType {

    }

    static public interface RunMethod extends Element, InstructionType {

    }
    List getFailure();
    /**
     * A single untyped List, so callers must cast each entry, as with getSuccess and getFailure.
     */
    List getDomainObjectSelectorOrConstantSelectorOrDtsQuerySelector();
    List getSuccess();
    String getTestValue();
    void setTestValue(String TestValue);
    String getDoUri();
    void setDoUri(String value);
    String getFail();
    void setFail(String value);
    String getName();
    void setName(String value);
    ReturnType getReturn();
    void setReturn(ReturnType value);
    String getVoUri();
    void setVoUri(String value);
    String getSaveDO();
    void setSaveDO(String value);
}
