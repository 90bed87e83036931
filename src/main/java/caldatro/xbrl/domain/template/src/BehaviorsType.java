/*
 * Groups behaviors into one untyped list whose entries are query, code or XML behaviors, each also
 * a javax.xml.bind Element.
 */
package caldatro.xbrl.domain.template.src;

import java.util.List;

import javax.xml.bind.Element;

public interface BehaviorsType {
    static public interface XmlBehavior extends Element, XmlBehaviorType {

    }
    static public interface CodeBehavior extends Element, CodeBehaviorType{

    }
    static public interface QueryBehavior extends Element, QueryBehaviorType {

    }
    List getQueryBehaviorOrCodeBehaviorOrXmlBehavior();
}
