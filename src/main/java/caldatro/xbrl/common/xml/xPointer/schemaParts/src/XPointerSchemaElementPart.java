package caldatro.xbrl.common.xml.xPointer.schemaParts.src;

import java.util.Iterator;

import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.common.xml.xPointer.src.AbstractXPointerSchemaPart;

/**
 * [[
 * Class that represents the resolution of {@link IXPointerSchemaPart}'s <c>evaluate</c> method for an <c>xpointer</c> xPointer scheme.
 * <p>
 * ]]
 */
public class XPointerSchemaElementPart extends AbstractXPointerSchemaPart
{
  private String m_xpath;

  /**
   * [[
   * Constructor that accepts a data value and sets it as the <c>xpath</c> member data internal property to that data provided.
   *
   *@param data The value to set the <c>xpath</c> member to.
   * ]]
   */

  public XPointerSchemaElementPart(String data)
  {
    // The data is kept as given and is only compiled at evaluation time.
    m_xpath = data;
  }

  /**
   * [[
   * Evaluate the xpointer scheme.
   *
   *@param document The document to use for the <c>evaluate</c> methods.
   *@param xPathEvaluator The <c>XPath</c> evaluator to use.
   * @return An iterator over the evaluation results, or <c>null</c> if the evaluation failed.
   * ]]
   *@caldatro.microsoft.attribute[s]
   */
  public Iterator evaluate(Object document, IXPathEvaluator xPathEvaluator)

  {
    Iterator result = null;

    try
    {
      // Every exception is swallowed, so a failed evaluation shows up only as a null result.
      result = xPathEvaluator.evaluate(document, m_xpath);
    }
    catch (Exception exception)
    {
      // evaluation failures leave the result null
    }

    return result;
  }
}
