/*
 * Binds an XML element with three attributes, assembly, logicalUri and type, to three string
 * fields that the getters and setters expose. Writing goes through serializeAttributes, which
 * emits the three attributes and no body content. Reading goes through the inner Unmarshaller that
 * createUnmarshaller returns. It is a state machine whose state field moves from 0 to 9 as each
 * attribute is taken, and each SAX callback first consumes any attribute still pending for the
 * current state before doing its own work. Once state 9 is reached, further events go back to the
 * parent handler.
 */
package caldatro.xbrl.src.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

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
import caldatro.xbrl.src.NodeWrapperType;

public class NodeWrapperTypeImpl implements NodeWrapperType, JAXBObject , UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Filled from the type attribute. Unlike the other two fields, unmarshalling stores this value
     * exactly as read, without collapsing whitespace.
     */
    protected String _Type;
    /**
     * Filled from the logicalUri attribute after whitespace collapsing.
     */
    protected String _LogicalUri;
    /**
     * Filled from the assembly attribute after whitespace collapsing.
     */
    protected String _Assembly;
    public final static Class version = (JAXBVersion.class);

    /**
     * Grammar shared by all instances of the class. It stays null until the first
     * createRawValidator call builds it, and later calls reuse it.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (NodeWrapperType.class);
    }

    public String getType() {
        return _Type;
    }

    public void setType(String value) {
        _Type = value;
    }

    public String getLogicalUri() {
        return _LogicalUri;
    }

    public void setLogicalUri(String value) {
        _LogicalUri = value;
    }

    public String getAssembly() {
        return _Assembly;
    }

    public void setAssembly(String value) {
        _Assembly = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Each call returns a fresh handler bound to this instance, so parsed values are written
        // into this object's fields.
        return new NodeWrapperTypeImpl.Unmarshaller(context);
    }

    /**
     * The element carries only attributes, so no child content is written.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // The attributes are written in the order assembly, logicalUri, type, which is the order
        // the Unmarshaller consumes them. If converting a value throws, the exception goes to Util
        // and endAttribute still runs, so start and end calls stay paired.
        context.startAttribute("", "assembly");
        try {
            context.text(_Assembly, "Assembly");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "logicalUri");
        try {
            context.text(_LogicalUri, "LogicalUri");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "type");
        try {
            context.text(_Type, "Type");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (NodeWrapperType.class);
    }

    public DocumentDeclaration createRawValidator() {
        // Lazy initialisation means the grammar is built only once. Each call after that still
        // wraps the cached grammar in a new declaration object.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // Reads the assembly, logicalUri and type attributes in that order.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Lets a caller resume at a given state instead of the one the public constructor leaves.
         * For example, 3 starts the machine at logicalUri and skips assembly.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            // Returns the enclosing instance, which is where the eatText methods store the parsed
            // values.
            return (NodeWrapperTypeImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                // States 0, 3 and 6 wait for assembly, logicalUri and type respectively. States 1,
                // 4 and 7 are inside that attribute awaiting its text, and 2, 5 and 8 await its
                // close. State 9 means all three are done.
                switch (state) {
                    case  0  :
                        // A non-negative index means the attribute is present on the current
                        // element. It is consumed and stored and the state advances. Then continue
                        // re-runs the switch, so the next attribute is tried within the same call.
                        attIdx = context.getAttribute("", "assembly");
                        if (attIdx >= 0) {
                            outer : while (true) {
                                String v = (context.eatAttribute(attIdx));
                                state = 3;
                                eatText2(v);
                                break;
                            }
                            continue;
                        }
                        break;
                    case  9 :
                        // All three attributes have been read, so this element's handling is
                        // finished and the event belongs to the parent.
                        super.revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  3 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            outer : while (true) {
                                String v = (context.eatAttribute(attIdx));
                                state = 6;
                                eatText3(v);
                                break;
                            }
                            continue;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "type");
                        if (attIdx >= 0) {
                            outer : while (true) {
                                String v = (context.eatAttribute(attIdx));
                                state = 9;
                                eatText1(v);
                                break;
                            }
                            continue;
                        }
                        break;
                }
                // Reached when the current state has no attribute available to take. The event is
                // passed to the base class without being handled here.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Type = value;
            } catch (Exception e) {
                // Conversion failures are reported through the base class rather than thrown
                // straight out of the event method.
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                // Collapsing trims the ends and turns each run of whitespace into one space, so "
                // a   b " is stored as "a b".
                _Assembly = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
            throws SAXException
        {
            try {
                _LogicalUri = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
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
                    // An empty element with all three attributes arrives here first in state 0.
                    // The loop takes assembly (state 3), logicalUri (state 6) and type (state 9),
                    // then case 9 returns control to the parent.
                    case  0  :
                        attIdx = context.getAttribute("", "assembly");
                        if (attIdx >= 0) {
                            outer : while (true) {
                                String v = (context.eatAttribute(attIdx));
                                state = 3;
                                eatText2(v);
                                break;
                            }
                            continue;
                        }
                        break;
                    case  9 :
                        // The element is closing after all attributes were taken, so its end event
                        // is handed back to the parent handler.
                        super.revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  3 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            outer : while (true) {
                                String v = (context.eatAttribute(attIdx));
                                state = 6;
                                eatText3(v);
                                break;
                            }
                            continue;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "type");
                        if (attIdx >= 0) {
                            outer : while (true) {
                                String v = (context.eatAttribute(attIdx));
                                state = 9;
                                eatText1(v);
                                break;
                            }
                            continue;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // This path handles attributes delivered as separate events rather than taken from the
            // context. A matching name moves 0 to 1, 3 to 4 or 6 to 7, and the attribute's text
            // then arrives through handleText.
            switch (state) {
                case  0  :
                    // The name must match the attribute expected by the current state. For
                    // example, a type attribute seen in state 0 does not match and goes to the
                    // base class.
                    if (("assembly" == ___local)&&("" == ___uri)) {
                        state = 1;
                        return ;
                    }
                    break;
                case  9 :
                    super.revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                case  3 :
                    if (("logicalUri" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  6 :
                    if (("type" == ___local)&&("" == ___uri)) {
                        state = 7;
                        return ;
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
                    case  0  :
                        // An attribute may still be waiting in the context when a leave event
                        // arrives, so it is consumed here before the event itself is examined.
                        attIdx = context.getAttribute("", "assembly");
                        if (attIdx >= 0) {
                            outer : while (true) {
                                String v = (context.eatAttribute(attIdx));
                                state = 3;
                                eatText2(v);
                                break;
                            }
                            continue;
                        }
                        break;
                    // Closing the assembly attribute after its text was stored in state 1
                    // completes it and moves on to wait for logicalUri.
                    case  2 :
                        if (("assembly" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  9 :
                        super.revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  3 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            outer : while (true) {
                                String v = (context.eatAttribute(attIdx));
                                state = 6;
                                eatText3(v);
                                break;
                            }
                            continue;
                        }
                        break;
                    case  5 :
                        // Closing logicalUri moves to state 6, where type is expected next.
                        if (("logicalUri" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "type");
                        if (attIdx >= 0) {
                            outer : while (true) {
                                String v = (context.eatAttribute(attIdx));
                                state = 9;
                                eatText1(v);
                                break;
                            }
                            continue;
                        }
                        break;
                    case  8 :
                        // Closing type finishes all three attributes. From state 9, later events
                        // revert to the parent.
                        if (("type" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return ;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  0  :
                            // As in the other callbacks, pending attributes in the context are
                            // consumed first. If none is present in state 0, the text is dropped
                            // by the return below.
                            attIdx = context.getAttribute("", "assembly");
                            if (attIdx >= 0) {
                                outer : while (true) {
                                    String v = (context.eatAttribute(attIdx));
                                    state = 3;
                                    eatText2(v);
                                    break outer;
                                }
                                continue;
                            }
                            return ;
                        case  1 :
                            // In state 1 the text is the assembly attribute's value. It is stored,
                            // and state 2 waits for the attribute to close.
                            outer : while (true) {
                                state = 2;
                                eatText2(value);
                                break outer;
                            }
                            return ;
                        case  9 :
                            super.revertToParentFromText(value);
                            return ;
                        case  3 :
                            attIdx = context.getAttribute("", "logicalUri");
                            if (attIdx >= 0) {
                                outer : while (true) {
                                    String v = (context.eatAttribute(attIdx));
                                    state = 6;
                                    eatText3(v);
                                    break outer;
                                }
                                continue;
                            }
                            return ;
                        case  4 :
                            // The text is the logicalUri value. State 5 then waits for
                            // leaveAttribute to reach state 6.
                            outer : while (true) {
                                state = 5;
                                eatText3(value);
                                break outer;
                            }
                            return ;
                        case  6 :
                            attIdx = context.getAttribute("", "type");
                            if (attIdx >= 0) {
                                outer : while (true) {
                                    String v = (context.eatAttribute(attIdx));
                                    state = 9;
                                    eatText1(v);
                                    break outer;
                                }
                                continue;
                            }
                            return ;
                        case  7 :
                            // The text is the type value, stored without whitespace collapsing.
                            // State 8 waits for the attribute to close.
                            outer : while (true) {
                                state = 8;
                                eatText1(value);
                                break outer;
                            }
                            return ;
                        // States 2, 5 and 8 expect only an attribute close, so any text arriving
                        // there is ignored.
                        default :
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures from any step above, including conversion inside the eatText
                // methods, are reported together with the text that was being processed.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
