/*
 * Holds a schema-load element's three attributes (defaultIgnoreDuringFind, forceGrammarLoad,
 * namespace) and a list of AddReference children, and moves them to and from XML through the JAXB
 * runtime. Reading runs through the inner Unmarshaller, a numbered state machine. It takes each
 * attribute either from the pushed attribute set or from attribute events, then hands each
 * AddReference element to a child AddReferenceTypeImpl whose own Unmarshaller reads that child's
 * namespace. Writing is split across serializeURIs, serializeAttributes and serializeBody, and
 * serializeBody drives each child through the matching three steps. The has_ flags record which
 * booleans were set, so unset ones read as false and are left out when written.
 */
package caldatro.xbrl.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.DatatypeConverterImpl;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.common.jaxb.runtime.src.Util;
import caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer;
import caldatro.xbrl.src.LoadSchemaType;

public class LoadSchemaTypeImpl implements LoadSchemaType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {


    /**
     * Becomes true only through setForceGrammarLoad or a successful parse in the Unmarshaller.
     * While it is false, isForceGrammarLoad reports the default and serializeAttributes omits the
     * attribute.
     */
    protected boolean has_ForceGrammarLoad;
    protected boolean _ForceGrammarLoad;
    /**
     * Same role as has_ForceGrammarLoad, for the defaultIgnoreDuringFind attribute.
     */
    protected boolean has_DefaultIgnoreDuringFind;
    protected boolean _DefaultIgnoreDuringFind;
    /**
     * Stays null until _getAddReference first needs it. serializeBody and serializeURIs treat null
     * as an empty list, so an object that never touched the list writes no AddReference elements.
     */
    protected ListImpl _AddReference;
    /**
     * Has no presence flag. serializeAttributes writes namespace whatever its value, and the
     * Unmarshaller reaches the child-element states only after reading it.
     */
    protected String _Namespace;

    public final static Class version = (JAXBVersion.class);

