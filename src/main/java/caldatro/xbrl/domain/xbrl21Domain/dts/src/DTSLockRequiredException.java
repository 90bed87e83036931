package caldatro.xbrl.domain.xbrl21Domain.dts.src;

/** 
	<p>Description: Exception for an operation that requires the associated DTS lock.</p>
*/
public class DTSLockRequiredException extends DTSException
{
	/** Constructor parameter object code is used as key in memo registry lookup. */
	private static final String c_ExceptionMemo = "memo://caldatro.com/xbrl/domain/dts#dtslockrequired";

	/**
		Constructor.
	*/
	protected DTSLockRequiredException()
	{
		// No particles are passed, so the message comes from the memo alone.
		super( c_ExceptionMemo );
	}
}
