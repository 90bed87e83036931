package caldatro.xbrl.common.cluster.src;

import java.io.Serializable;

/**
 * Link record kept in every cluster. Its serialized size is subtracted from the cluster size to
 * give the data size.
 */
public class ClusterInfo implements Serializable {
	
	public int m_prev;		/* 32bit index of prev cluster */
	public int m_next;		/* 32bit index of next cluster */
	public byte m_status;
	public int m_dataSize;	/* 32bit dataSize */
	
}
