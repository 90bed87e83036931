package caldatro.xbrl.common.memo.src;

import java.io.Serializable;

/**
 * Info memo with no localization
 */
public class FlyweightInfoMemo extends FlyweightMemo implements Serializable {

	/**
	 * {@inheritDoc}
	 * 
	 * @param memoURN
	 */
	public FlyweightInfoMemo(String memoURN) {
		// Only the type differs from FlyweightMemo; info memos are told apart by class.
		super(memoURN);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param memoURN
	 * @param particles
	 */
	public FlyweightInfoMemo(String memoURN, Object[] particles) {
		super(memoURN, particles);
	}

}
