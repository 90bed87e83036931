/*
 * A DTS query holding a single FailureType and an untyped list of domain-object or constant
 * selectors.
 */
package caldatro.xbrl.domain.template.src;

import java.util.List;

import javax.xml.bind.Element;

public interface DTSQueryType {
    static public interface DomainObjectSelector extends Element,SelectorType {

    }
    static public interface ConstantSelector extends Element,SelectorType {

    }

    FailureType getFailure();
    void setFailure(FailureType value);
    List getDomainObjectSelectorOrConstantSelector();
}
