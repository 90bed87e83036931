package caldatro.xbrl.common.memo.src;

import java.io.Serializable;

/**
 * Fatal error memo with no localization
 */
public class FlyweightFatalErrorMemo extends FlyweightMemo implements
		Serializable {

	/**
	 * {@inheritDoc}
	 * 
	 * @param memoURN
	 */
	public FlyweightFatalErrorMemo(String memoURN) {
		// Only the type differs from FlyweightMemo; fatal error memos are told apart by class.
		super(memoURN);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param memoURN
	 * @param particles
	 */
	public FlyweightFatalErrorMemo(String memoURN, Object[] particles) {
		super(memoURN, particles);
	}

}
