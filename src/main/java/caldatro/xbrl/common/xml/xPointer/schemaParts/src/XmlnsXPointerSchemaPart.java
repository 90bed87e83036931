package caldatro.xbrl.common.xml.xPointer.schemaParts.src;

import java.util.Iterator;

import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.common.xml.xPointer.src.AbstractXPointerSchemaPart;

/**
 * [[
 * Class that represents the resolution of {@link IXPointerSchemaPart}'s <c>evaluate</c> method for an <c>xmlns</c> xPointer scheme.
 * <p>
 * ]]
 */
public class XmlnsXPointerSchemaPart extends AbstractXPointerSchemaPart
{
  /**
   * [[The prefix value]]
   */
  private String m_prefix;

  /**
   * [[The namespace URI to bind the <c>XML</c> prefix to.]]
   */
  private String m_uri;

  /**
   * [[
   * Constructs an instance of the <c>XmlnsXPointerSchemaPart</c> object. Accepts as parameters members m_prefix and m_uri.
   *
   *@param prefix The prefix to assign to the namespace that follows the prefix for the namespace URI.
   *@param uri The uri to assign to the namespace that proceeds the prefix.
   * ]]
   */
  public XmlnsXPointerSchemaPart(String prefix, String uri)
  {
    m_prefix = prefix;
    m_uri = uri;
  }

  /**
   * [[Obtains the prefix the namespace URI will be assigned to.]]
   */

  public String getPrefix()
  {
    return m_prefix;
  }

  /**
   * [[Obtains the namespace URI the prefix is assigned to.]]
   */

  public String getUri()
  {
    return m_uri;
  }

  /**
   * [[
   * Evaluates the xmlns scheme by assigning the prefix member of the instance to the uri in the namespace to be used, fulfilling the majority of the <c>xmlns</c> xpointer semantics.
   *
   *@param document The document to use for the <c>evaluate</c> methods.
   *@param xPathEvaluator The <c>XPath</c> evaluator to use.
   *@return <c>null</c>
   * ]]
   *@caldatro.microsoft.attribute[s]
   */

  public Iterator evaluate(Object document, IXPathEvaluator xPathEvaluator)

  {
    // The binding is added to the evaluator's own resolver, so it persists for every later part
    // evaluated with the same evaluator. It must therefore come before the parts that use the
    // prefix.
    IPrefixResolver resolver = xPathEvaluator.getResolver();
    resolver.addNamespace(m_prefix, m_uri);
    // An xmlns part only changes the resolver. Its null result never counts as a found
    // subresource.
    return null;
  }
}
