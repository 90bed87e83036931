/*
 * Holds the collaborators a location controller works with: reader, writer, domain-object builder,
 * detector, value-object adapter, memo registry, factories, placement resolver, three value-object
 * pattern sets and XPath/XPointer evaluators. Each is wired in through a get/set pair after
 * construction. Concrete subclasses supply read, peek and write over a DTS node at a location
 * handle, and may override deferredDetection, which does nothing here. close tears the wiring
 * down, so a closed controller has to be wired again before it is used.
 */
package caldatro.xbrl.locationController.src;

import java.io.Serializable;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.pattern.src.IPatternSet;
import caldatro.xbrl.common.selector.src.SelectorException;
import caldatro.xbrl.common.src.IBuilder;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDetector;
import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.common.src.ILocationController;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IReader;
import caldatro.xbrl.common.src.IVOPlacementResolver;
import caldatro.xbrl.common.src.IVOShellFactory;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IWriter;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.common.xml.xPointer.src.IXPointerEvaluator;
import caldatro.xbrl.domain.src.DomainState;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.NotDtsNodeLockOwnerException;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.UnableToObtainDtsNodeLockException;

/**
 * An abstract class used to manage access to the reader, writer, 
 * adapter, detector, builder, & the memo registry.
 * 
 */
public abstract class AbstractLocationController  implements ILocationController, Serializable
{
	/**
	 * Every collaborator starts as null; a getter called before its setter returns null.
	 */
	private IReader m_reader = null;
	private IWriter m_writer = null;
	private IBuilder m_builder = null;
	private IDetector m_detector = null;
	private IValueObjectAdapter m_voAdapter;
	private IMemoRegistry m_memoRegistry = null;
    private IPatternSet m_VOTaxonomyPatternSet = null;
    private IPatternSet m_VOLinkbasePatternSet = null;
    private IPatternSet m_VOInstancePatternSet = null;
    private IDomainObjectFactory m_dofactory = null;
    private IVOShellFactory m_VOShellFactory = null;
    private IVOPlacementResolver m_VOPlacementResolver = null;
    /**
     * Key passed to the shared domain state by loadPeekPattern to find the pattern set used when
     * peeking at a location.
     */
    protected final String c_peekPatternKey = "Peek";
    
    /**
     * Protected so subclasses can assign it directly, since this class offers a getter but no
     * setter for the XPath evaluator.
     */
    protected IXPathEvaluator m_evaluator = null;
    protected IXPointerEvaluator m_xpointerEvaluator = null;
    
	public IXPathEvaluator getEvaluator()
	{
		return m_evaluator;
	}
	
	public IXPointerEvaluator getXPointerEvaluator()
	{
		return m_xpointerEvaluator;
	}
	
	public void setXPointerEvaluator(IXPointerEvaluator xpointerEvaluator)
	{
		m_xpointerEvaluator = xpointerEvaluator;
	}
	
	public IBuilder getDOBuilder()
	{
		return m_builder;
	}
		
	public void setDOBuilder(IBuilder builderInstance)
	{
		m_builder = builderInstance;
	}
	
	public IDetector getDetector() 
	{
		return m_detector;
	}
		
	public void setDetector(IDetector detectorInstance)
	{
		m_detector = detectorInstance;
	}
	
	public IReader getReader() 
	{
		return m_reader;
	}
		
	public void setReader(IReader readerInstance)
	{
		m_reader = readerInstance;
	}

	public IWriter getWriter()
	{
		return m_writer;
	}
			
	public void setWriter(IWriter writerInstance)
	{
		m_writer = writerInstance;
	}
	
	public IValueObjectAdapter getAdapter() 
	{
		return m_voAdapter;	
	}

	public void setAdapter(IValueObjectAdapter adapterInstance)
	{
		m_voAdapter = adapterInstance;
	}
			
	public void setMemoRegistry(IMemoRegistry memoRegistry)
	{
		m_memoRegistry = memoRegistry;
	}

	public IMemoRegistry getMemoRegistry()
	{
		return m_memoRegistry;
	}
	
