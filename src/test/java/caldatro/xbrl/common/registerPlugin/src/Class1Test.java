/*
 * Class1Test runs Class1 as a separate program to register and unregister a plugin jar that it
 * compiles itself, then reads the registry file the child wrote. The jar, the registry copy and
 * the properties file are built once in buildPluginAndRegistryCopy. All three tests share them
 * through the static fields. run launches the child JVM and returns its combined output, and
 * plugins counts the plugin entries in the registry copy. The first test goes through one ordered
 * sequence: each step depends on the registry state the step before left, so its steps can't be
 * reordered or split into separate tests.
 */
package caldatro.xbrl.common.registerPlugin.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

import caldatro.xbrl.common.eventLogger.src.EventLogManager;
import caldatro.xbrl.common.eventLogger.src.FileEventLogger;
import caldatro.xbrl.common.registry.src.CoreRegistry;
import caldatro.xbrl.common.registry.src.IPluginRegisterInfo;
import caldatro.xbrl.common.registry.src.IRegistry;

/**
 * Registers a small plugin jar through Class1's own start. Class1 runs in a child JVM whose class
 * path holds a temporary xbrlData.properties first, pointing CORE_REGISTRYROOT at a copy of the
 * shipped registry.xml, so the shipped file is never written.
 */
public class Class1Test
{
	/**
	 * Temporary folder holding the generated source, classes, jar, registry copy and properties
	 * folder; it is not deleted after the run.
	 */
	private static File s_dir;
	private static File s_jar;
	/**
	 * The registry copy that every child run and the in-process CoreRegistry read and write; the
	 * tests change it in place.
	 */
	private static File s_registry;

