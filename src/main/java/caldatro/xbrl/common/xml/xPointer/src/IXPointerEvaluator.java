package caldatro.xbrl.common.xml.xPointer.src;

import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.IPrefixResolver;

/**
 * [[
 * Defines the minimal <c>XPointer</c> evaulator features required to evaluate an <c>XPointer</c> expression.
 * ]]
 */
public interface IXPointerEvaluator
{
  /**
   * [[Evaluate an <c>xPointer</c> expression on the given context object.]]
   */
  Iterator evaluate(Object contextObject, String xpath, IMemoRegistry memoRegistry)

    throws CoreException;

  /**
   * [[Evaluate a single (non-nodeSet) result against a previously compiled expression, returning the first evaluated object.]]
   *
   *@param contextNode The context object.
   *@param expression The compiled expression to be evaluated.
   *@param memoRegistry The memo registry to which memos raised during evaluation may be added.
   *@exception CoreException If the evaluation fails.
   *@return [[The first object resultant from the evaluation, or <c>null</c> if there is none.]]
   */
  public Object evaluateSingle(Object contextNode, ICompiledExpression expression, IMemoRegistry memoRegistry)

    throws CoreException;

  /**
   * [[Evaluates nodes.]]
   *
   *@param contextNode The context object.
   *@param expression The expression to be evaluated.
   *@param memoRegistry The registry that contains memos that may need to be used at runtime when errors are encountered.
   *@exception CoreException If the evaluation fails.
   *@return An iterator over the objects resultant from the evaluation.
   */
  public Iterator evaluateNodeSet(Object contextNode, ICompiledExpression expression, IMemoRegistry memoRegistry)

    throws CoreException;

  /**
   * [[Create an Expression via compilation. The expression may later be evaluated against a contextNode.]]
   *
   *@param prefixResolver The prefix resolver to use for compilation
   *@param expression The expression string
   *@param vars The map of variables by which they may be referenced as <c>e.g.</c> <c>$varName</c> in XPath.
   *@return The compiled expression which may later be evaluated against a contextNode
   *@exception CoreException If the expression cannot be created
   */
  public ICompiledExpression createExpression(IPrefixResolver prefixResolver, String expression, HashMap vars)

    throws CoreException;
}
