/*
 * Runs each test case on a new thread of its own: add wraps it in a Runnable, starts the thread
 * and returns at once without joining, so callers learn of completion some other way.
 */
package caldatro.xbrl.tools.conformance.sdk.TestCase.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.tools.conformance.sdk.src.ITestCase;

public class MTTestCaseQueue
{
    /// <summary>
    /// Runs a testcase on its own thread
    /// </summary>
    /// <param name="testcase"></param>
    public void add(ITestCase testcase)
    {
        ThreadWithState threadState = new ThreadWithState(testcase);
        Thread thread = new Thread(threadState);
        thread.start();
    }

    class ThreadWithState implements Runnable
    {
        ITestCase m_tc;
    
        public ThreadWithState(ITestCase tc)
        {
            m_tc = tc;
        }
    
        public void run()
        {
          try
          {
              String variation = m_tc.getVariation();
              Object[] memos = new Object[1];
              // Runs the variation the test case already holds; a CoreException ends the thread
              // with nothing recorded here.
              m_tc.execute(variation, memos);
          }
          catch (CoreException e)
          {
              // We don't handle it here.
          }
        }
    }
}
