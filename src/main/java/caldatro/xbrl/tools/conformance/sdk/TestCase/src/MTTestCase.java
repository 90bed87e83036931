package caldatro.xbrl.tools.conformance.sdk.TestCase.src;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightFatalErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightInconsistentMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.utility.src.XMLTextWriter;
import caldatro.xbrl.tools.conformance.sdk.src.AbstractTestCase;
import caldatro.xbrl.tools.conformance.sdk.src.ConformanceResult;
import caldatro.xbrl.tools.conformance.sdk.src.ITestCase;
import caldatro.xbrl.tools.conformance.sdk.src.TestCaseFactory;
import caldatro.xbrl.tools.conformance.sdk.src.TestDriverException;

/**
 * Runs every loaded child test case on its own thread and waits until each one reports back
 * through onProgress. It then merges their memos and results, and writes each child's outcome both
 * to a per-variation XML file and to the shared writer.
 */
public class MTTestCase extends AbstractTestCase
{
    private static final String c_namespaceURI = "http://www.caldatro.com/XBRL/2.1/conformance/2003-10-24";
    /// <summary>
    /// The query for a Multithreaded test case.
    /// </summary>
    protected static final String m_testCaseQuery = "./data/conf:testcase";
    /// <summary>
    /// The query, which contains all the testcase inside a variation.
    /// </summary>
    private String m_testcaseQuery;
    /// <summary>
    /// The list of testcases that are in this Multithreaded test case.
    /// </summary>
    private ArrayList m_testcases;
    /**
     * Memos keyed by input URI, kept only for children expected to be "invalid". A new map is
     * created on each onExecute.
     */
    private HashMap m_cachedMemos;
    /// <summary>
    /// The waitone timeout (ms), which is set to 12 minutes
    /// </summary>
    protected static final int c_waitoneTimeout = 12 * 60 * 1000;
    /**
     * Children that have not reported yet. It is set in onExecute before any thread starts and
     * decremented under the lock on this in onProgress. When it reaches zero, the waiting
     * onExecute is woken.
     */
    protected long m_asyncCount;
    /**
     * Null when the per-variation file could not be opened, so every use checks for null first.
     */
    protected XMLTextWriter m_xmlOutput;
    /**
     * Each child's result is folded in with and(). onExecute starts it as NotSet, so the first
     * child's result is taken as is.
     */
    private ConformanceResult m_executionStatus;

    /// <summary>
    /// Constructs a Multithreaded instance
    /// </summary>
    /// <param name="uriTest">The MT testcase test uri</param>
    /// <param name="uriBase">The MT testcase base uri</param>
    /// <param name="memoRegistry">The Memo registry</param>
    public MTTestCase(URI uriTest, URI uriBase, IMemoRegistry memoRegistry)
		throws TestDriverException, TransformerException
    {
    	super(uriTest, uriBase, memoRegistry);

        m_namespaceURI = c_namespaceURI;
        m_variationType = "Multithreaded Test Case";
        m_testcases = new ArrayList();
        m_executionStatus = ConformanceResult.Undetermined;
        // no need to load the DTS
        m_loadDTS = false;
        // set the default perfTesting Value
        m_perfTesting = false;
    }

    protected void onCompileExpressions(Node navigator, IPrefixResolver nsManager)
    {
        super.onCompileExpressions(navigator, nsManager);
        // MT-specific xpath Expressions will be added here, as needed
    }

    protected void onSetupVariation(String variation, Node navigator) 
    	throws TestDriverException, FormatterException,
    							TransformerException, URISyntaxException
    {
        super.onSetupVariation(variation, navigator);
        // clear off the testcase List
        m_testcases.clear();

        // Build a local xml Writer
        String outFile = m_outPath + java.io.File.separator + variation + ".xml";
        try
        {
            // Append is false, so a file left by an earlier run with the same variation name is
            // overwritten.
            m_xmlOutput = new XMLTextWriter(new PrintStream(new FileOutputStream(outFile, false)));
            m_xmlOutput.setXmlIndenting(true, 5);
            m_xmlOutput.writeStartElement(m_prefix, m_namespaceURI, "variation");
            m_xmlOutput.writeAttribute("name", variation);
            m_out.println("Created local xml output: " + outFile);
        }
        catch (Exception ex)
        {
            // dump dribble
            // we're not going to fail this variation as a failure.
            // just notify the user that the output could not be created.
            m_out.println("Failed to create local xml output file");
            m_xmlOutput = null;
        }

        // Each matched node is a testcase entry. A null iterator loads nothing, which leaves the
        // list empty and makes onExecute return without waiting.
        NodeIterator iterator = evaluate(navigator, m_testCaseQuery);
        Node node = null;

        if (iterator != null)
        {
            while ((node = iterator.nextNode()) != null)
            {
                // Appends to m_testcases, which was cleared above so only this variation's
                // children run.
                loadTestCase(variation, node);
            }
        }
        return;
    }

