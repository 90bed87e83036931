package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.exception.src.NotYetImplementedException;
import caldatro.xbrl.common.graph.src.CycleDetector;
import caldatro.xbrl.common.graph.src.DetectedCycle;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.src.DomainState;
import caldatro.xbrl.domain.xbrl21Domain.factory.src.DomainObjectFactory;

public class DTSDiscoverer extends DTSNode implements Serializable {

 	/**
 	 * Static fields initialize in textual order, so this singleton is built before m_dts,
 	 * m_dtsNodes and the DTSPath fields further down exist. The constructor, and anything it
 	 * calls, must not rely on them.
 	 */
 	private static DTSDiscoverer s_instance = new DTSDiscoverer();
	
	IDomainObjectFactory m_doFactory = new DomainObjectFactory(DomainState.getInstance().getTemplateDictionary(), null);
	private static IDTS m_dts = new DiscoverableTaxonomySet();
	
	
	/**
	 * Maps an absolute physical URI to the single non-DTS node loaded from it, shared across all
	 * DTSs. Guarded by its own monitor, not s_instance.
	 */
	private static HashMap m_dtsNodes = new HashMap();
	
	public final int c_NewPhysicalUri = 1;
	public final int c_ExistingPhysicalUri = 2;

	/**
	 * "/'x'" selects objects of type x; "/+'x'" follows outgoing relationships of type x from a
	 * start object.
	 */
	private static final String c_SimpleObjectQueryFormat = "/'{0}'";
	private static final String c_SimpleRelationshipQueryFormat = "/+'{0}'";
	
	public static DTSDiscoverer getInstance() {
		return s_instance;
	}
	private DTSDiscoverer() {
		super(null, null, null);
	}
	/**
	 * The new DTS is registered in the graph under the lock. Its entry node is created after the
	 * lock is released.
	 */
	public static IDTS establishEntryPoint(ILocationHandle lh) throws CoreException {
		IDTS dts = new DiscoverableTaxonomySet();
		synchronized (s_instance) {
			s_instance.add(m_dts, dts);
		}
		dts.createEntryNode(lh);
		return dts;
	}
	public static Iterator getDTSNodes() {
		synchronized (m_dtsNodes) {
			return new HashMap(m_dtsNodes).entrySet().iterator();
		}
	}

	/**
	 * The '-' step walks the entry edge backward, from the node to the DTS that uses it as its
	 * entry.
	 */
	public static IDTS getEntryPoint(IDTSNode dtsNode) throws CoreException, DtsEntryPointNotSetException {
		String entryRel = "relationship://caldatro.com/Xbrl/DTSGraph#DtsEntryRelationship";
		String dtsNodeIndex = "domain://caldatro.com/Xbrl/DTSGraph#Dts";

		String entryQuery = CommonUtilities.formatString("/-'{0}'/'{1}'", new Object[] {entryRel, dtsNodeIndex});
		IDTS entryDts = (IDTS)(s_instance.findSingle(dtsNode, entryQuery));
		if (entryDts == null) {
			// shouldn't happen.
			throw(new DtsEntryPointNotSetException());
		}
		return(entryDts);
	}

