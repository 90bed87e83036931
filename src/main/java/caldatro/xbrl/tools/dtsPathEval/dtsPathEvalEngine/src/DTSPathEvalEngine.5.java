package caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IPublisher;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.xPath.saxon.src.AbstractSaxonXPathEvaluator;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathEvaluator;
import caldatro.xbrl.common.xml.xPath.xPath20.src.SaxonXPath20CompiledExpression;
import caldatro.xbrl.domain.src.DomainState;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.ParsedQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.SaxonDOContextXPathEvaluator;
import caldatro.xbrl.validation.src.IFunctionUriResolver;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;
import caldatro.xbrl.validation.src.IValidation;
import caldatro.xbrl.validation.src.IValidator;

/**
 * Interactive engine that runs commands against one active DTS and prints results to the console
 * and, while recording, to a log. It passes itself to attach() on the memo registry and on the
 * XPath evaluator for the length of a single call only.
 */
public class DTSPathEvalEngine implements ISimpleProgressNotify, IPublisher
{
    private IDTS m_dts;
	private IMemoRegistry m_discreteMemoRegistry;
	/**
	 * Function resolvers by name. handleExecute lowercases the name before lookup, so a key with
	 * upper-case letters is never found there.
	 */
	private HashMap m_functions;
    private boolean m_verbose;
	private boolean m_disableOutput;
	/**
	 * Memos gathered during the current command; it is cleared before each function call, so the
	 * counts reported cover only that call.
	 */
	private ArrayList m_memos;
    /**
     * Session variables, including "memos", which is overwritten after every execute and evaluate.
     */
    private HashMap m_vars  = new HashMap();
    /**
     * XPath variables, declared on and bound to every expression that parseXPathQuery compiles.
     */
    private HashMap m_xpathMap  = new HashMap();
	private Iterator m_inputSet;

    // User options
    private boolean m_console;
    /**
     * Null when no recording is active; output then goes only to the console.
     */
    private OutputStreamWriter m_recorder;

