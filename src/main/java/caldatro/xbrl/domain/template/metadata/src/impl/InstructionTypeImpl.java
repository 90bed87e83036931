/*
 * Base content for instruction elements: four string attributes plus an ordered list mixing
 * selectors and nested instructions. createUnmarshaller passes the attribute names and the child
 * table to a ContentUnmarshaller; onAttribute stores each attribute value in its field and onChild
 * appends each child to the list. RunMethodImpl and DTSAddReferencedLocationImpl extend this class
 * itself, so instructions can nest to any depth, and nested classes in the other files extend it
 * to give an instruction its element name.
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
import caldatro.xbrl.domain.template.metadata.src.InstructionType;

/**
 * Java content class for InstructionType: attributes doUri, voUri, name and saveDO; selectors and nested instructions in document order.
 */
public class InstructionTypeImpl implements InstructionType, JAXBObject, UnmarshallableObject
{

    /**
     * Attribute fields stay null while the attribute has not been set; the setters replace them
     * without checks.
     */
    protected String _DoUri;
    protected String _VoUri;
    protected String _Name;
    protected String _SaveDO;
    /**
     * Holds DomainObjectSelector, ConstantSelector and DtsQuerySelector entries together with
     * RunMethod and DTSAddReferencedLocation instructions, in the order they are added.
     */
    protected ListImpl _DomainObjectSelectorOrConstantSelectorOrDtsQuerySelector;
    public static final Class version = JAXBVersion.class;

    /**
     * Created on first use so an instruction with no children reports an empty list, never null.
     */
    protected ListImpl _getDomainObjectSelectorOrConstantSelectorOrDtsQuerySelector() {
        if (_DomainObjectSelectorOrConstantSelectorOrDtsQuerySelector == null) {
            _DomainObjectSelectorOrConstantSelectorOrDtsQuerySelector = new ListImpl(new ArrayList());
        }
        return _DomainObjectSelectorOrConstantSelectorOrDtsQuerySelector;
    }

    public List getDomainObjectSelectorOrConstantSelectorOrDtsQuerySelector() {
        return _getDomainObjectSelectorOrConstantSelectorOrDtsQuerySelector();
    }

    public String getDoUri() {
        return _DoUri;
    }

    public void setDoUri(String value) {
        _DoUri = value;
    }

    public String getVoUri() {
        return _VoUri;
    }

    public void setVoUri(String value) {
        _VoUri = value;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public String getSaveDO() {
        return _SaveDO;
    }

    public void setSaveDO(String value) {
        _SaveDO = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // The attribute array names the four attributes mapped in onAttribute; adding one here
        // also needs a branch there, since the final else would otherwise store its value in
        // _SaveDO.
        return new ContentUnmarshaller(context, this, new String[] {"doUri", "voUri", "name", "saveDO"}, new Object[] {
            "DomainObjectSelector", DomainObjectSelectorImpl.class,
            "ConstantSelector", ConstantSelectorImpl.class,
            "DtsQuerySelector", DtsQuerySelectorImpl.class,
            "RunMethod", RunMethodImpl.class,
            "DTSAddReferencedLocation", DTSAddReferencedLocationImpl.class }, null) {
            protected void onAttribute(String name, String value) {
                if (name == "doUri") {
                    _DoUri = value;
                } else if (name == "voUri") {
                    _VoUri = value;
                } else if (name == "name") {
                    _Name = value;
                } else {
                    // Any name that is not doUri, voUri or name ends up here, which is how saveDO
                    // gets stored.
                    _SaveDO = value;
                }
            }
            protected void onChild(String name, Object child) {
                // Selectors and instructions share the list: with a DomainObjectSelector followed
                // by a RunMethod, index 0 holds a DomainObjectSelectorImpl and index 1 a
                // RunMethodImpl.
                _getDomainObjectSelectorOrConstantSelectorOrDtsQuerySelector().add(child);
            }
        };
    }

    /**
     * The three selector classes extend SelectorTypeImpl and only add their element name.
     */
    public static class DomainObjectSelectorImpl
        extends SelectorTypeImpl
        implements InstructionType.DomainObjectSelector, RIElement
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
        implements InstructionType.ConstantSelector, RIElement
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

    public static class DtsQuerySelectorImpl
        extends SelectorTypeImpl
        implements InstructionType.DtsQuerySelector, RIElement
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

    /**
     * Extends the enclosing class, so a RunMethod has the same four attributes and may itself
     * contain selectors and further instructions.
     */
    public static class RunMethodImpl
        extends InstructionTypeImpl
        implements InstructionType.RunMethod, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "RunMethod";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "RunMethod", false, super.createUnmarshaller(context));
        }
    }

    /**
     * Same recursive shape as RunMethodImpl, under the DTSAddReferencedLocation element name.
     */
    public static class DTSAddReferencedLocationImpl
        extends InstructionTypeImpl
        implements InstructionType.DTSAddReferencedLocation, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "DTSAddReferencedLocation";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "DTSAddReferencedLocation", false, super.createUnmarshaller(context));
        }
    }

}
