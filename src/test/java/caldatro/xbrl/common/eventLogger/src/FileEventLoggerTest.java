/*
 * Logs two memos through file loggers with XML, delimited and HTML formatters, and through a
 * string logger, then checks that each output has one entry per memo carrying its file name
 * parameter. File cases go through writeLog, which calls setFormatter, open, logEvent and close in
 * that order and reads the file back. Formatter settings are given by passing a map's entries to
 * initializeFromRegistry before logging.
 */
package caldatro.xbrl.common.eventLogger.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightInfoMemo;
import caldatro.xbrl.common.memo.src.IMemo;

/**
 * A log written by FileEventLogger, set up as Driver and Initialize do (formatter, open, one
 * logEvent per memo, close), holds the memos logged.
 */
public class FileEventLoggerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Both memos share one memo URI and differ only in severity and in their file name parameter,
	 * so each can be found in the output by that name.
	 */
	private static final IMemo[] MEMOS = {
		new FlyweightInfoMemo("memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidInputPath", new Object[] { "first-particle.xml" }),
		new FlyweightErrorMemo("memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidInputPath", new Object[] { "second-particle.xml" })
	};

	/**
	 * The log is created in the rule's temporary folder, so each test starts in a fresh directory,
	 * and it is read as UTF-8 only after close.
	 */
	private String writeLog(IEventFormatter formatter, String name) throws Exception
	{
		File log = new File(tmp.getRoot(), name);
		IEventLogger eventLogger = new FileEventLogger();
		eventLogger.setFormatter(formatter);
		eventLogger.open(log.getPath(), false);
		for (int i = 0; i < MEMOS.length; i++)
			eventLogger.logEvent(MEMOS[i]);
		eventLogger.close();
		return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void xmlLogHoldsOneMessagePerMemo() throws Exception
	{
		String text = writeLog(new XmlEventFormatter(), "XbrlProcessorLog.xml");
		assertTrue(text, text.startsWith("<?xml"));
		Document log = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new File(tmp.getRoot(), "XbrlProcessorLog.xml"));
		assertEquals(MEMOS.length, log.getElementsByTagName("message").getLength());
		assertTrue(text, text.contains("first-particle.xml"));
		assertTrue(text, text.contains("second-particle.xml"));
	}

	@Test
	public void delimitedLogUsesTheDelimiterFromTheRegistry() throws Exception
	{
		DFEventFormatter formatter = new DFEventFormatter();
		HashMap properties = new HashMap();
		properties.put("delimiter", "|");
		formatter.initializeFromRegistry(properties.entrySet().iterator());

		String text = writeLog(formatter, "XbrlProcessorLog.txt");
		// The pipe must come before the file name on the same line, since [^\n]* cannot cross a
		// line break, which shows the delimiter set through the registry was used.
		assertTrue(text, text.matches("(?s).*\\|[^\\n]*first-particle\\.xml.*"));
		assertTrue(text, text.matches("(?s).*\\|[^\\n]*second-particle\\.xml.*"));
	}

	@Test
	public void stringLogGivesOneEventPerMemo() throws Exception
	{
		IEventLogger eventLogger = new StringEventLogger();
		eventLogger.setFormatter(new XmlEventFormatter());
		// No path is given here; after close, getEvents returns one string per memo, each a whole
		// message element.
		eventLogger.open(null, false);
		for (int i = 0; i < MEMOS.length; i++)
			eventLogger.logEvent(MEMOS[i]);
		eventLogger.close();
		String[] events = eventLogger.getEvents();
		assertEquals(MEMOS.length, events.length);
		assertTrue(events[0], events[0].startsWith("<message ") && events[0].contains("first-particle.xml"));
		assertTrue(events[1], events[1].contains("second-particle.xml") && events[1].endsWith("</message>"));
	}

	@Test
	public void delimitedTimestampCarriesTheAmPmMarker() throws Exception
	{
		// The expected marker is the default locale's am/pm symbol at test time, and the event
		// must end with hh:mm:ss, that marker, a comma and the text.
		String marker = new SimpleDateFormat("a").format(new Date());
		String event = new DFEventFormatter().initializeEvent("Initialized");
		assertTrue(event, event.matches(".*\\d\\d:\\d\\d:\\d\\d " + Pattern.quote(marker) + ",Initialized"));
	}

	@Test
	public void htmlLogHoldsTheMemosInItsConfiguredFormat() throws Exception
	{
		HtmlEventFormatter formatter = new HtmlEventFormatter();
		HashMap properties = new HashMap();
		properties.put("eventInitialize", "<html><body><table>");
		properties.put("eventMemoFormat", "<tr class=\"memo\"><td>{0}</td><td>{1}</td><td>{2}</td></tr>");
		formatter.initializeFromRegistry(properties.entrySet().iterator());
		assertEquals("<html><body><table>", formatter.getRegistryProperty("eventInitialize").getValue());

		String text = writeLog(formatter, "XbrlProcessorLog.html");
		// A limit of -1 keeps trailing empty pieces, so two row prefixes give three pieces, and
		// three minus one is two.
		assertEquals(MEMOS.length, text.split("<tr class=\"memo\">", -1).length - 1);
		assertTrue(text, text.contains("first-particle.xml"));
		assertTrue(text, text.contains("second-particle.xml"));
		// The word Error sits in a cell followed by another cell, and no {2} placeholder is left
		// unfilled.
		assertTrue(text, text.contains("<td>Error</td><td>"));
		assertFalse(text, text.contains("{2}"));
	}
}
