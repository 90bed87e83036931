/*
 * Converts a query description between XML parse events and Java objects, and back to XML.
 * QueryTypeImpl holds an implementation URI, optional query and query URI values, the QueryString
 * text and an optional Parameters child. ParametersTypeImpl keeps a lazily created list of
 * ParameterTypeImpl entries, and each entry carries optional name, pos and type values. Reading
 * runs through three nested Unmarshaller state machines that share one UnmarshallingContext: each
 * reads its own attributes in a fixed order, a parent creates child handlers with spawnChild calls
 * that name the state to resume in, and a child hands events back with the revertToParent calls.
 * Writing goes the other way, through serializeAttributes and serializeBody calls on an
 * XMLSerializer.
 */
package caldatro.xbrl.domain.query.queryRegistry.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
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
import caldatro.xbrl.domain.query.queryRegistry.src.QueryType;

/**
 * Fields start null and are filled by the setters or by the unmarshaller. The serializers read
 * them directly. They start the implementationUri attribute and the QueryString element even when
 * those fields are null, but they omit query, queryUri and Parameters when those are null.
 */
public class QueryTypeImpl implements QueryType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject  {

    /**
     * Value of the optional query attribute; eatText2 fills it, and it is written only when
     * non-null.
     */
    protected String _Query;
    /**
     * Child bound from the Parameters element. The unmarshaller assigns it in state 13 from the
     * spawned ParametersTypeImpl, and serializeBody skips it entirely when it is null.
     */
    protected QueryType.ParametersType _Parameters;
    /**
     * Value of the optional queryUri attribute, filled by eatText3.
     */
    protected String _QueryUri;
    /**
     * Text of the QueryString element, set by eatText4 when text arrives in unmarshaller state 10.
     */
    protected String _QueryString;
    /**
     * Value of the implementationUri attribute. The unmarshaller demands it first, in state 0, and
     * serializeAttributes writes it on every call.
     */
    protected String _ImplementationUri;
    public final static Class version = (JAXBVersion.class); 
    /**
     * Grammar shared by every instance of this class; it is built on the first createRawValidator
     * call and reused afterwards.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the same interface object as getPrimaryInterface, in private static form.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (QueryType.class);
    }

    public String getQuery() {
        return _Query;
    }

    /**
     * Stores the reference as given, with no checks; a null value makes serializeAttributes leave
     * out the query attribute.
     */
    public void setQuery(String value) {
        _Query = ((String) value);
    }

    public QueryType.ParametersType getParameters() {
        return _Parameters;
    }

    /**
     * Replaces the child; passing null removes the Parameters element from the next serialization.
     */
    public void setParameters(QueryType.ParametersType value) {
        _Parameters = ((QueryType.ParametersType) value);
    }

    public String getQueryUri() {
        return _QueryUri;
    }

    /**
     * Stores the reference as given; a null value makes serializeAttributes leave out queryUri.
     */
    public void setQueryUri(String value) {
        _QueryUri = ((String) value);
    }

    public String getQueryString() {
        return _QueryString;
    }

    /**
     * Stores the QueryString text; serializeBody emits the QueryString element whether or not this
     * value is null.
     */
    public void setQueryString(String value) {
        _QueryString = ((String) value);
    }

    public String getImplementationUri() {
        return _ImplementationUri;
    }

    /**
     * Stores the implementationUri value, which serializeAttributes writes on every call, null or
     * not.
     */
    public void setImplementationUri(String value) {
        _ImplementationUri = ((String) value);
    }

