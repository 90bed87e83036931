/*
 * Xbrl.initialize runs once for the class, and the tests then check what it left in DomainState.
 * They also load the sample taxonomy with DTSDiscoverer to check the domain objects it creates,
 * and close each DTS in a finally block. The expected template set is built from
 * Xbrl21Templates.xml under the configured core root, so the test follows that file's contents.
 */
package caldatro.xbrl.domain.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import caldatro.xbrl.common.exception.src.InappropriateMethodInvocationException;
import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.pattern.src.IPatternSet;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.Xbrl21DTSQueryFactory;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.src.Xbrl;

/**
 * The program's start fills the DomainState, and the domain objects a DTS load creates through the
 * domain object factory answer the template of their classification.
 */
public class DomainStateTest
{
	/**
	 * The classification uri prefix of the taxonomy templates; a local name is appended to it, for
	 * example GlobalItemConcept.
	 */
	private static final String TAXONOMY = "domain://caldatro.com/Xbrl/Taxonomy#";

	@BeforeClass
	public static void initialize() throws Exception
	{
		// Initialization must succeed before DomainState is filled.
		assertTrue(Xbrl.initialize(new DiscreteMemoRegistry()));
	}

	@Test
	public void startFillsTheDomainState() throws Exception
	{
		DomainState state = DomainState.getInstance();

		// the template dictionary holds one template per template of Xbrl21Templates.xml, but the
		// [AbstractXbrlDomain] one, whose behaviours go to AbstractXbrlDomain
		Set expected = new HashSet();
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(Configuration.getInstance().getCoreRoot(), "resources/System/Xbrl21Templates.xml")).getDocumentElement();
		for (String tag : new String[] {"DomainTemplate", "RelationshipTemplate"})
		{
			NodeList templates = root.getElementsByTagName(tag);
			// Skips templates whose implementationUri is "[AbstractXbrlDomain]"; each other
			// template adds its classificationUri.
			for (int i = 0; i < templates.getLength(); i++)
				if (!"[AbstractXbrlDomain]".equals(((Element) templates.item(i)).getAttribute("implementationUri")))
					expected.add(((Element) templates.item(i)).getAttribute("classificationUri"));
		}
		HashMap dictionary = state.getTemplateDictionary();
		Set missing = new HashSet(expected);
		missing.removeAll(dictionary.keySet());
		assertTrue("missing " + missing, missing.isEmpty());
		// No expected key is missing and the sizes are equal, so the dictionary's key set is
		// exactly the expected set.
		assertEquals(expected.size(), dictionary.size());
		for (Iterator it = dictionary.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();
			// Each dictionary entry is keyed by its own template's classification uri.
			assertEquals(entry.getKey(), ((ITemplate) entry.getValue()).getClassificationUri());
		}

		assertTrue(state.getDTSQueryFactory() instanceof Xbrl21DTSQueryFactory);

		// Four location-controller pattern sets must exist. Each must carry its own name and hold
		// at least one pattern.
		for (String name : new String[] {"Peek", "Taxonomy", "Linkbase", "Instance"})
		{
			IPatternSet patternSet = state.getXbrlLocationControllerPattern(name);
			assertNotNull(name, patternSet);
			assertEquals(name, patternSet.getPatternSetName());
			assertTrue(name, patternSet.getPatternList().hasNext());
		}
	}

	@Test
	public void loadedObjectsAnswerTheirTemplate() throws Exception
	{
		String path = new File(getClass().getResource("/samples/sample.xsd").toURI()).getPath();
		ILocationHandle lh = LocationHandleFactory.createNewLocationHandle(null, path, LocationHandleType.c_Taxonomy);
		// The memo registry is set on the handle before discovery starts.
		lh.setMemoRegistry(new DiscreteMemoRegistry());
		IDTS dts = DTSDiscoverer.establishEntryPoint(lh);
		try
		{
			HashMap dictionary = DomainState.getInstance().getTemplateDictionary();

			// a concept: its template is the dictionary's, and its index set is the template's
			// classification, inheritance and full name
			IXbrlDomain cash = dts.getSchemaDomainObjectByFullname("&http://example.com/sample#Cash");
			assertTrue(String.valueOf(cash), cash instanceof ValuedXbrlSchemaDomainImpl);
			// assertSame, so the object holds the dictionary's template instance itself.
			assertSame(dictionary.get(TAXONOMY + "GlobalItemConcept"), ((AbstractXbrlTemplated) cash).getTemplate());
			assertEquals(TAXONOMY + "GlobalItemConcept", cash.getClassificationUri());
			// The classification set lists the inherited classifications, ItemConcept before
			// Concept, in that order.
			assertEquals(Arrays.asList(TAXONOMY + "ItemConcept", TAXONOMY + "Concept"), Arrays.asList(cash.getClassificationSet()));
			List indexSet = Arrays.asList(cash.getIndexSet());
			// containsAll: the index set must hold these four keys and may hold others.
			assertTrue(indexSet.toString(), indexSet.containsAll(Arrays.asList(TAXONOMY + "GlobalItemConcept", TAXONOMY + "ItemConcept",
					TAXONOMY + "Concept", "&http://example.com/sample#Cash")));

			// an extended link: an instance-element domain object under the Link template
			IXbrlDomain link = (IXbrlDomain) dts.findSingle("/'http://www.xbrl.org/2003/linkbase#calculationLink'");
			assertNotNull(link);
			assertTrue(String.valueOf(link), link instanceof ValuedXbrlInstanceDomainImpl);
			assertSame(dictionary.get("domain://caldatro.com/Xbrl/Linkbase#Link"), ((AbstractXbrlTemplated) link).getTemplate());
			// The link is also indexed by the Link template's classification uri.
			assertTrue(link.isIndexedBy("domain://caldatro.com/Xbrl/Linkbase#Link"));
		}
		finally
		{
			dts.close();
		}
	}

	@Test
	public void namespaceCallWithoutResolverGivesTheInappropriateInvocationMemo() throws Exception
	{
		String path = new File(getClass().getResource("/samples/sample.xsd").toURI()).getPath();
		ILocationHandle lh = LocationHandleFactory.createNewLocationHandle(null, path, LocationHandleType.c_Taxonomy);
		lh.setMemoRegistry(new DiscreteMemoRegistry());
		IDTS dts = DTSDiscoverer.establishEntryPoint(lh);
		try
		{
			IXbrlDomain cash = dts.getSchemaDomainObjectByFullname("&http://example.com/sample#Cash");
			// Calling this without a resolver must throw, so reaching fail() means no exception
			// was raised.
			cash.getNamespaceDeclarations(false, null);
			fail();
		}
		catch (InappropriateMethodInvocationException e)
		{
			assertEquals(InappropriateMethodInvocationException.c_InappropriateMethodInvocationMemoUri, e.getMemoURI());
			// The module recorded in the memo is the toString of the concept's class, as in "class
			// ...".
			assertEquals(ValuedXbrlSchemaDomainImpl.class.toString(), e.getModule());
		}
		finally
		{
			dts.close();
		}
	}
}
