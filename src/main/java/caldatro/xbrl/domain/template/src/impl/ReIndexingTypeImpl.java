/*
 * Holds the re-indexing rules: SelfReIndexer, DescendantReIndexer and CascadeReIndexer elements
 * gathered into one list in reading order. The ContentUnmarshaller from createUnmarshaller maps
 * each element name to a nested element class, and its onChild callback appends every child to the
 * list. The list is created on first use and shared with the public getter. Each nested class
 * extends its own reindexer type; DescendantReIndexerTypeImpl adds relationshipToTarget on top of
 * ReIndexerTypeImpl.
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
import caldatro.xbrl.domain.template.src.ReIndexingType;

/**
 * Java content class for ReIndexingType: SelfReIndexer, DescendantReIndexer and CascadeReIndexer elements in document order.
 */
public class ReIndexingTypeImpl implements ReIndexingType, JAXBObject, UnmarshallableObject
{

    /**
     * Lazily allocated; reading the field directly before any child arrives or any getter call
     * gives null.
     */
    protected ListImpl _SelfReIndexerOrDescendantReIndexerOrCascadeReIndexer;
    public static final Class version = JAXBVersion.class;

    protected ListImpl _getSelfReIndexerOrDescendantReIndexerOrCascadeReIndexer() {
        if (_SelfReIndexerOrDescendantReIndexerOrCascadeReIndexer == null) {
            _SelfReIndexerOrDescendantReIndexerOrCascadeReIndexer = new ListImpl(new ArrayList());
        }
        return _SelfReIndexerOrDescendantReIndexerOrCascadeReIndexer;
    }

    public List getSelfReIndexerOrDescendantReIndexerOrCascadeReIndexer() {
        return _getSelfReIndexerOrDescendantReIndexerOrCascadeReIndexer();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // No attributes of its own, and null as the base handler because this type extends no
        // other content class.
        return new ContentUnmarshaller(context, this, new String[0], new Object[] {
            "SelfReIndexer", SelfReIndexerImpl.class,
            "DescendantReIndexer", DescendantReIndexerImpl.class,
            "CascadeReIndexer", CascadeReIndexerImpl.class }, null) {
            // Entries keep document order: Cascade then Self gives index 0 from CascadeReIndexer
            // and index 1 from SelfReIndexer. The element name itself is not kept.
            protected void onChild(String name, Object child) {
                _getSelfReIndexerOrDescendantReIndexerOrCascadeReIndexer().add(child);
            }
        };
    }

    public static class CascadeReIndexerImpl
        extends CascadeReIndexerTypeImpl
        implements ReIndexingType.CascadeReIndexer, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "CascadeReIndexer";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "CascadeReIndexer", false, super.createUnmarshaller(context));
        }
    }

    /**
     * DescendantReIndexer element class; its content is the ReIndexerTypeImpl content plus the
     * relationshipToTarget attribute from DescendantReIndexerTypeImpl.
     */
    public static class DescendantReIndexerImpl
        extends DescendantReIndexerTypeImpl
        implements ReIndexingType.DescendantReIndexer, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "DescendantReIndexer";
        }

        /**
         * Wraps the chained type handler in an element handler bound to DescendantReIndexer; the
         * Cascade and Self classes do the same with their own names.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "DescendantReIndexer", false, super.createUnmarshaller(context));
        }
    }

    public static class SelfReIndexerImpl
        extends SelfReIndexerTypeImpl
        implements ReIndexingType.SelfReIndexer, RIElement
    {

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "SelfReIndexer";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ElementUnmarshaller(context, "SelfReIndexer", false, super.createUnmarshaller(context));
        }
    }

}
