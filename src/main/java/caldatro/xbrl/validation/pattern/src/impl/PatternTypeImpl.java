/*
 * Binds a pattern-typed XML element to Java fields and back. It holds five attribute values (id,
 * method, name, processOverrides, value), an optional Failure child and an ordered list of Action
 * and Pattern children. Marshalling takes three passes, run in the order URIs, attributes, body,
 * the same order the wrapper classes' serializeBody uses; each pass writes this object's own
 * output and then forwards to the list items. Unmarshalling runs the nested Unmarshaller as a
 * state machine over element, attribute and text events from an UnmarshallingContext: it eats the
 * pushed attributes in a fixed order and spawns child handlers for Failure, Action and Pattern.
 * ActionImpl and PatternImpl wrap ActionTypeImpl and PatternTypeImpl content in Action and Pattern
 * elements with an empty namespace: they take the start tag, hand its attributes to a content
 * handler for the same object, and pop them at the end tag.
 */
package caldatro.xbrl.validation.pattern.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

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
import caldatro.xbrl.validation.pattern.src.FailureType;
import caldatro.xbrl.validation.pattern.src.PatternType;

/**
 * Plain fields hold the data, filled either through the setters or by the Unmarshaller; the
 * serialize methods read the same fields. PatternImpl extends this class, so a nested Pattern
 * element carries the same fields and recurses into the same Unmarshaller.
 */
