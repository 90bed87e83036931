package caldatro.xbrl.common.pooling.src;

/**
 * <bS:description>
 * This interface defines how an object should be able to Execute/Cancel a job
 * </bS:description>
 */

public interface IJobExecuter {

  public void stop();
  public void pause();
  public void resume();
  /**
   * JobExecuter stops its own thread, then queues its current job again.
   */
  public void restart();
/** <bS:method type="virtual-abstract">
     * <bS:description>
*       Starts executing a job
     * </bS:description>
     * <bS:param name="job">IJob</bS:param>
     * <bS:result>void</bS:result>
     * </bS:method>
     */
  public void execute(IJob job);
}
