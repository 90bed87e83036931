/*
 * Evaluates compiled Saxon XPath expressions against value-object documents and returns the result
 * in the form a JAXP XPathConstants name asks for. Each evaluate call gets a document wrapper from
 * createDocumentWrapper, which builds one wrapper per location handle through the configured
 * node-wrapper factory and caches it until close clears the cache. It then wraps the context
 * object, loads this evaluator's location handle, factory URI and error listener into the
 * expression's configuration, opens a stack frame from the slot manager a subclass supplies, and
 * runs the expression. Listeners added with attach are registered both here and with the error
 * listener under one cookie, and detach removes them from both.
 */
package caldatro.xbrl.common.xml.xPath.saxon.src;

import java.util.HashMap;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;

import net.sf.saxon.Controller;
import net.sf.saxon.expr.Atomizer;
import net.sf.saxon.expr.Expression;
import net.sf.saxon.expr.ExpressionTool;
import net.sf.saxon.expr.XPathContextMajor;
import net.sf.saxon.functions.NumberFn;
import net.sf.saxon.instruct.SlotManager;
import net.sf.saxon.om.AxisIterator;
import net.sf.saxon.om.Item;
import net.sf.saxon.om.NodeInfo;
import net.sf.saxon.om.SequenceIterator;
import net.sf.saxon.om.SingletonIterator;
import net.sf.saxon.trace.TraceListener;
import net.sf.saxon.value.AtomicValue;
import net.sf.saxon.value.DoubleValue;
import net.sf.saxon.value.NumericValue;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.ILocationController;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IVODocumentNodeWrapper;
import caldatro.xbrl.common.src.IVONodeWrapperFactory;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.VOConfiguration;
import caldatro.xbrl.common.xml.saxon.src.SaxonErrorListener;
import caldatro.xbrl.common.xml.saxon.src.SaxonMapper;
import caldatro.xbrl.common.xml.saxon.src.SaxonTimedTraceListener;
import caldatro.xbrl.common.xml.saxon.src.SaxonXmlException;
import caldatro.xbrl.common.xml.src.AbstractValueObjectAdapter;
import caldatro.xbrl.common.xml.xPath.src.AbstractXPathEvaluator;

abstract public class AbstractSaxonXPathEvaluator extends AbstractXPathEvaluator implements ISaxonXPathEvaluator 
{
	/**
	 * Default node-wrapper factory URI, used by the two constructors that are not given one.
	 */
	private final String c_defaultNodeWrapperFactory = "factory://caldatro.com/Xbrl/NodeWrapperServices#Xerces";
	
	protected SaxonErrorListener errorListener;
	protected TraceListener timingTraceListener;	
	protected String m_nodeWrapperFactoryLogicalUri;
	/**
	 * Maps a Long cookie to an attached progress listener; attach and detach synchronize on this
	 * map.
	 */
	protected HashMap m_listeners;
	/**
	 * Document wrappers keyed by location handle; createDocumentWrapper fills the cache and close
	 * empties it.
	 */
	private HashMap m_documentNodeWrappers = new HashMap();
  /**
   * Static, so every evaluator instance draws cookies from this one counter.
   */
  private static long m_cookie = 0L;	
  
	public AbstractSaxonXPathEvaluator()
	{
		super();
		m_nodeWrapperFactoryLogicalUri = c_defaultNodeWrapperFactory;
		errorListener = new SaxonErrorListener();
		timingTraceListener = new SaxonTimedTraceListener(); 
		m_listeners = new HashMap();
	}

	/**
	 * Stores the location handle whose document becomes the context item when evaluate receives a
	 * null value object; uses the default factory URI.
	 */
	public AbstractSaxonXPathEvaluator(ILocationHandle lh)
	{
		m_lh = lh;
		m_nodeWrapperFactoryLogicalUri = c_defaultNodeWrapperFactory;
		errorListener = new SaxonErrorListener();
		timingTraceListener = new SaxonTimedTraceListener(); 
		m_listeners = new HashMap();
	}