    /**
     * Each call builds a new state machine bound to this instance, so a fresh read begins with the
     * attribute phase and writes into this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new QueryTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes the child elements: QueryString always comes first, then Parameters only when it is
     * set. For each element the calls run startElement, namespace URIs, endNamespaceDecls,
     * attributes, endAttributes, body and endElement, and the nested Parameters child keeps that
     * same phase order.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "QueryString");
        // QueryString has no namespace declarations or attributes of its own, so both phases are
        // closed straight away, before the text.
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // A conversion failure while printing goes to Util.handlePrintConversionException;
            // endElement still runs afterwards unless that handler throws.
            context.text(((String) _QueryString), "QueryString");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // Parameters is optional: a null child writes nothing, so an object without parameters
        // serializes to the QueryString element alone.
        if (_Parameters!= null) {
            context.startElement("", "Parameters");
            // Hands the child's namespace URIs, attributes and body to the serializer in turn,
            // closing each phase with the matching end call.
            context.childAsURIs(((JAXBObject) _Parameters), "Parameters");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Parameters), "Parameters");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Parameters), "Parameters");
            context.endElement();
        }
    }

    /**
     * Writes attributes in the fixed order implementationUri, query, queryUri. implementationUri
     * is written on every call, and the other two only when non-null. Example: with
     * _ImplementationUri "u", _Query null and _QueryUri "q", the output has implementationUri="u"
     * and queryUri="q" and no query attribute.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        context.startAttribute("", "implementationUri");
        try {
            context.text(((String) _ImplementationUri), "ImplementationUri");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        if (_Query != null) {
            context.startAttribute("", "query");
            try {
                context.text(((String) _Query), "Query");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_QueryUri != null) {
            context.startAttribute("", "queryUri");
            try {
                context.text(((String) _QueryUri), "QueryUri");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Declares no namespace URIs; every name this class writes uses the empty namespace, which is
     * the empty first argument passed to startElement and startAttribute.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (QueryType.class);
    }

    /**
     * Deserializes the grammar once per class and caches it in the static schemaFragment. Each
     * call then wraps that cached grammar in a new REDocumentDeclaration, so the grammar is shared
     * but each caller gets its own declaration object.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine that fills the enclosing QueryTypeImpl from parse events. States 0, 3 and 6
     * read implementationUri, query and queryUri from the context's pending attributes, in that
     * order. States 1-2, 4-5 and 7-8 handle the same three values when they arrive as separate
     * attribute events. State 9 expects the QueryString start, 10 its text and 11 its end. State
     * 12 looks for an optional Parameters start, 13 for its first Parameter, 14 for the Parameters
     * end, and 15 hands events back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Public constructor used by createUnmarshaller; the protected constructor below delegates
         * here and then overrides the state.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------");
        }

        /**
         * Lets a caller resume the machine at a chosen state. The state is assigned after the
         * delegated constructor has run, so that constructor cannot overwrite it.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing QueryTypeImpl, whose fields the eatText methods
         * write directly.
         */
        public Object owner() {
            return (QueryTypeImpl.this);
        }

