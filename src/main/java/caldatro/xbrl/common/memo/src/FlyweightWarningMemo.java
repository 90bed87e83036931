package caldatro.xbrl.common.memo.src;

import java.io.Serializable;

/**
 * Warning memo with no localization
 */
public class FlyweightWarningMemo extends FlyweightMemo implements
		Serializable {

	/**
	 * {@inheritDoc}
	 * 
	 * @param memoURN
	 */
	public FlyweightWarningMemo(String memoURN) {
		// Only the type differs from FlyweightMemo; warning memos are told apart by class.
		super(memoURN);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param memoURN
	 * @param particles
	 */
	public FlyweightWarningMemo(String memoURN, Object[] particles) {
		super(memoURN, particles);
	}

}
