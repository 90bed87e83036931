/*
 * Each test starts one of the utility classes' main methods in a fresh child JVM through run,
 * working in the test's temporary folder. The test then checks the printed text or the files left
 * there. run fails the test on a timeout, a nonzero exit or any "Exception" in the output, so each
 * test adds only its own expectations. copyPerson puts the sample person.xml where the mains read
 * it from. Two tests call XMLUtils and Utility directly in this JVM instead.
 */
package caldatro.xbrl.common.utility.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import caldatro.xbrl.common.src.IXbrlDomain;

/**
 * The small programs of common/utility start: each main runs in its own JVM, in a folder that
 * holds the files it reads (person.xml) and receives the files it writes.
 */
public class UtilityMainsTest
{
	/**
	 * A new folder for each test, so every main starts in an empty working directory.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String run(Class main) throws Exception
	{
		// Takes the class path Surefire records when the tests run under it, and falls back to
		// java.class.path otherwise.
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Locale is fixed to English/US so month names in printed dates match the assertions, for
		// example "Oct".
		ProcessBuilder pb = new ProcessBuilder(java, "-Duser.language=en", "-Duser.country=US",
				"-cp", classPath, main.getName());
		// The main runs in the temporary folder, so relative names such as person.xml and 001.html
		// resolve there.
		pb.directory(tmp.getRoot());
		pb.redirectErrorStream(true);
		Process process = pb.start();
		// Closing the child's input means a main that reads standard input sees end of input
		// instead of waiting.
		process.getOutputStream().close();
		InputStream in = process.getInputStream();
		String out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		// The output is passed as the assertion message, so a failure shows what the child
		// printed.
		assertTrue(out, process.waitFor(60, TimeUnit.SECONDS));
		assertEquals(out, 0, process.exitValue());
		assertFalse(out, out.contains("Exception"));
		return out;
	}

	private void copyPerson() throws Exception
	{
		// The sample is a class path resource and is copied into the working directory under the
		// plain name the mains open.
		File person = new File(getClass().getResource("/samples/utility/person.xml").toURI());
		Files.copy(person.toPath(), new File(tmp.getRoot(), "person.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	@Test
	public void commonUtilitiesPrintsTheSampleDate() throws Exception
	{
		String out = run(CommonUtilities.class);
		// The printed date must hold "Oct 14 14:59:00" and end with the year 2005.
		assertTrue(out, out.contains("Oct 14 14:59:00"));
		assertTrue(out, out.trim().endsWith("2005"));
	}

	@Test
	public void resetableIteratorStarts() throws Exception
	{
		// ResetableIterator's main prints nothing but whitespace.
		assertEquals("", run(ResetableIterator.class).trim());
	}

	@Test
	public void innerTextOfTheFirstElementOfPersonXml() throws Exception
	{
		copyPerson();
		String out = run(TestXMLUtilsInnerText.class);
		// Expected lines from the inner-text walk of person.xml: a node list length of 5, and the
		// name and address elements at positions 1 and 3.
		assertTrue(out, out.contains("nl0.length = 5"));
		assertTrue(out, out.contains("1\tname"));
		assertTrue(out, out.contains("3\taddress"));
		assertTrue(out, out.contains("Exploding Now ... name"));
	}

	@Test
	public void domReaderPrintsTheNestedElementsOfPersonXml() throws Exception
	{
		copyPerson();
		String out = run(XMLDOMReader.class);
		assertTrue(out, out.contains("<name>"));
		assertTrue(out, out.contains("Ada Lovelace"));
		assertTrue(out, out.contains("<city>"));
		assertTrue(out, out.contains("London"));
	}

	/** A file that can't be loaded gives null, not the document an earlier call loaded. */
	@Test
	public void loadingAMissingFileAfterPersonXmlGivesNull() throws Exception
	{
		XMLUtils x = new XMLUtils();
		// The first load of an existing file must give a document.
		assertNotNull(x.loadXMLFile(new File(getClass().getResource("/samples/utility/person.xml").toURI()).getPath()));
		// The second load, on the same instance, must give null rather than the earlier document.
		assertNull(x.loadXMLFile(new File(tmp.getRoot(), "missing.xml").getPath()));
	}

	private static IXbrlDomain measure(String value)
	{
		// Every method called on the proxy returns value. The proxy can therefore only be used
		// where the caller invokes methods returning String or Object.
		return (IXbrlDomain) Proxy.newProxyInstance(IXbrlDomain.class.getClassLoader(), new Class[] { IXbrlDomain.class }, (p, m, a) -> value);
	}

	/** Two plain iterators of one measure each, USD and EUR, are not equal units. */
	@Test
	public void plainIteratorsOfDifferentMeasuresCompareUnequal() throws Exception
	{
		// One USD measure against one EUR measure must compare as unequal.
		assertFalse(Utility.compareValuedDomainObjectEnumerators(Arrays.asList(measure("iso4217:USD")).iterator(),
				Arrays.asList(measure("iso4217:EUR")).iterator()));
	}

	@Test
	public void traceListenerWritesItsHtmlLogs() throws Exception
	{
		// The output is not checked here; the main must leave 001.html and 002.html in the working
		// directory, with the DEBUG text in the first and the INFO text in the second.
		run(TextWriterTraceListener.class);
		String first = new String(Files.readAllBytes(new File(tmp.getRoot(), "001.html").toPath()), StandardCharsets.UTF_8);
		String second = new String(Files.readAllBytes(new File(tmp.getRoot(), "002.html").toPath()), StandardCharsets.UTF_8);
		assertTrue(first, first.contains("Here is some DEBUG"));
		assertTrue(second, second.contains("Here is some INFO"));
	}
}
