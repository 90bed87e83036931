package caldatro.xbrl.domain.xbrl21Domain.dts.src;

/**
 * Indicates that the Relationship requested is invalid for the current
 * IRelationshipable object that is being operated on.
 * 
 */
public class InvalidRelationshipException extends DTSException {
	/** The unique URI for this exception */
	private static final String c_ExceptionMemo = "memo://caldatro.com/xbrl/domain/dts#invalidrelationship";

	/**
	 * Creates a new InvalidRelationshipException
	 */
	protected InvalidRelationshipException() {
		// The memo URI passed to DTSException is what identifies this particular error kind.
		super(c_ExceptionMemo);
	}
}
