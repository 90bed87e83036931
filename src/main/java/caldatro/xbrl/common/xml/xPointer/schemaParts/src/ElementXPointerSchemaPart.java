package caldatro.xbrl.common.xml.xPointer.schemaParts.src;

import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.common.xml.xPointer.src.AbstractXPointerSchemaPart;

/**
 * [[
 * Class that represents the resolution of {@link IXPointerSchemaPart}'s <c>evaluate</c> method for an <c>element</c> xPointer scheme.
 * <p>
 * ]]
 */
public class ElementXPointerSchemaPart extends AbstractXPointerSchemaPart
{
  /**
   * This is null until setXPath is called. The parser sets it only when it returns the part.
   */
  private String m_xpath;

  /**
   * Obtains the <c>XPath</c> to invoke for the <c>evaluate</c> method.
   */
  public String getXPath()
  {
    return m_xpath;
  }

  /**
   * Sets the <c>XPath</c> to invoke for the <c>evaluate</c> method.
   *
   *@param xpath [[The W3C defined XML Path language query string to use when resolving an XML document fragment.
   * ]]
   */
  public void setXPath(String xpath)
  {
    m_xpath = xpath;
  }

  /**
   * Provides the implementation for the evaluation of an <c>element</c> scheme.
   *<p/>
   * Takes a <paramref>document</paramref> object instance and evaluates the <c>XPath</c> held in <c>m_xpath</c>.
   * <br/>
   *
   *@param document The document to use for the <c>evaluate</c> methods.
   *@param xPathEvaluator The <c>XPath</c> evaluator to use.
   *@return An iterator of objects resultant from the <c>evaluate</c> operation.
   *@caldatro.attribute[s]
   *   <a name="{6ED1D86C-4FE3-406b-9D60-DE5F3037BEB7}"/>
   *
   *    Return the results of an XPath evaluation over node
   *   
   *@caldatro.microsoft.attribute[s]
   */

  public Iterator evaluate(Object document, IXPathEvaluator xPathEvaluator)

    throws CoreException

  {
    // Unlike the xpath and xpointer parts, this lets evaluator exceptions propagate.
    // SchemaBasedXPointer catches them and moves on.
    return xPathEvaluator.evaluate(document, m_xpath);
  }
}