    protected void onTeardownVariation(String variation)
    {
        super.onTeardownVariation(variation);
        // Closes the variation element opened in onSetupVariation, which only exists if the file
        // was created.
        if (m_xmlOutput != null)
        {
            m_xmlOutput.writeEndElement(); //variation
            // Close and flush the buffer
            m_xmlOutput.close();
        }
        return;
    }

    /**
     * Creates child test cases from one testcase entry. For each child element with local name
     * "variation" and execute true, it creates loop separate instances. Defaults are execute true,
     * loop 1, loadOnly false and noCaching false. A loop of zero or less creates none.
     */
    protected void loadTestCase(String variation, Node testcaseEntry) 
    		throws TestDriverException, URISyntaxException, TransformerException
    {
        Element testcaseNode = (Element) testcaseEntry;
        // get the href attribute
        String href = testcaseNode.getAttribute("href");
        // The href is resolved against m_uriTest, so it is relative to this test case file.
        URI uriTest = m_uriTest.resolve(href);
        // Enumerate the testcases
        Node node = testcaseNode.getFirstChild();
        Element variationNode = null;
		for (; node != null; node = node.getNextSibling())
        {
            if (node instanceof Element)
            {
                variationNode = (Element)node;
                // Matches on local name only, so the prefix of the element is ignored.
                if (variationNode.getLocalName().equals("variation"))
                {
                    String variationName = variationNode.getAttribute("name");
                    String executeAttribute = variationNode.getAttribute("execute");
                    String loopAttribute = variationNode.getAttribute("loop");
                    String loadOnlyAttribute = variationNode.getAttribute("loadOnly");
                    String expected = variationNode.getAttribute("expected");
                    String resolverHint = variationNode.getAttribute("resolverHint");
                    // get the noCaching attribute (defaulted to false)
                    String noCachingAttribute = variationNode.getAttribute("noCaching");
                    // get the execute and loop attributes and expected
                    boolean execute = Utility.parseBoolean(executeAttribute, true);
                    int loop = Utility.parseInt(loopAttribute, 1);
                    // plumb through optional loadOnly properties
                    boolean loadOnly = Utility.parseBoolean(loadOnlyAttribute, false);
                    // default is false for noCaching attribute
                    boolean noCaching = Utility.parseBoolean(noCachingAttribute, false);
                    // load the variation
                    if (execute)
                    {
                        // A fresh instance per iteration, so each loop pass later runs on its own
                        // thread.
                        for (int i = 0; i < loop; i++)
                        {
                            ITestCase test = TestCaseFactory.createTestCase(uriTest, m_uriBase, m_memoRegistry, resolverHint);
                            if (test == null)
                            {
                                // Stops loading at the first unknown test type. Children already
                                // added stay in m_testcases.
                                throw new TestDriverException("memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidTestCaseType", new Object[] {uriTest.getPath()});
                            }
                            // set the lod only flag
                            test.setLoadOnlyFlag(loadOnly);
                            // Executable variation
                            test.setVariation(variationName);
                            // Set verbose flag
                            test.setVerboseFlag(m_verbose);
                            // which 'out' will store all the verbose outputs from this testcase
                            final ByteArrayOutputStream testBuffer = new ByteArrayOutputStream();
                            test.setOut(new PrintStream(testBuffer)
                            {
                                public String toString()
                                {
                                    flush();
                                    return testBuffer.toString();
                                }
                            });
                            // which is the ITestCase's hosting document
                            test.setHost(m_uriTest.getPath() + "#" + variation);
                            // Set summary flag
							test.setSummaryFlag(m_summary);
                            // Set frta flag
							test.setFRTAFlag(m_frta);
                            // Set delayClose flag
                            test.setDelayClose(m_delayClose);
                            // Set expected output value
                            test.setExpected(expected);
                            // Set the noCaching property
                            test.setNoCaching(noCaching);
                            // Set the perfTesting property
                            test.setPerfTestingValue(m_perfTesting);
                            // Add this to our list
                            m_testcases.add(test);
                        }
                    }
                }
            }
        }
    }

