package caldatro.xbrl.locationController.SqlBlobLocationController.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.locationController.SqlBlobLocationController.uriResolver.src.SqlBlobLogicalUriResolver;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.src.SampleDtsLoadTest.Memos;
import caldatro.xbrl.src.Xbrl;
import caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src.DTSPathEvalEngine;

/**
 * Reads the sample documents (src/test/resources/samples) from the database of the SQL blob
 * location controller: the test stores them in table taxonomyFile(filename, content) and loads
 * them through Xbrl.load with a "...Query:..." physical uri, and through the console's
 * open(connection,1,type) and newlh(1,connection); their references are read from the same table,
 * and the DTS equals the one loaded from the files. A document missing from the table gives the
 * load memo UnableToFindSqlBlob. The connection is the setting SQLBLOB_CONNECTION
 * (xbrlData.properties, or the system property); without a reachable database the tests are
 * skipped (.ci/postgres.sh sets one up).
 */
public class SqlBlobLoadTest
{
	/** The text (core/resources/System/Localizer.xml) of the memo UnableToFindSqlBlob. */
	private static final String UNABLE_TO_FIND_SQL_BLOB = "Unable to find the database document";
	/** The document the console's open and newlh read (their query names it). */
	private static final String CONSOLE_ENTRY = "call-report041-v11.xsd";
	private static final String[] SAMPLES = {"sample.xsd", "sample-lab.xml", "sample-pre.xml", "sample-cal.xml", "sample-def.xml", "sample-instance.xml", "broken-reference.xml"};
	/** Indexes and relationships compared between the DTS read from files and from the database. */
	private static final String[] URIS = {
		"domain://caldatro.com/Xbrl/Taxonomy#GlobalItemConcept",
		"domain://caldatro.com/Xbrl/Taxonomy#ItemConcept",
		"domain://caldatro.com/Xbrl/Taxonomy#GlobalTupleConcept",
		"domain://caldatro.com/Xbrl/Taxonomy/Dimension#GlobalHypercubeItem",
		"domain://caldatro.com/Xbrl/Taxonomy/Dimension#GlobalExplicitDimensionItem",
		"domain://caldatro.com/Xbrl/Taxonomy/Dimension#GlobalTypedDimensionItem",
		"relationship://caldatro.com/Xbrl/Dimension#DimensionReferencesTypedDomain",
		"http://example.com/role/Balance",
		"relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
		"relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc",
		"relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesLinkbase",
		"relationship://caldatro.com/Xbrl/Dimension#DomainMember",
		"relationship://caldatro.com/Xbrl/Dimension#HasHypercube",
		"domain://caldatro.com/Xbrl/Instance#Context",
		"domain://caldatro.com/Xbrl/Instance#Unit",
		"domain://caldatro.com/Xbrl/Instance#Divide",
		"domain://caldatro.com/Xbrl/Instance#Segment",
		"domain://caldatro.com/Xbrl/Instance#Scenario",
		"domain://caldatro.com/Xbrl/Instance#Fact",
		"domain://caldatro.com/Xbrl/Instance#GlobalTupleFact",
		"domain://caldatro.com/Xbrl/Instance#LocalItemFact",
		"domain://caldatro.com/Xbrl/Instance#Numerator",
		"domain://caldatro.com/Xbrl/Instance#Denominator",
		"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
		"relationship://caldatro.com/Xbrl/Dimension#FactHasExplicitDimensionValue",
		"relationship://caldatro.com/Xbrl/Dimension#FactHasTypedDimensionValue"};

	private static String s_connection;

	/** The console, with its variables within reach. */
	static class Console extends DTSPathEvalEngine
	{
		Object variable(String name) throws Exception
		{
			return getVariable(name);
		}
	}

	@BeforeClass
	public static void fillTable() throws Exception
	{
		String uri = SqlBlobLogicalUriResolver.generateSqlBlobUri("");
		s_connection = uri.substring(0, uri.indexOf("Query:"));
		Assume.assumeTrue("no SQLBLOB_CONNECTION setting", s_connection.length() > 0);
		Connection connection = null;
		try
		{
			connection = DriverManager.getConnection(s_connection);
		}
		catch (Exception e)
		{
			Assume.assumeNoException("database not reachable", e);
		}
		try
		{
			delete(connection, "does-not-exist.xsd");
			delete(connection, "not-stored.xsd");
		}
		finally
		{
			connection.close();
		}
		assertTrue(Xbrl.initialize(new DiscreteMemoRegistry()));
	}

