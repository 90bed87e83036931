package caldatro.xbrl.common.xml.xPointer.src;

import java.util.ArrayList;
import java.util.Iterator;

import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.common.xml.xPointer.schemaParts.src.UnknownXPointerSchemaPart;

/**
 * [[A <see cref="SchemaBasedXPointer"/> holds a collection of xPointer scheme parts.]]
 */

public class SchemaBasedXPointer extends AbstractXPointer
{
  /**
   * [[Collection of resultant schema parts.]]
   */
  private ArrayList m_pointerParts;

  /**
   * [[Xpointer top level expression]]
   */
  private String m_xPointer;

  /**
   * [[ 
   * Constructor that given pointer expression, and collection of parts provides a <see cref="SchemaBasedXPointer"/>.
   * ]]
   */

  public SchemaBasedXPointer(String xPointer, ArrayList parts)
  {
    // The list is stored without a copy, and its parts are evaluated in list order.
    m_pointerParts = parts;
    m_xPointer = xPointer;
  }

  /**
   * Evaluate the xPointer expression by each part, collapsing a resultant iterator if any does evaluate.
   *
   *@param document The document to use for the <c>evaluate</c> methods.
   *@param xPathEvaluator The <c>XPath</c> evaluator to use.
   *@param memoRegistry The memo registry to add errors to when appropriate.
   *@return The iterator over the results of the first part that identified a subresource.
   *@exception XPointerDynamicException When if no sub resource is discovered as part of the <c>evaluate</c> scheme parts traversal.
   *@caldatro.attribute[s]
   *
   * <a name="{61400CAC-B961-456e-B496-7B006AEA7E41}"/>
   * Obtain the configuration feature. The configuration feature determines if the XPointer implementation should generate an error for xPointer schemes or xPointer scheme parts that are not implemented.
   * <br/>
   *
   * <a name="{8196516E-9CE9-4f9a-2D6F-8DBEAA9BAC4E}"/>
   * Declare the internal property, the result iterator, initialised as <c>null</c>.
   * <br/>
   *
   * <a name="{209AF394-F7BB-4839-D569-06C574B4195C}"/>
   * Declare the internal property, detector for obtaining a prescribed subresource.
   * <br/>
   *
   * <a name="{ED9829FB-91C5-4292-24BE-30310DB724FF}"/>
   * Evaluate each XPointerSchemePart.
   * <br/>
   *
   * <a name="{B99202C8-9EEF-4161-8BCC-AAC3E054E9C9}"/>
   * If the part is of type <c>UnknownXPointerSchemePart</c> and the configuration feature is enabled.
   * <br/>
   *
   * <a name="{AC213A71-59F2-4c38-37FA-6C400F6694F8}"/>
   * If the <c>memoRegistry</c> is not <c>null</c>
   * <br/>
   *
   * <a name="{738245B5-AEA0-4ed4-4013-4B16F4A6BE48}"/>
   * Cast to part to <c>unknownXPointerSchemePart</c> type
   * <br/>
   *
   * <a name="{F0249618-73F3-4166-6ECF-00F3E2F7DA85}"/>
   * Create memo parameters variable
   * <br/>
   *
   * <a name="{87E56902-432A-45bf-0053-FF2469798FD4}"/>
   * Create a memo for the failed operation.
   * <br/>
   *
   * <a name="{52C69D27-62E1-4c3f-7459-959E8AB676E7}"/>
   * Try to add the failed operation as a memo.
   * <br/>
   *
   * <a name="{717EE855-05F6-4a89-81FC-AFC18D411923}"/>
   * Else the part may be evaluated.
   * <br/>
   *
   * <a name="{2C8E1A58-AC49-4d75-6A7A-BD9B6AEBBB87}"/>
   * If no result has been found yet
   * <br/>
   *
   * <a name="{04114645-CCCD-48f6-587D-878B7108BB26}"/>
   * Evaluate the part storing by using it as a response that may contain a result
   * <br/>
   *
   * <a name="{1818ABE7-C4BB-4ed0-1DAE-996FC3A9A51A}"/>
   * If the iterator is not <c>null</c> and has a next member to enumerate
   * <br/>
   *
   * <a name="{525C90B8-9805-474b-9BB3-40C0EB9DEC86}"/>
   * A result now exists.
   * <br/>
   *
   * <a name="{52D36AFB-A665-4169-EA09-183FD06B03DC}"/>
   * If unsupported parts are not reported
   * <br/>
   *
   * <a name="{D6538A0C-910D-42ad-7F98-5450C288B0B2}"/>
   * Break
   * <br/>
   *
   * <a name="{821345D4-4D3A-46bf-98AB-74E981A55406}"/>
   * If no result was discovered throw a <c>XPointerDynamicException</c>
   * <br/>
   *
   * <a name="{83E6447C-5611-46bc-DA07-13B269A98982}"/>
   * Return the final iterator
   * <br/>
   *@caldatro.microsoft.attribute[s]
   * 
   */