public class PatternTypeImpl
    implements PatternType, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Optional child; when null, serializeBody writes no Failure element. The Unmarshaller sets it
     * from the FailureTypeImpl handler it spawns in states 16, so a parsed value is always a
     * FailureTypeImpl.
     */
    protected FailureType _Failure;
    /**
     * Stored after whitespace collapse when parsed; serializeAttributes writes the value attribute
     * whether or not this is null.
     */
    protected String _Value;
    /**
     * Records whether processOverrides was ever given, so that false set on purpose can be told
     * apart from the boolean default. It is set by setProcessOverrides and eatText5, and no code
     * here clears it.
     */
    protected boolean has_ProcessOverrides;
    /**
     * Meaningful only while has_ProcessOverrides is true; when the attribute was never given,
     * isProcessOverrides returns the default false.
     */
    protected boolean _ProcessOverrides;
    /**
     * Created lazily by _getActionOrPattern, so it stays null until first access. The serializers
     * treat null as an empty list and cast each item to JAXBObject; the Unmarshaller fills it only
     * with ActionImpl and PatternImpl instances, in document order.
     */
    protected ListImpl _ActionOrPattern;
    protected String _Method;
    protected String _Name;
    /**
     * When parsed, this is the string returned by the context's ID table; when written, it goes
     * through context.onID.
     */
    protected String _Id;
    public final static Class version = JAXBVersion.class;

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

    public boolean isProcessOverrides() {
        return _ProcessOverrides;
    }

    /**
     * Setting the flag here means serializeAttributes will write processOverrides from now on,
     * including a value of false.
     */
    public void setProcessOverrides(boolean value) {
        _ProcessOverrides = value;
        has_ProcessOverrides = true;
    }

    /**
     * Wraps a new ArrayList in a ListImpl on first call and returns the same instance after that.
     * The Unmarshaller adds children through this method, so the list exists once a first Action
     * or Pattern is read.
     */
    protected ListImpl _getActionOrPattern() {
        if (_ActionOrPattern == null) {
            _ActionOrPattern = new ListImpl(new ArrayList());
        }
        return _ActionOrPattern;
    }

    /**
     * Returns the same ListImpl instance that the serializers read, so items added through it are
     * marshalled.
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

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * The handler it returns is an inner instance bound to this object, so the events it handles
     * write straight into these fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new PatternTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes Failure as a complete element: start tag, namespace URIs, end of namespace
     * declarations, attributes, end of attributes, body, end tag, in that order. List items get
     * only childAsBody, because ActionImpl and PatternImpl write their own start and end tags from
     * their serializeBody.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx4 = 0;
        // The size is read once up front; a null list counts as zero, so marshalling never creates
        // the list. For a list of two items, childAsBody runs for indexes 0 and 1 and the loop
        // stops when idx4 reaches 2.
        int len4 = (_ActionOrPattern == null)?0:_ActionOrPattern.size();
        if (_Failure!= null) {
            context.startElement("", "Failure");
            context.childAsURIs(((JAXBObject) _Failure), "Failure");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Failure), "Failure");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Failure), "Failure");
            context.endElement();
        }
        while (idx4 != len4) {
            context.childAsBody(((JAXBObject) _ActionOrPattern.get(idx4++)), "ActionOrPattern");
        }
    }

    /**
     * Attributes are written in the order id, method, name, processOverrides, value. id is skipped
     * when null and processOverrides when its flag is false; method, name and value are always
     * written. A conversion exception in any one of them goes to
     * Util.handlePrintConversionException instead of ending the pass.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx4 = 0;
        int len4 = (_ActionOrPattern == null)?0:_ActionOrPattern.size();
        if (_Id!= null) {
            context.startAttribute("", "id");
            try {
                // The id goes through context.onID with this object, and whatever onID returns is
                // written as the attribute text.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.startAttribute("", "method");
        try {
            context.text(_Method, "Method");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "name");
        try {
            context.text(_Name, "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // For example, after setProcessOverrides(false) the flag is true and printBoolean gives
        // "false"; with the flag unset, the attribute is left out.
        if (has_ProcessOverrides) {
            context.startAttribute("", "processOverrides");
            try {
                context.text(DatatypeConverter.printBoolean(_ProcessOverrides), "ProcessOverrides");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.startAttribute("", "value");
        try {
            context.text(_Value, "Value");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // ActionImpl and PatternImpl override serializeAttributes with empty bodies, so the list
        // items add no attributes of their own in this pass.
        while (idx4 != len4) {
            context.childAsAttributes(((JAXBObject) _ActionOrPattern.get(idx4++)), "ActionOrPattern");
        }
    }

    /**
     * No namespace URI is declared for this type's own attributes; the pass only forwards to the
     * list items.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx4 = 0;
        int len4 = (_ActionOrPattern == null)?0:_ActionOrPattern.size();
        while (idx4 != len4) {
            context.childAsURIs(((JAXBObject) _ActionOrPattern.get(idx4++)), "ActionOrPattern");
        }
    }

    /**
     * Returns the same field as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Subclasses override this to return their element interfaces, PatternType.Action and
     * PatternType.Pattern.
     */
    public Class getPrimaryInterface() {
        return (PatternType.class);
    }

    /**
     * Deserializes the grammar on the first call only and caches it in the static schemaFragment
     * declared at the end of the class. Each call still returns a new REDocumentDeclaration around
     * the shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    /**
     * Gives ActionTypeImpl content an element of its own: the RIElement methods name it Action in
     * the empty namespace, and serializeBody puts the inherited output inside that start and end
     * tag.
     */
    public static class ActionImpl
        extends ActionTypeImpl
        implements PatternType.Action, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        public final static Class version = JAXBVersion.class;
        /**
         * This private static hides the outer class's schemaFragment inside ActionImpl, so the
         * Action grammar is cached apart from the PatternType one.
         */
        private static Grammar schemaFragment;

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return PatternType.Action.class;
        }

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "Action";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new PatternTypeImpl.ActionImpl.Unmarshaller(context);
        }

        /**
         * Writes the start tag first, then the inherited URIs, attributes and body, then the end
         * tag. The inherited passes run between the tag's steps, so whatever ActionTypeImpl writes
         * lands on and inside this Action element.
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
         * Left empty so that the inherited attributes are written only inside this element's own
         * start tag, by serializeBody.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
        }

        /**
         * Left empty for the same reason as serializeAttributes: the inherited URIs are written
         * from serializeBody.
         */
        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
        }

        public Class getPrimaryInterface() {
            return (PatternType.Action.class);
        }

        /**
         * Same lazy caching as the outer createRawValidator, but it uses ActionImpl's own static
         * field.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * States: 0 waits for the Action start tag; 1 holds its pushed attributes until the
         * content handler is spawned; 2 waits for the Action end tag; 3 returns every later event
         * to the parent handler.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {

            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----");
            }

            /**
             * Lets a caller resume this handler at a chosen state instead of the base class's
             * starting state.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * The enclosing ActionImpl is both the wrapper and the ActionTypeImpl content, so
             * enterAttribute casts it to spawn the content handler on the same object.
             */
            public Object owner() {
                return (PatternTypeImpl.ActionImpl.this);
            }

            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                int attIdx;
                switch (state) {
                    case  0 :
                        // The names are compared with ==, so they match only when the caller
                        // passes the same interned string instances as these literals.
                        if (("Action" == ___local)&&("" == ___uri)) {
                            // The attributes pushed here are what getAttribute searches in state
                            // 1, and popAttributes in leaveElement state 2 removes them again; the
                            // push and pop must stay paired.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  1 :
                        // An attribute still pending in state 1 means the content handler has not
                        // started yet. consumeAttribute is called on it, and the element event is
                        // then replayed to the context's current handler instead of being handled
                        // here.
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
                // Any event with no matching case, such as an element other than Action in state
                // 0, goes to the base class.
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                switch (state) {
                    case  2 :
                        // Reached once the spawned content handler has returned control with state
                        // 2; this closes the element and pairs with the earlier push.
                        if (("Action" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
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
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        // Either attribute starts an ActionTypeImpl handler on this same object,
                        // with 2 as the state to resume once that handler finishes.
                        if (("indexByValueObject" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterAttribute((((ActionTypeImpl)owner()).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                            return ;
                        }
                        if (("method" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterAttribute((((ActionTypeImpl)owner()).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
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
                switch (state) {
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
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
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            /**
             * In states other than 1 and 3, or in state 1 with neither attribute pending, the text
             * goes nowhere. A RuntimeException raised while dispatching is passed to
             * handleUnexpectedTextException.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    switch (state) {
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                        case  1 :
                            int attIdx = context.getAttribute("", "indexByValueObject");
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

    }
    /**
     * Gives nested pattern content an element of its own: the RIElement methods name it Pattern in
     * the empty namespace, and because it extends PatternTypeImpl, a Pattern child can itself hold
     * further Pattern children.
     */
    public static class PatternImpl
        extends PatternTypeImpl
        implements PatternType.Pattern, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        public final static Class version = JAXBVersion.class;
        /**
         * Hides the outer schemaFragment inside PatternImpl, so the Pattern grammar is cached
         * separately even though this class inherits createRawValidator's pattern.
         */
        private static Grammar schemaFragment;

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return PatternType.Pattern.class;
        }

        public String ____jaxb_ri____getNamespaceURI() {
            return "";
        }

        public String ____jaxb_ri____getLocalName() {
            return "Pattern";
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new PatternTypeImpl.PatternImpl.Unmarshaller(context);
        }

        /**
         * Same tag-wrapping order as ActionImpl.serializeBody. The super calls here run
         * PatternTypeImpl's three passes, so this element's id, method, name, processOverrides and
         * value, its Failure and its own children are written inside the Pattern tag.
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
         * Left empty so that the inherited attributes appear only on this element's start tag; a
         * parent's serializeAttributes loop therefore adds nothing for this item.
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
            return (PatternType.Pattern.class);
        }

        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * States: 0 waits for the Pattern start tag; 1 holds its attributes until a
         * PatternTypeImpl handler is spawned; 2 waits for the end tag; 3 returns each later event
         * to the parent.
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

            /**
             * Returns the PatternImpl itself; enterAttribute casts it to PatternTypeImpl so the
             * spawned outer Unmarshaller fills this object's inherited fields.
             */
            public Object owner() {
                return (PatternImpl.this);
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
                        // Only id and method are checked here. Finding either one is enough to
                        // start the content handler, which then eats the remaining attributes
                        // itself in its own fixed order.
                        attIdx = context.getAttribute("", "id");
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
                    case  2 :
                        // After the PatternTypeImpl handler reverts on this end tag in its state
                        // 19, control comes back here at state 2; popping pairs with the push made
                        // in state 0.
                        if (("Pattern" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        attIdx = context.getAttribute("", "id");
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
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        if (("id" == ___local)&&("" == ___uri)) {
                            // Starts the outer Unmarshaller on this same PatternImpl, with 2 as
                            // the state to resume, so parsing a nested Pattern recurses into the
                            // same state machine as its parent.
                            spawnHandlerFromEnterAttribute((((PatternTypeImpl)owner()).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                            return ;
                        }
                        if (("method" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterAttribute((((PatternTypeImpl)owner()).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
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
                switch (state) {
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        attIdx = context.getAttribute("", "id");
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
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            /**
             * Case 3 uses break rather than return, but nothing follows the switch, so the effect
             * is the same. Text arriving in state 0 or 2, or in state 1 with no id or method
             * pending, is not passed on.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    switch (state) {
                        case  3 :
                            revertToParentFromText(value);
                            break;
                        case  1 :
                            int attIdx = context.getAttribute("", "id");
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

    }

    // Walks the id, method, name, processOverrides and value attributes,
    // then the optional Failure element and the Action/Pattern children.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * The state field starts at the base class's value, and the switches below treat 0 as the
         * first state. The protected constructor sets a different starting state.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------------------");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return (PatternTypeImpl.this);
        }

        /**
         * States 0, 3, 6, 9 and 12 each look up one attribute among the pushed ones, eat it, move
         * to the next state and store the converted value; continue then runs the same event again
         * in the new state. id and processOverrides are optional and are passed over when absent;
         * a missing method, name or value breaks out to the base class. Example: for <Pattern
         * method="m" name="n" value="v"><Action/>, the Action event goes 0, 3, 6, 9, 12, 15, 18
         * and spawns an ActionImpl with 19 as the return state.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                int attIdx;
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "id");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            // The state moves ahead before the conversion is called, so the next
                            // loop pass looks for method even if eatText1 reported a conversion
                            // problem.
                            state = 3;
                            eatText1($value);
                            continue;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 6;
                            eatText4($value);
                            continue;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 9;
                            eatText3($value);
                            continue;
                        }
                        break;
                    case  9 :
                        attIdx = context.getAttribute("", "processOverrides");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 12;
                            eatText5($value);
                            continue;
                        }
                        state = 12;
                        continue;
                    case  12 :
                        attIdx = context.getAttribute("", "value");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 15;
                            eatText2($value);
                            continue;
                        }
                        break;
                    case  15 :
                        // Only a Failure element in the empty namespace opens the optional child.
                        // Its attributes are pushed, and the child handler is spawned on the next
                        // event, in state 16.
                        if (("Failure" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return ;
                        }
                        // Any other element means there is no Failure, so the same event is tried
                        // again as a list item in state 18.
                        state = 18;
                        continue;
                    // A pending severity attribute is consumed and the event replayed to the
                    // current handler. Otherwise a FailureTypeImpl child is spawned whether or not
                    // the element is named Action, and the handler comes back at state 17.
                    case  16 :
                        attIdx = context.getAttribute("", "severity");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        if (("Action" == ___local)&&("" == ___uri)) {
                            _Failure = ((FailureTypeImpl) spawnChildFromEnterElement((FailureTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _Failure = ((FailureTypeImpl) spawnChildFromEnterElement((FailureTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  18 :
                        // States 18 and 19 accept Action and Pattern alike, and every spawned
                        // child returns to 19, so any number of them are collected in document
                        // order.
                        if (("Action" == ___local)&&("" == ___uri)) {
                            _getActionOrPattern().add(((PatternTypeImpl.ActionImpl) spawnChildFromEnterElement((PatternTypeImpl.ActionImpl.class), 19, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("Pattern" == ___local)&&("" == ___uri)) {
                            _getActionOrPattern().add(((PatternTypeImpl.PatternImpl) spawnChildFromEnterElement((PatternTypeImpl.PatternImpl.class), 19, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 19;
                        continue;
                    case  19 :
                        if (("Action" == ___local)&&("" == ___uri)) {
                            _getActionOrPattern().add(((PatternTypeImpl.ActionImpl) spawnChildFromEnterElement((PatternTypeImpl.ActionImpl.class), 19, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("Pattern" == ___local)&&("" == ___uri)) {
                            _getActionOrPattern().add(((PatternTypeImpl.PatternImpl) spawnChildFromEnterElement((PatternTypeImpl.PatternImpl.class), 19, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // The first element that is neither Action nor Pattern ends this content
                        // and goes back to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Collapses whitespace by the XML Schema rule, for example "  p1  " becomes "p1", then
         * stores the value returned by addToIdTable. Any exception goes to
         * handleParseConversionException.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                _Id = (context.addToIdTable(WhiteSpaceProcessor.collapse(value)));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapse turns runs of whitespace into one space and trims the ends, so " a   b " is
         * stored as "a b".
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                _Value = (WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(final String value)
            throws SAXException
        {
            try {
                _Name = (WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(final String value)
            throws SAXException
        {
            try {
                _Method = (WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(final String value)
            throws SAXException
        {
            try {
                // The flag is set only after parseBoolean returns, so an unparsable value leaves
                // has_ProcessOverrides as it was. For example, " true " collapses to "true" and
                // stores true.
                _ProcessOverrides = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_ProcessOverrides = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Runs the same attribute-eating prelude as enterElement, then handles end tags. 15 moves
         * to 18, since an end tag cannot open a Failure. 17 closes Failure and pops its
         * attributes. 18 moves to 19, and 19 returns the end tag to the parent. For <Pattern
         * method="m" name="n" value="v"/>, the end tag goes 0, 3, 6, 9, 12, 15, 18, 19 and
         * reverts.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                int attIdx;
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "id");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1($value);
                            continue;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 6;
                            eatText4($value);
                            continue;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 9;
                            eatText3($value);
                            continue;
                        }
                        break;
                    case  9 :
                        attIdx = context.getAttribute("", "processOverrides");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 12;
                            eatText5($value);
                            continue;
                        }
                        state = 12;
                        continue;
                    case  12 :
                        attIdx = context.getAttribute("", "value");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 15;
                            eatText2($value);
                            continue;
                        }
                        break;
                    case  15 :
                        state = 18;
                        continue;
                    case  16 :
                        attIdx = context.getAttribute("", "severity");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        // With no severity pending, the end tag still spawns the FailureTypeImpl
                        // child, which resumes here at 17 before the Failure end tag is matched.
                        _Failure = ((FailureTypeImpl) spawnChildFromLeaveElement((FailureTypeImpl.class), 17, ___uri, ___local, ___qname));
                        return ;
                    case  17 :
                        // Popping here pairs with the push made in state 15 when the Failure start
                        // tag arrived.
                        if (("Failure" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    case  18 :
                        state = 19;
                        continue;
                    case  19 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Matching an attribute name moves into that attribute's text state (1, 4, 7, 10 or 13);
         * handleText converts the text and leaveAttribute moves on to the next main state. An
         * unmatched optional attribute moves forward and is tried again; an unmatched required one
         * goes to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        if (("id" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        // For example, when this handler is spawned from the method attribute,
                        // state 0 does not match id, moves to 3, matches method and ends at 4 to
                        // wait for the attribute's text.
                        state = 3;
                        continue;
                    case  3 :
                        if (("method" == ___local)&&("" == ___uri)) {
                            state = 4;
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
                        if (("processOverrides" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue;
                    case  12 :
                        if (("value" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  15 :
                        state = 18;
                        continue;
                    case  16 :
                        // Both branches spawn the FailureTypeImpl child from this attribute event,
                        // with 17 as the return state.
                        if (("severity" == ___local)&&("" == ___uri)) {
                            _Failure = ((FailureTypeImpl) spawnChildFromEnterAttribute((FailureTypeImpl.class), 17, ___uri, ___local, ___qname));
                            return ;
                        }
                        _Failure = ((FailureTypeImpl) spawnChildFromEnterAttribute((FailureTypeImpl.class), 17, ___uri, ___local, ___qname));
                        return ;
                    case  18 :
                        state = 19;
                        continue;
                    case  19 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * States 2, 5, 8, 11 and 14 end an attribute whose text was already converted, and move to
         * the next main state: 3, 6, 9, 12 and 15. The other cases repeat the eating prelude, so
         * attributes still pending in the pushed set are taken in order.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                int attIdx;
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "id");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1($value);
                            continue;
                        }
                        state = 3;
                        continue;
                    case  2 :
                        if (("id" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 6;
                            eatText4($value);
                            continue;
                        }
                        break;
                    case  5 :
                        if (("method" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 9;
                            eatText3($value);
                            continue;
                        }
                        break;
                    case  8 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        attIdx = context.getAttribute("", "processOverrides");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 12;
                            eatText5($value);
                            continue;
                        }
                        state = 12;
                        continue;
                    case  11 :
                        if (("processOverrides" == ___local)&&("" == ___uri)) {
                            state = 12;
                            return ;
                        }
                        break;
                    case  12 :
                        attIdx = context.getAttribute("", "value");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 15;
                            eatText2($value);
                            continue;
                        }
                        break;
                    case  14 :
                        if (("value" == ___local)&&("" == ___uri)) {
                            state = 15;
                            return ;
                        }
                        break;
                    case  15 :
                        state = 18;
                        continue;
                    case  16 :
                        attIdx = context.getAttribute("", "severity");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        // As in leaveElement, a FailureTypeImpl child is spawned whenever no
                        // severity attribute is pending.
                        _Failure = ((FailureTypeImpl) spawnChildFromLeaveAttribute((FailureTypeImpl.class), 17, ___uri, ___local, ___qname));
                        return ;
                    case  18 :
                        state = 19;
                        continue;
                    case  19 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * States 1, 4, 7, 10 and 13 send the attribute text to the matching eatText method and
         * move to 2, 5, 8, 11 or 14, where leaveAttribute finishes the attribute. Unlike
         * enterElement, states 3, 6 and 12 return quietly when their attribute is missing, and the
         * default case drops text in every other unlisted state, 17 included.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    int attIdx;
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "id");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1($value);
                                continue;
                            }
                            state = 3;
                            continue;
                        case  1 :
                            state = 2;
                            eatText1(value);
                            return ;
                        case  3 :
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                state = 6;
                                eatText4($value);
                                continue;
                            }
                            return ;
                        case  4 :
                            state = 5;
                            eatText4(value);
                            return ;
                        case  6 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                state = 9;
                                eatText3($value);
                                continue;
                            }
                            return ;
                        case  7 :
                            state = 8;
                            eatText3(value);
                            return ;
                        case  9 :
                            attIdx = context.getAttribute("", "processOverrides");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                state = 12;
                                eatText5($value);
                                continue;
                            }
                            state = 12;
                            continue;
                        case  10 :
                            state = 11;
                            eatText5(value);
                            return ;
                        case  12 :
                            attIdx = context.getAttribute("", "value");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                state = 15;
                                eatText2($value);
                                continue;
                            }
                            return ;
                        case  13 :
                            state = 14;
                            eatText2(value);
                            return ;
                        case  15 :
                            state = 18;
                            continue;
                        case  16 :
                            attIdx = context.getAttribute("", "severity");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            // Spawns the FailureTypeImpl child from text, with 17 as the return
                            // state, when no severity attribute is pending.
                            _Failure = ((FailureTypeImpl) spawnChildFromText((FailureTypeImpl.class), 17, value));
                            return ;
                        case  18 :
                            state = 19;
                            continue;
                        case  19 :
                            revertToParentFromText(value);
                            return ;
                        default :
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException from any branch above, including one thrown by a spawned
                // child, goes to handleUnexpectedTextException instead of out of this method.
                handleUnexpectedTextException(value, e);
            }
        }

    }

    /**
     * Cache used by PatternTypeImpl.createRawValidator. ActionImpl and PatternImpl each declare
     * their own private static field with this name, which hides this one inside them.
     */
    private static Grammar schemaFragment;

}
