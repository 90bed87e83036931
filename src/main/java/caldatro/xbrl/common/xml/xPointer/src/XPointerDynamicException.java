package caldatro.xbrl.common.xml.xPointer.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * Class to represent a dynamic execution exception.
 * <p/>
 */
public class XPointerDynamicException extends CoreException implements Serializable
{
  /**
   * [[URN reference to memo: <c>FailedToEvaluateUnsupportedSchemaPart</c>]]
   */
  public final static String c_failedToEvaluateUnsupportedSchemaPart = "memo://caldatro.com/Xbrl/Common/Xml/XPointer#FailedToEvaluateUnsupportedSchemaPart";

  /**
   * [[URN reference to memo: <c>NoSubresourcesIdentifiedException</c>]]
   */
  public final static String c_NoSubresourcesIdentifiedException = "memo://caldatro.com/Xbrl/Common/Xml/XPointer#NoSubresourcesIdentifiedException";

  /**
   * [[
   * Constructor that sets the <c>memoUri</c> of the exception to some memo URI and the <c>formatterParameters</c> to the <c>formatterParameters</c> passed as parameters to this instance.
   *</p>
   *@param memoUri A URI to a memo, used to lookup a {@link caldatro.xbrl.common.memo.src.IMemo} instance with
   *@param formatterParameters The parameters to tack on to the {@link caldatro.xbrl.common.memo.src.IMemo}.
   * ]]
   */
  public XPointerDynamicException(String memoUri, Object[] formatterParameters)
  {
    // The memo URI selects the message, and the parameters fill it in. For no-subresource errors
    // the shown callers pass the pointer text or the shorthand name.
    super(memoUri, formatterParameters);
  }
}
