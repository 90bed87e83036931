/*
 * Holds a classificationUri, an optional depends and an optional logicalUri attribute plus a list
 * of Validator child objects, and moves them between Java fields and XML through the JAXB runtime.
 * On output, serializeAttributes writes the three attributes and serializeBody writes one
 * Validator element per list entry, handing each child's namespace URIs, attributes and body to
 * the serializer in that order. On input, the inner Unmarshaller is a numbered-state machine that
 * takes the attributes in a fixed order (classificationUri, depends, logicalUri), then zero or
 * more Validator elements, each of which spawns a ValidatorTypeImpl child appended to the list,
 * and finally hands control back to the parent handler. The inner handler writes the outer
 * object's fields directly, so both directions share the same four fields.
 */
package caldatro.xbrl.src.impl;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;
import java.util.List;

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
import caldatro.xbrl.src.ValidationType;

/**
 * Data holder and JAXB binding in one: the Unmarshaller inner class fills these fields while
 * parsing, and the serialize methods read the same fields back when writing.
 */
public class ValidationTypeImpl implements  ValidationType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Optional attribute. A null value means the depends attribute is left out on output, and it
     * is stored exactly as read, with no whitespace collapsing.
     */
    protected String _Depends;
    /**
     * Required by the unmarshaller, which falls back to the superclass handler if it is absent.
     * serializeAttributes writes it even when the field is null.
     */
    protected String _ClassificationUri;
    /**
     * Stays null until _getValidator first runs. Null and empty both mean no Validator elements.
     * Entries are cast to JAXBObject when written and are added as ValidatorTypeImpl children
     * while reading.
     */
    protected ListImpl _Validator;
    /**
     * Optional attribute, stored with whitespace collapsed and omitted on output when null.
     */
    protected String _LogicalUri;

    public static final java.lang.Class version = JAXBVersion.class;

    /**
     * Shared by all instances. createRawValidator fills it on its first call and reuses it
     * afterwards.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return ValidationType.class;
    }

    public String getDepends() {
        return _Depends;
    }

    public void setDepends(String value) {
        _Depends = value;
    }

    public String getClassificationUri() {
        return _ClassificationUri;
    }

    public void setClassificationUri(String value) {
        _ClassificationUri = value;
    }

    /**
     * Creates the backing list on first use. The serialize methods read _Validator directly and
     * treat null as size 0, so serializing never allocates an empty list.
     */
    protected ListImpl _getValidator() {
        if (_Validator == null) {
            _Validator = new ListImpl(new ArrayList());
        }
        return _Validator;
    }

    /**
     * Returns the live backing list, not a copy, so entries added through it are written by
     * serializeBody.
     */
    public List getValidator() {
        return this._getValidator();
    }

    public String getLogicalUri() {
        return _LogicalUri;
    }

    public void setLogicalUri(String value) {
        _LogicalUri = value;
    }

    /**
     * Each call returns a new handler bound to this instance and to the given context, starting in
     * state 0.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ValidationTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes one Validator element per list entry, in list order. For an empty or never-created
     * list, len is 0 and nothing is written.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len = ((this._Validator == null)? 0 :_Validator.size());
        while (idx!= len) {
            context.startElement("", "Validator");
            // uriIdx and attIdx are copies of idx, so all three passes below fetch the same entry
            // while only idx moves the loop forward. For example, with idx 0 the URIs, attributes
            // and body all come from entry 0, and then idx becomes 1.
            int uriIdx = idx;
            context.childAsURIs(((JAXBObject) _Validator.get(uriIdx++)), "Validator");
            // The order of namespace URIs, endNamespaceDecls, attributes, endAttributes and then
            // body must be kept, because the serializer closes each section before the next one
            // begins.
            context.endNamespaceDecls();
            int attIdx = idx;
            context.childAsAttributes(((JAXBObject) _Validator.get(attIdx++)), "Validator");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Validator.get(idx++)), "Validator");
            context.endElement();
        }
    }

    /**
     * Writes classificationUri first, then depends and logicalUri only when they are set. A
     * conversion failure is passed to Util.handlePrintConversionException instead of being thrown
     * directly.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len = ((this._Validator == null)? 0 :_Validator.size());
        // Written without a null check, unlike the two optional attributes below.
        context.startAttribute("", "classificationUri");
        try {
            context.text(((String) _ClassificationUri), "ClassificationUri");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Skipped entirely when null, so a missing depends produces no empty attribute.
        if (_Depends!= null) {
            context.startAttribute("", "depends");
            try {
                context.text(((String) _Depends), "Depends");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_LogicalUri!= null) {
            context.startAttribute("", "logicalUri");
            try {
                context.text(((String) _LogicalUri), "LogicalUri");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        while (idx!= len) {
            idx += 1;
        }
    }

    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len = ((this._Validator == null)? 0 :_Validator.size());
        while (idx!= len) {
            idx += 1;
        }
    }

    public Class getPrimaryInterface() {
        return (ValidationType.class);
    }

    /**
     * Each call wraps the shared grammar in a new REDocumentDeclaration. Only the grammar is
     * cached, not the declaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only on the first call that finds the field null, and later
        // calls reuse it.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // State machine that reads the attributes and Validator children of a ValidationType.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Lets a handler start at a given state instead of 0. The this(context) call runs first,
         * so the base setup happens before state is overwritten.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance. This is the object that the eatText methods and the
         * Validator list writes change.
         */
        public Object owner() {
            return ValidationTypeImpl.this;
        }

        /**
         * Handles a start tag in the current state. Attribute states that match loop with continue
         * until the machine reaches a state that consumes the event or a state that gives up. Any
         * state with no case here falls through to super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        // Looks for classificationUri among the attributes pushed with the current
                        // element. If it is found, the value is stored and the machine jumps
                        // straight to state 3, skipping the attribute-event states 1 and 2.
                        attIdx = context.getAttribute("", "classificationUri");
                        // With no classificationUri, the loop breaks and super.enterElement
                        // handles the event, so this attribute is required.
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        break;
                    case  9 :
                        // Names are compared by reference, so this match only works when the
                        // caller passes interned strings.
                        if (("Validator" == ___local)&&("" == ___uri)) {
                            // Pushes the Validator element's attributes so that state 10 can find
                            // classUri in them. leaveElement in state 11 pops them again.
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        // Anything other than a Validator element moves the machine to state 12,
                        // which either starts another Validator or returns control to the parent.
                        state = 12;
                        continue;
                    case  10 :
                        // State 10 handles a Validator start tag. Once classUri is consumed, the
                        // event goes to the context's current handler instead of being handled
                        // here. enterAttribute in state 10 is where the ValidatorTypeImpl child is
                        // spawned for classUri.
                        attIdx = context.getAttribute("", "classUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    case  3 :
                        // depends is optional. Whether or not it is present, the machine moves on
                        // to state 6 for logicalUri.
                        attIdx = context.getAttribute("", "depends");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(v);
                            continue;
                        } else {
                            state = 6;
                            continue;
                        }
                    case  12 :
                        // State 12 allows a further Validator element, which gives zero or more
                        // Validators. Any other element means this object is finished, and the
                        // event is handed back to the parent handler.
                        if (("Validator" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        } else {
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                    case  6 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText3(v);
                            continue;
                        } else {
                            state = 9;
                            continue;
                        }
                }
                // Reached only by a break, meaning no case consumed the event. The superclass then
                // deals with it as unexpected.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * Collapses whitespace before storing: leading and trailing whitespace are trimmed and
         * inner runs become one space, so "  a   b " is stored as "a b".
         */
        private void eatText1(final String value)
            throws SAXException {
            try {
                _ClassificationUri = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Unlike the other two attributes, depends is stored exactly as given, with its whitespace
         * kept.
         */
        private void eatText2(final String value)
            throws SAXException {
            try {
                _Depends = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(final String value)
            throws SAXException {
            try {
                _LogicalUri = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag. The attribute states drain any pushed attributes the same way
         * enterElement does, so an element with no children still records its attributes before
         * the end tag is processed.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "classificationUri");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        break;
                    // Reaching an end tag with no pending Validator moves the machine to state 12,
                    // which returns control to the parent.
                    case  9 :
                        state = 12;
                        continue;
                    // State 11 is the return state passed to spawnChildFromEnterAttribute, so
                    // control comes back here once the child finishes. The closing Validator tag
                    // then pops the attributes pushed in enterElement.
                    case  11 :
                        if (("Validator" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "classUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "depends");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(v);
                            continue;
                        } else {
                            state = 6;
                            continue;
                        }
                    // The end tag belongs to the enclosing element, so the parent handler receives
                    // it.
                    case  12 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  6 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText3(v);
                            continue;
                        } else {
                            state = 9;
                            continue;
                        }
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Handles attributes that arrive as separate events. Each matching name moves the machine
         * into a state that waits for its text (1, 4 or 7). A missing optional attribute instead
         * skips ahead to the next phase.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException {
            while (true) {
                switch (state) {
                    case  0 :
                        // Only state 0 has no skip path, which keeps classificationUri required on
                        // this path as well.
                        if (("classificationUri" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue;
                    case  10 :
                        if (("classUri" == ___local)&&("" == ___uri)) {
                            // Creates the ValidatorTypeImpl child and adds it to the list at once,
                            // before its content is parsed. The value 11 is the state this handler
                            // resumes in when the child returns.
                            _getValidator().add(((ValidatorTypeImpl) spawnChildFromEnterAttribute((ValidatorTypeImpl.class), 11, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  3 :
                        // A different attribute at this point means depends is absent. The machine
                        // moves to state 6 and checks the same event against logicalUri.
                        if (("depends" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        } else {
                            state = 6;
                            continue;
                        }
                    case  12 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  6 :
                        if (("logicalUri" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        } else {
                            state = 9;
                            continue;
                        }
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * States 2, 5 and 8 close the attribute whose text has just been stored and move on to the
         * next attribute phase (3, 6 or 9). An end event whose name does not match falls through
         * to the superclass.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "classificationUri");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        break;
                    case  2 :
                        if (("classificationUri" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue;
                    case  10 :
                        attIdx = context.getAttribute("", "classUri");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "depends");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(v);
                            continue;
                        } else {
                            state = 6;
                            continue;
                        }
                    case  5 :
                        if (("depends" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  12 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  6 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText3(v);
                            continue;
                        } else {
                            state = 9;
                            continue;
                        }
                    case  8 :
                        if (("logicalUri" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return ;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Stores attribute text in states 1, 4 and 7 and moves to the matching closing state (2, 5
         * or 8). Other states either drain pushed attributes, as in the element handlers, or pass
         * the text on.
         */
        public void handleText(final String value)
            throws SAXException {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "classificationUri");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(v);
                                continue;
                            }
                            break;
                        // Text inside classificationUri. It goes through eatText1, so it is
                        // whitespace-collapsed before storing.
                        case  1 :
                            state = 2;
                            eatText1(value);
                            break;
                        case  9 :
                            state = 12;
                            continue;
                        // Text inside a Validator start is passed to the current handler only once
                        // classUri has been consumed. Otherwise the loop exits without storing the
                        // text.
                        case  10 :
                            attIdx = context.getAttribute("", "classUri");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                break;
                            } else {
                                break;
                            }
                        case  3 :
                            attIdx = context.getAttribute("", "depends");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText2(v);
                                continue;
                            } else {
                                state = 6;
                                continue;
                            }
                        case  4 :
                            state = 5;
                            eatText2(value);
                            break;
                        // Text after the last Validator belongs to the parent, so the parent
                        // handler receives it.
                        case  12 :
                            revertToParentFromText(value);
                            break;
                        case  6 :
                            attIdx = context.getAttribute("", "logicalUri");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 9;
                                eatText3(v);
                                continue;
                            } else {
                                state = 9;
                                continue;
                            }
                        case  7 :
                            state = 8;
                            eatText3(value);
                            break;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
