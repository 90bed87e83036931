package caldatro.xbrl.common.xml.xPointer.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;

/**
 * [[
 * Provides an expression evaluation of some <c>XPointer</c> expression with some <c>document</c> context under some <c>XPath</c> evaluator.
 * <p/>
 * ]]
 */
public class XPointerEvaluator implements IXPointerEvaluator, Serializable
{
  /**
   * [[The <c>XPath</c> evaluator used to evaluate the expressions.]]
   */
  protected IXPathEvaluator m_xpathEvaluator;

  /**
   * [[
   * Constructs the <c>XPointerEvaluator</c> using an <c>XPath</c> evaluator.
   *</p>
   *@param evaluator the <c>XPath</c> evaluator used to evaluate the expressions
   * ]]
   */
  public XPointerEvaluator(IXPathEvaluator evaluator)
  {
    // This evaluator is passed to every compiled expression this instance evaluates.
    m_xpathEvaluator = evaluator;
  }

  /**
   * [[Evaluates an <c>XPointer</c> expression by string q[<c>xpath</c>] under the context of the context object q[<c>contextNode</c>]]]
   */
  public Iterator evaluate(Object contextNode, String xpath, IMemoRegistry memoRegistry)

    throws CoreException

  {
    // The expression is compiled with no prefix resolver and no variables. createExpression here
    // never returns null, so the check below only matters for overrides.
    ICompiledExpression xpathExpression = createExpression(null, xpath, null);
    Iterator resultEnum = null;

    if (xpathExpression != null)
    {
      resultEnum = evaluateNodeSet(contextNode, xpathExpression, memoRegistry);
    }

    return resultEnum;
  }

  /**
   * [[Evaluate a single (non-nodeSet) result against a previously compiled expression]]
   *
   *@param contextNode The context object.
   *@param expression The compiled expression to be evaluated.
   *@param memoRegistry The memo registry to which memos raised during evaluation may be added.
   *@return The first object resultant from the evaluation, or <c>null</c> if there is none
   *@exception CoreException If the evaluation fails
   *@caldatro.attribute[s]
   *
   * <a name="{73DE59B8-1642-4119-62B5-1A1001FF7568}"/>
   * Cast the expression to an <c>IXPointerCompiledExpression</c>
   * <br/>
   *
   * <a name="{1ECA073E-38ED-4367-DC9A-154227119A1B}"/>
   * Declare the result
   * <br/>
   *
   * <a name="{8888CCC2-A074-48b0-4399-7CE6340F7C63}"/>
   * If the <c>XPathExpression</c> reference is valid
   * <br/>
   *
   * <a name="{004FDDD0-A3FB-4348-3841-292275F353C4}"/>
   * Evaluate against the context nodes
   * <br/>
   *
   * <a name="{86737B03-CA41-4856-FCF4-FB7E48E25E49}"/>
   * If the iterator is valid and has a member
   * <br/>
   *
   * <a name="{52F9B56E-B8A6-405d-6638-2072D711872F}"/>
   * Return that member of the iterator
   * <br/>
   *
   * <a name="{655C971B-DDF6-4fd8-A050-E802C3422C14}"/>
   * Return the result
   * <br/>
   *@caldatro.microsoft.attribute[s]
   */

  public Object evaluateSingle(Object contextNode, ICompiledExpression expression, IMemoRegistry memoRegistry)

    throws CoreException

  {
    // An expression that is not an IXPointerCompiledExpression fails here with a
    // ClassCastException.
    IXPointerCompiledExpression xpathExpression = (IXPointerCompiledExpression) expression;
    Object result = null;

    if (xpathExpression != null)
    {
      Iterator resultEnum = xpathExpression.evaluate(contextNode, m_xpathEvaluator, memoRegistry);

      if (resultEnum != null && resultEnum.hasNext())
      {
        // Only the first item is taken and the rest are ignored. An empty or null iterator gives
        // null.
        result = resultEnum.next();
      }
    }
    /**
     * Return the result as a single value.
     */

    return result;
  }

  /**
   * [[Evaluate a <c>NodeSet</c> against a previously compiled expression.]]
   */
  public Iterator evaluateNodeSet(Object contextNode, ICompiledExpression expression, IMemoRegistry memoRegistry)

    throws CoreException

  {
    IXPointerCompiledExpression xpathExpression = (IXPointerCompiledExpression) expression;
    Iterator result = null;

    if (xpathExpression != null)
    {
      // The iterator is returned as produced, and it may be null or empty.
      result = xpathExpression.evaluate(contextNode, m_xpathEvaluator, memoRegistry);
    }

    return result;
  }

  /**
   * [[Create a compiled <c>XPointer</c> expression from the expression in string format, resolved by the prefix resolver]]
   */
  public ICompiledExpression createExpression(IPrefixResolver resolver, String expression, HashMap vars)

    throws CoreException

  {
    ICompiledExpression xpathExpression = null;
    // Each call builds a new expression, and nothing is cached. Variables are declared before the
    // expression text is set.
    xpathExpression = new XPointerExpression(resolver);
    xpathExpression.declareVariables(vars);
    xpathExpression.setExpression(expression);
    return xpathExpression;
  }
}
