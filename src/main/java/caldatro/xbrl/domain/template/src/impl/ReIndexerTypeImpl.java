/*
 * Maps one XML element's four unqualified attributes (force, order, source and sourceHint) to and
 * from an object through the JAXB 1.0 runtime interfaces it implements. Parsing runs through the
 * inner Unmarshaller, a state machine that fills the enclosing object's fields in the fixed order
 * force, order, source, sourceHint. Each attribute is taken either from the context's attribute
 * list or from separate enter/text/leave attribute events. Serialization writes the same fields
 * back as attributes in that order and writes no body content. Validation wraps a schema grammar
 * that is deserialized once and cached for all instances.
 */
package caldatro.xbrl.domain.template.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.DatatypeConverterImpl;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.math.BigInteger;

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
import caldatro.xbrl.domain.template.src.ReIndexerType;

public class ReIndexerTypeImpl implements ReIndexerType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {


    /**
     * Null means the order attribute was never set or parsed; getOrder then reports zero, while
     * serializeAttributes writes nothing for it.
     */
    protected BigInteger _Order;
    /**
     * Stored exactly as read, with no whitespace processing, unlike _Source and _Order.
     */
    protected String _Force;
    /**
     * Stored exactly as read, with no whitespace processing; omitted from output when null.
     */
    protected String _SourceHint;
    /**
     * Holds the whitespace-collapsed value; it is the only attribute serializeAttributes writes
     * even when the field is null.
     */
    protected String _Source;

    /**
     * Exposes the JAXBVersion class object as a public constant of this class.
     */
    public final static Class version = (JAXBVersion.class);

    /**
     * Shared by every instance and filled lazily by createRawValidator, so the grammar is built at
     * most once per class loader in single-threaded use.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (ReIndexerType.class);
    }


    public BigInteger getOrder() {
        // An absent order reads as zero: the literal "0" goes through installHook, which installs
        // the runtime's converter and returns the string unchanged, and parseInteger then yields
        // BigInteger zero; the field itself stays null.
        if (_Order == null) {
            // default value used when the attribute is absent
            return DatatypeConverter.parseInteger(DatatypeConverterImpl.installHook("0"));
        } else {
            return _Order;
        }
    }


    public void setOrder(BigInteger value) {
        _Order = value;
    }


    public String getForce() {
        return _Force;
    }


    public void setForce(String value) {
        _Force = value;
    }


    public String getSourceHint() {
        return _SourceHint;
    }


    public void setSourceHint(String value) {
        _SourceHint = value;
    }


    public String getSource() {
        return _Source;
    }


    public void setSource(String value) {
        _Source = value;
    }


    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ReIndexerTypeImpl.Unmarshaller(context);
    }

    /**
     * The element carries only attributes, so there is no child content or text to write.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Attributes are written in the order force, order, source, sourceHint, matching the order in
     * which the Unmarshaller consumes them; any conversion failure goes to
     * Util.handlePrintConversionException and the attribute is still closed with endAttribute.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (_Force!= null) {
            context.startAttribute("", "force");
            try {
                context.text(_Force, "Force");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_Order!= null) {
            context.startAttribute("", "order");
            try {
                context.text(DatatypeConverter.printInteger(_Order), "Order");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Unlike the other three, source has no null check and is always started, written and
        // ended.
        context.startAttribute("", "source");
        try {
            context.text(_Source, "Source");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        if (_SourceHint!= null) {
            context.startAttribute("", "sourceHint");
            try {
                context.text(_SourceHint, "SourceHint");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * All four attributes are in the empty namespace, so no namespace URIs are declared here.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (ReIndexerType.class);
    }

    /**
     * The first call deserializes the grammar into the static field; every call, including the
     * first, wraps that same grammar in a fresh REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Parses this element's attributes into the enclosing instance. Even states 0, 3, 6 and 9 wait
     * for force, order, source and sourceHint in turn, the next two states of each step mark being
     * inside that attribute before and after its text, and state 12 means all attributes are done.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Starts the machine at a chosen state instead of the initial one set by the superclass.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Parsed values are written into this enclosing instance, which is what owner returns.
         */
        public Object owner() {
            return (ReIndexerTypeImpl.this);
        }

