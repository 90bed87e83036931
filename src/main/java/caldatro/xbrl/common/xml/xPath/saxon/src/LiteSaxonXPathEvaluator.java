/*
 * Runs XPath queries against DOM nodes through the JAXP XPath API, using Saxon's implementation,
 * and maps the results back to the objects callers work with. A query string is compiled once by
 * createExpression into a SaxonXPathExpression, and that compiled form is then kept in the
 * class-wide cache. The SaxonXPathExpression constructor declares the resolver's prefix bindings
 * on a Saxon static context before any text is compiled. Each evaluation wraps the DOM node as a
 * Saxon source, runs the compiled expression with a JAXP return-type constant and passes the raw
 * result through SaxonMapper. Node-set results are wrapped so that namespace and node wrappers are
 * unwrapped to their underlying objects as they are read.
 */
package caldatro.xbrl.common.xml.xPath.saxon.src;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.transform.dom.DOMSource;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import net.sf.saxon.om.NodeInfo;
import net.sf.saxon.xpath.StandaloneContext;
import net.sf.saxon.xpath.XPathEvaluator;
import net.sf.saxon.xpath.XPathFactoryImpl;

import org.w3c.dom.Node;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.AbstractCompiledExpression;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.saxon.src.SaxonMapper;
import caldatro.xbrl.common.xml.saxon.src.SaxonPrefixResolver;
import caldatro.xbrl.common.xml.src.INodeWrapper;
import caldatro.xbrl.common.xml.src.IVONodeWrapper;
import caldatro.xbrl.common.xml.src.Namespace;
import caldatro.xbrl.common.xml.xPath.src.AbstractXPathEvaluator;
import caldatro.xbrl.common.xml.xPath.src.EmptyResultXPathExpression;
import caldatro.xbrl.common.xml.xPath.src.IXPathClient;
import caldatro.xbrl.common.xml.xPath.src.XPathException;

/**
 * Evaluates XPath against DOM nodes through the JAXP XPath interface backed by Saxon. Compiled
 * expressions are cached by resolver and query text in a cache held by the class.
 */
public class LiteSaxonXPathEvaluator extends AbstractXPathEvaluator
{
    /**
     * Static and keyed by the resolver together with the XPath string, so an expression is only
     * reused with the resolver it was compiled with.
     */
    private static HashMap xPathCache = new HashMap();
    /**
     * One Saxon factory is shared by every instance. Each SaxonXPathExpression asks it for its own
     * XPath object, so namespace declarations made for one compiled expression do not reach
     * another.
     */
    private static XPathFactory s_xpf = new XPathFactoryImpl();

    public LiteSaxonXPathEvaluator()
    {
        m_prefixResolver = new SaxonPrefixResolver();
    }

    /**
     * Only the client's query text is used, so this overload shares the cache and the empty-result
     * rule of the string overload.
     */
    public Iterator evaluate(Object valueObject, IXPathClient xpathClient) 
    	throws EmptyResultXPathExpression, XPathException, CoreException
    {
        return evaluate(valueObject, xpathClient.getXPathQuery());
    }

    public Iterator evaluate(Object valueObject, String xpath) throws EmptyResultXPathExpression, CoreException
    {
        // Arrays.asList gives a list whose equals and hashCode follow its elements. A later lookup
        // of [resolverA, "//x"] therefore finds the entry stored under an earlier [resolverA,
        // "//x"], and whether two resolvers count as the same depends on the resolver's own
        // equals.
        Object cacheKey = Arrays.asList(new Object[] {getResolver(), xpath});
        ICompiledExpression xPathExpression =
            (ICompiledExpression) xPathCache.get(cacheKey);
        if (xPathExpression == null)
        {
            xPathExpression = createExpression(getResolver(), xpath, null);
            // A null compiled form means compiling failed. It is rejected before the put, so a bad
            // query is never cached and is compiled again on the next call.
            if (xPathExpression.getCompiledExpression() == null)
            {                
            	throw new EmptyResultXPathExpression(
                "memo://caldatro.com/Xbrl/XPath/#FailedToCompileXPathExpression");
            }
            xPathCache.put(cacheKey, xPathExpression);
        }
        Iterator itr = evaluateNodeSet(valueObject, xPathExpression);
        // The result has to be counted to detect an empty match. If counting advances the
        // iterator, the reset below rewinds it, so the caller gets either a non-empty iterator
        // from its start or an EmptyResultXPathExpression.
        if(Utility.getEnumerationCount(itr)== 0)
        {
            throw new EmptyResultXPathExpression(
                    "memo://caldatro.com/Xbrl/XPath/#EmptyResultXPathExpression");
        }
        // The rewind passes through NodeInfoToValueObjectIterator.reset, which reaches the nodes
        // only when the mapped iterator is itself resetable.
        Utility.resetIterator(itr);
        return itr;
    }

