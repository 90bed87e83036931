/*
 * Maps an XML element with four attributes (allowNull, name, type and value) to and from this
 * object's string fields. serializeAttributes writes them in that fixed order, and the inner
 * Unmarshaller reads them in the same order as a state machine that stores each parsed value into
 * the outer object's fields. enterElement, leaveElement, enterAttribute, leaveAttribute and
 * handleText all advance one shared state counter. Whichever event arrives first therefore picks
 * up the remaining attributes, and at the final state control goes back to the parent handler.
 * createRawValidator lazily builds a grammar once, caches it in a static field, and reuses it for
 * every instance.
 */
package caldatro.xbrl.domain.template.metadata.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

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
import caldatro.xbrl.domain.template.metadata.src.ArgumentSelectorType;

/**
 * Implements the data interface together with the runtime contracts for unmarshalling,
 * serialization and validation; all four attribute values stay plain strings with no conversion to
 * other types.
 */
public class ArgumentSelectorTypeImpl implements ArgumentSelectorType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Filled from the "type" attribute with whitespace collapsed; serializeAttributes writes it
     * without a null check.
     */
    protected String _Type;
    /**
     * Filled from the "value" attribute with whitespace collapsed; left out of the output when
     * null.
     */
    protected String _Value;
    /**
     * Filled from the "name" attribute exactly as received, with no whitespace processing unlike
     * the other three; left out of the output when null.
     */
    protected String _Name;
    /**
     * Filled from the "allowNull" attribute with whitespace collapsed and kept as text rather than
     * parsed to a boolean; written without a null check.
     */
    protected String _AllowNull;
    /**
     * Ties this class to JAXBVersion by class reference; nothing in this class reads it.
     */
    public final static Class version = (caldatro.xbrl.domain.template.metadata.src.impl.JAXBVersion.class);

    /**
     * Static, so one deserialized grammar is shared by every instance once createRawValidator has
     * filled it.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the same class as getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (ArgumentSelectorType.class);
    }

    public String getType() {
        return _Type;
    }

    public void setType(String value) {
        _Type = value;
    }

    public String getValue() {
        return _Value;
    }

    public void setValue(String value) {
        _Value = value;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public String getAllowNull() {
        return _AllowNull;
    }

    public void setAllowNull(String value) {
        _AllowNull = value;
    }

    /**
     * The handler is an inner instance, so every attribute it parses is written into this object's
     * fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ArgumentSelectorTypeImpl.Unmarshaller(context);
    }

    /**
     * Empty because the element has no child content; all data travels in attributes.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * The order allowNull, name, type, value matches the Unmarshaller's state order. Each
     * conversion failure goes to Util.handlePrintConversionException, and endAttribute still runs
     * afterwards, so every startAttribute stays paired with its end.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        context.startAttribute("", "allowNull");
        try {
            context.text(_AllowNull, "AllowNull");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // name is optional, so a null value writes no attribute at all rather than an empty one.
        if (_Name!= null) {
            context.startAttribute("", "name");
            try {
                context.text(_Name, "Name");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.startAttribute("", "type");
        try {
            context.text(_Type, "Type");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        if (_Value!= null) {
            context.startAttribute("", "value");
            try {
                context.text(_Value, "Value");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Empty because all attributes are in the empty namespace and no child elements exist.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (ArgumentSelectorType.class);
    }

    /**
     * The grammar is built only on the first call, but each call wraps it in a new
     * REDocumentDeclaration, so validators share the grammar and keep separate state.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((
 ""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // States: 0-2 allowNull, 3-5 name, 6-8 type, 9-11 value, 12 done.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Lets a caller resume parsing partway through; startState is expected to be one of the
         * states 0 to 12.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The outer instance whose fields this handler fills.
         */
        public Object owner() {
            return (ArgumentSelectorTypeImpl.this);
        }

        /**
         * Drains attributes still held in the context, starting from the current state, and uses
         * continue to re-dispatch after each step. For example, with allowNull and type present
         * and no name or value, state 0 takes allowNull and moves to 3, then 3 moves to 6 without
         * a name, 6 takes type and moves to 9, and 9 moves to 12 without a value. At 12 the same
         * element event is handed back to the parent.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  12 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case  0 :
                        // A negative index means the attribute is absent from the context.
                        attIdx = context.getAttribute("", "allowNull");
                        if (attIdx >= 0) {
                            final String Aattribute = context.eatAttribute(attIdx);
                            // The state is set before the value is stored, so the next loop pass
                            // dispatches on the following attribute.
                            state = 3;
                            eatText4(Aattribute);
                            continue;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String Aattribute = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(Aattribute);
                            continue;
                        }
                        // name is optional, so when it is absent the machine simply moves on to
                        // type.
                        state = 6;
                        continue;
                    case  6 :
                        attIdx = context.getAttribute("", "type");
                        if (attIdx >= 0) {
                            final String Aattribute = context.eatAttribute(attIdx);
                            state = 9;
                            eatText1(Aattribute);
                            continue;
                        }
                        // type is required, so when it is absent the event falls through to the
                        // base handler.
                        break;
                    case  9 :
                        attIdx = context.getAttribute("", "value");
                        if (attIdx >= 0) {
                            final String Aattribute = context.eatAttribute(attIdx);
                            state = 12;
                            eatText3(Aattribute);
                            continue;
                        }
                        // value is optional; when it is absent the machine finishes at state 12.
                        state = 12;
                        continue;
                }
                // Reached when the allowNull or type attribute is absent in state 0 or 6, and from
                // mid-attribute states 1, 2, 4, 5, 7, 8, 10 and 11, which have no case here.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * Stores type after WhiteSpaceProcessor.collapse, which trims the ends and reduces
         * internal whitespace runs to one space, so "  a   b " becomes "a b". Any exception goes
         * to handleParseConversionException.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                _Type = ((String) WhiteSpaceProcessor.collapse(value));
                return ;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores name verbatim, so " a " keeps its spaces.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                _Name = ((String) value);
                return ;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapses whitespace exactly as for type before storing into _Value.
         */
        private void eatText3(final String value)
            throws SAXException
        {
            try {
                _Value = ((String) WhiteSpaceProcessor.collapse(value));
                return ;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapses whitespace before storing allowNull; "  true " becomes "true".
         */
        private void eatText4(final String value)
            throws SAXException
        {
            try {
                _AllowNull = ((String) WhiteSpaceProcessor.collapse(value));
                return ;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Uses the same draining as enterElement. When the element closes with no children, this
         * is where its attributes are picked up before the end event passes to the parent at state
         * 12.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  12 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  0 :
                        attIdx = context.getAttribute("", "allowNull");
                        if (attIdx >= 0) {
                            final String Aattribute = context.eatAttribute(attIdx);
                            state = 3;
                            eatText4(Aattribute);
                            continue;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String Aattribute = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(Aattribute);
                            continue;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        attIdx = context.getAttribute("", "type");
                        if (attIdx >= 0) {
                            final String Aattribute = context.eatAttribute(attIdx);
                            state = 9;
                            eatText1(Aattribute);
                            continue;
                        }
                        break;
                    case  9 :
                        attIdx = context.getAttribute("", "value");
                        if (attIdx >= 0) {
                            final String Aattribute = context.eatAttribute(attIdx);
                            state = 12;
                            eatText3(Aattribute);
                            continue;
                        }
                        state = 12;
                        continue;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Handles attributes delivered as separate events. A matching name in state 0, 3, 6 or 9
         * moves to 1, 4, 7 or 10 to await its text. A different name skips the optional slots:
         * state 3 receiving "type" moves to 6 and then matches, reaching 7.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  12 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    case  0 :
                        if (("allowNull" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return;
                        }
                        break;
                    case  3 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        if (("type" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return;
                        }
                        break;
                    case  9 :
                        if (("value" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return;
                        }
                        state = 12;
                        continue;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * States 2, 5, 8 and 11 close the attribute whose text was just read and move to the next
         * group's first state. States 0, 3, 6 and 9 drain from the context's attribute list as
         * enterElement does.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  12 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case  2 :
                        if (("allowNull" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return;
                        }
                        break;
                    case  0 :
                        attIdx = context.getAttribute("", "allowNull");
                        if (attIdx >= 0) {
                            final String Aattribute = context.eatAttribute(attIdx);
                            state = 3;
                            eatText4(Aattribute);
                            continue;
                        }
                        break;
                    case  5 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String Aattribute = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(Aattribute);
                            continue;
                        }
                        state = 6;
                        continue;
                    case  8 :
                        if (("type" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "type");
                        if (attIdx >= 0) {
                            final String Aattribute = context.eatAttribute(attIdx);
                            state = 9;
                            eatText1(Aattribute);
                            continue;
                        }
                        break;
                    case  11 :
                        if (("value" == ___local)&&("" == ___uri)) {
                            state = 12;
                            return;
                        }
                        break;
                    case  9 :
                        attIdx = context.getAttribute("", "value");
                        if (attIdx >= 0) {
                            final String Aattribute = context.eatAttribute(attIdx);
                            state = 12;
                            eatText3(Aattribute);
                            continue;
                        }
                        state = 12;
                        continue;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * In states 1, 4, 7 and 10 the text is the value of the attribute just entered; it is
         * stored and the state moves to 2, 5, 8 or 11 to await leaveAttribute. In states 0 and 6,
         * a missing required attribute makes the method return quietly instead of calling a base
         * handler.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                while (true) {
                    int attIdx;
                    switch (state) {
                        case  12 :
                            revertToParentFromText(value);
                            return;
                        case  3 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                final String Aattribute = context.eatAttribute(attIdx);
                                state = 6;
                                eatText2(Aattribute);
                                continue;
                            }
                            state = 6;
                            continue;
                        case  0 :
                            attIdx = context.getAttribute("", "allowNull");
                            if (attIdx >= 0) {
                                final String Aattribute = context.eatAttribute(attIdx);
                                state = 3;
                                eatText4(Aattribute);
                                continue;
                            }
                            return;
                        case  6 :
                            attIdx = context.getAttribute("", "type");
                            if (attIdx >= 0) {
                                final String Aattribute = context.eatAttribute(attIdx);
                                state = 9;
                                eatText1(Aattribute);
                                continue;
                            }
                            return;
                        case  7 :
                            // For example, state 7 receiving " num " stores "num" in _Type and
                            // waits in state 8 for the attribute to close.
                            state = 8;
                            eatText1(value);
                            return;
                        case  1 :
                            state = 2;
                            eatText4(value);
                            return;
                        case  10 :
                            state = 11;
                            eatText3(value);
                            return;
                        case  4 :
                            state = 5;
                            eatText2(value);
                            return;
                        case  9 :
                            attIdx = context.getAttribute("", "value");
                            if (attIdx >= 0) {
                                final String Aattribute = context.eatAttribute(attIdx);
                                state = 12;
                                eatText3(Aattribute);
                                continue;
                            }
                            state = 12;
                            continue;
                        // Covers states 2, 5, 8 and 11, where the value has already been read, so
                        // further text is ignored.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                // Any RuntimeException raised while dispatching is reported together with the text
                // that caused it.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
