/*
 * Contract for timed deadlock checks on a DTS node. detect triggers a check, the getters and
 * setters tune the two delays, and two methods name the stage and the memo URI.
 */
package caldatro.xbrl.common.graph.deadlock.src;

import caldatro.xbrl.common.src.DiscoveryStage;
import caldatro.xbrl.common.src.IDTSNode;

public interface IDeadLockDetector {
	
	void detect(IDTSNode node) throws DeadLockException;
	
	int getTimeUntilDeadLockCheck();
	
	void setTimeUntilDeadLockCheck(int time);
	
	int getTimeBetweenDeadLockCheck();
	
	void setTimeBetweenDeadLockCheck(int time);
	
	public DiscoveryStage getDeadLockStage();
	
	public String getDeadLockExceptionMemoUri();
	
}