    protected ConformanceResult onExecute(String variation, IDTS dts)
    {
        // Each add starts a thread at once, so children may finish while the loop below is still
        // adding.
        MTTestCaseQueue testCaseQueue = new MTTestCaseQueue();
        m_cachedMemos = new HashMap();
        m_executionStatus = ConformanceResult.NotSet;
        // Set to the full count before any thread starts. A child that finishes early therefore
        // decrements from the full total and cannot bring it to zero too soon.
        m_asyncCount = m_testcases.size();
        // add the testcase to the queue one by one
        Iterator testcaseEnum = m_testcases.iterator();

        Utility.resetIterator(testcaseEnum);

        ITestCase tc = null;
        while (testcaseEnum.hasNext()) 
        {
            tc = (ITestCase)testcaseEnum.next();
            // attach to the observable host
            ((AbstractTestCase)tc).attach(this);
            // add the testcase ato execute
            testCaseQueue.add(tc);
        }
        try
        {
            // wait for the session to complete; onProgress notifies when the last testcase reports
            synchronized (this)
            {
                // Checked under the same lock as the decrement. If every child has already
                // reported, the count is zero and the wait is skipped, so an earlier notify cannot
                // be missed.
                if (m_asyncCount > 0)
                {
                    // Returns on notify or after 12 minutes. After a timeout the status covers
                    // only the children that have reported so far.
                    wait(c_waitoneTimeout);
                }
            }
        }
        catch (InterruptedException e)
        {
            // do not do anything.
        }
        // return the execution status
        return m_executionStatus;
    }

    /**
     * Compares the execution status with the expected value. Expected "valid" with Success, or
     * "invalid" with Failure, gives Success. The crossed pairs give Failure. Any other combination
     * keeps the value set earlier.
     */
    protected ConformanceResult onDetermineResult(ConformanceResult executionStatus)
    {
        ConformanceResult result = executionStatus;
        // Fatal memos?
        IMemo memo = null;
        for (int i = 0; i < m_errors.size(); i++)
        {
            memo = (IMemo)m_errors.get(i);
            // The scan stops at the first CoreException or error-kind memo, so earlier memos
            // decide.
            if (memo instanceof CoreException)
            {
                result = executionStatus = ConformanceResult.Undetermined;
                break;
            }
            if (memo instanceof FlyweightErrorMemo ||
                memo instanceof FlyweightFatalErrorMemo ||
                memo instanceof FlyweightInconsistentMemo)
            {
                executionStatus = ConformanceResult.Failure;
                break;
            }
        }
        if (m_expected.equals("valid") && executionStatus == ConformanceResult.Success ||
            m_expected.equals("invalid") && executionStatus == ConformanceResult.Failure)
        {
            result = ConformanceResult.Success;
        }
        else
        {
            if (m_expected.equals("valid") && executionStatus == ConformanceResult.Failure ||
                m_expected.equals("invalid") && executionStatus == ConformanceResult.Success)
            {
                result = ConformanceResult.Failure;
            }
        }
        return result;
    }

