package caldatro.xbrl.common.eventLogger.src;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import caldatro.xbrl.common.exception.src.EventSeverity;
import caldatro.xbrl.common.exception.src.IDebugInfo;
import caldatro.xbrl.common.formatter.src.Formatter;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.formatter.src.IFormatter;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightFatalErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightInconsistentMemo;
import caldatro.xbrl.common.memo.src.FlyweightInfoMemo;
import caldatro.xbrl.common.memo.src.FlyweightWarningMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.memo.uriResolver.src.IURIResolver;
import caldatro.xbrl.common.memo.uriResolver.src.URIResolver;
import caldatro.xbrl.common.registry.src.IRegistry;
import caldatro.xbrl.common.src.Configuration;

/**
 * AbstractEventFormatter
 * 
 * Provides the basic framework for translating IDebugInfo 
 * and IMemo interfaces to and from strings
 * @class AbstractEventFormatter
 */
public abstract class AbstractEventFormatter implements Serializable, IEventFormatter {
	
	/**
	 * The registry component private key
	 * @property protected final String c_componentKey
	 */
	protected final String c_componentKey = "EventLog";
	
	/**
	 * The registry category private key
	 * @property protected final string c_categoryKey
	 */
	protected final String c_categoryKey = "Formatter";
	
	/**
	 * The registry default resolver property name
	 * @property private final String c_defaultUriResolverProperty
	 */
	private final String c_defaultUriResolverProperty = "defaultUriResolver";
	
	/**
	 * The registry default formatter property name
	 * @property private final String c_defaultFormatterProperty
	 */
	private final String c_defaultFormatterProperty  = "defaultFormatter";
	
	/**
	 * The registry default language resolver property name
	 * @property private final String c_defaultResolverLanguage
	 */
	private final String c_defaultResolverLanguage = "defaultUriLanguageResolver";
	
	/**
	 * Regular expression for an event
	 * @property private Pattern pattern
	 */
	private Pattern pattern;
	
	/**
	 * Regular expression for an event
	 * @property private Matcher matcher
	 */
	private transient Matcher matcher;
	
	/**
	 * The URI resolver used to get memo template path
	 * @property protected IURIResolver m_resolver
	 */
	protected IURIResolver m_resolver;
	
	/**
	 * The formatter used for formatting and converting 
	 * string tokens into proper string
	 * @property protected IFormatter m_formatter
	 */
	protected IFormatter m_formatter;
	
	/**
	 * The registry
	 * @property protected IRegistry m_registry
	 */
	protected IRegistry m_registry;
	
	/**
	 * The language used by the resolver/formatter
	 * @property protected String m_language
	 */
	protected String m_language;

	/**
	 * Default constructor
	 */
	public AbstractEventFormatter() {
		// The language is read once here, so a later change in Configuration does not reach an
		// existing formatter. The resolver and formatter are always created, so subclasses may
		// rely on them being non-null unless reassigned.
		String pair = ""; String[] args = null; String pluginID = ""; String logicalUri = "";
		m_resolver = new URIResolver();
		m_formatter = new Formatter();
		m_language = Configuration.getInstance().getLanguage();
	}
		
	/**
	 * Initializes a logged event
	 * @param text (String): Some text to append to the initialize log event
	 * @return String: The new log event
	 */
	public abstract String initializeEvent(String text);
	
	/**
	 * Finalizes a logged event
	 * @param text (String): Some text to append to the finalize log event
	 * @return String: The new log event
	 */
	public abstract String finalizeEvent(String text);
	
	/**
	 * Formats an event of type IDebugInfo
	 * @param debugInfo (IDebugInfo): The debug info to format
	 * @return String: The formatted event
	 */
	public abstract String formatEvent(IDebugInfo debugInfo);
	
	/**
	 * Formats an event of type IMemo
	 * @param memo (IMemo): The memo to format
	 * @return String: The formatted event
	 * @throws FormatterException
	 */
	public abstract String formatEvent(IMemo memo) throws FormatterException;	
	
	/**
	 * Determines if a string is a debug event
	 * @param value (String): The value to test
	 * @return bool: True, value is an event; else false
	 */
	public abstract boolean isDebugInfoEvent(String value);
	
	/**
	 * Determines if a string is a memo event
	 * @param value (String): The value to test
	 * @return bool: True, value is an event; else false
	 */
	public abstract boolean isMemoEvent(String value);
			
	/**
	 * Returns text representation of severity
	 * @param eventSeverity (EventSeverity): The EventSeverity to convert
	 * @return string: The string representation
	 */
	protected String eventSeverityToString(EventSeverity eventSeverity) {
		// Delegates so that subclasses can replace the severity text for debug events in one
		// place.
		return EventSeverity.EventSeverityToString(eventSeverity);
	}
	
	/**
	 * Retrieves the severity for a particular memo
	 * @param memo (IMemo): The memo to determine severity for
	 * @return string: The severity of the memo
	 */
	protected String getSeverity(IMemo memo) {
		// A null memo or a memo of none of the listed types falls through to "Error", because
		// instanceof is false for null.
		String severity = "Error";
		if (memo instanceof FlyweightErrorMemo) severity = "Error";
		else if (memo instanceof FlyweightWarningMemo) severity = "Warning";
		else if (memo instanceof FlyweightFatalErrorMemo) severity = "Fatal Error";
		else if (memo instanceof FlyweightInfoMemo) severity = "Info";
		else if (memo instanceof FlyweightInconsistentMemo) severity = "Inconsistent";
		return severity;
	}
		
	/**
	 * Checks for events
	 * @param patternForTest (string): The pattern test
	 * @param input (string): The string to test
	 * @return bool: True, contains event; else false
	 */
	protected boolean isEvent(String patternForTest, String input) {
		// The pattern is compiled on every call, and pattern and matcher are replaced in shared
		// fields, so one instance should not test from two threads at once. find() succeeds on a
		// match anywhere in input, not only on the whole string.
		pattern = Pattern.compile(patternForTest);
	    matcher = pattern.matcher(input);
	    return matcher.find();
	}
}
