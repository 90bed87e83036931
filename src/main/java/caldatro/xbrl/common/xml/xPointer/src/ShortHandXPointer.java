package caldatro.xbrl.common.xml.xPointer.src;

import java.util.Iterator;

import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;

/**
 * [[Class that represents the resolution of Shorthand xPointer notation.]]
 */

public class ShortHandXPointer extends AbstractXPointer
{
  /**
   * [[Name value [ NCName ] of the shorthand xPointer.]]
   */
  private String m_ncName;

  /**
   * [[
   * Constructor to accept that accepts an initial value for the <paramref>value</paramref> parameter for the short hand reference [ NCName ].
   *
   *@param value The value to be stored in the <c>XPointer</c> instance resolver.
   * ]]
   */

  public ShortHandXPointer(String value)
  {
    // The name is stored as given. It is inserted into the XPath literal without escaping.
    m_ncName = value;
  }

  /**
   * Obtains the name of the shorthand xPointer reference.
   *
   *@caldatro.attribute[s]
   *
   * <a name="{C9A165EE-D664-41f0-6A06-718E3BC96F46}"/>
   * Return the [ NCName ] that is the short hand value
   * <br/>
   *@caldatro.microsoft.attribute[s]
   */

  public String getName()

  {
    return m_ncName;
  }

  /**
   * Obtains the iterator for the xpointer reference.
   *<p/>
   *@param document The document to use for the <c>evaluate</c> methods.
   *@param xPathEvaluator The <c>XPath</c> evaluator to use.
   *@param memoRegistry The memo registry to obtain errors from when appropriate (unused for this).
   *@return [[An iterator over the contextually identified list of nuggets.]]
   *@exception XPointerDynamicException If the name does not reference any element.
   *@caldatro.attribute[s]
   *
   * <a name="{8774333B-5A28-4ee3-BD7E-35E3DBE278EA}"/>
   * Construct an xpointer xpath .
   * <br/>
   *
   * <a name="{FFAD0B39-8783-43a6-D9BA-D2A168D0EFA9}"/>
   * Declare the iterator reference.
   * <br/>
   *
   * <a name="{7B800EB6-48B7-414f-24F8-50A0091BBC7F}"/>
   * Try to obtain and return contents
   * <br/>
   *
   * <a name="{AB4198D1-E328-430c-E4F6-FCE2EB2CA421}"/>
   * There was an Exception evaluation the xpath.
   * <br/>
   *
   * <a name="{1D040A0C-4315-40eb-AF8F-45B70C40A917}"/>
   * If result to is <c>null</c> or there is no resultant node
   * <br/>
   *
   * <a name="{1AFC8822-030F-42ec-3DBC-07D85133A610}"/>
   * Throw a XPointerDynamicException, no subresources identified.
   * <br/>
   *@caldatro.microsoft.attribute[s]
   */

  public Iterator evaluate(Object document, IXPathEvaluator xPathEvaluator, IMemoRegistry memoRegistry)

    throws XPointerDynamicException

  {
    String xpointer = new StringBuilder("//*[@id='").append(m_ncName).append("']").toString();
    Iterator result = null;
    /**
     * store the xpath for the shorthand operation Declare the iterator reference.
     */

    try
    {
      // The memo registry is not used. Every failure ends in the exception thrown below.
      result = xPathEvaluator.evaluate(document, xpointer);
      /**
       * If result is not <c>null</c> and there is a resultant node, return it
       */

      if (result != null && result.hasNext())
      {
        // Only a non-empty result is returned. An empty or null result falls through, the same as
        // an evaluation failure.
        return result;
      }
    }
    catch (Exception exception)
    {
      // a failed evaluation identifies no subresource
    }
    /**
     * Throw a XPointerDynamicException, no subresources identified.
     */

    throw new XPointerDynamicException(XPointerDynamicException.c_NoSubresourcesIdentifiedException, new Object[]{m_ncName});
  }
}
