/*
 * Creates CompressedClusterStream objects with the default compression settings; a null manager
 * makes creation throw ClusterException.
 */
package caldatro.xbrl.common.cluster.src;

public class CompressionClusterStreamFactory implements IClusterStreamFactory 
{

	@Override
	public IClusterStream createClusterStream(IClusterManager manager)
			throws ClusterException {
        return createClusterStream(manager, null);
	}

	@Override
	public IClusterStream createClusterStream(IClusterManager manager,
			ICluster head) throws ClusterException {
        return new CompressedClusterStream(manager, head);
	}

}