        /**
         * Each case either consumes the event and returns, or changes state and uses continue to
         * retry the same event in the new state; a break falls through to super.enterElement.
         * Example: the QueryString start arrives while only implementationUri="u" is pending.
         * State 0 eats "u" and moves to 3, state 3 finds no query and moves to 6, state 6 finds no
         * queryUri and moves to 9, and state 9 accepts QueryString and stops at 10.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        // implementationUri is required: without it, state 0 breaks out and the
                        // superclass handles the event, whereas a missing query or queryUri below
                        // just moves on to the next state.
                        attIdx = context.getAttribute("", "implementationUri");
                        if (attIdx >= 0) {
                            // eatAttribute hands back the pending value. The state is set before
                            // the value is stored, and continue then re-runs this same event in
                            // state 3.
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "query");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(v);
                            continue;
                        }
                        // query is optional, so when it is absent the machine moves straight to
                        // the queryUri slot.
                        state = 6;
                        continue;
                    case  6 :
                        attIdx = context.getAttribute("", "queryUri");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText3(v);
                            continue;
                        }
                        state = 9;
                        continue;
                    case  9 :
                        // Names are compared by reference with the literal strings, and the empty
                        // URI selects elements without a namespace.
                        if (("QueryString" == ___local)&&("" == ___uri)) {
                            // Pushes QueryString's attributes so that getAttribute calls during
                            // its content see them; the popAttributes in leaveElement state 11
                            // balances this push.
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        break;
                    // Final state: the whole value has been read, so the event belongs to the
                    // parent handler and is handed back to it.
                    case  15 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  12 :
                        // Parameters is optional: any other start element here moves to 15 and is
                        // passed on to the parent.
                        if (("Parameters" == ___local)&&("" == ___uri)) {
                            // Pushed here and popped in leaveElement state 14, after the child has
                            // handed control back.
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue;
                    case  13 :
                        // The ParametersTypeImpl child is created at the first Parameter start,
                        // not at the Parameters start, so its own machine begins by seeing a
                        // Parameter element. 14 is the state this handler resumes in when the
                        // child reverts, and the child reverts from its state 3, where it meets an
                        // event it cannot use, such as the Parameters end.
                        if (("Parameter" == ___local)&&("" == ___uri)) {
                            _Parameters = ((QueryTypeImpl.ParametersTypeImpl) spawnChildFromEnterElement((QueryTypeImpl.ParametersTypeImpl.class), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // Any element other than Parameter inside Parameters falls to the
                        // superclass.
                        break;
                }
                break;
            }
            // Reached only through a break, for events that no state accepts.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores the implementationUri value. The try block sends conversion exceptions to
         * handleParseConversionException, the same pattern eatText2 to eatText4 follow for their
         * fields.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _ImplementationUri = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the query attribute value.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _Query = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the queryUri attribute value.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                _QueryUri = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles end events the same way enterElement handles start events: states 0, 3 and 6
         * still drain pending attributes. State 11 accepts the QueryString end and state 14 the
         * Parameters end, and each pops the attributes pushed at the matching start.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "implementationUri");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        break;
                    case  15 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  3 :
                        attIdx = context.getAttribute("", "query");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(v);
                            continue;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        attIdx = context.getAttribute("", "queryUri");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText3(v);
                            continue;
                        }
                        state = 9;
                        continue;
                    case  12 :
                        // After QueryString, an end event means the enclosing element closes
                        // without Parameters; moving to 15 lets the loop hand that event to the
                        // parent.
                        state = 15;
                        continue;
                    case  11 :
                        if (("QueryString" == ___local)&&("" == ___uri)) {
                            // Balances the push made in enterElement state 9.
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  14 :
                        if (("Parameters" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            // Once Parameters has closed, nothing else is accepted here; the next
                            // event goes to the parent through state 15.
                            state = 15;
                            return ;
                        }
                        break;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Handles attributes that arrive as separate events instead of being read from the
         * context. A matching name moves to 1, 4 or 7, so that handleText knows which field the
         * coming value fills. In states 3 and 6 an unmatched name skips that optional attribute
         * and retries in the next slot. In state 0 an unmatched name breaks to the superclass,
         * because implementationUri must come first.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  15 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  12 :
                        state = 15;
                        continue;
                    case  0 :
                        if (("implementationUri" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        break;
                    case  3 :
                        if (("query" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        if (("queryUri" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closes attribute events: states 2, 5 and 8 follow a value that handleText has stored and
         * move on to the next slot, 3, 6 or 9. States 0, 3 and 6 drain pending context attributes
         * first, as in enterElement.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "implementationUri");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        break;
                    case  15 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  12 :
                        state = 15;
                        continue;
                    case  2 :
                        if (("implementationUri" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "query");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(v);
                            continue;
                        }
                        state = 6;
                        continue;
                    case  5 :
                        if (("query" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "queryUri");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText3(v);
                            continue;
                        }
                        state = 9;
                        continue;
                    case  8 :
                        if (("queryUri" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return ;
                        }
                        break;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * States 1, 4 and 7 take the value of an attribute event for implementationUri, query and
         * queryUri, moving to 2, 5 and 8 for leaveAttribute; state 10 takes the QueryString text
         * and moves to 11. In state 0 with no implementationUri pending, the text is dropped by
         * returning. Text in states with no case here, such as 9, 11, 13 or 14, leaves the loop
         * and is ignored, since no superclass call follows.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  15 :
                            revertToParentFromText(value);
                            return ;
                        case  12 :
                            state = 15;
                            continue;
                        case  10 :
                            state = 11;
                            eatText4(value);
                            return ;
                        case  0 :
                            attIdx = context.getAttribute("", "implementationUri");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(v);
                                continue;
                            }
                            return ;
                        case  3 :
                            attIdx = context.getAttribute("", "query");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText2(v);
                                continue;
                            }
                            state = 6;
                            continue;
                        case  6 :
                            attIdx = context.getAttribute("", "queryUri");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 9;
                                eatText3(v);
                                continue;
                            }
                            state = 9;
                            continue;
                        case  7 :
                            state = 8;
                            eatText3(value);
                            return ;
                        case  1 :
                            state = 2;
                            eatText1(value);
                            return ;
                        case  4 :
                            state = 5;
                            eatText2(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                // Runtime exceptions from any step are reported together with the text that
                // triggered them.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the QueryString text. One handleText call sets the field and moves to 11, so any
         * further text before the QueryString end lands in state 11, for which handleText has no
         * case.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                _QueryString = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }


    /**
     * Holds the entries of a Parameters element as a list. The list is created on first access, so
     * an instance that was never read or filled keeps _Parameter null and serializes no Parameter
     * elements.
     */
    public static class ParametersTypeImpl implements QueryType.ParametersType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject  {

