/*
 * Runs a line-oriented command shell over loaded XBRL DTSes, reading lines from standard input or
 * from a script file. Each line passes through handleInput, which substitutes ${name} variables,
 * splits off an assignment or a pipe, and hands the command to handleCommand; its handlers read
 * their arguments with extractParameters, which expands quoted template shortcuts, and resolve
 * them with getVariable. Results come back through setVariable, which picks the assignment target
 * or the default variable from the m_setVar and m_activeVar flags set before dispatch, while piped
 * input travels to function resolvers in m_inputSet. While a handler runs, memos reported through
 * onProgress collect in m_memos, which handleCommand clears before each command. initialize must
 * run before any input, because command recognition reads the command, template and function
 * tables it fills.
 */
package caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src;

import java.util.HashMap;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.uriResolver.src.IURIResolver;
import caldatro.xbrl.common.memo.uriResolver.src.URIResolver;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IPublisher;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.domain.method.src.NoSuchRegistryEntryException;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.src.DomainState;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import caldatro.xbrl.common.src.IArgumentSelector;
import caldatro.xbrl.common.src.IMethod;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.method.src.MethodRegistry;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;
import caldatro.xbrl.validation.src.IFunctionUriResolver;
import caldatro.xbrl.validation.src.ValidationState;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.Date;
import caldatro.xbrl.common.compiler.src.ITokenizerData;
import caldatro.xbrl.common.compiler.src.ITokenizerDataNode;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.xml.saxon.src.SaxonXmlException;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathProcessor;
import caldatro.xbrl.common.xml.xQuery.saxon.src.SaxonContextXQueryProcessor;
import caldatro.xbrl.common.xml.xsl.saxon.src.SaxonContextXslTransformer;
import caldatro.xbrl.common.xml.xsl.saxon.src.SaxonXslTransformer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.ParsedQuery;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.validation.src.IValidation;
import caldatro.xbrl.validation.src.IValidator;
import caldatro.xbrl.validation.src.ValidatorEngine;
import java.io.File;
import java.io.FileWriter;
import java.util.regex.Pattern;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlContext;
import caldatro.xbrl.validation.src.IValidationPatternLoader;
import caldatro.xbrl.validation.src.ValidationPatternLoader;
import java.io.StringWriter;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.xml.xPath.saxon.src.AbstractSaxonXPathEvaluator;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathEvaluator;
import caldatro.xbrl.common.xml.xPath.xPath20.src.SaxonXPath20CompiledExpression;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.SaxonDOContextXPathEvaluator;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;
import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.Connection;
import javax.swing.JFileChooser;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.XPath20;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.XQuery10;
import caldatro.xbrl.locationController.Compression.src.CompressionEngine;
import caldatro.xbrl.locationController.SqlBlobLocationController.locationHandle.src.SqlBlobLocationHandle;
import caldatro.xbrl.locationController.locationHandle.cluster.src.ClusterFileLocationHandle;
import caldatro.xbrl.locationController.xbrlLocationController.locationHandle.src.FileLocationHandle;
import caldatro.xbrl.validation.src.FunctionUriResolverArgs;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.jar.JarFile;
import caldatro.xbrl.common.src.IBaseSet;
import caldatro.xbrl.common.src.IHypercube;
import caldatro.xbrl.common.utility.src.JarClassLoader;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSResultSet;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.HypercubeHelper;
import caldatro.xbrl.domain.xbrl21Domain.src.XbrlDomainUri;
import caldatro.xbrl.common.src.DiscoveryStage;

/**
 * DTSPath command line processor: an interactive command engine that parses command strings, runs
 * DTS queries against one active DTS and keeps results in variables. Variables are kept in m_vars
 * under lowercased names. "value" receives unassigned results and "perf" receives timing for the
 * last command. Results are printed to the console and, while recording, to a log.
 * It implements IPublisher and passes itself to attach() on the memo registry and on the XPath
 * evaluator for the length of a single call only; handleOpen attaches it to the memo registry
 * while a document loads.
 */
