/*
 * Exception raised for a deadlock during loading or discovery, built from a memo URI and
 * particles. The constants are the two memo URIs for it.
 */
package caldatro.xbrl.common.graph.deadlock.src;

import caldatro.xbrl.common.exception.src.CoreException;

public class DeadLockException extends CoreException
{

	public DeadLockException(String memoUri, Object[] particles) {
		
		super(memoUri, particles);
	}
	
	public static final String c_DeadLockWhileLoading = 
		"memo://caldatro.com/Xbrl/Common/Graph/DeadLock#DeadLockWhileLoading";

	public static final String c_DeadLockWhileDiscovering = 
		"memo://caldatro.com/Xbrl/Common/Graph/DeadLock#DeadLockWhileDiscovering";
	

}
