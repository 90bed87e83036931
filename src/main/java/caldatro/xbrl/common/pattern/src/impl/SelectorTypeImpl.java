/*
 * Holds a selector's three string attributes, method, type and value, and moves them between XML
 * and the object. serializeAttributes writes them in that order, and the inner Unmarshaller reads
 * them back in the same order through a state machine shared by all its event methods. Each value
 * read is whitespace-collapsed and stored into the outer instance's fields. The state advances 0,
 * 3, 6, 9 as method, type and value are taken, either straight from the current element's
 * attributes or through separate attribute events with in-between states, and at 9 control goes
 * back to the parent handler.
 */
package caldatro.xbrl.common.pattern.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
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
import caldatro.xbrl.common.pattern.src.SelectorType;

public class SelectorTypeImpl
	implements SelectorType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

	/**
	 * After unmarshalling these hold whitespace-collapsed text, while the setters store whatever
	 * they are given unchanged.
	 */
	protected String _Type;
	protected String _Value;
	protected String _Method;
    
	public final static Class version = JAXBVersion.class;
	/**
	 * Filled on the first createRawValidator call and then shared by every instance.
	 */
	private static Grammar schemaFragment;
	private final static Class PRIMARY_INTERFACE_CLASS() { return SelectorType.class; }


	public String getType() {
		return _Type;
	}
	
	public void setType( String __value ) {
		_Type = __value;
	}

	public String getValue() {
		return _Value;
	}
	
	public void setValue( String __value ) {
		_Value = __value;
	}

	public String getMethod() {
		return _Method;
	}
	
	public void setMethod( String __value ) {
		_Method = __value;
	}

	public UnmarshallingEventHandler createUnmarshaller( UnmarshallingContext context ) {
		return new Unmarshaller( context );
	}

	public void serializeBody( XMLSerializer context )
		throws SAXException {
	}

	/**
	 * Writes method, type, value in the order the Unmarshaller consumes them; a caught conversion
	 * failure goes to Util.handlePrintConversionException, and endAttribute still follows once
	 * that call returns.
	 */
	public void serializeAttributes( XMLSerializer context )
		throws SAXException {
		context.startAttribute("","method");
		try {
			context.text( _Method, "Method" );
		} catch( Exception e ) { 
			Util.handlePrintConversionException(this,e,context);
		}
		context.endAttribute();
		context.startAttribute("","type");
		try {
			context.text( _Type, "Type" );
		} catch( Exception e ) { 
			Util.handlePrintConversionException(this,e,context);
		}
		context.endAttribute();
		context.startAttribute("","value");
		try {
			context.text( _Value, "Value" );
		} catch( Exception e ) { 
			Util.handlePrintConversionException(this,e,context);
		}
		context.endAttribute();
	}

	public void serializeURIs( XMLSerializer context )
		throws SAXException {
	}

	public Class getPrimaryInterface() {
		return SelectorType.class;
	}

	public DocumentDeclaration createRawValidator() {
		// The grammar is deserialized only when the cache is empty, so later calls reuse it and
		// only build a new REDocumentDeclaration.
		if( schemaFragment == null ) schemaFragment = SchemaDeserializer.deserialize(
			"" );
		return new REDocumentDeclaration( schemaFragment );
	}


