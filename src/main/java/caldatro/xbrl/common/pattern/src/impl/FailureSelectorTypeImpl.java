/*
 * Holds a method/value string pair for a failure selector and converts it to and from XML
 * attributes. The inner Unmarshaller is a state machine that reads the "method" attribute and then
 * the "value" attribute, collapsing whitespace in each, and hands control back to the parent
 * handler once both are read. serializeAttributes writes the two attributes back in the same
 * order; the element has no body and no URIs of its own. createRawValidator builds a schema
 * grammar on first use, shares it across all instances, and wraps it in a fresh
 * REDocumentDeclaration on each call.
 */
package caldatro.xbrl.common.pattern.src.impl;

public class FailureSelectorTypeImpl implements caldatro.xbrl.common.pattern.src.FailureSelectorType, com.sun.xml.bind.JAXBObject, caldatro.xbrl.common.jaxb.runtime.src.UnmarshallableObject, caldatro.xbrl.common.jaxb.runtime.src.XMLSerializable, caldatro.xbrl.common.jaxb.runtime.src.ValidatableObject
{
	/**
	 * Filled only by the Unmarshaller through eatText2 or by setValue; null until then.
	 */
	protected java.lang.String _Value;
	protected java.lang.String _Method;
	public final static java.lang.Class version = caldatro.xbrl.common.pattern.src.impl.JAXBVersion.class;
	/**
	 * Static cache shared by all instances, filled on the first createRawValidator call.
	 */
	private static com.sun.msv.grammar.Grammar schemaFragment;

	private final static java.lang.Class PRIMARY_INTERFACE_CLASS()
	{
		return(caldatro.xbrl.common.pattern.src.FailureSelectorType.class);
	}

	public java.lang.String getValue()
	{
		return _Value;
	}

	public void setValue(java.lang.String value)
	{
		_Value = value;
	}

	public java.lang.String getMethod()
	{
		return _Method;
	}

	public void setMethod(java.lang.String value)
	{
		_Method = value;
	}

