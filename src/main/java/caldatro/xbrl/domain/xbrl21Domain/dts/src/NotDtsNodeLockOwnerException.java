package caldatro.xbrl.domain.xbrl21Domain.dts.src;

/**
 * This Exception is thrown when an attempt is made to unlock or relase a lock
 * held for a Dts node but the call is made from a different thread. Locks can
 * only be released by the thread that created them.
 * 
 */
public class NotDtsNodeLockOwnerException extends DTSException {
	/**
	 * This is public so that code outside the package can compare a memo against this exception's
	 * URI.
	 */
	public final static String c_NotDtsNodeLockOwnerExceptionMemoUri = "memo://caldatro.com/xbrl/domain/Xbrl21Domain/dts#NotDtsNodeLockOwnerException";

	/**
	 * Creates a new NotDTSNodeLockOwner Exception.
	 */
	public NotDtsNodeLockOwnerException() {
		super(c_NotDtsNodeLockOwnerExceptionMemoUri);
	}
}
