package caldatro.xbrl.common.memo.src;

import java.io.Serializable;

/**
 * Error memo with no localization
 */
public class FlyweightErrorMemo extends FlyweightMemo implements Serializable {

	/**
	 * {@inheritDoc}
	 * 
	 * @param memoURN
	 */
	public FlyweightErrorMemo(String memoURN) {
		// Only the type differs from FlyweightMemo; error memos are told apart by class.
		super(memoURN);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param memoURN
	 * @param particles
	 */
	public FlyweightErrorMemo(String memoURN, Object[] particles) {
		super(memoURN, particles);
	}

}
