package caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFileChooser;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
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
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.XPath20;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.XQuery10;
import caldatro.xbrl.locationController.Compression.src.CompressionEngine;
import caldatro.xbrl.locationController.SqlBlobLocationController.locationHandle.src.SqlBlobLocationHandle;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.locationController.locationHandle.cluster.src.ClusterFileLocationHandle;
import caldatro.xbrl.locationController.xbrlLocationController.locationHandle.src.FileLocationHandle;
import caldatro.xbrl.validation.src.FunctionUriResolverArgs;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;

/**
 * Command shell engine that parses command strings, runs DTS queries and keeps results in
 * variables. It implements IPublisher so handleOpen can attach it to the memo registry while a
 * document loads.
 */
public class DTSPathEvalEngine implements ISimpleProgressNotify , IPublisher
{
	/**
	 * Passed unchanged to the XQuery10 and XPath20 compilers in findPath.
	 */
	private HashMap m_xpathMap = new HashMap();
	/**
	 * Prefix to namespace pairs that updateResolver copies into the resolver before every XQuery
	 * or XPath compile.
	 */
	private HashMap m_prefixMap = new HashMap();
	/**
	 * Set by findPath when a parse fails, and printed by handleFind when findPath returns null.
	 */
	private String m_lastCompileError;
	/**
	 * Values are the substrings that shouldParse searches for. It must be non-null before
	 * shouldParse is called.
	 */
	private HashMap m_functions;
	/**
	 * Named variables. handleOpen stores "memos" and "dts" here.
	 */
	private HashMap m_vars = new HashMap();
	private IDTS m_dts;
	private IMemoRegistry m_discreteMemoRegistry;

	private OutputStreamWriter m_recorder;
	private ArrayList m_memos;
	private boolean m_scriptMode;
	private boolean m_disableOutput;
	/**
	 * Copied onto every query before it runs, so it applies to all later finds.
	 */
	private boolean m_topView;
	private PerfData m_perf;

