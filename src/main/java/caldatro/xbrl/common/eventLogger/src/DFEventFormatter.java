package caldatro.xbrl.common.eventLogger.src;

import java.io.Serializable;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.exception.src.IDebugInfo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.registry.src.IPropertyInfo;
import caldatro.xbrl.common.registry.src.PropertyInfo;
import caldatro.xbrl.common.utility.src.Utility;

/**
 * DFEventFormatter
 * 
 * An implementation of the AbstractEventFormatter interface
 * that provides translation from a delimited text file (DF)
 * to and from IMemo and ICoreException objects
 * @class DFEventFormatter
 */
public class DFEventFormatter extends AbstractEventFormatter implements IClassInfo, Serializable {
	
	/**
	 * The number of columns required for a debug info string
	 * @property private final int c_debugInfoFieldCount
	 */
	private final int c_debugInfoFieldCount = 9;
	
	/**
	 * The number of columns required for a memo string
	 * @property private final int c_memoFieldCount
	 */
	private final int c_memoFieldCount = 2;
	
	/**
	 * The default delimiter
	 * @property private final char c_defaultDelimiter
	 */
	private final char c_defaultDelimiter = ',';
	
	/**
	 * The logical URI of this class
	 * @property private final string c_logicalUri
	 */
	private final String c_logicalUri = "eventformatter";
	
	/**
	 * The URI of this plugged in class
	 * @property private final string c_uri
	 */
	private final String c_uri = "CaldaTro.Xbrl.Common.EventLog.DFEventFormatter";
		
	/**
	 * The author of this plugged in class
	 * @property private final string c_author
	 */
	private final String c_author = "Pat Sample";
	
	/**
	 * The description of this plugged in class
	 * @property private final string c_description
	 */
	private final String c_description = "A deliminated file event formatter";
	
	/**
	 * The version of this plugged in class
	 * @property private final string c_version
	 */
	private final String c_version = "1.0";
	
	/**
	 * The activation flag
	 * @property private final boolean c_activate
	 */
	private final boolean c_activate = true;
	
	/**
	 * Date time information
	 * @property private SimpleDateFormat sdfLTime, sdfLDate
	 */
	private SimpleDateFormat sdfLDate = new SimpleDateFormat();
	/**
	 * These two instances are re-patterned and reused on every call, and SimpleDateFormat is not
	 * synchronized, so one formatter should not be shared across threads.
	 */
	private SimpleDateFormat sdfLTime = new SimpleDateFormat();
	
	/**
	 * The delimiter used by the event formatter
	 * @property private char m_delimiter
	 */
	private char m_delimiter;
	
	/**
	 * Default constructor
	 */
	public DFEventFormatter() {
		m_delimiter = c_defaultDelimiter;
	}
		
	/**
	 * Constructor
	 * @param delimiter (string): Indicates the delimiter to use for the events
	 */
	public DFEventFormatter(String delimiter) {
		// Only the first character is used. "||" gives '|', and an empty string throws
		// StringIndexOutOfBoundsException.
		m_delimiter = delimiter.charAt(0);
	}
	
	/**
	 * Initializes a logged event
	 * @param text (String): Some text to append to the initialize log event
	 * @return String: The new log event
	 */
	public String initializeEvent(String text) {
		StringBuffer retValue = new StringBuffer();
		
		// hh is the 1-12 hour and a the AM/PM marker. At 15:07:09 the time part is "03:07:09 PM". The
		// date pattern holds commas, the default delimiter, so the timestamp is passed through the
		// same encoding as the text.
		sdfLDate.applyPattern("E,MMM dd, yyyy"); 
		sdfLTime.applyPattern("hh:mm:ss a");
		Date date = new Date();
		String currentTime = sdfLDate.format(date) + "-" + sdfLTime.format(date);
		// Timestamp and text make two delimited fields, the count isMemoEvent expects.
		retValue = retValue.append(Utility.uriEncode(currentTime, m_delimiter)).append(m_delimiter).append(Utility.uriEncode(text, m_delimiter));
		return retValue.toString();
	}
	
