package caldatro.xbrl.common.eventLogger.src;

import caldatro.xbrl.common.exception.src.IDebugInfo;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.src.IMemo;

/**
 * Turns events into log text and recognizes that text when it is read back. A logger writes
 * initializeEvent on open, formatEvent for each event, and finalizeEvent on close.
 * isDebugInfoEvent and isMemoEvent must accept exactly the lines formatEvent produces.
 */
public interface IEventFormatter {
	/**
	 * initializeEvent is used at the beginning of the event log file, and is only called on an initial open call.
	 * @param text is the event text emitted in the initialize event
	 */
	String initializeEvent(String text);

	/**
	 * finalizeEvent is used at the end of the event log file, and is only called on a subsequent close call.
	 * @param text is the event text emitted in the finalize event
	 * @return the final text
	 */

	String finalizeEvent(String text);

	/**
	 * formatEvent is used in the body of the event log file.
	 * @param e is the debug info to be logged
	 * @return the formatted event
	 */
	String formatEvent(IDebugInfo e);

	/**
	 * formatEvent is used in the body of the event log file.
	 * @param e is the memo to be logged
	 * @return the formatted event
	 */
	String formatEvent(IMemo e) throws FormatterException;

	/**
	 * isDebugInfoEvent
	 * returns true if the string passed in is a debug info event
	 * @param text is the event log entry to check
	 * @return true if the event log entry qualifies as a DebugInfoEvent
	 */
	boolean isDebugInfoEvent(String text);

	/**
	 * isMemoEvent
	 * returns true if the string passed in is a memo event
	 * @param text is the event log entry to check
	 * @return true if the event log entry qualifies as a MemoEvent
	 */
	boolean isMemoEvent(String text);
}
