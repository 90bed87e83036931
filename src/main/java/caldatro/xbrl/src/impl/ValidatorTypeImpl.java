/*
 * Binds a validator element with eight attributes and a repeated Option child element to a Java
 * object, in both directions. Setters and the XML reader fill the same protected fields;
 * serializeAttributes and serializeBody read them back, writing the attributes first and then one
 * Option element per list entry. The inner Unmarshaller is a state machine driven by SAX-style
 * callbacks. It takes the attributes in a fixed order, classUri through runCondition, then loops
 * over Option elements, spawning one OptionTypeImpl per element, and hands control back to the
 * parent handler when anything else arrives. createRawValidator supplies a validator over a
 * grammar shared by all instances.
 */
package caldatro.xbrl.src.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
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
import caldatro.xbrl.src.ValidatorType;

public class ValidatorTypeImpl implements ValidatorType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{
	/**
	 * Attribute values; ClassificationUri, LogicalUri and PatternSetUri are whitespace-collapsed
	 * when read from XML, while the other strings are stored exactly as given.
	 */
	protected String _ClassificationUri;
	protected String _PluginID;
	/**
	 * Created on first use by _getOption, so null means no Option has been read or requested yet;
	 * both serialize methods treat null as an empty list.
	 */
	protected ListImpl _Option;
	protected String _RunCondition;
	/**
	 * Records whether execute was ever set, by setExecute or by parsing; without it a false
	 * _Execute could not be told apart from an absent attribute, and serializeAttributes writes
	 * execute only when this is true.
	 */
	protected boolean has_Execute;
	protected boolean _Execute;
	protected String _ClassUri;
	protected String _PatternSetUri;
	protected String _InheritsFrom;
	protected String _LogicalUri;
	public static final Class version = JAXBVersion.class;
	/**
	 * Built once by createRawValidator and then reused by every instance.
	 */
	private static Grammar schemaFragment;
	
	private static final Class PRIMARY_INTERFACE_CLASS()
	{
 		return ValidatorType.class; 
	}
	
	public String getClassificationUri()
	{
		return _ClassificationUri; 
	}
	
	public void setClassificationUri( String value )
	{
		_ClassificationUri = value;
	}
	
	public String getPluginID()
	{
		return _PluginID; 
	}
	
	public void setPluginID( String value )
	{
		_PluginID = value;
	}
	
	/**
	 * Creates the backing list on the first call and returns the same instance afterwards; the
	 * unmarshaller adds Option children through it.
	 */
	protected ListImpl _getOption()
	{
		if ( _Option == null )
		{
			_Option = new ListImpl(new ArrayList()); 
		}
		
		return _Option; 
	}
	
	/**
	 * Returns the field itself rather than a copy, so entries the caller adds are the ones
	 * serializeBody writes.
	 */
	public List getOption()
	{
		return (( List )( _getOption() )); 
	}
	
	public String getRunCondition()
	{
		return _RunCondition; 
	}
	
	public void setRunCondition( String value )
	{
		_RunCondition = value;
	}
	
	/**
	 * Gives false both for an explicit false and for an execute value never set, since only
	 * has_Execute tells them apart.
	 */
	public boolean isExecute()
	{
		return _Execute; 
	}
	
	/**
	 * Also marks execute as present, so it is written out even when the value is false.
	 */
	public void setExecute( boolean value )
	{
		_Execute = value;
		has_Execute = true;
	}
	
	public String getClassUri()
	{
		return _ClassUri; 
	}
	
	public void setClassUri( String value )
	{
		_ClassUri = value;
	}
	
	public String getPatternSetUri()
	{
		return _PatternSetUri; 
	}
	
	public void setPatternSetUri( String value )
	{
		_PatternSetUri = value;
	}
	
	public String getInheritsFrom()
	{
		return _InheritsFrom; 
	}
	
	public void setInheritsFrom( String value )
	{
		_InheritsFrom = value;
	}
	
	public String getLogicalUri()
	{
		return _LogicalUri; 
	}
	
	public void setLogicalUri( String value )
	{
		_LogicalUri = value;
	}
	
