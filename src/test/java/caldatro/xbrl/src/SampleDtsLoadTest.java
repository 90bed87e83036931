/*
 * Each test builds a DTS from a sample through discover, which hangs a Memos listener on a fresh
 * DiscreteMemoRegistry of the location handle. It then checks the counts of DTS path queries,
 * HypercubeHelper results, or behaviours run through invoke. Most tests close the DTS in a finally
 * block so its nodes are dropped before the next test. Xbrl is initialised once for the class. In
 * the paths, /'uri' names an index, and /+'rel' or /-'rel' follow a relationship forward or
 * backward from the object given to find. Some tests load edited copies of the samples from a
 * temporary folder.
 */
package caldatro.xbrl.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.FactBehavior;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSResultSet;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.HypercubeHelper;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.UnableToObtainDtsNodeLockException;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;

/**
 * Loads the sample documents (src/test/resources/samples) through DTSDiscoverer and queries the
 * DTS for the concepts, roles, arcs, facts, contexts, units and dimension values they hold; the
 * broken schemaRef gives the load memo.
 */
public class SampleDtsLoadTest
{
	private static final String EX = "&http://example.com/sample#";
	/**
	 * Compared by Memos.contains against each memo's getMemoURI.
	 */
	private static final String UNABLE_TO_FIND_FILE = "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#UnableToFindFile";