	@BeforeClass
	public static void buildPluginAndRegistryCopy() throws Exception
	{
		s_dir = Files.createTempDirectory("registerPlugin").toFile();
		// The src/demo path matches the generated class's package, so javac writes
		// demo/DemoFormatter.class under the classes folder.
		File src = new File(s_dir, "src/demo/DemoFormatter.java");
		src.getParentFile().mkdirs();
		FileWriter w = new FileWriter(src);
		// The generated formatter declares logical uri demo.formatter and one property, greeting =
		// hello. initializeFromRegistry keeps the value of the last entry it is given, which
		// toString then returns. initializeEvent and finalizeEvent prefix their text with "DEMO "
		// and " DEMO ". The log assertion later depends on exactly these prefixes.
		w.write("package demo;\n"
				+ "import caldatro.xbrl.common.registry.src.*;\n"
				+ "public class DemoFormatter extends ClassInfo\n"
				+ "        implements caldatro.xbrl.common.eventLogger.src.IEventFormatter {\n"
				+ "    public DemoFormatter() throws Exception { setRegistryUri(\"demo.DemoFormatter\");"
				+ " setRegistryLogicalUri(\"demo.formatter\");\n"
				+ "        PropertyInfo p = new PropertyInfo(); p.setName(\"greeting\"); p.setValue(\"hello\");\n"
				+ "        addRegistryProperty(p); }\n"
				+ "    String g; public String toString() { return g; }\n"
				+ "    public void initializeFromRegistry(java.util.Iterator i) {"
				+ " while (i.hasNext()) g = (String) ((java.util.Map.Entry) i.next()).getValue(); }\n"
				+ "    public String initializeEvent(String t) { return \"DEMO \" + t; }\n"
				+ "    public String finalizeEvent(String t) { return \" DEMO \" + t; }\n"
				+ "    public String formatEvent(caldatro.xbrl.common.exception.src.IDebugInfo e) { return \"\"; }\n"
				+ "    public String formatEvent(caldatro.xbrl.common.memo.src.IMemo e) { return \"\"; }\n"
				+ "    public boolean isDebugInfoEvent(String t) { return false; }\n"
				+ "    public boolean isMemoEvent(String t) { return false; }\n}\n");
		// Closing flushes the source to disk before javac reads it.
		w.close();
		File classes = new File(s_dir, "classes");
		classes.mkdirs();
		// The test's own class path is passed to javac so the registry and event logger types used
		// by the source resolve. A result of 0 means the compile succeeded. This needs a JDK,
		// since getSystemJavaCompiler gives null on a runtime without a compiler.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp",
				System.getProperty("java.class.path"), "-d", classes.getPath(), src.getPath()));
		s_jar = new File(s_dir, "plugin.jar");
		// The jar holds just the one class entry and no manifest.
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(s_jar));
		jar.putNextEntry(new ZipEntry("demo/DemoFormatter.class"));
		jar.write(Files.readAllBytes(new File(classes, "demo/DemoFormatter.class").toPath()));
		jar.close();

		s_registry = new File(s_dir, "registry.xml");
		// The path is relative, so the tests must run with the project root as the working
		// directory.
		Files.copy(new File("core/resources/System/registry.xml").toPath(), s_registry.toPath());
		File props = new File(s_dir, "props");
		props.mkdirs();
		FileWriter p = new FileWriter(new File(props, "xbrlData.properties"));
		// CORE_REGISTRYROOT takes the copy's full path, so every child run reads and writes the
		// copy.
		p.write("COREROOT=/../core\nCORE_REGISTRYROOT=" + s_registry.getPath() + "\n");
		p.close();
	}

	/**
	 * Output is read to the end before waitFor, so a child that writes a lot cannot stall on a
	 * full pipe. The exit code is ignored; callers check only the text.
	 */
	private static String run(String... args) throws Exception
	{
		// The props folder comes before the test class path, so the generated xbrlData.properties
		// is found first.
		List cmd = new ArrayList(Arrays.asList(new String[] {
				System.getProperty("java.home") + "/bin/java", "-cp",
				new File(s_dir, "props") + File.pathSeparator + System.getProperty("java.class.path"),
				Class1.class.getName() }));
		cmd.addAll(Arrays.asList(args));
		Process proc = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(proc.getInputStream().readAllBytes());
		proc.waitFor();
		return out;
	}

	/**
	 * Counts "<plugin " occurrences by splitting the file text. For example, two entries give
	 * three pieces, so the result is 2.
	 */
	private static int plugins() throws Exception
	{
		return new String(Files.readAllBytes(s_registry.toPath())).split("<plugin ").length - 1;
	}

	@Test
	public void registersOnceAndUnregisters() throws Exception
	{
		String jar = s_jar.getPath();
		// Success is judged only by the message Class1 prints for the path it was given.
		assertTrue(run(jar).contains(jar + " successfully registered"));
		String xml = new String(Files.readAllBytes(s_registry.toPath()));
		assertTrue(xml.startsWith("<?xml"));
		// The stored uri is the jar's absolute path, whatever path was passed on the command line.
		assertTrue(xml.contains("uri=\"" + s_jar.getAbsolutePath() + "\""));
		assertTrue(xml.contains("logicaluri=\"demo.formatter\""));
		// Exactly one plugin entry after the first registration.
		assertEquals(1, plugins());

		IRegistry registry = CoreRegistry.getInstance();
		// Loads the file the child wrote into this JVM's registry singleton. The plugin is then
		// looked up by its file URI.
		registry.load(s_registry.getPath());
		IPluginRegisterInfo info = registry.getPluginRegisterInfoByUri(s_jar.toURI());
		assertNotNull(info);
		// The class info is looked up by its logical uri and answers the registry uri set in the
		// generated constructor.
		assertEquals("demo.DemoFormatter", info.getClassInfo("demo.formatter").getRegistryUri());

		// the registered formatter is the default one and a FileEventLogger writes through it
		EventLogManager.getInstance().setDefaultEventFormatter(info.getID(), "demo.formatter");
		String pair = ">" + info.getID() + ":demo.formatter<";
		assertTrue(new String(Files.readAllBytes(s_registry.toPath())).contains(pair));
		// The default formatter is an instance of the class loaded from the plugin jar.
		assertEquals("demo.DemoFormatter",
				EventLogManager.getInstance().getDefaultEventFormatter().getClass().getName());
		File log = new File(s_dir, "log.txt");
		FileEventLogger logger = new FileEventLogger(null);
		logger.open(log.getPath(), false);
		logger.close();
		// Opening and closing the logger each pass one word through the demo formatter. The log is
		// exactly the two prefixed words, with nothing else written.
		assertEquals("DEMO Initialized DEMO Finished", new String(Files.readAllBytes(log.toPath())));

		// a second jar keeps the first one's property values
		String jar2 = new File(s_dir, "plugin2.jar").getPath();
		Files.copy(s_jar.toPath(), new File(jar2).toPath());
		// Registering a copy of the jar under another name must leave the default formatter pair
		// in place.
		assertTrue(run(jar2).contains(jar2 + " successfully registered"));
		xml = new String(Files.readAllBytes(s_registry.toPath()));
		assertTrue(xml.contains(pair));
		// Three pieces mean ">hello<" occurs twice, once for each registered jar's greeting
		// property.
		assertEquals(3, xml.split(">hello<").length);
		// a property value edited in registry.xml reaches the default formatter's instance
		Files.write(s_registry.toPath(), xml.replace(">hello<", ">hi<").getBytes());
		registry.load(s_registry.getPath());
		// Reloading passes the edited property to the default formatter's existing instance. Its
		// initializeFromRegistry stores "hi", which toString returns.
		assertEquals("hi", EventLogManager.getInstance().getDefaultEventFormatter().toString());
		// "/u" before the path asks Class1 to unregister.
		assertTrue(run("/u", jar2).contains(jar2 + " successfully unregistered"));

		assertTrue(run(jar).contains(jar + " successfully registered"));
		// Registering the first jar again still leaves a single plugin entry in the file.
		assertEquals(1, plugins());

		assertTrue(run("/u", jar).contains(jar + " successfully unregistered"));
		// After unregistering, no plugin entry remains.
		assertEquals(0, plugins());
	}

	@Test
	public void savedRegistryKeepsItsName() throws Exception
	{
		// A separate copy, so this test does not disturb the registry copy the other test works
		// on.
		File named = new File(s_dir, "named.xml");
		Files.copy(new File("core/resources/System/registry.xml").toPath(), named.toPath());
		IRegistry registry = CoreRegistry.getInstance();
		registry.load(named.getPath());
		// save writes back to the file last given to load, so the shipped registry.xml is left as
		// it was.
		registry.save();
		// The saved root element still carries name="xbrl".
		assertTrue(new String(Files.readAllBytes(named.toPath())).contains("<registry name=\"xbrl\""));
	}

	@Test
	public void reportsMissingJarAndWrongArguments() throws Exception
	{
		String missing = new File(s_dir, "missing.jar").getPath();
		// A path to a file that does not exist is reported by name.
		assertTrue(run(missing).contains("Failed to find " + missing));
		// No argument and two plain paths are both rejected with the usage message.
		assertTrue(run().contains("Invalid usage!"));
		assertTrue(run("a.jar", "b.jar").contains("Invalid usage!"));
	}
}