        /**
         * Backing list of ParameterTypeImpl entries, appended by the unmarshaller in the order the
         * Parameter elements are met.
         */
        protected ListImpl _Parameter;
        public final static Class version = (JAXBVersion.class);
        private static Grammar schemaFragment;

        private final static Class PRIMARY_INTERFACE_CLASS() {
            return (QueryType.ParametersType.class);
        }

        /**
         * Creates the list on the first call and returns the same instance afterwards.
         * getParameter and the unmarshaller both go through here, so entries added through the
         * returned list and entries added while reading share one store.
         */
        protected ListImpl _getParameter() {
            if (_Parameter == null) {
                _Parameter = new ListImpl(new ArrayList());
            }
            return _Parameter;
        }

        /**
         * Returns the stored list itself. Adding to it changes what serializeBody writes, and
         * every entry must be a JAXBObject for serializeBody's casts to succeed.
         */
        public List getParameter() {
            return _getParameter();
        }

        /**
         * A new handler per call, tied to this instance.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new QueryTypeImpl.ParametersTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes one Parameter element per list entry, in list order; the size is read once before
         * the loop. Example: with two entries the output is two Parameter elements, each filled
         * from its entry's attributes and body; a null or empty list writes nothing. An entry that
         * is not a JAXBObject raises ClassCastException at the cast.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            int length = ((_Parameter == null)? 0 :(_Parameter.size()));
            for (int counter0 = 0; (counter0 != length); counter0 = (counter0 + 1)) {
                context.startElement("", "Parameter");
                context.childAsURIs(((JAXBObject) _Parameter.get(counter0)), "Parameter");
                context.endNamespaceDecls();
                context.childAsAttributes(((JAXBObject) _Parameter.get(counter0)), "Parameter");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _Parameter.get(counter0)), "Parameter");
                context.endElement();
            }
        }

        /**
         * Writes nothing: Parameters has no attributes of its own, and each Parameter's attributes
         * go out in serializeBody through childAsAttributes.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            int length = ((_Parameter == null)? 0 :(_Parameter.size()));
            for (int counter0 = 0; (counter0 != length); counter0 = (counter0 + 1)) {
            }
        }

        /**
         * Writes no namespace declarations for Parameters.
         */
        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
            int length = ((_Parameter == null)? 0 :(_Parameter.size()));
            for (int counter0 = 0; (counter0 != length); counter0 = (counter0 + 1)) {
            }
        }

