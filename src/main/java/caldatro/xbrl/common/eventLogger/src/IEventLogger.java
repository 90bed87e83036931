package caldatro.xbrl.common.eventLogger.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.exception.src.IDebugInfo;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.IMemo;

/**
 * Contract for an event log bound to a source and an append flag. Events need a formatter, and
 * memo events also need a memo registry. Call open before logging. close writes the finalize
 * event. getEvents returns only entries the formatter recognizes as events. clear empties the log
 * and leaves it open.
 */
public interface IEventLogger {
	/**
	 * logEvent
	 * logs an event to the event log file.
	 * @param e is the debug info to be logged
	 */
	void logEvent(IDebugInfo e);

	/**
	 * logEvent
	 * logs an event to the event log file.
	 * @param e is the exception to be logged
	 */
	void logEvent(CoreException e) throws FormatterException;

	/**
	 * logEvent
	 * logs an event to the event log file.
	 * @param e is the memo to be logged
	 */
	void logEvent(IMemo e) throws FormatterException;

	/**
	 * setMemoRegistry
	 * sets the memo registry to be used with the specified event logger.
	 * @param memoRegistry is the memo registry for the event logger
	 */
	void setMemoRegistry(IMemoRegistry memoRegistry);

	/**
	 * getMemoRegistry
	 * gets the memo registry used with the specified event logger.
	 */
	IMemoRegistry getMemoRegistry();

	/**
	 * setFormatter
	 * sets the formatter used with the specified event logger.
	 * @param formatter is the formatter for the event logger
	 */
	void setFormatter(IEventFormatter formatter);

	/**
	 * getFormatter
	 * gets the formatter used with the specified event logger.
	 *
	 * @return the formatter being used by the event logger
	 */
	IEventFormatter getFormatter();

	/**
	 * delete
	 * deletes the event file.
	 */
	void delete();

	/**
	 * clear
	 * clears the event log.
	 */
	void clear();

	/**
	 * open
	 * opens the event log file.
	 *
	 * @param source is the source for the event log file.
	 * @param logFlag is a flag that dictates whether the resulting stream should be appended to or not.
	 *
	 */
	void open(String source, boolean logFlag);

	/**
	 * close
	 * closes the event log file, emitting a finalize event.
	 */
	void close();

	/**
	 * getEvents
	 * gets the event log from the file.
	 *
	 * @return an array of string elements containing each event log entry.
	 */

	String[] getEvents();

	// Getter and Setters
	/**
	 * getSource
	 * gets the source from the event logger
	 * @return the source for the event log file.
	 */
	String getSource();

	/**
	 * setSource
	 * sets the source for the event log file.
	 */

	void setSource(String source);

	/**
	 * getAppend
	 * gets the append for the event log file.
	 * @return an append indicating whether writing to the file will append to what's already there, or overwrite the existing file
	 */
	boolean getAppend();

	/**
	 * setAppend
	 * sets the append for the event log file.
	 */
	void setAppend(boolean append);
}