public class DTSPathEvalEngine implements
        ISimpleProgressNotify, IPublisher {

    // data-members
    private final String c_standardVariable = "value";
    /**
     * Name of the variable that starts out holding the live m_memos list; validate, execute, open,
     * transform and the evaluate commands later replace it with a copied iterator of the memos
     * their own run gathered.
     */
    private final String c_standardMemoVariable = "memos";
    private final String c_standardPerfVariable = "perf";
    /**
     * Lowercase name compared in handleInput and setVariable: storing a DTS value under this
     * variable also makes that DTS the active one in m_dts, as the activedts command does.
     */
    private final String c_activedtsVariable = "dts";

    private final String c_consoleTitle = "DTSPathEval";
    private final String c_defaultVariableFile = "DTSPathEval.dat";

    // Registry related constants.
    private final String c_registryLastPath = "LastPath";
    private final String c_registryLastDocumentTypeFilterIndex = "LastDocumentTypeFilterIndex";
    private final String c_registryLastDocumentTypeComboIndex = "LastDocumentTypeComboIndex";
    private final String c_registryLastDataSourceType = "LastDataSourceType";
    private final String c_defaultDocumentTypeFilterIndex = "5";

    // Operation specific constants.
    private final String c_openDocumentFilter = "Taxonomy Files (*.xsd)|xsd|Instance Document Files (*.xml)|xml|Instance Document Files (*.xbrl)|xbrl|Linkbase Files (*.xml)|xml|Script Files (*.dts)|dts|Compressed DTS Files (*.cdf)|cdf";
    private final String c_openDocumentTitle = "Open Xbrl Document";
    private final String c_saveDocumentFilter = "Taxonomy Files (*.xsd)|xsd|Instance Document Files (*.xml)|xml|Instance Document Files (*.xbrl)|xbrl|Linkbase Files (*.xml)|xml|Script Files (*.dts)|dts|Compressed DTS Files (*.cdf)|cdf";
    private final String c_saveDocumentTitle = "Save Xbrl Document";
    private final String c_dataSourceChooserTitle = "Data Source Chooser";
    private final String c_dataSourceQueryString = "Query:Select content from taxonomyFile where filename = 'call-report041-v11.xsd'";
    private final String c_registrySubKey = "SOFTWARE\\DTSPathEval";
    private final String c_defaultPath = "c:\\";

    // Evaluation option names.
    private final String c_evaluateSingleOption = "Single";
    private final String c_evaluateNodeSetOption = "NodeSet";
    private final String c_evaluateBooleanOption = "Boolean";
    private final String c_evaluateStringOption = "String";
    private final String c_evaluateNumberOption = "Number";

    // <coreroot> variable.
    private String coreRootVariable = "${coreroot}";
    /**
     * Core root from the configuration with one trailing backslash removed by initialize, so
     * c:\core\ becomes c:\core; a trailing forward slash is left in place.
     */
    private String coreRootValue;

    /**
     * The format call fills the two URIs into /+'{0}'/'{1}', giving a DTSPath built from the
     * relationship URI and the item concept URI; handleMembers runs it starting from a fact and
     * unions its result with the typed query below.
     */
    private static IDTSQuery s_explicitDimensionValueFromFactQuery =
            new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'",
                    new Object[]{"relationship://caldatro.com/Xbrl/Dimension#FactHasExplicitDimensionValue",
                            "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"}));

    /**
     * Typed counterpart of the query above, built from the same /+'{0}'/'{1}' pattern;
     * handleMembers runs both from the same fact and reports the union of their results.
     */
    private static IDTSQuery s_typedDimensionValueFromFactQuery =
            new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'",
                    new Object[]{"relationship://caldatro.com/Xbrl/Dimension#FactHasTypedDimensionValue",
                            "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"}));
    /**
     * Path from one DTS node over graph edges to the nodes it references; handleGraph and
     * displayReferencedNodes run it once per visited node. Being static, one instance serves every
     * engine and every graph walk.
     */
    private static DTSPath s_ReferencedNodesPath =
            new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'",
                    new Object[]{"relationship://caldatro.com/Xbrl/DTSGraph#DtsEdge",
                            "domain://caldatro.com/Xbrl/DTSGraph#DtsNode"}));
    /**
     * Variable name to object map filled by mapxpathvariable; parseXPathQuery declares and binds
     * these for XPath evaluation, and findPath hands the same map to the XQuery 1.0 and XPath 2.0
     * parsers.
     */
    private java.util.HashMap m_xpathMap = new java.util.HashMap();
    // The Namespace prefix to NS URI Mapping table
    private java.util.HashMap m_prefixMap = new java.util.HashMap();
    // It is used as a buffer when query compile fails.
    private String m_lastCompileError;
    /**
     * Function name to the IFunctionUriResolver that executes it, filled by loadSystemFunctions
     * and the reference command. A key here is also accepted as a command by extractCommand, and
     * handleCommand sends such names on to handleExecute.
     */
    private java.util.HashMap m_functions;
    /**
     * Sorted, duplicate-free display signatures of the form Class.method(argA, argB), built by
     * loadSystemMethods and only listed by the methods command.
     */
    private java.util.ArrayList m_methods;
    /**
     * Name and value pairs from addparameter, and below from addproperty, handed unchanged to the
     * XSL or XQuery processor by handleTransform; they persist across transforms until the
     * matching clear command.
     */
    private java.util.HashMap m_parameterMap;
    private java.util.HashMap m_propertyMap;

    // vars
    private java.util.HashMap m_vars = new java.util.HashMap();
    /**
     * Active DTS that queries, evaluation, validation and graph commands work on. It is replaced
     * by open, activedts and storing a DTS under dts, and set to null when close is given that DTS
     * or an open fails.
     */
    private IDTS m_dts;
    /**
     * Resolves memo URIs to localized text for the memostring command.
     */
    private IURIResolver m_uriResolver;
    /**
     * Registry that handlers attach this engine to for the length of one operation, so memos it
     * publishes reach onProgress and collect in m_memos; handlers detach again by the cookie
     * attach returned.
     */
    private IMemoRegistry m_discreteMemoRegistry;
    /**
     * Target name for the next setVariable call; read only while m_setVar is true and lowercased
     * when stored.
     */
    private String m_activeVar;
    /**
     * Raised by handleInput for an assignment and cleared by the first setVariable call, so any
     * later setVariable call within the same command writes to value instead.
     */
    private boolean m_setVar;
    /**
     * Log writer opened by record and closed by stoprecord or finilize; while non-null,
     * handleInput copies each expanded input line into it and write and print copy their output.
     */
    private java.io.OutputStreamWriter m_recorder;
    /**
     * Template shortcut names in the order buildDomainMap added them; the uris command sorts this
     * list in place and stores it as its result.
     */
    private java.util.ArrayList m_sortedTemplate;
    private java.util.HashMap m_template; //lower cased template name to template key
    /**
     * Used as a set of known command names: extractCommand only checks the keys, and every value
     * is null.
     */
    private java.util.HashMap m_availableCommands;
    //memo cache
    private java.util.ArrayList m_memos;
    private java.util.ArrayList m_savedMemos;
    /**
     * Input set of a piped command, set by the pipe branch of handleInput only while handleCommand
     * runs and reset to null afterwards; handleExecute passes it to the function resolver.
     */
    private java.util.Iterator m_inputSet;
    /**
     * When false, start handles the previous line again without prompting; handleInput lowers it
     * only around a nested call and raises it again before returning.
     */
    private boolean m_readLine;
    /**
     * True while handleDtsScript runs a script; handleOpen then skips saving the last dialog
     * settings to the properties file.
     */
    private boolean m_scriptMode;
    private boolean m_verbose;
    /**
     * Silences write, and the position prefixes of print, while set; handleExpand and
     * replaceVariables raise it around getVariable lookups so their error messages stay hidden.
     */
    private boolean m_disableOutput;
    /**
     * Passed to the queries built by find, discoverer, to-of and from-of, and in baseset chooses
     * effective arcs over all arcs; toggled by the topview command.
     */
    private boolean m_topView;
    /**
     * State of the compressed .cdf mappings; compressmappings flips it before renaming keys, so
     * the first call disables them.
     */
    private boolean m_compression;
    /**
     * When false, write and print send nothing to standard output, while a running record still
     * receives everything.
     */
    private boolean m_console;
    /**
     * Requested FRTA validation state, changed by setOverrideFRTA and the frta command and pushed
     * to the Frta validator by ChangeFRTAState.
     */
    private boolean m_FRTA;
    /**
     * Once true, handleValidate forces the Frta validator on or off from m_FRTA at the start of
     * each validation run.
     */
    private boolean m_overrideScriptFRTA;
    /**
     * Listener cookie to listener; the map is synchronized, and attach, detach and notify also
     * lock on it so iteration and updates do not overlap.
     */
    protected java.util.Map m_observers;
    /**
     * Last cookie issued; attach increments it before use, so the first cookie handed out is 1.
     */
    private long m_nextCookie;
    // Contains performance Data.
    private PerfData m_perf;

    // Kept in the "perf" variable, so it is saved with the other variables.
    static class PerfData implements java.io.Serializable {
        /**
         * When true, start and finish record nothing and toString prints fixed zero lines, so the
         * report text does not vary from run to run.
         */
        private boolean m_perfCompatibility;
        private java.util.Date m_dtStart;
        private int m_startWorkingSet;
        private int m_startVirtualMemory;
        private int m_startPagedMemorySize;
        private int m_startNonpagedMemorySize;
        private java.util.Date m_dtEnd;
        private int m_endWorkingSet;
        private int m_endVirtualMemory;
        private int m_endPagedMemorySize;
        private int m_endNonpagedMemorySize;
        private long startMaxMemory;
        private long startTotalMemory;
        private long startFreeMemory;
        private long endMaxMemory;
        private long endTotalMemory;
        private long endFreeMemory;
        /**
         * When false, start and finish do nothing and toString returns an empty string.
         */
        private boolean m_enabled = true;

        public void setEnabled(boolean flag) {
            m_enabled = flag;
        }

        public void setPerfCompatibility(boolean flag) {
            this.m_perfCompatibility = flag;
        }

        /**
         * Snapshots JVM memory figures and the time; handleCommand calls it before every command,
         * and validate and open call it again to time only their own work.
         */
        public void start() {
            if ((m_enabled) && (!m_perfCompatibility)) {
                java.lang.Runtime rt = java.lang.Runtime.getRuntime();
                this.startMaxMemory = rt.maxMemory();
                this.startTotalMemory = rt.totalMemory();
                this.startFreeMemory = rt.freeMemory();
                this.m_dtStart = new java.util.Date();
            }
        }

        /**
         * Takes the closing snapshot that toString compares with the one taken by start.
         */
        public void finish() {
            if ((m_enabled) && (!m_perfCompatibility)) {
                java.lang.Runtime rt = java.lang.Runtime.getRuntime();
                this.endMaxMemory = rt.maxMemory();
                this.endTotalMemory = rt.totalMemory();
                this.endFreeMemory = rt.freeMemory();
                this.m_dtEnd = new java.util.Date();
            }
        }

        /**
         * Duration comes from the two timestamps and usage is total minus free memory: 512 MB
         * total and 200 MB free gives 312 MB used before CommonUtilities.formatMemory formats it.
         */
        public String toString() {
            StringBuffer sb = new StringBuffer();
            if (m_enabled) {
                if (m_perfCompatibility) {
                    sb.append("Duration: 0\r\n");
                    sb.append("WorkingSet: 0\r\n");
                    sb.append("Virtual Memory: 0\r\n");
                    sb.append("Paged Memory: 0\r\n");
                    sb.append("NonPaged Memory: 0\r\n");
                } else {

                    sb.append("Duration: " + caldatro.xbrl.common.utility.src.CommonUtilities.diffDates(this.m_dtEnd,
                            this.m_dtStart) + "\r\n");
                    sb.append("Starting Total JVM Memory: " + caldatro.xbrl.common.utility.src.CommonUtilities.formatMemory(startTotalMemory) + "\r\n");
                    sb.append("Starting Free JVM Memory: " + caldatro.xbrl.common.utility.src.CommonUtilities.formatMemory(startFreeMemory) + "\r\n");
                    sb.append("Ending Total JVM Memory: " + caldatro.xbrl.common.utility.src.CommonUtilities.formatMemory(endTotalMemory) + "\r\n");
                    sb.append("Ending Free JVM Memory: " + caldatro.xbrl.common.utility.src.CommonUtilities.formatMemory(endFreeMemory) + "\r\n");
                    sb.append("Starting Memory Usage: " + caldatro.xbrl.common.utility.src.CommonUtilities.formatMemory(startTotalMemory - startFreeMemory) + "\r\n");
                    sb.append("Ending Memory Usage: " + caldatro.xbrl.common.utility.src.CommonUtilities.formatMemory(endTotalMemory - endFreeMemory) + "\r\n");
                }
            }
            return sb.toString();
        }
    }

    // ctor
    public DTSPathEvalEngine() {
        // Builds empty tables first; the command, template and function tables are filled only
        // later by initialize, so handleInput must not be called before it.
        m_functions = new java.util.HashMap();
        m_methods = new java.util.ArrayList();
        m_dts = null;
        m_discreteMemoRegistry = new DiscreteMemoRegistry();

        m_parameterMap = new HashMap();
        m_propertyMap = new HashMap();

        m_activeVar = "";
        m_setVar = false;
        m_recorder = null;
        m_sortedTemplate = new java.util.ArrayList();
        m_template = new java.util.HashMap();
        m_availableCommands = new java.util.HashMap();
        m_memos = new java.util.ArrayList();
        m_savedMemos = new java.util.ArrayList();
        m_perf = new PerfData();
        m_inputSet = null;
        m_readLine = true;
        m_scriptMode = false;
        m_verbose = true;
        m_disableOutput = false;
        m_topView = true;
        m_observers = java.util.Collections.synchronizedMap(new HashMap());
        m_nextCookie = 0;
        m_console = true;
        m_overrideScriptFRTA = false;
        this.m_FRTA = false;
        // Pushes the initial false state to the Frta validator in the shared validation state,
        // forced rather than toggled, so a new engine starts with that validator disabled when it
        // is registered.
        ChangeFRTAState(this.m_FRTA, true);
        m_uriResolver = new URIResolver();
        m_compression = true;
        // Runs last because it stores the m_memos list created above under the memos variable.
        initializeSessionEnvironment();
    }

    /**
     * Method     initializeSessionEnvironment
     */
    protected void initializeSessionEnvironment() {
        // The raw core root, trailing separator included, becomes the coreroot variable, usable as
        // ${coreroot} in later input lines.
        m_vars.put("coreroot", Configuration.getInstance().getCoreRoot());
        m_vars.put(c_standardMemoVariable, m_memos);
    }

    /**
     * Method     buildCommandMap
     */
    protected void buildCommandMap() {
        // Only the keys are read, by extractCommand; the dispatch itself is the chain in
        // handleCommand, so a name added here also needs a branch there or it falls through to
        // handleExecute. Repeated puts, such as transform, are harmless.
        m_availableCommands.put("load", null);
        m_availableCommands.put("save", null);
        m_availableCommands.put("open", null);
        m_availableCommands.put("newlh", null);
        m_availableCommands.put("newdsn", null);
        m_availableCommands.put("write", null);
        m_availableCommands.put("close", null);
        m_availableCommands.put("reference", null);
        m_availableCommands.put("summary", null);
        m_availableCommands.put("help", null);
        m_availableCommands.put("exit", null);
        m_availableCommands.put("quit", null);
        m_availableCommands.put("find", null);
        m_availableCommands.put("properties", null);
        m_availableCommands.put("to", null);
        m_availableCommands.put("to-of", null);
        m_availableCommands.put("from-of", null);
        m_availableCommands.put("from", null);
        m_availableCommands.put("length", null);
        m_availableCommands.put("clear", null);
        m_availableCommands.put("whos", null);
        m_availableCommands.put("record", null);
        m_availableCommands.put("stoprecord", null);
        m_availableCommands.put("expand", null);
        m_availableCommands.put("activedts", null);
        m_availableCommands.put("functions", null);
        m_availableCommands.put("uris", null);
        m_availableCommands.put("execute", null);
        m_availableCommands.put("validations", null);
        m_availableCommands.put("validators", null);
        m_availableCommands.put("validationpatterns", null);
        m_availableCommands.put("validate", null);
        m_availableCommands.put("transform", null);
        m_availableCommands.put("addparameter", null);
        m_availableCommands.put("clearparameters", null);
        m_availableCommands.put("addproperty", null);
        m_availableCommands.put("clearproperties", null);
        m_availableCommands.put("verbose", null);
        m_availableCommands.put("union", null);
        m_availableCommands.put("subtract", null);
        m_availableCommands.put("intersect", null);
        m_availableCommands.put("dtsgraph", null);
        m_availableCommands.put("attributes", null);
        m_availableCommands.put("topview", null);
        m_availableCommands.put("trace", null);
        m_availableCommands.put("discoverer", null);
        m_availableCommands.put("invoke", null);
        m_availableCommands.put("dtsfiles", null);
        m_availableCommands.put("whereis", null);
        m_availableCommands.put("frta", null);
        m_availableCommands.put("cache", null);
        m_availableCommands.put("xml", null);
        m_availableCommands.put("baseset", null);
        m_availableCommands.put("methods", null);
        m_availableCommands.put("createinstance", null);
        m_availableCommands.put("compress", null);
        m_availableCommands.put("resolve", null);
        m_availableCommands.put("resolutions", null);
        m_availableCommands.put("mapprefix", null);
        m_availableCommands.put("clearprefixmap", null);
        m_availableCommands.put("mapxpathvariable", null);
        m_availableCommands.put("clearvariablemap", null);
        m_availableCommands.put("memstats", null);
        m_availableCommands.put("memostring", null);
        m_availableCommands.put("hypercubes", null);
        m_availableCommands.put("dimensions", null);
        m_availableCommands.put("domain", null);
        m_availableCommands.put("domain-members", null);
        m_availableCommands.put("aggregators", null);
        m_availableCommands.put("contributors", null);
        m_availableCommands.put("drs", null);

        m_availableCommands.put("dimension-uris", null);
        m_availableCommands.put("arcs", null);
        m_availableCommands.put("profilexsl", null);
        m_availableCommands.put("removeresolution", null);

        m_availableCommands.put("evaluatesingle", null);
        m_availableCommands.put("evaluatenodeset", null);
        m_availableCommands.put("evaluatestring", null);
        m_availableCommands.put("evaluatenumber", null);
        m_availableCommands.put("evaluateboolean", null);
        m_availableCommands.put("transform", null);
        m_availableCommands.put("addparameter", null);
        m_availableCommands.put("clearparameters", null);
        m_availableCommands.put("addproperty", null);
        m_availableCommands.put("clearproperties", null);
        m_availableCommands.put("profilexsl", null);
        m_availableCommands.put("members", null);

        m_availableCommands.put("dimension-value", null);
        m_availableCommands.put("sortednodes", null);
        m_availableCommands.put("compressmappings", null);
        m_availableCommands.put("listlogicalurimappings", null);
        m_availableCommands.put("listnamespacemappings", null);
        m_availableCommands.put("mappings", null);
        m_availableCommands.put("graph", null);
    }

    /**
     * Method     addDomainMap
     *
     */
    private void addDomainMap(String key) {
        // Keys the full template URI by its lowercased fragment after the last #: a#ItemConcept is
        // stored under itemconcept. A key without # gives lastIndexOf -1, so the whole key is
        // used. The first URI to claim a shortcut keeps it and later ones with the same fragment
        // are dropped.
        int pos = key.lastIndexOf("#");
        String name = key.substring(pos + 1, key.length());
        String shortcut = createKey(name).toLowerCase();
        if (m_template.containsKey(shortcut)) {
            return;
        }
        m_template.put(shortcut, key);
        m_sortedTemplate.add(shortcut);

    }

    /**
     * Method     buildDomainMap
     *
     */
    protected void buildDomainMap() {
        try {
            // Registers each template key and then each URI in its classification set as a
            // shortcut. Any exception is printed and swallowed, leaving the shortcuts registered
            // so far in place.
            java.util.HashMap dictionary = DomainState.getInstance().getTemplateDictionary();
            java.util.Iterator itr = dictionary.entrySet().iterator();
            while (itr.hasNext()) {
                java.util.Map.Entry entry = (java.util.Map.Entry) itr.next();
                String key = (String) entry.getKey();
                ITemplate vt = (ITemplate) (entry.getValue());
                String[] cset = (vt.getClassificationSet());
                addDomainMap(key);
                if (cset != null) {
                    for (int cidx = 0; cidx < cset.length; cidx++) {
                        addDomainMap(cset[cidx]);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("exception caught in buildDomainMap");
            e.printStackTrace();
        }
    }

    /**
     * Method     finilize
     */
    protected void finilize() {
        // Closes the recording log, ignoring close failures, and clears the reference so write
        // stops copying into it.
        if (m_recorder != null) {
            try {
                m_recorder.close();
            } catch (java.io.IOException ie) {
            }
            m_recorder = null;
        }
    }

    /**
     * Method     setConsoleOutput
     *
     */
    public void setConsoleOutput(boolean flag) {
        m_console = flag;
    }

    /**
     * Method     setOverrideFRTA
     *
     */
    public void setOverrideFRTA(boolean flag) {
        // Sets the override even when flag is false, so an explicit false still forces the Frta
        // validator off in handleValidate.
        m_overrideScriptFRTA = true;
        m_FRTA = flag;
    }

    /**
     * Method     getConsoleOutput
     *
     */
    public boolean getConsoleOutput() {
        return m_console;
    }

    /**
     * Method     setPerfCompatibility
     *
     */
    public void setPerfCompatibility(boolean flag) {
        this.m_perf.setPerfCompatibility(flag);
    }

    /**
     * Method     setPerfEnabled
     *
     */
    public void setPerfEnabled(boolean flag) {
        // A disabled PerfData records nothing and prints an empty report, so the perf variable
        // shows nothing.
        m_perf.setEnabled(flag);
    }

    /**
     * Method     createKey
     */
    protected String createKey(String key) {
        // Lowercasing makes template shortcuts case-insensitive, matching replaceVariables, which
        // lowercases every matched name before looking it up.
        return key.toLowerCase();
    }

    /**
     * Method     initialize
     *
     */
    protected void initialize() throws NoSuchRegistryEntryException {
        // Fills the four lookup tables that command parsing and the uris, functions and methods
        // commands read, then caches the core root.
        buildDomainMap();
        buildCommandMap();
        loadSystemFunctions();
        loadSystemMethods();
        this.coreRootValue = Configuration.getInstance().getCoreRoot();
        // Only a single trailing backslash is removed; a forward slash at the end is kept.
        if (this.coreRootValue.endsWith("\\")) {
            this.coreRootValue = this.coreRootValue.
                    substring(0, this.coreRootValue.length() - 1);
        }
    }

    public void start(String path) throws Exception {
        // Runs a script file without the interactive loop; a missing file is reported and the
        // method returns normally rather than throwing.
        this.initialize();
        if (!(new java.io.File(path)).exists()) {
            write("Failed to find script: " + path);
            write("");
        } else {
            handleDtsScript(path);
        }

    }

    /**
     * Method     start
     *
     */
    public void start() throws Exception {
        // Loops until handleInput returns false. A failed read is ignored and leaves input at its
        // previous value, so that line is handled again.
        this.initialize();
        String input = "";
        java.io.InputStreamReader inputReader = new java.io.InputStreamReader(System.in);
        java.io.BufferedReader inputBuffer = new java.io.BufferedReader(inputReader);
        do {
            // When a nested handleInput left this false, the last input is handled again without
            // reading a new line, after the flag is restored.
            if (m_readLine) {
                System.out.print(">> ");
                try {
                    input = inputBuffer.readLine();
                } catch (java.io.IOException ie) {
                }
                // The end of the input ends the session as "exit" does.
                if (input == null)
                    input = "exit";
            } else {
                m_readLine = true;
            }
        } while (handleInput(input));

        write("goodbye");

    }

    /**
     * Method     handleInput
     *
     */
    public boolean handleInput(String input) throws Exception {
        // Returns false only when a command asks to end the session; every exception is reported
        // and turned into true so the loop and scripts keep going.
        String command = "";
        try {
            //input handling
            if (input == null) {
                write("Invalid input");
                return true;
            }
            input = input.trim();
            // Blank lines and lines of spaces are ignored without being recorded.
            if (input.trim().equals("")) {
                return true;
            }
            //input macro evaluation
            input = replaceVariables(input);
            // Variable substitution runs before this check, so a line whose expansion begins with
            // % is skipped as a comment too.
            if (input.startsWith("%")) {//comment block

                return true;
            }
            //record inputs ONLY.
            if (m_recorder != null) {
                // Only the expanded input line is logged here; command output reaches the log
                // through write.
                try {
                    m_recorder.write(">> " + input + "\r\n");
                } catch (java.io.IOException ie) {
                }
            }

            //command processing
            command = extractCommand(input);
            // A known command or function name at the start wins over assignment, so find(a=b) is
            // dispatched as find and never treated as assigning to find(a.
            if (command != null) {
                // The name is lowercased, but the whole input line is passed on so each handler
                // can read its own arguments from it.
                if (!handleCommand(input, command.trim().toLowerCase())) {
                    return false;
                } else {
                    return true;
                }
            } else {
                // Reached only for lines that are not commands, in the forms x = value, x = a |
                // cmd, x = var[n] and x = cmd(...).
                if (hasValidAssignment(input)) {//assignment of var

                    String[] args = splitAssignment(input);
                    // splitAssignment gives null only without an =, which hasValidAssignment has
                    // already ruled out, and otherwise always exactly two parts.
                    if ((args == null) || (args.length != 2)) {
                        write("Invalid variable assignment");
                        return true;
                    }
                    String lhs = args[0].trim();
                    String rhs = args[1].trim();
                    command = extractCommand(rhs);
                    // For x = cmd(...) the two flags make the handler's setVariable call store
                    // into x instead of value.
                    if (command != null) {//assignment command
                        m_setVar = true;
                        m_activeVar = lhs;
                        if (!handleCommand(input, command.toLowerCase().trim())) {
                            return false;
                        } else {
                            return true;
                        }
                    } else if (rhs.indexOf("|") != -1) {
                        //composite command
                        m_setVar = true;
                        // x = a | cmd re-enters handleInput with the pipe text, keeping the
                        // assignment flags so the piped result lands in x.
                        m_activeVar = lhs;
                        m_readLine = false;
                        boolean flag = handleInput(rhs);
                        m_readLine = true;
                        return flag;
                    } else if (rhs.indexOf("[") != -1) {
                        // x = var[n] takes the indexed-variable path of the nested call, whose
                        // handleIndex stores the element through setVariable into x.
                        m_setVar = true;
                        m_activeVar = lhs;
                        m_readLine = false;
                        input = rhs;
                        boolean flag = handleInput(rhs);
                        m_readLine = true;
                        return flag;
                    }
                    //reset lhs name
                    lhs = lhs.toLowerCase().trim();
                    rhs = rhs.trim();
                    //raw assignment

                    //set var

                    Object o = getVariable(rhs);
                    // A right-hand side that names no variable is stored as literal text, so x =
                    // hello stores the string hello, while x = other stores the same object other
                    // holds.
                    if (o == null) {
                        o = rhs;
                    }
                    // The target name is lowercased like every key in m_vars, and value is updated
                    // with the same object.
                    m_vars.put(lhs, o);
                    //always update value
                    m_vars.put(c_standardVariable.toLowerCase(), o);

                    //handle software switch
                    if ((o instanceof IDTS) && (lhs.equals(c_activedtsVariable.toLowerCase()))) {
                        // Assigning a DTS to dts switches the active DTS, as activedts does.
                        m_dts = (IDTS) o;
                    }
                    // Cleared here because a raw assignment never reaches setVariable, which would
                    // otherwise clear it.
                    m_setVar = false;
                    //handle software switch
                    if ((o instanceof IDTS) && (lhs == c_activedtsVariable.toLowerCase())) {
                        m_dts = (IDTS) o;
                    }
                    return true;
                } else {
                    //no variable assignment
                    //evaluate complicated alternative
                    if (input.indexOf("|") == -1) {
                        // A bare query starting with / is only checked for syntax and reported as
                        // valid or invalid; the find command runs queries.
                        if (input.startsWith("/")) {//dtspath query
                            write(handleParse(input) ? "Valid DTSPath query" : "Invalid DTSPath query");
                            return true;
                        }
                        //Handle Indexed Variable
                        else if (input.indexOf("[") != -1) {
                            // -1 marks a missing or non-numeric index; extractIndexedVariable
                            // overwrites it when the text between the brackets parses.
                            int[] index = {-1};
                            String var = extractIndexedVariable(input, index);
                            boolean hasVar = m_vars.containsKey(var.toLowerCase());
                            //handle invalid var
                            if (!hasVar) {
                                write("Unknown variable: " + var);
                                return true;
                            }
                            //hand invalid index
                            if (index[0] == -1) {
                                write("Index exceeds vector dimensions");
                                return true;
                            }
                            // handleIndex prints the element and stores it through setVariable,
                            // into value for a plain line.
                            handleIndex(var, index[0]);
                            return true;
                        }
                        //echo variable
                        else if (m_vars.containsKey(input.toLowerCase())) {
                            // Echo is looked up by the lowercased name because every key in m_vars
                            // is stored lowercased.
                            handleEcho(input.toLowerCase());
                            return true;
                        } else {
                            write("Invalid command or variable: " + input);
                            return true;
                        }
                    } else {
                        //composite operation
                        String[] args = input.split("\\|");
                        // Exactly one | is allowed, so a | b | c is rejected as invalid piping.
                        if (args.length != 2) {
                            write("Invalid variable piping");
                            return true;
                        }
                        String lhs = args[0].trim();
                        String rhs = args[1].trim();
                        command = extractCommand(rhs);
                        if (command == null) {
                            write("Unknown command: " + rhs);
                            write("");
                            return true;
                        }
                        // The left side must name a variable; only an Iterator or a single domain
                        // object, wrapped in a one-item list, can feed the piped command.
                        Object o = getVariable(lhs);
                        if (o == null) {
                            write("Unknown variable: " + lhs);
                            write("");
                            return true;
                        }
                        if ((o instanceof java.util.Iterator) ||
                                (o instanceof IXbrlDomain)) {
                            //def ok
                        } else {
                            write("The input set must be defined as an Iterator");
                            write("");
                            return true;
                        }
                        if (o instanceof java.util.Iterator) {
                            m_inputSet = (java.util.Iterator) o;
                        } else if (o instanceof IXbrlDomain) {
                            IXbrlDomain DO = (IXbrlDomain) o;
                            java.util.ArrayList tempArray = new java.util.ArrayList();
                            tempArray.add(DO);
                            m_inputSet = tempArray.iterator();
                        }
                        try {
                            // rhs is passed as the command text, so a piped command with arguments
                            // matches no named branch of handleCommand and reaches handleExecute,
                            // which takes the function from after the |.
                            return handleCommand(input, rhs.toLowerCase().trim());
                        } finally {
                            // Cleared even when the command throws, so no later command sees this
                            // input set.
                            m_inputSet = null;
                        }
                    }
                }

            }

        } catch (CoreException me) {
            // Observers get the memo first; the console then gets the failed command name and, in
            // verbose mode, the memo text.
            notify(me, this);
            write("Failed to execute: " + command);
            if (m_verbose) {
                write("");
                caldatro.xbrl.common.utility.src.Utility.displayMemo(me, System.out);
            }
            write("");
            return true;
        } catch (Exception e) {
            // Other exceptions are wrapped in a SystemException memo carrying the exception
            // message, so observers receive them in the same form as core failures.
            FlyweightErrorMemo memo = null;
            memo = new FlyweightErrorMemo("memo://caldatro.com/Xbrl#SystemException",
                    new String[]{e.getMessage()});
            notify(memo, this);
            write("Failed to execute: " + command);
            if (m_verbose) {
                write("Exception: " + e);
                StackTraceElement[] stack = e.getStackTrace();
                // Verbose mode prints the exception and then its stack, one frame per line.
                write("Stack: " + stack[0]);
                for (int i = 1; i < stack.length; i++) {
                    write((stack[i]).toString());
                }
            }
            write("");
            return true;
        }
    }

	protected boolean hasValidAssignment ( String input )
	{
		// True when an = appears before the first (, so x = f(a=b) is an assignment while f(a=b)
		// is not; a line with no = never is one.
		boolean							valid = false;
		char							c;
		
		for ( int i = 0; i < input.length(); i++ )
		{
			c = input.charAt( i );
			if ( c == '(' )
				break;
			else
				if ( c == '=' )
				{
					valid = true;
					break;
				}
		}
		
		return valid;
	}

	protected String[] splitAssignment ( String input )
	{
		// Splits at the first =, so x=a=b gives x and a=b; returns null when there is no = at all.
		String[]						ret = null;
		for ( int i = 0; i < input.length(); i++ )
		{
			char c = input.charAt( i );
			if ( c == '=' )
			{
				ret = new String[ 2 ];
				ret[ 0 ] = input.substring( 0, i );
				ret[ 1 ] = input.substring( i + 1 );
				break;
			}
		}
		
		return ret;
	}

	protected void loadSystemFunctions()
	{
		// Collects every function each registered resolver offers, keyed by the name held in the
		// entry value; when two resolvers offer the same name, the one read later owns it.
		ValidationState vs = ValidationState.getInstance();
		
		Iterator fIter = vs.getFunctions();
		while( fIter.hasNext() )
		{
			Map.Entry fPair = (Map.Entry)fIter.next();
			String fKey = (String)fPair.getKey();
			IFunctionUriResolver fUriResolver = (IFunctionUriResolver)fPair.getValue();
			Iterator uIter = fUriResolver.getAvailableFunctions();
			if ( uIter != null )
			{
				while( uIter.hasNext() )
				{
					Map.Entry uPair = (Map.Entry)uIter.next();
					String uUri = (String)uPair.getValue();
					// remove then put leaves the same map as a plain put would; the later resolver
					// replaces the earlier one.
					if ( m_functions.containsKey( uUri ) )
						m_functions.remove( uUri );
					m_functions.put( uUri, fUriResolver );
				}
			}
		}
	}

	protected void loadSystemMethods() throws NoSuchRegistryEntryException
	{
		// Builds one display signature per registered method from its behavior URI and argument
		// selectors, then sorts all of them.
		MethodRegistry mr = MethodRegistry.getInstance();
		String methodUri;
		Iterator mIter = mr.getKeys();
		while ( mIter.hasNext() )
		{
			methodUri = (String)mIter.next();
			IMethod methodInfo = (IMethod)mr.lookup( methodUri );
			if ( methodInfo != null )
			{
				String behaviorUri = methodInfo.getBehaviorUri();
				// The class name is the text between the first # and the next dot after it: a
				// behavior URI ending in #Concept.impl gives Concept.
				int pos1 = behaviorUri.indexOf( "#" );
				int pos2 = behaviorUri.indexOf( ".", pos1 );
				String className = behaviorUri.substring( pos1 + 1, pos2 );
				
				String methodName = methodInfo.getMethodName();
				String tmp = className + "." + methodName + "(";
				
				Iterator asIter = methodInfo.getArgumentSelectors();
				String argSelectorValue;
				ArrayList argSelectorValues = new ArrayList();
				Utility.resetIterator( asIter );
				while ( asIter.hasNext() )
				{
					IArgumentSelector as = (IArgumentSelector)asIter.next();
					argSelectorValue = as.getArgumentSelectorValue();
					if ( !argSelectorValue.equals( "." ) )
					{
						// Selectors with value . carry no position and are left out; the rest are
						// inserted at their numeric position, so positions must arrive with each
						// at most the list's current size, or add throws
						// IndexOutOfBoundsException: 0 then 1 works, 1 first does not.
						int iArg = Integer.parseInt( argSelectorValue );
						argSelectorValues.add( iArg, as.getArgumentSelectorName() );
					}
				}
				
				for ( int i = 0; i < argSelectorValues.size(); i++ )
				{
					tmp += argSelectorValues.get( i );
					if ( i < argSelectorValues.size() - 1 )
						tmp += ", ";
				}
				
				tmp += ")";
				// A signature already present, from another method URI with the same class, name
				// and arguments, is listed only once.
				if ( !m_methods.contains( tmp ) )
					m_methods.add( tmp );
			}
		}
		
		// The sorted copy replaces the list so the methods command prints in alphabetical order.
		Object[] mArr = m_methods.toArray();
		Arrays.sort( mArr );
		m_methods = new ArrayList();
		for ( int i = 0; i < mArr.length; i++ )
		{
			String s = (String)mArr[ i ];
			m_methods.add( s );
		}
	}

	protected String extractCommand ( String input )
	{
		// Returns the lowercased command or function name at the start of input, or null when it
		// is neither: !Find(x) gives find, and count(a) gives null unless count is registered.
		String							command = null;
		
		if ( input == null )
			return null;
	
		// An exact match returns input unchanged, keeping its case, which matters for function
		// names used as keys of m_functions.
		if ( !m_availableCommands.containsKey( input ) && !m_functions.containsKey( input ) )
		{
			int							startPos = 0;
			
			// A leading ! marks negation for functions and is not part of the name.
			if ( input.startsWith( "!" ) )
				startPos = 1;
			
			int stopPos = input.indexOf( "(" );
			if ( stopPos == -1 )
				stopPos = input.length();
			command = input.substring( startPos, stopPos ).toLowerCase().trim();
			
			if ( command != null && !m_availableCommands.containsKey( command.toLowerCase() ) && !m_functions.containsKey( command.toLowerCase() ) )
				command = null;
		}
		else
			command = input;
		
		return command;
	}

	protected String extractIndexedVariable ( String input, int[] index )
	{
		// Splits var[n] into the name, returned, and n, written to index[0]; a non-numeric n such
		// as var[x] leaves -1. Callers must pass text holding both brackets with [ before ], or
		// substring throws.
		String							var = null;
		if ( input == null )
			return null;

		int pos = input.indexOf( "[" );
		int pos2 = input.indexOf( "]" );
		
		var = input.substring( 0, pos );
		String temp = input.substring( pos + 1, pos2 );
		
		try
		{
			index[ 0 ] = Integer.parseInt( temp );
		}
		catch ( Exception e )
		{
			index[ 0 ] = -1;
		}
		
		return var;
	}

	protected void write ( String msg )
	{
		// A null argument array makes write print msg exactly as given, with no {n} substitution.
		write( msg, (Object[])null );
	}

	protected void write ( String msg, Object[] args )
	{
		if ( m_disableOutput )
			return;
		
		// Each {i} is replaced by the toString of args[i], and quoteReplacement keeps $ and
		// backslashes in values literal: Invalid variable: {0} with x prints Invalid variable: x,
		// while a msg without {0} shows no argument at all.
		String tempMsg = msg;
		
		if ( args != null )
		{			
			for ( int i = 0; i < args.length; i++ )
			{
				tempMsg = tempMsg.replaceAll( "\\{" + i + "\\}", Matcher.quoteReplacement( args[ i ].toString() ) );
			}
		}
		
		// The log gets the same text as the console, each line ended with the platform line
		// separator.
		if ( m_recorder != null )
		{
			if ( args == null || args.length == 0 )
				try
				{
					m_recorder.write( msg + System.getProperty("line.separator") );
				} catch ( IOException e )
				{
					e.printStackTrace();
				}
			else
					try
					{
						m_recorder.write( tempMsg + System.getProperty("line.separator") );
					} catch ( IOException e )
					{
						e.printStackTrace();
					}
		}
			
		// Console output can be switched off separately from recording.
		if ( m_console )
		{
			if ( args == null || args.length == 0 )
				System.out.println( msg );
			else
				System.out.println( tempMsg );
		}		
	}

	protected boolean handleCommand ( String input, String command ) throws Exception
	{
		// loop turns false only for exit and quit; every other command returns true.
		boolean							loop = true;

		// Each command starts with no memos, so handlers that report m_memos count only memos
		// produced by this command.
		m_memos.clear();
		m_perf.start(); // restart...
		// Comparisons ignore case although callers already lowercase; a name matching no branch,
		// such as a registered function or a piped command with arguments, goes to handleExecute
		// at the end.
		if ( command.equalsIgnoreCase( "load" ) )
			handleLoad( input );
		else if ( command.equalsIgnoreCase( "save" ) )
			handleSave( input );
		else if ( command.equalsIgnoreCase( "open" ) )
			handleOpen( input );
		else if ( command.equalsIgnoreCase( "write" ) )
			handleWrite( input );
		else if ( command.equalsIgnoreCase( "newlh" ) )
			handleNewLH( input );
		else if ( command.equalsIgnoreCase( "newdsn" ) )
			handleNewDSN( input );
		else if ( command.equalsIgnoreCase( "close" ) )
			handleClose( input );
		else if ( command.equalsIgnoreCase( "reference" ) )
			handleReference( input );
		else if ( command.equalsIgnoreCase( "summary" ) )
			handleSummary();
		else if ( command.equalsIgnoreCase( "help" ) )
			handleHelp();
		else if ( command.equalsIgnoreCase( "exit" ) )
			loop = false;
		else if ( command.equalsIgnoreCase( "quit" ) )
			loop = false;
		else if ( command.equalsIgnoreCase( "find" ) )
			handleFind( input );
		else if ( command.equalsIgnoreCase( "to" ) )
			to( input );
		else if ( command.equalsIgnoreCase( "from" ) )
			from( input );
		else if ( command.equalsIgnoreCase( "to-of" ) )
			to_Of( input );
		else if ( command.equalsIgnoreCase( "from-of" ) )
			from_Of( input );
		else if ( command.equalsIgnoreCase( "properties" ) )
			handleProperties( input );
		else if ( command.equalsIgnoreCase( "clear" ) )
			handleClear();
		else if ( command.equalsIgnoreCase( "whos" ) )
			handleWhos();
		else if ( command.equalsIgnoreCase( "record" ) )
			handleRecord( input );
		else if ( command.equalsIgnoreCase( "stoprecord" ) )
			handleStopRecord();
		else if ( command.equalsIgnoreCase( "length" ) )
			handleLength( input );
		else if ( command.equalsIgnoreCase( "expand" ) )
			handleExpand( input );
		else if ( command.equalsIgnoreCase( "activedts" ) )
			handleActiveDTS( input );
		else if ( command.equalsIgnoreCase( "functions" ) )
			handleFunctions( input );
		else if ( command.equalsIgnoreCase( "uris" ) )
			handleUris( input );
		else if ( command.equalsIgnoreCase( "execute" ) )
			handleExecute( input );
		else if ( command.equalsIgnoreCase( "validations" ) )
			handleValidations( input );
		else if ( command.equalsIgnoreCase( "validators" ) )
			handleValidators( input );
		else if ( command.equalsIgnoreCase( "validationpatterns" ) )
			handleValidationPatterns( input );
		else if ( command.equalsIgnoreCase( "validate" ) )
			handleValidate( input );
		else if ( command.equalsIgnoreCase( "union" ) )
			handleUnion( input );
		else if ( command.equalsIgnoreCase( "subtract" ) )
			handleSubtract( input );
		else if ( command.equalsIgnoreCase( "intersect" ) )
			handleIntersect( input );
		else if ( command.equalsIgnoreCase( "verbose" ) )
			handleVerbose( input );
		else if ( command.equalsIgnoreCase( "dtsgraph" ) )
			handleShowDtses( input );
		else if ( command.equalsIgnoreCase( "attributes" ) )
			handleAttributes( input );
		else if ( command.equalsIgnoreCase( "topview" ) )
			handleTopView( input );
		else if ( command.equalsIgnoreCase( "trace" ) )
			handleTrace( input );
		else if ( command.equalsIgnoreCase( "profilexsl" ) )
			handleProfileXsl( input );
		else if ( command.equalsIgnoreCase( "discoverer" ) )
			handleDiscoverer( input );
		else if ( command.equalsIgnoreCase( "invoke" ) )
			handleInvokeDO( input );
		else if ( command.equalsIgnoreCase( "dtsfiles" ) )
			handleDtsFiles( input );
		else if ( command.equalsIgnoreCase( "whereis" ) )
			handleWhereIs( input );
		else if ( command.equalsIgnoreCase( "frta" ) )
			handleFrta( input );
		else if ( command.equalsIgnoreCase( "xml" ) )
			handleXml( input );
		else if ( command.equalsIgnoreCase( "baseset" ) )
			handleBaseSet( input );
		else if ( command.equalsIgnoreCase( "methods" ) )
			handleMethods( input );
		else if ( command.equalsIgnoreCase( "createinstance" ) )
			handleCreateInstance( input );
		else if ( command.equalsIgnoreCase( "compress" ) )
			handleCompress( input );
		else if ( command.equalsIgnoreCase( "resolve" ) )
			handleResolve( input );
		else if ( command.equalsIgnoreCase( "removeresolution" ) )
			handleRemoveResolution( input );
		else if ( command.equalsIgnoreCase( "resolutions" ) )
			handleResolutions( input );
		else if ( command.equalsIgnoreCase( "mapprefix" ) )
			handleMapPrefix( input );
		else if ( command.equalsIgnoreCase( "clearprefixmap" ) )
			handleClearPrefixMap( input );
		else if ( command.equalsIgnoreCase( "mapxpathvariable" ) )
			handleMapXpathVar( input );
		else if ( command.equalsIgnoreCase( "clearvariablemap" ) )
			HandleClearXPathMap( input );
		else if ( command.equalsIgnoreCase( "cache" ) )
			handleCache( input );
		else if ( command.equalsIgnoreCase( "hypercubes" ) )
			handleHypercubes( input );
		else if ( command.equalsIgnoreCase( "dimensions" ) )
			handleDimensions( input );
		else if ( command.equalsIgnoreCase( "domain" ) )
			handleDomain( input );
		else if ( command.equalsIgnoreCase( "domain-members" ) )
			handleDomainMembers( input );
		else if ( command.equalsIgnoreCase( "aggregators" ) )
			handleAggregators( input );
		else if ( command.equalsIgnoreCase( "contributors" ) )
			handleContributors( input );
		else if ( command.equalsIgnoreCase( "drs" ) )
			handleDRS( input );
		else if ( command.equalsIgnoreCase( "dimension-uris" ) )
			handleDimensionUris( input );
		else if ( command.equalsIgnoreCase( "arcs" ) )
			handleArcs( input );
		else if ( command.equalsIgnoreCase( "evaluatesingle" ) )
			handleEvaluateSingle( input );
		else if ( command.equalsIgnoreCase( "evaluatenodeset" ) )
			handleEvaluateNodeSet( input );
		else if ( command.equalsIgnoreCase( "evaluatestring" ) )
			handleEvaluateString( input );
		else if ( command.equalsIgnoreCase( "evaluatenumber" ) )
			handleEvaluateNumber( input );
		else if ( command.equalsIgnoreCase( "evaluateboolean" ) )
			handleEvaluateBoolean( input );
		else if ( command.equalsIgnoreCase( "transform" ) )
			handleTransform( input );
		else if ( command.equalsIgnoreCase( "addparameter" ) )
			handleAddParameter( input );
		else if ( command.equalsIgnoreCase( "clearparameters" ) )
			handleClearParameters( input );
		else if ( command.equalsIgnoreCase( "clearproperties" ) )
			handleClearProperties( input );
		else if ( command.equalsIgnoreCase( "addproperty" ) )
			handleAddProperty( input );
		else if ( command.equalsIgnoreCase( "members" ) )
			handleMembers( input );
		else if ( command.equalsIgnoreCase( "dimension-value" ) )
			handleDimensionValue( input );
		else if ( command.equalsIgnoreCase( "sortednodes" ) )
			handleSortedNodes( input );
		else if ( command.equalsIgnoreCase( "compressmappings" ) )
			handleCompressMappings( input );
		else if ( command.equalsIgnoreCase( "listlogicalurimappings" ) )
			handleLogicalUriMappings( input );
		else if ( command.equalsIgnoreCase( "listnamespacemappings" ) )
			handleNamespaceMappings( input );
		else if ( command.equalsIgnoreCase( "mappings" ) )
			handleMappings( input );
		else if ( command.equalsIgnoreCase( "graph" ) )
			handleGraph( input );
		else if ( command.equalsIgnoreCase( "memstats" ) )
			handleMemStats();
		else if ( command.equalsIgnoreCase( "memostring" ) )
			handleMemoString( input );
		else
			handleExecute( input );

		// Skipped when a handler throws; since the perf variable is this same PerfData object, it
		// then shows this command's start with the previous end.
		m_perf.finish();
		m_vars.put( "perf", m_perf );
		
		return loop;
	}

	protected void setVariable ( Object o )
	{
		// A one-element iterator is stored as that element, so a query with a single hit yields
		// the object itself rather than an iterator.
		if ( o instanceof Iterator )
		{
			Iterator					iter = (Iterator)o;
			if ( Utility.getEnumerationCount( iter ) == 1 )
			{
				o = iter.next();
			}
		}
		
		// Consumes the assignment target set by handleInput: the first call stores there and
		// clears the flag, later calls in the same command go to value.
		if ( m_setVar )
		{
			m_vars.put( m_activeVar.toLowerCase(), o );
			m_setVar = false;

			// Storing a DTS under dts also makes it the active DTS.
			if ( o instanceof IDTS && m_activeVar.toLowerCase().equals( "dts".toLowerCase() ) )
			{
				m_dts = (IDTS)o;
			}
		}
		else
		{
			// Without an assignment target every result overwrites value, so a handler's output
			// stays reachable as value until the next result.
			m_vars.put( "value".toLowerCase(), o );
		}
	}

	protected Object getVariable ( String input ) throws Exception
	{
		Object					val = null;
		boolean					hasVar;
		
		// Plain names are looked up lowercased in m_vars. Indexed names print a message and return
		// null for an unknown variable or a non-numeric index, and throw when the index lies
		// beyond the items.
		if ( input.indexOf( "[" ) != -1 )
		{
			int[] index = new int[ 1 ];
			index[ 0 ] = -1;

			// var[n]: return the element of var at zero-based position n.
			String var = extractIndexedVariable( input, index ).toLowerCase();
			hasVar = m_vars.containsKey( var );
			if ( !hasVar )
			{
				write( "Unknown variable: " + var );
			}
			else if ( index[ 0 ] == -1 )
			{
				write( "Index exceeds vector dimensions" );
			}
			else
			{
				Object o = getVariable( var );
				if ( o == null )
				{
					throw new Exception( "Unknown var: " + var );
				}
				else
				{
					Object foundObject = null;
					if ( o instanceof Collection )
						o = ((Collection)o).iterator();
					
					if ( o instanceof Iterator )
					{
						Iterator e = (Iterator)o;
						int cnt = 0;
						Utility.resetIterator( e );
						while ( e.hasNext() )
						{
							o = e.next();
							if ( cnt++ == index[ 0 ] )
							{
								// Entries of a map, such as those stored by validations and
								// functions, yield their value.
								if ( o instanceof Map.Entry )
								{
									Map.Entry entry = (Map.Entry)o;
									foundObject = entry.getValue();
								}
								else
									foundObject = o;
								break;
							}
						}
						// Past the end the loop finds no match and foundObject stays null: with
						// three items, n = 5 leaves cnt at 3 and throws, while n = 3 also leaves
						// cnt at 3 and returns null.
						if ( index[ 0 ] < 0 || index[ 0 ] > cnt )
							throw new Exception( "Index is out of range" );
					}
					else
					{
						// A single non-iterable value counts as one item at index 0, so x[0]
						// returns x itself and x[1] throws.
						if ( index[ 0 ] < 0 || index[ 0 ] > 0 )
							throw new Exception( "Index is out of range" );
						foundObject = o;
					}
					
					val = foundObject;
				}
			}
		}
		else
		{
			val = m_vars.get( input.toLowerCase() );
		}
		
		return val;
	}

	protected void handleRemoveResolution ( String command ) throws Exception
	{
		// Removes a mapping added by resolve; the argument is normalized the same way resolve
		// normalized its key, so the two match. An unknown URI is ignored without a message.
		String[]							args = extractParameters( command );
		String								logicalUri;
		HashMap								map;
	
		if ( args.length != 1 )
		{
			write( CommonUtilities.formatString( "Invalid args: {0}", new Object[] { command } ) );
			write( "" );
			return;
		}
		
		logicalUri = args[ 0 ];
		logicalUri = AggregateUriResolver.normalize( logicalUri );

		Configuration						config = Configuration.getInstance();

		map = config.getLogicalUriDictionary();
		if ( map.containsKey( logicalUri ) )
		{
			map.remove( logicalUri );
		}
	}

	protected void handleProfileXsl ( String command ) throws Exception
	{
		String[]							args = extractParameters( command );
		
		if ( args.length != 0 )
		{
			write( "Invalid number of args" );
			write( "" );
			return;
		}
		
		// Flips the XSL profiling flag of the shared Configuration, not engine state.
		boolean profile = !Configuration.getInstance().getProfileFlag();
		Configuration.getInstance().setProfileFlag( profile );
		
		if ( profile )
			write( "XSL Profiling enabled" );
		else
			write( "XSL Profiling disabled" );

		write( "" );
	}

	protected void handleVerbose ( String command ) throws Exception
	{
		String[]							args = extractParameters( command );
		
		if ( args.length != 0 )
		{
			write( "Invalid number of args" );
			write( "" );
			return;
		}
		
		// true == !m_verbose is just !m_verbose, so each call flips verbose output.
		m_verbose = true == !m_verbose;
		
		if ( m_verbose )
			write( "Verbose output enabled" );
		else
			write( "Verbose output disabled" );

		write( "" );
	}

	protected void handleCompressMappings ( String command ) throws Exception
	{
		String[]							args = extractParameters( command );
		
		if ( args.length != 0 )
		{
			write( "Invalid number of args" );
			write( "" );
			return;
		}
		
		// The state flips first, and the renaming below follows the new state.
		m_compression = !m_compression;
		
		Configuration						config = Configuration.getInstance();
		HashMap								mappings = config.getLogicalUriDictionary();
		String								logicalUri;
		String								newLogicalUri;
		String								physicalUri;
		// Keys are copied to an array first because entries are removed and re-added inside the
		// loop, which iterating the live HashMap key set would not allow.
		String[]							keys = (String[])mappings.keySet().toArray( new String[ 0 ] );
		
		if( m_compression == true )
		{
			for ( int i = 0; i < keys.length; i++ )
			{
				logicalUri = keys[ i ];
				physicalUri = (String)mappings.get( logicalUri );
				// Re-enabling strips the 8-character disable_ prefix, matched case-insensitively,
				// from keys of .cdf mappings: disable_abc.xsd mapped to x.cdf becomes abc.xsd
				// again.
				if ( physicalUri.endsWith ( ".cdf" ) && logicalUri.toLowerCase().startsWith( "disable_" ) )
				{
					newLogicalUri = logicalUri.substring( 8 );
					mappings.remove( logicalUri );
					mappings.put( newLogicalUri, physicalUri );
				}
			}
			write( "compressed mappings enabled" );
		}
		else
		{
			for ( int i = 0; i < keys.length; i++ )
			{
				logicalUri = keys[ i ];
				physicalUri = (String)mappings.get( logicalUri );
				// Disabling hides .cdf mappings whose physical path lacks xbrlorg,
				// case-insensitively, by prefixing the key with disable_, so lookups by the
				// original logical URI no longer match them.
				if ( physicalUri.endsWith ( ".cdf" ) && physicalUri.toLowerCase().indexOf( "xbrlorg" ) == -1 )
				{
					newLogicalUri = "disable_" + logicalUri;
					mappings.remove( logicalUri );
					mappings.put( newLogicalUri, physicalUri );
				}
			}
			write( "compressed mappings disabled" );
		}
		write( "" );
	}

	protected void handleLogicalUriMappings( String command ) throws Exception
	{
		String[]							args = extractParameters( command );
		
		if ( args.length != 0 )
		{
			write( "Invalid number of args" );
			write( "" );
			return;
		}
		
		Configuration						config = Configuration.getInstance();
		HashMap								mappings = config.getLogicalUriDictionary();
		
		printMappings( mappings );
		
		write( "" );
	}

	protected void handleNamespaceMappings( String command ) throws Exception
	{
		String[]							args = extractParameters( command );
		
		if ( args.length != 0 )
		{
			write( "Invalid number of args" );
			write( "" );
			return;
		}
		
		Configuration						config = Configuration.getInstance();
		HashMap								mappings = config.getSchemaLocationDictionary();
		
		printMappings( mappings );
		
		write( "" );
	}

	private void printMappings( HashMap mappings )
	{
		// Numbers follow the map's key order, which a HashMap does not fix, so they can differ
		// between runs.
		String[]					keys = (String[])mappings.keySet().toArray( new String[ 0 ] );
		String						logicalUri;
		String						physicalUri;
		
		for ( int i = 0; i < keys.length; i++ )
		{
			logicalUri = keys[ i ];
			physicalUri = (String)mappings.get( logicalUri );
			
			write( "[" + i + "] " + logicalUri + " maps to " + physicalUri );
			write( "" );
		}
	}

	protected void handleTopView ( String command ) throws Exception
	{
		String[]							args = extractParameters( command );
		
		if ( args.length != 0 )
		{
			write( "Invalid number of args" );
			write( "" );
			return;
		}
		
		// Each call flips the top view flag.
		m_topView = true == !m_topView;
			
		if ( m_topView )
			write( "TopView enabled" );
		else
			write( "TopView disabled" );

		write( "" );
	}

    protected void handleTransform(String command) throws FormatterException,SaxonXmlException,Exception
    {
        // Needs an open active DTS: its entry node's location is the input, and the absolute
        // second path becomes a new output location handle.
        String[] args = extractParameters(command);
        if(args.length != 2)
        {
            write("Invalid number of args");
            write("");
            return;
        }
        String transformFile = CommonUtilities.getFullPath(args[0]);
        String outputFile = CommonUtilities.getFullPath(args[1]);

        ILocationHandle inputLH = m_dts.getEntryNode().getLocationHandle();
        ILocationHandle outputLH = createLocationHandle(outputFile);
        // Attached so memos published through the registry during the transform reach onProgress
        // and are counted at the end.
        long cookie = m_discreteMemoRegistry.attach(this);

        String factory = "factory://caldatro.com/Xbrl/NodeWrapperServices#Xerces";
        // Only .xsl and .xq files get a processor; any other suffix yields null and ends the
        // command after detaching.
        IContextXPathProcessor xpathProcessor = createProcessor(transformFile,factory);
        if(xpathProcessor == null)
        {
            write("Failed to transform: Unable to create XPath processor");
            m_discreteMemoRegistry.detach(cookie);
            write("");
            return;
        }

        // The processor is reached through IPublisher to attach; memos it publishes land in
        // m_memos until the detach after process.
        long processorCookie = ((IPublisher)xpathProcessor).attach(this);
        Date d1 = new Date();

        write(new StringBuilder("Start transforming ").
        		append(inputLH.getPhysicalUri()).
        		append(" at ").
        		append(d1.toString()).toString());

        // The DTS unique id is passed as the processor's context argument, together with the
        // parameter and property maps.
        String context = m_dts.getUniqueId();
        xpathProcessor.process(inputLH,outputLH,transformFile,m_parameterMap,m_propertyMap,context);
        ((IPublisher)xpathProcessor).detach(processorCookie);
        m_discreteMemoRegistry.detach(cookie);
        Date d2 = new Date();

        write(new StringBuilder("Finish transforming ").
        		append(inputLH.getPhysicalUri()).
        		append(" at ").
        		append(d2.toString()).toString());
        write(new StringBuilder("Duration: ").
        		append(d2.getTime() - d1.getTime()).toString());

        // The memos variable receives a copy of the collected memos as an iterator.
        m_vars.put("memos",Utility.duplicateEnumerator(m_memos.iterator()));
        write(new StringBuilder("memo count: ").append(m_memos.size()).toString());
        write("");
    }
    protected ILocationHandle createLocationHandle(String physicalUri)
    {
        // handle type: 2 for instances, 1 for schemas, -1 otherwise
        int type = -1;
        // Checks by substring, not suffix, and tests .xml and .xbrl first: out.xbrl and
        // out.xml.bak are instances, out.xsd a taxonomy, out.txt neither.
        if(physicalUri.indexOf(".xml") != -1 || physicalUri.indexOf(".xbrl") != -1)
        {
            type = LocationHandleType.c_Instance;
        }
        else if(physicalUri.indexOf(".xsd") != -1)
        {
            type = LocationHandleType.c_Taxonomy;
        }

        return LocationHandleFactory.createNewLocationHandle(null, physicalUri, type);
    }
    protected IContextXPathProcessor createProcessor(String transformFile,String factoryLogicalUri)
    {
        IContextXPathProcessor xpathProcessor = null;

        // Chooses the Saxon processor by file suffix and passes the factory URI to its
        // constructor.
        if(transformFile.endsWith(".xsl"))
        {
            xpathProcessor = new SaxonContextXslTransformer(factoryLogicalUri);
        }
        else if(transformFile.endsWith(".xq"))
        {
            xpathProcessor = new SaxonContextXQueryProcessor(factoryLogicalUri);
        }

        return xpathProcessor;
    }
    protected void handleClearParameters(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        // Parameters otherwise persist across transforms until cleared here.
        m_parameterMap.clear();
        write("Cleared parameter map");
    }
    protected void handleAddParameter(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 2)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        String name = args[0];
        String value = args[1];

        if(name == null || value == null)
        {
            write("Failed to add parameter");
        }
        else
        {
            // A repeated name overwrites the earlier value; addproperty below behaves the same for
            // properties.
            m_parameterMap.put(name,value);
            write(new StringBuilder("Successfully mapped ").
            		append(name).append(" to ").
            		append(value).toString());
        }
    }
    protected void handleClearProperties(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        m_propertyMap.clear();
        write("Cleared property map");
    }
    protected void handleAddProperty(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 2)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        String name = args[0];
        String value = args[1];

        if(name == null || value == null)
        {
            write("Failed to add property");
        }
        else
        {
            m_propertyMap.put(name,value);
            write(new StringBuilder("Successfully mapped ").append(name).append(" to ").append(value).toString());
        }
    }

    protected void handleClearPrefixMap(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        m_prefixMap.clear();
        write("Cleared prefix map");
    }
    protected void handleMapPrefix(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 2)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        String prefix = args[0];
        String ns = args[1];

        if(prefix == null || ns == null)
        {
            write("Failed to map prefix");
        }
        else
        {
            // A repeated prefix overwrites its namespace; updateResolver adds the mapping to the
            // DTS prefix resolver when a query is compiled.
            m_prefixMap.put(prefix,ns);
            write(new StringBuilder("Successfully mapped ").
            		append(prefix).
            		append(" to ").
            		append(ns).toString());
        }
    }


    protected void HandleClearXPathMap(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        m_xpathMap.clear();
        write("Cleared xpath variable map");
    }
    protected void handleMapXpathVar(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 2)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        String name = args[0];
        String varName = args[1];
        // The second argument names a variable; the object it holds, not the name, is mapped, and
        // an unknown name fails the mapping.
        Object var = getVariable(varName);

        if(name == null || var == null)
        {
            write("Failed to map Xpath variable");
        }
        else
        {
            m_xpathMap.put(name,var);
            write(new StringBuilder("Successfully mapped ").
            		append(name).
            		append(" to ").
            		append(var.toString()).toString());
        }
    }
    protected void handleTrace(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        // Flips the trace flag of the shared Configuration.
        boolean trace = ! Configuration.getInstance().getTraceFlag();
        Configuration.getInstance().setTraceFlag(trace);
        if(trace == true)
        {
            write("Trace enabled");
        }
        else
        {
            write("Trace disabled");
        }
        write("");
    }
    protected void handleShowDtses(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        if(m_dts == null)
        {
            write("There is not entry DTS");
            write("");
            return;
        }
        print(m_dts);

        // Prints the entry DTS first, then each DTS node it holds.
        IDTSResultSet dtses = m_dts.getAllDtsNodes();
        Iterator dtsesEnum = dtses.getEnumerator();

        Utility.resetIterator(dtsesEnum);
        while(dtsesEnum.hasNext())
        {
            print(dtsesEnum.next());
        }
    }

    protected void handleValidations(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        ValidationState validationState = ValidationState.getInstance();
        // Prints each top-level validation and, recursively, its children; the stored result is
        // the entry set, so validations[i] yields the IValidation value of the i-th entry.
        HashMap validations = validationState.getValidations();
        Iterator e = validations.entrySet().iterator();
        while(e.hasNext())
        {
            IValidation validation = (IValidation)((Map.Entry)e.next()).getValue();
            processValidations(validation);
        }

        setVariable(validations.entrySet());
    }
    protected void handleLoad(String command) throws Exception
    {
        String[] args = extractParameters(command);
        // Defaults to DTSPathEval.dat in the working directory when no path is given.
        String file = "DTSPathEval.dat";
        if(args.length == 1)
        {
            file = args[0];
        }

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try
        {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            // Replaces the whole variable table, so variables not in the file are gone; m_dts is
            // not touched, so the active DTS stays the one from before the load.
            m_vars = (HashMap)ois.readObject();
            write(new StringBuilder("Loaded variables from ").append(file).toString());
        }
        catch(ClassNotFoundException cnf)
        {
            write("Could not find the class to load.");
        }
        catch(FileNotFoundException fnf)
        {
            write(new StringBuilder(String.valueOf(file)).append(" not found").toString());
        }
        catch(IOException ex)
        {
            write(new StringBuilder("Failed to load variables from ").append(file).append(": ").append(ex).toString());
        }
        finally
        {
            CommonUtilities.closeQuietly(fis);
            if(ois != null)
            {
                try
                {
                    ois.close();
                }
                catch(IOException ex)
                {
                }
            }
        }
        write("");
    }
    protected void handleSave(String command) throws Exception
    {
        String[] args = extractParameters(command);
        String file = "DTSPathEval.dat";
        if(args.length == 1)
        {
            file = args[0];
        }

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try
        {
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            // The file holds only the variable map; the active DTS, functions and URI mappings are
            // not saved.
            oos.writeObject(m_vars);
        }
        catch(FileNotFoundException fnf)
        {
            write(new StringBuilder(String.valueOf(file)).append(" not found").toString());
        }
        catch(IOException ex)
        {
            // e.g. a variable that cannot be serialised (a loaded DTS)
            write(new StringBuilder("Failed to save variables to ").append(file).append(": ").append(ex).toString());
        }
        finally
        {
            if(oos != null)
            {
                try
                {
                    oos.close();
                }
                catch(IOException ex)
                {
                }
            }
        }
        write("");
    }
    protected void processValidations(IValidation validation) throws CoreException
    {
        // Depth-first: a validation is printed before its children, and a null children iterator
        // ends that branch.
        print(validation);
        Iterator childrenValidations = validation.getChildren();
        if(childrenValidations == null)
        {
            return;
        }
        while(childrenValidations.hasNext())
        {
            IValidation childValidation = (IValidation)childrenValidations.next();
            processValidations(childValidation);
        }
    }
    protected void handleValidators(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 1)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        String var = args[0];
        Object o = getVariable(var);
        // The argument must name a variable holding an IValidation, such as an element taken from
        // validations[i].
        if(o == null || o instanceof IValidation == false)
        {
            write("Invalid argument");
            write("");
            return;
        }

        IValidation validation = (IValidation)o;
        Iterator e = validation.getValidators();
        while(e.hasNext())
        {
            IValidator validator = (IValidator)e.next();
            processValidators(validator);
        }

        // e is used up by now, so a rewindable copy is stored for indexing.
        setVariable(Utility.duplicateEnumerator(validation.getValidators()));
    }
    protected void processValidators(IValidator validator) throws CoreException
    {
        print(validator);
        Iterator childrenValidators = validator.getChildren();
        if(childrenValidators == null)
        {
            return;
        }
        while(childrenValidators.hasNext())
        {
            IValidator childValidator = (IValidator)childrenValidators.next();
            processValidators(childValidator);
        }
    }
    protected void handleValidationPatterns(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 1)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        String var = args[0];
        Object o = getVariable(var);
        if(o == null || o instanceof IValidator == false)
        {
            write("Invalid argument");
            write("");
            return;
        }

        IValidator validator = (IValidator)o;
        // The stored result is a copy of a fresh patterns iterator, so it can be indexed after
        // this one has been walked.
        Iterator e = validator.getPatterns();
        while(e.hasNext())
        {
            ITokenizerDataNode rootNode = (ITokenizerDataNode)e.next();
            processValidationPattern(rootNode);
        }

        setVariable(Utility.duplicateEnumerator(validator.getPatterns()));
    }
    protected void processValidationPattern(ITokenizerDataNode rootNode) throws CoreException
    {
        ITokenizerData data = rootNode.getNodeData();
        // Only the data of the root tokenizer node is printed as the pattern text.
        String pattern = data.get();
        print(pattern);
    }

    protected void handleUris(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }
        // Sorts the shared list in place, so it stays sorted for later calls and for the stored
        // result.
        Collections.sort(m_sortedTemplate);
        for(int i = 0; i < m_sortedTemplate.size(); i++)
        {
            String uri = (String)m_sortedTemplate.get(i);
            write(uri);
        }
        write("");
        setVariable(m_sortedTemplate);
    }
    protected void handleFunctions(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        // Only String keys are listed, sorted for display.
        Iterator e = m_functions.entrySet().iterator();
        ArrayList tempArray = new ArrayList();
        while(e.hasNext())
        {
            Object o = e.next();
            if(o instanceof Map.Entry)
            {
                Map.Entry de = (Map.Entry)o;
                Object key = de.getKey();
                if(key instanceof String)
                {
                    tempArray.add((String)key);
                }
            }
        }

        Collections.sort(tempArray);
        for(int i = 0; i< tempArray.size(); i++)
        {
            write((String)tempArray.get(i));
        }
        write("");
        // The result is the entry set in map order, not the sorted display order, so functions[i]
        // need not be the i-th printed name.
        setVariable(m_functions.entrySet());
    }
    protected void handleMethods(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }
        Iterator e = m_methods.iterator();
        while(e.hasNext())
        {
            String methodInfo = (String)e.next();
            write(methodInfo);
        }
        write("");

        // The list is already sorted, so methods[i] matches the i-th printed line.
        setVariable(m_methods);
    }
    protected void handleCreateInstance(String command)
    {

    }
    protected void handleEcho(String command) throws Exception
    {
        String var = command;
        Object o = getVariable(var);
        if(o == null)
        {
            write(new StringBuilder(String.valueOf(var)).append(" not found").toString());
            write("");
            return;
        }
        write(new StringBuilder("Name: ").append(var).toString());
        // Chooses the display by runtime type: collections, result sets and iterators are listed
        // item by item, a DTS shows its entry locations and object count, and anything else its
        // toString.
        if(o instanceof Collection)
        {
            Collection coll = (Collection)o;
            print(coll.iterator());
        }
        else if(o instanceof IDTSResultSet)
        {
            IDTSResultSet drs = (IDTSResultSet)o;
            print(drs.getEnumerator());
        }
        else if(o instanceof Iterator)
        {
            print((Iterator)o);
        }
        else if(o instanceof IIndexable)
        {
            print((IIndexable)o);
        }
        else if(o instanceof IDTS)
        {
            IDTS dts = (IDTS)o;
            ILocationHandle lh = dts.getEntryNode().getLocationHandle();
            write(new StringBuilder("Physical Uri: ").append(lh.getPhysicalUri()).toString());
            write(new StringBuilder("Logical Uri: ").append(lh.getLogicalUri()).toString());
            write(new StringBuilder("Object Count: ").append(countObjectsInDTS(dts)).toString());
        }
        else if(o instanceof PerfData )
        {
        	print((PerfData) o);
        }
        else
        {
            write(new StringBuilder("Value: ").append(o).toString());
        }
        write("");
    }
    protected void handleAttributes(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 1)
        {
            write("Invalid number of args");
            write("");
            return;
        }
        String var = args[0];
        Object o = getVariable(var);
        if(o == null)
        {
            write(new StringBuilder(String.valueOf(var)).append(" not found").toString());
            write("");
            return;
        }

        if(o instanceof IXbrlDomain == false)
        {
            write(new StringBuilder(String.valueOf(var)).append(" is not a domain Object").toString());
            write("");
            return;
        }

        IXbrlDomain domainObject = (IXbrlDomain)o;
        Iterator itr = domainObject.getAttributes();

        if(itr == null)
        {
            write("Found 0 attributes");
            return;
        }

        write(new StringBuilder("Count: ").append(Utility.getEnumerationCount(itr)).toString());
        itr = domainObject.getAttributes();
        while(itr.hasNext())
        {
            Map.Entry de = (Map.Entry)itr.next();
            String name = (String)de.getKey();
            String val = (String)de.getValue();
            write(new StringBuilder("Name: ").append(name).toString());
            write(new StringBuilder("Value: ").append(val).toString());
            write("");
        }
        write("");
    }
    protected void handleValidate(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 1)
        {
        	write(new StringBuilder("Invalid args: ").append(command).toString());
            write("");
            return;
        }

        String var = args[0];
        Object o = getVariable(var);
        if(o == null || o instanceof IDTS == false)
        {
            write("Invalid argument: ",new String[]{var});
            write("");
            return;
        }

        ValidatorEngine engine = new ValidatorEngine();
        long cookie = 0;
        cookie = m_discreteMemoRegistry.attach(this);
        engine.setMemoRegistry(m_discreteMemoRegistry);
        // Without an override, the Frta validator keeps whatever state frta or the constructor
        // left in the shared validation state.
        if(m_overrideScriptFRTA)
        {
            if(m_FRTA)
            {
                engine.enableValidator("Frta");
            }
            else
            {
                engine.disableValidator("Frta");
            }
        }

        IDTS dts = (IDTS)o;

        // Timing restarts here so the report covers validation alone, not argument handling.
        m_perf.start();
        write(new StringBuilder("Validation Started:   ").
            append(CommonUtilities.getDateTimeNow()).toString());
        engine.validate(dts);
        write(new StringBuilder("Validation Complete:  ").
                append(CommonUtilities.getDateTimeNow()).toString());
        m_perf.finish();
        write(m_perf.toString());
        m_discreteMemoRegistry.detach(cookie);

        // The memos variable is replaced only when this run produced memos; otherwise it keeps its
        // earlier value.
        if(m_memos.size() > 0) m_vars.put("memos",Utility.duplicateEnumerator(m_memos.iterator()));
        write(new StringBuilder("memo count: ").append(m_memos.size()).toString());
        write("");
    }
    protected void handleResolve(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 2)
        {
            write(new StringBuilder("Invalid args: ").append(command).toString());
            write("");
            return;
        }
        String logicalUri = args[0];
        String physicalUri = args[1];

        Configuration config = Configuration.getInstance();
        // The logical uri map is the one resolutions lists and removeresolution edits.
        HashMap logicalUriMap = config.getLogicalUriDictionary();
        // Both sides are normalized so later lookups, resolutions and removeresolution see the
        // same form.
        logicalUriMap.put(AggregateUriResolver.normalize(logicalUri),AggregateUriResolver.normalize(physicalUri));

        write(new StringBuilder("Successfully mapped\n\t").
        		append(logicalUri).append("\n\t\tto\n\t").
        		append(physicalUri).toString());
        write("");
    }
    protected void handleResolutions(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write(new StringBuilder("Invalid args: ").append(command).toString());
            write("");
            return;
        }

        Configuration config = Configuration.getInstance();
        HashMap logicalUriMap = config.getLogicalUriDictionary();
        Iterator logicalUriMapEnum = logicalUriMap.entrySet().iterator();

        while(logicalUriMapEnum.hasNext())
        {
            Map.Entry de = (Map.Entry)logicalUriMapEnum.next();
            String logicalUri = (String)de.getKey();
            String physicalUri = (String)de.getValue();
            write(new StringBuilder("\n\t").append(logicalUri).append("\n\t\tresolves to\n\t").append(physicalUri).toString());
        }
        if(logicalUriMap.isEmpty())
        {
            // Goes straight to standard output, so this line is neither recorded nor affected by
            // the console and output switches.
            System.out.println("No resolutions found");
        }
        write("");
    }
    protected void handleClose(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 1)
        {
            write(new StringBuilder("Invalid args: ").append(command).toString());
            write("");
            return;
        }
        String var = args[0];
        Object o = getVariable(var);
        if(o == null)
        {
            write(new StringBuilder(String.valueOf(var)).append(" not found").toString());
            write("");
            return;
        }
        // A variable holding something other than an IDTS throws ClassCastException here, which
        // handleInput reports.
        IDTS dts = (IDTS)o;
        dts.close();

        // set to null if closing entry dts
        if(m_dts ==  dts)
        {
            m_dts = null;
        }
        // remove if closing derived dts
        if(m_vars.containsValue(dts))
        {
            // Removes every variable holding this DTS; the iterator is recreated after each
            // removal because removing while iterating a HashMap entry set would fail, so the scan
            // restarts from the first entry.
            Iterator vars = m_vars.entrySet().iterator();
            while(vars.hasNext())
            {
                Map.Entry nextEntry = (Map.Entry)vars.next();
                String nextKey = (String)nextEntry.getKey();
                Object nextVar = getVariable(nextKey);
                if(nextVar == dts)
                {
                    m_vars.remove(nextKey);
                    vars = m_vars.entrySet().iterator();
                    continue;
                }
            }
            return;
        }
    }
    protected int countObjectsInDTS(IDTS dts) throws CoreException
    {
        // Counts every object the wildcard query returns; a null result set counts as 0.
        IDTSResultSet dset = dts.find(new ParsedQuery("*"));
        if(dset == null)
        {
            return 0;
        }
        return dset.getCount();
    }

    protected void handleActiveDTS(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 1)
        {
            write(new StringBuilder("Invalid args: ").append(command).toString());
            write("");
            return;
        }
        String var = args[0];
        Object o = getVariable(var);
        if(o == null)
        {
            write(new StringBuilder(String.valueOf(var)).append(" not found").toString());
            write("");
            return;
        }

        // A non-DTS value throws ClassCastException here. The DTS becomes the command result and
        // is also stored under dts.
        m_dts = (IDTS)o;
        setVariable(m_dts);
        m_vars.put("dts",m_dts);
    }

	protected void handleExpand(String command) throws Exception {
		String args[] = extractParameters(command);
		if (args.length != 1) {
			write(new StringBuilder("Invalid args: ").append(command).toString());
			write("");
			return;
		}

		String var = args[0];
		// First we see if this is a var with a string value
		// Otherwise we treat it as is...
		m_disableOutput = true;
		// Output is silenced only for this lookup, so an indexed name with a bad index fails
		// quietly.
		Object o = getVariable(var);
		m_disableOutput = false;
		// A variable holding a string is expanded by its content, a variable of any other type is
		// rejected, and an unknown name is expanded as literal text.
		if(o != null && o instanceof String) {
			var = (String)o;
		} else if(o != null && (!(o instanceof String))) {
			write("Invalid argument");
			write("");
			return;
		}
		// An exact shortcut name is tried first; otherwise replaceTemplates rewrites quoted names
		// with case ignored, so 'ItemConcept' expands while a bare ItemConcept that is no key
		// comes back unchanged.
		String uri = (String)m_template.get(var);
		if(uri == null) {
			uri = replaceTemplates(var);
			if(uri == null) {
				write("Unable to expand");
				write("");
				return;
			}
		}

		write(new StringBuilder("Expanded: ").append(uri).toString());
		write("");
		setVariable(uri);
	}

	protected void handleIndex(String var, int index) throws Exception {
		Object o = getVariable(var.toLowerCase());
		if(o == null) {
			write(new StringBuilder("Unknown var: ").append(var).toString());
			write("");
			return;
		}
		// A collection (validations, functions, uris, methods) is walked through a fresh iterator.
		if(o instanceof Collection) o = caldatro.xbrl.common.utility.src.ResetableIterator.getIterator((Collection)o);
		// Result sets are walked through their enumerator; values of any other type are rejected.
		if(!(o instanceof Iterator) && !(o instanceof IDTSResultSet)) {
			write("var must be of type Iterator");
			write("");
			return;
		}
		Iterator itr = o instanceof IDTSResultSet ? ((IDTSResultSet)o).getEnumerator() : (Iterator)o;

		// Valid positions run from 0 to count - 1: with three items, index 3 is out of range.
		if(index < 0 || index > countResults(itr)-1) {
			write("Index is out of range");
			return;
		}

		Object foundObject = null;
		int cnt = 0;
		Utility.resetIterator(itr);
		while (itr.hasNext()) {
			o = itr.next();
			if(cnt != index) {
				cnt++;
				continue;
			}
			// A map entry yields its value, so validations[i] and functions[i] give the stored
			// object.
			if (o instanceof Map.Entry) {
				Map.Entry de = (Map.Entry)o;
				foundObject = de.getValue();
			} else {
				foundObject = o;
			}
			break;
		}


		print(foundObject);
		setVariable(foundObject);
	}

	protected void handleLength(String command) throws Exception {
		int cnt = 0;
		String[] args = extractParameters(command);
		if(args.length == 0) {
			write("Invalid arg", new String[] {command});
			write("");
			return;
		}

		String var = args[0];
		Object o = getVariable(var);
		// Only an Iterator is counted; a collection or result set variable is rejected even though
		// it holds items.
		if(o instanceof Iterator) {
			cnt = countResults((Iterator)o);
			write(new StringBuilder("Item Count = ").append(cnt).toString());
			write("");
			setVariable(new Integer(cnt));
		} else {
			write("input must be an Iterator");
			write("");
		}
	}

	protected boolean handleParse(String command) throws Exception {

		String query = "";
		if (command.startsWith("/")) {
			query = command;
		} else {
			Object o = getVariable(command);
			if(o != null && o instanceof String) {
				query = (String)o;
			}
		}
		// Only checks syntax: a new loader parses the query with the registered function
		// resolvers; a variable not holding a string leaves the query empty.
		IValidationPatternLoader loader = new ValidationPatternLoader();

		loader.setResolvers(m_functions);
		return loader.parse(query);
	}

	protected void handleWhos() {
		Iterator vars = m_vars.entrySet().iterator();
		while(vars.hasNext())
		{
			Map.Entry entry = (Map.Entry)vars.next();
			String key = (String)entry.getKey();
			Object val = entry.getValue();
			// Iterators show their item count; other values show their class name and 1.
			if(val instanceof Iterator) {

				write(new StringBuilder(String.valueOf(key)).append("\tIterator\t").append(countResults((Iterator)val)).toString());
			} else {
				write(new StringBuilder(String.valueOf(key)).append("\t").append(val.getClass().getName()).append("\t1").toString());
			}
		}
		write("");
	}

	protected String replaceVariables(String command) throws Exception {
		// Matches ${name} with letters, digits and dots, as in ${script.name}; nameStart 2 and
		// nameEnd 3 strip the ${ and the }.
		return replaceVariables(command, m_vars, "\\$\\{[a-zA-Z0-9\\.]+\\}", false, 2, 3);
	}

	protected String replaceTemplates(String command) throws Exception {
		// Matches names in single quotes for template shortcuts; nameStart 1 and nameEnd 2 strip
		// the quotes, and the expanded URI is put back in quotes.
		return replaceVariables(command, m_template, "'[a-zA-Z0-9\\.]+'", true, 1, 2);
	}

	protected String replaceVariables(String command, HashMap table, String matchExpression,
			boolean quoted, int nameStart, int nameEnd) throws Exception {
		StringBuffer result = new StringBuffer(command);
		Pattern pattern = Pattern.compile(matchExpression);
		Matcher matcher = pattern.matcher(result.toString());
		boolean sameTable = m_vars == table;
		while(matcher.find()) {
			String match = matcher.group();
			// The key is match.substring(nameStart, length - nameEnd + nameStart), lowercased:
			// ${Foo} of length 6 gives substring(2, 5) = foo, and 'Item' of length 6 gives
			// substring(1, 5) = item.
			String key = match.substring(nameStart, nameStart + match.length()-nameStart-(nameEnd-nameStart)).toLowerCase();
			String value = (String)table.get(key);

			// Only look the value up as a variable when the table is not the variable table itself
			if(value == null && !sameTable) {
				m_disableOutput = true;
				value = (String)getVariable(match);
				m_disableOutput = false;
			}
			// An unknown name is left as written and the search continues after it.
			if(value == null) {
				continue;
			}

			if(quoted) {
				value = new StringBuilder("'").append(value).append("'").toString();
			}
			// After each replacement the search restarts at the beginning of the new text, so a
			// value that itself holds a ${...} or quoted name is expanded in turn.
			result.replace(matcher.start(), matcher.end(), value);

			// When you have replaced the text, you have to redo the matcher due to the fact that
			// the underlying text has changed
			matcher = pattern.matcher(result.toString());
		}

		return result.toString();
	}

	protected void handleStopRecord() {
		if (m_recorder != null) {
			try {
				m_recorder.close();

			}
			catch (java.io.IOException e) {
			}
			m_recorder = null;
		}
		write("Closing record...");
		write("");
	}

	protected void handleRecord(String command) throws Exception {
		String[] args = extractParameters(command);
		String filename = "";
		if (args.length == 1) {
			filename = CommonUtilities.getFullPath(args[0]);
		}

		// With no argument the log goes to DTSPathEvalEngine.txt in the working directory.
		if (filename.equals("")) {
			filename = "DTSPathEvalEngine.txt";
		}

		// An open log is closed before the new one is created.
		if (m_recorder != null) {
			m_recorder.close();
		}
		try {
			File file = new File(filename);
			// Missing parent directories of the log path are created first.
			File directory = file.getParentFile();
			if (directory != null) {
				directory.mkdirs();
			}
			m_recorder = new FileWriter(filename);
		}
		catch(IOException ioe) {
			ioe.printStackTrace();
		}
		write(new StringBuilder("Starting recording to ").append(filename).toString());
		write("");

		// The absolute log path becomes the command result.
		setVariable(filename);
	}

	protected void handleClear() {
		// Clears every variable, coreroot included, and the function table, so registered function
		// names stop being recognized as commands until reference loads them again.
		m_vars.clear();
		m_functions.clear();

	}

	protected void handleSubtract(String command) throws Exception {
		String[] args = extractParameters(command);
		if(args.length != 2) {
			write("Invalid args");
			write("");
			return;
		}

		String var1 = args[0];
		Object o1 = getVariable(var1);
		if(o1 == null) {
			write("Invalid variable:", new String[] {var1});
			return;
		}

		String var2 = args[1];
		Object o2 = getVariable(var2);
		if(o2 == null) {
			write("Invalid variable:", new String[] {var2});
			return;
		}

		if(!(o1 instanceof IDTSResultSet)) {
			write(new StringBuilder("Variable is not a DTS result set: ").append(var1).toString());
			write("");
			return;
		}

		if(!(o2 instanceof IDTSResultSet)) {
			write(new StringBuilder("Variable is not a DTS result set: ").append(var2).toString());
			write("");
			return;
		}

		IDTSResultSet dtsResultSet1 = (IDTSResultSet)o1;
		IDTSResultSet dtsResultSet2 = (IDTSResultSet)o2;
		// The set operation is IDTSResultSet's own; only result sets are accepted, never plain
		// iterators, and the result becomes the command value.
		IDTSResultSet subtractedSet = dtsResultSet1.subtract(dtsResultSet2);
		int count = subtractedSet.getCount();
		write(new StringBuilder("Subtract result count: ").append(count).toString());
		setVariable(subtractedSet);
		write("");

	}

	protected void handleIntersect(String command) throws Exception {
		String[] args = extractParameters(command);
		if(args.length != 2) {
			write("Invalid args");
			write("");
			return;
		}

		String var1 = args[0];
		Object o1 = getVariable(var1);
		if(o1 == null) {
			write("Invalid variable:", new String[] {var1});
			return;
		}

		String var2 = args[1];
		Object o2 = getVariable(var2);
		if(o2 == null) {
			write("Invalid variable:", new String[] {var2});
			return;
		}

		if(!(o1 instanceof IDTSResultSet)) {
			write(new StringBuilder("Variable is not a DTS result set: ").append(var1).toString());
			write("");
			return;
		}

		if(!(o2 instanceof IDTSResultSet)) {
			write(new StringBuilder("Variable is not a DTS result set: ").append(var2).toString());
			write("");
			return;
		}

		IDTSResultSet dtsResultSet1 = (IDTSResultSet)o1;
		IDTSResultSet dtsResultSet2 = (IDTSResultSet)o2;
		IDTSResultSet intersectedSet = dtsResultSet1.intersect(dtsResultSet2);
		int count = intersectedSet.getCount();
		write(new StringBuilder("Intersect result count: ").append(count).toString());
		setVariable(intersectedSet);
		write("");
	}

	protected void handleUnion(String command) throws Exception {
		String[] args = extractParameters(command);
		if(args.length != 2) {
			write("Invalid args");
			write("");
			return;
		}

		String var1 = args[0];
		Object o1 = getVariable(var1);
		if(o1 == null) {
			write("Invalid variable:", new String[] {var1});
			return;
		}

		String var2 = args[1];
		Object o2 = getVariable(var2);
		if(o2 == null) {
			write("Invalid variable:", new String[] {var2});
			return;
		}

		if(!(o1 instanceof IDTSResultSet)) {
			write(new StringBuilder("Variable is not a DTS result set: ").append(var1).toString());
			write("");
			return;
		}

		if(!(o2 instanceof IDTSResultSet)) {
			write(new StringBuilder("Variable is not a DTS result set: ").append(var2).toString());
			write("");
			return;
		}

		IDTSResultSet dtsResultSet1 = (IDTSResultSet)o1;
		IDTSResultSet dtsResultSet2 = (IDTSResultSet)o2;
		IDTSResultSet unionedSet = dtsResultSet1.union(dtsResultSet2);
		int count = unionedSet.getCount();
		write(new StringBuilder("Union result count: ").append(count).toString());
		setVariable(unionedSet);
		write("");
	}

	protected void to(String command) throws Exception {
		String[] args = extractParameters(command);
		if(args.length == 0) {
			write("Invalid args");
			write("");
			return;
		}

		String var = args[0];
		Object o = getVariable(var);
		if(o == null) {
			write("Invalid variable:", new String[] {var});
			write("");
			return;
		}
		if(o instanceof IRelationship) {
			IRelationship r = (IRelationship)o;
			IIndexable indexable = r.getTo();
			print(indexable);
			setVariable(indexable);
		} else {
			write("From only works on Relationship objects");
		}
		write("");

	}

	protected void from(String command) throws Exception {
		String[] args = extractParameters(command);
		if(args.length == 0) {
			write("Invalid args");
			write("");
			return;
		}

		String var = args[0];
		Object o = getVariable(var);
		if(o == null) {
			write("Invalid variable:", new String[] {var});
			return;
		}
		if(o instanceof IRelationship) {
			IRelationship r = (IRelationship)o;
			IIndexable indexable = r.getFrom();
			print(indexable);
			setVariable(indexable);

		} else {
			write("From only works on Relationship objects");
		}
		write("");
	}

	protected void from_Of(String command) throws Exception {
		String[] args = extractParameters(command);
		if(args.length == 0) {
			write("Invalid args");
			write("");
			return;
		}

		String var = args[0];
		Object o = getVariable(var);
		if(o == null) {
			write("Invalid variable:", new String[] {var});
			return;
		}

		if(o instanceof IIndexable) {
			// With exactly one relationship the query runs again to get a fresh iterator whose
			// single item becomes the value; otherwise the iterator itself is stored.
			Iterator itr = handleShowFromOfRelationships((IIndexable)o);
			if(Utility.getEnumerationCount(itr) == 1) {
				itr = handleShowFromOfRelationships((IIndexable)o);
				setVariable(itr.next());
			} else {
				setVariable(itr);
			}
		} else {
			write("Unknown datatype");
		}
		write("");
	}

	protected Iterator handleShowFromOfRelationships(IIndexable domainObject) throws CoreException
	{
		try
		{
			if (domainObject == null)
			{
				throw new Exception("Failed to show relationships");
			}

			if (m_dts == null)
			{
				throw new Exception("Failed to show relationships");
			}
		}
		catch (Exception e)
		{
		}
		// Queries relationships of the object with the /+'*' wildcard, where to-of uses /-'*'; the
		// find runs twice, once to print and once for the iterator returned.
		String query = "/+'*'";

		DTSPath dtsPath = new DTSPath(query);

		dtsPath.setTopView(m_topView);

		//Return relationships that were found
		Iterator itr = m_dts.find(domainObject, dtsPath).getEnumerator();
		while(itr.hasNext()) {
			IRelationship r = (IRelationship)itr.next();
			print(r);
		}
		itr = m_dts.find(domainObject, dtsPath).getEnumerator();
		return itr;
	}

	protected void to_Of(String command) throws Exception {
		String[] args = extractParameters(command);
		if(args.length == 0) {
			write("Invalid args");
			write("");
			return;
		}

		String var = args[0];
		Object o = getVariable(var);
		if(o == null) {
			return;
		}

		if(o instanceof IIndexable) {
			Iterator itr = handleShowToOfRelationships((IIndexable)o);
			if(Utility.getEnumerationCount(itr) == 1) {
				itr = handleShowToOfRelationships((IIndexable)o);
				setVariable(itr.next());
			} else {
				setVariable(itr);
			}
		} else {
			write("Unknown datatype");
		}
		write("");
	}

	protected Iterator handleShowToOfRelationships(IIndexable domainObject) throws CoreException
	{
		try
		{
			if (domainObject == null)
			{
				throw new Exception("Failed to show relationships");
			}

			if (m_dts == null)
			{
				throw new Exception("Failed to show relationships");
			}
		}
		catch (Exception e)
		{
		}

		String query = "/-'*'";

		DTSPath dtsPath = new DTSPath(query);

		dtsPath.setTopView(m_topView);

		//Return relationships that were found
		Iterator itr = m_dts.find(domainObject, dtsPath).getEnumerator();
		while(itr.hasNext()) {
			IRelationship r = (IRelationship)itr.next();
			print(r);
		}

		itr = m_dts.find(domainObject, dtsPath).getEnumerator();
		return itr;
	}

	protected void handleXml(String command) throws Exception {
		String[] args = extractParameters(command);
		if(args.length == 1) {
			String var = args[0];
			Object o = getVariable(var);
			var = "";
			if(o != null) {
				// Only domain objects have XML to show; any other value gets a message.
				if (o instanceof IXbrlDomain) {
					IXbrlDomain domainObject = (IXbrlDomain)o;
					write(domainObject.toXml());
				}
				else {
					write(new StringBuilder("Variable is not an IValuedDomain:").append(var).toString());
					write("");
				}
			} else {
				write(new StringBuilder("Invalid variable:").append(var).toString());
				write("");
			}

		} else {
			write("Invalid args");
			write("");
		}
	}

	protected void handleProperties(String command) throws Exception {
		String[] args = extractParameters(command);
		if(args.length == 0) {
			write("Invalid args");
			write("");
			return;
		}

		String var = args[0];
		Object o = getVariable(var);
		if(o == null) {
			write("");
			return;
		}

		// An indexable object lists its index set, and a DTS node also its primary locations; a
		// domain object then lists its names and URIs, and relationships and contexts add their
		// endpoints or dimension values.
		if(o instanceof IIndexable) {
			IIndexable indexable = (IIndexable)o;
			write("");
			write("IndexSet: ");
			String[] indexSet = indexable.getIndexSet();
			for(int isIdx = 0; isIdx < indexSet.length; isIdx++) {
				write(new StringBuilder("    ").append(isIdx).append("> ").append(indexSet[isIdx]).toString());
			}

			if(o instanceof IDTSNode) {
				IDTSNode node = (IDTSNode)o;
				write(new StringBuilder("Logical URI=").append(node.getPrimaryLocationHandle().getLogicalUri()).toString());
				write(new StringBuilder("Physical URI=").append(node.getPrimaryLocationHandle().getPhysicalUri()).toString());
			}
		}

		if(o instanceof IXbrlDomain) {
			IXbrlDomain domainObject = (IXbrlDomain)o;

			String classificationUri = domainObject.getClassificationUri();
			write(new StringBuilder("Classification Uri: ").append(classificationUri).toString());

			String fullname = domainObject.getFullName();
			write(new StringBuilder("Fullname: ").append(fullname).toString());

			String localName = domainObject.getLocalName();
			write(new StringBuilder("LocalName: ").append(localName).toString());

			String name = domainObject.getName();
			write(new StringBuilder("Name: ").append(name).toString());

			String namespaceUri = domainObject.getNamespaceUri();
			write(new StringBuilder("Namespace Uri: ").append(namespaceUri).toString());

			String phyiscalUri = domainObject.getPhysicalUri();
			write(new StringBuilder("Physical Uri: ").append(phyiscalUri).toString());


			String prefix = domainObject.getPrefix();
			write(new StringBuilder("Prefix: ").append(prefix).toString());

			String targetNamespace = domainObject.getTargetNamespace();
			write(new StringBuilder("Target Namespace: ").append(targetNamespace).toString());

			String xmlID = domainObject.getXmlId();
			write(new StringBuilder("Xml ID: ").append(xmlID).toString());

			if(o instanceof IRelationship) {
				IRelationship r = (IRelationship)o;
				write(new StringBuilder("ClassificationUri: ").append(r.getClassificationUri()).toString());
				write(new StringBuilder("Rel from: ").append(r.getFrom().toString()).toString());
				if(r.getFrom() instanceof IXbrlDomain) {
					write(new StringBuilder("Rel from value: ").append(((IXbrlDomain)r.getFrom()).getValue()).toString());
				}
				write(new StringBuilder("Rel to: ").append(r.getTo().toString()).toString());
				if(r.getTo() instanceof IXbrlDomain) {
					write(new StringBuilder("Rel to value: ").append(((IXbrlDomain)r.getTo()).getValue()).toString());

				}
			} else if(o instanceof IXbrlContext) {
				// Each dimension of a context is shown with its value as dimension=member full
				// names.
				IXbrlContext context = (IXbrlContext)o;
				IDTSResultSet dimensions = context.getDimensions();
				if(dimensions != null) {
					write("Dimensions:");
					Iterator dimensionsEnum = dimensions.getEnumerator();
					Utility.resetIterator(dimensionsEnum);
					while(dimensionsEnum.hasNext())
					{
						IXbrlDomain dim = (IXbrlDomain)dimensionsEnum.next();
						IXbrlDomain member = context.getDimensionValue(dim);
						write(CommonUtilities.formatString("    {0}={1}", new Object[] { dim.getFullName(), member.getFullName() }));
					}
				}
			}
		}
		else {
			// If not an xbrl object, just print it
			print(o.getClass().getName());
		}
		write("");
	}

    protected void handleHelp()
    {
        // Help text only; nothing here is checked against m_availableCommands.
        write("");
        write("DTSPathEvalEngine commands");
        write("");
        write("General Information");
        write("\thelp - This help message");
        write("");
        write("Managing the DTS");
        write("\topen([path] [datasource] [doctype]) - Open a DTS from data source");
        write("\twrite({dts,dtsNode,physicalUri}[,lh]) - Type in 'write' (with no args) for more details");
        write("\tcompress - Type in compress(?) for more details");
        write("\tnewLH([type],[path]) - Creates a new LH by type and path");
        write("\tnewDSN() - Properties dialog for building DSN");
        write("\tclose(dts) - Close a DTS from memory");
        write("\tactivedts(dts) - Set the active DTS");
        write("\tdiscoverer(query) - Query the discoverer, no args is the same as /'*'");
        write("\tsortednodes - Query the reverse topological discovery of DTS nodes for the active DTS");
        write("\tgraph - Visualize the graph starting with the entry node using ASCII");
        write("\tto(relationship) - Show to endpoint on a relationship");
        write("\tfrom(relationship) - Show from endpoint on a relationship");
        write("\tto-of(domainObject) - Show to-of relationships on a domainObject");
        write("\tfrom-of(domainObject) - Show from-of relationships on a domainObject");
        write("\tfind(query) - find DTS objects using query");
        write("\tfind(domainObject,query) = find DTS objects using query");
        write("\turis - Show the available uris to use as shortcuts in query strings");
        write("\tresolve - Resolve logical uri to physical uri");
        write("\tremoveresolution(logicalUri) - Remove logical uri to physical uri mapping");
        write("\tresolutions - Show the registered resolutions");
        write("\tmappings - Enable/Disable the schema resolution mappings");
        write("\tsummary - print a summary of the active dts");
        write("\tdtsfiles - print out the list of files discovered by the current dts");
        write("\twhereis - print out the list of file names where each object is located.");
        write("\tbaseSet - print out a summary of the base sets in the DTS");
        write("\tbaseSet(extendedLinkRoleUri,arcroleUri) - print out a summary of a particular base set in the DTS - returns a set of arcs");
        write("");
        write("Managing the workspace");
        write("\tsave([path]) - Save in memory variables to disk");
        write("\tload([path]) - load variables from disk into memory");
        write("\tlength(enumeration) - Count items in enumeration");
        write("\tproperties(domainObject) - Show properties of domain Object");
        write("\tattributes(domainObject) - Show xml attributes of a domain Object");
        write("\txml(valuedDomainObject) - Show the XML of a domain object");
        write("\texpand(variable|String) - Expand using uri mapping");
        write("\tmemostring(memoUri,lang) - Print localized memo text for given language (default en)");
        write("\tintersect(enum1,enum2) - Intersects enum1 with enum2");
        write("\tsubtract(enum1,enum2) - Subtracts enum2 from enum1");
        write("\tunion(enum1,enum2) - Unions enum1 with enum2");
        write("\tmemstats - Show memory statistics");
        write("\twhos - Show all variables in memory");
        write("\tclear - Clear all variables from memory");
        write("\tverbose - Enable and disable verbose output");
        write("\ttrace - Enable/Disable trace output");
        write("\ttopview - Enable/Disable trace output");
        write("\trecord([path]) - Start recording a log file of console");
        write("\tstoprecord - Stop recording a log file");
        write("\texit - Quits from DTSPathEvalEngine");
        write("\tquit - Quits from DTSPathEvalEngine");
        write("");
        write("Managing functions");
        write("\treference - Load function references");
        write("\tfunctions - Show functions in memory");
        write("\tmethods - Show methods in memory");
        write("\tinvoke - invoke a dynamic method");
        write("\tcreateinstance - create an XBRL instance - Type in 'createinstance' (with no args) for more details");
        write("");
        write("Managing Validation");
        write("\tvalidations - Show registered validations");
        write("\tvalidators(validation) - Show registered validators of a validation");
        write("\tvalidationpatterns(validator) - Show patterns of a validator");
        write("\tvalidate(dts) - Validate a DTS using registered validators");
        write("\tfrta([on|off]) - toggle execution of FRTA validation");
        write("");
        write("Managing XSL/XPath/XQuery expressions");
        write("\tcache([on|off]) - toggle caching of data during xpath evaluation");
        write("\tmapprefix(prefix,namespaceuri) - map a prefix to namespaceUri");
        write("\tmapxpathvariable(name,object) - map a variable name to an object");
        write("\tclearprefixmap - clear the prefix map");
        write("\tclearvariablemap - clear the variable map");
        write("\taddparameter(name,value) - Add an input parameter");
        write("\tclearparameters - Clear all input parameters");
        write("\taddproperty(name,value) - Add an input parameter");
        write("\tclearproperties - Clear all input parameters");
        write("\ttransform(xslDoc,outputDoc) - transform an input DTS");
        write("\tevaluatesingle([domainObject], query) - evaluate an xpath expression");
        write("\tevaluatenodeset([domainObject], query) - evaluate an xpath expression");
        write("\tevaluatestring([domainObject], query) - evaluate an xpath expression");
        write("\tevaluatenumber([domainObject], query) - evaluate an xpath expression");
        write("\tevaluateboolean([domainObject], query) - evaluate an xpath expression");
        write("\tprofilexsl([on|off]) - Toggle profiling of XSL");
        write("");
        write("Managing dimensions");
        write("\tarcs(elroleUri, uri) - The arcs of a base set by uri");
        write("\thypercubes(elroleUri) - The hypercubes in a base set");
        write("\tdimensions(hc,roleUri) - The dimensions of a hypercube");
        write("\tdomain(hc,dim,roleUri) - The domain of a dimension");
        write("\tdomain-members(hc,dim,roleUri) - The domain members in a dimension");
        write("\taggregators(hc,dim,roleUri,acRoleUri) - The aggregators in a dimension");
        write("\tcontributors(hc,aggregator,roleUri,acRoleUri) - The contributors of an aggregator");
        write("\tmembers(fact) - The supported members of a fact");
        write("\tdimensions(context) - The dimensions supported by a context");
        write("\tdimension-value(context, dimension) - The dimension value of a context");
        write("\tdimension-uris() - The supported set of dimension uris");
        write("");
    }

    protected void handleSummary() throws CoreException
    {
        if (m_dts == null)
        {
            write("There are no objects in the active dts");
            write("");
            return;
        }

        write("___________________OUTPUT FROM DTS__________________");
        // Counts objects per template URI in sorted key order, except for the two reorderings
        // below.
        ArrayList keyArray = new ArrayList(DomainState.getInstance().getTemplateDictionary().keySet());
        Collections.sort(keyArray);
        Iterator itr = keyArray.iterator();
        String s_hold = null;
        while (itr.hasNext())
        {
            String s = (String)itr.next();
            // LinkSpecifiesResource is held back so the key after it is counted first.
            if (s.equals("relationship://caldatro.com/Xbrl/Relationship#LinkSpecifiesResource"))
            {
                s_hold = s;
                s = (String)itr.next();
                CountObjectsForTemplate(s);
                CountObjectsForTemplate(s_hold);
            }
            else if (s.equals("relationship://caldatro.com/Xbrl/DTSGraph#DtsEdge"))
            {
                // DtsEdge and the key after it are held back until the next six keys are counted,
                // then counted in their original order.
                ArrayList holdArray = new ArrayList();
                holdArray.add(s);
                s = (String)itr.next();
                holdArray.add(s);
                for (int i = 0; i < 6; i++)
                {
                    s = (String)itr.next();
                    CountObjectsForTemplate(s);
                }
                for (int i = 0; i < holdArray.size();i++)
                {
                    s = (String)holdArray.get(i);
                    CountObjectsForTemplate(s);
                }
            }
            else
            {
                CountObjectsForTemplate(s);
            }
        }
        write("");
    }

    private void CountObjectsForTemplate(String s) throws CoreException
    {
        // Each template URI runs as a query on the active DTS; zero counts are shown only in
        // verbose mode.
        ParsedQuery query = new ParsedQuery(s);
        Iterator ienum = m_dts.find(query).getEnumerator();
        int cResults = countResults(ienum);
        if (cResults > 0 || m_verbose)
            write(s + ": " + cResults);
    }

    protected void print(Iterator itr) throws CoreException
    {
        // Each item is prefixed with its position, written without a newline so the item text
        // follows on the same line; map entries are shown by their value.
        int cnt = 0;
        Utility.resetIterator(itr);
        while (itr.hasNext())
        {
            Object o = itr.next();
            if (!m_disableOutput)
            {
                String msg = "" + cnt + ": ";
                if (m_recorder != null)
                {
                    try
                    {
                        m_recorder.write(msg);
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                if (m_console)
                    System.out.print(msg);
            }
            if (o instanceof IIndexable)
            {
                print((IIndexable)o);
            }
            else if (o instanceof Map.Entry)
            {
                Object val = ((Map.Entry)o).getValue();
                print(val);
            }
            else
            {
                print(o);
            }
            cnt++;
        }
        write("Count: " + cnt);
        write("");
    }

    protected String flattenArray(Object[] input)
    {
        // Joins toString values with commas and no spaces: a, b and c give a,b,c, and an empty
        // array gives an empty string.
        String ret = "";
        for (int i = 0; i < input.length; i++)
        {
            ret = ret + input[i].toString();
            if (i < input.length - 1)
                ret = ret + ",";
        }
        return ret;
    }

    protected void print(Object o) throws CoreException
    {
        // A map entry is shown by its value; domain objects print each non-null display particle
        // on its own line, memos their formatted text, and other values their class and toString.
        if (o instanceof Map.Entry)
        {
            Map.Entry de = (Map.Entry)o;
            o = de.getValue();
        }

        if (o instanceof IXbrlDomain)
        {
			IXbrlDomain domainObject = (IXbrlDomain)o;
			Object[] displayObjects = domainObject.getDisplayObjects();
			if (displayObjects != null)
			{
				for (int i = 0; i < displayObjects.length; i++)
				{
					Object particle = displayObjects[i];
					if (particle != null)
						write(particle.toString());
				}
			}
       }
        else if (o instanceof IMemo)
        {
            IMemo memo = (IMemo)o;
            StringWriter sw = new StringWriter();
            Utility.displayMemo(memo,sw);
            write(sw.toString());
        }
        else if (o instanceof IValidation)
        {
            IValidation validation = (IValidation)o;
            write("ClassificationUri: " + validation.getClassificationUri());
            write("LogicalUri: " + validation.getLogicalUri());
        }
        else if (o instanceof IValidator)
        {
            IValidator validator = (IValidator)o;
            write("ClassificationUri: " + validator.getClassificationUri());
            write("LogicalUri: " + validator.getLogicalUri());
            write("Class Uri: " + validator.getClassUri());
            write("Inherits From: " + validator.getInheritsFrom());
            write("Pattern Count: " + validator.getPatternCount());
        }
        else if (o instanceof IDTS)
        {
            IDTS dts = (IDTS)o;
            write(dts.toString());
            try
            {
                write("Object count: " + countObjectsInDTS(dts));
            }
            catch(Exception e)
            {
                // ignore
            }
        }
        else if (o instanceof IDTSNode)
        {
            IDTSNode dtsNode = (IDTSNode)o;
            write(dtsNode.toString());
        }
        else if (o instanceof ILocationHandle)
        {
            ILocationHandle lh = (ILocationHandle)o;
            write("Physical Uri: " + lh.getPhysicalUri());
        }
        else
            write(o.getClass().toString() + ":  " + o.toString());
        write("");
    }

	protected void handleExecute(String input) throws Exception
	{
		// Arguments always come from the first parenthesis group of the whole input, whether it is
		// x = f(a), v | f(a) or f(a).
		String[] args = extractParameters(input);
		String command = "";
		// The function text is what follows the = or the |, or for a plain line the command name
		// with any leading ! put back.
		if (hasValidAssignment(input))
		{
			String[] splitPair = splitAssignment(input);
			command = splitPair[1];
		}
        else if (input.indexOf("|") != -1)
        {
			String[] splitPair = input.split("\\|");
			command = splitPair[1].trim();
        }
		else
		{
			if (m_functions.containsKey(input))
				command = input;
			else
			{
				command = extractCommand(input);
				if (input.startsWith("!"))
					command = "!" + command;
			}
		}
		// A leading ! sets negate, which travels to the function inside its arguments.
		boolean negate = command.startsWith("!");
		if (m_dts == null)
		{
			write("DTS does not exist in session");
			write("");
			return;
		}
		IPrefixResolver prefixResolver = m_dts.getEntryNode().getLocationHandle().getPrefixResolver();
		int startAt = 0;
		if (negate)
			startAt = 1;
		int endAt = command.indexOf( "(" );
		if (endAt == -1)
			endAt = command.length();
		// The name is the lowercased text between the optional ! and the first (: !IsValid(x)
		// gives isvalid.
		String name = command.substring(startAt,endAt).toLowerCase().trim();
		// "execute(name, args...)" runs the function named by its first argument.
		if (name.equals("execute") && args.length > 0)
		{
			name = args[0].toLowerCase().trim();
			args = Arrays.asList(args).subList(1, args.length).toArray(new String[0]);
		}
		// The piped input set, if any, becomes the function's input set, and the DTS prefix
		// resolver and memo registry are passed along.
		IFunctionUriResolverArgs inputArgs = createArgs( name, m_dts, m_inputSet, null, args, null, prefixResolver, m_discreteMemoRegistry, negate);
		IFunctionUriResolver resolver = (IFunctionUriResolver)m_functions.get(name);
		if (resolver == null)
		{
			write("Invalid function: " + name);
			return;
		}
		Iterator e = null;
		ArrayList saveMemos = (ArrayList)m_memos.clone();
		long cookie = 0;
		try
		{
			m_memos.clear();
			// Attached only around executeMethod, so memos the function publishes through the
			// registry collect in m_memos; the finally detaches even when it throws.
			cookie = m_discreteMemoRegistry.attach(this);
			e = resolver.executeMethod(inputArgs);
		}
		catch (CoreException ex)
		{
            saveMemos = m_memos;
			write("Exception thrown from " + name + ": " + ex.getMessage());
			write("");
		}
		catch (Exception ex)
		{
            saveMemos = m_memos;
			write("Exception thrown from " + name + ": " + ex.getMessage());
			write("");
		}
		finally
		{
			m_discreteMemoRegistry.detach(cookie);
		}
		write("Output Count: " + Utility.getEnumerationCount(e));
		write("Memo count: " + m_memos.size());
		write("");
		m_vars.put("memos",Utility.duplicateEnumerator(m_memos.iterator()));
		// The result iterator becomes the value, unwrapped when it holds one item, after the memos
		// variable gets a copy of this run's memos.
		setVariable(e);
	}

	protected boolean parseFunction( String input, String name, String[] inputArgs, boolean[] negate )
	{
		ArrayList args = new ArrayList();
		int startAt = 0;
		// Sets negate[0] for a leading ! and returns false when the parentheses are missing or the
		// name before ( is not a registered function.
		if (input.startsWith("!"))
		{
			negate[0] = true;
			startAt = 1;
		}
		int pos = input.indexOf("(");
		int pos2 = input.indexOf(")");
		if (pos == -1 || pos2 == -1)
			return false;
		else
		{
			name = input.substring(startAt,pos);
			if (!m_functions.containsKey(name))
				return false;
			inputArgs = input.substring(pos,pos2).split(",",0);
			return true;
		}
	}

    protected void handleEvaluateSingle(String command) throws Exception
    {
        handleEvaluate(command,"Single");
    }

    protected void handleEvaluateNodeSet(String command) throws Exception
    {
        handleEvaluate(command,"NodeSet");
    }

    protected void handleEvaluateString(String command) throws Exception
    {
        handleEvaluate(command,"String");
    }

    protected void handleEvaluateBoolean(String command) throws Exception
    {
        handleEvaluate(command,"Boolean");
    }

    protected void handleEvaluateNumber(String command) throws Exception
    {
        handleEvaluate(command,"Number");
    }

    protected void handleEvaluate(String command, String option) throws Exception
    {
        // One argument is the query alone, evaluated with no context item; two are a domain-object
        // variable and the query, and that object's value object becomes the context.
        String[] args = extractParameters(command);
        String query = "";
        IXbrlDomain startingObject = null;
        if (args.length == 1)
        {
            query = args[0];
            query = replaceTemplates(query);
            if (query == null)
            {
                write("Unable to parse");
                return;
            }
        }
        else if (args.length == 2)
        {
            String var = args[0];
            query = args[1];
            Object o = getVariable(var);
            if (o == null)
            {
                write(CommonUtilities.formatString("Unknown var: {0}",new Object[] { var }));
                write("");
                return;
            }
            startingObject = (IXbrlDomain)o;
            query = replaceTemplates(query);
            if (query == null)
            {
                write("Unable to parse");
                return;
            }
        }
        // Needs an active DTS; its primary location handle drives both compilation and evaluation.
        ILocationHandle lh = m_dts.getPrimaryLocationHandle();
        ICompiledExpression compiledExpression = parseXPathQuery(query);
        IContextXPathEvaluator evaluator = new SaxonDOContextXPathEvaluator(lh);
        IValuedDomain valuedDO = (IValuedDomain)startingObject;
        Object vo = null;
        if (valuedDO != null)
            vo = valuedDO.getValueObject();
		// Memos from evaluation reach m_memos only between this attach and the detach after
		// evaluation.
		long cookie = ((AbstractSaxonXPathEvaluator)evaluator).attach(this);
		Iterator results = null;
        String uniqueID = m_dts.getUniqueId();
        Object ret = null;
        // Number results are boxed as Double; an unknown option leaves ret null, so Empty result
        // set is shown.
        if (option.equals("Single"))
            ret = evaluator.evaluateSingle(vo,compiledExpression,uniqueID);
        else if (option.equals("NodeSet"))
            ret = evaluator.evaluateNodeSet(vo,compiledExpression,uniqueID);
        else if (option.equals("String"))
            ret = evaluator.evaluateString(vo,compiledExpression,uniqueID);
        else if (option.equals("Number"))
            ret = new Double(evaluator.evaluateNumber(vo, compiledExpression, uniqueID));
        else if (option.equals("Boolean"))
            ret = evaluator.evaluateBoolean(vo,compiledExpression,uniqueID);
        else
        {
            write(CommonUtilities.formatString("Invalid xpath invoke: {0}",new Object[] { option }));
        }
		((AbstractSaxonXPathEvaluator)evaluator).detach(cookie);
        setVariable(ret);
		m_vars.put("memos",Utility.duplicateEnumerator(m_memos.iterator()));
		write(CommonUtilities.formatString("memo count: {0}",new Object[] { new Long(m_memos.size()) }));
        if (ret != null)
            print(ret);
        else
            write("Empty result set");
        write("");
    }

    protected ICompiledExpression parseXPathQuery(String expression) throws CoreException
    {
        // Mapped prefixes are added to the DTS prefix resolver before compiling, so mapprefix
        // entries can be used in expressions.
        ILocationHandle lh = m_dts.getPrimaryLocationHandle();
        IPrefixResolver resolver = lh.getPrefixResolver();
        updateResolver(resolver);
        ICompiledExpression compiledExpression = new SaxonXPath20CompiledExpression(resolver);
        // compile puts the declared Saxon variables into the map it is given, so it gets a copy.
        compiledExpression.declareVariables((HashMap)m_xpathMap.clone());
        compiledExpression.setExpression(expression);
        compiledExpression.setVariableValues(m_xpathMap, m_dts, lh);
        return compiledExpression;
    }

    protected void handleFind(String command) throws Exception
    {
        String[] args = extractParameters(command);
        String query = "";
        // find(query) searches the whole active DTS; find(var, query) searches from the domain
        // object held in var.
        if (args.length == 1)
        {
            query = args[0];
            query = replaceTemplates(query);
            if (query == null)
            {
                write("Unable to parse");
                return;
            }
	        handleFind(query, true);
        }
        else if (args.length == 2)
        {
            String var = args[0];
            query = args[1];
            Object o = getVariable(var);
            if (o == null)
            {
                write("Unknown var: " + var);
                write("");
                return;
            }
            IXbrlDomain domainObject = (IXbrlDomain)o;
            query = replaceTemplates(query);
            if (query == null)
            {
                write("Unable to parse");
                return;
            }
	        handleFind(domainObject, query, true);
        }
    }

    //**************************************************************************
    // QUERY COMMANDS AND HELPERS
    //**************************************************************************
    protected void handleDiscoverer(String command)
        throws Exception
    {
        String[] args = extractParameters(command);
        String query = "";
        // With no arguments the discoverer is asked for everything with /'*'.
        if (args.length == 0)
        {
            query = "/'*'";
        }
        else if (args.length > 0)
        {
            query = args[0];
            query = replaceTemplates(query);
            // The argument, after template expansion, is expected as /'path': substring(2, length
            // - 1) keeps path, which is made absolute and wrapped back, so /'a.xsd' becomes
            // /'<absolute path>'.
            query = query.substring(2, query.length()-1);
            query = CommonUtilities.getFullPath(query);
            query = CommonUtilities.formatString("/'{0}'", new Object[] { query });
            if (query == null)
            {
                write("Unable to parse");
                return;
            }

            // Every @ is removed, as findPath does for DTSPath.
            while (query.indexOf("@") != -1)
            {
                query = query.replaceFirst("@", "");
            }
        }

        try
        {
            int cnt = 0;
            DTSPath path = new DTSPath(query);
            path.setTopView(m_topView);

            // Searches all nodes the discoverer holds, not only the active DTS.
            IDTSResultSet results = DTSDiscoverer.getInstance().find(path);
            cnt = results.getCount();
            Iterator resultsEnum = results.getEnumerator();
            Utility.resetIterator(resultsEnum);
            if (cnt == 1)
                setVariable(resultsEnum.next());
            else
                setVariable(resultsEnum);

            write("Found: " + cnt + " objects");
            write("");
        }
        catch (Exception e)
        {
            write("Failed to parse: " + query);
            write("Exception: " + e);
            write(e.getStackTrace().toString());
            write("");
        }
    }


    protected void handleFind(String query, boolean recurse)
    {
        try
        {
            // findPath falls back through three parsers; null means none accepted the text, and
            // the last compile error explains why.
            IDTSQuery path = findPath(query);
            if (path == null)
            {
                write("Failed to parse: " + query);
                write("Reason: " + m_lastCompileError);
                return;
            }

            path.setTopView(m_topView);

            IDTSResultSet results = m_dts.find(path);
            int cnt = results.getCount();
            Iterator resultsEnum = results.getEnumerator();
            // A single hit is stored as the object itself, more hits as the iterator.
            if (cnt == 1)
                setVariable(resultsEnum.next());
            else
                setVariable(resultsEnum);

            write("Found: " + cnt + " objects");
            write("");
        }
        catch (Exception e)
        {
            write("Failed to parse: " + query);
            write("Exception: " + e);
            write(e.getStackTrace().toString());
            write("");
        }
    }

    /**
     * Tries three parsers in a fixed order: DTSPath on the text with '@' removed, then XQuery 1.0,
     * then XPath 2.0 on the unchanged text. The first one that parses wins, so text that
     * DTSPath accepts never reaches the other two. Returns null only when all three fail, and
     * m_lastCompileError then holds the XPath 2.0 message.
     */
    protected IDTSQuery findPath(String query)
    {
        IDTSQuery path = null;
        ILocationHandle lh = m_dts.getPrimaryLocationHandle();
        IPrefixResolver resolver = lh.getPrefixResolver();
        String savedQuery = query;
        try
        {
            while (query.indexOf("@") != -1)
            {
                query = query.replaceFirst("@", "");
            }

            (path = new DTSPath()).parse(query);
            return path;
        }
        catch (Exception e)
        {
            m_lastCompileError = e.getMessage();
        }

        try
        {
            // Mapped prefixes are added before the XQuery and XPath attempts, whose compile errors
            // include undefined prefixes.
            updateResolver(resolver);
            path = new XQuery10(resolver, m_xpathMap, savedQuery);
            return path;
        }
        catch (Exception e)
        {
            m_lastCompileError = "Unable to compile XQuery 1.0 expression. Either the syntax is incorrect, a prefix is not defined or an extension function failed to bind";
        }

        try
        {
            updateResolver(resolver);
            path = new XPath20(resolver, m_xpathMap, savedQuery);
            return path;
        }
        catch (Exception e)
        {
            m_lastCompileError = "Unable to compile XPath 2.0 expression. Either the syntax is incorrect, a prefix is not defined or an extension function failed to bind";
            return null;
        }
    }

    protected void updateResolver(IPrefixResolver resolver)
    {
        // An empty prefix map changes nothing.
        if (m_prefixMap.size() <= 0)
            return;

        Iterator e = m_prefixMap.entrySet().iterator();
        while (e.hasNext())
        {
            Map.Entry de = (Map.Entry)e.next();
            String prefix = (String)de.getKey();
            String ns = (String)de.getValue();
            resolver.addNamespace(prefix, ns);
        }
    }

    protected void handleFind(IXbrlDomain domainObject, String query, boolean recurse)
    {
        try
        {
            if (domainObject == null)
            {
                write("Failed to find any nodes");
                write("");
                return;
            }

            IDTSQuery dtsPath = findPath(query);
            if (dtsPath == null)
            {
                write("Failed to parse: " + query);
                write("Reason: " + m_lastCompileError);
                return;
            }

            dtsPath.setTopView(m_topView);

            IDTSResultSet results = m_dts.find(domainObject, dtsPath);
            int cnt = results.getCount();
            Iterator resultsEnum = results.getEnumerator();
            if (cnt == 1)
                setVariable(resultsEnum.next());
            else
                setVariable(resultsEnum);

            write("Found: " + cnt + " objects");
            write("");
        }
        catch (Exception e)
        {
            write("Failed to parse: " + query);
            write("Exception: " + e);
            write(e.getStackTrace().toString());
            write("");
        }
    }

    protected boolean shouldParse(String queryString)
    {
        boolean shouldParse = false;
        String function = null;
        Iterator e = m_functions.entrySet().iterator();
        while (e.hasNext())
        {
            Map.Entry de = (Map.Entry)e.next();
            function = (String)de.getValue();
            if (function != null && queryString.indexOf(function) != -1)
            {
                shouldParse = true;
                break;
            }
        }
        return shouldParse;
    }

    protected int countResults(Iterator inputSet)
    {
        return Utility.getEnumerationCount(inputSet);
    }

    protected IFunctionUriResolverArgs createArgs(String name, IDTS dts, Iterator inputSet, Iterator prevInputSet, String[] args, HashMap options, IPrefixResolver prefixResolver, IMemoRegistry memoRegistry, boolean negate)
    {
        FunctionUriResolverArgs functionArgs = null;
        // Any failure while filling the arguments makes this return null rather than throw.
        try
        {
            functionArgs = new FunctionUriResolverArgs();
            functionArgs.setArgs(args);
            functionArgs.setDTS(dts);
            functionArgs.setName(name);
            functionArgs.setOptions(options);
            functionArgs.setInputSet(inputSet);
            functionArgs.setPrevInputSet(prevInputSet);
            functionArgs.setNegate(negate);
            functionArgs.setPrefixResolver(prefixResolver);
            functionArgs.setMemoRegistry(memoRegistry);
        }
        catch (Exception e)
        {
            functionArgs = null;
        }
        return functionArgs;
    }


    //**************************************************************************
    // SHELL COMMANDS
    //**************************************************************************
    protected void handleType(String command)
        throws Exception
    {
        // Prints a text file, each line ended with CRLF; a missing file is reported before any
        // open is tried.
        String[] args = extractParameters(command);

        if (args.length != 1)
        {
            write("Invalid args to Type");
            write("");
            return;
        }

        String fileName = args[0];
        File file = new File(fileName);
        if (!file.exists())
        {
            write("Failed to find " + fileName);
            write("");
            return;
        }

        try
        {
            BufferedReader in = new BufferedReader(new FileReader(fileName));
            String result = "";
            String line;
            while ((line = in.readLine()) != null)
                result += line + "\r\n";
            write(result);
            write("");
        }
        catch (Exception e)
        {
            write("Failed to open " + fileName);
        }
    }

    protected void handleWrite(String command)
        throws Exception
    {
        boolean argError = false;
        IDTSNode dtsNode = null;
        ILocationHandle writeLocationHandle = null;
        String[] args = extractParameters(command);

        if (args.length < 1 || args.length > 2)
            argError = true;

        // The first argument is tried in order as a DTS variable, giving its entry node, a DTS
        // node variable, then a physical URI looked up in the discoverer.
        if (args.length >= 1)
        {
            if (args[0].trim().equals("?"))
                argError = true;

            Object arg0 = getVariable(args[0]);
            if (arg0 instanceof IDTS)
            {
                dtsNode = ((IDTS)arg0).getEntryNode();
            }
            else if (arg0 instanceof IDTSNode)
            {
                dtsNode = (IDTSNode)arg0;
            }
            else
            {
                // This is a wide mouth catch all ... if anything goes wrong
                // just assume that the arg is not usable
                try
                {
                    // Text that is no variable is used as a physical URI in a discoverer query;
                    // any failure leaves dtsNode null and leads to the usage text.
                    Iterator dSet = DTSDiscoverer.getInstance().find("/'" + args[0] + "'").getEnumerator();
                    if (dSet.hasNext())
                        dtsNode = (IDTSNode)dSet.next();
                }
                catch (Exception e) { }
            }

            if (dtsNode == null)
                argError = true;
            else
                writeLocationHandle = dtsNode.getLocationHandle();
        }

        // An optional second variable must hold a location handle, which becomes the write target
        // instead of the node's own location.
        if (args.length == 2)
        {
            Object arg1 = getVariable(args[1]);
            if (arg1 instanceof ILocationHandle)
                writeLocationHandle = (ILocationHandle)arg1;
            else
                argError = true;
        }

        if (argError)
        {
            write("  -- To write an existing node to it's respective location --");
            write("Usage:  write(dts) -- write the entry point");
            write("Usage:  write(dtsNode) -- write this node");
            write("Usage:  write(loadedPhysicalUri) -- lookup the physical uri in the discoverer, and write that node out");
            write("  -- or to write an existing node to a new location --");
            write("Usage:  write(dts,newLocationHandle)");
            write("Usage:  write(dtsNode,newLocationHandle)");
            write("Usage:  write(loadedPhysicalUri,newLocationHandle)");
            return;
        }

        try
        {
            dtsNode.write(writeLocationHandle);
            // The success line shows the node's location after the write, then the target.
            write("Successfully wrote\r\n\t" + dtsNode.getLocationHandle().getPhysicalUri() + "\r\n\t\tto\r\n\t" + writeLocationHandle.getPhysicalUri());
        }
        catch (Exception e)
        {
            write("%ERROR%:  Failed attempting to write\r\n\t" + dtsNode.getLocationHandle().getPhysicalUri() + "\r\n\t\tto\r\n\t" + writeLocationHandle.getPhysicalUri());
            write(e.getMessage());
            if (!m_disableOutput && m_recorder != null)
                e.printStackTrace();
        }

    }


    protected void handleCompress(String command)
        throws Exception
    {
        String[] args = extractParameters(command);

        // A ? argument or more than two arguments prints usage.
        if (args.length > 2 || (args.length == 1 && args[0].equals("?")))
        {
            write("  -- To compress an existing DTS starting with an entry node --");
            write("Usage:  compress -- compress DTS using existing paths");
            write("Usage:  compress(path) -- compress DTS to flat path");
            write("Usage:  compress(sourceBase, targetBase) -- compress DTS to targetBase use heirarchy in sourceBase");
            write("Usage:  compress(dtsNode, path) -- compress DTS to path, starting with dtsNode");
            return;
        }

        // The idea is that if a DTSNode is specified, start there, otherwise
        //      start at the primary entry node.  If a path is specified, assume
        //      the flat structure, otherwise compress using whatever the existing
        //      structure was.
        IDTSNode dtsNode = null;
        String path = null;
        String sourceBase = null;
        String targetBase = null;
        String schemaResolutionMappings = null;

        // No arguments compresses the active DTS in place, one argument to a flat path, two to
        // either a node and path or a source and target base.
        if (args.length == 0)
        {
            schemaResolutionMappings = CompressionEngine.compress(m_dts);
        }
        else if (args.length == 1)
        {
            path = args[0];
            schemaResolutionMappings = CompressionEngine.compress(m_dts, path);
        }
        else if (args.length == 2)
        {
            // A first argument naming no variable is taken as a source base directory.
            dtsNode = (IDTSNode)getVariable(args[0]);
            if (dtsNode == null)
            {
                // This is a directory structure compression to a destination
                sourceBase = args[0];
                if (sourceBase == null)
                {
                    write("Invalid DTS node");
                    write("");
                    return;
                }

                dtsNode = m_dts.getEntryNode();
                targetBase = args[1];
                schemaResolutionMappings = CompressionEngine.compress(m_dts, sourceBase, targetBase);
            }
            else
            {
                path = args[1];
                schemaResolutionMappings = CompressionEngine.compress(m_dts, dtsNode, path);
            }
        }

        // Each compression variant returns the mapping text to add to the configuration file, or
        // null, in which case nothing more is printed.
        if (schemaResolutionMappings != null)
        {
            write("");
            write("Please include the following mappings in XbrlConfiguration.xbrl");
            write("");
            write(schemaResolutionMappings);
        }
    }

    protected String mapNodeToCompressedPhysicalUri(IDTSNode node, String path, int[] id)
    {
        String physicalUri = "";
        File fi = null;
        String pathSeparator = System.getProperty("file.separator");

        try
        {
            fi = new File(node.getLocationHandle().getPhysicalUri());
            // The compressed file keeps the node's file name plus .cdf: path out and node
            // c:\t\a.xsd give out\a.xsd.cdf with a backslash separator.
            physicalUri = path + pathSeparator + fi.getName() + ".cdf";
        }
        catch (Exception e)
        {
            // When the node's physical URI cannot be turned into a file name, the counter is
            // incremented first, so the first fallback is compressedNode1.cdf.
            physicalUri = path + pathSeparator + "compressedNode" + (++id[0]) + ".cdf";
        }

        return physicalUri;
    }


    protected void handleNewLH(String command)
        throws Exception
    {
        // Creates a location handle of the given type (0 = file, 1 = SQL blob, 2 = compressed DTS file)
        String[] args = extractParameters(command);
        // Exactly two arguments, type and path, are required.
        if (args.length != 2)
        {
            write("Invalid args to load");
            write("");
            return;
        }

        String strType = args[0];
        String strPath = args[1];

        // Either argument may name a variable, which must then hold a string, used instead of the
        // literal text.
        Object o = getVariable(strType);
        if (o != null)
            strType = (String)o;

        o = getVariable(strPath);
        if (o != null)
            strPath = (String)o;

        ILocationHandle lh = null;
        try
        {
            // A non-numeric type throws NumberFormatException into the catch below, and no handle
            // is stored.
            int type = Integer.parseInt(strType);
            if (type == 0)
            {
                lh = new FileLocationHandle(CommonUtilities.getFullPath(strPath));
                strType = "File";
            }
            else if (type == 1)
            {
                lh = new SqlBlobLocationHandle(null, null, strPath, "Query:Select content from taxonomyFile where filename = 'call-report041-v11.xsd'");
                strType = "SQLBlob";
            }
            else if (type == 2)
            {
                lh = new ClusterFileLocationHandle(strPath);
                strType = "Compressed DTS File";
            }
            else
            {
                write("Type not supported");
                write("");
                return;
            }

            write("Successfully created File LH with path=" + lh.getPhysicalUri());
            write("");
        }
        catch (Exception e)
        {
            write("Invalid type or path. Unable to create a new location handle");
            return;
        }

        setVariable(lh);
    }

    protected void handleNewDSN(String command)
    {}


    protected void handleOpen(String command)
        throws Exception
    {
        String[] args = extractParameters(command);
        // Arguments are the path, the data source type and the document type index, each optional.
        if (args.length > 3)
        {
            write("Invalid args to load");
            write("");
            return;
        }

        JFileChooser openDialog = null;
        DataSourceChooser dataSourceChooser = null;
        ILocationHandle lh = null;

        /* The following variables always have the most recently selected values:
                    DataSourceChooser.dataSourceIndex
                    DataSourceChooser.documentTypeIndex
                    openDialog.getFileFilter().getDescription()
       These variables serve as the local values for the most subsequent queries.
       The "Last" variables temporarily hold the preceding saves. In this way
       each new command gets the most recent values from the previous command. */
        int lastDocumentTypeFilterIndex = 1;
        int lastDocumentTypeComboIndex = 0;
        int lastDataSourceType = 0;
        String strLastDataSourceType = "";
        String strLastPath = "";
        String strLastDocumentTypeFilterIndex = "";
        String strLastDocumentTypeComboIndex = "";
        Connection connection = null;

        // The command line overrides whatever the dialog was last set to
        if (args.length == 0)
        {
            // With no arguments the last saved choices seed the dialogs, and the working directory
            // stands in for a missing last path.
            strLastDataSourceType = readFromProperties("LastDataSourceType");
            strLastPath = readFromProperties("LastPath");
            strLastDocumentTypeFilterIndex = readFromProperties("LastDocumentTypeFilterIndex");
            strLastDocumentTypeComboIndex = readFromProperties("LastDocumentTypeComboIndex");
            if (strLastPath == null)
                strLastPath = System.getProperty("user.dir");
        }
        else
        {
            // Command-line values replace the saved ones; a missing or non-numeric index falls
            // back to the defaults parsed below.
            strLastPath = args[0];
            if (args.length > 1)
                strLastDataSourceType = args[1];
            if (args.length > 2)
                strLastDocumentTypeComboIndex = args[2];
        }

        // Unparsable values fall back to filter 1, combo 0 for an instance and data source 0 for a
        // local file.
        try { lastDocumentTypeFilterIndex = Integer.parseInt(strLastDocumentTypeFilterIndex); }
        catch (Exception e) { lastDocumentTypeFilterIndex = 1; }
        try { lastDocumentTypeComboIndex = Integer.parseInt(strLastDocumentTypeComboIndex); }
        catch (Exception e) { lastDocumentTypeComboIndex = 0; }
        try { lastDataSourceType = Integer.parseInt(strLastDataSourceType); }
        catch (Exception e) { lastDataSourceType = 0; }


        // Only the form with no arguments shows the data source dialog and, for data sources 0 and
        // 2, a file dialog.
        if (args.length == 0)
        {
            dataSourceChooser = new DataSourceChooser();
            dataSourceChooser.setDataSourceIndex(lastDataSourceType);
            dataSourceChooser.setDocumentTypeIndex(lastDocumentTypeComboIndex);
            dataSourceChooser.show();

            // The chooser reports its result through static fields, so the values are read from
            // the class after show returns.
            String dialogButtonPressed = DataSourceChooser.dialogResult;
            if (!"OK".equalsIgnoreCase(dialogButtonPressed))
                return;

            lastDataSourceType = DataSourceChooser.dataSourceIndex;
		    lastDocumentTypeComboIndex = DataSourceChooser.documentTypeIndex;
		    lastDocumentTypeFilterIndex = lastDocumentTypeComboIndex+1;

		    // If the data source is the local machine, get the local file
		    // Get the address within the dialog box
		    //
            if (lastDataSourceType == 0 || lastDataSourceType == 2)
            {
                openDialog = new JFileChooser(strLastPath);
                openDialog.setDialogTitle("Open Xbrl Document");
                setFilters(openDialog, "Taxonomy Files (*.xsd)|xsd|Instance Document Files (*.xml)|xml|Instance Document Files (*.xbrl)|xbrl|Linkbase Files (*.xml)|xml|Script Files (*.dts)|dts|Compressed DTS Files (*.cdf)|cdf");

                try
		        {
		        	//Pop up the standard file open dialog
			        //
			        int returnVal = openDialog.showOpenDialog(null);
			        if (returnVal == JFileChooser.APPROVE_OPTION)
			        	strLastPath = openDialog.getSelectedFile().getAbsoluteFile().toString();
			        else
			        	return;  // They cancelled
		        }
		        catch (Exception e)
		        {
		            write("Failed to open " + strLastPath);
			        return;
		        }
            }
		}

        // Now clean this path up and see what it translates to (a SQL blob connection is no path)
        if (lastDataSourceType != 1)
            strLastPath = CommonUtilities.getFullPath(strLastPath);

        // Document type 3 runs the file as a script instead of loading a DTS.
        if (lastDocumentTypeComboIndex == 3) // dts file
        {
            handleDtsScript(strLastPath);
        }
        else
        {
            long cookie = 0;
            cookie = m_discreteMemoRegistry.attach(this);
            int expectedType = 0;

            // Combo index to expected handle type: 0 gives 1, 1 gives 2, 2 gives 0; any other
            // index is rejected after detaching.
            if (lastDocumentTypeComboIndex == 1) // expect Schema
                expectedType = 2;
            else if (lastDocumentTypeComboIndex == 0) // expect Instance
                expectedType = 1;
            else if (lastDocumentTypeComboIndex == 2) // expect Dts
                expectedType = 0;
            else
            {
                write("Invalid file type ...");
                m_discreteMemoRegistry.detach(cookie);
                return;
            }

            // Data source 1 gets an SQL blob handle with the fixed query text and the expected
            // type; other sources get a handle from the factory for the path.
            if (lastDataSourceType == 1) // this is a SQL blob data source
            {
                lh = new SqlBlobLocationHandle(null, null, strLastPath, "Query:Select content from taxonomyFile where filename = 'call-report041-v11.xsd'");
                lh.setLocationHandleType(expectedType);
            }
            else
                lh = LocationHandleFactory.createNewLocationHandle(null, strLastPath, expectedType);

            // The handle publishes through the same registry this engine is attached to, so
            // loading memos reach m_memos.
            lh.setMemoRegistry(m_discreteMemoRegistry);

            write("Start Loading:  " + CommonUtilities.getDateTimeNow());
            try
            {
                m_perf.start();
                write("Opening " + lh.getPhysicalUri());
                // The feature is off only during discovery; the finally turns it back on even when
                // loading throws.
                Configuration.getInstance().setFeature("http://caldatro.com/Xbrl/DTS#refreshProhibitedArcs", false);
                m_dts = DTSDiscoverer.establishEntryPoint(lh);
            }
            catch (Exception why)
            {
                m_dts = null;
                write(why.toString());
            }
            finally
            {
                Configuration.getInstance().setFeature("http://caldatro.com/Xbrl/DTS#refreshProhibitedArcs", true);
                write("End Loading:" + CommonUtilities.getDateTimeNow());
                m_perf.finish();
                write(m_perf.toString());
                int cnt = 0;
                // A failed load leaves m_dts null and reports 0 objects.
                if (m_dts != null)
                    cnt = countObjectsInDTS(m_dts);
                write("Loaded: " + cnt + " objects");
            }

            m_discreteMemoRegistry.detach(cookie);
            // The loaded DTS, or null, becomes the command result and the dts variable after the
            // memos variable is refreshed.
            m_vars.put("memos", Utility.duplicateEnumerator(m_memos.iterator()));
            write("Memos: " + m_memos.size());
            setVariable(m_dts);
            m_vars.put("dts", m_dts);
        }

        // Settings are saved only outside scripts, so running a script leaves the defaults of the
        // next open dialog unchanged.
        if (!m_scriptMode)
        {
            // Cache the last settings
            writeToProperties("LastPath", strLastPath);
            writeToProperties("LastDataSourceType", lastDataSourceType + "");
            writeToProperties("LastDocumentTypeComboIndex", lastDocumentTypeComboIndex + "");
            // For local files the filter description is saved under the filter key; from the
            // command line placeholder text is saved, which fails to parse when read back and
            // gives filter 1.
            if (lastDataSourceType == 0)
            {
                String filter = null;
                if (openDialog != null)
                    filter = openDialog.getFileFilter().getDescription();
                else
                    filter = "[command line; filter unknown]";

                writeToProperties("LastDocumentTypeFilterIndex", filter);
            }
        }
        write("");
    }

	/**
	 * Feeds each script line through handleInput; exit or quit stops the script, reporting the
	 * zero-based line number and text, while a line that throws is reported by handleInput and the
	 * script goes on.
	 */
	public void handleDtsScript	( String path ) throws Exception
	{
		// open the file for reading
		BufferedReader in = null;

		try
		{
			in = new BufferedReader ( new FileReader ( path ) );
		}
		catch ( FileNotFoundException fnfE )
		{
			write ( "Failed to find script: " + path );
			write ( "" );
			return;
		}

		String line = "";

		// Sets script.name and script.path before any line runs, so lines can use ${script.name}
		// and ${script.path}.
		initializeScriptEnvironment ( path );
		
		// Reset in the finally, so an early return still leaves script mode.
		m_scriptMode = true;
		int cnt = 0;
		try 
		{
			// while we aren't at the end of file
			while ( ( line = in.readLine ( ) ) != null)
			{
				boolean success = handleInput ( line );
				
				if ( ! success )
				{
					write ( "Error in ==> " + path );
					write ( "On line " + cnt + "==> " + line );
					return;
				}
				cnt++;
			}
		}
		catch ( java.io.IOException ioE )
		{
		}
		finally
		{
			m_scriptMode = false;
			CommonUtilities.closeQuietly ( in );
		}
	}

	protected void initializeScriptEnvironment ( String path )
	{
		java.io.File fi = new File ( path );
		
		// The name stops at the first dot, so build.v2.dts gives build and a name without a dot is
		// kept whole; script.path is the parent directory, null for a bare file name.
		int pos = fi.getName ( ).indexOf ( "." );
		
		String name = pos != -1 ? fi.getName ( ).substring ( 0, pos ) : fi.getName ( );

		m_vars.put ( "script.name", name );
		m_vars.put ( "script.path", fi.getParent ( ) );
	}

	public String readFromProperties(String propertyKeyName)
	{
		String val = null;
		// Reloads the properties file on each call; when it cannot be read, the message is shown
		// and the value comes back null.
		Properties prop = new Properties();
		FileInputStream in = null;
		try
		{
			in = new FileInputStream(Configuration.getInstance().getXbrlDataPropertiesFilePath());
			prop.load(in);
		}
		catch (Exception e)
		{
			write("Fail to load the properties.");
		}
		CommonUtilities.closeQuietly(in);

		return val = prop.getProperty(propertyKeyName);
	}

	public void writeToProperties(String keyName, String value)
	{
		// Read-modify-write of the whole file: existing keys are loaded first so only keyName
		// changes; load and store failures pass silently.
		Properties prop = new Properties();
		FileInputStream in = null;
		try
		{
			in = new FileInputStream(Configuration.getInstance().getXbrlDataPropertiesFilePath());
			prop.load(in);
		}
		catch (Exception e)
		{

		}

		CommonUtilities.closeQuietly(in);
		prop.setProperty(keyName, value);
		// Stored back, so the next open and reference dialogs start from this choice.
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(Configuration.getInstance().getXbrlDataPropertiesFilePath());
			prop.store(out, null);
		}
		catch (Exception e)
		{
		}
		CommonUtilities.closeQuietly(out);
	}

	// adds every domain object from the iterator to the list
	protected void addArray ( Iterator e, ArrayList arr )
	{
		// Each element must be an IXbrlDomain or the cast throws.
		while ( e.hasNext ( ) )
		{
			IXbrlDomain domainObject = (IXbrlDomain) e.next ( );
			arr.add ( domainObject );
		}
	}

	// loads the function resolver implementations from the given library and
	// returns the resolver objects found there
	protected IFunctionUriResolver[] getImplementation ( String path )
	{
		JarClassLoader controlLib = null;

		try
		{
			// A malformed path leaves the loader null and the method returns null.
			controlLib = new JarClassLoader ( new java.io.File ( path ).toURI ( ).toURL ( ) );
		}
		catch ( MalformedURLException e )
		{
		}

		if ( controlLib == null )
			return null;

		// find a resolver class to assign to the control type
		JarFile jarfile = null;

		try
		{
			jarfile = new JarFile ( new java.io.File ( controlLib + ".jar" ) );
		}
		catch ( java.io.IOException e )
		{
		}

		Enumeration en = jarfile.entries ( );

		Class[] types = null;
		Class type = null;

		ArrayList al = new ArrayList ( );
		Object obj = null;
		while ( en.hasMoreElements ( ) )
		{
			obj = en.nextElement ( );
			// Only entries whose name ends in .class are candidates.
			if ( obj.toString ( ).endsWith ( ".class" ) )
				al.add ( obj );
		}

		types = new Class[al.size ( )];

		IFunctionUriResolver functionResolver = null;
		ArrayList arrFunctionResolvers = new ArrayList ( );

    for( int i = 0; i < types.length; i++ )
		{
			try
			{
				String name = al.get ( i ).toString ( );
				// Strips the 6-character .class suffix and turns slashes into dots, so
				// com/x/Fn.class becomes com.x.Fn. Classes that fail to load or instantiate are
				// skipped, and only those assignable to IFunctionUriResolver are kept.
				type = controlLib.loadClass ( name.substring ( 0, name.length ( ) - 6 ).replace ( '/', '.' ) );
				if ( IFunctionUriResolver.class.isAssignableFrom ( type ) )
				{
					functionResolver = (IFunctionUriResolver)type.newInstance ( );
					arrFunctionResolvers.add ( functionResolver );
				}
			}
			catch ( Exception e )
			{
			}
		}

		IFunctionUriResolver[] resolvers = new IFunctionUriResolver[arrFunctionResolvers.size ( )];
		arrFunctionResolvers.toArray ( resolvers );

		return resolvers;
	}

	protected void handleReference ( String command ) throws Exception
	{
		String[] args = extractParameters ( command );

		if ( args.length != 0 )
		{
			write ( "Invalid args to reference" );
			write ( "" );
			return;
		}

		// The dialog starts where the last reference or open left off, or in the working
		// directory.
		String lastPath = this.readFromProperties("LastPath");
		if ( lastPath == null || lastPath.equals("") )
			lastPath = System.getProperty ( "user.dir" );

		JFileChooser openDialog = new JFileChooser ( lastPath );

		openDialog.setDialogTitle ( "Open" );
		openDialog.setFileFilter ( new FileChooserFileFilter ( new String[]{"jar"} ) );

		String path = "";
		String classUri = "";

		try
		{
			int returnVal = openDialog.showOpenDialog ( null );

			if ( returnVal != JFileChooser.APPROVE_OPTION )
				return;

			path = openDialog.getSelectedFile ( ).getAbsoluteFile ( ).toString ( );
		}
		catch ( Exception e )
		{
			write ( "Failed to open " + path );
			return;
		}

		IFunctionUriResolver[] resolvers = getImplementation ( path );

		if ( resolvers.length == 0 )
		{
			write ( "Failed to load any functions from " + path );
			write ( "" );
			return;
		}

		for (int i = 0; i < resolvers.length; i++)
		{
			IFunctionUriResolver currentResolver = resolvers[i];

			Iterator functions = currentResolver.getAvailableFunctions ( );

			if ( functions != null )
			{
				while ( functions.hasNext( ) )
				{
					// Function names are the entry values; a name another resolver owned is taken
					// over by this one.
					String function = (String) ( (Map.Entry) functions.next( ) ).getValue( );

					if ( m_functions.containsKey ( function ) )
						m_functions.remove ( function );

		    	write ( "Discovered Function: " + function );
					m_functions.put ( function, currentResolver );
				}
			}
		}

		// The chosen jar path becomes the next dialog's starting point.
		this.writeToProperties("LastPath",path);
		write ( "" );

		// The result is the collection of resolvers, one per registered name, duplicates included.
		setVariable ( m_functions.values ( ) );
	}

	protected void handleInvokeDO ( String command ) throws Exception
	{
		String[] args = extractParameters ( command );
		IXbrlDomain workingDO = null;
		String methodName = null;
		Object[] methodArgs = null;
		Object argValue = null;

		// The first argument names the variable holding the domain object, and the second is the
		// method name, given with or without quotes as the usage shows.
		if ( args.length >= 2 )
		{
			// Quotes are stripped, so a quoted and an unquoted method name behave the same.
			methodName = args[1].replace ( "\"", "" );
			Object obj = getVariable ( args[0] );

			if ( obj instanceof IXbrlDomain )
				workingDO = (IXbrlDomain) obj;

			if ( args.length >= 3 )
			{
				methodArgs = new Object[args.length - 2];

				for ( int maIdx = 0; maIdx < methodArgs.length; maIdx++ )
				{
					argValue = getVariable ( args[maIdx + 2] );
					// Each extra argument is a variable's object when one exists, else the literal
					// text.
					methodArgs[maIdx] = argValue != null ? argValue : args[maIdx + 2];
				}
			}
		}

		// Also reached with fewer than two arguments or when the first does not hold a domain
		// object.
		if ( workingDO == null	)
		{
			write ( "Usage:  Invoke(domainObject,\"function\",args)" );
			return;
		}

		workingDO.getDTSNode ( );

		// Needs an active DTS; it is locked around invoke and unlocked in the finally even when
		// invoke throws.
		m_dts.lock ( );

		try
		{
			setVariable ( workingDO.invoke ( m_dts, methodName, methodArgs ) );
		}
		finally
		{
			m_dts.unlock ( );
		}
	}

	protected void handleMappings ( String command ) throws Exception
	{
		String[] args = extractParameters ( command );

		boolean forceState = false;
		boolean state = false;

		if ( args.length == 1 )
		{
			String stateStr = args[0];

			if ( stateStr.toLowerCase ( ).equals ( "on" ) || stateStr.toLowerCase ( ).equals ( "off" ) )
			{
				forceState = true;
				state = stateStr.toLowerCase ( ).equals ( "on" );
			}
			else
			{
				write ( "Invalid state: " + stateStr );
				write ( "" );
				return;
			}
		}

		Configuration configInstance = Configuration.getInstance ( );

		// on or off forces the state; no argument flips the current mapping flag.
		boolean enabled = forceState ? state : ! configInstance.isMapping ( );

		if ( ! enabled )
			configInstance.disableMappings ( );
		else
			configInstance.enableMappings ( );

		write ( CommonUtilities.formatString ( "All namespace and schema resolutions from XBRLConfiguration.xml are now {0}", new Object[]{enabled ? "enabled" : "disabled"} ) );
	}

	protected void handleGraph ( String command ) throws Exception
	{
		String[] args = extractParameters ( command );

		if ( args.length != 0 )
		{
			write ( "Invalid number of arguments: " + args.length );
			write ( "" );
			return;
		}

		// Needs an active DTS; the tree starts at its entry node.
		IDTSNode entryPoint = m_dts.getEntryNode ( );
		HashMap queriedNodes = new HashMap ( );

		IDTSResultSet referencedNodes = DTSDiscoverer.getInstance( ).find ( entryPoint, s_ReferencedNodesPath );

		String physicalUri = entryPoint.getLocationHandle ( ).getPhysicalUri( );

		// The display name is the text after the last backslash: c:\t\a.xsd prints a.xsd, and a
		// path without a backslash prints whole.
		String fileName = physicalUri.substring ( physicalUri.lastIndexOf ( "\\" ) + 1 );

	  String displayStr = CommonUtilities.formatString ( "|__{0}", new Object[]{fileName} );

		write ( displayStr );

		int depth = 0;
		// Depth travels in a one-element array so all recursive calls share one counter.
		int[] depthProxy = new int[]{depth};

		displayReferencedNodes ( entryPoint, referencedNodes, queriedNodes, depthProxy );
	}

	void displayReferencedNodes ( IDTSNode referencingNode, IDTSResultSet referencedNodes, HashMap queriedNodes, int[] depthProxy ) throws CoreException
	{
		// Each call goes one level deeper and restores the depth on return, so siblings share an
		// indent.
		int	depth = depthProxy[0];

		depth++;
		depthProxy[0] = depth;
		IDTSNode referenceNode = null;
		String referencePhysicalUri;
		Iterator nodes = referencedNodes.getEnumerator ( );

		while ( nodes.hasNext ( ) )
		{
			referenceNode = (IDTSNode) nodes.next ( );

			// filter referencing node being passed in from recursive calls
			if ( referencingNode == referenceNode )
				continue;

			referencingNode.getLocationHandle ( ).getPhysicalUri( );
			referencePhysicalUri = referenceNode.getLocationHandle( ).getPhysicalUri( );

			// A node already printed is skipped, so each node appears once, at its first position,
			// and a cycle of references cannot recurse forever.
			if ( ! queriedNodes.containsKey ( referenceNode ) )
			{
				// mark query node as processed
				queriedNodes.put ( referenceNode, referenceNode );

				// get referencing nodes
				referencedNodes = DTSDiscoverer.getInstance ( ).find ( referenceNode, s_ReferencedNodesPath );

				// write indented node name
				String displayStr = makeIndentStr ( depth );

				// Children are indented six spaces per level, so depth 2 gives twelve spaces
				// before |__name.
				String fileName = referencePhysicalUri.substring ( referencePhysicalUri.lastIndexOf ( "\\" ) + 1 );

				displayStr += CommonUtilities.formatString ( "|__{0}", new Object[]{fileName} );
				write ( displayStr );

				// recurse
				displayReferencedNodes ( referenceNode, referencedNodes, queriedNodes, depthProxy );
			}
		}
		depth--;
		depthProxy[0]	= depth;
	}

	private String makeIndentStr ( int n )
	{
		String ret = "";
		for ( int i = 0; i < n; i++ )
			ret += "      ";

		return ret;
	}

	protected void handleDtsFiles ( String command ) throws CoreException
	{
		// Lists the physical URIs of the active DTS's nodes in reverse topological order.
		IDTSResultSet dtsNodes = DTSDiscoverer.findReverseTopologicallySortedDtsNodes ( m_dts );
		IDTSNode node;
		Iterator nodes = dtsNodes.getEnumerator ( );

		while ( nodes.hasNext ( ) )
		{
			node = (IDTSNode) nodes.next ( );
			write ( node.getLocationHandle ( ).getPhysicalUri ( ) );
		}
	}

	protected IBaseSet findBaseSetForHasHypercubeArc ( String extendedLinkRoleUri ) throws CoreException
	{
		String[] extendedLinkRoleUris = new String[] { extendedLinkRoleUri };
		// Wraps the single role in an array for HypercubeHelper, together with the has-hypercube
		// URIs XbrlDomainUri supplies.
		return HypercubeHelper.findBaseSet ( m_dts, XbrlDomainUri.s_Dimension_Supported_HasHypercube, extendedLinkRoleUris );
	}

	protected void handleHypercubes ( String command ) throws Exception
	{
		String[] args = extractParameters ( command );

		if ( args.length < 1 || args.length > 2 )
		{
			write ( "Invalid args" );
			write ( "" );
			return;
		}

		String extendedLinkRoleUri = args[0];

		IXbrlDomain primaryItem = null;

		// An optional second variable limits the result to hypercubes effective for that primary
		// item; without it null is passed.
		if ( args.length == 2 )
		{
			String variableName = args[1];
			Object variableValue = getVariable ( variableName );

			if ( variableValue == null )
			{
				write ( "Invalid variable:" + variableName );
				return;
			}

			primaryItem = (IXbrlDomain) variableValue;
		}

		IBaseSet baseset = findBaseSetForHasHypercubeArc ( extendedLinkRoleUri );

		IDTSResultSet hypercubes = null;
		int count = 0;

		if ( baseset != null )
		{
			// Stores the item of each hypercube, not the hypercube. setVariable runs inside the
			// loop: the first call consumes any assignment target and later ones write to value,
			// all with the same set; nothing is stored when there are no hypercubes.
			IDTSResultSet hypercubeSet = baseset.getEffectiveHypercubes ( primaryItem );

			if ( hypercubeSet != null )
			{
				DTSResultSet rs = new DTSResultSet ( );
				Iterator temp = hypercubeSet.getEnumerator ( );
				while(temp.hasNext())
				{
					IHypercube h = (IHypercube)temp.next();
					IXbrlDomain item = h.getItem ( );
					rs.add ( item );
					setVariable ( rs );
				}

				count = rs.getCount ( );
			}
		}

		write ( CommonUtilities.formatString ( "hypercubes[role: {0}]: {1}", new Object[]{extendedLinkRoleUri, new Long ( count )} ) );
	}

	protected void handleDimensions ( String command ) throws Exception
	{
		String[] args = extractParameters ( command );

		if ( args.length > 2 )
		{
			write ( "Invalid args" );
			write ( "" );
			return;
		}

		IDTSResultSet dimensions = null;
		int count = 0;

		// Two arguments ask for a hypercube's dimensions in a role, one asks for a context's
		// dimensions, and no argument does nothing.
		if ( args.length == 2 )
		{
			String variableName = args[0];
			Object variableValue = getVariable ( variableName );

			if ( variableValue == null )
			{
				write ( CommonUtilities.formatString ( "Invalid variable:{0}", new Object[]{variableName} ) );
				return;
			}

			IXbrlDomain hcItem = (IXbrlDomain) variableValue;

			String extendedLinkRoleUri = args[1];

			IBaseSet baseset = findBaseSetForHasHypercubeArc ( extendedLinkRoleUri );

			if ( baseset != null )
			{
				IHypercube hc = baseset.getHypercubeByItem ( hcItem );
				if ( hc != null )
			  		dimensions = hc.getDimensions( );
			}

			// A missing base set or hypercube gives count 0 and stores null.
			count = dimensions != null ? dimensions.getCount ( ) : 0;

			write ( CommonUtilities.formatString ( "dimensions[role:{0}, hc: {1}]: {2}",
																						new Object[]{extendedLinkRoleUri, hcItem.getName ( ), new Long( count )} ) );

			setVariable ( dimensions );
		}
		else if ( args.length == 1 )
		{
			String variableName = args[0];
			Object variableValue = getVariable ( variableName );

			if ( variableValue == null )
			{
				write ( "Invalid variable:" + variableName );
				return;
			}

			IXbrlContext context = (IXbrlContext) variableValue;

			if ( context != null )
			{
				IDTSResultSet dimensionsDRS = context.getDimensions ( );
				write ( CommonUtilities.formatString ( "dimensions[context: {0}]: {1}", new Object[]{context.getXmlId ( ), new Long ( dimensionsDRS.getCount ( ) )} ) );
				setVariable ( dimensionsDRS );
			}
		}
	}

	protected void handleDomain ( String command ) throws Exception
	{
		String[] args = extractParameters ( command );

		if ( args.length != 3 )
		{
			write ( "Invalid args" );
			write ( "" );
			return;
		}

		String firstName = args[0];
		Object firstValue = getVariable ( firstName );

		if ( firstValue == null )
		{
			write ( CommonUtilities.formatString ( "Invalid variable:{0}", new Object[]{firstName} ) );
			return;
		}

		String secondName = args[1];
		Object secondValue = getVariable ( secondName );

		if ( secondValue == null )
		{
			write ( CommonUtilities.formatString ( "Invalid variable:{0}", new Object[]{secondName} ) );
			return;
		}

		IXbrlDomain hcItem = (IXbrlDomain) firstValue;
		IXbrlDomain dimensionItem = (IXbrlDomain) secondValue;

		String extendedLinkRoleUri = args[2];

		// Domain of a dimension within one hypercube of the role's base set; a missing base set or
		// hypercube gives null and a count of 0.
		IBaseSet baseset = findBaseSetForHasHypercubeArc ( extendedLinkRoleUri );
		IDTSResultSet domainSet = null;
		IHypercube hc = null;

		if ( baseset != null )
		{
			 hc = baseset.getHypercubeByItem ( hcItem );
			if ( hc != null )
				domainSet	= hc.getDomains ( dimensionItem );
		}

		write ( CommonUtilities.formatString ( "domain members[role:{0}, hc: {1} dimension: {2}]: {3}", 
																					new Object[]{extendedLinkRoleUri,
																					hcItem.getName(), 
																					dimensionItem.getName(),
																					new Long(domainSet != null ? domainSet.getCount() : 0)} ) );

		setVariable ( domainSet );
	}

	protected void handleDomainMembers(String command) throws Exception
	{
		String[] args = extractParameters ( command );

		if ( args.length != 3 )
		{
			write ( "Invalid args" );
			write ( "" );
			return;
		}

		String firstName = args[0];
		Object firstValue = getVariable ( firstName );

		if ( firstValue == null )
		{
			write ( CommonUtilities.formatString ( "Invalid variable:{0}", new Object[]{firstName} ) );
			return;
		}

		String secondName = args[1];
		Object secondValue = getVariable ( secondName );

		if ( secondValue == null )
		{
			write ( CommonUtilities.formatString ( "Invalid variable:{0}", new Object[]{secondName} ) );
			return;
		}

		IXbrlDomain hcItem = (IXbrlDomain) firstValue;
		IXbrlDomain dimensionItem = (IXbrlDomain) secondValue;

		String extendedLinkRoleUri = args[2];

		IBaseSet baseset = findBaseSetForHasHypercubeArc ( extendedLinkRoleUri );
		IDTSResultSet domainMembers = null;
		IHypercube hc = null;
		int count = 0;

		if ( baseset != null )
		{
			// Same lookup as domain, but asking the hypercube for the dimension's domain members.
			hc = baseset.getHypercubeByItem ( hcItem );
			if ( hc != null )
				domainMembers = hc.getDomainMembers ( dimensionItem );
		}

		count = domainMembers != null ? domainMembers.getCount ( ) : 0;

		write ( CommonUtilities.formatString ( "domain members[role:{0}, hc: {1} dimension: {2}]: {3}", new Object[]{extendedLinkRoleUri, hcItem.getName ( ), dimensionItem.getName ( ), new Long( count )} ) );

		setVariable ( domainMembers );
	}

	protected void handleAggregators ( String command ) throws Exception
	{
		String[] args = extractParameters ( command );

		if ( args.length != 4 )
		{
			write ( "Invalid args" );
			write ( "" );
			return;
		}

		String firstName = args[0];
		Object firstValue = getVariable ( firstName );

		if ( firstValue == null )
		{
			write ( CommonUtilities.formatString ( "Invalid variable:{0}", new Object[]{firstName} ) );
			return;
		}

		String secondName = args[1];
		Object secondValue = getVariable ( secondName );

		if ( secondValue == null )
		{
			write ( CommonUtilities.formatString ( "Invalid variable:{0}", new Object[]{secondName} ) );
			return;
		}

		IXbrlDomain hcItem = (IXbrlDomain) firstValue;
		IXbrlDomain dimensionItem = (IXbrlDomain) secondValue;

		String extendedLinkRoleUri = args[2];

		String acRoleUri = args[3];

		// Aggregators also need the active DTS and the arc role from the fourth argument.
		IBaseSet baseset = findBaseSetForHasHypercubeArc ( extendedLinkRoleUri );
		IDTSResultSet aggregators = null;
		IHypercube hc = null;
		int count = 0;

		if ( baseset != null )
		{
			hc = baseset.getHypercubeByItem ( hcItem );
		 	if ( hc != null )
		 		aggregators = hc.getAggregators ( m_dts, dimensionItem, acRoleUri );
		}

		count	= aggregators != null ? aggregators.getCount ( ) : 0;

		
		write ( CommonUtilities.formatString ( "aggregators[role:{0}, hc: {1}, dimension: {2}, acRoleUri: {3}]: {4}", new Object[]{extendedLinkRoleUri, hcItem.getName ( ), dimensionItem.getName ( ), acRoleUri, new Long ( count )} ) );

		setVariable ( aggregators );
	}

	protected void handleContributors ( String command ) throws Exception
	{
		String[] args = extractParameters ( command );

		// Arguments: hypercube item variable, aggregator variable, role, then the arc role URI
		// passed to getContributorsOfAggregator.
		if ( args.length != 4 )
		{
			write ( "Invalid args" );
			write ( "" );
			return;
		}

		String firstName = args[0];
		Object firstValue = getVariable ( firstName );

		if ( firstValue == null )
		{
			write ( CommonUtilities.formatString ( "Invalid variable:{0}", new Object[]{firstName} ) );
			return;
		}

		String secondName = args[1];
		Object secondValue = getVariable ( secondName );

		if ( secondValue == null )
		{
			write ( CommonUtilities.formatString ( "Invalid variable:{0}", new Object[]{secondName} ) );
			return;
		}

		IXbrlDomain hcItem = (IXbrlDomain) firstValue;
		IXbrlDomain aggregatorItem = (IXbrlDomain) secondValue;

		String extendedLinkRoleUri = args[2];

		String acRoleUri = args[3];

		IBaseSet baseset = findBaseSetForHasHypercubeArc ( extendedLinkRoleUri );
		IDTSResultSet contributors = null;
		IHypercube hc = null;
		int count = 0;

		if ( baseset != null )
		{
			hc = baseset.getHypercubeByItem ( hcItem );
			if ( hc != null )
				contributors	= hc.getContributorsOfAggregator( m_dts, aggregatorItem, acRoleUri );
		}

		// an item that is no aggregating domain of the hypercube has no contributors
		count	= contributors == null ? 0 : contributors.getCount();

		write ( CommonUtilities.formatString ( "contributors[role:{0}, hc: {1}, aggregator: {2}, acRoleUri: {3}]: {4}", new Object[]{extendedLinkRoleUri, hcItem.getName(), aggregatorItem.getName(), acRoleUri, new Long( count )} ) );

		setVariable ( contributors );
	}

	protected void handleMembers(String command) throws Exception
	{
		String var = null;
		Object o = null;
		
		String[] args = extractParameters(command);
		if (args.length != 1)
		{
			write("Invalid args");
			write("");
			return;
		}
		
		// get the fact
		var = args[0];
		IXbrlDomain fact = null;
		o = getVariable(var);
		if (o == null)
		{
			write(new StringBuilder("Invalid variable:").append(var).toString());
			return;
		}		
		fact = (IXbrlDomain)o;

		// find the typed and explicit dimension values of the fact
		IDTSResultSet typedMembersDRS = m_dts.find(fact, s_typedDimensionValueFromFactQuery);
		// Typed and explicit dimension values are found separately from the fact and then unioned.
		IDTSResultSet explicitMembersDRS = m_dts.find(fact, s_explicitDimensionValueFromFactQuery);
		
		// union them to get the total
		IDTSResultSet membersDRS = typedMembersDRS.union(explicitMembersDRS);
		
		write(CommonUtilities.formatString("members[{0}]: {1}", new Object[] {fact.getQName(), new Long(membersDRS.getCount())}));
				
		setVariable(membersDRS);
	}

	protected void handleDimensionValue(String command) throws Exception
	{
		String var = null;
		Object o = null;

		String[] args = extractParameters(command);
		if (args.length != 2)
		{
			write("Invalid args");
			write("");
			return;
		}
		
		// get context
		var = args[0];
		IXbrlContext context = null;
		o = getVariable(var);
		if (o == null)
		{
			write(new StringBuilder("Invalid variable:").append(var).toString());
			return;
		}		
		context = (IXbrlContext)o;
		
		// get dimension 
		var = args[1];
		IXbrlDomain dimension = null;
		o = getVariable(var);
		if (o == null)
		{
			write(new StringBuilder("Invalid variable:").append(var).toString());
			return;
		}		
		dimension = (IXbrlDomain)o;
		
		IXbrlDomain dimensionValue = null;
		// A missing dimension value prints NA and stores null.
		if (context != null)
		{
			dimensionValue = context.getDimensionValue(dimension);
		}
		
		write(CommonUtilities.formatString("dimension-value[{0}]: {1}", new Object[] {dimension != null ? dimension.getQName() : "NA", dimensionValue != null ? dimensionValue.getQName() : "NA"}));
		
		setVariable(dimensionValue);
	}

	protected void handleSortedNodes(String command) throws Exception
	{
		String[] args = extractParameters(command);
		
		if (args.length != 0)
		{
			write("Invalid args");
			write("");
			return;
		}

		// Nodes in topological order, marked [Root] when among the DTS root schemas, each with its
		// discovery stage.
		IDTSResultSet sortedNodes = DTSDiscoverer.findTopologicallySortedDtsNodes(m_dts);
		Iterator sortedNodesEnum = sortedNodes.getEnumerator();
		IDTSResultSet rootSchemas = m_dts.getRootSchemas();
		
		if (sortedNodes.getCount() > 0)
		CommonUtilities.printLine(new StringBuilder().append(sortedNodes.getCount()).append(" DTS Node(s): ").toString());
		
		while (sortedNodesEnum.hasNext())
		{
			IDTSNode node = (IDTSNode)sortedNodesEnum.next();
			
			String physicalUri = node.getLocationHandle().getPhysicalUri();
			String writeName = null;
			try
			{
				writeName = new File(physicalUri).getName();
			}
			catch (Exception e)
			{
				writeName = physicalUri;
			}
			
			// Membership is tested on the root schema result set of the active DTS.
			boolean isRoot = rootSchemas.contains(node);
			
			String prefix = isRoot ? "[Root] " : "       ";
			
			DiscoveryStage stage = node.getLocationHandle().getDiscoveryStage();
			
			write(new StringBuilder(prefix).append(writeName).append("[").append(stage.toString()).append("]").toString());
			// Verbose mode adds the target namespace, grammar state and directly referenced
			// schemas.
			if (m_verbose)
			{
				if (node.getLocationHandle().getTargetNamespaceUri() != null)
				write(new StringBuilder("           ==> targetNamespace (").append(node.getLocationHandle().getTargetNamespaceUri()).append(")").toString());
				
				write(new StringBuilder("           ==> Grammar ").append(node.getCachedGrammar() == null ? "null" : "generated").toString());
				write(new StringBuilder("           ==> Grammar Pool ").append(node.getGrammarPool() == null ? "null" : "generated").toString());
				IDTSResultSet children = node.getImmediatelyReferencedSchemasOnNode();
				if (children.getCount() == 0)
				{
					write("           ==> (No Schema Children)");
					// A node without schema children ends its entry here and moves on to the next
					// node.
					continue;
				}
				Iterator eChildren = children.getEnumerator();
				
				write("           ==> Schema Children:");
				Utility.resetIterator(eChildren);
				while (eChildren.hasNext())
				{
					IDTSNode child = (IDTSNode)eChildren.next();
					
					String childPhysicalUri = child.getLocationHandle().getPhysicalUri();
					try
					{
						writeName = new File(childPhysicalUri).getName();
					}
					catch (Exception e)
					{
						writeName = childPhysicalUri;
					}
					
					write(new StringBuilder("               ").append(writeName).toString());
				}
			}
		}
		write("");
		if (m_verbose)
		{
			write("You can turn off 'targetNamespace' et. al. by toggling the 'verbose' command");
		}
		else
		{
			write("You can display each schema's targetNamespace and other information by toggling the 'verbose' command");
		}
		write("");
		setVariable(sortedNodes);
	}

	protected void handleDimensionUris(String command) throws Exception
	{
		String[] args = extractParameters(command);

		if (args.length != 0)
		{
			write("Invalid args");
			write("");
			return;
		}

		// taxonomy
		displaySupportedUris("xbrldt", XbrlDomainUri.s_Dimension_Supported_TaxonomyNamespace);
		
		// instance
		displaySupportedUris("xbrldi", XbrlDomainUri.s_Dimension_Supported_InstanceNamespace);
		
		// has-hypercube
		displaySupportedUris("has-hypercube", XbrlDomainUri.s_Dimension_Supported_HasHypercube);
		
		// has-hypercube-all
		displaySupportedUris("has-hypercube-all", XbrlDomainUri.s_Dimension_Supported_HasHypercubeAll);

		// has-hypercube-notall
		displaySupportedUris("has-hypercube-notall", XbrlDomainUri.s_Dimension_Supported_HasHypercubeNotAll);

		// hypercube-dimension
		displaySupportedUris("hypercube-dimension", XbrlDomainUri.s_Dimension_Supported_HypercubeDimension);
		
		// dimension-domain
		displaySupportedUris("dimension-domain", XbrlDomainUri.s_Dimension_Supported_DimensionDomain);
		
		// domain-member
		displaySupportedUris("domain-member", XbrlDomainUri.s_Dimension_Supported_DomainMember);
		
		// dimension-default
		displaySupportedUris("dimension-default", XbrlDomainUri.s_Dimension_Supported_DimensionDefault);
		
		// dimension-aggregator - contributor
		displaySupportedUris("aggregator-constributor", XbrlDomainUri.s_Dimension_Supported_AggregatorContributor);
		
	}

	protected void displaySupportedUris(String title, String[] uris)
	{
		write(new StringBuilder(title).append(":").toString());
		for (int i = 0; i < uris.length; i++)
		{
			String uri = uris[i];
			write(new StringBuilder("\t").append(uri).toString());
		}
		write("");
	}

	protected void handleDRS(String command) throws Exception
	{
		String[] args = extractParameters(command);
		// One role argument and an optional primary item variable.
		if (args.length < 1 ||
			args.length > 2)
		{
			write("Invalid args");
			write("");
			return;
		}
		
		// get extended link role
		String extendedLinkRoleUri = null;
		if (args.length >= 1)
		{
			extendedLinkRoleUri = args[0];
		}
		
		// get optional primary item
		String var = null;
		Object o = null;
		IXbrlDomain primaryItem = null;
		if (args.length == 2)
		{
			var = args[1];
			o = getVariable(var);
			if (o == null)
			{
				write(new StringBuilder("Invalid variable:").append(var).toString());
				return;
			}		
			primaryItem = (IXbrlDomain)o;
		}
		
		// find base set for the has-hypercube arc role in the extended link role
		IBaseSet baseset = findBaseSetForHasHypercubeArc(extendedLinkRoleUri);

		// get the drs
		IDTSResultSet hypercubesDRS = null;
		// With a primary item only its hypercubes are listed; without one, all hypercubes of the
		// base set.
		if (primaryItem != null)
		{
			write(new StringBuilder("Primary Item: ").append(primaryItem).toString());
			hypercubesDRS = baseset.getHypercubes(primaryItem);
		}
		else
		{
			hypercubesDRS = baseset.getHypercubes();
		}
				
		Iterator hypercubesDRSEnum = hypercubesDRS.getEnumerator();
		
		int hypercubeCount = 1;
		
		while (hypercubesDRSEnum.hasNext())
		{
			IHypercube hypercube = (IHypercube)hypercubesDRSEnum.next();
			
			// Numbering starts at 1 and rises for each hypercube.
			write(CommonUtilities.formatString("hypercube {0}) {1}", new Object[] {new Long(hypercubeCount++), hypercube.toString()}));
		}
		
		setVariable(hypercubesDRS);
	}

	protected void handleArcs(String command) throws Exception
	{
		String[] args = extractParameters(command);
		if (args.length != 2)
		{
			write("Invalid args");
			write("");
			return;
		}

		// get extended link role and classification
		String extendedLinkRoleUri = args[0];
		String classificationUri = args[1];
		
		// Base sets looked up by classification and role; the count is printed and the iterator
		// stored.
		Iterator arcs = m_dts.getBaseSets(classificationUri, extendedLinkRoleUri);
		int count = Utility.getEnumerationCount(arcs);
		
		write(CommonUtilities.formatString("arcs[role: {0}, classification:{1}]: {2}", new Object[] {extendedLinkRoleUri, classificationUri, new Long(count)}));
		
		setVariable(arcs);
	}

	protected void handleWhereIs(String command) throws Exception
	{
		String var = null;
		Object o = null;

		// get variables
		String[] args = extractParameters(command);

		// Any number of variable names; each resolves to the physical URI of its DTS node, a
		// result set element by element, and anything else prints ???.
		for (int argIdx = 0; argIdx < args.length; argIdx++)
		{
			var = args[argIdx];
			o = getVariable(var);
			if (o == null)
			{
				write(new StringBuilder("Unknown var: ").append(var).toString());
				write("");
			}
			else
			if (o instanceof IXbrlDomain)
			{
				IXbrlDomain xdo = (IXbrlDomain)o;
				write(new StringBuilder(var).append(":  ").append(xdo.getDTSNode().getPrimaryLocationHandle().getPhysicalUri()).toString());
			}
			else
			if (o instanceof IDTSResultSet)
			{
				IDTSResultSet rset = (IDTSResultSet)o;
				Iterator rsetEnum = rset.getEnumerator();
				int setIdx = 0;
				
				while (rsetEnum.hasNext())
				{
					o = rsetEnum.next();
					if (o instanceof IXbrlDomain)
					{
						IXbrlDomain xdo = (IXbrlDomain)o;
						write(new StringBuilder(var).append("[").append(setIdx).append("]:  ").append(xdo.getDTSNode().getPrimaryLocationHandle().getPhysicalUri()).toString());
					}
					else
					{
						write(new StringBuilder(var).append("[").append(setIdx).append("]:  ???").toString());
					}
					
					setIdx++;
				}
			}
			else
			{
				write(new StringBuilder(var).append(":  ???").toString());
			}
		}
	}

	protected void handleFrta(String command)
	{
		try
		{
			String [] args = extractParameters(command);
			// on or off sets the flag, anything else is rejected, and no argument flips it;
			// exceptions are swallowed.
			if (args.length == 1)
			{
				String stateStr = args[0];
				if (stateStr.toLowerCase().equals("on") || stateStr.toLowerCase().equals("off"))
				{
					m_FRTA = stateStr.toLowerCase().equals("on");
				}
				else
				{
					write(new StringBuilder("Invalid state: ").append(stateStr).toString());
					write("");
					return;
				}
			} else
			{
				m_FRTA = !m_FRTA;
			}
			// The flag is pushed to the validator forced, not toggled, so the validator matches
			// m_FRTA afterwards when it exists.
			ChangeFRTAState(m_FRTA, true);
			write(new StringBuilder("FRTA validation is now ").append(m_FRTA ? "enabled" : "disabled").toString());
		}
		catch (Exception e)
		{
		}
		
	}

	private void ChangeFRTAState(boolean state, boolean forceState)
	{
		ValidationState vs = ValidationState.getInstance();
		HashMap mValidationState = vs.getValidations();
		// Looks up the Frta validator inside the BestPractices validation; with none registered
		// nothing changes.
		IValidation valid = (IValidation) mValidationState.get("validation://caldatro.com/Xbrl/Validation#BestPractices");
		if (valid == null)
			return;
		Iterator mEnumerator = valid.getValidators();
		while (mEnumerator.hasNext())
		{
			IValidator de = (IValidator)mEnumerator.next();
			if (de.getLogicalUri().equals("Frta"))
			{
				// forceState false toggles the validator's own flag and ignores state.
				boolean enabled = forceState ? state : !de.getEnabled();
				de.setEnabled(enabled);
				break;
			}
		}
	}

	protected void handleCache(String command)
	{
		try
		{
			String [] args = extractParameters(command);
			boolean forceState = false;
			boolean state = false;
			// on or off forces the cache flag; no argument flips it.
			if (args.length == 1)
			{
				forceState = true;
				String stateStr = args[0];
				if (stateStr.toLowerCase().equals("on") || stateStr.toLowerCase().equals("off"))
				{
					state = stateStr.toLowerCase().equals("on");
				}
				else
				{
					write(new StringBuilder("Invalid state: ").append(stateStr).toString());
					write("");
					return;
				}
			}
			Configuration configInstance = Configuration.getInstance();
			boolean enabled = forceState ? state : !configInstance.getCacheFlag();
			configInstance.setCacheFlag(enabled);
			write(new StringBuilder("XPath caching is now ").append(enabled ? "enabled" : "disabled").toString());
		}
		catch (Exception e)
		{
		}
	}

	protected void handleBaseSet(String command) throws Exception
	{
		String wantElRoleUri = null;
		String wantArcroleUri = null;
		boolean printOne = false;
		
		String[] args = extractParameters(command);
		// No arguments sums all base sets; two select one by extended link role and arcrole,
		// compared exactly and with case.
		if (args.length != 0 && args.length != 2)
		{
			write("Usage:  baseset <extended link role URI> <arcrole URI>");
			return;
		}
		
		if (args.length == 2)
		{
			// there are requested extended link role and arc role
			wantElRoleUri = args[0];
			wantArcroleUri = args[1];
			printOne = true;
		}

		long totalAllArcCount = 0;
		long totalEffectiveArcCount = 0;
		
		Iterator eBase = m_dts.getBaseSets();
		
		while (eBase.hasNext())
		{
			IBaseSet baseSet = (IBaseSet)eBase.next();
			
			// Totals accumulate over every base set visited but are printed only in summary mode.
			int allArcCount = baseSet.getAllArcs().getCount();
			int effectiveArcCount = baseSet.getEffectiveArcs().getCount();

			totalAllArcCount += allArcCount;
			totalEffectiveArcCount += effectiveArcCount;

			if (printOne)
			{
				if (!wantElRoleUri.equals(baseSet.getExtendedLinkRoleUri()) || !wantArcroleUri.equals(baseSet.getArcroleUri()))
				{
					continue;
				}
			}
	
			write("");
			write(new StringBuilder("    Extended Link Role:  ").append(baseSet.getExtendedLinkRoleUri()).toString());
			write(new StringBuilder("    Arc Role:            ").append(baseSet.getArcroleUri()).toString());
	
			// For 10 total and 7 effective arcs this prints 7 effective arcs (10 total arcs, 3 of
			// which are prohibited or overridden).
			write(new StringBuilder("    ").append(effectiveArcCount).append(" effective arcs (").append(allArcCount).append(" total arcs, ").append(allArcCount - effectiveArcCount).append(" of which are prohibited or overridden)").toString());
	
			if (printOne)
			{
				IDTSResultSet retSet;
				// topview picks effective arcs; otherwise all arcs of the base set are stored.
				if (m_topView)
				{
					retSet = baseSet.getEffectiveArcs();
				}
				else
				{
					retSet = baseSet.getAllArcs();
				}
				
				setVariable(retSet);
				write("");
				write(new StringBuilder("Count: ").append(retSet.getCount()).toString());
			    // Stops at the first base set matching both URIs.
			    break;
			}
		}
		
		if (!printOne)
		{
			write("");
			write(new StringBuilder("Total:  ").append(totalEffectiveArcCount).append(" effective arcs (").append(totalAllArcCount).append(" total arcs, ").append(totalAllArcCount - totalEffectiveArcCount).append(" of which are prohibited or overridden)").toString());
			write("");
		}
	}

	protected String[] extractParameters(String command)  throws Exception
	{
		//get the Arguments
		String param = "";
		// Reads only the first top-level parenthesis group; text before it and after its closing )
		// is ignored.
		boolean read = false;
		
		int startsWith = 0;
		if (command.startsWith("!"))
		{
			startsWith = 1;
		}
		
		ArrayList paramList = new ArrayList();
		
		int parenCount = 0;
		for (int i=startsWith;i<command.length();i++)
		{
			char c = command.charAt(i);
			// Nested ( are kept in the parameter and raise the depth, so commas inside them do not
			// split: f(a, g(b,c)) gives a and g(b,c).
			if (c == '(')
			{
				if (parenCount > 0)
				{
					parenCount++;
					param += c;
				}
				else
				{
					parenCount++;
					read = true;
				}
			}
			else
			if (c == ',' && parenCount == 1)
			{
				// Splits only on commas at depth 1; an empty piece before a comma is kept, so
				// f(,a) gives an empty first argument.
				paramList.add(param);
				param = "";
			}
			else
			if (c == ')' && --parenCount == 0)
			{
				read = false;
				// A last parameter that is empty, as in f(a,) or f(), is dropped, so f() gives no
				// arguments.
				if (param.length()>0)
				{
					paramList.add(param);
					param = "";
				}
				break;
			}
			else
			if (read)
			{
				// nested closing parentheses are kept as part of the parameter
				param += c;
			}
		}
		
		String [] parameters = null;
		if (paramList.size() != 0)
		{
			parameters = new String [paramList.size()];
			for (int i=0;i<parameters.length;i++)
			{
				String p = (String)paramList.get(i);
				p = p.trim();
				// Each argument is trimmed and then has quoted template shortcuts expanded, so
				// 'itemconcept' arrives as the quoted full URI.
				p = replaceTemplates(p);
				parameters[i]	= p;
			}
		}
		else
		{
			// No ( at all, or an empty group, gives an empty array, never null.
			parameters = new String [0];
		}
		
		return parameters;
	}

	@Override
	public void onStart(
		Object source,
		long currentValue,
		long maximum,
		boolean cancelable,
		String taskDescription)
	{
	}

	@Override
	public boolean onProgress(Object source, long currentValue, Object[] obj)
	{
		// Expects obj[0] to be a memo and obj[1] an action string; memos with any action other
		// than Add are ignored.
		IMemo memo = (IMemo)obj[0];
		String action = (String)obj[1];
		if (action.equals("Add"))
		{
			synchronized (m_memos)
			{
				m_memos.add(memo);
			}
		}
		
		return true;
	}

	@Override
	public void onStop(Object source, String message)
	{
	}

	@Override
	public void cancel()
	{
	}

	@Override
	public void pause(boolean pause)
	{
	}

	public void onCancel(boolean destructing)
	{
	}

	public void notify(IMemo memo, Object source) throws FormatterException
	{
		// Sends the memo to every attached listener except source, in the same memo and Add form
		// onProgress reads.
		Object [] parameter = new Object[2];
		parameter[0] = memo;
		parameter[1] = "Add";
			
		synchronized (m_observers)
		{
			for (Iterator itr = m_observers.entrySet().iterator();
				itr.hasNext();)
			{
				Map.Entry me = (Map.Entry)itr.next();
				ISimpleProgressNotify listener = (ISimpleProgressNotify)me.getValue();
				if (listener != source)
				{
					listener.onProgress(this, -1, parameter);
				}
			}	
		}
	}

	@Override
	public long attach(ISimpleProgressNotify listener)
	{
		long cookie = 0;		
		synchronized (m_observers)
		{
			// Attaching the same listener again returns its existing cookie instead of adding a
			// second entry.
			if (m_observers.containsValue(listener))
			{
				//we already have this listener, return his cookie
				for (Iterator dictionaryEnum = m_observers.entrySet().iterator();
					dictionaryEnum.hasNext();)
				{
					Map.Entry de = (Map.Entry)dictionaryEnum.next();
					if ((ISimpleProgressNotify)de.getValue() == listener)
					{
						//found it
						cookie = Long.parseLong(de.getKey().toString());
						break;
					}
				}			
			}
			else
			{
				//we haven't got the listener give him a cookie and place him in the dictionary
				synchronized (new Long(m_nextCookie))
				{
					// Cookies start at 1, so 0 is never issued; handlers that start with cookie 0
					// and never attach detach nothing.
					m_nextCookie++;
					cookie = m_nextCookie;
				}
				m_observers.put(new Long(cookie), listener);
			}
		}
		return cookie;
	}

	@Override
	public void detach(long cookie)
	{
		// An unknown cookie, including 0, is ignored.
		Long rem = new Long(cookie);
		synchronized (m_observers)
		{
			if (m_observers.containsKey(rem))
			{
				m_observers.remove(rem);
			}
		}
	}

	private void setFilters(JFileChooser jfc, String args)
	{
		// The filter string alternates description and extension, and each pair makes one filter,
		// built from the extension and then the description.
		String [] splitted = args.split("\\|");
		
		int i = 0;
		// length / 2 * 2 rounds down to an even count: 13 pieces give 12, leaving the last piece
		// for the loop below.
		while (i < splitted.length / 2 * 2)
		{
			FileChooserFileFilter f = new FileChooserFileFilter(splitted[i+1], splitted[i]);
			i+=2;
			jfc.setFileFilter(f);
		}
		
		// A leftover unpaired piece becomes a filter built from that piece alone.
		for (int j = i; j < splitted.length; j++)
		{
			FileChooserFileFilter f = new FileChooserFileFilter(splitted[j]);
			jfc.setFileFilter(f);
		}
	}


	protected void handleMemStats()
	{
		Runtime runTime = Runtime.getRuntime();
		// Requests a garbage collection first so free memory reflects as little garbage as
		// possible.
		runTime.gc();
		long maxMemory = runTime.maxMemory();
		long totalMemory = runTime.totalMemory();
		long freeMemory = runTime.freeMemory();
		write(new StringBuilder("Max JVM Memory: ").append(CommonUtilities.formatMemory(maxMemory)).toString());
		write(new StringBuilder("Total JVM Memory: ").append(CommonUtilities.formatMemory(totalMemory)).toString());
		write(new StringBuilder("Free JVM Memory: ").append(CommonUtilities.formatMemory(freeMemory)).toString());
		write(new StringBuilder("Memory Usage: ").append(CommonUtilities.formatMemory(totalMemory - freeMemory)).toString());
		write("");
	}

	protected void handleMemoString(String command) throws Exception
	{
		String[] args = extractParameters(command);
		if (args.length < 1 || args.length > 2)
		{
			write("Invalid number of args");
			write("");
			return;
		}

		String uri = args[0];
		String lang = "en";
		if (args.length == 2)
		{
			lang = args[1];
		}
		
		// Prints the memo text for the URI and language without substitution, through the resolver
		// created in the constructor.
		write(m_uriResolver.getUnsubstitutedLocalizedString(uri, lang));
		write("");
	}
}
