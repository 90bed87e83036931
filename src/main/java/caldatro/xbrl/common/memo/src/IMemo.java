package caldatro.xbrl.common.memo.src;

/**
 * The IMemo contract represents an entity providing information denoted by
 * memoUri, and having an optional variable paramaters array
 * <code>particles</code>.
 */
public interface IMemo {

	/**
	 * gets the memo Uri
	 * 
	 * @return
	 */
	String getMemoURI();

	/**
	 * returns the variable params array
	 * 
	 * @return
	 */
	Object[] getParticles();

}// end IMemo
