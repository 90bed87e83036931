/*
 * Body of a JobExecuter's thread. It loops until the executer's flag equals stopWorking, running
 * the assigned job, recording completion, notifying observers and handing the executer back to its
 * JobQueue as free. A job whose getAutoDelete is false stays assigned and runs again on the next
 * pass. When the loop ends, the executer is removed from its queue through deleteJobExecuter.
 */
package caldatro.xbrl.common.pooling.src;

import java.util.Date;

import caldatro.xbrl.common.compiler.src.TokenizerException;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Tracer;

class JobExecuterThreadWithState implements Runnable {

    private JobExecuter m_jobExecuter;

    public JobExecuterThreadWithState(JobExecuter jobExecuter) {
        m_jobExecuter = jobExecuter;
    }

    public void run() {

        m_jobExecuter.setFlag(1);
//Causes a delay (1 mil second) to allow the Thread the get up and running
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Date d = new Date();
        // Captured once before the loop, so every trace line shows this time rather than the time
        // of each job.
        String currentTime = CommonUtilities.getDateTimeNow("hh:mm:ss");

        while (m_jobExecuter.getFlag() != m_jobExecuter.stopWorking) {
            if (m_jobExecuter.getJobToDo() != null) {
                if (m_jobExecuter.s_shouldTrace) {
                    Tracer.printLine(currentTime + ". " + "Thread = " +
                                     Thread.currentThread().getName() + ". " +
                                     "Executing Job: " +
                                     m_jobExecuter.getJobToDo().getID() + ".");
                }

                // Stays false when execute throws one of the three caught exceptions, so
                // setCompleted records failure while observers are still notified.
                boolean completed = false;
                try {
                    m_jobExecuter.getJobToDo().execute();
                    completed = true;
                } catch (TokenizerException e) {
                    e.printStackTrace();
                } catch (FormatterException e) {
                    e.printStackTrace();
                } catch (CoreException e) {
                    e.printStackTrace();
                }
                ((AbstractJob)m_jobExecuter.getJobToDo()).setCompleted(completed);
                try {
                    m_jobExecuter.notifyObserver(m_jobExecuter.getJobToDo().
                                                 getID());
                } catch (FormatterException e) {
                    e.printStackTrace();
                }
                if (m_jobExecuter.s_shouldTrace) {
                    Tracer.printLine(currentTime + ". " + "Thread = " +
                                     Thread.currentThread().getName() + ". " +
                                     "Finished Executing Job: " +
                                     m_jobExecuter.getJobToDo().getID() + ".");
                }

                // Only auto-delete jobs are cleared. Others remain as the job to do and run again.
                if (m_jobExecuter.getJobToDo().getAutoDelete() ) {
                    m_jobExecuter.setJobToDo(null);
                }

                ( (JobQueue) m_jobExecuter.getJobQueue()).addFreeJobExecuter(
                        m_jobExecuter);
            }

            // Without a queue there is nowhere to report to, so the loop ends.
            if (m_jobExecuter.getJobQueue() == null) {
                break;
            }

            synchronized (m_jobExecuter){
              // If more executers are active than allowed, for example a count of 5 against a
              // maximum of 4, this executer stops itself. The loop then exits at its next flag
              // check.
              if (m_jobExecuter.getJobQueue().getConcurrencyCount() >
                  m_jobExecuter.getJobQueue().getMaxConcurrency()) {
                m_jobExecuter.stop();
              }
            }
        }

        // A stopped executer is removed from the queue so it is no longer handed jobs.
        if (m_jobExecuter.getJobQueue() != null) {
            ( (JobQueue) m_jobExecuter.getJobQueue()).deleteJobExecuter(m_jobExecuter);
        } else {
            m_jobExecuter = null;
        }
    }
}
