/*
 * Runs the memo comparison tool as a plain method call and checks what it printed and the HTML
 * report it wrote. The results helper turns a class-path resource into a file path. The main
 * helper swaps System.out for a buffer and restores it afterwards. count tallies occurrences in
 * the report. The help test passes no arguments at all. The comparison test passes -c, -j and -p
 * and reads the report from the temporary folder named by -p.
 */
package caldatro.xbrl.tools.conformance.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * CompareConformanceMemos.main over two results files of the sample suite
 * (src/test/resources/conformance/results) that differ in one memo of variation V-03: the console
 * counts and the HTML table in memoComparison.sample.out.html. main returns normally here, so it runs
 * in this JVM with System.out captured.
 */
public class CompareConformanceMemosTest
{
	/**
	 * A new empty folder for each test. It is passed with -p, so each report lands in a clean
	 * place.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String results(String name) throws Exception
	{
		// Going through toURI decodes escaped characters such as spaces, so the path points at the
		// real file.
		return new File(CompareConformanceMemosTest.class.getResource("/conformance/results/" + name).toURI()).getPath();
	}

	private static int count(String text, String part)
	{
		int count = 0;
		// The search restarts one character past each hit, so overlapping matches all count: "aa"
		// in "aaa" gives 2.
		for (int i = text.indexOf(part); i != -1; i = text.indexOf(part, i + 1))
			count++;
		return count;
	}

	/** Runs CompareConformanceMemos.main with System.out captured. */
	private static String main(String... args) throws Exception
	{
		PrintStream saved = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush is on and the charset is UTF-8, which matches the decoding of the buffer
		// below.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try
		{
			CompareConformanceMemos.main(args);
		}
		finally
		{
			// Restored in finally, so a throwing main does not leave later tests writing into the
			// buffer.
			System.setOut(saved);
		}
		String console = new String(out.toByteArray(), StandardCharsets.UTF_8);
		// The captured text is echoed to the real console so that it appears in the test log.
		saved.println(console);
		return console;
	}

	@Test
	public void helpNamesTheOutputFolderOption() throws Exception
	{
		// With no arguments the tool prints its option list.
		String console = main();
		assertTrue(console, console.contains("   -p:<path>\tOutput file (Path Only)"));
	}

	@Test
	public void oneDifferentMemoIsReported() throws Exception
	{
		// -c and -j come before -p, which names the report after them
		String console = main("-c:" + results("sample.conformance.outj.xml"), "-j:" + results("sample.conformance.outc.xml"),
				"-p:" + folder.getRoot().getPath());

		// Both files hold 7 variations and 8 memos. The tabs and spaces inside the labels must
		// match exactly.
		assertTrue(console, console.contains("Xion Variations\t    \t: 7"));
		assertTrue(console, console.contains("Core4-RC Variations \t: 7"));
		assertTrue(console, console.contains("Total Memos in Xion \t: 8"));
		assertTrue(console, console.contains("Total Memos in Core4-RC : 8"));
		// The line gives the variation's number, its name and its outcome. The memo text that
		// differs follows it.
		assertTrue(console, console.contains("3\tV-03\tsuccess"));
		assertTrue(console, console.contains("\t1\tThe end date 2023-01-01 of context c-dur is before its start date 2023-12-31"));

		File report = new File(folder.getRoot(), "memoComparison.sample.out.html");
		assertTrue(report.getPath(), report.exists());
		String html = new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8);
		assertTrue(html, html.contains("<table"));
		// Exactly one cell reads Different, which fits the single memo that differs.
		assertEquals(html, 1, count(html, ">Different</td>"));
		assertTrue(html, html.contains("<td class='MemoIsDifferent'>The end date 2023-01-01 of context c-dur is before its start date 2023-12-31"));
		// The summary rows give the count of unequal memos and the variation count for each file.
		assertTrue(html, html.contains("<td>&nbsp;UnEqual Memos</td><td align='center'><b>1</b></td>"));
		assertTrue(html, html.contains("<td>&nbsp;Variations</td><td align='center'><b>7</b></td><td align='center'><b>7</b></td>"));
	}
}
