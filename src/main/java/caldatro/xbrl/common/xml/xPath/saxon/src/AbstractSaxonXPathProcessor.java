/*
 * Base class for Saxon-backed processors: a subclass writes its processing result into a
 * javax.xml.transform Result, and messages are passed on to attached progress listeners as memos.
 * The public process overloads choose the target. One writes to a uniquely named temporary file,
 * reads it back into a BufferedReader and deletes it; the other writes to the physical file of an
 * output location handle. notifyListeners splits severity-prefixed messages, tidies their text,
 * builds a memo of the matching severity and calls onProgress on each listener registered through
 * attach.
 */
package caldatro.xbrl.common.xml.xPath.saxon.src;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

import caldatro.xbrl.common.exception.src.EventSeverity;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightFatalErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightInconsistentMemo;
import caldatro.xbrl.common.memo.src.FlyweightInfoMemo;
import caldatro.xbrl.common.memo.src.FlyweightWarningMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPublisher;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.utility.src.GuidGenerator;
import caldatro.xbrl.common.xml.saxon.src.SaxonMapper;
import caldatro.xbrl.common.xml.saxon.src.SaxonXmlException;
import caldatro.xbrl.common.xml.xPath.src.AbstractXPathProcessor;

abstract public class AbstractSaxonXPathProcessor extends AbstractXPathProcessor implements IPublisher
{
	/**
	 * Sent to listeners as the second parameter, next to each memo.
	 */
	public final String c_memoErrorID = "Add";
	/**
	 * Temporary file names are this prefix, a GUID string, a dot and the suffix.
	 */
	private final String c_tempFilePrefix = "xbrl";
	private final String c_tempFileSuffix = "tmp";
	private final String c_defaultNodeWrapperFactory = "factory://caldatro.com/Xbrl/NodeWrapperServices#Xerces";
	/**
	 * Maps a Long cookie to its listener; every access synchronizes on this map.
	 */
	protected HashMap m_listeners;
    /**
     * Static counter shared by all processor instances; it is changed only while holding the class
     * lock.
     */
    private static long m_cookie = 0L;
    protected String m_wrapperFactoryLogicalUri;
    
    public AbstractSaxonXPathProcessor()
    {
    	super();
    	m_wrapperFactoryLogicalUri = c_defaultNodeWrapperFactory;
    	m_listeners = new HashMap();
    }
    
    public AbstractSaxonXPathProcessor(String wrapperFactoryLogicalUri)
    {
    	super();
    	m_wrapperFactoryLogicalUri = wrapperFactoryLogicalUri;
    	m_listeners = new HashMap();
    }
    
	String getNodeWrapperFactoryLogicalUri()
	{
		return m_wrapperFactoryLogicalUri;
	}
	
    /**
     * The counter is incremented under the class lock, so instances attaching at the same time get
     * distinct cookies; the first cookie issued is 1.
     */
    public long attach(ISimpleProgressNotify listener)
    {  
    	long cookie = 0;
    	// All the output sources share the cookie counter.
    	synchronized (AbstractSaxonXPathProcessor.class)
    	{
    		m_cookie = m_cookie + 1;
    		cookie = m_cookie;
    	}
	    synchronized (m_listeners)
	    {
			m_listeners.put(new Long(cookie), listener);
	    }
	    
	    return cookie;
    }
    
    public void detach(long cookie)
    {
    	synchronized (m_listeners)
	    {
    		m_listeners.remove(new Long(cookie));
	    }
    }

	/*
	 * messages is an array of strings in the following pattern.
	 * [severity1]:[errorMessage1]
	 * [severity2]:[errorMessage2]
	 * ...
	 */
	protected void notifyListeners(String[] messages) throws FormatterException
	{
		// Null or empty input sends nothing.
		if (messages == null || messages.length == 0)
			return;
		int pos;
		String severityText = "";
		String messageText = "";
		EventSeverity severity = null;
		for (int i=0; i< messages.length; i++)
		{
			String message = messages[i]; 
			// Splits at the first colon only, so "A:b:c" gives severity text "A" and message
			// "b:c"; a message without a colon is sent as an error.
			pos =  message.indexOf(":");
			if (pos == -1)
			{
				messageText = message;	
				severity = EventSeverity.eventError;
			}
			else
			{
				severityText = message.substring(0, pos);
				messageText = message.substring(pos + 1, message.length());
				severity = EventSeverity.StringToEventSeverity(severityText);
			}
			notifyListeners(messageText, severity);
		}
	}
	
