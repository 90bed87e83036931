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
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.domain.method.src.NoSuchRegistryEntryException;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.src.DomainState;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;

public class DTSPathEvalEngine implements
        ISimpleProgressNotify, IPublisher {

    // data-members
    private final String c_standardVariable = "value";
    private final String c_standardMemoVariable = "memos";
    private final String c_standardPerfVariable = "perf";
    /**
     * A raw assignment of an IDTS to this name makes it the active DTS.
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
    private String coreRootValue;

    /**
     * The formatted path reads /+'relationship-uri'/'domain-uri'. It is built once when the class
     * loads and is shared by all engines.
     */
    private static IDTSQuery s_explicitDimensionValueFromFactQuery =
            new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'",
                    new Object[]{"relationship://caldatro.com/Xbrl/Dimension#FactHasExplicitDimensionValue",
                            "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"}));

    private static IDTSQuery s_typedDimensionValueFromFactQuery =
            new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'",
                    new Object[]{"relationship://caldatro.com/Xbrl/Dimension#FactHasTypedDimensionValue",
                            "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"}));
    private static DTSPath s_ReferencedNodesPath =
            new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'",
                    new Object[]{"relationship://caldatro.com/Xbrl/DTSGraph#DtsEdge",
                            "domain://caldatro.com/Xbrl/DTSGraph#DtsNode"}));
    private java.util.HashMap m_xpathMap = new java.util.HashMap();
    // The Namespace prefix to NS URI Mapping table
    private java.util.HashMap m_prefixMap = new java.util.HashMap();
    // It is used as a buffer when query compile fails.
    private String m_lastCompileError;
    private java.util.HashMap m_functions;
    private java.util.ArrayList m_methods;
    private java.util.HashMap m_parameterMap;
    private java.util.HashMap m_propertyMap;

    // vars
    private java.util.HashMap m_vars = new java.util.HashMap();
    private IDTS m_dts;
    private IURIResolver m_uriResolver;
    private IMemoRegistry m_discreteMemoRegistry;
    private String m_activeVar;
    private boolean m_setVar;
    private java.io.OutputStreamWriter m_recorder;
    private java.util.ArrayList m_sortedTemplate;
    private java.util.HashMap m_template; //lower cased template name to template key
    private java.util.HashMap m_availableCommands;
    //memo cache
    private java.util.ArrayList m_memos;
    private java.util.ArrayList m_savedMemos;
    private java.util.Iterator m_inputSet;
    private boolean m_readLine;
    private boolean m_scriptMode;
    private boolean m_verbose;
    private boolean m_disableOutput;
    private boolean m_topView;
    private boolean m_compression;
    private boolean m_console;
    private boolean m_FRTA;
    private boolean m_overrideScriptFRTA;
    protected java.util.Map m_observers;
    private long m_nextCookie;
    // Contains performance Data.
    private PerfData m_perf;

    class PerfData {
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
        private boolean m_enabled = true;

        public void setEnabled(boolean flag) {
            m_enabled = flag;
        }

        public void setPerfCompatibility(boolean flag) {
            this.m_perfCompatibility = flag;
        }

        public void start() {
            // Figures are captured only when enabled and not in compatibility mode, and the same
            // rule applies in finish().
            if ((m_enabled) && (!m_perfCompatibility)) {
                java.lang.Runtime rt = java.lang.Runtime.getRuntime();
                this.startMaxMemory = rt.maxMemory();
                this.startTotalMemory = rt.totalMemory();
                this.startFreeMemory = rt.freeMemory();
                this.m_dtStart = new java.util.Date();
            }
        }

        public void finish() {
            if ((m_enabled) && (!m_perfCompatibility)) {
                java.lang.Runtime rt = java.lang.Runtime.getRuntime();
                this.endMaxMemory = rt.maxMemory();
                this.endTotalMemory = rt.totalMemory();
                this.endFreeMemory = rt.freeMemory();
                this.m_dtEnd = new java.util.Date();
            }
        }

        public String toString() {
            StringBuffer sb = new StringBuffer();
            // When disabled, the report is an empty string.
            if (m_enabled) {
                // Compatibility mode prints fixed zero lines, so the report does not depend on
                // timing or memory.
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
                    // Usage is total minus free memory, so a 64 MB total with 16 MB free gives 48
                    // MB.
                    sb.append("Starting Memory Usage: " + caldatro.xbrl.common.utility.src.CommonUtilities.formatMemory(startTotalMemory - startFreeMemory) + "\r\n");
                    sb.append("Ending Memory Usage: " + caldatro.xbrl.common.utility.src.CommonUtilities.formatMemory(endTotalMemory - endFreeMemory) + "\r\n");
                }
            }
            return sb.toString();
        }
    }

    // ctor
    public DTSPathEvalEngine() {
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
        // The observer map is synchronized, so single register and notify calls can come from
        // different threads.
        m_observers = java.util.Collections.synchronizedMap(new HashMap());
        m_nextCookie = 0;
        m_console = true;
        m_overrideScriptFRTA = false;
        this.m_FRTA = false;
        ChangeFRTAState(this.m_FRTA, true);
        m_uriResolver = new URIResolver();
        m_compression = true;
        // This call must come last because it stores m_memos in the variable table. Called before
        // m_memos is assigned, it would store null.
        initializeSessionEnvironment();
    }

    /**
     * Method     initializeSessionEnvironment
     */
    protected void initializeSessionEnvironment() {
        m_vars.put("coreroot", Configuration.getInstance().getCoreRoot());
        // The "memos" variable holds the same list object as m_memos, so memos added to the list
        // later show through the variable.
        m_vars.put(c_standardMemoVariable, m_memos);
    }

    /**
     * Method     buildCommandMap
     */
    protected void buildCommandMap() {
        // Only the keys matter here, and every value is null. A name put twice still leaves one
        // entry.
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
        int pos = key.lastIndexOf("#");
        String name = key.substring(pos + 1, key.length());
        String shortcut = createKey(name).toLowerCase();
        // The first key to claim a shortcut keeps it, so m_sortedTemplate holds each shortcut
        // once, in insertion order.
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
            java.util.HashMap dictionary = DomainState.getInstance().getTemplateDictionary();
            java.util.Iterator itr = dictionary.entrySet().iterator();
            while (itr.hasNext()) {
                java.util.Map.Entry entry = (java.util.Map.Entry) itr.next();
                String key = (String) entry.getKey();
                ITemplate vt = (ITemplate) (entry.getValue());
                String[] cset = (vt.getClassificationSet());
                // Classification set entries get shortcuts too. A null set is skipped.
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
        // The recorder is closed and set to null, so later input is no longer recorded and a
        // second call does nothing. A close failure is ignored.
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
        // The override switch becomes true whatever flag is passed, and it stays true.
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
        m_perf.setEnabled(flag);
    }

    /**
     * Method     createKey
     */
    protected String createKey(String key) {
        return key.toLowerCase();
    }

    /**
     * Method     initialize
     *
     */
    protected void initialize() throws NoSuchRegistryEntryException {
        buildDomainMap();
        buildCommandMap();
        loadSystemFunctions();
        loadSystemMethods();
        this.coreRootValue = Configuration.getInstance().getCoreRoot();
        // One trailing backslash is removed, so "c:\core\" becomes "c:\core".
        if (this.coreRootValue.endsWith("\\")) {
            this.coreRootValue = this.coreRootValue.
                    substring(0, this.coreRootValue.length() - 1);
        }
    }

    public void start(String path) throws Exception {
        this.initialize();
        // A missing script file is reported on output rather than thrown, and no script runs.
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
        this.initialize();
        String input = "";
        java.io.InputStreamReader inputReader = new java.io.InputStreamReader(System.in);
        java.io.BufferedReader inputBuffer = new java.io.BufferedReader(inputReader);
        do {
            // When m_readLine is false, the previous input is handled again without prompting or
            // reading.
            if (m_readLine) {
                System.out.print(">> ");
                try {
                    input = inputBuffer.readLine();
                } catch (java.io.IOException ie) {
                }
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
        // This starts empty so that a failure before any command is extracted still prints a
        // well-formed message.
        String command = "";
        try {
            //input handling
            if (input == null) {
                write("Invalid input");
                return true;
            }
            input = input.trim();
            if (input.trim().equals("")) {
                return true;
            }
            //input macro evaluation
            input = replaceVariables(input);
            // This test runs after variable replacement, so it sees the expanded text. Comment
            // lines return here and are never written to the recorder.
            if (input.startsWith("%")) {//comment block

                return true;
            }
            //record inputs ONLY.
            if (m_recorder != null) {
                // A failed write to the recording is ignored, so it never stops the command from
                // running.
                try {
                    m_recorder.write(">> " + input + "\r\n");
                } catch (java.io.IOException ie) {
                }
            }

            //command processing
            command = extractCommand(input);
            // A false result from handleCommand is passed up and ends the start() loop. Every
            // other path returns true.
            if (command != null) {
                if (!handleCommand(input, command.trim().toLowerCase())) {
                    return false;
                } else {
                    return true;
                }
            } else {
                if (hasValidAssignment(input)) {//assignment of var

                    String[] args = splitAssignment(input);
                    if ((args == null) || (args.length != 2)) {
                        write("Invalid variable assignment");
                        return true;
                    }
                    String lhs = args[0].trim();
                    String rhs = args[1].trim();
                    command = extractCommand(rhs);
                    if (command != null) {//assignment command
                        // m_setVar and m_activeVar carry the left-hand name into handleCommand.
                        // The whole input line is passed on, not only the right-hand side.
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
                        m_activeVar = lhs;
                        // The nested evaluation runs with m_readLine cleared. It is set back to
                        // true before returning, so the start() loop prompts and reads a fresh
                        // line next.
                        m_readLine = false;
                        boolean flag = handleInput(rhs);
                        m_readLine = true;
                        return flag;
                    } else if (rhs.indexOf("[") != -1) {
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
                    if (o == null) {
                        o = rhs;
                    }
                    m_vars.put(lhs, o);
                    //always update value
                    m_vars.put(c_standardVariable.toLowerCase(), o);

                    //handle software switch
                    if ((o instanceof IDTS) && (lhs.equals(c_activedtsVariable.toLowerCase()))) {
                        m_dts = (IDTS) o;
                    }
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
                        if (input.startsWith("/")) {//dtspath query
                            // If handleParse throws, the catch blocks report the failure and the
                            // success message is skipped.
                            handleParse(input);
                            write("Valid DTSPath query");
                            return true;
                        }
                        //Handle Indexed Variable
                        else if (input.indexOf("[") != -1) {
                            // This one-element array serves as an out-parameter. A -1 in it after
                            // the call means no usable index was found.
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
                            handleIndex(var, index[0]);
                            return true;
                        }
                        //echo variable
                        else if (m_vars.containsKey(input.toLowerCase())) {
                            handleEcho(input.toLowerCase());
                            return true;
                        } else {
                            write("Invalid command or variable: " + input);
                            return true;
                        }
                    } else {
                        //composite operation
                        String[] args = input.split("\\|");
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
                        // A single domain object is wrapped in a one-element iterator, so the
                        // piped command always reads its input from m_inputSet as an iterator.
                        // m_inputSet must be set before handleCommand runs.
                        if (o instanceof java.util.Iterator) {
                            m_inputSet = (java.util.Iterator) o;
                        } else if (o instanceof IXbrlDomain) {
                            IXbrlDomain DO = (IXbrlDomain) o;
                            java.util.ArrayList tempArray = new java.util.ArrayList();
                            tempArray.add(DO);
                            m_inputSet = tempArray.iterator();
                        }
                        // The whole lowercased right-hand side goes to handleCommand as the
                        // command, not only the word found by extractCommand.
                        if (!handleCommand(input, rhs.toLowerCase().trim())) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                }

            }

        } catch (CoreException me) {
            notify(me, this);
            write("Failed to execute: " + command);
            if (m_verbose) {
                write("");
                caldatro.xbrl.common.utility.src.Utility.displayMemo(me, System.out);
            }
            write("");
            return true;
        } catch (Exception e) {
            // Other exceptions are wrapped in a SystemException memo that holds only the message,
            // so observers are notified with a memo just as for a CoreException.
            FlyweightErrorMemo memo = null;
            memo = new FlyweightErrorMemo("memo://caldatro.com/Xbrl#SystemException",
                    new String[]{e.getMessage()});
            notify(memo, this);
            write("Failed to execute: " + command);
            if (m_verbose) {
                write("Exception: " + e);
                StackTraceElement[] stack = e.getStackTrace();
                write("Stack: " + stack[0]);
                for (int i = 1; i < stack.length; i++) {
                    write((stack[i]).toString());
                }
            }
            write("");
            return true;
        }
    }

}
