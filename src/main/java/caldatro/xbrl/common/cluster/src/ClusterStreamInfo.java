package caldatro.xbrl.common.cluster.src;

import java.io.Serializable;

/**
 * Specifies the info stored at the head of a compressed cluster stream:
 * the size of the uncompressed data.
 */
public class ClusterStreamInfo implements Serializable
{
 /**
  * The uncompressed byte count, stored as 4 little-endian bytes ahead of the deflated data.
  */
 public int m_streamSize;
}
