/*
 * DTSException built from a fixed memo URI constant and two particles: first the existing absolute
 * physical URI, then the requested one.
 */
package caldatro.xbrl.domain.xbrl21Domain.dts.src;

public class DtsAlreadyHasEntryNodeException extends DTSException{
    public static final String c_DtsAlreadyHasEntryNodeExceptionMemoUri="memo://caldatro.com/xbrl/domain/Xbrl21Domain/dts#DtsAlreadyHasEntryNodeException";
    public DtsAlreadyHasEntryNodeException(String existingAbsolutePhysicalUri, String requestedAbsolutePhysicalUri)
    {
        super(c_DtsAlreadyHasEntryNodeExceptionMemoUri,
              new Object[] {existingAbsolutePhysicalUri, requestedAbsolutePhysicalUri});
    }
}
