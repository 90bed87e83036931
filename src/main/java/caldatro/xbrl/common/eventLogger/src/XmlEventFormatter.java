package caldatro.xbrl.common.eventLogger.src;

import java.io.Serializable;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.exception.src.IDebugInfo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.registry.src.IPropertyInfo;
import caldatro.xbrl.common.registry.src.PropertyInfo;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;

/**
 * Produces XML log text. initializeEvent opens a messages element, each memo becomes one message
 * element inside it, and finalizeEvent closes it.
 */
public class XmlEventFormatter extends AbstractEventFormatter
	implements IClassInfo, Serializable
{
	//-----------------------------------------------------------------------------
	// C R E G E X 
	//-----------------------------------------------------------------------------
	private final String c_memoEventPattern = "<message date ?= ?\".+\" type ?= ?\".+\">.+</message>";   
	/**
	 * The attribute order and spacing follow c_defaultDebugInfoEventFormat, so a change to one has
	 * to be matched in the other.
	 */
	private final String c_debugInfoEventPattern = "<message date=\".+\" severity=\".+\" module=\".+\" object=\".+\" method=\".+\" file=\".+\" line=\".+\" eventid=\".+\">.+</message>";   

	//-----------------------------------------------------------------------------
	// C P R O P E R T I E S 
	//-----------------------------------------------------------------------------
	private final String c_defaultMemoEventFormat = "<message date = \"{0}\" type = \"{1}\">{2}</message>";   
	/**
	 * Placeholders in order: {0} date, {1} severity, {2} module, {3} object, {4} method, {5} file,
	 * {6} line, {7} eventid, {8} message text.
	 */
	private final String c_defaultDebugInfoEventFormat = "<message date=\"{0}\" severity=\"{1}\" module=\"{2}\" object=\"{3}\" method=\"{4}\" file=\"{5}\" line=\"{6}\" eventid=\"{7}\">{8}</message>";   
	private final String c_defaultEventInitialize = "<messages date = \"{0}\" name=\"{1}\">";   
	private final String c_defaultEventFinalize = "</messages>";

	// class registry information
	private final String c_logicalUri = "eventformatter"; 
	private final String c_uri = "CaldaTro.Xbrl.Common.EventLog.XmlEventFormatter";
	private final String c_author = "Jordan Example";
	private final String c_description = "An xml event formatter";
	private final String c_version = "1.0";
	private final boolean c_activate = true;

	//-----------------------------------------------------------------------------
	// C L A S S    V A R I A B L E S 
	//-----------------------------------------------------------------------------
	private String m_eventInitialize;
	private String m_eventFinalize;
	private String m_eventMemoFormat;
	private String m_eventDebugInfoFormat;

	//-----------------------------------------------------------------------------
	// C L A S S    C O N S T R U C T O R S 
	//-----------------------------------------------------------------------------
	public XmlEventFormatter() 
	{
		m_eventInitialize = c_defaultEventInitialize;
		m_eventFinalize = c_defaultEventFinalize;
		m_eventMemoFormat = c_defaultMemoEventFormat;
		m_eventDebugInfoFormat = c_defaultDebugInfoEventFormat;
	}

	/**
	 * Arguments are stored as given, with no defaults substituted for null. finalizeEvent, for
	 * one, returns m_eventFinalize unchanged.
	 */
	public XmlEventFormatter(String eventInitialize, String eventFinalize, String eventMemoFormat, String eventDebugInfoFormat)
	{
		m_eventInitialize = eventInitialize;
		m_eventFinalize = eventFinalize;
		m_eventMemoFormat = eventMemoFormat;
		m_eventDebugInfoFormat = eventDebugInfoFormat;
	}

	//-----------------------------------------------------------------------------
	// M E T H O D S    I M P L E M E N T    I E V E N T F O R M A T T E R 
	//-----------------------------------------------------------------------------
	/**
	* Output the first few lines of the log.
	* Returns the string necessary for initializing a log file:
	* the xml declaration and the opening messages tag
	*/
	public String initializeEvent( String text )
	{
		// m_eventInitialize is not read here. The opening element is built inline, so changing
		// that property does not change this output.
		StringBuffer retValue = new StringBuffer();

		retValue.append( "<?xml version=\"1.0\" encoding=\"utf-8\"?>" );

		Date date = new Date();
		String currentTime = CommonUtilities.getLongTimeString(date); 

		// text is inserted as is and must not contain a double quote. With "Initialized" this
		// gives <messages date="..." name="Initialized">.
		retValue.append( "<messages date=\"" + currentTime + "\"" + " name=" + "\"" + text + "\"" + ">" );
		return retValue.toString();
	}

	/**
	* Output the last few lines of the log.
	* Returns the string necessary for finalizing a log file
	*/
	public String finalizeEvent( String text )
	{
		// text is not used. The default "</messages>" closes the element opened by
		// initializeEvent.
		return m_eventFinalize;
	}

	/**
	* Format a IDebugInfo event entry.
	* Substitutes the event's fields, in order, into the debug info format string
	*/
	public String formatEvent( IDebugInfo e )
	{
		try
		{
			if( e == null )
				throw new EventLogException( "memo://caldatro.com/Xbrl/Common/EventLog#NullReference" );
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
		}

		Date date = new Date();
		String currentTime = CommonUtilities.getLongTimeString( date );

		String retValue = MessageFormat.format( m_eventDebugInfoFormat, new Object[] { currentTime,
										String.valueOf( eventSeverityToString(e.getEventSeverity()) ),
										String.valueOf( e.getModule() ),
										String.valueOf( e.getObject() ),
										String.valueOf( e.getMethod() ),
										String.valueOf( e.getFile() ),
										String.valueOf( e.getLine() ),
										String.valueOf( e.getEventID() ),
										String.valueOf( e.getDebugMessage() ) } );

		return retValue.toString();
	}

	/**
	* Format a IMemo event entry.
	* Envelop the IMemo event into a complete <message>..</message> tag.
	*/
	public String formatEvent( IMemo e )
	{
		// If any check fails, the stack trace is printed and null is returned instead of an entry.
		try
		{
			// verify the argument
			if( e == null )
				throw new EventLogException( "memo://caldatro.com/Xbrl/Common/EventLog#NullReference" );

			// verify m_resolver
			if( m_resolver == null )
				throw new EventLogException( "memo://caldatro.com/Xbrl/Common/EventLog#ResolverNotDefined" );

			// verify m_formatter
			if( m_formatter == null )
				throw new EventLogException( "memo://caldatro.com/Xbrl/Common/EventLog#FormatterNotDefined" );
		}
		catch( EventLogException ele )
		{
			ele.printStackTrace();
			return null;
		}

		String unsubstString;
		String substString;

		// May be null. A null array never triggers the dump below.
		Object[] particles = e.getParticles();

		unsubstString = m_resolver.getUnsubstitutedLocalizedString( e.getMemoURI(), m_language );
		// Starts as the raw localized text, so if substitution throws, that raw text is what gets
		// logged. Both exception kinds are swallowed.
		substString = unsubstString;
		try
		{
			substString = m_formatter.getSubstitutedString( unsubstString, particles );
		}
		catch( CoreException ce )
		{}
		catch( Exception ce )
		{}

		// autodump support - if substitution changed nothing although there are particles, dump the memo instead
		if( unsubstString.equals( substString ) && particles != null )
		{
			// An empty particle array is not null. A template with no placeholders and zero
			// particles therefore still yields equal strings and gets dumped.
			StringWriter sw = new StringWriter();
			Utility.displayMemo( e, sw );
			// CDATA keeps markup in the dump from being parsed as XML. The dump text must not
			// itself contain "]]>".
			substString = "<![CDATA[" + sw.toString() + "]]>";
		}
		// end of autodump support

		Date date = new Date();
		String currentTime = CommonUtilities.getLongTimeString( date );

		String type = getSeverity( e );
		// Built inline, not from m_eventMemoFormat, with no spaces around '='. For example:
		// <message date="..." type="...">text</message>.
		String retValue = "<message date=\"" + currentTime + "\"" + " type=" + "\"" + type + "\"" + ">" +
						  substString + "</message>";

		return retValue;
	}

	/**
	* Returns true if the string represents a IDebugInfo event object
	*/
	public boolean isDebugInfoEvent( String text )
	{
		return isEvent( c_debugInfoEventPattern, text );
	}

	/**
	* Returns true if the string represents a IMemo event object
	*/
	public boolean isMemoEvent( String text )
	{
		return isEvent( c_memoEventPattern, text );
	}

	//-----------------------------------------------------------------------------
	// M E T H O D S    I M P L E M E N T    I C L A S S I N F O 
	//-----------------------------------------------------------------------------

	/** 
	* Get the registry's logical uri property.
	* A shortcut uri to the class used by the file/tree.<br>
	* <b>Required</b> for defining memory objects in the registry for every class
	*/
	public String getRegistryLogicalUri()
	{
		return c_logicalUri; 
	}

	/**
	* Get the registry's uri property.
	* The uri of the class.<br>
	* <b>Required</b> for defining memory objects in the registry for every class
	*/
	public String getRegistryUri()
	{
		return c_uri; 
	}

	/**
	* Get the registry's description property.
	* A description of the class.<br>
	* <b>Optional</b> for description only.
	*/
	public String getRegistryDescription()
	{
		return c_description; 
	}

	/**
	* Get the registry's author property.
	* The author of the class.<br>
	* <b>Optional</b> for description only.
	*/
	public String getRegistryAuthor()
	{
		return c_author; 
	}

	/**
	* Get the registry's version property.
	* The version of this class.<br>
	* <b>Optional</b> for description only.
	*/
	public String getRegistryVersion()
	{
		return c_version; 
	}

	/**
	* Get the registry's activate property.
	* Should this class be activated and be made available to the registry system.<br>
	* <b>Required</b> Affects how registry works with the class.
	*/
	public boolean getRegistryActivateFlag()
	{
		return c_activate; 
	}

	/** 
	* Enumerate the registry properties.
	* Returns an iterator over the class's properties, keyed by property name.
	*/
	public Iterator getRegistryProperties()
	{
		// Exactly four entries, keyed by name, each value a PropertyInfo.
		HashMap hash = new HashMap();
		PropertyInfo prop;

		// property 1
		prop = new PropertyInfo();
		prop.setName("eventInitialize");
		prop.setValue( m_eventInitialize );
		hash.put( prop.getName(), prop );

		// property 2
		prop = new PropertyInfo();
		prop.setName("eventFinalize");
		prop.setValue( m_eventFinalize );
		hash.put( prop.getName(), prop );

		// property 3
		prop = new PropertyInfo();
		prop.setName("eventMemoFormat");
		prop.setValue( m_eventMemoFormat );
		hash.put( prop.getName(), prop );

		// property 4
		prop = new PropertyInfo();
		prop.setName("eventDebugInfoFormat");
		prop.setValue( m_eventDebugInfoFormat );
		hash.put( prop.getName(), prop );
		 
		return hash.entrySet().iterator();
	}

	/** 
	* Get registry property from the named array.
	* Retrieves an individual property and value based on its identifier.
	*/
	public IPropertyInfo getRegistryProperty( String name )
	{
		PropertyInfo prop = new PropertyInfo();

		// the misspelled key is still accepted for existing registries
		if( name.equals("eventInitialize") || name.equals("eventIntialize") )
		{
			// The name is set to the key as asked. A lookup with the misspelled key returns a
			// property under that spelling, holding the same value.
			prop.setName(name);
			prop.setValue( m_eventInitialize );
		}
		else if( name.equals("eventFinalize") )
		{
			prop.setName(name);
			prop.setValue( m_eventFinalize );
		}
		else if( name.equals("eventMemoFormat") )
		{
			prop.setName(name);
			prop.setValue( m_eventMemoFormat );
		}
		else if( name.equals("eventDebugInfoFormat") )
		{
			prop.setName(name);
			prop.setValue( m_eventDebugInfoFormat );
		}

		// Unknown names return a PropertyInfo with nothing set. A null name throws
		// NullPointerException.
		return prop;
	}

	/** 
	* Initialize the class properties from the registry.
	* Retrieve the properties from the registry for the class, and update the class properties.
	*/
	public void initializeFromRegistry( Iterator itr )
	{
		Map.Entry entry;
		while( itr.hasNext() )
		{
			entry = (Map.Entry)itr.next();

			// Both spellings set the same field. If both appear, whichever the iterator yields
			// last wins.
			if( ((String)entry.getKey()).equals("eventInitialize") || ((String)entry.getKey()).equals("eventIntialize") )
			{
				// Values must be Strings, or the cast throws ClassCastException.
				m_eventInitialize = (String)entry.getValue();
			}
			else if( ((String)entry.getKey()).equals("eventFinalize") )
			{
				m_eventFinalize = (String)entry.getValue();
			}
			else if( ((String)entry.getKey()).equals("eventMemoFormat") )
			{
				m_eventMemoFormat = (String)entry.getValue();
			}
			else if( ((String)entry.getKey()).equals("eventDebugInfoFormat") )
			{
				m_eventDebugInfoFormat = (String)entry.getValue();
			}
		}
	}

}
