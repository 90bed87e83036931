/*
 * Base for jobs run by a JobExecuter. Each job gets a numeric ID, a priority (default 5), an
 * auto-delete flag (default true) and four state flags that pause, resume and stop set together.
 * Those three calls first forward to the parent executer, which JobExecuter.execute assigns, so
 * they act on that executer's thread and not on the job alone. After each run the executer thread
 * calls setCompleted.
 */
package caldatro.xbrl.common.pooling.src;

import java.io.Serializable;

import caldatro.xbrl.common.compiler.src.TokenizerException;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;

public abstract class AbstractJob implements IJob, Serializable
{
     /**
      * Shared counter for generated IDs, read and incremented under the class lock, so the first
      * generated ID is 0 and the next is 1.
      */
     private static long s_lastUsedID = 0;
     protected long    m_id;
     private int     m_priority;
     private IJobExecuter    m_parent;
     private boolean m_paused;
     private boolean m_completed;
     private boolean m_running;
     private boolean m_stopped;
     private boolean m_waiting;
     private boolean m_autoDeleteFlag;

     public AbstractJob()
     {
      synchronized(AbstractJob.class){m_id = s_lastUsedID++;}
      m_autoDeleteFlag = true;
      m_priority = 5;
      m_completed = false;
      m_parent = null;
      m_waiting = false;
     }

     /**
      * Other fields get the same defaults as in the no-argument constructor.
      */
     public AbstractJob ( long lIID )
     {
	// -1 requests the next generated ID
	if(lIID == -1) {
		synchronized(AbstractJob.class){ m_id = s_lastUsedID ++;}
	}
	else m_id = lIID;

	      
      m_autoDeleteFlag = true;
      m_priority = 5;
      m_completed = false;
      m_parent = null;
      m_waiting = false;
     }

     public void pause()
     {
         // With a parent set, this suspends the executer's whole thread. With no parent, only the
         // flags change.
         if (m_parent != null)
            m_parent.pause();
         m_paused = true;
         m_running = false;
         m_stopped = false;
         m_waiting = true;
     }
     public void resume()
     {
        if (m_parent != null)
            m_parent.resume();
        m_paused = false;
        m_running = true;
        m_stopped = false;
        m_waiting = false;
     }
     public void stop()
     {
          if (m_parent != null)
             m_parent.stop();
          m_paused = false;
          m_running = false;
          m_stopped = true;
          m_waiting = false;
     }
     /**
      * Marks the job stopped whatever b is, so isStopped is true after every run, even one where
      * execute threw.
      */
     protected void  setCompleted( boolean b)
     {   m_completed = b; m_stopped=true;}
     public boolean getCompleted(){ return m_completed;}
     protected  IJobExecuter getParent()
     {
        return m_parent;
     }
     protected void setParent(IJobExecuter parent)
     {
         m_parent = parent;
     }

     public abstract void execute()  throws TokenizerException, FormatterException, CoreException;

     public boolean isRunning()  { return m_running;}
     public boolean isStopped()  { return m_stopped;}
     public boolean isPaused(){return m_paused;}
     public boolean isWaiting(){return m_waiting;}
     public boolean isBlocked(){return false;}

     public boolean getAutoDelete()
     {
	return m_autoDeleteFlag;
     } 
     public void setAutoDelete (boolean b) {
	m_autoDeleteFlag = b;
     }

     public long getID()
     {
	return m_id;
     }
     public int getPriority(){ return m_priority; }
     public void setPriority(int priority){ m_priority = priority; }
}