	/**
	 * Same as the handle-only constructor, but wrappers are built through the caller's factory
	 * URI.
	 */
	public  AbstractSaxonXPathEvaluator(ILocationHandle lh, String nodeWrapperFactoryLogicalUri)
	{
		m_lh = lh;
		m_nodeWrapperFactoryLogicalUri = nodeWrapperFactoryLogicalUri;
		errorListener = new SaxonErrorListener();
		timingTraceListener = new SaxonTimedTraceListener(); 
		m_listeners = new HashMap();
	}
	
	/**
	 * Returns the cached wrapper for lh; on first use it reads the document, finds its root node
	 * through the location controller's adapter, and passes the root's namespace URI to the global
	 * node-wrapper factory as the base URI. The adapter must be an AbstractValueObjectAdapter or
	 * the cast fails. The handle alone is the cache key, so a later call with the same handle but
	 * another factory URI or configuration gets the wrapper built first.
	 */
	protected IVODocumentNodeWrapper createDocumentWrapper(ILocationHandle lh, String factoryLogicalUri, VOConfiguration conf)
	{
	    IVODocumentNodeWrapper wrapper =
	    	(IVODocumentNodeWrapper)m_documentNodeWrappers.get(lh);
	    if (wrapper == null)
	    {
	      final Object document = lh.getDocument();
	      ILocationController lc = lh.getLocationControl();
	      IValueObjectAdapter adapter = lc.getAdapter();
	      final Object rootNode = ((AbstractValueObjectAdapter)adapter).getRootNode(document);
	      final String baseUri = adapter.getNamespaceURI(rootNode);
	      final IVONodeWrapperFactory factory = Configuration.getInstance().getNodeWrapperFactory();
	      wrapper = (IVODocumentNodeWrapper)factory.create(document, baseUri, factoryLogicalUri, conf);
	      m_documentNodeWrappers.put(lh, wrapper);

	      if (s_shouldTrace)
	      {
	    	  StringBuilder traceString =
	          new StringBuilder("Created Document wrapper[ID, baseUri, factoryUri] = [")
	        .append(rootNode).append(",")
	        .append(baseUri).append(",")
	        .append(factoryLogicalUri).append("]");
	    	  reportTrace(traceString.toString()); 
	      }    
	    }
	    return wrapper;
	  }

	/**
	 * Supplies the slot manager for expressions compiled with this static context; evaluate opens
	 * the stack frame with it before running the expression.
	 */
	abstract protected SlotManager retrieveSlotManager(Object staticContext);
	
	public String getNodeWrapperFactoryLogicalUri()
	{
		return m_nodeWrapperFactoryLogicalUri;
	}

