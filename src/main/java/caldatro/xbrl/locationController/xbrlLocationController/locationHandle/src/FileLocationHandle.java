/*
 * Location handle for resources addressed by a file-style uri. Each constructor stores its uris on
 * the base class, tags the handle with a fixed classification uri and marks it as needing multiple
 * rounds. The handle owns one location controller, which is created on first request and linked to
 * the base class's memo registry. The prefix resolver and the evaluator are both read through that
 * controller.
 */
package caldatro.xbrl.locationController.xbrlLocationController.locationHandle.src;

import caldatro.xbrl.common.src.ILocationController;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.locationController.locationHandle.src.AbstractLocationHandle;
import caldatro.xbrl.locationController.xbrlLocationController.src.XbrlLocationController;

/**
 ** Location handle for resources addressed by a physical (file or http) uri.
 */
public class FileLocationHandle  extends AbstractLocationHandle
{
	
	/** Classification uri of file location handles */
	public final String c_classificationUri = "http://caldatro.com/xbrl/controller/file";
	private ILocationController m_LocCtl = null;

	public FileLocationHandle()
	{
		super.setClassificationUri(c_classificationUri);
		m_requiresMultiRound = true;
	}

	/**
	 * One uri serves as both the logical and the physical uri.
	 */
	public FileLocationHandle(String physicalUri_Logical)
	{
		super.setLogicalUri(physicalUri_Logical);
		this.setPhysicalUri(physicalUri_Logical);
		super.setClassificationUri(c_classificationUri);
		m_requiresMultiRound=true;
	}

	public FileLocationHandle(String logicalUri, String physicalUri_Located)
	{
		super.setLogicalUri(logicalUri);
		this.setPhysicalUri(physicalUri_Located);
		super.setClassificationUri(c_classificationUri);
		m_requiresMultiRound=true;
	}

	public FileLocationHandle(String namespaceUri, String logicalUri_ownerNS, String physicalUri_Located)
	{
		super.setNamespaceUri(namespaceUri);
		super.setLogicalUri(logicalUri_ownerNS);
		this.setPhysicalUri(physicalUri_Located);
		super.setClassificationUri(c_classificationUri);
		m_requiresMultiRound=true;
	}
	
	/** Lazily creates the location controller used by this handle */
	public ILocationController getLocationControl()
	{
		// The controller is built once per handle, and its memo registry is set only at that
		// point; later calls return the same instance.
		if(m_LocCtl == null)
		{
			m_LocCtl = new XbrlLocationController();
			m_LocCtl.setMemoRegistry(super.getMemoRegistry());
		}
		return m_LocCtl;
	}

	public IPrefixResolver getPrefixResolver()
	{
		IXPathEvaluator xpathResolver = null;
		IPrefixResolver ret = null;
		// This reads the field directly, so getLocationControl must have run first, because the
		// field is null until then. The method returns null when the controller has no evaluator.
		xpathResolver = this.m_LocCtl.getEvaluator();
		if(xpathResolver != null)
			ret = xpathResolver.getResolver();
		return ret;
	}

	public IXPathEvaluator getEvaluator()
		{
			return (m_LocCtl.getEvaluator());
		}

} // end FileLocationHandle class.