    //**************************************************************************
    // QUERY COMMANDS AND HELPERS
    //**************************************************************************
    protected void handleDiscoverer(String command)
        throws Exception
    {
        // With no argument, the default path /'*' is used.
        String[] args = extractParameters(command);
        String query = "";
        if (args.length == 0)
        {
            query = "/'*'";
        }
        else if (args.length > 0)
        {
            query = args[0];
            query = replaceTemplates(query);
            // Drops the first two characters and the last one. For example, the 6-character
            // argument p'abc' becomes abc.
            query = query.substring(2, query.length()-1);
            query = CommonUtilities.getFullPath(query);
            query = CommonUtilities.formatString("/'{0}'", new Object[] { query });
            if (query == null)
            {
                write("Unable to parse");
                return;
            }

            // Removes every '@', not just the first. replaceFirst takes a regex, but '@' has no
            // special meaning in one.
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

            IDTSResultSet results = DTSDiscoverer.getInstance().find(path);
            cnt = results.getCount();
            Iterator resultsEnum = results.getEnumerator();
            Utility.resetIterator(resultsEnum);
            // A single hit is stored as the object itself. Zero or several hits store the
            // iterator, which has not been advanced yet.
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
     * Runs the query against the whole loaded DTS. The recurse flag is not read here.
     */
    protected void handleFind(String query, boolean recurse)
    {
        try
        {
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
     * then XPath 2.0 on the unchanged text. The first one that constructs wins, so text that
     * DTSPath accepts never reaches the other two. Returns null only when all three fail, and
     * m_lastCompileError then holds the XPath 2.0 message.
     */
    protected IDTSQuery findPath(String query)
    {
        IDTSQuery path = null;
        // Requires a loaded DTS, because the resolver comes from its primary location handle.
        ILocationHandle lh = m_dts.getPrimaryLocationHandle();
        IPrefixResolver resolver = lh.getPrefixResolver();
        // Keeps the '@' characters for XQuery and XPath, where '@' marks the attribute axis.
        String savedQuery = query;
        try
        {
            while (query.indexOf("@") != -1)
            {
                query = query.replaceFirst("@", "");
            }

            path = new DTSPath(query);
            return path;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            m_lastCompileError = e.getMessage();
        }

        try
        {
            // Registers user prefixes first, so expressions that use them can compile.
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

    /**
     * Adds every stored prefix to the resolver and never removes any. Repeated calls add the same
     * pairs again.
     */
    protected void updateResolver(IPrefixResolver resolver)
    {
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

    /**
     * Same as the other handleFind, but the search is scoped to domainObject. A null domain object
     * is reported as no nodes found.
     */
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

    /**
     * True if any non-null function value appears anywhere in the query as a plain substring. For
     * example, the value sum also matches summary. An empty function map gives false. The scan
     * stops at the first match.
     */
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

    /**
     * Returns null if any setter throws, so callers must check for null.
     */
    protected IFunctionUriResolverArgs createArgs(String name, IDTS dts, Iterator inputSet, Iterator prevInputSet, String[] args, HashMap options, IPrefixResolver prefixResolver, IMemoRegistry memoRegistry, boolean negate)
    {
        FunctionUriResolverArgs functionArgs = null;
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
        // Needs exactly one argument, a file path.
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
            // Every line, including the last, ends with CRLF, whatever line endings the file had.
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

    /**
     * The first argument may be a variable holding an IDTS (its entry node is used), a variable
     * holding an IDTSNode, or a physical URI to look up in the discoverer. The node's own location
     * handle is the default target. A second argument must name a variable holding an
     * ILocationHandle.
     */
    protected void handleWrite(String command)
        throws Exception
    {
        boolean argError = false;
        IDTSNode dtsNode = null;
        ILocationHandle writeLocationHandle = null;
        String[] args = extractParameters(command);

        if (args.length < 1 || args.length > 2)
            argError = true;

        if (args.length >= 1)
        {
            // "?" only flags the usage text. The argument is still evaluated below.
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

        if (args.length == 2)
        {
            Object arg1 = getVariable(args[1]);
            if (arg1 instanceof ILocationHandle)
                writeLocationHandle = (ILocationHandle)arg1;
            else
                argError = true;
        }

        // All argument problems are collected first, so the usage text is printed once.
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
            write("Successfully wrote\r\n\t" + dtsNode.getLocationHandle().getPhysicalUri() + "\r\n\t\tto\r\n\t" + writeLocationHandle.getPhysicalUri());
        }
        catch (Exception e)
        {
            write("%ERROR%:  Failed attempting to write\r\n\t" + dtsNode.getLocationHandle().getPhysicalUri() + "\r\n\t\tto\r\n\t" + writeLocationHandle.getPhysicalUri());
            write(e.getMessage());
            // The stack trace is printed only when output is enabled and a recorder is set.
            if (!m_disableOutput && m_recorder != null)
                e.printStackTrace();
        }

    }


    /**
     * No arguments compresses m_dts in place. One argument compresses to a flat path. Two
     * arguments give either a node and a path, or a source and a target base.
     */
    protected void handleCompress(String command)
        throws Exception
    {
        String[] args = extractParameters(command);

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
            // If the first argument is not a variable, it is taken as a source base directory
            // instead of a node.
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
                targetBase = (String)args[1];
                schemaResolutionMappings = CompressionEngine.compress(m_dts, sourceBase, targetBase);
            }
            else
            {
                path = args[1];
                schemaResolutionMappings = CompressionEngine.compress(m_dts, dtsNode, path);
            }
        }

        // A null result means there are no mappings to report, so nothing is printed.
        if (schemaResolutionMappings != null)
        {
            write("");
            write("Please include the following mappings in XbrlConfiguration.xbrl");
            write("");
            write(schemaResolutionMappings);
        }
    }

    /**
     * Builds path + separator + file name + ".cdf". For example, path out and a URI ending in
     * a.xsd give out/a.xsd.cdf. If the URI cannot be read, a numbered name is used instead.
     */
    protected String mapNodeToCompressedPhysicalUri(IDTSNode node, String path, int[] id)
    {
        String physicalUri = "";
        File fi = null;
        String pathSeparator = (String)System.getProperty("file.separator");

        try
        {
            fi = new File(node.getLocationHandle().getPhysicalUri());
            physicalUri = path + pathSeparator + fi.getName() + ".cdf";
        }
        catch (Exception e)
        {
            // id is a one-element array so the counter carries across calls. It is incremented
            // before use, so the first fallback name is compressedNode1.cdf.
            physicalUri = path + pathSeparator + "compressedNode" + (++id[0]) + ".cdf";
        }

        return physicalUri;
    }


    protected void handleNewLH(String command)
        throws Exception
    {
        // Creates a location handle of the given type (0 = file, 1 = SQL blob, 2 = compressed DTS file)
        String[] args = extractParameters(command);
        if (args.length != 2)
        {
            write("Invalid args to load");
            write("");
            return;
        }

        String strType = args[0];
        String strPath = args[1];

        // Either argument may name a variable, whose value replaces the literal and must be a
        // String.
        Object o = getVariable(strType);
        if (o != null)
            strType = (String)o;

        o = getVariable(strPath);
        if (o != null)
            strPath = (String)o;

        ILocationHandle lh = null;
        try
        {
            // A non-numeric type lands in the catch below and creates nothing.
            int type = Integer.parseInt(strType);
            if (type == 0)
            {
                lh = new FileLocationHandle(strPath);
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

        // Reached only when a handle was created.
        setVariable(lh);
    }

    protected void handleNewDSN(String command)
    {}


    /**
     * With no arguments, the saved settings and the chooser dialogs are used. Otherwise the
     * arguments are, in order: path, data source type, and document type combo index.
     */
    protected void handleOpen(String command)
        throws Exception
    {
        String[] args = extractParameters(command);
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
            strLastDataSourceType = readFromProperties("LastDataSourceType");
            strLastPath = readFromProperties("LastPath");
            strLastDocumentTypeFilterIndex = readFromProperties("LastDocumentTypeFilterIndex");
            strLastDocumentTypeComboIndex = readFromProperties("LastDocumentTypeComboIndex");
            if (strLastPath == null)
                strLastPath = System.getProperty("user.dir");
        }
        else
        {
            strLastPath = args[0];
            strLastDataSourceType = args[1];
            strLastDocumentTypeComboIndex = args[2];
        }

        // Unparsable or missing values fall back to 1, 0 and 0. parseInt(null) also throws, so
        // properties that were never saved get the defaults too.
        try { lastDocumentTypeFilterIndex = Integer.parseInt(strLastDocumentTypeFilterIndex); }
        catch (Exception e) { lastDocumentTypeFilterIndex = 1; }
        try { lastDocumentTypeComboIndex = Integer.parseInt(strLastDocumentTypeComboIndex); }
        catch (Exception e) { lastDocumentTypeComboIndex = 0; }
        try { lastDataSourceType = Integer.parseInt(strLastDataSourceType); }
        catch (Exception e) { lastDataSourceType = 0; }


        if (args.length == 0)
        {
            dataSourceChooser = new DataSourceChooser();
            dataSourceChooser.setDataSourceIndex(lastDataSourceType);
            dataSourceChooser.setDocumentTypeIndex(lastDocumentTypeComboIndex);
            dataSourceChooser.show();

            String dialogButtonPressed = DataSourceChooser.dialogResult;
            if (dialogButtonPressed.compareToIgnoreCase("OK") != 0)
                return;

            lastDataSourceType = DataSourceChooser.dataSourceIndex;
		    lastDocumentTypeComboIndex = DataSourceChooser.documentTypeIndex;
		    // The filter list is offset by one from the combo. For example, combo index 0 selects
		    // filter 1.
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

        // Now clean this path up and see what it translates to
        strLastPath = CommonUtilities.getFullPath(strLastPath);

        // Combo index 3 runs the file as a script and skips the memo registry and the load below.
        if (lastDocumentTypeComboIndex == 3) // dts file
        {
            handleDtsScript(strLastPath);
        }
        else
        {
            long cookie = 0;
            // Attached before loading so memos raised during the load reach this publisher. It is
            // detached once the load finishes.
            cookie = m_discreteMemoRegistry.attach((IPublisher)this);
            int expectedType = 0;

            // Combo index to expected handle type: 1 maps to 2, 0 maps to 1, and 2 maps to 0.
            if (lastDocumentTypeComboIndex == 1) // expect Schema
                expectedType = 2;
            else if (lastDocumentTypeComboIndex == 0) // expect Instance
                expectedType = 1;
            else if (lastDocumentTypeComboIndex == 2) // expect Dts
                expectedType = 0;
            else
            {
                write("Invalid file type ...");
                return;
            }

            if (lastDataSourceType == 1) // this is a SQL blob data source
            {
                lh = new SqlBlobLocationHandle(null, null, strLastPath, "Query:Select content from taxonomyFile where filename = 'call-report041-v11.xsd'");
                lh.setLocationHandleType(expectedType);
            }
            else
                lh = LocationHandleFactory.createNewLocationHandle(null, strLastPath, expectedType);

            lh.setMemoRegistry(m_discreteMemoRegistry);

            write("Start Loading:  " + CommonUtilities.getDateTimeNow());
            try
            {
                m_perf.start();
                write("Opening " + lh.getPhysicalUri());
                Configuration.getInstance().setFeature("http://caldatro.com/Xbrl/DTS#refreshProhibitedArcs", true);
                m_dts = DTSDiscoverer.establishEntryPoint(lh);
                Configuration.getInstance().setFeature("http://caldatro.com/Xbrl/DTS#refreshProhibitedArcs", false);
            }
            catch (Exception why)
            {
                write(why.getStackTrace().toString());
            }
            finally
            {
                write("End Loading:" + CommonUtilities.getDateTimeNow());
                m_perf.finish();
                write(m_perf.toString());
                int cnt = 0;
                if (m_dts != null)
                    cnt = countObjectsInDTS(m_dts);
                write("Loaded: " + cnt + " objects");
            }

            m_discreteMemoRegistry.detach(cookie);
            // Memos collected during the load are exposed as the "memos" variable, and the DTS as
            // both the current variable and "dts".
            m_vars.put("memos", Utility.duplicateEnumerator(m_memos.iterator()));
            write("Memos: " + m_memos.size());
            setVariable(m_dts);
            m_vars.put("dts", m_dts);
        }

        // Settings are saved only outside script mode, so scripted opens do not change the dialog
        // defaults.
        if (!m_scriptMode)
        {
            // Cache the last settings
            writeToProperties("LastPath", strLastPath);
            writeToProperties("LastDataSourceType", lastDataSourceType + "");
            writeToProperties("LastDocumentTypeComboIndex", lastDocumentTypeComboIndex + "");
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
}
