/*
 * Binds the LocalNameIndexType interface to an object that adds nothing to the base index type.
 * The serialize methods only call IndexTypeImpl's, which write nothing. Unmarshalling runs a
 * two-state handler: in state 0 the first event spawns a base-type handler on this same object
 * along with state 1, and in state 1 each event goes to the matching revertToParent method. The
 * validation grammar is deserialized once per class and cached statically. Apart from its
 * interface, the class is the same as FullNameIndexTypeImpl.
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
import caldatro.xbrl.domain.template.src.LocalNameIndexType;

public class LocalNameIndexTypeImpl extends caldatro.xbrl.domain.template.src.impl.IndexTypeImpl implements LocalNameIndexType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * A class reference; the version string is held in JAXBVersion.version.
     */
    public static final java.lang.Class version = JAXBVersion.class;
    /**
     * Hides IndexTypeImpl's private field of the same name, so this class caches its own grammar;
     * null until the first validator is created.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return LocalNameIndexType.class;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Creates this class's two-state handler, bound to this object as its enclosing instance.
        return new caldatro.xbrl.domain.template.src.impl.LocalNameIndexTypeImpl.Unmarshaller(context);
    }

    /**
     * Only delegates, like the two methods below; since the base versions are empty, nothing is
     * written for this type.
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
     * Reports LocalNameIndexType so callers see the subclass interface instead of IndexType.
     */
    public java.lang.Class getPrimaryInterface() {
        return (caldatro.xbrl.domain.template.src.LocalNameIndexType.class);
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is built on the first call only, and each call returns a new
        // REDocumentDeclaration around it.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Handler that fills this object; it starts in state 0 when made by createUnmarshaller, and
     * state 1 is the only other state given a case below.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "");
        }

        /**
         * The state is assigned after the chained constructor, so the requested start state is the
         * one that stays.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            // The enclosing LocalNameIndexTypeImpl instance is the object being unmarshalled.
            return LocalNameIndexTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // State maps to action, then action picks the step; for example, state 0 gives action
            // 0 (spawn), state 1 gives action 1 (revert), and state 2 gives -1 (base class).
            int action0 = 0;
            switch (state) {
                case  0 :
                    action0 = (0);
                    break;
                case  1 :
                    action0 = (1);
                    break;
                default:
                    action0 = (-1);
                    break;

            }
            switch (action0) {
                case  0 :
                    // Casting to IndexTypeImpl makes the qualified new pick the base class's inner
                    // Unmarshaller, so the base-type handler runs on this very object; without the
                    // cast, this class's own handler would be created. The 1 passed along is the
                    // state whose case here reverts.
                    spawnHandlerFromEnterElement((((IndexTypeImpl) LocalNameIndexTypeImpl.this).new Unmarshaller(context)), (1), ___uri, ___local, ___qname, __atts);
                    return ;
                case  1 :
                    // In state 1 the start tag goes unchanged to revertToParentFromEnterElement.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                default:
                    // States other than 0 and 1 go to the base handler.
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
                case  1 :
                    action0 = (1);
                    break;
                default:
                    action0 = (-1);
                    break;

            }
            switch (action0) {
                case  0 :
                    // A closing tag as the first event spawns the base-type handler the same way,
                    // with state 1.
                    spawnHandlerFromLeaveElement((((IndexTypeImpl) LocalNameIndexTypeImpl.this).new Unmarshaller(context)), (1), ___uri, ___local, ___qname);
                    return ;
                case  1 :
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
                case  1 :
                    action0 = (1);
                    break;
                default:
                    action0 = (-1);
                    break;

            }
            switch (action0) {
                case  0 :
                    // An attribute as the first event also spawns the base-type handler with state
                    // 1.
                    spawnHandlerFromEnterAttribute((((IndexTypeImpl) LocalNameIndexTypeImpl.this).new Unmarshaller(context)), (1), ___uri, ___local, ___qname);
                    return ;
                case  1 :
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
                case  1 :
                    action0 = (1);
                    break;
                default:
                    action0 = (-1);
                    break;

            }
            switch (action0) {
                case  0 :
                    // Same spawn step for the end of an attribute.
                    spawnHandlerFromLeaveAttribute((((IndexTypeImpl) LocalNameIndexTypeImpl.this).new Unmarshaller(context)), (1), ___uri, ___local, ___qname);
                    return ;
                case  1 :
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
            // A RuntimeException thrown while the text is spawned or reverted is reported with the
            // text through handleUnexpectedTextException; a SAXException propagates.
            try {
                int action0 = 0;
                switch (state) {
                    case  0 :
                        action0 = (0);
                        break;
                    case  1 :
                        action0 = (1);
                        break;
                    default:
                        action0 = (-1);
                        break;

                }
                // With no default branch here, text in a state other than 0 or 1 returns without
                // action.
                switch (action0) {
                    case  0 :
                        spawnHandlerFromText((((IndexTypeImpl) LocalNameIndexTypeImpl.this).new Unmarshaller(context)), (1), value);
                        return ;
                    case  1 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
