/*
 * Detector variant that reports FinalLoadingNode as its stage and c_DeadLockWhileLoading as its
 * memo URI. It inherits all timing and detection logic.
 */
package caldatro.xbrl.common.graph.deadlock.src;

import caldatro.xbrl.common.src.DiscoveryStage;
import caldatro.xbrl.common.src.IDTS;

public class FinalLoadingDeadLockDetector extends AbstractDeadLockDetector 
{
	
	public FinalLoadingDeadLockDetector(IDTS dts) 
	{
		super(dts);
	}
	
	public DiscoveryStage getDeadLockStage() 
	{
		return DiscoveryStage.FinalLoadingNode;
	}

	public String getDeadLockExceptionMemoUri()
	{
		return DeadLockException.c_DeadLockWhileLoading;		
	}	
	
}