    /**
     * Runs on the children's threads. Only notifications from a child, not from this instance, are
     * merged, under the lock on this. The count goes down first, so onExecute wakes even if the
     * merge throws, and it goes on only once the merge has released the lock.
     */
    public synchronized boolean onProgress(Object type, long rate, Object[] parameters)
    {
        boolean flag = super.onProgress(type, rate, parameters);

        if (type instanceof ITestCase && type != this)
        {
            ITestCase tc = (ITestCase)type;
            // The last child to report wakes onExecute.
            if (--m_asyncCount == 0)
            {
                notify();
            }
            Object[] memos;
            memos = tc.getMemos();

            // For inputs expected to be "invalid", memos from one run are cached by input URI. A
            // later run of the same input that reports none reuses them.
            if (tc.getExpectedOutput().equals("invalid"))
            {
                if (memos.length > 0)
                {
                    // Stores a copy of the array, so later changes to the child's array do not
                    // alter the cache.
                    m_cachedMemos.put(tc.getInputUri(), memos.clone());
                }
                else
                {
                    memos = (Object[])m_cachedMemos.get(tc.getInputUri());
                    if (memos == null)
                    {
                        memos = new Object[0];
                    }
                }
            }
            // update the memos
            IMemo memo = null;
            for (int i = 0; i < memos.length; i++)
            {
                memo = (IMemo)memos[i];
                m_errors.add(memo);
            }

            // Results are combined in the order the children finish.
            m_executionStatus = (m_executionStatus.and(tc.getResult()));
            try
            {
                // report variation results
                reportVariationResults(tc);
            }
            catch (Exception ex)
            {
                // we don't have a thrower
                // we need to start to model our thrower
                memo = new TestDriverException("memo://caldatro.com/Xbrl#SystemException");
                m_errors.add(memo);
            }
            return flag;
        }
        return flag;
    }

