package caldatro.xbrl.common.graph.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.utility.src.XMLTextWriter;

/**
 * Finds edges that may lie on cycles or on multiple paths by repeatedly pruning edges at the
 * graph's edges until a pass removes nothing. Vertices are matched by hash map key equality.
 */
public class CycleDetector  implements Serializable{
	// relationships to process
	private Iterator m_edges;
	private boolean m_trace = false;
	XMLTextWriter m_traceWriter;

	/**
	 * The edge iterator is read once per pass and reset before each walk, so it must support being
	 * reset.
	 */
	public CycleDetector(IDTS dts, Iterator edges, XMLTextWriter traceWriter) {
		m_edges = edges;
		m_traceWriter = traceWriter;
		if(m_traceWriter != null)
			m_trace =true;
	}

	/**
	 * Drops edges whose target has no outgoing edge. For A->B and B->C the out counts are A=1 and
	 * B=1, so A->B is kept and B->C is dropped because C has 0.
	 */
	public Iterator removeEdgesWithZeroDegreeOutVertices(Iterator edges) {
		HashMap outVertexCount = new HashMap();
		Utility.resetIterator(edges);
		while (edges.hasNext()) {
			IRelationship curEdge = (IRelationship) edges.next();
			IIndexable curOut = curEdge.getFrom();
			addCount(outVertexCount, curOut);
		}

		// make return array of edges who's out vertices have non-zero counts
		ArrayList retEdges = new ArrayList();
		Utility.resetIterator(edges);
		while (edges.hasNext()) {
			IRelationship curEdge = (IRelationship) edges.next();
			IIndexable curOut = curEdge.getTo();
			if (getCount(outVertexCount, curOut) != 0) {
				retEdges.add(curEdge);
			}
		}
		return ResetableIterator.getIterator(retEdges);
	}

	/**
	 * Drops edges whose source has no incoming edge. For A->B and B->C the in counts are B=1 and
	 * C=1, so A->B is dropped because A has 0, and B->C is kept.
	 */
	public Iterator removeEdgesWithZeroDegreeInVertices(Iterator edges) {
		HashMap inVertexCount = new HashMap();
		Utility.resetIterator(edges);
		while (edges.hasNext()) {
			IRelationship curEdge = (IRelationship) edges.next();
			IIndexable curIn = curEdge.getTo();
			addCount(inVertexCount, curIn);
		}

		// make return array of edges who's in vertices have non-zero counts
		ArrayList retEdges = new ArrayList();
		Utility.resetIterator(edges);
		while (edges.hasNext()) {
			IRelationship curEdge = (IRelationship) edges.next();
			IIndexable curIn = curEdge.getFrom();
			if (getCount(inVertexCount, curIn) != 0) {
				retEdges.add(curEdge);
			}
		}
		return ResetableIterator.getIterator(retEdges);
	}

