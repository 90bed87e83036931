/*
 * Maps one XML element that carries three unqualified attributes, logicalUri, namespace and
 * physicalUri, to three string fields and back. Reading goes through the inner Unmarshaller, a
 * state machine driven by callbacks from an UnmarshallingContext. It takes the attributes strictly
 * in that order, whitespace-collapses each value into the enclosing object's field, and after the
 * third hands control back to the parent handler. Writing goes through serializeAttributes, which
 * emits the same three attributes in the same order, and the element has no body.
 * createRawValidator builds a validator from a grammar that is cached once in a static field
 * shared by all instances.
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
import caldatro.xbrl.src.SchemaLocationResolutionType;

/**
 * <p>Binding of a schema location resolution entry, carried in the
 * logicalUri, namespace and physicalUri attributes.
 */
public class SchemaLocationResolutionTypeImpl implements SchemaLocationResolutionType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Holds the namespace attribute value; when unmarshalled it has already been
     * whitespace-collapsed by eatText3.
     */
    protected String _Namespace;
    /**
     * Holds the physicalUri attribute value, collapsed by eatText1 when unmarshalled.
     */
    protected String _PhysicalUri;
    /**
     * Holds the logicalUri attribute value, collapsed by eatText2 when unmarshalled.
     */
    protected String _LogicalUri;

    public final static Class version = JAXBVersion.class;

    /**
     * Built on the first createRawValidator call and reused by every later call, across all
     * instances of this class.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return SchemaLocationResolutionType.class;
    }

    /**
     * 
     * @return
     *     returns String
     */
    public String getNamespace() {
        return _Namespace;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNamespace(String value) {
        _Namespace = value;
    }

    /**
     * 
     * @return
     *     returns String
     */
    public String getPhysicalUri() {
        return _PhysicalUri;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPhysicalUri(String value) {
        _PhysicalUri = value;
    }

    /**
     * 
     * @return
     *     returns String
     */
    public String getLogicalUri() {
        return _LogicalUri;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLogicalUri(String value) {
        _LogicalUri = value;
    }

    /**
     * Each call returns a fresh handler starting in state 0 that writes straight into this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes nothing, because all three values travel as attributes and the element has no
     * content.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // Attributes are written in the same order the Unmarshaller expects them: logicalUri, then
        // namespace, then physicalUri.
        context.startAttribute("", "logicalUri");
        try {
            context.text(_LogicalUri, "LogicalUri");
        } catch (Exception e) {
            // A failed conversion is reported through Util; if that returns normally, endAttribute
            // below still runs, so each startAttribute stays paired.
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "namespace");
        try {
            context.text(_Namespace, "Namespace");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "physicalUri");
        try {
            context.text(_PhysicalUri, "PhysicalUri");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
    }

    /**
     * Declares no namespace URIs, since every attribute written above uses the empty namespace.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (SchemaLocationResolutionType.class);
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized once and then reused, but each call still wraps it in a new
        // REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States come in triples per attribute: 0, 3 and 6 wait for logicalUri, namespace and
     * physicalUri; 1, 4 and 7 mean that attribute was entered and its text is awaited; 2, 5 and 8
     * mean the text was stored and the matching leaveAttribute is awaited; 9 means all three are
     * read. A value can arrive as an enterAttribute, handleText, leaveAttribute sequence, or be
     * pulled from the context's pending attributes with getAttribute and eatAttribute inside the
     * other callbacks.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Lets a handler resume partway; for example startState 6 reads only physicalUri and then
         * finishes.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, the object whose fields the eatText methods set.
         */
        public Object owner() {
            return SchemaLocationResolutionTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // The loop lets one callback consume several pending attributes: with all three
            // pending, states 0, 3 and 6 each eat one and continue, reaching 9, which then reverts
            // to the parent with this same element event.
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            String attValue = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2(attValue);
                            continue;
                        }
                        // No matching attribute is pending, so the event falls through to the base
                        // handler below.
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "namespace");
                        if (attIdx >= 0) {
                            String attValue = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3(attValue);
                            continue;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "physicalUri");
                        if (attIdx >= 0) {
                            String attValue = context.eatAttribute(attIdx);
                            state = 9;
                            eatText1(attValue);
                            continue;
                        }
                        break;
                    case  9 :
                        // All three attributes are read, so the element event belongs to the
                        // parent and is passed back rather than handled here.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }// end of while-block
        }

        /**
         * Stores physicalUri after whitespace collapse, so "  a\tb  " becomes "a b"; a conversion
         * failure goes to handleParseConversionException instead of escaping directly.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                SchemaLocationResolutionTypeImpl.this._PhysicalUri = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1 but for logicalUri, the first attribute in the sequence.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                SchemaLocationResolutionTypeImpl.this._LogicalUri = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1 but for namespace, the second attribute in the sequence.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                SchemaLocationResolutionTypeImpl.this._Namespace = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Mirrors enterElement: pending attributes are still drained in order before the end tag
         * is passed to the base handler or back to the parent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            String attValue = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2(attValue);
                            continue;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "namespace");
                        if (attIdx >= 0) {
                            String attValue = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3(attValue);
                            continue;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "physicalUri");
                        if (attIdx >= 0) {
                            String attValue = context.eatAttribute(attIdx);
                            state = 9;
                            eatText1(attValue);
                            continue;
                        }
                        break;
                    case  9 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }// end of while-block
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Only the attribute expected in the current state is accepted, moving to its
            // text-awaiting state; there is no loop, so a physicalUri arriving in state 0 is not
            // taken and goes to the base handler.
            switch (state) {
                case  0 :
                    if (("logicalUri" == ___local)&&("" == ___uri)) {
                        state = 1;
                        return;
                    }
                    break;
                case  3 :
                    if (("namespace" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return;
                    }
                    break;
                case  6 :
                    if (("physicalUri" == ___local)&&("" == ___uri)) {
                        state = 7;
                        return;
                    }
                    break;
                case  9 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Handles two cases: closing the attribute whose text was just stored (states 2, 5, 8)
         * and, in states 0, 3 and 6, draining pending attributes as the other callbacks do.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "logicalUri");
                        if (attIdx >= 0) {
                            String attValue = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2(attValue);
                            continue;
                        }
                        break;
                    case  2 :
                        // Closing logicalUri after its text was stored moves on to expecting
                        // namespace; a leaveAttribute for any other name falls to the base
                        // handler.
                        if (("logicalUri" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "namespace");
                        if (attIdx >= 0) {
                            String attValue = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3(attValue);
                            continue;
                        }
                        break;
                    case  5 :
                        // Closing namespace moves on to expecting physicalUri.
                        if (("namespace" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "physicalUri");
                        if (attIdx >= 0) {
                            String attValue = context.eatAttribute(attIdx);
                            state = 9;
                            eatText1(attValue);
                            continue;
                        }
                        break;
                    case  8 :
                        // Closing physicalUri completes the sequence, so the next event reverts to
                        // the parent.
                        if (("physicalUri" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return;
                        }
                        break;
                    case  9 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }// end of while-block
        }

        /**
         * Text in states 1, 4 and 7 is the value of the attribute just entered and is stored
         * before moving to the matching close-awaiting state.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  0 :
                            int attIdx = context.getAttribute("", "logicalUri");
                            if (attIdx >= 0) {
                                String attValue = context.eatAttribute(attIdx);
                                state = 3;
                                eatText2(attValue);
                                continue;
                            }
                            // Unlike the other callbacks, text with no pending logicalUri returns
                            // here instead of going to the base handler, so it is dropped.
                            return;
                        case  1 :
                            state = 2;
                            eatText2(value);
                            return;
                        case  3 :
                            attIdx = context.getAttribute("", "namespace");
                            if (attIdx >= 0) {
                                String attValue = context.eatAttribute(attIdx);
                                state = 6;
                                eatText3(attValue);
                                continue;
                            }
                            // No pending namespace attribute, so the text is dropped the same way.
                            return;
                        case  4 :
                            state = 5;
                            eatText3(value);
                            return;
                        case  6 :
                            attIdx = context.getAttribute("", "physicalUri");
                            if (attIdx >= 0) {
                                String attValue = context.eatAttribute(attIdx);
                                state = 9;
                                eatText1(attValue);
                                continue;
                            }
                            // No pending physicalUri attribute, so the text is dropped the same
                            // way.
                            return;
                        case  7 :
                            state = 8;
                            eatText1(value);
                            return;
                        case  9 :
                            // With all attributes read, the text belongs to the parent and is
                            // handed back.
                            revertToParentFromText(value);
                            return;
                        // Any other state, including 2, 5 and 8 after a value is stored, ignores
                        // the text.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures here, such as from the context calls while draining attributes,
                // go to handleUnexpectedTextException together with the text that triggered them.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
