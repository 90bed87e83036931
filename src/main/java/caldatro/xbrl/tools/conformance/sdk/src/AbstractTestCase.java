package caldatro.xbrl.tools.conformance.sdk.src;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.transform.TransformerException;

import oracle.xml.differ.XMLDiff;
import oracle.xml.parser.v2.XMLParseException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.SAXException;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IPublisher;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.TimeSpan;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.utility.src.XMLTextWriter;
import caldatro.xbrl.common.utility.src.XMLUtils;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.common.xml.xPath.xerces.src.XercesXPathEvaluator;
import caldatro.xbrl.domain.src.DomainState;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSResultSet;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.ParsedQuery;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;
import caldatro.xbrl.locationController.uriResolver.src.HttpUriResolver;
import caldatro.xbrl.validation.src.IValidation;
import caldatro.xbrl.validation.src.IValidator;
import caldatro.xbrl.validation.src.ValidationState;

/**
 * The AbstractTestCase class represents a single variation in the conformance
 * test suite. It implements the ITestCase interface to provide the foundation
 * upon which other testcanses can be implemented. It may be extended by
 * "plugins" that will interrogate custom types of variations in the test suite
 * that reference internal API's or exercise specific sub components of the Xbrl
 * API.
 */
 
public abstract class AbstractTestCase implements ITestCase, ISimpleProgressNotify, IPublisher {

    /** Static flag used for debugging interface */
    static protected boolean s_shouldTrace = Configuration.getInstance().getTraceFlag();

    /** Default namespace URI in test case file */
    static private final String c_namespaceURI = null;

    /** Default prefix in test case file */
    private static final String c_defaultPrefix = "conf";

    /** Static publisher cookie */
    static private long m_publisherCookie = 0L;

    /** Observer dictionary */
    protected Map m_listeners = null;
    /** Xpath statement to test determine if conformance should be generated in minimal format */
    protected String m_xpathMinimalQuery = "/testcase/@minimal";

    /** Xpath statement to get the variations */
    protected String m_xpathVariationQuery = "/testcase/variation";

    /**
     * Xpath statement to get the optional description for the current node
     * being evaluated
     */
    protected String m_xpathDescriptionQuery = "description";

    /** Xpath statement to get the friendly name of the variation */
    protected String m_xpathNameQuery = "@name";

    /** Xpath statement to determine the hint of the resolver to use if any */
    protected String m_xpathResolverHintQuery = "@resolverHint";

    /**
     * Xpath statement to determine whether the cache should be disabled when
     * performing the test
     */
    protected String m_xpathNoCachingQuery = "@noCaching";

    /**
     * Xpath statement to get the expected outcome of executing the test. Could
     * be valid / invalid etc.
     */
    protected String m_xpathExpectedQuery = "result/@expected";

    /** Xpath statement to get the primary input to the test */
    protected String m_xpathInputQuery = "./data/*[@readMeFirst='true']";

    /** Constant used to determine if the type of document is a taxonomy */
    protected String m_taxonomyTypeQuery = "taxonomy";

    /** Constant used to determine if the type of document is a linkbase */
    protected String m_linkbaseTypeQuery = "linkbase";

    /**
     * Constant used to determine if the type of document is an instancedoc
     */
    protected String m_instancedocTypeQuery = "instancedoc";

    /** Xpath statement to get load minimum time */
    protected String m_loadMinTimeQuery = "result/loadtime/@minvalue";

    /** Xpath statement to get load maximum time */
    protected String m_loadMaxTimeQuery = "result/loadtime/@maxvalue";

    /** Xpath statement to get validation minimum time */
    protected String m_validationMinTimeQuery = "result/validationtime/@minvalue";

    /** Xpath statement to get validation maximum time */
    protected String m_validationMaxTimeQuery = "result/validationtime/@maxvalue";

    /** Output file path to compare to the expected */
    protected String m_outPath = "";

    /** Expected test case output */
    protected String m_expected = "";

    /** Expected if only the DTS will be loaded for the variation */
    protected String m_loadOnlyExpected = "";

    /** String for test case description */
    protected String m_description = "";

    /** String for local input pathnames */
    protected String m_inputLocal = "";

    /** Contains the type of variation */
    protected String m_variationType = "";

    /** Contains load minimum value , to track failed performance scenarios */
    protected double m_loadMinValue;

    /** Contains load maximum value, to track faile performance scenarios */
    protected double m_loadMaxValue;

    /**
     * To track failed performance scenarios. Contains max value for the
     * validation
     */
    protected double m_validationMaxValue;

    /**
     * To track failed performance scenarios, contains min value for the
     * validation
     */
    protected double m_validationMinValue;

    /** Switch to test performance of DTS loads and/or Validations */
    protected boolean m_perfTesting = true;

    /** Absolute URI to the path of the test case */
    protected URI m_uriTest;

    /** Absolute URI contianing the base of the test suite */
    protected URI m_uriBase;

    /** URI pathname to the test case input document */
    protected String m_uriInput;

    /** URI physical path of the test case */
    protected String m_uriPath;

    /** Containing the path of the variation directory */
    protected String m_variationDirectory;

    /** String containing resover hint */
    protected String m_resolverHint;

    /** String containing namespace URI */
    protected String m_namespaceURI;

    /** The current xml node an interated query is on */
    protected Node m_navigator;

    /** Current xpath expression facility used to evaluate expressions */
    protected IXPathEvaluator m_evaluator;

    /** DOM representation of an XML file in memory */
    protected Document m_document;

    /** Used for namespace support */
    protected IPrefixResolver m_nsManager;

    /**
     * Contains the errors returned from load or validation of the test case
     */
    protected ArrayList m_errors;

    /** Caches memos */
    protected IMemoRegistry m_memoRegistry;

    /** True to display verbose debugging messages */
    protected boolean m_verbose;

    /**
     * True to display brief metrics cointaining overall document summary
     * statistics
     */
    protected boolean m_summary;

    /**
     * True to create a minimal conformance result matrix minus imported
     * taxonomies
     */
    protected boolean m_minimal;

    /** Determines if FRTA validation should be activated during tests */
    protected boolean m_frta;

    /**
     * Determines if only a DTS load should be performed on this variation -not
     * validation
     */
    protected boolean m_loadOnly;

    /**
     * If true closing of the discoverable taxonomy set will be left to the
     * owner else closing is performed internally
     */
    protected boolean m_delayClose;

    /**
     * If true the caching in the resolver is disabled. This line represents the
     * appearance of the noCaching attribute in the test case file.
     */
    protected boolean m_noCaching;

    /**
     * Used to track the total number of objects contained in a document set
     */
    protected int m_objectCount;

    /**
     * Contains a summary of the documents loaded and the types contained in the
     * DTS
     */
    protected TreeMap m_dtsSummary;

    /** Indicates that the DTS should be loaded to perform the test. */
    protected boolean m_loadDTS;

    /** The XML writer token used to output test results */
    protected XMLTextWriter m_xmlWriter;

    /**
     * To output messages from the conformance test driver to a file or stdout
     */
    protected PrintStream m_out = System.out;

    /** Discoverable Taxonomy Set DTS of a Variation */
    protected IDTS m_dts;

    /** The namespaceUri for an object */
    protected String m_namespaceUri;

    /** The prefix used in the structure */
    protected String m_prefix;

