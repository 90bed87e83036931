/*
 * Checks the ubmfi extension module in two ways. First, its class is looked up by namespace in the
 * implementation dictionary, and the test probes which function names and arities it reports as
 * available. Second, the test writes an XSLT 2.0 stylesheet to a temporary folder, runs
 * XbrlTransform in a separate JVM over the sample instance, and reads back the output file. Xbrl
 * is initialised once for the class before the dictionary is queried. The dts hash and lookup
 * functions go through the same stylesheet helper.
 */
package caldatro.xbrl.extensions.ubmExtensions.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionModule;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionModuleImplementationDictionary;
import caldatro.xbrl.src.Xbrl;
import caldatro.xbrl.tools.xbrlTransform.src.XbrlTransform;

/**
 * The ubmfi module is registered under its namespace with the functions invoke dispatches, and a
 * stylesheet run through XbrlTransform calls them over the sample instance.
 */
public class UBMExtensionsInstanceTest
{
	/**
	 * The key under which the dictionary registers the module, also declared as the ubmfi prefix
	 * in the stylesheets.
	 */
	private static final String NS = "http://www.caldatro.com/2005/function/instance";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void initialize() throws Exception
	{
		assertTrue(Xbrl.initialize(new DiscreteMemoRegistry()));
	}

	@Test
	public void moduleRegistersItsFunctions() throws Exception
	{
		// lookupType gives the class rather than an instance. The module is then created through
		// its no-argument constructor.
		Class type = ExtensionFunctionModuleImplementationDictionary.getInstance().lookupType(NS);
		assertEquals(UBMExtensions_Instance.class, type);
		IExtensionFunctionModule module = (IExtensionFunctionModule)type.newInstance();
		assertEquals(NS, module.getNamespace());
		assertEquals("ubmfi", module.getPreferredPrefix());

		// Every function name of the class is registered, but binding-facts, which invoke does not dispatch.
		for (Field field : type.getDeclaredFields()) {
			// Only static fields whose names start with c_external_ are taken as function names.
			// Every other field is skipped.
			if (!field.getName().startsWith("c_external_") || !Modifier.isStatic(field.getModifiers()))
				continue;
			// setAccessible lets private constants be read. get(null) works because the field is
			// static.
			field.setAccessible(true);
			String name = (String)field.get(null);
			boolean available = false;
			// A name counts as available if any arity from 1 to 5 is accepted, because the
			// functions differ in argument count; footnote, probed at 5 below, is the widest.
			for (int arity = 1; arity <= 5; arity++)
				available |= module.isAvailable(name, arity);
			assertEquals(name, !name.equals("binding-facts"), available);
		}
		// Overloads by argument count (a function without arguments is looked up as arity 1).
		for (int arity = 1; arity <= 4; arity++)
			assertTrue(module.isAvailable("presentation-children", arity));
		// Pairs an accepted arity with a rejected one, so a module that accepted every arity would
		// fail here.
		assertTrue(module.isAvailable("item-facts", 3) && !module.isAvailable("item-facts", 2));
		assertTrue(module.isAvailable("footnote", 5) && module.isAvailable("context", 2));

		boolean documented = false;
		// The documentation entries are walked to the end and OR-ed together, so the test passes
		// if any entry value equals the context signature exactly.
		for (Iterator it = module.getDocumentation(); it.hasNext();)
			documented |= "ubmfi:context($instance as element(xbrli:xbrl), $id as xs:id) as element(xbrli:context)"
				.equals(((Map.Entry)it.next()).getValue());
		assertTrue(documented);
	}

	@Test
	public void stylesheetCallsInstanceFunctions() throws Exception
	{
		// The template counts the contexts and asks whether the eighth fact (XPath counts from 1)
		// is a tuple. It also lists the concept names of the facts in context c-inst with unit
		// USD. The expected output is 4, true and three names.
		String text = transformSample("xmlns:ubmfi=\"" + NS + "\" exclude-result-prefixes=\"ubmfi\"",
				"<r contexts=\"{count(ubmfi:contexts())}\" tuple=\"{ubmfi:is-tuple-fact(ubmfi:facts()[8])}\"\n"
				+ "   usd=\"{for $f in ubmfi:item-facts(ubmfi:instance(), 'c-inst', 'USD') return ubmfi:concept-name($f)}\"/>");
		assertTrue(text, text.contains("contexts=\"4\" tuple=\"true\" usd=\"Cash Receivables Assets\""));
	}

	@Test
	public void hashThenLookupFindsTheHashedNodes() throws Exception
	{
		// hash stores the facts that have a contextRef under key c, by their contextRef value.
		// lookup then gives those stored under c-inst, and the sample has three of them.
		String text = transformSample(DTS_NAMESPACES, "<r h=\"{dts:hash(dts:facts()[@contextRef], 'c', 'contextRef')}\" n=\"{count(dts:lookup('c', 'c-inst'))}\"/>");
		assertTrue(text, text.contains("n=\"3\""));
	}

	@Test
	public void hashOnPrefixedAttributeKeysByItsValue() throws Exception
	{
		// With a prefixed attribute name, each node is keyed by its xlink:label value. The
		// expected output shows that lookup of note returns the footnote element alone, not a
		// locator.
		String text = transformSample(DTS_NAMESPACES, "<r h=\"{dts:hash(//link:loc | //link:footnote, 'x', 'xlink:label')}\" m=\"{for $n in dts:lookup('x', 'note') return name($n)}\"/>");
		assertTrue(text, text.contains("m=\"link:footnote\""));
	}

	private static final String DTS_NAMESPACES = "xmlns:dts=\"http://www.caldatro.com/2005/function/dts\" xmlns:xlink=\"http://www.w3.org/1999/xlink\"\n"
			+ "    xmlns:link=\"http://www.xbrl.org/2003/linkbase\" exclude-result-prefixes=\"dts xlink link\"";

	/**
	 * Runs XbrlTransform over the sample instance with a stylesheet declaring namespaces whose root
	 * template holds body, and gives the output.
	 */
	private String transformSample(String namespaces, String body) throws Exception
	{
		// The TemporaryFolder rule gives each test a fresh folder, so the fixed names do not clash
		// between tests. newFile throws if the file already exists, so this helper can run only
		// once per test.
		File xsl = folder.newFile("sample.xsl");
		Files.write(xsl.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<xsl:stylesheet version=\"2.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"\n"
				+ "    " + namespaces + ">\n"
				+ "  <xsl:template match=\"/\">" + body + "</xsl:template>\n"
				+ "</xsl:stylesheet>\n").getBytes(StandardCharsets.UTF_8));
		File output = new File(folder.getRoot(), "out.xml");
		// The child JVM comes from java.home. It uses the surefire class path when that property
		// is set, otherwise the current class path. It runs XbrlTransform's main with input,
		// output and stylesheet arguments, in the temporary folder as working directory.
		Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java", "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), XbrlTransform.class.getName(),
				"-i:" + new File(getClass().getResource("/samples/sample-instance.xml").toURI()).getPath(),
				"-o:" + output.getPath(), "-t:" + xsl.getPath())
				.directory(folder.getRoot()).redirectErrorStream(true).start();
		// Standard error is merged into standard output and read to its end before waitFor, so the
		// child cannot stall on a full pipe. The text also serves as the failure message.
		String console = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		// The exit code is not checked. Success is judged only from the console text.
		assertTrue(console, console.contains("Successfully transformed"));
		return new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
	}
}
