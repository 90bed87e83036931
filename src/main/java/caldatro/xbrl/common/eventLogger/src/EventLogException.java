package caldatro.xbrl.common.eventLogger.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * EventLogException
 * 
 * A subclass of CoreException that represents an EventLog 
 * exception. 
 * @class EventLogException
 */
public class EventLogException extends CoreException implements Serializable {
	
	/**
	 * The memo used when parameters for an event log are null
	 * @property public static final String c_NullReference
	 */
	public static final String 	c_NullReference = "memo://caldatro.com/Xbrl/Common/EventLog#NullReference";
	
	/**
	 * The memo used when a URI resolver cannot be found
	 * @property public static final String c_ResolverNotDefined
	 */
	public static final String c_ResolverNotDefined = "memo://caldatro.com/Xbrl/Common/EventLog#ResolverNotDefined";
	
	/**
	 * The memo used when a formatter cannot be found
	 * @property public static final String c_FormatterNotDefined
	 */
	public static final String c_FormatterNotDefined = "memo://caldatro.com/Xbrl/Common/EventLog#FormatterNotDefined";
	
	/**
	 * The memo used when a source cannot be specified.
	 * @property public static final String c_sourceNotSpecified
	 */
	public static final String c_sourceNotSpecified = "memo://caldatro.com/Xbrl/Common/EventLog#SourceNotSpecified";
	
	/**
	 * The memo used when the event log is unavailable.
	 * @property public static final String c_eventLogUnavailable
	 */
	public static final String c_eventLogUnavailable = "memo://caldatro.com/Xbrl/Common/EventLog#EventLogUnavailable";
	
	/**
	 * The memo used when progress of the event log is in an 
	 * invalid format. Must pass an array of two parameters
	 * (IMemo and IDebugInfo)
	 * @property public static final String c_invalidFormat
	 */
	public static final String c_invalidFormat = "memo://caldatro.com/Xbrl/Common/EventLog#invalidFormat";
	
	/**
	 * Constructor
	 * @param memoUri (String): The memo URI associated with this exception
	 */
	public EventLogException(String memoUri) {
		// The memo URI selects the message text. The constants above have the same values as the
		// literals thrown elsewhere in this package, so changing a constant alone does not change
		// those messages.
		super(memoUri);
	}
	
	/**
	 * Constructor
	 * @param memoUri (String): The memo URI associated with this exception
	 * @param particles (Object[]): Particles to substitute into exception memo
	 */
	public EventLogException(String memoUri, Object[] particles) {
		// The particles are substituted into the memo text when the message is built.
		super(memoUri, particles);
	}
}
