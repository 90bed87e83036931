/*
 * Holds the parsed content of a ReturnType element: one list that collects DomainObjectSelector
 * and DtsQuerySelector children in the order they arrive. createUnmarshaller builds a
 * ContentUnmarshaller whose onChild callback appends each child to that list, and the public
 * getter hands the same list to callers. Both nested element classes extend SelectorTypeImpl, so
 * each selector brings its own name, value and saveDO attributes and its own nested selectors.
 */
package caldatro.xbrl.domain.template.metadata.src.impl;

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
import caldatro.xbrl.domain.template.metadata.src.ReturnType;

/**
 * Java content class for ReturnType: DomainObjectSelector and DtsQuerySelector elements in document order.
 */
public class ReturnTypeImpl implements ReturnType, JAXBObject, UnmarshallableObject
{

    /**
     * Created lazily and null until the getter or onChild first touches it, so read it through
     * _getDomainObjectSelectorOrDtsQuerySelector rather than directly.
     */
    protected ListImpl _DomainObjectSelectorOrDtsQuerySelector;
    public static final Class version = JAXBVersion.class;

    protected ListImpl _getDomainObjectSelectorOrDtsQuerySelector() {
        if (_DomainObjectSelectorOrDtsQuerySelector == null) {
            _DomainObjectSelectorOrDtsQuerySelector = new ListImpl(new ArrayList());
        }
        return _DomainObjectSelectorOrDtsQuerySelector;
    }

    public List getDomainObjectSelectorOrDtsQuerySelector() {
        return _getDomainObjectSelectorOrDtsQuerySelector();
    }

    /**
     * Passes an empty attribute list because ReturnType declares no attributes of its own, and
     * null as the last argument because this class chains to no base content handler.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ContentUnmarshaller(context, this, new String[] {}, new Object[] {
            "DomainObjectSelector", DomainObjectSelectorImpl.class,
            "DtsQuerySelector", DtsQuerySelectorImpl.class }, null) {
            // The name argument is ignored: both element kinds go into one list, so entries can
            // only be told apart by their class.
            protected void onChild(String name, Object child) {
                _getDomainObjectSelectorOrDtsQuerySelector().add(child);
            }
        };
    }

    /**
     * Element class for a DomainObjectSelector child of ReturnType; it is a separate class from
     * SelectorTypeImpl.DomainObjectSelectorImpl, although both extend SelectorTypeImpl.
     */
    public static class DomainObjectSelectorImpl
        extends SelectorTypeImpl
        implements ReturnType.DomainObjectSelector, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "DomainObjectSelector";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "DomainObjectSelector", false, super.createUnmarshaller(context));
        }
    }

    public static class DtsQuerySelectorImpl
        extends SelectorTypeImpl
        implements ReturnType.DtsQuerySelector, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "DtsQuerySelector";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "DtsQuerySelector", false, super.createUnmarshaller(context));
        }
    }

}
