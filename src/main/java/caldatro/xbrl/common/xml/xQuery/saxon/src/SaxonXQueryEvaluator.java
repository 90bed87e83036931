package caldatro.xbrl.common.xml.xQuery.saxon.src;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import net.sf.saxon.instruct.SlotManager;
import net.sf.saxon.query.StaticQueryContext;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.exception.src.NotImplementedException;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.xml.saxon.src.SaxonPrefixResolver;
import caldatro.xbrl.common.xml.xPath.saxon.src.AbstractSaxonXPathEvaluator;
import caldatro.xbrl.common.xml.xPath.src.IXPathClient;
import caldatro.xbrl.common.xml.xQuery.xQuery10.saxon.src.SaxonXQuery10CompiledExpression;

/**
 * XQuery evaluator whose compiled expressions are SaxonXQuery10CompiledExpression instances.
 */
public class SaxonXQueryEvaluator extends AbstractSaxonXPathEvaluator
{
  public SaxonXQueryEvaluator(ILocationHandle lh)
  {
    super(lh);
    // Set after super() returns, so it replaces any resolver the base constructor assigned. Code
    // run inside the base constructor does not see it.
    m_prefixResolver = new SaxonPrefixResolver();
  }

  public SaxonXQueryEvaluator(ILocationHandle lh, String nodeWrapperFactoryLogicalUri)
  {
    super(lh, nodeWrapperFactoryLogicalUri);
    m_prefixResolver = new SaxonPrefixResolver();
  }
  
  
  /**
  * Evaluate a compiled XPath expression for a particular data object
  *
  * @param object the data object to be evaluated
  * @param xpathClient the components of the XPath expression
  *
  * @return it returns null, this operation is not implemented
  */
  public Iterator evaluate(Object object, IXPathClient xpathClient)
  {
    try
    {
      // Caught at once, so callers always get null and never an exception.
      throw new NotImplementedException("");
    }
    catch(NotImplementedException ni)
    {
      // not implemented
    }
    
    return null;
  }


 /**
  * Evaluate a XPath expression for a particular data object
  *
  * @param object the data object
  * @param xpath the XPath expression
  * @return it returns null, this operation is not implemented
  */
  public Iterator evaluate(Object object, String xpath)
  {
    try
    {
      // Always returns null and never throws, as above.
      throw new NotImplementedException("");
    }
    catch(NotImplementedException ni)
    {
      // not implemented
    }
    
    return null;
  }


 /**
  * Evaluate a compiled XPath expression for a particular data object
  *
  * @param object the data object to be evaluated
  * @param xpathExpression the compiled XPath expression
  *
  * @return it returns the node or null otherwise
  */
  public Object evaluateSingle(Object object, ICompiledExpression xpathExpression)
                      throws CoreException
  {
    Object           ret          = null;

    if (xpathExpression != null)
    {
      // A null expression returns null without evaluating.
      ret = evaluate(object, xpathExpression, XPathConstants.NODE);
    }

    return ret;
  }


  /**
  * Evaluate a compiled XPath expression for a particular data object
  *
  * @param object the data object to be evaluated
  * @param xpathExpression the compiled XPath expression
  *
  * @return it returns an iterator with the resulting nodeset or null otherwise
  */
  public Iterator evaluateNodeSet(Object object, ICompiledExpression xpathExpression)
                         throws CoreException
  {
    Iterator         ret          = null;

    if (xpathExpression != null)
    {
      // The NODESET result must be an Iterator, or this cast throws ClassCastException.
      ret = (Iterator)evaluate(object, xpathExpression, XPathConstants.NODESET);
    }

    return ret;
  }

 /**
  * Evaluate a compiled XPath expression for a particular data object
  *
  * @param object the data object to be evaluated
  * @param xpathExpression the compiled XPath expression
  *
  * @return it returns a string value of the result node or an empty string if there is no expression
  */
  public String evaluateString(Object object, ICompiledExpression xpathExpression)
                      throws CoreException
  {
    // "" is returned only for a null expression. A null evaluation result is passed on as null.
    String           ret               = "";

    if (xpathExpression != null)
    {
      ret = (String)evaluate(object, xpathExpression, XPathConstants.STRING);
    }

    return ret;
  }

 /**
  * Evaluate a compiled XPath expression for a particular data object
  *
  * @param object the data object to be evaluated
  * @param xpathExpression the compiled XPath expression
  *
  * @return it returns the double value of the result node or -1 otherwise
  */
  public double evaluateNumber(Object object, ICompiledExpression xpathExpression)
                      throws CoreException
  {
    // -1 stands both for a null expression and for a null result. Non-numeric text throws
    // NumberFormatException.
    double           ret      = -1;

    if (xpathExpression != null)
    {
      Object      retObj   = evaluate(object, xpathExpression, XPathConstants.NUMBER);
      
      if (retObj != null)
      {
        ret = Double.parseDouble(retObj.toString());
      }
    }

    return ret;
  }

 /**
  * Evaluate a compiled XPath expression for a particular data object
  *
  * @param object the data object to be evaluated
  * @param xpathExpression the compiled XPath expression
  *
  * @return it returns the boolean value of the result or false otherwise
  */
  public boolean evaluateBoolean(Object object, ICompiledExpression xpathExpression)
                         throws CoreException
  {
    boolean          ret            = false;

    if (xpathExpression != null)
    {
      Object      retObj   = evaluate(object, xpathExpression, XPathConstants.BOOLEAN);
      
      if (retObj != null)
      {
        // true only for "true" in any case, so "1" gives false.
        return new Boolean(retObj.toString());
      }
    }
    return ret;
 
  }
  
  /**
   * Retrieve the slot manager (stack frame map) of the static query context.
   *
   * @param context the static query context of the evaluation
   * @return the slot manager containing a map of variables available
   */
  protected SlotManager retrieveSlotManager(Object context)
  {
    // context must be a StaticQueryContext, or this throws ClassCastException. A null context
    // throws NullPointerException.
    StaticQueryContext queryContext = (StaticQueryContext) context;
    return queryContext.getStackFrameMap();
  }
  
  
	/**
	 * Create a compiled XQuery expression with the given prefix resolver and variables
	 */
	public ICompiledExpression createExpression(IPrefixResolver prefixResolver, String expression, HashMap variableMap)
			throws CoreException
	{
		// Uses the prefixResolver argument, not m_prefixResolver. Variables are declared before
		// the expression text is set.
		ICompiledExpression compiledExpression = new SaxonXQuery10CompiledExpression(prefixResolver);
        compiledExpression.declareVariables(variableMap);
		compiledExpression.setExpression(expression);
		return compiledExpression;
	}
}
