/*
 * Contract the conformance driver uses to run one test case. Setters configure output streams,
 * verbosity, summary, FRTA, load-only, caching and performance flags, and execute runs a named
 * variation with arguments and returns a ConformanceResult. Timings come back as TimeSpan values,
 * along with memos, object counts, a summary map and the DTS nodes; execute, close and getNodes
 * can throw CoreException.
 */
package caldatro.xbrl.tools.conformance.sdk.src;

import java.io.PrintStream;
import java.util.TreeMap;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.utility.src.TimeSpan;
import caldatro.xbrl.common.utility.src.XMLTextWriter;

public interface ITestCase
{
	public boolean getVerboseFlag();
	public String getDescription();
	public double getLoadMinValue();
	public double getLoadMaxValue();
	public double getValidationMaxValue();
	public boolean getPerfTestingValue();
	public double getValidationMinValue();
	public String getInputUri();
	public String getInputDirectory();
	public boolean getSummaryFlag();
	public boolean getFRTAFlag();
	public void setFRTAFlag(boolean frtaFlag);
	public void setLoadOnlyFlag(boolean loadOnlyFlag);
	/**
	 * setExpected declares TestDriverException, so an expected outcome the case can't accept is
	 * reported by throwing.
	 */
	public void setExpected(String expected) throws TestDriverException;
	public int getObjectCount();
	/**
	 * The summary is a raw TreeMap, so entries are sorted by key but their types aren't fixed by
	 * this contract.
	 */
	public TreeMap getSummary();
	public void setVerboseFlag(boolean verboseFlag);
	public void setSummaryFlag(boolean summaryFlag);
	public void setDelayClose(boolean delayClose);
	public void setNoCaching(boolean noCaching);
	public boolean getDelayClose();
	public TimeSpan getLoadTime();
	public TimeSpan getValidationTime();
	public void setVariation(String variation);
	public String getVariation();
	public Object[] getMemos();
	public void setLocalizer(ConformanceLocalizer localizer);
	public ConformanceResult getResult();
	public void setOut(PrintStream out);
	public void setXmlWriter(XMLTextWriter xmlWriter);
	public void setNamspaceUri(String namespaceUri);
	public void setPrefix(String prefix);
	public void setHost(String host);
	public String getHost();
	public PrintStream getOut();
	public ConformanceResult execute(String variation,Object[] args) throws CoreException;
	public void close() throws CoreException;
	public IDTSResultSet getNodes() throws CoreException;
	public void reset();
	public void setPerfTestingValue(boolean val);
    public String getExpectedOutput();
}
