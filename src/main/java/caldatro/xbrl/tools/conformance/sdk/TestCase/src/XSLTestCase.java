/*
 * Runs one conformance variation that applies an XSL or XQuery transform to the DTS entry document
 * and compares the written output with a stored expected file. onSetupVariation reads the
 * stylesheet path, the expected and actual output names and the two parameter maps from the
 * variation node, and it rejects a missing stylesheet. onExecute then calls
 * transformIntoLocationHandle, which picks a processor by file extension through createProcessor,
 * and it builds the expected-file path from the test case URI. The fields filled during setup are
 * the state onExecute reads, so setup must run for each variation before execution.
 */
package caldatro.xbrl.tools.conformance.sdk.TestCase.src;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.XMLUtils;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathProcessor;
import caldatro.xbrl.common.xml.xQuery.saxon.src.SaxonContextXQueryProcessor;
import caldatro.xbrl.common.xml.xsl.saxon.src.SaxonContextXslTransformer;
import caldatro.xbrl.common.xml.xsl.saxon.src.SaxonXslTransformer;
import caldatro.xbrl.locationController.xbrlLocationController.locationHandle.src.FileLocationHandle;
import caldatro.xbrl.tools.conformance.sdk.src.AbstractTestCase;
import caldatro.xbrl.tools.conformance.sdk.src.ConformanceResult;
import caldatro.xbrl.tools.conformance.sdk.src.TestDriverException;

/**
 * Tests XSL operations.
 */
