/*
 * Holds three string values, assembly, logicalUri and type, and maps them to and from the
 * unqualified attributes of the same names. serializeAttributes writes the three attributes in
 * that order, and serializeBody writes no content. The inner Unmarshaller reads them back as a
 * state machine that accepts them in the same order: assembly, then logicalUri, then type. The
 * Unmarshaller writes straight into the enclosing object's fields, so it fills the instance that
 * created it through createUnmarshaller. createRawValidator supplies a validator built from a
 * grammar cached in a static field shared by every instance.
 */
package caldatro.xbrl.src.impl;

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
import caldatro.xbrl.src.ExtensionFunctionModuleType;

public class ExtensionFunctionModuleTypeImpl implements ExtensionFunctionModuleType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Value of the type attribute, stored exactly as read with no whitespace collapsing, unlike
     * the other two fields.
     */
    protected String _Type;
    /**
     * Value of the logicalUri attribute, whitespace-collapsed when unmarshalled.
     */
    protected String _LogicalUri;
    /**
     * Value of the assembly attribute, whitespace-collapsed when unmarshalled.
     */
    protected String _Assembly;
    public final static java.lang.Class version = (caldatro.xbrl.src.impl.JAXBVersion.class);

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return ExtensionFunctionModuleType.class;
    }

    public java.lang.String getType() {
        return _Type;
    }

    public void setType(java.lang.String value) {
        _Type = value;
    }

    public java.lang.String getLogicalUri() {
        return _LogicalUri;
    }

    public void setLogicalUri(java.lang.String value) {
        _LogicalUri = value;
    }

    public java.lang.String getAssembly() {
        return _Assembly;
    }

    public void setAssembly(java.lang.String value) {
        _Assembly = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so the values it reads land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ExtensionFunctionModuleTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes no element content, because every value of this type is written as an attribute.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Emits assembly, logicalUri and type in that order, each as an unqualified attribute. A
     * conversion failure on one value goes to Util.handlePrintConversionException. If that handler
     * returns, endAttribute still runs, which keeps the start/end pairing balanced and lets the
     * remaining attributes be written.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        context.startAttribute("", "assembly");
        try {
            context.text(((String) _Assembly), "Assembly");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "logicalUri");
        try {
            context.text(((String) _LogicalUri), "LogicalUri");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "type");
        try {
            context.text(((String) _Type), "Type");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
    }

    /**
     * Declares nothing, since all three attributes are in no namespace.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return ExtensionFunctionModuleType.class;
    }

    /**
     * Deserializes the grammar only on the first call and keeps it in the shared static
     * schemaFragment. Every call still wraps it in a fresh REDocumentDeclaration, so each
     * validator is a separate object over one shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Cached grammar, null until createRawValidator first runs.
     */
    private static Grammar schemaFragment;

    /**
     * Event-driven reader for the three attributes. States 0, 3 and 6 wait for assembly,
     * logicalUri and type respectively. States 1, 4 and 7 mean that attribute has been entered and
     * its text is expected. States 2, 5 and 8 mean its text is stored and the attribute end is
     * expected. State 9 means all three are read and further events go back to the parent handler.
     * For example, enterAttribute, handleText and leaveAttribute for assembly move the state from
     * 0 to 1 to 2 to 3.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Lets a caller resume at a chosen state; for example, 3 starts the handler already
         * expecting logicalUri.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, the object whose fields this handler fills.
         */
        public Object owner() {
            return ExtensionFunctionModuleTypeImpl.this;
        }

        /**
         * No state accepts an element, so before handing the event off, the handler first drains
         * any of the three attributes still held by the context, in order. Each one is eaten
         * directly, skipping the entered, text and leave states. With all three present, the state
         * goes from 0 to 3 to 6 to 9, and state 9 passes the same element event to the parent. If
         * an expected attribute is missing, the loop stops at that state and the event goes to the
         * base class.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // The continue statements re-run the switch at the new state, so several pending
            // attributes can be eaten in one call.
            while (true) {
                switch (state) {
                    case  0 :
                        {
                            int attIdx;
                            // A negative index means the context holds no assembly attribute, so
                            // the state stays at 0 and the loop ends.
                            if ((attIdx = context.getAttribute("", "assembly"))>= 0) {
                                final String v = context.eatAttribute(attIdx);
                                // The state is set before eatText2, so the machine has moved past
                                // assembly even if the conversion fails and its handler returns.
                                state = 3;
                                eatText2(v);
                                continue;
                            }
                            break;
                        }
                    case  6 :
                        {
                            int attIdx;
                            if ((attIdx = context.getAttribute("", "type"))>= 0) {
                                final String v = context.eatAttribute(attIdx);
                                state = 9;
                                eatText3(v);
                                continue;
                            }
                            break;
                        }
                    case  9 :
                        // All three attributes are done, so the event is handed back to the parent
                        // handler and the base class is not called.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case  3 :
                        {
                            int attIdx;
                            if ((attIdx = context.getAttribute("", "logicalUri"))>= 0) {
                                final String v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText1(v);
                                continue;
                            }
                            break;
                        }
                }
                // Reached only when no case consumed the event, for example in state 0 with no
                // assembly attribute pending.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * Stores logicalUri after collapsing whitespace, so "  a   b " becomes "a b". Any
         * exception from the conversion is passed to handleParseConversionException instead of
         * being thrown from here.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                _LogicalUri = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1, but stores into assembly.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                _Assembly = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores type verbatim, with no whitespace collapsing, so leading or trailing spaces in
         * the attribute are kept.
         */
        private void eatText3(final String value)
            throws SAXException
        {
            try {
                _Type = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Mirrors enterElement: pending attributes are drained in order first, and the element end
         * is returned to the parent only in state 9.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        {
                            int attIdx;
                            if ((attIdx = context.getAttribute("", "assembly"))>= 0) {
                                final String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText2(v);
                                continue;
                            }
                            break;
                        }
                    case  6 :
                        {
                            int attIdx;
                            if ((attIdx = context.getAttribute("", "type"))>= 0) {
                                final String v = context.eatAttribute(attIdx);
                                state = 9;
                                eatText3(v);
                                continue;
                            }
                            break;
                        }
                    case  9 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  3 :
                        {
                            int attIdx;
                            if ((attIdx = context.getAttribute("", "logicalUri"))>= 0) {
                                final String v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText1(v);
                                continue;
                            }
                            break;
                        }
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Accepts only the attribute expected in the current state, moving from 0 to 1, 3 to 4, or
         * 6 to 7. Unlike the other handlers, this one drains no pending attributes, so an
         * attribute arriving out of order falls to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    // Names are compared with ==, so a match requires the caller to pass the same
                    // String instances as these literals, as with interned names.
                    if (("assembly" == ___local)&&("" == ___uri)) {
                        state = 1;
                        return;
                    }
                    break;
                case  6 :
                    if (("type" == ___local)&&("" == ___uri)) {
                        state = 7;
                        return;
                    }
                    break;
                // States 1, 4 and 7 are already inside an attribute, so a nested attribute start
                // is not accepted and goes to the base class.
                case  1 :
                    // unexpected enterAttribute event.
                    break;
                case  9 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                case  3 :
                    if (("logicalUri" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return;
                    }
                    break;
                case  7 :
                    // unexpected enterAttribute event.
                    break;
                case  4 :
                    // unexpected enterAttribute event.
                    break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closes the attribute whose text was just read, moving from 2 to 3, 5 to 6, or 8 to 9. In
         * the waiting states 0, 3 and 6, it first drains pending attributes the same way
         * enterElement does.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        {
                            int attIdx;
                            if ((attIdx = context.getAttribute("", "assembly"))>= 0) {
                                final String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText2(v);
                                continue;
                            }
                            break;
                        }
                    case  6 :
                        {
                            int attIdx;
                            if ((attIdx = context.getAttribute("", "type"))>= 0) {
                                final String v = context.eatAttribute(attIdx);
                                state = 9;
                                eatText3(v);
                                continue;
                            }
                            break;
                        }
                    case  8 :
                        // In state 8, a leave event for any name other than type is not accepted
                        // and goes to the base class.
                        if (("type" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return;
                        }
                        // unexpected leaveAttribute event.
                        break;
                    case  2 :
                        if (("assembly" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return;
                        }
                        // unexpected leaveAttribute event.
                        break;
                    case  9 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case  3 :
                        {
                            int attIdx;
                            if ((attIdx = context.getAttribute("", "logicalUri"))>= 0) {
                                final String v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText1(v);
                                continue;
                            }
                            break;
                        }
                    case  5 :
                        if (("logicalUri" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return;
                        }
                        // unexpected leaveAttribute event.
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * In states 1, 4 and 7, the text is the value of the attribute just entered; it is stored,
         * and the state moves to 2, 5 or 8. In states 0, 3 and 6, pending attributes are drained
         * first. If the expected attribute is missing, the text is dropped by returning rather
         * than being passed on. In states 2, 5 and 8, no case matches, so the loop breaks and the
         * text is ignored as well.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  0 :
                            {
                                int attIdx;
                                if ((attIdx = context.getAttribute("", "assembly"))>= 0) {
                                    final String v = context.eatAttribute(attIdx);
                                    state = 3;
                                    eatText2(v);
                                    continue;
                                }
                                // Returning here, instead of breaking, discards the text without
                                // any further handling.
                                return;
                            }
                        case  1 :
                            state = 2;
                            eatText2(value);
                            return;
                        case  6 :
                            {
                                int attIdx;
                                if ((attIdx = context.getAttribute("", "type"))>= 0) {
                                    final String v = context.eatAttribute(attIdx);
                                    state = 9;
                                    eatText3(v);
                                    continue;
                                }
                                return;
                            }
                        case  7 :
                            state = 8;
                            eatText3(value);
                            return;
                        case  9 :
                            revertToParentFromText(value);
                            return;
                        case  3 :
                            {
                                int attIdx;
                                if ((attIdx = context.getAttribute("", "logicalUri"))>= 0) {
                                    final String v = context.eatAttribute(attIdx);
                                    state = 6;
                                    eatText1(v);
                                    continue;
                                }
                                return;
                            }
                        case  4 :
                            state = 5;
                            eatText1(value);
                            return;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                // Any runtime exception raised while handling the text is reported together with
                // the text value that caused it.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
