/*
 * Holds a proxy's name and logical URI and moves them to and from XML as two unqualified
 * attributes, logicalUri and name, with no element content. Serialization writes logicalUri first,
 * then name, through the supplied XMLSerializer. Reading goes through the inner Unmarshaller, a
 * state machine fed by events from an UnmarshallingContext. It reads logicalUri, then name, writes
 * each into the enclosing instance's fields, and then hands control back to the parent handler.
 * The validator grammar is a static field shared by every instance.
 */
package caldatro.xbrl.src.impl;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;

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
import caldatro.xbrl.src.ProxyType;

/**
 * Both fields start null and are filled only by the setters or by an Unmarshaller bound to this
 * instance.
 */
public class ProxyTypeImpl implements ProxyType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject{

	protected String _Name;
	protected String _LogicalUri;
	public final static Class version = JAXBVersion.class;
	/**
	 * Filled lazily by createRawValidator and then reused across all instances.
	 */
	private static com.sun.msv.grammar.Grammar schemaFragment;
	private final static Class PRIMARY_INTERFACE_CLASS() {
		return ProxyType.class;
	}

	public String getName() {
		return _Name;
	}

	public void setName(String value) {
		_Name = value;
	}

	public String getLogicalUri() {
		return _LogicalUri;
	}

