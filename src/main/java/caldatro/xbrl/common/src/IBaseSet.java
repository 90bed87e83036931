package caldatro.xbrl.common.src;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * A baseset represents a set of IArcs that share an extended link role and
 * an arcrole.
 */
public interface IBaseSet extends IIndexable {
	/**
	 * Gets the value used to match up ExtendedLinks.
	 */
	public String getExtendedLinkRoleUri();

	/**
	 * Gets the arcrole URI of the base set.
	 */
	public String getArcroleUri();

	/**
	 * Obtains the list of IArcs in this base set. <br>
	 * If you wish only the effective arcs use the
	 * {@link #getEffectiveArcs() getEffectiveArcs } method. If you wish all
	 * arcs use the {@link #getAllArcs() getAllArcs } method.
	 */
	public IDTSResultSet getArcs();

	/**
	 * all arcs.
	 * @return the all arcs
	 */
	public IDTSResultSet getAllArcs();

	/**
	 * effective arcs.
	 * @return the effective arcs
	 */
	public IDTSResultSet getEffectiveArcs();

	/**
	 * arcs.
	 * @param derivedLinkbaseRoleUri
	 * 
	 * @return the arcs
	 * 
	 * @throws CoreException
	 *             the exception
	 */
	public IDTSResultSet getArcs(String derivedLinkbaseRoleUri)
			throws CoreException;

	/**
	 * all arcs.
	 * @param derivedLinkbaseRoleUri
	 * 
	 * @return the all arcs
	 * 
	 * @throws CoreException
	 *             the exception
	 */
	public IDTSResultSet getAllArcs(String derivedLinkbaseRoleUri)
			throws CoreException;

	/**
	 * effective arcs.
	 * @param derivedLinkbaseRoleUri
	 * 
	 * @return the effective arcs
	 * 
	 * @throws CoreException
	 *             the exception
	 */
	public IDTSResultSet getEffectiveArcs(String derivedLinkbaseRoleUri)
			throws CoreException;

	/**
	 * arcs.
	 * @param derivedLinkbaseRoleUris
	 * 
	 * @return the arcs
	 * 
	 * @throws CoreException
	 *             the exception
	 */
	public IDTSResultSet getArcs(String[] derivedLinkbaseRoleUris)
			throws CoreException;

	/**
	 * all arcs.
	 * @param derivedLinkbaseRoleUris
	 * 
	 * @return the all arcs
	 * 
	 * @throws CoreException
	 *             the exception
	 */
	public IDTSResultSet getAllArcs(String[] derivedLinkbaseRoleUris)
			throws CoreException;

	/**
	 * effective arcs.
	 * @param derivedLinkbaseRoleUris
	 * 
	 * @return the effective arcs
	 * 
	 * @throws CoreException
	 *             the exception
	 */
	public IDTSResultSet getEffectiveArcs(String[] derivedLinkbaseRoleUris)
			throws CoreException;

	/**
	 * Obtains a list of all hypercubes for a hypercube dimension relations in
	 * the set.
	 */
	public IDTSResultSet getHypercubes();

	/**
	 * hypercubes.
	 * @param hypercubeDimensionQName
	 * 
	 * @return the hypercubes
	 * 
	 * @throws CoreException
	 *             the exception
	 */
	public IDTSResultSet getHypercubes(IXbrlDomain hypercubeDimensionQName)
			throws CoreException;

	/**
	 * effective hypercubes.
	 * @return the effective hypercubes
	 */
	public IDTSResultSet getEffectiveHypercubes();

	/**
	 * all hypercubes.
	 * @return the all hypercubes
	 */
	public IDTSResultSet getAllHypercubes();

	/**
	 * all hypercubes.
	 * @param hypercubeDimensionQName
	 * 
	 * @return the all hypercubes
	 */
	public IDTSResultSet getAllHypercubes(IXbrlDomain hypercubeDimensionQName);