    /**
     * Shared by every LoadSchemaTypeImpl and filled on the first createRawValidator call. The
     * nested AddReferenceTypeImpl declares its own separate field of the same name.
     */
    private static Grammar schemaFragment;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return LoadSchemaType.class;
    }

    /**
     * With no stored value it returns the parse of the literal "false" instead of
     * _ForceGrammarLoad. So a new object and one read from XML without the attribute both report
     * false.
     */
    public boolean isForceGrammarLoad() {
        if (!has_ForceGrammarLoad)
            return DatatypeConverter.parseBoolean(DatatypeConverterImpl.installHook("false"));
        else
            return _ForceGrammarLoad;
    }

    /**
     * Also raises the has_ flag. From then on serializeAttributes writes the attribute even when
     * the value is false, and nothing in this class clears the flag again.
     */
    public void setForceGrammarLoad(boolean value) {
        _ForceGrammarLoad = value;
        has_ForceGrammarLoad = true;
    }

    /**
     * Same fallback as isForceGrammarLoad: false unless setDefaultIgnoreDuringFind or the
     * Unmarshaller has stored a value.
     */
    public boolean isDefaultIgnoreDuringFind() {
        if (!has_DefaultIgnoreDuringFind)
            return DatatypeConverter.parseBoolean(DatatypeConverterImpl.installHook("false"));
        else
            return _DefaultIgnoreDuringFind;
    }

    /**
     * Marks the value as present, so it is written out even if it equals the default.
     */
    public void setDefaultIgnoreDuringFind(boolean value) {
        _DefaultIgnoreDuringFind = value;
        has_DefaultIgnoreDuringFind = true;
    }

    /**
     * Creates the backing list on first use. Both getAddReference and the Unmarshaller add
     * children through here, so they share one list.
     */
    protected ListImpl _getAddReference() {
        if (_AddReference == null) {
            _AddReference = new ListImpl(new ArrayList());
        }
        return _AddReference;
    }

    /**
     * Returns the list object itself, so entries the caller adds are the ones serializeBody
     * writes. Each entry must be a JAXBObject, because serializeBody casts every entry to that
     * type.
     */
    public List getAddReference() {
        return this._getAddReference();
    }

    public String getNamespace() {
        return _Namespace;
    }

    public void setNamespace(String value) {
        _Namespace = value;
    }

    /**
     * Each call builds a new state machine in state 0, bound to this object, which fills this
     * object's fields as events arrive.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes one AddReference element per list entry, in list order. Each entry goes through a
     * fixed sequence: startElement, the child's URIs, endNamespaceDecls, the child's attributes,
     * endAttributes, the child's body, endElement. This mirrors how this class itself is split
     * into serializeURIs, serializeAttributes and serializeBody.
     */
    public void serializeBody(XMLSerializer context) throws SAXException {
        int idx2 = 0;
        int len2 = (this._AddReference == null) ? 0 : this._AddReference.size();
        while (idx2 != len2) {
            context.startElement("", "AddReference");
            // idx_2 and idx_3 are throwaway copies, so the URI and attribute passes read the same
            // entry as the body pass. Only the increment at the childAsBody call advances idx2.
            // With two entries the loop runs twice and fetches each entry three times.
            int idx_2 = idx2;
            context.childAsURIs(((JAXBObject) this._AddReference.get(idx_2++)), "AddReference");
            context.endNamespaceDecls();
            int idx_3 = idx2;
            context.childAsAttributes(((JAXBObject) this._AddReference.get(idx_3++)), "AddReference");
            context.endAttributes();
            context.childAsBody(((JAXBObject) this._AddReference.get(idx2++)), "AddReference");
            context.endElement();
        }
    }

    /**
     * Writes the optional booleans only when their has_ flag is set, in the order
     * defaultIgnoreDuringFind, forceGrammarLoad, namespace; namespace has no such guard. A
     * conversion failure inside an attribute goes to Util.handlePrintConversionException, and
     * endAttribute still closes that attribute.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
        int idx = 0;
        int len = (this._AddReference == null) ? 0 : this._AddReference.size();
        if (this.has_DefaultIgnoreDuringFind) {
            context.startAttribute("", "defaultIgnoreDuringFind");
            try {
                // printBoolean turns the stored value into its lexical form, so true becomes
                // "true".
                context.text(DatatypeConverter.printBoolean(this._DefaultIgnoreDuringFind), "DefaultIgnoreDuringFind");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (this.has_ForceGrammarLoad) {
            context.startAttribute("", "forceGrammarLoad");
            try {
                context.text(DatatypeConverter.printBoolean(this._ForceGrammarLoad), "ForceGrammarLoad");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.startAttribute("", "namespace");
        try {
            context.text(this._Namespace, "Namespace");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        while (idx != len) {
            idx++;
        }
    }

    /**
     * Declares no namespace URIs of its own. The children's URIs are written element by element
     * inside serializeBody through childAsURIs.
     */
    public void serializeURIs(XMLSerializer context) throws SAXException {
        int idx = 0;
        int len = (this._AddReference == null) ? 0 : this._AddReference.size();
        while (idx != len) {
            idx++;
        }
    }

    /**
     * Tells the runtime which interface this implementation stands for.
     */
    public Class getPrimaryInterface() {
        return (LoadSchemaType.class);
    }

    /**
     * Deserializes the grammar once per class and caches it in the static field. It still wraps
     * the grammar in a new REDocumentDeclaration on every call, so each caller gets its own
     * declaration object over the shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Holds one AddReference child, which has a single namespace attribute and no content. The
     * outer Unmarshaller creates it when it meets that attribute inside an AddReference element,
     * and the child's own Unmarshaller then reads it.
     */
    public static class AddReferenceTypeImpl implements LoadSchemaType.AddReferenceType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {


        /**
         * Written unconditionally by serializeAttributes, so a child with no namespace still opens
         * the attribute.
         */
        protected String _Namespace;

        public final static Class version = (JAXBVersion.class);

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return LoadSchemaType.AddReferenceType.class;
        }

        public String getNamespace() {
            return _Namespace;
        }

        public void setNamespace(String value) {
            _Namespace = value;
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new Unmarshaller(context);
        }

        /**
         * Empty because the element has no content. The outer serializeBody still calls it between
         * endAttributes and endElement.
         */
        public void serializeBody(XMLSerializer context) throws SAXException {
        }

        public void serializeAttributes(XMLSerializer context) throws SAXException {
            context.startAttribute("", "namespace");
            try {
                context.text(this._Namespace, "Namespace");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }

        /**
         * Empty because the element declares no namespaces of its own.
         */
        public void serializeURIs(XMLSerializer context) throws SAXException {
        }

        public Class getPrimaryInterface() {
            return (LoadSchemaType.AddReferenceType.class);
        }

        /**
         * Uses the nested class's own cached grammar, which is separate from the outer class's
         * field.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        private static Grammar schemaFragment;

        // State machine reading the "namespace" attribute of an AddReference element
        public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {


            /**
             * Starts in state 0, where the namespace attribute has not yet been read.
             */
            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----");
            }

            /**
             * Runs the normal constructor, then replaces the starting state.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Names the AddReferenceTypeImpl that eatText1 fills.
             */
            public Object owner() {
                return (AddReferenceTypeImpl.this);
            }

            /**
             * In state 0 this pulls namespace out of the pushed attribute set, stores it, moves to
             * 3 and runs the switch again. State 3 means the element is complete, so the event is
             * handed back to the parent handler. With no namespace in state 0, or in any other
             * state, the event falls to the base class.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
                int attIdx;
                while (true) {
                    switch (state) {
                        case (0):
                            attIdx = context.getAttribute("", "namespace");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(v);
                                continue;
                            }
                            break;
                        case (3):
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return;
                        default:
                            break;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return;
                }
            }

            /**
             * Collapses whitespace before storing, so "  urn:a   b " becomes "urn:a b". A failure
             * goes to handleParseConversionException instead of propagating.
             */
            private void eatText1(String value) throws SAXException {
                try {
                    AddReferenceTypeImpl.this._Namespace = WhiteSpaceProcessor.collapse(value);
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Follows the same path as enterElement. An element end in state 0 first tries the
             * pushed namespace attribute, and once in state 3 the end goes back to the parent.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
                int attIdx;
                while (true) {
                    switch (state) {
                        case (0):
                            attIdx = context.getAttribute("", "namespace");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(v);
                                continue;
                            }
                            break;
                        case (3):
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return;
                        default:
                            break;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return;
                }
            }

            /**
             * This is the attribute-event path. A namespace attribute with no namespace URI moves
             * state 0 to 1, so the next text event becomes its value. In state 3 any further
             * attribute goes back to the parent.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
                switch (state) {
                    case (0):
                        if (((___local == "namespace") && (___uri == ""))) {
                            state = 1;
                            return;
                        }
                        break;
                    case (3):
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            /**
             * State 2 is reached after the attribute's text, and that attribute's end moves it to
             * 3. States 0 and 3 behave as in enterElement.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
                int attIdx;
                while (true) {
                    switch (state) {
                        case (0):
                            attIdx = context.getAttribute("", "namespace");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(v);
                                continue;
                            }
                            break;
                        case (3):
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return;
                        case (2):
                            if (((___local == "namespace") && (___uri == ""))) {
                                state = 3;
                                return;
                            }
                            break;
                        default:
                            break;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return;
                }
            }

            /**
             * In state 1 the text is the namespace value, and the machine moves to 2. In state 0
             * with no pending attribute, and in unlisted states, the text is ignored. Any
             * RuntimeException here goes to handleUnexpectedTextException.
             */
            public void handleText(String value) throws SAXException {
                int attIdx;
                try {
                    while (true) {
                        switch (state) {
                            case (0):
                                attIdx = context.getAttribute("", "namespace");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 3;
                                    eatText1(v);
                                    continue;
                                }
                                return;
                            case (3):
                                revertToParentFromText(value);
                                return;
                            case (1):
                                state = 2;
                                eatText1(value);
                                return;
                            default:
                                return;
                        }
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }


    }


    // State machine reading the attributes, then the AddReference child elements
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {


        /**
         * Starts in state 0, before defaultIgnoreDuringFind has been looked for.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Builds as usual, then replaces the starting state.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Gives the runtime the LoadSchemaTypeImpl that the eatText methods write into.
         */
        public Object owner() {
            return (LoadSchemaTypeImpl.this);
        }

        /**
         * Takes the three attributes in turn from the pushed attribute set (state 0, then 3, then
         * 6), running the switch again after each move. The booleans are optional, so a missing
         * one still advances the state. Without namespace, state 6 falls to the base class. For
         * example, <x namespace="n"><AddReference namespace="m"/></x> passes 0, 3, 6, 9, and the
         * AddReference start then moves to 10.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case (0):
                        attIdx = context.getAttribute("", "defaultIgnoreDuringFind");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        state = 3;
                        continue;
                    case (3):
                        attIdx = context.getAttribute("", "forceGrammarLoad");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3(v);
                            continue;
                        }
                        state = 6;
                        continue;
                    case (6):
                        attIdx = context.getAttribute("", "namespace");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText2(v);
                            continue;
                        }
                        break;
                    case (9):
                        // On a first AddReference, its attributes are pushed so state 10 can find
                        // its namespace. Any other element means there are no children here, so
                        // the switch runs again in state 12.
                        if (((___local == "AddReference") && (___uri == ""))) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return;
                        }
                        state = 12;
                        continue;
                    // State 10 is inside an AddReference whose namespace has not yet reached a
                    // child. consumeAttribute takes the pushed attribute, and the element event is
                    // then forwarded to the context's current handler rather than handled in this
                    // switch.
                    case (10):
                        attIdx = context.getAttribute("", "namespace");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        break;
                    case (12):
                        // After a child ends, another AddReference start repeats the state 10
                        // path, so any number of consecutive children are collected. Anything else
                        // returns control to the parent.
                        if (((___local == "AddReference") && (___uri == ""))) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Collapses whitespace before parsing, so " true " yields true. Both assignments follow
         * the parse, so if parsing throws, neither the value nor the has_ flag changes and the
         * error goes to handleParseConversionException.
         */
        private void eatText1(String value) throws SAXException {
            try {
                LoadSchemaTypeImpl.this._DefaultIgnoreDuringFind = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                LoadSchemaTypeImpl.this.has_DefaultIgnoreDuringFind = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores namespace as collapsed text with no further conversion; namespace has no presence
         * flag.
         */
        private void eatText2(String value) throws SAXException {
            try {
                LoadSchemaTypeImpl.this._Namespace = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Works like eatText1, but for forceGrammarLoad and its own has_ flag.
         */
        private void eatText3(String value) throws SAXException {
            try {
                LoadSchemaTypeImpl.this._ForceGrammarLoad = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                LoadSchemaTypeImpl.this.has_ForceGrammarLoad = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * An element end in states 0, 3 and 6 first takes the pushed attributes. So an empty <x
         * namespace="n"/> goes 0, 3, 6, 9; state 9 then moves to 12, and state 12 hands the end to
         * the parent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case (0):
                        attIdx = context.getAttribute("", "defaultIgnoreDuringFind");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        state = 3;
                        continue;
                    case (3):
                        attIdx = context.getAttribute("", "forceGrammarLoad");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3(v);
                            continue;
                        }
                        state = 6;
                        continue;
                    case (6):
                        attIdx = context.getAttribute("", "namespace");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText2(v);
                            continue;
                        }
                        break;
                    case (9):
                        state = 12;
                        continue;
                    case (10):
                        attIdx = context.getAttribute("", "namespace");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    case (12):
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    // State 11 follows a spawned child. The end of its AddReference element pops
                    // the attribute set pushed in state 9 or 12, then waits in 12 for a sibling or
                    // the parent's next event.
                    case (11):
                        if (((___local == "AddReference") && (___uri == ""))) {
                            context.popAttributes();
                            state = 12;
                            return;
                        }
                        break;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * This is the outer element's attribute-event path. Each attribute name moves to its value
         * state (1, 4 or 7). An attribute that is not the current optional one skips ahead (0 to
         * 3, 3 to 6) and runs the switch again; namespace at state 6 has no skip.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            while (true) {
                switch (state) {
                    case (0):
                        if (((___local == "defaultIgnoreDuringFind") && (___uri == ""))) {
                            state = 1;
                            return;
                        }
                        state = 3;
                        continue;
                    case (3):
                        if (((___local == "forceGrammarLoad") && (___uri == ""))) {
                            state = 4;
                            return;
                        }
                        state = 6;
                        continue;
                    case (6):
                        if (((___local == "namespace") && (___uri == ""))) {
                            state = 7;
                            return;
                        }
                        break;
                    // An attribute after namespace means no AddReference children follow. So state
                    // 9 becomes 12, and the attribute goes back to the parent.
                    case (9):
                        state = 12;
                        continue;
                    // The child's namespace attribute creates a new AddReferenceTypeImpl through
                    // spawnChildFromEnterAttribute, passing 11, the state whose leaveElement case
                    // closes the AddReference element. The child is added to the list at once, so
                    // children keep document order.
                    case (10):
                        if (((___local == "namespace") && (___uri == ""))) {
                            LoadSchemaTypeImpl.this._getAddReference().add(((LoadSchemaTypeImpl.AddReferenceTypeImpl) spawnChildFromEnterAttribute((LoadSchemaTypeImpl.AddReferenceTypeImpl.class), 11, ___uri, ___local, ___qname)));
                            return;
                        }
                        break;
                    case (12):
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Closes the attribute-event path. States 2, 5 and 8 are reached after an attribute's
         * text, and they move to 3, 6 and 9 when that same attribute ends. The other states mirror
         * enterElement.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case (0):
                        attIdx = context.getAttribute("", "defaultIgnoreDuringFind");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        state = 3;
                        continue;
                    case (2):
                        if (((___local == "defaultIgnoreDuringFind") && (___uri == ""))) {
                            state = 3;
                            return;
                        }
                        break;
                    case (3):
                        attIdx = context.getAttribute("", "forceGrammarLoad");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3(v);
                            continue;
                        }
                        state = 6;
                        continue;
                    case (5):
                        if (((___local == "forceGrammarLoad") && (___uri == ""))) {
                            state = 6;
                            return;
                        }
                        break;
                    case (6):
                        attIdx = context.getAttribute("", "namespace");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText2(v);
                            continue;
                        }
                        break;
                    case (8):
                        if (((___local == "namespace") && (___uri == ""))) {
                            state = 9;
                            return;
                        }
                        break;
                    case (10):
                        attIdx = context.getAttribute("", "namespace");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    case (12):
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case (9):
                        state = 12;
                        continue;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Text in states 1, 4 and 7 is the value of the attribute just entered; it is parsed into
         * its field, and the state moves to 2, 5 or 8. In state 10 the text goes to the current
         * handler after the pushed namespace is consumed. Text in state 6 without a namespace, or
         * in unlisted states, is ignored.
         */
        public void handleText(String value) throws SAXException {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        case (0):
                            attIdx = context.getAttribute("", "defaultIgnoreDuringFind");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(v);
                                continue;
                            }
                            state = 3;
                            continue;
                        case (3):
                            attIdx = context.getAttribute("", "forceGrammarLoad");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText3(v);
                                continue;
                            }
                            state = 6;
                            continue;
                        case (6):
                            attIdx = context.getAttribute("", "namespace");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 9;
                                eatText2(v);
                                continue;
                            }
                            return;
                        case (10):
                            attIdx = context.getAttribute("", "namespace");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            return;
                        case (12):
                            revertToParentFromText(value);
                            return;
                        case (1):
                            state = 2;
                            eatText1(value);
                            return;
                        case (4):
                            state = 5;
                            eatText3(value);
                            return;
                        case (7):
                            state = 8;
                            eatText2(value);
                            return;
                        // Text after namespace also ends the child list: state 9 becomes 12, which
                        // hands the text to the parent.
                        case (9):
                            state = 12;
                            continue;
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                // Any RuntimeException raised while handling the text, including one from a
                // forwarded handler, is reported with the text that caused it.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
