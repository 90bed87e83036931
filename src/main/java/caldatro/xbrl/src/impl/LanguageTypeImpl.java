/*
 * Holds the string of an unqualified XML attribute named value, for a type with no element
 * content, and converts it to and from XML. serializeAttributes always writes that attribute, and
 * serializeBody and serializeURIs write nothing. The inner Unmarshaller is a state machine fed by
 * SAX-style callbacks. It reads the attribute either from the context's pending attribute list or
 * from an attribute event followed by text, collapses its whitespace and stores it in the
 * enclosing instance. State 0 moves on only when the attribute is found, so the final state 3,
 * which returns control to the parent handler, is reached only after a value was read, unless the
 * handler is created with that start state.
 */
package caldatro.xbrl.src.impl;

/**
 * Java content class for LanguageType.
 */
public class LanguageTypeImpl implements caldatro.xbrl.src.LanguageType, com.sun.xml.bind.JAXBObject, caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject, caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable, caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject
{

    /**
     * Attribute text after whitespace collapsing; null until it is read or set.
     */
    protected java.lang.String _Value;
    public final static java.lang.Class version = (caldatro.xbrl.src.impl.JAXBVersion.class);

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (caldatro.xbrl.src.LanguageType.class);
    }

    public java.lang.String getValue() {
        return _Value;
    }

    public void setValue(java.lang.String value) {
        _Value = value;
    }

    public caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler createUnmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context) {
        return new LanguageTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    public void serializeAttributes(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
            throws org.xml.sax.SAXException {
        // Written every time, with no null check on _Value.
        context.startAttribute("", "value");
        try {
            context.text(_Value, "Value");
        } catch (java.lang.Exception e) {
            // A conversion failure goes to the runtime helper instead of being thrown;
            // endAttribute still runs, so the start and end calls stay paired.
            caldatro.xbrl.common.jaxb.runtime.src.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
    }

    public void serializeURIs(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    public java.lang.Class getPrimaryInterface() {
        return (caldatro.xbrl.src.LanguageType.class);
    }

    /**
     * Shared by all instances, built by the first createRawValidator call and then reused.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 waiting for the value attribute, 1 inside it waiting for its text, 2 after its
     * text was stored and waiting for its end, 3 finished and handing events back to the parent.
     */
    public class Unmarshaller
            extends caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume at a given state; the delegating constructor runs first, so the
         * base setup is done before state is overwritten.
         */
        protected Unmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return (caldatro.xbrl.src.impl.LanguageTypeImpl.this);
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 0:
                        // In state 0 a pending value attribute is consumed and stored, and the
                        // machine jumps to state 3; if none is pending, the loop exits still in
                        // state 0.
                        attIdx = context.getAttribute("", "value");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        break;
                }
                break;
            }
            // Only the final state passes the element to the parent. Any other state, including 0
            // when no value attribute was seen, lets the base class deal with an element that does
            // not fit here.
            switch (state) {
                case 3:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        private void eatText1(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                // Whitespace is collapsed the way XML Schema does it: each run of whitespace
                // becomes one space and both ends are trimmed, so "  en \t GB " becomes "en GB".
                caldatro.xbrl.src.impl.LanguageTypeImpl.this._Value = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 0:
                        attIdx = context.getAttribute("", "value");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        break;
                }
                break;
            }
            switch (state) {
                case 3:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            switch (state) {
                case 0:
                    // A value attribute event moves to state 1 to wait for its text; in state 0
                    // any other attribute goes to the base class, not to the parent.
                    if (("value" == ___local) && ("" == ___uri)) {
                        state = 1;
                        return;
                    }
                    break;
                case 3:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 0:
                        attIdx = context.getAttribute("", "value");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        break;
                    // In state 2 the end of the value attribute completes parsing; the end of any
                    // other attribute falls through to the base class.
                    case 2:
                        if (("value" == ___local) && ("" == ___uri)) {
                            state = 3;
                            return;
                        }
                        break;
                    case 3:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                break;
            }
            // Reached in state 1, in state 2 for a different attribute, and in state 0 when no
            // value attribute is pending.
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case 0:
                            attIdx = context.getAttribute("", "value");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(v);
                                continue;
                            } else {
                                // With no pending value attribute, text in state 0 is ignored and
                                // the state stays the same.
                                return;
                            }
                        // In state 1 this text is the value attribute's content; it is collapsed
                        // and stored, and the machine waits in state 2 for the attribute to end.
                        case 1:
                            state = 2;
                            eatText1(value);
                            return;
                        case 3:
                            revertToParentFromText(value);
                            return;
                    }
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                // Runtime exceptions raised while handling the text are reported with that text
                // instead of escaping.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
