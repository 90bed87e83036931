/*
 * Writes formatted event text to a file through one FileOutputStream kept in m_fileWriter, using
 * the inherited formatter, path and append flag. open releases any current stream, stores the path
 * and append flag, opens the file and writes the formatter's initialize text; each logEvent writes
 * a newline plus one formatted event; close writes the finalize text and releases the stream.
 * getEvents and clear release the stream, work on the file, then reopen it in append mode so later
 * writes go to its end. Failures are caught and printed rather than thrown, so callers get no
 * error signal.
 */
package caldatro.xbrl.common.eventLogger.src;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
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
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;

public class FileEventLogger extends AbstractEventLogger implements IClassInfo, Serializable {
	/**
	 * Text handed to the formatter's finalizeEvent by close and initializeEvent by open.
	 */
	private final String c_finalizeEvent = "Finished";
	private final String c_initializeEvent = "Initialized";

	/**
	 * Registry identity constants, returned unchanged by the IClassInfo getters below.
	 */
	private final String c_logicalUri = "eventlogger";
	private final String c_uri = "caldatro.xbrl.common.eventLogger.FileEventLogger";
	private final String c_author = "Jane Doe";
	private final String c_description = "a file-based event logger";
	private final String c_version = "1.0";
	private final boolean c_activate = true;

	/**
	 * Fallback that initializeFromRegistry passes to Utility.parseBoolean when reading the append
	 * entry.
	 */
	protected final boolean c_defaultAppend = true;
	protected final String c_defaultSource = "FileEventLogger.txt";

	/**
	 * Non-null only while a file is open; logEvent writes nothing while it is null.
	 */
	private FileOutputStream m_fileWriter;

	public FileEventLogger() {
	}

	public FileEventLogger(IMemoRegistry memoRegistry) {
		super(memoRegistry);
	}