  public Iterator evaluate(Object document, IXPathEvaluator xPathEvaluator, IMemoRegistry memoRegistry)

    throws XPointerDynamicException

  {
    // The feature is read on every call. When it is on, the whole list is walked so that every
    // unknown part can be reported.
    boolean shouldGenerateErrorForUnsupportedSchemaPart = Configuration.getInstance().getFeature("http://caldatro.com/Xml/XPointer#generateErrorForUnsupportedSchemes");
    Iterator result = null;
    // This is tracked apart from result because an evaluated part may return a non-null but empty
    // iterator.
    boolean foundResult = false;
    /**
     * Obtain the configuration feature. The configuration feature determines if the XPointer implementation should generate an error for xPointer schemes or xPointer scheme parts that are not implemented. Declare the internal property, the result iterator, initialised as <c>null</c>. Declare the internal property, detector for obtaining a prescribed subresource.
     */

    for (int i = 0; i < m_pointerParts.size(); i++)
    {
      /**
       * Evaluate each XPointerSchemePart. If the part is of type <c>UnknownXPointerSchemePart</c> and the configuration feature is enabled, report it.
       */

      IXPointerSchemaPart part = (IXPointerSchemaPart) m_pointerParts.get(i);

      // With the feature off, unknown parts fall through to the else branch and are evaluated,
      // which always returns null.
      if (part instanceof UnknownXPointerSchemaPart && shouldGenerateErrorForUnsupportedSchemaPart)
      {
        /**
         * If the <c>memoRegistry</c> is not <c>null</c> Cast to part to <c>unknownXPointerSchemePart</c> type Create memo parameters variable Create a memo for the failed operation. Try to add the failed operation as a memo.
         */

        if (memoRegistry != null)
        {
          // The memo parameters are the whole pointer text followed by the unknown part's own
          // content.
          UnknownXPointerSchemaPart unknownPart = (UnknownXPointerSchemaPart) part;
          Object[] parameters = new Object[]{m_xPointer, unknownPart.getContent()};
          IMemo memo = new FlyweightErrorMemo(XPointerDynamicException.c_failedToEvaluateUnsupportedSchemaPart, parameters);

          try
          {
            // If the memo cannot be formatted it is dropped, and evaluation carries on with the
            // next part.
            memoRegistry.add(memo);
          }
          catch (FormatterException formatterException)
          {
            // a memo that cannot be formatted is not reported
          }
        }
      }
      else
      {
        /**
         * Else can evaluate the part. If no result has been found yet then evaluate the part storing by using it as a response that may contain a result
         */

        try
        {
          // Once a result is found, later parts are not evaluated, but the loop still runs so that
          // unknown parts after it are reported.
          if (!foundResult)
          {
            result = part.evaluate(document, xPathEvaluator);
          }
          /**
           * If the iterator is not <c>null</c> and has a next member to enumerate then a result now exists. If unsupported parts are not reported, stop after the first part that found a result.
           */

          if (result != null && result.hasNext())
          {
            foundResult = true;
          }

          // With the feature off, the loop stops after the first part that found a result. A part
          // that found nothing or throws skips this break, so the next part is tried.
          if (foundResult && !shouldGenerateErrorForUnsupportedSchemaPart)
          {
            break;
          }
        }
        catch (java.lang.Exception exception)
        {
          // a failing part does not identify a subresource
        }
      }
    }
    /**
     * If no result was discovered throw a <c>XPointerDynamicException</c> else return the final iterator
     */

    if (!foundResult)
    {
      // Reached when no part yielded a non-empty iterator. The exception carries the full pointer
      // text.
      throw new XPointerDynamicException(XPointerDynamicException.c_NoSubresourcesIdentifiedException, new Object[]{m_xPointer});
    }

    return result;
  }
}
