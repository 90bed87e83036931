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
	private static File s_dir;
	private static File s_jar;
	private static File s_registry;

	@BeforeClass
	public static void buildPluginAndRegistryCopy() throws Exception
	{
		s_dir = Files.createTempDirectory("registerPlugin").toFile();
		File src = new File(s_dir, "src/demo/DemoFormatter.java");
		src.getParentFile().mkdirs();
		FileWriter w = new FileWriter(src);
		w.write("package demo;\n"
				+ "public class DemoFormatter extends caldatro.xbrl.common.registry.src.ClassInfo {\n"
				+ "    public DemoFormatter() { setRegistryUri(\"demo.DemoFormatter\");"
				+ " setRegistryLogicalUri(\"urn:demo:formatter\"); }\n}\n");
		w.close();
		File classes = new File(s_dir, "classes");
		classes.mkdirs();
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp",
				System.getProperty("java.class.path"), "-d", classes.getPath(), src.getPath()));
		s_jar = new File(s_dir, "plugin.jar");
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(s_jar));
		jar.putNextEntry(new ZipEntry("demo/DemoFormatter.class"));
		jar.write(Files.readAllBytes(new File(classes, "demo/DemoFormatter.class").toPath()));
		jar.close();

		s_registry = new File(s_dir, "registry.xml");
		Files.copy(new File("core/resources/System/registry.xml").toPath(), s_registry.toPath());
		File props = new File(s_dir, "props");
		props.mkdirs();
		FileWriter p = new FileWriter(new File(props, "xbrlData.properties"));
		p.write("COREROOT=/../core\nCORE_REGISTRYROOT=" + s_registry.getPath() + "\n");
		p.close();
	}

	private static String run(String... args) throws Exception
	{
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

	private static int plugins() throws Exception
	{
		return new String(Files.readAllBytes(s_registry.toPath())).split("<plugin ").length - 1;
	}

	@Test
	public void registersOnceAndUnregisters() throws Exception
	{
		String jar = s_jar.getPath();
		assertTrue(run(jar).contains(jar + " successfully registered"));
		String xml = new String(Files.readAllBytes(s_registry.toPath()));
		assertTrue(xml.startsWith("<?xml"));
		assertTrue(xml.contains("uri=\"" + s_jar.getAbsolutePath() + "\""));
		assertTrue(xml.contains("logicaluri=\"urn:demo:formatter\""));
		assertEquals(1, plugins());

		IRegistry registry = CoreRegistry.getInstance();
		registry.load(s_registry.getPath());
		IPluginRegisterInfo info = registry.getPluginRegisterInfoByUri(s_jar.toURI());
		assertNotNull(info);
		assertEquals("demo.DemoFormatter", info.getClassInfo("urn:demo:formatter").getRegistryUri());

		assertTrue(run(jar).contains(jar + " successfully registered"));
		assertEquals(1, plugins());

		assertTrue(run("/u", jar).contains(jar + " successfully unregistered"));
		assertEquals(0, plugins());
	}

	@Test
	public void reportsMissingJarAndWrongArguments() throws Exception
	{
		String missing = new File(s_dir, "missing.jar").getPath();
		assertTrue(run(missing).contains("Failed to find " + missing));
		assertTrue(run().contains("Invalid usage!"));
		assertTrue(run("a.jar", "b.jar").contains("Invalid usage!"));
	}
}
