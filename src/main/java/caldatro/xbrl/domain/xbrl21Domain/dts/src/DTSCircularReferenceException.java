package caldatro.xbrl.domain.xbrl21Domain.dts.src;

/** 
	<p>Description: Exception for a circular reference in the DTS hierarchy.</p>
*/
public class DTSCircularReferenceException extends DTSException
{
	/** Constructor parameter object code is used as key in memo registry lookup. */
	private static final String c_ExceptionMemo = "memo://caldatro.com/xbrl/domain/dts#dtscircularreference";
	
	/**
		Constructor.
	*/
	protected DTSCircularReferenceException()
	{
		// No particles are passed, so the message comes from the memo alone.
		super( c_ExceptionMemo );
	}
}
