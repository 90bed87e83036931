/*
 * Turns memos and debug-info objects into HTML table rows with MessageFormat and recognises such
 * rows with regular expressions. formatEvent(IMemo) resolves the memo's URI to a localized pattern
 * through the inherited m_resolver, substitutes the memo's particles through m_formatter, and
 * falls back to a CDATA dump of the memo when substitution leaves the text unchanged.
 * formatEvent(IDebugInfo) fills a ten-cell row with a timestamp, an empty type and the debug
 * fields. The four format strings are reported and set through the IClassInfo registry methods.
 */
package caldatro.xbrl.common.eventLogger.src;

import java.io.Serializable;
import java.io.StringWriter;
import java.text.MessageFormat;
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

public class HtmlEventFormatter extends AbstractEventFormatter implements IClassInfo, Serializable {
	/**
	 * Row shapes that isMemoEvent and isDebugInfoEvent test: a memo row has nine cells with only
	 * the first three filled; a debug row has ten cells, an empty second cell, and every other
	 * cell non-empty, so an empty debug message prevents a match.
	 */
	private final String c_memoEventPattern = "<tr><td>.+</td><td>.+</td><td>.+</td><td></td><td></td><td></td><td></td><td></td><td></td></tr>";
	private final String c_debugInfoEventPattern = "<tr><td>.+</td><td></td><td>.+</td><td>.+</td><td>.+</td><td>.+</td><td>.+</td><td>.+</td><td>.+</td><td>.+</td></tr>";
	/**
	 * {0} is the timestamp, {1} the severity type and {2} the message; the six trailing cells stay
	 * empty.
	 */
	private final String c_defaultEventMemoFormat = "<tr><td>{0}</td><td>{1}</td><td>{2}</td><td></td><td></td><td></td><td></td><td></td><td></td></tr>";
	/**
	 * formatEvent(IDebugInfo) always passes "" for {1}, leaving the type cell empty.
	 */
	private final String c_defaultEventDebugInfoFormat = "<tr><td>{0}</td><td>{1}</td><td>{2}</td><td>{3}</td><td>{4}</td><td>{5}</td><td>{6}</td><td>{7}</td><td>{8}</td><td>{9}</td></tr>";
	/**
	 * Defaults for m_eventInitialize and m_eventFinalize, which the registry methods read and
	 * replace.
	 */
	private final String c_defaultEventInitialize = "<html><body><table><tr><td>Date</td><td>Type</td><td>Message</td><td>Severity</td><td>Module</td><td>Object</td><td>Method</td><td>File</td><td>Line</td><td>EventID</td></tr>";
	private final String c_defaultEventFinalize = "</table></body></html>";

	/**
	 * Registry identity constants, returned unchanged by the IClassInfo getters.
	 */
	private final String c_logicalUri = "eventformatter";
	private final String c_uri = "caldatro.xbrl.common.eventLogger.htmlEventFormatter";
	private final String c_author = "Jane Doe";
	private final String c_description = "An xml event formatter";
	private final String c_version = "1.0";
	private final boolean c_activate = true;

	private String m_eventInitialize;
	private String m_eventFinalize;
	private String m_eventMemoFormat;
	private String m_eventDebugInfoFormat;

	public HtmlEventFormatter() {
		m_eventInitialize = c_defaultEventInitialize;
		m_eventFinalize = c_defaultEventFinalize;
		m_eventMemoFormat = c_defaultEventMemoFormat;
		m_eventDebugInfoFormat = c_defaultEventDebugInfoFormat;
	}

	public HtmlEventFormatter(String eventInitialize, String eventFinalize, String eventFormat, String eventMemoFormat,
			String eventDebugInfoFormat) {
		m_eventInitialize = eventInitialize;
		m_eventFinalize = eventFinalize;
		m_eventMemoFormat = eventMemoFormat;
		m_eventDebugInfoFormat = eventDebugInfoFormat;
	}

	/**
	 * Returns the date in pattern "E,MMM dd, yyyy", a hyphen, the time in pattern "hh:mm:ss K",
	 * and then text with no separator.
	 */
	public String initializeEvent(String text) {
		StringBuffer retValue = new StringBuffer();

		String currentTime = CommonUtilities.getDateTimeNow("E,MMM dd, yyyy") + "-"
				+ CommonUtilities.getDateTimeNow("hh:mm:ss K");

		retValue = retValue.append(currentTime).append(text);
		return retValue.toString();
	}

	/**
	 * Builds the same timestamp-plus-text string as initializeEvent.
	 */
	public String finalizeEvent(String text) {
		StringBuffer retValue = new StringBuffer();

		String currentTime = CommonUtilities.getDateTimeNow("E,MMM dd, yyyy") + "-"
				+ CommonUtilities.getDateTimeNow("hh:mm:ss K");

		retValue = retValue.append(currentTime).append(text);
		return retValue.toString();
	}

