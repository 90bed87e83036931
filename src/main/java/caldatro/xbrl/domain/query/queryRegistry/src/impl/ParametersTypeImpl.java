/*
 * Represents a content type that has no attributes, no child elements and no text. Its three
 * serialize methods write nothing, so when ParametersImpl calls them through super, only the
 * surrounding Parameters tag appears. Its Unmarshaller never changes its own state and, in state
 * 0, returns every event to the handler that spawned it. This is how ParametersImpl moves from
 * state 1 to state 2 on the first event after its start tag.
 */
package caldatro.xbrl.domain.query.queryRegistry.src.impl;

import com.sun.xml.bind.JAXBObject;

import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer;

public class ParametersTypeImpl implements caldatro.xbrl.domain.query.queryRegistry.src.ParametersType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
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
        return caldatro.xbrl.domain.query.queryRegistry.src.ParametersType.class;
    }

    @Override
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Creates a handler in state 0, the only state in which the handler's overrides act.
        return new caldatro.xbrl.domain.query.queryRegistry.src.impl.ParametersTypeImpl.Unmarshaller(context);
    }

    /**
     * Empty because the type has no content; ParametersImpl still calls it between endAttributes
     * and endElement, giving an element with no children.
     */
    @Override
    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    @Override
    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    @Override
    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    @Override
    public java.lang.Class getPrimaryInterface() {
        return caldatro.xbrl.domain.query.queryRegistry.src.ParametersType.class;
    }

    @Override
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // Cached in a static field of this class, separate from the one in ParametersImpl, because
        // each class's private static field is its own.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Content is empty, so every event in the initial state is handed back to the parent handler.
     */
    public class Unmarshaller
        extends caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "");
        }

        /**
         * A start state other than 0 makes every event fall through to the base class's methods,
         * since each override acts only in state 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        @Override
        public java.lang.Object owner() {
            return ParametersTypeImpl.this;
        }

        @Override
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            // Any start tag inside Parameters is returned to the parent; the parent, now in state
            // 2, has no case for a start tag and passes it to its own base class.
            if (state == 0) {
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        @Override
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            if (state == 0) {
                // For <Parameters/> or <Parameters></Parameters> this is the path taken:
                // ParametersImpl spawns this handler on the end tag, the event comes straight
                // back, and the parent in state 2 consumes it.
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        @Override
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            if (state == 0) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        @Override
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            if (state == 0) {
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
                // Text is returned to the parent like every other event; a RuntimeException raised
                // meanwhile is reported along with the text instead of propagating.
                if (state == 0) {
                    revertToParentFromText(value);
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
