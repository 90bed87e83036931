package caldatro.xbrl.common.pooling.src;

import caldatro.xbrl.common.compiler.src.TokenizerException;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;

/**
 * Contract for work run by an executer. JobExecuter casts every job it receives to AbstractJob, so
 * jobs given to it must extend that class. In JobExecuterThreadWithState, an exception from
 * execute is printed and the job is not marked completed; its observers are notified either way.
 * After a run, getAutoDelete true clears the job
 * from its executer. False leaves it assigned, so the executer loop runs it again on its next
 * pass, and keeps doing so until the executer stops.
 */
public interface IJob
{
/** <bS:method type="virtual-abstract">
     * <bS:description>
*       Set the priority of the job
     * </bS:description>
     * <bS:param name="priority">new priority </bS:param>
     * </bS:method>
     */
  public void setPriority(int priority);
/** <bS:method type="virtual-abstract">
     * <bS:description>
*       Get the priority of the job
     * </bS:description>
     * </bS:method>
     */
  public int getPriority();
/** <bS:method type="virtual-abstract">
     * <bS:description>
*       Gets the ID of the job
     * </bS:description>
     * </bS:method>
     */
  public long getID();


/** <bS:method type="virtual-abstract">
     * <bS:description>
*       Sets the flag that indicates wheither a job can be deleted after execution or not
     * </bS:description>
     * <bS:param name="autoDelete">indicates wheither a job can be deleted after execution or not.
      * true - job can be deleted after it has finished executing
*/
   public void setAutoDelete ( boolean autoDelete );

/** <bS:method type="virtual-abstract">
     * <bS:description>
*       Gets flag that indicates wheither a job can be deleted after execution or not
     * </bS:description>
     * <bS:result>Returns the value of the flag that indicates wheither a job can be deleted after execution or not.
      * true - job can be deleted after it has finished executing</bS:result>
     * </bS:method>
     */
   public boolean getAutoDelete ();


/** <bS:method type="virtual-abstract">
     * <bS:description>
*       Executes a job
     * </bS:description>
     * <bS:result>void</bS:result>
     * </bS:method>
     */
  public void execute() throws TokenizerException, FormatterException, CoreException;


/** <bS:method type="virtual-abstract">
     * <bS:description>
*       Whether a job is blocked from executing
     * </bS:description>
     * <bS:result>boolean</bS:result>
     * </bS:method>
     */
  public boolean isBlocked();
  
/** <bS:method type="virtual-abstract">
     * <bS:description>
*       Whether a job is running
     * </bS:description>
     * <bS:result>boolean</bS:result>
     * </bS:method>
     */
  public boolean  isRunning();

/** <bS:method type="virtual-abstract">
     * <bS:description>
*       Whether a job has been stopped
     * </bS:description>
     * <bS:result>boolean</bS:result>
     * </bS:method>
     */
  public boolean  isStopped();

/** <bS:method type="virtual-abstract">
     * <bS:description>
*       Whether a job has been paused
     * </bS:description>
     * <bS:result>boolean</bS:result>
     * </bS:method>
     */
  public boolean  isPaused();
/** <bS:method type="virtual-abstract">
     * <bS:description>
*       Whether a job is waiting
     * </bS:description>
     * <bS:result>boolean</bS:result>
     * </bS:method>
     */
  public boolean  isWaiting();

/** <bS:method type="virtual-abstract">
     * <bS:description>
*       Pauses a job
     * </bS:description>
     * <bS:result>void</bS:result>
     * </bS:method>
     */
  public void pause();
/** <bS:method type="virtual-abstract">
     * <bS:description>
*       Resumes a job
     * </bS:description>
     * <bS:result>void</bS:result>
     * </bS:method>
     */
  public void resume();
/** <bS:method type="virtual-abstract">
     * <bS:description>
*       Stops a job
     * </bS:description>
     * <bS:result>void</bS:result>
     * </bS:method>
     */
  public void stop();
}
