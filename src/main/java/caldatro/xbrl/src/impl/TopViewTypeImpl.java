/*
 * Maps one boolean, carried in an unqualified "value" attribute, between an XML element and a
 * TopViewType object. The value is set either through setValue or by the inner Unmarshaller, which
 * runs SAX events through a small state machine and writes the parsed boolean into the same _Value
 * and has_Value fields. serializeAttributes writes the boolean back out as the "value" attribute,
 * while serializeBody and serializeURIs only report when it was never set. createRawValidator
 * wraps a grammar that is cached in a static field on first use.
 */
package caldatro.xbrl.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.serializer.Util;
import com.sun.xml.bind.validator.SchemaDeserializer;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer;
import caldatro.xbrl.src.TopViewType;

@SuppressWarnings("all")
public class TopViewTypeImpl implements TopViewType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Holds the boolean; it stays false until setValue or a successful parse assigns it.
     */
    protected boolean _Value;
    /**
     * Records whether _Value was ever assigned, so serialization can tell an unset false from a
     * real one; setValue and eatValue set it and nothing here clears it.
     */
    protected boolean has_Value;
    public final static Class version = (JAXBVersion.class);
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return TopViewType.class;
    }

    public boolean isValue() {
        return _Value;
    }

    public void setValue(boolean value) {
        _Value = value;
        has_Value = true;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new TopViewTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The element has no content of its own, so the only work here is flagging the missing
        // value.
        if (!has_Value) {
            context.reportError(Util.createMissingObjectError(this, "Value"));
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // After the error is reported, the attribute is still written below with whatever _Value
        // holds, which is false if it was never set.
        if (!has_Value) {
            context.reportError(Util.createMissingObjectError(this, "Value"));
        }
        context.startAttribute("", "value");
        try {
            // printBoolean gives the lexical form, for example true becomes "true"; a failure goes
            // to the shared print-conversion handler and the attribute is still closed afterwards.
            context.text(DatatypeConverter.printBoolean(_Value), "Value");
        } catch (Exception e) {
            caldatro.xbrl.common.jaxb.runtime.src.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        if (!has_Value) {
            context.reportError(Util.createMissingObjectError(this, "Value"));
        }
    }

    public Class getPrimaryInterface() {
        return TopViewType.class;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is shared by every instance and is deserialized only while the static field
        // is still null; each call still builds a new REDocumentDeclaration around it.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 = waiting for the "value" attribute, 1 = inside the attribute,
     * 2 = attribute text read, 3 = done.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume the machine at a given state; the state is assigned after the
         * delegating constructor so it replaces the starting one.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Points the handler back at the enclosing object whose fields it fills.
         */
        public Object owner() {
            return (TopViewTypeImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                case 3:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;

                // If the element starts while still waiting, the "value" attribute is looked up in
                // the context's attribute set; when found it is consumed, the state jumps to 3,
                // and the loop runs again so case 3 hands the same event back to the parent
                // handler.
                case 0:
                    attIdx = context.getAttribute("", "value");
                    if (attIdx >= 0) {
                        final String value = context.eatAttribute(attIdx);
                        state = 3;
                        eatValue(value);
                        continue;
                    }
                    break;
                }
                // Reached when no "value" attribute was found or the state is 1 or 2; the base
                // class decides what the event means.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        private void eatValue(String value)
            throws SAXException
        {
            try {
                // Whitespace is collapsed before parsing, so " true " becomes "true" and yields
                // true; if parsing throws, has_Value keeps its old value and the exception goes to
                // handleParseConversionException.
                _Value = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_Value = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                case 3:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;

                // Same lookup as in enterElement: a "value" attribute still unread when the
                // element closes is consumed now, and the loop then passes the event to the parent
                // in state 3.
                case 0:
                    attIdx = context.getAttribute("", "value");
                    if (attIdx >= 0) {
                        final String value = context.eatAttribute(attIdx);
                        state = 3;
                        eatValue(value);
                        continue;
                    }
                    break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
            default:
                break;

            case 3:
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return;

            case 0:
                // Only the "value" attribute with an empty namespace moves the machine to state 1,
                // where the next text event is read as its content.
                if (("value" == ___local) && ("" == ___uri)) {
                    state = 1;
                    return;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                case 3:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;

                // Closing the "value" attribute after its text was read finishes the object; any
                // other attribute closing in this state goes to the base class.
                case 2:
                    if (("value" == ___local) && ("" == ___uri)) {
                        state = 3;
                        return;
                    }
                    break;

                // As in the element callbacks, a pending "value" attribute is consumed here before
                // the event is passed on.
                case 0:
                    attIdx = context.getAttribute("", "value");
                    if (attIdx >= 0) {
                        final String value = context.eatAttribute(attIdx);
                        state = 3;
                        eatValue(value);
                        continue;
                    }
                    break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                    // Text inside the "value" attribute is parsed at once, and state 2 then waits
                    // for that attribute to close.
                    case 1:
                        state = 2;
                        eatValue(value);
                        return;

                    case 3:
                        revertToParentFromText(value);
                        return;

                    // Text that arrives while still waiting first consumes any pending "value"
                    // attribute and retries; without one the text is dropped without calling the
                    // base class.
                    case 0:
                        attIdx = context.getAttribute("", "value");
                        if (attIdx >= 0) {
                            final String attValue = context.eatAttribute(attIdx);
                            state = 3;
                            eatValue(attValue);
                            continue;
                        }
                        return;

                    // In state 2 any further text is ignored.
                    default:
                        return;
                    }
                }
            } catch (RuntimeException e) {
                // A runtime failure while handling text is reported through
                // handleUnexpectedTextException rather than thrown to the caller.
                handleUnexpectedTextException(value, e);
                return;
            }
        }
    }

}