	public static IDTSNode getEntryPoint(IDTS dts) throws CoreException, DtsEntryPointNotSetException {
		String entryRel = "relationship://caldatro.com/Xbrl/DTSGraph#DtsEntryRelationship";
		String dtsNode = "domain://caldatro.com/Xbrl/DTSGraph#DtsNode";

		String entryQuery = "/+'" + entryRel + "'/'" + dtsNode + "'";
		IDTSNode entryNode = (IDTSNode)(s_instance.findSingle(dts, entryQuery));
		if (entryNode == null) {
			// shouldn't happen.
			throw(new DtsEntryPointNotSetException());
		}
		return(entryNode);
	}
	/**
	 * A DTS has at most one entry edge, and a second call throws, naming both physical URIs. This
	 * method takes no lock itself; discover calls it while holding s_instance.
	 */
	public static IDTSNode setEntryPoint(IDTS dts, IDTSNode newNode) throws CoreException {
		String entryRel = "relationship://caldatro.com/Xbrl/DTSGraph#DtsEntryRelationship";
		String dtsNode = "domain://caldatro.com/Xbrl/DTSGraph#DtsNode";
		IDTSNode oldNode;
		IRelationship entryEdge;
		String entryQuery = "/+'" + entryRel + "'/'" + dtsNode + "'";
		oldNode = (IDTSNode)(s_instance.findSingle(dts, entryQuery));
		if (oldNode != null) {
			throw(new DtsAlreadyHasEntryNodeException(oldNode.getLocationHandle().getPhysicalUri(),
													  newNode.getLocationHandle().getPhysicalUri()));
		}
		entryEdge = (s_instance.getDomainObjectFactory()).createRelationship(entryRel, null, dts, newNode);
		entryEdge.setDTSNode(s_instance);
		s_instance.add(m_dts, entryEdge);
		return(newNode);
	}
	/**
	 * Recreated lazily because shutdown sets the field to null.
	 */
	private IDomainObjectFactory getDomainObjectFactory() {
		if (m_doFactory == null) {
			m_doFactory = (new DomainObjectFactory(DomainState.getInstance().getTemplateDictionary(), null));
		}
		return(m_doFactory);
	}
	private void setDomainObjectFactory(IDomainObjectFactory doFactory) {
		m_doFactory = doFactory;
	}
	/**
	 * Returns the existing edge of this type from fromNode when its target is the same toNode
	 * object, so repeated calls never add a second edge.
	 */
	public static IRelationship addEdge(IDTSNode fromNode, String relationshipUri, IDTSNode toNode) throws CoreException {
		IRelationship edge;
		
		edge = null;
		synchronized (s_instance) {
			if ((fromNode instanceof IDTS) == false) {
				String fromPhysicalUri = fromNode.getLocationHandle().getPhysicalUri();
				findSingleDtsNode(fromPhysicalUri);
			}
			String toPhysicalUri = toNode.getLocationHandle().getPhysicalUri();
			findSingleDtsNode(toPhysicalUri);

			// see if we already have this edge.
			Iterator edges = (s_instance.find(fromNode, CommonUtilities.formatString(c_SimpleRelationshipQueryFormat, new Object[]{relationshipUri}))).getEnumerator();
			if (edges != null) {
				IRelationship foundEdge;
				while (edges.hasNext()) {
					foundEdge = (IRelationship)(edges.next());
					if (foundEdge.getTo() == toNode) {
						edge = foundEdge;
						break;
					}
				}
			}
			// if we didn't find an existing edge, create it.
			if (edge == null) {
				edge = s_instance.getDomainObjectFactory().createRelationship(relationshipUri, null, fromNode, toNode);
				edge.setDTSNode(s_instance);
				s_instance.add(m_dts, edge);
			}
		}
		return(edge);
	}
	private IDTSResultSet findReferencingNodes(IDTSNode dtsNode) throws CoreException {
		return(findRecursiveNodes(dtsNode, s_ReferencingNodesPath));
	}
	public IDTSResultSet findReferencedNodes(IDTSNode dtsNode) throws CoreException {
		return(findRecursiveNodes(dtsNode, s_ReferencedNodesPath));
	}
	/**
	 * One step only, unlike findReferencedNodes, which follows references transitively.
	 */
	public static IDTSResultSet getImmediatelyReferencedNodes(IDTSNode dtsNode) throws CoreException {
		return(getInstance().find(dtsNode, s_ReferencedNodesPath));
	}
	public static IDTSResultSet getImmediatelyReferencingNodes(IDTSNode dtsNode) throws CoreException {
		return(getInstance().find(dtsNode, s_ReferencingNodesPath));
	}
	

	
	/**
	 * Exact key lookup with no normalization. Returns null for a URI that was never registered or
	 * has since been removed.
	 */
	public static IDTSNode findSingleDtsNode(String absolutePhysicalUri) throws CoreException {
		IDTSNode node;

		synchronized (m_dtsNodes) {
			node = (IDTSNode)(m_dtsNodes.get(absolutePhysicalUri));
		}
		return(node);
	}
	