	/**
	 * effective hypercubes.
	 * @param hypercubeDimensionQName
	 * 
	 * @return the effective hypercubes
	 * 
	 * @throws CoreException
	 *             the exception
	 */
	public IDTSResultSet getEffectiveHypercubes(IXbrlDomain hypercubeDimensionQName)
			throws CoreException;

	/**
	 * Obtains the actual IHypercube representation for the Hypercube
	 * element(s) connected to a primary Item in the set.
	 * 
	 * @param primaryItemQName
	 *            the primary item qname
	 * 
	 * @return the hypercube by item
	 */
	public IHypercube getHypercubeByItem(IXbrlDomain primaryItemQName);

	/**
	 * all hypercube by item.
	 * @param primaryItemQName
	 * 
	 * @return the all hypercube by item
	 */
	public IHypercube getAllHypercubeByItem(IXbrlDomain primaryItemQName);

	/**
	 * effective hypercube by item.
	 * @param primaryItemQName
	 * 
	 * @return the effective hypercube by item
	 */
	public IHypercube getEffectiveHypercubeByItem(IXbrlDomain primaryItemQName);

	/**
	 * Obtains a list of all hypercube XbrlDomain dimension primaryItems for a
	 * hypercube dimension relations in the base set.
	 * 
	 * @param hypercubeQName
	 *            the hypercube q name
	 * 
	 * @return the hypercube items
	 * 
	 * @throws CoreException
	 *             the exception
	 */
	public IDTSResultSet getHypercubeItems(IXbrlDomain hypercubeQName)
			throws CoreException;

	/**
	 * all hypercube items.
	 * @param hypercubeQName
	 * 
	 * @return the all hypercube items
	 */
	public IDTSResultSet getAllHypercubeItems(IXbrlDomain hypercubeQName);

	/**
	 * effective hypercube items.
	 * @param hypercubeQName
	 * 
	 * @return the effective hypercube items
	 * 
	 * @throws CoreException
	 *             the exception
	 */
	public IDTSResultSet getEffectiveHypercubeItems(IXbrlDomain hypercubeQName)
			throws CoreException;

	/**
	 * Obtains a list of all non-dimensional items that are inherited by the
	 * hypercube from the consolidation category.
	 * 
	 * @param categoryQName
	 *            Denotes the category that contains the inherited primaryItems
	 *            for a given hypercube.
	 * 
	 * @return the inherited primary items
	 * 
	 * @throws CoreException
	 *             the exception
	 */
	public IDTSResultSet getInheritedPrimaryItems(IXbrlDomain categoryQName)
			throws CoreException;

	/**
	 * Obtains a list of all hypercubes that are inherited by the hypercube from
	 * the consolidation category.
	 * 
	 * @param hypercubeItemQName
	 *            the hypercube item q name
	 * 
	 * @return the inherited hypercubes
	 * 
	 * @throws CoreException
	 *             the exception
	 */
	public IDTSResultSet getInheritedHypercubes(IXbrlDomain hypercubeItemQName)
			throws CoreException;

	/**
	 * Obtains a list of all hypercube XbrlDomain dimension primaryItems for a
	 * hypercube XbrlDomain which are inherited by the hypercube from the
	 * consolidation category.
	 * 
	 * @param categoryQName
	 *            Denotes the category that contains the inherited primary items
	 *            for a given hypercube.
	 * 
	 * @return the inherited hypercube items
	 * 
	 * @throws CoreException
	 *             the exception
	 */
	public IDTSResultSet getInheritedHypercubeItems(IXbrlDomain categoryQName)
			throws CoreException;

	/**
	 * Returns a value that indicates whether this base set expresses a valid
	 * Summation - Item relationship.
	 * 
	 * @param parentXbrlDomainDimension
	 *            the parent xbrl domain dimension
	 * @param childXbrlDomainDimension
	 *            the child xbrl domain dimension
	 * 
	 * @return true, if is summable
	 * 
	 * @throws CoreException
	 *             the exception
	 */
	public boolean isSummable(IXbrlDomain parentXbrlDomainDimension,
			IXbrlDomain childXbrlDomainDimension) throws CoreException;
}
