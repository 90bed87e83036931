/*
 * Holds the result of discovering an XBRL taxonomy set from one entry location. createEntryNode
 * runs discovery and then two deferred loading passes, polling each stage and handing the entry
 * node to a deadlock detector. refreshCache snapshots every DTS node into m_dtsNodesArray, which
 * the index, lookup, root-schema and grammar methods then loop over.
 * refreshProhibitedAndOverriddenArcs groups arcs into base sets keyed by link role and arc role,
 * collects overridden and prohibiting arcs as ignorable, and builds a per-concept child lookup
 * that the base-set accessors rebuild on demand. Value-object, full-name and XML-id dictionaries
 * are rebuilt lazily while marked dirty, and close, lock and unlock act on every node reachable
 * from the primary location.
 */
package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.exception.src.NotYetImplementedException;
import caldatro.xbrl.common.graph.deadlock.src.DiscoveringDeadLockDetector;
import caldatro.xbrl.common.graph.deadlock.src.FinalLoadingDeadLockDetector;
import caldatro.xbrl.common.graph.deadlock.src.IDeadLockDetector;
import caldatro.xbrl.common.graph.deadlock.src.InitialLoadingDeadLockDetector;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.DiscoveryStage;
import caldatro.xbrl.common.src.IBaseSet;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IGrammarResolver;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.TimeSpan;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.xerces.src.XercesSchemaValidator;
import caldatro.xbrl.domain.relationship.src.ArcRelationship;
import caldatro.xbrl.domain.src.AbstractValuedXbrlDomain;
import caldatro.xbrl.domain.src.AbstractValuedXbrlSchemaDomain;
import caldatro.xbrl.domain.src.ObjectIndex;
import caldatro.xbrl.domain.xbrl21Domain.GrammarResolver.src.XercesGrammarResolver;
import caldatro.xbrl.domain.xbrl21Domain.src.Xbrl21DomainHelper;

/**
 * Class DiscoverableTaxonomySet is the root DTS object used for storing the
 * results of an XBRL DTS discovery process.
 * 
 * @see IDTS, DTS
 * 
 */
public class DiscoverableTaxonomySet extends DTSNode implements IDTS, Serializable
{
	/**
	 * Slot 0 is the fixed type URI that toString also prints, and slot 1 is filled by the
	 * constructor with this object's unique id; getIndexSet returns this array itself.
	 */
	private String[] s_indexSet = { "domain://caldatro.com/Xbrl/DTSGraph#Dts", "" };

	/**
	 * Parsed "*" query matching every object, used by refreshVoDoMapping; it is static, so each
	 * new instance's constructor replaces it.
	 */
	private static ParsedQuery s_everyObjectPath = null;
	
	/**
	 * Prefix that getSchemaDomainObjectByFullname puts in front of a full name that does not
	 * already start with it.
	 */
	private static final String s_amp = "&";
	
	/**
	 * Shared path to the Role objects linked to links through RoleClassifies;
	 * refreshProhibitedAndOverriddenArcs reads each result's roleURI attribute.
	 */
	private static DTSPath s_linkRolePath = new DTSPath(
			"/'domain://caldatro.com/Xbrl/Linkbase#Link'" +"/-'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'"
			+"/'domain://caldatro.com/Xbrl/Taxonomy#Role'"
			);

	private static String s_linkRoleToArcRoleQueryFormat;

	static
	{
		// Template where {0} is a link role URI; it walks from that role to its links, their arcs
		// and the Arcrole objects, giving the arc roles used under that link role.
		s_linkRoleToArcRoleQueryFormat = "/'{0}'" +
		"/+'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'"
		+"/'domain://caldatro.com/Xbrl/Linkbase#Link'" 
		+ "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'"
		+ "/'relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc'"
		+"/-'relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies'"
		+"/'domain://caldatro.com/Xbrl/Taxonomy#Arcrole'"
		;
	}

	private static String s_baseSetQueryFormat;
	
	static
	{
		// Template where {0} is the link role and {1} the arc role; it yields the arcs of links
		// with role {0}, with the bracketed ArcroleClassifies step tying each arc to {1}.
		s_baseSetQueryFormat = 
			"/'{0}'" 
			+ "/+'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'"
			+"/'domain://caldatro.com/Xbrl/Linkbase#Link'"
			+ "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'"
			+ "/'relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc'"
			+ "[/-'relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies'"
			+"/'{1}']"
			;
	}

	private static String c_relatedSchemaQuery;

	private static DTSPath c_relatedSchemaPath;
	
	static
	{
		// Entry-relationship hop straight to schema nodes, tried first by
		// getImmediatelyReferencedSchemas.
		c_relatedSchemaQuery = "/+'relationship://caldatro.com/Xbrl/DTSGraph#DtsEntryRelationship'"
				+ "/'domain://caldatro.com/Xbrl/DTSGraph#SchemaDtsNode'";

		c_relatedSchemaPath = new DTSPath(c_relatedSchemaQuery);
		
	}

	private static String c_relatedInstanceSchemaQuery;

	private static DTSPath c_relatedInstanceSchemaPath;
	
	static
	{
		// Same hop as the schema path plus one DtsEdge hop to reach schemas behind an intermediate
		// node, used only when the direct path finds nothing.
		c_relatedInstanceSchemaQuery = "/+'relationship://caldatro.com/Xbrl/DTSGraph#DtsEntryRelationship'"
				+ "/'domain://caldatro.com/Xbrl/DTSGraph#DtsNode'"
				+ "/+'relationship://caldatro.com/Xbrl/DTSGraph#DtsEdge'"
				+ "/'domain://caldatro.com/Xbrl/DTSGraph#SchemaDtsNode'";

		c_relatedInstanceSchemaPath = new DTSPath(c_relatedInstanceSchemaQuery);
	}

	/**
	 * Set as close begins, so a nested or repeated close returns at once.
	 */
	private boolean m_closing = false;

	private static Object s_lock = new Object();

	/**
	 * Node set from the last refreshCache; m_dtsNodesArray is its array form, and
	 * getObjectIndexByIndex, removeObjectIndexByIndex, getDtsNode, clearGrammars and the load
	 * checks read its length with no null check, so refreshCache must have run and close must not
	 * have.
	 */
	private IDTSResultSet m_dtsNodes = null;

	private Object[] m_dtsNodesArray = null;

	private IDTSNode m_lastReadDTSNode = null;

	/**
	 * True means base sets and the arc lookup must be rebuilt; it starts true, is set by
	 * refreshCache, the end of createEntryNode and the deferred-load passes, and is cleared by a
	 * completed refresh.
	 */
	private boolean m_ignoreArcRefreshRequired = true;

	/**
	 * When true, the three lookup dictionaries below are rebuilt from scratch on the next lookup.
	 */
	private boolean m_dirtyVoDoMapping = true;

	/**
	 * Value object to domain object, filled by mapVOToDO.
	 */
	private HashMap m_voDoDictionary = new HashMap(); 
	
	/**
	 * Full name to schema domain object; later mappings of the same name replace earlier ones.
	 */
	private HashMap m_fullnameDoDictionary = new HashMap(); 
	
