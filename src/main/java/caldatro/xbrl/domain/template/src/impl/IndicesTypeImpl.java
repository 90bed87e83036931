/*
 * Gathers the index definitions: FullNameIndex, LocalNameIndex, NodeValueIndex and AttributeIndex
 * elements, kept together in one list in the order they are read. createUnmarshaller pairs each
 * element name with a nested element class and appends every child handed to onChild to the lazily
 * built list, which the public getter exposes. Each nested class extends the matching index type
 * and wraps that type's handler in an ElementUnmarshaller bound to its element name.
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
import caldatro.xbrl.domain.template.src.IndicesType;

/**
 * Java content class for IndicesType: FullNameIndex, LocalNameIndex, NodeValueIndex and AttributeIndex elements in document order.
 */
public class IndicesTypeImpl implements IndicesType, JAXBObject, UnmarshallableObject
{

    /**
     * Despite its name, this list also receives AttributeIndex children, as the fourth pair in
     * createUnmarshaller shows.
     */
    protected ListImpl _FullNameIndexOrLocalNameIndexOrNodeValueIndex;
    public static final Class version = JAXBVersion.class;

    /**
     * Creates the ListImpl over an ArrayList on the first call and returns that same instance
     * afterwards, so entries added by onChild and entries added by callers of the public getter
     * land in one list.
     */
    protected ListImpl _getFullNameIndexOrLocalNameIndexOrNodeValueIndex() {
        if (_FullNameIndexOrLocalNameIndexOrNodeValueIndex == null) {
            _FullNameIndexOrLocalNameIndexOrNodeValueIndex = new ListImpl(new ArrayList());
        }
        return _FullNameIndexOrLocalNameIndexOrNodeValueIndex;
    }

    public List getFullNameIndexOrLocalNameIndexOrNodeValueIndex() {
        return _getFullNameIndexOrLocalNameIndexOrNodeValueIndex();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Declares four name/class pairs, no attributes and no base handler; adding an index kind
        // means a new pair here and a new nested class below.
        return new ContentUnmarshaller(context, this, new String[0], new Object[] {
            "FullNameIndex", FullNameIndexImpl.class,
            "LocalNameIndex", LocalNameIndexImpl.class,
            "NodeValueIndex", NodeValueIndexImpl.class,
            "AttributeIndex", AttributeIndexImpl.class }, null) {
            // A document with FullNameIndex, AttributeIndex, FullNameIndex yields three entries in
            // that order; the name argument is dropped, so type checks on the entries are the only
            // way to tell the kinds apart.
            protected void onChild(String name, Object child) {
                _getFullNameIndexOrLocalNameIndexOrNodeValueIndex().add(child);
            }
        };
    }

    /**
     * AttributeIndex element class; through AttributeIndexTypeImpl it carries the IndexTypeImpl
     * content plus a name attribute.
     */
    public static class AttributeIndexImpl
        extends AttributeIndexTypeImpl
        implements IndicesType.AttributeIndex, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "AttributeIndex";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "AttributeIndex", false, super.createUnmarshaller(context));
        }
    }

    public static class FullNameIndexImpl
        extends FullNameIndexTypeImpl
        implements IndicesType.FullNameIndex, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "FullNameIndex";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "FullNameIndex", false, super.createUnmarshaller(context));
        }
    }

    public static class LocalNameIndexImpl
        extends LocalNameIndexTypeImpl
        implements IndicesType.LocalNameIndex, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "LocalNameIndex";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "LocalNameIndex", false, super.createUnmarshaller(context));
        }
    }

    public static class NodeValueIndexImpl
        extends NodeValueIndexTypeImpl
        implements IndicesType.NodeValueIndex, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "NodeValueIndex";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "NodeValueIndex", false, super.createUnmarshaller(context));
        }
    }

}
