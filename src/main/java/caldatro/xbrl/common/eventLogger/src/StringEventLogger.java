package caldatro.xbrl.common.eventLogger.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.exception.src.IDebugInfo;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.registry.src.IPropertyInfo;
import caldatro.xbrl.common.registry.src.PropertyInfo;
import caldatro.xbrl.common.utility.src.Utility;

/**
 * Keeps the whole log in memory as one growing string. The buffer is created only by open(), so
 * open() must run before logEvent, clear, close or getEvents, and again after delete().
 */
public class StringEventLogger extends AbstractEventLogger
	implements IClassInfo, Serializable
{
	//-----------------------------------------------------------------------------
	// C P R O P E R T I E S 
	//-----------------------------------------------------------------------------
	private final String c_finalizeEvent = "Finished";   
	/**
	 * Passed to the formatter's initializeEvent. With XmlEventFormatter it becomes the name
	 * attribute of the opening messages element.
	 */
	private final String c_initializeEvent = "Initialized";   

	// class registry information
	private final String c_logicalUri = "eventlogger"; 
	private final String c_uri = "caldatro.xbrl.common.eventLogger.StringEventLogger";
	private final String c_author = "Jordan Example";
	private final String c_description = "a string-based event logger";
	private final String c_version = "1.0";
	private final boolean c_activate = true;

	//-----------------------------------------------------------------------------
	// C L A S S    C O N S T A N T S 
	//-----------------------------------------------------------------------------
	protected final boolean c_defaultAppend = true;       
	protected final String c_defaultSource = "FileEventLogger.txt";       

	//-----------------------------------------------------------------------------
	// C L A S S    V A R I A B L E S 
	//-----------------------------------------------------------------------------
	private StringBuffer m_stringWriter;


	//-----------------------------------------------------------------------------
	// C O N S T R U C T O R S 
	//-----------------------------------------------------------------------------
	public StringEventLogger()
	{
	}

	public StringEventLogger( IMemoRegistry memoRegistry )
	{
		super( memoRegistry );
	}

	//-----------------------------------------------------------------------------
	// M E T H O D S    P U B L I C 
	//-----------------------------------------------------------------------------

	/**
	* Raise an IDebugInfo event.
	* IDebugInfo events are ignored by this logger.
	*/
	public void logEvent( IDebugInfo e )
	{
	}

	/**
	* Raise an IMemo event.
	* Append the log entry for the IMemo event. The formatter is called to create the
	* raw event that then gets appended to the string.
	*/
	public void logEvent( IMemo memo )
	{
		// Every failure is printed and swallowed, including a missing formatter or a logEvent
		// before open(). The caller never sees an exception and the entry is simply not added.
		try
		{
			// verify formatter is set
			if( m_formatter == null )
				throw new EventLogException( "memo://caldatro.com/Xbrl/Common/EventLog#EventLogUnavailable" );

			// The leading newline puts each entry on its own line after the opening entry, which
			// open() writes without a trailing newline.
			String formattedString = "\n" + m_formatter.formatEvent( memo );
			m_stringWriter.append( formattedString );
		
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
		}
	}

	/**
	* Delete the object.
	* Reset the object to its null state.
	*/
	public void delete()
	{
		// After this, clear, close and getEvents throw NullPointerException until open() creates a
		// new buffer.
		m_stringWriter = null;
	}

	/**
	* Clear the contents of the log.
	* Release all stored events.
	*/
	public void clear()
	{
		int len = m_stringWriter.length();
		// Empties the same buffer in place. The opening entry written by open() is removed too, so
		// the log no longer starts with it.
		m_stringWriter = m_stringWriter.delete( 0, len );
	}

	/**
	* Open the event logger.
	* Start a new, empty string log and write the formatter's initialization entry.
	*/
	public void open( String logName, boolean append )
	{
		// logName and append are not read. Each open() drops whatever the previous buffer held.
		m_stringWriter = new StringBuffer();
		// The formatter must already be set, or this throws NullPointerException.
		m_stringWriter.append( m_formatter.initializeEvent( c_initializeEvent ) );
	}

	/**
	* Close the logEvents.
	* Append the formatter's finalization entry to the log.
	*/
	public void close()
	{
		// Appended on a line of its own, so getEvents keeps it apart from the last event. Entries
		// logged after close() still land in the buffer, after the closing entry.
		m_stringWriter.append( "\n" + m_formatter.finalizeEvent( c_finalizeEvent ) );
	}

	/**
	* Get the event entries.
	* Return each line of the log that the formatter recognizes as an event.
	*/
	public String[] getEvents()
	{
		// Works line by line because logEvent puts "\n" before each event.
		ArrayList events = new ArrayList();
		String[] lines = m_stringWriter.toString().split( "\n" );
		for( int i = 0; i < lines.length; i++ )
			if( m_formatter.isDebugInfoEvent( lines[i] ) || m_formatter.isMemoEvent( lines[i] ) )
				events.add( lines[i] );
		return (String[])events.toArray( new String[events.size()] );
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
		HashMap hash = new HashMap();
		PropertyInfo prop;

		// property 1
		prop = new PropertyInfo();
		prop.setName("source");
		prop.setValue( this.m_source );
		hash.put( prop.getName(), prop );

		// property 2
		prop = new PropertyInfo();
		prop.setName("append");
		// Exposed as the text "true" or "false", the form initializeFromRegistry reads back.
		prop.setValue( this.m_append ? "true" : "false" );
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

		// Any other name returns a PropertyInfo with neither name nor value set. A null name
		// throws NullPointerException.
		if( name.equals("source") )
		{
			prop.setName(name);
			prop.setValue( m_source );
		}
		else if( name.equals("append") )
		{
			prop.setName(name);
			prop.setValue( this.m_append ? "true" : "false" );
		}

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

			// Keys and values must be Strings, or the casts throw ClassCastException. Keys other
			// than source and append are ignored.
			if( ((String)entry.getKey()).equals("source") )
			{
				m_source = (String)entry.getValue();
			}
			else if( ((String)entry.getKey()).equals("append") )
			{
				// The second argument is true, the same as c_defaultAppend.
				m_append = Utility.parseBoolean((String) entry.getValue(), true);
			}
		}
	}

}
