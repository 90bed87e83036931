package caldatro.xbrl.common.memo.src;

import java.io.Serializable;
import java.util.HashMap;

import caldatro.xbrl.common.src.IndexGenerator;

/*
 * Base class for memos, realized as exceptions. A memo is identified by its
 * memo URI and carries an optional array of particles.
 */
public abstract class AbstractMemo extends Exception implements IMemo,
		Serializable {

	/**
	 * Every memo gets its id at construction.
	 */
	private String m_uniqueID = IndexGenerator.generateUniqueID();
	private HashMap m_indexSet;
	/**
	 * 0 marks the quick id as not yet generated.
	 */
	private long m_qid = 0;

	protected Object m_source;
	protected String m_memoURI;
	protected Object[] m_particles;

	/**
	 * extends Exception
	 * 
	 * @param memoURI
	 */
	public AbstractMemo(String memoURI) {

		Object[] uri = { memoURI };

		// A null URI is rejected with an IllegalArgumentException.
		if (memoURI == null)
			throw new IllegalArgumentException(new MemoException(MemoException.c_nullUri));

		m_memoURI = memoURI;

	}// end AbstractMemo(<String>)

	/**
	 * extends Exception
	 * 
	 * @param memoURI
	 * @param particles
	 */
	public AbstractMemo(String memoURI, Object[] particles) {
		if (memoURI == null)
			throw new IllegalArgumentException(new MemoException(MemoException.c_nullUri));

		m_memoURI = memoURI;

		// Particles must be non-null, since length is read outside any try. Entries become
		// strings; null entries stay null.
		m_particles = new String[particles.length];
		try {
			for (int index = 0; index < particles.length; index++) {

				if (particles[index] != null)
					m_particles[index] = particles[index].toString();

			}// end for
		} catch (Exception e) {
			// A failed conversion is only printed; the remaining entries stay null.
			try {
				throw new MemoException("memo://caldatro.com/Xbrl#SystemException");
			} catch (MemoException e1) {
				e1.printStackTrace();
			}
		}

	}// end AbstractMemo(<String, Object[]>)

	/**
	 * {@inheritDoc}
	 * 
	 * @return
	 */
	public String getMemoURI() {

		return m_memoURI;

	}// end getMemoURI

	/**
	 * {@inheritDoc}
	 * 
	 * @return
	 */
	public Object[] getParticles() {

		return m_particles;

	}// end getParticles

	/**
	 * assigns source involved in eventing to memo
	 * 
	 * @param source
	 */
	public void setSource(Object source) {

		m_source = source;

	}// end setSource

	/**
	 * @return the source involved in eventing
	 */
	public Object getSource() {

		return m_source;

	}// end getSource

	/**
	 * redefined built-in toString()
	 * 
	 * @return
	 */
	public String toString() {

		String ret = getMemoURI();

		Object[] particles = getParticles();

		if (particles != null) {
			for (int index = 0; index < particles.length; index++) {
				ret += " Particle[" + index + "] = ";
				try {
					// A null entry lands here and prints "???". Example: URI u with particles
					// {"a", null} gives "u Particle[0] =  a Particle[1] = ???".
					ret += " " + particles[index].toString();
				} catch (Exception ex) {
					ret += "???";
				}
			}
		}
		return ret;

	}// end toString

	public String toXml() {

		return null;
	}// end toXml

	public String getInnerXml() {
		return null;
	}// end getInnerXml

	/**
	 * @return the unique id generated for this memo
	 */
	public String getUniqueId() {

		return m_uniqueID;

	}// end getUniqueId()

	/**
	 * @return the quick id, generated on first request
	 */
	public long getQuickId() {

		// Generated lazily on first request; a generated value of 0 would be requested again.
		if (m_qid == 0) {
			m_qid = IndexGenerator.getRealQuickId();
		}

		return m_qid;

	}// end getQuickId()

	/**
	 * {@inheritDoc}
	 * 
	 * @param indexKey
	 * @return
	 */
	public boolean isIndexedBy(String indexKey) {

		// Built once from getIndexSet and cached. If that returns null, the empty map stays and
		// every later call returns false.
		if (m_indexSet == null) {

			m_indexSet = new HashMap();

			String[] indexKeys = getIndexSet();

			if (indexKeys == null)
				return false;

			for (int index = 0; index < indexKeys.length; index++) {
				m_indexSet.put(indexKeys[index], null);
			} // end for i

		}

		return m_indexSet.containsKey(indexKey);

	}// end isIndexedBy

	/**
	 * {@inheritDoc}
	 * 
	 * @return
	 */
	public abstract String[] getIndexSet();

	/**
	 * close
	 */
	public void close() {

		// Afterwards getMemoURI and getParticles return null, and so does toString.
		m_source = null;
		m_memoURI = null;
		m_particles = null;

	}// end close
}// end AbstractMemo
