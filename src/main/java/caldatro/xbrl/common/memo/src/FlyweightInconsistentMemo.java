package caldatro.xbrl.common.memo.src;

import java.io.Serializable;

/**
 * Inconsistency memo with no localization
 */
public class FlyweightInconsistentMemo extends FlyweightMemo implements
		Serializable {

	/**
	 * {@inheritDoc}
	 * 
	 * @param memoURN
	 */
	public FlyweightInconsistentMemo(String memoURN) {
		// Only the type differs from FlyweightMemo; inconsistency memos are told apart by class.
		super(memoURN);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param memoURN
	 * @param particles
	 */
	public FlyweightInconsistentMemo(String memoURN, Object[] particles) {

		super(memoURN, particles);
	}
}
