package caldatro.xbrl.tools.conformance.sdk.src;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.transform.TransformerException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.AttributesImpl;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.EphemeralMemoRegistry;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.TimeSpan;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.utility.src.XMLTextWriter;
import caldatro.xbrl.tools.conformance.sdk.Resolver.src.EditingTestCaseResolver;
import caldatro.xbrl.tools.conformance.sdk.Resolver.src.MTTestCaseResolver;
import caldatro.xbrl.tools.conformance.sdk.Resolver.src.XSLTestCaseResolver;
import caldatro.xbrl.tools.conformance.sdk.Resolver.src.Xbrl21TestCaseResolver;
import caldatro.xbrl.tools.conformance.sdk.Resolver.src.XbrlDimTestCaseResolver;

/**
 * TestConformance defines the default conformance test driver. 
 */
public class TestConformance {

    /**
     * The maximum number of memos to be output.
     */
    private final int c_maxConsumptionMessages = 10000;

    /**
     * continueOutput defines whether to ignore output because the 
     * number of memos exceeds the maximum size to be output.
     */
    private boolean m_continueOutput = true;

    /**
     * uri defines the base URI of the test case used to resolve the relative URIs.
     */
    private URI m_uriBase;

    /**
     * messages define a container to keep track of several memos.
     */
    private IMemoRegistry m_memoRegistry;

    /**
     * colFiles holds the backup copies (.bak) of required files that are restored
     * after a variation has been processed.
     */
    private ArrayList m_colFiles;

    /**
     * verbose defines whether to output details messages
     */
    private boolean m_verbose;

    /**
     * summary defines whether to output summary
     */
    private boolean m_summary;

    /**
     * frta flag passed on to the test cases.
     */
    private boolean m_frta = false;

    /**
     * delayClose defines whether the driver closes each test case right after executing it.
     */
    private boolean m_delayClose;

    // xml namespace
    private String m_NamespaceURI;

    /**
     * message localizer.
     */
    protected ConformanceLocalizer m_localizer;

    // the value of the xml prefix
    private String prefix = null;

    private boolean m_errorLogToFile;

    /**
     * Shared by writing and parsing timestamps, e.g. "Monday, Jan 05, 2004 03:07:09 PM": full day
     * name, short month, 12-hour clock with an AM/PM marker.
     */
    private static String dateFormatString = "EEEE, MMM dd, yyyy hh:mm:ss a";
    /**
     * Static, so it counts execute calls across all driver instances.
     */
    private static int loopCounter = 0;

    // the total amount of time spent to load the test cases
    protected TimeSpan m_totalLoadTime;
    // the total amount of time spent to validate an instance from the test cases
    protected TimeSpan m_totalValidationTime;
    // the total number of test cases that were processed
    protected int m_totalTestCases;

    /**
     * Namespace of the top-level test-case list element in the output.
     */
    private static final String c_ubmNamespace = "http://www.caldatro.com/XBRL/2.1/conformance/2003-10-24";

    /**
     * Constructor
     */
    public TestConformance(URI uriBase) {
        m_uriBase = uriBase;
        m_colFiles = new ArrayList();

        m_memoRegistry = new EphemeralMemoRegistry();
        m_totalTestCases = 0;

        m_verbose = false;
        m_errorLogToFile = false;
        m_summary = false;
        m_frta = false;

        // initialize the localizer.
        String basePath = Configuration.getInstance().getCoreRoot();
        // The localizer resource is looked up under the configured core root, so Configuration
        // must be initialised before a driver is created.
        String path = CommonUtilities.getFullPath(basePath + "resources/System/Localizer.xml");
        m_localizer = new ConformanceLocalizer(path);

        // register various default handlers to handle resolvers for various test case types.
        TestCaseFactory.registerResolver(new EditingTestCaseResolver());
        TestCaseFactory.registerResolver(new XSLTestCaseResolver());
        TestCaseFactory.registerResolver(new Xbrl21TestCaseResolver());
        TestCaseFactory.registerResolver(new XbrlDimTestCaseResolver());
        TestCaseFactory.registerResolver(new MTTestCaseResolver());
    }

    /**
     * get delay close flag
     * @return boolean
     */
    public boolean getDelayCloseFlag() {
        return m_delayClose;
    }

