/*
 * Registry exception identified by a memo URI, optionally with particles, both handed to the
 * CoreException base.
 */
package caldatro.xbrl.common.memo.registry.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

public class MemoRegistryException extends CoreException implements
		Serializable {

	// Public constants

	public static final String c_discreteMemoRemovalNotAllowed = "memo://caldatro.com/Xbrl/Common/Memo/Registry#DiscreteMemoRemovalNotAllowed";

	// constructor

	public MemoRegistryException (String memoURN) {
		super (memoURN);		
	}
	
	/**
	 * This variant also passes the particles array on to the base exception.
	 */
	public MemoRegistryException (String memoURN, Object[] particles) {
		super (memoURN, particles);		
	}

}
