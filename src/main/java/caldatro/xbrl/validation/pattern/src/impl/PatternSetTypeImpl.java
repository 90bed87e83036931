/*
 * Binds a named set of patterns: a collapsed "name" attribute plus an ordered list of "Pattern"
 * child elements, each held as a PatternTypeImpl. Writing goes through serializeURIs,
 * serializeAttributes and serializeBody, which the XMLSerializer calls for this object. Reading
 * goes through the inner Unmarshaller, a state machine whose states run 0 (look for name), 1–2
 * (name text), 3 (expect first Pattern), 4 (inside a Pattern, waiting for its id or method
 * attribute), 5 (child finished, awaiting end tag) and 6 (after a Pattern: another one or hand
 * back to the parent). Both paths share the lazily created _Pattern list and the _Name field.
 */
package caldatro.xbrl.validation.pattern.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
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
import caldatro.xbrl.validation.pattern.src.PatternSetType;

public class PatternSetTypeImpl implements caldatro.xbrl.validation.pattern.src.PatternSetType, com.sun.xml.bind.JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Stays null until first requested or filled during unmarshalling; the serialize methods treat
     * null as an empty list.
     */
    protected ListImpl _Pattern;
    /**
     * Holds the name attribute after whitespace collapsing when read by the unmarshaller; setName
     * stores the value unchanged.
     */
    protected String _Name;
    public static final Class version = JAXBVersion.class;
    /**
     * Grammar shared by all instances, built on the first createRawValidator call and reused
     * afterwards.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return caldatro.xbrl.validation.pattern.src.PatternSetType.class;
    }

    /**
     * Creates the backing list on first access, so getPattern never returns null and additions
     * made through it, or by the unmarshaller, land in the same list.
     */
    protected ListImpl _getPattern()
    {
        if (_Pattern == null)
            _Pattern = new ListImpl(new ArrayList());
        return _Pattern;
    }

    public List getPattern()
    {
        return _getPattern();
    }

    public String getName()
    {
        return _Name;
    }

    public void setName(String value)
    {
        _Name = value;
    }

    /**
     * Each call returns a fresh handler starting in state 0 that fills this instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // A null list gives zero iterations, so no Pattern elements are written.
        int totalCount = _Pattern == null ? 0 : _Pattern.size();
        int idx = 0;
        // Writes one "Pattern" element per list item, in list order; the loop ends when idx
        // reaches totalCount.
        do
        {
            if (idx == totalCount)
                break;
            context.startElement("", "Pattern");
            // URIs and attributes are written for the same item as the body; only the body advances the index
            int _tmp = idx;
            context.childAsURIs((JAXBObject)_Pattern.get(idx++), "Pattern");
            context.endNamespaceDecls();
            idx = _tmp;
            context.childAsAttributes((JAXBObject)_Pattern.get(idx++), "Pattern");
            context.endAttributes();
            idx = _tmp;
            context.childAsBody((JAXBObject)_Pattern.get(idx++), "Pattern");
            context.endElement();
        } while (true);
    }

    /**
     * Always emits the name attribute; conversion failures are passed to
     * Util.handlePrintConversionException instead of propagating directly.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int totalCount = _Pattern == null ? 0 : _Pattern.size();
        int idx = 0;
        context.startAttribute("", "name");
        try
        {
            context.text(_Name, "Name");
        }
        catch (Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
    }

    /**
     * Writes nothing; this type declares no namespace URIs of its own.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int totalCount = _Pattern == null ? 0 : _Pattern.size();
        int idx = 0;
    }

    public Class getPrimaryInterface()
    {
        return caldatro.xbrl.validation.pattern.src.PatternSetType.class;
    }

    /**
     * Each call wraps the cached grammar in a new REDocumentDeclaration, so validators are not
     * shared between calls.
     */
    public DocumentDeclaration createRawValidator()
    {
        if (schemaFragment == null)
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Dispatches each event on the current state; events it does not match fall through to the
     * superclass methods, and state 6 events it cannot use are handed back to the parent handler.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "-------");
        }

        /**
         * Lets a caller resume parsing at a given state instead of state 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }

        /**
         * The enclosing instance is the object this handler populates.
         */
        public Object owner()
        {
            return PatternSetTypeImpl.this;
        }

        /**
         * Element names are compared with ==, by reference, so a match needs the context to pass
         * the same String instances as the literals here.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int idx;
            String s;
            while (true)
            {
                switch (state)
                {
                default:
                    break;

                // The name may already sit in the pushed attribute set; eating it moves to state 3
                // and the loop re-dispatches the same event. For example, the start tag of the
                // first Pattern arriving in state 0 first consumes name, then matches case 3 and
                // enters state 4.
                case 0:
                    idx = context.getAttribute("", "name");
                    if (idx >= 0)
                    {
                        s = context.eatAttribute(idx);
                        state = 3;
                        eatText1(s);
                        continue;
                    }
                    break;

                case 3:
                    // In state 3 only a Pattern start tag is accepted here, so at least one
                    // Pattern is expected; any other element goes to the superclass.
                    if ("Pattern" == ___local && "" == ___uri)
                    {
                        context.pushAttributes(__atts, false);
                        state = 4;
                        return;
                    }
                    break;

                // After a completed Pattern, another Pattern starts a new item; anything else ends
                // this set and the parent handler gets the event.
                case 6:
                    if ("Pattern" == ___local && "" == ___uri)
                    {
                        context.pushAttributes(__atts, false);
                        state = 4;
                        return;
                    }
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;

                // The Pattern element's own content is read by a PatternTypeImpl child, created
                // when its id or method attribute is seen.
                case 4:
                    idx = context.getAttribute("", "id");
                    if (idx >= 0)
                    {
                        // Consuming the attribute runs the attribute path that spawns the child;
                        // the element event is then forwarded to whichever handler the context now
                        // reports as current.
                        context.consumeAttribute(idx);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    idx = context.getAttribute("", "method");
                    if (idx >= 0)
                    {
                        context.consumeAttribute(idx);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Stores the name with whitespace collapsed, for example "  a   b " becomes "a b";
         * conversion errors go to handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try
            {
                _Name = WhiteSpaceProcessor.collapse(value);
            }
            catch (Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Mirrors enterElement for end tags; state 5 is reached once the spawned child hands
         * control back.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int idx;
            String s;
            while (true)
            {
                switch (state)
                {
                default:
                    break;

                case 0:
                    idx = context.getAttribute("", "name");
                    if (idx >= 0)
                    {
                        s = context.eatAttribute(idx);
                        state = 3;
                        eatText1(s);
                        continue;
                    }
                    break;

                // Closes the current Pattern: its pushed attributes are popped, balancing the push
                // made in state 3 or 6.
                case 5:
                    if ("Pattern" == ___local && "" == ___uri)
                    {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;

                case 6:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;

                case 4:
                    idx = context.getAttribute("", "id");
                    if (idx >= 0)
                    {
                        context.consumeAttribute(idx);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    idx = context.getAttribute("", "method");
                    if (idx >= 0)
                    {
                        context.consumeAttribute(idx);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Unlike the other handlers this one has no loop, because attribute starts never
         * re-dispatch.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state)
            {
            default:
                break;

            // Reading the name attribute as events: state 1 waits for its text, handleText moves
            // to 2, leaveAttribute moves to 3.
            case 0:
                if ("name" == ___local && "" == ___uri)
                {
                    state = 1;
                    return;
                }
                break;

            case 6:
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return;

            case 4:
                if ("id" == ___local && "" == ___uri)
                {
                    // The spawned child is added to the list before it parses, so items keep
                    // document order; it returns control to this handler in state 5.
                    _getPattern().add((PatternTypeImpl)spawnChildFromEnterAttribute((caldatro.xbrl.validation.pattern.src.impl.PatternTypeImpl.class), 5, ___uri, ___local, ___qname));
                    return;
                }
                if ("method" == ___local && "" == ___uri)
                {
                    _getPattern().add((PatternTypeImpl)spawnChildFromEnterAttribute((caldatro.xbrl.validation.pattern.src.impl.PatternTypeImpl.class), 5, ___uri, ___local, ___qname));
                    return;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Shares the state 0 and 4 handling with enterElement and leaveElement so that a pending
         * name or child attribute is consumed before the event is used.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int idx;
            String s;
            while (true)
            {
                switch (state)
                {
                default:
                    break;

                case 0:
                    idx = context.getAttribute("", "name");
                    if (idx >= 0)
                    {
                        s = context.eatAttribute(idx);
                        state = 3;
                        eatText1(s);
                        continue;
                    }
                    break;

                // Ends the name attribute and moves on to expecting the first Pattern.
                case 2:
                    if ("name" == ___local && "" == ___uri)
                    {
                        state = 3;
                        return;
                    }
                    break;

                case 6:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;

                case 4:
                    idx = context.getAttribute("", "id");
                    if (idx >= 0)
                    {
                        context.consumeAttribute(idx);
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    idx = context.getAttribute("", "method");
                    if (idx >= 0)
                    {
                        context.consumeAttribute(idx);
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Runtime errors raised while handling text are reported through
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try
            {
                while (true)
                {
                    String s;
                    switch (state)
                    {
                    default:
                        break;

                    // Text arriving in state 1 is the value of the name attribute.
                    case 1:
                        state = 2;
                        eatText1(value);
                        return;

                    case 0:
                        int idx = context.getAttribute("", "name");
                        if (idx >= 0)
                        {
                            s = context.eatAttribute(idx);
                            state = 3;
                            eatText1(s);
                            continue;
                        }
                        break;

                    case 6:
                        revertToParentFromText(value);
                        return;

                    // Text inside a Pattern first makes sure the child exists, then forwards the
                    // text to the current handler.
                    case 4:
                        idx = context.getAttribute("", "id");
                        if (idx >= 0)
                        {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().text(value);
                            return;
                        }
                        idx = context.getAttribute("", "method");
                        if (idx >= 0)
                        {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().text(value);
                            return;
                        }
                        break;
                    }
                    // Text in any other state is dropped without reaching the superclass.
                    return;
                }
            }
            catch (RuntimeException e)
            {
                handleUnexpectedTextException(value, e);
            }
        }
    }

}