	/**
	 * looks for vertices in the graph with either zero in degree, or zero out degree. removes all edges connected to those
	 * vertices and returns a set of edges which 'may' contain cycles.
	 * 
	 * @param edges
	 * @return - an iterator of edges remaining.
	 */
	public Iterator removeEdgesWithZeroDegreeInZeroDegreeOutVertices(Iterator edges,XMLTextWriter traceWriter) {
		HashMap inVertexCount = new HashMap();
		HashMap outVertexCount = new HashMap();

		// Opens two trace elements. The inner one closes after counting and the outer one at the
		// end, so the nesting stays balanced.
		if (m_trace) {
			m_traceWriter.writeStartElement("removeEdgesWithZeroDegreeInZeroDegreeOutVertices");
			m_traceWriter.writeStartElement("ProcessArcVertices");
		}
		// Both degrees are counted in one walk, and the traced values are running totals rather
		// than final degrees.
		Utility.resetIterator(edges);
		while (edges.hasNext()) {
			IRelationship curEdge = (IRelationship) edges.next();
			IIndexable curIn = curEdge.getTo();
			addCount(inVertexCount, curIn);
			if (m_trace) {
				m_traceWriter.writeStartElement(getFullName(curIn));
				m_traceWriter.writeAttributeString("in", Integer.toString(getCount(inVertexCount, curIn)));
				m_traceWriter.writeAttributeString("out", Integer.toString(getCount(outVertexCount, curIn)));
				m_traceWriter.writeEndElement();

			}
			
			IIndexable curOut = curEdge.getFrom();
			addCount(outVertexCount, curOut);
			if (m_trace) {
				m_traceWriter.writeStartElement(getFullName(curOut));
				m_traceWriter.writeAttributeString("in", Integer.toString(getCount(inVertexCount, curOut)));
				m_traceWriter.writeAttributeString("out", Integer.toString(getCount(outVertexCount, curOut)));
				m_traceWriter.writeEndElement();
			}
		}
		if (m_trace) {
			m_traceWriter.writeEndElement();
		}

		// make return array of edges who's in and out vertices have non-zero
		// counts
		ArrayList retEdges = new ArrayList();
		Utility.resetIterator(edges);
		while (edges.hasNext()) {
			IRelationship curEdge = (IRelationship) edges.next();
			IIndexable fx = curEdge.getFrom();
			IIndexable tx = curEdge.getTo();

			if (m_trace) {
				m_traceWriter.writeStartElement("TestArc");
				m_traceWriter.writeStartElement(getFullName(fx));
				m_traceWriter.writeAttributeString("in", Integer.toString(getCount(inVertexCount, fx)));
				m_traceWriter.writeAttributeString("out", Integer.toString(getCount(outVertexCount, fx)));
				m_traceWriter.writeEndElement();
				m_traceWriter.writeStartElement(getFullName(tx));
				m_traceWriter.writeAttributeString("in", Integer.toString(getCount(inVertexCount, tx)));
				m_traceWriter.writeAttributeString("out", Integer.toString(getCount(outVertexCount, tx)));
				m_traceWriter.writeEndElement();
				m_traceWriter.writeEndElement();
			}
			// An edge survives only if both ends have in and out degree above 0. For A->B, B->A
			// and B->C, C has out 0, so B->C goes while A<->B stays. A self-loop A->A counts for
			// both degrees, so it survives.
			if (getCount(inVertexCount, fx) != 0 && getCount(outVertexCount, fx) != 0 && getCount(inVertexCount, tx) != 0
					&& getCount(outVertexCount, tx) != 0) {
				retEdges.add(curEdge);
			}
		}
		if (m_trace) {
			m_traceWriter.writeEndElement();
		}

		return ResetableIterator.getIterator(retEdges);
	}

