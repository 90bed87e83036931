package caldatro.xbrl.domain.xbrl21Domain.dts.src;

/**
 * This indicates that an IDtsLocatorBehavior must be specified in the GetDtsNode method
 * used to retrieve a ITwoWayLinkable object from it's corresponding DtsNode object.
 * 
 */
public class LocationHandleRequiredException extends DTSException {
	/** The unique URI for this exception */
	private static final String c_ExceptionMemo = "memo://caldatro.com/xbrl/domain/dts#locationhandlerequired";

	/**
	 * Creates a new LocationHandleRequiredException
	 */
	protected LocationHandleRequiredException() {
		// The memo URI passed to DTSException identifies this particular error kind.
		super(c_ExceptionMemo);
	}
}