	/**
	 * On null input the error is printed and null is returned instead of a row.
	 */
	public String formatEvent(IDebugInfo e) {
		try {
			String retValue;

			if (e == null)
				throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#NullReference");

			String currentTime = CommonUtilities.getDateTimeNow("E,MMM dd, yyyy") + "-"
					+ CommonUtilities.getDateTimeNow("hh:mm:ss K");

			retValue = MessageFormat.format(m_eventDebugInfoFormat, new Object[] { currentTime, "",
					String.valueOf(e.getDebugMessage()), String.valueOf(eventSeverityToString(e.getEventSeverity())),
					String.valueOf(e.getModule()), String.valueOf(e.getObject()), String.valueOf(e.getMethod()),
					String.valueOf(e.getFile()), String.valueOf(e.getLine()), String.valueOf(e.getEventID()) });

			return retValue;
		} catch (EventLogException ele1) {
			ele1.printStackTrace();
		}

		// Reached only when the null check above has thrown.
		return null;
	}

	/**
	 * Needs the inherited m_resolver and m_formatter to be set; if either is missing, the error is
	 * printed and null is returned.
	 */
	public String formatEvent(IMemo e) {
		try {
			String substString;
			String unsubstString;
			String retValue;

			if (e == null)
				throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#NullReference");

			if (m_resolver == null)
				throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#ResolverNotDefined");

			if (m_formatter == null)
				throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#FormatterNotDefined");

			Object[] particles = e.getParticles();
			unsubstString = m_resolver.getUnsubstitutedLocalizedString(e.getMemoURI(), m_language);
			substString = unsubstString;

			// If substitution throws, the unsubstituted text is kept, and the check below then
			// uses the fallback when particles exist.
			try {
				substString = m_formatter.getSubstitutedString(unsubstString, particles);
			} catch (CoreException ce) {
				ce.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// If there are particles, test if formatting worked
			if (unsubstString.equals(substString) && (particles != null)) {
				StringWriter sw = new StringWriter();

				Utility.displayMemo(e, sw);

				// CDATA keeps the dumped memo text from being read as markup.
				substString = "<![CDATA[" + sw.toString() + "]]>";
			}

			String currentTime = CommonUtilities.getDateTimeNow("E,MMM dd, yyyy") + "-"
					+ CommonUtilities.getDateTimeNow("hh:mm:ss K");

			// The inherited getSeverity supplies the type cell; String.valueOf below writes a null
			// as "null".
			String type = getSeverity(e);

			retValue = MessageFormat.format(m_eventMemoFormat, new Object[] { currentTime, String.valueOf(type),
					String.valueOf(substString) });

			return retValue;
		} catch (EventLogException ele1) {
			ele1.printStackTrace();
		}

		return null;
	}

	public boolean isDebugInfoEvent(String text) {

		// Delegates to the inherited isEvent with the debug-row pattern.
		return isEvent(c_debugInfoEventPattern, text);
	}

	public boolean isMemoEvent(String text) {

		// Delegates to the inherited isEvent with the memo-row pattern.
		return isEvent(c_memoEventPattern, text);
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
		// Values in the map are PropertyInfo objects keyed by property name.
		HashMap hash = new HashMap();
		PropertyInfo prop = new PropertyInfo();

		prop.setName("eventInitialize");
		prop.setValue(m_eventInitialize);
		hash.put(prop.getName(), prop);
		prop = new PropertyInfo();

		prop.setName("eventFinalize");
		prop.setValue(m_eventFinalize);
		hash.put(prop.getName(), prop);
		prop = new PropertyInfo();

		prop.setName("eventMemoFormat");
		prop.setValue(m_eventMemoFormat);
		hash.put(prop.getName(), prop);
		prop = new PropertyInfo();

		prop.setName("eventDebugInfoFormat");
		prop.setValue(m_eventDebugInfoFormat);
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
		// An unknown name yields a PropertyInfo with no name or value set.
		PropertyInfo prop = new PropertyInfo();

		// The key is written as "eventInitialize"; the older spelling "eventIntialize" is accepted
		// too, here and in initializeFromRegistry.
		if (name.equals("eventInitialize") || name.equals("eventIntialize")) {
			prop.setName(name);
			prop.setValue(m_eventInitialize);
		} else if (name.equals("eventFinalize")) {
			prop.setName(name);
			prop.setValue(m_eventFinalize);
		} else if (name.equals("eventMemoFormat")) {
			prop.setName(name);
			prop.setValue(m_eventMemoFormat);
		} else if (name.equals("eventDebugInfoFormat")) {
			prop.setName(name);
			prop.setValue(m_eventDebugInfoFormat);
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
		// Unknown keys are ignored, and a repeated key's last String value wins.
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();

			// Only String values are applied, so an entry holding a PropertyInfo, as
			// getRegistryProperties returns, changes nothing.
			if (!(entry.getValue() instanceof String))
				continue;

			if (((String) entry.getKey()).equals("eventInitialize") || ((String) entry.getKey()).equals("eventIntialize"))
				m_eventInitialize = (String) entry.getValue();
			else if (((String) entry.getKey()).equals("eventFinalize"))
				m_eventFinalize = (String) entry.getValue();
			else if (((String) entry.getKey()).equals("eventMemoFormat"))
				m_eventMemoFormat = (String) entry.getValue();
			else if (((String) entry.getKey()).equals("eventDebugInfoFormat"))
				m_eventDebugInfoFormat = (String) entry.getValue();
		}
	}
	// ***************************************************************************
	// IClassInfo Implementation
	// End
	// ***************************************************************************
}
