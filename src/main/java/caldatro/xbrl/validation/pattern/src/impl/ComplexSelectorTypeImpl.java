/*
 * Binds an XML element that carries method and type attributes and one or more SelectorPart child
 * elements to a Java object, reading it from SAX-style events and writing it back through an
 * XMLSerializer. Reading runs through the inner Unmarshaller state machine. It takes method, then
 * type, then each SelectorPart, and hands every part to a spawned SelectorPartTypeImpl whose own
 * machine reads that part's method and value attributes before returning control. Both
 * unmarshallers store values directly into the fields of the object that created them, and parts
 * are appended to the lazily created SelectorPart list. Writing runs the other way: attributes
 * first, then one SelectorPart element per list entry.
 */
package caldatro.xbrl.validation.pattern.src.impl;

import com.sun.msv.verifier.DocumentDeclaration;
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
import caldatro.xbrl.validation.pattern.src.ComplexSelectorType;

public class ComplexSelectorTypeImpl
    implements ComplexSelectorType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Whitespace-collapsed value of the type attribute; it stays null until setType or the
     * unmarshaller fills it.
     */
    protected String _Type;
    /**
     * Backing list for the SelectorPart children, created on first use by _getSelectorPart, so
     * code that reads the field directly must allow for null.
     */
    protected ListImpl _SelectorPart;
    /**
     * Whitespace-collapsed value of the method attribute; it stays null until set or unmarshalled.
     */
    protected String _Method;
    public static final Class version = JAXBVersion.class;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ComplexSelectorType.class;
    }

    public String getType() {
        return _Type;
    }

    public void setType(String value) {
        _Type = value;
    }

    /**
     * Creates the list only on the first call, so an object that never gets parts has no list. The
     * unmarshaller adds parts through this method, so the field is never null at the point of
     * adding.
     */
    protected ListImpl _getSelectorPart() {
        if (_SelectorPart == null)
            _SelectorPart = new ListImpl(new ArrayList());
        return _SelectorPart;
    }

    /**
     * Returns the live backing list rather than a copy. Entries added here are what serializeBody
     * later writes, and it casts each one to JAXBObject.
     */
    public List getSelectorPart() {
        return _getSelectorPart();
    }

    public String getMethod() {
        return _Method;
    }

    public void setMethod(String value) {
        _Method = value;
    }

    /**
     * Each call returns a fresh state machine bound to this instance, starting in state 0, where
     * it expects the method attribute.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new caldatro.xbrl.validation.pattern.src.impl.ComplexSelectorTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        // A null list counts as empty, and then nothing is written. With two parts, idx runs 0
        // then 1 and two SelectorPart elements are written.
        int len = _SelectorPart == null ? 0 : _SelectorPart.size();
        for (; idx!= len; idx++) {
            // Each part is written in the serializer's phase order: start tag, then namespace URIs
            // (closed by endNamespaceDecls), then attributes (closed by endAttributes), then body
            // and end tag.
            context.startElement("", "SelectorPart");
            int uriIdx = idx;
            context.childAsURIs(((JAXBObject) _SelectorPart.get(uriIdx++)), "SelectorPart");
            context.endNamespaceDecls();
            int attIdx = idx;
            context.childAsAttributes(((JAXBObject) _SelectorPart.get(attIdx++)), "SelectorPart");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _SelectorPart.get(idx)), "SelectorPart");
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _SelectorPart == null ? 0 : _SelectorPart.size();
        // Writes method before type. A conversion failure is passed to
        // Util.handlePrintConversionException, and the attribute is still ended, so each
        // startAttribute keeps a matching endAttribute.
        context.startAttribute("", "method");
        try {
            context.text(_Method, "Method");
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
        for (; idx!= len; idx++) {
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int len = _SelectorPart == null ? 0 : _SelectorPart.size();
        for (int idx = 0; idx!= len; idx++) {
        }
    }

    public Class getPrimaryInterface() {
        return ComplexSelectorType.class;
    }

    /**
     * The grammar is deserialized only while the static schemaFragment is still null and is then
     * shared by every instance; each call still returns a new declaration wrapping it.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
                ""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Static cache that createRawValidator fills on first use.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment = null;

    /**
     * States are plain ints. 0 awaits method; 1 and 2 are inside the method attribute; 3 awaits
     * type; 4 and 5 are inside type; 6 awaits the first SelectorPart. 7 is just inside a
     * SelectorPart start tag, 8 waits for that tag to close after its child returns, and 9 follows
     * a finished part, where another SelectorPart may begin or control goes back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Lets a handler begin partway through the sequence instead of at state 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Reports the enclosing ComplexSelectorTypeImpl, the object that every parsed value is
         * stored into.
         */
        public Object owner() {
            return caldatro.xbrl.validation.pattern.src.impl.ComplexSelectorTypeImpl.this;
        }

        /**
         * Attributes may already sit on the context rather than arrive as separate attribute
         * events. States 0 and 3 pull method and type from there, advance, and continue the loop,
         * so one element event can carry the machine through several states.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            String v;
            while (true) {
                switch (state) {
                    // Example: a first SelectorPart arrives while method and type are still
                    // pending. State 0 eats method and moves to 3, state 3 eats type and moves to
                    // 6, and state 6 accepts the element, all within this single call.
                    case  0 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "type");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(v);
                            continue;
                        }
                        break;
                    case  6 :
                        // Saves this element's attributes on the context so the part's method and
                        // value stay readable until popAttributes runs in leaveElement state 8.
                        if (("SelectorPart" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        break;
                    case  9 :
                        // After a finished part, another SelectorPart starts a new one. Any other
                        // element ends this object and is handed back to the parent handler.
                        if (("SelectorPart" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        } else {
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                    // Inside a SelectorPart tag, the part's method attribute is consumed and the
                    // event is forwarded to the context's current handler rather than handled
                    // here. A method attribute event in this state is what spawns the child in
                    // enterAttribute.
                    case  7 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                }
                // A state with no case, or a case whose check fails, leaves the switch and goes to
                // the base class with the state unchanged.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Collapses XML whitespace before storing, so "  a   b " becomes "a b". A failure is
         * passed to handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Method = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1, but stores the result in the type field.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _Type = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * States 0 and 3 repeat the attribute pickup from enterElement. An element that closes
         * while attributes are pending still records them before its state reaches the base class.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String v;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "type");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(v);
                            continue;
                        }
                        break;
                    // The child has returned and this SelectorPart is closing. Its pushed
                    // attributes are dropped, and state 9 allows another part or the end of this
                    // object.
                    case  8 :
                        if (("SelectorPart" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    // Once at least one part is complete, any closing tag seen here hands control
                    // back to the parent.
                    case  9 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    // For a SelectorPart with no content, the end tag can arrive in this state;
                    // the method attribute is consumed and the end tag is forwarded to the current
                    // handler.
                    case  7 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Explicit attribute events move state 0 to 1 for method and state 3 to 4 for type. Any
         * other name, or any state without a case, goes to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    if (("method" == ___local)&&("" == ___uri)) {
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    if (("type" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  9 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                case  7 :
                    if (("method" == ___local)&&("" == ___uri)) {
                        // In state 7, a method attribute creates a SelectorPartTypeImpl child and
                        // appends it to the list at once, before its values are read. It passes 8
                        // as the state this handler continues in after the child.
                        _getSelectorPart().add(((caldatro.xbrl.validation.pattern.src.impl.ComplexSelectorTypeImpl.SelectorPartTypeImpl) spawnChildFromEnterAttribute((caldatro.xbrl.validation.pattern.src.impl.ComplexSelectorTypeImpl.SelectorPartTypeImpl.class), 8, ___uri, ___local, ___qname)));
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * States 2 and 5 close the method and type attributes after their text and move to 3 and
         * 6. States 0 and 3 can also take values straight from the context, as in enterElement.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String v;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        break;
                    case  2 :
                        if (("method" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "type");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(v);
                            continue;
                        }
                        break;
                    case  5 :
                        if (("type" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  9 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  7 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text in state 1 or 4 is the value of the open method or type attribute and moves the
         * state to 2 or 5. States without a case, and 0 or 3 with no pending attribute, drop the
         * text by returning without reaching the base class.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                String v;
                while (true) {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(v);
                                continue;
                            }
                            return ;
                        case  1 :
                            state = 2;
                            eatText1(value);
                            return ;
                        case  3 :
                            attIdx = context.getAttribute("", "type");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText2(v);
                                continue;
                            }
                            return ;
                        case  4 :
                            state = 5;
                            eatText2(value);
                            return ;
                        case  9 :
                            revertToParentFromText(value);
                            return ;
                        case  7 :
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                // Character data inside a SelectorPart is forwarded to the current
                                // handler after its method attribute is consumed; with no method
                                // attribute the text is dropped.
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            return ;
                    }
                    return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
    }


    /**
     * Holds one SelectorPart, made of a method attribute and a value attribute and no content.
     * Being static, it holds no reference to the enclosing ComplexSelectorTypeImpl and is reached
     * only as an entry in its list.
     */
    public static class SelectorPartTypeImpl
        implements ComplexSelectorType.SelectorPartType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        protected String _Value;
        protected String _Method;
        public static final Class version = JAXBVersion.class;

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return ComplexSelectorType.SelectorPartType.class;
        }

        public String getValue() {
            return _Value;
        }

        public void setValue(String value) {
            _Value = value;
        }

        public String getMethod() {
            return _Method;
        }

        public void setMethod(String value) {
            _Method = value;
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new caldatro.xbrl.validation.pattern.src.impl.ComplexSelectorTypeImpl.SelectorPartTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes nothing, since a part is carried entirely by its attributes.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
        }

        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            // Writes method before value, ending each attribute even after a conversion failure,
            // so start and end calls stay paired.
            context.startAttribute("", "method");
            try {
                context.text(_Method, "Method");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
            context.startAttribute("", "value");
            try {
                context.text(_Value, "Value");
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
            return ComplexSelectorType.SelectorPartType.class;
        }

        /**
         * Same lazy static grammar caching as the outer class, but in this class's own
         * schemaFragment field.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
                    ""));
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        private static com.sun.msv.grammar.Grammar schemaFragment = null;

        /**
         * States: 0 awaits method, 1 and 2 are inside it, 3 awaits value, 4 and 5 are inside it,
         * and 6 means both have been read. In state 6, every element, attribute or text event is
         * handed back to the parent.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "-------");
            }

            /**
             * Lets the machine start at a given state instead of 0.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Reports the enclosing SelectorPartTypeImpl, into which method and value are stored.
             */
            public Object owner() {
                return caldatro.xbrl.validation.pattern.src.impl.ComplexSelectorTypeImpl.SelectorPartTypeImpl.this;
            }

            /**
             * Attribute values already on the context are taken in the order method then value, so
             * one call can walk from 0 to 3 to 6. Any element seen in state 6 belongs to the
             * parent and is handed back.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                int attIdx;
                String v;
                while (true) {
                    switch (state) {
                        case  3 :
                            attIdx = context.getAttribute("", "value");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText2(v);
                                continue;
                            }
                            break;
                        case  0 :
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(v);
                                continue;
                            }
                            break;
                        case  6 :
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
                }
            }

            /**
             * Collapses whitespace before storing the method; a failure goes to
             * handleParseConversionException.
             */
            private void eatText1(String value)
                throws SAXException
            {
                try {
                    _Method = ((String) WhiteSpaceProcessor.collapse(value));
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Collapses whitespace before storing the value; a failure goes to
             * handleParseConversionException.
             */
            private void eatText2(String value)
                throws SAXException
            {
                try {
                    _Value = ((String) WhiteSpaceProcessor.collapse(value));
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * The end of the SelectorPart is handed back in state 6; the outer machine's state 8
             * then pops the attributes it pushed when the part began.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                String v;
                while (true) {
                    switch (state) {
                        case  3 :
                            attIdx = context.getAttribute("", "value");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText2(v);
                                continue;
                            }
                            break;
                        case  0 :
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(v);
                                continue;
                            }
                            break;
                        case  6 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Only method in state 0 and value in state 3 are accepted. A value attribute event
             * arriving while method is still expected is not matched and goes to the base class.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  3 :
                        if (("value" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  0 :
                        if (("method" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            /**
             * States 2 and 5 close the attribute whose text was just read. As elsewhere, states 0
             * and 3 can also take values straight from the context and continue the loop.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                String v;
                while (true) {
                    switch (state) {
                        case  3 :
                            attIdx = context.getAttribute("", "value");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText2(v);
                                continue;
                            }
                            break;
                        case  5 :
                            if (("value" == ___local)&&("" == ___uri)) {
                                state = 6;
                                return ;
                            }
                            break;
                        case  0 :
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(v);
                                continue;
                            }
                            break;
                        case  2 :
                            if (("method" == ___local)&&("" == ___uri)) {
                                state = 3;
                                return ;
                            }
                            break;
                        case  6 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Text in state 1 is the method value and text in state 4 is the value attribute. In
             * state 6 the text is handed back to the parent, and unmatched states drop it.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    int attIdx;
                    String v;
                    while (true) {
                        switch (state) {
                            case  3 :
                                attIdx = context.getAttribute("", "value");
                                if (attIdx >= 0) {
                                    v = context.eatAttribute(attIdx);
                                    state = 6;
                                    eatText2(v);
                                    continue;
                                }
                                return ;
                            case  0 :
                                attIdx = context.getAttribute("", "method");
                                if (attIdx >= 0) {
                                    v = context.eatAttribute(attIdx);
                                    state = 3;
                                    eatText1(v);
                                    continue;
                                }
                                return ;
                            case  1 :
                                state = 2;
                                eatText1(value);
                                return ;
                            case  4 :
                                state = 5;
                                eatText2(value);
                                return ;
                            case  6 :
                                revertToParentFromText(value);
                                return ;
                        }
                        return ;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }
        }

    }

}