    /**
     * The test case localizer service interface that enables region specific
     * messages to be extracted from resource bundles
     */
    protected ConformanceLocalizer m_localizer;

    /** Bad path separator */
    private String m_badPathSeparator = null;

    /** Good path separator */
    private String m_goodPathSeparator = null;

    /** Cooke recorded for a specific testcase variation */
    private long m_cookie;

    /** TimeSpan representing the duration of test case loading */
    protected TimeSpan m_loadSpan;

    /** TimeSpan representing the duration of test case validation */
    protected TimeSpan m_validationSpan;

    /** Variation for the test case */
    private String m_variation;

    /** Collection of inner memo's received from XBRL API */
    private Object[] m_memos;

    /** Host URI where cachedResolver origianted */
    private String m_host;

    /** Testcase result */
    protected ConformanceResult m_result;

    /** DTS Nodes that were loaded */
    protected IDTSResultSet m_nodes;

    /**
     * AbstractTestCase Constructor A test case contains one or more variations
     * which must be tested.
     * 
     * @throws TestDriverException
     * @throws TransformerException
     *             Thrown when an error occurs performing tranformations
     */
    public AbstractTestCase(URI uriTest, URI uriBase, IMemoRegistry memoRegistry) throws TransformerException,
            TestDriverException {
        // Both URIs are required. If either is null, nothing is loaded and InvalidInput is thrown.
        if ((uriTest != null) && (uriBase != null)) {
            m_uriTest = uriTest;

            m_uriBase = uriBase;
            // The map is synchronized, and attach, detach and notifyObservers also lock on it so
            // iteration is not interleaved with changes.
            m_listeners = Collections.synchronizedMap(new HashMap());
            m_variationDirectory = m_uriTest.getPath();

            // load the testcase file
            XMLUtils xmlUtils = new XMLUtils();
            // The testcase file is parsed once here, and every variation query on this instance
            // runs against this DOM.
            m_document = xmlUtils.loadXMLFile(uriTest.getPath());

            // Set the initial navigator to point to the root of the testcase
            m_navigator = m_document.getDocumentElement();
            m_evaluator = new XercesXPathEvaluator();
            m_nsManager = m_evaluator.getResolver();

            // This checks that attribute on the root indicating if the
            // conformance matrix should be generated in minimal format ie.
            // minus all imported taxonomies
            NodeIterator iterator = XPathAPI.selectNodeIterator(m_navigator, m_xpathMinimalQuery);
            Node node = iterator.nextNode();
            m_minimal = (node == null) || XMLUtils.getTextValue(node).equals("true");

            // Determine the path separators for this platform.
            m_goodPathSeparator = System.getProperty("file.separator");
            if (m_goodPathSeparator.equals("\\")) {
                m_badPathSeparator = "/";
            } else {
                // The Java literal holds two backslash characters. As a regular expression this
                // matches one backslash, while "/" is taken literally.
                m_badPathSeparator = "\\\\";
            }
            m_errors = new ArrayList();
            m_memoRegistry = memoRegistry;
            m_verbose = false;
            m_summary = false;
            m_noCaching = false;
            m_delayClose = false;
            m_objectCount = 0;
            m_dtsSummary = new TreeMap();
            m_loadDTS = true;
            // -1 means no memo registry subscription has been made yet. onSetupVariation replaces
            // it with a real cookie.
            m_cookie = -1;
            m_dts = null;
            // c_namespaceURI is null, so by default execute registers no prefix.
            m_namespaceURI = c_namespaceURI;
        } else {
            throw new TestDriverException("memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidInput");
        }
    }

    /**
     * Evaluates an XPath expression and returns an iterator over the result,
     * or null if the evaluation fails.
     * 
     * @param navigator
     *            Node pointing to the context node of the test case
     * @param xPath
     *            XPath expression to evaluate
     */
    protected NodeIterator evaluate(Node navigator, String xPath) {
        // Returns null only when the evaluator throws. A query that matches nothing still gives a
        // non-null iterator whose nextNode returns null, so a null check here detects a failed
        // evaluation, not an absent node.
        NodeIterator iterator = null;
        try {
            // Evaluation yields a plain Iterator, which is wrapped so callers can use the DOM
            // NodeIterator API.
            iterator = new IndexFileNodeIterator(m_evaluator.evaluate(navigator, xPath));
        } catch (Exception e) {
        }
        return iterator;
    }

    /** returns an iterator for the desired xpath query */
    protected class IndexFileNodeIterator implements NodeIterator {
        /**
         * Constructor for the INDEXFileNodeIterator object
         * 
         * @param iterator
         *            c collection object
         */
        public IndexFileNodeIterator(Iterator iterator) {
            m_iterator = iterator;
        }

        /**
         * Method getRoot
         * 
         * @return Gets the root of the iterator
         */
        public Node getRoot() {
            return null;
        }

        /**
         * Method getWhatToShow
         * 
         * @return returns the enumerated value of what to show
         */
        public int getWhatToShow() {
            return 0;
        }

        /**
         * Method getFilter
         * 
         * 
         * @return Returns a filter provided by this iterator
         */
        public NodeFilter getFilter() {
            return null;
        }

        /**
         * Method getExpandEntityReferences
         * 
         * 
         * @return Returns a value indicating whether entity ref's should be
         *         expanded.
         */
        public boolean getExpandEntityReferences() {
            return false;
        }

        /**
         * Method nextNode
         * 
         * @return Returns the next node in the document iteration
         * @throws DOMException
         */
        public Node nextNode() throws DOMException {
            Node node = null;
            try {
                // Iterator.next throws once the results are exhausted. Catching it makes nextNode
                // return null at the end, as a DOM NodeIterator does. A non-Node result also
                // yields null.
                node = (Node) m_iterator.next();
            } catch (Exception e) {
            }
            return node;
        }

        /**
         * Method previousNode
         * 
         * @return Returns the previous node in the document iteration
         * @throws DOMException
         */
        public Node previousNode() throws DOMException {
            return null;
        }

        /**
         * Method detach
         * 
         * 
         */
        public void detach() {
        }

        private Iterator m_iterator;
    }

    /**
     * Intrinsic event regsiter with the interate query facility to compile
     * expressions.
     * 
     * @param navigator
     *            Xml node to operate on.
     * @param nsManager
     *            Prefix resolver facility for the interate query facility to
     *            resolve expressions.
     */
    protected void onCompileExpressions(Node navigator, IPrefixResolver nsManager) {

    }

    /**
     * Sets the delay close flag determines when closing of the DTS for the
     * variation will be performed.
     * 
     * @param flag
     *            if true delays closing of the DTS to the owning entity.
     */
    public void setDelayClose(boolean flag) {
        m_delayClose = flag;
    }

    /**
     * Sets a flag indicating if caching in the resolver should be disabled
     * 
     * @param flag
     *            if true caching will be disabled for the active test case
     *            variation
     */
    public void setNoCaching(boolean flag) {
        m_noCaching = flag;
    }

    /**
     * Returns true if an ITestCase implementation has indiciated that closing
     * of the DTS is going to be handled by an external party.
     * 
     * @return Boolean value indicating if closing is delayed to external
     */
    public boolean getDelayClose() {
        return m_delayClose;
    }

