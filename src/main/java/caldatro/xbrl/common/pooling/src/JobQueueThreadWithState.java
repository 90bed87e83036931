package caldatro.xbrl.common.pooling.src;

import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Tracer;

// define threaded state of jobqueue class

/**
 * Used for creating the thread job queue observer.
 */
class JobQueueThreadWithState implements Runnable
{
    /**Instance of jbqueue.*/
    private JobQueue m_jobQueue;
    /** counter on number of processesed job..*/
    private int m_processed;

    /**
     * Initializes a new instance of <c>JobQueueThreadWithState</c> class. Creates
     * a job observer thread for the job queue.
     * @param jobQueue The parent job queue object.
     */
    public JobQueueThreadWithState(JobQueue jobQueue)
    {
        m_jobQueue = jobQueue;
        m_processed = 0;
    }

    /**
     * thread loop that runs until job queue can exit.
     * gets a free job executer (or creates one if allowed) and attaches the next
     * job to it. if no executer is available, goes back to the loop until one frees up.
     */
    public void run()
    {
        if (JobQueue.s_shouldTrace)
        {
            Tracer.printLine(
                    CommonUtilities.getDateTimeNow("hh:mm:ss")
                            + ". Thread = "
                            + Thread.currentThread().getName()
                            + ". Created Job Observer thread."
                            + "");
        }

        // The loop never sleeps. While paused or while the queue is empty it keeps polling, and it
        // leaves only once canExit returns true.
        do
        {
            while (!m_jobQueue.getPause())
            {
                while (m_jobQueue.getQueue().size() != 0)
                {
                    IJobExecuter jobExecuter = m_jobQueue.getJobExecuter();
                    // no job executer found. go back to loop.

                    if (jobExecuter == null)
                    {
                        // Null means every executer is busy and the maximum is reached. The job
                        // stays at the head of the queue, and the loop retries.
                        break;
                    }

                    // this is to guarantee that we remove the job only when a job
                    // executer is actually associated with it.
                    synchronized (m_jobQueue)
                    {
                        // Get the job from the job queue to execute.
                        IJob job = (IJob) m_jobQueue.getQueue().get(0);

                        m_jobQueue.getQueue().remove(0);
                        if (JobQueue.s_shouldTrace)
                        {

                            Tracer.printLine(
                                    "Associating job "
                                            + job.getID()
                                            + " with executer "
                                            + ((JobExecuter) jobExecuter).getID());
                        }
                        ((JobExecuter) jobExecuter).attach(m_jobQueue);
                        // execute runs while the JobQueue monitor is held, so getJobExecuter and
                        // setMaxConcurrency wait until it returns.
                        jobExecuter.execute(job);
                    }
                    // Counts jobs handed to executers; nothing here reads it.
                    m_processed++;
                    // Pause and exit take effect between jobs, not during one.
                    if (m_jobQueue.getPause() || m_jobQueue.canExit())
                    {
                        break;
                    }
                }
                if (m_jobQueue.canExit())
                {
                    break;
                }
            }
            if (m_jobQueue.canExit())
            {
                break;
            }
        }
        while (!m_jobQueue.canExit());

        // ended while loop. Get out and end thread.

        if (JobQueue.s_shouldTrace)
        {
            Tracer.printLine("Ending Observer Thread");
        }
    }

}
