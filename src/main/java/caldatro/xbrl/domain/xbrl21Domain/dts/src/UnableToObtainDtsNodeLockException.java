package caldatro.xbrl.domain.xbrl21Domain.dts.src;

/**
 * Exception thrown to indicate that a DTS Node lock could not be obtained.
 * <br><br>
 * Memo URI used is referenced by the static member <code>c_UnableToObtainDtsNodeLockExceptionMemoUri</code>.
 */
public class UnableToObtainDtsNodeLockException extends DTSException
{
	/** 
	 * Memo URI for this exception.
	 */
	public final static String c_UnableToObtainDtsNodeLockExceptionMemoUri =
		"memo://caldatro.com/xbrl/domain/Xbrl21Domain/dts#UnableToObtainDtsNodeLockException";

	/**
	 * Passes only the memo URI to DTSException. No message or cause is attached.
	 */
	public UnableToObtainDtsNodeLockException () 
	{ super (c_UnableToObtainDtsNodeLockExceptionMemoUri); }
}