    /**
     * Sets the conformance localizer to this test case.
     * 
     * @param localizer
     *            Conformance localizer service to query the active localizer.
     */
    public void setLocalizer(ConformanceLocalizer localizer) {
        m_localizer = localizer;
    }

    /**
     * Sets the activeXMLwriter token used to output test results
     * 
     * @param xmlOutput
     *            XMLTextWriter class used to output test results XML file
     */
    public void setXmlWriter(XMLTextWriter xmlOutput) {
        m_xmlWriter = xmlOutput;
    }

    /**
     * Sets the Namespace URI
     * 
     * @param nsURI
     *            namespace of the node's document
     */
    public void setNamspaceUri(String nsURI) {
        m_namespaceUri = nsURI;
    }

    /**
     * Sets the prefix for an attribute
     * 
     * @param prefix
     *            namespace prefix of attribute
     */
    public void setPrefix(String prefix) {
        m_prefix = prefix;
    }

    /**
     * Returns the description for a variation
     * 
     * @return Returns a string containing the description of the current
     *         variation, if one exists
     */
    public String getDescription() {
        return m_description;
    }

    /**
     * Returns the minimum load time value
     * 
     * @return Returns a double containing the min load value
     */
    public double getLoadMinValue() {
        return m_loadMinValue;
    }

    /**
     * Returns the maximum validation time value
     * 
     * @return Returns a double containing the max validation value
     */
    public double getValidationMaxValue() {
        return m_validationMaxValue;
    }

    /**
     * Returs the minimum validation time value
     * 
     * @return Returns a double containing the min validation value
     */
    public double getValidationMinValue() {
        return m_validationMinValue;
    }

    /**
     * Returns the maximum load time value
     * 
     * @return Returns a double containing the max load value
     */
    public double getLoadMaxValue() {
        return m_loadMaxValue;
    }

    /**
     * Returns a value indicating whether test results falled between min / max
     * scope
     * 
     * @return Returns a boolean indicating whether perf metric were reasonable
     */
    public boolean getPerfTestingValue() {
        return m_perfTesting;
    }

    /**
     * Sets the flag indicating whether test results fell between min / max
     * scope
     * 
     * @param flag
     *            Indicates whether performance metrics were reasonable
     */
    public void setPerfTestingValue(boolean flag) {
        m_perfTesting = flag;
    }

    /**
     * Sets the host referred to by the cached resolver which is caching the
     * XML.
     * 
     * @param host
     *            Contains the URI to the host machine who's cache is referred
     *            to.
     */
    public void setHost(String host) {
        m_host = host;
    }

    /**
     * Returns the host referred to by the cached resolver which is caching the
     * XML.
     * 
     * @return Host containing the URI to the host machine who's cache is
     *         referred to.
     */
    public String getHost() {
        return m_host;
    }

    /**
     * Gets a flag indicating whether verbose output should be enabled.
     * 
     * @return The current status of the verbose flag
     */
    public boolean getVerboseFlag() {
        return m_verbose;
    }

    /**
     * Gets a flag indicating whether summary output should be enabled.
     * 
     * @return The current status of the summary flag
     */
    public boolean getSummaryFlag() {
        return m_summary;
    }

    /**
     * Gets a flag indicating whether FRTA validation should be enabled
     * 
     * @return The current status of the frta flag
     */
    public boolean getFRTAFlag() {
        return m_frta;
    }

    /**
     * InputUri property
     * 
     * @return Returns a string containing the current inputUri value
     */
    public String getInputUri() {
        return m_uriInput;
    }

    /**
     * Sets a print stream to use for conformance output
     * 
     * @param writer
     *            Valid stream for outputting messages with the testcase
     */
    public void setOut(PrintStream writer) {
        m_out = writer;
    }

    /**
     * Returns the PrintStream being used to write output
     * 
     * @return Prints stream being user
     */
    public PrintStream getOut() {
        return m_out;
    }

    /**
     * Gets the directory of this variation
     * 
     * @return Returns a string containing the path of the current variation
     */
    public String getInputDirectory() {
        return m_variationDirectory;
    }

    /**
     * Gets the total number of objects constructed by the test case
     * 
     * @return Returns the number of DTS objects in the document
     */
    public int getObjectCount() {
        return m_objectCount;
    }

    /**
     * Retrieve the summary report of objects in the DTS.
     * 
     * @return Returns the summary report of objects loaded in the DTS
     */
    public TreeMap getSummary() {
        return m_dtsSummary;
    }

    /**
     * Sets the verbose flag.
     * 
     * @param flag
     *            The new setting for the verbose flag
     */
    public void setVerboseFlag(boolean flag) {
        m_verbose = flag;
    }

    /**
     * Sets the summary flag.
     * 
     * @param flag
     *            The new setting for the summary flag
     */
    public void setSummaryFlag(boolean flag) {
        m_summary = flag;
    }

    /**
     * Sets the frta flag.
     * 
     * @param flag
     *            The new setting for the frta flag
     */
    public void setFRTAFlag(boolean flag) {
        m_frta = flag;
    }

    /**
     * Returns the expected output of the test case, this will be considered to
     * be the expected document structure states
     */
    public String getExpectedOutput() {
        return m_expected;
    }

    /**
     * Returns a TimeSpan representing the time consumed loading the test case.
     * 
     * @return TimeSpan Amount of time spent loading the test case.
     */
    public TimeSpan getLoadTime() {
        return m_loadSpan;
    }

    /**
     * Returns a TimeSpan representing the time consumed validating the test
     * case.
     * 
     * @return TimeSpan Amount of time spent validating the test case.
     */
    public TimeSpan getValidationTime() {
        return m_validationSpan;
    }

    /**
     * Used to determine the context of data which is being loaded this can be
     * data which is deserialized from XML etc.
     * 
     * @return Returns the current namespaceManager
     */
    private IPrefixResolver getNamespaceManager() {
        return m_nsManager;
    }

    /**
     * Used to determine the context of data which is being loaded {via XML
     * Deserialize etc.}
     * 
     * @return Returns the namespaceURI for reading data structures
     */
    private String getNamespaceURI() {
        return m_namespaceURI;
    }

    /**
     * Support for testing DTS loads
     * 
     * 
     * @param flag
     */
    public void setLoadOnlyFlag(boolean flag) {
        m_loadOnly = flag;
    }

    /**
     * Accessor for member variation.
     * 
     * @param variation
     *            Specifies the variation
     */
    public void setVariation(String variation) {
        m_variation = variation;
    }

    /**
     * Accessor for member variation.
     * 
     * @return Current variation assigned to test case
     */
    public String getVariation() {
        return m_variation;
    }

    /**
     * Returns the memos as an array, should be used to query the list of inner
     * memos If one exists otherwise this can be null.
     * 
     * @return Returns an array of Objects which can be error memos, or null
     */
    public Object[] getMemos() {
        return m_memos;
    }

    /**
     * Retrieves the result ie. Success, Fail etc. of the test case execution
     * 
     * @return Returns the results of the execution
     */
    public ConformanceResult getResult() {
        return m_result;
    }