	public UnmarshallingEventHandler createUnmarshaller( UnmarshallingContext context )
	{
		return new ValidatorTypeImpl.Unmarshaller( context );
	}
	
	/**
	 * Writes one unqualified Option element per list entry, in list order. Each child is asked in
	 * turn for its namespace URIs, its attributes and its body, and the start tag is closed
	 * between those steps, so that order must be kept.
	 */
	public void serializeBody( XMLSerializer context )
	throws SAXException
	{
		int idx = 0;
		// A null list serializes as no Option elements at all.
		int len = (_Option == null) ? 0 :_Option.size();
		
		while ( idx != len )
		{
			context.startElement( "", "Option" );
			// idx_1 and idx_2 are throwaway copies, so only the last get advances idx; with two
			// options the first pass reads entry 0 three times and leaves idx at 1, the second
			// reads entry 1 and leaves idx at 2, equal to len, which ends the loop.
			int idx_1 = idx;
			context.childAsURIs( (( JAXBObject )_Option.get( idx_1++ )), "Option" );
			context.endNamespaceDecls();
			int idx_2 = idx;
			context.childAsAttributes( (( JAXBObject )_Option.get( idx_2++ )), "Option" );
			context.endAttributes();
			context.childAsBody( (( JAXBObject )_Option.get( idx++ )), "Option" );
			context.endElement();
		}
	}
	
	/**
	 * Writes attributes in the same order the unmarshaller expects them. classUri,
	 * classificationUri, logicalUri, patternSetUri and pluginID are written on every call whatever
	 * their value; execute only when has_Execute is set, and inheritsFrom and runCondition only
	 * when non-null. A conversion failure in one attribute goes to
	 * Util.handlePrintConversionException, and endAttribute is still reached unless that handler
	 * throws.
	 */
	public void serializeAttributes( XMLSerializer context )
	throws SAXException
	{
		int idx = 0;
		int len = (_Option == null) ? 0 :_Option.size();
		
		context.startAttribute( "", "classUri" );
		
		try
		{
			context.text( _ClassUri, "ClassUri" );
		}
		catch ( Exception e )
		{
			Util.handlePrintConversionException( this, e, context );
		}
		
		context.endAttribute();
		context.startAttribute( "", "classificationUri" );
		
		try
		{
			context.text( _ClassificationUri, "ClassificationUri" );
		}
		catch ( Exception e )
		{
			Util.handlePrintConversionException( this, e, context );
		}
		
		context.endAttribute();
		
		if ( has_Execute )
		{
			context.startAttribute( "", "execute" );
			
			try
			{
				context.text( DatatypeConverter.printBoolean( _Execute ), "Execute" );
			}
			catch ( Exception e )
			{
				Util.handlePrintConversionException( this, e, context );
			}
			
			context.endAttribute();
		}
		
		// When null, inheritsFrom is left out entirely rather than written as an empty attribute;
		// runCondition below follows the same rule.
		if ( _InheritsFrom != null )
		{
			context.startAttribute( "", "inheritsFrom" );
			
			try
			{
				context.text( _InheritsFrom, "InheritsFrom" );
			}
			catch ( Exception e )
			{
				Util.handlePrintConversionException( this, e, context );
			}
			
			context.endAttribute();
		}
		
		context.startAttribute( "", "logicalUri" );
		
		try
		{
			context.text( _LogicalUri, "LogicalUri" );
		}
		catch ( Exception e )
		{
			Util.handlePrintConversionException( this, e, context );
		}
		
		context.endAttribute();
		context.startAttribute( "", "patternSetUri" );
		
		try
		{
			context.text( _PatternSetUri, "PatternSetUri" );
		}
		catch ( Exception e )
		{
			Util.handlePrintConversionException( this, e, context );
		}
		
		context.endAttribute();
		context.startAttribute( "", "pluginID" );
		
		try
		{
			context.text( _PluginID, "PluginID" );
		}
		catch ( Exception e )
		{
			Util.handlePrintConversionException( this, e, context );
		}
		
		context.endAttribute();
		
		if ( _RunCondition != null )
		{
			context.startAttribute( "", "runCondition" );
			
			try
			{
				context.text( _RunCondition, "RunCondition" );
			}
			catch ( Exception e )
			{
				Util.handlePrintConversionException( this, e, context );
			}
			
			context.endAttribute();
		}
		
		while ( idx != len )
		{
			idx ++;
			continue;
		}
	}
	
