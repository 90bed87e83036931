package caldatro.xbrl.common.xml.xQuery.saxon.src;

import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.exception.src.NotImplementedException;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathEvaluator;
import caldatro.xbrl.common.xml.xPath.src.IXPathClient;

/**
 * Variants that take a context string and pass it to the four-argument evaluate, which also names
 * the result type.
 */
public class SaxonContextXQueryEvaluator extends SaxonXQueryEvaluator implements IContextXPathEvaluator
{
  public SaxonContextXQueryEvaluator(ILocationHandle lh)
  {
    super(lh);
  }
  
  public SaxonContextXQueryEvaluator(ILocationHandle lh, String nodeWrapperFactoryLogicalUri)
  {
    super(lh, nodeWrapperFactoryLogicalUri);
  }
  
  
  /**
  * Evaluate a compiled XPath expression for a particular data object
  *
  * @param object the data object to be evaluated
  * @param xpathClient the components of the XPath expression
  *
  * @return it returns null, this operation is not implemented
  */
  public Iterator evaluate(Object         object, 
                           IXPathClient   xpathClient,
                           String         context)
  {
    // The exception is caught at once, so callers always get null and never an exception.
    try
    {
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
  public Iterator evaluate(Object object, String xpath, String context)
  {
    // Always returns null and never throws, as above.
    try
    {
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
  public Object evaluateSingle(Object             object,
                               ICompiledExpression xpathExpression, 
                               String             context)
                      throws CoreException
  {
    Object           ret          = null;

    // A null expression returns null without evaluating.
    if (xpathExpression != null)
    {
      ret = evaluate(object, xpathExpression, XPathConstants.NODE, context);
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
  public Iterator evaluateNodeSet(Object           object,
                                  ICompiledExpression xpathExpression, 
                                  String           context)
                         throws CoreException
  {
    Iterator         ret          = null;

    if (xpathExpression != null)
    {
      // The NODESET result must be an Iterator, or this cast throws ClassCastException.
      ret = (Iterator)evaluate(object, xpathExpression, XPathConstants.NODESET, context);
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
  public String evaluateString(Object           object, 
                               ICompiledExpression xpathExpression, 
                               String           context)
                      throws CoreException
  {
    // "" is returned only for a null expression. A null evaluation result is passed on as null.
    String           ret               = "";

    if (xpathExpression != null)
    {
      ret = (String)evaluate(object, xpathExpression, XPathConstants.STRING, context);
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
  public double evaluateNumber(Object             object, 
                               ICompiledExpression xpathExpression, 
                               String              context)
                      throws CoreException
  {
    // -1 is returned both for a null expression and for a null result, so it cannot be told apart
    // from a real -1.
    double           ret               = -1;

    if (xpathExpression != null)
    {
      Object      retObj   = evaluate(object, xpathExpression, XPathConstants.NUMBER, context);
      
      if (retObj != null)
      {
        // Parses the result's text. "NaN" and "Infinity" parse, but other non-numeric text throws
        // NumberFormatException.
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
   public boolean evaluateBoolean(Object             object, 
                                  ICompiledExpression xpathExpression, 
                                  String              context)
                         throws CoreException
   {
     boolean          ret            = false;

     if (xpathExpression != null)
     {
       Object      retObj   = evaluate(object, xpathExpression, XPathConstants.BOOLEAN, context);

       if (retObj != null)
       {
         // Only "true", in any case, gives true. Any other text, such as "1", gives false.
         ret = new Boolean(retObj.toString());
       }
     }

     return ret;
   }
}
