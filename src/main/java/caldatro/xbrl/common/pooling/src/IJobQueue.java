/*
 * Executers stop themselves when getConcurrencyCount exceeds getMaxConcurrency, and restart
 * re-queues jobs through addJob.
 */
package caldatro.xbrl.common.pooling.src;

public interface IJobQueue {
  public void pause();
  public void resume();
  public void stop();

  public int getConcurrencyCount();
  public int getMaxConcurrency();
  public void addJob(IJob job);
  public void setMaxConcurrency(int i);
  public int getActiveJobCount();
}
