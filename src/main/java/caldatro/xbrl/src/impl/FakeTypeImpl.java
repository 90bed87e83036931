/*
 * Holds one optional string that is read from and written to an unqualified XML attribute named
 * fake, for a type with no element content. The outer class keeps the value: serializeAttributes
 * writes the attribute only when the value is set, and serializeBody and serializeURIs write
 * nothing. createUnmarshaller returns an inner state machine that is driven by SAX-style callbacks
 * and stores the attribute text straight into the outer instance's field. After it has read the
 * attribute, or found none, it reaches its final state and passes each later event to its parent
 * handler. createRawValidator builds a validator from a schema grammar kept in a static field.
 */
package caldatro.xbrl.src.impl;

/**
 * Java content class for FakeType.
 */
public class FakeTypeImpl implements caldatro.xbrl.src.FakeType, com.sun.xml.bind.JAXBObject, caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject, caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable, caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject
{

    /**
     * Attribute value, null when the attribute was absent on input or was never set; null also
     * leaves the attribute out on output.
     */
    protected java.lang.String _Fake;
    public final static java.lang.Class version = (caldatro.xbrl.src.impl.JAXBVersion.class);

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (caldatro.xbrl.src.FakeType.class);
    }

    public java.lang.String getFake() {
        return _Fake;
    }

    public void setFake(java.lang.String value) {
        _Fake = value;
    }

    public caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler createUnmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context) {
        return new FakeTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    public void serializeAttributes(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
            throws org.xml.sax.SAXException {
        // A null value means the optional attribute is not written at all.
        if (_Fake != null) {
            context.startAttribute("", "fake");
            try {
                context.text(_Fake, "Fake");
            } catch (java.lang.Exception e) {
                // A conversion failure goes to the runtime helper instead of being thrown here;
                // endAttribute still runs afterwards, so the start and end calls stay paired.
                caldatro.xbrl.common.jaxb.runtime.src.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeURIs(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    public java.lang.Class getPrimaryInterface() {
        return (caldatro.xbrl.src.FakeType.class);
    }

    /**
     * Shared by all instances, built by the first createRawValidator call and reused by later
     * ones.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 before the attribute is handled, 1 inside the fake attribute waiting for its text,
     * 2 after its text was stored and waiting for the attribute's end, 3 finished. As a non-static
     * inner class it writes its result into the enclosing FakeTypeImpl.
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
            return (caldatro.xbrl.src.impl.FakeTypeImpl.this);
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException {
            int attIdx;
            // The loop runs the switch again after a state change, so one event can move from 0 to
            // 3 and then reach the parent in the same call.
            while (true) {
                switch (state) {
                    case 0:
                        // In state 0 the attribute is looked up among the context's pending
                        // attributes; if found, it is consumed so it is not handled twice, its
                        // text is stored, and the machine is marked done.
                        attIdx = context.getAttribute("", "fake");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        } else {
                            // A missing attribute is allowed, so the machine goes straight to the
                            // final state and the event is passed to the parent on the next pass.
                            state = 3;
                            continue;
                        }
                    case 3:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                // Reached only in states 1 and 2, where a child element does not fit; the base
                // class deals with it.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        private void eatText1(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                // Stored as given, with no whitespace processing or type conversion.
                caldatro.xbrl.src.impl.FakeTypeImpl.this._Fake = value;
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
                        attIdx = context.getAttribute("", "fake");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        } else {
                            state = 3;
                            continue;
                        }
                    case 3:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            while (true) {
                switch (state) {
                    case 0:
                        // An attribute event for fake moves to state 1, so the text that follows
                        // becomes the value; any other attribute ends this type and is handed to
                        // the parent.
                        if (("fake" == ___local) && ("" == ___uri)) {
                            state = 1;
                            return;
                        }
                        state = 3;
                        continue;
                    case 3:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                break;
            }
            // Reached for states 1 and 2, where a new attribute does not fit.
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 0:
                        attIdx = context.getAttribute("", "fake");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        } else {
                            state = 3;
                            continue;
                        }
                    // In state 2 the end of the fake attribute completes parsing; the end of any
                    // other attribute falls through to the base class.
                    case 2:
                        if (("fake" == ___local) && ("" == ___uri)) {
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
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case 0:
                            attIdx = context.getAttribute("", "fake");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(v);
                                continue;
                            } else {
                                state = 3;
                            }
                            continue;
                        // In state 1 this text is the fake attribute's value; it is stored and the
                        // machine waits in state 2 for the attribute to end.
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
