/*
 * Describes a query holding a single typed FailureType and a raw selector list, with element
 * variants for two selector kinds.
 */
package caldatro.xbrl.domain.template.metadata.src;

import java.util.List;

import javax.xml.bind.Element;

public interface DTSQueryType {

    public FailureType getFailure();

    public void setFailure(FailureType value);

    public List getDomainObjectSelectorOrConstantSelector();

    public interface ConstantSelector extends Element, SelectorType {


    }

    public interface DomainObjectSelector extends Element, SelectorType {


    }

}