	/**
	 * Finalizes a logged event
	 * @param text (String): Some text to append to the finalize log event
	 * @return String: The new log event
	 */
	public String finalizeEvent(String text) {
		StringBuffer retValue = new StringBuffer();
		sdfLDate.applyPattern("E,MMM dd, yyyy"); 
		sdfLTime.applyPattern("hh:mm:ss a");
		Date date = new Date();
		String currentTime = sdfLDate.format(date) + "-" + sdfLTime.format(date);
		retValue = retValue.append(Utility.uriEncode(currentTime, m_delimiter)).append(m_delimiter).append(Utility.uriEncode(text, m_delimiter));
		return retValue.toString();
	}
	
	/**
	 * Formats an event of type IDebugInfo
	 * @param debugInfo (IDebugInfo): The debug info to format
	 * @return String: The formatted event
	 */
	public String formatEvent(IDebugInfo debugInfo) {
		try {
			// A null argument is printed and null is returned rather than thrown, so callers must
			// accept a null line.
			if (debugInfo==null) throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#NullReference");
		} catch(EventLogException ele) {
			ele.printStackTrace();
			return null;
		}
	
		StringBuffer retValue = new StringBuffer();

		sdfLDate.applyPattern("E,MMM dd, yyyy"); 
		sdfLTime.applyPattern("hh:mm:ss a");
		Date date = new Date();
		String currentTime = sdfLDate.format(date) + "-" + sdfLTime.format(date);
		// Field order is time, severity, module, object, method, file, line, event ID, message,
		// then one field per parameter. That is 9 fields when there are no parameters, which is
		// c_debugInfoFieldCount. Line and event ID are appended without encoding.
		retValue = retValue.append(Utility.uriEncode(currentTime, m_delimiter));
		retValue = retValue.append(m_delimiter).append(Utility.uriEncode(this.eventSeverityToString(debugInfo.getEventSeverity()), m_delimiter));
		retValue = retValue.append(m_delimiter).append(Utility.uriEncode(debugInfo.getModule(), m_delimiter));
		retValue = retValue.append(m_delimiter).append(Utility.uriEncode(debugInfo.getObject(), m_delimiter));
		retValue = retValue.append(m_delimiter).append(Utility.uriEncode(debugInfo.getMethod(), m_delimiter));
		retValue = retValue.append(m_delimiter).append(Utility.uriEncode(debugInfo.getFile(), m_delimiter));
		retValue = retValue.append(m_delimiter).append(debugInfo.getLine());
		retValue = retValue.append(m_delimiter).append(debugInfo.getEventID());
		retValue = retValue.append(m_delimiter).append(Utility.uriEncode(debugInfo.getDebugMessage(), m_delimiter));
		for(int i = 0; i < debugInfo.getParameters().length; i++) {
			// Each parameter is written through toString, so a null element throws
			// NullPointerException.
			retValue = retValue.append(m_delimiter).append(Utility.uriEncode(debugInfo.getParameters()[i].toString(), m_delimiter));
		}
		return retValue.toString();
	}
	
	/**
	 * Formats an event of type IMemo
	 * @param memo (IMemo): The memo to format
	 * @return String: The formatted event
	 */
	public String formatEvent(IMemo memo){
		try {
			// A null memo, resolver or formatter is printed and null is returned.
			if (memo==null) throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#NullReference");
			if (this.m_resolver==null) throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#ResolverNotDefined");
			if (this.m_formatter==null) throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#FormatterNotDefined");
		} catch(EventLogException ele) {
			ele.printStackTrace();
			return null;
		}
	
		Object[] particles = memo.getParticles();
		String unsubstString = m_resolver.getUnsubstitutedLocalizedString(memo.getMemoURI(), m_language);
		String substString = unsubstString;
		try {
			// On any failure substString keeps the unsubstituted template.
			substString = m_formatter.getSubstitutedString(unsubstString, particles);
		} catch (CoreException ce) {
	        	ce.printStackTrace();
	    } catch(Exception ex) {
	        	ex.printStackTrace();
	    }
	    // If substitution left the text unchanged while particles were given, the memo is written
	    // with Utility.displayMemo instead, so the particles still appear in the log.
	    if (unsubstString.equals(substString)&&particles!=null) {
	      	StringWriter sw = new StringWriter();
		    Utility.displayMemo(memo, sw);
		    substString = sw.toString();
	    }
		StringBuffer retValue = new StringBuffer();
		sdfLDate.applyPattern("E,MMM dd, yyyy"); 
		sdfLTime.applyPattern("hh:mm:ss a");
		Date date = new Date();
		String currentTime = sdfLDate.format(date) + "-" + sdfLTime.format(date);
		retValue.append(Utility.uriEncode(currentTime, m_delimiter)).append(m_delimiter);
		retValue.append(Utility.uriEncode(substString, m_delimiter));
		return retValue.toString();
	}
		
