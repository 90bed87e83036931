package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.EphemeralMemoRegistry;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IHypercube;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlContext;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.ReIndexerSourceType;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.src.UnsupportedDataAccessException;
import caldatro.xbrl.domain.xbrl21Domain.src.Xbrl21DomainHelper;
import caldatro.xbrl.domain.xbrl21Domain.src.XbrlDomainUri;

/**
 * A hypercube taken from a has-hypercube arc, with its dimensional relationship set. The DRS is
 * discovered on the first DRS accessor call and kept for the life of the object; nothing here
 * clears it. Accessors return the cached sets and tables themselves.
 */
public class Hypercube implements IHypercube
{
	/**
	 * Query paths used to discover the dimensional relationship set
	 */
	private static String s_primaryItemsFromHyperCubeQuery = CommonUtilities.formatString("/-'{0}'/'{1}'", new Object[]{"relationship://caldatro.com/Xbrl/Dimension#HasHypercube", "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"});
	/**
	 * Each path is compiled once at class load and shared by every hypercube. None of them names a
	 * role; the role is passed separately to HypercubeHelper.getDimensionArcs.
	 */
	private static IDTSQuery s_primaryItemsFromHyperCubePath = new DTSPath(s_primaryItemsFromHyperCubeQuery);
	private static String s_hypercubeDimensionArcsFromHyperCubeQuery = CommonUtilities.formatString("/+'{0}'", new Object[]{"relationship://caldatro.com/Xbrl/Dimension#HypercubeDimension"});
	private static IDTSQuery s_hypercubeDimensionArcsFromHyperCubePath = new DTSPath(s_hypercubeDimensionArcsFromHyperCubeQuery);
	private static String s_dimensionDomainArcsFromDimensionQuery = CommonUtilities.formatString("/+'{0}'", new Object[]{"relationship://caldatro.com/Xbrl/Dimension#DimensionDomain"});
	private static IDTSQuery s_dimensionDomainArcsFromDimensionPath = new DTSPath(s_dimensionDomainArcsFromDimensionQuery);
	private static String s_dimensionDefaultArcsFromDimensionQuery = CommonUtilities.formatString("/+'{0}'", new Object[]{"relationship://caldatro.com/Xbrl/Dimension#DimensionDefault"});
	private static IDTSQuery s_dimensionDefaultArcsFromDimensionPath = new DTSPath(s_dimensionDefaultArcsFromDimensionQuery);
	private static String s_domainMemberArcsFromDomainQuery = CommonUtilities.formatString("/+'{0}'", new Object[]{"relationship://caldatro.com/Xbrl/Dimension#DomainMember"});
	private static IDTSQuery s_domainMemberArcsFromDomainPath = new DTSPath(s_domainMemberArcsFromDomainQuery);

	/**
	 * An EphemeralMemoRegistry instance to cache the error instances
	 */
	protected IMemoRegistry m_registry;

	/**
	 * A DTS instance to contain the hypercube domain
	 */
	protected IDTS m_dts;
	/**
	 * The item domain object
	 */
	protected IXbrlDomain m_item;
	/**
	 * The standard or specific definition URI of this hypercube
	 */
	protected String m_roleURI;
	/**
	 * The standard or specific arcrole of the hypercube
	 */
	protected String m_arcRoleURI;
	/**
	 * The targetRole value specified on the hypercube arc
	 */
	protected String m_targetRoleURI;
	/**
	 * The closed value specified on the hypercube arc
	 */
	protected String m_closed;
	/**
	 * The contextElement value specified on the hypercube arc
	 */
    protected String m_contextElement;
	/**
	 * The polarity value specified on the hypercube arc
	 */    
	protected String m_polarity;
	/**
	 * The summable value specified on the hypercube arc
	 */    
	protected String m_summable;
	/**
	 * The arc specified in the hypercube relationship
	 */
	protected IRelationship m_arc;
	/**
	 * Indicates whether the hypercube has no hypercube-dimension arcs.
	 */
	protected boolean m_empty = true;
	/**
	 * This IDTSResultSet contains all primary items of the hypercube == hypercube-item/hypercuble-concept.
	 */
    private DTSResultSet m_primaryItems;
	/**
	 * This IDTSResultSet contains all domain members in this dimensional relationship set.
	 */
    private DTSResultSet m_membersInDRS;
    /**
     * This IDTSResultSet contains all usable domain members in this dimensional relationship set.
     */
    private DTSResultSet m_usableMembersInDRS;
	/**
	 * This IDTSResultSet contains all dimensions in this dimensional relationship set.
	 */
    private DTSResultSet m_dimensionsInDRS;
	/**
	 * This IDTSResultSet contains all typed dimensions in this dimensional relationship set.
	 */
    private DTSResultSet m_typedDimensionsInDRS;
	/**
	 * This IDTSResultSet contains all explicit dimensions in this dimensional relationship set.
	 */
    private DTSResultSet m_explicitDimensionsInDRS;
    
	/**
	 * This IDTSResultSet contains all summable dimensions in this dimensional relationship set.
	 */
    private DTSResultSet m_summableDimensionsInDRS;

	/**
	 * This IDTSResultSet contains all empty dimensions in this dimensional relationship set.
	 */
    private DTSResultSet m_emptyDimensionsInDRS;
	/**
	 * This IDTSResultSet contains all defaulted dimensions in this dimensional relationship set.
	 */
	private DTSResultSet m_defaultDimensionsInDRS;
	/**
	 * This IDTSResultSet contains all taxonomies which contain the primary items of the hypercube.
	 */
	private DTSResultSet m_primaryTaxonomiesFromHypercube;
	/**
	 * This IDTSResultSet contains all hypercube-dimension arcs in this dimensional relationship set.
	 */
	private DTSResultSet m_hypercubeDimensionArcsInDRS;
	/**
	 * This IDTSResultSet contains all dimension-domain arcs in this dimensional relationship set.
	 */
	private DTSResultSet m_dimensionDomainArcsInDRS;
	/**
	 * This IDTSResultSet contains all dimension-default arcs in this dimensional relationship set.
	 */
	private DTSResultSet m_dimensionDefaultArcsInDRS;
	/**
	 * This IDTSResultSet contains all domain-member arcs in this dimensional relationship set.
	 */
	private DTSResultSet m_domainMemberArcsInDRS;
	/**
	 * This IDTSResultSet contains all concepts defined in this dimensional relationship set
	 * as dimension, domains, domain members.
	 */
	private DTSResultSet m_dimensionalElementsInDRS;
	/**
	 * This IDTSResultSet contains all discoverable relationships provided by the all base sets for
	 * this linkrole.
	 */
    private DTSResultSet m_discoverableRelationshipSet;
	/**
	 * This IDTSResultSet contains all default members of this dimensional relationship set.
	 */
	private DTSResultSet m_defaultMembersOfDRS;
	/**
	 * This DTSResultSet contains all domains of this dimensional relationship set.
	 */
	private DTSResultSet m_domainsOfDRS;

	/**
	 * This HashMap contains all members of the dimension in this hypercube keyed by Domain.
	 */
	private HashMap m_membersFromDomainInDRS;
	/**
	 * This HashMap contains all members of the dimension in this hypercube keyed by Dimension.
	 */
	private HashMap m_membersFromDimensionInDRS;
	/**
	 * This HashMap contains all usable members of the dimension in this hypercube keyed by Domain.
	 */
	private HashMap m_usableMembersFromDomainInDRS;
	/**
	 * This HashMap contains all usable members of the dimension in this hypercube keyed by Dimension.
	 */
	private HashMap m_usableMembersFromDimensionInDRS;
	/**
	 * This HashMap contains all usable domains of the dimension in this hypercube keyed by Dimension.
	 */
	private HashMap m_usableDomainsFromDimensionInDRS;
	/**
	 * This HashMap contains the domain of a dimension keyed by Dimension.
	 */
    private HashMap m_domainOfDimensionInDRS;

    /**
     * A DTSResultSet of all usable members of this dimensional relationship set keyed by the UniqueId of a concatenated Dimension::Domain.
     */
    private HashMap m_usableMembersByDimensionAndDomain;
	/**
	 * This HashMap contains the related default member i.e., xbrldi:domainMemberRef
	 * of the dimension keyed by Dimension.
	 */
    private HashMap m_defaultMemberOfDimensionInDRS;
    /**
     * This HashMap contains all members of this dimensional relationship set keyed by the UniqueId of a concatenated Dimension::Domain.
     */
    private HashMap m_membersByDimensionAndDomain;
    /**
     * This HashMap contains all dimension-domain-member arcs of this dimensional relationship set keyed by the UniqueId of a concatenated Dimension::Domain.
     */
    private HashMap m_memberArcsByDimensionAndDomain;
	/**
	 * This HashMap contains all domain members i.e., by Domain of a dimension keyed by Dimension.
	 */
    private HashMap m_domainMembersByDimensionInDRS;
	/**
	 * This IXbrlDomain instance contains the domain-object representing the taxonomy that
	 * contains the hypercube as having the primary item.
	 */
	private IXbrlDomain m_templateTaxonomyFromHypercube;