	/**
	 * The result includes the start node. It is null when a DTS has no entry edge.
	 */
	public static IDTSResultSet findAllDtsNodes(IDTSNode dtsNode) throws CoreException {
		IDTSNode testNode, entryPoint;	
		boolean keepTesting;
		DTSResultSet allNodeSet;

		// if we got a dts, get the dts's entry point.  that's the point where we'll
		// start the iteration with.
		if (dtsNode instanceof IDTS) {
			IDTS dts = (IDTS)dtsNode;
			try {
				entryPoint = getEntryPoint(dts);
			} catch (DtsEntryPointNotSetException e) {
				return(null);
			}
		} else {
			entryPoint = dtsNode;
		}
		
		keepTesting = true;
		HashMap queriedNodes = new HashMap();
		allNodeSet = new DTSResultSet();
		allNodeSet.add(entryPoint);
		IDTSResultSet returnSet = allNodeSet;
		// Each union builds a new set, so the enumerator is rebuilt and scanning restarts from the
		// top. The loop ends only when a full pass finds every node already queried. For the chain
		// A->B->C: pass 1 queries A and gives {A,B}, pass 2 queries B and gives {A,B,C}, pass 3
		// queries C, and pass 4 finds nothing new.
		while (keepTesting) {
			Iterator nodes = returnSet.getEnumerator();
			int cnt = returnSet.getCount();
			for (int i=0;i<cnt;i++) {
				keepTesting = false;
				testNode = (IDTSNode)(nodes.next());
				if (queriedNodes.containsKey(testNode) == false) {
					keepTesting = true;
					queriedNodes.put(testNode, testNode);
					IDTSResultSet referencedNodes = s_instance.find(testNode, s_ReferencedNodesPath);
					returnSet = returnSet.union(referencedNodes);
					break;
				}
			}
		}
		return(returnSet);
	}
	public static IDTSResultSet findTopologicallySortedDtsNodes(IDTS dts, String axisUri) throws CoreException {
		IDTSResultSet sortedDtsNodes = findTopologicallySortedDtsNodes(dts);
		if ((axisUri != null) && !axisUri.equals("domain://caldatro.com/Xbrl/DTSGraph#DtsNode")) {
			sortedDtsNodes = sortedDtsNodes.filterUri(axisUri);
		}
		return(sortedDtsNodes);
	}
	public static IDTSResultSet findReverseTopologicallySortedDtsNodes(IDTS dts, String axisUri) throws CoreException {
		IDTSResultSet sortedDtsNodes = findReverseTopologicallySortedDtsNodes(dts);
		if ((axisUri != null) && !axisUri.equals("domain://caldatro.com/Xbrl/DTSGraph#DtsNode")) {
			sortedDtsNodes = sortedDtsNodes.filterUri(axisUri);
		}
		return(sortedDtsNodes);
	}
	/**
	 * topologically sort DTS nodes.  in a large DTS, the reverse sort is nicer because the things
	 * that you care most about show up at the top.
	 */
	public static IDTSResultSet findTopologicallySortedDtsNodes(IDTS dts) throws CoreException {
		IDTSResultSet nodes = findReverseTopologicallySortedDtsNodes(dts);
		return(nodes.reverse());
	}
	/**
	 * topologically sort DTS nodes.  this finds the reverse sort order, but does it heuristically.
	 */
	public static IDTSResultSet findReverseTopologicallySortedDtsNodes(IDTS dts) throws CoreException {
		long threadID = Thread.currentThread().hashCode();
		IDTSNode entryPoint;	
		IRelationship edge, removeEdge;
		
		entryPoint = dts.getEntryNode();

		ArrayList unsortedDtsEdges = new ArrayList();
		{
			Iterator allEdgesEnumerator = (s_instance.find(s_edgesPath)).getEnumerator();
			HashMap edgeDictionary = new HashMap();

			// we cull out some of the edges here.  first, we ignore reflexive edges.  second,
			// we ignore all repeat edges (A->B and B->A) once we find the first edge between
			// these nodes.  otherwise, we'll tend to find weird cycles when we run our
			// cycle detection code below.
			while (allEdgesEnumerator.hasNext()) {
				edge = (IRelationship)(allEdgesEnumerator.next());
				IIndexable from = edge.getFrom();
				IIndexable to = edge.getTo();
				if (from == to) {
					// reflexive edges aren't all that useful.
					continue;
				}
				// This key is for the opposite direction. If B->A was already kept, A->B is
				// skipped, so each unordered pair keeps only the first edge the enumeration
				// yields.
				String tf = CommonUtilities.formatString("{0}->{1}", new Object[]{to.getUniqueId(), from.getUniqueId()});
				if (edgeDictionary.containsKey(tf)) {
					continue;
				}
				String ft = CommonUtilities.formatString("{0}->{1}", new Object[]{from.getUniqueId(), to.getUniqueId()});
				edgeDictionary.put(ft, null);
				if (unsortedDtsEdges.contains(edge) == false) {
					unsortedDtsEdges.add(edge);
				}
			}
		}
		
		// now, find cycles and delete edges until there aren't any.
		while (true) {	
			removeEdge = null;
			CycleDetector cd = new CycleDetector(dts, unsortedDtsEdges.iterator(), null);
			Iterator detectedCycles = cd.detectCycles();
		
			// if the list is empty, we'll get a false for the first hasNext.
			Utility.resetIterator(detectedCycles);
			if (detectedCycles.hasNext() == false) {
				// no cycles - break.
				break;
			} else {
				Iterator cycleEdges;
				// take the first cycle and remove its last edge.
				DetectedCycle detectedCycle = (DetectedCycle)(detectedCycles.next());
				cycleEdges = detectedCycle.getRelationshipList();
				Utility.resetIterator(cycleEdges);
				while (cycleEdges.hasNext()) {
					removeEdge = (IRelationship) cycleEdges.next();
				}
				// A cycle reported with no edges would otherwise repeat forever, so stop here.
				if (removeEdge == null) {
					break;
				}
				// remove the last edge, then recheck it.
				unsortedDtsEdges.remove(removeEdge);
			}
		}
		
		HashMap neighborDictionary = new HashMap();
		{
			Iterator allEdgesEnumerator = unsortedDtsEdges.iterator();
			ArrayList neighborArray;

			// build the list of outgoing neighbors for each node from the remaining edges.
			while (allEdgesEnumerator.hasNext()) {
				edge = (IRelationship)(allEdgesEnumerator.next());
				IIndexable from = edge.getFrom();
				IIndexable to = edge.getTo();
				neighborArray = (ArrayList)(neighborDictionary.get(from));
				if (neighborArray == null) {
					// did not find ArrayList of neighbors - create it.
					neighborArray = new ArrayList();
					neighborDictionary.put(from, neighborArray);
				}
				if (neighborArray.contains(to) == false) {
					neighborArray.add(to);
				}
			}
		}
		ArrayList visitedNodes = new ArrayList();
		ArrayList postorderedNodes = new ArrayList();
		// This is a depth-first postorder from the entry node over the remaining edges. A
		// referenced node is listed before the node that references it, and the entry node comes
		// last. Nodes not reachable from the entry node are left out.
		postorderDtsNode(dts.getEntryNode(), neighborDictionary, visitedNodes, postorderedNodes);
		return(new DTSResultSet(postorderedNodes));
	}
	private static void postorderDtsNode(IDTSNode node, HashMap outgoingNodesMap, ArrayList visitedNodes, ArrayList postorderedNodes) {
		IDTSNode toNode;
		
		visitedNodes.add(node);
		ArrayList outgoingNodes = (ArrayList)(outgoingNodesMap.get(node));
		if (outgoingNodes != null) {
			for (int i=0;i<outgoingNodes.size();i++) {
				toNode = (IDTSNode)outgoingNodes.get(i);
				if (visitedNodes.contains(toNode) == false) {
					postorderDtsNode(toNode, outgoingNodesMap, visitedNodes, postorderedNodes);
				}
			}
		}
		if (postorderedNodes.contains(node) == false) {
			postorderedNodes.add(node);
		}
	}
	public static IDTSResultSet findAllTouchedDtsNodes(IDTS dts) throws CoreException {
		// we're looking for all of the nodes that are somehow connected to any dtsNode that is in the
		// dts passed in.
		findAllDtsNodes(dts);
		throw(new NotYetImplementedException());
	}


