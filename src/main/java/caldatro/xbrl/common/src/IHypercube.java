/*
 * Declares a view over a hypercube that is also IIndexable. It has only getters and tests, no
 * setters, and every member throws CoreException. Queries return IDTSResultSet values for primary
 * items, arcs, dimensions, domains and members, and many are overloaded to narrow by a dimension
 * or a concept. Boolean tests check dimension, domain, member and default status, and the
 * aggregator and contributor queries work from a DTS and a summation item arc string.
 */
package caldatro.xbrl.common.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;

public interface IHypercube extends IIndexable
{
	public IDTSResultSet		getDiscoverableRelationshipSet() throws CoreException;
	public IMemoRegistry		getMemoRegistry() throws CoreException;
	public IXbrlDomain			getItem() throws CoreException;
	/**
	 * The three role getters return strings, while getSummable, getPolarity and getClosed return
	 * booleans for the hypercube as a whole.
	 */
	public String				getRoleURI() throws CoreException;
	public String				getArcRoleURI() throws CoreException;
	public String				getTargetRoleURI() throws CoreException;
	public boolean				getSummable() throws CoreException;
	public boolean				getPolarity() throws CoreException;
	public String				getContextElement() throws CoreException;
	public boolean				getClosed() throws CoreException;
	/**
	 * The no-argument form tests the hypercube itself; the overload tests it against one fact.
	 */
	public boolean				isEmpty() throws CoreException;
	public boolean				isEmpty( IXbrlDomain fact ) throws CoreException;
	public IDTSResultSet		getPrimaryItems() throws CoreException;
	/**
	 * The four arc queries return one result set for each arc kind: hypercube-dimension,
	 * dimension-domain, dimension-default and domain-member.
	 */
	public IDTSResultSet		getHypercubeDimensionArcs() throws CoreException;
	public IDTSResultSet		getDimensionDomainArcs() throws CoreException;
	public IDTSResultSet		getDimensionDefaultArcs() throws CoreException;
	public IDTSResultSet		getDomainMemberArcs() throws CoreException;
	/**
	 * Narrows in steps: all members, then the members of one dimension, then the members of that
	 * dimension for one concept.
	 */
	public IDTSResultSet		getDomainMembers() throws CoreException;
	public IDTSResultSet		getDomainMembers( IXbrlDomain dim ) throws CoreException;
	public IDTSResultSet		getDomainMembers( IXbrlDomain dim, IXbrlDomain concept ) throws CoreException;
	/**
	 * The usable forms mirror getDomainMembers, and the FromDomain and FromDimension variants
	 * start from a domain or from a dimension.
	 */
	public IDTSResultSet		getUsableDomainMembers( IXbrlDomain dim ) throws CoreException;
	public IDTSResultSet		getUsableDomainMembers( IXbrlDomain dim, IXbrlDomain concept ) throws CoreException;
	public IDTSResultSet		getUsableDomainMembersFromDomain( IXbrlDomain dom ) throws CoreException;
	public IDTSResultSet		getUsableDomainMembers() throws CoreException;
	public IDTSResultSet		getUsableDomainMembersFromDimension( IXbrlDomain dim ) throws CoreException;
	/**
	 * supportsContext tests an IXbrlContext, and supportsDimensions takes a result set of
	 * dimensions plus the subset and typedMembers flags.
	 */
	public boolean				supportsContext( IXbrlContext context ) throws CoreException;
	public boolean				supportsDimensions( IDTSResultSet dims, boolean subset, boolean typedMembers ) throws CoreException;
	public IDTSResultSet		getDomainMembersFromDomain( IXbrlDomain dom ) throws CoreException;
	public IDTSResultSet		getDomainMembersFromDimension( IXbrlDomain dim ) throws CoreException;
	/**
	 * Dimensions come as one full set and as typed, explicit, default, empty and summable subsets.
	 */
	public IDTSResultSet		getDimensions() throws CoreException;
	public IDTSResultSet		getTypedDimensions() throws CoreException;
	public IDTSResultSet		getExplicitDimensions() throws CoreException;
	public IDTSResultSet		getDefaultDimensions() throws CoreException;
	/**
	 * getDefaultMember returns a single member for one dimension, and getDefaultMembers returns a
	 * result set.
	 */
	public IXbrlDomain			getDefaultMember( IXbrlDomain dim ) throws CoreException;
	public IDTSResultSet		getDefaultMembers() throws CoreException;
	public IDTSResultSet		getEmptyDimensions() throws CoreException;
	public IDTSResultSet		getSummableDimensions() throws CoreException;
	/**
	 * getDomains comes with and without a dimension, while getDomain takes a domain role string
	 * instead.
	 */
	public IDTSResultSet		getDomains() throws CoreException;
	public IDTSResultSet		getDomains( IXbrlDomain dim ) throws CoreException;
	public IDTSResultSet		getPrimaryTaxonomies() throws CoreException;
	public IXbrlDomain			getTemplateTaxonomy() throws CoreException;
	public IXbrlDomain			getDomain( String domRole ) throws CoreException;
	/**
	 * These queries, together with isAggregator and isContributor, are the only members that take
	 * an IDTS; it always comes first, and the summation item arc name always comes last.
	 */
	public IDTSResultSet		getAggregators( IDTS dts, String summationItemArc ) throws CoreException;
	public IDTSResultSet		getAggregators( IDTS dts, IXbrlDomain aggregator, String summationItemArc ) throws CoreException;
	public IDTSResultSet		getContributors( IDTS dts, String summationItemArc ) throws CoreException;
	public IDTSResultSet		getContributorsOfAggregator( IDTS dts, IXbrlDomain aggregator, String summationItemArc ) throws CoreException;
	/**
	 * getContributors has three forms: for the whole hypercube, for one domain, and for a domain
	 * and contributor pair. getContributingArcs takes the same arguments as the pair form and
	 * returns arcs.
	 */
	public IDTSResultSet		getContributors( IDTS dts, IXbrlDomain domain, IXbrlDomain contributor, String summationItemArc ) throws CoreException;
	public IDTSResultSet		getContributingArcs( IDTS dts, IXbrlDomain domain, IXbrlDomain contributor, String summationItemArc ) throws CoreException;
	public IDTSResultSet		getContributors( IDTS dts, IXbrlDomain dom, String summationItemArc ) throws CoreException;
	public IDTSResultSet		getDimensionalElements() throws CoreException;
	public boolean				isAggregator( IDTS dts, IXbrlDomain primary, IXbrlDomain aggregator, String summationItemArc ) throws CoreException;
	/**
	 * Needs the aggregator as well as the primary item and the contributor.
	 */
	public boolean				isContributor( IDTS dts, IXbrlDomain primary, IXbrlDomain contributor, IXbrlDomain aggregator, String summationItemArc ) throws CoreException;
	public boolean				isDimension( IXbrlDomain dimension ) throws CoreException;
	/**
	 * Each test takes the dimension first and adds to it: isDomain adds a domain, and
	 * isDomainMember adds a member. The usable forms take the same arguments.
	 */
	public boolean				isDomain( IXbrlDomain dimension, IXbrlDomain domain ) throws CoreException;
	public boolean				isUsableDomain( IXbrlDomain dimension, IXbrlDomain domain ) throws CoreException;
	public boolean				isDomainMember( IXbrlDomain dimension, IXbrlDomain domain, IXbrlDomain member ) throws CoreException;
	public boolean				isUsableDomainMember( IXbrlDomain dimension, IXbrlDomain domain, IXbrlDomain member ) throws CoreException;
	/**
	 * These single-dimension tests match the getEmptyDimensions, getExplicitDimensions,
	 * getDefaultDimensions and getTypedDimensions result sets.
	 */
	public boolean				isEmptyDimension( IXbrlDomain dimension ) throws CoreException;
	public boolean				isExplicitDimension( IXbrlDomain dimension ) throws CoreException;
	public boolean				isDefaultDimension( IXbrlDomain dimension ) throws CoreException;
	public boolean				isDefaultMember( IXbrlDomain dimension, IXbrlDomain member ) throws CoreException;
	public boolean				isTypedDimension( IXbrlDomain dimension ) throws CoreException;
	/**
	 * Takes the relationship as an IXbrlDomain.
	 */
	public boolean				isDefinedIn( IXbrlDomain relationship ) throws CoreException;
}
