/*
 * Byte flags passed to a cluster's writeInfo; ClusterManager ORs NEXT with PREVIOUS.
 */
package caldatro.xbrl.common.cluster.src;

public class ClusterInfoBit {
	public static final byte NEXT 		= 2;
	public static final byte PREVIOUS	= 4;
	public static final byte STATUS 	= 8;
	public static final byte DATASIZE	= 22;
	public static final byte ALL		= 50;
}
