/*
 * Holds one domain template as it is bound to and from XML. Its parts are two string attributes, a
 * list of Inheritance entries, and optional UponMismatch, Behaviors, Indices and ReIndexing parts,
 * all kept in protected fields behind plain getters and setters. Writing runs through
 * serializeURIs, serializeAttributes and serializeBody on an XMLSerializer. Reading runs through
 * the inner Unmarshaller, a state machine that the UnmarshallingContext feeds with element,
 * attribute and text events. Both directions use one fixed order: classificationUri,
 * implementationUri, the Inheritance elements, then UponMismatch, Behaviors, Indices and
 * ReIndexing. The nested InheritanceTypeImpl and UponMismatchTypeImpl each carry a single
 * attribute and have their own small unmarshaller, which fills that attribute and then hands the
 * event stream back to this one.
 */
package caldatro.xbrl.domain.template.src.impl;

import caldatro.xbrl.domain.template.src.BehaviorsType;
import caldatro.xbrl.domain.template.src.DomainTemplateType;
import caldatro.xbrl.domain.template.src.IndicesType;
import caldatro.xbrl.domain.template.src.ReIndexingType;

/**
 * A new instance has every field null; nothing is filled until a setter runs or an Unmarshaller
 * from createUnmarshaller receives events for this instance.
 */
public class DomainTemplateTypeImpl implements DomainTemplateType, com.sun.xml.bind.JAXBObject, caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject, caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable, caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject
{

    /**
     * Set by setReIndexing or when the unmarshaller meets a ReIndexing element; while it is null,
     * serializeBody writes no ReIndexing element.
     */
    protected ReIndexingType _ReIndexing;
    /**
     * Set by setBehaviors or in unmarshaller state 13; while it is null, serializeBody skips the
     * Behaviors element.
     */
    protected BehaviorsType _Behaviors;
    /**
     * Written as the classificationUri attribute. When it is read from XML, eatText2 in the
     * Unmarshaller stores it with whitespace collapsed.
     */
    protected java.lang.String _ClassificationUri;
    protected IndicesType _Indices;
    /**
     * Filled from an UponMismatch element only when that element carries a memoUri attribute
     * (unmarshaller state 10); while it is null, serializeBody writes no UponMismatch element.
     */
    protected UponMismatchType _UponMismatch;
    /**
     * Written as the implementationUri attribute, always after classificationUri. When it is read
     * from XML, eatText1 in the Unmarshaller stores it with whitespace collapsed.
     */
    protected java.lang.String _ImplementationUri;
    /**
     * Stays null until _getInheritance creates it. The three serialize methods treat null as an
     * empty list, so an instance whose list was never touched writes no Inheritance element.
     */
    protected com.sun.xml.bind.util.ListImpl _Inheritance;
    public final static java.lang.Class version = (JAXBVersion.class);

    private static java.lang.Class PRIMARY_INTERFACE_CLASS() {return caldatro.xbrl.domain.template.src.DomainTemplateType.class;}

    public ReIndexingType getReIndexing() {
        return _ReIndexing;
    }

    public void setReIndexing(ReIndexingType value) {
        _ReIndexing = value;
    }

    public BehaviorsType getBehaviors() {
        return _Behaviors;
    }

    public void setBehaviors(BehaviorsType value) {
        _Behaviors = value;
    }

    public java.lang.String getClassificationUri() {
        return _ClassificationUri;
    }

    /**
     * serializeAttributes has no null check, so the classificationUri attribute is started and
     * ended whether or not a value was ever set here.
     */
    public void setClassificationUri(java.lang.String value) {
        _ClassificationUri = value;
    }

    public IndicesType getIndices() {
        return _Indices;
    }

    public void setIndices(IndicesType value) {
        _Indices = value;
    }

    public UponMismatchType getUponMismatch() {
        return _UponMismatch;
    }

    public void setUponMismatch(UponMismatchType value) {
        _UponMismatch = value;
    }

    public java.lang.String getImplementationUri() {
        return _ImplementationUri;
    }

    public void setImplementationUri(java.lang.String value) {
        _ImplementationUri = value;
    }