	/**
	 * Unlike internalClose, writes the finalize text before releasing the stream; does nothing
	 * when no file is open.
	 */
	public void close() {
		try {
			if (m_fileWriter != null) {
				try {
					// The "" + turns a null from finalizeEvent into the four bytes "null" instead
					// of failing; no newline comes first, so this text follows the last event
					// directly.
					m_fileWriter.write(("" + m_formatter.finalizeEvent(c_finalizeEvent)).getBytes());
				} finally {
					// In finally so the stream is released even when the write throws.
					internalClose();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void open(String source, boolean append) {
		try {
			// Releases a stream left from an earlier open; that earlier file gets no finalize
			// text.
			internalClose();
			// An empty path is rejected before any field changes, leaving m_fileWriter null; a
			// null path fails here with a NullPointerException that the catch below prints.
			if (source.equals(""))
				throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#EventLogUnavailable");

			m_source = source;
			m_append = append;
			// With append false an existing file is truncated; with true writing starts at its
			// end.
			m_fileWriter = new FileOutputStream(m_source, m_append);

			// No trailing newline here, because each logged event begins with its own newline.
			m_fileWriter.write(m_formatter.initializeEvent(c_initializeEvent).getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases the file without writing finalize text, for callers that reopen it afterwards.
	 */
	private void internalClose() {
		try {
			if (m_fileWriter != null) {
				m_fileWriter.close();
				// Reset so that logEvent and close see the logger as closed.
				m_fileWriter = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reopens the stored m_source in append mode and writes no initialize event.
	 */
	private void internalOpen() {
		try {
			// If m_source is null the constructor throws, the error is printed, and m_fileWriter
			// stays null.
			m_fileWriter = new FileOutputStream(m_source, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The file ends up empty with no initialize text: it is released, deleted, then recreated by
	 * the append-mode reopen.
	 */
	public void clear() {
		try {
			// The stream is released before the file is deleted.
			internalClose();
			delete();
			internalOpen();
		} catch (Exception e) {
			try {
				throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#EventLogUnavailable");
			} catch (EventLogException ele1) {
				ele1.printStackTrace();
			}
		}
	}

	public void delete() {
		try {
			File file = new File(m_source);
			// The boolean returned by delete is ignored, so a file that could not be removed goes
			// unreported.
			file.delete();
		} catch (Exception e) {
			try {
				throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#EventLogUnavailable");
			} catch (EventLogException ele1) {
				ele1.printStackTrace();
			}
		}
	}

	/**
	 * Static, so a path can be checked without a logger; returns false when the check throws.
	 */
	public static boolean exists(String source) {
		boolean exists = false;

		try {
			File file = new File(source);
			exists = file.exists();
		} catch (Exception e) {
			try {
				throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#EventLogUnavailable");
			} catch (EventLogException ele1) {
				ele1.printStackTrace();
			}
		}

		return exists;
	}

	/**
	 * Closes the writer, reads the file, then reopens it in append mode. Returns null
	 * if the read fails. Header and footer lines are dropped, and only lines the formatter
	 * recognizes as events are kept.
	 */
	public String[] getEvents() {
		// Stays null when reading fails; an empty or event-free file gives a zero-length array
		// instead.
		String[] events = null;
		ArrayList arrListTemp = new ArrayList();

		try {
			// Releases this logger's stream so the file is read without it writing at the same
			// time.
			internalClose();
			// Decodes with the platform default charset, the same one getBytes uses when events
			// are written.
			InputStreamReader isr = new InputStreamReader(new FileInputStream(m_source));
			try {
				BufferedReader br = new BufferedReader(isr);

				String line = "";

				while ((line = br.readLine()) != null)
					if (m_formatter.isDebugInfoEvent(line) || m_formatter.isMemoEvent(line))
						arrListTemp.add(line);
			} finally {
				// Closing the reader also closes the FileInputStream under it.
				isr.close();
			}

			events = new String[arrListTemp.size()];
			arrListTemp.toArray(events);
		} catch (Exception e) {
			try {
				throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#EventLogUnavailable");
			} catch (EventLogException ele1) {
				ele1.printStackTrace();
			}
		} finally {
			// Runs even after a failure, and also reopens a logger that was closed before the
			// call.
			internalOpen();
		}

		return events;
	}

	public void logEvent(IDebugInfo e) {
		try {
			String formattedString;

			// open must have succeeded first; otherwise this throws internally and the event is
			// dropped after a printed trace.
			if (m_fileWriter == null)
				throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#EventLogUnavailable");

			if (m_formatter == null)
				throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#EventLogUnavailable");

			// The leading newline puts each event on its own line after the initialize text.
			formattedString = "\n" + m_formatter.formatEvent(e);

			m_fileWriter.write(formattedString.getBytes());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void logEvent(IMemo e) {
		try {
			String formattedString;

			if (m_fileWriter == null)
				throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#EventLogUnavailable");

			if (m_formatter == null)
				throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#EventLogUnavailable");

			formattedString = "\n" + m_formatter.formatEvent(e);

			// Only memo events lose ampersands; for example "A & B" is written as "A  B".
			formattedString = CommonUtilities.replace(formattedString, "&", "");

			m_fileWriter.write(formattedString.getBytes());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// ***************************************************************************
	// IClassInfo Implementation
	// Begin
	// ***************************************************************************

	/**
	 * get the registry version
	 */
	public String getRegistryVersion() {
		return c_version;
	}

	/**
	 * get the registry uri used to instantiate an instance via reflection
	 */
	public String getRegistryUri() {
		return c_uri;
	}

	/**
	 * get the registry author
	 */
	public String getRegistryAuthor() {
		return c_author;
	}

	/**
	 * get the activate flag
	 */
	public boolean getRegistryActivateFlag() {
		return c_activate;
	}

	/**
	 * get the registry logical uri
	 */
	public String getRegistryLogicalUri() {
		return c_logicalUri;
	}

	/**
	 * get the properties
	 */
	public Iterator getRegistryProperties() {
		// Map values are PropertyInfo objects, so each Map.Entry from the iterator holds a
		// PropertyInfo, not a String.
		HashMap hash = new HashMap();
		PropertyInfo prop = new PropertyInfo();

		prop.setName("source");
		prop.setValue(m_source);
		hash.put(prop.getName(), prop);
		prop = new PropertyInfo();
		prop.setName("append");
		// The boolean is stored as the text "true" or "false".
		prop.setValue(m_append ? "true" : "false");
		hash.put(prop.getName(), prop);

		return hash.entrySet().iterator();
	}

	/**
	 * get the property with the specified name; the returned property will be
	 * empty if no property with the specified name exists
	 *
	 * @param name
	 *            is the name of the property to be retrieved
	 */
	public IPropertyInfo getRegistryProperty(String name) {
		// An unrecognised name yields a PropertyInfo with no name or value set; a null name throws
		// NullPointerException.
		PropertyInfo prop = new PropertyInfo();

		if (name.equals("source")) {
			prop.setName(name);
			prop.setValue(m_source);
		} else if (name.equals("append")) {
			prop.setName(name);
			prop.setValue(m_append ? "true" : "false");
		}

		return prop;
	}

	/**
	 * get the registry description
	 */
	public String getRegistryDescription() {
		return c_description;
	}

	/**
	 * initialize
	 */
	public void initializeFromRegistry(Iterator iterator) {
		// Each key and value is cast to String, so any other value type throws ClassCastException;
		// unknown keys are ignored and a repeated key's last value wins. Only fields are set: the
		// file is not opened here.
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();

			if (((String) entry.getKey()).equals("source"))
				m_source = (String) entry.getValue();
			else if (((String) entry.getKey()).equals("append"))
				m_append = Utility.parseBoolean((String) entry.getValue(), c_defaultAppend);
		}
	}

	// ***************************************************************************
	// IClassInfo Implementation
	// End
	// ***************************************************************************
}
