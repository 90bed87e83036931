package caldatro.xbrl.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.common.xml.saxon.src.SaxonPrefixResolver;
import caldatro.xbrl.domain.query.src.QueryParameter;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.XPath20;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.XQuery10;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;

/**
 * XbrlQuery on the sample taxonomy (src/test/resources/samples/sample.xsd): the concepts of the
 * taxonomy, of the presentation base set and not in it, and those a concept is related to.
 */
public class XbrlQueryTest
{
	private static final String TAXONOMY_SPECIFIES_CONCEPT = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept";
	private static final String ARC = "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc";
	private static final String BALANCE = "http://example.com/role/Balance";
	private static final String PARENT_CHILD = "http://www.xbrl.org/2003/arcrole/parent-child";
	private static final String SUMMATION_ITEM = "http://www.xbrl.org/2003/arcrole/summation-item";
	private static final String LINK = "http://www.xbrl.org/2003/role/link";
	private static final String ALL_CONCEPTS = "[Address, AllRegions, Assets, Cash, ContactInfo, CustomerAxis, EarningsPerShare, Name, North, "
			+ "PayoutRatio, Receivables, RegionAxis, Revenue, SalesHypercube, SharesOutstanding, South]";

	private static IDTS s_dts;
	private static IXbrlDomain s_taxonomy;

	@BeforeClass
	public static void load() throws Exception
	{
		assertTrue(Xbrl.initialize(new DiscreteMemoRegistry()));
		s_dts = loadTaxonomy("/samples/sample.xsd");
		s_taxonomy = XbrlQuery.findSingle("/-'" + TAXONOMY_SPECIFIES_CONCEPT + "'/'domain://caldatro.com/Xbrl/Taxonomy#Taxonomy'", s_dts, concept("Cash"));
		assertNotNull(s_taxonomy);
	}

	@AfterClass
	public static void close() throws Exception
	{
		s_dts.close();
	}

	/** Loads the DTS of the taxonomy at the given resource path of the test class path. */
	private static IDTS loadTaxonomy(String resource) throws Exception
	{
		String path = new File(XbrlQueryTest.class.getResource(resource).toURI()).getPath();
		return DTSDiscoverer.establishEntryPoint(LocationHandleFactory.createNewLocationHandle(null, path, LocationHandleType.c_Taxonomy));
	}

	private static IXbrlDomain concept(String name) throws Exception
	{
		return s_dts.getSchemaDomainObjectByFullname("&http://example.com/sample#" + name);
	}

	/** The names of the concepts of a result set, sorted. */
	private static String names(IDTSResultSet concepts) throws Exception
	{
		TreeSet<String> names = new TreeSet<String>();
		for (Iterator it = concepts.getEnumerator(); it.hasNext(); )
			names.add(((IXbrlDomain) it.next()).getAttributeValue("", "name"));
		return names.toString();
	}

	@Test
	public void conceptsOfTheTaxonomy() throws Exception
	{
		assertEquals(ALL_CONCEPTS, names(XbrlQuery.getAllConceptsOfTaxonomy(s_dts, s_taxonomy)));
	}

	@Test
	public void conceptsOfABaseSet() throws Exception
	{
		assertEquals("[Cash, Receivables]", names(XbrlQuery.getConceptsOfBaseSet(s_dts, BALANCE, PARENT_CHILD)));
		String notInBaseSet = names(XbrlQuery.getConceptsNotInBaseSet(s_dts, s_taxonomy, null, BALANCE, PARENT_CHILD));
		assertEquals(ALL_CONCEPTS.replace("Cash, ", "").replace("Receivables, ", ""), notInBaseSet);
	}

	@Test
	public void conceptsOfARelationship() throws Exception
	{
		// through the base set, and through the arcs of the arcrole
		assertEquals("[Cash, Receivables]", names(XbrlQuery.getRelatedConcepts(s_dts, concept("Assets"), ARC, LINK, SUMMATION_ITEM, false)));
		assertEquals("[Cash, Receivables]", names(XbrlQuery.getRelatedConcepts(s_dts, concept("Assets"), ARC, null, SUMMATION_ITEM, false)));
		String nonRelated = names(XbrlQuery.getNonRelatedConcepts(s_dts, s_taxonomy, concept("Assets"), ARC, LINK, SUMMATION_ITEM));
		assertEquals(ALL_CONCEPTS.replace("Cash, ", "").replace("Receivables, ", ""), nonRelated);
	}

	/** A recursive lookup ends on relationships that form a cycle (samples/api/cycle.xsd: A to B, B to A). */
	@Test
	public void relatedConceptsOfACycle() throws Exception
	{
		IDTS dts = loadTaxonomy("/samples/api/cycle.xsd");
		try
		{
			IXbrlDomain a = dts.getSchemaDomainObjectByFullname("&http://example.com/cycle#A");
			// through the base set, and through the arcs of the arcrole
			assertEquals("[A, B]", names(XbrlQuery.getRelatedConcepts(dts, a, ARC, LINK, PARENT_CHILD, true)));
			assertEquals("[A, B]", names(XbrlQuery.getRelatedConcepts(dts, a, ARC, null, PARENT_CHILD, true)));
		}
		finally
		{
			dts.close();
		}
	}

	/** A parenthesised argument of a filter's function ends at its own closing paren, not at the function's. */
	@Test
	public void filterWithAParenthesisedArgument() throws Exception
	{
		String query = "/+'" + TAXONOMY_SPECIFIES_CONCEPT + "'/'domain://caldatro.com/Xbrl/Taxonomy#Concept'"
				+ "[not((attr('name') == 'Cash') or (attr('name') == 'Receivables'))]";
		assertEquals(ALL_CONCEPTS.replace("Cash, ", "").replace("Receivables, ", ""), names(XbrlQuery.find(query, s_dts, s_taxonomy)));
	}

	/** XPath 2.0 and XQuery 1.0 queries made by compile know the prefixes of the resolver given. */
	@Test
	public void compiledQueriesUseTheirPrefixes() throws Exception
	{
		SaxonPrefixResolver resolver = new SaxonPrefixResolver();
		resolver.addNamespace("sch", "http://www.w3.org/2001/XMLSchema");
		String query = "../sch:element[@name = 'Receivables']";
		assertEquals("[Receivables]", names(XbrlQuery.find(XPath20.compile(resolver, null, query), s_dts, concept("Cash"))));
		assertEquals("[Receivables]", names(XbrlQuery.find(XQuery10.compile(resolver, null, query), s_dts, concept("Cash"))));
	}

	/** A parameter's argument goes into the prepared expression as it is, dollar sign and backslashes too. */
	@Test
	public void preparedExpressionKeepsTheArgument() throws Exception
	{
		DTSPath query = new DTSPath();
		query.setExpression("/'{{{location}}}'");
		QueryParameter location = new QueryParameter();
		location.setName("location");
		location.setPos(0);
		HashMap parameters = new HashMap();
		parameters.put("location", location);
		query.setParameters(parameters);
		String prepared = query.getPreparedExpression(new Object[] { "C:\\US$\\sample.xsd" });
		assertTrue(prepared, prepared.contains("C:\\US$\\sample.xsd"));
	}
}