    /**
     * Writes one variation element with an output child holding a timestamp, the outcome and one
     * message per memo with its reference. A summary is added when enabled.
     */
    protected void updateXmlWriter(XMLTextWriter xmlWriter, ITestCase tc, String outcome)
    	throws FormatterException
    {
        xmlWriter.writeStartElement(m_prefix, m_namespaceURI, "variation");
        xmlWriter.writeAttribute("name", tc.getVariation());
        //Write output tag
        Date dt = new Date();
        xmlWriter.writeStartElement("", m_namespaceURI, "output");
        //write timestamp attribute
        xmlWriter.writeAttribute("timestamp", CommonUtilities.formatString("{0} {1}", new Object[]{dt.toGMTString(), dt.toGMTString()}));
        //write errorcode attribute
        xmlWriter.writeAttribute("outcome", outcome);
        //write memo
        String translated = null;
        String reference = null;
        String referenceUri = null;
        IMemo memo = null;
        Object[] messages = tc.getMemos();
        for (int i = 0; i < messages.length; i++) {
        	memo = (IMemo)messages[i];
            translated = m_localizer.getStringResource(memo);
            reference = m_localizer.getReferenceText(memo);
            referenceUri = m_localizer.getReferenceUri(memo);
            xmlWriter.writeStartElement("message");
            xmlWriter.writeContent(translated);
            // CoreException memos also get an exception element with message and stack trace, plus
            // one level of inner exception.
            if (memo instanceof CoreException)
            {
                CoreException ex = (CoreException)memo;
                xmlWriter.writeStartElement("", m_namespaceURI, "exception");
                xmlWriter.writeStartElement("", m_namespaceURI, "message");
                xmlWriter.writeContent(ex.getMessage());
                xmlWriter.writeEndElement();
                xmlWriter.writeStartElement("", m_namespaceURI, "stackTrace");
                xmlWriter.writeContent(Arrays.toString(ex.getStackTrace()));
                xmlWriter.writeEndElement();
                if (m_verbose)
                {
                    m_out.println(CommonUtilities.formatString("Exception: {0}", new Object[]{ex.getMessage()}));
                    m_out.println(CommonUtilities.formatString("Stack: {0}", new Object[]{Arrays.toString(ex.getStackTrace())}));
                }
                Exception innerException = ex.getInnerException();
                if (innerException != null)
                {
                    xmlWriter.writeStartElement("", m_namespaceURI, "innerException");
                    xmlWriter.writeStartElement("", m_namespaceURI, "message");
                    xmlWriter.writeContent(innerException.getMessage());
                    xmlWriter.writeEndElement();
                    xmlWriter.writeStartElement("", m_namespaceURI, "stackTrace");
                    xmlWriter.writeContent(Arrays.toString(innerException.getStackTrace()));
                    xmlWriter.writeEndElement();
                    if (m_verbose)
                    {
                        m_out.println(CommonUtilities.formatString("Exception: {0}", new Object[]{innerException.getMessage()}));
                        m_out.println(CommonUtilities.formatString("Stack: {0}", new Object[]{Arrays.toString(innerException.getStackTrace())}));
                    }
                    xmlWriter.writeEndElement();
                }
                xmlWriter.writeEndElement();
            }
            //write errorcode message
            xmlWriter.writeStartElement("", m_namespaceURI, "Reference");
            xmlWriter.writeAttribute("uri", referenceUri);
            xmlWriter.writeContent(reference);
            xmlWriter.writeEndElement();
            xmlWriter.writeEndElement();
        }
        // summary?
        if (m_summary)
        {
            // Written only when the child counted at least one object. Entries come in TreeMap key
            // order, sorted by name.
            int objectCount = tc.getObjectCount();
            TreeMap summary = tc.getSummary();
            if (objectCount != 0)
            {
                xmlWriter.writeStartElement("", m_namespaceURI, "summary");
                xmlWriter.writeAttribute("count", Integer.toString(objectCount));
                Iterator summaryEnumerator;
                Map.Entry entry;
                summaryEnumerator = summary.entrySet().iterator();
                Utility.resetIterator(summaryEnumerator);
                String name;
                int count;
                while (summaryEnumerator.hasNext())
                {
                    entry = (Map.Entry)summaryEnumerator.next();
                    name = (String)entry.getKey();
                    count = ((Long)entry.getValue()).intValue();
                    xmlWriter.writeStartElement("", m_namespaceURI, "object");
                    xmlWriter.writeAttribute("name", name);
                    xmlWriter.writeAttribute("count", Integer.toString(count));
                    xmlWriter.writeEndElement(); //object
                }
                xmlWriter.writeEndElement(); //summary
            }
        }
        xmlWriter.writeEndElement(); //output
        xmlWriter.writeEndElement(); //variation
    }
    /// <summary>
    /// Report the variation results.
    /// This is done in a synchronized block
    /// </summary>
    /// <param name="tc"></param>
    protected void reportVariationResults(ITestCase tc) throws FormatterException
    {
        // Synchronized on this so reports from concurrent children do not interleave in the
        // writers or the console.
        synchronized (this)
        {
            ConformanceResult result = tc.getResult();
            String outcome = "";
            String errors = "";
            // we have the result
            if (result == ConformanceResult.Success)
            {
                outcome = "success";
                errors = "No Error/Fatal Memos found";
            }
            else
            {
                if (result == ConformanceResult.Failure)
                {
                    outcome = "failure";
                    errors = "Errors/Fatal Errors found";
                }
                else
                {
                    // Any other result leaves outcome and errors as empty strings.
                    if (result == ConformanceResult.Undetermined)
                    {
                        outcome = "undetermined";
                        errors = "Exceptions found";
                    }
                }
            }
            // if verbose then dump out all the dribble immediately below the variation name
            if (m_verbose)
            {
                PrintStream testOut = tc.getOut();
                String output = testOut.toString();
                m_out.println(output);
                m_out.println(); // extra line
                m_out.println(CommonUtilities.formatString("Spawned by: {0}", new Object[]{tc.getHost()}));
                m_out.println();
                m_out.println(CommonUtilities.formatString("Actual: {0}", new Object[]{errors}));
                m_out.println(CommonUtilities.formatString("Result: {0}", new Object[]{outcome}));
                m_out.println(); // extra line
                // output the end of summary
                m_out.println(CommonUtilities.formatString("*-----------------[{0}]-----------------------*", new Object[]{tc.getVariation()}));
            }
            // Report on the run; the local output may not exist if it could not be created
            if (m_xmlOutput != null)
            {
                updateXmlWriter(m_xmlOutput, tc, outcome);
            }
            // The shared writer is always written, whether or not the local file exists.
            updateXmlWriter(m_xmlWriter, tc, outcome);
        }
    }

    /**
     * Closes the children in load order. An exception from one stops the rest from closing.
     */
    public void close() throws CoreException
    {
        for (int i = 0; i < m_testcases.size(); i++)
        {
            ITestCase tc = (ITestCase)m_testcases.get(i);
            m_out.println("Closing DTS from variation: " + tc.getVariation());
            tc.close();
        }
    }
}
