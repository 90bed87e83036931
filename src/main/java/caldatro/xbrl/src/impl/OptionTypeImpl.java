/*
 * Maps an element that carries a "name" attribute and text content to and from an object, keeping
 * the attribute in _Name and the text in _Value. Serialization writes the name attribute, then the
 * body text, through an XMLSerializer, and passes conversion failures to Util. Unmarshalling runs
 * through the inner Unmarshaller, a state machine over states 0 to 4 that each SAX-style event
 * advances. It fills the enclosing instance's fields and gives control back to the parent handler
 * once both values are read. createRawValidator builds a validator from a grammar cached in a
 * static field shared by all instances.
 */
package caldatro.xbrl.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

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
import caldatro.xbrl.src.OptionType;

public class OptionTypeImpl implements OptionType, JAXBObject, UnmarshallableObject,
		XMLSerializable, ValidatableObject {

	/**
	 * Element text content, written by serializeBody and filled by eatText2 during unmarshalling.
	 */
	protected java.lang.String _Value;
	/**
	 * Value of the unqualified "name" attribute, written by serializeAttributes and filled by
	 * eatText1.
	 */
	protected java.lang.String _Name;
	public final static java.lang.Class version = (JAXBVersion.class);

	@Override
	public java.lang.String getValue() {
	    return _Value;
	}

	@Override
	public void setValue(java.lang.String value) {
	    _Value = value;
	}

	@Override
	public java.lang.String getName() {
	    return _Name;
	}

	@Override
	public void setName(java.lang.String value) {
	    _Name = value;
	}

	@Override
	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
	    return new OptionTypeImpl.Unmarshaller(context);
	}

	@Override
	public void serializeBody(XMLSerializer context)
	    throws SAXException
	{
	    try {
	        context.text(_Value, "Value");
	    }  catch (java.lang.Exception e) {
	        Util.handlePrintConversionException(this, e, context);
	    }
	}

	@Override
	public void serializeAttributes(XMLSerializer context)
	    throws SAXException
	{
	    // The attribute goes out with an empty namespace URI, which is the same uri the
	    // Unmarshaller checks, so a written object reads back into the same field.
	    context.startAttribute("", "name");
	    try {
	        context.text(_Name, "Name");
	    }  catch (java.lang.Exception e) {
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
	public java.lang.Class getPrimaryInterface() {
	    return (OptionType.class);
	}

	/**
	 * States: 0 is the start; 1 means inside the name attribute; 2 means the attribute text has
	 * been read; 3 means the element text is expected next; 4 means both values are read and every
	 * later event goes back to the parent.
	 */
	public class Unmarshaller
	    extends AbstractUnmarshallingEventHandlerImpl
	{


	    public Unmarshaller(UnmarshallingContext context) {
	        super(context, "-----");
	    }

	    /**
	     * Lets a caller start part way through, for example at state 3 so the next text goes
	     * straight into _Value.
	     */
	    protected Unmarshaller(UnmarshallingContext context, int startState) {
	        this(context);
	        state = startState;
	    }

	    @Override
	    public java.lang.Object owner() {
	        return caldatro.xbrl.src.impl.OptionTypeImpl.this;
	    }

	    @Override
	    public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
	        throws SAXException
	    {
	        int __attIdx;
	        fork: 
	        while (true) {
	            switch (state) {
	                // If the context still holds an unconsumed name attribute, it is taken here,
	                // stored in _Name, and the loop runs again in state 3. State 3 has no case in
	                // this switch, so the event then falls through to super.
	                case  0 :
	                    __attIdx = context.getAttribute("", "name");
	                    if (__attIdx >= 0) {
	                        java.lang.String v = context.eatAttribute(__attIdx);
	                        state = 3;
	                        eatText1(v);
	                        continue fork;
	                    }
	                    break;
	                // Once both values are read, the event belongs to the enclosing element's
	                // handler.
	                case  4 :
	                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
	                    return ;
	            }
	            break;
	        }
	        super.enterElement(___uri, ___local, ___qname, __atts);
	    }

	    private void eatText1(java.lang.String value)
	        throws SAXException
	    {
	        try {
	            _Name = value;
	        } catch (java.lang.Exception e) {
	            handleParseConversionException(e);
	        }
	    }

	    @Override
	    public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
	        throws SAXException
	    {
	        int __attIdx;
	        fork: 
	        while (true) {
	            switch (state) {
	                case  0 :
	                    __attIdx = context.getAttribute("", "name");
	                    if (__attIdx >= 0) {
	                        java.lang.String v = context.eatAttribute(__attIdx);
	                        state = 3;
	                        eatText1(v);
	                        continue fork;
	                    }
	                    break;
	                case  4 :
	                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
	                    return ;
	            }
	            break;
	        }
	        super.leaveElement(___uri, ___local, ___qname);
	    }

	    @Override
	    public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
	        throws SAXException
	    {
	        switch (state) {
	            // An explicit name-attribute event moves to state 1, so the next text becomes
	            // _Name.
	            case  0 :
	                if (("name" == ___local)&&("" == ___uri)) {
	                    state = 1;
	                    return ;
	                }
	                break;
	            case  4 :
	                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
	                return ;
	        }
	        super.enterAttribute(___uri, ___local, ___qname);
	    }

	    @Override
	    public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
	        throws SAXException
	    {
	        int __attIdx;
	        fork: 
	        while (true) {
	            switch (state) {
	                case  0 :
	                    __attIdx = context.getAttribute("", "name");
	                    if (__attIdx >= 0) {
	                        java.lang.String v = context.eatAttribute(__attIdx);
	                        state = 3;
	                        eatText1(v);
	                        continue fork;
	                    }
	                    break;
	                case  2 :
	                    // Leaving the name attribute moves on to state 3, so the following text is
	                    // treated as element content.
	                    if (("name" == ___local)&&("" == ___uri)) {
	                        state = 3;
	                        return ;
	                    }
	                    break;
	                case  4 :
	                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
	                    return ;
	            }
	            break;
	        }
	        super.leaveAttribute(___uri, ___local, ___qname);
	    }

	    /**
	     * Example: given name="a" and text "b", state 0 consumes "a" into _Name and moves to 3,
	     * then the loop's second pass stores "b" in _Value and reaches state 4.
	     */
	    @Override
	    public void handleText(java.lang.String value)
	        throws SAXException
	    {
	        int __attIdx;
	        try {
	            fork: 
	            while (true) {
	                switch (state) {
	                    case  0 :
	                        __attIdx = context.getAttribute("", "name");
	                        if (__attIdx >= 0) {
	                            java.lang.String v = context.eatAttribute(__attIdx);
	                            state = 3;
	                            eatText1(v);
	                            continue fork;
	                        }
	                        // With no name attribute available in state 0, the text is dropped and
	                        // the state stays at 0.
	                        return ;
	                    case  1 :
	                        // Text arriving inside the attribute becomes _Name; the leaveAttribute
	                        // event then moves from state 2 to state 3.
	                        state = 2;
	                        eatText1(value);
	                        return ;
	                    case  3 :
	                        state = 4;
	                        eatText2(value);
	                        return ;
	                    case  4 :
	                        revertToParentFromText(value);
	                        return ;
	                }
	                break;
	            }
	        }
	         catch (java.lang.RuntimeException e) {
	            // Any runtime failure while handling text is reported together with the text that
	            // caused it.
	            handleUnexpectedTextException(value, e);
	        }
	    }

	    private void eatText2(java.lang.String value)
	        throws SAXException
	    {
	        try {
	            _Value = value;
	        } catch (java.lang.Exception e) {
	            handleParseConversionException(e);
	        }
	    }

	}

	private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
	    return OptionType.class;
	}

	private static Grammar schemaFragment;

	@Override
	public DocumentDeclaration createRawValidator() {
	    // The grammar is built on the first call and then reused by every later call on any
	    // instance.
	    if(schemaFragment == null) {
	        schemaFragment = SchemaDeserializer.deserialize("");
	    }
	    return new REDocumentDeclaration(schemaFragment);
	}

}