    /**
     * set delayClose flag
     * @param flag delayClose flag
     */
    public void setDelayCloseFlag(boolean flag) {
        m_delayClose = flag;
    }

    /**
     * Get verbose flag.
     * @return boolean
     */
    public boolean getVerboseFlag() {
        return m_verbose;
    }

    /**
     * Get summary flag.
     * @return boolean
     */
    public boolean getSummaryFlag() {
        return m_summary;
    }

    public boolean getFRTAFlag() {
        return m_frta;
    }

    /**
     * Set verbose flag
     * @param flag Verbose flag
     */
    public void setVerboseFlag(boolean flag) {
        m_verbose = flag;
    }

    /**
     * Set summary flag
     * @param flag Summary flag
     */
    public void setSummaryFlag(boolean flag) {
        m_summary = flag;
    }

    /**
     * Set frta flag
     * @param flag FRTA flag
     */
    public void setFRTAFlag(boolean flag) {
        m_frta = flag;
    }

    public TimeSpan getAverageLoadTime() {
        // Valid only after execute has run at least one variation. Before execute the total is
        // null, and with m_totalTestCases at zero the long division throws ArithmeticException.
        long averageTicks = m_totalLoadTime.getTicks() / m_totalTestCases;
        return new TimeSpan(averageTicks);
    }

    public TimeSpan getAverageValidationTime() {
        // Same precondition as getAverageLoadTime: execute must have run and counted at least one
        // variation.
        long averageTicks = m_totalValidationTime.getTicks() / m_totalTestCases;

        return new TimeSpan(averageTicks);
    }

    public int getTotalTestCasesProcessed() {
        return m_totalTestCases;
    }

    /**
     * execute invokes the conformance tests and writes its results into the xml writer given.
     * @param xmlInputDoc xml node that represents the input to the test names
     * @param xmlOutput xml writer to write test results
     */
    public void execute(Node xmlInputDoc, XMLTextWriter xmlOutput) throws TestDriverException, TransformerException {
        PrintStream pstream = null;

        // m_errorLogToFile is set false in the constructor and nothing in this class changes it,
        // so redirecting System.err happens only if a subclass changes the field.
        if (m_errorLogToFile) {
            System.out.println("Switching The error object To File Now .... ");
            try {
                pstream = new PrintStream(new FileOutputStream(m_uriBase + "/" + "ConformanceTestErrorLog.txt"));
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }

            System.setErr(pstream);
        }

        m_totalLoadTime = new TimeSpan(0);
        m_totalValidationTime = new TimeSpan(0);
        m_totalTestCases = 0;
        loopCounter++;
        String localName = xmlInputDoc.getLocalName();
        String prefix = xmlInputDoc.getPrefix();
        Node xmlInput = null;

        // Element children are treated as test-case lists. Comments, processing instructions and
        // text at this level are copied through processStandard.
        for (int childIndex = 0; childIndex < xmlInputDoc.getChildNodes().getLength(); childIndex++) {
            xmlInput = xmlInputDoc.getChildNodes().item(childIndex);
            localName = xmlInput.getLocalName();
            prefix = xmlInput.getPrefix();

            switch (xmlInput.getNodeType()) {
            case Node.ELEMENT_NODE:
                processTestCases(xmlInput, xmlOutput);
                break;
            default:
                processStandard(xmlInput, xmlOutput);
                break;
            }
        }

        // close the output stream.
        xmlOutput.close();
        if (m_errorLogToFile) {
            System.out.println("\nRestoring error object back to Console .... ");
            System.setErr(System.err);
            pstream.close();
        }
    }

