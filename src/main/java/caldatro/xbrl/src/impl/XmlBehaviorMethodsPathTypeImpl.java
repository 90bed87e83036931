/*
 * Holds two string values, a name and a physical URI, and moves them to and from XML attributes of
 * the same names through the caldatro JAXB runtime interfaces it implements. Writing goes through
 * serializeAttributes, which emits name and then physicalUri, and the element has no body and
 * declares no namespaces. Reading goes through the inner Unmarshaller, a state machine bound to
 * the enclosing object that must see name before physicalUri and stores each value straight into
 * the outer fields. createRawValidator builds an MSV document declaration from a grammar held in
 * one static field for the whole class.
 */
package caldatro.xbrl.src.impl;

public class XmlBehaviorMethodsPathTypeImpl implements caldatro.xbrl.src.XmlBehaviorMethodsPathType, com.sun.xml.bind.JAXBObject, caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject, caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable, caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject
{

    /**
     * Null until set or parsed; written by setName or by the unmarshaller's eatText2, which keeps
     * the parsed text exactly as it arrived with no whitespace change.
     */
    protected java.lang.String _Name;
    /**
     * Written by setPhysicalUri or by eatText1, which collapses whitespace first, so a parsed
     * value of " a  b " is stored as "a b".
     */
    protected java.lang.String _PhysicalUri;
    public final static java.lang.Class version = (caldatro.xbrl.src.impl.JAXBVersion.class);
    /**
     * Filled on the first createRawValidator call while it is null, then reused by every instance
     * of the class.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return ((java.lang.Class)(caldatro.xbrl.src.XmlBehaviorMethodsPathType.class));
    }

    public java.lang.String getName() {
        return _Name;
    }

    public void setName(java.lang.String value) {
        _Name = value;
    }

    public java.lang.String getPhysicalUri() {
        return _PhysicalUri;
    }

    public void setPhysicalUri(java.lang.String value) {
        _PhysicalUri = value;
    }

    public caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler createUnmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context) {
        return new XmlBehaviorMethodsPathTypeImpl.Unmarshaller(context);
    }

    /**
     * Left empty because this type carries only attributes and has no child content to write.
     */
    public void serializeBody(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Writes name before physicalUri, the same order the unmarshaller's states 0 and 3 expect. A
     * conversion failure for either value goes to Util.handlePrintConversionException and the
     * attribute is still closed afterwards, so each startAttribute stays paired with an
     * endAttribute.
     */
    public void serializeAttributes(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startAttribute("", "name");
        try {
            context.text(((java.lang.String) _Name), "Name");
        } catch (java.lang.Exception e) {
            caldatro.xbrl.common.jaxb.runtime.src.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "physicalUri");
        try {
            context.text(((java.lang.String) _PhysicalUri), "PhysicalUri");
        } catch (java.lang.Exception e) {
            caldatro.xbrl.common.jaxb.runtime.src.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
    }

    /**
     * Nothing to declare, since both attributes are written in the empty namespace.
     */
    public void serializeURIs(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (caldatro.xbrl.src.XmlBehaviorMethodsPathType.class);
    }

    /**
     * Deserializes the grammar only while the static cache is null, then wraps it in a new
     * REDocumentDeclaration on every call, so validators share one grammar but each call gets its
     * own declaration object.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Tracks progress in an int state kept by the base class: 0 waits for name, 1 is inside name
     * awaiting its text, 2 has that text and awaits the attribute's end, 3 to 5 repeat this for
     * physicalUri, and 6 means both are read and the next event is passed to a revertToParent
     * method. Attributes may arrive as separate enterAttribute, handleText and leaveAttribute
     * events or still pending in the context, which states 0 and 3 drain directly.
     */
    public class Unmarshaller
        extends caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Assigns state after the main constructor runs, so parsing can start part-way through the
         * sequence, for example at 3 when name needs no reading.
         */
        protected Unmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, which is the object whose fields eatText1 and eatText2
         * write.
         */
        public java.lang.Object owner() {
            return (caldatro.xbrl.src.impl.XmlBehaviorMethodsPathTypeImpl.this);
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            java.lang.String attValue;
            // Example: for an element with name="a" and physicalUri=" p  q ", state 0 eats name
            // and sets _Name to "a", continue re-enters at state 3, which eats physicalUri and
            // sets _PhysicalUri to "p q", and the next pass at state 6 hands the event on. A
            // missing attribute breaks out with state unchanged and the event goes to
            // super.enterElement.
            LOOP:
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            // State advances before eatText2 runs, so even if conversion reports
                            // an error the machine has already moved past name.
                            state = 3;
                            eatText2(attValue);
                            continue LOOP;
                        }
                        break LOOP;
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case  3 :
                        attIdx = context.getAttribute("", "physicalUri");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            state = 6;
                            eatText1(attValue);
                            continue LOOP;
                        }
                        break LOOP;
                }
                break;
            } while (true);
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Collapses whitespace before storing; any exception is passed to
         * handleParseConversionException rather than thrown from here.
         */
        private void eatText1(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _PhysicalUri = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the text unchanged, unlike eatText1; exceptions go to
         * handleParseConversionException.
         */
        private void eatText2(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Name = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Drains pending attributes exactly as enterElement does, so an element whose attributes
         * are still in the context when its end tag arrives is completed there before reaching
         * state 6.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            java.lang.String attValue;
            LOOP:
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2(attValue);
                            continue LOOP;
                        }
                        break LOOP;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  3 :
                        attIdx = context.getAttribute("", "physicalUri");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            state = 6;
                            eatText1(attValue);
                            continue LOOP;
                        }
                        break LOOP;
                }
                break;
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  0 : {
                    // In state 0 only a name attribute in the empty namespace is accepted; any
                    // other attribute, including physicalUri arriving first, falls through to
                    // super.enterAttribute.
                    if (("name" == ___local)&&("" == ___uri)) {
                        state = 1;
                        return ;
                    }
                    break;
                }
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                case  3 : {
                    // State 3 accepts only physicalUri in the empty namespace and moves to 4 to
                    // wait for its text.
                    if (("physicalUri" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                }
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * States 2 and 5 close an attribute whose text was already stored and move on to 3 and 6,
         * while states 0 and 3 drain pending attributes as in enterElement.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            java.lang.String attValue;
            LOOP:
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2(attValue);
                            continue LOOP;
                        }
                        break LOOP;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case  3 :
                        attIdx = context.getAttribute("", "physicalUri");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            state = 6;
                            eatText1(attValue);
                            continue LOOP;
                        }
                        break LOOP;
                    case  2 : {
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    }
                    case  5 : {
                        if (("physicalUri" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    }
                }
                break;
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * States 1 and 4 take the text as the value of the attribute just entered and move to 2
         * and 5, and any RuntimeException raised while handling the text is passed to
         * handleUnexpectedTextException along with that text.
         */
        public void handleText(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                int attIdx;
                java.lang.String attValue;
                LOOP:
                do {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                attValue = context.eatAttribute(attIdx);
                                state = 3;
                                eatText2(attValue);
                                continue LOOP;
                            }
                            // Unlike the other handlers, a missing name here leaves the loop and
                            // ends the method without calling a super handler.
                            break LOOP;
                        case  6 :
                            revertToParentFromText(value);
                            return;
                        case  3 :
                            attIdx = context.getAttribute("", "physicalUri");
                            if (attIdx >= 0) {
                                attValue = context.eatAttribute(attIdx);
                                state = 6;
                                eatText1(attValue);
                                continue LOOP;
                            }
                            break LOOP;
                        // Text seen in state 1 becomes the name value; state 2 then waits for
                        // leaveAttribute to move to 3.
                        case  1 : {
                            state = 2;
                            eatText2(value);
                            return ;
                        }
                        // Text seen in state 4 becomes the physical URI, collapsed by eatText1;
                        // state 5 then waits for leaveAttribute to reach 6.
                        case  4 : {
                            state = 5;
                            eatText1(value);
                            return ;
                        }
                    }
                    break;
                } while (true);
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
