/*
 * Binds a cascade re-indexer schema type to Java. It keeps four string attributes
 * (relationshipToTarget, target, targetHint, targetValue) in fields, on top of whatever the
 * ReIndexerTypeImpl base class binds. Serialization writes each non-null field as an unqualified
 * attribute and then hands off to the base class for its attributes, body and namespace URIs.
 * Unmarshalling runs through the inner Unmarshaller, a state machine that visits the four own
 * attributes in a fixed order, then passes the base attributes force, order and source to a
 * base-type unmarshaller. Once that is done, it reverts control to the parent handler.
 */
package caldatro.xbrl.domain.template.src.impl;

import com.sun.xml.bind.WhiteSpaceProcessor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer;
import caldatro.xbrl.domain.template.src.CascadeReIndexerType;

/**
 * Extends the base re-indexer binding rather than copying it, so every serialize and unmarshal
 * step here deals only with the four extra attributes and then defers to the base class for the
 * rest.
 */
public class CascadeReIndexerTypeImpl
    extends caldatro.xbrl.domain.template.src.impl.ReIndexerTypeImpl
    implements CascadeReIndexerType, com.sun.xml.bind.JAXBObject, caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject, caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable, caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject
{

    /**
     * Holds the targetValue attribute exactly as read, with no whitespace processing; null means
     * the attribute is absent and will not be written.
     */
    protected String _TargetValue;
    /**
     * Holds the relationshipToTarget attribute as raw text; serializeAttributes skips it while it
     * is null.
     */
    protected String _RelationshipToTarget;
    /**
     * Holds the targetHint attribute as raw text; like the other fields, null suppresses output.
     */
    protected String _TargetHint;
    /**
     * Holds the target attribute. Unlike the other three fields, it is whitespace-collapsed when
     * unmarshalled (see eatText4).
     */
    protected String _Target;
    public final static java.lang.Class version = (JAXBVersion.class);

    /**
     * Returns the same interface class as getPrimaryInterface, but as a static helper that needs
     * no instance.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return CascadeReIndexerType.class;
    }

    public String getTargetValue() {
        return _TargetValue;
    }

    public void setTargetValue(String value) {
        _TargetValue = value;
    }

    public String getRelationshipToTarget() {
        return _RelationshipToTarget;
    }

    public void setRelationshipToTarget(String value) {
        _RelationshipToTarget = value;
    }

    public String getTargetHint() {
        return _TargetHint;
    }

    public void setTargetHint(String value) {
        _TargetHint = value;
    }

    public String getTarget() {
        return _Target;
    }

    public void setTarget(String value) {
        _Target = value;
    }

    /**
     * Each call returns a new state machine bound to this instance, starting in state 0, so
     * parsing one element fills this object's fields directly.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new CascadeReIndexerTypeImpl.Unmarshaller(context);
    }

    /**
     * The type adds no child content of its own, so the body is whatever the base class writes.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        super.serializeBody(context);
    }

    /**
     * Writes the four own attributes in a fixed order (relationshipToTarget, target, targetHint,
     * targetValue), then the base attributes. A null field produces no attribute, so an object
     * with only _Target set emits just target="...".
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // The start/text/end calls must stay balanced: endAttribute still runs after a conversion
        // error, because the exception is caught and passed to the handler instead of escaping.
        if (_RelationshipToTarget!= null) {
            context.startAttribute("", "relationshipToTarget");
            try {
                context.text(_RelationshipToTarget, "RelationshipToTarget");
            } catch (Exception e) {
                // Text conversion failures are reported through the shared runtime utility
                // together with this object and the serializer, instead of aborting the method
                // here.
                caldatro.xbrl.common.jaxb.runtime.src.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Same pattern for target. The value is written as stored, so any whitespace collapsing
        // happened earlier, at unmarshal time.
        if (_Target!= null) {
            context.startAttribute("", "target");
            try {
                context.text(_Target, "Target");
            } catch (Exception e) {
                caldatro.xbrl.common.jaxb.runtime.src.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // targetHint is written third, between target and targetValue, which matches the order the
        // unmarshaller checks the attributes.
        if (_TargetHint!= null) {
            context.startAttribute("", "targetHint");
            try {
                context.text(_TargetHint, "TargetHint");
            } catch (Exception e) {
                caldatro.xbrl.common.jaxb.runtime.src.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // targetValue is the last own attribute. It comes before the base attributes, which the
        // unmarshaller also expects after its own four.
        if (_TargetValue!= null) {
            context.startAttribute("", "targetValue");
            try {
                context.text(_TargetValue, "TargetValue");
            } catch (Exception e) {
                caldatro.xbrl.common.jaxb.runtime.src.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Base-class attributes such as force, order and source are left to the superclass, so
        // they are written after the four cascade-specific ones.
        super.serializeAttributes(context);
    }

    /**
     * This type declares no namespace URIs of its own; any that are needed come from the base
     * class.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        super.serializeURIs(context);
    }

    /**
     * Tells the runtime which generated interface this implementation stands for, so lookups by
     * interface resolve to this class.
     */
    public java.lang.Class getPrimaryInterface() {
        return (CascadeReIndexerType.class);
    }

    /**
     * Shared by all instances and filled lazily by createRawValidator; null until the first
     * validator is requested.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment = null;

    /**
     * Builds the grammar once on the first call, caches it in the static field and wraps it in a
     * new declaration on every call. Each validator gets its own declaration object over the
     * shared grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * An inner, non-static class, so every handler writes straight into the fields of the
     * enclosing CascadeReIndexerTypeImpl. The int state field drives the flow. States 0, 3, 6 and
     * 9 look for relationshipToTarget, target, targetHint and targetValue in turn. States 1, 4, 7
     * and 10 wait for an attribute's text, and states 2, 5, 8 and 11 wait for its end. State 12
     * hands the base attributes to a base-type unmarshaller, and state 13 returns control to the
     * parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------------");
        }

        /**
         * Lets a caller resume the machine at a given state instead of 0. For example, a start
         * state of 12 skips the four own attributes and goes straight to the base-attribute
         * handling.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Identifies the object being filled, which is the enclosing instance, not a new object.
         */
        public Object owner() {
            return (CascadeReIndexerTypeImpl.this);
        }

        /**
         * Handles a child element start. Before the element can be processed, any of the own
         * attributes still pending are taken from the context's attribute list. The states then
         * advance to 12, where a leftover base attribute triggers delegation.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // The labelled loop lets each case advance the state and re-run the switch with
            // continue outer, so one call can walk from state 0 through 3, 6 and 9 to 12 in a
            // single event.
            outer:
            while (true) {
                // Worked example: for an element with target=" a  b " and force present, state 0
                // finds no relationshipToTarget and moves to 3. State 3 eats target and stores "a
                // b", then 6 and 9 find nothing. State 12 then consumes force and forwards the
                // event.
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "relationshipToTarget");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            // The state is set before eatText3 runs, so the machine has already
                            // moved past this attribute even if the conversion handler reports an
                            // error.
                            state = 3;
                            eatText3($value);
                            continue outer;
                        }
                        // A missing optional attribute is not an error: the machine simply moves
                        // on to look for the next one.
                        state = 3;
                        continue outer;
                    case  3 :
                        attIdx = context.getAttribute("", "target");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 6;
                            eatText4($value);
                            continue outer;
                        }
                        state = 6;
                        continue outer;
                    case  6 :
                        attIdx = context.getAttribute("", "targetHint");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 9;
                            eatText2($value);
                            continue outer;
                        }
                        state = 9;
                        continue outer;
                    case  9 :
                        attIdx = context.getAttribute("", "targetValue");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 12;
                            eatText1($value);
                            continue outer;
                        }
                        state = 12;
                        continue outer;
                    // State 13 is reached only after the base-type unmarshaller spawned in
                    // enterAttribute has returned. Everything for this type is then done, so the
                    // event is passed back up to the parent handler.
                    case  13 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    // The base attributes are tried in the order force, order, source. The first
                    // one present is consumed and the event goes to the handler that is now
                    // current in the context, which can differ from this one once consumption has
                    // run. After that, this handler does no more work for the event.
                    case  12 :
                        attIdx = context.getAttribute("", "force");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        attIdx = context.getAttribute("", "order");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        attIdx = context.getAttribute("", "source");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        // Reached when none of the base attributes remain; the break leaves the
                        // switch and the second break leaves the loop.
                        break;
                }
                break;
            }
            // Any state not handled above, such as a child element arriving in the middle of an
            // attribute, falls through to the base handler's default behaviour.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores targetValue verbatim. The try/catch sends any conversion failure to the shared
         * parse-error handler, the same way as the other eatText methods.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                _TargetValue = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores targetHint verbatim, with no whitespace change.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                _TargetHint = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores relationshipToTarget verbatim, with no whitespace change.
         */
        private void eatText3(final String value)
            throws SAXException
        {
            try {
                _RelationshipToTarget = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Only target is normalized. Collapsing trims leading and trailing whitespace and turns
         * every internal run into a single space, so "\t x\n  y " is stored as "x y".
         */
        private void eatText4(final String value)
            throws SAXException
        {
            try {
                _Target = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Element end follows the same attribute sweep as enterElement. Even an empty element with
         * no children still has its pending own attributes eaten before the state reaches 12 or
         * 13.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "relationshipToTarget");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText3($value);
                            continue outer;
                        }
                        state = 3;
                        continue outer;
                    case  3 :
                        attIdx = context.getAttribute("", "target");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 6;
                            eatText4($value);
                            continue outer;
                        }
                        state = 6;
                        continue outer;
                    case  6 :
                        attIdx = context.getAttribute("", "targetHint");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 9;
                            eatText2($value);
                            continue outer;
                        }
                        state = 9;
                        continue outer;
                    case  9 :
                        attIdx = context.getAttribute("", "targetValue");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 12;
                            eatText1($value);
                            continue outer;
                        }
                        state = 12;
                        continue outer;
                    // After the base unmarshaller returns, the element end belongs to the parent,
                    // so control reverts instead of the event being handled here.
                    case  13 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    // As in enterElement, the first base attribute found is consumed and the leave
                    // event is forwarded to the handler that is now current.
                    case  12 :
                        attIdx = context.getAttribute("", "force");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        attIdx = context.getAttribute("", "order");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        attIdx = context.getAttribute("", "source");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Called when the context replays a single attribute as events. In states 0, 3, 6 and 9 a
         * matching name moves to the matching text-waiting state (1, 4, 7, 10) and returns. A name
         * that does not match skips ahead to the next attribute's state.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        // Names and the empty namespace URI are compared with ==, so a match
                        // depends on the context passing the exact String instances used here.
                        if (("relationshipToTarget" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return;
                        }
                        // The expected attribute was not this one, so the machine moves on and
                        // tries the same name against the next candidate.
                        state = 3;
                        continue outer;
                    case  3 :
                        if (("target" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        state = 6;
                        continue outer;
                    case  6 :
                        if (("targetHint" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return;
                        }
                        state = 9;
                        continue outer;
                    case  9 :
                        if (("targetValue" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return;
                        }
                        state = 12;
                        continue outer;
                    // Once the base attributes have been handled, any further attribute event
                    // belongs to the parent.
                    case  13 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    // For force, order or source, a base ReIndexerTypeImpl.Unmarshaller is created
                    // for this same object and made current, with 13 as the state to return to.
                    // The base class's attributes therefore land in this instance's inherited
                    // fields.
                    case  12 :
                        if (("force" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterAttribute(((((ReIndexerTypeImpl) CascadeReIndexerTypeImpl.this).new Unmarshaller(context))), 13, ___uri, ___local, ___qname);
                            return;
                        }
                        if (("order" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterAttribute(((((ReIndexerTypeImpl) CascadeReIndexerTypeImpl.this).new Unmarshaller(context))), 13, ___uri, ___local, ___qname);
                            return;
                        }
                        if (("source" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterAttribute(((((ReIndexerTypeImpl) CascadeReIndexerTypeImpl.this).new Unmarshaller(context))), 13, ___uri, ___local, ___qname);
                            return;
                        }
                        // An unrecognized attribute in state 12 falls through to the base
                        // handler's default handling.
                        break;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Besides the attribute sweep, this method closes the attributes that enterAttribute
         * opened. States 2, 5, 8 and 11 are reached after the attribute's text was read, and a
         * matching end moves on to the next attribute's lookup state.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "relationshipToTarget");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText3($value);
                            continue outer;
                        }
                        state = 3;
                        continue outer;
                    // Reached after handleText stored relationshipToTarget. Only the matching end
                    // event moves on to state 3; any other end event breaks out to the superclass.
                    case  2 :
                        if (("relationshipToTarget" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return;
                        }
                        // A mismatched attribute end is not handled here and goes to the base
                        // handler.
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "target");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 6;
                            eatText4($value);
                            continue outer;
                        }
                        state = 6;
                        continue outer;
                    case  5 :
                        if (("target" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "targetHint");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 9;
                            eatText2($value);
                            continue outer;
                        }
                        state = 9;
                        continue outer;
                    case  8 :
                        if (("targetHint" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return;
                        }
                        break;
                    case  9 :
                        attIdx = context.getAttribute("", "targetValue");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 12;
                            eatText1($value);
                            continue outer;
                        }
                        state = 12;
                        continue outer;
                    // Closing targetValue completes the four own attributes and moves to state 12,
                    // where the base attributes follow.
                    case  11 :
                        if (("targetValue" == ___local)&&("" == ___uri)) {
                            state = 12;
                            return;
                        }
                        break;
                    // When the base unmarshaller has finished, an attribute end is passed up to
                    // the parent.
                    case  13 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    // Same first-found-wins delegation over force, order and source as in the
                    // element callbacks.
                    case  12 :
                        attIdx = context.getAttribute("", "force");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        attIdx = context.getAttribute("", "order");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        attIdx = context.getAttribute("", "source");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text events supply an attribute value in states 1, 4, 7 and 10, where the value is
         * stored and the state moves to the matching end-waiting state. In the lookup states, the
         * same attribute sweep as in the other callbacks runs first.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "relationshipToTarget");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                state = 3;
                                eatText3($value);
                                continue outer;
                            }
                            state = 3;
                            continue outer;
                        // Text for relationshipToTarget, opened in enterAttribute state 0. The
                        // value is stored as is, and state 2 then waits for leaveAttribute.
                        case  1 :
                            state = 2;
                            eatText3(value);
                            return;
                        case  3 :
                            attIdx = context.getAttribute("", "target");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                state = 6;
                                eatText4($value);
                                continue outer;
                            }
                            state = 6;
                            continue outer;
                        // Text for target; eatText4 collapses its whitespace before storing it,
                        // then state 5 waits for the end.
                        case  4 :
                            state = 5;
                            eatText4(value);
                            return;
                        case  6 :
                            attIdx = context.getAttribute("", "targetHint");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                state = 9;
                                eatText2($value);
                                continue outer;
                            }
                            state = 9;
                            continue outer;
                        // Text for targetHint is stored raw, and state 8 waits for the end.
                        case  7 :
                            state = 8;
                            eatText2(value);
                            return;
                        case  9 :
                            attIdx = context.getAttribute("", "targetValue");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                state = 12;
                                eatText1($value);
                                continue outer;
                            }
                            state = 12;
                            continue outer;
                        // Text for targetValue is stored raw, and state 11 waits for the end.
                        case  10 :
                            state = 11;
                            eatText1(value);
                            return;
                        // Text that arrives after the base unmarshaller has finished belongs to
                        // the parent element.
                        case  13 :
                            revertToParentFromText(value);
                            return;
                        // As in the element callbacks, the first base attribute present is
                        // consumed and the text goes to the handler that is now current.
                        case  12 :
                            attIdx = context.getAttribute("", "force");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            attIdx = context.getAttribute("", "order");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            attIdx = context.getAttribute("", "source");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            break;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                // Any runtime failure while the text is being dispatched, including one thrown
                // from a nested handler, is turned into the runtime's unexpected-text error
                // together with the text that caused it.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