	public void setLogicalUri(String value) {
		_LogicalUri = value;
	}

	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new ProxyTypeImpl.Unmarshaller(context);
	}

	public void serializeBody(XMLSerializer context)
		throws SAXException
	{
	}

	/**
	 * The attribute order is fixed: logicalUri, then name. A conversion failure goes to
	 * Util.handlePrintConversionException. If that handler returns, the attribute is still closed
	 * and name is written next.
	 */
	public void serializeAttributes(XMLSerializer context)
		throws SAXException
	{
		context.startAttribute("", "logicalUri");
		try {
			context.text(_LogicalUri, "LogicalUri");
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
	}

	public void serializeURIs(XMLSerializer context)
		throws SAXException
	{
	}

	public Class getPrimaryInterface() {
		return ProxyType.class;
	}

	/**
	 * The grammar is built on the first call only, and each call wraps it in a fresh
	 * REDocumentDeclaration.
	 */
	public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
		if (schemaFragment == null) {
			schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
		}
		return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
	}

	/**
	 * State 0 waits for logicalUri, and states 1 and 2 are inside that attribute before and after
	 * its text. State 3 waits for name, and states 4 and 5 are inside name before and after its
	 * text. State 6 means both are read and events go back to the parent handler.
	 */
	public class Unmarshaller
		extends AbstractUnmarshallingEventHandlerImpl
	{


		public Unmarshaller(UnmarshallingContext context) {
			super(context, "-------");
		}

		/**
		 * Lets a caller resume at a given state instead of 0.
		 */
		protected Unmarshaller(UnmarshallingContext context, int startState) {
			this(context);
			state = startState;
		}

		public Object owner() {
			return ProxyTypeImpl.this;
		}

		/**
		 * In states 0 and 3 an attribute may already be pending in the context. It is eaten
		 * directly, the state advances, and the loop runs again. With both attributes pending, the
		 * state goes 0, 3, 6 in one call and the event is then reverted to the parent. Any other
		 * state falls through to the superclass.
		 */
		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
			throws SAXException
		{
			int attIdx;
			while (true) {
				switch (state) {
				case  0 :
					attIdx = context.getAttribute("", "logicalUri");
					if (attIdx>= 0) {
						final String s = context.eatAttribute(attIdx);
						eatText2(s);
						state = 3;
						continue;
					}
					break;
				case  3 :
					attIdx = context.getAttribute("", "name");
					if (attIdx>= 0) {
						final String s = context.eatAttribute(attIdx);
						eatText1(s);
						state = 6;
						continue;
					}
					break;
				case  6 :
					revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
					return ;
				}
				super.enterElement(___uri, ___local, ___qname, __atts);
				return ;
			}
		}

		/**
		 * Stores the name text unchanged, with no whitespace processing.
		 */
		private void eatText1(final String value)
			throws SAXException
		{
			try {
				ProxyTypeImpl.this._Name = value;
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		/**
		 * Collapses whitespace before storing, so "  a   b " becomes "a b".
		 */
		private void eatText2(final String value)
			throws SAXException
		{
			try {
				ProxyTypeImpl.this._LogicalUri = WhiteSpaceProcessor.collapse(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		/**
		 * Consumes pending attributes the same way enterElement does, so an element can close with
		 * both values read straight from the context.
		 */
		public void leaveElement(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			int attIdx;
			while (true) {
				switch (state) {
				case  0 :
					attIdx = context.getAttribute("", "logicalUri");
					if (attIdx>= 0) {
						final String s = context.eatAttribute(attIdx);
						eatText2(s);
						state = 3;
						continue;
					}
					break;
				case  3 :
					attIdx = context.getAttribute("", "name");
					if (attIdx>= 0) {
						final String s = context.eatAttribute(attIdx);
						eatText1(s);
						state = 6;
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
		 * Advances only on the expected local name with an empty namespace URI; the new state then
		 * waits for the value in handleText.
		 */
		public void enterAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			switch (state) {
			case  0 :
				if (("logicalUri" == ___local)&&("" == ___uri)) {
					state = 1;
					return ;
				}
				break;
			case  3 :
				if (("name" == ___local)&&("" == ___uri)) {
					state = 4;
					return ;
				}
				break;
			case  6 :
				revertToParentFromEnterAttribute(___uri, ___local, ___qname);
				return ;
			}
			super.enterAttribute(___uri, ___local, ___qname);
		}

		/**
		 * States 2 and 5 close the attribute whose text was just read and move on to 3 or 6.
		 */
		public void leaveAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			int attIdx;
			while (true) {
				switch (state) {
				case  0 :
					attIdx = context.getAttribute("", "logicalUri");
					if (attIdx>= 0) {
						final String s = context.eatAttribute(attIdx);
						eatText2(s);
						state = 3;
						continue;
					}
					break;
				case  2 :
					if (("logicalUri" == ___local)&&("" == ___uri)) {
						state = 3;
						return ;
					}
					break;
				case  3 :
					attIdx = context.getAttribute("", "name");
					if (attIdx>= 0) {
						final String s = context.eatAttribute(attIdx);
						eatText1(s);
						state = 6;
						continue;
					}
					break;
				case  5 :
					if (("name" == ___local)&&("" == ___uri)) {
						state = 6;
						return ;
					}
					break;
				case  6 :
					revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
					return ;
				}
				super.leaveAttribute(___uri, ___local, ___qname);
				return ;
			}
		}

		/**
		 * States 1 and 4 take the text as the attribute value and move to 2 or 5. Text is dropped
		 * in states 0 or 3 when no attribute is pending, and in states 2 or 5. A RuntimeException
		 * is passed with the text to handleUnexpectedTextException.
		 */
		public void handleText(final String value)
			throws SAXException
		{
			try {
				int attIdx;
				while (true) {
					switch (state) {
					case  0 :
						attIdx = context.getAttribute("", "logicalUri");
						if (attIdx>= 0) {
							final String s = context.eatAttribute(attIdx);
							eatText2(s);
							state = 3;
							continue;
						}
						return ;
					case  1 :
						eatText2(value);
						state = 2;
						return ;
					case  3 :
						attIdx = context.getAttribute("", "name");
						if (attIdx>= 0) {
							final String s = context.eatAttribute(attIdx);
							eatText1(s);
							state = 6;
							continue;
						}
						return ;
					case  4 :
						eatText1(value);
						state = 5;
						return ;
					case  6 :
						revertToParentFromText(value);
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
