/*
 * Brings the XBRL core up and down while capturing the memos it reports, then writes those memos
 * to the log file named by Driver.c_logFile. The class registers itself as the progress listener
 * on a memo registry. Memos raised by Xbrl.initialize or Xbrl.shutdown therefore arrive in
 * onProgress and are collected in memoList. coreInitialize must run after Driver has set the log
 * path.
 */
package caldatro.xbrl.tools.xbrlProcessor.src;

import java.util.ArrayList;

import caldatro.xbrl.common.eventLogger.src.FileEventLogger;
import caldatro.xbrl.common.eventLogger.src.IEventLogger;
import caldatro.xbrl.common.eventLogger.src.XmlEventFormatter;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.nodeWrapperServices.src.NodeWrapperException;
import caldatro.xbrl.src.Xbrl;

public class Initialize implements ISimpleProgressNotify
{

    private DiscreteMemoRegistry discreteMemoRegistry;
    /**
     * Memos collected from every attached registry; nothing here clears the list, so the log
     * written by close also repeats any memos gathered during coreInitialize.
     */
    private ArrayList memoList;

    public Initialize()
    {
        discreteMemoRegistry = new DiscreteMemoRegistry();
        memoList = new ArrayList();
    }

    public boolean coreInitialize() throws FormatterException, ExtensionFunctionException, NodeWrapperException
    {
        //if the core location is not set, do not even call xbrl.initialize, and return false immediately.
        String coreRoot = Configuration.getInstance().getCoreRoot();
        // With no core root configured, false is returned before a listener is attached or the
        // core is touched.
        if (coreRoot == null || coreRoot.equals(""))
            return false;

        discreteMemoRegistry.attach(this);

        boolean success = Xbrl.initialize(discreteMemoRegistry);

        // Nothing is written when no memo was reported, so a start without memos leaves the log
        // file untouched.
        if (memoList.size() > 0)
        {
            IEventLogger eventLogger = new FileEventLogger();
            XmlEventFormatter formatter = new XmlEventFormatter();
            eventLogger.setFormatter(formatter);
            eventLogger.open(Driver.c_logFile, false);
            for (int i = 0; i < memoList.size(); i++)
            {
                IMemo memo = (IMemo) memoList.get(i);

                eventLogger.logEvent(memo);
            }
            eventLogger.close();
        }

        return success;
    }

    public void close() throws FormatterException
    {

        // Shutdown uses a fresh registry, attached only for this call and detached through its
        // cookie afterwards.
        IMemoRegistry memoRegistry = new DiscreteMemoRegistry();
        long cookie = memoRegistry.attach(this);

        Xbrl.shutdown(memoRegistry);

        memoRegistry.detach(cookie);

        if (memoList.size() > 0)
        {
            IEventLogger eventLogger = new FileEventLogger();
            XmlEventFormatter formatter = new XmlEventFormatter();
            eventLogger.setFormatter(formatter);
            eventLogger.open(Driver.c_logFile, false);
            for (int i = 0; i < memoList.size(); i++)
            {
                IMemo memo = (IMemo) memoList.get(i);

                eventLogger.logEvent(memo);
            }
            eventLogger.close();
        }

    }

    public void onStart(Object type, long start, long stop, boolean cancelAllowed, String message)
    {
    }

    public boolean onProgress(Object type, long rate, Object[] parameters)
    {
        // The memo is expected in parameters[0]; any other object fails the cast. The lock
        // serializes adds that may come from several threads.
        IMemo memo = (IMemo) parameters[0];

        synchronized (memoList)
        {
            memoList.add(memo);

        }

        return true;
    }

    public void onStop(Object type, String message)
    {
    }

    public void onCancel(boolean confirm)
    {
    }

    public void pause(boolean confirmNeeded)
    {
    }

    public void cancel()
    {
    }

}