    /**
     * Sets the expected output for a particular instance of a variation, used
     * to determine if the test was a success
     * 
     * @param expected
     *            value
     */
    public void setExpected(String expected) throws TestDriverException {
        // A null or empty value leaves the current expectation unchanged. Any other value must be
        // exactly "valid" or "invalid". It is stored before the check, so a rejected value stays
        // in m_expected after the exception.
        if ((expected != null) && (!expected.equals(""))) {
            m_expected = expected;
            if ((m_expected.equals("valid") == false) && (m_expected.equals("invalid") == false)) {
                throw new TestDriverException("memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidOutcome",
                        new Object[] { m_variation, m_uriTest.getPath() });
            }
        }
    }

    /**
     * Resets the testcase to a known state.
     */
    public void reset() {
        // A null expectation makes the next onSetupVariation read result/@expected from the
        // testcase file.
        m_expected = null;
    }

    /**
     * Gets a collection of DTS Nodes that constitute the fully loaded DTS, in
     * dependency order, with all nodes in circular dependency relationships
     * having been collapsed into a single node. For example: A-->B-->C would
     * have load order: C,B,A. If A-->B-->C-->A then that would be one node.
     * Note that if Import-->Namespace document, no dependency is stored between
     * those.
     * 
     * @return The DTS nodes
     * @throws CoreException
     */
    public IDTSResultSet getNodes() throws CoreException {
        // The nodes are found from the DTS on every call, so the result follows the current DTS.

        m_nodes = (m_dts != null) ? DTSDiscoverer.findTopologicallySortedDtsNodes(m_dts) : new DTSResultSet();

        return m_nodes;
    }

    /**
     * Interactive event to complete setup prior to operation
     */
    protected void onSetupVariation(String variation, Node navigator) throws FormatterException, TestDriverException,
            TransformerException, URISyntaxException {
        NodeIterator iterator = null;
        Node node = null;
        String result;
        // Cleared per variation so that a hint from an earlier variation is not kept when the hint
        // query cannot be evaluated.
        m_resolverHint = null;

        // The expected outcome is read from the file only when none was supplied through
        // setExpected. reset() sets it back to null so the next variation reads it again.
        if ((m_expected == null) || (m_expected.equals(""))) {
            if (m_xpathExpectedQuery != null) {
                iterator = evaluate(navigator, m_xpathExpectedQuery);
                // A null iterator means the expression failed to evaluate, not that the attribute
                // is absent.
                if (iterator == null) {
                    throw new TestDriverException(
                            "memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidExceptedOutcome",
                            new Object[] { variation, m_uriTest.getPath() });
                }
                node = iterator.nextNode();
                m_expected = XMLUtils.getTextValue(node);
                // The comparison is exact and case-sensitive. Only "valid" or "invalid" are
                // accepted.
                if ((m_expected.equals("valid") == false) && (m_expected.equals("invalid") == false)) {
                    throw new TestDriverException("memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidOutcome",
                            new Object[] { variation, m_uriTest.getPath() });
                }
            } else {
                m_expected = "";
            }
        }

        // Each of the four threshold queries below sets m_perfTesting. Its final value therefore
        // follows the last query evaluated, validation max. Once it is false, later variations on
        // this instance skip all four reads.
        if (m_perfTesting) {
            if (m_loadMinTimeQuery != null) {
                iterator = evaluate(navigator, m_loadMinTimeQuery);
                node = (iterator != null) ? iterator.nextNode() : null;
                if (node != null) {
                    result = XMLUtils.getTextValue(node);
                    // Text that does not parse as a number makes parseDouble throw. For example,
                    // "2.5" gives 2.5 but "fast" throws. execute turns that exception into an
                    // Undetermined result.
                    m_loadMinValue = Double.parseDouble(result);
                    m_perfTesting = true;
                } else {
                    m_loadMinValue = (double) 0;
                    m_perfTesting = false;
                }
            }

            if (m_loadMaxTimeQuery != null) {
                iterator = evaluate(navigator, m_loadMaxTimeQuery);
                node = (iterator != null) ? iterator.nextNode() : null;
                if (node != null) {
                    result = XMLUtils.getTextValue(node);
                    m_loadMaxValue = Double.parseDouble(result);
                    m_perfTesting = true;
                } else {
                    m_loadMaxValue = (double) 0;
                    m_perfTesting = false;
                }
            }

            if (m_validationMinTimeQuery != null) {
                iterator = evaluate(navigator, m_validationMinTimeQuery);
                node = (iterator != null) ? iterator.nextNode() : null;
                if (node != null) {
                    result = XMLUtils.getTextValue(node);
                    m_validationMinValue = Double.parseDouble(result);
                    m_perfTesting = true;
                } else {
                    m_validationMinValue = (double) 0;
                    m_perfTesting = false;
                }
            }

            if (m_validationMaxTimeQuery != null) {
                iterator = evaluate(navigator, m_validationMaxTimeQuery);
                node = (iterator != null) ? iterator.nextNode() : null;
                if (node != null) {
                    result = XMLUtils.getTextValue(node);
                    m_validationMaxValue = Double.parseDouble(result);
                    m_perfTesting = true;
                } else {
                    m_validationMaxValue = (double) 0;
                    m_perfTesting = false;
                }
            }

        }
        // Get the description for this variation and the inputs to be
        // loaded.
        iterator = evaluate(navigator, m_xpathDescriptionQuery);
        // Only a failed evaluation of the description query is treated as invalid input. A
        // variation without a description passes this check.
        if (null != iterator) {
            node = iterator.nextNode();
            m_description = XMLUtils.getTextValue(node);
            iterator = evaluate(navigator, m_xpathResolverHintQuery);
            if (null != iterator) {
                node = iterator.nextNode();
                m_resolverHint = XMLUtils.getTextValue(node);
            }

            iterator = evaluate(navigator, m_xpathNoCachingQuery);
            if (null != iterator) {
                node = iterator.nextNode();
                // default value is set to true here.
                m_noCaching = Utility.parseBoolean(XMLUtils.getTextValue(node), true);
            }

            iterator = evaluate(navigator, m_xpathInputQuery);
            if (null != iterator) {
                node = iterator.nextNode();
                String input = XMLUtils.getTextValue(node);
                // the local name of the input node ie. (xsd, instance)
                m_inputLocal = node.getLocalName();

                // A separator is appended so the input text is joined as its own path segment
                // before getFullPath resolves it.
                String uriPath = CommonUtilities.getPhysicalPath(m_uriTest.toString()) + "\\";
                String uriInput = CommonUtilities.getFullPath(uriPath + input);
                // Both paths are trimmed because they come from element text, which may carry
                // surrounding whitespace.
                m_uriPath = uriPath.trim();
                m_uriInput = uriInput.trim();
            }

            // Subscribes this test case to memo notifications for the variation. onProgress adds
            // each "Add" memo to m_errors. The cookie is released in onTeardownVariation, so every
            // setup must be followed by a teardown.
            m_cookie = m_memoRegistry.attach((ISimpleProgressNotify) this);
            // Cleared after attaching, so memos from an earlier variation never count toward this
            // one.
            m_errors.clear();

        } else {
            throw new TestDriverException("memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidInput",
                    new Object[] { variation, m_uriTest.getPath() });
        }

    }

