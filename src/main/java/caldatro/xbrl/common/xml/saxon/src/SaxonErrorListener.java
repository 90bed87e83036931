/*
 * Bridges Saxon's ErrorListener callbacks to attached ISimpleProgressNotify listeners by wrapping
 * each message in a memo whose type follows the severity. Saxon calls warning, error or fatalError
 * with a TransformerException. Each of these builds a location-prefixed message and hands it to
 * notifyListeners, which strips newlines, builds the memo through generateMemo and calls
 * onProgress on every attached listener while holding the lock on the listener map. Listeners are
 * registered with attach, which returns a long cookie that is later passed to detach. A separate
 * static log writer is shared by all instances: it is opened with openlog, written by log only
 * when shouldTrace is set, and closed with closelog.
 */
package caldatro.xbrl.common.xml.saxon.src;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.TransformerException;

import net.sf.saxon.trans.XPathException;

import caldatro.xbrl.common.exception.src.EventSeverity;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightFatalErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightInconsistentMemo;
import caldatro.xbrl.common.memo.src.FlyweightInfoMemo;
import caldatro.xbrl.common.memo.src.FlyweightWarningMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.IPublisher;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.xml.src.SaxonErrorListenerHelper;

/// <summary>
/// 	<para>來自於 Saxon 的錯誤與警告事件，必須傳播給 Formatter 的 notify 接口，而 Saxon 無法提供直接的錯誤事件。
///     為此，我們重載 ErrorListener 接口，使得 Saxon 運作過程出現警告與錯誤時，
///     能對 Formatter 的 notify 接口發出對應的錯誤與警告事件。</para>
/// </summary>
public class SaxonErrorListener implements IPublisher, ErrorListener
{
    // Log file
    protected static OutputStreamWriter fileLog;
	// permit trace for debug tuning
	public static boolean shouldTrace = false;

    /**
     * The new writer is built before the old one is closed, so if the file cannot be opened the
     * previous log stays in use and only the stack trace is printed. Opening through
     * FileOutputStream without the append flag starts the file empty.
     */
    public static void openlog(String logFile)
    {
        try
        {
            OutputStreamWriter newLog = new OutputStreamWriter(new FileOutputStream(new File(logFile)));
            closelog();
            fileLog = newLog;
        }
        catch (FileNotFoundException fnfe)
        {
            fnfe.printStackTrace();
        }
    }

