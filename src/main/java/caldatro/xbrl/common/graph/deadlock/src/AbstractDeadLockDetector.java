/*
 * Watches for deadlocks among DTS nodes that are being discovered or loaded, with checks limited
 * by time. detect is the entry point: after an initial delay from construction, and then at most
 * once per interval, it calls detectDeadLock. That method refreshes the DTS cache, collects the
 * nodes still discovering or loading, and looks for one connected in both directions to the given
 * node. A match, or a node already marked as deadlocked, marks nodes CorruptedFromDeadLock, closes
 * the DTS and throws DeadLockException. The exception's particles are the URIs of the entry point,
 * the last-read node and the node involved. Subclasses supply only the stage and the memo URI.
 */
package caldatro.xbrl.common.graph.deadlock.src;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.DiscoveryStage;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.TimeSpan;

public abstract class AbstractDeadLockDetector implements IDeadLockDetector 
{
	
	public AbstractDeadLockDetector(IDTS dts) 
	{
		m_dts = dts;
		m_startTime = new Date();
		m_lastCheckTime = m_startTime;
		
    	// Both delays are read from the shared Configuration at construction and compared with
    	// millisecond spans in detect; the setters can change them later.
    	m_timeUntilDeadLockCheck = Configuration.getInstance().getTimeUntilDeadLockCheck();			
    	m_timeBetweenDeadLockChecks = Configuration.getInstance().getTimeBetweenDeadLockCheck();
	}

	abstract public DiscoveryStage getDeadLockStage();
	
	abstract public String getDeadLockExceptionMemoUri();

	public int getTimeUntilDeadLockCheck() 
	{
		return m_timeUntilDeadLockCheck;
	}

	public void setTimeUntilDeadLockCheck(int time)
	{
		m_timeUntilDeadLockCheck = time;
	}

	public int getTimeBetweenDeadLockCheck() {
		return m_timeBetweenDeadLockChecks;
	}

	public void setTimeBetweenDeadLockCheck(int time) 
	{
		m_timeBetweenDeadLockChecks = time;
	}

	public void detect(IDTSNode node) throws DeadLockException 
	{
		Date currentTime = new Date();

		// Example with 5000 and 1000: calls in the first 5s after construction do nothing, a call
		// at 6s checks, one at 6.5s skips and one at 7.2s checks again.
		TimeSpan spanTimeFromStart = CommonUtilities.diffDates(currentTime,m_startTime);
		
		// Checks only start after an initial delay and are then throttled
		if (spanTimeFromStart.totalMilliseconds>m_timeUntilDeadLockCheck)
		{
			TimeSpan spanTimeSinceLastCheck = 
				CommonUtilities.diffDates(currentTime,m_lastCheckTime);
			
			if (spanTimeSinceLastCheck.totalMilliseconds>m_timeBetweenDeadLockChecks)
			{
				// Set only when a check runs, so checks happen once the gap has passed since the
				// previous check, however often detect is called.
				m_lastCheckTime = currentTime;
				detectDeadLock(node);
			}
		}		
	}	
	
	
	private IDTS m_dts;
	private int m_timeUntilDeadLockCheck;
	private int m_timeBetweenDeadLockChecks;
	private Date m_startTime;
	private Date m_lastCheckTime;

	protected void detectDeadLock(IDTSNode node) throws DeadLockException 
	{
		String referencingPhysicalUri = null;
		String referencedPhysicalUri = null;
		String entryPointPhysicalUri = null;
		
		IDTSNode deadlockedNode = null;
		
		String deadLockExceptionMemoUri = getDeadLockExceptionMemoUri();
		
		try
		{
			// The cache is refreshed first so the stages read below reflect the latest node
			// states.
			m_dts.refreshCache();

			IDTSResultSet drs = m_dts.getAllDtsNodes();
			Iterator drsEnum = drs.getEnumerator();

						
			ArrayList<IDTSNode> drsNodes = new ArrayList<IDTSNode>(); 
			
			// Collect the nodes still being processed, stopping at an already corrupted one
			while (drsEnum.hasNext()) 
			{
				IDTSNode dtsNode = (IDTSNode) drsEnum.next();
				
				DiscoveryStage stage = dtsNode.getLocationHandle().getDiscoveryStage();
				
				// A node left corrupted by an earlier detection makes the current node count as
				// deadlocked too, without any connection test.
				if(stage == DiscoveryStage.CorruptedFromDeadLock)
				{
					deadlockedNode = dtsNode;
					break;
				}
				if((stage == DiscoveryStage.DiscoveringNode) || 
						(stage == DiscoveryStage.InitialLoadingNode) || 
						(stage == DiscoveryStage.FinalLoadingNode))
				{
					drsNodes.add(dtsNode);
				}
			}
			
			if(deadlockedNode != null)
			{
				referencingPhysicalUri = m_dts.getLastReadDTSNode().getLocationHandle().getPhysicalUri();

				referencedPhysicalUri = node.getLocationHandle().getPhysicalUri();

				entryPointPhysicalUri =
					m_dts.getEntryNode().getLocationHandle().getPhysicalUri();
				
				// Only the given node is marked on this path, and the particles name it as the
				// referenced URI.
				node.getLocationHandle().setDiscoveryStage(DiscoveryStage.CorruptedFromDeadLock);
				m_dts.close();					
				
				throw new DeadLockException(
						deadLockExceptionMemoUri, 
						new Object[]{entryPointPhysicalUri, referencingPhysicalUri, referencedPhysicalUri});
			}

			Iterator drsNodesEnum = drsNodes.iterator();
			
			while (drsNodesEnum.hasNext()) 
			{
				IDTSNode dtsNode = (IDTSNode) drsNodesEnum.next();

				// The identity check stops the given node, itself in progress, from matching
				// itself.
				if((dtsNode != node) && (m_dts.isBiDirectionallyConnected(dtsNode, node)))
				{
					
					node.getLocationHandle().setDiscoveryStage(DiscoveryStage.CorruptedFromDeadLock);
					dtsNode.getLocationHandle().setDiscoveryStage(DiscoveryStage.CorruptedFromDeadLock);
					
					// No break: every connected node gets marked
					if(deadlockedNode == null)
					{
						deadlockedNode = dtsNode;
					}
				}				

			}
			
			if(deadlockedNode != null)
			{								
				referencingPhysicalUri = m_dts.getLastReadDTSNode().getLocationHandle().getPhysicalUri();

				// The report names only the first matching node, even though every match was
				// marked above.
				referencedPhysicalUri = deadlockedNode.getLocationHandle().getPhysicalUri();

				entryPointPhysicalUri =
					m_dts.getEntryNode().getLocationHandle().getPhysicalUri();
				
				m_dts.close();					
				
				throw new DeadLockException(
						deadLockExceptionMemoUri, 
						new Object[]{entryPointPhysicalUri, referencingPhysicalUri, referencedPhysicalUri});
			}			
		} 
		catch (DeadLockException e)
		{
			// DeadLockException extends CoreException, so it is rethrown here to keep the next
			// catch from swallowing it; any other CoreException from the DTS calls ends the check
			// with no throw.
			throw e;
		}
		catch (CoreException e) 
		{
		}
	}	

}