	/**
	 * Runs the expression with valueObject as the context item and returns a Boolean, String,
	 * Double, mapped node or mapped node set, chosen by qName. A context other than "nocontext" is
	 * stored as user data on the context node's root, together with the factory URI. Any
	 * exception, including the memo exceptions thrown here, is printed and rethrown inside a
	 * CoreException.
	 */
	protected Object evaluate(Object valueObject, ICompiledExpression expression, QName qName, String context) throws CoreException
	{
		Object ret = null; 
		
	    if (valueObject == null)
	    	valueObject = m_lh.getDocument();   
	    
		VOConfiguration conf = null;
		try
		{
		    conf = (VOConfiguration)expression.getConfiguration();
            Expression internalExpression = (Expression)expression.getCompiledExpression(); 
            if (internalExpression == null)
            	throw new CoreException("memo://caldatro.com/Xbrl#SystemException");    

            // Configure the Saxon object
    	    Object staticContext = expression.getContext();
            // These settings hold for this call only; the finally block calls clear on the
            // configuration once evaluation ends.
            conf.setLocationHandle(m_lh);
            conf.setDtsId(context);
            conf.setNodeWrapperFactoryLogicalUri(m_nodeWrapperFactoryLogicalUri);
            conf.setErrorListener(errorListener);
		    // Both flags are static, so this configuration's settings apply to every listener
		    // until the next evaluation sets them again.
		    SaxonErrorListener.shouldTrace = conf.isTraceExternalFunctions();
		    SaxonTimedTraceListener.shouldTrace = conf.isTiming();
            IVODocumentNodeWrapper docWrapper = createDocumentWrapper(m_lh, m_nodeWrapperFactoryLogicalUri, conf);
    		NodeInfo nodeWrapper = docWrapper.wrap(valueObject);
    		if (nodeWrapper == null)
    		{
    			throw new SaxonXmlException("memo://caldatro.com/Xbrl/Common/Xml/#ValueObjectMustImplementNodeInfo",
    					new Object[] { valueObject.toString(), m_nodeWrapperFactoryLogicalUri });
    		}
    		// Wrapping the document itself returns the document wrapper, so the expression runs
    		// against the document's first child, as the adapter reports it.
    		if (nodeWrapper == docWrapper)
    		{
    			IValueObjectAdapter adapter = m_lh.getLocationControl().getAdapter();
    			valueObject = adapter.getFirstChild(valueObject);
    			nodeWrapper = docWrapper.wrap(valueObject);
    		}
    		// The wrapped node must use the configuration's name pool; a different pool is
    		// reported as an error before evaluation starts.
    		if (nodeWrapper.getNamePool() != conf.getNamePool())
    		{
    			throw new SaxonXmlException("memo://caldatro.com/Xbrl/Common/Xml/#InvalidNamePoolForNodeInfo",
    					new Object[] { valueObject.toString() });
    		}
    		XPathContextMajor contextMajor = new XPathContextMajor(nodeWrapper, conf);
    		SlotManager map = retrieveSlotManager(staticContext);
    		contextMajor.openStackFrame(map);
            Controller controller = contextMajor.getController();
            // The "nocontext" value, which the three-argument overload passes, leaves the root's
            // user data unset.
            if (!context.equals("nocontext"))
            {
            	controller.setUserData(nodeWrapper.getRoot(),
            			SaxonMapper.c_nodeUserDataKey, context);
                controller.setUserData(nodeWrapper.getRoot(),
                		SaxonMapper.c_factoryUserDataKey, m_nodeWrapperFactoryLogicalUri);
            }
            if (nodeWrapper != null)
            {      
                // A one-item iterator makes the wrapped node the context item for the expression.
                // It must stand on its item, else Saxon finds no context item.
                AxisIterator iterator =
                    SingletonIterator.makeIterator(nodeWrapper);
                iterator.next();
                contextMajor.setCurrentIterator(iterator);
                // Makes the context node's document the principal source document for the
                // controller.
                controller.setPrincipalSourceDocument(nodeWrapper.getDocumentRoot());
            }  	
		    // The trace log is opened on every call and closed in the finally block; a failure to
		    // open it is ignored.
		    if (conf.isTraceExternalFunctions())
    		{
    			try
    			{
    				SaxonErrorListener.openlog("xslt_trace.log");
    			}
    			catch (Exception e)
    			{
    				// Ignore it if cannot open log
    			}
    		}
    		if (s_shouldTrace)
    		{
    			String strExpression = expression.getExpression();
    			StringBuffer traceStringBuffer =
    				new StringBuffer("Evaluating [").
    					append(strExpression)
    					.append("] against context node [")
    					.append(nodeWrapper.getDisplayName())
    					.append("]");   
    			reportTrace(traceStringBuffer.toString()); 
    		}
    		Item first;
    		// Takes the effective boolean value of the whole sequence, so an empty result gives
    		// false.
    		if (qName.equals(XPathConstants.BOOLEAN))
    		{
    			SequenceIterator iter = internalExpression.iterate(contextMajor);
    			ret = new Boolean (ExpressionTool.effectiveBooleanValue(iter));
    		}
    		else if (qName.equals(XPathConstants.STRING))
    		{
    			SequenceIterator iter = internalExpression.iterate(contextMajor);
    			first = iter.next();
    			if (first != null)
    			{
    				ret = first.getStringValue();
    			}
    		}
    		else if (qName.equals(XPathConstants.NUMBER))
    		{
    			// Atomizing turns nodes into atomic values, and only the first of them is used: a
    			// numeric item converts directly, and any other goes through XPath number
    			// conversion, so the string "2.5" gives 2.5.
    			SequenceIterator iter =
    				new Atomizer(internalExpression, conf).iterate(contextMajor);
    			first = iter.next();
    			if (first == null)
    			{
    				ret = new Double(Double.NaN);
    			}
    			if (first instanceof NumericValue)
    			{
    				ret = new Double(((NumericValue)first).getDoubleValue());
    			}
    			else
    			{
    				DoubleValue v = NumberFn.convert((AtomicValue)first);
    				ret = new Double(v.getDoubleValue());
    			}
    		}
    		else if (qName.equals(XPathConstants.NODE))
    		{
    			SequenceIterator iter = internalExpression.iterate(contextMajor);
    			first = iter.next();
    			// The first item must be a node; an empty result passes null to
    			// SaxonMapper.mapValueObject.
    			if (first != null && !(first instanceof NodeInfo))
    			{
    				throw new SaxonXmlException("memo://caldatro.com/Xbrl/Common/Xml/#ExpressionResultIsNotANode");
    			}
    			ret = SaxonMapper.mapValueObject(first);
    		}
    		else if (qName.equals(XPathConstants.NODESET))
    		{
    			SequenceIterator iter = internalExpression.iterate(contextMajor);
    			// The whole result sequence goes to SaxonMapper.mapEnumerator rather than only its
    			// first item.
    			ret = SaxonMapper.mapEnumerator(iter);
    		}
    		else
    		{
    			// Any other result type is an error, which the catch below wraps in a
    			// CoreException.
    			throw new SaxonXmlException("memo://caldatro.com/Xbrl/Common/Xml/#UnknownTypeForExpectedResult",
    					new Object[] { qName.getLocalPart() });
    		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			CoreException eNew = new CoreException("memo://caldatro.com/Xbrl#SystemException");
			eNew.setInnerException(e);
			throw eNew;
		}
		finally
		{
		    // Runs whether evaluation succeeds or fails: closes the trace log opened above and
		    // clears the configuration for this call.
		    if (conf.isTraceExternalFunctions())
		    {
			    try { SaxonErrorListener.closelog(); } catch (Exception e) {}
		    }
		    conf.clear();
		}
		return ret;
	}

	/**
	 * Passes "nocontext", so no context or factory user data is stored on the root.
	 */
	protected Object evaluate(Object valueObject, ICompiledExpression expression, QName qname) throws CoreException 
	{
		return evaluate(valueObject, expression, qname, "nocontext");
	}	
	
	/**
	 * Increments the shared counter and registers the listener under it, both here and with the
	 * error listener. If the error listener returns -1, the counter is set to -1 and that value is
	 * returned, so the next attach issues cookie 0.
	 */
	public long attach(ISimpleProgressNotify listener)
	{
	    synchronized (m_listeners)
	    {
	    	m_cookie = m_cookie + 1;
			m_listeners.put(new Long(m_cookie), listener);
	      if (errorListener.attach(listener, m_cookie) == -1)
	        m_cookie = -1L;
	    }
	    return m_cookie;
	}
	    
	/**
	 * Removes the cookie from both this map and the error listener.
	 */
	public void detach(long cookie)
	{
	    synchronized (m_listeners)
	    {
	      m_listeners.remove(new Long(cookie));
	   	  errorListener.detach(cookie);
	   }
	}
	    
	/**
	 * Emptying the wrapper cache means a later evaluate builds new wrappers through the factory.
	 */
	public void close()
	{
	    super.close();
	    if (m_documentNodeWrappers != null)
	      m_documentNodeWrappers.clear();
	}
}
