package caldatro.xbrl.common.xml.xPointer.schemaParts.src;

import java.util.Iterator;

import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.common.xml.xPointer.src.AbstractXPointerSchemaPart;

/**
 * [[
 * Class that represents the resolution of {@link IXPointerSchemaPart}'s <c>evaluate</c> method for an unknown xPointer scheme.
 * <p>
 * ]]
 */
public class UnknownXPointerSchemaPart extends AbstractXPointerSchemaPart
{
  /**
   * [[The content of the unknown XPointer schema.]]
   */
  private String m_content;

  /**
   * [[
   * Sets the content of the unknown XPointer schema to the XPointer schema representation. Content in String form. 
   * ]]
   */
  public void setContent(String content)
  {
    // The content is kept only for reporting. SchemaBasedXPointer puts it into the
    // unsupported-part memo parameters.
    m_content = content;
  }

  /**
   * [[
   * Gets the content of the unknown XPointer schema to the XPointer schema representation. Content in String form. 
   * ]]
   */
  public String getContent()
  {
    return m_content;
  }

  /**
   * Returns a <c>null</c> reference to any resultant iterator.
   *<p/>
   *@param document The document to use for the <c>evaluate</c> methods.
   *@param xPathEvaluator The <c>XPath</c> evaluator to use.
   *@return <c>null</c>
   *@caldatro.attribute[s]
   *  <a name="{D2454F18-88F1-4219-9202-021A119F4687}"/>
   *
   *   Return null as type of XPointer is unknown.
   * 
   *@caldatro.microsoft.attribute[s]
   */
  public Iterator evaluate(Object document, IXPathEvaluator xPathEvaluator)

  {
    // This always returns null, so an unknown part can never identify a subresource, whether it is
    // reported or evaluated.
    return null;
  }
}
