package caldatro.xbrl.common.memo.src;

import java.io.Serializable;

import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.IndexGenerator;
import caldatro.xbrl.common.src.ReIndexerSourceType;

/**
 * 
 * Memo with flyweight no localization
 */
public class FlyweightMemo extends AbstractMemo implements IIndexable,
		Serializable {

	/**
	 * Index keys are computed once from IndexGenerator and cached as decimal strings.
	 */
	private String m_toOfKey;
	private String m_fromOfKey;

	/**
	 * constructor
	 * 
	 * @param memoURN
	 */
	public FlyweightMemo(String memoURN) {
		super(memoURN);
	}

	/**
	 * constructor
	 * 
	 * @param memoURN
	 * @param particles
	 */
	public FlyweightMemo(String memoURN, Object[] particles) {
		super(memoURN, particles);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return
	 */
	public String[] getIndexSet() {

		// The memo URI is the only index key, so isIndexedBy matches exactly that URI.
		String[] indexset = new String[1];
		indexset[0] = getMemoURI();
		return indexset;

	}// end getIndexSet()

	/**
	 * {@inheritDoc}
	 * 
	 * @return
	 */
	public String getToOfIndexKey() {

		// Cached after the first call, so later changes to the memo do not alter the key.
		if (m_toOfKey == null)
			m_toOfKey = Long.toString(IndexGenerator.formatToOf(this));

		return m_toOfKey;

	}// end getToOfIndexkey()

	/**
	 * {@inheritDoc}
	 * 
	 * @return
	 */
	public String getFromOfIndexKey() {

		// Cached after the first call, so later changes to the memo do not alter the key.
		if (m_fromOfKey == null)
			m_fromOfKey = Long.toString(IndexGenerator.formatFromOf(this));

		return m_fromOfKey;

	}// end getFromOfIndexKey

	/**
	 * {@inheritDoc}
	 * 
	 * @param callerDomain
	 * @param sourceType
	 * @param sourceHint
	 * @param flag
	 */
	public void reIndex(IXbrlDomain callerDomain, ReIndexerSourceType sourceType, String sourceHint, String[] flag) {

		// no implementation
		
	}// end reIndex(<IXbrlDomain,ReIndexerSourceType,String,String[]>)
}// end FlyweightMemo
