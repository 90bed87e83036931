/*
 * Represents a location inside a cluster file. Every constructor fills some of the namespace,
 * logical and physical URIs and then tags the handle with the cluster-file classification URI.
 * setPhysicalUri replaces the base normalization with full-path resolution. XPath evaluation and
 * prefix resolution both go through one ClusterFileLocationController that getLocationControl
 * creates lazily, so they share that controller and the memo registry it was given.
 */
package caldatro.xbrl.locationController.locationHandle.cluster.src;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;

import caldatro.xbrl.common.src.ILocationController;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.locationController.cluster.src.ClusterFileLocationController;
import caldatro.xbrl.locationController.locationHandle.src.AbstractLocationHandle;

/**
 * 
 * Handle encapsulating a location in a cluster file
 * 
 *
 */
public class ClusterFileLocationHandle extends AbstractLocationHandle implements Serializable
{
    /**
     * Classification uri of cluster file location handles
     */
    public final String c_classificationUri = "http://caldatro.com/xbrl/controller/clusterfile";
    
    /**
     * The location controller
     */
    private ILocationController m_LocCtl = null;

    /**
     * Constructor for a cluster file location handle
     */
    public ClusterFileLocationHandle()
    {
        this.setClassificationUri(c_classificationUri);
    }

    /**
     * Constructor for a cluster file location handle
     * 
     * @param fileName file name
     */
    public ClusterFileLocationHandle(String fileName)
    {
        this.setLogicalUri(fileName);
        this.setPhysicalUri(fileName);
        this.setClassificationUri(c_classificationUri);
    }

	/**
	 * Constructor for a cluster file location handle
	 * @param logicalUri
	 * @param physicalUri
	 */
	public ClusterFileLocationHandle(String logicalUri, String physicalUri) 
	{
		this.setLogicalUri(logicalUri);
        this.setPhysicalUri(physicalUri);
        this.setClassificationUri(c_classificationUri);
	}
	
	public ClusterFileLocationHandle(String namespaceUri, String logicalUri, String physicalUri)
	{
		this.setNamespaceUri(namespaceUri);
		this.setLogicalUri(logicalUri);
		this.setPhysicalUri(physicalUri);
		this.setClassificationUri(c_classificationUri);
	}
	
    /**
     * {@inheritDoc}
     */
	public void setPhysicalUri(String physicalUri)
	{
		// Null and empty values are stored unchanged and skip path resolution. Unlike the base
		// setter, this one never records the unnormalized value and never calls normalize.
		if (physicalUri == null || (physicalUri != null && physicalUri.length() == 0))
		{
			this.m_physicalUri = physicalUri;
			return;
		}
	
		try
		{
			File sourceFile = new File(physicalUri);
			this.m_physicalUri = CommonUtilities.getFullPath(physicalUri);
		}
		catch (Exception e)
		{
			// If full-path resolution throws, the value is parsed as a URI and only its path part
			// is kept, so file:/a/b.xml gives /a/b.xml. If it is not a valid URI either, the raw
			// string is stored.
			try
			{
				URI sourceUri = new URI(physicalUri);
				this.m_physicalUri = sourceUri.getPath();
			}
			catch (URISyntaxException urise)
			{
				// If we got here, give up.
				this.m_physicalUri = physicalUri;
			}
		}
	}
   
    /**
     * {@inheritDoc}
     */
    public ILocationController getLocationControl()
    {
        // The controller is created on the first call and reused afterwards. The memo registry is
        // handed over only at creation, so setMemoRegistry must be called before the first call
        // for the controller to receive it.
        if (this.m_LocCtl == null)
        {
            this.m_LocCtl = new ClusterFileLocationController();
            m_LocCtl.setMemoRegistry(getMemoRegistry());
        }
        return this.m_LocCtl;
    }
    
    /**
     * {@inheritDoc}
     */
    public IPrefixResolver getPrefixResolver()
    {
        IPrefixResolver prefixResolver = null;
        IXPathEvaluator evaluator = getLocationControl().getEvaluator();
        // Returns null when the controller has no evaluator.
        if (evaluator != null)
        {
            prefixResolver = evaluator.getResolver();
        }
        return prefixResolver;
    }
    
    /**
     * {@inheritDoc}
     */
    public IXPathEvaluator getEvaluator()
    {
        return getLocationControl().getEvaluator();
    }
}
