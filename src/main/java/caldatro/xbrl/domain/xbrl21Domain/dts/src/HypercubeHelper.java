package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IBaseSet;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IHypercube;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlContext;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.src.QName;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.ContextBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.FactBehavior;
import caldatro.xbrl.domain.xbrl21Domain.src.Xbrl21DomainHelper;
import caldatro.xbrl.domain.xbrl21Domain.src.XbrlDomainUri;

public class HypercubeHelper {
	
	private static String s_contextsQuery = CommonUtilities.formatString("/\'{0}\'", new Object[] {"domain://caldatro.com/Xbrl/Instance#Context"});	
	private static IDTSQuery s_contextsPath = new DTSPath(s_contextsQuery);
	
	private static String s_contextFromFactQuery = CommonUtilities.formatString("/-\'{0}\'/\'{1}\'", new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact", "domain://caldatro.com/Xbrl/Instance#Context"});
	private static IDTSQuery s_contextFromFactPath = new DTSPath(s_contextFromFactQuery);

	private static String s_factsFromContextQuery = CommonUtilities.formatString("/+\'{0}\'/\'{1}\'", new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact", "domain://caldatro.com/Xbrl/Instance#Fact"});
	private static IDTSQuery s_factsFromContextPath = new DTSPath(s_factsFromContextQuery);

	private static String s_factsFromUnitQuery = CommonUtilities.formatString("/-\'{0}\'/\'{1}\'", new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#FactSpecifiesUnit", "domain://caldatro.com/Xbrl/Instance#Fact"});
	private static IDTSQuery s_factsFromUnitPath = new DTSPath(s_factsFromUnitQuery);

	private static String s_unitFromFactQuery = CommonUtilities.formatString("/+\'{0}\'/\'{1}\'", new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#FactSpecifiesUnit", "domain://caldatro.com/Xbrl/Instance#Fact"});
	private static IDTSQuery s_unitFromFactPath = new DTSPath(s_unitFromFactQuery);

	private static String s_conceptDefinesFactQuery = CommonUtilities.formatString("/-\'{0}\'/\'{1}\'", new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"});
	private static IDTSQuery s_conceptDefinesFactPath = new DTSPath(s_conceptDefinesFactQuery);

	//Path to get a list of concepts specified by a taxonomy
	private static String s_conceptsInTaxonomyQuery = CommonUtilities.formatString("/+\'{0}\'/\'{1}\'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept", "domain://caldatro.com/Xbrl/Taxonomy#Concept"});
	private static IDTSQuery s_conceptsInTaxonomyPath = new DTSPath(s_conceptsInTaxonomyQuery); 

	//Query to get a list of hypercubes from a primaryItem
	private static String s_hypercubesFromPrimaryItemQuery = CommonUtilities.formatString("/+\'{0}\'/\'{1}\'", new Object[] {"relationship://caldatro.com/Xbrl/Dimension#HasHypercube", "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"});
	private static IDTSQuery s_hypercubesFromPrimaryItemPath = new DTSPath(s_hypercubesFromPrimaryItemQuery);

	private static String s_hasDimensionsQuery = CommonUtilities.formatString("/+\'{0}\'/\'{1}\'", new Object[] {"relationship://caldatro.com/Xbrl/Dimension#HasDimension", "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"});
	private static IDTSQuery s_hasDimensionsPath = new DTSPath(s_hasDimensionsQuery);

	private static DTSPath s_linkRolePath = new DTSPath(CommonUtilities.formatString("/\'{0}\'/-\'{1}\'/\'{2}\'", new Object[] {"domain://caldatro.com/Xbrl/Linkbase#Link", "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies", "domain://caldatro.com/Xbrl/Taxonomy#Role"}));

	private static String s_aggregatorContributorArcsQuery = CommonUtilities.formatString("/\'{0}\'", new Object[] {"relationship://caldatro.com/Xbrl/Dimension#AggregatorContributor"});
	private static IDTSQuery s_aggregatorContributorArcsPath = new DTSPath(s_aggregatorContributorArcsQuery);

	/**
	 * Selects roles that classify calculation links containing calculation arcs whose arcrole is
	 * aggregator-contributor. It is used when no aggregator-contributor role is given.
	 */
	private static String s_acRoleQuery = CommonUtilities.formatString("/\'{0}\'[/+\'{1}\'/\'{2}\'/+\'{3}\'/\'{4}\'[/^-\'{5}\'/\'{6}\']]", new Object[] {"domain://caldatro.com/Xbrl/Taxonomy#Role", "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies", "http://www.xbrl.org/2003/linkbase#calculationLink",
				"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc", "http://www.xbrl.org/2003/linkbase#calculationArc", "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies", "http://xbrl.org/int/dim/arcrole/aggregator-contributor"});
	private static IDTSQuery s_acRolePath = new DTSPath(s_acRoleQuery);

	private static IDTSQuery s_arc2RolePath = new DTSPath(CommonUtilities.formatString("/-\'{0}\'/\'{1}\'/-\'{2}\'/\'{3}\'", new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc", 
																												"domain://caldatro.com/Xbrl/Linkbase#Link",
																									"relationship://caldatro.com/Xbrl/Relationship#RoleClassifies", 
																									"domain://caldatro.com/Xbrl/Taxonomy#Role"}));

	/**
	 * The values are method names. When one is passed as methodName, getMethod matches it exactly
	 * and case-sensitively, so a mismatch shows up only at run time as NoSuchMethodException.
	 */
	public static final String c_GetDiscoverableRelationshipSet		= "getDiscoverableRelationshipSet";
	public static final String c_GetItem							= "getItem";
	public static final String c_GetRoleURI							= "getRoleURI";
	public static final String c_GetTargetRoleURI					= "getTargetRoleURI";
	public static final String c_GetSummable						= "getSummable";
	public static final String c_GetPolarity						= "getPolarity";
	public static final String c_GetContextElement					= "getContextElement";
	public static final String c_GetClosed							= "getClosed";
	public static final String c_IsEmpty							= "isEmpty";
	public static final String c_GetPrimaryItems					= "getPrimaryItems";
	public static final String c_GetHypercubeDimensionArcs			= "getHypercubeDimensionArcs";
	public static final String c_GetDimensionDomainArcs				= "getDimensionDomainArcs";
	public static final String c_GetAggregatorContributorArcs		= "getAggregatorContributorArcs";
	public static final String c_GetDimensionDefaultArcs			= "getDimensionDefaultArcs";
	public static final String c_GetDomainMemberArcs				= "getDomainMemberArcs";
	public static final String c_GetDomainMembers					= "getDomainMembers";
	public static final String c_GetUsableDomainMembers				= "getUsableDomainMembers";
	public static final String c_SupportsDimensions					= "supportsDimensions";
	public static final String c_GetDomainMembersFromDimension		= "getDomainMembersFromDimension";
	public static final String c_GetUsableDomainMembersFromDimension= "getUsableDomainMembersFromDimension";
	public static final String c_GetTypedDimensions					= "getTypedDimensions";
	public static final String c_GetExplicitDimensions				= "getExplicitDimensions";
	public static final String c_GetDefaultDimensions				= "getDefaultDimensions";
	public static final String c_GetDefaultMembers					= "getDefaultMembers";
	public static final String c_GetDefaultMember					= "getDefaultMember";
	public static final String c_GetEmptyDimensions					= "getEmptyDimensions";
	public static final String c_GetDimensions						= "getDimensions";
	public static final String c_GetSummableDimensions				= "getSummableDimensions";
	public static final String c_GetDomains							= "getDomains";
	public static final String c_GetPrimaryTaxonomies				= "getPrimaryTaxonommies";
	public static final String c_GetTemplateTaxonomy				= "getTemplateTaxonomies";
	public static final String c_GetAggregators						= "getAggregators";
	public static final String c_GetContributors					= "getContributors";
	public static final String c_GetContributorsOfAggregator		= "getContributorsOfAggregator";
	public static final String c_GetDimensionalElements				= "getDimensionalElements";
	public static final String c_IsAggregator						= "isAggregator";
	public static final String c_IsContributor						= "isContributor";
	public static final String c_IsDimension						= "isDimension";
	public static final String c_IsDomain							= "isDomain";
	public static final String c_IsUsableDomainMember				= "isUsableDomainMember";
	public static final String c_IsDomainMember						= "isDomainMember";
	public static final String c_IsEmptyDimension					= "isEmptyDimension";
	public static final String c_IsSummableDimension				= "isSummableDimension";
	public static final String c_IsExplicitDimension				= "isExplicitDimension";
	public static final String c_IsDefaultDimension					= "isDefaultDimension";
	public static final String c_IsDefaultMember					= "isDefaultMember";
	public static final String c_IsTypedDimension					= "isTypedDimension";
	public static final String c_IsDefinedIn						= "isDefinedIn";
	
	
	public static IDTSResultSet getFacts(IDTS dts, IXbrlDomain primaryItem,	String extendedLinkRoleUri, IXbrlDomain hypercube, IXbrlDomain dimension, IXbrlDomain unit) {
		return null;
	}

	public static IDTSResultSet getContextsThatSupportHypercube(IDTS dts, String extendedLinkRoleUri, IHypercube hypercube) throws CoreException {
		DTSResultSet drs = new DTSResultSet();
		IDTSResultSet contexts;
		IXbrlContext context;
		IDTSResultSet hypercubeDimensionElements = hypercube.getDimensionalElements();
		IDTSResultSet contextDimensions;
		Iterator contextsEnum;
		
		contexts = dts.find(s_contextsPath);
		contextsEnum = contexts.getEnumerator();
		while (contextsEnum.hasNext()) {
			context = (IXbrlContext)contextsEnum.next();
			contextDimensions = context.getDimensions();
			// A context qualifies when it shares at least one dimension with the hypercube's
			// dimensional elements. It does not need to have all of them.
			if (hypercubeDimensionElements.intersect(contextDimensions).getCount() > 0) {
				drs.add(context);
			}
		}
		
		return drs;
	}

	public static boolean doesContextSupportHypercube(IDTS dts, IXbrlDomain context, String extendedLinkRoleUri, IXbrlDomain hypercube) throws CoreException {
		boolean ret = false;
		IDTSResultSet dimensions = null;
		IBaseSet baseset;
		IHypercube hc;

		dimensions = dts.find(context, s_hasDimensionsPath);
		
		baseset = dts.getBaseSet("http://xbrl.org/int/dim/arcrole/all", extendedLinkRoleUri);
		
		if (baseset != null) {
			// found the base set, now find the hypercube
			hc = baseset.getHypercubeByItem(hypercube);
			if (hc != null && hc.getItem() == hypercube) 
			{
				// found the hypercube, now check for dimensions supported
				if (hc.supportsDimensions(dimensions, true, false)) {
					ret = true;
				}
			}
		}

		return ret;
	}

	public static IDTSResultSet getHypercubesThatSupportContext(IDTS dts, IXbrlDomain context, String extendedLinkRoleUri) {
		return null;
	}

	/**
	 * @param extendedLinkRoleUri
	 *            if non-null only match this extendedLinkRoleUri
	 * @param acRoleURI
	 *            if non-null only match contributor with this acRoleUri
	 * @return the contributing facts
	 * @throws ParseException 
	 */
	public static IDTSResultSet getContributors(IDTS dts, IXbrlDomain discoverableFact, String extendedLinkRoleUri, IXbrlDomain hypercube, IXbrlDomain dimension, IXbrlDomain member, String acRoleURI) throws CoreException, ParseException
	{
		// Collects the facts that contribute to discoverableFact. The search walks every base set
		// matching extendedLinkRoleUri, every hypercube matching hypercube, every dimension
		// matching dimension, and every aggregator-contributor role. A null filter matches
		// everything.
		DTSResultSet drs = new DTSResultSet();
		String[] acRoleUris = null;
		ArrayList facts;
		// These maps are built once per call over all relationships of each kind. The first maps a
		// concept to its facts, the second maps a fact to its contexts.
		HashMap factsByConceptDictionary = Xbrl21DomainHelper.getRelationshipInfoByFromDO(dts, "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key);
		HashMap contextsByFactDictionary = Xbrl21DomainHelper.getRelationshipInfoByToDO(dts, "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact", null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key);
		IXbrlDomain primaryItem = (IXbrlDomain) dts.findSingle(discoverableFact, s_conceptDefinesFactPath); 
		IXbrlDomain context = (IXbrlDomain) dts.findSingle(discoverableFact, s_contextFromFactPath); 

		// A concept that defines no facts yields an empty result.
		facts = (ArrayList) factsByConceptDictionary.get(primaryItem);
		if (facts == null) {
			return drs;
		}
		
		if (discoverableFact == null) {
			return drs;
		}

		IDTSResultSet factSet = new DTSResultSet(facts);
		HashMap uEqualDictionary = new HashMap();
		// Candidates are limited to facts of the same concept that are u-equal to the discoverable
		// fact.
		IDTSResultSet uEqualFacts = filterUEqualFacts(dts, discoverableFact, factSet, uEqualDictionary);
		
		// With no acRoleURI given, every distinct role that classifies a calculation link holding
		// aggregator-contributor arcs is searched.
		if (acRoleURI == null) {
			acRoleUris = Xbrl21DomainHelper.getUniqueRoleUris(dts.find(s_acRolePath).getEnumerator());
		}
		else {
			acRoleUris = new String[] { acRoleURI };
		}
		
		IBaseSet baseset;		
		Iterator basesets;
		IDTSResultSet hypercubeSet;
		IHypercube hc; 
		IXbrlDomain hcItem;
		Iterator hypercubes;
		Iterator dimensions;
		IDTSResultSet dimensionSet;
		IXbrlDomain dimensionItem;
		IXbrlDomain memberItem;
		String roleURI;
		ArrayList contributingFacts		= new ArrayList();
		ArrayList contributingArcs		= new ArrayList();
		ArrayList contributingContexts	= new ArrayList();
		
		basesets = dts.getBaseSets();
		
		while (basesets.hasNext()) {
			baseset = (IBaseSet)basesets.next();
			
			if (extendedLinkRoleUri != null && (!extendedLinkRoleUri.equals(baseset.getExtendedLinkRoleUri()))) {
				continue;
			}

			hypercubeSet = baseset.getHypercubes();
			if (!Utility.isEmptyResultSet(hypercubeSet))
			{
				hypercubes = hypercubeSet.getEnumerator();
	
				while (hypercubes.hasNext()) {
					hc = (IHypercube)hypercubes.next();
					hcItem = hc.getItem();
					if ((hypercube != null) && (hypercube != hcItem)) {
						continue;
					}

					dimensionSet = hc.getDimensions();
					if (!Utility.isEmptyResultSet(dimensionSet))
					{	
						dimensions = dimensionSet.getEnumerator();
					
						while (dimensions.hasNext()) {
							dimensionItem = (IXbrlDomain)dimensions.next();
							if ((dimension != null) && (dimensionItem != dimension)) {
								continue;
							}
		
							// The lists are cleared once per dimension, not per role. Each role
							// pass therefore also sees the facts collected for earlier roles of
							// the same dimension.
							contributingFacts.clear();
							contributingArcs.clear();
							contributingContexts.clear();
							
							for(int uri = 0; uri < acRoleUris.length; uri++)
							{				
								roleURI = acRoleUris[uri];
								
								getContributors(dts, roleURI, discoverableFact, context, uEqualFacts, hc, dimensionItem, contextsByFactDictionary, contributingFacts, contributingArcs, contributingContexts);
		
								// With no member given, each dimension of each hypercube is
								// matched against its own default member.
								memberItem = member;
								if (memberItem == null) {
									memberItem = hc.getDefaultMember(dimensionItem);
								}
									
								if ((contributingFacts.size() > 0) && (memberItem != null))	
								{ 
									IXbrlDomain contributor = null;	
									IRelationship rel;
									IXbrlDomain foundMember;
									  
									// The loop does not stop at the first match, so the last fact
									// whose arc targets member wins. At most one contributor is
									// added per role pass.
									for (int i=0; i < contributingFacts.size(); i++)
									{
										rel = (IRelationship) contributingArcs.get(i);
										foundMember = (IXbrlDomain) rel.getTo();
										if (foundMember == memberItem) {
											contributor = (IXbrlDomain) contributingFacts.get(i);
										}
									}	
									
									if (contributor != null) {
										drs.add(contributor);
									}
								} 
								else 
								{		
									// Reached when no member is known or nothing was found. Every
									// collected fact is added, and each role pass adds the
									// accumulated list again.
									for (int i=0; i < contributingFacts.size(); i++)
									{
										IXbrlDomain fact   = (IXbrlDomain)contributingFacts.get(i);
										if (fact != null) {
											drs.add(fact);
										}
									}	
								} 
							} 
						}
					}
				}
			}
		}
		
		return drs;
	}

	/**
	 * The argument is expected to be an ArrayList of contexts, or null. A null list gives null. An
	 * empty list makes get(0) throw IndexOutOfBoundsException.
	 */
	private static IXbrlContext getFirstContext(Object oList) {
		if (oList == null) {
			return null;
		}
		
		ArrayList aList;
		aList = (ArrayList)oList;
		return (IXbrlContext)aList.get(0);
	}

	/**
	 * Delegates with allowDuplicates set to true, so the three lists grow in step and index i
	 * refers to the same match in each. The member lookup in the public getContributors relies on
	 * this alignment.
	 */
	public static void getContributors(IDTS dts, String acRoleURI,
			IXbrlDomain discoverableFact, IXbrlDomain context,
			IDTSResultSet uEqualFactSet, IHypercube hypercube,
			IXbrlDomain dimension, HashMap contextsByFactDictionary,
			ArrayList contributingFacts, ArrayList contributingArcs,
			ArrayList contributingContexts) throws CoreException {
		getContributors(dts, acRoleURI, discoverableFact, context, uEqualFactSet, hypercube, dimension, contextsByFactDictionary, contributingFacts, 
				contributingArcs, contributingContexts, true);
	}

	
	/**
	 * Appends to the three lists every fact in uEqualFactSet that contributes to discoverableFact
	 * along one dimension under one aggregator-contributor role. The lists are never cleared here,
	 * so earlier results stay in them. Each early return below means "no contributors" and leaves
	 * the lists unchanged.
	 */
	public static void getContributors(IDTS dts, String acRoleURI,
			IXbrlDomain discoverableFact, IXbrlDomain context,
			IDTSResultSet uEqualFactSet, IHypercube hypercube,
			IXbrlDomain dimension, HashMap contextsByFactDictionary,
			ArrayList contributingFacts, ArrayList contributingArcs,
			ArrayList contributingContexts, boolean allowDuplicates)
			throws CoreException {
		IXbrlContext dContext;
		IDTSResultSet tDimSet;
		Iterator tDims;
		IXbrlDomain tDim;
		IDTSResultSet contributingMemberArcSet;
		IXbrlDomain aggregatorMember;
		Iterator uEqualFacts;
		IXbrlDomain testFact;
		boolean skipFact;
		IXbrlContext tContext;
		IRelationship contributingArc = null;
		Iterator contributingMemberArcs;
		IRelationship testArc;
		IXbrlDomain memberOfDMArc;
		Object tdv;
		
		// Only the first context recorded for the fact is used. A fact with no context entry has
		// no contributors.
		dContext = getFirstContext(contextsByFactDictionary.get(discoverableFact));

		if (dContext == null)
		{
			return;
		} 
		
		// If the hypercube does not support the aggregating fact's dimensions, none of the
		// candidates can contribute through it.
		if (!hypercube.supportsDimensions(dContext.getDimensions(), true, false)) {
			return;
		}

		// The aggregating member is the context's explicit value for the dimension. If there is
		// none, the hypercube's default member is used. If neither exists, there is nothing to
		// aggregate from.
		aggregatorMember = dContext.getDimensionValue(dimension);

		if (aggregatorMember == null)
		{
			aggregatorMember = hypercube.getDefaultMember(dimension);
			if (aggregatorMember == null) {
				return;
			}
		}
		
		// The arcs that lead from the aggregating member to its contributing members under
		// acRoleURI. Their targets are the only members a contributor may carry on this dimension.
		contributingMemberArcSet = hypercube.getContributingArcs(dts, dimension, aggregatorMember, acRoleURI);
		
		if (contributingMemberArcSet.getCount() == 0) 
		{
			return;
		} 

		// This one enumerator is scanned once for each candidate. It is rewound before each scan
		// so that a later candidate sees every arc again.
		contributingMemberArcs = contributingMemberArcSet.getEnumerator();
		uEqualFacts = uEqualFactSet.getEnumerator();
		
		while (uEqualFacts.hasNext()) 
		{			
			skipFact = false;
			
			testFact = (IXbrlDomain)uEqualFacts.next();
			if (testFact == discoverableFact) {
				continue;
			}
				
			tContext = getFirstContext(contextsByFactDictionary.get(testFact));
			
			// A contributor must have exactly as many dimensions as the aggregator. For example,
			// an aggregator with two dimensions is only compared with candidates that also have
			// two.
			if ((tContext == null) || (tContext.getDimensions().getCount() != dContext.getDimensions().getCount())) {
				continue;
			}
				
			// Reset for each candidate so an arc matched by an earlier fact is never credited to
			// this one.
			contributingArc = null;
			
			tDimSet = tContext.getDimensions();
			if (tDimSet != null)
			{					
				tDims = tDimSet.getEnumerator();
				
				while (tDims.hasNext())
				{
					tDim = (IXbrlDomain)tDims.next();
					if (tDim == dimension)
					{
						// On the aggregating dimension, the candidate's member, or the hypercube
						// default if it has none, must be the target of one of the contributing
						// arcs.
						tdv = tContext.getDimensionValue(dimension);
						if (tdv == null) {
							tdv = hypercube.getDefaultMember(dimension);			
						} 

						Utility.resetIterator(contributingMemberArcs);
					
						while(contributingMemberArcs.hasNext())
						{
							testArc = (IRelationship)contributingMemberArcs.next();
							memberOfDMArc = (IXbrlDomain)testArc.getTo();

							// Members are compared by object identity, not by name.
							if (testArc.getTo() == tdv) 
							{
								contributingArc = testArc;
								break;
							}
						}
						
						if (contributingArc == null) 
						{
							skipFact = true;
							break;
						}
					} 
					else 
					{
						// Every other dimension must hold the very same value object in both
						// contexts. Any difference means the candidate differs in more than the
						// aggregating dimension.
						if (dContext.getDimensionValue(tDim) != tContext.getDimensionValue(tDim)) 
						{
							skipFact = true;
							break;
						}
					}
				}
			}
			
			// contributingArc is also null when the candidate's context does not list the
			// aggregating dimension at all, so such a candidate is excluded even if its dimension
			// count matched. The final check requires the two contexts to be s-equal with their
			// dimensions ignored.
			if (!skipFact && contributingArc != null && ContextBehavior.xbrl_S_Equal_DimensionsIgnorable(dContext, dts, tContext, true)) 
			{
				// With duplicates disallowed, each list is de-duplicated on its own. The three
				// lists therefore stay position-aligned (fact i, arc i, context i) only when
				// allowDuplicates is true.
				if (!allowDuplicates) 
				{
					if (!contributingFacts.contains(testFact)) {
						contributingFacts.add(testFact);
					}
					if (!contributingArcs.contains(contributingArc)) {				
						contributingArcs.add(contributingArc);
					}
					if (!contributingContexts.contains(tContext)) {
						contributingContexts.add(tContext);								
					}
				} 
				else 
				{					
					contributingFacts.add(testFact);
					contributingArcs.add(contributingArc);
					contributingContexts.add(tContext);
				}
			}
		}		
	}

	public static boolean isDEqual(IDTS dts, IXbrlDomain fact, IXbrlDomain compareFact, String extendedLinkRoleUri, IXbrlDomain hypercube, IXbrlDomain dimension) {
		return false;
	}

	public static IDTSResultSet getDiscoverables(IDTS dts, IXbrlDomain primaryItem, String extendedLinkRoleUri, IXbrlDomain hypercube, IXbrlDomain dimension, IXbrlDomain domain, IXbrlDomain unit, String acRoleURI) throws CoreException {

		// A fact of primaryItem is discoverable when getContributors finds at least one
		// contributor for it. The search covers some hypercube of that item in a matching base
		// set, some matching dimension, and some aggregator-contributor role.
		DTSResultSet drs = new DTSResultSet();
		ArrayList facts;
		HashMap factsByConceptDictionary = Xbrl21DomainHelper.getRelationshipInfoByFromDO(dts, "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key);
		HashMap contextsByFactDictionary = Xbrl21DomainHelper.getRelationshipInfoByToDO(dts, "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact", null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key);
		HashMap unitByFactDictionary     = Xbrl21DomainHelper.getRelationshipInfoByFromDO(dts, "relationship://caldatro.com/Xbrl/Instance/Relationship#FactSpecifiesUnit",         null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key);
		
		facts = (ArrayList)factsByConceptDictionary.get(primaryItem);
		// One cache serves every fact in this call, so each unordered pair of facts is tested for
		// u-equality at most once.
		HashMap uEqualDictionary = new HashMap();
		
		if (facts == null) {
			return drs;
		}

		String[] acRoleUris = null;
		
		if (acRoleURI == null) {
			acRoleUris = Xbrl21DomainHelper.getUniqueRoleUris(dts.find(s_acRolePath).getEnumerator());
		}
		else {
			acRoleUris = new String[] { acRoleURI };
		}

		IDTSResultSet factSet = new DTSResultSet(facts);
		ArrayList contributingFacts		= new ArrayList();
		ArrayList contributingArcs		= new ArrayList();
		ArrayList contributingContexts	= new ArrayList();
		
		IBaseSet baseset;
		Iterator basesets = dts.getBaseSets();

		while (basesets.hasNext()) 
		{
			baseset = (IBaseSet)basesets.next();
			
			if ((extendedLinkRoleUri != null) && (!baseset.getExtendedLinkRoleUri().equals(extendedLinkRoleUri))) {
				continue;
			}
										
			// Only the hypercubes linked to primaryItem in this base set are examined.
			IDTSResultSet hypercubeSet = baseset.getHypercubes(primaryItem);
			if (hypercubeSet != null)
			{
				Iterator hypercubes = hypercubeSet.getEnumerator();
				IHypercube hc; 
				IXbrlDomain hcItem;
				
				while (hypercubes.hasNext()) 
				{
					hc = (IHypercube)hypercubes.next();
					hcItem = hc.getItem();
					if (((hypercube != null) && (hcItem != hypercube)) || (facts == null)) {
						continue;
					}

					ArrayList contexts;
					IXbrlDomain context;
					IDTSResultSet uEqualFacts;
					IDTSResultSet dimSet;
					Iterator dims;
					IXbrlDomain aggregatingFact;
					IXbrlDomain dimensionItem;
					String roleURI;
					
					for (int i=0; i < facts.size(); i++)
					{
						aggregatingFact = (IXbrlDomain)facts.get(i);
						contexts = (ArrayList)contextsByFactDictionary.get(aggregatingFact);

						if (contexts != null)
						{
							for (int c=0; c < contexts.size(); c++)
							{
								context = (IXbrlDomain) contexts.get(c);

								// Recomputed for each context of the fact, but the shared cache
								// makes the repeats lookups only.
								uEqualFacts = filterUEqualFacts(dts, aggregatingFact, factSet, uEqualDictionary);
								if (uEqualFacts != null)
								{
									dimSet = hc.getDimensions();
									if (dimSet != null)
									{
										dims = dimSet.getEnumerator();
										while (dims.hasNext()) 
										{
											// Cleared per dimension only, so a contributor found
											// under an earlier role still counts under later
											// roles. The fact may then be added once per role.
											contributingFacts.clear();
											contributingArcs.clear();
											contributingContexts.clear();
											
											dimensionItem = (IXbrlDomain)dims.next();
											if ((dimension != null) && (dimension != dimensionItem)) {
												continue;
											}
														
											for(int uri = 0; uri < acRoleUris.length; uri++)
											{				
												roleURI = acRoleUris[uri];

												// Any exception from the contributor search is
												// dropped. The fact is then judged on whatever the
												// lists already hold.
												try {
													getContributors(dts, roleURI, aggregatingFact, context, uEqualFacts, hc, dimensionItem, contextsByFactDictionary, contributingFacts,contributingArcs, contributingContexts);

												} catch (Exception e) {
												} 
												// the fact is discoverable when it has contributors
												if (contributingFacts.size() != 0) 
												{	
													if (unit != null) {
														// Only the fact's first unit is compared, and by
														// identity with unit.
														ArrayList units = (ArrayList)unitByFactDictionary.get(aggregatingFact);
														if (units.get(0) == unit) {
															drs.add(aggregatingFact);
														}
													} 
													else 
													{			
														drs.add(aggregatingFact);
													}
												}
											}	
										}	
									}
								}
							}
						}
					}
				}
			}
		}
		return drs;
	}

	public static IDTSResultSet getDomainMembers(IDTS dts, IXbrlDomain fact, String extendedLinkRoleUri, IXbrlDomain hypercube, IXbrlDomain dimension) {
		return null;
	}

	public static boolean isAggregatorOf(IDTS dts, IXbrlDomain context, IXbrlDomain compareContext, String extendedLinkRoleUri, IXbrlDomain dimension) {
		return false;
	}

	public static boolean isDimensionallyValid(IDTS dts, IXbrlDomain context, IXbrlDomain primaryItem, String extendedLinkRoleUri) {
		return false;
	}

	public static boolean isDimensionallyValid(IDTS dts, IXbrlDomain context, String extendedLinkRoleUri, IXbrlDomain hypercube) {
		return false;
	}

	
	/**
	 * 
	 * @param dts : IDTS - the dts object model
	 * @param extendedLinkRoleUri : String - the uri of the base set to map
	 * @param primaryItemDO : IXbrlDomain - the primary item whose effective hypercube items are collected
	 * @return IDTSResultSet
	 * @throws CoreException 
	 */
	public static IDTSResultSet getEffectiveHypercubeItems(IDTS dts, String extendedLinkRoleUri, IXbrlDomain primaryItemDO) throws CoreException {
		IDTSResultSet effectiveHypercubeItems = new DTSResultSet();
		IBaseSet baseSet;
		Iterator baseSetsEnum = dts.getBaseSets();
		
		// get the base set
		while (baseSetsEnum.hasNext()) {
			baseSet = (IBaseSet)baseSetsEnum.next();
			// Only base sets with exactly this link role are unioned. A null extendedLinkRoleUri
			// matches none.
			if (baseSet.getExtendedLinkRoleUri().equals(extendedLinkRoleUri)) {
				effectiveHypercubeItems = effectiveHypercubeItems.union(baseSet.getEffectiveHypercubeItems(primaryItemDO));
			}
		}
		
		return effectiveHypercubeItems;
	}
	
	
	public static IHypercube getHypercubeItem(IDTS dts, String extendedLinkRoleUri, IXbrlDomain hypercubeDO) throws CoreException {
		IHypercube hypercube = null;
		IBaseSet baseSet = null;
		
		// get the base set for this extended link role and hypercube item
		baseSet = dts.getBaseSet("http://xbrl.org/int/dim/arcrole/all", extendedLinkRoleUri);
		if (baseSet != null) {
			hypercube = baseSet.getHypercubeByItem(hypercubeDO);
			// no found all, try the not all
			if (hypercube == null) {
				baseSet = dts.getBaseSet("http://xbrl.org/int/dim/arcrole/notAll", extendedLinkRoleUri);
				if (baseSet != null) {
					hypercube = baseSet.getHypercubeByItem(hypercubeDO);
				}
			}
		} else {
			// try the not all
			baseSet = dts.getBaseSet("http://xbrl.org/int/dim/arcrole/notAll", extendedLinkRoleUri);
			if (baseSet != null) {
				hypercube = baseSet.getHypercubeByItem(hypercubeDO);
			}
		}
		
		return hypercube;
	}		

	public static IDTSResultSet getDimensionArcs(IDTS dts, String extendedLinkRoleUri, IRelationship dimensionArc, String[] supportedDimensionArcUris, 
													IXbrlDomain sourceDO, IDTSQuery arcPath) throws CoreException {
		// Picks the link role to search. The arc's xbrldt targetRole wins. Otherwise the role of
		// the link that contains the arc is used. With no arc, roleUri stays null and every link
		// role is searched.
		String targetRoleURI = null;
		String roleUri = null;
		
		// get this arc's target role
		if (dimensionArc != null) {
			// get the targetRole of the from dimension arc:
			targetRoleURI = HypercubeHelper.getXbrldtAttributeValue(dimensionArc, "targetRole");
			// decide what roleUri will be used to intersect the dimension query
			IXbrlDomain roleDO = (IXbrlDomain)dts.findSingle(dimensionArc, s_arc2RolePath);
			// An arc whose containing link has no classifying role yields an empty set.
			if (roleDO == null) {
				return new DTSResultSet();
			}
			roleUri = roleDO.getAttributeValue(null, "roleURI");
		}
		

		if (targetRoleURI != null) {
			roleUri = targetRoleURI;
		}
		
		// get the arc set from the specified link role uri
		IDTSResultSet dimensionArcSetInBaseSet = getEffectiveArcsByUnioningBaseSets(dts, supportedDimensionArcUris, roleUri);
		
		// get the arc set for the specified arc path
		IDTSResultSet dimensionArcSet = dts.find(sourceDO, arcPath);
		
		// intersect this arc set with the arc set from the base set
		dimensionArcSet = dimensionArcSet.intersect(dimensionArcSetInBaseSet);
		
		return dimensionArcSet;
	}		


	public static IDTSResultSet determineCollectionInHypercube(IDTS dts, String extendedLinkRoleUri, String methodName, Object[] args) 
	throws CoreException, SecurityException, IllegalArgumentException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		return determineCollectionInHypercube(dts, extendedLinkRoleUri, null, methodName, args);
	}
	

	/**
	 * Note: the number and type of arguments passed to the object's method needs to match the arguments needed, minus
	 * the parameter that represents the object's 'self' attribute.
	 * 
	 * @param dts : IDTS - the dts object model
	 * @param extendedLinkRoleUri : String - the uri of the base set to map
	 * @param hypercube : IXbrlDomain - an optional hypercube item narrow down the search
	 * @param methodName : String - the name of the method on the hypercube object
	 * @param args : Object[] - an array of parameters passed to the method on the hypercube object
	 * @return IDTSResultSet
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws CoreException 
	 */
	public static IDTSResultSet determineCollectionInHypercube(IDTS dts, String extendedLinkRoleUri, IXbrlDomain hypercube, String methodName, Object[] args) 
	throws CoreException, SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		DTSResultSet drs = new DTSResultSet();
		
		Iterator basesets = dts.getBaseSets();
		
		// iterate over all of the base sets
		while (basesets.hasNext()) {
			IBaseSet baseset = (IBaseSet)basesets.next();
			// A null extendedLinkRoleUri matches every base set.
			if ((extendedLinkRoleUri != null) && (extendedLinkRoleUri.equals(baseset.getExtendedLinkRoleUri()) == false)) {
				continue;
			}
		
			IHypercube hc; 
			IXbrlDomain hcItem;
			IDTSResultSet hypercubeSet = baseset.getHypercubes();

			// check if we got any hypercubes back
			if (hypercubeSet != null) {
				Iterator hypercubes = hypercubeSet.getEnumerator();

				// for each of the hypercubes for the given base set
				while (hypercubes.hasNext()) {
					hc = (IHypercube)hypercubes.next();
					hcItem = hc.getItem();
					// if we have a specified hypercube, does it match the hypercube we are automatically enumerating over?
					if ((hypercube != null) && (hcItem != hypercube)) {
						// skip this one it does not meet the requirement
						continue;
					}

					// we found a hypercube that matched the criteria, so call the method.
					Class[] types = getTypes(args);
					
					// getMethod finds public methods only, and it throws NoSuchMethodException
					// instead of returning null when no method matches the name and the types from
					// getTypes.
					Method mi = hc.getClass().getMethod(methodName, types);
					if (mi != null) {
						// The invoked method must return an IDTSResultSet. The results of all
						// matching hypercubes are unioned.
						IDTSResultSet rs = (IDTSResultSet)mi.invoke(hc, args);
						drs = (DTSResultSet)drs.union(rs);
					}
				}
			}
		}
		return drs;
	}
	
	/**
	 * Maps each argument to the parameter type expected in the target method's signature, because
	 * Class.getMethod matches declared parameter types exactly and does not search supertypes. The
	 * tests run in order, so an object that is both an IDTS and an IXbrlDomain maps to IDTS.
	 * Example: {dts, Boolean.TRUE, null} gives {IDTS, boolean, IXbrlDomain}.
	 */
	protected static Class[] getTypes(Object[] args) {
		Class[] typeArray = new Class[args.length];
		
		for (int i=0; i < typeArray.length; i++) {
			Object arg = args[i];
			if (arg instanceof IDTS) {
				typeArray[i] = IDTS.class;
			} else if (arg instanceof IXbrlDomain) {
				typeArray[i] = IXbrlDomain.class;
				
			// for IDTSResultSet(s)
			} else if (arg instanceof IDTSResultSet) {
				typeArray[i] = IDTSResultSet.class;
			} else if (arg instanceof IXbrlContext) {
				typeArray[i] = IXbrlContext.class;

			// for native types:
			} else if (arg instanceof Boolean) {
				typeArray[i] = boolean.class;
			} else if (arg instanceof Double) {
				typeArray[i] = double.class;
			} else if (arg != null) { // default to the object's class
				typeArray[i] = arg.getClass();
			} else { // default a null argument to an IXbrlDomain
				typeArray[i] = IXbrlDomain.class;
			}
		}
		return typeArray;
	}

	/**
	 * Returns the facts of testFactSet that are u-equal to aggregatingFact. It returns null, not
	 * an empty set, when testFactSet is null or nothing matches, so callers must check for null.
	 * Results are cached in uEqualDictionary, which belongs to the caller and may be shared across
	 * many aggregating facts in one call.
	 */
	private static IDTSResultSet filterUEqualFacts(IDTS dts, IXbrlDomain aggregatingFact, IDTSResultSet testFactSet, HashMap uEqualDictionary) throws CoreException {
		
		if (testFactSet == null) {
			return null;
		}

		long afLong = aggregatingFact.getQuickId();
		long tLong;
		String key;
		boolean uEqual;
		IXbrlDomain aFact;
		ArrayList retList = null;
		
		Iterator testFacts = testFactSet.getEnumerator();
		while (testFacts.hasNext()) {
			aFact = (IXbrlDomain)testFacts.next();
			tLong = aFact.getQuickId();
			// The cache key holds both quick ids, the lower first, so it does not depend on order:
			// the pair (6, 3) and the pair (3, 6) both give key "3,6" and share one cached answer.
			key = Math.min(afLong, tLong) + "," + Math.max(afLong, tLong);
			
			if (uEqualDictionary.containsKey(key)) {
				uEqual = ((Boolean)uEqualDictionary.get(key)).booleanValue();
			} else {
				uEqual = FactBehavior.xbrl_U_Equal(aggregatingFact, dts, aFact);
				uEqualDictionary.put(key, new Boolean(uEqual));
			}
			
			if (uEqual) {
				if (retList == null) {
					retList = new ArrayList();						
				}
				retList.add(aFact);
			}
		}
		
		if (retList == null) {
			return null;
		}

		return new DTSResultSet(retList);
	}
	

	/**
	 * 
	 * @param dts : IDTS
	 * @param extendedLinkRoleUri : String
	 * @param methodName : String
	 * @param primaryItem : IXbrlDomain
	 * @param args
	 * @return
	 * @throws CoreException 
	 * @throws SecurityException
	 * @throws IllegalArgumentException
	 * @throws NoSuchMethodException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public static IDTSResultSet determineCollectionInHypercubeByPrimaryItem(IDTS dts, String extendedLinkRoleUri, String methodName, IXbrlDomain primaryItem, Object[] args) 
	throws CoreException, SecurityException, IllegalArgumentException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		
		return determineCollectionInHypercubeByPrimaryItem(dts, extendedLinkRoleUri, null, methodName, primaryItem, args);
		
	}
	
	/**
	 * Note: the number and type of arguments passed to the object's method needs to match the arguments needed, minus
	 * the parameter that represents the object's 'self' attribute.
	 * 
	 * @param dts : IDTS - the dts object model
	 * @param extendedLinkRoleUri : String - the uri of the base set to map
	 * @param hypercube : IXbrlDomain - an optional hypercube item narrow down the search
	 * @param methodName : String - the name of the method on the hypercube object
	 * @param primaryItem : IXbrlDomain - the primary item whose hypercubes are searched
	 * @param args : Object[] - an array of parameters passed to the method on the hypercube object
	 * @return IDTSResultSet
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws CoreException 
	 */
	public static IDTSResultSet determineCollectionInHypercubeByPrimaryItem(IDTS dts, String extendedLinkRoleUri, IXbrlDomain hypercube, String methodName, IXbrlDomain primaryItem, Object[] args) 
	throws CoreException, SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		DTSResultSet drs = new DTSResultSet();
		
		Iterator basesets;
		IBaseSet baseset;
		IHypercube hc; 
		IXbrlDomain hcItem;
		IDTSResultSet hypercubeSet;
		
		basesets = dts.getBaseSets();
		
		// iterate over all of the base sets
		while (basesets.hasNext()) {
			baseset = (IBaseSet)basesets.next();
			
			// a null extended link role matches every base set
			if ((extendedLinkRoleUri != null) && (extendedLinkRoleUri.equals(baseset.getExtendedLinkRoleUri()) == false)) {
				continue;
			}
			
			hypercubeSet = baseset.getHypercubes(primaryItem);

			// check if we got any hypercubes back for the specified primary item
			if (!Utility.isEmptyResultSet(hypercubeSet)) {
				Iterator hypercubes = hypercubeSet.getEnumerator();

				// for each of the hypercubes for the given base set
				while (hypercubes.hasNext()) {
					hc = (IHypercube)hypercubes.next();
					hcItem = hc.getItem();
					// if we have a specified hypercube, does it match the hypercube we are automatically enumerating over?
					if ((hypercube != null) && (hcItem != hypercube)) {
						// skip this one it does not meet the requirement
						continue;
					}

					// we found a hypercube that matched the criteria, so call the method.
					Class[] types = getTypes(args);
					
					Method mi = hc.getClass().getMethod(methodName, types);
					if (mi != null) {
						IDTSResultSet rs = (IDTSResultSet)mi.invoke(hc, args);
						drs = (DTSResultSet)drs.union(rs);
					}
				
				}
			}
		}
		
		return drs;
	}

	
	/**
	* Determine all effective hypercube items in the required BaseSets
	* 
	* @param dts : IDTS - the dts object model
	* @param extendedLinkRoleUri : String - the extended link role determining the BaseSet
	* @return IDTSResultSet
	* @throws CoreException
	*/
	public static IDTSResultSet determineHypercubeItemsInBasesetByPrimaryItem(IDTS dts, String extendedLinkRoleUri) throws CoreException{
		return determineHypercubeItemsInBasesetByPrimaryItem(dts, extendedLinkRoleUri, null);
	}
		
	/**
	* Determine all effective hypercube items in the required BaseSets
	* 
	* @param dts : IDTS - the dts object model
	* @param extendedLinkRoleUri : String - the extended link role determining the BaseSet
	* @param primaryItem : IXbrlDomain - primary item to narrow down the search, optional
	* @return IDTSResultSet
	* @throws CoreException
	*/
	public static IDTSResultSet determineHypercubeItemsInBasesetByPrimaryItem(IDTS dts, String extendedLinkRoleUri, IXbrlDomain primaryItem) throws CoreException{
		IDTSResultSet drs = new DTSResultSet();
		
		Iterator basesets;
		IBaseSet baseset;
		basesets = dts.getBaseSets();
		
		// iterate over all of the base sets
		while (basesets.hasNext()) {
			baseset = (IBaseSet)basesets.next();
			
			// a null extended link role matches every base set
			if ((extendedLinkRoleUri != null) && (extendedLinkRoleUri.equals(baseset.getExtendedLinkRoleUri()) == false)) {
				continue;
			}
			
			IDTSResultSet rs= baseset.getEffectiveHypercubeItems(primaryItem);
			drs = drs.union(rs);
		}
		
		return drs;
	}
	
	/**
	* Determine all hypercubes in the required BaseSets
	* 
	* @param dts : IDTS - the dts object model
	* @param extendedLinkRoleUri : String - the extended link role determining the BaseSet
	* @return IDTSResultSet
	* @throws CoreException
	*/
	public static IDTSResultSet determineHypercubesInBasesetByPrimaryItem(IDTS dts, String extendedLinkRoleUri) throws CoreException{
		return determineHypercubesInBasesetByPrimaryItem(dts, extendedLinkRoleUri, null);
	}
		
	/**
	* Determine all hypercubes in the required BaseSets
	* 
	* @param dts : IDTS - the dts object model
	* @param extendedLinkRoleUri : String - the extended link role determining the BaseSet
	* @param primaryItem : IXbrlDomain - primary item to narrow down the search, optional
	* @return IDTSResultSet
	* @throws CoreException
	*/
	public static IDTSResultSet determineHypercubesInBasesetByPrimaryItem(IDTS dts, String extendedLinkRoleUri, IXbrlDomain primaryItem) throws CoreException{
		IDTSResultSet drs = new DTSResultSet();
		
		Iterator basesets;
		IBaseSet baseset;
		basesets = dts.getBaseSets();
		
		// iterate over all of the base sets
		while (basesets.hasNext()) {
			baseset = (IBaseSet)basesets.next();
			// A null extendedLinkRoleUri matches every base set.
			if ((extendedLinkRoleUri != null) && (extendedLinkRoleUri.equals(baseset.getExtendedLinkRoleUri()) == false)) {
				continue;
			}
			IDTSResultSet rs= baseset.getEffectiveHypercubes(primaryItem);
			drs = drs.union(rs);
		}
		
		return drs;
	}

	/**
	 * 
	 * @param dts : IDTS
	 * @param extendedLinkRoleUri : String
	 * @param methodName : String
	 * @param args
	 * @return
	 * @throws CoreException 
	 * @throws SecurityException
	 * @throws IllegalArgumentException
	 * @throws NoSuchMethodException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public static IDTSResultSet determineHypercubeCollectionByPredicate(IDTS dts, String extendedLinkRoleUri, String methodName, Object[] args) 
	throws CoreException, SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		DTSResultSet drs = new DTSResultSet();
		
		Iterator basesets;
		IBaseSet baseset;
		IHypercube hc; 
		IDTSResultSet hypercubeSet;
		
		basesets = dts.getBaseSets();
		
		// iterate over all of the base sets
		while (basesets.hasNext()) {
			baseset = (IBaseSet)basesets.next();
			
			// a null extended link role matches every base set
			if ((extendedLinkRoleUri != null) && (extendedLinkRoleUri.equals(baseset.getExtendedLinkRoleUri()) == false)) {
				continue;
			}
			
			hypercubeSet = baseset.getHypercubes();
			if (hypercubeSet != null) {
				Iterator hypercubes = hypercubeSet.getEnumerator();
				while (hypercubes.hasNext()) {
					hc = (IHypercube)hypercubes.next();

					Class[] types = getTypes(args);

					Method mi = hc.getClass().getMethod(methodName, types);
					if (mi != null) {
						// The invoked method must return a boolean or Boolean. Each hypercube for
						// which it returns true is added, and no hypercube filter applies here.
						boolean predicate = ((Boolean)mi.invoke(hc, args)).booleanValue();
						if (predicate) {
							drs.add(hc);
						}
					}
				}
			}
		}
		
		return drs;
	}
	

	/**
	 * Note: the number and type of arguments passed to the object's method needs to match the arguments needed, minus
	 * the parameter that represents the object's 'self' attribute.
	 * 
	 * @param dts : IDTS - the dts object model
	 * @param extendedLinkRoleUri : String - the uri of the base set to map
	 * @param hypercubeItem : IXbrlDomain - a hypercube item
	 * @param methodName : String - the name of the method on the hypercube object
	 * @param args : Object[] - an array of parameters passed to the method on the hypercube object
	 * @return boolean
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws CoreException
	 */
	public static boolean determinePredicateByHypercube(IDTS dts, String extendedLinkRoleUri, IXbrlDomain hypercubeItem, String methodName, Object[] args) 
	throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, CoreException {
		// Uses the first base set found for the supported HasHypercube arcroles, tried in array
		// order, in this link role. With no such base set, or no hypercube for the item, the
		// result is false.
		IBaseSet baseset = findBaseSet(dts, XbrlDomainUri.s_Dimension_Supported_HasHypercube, extendedLinkRoleUri);
		boolean predicate = false;
		
		if (baseset != null) {
			IHypercube hc = baseset.getHypercubeByItem(hypercubeItem);
			if (hc != null) {
				Class[] types = getTypes(args);

				Method mi = hc.getClass().getMethod(methodName, types);
				if (mi != null) {
					predicate = ((Boolean)mi.invoke(hc, args)).booleanValue();
				}
			}
		}
		
		return predicate;
	}
	

	/**
	 * Note: the number and type of arguments passed to the object's method needs to match the arguments needed, minus
	 * the parameter that represents the object's 'self' attribute.
	 * 
	 * @param dts : IDTS - the dts object model
	 * @param methodName : String - the name of the method on the hypercube object
	 * @param args : IExtensionFunctionArgs - a domain object, the uri of the base set to map and an optional hypercube item
	 * @return boolean
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws CoreException
	 */
	public static boolean determinePredicateByHypercube(IDTS dts, String methodName, IExtensionFunctionArgs args) 
	throws SecurityException, IllegalArgumentException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, CoreException {
		IXbrlDomain domainObject, hypercubeItem;
		boolean predicate = false;
		String extendedLinkRoleUri;
		
		// Index 1 is read before the length is checked, so fewer than two arguments throws
		// ArrayIndexOutOfBoundsException. Any count other than 2 or 3 returns false.
		domainObject      = (IXbrlDomain)args.getArguments()[0];
		extendedLinkRoleUri = (String)args.getArguments()[1];
		
		if (args.getArguments().length == 2) {
			// With two arguments the domain object is itself the hypercube item, and the method is
			// called with no arguments.
			predicate = determinePredicateByHypercube(dts, extendedLinkRoleUri, domainObject, methodName, new Object[0]);
		} else if (args.getArguments().length == 3) {
			hypercubeItem = (IXbrlDomain)args.getArguments()[2];
			// With three arguments the third is the hypercube item, and the domain object becomes
			// the method's only argument.
			predicate = determinePredicateByHypercube(dts, extendedLinkRoleUri, hypercubeItem, methodName, new Object[]{domainObject});
		}
		
		return predicate;
	
	}
	

	/**
	 * Note: the number and type of arguments passed to the object's method needs to match the arguments needed, minus
	 * the parameter that represents the object's 'self' attribute.
	 * 
	 * @param dts : IDTS - the dts object model
	 * @param methodName : String - the name of the method on the hypercube object
	 * @param args : IExtensionFunctionArgs - a domain object, the uri of the base set to map, a hypercube item,
	 *               a dimension item and an optional domain item
	 * @return boolean
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws CoreException
	 */
	public static boolean determinePredicateByHypercubeAlongDimension(IDTS dts, String methodName, IExtensionFunctionArgs args) 
	throws SecurityException, IllegalArgumentException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, CoreException {
		IXbrlDomain domainObject, hypercubeItem, dimensionItem, domainItem;
		boolean predicate = false;
		String extendedLinkRoleUri;
		
		// Four arguments are required before the length is tested. Five adds a domain item as a
		// third method argument. Any other count returns false.
		domainObject      = (IXbrlDomain)args.getArguments()[0];
		extendedLinkRoleUri = (String)args.getArguments()[1];
		hypercubeItem     = (IXbrlDomain)args.getArguments()[2];
		dimensionItem     = (IXbrlDomain)args.getArguments()[3];

		if (args.getArguments().length == 4) {
			predicate = determinePredicateByHypercube(dts, extendedLinkRoleUri, hypercubeItem, methodName, new Object[]{domainObject, dimensionItem});
		} else if (args.getArguments().length == 5) {
			domainItem = (IXbrlDomain)args.getArguments()[4];
			predicate = determinePredicateByHypercube(dts, extendedLinkRoleUri, hypercubeItem, methodName, new Object[]{domainObject, dimensionItem, domainItem});
		}
		
		return predicate;
	
	}

	// copies the arguments from startIndex onwards into a new array
	protected static Object[] createArguments(Object[] args, int startIndex) {
		// startIndex must lie between 0 and args.length. For example, five arguments with
		// startIndex 2 give args[2..4], three elements. A startIndex above args.length throws
		// NegativeArraySizeException.
		Object[] newArguments = new Object[args.length - startIndex];
		for (int j=0, k=startIndex; k < args.length; j++, k++) {
			newArguments[j] = args[k];
		}
		
		return newArguments;
	}
	/**
	 * Finds the domain object named by the given QName
	 * @param dts
	 * @throws CoreException
	 */	
	public static IXbrlDomain getDomainObjectFromQName(IDTS dts, QName qname) throws CoreException{
		// The name is built as "{namespace}#{local name}" and looked up as a single domain object.
		String fullName = CommonUtilities.formatString("{0}#{1}",new Object[] {qname.getNamespaceUri(), qname.getLocalName()});
		String query = CommonUtilities.formatString("/\'{0}\'",new Object[] {fullName});
		IDTSQuery path = new DTSPath(query);

		return (IXbrlDomain) dts.findSingle(path);
	}


	public static IDTSResultSet getSummablePrimaryItems(IDTS dts, IXbrlDomain taxonomy, IXbrlDomain dimension, String extendedLinkRoleUri) throws CoreException {
		
		IBaseSet baseset = findBaseSet(dts, XbrlDomainUri.s_Dimension_Supported_HasHypercube, extendedLinkRoleUri);
		DTSResultSet drs = new DTSResultSet();
		
		if (baseset != null) {
			// for each primary item in this taxonomy
			Iterator primaryItems = dts.find(taxonomy, s_conceptsInTaxonomyPath).getEnumerator();
			IXbrlDomain primaryItem;
			
			while (primaryItems.hasNext()) {
				primaryItem = (IXbrlDomain)primaryItems.next();
				
				IDTSResultSet hypercubeSet = baseset.getHypercubes(primaryItem);

				if (!Utility.isEmptyResultSet(hypercubeSet)){
					Iterator hypercubes = hypercubeSet.getEnumerator();
					IHypercube hc;
					while (hypercubes.hasNext()) {
						hc = (IHypercube)hypercubes.next();
						// determine if the specified dimension is summable on this hypercube
						
						if ((dimension == null) || (hc.getSummableDimensions().contains(dimension))) {
							drs.add(primaryItem);
						}
					}
				}
			}
			return drs;
		} 

		return drs;
	}

	/**
	 * Obtain the targetEndpoint of the relationships in a BaseSet to determine 
	 * concepts of a certain role in the BaseSet  
	 * 
	 * @param dts : IDTS - the dts object model
	 * @param arcRoleUris : String[] - the arcRole to determine the concepts in a BaseSet
	 * @param extendedLinkRoleUri : String - the extended link role determining the BaseSet
	 * @return IDTSResultSet
	 * @throws CoreException
	 */
	public static IDTSResultSet handleBaseSetTargetEndpoints(IDTS dts, String[] arcRoleUris, String extendedLinkRoleUri) throws CoreException {
		DTSResultSet drs = new DTSResultSet();
		IRelationship rel;
		IDTSResultSet arcSet;
		Iterator arcs;
		IXbrlDomain target;
		arcSet = getEffectiveArcsByUnioningBaseSets(dts, arcRoleUris, extendedLinkRoleUri);

		if (!Utility.isEmptyResultSet(arcSet)){
			arcs = arcSet.getEnumerator();

			while (arcs.hasNext()) {
				rel = (IRelationship)arcs.next();
				target = (IXbrlDomain)rel.getTo();
				// Each target is kept once, even when several arcs point to it.
				if (!drs.contains(target)) {
					drs.add(target);
				}
			}
			return drs;
		} 
		return drs;
	}
	
	/**
	 * Determine The objects related to the primary Object and contained within the DTS
	 * 
	 * @param dts : IDTS - the dts object model
	 * @param primaryObject : IXbrlDomain - The object to determine its related objects
	 * @param relatedPrimaryObjectsPath : IDTSQuery - The query to determine the related objects
	 * @return IDTSResultSet
	 * @throws CoreException
	 */
	public static IDTSResultSet determineRelatedPrimaryObjects(IDTS dts, IXbrlDomain primaryObject, IDTSQuery relatedPrimaryObjectsPath) throws CoreException {
		
		IXbrlDomain relatedPrimaryObject;
		IDTSResultSet primaryObjectsInDTS;
		IDTSResultSet relatedNodes;
		IDTSResultSet drs = null;
		IDTSNode relatedNode;
		IDTSNode dtsNode;
		DTSResultSet relatedPrimaryObjects;
		
		// A null primaryObject returns null, not an empty set.
		if (primaryObject != null) {
			primaryObjectsInDTS = dts.find(relatedPrimaryObjectsPath);
			// The related objects are the primary domain objects of the DTS nodes reachable from
			// the node at the primary object's physical URI. Each one is kept once.
			dtsNode = DTSDiscoverer.findSingleDtsNode(primaryObject.getDTSNode().getPrimaryLocationHandle().getPhysicalUri());
			relatedNodes = DTSDiscoverer.findAllDtsNodes(dtsNode);
			Iterator relatedNodesEnum = relatedNodes.getEnumerator();
			relatedPrimaryObjects = new DTSResultSet();

			while(relatedNodesEnum.hasNext()){
				relatedNode = (IDTSNode)relatedNodesEnum.next();
				relatedPrimaryObject = (IXbrlDomain) relatedNode.getPrimaryLocationHandle().getPrimaryDomainObject();
				if (relatedPrimaryObject != null && !relatedPrimaryObjects.contains(relatedPrimaryObject)){
					relatedPrimaryObjects.add(relatedPrimaryObject);
				}
			}
			
			// The result keeps only those related objects that the query also finds in the DTS.
			drs = primaryObjectsInDTS.intersect(relatedPrimaryObjects);
			
			return drs;
		} 

		return drs;
	}

	
	/**
	 * Obtain the sourceEndpoint of the relationships in a BaseSet to determine 
	 * concepts of a certain role in the BaseSet  
	 * 
	 * @param dts : IDTS - the dts object model
	 * @param arcRoleUris : String[] - the arcRole to determine the concepts in a BaseSet
	 * @param extendedLinkRoleUri : String - the extended link role determining the BaseSet
	 * @return IDTSResultSet
	 * @throws CoreException
	 */
	public static IDTSResultSet handleBaseSetSourceEndpoints(IDTS dts, String[] arcRoleUris, String extendedLinkRoleUri) throws CoreException {
		
		DTSResultSet drs = new DTSResultSet();
		IRelationship rel;
		IDTSResultSet arcSet;
		Iterator arcs;
		IXbrlDomain source;
		arcSet = getEffectiveArcsByUnioningBaseSets(dts, arcRoleUris, extendedLinkRoleUri);

		if (!Utility.isEmptyResultSet(arcSet)){
			arcs = arcSet.getEnumerator();

			while (arcs.hasNext()) {
				rel = (IRelationship)arcs.next();

				source = (IXbrlDomain)rel.getFrom();
				// Each source is kept once, even when several arcs start from it.
				if (!drs.contains(source)) {
					drs.add(source);
				}
			}
			return drs;
		} 

		return drs;
	}
	
	/**
	 * Determine all hypercubes for a list of primary items of the given taxonomy
	 * 
	 * @param dts : IDTS - the dts object model
	 * @param taxonomy : IXbrlDomain - taxonomy to narrow down the search 
	 * @param hasHypercubeUris : String[] - the arcrole uris of the baseSets to examine
	 * @param extendedLinkRoleUri : String - the extended link role determining the BaseSet
	 * @throws CoreException
	 * @return Iterator
	 */
	public static Iterator determineHypercubesInTaxonomy(IDTS dts, IXbrlDomain taxonomy, String[] hasHypercubeUris, String extendedLinkRoleUri) throws CoreException {
		IDTSResultSet conceptsInTaxonomy = dts.find(taxonomy, s_conceptsInTaxonomyPath);
		IDTSResultSet hypercubesInBaseSet = handleBaseSetTargetEndpoints(dts, hasHypercubeUris, extendedLinkRoleUri);
		IDTSResultSet resultSet = hypercubesInBaseSet.intersect(conceptsInTaxonomy);
		Iterator results = null;
		
		// The result is null when the intersection returns null.
		if (resultSet!=null){
			results = resultSet.getEnumerator();
		}
		return results;
	}


	/**
	 * Get the value of property expressed in attribute
	 * 
	 * @param xdo : IXbrlDomain - xbrl domain object
	 * @param localPart : String - name of the attribute property
	 * @return String - value of the property
	 * @throws CoreException
	 */
	public static String getXbrldtAttributeValue(IXbrlDomain xdo, String localPart) throws CoreException {
		
		String attrValue = null;
		
		// The supported dimension namespaces are tried in array order, and the first one that has
		// the attribute wins. The result is null when none has it.
		for (int i=0; i < XbrlDomainUri.s_Dimension_Supported_TaxonomyNamespace.length; i++) {
			String taxonomyNamespaceUri = XbrlDomainUri.s_Dimension_Supported_TaxonomyNamespace[i];
			
			attrValue = xdo.getAttributeValue(taxonomyNamespaceUri, localPart);

			if (attrValue != null) {
				break;
			}

		}
		
		return attrValue;
	}
	
	
	/**
	 * Unions the effective arcs of every (arcrole, link role) pair that has a non-empty base set.
	 * Pairs with a null entry are skipped. The result is null, not empty, when no pair yields any
	 * arcs.
	 */
	public static IDTSResultSet getEffectiveArcsByUnioningBaseSets(IDTS dts, String[] arcroleUris, String[] extendedLinkRoleUris) throws CoreException{
		
		IDTSResultSet retSet = null;
		IDTSResultSet eArcs;
		IBaseSet baseSet;
		
		for (int eidx = 0; eidx < extendedLinkRoleUris.length; eidx++) {
			for (int aidx = 0; aidx < arcroleUris.length; aidx++) {

				if ((arcroleUris[aidx] == null) || (extendedLinkRoleUris[eidx] == null)) {
					continue;
				}
				
				baseSet = dts.getBaseSet(arcroleUris[aidx], extendedLinkRoleUris[eidx]);
				if (baseSet != null) {
					eArcs = baseSet.getEffectiveArcs();
					if ((eArcs == null) || (eArcs.getCount() == 0))
					{
						continue;
					} 
					if (retSet == null) {
						retSet = eArcs;
					}                            
					retSet = retSet.union(eArcs);
				}
			}
		}
		
		return retSet;
	}
	
	/**
	 * 
	 * @param dts : IDTS - the dts object model
	 * @param primaryItem : IXbrlDomain - the primary item to be mapped
	 * @return IDTSResultSet
	 * @throws CoreException 
	 */
	public static IDTSResultSet getEffectiveHypercubeItems(IDTS dts, IXbrlDomain primaryItem) throws CoreException {
		IDTSResultSet effectiveHypercubeItems = new DTSResultSet();
		IBaseSet baseSet;
		Iterator baseSets = dts.getBaseSets();
		IDTSResultSet hypercubeItems;
		
		while (baseSets.hasNext()) {
			baseSet = (IBaseSet)baseSets.next();
			// Unlike the overload above, every base set is included whatever its link role.
			hypercubeItems = baseSet.getEffectiveHypercubeItems(primaryItem);
			effectiveHypercubeItems = effectiveHypercubeItems.union(hypercubeItems);
		}
		
		return effectiveHypercubeItems;
	}

	
	/**
	 * getEffectiveArcsByUnioningBaseSets can handle two scenarios:
	 * 
	 * If extendedLinkRoleUri is specified, only the base sets of that link role are unioned;
	 * otherwise the base sets of every link role found in the DTS are unioned.
	 * 
	 * @param dts : IDTS - the dts object model
	 * @param arcroleUris : String[]
	 * @param extendedLinkRoleUri : String
	 * @return IDTSResultSet
	 * @throws CoreException
	 */
	public static IDTSResultSet getEffectiveArcsByUnioningBaseSets(IDTS dts, String[] arcroleUris, String extendedLinkRoleUri) throws CoreException{
		// With a null link role, the arcs of every role that classifies a link in the DTS are
		// unioned. Otherwise only the given link role is used. The result is null when nothing is
		// found.
		IDTSResultSet retSet = null;
		IBaseSet baseSet;
		IDTSResultSet eArcs;
		
		if (extendedLinkRoleUri == null) {
			Iterator linkRoles = dts.find(s_linkRolePath).getEnumerator();
			String linkRoleUri;
			String[] linkRoleUris = new String[Utility.getEnumerationCount(linkRoles)];
			
			int i = 0;
			while(linkRoles.hasNext()) {
				
				linkRoleUri = ((IXbrlDomain)linkRoles.next()).getAttributeValue((String) null, "roleURI");
				linkRoleUris[i] = linkRoleUri;
				i++;
			}
			
			return getEffectiveArcsByUnioningBaseSets(dts, arcroleUris, linkRoleUris);
		}
		
		for (int aidx = 0; aidx < arcroleUris.length; aidx++) {
			if (arcroleUris[aidx] == null) {
				continue;
			}
			baseSet = dts.getBaseSet(arcroleUris[aidx], extendedLinkRoleUri);

			if (baseSet != null) {
				eArcs = baseSet.getEffectiveArcs();
				if ((eArcs == null) || (eArcs.getCount() == 0)) {
					continue;
				} 
				if (retSet == null) {
					retSet = eArcs;
				}                            
				retSet = retSet.union(eArcs);
			}
		}
		
		return retSet;
	}
	
	public static IBaseSet findBaseSet(IDTS dts, String[] arcroleUris, String[] extendedLinkRoleUris) throws CoreException {
		IBaseSet baseSet = null;
		
		for (int eidx=0; eidx < extendedLinkRoleUris.length; eidx++) {
			
			baseSet = findBaseSet(dts, arcroleUris, extendedLinkRoleUris[eidx]);
			
			if (baseSet != null) {
				break;
			}

		}

		return baseSet;
	}
	
	public static IBaseSet findBaseSet(IDTS dts, String[] arcroleUris, String extendedLinkRoleUri) throws CoreException {
		IBaseSet baseSet = null;

		for (int aidx=0; aidx < arcroleUris.length; aidx++) {
			String arcRoleUri = arcroleUris[aidx];

			if (arcRoleUri != null) {
				baseSet = dts.getBaseSet(arcRoleUri, extendedLinkRoleUri);

				if (baseSet != null) {
					break;
				}
			}
		}
		return baseSet;
	}

}