	/**
	 * Resolves or creates the node for a location and links it into the DTS graph. If the handle's
	 * URI is in the logical URI dictionary, the handle is rewritten to the mapped URI, and the
	 * node is registered under that URI.
	 */
	public static IDTSNode discover(IDTS dts, IDTSNode referencingNode, ILocationHandle identifyingHandle) throws CoreException {
		if (identifyingHandle == null) {
			throw(new LocationHandleRequiredException());
		}
		boolean alreadyDiscovered = false;
		IDTSNode  dtsNode  = null;
		String identifyingUri = identifyingHandle.getPhysicalUri();
		if ((identifyingUri != null) && 
			Configuration.getInstance().getLogicalUriDictionary().containsKey(identifyingUri)) {
			identifyingUri = (String)(Configuration.getInstance().getLogicalUriDictionary().get(identifyingUri));
			identifyingHandle.setPhysicalUri(identifyingUri);
		}
		// Lookup, creation and linking happen under one lock, so two threads discovering the same
		// URI share one node. A node whose read failed (not discoverable) is replaced by a new one,
		// which is read again.
		synchronized(s_instance) {
			dtsNode = findSingleDtsNode(identifyingUri);
			if ((dtsNode != null) && dtsNode.isDiscoverable()) {
				alreadyDiscovered = dtsNode.isDiscovered();
			} else {
				dtsNode = new DTSNode(dts, identifyingHandle, null);
				s_instance.add(m_dts, dtsNode);
			}
			if (referencingNode != null) {
				referencingNode.addEdge(dts, referencingNode, "relationship://caldatro.com/Xbrl/DTSGraph#DtsEdge", dtsNode);
			} else {
				// With no referencing node, this node becomes the DTS entry node. setEntryPoint
				// throws if the DTS already has one.
				setEntryPoint(dts, dtsNode);
			}
		}
		// read the location outside the synchronized block.
		if (alreadyDiscovered == false) {
			if ((dtsNode.isDiscovered() == false) && 
				(dtsNode.isLocked(dts) == false)) {
				dtsNode.readLocation(dts);
			}
		}
		return(dtsNode);
	}
	public static void close(IDTS dts) throws CoreException {
		IDTSResultSet referencedNodes;
		String entryRel = "relationship://caldatro.com/Xbrl/DTSGraph#DtsEntryRelationship";
		IRelationship edge;
		String entryEdgeQuery = "/+'" + entryRel + "'";

		// The reachable nodes are collected before the entry edge is removed. Without that edge,
		// findAllDtsNodes can no longer reach the entry node.
		synchronized(s_instance) {
			// find all nodes that this dts references.
			referencedNodes = findAllDtsNodes(dts);
			edge = (IRelationship)(s_instance.findSingle(dts, entryEdgeQuery));
			// dts.close() below calls back here once the entry edge is gone: nothing left to do.
			if (edge == null) return;
			// delete the handle to the entrypoint document from the dts.
			s_instance.remove(edge);
			// delete the dts from the dts index.
			s_instance.remove(dts);
			// close the dts.
			dts.close();
			// now, go through the referenced nodes, and see if it even makes sense to keep them in memory.  if 
			// they're not part of any dts, throw them out along with all of their edges.
			s_instance.removeNodesNotAssociatedWithDts(referencedNodes);
		}
	}

	
	/**
	 * Closes every DTS without taking the lock, then drops the factory and closes the graph.
	 */
	public static void shutdown() throws CoreException {
		// close out all open dts's.
		Iterator dtses = (s_instance.find(s_AllDtsPath)).getEnumerator();
		while (dtses.hasNext()) {
			IDTS dts = (IDTS)(dtses.next());
			dts.close();
		}
		// delete the state...
		s_instance.m_doFactory = null;
		// and close out the graph.
		s_instance.close();
	}

