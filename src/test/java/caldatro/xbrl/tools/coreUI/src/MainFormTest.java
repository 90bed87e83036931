/*
 * Drives the workbench main window from one form that all tests share. That form is created once
 * in open, after user.home is pointed at a class-wide temporary folder and the six sample files
 * are copied there. The sample instance is loaded and checked before any test runs. The tests then
 * use that same form to load, validate, transform through the Transform DTS dialog and generate a
 * calculation trace, so they depend on the first load having succeeded. Jobs that stop at modal
 * messages run on their own threads. The test polls Window.getWindows every 200 ms and disposes
 * matching dialogs until the job thread ends, and timeouts bound each wait. close restores
 * user.home and disposes all windows.
 */
package caldatro.xbrl.tools.coreUI.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import javax.swing.JMenu;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The workbench's main window under a display (Xvfb): it loads the sample instance, validates it,
 * transforms it with a stylesheet and generates its calculation trace through its own actions.
 * The samples are copied to a temporary folder, which is also the user home (registry file, log).
 */
public class MainFormTest
{
	/**
	 * A class rule, so the folder outlives every test, just as the static form does.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The original user.home, kept so that close can restore it. It stays null if the class was
	 * skipped before it was read.
	 */
	private static String userHome;
	private static MainForm form;
	private static File instance;

	@BeforeClass
	public static void open() throws Exception
	{
		// A failed assumption skips the whole class instead of failing it. The @AfterClass method
		// still runs, which is why close checks userHome for null.
		Assume.assumeTrue("needs a display", System.getenv("DISPLAY") != null && !GraphicsEnvironment.isHeadless());
		userHome = System.getProperty("user.home");
		// Set before the core is initialized below.
		System.setProperty("user.home", tmp.getRoot().getPath());
		File samples = tmp.newFolder("samples");
		// The schema, the instance and the four linkbases are copied together into one folder.
		for (String name : new String[] {"sample.xsd", "sample-instance.xml", "sample-cal.xml", "sample-def.xml", "sample-lab.xml", "sample-pre.xml"})
			Files.copy(new File(MainFormTest.class.getResource("/samples/" + name).toURI()).toPath(), new File(samples, name).toPath());
		instance = new File(samples, "sample-instance.xml");

		Initialize initialize = new Initialize();
		// CoreInitialize must report success; the form it built is then read from mForm.
		assertTrue(initialize.CoreInitialize());
		form = initialize.mForm;
		form.frame.setVisible(true);
		// load returns the job's thread, and join waits for the load to finish.
		form.load(instance.getPath()).join();
		// Passing the memo text as the message shows the memos if the load failed to produce a
		// DTS.
		assertNotNull(form.memoText.getText(), form.dts);
		assertEquals(instance.getPath(), form.dtsTree.getModel().getRoot().toString());
		assertEquals("Ready", form.statusBar.getText());
	}

	@AfterClass
	public static void close()
	{
		if (userHome != null)
			System.setProperty("user.home", userHome);
		for (Window window : Window.getWindows())
			window.dispose();
	}

	@Test(timeout = 60000)
	public void loadOfAMissingFileEnds() throws Exception
	{
		// Loading a path that does not exist starts a job that ends in an error message.
		Thread load = form.load(new File(tmp.getRoot(), "missing.xml").getPath());
		// the job waits for its error message to be closed
		while (load.isAlive()) {
			for (Window window : Window.getWindows())
				if (window.isShowing() && window instanceof Dialog && "Error in loading".equals(((Dialog) window).getTitle()))
					window.dispose();
			Thread.sleep(200);
		}
		// The status bar must return to Ready after the failed load.
		assertEquals("Ready", form.statusBar.getText());
	}

	@Test(timeout = 120000)
	public void validateShowsAndLogsTheMemos() throws Exception
	{
		// the sample taxonomy breaks FRTA best practices: switch them on in the Tools menu
		JMenu tools = form.frame.getJMenuBar().getMenu(1);
		for (int i = 0; i < tools.getItemCount(); i++)
			if (tools.getItem(i) != null && "FRTA Validation".equals(tools.getItem(i).getText()))
				tools.getItem(i).setSelected(true);
		// validate also returns its job thread, and joining it means the memos and the log are
		// complete before they are read.
		form.validate().join();
		String memos = form.memoText.getText();
		assertTrue(memos, memos.length() > 0);
		// XbrlProcessorLog holds the path of the processor log file, which must contain at least
		// one message element.
		String log = new String(Files.readAllBytes(new File(form.XbrlProcessorLog).toPath()), StandardCharsets.UTF_8);
		assertTrue(log, log.contains("<message"));
	}