	/**
	 * This public constructor sets up a hypercube's key attributes. It does not initialize the 
	 * dimensional relationship set; the initialization is deferred until the hypercube is first used.
	 * @param item			IXbrlDomain representing the hypercube item
	 * @param roleURI		string containing the linkrole identification for this Hypercube
	 * @param arcRoleURI	string containing the arcrole identification for this Hypercube
	 * @param arc			IRelationship representing this Hypercube
	 * @param dts			IDTS instance of the domain tree that this Hypercube is a part of
	 */
	public Hypercube(IXbrlDomain item, String roleURI, String arcRoleURI, IRelationship arc, IDTS dts) throws CoreException
	{
		// The constructor only copies arguments and reads xbrldt attributes. No DTS query runs
		// until a DRS accessor is called.
		m_item = item;
		m_dts = dts;
		m_roleURI = roleURI;
		m_arcRoleURI = arcRoleURI;
		m_arc = arc;
		// With a null arc every xbrldt attribute stays null, so getPolarity returns true and
		// getClosed and getSummable return false.
		if(arc != null)
		{
			m_targetRoleURI = HypercubeHelper.getXbrldtAttributeValue(arc, "targetRole");
			m_closed = HypercubeHelper.getXbrldtAttributeValue(arc, "closed");
			m_contextElement = HypercubeHelper.getXbrldtAttributeValue(arc, "contextElement");
			m_polarity = HypercubeHelper.getXbrldtAttributeValue(arc, "polarity");
			m_summable = HypercubeHelper.getXbrldtAttributeValue(arc, "summable");
		}
		// Each hypercube has its own registry for the errors swallowed during discovery and in
		// toString.
		m_registry = new EphemeralMemoRegistry();
	}

	/**
	 * This public method returns a DTSResultSet containing all the IXbrlDomain items which create the 
	 * Discovered Relationship Set for this hypercube.
	 * @return			IDTSResultSet containg the discovered relationship set items
	 */
	public IDTSResultSet getDiscoverableRelationshipSet()
	{
	    try
	    {
			if(m_discoverableRelationshipSet == null)
			{
				// initializeContainers must run first because it makes
				// m_discoverableRelationshipSet non-null. The public predicates called during
				// discovery (isDomain, isDomainMember, isUsableDomain and the public
				// isUsableDomainMember) test that field, so they read the tables built so far
				// instead of starting discovery again. If this call moved later, discovery would
				// re-enter itself and reset the tables it is filling.
				initializeContainers();

				addValueToDTSResultSet(m_dimensionalElementsInDRS, m_item);

			    // Hypercube summability comes from the has-hypercube arc; a missing value counts
			    // as false.
			    boolean summableHypercube = Utility.parseBoolean(m_summable, false);

				//QUERY THE TREE FOR HYPERCUBE DIMENSIONS HYPERCUBE ARCS
			    IDTSResultSet hypercubeDimensionArcsFromHyperCube = HypercubeHelper.getDimensionArcs(
			    	m_dts, m_roleURI, m_arc, XbrlDomainUri.s_Dimension_Supported_HypercubeDimension, m_item, s_hypercubeDimensionArcsFromHyperCubePath);
			    m_discoverableRelationshipSet = (DTSResultSet)m_discoverableRelationshipSet.union(hypercubeDimensionArcsFromHyperCube);
			    m_hypercubeDimensionArcsInDRS = (DTSResultSet)m_hypercubeDimensionArcsInDRS.union(hypercubeDimensionArcsFromHyperCube);
			    // With no hypercube-dimension arcs the hypercube stays empty: m_empty remains
			    // true, and every set and table is left empty but non-null.
			    if(hypercubeDimensionArcsFromHyperCube.getCount() == 0) return m_discoverableRelationshipSet;
			    m_empty = false; //NOW WE KNOW THE HYPERCUBE HAS AN ARC TO A DIMENSION

			    //ENUMERATE THE HYPERCUBE-DIMENSION ARCS
			    for(Iterator dimensionArcsInDRS = hypercubeDimensionArcsFromHyperCube.getEnumerator(); dimensionArcsInDRS.hasNext();)
			    {
			        //GET THE DIMENSION ON THE "TO" OF THE HYPERCUBE-DIMENSION ARC
			        IRelationship hypercubeDimensionArc = (IRelationship)dimensionArcsInDRS.next();
				    String summableAttribute = HypercubeHelper.getXbrldtAttributeValue(hypercubeDimensionArc, "summable");
					boolean summableDimension = Utility.parseBoolean(summableAttribute, false);
			        IXbrlDomain dimension = (IXbrlDomain)hypercubeDimensionArc.getTo();

			        //A DIMENSION WITH AN xbrldt:typedDomainRef ATTRIBUTE IS TYPED, OTHERWISE EXPLICIT.
			        String typedDomainAttribute = HypercubeHelper.getXbrldtAttributeValue(dimension, "typedDomainRef");
					// A dimension is summable only when both the hypercube arc and this
					// hypercube-dimension arc say so; either attribute missing counts as false.
					if(summableDimension && summableHypercube && m_summableDimensionsInDRS.contains(dimension) == false)
					{
						addValueToDTSResultSet(m_summableDimensionsInDRS, dimension);
					}
			        // A dimension without a typedDomainRef attribute is explicit.
			        if(typedDomainAttribute == null)
					{
						addValueToDTSResultSet(m_explicitDimensionsInDRS, dimension);
					}
					else addValueToDTSResultSet(m_typedDimensionsInDRS, dimension);
			        addValueToDTSResultSet(m_dimensionsInDRS, dimension);
		            addValueToDTSResultSet(m_dimensionalElementsInDRS, dimension);

			        //DISCOVER DOMAINS OF THE DIMENSION
			        //QUERY THE TREE FOR dimension-domain ARCS IN THE SAME LINKROLE
			        IDTSResultSet dimensionDomainArcSetFromDimension = HypercubeHelper.getDimensionArcs(
			        	m_dts, m_roleURI, hypercubeDimensionArc, XbrlDomainUri.s_Dimension_Supported_DimensionDomain, dimension, s_dimensionDomainArcsFromDimensionPath);
			        m_discoverableRelationshipSet = (DTSResultSet)m_discoverableRelationshipSet.union(dimensionDomainArcSetFromDimension);
			        m_dimensionDomainArcsInDRS = (DTSResultSet)m_dimensionDomainArcsInDRS.union(dimensionDomainArcSetFromDimension);
			        // A dimension with no dimension-domain arcs is recorded as empty, but it is
			        // still checked for a default member below.
			        if(dimensionDomainArcSetFromDimension.getCount() == 0)
			        {
			            addValueToDTSResultSet(m_emptyDimensionsInDRS, dimension);
			        }
			        for(Iterator dimensionDomainArcsFromDimension = dimensionDomainArcSetFromDimension.getEnumerator(); dimensionDomainArcsFromDimension.hasNext();)
			        {
			            IRelationship dimensionDomainArc = (IRelationship)dimensionDomainArcsFromDimension.next();

		        		// Domain arcs are checked with a null parent, so only the by-dimension
		        		// tables are pruned when an earlier arc marked this domain unusable.
		        		boolean usable = isUsableDomainMember(dimensionDomainArc, dimension, null);
			            
			            IXbrlDomain domain = (IXbrlDomain)dimensionDomainArc.getTo();

			            //SET THE DOMAIN
			            addValueToDTSResultSet(m_dimensionalElementsInDRS, domain);
			            //SET THE DOMAIN TYPE FOR A LOOK UP AFTER ENUMERATION
			            addValueToLookupTable(m_domainOfDimensionInDRS, dimension, domain);
			            // An unusable domain is still recorded as a domain of the dimension; only
			            // the usable table leaves it out.
			            if(usable) addValueToLookupTable(m_usableDomainsFromDimensionInDRS, dimension, domain);
			            //DISCOVER MEMBERS OF THE DOMAIN
				        processDomainMembers(dimensionDomainArc, dimension, null, domain, null, usable);
			        }
			        //CHECK FOR A DEFAULT MEMBER OF THE DIMENSION
			        processDimensionDefaults(hypercubeDimensionArc, dimension);
			    }
			}
	    } 	    catch(CoreException ex)
	    {
	        try
	        {
	        	// A failure during discovery is stored in the memo registry and not rethrown. The
	        	// field stays non-null, so later calls get the partly filled sets and discovery is
	        	// not retried. A FormatterException while storing the error is dropped.
	        	m_registry.add(ex);
	        }
	        catch (FormatterException e) { }
	    }

	    return m_discoverableRelationshipSet;
	}

