package caldatro.xbrl.locationController.locationHandle.cluster.src;

import java.io.Serializable;

import caldatro.xbrl.common.cluster.src.ClusterException;
import caldatro.xbrl.common.cluster.src.ClusterManager;
import caldatro.xbrl.common.cluster.src.CompressionClusterStreamFactory;
import caldatro.xbrl.common.cluster.src.IClusterManager;
import caldatro.xbrl.common.cluster.src.IClusterStreamFactory;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.locationController.locationHandle.src.AbstractLocationHandleResolver;

/**
 * Class to create cluster file location handles
 * 
 *
 */
public class ClusterFileLocationHandleResolver extends AbstractLocationHandleResolver implements Serializable
{
    /**
     * Cluster manager (cluster cache)
     */
    IClusterManager m_manager;

    /**
     * Constructor
     */
    public ClusterFileLocationHandleResolver()
    {
        // Each resolver owns its own cluster manager, which reads through a compression stream
        // factory.
        IClusterStreamFactory factory = new CompressionClusterStreamFactory();
        m_manager = new ClusterManager(factory);
    }

    /**
     * Method to create a cluster file location handle
     * 
     * @param namespaceUri namespace
     * @param logicalUri logical uri
     * @param physicalUri physical uri
     * @param expectedType expected handle type
     * @return the new handle
     */
    public ILocationHandle createNewLocationHandle(String namespaceUri, String logicalUri, String physicalUri, int expectedType)
    {
    	// Creation is serialized on the manager, so concurrent calls through one resolver never
    	// use it at the same time.
    	synchronized (m_manager)
    	{
	        ILocationHandle lh = null;
	        if (physicalUri != null && physicalUri.length() > 0)
	        {
	            try
	            {
	                // Only paths the cluster manager can open get a new handle. Otherwise null is
	                // returned, and the factory moves on to the next resolver.
	                if (m_manager.canOpen(physicalUri))
	                {
	                    lh = new ClusterFileLocationHandle(namespaceUri, logicalUri, physicalUri);
	                    lh.setLocationHandleType(expectedType);
	                }
	            }
	            catch (ClusterException e)
	            {
	            	// If the file can't be read, fall back to the location handle
	            	// of an existing DTS node for this path.
	            	if (e.getMemoURI().equals("memo://caldatro.com/Xbrl/Common/Cluster#ErrorAccessingFileForReading"))
	            	{
	            		IDTSNode existingDtsNode = null;
	        			try 
	        			{
	        				existingDtsNode = DTSDiscoverer.findSingleDtsNode(physicalUri);
	        			} 
	        			catch (CoreException e1) 
	        			{
	        			}
	        			if (existingDtsNode != null)
	        			{
	        				lh = existingDtsNode.getLocationHandle();
	        			}
	            	}
	            }
	        }
	        return lh;
    	}
    }
}