	/**
	 * The handler is bound to this instance, so values it parses land in this object's fields.
	 */
	public caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler createUnmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context)
	{
		return new FailureSelectorTypeImpl.Unmarshaller(context);
	}

	/**
	 * Empty because a failure selector carries attributes only, with no child content.
	 */
	public void serializeBody(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context) throws org.xml.sax.SAXException
	{
	}

	public void serializeAttributes(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context) throws org.xml.sax.SAXException
	{
		// Attributes are written method first, then value, the same order the Unmarshaller expects
		// them in.
		context.startAttribute("", "method");
		try
		{
			context.text(_Method, "Method");
		}
		catch (java.lang.Exception e)
		{
			// A conversion failure goes to the runtime's handler instead of propagating, and the
			// attribute is still closed below.
			caldatro.xbrl.common.jaxb.runtime.src.Util.handlePrintConversionException(this, e, context);
		}
		context.endAttribute();
		context.startAttribute("", "value");
		try
		{
			context.text(_Value, "Value");
		}
		catch (java.lang.Exception e)
		{
			caldatro.xbrl.common.jaxb.runtime.src.Util.handlePrintConversionException(this, e, context);
		}
		context.endAttribute();
	}

	public void serializeURIs(caldatro.xbrl.common.jaxb.runtime.src.XMLSerializer context) throws org.xml.sax.SAXException
	{
	}

	public java.lang.Class getPrimaryInterface()
	{
		return(caldatro.xbrl.common.pattern.src.FailureSelectorType.class);
	}

	public com.sun.msv.verifier.DocumentDeclaration createRawValidator()
	{
		if (schemaFragment == null)
		{
			schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
		}
		return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
	}

	// State machine reading the "method" attribute (states 0-2) and then the "value" attribute (states 3-5).
	public class Unmarshaller extends caldatro.xbrl.common.jaxb.runtime.src.AbstractUnmarshallingEventHandlerImpl
	{
		public Unmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context)
		{
			super(context, "-------");
		}

		/**
		 * Lets the runtime resume the machine at a given state instead of state 0.
		 */
		protected Unmarshaller(caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext context, int startState)
		{
			this(context);
			state = startState;
		}

		public java.lang.Object owner()
		{
			return caldatro.xbrl.common.pattern.src.impl.FailureSelectorTypeImpl.this;
		}

		/**
		 * When the start tag already carried both attributes, one call runs state 0 to 3 to 6
		 * through the continue statements, consuming them from context, and then passes the same
		 * event to the parent. If an expected attribute is missing, the switch breaks and the
		 * event goes to the superclass.
		 */
		public void enterElement(java.lang.String uri, java.lang.String local, java.lang.String qname, org.xml.sax.Attributes atts) throws org.xml.sax.SAXException
		{
			int attIdx;
			while (true)
			{
				switch (state)
				{
					case  0 :
					{
						attIdx = context.getAttribute("", "method");
						if (attIdx >= 0)
						{
							java.lang.String v = context.eatAttribute(attIdx);
							state = 3;
							eatText1(v);
							continue;
						}
						break;
					}
					case  3 :
					{
						attIdx = context.getAttribute("", "value");
						if (attIdx >= 0)
						{
							java.lang.String v = context.eatAttribute(attIdx);
							state = 6;
							eatText2(v);
							continue;
						}
						break;
					}
					case  6 :
					{
						revertToParentFromEnterElement(uri, local, qname, atts);
						return;
					}
				}
				super.enterElement(uri, local, qname, atts);
				break;
			}
		}

		/**
		 * Collapses whitespace before storing, so "  sum \n of " becomes "sum of"; parse errors go
		 * to handleParseConversionException.
		 */
		private void eatText1(java.lang.String value) throws org.xml.sax.SAXException
		{
			try
			{
				FailureSelectorTypeImpl.this._Method = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
			}
			catch (java.lang.Exception e)
			{
				handleParseConversionException(e);
			}
		}

		private void eatText2(java.lang.String value) throws org.xml.sax.SAXException
		{
			try
			{
				FailureSelectorTypeImpl.this._Value = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
			}
			catch (java.lang.Exception e)
			{
				handleParseConversionException(e);
			}
		}

		/**
		 * Follows the same attribute-consuming path as enterElement, so an end tag seen in state 0
		 * or 3 still picks up pending attributes before the handler reverts to the parent.
		 */
		public void leaveElement(java.lang.String uri, java.lang.String local, java.lang.String qname) throws org.xml.sax.SAXException
		{
			int attIdx;
			while (true)
			{
				switch (state)
				{
					case  0 :
					{
						attIdx = context.getAttribute("", "method");
						if (attIdx >= 0)
						{
							java.lang.String v = context.eatAttribute(attIdx);
							state = 3;
							eatText1(v);
							continue;
						}
						break;
					}
					case  3 :
					{
						attIdx = context.getAttribute("", "value");
						if (attIdx >= 0)
						{
							java.lang.String v = context.eatAttribute(attIdx);
							state = 6;
							eatText2(v);
							continue;
						}
						break;
					}
					case  6 :
					{
						revertToParentFromLeaveElement(uri, local, qname);
						return;
					}
				}
				super.leaveElement(uri, local, qname);
				break;
			}
		}

		/**
		 * Used when attributes arrive as separate events; the == checks compare string references,
		 * so they match only the same string instances as the literals.
		 */
		public void enterAttribute(java.lang.String uri, java.lang.String local, java.lang.String qname) throws org.xml.sax.SAXException
		{
			switch (state)
			{
				case  0 :
				{
					if (("method" == local)&&("" == uri))
					{
						state = 1;
						return;
					}
					break;
				}
				case  3 :
				{
					if (("value" == local)&&("" == uri))
					{
						state = 4;
						return;
					}
					break;
				}
				case  6 :
				{
					revertToParentFromEnterAttribute(uri, local, qname);
					return;
				}
			}
			super.enterAttribute(uri, local, qname);
		}

		/**
		 * States 2 and 5 close an attribute whose text was just read, moving on to 3 and then to
		 * 6.
		 */
		public void leaveAttribute(java.lang.String uri, java.lang.String local, java.lang.String qname) throws org.xml.sax.SAXException
		{
			int attIdx;
			while (true)
			{
				switch (state)
				{
					case  0 :
					{
						attIdx = context.getAttribute("", "method");
						if (attIdx >= 0)
						{
							java.lang.String v = context.eatAttribute(attIdx);
							state = 3;
							eatText1(v);
							continue;
						}
						break;
					}
					case  2 :
					{
						if (("method" == local)&&("" == uri))
						{
							state = 3;
							return;
						}
						break;
					}
					case  3 :
					{
						attIdx = context.getAttribute("", "value");
						if (attIdx >= 0)
						{
							java.lang.String v = context.eatAttribute(attIdx);
							state = 6;
							eatText2(v);
							continue;
						}
						break;
					}
					case  5 :
					{
						if (("value" == local)&&("" == uri))
						{
							state = 6;
							return;
						}
						break;
					}
					case  6 :
					{
						revertToParentFromLeaveAttribute(uri, local, qname);
						return;
					}
				}
				super.leaveAttribute(uri, local, qname);
				break;
			}
		}

		/**
		 * States 1 and 4 take the text of the attribute that is open and advance to 2 and 5. In
		 * states 0 and 3 with no pending attribute, the text is dropped without calling the
		 * superclass.
		 */
		public void handleText(java.lang.String value) throws org.xml.sax.SAXException
		{
			try
			{
				int attIdx;
				while (true)
				{
					switch (state)
					{
						case  0 :
						{
							attIdx = context.getAttribute("", "method");
							if (attIdx >= 0)
							{
								java.lang.String v = context.eatAttribute(attIdx);
								state = 3;
								eatText1(v);
								continue;
							}
							return;
						}
						case  1 :
						{
							state = 2;
							eatText1(value);
							return;
						}
						case  3 :
						{
							attIdx = context.getAttribute("", "value");
							if (attIdx >= 0)
							{
								java.lang.String v = context.eatAttribute(attIdx);
								state = 6;
								eatText2(v);
								continue;
							}
							return;
						}
						case  4 :
						{
							state = 5;
							eatText2(value);
							return;
						}
						case  6 :
						{
							revertToParentFromText(value);
							return;
						}
					}
					// Text arriving in states 2 and 5 is ignored.
					return;
				}
			}
			catch (java.lang.RuntimeException e)
			{
				// Runtime failures while handling text are reported together with the offending
				// value.
				handleUnexpectedTextException(value, e);
			}
		}

	}

}
