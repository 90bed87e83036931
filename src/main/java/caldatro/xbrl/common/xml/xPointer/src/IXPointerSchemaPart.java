package caldatro.xbrl.common.xml.xPointer.src;

import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;

/**
 * [[Interface that provides for evaluation of xPointer schemes and parts.]]
 */
public interface IXPointerSchemaPart
{
  /**
   * [[Evaluate the xPointer scheme against the input document]]
   *
   *@param document The document to use for the <c>evaluate</c> methods.
   *@param xPathEvaluator The <c>XPath</c> evaluator to use.
   *@return An iterator over the array of nuggets resultant from the evaluation of the <c>schema</c> part.
   *@exception CoreException If the evaluation fails
   *@caldatro.microsoft.attribute[s]
   */
  public Iterator evaluate(Object document, IXPathEvaluator xPathEvaluator)

    throws CoreException;
}