	/**
	 * looks for root and leaf vertices of the graph. a root vertex has 0 in
	 * degree and less than 2 out degree a leaf vertex has 0 out degree and less
	 * than 2 in degree.
	 * 
	 * remaining vertices are those which have multiple possible paths of travel
	 * between presentation edges
	 * 
	 * @param edges
	 * @return - an iterator of edges remaining.
	 */
	public Iterator removeRootAndLeafNodesForMultiplePathDetection(Iterator edges) {
		HashMap inVertexCount = new HashMap();
		HashMap outVertexCount = new HashMap();

		if (m_trace) {
			m_traceWriter.writeStartElement("RemoveRootAndLeafNodesForMultiplePathDetection");
			m_traceWriter.writeStartElement("ProcessArcVertices");
		}
		Utility.resetIterator(edges);
		while (edges.hasNext()) {
			IRelationship curEdge = (IRelationship) edges.next();
			IIndexable curIn = curEdge.getTo();
			addCount(inVertexCount, curIn);
			if (m_trace) {
				m_traceWriter.writeStartElement(getFullName(curIn));
				m_traceWriter.writeAttributeString("in", Integer.toString(getCount(inVertexCount, curIn)));
				m_traceWriter.writeAttributeString("out", Integer.toString(getCount(outVertexCount, curIn)));
				m_traceWriter.writeEndElement();
			}
			IIndexable curOut = curEdge.getFrom();
			addCount(outVertexCount, curOut);
			if (m_trace) {
				m_traceWriter.writeStartElement(getFullName(curOut));
				m_traceWriter.writeAttributeString("in", Integer.toString(getCount(inVertexCount, curOut)));
				m_traceWriter.writeAttributeString("out", Integer.toString(getCount(outVertexCount, curOut)));
				m_traceWriter.writeEndElement();
			}

		}
		if (m_trace) {
			m_traceWriter.writeEndElement();
		}

		// make return array of edges neither of whose vertices is a root or
		// a leaf
		ArrayList retEdges = new ArrayList();
		Utility.resetIterator(edges);
		while (edges.hasNext()) {
			IRelationship curEdge = (IRelationship) edges.next();
			IIndexable fx = curEdge.getFrom();
			IIndexable tx = curEdge.getTo();

			if (m_trace) {
				m_traceWriter.writeStartElement("TestArc");
				m_traceWriter.writeStartElement(getFullName(fx));
				m_traceWriter.writeAttributeString("in", Integer.toString(getCount(inVertexCount, fx)));
				m_traceWriter.writeAttributeString("out", Integer.toString(getCount(outVertexCount, fx)));
				m_traceWriter.writeEndElement();
				m_traceWriter.writeStartElement(getFullName(tx));
				m_traceWriter.writeAttributeString("in", Integer.toString(getCount(inVertexCount, tx)));
				m_traceWriter.writeAttributeString("out", Integer.toString(getCount(outVertexCount, tx)));
				m_traceWriter.writeEndElement();
				m_traceWriter.writeEndElement();
			}
			// An edge is dropped if either end is a root (in 0, out below 2) or a leaf (out 0, in
			// below 2). In the diamond A->B, A->C, B->D, C->D, A has out 2 and D has in 2, so all
			// four edges stay.
			if ((getCount(inVertexCount, fx) == 0 && getCount(outVertexCount, fx) < 2)
					|| (getCount(inVertexCount, fx) < 2 && getCount(outVertexCount, fx) == 0)
					|| (getCount(inVertexCount, tx) == 0 && getCount(outVertexCount, tx) < 2)
					|| (getCount(inVertexCount, tx) < 2 && getCount(outVertexCount, tx) == 0)) {
				continue;
			}
			retEdges.add(curEdge);

		}
		if (m_trace) {
			m_traceWriter.writeEndElement();
		}

		return ResetableIterator.getIterator(retEdges);
	}
	public Iterator detectCycles() {
		Iterator edges = m_edges;
		int preEdgeCount = Utility.getEnumerationCount(edges);

		ArrayList detectedCycleArray = new ArrayList();

		int postEdgeCount;
		while (true) {
			if (m_trace) {
				m_traceWriter.writeStartElement("DetectCycles");
			}
				// remove edges who's start or end vertices have zero degrees
			edges = removeEdgesWithZeroDegreeInZeroDegreeOutVertices(edges,m_traceWriter);
			if (m_trace) {
				m_traceWriter.writeEndElement();
			}
			

			postEdgeCount = Utility.getEnumerationCount(edges);

			// if nothing was removed in the last iteration or there aren't any
			// more edges then return the edges we have (may be no cycles)
			if (postEdgeCount == 0 || preEdgeCount == postEdgeCount) {
				// Only one result is produced, holding every remaining edge. It can include edges
				// that link two cycles without lying on one. If no edges remain, the result is
				// empty.
				if (postEdgeCount != 0)  detectedCycleArray.add(new DetectedCycle(edges));
				break;
			}

			preEdgeCount = postEdgeCount;
		}
		return ResetableIterator.getIterator(detectedCycleArray);
	}
	/**
	 * Removes vertices to determine the edges over which multiple paths exist between nodes.
	 * 
	 * @return returns an iterator of edges that have multiple paths between parent and child nodes in the graph.
	 */
	public Iterator detectMultiplePathsBetweenNodes() {
		// Applies the same fixed-point loop as detectCycles, pruning roots and leaves until a pass
		// removes nothing.
		Iterator edges = m_edges;
		int preEdgeCount = Utility.getEnumerationCount(edges);

		ArrayList detectedCycleArray = new ArrayList();

		int postEdgeCount;
		while (true) {
			edges = removeRootAndLeafNodesForMultiplePathDetection(edges);
			postEdgeCount = Utility.getEnumerationCount(edges);

			// if nothing was removed in the last iteration or there aren't any
			// more edges then return the edges we have (may be no cycles)
			if (postEdgeCount == 0 || preEdgeCount == postEdgeCount) {
				if (postEdgeCount != 0)  detectedCycleArray.add(new DetectedCycle(edges));
				break;
			}
			preEdgeCount = postEdgeCount;
		}

		return ResetableIterator.getIterator(detectedCycleArray);
	}

	/**
	 * A vertex seen for the first time is stored with a count of 1.
	 */
	private void addCount(HashMap map, Object key) {
		if (map.containsKey(key)) {
			int count = (Integer) map.get(key);
			count++;
			map.put(key, Integer.valueOf(Integer.toString(count)));
		} else {
			map.put(key, Integer.valueOf(Integer.toString(1)));
		}
	}

	/**
	 * A vertex that never appears as a key reads as degree 0.
	 */
	private int getCount(HashMap map, Object key) {
		if (map.containsKey(key)) {
			return ((Integer)map.get(key)).intValue();
		}
		return 0;
	}

	/**
	 * Only IXbrlDomain vertices have a name. Any other vertex is traced under a placeholder.
	 */
	private String getFullName(IIndexable indexable) {
		if (indexable instanceof IXbrlDomain) {
			return (((IXbrlDomain) indexable).getFullName());
		}
		return ("<no name>");
	}
}
