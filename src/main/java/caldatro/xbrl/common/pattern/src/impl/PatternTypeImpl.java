/*
 * Binds a pattern record to XML and back: four string attributes (detectionType, method, name,
 * value), an optional Failure child and an ordered list of Action and Pattern children, where
 * Pattern reuses this same type, so patterns nest to any depth. Writing happens in three passes
 * driven by an XMLSerializer (namespace URIs, then attributes, then body), and each child runs its
 * own passes inside its tag. Reading is done by an inner Unmarshaller state machine that receives
 * SAX-style element, attribute and text events and fills this object's fields directly. The nested
 * ActionImpl and PatternImpl classes add only the enclosing Action or Pattern tag; they hand their
 * content to the type-level handlers and serialize methods. Each class lazily caches a schema
 * grammar in a static field to build validators.
 */
package caldatro.xbrl.common.pattern.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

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
import caldatro.xbrl.common.pattern.src.FailureType;
import caldatro.xbrl.common.pattern.src.PatternType;

/**
 * Fields are protected so that the nested element classes and the inner Unmarshaller can write
 * them directly; the setters store values exactly as given, while the unmarshaller stores
 * attribute values after whitespace collapse.
 */
public class PatternTypeImpl implements PatternType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Optional child; serializeBody writes the Failure element only when this is non-null, and the
     * unmarshaller sets it while inside a Failure element (states 13 and 14).
     */
    protected FailureType _Failure;
    /**
     * Like _Method, _DetectionType and _Name, this holds an attribute value; serializeAttributes
     * writes all four on every call whether or not they are set.
     */
    protected String _Value;
    /**
     * Stays null until _getActionOrPattern first runs; the serialize passes treat null as an empty
     * list, so a pattern with no children never allocates one.
     */
    protected ListImpl _ActionOrPattern;
    protected String _Method;
    protected String _DetectionType;
    protected String _Name;
    public final static Class version = (JAXBVersion.class);

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return PatternType.class;
    }

    public FailureType getFailure() {
        return _Failure;
    }

    public void setFailure(FailureType value) {
        _Failure = value;
    }

    public String getValue() {
        return _Value;
    }

    public void setValue(String value) {
        _Value = value;
    }

    /**
     * Creates the backing list on first call, so a caller always gets a live list even when no
     * Action or Pattern child has been read; the unmarshaller appends through this method too.
     */
    protected ListImpl _getActionOrPattern() {
        if (_ActionOrPattern == null) {
            _ActionOrPattern = new ListImpl(new ArrayList());
        }
        return _ActionOrPattern;
    }

    /**
     * Returns the field itself, not a copy, so entries added by callers are serialized; the
     * serialize passes cast each entry to JAXBObject, so the list must hold only such objects.
     */
    public List getActionOrPattern() {
        return _getActionOrPattern();
    }

    public String getMethod() {
        return _Method;
    }

    public void setMethod(String value) {
        _Method = value;
    }

    public String getDetectionType() {
        return _DetectionType;
    }

    public void setDetectionType(String value) {
        _DetectionType = value;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    /**
     * Each call gives a fresh handler bound to this object, so the fields it reads land on this
     * instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new PatternTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes only the content inside this pattern's tag; the tag itself is written by
     * PatternImpl.serializeBody or by the caller. Failure comes first, then the list entries in
     * list order, which is the order the unmarshaller accepts: states 12 to 14 for Failure, then
     * 15 and 16 for the list.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        // The length is read once before the loop, so the list must not change while serialization
        // runs.
        int len = ((_ActionOrPattern == null)? 0 : _ActionOrPattern.size());
        if (_Failure!= null) {
            // The Failure child gets no wrapper of its own here, so this method writes its start
            // and end tags and drives its three passes in the order the serializer needs: URIs
            // before endNamespaceDecls, attributes before endAttributes, then body.
            context.startElement("", "Failure");
            context.childAsURIs(((JAXBObject) _Failure), "Failure");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Failure), "Failure");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Failure), "Failure");
            context.endElement();
        }
        // Entries added by the unmarshaller are ActionImpl or PatternImpl, whose serializeBody
        // writes the whole element, tag and attributes included, within this one call.
        while (idx!= len) {
            context.childAsBody(((JAXBObject)_ActionOrPattern.get(idx++)), "ActionOrPattern");
        }
    }

    /**
     * The attributes go out in the fixed order detectionType, method, name, value. A conversion
     * error on one attribute is passed to Util.handlePrintConversionException, and because each
     * endAttribute sits outside its try block the attribute is still closed and the rest are still
     * written.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = ((_ActionOrPattern == null)? 0 : _ActionOrPattern.size());
        context.startAttribute("", "detectionType");
        try {
            context.text(((String) _DetectionType), "DetectionType");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "method");
        try {
            context.text(((String) _Method), "Method");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "name");
        try {
            context.text(((String) _Name), "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "value");
        try {
            context.text(((String) _Value), "Value");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // For ActionImpl and PatternImpl entries serializeAttributes is empty, so this loop adds
        // nothing to this pattern's tag; their attributes go on their own tags.
        while (idx!= len) {
            context.childAsAttributes(((JAXBObject)_ActionOrPattern.get(idx++)), "ActionOrPattern");
        }
    }

    /**
     * Collects namespace URIs from the list entries only; Failure's URIs are gathered by
     * serializeBody when it writes that element.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = ((_ActionOrPattern == null)? 0 : _ActionOrPattern.size());
        while (idx!= len) {
            context.childAsURIs(((JAXBObject)_ActionOrPattern.get(idx++)), "ActionOrPattern");
        }
    }

    public Class getPrimaryInterface() {
        return PatternType.class;
    }

    /**
     * Wraps the action type as an element named Action so it can sit in the ActionOrPattern list;
     * the fields and the type-level serialize passes come from ActionTypeImpl, and this class adds
     * only the enclosing tag.
     */
    public static class ActionImpl
        extends caldatro.xbrl.common.pattern.src.impl.ActionTypeImpl
        implements PatternType.Action, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        public final static Class version = (JAXBVersion.class);

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return PatternType.Action.class;
        }

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        /**
         * Must agree with the tag name matched in states 0 and 2 of the Unmarshaller below and
         * with the name written by serializeBody.
         */
        public String ____jaxb_ri____getLocalName() {
            return "Action";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ActionImpl.Unmarshaller(context);
        }

        /**
         * Writes the complete element in the body pass; the super calls run ActionTypeImpl's URI,
         * attribute and body passes between the matching tag boundaries of this element.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            context.startElement("", "Action");
            super.serializeURIs(context);
            context.endNamespaceDecls();
            super.serializeAttributes(context);
            context.endAttributes();
            super.serializeBody(context);
            context.endElement();
        }

        /**
         * Empty, so a parent's childAsAttributes call adds nothing to the parent's tag; this
         * element's attributes are written inside its own tag by serializeBody.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
        }

        /**
         * Empty for the same reason as serializeAttributes; URIs are collected by serializeBody
         * before endNamespaceDecls.
         */
        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
        }

        public Class getPrimaryInterface() {
            return PatternType.Action.class;
        }

        /**
         * Handles only the Action tag: state 0 waits for the start tag, state 1 hands attributes
         * and content to an ActionTypeImpl handler, state 2 waits for the end tag, and state 3
         * passes every further event back to the parent handler.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {

            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----");
            }

            /**
             * Lets a caller start the machine at a chosen state instead of the default.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public Object owner() {
                return (ActionImpl.this);
            }

            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                int attIdx;
                switch (state) {
                    case  0 :
                        // Names are compared with ==, which matches only when the caller passes
                        // the same String instances as these literals, such as interned names.
                        // pushAttributes makes this tag's attributes readable through getAttribute
                        // until popAttributes in state 2.
                        if (("Action" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  1 :
                        // An element event in state 1 means the type handler has not yet started;
                        // consuming indexByValueObject, or failing that method, and re-sending the
                        // event to context.getCurrentHandler() hands it to whatever handler the
                        // context now reports as current. With neither attribute present the event
                        // falls to the base class.
                        attIdx = context.getAttribute("", "indexByValueObject");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "indexByValueObject");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  2 :
                        // popAttributes pairs with the pushAttributes done for this tag in state
                        // 0, so the attribute stack returns to the depth it had before this
                        // element.
                        if (("Action" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  1 :
                        if (("indexByValueObject" == ___local)&&("" == ___uri)) {
                            // The cast makes the qualified creation pick
                            // ActionTypeImpl.Unmarshaller, because Java looks up the inner class
                            // in the static type of the expression; without it this class's own
                            // Unmarshaller would be chosen. The new handler fills this same object
                            // and hands control back here in state 2.
                            spawnHandlerFromEnterAttribute(((((ActionTypeImpl) ActionImpl.this).new Unmarshaller(context))), 2, ___uri, ___local, ___qname);
                            return ;
                        }
                        if (("method" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterAttribute(((((ActionTypeImpl) ActionImpl.this).new Unmarshaller(context))), 2, ___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "indexByValueObject");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            /**
             * Text in state 1 is passed on after consuming one of the two attributes, as element
             * events are; text in states 0 and 2 leaves the switch and is ignored here. Any
             * RuntimeException is turned into a handleUnexpectedTextException call.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    int attIdx;
                    switch (state) {
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "indexByValueObject");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            break;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

        /**
         * The grammar is deserialized on the first call and kept in the static field; every call
         * then wraps it in a new REDocumentDeclaration.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = ((Grammar) SchemaDeserializer.deserialize(""));
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * Shared by all ActionImpl instances; each of the three classes here keeps its own
         * separate cached grammar.
         */
        private static Grammar schemaFragment;
    }

    /**
     * Wraps the pattern type as an element named Pattern; because it extends PatternTypeImpl, a
     * Pattern entry holds its own Failure and its own Action and Pattern list.
     */
    public static class PatternImpl
        extends caldatro.xbrl.common.pattern.src.impl.PatternTypeImpl
        implements PatternType.Pattern, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        public final static Class version = (JAXBVersion.class);

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return PatternType.Pattern.class;
        }

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        /**
         * Must agree with the tag name matched in states 0 and 2 of this class's Unmarshaller and
         * with the name written by serializeBody.
         */
        public String ____jaxb_ri____getLocalName() {
            return "Pattern";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new PatternTypeImpl.PatternImpl.Unmarshaller(context);
        }

        /**
         * Same layout as ActionImpl.serializeBody; the super calls are PatternTypeImpl's passes,
         * so a nested pattern's attributes land on its own Pattern tag and its children sit inside
         * it.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            context.startElement("", "Pattern");
            super.serializeURIs(context);
            context.endNamespaceDecls();
            super.serializeAttributes(context);
            context.endAttributes();
            super.serializeBody(context);
            context.endElement();
        }

        /**
         * Empty, so a parent's childAsAttributes call puts nothing from this child on the parent's
         * tag.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
        }

        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
        }

        public Class getPrimaryInterface() {
            return PatternType.Pattern.class;
        }

        /**
         * Same four-state shape as ActionImpl's handler, keyed on the Pattern tag and on the
         * detectionType attribute alone.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {

            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----");
            }

            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public Object owner() {
                return (PatternTypeImpl.PatternImpl.this);
            }

            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                int attIdx;
                switch (state) {
                    case  0 :
                        if (("Pattern" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  1 :
                        // Only detectionType starts the type handler here, since
                        // PatternTypeImpl.Unmarshaller begins reading attributes with
                        // detectionType in state 0; a Pattern tag lacking it gets no type handler
                        // and the event goes to the base class.
                        attIdx = context.getAttribute("", "detectionType");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "detectionType");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  2 :
                        // Pops the attributes pushed at this Pattern's start tag and moves to
                        // state 3, after which every event is returned to the parent.
                        if (("Pattern" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  1 :
                        if (("detectionType" == ___local)&&("" == ___uri)) {
                            // The cast selects PatternTypeImpl.Unmarshaller rather than the
                            // shadowing PatternImpl.Unmarshaller. The spawned handler writes into
                            // this same object, and this handler then waits in state 2 for the
                            // Pattern end tag.
                            spawnHandlerFromEnterAttribute(((((PatternTypeImpl) PatternTypeImpl.PatternImpl.this).new Unmarshaller(context))), 2, ___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "detectionType");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            /**
             * Same routing as ActionImpl's handleText, with detectionType as the only attribute
             * that hands text to the type handler.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    int attIdx;
                    switch (state) {
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "detectionType");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            break;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

        /**
         * Grammar cached per class on first call, then wrapped in a new REDocumentDeclaration each
         * time.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = ((Grammar) SchemaDeserializer.deserialize(""));
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        private static Grammar schemaFragment;
    }

    /**
     * Builds the validator for the type from its own lazily cached grammar, kept apart from those
     * of ActionImpl and PatternImpl.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = ((Grammar) SchemaDeserializer.deserialize(""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;

    /**
     * Reads one pattern's content from events. States 0 to 11 take the attributes in fixed order,
     * three states each: detectionType 0 to 2, method 3 to 5, name 6 to 8, value 9 to 11. State 12
     * accepts an optional Failure, 13 and 14 are inside it, and 15 and 16 accept any number of
     * Action or Pattern elements before control goes back to the parent. Each event method loops
     * with continue, so one event can pass through several states.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------");
        }

        /**
         * Starts the machine at a given state instead of the default one.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return (PatternTypeImpl.this);
        }

        /**
         * A start tag first drains any attributes still pending from the pushed set. Example: an
         * Action start tag arriving at state 0 with all four attributes pending stores them in
         * turn while moving 0, 3, 6, 9 and 12; state 12 sees no Failure and moves to 15, where an
         * ActionImpl is appended.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  12 :
                        // Failure is optional: any other tag moves to state 15 and is tried again
                        // there.
                        if (("Failure" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue;
                    // Inside Failure the start tag goes to a new FailureTypeImpl child whatever
                    // its name, and this handler resumes at 14 to wait for the Failure end tag.
                    case  13 :
                        if (("Action" == ___local)&&("" == ___uri)) {
                            PatternTypeImpl.this._Failure = ((FailureTypeImpl) spawnChildFromEnterElement((FailureTypeImpl.class), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        PatternTypeImpl.this._Failure = ((FailureTypeImpl) spawnChildFromEnterElement((FailureTypeImpl.class), 14, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  15 :
                        // The child object is appended as soon as it is created, before its
                        // content is read, so list order equals document order; resuming at 16
                        // allows further children.
                        if (("Action" == ___local)&&("" == ___uri)) {
                            PatternTypeImpl.this._getActionOrPattern().add(((ActionImpl) spawnChildFromEnterElement((ActionImpl.class), 16, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("Pattern" == ___local)&&("" == ___uri)) {
                            PatternTypeImpl.this._getActionOrPattern().add(((PatternImpl) spawnChildFromEnterElement((PatternImpl.class), 16, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Any other tag leaves the list, which may stay empty, and is tried again
                        // in state 16.
                        state = 16;
                        continue;
                    case  16 :
                        if (("Action" == ___local)&&("" == ___uri)) {
                            PatternTypeImpl.this._getActionOrPattern().add(((ActionImpl) spawnChildFromEnterElement((ActionImpl.class), 16, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("Pattern" == ___local)&&("" == ___uri)) {
                            PatternTypeImpl.this._getActionOrPattern().add(((PatternImpl) spawnChildFromEnterElement((PatternImpl.class), 16, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // A tag that is neither Action nor Pattern ends this pattern's content and
                        // is handed to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  0 :
                        // When the expected attribute is missing, break leaves the loop and the
                        // base class receives the event; the same holds at states 3, 6 and 9.
                        attIdx = context.getAttribute("", "detectionType");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText4($value);
                            continue;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3($value);
                            continue;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 9;
                            eatText1($value);
                            continue;
                        }
                        break;
                    case  9 :
                        attIdx = context.getAttribute("", "value");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 12;
                            eatText2($value);
                            continue;
                        }
                        break;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores name after whitespace collapse: leading and trailing whitespace goes and inner
         * runs become one space, so "  a  b " is stored as "a b". A conversion exception goes to
         * handleParseConversionException instead of propagating.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                PatternTypeImpl.this._Name = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse and error path as eatText1, storing value.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                PatternTypeImpl.this._Value = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse and error path, storing method.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                PatternTypeImpl.this._Method = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse and error path, storing detectionType.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                PatternTypeImpl.this._DetectionType = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * An end tag at 12 or 15 walks to 16 and reverts to the parent, so a pattern with
         * attributes but no Failure and no children ends cleanly. Pending attributes at 0, 3, 6
         * and 9 are drained as in enterElement.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  15 :
                        state = 16;
                        continue;
                    case  13 :
                        // An end tag right after the Failure start tag, an empty Failure element,
                        // still goes to a new FailureTypeImpl child, and this handler resumes at
                        // 14.
                        PatternTypeImpl.this._Failure = ((FailureTypeImpl) spawnChildFromLeaveElement((FailureTypeImpl.class), 14, ___uri, ___local, ___qname));
                        return ;
                    case  14 :
                        // Pops the attributes pushed at the Failure start tag in state 12 and
                        // moves on to the list states.
                        if (("Failure" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  12 :
                        state = 15;
                        continue;
                    case  16 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  0 :
                        attIdx = context.getAttribute("", "detectionType");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText4($value);
                            continue;
                        }
                        break;
                    case  9 :
                        attIdx = context.getAttribute("", "value");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 12;
                            eatText2($value);
                            continue;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 9;
                            eatText1($value);
                            continue;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3($value);
                            continue;
                        }
                        break;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Explicit attribute events form a second path: at 0, 3, 6 or 9 the expected attribute
         * moves to its text state (1, 4, 7 or 10), handleText stores the value and moves to 2, 5,
         * 8 or 11, and leaveAttribute advances to the next attribute. An attribute event at 12 or
         * 15 means the content part is over, so it ends in 16 and goes to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  15 :
                        state = 16;
                        continue;
                    case  13 :
                        // An attribute event right after the Failure start tag belongs to the
                        // Failure element, so a FailureTypeImpl child is created to read it.
                        PatternTypeImpl.this._Failure = ((FailureTypeImpl) spawnChildFromEnterAttribute((FailureTypeImpl.class), 14, ___uri, ___local, ___qname));
                        return ;
                    case  12 :
                        state = 15;
                        continue;
                    case  16 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  0 :
                        if (("detectionType" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        break;
                    case  6 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  9 :
                        if (("value" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  3 :
                        if (("method" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Besides closing the explicit path at 2, 5, 8 and 11, leaving an attribute at 0, 3, 6 or
         * 9 drains pending attributes from the pushed set, as element events do.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  15 :
                        state = 16;
                        continue;
                    case  13 :
                        PatternTypeImpl.this._Failure = ((FailureTypeImpl) spawnChildFromLeaveAttribute((FailureTypeImpl.class), 14, ___uri, ___local, ___qname));
                        return ;
                    case  12 :
                        state = 15;
                        continue;
                    case  16 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  0 :
                        attIdx = context.getAttribute("", "detectionType");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText4($value);
                            continue;
                        }
                        break;
                    case  2 :
                        if (("detectionType" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  9 :
                        attIdx = context.getAttribute("", "value");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 12;
                            eatText2($value);
                            continue;
                        }
                        break;
                    case  11 :
                        if (("value" == ___local)&&("" == ___uri)) {
                            state = 12;
                            return ;
                        }
                        break;
                    case  5 :
                        if (("method" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  8 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return ;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 9;
                            eatText1($value);
                            continue;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3($value);
                            continue;
                        }
                        break;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in a text state (1, 4, 7 or 10) is the attribute value and is stored directly. At
         * 0, 3, 6 or 9 pending attributes are drained first, and if the needed one is absent the
         * text is dropped by return rather than passed to the base class. Text at 12 or 15 ends in
         * 16 and goes to the parent; any RuntimeException goes to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  12 :
                            state = 15;
                            continue;
                        case  13 :
                            // Text right after the Failure start tag is Failure content, so it
                            // goes to a new FailureTypeImpl child that resumes this handler at 14.
                            PatternTypeImpl.this._Failure = ((FailureTypeImpl) spawnChildFromText((FailureTypeImpl.class), 14, value));
                            return ;
                        case  15 :
                            state = 16;
                            continue;
                        case  16 :
                            revertToParentFromText(value);
                            return ;
                        case  9 :
                            attIdx = context.getAttribute("", "value");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                state = 12;
                                eatText2($value);
                                continue;
                            }
                            return ;
                        case  10 :
                            state = 11;
                            eatText2(value);
                            return ;
                        case  6 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                state = 9;
                                eatText1($value);
                                continue;
                            }
                            return ;
                        case  7 :
                            state = 8;
                            eatText1(value);
                            return ;
                        case  0 :
                            attIdx = context.getAttribute("", "detectionType");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                state = 3;
                                eatText4($value);
                                continue;
                            }
                            return ;
                        case  1 :
                            state = 2;
                            eatText4(value);
                            return ;
                        case  3 :
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                state = 6;
                                eatText3($value);
                                continue;
                            }
                            return ;
                        case  4 :
                            state = 5;
                            eatText3(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
