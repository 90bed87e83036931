package caldatro.xbrl.common.eventLogger.src;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.exception.src.IDebugInfo;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.registry.src.CoreRegistry;
import caldatro.xbrl.common.registry.src.IRegistry;
import caldatro.xbrl.common.registry.src.RegistryException;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.utility.src.Utility;

/**
 * AbstractEventLogger
 * 
 * Provides logging functionality. Supports writing IMemo
 * and IDebugInfo events.
 * @class AbstractEventLogger
 */
public abstract class AbstractEventLogger implements IEventLogger, ISimpleProgressNotify, Serializable {
	
	/**
	 * The registry component private key
	 * @property protected final String c_componentKey
	 */
	protected final String c_componentKey = "EventLog";
	
	/**
	 * The registry category private key
	 * @property protected final string c_categoryKey
	 */
	protected final String c_categoryKey = "Logger";
	
	/**
	 * The registry default event formatter property name
	 * @property private final String c_defaultEventFormatterProperty
	 */
	private final String c_defaultEventFormatterProperty = "defaultEventFormatter";
	
	/**
	 * The default append flag
	 * @property protected final boolean c_defaultAppend
	 */
	protected final boolean c_defaultAppend = true;
	
	/**
	 * The default source for the EventLog component
	 * @property protected final String c_defaultSource
	 */
	protected final String c_defaultSource = "log.txt";
	
	/**
	 * The default dump source file
	 * @property private final String c_defaultEmergencySource
	 */
	private final String c_defaultEmergencySource = "dump.log"; 
	
	/**
	 * The formatter used for formatting and converting 
	 * string tokens into proper string
	 * @property protected IEventFormatter m_formatter
	 */
	protected IEventFormatter m_formatter;
	
	/**
	 * The registry
	 * @property protected IRegistry m_registry
	 */
	protected IRegistry m_registry;
	
	/**
	 * The resolver used to resolve URI's passed into the logger
	 * @property m_memoRegistry
	 */
	protected IMemoRegistry m_memoRegistry; 
	
	/**
	 * The output stream used to write to when all else fails
	 * @property protected OutputStreamWriter m_emergencyLog
	 */
	protected OutputStreamWriter m_emergencyLog;
	
	/**
	 * The emergency log source
	 * @property protected string m_emergencyLogSource
	 */
	protected String m_emergencyLogSource;
	
	/**
	 * The source file
	 * @property protected String m_source
	 */
	protected String m_source;
	
	/**
	 * Flag indicating whether or not to append to file
	 * @property protected boolean m_append
	 */
	protected boolean m_append;
		
	/**
	 * Default constructor
	 */
	public AbstractEventLogger() {
		// This constructor does not read the registry, so m_formatter and m_registry stay null
		// until setFormatter is called.
		m_memoRegistry = null;
		m_append = c_defaultAppend;
		m_source = c_defaultSource;
		m_emergencyLogSource = c_defaultEmergencySource;
	}
		
	/**
	 * Constructor
	 * @param memoRegistry (IMemoRegistry): The memo registry
	 */
	public AbstractEventLogger(IMemoRegistry memoRegistry) {
		try {
			// Runs before the fields below are set; it reads none of them. A RegistryException
			// from CoreRegistry is only printed, and m_formatter then stays null.
			initFromRegistry();
		}
		catch(RegistryException e) {
			e.printStackTrace();
		}
		m_memoRegistry = memoRegistry;
		m_append = c_defaultAppend;
		m_source = c_defaultSource;
		m_emergencyLogSource = c_defaultEmergencySource;
	}
	
	/**
	 * Initializes from registry 
	 */
	private void initFromRegistry() throws RegistryException{
		m_registry = CoreRegistry.getInstance();
		if (m_registry!=null) {
			String pair = ""; String[] args = null; String pluginID = ""; String logicalUri = "";
			try {
				// The value is written by EventLogManager.setDefaultEventFormatter as pluginID +
				// ":" + logicalUri under the same component, category and property. For example
				// "core:eventformatter" gives pluginID "core" and logicalUri "eventformatter".
				pair = m_registry.getPropertyValue(c_componentKey, c_categoryKey, c_defaultEventFormatterProperty);
				args = Utility.propertySplit(pair);
				pluginID = args[0]; logicalUri = args[1];
				m_formatter = (IEventFormatter)m_registry.instantiateClass(pluginID, logicalUri);
			} catch(Exception e) {
				// Any failure falls back to the delimited formatter, including a missing property,
				// a value with no second part, or a class that is not an IEventFormatter.
				m_formatter = new DFEventFormatter();
			}
		} else {
			m_formatter = new DFEventFormatter();
		}
	}
	
	/**
	 * Destructor
	 */
	 protected void finalize() {
	        // The main log is closed before the emergency log. If closing the emergency log fails,
	        // the method returns and the field keeps its stream.
	        close();
	        if (m_emergencyLog != null) { 
	        	try {
	        		m_emergencyLog.close();
	        	} catch (IOException ioe) {
	        		ioe.printStackTrace();
	        		return;
	        	}
	        	m_emergencyLog = null;
	        }
	  }
	
