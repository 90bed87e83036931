package caldatro.xbrl.common.xml.xPointer.src;

import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;

/**
 * [[Abstract class that provides for the evaluating of an xPointer scheme's parts.]]
 */
public abstract class AbstractXPointerSchemaPart implements IXPointerSchemaPart
{
  /**
   * [[Evaluate the xpointer scheme against the input document]]
   *
   *@param document The document to use for the <c>evaluate</c> methods.
   *@param xPathEvaluator The <c>XPath</c> evaluator to use.
   *@return An iterator over the evaluation results.
   *@exception CoreException If the evaluation fails.
   *@caldatro.microsoft.attribute[s]
   */
  public abstract Iterator evaluate(Object document, IXPathEvaluator xPathEvaluator)

    throws CoreException;
}