    /**
     * Outputs various aspects of the test case configuration to the stream as
     * define by the ITestCase implementation.
     */
    protected void reportTestCaseProperties(String variation) {
        // Output variation description and other messages
        if (m_verbose == true) {
            m_out.println();
            if ((null != m_uriInput) && (null != m_inputLocal)) {
                m_out.println(new StringBuilder().append("*-----------------[").append(m_uriInput).append(",").append(
                        m_inputLocal).append("]-----------------------*").toString());
            } else {
                m_out.println(new StringBuilder().append("*-----------------[").append(variation).append(
                        "]-----------------------*").toString());
            }
            m_out.println("");
            m_out.println(CommonUtilities.formatString("Type: {0}", new Object[] { m_variationType }));
            m_out.println(CommonUtilities.formatString("Variation: {0}", new Object[] { variation }));
            m_out.println(CommonUtilities.formatString("Description: {0}", new Object[] { m_description }));
            m_out.println(CommonUtilities.formatString("Expected: {0}", new Object[] { m_expected }));
            m_out.println(CommonUtilities.formatString("Caching: {0}", new Object[] { m_noCaching ? "disabled"
                    : "enabled" }));
            m_out.println("");
        }
    }

    /**
     * Performs the required setup to obtain a variation and begin testing it.
     * 
     * @param variation
     *            Variation to test.
     * @return Node pointing at the requested variation
     */
    protected Node getNavigator(String variation) throws TestDriverException, TransformerException {
        Node navigator = null;

        // The variation name is inserted inside single quotes, so it must not contain an
        // apostrophe. For example, "V-01" gives /testcase/variation[@name='V-01'].
        String xpathQuery = new StringBuilder().append(m_xpathVariationQuery).append("[").append(m_xpathNameQuery)
                .append("='").append(variation).append("']").toString();
        NodeIterator iterator = evaluate(m_navigator, xpathQuery);

        Node node = null;

        // The output directory is computed, and created if missing, before the variation node is
        // read. A name with no match yields a null navigator, not an exception.
        if (null != iterator) {
            // Here we fill the output path for writing output files
            m_outPath = getOutputFilePath(m_uriTest.getPath());

            // Only the first variation with the requested name is used.
            navigator = iterator.nextNode();
        } else {
            throw new TestDriverException("memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#NoTestCaseVariation",
                    new Object[] { variation, m_uriTest.getPath() });
        }
        return navigator;
    }

    /**
     * Used by subclasses to perform teardown activities for the active
     * variation.
     * 
     * @param variation
     *            Variation being torn down
     */
    protected void onTeardownVariation(String variation) {
        // Remove the state change filters for this variation
        m_memoRegistry.detach(m_cookie);
    }

    /**
     * Called to execute the entire testcase. This allows authors of the testing
     * driver to override the method to including ongoing observation or to
     * override the entire test engine.
     * 
     * @param variation
     *            Variation being tested.
     * @param messages
     *            Collection of messages that might be faults, warnings or other
     *            types of messages.
     * @return A instance of the ConformanceResult enumeration describing the
     *         outcome of the event.
     */
    public ConformanceResult execute(String variation, Object[] messages) throws CoreException {
        // NotSet is visible through getResult while the variation runs, until the finally block
        // sets the real result.
        m_result = ConformanceResult.NotSet;
        ConformanceResult testStatus = ConformanceResult.Success;
        try {
            String namespaceURI = getNamespaceURI();
            IPrefixResolver nsManager = getNamespaceManager();

            // With the default null namespace URI, no "conf" prefix is registered.
            if (namespaceURI != null) {
                nsManager.addNamespace(c_defaultPrefix, namespaceURI);
            }

            Node navigator = getNavigator(variation);

            // The order matters. Expressions are compiled before setup evaluates them. Setup fills
            // m_description, m_uriInput and m_inputLocal, which the report and loadDTS then read.
            onCompileExpressions(navigator, nsManager);
            onSetupVariation(variation, navigator);

            reportTestCaseProperties(variation);

            // When a subclass clears m_loadDTS, nothing is loaded here and m_dts keeps whatever it
            // held before.
            if (m_loadDTS == true) {
                m_dts = loadDTS(variation);
                if (m_summary == true) {
                    reportSummary();
                }
            }

            // Invoke the event handler to evaluate this variation
            if (m_loadOnly == false) {
                testStatus = onExecute(variation, m_dts);
            }
        } catch (CoreException e) {
            // Exceptions do not leave execute. They are recorded in m_errors and the status
            // becomes Undetermined.
            testStatus = ConformanceResult.Undetermined;
            m_errors.add(e);
            // The caller's array receives the memos, this exception included, through the copy
            // into element 0 in the finally block.
            m_memos = m_errors.toArray();
            String exceptionMessage = e.getMessage();

            if (exceptionMessage == null) {
                // Falls back to the memo URI so the log line never shows a null message.
                exceptionMessage = e.getMemoURI();
            }
            m_out.println(CommonUtilities.formatString("Exception caught: {0}\n{1}\n", new Object[] { exceptionMessage,
                    CommonUtilities.getStringforStackTrace(e.getStackTrace()) }));
        } catch (Exception e) {
            // Non-core exceptions are wrapped in a SystemException memo, with the original kept as
            // the inner exception.
            CoreException ex = new CoreException("memo://caldatro.com/Xbrl#SystemException");
            ex.setInnerException(e);
            testStatus = ConformanceResult.Undetermined;
            m_errors.add(ex);
            m_memos = m_errors.toArray();

            String exceptionMessage = e.getMessage();

            if (exceptionMessage == null) {
                exceptionMessage = "<null>";
            }
            m_out.println(CommonUtilities.formatString("Exception caught: {0}\n{1}\n", new Object[] { exceptionMessage,
                    CommonUtilities.getStringforStackTrace(e.getStackTrace()) }));

        } finally {
            // If we are told to delay closing of the DTS then defer that to a
            // batch routine.
            if (m_delayClose == false) {
                if (m_dts != null) {
                    m_out.println("Closing DTS");
                    m_dts.close();
                }
            } else {
                m_out.println("Close of variation DTS is delayed until end of TestCase");
            }
            // Determine the result at the variation level.
            Object[] messagesProxy = new Object[1];
            // determineResult snapshots m_errors into messagesProxy[0]. So every memo collected by
            // onProgress up to this point, plus any exception added above, is reported.
            m_result = determineResult(testStatus, messagesProxy);
            // The caller's messages array must have at least one element. It receives the memo
            // array as a single Object[] in element 0, not spread over its slots.
            messages[0] = messagesProxy[0];
            // The memo listener is detached only after the result is determined. Memos arriving
            // after this call are no longer added to m_errors.
            onTeardownVariation(variation);
            // Observers are notified last, so getResult already returns this variation's result
            // when they are called.
            notifyObservers();
        }

        return m_result;
    }

    protected void reportSummary() throws CoreException {
        // The summary is rebuilt for the current DTS on every call, so counts from an earlier
        // variation are dropped.
        m_dtsSummary.clear();
        m_objectCount = countObjectsInDTS(m_dts, m_dtsSummary);

        if ((m_verbose == true) && (m_summary == true)) {
            m_out.println(CommonUtilities.formatString("Object Count: {0}", new Object[] { new Long(
                    m_objectCount) }));
        }

        IDTSResultSet nodes = getNodes();
        Iterator nodesEnum = nodes.getEnumerator();

        if (nodes.getCount() > 0) {
            m_out.println(new StringBuilder().append(nodes.getCount()).append(" DTS Node(s): ").toString());
        }

        while (nodesEnum.hasNext()) {
            IDTSNode node = (IDTSNode) nodesEnum.next();
            // The count printed next to each local document comes from this query on that DTS
            // node.
            int dtsNodeCount = node.find("/'*'").getCount();
            String physicalUri = node.getLocationHandle().getPhysicalUri();
            // Recognised HTTP URIs are printed in full. Local files show only their name and the
            // node count.
            if (HttpUriResolver.isRecognizedUri(physicalUri) != null) {
                m_out.println(physicalUri);
            } else {
                File f = new File(physicalUri);
                m_out.println(new StringBuilder().append(f.getName()).append("(").append(dtsNodeCount).append(")")
                        .toString());
            }

        }
        m_out.println();
    }