    /**
     * Asks for a single node and lets SaxonMapper turn the JAXP result into a value object. When
     * evaluate caught an XPath exception or had no compiled form, the mapper receives null.
     */
    public Object evaluateSingle(Object valueObject, ICompiledExpression xpathExpression) 
    	throws CoreException
    {
        return SaxonMapper.mapValueObject(evaluate(valueObject, xpathExpression, XPathConstants.NODE));
    }

    /**
     * The node set is first converted by SaxonMapper.mapEnumerator. It is then wrapped so that
     * each element is unwrapped to its underlying object as it is read.
     */
    public Iterator evaluateNodeSet(Object valueObject, ICompiledExpression xpathExpression) 
    	throws CoreException
    {
    	Iterator itr = SaxonMapper.mapEnumerator(evaluate(valueObject, xpathExpression, XPathConstants.NODESET));
    	return new NodeInfoToValueObjectIterator(itr);
    }

    public String evaluateString(Object valueObject, ICompiledExpression xpathExpression) throws CoreException
    {
        return SaxonMapper.mapString(evaluate(valueObject, xpathExpression, XPathConstants.STRING));
    }

    public double evaluateNumber(Object valueObject, ICompiledExpression xpathExpression) 
    	throws CoreException, NumberFormatException
    {
        return SaxonMapper.mapNumber(evaluate(valueObject, xpathExpression, XPathConstants.NUMBER));
    }

    public boolean evaluateBoolean(Object valueObject, ICompiledExpression xpathExpression) 
    	throws CoreException
    {
        return SaxonMapper.mapBoolean(evaluate(valueObject, xpathExpression, XPathConstants.BOOLEAN));
    }

    /**
     * The text is handed to a SaxonXPathExpression bound to the given resolver. A failed compile
     * does not surface here; evaluate(String) detects it afterwards through getCompiledExpression
     * returning null.
     */
    public ICompiledExpression createExpression(
        IPrefixResolver prefixResolver,
        String expression,
        HashMap variableMap)
    	throws CoreException
    {
        // We only support non variables for now.
        ICompiledExpression compiledExpression =
            new SaxonXPathExpression(prefixResolver);
        compiledExpression.setExpression(expression);        
        return compiledExpression;
    }

    /**
     * Compiled form that owns its own JAXP XPath object from the shared factory. The resolver's
     * namespace prefixes are declared on that object's static context in the constructor, before
     * any text reaches compile.
     */
    protected class SaxonXPathExpression extends AbstractCompiledExpression
    {
        private XPath m_xpe;

        public SaxonXPathExpression(IPrefixResolver resolver)
        {
            super(resolver);
            m_xpe = s_xpf.newXPath();
            // The cast holds because the factory is Saxon's XPathFactoryImpl, and it exposes the
            // StandaloneContext on which namespaces are declared.
            StandaloneContext context = ((XPathEvaluator)m_xpe).getStaticContext();
            // With a null resolver, no prefixes are declared by this code.
            if (resolver != null)
                initializeContext(context, resolver);
        }

