package caldatro.xbrl.common.xml.xPointer.src;

import java.util.Iterator;

import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;

/**
 * Interface that provides for the evaluation of an XPointer reference.
 */
public interface IXPointer
{
  /**
   * Assesses an iterator model against the information within this instance.
   *
   *@param document The document to use for the <c>evaluate</c> methods.
   *@param xPathEvaluator The <c>XPath</c> evaluator to use.
   *@param memoRegistry The memo registry to which memos raised during evaluation may be added.
   *@return [[An iterator over the discovered resultant nugget.]]
   *@exception XPointerDynamicException If an error is encountered during the dynamic evaluation of the implemented xPointer grammar.
   */
  public Iterator evaluate(Object document, IXPathEvaluator xPathEvaluator, IMemoRegistry memoRegistry)

    throws XPointerDynamicException;
}
