/*
 * Holds the edge set left when pruning stops shrinking it, and hands back that same iterator
 * unchanged.
 */
package caldatro.xbrl.common.graph.src;

import java.io.Serializable;
import java.util.Iterator;

public class DetectedCycle implements Serializable {
	private Iterator m_relationshipList = null;

	protected DetectedCycle(Iterator relationshipList) {
		super();
		this.m_relationshipList = relationshipList;
	}

	public Iterator getRelationshipList() {
		return m_relationshipList;
	}
}