public class
    XSLTestCase
    extends AbstractTestCase
{
    /**
     * Each query is a relative XPath evaluated against the variation node and names one child
     * element of its data element.
     */
    protected String                m_xslTypeQuery = "./data/xsl";
    protected String                m_expectedOutputQuery = "./data/expectedoutput";
    protected String                m_actualOutputQuery = "./data/actualoutput";
    protected String                m_inputParameterQuery = "./data/inputparameter";
    protected String                m_outputParameterQuery = "./data/outputparameter";

    /**
     * These map parameter name to text value. loadParameters clears and refills them for each
     * variation, and they are passed to the processor on each run.
     */
    private HashMap m_inputParameters = new HashMap();
    private HashMap m_outputParameters = new HashMap();
    /**
     * These stay empty until onSetupVariation reads them. onExecute uses the last values read.
     */
    private String m_expectedOutputFileName = "";
    private String m_actualOutputFileName = "";
    private String m_xslFileName = "";

    /**
     * Constructor
     */
    public
    XSLTestCase
    (
        URI         uriTest,
        URI         uriBase,
        IMemoRegistry   registry
    ) throws TestDriverException, TransformerException
    {
        super( uriTest, uriBase, registry );
        m_variationType = "XSL Test Case";
    }

    /**
     * onCompileExpressions hook.
     */
    protected void
    onCompileExpressions
    (
        Node            navigator,
        IPrefixResolver    nsManager
    )
    {
        super.onCompileExpressions( navigator, nsManager );
    }

    /**
     * onSetupVariation hook.
     */
    protected void
    onSetupVariation
    (
        String      variation,
        Node        navigator
    ) throws FormatterException, TestDriverException, TransformerException,
        URISyntaxException
	{
        super.onSetupVariation( variation, navigator );

		//Load throws if issues, nothing else to do here:
		loadParameters( navigator, m_inputParameterQuery, 
			m_inputParameters );
		loadParameters( navigator, m_outputParameterQuery, 
			m_outputParameters );

        NodeIterator iterator = null;
		Node node = null;
		// Only the first node matched by each of these queries is read; further matches are
		// ignored.
		iterator = evaluate(navigator, m_xslTypeQuery);
		if (iterator != null) {
			m_xslFileName = XMLUtils.getTextValue(iterator.nextNode());
		}
		
		iterator = evaluate(navigator, m_expectedOutputQuery);
		if (iterator != null) {
			m_expectedOutputFileName = XMLUtils.getTextValue(iterator.nextNode());
		}
		
		iterator = evaluate(navigator, m_actualOutputQuery);
		if (iterator != null) {
			m_actualOutputFileName = XMLUtils.getTextValue(iterator.nextNode());
		}
		
		// The stylesheet name is joined to m_uriPath by plain string concatenation, with no
		// separator added, and the result is then made into a full path.
		m_xslFileName = CommonUtilities.getFullPath(m_uriPath+m_xslFileName);

		// The stylesheet must exist relative to the test case location
		boolean fileExists = new File(m_xslFileName).exists(); 
		// A missing stylesheet makes setup throw for this variation, with the variation name and
		// the resolved path as memo arguments.
		if (fileExists == false) {
			throw new TestDriverException
            ( "memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidInput",
            new Object[] { variation, m_xslFileName } );
		}
    }

	/**
	 * Each matched node supplies its name attribute as the key and its first child's value as the
	 * value. On duplicate names the first wins: entries a=1 and then a=2 leave a=1 in the map.
	 */
	protected void
	loadParameters
	(
	 
		 Node        navigator,
		 String      xpath,
		 HashMap 	list
	)  throws TransformerException
	{
		// Each variation starts with an empty map. A null iterator leaves it empty. This means the
		// variation has no parameters of this kind.
		list.clear();
		NodeIterator iterator = evaluate( navigator, xpath );
		Node node = null;
		if (iterator != null)			{
			while (( node = iterator.nextNode() ) != null)			
			{
				String paramValue = "";
				String paramName = "";
				paramName =  node.getAttributes().getNamedItem
				( "name" ).getNodeValue();
				paramValue = node.getFirstChild().getNodeValue();
				if  (list.containsKey(paramName) == false)
				{
					list.put(paramName, paramValue);
				}
				
			}
		}

	}

    /**
     * onExecute hook.
     */
    protected ConformanceResult
    onExecute
    (
        String      variation,
        IDTS            dts
    )
    {
		// The prohibited-arcs refresh feature is off only around the transform and is set back to
		// true afterwards. transformIntoLocationHandle catches its own exceptions, so the reset is
		// reached when the transform fails with an Exception.
		Configuration.getInstance().setFeature
        ( "http://caldatro.com/Xbrl/DTS#refreshProhibitedArcs", 
		false);
		transformIntoLocationHandle(dts, m_xslFileName, 
			m_actualOutputFileName, m_outputParameters, m_inputParameters);
		Configuration.getInstance().setFeature
        ( "http://caldatro.com/Xbrl/DTS#refreshProhibitedArcs", 
		true);

		// Modify the path of the previous actualoutputfilename
		// to use the outPath
		String sourceFileName = CommonUtilities.
			getFullPath(m_outPath+"\\"+m_actualOutputFileName);

		// Use the fact the testcase is public or private along
		// with the name of the testcase to create the expectedoutputfile name
		String url = CommonUtilities.getFullPath(m_uriTest.getPath());
		// The lower-cased path locates the suite folder, and the text after the next separator is
		// kept. For example, ".../XSLConformanceSuite/Group1/t.xml" becomes "Group1/t.xml" and
		// then "Group1"; a test file directly in the suite folder maps to the fixed Private or
		// Public folder names.
		int urlIndex = url.toLowerCase().lastIndexOf("xslconformancesuite");
		url = url.substring(urlIndex);
		urlIndex = url.indexOf(java.io.File.separator);
		url = url.substring(urlIndex+1);
		
		if (url.equalsIgnoreCase("xslprivatetests.xml") ) 
			url = "XSLPrivateTests"; 
		else if (url.equalsIgnoreCase("xslpublictests.xml") ) 
			url = "XSLPublicTests";
		else {
			urlIndex = url.indexOf(java.io.File.separator);
			url = url.substring(0,urlIndex);
		}

		//Use the coreroot + 
		//XSLOutputFiles + value of url path element
		//of testcase filename + 
		// expectedoutputfilename (that was derived from the testcase file)
		// to arrive at the expectedoutput file
		String coreroot = Configuration.getInstance().getCoreRoot();
		// The result is coreroot\resources\XbrlFiles\Private\XSLOutputFiles\<folder>\<expected
		// name>, so expected files are grouped by the folder derived above.
		String goldFileName = CommonUtilities.getFullPath(CommonUtilities.
			formatString("{0}\\{1}\\{2}\\{3}\\{4}\\{5}\\{6}", new Object[] { coreroot, "resources", 
			"XbrlFiles", "Private", "XSLOutputFiles", 
			url, m_expectedOutputFileName }));

		// The output is judged only by this file comparison, so a transform that failed silently
		// shows up here as a mismatch or a missing file.
		return compareOutputFile(sourceFileName,goldFileName)? 
			ConformanceResult.Success : ConformanceResult.Failure;
    }

    /**
     * onDetermineResult hook
     */
    protected ConformanceResult
    onDetermineResult
    (
        ConformanceResult    executionStatus
    )
    {
		//No post processing here
		return executionStatus;
    }

	/**
	 * Writes the transform of the DTS entry document to outputFile under m_outPath, using the DTS
	 * unique id as the processing context. Every exception is caught and dropped, so callers never
	 * see a failure directly.
	 */
	protected void transformIntoLocationHandle 
		(IDTS dts, String xslFile, String outputFile, 
		HashMap outputproperties, HashMap inputparameters) {
		try{
			ILocationHandle	outputLH = new 
				FileLocationHandle(CommonUtilities.getFullPath(m_outPath+ "/" + outputFile));
			ILocationHandle  inputLH =  
				dts.getEntryNode().getPrimaryLocationHandle();
		
			String context = dts.getUniqueId();
			String nodeWrapperFactoryLogicalUri = 
				"factory://caldatro.com/Xbrl/NodeWrapperServices#Xerces";
			
			// Each attach is paired with a detach using its cookie. The paths with no processor
			// and the finally block both detach, so the registration ends whether process returns,
			// throws, or never runs.
			long cookie = 
				m_memoRegistry.attach(this);
			IContextXPathProcessor xpathProcessor = createProcessor( 
				xslFile,nodeWrapperFactoryLogicalUri);
			if(xpathProcessor == null){
				m_memoRegistry.detach(cookie);
				throw new 
					Exception(CommonUtilities.formatString("Unable to transform {0} using {1}", 
					new Object[] {inputLH.getPhysicalUri(),xslFile}));
			}
		
			long transformerCookie = 0;
			// The extra attach and detach apply only when the processor is a SaxonXslTransformer
			// instance.
			boolean isXsl = xpathProcessor instanceof SaxonXslTransformer;
			if (isXsl)
				transformerCookie = ((SaxonXslTransformer)xpathProcessor).attach(this);
			try {
				xpathProcessor.process(inputLH, outputLH, xslFile, 
					inputparameters, outputproperties, context);
			} finally {
				if (isXsl)
					((SaxonXslTransformer)xpathProcessor).detach(transformerCookie);
				m_memoRegistry.detach(cookie);
			}
			

		}
		catch(Exception e) {
			// failures are ignored here; the output comparison reports them
		}
		
	}

	/**
	 * The extension test is case-sensitive: ".xsl" gives the XSL transformer and ".xq" the XQuery
	 * processor. Any other name, such as ".XSL" or ".xslt", returns null, which the caller turns
	 * into a dropped exception.
	 */
	protected IContextXPathProcessor createProcessor( 
		String transformFile, String factoryLogicalUri )
	{
		IContextXPathProcessor xpathProcessor = null;

		if( transformFile.endsWith(".xsl") )
		{
			xpathProcessor = new SaxonContextXslTransformer( factoryLogicalUri );
		}
		else if( transformFile.endsWith(".xq") )
		{
			xpathProcessor = new SaxonContextXQueryProcessor( factoryLogicalUri );
		}

		return xpathProcessor;                               
	}

}
