/*
 * Holds the data of an action element (its attributes method, uri, name, saveDO and
 * indexByValueObject, and its child elements DtsQueryPredicate, Selector, ComplexSelector and
 * Failure), writes it back out as XML, and rebuilds it from parse events. Each class has an
 * Unmarshaller, a numbered-state machine that reads attributes in a fixed order and then child
 * elements in a fixed order. It spawns child handlers for nested objects and hands control back to
 * its parent in its last state. The serialize methods emit content in that same order, so written
 * output reads back along the same state path. DtsQueryPredicateTypeImpl and its nested
 * QueryPartTypeImpl apply the same scheme to the predicate and its parts.
 */
package caldatro.xbrl.validation.pattern.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.DatatypeConverterImpl;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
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
import caldatro.xbrl.validation.pattern.src.ActionType;
import caldatro.xbrl.validation.pattern.src.FailureType;

public class ActionTypeImpl implements ActionType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Optional child object; null means no Failure element is written. The unmarshaller sets it
     * when it spawns the child in state 25.
     */
    protected FailureType _Failure;
    /**
     * Starts out null and is created on first access by _getSelector. Items are kept in document
     * order, and serializeBody casts each one to JAXBObject.
     */
    protected ListImpl _Selector;
    /**
     * Records whether indexByValueObject was ever given, so an explicit false can be told apart
     * from an unset value. Only setIndexByValueObject and the unmarshaller's eatText1 set it.
     */
    protected boolean has_IndexByValueObject;
    protected boolean _IndexByValueObject;
    /**
     * Optional child object; null means the DtsQueryPredicate element is left out of
     * serializeBody.
     */
    protected ActionType.DtsQueryPredicateType _DtsQueryPredicate;
    protected ListImpl _ComplexSelector;
    /**
     * Written as an attribute by serializeAttributes whether or not it is null, unlike _Name and
     * _SaveDO.
     */
    protected String _Method;
    protected String _Name;
    protected String _Uri;
    protected String _SaveDO;
    public final static Class version = JAXBVersion.class;
    /**
     * A single grammar cache shared by every ActionTypeImpl instance. It is filled by the first
     * call to createRawValidator and reused after that.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ActionType.class;
    }

    @Override
    public FailureType getFailure() {
        return _Failure;
    }

    @Override
    public void setFailure(FailureType value) {
        _Failure = value;
    }

    /**
     * Creates the backing list lazily so that objects without selectors carry no list. Both
     * getSelector and the unmarshaller add to the list returned here.
     */
    protected ListImpl _getSelector() {
        if (_Selector == null) {
            _Selector = new ListImpl(new ArrayList());
        }
        return _Selector;
    }

    /**
     * Returns the live list rather than a copy, so callers add or remove selectors directly on
     * this object.
     */
    @Override
    public List getSelector() {
        return ((List) _getSelector());
    }

    /**
     * When the flag is unset, the default literal "false" is parsed as a boolean instead of
     * reading the field. The result is false either way, but the attribute is still left out when
     * serializing.
     */
    @Override
    public boolean isIndexByValueObject() {
        if (!has_IndexByValueObject) {
            return DatatypeConverter.parseBoolean(DatatypeConverterImpl.installHook("false"));
        }
        return _IndexByValueObject;
    }

    /**
     * Setting the flag here makes serializeAttributes write indexByValueObject, even when the
     * value is false.
     */
    @Override
    public void setIndexByValueObject(boolean value) {
        _IndexByValueObject = value;
        has_IndexByValueObject = true;
    }

    @Override
    public ActionType.DtsQueryPredicateType getDtsQueryPredicate() {
        return _DtsQueryPredicate;
    }

    @Override
    public void setDtsQueryPredicate(ActionType.DtsQueryPredicateType value) {
        _DtsQueryPredicate = value;
    }

    /**
     * Same lazy creation as _getSelector, for the ComplexSelector children.
     */
    protected ListImpl _getComplexSelector() {
        if (_ComplexSelector == null) {
            _ComplexSelector = new ListImpl(new ArrayList());
        }
        return _ComplexSelector;
    }

    @Override
    public List getComplexSelector() {
        return ((List) _getComplexSelector());
    }

    @Override
    public String getMethod() {
        return _Method;
    }

    @Override
    public void setMethod(String value) {
        _Method = value;
    }

    @Override
    public String getName() {
        return _Name;
    }

    @Override
    public void setName(String value) {
        _Name = value;
    }

    @Override
    public String getUri() {
        return _Uri;
    }

    @Override
    public void setUri(String value) {
        _Uri = value;
    }

    @Override
    public String getSaveDO() {
        return _SaveDO;
    }

    @Override
    public void setSaveDO(String value) {
        _SaveDO = value;
    }

    /**
     * Each call returns a fresh handler whose owner is this object, so parsed values are stored
     * straight into this instance's fields.
     */
    @Override
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ActionTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes the child elements in the order DtsQueryPredicate, Selector items, ComplexSelector
     * items, Failure. This is the order the unmarshaller's states 15 to 27 accept, so the output
     * can be read back.
     */
    @Override
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx_Selector = 0;
        int len_Selector;
        // Reads the fields directly instead of going through _getSelector, so serializing does not
        // create empty lists. A null list counts as length 0.
        len_Selector = (_Selector == null)?0 :_Selector.size();
        int idx_ComplexSelector = 0;
        int len_ComplexSelector;
        len_ComplexSelector = (_ComplexSelector == null)?0 :_ComplexSelector.size();
        // Each child follows the serializer's phase order: start the element, the child's
        // namespace URIs, end the namespace declarations, the child's attributes, end the
        // attributes, the child's body, end the element.
        if (_DtsQueryPredicate!= null) {
            context.startElement("", "DtsQueryPredicate");
            context.childAsURIs(((JAXBObject) _DtsQueryPredicate), "DtsQueryPredicate");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _DtsQueryPredicate), "DtsQueryPredicate");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _DtsQueryPredicate), "DtsQueryPredicate");
            context.endElement();
        }
        // The index is advanced in the first get and the later gets use idx_Selector - 1, so all
        // three calls see the same item. With two selectors, the first pass moves idx from 0 to 1
        // and reads item 0 three times, the second reads item 1, and the loop stops at 2.
        while (idx_Selector!= len_Selector) {
            context.startElement("", "Selector");
            context.childAsURIs(((JAXBObject) _Selector.get(idx_Selector++)), "Selector");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Selector.get((idx_Selector -1))), "Selector");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Selector.get((idx_Selector -1))), "Selector");
            context.endElement();
        }
        // Written after every Selector, which matches the unmarshaller: once state 21 moves on to
        // ComplexSelector, it no longer accepts Selector.
        while (idx_ComplexSelector!= len_ComplexSelector) {
            context.startElement("", "ComplexSelector");
            context.childAsURIs(((JAXBObject) _ComplexSelector.get(idx_ComplexSelector++)), "ComplexSelector");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _ComplexSelector.get((idx_ComplexSelector -1))), "ComplexSelector");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _ComplexSelector.get((idx_ComplexSelector -1))), "ComplexSelector");
            context.endElement();
        }
        // Failure comes last, matching state 24, which accepts it only after the ComplexSelector
        // items.
        if (_Failure!= null) {
            context.startElement("", "Failure");
            context.childAsURIs(((JAXBObject) _Failure), "Failure");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Failure), "Failure");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Failure), "Failure");
            context.endElement();
        }
    }

    /**
     * Writes the attributes in the order indexByValueObject, method, name, saveDO, uri, which is
     * also the order the unmarshaller checks them.
     */
    @Override
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx_Selector = 0;
        int len_Selector;
        len_Selector = (_Selector == null)?0 :_Selector.size();
        int idx_ComplexSelector = 0;
        int len_ComplexSelector;
        len_ComplexSelector = (_ComplexSelector == null)?0 :_ComplexSelector.size();
        // Written only when the value was set explicitly; printBoolean renders it as "true" or
        // "false".
        if (has_IndexByValueObject) {
            context.startAttribute("", "indexByValueObject");
            // A conversion failure is passed to Util.handlePrintConversionException with this
            // object and the serializer, rather than being thrown from here.
            try {
                context.text(DatatypeConverter.printBoolean(_IndexByValueObject), "IndexByValueObject");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Always emitted, with no null check on _Method.
        context.startAttribute("", "method");
        try {
            context.text(_Method, "Method");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Optional attribute: left out entirely when _Name is null.
        if (_Name!= null) {
            context.startAttribute("", "name");
            try {
                context.text(_Name, "Name");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Optional attribute: left out when _SaveDO is null.
        if (_SaveDO!= null) {
            context.startAttribute("", "saveDO");
            try {
                context.text(_SaveDO, "SaveDO");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Always emitted, like method; the unmarshaller also treats uri as a required attribute in
        // state 12.
        context.startAttribute("", "uri");
        try {
            context.text(_Uri, "Uri");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        for (; idx_Selector!= len_Selector; idx_Selector++) {
        }
        for (; idx_ComplexSelector!= len_ComplexSelector; idx_ComplexSelector++) {
        }
    }

    /**
     * This object adds no namespace URIs of its own, and all its element and attribute names are
     * in the empty namespace.
     */
    @Override
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx_Selector = 0;
        int len_Selector;
        len_Selector = (_Selector == null)?0 :_Selector.size();
        int idx_ComplexSelector = 0;
        int len_ComplexSelector;
        len_ComplexSelector = (_ComplexSelector == null)?0 :_ComplexSelector.size();
        for (; idx_Selector!= len_Selector; idx_Selector++) {
        }
        for (; idx_ComplexSelector!= len_ComplexSelector; idx_ComplexSelector++) {
        }
    }

    /**
     * Reports ActionType as the public type that this class implements.
     */
    @Override
    public Class getPrimaryInterface() {
        return ActionType.class;
    }

    /**
     * Deserializes the grammar only once per class and caches it in the static field. Each call
     * still returns a new REDocumentDeclaration around that shared grammar.
     */
    @Override
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Holds a DtsQueryPredicate: a required boolean dtsRecursion attribute and a list of QueryPart
     * children. It serializes and unmarshals them in that order.
     */
    public static class DtsQueryPredicateTypeImpl implements ActionType.DtsQueryPredicateType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

        protected boolean has_DtsRecursion;
        protected boolean _DtsRecursion;
        protected ListImpl _QueryPart;
        public final static Class version = JAXBVersion.class;
        private static Grammar schemaFragment;

        private final static Class PRIMARY_INTERFACE_CLASS() {
            return ActionType.DtsQueryPredicateType.class;
        }

        /**
         * Returns the stored field as it is, so an unset value reads as false. There is no
         * separate default lookup as in isIndexByValueObject.
         */
        @Override
        public boolean isDtsRecursion() {
            return _DtsRecursion;
        }

        /**
         * The flag set here stops the serialize methods from reporting dtsRecursion as missing.
         */
        @Override
        public void setDtsRecursion(boolean value) {
            _DtsRecursion = value;
            has_DtsRecursion = true;
        }

        /**
         * Lazily creates the QueryPart list; the unmarshaller adds each spawned QueryPartTypeImpl
         * to this same list.
         */
        protected ListImpl _getQueryPart() {
            if (_QueryPart == null) {
                _QueryPart = new ListImpl(new ArrayList());
            }
            return _QueryPart;
        }

        @Override
        public List getQueryPart() {
            return ((List) _getQueryPart());
        }

        @Override
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ActionTypeImpl.DtsQueryPredicateTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes each QueryPart as a child element in list order. No other content is written.
         */
        @Override
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            // A missing dtsRecursion is passed to context.reportError as a missing-object error,
            // after which writing continues. The same check runs in serializeAttributes and
            // serializeURIs.
            if (!has_DtsRecursion) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "DtsRecursion"));
            }
            int idx_QueryPart = 0;
            int len_QueryPart;
            len_QueryPart = (_QueryPart == null)?0 :_QueryPart.size();
            // Same pattern as the Selector loop: the post-increment in the first get and idx - 1
            // afterwards keep all three calls on one item.
            while (idx_QueryPart!= len_QueryPart) {
                context.startElement("", "QueryPart");
                context.childAsURIs(((JAXBObject) _QueryPart.get(idx_QueryPart++)), "QueryPart");
                context.endNamespaceDecls();
                context.childAsAttributes(((JAXBObject) _QueryPart.get((idx_QueryPart -1))), "QueryPart");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _QueryPart.get((idx_QueryPart -1))), "QueryPart");
                context.endElement();
            }
        }

        /**
         * dtsRecursion is always written, using the field's current value, even when reportError
         * has just been called for it.
         */
        @Override
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            if (!has_DtsRecursion) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "DtsRecursion"));
            }
            int idx_QueryPart = 0;
            int len_QueryPart;
            len_QueryPart = (_QueryPart == null)?0 :_QueryPart.size();
            context.startAttribute("", "dtsRecursion");
            try {
                context.text(DatatypeConverter.printBoolean(_DtsRecursion), "DtsRecursion");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
            for (; idx_QueryPart!= len_QueryPart; idx_QueryPart++) {
            }
        }

        @Override
        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
            if (!has_DtsRecursion) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "DtsRecursion"));
            }
            int idx_QueryPart = 0;
            int len_QueryPart;
            len_QueryPart = (_QueryPart == null)?0 :_QueryPart.size();
            for (; idx_QueryPart!= len_QueryPart; idx_QueryPart++) {
            }
        }

        @Override
        public Class getPrimaryInterface() {
            return ActionType.DtsQueryPredicateType.class;
        }

        /**
         * Has its own static cache, separate from ActionTypeImpl's schemaFragment, because a
         * private static field belongs to the class that declares it.
         */
        @Override
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * Holds one QueryPart: two string attributes, method and value, and no element content.
         */
        public static class QueryPartTypeImpl implements ActionType.DtsQueryPredicateType.QueryPartType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

            protected String _Value;
            protected String _Method;
            public final static Class version = JAXBVersion.class;
            private static Grammar schemaFragment;

            private final static Class PRIMARY_INTERFACE_CLASS() {
                return ActionType.DtsQueryPredicateType.QueryPartType.class;
            }

            @Override
            public String getValue() {
                return _Value;
            }

            @Override
            public void setValue(String value) {
                _Value = value;
            }

            @Override
            public String getMethod() {
                return _Method;
            }

            @Override
            public void setMethod(String value) {
                _Method = value;
            }

            @Override
            public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
                return new ActionTypeImpl.DtsQueryPredicateTypeImpl.QueryPartTypeImpl.Unmarshaller(context);
            }

            /**
             * A QueryPart has no content, so its body writes nothing.
             */
            @Override
            public void serializeBody(XMLSerializer context)
                throws SAXException
            {
            }

            /**
             * Both attributes are written on every call, method first and then value, matching the
             * order in which its unmarshaller reads them.
             */
            @Override
            public void serializeAttributes(XMLSerializer context)
                throws SAXException
            {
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

            @Override
            public void serializeURIs(XMLSerializer context)
                throws SAXException
            {
            }

            @Override
            public Class getPrimaryInterface() {
                return ActionType.DtsQueryPredicateType.QueryPartType.class;
            }

            /**
             * Caches the grammar in this class's own static field, in the same way as the outer
             * classes.
             */
            @Override
            public DocumentDeclaration createRawValidator() {
                if (schemaFragment == null) {
                    schemaFragment = SchemaDeserializer.deserialize("");
                }
                return new REDocumentDeclaration(schemaFragment);
            }

            /**
             * Runs through states 0 to 6. In 0 to 2 the method attribute is opened, given text and
             * closed. In 3 to 5 the same happens for value. State 6 means both are stored, and any
             * further event goes back to the parent handler.
             */
            public class Unmarshaller
                extends AbstractUnmarshallingEventHandlerImpl
            {

                public Unmarshaller(UnmarshallingContext context) {
                    super(context, "-------");
                }

                /**
                 * Lets a caller resume parsing at a chosen state instead of the one the public
                 * constructor leaves.
                 */
                protected Unmarshaller(UnmarshallingContext context, int startState) {
                    this(context);
                    state = startState;
                }

                /**
                 * Returns the enclosing QueryPartTypeImpl, so the fields set by eatText1 and
                 * eatText2 belong to that instance.
                 */
                @Override
                public Object owner() {
                    return (QueryPartTypeImpl.this);
                }

                /**
                 * Before handling a nested element, it first takes any still-unread method or
                 * value attribute from the context. It then loops with continue, so one event can
                 * move through several states, for example 0 to 3 to 6.
                 */
                @Override
                public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException
                {
                    int attIdx;
                    while (true) {
                        switch (state) {
                            case  0 :
                                attIdx = context.getAttribute("", "method");
                                // A non-negative index means the attribute is present.
                                // eatAttribute removes it from the pending set so that later
                                // checks do not see it again.
                                if (attIdx >= 0) {
                                    final String $value$ = context.eatAttribute(attIdx);
                                    state = 3;
                                    eatText1($value$);
                                    continue;
                                }
                                break;
                            case  3 :
                                attIdx = context.getAttribute("", "value");
                                if (attIdx >= 0) {
                                    final String $value$ = context.eatAttribute(attIdx);
                                    state = 6;
                                    eatText2($value$);
                                    continue;
                                }
                                break;
                            // Both attributes are now read, so the element belongs to the parent
                            // handler. The event is passed on with its original arguments.
                            case  6 :
                                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                                return ;
                        }
                        // Reached through break when an expected required attribute is absent; the
                        // event is left to the superclass handler.
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    }
                }

                /**
                 * Collapses whitespace before storing: leading and trailing spaces are removed and
                 * inner runs become one space, so "  a\n b " becomes "a b". Errors go to
                 * handleParseConversionException.
                 */
                private void eatText1(final String value)
                    throws SAXException
                {
                    try {
                        _Method = WhiteSpaceProcessor.collapse(value);
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Same handling as eatText1, but stores the value attribute.
                 */
                private void eatText2(final String value)
                    throws SAXException
                {
                    try {
                        _Value = WhiteSpaceProcessor.collapse(value);
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Follows the same attribute-eating steps as enterElement, so a part with both
                 * attributes still reaches state 6 and reverts at its own end tag.
                 */
                @Override
                public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    int attIdx;
                    while (true) {
                        switch (state) {
                            case  0 :
                                attIdx = context.getAttribute("", "method");
                                if (attIdx >= 0) {
                                    final String $value$ = context.eatAttribute(attIdx);
                                    state = 3;
                                    eatText1($value$);
                                    continue;
                                }
                                break;
                            case  3 :
                                attIdx = context.getAttribute("", "value");
                                if (attIdx >= 0) {
                                    final String $value$ = context.eatAttribute(attIdx);
                                    state = 6;
                                    eatText2($value$);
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
                 * Handles attributes that arrive as separate events instead of through the
                 * context. Opening method moves state 0 to 1, and opening value moves 3 to 4.
                 */
                @Override
                public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    switch (state) {
                        case  6 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                        case  3 :
                            // The names are compared by identity with ==, so a match needs the
                            // same String instance as the literal. Equal text in a different
                            // String object does not match.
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
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                }

                /**
                 * States 2 and 5 close the method and value attributes, moving on to 3 and 6. In
                 * states 0 and 3, attributes still held by the context are eaten first.
                 */
                @Override
                public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    int attIdx;
                    while (true) {
                        switch (state) {
                            case  0 :
                                attIdx = context.getAttribute("", "method");
                                if (attIdx >= 0) {
                                    final String $value$ = context.eatAttribute(attIdx);
                                    state = 3;
                                    eatText1($value$);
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
                            case  5 :
                                if (("value" == ___local)&&("" == ___uri)) {
                                    state = 6;
                                    return ;
                                }
                                break;
                            case  3 :
                                attIdx = context.getAttribute("", "value");
                                if (attIdx >= 0) {
                                    final String $value$ = context.eatAttribute(attIdx);
                                    state = 6;
                                    eatText2($value$);
                                    continue;
                                }
                                break;
                        }
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return ;
                    }
                }

                /**
                 * The text of an attribute opened in state 1 or 4 is stored through eatText1 or
                 * eatText2, moving to 2 or 5. Text in any other state either drives the context
                 * attributes or is ignored.
                 */
                @Override
                public void handleText(final String value)
                    throws SAXException
                {
                    int attIdx;
                    try {
                        while (true) {
                            switch (state) {
                                case  6 :
                                    revertToParentFromText(value);
                                    return ;
                                case  4 :
                                    state = 5;
                                    eatText2(value);
                                    return ;
                                case  3 :
                                    attIdx = context.getAttribute("", "value");
                                    if (attIdx >= 0) {
                                        final String $value$ = context.eatAttribute(attIdx);
                                        state = 6;
                                        eatText2($value$);
                                        continue;
                                    }
                                    return ;
                                case  1 :
                                    state = 2;
                                    eatText1(value);
                                    return ;
                                case  0 :
                                    attIdx = context.getAttribute("", "method");
                                    if (attIdx >= 0) {
                                        final String $value$ = context.eatAttribute(attIdx);
                                        state = 3;
                                        eatText1($value$);
                                        continue;
                                    }
                                    return ;
                                default:
                                    return ;
                            }
                        }
                    } catch (RuntimeException e) {
                        handleUnexpectedTextException(value, e);
                    }
                }

            }

        }

        /**
         * Uses states 0 to 6. States 0 to 2 read dtsRecursion. State 3 waits for the first
         * QueryPart start tag. State 4 is inside a QueryPart before its child is spawned. State 5
         * waits for that QueryPart's end tag. State 6 accepts another QueryPart or gives the event
         * back to the parent.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {

            public Unmarshaller(UnmarshallingContext context) {
                super(context, "-------");
            }

            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            @Override
            public Object owner() {
                return (DtsQueryPredicateTypeImpl.this);
            }

            /**
             * Once dtsRecursion is eaten, state 3 accepts only a QueryPart start tag. Any other
             * element breaks to the superclass, so at least one QueryPart must come before the
             * predicate ends.
             */
            @Override
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "dtsRecursion");
                            if (attIdx >= 0) {
                                final String $value$ = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1($value$);
                                continue;
                            }
                            break;
                        // A further QueryPart goes back to state 4, which lets the list repeat.
                        // Any other element ends the predicate and goes to the parent.
                        case  6 :
                            if (("QueryPart" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 4;
                                return ;
                            }
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        case  3 :
                            if (("QueryPart" == ___local)&&("" == ___uri)) {
                                // The QueryPart's attributes are pushed so that state 4 and the
                                // spawned child can look up its method attribute.
                                context.pushAttributes(__atts, false);
                                state = 4;
                                return ;
                            }
                            break;
                        // Consuming method makes this handler's enterAttribute spawn the QueryPart
                        // child in state 4. The start event is then forwarded to whatever handler
                        // the context now reports as current.
                        case  4 :
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            }
                            break;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
                }
            }

            /**
             * Collapses whitespace and parses the value as an XML Schema boolean: "true" or "1"
             * gives true, and "false" or "0" gives false. The has flag is set only after parsing
             * succeeds.
             */
            private void eatText1(final String value)
                throws SAXException
            {
                try {
                    _DtsRecursion = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                    has_DtsRecursion = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * State 5 pops the QueryPart's attributes at its end tag and moves to 6. State 6 hands
             * the predicate's own end tag to the parent.
             */
            @Override
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  6 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                        case  4 :
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return ;
                            }
                            break;
                        // The child spawned in state 4 returns here when it finishes, because 5 is
                        // the state it was spawned with.
                        case  5 :
                            if (("QueryPart" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                                return ;
                            }
                            break;
                        case  0 :
                            attIdx = context.getAttribute("", "dtsRecursion");
                            if (attIdx >= 0) {
                                final String $value$ = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1($value$);
                                continue;
                            }
                            break;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Opening dtsRecursion moves 0 to 1. In state 4, opening method spawns the QueryPart
             * child, adds it to the list and sets 5 as the state to return to.
             */
            @Override
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  4 :
                        if (("method" == ___local)&&("" == ___uri)) {
                            // The object is added to the list as soon as it is spawned, before its
                            // attributes are parsed, so the list order is the order of the start
                            // tags.
                            _getQueryPart().add(((QueryPartTypeImpl) spawnChildFromEnterAttribute((QueryPartTypeImpl.class), 5, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  0 :
                        if (("dtsRecursion" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            /**
             * State 2 closes dtsRecursion and moves to 3; state 4 forwards the event to the
             * current handler after consuming method.
             */
            @Override
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  2 :
                            if (("dtsRecursion" == ___local)&&("" == ___uri)) {
                                state = 3;
                                return ;
                            }
                            break;
                        case  6 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                        case  4 :
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return ;
                            }
                            break;
                        case  0 :
                            attIdx = context.getAttribute("", "dtsRecursion");
                            if (attIdx >= 0) {
                                final String $value$ = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1($value$);
                                continue;
                            }
                            break;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Text in state 1 is the dtsRecursion value and moves the state to 2. In state 4 the
             * text is forwarded to the current handler once method has been consumed.
             */
            @Override
            public void handleText(final String value)
                throws SAXException
            {
                int attIdx;
                try {
                    while (true) {
                        switch (state) {
                            case  6 :
                                revertToParentFromText(value);
                                return ;
                            case  4 :
                                attIdx = context.getAttribute("", "method");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                    return ;
                                }
                                return ;
                            case  1 :
                                state = 2;
                                eatText1(value);
                                return ;
                            case  0 :
                                attIdx = context.getAttribute("", "dtsRecursion");
                                if (attIdx >= 0) {
                                    final String $value$ = context.eatAttribute(attIdx);
                                    state = 3;
                                    eatText1($value$);
                                    continue;
                                }
                                return ;
                            default:
                                return ;
                        }
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }

    // Reads the attributes and child elements of an action through numbered states.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * The context passed in is the one every event method below reads attributes from and
         * spawns children through.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------------------");
        }

        /**
         * Starts at a chosen state instead of the one the public constructor leaves, so parsing
         * can resume part-way through.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        @Override
        public Object owner() {
            // Returns the enclosing ActionTypeImpl, whose fields the eatText methods and the
            // spawned children fill.
            return (ActionTypeImpl.this);
        }

        /**
         * Example for an Action with method="m" and uri="u" whose first child is Selector. State 0
         * finds no indexByValueObject and moves to 3. Method is eaten and the state moves to 6.
         * Name is absent, so 9. SaveDO is absent, so 12. Uri is eaten, so 15. The element is not
         * DtsQueryPredicate, so 18. Selector is then pushed, and the state becomes 19.
         */
        @Override
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    // indexByValueObject is optional: when it is absent the state jumps straight
                    // to 3 without consuming anything.
                    case  0 :
                        attIdx = context.getAttribute("", "indexByValueObject");
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1($value$);
                            continue;
                        }
                        state = 3;
                        continue;
                    // method is required: without it the loop breaks to the superclass handler
                    // instead of moving forward.
                    case  3 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3($value$);
                            continue;
                        }
                        break;
                    // name is optional, like indexByValueObject: it is eaten if present, and the
                    // state moves on to 9 either way.
                    case  6 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 9;
                            eatText4($value$);
                            continue;
                        }
                        state = 9;
                        continue;
                    case  9 :
                        attIdx = context.getAttribute("", "saveDO");
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 12;
                            eatText2($value$);
                            continue;
                        }
                        state = 12;
                        continue;
                    // uri is the last attribute and is required; it breaks to the superclass when
                    // absent.
                    case  12 :
                        attIdx = context.getAttribute("", "uri");
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 15;
                            eatText5($value$);
                            continue;
                        }
                        break;
                    // DtsQueryPredicate is optional: any other element falls through to the
                    // Selector check in state 18.
                    case  15 :
                        if (("DtsQueryPredicate" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return ;
                        }
                        state = 18;
                        continue;
                    // After the predicate's attributes are pushed, consuming dtsRecursion spawns
                    // the predicate child through enterAttribute case 16. The start event is then
                    // forwarded to the current handler.
                    case  16 :
                        attIdx = context.getAttribute("", "dtsRecursion");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    // Selector items are optional; without one, the state moves to 21, where
                    // ComplexSelector is also accepted.
                    case  18 :
                        if (("Selector" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 19;
                            return ;
                        }
                        state = 21;
                        continue;
                    case  19 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    // A further Selector returns to 19 to start the next item. ComplexSelector
                    // moves to 22. Anything else moves to 24.
                    case  21 :
                        if (("Selector" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 19;
                            return ;
                        }
                        if (("ComplexSelector" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 22;
                            return ;
                        }
                        state = 24;
                        continue;
                    // Consuming method spawns a ComplexSelectorTypeImpl in enterAttribute case 22,
                    // with 23 as the state to return to.
                    case  22 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    // Another ComplexSelector repeats the list. Failure is pushed and moves to 25.
                    // Anything else moves to 27.
                    case  24 :
                        if (("ComplexSelector" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 22;
                            return ;
                        }
                        if (("Failure" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 25;
                            return ;
                        }
                        state = 27;
                        continue;
                    // After consuming severity, the start event goes to the current handler. If
                    // severity is absent, the Failure child is spawned directly from this start
                    // event, with 26 as the state to return to.
                    case  25 :
                        attIdx = context.getAttribute("", "severity");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        if (("Action" == ___local)&&("" == ___uri)) {
                            _Failure = ((FailureTypeImpl) spawnChildFromEnterElement((FailureTypeImpl.class), 26, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _Failure = ((FailureTypeImpl) spawnChildFromEnterElement((FailureTypeImpl.class), 26, ___uri, ___local, ___qname, __atts));
                        return ;
                    // Every part of the action has been read, so a following element belongs to
                    // the parent handler.
                    case  27 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Collapses whitespace and parses the boolean. The has flag is set only when parsing does
         * not throw, so a bad value leaves the attribute counted as unset.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                _IndexByValueObject = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_IndexByValueObject = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores saveDO with its whitespace collapsed; a failure goes to
         * handleParseConversionException.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                _SaveDO = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(final String value)
            throws SAXException
        {
            try {
                _Method = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores name with its whitespace collapsed, so an attribute made only of spaces becomes
         * an empty string, not null.
         */
        private void eatText4(final String value)
            throws SAXException
        {
            try {
                _Name = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores uri with its whitespace collapsed; called from state 12 or 13.
         */
        private void eatText5(final String value)
            throws SAXException
        {
            try {
                _Uri = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * At the action's end tag, states 15, 18, 21 and 24 each move forward to the next child
         * slot, so an action with no children still reaches 27 and reverts to the parent. States
         * 17, 20, 23 and 26 pop a finished child's attributes.
         */
        @Override
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "indexByValueObject");
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1($value$);
                            continue;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3($value$);
                            continue;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 9;
                            eatText4($value$);
                            continue;
                        }
                        state = 9;
                        continue;
                    case  9 :
                        attIdx = context.getAttribute("", "saveDO");
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 12;
                            eatText2($value$);
                            continue;
                        }
                        state = 12;
                        continue;
                    case  12 :
                        attIdx = context.getAttribute("", "uri");
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 15;
                            eatText5($value$);
                            continue;
                        }
                        break;
                    // No DtsQueryPredicate came before the end tag, so its optional slot is
                    // skipped.
                    case  15 :
                        state = 18;
                        continue;
                    case  16 :
                        attIdx = context.getAttribute("", "dtsRecursion");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    // The spawned predicate child returns here. The check on its end tag ensures
                    // that only the predicate's own end pops its pushed attributes.
                    case  17 :
                        if (("DtsQueryPredicate" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    case  18 :
                        state = 21;
                        continue;
                    case  19 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    // A Selector's end tag pops its attributes and moves to 21, where another
                    // Selector or a ComplexSelector may follow.
                    case  20 :
                        if (("Selector" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return ;
                        }
                        break;
                    case  21 :
                        state = 24;
                        continue;
                    case  22 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  23 :
                        if (("ComplexSelector" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 24;
                            return ;
                        }
                        break;
                    case  24 :
                        state = 27;
                        continue;
                    case  25 :
                        attIdx = context.getAttribute("", "severity");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        // A Failure element with no severity attribute is spawned here from the
                        // end event itself, and it returns to state 26.
                        _Failure = ((FailureTypeImpl) spawnChildFromLeaveElement((FailureTypeImpl.class), 26, ___uri, ___local, ___qname));
                        return ;
                    // The Failure's end tag pops its attributes and moves to 27, after which only
                    // the parent handles events.
                    case  26 :
                        if (("Failure" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 27;
                            return ;
                        }
                        break;
                    case  27 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Attributes that arrive as separate events go through states 1, 4, 7, 10 and 13 as the
         * open step of each attribute. When an optional attribute does not match, the state skips
         * to the next attribute slot and loops again.
         */
        @Override
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        if (("indexByValueObject" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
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
                        state = 9;
                        continue;
                    case  9 :
                        if (("saveDO" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue;
                    case  12 :
                        if (("uri" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  15 :
                        state = 18;
                        continue;
                    // The predicate child is spawned when its required dtsRecursion attribute
                    // opens, and it returns to state 17.
                    case  16 :
                        if (("dtsRecursion" == ___local)&&("" == ___uri)) {
                            _DtsQueryPredicate = ((DtsQueryPredicateTypeImpl) spawnChildFromEnterAttribute((DtsQueryPredicateTypeImpl.class), 17, ___uri, ___local, ___qname));
                            return ;
                        }
                        break;
                    case  18 :
                        state = 21;
                        continue;
                    // Each Selector object is added to the list when its method attribute opens,
                    // and it returns to state 20.
                    case  19 :
                        if (("method" == ___local)&&("" == ___uri)) {
                            _getSelector().add(((SelectorTypeImpl) spawnChildFromEnterAttribute((SelectorTypeImpl.class), 20, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  21 :
                        state = 24;
                        continue;
                    case  22 :
                        if (("method" == ___local)&&("" == ___uri)) {
                            _getComplexSelector().add(((ComplexSelectorTypeImpl) spawnChildFromEnterAttribute((ComplexSelectorTypeImpl.class), 23, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  24 :
                        state = 27;
                        continue;
                    case  25 :
                        // Failure is spawned here whether or not the attribute is severity, and it
                        // returns to 26.
                        if (("severity" == ___local)&&("" == ___uri)) {
                            _Failure = ((FailureTypeImpl) spawnChildFromEnterAttribute((FailureTypeImpl.class), 26, ___uri, ___local, ___qname));
                            return ;
                        }
                        _Failure = ((FailureTypeImpl) spawnChildFromEnterAttribute((FailureTypeImpl.class), 26, ___uri, ___local, ___qname));
                        return ;
                    case  27 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * States 2, 5, 8, 11 and 14 close the matching attribute and move to the next slot. Like
         * the other event methods, the rest first eat attributes still held by the context.
         */
        @Override
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "indexByValueObject");
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1($value$);
                            continue;
                        }
                        state = 3;
                        continue;
                    // Matches only the close of indexByValueObject; any other attribute closing
                    // here breaks to the superclass.
                    case  2 :
                        if (("indexByValueObject" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3($value$);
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
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 9;
                            eatText4($value$);
                            continue;
                        }
                        state = 9;
                        continue;
                    case  8 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        attIdx = context.getAttribute("", "saveDO");
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 12;
                            eatText2($value$);
                            continue;
                        }
                        state = 12;
                        continue;
                    case  11 :
                        if (("saveDO" == ___local)&&("" == ___uri)) {
                            state = 12;
                            return ;
                        }
                        break;
                    case  12 :
                        attIdx = context.getAttribute("", "uri");
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 15;
                            eatText5($value$);
                            continue;
                        }
                        break;
                    case  14 :
                        if (("uri" == ___local)&&("" == ___uri)) {
                            state = 15;
                            return ;
                        }
                        break;
                    case  15 :
                        state = 18;
                        continue;
                    case  16 :
                        attIdx = context.getAttribute("", "dtsRecursion");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  18 :
                        state = 21;
                        continue;
                    case  19 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  21 :
                        state = 24;
                        continue;
                    case  22 :
                        attIdx = context.getAttribute("", "method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  24 :
                        state = 27;
                        continue;
                    case  25 :
                        attIdx = context.getAttribute("", "severity");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        _Failure = ((FailureTypeImpl) spawnChildFromLeaveAttribute((FailureTypeImpl.class), 26, ___uri, ___local, ___qname));
                        return ;
                    case  27 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text in states 1, 4, 7, 10 or 13 is the value of the open attribute: it is stored, and
         * the state moves to the matching close state 2, 5, 8, 11 or 14. Text between child slots
         * moves the state forward, as in leaveElement.
         */
        @Override
        public void handleText(final String value)
            throws SAXException
        {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "indexByValueObject");
                            if (attIdx >= 0) {
                                final String $value$ = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1($value$);
                                continue;
                            }
                            state = 3;
                            continue;
                        // Example: with indexByValueObject="1" sent as events, enterAttribute sets
                        // state 1. This text sets state 2 and stores true, and leaveAttribute then
                        // moves to 3.
                        case  1 :
                            state = 2;
                            eatText1(value);
                            return ;
                        case  3 :
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                final String $value$ = context.eatAttribute(attIdx);
                                state = 6;
                                eatText3($value$);
                                continue;
                            }
                            return ;
                        case  4 :
                            state = 5;
                            eatText3(value);
                            return ;
                        case  6 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                final String $value$ = context.eatAttribute(attIdx);
                                state = 9;
                                eatText4($value$);
                                continue;
                            }
                            state = 9;
                            continue;
                        case  7 :
                            state = 8;
                            eatText4(value);
                            return ;
                        case  9 :
                            attIdx = context.getAttribute("", "saveDO");
                            if (attIdx >= 0) {
                                final String $value$ = context.eatAttribute(attIdx);
                                state = 12;
                                eatText2($value$);
                                continue;
                            }
                            state = 12;
                            continue;
                        case  10 :
                            state = 11;
                            eatText2(value);
                            return ;
                        // If uri is not among the context's attributes, the text is dropped and
                        // the state stays at 12.
                        case  12 :
                            attIdx = context.getAttribute("", "uri");
                            if (attIdx >= 0) {
                                final String $value$ = context.eatAttribute(attIdx);
                                state = 15;
                                eatText5($value$);
                                continue;
                            }
                            return ;
                        case  13 :
                            state = 14;
                            eatText5(value);
                            return ;
                        case  15 :
                            state = 18;
                            continue;
                        case  16 :
                            attIdx = context.getAttribute("", "dtsRecursion");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            return ;
                        case  18 :
                            state = 21;
                            continue;
                        case  19 :
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            return ;
                        case  21 :
                            state = 24;
                            continue;
                        case  22 :
                            attIdx = context.getAttribute("", "method");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            return ;
                        case  24 :
                            state = 27;
                            continue;
                        // Text reaching state 25 without a severity attribute spawns the Failure
                        // child straight from that text, with 26 as the state to return to.
                        case  25 :
                            attIdx = context.getAttribute("", "severity");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            _Failure = ((FailureTypeImpl) spawnChildFromText((FailureTypeImpl.class), 26, value));
                            return ;
                        // After the last child slot, the text belongs to the parent and is handed
                        // back through revertToParentFromText.
                        case  27 :
                            revertToParentFromText(value);
                            return ;
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException during text handling is passed to
                // handleUnexpectedTextException along with the text, instead of leaving this
                // method.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
