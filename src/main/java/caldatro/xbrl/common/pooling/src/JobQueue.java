package caldatro.xbrl.common.pooling.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IPublisher;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Tracer;

/**
 * A job queue manages one or more instances of <c>IJobExecuter</c> interface.
 */
public class JobQueue implements IJobQueue, IPublisher, ISimpleProgressNotify, Serializable
{
    /** Notify onStart.  */
    public static int c_startNotify = 0;
    /** Notify onStop or job done.   */
    public static int c_finishNotify = 1;

    /** Flag indicating that the job should not be executed.   */
    protected volatile boolean m_pause = false;

    /** Indicates whether the thread can exit   */
    protected boolean m_canExit;

    /**Default maximum number of 2.   */
    protected int m_maxNumberOfExecuter = 2;

    /** Number of currently allocated job executers.   */
    protected int m_numberOfExecuter;

    /** Get the list of jobs executers that are free to use.   */
    private JobExecuterNode m_freeEList = null;

    /** Get the list of all the job executers.   */
    private JobExecuterNode m_allEList = null;

    /** Thread that checks for idle job executers and assigns available jobs.   */
    protected transient Thread m_observerThread = null;

    /** Queue of jobs to be executed.   */
    protected ArrayList m_jobQList;

    /** Job listeners.   */
    protected HashMap m_observers;

    /** Indicates whether traces should be emitted as the job processor does the work.   */
    protected static boolean s_shouldTrace = Configuration.getInstance().getTraceFlag();

    /** Counter to the listeners.   */
    private long m_nextCookie;

