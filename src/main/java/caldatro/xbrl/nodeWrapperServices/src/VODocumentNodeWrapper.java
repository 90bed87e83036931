/*
 * Wraps the root node of a document tree as a Saxon DocumentInfo, and gives each distinct
 * underlying document a process-wide number kept in a shared static map. It also lends wrappers
 * for the document's other nodes through wrap and reuse. Both constructors make the wrapper its
 * own document and then call setConfiguration, so the document number and the caching flag are set
 * before the object is handed out. A null configuration is replaced by one built from the global
 * Configuration singleton's cache and trace flags. selectID and getNamePool read the configuration
 * stored here.
 */
package caldatro.xbrl.nodeWrapperServices.src;

import java.util.WeakHashMap;

import net.sf.saxon.Configuration;
import net.sf.saxon.om.DocumentInfo;
import net.sf.saxon.om.NamePool;
import net.sf.saxon.om.NodeInfo;

import caldatro.xbrl.common.src.IVODocumentNodeWrapper;
import caldatro.xbrl.common.src.VOConfiguration;
import caldatro.xbrl.common.xml.src.INodeWrapper;
import caldatro.xbrl.common.xml.src.IVONodeWrapper;

public class VODocumentNodeWrapper extends VONodeWrapper implements DocumentInfo, IVODocumentNodeWrapper
{
	protected String baseURI;
	protected int documentNumber;
	protected Configuration config;
	/**
	 * Keys are underlying document nodes and values their numbers. Each new document takes the
	 * next counter value, so the first three documents seen get 0, 1 and 2. All access goes
	 * through the synchronized block in setConfiguration.
	 */
	private static WeakHashMap documentNumbers = new WeakHashMap();
	private static int nextDocumentNumber = 0;
	/**
	 * Single shared wrapper that reuse creates once and then repoints; wrap hands it out only
	 * after reuse has created it.
	 */
	private IVONodeWrapper m_flyweightWrapper = null;

	public VODocumentNodeWrapper(INodeWrapper nw, String logicalUri, VOConfiguration cfg)
	{
		super(nw, null, logicalUri, cfg);
		document = this;
		baseURI = nw.getBaseURI();
		if (cfg == null)
		{
			cfg = new VOConfiguration();
            cfg.setCaching(caldatro.xbrl.common.src.Configuration.getInstance().getCacheFlag());	
            cfg.setTraceExternalFunctions(caldatro.xbrl.common.src.Configuration.getInstance().getTraceFlag());
		}				

		setConfiguration(cfg);
	}

	public VODocumentNodeWrapper(Object nw, String baseUri, String logicalUri, VOConfiguration cfg)
	{
		super(nw, logicalUri, cfg);
		document = this;
		baseURI = baseUri;
		if (cfg == null)
		{
			cfg = new VOConfiguration();
            cfg.setCaching(caldatro.xbrl.common.src.Configuration.getInstance().getCacheFlag());	
            cfg.setTraceExternalFunctions(caldatro.xbrl.common.src.Configuration.getInstance().getTraceFlag());
		}				

		setConfiguration(cfg);
	}
	
	public IVONodeWrapper wrap(Object nodeToWrap)
	{
		// Asking for the document node itself returns this wrapper rather than a new one.
		if (getUnderlyingNode()==nodeToWrap)
			return this;
		
		// Before reuse has ever run, each call makes a fresh wrapper. After that, every call
		// repoints the one flyweight, so a wrapper returned earlier silently moves to the new
		// node.
		if (m_flyweightWrapper==null)
			return makeWrapper(nodeToWrap, logicalUri, this); 
		else
    	{
			m_flyweightWrapper.setUnderlyingNode(nodeToWrap);
			return m_flyweightWrapper;
    	}			
	}
	
	/**
	 * Unlike wrap, this creates the flyweight on first use and keeps it. A caller must be done
	 * with one returned wrapper before the next reuse or wrap call.
	 */
	public IVONodeWrapper reuse(Object nodeToWrap)
	{
    	if (getUnderlyingNode()==nodeToWrap)
    		return this;
    	if (m_flyweightWrapper==null)
    		m_flyweightWrapper = makeWrapper(nodeToWrap, logicalUri, this);
    	else
    		m_flyweightWrapper.setUnderlyingNode(nodeToWrap);
    	return m_flyweightWrapper;
	}
		
	public int getDocumentNumber()
	{
		int ret = documentNumber;
		if (shouldTrace)
	    	printTrace("getDocumentNumber = "+ret, "getDocumentNumber", true);
		return ret;
	}

	/**
	 * Every call gives the document the number of its underlying document (a new one for a document
	 * not numbered before) and turns tracing off, and caching follows the configuration. The
	 * argument must be a VOConfiguration, or the cast throws ClassCastException.
	 */
	public void setConfiguration(Configuration config)
	{
		this.config = (VOConfiguration)config;
		config.getNamePool();

		synchronized (documentNumbers)
		{
			// Lookup and insert happen under one lock, so two new documents cannot be given the
			// same number.
			Integer number = (Integer)documentNumbers.get(getUnderlyingNode());
			if (number == null)
				documentNumbers.put(getUnderlyingNode(), number = new Integer(nextDocumentNumber++));
			documentNumber = number.intValue();
		}
		shouldTrace = false;
		shouldCache = ((VOConfiguration)config).isCaching();
	}	
	
	public Configuration getConfiguration()
    {
		return config;	
    }
	
    public NodeInfo selectID(String arg0)
    {
    	NodeInfo ret = null;
    	// The ID lookup is delegated to the wrapped node. A match is wrapped through the factory
    	// with this document and configuration, and no match returns null.
    	INodeWrapper l_nwret = listener.selectID(arg0);
    	if (l_nwret!=null)
    	{
    		ret = m_factory.create(l_nwret, logicalUri, document, (VOConfiguration)getConfiguration());
    	}			
        return ret;
    }
    

    public boolean isSameNodeInfo(NodeInfo other)
    {
    	if(!(other instanceof VODocumentNodeWrapper))
    		return false;
    	// Equality is decided by the underlying node object rather than by the wrapper, so two
    	// wrappers of the same document compare as the same node.
    	if(getUnderlyingNode() == ((VODocumentNodeWrapper)other).getUnderlyingNode())
    		return true;
    	else
    		return false;    		
    }

    public String[] getUnparsedEntity(String arg0)
    {
        return null;
    }	

    public NamePool getNamePool()
    {
    	return config.getNamePool();
    }
}
