/*
 * Creates uncompressed ClusterStream objects; when no head is given, one is claimed the first time
 * the stream is opened for writing.
 */
package caldatro.xbrl.common.cluster.src;

public class ClusterStreamFactory implements IClusterStreamFactory 
{
    public IClusterStream createClusterStream(IClusterManager manager) {
        return createClusterStream(manager, null);
    }

    public IClusterStream createClusterStream(IClusterManager manager, ICluster head) {
        return new ClusterStream(manager, head); 
    }    
}
