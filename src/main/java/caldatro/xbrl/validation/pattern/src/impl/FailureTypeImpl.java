/*
 * Maps a failure record, made of an optional severity attribute plus a repeated Action child
 * element (both in the empty namespace), between XML and a Java object. The outer class holds the
 * data and writes it out through an XMLSerializer in three passes: namespace URIs, attributes and
 * body. The inner Unmarshaller turns SAX-style events into field values through a numbered state
 * machine. Both directions share two fields: _Severity and the lazily created _Action list, whose
 * entries are ActionTypeImpl children spawned while unmarshalling. Validation uses a grammar that
 * is deserialized once and then kept in a static field.
 */
package caldatro.xbrl.validation.pattern.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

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
import caldatro.xbrl.validation.pattern.src.FailureType;

public class FailureTypeImpl implements FailureType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Value of the severity attribute; when it is null the attribute is left out on serializing.
     * After unmarshalling it holds the whitespace-collapsed text.
     */
    protected String _Severity;
    /**
     * Action children in document order. It stays null until _getAction is first called, so code
     * that reads the field directly must treat null as an empty list, as the serialize methods do.
     */
    protected ListImpl _Action;
    public final static Class version = JAXBVersion.class;
    /**
     * Grammar shared by all instances. It is filled on the first createRawValidator call and
     * reused after that.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return FailureType.class;
    }

    public String getSeverity() {
        return _Severity;
    }

    public void setSeverity(String value) {
        _Severity = value;
    }

    /**
     * Creates the backing list on first use, so getAction never returns null.
     */
    protected ListImpl _getAction() {
        if (_Action == null) {
            _Action = new ListImpl(new ArrayList());
        }
        return _Action;
    }

    /**
     * Returns the same list object the field holds, so callers who add to it change this object.
     */
    public List getAction() {
        return this._getAction();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new FailureTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes one Action element per list entry, in list order; a null or empty list writes
     * nothing. Each entry must be a JAXBObject, or the cast throws ClassCastException.
     */
    public void serializeBody(XMLSerializer context) throws SAXException {
        int idx = 0;
        int len = (this._Action == null) ? 0 : this._Action.size();
        while (idx!= len) {
            context.startElement("", "Action");
            // idx2 and idx3 are throwaway copies, so the URI, attribute and body passes all read
            // the same entry and only the body call advances idx. With two actions idx goes 0, 1,
            // 2 and the loop stops after two elements.
            int idx2 = idx;
            context.childAsURIs(((JAXBObject) this._Action.get(idx2++)), "Action");
            // The serializer is fed in this order: namespace declarations are closed before
            // attributes, and attributes are closed before body content.
            context.endNamespaceDecls();
            int idx3 = idx;
            context.childAsAttributes(((JAXBObject) this._Action.get(idx3++)), "Action");
            context.endAttributes();
            context.childAsBody(((JAXBObject) this._Action.get(idx++)), "Action");
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context) throws SAXException {
        int idx = 0;
        int len = (this._Action == null) ? 0 : this._Action.size();
        // Severity is written only when set. A conversion failure while printing the text is
        // handed to Util instead of leaving this method directly.
        if (this._Severity!= null) {
            context.startAttribute("", "severity");
            try {
                context.text(((String) this._Severity), "Severity");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        while (idx!= len) {
            idx += 1;
        }
    }

    public void serializeURIs(XMLSerializer context) throws SAXException {
        int idx = 0;
        int len = (this._Action == null) ? 0 : this._Action.size();
        while (idx!= len) {
            idx += 1;
        }
    }

    public Class getPrimaryInterface() {
        return (FailureType.class);
    }

    /**
     * Each call returns a new declaration over the shared grammar; the grammar is deserialized
     * only while the static field is still null.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Event handler that fills the enclosing instance. In state 0 it checks for severity. States 1
     * and 2 track a severity attribute delivered as events. State 3 is before the first Action,
     * state 4 is just inside an Action element, state 5 is the state handed to the spawned child,
     * and state 6 is after an Action. In each event method a case that sets state and continues
     * re-dispatches the same event, a return consumes it, and a break passes it to the superclass.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Starts the handler in a given state instead of 0. The public constructor runs first,
         * then the state is overwritten.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return FailureTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            UnmarshallingEventHandler h;
            do {
                switch (state) {
                    case 0:
                        // Looks for severity among the current element's pending attributes. If it
                        // is found it is taken out, collapsed into _Severity, and the event is
                        // re-dispatched in state 3. The same step opens every event method, so
                        // whichever event arrives first triggers it.
                        attIdx = context.getAttribute("", "severity");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        } else {
                            state = 3;
                            continue;
                        }
                    case 3:
                        // Names are compared with ==, so a match needs the context to pass strings
                        // identical to these literals, not just equal ones.
                        if ("Action" == ___local) {
                            if ("" == ___uri) {
                                // The Action element's attributes are pushed so that state 4 can
                                // look up indexByValueObject or method on them. The matching pop
                                // happens when the element ends in state 5.
                                context.pushAttributes(__atts, false);
                                state = 4;
                                return;
                            }
                        }
                        state = 6;
                        continue;
                    case 4:
                        // Either attribute marks the start of an Action's content. It is consumed,
                        // and the event is forwarded to the context's current handler instead of
                        // being handled here. If neither attribute is present, the event falls to
                        // the superclass.
                        attIdx = context.getAttribute("", "indexByValueObject");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        break;
                    case 6:
                        // After one Action another may follow, which loops back to state 4. Any
                        // other element ends this object and control returns to the parent
                        // handler.
                        if ("Action" == ___local) {
                            if ("" == ___uri) {
                                context.pushAttributes(__atts, false);
                                state = 4;
                                return;
                            }
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                break;
            } while (true);
            // Reached only through a break, when the current state has no rule for this element.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        private void eatText1(String value) throws SAXException {
            try {
                // Collapsing trims the value and turns whitespace runs into single spaces, so "
                // high   risk " is stored as "high risk". Conversion failures go to
                // handleParseConversionException.
                _Severity = WhiteSpaceProcessor.collapse((java.lang.String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            UnmarshallingEventHandler h;
            do {
                switch (state) {
                    // Ends an Action element. The attributes pushed in enterElement are popped,
                    // and the handler waits in state 6 for another Action or for the parent's end.
                    case 5:
                        if ("Action" == ___local) {
                            if ("" == ___uri) {
                                context.popAttributes();
                                state = 6;
                                return;
                            }
                        }
                        break;
                    case 0:
                        attIdx = context.getAttribute("", "severity");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        } else {
                            state = 3;
                            continue;
                        }
                    // Unlike enterElement, leaving in state 3 does not look for Action. A record
                    // with zero Actions is accepted, and the end tag reaches the parent through
                    // state 6.
                    case 3:
                        state = 6;
                        continue;
                    case 4:
                        attIdx = context.getAttribute("", "indexByValueObject");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    case 6:
                        // Any end tag after the last Action belongs to the parent, so control
                        // reverts there.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                break;
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case 0:
                        // A severity attribute delivered as its own events moves to state 1 so
                        // that handleText stores its value. Any other attribute skips severity and
                        // moves on to the Action part.
                        if ("severity" == ___local) {
                            if ("" == ___uri) {
                                state = 1;
                                return;
                            }
                        }
                        state = 3;
                        continue;
                    case 3:
                        state = 6;
                        continue;
                    case 4:
                        if ("indexByValueObject" == ___local) {
                            if ("" == ___uri) {
                                // The child is created with 5 as the state passed for this handler
                                // and is appended to the Action list at once, so the list order
                                // follows the document order.
                                _getAction().add(((ActionTypeImpl) spawnChildFromEnterAttribute(ActionTypeImpl.class, 5, ___uri, ___local, ___qname)));
                                return;
                            }
                        }
                        if ("method" == ___local) {
                            if ("" == ___uri) {
                                _getAction().add(((ActionTypeImpl) spawnChildFromEnterAttribute(ActionTypeImpl.class, 5, ___uri, ___local, ___qname)));
                                return;
                            }
                        }
                        break;
                    case 6:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                break;
            } while (true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            UnmarshallingEventHandler h;
            do {
                switch (state) {
                    // Closing the severity attribute after its text moves on to the Action part.
                    case 2:
                        if ("severity" == ___local) {
                            if ("" == ___uri) {
                                state = 3;
                                return;
                            }
                        }
                        break;
                    case 0:
                        attIdx = context.getAttribute("", "severity");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        } else {
                            state = 3;
                            continue;
                        }
                    case 3:
                        state = 6;
                        continue;
                    case 4:
                        attIdx = context.getAttribute("", "indexByValueObject");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    case 6:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                break;
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                UnmarshallingEventHandler h;
                do {
                    switch (state) {
                        // Text in state 1 is the severity value; state 2 then waits for the
                        // attribute's end.
                        case 1:
                            state = 2;
                            eatText1(value);
                            return;
                        case 0:
                            attIdx = context.getAttribute("", "severity");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(v);
                                continue;
                            } else {
                                state = 3;
                                continue;
                            }
                        case 3:
                            state = 6;
                            continue;
                        case 4:
                            attIdx = context.getAttribute("", "indexByValueObject");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                h = context.getCurrentHandler();
                                h.text(value);
                                return;
                            }
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                h = context.getCurrentHandler();
                                h.text(value);
                                return;
                            }
                            break;
                        case 6:
                            revertToParentFromText(value);
                            return;
                    }
                    break;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