	/**
	 * XML id to schema domain object; duplicate ids keep the last mapping.
	 */
	private HashMap m_xmlIdDoDictionary = new HashMap(); 
	
	/**
	 * Null until createEntryNode's discovery returns, and again after close.
	 */
	private IDTSNode m_entryNode = null;

	private ILocationHandle m_primaryLH = null;
	
	/**
	 * Rebuilt by each refresh; clearBaseSets closes the old entries first.
	 */
	private ArrayList m_baseSets = new ArrayList();

	private Object m_userData = null;

	/**
	 * Key "linkRole_arcRole" mapped to a map from a concept to the result set of its effective
	 * child arcs.
	 */
	private HashMap m_baseSetArcLookup = new HashMap();

	private static String detectionRound_Discovery = "Discovery";

	private static String detectionRound_InitialLoad = "InitialLoad";

	private static String detectionRound_FinalLoad = "FinalLoad";

	/**
	 * Name of the loading stage createEntryNode is in, null before it starts; it stays on the last
	 * stage reached.
	 */
	private String detectionRound = null;

	private HashMap m_facts = null;

	/**
	 * Cached result of getRootSchemas, widened only when a forced call finds more.
	 */
	private IDTSResultSet m_rootSchemas = null;
	
	/**
	 * Null until root-schema grammars have been generated; then caches resolved grammars by target
	 * namespace.
	 */
	private HashMap m_grammarForTargetNamespace = null;
	private IGrammarResolver m_grammarResolver = new XercesGrammarResolver(new XercesSchemaValidator());

	public String getDetectionRound()
	{
		return detectionRound;
	}

