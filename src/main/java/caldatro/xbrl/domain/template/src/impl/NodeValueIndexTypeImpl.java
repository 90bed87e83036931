/*
 * Reads and writes an index that adds no fields or content of its own. Serialization passes
 * straight to IndexTypeImpl, and the inner Unmarshaller hands the element content to
 * IndexTypeImpl's own unmarshaller, which fills the inherited fields on this same object. The
 * differences from the parent are the primary interface it reports and the grammar kept for
 * validation.
 */
package caldatro.xbrl.domain.template.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer;
import caldatro.xbrl.domain.template.src.NodeValueIndexType;

public class NodeValueIndexTypeImpl
    extends IndexTypeImpl
    implements NodeValueIndexType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public final static Class version = caldatro.xbrl.domain.template.src.impl.JAXBVersion.class;
    /**
     * Built on the first createRawValidator call and shared by all instances; being private, it is
     * separate from any grammar the superclass keeps.
     */
    private static Grammar schemaFragment;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return NodeValueIndexType.class;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new NodeValueIndexTypeImpl.Unmarshaller(context);
    }

    /**
     * Body, attributes and URIs are all written by IndexTypeImpl, so the output matches a plain
     * index with the same field values.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        super.serializeBody(context);
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        super.serializeAttributes(context);
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        super.serializeURIs(context);
    }

    /**
     * Overrides the superclass so that this object reports NodeValueIndexType.
     */
    public Class getPrimaryInterface() {
        return NodeValueIndexType.class;
    }

    /**
     * Caches the grammar in this class's own static field, then wraps it in a new declaration on
     * each call.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }


    /**
     * Two-state machine: in state 0 the first event of any kind starts the superclass's
     * unmarshaller over this object, with 1 given as the state to continue in; in state 1 every
     * event is sent back to the parent handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "");
        }

        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }

        public Object owner() {
            return NodeValueIndexTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  0 :
                    // The cast makes the qualified new resolve Unmarshaller as IndexTypeImpl's
                    // inner class rather than this one, so the new handler fills the inherited
                    // fields; the triggering event's arguments are passed to the spawn call too.
                    spawnHandlerFromEnterElement(((IndexTypeImpl) NodeValueIndexTypeImpl.this).new Unmarshaller(context), 1, ___uri, ___local, ___qname, __atts);
                    return ;
                // Any state other than 0 or 1 gets the superclass's default handling.
                default:
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  0 :
                    spawnHandlerFromLeaveElement(((IndexTypeImpl) NodeValueIndexTypeImpl.this).new Unmarshaller(context), 1, ___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                case  0 :
                    spawnHandlerFromEnterAttribute(((IndexTypeImpl) NodeValueIndexTypeImpl.this).new Unmarshaller(context), 1, ___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                case  0 :
                    spawnHandlerFromLeaveAttribute(((IndexTypeImpl) NodeValueIndexTypeImpl.this).new Unmarshaller(context), 1, ___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void handleText(final String value)
            throws SAXException
        {
            try {
                // Unlike the element and attribute handlers, this switch has no default branch, so
                // text arriving in any other state is dropped.
                switch (state) {
                    case  1 :
                        revertToParentFromText(value);
                        return ;
                    case  0 :
                        spawnHandlerFromText(((IndexTypeImpl) NodeValueIndexTypeImpl.this).new Unmarshaller(context), 1, value);
                        return ;
                }
            } catch (RuntimeException e) {
                // A runtime exception while passing text along is reported together with the text
                // that caused it.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