    /**
     * Responsible for notifying the testcase that it can and should destroy any
     * long lived objects. This might perform some DOM Navigation / Evaluation
     * to do this but should not throw any exceptions as this is indicative of a
     * programmatic failure.
     */
    public void close() throws CoreException {
        if (m_dts != null) {
            m_out.println("Closing DTS");
            m_dts.close();
        }
    }

    /**
     * Indicates to an observer that the state of their subscription has been
     * completed.
     * 
     * @throws FormatterException
     */
    private void notifyObservers() throws FormatterException {
        ISimpleProgressNotify listener;
        // The lock is held while listeners run. A listener that attaches or detaches from inside
        // onProgress on this thread changes the map during iteration.
        synchronized (m_listeners) {
            for (Iterator keysEnum = m_listeners.keySet().iterator(); keysEnum.hasNext();) {
                /*
                 * Emit a notification of type ISimpleProgressNotify that the
                 * variation has completed.
                 */
                Long key = (Long) keysEnum.next();
                listener = (ISimpleProgressNotify) m_listeners.get(key);

                if (listener != null) {
                    // A value of -1 with null memos marks completion. This class's own onProgress
                    // ignores a null memo array.
                    listener.onProgress((ISimpleProgressNotify) this, -1, null);
                }
            }
        }
    }

    /**
     * Used to determine the status of a test base on the testcase new testcases
     * should inherit AbstractTestCase and override
     * 
     * @param testStatus
     *            status of the test execution
     * @param messages
     *            receives the collected memos in its first element
     */
    protected ConformanceResult determineResult(ConformanceResult testStatus, Object[] messages) {
        // invoke the testcase result validation
        ConformanceResult result = onDetermineResult(testStatus);
        // Snapshots the memos so getMemos returns the same array that is handed to the caller.
        m_memos = m_errors.toArray();
        messages[0] = m_memos;

        return result;
    }

    /**
     * Used by inheritors to define the status of Performance
     * 
     * @param testResult
     */
    protected ConformanceResult onDeterminePerfStatus(ConformanceResult testResult) {
        return ConformanceResult.Success;
    }

    /**
     * Used to determine the status of a test base on the testcase new testcases
     * should inherit AbstractTestCase and override
     * 
     * @param testStatus
     */
    protected abstract ConformanceResult onDetermineResult(ConformanceResult testStatus);

    /**
     * Used by sub classes of the test drive to perform the specific execution
     * of the subject API.
     * 
     * @param variation
     *            Variation to perform the test on.
     * @param dts
     *            The DTS loaded for the variation.
     * @return ConformanceResult containing the that results generated from the
     *         execution of this test
     * @throws Exception
     */
    protected abstract ConformanceResult onExecute(String variation, IDTS dts) throws Exception;

    /**
     * Creates the output file directories to store DTS and Validation Memo
     * output
     * 
     * @param filePath
     *            Holds the path for the output files
     */
    private String getOutputFilePath(String filePath) {
        // URI.getPath always uses "/", so the last slash separates the test case file from its
        // directory. For example, "/suite/a/index.xml" gives "/suite/a", and the result is the
        // full path of "/suite/a/out/".
        int index = filePath.lastIndexOf("/");
        filePath = filePath.substring(0, index);
        filePath = CommonUtilities.getFullPath(filePath + "/out/");
        File outFileDirectory = new File(filePath);
        if (outFileDirectory.exists() == false) {
            // Creating the directory here is a side effect of getNavigator, so it happens for
            // every variation that is looked up.
            outFileDirectory.mkdirs();
        }
        return filePath;
    }

    /**
     * Loads the DTS for the test case
     * 
     * @param variation
     *            Variation to load
     * @return IDTS load result
     */
    protected IDTS loadDTS(String variation) throws CoreException {
        IDTS dts = null;

        // Mappings are disabled only around this load and enabled again below, so the next
        // variation starts with mappings on.
        if (m_noCaching) {
            Configuration.getInstance().disableMappings();
        }
        try {

        // The integer type passed to handleLoad is chosen by the input element's local name.
        if (m_inputLocal.equals("xsd") == true) {
            dts = handleLoad(m_uriInput, 1);
        } else if (m_inputLocal.equals("instance") == true) {
            dts = handleLoad(m_uriInput, 2);
        } else if (m_inputLocal.equals("linkbase") == true) {
            dts = handleLoad(m_uriInput, 0);
        } else {
            // A "script" input loads nothing, and loadDTS returns null. Any other unknown name is
            // an error.
            if (m_inputLocal.equals("script") == false) {
                throw new TestDriverException(
                        "memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidVariationType",
                        new Object[] { variation, m_uriTest.getPath() });
            }
        }

        } finally {
        if (m_noCaching) {
            Configuration.getInstance().enableMappings();
        }
        }

        return dts;
    }

    /**
     * Removes all mappings that do not point into the system resources of the
     * core root.
     * 
     * @param mappings
     *            Mappings object
     * @return Copy of the mappings as they were before removal
     */
    protected HashMap disableCaching(HashMap mappings) {
        // The copy is taken before any removal, so the caller can restore the mappings it had.
        HashMap savedMappings = new HashMap(mappings);
        Set keys = mappings.keySet();
        Iterator keysEnum = keys.iterator();
        String coreRoot = Configuration.getInstance().getCoreRoot().toLowerCase();
        // A trailing backslash is added so the prefix ends at a directory boundary. For example,
        // "C:\core" becomes "C:\core\".
        if (!coreRoot.endsWith("\\")) {
            coreRoot += "\\";
        }

        while (keysEnum.hasNext()) {
            String key = (String) keysEnum.next();
            String val = (String) mappings.get(key);

            // Only mapped values under the core root's resources\system\ directory are kept.
            if (!val.toLowerCase().startsWith(coreRoot + "resources\\system\\")) {
                keysEnum.remove();
            }
        }
        return savedMappings;
    }