	/**
	 * Puts this instance's unique id into the index set and reparses the shared "*" query; a
	 * syntax error is printed and the previous query object is left in place.
	 */
	public DiscoverableTaxonomySet()
	{
		s_indexSet[1] = getUniqueId();
		try {
			s_everyObjectPath = new ParsedQuery("*");
		} catch (InvalidQuerySyntaxException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Count and summed milliseconds of refresh runs that got to the end; early returns and
	 * failures are not counted.
	 */
	private int totalRefreshArcCount = 0;
	private double totalRefreshArcCost = 0.0;
	/**
	 * Re-entry guard for the refresh, reset in its finally block.
	 */
	private boolean m_insideRefreshProhibitedAndOverriddenArcs = false;

	/**
	 * Rebuilds base sets by querying every link role, then every arc role used under it, then the
	 * arcs for that pair; duplicate arcs are settled by importance, and losers plus prohibiting
	 * winners are passed to setIgnoreArcs while the rest form each base set's effective arcs.
	 */
	public void refreshProhibitedAndOverriddenArcs() throws CoreException
	{
		int traceThread = 0;
		// Start time for the cost kept in totalRefreshArcCost.
		Date start = new Date(); 

		// m_ignoreArcRefreshRequired being true means a rebuild is pending. The re-entry flag
		// belongs to this instance, so only a refresh of this DTS already running returns at once.
		if (!m_ignoreArcRefreshRequired) return;
		// With no entry node nothing is discovered yet; the pending flag stays set, so a later
		// call retries.
		if (getEntryNode() == null) return;
		if (m_insideRefreshProhibitedAndOverriddenArcs) return;

		m_insideRefreshProhibitedAndOverriddenArcs = true;
		try
		{

		s_linkRolePath.setTopView(false);
		IDTSResultSet linkRoleSet = find(s_linkRolePath);

		Iterator linkRoles = linkRoleSet.getEnumerator();
		// With no link roles the old base sets are left in place and the DTS is marked fresh.
		if (Utility.isEmptyEnumerator(linkRoles))
		{
			m_insideRefreshProhibitedAndOverriddenArcs = false;
			m_ignoreArcRefreshRequired = false;
			return;
		}

		// Old base sets and lookups are dropped only once roles exist to rebuild them from.
		clearBaseSets();
		m_baseSetArcLookup.clear();
		// Used as a set (values are null) and shared across all link roles, so it gathers every
		// ignorable arc of the DTS.
		HashMap ignoreArcs = new HashMap();
		
		while (linkRoles.hasNext())
		{
			String linkRole = ((IXbrlDomain)linkRoles.next()).getAttributeValue(null, "roleURI");
			String lraQuery = CommonUtilities.formatString(s_linkRoleToArcRoleQueryFormat,new Object[]{linkRole});
			
			DTSPath lraPath = new DTSPath(lraQuery);
			lraPath.setTopView(false);
			IDTSResultSet linkRoleToArcRoles = find(lraPath);
			
			Iterator arcRoles = linkRoleToArcRoles.getEnumerator();
			// A link role with no arc roles contributes no base set.
			if (Utility.isEmptyEnumerator(arcRoles)) continue;
			while (arcRoles.hasNext())
			{
				String arcRole = ((IXbrlDomain)arcRoles.next()).getAttributeValue(null, "arcroleURI");
				String baseSetQuery = CommonUtilities.formatString(s_baseSetQueryFormat,new Object[]{linkRole,arcRole});
				DTSPath baseSetPath = new DTSPath(baseSetQuery);
				baseSetPath.setTopView(false);
				
				IDTSResultSet allArcsSet = find(baseSetPath);
				
				// No arcs for this role pair means no base set for it.
				if (Utility.isEmptyResultSet(allArcsSet)) continue;

				Iterator allArcs = allArcsSet.getEnumerator();
				// One winning arc per equivalence key, for this role pair only.
				Hashtable wantArcs = new Hashtable();
				while (allArcs.hasNext())
				{
					ArcRelationship thisArc = (ArcRelationship) allArcs.next();
					// Arcs count as equivalent when full name, from id, to id and order all match;
					// for example, two arcs with the same name and endpoints and the same order
					// share a key, and only one of them stays in wantArcs.
					String uniqueId = thisArc.getFullName() + thisArc.getFrom().getUniqueId() + thisArc.getTo().getUniqueId() + thisArc.getArcOrder();
					ArcRelationship previousArc = (ArcRelationship)wantArcs.get(uniqueId);
					if (previousArc == null)
						wantArcs.put(uniqueId,thisArc);
					else
					{
						// The arc chosen by selectMoreImportantArc stays under the key and the
						// other is marked ignorable, whichever order they arrive in.
						ArcRelationship selectedArc = DTSResultSet.selectMoreImportantArc(thisArc,previousArc);
						if (selectedArc == thisArc)
						{
							ignoreArcs.put(previousArc,null);
							wantArcs.put(uniqueId,thisArc);
						}
						else
						{
							ignoreArcs.put(thisArc,null);
							wantArcs.put(uniqueId,previousArc);
						}
					}
				}
				// A prohibiting arc that wins still suppresses its target, so it is marked
				// ignorable as well and left out of the effective list below.
				Iterator arcEnumerator = wantArcs.values().iterator();
				while (arcEnumerator.hasNext())
				{
					ArcRelationship testArc = (ArcRelationship) arcEnumerator.next();
					if (testArc.isProhibitingArc())
					{
						ignoreArcs.put(testArc,null);
					}
				}
				if (allArcs == null || wantArcs.size() == 0) continue;

				// Copies the winners to an array, then keeps only non-prohibiting ones as the
				// effective arcs.
				ArcRelationship[] wantArray = new ArcRelationship[wantArcs.size()];
				Iterator copyArcs = wantArcs.values().iterator();
				int copies = 0;
				while (copyArcs.hasNext())
					wantArray[copies++] = (ArcRelationship)copyArcs.next();

				ArrayList wantList = new ArrayList();
				for (int waIdx = 0; waIdx < wantArray.length; waIdx++)
				{
					ArcRelationship testArc = wantArray[waIdx];
					if (!testArc.isProhibitingArc())
						wantList.add(testArc);
				}
				IDTSResultSet wantSet = new DTSResultSet(wantList);
				// The base set gets both the unfiltered arcs and the effective ones, so callers
				// can ask for either.
				IBaseSet baseSet = new BaseSet(this,linkRole,arcRole,allArcsSet,wantSet);
				m_baseSets.add(baseSet);
				
				String key = CommonUtilities.formatString("{0}_{1}", new Object[]{linkRole,arcRole});
				IDTSResultSet arcs = baseSet.getEffectiveArcs();
				// Groups the effective arcs by their source domain object, giving the
				// concept-to-children map that getBaseSetByConcept reads.
				HashMap childrenOfConcept = Xbrl21DomainHelper.getDTSRelationshipInfoByFromDO(
					this, arcs, null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key, false, true
				); 
				m_baseSetArcLookup.put(key, childrenOfConcept);
			}

			// Called after each link role with the growing shared map, so after the last role it
			// holds the ignorable arcs of all roles.
			setIgnoreArcs(ignoreArcs);
					
		}
		}
		finally
		{
			// Clears the guard even on an exception; the lines after it then do not run, so the
			// pending flag stays true and the next call rebuilds again.
			m_insideRefreshProhibitedAndOverriddenArcs = false;
		}
		m_ignoreArcRefreshRequired = false;
		totalRefreshArcCount++;
		TimeSpan elapsed = CommonUtilities.diffDates(new Date(), start);
		totalRefreshArcCost += (double)elapsed.totalMilliseconds;
	}
	
	/**
	 * Returns the effective child arcs of a concept in one base set, refreshing first if no lookup
	 * exists or a rebuild is pending; it returns null for a null concept, an unknown role pair or
	 * a concept with no children.
	 */
	public Iterator getBaseSetByConcept(IXbrlDomain concept, String elRoleUri, String arcRoleUri) throws CoreException
	{
		Iterator ret = null;
		if (concept == null) return null;
		
		if (
				m_baseSetArcLookup == null ||
				m_baseSetArcLookup.size() == 0 ||
				m_ignoreArcRefreshRequired
			)
		{
			refreshProhibitedAndOverriddenArcs();
		}
		// Key is built exactly as in the refresh, so a null role becomes the text "null" and
		// matches nothing the refresh stored.
		String key = CommonUtilities.formatString("{0}_{1}", new Object[]{elRoleUri,arcRoleUri});
		HashMap arcsByConcept = (HashMap) m_baseSetArcLookup.get(key);
		if (arcsByConcept != null)
		{
			IDTSResultSet children = (IDTSResultSet) arcsByConcept.get(concept);
			if (children != null)
				ret = children.getEnumerator();
		}
		return ret;
	}

	/**
	 * Method refreshCache.
	 * 
	 * @throws CoreException
	 */
	public void refreshCache() throws CoreException
	{
		// Re-queries the nodes and snapshots them; both lazy caches are then marked stale because
		// the node set may have changed.
		m_dtsNodes = DTSDiscoverer.findAllDtsNodes(this);
		m_dtsNodesArray = m_dtsNodes.toArray();
		m_ignoreArcRefreshRequired = true;
		m_dirtyVoDoMapping = true;
	}

	/**
	 * Method getLastReadDTSNode.
	 * 
	 * @return IDTSNode
	 */
	public IDTSNode getLastReadDTSNode()
	{
		return m_lastReadDTSNode;
	}

	/**
	 * Method setLastReadDTSNode.
	 * 
	 * @param dtsNode
	 *            IDTSNode
	 */
	public void setLastReadDTSNode(IDTSNode dtsNode)
	{
		m_lastReadDTSNode = dtsNode;
	}

	/**
	 * Method createEntryNode.
	 * 
	 * @param lh
	 *            ILocationHandle
	 * @return IDTSNode
	 */
	public IDTSNode createEntryNode(ILocationHandle lh) throws CoreException
	{
		// Keeps only the text after the last backslash; with no backslash lastIndexOf gives -1, so
		// the whole URI is kept.
		String entryNodeUriForDebugging = lh.getPhysicalUri();
		entryNodeUriForDebugging = 
			entryNodeUriForDebugging.substring(entryNodeUriForDebugging.lastIndexOf("\\")+1);

		// //////////////////////////////////////
		// First Pass: Discover and Resolve DTS
		// Phase (a): Discover all DTS Nodes
		detectionRound = detectionRound_Discovery;
		try
		{
			// Discovery goes on while the loop polls every 100 ms, handing the entry node to the
			// detector on each poll.
			m_entryNode = DTSDiscoverer.discover(this, null, lh);

			IDeadLockDetector deadLockDetector = new DiscoveringDeadLockDetector(this);
			while (m_entryNode.isDiscovered() == false)
			{
				Thread.sleep(100);
				deadLockDetector.detect(m_entryNode);
			}

			// Snapshot needed before isInitiallyLoaded, which reads m_dtsNodesArray.
			refreshCache();
			// Nodes come back reverse-topologically sorted, and deferred work runs on schemas
			// first, then linkbases, then instances.
			IDTSResultSet allNodes = DTSDiscoverer.findReverseTopologicallySortedDtsNodes(this);
			IDTSResultSet schemaNodes = allNodes.filterUri("domain://caldatro.com/Xbrl/DTSGraph#SchemaDtsNode");
			IDTSResultSet linkbaseNodes = allNodes.filterUri("domain://caldatro.com/Xbrl/DTSGraph#LinkbaseDtsNode");
			IDTSResultSet instanceNodes = allNodes.filterUri("domain://caldatro.com/Xbrl/DTSGraph#InstanceDtsNode");

			detectionRound = detectionRound_InitialLoad;
			processDeferredInitialLoadPatterns(schemaNodes);
			processDeferredInitialLoadPatterns(linkbaseNodes);
			processDeferredInitialLoadPatterns(instanceNodes);

			// Waits until every node outside the discovery stages has finished its initial load.
			deadLockDetector = new InitialLoadingDeadLockDetector(this);
			while (isInitiallyLoaded() == false)
			{
				Thread.sleep(100);
				deadLockDetector.detect(m_entryNode);
			}

			// /////////////
			// Pass 2
			refreshCache();
			// Second snapshot so the final-load check covers the nodes present after the initial
			// load.
			detectionRound = detectionRound_FinalLoad;
			processDeferredFinalLoadPatterns(schemaNodes);
			processDeferredFinalLoadPatterns(linkbaseNodes);
			processDeferredFinalLoadPatterns(instanceNodes);

			deadLockDetector = new FinalLoadingDeadLockDetector(this);
			while (isFullyLoaded() == false)
			{
				Thread.sleep(100);
				deadLockDetector.detect(m_entryNode);
			}
			// Loading may have added arcs, so base sets are rebuilt on their next use.
			m_ignoreArcRefreshRequired = true;
		}
		catch (Exception e)
		{
			// Failures are not rethrown: they are recorded in the location handle's memo registry,
			// and the caller gets whatever entry node was set, possibly null or partly loaded.
			if (e instanceof CoreException)
			{
				Object[] particles = 
					((CoreException)e).getParticles();
				
				FlyweightErrorMemo ex = 
					new FlyweightErrorMemo(((CoreException)e).getMemoURI(), particles);
				lh.getMemoRegistry().add(ex, this);
			}
			else
			{
				// Any other exception, including an interrupted sleep, is wrapped in a
				// system-exception memo whose one particle is the physical URI.
				Object[] particles = new Object[1];
				particles[0] = lh.getPhysicalUri();
				
				CoreException ex = 
					new CoreException(
							"memo://caldatro.com/Xbrl#SystemException",
							particles);
				ex.setInnerException(e);
				lh.getMemoRegistry().add(ex, this);
			}
		}

		return m_entryNode;
	}

	/**
	 * Method isInitiallyLoaded.
	 * 
	 * @return boolean
	 */
	public boolean isInitiallyLoaded()
	{
		// Nodes still discovering, already discovered or not discoverable are skipped; any other
		// node not yet initially loaded makes the answer false.
		if (getEntryNode().isDiscovered() == false) return false;
		boolean isInitiallyLoaded = true;
		IDTSNode dtsNode = null;
		int cnt = m_dtsNodesArray.length;
		for (int i = 0; i < cnt;i++)
		{
			dtsNode = (IDTSNode)m_dtsNodesArray[i];
			if (dtsNode.isInitiallyLoaded() == false)
			{
				DiscoveryStage stage = dtsNode.getLocationHandle().getDiscoveryStage();
				if (stage == DiscoveryStage.DiscoveringNode
					|| stage == DiscoveryStage.DiscoveredNode
					|| stage == DiscoveryStage.NotDiscoverableNode)
						continue;
				isInitiallyLoaded = false;
				break;
			}
		}
		return isInitiallyLoaded;
	}

	/**
	 * Method isFullyLoaded.
	 * 
	 * @return boolean
	 */
	public boolean isFullyLoaded()
	{
		// Only a node in the FinalLoadingNode stage can make this false; nodes in other stages are
		// treated as done.
		if (getEntryNode().isDiscovered() == false) return false;
		boolean isFullyLoaded = true;
		IDTSNode dtsNode = null;
		int cnt = m_dtsNodesArray.length;
		for (int i = 0; i < cnt;i++)
		{
			dtsNode = (IDTSNode)m_dtsNodesArray[i];
			if (dtsNode.isFullyLoaded() == false)
			{
				DiscoveryStage stage = dtsNode.getLocationHandle().getDiscoveryStage();
				if (stage == DiscoveryStage.FinalLoadingNode)
				{
					isFullyLoaded = false;
					break;
				}
			}
		}
		return isFullyLoaded;
	}

	/**
	 * Runs deferred initial-load work on each node that needs it, holding the node's lock; when
	 * the lock is held elsewhere it waits for that holder to finish the initial load, checking for
	 * deadlock while it waits.
	 */
	private void processDeferredInitialLoadPatterns(IDTSResultSet nodeSet) throws Exception
	{
		Iterator nodeEnumerator = nodeSet.getEnumerator();
		while (nodeEnumerator.hasNext())
		{
			boolean requiresRefresh = false;
			IDTSNode dtsNode = (IDTSNode) nodeEnumerator.next();
			try
			{
				if (dtsNode.isInitiallyLoaded() == false)
				{
					// Unlocked in finally so a failure in the deferred work does not leave the
					// node locked.
					dtsNode.lock(this);
					try
					{
						if (dtsNode.getLocationHandle().requiresMultiRound())
						{
							((DTSNode) dtsNode).processDeferredInitialLoadPatterns(this);
							requiresRefresh = true;
						}
					}
					finally
					{
						dtsNode.unlock(this);
					}
				}
			}
			catch (UnableToObtainDtsNodeLockException e)
			{
				IDeadLockDetector deadLockDetector = new InitialLoadingDeadLockDetector(this);
				while (dtsNode.isInitiallyLoaded() == false)
				{
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException e1)
					{
						e1.printStackTrace();
					}
					deadLockDetector.detect(dtsNode);
				}
				// Even when another holder did the work, a multi-round node may have changed arcs,
				// so a refresh is still requested.
				if (dtsNode.getLocationHandle().requiresMultiRound())
					requiresRefresh	= true;
			}
			// Marks base sets stale whenever a multi-round node was processed in this pass.
			if (requiresRefresh)
				m_ignoreArcRefreshRequired = true;
		}
	}

	/**
	 * Same lock-process-unlock steps as the initial pass, for final-load patterns.
	 */
	private void processDeferredFinalLoadPatterns(IDTSResultSet nodeSet) throws CoreException
	{
		Iterator nodeEnumerator = nodeSet.getEnumerator();
		while (nodeEnumerator.hasNext())
		{
			boolean requiresRefresh = false;
			IDTSNode dtsNode = (IDTSNode) nodeEnumerator.next();
			try
			{
				if (dtsNode.isFullyLoaded() == false)
				{
					dtsNode.lock(this);
					try
					{
						if (dtsNode.getLocationHandle().requiresMultiRound())
						{
							((DTSNode) dtsNode).processDeferredFinalLoadPatterns(this);
							requiresRefresh = true;
						}
					}
					finally
					{
						dtsNode.unlock(this);
					}
				}
			}
			catch (UnableToObtainDtsNodeLockException e)
			{
				// Another holder has the node, so wait while it is in the FinalLoadingNode stage,
				// the only stage that holds up isFullyLoaded: a node with no deferred final-load
				// patterns is never fully loaded.
				IDeadLockDetector deadLockDetector = new FinalLoadingDeadLockDetector(this);
				while (dtsNode.getLocationHandle().getDiscoveryStage() == DiscoveryStage.FinalLoadingNode)
				{
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException e1)
					{
						e1.printStackTrace();
					}
					deadLockDetector.detect(dtsNode);
				}
				if (dtsNode.getLocationHandle().requiresMultiRound())
					requiresRefresh = true;
			}
			if (requiresRefresh)
				m_ignoreArcRefreshRequired = true;
		}
	}

