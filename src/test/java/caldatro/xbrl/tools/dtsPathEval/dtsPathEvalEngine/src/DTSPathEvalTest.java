/*
 * Tests the DTS path console by starting it in a child JVM with the temporary folder as its
 * working directory. Each test passes a script path as an argument and/or feeds commands on
 * standard input ending in exit, then checks the console text in order. run copies the combined
 * output into console.txt, waits up to 240 seconds and requires exit status 0. Tests that start a
 * second session delete console.txt first, because Files.copy refuses an existing target. Several
 * tests compress a DTS to .cdf files, turn the mappings that compress printed into resolve
 * commands, and reopen the .cdf in that second session.
 */
package caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the DTS path console from its start class (DTSPathEval.main) in a child JVM with the test
 * class path: the script dtsPathEval/sample.dts over the sample instance, and the ">>" prompt fed
 * from standard input.
 */
public class DTSPathEvalTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Group 1 captures the object count of a load report.
	 */
	private static final Pattern LOADED = Pattern.compile("Loaded: (\\d+) objects");

	/** Runs the console in the temporary folder with the given input; returns its console output. */
	private String run(String input, String... args) throws Exception
	{
		// The child uses the same Java installation. The surefire class path is preferred when
		// set, and java.class.path is the fallback.
		String[] command = {System.getProperty("java.home") + File.separator + "bin" + File.separator + "java", "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
				DTSPathEval.class.getName()};
		// Arguments are appended after the four fixed entries. For example, one script path gives
		// a five-element command, copied in at index 4.
		command = Arrays.copyOf(command, command.length + args.length);
		System.arraycopy(args, 0, command, 4, args.length);
		Process process = new ProcessBuilder(command).directory(folder.getRoot()).redirectErrorStream(true).start();
		// All input is written, and standard input is closed, before the output is read. The
		// console therefore sees end of input after the last line.
		OutputStream stdin = process.getOutputStream();
		stdin.write(input.getBytes(StandardCharsets.UTF_8));
		stdin.close();
		File log = new File(folder.getRoot(), "console.txt");
		final InputStream out = process.getInputStream();
		// Reads the output on a separate thread while waitFor blocks, so the child never stalls on
		// a full output pipe.
		Thread reader = new Thread(() -> {
			try { Files.copy(out, log.toPath()); } catch (Exception e) { }
		});
		reader.start();
		// A child that has not ended after 240 seconds is killed, and ended records this.
		boolean ended = process.waitFor(240, TimeUnit.SECONDS);
		if (!ended)
			process.destroyForcibly();
		// Gives the reader up to 10 seconds to finish copying once the child has ended or been
		// killed.
		reader.join(10000);
		String console = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		// Checked before the exit value, so that a hang is reported together with the console
		// output.
		assertTrue("the console did not end:\n" + console, ended);
		assertEquals(console, 0, process.exitValue());
		return console;
	}

	/** The path of the sample taxonomy samples/sample.xsd on the test class path. */
	private static String sampleXsd() throws Exception
	{
		return new File(DTSPathEvalTest.class.getResource("/samples/sample.xsd").toURI()).getPath();
	}

	/** Asserts that each text appears in the console after the one before it; returns the position after the last. */
	private static int assertInOrder(String console, int from, String... texts)
	{
		for (String text : texts)
		{
			// Searches only from the end of the previous match, which enforces the order.
			int at = console.indexOf(text, from);
			if (at < 0)
				fail("missing \"" + text + "\" after position " + from + " in:\n" + console);
			// For example, "ab" found at 10 moves from to 12.
			from = at + text.length();
		}
		return from;
	}

	/** Asserts that a load follows position from and reports objects; returns the position after it. */
	private static int assertLoaded(String console, int from)
	{
		Matcher m = LOADED.matcher(console);
		// find(from) resets the matcher and searches from that index, so earlier load reports are
		// ignored.
		assertTrue("no load report in:\n" + console, m.find(from));
		// A load that reports 0 objects fails here.
		assertTrue(m.group() + " in:\n" + console, Integer.parseInt(m.group(1)) > 0);
		return m.end();
	}

	private static String read(File file) throws Exception
	{
		assertTrue(file + " was not written", file.isFile());
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void scriptOpensQueriesValidatesTransformsEditsAndCompresses() throws Exception
	{
		File script = new File(DTSPathEvalTest.class.getResource("/dtsPathEval/sample.dts").toURI());
		// The out folder sits two levels above the script, at the root of the test resources. It
		// is emptied first so that the files checked come from this run.
		File out = new File(script.getParentFile().getParentFile(), "out");
		if (out.exists())
			Files.walk(out.toPath()).sorted((a, b) -> b.compareTo(a)).map(p -> p.toFile()).forEach(File::delete);

		// The script path is the only argument, and standard input is empty.
		String console = run("", script.getPath());

		// No command anywhere in the script may fail.
		assertFalse(console, console.contains("Failed to execute"));
		assertFalse(console, console.contains("Error in ==>"));
		// open
		int at = assertInOrder(console, 0, "Starting recording to " + new File(out, "sample.log").getCanonicalPath(),
				"Opening " + new File(script.getParentFile().getParentFile(), "samples/sample-instance.xml").getCanonicalPath());
		at = assertLoaded(console, at);
		// The documents of the loaded DTS are listed after the load report.
		at = assertInOrder(console, at, "samples/sample.xsd\n", "samples/sample-instance.xml\n");
		// query
		at = assertInOrder(console, at, "Found: 7 objects", "Item Count = 7", "Output Count: 1",
				"http://example.com/sample#Cash (100)[ID: f-cash]", ">100</ex:Cash>", "Valid DTSPath query");
		// dimensions
		at = assertInOrder(console, at, "dimensions[context: c-north-c42]: 2", "dimension-value[ex:RegionAxis]: ex:North",
				"contributors[role:http://www.xbrl.org/2003/role/link, hc: SalesHypercube, aggregator: AllRegions");
		// validation
		at = assertInOrder(console, at, "Validation Started:", "Validation Complete:", "memo count: ");
		// XPath and XQuery
		at = assertInOrder(console, at, "Successfully mapped ex to http://example.com/sample", "class java.lang.String:  1",
				"Found: 1 objects", "Found: 3 objects", "class java.lang.Double:  200.0");
		// transform
		at = assertInOrder(console, at, "Successfully mapped title to Sample facts", "Finish transforming");
		// The transform writes each fact with its name, context and value.
		String facts = read(new File(out, "facts.xml"));
		assertTrue(facts, facts.contains("title=\"Sample facts\""));
		assertTrue(facts, facts.contains("<fact name=\"Cash\" context=\"c-inst\" value=\"100\"/>"));
		assertTrue(facts, facts.contains("<fact name=\"Revenue\" context=\"c-north-c42\" value=\"400\"/>"));
		// edit and write
		at = assertInOrder(console, at, "Successfully wrote", "edited-instance.xml", "Successfully wrote", "edited-sample.xsd");
		// The rewritten instance keeps a schema reference relative to out.
		String instance = read(new File(out, "edited-instance.xml"));
		assertTrue(instance, instance.contains(">250</ex:Cash>"));
		assertTrue(instance, instance.contains("xlink:href=\"../samples/sample.xsd\""));
		String taxonomy = read(new File(out, "edited-sample.xsd"));
		assertTrue(taxonomy, taxonomy.contains("<link:definition>Edited balance sheet</link:definition>"));
		// compress and reopen the .cdf
		at = assertInOrder(console, at, "Please include the following mappings in XbrlConfiguration.xbrl",
				"cdf:sample.xsd", "Successfully mapped");
		// compress writes one .cdf per document under out/cdf, named after the document.
		assertTrue(new File(out, "cdf/sample.xsd.cdf").isFile());
		at = assertInOrder(console, at, "Opening " + new File(out, "cdf/sample.xsd.cdf").getCanonicalPath());
		at = assertLoaded(console, at);
		assertInOrder(console, at, "Memos: 0", "cdf/sample.xsd.cdf\n", "Closing record...");
		// the record holds the commands and their output
		String record = read(new File(out, "sample.log"));
		// The record repeats each command after its prompt, followed by that command's output.
		assertInOrder(record, 0, ">> dts = open(", "Loaded: ", ">> validate(dts)", "Validation Complete:");

		// a new session, given the mappings compress printed (as XbrlConfiguration would), opens the
		// .cdf with the object count of the taxonomy compressed, its schema objects in their namespace
		Matcher compressed = Pattern.compile("Opening \\S*/samples/sample\\.xsd\n(?s:.*?)Loaded: (\\d+) objects").matcher(console);
		assertTrue(console, compressed.find());
		StringBuilder reopen = new StringBuilder();
		// Each printed logicalUri/physicalUri pair becomes one resolve(logical,physical) line,
		// placed before the open.
		Matcher mapping = Pattern.compile("logicalUri=\"([^\"]*)\" physicalUri=\"([^\"]*)\"").matcher(console);
		while (mapping.find())
			reopen.append("resolve(").append(mapping.group(1)).append(',').append(mapping.group(2)).append(")\n");
		reopen.append("open(").append(new File(out, "cdf/sample.xsd.cdf").getPath()).append(",2,0)\n")
				.append("region = find(/'GlobalExplicitDimensionItem')\nregion\n");
		File reopenScript = folder.newFile("reopen.dts");
		Files.write(reopenScript.toPath(), reopen.toString().getBytes(StandardCharsets.UTF_8));
		// Deleted so that the next run can copy into console.txt again.
		new File(folder.getRoot(), "console.txt").delete();
		String reopened = run("", reopenScript.getPath());
		// The reopened .cdf must load the same number of objects as the schema that was
		// compressed.
		assertInOrder(reopened, 0, "Loaded: " + compressed.group(1) + " objects", "Memos: 0", "&http://example.com/sample#");
	}

	@Test
	public void promptAnswersOneCommandAndEndsOnExit() throws Exception
	{
		String xsd = sampleXsd();
		// In order: help, a query with a stray parenthesis, an open, a find of the role, an invoke
		// of a method that does not exist, a second open, and exit.
		String console = run("help\n/'a')\nopen(" + xsd + ")\nrole = find(/'http://example.com/role/Balance')\n"
				+ "invoke(role,NoSuchMethod)\nopen(" + xsd + ")\nexit\n");

		// an invalid query is reported, and a failed invoke leaves the DTS unlocked for the next open
		int at = assertInOrder(console, 0, ">> ", "DTSPathEvalEngine commands", "open([path] [datasource] [doctype])",
				"length(enumeration) - Count items", "mapxpathvariable(name,object)", "Invalid DTSPath query", "Found: 1 objects",
				"Failed to execute: invoke");
		// The second open must still load after the failed invoke.
		assertInOrder(console, assertLoaded(console, at), ">> goodbye");
	}

	@Test
	public void findWithAMalformedFilterIsReported() throws Exception
	{
		String xsd = sampleXsd();
		// The condition is wrapped in not() and uses the == comparator.
		String query = "/'domain://caldatro.com/Xbrl/Taxonomy#ItemConcept'[not('Cash'==attr('name'))]";
		// a lone '=' is no comparator, not the end of the filter
		String loneEquals = "/'domain://caldatro.com/Xbrl/Taxonomy#ItemConcept'[attr('name')='Cash']";
		String console = run("open(" + xsd + ")\nfind(" + query + ")\nfind(" + loneEquals + ")\nexit\n");
		// Both finds are reported as parse failures, and the session goes on to exit.
		assertInOrder(console, assertLoaded(console, 0), "Failed to parse: " + query, "Failed to parse: " + loneEquals, ">> goodbye");
	}

	@Test
	public void compressFromANodeWritesOnlyTheNodesItReaches() throws Exception
	{
		File cdf = new File(folder.getRoot(), "cdf");
		// Finds the linkbaseRef, takes its DTS node and compresses from that node instead of from
		// the whole DTS.
		String console = run("open(" + sampleXsd() + ")\nlr = find(/'&http://www.xbrl.org/2003/linkbase#linkbaseRef')\n"
				+ "n = invoke(lr,GetDTSNode)\ncompress(n," + cdf.getPath() + ")\nexit\n");
		assertInOrder(console, 0, "Please include the following mappings", ">> goodbye");
		// Sorted because list() gives no fixed order.
		String[] written = cdf.list();
		Arrays.sort(written);
		// Only the linkbase schema and the two schemas it reaches are written.
		assertEquals(console, Arrays.asList("xbrl-linkbase-2003-12-31.xsd.cdf", "xl-2003-12-31.xsd.cdf", "xlink-2003-12-31.xsd.cdf"),
				Arrays.asList(written));
	}

	/** The resolve commands of the mappings that compress printed in console. */
	private static String resolves(String console)
	{
		// Builds the same resolve lines as the inline loop in the first test, for reuse by the
		// later tests.
		StringBuilder resolves = new StringBuilder();
		Matcher mapping = Pattern.compile("logicalUri=\"([^\"]*)\" physicalUri=\"([^\"]*)\"").matcher(console);
		while (mapping.find())
			resolves.append("resolve(").append(mapping.group(1)).append(',').append(mapping.group(2)).append(")\n");
		return resolves.toString();
	}

	/** Writes name.xsd in the temporary folder with count empty linkbases beside it; returns its path. */
	private String taxonomyWithLinkbases(String name, int count) throws Exception
	{
		StringBuilder refs = new StringBuilder();
		// Numbered from 1. For example, name "a" with count 2 writes a1.xml and a2.xml and two
		// references to them.
		for (int i = 1; i <= count; i++)
		{
			Files.write(new File(folder.getRoot(), name + i + ".xml").toPath(), ("<link:linkbase xmlns:link=\"http://www.xbrl.org/2003/linkbase\""
					+ " xmlns:xlink=\"http://www.w3.org/1999/xlink\"/>").getBytes(StandardCharsets.UTF_8));
			refs.append("<link:linkbaseRef xlink:type=\"simple\" xlink:href=\"").append(name).append(i)
					.append(".xml\" xlink:arcrole=\"http://www.w3.org/1999/xlink/properties/linkbase\"/>\n");
		}
		File xsd = new File(folder.getRoot(), name + ".xsd");
		// The schema references every linkbase from its appinfo, so opening it loads count + 1
		// documents.
		Files.write(xsd.toPath(), ("<schema xmlns=\"http://www.w3.org/2001/XMLSchema\" xmlns:link=\"http://www.xbrl.org/2003/linkbase\""
				+ " xmlns:xlink=\"http://www.w3.org/1999/xlink\" targetNamespace=\"http://example.com/" + name + "\">\n"
				+ "<annotation><appinfo>\n" + refs + "</appinfo></annotation>\n</schema>\n").getBytes(StandardCharsets.UTF_8));
		return xsd.getPath();
	}

	@Test
	public void compressTakesUpTo255DocumentsAndRefusesMore() throws Exception
	{
		File cdf = new File(folder.getRoot(), "cdf");
		// The first taxonomy has 201 documents and the second has 301. Both are compressed into
		// the same folder.
		String console = run("open(" + taxonomyWithLinkbases("many", 200) + ")\ncompress(" + cdf.getPath() + ")\n"
				+ "open(" + taxonomyWithLinkbases("toomany", 300) + ")\ncompress(" + cdf.getPath() + ")\nexit\n");
		// The first load report belongs to the 201-document taxonomy, and its count is reused for
		// the reopen.
		Matcher loaded = LOADED.matcher(console);
		assertTrue(console, loaded.find());
		assertInOrder(console, loaded.end(), "Please include the following mappings", "Failed to execute: compress", ">> goodbye");
		// No mapping may be printed for the refused taxonomy.
		assertFalse(console, console.contains("cdf:toomany.xsd"));

		// the 201 documents reopen from the .cdf written
		new File(folder.getRoot(), "console.txt").delete();
		String reopened = run(resolves(console) + "open(" + new File(cdf, "many.xsd.cdf").getPath() + ",2,0)\nexit\n");
		assertInOrder(reopened, 0, "Loaded: " + loaded.group(1) + " objects", "Memos: 0", ">> goodbye");
	}

	@Test
	public void aCdfCutShortOpensWithAMemo() throws Exception
	{
		File cdf = new File(folder.getRoot(), "cdf");
		String console = run("open(" + sampleXsd() + ")\ncompress(" + cdf.getPath() + ")\nexit\n");
		File entry = new File(cdf, "sample.xsd.cdf");
		byte[] written = Files.readAllBytes(entry.toPath());
		// Keeps the first three quarters of the bytes; for example, 1000 bytes become 750.
		Files.write(entry.toPath(), Arrays.copyOf(written, written.length * 3 / 4));
		new File(folder.getRoot(), "console.txt").delete();
		String reopened = run(resolves(console) + "open(" + entry.getPath() + ",2,0)\nexit\n");
		// The truncated entry still opens, with exactly one memo.
		assertInOrder(reopened, 0, "Opening ", "Memos: 1", ">> goodbye");
	}

	@Test
	public void aCdfNamingADocumentNoLongerReachedOpensWithAMemo() throws Exception
	{
		// t.xsd reaches x.xsd through d.xml; d.xml.cdf is then written again from a d.xml without that reference
		String link = " xmlns:link=\"http://www.xbrl.org/2003/linkbase\" xmlns:xlink=\"http://www.w3.org/1999/xlink\"";
		// t.xsd references d.xml, whose roleRef points into x.xsd.
		Files.write(new File(folder.getRoot(), "t.xsd").toPath(), ("<schema xmlns=\"http://www.w3.org/2001/XMLSchema\"" + link
				+ " targetNamespace=\"http://example.com/t\"><annotation><appinfo><link:linkbaseRef xlink:type=\"simple\" xlink:href=\"d.xml\""
				+ " xlink:arcrole=\"http://www.w3.org/1999/xlink/properties/linkbase\"/></appinfo></annotation></schema>").getBytes(StandardCharsets.UTF_8));
		Files.write(new File(folder.getRoot(), "x.xsd").toPath(), ("<schema xmlns=\"http://www.w3.org/2001/XMLSchema\"" + link
				+ " targetNamespace=\"http://example.com/x\"><annotation><appinfo><link:roleType roleURI=\"http://example.com/role/r\" id=\"r\">"
				+ "<link:usedOn>link:definitionLink</link:usedOn></link:roleType></appinfo></annotation></schema>").getBytes(StandardCharsets.UTF_8));
		Files.write(new File(folder.getRoot(), "d.xml").toPath(), ("<link:linkbase" + link + "><link:roleRef roleURI=\"http://example.com/role/r\""
				+ " xlink:type=\"simple\" xlink:href=\"x.xsd#r\"/></link:linkbase>").getBytes(StandardCharsets.UTF_8));
		File other = folder.newFolder("other");
		Files.write(new File(other, "d.xml").toPath(), ("<link:linkbase" + link + "/>").getBytes(StandardCharsets.UTF_8));
		File cdf = new File(folder.getRoot(), "cdf");
		String console = run("open(" + new File(folder.getRoot(), "t.xsd").getPath() + ")\ncompress(" + cdf.getPath() + ")\n"
				+ "open(" + new File(other, "d.xml").getPath() + ")\ncompress(" + cdf.getPath() + ")\nexit\n");
		new File(folder.getRoot(), "console.txt").delete();
		// Reopening t.xsd.cdf reaches the d.xml.cdf written last, which no longer leads to x.xsd.
		String reopened = run(resolves(console) + "open(" + new File(cdf, "t.xsd.cdf").getPath() + ",2,0)\nexit\n");
		assertInOrder(reopened, 0, "Opening ", "Memos: 1", ">> goodbye");
	}

	@Test
	public void writeToAnotherFolderLeavesTheOpenInstanceReferencesAsTheyWere() throws Exception
	{
		String instance = new File(DTSPathEvalTest.class.getResource("/samples/sample-instance.xml").toURI()).getPath();
		// Opens the instance, writes it through a new handle to copy.xml in the temporary folder,
		// then queries the schemaRef href of the open DTS.
		String console = run("dts = open(" + instance + ",0,1)\nlh = newlh(0," + new File(folder.getRoot(), "copy.xml").getPath()
				+ ")\nwrite(dts,lh)\nmapprefix(link,http://www.xbrl.org/2003/linkbase)\nmapprefix(xlink,http://www.w3.org/1999/xlink)\n"
				+ "evaluatestring(string(//link:schemaRef/@xlink:href))\nexit\n");
		// The open DTS still points at sample.xsd after the write to the other folder.
		assertInOrder(console, 0, "Successfully wrote", "class java.lang.String:  sample.xsd\n", ">> goodbye");
	}

	@Test
	public void dimensionsInARoleWithoutHypercubesCountZero() throws Exception
	{
		String xsd = sampleXsd();
		// Asks for the dimensions of the hypercube in a role that none of its relationships use.
		String console = run("open(" + xsd + ")\nhc = find(/'GlobalHypercubeItem')\ndimensions(hc,http://example.com/role/None)\nexit\n");
		assertFalse(console, console.contains("Failed to execute"));
		assertInOrder(console, 0, "dimensions[role:http://example.com/role/None, hc: SalesHypercube]: 0", ">> goodbye");
	}

	@Test
	public void missingDocumentOpenedTwiceIsAnsweredTwice() throws Exception
	{
		String missing = new File(folder.getRoot(), "no-such.xml").getPath();
		// Each open of the same missing path must report its own load and memo. The second open is
		// not skipped or left unanswered.
		String console = run("a = open(" + missing + ",0,1)\nb = open(" + missing + ",0,1)\nexit\n");
		assertInOrder(console, 0, "Loaded: 0 objects", "Memos: 1", "Loaded: 0 objects", "Memos: 1", ">> goodbye");
	}

	@Test
	public void xmlShowsAConceptWithUnqualifiedDocumentation() throws Exception
	{
		// The documentation holds a p element with no namespace, inside a schema whose elements
		// are qualified.
		File xsd = folder.newFile("doc.xsd");
		Files.write(xsd.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<xsd:schema targetNamespace=\"http://example.com/doc\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
				+ " xmlns:xbrli=\"http://www.xbrl.org/2003/instance\" elementFormDefault=\"qualified\">\n"
				+ "  <xsd:import namespace=\"http://www.xbrl.org/2003/instance\""
				+ " schemaLocation=\"http://www.xbrl.org/2003/xbrl-instance-2003-12-31.xsd\"/>\n"
				+ "  <xsd:element name=\"Note\" id=\"doc_Note\" type=\"xbrli:stringItemType\" substitutionGroup=\"xbrli:item\""
				+ " xbrli:periodType=\"instant\" nillable=\"true\">\n"
				+ "    <xsd:annotation><xsd:documentation><p>A note</p></xsd:documentation></xsd:annotation>\n"
				+ "  </xsd:element>\n</xsd:schema>\n").getBytes(StandardCharsets.UTF_8));
		String console = run("dts = open(" + xsd.getPath() + ",0,0)\nnote = find(/'GlobalItemConcept')\nxml(note)\nexit\n");
		// Printing the concept as XML must not end in a NullPointerException.
		assertFalse(console, console.contains("NullPointerException"));
		// The output includes the element with its unqualified documentation text.
		assertInOrder(console, 0, "Found: 1 objects", "<xsd:element id=\"doc_Note\"", ">A note</p>", "</xsd:element>", ">> goodbye");
	}
}
