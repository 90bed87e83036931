/*
 * Models a QueryString element in the empty namespace whose only content is one string, kept in
 * _Value. serializeBody writes it as a start tag, the text and an end tag. The inner Unmarshaller
 * reads it back by moving through states 0 to 3 as events arrive: 0 waits for the start tag, 1 for
 * the text, 2 for the end tag, and 3 hands every further event back to the parent handler.
 * createRawValidator builds validators from a grammar held in a static field shared by all
 * instances.
 */
package caldatro.xbrl.domain.query.queryRegistry.src.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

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

public class QueryStringImpl implements caldatro.xbrl.domain.query.queryRegistry.src.QueryString, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Element text; it stays null until the constructor, setValue or the unmarshaller's text step
     * sets it.
     */
    protected String _Value;
    public final static Class version = (caldatro.xbrl.domain.query.queryRegistry.src.impl.JAXBVersion.class);
    private static com.sun.msv.grammar.Grammar schemaFragment;

    public QueryStringImpl()
    {
    }

    public QueryStringImpl(String _Value)
    {
        this._Value = _Value;
    }

    private static java.lang.Class PRIMARY_INTERFACE_CLASS()
    {
        return caldatro.xbrl.domain.query.queryRegistry.src.QueryString.class;
    }

    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    public String ____jaxb_ri____getLocalName()
    {
        return "QueryString";
    }

    public String getValue()
    {
        return _Value;
    }

    public void setValue(String value)
    {
        _Value = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "QueryString");
        // Namespace declarations and attributes are closed before any text is written, since the
        // element has none of its own.
        context.endNamespaceDecls();
        context.endAttributes();
        try
        {
            context.text(_Value, "Value");
        }
        catch (Exception e)
        {
            // A failed text conversion is passed to Util, and the element is still closed below.
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface()
    {
        return caldatro.xbrl.domain.query.queryRegistry.src.QueryString.class;
    }

    public DocumentDeclaration createRawValidator()
    {
        // The grammar is deserialized once, on the first call, and every later validator reuses
        // it.
        if (schemaFragment == null)
        {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "----");
        }

        /**
         * Lets a handler resume at a given state instead of 0; for example, startState 1 skips the
         * start-tag check and expects the text next.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }

        public Object owner()
        {
            // The enclosing instance is the object whose _Value this handler fills.
            return QueryStringImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            outer : while (true)
            {
                switch (state)
                {
                    default:
                        break outer;
                    case 0:
                        // Names are compared with ==, so a match needs the context to hand over
                        // the same String instances as these literals.
                        if (("QueryString" == ___local)&&("" == ___uri))
                        {
                            // Attributes are pushed here and popped at the matching end tag in
                            // leaveElement, which keeps the context's attribute stack balanced.
                            context.pushAttributes(__atts, true) ;
                            state = 1;
                        } else
                        {
                            break outer;
                        }
                        return;
                    case 3:
                        // State 3 means the element is complete, so the next element event belongs
                        // to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
            }
            // Reached when the event does not fit the current state; the base class decides what
            // happens next.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer : while (true)
            {
                switch (state)
                {
                    default:
                        break outer;
                    case 2:
                        if (("QueryString" == ___local)&&("" == ___uri))
                        {
                            context.popAttributes();
                            // State 3 marks the element as finished, so later events go to the
                            // parent.
                            state = 3;
                        } else
                        {
                            break outer;
                        }
                        return;
                    case 3:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state)
            {
                case 3:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
            }
            return;
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state)
            {
                case 3:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
            }
            return;
        }

        public void handleText(String value)
            throws SAXException
        {
            try
            {
                switch (state)
                {
                    case 1:
                        // The state advances before the value is stored, so the end tag is
                        // expected next even if storing the text fails.
                        state = 2;
                        eatText1(value);
                        return;
                    case 3:
                        revertToParentFromText(value);
                        break;
                }
                // Text in states 0 and 2 matches no case and is dropped without error.
                return;
            }
            catch (RuntimeException e)
            {
                // A runtime failure while handling text is routed to the base class together with
                // the text that caused it.
                handleUnexpectedTextException(value, e);
            }
            return;
        }

        private void eatText1(String value)
            throws SAXException
        {
            try
            {
                _Value = value;
            }
            catch (Exception e)
            {
                // Conversion failures are reported through the base class rather than thrown from
                // here.
                handleParseConversionException(e);
            }
        }

    }

}
