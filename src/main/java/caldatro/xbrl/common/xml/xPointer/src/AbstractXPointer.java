package caldatro.xbrl.common.xml.xPointer.src;

import java.util.Iterator;

import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;

/**
 * [[Abstract class to specify the contract for evaluating a XPointer reference.]]
 */
public abstract class AbstractXPointer implements IXPointer
{
  /**
   * [[Evaluate the xpointer against the input document]]
   *
   *@param document The document to use for the <c>evaluate</c> methods.
   *@param xpathEvaluator The <c>XPath</c> evaluator to use.
   *@param memoRegistry A memo registry to which memos raised during evaluation may be added.
   *@return An iterator over the evaluation results.
   *@exception XPointerDynamicException [[When the {@link IXPointer} reference cannot be resolved against the <c>document</c>.]]
   */
  public abstract Iterator evaluate(Object document, IXPathEvaluator xpathEvaluator, IMemoRegistry memoRegistry)

    throws XPointerDynamicException;
}
