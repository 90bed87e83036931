/*
 * Evaluates XPath through Saxon using XPath 2.0 compiled expressions, each built with a prefix
 * resolver and an optional variable map. Query strings are compiled once and cached per instance,
 * keyed by the text alone, and close empties that cache. The typed methods funnel into an evaluate
 * taking a JAXP return constant, which is inherited from the superclass. Node sets returned from
 * evaluate(String) are wrapped so that namespace and node wrappers come out as their underlying
 * objects.
 */
package caldatro.xbrl.common.xml.xPath.saxon.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import net.sf.saxon.instruct.SlotManager;
import net.sf.saxon.xpath.StandaloneContext;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.saxon.src.SaxonPrefixResolver;
import caldatro.xbrl.common.xml.src.INodeWrapper;
import caldatro.xbrl.common.xml.src.IVONodeWrapper;
import caldatro.xbrl.common.xml.src.Namespace;
import caldatro.xbrl.common.xml.xPath.src.EmptyResultXPathExpression;
import caldatro.xbrl.common.xml.xPath.src.IXPathClient;
import caldatro.xbrl.common.xml.xPath.xPath20.src.SaxonXPath20CompiledExpression;

public class SaxonXPathEvaluator
    extends AbstractSaxonXPathEvaluator implements Serializable
{
    /**
     * Per instance and keyed only by query text, so a cached expression keeps the resolver it was
     * compiled with even if getResolver later returns another.
     */
    private HashMap xPathCache = new HashMap();

    public SaxonXPathEvaluator()
    {
        m_prefixResolver = new SaxonPrefixResolver();
    }

    /**
     * Each constructor assigns the SaxonPrefixResolver after the superclass constructor has run,
     * so this assignment is the one that stays.
     */
    public SaxonXPathEvaluator(ILocationHandle lh)
    {
        super(lh);
        m_prefixResolver = new SaxonPrefixResolver();
    }

    public SaxonXPathEvaluator(
        ILocationHandle lh,
        String nodeWrapperFactoryLogicalUri)
    {
        super(lh, nodeWrapperFactoryLogicalUri);
        m_prefixResolver = new SaxonPrefixResolver();
    }

    public Iterator evaluate(Object valueObject, IXPathClient xpathClient)
    	throws EmptyResultXPathExpression, CoreException
    {
        return evaluate(valueObject, xpathClient.getXPathQuery());
    }

    /**
     * The expression is cached as built, with no null check on its compiled form. The node set is
     * then counted, so an empty match raises EmptyResultXPathExpression, and finally it is rewound
     * and wrapped.
     */
    public Iterator evaluate(Object valueObject, String xpath)
    	throws CoreException, EmptyResultXPathExpression
    {
        ICompiledExpression xPathExpression =
            (ICompiledExpression) xPathCache.get(xpath);
        if (xPathExpression == null)
        {
            xPathExpression = createExpression(getResolver(), xpath, null);
            xPathCache.put(xpath, xPathExpression);
        }
        Iterator itr = evaluateNodeSet(valueObject, xPathExpression);
        if (Utility.getEnumerationCount(itr) == 0)
        {
            throw new EmptyResultXPathExpression(
                "memo://caldatro.com/Xbrl/XPath/#EmptyResultXPathExpression");
        }
        // If counting advanced the iterator, this rewinds it before wrapping, so the caller sees
        // the matched nodes from the start.
        Utility.resetIterator(itr);
        return new NodeInfoToValueObjectIterator(itr);        
    }

    public Object evaluateSingle(
        Object valueObject,
        ICompiledExpression xpathExpression)
        throws CoreException
    {
        // Returns the raw NODE result, neither mapped nor unwrapped.
        return evaluate(valueObject, xpathExpression, XPathConstants.NODE);
    }

    /**
     * Returns null for a null expression. The raw NODESET result is cast to Iterator without the
     * unwrapping that evaluate(String) adds.
     */
    public Iterator evaluateNodeSet(
        Object valueObject,
        ICompiledExpression xpathExpression)
        throws CoreException
    {
        Iterator ret = null;
        if (xpathExpression != null)
        {
            ret =
                (Iterator) evaluate(valueObject, xpathExpression, XPathConstants.NODESET);
        }
      
        return ret;
    }

    public String evaluateString(
        Object valueObject,        
        ICompiledExpression xpathExpression)
        throws CoreException
    {
        String ret = "";
        if (xpathExpression != null)
        {
            ret = (String) evaluate(valueObject, xpathExpression, XPathConstants.STRING);
        }
        return ret;
    }

    public double evaluateNumber(
        Object valueObject, 
        ICompiledExpression xpathExpression)
        throws CoreException, NumberFormatException
    {
        // Without a compiled expression the result is -1.0. Otherwise it is parsed from its string
        // form, so a Double 2.5 becomes "2.5" and then 2.5.
        double ret = -1.0;
        if (xpathExpression != null)
        {
            ret =
                Double.parseDouble(evaluate(valueObject, xpathExpression, XPathConstants.NUMBER).toString());
        }
        return ret;
    }

    public boolean evaluateBoolean(
        Object valueObject, 
        ICompiledExpression xpathExpression)
        throws CoreException
    {
        boolean ret = false;
        if (xpathExpression != null)
        {
            ret =
                ((Boolean) evaluate(valueObject, xpathExpression, XPathConstants.BOOLEAN))
                    .booleanValue();
        }
        return ret;
    }

    protected SlotManager retrieveSlotManager(Object context)
    {
        // The context must be a Saxon StandaloneContext, and its stack frame map is returned as
        // the SlotManager.
        StandaloneContext standaloneContext = (StandaloneContext) context;
        return standaloneContext.getStackFrameMap();
    }

    public ICompiledExpression createExpression(
        IPrefixResolver prefixResolver,
        String expression,
        HashMap variableMap)
        throws CoreException
    {
        ICompiledExpression compiledExpression =
            new SaxonXPath20CompiledExpression(prefixResolver);
        // Variables are declared before the text is set, so they are already registered when the
        // expression text is handed over.
        compiledExpression.declareVariables(variableMap);
        compiledExpression.setExpression(expression);
        return compiledExpression;
    }
    
    /**
     * Empties the compiled-expression cache, so later queries are compiled afresh.
     */
    public void close()
    {
        if (xPathCache != null)
			xPathCache.clear();
    }

    /**
     * Applies the same unwrapping to each element: a Namespace yields its underlying object, an
     * IVONodeWrapper or INodeWrapper yields its underlying node, and other objects pass through
     * unchanged. This class has no reset of its own.
     */
    protected class NodeInfoToValueObjectIterator
        implements Iterator
    {
        private Iterator m_iterator;

        public NodeInfoToValueObjectIterator(Iterator iterator)
        {
            m_iterator = iterator;
        }

        public boolean hasNext()
        {
            return m_iterator.hasNext();
        }

        public Object next()
        {
            Object superObject = m_iterator.next();
            Object nextObject = null;
            if (superObject instanceof Namespace)
            {
                nextObject =
                    ((Namespace) superObject).getUnderlyingObject();
            } else if (superObject instanceof IVONodeWrapper)
            {
                nextObject =
                    ((IVONodeWrapper) superObject).getUnderlyingNode();
            } else if (superObject instanceof INodeWrapper)
            {
                nextObject = ((INodeWrapper) superObject).getUnderlyingNode();
            } else
                nextObject = superObject;
            if (nextObject == null)
                System.out.println("this shouldn't be null");
            return nextObject;
        }

        public void remove()
        {
        }
    }
}
