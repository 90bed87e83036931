/*
 * DTSException built from a fixed memo URI constant and one particle, the absolute physical URI
 * passed to the constructor.
 */
package caldatro.xbrl.domain.xbrl21Domain.dts.src;

public class DiscovererDoesNotContainNodeException extends DTSException{
    public static final String c_DiscovererDoesNotContainNodeExceptionMemoUri="memo://caldatro.com/xbrl/domain/Xbrl21Domain/dts#DiscovererDoesNotContainNodeException";
    public DiscovererDoesNotContainNodeException(String absolutePhysicalUri)
    {
        super(c_DiscovererDoesNotContainNodeExceptionMemoUri,
              new Object[] {absolutePhysicalUri});
    }
}