	 /**
	  * Sets formatter
	  * @param formatter (IEventFormatter): The event log formatter
	  * @return none
	  */
	 public void setFormatter(IEventFormatter formatter) {
		 m_formatter = formatter;
	 }
	 
	 /**
	  * Gets the formatter
	  * @return IEventFormatter: The event log formatter
	  */
	 public IEventFormatter getFormatter() {
		 return m_formatter;
	 }
	 
	 /**
	  * Sets the memo registry for this event logger
	  * @param memoRegistry (IMemoRegistry): The memo registry used to resolve
	  * URI values
	  * @return none
	  */
	 public void setMemoRegistry(IMemoRegistry memoRegistry) {
		 m_memoRegistry = memoRegistry;
	 }
	 
	 /**
	  * Gets the memo registry for this event logger
	  * @param none
	  * @return IMemoRegistry: The memo registry used to resolve
	  * URI values
	 */
	 public IMemoRegistry getMemoRegistry() {
		 return m_memoRegistry;
	 }
	 
	/**
	 * Logs the debug information to the event log
	 * @param debugInfo(IdebugInfo): The debug info to log
	 * @return none
	 */
	public abstract void logEvent(IDebugInfo debugInfo);
	
	/**
	 * Logs the debug information to the event log
	 * @param exception (CoreException): The core exception containing debug
	 * information and memo information
	 * @return none
	 * @throws FormatterException
	 */
	public void logEvent(CoreException exception) throws FormatterException{
		// A CoreException carries both kinds of event. The debug part is written first, so it is
		// already logged if formatting the memo throws.
		logEvent((IDebugInfo)exception);
		logEvent((IMemo)exception);
	}
	
	/**
	 * Logs the memo event to the event log
	 * @param memo(IMemo): The memo to log
	 * @return none
	 * @throws FormatterException
	 */
	public abstract void logEvent(IMemo memo) throws FormatterException;
	
	/**
	 * Deletes the event log
	 * @param none
	 */
	public abstract void delete();
	
	/**
	 * Clears the event log
	 * @param none
	 */
	public abstract void clear();
	
	/**
	 *  Opens the event log
	 * @param source (String): A source value (i.e., a file)
	 * @param append (boolean): True, to append to log; else create a new log
	 */
	public abstract void open(String source, boolean append);
	
	/**
	 * Closes the log file
	 * @param none
	 */
	public abstract void close();
	
	/**
	 * Gets the event log
	 * @param none
	 */
	public abstract String[] getEvents();
	
	/**
	 * Gets the source of the log
	 * @return source (String): The source to get
	 */
	public String getSource() {
		return m_source;
	}
	
	/**
	 * Sets the source of the log
	 * @param source (String): The source to set
	 */
	public void setSource(String source) {
		m_source = source;
	}
	
	/**
	 * Gets the append flag
	 * @return append (boolean): True, to append to file; else create new file
	 */
	public boolean getAppend() {
		return m_append;
	}
	
	/**
	 * Sets the append flag
	 * @param append (boolean): The append flag to set
	 */
	public void setAppend(boolean append) {
		m_append = append;
	}
	
	/**
	 * Sets up for the logging of events
	 * @param type (Object): the type
	 * @param start (long): the start
	 * @param stop (long): the stop
	 * @param cancelAllowed (boolean): True, cancel allowed
	 * @param title (String): The title
	 * @return none
	 */
	public void onStart(Object type, long start, long stop, boolean cancelAllowed, String title) {
		// Uses the current source and append flag, so setSource and setAppend take effect only if
		// called before onStart.
		open(m_source, m_append);  
	}

	/**
	 * Logs events to the default streams
	 * @param type (Object): the type
	 * @param rate (long): The rate
	 * @param parameters (Object[]): An array of objects
	 * @return none
	 * @throws FormatterException
	 */
	public boolean onProgress(Object type, long rate, Object[] parameters) throws FormatterException{
		// parameters must hold exactly two items: [0] an IMemo, [1] an IDebugInfo. Any other
		// length is reported and returns false without logging; wrong item types throw
		// ClassCastException.
		if (parameters.length!=2) {
			try {
				throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#invalidFormat");
			} catch(EventLogException ele) {
				ele.printStackTrace();
			}
			return false;
		}
		IMemo memo = (IMemo)parameters[0];
		IDebugInfo debugInfo = (IDebugInfo)parameters[1];
		// Either item may be null and is then skipped. The memo is logged before the debug info.
		if (memo!=null) this.logEvent(memo);
		if (debugInfo!=null) this.logEvent(debugInfo);
		return true;
	}
	
	/**
	 * Closes the log
	 * @param type (Object): the type
	 * @param status (String): The status
	 * @return none
	 */
	public void onStop(Object type, String status) {
		close();
	}
	
	/**
	 * Cancels the logging of events
	 * @param none
	 * @return none
	 */
	 public void cancel() {}
    
	 /**
	  * Pauses the logging of events until the pause flag line 
	  * has been set to off.
	  * @param flag (boolean): True, to turn pause on; else flag is off.
	  * @return none
	  */
	 public void pause(boolean flag) {};
}