        /**
         * On a child or following element, first drains any attributes still held by the context.
         * With only source="a" present, the trace is: state 0 finds no force and moves to 3, finds
         * no order and moves to 6, eats source into _Source and moves to 9, finds no sourceHint
         * and moves to 12, and state 12 hands the event to revertToParentFromEnterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            String v;
            while (true) {
                switch (state) {
                    case  12:
                        // Every attribute step is finished, so this element's part ends and the
                        // event is passed on through the inherited revert method.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  0:
                        attIdx = context.getAttribute("", "force");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2(v);
                            continue;
                        }
                        state = 3;
                        continue;
                    case  3:
                        attIdx = context.getAttribute("", "order");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3(v);
                            continue;
                        }
                        state = 6;
                        continue;
                    case  6:
                        attIdx = context.getAttribute("", "source");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText1(v);
                            continue;
                        }
                        // Source is the only attribute without a fallback state, so a missing
                        // source stops the loop and the event goes to the superclass handler.
                        break;
                    case  9:
                        attIdx = context.getAttribute("", "sourceHint");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            state = 12;
                            eatText4(v);
                            continue;
                        }
                        state = 12;
                        continue;
                }
                break;
            }
            // Reached only when the current state has no rule for this event, that is, source is
            // missing or the state is one of the inside-attribute states.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Closes an attribute that arrived as separate events. States 2, 5, 8 and 11 accept only
         * the matching attribute name and move on to the next waiting state; the waiting states
         * first drain context attributes exactly as enterElement does.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String v;
            while (true) {
                switch (state) {
                    case  0:
                        attIdx = context.getAttribute("", "force");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2(v);
                            continue;
                        }
                        state = 3;
                        continue;
                    case  2:
                        // The names are compared with == rather than equals, so a match depends on
                        // the parser passing the same interned String instances as these literals.
                        if (("force" == ___local)&&(("" == ___uri))) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  3:
                        attIdx = context.getAttribute("", "order");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3(v);
                            continue;
                        }
                        state = 6;
                        continue;
                    case  5:
                        if (("order" == ___local)&&(("" == ___uri))) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  6:
                        attIdx = context.getAttribute("", "source");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText1(v);
                            continue;
                        }
                        break;
                    case  8:
                        if (("source" == ___local)&&(("" == ___uri))) {
                            state = 9;
                            return ;
                        }
                        break;
                    case  9:
                        attIdx = context.getAttribute("", "sourceHint");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            state = 12;
                            eatText4(v);
                            continue;
                        }
                        state = 12;
                        continue;
                    case  11:
                        if (("sourceHint" == ___local)&&(("" == ___uri))) {
                            state = 12;
                            return ;
                        }
                        break;
                    case  12:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Stores source after whitespace collapse, so "  a   b " becomes "a b"; any exception is
         * routed to handleParseConversionException instead of propagating.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
            	ReIndexerTypeImpl.this._Source= WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Starts an attribute event. A matching name moves the machine to that attribute's inside
         * state (1, 4, 7 or 10) so handleText can take its value. A different name skips the
         * optional attribute by trying the next waiting state.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  3:
                        if (("order" == ___local)&&(("" == ___uri))) {
                            state = 4;
                            return ;
                        }
                        // Order is optional, so a different attribute name falls through to the
                        // source step instead of failing.
                        state = 6;
                        continue;
                    case  6:
                        if (("source" == ___local)&&(("" == ___uri))) {
                            state = 7;
                            return ;
                        }
                        // Source is required, so any other attribute name at this point is not
                        // skipped and reaches the superclass handler.
                        break;
                    case  0:
                        if (("force" == ___local)&&(("" == ___uri))) {
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  9:
                        if (("sourceHint" == ___local)&&(("" == ___uri))) {
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue;
                    case  12:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Stores force verbatim; only the exception route to handleParseConversionException makes
         * it differ from a plain assignment.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
            	ReIndexerTypeImpl.this._Force= (value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same draining sequence as enterElement, for when the element closes with no child
         * elements: leftover context attributes are consumed in order before the parent is resumed
         * at state 12.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String v;
            while (true) {
                switch (state) {
                    case  12:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  0:
                        attIdx = context.getAttribute("", "force");
                        if (attIdx>= 0) {
                            v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2(v);
                            continue;
                        }
                        state = 3;
                        continue;
                    case  3:
                        attIdx = context.getAttribute("", "order");
                        if (attIdx>= 0) {
                            v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3(v);
                            continue;
                        }
                        state = 6;
                        continue;
                    case  6:
                        attIdx = context.getAttribute("", "source");
                        if (attIdx>= 0) {
                            v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText1(v);
                            continue;
                        }
                        break;
                    case  9:
                        attIdx = context.getAttribute("", "sourceHint");
                        if (attIdx>= 0) {
                            v = context.eatAttribute(attIdx);
                            state = 12;
                            eatText4(v);
                            continue;
                        }
                        state = 12;
                        continue;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Collapses whitespace and then parses an xs:integer, so " 42 " gives BigInteger 42; text
         * that does not parse goes to handleParseConversionException and leaves _Order unchanged.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
            	ReIndexerTypeImpl.this._Order= DatatypeConverter.parseInteger(WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Inside-attribute states 1, 4, 7 and 10 take the text as that attribute's value and
         * advance. The waiting states first drain context attributes, and the states after a value
         * has been taken ignore further text.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                String v;
                while (true) {
                    switch (state) {
                        case  12:
                            revertToParentFromText(value);
                            return ;
                        case  1:
                            state = 2;
                            eatText2(value);
                            return ;
                        case  7:
                            state = 8;
                            eatText1(value);
                            return ;
                        // Text after order's value has been taken is ignored until leaveAttribute
                        // closes the attribute.
                        case  5:
                            return ;
                        case  0:
                            attIdx = context.getAttribute("", "force");
                            if (attIdx>= 0) {
                                v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText2(v);
                                continue;
                            }
                            state = 3;
                            continue;
                        case  3:
                            attIdx = context.getAttribute("", "order");
                            if (attIdx>= 0) {
                                v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText3(v);
                                continue;
                            }
                            state = 6;
                            continue;
                        case  4:
                            state = 5;
                            eatText3(value);
                            return ;
                        // Text after force's value has been taken is ignored until leaveAttribute
                        // closes the attribute.
                        case  2:
                            return ;
                        case  10:
                            state = 11;
                            eatText4(value);
                            return ;
                        case  6:
                            attIdx = context.getAttribute("", "source");
                            if (attIdx>= 0) {
                                v = context.eatAttribute(attIdx);
                                state = 9;
                                eatText1(v);
                                continue;
                            }
                            // With no source attribute available, the text is dropped here rather
                            // than passed to the superclass, which differs from the other event
                            // methods.
                            return ;
                        case  8:
                            return ;
                        case  9:
                            attIdx = context.getAttribute("", "sourceHint");
                            if (attIdx>= 0) {
                                v = context.eatAttribute(attIdx);
                                state = 12;
                                eatText4(v);
                                continue;
                            }
                            state = 12;
                            continue;
                        case  11:
                            return ;
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // Any runtime failure while handling text, including one from the inherited revert
                // method, is passed with the text to handleUnexpectedTextException.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores sourceHint verbatim with no whitespace collapse; the same exception route as the
         * other value setters applies.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
            	ReIndexerTypeImpl.this._SourceHint= (value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
