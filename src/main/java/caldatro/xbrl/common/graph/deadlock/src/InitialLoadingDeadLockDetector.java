/*
 * Detector variant that reports InitialLoadingNode as its stage and c_DeadLockWhileLoading as its
 * memo URI. It inherits all timing and detection logic.
 */
package caldatro.xbrl.common.graph.deadlock.src;

import caldatro.xbrl.common.src.DiscoveryStage;
import caldatro.xbrl.common.src.IDTS;

public class InitialLoadingDeadLockDetector extends AbstractDeadLockDetector {

	public InitialLoadingDeadLockDetector(IDTS dts) 
	{
		super(dts);
	}

	public DiscoveryStage getDeadLockStage() 
	{
		return DiscoveryStage.InitialLoadingNode;
	}
		
	public String getDeadLockExceptionMemoUri()
	{
		return DeadLockException.c_DeadLockWhileLoading;		
	}	
	
	
}