	/**
	 * Each base set is closed before the list is emptied.
	 */
	private void clearBaseSets()
	{
		Iterator sets = m_baseSets.iterator();
		BaseSet baseset = null;
		while (sets.hasNext())
		{
			baseset = (BaseSet) sets.next();
			baseset.close();
			baseset = null;
		}
		m_baseSets.clear();
	}

	// ///////////////////////////////////////////////////////////////
	//
	// Public Interface Functions
	//
	// ///////////////////////////////////////////////////////////////

	/**
	 * (Interface Implementation) Returns the entry node for the DTS.
	 * 
	 * @see IDTS.getEntryNode()
	 */
	public IDTSNode getEntryNode()
	{
		return m_entryNode;
	}

	/**
	 * (Interface Implementation) Saves all DTS Nodes to their original physical
	 * locations.
	 * 
	 * @see IDTS.save()
	 */
	public void save() throws CoreException
	{
		// Writes every node reachable from the entry node back through its own location handle.
		IDTSNode entryNode = getEntryNode();

		// Write all DTS Nodes
		IDTSResultSet drs = DTSDiscoverer.findAllDtsNodes(entryNode);
		IDTSNode referenceNode = null;
		Iterator drsEnum = drs.getEnumerator();
		
		while (drsEnum.hasNext())
		{
			referenceNode = (IDTSNode)drsEnum.next();
			ILocationHandle lh = referenceNode.getLocationHandle();
			referenceNode.write(lh);
		}
	}

