package caldatro.xbrl.tools.xbrlProcessor.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command-line validator (Driver) end to end: the valid sample instance, instances that break a
 * calculation, a context reference, a period, a dimension rule and an XML Schema rule (under
 * samples/validation), FRTA on a taxonomy that breaks FRTA 2.1.1, and the help output. Each run goes
 * through Driver.main with System.out captured; the -o event log is checked as well. An unknown option
 * makes Driver call System.exit(-1), so that case runs in a child JVM.
 */
public class DriverTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private PrintStream m_savedOut;
	private String m_savedHome;

	@Before
	public void setUp()
	{
		m_savedOut = System.out;
		// Driver writes its start-up log to ${user.home}; keep it in the temporary folder.
		m_savedHome = System.getProperty("user.home");
		System.setProperty("user.home", folder.getRoot().getPath());
	}

	@After
	public void tearDown()
	{
		System.setOut(m_savedOut);
		System.setProperty("user.home", m_savedHome);
	}

	private static String sample(String name) throws Exception
	{
		return new File(DriverTest.class.getResource("/samples/" + name).toURI()).getPath();
	}

	/** Starts Driver in a child JVM, with user.home and the working folder in the temporary folder. */
	private Process startInChildJvm(String... args) throws Exception
	{
		List<String> command = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Duser.home=" + folder.getRoot().getPath(), "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), Driver.class.getName()));
		command.addAll(Arrays.asList(args));
		return new ProcessBuilder(command).directory(folder.getRoot()).redirectErrorStream(true).start();
	}

	/** Runs Driver.main and returns what it printed. */
	private String run(String... args) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try
		{
			Driver.main(args);
		}
		finally
		{
			System.setOut(m_savedOut);
		}
		String console = new String(out.toByteArray(), StandardCharsets.UTF_8);
		m_savedOut.println(console);
		return console;
	}

	private static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void validSampleInstanceValidates() throws Exception
	{
		File log = new File(folder.getRoot(), "valid.log");
		String path = sample("sample-instance.xml");
		String console = run("-i:" + path, "-o:" + log.getPath(), "-f:off");
		assertTrue(console, console.contains("Initializing...done"));
		assertTrue(console, console.contains("Loading...done"));
		assertTrue(console, console.contains("Validating...done"));
		assertFalse(console, console.contains("Validation error messages"));
		assertTrue(console, console.contains("Successfully validated " + path + "."));
		String text = read(log);
		assertTrue(text, text.contains("type=\"Info\">Successfully validated"));
		assertTrue(text, text.contains(path));
	}

	/**
	 * A taxonomy whose imported schemas import each other validates: the grammar search ends. It runs
	 * in a child JVM, as a first run does, where no earlier run has left grammars on the shared nodes.
	 */
	@Test
	public void circularImportsValidate() throws Exception
	{
		String path = sample("validation/circular-import.xml");
		Process process = startInChildJvm("-i:" + path, "-o:" + new File(folder.getRoot(), "circular.log").getPath(), "-f:off");
		String console = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		assertTrue(console, console.contains("Successfully validated " + path + "."));
	}

	/** A domain member whose arc says usable="false" leaves its later siblings usable (validation/usable-def.xml). */
	@Test
	public void membersBesideAnUnusableMemberValidate() throws Exception
	{
		String path = sample("validation/usable-member.xml");
		String console = run("-i:" + path, "-o:" + new File(folder.getRoot(), "usable.log").getPath(), "-f:off");
		assertFalse(console, console.contains("PrimaryItemDimensionallyInvalidError"));
		assertTrue(console, console.contains("Successfully validated " + path + "."));
	}

	/** Each document breaks one rule; with FRTA off its message is on the console and in the log. */
	@Test
	public void brokenRulesAreReported() throws Exception
	{
		String[][] cases = {
			{ "validation/invalid-calculation.xml",
				"Calculation inconsistency in role http://example.com/role/Calculation: fact http://example.com/calc#Total" },
			{ "validation/invalid-context-ref.xml",
				"The contextRef of fact http://example.com/sample#Receivables does not refer to a context." },
			{ "validation/invalid-period.xml",
				"The end date 2023-01-01 of context c-back is not later than its start date 2023-12-31" },
			{ "validation/invalid-dimension.xml", "xbrldie:RepeatedDimensionInInstanceError" },
			{ "validation/typed-as-explicit.xml", "xbrldie:ExplicitMemberNotExplicitDimensionError" },
			{ "validation/relative-arcrole.xsd", "The arcroleURI of arcrole type arcrole/relative is not an absolute URI." },
			{ "validation/standard-role.xsd", "Role type http://www.xbrl.org/2003/role/label redefines a standard XBRL role." },
			{ "validation/standard-role.xsd", "Arcrole type http://www.xbrl.org/2003/arcrole/parent-child redefines a standard XBRL arcrole." },
			{ "validation/missing-dimension.xml", "xbrldie:PrimaryItemDimensionallyInvalidError: fact http://example.com/sample#Revenue" },
			{ "validation/invalid-xml.xml", "'one hundred' is not a valid value for 'decimal'" } };
		for (String[] c : cases)
		{
			File log = new File(folder.getRoot(), new File(c[0]).getName() + ".log");
			String console = run("-i:" + sample(c[0]), "-o:" + log.getPath(), "-f:off");
			assertTrue(console, console.contains("Validation error messages"));
			assertTrue(console, console.contains(c[1]));
			assertFalse(console, console.contains("Successfully validated"));
			String text = read(log);
			assertTrue(text, text.contains(c[1]));
		}
	}

	/** An item with element content is reported though its schema is not the first of the DTS (validation/complex-item.xsd). */
	@Test
	public void itemWithComplexContentIsReported() throws Exception
	{
		String console = run("-i:" + sample("validation/complex-item.xml"), "-o:" + new File(folder.getRoot(), "complex.log").getPath(), "-f:off");
		assertTrue(console, console.contains("Item concept http://example.com/complex#Address; id='ex_Address' has a complex type without simple content."));
	}

	@Test
	public void frtaOnAddsFrtaMemos() throws Exception
	{
		String frtaMessage = "FRTA 2.1.1: the id of concept http://example.com/frta#Cash";
		File off = new File(folder.getRoot(), "frta-off.log");
		String console = run("-i:" + sample("validation/frta.xsd"), "-o:" + off.getPath(), "-f:off");
		assertFalse(console, console.contains(frtaMessage));

		File on = new File(folder.getRoot(), "frta-on.log");
		console = run("-i:" + sample("validation/frta.xsd"), "-o:" + on.getPath(), "-f:on");
		assertTrue(console, console.contains("Warning : " + frtaMessage));
		assertTrue(read(on), read(on).contains(frtaMessage));
		// two labels of one concept and language without xlink:role are reported, not a system exception
		console = run("-i:" + sample("validation/duplicate-label.xsd"), "-o:" + on.getPath(), "-f:on");
		assertTrue(console, console.contains("FRTA 2.1.11"));
		assertFalse(console, console.contains("System exception"));
		// leave FRTA off for the other runs in this JVM
		run("-i:" + sample("validation/frta.xsd"), "-o:" + off.getPath(), "-f:off");
	}

	/** A linkbase entry point's presentation of a tuple is checked against the content model of the schema it references. */
	@Test
	public void frtaChecksTheTuplePresentationOfALinkbaseEntryPoint() throws Exception
	{
		String xsd = sample("sample.xsd");
		File linkbase = folder.newFile("tuple-pre.xml");
		Files.write(linkbase.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<link:linkbase xmlns:link=\"http://www.xbrl.org/2003/linkbase\" xmlns:xlink=\"http://www.w3.org/1999/xlink\">\n"
				+ "  <link:presentationLink xlink:type=\"extended\" xlink:role=\"http://www.xbrl.org/2003/role/link\">\n"
				+ "    <link:loc xlink:type=\"locator\" xlink:href=\"" + xsd + "#ex_ContactInfo\" xlink:label=\"ContactInfo\"/>\n"
				+ "    <link:loc xlink:type=\"locator\" xlink:href=\"" + xsd + "#ex_Cash\" xlink:label=\"Cash\"/>\n"
				+ "    <link:presentationArc xlink:type=\"arc\" xlink:arcrole=\"http://www.xbrl.org/2003/arcrole/parent-child\" xlink:from=\"ContactInfo\" xlink:to=\"Cash\"/>\n"
				+ "  </link:presentationLink>\n</link:linkbase>\n").getBytes(StandardCharsets.UTF_8));
		Process process = startInChildJvm("-i:" + linkbase.getPath(), "-o:" + new File(folder.getRoot(), "tuple.log").getPath(), "-f:on");
		String console = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		assertTrue(console, console.contains("FRTA 4.3.1: presentation of tuple http://example.com/sample#ContactInfo"
				+ " does not match its content model (http://example.com/sample#Cash)."));
	}

	@Test
	public void frtaOptionWithoutSeparatorIsReported() throws Exception
	{
		String console = run("-i:" + sample("sample-instance.xml"), "-o:" + new File(folder.getRoot(), "fon.log").getPath(), "-fon");
		assertTrue(console, console.contains("Invalid argument: -fon"));
		assertFalse(console, console.contains("Successfully validated"));
	}

	@Test
	public void noInputPrintsHelp() throws Exception
	{
		String console = run();
		assertTrue(console, console.contains("Command line options"));
		assertTrue(console, console.contains("-i:<uri>"));
	}

	@Test
	public void unknownOptionPrintsHelpAndExitsMinusOne() throws Exception
	{
		Process process = startInChildJvm("-i:" + sample("sample-instance.xml"), "-x:unknown");
		String console = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		int exit = process.waitFor();
		assertTrue(console, console.contains("-x is not valid argument"));
		assertTrue(console, console.contains("Command line options"));
		assertEquals(console, 255, exit);
	}
}
