/*
 * Maps an XML element type that extends the re-indexer base type with a repeatable
 * ReClassification child element, and each child carries the string attributes classification,
 * hint, target, targetHint and targetValue. Unmarshalling runs through nested state machines. The
 * outer handler passes the base attributes force, order and source to a handler of the base class,
 * then loops over ReClassification elements, spawning one ReClassificationTypeImpl per element and
 * appending it to the shared list. Serialization reads that same list back, writing base content
 * first and then one element per item. Validators are built from a grammar cached once per class.
 */
package caldatro.xbrl.domain.template.src.impl;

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
import caldatro.xbrl.domain.template.src.SelfReIndexerType;

/**
 * Adds the ReClassification list to the inherited re-indexer content. Each serialize method here
 * calls its inherited counterpart before touching the list.
 */
public class SelfReIndexerTypeImpl extends caldatro.xbrl.domain.template.src.impl.ReIndexerTypeImpl implements SelfReIndexerType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Backing list for ReClassification children. It stays null until _getReClassification is
     * first called, so the serialize methods test it for null rather than calling the getter,
     * which would create an empty list as a side effect.
     */
    protected ListImpl _ReClassification;
    public final static Class version = (JAXBVersion.class);
    /**
     * Grammar shared by all instances of this class. It is filled on the first createRawValidator
     * call and reused after that.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return SelfReIndexerType.class;
    }

    /**
     * Creates the list on first use, so an instance with no children holds no list. Callers that
     * add items, including the unmarshaller, go through here and never see null.
     */
    protected ListImpl _getReClassification() {
        if (_ReClassification == null) {
            _ReClassification = new ListImpl(new ArrayList());
        }
        return _ReClassification;
    }

    /**
     * Returns the live backing list rather than a snapshot. Items that callers add or remove are
     * exactly what serializeBody later writes.
     */
    public List getReClassification() {
        return this._getReClassification();
    }

    /**
     * Each call builds a new handler whose outer instance is this object, so parsed children land
     * in this object's list.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new caldatro.xbrl.domain.template.src.impl.SelfReIndexerTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes one ReClassification element per list item, in list order. For each item the
     * serializer makes three passes over the same child: namespace URIs, then attributes, then
     * body. The passes are closed by endNamespaceDecls, endAttributes and endElement respectively.
     */
    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx_1 = 0;
        // The size is read once before the loop. An empty or never-created list gives 0, so no
        // elements are written.
        int len_1 = ((_ReClassification == null)? 0 :_ReClassification.size());
        // Runs before the loop, so the base type's content precedes the ReClassification elements
        // in the output.
        super.serializeBody(context);
        while (idx_1 != len_1) {
            context.startElement("", "ReClassification");
            // idx_2 and idx_3 are throwaway copies, so the URI and attribute passes read the same
            // item as the body pass and only idx_1 advances, once per iteration. With two items,
            // the first iteration reads index 0 three times and leaves idx_1 at 1. The second
            // reads index 1 and leaves idx_1 at 2, which ends the loop.
            int idx_2 = idx_1;
            context.childAsURIs(((JAXBObject) _ReClassification.get(idx_2++)), "ReClassification");
            context.endNamespaceDecls();
            int idx_3 = idx_1;
            context.childAsAttributes(((JAXBObject) _ReClassification.get(idx_3++)), "ReClassification");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _ReClassification.get(idx_1++)), "ReClassification");
            context.endElement();
        }
    }

    /**
     * Only the base type's attributes belong on this element. Each item's attributes are written
     * inside its own ReClassification element by serializeBody, so this loop just counts through
     * the list without emitting anything.
     */
    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx_1 = 0;
        int len_1 = ((_ReClassification == null)? 0 :_ReClassification.size());
        super.serializeAttributes(context);
        while (idx_1 != len_1) {
            idx_1 += 1;
        }
    }

    /**
     * Same shape as serializeAttributes. The base type's namespace URIs are declared here, and
     * item URIs are handled per element in serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx_1 = 0;
        int len_1 = ((_ReClassification == null)? 0 :_ReClassification.size());
        super.serializeURIs(context);
        while (idx_1 != len_1) {
            idx_1 += 1;
        }
    }

    public Class getPrimaryInterface() {
        return SelfReIndexerType.class;
    }

    /**
     * Builds a validator over this class's schema grammar. The deserialize step runs only while
     * the cached field is null, and each call returns a new REDocumentDeclaration over the shared
     * grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
""
);
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * SAX-event state machine for this element. State 0 expects the base attributes force, order
     * or source, and state 1 means the base handler has finished. State 2 means a ReClassification
     * start tag has been entered and its attributes are pending. State 3 means the child object is
     * built and its end tag is awaited. State 4 sits between children: another ReClassification
     * starts a new item, and anything else ends this element.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----");
        }

        /**
         * Runs the public constructor, then overwrites state with startState so the handler
         * resumes at that state.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, which is the object whose list this handler fills.
         */
        public Object owner() {
            return caldatro.xbrl.domain.template.src.impl.SelfReIndexerTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // The loop lets a case rewrite state and re-examine the same event via continue. Every
            // path eventually returns.
            while (true) {
                switch (state) {
                    // The three base attributes are checked in the order force, order, source. The
                    // first one found is consumed, and the element event is re-sent to the
                    // context's current handler instead of being handled here.
                    case  0:
                        attIdx = context.getAttribute("", "force");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        attIdx = context.getAttribute("", "order");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        attIdx = context.getAttribute("", "source");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // No base attribute is pending, so the event goes to the superclass
                        // handler.
                        break;
                    // After the base handler is done, a ReClassification start tag in no namespace
                    // begins the first item, and its attributes are pushed for the child to read.
                    // Any other element moves to state 4 and is re-examined there, which hands it
                    // to the parent, so zero items is accepted.
                    case  1:
                        // Comparing with == matches only when the caller passes the same String
                        // instances as these literals, such as interned names. Equal but distinct
                        // strings fall through.
                        if (("ReClassification" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    // Inside a ReClassification start tag, classification is looked up before
                    // hint. Whichever is found first is consumed and the event re-sent, and
                    // enterAttribute state 2 then spawns the child object.
                    case  2:
                        attIdx = context.getAttribute("", "classification");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        attIdx = context.getAttribute("", "hint");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // A ReClassification element that has neither classification nor hint
                        // reaches the superclass handler here.
                        break;
                    // Between items the same test as state 1 repeats, so any number of consecutive
                    // ReClassification elements are collected. The first non-matching element is
                    // passed back through revertToParentFromEnterElement.
                    case  4:
                        if (("ReClassification" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 2;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        break;
                }
                // Reached on break: the event goes to the superclass handler, and the method
                // returns.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Mirrors enterElement for end tags. Among the listed states, only state 3 consumes an end
         * tag itself.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0:
                        attIdx = context.getAttribute("", "force");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "order");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "source");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    // The base handler has finished and an end tag arrived, so no ReClassification
                    // follows. State 4 then passes the end tag to the parent.
                    case  1:
                        state = 4;
                        continue;
                    case  2:
                        attIdx = context.getAttribute("", "classification");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "hint");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    // The matching ReClassification end tag pops the attributes pushed in
                    // enterElement, keeping the context's attribute stack balanced. It then moves
                    // to state 4 to wait for another item or the parent's end tag.
                    case  3:
                        if (("ReClassification" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 4;
                            return ;
                        }
                        break;
                    // The parent's end tag arrives here and is handed back to the parent handler.
                    case  4:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Attribute start events are where sub-handlers are created. Base attributes get a
         * base-class handler, and ReClassification attributes get a new child object.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0:
                        if (("force" == ___local)&&("" == ___uri)) {
                            // A handler of the base class, bound to this same object, reads the
                            // base attributes. The 1 passed along is the state this handler
                            // continues from afterwards.
                            spawnHandlerFromEnterAttribute(((ReIndexerTypeImpl) SelfReIndexerTypeImpl.this).new Unmarshaller(context), 1, ___uri, ___local, ___qname);
                            return ;
                        }
                        if (("order" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterAttribute(((ReIndexerTypeImpl) SelfReIndexerTypeImpl.this).new Unmarshaller(context), 1, ___uri, ___local, ___qname);
                            return ;
                        }
                        if (("source" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterAttribute(((ReIndexerTypeImpl) SelfReIndexerTypeImpl.this).new Unmarshaller(context), 1, ___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    // Once the base attributes are done, attribute events are re-examined in state
                    // 4, which returns them to the parent.
                    case  1:
                        state = 4;
                        continue;
                    case  2:
                        if (("classification" == ___local)&&("" == ___uri)) {
                            // A new ReClassificationTypeImpl is spawned to read the item's
                            // attributes and is appended to the list, so list order follows
                            // document order. The 3 is the state this handler continues from,
                            // where the end tag is expected.
                            _getReClassification().add(((ReClassificationTypeImpl) spawnChildFromEnterAttribute((ReClassificationTypeImpl.class), 3, ___uri, ___local, ___qname)));
                            return ;
                        }
                        if (("hint" == ___local)&&("" == ___uri)) {
                            _getReClassification().add(((ReClassificationTypeImpl) spawnChildFromEnterAttribute((ReClassificationTypeImpl.class), 3, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    // Any attribute seen between items is returned to the parent handler.
                    case  4:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Same dispatch as leaveElement for attribute end events. Pending attributes are consumed
         * and the event re-sent, state 1 falls through to 4, and state 4 returns the event to the
         * parent.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0:
                        attIdx = context.getAttribute("", "force");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "order");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "source");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  1:
                        state = 4;
                        continue;
                    case  2:
                        attIdx = context.getAttribute("", "classification");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "hint");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  4:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text follows the same state rules as attributes. Text that the current state cannot
         * place is dropped by returning rather than passed to the superclass. RuntimeExceptions
         * are routed to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  0:
                            attIdx = context.getAttribute("", "force");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            attIdx = context.getAttribute("", "order");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            attIdx = context.getAttribute("", "source");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            // In state 0 with no base attribute pending, the text is ignored.
                            return ;
                        case  1:
                            state = 4;
                            continue;
                        case  2:
                            attIdx = context.getAttribute("", "classification");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            attIdx = context.getAttribute("", "hint");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            return ;
                        case  4:
                            revertToParentFromText(value);
                            return ;
                        // Text in state 3 or in any other unlisted state is discarded.
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }
    /**
     * Holds one ReClassification item: five string fields read from attributes and written back as
     * attributes, with no element content. Its handler reads the attributes in the fixed order
     * classification, hint, target, targetHint, targetValue. The values come either from
     * attributes pushed by the outer handler or from separate attribute events.
     */
    public static class ReClassificationTypeImpl implements ReClassificationType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * Fields are null until set. When serializing, null fields other than _Hint are left out.
         */
        protected String _TargetValue;
        protected String _Hint;
        protected String _TargetHint;
        protected String _Classification;
        protected String _Target;
        public final static Class version = (JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static Class PRIMARY_INTERFACE_CLASS() {
            return ReClassificationType.class;
        }

        public String getTargetValue() {
            return this._TargetValue;
        }

        public void setTargetValue(String value) {
            this._TargetValue = value;
        }

        public String getHint() {
            return this._Hint;
        }

        public void setHint(String value) {
            this._Hint = value;
        }

        public String getTargetHint() {
            return this._TargetHint;
        }

        public void setTargetHint(String value) {
            this._TargetHint = value;
        }

        public String getClassification() {
            return this._Classification;
        }

        public void setClassification(String value) {
            this._Classification = value;
        }

        public String getTarget() {
            return this._Target;
        }

        public void setTarget(String value) {
            this._Target = value;
        }

        /**
         * Returns a new handler whose outer instance is this object, so parsed values go into its
         * fields.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new Unmarshaller(context);
        }

        /**
         * Empty because the item has only attributes, so nothing goes between its start and end
         * tags.
         */
        public void serializeBody(XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        /**
         * Writes attributes in the same order the handler reads them. Classification, target,
         * targetHint and targetValue are written only when non-null, while hint is written without
         * a null check. A conversion error on any value goes to
         * Util.handlePrintConversionException, and endAttribute then runs if that call returns.
         */
        public void serializeAttributes(XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            if (_Classification!= null) {
                context.startAttribute("", "classification");
                try {
                    context.text(_Classification, "Classification");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.startAttribute("", "hint");
            try {
                context.text(_Hint, "Hint");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
            if (_Target!= null) {
                context.startAttribute("", "target");
                try {
                    context.text(_Target, "Target");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            if (_TargetHint!= null) {
                context.startAttribute("", "targetHint");
                try {
                    context.text(_TargetHint, "TargetHint");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            if (_TargetValue!= null) {
                context.startAttribute("", "targetValue");
                try {
                    context.text(_TargetValue, "TargetValue");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
        }

        /**
         * No namespace URIs to declare, because every attribute here is in no namespace.
         */
        public void serializeURIs(XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public Class getPrimaryInterface() {
            return ReClassificationType.class;
        }

        /**
         * Same caching as the outer createRawValidator, but with a separate static grammar field
         * for this nested type.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
""
);
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        /**
         * Each attribute has two routes. When the outer handler pushed the element's attributes,
         * states 0, 3, 6, 9 and 12 look each one up and take its value with eatAttribute, stepping
         * by three. When attribute events arrive one at a time, classification goes 0 to 1 on
         * enterAttribute, 1 to 2 on text, and 2 to 3 on leaveAttribute. Hint uses states 4 and 5,
         * target 7 and 8, targetHint 10 and 11, and targetValue 13 and 14. State 15 means all five
         * are done.
         */
        public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----------------");
            }

            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public Object owner() {
                return caldatro.xbrl.domain.template.src.impl.SelfReIndexerTypeImpl.ReClassificationTypeImpl.this;
            }

            /**
             * An element event makes the handler drain every remaining attribute from the context
             * in order. At state 15 it returns the event to the parent.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                int attIdx;
                while (true) {
                    switch (state) {
                        // Classification is optional, so if it is absent the state still moves to
                        // 3. The state is set before eatText2, so the handler has already left
                        // this step when the value is converted.
                        case  0:
                            attIdx = context.getAttribute("", "classification");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText2(v);
                            } else {
                                state = 3;
                            }
                            continue;
                        // Hint is the one required attribute in this sequence. Without it the loop
                        // breaks to the superclass handler instead of moving on.
                        case  3:
                            attIdx = context.getAttribute("", "hint");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText1(v);
                                continue;
                            }
                            break;
                        case  6:
                            attIdx = context.getAttribute("", "target");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 9;
                                eatText3(v);
                            } else {
                                state = 9;
                            }
                            continue;
                        case  9:
                            attIdx = context.getAttribute("", "targetHint");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 12;
                                eatText5(v);
                            } else {
                                state = 12;
                            }
                            continue;
                        case  12:
                            attIdx = context.getAttribute("", "targetValue");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 15;
                                eatText4(v);
                            } else {
                                state = 15;
                            }
                            continue;
                        // All attributes are read, so the element event belongs to the parent.
                        case  15:
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        default:
                            break;
                    }
                    // Reached when hint is missing or the state is not one listed.
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
                }
            }

            /**
             * Hint is stored exactly as given, with no whitespace processing.
             */
            private void eatText1(String value)
                throws SAXException
            {
                try {
                    _Hint = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Classification is whitespace-collapsed: leading and trailing whitespace is removed
             * and inner runs become one space. For example, "  A \t B " is stored as "A B".
             */
            private void eatText2(String value)
                throws SAXException
            {
                try {
                    _Classification = WhiteSpaceProcessor.collapse(value);
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Target gets the same collapse as classification, so "  x  y " becomes "x y".
             */
            private void eatText3(String value)
                throws SAXException
            {
                try {
                    _Target = WhiteSpaceProcessor.collapse(value);
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * TargetValue is stored verbatim.
             */
            private void eatText4(String value)
                throws SAXException
            {
                try {
                    _TargetValue = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * TargetHint is stored verbatim.
             */
            private void eatText5(String value)
                throws SAXException
            {
                try {
                    _TargetHint = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Same attribute draining as enterElement. An end tag that reaches state 15 is
             * returned to the parent.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  0:
                            attIdx = context.getAttribute("", "classification");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText2(v);
                            } else {
                                state = 3;
                            }
                            continue;
                        case  3:
                            attIdx = context.getAttribute("", "hint");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText1(v);
                                continue;
                            }
                            break;
                        case  6:
                            attIdx = context.getAttribute("", "target");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 9;
                                eatText3(v);
                            } else {
                                state = 9;
                            }
                            continue;
                        case  9:
                            attIdx = context.getAttribute("", "targetHint");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 12;
                                eatText5(v);
                            } else {
                                state = 12;
                            }
                            continue;
                        case  12:
                            attIdx = context.getAttribute("", "targetValue");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 15;
                                eatText4(v);
                            } else {
                                state = 15;
                            }
                            continue;
                        case  15:
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                        default:
                            break;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Attribute start events only move the state; the value is stored later, when the text
             * event arrives. An unexpected name at an optional step skips to the next step and
             * re-checks. At the hint step it breaks to the superclass handler instead.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  0:
                            if (("classification" == ___local)&&("" == ___uri)) {
                                state = 1;
                                return ;
                            }
                            // A different attribute means classification is absent, so the same
                            // event is re-examined as a possible hint.
                            state = 3;
                            continue;
                        case  3:
                            if (("hint" == ___local)&&("" == ___uri)) {
                                state = 4;
                                return ;
                            }
                            break;
                        case  6:
                            if (("target" == ___local)&&("" == ___uri)) {
                                state = 7;
                                return ;
                            }
                            state = 9;
                            continue;
                        case  9:
                            if (("targetHint" == ___local)&&("" == ___uri)) {
                                state = 10;
                                return ;
                            }
                            state = 12;
                            continue;
                        case  12:
                            if (("targetValue" == ___local)&&("" == ___uri)) {
                                state = 13;
                                return ;
                            }
                            state = 15;
                            continue;
                        case  15:
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                        default:
                            break;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Closes an attribute opened through enterAttribute. States 2, 5, 8, 11 and 14 accept
             * only the matching name and advance to the next step. States 0, 3, 6, 9 and 12 drain
             * pushed attributes as in enterElement.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  0:
                            attIdx = context.getAttribute("", "classification");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText2(v);
                            } else {
                                state = 3;
                            }
                            continue;
                        case  2:
                            if (("classification" == ___local)&&("" == ___uri)) {
                                state = 3;
                                return ;
                            }
                            break;
                        case  3:
                            attIdx = context.getAttribute("", "hint");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText1(v);
                                continue;
                            }
                            break;
                        case  5:
                            if (("hint" == ___local)&&("" == ___uri)) {
                                state = 6;
                                return ;
                            }
                            break;
                        case  6:
                            attIdx = context.getAttribute("", "target");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 9;
                                eatText3(v);
                            } else {
                                state = 9;
                            }
                            continue;
                        case  8:
                            if (("target" == ___local)&&("" == ___uri)) {
                                state = 9;
                                return ;
                            }
                            break;
                        case  9:
                            attIdx = context.getAttribute("", "targetHint");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 12;
                                eatText5(v);
                            } else {
                                state = 12;
                            }
                            continue;
                        case  11:
                            if (("targetHint" == ___local)&&("" == ___uri)) {
                                state = 12;
                                return ;
                            }
                            break;
                        case  12:
                            attIdx = context.getAttribute("", "targetValue");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 15;
                                eatText4(v);
                            } else {
                                state = 15;
                            }
                            continue;
                        case  14:
                            if (("targetValue" == ___local)&&("" == ___uri)) {
                                state = 15;
                                return ;
                            }
                            break;
                        case  15:
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                        default:
                            break;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Text either completes an attribute opened by enterAttribute, or triggers draining of
             * pushed attributes first. In states 1, 4, 7, 10 and 13 it stores the value and moves
             * to the matching leave state.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    int attIdx;
                    while (true) {
                        switch (state) {
                            case  0:
                                attIdx = context.getAttribute("", "classification");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 3;
                                    eatText2(v);
                                } else {
                                    state = 3;
                                }
                                continue;
                            // Text of a classification attribute opened via enterAttribute. State
                            // 2 then waits for its leaveAttribute.
                            case  1:
                                state = 2;
                                eatText2(value);
                                return ;
                            case  3:
                                attIdx = context.getAttribute("", "hint");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 6;
                                    eatText1(v);
                                    continue;
                                }
                                // Without a pending hint attribute the text is dropped, whereas
                                // enterElement passes the same situation to the superclass.
                                return ;
                            case  4:
                                state = 5;
                                eatText1(value);
                                return ;
                            case  6:
                                attIdx = context.getAttribute("", "target");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 9;
                                    eatText3(v);
                                } else {
                                    state = 9;
                                }
                                continue;
                            case  7:
                                state = 8;
                                eatText3(value);
                                return ;
                            case  9:
                                attIdx = context.getAttribute("", "targetHint");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 12;
                                    eatText5(v);
                                } else {
                                    state = 12;
                                }
                                continue;
                            case  10:
                                state = 11;
                                eatText5(value);
                                return ;
                            case  12:
                                attIdx = context.getAttribute("", "targetValue");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 15;
                                    eatText4(v);
                                } else {
                                    state = 15;
                                }
                                continue;
                            case  13:
                                state = 14;
                                eatText4(value);
                                return ;
                            case  15:
                                revertToParentFromText(value);
                                return ;
                            // Text in a leave-waiting state such as 2 or 5 is discarded.
                            default:
                                return ;
                        }
                    }
                } catch (RuntimeException e) {
                    // RuntimeExceptions raised while storing text are reported through
                    // handleUnexpectedTextException instead of propagating directly.
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }

}