	/**
	 * Returns the usable value of a dimension-domain or domain-member arc, combined with the
	 * usability already recorded for its target in this DRS. domain is the parent of the arc's
	 * target, or null for a dimension-domain arc.
	 */
	private boolean isUsableDomainMember(IRelationship arc, IXbrlDomain dimension, IXbrlDomain domain) throws CoreException
	{
		boolean usable = false;

	    String usableAttribute = HypercubeHelper.getXbrldtAttributeValue(arc, "usable");
	    // A missing usable attribute counts as usable.
	    usable = Utility.parseBoolean(usableAttribute, true);
	    //A DOMAIN OR MEMBER ALREADY IN THE DRS STAYS USABLE ONLY IF BOTH THE EXISTING AND THIS ARC ALLOW IT.
	    IXbrlDomain domainMember = (IXbrlDomain)arc.getTo();
	    // Only a target already recorded for this dimension, as a domain or as a member, is
	    // re-checked; at first sighting the target keeps its own arc's value.
	    if(isDomain(domainMember, dimension) || isDomainMember(domainMember, dimension, null))
	    {
	    	// These are the public predicates. They read the tables filled so far, so the result
	    	// depends on the order in which arcs are discovered.
	    	boolean existingUsable = isUsableDomain(domainMember, dimension) || isUsableDomainMember(domainMember, dimension, null);
	    	// If either side is false, the target becomes unusable in every table where it was
	    	// listed as usable for this dimension. Returning false also keeps the caller from
	    	// adding it back.
	    	if(usable == false || existingUsable == false)
	    	{
	    		//DOMAIN MEMBER IS NOT USABLE, REMOVE IT FROM THE USABLE MEMBERS IN DRS
	    		m_usableMembersInDRS.remove(domainMember);
			    removeValueFromLookupTable(m_usableDomainsFromDimensionInDRS, dimension, domainMember);
			    removeValueFromLookupTable(m_usableMembersFromDimensionInDRS, dimension, domainMember);
			    // With a null domain this is a no-op, because removeValueFromLookupTable ignores a
			    // null key.
			    removeValueFromLookupTable(m_usableMembersFromDomainInDRS, domain, domainMember);
			    removeValueFromLookupTable(m_usableMembersFromDomainInDRS, domain, domainMember);
				// The by-dimension-and-domain table is only touched when the parent domain is
				// known, which is never the case for dimension-domain arcs.
				if(domain != null)
				{
					String key = new StringBuilder(String.valueOf(dimension.getUniqueId())).append(domain.getUniqueId()).toString();
					removeValueFromLookupTable(m_usableMembersByDimensionAndDomain, key, domainMember);
				}
				usable = false;
	    	}
	    }
	    return usable;
	}
	//THIS RECURSIVE FUNCTION DISCOVERS ALL DOMAIN-MEMBER ARCS IN THE DRS
	protected void processDomainMembers(IRelationship hcArc, IXbrlDomain dimension, IXbrlDomain parent, IXbrlDomain domain, IRelationship pdArc, boolean usable) throws CoreException
	{
	    // The first call, made for a dimension-domain arc, passes parent null, so only the
	    // domain's outgoing members are discovered. Each recursive call passes the node just
	    // reached as domain and the node it came from as parent. The tables below therefore hold
	    // direct children only: the entry for dimension D and node X lists the members whose
	    // domain-member arc starts at X, and the stored arc is the one that reached each member.
	    if(parent != null)
	    {
	        //SET THE MEMBER KEYED BY DIMENSION AND DOMAIN AND ALL MEMBERS IN DRS
			String key = new StringBuilder(String.valueOf(dimension.getUniqueId())).append(parent.getUniqueId()).toString();
		    addValueToLookupTable(m_membersByDimensionAndDomain, key, domain);
		    addValueToLookupTable(m_memberArcsByDimensionAndDomain, key, hcArc);
		    addValueToLookupTable(m_membersFromDomainInDRS, parent, domain);
		    // Only nodes with at least one outgoing domain-member arc reach this line. A domain
		    // with no members never appears in getDomains() or among the aggregators.
		    addValueToDTSResultSet(m_domainsOfDRS, parent);
		    if(usable)
		    {
			    addValueToLookupTable(m_usableMembersByDimensionAndDomain, key, domain);
			    addValueToLookupTable(m_usableMembersFromDomainInDRS, parent, domain);
			    // Every usable member reached here is added to the dimension's usable domains,
			    // whether or not it has members of its own.
			    addValueToLookupTable(m_usableDomainsFromDimensionInDRS, dimension, domain);
		    }
	    }

        //QUERY THE TREE FOR DOMAIN_MEMBER ARCS IN THE SAME LINKROLE
		IDTSResultSet domainMemberArcSetInBasesetAndDomain = HypercubeHelper.getDimensionArcs(
			m_dts, m_roleURI, hcArc, XbrlDomainUri.s_Dimension_Supported_DomainMember, domain, s_domainMemberArcsFromDomainPath);
		// The union result is assigned back, so the arc sets grow across the recursive calls.
		m_discoverableRelationshipSet = (DTSResultSet)m_discoverableRelationshipSet.union(domainMemberArcSetInBasesetAndDomain);
		m_domainMemberArcsInDRS = (DTSResultSet)m_domainMemberArcsInDRS.union(domainMemberArcSetInBasesetAndDomain);
		//ENUMERATE THE DOMAIN_MEMBER ARCS
		for(Iterator domainMemberArcsInBasesetAndDomain = domainMemberArcSetInBasesetAndDomain.getEnumerator(); domainMemberArcsInBasesetAndDomain.hasNext();)
		{
		    //GET THE MEMBER ON THE "TO" OF THE DOMAIN_MEMBER ARC
			IRelationship domainMemberArc = (IRelationship)domainMemberArcsInBasesetAndDomain.next();

			// When the parent is not usable, the arc is not re-evaluated. Its member and the members
			// below are recorded as not usable without their own usable attribute being read.
			boolean memberUsable = usable;
			if(usable)
			{
		    	memberUsable = isUsableDomainMember(domainMemberArc,dimension,domain);
			}
			
		    IXbrlDomain member = (IXbrlDomain)domainMemberArc.getTo();
		    //PLACE THE MEMBER IN OUR KEYED OBJECTS
		    addValueToDTSResultSet(m_membersInDRS, member);
		    addValueToDTSResultSet(m_dimensionalElementsInDRS, member);
		    //SET THE DOMAIN MEMBER TYPE FOR LOOKUP AFTER ENUMERATION
		    addValueToLookupTable(m_domainMembersByDimensionInDRS, dimension, member);
		    // Both by-dimension member tables get the same values here;
		    // m_membersFromDimensionInDRS also receives default members in
		    // processDimensionDefaults.
		    addValueToLookupTable(m_membersFromDimensionInDRS, dimension, member);
		    //SET THE DIMENSION MEMBER TYPE FOR LOOKUP AFTER ENUMERATION
		    if(memberUsable)
		    {
			    addValueToLookupTable(m_usableMembersFromDimensionInDRS, dimension, member);
			    addValueToDTSResultSet(m_usableMembersInDRS, member);
		    }
		    //RECURSE IN CASE THIS MEMBER POINTS TO OTHER MEMBERS
		    processDomainMembers(domainMemberArc, dimension, domain, member, domainMemberArc, memberUsable);
		}
	}

	/**
	 * Records the default members of one dimension. hypercubeDimensionArc is not read.
	 */
	protected void processDimensionDefaults(IRelationship hypercubeDimensionArc, IXbrlDomain dimension) throws CoreException
	{
		//LOOK FOR DIMENSION-DEFAULT ARCS FROM THE DIMENSION
	    IDTSResultSet dimensionDefaultArcSetFromDimension = m_dts.find(dimension, s_dimensionDefaultArcsFromDimensionPath);

	    // A dimension with no default arcs is not added to the defaulted dimensions.
	    if(dimensionDefaultArcSetFromDimension.getCount() == 0) return;

		m_discoverableRelationshipSet = (DTSResultSet)m_discoverableRelationshipSet.union(dimensionDefaultArcSetFromDimension);
        HashMap specializationArcsDefaultDimensionsByRoleIdDictionary = new HashMap();
	    //ENUMERATE THE DIMENSION-DEFAULT ARCS
	    for(Iterator dimensionDefaultArcsFromDimension = dimensionDefaultArcSetFromDimension.getEnumerator(); dimensionDefaultArcsFromDimension.hasNext();)
	    {
	        //GET THE DIMENSION'S DEFAULT MEMBER ON THE "TO" OF THE DIMENSION-DEFAULT ARC
	    	//NOTE: A LATER DEFAULT ARC OVERWRITES THE DEFAULT MEMBER OF AN EARLIER ONE.
	    	IRelationship dimensionDefaultArc = (IRelationship)dimensionDefaultArcsFromDimension.next();
	        IXbrlDomain member = (IXbrlDomain)dimensionDefaultArc.getTo();
			m_defaultMemberOfDimensionInDRS.put(dimension, member);
			m_defaultMembersOfDRS.add(member);
			// A default member is recorded as a member and as usable even when no domain-member
			// arc reaches it.
			addValueToDTSResultSet(m_usableMembersInDRS, member);
	    	addValueToDTSResultSet(m_membersInDRS, member);
	        addValueToDTSResultSet(m_dimensionalElementsInDRS, member);
			//SET THE DOMAIN MEMBER TYPE TO LOOK UP AFTER ENUMERATION
			addValueToLookupTable(m_membersFromDimensionInDRS, dimension, member);
	    }
		m_defaultDimensionsInDRS.add(dimension);
		m_dimensionDefaultArcsInDRS = (DTSResultSet)m_dimensionDefaultArcsInDRS.union(dimensionDefaultArcSetFromDimension);
	}

	//NOTE: THIS DESTROYS THE ORDERING OF THE MEMBERS.  THE AXIS CLASS MUST OWN CORRECTING THIS.
	protected void addValueToDTSResultSet(DTSResultSet drs, IXbrlDomain member)
	{
		// The contains check keeps each value at most once in the set.
		if(drs.contains(member) == false)
	    {
		    drs.add(member);
	    }
	}
    
	protected void addValueToLookupTable(HashMap lookupTable, Object key, IXbrlDomain val)
	{
		// The set for a key is created on first use. A key that never received a value is absent
		// from the table, and lookups on it return null.
		DTSResultSet dSet = (DTSResultSet)lookupTable.get(key);
	    if(dSet == null)
	    {
	        dSet = new DTSResultSet();
		    lookupTable.put(key,dSet);
	    }
	    if(dSet.contains(val) == false)
	    {
		    dSet.add(val);
	    }
	}

	protected void removeValueFromLookupTable(HashMap lookupTable, Object key, IXbrlDomain val)
	{
		// A null key, a null table or a key that was never filled makes removal a no-op.
		if(key != null && lookupTable != null)
		{
			DTSResultSet dSet = (DTSResultSet)lookupTable.get(key);
			if(dSet != null) dSet.remove(val);
		}
	}