public class Unmarshaller
	extends AbstractUnmarshallingEventHandlerImpl
{


	public Unmarshaller( UnmarshallingContext context ) {
		super(context,"----------");
	}

	/**
	 * Lets a handler resume mid-sequence; for example startState 3 expects type next and never
	 * looks for method.
	 */
	protected Unmarshaller( UnmarshallingContext context, int startState ) {
		this(context);
		state = startState;
	}

	public Object owner() {
		return SelectorTypeImpl.this;
	}

	/**
	 * Takes any expected attributes already present on the current element, one per pass; if the
	 * one the state needs is absent, the event falls through to super.enterElement.
	 */
	public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
		throws SAXException {
		int attIdx;
		outer:
		while( true ) {
			switch( state ) {
			case 9 :
				revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
				return;
			case 6 :
				if(((attIdx = context.getAttribute("","value"))>=0)) {
					final String $value = context.eatAttribute(attIdx);
					state = 9;
					eatText2($value);
					// Re-running the switch with the new state lets one call consume all three
					// attributes, going 0 to 3 to 6 to 9 and then handing the child element to the
					// parent.
					continue outer;
				}
				break;
			case 3 :
				if(((attIdx = context.getAttribute("","type"))>=0)) {
					final String $value = context.eatAttribute(attIdx);
					state = 6;
					eatText1($value);
					continue outer;
				}
				break;
			case 0 :
				if(((attIdx = context.getAttribute("","method"))>=0)) {
					final String $value = context.eatAttribute(attIdx);
					state = 3;
					eatText3($value);
					continue outer;
				}
				break;
			}
			super.enterElement(___uri, ___local, ___qname, __atts);
			break;
		}
	}


	/**
	 * Conversion failures are reported through handleParseConversionException instead of escaping
	 * from here; eatText2 and eatText3 do the same for _Value and _Method.
	 */
	private void eatText1(final String $value)
		throws SAXException {
		try {
			SelectorTypeImpl.this._Type = (java.lang.String)WhiteSpaceProcessor.collapse( $value );
		} catch( Exception e ) {
			handleParseConversionException(e);
		}
	}

	private void eatText2(final String $value)
		throws SAXException {
		try {
			SelectorTypeImpl.this._Value = (java.lang.String)WhiteSpaceProcessor.collapse( $value );
		} catch( Exception e ) {
			handleParseConversionException(e);
		}
	}

	private void eatText3(final String $value)
		throws SAXException {
		try {
			SelectorTypeImpl.this._Method = (java.lang.String)WhiteSpaceProcessor.collapse( $value );
		} catch( Exception e ) {
			handleParseConversionException(e);
		}
	}

	/**
	 * Same consumption as enterElement, so an element with no children still gets its attributes
	 * read when it closes before state 9 hands the end tag to the parent.
	 */
	public void leaveElement(String ___uri, String ___local, String ___qname)
		throws SAXException {
		int attIdx;
		outer:
		while( true ) {
			switch( state ) {
			case 9 :
				revertToParentFromLeaveElement(___uri, ___local, ___qname);
				return;
			case 6 :
				if(((attIdx = context.getAttribute("","value"))>=0)) {
					final String $value = context.eatAttribute(attIdx);
					state = 9;
					eatText2($value);
					continue outer;
				}
				break;
			case 3 :
				if(((attIdx = context.getAttribute("","type"))>=0)) {
					final String $value = context.eatAttribute(attIdx);
					state = 6;
					eatText1($value);
					continue outer;
				}
				break;
			case 0 :
				if(((attIdx = context.getAttribute("","method"))>=0)) {
					final String $value = context.eatAttribute(attIdx);
					state = 3;
					eatText3($value);
					continue outer;
				}
				break;
			}
			super.leaveElement(___uri, ___local, ___qname);
			break;
		}
	}

	/**
	 * Attribute events move 0 to 1 for method, 3 to 4 for type and 6 to 7 for value; a name that
	 * does not match the awaited one goes to super.enterAttribute.
	 */
	public void enterAttribute(String ___uri, String ___local, String ___qname)
		throws SAXException {
		switch( state ) {
		case 6 :
			if(("value" == ___local)&&("" == ___uri)) {
				state = 7;
				return;
			}
			break;
		case 9 :
			revertToParentFromEnterAttribute(___uri, ___local, ___qname);
			return;
		case 3 :
			if(("type" == ___local)&&("" == ___uri)) {
				state = 4;
				return;
			}
			break;
		case 0 :
			if(("method" == ___local)&&("" == ___uri)) {
				state = 1;
				return;
			}
			break;
		}
		super.enterAttribute(___uri, ___local, ___qname);
	}

	/**
	 * Closing an attribute completes its step: 2 to 3, 5 to 6, 8 to 9. In 0, 3 and 6 the expected
	 * attribute is still taken from the context if present.
	 */
	public void leaveAttribute(String ___uri, String ___local, String ___qname)
		throws SAXException {
		int attIdx;
		outer:
		while( true ) {
			switch( state ) {
			case 5 :
				if(("type" == ___local)&&("" == ___uri)) {
					state = 6;
					return;
				}
				break;
			case 9 :
				revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
				return;
			case 6 :
				if(((attIdx = context.getAttribute("","value"))>=0)) {
					final String $value = context.eatAttribute(attIdx);
					state = 9;
					eatText2($value);
					continue outer;
				}
				break;
			case 8 :
				if(("value" == ___local)&&("" == ___uri)) {
					state = 9;
					return;
				}
				break;
			case 3 :
				if(((attIdx = context.getAttribute("","type"))>=0)) {
					final String $value = context.eatAttribute(attIdx);
					state = 6;
					eatText1($value);
					continue outer;
				}
				break;
			case 2 :
				if(("method" == ___local)&&("" == ___uri)) {
					state = 3;
					return;
				}
				break;
			case 0 :
				if(((attIdx = context.getAttribute("","method"))>=0)) {
					final String $value = context.eatAttribute(attIdx);
					state = 3;
					eatText3($value);
					continue outer;
				}
				break;
			}
			super.leaveAttribute(___uri, ___local, ___qname);
			break;
		}
	}

	/**
	 * In states 1, 4 and 7 the text is the open attribute's value and the state moves to 2, 5 or 8
	 * respectively. In 0, 3 and 6 with no matching attribute in the context, the text is dropped
	 * by returning.
	 */
	public void handleText(String $value)
		throws SAXException {
		try {
			int attIdx;
			outer:
			while( true ) {
				switch( state ) {
				case 4 :
					state = 5;
					eatText1($value);
					return;
				case 9 :
					// Once all three attributes are read, text belongs to the parent handler.
					revertToParentFromText($value);
					return;
				case 6 :
					if(((attIdx = context.getAttribute("","value"))>=0)) {
						final String $value2 = context.eatAttribute(attIdx);
						state = 9;
						eatText2($value2);
						continue outer;
					}
					return;
				case 7 :
					state = 8;
					eatText2($value);
					return;
				case 3 :
					if(((attIdx = context.getAttribute("","type"))>=0)) {
						final String $value2 = context.eatAttribute(attIdx);
						state = 6;
						eatText1($value2);
						continue outer;
					}
					return;
				case 1 :
					state = 2;
					eatText3($value);
					return;
				case 0 :
					if(((attIdx = context.getAttribute("","method"))>=0)) {
						final String $value2 = context.eatAttribute(attIdx);
						state = 3;
						eatText3($value2);
						continue outer;
					}
					return;
				}
				break;
			}
		} catch( RuntimeException e ) {
			handleUnexpectedTextException($value, e);
		}
	}

}
}