    /**
     * Handles the loading of the dts
     * 
     * @param filename
     *            Name of the XML file to load
     * @param type
     *            The type of file being loaded ie. xsd, instance etc.
     * @throws TestDriverException
     *             if the file does not exist
     */
    protected IDTS handleLoad(String filename, int type) throws CoreException {
        boolean fileExists = false;

        // The file is checked before a location handle is created, so a missing input gives
        // InvalidInputPath rather than a loader error.
        fileExists = new File(filename).exists();
        if (!fileExists) {
            throw new TestDriverException("memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidInputPath",
                    new Object[] { filename });
        }

        IDTS dts = null;
        ILocationHandle lh = LocationHandleFactory.createNewLocationHandle(null, filename, type);
        lh.setMemoRegistry(m_memoRegistry);

        Date dtStart = new Date();

        try {
            // Load exceptions are printed and not rethrown. The method then returns null, and
            // execute carries on with a null DTS.
            dts = DTSDiscoverer.establishEntryPoint(lh);
        } catch (Exception ex) {
            m_out.println(new StringBuilder().append("failed to load dts; Exception =").append(ex.getMessage())
                    .toString());
            m_out.println(ex.getStackTrace());
        } finally {

            Date dtEnd = new Date();
            // The load span is recorded even when loading failed. It covers the time from dtStart
            // to this point.
            m_loadSpan = CommonUtilities.diffDates(new Date(), dtStart);

            if (m_verbose) {
                m_out.println(CommonUtilities.formatString("Load duration: {0}", new Object[] { Utility
                        .formatDuration(m_loadSpan) }));
            }

            if (dts != null) {
                if (s_shouldTrace == true) {
                    m_out.println(new StringBuilder().append("End Loading:").append(dtEnd.toString()).toString());
                }
                int cnt = 0;
                // Objects are counted by running one query per template dictionary key. The loop
                // runs whenever a DTS was loaded, even though the total is printed only when
                // tracing.
                Iterator keysEnum = DomainState.getInstance().getTemplateDictionary().keySet().iterator();

                while (keysEnum.hasNext()) {
                    String s = (String) keysEnum.next();
                    ParsedQuery query = new ParsedQuery(s);
                    IDTSResultSet drs = dts.find(query);

                    cnt += drs.getCount();
                }
                if (s_shouldTrace == true) {
                    m_out.println(CommonUtilities.formatString("Loaded: {0} objects", new Object[] { new Long(cnt) }));
                }
            } else {
                m_out.println(new StringBuilder().append("failed to load dts: ").append(dtEnd.toString()).toString());
            }
        }

        return dts;
    }

