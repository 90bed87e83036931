package caldatro.xbrl.common.xml.xPointer.src;

import java.util.Iterator;

import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;

/**
 * This interface is used to evaluate compiled XPointer expressions.
 */

public interface IXPointerCompiledExpression extends ICompiledExpression
{
  /**
   * [[
   * Evaluate a previously compiled <c>XPointer</c> expression.
   *</p>
   *@param contextNode A context nugget, contextually.
   *@param xPathEvaluator The evaluator to use for the evaluation
   *@param memoRegistry A memo registry to which memos raised during evaluation may be added.
   * <p/>
   *@return An iterator over the objects resultant from the evaluation.
   *@caldatro.microsoft.attribute[s]
   */
  Iterator evaluate(Object contextNode, IXPathEvaluator xPathEvaluator, IMemoRegistry memoRegistry)

    throws XPointerDynamicException;
}
