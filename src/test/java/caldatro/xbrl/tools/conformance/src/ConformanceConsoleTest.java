package caldatro.xbrl.tools.conformance.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The conformance console end to end over the small suite in src/test/resources/conformance (index.xml):
 * XBRL 2.1 variations (valid and invalid), a dimensions variation with its expected error, XSL
 * variations with different parameters compared with their expected outputs (and one in a folder of any
 * name), multi-threaded variations (one whose runs fail) and an editing variation (a DTS path console
 * script). The suite is copied to a temporary folder first, because the test cases
 * write their output (out/ folders, the editing script run) beside their files. ConformanceConsole
 * ends with System.exit, so it runs in a child JVM started in the temporary folder.
 */
public class ConformanceConsoleTest
{
	private static final String UBM = "http://www.caldatro.com/XBRL/2.1/conformance/2003-10-24";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static class Run
	{
		String console;
		int exit;
	}

	/** Runs ConformanceConsole.main with the arguments in a child JVM. */
	private Run run(String... args) throws Exception
	{
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		command.add("-cp");
		command.add(System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")));
		command.add(ConformanceConsole.class.getName());
		for (String arg : args)
			command.add(arg);
		Process process = new ProcessBuilder(command).directory(folder.getRoot()).redirectErrorStream(true).start();
		Run run = new Run();
		run.console = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		run.exit = process.waitFor();
		System.out.println(run.console);
		return run;
	}

	/** Copies the suite of the test resources into the temporary folder. */
	private File copySuite() throws Exception
	{
		Path source = new File(ConformanceConsoleTest.class.getResource("/conformance/index.xml").toURI()).getParentFile().toPath();
		Path target = folder.newFolder("suite").toPath();
		try (Stream<Path> paths = Files.walk(source))
		{
			for (Path path : (Iterable<Path>) paths::iterator)
			{
				Path copy = target.resolve(source.relativize(path).toString());
				if (Files.isDirectory(path))
					Files.createDirectories(copy);
				else
					Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		return target.toFile();
	}

	private static int count(String text, String part)
	{
		int count = 0;
		for (int i = text.indexOf(part); i != -1; i = text.indexOf(part, i + 1))
			count++;
		return count;
	}

	@Test
	public void suiteRunWritesEachVariationWithItsExpectedOutcome() throws Exception
	{
		File suite = copySuite();
		File results = new File(folder.getRoot(), "results.xml");
		Run run = run("-i:" + new File(suite, "index.xml").getPath(), "-o:" + results.getPath(), "-b:" + suite.getPath(), "-v");
		assertEquals(run.console, 0, run.exit);

		// the result lines of the console
		assertTrue(run.console, run.console.contains("Path:\t" + new File(suite, "index.xml").getPath()));
		assertTrue(run.console, run.console.contains("Type: XBRL 2.1 Test Case"));
		assertTrue(run.console, run.console.contains("Type: XBRL 1.0 Dimensions Test Case"));
		// the XSL case in transforms/ is told by its resolverHint alone
		assertEquals(run.console, 3, count(run.console, "Type: XSL Test Case"));
		assertTrue(run.console, run.console.contains("Type: Multithreaded Test Case"));
		assertTrue(run.console, run.console.contains("Type: Editing Test Case"));
		assertTrue(run.console, run.console.contains("Result: success (V-03)"));
		assertEquals(run.console, 8, count(run.console, "Result: success ("));
		// MT V-02 and its two runs, which expect the valid instance to be invalid
		assertEquals(run.console, 3, count(run.console, "Result: failure"));
		assertTrue(run.console, run.console.contains("Successfully matched script output against expected output"));
		assertTrue(run.console, run.console.contains("Shutting down..."));

		// the results file: the index with an output per variation
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().parse(results);
		NodeList variations = document.getElementsByTagNameNS(UBM, "variation");
		List<String> outcomes = new ArrayList<String>();
		for (int i = 0; i < variations.getLength(); i++)
		{
			Element variation = (Element) variations.item(i);
			// the multi-threaded test case reports its runs as variations nested in its own
			if (!variation.getParentNode().getLocalName().equals("testcase"))
				continue;
			Element output = null;
			NodeList children = variation.getChildNodes();
			for (int j = 0; j < children.getLength(); j++)
				if ("output".equals(children.item(j).getLocalName()))
					output = (Element) children.item(j);
			String name = ((Element) variation.getParentNode()).getAttribute("href") + "#" + variation.getAttribute("name");
			assertTrue(name, output != null);
			outcomes.add(name + "=" + output.getAttribute("outcome"));
		}
		assertEquals("[xbrl21/xbrl21-testcase.xml#V-01=success, xbrl21/xbrl21-testcase.xml#V-02=success, "
				+ "xbrl21/xbrl21-testcase.xml#V-03=success, conformance-dimensions/dim-testcase.xml#V-01=success, "
				+ "XSLConformanceSuite/Sample/xsl-testcase.xml#V-01=success, XSLConformanceSuite/Sample/xsl-testcase.xml#V-02=success, "
				// its expected output is looked up below a folder named XSLConformanceSuite
				+ "transforms/xsl-testcase.xml#V-01=undetermined, "
				+ "MTConformanceSuite/mt-testcase.xml#V-01=success, MTConformanceSuite/mt-testcase.xml#V-02=failure, "
				+ "EditingConformanceSuite/Sample/editing-testcase.xml#V-01=success]", outcomes.toString());

		// the invalid variations carry the memos they were expected to raise
		String text = new String(Files.readAllBytes(results.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("uri=\"http://xbrl.org/2005/xbrldie/errors#RepeatedDimensionInInstanceError\""));
		// once in xbrl21 V-03, once per run of it in MT V-01
		assertEquals(text, 3, count(text, "uri=\"memo://caldatro.com/Validation/Instance#EndDateMustBeLaterThanStartDate\""));
		// transforms V-01 ends in an exception, which is written with its message
		assertTrue(text, text.contains("uri=\"memo://caldatro.com/Xbrl#SystemException\""));

		// the transform output and the edited instance
		String facts = new String(Files.readAllBytes(new File(suite, "XSLConformanceSuite/Sample/out/facts.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(facts, facts.contains("<fact name=\"Revenue\" context=\"c-dur\">400</fact>"));
		Element mt = factory.newDocumentBuilder().parse(new File(suite, "MTConformanceSuite/out/V-02.xml")).getDocumentElement();
		assertEquals("variation " + UBM, mt.getTagName() + " " + mt.getAttribute("xmlns:ubm"));
		String edited = new String(Files.readAllBytes(new File(suite, "EditingConformanceSuite/Sample/out/edited-instance.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(edited, edited.contains("xmlns:extra=\"http://example.com/extra\""));
	}

	/** Runs an index of one test case with one variation, written into the suite folder; returns the text of its results file. */
	private String runOne(File suite, String href, String resolverHint, String variation) throws Exception
	{
		File index = new File(suite, "one-index.xml");
		Files.write(index.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<ubm:testcases xmlns:ubm=\"" + UBM + "\" name=\"One test case\">\n"
				+ "  <ubm:testcase href=\"" + href + "\" resolverHint=\"" + resolverHint + "\">\n"
				+ "    <ubm:variation expected=\"valid\" name=\"" + variation + "\"/>\n"
				+ "  </ubm:testcase>\n"
				+ "</ubm:testcases>\n").getBytes(StandardCharsets.UTF_8));
		File results = new File(folder.getRoot(), "results.xml");
		Run run = run("-i:" + index.getPath(), "-o:" + results.getPath(), "-b:" + suite.getPath());
		assertEquals(run.console, 0, run.exit);
		return new String(Files.readAllBytes(results.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void dimensionsVariationExpectingAWarningAndAnInconsistencyThatAreRaisedSucceeds() throws Exception
	{
		File suite = copySuite();
		// dim-repeated.xml raises these two memos and no other
		Files.write(new File(suite, "conformance-dimensions/dim-warning.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<conf:testcase xmlns:conf=\"http://xbrl.org/2005/conformance\" xmlns:xbrldie=\"http://xbrl.org/2005/xbrldie/errors\" name=\"Warnings\">\n"
				+ "  <conf:variation id=\"W-01\" name=\"W-01\">\n"
				+ "    <conf:description>No error expected: a warning and an inconsistency.</conf:description>\n"
				+ "    <conf:data><conf:instance readMeFirst=\"true\">dim-repeated.xml</conf:instance></conf:data>\n"
				+ "    <conf:result><conf:warning>xbrldie:RepeatedDimensionInInstanceError</conf:warning>"
				+ "<conf:inconsistency>xbrldie:PrimaryItemDimensionallyInvalidError</conf:inconsistency></conf:result>\n"
				+ "  </conf:variation>\n"
				+ "</conf:testcase>\n").getBytes(StandardCharsets.UTF_8));
		String text = runOne(suite, "conformance-dimensions/dim-warning.xml", "dimension", "W-01");
		assertTrue(text, text.contains("uri=\"http://xbrl.org/2005/xbrldie/errors#PrimaryItemDimensionallyInvalidError\""));
		assertTrue(text, text.contains("outcome=\"success\""));
	}

	@Test
	public void xqueryVariationIsRunAndComparedWithItsExpectedOutput() throws Exception
	{
		File suite = copySuite();
		// the XQuery lists the facts as facts.xsl does, so V-01's expected output facts.xml fits
		Files.write(new File(suite, "XSLConformanceSuite/Sample/facts.xq").toPath(), ("declare namespace xbrli = \"http://www.xbrl.org/2003/instance\";\n"
				+ "declare variable $title external;\n"
				+ "<facts title=\"{$title}\">{ for $f in /xbrli:xbrl/*[@contextRef] "
				+ "return <fact name=\"{local-name($f)}\" context=\"{$f/@contextRef}\">{string($f)}</fact> }</facts>\n").getBytes(StandardCharsets.UTF_8));
		Files.write(new File(suite, "XSLConformanceSuite/Sample/xq-testcase.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<testcase name=\"XQuery\">\n"
				+ "  <variation id=\"Q-01\" name=\"Q-01\">\n"
				+ "    <description>The facts listed by an XQuery.</description>\n"
				+ "    <data><instance readMeFirst=\"true\">valid-instance.xml</instance><xsl>facts.xq</xsl>"
				+ "<inputparameter name=\"title\">Sample facts</inputparameter>"
				+ "<actualoutput>xq-facts.xml</actualoutput><expectedoutput>facts.xml</expectedoutput></data>\n"
				+ "    <result expected=\"valid\"/>\n"
				+ "  </variation>\n"
				+ "</testcase>\n").getBytes(StandardCharsets.UTF_8));
		String text = runOne(suite, "XSLConformanceSuite/Sample/xq-testcase.xml", "xsl", "Q-01");
		assertTrue(text, text.contains("outcome=\"success\""));
		String facts = new String(Files.readAllBytes(new File(suite, "XSLConformanceSuite/Sample/out/xq-facts.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(facts, facts.contains("<fact name=\"Revenue\" context=\"c-dur\">400</fact>"));
	}

	@Test
	public void indexWithAStylesheetInstructionIsRunToTheEnd() throws Exception
	{
		File index = folder.newFile("styled-index.xml");
		Files.write(index.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<?xml-stylesheet type=\"text/xsl\" href=\"testcases.xsl\"?>\n"
				+ "<ubm:testcases xmlns:ubm=\"" + UBM + "\" name=\"Styled suite\"/>\n").getBytes(StandardCharsets.UTF_8));
		File results = new File(folder.getRoot(), "styled-results.xml");
		Run run = run("-i:" + index.getPath(), "-o:" + results.getPath(), "-b:" + folder.getRoot().getPath());
		assertEquals(run.console, 0, run.exit);
		assertTrue(run.console, run.console.contains("Shutting down..."));
		// the instruction ahead of the root is copied to the results file
		String text = new String(Files.readAllBytes(results.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("<?xml-stylesheet type=\"text/xsl\" href=\"testcases.xsl\"?>"));
	}

	@Test
	public void missingInputPrintsHelp() throws Exception
	{
		Run run = run();
		assertEquals(run.console, 0, run.exit);
		assertTrue(run.console, run.console.contains("Command line options:"));
		assertTrue(run.console, run.console.contains("-i:<uri>   Input file"));

		run = run("-?");
		assertEquals(run.console, 0, run.exit);
		assertTrue(run.console, run.console.contains("Command line options:"));

		// options without -i, and an index file that is not there
		run = run("-v");
		assertEquals(run.console, 0, run.exit);
		assertTrue(run.console, run.console.contains("Command line options:"));
		run = run("-i:missing.xml");
		assertEquals(run.console, 0, run.exit);
		assertTrue(run.console, run.console.contains("missing.xml (No such file or directory)"));
		assertTrue(run.console, run.console.contains("Command line options:"));
	}
}