    /**
     * Process the list of test case(s).
     */
    protected void processTestCases(Node xmlInput, XMLTextWriter xmlOutput) throws TestDriverException, TransformerException {
        String localName = xmlInput.getLocalName();
        String prefix = xmlInput.getPrefix();

        // output the start element.
        if (m_continueOutput) {
            // The list element itself always uses the fixed c_ubmNamespace. Elements nested below
            // use m_NamespaceURI instead.
            xmlOutput.writeStartElement(prefix, c_ubmNamespace, localName);
            xmlOutput.writeAttributes(getAttribs(xmlInput));
        }

        String strBase = CommonUtilities.getAttrib(xmlInput, "base");
        // The namespace for every nested test case, variation and output element comes from this
        // list's xmlns:ubm attribute. It must be read before the children below are processed, and
        // each new list overwrites it.
        m_NamespaceURI = CommonUtilities.getAttrib(xmlInput, "xmlns:ubm");

        // The base attribute is used only when no base URI was given to the constructor. Once set,
        // it stays for every later test-case list, so the first list with a base wins.
        if (m_uriBase == null && strBase != null) {
            try {
                m_uriBase = new java.net.URI(strBase);
            } catch (URISyntaxException ex) {
                ex.printStackTrace();
            }
        }

        // iterate through all the nested test cases
        if (xmlInput.hasChildNodes()) {
            NodeList nl = xmlInput.getChildNodes();
            for (int childIndex = 0; childIndex < nl.getLength(); childIndex++) {
                xmlInput = nl.item(childIndex);

                localName = xmlInput.getLocalName();

                switch (xmlInput.getNodeType()) {
                case Node.ELEMENT_NODE:
                    processTestCase(xmlInput, xmlOutput, m_uriBase);
                    break;
                default:
                    processStandard(xmlInput, xmlOutput);
                    break;
                }
            }
        }

        // output the end element.
        if (m_continueOutput) {
            xmlOutput.writeEndElement();
        }
    }

    /**
     * Process a single test case
     * @param xmlInput Node representing the test case
     * @param xmlOutput XMLWriter to write output to
     * @param uriBase URI which is base URI of the test cases.
     * @exception TestDriverException The exception is thrown when the test case type is invalid or
     * unexpected xml node was found in the xml file given.
     */
    protected void processTestCase(Node xmlInput, XMLTextWriter xmlOutput, URI uriBase) throws TestDriverException, TransformerException {
        String localName = xmlInput.getLocalName();
        String prefix = xmlInput.getPrefix();

        // output the start element.
        if (m_continueOutput) {
            xmlOutput.writeStartElement(prefix, m_NamespaceURI, localName);
            xmlOutput.writeAttributes(getAttribs(xmlInput));
        }

        String attribute = CommonUtilities.getAttrib(xmlInput, "href");
        String strExecute = CommonUtilities.getAttrib(xmlInput, "execute");
        String strResolverHint = CommonUtilities.getAttrib(xmlInput, "resolverHint");

        boolean execute = true;
        if (strExecute != null) {
            // new Boolean(String) is true only for "true" in any letter case. Any other value,
            // including "yes" or "1", gives false.
            execute = new Boolean(strExecute).booleanValue();
        }
        // create a URI for the test case.
        URI uriTest = null;
        try {
            // The href is joined to the base with a plain "/" rather than resolved. If the result
            // is not a valid URI, uriTest stays null and is still passed to the factory.
            uriTest = new URI(uriBase.toString() + "/" + attribute);
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
        }

        // create the test case
        ITestCase test = TestCaseFactory.createTestCase(uriTest, uriBase, m_memoRegistry, strResolverHint);
        // A null result from the factory means no registered resolver accepted the test case. The
        // whole run then stops with InvalidTestCaseType.
        if (test == null) {
            throw new TestDriverException("memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#InvalidTestCaseType", new Object[] { uriTest == null ? attribute : uriTest.getPath() });
        }

        // iterate through all the nested variations.
        if (xmlInput.hasChildNodes()) {
            NodeList nl = xmlInput.getChildNodes();
            for (int childIndex = 0; childIndex < nl.getLength(); childIndex++) {
                xmlInput = nl.item(childIndex);

                localName = xmlInput.getLocalName();

                switch (xmlInput.getNodeType()) {
                case Node.ELEMENT_NODE:
                    processVariation(xmlInput, xmlOutput, test, execute);
                    break;
                default:
                    processStandard(xmlInput, xmlOutput);
                    break;
                }
            }
        }

        // output the end element.
        if (m_continueOutput) {
            xmlOutput.writeEndElement();
        }
    }