	/**
	 * Determines if a string is a debug event
	 * @param value (String): The value to test
	 * @return bool: True, value is an event; else false
	 */
	public boolean isDebugInfoEvent(String value) {
		// Pattern.quote makes the delimiter literal even for regex characters like '|' or '.'.
		// Limit -1 keeps trailing empty fields, so "a,b," counts as 3.
		String[] b = value.split(Pattern.quote(String.valueOf(m_delimiter)), -1);
		if(b.length == c_debugInfoFieldCount)
			return true;
		else
			return false;
	}
	
	/**
	 * Determines if a string is a memo event
	 * @param value (String): The value to test
	 * @return boolean: True, value is an event; else false
	 */
	public boolean isMemoEvent(String value) {
		// For example "t,msg" splits into 2 fields and counts as a memo event, while "t,msg,"
		// gives 3 and does not.
		String[] b = value.split(Pattern.quote(String.valueOf(m_delimiter)), -1);
		if(b.length == c_memoFieldCount)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns the version of this registered class
	 * @return string: The version of this registered class
	 */
	public String getRegistryVersion() {
		return c_version;
	}
	
	/**
	 * Returns the URI of this registered class
	 * @return string: The URI of this registered class
	 */
	public String getRegistryUri() {
		return c_uri;
	}
	
	/**
	 * Returns the author of the registered class
	 * @return string: The author of the registered class
	 */
	public String getRegistryAuthor() {
		return c_author;
	}
	
	/**
	 * Gets the up-active mode setting for this implementation 
	 * of the registered class
	 * @return bool: True, to activate this plugged in class; else false
	 */
	public boolean getRegistryActivateFlag() {
		return c_activate;
	}
	
	/**
	 *  Returns the default logical URI if only one logical instance of this class is needed
	 *  @return string: The logical URI
	 */
	public String getRegistryLogicalUri() {
		return c_logicalUri;
	}
	
	/**
	 * Retrieves the properties associated with the specified logical URI for this registered class
	 * @return Iterator: An iterator of properties associated with this plugged in class
	 */
	public Iterator getRegistryProperties() {
		// Entries are keyed by property name with a PropertyInfo as value. Callers read them as
		// Map.Entry, as EventLogManager.getInstances does.
		HashMap hash = new HashMap();
		PropertyInfo prop = new PropertyInfo();
		prop.setName("delimiter"); prop.setValue(Character.toString(m_delimiter));
		hash.put(prop.getName(), prop);
		return hash.entrySet().iterator();
	}
	
	/**
	 * Retrieves the properties associated with the specified logical URI for this registered class
	 * @param name (String): A string indicating the property to retrieve
	 * @return IPropertyInfo: A registry property
	 */
	public IPropertyInfo getRegistryProperty(String name) {
		// An unknown name returns an empty PropertyInfo, never null.
		PropertyInfo prop = new PropertyInfo();
		if (name.equals("delimiter")) {
			prop.setName(name); prop.setValue(""+m_delimiter);
		}
		return prop;
	}
	
	/**
	 * Returns the description of the registered class
	 * @return string: The description of the registered class
	 */
	public String getRegistryDescription() {
		return c_description;
	}
	
	/**
	 * Initializes properties from the registry
	 * @param entries (Iterator): The property entry set
	 * @return none
	 */
	public void initializeFromRegistry(Iterator entries) {
		// Each entry must be a Map.Entry with a String key and a String value. Only the first
		// character of the value is kept, and an empty value throws
		// StringIndexOutOfBoundsException.
		while(entries.hasNext()) {
			Map.Entry me = (Map.Entry)entries.next();
			if (((String)me.getKey()).equals("delimiter") || ((String)me.getKey()).equals("delimeter")) this.m_delimiter = ((String)me.getValue()).charAt(0);
		}
	}
}