	/**
	 * Returns a DTSResultSet containing all Schemas immediately referenced
	 * by the entry node, or else by the nodes the entry node references.
	 * 
	 * @return IDTSResultSet
	 */
	public IDTSResultSet getImmediatelyReferencedSchemas() throws CoreException
	{
		
		// Schemas reached from the DTS over the entry relationship.
		IDTSResultSet schemas = 
			DTSDiscoverer.getInstance().find(this,c_relatedSchemaPath);

		if (schemas.getCount() == 0)
		{
			// No schema directly under the entry point: look one DTS edge further
			schemas = 
				DTSDiscoverer.getInstance().find(this,c_relatedInstanceSchemaPath);
		}
		return schemas;

	}

	/**
	 * Returns a DTSResultSet containing all Schemas referenced by the
	 * DTS.
	 * 
	 * @return IDTSResultSet
	 */
	public IDTSResultSet getSchemas() throws CoreException
	{
		// Queries the current node set each call rather than the snapshot.
		return getAllDtsNodes().filterUri("domain://caldatro.com/Xbrl/DTSGraph#SchemaDtsNode");
	}

	/**
	 * (Interface Implementation) Returns a DTSResultSet containing all
	 * Linkbases referenced by the DTS.
	 * 
	 * @see IDTS.getLinkbases()
	 */
	public IDTSResultSet getLinkbases() throws CoreException
	{
		return getAllDtsNodes().filterUri("domain://caldatro.com/Xbrl/DTSGraph#LinkbaseDtsNode");
	}

	/**
	 * (Interface Implementation) Returns all DTSNode objects contained with the
	 * target DTS.
	 * 
	 * @see IDTS.getAllDtsNodes()
	 */
	public IDTSResultSet getAllDtsNodes() throws CoreException
	{
		return DTSDiscoverer.findAllDtsNodes(this);
	}

	/**
	 * (Interface Implementation) Schema Validates all DTS Nodes.
	 * 
	 * @see IDTS.schemaValidate()
	 */
	public Object schemaValidate()
	{
		try
		{
			throw new NotYetImplementedException();
		}
		catch (NotYetImplementedException nyie)
		{
			nyie.printStackTrace();
			return null;
		}
	}

	/**
	 * (Interface Implementation) Unloads all DTS Node objects from memory.
	 * 
	 * @see IDTS.close()
	 */
	public void close() throws CoreException
	{
		// The guard is set before any release, so calls that reach close again from
		// DTSDiscoverer.close or super.close return at once.
		if (m_closing) return;
		m_closing = true;

		if (m_facts != null)
		{
			m_facts = null;
		}
		// The discoverer is closed before the local references are dropped.
		DTSDiscoverer.close(this);

		m_dtsNodes = null;
		m_entryNode = null;
		m_primaryLH = null;
		// Base sets are closed before the list is nulled; later calls that need m_baseSets,
		// m_baseSetArcLookup or the node array find null.
		clearBaseSets();
		m_baseSets = null;
		m_rootSchemas = null;
		m_dtsNodesArray = null;
		m_lastReadDTSNode = null;
		m_baseSetArcLookup = null;

		m_voDoDictionary.clear();
		m_fullnameDoDictionary.clear();
		m_xmlIdDoDictionary.clear();
		
		if (m_facts != null) m_facts.clear();
		if (m_grammarForTargetNamespace != null)
			m_grammarForTargetNamespace.clear();
		
		super.close();
	}

	public boolean isIgnorableArc(IIndexable testArc) throws CoreException
	{
		// Refreshes first so the inherited check sees the current ignorable arcs.
		refreshProhibitedAndOverriddenArcs();
		return super.isIgnorableArc(testArc);
	}

	public IIndexable findSingle(Object query) throws CoreException
	{
		return super.findSingle(query);
	}

	public IIndexable findSingle(IIndexable startObject, Object query) throws CoreException
	{
		return super.findSingle(startObject, query);
	}

	/**
	 * Method getIndexSet.
	 * 
	 * @return String[]
	 */
	public String[] getIndexSet()
	{
		return s_indexSet;
	}

	public String toXml()
	{
		return "<DTS />";
	}

	/**
	 * (Interface Implementation) Returns the physical location handle used to
	 * create the DTS originally.
	 * 
	 * @see IDTS.getPrimaryLocationHandle()
	 * @return ILocationHandle
	 */
	public ILocationHandle getPrimaryLocationHandle()
	{
		// A stored primary handle takes precedence; otherwise the entry node's handle is used, or
		// null before discovery.
		if (m_primaryLH != null) return m_primaryLH;
		if (getEntryNode() == null) return null;
		return getEntryNode().getLocationHandle();
	}

	/**
	 * ToString handler: returns the DTS with full disclosure of the entry
	 * point, if needing to debug.
	 * 
	 * @return String
	 */
	public String toString()
	{
		// Slot 0 of the index set, then the entry node's physical URI in brackets; any failure,
		// such as no entry node yet, gives the fallback text instead.
		String ret = getIndexSet()[0];
		try
		{
			ret += " [" + getEntryNode().getLocationHandle().getPhysicalUri() + "]";
		}
		catch (Exception ex)
		{
			ret += " [Unable to determine Physical Uri]";
		}
		return ret;
	}

	/**
	 * Gathers each node's result for the index; with exactly one result it is returned unwrapped,
	 * otherwise the list, and null when there is no snapshot or no nodes.
	 */
	public Object getObjectsByIndex(String indexName, boolean respectIgnorableDtsNodes)
	{
		ArrayList retSet = null;

		if (m_dtsNodesArray == null) return null;
		int dtsNodeCount = m_dtsNodesArray.length; // contained by DTS
		if (dtsNodeCount > 0)
		{
			retSet = new ArrayList(dtsNodeCount);
			DTSNode dtsNode = null;
			Object mergeSet = null;
			int cnt = m_dtsNodes.getCount();
			// Loop bound comes from the node set while elements come from its array; refreshCache
			// builds both from the same set.
			for (int i = 0; i < cnt; i++)
			{
				dtsNode = (DTSNode)m_dtsNodesArray[i];
				mergeSet = dtsNode.getObjectsByIndex(indexName, respectIgnorableDtsNodes);
				if (mergeSet != null) retSet.add(mergeSet);
			}
		}
		if (retSet != null && retSet.size() == 1) return retSet.get(0);
		return retSet;
	}