    /**
     * Returns an empty set for a node without attributes, never null.
     */
    public static AttributesImpl getAttribs(Node node) {
        AttributesImpl attributes = new AttributesImpl();

        if (node.hasAttributes()) {
            NamedNodeMap nnm = node.getAttributes();

            for (int attrIndex = 0; attrIndex < nnm.getLength(); attrIndex++) {
                // Only the namespace URI, local name and value are carried over; the qualified
                // name and type are left empty.
                attributes.addAttribute(nnm.item(attrIndex).getNamespaceURI(), nnm.item(attrIndex).getLocalName(), "", "", nnm.item(attrIndex)
                        .getNodeValue());
            }
            return attributes;
        }

        return attributes;
    }

    /**
     * Process a single test variation
     * @param xmlInput Node representing the test case
     * @param xmlOutput XMLWriter to write output to
     * @param test ITestCase implementation that executes this test
     * @param execute true to execute the test case, false to skip.
     * @exception TestDriverException The exception is thrown when unexpected xml node was found in the xml file given.
     */
    protected void processVariation(Node xmlInput, XMLTextWriter xmlOutput, ITestCase test, boolean execute) throws TestDriverException {
        System.out.println("\n-------------------------- S T A R T --------------------------------------------------------------------------------------");
        String localName = xmlInput.getLocalName();
        String prefix = xmlInput.getPrefix();
        String namespaceUri = xmlInput.getNamespaceURI();

        // output the start element.
        if (m_continueOutput) {
            xmlOutput.writeStartElement(prefix, m_NamespaceURI, localName);
            xmlOutput.writeAttributes(getAttribs(xmlInput));
        }

        String variation = CommonUtilities.getAttrib(xmlInput, "name");
        String strExecute = CommonUtilities.getAttrib(xmlInput, "execute");
        String loadOnlyAttribute = CommonUtilities.getAttrib(xmlInput, "loadOnly");
        String expected = CommonUtilities.getAttrib(xmlInput, "expected");

        boolean executevariation = true;
        if (strExecute != null) {
            executevariation = Utility.parseBoolean(strExecute, true);
        }

        boolean loadOnly = Utility.parseBoolean(loadOnlyAttribute, false);
        // A test case with execute set to false skips all its variations, whatever their own
        // execute attribute says.
        if (execute == false) {
            executevariation = false;
        }
        // reset the list of backup files.
        m_colFiles.clear();
        // iterate through all the nested elements of the variation.
        if (xmlInput.hasChildNodes()) {
            NodeList nl = xmlInput.getChildNodes();
            for (int childIndex = 0; childIndex < nl.getLength(); childIndex++) {
                xmlInput = nl.item(childIndex);

                localName = xmlInput.getLocalName();

                switch (xmlInput.getNodeType()) {
                case Node.ELEMENT_NODE:
                    // Element names are matched case-sensitively. Any element other than output or
                    // requiredfile is skipped without output or error.
                    if (localName.equals("output")) {
                        processOutput(xmlInput, xmlOutput);
                    } else if (localName.equals("requiredfile")) {
                        processRequiredFile(xmlInput, xmlOutput);
                    }

                    break;
                default:
                    processStandard(xmlInput, xmlOutput);
                    break;
                }
            }
        }

        // execute the variation, catch any errors and write to the log.
        if (executevariation) {
            boolean outputOpen = false;
            try {

                Object[] messagesProxy = new Object[1];
                // One ITestCase instance is shared by every variation of a test case. It is reset
                // before the per-variation flags, writer and expected value are set on it.
                test.reset();

                test.setLoadOnlyFlag(loadOnly);
                test.setVerboseFlag(m_verbose);
                test.setSummaryFlag(m_summary);
                test.setFRTAFlag(m_frta);
                test.setXmlWriter(xmlOutput);
                test.setNamspaceUri(namespaceUri);
                test.setPrefix(prefix);
                test.setLocalizer(this.m_localizer);
                test.setDelayClose(this.m_delayClose);
                test.setExpected(expected);

                ConformanceResult conformanceResult = test.execute(variation, messagesProxy);
                // test.execute hands back its memos through slot 0 of this one-element array. A
                // null slot means no memos and skips the memo loop.
                Object[] messages = (Object[]) messagesProxy[0];

                // With delay-close set, the driver closes the test right after it runs. The flag
                // is also passed to the test through setDelayClose.
                if (this.m_delayClose) {
                    test.close();
                }

                TimeSpan loadSpan = test.getLoadTime();
                TimeSpan validationSpan = test.getValidationTime();

                // Counts only variations whose execute call returned. A variation that threw is
                // left out, so the averages are taken over completed runs only.
                m_totalTestCases++;
                if (loadSpan != null) {
                    // A test that reports no load time adds nothing to the total but is still
                    // counted, which pulls the average down.
                    m_totalLoadTime = new TimeSpan(CommonUtilities.addTimeSpan(m_totalLoadTime, loadSpan).getTime());
                }

                if (validationSpan != null) {
                    m_totalValidationTime = new TimeSpan(CommonUtilities.addTimeSpan(m_totalValidationTime, validationSpan).getTime());
                }

                // Stays empty when the result is none of the three known values, and an empty
                // outcome attribute is then written.
                String outcome = "";

                if (conformanceResult == ConformanceResult.Success) {
                    if (m_continueOutput) {
                        outcome = "success";
                    }
                } else if (conformanceResult == ConformanceResult.Failure) {
                    if (m_continueOutput) {
                        outcome = "failure";
                    }
                } else if (conformanceResult == ConformanceResult.Undetermined) {
                    if (m_continueOutput) {
                        outcome = "undetermined";
                    }
                }

                Date date = null;
                // output the result element.
                if (m_continueOutput) {
                    date = new Date();

                    xmlOutput.writeStartElement(prefix, m_NamespaceURI, "output");
                    outputOpen = true;
                    // Written with dateFormatString, the same pattern processOutput parses.
                    // Skipped variations below use getDateTimeNow's default format instead.
                    xmlOutput.writeAttribute("timestamp", CommonUtilities.getDateTimeNow(TestConformance.dateFormatString));
                    xmlOutput.writeAttribute("outcome", outcome);
                }

                int cnt = 0;
                if (messages != null) {
                    for (int i = 0; i < messages.length; i++) {
                        IMemo memo = (IMemo) messages[i];

                        // Check whether we have reached the maximum number of memos to be output.
                        if (cnt >= c_maxConsumptionMessages) {
                            String finalMessage = "The maxium number of memos have been reached: " + c_maxConsumptionMessages;

                            if (m_continueOutput) {
                                xmlOutput.writeStartElement(prefix, m_NamespaceURI, "message", finalMessage);
                            }

                            xmlOutput.writeEndElement();

                            // break out of the loop
                            break;
                        }

                        // if the memo is of type CoreException
                        if (memo instanceof CoreException) {
                            CoreException ex = (CoreException) memo;

                            // Exception details use an empty prefix and the variation's own
                            // namespace, not m_NamespaceURI. They are written even when normal
                            // memo output is switched off.
                            xmlOutput.writeStartElement("", namespaceUri, "exception");

                            xmlOutput.writeStartElement("", namespaceUri, "message");
                            xmlOutput.writeContent(ex.getMessage());
                            xmlOutput.writeEndElement(); // end MessageElement

                            xmlOutput.writeStartElement("", namespaceUri, "stackTrace");
                            xmlOutput.writeContent(Utility.getStackTrace(ex));
                            xmlOutput.writeEndElement();// end stackTrace

                            if (m_verbose) {
                                System.out.println("Exception: " + ex.getMessage());
                                ex.printStackTrace();
                            }

                            Exception innerException = ex.getInnerException();

                            // Only one level of inner exception is written; deeper causes appear
                            // only inside its stack trace text.
                            if (innerException != null) {
                                xmlOutput.writeStartElement("", namespaceUri, "innerException");

                                xmlOutput.writeStartElement("", namespaceUri, "message");
                                xmlOutput.writeContent(innerException.getMessage());
                                xmlOutput.writeEndElement(); // end MessageElement

                                xmlOutput.writeStartElement("", namespaceUri, "stackTrace");
                                xmlOutput.writeContent(Utility.getStackTrace(innerException));
                                xmlOutput.writeEndElement(); // end stackTrace

                                if (m_verbose) {
                                    System.out.println("Exception: " + innerException.getMessage());
                                    innerException.printStackTrace();
                                }

                                xmlOutput.writeEndElement(); // end inner exception
                            }
                            xmlOutput.writeEndElement(); // end exception element
                        }

                        // output the memo.
                        if (m_continueOutput) {
                            String translated = m_localizer.getStringResource(memo);
                            String reference = m_localizer.getReferenceText(memo);
                            String referenceUri = m_localizer.getReferenceUri(memo);

                            System.out.println(translated);
                            System.out.println("\t\t\t\t" + translated);

                            xmlOutput.writeStartElement(prefix, m_NamespaceURI, "message", translated);
                            xmlOutput.writeAttribute("uri", memo.getMemoURI());

                            // output reference for the memo.
                            xmlOutput.writeStartElement(prefix, m_NamespaceURI, "Reference", reference);
                            xmlOutput.writeAttribute("uri", referenceUri);
                            xmlOutput.writeEndElement();

                            xmlOutput.writeEndElement(); // end messages
                        }

                        cnt++;
                    }
                }

                if (m_verbose) {
                    System.out.println("");
                    System.out.println("Result: " + outcome + " (" + variation + ")");
                }

                if (m_summary) {
                    // Output data for all the XBRL objects, regardless of their resolvable status
                    int objectCount = test.getObjectCount();
                    TreeMap summary = test.getSummary();

                    // No summary element is written when the test reports zero objects, even if
                    // the summary flag is on.
                    if (objectCount != 0) {
                        xmlOutput.writeStartElement(prefix, m_NamespaceURI, "summary");
                        xmlOutput.writeAttribute("count", "" + objectCount);

                        Iterator summaryEnumerator = summary.entrySet().iterator();
                        while (summaryEnumerator.hasNext()) {
                            Map.Entry entry = (Map.Entry) summaryEnumerator.next();

                            String name = (String) entry.getKey();
                            // Summary counts are stored as Long and narrowed to int for output.
                            int count = ((Long) entry.getValue()).intValue();

                            xmlOutput.writeStartElement(prefix, m_NamespaceURI, "object");
                            xmlOutput.writeAttribute("name", name);
                            xmlOutput.writeAttribute("count", "" + count);
                            xmlOutput.writeEndElement();
                        }
                        xmlOutput.writeEndElement();
                    }
                }

                if (m_continueOutput) {
                    xmlOutput.writeStartElement(prefix, m_NamespaceURI, "notes");
                    xmlOutput.writeEndElement();
                }

                // Always written. Outside processOutput's loop m_continueOutput is true, so the
                // start element at the "output" write above was always opened and this closes it.
                xmlOutput.writeEndElement(); // end Output element
                outputOpen = false;
            } catch (CoreException except) {
                if (m_verbose) {
                    System.out.println("Exception: " + except.getMessage());
                }
                except.printStackTrace();
            } catch (Exception except) {
                if (m_verbose) {
                    System.out.println("Tool exception: " + except.getMessage());
                }
                except.printStackTrace();
            } finally {
                if (outputOpen) {
                    xmlOutput.writeEndElement(); // end Output element
                }
            }
        }
        // write skipped test cases message.
        else {

            xmlOutput.writeStartElement(prefix, m_NamespaceURI, "output");
            xmlOutput.writeAttribute("timestamp", CommonUtilities.getDateTimeNow());
            // A skipped variation is recorded with outcome "success" and a single "Skipped"
            // message.
            xmlOutput.writeAttribute("outcome", "success");

            xmlOutput.writeStartElement(prefix, m_NamespaceURI, "message", "Skipped");
            xmlOutput.writeEndElement();

            xmlOutput.writeEndElement();
        }

        // restore the required files from their backup copies.
        if (m_colFiles.size() > 0) {
            for (int i = 0; i < m_colFiles.size(); i++) {
                String strFile = (String) m_colFiles.get(i);
                // Entries in m_colFiles always end in ".bak", so cutting at the last dot gives
                // back the original path, e.g. "dir/a.xsd.bak" becomes "dir/a.xsd". The backup is
                // copied back over the file first and deleted only afterwards.
                int pos = strFile.lastIndexOf(".");
                String strNewFile = strFile.substring(0, pos);
                CommonUtilities.copyFile(new File(strFile), new File(strNewFile));
                new File(strFile).delete();
            }
        }

        // output the end element.
        if (m_continueOutput) {
            xmlOutput.writeEndElement();
        }

        System.out.println("------------------------------- E N D ---------------------------------------------------------------------------------\n");
    }