	protected void notifyListeners(String message, EventSeverity severity) throws FormatterException
	{
		if (message == null) return;
		// Strip newlines, shorten quoted inner expressions and collapse whitespace.
		message = message.replaceAll("\\n", "");
		// Replaces a quoted run that starts with "inner" plus a word character, such as "innerExpr
		// a b", with "(inner)" followed by a space; the next step then collapses any run of
		// whitespace to one space.
		Pattern p = Pattern.compile("\\\"\\s*((inner)\\w.*?\\w)\\s*\\\"");
	    message = p.matcher(message).replaceAll("\"(inner)\" ");
	    p = Pattern.compile("\\s+");
	    message = p.matcher(message).replaceAll(" ");
	    IMemo memo = generateMemo(message, severity);
	    Object[] parameters = new Object[] { memo, c_memoErrorID };
	    synchronized (m_listeners)
	    {
	    	Iterator itr = m_listeners.entrySet().iterator();
	    	while(itr.hasNext())
	    	{
	    		Map.Entry entry = (Map.Entry)itr.next();
	    		ISimpleProgressNotify listener = (ISimpleProgressNotify)entry.getValue();
	    		// Each listener gets this processor, -1 and the memo with c_memoErrorID; the calls
	    		// are made while the map lock is held.
	    		listener.onProgress(this, -1, parameters);
	    	}
	    }
	}
	
	/**
	 * Picks the memo class that matches the severity; any other value, including null, gives an
	 * error memo.
	 */
	protected IMemo generateMemo(String message, EventSeverity severity)
	{
	    IMemo memo = null;
	    if (severity == EventSeverity.eventError)
	    	memo = new FlyweightErrorMemo(message);
	    else if (severity == EventSeverity.eventWarning)
	    	memo = new FlyweightWarningMemo(message);
	    else if (severity == EventSeverity.eventCritical)
	    	memo = new FlyweightFatalErrorMemo(message);
	    else if (severity == EventSeverity.eventInfo)
	    	memo = new FlyweightInfoMemo(message);
	    else if (severity == EventSeverity.eventInconsistent)
	    	memo = new FlyweightInconsistentMemo(message);
	    else
	    	memo = new FlyweightErrorMemo(message);
		return memo;
	}
	
	/**
	 * A subclass writes the result of processing the document, with the given parameters and
	 * output properties, into results; context is "nocontext" when none applies.
	 */
	abstract protected void process(ILocationHandle inputLH, String document, HashMap parameters, HashMap outputProperties, Result results, String context) throws FormatterException, SaxonXmlException;
	protected void process(ILocationHandle inputLH, String document, HashMap parameters, HashMap outputProperties, Result results) throws FormatterException, SaxonXmlException
	{
		process(inputLH, document, parameters, outputProperties, results, "nocontext");
	}

	public BufferedReader process(ILocationHandle inputLH, String document, HashMap parameters, HashMap outputProperties) throws FormatterException, SaxonXmlException
	{
		// The path is relative, so the file is created in the working directory.
		String tempFile = c_tempFilePrefix + (new GuidGenerator(true).getUniqueID()).toString("N") + "." + c_tempFileSuffix; 
	    Result results = new StreamResult((new File(tempFile)));
		try
		{
			// Process
			process(inputLH, document, parameters, outputProperties, results);
			// Read to BufferedReader
		    BufferedReader reader = read(tempFile);
			// read loads the whole file into memory, so the returned reader stays usable after the
			// finally block deletes the file; it is null when the file is missing or cannot be
			// read.
			return reader;
		}
		finally
		{
		    // Clear temp file
		    File file = new File(tempFile);
		    if (file.exists())
		    	file.delete();
		}
	}

	/**
	 * Prints a stack trace and returns null when the file does not exist or SaxonMapper.mapFile
	 * fails; otherwise returns a reader over the file's full text.
	 */
	protected BufferedReader read(String file)
	{
		if (! new File(file).exists())
		{
			try
			{
				throw new IOException(file + " does not exist");
			}
			catch(IOException e)
			{
				e.printStackTrace();
				return null;
			}
		}
		String text = "";
		try
		{
			text = SaxonMapper.mapFile(file);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return new BufferedReader(new StringReader(text));
	}
	
	/**
	 * Concatenates all lines and drops the line breaks, so "a\nb" becomes "ab"; returns null on an
	 * I/O error.
	 */
	protected String read(StringReader reader)
	{
	  BufferedReader br = new BufferedReader(reader);
	  String line ="";  
	  String results ="";  
	  try
	  {
	    while ((line = br.readLine()) != null)
	    {
	    	results += line;
	    }
	  }
	  catch (IOException ioe)
	  {
	    ioe.printStackTrace();
	    return null;
	  }
	  return results;
	}
	
	// Target location handle must be a physical document.
	public void process(ILocationHandle inputLH, ILocationHandle outputLH, String document, HashMap parameters, HashMap outputProperties) throws FormatterException, SaxonXmlException
	{
		// outputLH must resolve to a physical file path, because the result is streamed straight
		// to that file.
		Result results = new StreamResult((new File(outputLH.getPhysicalUri())));
		process(inputLH, document, parameters, outputProperties, results);
	}

}