	/** The Transform DTS dialog of the workbench, given its stylesheet and output file. */
	private static TransformDTS transformDialog(final File xsl, final File output) throws Exception
	{
		// transformClicked creates the dialog and stores it in form.transformDTS, where it is
		// picked up.
		form.transformClicked();
		final TransformDTS dialog = form.transformDTS;
		// The text fields are set on the event dispatch thread. invokeAndWait makes sure both
		// values are in place before the dialog is returned.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				dialog.textFieldTransformFile.setText(xsl.getPath());
				dialog.textFieldOutputFile.setText(output.getPath());
			}
		});
		return dialog;
	}

	/** Runs the dialog's job, closing each "Transformation" message it waits on; true if one was shown. */
	private static boolean runClosingMessages(TransformDTS dialog) throws Exception
	{
		// The dialog is a Runnable, and it is run on its own thread because it may wait on a modal
		// message.
		Thread transform = new Thread(dialog);
		transform.start();
		boolean reported = false;
		while (transform.isAlive()) {
			for (Window window : Window.getWindows())
				if (window.isShowing() && window instanceof Dialog && "Transformation".equals(((Dialog) window).getTitle())) {
					reported = true;
					window.dispose();
				}
			Thread.sleep(200);
		}
		return reported;
	}

	@Test(timeout = 120000)
	public void transformWritesTheOutputFile() throws Exception
	{
		final File xsl = new File(tmp.getRoot(), "contexts.xsl");
		Files.write(xsl.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<xsl:stylesheet version=\"2.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\""
			+ " xmlns:xbrli=\"http://www.xbrl.org/2003/instance\">\n"
			+ "  <xsl:template match=\"/\"><contexts count=\"{count(//xbrli:context)}\"/></xsl:template>\n"
			+ "</xsl:stylesheet>\n").getBytes(StandardCharsets.UTF_8));
		final File output = new File(tmp.getRoot(), "contexts.xml");
		// Run directly on the test thread, without the message-closing loop that the other
		// transform tests use.
		transformDialog(xsl, output).run();
		String text = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
		// The stylesheet writes count() over //xbrli:context, which must be 4 for the sample
		// instance.
		assertTrue(text, text.contains("count=\"4\""));
	}

	@Test(timeout = 60000)
	public void transformWithAMissingStylesheetKeepsTheOutputFile() throws Exception
	{
		final File output = new File(tmp.getRoot(), "kept.xml");
		// Known content written first, so the check below can prove that the failed transform left
		// the file untouched.
		Files.write(output.toPath(), "<kept/>".getBytes(StandardCharsets.UTF_8));
		runClosingMessages(transformDialog(new File(tmp.getRoot(), "missing.xsl"), output));
		assertEquals("<kept/>", new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8));
	}

	@Test(timeout = 120000)
	public void transformReportsParametersThatCannotBeSaved() throws Exception
	{
		// the parameters file's folder does not exist
		String parameters = TransformParameters.transformFileName;
		TransformParameters.transformFileName = new File(tmp.getRoot(), "missing/transformation.xml").getPath();
		try {
			final File xsl = new File(MainFormTest.class.getResource("/transform/facts.xsl").toURI());
			final File output = new File(tmp.getRoot(), "facts.xml");
			// A message must have been shown, and the output must still have been written.
			assertTrue(runClosingMessages(transformDialog(xsl, output)));
			assertTrue(output.length() > 0);
		} finally {
			TransformParameters.transformFileName = parameters;
		}
	}

	@Test
	public void transformParametersKeepAValueWithAnEqualsSign() throws Exception
	{
		// The value has an '=' inside its predicate, and it has to come back whole after a save
		// and reload.
		HashMap input = new HashMap();
		input.put("context", "//xbrli:context[@id='c-inst']");
		TransformParameters parameters = new TransformParameters();
		// initialize reads the parameters, add records this stylesheet's inputs, save writes them,
		// and a second initialize reads them back.
		parameters.initialize();
		parameters.add("equals.xsl", input, null);
		assertTrue(parameters.save());
		parameters.initialize();
		// Map equality compares each key and value with the map that was put in.
		assertEquals(input, ((UriElement) parameters.getUriElements().get("equals.xsl")).getInputParameters());
	}

	@Test(timeout = 60000)
	public void calculationTraceWritesTheTraceFile() throws Exception
	{
		// The trace file takes its name from the instance and is written beside it.
		File trace = new File(instance.getParentFile(), "sample-instance_calculation-trace.xml");
		form.calTraceClicked();
		// the dialog's Generate Report runs the trace on its own thread, as here
		new Thread(form.calTrace).start();
		// No thread handle is kept, so the test polls until the file exists and is not empty. The
		// test's timeout bounds the wait.
		while (!(trace.exists() && trace.length() > 0))
			Thread.sleep(200);
		String text = new String(Files.readAllBytes(trace.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.startsWith("<?xml"));
	}
}