    /**
     * Process <requiredFile> directives.
     * @param xmlInput Node representing the test case
     * @param xmlOutput XMLWriter to write output to
     */
    protected void processRequiredFile(Node xmlInput, XMLTextWriter xmlOutput) {
        String localName = xmlInput.getLocalName();

        // output the start element.
        if (m_continueOutput) {
            xmlOutput.writeStartElement(prefix, m_NamespaceURI, localName);
        }

        String strFrom = "From";
        String strTo = "To";
        String strBackup = "Backup";

        if (strFrom != strTo) {
            boolean backup = false;
            if (strBackup != null) {
                backup = new Boolean(strBackup).booleanValue();
            }

            URI uriFrom = CommonUtilities.getConcatedUri(m_uriBase, strFrom);
            URI uriTo = null;
            try {
                // The target path is resolved against the process working directory, not the
                // test-suite base URI.
                uriTo = CommonUtilities.getConcatedUri(new URI(System.getProperty("user.dir")), strTo);
            } catch (URISyntaxException urise) {
                urise.printStackTrace();
            }

            if (uriFrom != null && uriTo != null) {
                // copy the current file to somewhere else (with .bak extension) for later restoration.
                String strCurrent = uriTo.getPath();
                File fstrCurrent = new File(strCurrent);
                // The backup must be taken before the source overwrites the target below. It is
                // kept as the target path plus ".bak" and listed in m_colFiles so processVariation
                // can restore it.
                if (backup && fstrCurrent.exists()) {
                    String strSaveFile = strCurrent + ".bak";
                    m_colFiles.add(strSaveFile);
                    File fstrSaveFile = new File(strSaveFile);
                    CommonUtilities.copyFile(fstrCurrent, fstrSaveFile);
                }

                // copy the source into the target file.
                CommonUtilities.copyFile(new File(uriFrom.getPath()), new File(uriTo.getPath()));
            }
        }

        // output the end element.
        if (m_continueOutput) {
            xmlOutput.writeEndElement();
        }
    }