	/**
	 * Appends each node's matches to the caller's list, then returns its only element if it holds
	 * one, otherwise the list.
	 */
	public Object getObjectsByIndex(String indexName, ArrayList addList, boolean respectIgnorableDtsNodes)
	{
		if (m_dtsNodesArray == null) return addList;
		DTSNode dtsNode = null;
		int cnt = m_dtsNodesArray.length;
		for (int i = 0; i < cnt; i++)
		{
			dtsNode = (DTSNode)m_dtsNodesArray[i];
			dtsNode.getObjectsByIndex(indexName, addList, respectIgnorableDtsNodes);
		}
		if (addList.size() == 1) return addList.get(0);
		return addList;
	}

	/**
	 * Combines per-node indexes; the first non-null one is returned as is when alone, otherwise
	 * all are merged in node order into one new index, so for nodes yielding A, null, B the result
	 * holds A then B.
	 */
	public ObjectIndex getObjectIndexByIndex(String indexableKey,boolean respectIgnorableDtsNodes)
		throws CoreException
	{
		ObjectIndex retOI = null;
		ObjectIndex newOI = null;
		int cnt = m_dtsNodesArray.length;
		for (int i = 0; i < cnt; i++)
		{
			DTSNode dtsNode = (DTSNode)m_dtsNodesArray[i];
			ObjectIndex nextOI = dtsNode.getObjectIndexByIndex(indexableKey, respectIgnorableDtsNodes);
			if (nextOI != null)
			{
				if (retOI == null)
					retOI = nextOI;
				else
				{
					// Merge into a fresh index so the nodes' own indexes stay untouched
					if (newOI == null)
					{
						newOI = new ObjectIndex();
						newOI.mergeOI(retOI);
						retOI = newOI;
					}
					newOI.mergeOI(nextOI);
				}
			}
		}
		return retOI;
	}

	/**
	 * Asks every node to drop the entry; nodes without it are still called.
	 */
	public void removeObjectIndexByIndex(String index, IIndexable indexable) throws CoreException
	{
		int cnt = m_dtsNodesArray.length;
		for (int i = 0; i < cnt; i++)
		{
			DTSNode dtsNode = (DTSNode)m_dtsNodesArray[i];
			dtsNode.removeObjectIndexByIndex(index, indexable);
		}
	}

	/**
	 * Linear search that returns the first node containing the object, or null.
	 */
	public IDTSNode getDtsNode(IXbrlDomain domainObject)
	{
		int cnt = m_dtsNodesArray.length;
		for (int i = 0; i < cnt; i++)
		{
			DTSNode dtsNode = (DTSNode)m_dtsNodesArray[i];
			if (dtsNode.containsDomainObject(domainObject)) return dtsNode;
		}
		return null;
	}

	/**
	 * Removes the object from the DTS node that contains it.
	 * 
	 * @param indexable
	 *            IIndexable
	 */
	public void remove(IIndexable indexable) throws CoreException
	{
		// A null is ignored, as is an object no node contains; a non-domain object fails the cast.
		IXbrlDomain domainObject = (IXbrlDomain) indexable;
		if (domainObject != null)
		{
			IDTSNode dtsNode = getDtsNode(domainObject);
			if (dtsNode != null)
				dtsNode.remove(indexable);
		}
	}

	/**
	 * @see IDTS.isBiDirectionallyConnected(IDTSNode,IDTSNode)
	 */
	public boolean isBiDirectionallyConnected(IDTSNode dtsNode1, IDTSNode dtsNode2) throws CoreException
	{
		// True only when each node is an extension of the other.
		if (DTSDiscoverer.isExtension(dtsNode1, dtsNode2) && DTSDiscoverer.isExtension(dtsNode2, dtsNode1))
			return true;

		return false;
	}

	/**
	 * @see IDTS.isDirectionallyConnected(IDTSNode,IDTSNode)
	 */
	public boolean isDirectionallyConnected(IDTSNode dtsNode1, IDTSNode dtsNode2) throws CoreException
	{
		return DTSDiscoverer.isExtension(dtsNode1, dtsNode2);
	}

	/**
	 * Method getRootSchemas.
	 * 
	 * @return IDTSResultSet
	 * @throws CoreException
	 */
	public IDTSResultSet getRootSchemas() throws CoreException
	{
		return getRootSchemas(false);
	}

	/**
	 * Without force, or with an empty cache, the cached roots are returned if present; force with
	 * a non-empty cache asks the resolver for more schemas and unions their roots into the cache,
	 * and a null is returned when there is no primary handle or no roots.
	 */
	public IDTSResultSet getRootSchemas(boolean force) throws CoreException
	{
		boolean findAdditionalRootSchemas = false;
		if (force && m_rootSchemas != null && m_rootSchemas.getCount() > 0)
			findAdditionalRootSchemas = true;
		if (m_rootSchemas != null && !findAdditionalRootSchemas)
			return m_rootSchemas;
		

		if (getPrimaryLocationHandle() == null) return null;
		IDTSResultSet schemaSet = getSchemas();
		if (schemaSet == null) return null;
		
		if (findAdditionalRootSchemas)
		{
			// The resolver receives the current schemas and roots, and only the roots of what it
			// returns are added.
			schemaSet = m_grammarResolver.findAdditionalRootSchemas(schemaSet,m_rootSchemas);
			
			IIndexable[] schemaList = schemaSet.toArray();
			
			ArrayList rootList = getRootList(schemaList);
			if (rootList != null)
			m_rootSchemas = 
				m_rootSchemas.union(new DTSResultSet(rootList));
		}
		else
		{
			IIndexable[] schemaList = schemaSet.toArray();

			ArrayList rootList = getRootList(schemaList);
			if (rootList == null)
				return null;
			else
				m_rootSchemas = new DTSResultSet(rootList);
		}
		return m_rootSchemas;
	}

