/*
 * Each test builds command-line arguments and starts XbrlTransform in a child JVM through run,
 * which waits for the process and returns its merged console text. transform adds the sample
 * instance as input and facts.xml as output, then requires the success message. transformWith
 * writes a probe stylesheet and passes it through transform, so every probe also checks that the
 * transform succeeded. assertFacts compares an output with the expected listing as XML rather than
 * as text. The performance-log test alone calls FileSave directly in this JVM.
 */
package caldatro.xbrl.tools.xbrlTransform.src;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xmlunit.builder.DiffBuilder;
import org.xmlunit.builder.Input;
import org.xmlunit.diff.Diff;

import com.sun.net.httpserver.HttpServer;

/**
 * Runs XbrlTransform from its main, in a child JVM with the test class path, on the sample
 * instance: a stylesheet and an XQuery that list the facts (partly through the xf and ubm
 * extension functions), each fact's concept (ubmfi:concept), a parameter and an output property, and a
 * missing input file; and small stylesheets on how its nodes behave (position, the document node,
 * generate-id) and on ubmfi:item-facts with a wildcard.
 */
public class XbrlTransformTest
{
	/**
	 * A fresh folder for each test; it is the child's working directory and holds every input and
	 * output file the test writes.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String resource(String name) throws Exception
	{
		// new File(URI) accepts only file: URIs, so these resources must be on the file system,
		// not inside a jar.
		return new File(XbrlTransformTest.class.getResource(name).toURI()).getPath();
	}

	/** Runs the tool in the temporary folder (where it writes XbrlTransform.xml); returns its console output. */
	private String run(String... args) throws Exception
	{
		// Uses the test JVM's own java executable; the surefire class path is preferred when set
		// so the child sees test resources and dependencies too.
		List<String> command = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java", "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
				XbrlTransform.class.getName()));
		command.addAll(Arrays.asList(args));
		// Standard error is merged so that a single read captures stack traces along with the
		// normal messages.
		Process process = new ProcessBuilder(command).directory(folder.getRoot()).redirectErrorStream(true).start();
		InputStream in = process.getInputStream();
		// Draining output before waitFor keeps the child from blocking on a full pipe; the exit
		// code is ignored and callers judge by the text.
		String console = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		return console;
	}

	/** Transforms the sample instance with the transform file or address; returns the output file. */
	private File transform(String transformUri, String... more) throws Exception
	{
		// Every call writes the same facts.xml, so a later call in one test overwrites the earlier
		// output.
		File output = new File(folder.getRoot(), "facts.xml");
		List<String> args = new ArrayList<String>(Arrays.asList("-i:" + resource("/samples/sample-instance.xml"),
				"-o:" + output.getPath(), "-t:" + transformUri));
		// Extra arguments such as "title=Facts" follow the three options unchanged.
		args.addAll(Arrays.asList(more));
		String console = run(args.toArray(new String[0]));
		assertTrue(console, console.contains("Successfully transformed"));
		return output;
	}

	/** Transforms the sample instance with a stylesheet whose template for "/" holds body; returns the output. */
	private String transformWith(String body) throws Exception
	{
		File xsl = new File(folder.getRoot(), "probe.xsl");
		// exclude-result-prefixes keeps xmlns:ubmfi off literal result elements, so probes can
		// match text such as <r parent="true"/> exactly.
		Files.write(xsl.toPath(), ("<xsl:stylesheet version=\"2.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"\n"
				+ "    xmlns:ubmfi=\"http://www.caldatro.com/2005/function/instance\" exclude-result-prefixes=\"ubmfi\">\n"
				+ "  <xsl:template match=\"/\">" + body + "</xsl:template>\n</xsl:stylesheet>\n").getBytes(StandardCharsets.UTF_8));
		return new String(Files.readAllBytes(transform(xsl.getPath()).toPath()), StandardCharsets.UTF_8);
	}

	private static void assertFacts(File output) throws Exception
	{
		// Whitespace and comments are ignored, so indentation or remarks in the output don't fail
		// the comparison.
		Diff diff = DiffBuilder.compare(Input.fromFile(resource("/transform/facts-expected.xml")))
				.withTest(Input.fromFile(output)).ignoreWhitespace().ignoreComments().build();
		assertFalse(diff.toString() + "\n" + new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8), diff.hasDifferences());
	}

	@Test
	public void stylesheetListsFacts() throws Exception
	{
		assertFacts(transform(resource("/transform/facts.xsl")));
	}

	@Test
	public void xqueryListsFacts() throws Exception
	{
		assertFacts(transform(resource("/transform/facts.xq"), "title=Facts"));
	}

	@Test
	public void xqueryFromAWebAddressListsFacts() throws Exception
	{
		byte[] query = Files.readAllBytes(new File(resource("/transform/facts.xq")).toPath());
		// Port 0 lets the system pick a free port, read back below; the server binds to loopback
		// only.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/facts.xq", exchange -> {
			exchange.sendResponseHeaders(200, query.length);
			exchange.getResponseBody().write(query);
			exchange.close();
		});
		server.start();
		try
		{
			assertFacts(transform("http://127.0.0.1:" + server.getAddress().getPort() + "/facts.xq", "title=Facts"));
		}
		finally
		{
			// Stopping in finally frees the port even when the assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void stylesheetGetsConceptOfEachFact() throws Exception
	{
		String text = new String(Files.readAllBytes(transform(resource("/transform/concepts.xsl")).toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("<fact name=\"ex:Cash\" concept=\"ex_Cash\"/>"));
		assertTrue(text, text.contains("<fact name=\"ex:ContactInfo\" concept=\"ex_ContactInfo\"/>"));
	}

	@Test
	public void parameterAndOutputPropertyReachTheOutput() throws Exception
	{
		for (String transformFile : new String[] {"facts.xsl", "facts.xq"}) {
			// One comma-separated argument sets both the parameter title and, through the leading
			// "!", the output property encoding.
			File output = transform(resource("/transform/" + transformFile), "title=Quarterly,!encoding=ISO-8859-1");
			// Decoded as ISO-8859-1 to match the requested output encoding.
			String text = new String(Files.readAllBytes(output.toPath()), StandardCharsets.ISO_8859_1);
			assertTrue(transformFile + ": " + text, text.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"));
			assertTrue(transformFile + ": " + text, text.contains("title=\"Quarterly\""));
		}
	}

	@Test
	public void positionCountsEachChildOnce() throws Exception
	{
		// The outer loop visits the document's children, that is the root element; the inner loop
		// visits its children, and only the first four positions are printed, so a child counted
		// twice would break the 1,2,3,4 sequence.
		String text = transformWith("<r><xsl:for-each select=\"*\"><xsl:for-each select=\"*\"><xsl:if test=\"position() le 4\">"
				+ "<xsl:value-of select=\"position()\"/>,</xsl:if></xsl:for-each></xsl:for-each></r>");
		assertTrue(text, text.contains("<r>1,2,3,4,</r>"));
	}

	@Test
	public void parentOfTheRootElementIsTheDocument() throws Exception
	{
		String text = transformWith("<r parent=\"{*/.. is /}\"/>");
		assertTrue(text, text.contains("<r parent=\"true\"/>"));
	}

	@Test
	public void generateIdTellsDocumentsApart() throws Exception
	{
		// The instance's document node, reached directly and through a fact, and the document of that fact's concept (sample.xsd).
		String text = transformWith("<r><xsl:value-of select=\"generate-id(/), generate-id(root(ubmfi:facts()[1])),"
				+ " generate-id(root(ubmfi:concept(ubmfi:facts()[1])))\"/></r>");
		// (?s) lets . span newlines; value-of joins the three ids with single spaces, so splitting
		// yields exactly three.
		String[] ids = text.replaceAll("(?s).*<r>(.*)</r>.*", "$1").split(" ");
		assertTrue(text, ids.length == 3 && ids[0].equals(ids[1]) && !ids[0].equals(ids[2]));
	}

	@Test
	public void itemFactsTakeAnyContextOrUnit() throws Exception
	{
		// '*' stands for any context in the first call and for any unit in the second.
		String text = transformWith("<r any-context=\"{for $f in ubmfi:item-facts(ubmfi:instance(), '*', 'USD') return ubmfi:concept-name($f)}\"\n"
				+ "   any-unit=\"{for $f in ubmfi:item-facts(ubmfi:instance(), 'c-dur', '*') return ubmfi:concept-name($f)}\"/>");
		assertTrue(text, text.contains("<r any-context=\"Cash Receivables Assets Revenue\" any-unit=\"EarningsPerShare PayoutRatio Name Address\"/>"));
	}

	@Test
	public void missingInputFails() throws Exception
	{
		// Never created, so the input is always missing.
		File missing = new File(folder.getRoot(), "missing.xml");
		String console = run("-i:" + missing.getPath(), "-o:" + new File(folder.getRoot(), "out.xml").getPath(),
				"-t:" + resource("/transform/facts.xsl"));
		assertTrue(console, console.contains("Invalid input source: -i:" + missing.getPath()));
		assertFalse(console, console.contains("Successfully transformed"));
	}

	@Test
	public void performanceLogKeepsARecordForEachRunWithItsValuesAndMetrics() throws Exception
	{
		File log = new File(folder.getRoot(), "perf.xml");
		// A TreeMap iterates by key, so metric order is fixed.
		Map<String, String> metrics = new TreeMap<String, String>();
		metrics.put("facts", "3~12.6~instanceFacts~1~9");
		// Both calls write to the same log; the second, with null metrics, must add a record
		// rather than replace the first. A load time of 2500 appears as 2.5, and the third "~"
		// field of the metric value becomes its name attribute.
		new FileSave().initialize(log.getPath(), "first.xml", 2500, 1500, 0, 0, 0, 0, 0, 0, 0, 0, metrics.entrySet().iterator(), null);
		new FileSave().initialize(log.getPath(), "second.xml", 2500, 1500, 0, 0, 0, 0, 0, 0, 0, 0, null, null);
		String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("name=\"instanceFacts\""));
		assertTrue(text, text.contains("<FileName>first.xml</FileName>") && text.contains("<LoadTime>2.5</LoadTime>"));
		assertTrue(text, text.contains("<FileName>second.xml</FileName>"));
	}
}