    /**
     * Process <notes> element.
     * @param xmlInput Node representing the test case
     * @param xmlOutput XMLWriter to write output to
     * @exception TestDriverException The exception is thrown when unexpected xml node was found in the xml file given.
     */
    protected void processNotes(Node xmlInput, XMLTextWriter xmlOutput) throws TestDriverException {
        String localName = xmlInput.getLocalName();
        String prefix = xmlInput.getPrefix();

        getAttribs(xmlInput);

        // output the start element.
        if (m_continueOutput) {
            xmlOutput.writeStartElement(prefix, m_NamespaceURI, localName);
        }

        // iterate through all the nested notes.
        if (xmlInput.hasChildNodes()) {
            NodeList nl = xmlInput.getChildNodes();
            for (int childIndex = 0; childIndex < nl.getLength(); childIndex++) {
                xmlInput = nl.item(childIndex);

                localName = xmlInput.getLocalName();

                switch (xmlInput.getNodeType()) {
                case Node.TEXT_NODE:
                    if (m_continueOutput) {
                        // A text node with a null value is written as empty content.
                        xmlOutput.writeContent(xmlInput.getNodeValue() == null ? "" : xmlInput.getNodeValue());
                    }

                    break;
                default:
                    processStandard(xmlInput, xmlOutput);
                    break;
                }
            }
        }

        // output the end element.
        if (m_continueOutput) {
            xmlOutput.writeEndElement();
        }
    }

