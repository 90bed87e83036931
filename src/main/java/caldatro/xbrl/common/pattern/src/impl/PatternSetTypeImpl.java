/*
 * Binds an XML pattern-set element to Java objects: a name attribute and an ordered list of child
 * Pattern elements. Serialization writes the name attribute and then one unqualified Pattern
 * element per list entry, handing each entry's namespaces, attributes and body to the entry
 * itself. Unmarshalling runs through the inner Unmarshaller, a state machine driven by SAX-style
 * events that fills _Name and appends PatternTypeImpl children to the same lazily created list
 * that getPattern exposes. createRawValidator supplies a validator built from a grammar cached in
 * a static field shared by all instances.
 */
package caldatro.xbrl.common.pattern.src.impl;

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
import caldatro.xbrl.common.pattern.src.PatternSetType;

public class PatternSetTypeImpl implements PatternSetType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Left null until first needed; code that reads it directly, such as the serializers, treats
     * null as an empty list instead of creating it.
     */
    protected ListImpl _Pattern;
    protected String _Name;
    final public static Class version = JAXBVersion.class;
    private static Grammar schemaFragment;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (PatternSetType.class);
    }

    @Override
    public Class getPrimaryInterface() {
        return (PatternSetType.class);
    }

    /**
     * Creates the backing list on the first call, so getPattern and the unmarshaller both append
     * to the one list held by this object.
     */
    protected ListImpl _getPattern() {
        if (_Pattern == null) {
            _Pattern = new ListImpl(new ArrayList());
        }
        return _Pattern;
    }

    @Override
    public List getPattern() {
        // Returns the same list object the field holds, so entries a caller adds are the ones
        // serializeBody later writes.
        return ((List) _getPattern());
    }

    @Override
    public String getName() {
        return _Name;
    }

    @Override
    public void setName(String value) {
        _Name = value;
    }

    @Override
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return (new Unmarshaller(context));
    }

    @Override
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len = ((_Pattern == null) ? 0 : _Pattern.size());
        // Each pass emits one Pattern element for entry idx. The entry is read three times
        // (namespaces, attributes, body), but only the third read advances idx; the first two use
        // the copy ___idx, which is reset to idx before the second. With two entries, the first
        // pass uses entry 0 three times and leaves idx at 1, and the second uses entry 1 and
        // leaves idx at 2, which equals len and ends the loop.
        while (idx != len) {
            // Pattern is written with an empty namespace URI, matching the unqualified name the
            // unmarshaller checks for.
            context.startElement("", "Pattern");
            int ___idx = idx;
            context.childAsURIs(((JAXBObject) _Pattern.get(___idx++)), "Pattern");
            // Namespace declarations are closed before the child's attributes, and attributes
            // before its body, so the three child calls must keep this order.
            context.endNamespaceDecls();
            ___idx = idx;
            context.childAsAttributes(((JAXBObject) _Pattern.get(___idx++)), "Pattern");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Pattern.get(idx++)), "Pattern");
            context.endElement();
        }
    }

    @Override
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len = ((_Pattern == null) ? 0 : _Pattern.size());
        // The name attribute is written on every call, whatever _Name holds; a conversion failure
        // goes to Util.handlePrintConversionException instead of escaping from text.
        context.startAttribute("", "name");
        try {
            context.text(((String) _Name), "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        while (idx != len) {
            ++idx;
        }
    }

    @Override
    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        // Contributes no namespace URIs; the element and attribute names this class writes all use
        // the empty namespace.
        int idx = 0;
        int len = ((_Pattern == null) ? 0 : _Pattern.size());
        while (idx != len) {
            ++idx;
        }
    }

    @Override
    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized on the first call and kept in the static field, so every
        // later call, from any instance, wraps the same Grammar in a new REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return (new REDocumentDeclaration(schemaFragment));
    }

    /**
     * States as used below: 0 before the name attribute, 1 and 2 inside it before and after its
     * text, 3 after it, 4 inside a Pattern element, 5 the state passed for resuming after a
     * spawned PatternTypeImpl child, 6 after a Pattern element has closed.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        protected Unmarshaller(UnmarshallingContext context, int state) {
            // Runs the public constructor first, then overrides the starting state so the handler
            // begins at a chosen point.
            this(context);
            this.state = state;
        }

        @Override
        public Object owner() {
            return (PatternSetTypeImpl.this);
        }

        @Override
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (this.state) {
                    // After the name, only an unqualified Pattern element is matched; its
                    // attributes are pushed so that state 4 can look up detectionType.
                    case  3:
                        if (("Pattern" == ___local) && ("" == ___uri)) {
                            context.pushAttributes(attrs, false);
                            state = 4;
                            return;
                        }
                        break;
                    case  4:
                        // If the pushed attributes still hold detectionType, it is consumed and
                        // the event is re-sent to the context's current handler instead of being
                        // handled here; the child PatternTypeImpl itself is created by
                        // enterAttribute in this same state.
                        attIdx = context.getAttribute("", "detectionType");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, attrs);
                            return;
                        }
                        break;
                    case  6:
                        // Another Pattern starts the next list entry; any other element means this
                        // set is finished and the event goes back to the parent handler.
                        if (("Pattern" == ___local) && ("" == ___uri)) {
                            context.pushAttributes(attrs, false);
                            state = 4;
                            return;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                        return;
                    case  0:
                        // If an element arrives before the name was seen as an attribute event,
                        // the name is taken from the pushed attribute set and the state jumps to
                        // 3. Then continue re-runs the switch, so the same element is tested
                        // again, for example as the first Pattern.
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(value);
                            continue;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, attrs);
        }

        private void eatText1(String value)
                throws SAXException {
            // Collapses whitespace before storing, so a value such as "  a   b " becomes "a b"; a
            // conversion failure goes to handleParseConversionException.
            try {
                PatternSetTypeImpl.this._Name = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        @Override
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (this.state) {
                    case  4:
                        attIdx = context.getAttribute("", "detectionType");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    case  5:
                        // Closing the Pattern element pops the attributes pushed when it opened,
                        // which keeps the context's attribute stack balanced.
                        if (("Pattern" == ___local) && ("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    case  6:
                        // After the last Pattern, the closing event belongs to the enclosing
                        // element, so control returns to the parent.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  0:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(value);
                            continue;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        @Override
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            switch (this.state) {
                case  6:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                case  0:
                    // An explicit name attribute moves to state 1, where its text is awaited.
                    if (("name" == ___local) && ("" == ___uri)) {
                        state = 1;
                        return;
                    }
                    break;
                case  4:
                    if (("detectionType" == ___local) && ("" == ___uri)) {
                        // The spawned PatternTypeImpl is appended as soon as its detectionType
                        // attribute starts, so list order follows the order of Pattern elements in
                        // the document.
                        PatternSetTypeImpl.this._getPattern().add(((PatternTypeImpl) spawnChildFromEnterAttribute((PatternTypeImpl.class), 5, ___uri, ___local, ___qname)));
                        return;
                    }
                    break;
                default:
                    break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        @Override
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (this.state) {
                    case  6:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case  2:
                        // Ending the name attribute in state 2, with its text already stored,
                        // moves on to state 3.
                        if (("name" == ___local) && ("" == ___uri)) {
                            state = 3;
                            return;
                        }
                        break;
                    case  4:
                        attIdx = context.getAttribute("", "detectionType");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    case  0:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(value);
                            continue;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        @Override
        public void handleText(String value)
                throws SAXException {
            try {
                switch (this.state) {
                    case  4:
                        // Text inside a Pattern is forwarded only if detectionType is still
                        // pending; in either case this handler returns without storing it.
                        int attIdx = context.getAttribute("", "detectionType");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().text(value);
                        }
                        return;
                    case  1:
                        // The name's text is stored, and state 2 then waits for the attribute to
                        // end.
                        state = 2;
                        eatText1(value);
                        return;
                    case  6:
                        revertToParentFromText(value);
                        return;
                    case 0:
                        int ___attIdx = context.getAttribute("", "name");
                        if (___attIdx >= 0) {
                            String ___value = context.eatAttribute(___attIdx);
                            state = 3;
                            eatText1(___value);
                            break;
                        }
                        break;
                    default:
                        break;
                }
            } catch (RuntimeException e) {
                // Runtime failures during text handling are reported together with the offending
                // text instead of propagating.
                handleUnexpectedTextException(value, e);
            }
        }
    }
}