	/**
	 * Replaces every set and table with a fresh empty one. Afterwards the discovery guard treats
	 * the DRS as already present.
	 */
	protected void initializeContainers()
	{
		m_membersInDRS = new DTSResultSet();
		m_dimensionsInDRS = new DTSResultSet();
		m_typedDimensionsInDRS = new DTSResultSet();
		m_explicitDimensionsInDRS = new DTSResultSet();
		m_defaultDimensionsInDRS = new DTSResultSet();
		m_emptyDimensionsInDRS = new DTSResultSet();
		m_hypercubeDimensionArcsInDRS = new DTSResultSet();
		m_dimensionDomainArcsInDRS = new DTSResultSet();
		m_domainMemberArcsInDRS = new DTSResultSet();
		m_dimensionalElementsInDRS = new DTSResultSet();
		m_discoverableRelationshipSet = new DTSResultSet();
		m_summableDimensionsInDRS = new DTSResultSet();
		m_usableMembersInDRS = new DTSResultSet();
		m_defaultMembersOfDRS = new DTSResultSet();
		m_dimensionDefaultArcsInDRS = new DTSResultSet();
		m_domainsOfDRS = new DTSResultSet();
		m_membersFromDomainInDRS = new HashMap();
		m_membersFromDimensionInDRS = new HashMap();
		m_domainOfDimensionInDRS = new HashMap();
		m_domainMembersByDimensionInDRS = new HashMap();
		m_usableMembersFromDimensionInDRS = new HashMap();
		m_usableMembersFromDomainInDRS = new HashMap();
		m_usableMembersByDimensionAndDomain = new HashMap();
		m_defaultMemberOfDimensionInDRS = new HashMap();
		m_membersByDimensionAndDomain = new HashMap();
		m_memberArcsByDimensionAndDomain = new HashMap();
		m_usableDomainsFromDimensionInDRS = new HashMap();
	}

	/**
	 * This public method returns the implementing IMemoRegistry instance
	 * @return			IMemoRegistry implementing instance
	 */
	public IMemoRegistry getMemoRegistry()
	{
		return m_registry;
	}    

	/**
	 * This public method returns the Item domain object for this Hypercube.
	 * @return			IXbrlDomain representing the item domain object
	 */
	public IXbrlDomain getItem()
	{
		return m_item;
	}

	/**
	 * This public method returns the linkrole URI defined as the primary role identity for this Hypercube.
	 * @return			string containing the primary role identity
	 */
	public String getRoleURI()
	{
		return m_roleURI;
	}

	/**
	 * This public method returns the arcrole URI defined as the primary arcrole for this Hypercube.
	 * @return			string containing the primary arcrole
	 */
	public String getArcRoleURI()
	{
		return m_arcRoleURI;
	}

	/**
	 * This public method returns the target linkrole URI defined as the linkrole member domain for the hypercube.
	 * @return			string containing the target linkrole
	 */
	public String getTargetRoleURI()
	{
		return m_targetRoleURI;
	}

	/**
	 * This public method returns the polarity value for the hypercube, a TRUE will cause the linkrole
	 * hypercube to require the presence of it's contained dimensions, a FALSE will reverse this behavior
	 * @return			boolean representing polarity
	 */
	public boolean getPolarity()
	{
	    // An absent polarity counts as true.
	    return (m_polarity != null) ? Utility.parseBoolean(m_polarity, true) : true;
	}

	/**
	 * This method returns the context element specification for this hypercube's items
	 * @return			string containing the context element
	 */
	public String getContextElement()
	{
	    return m_contextElement;
	}

	/**
	 * This method returns the closed value for this hypercube. This method defaults it's
	 * return value to FALSE.
	 * @return			boolean representing closed value
	 */
	public boolean getClosed()
	{
	    // An absent closed attribute counts as false.
	    return (m_closed != null) ? Utility.parseBoolean(m_closed, false) : false;
	}

	/**
	 * This method returns the summable value for this hypercube. This method defaults it's
	 * return value to FALSE.
	 * @return			boolean representing summable value
	 */
	public boolean getSummable()
	{
	    return (m_summable != null) ? Utility.parseBoolean(m_summable, false) : false;
	}

	/**
	 * This method returns whether the hypercube has no hypercube-dimension arcs.
	 * The DRS is discovered on first request.
	 * @return			boolean indicating whether or not the hypercube is empty
	 */
	public boolean isEmpty()
	{
		// m_empty only has meaning after discovery, which this guard triggers.
		if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
	    return m_empty;
	}

	/**
	 * This method returns whether the supplied dimension has no domains in the discovered relationship set.
	 * @return			boolean indicating whether or not the dimension is empty in the DRS
	 */
	public boolean isEmpty(IXbrlDomain dimension)
	{
		if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
	    // A dimension that is not in this DRS at all is also reported as not empty.
	    return m_emptyDimensionsInDRS.contains(dimension);
	}

	/**
	 * This method returns the the primary items for this hypercube.
	 * @return			IDTSResultSet containing the primary items of this hypercube
	 */
	public IDTSResultSet getPrimaryItems() throws CoreException
	{
		if(m_primaryItems == null)
		{
			// Primary items are looked up separately from DRS discovery and cached after the first
			// call.
			m_primaryItems = (DTSResultSet)m_dts.find(m_item, s_primaryItemsFromHyperCubePath);
		}
		return m_primaryItems;
	}

	/**
	 * This method returns all arcs which are specified as
	 * connecting the hypercube with it's dimensions.  This set construct allows
	 * set operations to be performed for one of more hypercube.
	 * @return			IDTSResultSet containing all hypercube-dimension arcs
	 */
	public IDTSResultSet getHypercubeDimensionArcs()
	{
		if(m_discoverableRelationshipSet == null)
		    getDiscoverableRelationshipSet();
		return m_hypercubeDimensionArcsInDRS;
	}