        /**
         * Returns the JAXP XPathExpression, or null on any exception, so callers test for null
         * instead of catching.
         */
        protected Object compile(String expression) throws CoreException
        {
            XPathExpression compiledExpression = null;
            try
            {
                compiledExpression = m_xpe.compile(expression);
            } catch(Exception e)
            {                
                // A failed compile leaves the expression null.
            }
            return compiledExpression;
        }

        public Object getContext() 
        {
            	return null;
        }
        
        public Object getConfiguration() 
        {
            	return null;
        }
        
        /**
         * The resolver may yield each prefix in one of two forms. A Map.Entry such as ("xbrli",
         * uri) is declared directly as that pair, while a bare string such as "xbrli" gets its URI
         * from resolvePrefix. The iterator is reset first, in case it was already read elsewhere.
         */
        protected void initializeContext(StandaloneContext context,
                IPrefixResolver resolver)
        {
            Iterator e = resolver.getPrefixes();
            Utility.resetIterator(e);
            while (e.hasNext())
            {
                Object o = e.next();
                String prefix = "";
                String ns= "";
                if (o instanceof Map.Entry)
                {
                    Map.Entry de = (Map.Entry) o;
                    prefix = (String) de.getKey();
                    ns = (String) de.getValue();
                }
                else 
                {
                    prefix = (String) o;
                    ns =  resolver.resolvePrefix(prefix);
                }
                context.declareNamespace(prefix, ns);
            }
        }
    }

    /**
     * The cast requires valueObject to be a DOM Node. Otherwise a ClassCastException leaves
     * evaluate, which catches only the two XPath exception types.
     */
    protected NodeInfo prepareNode(Object valueObject) 
		throws net.sf.saxon.trans.XPathException, XPathExpressionException
	{        
        DOMSource ds = new DOMSource((Node) valueObject);
        // This is the root node from the source document
        NodeInfo sourceNode = new XPathEvaluator().setSource(ds);
        return sourceNode;
	}
    
    /**
     * This is the common path for every typed method: prepare the node, fetch the compiled JAXP
     * expression, then evaluate with the requested constant (NODE, NODESET, STRING, NUMBER or
     * BOOLEAN). It returns null when there is no compiled form or when either XPath exception is
     * caught here.
     */
    protected Object evaluate(
        Object valueObject,
        ICompiledExpression expression,
        QName xPathConstant)
    {
        Object ret = null;
        try
        {
        	NodeInfo sourceNode = prepareNode(valueObject);
            XPathExpression expr =
                (XPathExpression) expression.getCompiledExpression();
            if (expr != null)
            {
                ret = expr.evaluate(sourceNode, xPathConstant);
            }
        } 
        catch (XPathExpressionException e)
        {
            e.printStackTrace();
        }
        catch (net.sf.saxon.trans.XPathException e)
        {
            e.printStackTrace();
        }
        
        return ret;
    }

    /**
     * Translates each element into the object callers use. A Namespace yields its underlying
     * object, a node wrapper yields its underlying node, and anything else passes through
     * unchanged. IVONodeWrapper is tested before INodeWrapper, so an object implementing both is
     * unwrapped through the IVONodeWrapper path.
     */
    protected class NodeInfoToValueObjectIterator
        extends ResetableIterator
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

        /**
         * Rewinding works only when the wrapped iterator is itself a ResetableIterator. Otherwise
         * the call does nothing, and iteration continues from wherever the wrapped iterator stood.
         */
        public void reset()
        {
            if (m_iterator instanceof ResetableIterator)
                ((ResetableIterator) m_iterator).reset();
        }

        public Object next()
        {
            Object superObject = m_iterator.next();
            Object nextObject = null;
            if (superObject instanceof Namespace)
            {
                nextObject = 
                    ((Namespace)superObject).getUnderlyingObject();
            }
            else if (superObject instanceof IVONodeWrapper)
            {
                nextObject =
                    ((IVONodeWrapper)superObject).getUnderlyingNode();
            } 
            else if (superObject instanceof INodeWrapper)
            {
                nextObject = 
                    ((INodeWrapper) superObject).getUnderlyingNode();
            }
            else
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
