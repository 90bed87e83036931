/*
 * Represents a DTS query as one Failure branch kept in its own field plus an ordered list of
 * domain-object and constant selectors. createUnmarshaller routes children by element name in
 * onChild: a Failure child is stored in the field, and every other child is appended to the
 * selector list. The two nested classes put a DomainObjectSelector or ConstantSelector element
 * name around SelectorTypeImpl content.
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
import caldatro.xbrl.domain.template.metadata.src.DTSQueryType;
import caldatro.xbrl.domain.template.metadata.src.FailureType;

/**
 * Java content class for DTSQueryType: Failure, then DomainObjectSelector and ConstantSelector elements in document order.
 */
public class DTSQueryTypeImpl implements DTSQueryType, JAXBObject, UnmarshallableObject
{

    /**
     * Holds the last Failure child seen and stays null when the query has none; a second Failure
     * element would overwrite the first.
     */
    protected FailureType _Failure;
    protected ListImpl _DomainObjectSelectorOrConstantSelector;
    public static final Class version = JAXBVersion.class;

    /**
     * Creates the list on first access so the getter never returns null; a query with no selectors
     * gives a list of size zero.
     */
    protected ListImpl _getDomainObjectSelectorOrConstantSelector() {
        if (_DomainObjectSelectorOrConstantSelector == null) {
            _DomainObjectSelectorOrConstantSelector = new ListImpl(new ArrayList());
        }
        return _DomainObjectSelectorOrConstantSelector;
    }

    public List getDomainObjectSelectorOrConstantSelector() {
        return _getDomainObjectSelectorOrConstantSelector();
    }

    public FailureType getFailure() {
        return _Failure;
    }

    public void setFailure(FailureType value) {
        _Failure = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ContentUnmarshaller(context, this, new String[] {}, new Object[] {
            "Failure", FailureTypeImpl.class,
            "DomainObjectSelector", DomainObjectSelectorImpl.class,
            "ConstantSelector", ConstantSelectorImpl.class }, null) {
            protected void onChild(String name, Object child) {
                // Failure is the one child stored in a field; the cast to FailureType relies on
                // the table above mapping Failure to FailureTypeImpl.
                if (name == "Failure") {
                    _Failure = (FailureType) child;
                } else {
                    // Both selector kinds share one list in document order; tell them apart by
                    // class, DomainObjectSelectorImpl or ConstantSelectorImpl.
                    _getDomainObjectSelectorOrConstantSelector().add(child);
                }
            }
        };
    }

    /**
     * Both nested classes extend SelectorTypeImpl and differ only in the element name they report
     * and pass to ElementUnmarshaller.
     */
    public static class DomainObjectSelectorImpl
        extends SelectorTypeImpl
        implements DTSQueryType.DomainObjectSelector, RIElement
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

    public static class ConstantSelectorImpl
        extends SelectorTypeImpl
        implements DTSQueryType.ConstantSelector, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "ConstantSelector";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "ConstantSelector", false, super.createUnmarshaller(context));
        }
    }

}