    /**
     * Creates the backing list on first use and then returns the same list on every later call.
     * The unmarshaller appends parsed Inheritance children through this method.
     */
    protected com.sun.xml.bind.util.ListImpl _getInheritance() {
        if (_Inheritance == null) {
            _Inheritance = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return _Inheritance;
    }

    /**
     * Returns the stored list itself, not a copy, so items a caller adds are written by
     * serializeBody. Every item must be a JAXBObject, because serializeBody casts each item to
     * that type.
     */
    public java.util.List getInheritance() {
        return this._getInheritance();
    }

    /**
     * Each call returns a new handler that belongs to this instance through the inner-class link.
     * It writes straight into this object's fields as events arrive.
     */
    public caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler createUnmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context) {
        return new caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes the child elements in the same order the Unmarshaller accepts them. Each child is
     * written as start tag, the child's namespace URIs, endNamespaceDecls, the child's attributes,
     * endAttributes, the child's body, and finally endElement.
     */
    public void serializeBody(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        // The size is read once before the loop, so a null list gives len 0 and the loop body
        // never runs.
        int len = ((_Inheritance == null)?0 :_Inheritance.size());
        while (idx!= len) {
            context.startElement("", "Inheritance");
            // The same item is fetched three times. idx_0 and idx_1 are throwaway copies, and only
            // the childAsBody call advances idx. With two items, both copies are 0 on the first
            // pass, idx becomes 1 after childAsBody, item 1 is written on the second pass, and the
            // loop stops when idx equals 2.
            int idx_0 = idx;
            // Casts to JAXBObject, so a list item of any other type throws ClassCastException
            // here, before any of that item's attributes are written.
            context.childAsURIs((((com.sun.xml.bind.JAXBObject)_Inheritance.get(idx_0++))), "Inheritance");
            context.endNamespaceDecls();
            int idx_1 = idx;
            context.childAsAttributes((((com.sun.xml.bind.JAXBObject)_Inheritance.get(idx_1++))), "Inheritance");
            context.endAttributes();
            context.childAsBody((((com.sun.xml.bind.JAXBObject)_Inheritance.get(idx++))), "Inheritance");
            context.endElement();
        }
        // The optional children below are each guarded by a null check, so an unset part leaves no
        // empty element behind.
        if (_UponMismatch!= null) {
            context.startElement("", "UponMismatch");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject)_UponMismatch), "UponMismatch");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject)_UponMismatch), "UponMismatch");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject)_UponMismatch), "UponMismatch");
            context.endElement();
        }
        if (_Behaviors!= null) {
            context.startElement("", "Behaviors");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject)_Behaviors), "Behaviors");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject)_Behaviors), "Behaviors");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject)_Behaviors), "Behaviors");
            context.endElement();
        }
        if (_Indices!= null) {
            context.startElement("", "Indices");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject)_Indices), "Indices");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject)_Indices), "Indices");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject)_Indices), "Indices");
            context.endElement();
        }
        if (_ReIndexing!= null) {
            context.startElement("", "ReIndexing");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject)_ReIndexing), "ReIndexing");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject)_ReIndexing), "ReIndexing");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject)_ReIndexing), "ReIndexing");
            context.endElement();
        }
    }

    /**
     * Emits classificationUri and then implementationUri for this element. Both are written
     * unconditionally, and each is wrapped so that a failed conversion does not abort the rest of
     * serialization.
     */
    public void serializeAttributes(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        int len = ((_Inheritance == null)?0 :_Inheritance.size());
        context.startAttribute("", "classificationUri");
        try {
            context.text(((java.lang.String) _ClassificationUri), "ClassificationUri");
        } catch (java.lang.Exception e) {
            // Any exception from context.text is routed to the runtime Util helper together with
            // this object and the serializer, instead of being thrown directly.
            caldatro.xbrl.common.jaxb.runtime.src.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "implementationUri");
        try {
            context.text(((java.lang.String) _ImplementationUri), "ImplementationUri");
        } catch (java.lang.Exception e) {
            caldatro.xbrl.common.jaxb.runtime.src.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        for (; idx!= len; ++idx) {
        }
    }

    /**
     * Declares no namespace URIs of its own. The Inheritance children get their own chance when
     * serializeBody calls childAsURIs on each of them.
     */
    public void serializeURIs(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        int len = ((_Inheritance == null)?0 :_Inheritance.size());
        for (; idx!= len; ++idx) {
        }
    }

    /**
     * Gives the bound interface rather than this implementation class, so callers work with
     * DomainTemplateType.
     */
    public java.lang.Class getPrimaryInterface() {
        return (caldatro.xbrl.domain.template.src.DomainTemplateType.class);
    }

    /**
     * Builds the grammar once into the static schemaFragment, which all instances share. Each call
     * still wraps that grammar in a new REDocumentDeclaration.
     */
    @SuppressWarnings("unchecked")
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""
                + ""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Shared cache for createRawValidator; it stays null until that method is first called.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * One Inheritance entry whose only data is a classificationUri attribute. Its serializeBody
     * and serializeURIs write nothing, so it comes out as an empty element carrying that
     * attribute.
     */
    public static class InheritanceTypeImpl implements InheritanceType, com.sun.xml.bind.JAXBObject, caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject, caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable, caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject
    {

        protected java.lang.String _ClassificationUri;
        public final static java.lang.Class version = (JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private static java.lang.Class PRIMARY_INTERFACE_CLASS() {return caldatro.xbrl.domain.template.src.DomainTemplateType.InheritanceType.class;}

        public java.lang.String getClassificationUri() {
            return _ClassificationUri;
        }

        public void setClassificationUri(java.lang.String value) {
            _ClassificationUri = value;
        }

        public caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler createUnmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context) {
            return new caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl.InheritanceTypeImpl.Unmarshaller(context);
        }

        public void serializeBody(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        /**
         * Writes the one attribute. A conversion failure is passed to
         * Util.handlePrintConversionException and does not leave the attribute open, because
         * endAttribute still runs afterwards.
         */
        public void serializeAttributes(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            context.startAttribute("", "classificationUri");
            try {
                context.text(((java.lang.String) _ClassificationUri), "ClassificationUri");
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
            return (caldatro.xbrl.domain.template.src.DomainTemplateType.InheritanceType.class);
        }

        @SuppressWarnings("unchecked")
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""
                    + ""));
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        /**
         * States: 0 waits for classificationUri, 1 expects the attribute's text, 2 expects the
         * attribute to end, and 3 means the attribute has been read, so the next event goes back
         * to the parent handler.
         */
        public class Unmarshaller
            extends caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context) {
                super(context, "----");
            }

            /**
             * Runs the public constructor first and only then overrides state, so the caller can
             * resume this handler partway through.
             */
            protected Unmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Reports the InheritanceTypeImpl being filled, not the outer DomainTemplateTypeImpl.
             */
            public java.lang.Object owner() {
                return caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl.InheritanceTypeImpl.this;
            }

            /**
             * If the attribute has not arrived as separate events by the time a child element
             * starts, state 0 looks it up in the context's attribute set instead. It eats the
             * value, moves to 3, and loops, so the same element start is then handed to the
             * parent.
             */
            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                int idx_0;
                java.lang.String v;
                idx_0 = -1;
                a: while (true) {
                    switch (state) {
                        case  0 :
                            idx_0 = context.getAttribute("", "classificationUri");
                            if (idx_0 >= 0) {
                                v = context.eatAttribute(idx_0);
                                state = 3;
                                eatText1(v);
                                continue a;
                            } else {
                                // With no classificationUri available, the loop is left and the
                                // event goes to the base class's enterElement.
                                break a;
                            }
                        case  3 :
                            // Once the attribute is read, any element start belongs to the parent,
                            // which resumes in the return state it gave when it spawned this
                            // handler.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            /**
             * Collapses XML whitespace before storing: leading and trailing blanks are removed and
             * inner runs shrink to one space, so "  urn:a \n b " is stored as "urn:a b". A
             * conversion failure goes to handleParseConversionException.
             */
            private void eatText1(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    ((InheritanceTypeImpl)caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl.InheritanceTypeImpl.this)._ClassificationUri = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Uses the same state 0 lookup as enterElement, so an empty Inheritance element still
             * gets its attribute when the element closes.
             */
            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int idx_0;
                java.lang.String v;
                idx_0 = -1;
                a: while (true) {
                    switch (state) {
                        case  0 :
                            idx_0 = context.getAttribute("", "classificationUri");
                            if (idx_0 >= 0) {
                                v = context.eatAttribute(idx_0);
                                state = 3;
                                eatText1(v);
                                continue a;
                            } else {
                                break a;
                            }
                        case  3 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    break;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            /**
             * Only the exact local name classificationUri with an empty namespace URI moves state
             * 0 to 1; any other attribute falls through to the base class.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                switch (state) {
                    case  0 :
                        if (("classificationUri" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int idx_0;
                java.lang.String v;
                idx_0 = -1;
                a: while (true) {
                    switch (state) {
                        case  0 :
                            idx_0 = context.getAttribute("", "classificationUri");
                            if (idx_0 >= 0) {
                                v = context.eatAttribute(idx_0);
                                state = 3;
                                eatText1(v);
                                continue a;
                            } else {
                                break a;
                            }
                        // Closing the classificationUri attribute after its text completes the
                        // read; other attribute ends in this state go to the base class.
                        case  2 :
                            if (("classificationUri" == ___local)&&("" == ___uri)) {
                                state = 3;
                                return ;
                            }
                            break;
                        case  3 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            /**
             * Text in state 1 is the attribute value; in state 3 it is passed up to the parent.
             */
            public void handleText(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                int idx_0;
                java.lang.String v;
                try {
                    idx_0 = -1;
                    a: while (true) {
                        switch (state) {
                            case  0 :
                                idx_0 = context.getAttribute("", "classificationUri");
                                if (idx_0 >= 0) {
                                    v = context.eatAttribute(idx_0);
                                    state = 3;
                                    eatText1(v);
                                    continue a;
                                } else {
                                    break a;
                                }
                            // Moves to state 2 before storing, so the following leaveAttribute is
                            // accepted even if eatText1 reports a conversion problem.
                            case  1 :
                                state = 2;
                                eatText1(value);
                                return ;
                            case  3 :
                                revertToParentFromText(value);
                                return ;
                        }
                        break;
                    }
                } catch (java.lang.RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }

    /**
     * Parses DomainTemplateType content by states. 0 to 2 read classificationUri and 3 to 5 read
     * implementationUri. 6 to 9 handle repeated Inheritance elements, 10 and 11 UponMismatch, 12
     * to 14 Behaviors, 15 to 17 Indices and 18 to 20 ReIndexing. State 21 returns control to the
     * parent. Where an optional part is absent, the state steps straight to the next section.
     */
    public class Unmarshaller
        extends caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context) {
            super(context, "----------------------");
        }

        /**
         * Runs the public constructor first and then overrides state, so the handler can be
         * resumed at a given point in the sequence.
         */
        protected Unmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Reports the enclosing DomainTemplateTypeImpl whose fields this handler writes.
         */
        public java.lang.Object owner() {
            return caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl.this;
        }

        /**
         * The labelled loop lets a state hand the same event on to the next state with continue a,
         * as in 6 to 9 to 12. This allows one element start to skip several absent optional
         * sections in a single call.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int idx_0;
            java.lang.String v;
            idx_0 = -1;
            a: while (true) {
                switch (state) {
                    case  0 :
                        // Attributes that were not sent as separate events are taken from the
                        // context's current attribute set here; classificationUri must come first,
                        // and the machine then moves on to implementationUri in state 3.
                        idx_0 = context.getAttribute("", "classificationUri");
                        if (idx_0 >= 0) {
                            v = context.eatAttribute(idx_0);
                            state = 3;
                            eatText2(v);
                            continue a;
                        } else {
                            break a;
                        }
                    case  3 :
                        // implementationUri is required here too. If it is missing, the loop
                        // breaks and the base class's enterElement receives the event.
                        idx_0 = context.getAttribute("", "implementationUri");
                        if (idx_0 >= 0) {
                            v = context.eatAttribute(idx_0);
                            state = 6;
                            eatText1(v);
                            continue a;
                        } else {
                            break a;
                        }
                    // First possible Inheritance element. Its attributes are pushed so that state
                    // 7 can find classificationUri in the context.
                    case  6 :
                        if (("Inheritance" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        // With no Inheritance at this point, state 9 tests the same element for
                        // Inheritance again or for UponMismatch.
                        state = 9;
                        continue a;
                    // Inside an Inheritance start, the classificationUri attribute is consumed and
                    // the element event is then re-sent to whatever getCurrentHandler returns by
                    // then. The child object itself is created only in enterAttribute state 7.
                    case  7 :
                        idx_0 = context.getAttribute("", "classificationUri");
                        if (idx_0 >= 0) {
                            context.consumeAttribute(idx_0);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        } else {
                            break a;
                        }
                    // Allows any number of Inheritance elements in a row. After one is closed in
                    // state 8, the machine sits in 9 and another Inheritance start returns it to
                    // 7.
                    case  9 :
                        if (("Inheritance" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        // An UponMismatch element is accepted only after all Inheritance elements,
                        // never before them.
                        if (("UponMismatch" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue a;
                    // Inside UponMismatch, a memoUri attribute is required. When it is absent, the
                    // loop breaks and the base class handles the event.
                    case  10 :
                        idx_0 = context.getAttribute("", "memoUri");
                        if (idx_0 >= 0) {
                            context.consumeAttribute(idx_0);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        } else {
                            break a;
                        }
                    // Behaviors is optional. When the element is something else, the machine steps
                    // to 15 and tests it for Indices.
                    case  12 :
                        if (("Behaviors" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue a;
                    // Every child element of Behaviors, whether QueryBehavior, CodeBehavior,
                    // XmlBehavior or any other name, spawns one BehaviorsTypeImpl. When that child
                    // hands control back, this handler resumes in state 14.
                    case  13 :
                        if (("QueryBehavior" == ___local)&&("" == ___uri)) {
                            _Behaviors = ((caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl) spawnChildFromEnterElement((caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl.class), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("CodeBehavior" == ___local)&&("" == ___uri)) {
                            _Behaviors = ((caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl) spawnChildFromEnterElement((caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl.class), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("XmlBehavior" == ___local)&&("" == ___uri)) {
                            _Behaviors = ((caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl) spawnChildFromEnterElement((caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl.class), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _Behaviors = ((caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl) spawnChildFromEnterElement((caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl.class), 14, ___uri, ___local, ___qname, __atts));
                        return ;
                    // Indices is optional. Another element moves on to 18, where ReIndexing is
                    // tested.
                    case  15 :
                        if (("Indices" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return ;
                        }
                        state = 18;
                        continue a;
                    // As with Behaviors, each branch, including the final unnamed one, spawns an
                    // IndicesTypeImpl, with state 17 as the return point.
                    case  16 :
                        if (("FullNameIndex" == ___local)&&("" == ___uri)) {
                            _Indices = ((caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl) spawnChildFromEnterElement((caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("LocalNameIndex" == ___local)&&("" == ___uri)) {
                            _Indices = ((caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl) spawnChildFromEnterElement((caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("NodeValueIndex" == ___local)&&("" == ___uri)) {
                            _Indices = ((caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl) spawnChildFromEnterElement((caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("AttributeIndex" == ___local)&&("" == ___uri)) {
                            _Indices = ((caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl) spawnChildFromEnterElement((caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _Indices = ((caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl) spawnChildFromEnterElement((caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                        return ;
                    // ReIndexing is the last optional part. Anything else takes the machine to 21
                    // and back to the parent.
                    case  18 :
                        if (("ReIndexing" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 19;
                            return ;
                        }
                        state = 21;
                        continue a;
                    // All four branches spawn a ReIndexingTypeImpl that resumes this handler in
                    // state 20.
                    case  19 :
                        if (("SelfReIndexer" == ___local)&&("" == ___uri)) {
                            _ReIndexing = ((caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl) spawnChildFromEnterElement((caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl.class), 20, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("DescendantReIndexer" == ___local)&&("" == ___uri)) {
                            _ReIndexing = ((caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl) spawnChildFromEnterElement((caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl.class), 20, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("CascadeReIndexer" == ___local)&&("" == ___uri)) {
                            _ReIndexing = ((caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl) spawnChildFromEnterElement((caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl.class), 20, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _ReIndexing = ((caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl) spawnChildFromEnterElement((caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl.class), 20, ___uri, ___local, ___qname, __atts));
                        return ;
                    // An element that fits nowhere in the sequence, for example an Inheritance
                    // seen after Indices (15 to 18 to 21), is handed to the parent instead of
                    // being parsed here.
                    case  21 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores implementationUri with XML whitespace collapsed; eatText2 below is the one for
         * classificationUri.
         */
        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                ((DomainTemplateTypeImpl)caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl.this)._ImplementationUri = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores classificationUri with XML whitespace collapsed, for example "\t urn:c " becomes
         * "urn:c". A conversion failure goes to handleParseConversionException.
         */
        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                ((DomainTemplateTypeImpl)caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl.this)._ClassificationUri = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Closing tags drive the same forward steps as starts. Each closing state (8, 11, 14, 17,
         * 20) pops the attributes pushed by the matching start and moves to the next section's
         * entry state.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int idx_0;
            java.lang.String v;
            idx_0 = -1;
            a: while (true) {
                switch (state) {
                    case  0 :
                        idx_0 = context.getAttribute("", "classificationUri");
                        if (idx_0 >= 0) {
                            v = context.eatAttribute(idx_0);
                            state = 3;
                            eatText2(v);
                            continue a;
                        } else {
                            break a;
                        }
                    case  3 :
                        idx_0 = context.getAttribute("", "implementationUri");
                        if (idx_0 >= 0) {
                            v = context.eatAttribute(idx_0);
                            state = 6;
                            eatText1(v);
                            continue a;
                        } else {
                            break a;
                        }
                    // With no more Inheritance, an end tag steps through 9, 12, 15, 18 and 21, so
                    // a template with only its two attributes reaches
                    // revertToParentFromLeaveElement in one call.
                    case  6 :
                        state = 9;
                        continue a;
                    // An empty Inheritance element ends while still in state 7. The attribute is
                    // consumed here and the end tag is forwarded to the current handler.
                    case  7 :
                        idx_0 = context.getAttribute("", "classificationUri");
                        if (idx_0 >= 0) {
                            context.consumeAttribute(idx_0);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        } else {
                            break a;
                        }
                    // Only the matching Inheritance end tag is accepted. It restores the attribute
                    // stack pushed in state 6 or 9 and then waits in 9 for more.
                    case  8 :
                        if (("Inheritance" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break a;
                    case  9 :
                        state = 12;
                        continue a;
                    case  10 :
                        idx_0 = context.getAttribute("", "memoUri");
                        if (idx_0 >= 0) {
                            context.consumeAttribute(idx_0);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        } else {
                            break a;
                        }
                    case  11 :
                        if (("UponMismatch" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break a;
                    case  12 :
                        state = 15;
                        continue a;
                    // An empty Behaviors element still produces a BehaviorsTypeImpl, because the
                    // end tag itself spawns the child with return state 14.
                    case  13 :
                        _Behaviors = ((caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl) spawnChildFromLeaveElement((caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl.class), 14, ___uri, ___local, ___qname));
                        return ;
                    case  14 :
                        if (("Behaviors" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break a;
                    case  15 :
                        state = 18;
                        continue a;
                    case  16 :
                        _Indices = ((caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl) spawnChildFromLeaveElement((caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl.class), 17, ___uri, ___local, ___qname));
                        return ;
                    case  17 :
                        if (("Indices" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break a;
                    case  18 :
                        state = 21;
                        continue a;
                    case  19 :
                        _ReIndexing = ((caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl) spawnChildFromLeaveElement((caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl.class), 20, ___uri, ___local, ___qname));
                        return ;
                    case  20 :
                        if (("ReIndexing" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return ;
                        }
                        break a;
                    // Every section is done, so the end tag belongs to the parent handler.
                    case  21 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Attribute events read the two attributes in states 0 and 3. They are also where the
         * UponMismatch and Inheritance children are created; the states from 6 onward pass through
         * the same forward steps used for elements.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            a: while (true) {
                switch (state) {
                    case  0 :
                        // Attribute names are tested only in the expected state. A
                        // classificationUri seen in state 3 goes to the base class.
                        if (("classificationUri" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        break;
                    case  3 :
                        if (("implementationUri" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  6 :
                        state = 9;
                        continue a;
                    case  7 :
                        // This is where each Inheritance entry is born. The new
                        // InheritanceTypeImpl is appended to the list through _getInheritance, so
                        // entries keep document order, and this handler resumes in state 8.
                        if (("classificationUri" == ___local)&&("" == ___uri)) {
                            ((DomainTemplateTypeImpl)caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl.this)._getInheritance().add(((caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl.InheritanceTypeImpl) spawnChildFromEnterAttribute((caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl.InheritanceTypeImpl.class), 8, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue a;
                    // A memoUri attribute inside UponMismatch creates the UponMismatchTypeImpl
                    // that replaces any earlier _UponMismatch; the return state is 11.
                    case  10 :
                        if (("memoUri" == ___local)&&("" == ___uri)) {
                            _UponMismatch = ((caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl.UponMismatchTypeImpl) spawnChildFromEnterAttribute((caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl.UponMismatchTypeImpl.class), 11, ___uri, ___local, ___qname));
                            return ;
                        }
                        break;
                    case  12 :
                        state = 15;
                        continue a;
                    // In the section states 13, 16 and 19 any attribute event spawns that
                    // section's child, just as any element event does.
                    case  13 :
                        _Behaviors = ((caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl) spawnChildFromEnterAttribute((caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl.class), 14, ___uri, ___local, ___qname));
                        return ;
                    case  15 :
                        state = 18;
                        continue a;
                    case  16 :
                        _Indices = ((caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl) spawnChildFromEnterAttribute((caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl.class), 17, ___uri, ___local, ___qname));
                        return ;
                    case  18 :
                        state = 21;
                        continue a;
                    case  19 :
                        _ReIndexing = ((caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl) spawnChildFromEnterAttribute((caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl.class), 20, ___uri, ___local, ___qname));
                        return ;
                    case  21 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closing an attribute completes the read of classificationUri (state 2) or
         * implementationUri (state 5). It otherwise follows the same lookups and forward steps as
         * the other event methods.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int idx_0;
            java.lang.String v;
            idx_0 = -1;
            a: while (true) {
                switch (state) {
                    case  0 :
                        idx_0 = context.getAttribute("", "classificationUri");
                        if (idx_0 >= 0) {
                            v = context.eatAttribute(idx_0);
                            state = 3;
                            eatText2(v);
                            continue a;
                        } else {
                            break a;
                        }
                    case  2 :
                        if (("classificationUri" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        idx_0 = context.getAttribute("", "implementationUri");
                        if (idx_0 >= 0) {
                            v = context.eatAttribute(idx_0);
                            state = 6;
                            eatText1(v);
                            continue a;
                        } else {
                            break a;
                        }
                    // Only the implementationUri end is accepted here; any other attribute end
                    // goes to the base class.
                    case  5 :
                        if (("implementationUri" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break a;
                    case  6 :
                        state = 9;
                        continue a;
                    case  7 :
                        idx_0 = context.getAttribute("", "classificationUri");
                        if (idx_0 >= 0) {
                            context.consumeAttribute(idx_0);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        } else {
                            break a;
                        }
                    case  9 :
                        state = 12;
                        continue a;
                    case  10 :
                        idx_0 = context.getAttribute("", "memoUri");
                        if (idx_0 >= 0) {
                            context.consumeAttribute(idx_0);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        } else {
                            break a;
                        }
                    case  12 :
                        state = 15;
                        continue a;
                    case  13 :
                        _Behaviors = ((caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl) spawnChildFromLeaveAttribute((caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl.class), 14, ___uri, ___local, ___qname));
                        return ;
                    case  15 :
                        state = 18;
                        continue a;
                    case  16 :
                        _Indices = ((caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl) spawnChildFromLeaveAttribute((caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl.class), 17, ___uri, ___local, ___qname));
                        return ;
                    case  18 :
                        state = 21;
                        continue a;
                    case  19 :
                        _ReIndexing = ((caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl) spawnChildFromLeaveAttribute((caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl.class), 20, ___uri, ___local, ___qname));
                        return ;
                    case  21 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in states 1 and 4 is an attribute value. Text in the section states spawns that
         * section's child, and text in 21 goes to the parent.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            int idx_0;
            java.lang.String v;
            try {
                idx_0 = -1;
                a: while (true) {
                    switch (state) {
                        case  0 :
                            idx_0 = context.getAttribute("", "classificationUri");
                            if (idx_0 >= 0) {
                                v = context.eatAttribute(idx_0);
                                state = 3;
                                eatText2(v);
                                continue a;
                            } else {
                                break a;
                            }
                        // Moves to 2 before storing, so a later leaveAttribute for
                        // classificationUri is still matched.
                        case  1 :
                            state = 2;
                            eatText2(value);
                            return ;
                        case  3 :
                            idx_0 = context.getAttribute("", "implementationUri");
                            if (idx_0 >= 0) {
                                v = context.eatAttribute(idx_0);
                                state = 6;
                                eatText1(v);
                                continue a;
                            } else {
                                break a;
                            }
                        // The value of implementationUri; state 5 then waits for that attribute to
                        // close.
                        case  4 :
                            state = 5;
                            eatText1(value);
                            return ;
                        case  6 :
                            state = 9;
                            continue a;
                        // Text inside an Inheritance start first consumes the pending attribute
                        // and then goes to the current handler's text method.
                        case  7 :
                            idx_0 = context.getAttribute("", "classificationUri");
                            if (idx_0 >= 0) {
                                context.consumeAttribute(idx_0);
                                context.getCurrentHandler().text(value);
                                return ;
                            } else {
                                break a;
                            }
                        case  9 :
                            state = 12;
                            continue a;
                        case  10 :
                            idx_0 = context.getAttribute("", "memoUri");
                            if (idx_0 >= 0) {
                                context.consumeAttribute(idx_0);
                                context.getCurrentHandler().text(value);
                                return ;
                            } else {
                                break a;
                            }
                        case  12 :
                            state = 15;
                            continue a;
                        case  13 :
                            _Behaviors = ((caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl) spawnChildFromText((caldatro.xbrl.domain.template.src.impl.BehaviorsTypeImpl.class), 14, value));
                            return ;
                        case  15 :
                            state = 18;
                            continue a;
                        case  16 :
                            _Indices = ((caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl) spawnChildFromText((caldatro.xbrl.domain.template.src.impl.IndicesTypeImpl.class), 17, value));
                            return ;
                        case  18 :
                            state = 21;
                            continue a;
                        case  19 :
                            _ReIndexing = ((caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl) spawnChildFromText((caldatro.xbrl.domain.template.src.impl.ReIndexingTypeImpl.class), 20, value));
                            return ;
                        case  21 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

    /**
     * Holds the single memoUri attribute of an UponMismatch element. It writes no body and no
     * namespace URIs of its own.
     */
    public static class UponMismatchTypeImpl implements UponMismatchType, com.sun.xml.bind.JAXBObject, caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject, caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable, caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject
    {

        protected java.lang.String _MemoUri;
        public final static java.lang.Class version = (JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private static java.lang.Class PRIMARY_INTERFACE_CLASS() {return caldatro.xbrl.domain.template.src.DomainTemplateType.UponMismatchType.class;}

        public java.lang.String getMemoUri() {
            return _MemoUri;
        }

        public void setMemoUri(java.lang.String value) {
            _MemoUri = value;
        }

        public caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler createUnmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context) {
            return new caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl.UponMismatchTypeImpl.Unmarshaller(context);
        }

        public void serializeBody(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        /**
         * Always writes memoUri, the attribute the parent unmarshaller requires before it will
         * create this object.
         */
        public void serializeAttributes(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            context.startAttribute("", "memoUri");
            try {
                context.text(((java.lang.String) _MemoUri), "MemoUri");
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
            return (caldatro.xbrl.domain.template.src.DomainTemplateType.UponMismatchType.class);
        }

        /**
         * Uses its own static schemaFragment, separate from the outer class's, and builds it only
         * once.
         */
        @SuppressWarnings("unchecked")
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""
                    + ""));
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        /**
         * The same four-state scheme as InheritanceTypeImpl's handler, but for memoUri: 0 waits
         * for the attribute, 1 takes its text, 2 awaits its end, and 3 hands control back to the
         * parent.
         */
        public class Unmarshaller
            extends caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context) {
                super(context, "----");
            }

            protected Unmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public java.lang.Object owner() {
                return caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl.UponMismatchTypeImpl.this;
            }

            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                int idx_0;
                java.lang.String v;
                idx_0 = -1;
                a: while (true) {
                    switch (state) {
                        case  0 :
                            idx_0 = context.getAttribute("", "memoUri");
                            if (idx_0 >= 0) {
                                v = context.eatAttribute(idx_0);
                                state = 3;
                                eatText1(v);
                                continue a;
                            } else {
                                break a;
                            }
                        case  3 :
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            /**
             * Stores memoUri with XML whitespace collapsed, for example " urn:m  x " becomes
             * "urn:m x".
             */
            private void eatText1(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    ((UponMismatchTypeImpl)caldatro.xbrl.domain.template.src.impl.DomainTemplateTypeImpl.UponMismatchTypeImpl.this)._MemoUri = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int idx_0;
                java.lang.String v;
                idx_0 = -1;
                a: while (true) {
                    switch (state) {
                        case  0 :
                            idx_0 = context.getAttribute("", "memoUri");
                            if (idx_0 >= 0) {
                                v = context.eatAttribute(idx_0);
                                state = 3;
                                eatText1(v);
                                continue a;
                            } else {
                                break a;
                            }
                        case  3 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    break;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            /**
             * Only memoUri in the empty namespace starts the attribute read; in state 3 the event
             * belongs to the parent.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                switch (state) {
                    case  0 :
                        if (("memoUri" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int idx_0;
                java.lang.String v;
                idx_0 = -1;
                a: while (true) {
                    switch (state) {
                        case  0 :
                            idx_0 = context.getAttribute("", "memoUri");
                            if (idx_0 >= 0) {
                                v = context.eatAttribute(idx_0);
                                state = 3;
                                eatText1(v);
                                continue a;
                            } else {
                                break a;
                            }
                        case  2 :
                            if (("memoUri" == ___local)&&("" == ___uri)) {
                                state = 3;
                                return ;
                            }
                            break;
                        case  3 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            /**
             * Text in state 1 is the memoUri value. Text in state 3 is passed to the parent, and
             * runtime failures go to handleUnexpectedTextException.
             */
            public void handleText(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                int idx_0;
                java.lang.String v;
                try {
                    idx_0 = -1;
                    a: while (true) {
                        switch (state) {
                            case  0 :
                                idx_0 = context.getAttribute("", "memoUri");
                                if (idx_0 >= 0) {
                                    v = context.eatAttribute(idx_0);
                                    state = 3;
                                    eatText1(v);
                                    continue a;
                                } else {
                                    break a;
                                }
                            case  1 :
                                state = 2;
                                eatText1(value);
                                return ;
                            case  3 :
                                revertToParentFromText(value);
                                return ;
                        }
                        break;
                    }
                } catch (java.lang.RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }

}