	/**
	 * Checks the nodes a closing DTS used and drops the ones no DTS still needs, together with
	 * their edges and their physical URI registration.
	 */
	private void removeNodesNotAssociatedWithDts(IDTSResultSet removableNodesSet) throws CoreException {
		ArrayList removeNodes = new ArrayList();
		synchronized(s_instance) {
			Iterator edges;
			// now, go through the referenced nodes and see if they are in a dts.
			// if they are, we can leave them in memory.  otherwise, they're not used anywhere, and 
			// we can discard them, which also means that we should discard our reference
			// to them so they can be collected.
			Iterator removableNodes = removableNodesSet.getEnumerator();
			while (removableNodes.hasNext()) {
				IDTSResultSet keepNodes;
		
				IDTSNode checkNode = (IDTSNode)(removableNodes.next());
				if (isParticipatingInADts(checkNode) == true) {
					// if we are part of a dts in any fashion, we don't drop the node, or anything referenced
					// by that node.
					((DTSResultSet)removableNodesSet).remove(checkNode);
					// The set was just changed, so scanning restarts on a fresh enumerator instead
					// of the one over the old contents.
					removableNodes = removableNodesSet.getEnumerator();
					// go through any other node( s ) referenced by the node, and keep those, and ultimately, 
					// anything referenced by those nodes, recursively.
					keepNodes = s_instance.findReferencedNodes(checkNode);
					if (Utility.isEmptyResultSet(keepNodes) == false) {
						removableNodesSet = removableNodesSet.subtract(keepNodes);
						removableNodes = removableNodesSet.getEnumerator();
					}
				}
			}
			// after doing the culling above, we are left with a list of nodes to dump.  dump them,
			// where a dump does the following:
			//	  - remove all edges leading from and into the dumped node
			//    - remove the node
			// the nodes are collected up and closed after leaving the synchronized block.
			removableNodes = removableNodesSet.getEnumerator();
			while (removableNodes.hasNext()) {
				IDTSNode remNode = (IDTSNode)(removableNodes.next());
				// get rid of any from/to edges that are attached to this node.
				edges = (find(remNode, s_FromOfEdgesFromOrphanedDtsNodePath)).getEnumerator();
				while (edges.hasNext()) {
					IRelationship edge = (IRelationship)(edges.next());
					remove(edge);
				}
				edges = (find(remNode, s_ToOfEdgesFromOrphanedDtsNodePath)).getEnumerator();
				while (edges.hasNext()) {
					IRelationship edge = (IRelationship)(edges.next());
					remove(edge);
				}
				remove(remNode);
		
				// remove the node from the document dictionary, so it can be gc'd.
				String physicalUri = remNode.getLocationHandle().getPhysicalUri();
				// Once this entry is gone, a later discover of the same URI creates and reads a
				// new node.
				synchronized (m_dtsNodes) {
					m_dtsNodes.remove(physicalUri);
				}
				removeNodes.add(remNode);
			}
		}
		// and do the object cleanup outside of the sync.
		for (int ridx = 0;ridx < removeNodes.size();ridx++) {
			((IDTSNode)(removeNodes.get(ridx))).close();
		}
	}
	/**
	 * A node belongs to a DTS if it is a DTS entry node itself, or if any node that transitively
	 * references it is one.
	 */
	private boolean isParticipatingInADts(IDTSNode checkNode) throws CoreException {
		IDTSResultSet dtsList = find(checkNode, s_DtsForEntryDtsNodePath);
		if (dtsList.getCount() == 0) {
			// we didn't find a dts entry for the node, but that doesn't mean
			// that there isn't a relationship that references this node, and is
			// a member of a dts.
			IDTSResultSet referencingNodesSet = findReferencingNodes(checkNode);
			if (referencingNodesSet == null) {
				return(false);
			}
			Iterator referencingNodes = referencingNodesSet.getEnumerator();

			while (referencingNodes.hasNext()) {
				IIndexable refNode = (IIndexable)(referencingNodes.next());
				IDTSResultSet dtsSet = find(refNode, s_DtsForEntryDtsNodePath);
				if (dtsSet != null) {
					if (dtsSet.getCount() != 0) {
						return(true);
					}
				}
			}
			return(false);
		}
		return(true);
	}
	/**
	 * Returns null, not an empty set, when checkNode has no direct match. The start node appears
	 * in the result only if it is reachable from itself.
	 */
	private IDTSResultSet findRecursiveNodes(IDTSNode checkNode, DTSPath queryPath) throws CoreException {
		// go through the references one at a time.  first we search for them, since
		// that won't get recursive.  then we go through them one at a time, recursively, until the list of
		// matches stops changing.
		IDTSResultSet returnSet = find(checkNode, queryPath);
		if ((returnSet == null) || (returnSet.getCount() == 0)) {
			// didn't find anything.
			return(null);
		}
		// now, go through the returnSet, one referenced node at a time.  if we find a new item,
		// start over through the loop again.
		boolean keepTesting = true;
		ArrayList queriedNodes = new ArrayList();
		while (keepTesting) {
			Iterator nodes = returnSet.getEnumerator();
			while (nodes.hasNext()) {
				keepTesting = false;
				IDTSNode testNode = (IDTSNode)(nodes.next());
				if (queriedNodes.contains(testNode) == false) {
					keepTesting = true;
					queriedNodes.add(testNode);
					IDTSResultSet referencedNodes = s_instance.find(testNode, queryPath);
					returnSet = returnSet.union(referencedNodes);
					break;
				}
			}
		}
		return(returnSet);
	}
	/**
	 * Removing and then re-adding files the object under its current keys.
	 */
	@Override
	public void reIndex(IIndexable domainObject) throws CoreException {
		// we're safe to not sync here - the lock we're trying to get is above.
		m_objectIndex.removeDomainObject(domainObject);
		m_objectIndex.addDomainObject(domainObject);
	}
	/**
	 * Lock checking is off during super.add because callers already hold s_instance. A later node
	 * with the same physical URI replaces the earlier registry entry.
	 */
	@Override
	public void add(IDTS dts, IIndexable domainObject) throws CoreException {
		setLockRequired(false);
		if ((domainObject instanceof IDTSNode) && (domainObject instanceof IDTS == false)) {
			// it's not a dts, so file it in the physical uri registry as well.
			String physicalUri = ((IDTSNode)domainObject).getLocationHandle().getPhysicalUri();
			synchronized (m_dtsNodes) {
				m_dtsNodes.put(physicalUri, domainObject);
			}
		}
		super.add(dts, domainObject);
		setLockRequired(true);
	}
	