    /**
     * Initializes a new instance of the JobQueue class.
     * <p>The default maximum number of job executers is 2.</p>
     */
    public JobQueue()
    {
        m_freeEList = null;
        m_numberOfExecuter = 0;
        m_allEList = null;
        m_canExit = false;
        m_jobQList = new ArrayList();
        m_observers = new HashMap();
        // The observer thread starts inside the constructor and begins polling at once, before any
        // subclass constructor body has run.
        JobQueueThreadWithState threadState = new JobQueueThreadWithState(this);
        m_observerThread = new Thread(threadState);
        m_observerThread.start();
        try
        {
            // Every construction blocks the caller for half a second; an interrupt ends the wait
            // early and is only printed.
            Thread.sleep(500);
        }
        catch (InterruptedException ie)
        {
            ie.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Finalizes an instance of the JobQueue class.
     */
    protected void finilize()
    {
        stop();
    }

    /**
     * Gets the object on which to lock for thread synchronization.
     * @return The object on which to lock for thread syncrhonization.
     */
    protected Object getLock()
    {
        // This is the job list itself, so locking getLock() and locking getQueue() use the same
        // monitor.
        return m_jobQList;
    }

    /**
     * Gets a value that indicates whether jobs should be stopped.
     * @return true if the jobs should be paused otherwise false.
     */
    protected boolean getPause()
    {
        return m_pause;
    }

    /**
     * Gets a value that indicates whether the thread can be exited.
     * @return true if the observer thread may exit, otherwise false.
     */
    protected boolean canExit()
    {
        return m_canExit;
    }

    /**
     * Gets the observer thread.
     * @return the observer thread.
     */
    protected Thread getObserverThread()
    {
        return m_observerThread;
    }

    /**
     * Gets the job queue.
     * @return the job queue.
     */
    protected ArrayList getQueue()
    {
        return m_jobQList;
    }

    /**
     * Pauses all the job executers.
     */
    public void pause()
    {
        // This only sets the flag. The observer stops taking jobs after the job in hand, and jobs
        // already given to executers keep running.
        m_pause = true;
    }

    /**
     * Resumes all the paused job executers.
     */
    public void resume()
    {
        // ensure the main thread is on.

        m_pause = false;
        // Clearing the flag is enough for a polling observer to pick up jobs again. The thread's
        // resume call matters only if the thread was suspended.
        if (m_observerThread != null)
        {
            if (s_shouldTrace)
            {
                Tracer.printLine(
                        "Resuming observer thread: " + "Resume");
            }
            m_observerThread.resume();
        }
    }

    /// <summary>
    /// Stops and flushes the job queue.
    /// </summary>
    public void stop()
    {
        JobExecuterNode tempNode = null;
        // release the job executers.

        while (m_allEList != null)
        {
            tempNode = m_allEList.next;
            IJobExecuter executer = m_allEList.executer;
            m_allEList.executer = null;
            m_allEList = null;
            m_allEList = tempNode;
            // Stopped only once off the list, since a stopped executer deletes itself from it.
            executer.stop();
        }

        // delete the present list of allocated executers.

        while (m_freeEList != null)
        {
            tempNode = m_freeEList.next;

            m_freeEList = null;
            m_freeEList = tempNode;
        }
        if (m_observerThread != null)
        {
            // The thread reference stays non-null after this, so addJob and setMaxConcurrency
            // still accept calls.
            m_observerThread.stop();
        }

        if (s_shouldTrace)
        {
            Tracer.printLine(
                    CommonUtilities.getDateTimeNow("hh:mm:ss")
                            + ". Thread = "
                            + Thread.currentThread().getName()
                            + ". Stopped Job Queue."
                            + "");
        }
    }

    /**
     * Gets the number of job executers currently allocated.
     *
     * @return Number of job executers currently allocated.
     */
    public int getConcurrencyCount()
    {
        return m_numberOfExecuter;
    }

    /**
     * Gets the maximum number of job executers that may be allocated.
     *
     * @return Maximum number of job executers that may be allocated.
     */
    public int getMaxConcurrency()
    {
        return m_maxNumberOfExecuter;
    }

    /**
     * Adds a job to this job queue.
     * <p>No check is made to see if the job exists in the job list. If the same job
     * reference is added twice, it is executed twice. This method throws no
     * exceptions.
     * @param job
     */
    public void addJob(IJob job)
    {
        // A job is dropped silently when no observer thread was created.
        if (m_observerThread == null)
        {
            return;
        }

        synchronized (this)
        {
            m_jobQList.add(job);
            PriorityComparer priorityComparer = new PriorityComparer();
            // The list is re-sorted on every add, ascending by getPriority, and the observer takes
            // index 0. Collections.sort is stable, so equal priorities keep their insertion order.
            // For example, adding priorities 3, 1, 2 gives 1, 2, 3, and the priority-1 job runs
            // first.
            Collections.sort(m_jobQList, priorityComparer);
        }
        if (s_shouldTrace)
        {
            Tracer.printLine(
                    CommonUtilities.getDateTimeNow("hh:mm:ss")
                            + ". Thread = "
                            + Thread.currentThread().getName()
                            + ". Added Job with ID = "
                            + job.getID()
                            + ".");
        }
    }

    /**
     * Adds a freed job executer to the list of free executers.
     * @param jobExecuter The job executer that is free.
     */
    protected void addFreeJobExecuter(IJobExecuter jobExecuter)
    {
        synchronized (this)
        {
            // The node is pushed onto the head, so the most recently freed executer is handed out
            // first.
            JobExecuterNode node = new JobExecuterNode();
            node.executer = jobExecuter;
            node.next = m_freeEList;
            m_freeEList = node;
        }
    }

    /**
     * Gets a job executer if one is free or if more can be created. Otherwise
     * returns null meaning that all the job executers are busy.
     *
     * <p>IMPORTANT.  You MUST ensure that jobs are running when the job queue can use
     * a job executer.  You must make sure that the job who is expected to call this
     * executes so this prevents the job queue from waiting forever. </p>
     *
     * @return an instance of job executer or null if all are busy.
     */
    protected IJobExecuter getJobExecuter()
    {
        JobExecuterNode temp = null;
        IJobExecuter ex = null;
        // A free executer is always reused before a new one is created.
        if (m_freeEList != null)
        {
            synchronized (this)
            {
                // get return a free executer
                temp = m_freeEList;
                m_freeEList = m_freeEList.next;
                ex = temp.executer;
                temp = null;
            }
            return ex;
        }

        // New executers are created only below the maximum. With the default of 2 and both busy, a
        // third call returns null and the observer retries.
        if (m_numberOfExecuter < m_maxNumberOfExecuter)
        {
            synchronized (this)
            {
                // A new executer goes into the all-executers list but not the free list, because
                // it is handed out directly.
                ex = new JobExecuter(this);
                addJobExecuter(ex);
                m_numberOfExecuter++;
            }
            return ex;
        }
        return null;
    }

    /**
     * Adds the job executer to the graph of executers.
     * @param ex the job executer to add to the graph.
     */
    protected void addJobExecuter(IJobExecuter ex)
    {
        synchronized (ex)
        {
            JobExecuterNode node = new JobExecuterNode();
            node.executer = ex;
            node.next = m_allEList;
            m_allEList = node;
        }
    }

    /**
     * Changes the maximum job executers. Specify a maximum concurrency rate to process multiple jobs
     * simultaneously.
     *
     * @param val
     * Maximum value is 10, the default maximum value is 2, and the minimum
     * is 2. Values out of range are ignored.
     */
    public void setMaxConcurrency(int val)
    {
        if (m_observerThread == null)
        {
            return;
        }

        synchronized (this)
        {
            // Accepts 2 through 10 inclusive; 0, 1 or 11 is ignored without error. Lowering the
            // maximum removes no executers and only blocks the creation of new ones.
            if (val > 1 && val < 11)
            {
                m_maxNumberOfExecuter = val;
            }
        }
    }

    /**
     * Deletes the specified executer from the graph of executers.
     * @param ex The job executer to delete.
     */
    protected void deleteJobExecuter(IJobExecuter ex)
    {
        JobExecuterNode node = null;
        JobExecuterNode nodeP = null;
        synchronized (this)
        {
            // Read once: stop() may move the head meanwhile.
            node = m_allEList;
            if (node != null)
            {
                // not the head node

                if (node.executer != ex)
                {
                    nodeP = node;
                    for (node = node.next;
                         (node != null && node.executer != ex);
                         node = node.next)
                    {
                        nodeP = node;
                    }
                    if (node != null)
                    {
                        nodeP.next = node.next;
                        node = null;
                    }
                } // delete the head node

                else
                {
                    m_allEList = node.next;
                    node = null;
                }
            }
            // The count drops whether or not ex was found in the list.
            m_numberOfExecuter--;
        }
        // The executer is stopped only after it leaves the list and the count. It is not removed
        // from the free list here.
        ex.stop();
        try
        {
            Thread.sleep(1);
        }
        catch (InterruptedException ie)
        {
            ie.printStackTrace();
        }

        ex = null;
    }

    /**
     * Gets the number of currently active jobs.
     * @return the number of currently active jobs.
     */
    public int getActiveJobCount()
    {
        // Only waiting jobs are counted. A job leaves this list as soon as an executer takes it,
        // so running jobs are not included.
        return m_jobQList.size();
    }

    /**
     * Not supported by the job queue; does nothing.
     */
    public void cancel()
    {
    }

    /**
     * Not supported by the job queue; does nothing.
     * @param flag Flag to pause or resume the thread.
     */
    public void pause(boolean flag)
    {
    }

    /**
     * Invoke all the attached listeners.
     * @param notify Invocation notify.
     * @param message Message to pass
     * @param paramSet <c>ParameterSet</c>.
     * @throws FormatterException
     */
    protected void notifyObserver(int notify, String message, Object[] paramSet)
            throws FormatterException
    {
        synchronized (m_observers)
        {
            Map.Entry me;
            ISimpleProgressNotify observer;
            Iterator dictionaryItr = m_observers.entrySet().iterator();
            while (dictionaryItr.hasNext())
            {
                me = (Map.Entry)
                        dictionaryItr.next();
                observer = (ISimpleProgressNotify) me.getValue();

                // notify on job finish
                if (notify == c_finishNotify)
                {
                    // Only finish notifications reach listeners, and start notifications are
                    // ignored. The message is not passed on, the rate is always 0, paramSet
                    // carries the job ID, and the listener's cancel result is ignored.
                    observer.onProgress(this, 0, paramSet);
                }
            }
        }
    }

    /**
     * Attaches the listener to this publisher.
     * @param listener The listener to attach.
     * @return the cookie of this <c>IPublisher</c>.
     */
    public long attach(ISimpleProgressNotify listener)
    {
        long cookie = 0;
        synchronized (m_observers)
        {
            // Attaching the same listener again returns its existing cookie instead of registering
            // it twice.
            if (m_observers.containsValue(listener))
            {
                Iterator dictionaryItr = m_observers.entrySet().iterator();
                while (dictionaryItr.hasNext())
                {
                    Map.Entry me = (Map.Entry) dictionaryItr.next();
                    if ((ISimpleProgressNotify) me.getValue() == listener)
                    {
                        cookie = Long.parseLong(me.getKey().toString());
                        break;
                    }
                }
            }
            else // add new observers to the job queue.

            {
                long[] arrLongNextCookie =
                        {m_nextCookie};
                synchronized (arrLongNextCookie)
                {
                    // Cookies start at 1 and rise by one per new listener, and are never reused.
                    // For example, attach, attach, detach 1, then attach gives 1, 2, then 3.
                    m_nextCookie = ++arrLongNextCookie[0];
                }
                cookie = m_nextCookie;
                m_observers.put(new Long(cookie), listener);
            }
        }
        return cookie;
    }

    /**
     * Detaches the specified listener.
     * @param cookie The cookie of the listener to detach.
     */
    public void detach(long cookie)
    {
        synchronized (m_observers)
        {
            // An unknown cookie is ignored.
            if (m_observers.containsKey(new Long(cookie)))
            {
                m_observers.remove(new Long(cookie));
            }
        }
    }

    /**
     * Called as a job is started.
     * @param type The <c>Object</c>. (Optional)
     * @param start The starting value. (Optional)
     * @param stop The ending value. (Optional)
     * @param cancelAllowed True if the job allows cancel.
     * @param message The message.
     */
    public void onStart(Object type, long start, long stop,
                        boolean cancelAllowed, String message)
    {
        if (s_shouldTrace)
        {
            Tracer.printLine(message);
        }
    }

    /**
     * Called as the job progresses.
     * @param type The <c>Object</c>. (Optional)
     * @param rate The progression value.
     * @param parameters Array of parameter objects. (Optional)
     * @return true if the progress should be cancelled.
     */
    public boolean onProgress(Object type, long rate, Object[] parameters)
    {
        // Always false, so the queue never asks a job to cancel.
        return false;
    }

    /**
     * Called as the job stops.
     * @param type The <c>Object</c>. (Optional)
     * @param message The message.
     * @throws FormatterException
     */
    public void onStop(Object type, String message) throws FormatterException
    {
        // type's text must parse as a long job ID. Otherwise NumberFormatException is thrown, and
        // a null type throws NullPointerException.
        long jobID = Long.parseLong(type.toString());
        Object[] paramSet =
                {new Long(jobID)};
        notifyObserver(c_finishNotify, "", paramSet);
    }
}
