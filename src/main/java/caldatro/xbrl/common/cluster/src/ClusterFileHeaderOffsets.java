/*
 * Byte offsets of each header field within the serialized cluster file header, one field per
 * header field.
 */
package caldatro.xbrl.common.cluster.src;

public class ClusterFileHeaderOffsets {
	// 0
	public final int m_clusterFormat = 0;

	// 5
	public final int clusterSize = 5;
	
	// 9
	public final int m_fileVersion = 9;
	
	// 13
	public final int m_clusters = 13;
	
	// 17
	public final int m_nextAvailableCluster = 17;
	
	// 21
	public final int m_dictionaryVersion = 21;
}
