/*
 * Binds the unqualified Parameters element to the content type handled by ParametersTypeImpl,
 * adding only the element's tag around that content. Serialization writes the start tag and then
 * hands namespace declarations, attributes and body to the superclass's methods, because this
 * class's own overrides of the first two are empty. Unmarshalling runs the inner Unmarshaller as a
 * four-state machine. State 0 waits for the Parameters start tag, state 1 hands the next event to
 * a ParametersTypeImpl handler, state 2 waits for the matching end tag, and state 3 passes
 * everything back to the parent handler.
 */
package caldatro.xbrl.domain.query.queryRegistry.src.impl;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer;

public class ParametersImpl extends caldatro.xbrl.domain.query.queryRegistry.src.impl.ParametersTypeImpl implements caldatro.xbrl.domain.query.queryRegistry.src.Parameters, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Links this class to the JAXB compiler version it was generated with.
     */
    public static final java.lang.Class version = JAXBVersion.class;

    /**
     * Schema fragment used for validation, deserialized on first use.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Returns the interface this class implements.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return caldatro.xbrl.domain.query.queryRegistry.src.Parameters.class;
    }

    @Override
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        // An empty string means the element has no namespace; enterElement and leaveElement test
        // for the same empty URI.
        return "";
    }

    @Override
    public java.lang.String ____jaxb_ri____getLocalName() {
        return "Parameters";
    }

    @Override
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new caldatro.xbrl.domain.query.queryRegistry.src.impl.ParametersImpl.Unmarshaller(context);
    }

    @Override
    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Each phase is closed before the next opens: namespace declarations, then attributes,
        // then content, then the end tag. Calling super rather than this reaches the type's
        // output, since the overrides below emit nothing.
        context.startElement("", "Parameters");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Empty so that a caller asking this object for its attributes gets none; the type's
     * attributes are written only from serializeBody, inside this element's own tag.
     */
    @Override
    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Empty for the same reason as serializeAttributes: declarations are emitted from
     * serializeBody through super.
     */
    @Override
    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    @Override
    public java.lang.Class getPrimaryInterface() {
        return caldatro.xbrl.domain.query.queryRegistry.src.Parameters.class;
    }

    @Override
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // Deserialized once and kept in a static field, so every instance of this class shares the
        // same grammar.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine that unmarshals the Parameters element from SAX events.
     */
    public class Unmarshaller
        extends caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Resumes at a given state; the assignment follows this(context) so it replaces whatever
         * state the delegated constructor left.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        @Override
        public java.lang.Object owner() {
            return ParametersImpl.this;
        }

        @Override
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            // State 0 accepts only the Parameters start tag in the empty namespace; its attributes
            // are pushed here and popped when the end tag is matched in state 2. The == tests
            // compare references, so they match only when the incoming strings are the very same
            // instances as these literals.
            if (state == 0) {
                if (("Parameters" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, false);
                    state = 1;
                    return ;
                }
            }
            if (state == 1) {
                // State 1: whatever arrives first after the start tag goes to a new content
                // handler. The cast selects ParametersTypeImpl's inner Unmarshaller, which this
                // class's own inner Unmarshaller would otherwise hide, and 2 is the state in which
                // this handler then looks for the closing tag.
                spawnHandlerFromEnterElement(((ParametersTypeImpl) ParametersImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                return ;
            }
            // State 3: the element is complete, so further events belong to the enclosing handler.
            if (state == 3) {
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        @Override
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            // An end tag right after the start tag, as in <Parameters/>, still goes through the
            // content handler first, which hands it straight back, leaving this handler in state
            // 2.
            if (state == 1) {
                spawnHandlerFromLeaveElement(((ParametersTypeImpl) ParametersImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                return ;
            }
            if (state == 2) {
                // Only the matching Parameters end tag completes the element; any other end tag in
                // state 2 falls through to the base class.
                if (("Parameters" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 3;
                    return ;
                }
            }
            if (state == 3) {
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        @Override
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            // Attribute events are routed the same way as element events; there is no case for
            // states 0 or 2, so those fall through to the base class.
            if (state == 1) {
                spawnHandlerFromEnterAttribute(((ParametersTypeImpl) ParametersImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                return ;
            }
            if (state == 3) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        @Override
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            if (state == 1) {
                spawnHandlerFromLeaveAttribute(((ParametersTypeImpl) ParametersImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                return ;
            }
            if (state == 3) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        @Override
        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Text in states 0 and 2 is neither handled nor passed to the base class, so it is
                // dropped without error. A RuntimeException from either branch goes to
                // handleUnexpectedTextException along with the text.
                if (state == 1) {
                    spawnHandlerFromText(((ParametersTypeImpl) ParametersImpl.this).new Unmarshaller(context), 2, value);
                    return ;
                }
                if (state == 3) {
                    revertToParentFromText(value);
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