    /**
     * Process <output> element.
     * @param xmlInput Node representing the test case
     * @param xmlOutput XMLWriter to write output to
     * @exception TestDriverException The exception is thrown when unexpected xml node was found in the xml file given.
     */
    protected void processOutput(Node xmlInput, XMLTextWriter xmlOutput) throws TestDriverException {
        String localName = xmlInput.getLocalName();
        String prefix = xmlInput.getPrefix();

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatString);

        Date date = null;

        try {
            // A timestamp missing or not matching dateFormatString is only printed. The timestamp
            // written below is always the current time, never the input one.
            date = sdf.parse(CommonUtilities.getAttrib(xmlInput, "timestamp"));
        } catch (ParseException | NullPointerException ex) {
            ex.printStackTrace();
        }

        // output the start element.
        if (m_continueOutput) {
            xmlOutput.writeStartElement(prefix, m_NamespaceURI, "output");
        }
        if (m_continueOutput) {
            xmlOutput.writeAttribute("timestamp", CommonUtilities.getDateTimeNow(TestConformance.dateFormatString));
        }
        if (m_continueOutput) {
            xmlOutput.writeAttribute("outcome", CommonUtilities.getAttrib(xmlInput, "outcome"));
        }

        // iterate through all the nested messages and notes.
        if (xmlInput.hasChildNodes()) {
            int cnt = 0;

            NodeList nl = xmlInput.getChildNodes();

            for (int childIndex = 0; childIndex < nl.getLength(); childIndex++) {
                System.out.println("\t\t\tIn ProcessOutput, Iteration Number " + (childIndex + 1) + "#" + nl.getLength());

                xmlInput = nl.item(childIndex);
                localName = xmlInput.getLocalName();

                switch (xmlInput.getNodeType()) {
                case Node.ELEMENT_NODE:
                    if (localName.equals("message")) {
                        // The check runs before the count is bumped, so messages 1 to 11 are
                        // copied and output is switched off from the twelfth message on. The
                        // switch also silences any notes that follow in the same output element.
                        if (cnt > 10) {
                            this.m_continueOutput = false;
                        }

                        processMessage(xmlInput, xmlOutput);
                        cnt++;
                    } else if (localName.equals("notes")) {
                        processNotes(xmlInput, xmlOutput);
                    }

                    break;
                default:
                    break;
                }
            }
        }

