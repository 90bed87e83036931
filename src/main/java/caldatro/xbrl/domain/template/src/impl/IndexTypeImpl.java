/*
 * Implements the base IndexType binding, which holds no data: its three serialize methods write
 * nothing, and its unmarshaller has a single state, 0, in which every SAX event is passed to the
 * matching revertToParent method. FullNameIndexTypeImpl and LocalNameIndexTypeImpl extend it and
 * spawn its Unmarshaller on their own instances to handle the base part. Validation uses a grammar
 * that is deserialized once and cached in a private static field.
 */
package caldatro.xbrl.domain.template.src.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer;
import caldatro.xbrl.domain.template.src.IndexType;

public class IndexTypeImpl implements IndexType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public static final java.lang.Class version = JAXBVersion.class;
    /**
     * Lazily set by createRawValidator; it is private, so each subclass keeps a separate cache in
     * its own field.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return IndexType.class;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes nothing, and the two subclasses delegate here, so neither of them emits body content,
     * attributes or URIs of its own.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Subclasses override this to report their own interface.
     */
    public java.lang.Class getPrimaryInterface() {
        return (IndexType.class);
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is built only on the first call for this class; every call returns a new
        // REDocumentDeclaration over the shared grammar.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Handler for IndexType content. Subclass handlers create it with their own object as the
     * enclosing instance, so owner() then returns that subclass object.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "");
        }

        /**
         * The start state is stored only after the chained constructor runs, so it overrides the
         * value that constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            // Returns the enclosing instance, which is a subclass object when a subclass handler
            // created this one.
            return IndexTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // State 0 maps to action 0 and every other state maps to -1, so a handler in state 0
            // reverts on whatever event comes first.
            int action0 = 0;
            switch (state) {
                case  0 :
                    action0 = (0);
                    break;
                default:
                    action0 = (-1);
                    break;

            }
            switch (action0) {
                case  0 :
                    // Passes the start tag to revertToParentFromEnterElement without reading it,
                    // since this type stores nothing.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                default:
                    // States other than 0 go to the base handler.
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action0 = 0;
            switch (state) {
                case  0 :
                    action0 = (0);
                    break;
                default:
                    action0 = (-1);
                    break;

            }
            switch (action0) {
                case  0 :
                    // A closing tag in state 0 is likewise passed on unread.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action0 = 0;
            switch (state) {
                case  0 :
                    action0 = (0);
                    break;
                default:
                    action0 = (-1);
                    break;

            }
            switch (action0) {
                case  0 :
                    // Attributes are not read either; the event goes straight to
                    // revertToParentFromEnterAttribute.
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action0 = 0;
            switch (state) {
                case  0 :
                    action0 = (0);
                    break;
                default:
                    action0 = (-1);
                    break;

            }
            switch (action0) {
                case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            // A RuntimeException raised while passing the text on is caught and reported, with the
            // text, through handleUnexpectedTextException.
            try {
                int action0 = 0;
                switch (state) {
                    case  0 :
                        action0 = (0);
                        break;
                    default:
                        action0 = (-1);
                        break;

                }
                // There is no default branch, so text in any state other than 0 returns without
                // action.
                switch (action0) {
                    case  0 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