    public void setVOTaxonomyPatternSet(IPatternSet taxonomyPatternSet)
    {
        m_VOTaxonomyPatternSet = taxonomyPatternSet;
    }
    
    public IPatternSet getVOTaxonomyPatternSet()
    {
        return m_VOTaxonomyPatternSet;
    }
    
    public void setVOLinkbasePatternSet(IPatternSet linkbasePatternSet)
    {
        m_VOLinkbasePatternSet = linkbasePatternSet;
    }
    
    public IPatternSet getVOLinkbasePatternSet()
    {
        return m_VOLinkbasePatternSet;
    }
    
    public void setVOInstancePatternSet(IPatternSet instancePatternSet)
    {
        m_VOInstancePatternSet = instancePatternSet;
    }
    
    public IPatternSet getVOInstancePatternSet()
    {
        return m_VOInstancePatternSet;
    }

  	/**
  	 * Looks the peek pattern set up on every call rather than caching it, so a change in the
  	 * domain state is seen on the next call. A null result from the lookup is returned as is.
  	 */
  	public IPatternSet loadPeekPattern() throws CoreException
	{
		IPatternSet patternSet = null;

			try
			{
				patternSet = DomainState.getInstance().getXbrlLocationControllerPattern(c_peekPatternKey);
			}
			catch (Exception ex) 
			{
		    	// Any failure in the lookup, checked or unchecked, is rethrown as a
		    	// LocationControllerException carrying the template-dictionary memo, with the
		    	// original exception kept as its inner exception for diagnosis.
		    	CoreException ce = new LocationControllerException(LocationControllerException.c_ErrorInCreateTemplateDictionary);
		    	ce.setInnerException(ex);
		    	throw ce;
			}
		return patternSet;
	}
	
	public abstract void read(IDTS dts, ILocationHandle locationHandle, IDTSNode dtsNode) throws FormatterException, SelectorException, CoreException;
	
	/**
	 * Empty default, so callers can invoke deferred detection on any controller; only subclasses
	 * that override it do any work with the pattern iterator.
	 */
	public void deferredDetection(IDTS dts, ILocationHandle locationHandle, IDTSNode dtsNode, Iterator patterns) throws FormatterException, SelectorException, CoreException, Exception
	{}
	
	public abstract void peek(IDTS dts, ILocationHandle locationHandle, IDTSNode dtsNode) throws FormatterException, UnableToObtainDtsNodeLockException, NotDtsNodeLockOwnerException, LocationControllerException, CoreException;

	public abstract void write(IDTSNode dtsNode, ILocationHandle locationHandle) throws CoreException;

    public void setDomainObjectFactory(IDomainObjectFactory factory) 
    { 
        m_dofactory = factory;
    }
    
    public IDomainObjectFactory getDomainObjectFactory()
    {
        return m_dofactory;
    }
    
    public void setVOShellFactory(IVOShellFactory factory)
    {
        m_VOShellFactory = factory;
    }
    
    public IVOShellFactory getVOShellFactory()
    {
        return m_VOShellFactory;
    }
    
    public void setVOPlacementResolver(IVOPlacementResolver resolver)
    {
        m_VOPlacementResolver = resolver;
    }
   
    public IVOPlacementResolver getVOPlacementResolver()
    {
        return m_VOPlacementResolver;
    }
        
	/**
	 * Only the builder, detector and XPath evaluator have close called on them; each is nulled
	 * after closing, so a second call to close finds null and skips it instead of closing it
	 * twice.
	 */
	public void close()
	{
		if (m_builder != null)
		{
			m_builder.close();
			m_builder = null;
		}
		
		if (m_detector != null)
		{
			m_detector.close();
			m_detector = null;
		}
		
		if (m_evaluator != null)
		{
			m_evaluator.close();
			m_evaluator = null;
		}
	
		// The remaining collaborators, including the XPointer evaluator, are only dropped, not
		// closed.
		m_reader = null;
	    m_writer = null;
		m_voAdapter = null;
		m_memoRegistry = null;
	    m_dofactory = null;
	    m_VOShellFactory = null;
	    m_VOPlacementResolver = null;
	    m_xpointerEvaluator = null;
	}	
}
