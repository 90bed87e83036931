package caldatro.xbrl.common.memo.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * Exception raised for memo failures, identified by a memo URI.
 */
public class MemoException extends CoreException implements Serializable {

	// Public constants

	public static final String c_uriMaxLengthExceeded = "memo://caldatro.com/Xbrl/Common/Memo#UriMaxLengthExceeded";

	/**
	 * AbstractMemo raises this URI internally when built with a null memo URI.
	 */
	public static final String c_nullUri = "memo://caldatro.com/Xbrl/Common/Memo#NullUri";

	/**
	 * constructor
	 * 
	 * @param memoURN
	 */
	public MemoException(String memoURN) {
		// The URI identifies the failure; the particles form passes extra values to CoreException
		// alongside it.
		super(memoURN);
	}// end MemoException(<String>)

	/**
	 * constructor
	 * 
	 * @param memoURN
	 * @param particles
	 */
	public MemoException(String memoURN, Object[] particles) {
		super(memoURN, particles);
	}// end MemoException(<String, Object[]>)

}// end MemoException
