/*
 * Runs one job at a time on a thread of its own. The constructor starts a
 * JobExecuterThreadWithState loop, execute hands that loop a job and makes this executer the job's
 * parent, and the loop keeps polling getJobToDo until the flag equals stopWorking. Pause and
 * resume use the deprecated Thread suspend and resume. Stop sets the flag and then resumes the
 * thread, so a suspended loop wakes up and sees it. Observers attached with a cookie get onStop
 * with the job ID after each run.
 */
package caldatro.xbrl.common.pooling.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.utility.src.Tracer;

public class JobExecuter implements IJobExecuter, Serializable {

  /**
   * Executer IDs are pre-incremented, so the first executer gets 1.
   */
  private static long s_lastUsedID = 0;

  private volatile IJob m_job2Do;
  private IJobQueue m_jobQueue;
  /**
   * Read by the loop thread, so volatile makes writes from stop visible there. It is 0 at
   * construction and 1 once the loop starts, and stopWorking (-1) ends the loop.
   */
  private volatile int m_flag;
  private Thread m_executerThread;
  private long m_id;

  /**
   * Package-visible so the loop class can compare the flag against it.
   */
  final int stopWorking = -1;
  private final int continueWorking = 0;


  protected static boolean s_shouldTrace = Configuration.getInstance().
      getTraceFlag();
  //Observer Pattern
  protected HashMap m_observers;
  private long m_nextCookie;



  public JobExecuter(IJobQueue jobPool) {
    m_jobQueue = jobPool;
    m_job2Do = null;
    m_flag = 0;
    synchronized (JobExecuter.class) {
          m_id = ++s_lastUsedID;
    }
    m_observers = new HashMap();

    JobExecuterThreadWithState threadState = new JobExecuterThreadWithState(this);
    m_executerThread = new Thread(threadState);
    m_executerThread.start();

    //Causes a delay (0.5 seconds) to allow the Thread the get up and running
    try{
      // Blocks the caller for half a second so the loop thread is running before the constructor
      // returns.
      Thread.sleep(500);
    }catch(InterruptedException ie){
      ie.printStackTrace();
    }
  }

  protected void finalize() {
    if(m_executerThread != null)
      m_executerThread.interrupt();
  }

  protected long getID() { return m_id;}

  protected IJobQueue getJobQueue() {
    return m_jobQueue;
  }

  protected IJob getJobToDo() {
    return m_job2Do;
  }

  protected void setJobToDo(IJob job) {
    m_job2Do = job;
  }

  protected int getFlag() {
    return m_flag;
  }

  protected Thread getExecuterThread() {
    return m_executerThread;
  }

  protected void setFlag(int flag) {
    m_flag = flag;
  }

  public void execute(IJob job) {
    m_job2Do = job;
    ( (AbstractJob) job).setParent(this);
  }

  public void stop() {
    m_flag = stopWorking;
    if (s_shouldTrace) {
      Tracer.printLine("Resuming executer thread: Stop");
    }
    // Wakes a thread left suspended by pause so it can reach the flag check and exit.
    m_executerThread.resume();
  }

  @ SuppressWarnings("deprecation")
  public void pause() {
    if (s_shouldTrace) {
      Tracer.printLine("Suspending executer thread: Pause");
    }
    m_executerThread.suspend();
  }

  @ SuppressWarnings("deprecation")
  public void resume() {
    if (s_shouldTrace) {
      Tracer.printLine("Resuming executer thread: Resume");
    }
    m_executerThread.resume();
  }

  public void restart() {
    stop();
    // Re-queues the current job after stopping this executer, so another executer can pick it up.
    m_jobQueue.addJob(m_job2Do);
  }


  protected void notifyObserver(long jobID)
        throws FormatterException {

      Iterator dictionaryItr;
      synchronized (this) {
          // Copies the map under the lock so listeners are called outside it, and attach or detach
          // during notification cannot disturb the iteration.
          dictionaryItr = new HashMap(m_observers).entrySet().iterator() ;
      }
      while(dictionaryItr.hasNext()){
          ISimpleProgressNotify observer = (ISimpleProgressNotify)((Map.Entry) dictionaryItr.next()).getValue();
          observer.onStop(new Long(jobID),"");
      }
  }

  public synchronized long attach(ISimpleProgressNotify listener){
    long cookie = 0;

    //Checks if the ISimpleProgressNotify listener is already in the HashMap, if yes returns the key associated with it
    if( m_observers.containsValue(listener) ){
      Iterator dictionaryEnum = m_observers.entrySet().iterator();
      while (dictionaryEnum.hasNext()){
        Map.Entry me = (Map.Entry) dictionaryEnum.next();
        // containsValue matched by equals, but only an identical listener returns its existing
        // cookie.
        if( (ISimpleProgressNotify)me.getValue() == listener ){
          cookie = ((Long) me.getKey()).longValue();
          return cookie;
        }
      }
    }else{
      // m_nextCookie is incremented first and the new value becomes the cookie, so the first
      // listener gets 1 and the second gets 2.
      synchronized (new long[]{m_nextCookie++}) {
        cookie = m_nextCookie;
      }
      m_observers.put(new Long(cookie), listener);
    }

    return cookie;
  }

  public synchronized void detach(long cookie){
    // An unknown cookie is ignored.
    if( m_observers.containsKey(new Long(cookie)) ){
      m_observers.remove(new Long(cookie));
    }
  }
}