        public Class getPrimaryInterface() {
            return (QueryType.ParametersType.class);
        }

        /**
         * Caches the grammar per class, as QueryTypeImpl does, but in this class's own static
         * field.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * Reads a run of Parameter elements into the list. State 0 expects the first Parameter
         * start, 1 is inside a Parameter before its child exists, 2 waits for that Parameter's
         * end, and 3 either starts another Parameter or returns control to the parent. Example:
         * two Parameter elements pass through states 0, 1, 2, 3, 1, 2, 3 and add two entries, then
         * the Parameters end in state 3 reverts to the parent.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----");
            }

            /**
             * Allows starting at a given state; the state is set after the delegated constructor
             * has run.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * The list this handler fills belongs to the enclosing ParametersTypeImpl.
             */
            public Object owner() {
                return (QueryTypeImpl.ParametersTypeImpl.this);
            }

            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  0 :
                            // The Parameter element's attributes are pushed so that the
                            // ParameterTypeImpl child can read name, pos and type from the context
                            // in its states 0, 3 and 6.
                            if (("Parameter" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 1;
                                return ;
                            }
                            break;
                        // Loops back for the next Parameter; any other start element ends the
                        // list, and the event goes to the parent.
                        case  3 :
                            if (("Parameter" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 1;
                                return ;
                            }
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        // Inside a Parameter with no child yet. If a name, pos or type attribute
                        // is still pending, one of them is consumed, checked in that order, and
                        // the same start event is re-sent to the context's current handler instead
                        // of being handled here. Otherwise the child is spawned directly, with 2
                        // as the state to return in.
                        case  1 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            }
                            attIdx = context.getAttribute("", "pos");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            }
                            attIdx = context.getAttribute("", "type");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            }
                            // The spawned child is appended at once, before it reads anything, so
                            // its fields fill in while it already sits in the list.
                            _getParameter().add(((QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl) spawnChildFromEnterElement((QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                    }
                    break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            /**
             * In state 1 an end event means the Parameter had no element content; the same
             * attribute check or direct spawn as in enterElement runs, so even an empty Parameter
             * gets a list entry. State 2 accepts the Parameter end, and in state 3 any end event,
             * such as the Parameters end that the parent handles in its state 14, goes back to the
             * parent.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return ;
                            }
                            attIdx = context.getAttribute("", "pos");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return ;
                            }
                            attIdx = context.getAttribute("", "type");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return ;
                            }
                            _getParameter().add(((QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl) spawnChildFromLeaveElement((QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl.class), 2, ___uri, ___local, ___qname)));
                            return ;
                        case  3 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                        case  2 :
                            if (("Parameter" == ___local)&&("" == ___uri)) {
                                // Balances the push made when this Parameter started, before the
                                // next Parameter can push its own.
                                context.popAttributes();
                                state = 3;
                                return ;
                            }
                            break;
                    }
                    break;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            /**
             * In state 1 every attribute event spawns the child, whatever the attribute's name;
             * the checks for name, pos and type lead to the same call as the fallback.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  1 :
                            if (("name" == ___local)&&("" == ___uri)) {
                                _getParameter().add(((QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl) spawnChildFromEnterAttribute((QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl.class), 2, ___uri, ___local, ___qname)));
                                return ;
                            }
                            if (("pos" == ___local)&&("" == ___uri)) {
                                _getParameter().add(((QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl) spawnChildFromEnterAttribute((QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl.class), 2, ___uri, ___local, ___qname)));
                                return ;
                            }
                            if (("type" == ___local)&&("" == ___uri)) {
                                _getParameter().add(((QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl) spawnChildFromEnterAttribute((QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl.class), 2, ___uri, ___local, ___qname)));
                                return ;
                            }
                            _getParameter().add(((QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl) spawnChildFromEnterAttribute((QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl.class), 2, ___uri, ___local, ___qname)));
                            return ;
                        // Once a Parameter has closed, an attribute event belongs to the parent.
                        case  3 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            /**
             * Dispatches state 1 as enterElement does: a pending attribute is consumed and the
             * event re-sent, and otherwise the child is spawned from this event.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return ;
                            }
                            attIdx = context.getAttribute("", "pos");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return ;
                            }
                            attIdx = context.getAttribute("", "type");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return ;
                            }
                            _getParameter().add(((QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl) spawnChildFromLeaveAttribute((QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl.class), 2, ___uri, ___local, ___qname)));
                            return ;
                        case  3 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            /**
             * State 3 passes text to the parent. State 1 either re-sends the text after consuming
             * a pending attribute or spawns the child from it, so text inside a Parameter still
             * creates an entry. Text in states 0 and 2 matches no case and is ignored, since no
             * superclass call follows the loop.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    int attIdx;
                    while (true) {
                        switch (state) {
                            case  3 :
                                revertToParentFromText(value);
                                return ;
                            case  1 :
                                attIdx = context.getAttribute("", "name");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                    return ;
                                }
                                attIdx = context.getAttribute("", "pos");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                    return ;
                                }
                                attIdx = context.getAttribute("", "type");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                    return ;
                                }
                                _getParameter().add(((QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl) spawnChildFromText((QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl.class), 2, value)));
                                return ;
                        }
                        break;
                    }
                } catch (RuntimeException e) {
                    // Runtime exceptions are reported together with the text being handled.
                    handleUnexpectedTextException(value, e);
                }
            }

        }


        /**
         * One parameter entry. Its data is only the three attribute values; it has no body
         * content, as the empty serializeBody shows.
         */
        public static class ParameterTypeImpl implements QueryType.ParametersType.ParameterType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject  {

            /**
             * Filled from the type attribute by eatText1.
             */
            protected String _Type;
            /**
             * Filled from the pos attribute by eatText3 and kept as text, with no numeric parsing
             * here.
             */
            protected String _Pos;
            /**
             * Filled from the name attribute by eatText2.
             */
            protected String _Name;
            public final static Class version = (JAXBVersion.class);
            private static Grammar schemaFragment;

            private final static Class PRIMARY_INTERFACE_CLASS() {
                return (QueryType.ParametersType.ParameterType.class);
            }

            public String getType() {
                return _Type;
            }

            /**
             * A null value makes serializeAttributes omit type; setPos and setName behave the same
             * way for their attributes.
             */
            public void setType(String value) {
                _Type = ((String) value);
            }

            public String getPos() {
                return _Pos;
            }

            public void setPos(String value) {
                _Pos = ((String) value);
            }

            public String getName() {
                return _Name;
            }

            public void setName(String value) {
                _Name = ((String) value);
            }

            /**
             * A new handler per call, writing into this instance.
             */
            public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
                return new QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl.Unmarshaller(context);
            }

            /**
             * There is no child content to write; everything this entry holds goes out as
             * attributes.
             */
            public void serializeBody(XMLSerializer context)
                throws SAXException
            {
            }

            /**
             * Writes name, pos and type in that order, each only when non-null. Example: name "a",
             * pos null and type "t" yield name="a" type="t"; all three null yield an element with
             * no attributes.
             */
            public void serializeAttributes(XMLSerializer context)
                throws SAXException
            {
                if (_Name != null) {
                    context.startAttribute("", "name");
                    try {
                        context.text(((String) _Name), "Name");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    context.endAttribute();
                }
                if (_Pos != null) {
                    context.startAttribute("", "pos");
                    try {
                        context.text(((String) _Pos), "Pos");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    context.endAttribute();
                }
                if (_Type != null) {
                    context.startAttribute("", "type");
                    try {
                        context.text(((String) _Type), "Type");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    context.endAttribute();
                }
            }

            /**
             * No namespace declarations: all three attributes are written without a namespace.
             */
            public void serializeURIs(XMLSerializer context)
                throws SAXException
            {
            }

            public Class getPrimaryInterface() {
                return (QueryType.ParametersType.ParameterType.class);
            }

            /**
             * Caches the grammar per class, as the outer classes do, in this class's own static
             * field.
             */
            public DocumentDeclaration createRawValidator() {
                if (schemaFragment == null) {
                    schemaFragment = SchemaDeserializer.deserialize("");
                }
                return new REDocumentDeclaration(schemaFragment);
            }

            /**
             * Reads three optional attributes in the fixed order name, pos, type. States 0, 3 and
             * 6 take each one from the context's pending attributes or skip it when absent. States
             * 1-2, 4-5 and 7-8 handle the same values when they come as attribute events. State 9
             * means all three are done, and every further event goes back to the parent. Example:
             * with only pos pending, 0 skips to 3, 3 eats pos and moves to 6, 6 skips to 9, and
             * the event is then reverted.
             */
            public class Unmarshaller
                extends AbstractUnmarshallingEventHandlerImpl
            {


                public Unmarshaller(UnmarshallingContext context) {
                    super(context, "----------");
                }

                protected Unmarshaller(UnmarshallingContext context, int startState) {
                    this(context);
                    state = startState;
                }

                /**
                 * The enclosing ParameterTypeImpl is the object whose fields eatText1 to eatText3
                 * set.
                 */
                public Object owner() {
                    return (QueryTypeImpl.ParametersTypeImpl.ParameterTypeImpl.this);
                }

                /**
                 * Any start element first drains the pending attributes and is then handed to the
                 * parent in state 9, so no element is ever read as content of a Parameter.
                 */
                public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException
                {
                    int attIdx;
                    while (true) {
                        switch (state) {
                            case  0 :
                                // All three attributes are optional, so unlike QueryTypeImpl state
                                // 0, a missing name moves on to 3 instead of breaking to the
                                // superclass.
                                attIdx = context.getAttribute("", "name");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 3;
                                    eatText2(v);
                                    continue;
                                }
                                state = 3;
                                continue;
                            case  3 :
                                attIdx = context.getAttribute("", "pos");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 6;
                                    eatText3(v);
                                    continue;
                                }
                                state = 6;
                                continue;
                            case  6 :
                                attIdx = context.getAttribute("", "type");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 9;
                                    eatText1(v);
                                    continue;
                                }
                                state = 9;
                                continue;
                            case  9 :
                                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                                return ;
                        }
                        break;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                }

                /**
                 * The numbering does not follow attribute order: eatText1 stores type, eatText2
                 * stores name and eatText3 stores pos.
                 */
                private void eatText1(String value)
                    throws SAXException
                {
                    try {
                        _Type = ((String) value);
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                private void eatText2(String value)
                    throws SAXException
                {
                    try {
                        _Name = ((String) value);
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                private void eatText3(String value)
                    throws SAXException
                {
                    try {
                        _Pos = ((String) value);
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * For a Parameter with no content, its end event arrives here: the attributes are
                 * drained through states 0, 3 and 6, and state 9 reverts with the end event so
                 * that the parent's state 2 can pop the attributes.
                 */
                public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    int attIdx;
                    while (true) {
                        switch (state) {
                            case  0 :
                                attIdx = context.getAttribute("", "name");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 3;
                                    eatText2(v);
                                    continue;
                                }
                                state = 3;
                                continue;
                            case  9 :
                                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                                return ;
                            case  3 :
                                attIdx = context.getAttribute("", "pos");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 6;
                                    eatText3(v);
                                    continue;
                                }
                                state = 6;
                                continue;
                            case  6 :
                                attIdx = context.getAttribute("", "type");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 9;
                                    eatText1(v);
                                    continue;
                                }
                                state = 9;
                                continue;
                        }
                        break;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                }

                /**
                 * Attribute events must come in the order name, pos, type: an unmatched name skips
                 * the current slot and retries in the next, and state 9 hands the event to the
                 * parent. Example: a type event in state 0 moves through 3 and 6 to 7, and after
                 * that name and pos can no longer be matched.
                 */
                public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    while (true) {
                        switch (state) {
                            case  0 :
                                if (("name" == ___local)&&("" == ___uri)) {
                                    state = 1;
                                    return ;
                                }
                                state = 3;
                                continue;
                            case  3 :
                                if (("pos" == ___local)&&("" == ___uri)) {
                                    state = 4;
                                    return ;
                                }
                                state = 6;
                                continue;
                            case  6 :
                                if (("type" == ___local)&&("" == ___uri)) {
                                    state = 7;
                                    return ;
                                }
                                state = 9;
                                continue;
                            case  9 :
                                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                                return ;
                        }
                        break;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                }

                /**
                 * States 2, 5 and 8 close the attribute whose value handleText has just stored and
                 * move on to the next slot; states 0, 3 and 6 drain pending context attributes
                 * first, as elsewhere.
                 */
                public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    int attIdx;
                    while (true) {
                        switch (state) {
                            case  0 :
                                attIdx = context.getAttribute("", "name");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 3;
                                    eatText2(v);
                                    continue;
                                }
                                state = 3;
                                continue;
                            case  2 :
                                if (("name" == ___local)&&("" == ___uri)) {
                                    state = 3;
                                    return ;
                                }
                                break;
                            case  3 :
                                attIdx = context.getAttribute("", "pos");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 6;
                                    eatText3(v);
                                    continue;
                                }
                                state = 6;
                                continue;
                            case  5 :
                                if (("pos" == ___local)&&("" == ___uri)) {
                                    state = 6;
                                    return ;
                                }
                                break;
                            case  6 :
                                attIdx = context.getAttribute("", "type");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 9;
                                    eatText1(v);
                                    continue;
                                }
                                state = 9;
                                continue;
                            case  9 :
                                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                                return ;
                            case  8 :
                                if (("type" == ___local)&&("" == ___uri)) {
                                    state = 9;
                                    return ;
                                }
                                break;
                        }
                        break;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                }

                /**
                 * States 1, 4 and 7 store the text as name, pos and type respectively. States 0, 3
                 * and 6 drain pending attributes and retry, and state 9 returns the text to the
                 * parent. Text in states 2, 5 or 8 matches no case and is ignored.
                 */
                public void handleText(String value)
                    throws SAXException
                {
                    try {
                        int attIdx;
                        while (true) {
                            switch (state) {
                                case  0 :
                                    attIdx = context.getAttribute("", "name");
                                    if (attIdx >= 0) {
                                        String v = context.eatAttribute(attIdx);
                                        state = 3;
                                        eatText2(v);
                                        continue;
                                    }
                                    state = 3;
                                    continue;
                                case  1 :
                                    state = 2;
                                    eatText2(value);
                                    return ;
                                case  9 :
                                    revertToParentFromText(value);
                                    return ;
                                case  3 :
                                    attIdx = context.getAttribute("", "pos");
                                    if (attIdx >= 0) {
                                        String v = context.eatAttribute(attIdx);
                                        state = 6;
                                        eatText3(v);
                                        continue;
                                    }
                                    state = 6;
                                    continue;
                                case  4 :
                                    state = 5;
                                    eatText3(value);
                                    return ;
                                case  6 :
                                    attIdx = context.getAttribute("", "type");
                                    if (attIdx >= 0) {
                                        String v = context.eatAttribute(attIdx);
                                        state = 9;
                                        eatText1(v);
                                        continue;
                                    }
                                    state = 9;
                                    continue;
                                case  7 :
                                    state = 8;
                                    eatText1(value);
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

    }

}