    /**
     * Does nothing when no log has been opened; an IOException on close is printed and swallowed,
     * never thrown to the caller.
     */
    public static void closelog()
    {
        if (fileLog != null)
        {
            try
            {
                fileLog.close();
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
        }

    }

    /**
     * Writes only when a log is open and shouldTrace is true. Each message is followed by CR LF
     * and flushed at once, so the file holds every traced line even if the process stops right
     * after.
     */
    public static void log(String message)
    {
        if (fileLog != null)
        {
			if (shouldTrace)
			{
				try
				{
					fileLog.write(message);
					fileLog.write("\r\n");//CR || LF
					fileLog.flush();
				}
				catch (IOException ioe)
				{
					ioe.printStackTrace();
				}
			}
        }
    }
	
	// 儲存 Progress Notification 接收者的容器。
    protected HashMap m_listeners = new HashMap();

	// 發出訊息時使用的動作代碼。
    private final String c_memoErrorID = "Add";
	
    /// <summary>
    /// 	<para>Constructor.</para>
    /// </summary>
    public SaxonErrorListener()
    {
    }
	/// <summary>
    /// 發出錯誤或警告事件。
    /// </summary>
    /// <param name="message">訊息。</param>
    /// <param name="severity">嚴重性。</param>
    protected void notifyListeners(String message, EventSeverity severity) throws FormatterException
    {
        // 移除換行符號。
        message = CommonUtilities.replace(message, "\n", "");

        // 根據 Severity 產生訊息內容。
        IMemo memo = generateMemo(message, severity);

        // 準備需要發出的訊息內容。
        Object[] parameters = new Object[2];
        // memo index.
        parameters[0] = memo;
        // catalog name.
        parameters[1] = c_memoErrorID;

        // 將結果通知給綁定者。
        synchronized (m_listeners)
        {
            // Every entry value is cast to ISimpleProgressNotify, which holds because both attach
            // overloads store only that type. Holding the m_listeners lock for the whole loop
            // stops attach or detach from changing the map mid-iteration.
            Iterator itr = m_listeners.entrySet().iterator();
            while (itr.hasNext())
            {
                // All listeners receive the same parameters array, with the memo at index 0 and
                // the action code "Add" at index 1, and -1L as the second argument of onProgress.
                ISimpleProgressNotify listener = (ISimpleProgressNotify) (((Map.Entry) itr.next()).getValue());

                // 發出訊息。
                listener.onProgress(this, -1L, parameters);
            }
        }
    }
	
	/// <summary>
    /// 產生對應的 Memo 物件。
    /// </summary>
    /// <param name="message">訊息。</param>
    /// <param name="severity">嚴重性。</param>
    /// <returns>Memo。</returns>
    protected IMemo generateMemo(String message, EventSeverity severity)
    {
        // Any severity not matched below, including null, falls back to an error memo, so the
        // method always returns a non-null memo.
        IMemo memo = null;

        // 根據 Severity 產生不同的訊息格式。
        if (severity == EventSeverity.eventError)
        {
            memo = new FlyweightErrorMemo(message);
        }
        else if (severity == EventSeverity.eventWarning)
        {
            memo = new FlyweightWarningMemo(message);
        }
        else if (severity == EventSeverity.eventCritical)
        {
            memo = new FlyweightFatalErrorMemo(message);
        }
        else if (severity == EventSeverity.eventInfo)
        {
            memo = new FlyweightInfoMemo(message);
        }
        else if (severity == EventSeverity.eventInconsistent)
        {
            memo = new FlyweightInconsistentMemo(message);
        }
        // 換入絕對錯誤的 Memo。
        else
        {
            memo = new FlyweightErrorMemo(message);
        }

        return memo;
    }
	
	/// <summary>
    /// 儲存 cookie 用的計數器。
    /// </summary>
    private static long m_cookie = 0;

    /// <summary>
    /// 綁定通知接收者。
    /// </summary>
    /// <param name="listener">通知接收者。</param>
    /// <returns></returns>
    public long attach(ISimpleProgressNotify listener)
    {
        // The counter is static and is bumped under the class lock, so cookies are unique across
        // all instances: the first attach anywhere returns 1 and the next returns 2. The
        // m_listeners lock is always taken before the class lock.
        long cookie;
        synchronized (m_listeners)
        {
            synchronized (SaxonErrorListener.class)
            {
                // 將 Listener 儲存至容器中，以 Counter 為主鍵。
                cookie = ++m_cookie;
            }
            // put replaces any listener already stored under the same key, and this overload does
            // not check for one.
            m_listeners.put(new Long(cookie), listener);
        }

        return cookie;
    }

    /// <summary>
    /// 綁定通知接收者。
    /// </summary>
    /// <param name="listener">通知接收者。</param>
    /// <returns></returns>
    public long attach(ISimpleProgressNotify listener, long cookie)
    {
        // A caller-chosen cookie is accepted only if it is unused. When the key is taken, the
        // existing listener stays and -1 is returned. These keys do not advance the shared
        // counter.
        synchronized (m_listeners)
        {
            // attached token represents an already attached listener.
            if (!m_listeners.containsKey(new Long(cookie)))
            {
                // 將 Listener 儲存至容器中，以 cookie 為主鍵。
                m_listeners.put(new Long(cookie), listener);
            }
            else
            {
                cookie = -1;
            }
        }
        return cookie;
    }	
	
	/// <summary>
    /// 解除通知接收者。
    /// </summary>
    /// <param name="cookie">要解除的接收者的 cookie。</param>
    public void detach(long cookie)
    {
        // Removing a cookie that was never attached leaves the map unchanged.
        synchronized (m_listeners)
        {
            // 根據 cookie 移除物件。
            m_listeners.remove(new Long(cookie));
        }
    }


    /// <summary>
    /// 接收 Saxon 的警告事件。
    /// </summary>
    /// <param name="exception">Exception。</param>
    public void warning(TransformerException exception)
    {
        // Exceptions without a locator are dropped silently, so listeners only hear warnings that
        // can be placed in the source. The message is the location text, a space, then the
        // expanded message. A FormatterException from notifying is printed and not passed back to
        // Saxon.
        String message = new String();

        // 只有在存在位置資訊時才發出訊息。
        if (exception.getLocator() != null)
        {
            message = SaxonErrorListenerHelper.getLocationMessage(exception) + " ";
            message += SaxonErrorListenerHelper.getExpandedMessage(exception);
            try
            {
                notifyListeners(message, EventSeverity.eventWarning);
            }
            catch (FormatterException e)
            {
                e.printStackTrace();
            }
        }

    }


    /// <summary>
    /// 接收 Saxon 的錯誤事件。
    /// </summary>
    /// <param name="exception">Exception。</param>
    public void error(TransformerException exception)
    {
        // Same locator filter and message format as warning, but reported as an error memo.
        String message = new String();

        // 只有在存在位置資訊時才發出訊息。
        if (exception.getLocator() != null)
        {
            message = SaxonErrorListenerHelper.getLocationMessage(exception) + " ";
            message += SaxonErrorListenerHelper.getExpandedMessage(exception);
            try
            {
                notifyListeners(message, EventSeverity.eventError);
            }
            catch (FormatterException e)
            {
                e.printStackTrace();
            }
        }

    }


    /// <summary>
    /// 接收 Saxon 的固定錯誤事件。
    /// </summary>
    /// <param name="exception">Exception。</param>
    public void fatalError(TransformerException exception)
    {
        // An XPathException already marked as reported is skipped, so the same failure is not
        // announced to listeners twice.
        String message = new String();
        if (exception instanceof XPathException
            && (((XPathException) exception).hasBeenReported()))
        {
            return;
        }

        // 只有在存在位置資訊時才發出訊息。
        if (exception.getLocator() != null)
        {
            message = SaxonErrorListenerHelper.getLocationMessage(exception) + " ";
            message += SaxonErrorListenerHelper.getExpandedMessage(exception);
            try
            {
                notifyListeners(message, EventSeverity.eventCritical);
            }
            catch (FormatterException e)
            {
                e.printStackTrace();
            }
        }

        // The mark is set even when no locator was present and nothing was sent, so a later
        // fatalError call with the same exception also stays silent.
        if (exception instanceof XPathException)
        {
            ((XPathException) exception).setHasBeenReported();
        }
    }
	
	/// <summary>
    /// 通知警告。
    /// </summary>
    /// <param name="message">訊息。</param>
    public void warning(String message) throws FormatterException
    {
        // 發出訊息給綁定者。
        notifyListeners(message, EventSeverity.eventWarning);
    }

    /// <summary>
    /// 通知錯誤。
    /// </summary>
    /// <param name="message">訊息。</param>
    public void error(String message) throws FormatterException
    {
        // 發出訊息給綁定者。
        notifyListeners(message, EventSeverity.eventError);
    }

    /// <summary>
    /// 通知固定錯誤。
    /// </summary>
    /// <param name="message">訊息。</param>
    public void fatalError(String message) throws FormatterException
    {
        // 發出訊息給綁定者。
        notifyListeners(message, EventSeverity.eventCritical);
    }
}