        // m_continueOutput is false only inside this loop. Resetting it here means the closing tag
        // below is always written, matching the start tag written while the flag was still true.
        // It also keeps the suppression from leaking into later variations.
        this.m_continueOutput = true;

        // output the end element.
        if (m_continueOutput) {
            xmlOutput.writeEndElement();
        }
    }

    /**
     * ProcessMessage processes <message> element stored in the xml node given.
     * @param xmlInput Node representing the message element.
     * @param xmlOutput XMLWriter.
     */
    protected void processMessage(Node xmlInput, XMLTextWriter xmlOutput) {
        String localName = xmlInput.getLocalName();
        String prefix = xmlInput.getPrefix();

        AttributesImpl attributes = getAttribs(xmlInput);

        // iterate through all the nested memos.
        if (xmlInput.hasChildNodes()) {
            NodeList nl = xmlInput.getChildNodes();
            for (int childIndex = 0; childIndex < nl.getLength(); childIndex++) {
                xmlInput = nl.item(childIndex);

                localName = xmlInput.getLocalName();
                switch (xmlInput.getNodeType()) {
                case Node.TEXT_NODE:
                    if (m_continueOutput) {
                        // Each text child of a message becomes its own trimmed message element.
                        // The message's attributes are read but not copied.
                        xmlOutput.writeStartElement(prefix, m_NamespaceURI, "message", xmlInput.getNodeValue().trim());

                        xmlOutput.writeEndElement();
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * process standard xml child elements beneath the specified xml node 
     * while making no change to the XML file being executed.
     * @param xmlInput xml node to parse
     * @param xmlOutput xmlWriter to write the test results
     */
    protected void processStandard(Node xmlInput, XMLTextWriter xmlOutput) throws TestDriverException {
        String value = xmlInput.getNodeValue();

        // Only text, processing instructions and comments may sit between the known elements. Any
        // other node type, such as CDATA or an entity reference, stops the run with
        // UnexpectedXmlFound.
        switch (xmlInput.getNodeType()) {
        case Node.TEXT_NODE:
            if (m_continueOutput) {
                // Text is trimmed, so whitespace-only text between elements writes empty content.
                xmlOutput.writeContent(value.trim());
            }
            break;

        case Node.PROCESSING_INSTRUCTION_NODE:
            if (m_continueOutput) {
                xmlOutput.writeProcessingInstruction(xmlInput.getNodeName(), value);
            }
            break;

        case Node.COMMENT_NODE:
            if (m_continueOutput) {
                xmlOutput.writeComment(value);
            }
            break;
        default:
            throw new TestDriverException("memo://caldatro.com/Xbrl/Tools/Conformance/Sdk/#UnexpectedXmlFound");
        }
    }
}
