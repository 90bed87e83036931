/*
 * Holds one selector node: three string attributes (name, value, saveDO) plus an ordered list of
 * nested DomainObjectSelector and ConstantSelector children. createUnmarshaller wires a
 * ContentUnmarshaller whose onAttribute callback routes each attribute string into its field and
 * whose onChild callback appends each nested element to the list. Both nested element classes
 * extend this class, so selectors nest to any depth, and each level is parsed by its own copy of
 * the same handler. The setters write the same fields the callbacks fill, so a value set in code
 * and one read from XML look the same.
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
import caldatro.xbrl.domain.template.metadata.src.SelectorType;

/**
 * Java content class for SelectorType: attributes name, value and saveDO; nested DomainObjectSelector and ConstantSelector elements in document order.
 */
public class SelectorTypeImpl implements SelectorType, JAXBObject, UnmarshallableObject
{

    protected String _Name;
    protected String _Value;
    /**
     * Kept as the raw attribute string; nothing here parses it into a boolean or any other type.
     */
    protected String _SaveDO;
    /**
     * Lazily created, so go through the accessor, which never returns null.
     */
    protected ListImpl _DomainObjectSelectorOrConstantSelector;
    public static final Class version = JAXBVersion.class;

    protected ListImpl _getDomainObjectSelectorOrConstantSelector() {
        if (_DomainObjectSelectorOrConstantSelector == null) {
            _DomainObjectSelectorOrConstantSelector = new ListImpl(new ArrayList());
        }
        return _DomainObjectSelectorOrConstantSelector;
    }

    public List getDomainObjectSelectorOrConstantSelector() {
        return _getDomainObjectSelectorOrConstantSelector();
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public String getValue() {
        return _Value;
    }

    public void setValue(String value) {
        _Value = value;
    }

    public String getSaveDO() {
        return _SaveDO;
    }

    public void setSaveDO(String value) {
        _SaveDO = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // These three attribute names are the only ones this handler is set up for; the Object
        // array alternates an element name and the class built for it.
        return new ContentUnmarshaller(context, this, new String[] {"name", "value", "saveDO"}, new Object[] {
            "DomainObjectSelector", DomainObjectSelectorImpl.class,
            "ConstantSelector", ConstantSelectorImpl.class }, null) {
            protected void onAttribute(String name, String value) {
                // Any name not matched by the first two tests falls to the final branch and is
                // stored as saveDO, so a new attribute added to the list above needs its own test
                // here.
                if (name == "name") {
                    _Name = value;
                } else if (name == "value") {
                    _Value = value;
                } else {
                    _SaveDO = value;
                }
            }
            // Both child kinds share one list in arrival order; for a ConstantSelector followed by
            // a DomainObjectSelector, index 0 holds the child received for ConstantSelector and
            // index 1 the one for DomainObjectSelector.
            protected void onChild(String name, Object child) {
                _getDomainObjectSelectorOrConstantSelector().add(child);
            }
        };
    }

    public static class DomainObjectSelectorImpl
        extends SelectorTypeImpl
        implements SelectorType.DomainObjectSelector, RIElement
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
        implements SelectorType.ConstantSelector, RIElement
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
