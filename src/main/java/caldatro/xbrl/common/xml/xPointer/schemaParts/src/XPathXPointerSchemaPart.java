package caldatro.xbrl.common.xml.xPointer.schemaParts.src;

import java.util.Iterator;

import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.common.xml.xPointer.src.AbstractXPointerSchemaPart;

/**
 * [[
 * Class that represents the resolution of {@link IXPointerSchemaPart}'s <c>evaluate</c> method for an <c>xpath</c> xPointer scheme.
 * <p>
 * ]]
 */
public class XPathXPointerSchemaPart extends AbstractXPointerSchemaPart
{
  /**
   * This is null until setXPath is called, and it is passed to the evaluator unchanged.
   */
  private String m_xpath;

  /**
   * [[
   * Sets the XPath for the evaluation invocation.
   *
   *@param xpath The XPath to use to resolve the XPathXPointer instance.
   * ]]
   */
  public void setXPath(String xpath)
  {
    m_xpath = xpath;
  }

  /**
   * Evaluate the contents of the xpointer scheme.
   *<p/>
   *@param document The document to use for the <c>evaluate</c> methods.
   *@param xPathEvaluator The <c>XPath</c> evaluator to use.
   *@return An iterator of objects resultant from the <c>evaluate</c> operation, or <c>null</c> if the evaluation failed.
   *@caldatro.attribute[s]
   * <a name="{AF0D9019-2958-4798-42E2-2369E306EB80}"/>
   * Construct an <c>Iterator</c> reference that is <c>null</c>.
   * <br/>
   *
   * <a name="{191DEE36-1DD9-4167-22D2-1FC5FB7CEE5E}"/>
   * Evaluate the xpath by
   * <br/>
   *
   * <a name="{595A7010-B9DD-4df1-3819-63E3ED1DC441}"/>
   * Calling evaluate
   * <br/>
   *
   * <a name="{67611C05-C991-40e9-FD42-F84C71F5CF84}"/>
   * If there was an exception, catch the exception
   * <br/>
   *
   * <a name="{0044BA46-C0F5-49dc-9F8B-02CC14E8441C}"/>
   * The failure is ignored and the result stays <c>null</c>
   * <br/>
   *
   * <a name="{85BA4FCC-2B6C-4201-2135-2332B9FAA095}"/>
   * Return the resultant iterator
   * <br/>
   *@caldatro.microsoft.attribute[s]
   */
  public Iterator evaluate(Object document, IXPathEvaluator xPathEvaluator)

  {
    // The result stays null unless the evaluator returns normally.
    Iterator result = null;

    try
    {
      // Any evaluation failure is swallowed. A bad expression and a missing result both reach the
      // caller as null, and they cannot be told apart.
      result = xPathEvaluator.evaluate(document, m_xpath);
    }
    catch (Exception exception)
    {
      // evaluation failures leave the result null
    }
    /**
     * Return the resultant iterator
     */

    return result;
  }
}
