package caldatro.xbrl.common.cluster.src;

/**
 * <P> This allows the stream factory to be implemented
 * in different ways. The interface is the same.</P>
 */
public interface IClusterStreamFactory {

    /**
     * There are two entry points: one given only the manager, and one that also takes an existing
     * cluster.
     */
    public abstract IClusterStream createClusterStream (IClusterManager clusterManager)
                                                        throws ClusterException;
    public abstract IClusterStream createClusterStream (IClusterManager clusterManager,
                                                        ICluster fromCluster)
                                                        throws ClusterException;

}