	/**
	 * Every schema starts as a root; for each pair, a schema whose entry in the DtsEdge map lists
	 * the other is no longer a root, so with [A, B] where A's entry lists B only B stays a root;
	 * it returns null when none remain.
	 */
	protected ArrayList getRootList(IIndexable[] schemaList) throws CoreException
	{
		if (schemaList == null) return null;

		Boolean[] isRootSchema = new Boolean[schemaList.length];
		int sidx1 = 0;
		for (sidx1 = 0; sidx1 < isRootSchema.length; sidx1++)
			isRootSchema[sidx1] = Boolean.TRUE;

		// Map of DtsEdge relationships between schema nodes, looked up below by schema object.
		HashMap referencedDictionary = 
			Xbrl21DomainHelper.getRelationshipInfoByToDO(
					DTSDiscoverer.getInstance(),
					"relationship://caldatro.com/Xbrl/DTSGraph#DtsEdge",
					"domain://caldatro.com/Xbrl/DTSGraph#SchemaDtsNode",
					"domain://caldatro.com/Xbrl/DTSGraph#SchemaDtsNode",
					Xbrl21DomainHelper.c_IXbrlDomain_Key);

		for (sidx1 = 0; sidx1 < schemaList.length; sidx1++)
		{
			IIndexable schema1 = schemaList[sidx1];
			int sidx2 = sidx1 + 1;
			for (; sidx2 < schemaList.length; sidx2++)
			{
				IIndexable schema2 = schemaList[sidx2];
				// A later schema missing from the node snapshot loses root status; the first
				// schema is never checked this way because the inner loop starts after it.
				if (m_dtsNodes.contains(schema2) == false)
					isRootSchema[sidx2] = Boolean.FALSE;
				else
				{
					ArrayList referencedBySchema1 = (ArrayList) 
						referencedDictionary.get(schema1);
					if (
							referencedBySchema1 != null && 
							referencedBySchema1.contains(schema2)
						)
					{
						isRootSchema[sidx1] = Boolean.FALSE;
					}
					ArrayList referencedBySchema2 = (ArrayList) 
						referencedDictionary.get(schema2);
					if (
							referencedBySchema2 != null && 
							referencedBySchema2.contains(schema1)
						)
					{
						isRootSchema[sidx2] = Boolean.FALSE;
					}
				}
			}
		}

		ArrayList rootList = null;
		for (sidx1 = 0; sidx1 < isRootSchema.length; sidx1++)
			if (isRootSchema[sidx1])
			{
				if (rootList == null) rootList = new ArrayList();
				rootList.add(schemaList[sidx1]);
			}
		return rootList;
	}

	/**
	 * Method isRootSchema.
	 * 
	 * @param dtsNode
	 *            IDTSNode
	 * @return boolean
	 * @throws CoreException
	 */
	public boolean isRootSchema(IDTSNode dtsNode) throws CoreException
	{
		// Compares by identity against the cached or newly computed roots.
		IDTSResultSet rootSchemas = getRootSchemas();
		if (rootSchemas == null) return false;
		Iterator rootSchemasEnum = rootSchemas.getEnumerator();
		while (rootSchemasEnum.hasNext())
		{
			if (rootSchemasEnum.next() == dtsNode) return true;
		}
		return false;
	}

	/**
	 * DefinedBySubstitutionGroup relationships grouped by source object.
	 */
	public HashMap getSubstitutionGroupTable() throws CoreException
	{
		return Xbrl21DomainHelper.getRelationshipInfoByFromDO(
				this,
				"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#DefinedBySubstitutionGroup", 
				null,
				null,Xbrl21DomainHelper.c_IXbrlDomain_Key);
	}

	/**
	 * Method getBaseSets.
	 * 
	 * @return Iterator
	 */
	public Iterator getBaseSets() throws CoreException
	{
		// A refresh runs only when this configuration feature is on; otherwise whatever base sets
		// were last built are returned.
		boolean refreshProhibitedArcs = 
			Configuration.getInstance().getFeature("http://caldatro.com/Xbrl/DTS#refreshProhibitedArcs");
		if (refreshProhibitedArcs)
			refreshProhibitedAndOverriddenArcs();

		return ResetableIterator.getIterator(m_baseSets);
	}

	/**
	 * A null link role means the standard link role; the first base set matching both roles is
	 * returned, or null.
	 */
	public IBaseSet getBaseSet(String arcRoleUri,String extendedLinkRoleUri) throws CoreException
	{
		Iterator allBaseSets = getBaseSets();
		if (extendedLinkRoleUri == null) extendedLinkRoleUri = "http://www.xbrl.org/2003/role/link";
		Utility.resetIterator(allBaseSets);
		while (allBaseSets.hasNext())
		{
			IBaseSet baseSet = (IBaseSet) allBaseSets.next();
			if (baseSet.getExtendedLinkRoleUri().equals(extendedLinkRoleUri) && baseSet.getArcroleUri().equals(arcRoleUri)) return baseSet;
		}
		return null;
	}

	/**
	 * With a null link role the arcs of all base sets with the arc role are unioned; otherwise the
	 * first full match returns its arcs at once, or null if it has none, and no match gives an
	 * empty enumerator.
	 */
	public Iterator getBaseSets(
		String arcRoleUri,
		String extendedLinkRoleUri) throws CoreException
	{
		DTSResultSet drs = new DTSResultSet();
		Iterator allBaseSets = getBaseSets();
		while (allBaseSets.hasNext())
		{
			IBaseSet baseSet = (IBaseSet) allBaseSets.next();
			if (extendedLinkRoleUri == null)
			{
				if (baseSet.getArcroleUri().equals(arcRoleUri))
					drs = (DTSResultSet)drs.union(baseSet.getArcs());
			}
			else if (baseSet.getExtendedLinkRoleUri().equals(extendedLinkRoleUri) && baseSet.getArcroleUri().equals(arcRoleUri))
			{
				IDTSResultSet arcSet = baseSet.getArcs();
				Iterator arcs = null;
				if (arcSet != null)
					arcs = arcSet.getEnumerator();
				return arcs;
			}
		}
		return drs.getEnumerator();
	}

	public Object getUserData()
	{
		return m_userData;
	}

	public void setUserData(Object data)
	{
		m_userData = data;
	}

	/**
	 * Union of each base set's unfiltered arcs for the arc role.
	 */
	public IDTSResultSet getAllArcs(String arcRoleURI) throws CoreException
	{
		DTSResultSet drs = new DTSResultSet();

		Iterator basesets = getBaseSets();
		Utility.resetIterator(basesets);
		while (basesets.hasNext())
		{
			IBaseSet baseset =(IBaseSet)basesets.next();
			drs = (DTSResultSet)drs.union(baseset.getAllArcs(new String[]{arcRoleURI}));
		}
		return drs;
	}

	/**
	 * Union of each base set's effective arcs for the arc role.
	 */
	public IDTSResultSet getEffectiveArcs(String arcRoleURI) throws CoreException
	{
		DTSResultSet drs = new DTSResultSet();
		Iterator basesets = getBaseSets();
		Utility.resetIterator(basesets);
		while (basesets.hasNext())
		{
			IBaseSet baseset =(IBaseSet)basesets.next();
			drs = (DTSResultSet)drs.union(baseset.getEffectiveArcs(arcRoleURI));
		}
		return drs;
	}
	
	public void mapVOToDO(Object curDO)
	{
		// Only valued domain objects have a value object to map.
		if (!(curDO instanceof AbstractValuedXbrlDomain)) return;
		AbstractValuedXbrlDomain avxd = (AbstractValuedXbrlDomain)curDO;

		Object curVO = avxd.getValueObject();
		mapVOToDO(curVO, curDO);
	}

	public void mapVOToDO(Object valueObject, Object domainObject)
	{
		// A null value object is not mapped, but the name and id mappings below still run.
		if (valueObject != null)
			m_voDoDictionary.put(valueObject,domainObject);

		// Only schema domain objects are also indexed by full name and XML id.
		if (!(domainObject instanceof AbstractValuedXbrlSchemaDomain)) return;
		AbstractValuedXbrlSchemaDomain avxsd = (AbstractValuedXbrlSchemaDomain)domainObject;
		String fullname = avxsd.getFullName();
		if (fullname != null)
			m_fullnameDoDictionary.put(
					fullname,domainObject);

		String xmlID = avxsd.getXmlId();
		if (xmlID != null)
			m_xmlIdDoDictionary.put(xmlID,domainObject);
	}
	
