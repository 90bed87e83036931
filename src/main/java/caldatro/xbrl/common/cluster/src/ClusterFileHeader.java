package caldatro.xbrl.common.cluster.src;

import java.io.Serializable;

/* 
 * The header area takes 256 bytes, so cluster i starts at
 * 256 + clusterSize*i.
 */ 

public class ClusterFileHeader implements Serializable {
	// 0
	public int m_clusterFormat;
	
	// 5
	public int m_clusterSize;	/* fixed cluster size */

	// 9
	public int m_fileVersion;
	
	// 13
	public int m_clusters;
	
	// 17
	public int m_nextAvailableCluster;

	// 21
	public int m_dictionaryVersion;

}
