/*
 * Context-aware variant of SaxonXPathEvaluator that takes an extra context string on each call.
 * The two evaluate overloads return null. The typed methods skip work when the compiled expression
 * is null, and otherwise call a four-argument evaluate inherited from the Saxon evaluator
 * hierarchy, then cast or convert its raw result. The constructors only pass the location handle
 * and the optional node-wrapper factory URI up to the superclass.
 */
package caldatro.xbrl.common.xml.xPath.saxon.src;

import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.exception.src.NotImplementedException;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathEvaluator;
import caldatro.xbrl.common.xml.xPath.src.IXPathClient;

public class SaxonContextXPathEvaluator extends SaxonXPathEvaluator
    implements IContextXPathEvaluator
{
    public SaxonContextXPathEvaluator(ILocationHandle lh)
    {
        super(lh);
    }

    public SaxonContextXPathEvaluator(
        ILocationHandle lh,
        String nodeWrapperFactoryLogicalUri)
    {
        super(lh, nodeWrapperFactoryLogicalUri);
    }

    public Iterator evaluate(Object valueObject, IXPathClient xpathClient,
        String context)
    {
        // Not implemented; always returns null.
        try
        {
            if (true)
                throw new NotImplementedException("");
        } catch (NotImplementedException e)
        {
        }
        return null;
    }

    public Iterator evaluate(Object valueObject, String xpath, String context)
        throws CoreException
    {
        // Not implemented; always returns null.
        try
        {
            if (true)
                throw new NotImplementedException("");
        } catch (NotImplementedException e)
        {
        }
        return null;
    }

    /**
     * Returns null without evaluating when no compiled expression is given. Otherwise it returns
     * the raw NODE result unmapped.
     */
    public Object evaluateSingle(
        Object valueObject,
        ICompiledExpression xpathExpression,
        String context)
        throws CoreException
    {
        Object ret = null;
        if (xpathExpression != null)
        {
            ret = evaluate(valueObject, xpathExpression, XPathConstants.NODE, context);
        }
        return ret;
    }

    public Iterator evaluateNodeSet(
        Object valueObject,
        ICompiledExpression xpathExpression,
        String context)
        throws CoreException
    {
        Iterator ret = null;
        if (xpathExpression != null)
        {
            // The NODESET result is cast straight to Iterator, so the inherited evaluate has to
            // return an iterator for that constant.
            ret =
                (Iterator) evaluate(valueObject, xpathExpression, XPathConstants.NODESET, context);
        }
        return ret;
    }

    public String evaluateString(
        Object valueObject, 
        ICompiledExpression xpathExpression, String context)
        throws CoreException
    {
        // The empty string here, -1.0 and false in the next two methods are what a null compiled
        // expression yields.
        String ret = "";
        if (xpathExpression != null)
        {
            ret = (String) evaluate(valueObject, xpathExpression, XPathConstants.STRING, context);
        }
        return ret;
    }

    public double evaluateNumber(
        Object valueObject, ICompiledExpression xpathExpression,
		String context)
        throws CoreException, NumberFormatException
    {
        double ret = -1.0;
        if (xpathExpression != null)
        {
            // The result is turned into text and parsed back, so a Double 3.0 becomes "3.0" and
            // then 3.0. It must be non-null, since toString is called on it.
            ret =
                Double.parseDouble(
                    evaluate(valueObject, xpathExpression, XPathConstants.NUMBER, context)
                        .toString());
        }
        return ret;
    }

    public boolean evaluateBoolean(
        Object valueObject,
        ICompiledExpression xpathExpression,
        String context)
        throws CoreException
    {
        boolean ret = false;
        if (xpathExpression != null)
        {
            // The BOOLEAN evaluation has to return a Boolean for this cast and unboxing to
            // succeed.
            ret =
                ((Boolean) evaluate(valueObject, xpathExpression, XPathConstants.BOOLEAN, context))
                    .booleanValue();
        }
        return ret;
    }
}