	/**
	 * This method returns all arcs which are specified as
	 * connecting a dimension with it's domains.
	 * This set construct allows set operations to be performed for one of more dimensions.
	 * @return			IDTSResultSet containing all dimension-domain arcs
	 */
	public IDTSResultSet getDimensionDomainArcs()
	{
		if(m_discoverableRelationshipSet == null)
		    getDiscoverableRelationshipSet();
		return m_dimensionDomainArcsInDRS;
	}
	/**
	 * This method returns all arcs which are specified as
	 * connecting a dimension with it's default value.  A default value is not required
	 * to be present on all dimensions.
	 * This set construct allows set operations to be performed for one of more dimensions' default arcs.
	 * @return			IDTSResultSet containing all dimension-default arcs
	 */
	public IDTSResultSet getDimensionDefaultArcs()
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
		return m_dimensionDefaultArcsInDRS;
	}

	/**
	 * This method returns all arcs which are specified as
	 * connecting a domain with one or more domain members.
	 * This set construct allows set operations to be performed for one of more domain member arcs.
	 * @return			IDTSResultSet containing all domain-member arcs
	 */
	public IDTSResultSet getDomainMemberArcs()
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
		return m_domainMemberArcsInDRS;
	}

	/**
	 * This method returns all members discovered in through all domain-member arcs of this dimension relationship set.
	 * @return			IDTSResultSet containing all discovered domain members in the DRS
	 */
	public IDTSResultSet getDomainMembers()
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();

		return m_membersInDRS;
	}

	/**
	 * This method returns the members of this dimension relationship set for the supplied dimension and domain.
	 * @return			IDTSResultSet containing the matching discovered domain members in the DRS
	 */
	public IDTSResultSet getDomainMembers(IXbrlDomain dimension, IXbrlDomain domain)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();

	    IDTSResultSet drs = null;
	    
		if(dimension == null && domain == null)
		{
			drs = getDomainMembers();
		}
		else if(dimension != null && domain == null)
		{
			drs = getDomainMembers(dimension);
		}
		else if(dimension == null && domain != null)
		{
			drs = getDomainMembersFromDomain(domain);
		}
		else if(dimension != null && domain != null)
		{
			// Returns the direct members of the domain under this dimension, or null when none
			// were recorded.
			String key = new StringBuilder(String.valueOf(dimension.getUniqueId())).append(domain.getUniqueId()).toString();
			drs = (IDTSResultSet)m_membersByDimensionAndDomain.get(key);
		}

		return drs;
	}

	/**
	 * This method returns all members discovered in through all domain-member arcs that are discovered from the parameterized domain.
	 * If no domain is supplied all domain members of the DRS are returned.
	 * @param domain contains the domain element from which its discovered members will be returned 
	 * @return			IDTSResultSet containing all discovered domain members in the DRS
	 */
	public IDTSResultSet getDomainMembersFromDomain(IXbrlDomain domain)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();

	    IDTSResultSet drs = null;

	    if(domain == null) drs = getDomainMembers();
		else drs = (IDTSResultSet)m_membersFromDomainInDRS.get(domain);

	    return drs;
	}
	/**
	 * This method returns all usable members discovered in through all domain-member arcs of this dimension relationship set.
	 * @return			IDTSResultSet containing all discovered domain members in the DRS
	 */
	public IDTSResultSet getUsableDomainMembers(IXbrlDomain dimension)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();

	    IDTSResultSet drs = null;
	    
		if(dimension == null)
		{
			drs = getUsableDomainMembers();
		}
		else drs = (IDTSResultSet)m_usableMembersFromDimensionInDRS.get(dimension);

		return drs;
	}

	/**
	 * This method returns all usable members discovered in through all domain-member arcs of
	 * this dimension relationship set specified by the incoming dimension and domain values.
	 * If the domain is not specified then the domain members from the dimension are returned.
	 * If neither is specified then all usable domain members in the dimensional
	 * relationship set are returned.
	 * @param	dimension is the dimensional domain element from which to find members
	 * @param	domain is the domain from which to find members
	 * @return	IDTSResultSet containing all discovered domain members in the DRS from the domain
	 */
	public IDTSResultSet getUsableDomainMembers(IXbrlDomain dimension, IXbrlDomain domain)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();

	    IDTSResultSet drs = null;
	    
		if(dimension == null && domain == null)
		{
			drs = getUsableDomainMembers();
		}
		else if(dimension != null && domain == null)
		{
			drs = getUsableDomainMembers(dimension);
		}
		else if(dimension == null && domain != null)
		{
			drs = getUsableDomainMembersFromDomain(domain);
		}
		else if(dimension != null && domain != null)
		{
			String key = new StringBuilder(String.valueOf(dimension.getUniqueId())).append(domain.getUniqueId()).toString();
			drs = (IDTSResultSet)m_usableMembersByDimensionAndDomain.get(key);
		}

		return drs;
	}

	/**
	 * This method returns all usable members discovered in through all domain-member arcs that are discovered from the parameterized domain.
	 * If no domain is supplied all usable domain members of the DRS are returned.
	 * @param domain contains the domain element from which its discovered members will be returned 
	 * @return			IDTSResultSet containing all discovered usable members to domain from the DRS
	 */
	public IDTSResultSet getUsableDomainMembersFromDomain(IXbrlDomain domain)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();

	    IDTSResultSet drs = null;

	    // A null domain returns every usable member of the DRS, default members included.
	    if(domain == null) drs = getUsableDomainMembers();
		else drs = (IDTSResultSet)m_usableMembersFromDomainInDRS.get(domain);

	    return drs;
	}

	/**
	 * This method returns all usable members discovered in through all domain-member arcs of this dimension relationship set.
	 * @return			IDTSResultSet containing all discovered usable domain members in the DRS
	 */
	public IDTSResultSet getUsableDomainMembers()
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();

		return m_usableMembersInDRS;
	}


	/**
	 * This public method returns the usable domain members discovered by a dimension.
	 */
	public IDTSResultSet getUsableDomainMembersFromDimension(IXbrlDomain dimension)
	{
		return  getUsableDomainMembers(dimension);
	}
	/**
	 * This public method returns the domain members discovered by a dimension.
	 */
	public IDTSResultSet getDomainMembersFromDimension(IXbrlDomain dimension)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();

		IDTSResultSet drs = new DTSResultSet();
		
		// A null dimension returns every member, default members included. An unknown dimension
		// gives null.
		if(dimension == null) drs = getDomainMembers();
		else drs = (DTSResultSet)m_membersFromDimensionInDRS.get(dimension);

		return drs;
	}

	/**
	 * This public method returns the dimensions contained in the dimensional relationship set for this hypercube.
	 * @return			IDTSResultSet containing dimensions discovered in the DRS
	 */
	public IDTSResultSet getDimensions()
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
		return m_dimensionsInDRS;
	}
	
	/**
	 * This public method returns the summable dimensions contained in the dimensional relationship set for this hypercube.
	 * @return			IDTSResultSet containing summable dimensions discovered in the DRS
	 */
	public IDTSResultSet getSummableDimensions()
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
		return m_summableDimensionsInDRS;
	}

	/**
	 * This public method returns the typed dimensions contained in the dimensional relationship set for this hypercube.
	 * @return			IDTSResultSet containing typed dimensions discovered in the DRS
	 */
	public IDTSResultSet getTypedDimensions()
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
		return m_typedDimensionsInDRS;
	}

	/**
	 * This public method returns the explicit dimensions contained in the dimensional relationship set for this hypercube.
	 * @return			IDTSResultSet containing explicit dimensions discovered in the DRS
	 */
	public IDTSResultSet getExplicitDimensions()
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
		return m_explicitDimensionsInDRS;
	}

	/**
	 * This public method returns the default dimensions contained in the dimensional relationship set for this hypercube.
	 * @return			IDTSResultSet containing defaulted dimensions discovered in the DRS
	 */
	public IDTSResultSet getDefaultDimensions()
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
		return m_defaultDimensionsInDRS;
	}

	/**
	 * This public method returns the empty dimensions contained in the dimensional relationship set for this hypercube.
	 * @return			IDTSResultSet containing empty dimensions discovered in the DRS
	 */
	public IDTSResultSet getEmptyDimensions()
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
		return m_emptyDimensionsInDRS;
	}

	/**
	 * This public method returns the domains contained in the dimensional relationship set for this hypercube.
	 * @return			IDTSResultSet containing domains discovered in the DRS
	 */
	public IDTSResultSet getDomains()
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
		return m_domainsOfDRS;
	}

	/**
	 * This public method returns the domains in the hypercube for the specified dimension.
	 * @return IDTSResultSet containing the dimension's domain objects in the DRS
	 */
	public IDTSResultSet getDomains(IXbrlDomain dimension)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
		IDTSResultSet drs = null;
		if(dimension == null)
		{
			drs = getDomains();
		}
		else
		{
			drs = (IDTSResultSet)m_domainOfDimensionInDRS.get(dimension);
		}
		return drs;
	}

	/**
	 * This public method returns the primary taxonomies, which are the taxonomies that contain the hypercube's primary items.
	 * Primary items of a hypercube may be defined in taxonomies other than the one defining the hypercube.
	 * @return			IDTSResultSet containing the primary taxonomies of the hypercube's primary items
	 */
	public IDTSResultSet getPrimaryTaxonomies() throws CoreException
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
		if(m_primaryTaxonomiesFromHypercube == null)
		{
			m_primaryTaxonomiesFromHypercube = new DTSResultSet();
			//GET THE PRIMARY ITEMS OF THE HYPERCUBE
			IDTSResultSet primaryItemSet = getPrimaryItems();
			if(primaryItemSet != null)
			{
				//ENUMERATE THE PRIMARY ITEMS TO FIND THEIR TAXONOMY NODE
				for(Iterator primaryItems = primaryItemSet.getEnumerator(); primaryItems.hasNext();)
				{
					IXbrlDomain primaryItem = (IXbrlDomain)primaryItems.next();
					//FIND A DTSNODE BY PHYSICALURI
					String physicalUri = primaryItem.getPhysicalUri();
					// Each primary item's taxonomy is the primary domain object of the DTS node at
					// the item's physical URI. A taxonomy shared by several items is listed once.
					IDTSNode dtsNode = DTSDiscoverer.findSingleDtsNode(physicalUri);
					IXbrlDomain primaryTaxonomy = (IXbrlDomain)dtsNode.getLocationHandle().getPrimaryDomainObject();
					if(m_primaryTaxonomiesFromHypercube.contains(primaryTaxonomy) == false)
					{
					    m_primaryTaxonomiesFromHypercube.add(primaryTaxonomy);
					}
				}
			}
		}

		return m_primaryTaxonomiesFromHypercube;
	}
	/**
	 * This public method returns the parent taxonomy which is the template taxonomy for the hypercube.
	 * @return			IXbrlDomain containing the parent taxonomy of the hypercube discovered in the DRS
	 */
	public IXbrlDomain getTemplateTaxonomy() throws CoreException
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();

		if(m_templateTaxonomyFromHypercube == null)
		{
			//USE THE TAXONOMY OF THE ITEM NODE AS THE TEMPLATE TAXONOMY.
			//FIND A DTSNODE BY PHYSICALURI
			String physicalUri = m_item.getPhysicalUri();
			// The template taxonomy is found the same way, from the hypercube item's physical URI,
			// and cached.
			IDTSNode dtsNode = DTSDiscoverer.findSingleDtsNode(physicalUri);
			m_templateTaxonomyFromHypercube = (IXbrlDomain)dtsNode.getLocationHandle().getPrimaryDomainObject();
		}

		return m_templateTaxonomyFromHypercube;
	}
	/**
	 * This public method returns the domain object identified by a typedDomainRef URI
	 * @param	typedDomainRef is the reference of the element which will be retrieved
	 * @return			IXbrlDomain found for the typedDomainRef
	 */
    public IXbrlDomain getDomain(String typedDomainRef) throws CoreException
    {
        //FIND THE ELEMENT REFERENCED BY THE TYPEDDOMAINREF IN THE DTS
        String query = CommonUtilities.formatString("/'{0}'", new Object[]{typedDomainRef});
        // The query is built and run on every call; nothing is cached.
        IDTSQuery path = new DTSPath(query);
        return (IXbrlDomain)m_dts.findSingle(path);
    }
	/**
	 * This public method returns the aggregators of a specified dimension.
	 */
	public IDTSResultSet getAggregators(IDTS dts, IXbrlDomain dimension, String acRoleURI) throws CoreException
	{
		if(m_discoverableRelationshipSet == null)getDiscoverableRelationshipSet();

		IDTSResultSet rs = null;
		if(dimension == null)
		{
			rs = getAggregators(dts, acRoleURI);
		}
		else
		{
			IDTSResultSet domainsOfDRS = getDomains(dimension);
			IDTSResultSet aggregatorsOfDTS = getAggregatorsOfDTS(dts, acRoleURI);
			// Keeps the dimension's domains that are the source of an aggregator-contributor arc
			// in the given role, or in any role when none is given.
			if(domainsOfDRS != null) rs = domainsOfDRS.intersect(aggregatorsOfDTS);
		}
		return rs;
	}
	/**
	 * This public method returns the domains of this DRS that are aggregators in the DTS.
	 */
	public IDTSResultSet getAggregators(IDTS dts, String acRoleURI) throws CoreException
	{
		if(m_discoverableRelationshipSet == null)getDiscoverableRelationshipSet();

		IDTSResultSet aggregatorsOfDTS = getAggregatorsOfDTS(dts, acRoleURI);
		// Aggregators are limited to m_domainsOfDRS, which holds only nodes that have members.
		return m_domainsOfDRS.intersect(aggregatorsOfDTS);
	}

	protected IDTSResultSet getAggregatorsOfDTS(IDTS dts, String acRoleURI) throws CoreException
	{
        //FIND ELEMENTS (CONCEPTS) IN THE DTS THAT ARE THE SOURCE OF AN AGGREGATOR-CONTRIBUTOR ARC
        String aggregatorsInACRoleQuery = CommonUtilities.formatString("/'{0}'[/^-'{1}'/'{2}']/+'{3}'/-'{4}'[/^-'{5}'/'{6}']/'{7}'"
			, new Object[]{"http://www.xbrl.org/2003/linkbase#calculationLink"
			,"relationship://caldatro.com/Xbrl/Relationship#RoleClassifies"
			,"{0}"
			,"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc"
			,"http://www.xbrl.org/2003/linkbase#calculationArc"
			,"relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies"
			,"http://xbrl.org/int/dim/arcrole/aggregator-contributor"
			,"domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"});
		return getDomainObjectsInDTSByRole(dts, aggregatorsInACRoleQuery, acRoleURI);
	}

	protected IDTSResultSet getContributorsOfDTS(IDTS dts, String acRoleURI) throws CoreException
	{
        //FIND ELEMENTS (CONCEPTS) IN THE DTS THAT ARE TARGETED BY AN AGGREGATOR-CONTRIBUTOR ARC
        String contributorsInACRoleQuery = CommonUtilities.formatString("/'{0}'[/^-'{1}'/'{2}']/+'{3}'/+'{4}'[/^-'{5}'/'{6}']/'{7}'"
			, new Object[]{"http://www.xbrl.org/2003/linkbase#calculationLink"
			,"relationship://caldatro.com/Xbrl/Relationship#RoleClassifies"
			,"{0}"
			,"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc"
			,"http://www.xbrl.org/2003/linkbase#calculationArc"
			,"relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies"
			,"http://xbrl.org/int/dim/arcrole/aggregator-contributor"
			,"domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"});
		return getDomainObjectsInDTSByRole(dts, contributorsInACRoleQuery, acRoleURI);
	}
	protected IDTSResultSet getDomainObjectsInDTSByRole(IDTS dts, String query, String roleURI) throws CoreException
	{
		IDTSResultSet drs = new DTSResultSet();
		String[] roleURIs = null;

		//IF NO roleURI, USE ALL UNIQUE ROLE URIS OF THE DTS
		if(roleURI == null || roleURI.equals(""))
		{
			roleURIs = Xbrl21DomainHelper.getUniqueRoleUris(dts);
		}
		else
		{
			roleURIs = new String[1];
			roleURIs[0] = roleURI;
		}

		//RUN THE QUERY FOR EACH ROLE AND CONCATENATE THE RESULTS INTO A DRS.
		for(int i = 0; i < roleURIs.length; i++)
		{
			String roleUri = roleURIs[i];
			// This second formatting fills the {0} placeholder left in the query with the current
			// role.
			String domainObjectsInDTSByRoleQuery = CommonUtilities.formatString(query, new Object[]{roleUri});
			IDTSQuery domainObjectsInDTSByRolePath = new DTSPath(domainObjectsInDTSByRoleQuery);
			drs = drs.union(dts.find(domainObjectsInDTSByRolePath));
		}
		return drs;
	}
	/**
	 * This public method returns the contributors of an internal dimensional set.
	 */
	public IDTSResultSet getContributors(IDTS dts, String acRoleURI) throws CoreException
	{
		if(m_discoverableRelationshipSet == null)getDiscoverableRelationshipSet();

	    IDTSResultSet contributorsOfDTS = getContributorsOfDTS(dts, acRoleURI);
		// Contributors are limited to members reached through domain-member arcs or
		// dimension-default arcs.
		return m_membersInDRS.intersect(contributorsOfDTS);
	}

	/**
	 * This method returns the contributors of an aggregating domain.
	 * @param	aggregator is the domain whose contributing members are returned
	 * @return			IDTSResultSet containg the set of contributors for the aggregator
	 */
	public IDTSResultSet getContributorsOfAggregator(IDTS dts, IXbrlDomain aggregator, String acRoleURI) throws CoreException
	{
		if(m_discoverableRelationshipSet == null)getDiscoverableRelationshipSet();

		IDTSResultSet drs = null;
		if(aggregator == null)
		{
			drs = getContributors(dts, acRoleURI);
		}
		else
		{
			// Only the aggregator's direct members are considered.
			IDTSResultSet membersOfDRS = getDomainMembersFromDomain(aggregator);
			IDTSResultSet contributorsOfDTS = getContributorsOfDTS(dts, acRoleURI);
			if(membersOfDRS != null) drs = membersOfDRS.intersect(contributorsOfDTS);
		}

		return drs;
	}
	/**
	 * This public method returns the contributors of a dimension.
	 */
	public IDTSResultSet	getContributors(IDTS dts, IXbrlDomain dimension, String acRoleURI) throws CoreException
	{
		if(m_discoverableRelationshipSet == null)getDiscoverableRelationshipSet();

		IDTSResultSet drs = null;
		//ELSE, INTERSECT THE MEMBERS OF THE DIMENSION WITH THE CONTRIBUTORS OF THE DTS BY ACROLEURI.
		if(dimension == null)
		{
			drs = getContributors(dts, acRoleURI);
		}
		else
		{
			IDTSResultSet membersFromDimensionOfDRS = (IDTSResultSet)m_membersFromDimensionInDRS.get(dimension);

			IDTSResultSet contributorsOfDTS = getContributorsOfDTS(dts, acRoleURI);
			if(membersFromDimensionOfDRS != null) drs = membersFromDimensionOfDRS.intersect(contributorsOfDTS);
		}
		return drs;
	}

	/**
	 * This public method returns the contributors of a dimension's domain.
	 */
	public IDTSResultSet	getContributors(IDTS dts, IXbrlDomain dimension, IXbrlDomain aggregator, String acRoleURI) throws CoreException
	{
		if(m_discoverableRelationshipSet == null)getDiscoverableRelationshipSet();

		IDTSResultSet drs = null;

		if(dimension == null && aggregator == null)
		{
			drs = getContributors(dts, acRoleURI);
		}
		else if(dimension != null && aggregator == null)
		{
			drs = getContributors(dts, dimension, acRoleURI);
		}
		else if(dimension == null && aggregator != null)
		{
			drs = getContributorsOfAggregator(dts, aggregator, acRoleURI);
		}
		else if(dimension != null && aggregator != null)
		{
			String key = new StringBuilder(String.valueOf(dimension.getUniqueId())).append(aggregator.getUniqueId()).toString();
			// Only the direct members of the aggregator under this dimension are considered.
			IDTSResultSet membersByDomensionAndDomain = (IDTSResultSet)m_membersByDimensionAndDomain.get(key);
			IDTSResultSet contributorsOfDTS = getContributorsOfDTS(dts, acRoleURI);
			if(membersByDomensionAndDomain != null) drs = membersByDomensionAndDomain.intersect(contributorsOfDTS);
		}
		return drs;
	}

	public IDTSResultSet getContributingArcs(IDTS dts, IXbrlDomain dimension, IXbrlDomain aggregator, String acRoleURI) throws CoreException
	{
		if(m_discoverableRelationshipSet == null)getDiscoverableRelationshipSet();

	    //COLLECT THE DOMAIN-MEMBER ARCS FROM THE AGGREGATOR WHOSE MEMBERS ARE AGGREGATOR-CONTRIBUTOR TARGETS.
	    DTSResultSet drs = new DTSResultSet();

		// Both dimension and aggregator must be non-null here. The key has the same form as in
		// processDomainMembers.
		String key = new StringBuilder(String.valueOf(dimension.getUniqueId())).append(aggregator.getUniqueId()).toString();
		IDTSResultSet memberArcsByDimensionAndDomainSet = (IDTSResultSet)m_memberArcsByDimensionAndDomain.get(key);
		// When no member arcs exist for this dimension and aggregator, the result is an empty set,
		// not null.
		if(memberArcsByDimensionAndDomainSet == null)
		{
			return drs;
		}

	    //GET THE CONTRIBUTORS ARCS BY ROLE
        String contributorArcsByRoleQuery = CommonUtilities.formatString("/'{0}'/+'{1}'/'{2}'/+'{3}'/'{4}'[/^-'{5}'/'{6}']"
		, new Object[]{acRoleURI
		,"relationship://caldatro.com/Xbrl/Relationship#RoleClassifies"
		,"domain://caldatro.com/Xbrl/Linkbase#Link"
		,"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc"
		,"http://www.xbrl.org/2003/linkbase#calculationArc"
		,"relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies"
		,"http://xbrl.org/int/dim/arcrole/aggregator-contributor"});
        IDTSQuery role2AggregatorContributorArcPath = new DTSPath(contributorArcsByRoleQuery);
		// The arc query starts from acRoleURI itself, so only that role is searched. There is no
		// all-roles fallback as in the aggregator and contributor lookups.
		IDTSResultSet aggregatorContributorArcs = dts.find(role2AggregatorContributorArcPath);
	    //GET THE CONTRIBUTOR ARCS KEYED BY THEIR TO DOMAIN OBJECTS.
		HashMap memberArcsByDimensionAndDomainByContributorIdDictionary = Xbrl21DomainHelper.getRelationshipInfoByToDO(dts, aggregatorContributorArcs, null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key, false);

		//ENUMERATE THE DIMENSION::DOMAIN MEMBER ARCS KEYED BY THE UNIQUEID FOR THE DIMENSION::DOMAIN.
		for(Iterator memberArcsByDimensionAndDomain = memberArcsByDimensionAndDomainSet.getEnumerator(); memberArcsByDimensionAndDomain.hasNext();)
		{
			// The arc is kept when the member it reaches is a key of the contributor map, that is,
			// the target of an aggregator-contributor arc in the role.
			IRelationship memberArcByDimensionAndDomain = (IRelationship)memberArcsByDimensionAndDomain.next();
			IXbrlDomain member = (IXbrlDomain)memberArcByDimensionAndDomain.getTo();
			//IS THE TO OF THE DIMENSION::DOMAIN::MEMBER ARC A CONTRIBUTOR? IF SO, ADD IT TO THE ARCSET TO RETURN.
			if(memberArcsByDimensionAndDomainByContributorIdDictionary.containsKey(member))drs.add(memberArcByDimensionAndDomain);
		}
		return drs;
	}

	/**
	 * This public method returns the entire list of dimensional elements used by this hypercube.
	 * @return			IDTSResultSet containing the dimensional elements discovered in the DRS
	 */
    public IDTSResultSet getDimensionalElements()
    {
		if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
		return m_dimensionalElementsInDRS;
    }

	/**
	 * This public method checks if a domainObject is an aggregator.
	 */
	public boolean isAggregator(IDTS dts, IXbrlDomain dimension, IXbrlDomain domainObject, String acRoleURI) throws CoreException
	{
	    if(m_discoverableRelationshipSet == null)getDiscoverableRelationshipSet();

		boolean predicate = false;
		IDTSResultSet drs = null;
		if(dimension != null)
		{
			drs = getAggregators(dts, dimension, acRoleURI);
		}
		else
		{
			drs = getAggregators(dts, acRoleURI);
		}
		// A null set, as for a dimension that is not in this DRS, gives false.
		if(drs != null) predicate = drs.contains(domainObject);
		return predicate;
	}

	/**
	 * This public method checks if a member is part of an Aggregator Contributor arc.
	 */
	public boolean isContributor(IDTS dts, IXbrlDomain domainObject, IXbrlDomain dimension, IXbrlDomain domain, String acRoleURI) throws CoreException
	{
	    if(m_discoverableRelationshipSet == null)getDiscoverableRelationshipSet();

	    boolean predicate = false;
		IDTSResultSet drs = null;
		// A domain given without a dimension matches none of the branches, so the answer is false.
		if(dimension != null && domain == null)
		{
			drs = getContributors(dts, dimension, acRoleURI);
		}
		else if(dimension == null && domain == null)
		{
			drs = getContributors(dts, acRoleURI);
		}
		else if(dimension != null && domain != null)
		{
			String key = new StringBuilder(String.valueOf(dimension.getUniqueId())).append(domain.getUniqueId()).toString();
			drs = getContributors(dts, dimension, domain, acRoleURI);
		}
		if(drs != null) predicate = drs.contains(domainObject);
		return predicate;
	}

	/**
	 * This public method checks if a domainObject is a dimension of this hypercube.
	 * @return	boolean representing whether or not domainObject is a dimension within this hypercube
	 */
	public boolean isDimension(IXbrlDomain domainObject)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
		return m_dimensionsInDRS.contains(domainObject);
	}

	/**
	 * This public method checks if a domainObject is a domain in this hypercube.
	 * @return	boolean representing whether or not domainObject is a domain within this hypercube
	 */
	public boolean isDomain(IXbrlDomain domainObject, IXbrlDomain dimension)
	{
	    if(m_discoverableRelationshipSet == null)
	        getDiscoverableRelationshipSet();
	    boolean predicate = false;
	    if(dimension != null)
	    {
	    	IDTSResultSet drs = (IDTSResultSet)m_domainOfDimensionInDRS.get(dimension);

		    if(drs != null) predicate = drs.contains(domainObject);
	    }
	    else
	    {
	        // Without a dimension this tests every dimensional element: the hypercube item,
	        // dimensions and members as well as domains.
	        predicate = m_dimensionalElementsInDRS.contains(domainObject);
	    }
		return predicate;
	}

	/**
	 * This public method checks if a domainObject is a domain member in this hypercube and in what context.
	 * @return	boolean representing whether or not domainObject is a domain member within this hypercube
	 */
	public boolean isDomainMember(IXbrlDomain domainObject, IXbrlDomain dimension, IXbrlDomain domain)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
	    IDTSResultSet drs = null;
	    boolean predicate = false;
	    if(dimension != null && domain == null)
	    {
	    	drs = (IDTSResultSet)m_membersFromDimensionInDRS.get(dimension);
	    }
	    else if(dimension == null && domain == null)
	    {
	        drs = m_membersInDRS;
	    }
	    else if(dimension != null && domain != null)
	    {
			String key = new StringBuilder(String.valueOf(dimension.getUniqueId())).append(domain.getUniqueId()).toString();
	    	drs = (IDTSResultSet)m_membersByDimensionAndDomain.get(key);
	    }

	    // A domain given without a dimension leaves drs null, so the answer is false.
	    if(drs != null) predicate = drs.contains(domainObject);

		return predicate;
	}

	/**
	 * This public method checks if a domainObject is a usable domain in this hypercube.
	 * @return	boolean representing whether or not domainObject is a usable domain within this hypercube
	 */
	public boolean isUsableDomain(IXbrlDomain domainObject, IXbrlDomain dimension)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();

	    boolean predicate = false;
	    if(dimension != null)
	    {
	    	IDTSResultSet drs = (IDTSResultSet)m_usableDomainsFromDimensionInDRS.get(dimension);

		    if(drs != null) predicate = drs.contains(domainObject);
	    }
	    else
	    {
	        // Without a dimension this tests the usable members set.
	        predicate = m_usableMembersInDRS.contains(domainObject);
	    }
		return predicate;
	}

	/**
	 * This public method checks if a domainObject is a usable domain member in this hypercube and in what context.
	 * @return	boolean representing whether or not domainObject is a usable domain member within this hypercube
	 */
	public boolean isUsableDomainMember(IXbrlDomain domainObject, IXbrlDomain dimension, IXbrlDomain domain)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();

	    IDTSResultSet drs = null;
	    boolean predicate = false;
	    if(dimension != null && domain == null)
	    {
	    	drs = (IDTSResultSet)m_usableMembersFromDimensionInDRS.get(dimension);
	    }
	    else if(dimension == null && domain == null)
	    {
	        drs = m_usableMembersInDRS;
	    }
	    else if(dimension != null && domain != null)
	    {
			String key = new StringBuilder(String.valueOf(dimension.getUniqueId())).append(domain.getUniqueId()).toString();
	    	drs = (IDTSResultSet)m_usableMembersByDimensionAndDomain.get(key);
	    }

	    // A domain given without a dimension leaves drs null, so the answer is false.
	    if(drs != null) predicate = drs.contains(domainObject);

		return predicate;
	}

	/**
	 * This public method checks if a domainObject is a default member of a dimension in this hypercube.
	 * When a dimension is supplied, this checks whether the dimension has a default member.
	 * @param	dimension is the dimensional domain element to check
	 * @param	domainObject is the member of this hypercube that is to be checked as being 
	 * a defaulted domainObject or not
	 * @return	boolean indicates whether or not a default was found
	 */
	public boolean isDefaultMember(IXbrlDomain dimension, IXbrlDomain domainObject)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
		boolean predicate = false;
		if(dimension != null)
		{
			// When a dimension is given, domainObject is ignored; the answer is whether that
			// dimension has any default member.
			predicate = m_defaultMemberOfDimensionInDRS.containsKey(dimension);
		}
		else
		{
			predicate = m_defaultMembersOfDRS.contains(domainObject);
		}

		return predicate;
	}

	/**
	 * This public method checks if a domainObject is an empty dimension.
	 * @param	domainObject is the dimension to check against this DRS
	 * @return	boolean indicating whether or not this dimension has no domains
	 */
	public boolean isEmptyDimension(IXbrlDomain domainObject)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
	    return m_emptyDimensionsInDRS.contains(domainObject);
	}

	/**
	 * This public method checks if a domainObject is a summable dimension.
	 * @param	domainObject is the dimension to check against this DRS
	 * @return	boolean indicating whether or not this dimension is summable
	 */
	public boolean isSummableDimension(IXbrlDomain domainObject)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
	    return m_summableDimensionsInDRS.contains(domainObject);
	}

	/**
	 * This public method checks if a domainObject is an explicit dimension.
	 * @param	domainObject is the dimension to check against this DRS
	 * @return	boolean indicating whether or not this dimension is explicit
	 */
	public boolean isExplicitDimension(IXbrlDomain domainObject)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
	    return m_explicitDimensionsInDRS.contains(domainObject);
	}

	/**
	 * This public method checks if a domainObject is a defaulted dimension.
	 * @param	domainObject is the dimension to check against this DRS
	 * @return	boolean indicating whether or not this dimension has a default member
	 */
	public boolean isDefaultDimension(IXbrlDomain domainObject)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
	    return m_defaultDimensionsInDRS.contains(domainObject);
	}

	/**
	 * This method returns the default member reference of a dimension. Null is returned
	 * if no defaulted member exists.
	 * @param	dimension is the domain object representation of the dimensional domain to check
	 * @return	IXbrlDomain containing the default item reference, or null if none exists
	 */
	public IXbrlDomain getDefaultMember(IXbrlDomain dimension)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
	    IXbrlDomain member = null;
	    
	    if(dimension != null)
	    {
			member = (IXbrlDomain)m_defaultMemberOfDimensionInDRS.get(dimension);
	    }

	    return member;
	}

	/**
	 * This public method returns the the default members for the hypercube.
	 * @return			IDTSResultSet containing the default members for this hypercube
	 */
	public IDTSResultSet getDefaultMembers()
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
		return m_defaultMembersOfDRS;
	}

	/**
	 * This method returns whether a dimension is a typed dimension.
	 * @param	domainObject is the dimension which is to be checked as being typed
	 * @return			boolean true or false for dimension against a specifc hypercube
	 */
	public boolean isTypedDimension(IXbrlDomain domainObject)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
	    return m_typedDimensionsInDRS.contains(domainObject);
	}

	/**
	 * This method returns whether the domainObject specified is defined in this hypercube.
	 * @param	dimensionalElement is a dimension, domain or member to search for
	 * @return			boolean true or false for its presence within this hypercube
	 */
	public boolean isDefinedIn(IXbrlDomain dimensionalElement)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
	    return m_dimensionalElementsInDRS.contains(dimensionalElement);
	}

	/**
	 * This method returns members of a dimension defined in the hypercube.
	 * If no dimension is supplied the members of all dimensions are returned.
	 * @param	dimension is the dimension whose members are requested
	 * @return			IDTSResultSet containing the membership of the referenced dimension
	 */
	public IDTSResultSet getDomainMembers(IXbrlDomain dimension)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();

		IDTSResultSet drs = null;
		if(dimension == null)
		{
			// Without a dimension, a new set is built on each call as the union of every
			// dimension's members, default members included.
			drs = new DTSResultSet();
			//ENUMERATE THROUGH ALL THE VALUES OF THE MAP
			for(Iterator dimensions = m_membersFromDimensionInDRS.entrySet().iterator(); dimensions.hasNext();)
			{
				Map.Entry de = (Map.Entry)dimensions.next();
				IDTSResultSet members = (IDTSResultSet)de.getValue();
				drs = drs.union(members);
			}
			return drs;
		}
		// Gives null for a dimension that is not in this DRS.
		drs = (IDTSResultSet)m_membersFromDimensionInDRS.get(dimension);
		return drs;
	}

	/**
	 * This method determines whether the supplied context is valid for the specification of this hypercube.
	 * @param	context contains the dimensions which specify the hypercube's domain knowledge
	 * @return	boolean indicating whether or not the hypercube is valid on the supplied context or not
	 */
	public boolean supportsContext(IXbrlContext context)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();    
	    //NOTE: NO QUESTIONS ASKED ABOUT THE NATURE OF THE CONTEXT,
		//ITS MEMBERS OR DIMENSIONS, I.E., EMPTY, EXPLICIT, TYPED.
		//THIS IS JUST: DOES THE HYPERCUBE COVER A DIMENSION REPORTED BY THE CONTEXT?
		IDTSResultSet reportedDimensions = context.getDimensions();

        // True as soon as one reported dimension is also a dimension of this hypercube. Closed,
        // polarity and members play no part.
        IDTSResultSet rs = reportedDimensions.intersect(getDimensions());

	    if(rs.getCount() > 0) return true;

		return false;
	}

	/**
	 * This method determines whether the supplied dimensions satisfy the requirements of this hypercube.
	 * @param	dimensions		set of dimensions
	 * @param	polarity		when false the result is negated
	 * @param	closed			indicates whether the set of dimensions must only contain dimensions of the hypercube
	 * @return	boolean indicating whether or not the hypercube is valid for the supplied dimensions
	 */
	public boolean supportsDimensions(IDTSResultSet dimensions, boolean polarity, boolean closed)
	{
	    if(m_discoverableRelationshipSet == null) getDiscoverableRelationshipSet();
		// When closed is false, any set of dimensions is accepted before polarity is applied.
		boolean flag = true;
		if(closed)
		{
		    //CLOSED REQUIRES ALL DIMENSIONS TO BE AUTHORIZED BY THE HYPERCUBE
            IDTSResultSet rs = dimensions.subtract(getDimensions());
	        flag = rs.getCount()==0;
		}
		// Example: closed, dimensions {A, B}, hypercube dimensions {A}. B is left over, so flag is
		// false; with polarity false the result becomes true.
		flag = (!polarity) ? !flag : flag;
		return flag;
	}
	/**
	 * Not supported by hypercubes; always returns 0.
	 * @return			long
	 */
	public long getQuickId()
	{
	    return 0;
	}

	/**
	 * Not supported by hypercubes; always returns null.
	 */
	public String[] getIndexSet()
	{
	    return null;
	}

	/**
	 * Not supported by hypercubes; always returns null.
	 * return			string	unique id
	 */
	public String getUniqueId()
	{
	    return null;
	}

	/**
	 * Not supported by hypercubes; always returns an empty string.
	 */
	public String getFromOfIndexKey()
	{
	    return "";
	}

	/**
	 * Not supported by hypercubes; always returns null.
	 */
	public String getToOfIndexKey()
	{
	    return null;
	}
	/**
	 * Not supported by hypercubes; always returns false.
	 * @return			boolean
	 */
	public boolean isIndexedBy(String uri)
	{
	    return false;
	}

	/**
	 * Re-indexing without arguments does nothing.
	 */
	public void reIndex()
	{
	}

	/**
	 * This method returns a string describing the hypercube with its dimensions, domains and members.
	 * @return			string
	 */
	public String toString()
	{
		String str = "";
		try
		{
			// isEmpty and getDimensions run discovery here if it has not run yet.
			IXbrlDomain hypercube = getItem();
			String hypercubeCharacteristics = CommonUtilities.formatString("\ttargetRoleUri={0}\n\troleUri={1}\n\tIsClosed={2}\n\tisEmpty={3}\n\tpolarity={4}\n\tcontextElement={5}"
					, new Object[]{getTargetRoleURI(), getRoleURI(), getClosed(), isEmpty(), getPolarity(), getContextElement()});
			str += CommonUtilities.formatString("{0}\n{1}\n\n", new Object[]{hypercube.getQName(), hypercubeCharacteristics});
			//ENUMERATE DIMENSIONS
			IDTSResultSet dimensionDRS = getDimensions();
			Iterator dimensionDRSEnum = dimensionDRS.getEnumerator();
			for (int dimCount = 1; dimensionDRSEnum.hasNext(); dimCount++)
			{
				//ENUMERATE THE DIMENSION
				IXbrlDomain dimension = (IXbrlDomain)dimensionDRSEnum.next();
				String dimensionCharacteristics = CommonUtilities.formatString("default={0}, explicit={1}, typed={2}, empty={3}, summable={4}"
					, new Object[]{isDefaultDimension(dimension)?(Object)true:(Object)false
					,isExplicitDimension(dimension)?(Object)true:(Object)false
					,isTypedDimension(dimension)?(Object)true:(Object)false
					,isEmptyDimension(dimension)?(Object)true:(Object)false
					,isSummableDimension(dimension)?(Object)true:(Object)false
					});
				str += CommonUtilities.formatString("\t\tdim {0}) {1}({2})\n", new Object[]{dimCount, dimension.getQName(), dimensionCharacteristics});

				//GET AND ENUMERATE THE DIMENSION.DOMAIN
				IDTSResultSet domainDRS = getDomains(dimension);
				// A dimension without domains is listed with no domain lines under it.
				if(domainDRS == null) continue;
				Iterator domainDRSEnum = domainDRS.getEnumerator();
				for(int domainCount = 1; domainDRSEnum.hasNext(); domainCount++)
				{
					IXbrlDomain domain = (IXbrlDomain)domainDRSEnum.next();
					str += CommonUtilities.formatString("\t\t\tdomain {0}) {1}\n", new Object[]{domainCount, domain.getQName()});

					//GET AND ENUMERATE THE DIMENSION.DOMAIN.MEMBERS
					IDTSResultSet memberDRS = getDomainMembers(dimension, domain);
					if(memberDRS == null) continue;
					Iterator memberDRSEnum = memberDRS.getEnumerator();
					for(int memberCount = 1; memberDRSEnum.hasNext(); memberCount++)
					{
						IXbrlDomain member = (IXbrlDomain)memberDRSEnum.next();
						String memberCharacteristics = CommonUtilities.formatString("default={0}, usable={1}"
							, new Object[]{isDefaultMember(dimension,member)?(Object)true:(Object)false
							,isUsableDomainMember(member,  dimension, domain)?(Object)true:(Object)false
							});
						str += CommonUtilities.formatString("\t\t\t\tmember {0}) {1}({2})\n", new Object[]{memberCount, member.getQName(), memberCharacteristics});
					}
				}
			}
		} catch(CoreException ex)
		{
			try
			{
				// The error goes to the registry and the text built so far is returned.
				m_registry.add(ex);
			}
			catch(FormatterException en)
			{
				en.printStackTrace();
			}
		}
		return str;
	}

    /**
     * return the inner XML string of this domain object
     */
    public String getInnerXml()
    {
        return null;
    }

    /**
     * close this domain object
     */
    public void close()
    {

    }

    /**
     * return the outer XML string of this domain object
     */
    public String toXml()
    {
        return null;
    }

	/**
	 * Re-indexing is not supported by hypercubes.
	 */
	public void reIndex(IXbrlDomain sender, ReIndexerSourceType source, String sourceHint, String[] force) throws CoreException
	{
        // Re-indexing with a sender always fails.
        throw new UnsupportedDataAccessException();
	}
}
