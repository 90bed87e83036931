/*
 * Collects an ordered mix of QueryBehavior, CodeBehavior and XmlBehavior elements into a single
 * list. createUnmarshaller maps each of those element names to a nested element class, and the
 * onChild callback appends every resulting child object to the lazily created list that the getter
 * also returns. Each nested class extends the matching behavior type (QueryBehaviorTypeImpl,
 * CodeBehaviorTypeImpl or XmlBehaviorTypeImpl), and each of those extends BehaviorTypeImpl, so
 * every behavior class carries a name plus one URI attribute.
 */
package caldatro.xbrl.domain.template.src.impl;

import java.util.ArrayList;
import java.util.List;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.util.ListImpl;

import caldatro.xbrl.common.jaxb.runtime.src.ContentUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.ElementUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.domain.template.src.BehaviorsType;

/**
 * Java content class for BehaviorsType: QueryBehavior, CodeBehavior and XmlBehavior elements in document order.
 */
public class BehaviorsTypeImpl implements BehaviorsType, JAXBObject, UnmarshallableObject
{

    /**
     * Null until first access through _getQueryBehaviorOrCodeBehaviorOrXmlBehavior; an element
     * with no behavior children still yields an empty list from the getter.
     */
    protected ListImpl _QueryBehaviorOrCodeBehaviorOrXmlBehavior;
    public static final Class version = JAXBVersion.class;

    protected ListImpl _getQueryBehaviorOrCodeBehaviorOrXmlBehavior() {
        if (_QueryBehaviorOrCodeBehaviorOrXmlBehavior == null) {
            _QueryBehaviorOrCodeBehaviorOrXmlBehavior = new ListImpl(new ArrayList());
        }
        return _QueryBehaviorOrCodeBehaviorOrXmlBehavior;
    }

    public List getQueryBehaviorOrCodeBehaviorOrXmlBehavior() {
        return _getQueryBehaviorOrCodeBehaviorOrXmlBehavior();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // The attribute array is empty because the container takes no attributes; only the three
        // child element kinds are declared, each paired with its class.
        return new ContentUnmarshaller(context, this, new String[0], new Object[] {
            "QueryBehavior", QueryBehaviorImpl.class,
            "CodeBehavior", CodeBehaviorImpl.class,
            "XmlBehavior", XmlBehaviorImpl.class }, null) {
            // Entries follow document order: Code, Query, Code gives a three-entry list whose
            // indices 0 and 2 came from CodeBehavior. Callers test the class to know which URI
            // getter applies.
            protected void onChild(String name, Object child) {
                _getQueryBehaviorOrCodeBehaviorOrXmlBehavior().add(child);
            }
        };
    }

    public static class QueryBehaviorImpl
        extends QueryBehaviorTypeImpl
        implements BehaviorsType.QueryBehavior, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "QueryBehavior";
        }

        /**
         * Wraps the QueryBehaviorTypeImpl handler, which is itself chained to the BehaviorTypeImpl
         * one, in an element handler bound to the QueryBehavior name; the Code and Xml classes
         * below follow the same pattern.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "QueryBehavior", false, super.createUnmarshaller(context));
        }
    }

    public static class CodeBehaviorImpl
        extends CodeBehaviorTypeImpl
        implements BehaviorsType.CodeBehavior, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "CodeBehavior";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "CodeBehavior", false, super.createUnmarshaller(context));
        }
    }

    public static class XmlBehaviorImpl
        extends XmlBehaviorTypeImpl
        implements BehaviorsType.XmlBehavior, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "XmlBehavior";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "XmlBehavior", false, super.createUnmarshaller(context));
        }
    }

}
