package caldatro.xbrl.domain.xbrl21Domain.dts.src;

/**
 * Exception that indicates that the deadlock condition exists when loading a
 * network into a relationship space.
 * 
 */
public class LoadDeadlockException extends DTSException {
	/** The unique URI for this exception */
	private static final String c_ExceptionMemo = "memo://caldatro.com/Xbrl/Domain/Xbrl21Domain#LoadDeadlock";

	/**
	 * Creates a new LoadDeadlockException.
	 */
	public LoadDeadlockException() {
		// The memo URI passed to DTSException identifies this deadlock error kind.
		super(c_ExceptionMemo);
	}
}
