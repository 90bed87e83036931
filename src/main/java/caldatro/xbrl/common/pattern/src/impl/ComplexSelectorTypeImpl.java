/*
 * Binds an XML element to Java objects and back; the element carries method and type attributes
 * and a list of SelectorPart child elements, each with its own method and value attributes.
 * Reading is done by the nested Unmarshaller state machines. The outer machine fills _Method and
 * _Type, then for each SelectorPart start tag spawns a SelectorPartTypeImpl handler, adds the new
 * object to the shared list and resumes when that child hands control back. Writing runs the other
 * way: serializeAttributes emits the two attributes, and serializeBody emits one SelectorPart
 * element per list entry by asking each entry for its URIs, attributes and body in that order.
 * Attribute values read in are whitespace-collapsed before they are stored.
 */
package caldatro.xbrl.common.pattern.src.impl;

import caldatro.xbrl.common.pattern.src.ComplexSelectorType;

@SuppressWarnings({"unchecked", "all"})
public class ComplexSelectorTypeImpl implements ComplexSelectorType, com.sun.xml.bind.JAXBObject, caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject, caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable, caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject
{

    // Holds the type attribute after unmarshalling, already whitespace-collapsed by eatText1, and
    // is written back by serializeAttributes.
    protected java.lang.String _Type;
    // Stays null until first requested through _getSelectorPart; the serializers treat null as an
    // empty list, so an object whose parts were never touched writes no SelectorPart elements.
    protected com.sun.xml.bind.util.ListImpl _SelectorPart;
    // Holds the method attribute, filled by eatText2 while reading and emitted first by
    // serializeAttributes.
    protected java.lang.String _Method;
    public final static java.lang.Class version = (caldatro.xbrl.common.pattern.src.impl.JAXBVersion.class);

    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (ComplexSelectorType.class);
    }

    public java.lang.String getType() {
        return _Type;
    }

    public void setType(java.lang.String value) {
        _Type = value;
    }

    // Creates the backing list lazily and keeps it in the field, so every later call sees the same
    // list, including the calls the unmarshaller makes while adding parts.
    protected com.sun.xml.bind.util.ListImpl _getSelectorPart() {
        if (_SelectorPart == null) {
            _SelectorPart = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return _SelectorPart;
    }

    // Returns the live list, not a snapshot of its entries, so adding or removing parts here
    // changes what serializeBody writes.
    public java.util.List getSelectorPart() {
        return _getSelectorPart();
    }

    public java.lang.String getMethod() {
        return _Method;
    }

    public void setMethod(java.lang.String value) {
        _Method = value;
    }

    // Each call gives a fresh handler bound to this instance, and the values it reads go straight
    // into this object's fields.
    public caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler createUnmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context) {
        return new ComplexSelectorTypeImpl.Unmarshaller(context);
    }

    // Writes only child elements; the attributes of this element come from serializeAttributes,
    // which the serializer calls separately.
    public void serializeBody(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Each pass of the loop writes one complete SelectorPart element for the entry at idx, so
        // a list of three parts yields three sibling elements in list order.
        int idx = 0;
        int len;
        if (_SelectorPart == null) {
            len = 0;
        } else {
            len = _SelectorPart.size();
        }
        while (idx!= len) {
            context.startElement("", "SelectorPart");
            // idx0 and idx1 are throwaway copies. The same entry must be fetched three times, for
            // its namespace URIs, its attributes and its body, and only the last fetch may advance
            // idx; otherwise parts would be skipped.
            int idx0 = idx;
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _SelectorPart.get(idx0 ++)), "SelectorPart");
            // Namespace declarations must be closed before any attribute is written, and
            // attributes closed before body content, so these calls must stay in this order.
            context.endNamespaceDecls();
            int idx1 = idx;
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _SelectorPart.get(idx1 ++)), "SelectorPart");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _SelectorPart.get(idx ++)), "SelectorPart");
            context.endElement();
        }
    }

    // Emits method and then type as unqualified attributes; a conversion failure on either goes to
    // Util.handlePrintConversionException instead of being thrown from here.
    public void serializeAttributes(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        int len;
        if (_SelectorPart == null) {
            len = 0;
        } else {
            len = _SelectorPart.size();
        }
        context.startAttribute("", "method");
        try {
            context.text(_Method, "Method");
        } catch (java.lang.Exception e) {
            caldatro.xbrl.common.jaxb.runtime.src.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "type");
        try {
            context.text(_Type, "Type");
        } catch (java.lang.Exception e) {
            caldatro.xbrl.common.jaxb.runtime.src.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        while (idx!= len) {
            idx ++;
        }
    }

    public void serializeURIs(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        int len;
        if (_SelectorPart == null) {
            len = 0;
        } else {
            len = _SelectorPart.size();
        }
        while (idx!= len) {
            idx ++;
        }
    }

    public java.lang.Class getPrimaryInterface() {
        return (ComplexSelectorType.class);
    }

    // Shared by all instances: built on the first createRawValidator call and reused afterwards.
    private static com.sun.msv.grammar.Grammar schemaFragment;

    // Returns a new declaration on every call, but each one wraps the single cached grammar.
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // Parses this element through numbered states. State 0 waits for method, 1 and 2 are inside
    // it, 3 waits for type and 4 and 5 are inside it. State 6 waits for the first SelectorPart,
    // and 7 is inside a SelectorPart start tag before its child handler exists. State 8 is where
    // this machine resumes after the child, and 9 follows a SelectorPart end tag, where another
    // part may start or control goes back to the parent.
    public class Unmarshaller
        extends caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Lets a handler begin at a given state instead of state 0.
         */
        protected Unmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Gives the runtime the instance being filled, which is the enclosing
         * ComplexSelectorTypeImpl, not this handler.
         */
        public java.lang.Object owner() {
            return ComplexSelectorTypeImpl.this;
        }

        /**
         * Attributes can arrive bundled with the element event rather than as separate attribute
         * events, so states 0 and 3 pull method and type out of the context themselves before
         * deciding what the element means.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            // attributes consumed out of band advance the state, so the switch is re-run
            while (true) {
                switch (state) {
                    // In state 7 a pending method attribute on the SelectorPart tag is consumed
                    // first. The original event is then re-sent to whatever handler is current
                    // afterwards, so a child handler created by that consumption sees it.
                    case  7:
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    case  9:
                        // == compares references, so this match relies on the incoming names being
                        // interned strings like the literals. A matching tag pushes its attributes
                        // so the part's method and value can be found in the context from state 7
                        // on.
                        if (("SelectorPart" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        // Any other tag after a completed part ends this element's content and
                        // returns control, with the same event, to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  0:
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            // Setting state 3 before storing the value means the re-run switch
                            // next looks for type, not for method again.
                            state = 3;
                            eatText2(v);
                            continue ;
                        }
                        break;
                    case  3:
                        // Type is looked for only once method has been stored, because state 3 is
                        // reached only after that step.
                        attIdx = context.getAttribute("", "type");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText1(v);
                            continue ;
                        }
                        break;
                    case  6:
                        // State 6 has no other exit here or in leaveElement, so this machine
                        // reaches its end state only after at least one SelectorPart.
                        if (("SelectorPart" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Stores the method attribute after WhiteSpaceProcessor.collapse trims the ends and
         * reduces each internal run of whitespace to one space, so "  equal   to " becomes "equal
         * to". Parse failures go to handleParseConversionException instead of propagating.
         */
        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                ComplexSelectorTypeImpl.this._Method = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText2, but stores the type attribute.
         */
        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                ComplexSelectorTypeImpl.this._Type = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Closes either a SelectorPart or this element: state 8 accepts the part's end tag, and in
         * state 9 the part list is finished, so the end tag is handed back to the parent.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  7:
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  8:
                        if (("SelectorPart" == ___local)&&("" == ___uri)) {
                            // Pops the attributes pushed when the part's start tag was seen,
                            // keeping the context's attribute stack balanced for each part.
                            context.popAttributes();
                            // From state 9, enterElement can start another part or leaveElement
                            // can end the list.
                            state = 9;
                            return ;
                        }
                        break;
                    case  9:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    // An end tag can arrive while method or type is still only held in the
                    // context; they are read here before the state moves on.
                    case  0:
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2(v);
                            continue ;
                        }
                        break;
                    case  3:
                        attIdx = context.getAttribute("", "type");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText1(v);
                            continue ;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Handles attributes delivered as separate events: a matching name moves to the state that
         * expects its text, and handleText then stores the value.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  9:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                case  0:
                    if (("method" == ___local)&&("" == ___uri)) {
                        state = 1;
                        return ;
                    }
                    break;
                case  3:
                    if (("type" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  7:
                    if (("method" == ___local)&&("" == ___uri)) {
                        // A method attribute seen in state 7 is the first event of a SelectorPart.
                        // A child handler for a new part is spawned here, with 8 passed as the
                        // state to resume in, and its object is added to the list at once.
                        _getSelectorPart().add(((SelectorPartTypeImpl) spawnChildFromEnterAttribute((SelectorPartTypeImpl.class), 8, ___uri, ___local, ___qname)));
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closing an attribute moves from inside it (state 2 or 5) to waiting for the next item
         * (state 3 or 6); a name that does not match is left to the base class.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  9:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  2:
                        if (("method" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  5:
                        if (("type" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  7:
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  0:
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2(v);
                            continue ;
                        }
                        break;
                    case  3:
                        attIdx = context.getAttribute("", "type");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText1(v);
                            continue ;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text is stored only in states 1 and 4, inside method and type. In states 0, 3 and 7 any
         * attribute still held in the context is read first, state 9 hands the text to the parent,
         * and text in any other state is dropped without error.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  7:
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            // With no pending method attribute, the text is ignored.
                            return ;
                        case  9:
                            revertToParentFromText(value);
                            return ;
                        case  1:
                            state = 2;
                            eatText2(value);
                            return ;
                        case  4:
                            state = 5;
                            eatText1(value);
                            return ;
                        case  0:
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText2(v);
                                continue ;
                            }
                            return ;
                        case  3:
                            attIdx = context.getAttribute("", "type");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText1(v);
                                continue ;
                            }
                            return ;
                        default:
                            return ;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                // A RuntimeException raised while handling text is reported through
                // handleUnexpectedTextException; this includes one from a child handler reached
                // through getCurrentHandler.
                handleUnexpectedTextException(value, e);
            }
        }

    }

    // Holds one SelectorPart: two attributes, method and value, and no content. The outer handler
    // creates it when a part starts and keeps it in the parent's list.
    public static class SelectorPartTypeImpl
        implements ComplexSelectorType.SelectorPartType, com.sun.xml.bind.JAXBObject, caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject, caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable, caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject
    {

        /**
         * The value attribute, whitespace-collapsed by eatText1 when read.
         */
        protected java.lang.String _Value;
        /**
         * The method attribute, whitespace-collapsed by eatText2 when read.
         */
        protected java.lang.String _Method;
        public final static java.lang.Class version = (caldatro.xbrl.common.pattern.src.impl.JAXBVersion.class);

        private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return (ComplexSelectorType.SelectorPartType.class);
        }

        public java.lang.String getValue() {
            return _Value;
        }

        public void setValue(java.lang.String value) {
            _Value = value;
        }

        public java.lang.String getMethod() {
            return _Method;
        }

        public void setMethod(java.lang.String value) {
            _Method = value;
        }

        /**
         * A new handler per call, writing into this part.
         */
        public caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler createUnmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context) {
            return new SelectorPartTypeImpl.Unmarshaller(context);
        }

        /**
         * Parts have no child content, so nothing is written into their bodies.
         */
        public void serializeBody(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        /**
         * Writes method then value; conversion errors are handed to
         * Util.handlePrintConversionException.
         */
        public void serializeAttributes(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            context.startAttribute("", "method");
            try {
                context.text(_Method, "Method");
            } catch (java.lang.Exception e) {
                caldatro.xbrl.common.jaxb.runtime.src.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
            context.startAttribute("", "value");
            try {
                context.text(_Value, "Value");
            } catch (java.lang.Exception e) {
                caldatro.xbrl.common.jaxb.runtime.src.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }

        public void serializeURIs(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public java.lang.Class getPrimaryInterface() {
            return (ComplexSelectorType.SelectorPartType.class);
        }

        /**
         * A separate grammar cache from the outer class's, also built once and shared by all
         * parts.
         */
        private static com.sun.msv.grammar.Grammar schemaFragment;

        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        /**
         * State 0 waits for method, 1 and 2 are inside it, 3 waits for value and 4 and 5 are
         * inside it. In state 6 both values are read, and every further event is handed back to
         * the parent handler.
         */
        public class Unmarshaller
            extends caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context) {
                super(context, "-------");
            }

            protected Unmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public java.lang.Object owner() {
                return SelectorPartTypeImpl.this;
            }

            /**
             * The part has no child elements, so its start or end tag only triggers the reading of
             * attributes still held in the context. Once both are read, in state 6, the event is
             * passed back to the parent.
             */
            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  6:
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        case  0:
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText2(v);
                                continue ;
                            }
                            break;
                        case  3:
                            // Value is read only after method, because state 3 is reached only
                            // once method has been stored.
                            attIdx = context.getAttribute("", "value");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText1(v);
                                continue ;
                            }
                            break;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
                }
            }

            /**
             * Collapses surrounding and repeated whitespace before storing method, so "\tfirst
             * \n" becomes "first".
             */
            private void eatText2(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    SelectorPartTypeImpl.this._Method = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Same as eatText2, but stores the value attribute.
             */
            private void eatText1(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    SelectorPartTypeImpl.this._Value = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * The part's end tag arrives here, and any attributes not yet read are taken from the
             * context first. In state 6 the tag then goes back to the parent, whose state 8 branch
             * pops the attribute frame.
             */
            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  6:
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                        case  0:
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText2(v);
                                continue ;
                            }
                            break;
                        case  3:
                            attIdx = context.getAttribute("", "value");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText1(v);
                                continue ;
                            }
                            break;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Matches attribute events only in the order method then value; a value event arriving
             * in state 0 is not matched here and goes to the base class.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                switch (state) {
                    case  6:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  0:
                        if (("method" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        break;
                    case  3:
                        if (("value" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            /**
             * Closing method moves to state 3 and closing value to state 6; from state 6 the close
             * of any attribute belongs to the parent.
             */
            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  6:
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                        case  2:
                            if (("method" == ___local)&&("" == ___uri)) {
                                state = 3;
                                return ;
                            }
                            break;
                        case  5:
                            if (("value" == ___local)&&("" == ___uri)) {
                                state = 6;
                                return ;
                            }
                            break;
                        case  0:
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText2(v);
                                continue ;
                            }
                            break;
                        case  3:
                            attIdx = context.getAttribute("", "value");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText1(v);
                                continue ;
                            }
                            break;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Stores text only while inside method (state 1) or value (state 4). After both are
             * read the text goes to the parent, and text arriving when no attribute is open or
             * pending is ignored.
             */
            public void handleText(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    int attIdx;
                    while (true) {
                        switch (state) {
                            case  6:
                                revertToParentFromText(value);
                                return ;
                            case  1:
                                state = 2;
                                eatText2(value);
                                return ;
                            case  4:
                                state = 5;
                                eatText1(value);
                                return ;
                            case  0:
                                attIdx = context.getAttribute("", "method");
                                if (attIdx >= 0) {
                                    java.lang.String v = context.eatAttribute(attIdx);
                                    state = 3;
                                    eatText2(v);
                                    continue ;
                                }
                                return ;
                            case  3:
                                attIdx = context.getAttribute("", "value");
                                if (attIdx >= 0) {
                                    java.lang.String v = context.eatAttribute(attIdx);
                                    state = 6;
                                    eatText1(v);
                                    continue ;
                                }
                                return ;
                            default:
                                return ;
                        }
                    }
                } catch (java.lang.RuntimeException e) {
                    // Runtime failures during text handling are reported through
                    // handleUnexpectedTextException instead of escaping.
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }

}
