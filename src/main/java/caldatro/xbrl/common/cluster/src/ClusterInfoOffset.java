/*
 * Byte offsets of each field within a cluster's serialized info.
 */
package caldatro.xbrl.common.cluster.src;

public class ClusterInfoOffset {
	public static final int prev = 0;
	public static final int next = 4;
	public static final int status = 8;
	public static final int dataSize = 12;
}