	private static void delete(Connection connection, String filename) throws Exception
	{
		PreparedStatement delete = connection.prepareStatement("DELETE FROM taxonomyFile WHERE filename = ?");
		delete.setString(1, filename);
		delete.executeUpdate();
		delete.close();
	}

	/** Stores the document under the file name, in place of any row of that name. */
	private static void store(Connection connection, String filename, String content) throws Exception
	{
		delete(connection, filename);
		PreparedStatement insert = connection.prepareStatement("INSERT INTO taxonomyFile (filename, content) VALUES (?, ?)");
		insert.setString(1, filename);
		insert.setString(2, content);
		insert.executeUpdate();
		insert.close();
	}

	/**
	 * Stores the samples, the taxonomy under the given name and the references to it renamed
	 * (the console reads the entry it names), and the given sample again as the console's entry.
	 */
	private static void storeSamples(String taxonomyName, String consoleEntry) throws Exception
	{
		Connection connection = DriverManager.getConnection(s_connection);
		try
		{
			for (String name : SAMPLES)
				store(connection, name.equals("sample.xsd") ? taxonomyName : name, read(name).replace("\"sample.xsd", "\"" + taxonomyName));
			if (consoleEntry != null)
				store(connection, CONSOLE_ENTRY, read(consoleEntry));
		}
		finally
		{
			connection.close();
		}
	}

	private static String read(String sample) throws Exception
	{
		return new String(Files.readAllBytes(new File(sample(sample)).toPath()), "UTF-8");
	}

	private static String sample(String name) throws Exception
	{
		return new File(SqlBlobLoadTest.class.getResource("/samples/" + name).toURI()).getPath();
	}

	private static IDTS discover(ILocationHandle lh) throws Exception
	{
		Memos memos = new Memos();
		DiscreteMemoRegistry registry = new DiscreteMemoRegistry();
		registry.attach(memos);
		lh.setMemoRegistry(registry);
		IDTS dts = DTSDiscoverer.establishEntryPoint(lh);
		assertEquals(lh.getPhysicalUri() + ": " + memos, 0, memos.list.size());
		return dts;
	}

	/** The documents of the DTS by name (the console's entry standing for the sample), and the counts of URIS. */
	private static List<String> signature(IDTS dts, String consoleEntry) throws Exception
	{
		List<String> signature = new ArrayList<String>();
		Iterator nodes = dts.getAllDtsNodes().getEnumerator();
		while (nodes.hasNext())
		{
			String physicalUri = ((IDTSNode) nodes.next()).getLocationHandle().getPhysicalUri();
			String name = physicalUri.indexOf("Query:") == -1 ? new File(physicalUri).getName()
				: physicalUri.substring(physicalUri.lastIndexOf("= '") + 3, physicalUri.length() - 1);
			signature.add(name.equals(CONSOLE_ENTRY) ? consoleEntry : name);
		}
		Collections.sort(signature);
		for (String uri : URIS)
			signature.add(uri + " " + dts.find("/'" + uri + "'").getCount());
		return signature;
	}

	/** The signature of the DTS read from the sample's file (closed again before the database is read). */
	private static List<String> fromFile(String sample, int type) throws Exception
	{
		IDTS dts = discover(LocationHandleFactory.createNewLocationHandle(null, sample(sample), type));
		try
		{
			return signature(dts, sample);
		}
		finally
		{
			dts.close();
		}
	}

	/** Checks that the DTS read from the database is the one read from the sample's file. */
	private static void assertSameAsFromFile(List<String> fromFile, String sample, IDTS fromDatabase) throws Exception
	{
		assertNotNull(sample, fromDatabase);
		assertNotNull(sample, fromDatabase.getSchemaDomainObjectByFullname("&http://example.com/sample#Cash"));
		assertTrue(sample, fromDatabase.find("/'domain://caldatro.com/Xbrl/Taxonomy#GlobalItemConcept'").getCount() > 0);
		assertEquals(sample, fromFile, signature(fromDatabase, sample));
	}