	/** Keeps the memos a registry reports (SqlBlobLoadTest uses it too). */
	public static class Memos implements ISimpleProgressNotify
	{
		/**
		 * Filled in the order the memos are added. Tests compare its size with zero for a load
		 * without memos.
		 */
		public final List<IMemo> list = new ArrayList<IMemo>();
		/**
		 * A memo is kept only when options holds it first and the action "Add" second. Null or
		 * shorter options, and any other action, are ignored.
		 */
		public boolean onProgress(Object source, long progress, Object[] options)
		{
			if (options != null && options.length > 1 && "Add".equals(options[1]))
				list.add((IMemo) options[0]);
			return true;
		}
		/**
		 * The other notification methods do nothing, because only added memos matter here.
		 */
		public void onStart(Object source, long total, long attachable, boolean massFormat, String phase) {}
		public void onStop(Object source, String phase) {}
		public void cancel() {}
		public void pause(boolean paused) {}
		/**
		 * Memos are matched by URI, so their text plays no part.
		 */
		public boolean contains(String memoUri)
		{
			for (IMemo memo : list)
				if (memoUri.equals(memo.getMemoURI())) return true;
			return false;
		}
		/**
		 * The URIs joined by spaces, used as the assertion message when a memo count is wrong.
		 */
		public String toString()
		{
			StringBuilder sb = new StringBuilder();
			for (IMemo memo : list) sb.append(memo.getMemoURI()).append(' ');
			return sb.toString();
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void initialize() throws Exception
	{
		assertTrue(Xbrl.initialize(new DiscreteMemoRegistry()));
	}

	private static String sample(String name) throws Exception
	{
		return new File(SampleDtsLoadTest.class.getResource("/samples/" + name).toURI()).getPath();
	}

	/**
	 * Each call gets its own registry, so the memos of one load never mix with another's. The
	 * registry is set before establishEntryPoint so the load's memos reach it.
	 */
	private static IDTS discover(String path, int type, Memos memos) throws Exception
	{
		DiscreteMemoRegistry registry = new DiscreteMemoRegistry();
		registry.attach(memos);
		ILocationHandle lh = LocationHandleFactory.createNewLocationHandle(null, path, type);
		lh.setMemoRegistry(registry);
		return DTSDiscoverer.establishEntryPoint(lh);
	}

	private static int count(IDTS dts, String uri) throws Exception
	{
		// The quotes make the whole URI a single path step naming an index.
		return dts.find("/'" + uri + "'").getCount();
	}

	private static IXbrlDomain byId(IDTS dts, String uri, String id) throws Exception
	{
		// Scans the index in order and returns the first object whose id attribute, taken without
		// a namespace, equals id. fail throws, so the return after it is only there for the
		// compiler.
		for (Iterator objects = dts.find("/'" + uri + "'").getEnumerator(); objects.hasNext();)
		{
			IXbrlDomain next = (IXbrlDomain) objects.next();
			if (id.equals(next.getAttributeValue(null, "id"))) return next;
		}
		fail("no " + id);
		return null;
	}

	private static IXbrlDomain concept(IDTS dts, String name) throws Exception
	{
		// A name the DTS does not know fails the test with that name as the message.
		IXbrlDomain concept = dts.getSchemaDomainObjectByFullname(EX + name);
		assertNotNull(name, concept);
		return concept;
	}

	@Test
	public void taxonomyDts() throws Exception
	{
		Memos memos = new Memos();
		IDTS dts = discover(sample("sample.xsd"), LocationHandleType.c_Taxonomy, memos);
		try
		{
			assertEquals(memos.toString(), 0, memos.list.size());
			assertTrue(concept(dts, "Cash").isIndexedBy("domain://caldatro.com/Xbrl/Taxonomy#GlobalItemConcept"));
			assertTrue(concept(dts, "PayoutRatio").isIndexedBy("domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"));
			assertTrue(concept(dts, "ContactInfo").isIndexedBy("domain://caldatro.com/Xbrl/Taxonomy#GlobalTupleConcept"));
			// Following TupleContainsConcept forward from the ContactInfo tuple reaches its two
			// member concepts.
			assertEquals(2, dts.find(concept(dts, "ContactInfo"), "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TupleContainsConcept'").getCount());
			assertTrue(concept(dts, "SalesHypercube").isIndexedBy("domain://caldatro.com/Xbrl/Taxonomy/Dimension#GlobalHypercubeItem"));
			assertTrue(concept(dts, "RegionAxis").isIndexedBy("domain://caldatro.com/Xbrl/Taxonomy/Dimension#GlobalExplicitDimensionItem"));
			assertTrue(concept(dts, "CustomerAxis").isIndexedBy("domain://caldatro.com/Xbrl/Taxonomy/Dimension#GlobalTypedDimensionItem"));
			assertEquals(1, count(dts, "relationship://caldatro.com/Xbrl/Dimension#DimensionReferencesTypedDomain"));
			// the role sample.xsd defines, and the presentation link it classifies
			assertEquals(1, count(dts, "http://example.com/role/Balance"));
			// At least one rather than an exact count, since the check is only that the role
			// classifies something.
			assertTrue(count(dts, "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies") >= 1);
			// 4 label, 2 presentation, 2 calculation and 6 definition arcs
			assertEquals(14, count(dts, "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc"));
			// The taxonomy references its four linkbases: label, presentation, calculation and
			// definition.
			assertEquals(4, count(dts, "relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesLinkbase"));
			assertEquals(2, count(dts, "relationship://caldatro.com/Xbrl/Dimension#DomainMember"));
			assertEquals(1, count(dts, "relationship://caldatro.com/Xbrl/Dimension#HasHypercube"));
		}
		finally
		{
			dts.close();
		}
	}

	@Test
	public void instanceDts() throws Exception
	{
		Memos memos = new Memos();
		IDTS dts = discover(sample("sample-instance.xml"), LocationHandleType.c_Instance, memos);
		try
		{
			assertEquals(memos.toString(), 0, memos.list.size());
			assertEquals(4, count(dts, "domain://caldatro.com/Xbrl/Instance#Context"));
			assertEquals(4, count(dts, "domain://caldatro.com/Xbrl/Instance#Unit"));
			assertEquals(1, count(dts, "domain://caldatro.com/Xbrl/Instance#Divide"));
			assertEquals(1, count(dts, "domain://caldatro.com/Xbrl/Instance#Segment"));
			assertEquals(1, count(dts, "domain://caldatro.com/Xbrl/Instance#Scenario"));
			// 7 global items, the tuple and its 2 items
			assertEquals(10, count(dts, "domain://caldatro.com/Xbrl/Instance#Fact"));
			assertEquals(1, count(dts, "domain://caldatro.com/Xbrl/Instance#GlobalTupleFact"));
			assertEquals(2, count(dts, "domain://caldatro.com/Xbrl/Instance#LocalItemFact"));
			// the unit numerator and the fraction numerator
			assertEquals(2, count(dts, "domain://caldatro.com/Xbrl/Instance#Numerator"));
			assertEquals(2, count(dts, "domain://caldatro.com/Xbrl/Instance#Denominator"));
			// Following ConceptDefinesFact forward from Cash finds exactly one fact of that
			// concept in the instance.
			assertEquals(1, dts.find(concept(dts, "Cash"), "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'").getCount());
			// the fact-footnote arc of the footnote link, beside the 14 arcs of the taxonomy
			assertEquals(15, count(dts, "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc"));
			assertEquals(1, count(dts, "relationship://caldatro.com/Xbrl/Dimension#FactHasExplicitDimensionValue"));
			assertEquals(1, count(dts, "relationship://caldatro.com/Xbrl/Dimension#FactHasTypedDimensionValue"));
			// Going backward from the North member along FactHasExplicitDimensionValue reaches the
			// one fact whose context uses it.
			assertEquals(1, dts.find(concept(dts, "North"), "/-'relationship://caldatro.com/Xbrl/Dimension#FactHasExplicitDimensionValue'").getCount());
		}
		finally
		{
			dts.close();
		}
	}

	@Test
	public void dimensionalContextSupportsItsHypercube() throws Exception
	{
		IDTS dts = discover(sample("sample-instance.xml"), LocationHandleType.c_Instance, new Memos());
		try
		{
			// The context with id c-north-c42 carries the explicit dimension value checked against
			// SalesHypercube.
			IXbrlDomain context = byId(dts, "domain://caldatro.com/Xbrl/Instance#Context", "c-north-c42");
			assertTrue(HypercubeHelper.doesContextSupportHypercube(dts, context, "http://www.xbrl.org/2003/role/link", concept(dts, "SalesHypercube")));
		}
		finally
		{
			dts.close();
		}
	}

	@Test
	public void summablePrimaryItemsAreThoseOfTheGivenTaxonomy() throws Exception
	{
		IDTS dts = discover(sample("sample.xsd"), LocationHandleType.c_Taxonomy, new Memos());
		try
		{
			// Goes from Revenue backward along TaxonomySpecifiesConcept to the Taxonomy index,
			// giving the schema that declares it. findSingle expects exactly one.
			String taxonomyOfRevenue = "/'" + EX + "Revenue'/-'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept'/'domain://caldatro.com/Xbrl/Taxonomy#Taxonomy'";
			IXbrlDomain sampleTaxonomy = (IXbrlDomain) dts.findSingle(taxonomyOfRevenue);
			IDTSResultSet items = HypercubeHelper.getSummablePrimaryItems(dts, sampleTaxonomy, null, "http://www.xbrl.org/2003/role/link");
			// Of the sample's concepts, only Revenue comes back as a summable primary item.
			assertEquals(1, items.getCount());
			assertTrue(items.contains(concept(dts, "Revenue")));
			// a taxonomy of the standard schemas specifies no primary item of the sample
			int others = 0;
			for (Iterator taxonomies = dts.find("/'domain://caldatro.com/Xbrl/Taxonomy#Taxonomy'").getEnumerator(); taxonomies.hasNext();)
			{
				IXbrlDomain taxonomy = (IXbrlDomain) taxonomies.next();
				// Identity comparison is enough because the DTS returns the same object for the
				// sample taxonomy.
				if (taxonomy == sampleTaxonomy) continue;
				assertEquals(0, HypercubeHelper.getSummablePrimaryItems(dts, taxonomy, null, "http://www.xbrl.org/2003/role/link").getCount());
				others++;
			}
			// Makes sure the loop ran, so the zero counts above are not vacuous.
			assertTrue(others > 0);
		}
		finally
		{
			dts.close();
		}
	}

	@Test
	public void contributorsAreFoundOnADimensionAfterOneWithADefault() throws Exception
	{
		IDTS dts = discover(sample("dimensions/contributors-instance.xml"), LocationHandleType.c_Instance, new Memos());
		try
		{
			// f-all is the aggregating fact whose contributors are looked up.
			IXbrlDomain aggregator = byId(dts, "domain://caldatro.com/Xbrl/Instance#Fact", "f-all");
			// no member given: the product facts contribute, though the region axis before it has a default
			assertEquals(2, HypercubeHelper.getContributors(dts, aggregator, "http://www.xbrl.org/2003/role/link", null, null, null, null).getCount());
		}
		finally
		{
			dts.close();
		}
	}

	@Test
	public void uEqualCacheKeepsFactPairsApart() throws Exception
	{
		IDTS dts = discover(sample("sample-instance.xml"), LocationHandleType.c_Instance, new Memos());
		try
		{
			// filterUEqualFacts is private and static, so it is reached by reflection with its
			// exact parameter types and invoked with a null target.
			Method filter = HypercubeHelper.class.getDeclaredMethod("filterUEqualFacts", IDTS.class, IXbrlDomain.class, IDTSResultSet.class, HashMap.class);
			filter.setAccessible(true);
			List<IXbrlDomain> facts = new ArrayList<IXbrlDomain>();
			for (Iterator it = dts.find("/'domain://caldatro.com/Xbrl/Instance#Fact'").getEnumerator(); it.hasNext();)
				facts.add((IXbrlDomain) it.next());
			// one cache for two pairs of facts, as getDiscoverables shares it across the facts of a concept
			int pairs = 0;
			// Goes through every quadruple of facts (10 facts give 10,000) and keeps those where a
			// differs from both c and d and the quick-id XOR of a and b equals that of c and d.
			// For example, pairs (a,a) and (c,c) both have XOR 0, so any two different facts
			// paired with themselves qualify: a cache key made from that XOR alone could not tell
			// the two pairs apart.
			for (IXbrlDomain a : facts) for (IXbrlDomain b : facts) for (IXbrlDomain c : facts) for (IXbrlDomain d : facts)
			{
				if (a == c || a == d || (a.getQuickId() ^ b.getQuickId()) != (c.getQuickId() ^ d.getQuickId())) continue;
				// One fresh cache per quadruple, shared by its two calls only.
				HashMap cache = new HashMap();
				// The first call fills the cache for the pair a and b. The second must still
				// answer for c and d on their own: it returns a result exactly when xbrl_U_Equal
				// holds for them.
				filter.invoke(null, dts, a, new DTSResultSet(new ArrayList(Arrays.asList(b))), cache);
				Object found = filter.invoke(null, dts, c, new DTSResultSet(new ArrayList(Arrays.asList(d))), cache);
				assertEquals(FactBehavior.xbrl_U_Equal(c, dts, d), found != null);
				pairs++;
			}
			// Proves at least one quadruple passed the filter, so the check was made.
			assertTrue(pairs > 0);
		}
		finally
		{
			dts.close();
		}
	}

	@Test
	public void dimensionConceptsDefineTheirMemberElements() throws Exception
	{
		IDTS dts = discover(sample("sample-instance.xml"), LocationHandleType.c_Instance, new Memos());
		try
		{
			// the explicit and the typed member element of the segment, each reached from its dimension
			String defines = "/+'relationship://caldatro.com/Xbrl/Relationship#SchemaDefinesInstance'/'domain://caldatro.com/Xbrl/Instance#SegmentDescendant'";
			// Each dimension concept reaches exactly one segment descendant through
			// SchemaDefinesInstance.
			assertEquals(1, dts.find(concept(dts, "RegionAxis"), defines).getCount());
			assertEquals(1, dts.find(concept(dts, "CustomerAxis"), defines).getCount());
		}
		finally
		{
			dts.close();
		}
	}

	/** Runs a behaviour of the object as the DTS path console's invoke does, the DTS locked. */
	private static Object invoke(IDTS dts, IXbrlDomain object, String method, Object... args) throws Exception
	{
		// The lock is taken before the behaviour runs and released in finally, so a behaviour that
		// throws does not leave the DTS locked. A DTS left locked would block others that share
		// its documents, as lockOfADtsWhoseTaxonomyIsLockedFails shows.
		dts.lock();
		try
		{
			return object.invoke(dts, method, args);
		}
		finally
		{
			dts.unlock();
		}
	}

	@Test
	public void schemaRefAddedInEachNewDtsPointsAtTheTaxonomy() throws Exception
	{
		// Goes backward from Cash to the taxonomy that declares it, which becomes the target of
		// the new schemaRef.
		String taxonomyOfCash = "/'" + EX + "Cash'/-'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept'/'domain://caldatro.com/Xbrl/Taxonomy#Taxonomy'";
		// Two runs, each on a new DTS of the same instance, with the first closed before the
		// second loads. The href must be right in both.
		for (int run = 0; run < 2; run++)
		{
			IDTS dts = discover(sample("sample-instance.xml"), LocationHandleType.c_Instance, new Memos());
			try
			{
				IXbrlDomain instance = (IXbrlDomain) dts.findSingle("/'domain://caldatro.com/Xbrl/Instance#Instance'");
				// The arguments are the target taxonomy and the DTS. The schemaRef added must
				// point at sample.xsd by an href relative to the instance.
				invoke(dts, instance, "addSchemaViaSchemaRef", dts.findSingle(taxonomyOfCash), dts);
				List<String> hrefs = new ArrayList<String>();
				for (Iterator refs = dts.find(instance, "/+'relationship://caldatro.com/Xbrl/Relationship#InstanceReferencesTaxonomy'").getEnumerator(); refs.hasNext();)
					hrefs.add(((IXbrlDomain) refs.next()).getAttributeValue("http://www.w3.org/1999/xlink", "href"));
				assertTrue("run " + run + ": " + hrefs, hrefs.contains("sample.xsd"));
			}
			finally
			{
				dts.close();
			}
		}
	}

	@Test
	public void xsiSchemaLocationPairsAreAddedAndRemovedOneByOne() throws Exception
	{
		String xsi = "http://www.w3.org/2001/XMLSchema-instance";
		IDTS dts = discover(sample("sample.xsd"), LocationHandleType.c_Taxonomy, new Memos());
		try
		{
			IXbrlDomain linkbase = (IXbrlDomain) dts.find("/'domain://caldatro.com/Xbrl/Linkbase#Linkbase'").getEnumerator().next();
			invoke(dts, linkbase, "addXsiSchemaLocation", "http://example.com/a", "a.xsd");
			invoke(dts, linkbase, "addXsiSchemaLocation", "http://example.com/b", "b.xsd");
			// Pairs are appended in call order, namespace then location, separated by spaces.
			assertEquals("http://example.com/a a.xsd http://example.com/b b.xsd", linkbase.getAttributeValue(xsi, "schemaLocation"));
			// the linkbase declares no xsi prefix: the attribute gets one, so a written file keeps its namespace
			assertNotNull(((Element) ((IValuedDomain) linkbase).getValueObject()).getAttributeNodeNS(xsi, "schemaLocation").getPrefix());
			invoke(dts, linkbase, "removeXsiSchemaLocation", "http://example.com/a");
			// Trimmed because removing the first pair may leave surrounding spaces. Only the
			// remaining pair is checked.
			assertEquals("http://example.com/b b.xsd", linkbase.getAttributeValue(xsi, "schemaLocation").trim());
		}
		finally
		{
			dts.close();
		}
	}

	/** A DTS sharing a document that another DTS holds locked is not locked, and keeps no lock of its own. */
	@Test
	public void lockOfADtsWhoseTaxonomyIsLockedFails() throws Exception
	{
		IDTS taxonomy = discover(sample("sample.xsd"), LocationHandleType.c_Taxonomy, new Memos());
		// The instance DTS also holds sample.xsd, which the taxonomy DTS is about to lock.
		IDTS instance = discover(sample("sample-instance.xml"), LocationHandleType.c_Instance, new Memos());
		try
		{
			taxonomy.lock();
			try
			{
				instance.lock();
				fail("locked though sample.xsd is locked by the taxonomy DTS");
			}
			catch (UnableToObtainDtsNodeLockException e)
			{
				// After the failed lock, the instance's own entry node must not stay locked for
				// the instance. Nodes locked before the failure are released.
				assertFalse(DTSDiscoverer.findSingleDtsNode(instance.getPrimaryLocationHandle().getPhysicalUri()).isLocked(instance));
			}
			finally
			{
				taxonomy.unlock();
			}
		}
		finally
		{
			instance.close();
			taxonomy.close();
		}
	}

	@Test
	public void brokenReferenceGivesTheLoadMemo() throws Exception
	{
		Memos memos = new Memos();
		IDTS dts = discover(sample("broken-reference.xml"), LocationHandleType.c_Instance, memos);
		// Discovery alone fills the memos, so the DTS can be closed before they are checked.
		dts.close();
		assertTrue(memos.toString(), memos.contains(UNABLE_TO_FIND_FILE));

		// an error memo, not an exception memo: load returns false
		Xbrl xbrl = Xbrl.getInstance();
		// The same broken reference through Xbrl.load must make load return false.
		assertFalse(xbrl.load(sample("broken-reference.xml")));
		xbrl.close();
	}

	@Test
	public void discreteRegistryKeepsTheLoadMemos() throws Exception
	{
		DiscreteMemoRegistry registry = new DiscreteMemoRegistry();
		ILocationHandle lh = LocationHandleFactory.createNewLocationHandle(null, sample("broken-reference.xml"), LocationHandleType.c_Instance);
		lh.setMemoRegistry(registry);
		// No listener is attached: the memos must be kept by the registry itself.
		DTSDiscoverer.establishEntryPoint(lh).close();
		assertFalse(registry.isEmpty());
	}

	/** Copies the sample taxonomy and its linkbases to a new folder, one file edited (pairs of old and new text). */
	private File editedSamples(String edited, String... oldAndNew) throws Exception
	{
		// Each call gets a new folder, and all five files go into it, so the relative references
		// between them still resolve.
		File dir = folder.newFolder();
		for (String name : new String[] { "sample.xsd", "sample-lab.xml", "sample-pre.xml", "sample-cal.xml", "sample-def.xml" })
		{
			String text = new String(Files.readAllBytes(new File(sample(name)).toPath()), StandardCharsets.UTF_8);
			// Only the edited file is changed, one pair of old and new text at a time. The
			// assertion makes sure each old text is present, so a changed sample cannot turn the
			// edit into a no-op.
			for (int i = 0; name.equals(edited) && i < oldAndNew.length; i += 2)
			{
				assertTrue(oldAndNew[i], text.contains(oldAndNew[i]));
				text = text.replace(oldAndNew[i], oldAndNew[i + 1]);
			}
			Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
		}
		return dir;
	}

	private static void assertTaxonomyLoads(File dir) throws Exception
	{
		Memos memos = new Memos();
		IDTS dts = discover(new File(dir, "sample.xsd").getPath(), LocationHandleType.c_Taxonomy, memos);
		try
		{
			assertEquals(memos.toString(), 0, memos.list.size());
			// An edited taxonomy must load with no memos and the same 14 arcs as the unedited one.
			assertEquals(14, count(dts, "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc"));
		}
		finally
		{
			dts.close();
		}
	}

	@Test
	public void importWithoutNamespaceLoads() throws Exception
	{
		// Adds an import with no namespace attribute before the xbrldt import. The codes.xsd it
		// names is written next to it as a schema without a target namespace.
		File dir = editedSamples("sample.xsd", "  <import namespace=\"http://xbrl.org/2005/xbrldt\"",
				"  <import schemaLocation=\"codes.xsd\"/>\n  <import namespace=\"http://xbrl.org/2005/xbrldt\"");
		Files.write(new File(dir, "codes.xsd").toPath(), "<schema xmlns=\"http://www.w3.org/2001/XMLSchema\"><simpleType name=\"code\"><restriction base=\"string\"/></simpleType></schema>".getBytes(StandardCharsets.UTF_8));
		assertTaxonomyLoads(dir);
	}

	@Test
	public void typeOpeningWithACommentLoads() throws Exception
	{
		// Adds a simple type whose first child is a comment, before its restriction.
		assertTaxonomyLoads(editedSamples("sample.xsd", "xbrldt-2005.xsd\"/>",
				"xbrldt-2005.xsd\"/>\n  <simpleType name=\"code\"><!-- a code --><restriction base=\"string\"/></simpleType>"));
	}

	@Test
	public void locatorsOutsideAnXmlBaseResolve() throws Exception
	{
		// Puts a documentation element with its own xml:base before the label link, so the label
		// link's locators stand outside that base.
		assertTaxonomyLoads(editedSamples("sample-lab.xml", "  <link:labelLink ",
				"  <link:documentation xml:base=\"./\">labels</link:documentation>\n  <link:labelLink "));
	}

	@Test
	public void nestedXmlBasesCombine() throws Exception
	{
		// The linkbase gets base sub/ and the label link gets ../. Combined, they lead back to the
		// linkbase's own folder, so the locators still resolve.
		assertTaxonomyLoads(editedSamples("sample-lab.xml", "<link:linkbase ", "<link:linkbase xml:base=\"sub/\" ",
				"<link:labelLink ", "<link:labelLink xml:base=\"../\" "));
	}
}