    /**
     * Compares to output files and indicates if the outputs compare or not
     * 
     * @param outputFileName
     *            The location of the output file to compare.
     * @param goldFileName
     *            The location of the gold file to compare to.
     * @return Boolean true if the output and gold files compare, otherwise
     *         false.
     */
    protected boolean compareOutputFile(String outputFileName, String goldFileName) {

        // force file path normalization, wih forward slashes instead of
        // backslashes
        outputFileName = AggregateUriResolver.normalize(outputFileName);
        goldFileName = AggregateUriResolver.normalize(goldFileName);

        File outputFile = new File(outputFileName);
        File goldFile = new File(goldFileName);

        // A missing or empty output or gold file makes the comparison report a mismatch without
        // parsing anything.
        if (outputFile.exists() == false) {
            System.out.println("Ouput file '" + outputFileName + "' does not exist...");
            return false; // file does not exist, can't compare file
        }

        if (outputFile.length() == 0) {
            System.out.println("Ouput file '" + outputFileName + "' is empty...");
            return false;
        }

        if (goldFile.exists() == false) {
            System.out.println("Gold file '" + goldFileName + "' does not exist...");
            return false; // file does not exist, can't compare file
        }

        if (goldFile.length() == 0) {
            System.out.println("Gold file '" + goldFileName + "' is empty...");
            return false;
        }
        // The HTML network report is rewritten in place before comparison. Each " < " including
        // its spaces becomes "&lt;", so "a < b" is written back as "a&lt;b".
        if (outputFileName.toLowerCase().endsWith("network-tohtml.html")) {
            StringBuffer sb1 = new StringBuffer();
            BufferedReader sr = null;
            try {
                sr = new BufferedReader(new InputStreamReader(new FileInputStream(outputFile)));
            } catch (FileNotFoundException fnfe) {
                fnfe.printStackTrace();
            }    
            char[] tempData = new char[(int)outputFile.length()];
            int count = 0;
            try {
                int n;
                while (count < tempData.length && (n = sr.read(tempData, count, tempData.length - count)) > 0) {
                    count += n;
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } finally {
                try {
                    sr.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            sb1.append(tempData, 0, count);
            String[] sr1 = sb1.toString().replaceAll(" < ","&lt;").split("\n");
                
            PrintWriter sw1 = null;
            try {
                sw1 = new PrintWriter(new FileOutputStream(outputFileName));
            } catch (FileNotFoundException fnfe) {
                fnfe.printStackTrace();
            }
            // Lines are rewritten with "\n" after each one. A "\r" before a split point stays on
            // its line.
            for (int i=0;i<sr1.length;i++) {
                sw1.write(sr1[i]);
                sw1.write('\n');
            }
            sw1.close();
        }
        StringBuffer sb = new StringBuffer();

        boolean bIdentical = false;
        StringWriter sw = new StringWriter();
        BufferedWriter writer = new BufferedWriter(sw);
        XMLDiff xmldiff = new XMLDiff();
        PrintStream oldStream = System.err;
        PrintStream printStream = null;

        Document sourceDoc = null;
        Document targetDoc = null;

        try {
            // Standard error goes to t.tmp in the working directory while both files are parsed,
            // so parser messages stay off the console. The finally block restores it.
            FileOutputStream ostream = new FileOutputStream("t.tmp");
            printStream = new PrintStream(ostream);
            System.setErr(printStream);

            XMLUtils xmlUtils = new XMLUtils();
            sourceDoc = xmlUtils.loadXMLFile(outputFileName);
            targetDoc = xmlUtils.loadXMLFile(goldFileName);
        } catch (Exception e) {
            // A file that cannot be parsed makes the comparison report a mismatch.
            return false;
        } finally {

            // reset the error stream to old stream if an exception occurs.
            System.setErr(oldStream);
            if (printStream != null) {
                printStream.close();
            }
        }
        // A null parse result is also reported as a mismatch.
        if (sourceDoc == null || targetDoc == null) {
            return false;
        }
        try {
            // write output to a temporary File. We are writing into t.tmp and
            // resetting error stream to the old stream.

            FileOutputStream ostream = new FileOutputStream("t.tmp");
            printStream = new PrintStream(ostream);
            System.setErr(printStream);
            xmldiff.setInput1(outputFile);
            xmldiff.setInput2(goldFile);

            // bIdentical is the negation of diff(). If an exception is thrown before this line,
            // the method returns false.
            bIdentical = !xmldiff.diff();
            org.w3c.dom.Document dd = null;

            if (bIdentical == false) {
                dd = xmldiff.generateXSLDoc();

                // Scan the differencegram for added templates and change
                // statements.
                scanDiffGram(dd);
            }
        } catch (XMLParseException xmlParseException) {
            xmlParseException.printStackTrace();
        } catch (FileNotFoundException fnfexcep) {
            fnfexcep.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        } catch (SAXException saxException) {
            saxException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // reset the error stream to old stream if an exception occurs.
            System.setErr(oldStream);
            if (printStream != null) {
                printStream.close();
            }
        }
        return bIdentical;
    }

    /**
     * Here we scan through the differencegram to verify which differences are
     * considered warnings and which are considered actual errors to the object
     * model. First we scan for added templates, then for change statements.
     * 
     * @param doc
     *            differencegram
     * @return false if added templates were found, otherwise true
     */
    public boolean scanDiffGram(Document doc) {
        boolean result = true;
        // Used to store xpath statement
        String xpath = "//xsl:template";
        // used to hold list of processing instructions
        NodeList nodes = null;
        Node node = null;

        // get additional template Processing Instructions
        try {
            // XPathAPI resolves the xsl and xd prefixes against the namespace declarations on doc.
            nodes = XPathAPI.selectNodeList(doc, xpath);
        } catch (TransformerException te) {
            System.out.println(te.getMessageAndLocation());
            te.printStackTrace();
        }

        // Any added template in the differencegram makes the scan return false.
        if (nodes.getLength() > 0) {
            System.out.println("COMPARE XML: (ADD)Differences found ");
            result = false;
        }

        // process change statement; determines if addatts or modattts were
        // found
        xpath = "//xd:change";
        try {
            nodes = XPathAPI.selectNodeList(doc, xpath);
        } catch (TransformerException te) {
            System.out.println(te.getMessageAndLocation());
            te.printStackTrace();
        }

        node = null;
        for (int i = 0; i < nodes.getLength(); i++) {
            node = nodes.item(i);

            // get the insert position string
            String insertMatch = new XMLUtils().getInnerText2(node);

            // get change type
            String match = CommonUtilities.getAttrib(node, "match");

            // Change statements are inspected but not counted as differences.
            if ((match.equals("xsi:schemaLocation") == true)) {
            } else if (match.equals("xlink:href") == true) {
            }
        }

        return result;
    }

    /**
     * Used to quickly enumerate all objects by object type contained in a
     * document
     */
    protected int countObjectsInDTS(IDTS dts, TreeMap counts) throws CoreException {
        if (dts == null) {
            return 0;
        }

        ArrayList allObjects = new ArrayList();
        Iterator keysEnum = DomainState.getInstance().getTemplateDictionary().keySet().iterator();

        while (keysEnum.hasNext()) {
            String s = (String) keysEnum.next();
            ParsedQuery query = new ParsedQuery(s);
            Iterator ienum = dts.find(query).getEnumerator();

            // Each template key's count is stored under that key, so the TreeMap lists object
            // types in key order.
            counts.put(s, new Long(Utility.getEnumerationCount(ienum)));
            addArray(ienum, allObjects);
        }
        // The return value is the number of objects gathered into allObjects, which is kept
        // separate from the per-type counts.
        return allObjects.size();
    }

    /**
     * Add each resolved enumerator to the array.
     * 
     * @param e
     *            Enumeration to be added to the array.
     * @param arr
     *            Array to hold the individual elements of the enumeration.
     */
    protected void addArray(Iterator e, ArrayList arr) {
        while (e.hasNext()) {
            IXbrlDomain domainObject = (IXbrlDomain) e.next();
            arr.add(domainObject);
        }
    }

    protected void enableFRTAValidation() {
        try {
            // Any failure while looking up the validation or its validators is ignored, and FRTA
            // stays as it was.
            ValidationState vs = ValidationState.getInstance();
            HashMap validationState = vs.getValidations();
            IValidation valid = (IValidation) validationState.get("validation://caldatro.com/Xbrl/Validation#BestPractices");

            Iterator mEnumerator = valid.getValidators();
            IValidator de;
            while (mEnumerator.hasNext()) {
                de = (IValidator) mEnumerator.next();

                // Only the first validator whose logical URI is "Frta" is enabled.
                if (de.getLogicalUri().equals("Frta")) {
                    de.setEnabled(true);
                    break;
                }
            }
        } catch (Exception ex) {
        }
    }

    protected void disableFRTAValidation() {
        try {
            ValidationState vs = ValidationState.getInstance();
            HashMap mValidationState = vs.getValidations();
            IValidation valid = (IValidation) mValidationState.get("validation://caldatro.com/Xbrl/Validation#BestPractices");

            Iterator mEnumerator = valid.getValidators();
            IValidator de;
            while (mEnumerator.hasNext()) {
                de = (IValidator) mEnumerator.next();

                // Only the first validator whose logical URI is "Frta" is disabled.
                if (de.getLogicalUri().equals("Frta")) {
                    de.setEnabled(false);
                    break;
                }
            }
        } catch (Exception ex) {
        }
    }

    // read a file and return the contents
    protected String read(String file) {
        // A missing file reads as an empty string.
        if (new File(file).exists() == false) {
            return "";
        }
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(file));
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        }

        try {
            return read(reader);
        } finally {
            try {
                reader.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    // read a stream from a reader and return the contents
    protected String read(InputStreamReader reader) {
        String line = "";
        String results = "";
        BufferedReader breader = new BufferedReader(reader);

        try {
            while ((line = breader.readLine()) != null) {
                // Every line is ended with "\r\n" whatever its original ending, so "a\nb" is
                // returned as "a\r\nb\r\n".
                results += line + "\r\n";
            }

            return results;
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }
        return results;
    }

    /**
     * This is a notification that an event will commence.
     * 
     * @param sender
     * @param minimum
     * @param maximum
     * @param unks
     * @param description
     *            Description referring to the ongoing notification of the event
     */
    public void onStart(Object sender, long minimum, long maximum, boolean unks, String description) {
    }

    /**
     * Indicates to an observer that the state of their subscription has been
     * satisfied.
     * 
     * @param sender
     * @param value
     * @param memos
     *            memo and action pushed by the publisher
     * @return always true
     */
    public boolean onProgress(Object sender, long value, Object[] memos) {
        // Gather the memo being pushed
        if (null != memos) {
            // Memos are pushed as a pair: element 0 is the IMemo and element 1 is the action. Only
            // "Add" is collected, and any other action is ignored.
            IMemo memo = (IMemo) memos[0];
            String action = (String) memos[1];

            if (action.equals("Add") == true) {
                m_errors.add(memo);
            }
        }
        return true;
    }

    /**
     * Indicates to an observer that the state of their subscription has been
     * completed.
     * 
     * @param sender
     * @param memos
     */
    public void onStop(Object sender, String memos) {
    }

    /**
     * Used to request that an operation be cancelled.
     * 
     * @see IPublisher#cancel()
     */
    public void cancel() {
    }

    /**
     * Suspends or restores the thread of execution for the operation publishing
     * this event.
     * 
     * @param flag
     *            Pause setting to enable or restore the state for the
     *            publishing thread executing the method.
     * @see IPublisher#pause(boolean)
     */
    public void pause(boolean flag) {
    }

    /**
     * Attaches a subscriber to the current publisher.
     * 
     * @param listener
     *            ISimple progress notification interface listening to the
     *            event.
     * @return cookie identifying the subscription
     * @see IPublisher#attach(ISimpleProgressNotify)
     */
    public long attach(ISimpleProgressNotify listener) {
        long cookie;

        // The cookie counter is static and guarded by the class lock, so cookies stay unique
        // across all test cases in the process. It is incremented first, so the first cookie is 1.
        synchronized (AbstractTestCase.class) {
            cookie = ++m_publisherCookie;
        }
        synchronized (m_listeners) {
            m_listeners.put(new Long(cookie), listener);
        }
        return cookie;
    }

    /**
     * Detaches a subscriber from the current publisher.
     * 
     * @param cookie
     * @see IPublisher#detach(long)
     */
    public void detach(long cookie) {
        synchronized (m_listeners) {
            // Removing a cookie that is not registered does nothing.
            m_listeners.remove(new Long(cookie));
        }
    }
}