	@Test
	public void taxonomyAndInstanceLoadThroughXbrl() throws Exception
	{
		String[] samples = {"sample.xsd", "sample-instance.xml"};
		int[] types = {LocationHandleType.c_Taxonomy, LocationHandleType.c_Instance};
		for (int i = 0; i < samples.length; i++)
		{
			List<String> fromFile = fromFile(samples[i], types[i]);
			storeSamples("sample.xsd", null);
			String uri = SqlBlobLogicalUriResolver.generateSqlBlobUri(samples[i]);
			Xbrl xbrl = Xbrl.getInstance();
			try
			{
				assertTrue(samples[i], xbrl.load(uri));
				assertEquals(samples[i], 0, xbrl.getMemos().length);
				assertSameAsFromFile(fromFile, samples[i], DTSDiscoverer.getEntryPoint(DTSDiscoverer.findSingleDtsNode(uri)));
			}
			finally
			{
				xbrl.close();
			}
		}
	}

	/** Runs the console script and returns the console. */
	private static Console run(String script) throws Exception
	{
		File file = File.createTempFile("SqlBlobLoadTest", ".dts");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		writer.write(script + "\n");
		writer.close();
		Console console = new Console();
		console.start(file.getPath());
		return console;
	}

	@Test
	public void taxonomyAndInstanceOpenInTheConsole() throws Exception
	{
		String[] samples = {"sample.xsd", "sample-instance.xml"};
		int[] types = {LocationHandleType.c_Taxonomy, LocationHandleType.c_Instance};
		for (int i = 0; i < samples.length; i++)
		{
			List<String> fromFile = fromFile(samples[i], types[i]);
			// the taxonomy is the console's entry; the instance refers to sample.xsd
			storeSamples(i == 0 ? CONSOLE_ENTRY : "sample.xsd", i == 0 ? null : samples[i]);
			// open(connection, 1 = SQL blob, 0 = taxonomy / 1 = instance)
			Console console = run("open(" + s_connection + ",1," + i + ")");
			IDTS dts = (IDTS) console.variable("dts");
			try
			{
				assertFalse(samples[i], ((Iterator) console.variable("memos")).hasNext());
				assertSameAsFromFile(fromFile, samples[i], dts);
			}
			finally
			{
				if (dts != null) dts.close();
			}
		}
	}

	@Test
	public void taxonomyAndInstanceThroughNewlh() throws Exception
	{
		String[] samples = {"sample.xsd", "sample-instance.xml"};
		int[] types = {LocationHandleType.c_Taxonomy, LocationHandleType.c_Instance};
		for (int i = 0; i < samples.length; i++)
		{
			List<String> fromFile = fromFile(samples[i], types[i]);
			// the taxonomy is the console's entry; the instance refers to sample.xsd
			storeSamples(i == 0 ? CONSOLE_ENTRY : "sample.xsd", i == 0 ? null : samples[i]);
			Console console = run("lh = newlh(1," + s_connection + ")");
			ILocationHandle lh = (ILocationHandle) console.variable("lh");
			lh.setLocationHandleType(types[i]);
			IDTS dts = discover(lh);
			try
			{
				assertSameAsFromFile(fromFile, samples[i], dts);
			}
			finally
			{
				dts.close();
			}
		}
	}

	@Test
	public void missingDocumentGivesTheLoadMemo() throws Exception
	{
		// the entry document, and the taxonomy the stored broken-reference.xml refers to
		storeSamples("sample.xsd", null);
		for (String name : new String[] {"does-not-exist.xsd", "broken-reference.xml"})
		{
			Xbrl xbrl = Xbrl.getInstance();
			try
			{
				assertFalse(name, xbrl.load(SqlBlobLogicalUriResolver.generateSqlBlobUri(name)));
				assertTrue(name, String.join("", xbrl.getMemos()).contains(UNABLE_TO_FIND_SQL_BLOB));
			}
			finally
			{
				xbrl.close();
			}
		}
	}
}