    /**
     * This text is written out by hand, so adding a function to m_functions does not list it here.
     */
    protected void handleHelp()
    {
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
        write("\tcount(enumeration) - Count items in enumeration");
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
        // Template URIs are sorted so the summary order is stable. Two keys then get special
        // handling that depends on the sorted order.
        ArrayList keyArray = new ArrayList(DomainState.getInstance().getTemplateDictionary().keySet());
        Collections.sort(keyArray);
        Iterator itr = keyArray.iterator();
        String s_hold = null;
        while (itr.hasNext())
        {
            String s = (String)itr.next();
            // The key that sorts right after LinkSpecifiesResource is counted first and
            // LinkSpecifiesResource second, which swaps the pair. This needs at least one key
            // after it, or itr.next() throws NoSuchElementException.
            if (s.equals("relationship://caldatro.com/Xbrl/Relationship#LinkSpecifiesResource"))
            {
                s_hold = s;
                s = (String)itr.next();
                CountObjectsForTemplate(s);
                CountObjectsForTemplate(s_hold);
            }
            else if (s.equals("relationship://caldatro.com/Xbrl/DTSGraph#DtsEdge"))
            {
                // DtsEdge and the key after it are held back. The next six keys are counted first,
                // then the two held keys, so at least seven keys must follow DtsEdge.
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
        ParsedQuery query = new ParsedQuery(s);
        Iterator ienum = m_dts.find(query).getEnumerator();
        int cResults = countResults(ienum);
        // Zero counts are shown only in verbose mode.
        if (cResults > 0 || m_verbose)
            write(s + ": " + cResults);
    }

    protected void print(Iterator itr) throws CoreException
    {
        int cnt = 0;
        // The iterator is reset first, so one that has already been walked, such as a stored
        // variable, still prints every item.
        Utility.resetIterator(itr);
        while (itr.hasNext())
        {
            Object o = itr.next();
            if (!m_disableOutput)
            {
                // The index goes out without a newline, so the item's first line follows it on the
                // same line. It is skipped when output is disabled, but the item itself and the
                // final count are still written.
                String msg = "" + cnt + ": ";
                if (m_recorder != null)
                {
                    try
                    {
                        m_recorder.write(msg);
                    }
                    catch(IOException e)
                    {
                        // A failed log write is reported and then dropped, so printing to the
                        // console continues.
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
        // Joins the toString() values with commas and no spaces, e.g. {1,"a",2} gives "1,a,2". An
        // empty array gives "".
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
        // Map entries are unwrapped, so only the value is printed and the key never is.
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
            // The object count is extra detail. Any failure while counting is swallowed so the DTS
            // line is still printed.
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
        // Each printed object ends with a blank line.
        write("");
    }

	protected void handleExecute(String input) throws Exception
	{
		// The command text comes from one of three forms. "x = cmd" takes the right side, "a|cmd"
		// takes the part after the first bar, and otherwise it is either an exact function key or
		// the extracted command. A leading "!" is put back on the extracted command so negation
		// survives.
		String[] args = extractParameters(input);
		String command = "";
		if (hasValidAssignment(input))
		{
			String[] splitPair = splitAssignment(input);
			command = splitPair[1];
		}
        else if (input.indexOf("|") != -1)
        {
			String[] splitPair = input.split("\\|");
			command = splitPair[1];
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
		boolean negate = command.startsWith("!");
		// A function call needs an active DTS for both the prefix resolver and the arguments.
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
		// The lookup name is the text between an optional "!" and the first "(" (or the end),
		// trimmed and lowercased. For example, "!Find(a,b)" gives "find" with negate set.
		String name = command.substring(startAt,endAt).toLowerCase().trim();
		IFunctionUriResolverArgs inputArgs = createArgs( name, m_dts, m_inputSet, null, args, null, prefixResolver, m_discreteMemoRegistry, negate);
		IFunctionUriResolver resolver = (IFunctionUriResolver)m_functions.get(name);
		if (resolver == null)
		{
			write("Invalid function: " + name);
			return;
		}
		Iterator e = null;
		// The memo list is cleared so that only memos published while attached during this call
		// are counted and stored.
		ArrayList saveMemos = (ArrayList)m_memos.clone();
		try
		{
			m_memos.clear();
			// The cookie from attach() must go back to detach() on the same registry.
			long cookie = m_discreteMemoRegistry.attach(this);
			e = resolver.executeMethod(inputArgs);
			m_discreteMemoRegistry.detach(cookie);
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
		write("Output Count: " + Utility.getEnumerationCount(e));
		write("Memo count: " + m_memos.size());
		write("");
		// The memos of this call become the "memos" variable, and the result, which may be null
		// after an exception, becomes the current variable.
		m_vars.put("memos",Utility.duplicateEnumerator(m_memos.iterator()));
		setVariable(e);
	}

	/**
	 * Only negate is an out parameter; the caller sees negate[0] set for a leading "!" even when
	 * false is returned. It returns false when either parenthesis is missing or the name is not an
	 * exact, case-sensitive key in m_functions.
	 */
	protected boolean parseFunction( String input, String name, String[] inputArgs, boolean[] negate )
	{
		ArrayList args = new ArrayList();
		int startAt = 0;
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

    /**
     * One argument evaluates the query with no context item. Two arguments use the named variable
     * as the starting object, which must be an IXbrlDomain and an IValuedDomain, or the cast
     * throws ClassCastException. option selects the evaluate method.
     */
    protected void handleEvaluate(String command, String option) throws Exception
    {
        String[] args = extractParameters(command);
        String query = "";
        IXbrlDomain startingObject = null;
        if (args.length == 1)
        {
            query = args[0];
            // Null from replaceTemplates means the query could not be expanded. Nothing is
            // evaluated in that case.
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
        ILocationHandle lh = m_dts.getPrimaryLocationHandle();
        ICompiledExpression compiledExpression = parseXPathQuery(query);
        IContextXPathEvaluator evaluator = new SaxonDOContextXPathEvaluator(lh);
        IValuedDomain valuedDO = (IValuedDomain)startingObject;
        Object vo = null;
        // With no starting object, vo stays null and evaluation runs without a context value.
        if (valuedDO != null)
            vo = valuedDO.getValueObject();
		// Memos published by the evaluator reach this engine only between attach and detach, so
		// the evaluation must stay between the two.
		long cookie = ((AbstractSaxonXPathEvaluator)evaluator).attach(this);
		Iterator results = null;
        String uniqueID = m_dts.getUniqueId();
        Object ret = null;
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
        // The result becomes the current variable before printing, and an unrecognised option
        // stores null.
        setVariable(ret);
		m_vars.put("memos",Utility.duplicateEnumerator(m_memos.iterator()));
		write(CommonUtilities.formatString("memo count: {0}",new Object[] { new Long(m_memos.size()) }));
        if (ret != null)
            print(ret);
        else
            write("Empty result set");
        write("");
    }

    /**
     * Builds an XPath 2.0 expression using the primary location handle's prefix resolver. The
     * resolver is updated first so mappings added with mapprefix apply. Variables are declared
     * before setExpression so $name references are known when the expression is set, and values
     * are bound afterwards.
     */
    protected ICompiledExpression parseXPathQuery(String expression) throws CoreException
    {
        ILocationHandle lh = m_dts.getPrimaryLocationHandle();
        IPrefixResolver resolver = lh.getPrefixResolver();
        updateResolver(resolver);
        ICompiledExpression compiledExpression = new SaxonXPath20CompiledExpression(resolver);
        compiledExpression.declareVariables(m_xpathMap);
        compiledExpression.setExpression(expression);
        compiledExpression.setVariableValues(m_xpathMap);
        return compiledExpression;
    }

    /**
     * One argument searches the whole active DTS. Two arguments search starting from the domain
     * object held in the named variable, which must be an IXbrlDomain. Any other argument count
     * does nothing.
     */
    protected void handleFind(String command) throws Exception
    {
        String[] args = extractParameters(command);
        String query = "";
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

}