	public void serializeURIs( XMLSerializer context )
	throws SAXException
	{
		int len = (_Option == null) ? 0 :_Option.size();
		
		for ( int idx = 0; idx != len; ++idx )
		{
			;
		}
	}
	
	public Class getPrimaryInterface()
	{
		return ValidatorType.class;
	}
	
	/**
	 * Deserializes the grammar into the static field on the first call only; each call then wraps
	 * that shared grammar in a new REDocumentDeclaration.
	 */
	public DocumentDeclaration createRawValidator()
	{
		if ( schemaFragment == null )
		{
			schemaFragment = SchemaDeserializer.deserialize("");
		}
		
		return new REDocumentDeclaration(schemaFragment);
	}
	
	/**
	 * Unmarshals one validator element. Each attribute owns three consecutive states: expecting it
	 * (0, 3, 6 up to 21), inside it and awaiting text (1, 4, …), and text stored, awaiting its end
	 * (2, 5, …). For classUri, enterAttribute moves 0 to 1, handleText stores the value and moves
	 * to 2, and leaveAttribute moves to 3. State 24 follows the attributes, 25 is inside an
	 * Option, 26 waits for that Option to end, and 27 lets the element end or take another Option.
	 */
	public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
	{
		public Unmarshaller( UnmarshallingContext context )
		{
			super( context, "----------------------------" );
		}
		
		/**
		 * Lets a caller resume at a chosen state instead of at the start.
		 */
		protected Unmarshaller( UnmarshallingContext context, int startState )
		{
			this( context );
			state = startState;
		}
		
		/**
		 * The object being filled is the enclosing ValidatorTypeImpl, so the fields set in the
		 * eatText methods land on it.
		 */
		public Object owner()
		{
			return ValidatorTypeImpl.this;
		}
		
		/**
		 * A child element's start first drains any attributes still pending. In states 0 to 21 the
		 * expected attribute is looked up among the attributes the context holds and, if found,
		 * eaten and stored, moving three states on, so values arrive either this way or through
		 * explicit attribute callbacks. A missing required attribute breaks out to the superclass
		 * handler.
		 */
		public void enterElement( String ___uri, String ___local, String ___qname, Attributes __atts )
		throws SAXException
		{
			while ( true )
			{
				switch (state)
				{
					case  0:
						{
							int __idx = context.getAttribute( "", "classUri" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 3;
								// The state moves on before storing, so the machine passes
								// classUri even when storing fails and the reported failure does
								// not throw.
								eatText1(v);
								continue;
							}
						}
						
						break;
					case  3:
						{
							int __idx = context.getAttribute( "", "classificationUri" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 6;
								eatText3(v);
								continue;
							}
						}
						
						break;
					case  6:
						{
							int __idx = context.getAttribute( "", "execute" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 9;
								eatText7(v);
								continue;
							}
							
							// execute is optional, so when it is absent the machine moves to 9 and
							// keeps going without an error; inheritsFrom and runCondition behave
							// the same way.
							state = 9;
						}
						
						continue;
					case  9:
						{
							int __idx = context.getAttribute( "", "inheritsFrom" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 12;
								eatText6(v);
								continue;
							}
							
							state = 12;
						}
						
						continue;
					case  12:
						{
							int __idx = context.getAttribute( "", "logicalUri" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 15;
								eatText2(v);
								continue;
							}
						}
						
						break;
					case  15:
						{
							int __idx = context.getAttribute( "", "patternSetUri" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 18;
								eatText5(v);
								continue;
							}
						}
						
						break;
					case  18:
						{
							int __idx = context.getAttribute( "", "pluginID" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 21;
								eatText4(v);
								continue;
							}
						}
						
						break;
					case  21:
						{
							int __idx = context.getAttribute( "", "runCondition" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 24;
								eatText8(v);
								continue;
							}
							
							state = 24;
						}
						
						continue;
					case  24:
						// == compares references, so this match needs the local name and URI to be
						// the very String instances of these literals. Any element other than
						// Option moves the machine to 27, which hands it back to the parent.
						if ( "Option" == ___local )
						{
							if ( "" == ___uri )
							{
								// Pushes the Option element's attributes so state 25 can find its
								// name attribute; popAttributes in leaveElement state 26 undoes
								// this.
								context.pushAttributes( __atts, true );
								state = 25;
								return;
							}
						}
						
						state = 27;
						continue;
					case  25:
						{
							int __idx = context.getAttribute( "", "name" );
							
							if ( __idx >= 0 )
							{
								// enterAttribute in state 25 spawns the Option child when it sees
								// name, so once name is consumed the event goes to the context's
								// current handler instead of being handled here.
								context.consumeAttribute(__idx);
								context.getCurrentHandler().enterElement( ___uri, ___local, ___qname, __atts );
								return;
							}
						}
						
						break;
					case  27:
						// A further Option after a finished one loops back to 25, so any number of
						// Option elements are read in a row.
						if ( "Option" == ___local )
						{
							if ( "" == ___uri )
							{
								context.pushAttributes( __atts, true );
								state = 25;
								return;
							}
						}
						
						revertToParentFromEnterElement( ___uri, ___local, ___qname, __atts );
						return;
					default:
						break;
				}
				
				super.enterElement( ___uri, ___local, ___qname, __atts );
				return;
			}
		}
		
		/**
		 * Stores classUri exactly as given, without whitespace processing; a conversion failure
		 * goes to handleParseConversionException.
		 */
		private void eatText1( String value )
		throws SAXException
		{
			try
			{
				_ClassUri = value;
			}
			catch ( Exception e )
			{
				handleParseConversionException( e );
			}
		}
		
		/**
		 * Collapses whitespace before storing: runs become a single space and the ends are
		 * trimmed, so "  a   b " is stored as "a b".
		 */
		private void eatText2( String value )
		throws SAXException
		{
			try
			{
				_LogicalUri = WhiteSpaceProcessor.collapse( value );
			}
			catch ( Exception e )
			{
				handleParseConversionException( e );
			}
		}
		
		private void eatText3( String value )
		throws SAXException
		{
			try
			{
				_ClassificationUri = WhiteSpaceProcessor.collapse( value );
			}
			catch ( Exception e )
			{
				handleParseConversionException( e );
			}
		}
		
		private void eatText4( String value )
		throws SAXException
		{
			try
			{
				_PluginID = value;
			}
			catch ( Exception e )
			{
				handleParseConversionException( e );
			}
		}
		
		private void eatText5( String value )
		throws SAXException
		{
			try
			{
				_PatternSetUri = WhiteSpaceProcessor.collapse( value );
			}
			catch ( Exception e )
			{
				handleParseConversionException( e );
			}
		}
		
		private void eatText6( String value )
		throws SAXException
		{
			try
			{
				_InheritsFrom = value;
			}
			catch ( Exception e )
			{
				handleParseConversionException( e );
			}
		}
		
		/**
		 * has_Execute is set only after parseBoolean returns, so if conversion throws, the flag
		 * keeps its earlier value.
		 */
		private void eatText7( String value )
		throws SAXException
		{
			try
			{
				_Execute = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
				has_Execute = true;
			}
			catch ( Exception e )
			{
				handleParseConversionException( e );
			}
		}
		
		private void eatText8( String value )
		throws SAXException
		{
			try
			{
				_RunCondition = value;
			}
			catch ( Exception e )
			{
				handleParseConversionException( e );
			}
		}
		
		/**
		 * Repeats the attribute draining of enterElement, so an element with no Option children
		 * still gets its attributes stored when it closes. State 24 goes straight to 27, where the
		 * close is handed back to the parent.
		 */
		public void leaveElement( String ___uri, String ___local, String ___qname )
		throws SAXException
		{
			while ( true )
			{
				switch (state)
				{
					case  0:
						{
							int __idx = context.getAttribute( "", "classUri" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 3;
								eatText1(v);
								continue;
							}
						}
						
						break;
					case  3:
						{
							int __idx = context.getAttribute( "", "classificationUri" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 6;
								eatText3(v);
								continue;
							}
						}
						
						break;
					case  6:
						{
							int __idx = context.getAttribute( "", "execute" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 9;
								eatText7(v);
								continue;
							}
							
							state = 9;
						}
						
						continue;
					case  9:
						{
							int __idx = context.getAttribute( "", "inheritsFrom" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 12;
								eatText6(v);
								continue;
							}
							
							state = 12;
						}
						
						continue;
					case  12:
						{
							int __idx = context.getAttribute( "", "logicalUri" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 15;
								eatText2(v);
								continue;
							}
						}
						
						break;
					case  15:
						{
							int __idx = context.getAttribute( "", "patternSetUri" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 18;
								eatText5(v);
								continue;
							}
						}
						
						break;
					case  18:
						{
							int __idx = context.getAttribute( "", "pluginID" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 21;
								eatText4(v);
								continue;
							}
						}
						
						break;
					case  21:
						{
							int __idx = context.getAttribute( "", "runCondition" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 24;
								eatText8(v);
								continue;
							}
							
							state = 24;
						}
						
						continue;
					case  24:
						state = 27;
						continue;
					case  25:
						{
							int __idx = context.getAttribute( "", "name" );
							
							if ( __idx >= 0 )
							{
								context.consumeAttribute(__idx);
								context.getCurrentHandler().leaveElement( ___uri, ___local, ___qname );
								return;
							}
						}
						
						break;
					case  26:
						// The spawned Option child resumes this handler at 26 when its element
						// ends; popping the attributes pushed in enterElement and moving to 27
						// makes ready for another Option or for this element's end.
						if ( "Option" == ___local )
						{
							if ( "" == ___uri )
							{
								context.popAttributes();
								state = 27;
								return;
							}
						}
						
						break;
					case  27:
						revertToParentFromLeaveElement( ___uri, ___local, ___qname );
						return;
					default:
						break;
				}
				
				super.leaveElement( ___uri, ___local, ___qname );
				return;
			}
		}
		
		/**
		 * An explicit attribute event is matched against the attribute expected in the current
		 * state and moves to its inside state. For an optional one that does not match, the
		 * machine skips ahead and tries again: an event for pluginID at state 6 walks 6, 9, 12,
		 * and at 12 the required logicalUri does not match, so it falls to the superclass.
		 */
		public void enterAttribute( String ___uri, String ___local, String ___qname )
		throws SAXException
		{
			while ( true )
			{
				switch (state)
				{
					case  0:
						if ( "classUri" == ___local )
						{
							if ( "" == ___uri )
							{
								state = 1;
								return;
							}
						}
						
						break;
					case  3:
						if ( "classificationUri" == ___local )
						{
							if ( "" == ___uri )
							{
								state = 4;
								return;
							}
						}
						
						break;
					case  6:
						if ( "execute" == ___local )
						{
							if ( "" == ___uri )
							{
								state = 7;
								return;
							}
						}
						
						state = 9;
						continue;
					case  9:
						if ( "inheritsFrom" == ___local )
						{
							if ( "" == ___uri )
							{
								state = 10;
								return;
							}
						}
						
						state = 12;
						continue;
					case  12:
						if ( "logicalUri" == ___local )
						{
							if ( "" == ___uri )
							{
								state = 13;
								return;
							}
						}
						
						break;
					case  15:
						if ( "patternSetUri" == ___local )
						{
							if ( "" == ___uri )
							{
								state = 16;
								return;
							}
						}
						
						break;
					case  18:
						if ( "pluginID" == ___local )
						{
							if ( "" == ___uri )
							{
								state = 19;
								return;
							}
						}
						
						break;
					case  21:
						if ( "runCondition" == ___local )
						{
							if ( "" == ___uri )
							{
								state = 22;
								return;
							}
						}
						
						state = 24;
						continue;
					case  24:
						state = 27;
						continue;
					case  25:
						if ( "name" == ___local )
						{
							if ( "" == ___uri )
							{
								// Spawns an OptionTypeImpl child to read the Option content from
								// the name attribute onward, adds it to the list, and names 26 as
								// the state this handler returns to.
								_getOption().add( ( OptionTypeImpl )spawnChildFromEnterAttribute((OptionTypeImpl.class), 26, ___uri, ___local, ___qname));
								return;
							}
						}
						
						break;
					case  27:
						revertToParentFromEnterAttribute( ___uri, ___local, ___qname );
						return;
					default:
						break;
				}
				
				super.enterAttribute( ___uri, ___local, ___qname );
				return;
			}
		}
		
		/**
		 * States 2, 5, 8, 11, 14, 17, 20 and 23 close the attribute whose text was just stored and
		 * move to the next expecting state; the expecting states repeat the lookup-and-eat
		 * shortcut of the element callbacks.
		 */
		public void leaveAttribute( String ___uri, String ___local, String ___qname )
		throws SAXException
		{
			while ( true )
			{
				switch (state)
				{
					case  0:
						{
							int __idx = context.getAttribute( "", "classUri" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 3;
								eatText1(v);
								continue;
							}
						}
						
						break;
					case  2:
						if ( "classUri" == ___local )
						{
							if ( "" == ___uri )
							{
								state = 3;
								return;
							}
						}
						
						break;
					case  3:
						{
							int __idx = context.getAttribute( "", "classificationUri" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 6;
								eatText3(v);
								continue;
							}
						}
						
						break;
					case  5:
						if ( "classificationUri" == ___local )
						{
							if ( "" == ___uri )
							{
								state = 6;
								return;
							}
						}
						
						break;
					case  6:
						{
							int __idx = context.getAttribute( "", "execute" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 9;
								eatText7(v);
								continue;
							}
							
							state = 9;
						}
						
						continue;
					case  8:
						if ( "execute" == ___local )
						{
							if ( "" == ___uri )
							{
								state = 9;
								return;
							}
						}
						
						break;
					case  9:
						{
							int __idx = context.getAttribute( "", "inheritsFrom" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 12;
								eatText6(v);
								continue;
							}
							
							state = 12;
						}
						
						continue;
					case  11:
						if ( "inheritsFrom" == ___local )
						{
							if ( "" == ___uri )
							{
								state = 12;
								return;
							}
						}
						
						break;
					case  12:
						{
							int __idx = context.getAttribute( "", "logicalUri" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 15;
								eatText2(v);
								continue;
							}
						}
						
						break;
					case  14:
						if ( "logicalUri" == ___local )
						{
							if ( "" == ___uri )
							{
								state = 15;
								return;
							}
						}
						
						break;
					case  15:
						{
							int __idx = context.getAttribute( "", "patternSetUri" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 18;
								eatText5(v);
								continue;
							}
						}
						
						break;
					case  17:
						if ( "patternSetUri" == ___local )
						{
							if ( "" == ___uri )
							{
								state = 18;
								return;
							}
						}
						
						break;
					case  18:
						{
							int __idx = context.getAttribute( "", "pluginID" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 21;
								eatText4(v);
								continue;
							}
						}
						
						break;
					case  20:
						if ( "pluginID" == ___local )
						{
							if ( "" == ___uri )
							{
								state = 21;
								return;
							}
						}
						
						break;
					case  21:
						{
							int __idx = context.getAttribute( "", "runCondition" );
							
							if ( __idx >= 0 )
							{
								String v = context.eatAttribute(__idx);
								state = 24;
								eatText8(v);
								continue;
							}
							
							state = 24;
						}
						
						continue;
					case  23:
						if ( "runCondition" == ___local )
						{
							if ( "" == ___uri )
							{
								state = 24;
								return;
							}
						}
						
						break;
					case  24:
						state = 27;
						continue;
					case  25:
						{
							int __idx = context.getAttribute( "", "name" );
							
							if ( __idx >= 0 )
							{
								context.consumeAttribute(__idx);
								context.getCurrentHandler().leaveAttribute( ___uri, ___local, ___qname );
								return;
							}
						}
						
						break;
					case  27:
						revertToParentFromLeaveAttribute( ___uri, ___local, ___qname );
						return;
					default:
						break;
				}
				
				super.leaveAttribute( ___uri, ___local, ___qname );
				return;
			}
		}
		
		/**
		 * Text in an inside state (1, 4, 7, 10, 13, 16, 19, 22) is the attribute's value: the
		 * state moves to its text-stored state first and then the value is stored. In the
		 * expecting state of a required attribute, text is dropped when no pending attribute is
		 * found, and in state 27 it goes to the parent.
		 */
		public void handleText( String value )
		throws SAXException
		{
			try
			{
				while ( true )
				{
					switch (state)
					{
						case  0:
							{
								int __idx = context.getAttribute( "", "classUri" );
								
								if ( __idx >= 0 )
								{
									String v = context.eatAttribute(__idx);
									state = 3;
									eatText1(v);
									continue;
								}
							}
							
							return;
						case  1:
							// Moving to 2 before storing means a second text event for the same
							// attribute lands in state 2, which falls to default and is ignored.
							state = 2;
							eatText1(value);
							return;
						case  3:
							{
								int __idx = context.getAttribute( "", "classificationUri" );
								
								if ( __idx >= 0 )
								{
									String v = context.eatAttribute(__idx);
									state = 6;
									eatText3(v);
									continue;
								}
							}
							
							return;
						case  4:
							state = 5;
							eatText3(value);
							return;
						case  6:
							{
								int __idx = context.getAttribute( "", "execute" );
								
								if ( __idx >= 0 )
								{
									String v = context.eatAttribute(__idx);
									state = 9;
									eatText7(v);
									continue;
								}
								
								state = 9;
							}
							
							continue;
						case  7:
							state = 8;
							eatText7(value);
							return;
						case  9:
							{
								int __idx = context.getAttribute( "", "inheritsFrom" );
								
								if ( __idx >= 0 )
								{
									String v = context.eatAttribute(__idx);
									state = 12;
									eatText6(v);
									continue;
								}
								
								state = 12;
							}
							
							continue;
						case  10:
							state = 11;
							eatText6(value);
							return;
						case  12:
							{
								int __idx = context.getAttribute( "", "logicalUri" );
								
								if ( __idx >= 0 )
								{
									String v = context.eatAttribute(__idx);
									state = 15;
									eatText2(v);
									continue;
								}
							}
							
							return;
						case  13:
							state = 14;
							eatText2(value);
							return;
						case  15:
							{
								int __idx = context.getAttribute( "", "patternSetUri" );
								
								if ( __idx >= 0 )
								{
									String v = context.eatAttribute(__idx);
									state = 18;
									eatText5(v);
									continue;
								}
							}
							
							return;
						case  16:
							state = 17;
							eatText5(value);
							return;
						case  18:
							{
								int __idx = context.getAttribute( "", "pluginID" );
								
								if ( __idx >= 0 )
								{
									String v = context.eatAttribute(__idx);
									state = 21;
									eatText4(v);
									continue;
								}
							}
							
							return;
						case  19:
							state = 20;
							eatText4(value);
							return;
						case  21:
							{
								int __idx = context.getAttribute( "", "runCondition" );
								
								if ( __idx >= 0 )
								{
									String v = context.eatAttribute(__idx);
									state = 24;
									eatText8(v);
									continue;
								}
								
								state = 24;
							}
							
							continue;
						case  22:
							state = 23;
							eatText8(value);
							return;
						case  24:
							state = 27;
							continue;
						case  25:
							{
								// Inside an Option, text is forwarded to the current handler only
								// after name has been consumed; otherwise it is dropped.
								int __idx = context.getAttribute( "", "name" );
								
								if ( __idx >= 0 )
								{
									context.consumeAttribute(__idx);
									context.getCurrentHandler().text( value );
									return;
								}
							}
							
							return;
						case  27:
							revertToParentFromText( value );
							return;
						default:
							return;
					}
				}
			}
			catch ( RuntimeException e )
			{
				// A runtime failure anywhere in the routing above is reported together with the
				// text that caused it.
				handleUnexpectedTextException( value, e );
			}
		}
	}
}