	/**
	 * Callers are expected to hold the outer lock already, so lock checking is turned off only for
	 * this call.
	 */
	@Override
	public IRelationship addEdge(IDTS dts, IDTSNode fromNode, String relationshipUri, IDTSNode toNode) throws CoreException {
		// we can keep the lock back here because an outer lock should
		// already be in place.
		setLockRequired(false);
		IRelationship rel = super.addEdge(dts, fromNode, relationshipUri, toNode);
		setLockRequired(true);
		return(rel);
	}


	
	public IDTS getDTS(String dtsGuid) throws CoreException {
		IIndexable indexable = findSingle(dtsGuid);
		if (indexable instanceof IDTS) {
			return((IDTS)indexable);
		}
		return(null);
	}
	/**
	 * E extends B when B is reachable from E but E is not reachable from B. Mutual reachability or
	 * no link gives false.
	 */
	public static boolean isExtension(IDTSNode nodeE, IDTSNode nodeB) throws CoreException {
		IDTSResultSet nodeEnodes = findAllDtsNodes(nodeE);
		IDTSResultSet nodeBnodes = findAllDtsNodes(nodeB);
		// is B contained in E's list of nodes, but not the other way around?
		if (nodeEnodes.contains(nodeB) && (nodeBnodes.contains(nodeE) == false)) {
			return(true);
		}
		return(false);
	}
	/**
	 * Returns whichever node reaches the other one way only, or null if neither or both do.
	 */
	public static IDTSNode getExtendingNode(IDTSNode nodeE, IDTSNode nodeB) throws CoreException {
		IDTSResultSet nodeEnodes = findAllDtsNodes(nodeE);
		IDTSResultSet nodeBnodes = findAllDtsNodes(nodeB);
		boolean  EcontainsB = nodeEnodes.contains(nodeB);
		boolean  BcontainsE = nodeBnodes.contains(nodeE);
		if (EcontainsB && (BcontainsE == false)) {
			return(nodeE);
		} else if (BcontainsE && (EcontainsB == false)) {
			return(nodeB);
		}
		return(null);
	}
	/**
	 * given two taxonomyRoots, and a dts, tell us if these two taxonomies are in the same namespace.
	 * if the include has no target namespace, the taxonomies are treated as the same.
	 * use this method for 2 roots, not for root/non-root.
	 */
	public static boolean areSameTaxonomies(IXbrlDomain taxonomyRoot, IXbrlDomain taxonomyInclude, IDTS dts) throws CoreException {
		boolean sameTaxonomy = false;
		
		// we need to find the namespace that defines the taxonomy
		IXbrlDomain namespaceRootDO = (IXbrlDomain)(dts.findSingle(taxonomyRoot, s_TaxonomyToNamespacePath));
		if (namespaceRootDO != null) {
			String namespaceRoot = namespaceRootDO.getValue();
			IXbrlDomain namespaceIncludeDO = (IXbrlDomain)(dts.findSingle(taxonomyInclude, s_TaxonomyToNamespacePath));
			String namespaceInclude = null;
			if (namespaceIncludeDO != null) {
				namespaceInclude = namespaceIncludeDO.getValue();
			}
			// namespaces are the same or include is not a taxonomyRoot.
			if (namespaceIncludeDO == null || namespaceRoot.equals(namespaceInclude)) {
				sameTaxonomy = true;
			}
		}
		return(sameTaxonomy);
	}
	private static DTSPath s_AllDtsPath = new DTSPath(c_SimpleObjectQueryFormat.replaceAll("\\{0\\}", "domain://caldatro.com/Xbrl/DTSGraph#Dts"));
	private static DTSPath s_AllDtsNodesPath = new DTSPath(c_SimpleObjectQueryFormat.replaceAll("\\{0\\}", "domain://caldatro.com/Xbrl/DTSGraph#DtsNode"));
	private static DTSPath s_ReferencedNodesPath =	new DTSPath("/+'relationship://caldatro.com/Xbrl/DTSGraph#DtsEdge'/'domain://caldatro.com/Xbrl/DTSGraph#DtsNode'");
	private static DTSPath s_edgesPath = new DTSPath("/'relationship://caldatro.com/Xbrl/DTSGraph#DtsEdge'");
	private static DTSPath s_ReferencingNodesPath =	new DTSPath("/-'relationship://caldatro.com/Xbrl/DTSGraph#DtsEdge'/'domain://caldatro.com/Xbrl/DTSGraph#DtsNode'");
	private static DTSPath s_EntryNodesPath = new DTSPath("/'domain://caldatro.com/Xbrl/DTSGraph#Dts'/+' relationship://caldatro.com/Xbrl/DTSGraph#DtsEntryRelationship'/' domain://caldatro.com/Xbrl/DTSGraph#DtsNode'");
	private static DTSPath s_DtsForEntryDtsNodePath = new DTSPath("/-'relationship://caldatro.com/Xbrl/DTSGraph#DtsEntryRelationship'/'domain://caldatro.com/Xbrl/DTSGraph#Dts'");
	/**
	 * '*' matches any relationship type. The + form follows outgoing edges, the - form incoming
	 * ones.
	 */
	private static DTSPath s_FromOfEdgesFromOrphanedDtsNodePath = new DTSPath("/+'*'");
	private static DTSPath s_ToOfEdgesFromOrphanedDtsNodePath = new DTSPath("/-'*'");
	
	private static String s_TaxonomyToNamespaceQuery = "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyDefinedByTargetNamespace'/'domain://caldatro.com/Xbrl/Namespace#Namespace'"; 
	private static DTSPath s_TaxonomyToNamespacePath = new DTSPath(s_TaxonomyToNamespaceQuery);
	
	private static HashMap s_schemaObjects = new HashMap();
	private static HashMap s_voObjects = new HashMap();
	private static HashMap s_cacheID = new HashMap();
	private static HashMap s_loadChain = new HashMap();	
}
