package caldatro.xbrl.tools.xbrlProcessor.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import caldatro.xbrl.common.memo.registry.src.EphemeralMemoRegistry;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.src.Xbrl;

/**
 * The program's start on the shipped core root (core/ through xbrlData.properties), and a broken
 * XbrlConfiguration.xml, which must come back as the program's memo, not as a NullPointerException.
 */
public class StartupTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void driverStartInitializesWithNoMemos() throws Exception
	{
		Driver.c_logFile = new File(tmp.getRoot(), "XbrlProcessorLog.xml").getPath();
		Processor processor = new Processor("none.xml", false, new File(tmp.getRoot(), "out.log").getPath());
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		boolean success;
		System.setOut(new PrintStream(console, true, "UTF-8"));
		try
		{
			success = processor.init();
		}
		finally
		{
			System.setOut(out);
			processor.close();
		}
		String text = console.toString("UTF-8");
		assertTrue(text, text.contains("Initializing...done"));
		assertTrue(success);
		// Initialize writes its log only when memos were raised.
		assertFalse(new File(Driver.c_logFile).exists());

		// Already initialised: the shared memos are copied again, and there are none.
		EphemeralMemoRegistry registry = new EphemeralMemoRegistry();
		assertTrue(Xbrl.initialize(registry));
		assertEquals(0, registry.getMemoCount());
	}

	@Test
	public void brokenConfigurationGivesTheMemo() throws Exception
	{
		// A core root beside target/classes with a broken XbrlConfiguration.xml, named by a
		// xbrlData.properties that comes first on the class path of a separate JVM.
		File classes = new File(Configuration.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File core = Files.createTempDirectory(classes.getParentFile().toPath(), "broken-core").toFile();
		File system = new File(core, "resources/System");
		system.mkdirs();
		Files.write(new File(system, "XbrlConfiguration.xml").toPath(),
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<XbrlConfiguration>\n\t<Preload>\n</XbrlConfiguration>\n"
				.getBytes(StandardCharsets.UTF_8));
		File shipped = new File(Configuration.getInstance().getCoreRoot(), "resources/System/Localizer.xml");
		Files.copy(shipped.toPath(), new File(system, "Localizer.xml").toPath());
		File properties = tmp.newFolder("properties");
		Files.write(new File(properties, "xbrlData.properties").toPath(),
				("COREROOT=/" + core.getName() + "\n").getBytes(StandardCharsets.ISO_8859_1));
		File home = tmp.newFolder("home");

		String classPath = properties.getPath() + File.pathSeparator
				+ System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		String out;
		try
		{
			Process process = startDriver(home.getPath(), classPath);
			InputStream in = process.getInputStream();
			out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(out, process.waitFor(120, TimeUnit.SECONDS));
		}
		finally
		{
			for (File f : system.listFiles())
				f.delete();
			system.delete();
			system.getParentFile().delete();
			core.delete();
		}
		assertTrue(out, out.contains("Initializing...done"));
		assertTrue(out, out.contains("Failed to initialize"));
		assertFalse(out, out.contains("NullPointerException"));
		String log = new String(Files.readAllBytes(new File(home, "XbrlProcessorLog.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(log, log.contains("System exception"));
	}

	@Test
	public void missingPropertiesEndsWithAFailureStatus() throws Exception
	{
		// A separate JVM whose class path has target/classes without xbrlData.properties: its
		// entries stand in a folder of links.
		File classes = new File(Configuration.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File linked = tmp.newFolder("classes");
		for (File f : classes.listFiles())
			if (!f.getName().equals("xbrlData.properties"))
				Files.createSymbolicLink(new File(linked, f.getName()).toPath(), f.toPath());
		StringBuilder classPath = new StringBuilder();
		for (String entry : System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"))
				.split(File.pathSeparator))
			classPath.append(classPath.length() == 0 ? "" : File.pathSeparator)
					.append(new File(entry).equals(classes) ? linked.getPath() : entry);
		Process process = startDriver(tmp.getRoot().getPath(), classPath.toString());
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(out, process.waitFor(60, TimeUnit.SECONDS));
		assertTrue(out, out.contains("FATAL ERROR: application root configuration not found"));
		assertTrue(out, process.exitValue() != 0);
	}

	/**
	 * Starts Driver in a separate JVM with the given user.home and class path, on none.xml into
	 * out.log in the temporary folder, with standard error merged into its output and its input
	 * closed.
	 */
	private Process startDriver(String home, String classPath) throws IOException
	{
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		ProcessBuilder pb = new ProcessBuilder(java, "-Duser.home=" + home, "-cp", classPath,
				Driver.class.getName(), "-i:" + new File(tmp.getRoot(), "none.xml").getPath(),
				"-o:" + new File(tmp.getRoot(), "out.log").getPath());
		pb.directory(tmp.getRoot());
		pb.redirectErrorStream(true);
		Process process = pb.start();
		process.getOutputStream().close();
		return process;
	}
}