	private void refreshVoDoMapping() throws CoreException
	{
		// Runs only while dirty, which refreshCache and lookup misses set.
		if (!m_dirtyVoDoMapping) return;

		// Rebuild all lookup dictionaries from every object in the DTS
		s_everyObjectPath.setRespectIgnorableDtsNodes(false);
		IDTSResultSet schemaObjects = find(s_everyObjectPath);
		Iterator soEnumerator = schemaObjects.getEnumerator();
		m_voDoDictionary.clear();
		m_fullnameDoDictionary.clear();
		m_xmlIdDoDictionary.clear();
		
		int cnt = schemaObjects.getCount();
		// Takes as many items as getCount reports from the enumerator.
		for (int i = 0; i < cnt;i++)
		{
			IIndexable curDO = (IIndexable)soEnumerator.next();
			if (!(curDO instanceof AbstractValuedXbrlDomain)) continue;
			AbstractValuedXbrlDomain avxd = (AbstractValuedXbrlDomain)curDO;

			Object curVO = avxd.getValueObject();
			mapVOToDO(curVO, curDO);
		}
		m_dirtyVoDoMapping = false;
	}
	
	public IXbrlDomain getDomainObject(Object valueObject) throws CoreException
	{
		refreshVoDoMapping();
		return (IXbrlDomain) m_voDoDictionary.get(valueObject);
	}
	
	public IXbrlDomain getSchemaDomainObjectByFullname(String fullname) throws CoreException
	{
		// A name without the leading "&" gets one, so "x" and "&x" look up the same entry.
		if (fullname.charAt(0) != '&')
			fullname = s_amp + fullname;
		// A miss marks the dictionaries dirty, so each lookup of an absent name triggers a full
		// rebuild.
		if (!m_fullnameDoDictionary.containsKey(fullname))
			m_dirtyVoDoMapping = true;
		refreshVoDoMapping();
		return (IXbrlDomain)m_fullnameDoDictionary.get(fullname);
	}
	
	/**
	 * Same miss-driven rebuild as the full-name lookup, with no prefix added.
	 */
	public IXbrlDomain getSchemaDomainObjectByID(String xmlID) throws CoreException
	{
		if (!m_xmlIdDoDictionary.containsKey(xmlID))
			m_dirtyVoDoMapping = true;
		refreshVoDoMapping();
		return (IXbrlDomain)m_xmlIdDoDictionary.get(xmlID);
	}
	
	public HashMap getFactsByContextUnitAndConcept()
	{
		return m_facts;
	}

	public void setFactsByContextUnitAndConcept(HashMap facts)
	{
		m_facts = facts;
	}
	
	public void reIndex(IIndexable domainObject) throws CoreException
	{
		// Lock check runs before the discoverer reindexes the object.
		checkForLock();
		DTSDiscoverer.getInstance().reIndex(domainObject);
	}

	// NOTE: We lock all objects in a DTS
	public void lock() throws CoreException
	{
		// Locks the primary node, then every node reachable from it, then the DTS itself; if a
		// reachable node cannot be locked, unlock releases all of them and the error is rethrown.
		IDTSNode dtsNode = 
			DTSDiscoverer.findSingleDtsNode(getPrimaryLocationHandle().getPhysicalUri());

		try
		{
			dtsNode.lock(this);
		}
		catch (Exception ex)
		{
			// Another holder owns the node.
			throw ex;
		}

		IDTSNode referenceNode = null;

		// Lock all DTS Nodes

		IDTSResultSet referencedNodes = DTSDiscoverer.findAllDtsNodes(dtsNode);
		
		Iterator referencedNodesEnum = referencedNodes.getEnumerator();
		while (referencedNodesEnum.hasNext())
		{
			referenceNode = (IDTSNode) referencedNodesEnum.next();
			try
			{
				referenceNode.lock(this);
			}
			catch (Exception ex)
			{
				// Another holder owns the node: release what this call locked and report it.
				unlock();
				throw ex;
			}
		}
		// Lock the DTS
		lock(this);
	}

	public void unlock() throws CoreException
	{
		// Mirrors lock, ignoring each node's unlock failure so the remaining nodes and the DTS are
		// still released.
		IDTSNode dtsNode = 
			DTSDiscoverer.findSingleDtsNode(getPrimaryLocationHandle().getPhysicalUri());

		try
		{
			dtsNode.unlock(this);
		}
		catch (Exception ex)
		{
		}

		IDTSNode referenceNode = null;

		// Unlock all DTS Nodes

		IDTSResultSet referencedNodes = DTSDiscoverer.findAllDtsNodes(dtsNode);

		Iterator referencedNodesEnum = referencedNodes.getEnumerator();
		while (referencedNodesEnum.hasNext())
		{
			referenceNode = (IDTSNode) referencedNodesEnum.next();
			try
			{
				referenceNode.unlock(this);
			}
			catch (Exception ex)
			{
			}
		}
		// Unlock the DTS
		unlock(this);

	}
	/**
	 * Method getGrammarForTargetNamespace.
	 * @return Object
	 * @throws CoreException
	 */
	public Object getGrammarForTargetNamespace(String targetNamespace) throws CoreException
	{
		// On first use each root schema generates its grammar and the map is created; with no
		// roots the map stays null, so this returns null and retries on every call.
		Object grammar = null;
		if (m_grammarForTargetNamespace == null)
		{
			// Generate grammars for the root schemas and start a fresh target namespace map
			IDTSResultSet rootSchemaSet = getRootSchemas();
			if (rootSchemaSet != null)
			{
				Iterator rootSchemas = rootSchemaSet.getEnumerator();
				while (rootSchemas.hasNext())
				{
					IDTSNode root = (IDTSNode)rootSchemas.next();
					root.generateGrammar(this);
				}
				m_grammarForTargetNamespace = new HashMap();
			}
		}

		if (m_grammarForTargetNamespace != null && targetNamespace != null)
		{
			// A null from the resolver is returned without caching, so that namespace is resolved
			// again next time.
			if (!m_grammarForTargetNamespace.containsKey(targetNamespace))
			{
				// Translate target namespace to current schema loading technology
				Object newGrammar = m_grammarResolver.findGrammarForTargetNamespace(this,targetNamespace);
				if (newGrammar == null)
					return null;

				m_grammarForTargetNamespace.put(targetNamespace,newGrammar);
			}
			grammar = m_grammarForTargetNamespace.get(targetNamespace);
		}
		return grammar;
	}

	/**
	 * Method clearGrammars.
	 */
	public void clearGrammars()
	{
		// Invalidates every node's grammar and this object's own, then nulls the map so the next
		// namespace lookup regenerates root grammars.
		int cnt = m_dtsNodesArray.length;
		for (int i = 0; i < cnt; i++)
		{
			IDTSNode node = (IDTSNode) m_dtsNodesArray[i];
			node.invalidateGrammar();
		}
		invalidateGrammar();
		if (m_grammarForTargetNamespace != null)
			m_grammarForTargetNamespace.clear();
		m_grammarForTargetNamespace = null;
	}
}
