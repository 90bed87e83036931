package caldatro.xbrl.validation.src;

import java.io.Serializable;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.action.src.IAction;
import caldatro.xbrl.common.compiler.src.ITokenizerData;
import caldatro.xbrl.common.compiler.src.ITokenizerDataNode;
import caldatro.xbrl.common.compiler.src.TokenType;
import caldatro.xbrl.common.compiler.src.TokenizerException;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.failure.src.FailureSeverity;
import caldatro.xbrl.common.failure.src.IFailure;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightFatalErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightInconsistentMemo;
import caldatro.xbrl.common.memo.src.FlyweightInfoMemo;
import caldatro.xbrl.common.memo.src.FlyweightWarningMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.pooling.src.AbstractJob;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.CompileTimeCondition;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Tracer;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.validation.pattern.src.IValidationPattern;

/**
 * Defines a validation pattern object Job for Pooling
 */
public class PatternJob extends AbstractJob implements CompileTimeCondition, Serializable
{
    /**
     * Trace or not
     */
    protected static boolean s_shouldTrace = 
            Configuration.getInstance().getTraceFlag();
    
    /**
     * Config Module
     */
    protected static Configuration s_configInstance = Configuration.getInstance();
    
    /**
     * Tokenizer root tokenizer data node
     */
    protected ITokenizerDataNode m_root;

    /**
     * Our newly created memo registry
     */
    protected IMemoRegistry m_memoRegistry;

    /**
     * The DTS
     */
    protected IDTS m_dts;
    
    /**
     * Failure object
     */
    protected IFailure m_failure;
    
    /**
     * Validator used to resolve execution.
     */
    protected IValidator m_validator;
    
    /**
     * Are we initialized?
     */
    protected boolean m_initialized =  false;
    
    /**
     * Constructor.
     */
    public PatternJob()
    {
        super();
    }
    
    /**
     * Constructor.
     */
    public PatternJob(long lIID)
    {
        super(lIID);
    }
    
    /**
     * Initialize our state settings and data prior to execution.
     */
    public void setInputData(ITokenizerDataNode root, 
            IMemoRegistry memoRegistry, 
            IFailure failure, 
            IDTS DTS,
            IValidator validator)
    {
        m_root = root;
        m_memoRegistry = memoRegistry;
        m_failure = failure;
        m_dts = DTS;
        m_validator = validator;
        
        // execute refuses to run until this has been called. Nothing shown clears the flag again.
        m_initialized = true;
    }

    /**
     * Executes a validation pattern as defined in the validation
     * pattern document under execution.
     * It throws a TokenizerException, FormatterException or ValidationException
     * in case of system error.
     */
    @Override
    public void execute() throws TokenizerException, 
                                 FormatterException, ValidationException
    {
        if ( m_initialized == false )
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
        }
        
        new Date();
        // The root holds the pattern text and, as helper data, its IValidationPattern. The steps
        // follow it as the getNext chain.
        ITokenizerData data = m_root.getNodeData();
        IValidationPattern validationPattern = (IValidationPattern) m_root.getHelperData();
        String patternName = validationPattern.getPatternName();
        // This value reaches every step as topView and only affects DTSPath queries.
        boolean processOverride = validationPattern.getProcessOverride();
        
        String pattern = data.get();
  
        if ( s_shouldTrace )
        {
            Tracer.printLine("");
            Tracer.printLine("Pattern: " + pattern);
        }
        
        boolean firstTime =  true;
        ITokenizerDataNode childNode = m_root;
        Iterator output = null;
        Iterator input = null, prevInput = null;
        
        // Steps run in chain order. Each output becomes the next step's input, and the input
        // before it is passed along as prevInput.
        while ( (childNode = childNode.getNext()) != null )
        {
            // The first step runs with a null input, so a query there searches the whole DTS.
            // Every later step runs only if the previous output was non-null and non-empty.
            if ( firstTime || input != null && Utility.getEnumerationCount(input) != 0 )
            {
                try
                {
                    if ( s_shouldTrace )
                    {
                        Tracer.printLine("Input Node set Count: " + countNodeSet(input));
                    }
                    
                    output = processNode(
                            m_validator,
                            childNode,
                            m_dts,
                            input,
                            prevInput,
                            processOverride
                            );
                    
                    if ( s_shouldTrace )
                    {
                        Tracer.printLine("Output Node set Count: " + countNodeSet(output));
                    }
                }
                catch (Exception ex)
                {
                    // Lets report the original exception first and then wrap it in a system exception.
                    // If you get a system exception as your memo then look for underlying technical failures.
                    ex.printStackTrace();
                    if ( ex instanceof CoreException )
                    {
                        CoreException cex = (CoreException) ex;
                        Exception iex = cex.getInnerException();
                        if ( iex != null )
                        {
                            iex.printStackTrace();
                        }
                    }
                    // A failing step is reported as a SystemException memo wrapping the original
                    // exception. Its output is discarded, so no failure memos are attached for
                    // this pattern.
                    CoreException e = new CoreException("memo://caldatro.com/Xbrl#SystemException");
                    e.setInnerException(ex);
                    m_memoRegistry.add(e);
                    output = null;
					break;
                }

                // The current input becomes prevInput for the next step. For the first step it is
                // null.
                prevInput = input;
                input = output;
                firstTime = false;
                continue;
            }

            if ( s_shouldTrace )
            {
                Tracer.printLine("Error: Null input set.");
                Tracer.printLine("Aborting execution of pattern");
            }
            
            // A null or empty intermediate set ends the pattern. No memos are produced for it.
            output = null;
            break;
        }
        
        // Null output means we bailed out of here.
        if ( output == null )
        {
            if ( s_shouldTrace )
            {
                Tracer.printLine(
                    "Null output set. Unable to attach memos to any domain objects. Ignoring Pattern execution results.");
            }
            // The pattern was aborted, either by a failed step or by an empty intermediate set.
            return;
        }
        
        if ( s_shouldTrace )
        {
            Tracer.printLine("*-----------------------------------------------------------------*");
            Tracer.printLine("Pattern Memo Report: " + pattern);
        }
        
        // Every node left in the last step's output counts as a failure and gets a memo. An empty
        // but non-null set produces none.
        processFailedNodes(output, m_dts, patternName);
        
        if ( s_shouldTrace )
        {
            Tracer.printLine("*-----------------------------------------------------------------*");
        }
    }

    /**
     * Executes a query against the DTS and returns the output iterator.
     * @param DTS Instance of the DTS.
     * @param DTSObject One of the many elements in the DTS, item, label, link etc.
     * @param query Query string.
     * @returns A node set/iterator.
     */
    protected Iterator executeQuery(IDTS DTS, IXbrlDomain DTSObject, String query)
            throws CoreException
    {
        // The query string is parsed into a new DTSPath on every call.
        DTSPath path =  new DTSPath(query);
        return DTS.find(DTSObject, path).getEnumerator();
    }

    /**
     * Counts the number of nodes in a node set.
     * @param nodeSet Node set to be counted.
     */
    protected int countNodeSet(Iterator nodeSet)
    {
        int cnt = 0;
        
        // A null node set counts as zero.
        if ( nodeSet == null ) return cnt;
        
        while ( nodeSet.hasNext() )
        {
            nodeSet.next();
            cnt++;
        }
        
        // The node set is still the step's input or output, so it is rewound after counting.
        Utility.resetIterator(nodeSet);
        
        return cnt;
    }
    
    /**
     * Prepares the argument object for validation call.
     * @return Instance of IFunctionUrResolverArgs object.
    */
    protected IFunctionUriResolverArgs createArgs (
            String name,
            IDTS DTS,
            Iterator inputSet,
            Iterator prevInputSet,
            String[] arguments,
            HashMap options,
            IPrefixResolver prefixResolver,
            IMemoRegistry memoRegistry,
            String memoUri, boolean shouldNegate)
    {
        FunctionUriResolverArgs args = null;
        
        // If any setter throws, the result is null. invokeMethod turns a null into a null output,
        // which aborts the pattern.
        try
        {
            args = new FunctionUriResolverArgs();
            args.setArgs(arguments);
            args.setDTS(DTS);
            args.setName(name);
            args.setOptions(options);
            args.setInputSet(inputSet);
            args.setPrevInputSet(prevInputSet);
            args.setNegate(shouldNegate);
            args.setPrefixResolver(prefixResolver);
            args.setMemoRegistry(memoRegistry);
            args.setMemoUri(memoUri);
        }
        catch (Exception ex)
        {
            args = null;
            ex.printStackTrace();
        }

        return args;
    }

    /**
     * Process a single node in the validation pattern step model. 
     * @param validator Default validator implementation for current pattern.
     * @param childNode Cur node in validation pattern model.
     * @param DTS Instance of the DTS.
     * @param origInput Node set of previous function executed.
     * @param cachedInput Input node set of the previous step.
     * @param topView Invoke method call from top view or not.
     * @return Output iterator of DTS objects.
     */
    protected Iterator processNode(IValidator validator,
                                ITokenizerDataNode childNode,
                                IDTS DTS,
                                Iterator origInput,
                                Iterator cachedInput,
                                boolean topView
                               )
                                throws CoreException, ParseException
    {
        Iterator        output = null;

        if (DTS == null || childNode == null || validator == null)
                throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");

        ITokenizerData data = childNode.getNodeData();

        if ( data == null )
                throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");

        TokenType type = data.getTokenType();

        if ( s_shouldTrace )
        {
            Tracer.printLine("Start Processing Node: " + CommonUtilities.getDateTimeNow());
        }
        
        // Unknown tokens are DTS queries. The helper data holds a precompiled DTSPath when there
        // is one; otherwise the raw token text is used as the query.
        if ( type == TokenType.Unknown )
        {
            // Cached DTS predicate path
            Object runtimeQueryDefinition = childNode.getHelperData();
            
            if ( runtimeQueryDefinition == null )
            {
                // Infoset specific query
                runtimeQueryDefinition = data.get();
            }

            // Override.
            if ( runtimeQueryDefinition instanceof DTSPath )
            {
                ((DTSPath)runtimeQueryDefinition).setTopView(topView);
            }
    
            if ( s_shouldTrace )
            {
                Tracer.printLine("DTS Query(precompiled): " + runtimeQueryDefinition.toString());
            }

            output = invokeQuery(DTS, origInput, runtimeQueryDefinition);        
        }
        else if ( type == TokenType.Function )
        {
            String functionName = data.get();
            String[] functionArgs = data.getParameters();
            
            //Get the DTS prefix resolver
            IPrefixResolver prefixResolver =
                    DTS.getEntryNode().getLocationHandle().getPrefixResolver();
            
            // The memo URI comes from the failure's first action. It stays null when the failure
            // has no actions.
            Iterator actions = m_failure.getActionList();
            String memoUri = null;
            
            if ( actions.hasNext() )
            {
                IAction failedAction = (IAction) actions.next();
                memoUri = failedAction.getActionUri();
            }
            
            // Load args and invoke the function
            IFunctionUriResolverArgs args = createArgs(
                    functionName,
                    DTS,
                    origInput,
                    cachedInput,
                    functionArgs,
                    validator.getOptions(),
                    prefixResolver,
                    m_memoRegistry,
                    memoUri,
                    data.shouldNegateData()
            );
            
            if ( s_shouldTrace )
            {
                Tracer.printLine("Function: " + functionName);
                Tracer.printLine("Parameters: " + createParameterString(functionArgs));
            }
            
            // The validator's own implementation of the function wins; otherwise onInvokeMethod
            // handles it.
            output = invokeMethod(validator, args);
        }

        if ( s_shouldTrace )
        {
            Tracer.printLine("End Processing Node: " + CommonUtilities.getDateTimeNow());
        }
        
        return output;
    }
    
    /**
     * Textual representation of function call parameters.
     * @param args Parameters to the function call.
     */
    protected String createParameterString(String[] args)
    {
        // For example, {"a","b"} gives "a,b" and an empty array gives "None".
        String ret = "";
        
        for ( int i = 0; i < args.length; i++ )
        {
            ret += args[i];
            
            if ( i < args.length - 1 )
            {
                ret += ",";
            }
        }
        
        if ( args.length == 0 )
        {
            ret = "None";
        }
        
        return ret;
    }

    /**
     * Executes a query against the DTS.
     * @param DTS Instance of the DTS.
     * @param origNodeSet Input node set, or null to query the whole DTS.
     * @param query Query string or structure.
     * @returns A node set or iterator or an empty/null iterator.
     */
    protected Iterator invokeQuery(IDTS DTS, Iterator origNodeSet, Object query)
            throws CoreException
    {
        // A null DTS or query yields null instead of an exception, and the caller treats that as
        // an aborted pattern.
        try
        {
            if ( DTS == null )
            {
                throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
            }

            if ( query == null )
            {
                throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
            }
        }
        catch (ValidationException ve)
        {
            ve.printStackTrace();
            return null;
        }

        ArrayList temp = new ArrayList();
        Iterator output = null;
        
        // The query runs from each input node in turn. The results are concatenated in order with
        // duplicates kept: two inputs matching 3 and 2 nodes give 5.
        if (origNodeSet != null)
        {
            while( origNodeSet.hasNext() )
            {
                IXbrlDomain domainObject = (IXbrlDomain) origNodeSet.next();
                Iterator domainObjects =
                        DTS.find(domainObject, query).getEnumerator();
                
                while( domainObjects.hasNext() )
                {
                    domainObject = (IXbrlDomain) domainObjects.next();
                    temp.add(domainObject);
                }
            }
            
            output = ResetableIterator.getIterator(temp);
            return output;
        }
        
        // We default to the entire set of nodes in the DTS.
        output = DTS.find(query).getEnumerator();

        return output;
    }
    
    /**
     * A Failure rule extracts domain objects from a validation step output
     * and creates a Memo for each of them.
     * @param failedNodes Nodeset output from Validation step.
     * @param DTS DTS instance.
     * @param topFailureUri Name of the pattern.
     * @returns true if any nodes were processed for Failure attachement, 
     *      false otherwise.
     */
    protected boolean processFailedNodes(Iterator failedNodes, IDTS DTS, String topFailureUri) 
        throws FormatterException, ValidationException
    {
        IMemo memo;
        
        // Both the node set and the failure definition are required. Null here is an internal
        // error, not an empty result.
        if ( failedNodes == null || m_failure == null )
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
        }
        
        Iterator actions = m_failure.getActionList();
        IAction failedAction = null;
        
        
        // A failure with no actions creates no memos and returns false without reading the nodes.
        if ( !actions.hasNext() )
        {
            return false;
        }
        
        failedAction = (IAction) actions.next();
        
        // Only the first action is used, and its method must be CreateErrorMemo. Anything else is
        // an internal error.
        if ( failedAction != null && 
            failedAction.getActionMethod().equals("CreateErrorMemo"))
        {
            memo = null;
        }
        else
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
        }
        
        // Create the memo string
        IXbrlDomain domainObject = null;
        boolean foundFailedNodes = false;
        
        while( failedNodes.hasNext() )
        {
            foundFailedNodes = true;
            domainObject = (IXbrlDomain) failedNodes.next();

            // A null node still gets a memo, using a placeholder text as its argument.
            String doString = (domainObject == null ? "[domain object not identified]" : domainObject.toString());
            Object[] particles = new Object[]{ doString };
            
            // The failure's severity picks the memo class. The action URI and the node's text form
            // the memo.
            FailureSeverity failureSeverity = m_failure.getSeverity();
            
            if ( failureSeverity == FailureSeverity.Error )
            {
                memo = new FlyweightErrorMemo(failedAction.getActionUri(), particles);
            }
            else if ( failureSeverity == FailureSeverity.FatalError )
            {
                memo = new FlyweightFatalErrorMemo(failedAction.getActionUri(), particles);
            }
            else if ( failureSeverity == FailureSeverity.Warning )
            {
                memo = new FlyweightWarningMemo(failedAction.getActionUri(), particles);
            }
            else if ( failureSeverity == FailureSeverity.Inconsistent )
            {
                memo = new FlyweightInconsistentMemo(failedAction.getActionUri(), particles);
            }
            else if ( failureSeverity == FailureSeverity.Info )
            {
                memo = new FlyweightInfoMemo(failedAction.getActionUri(), particles);
            }
            
            // Attach memo the domain object and register it
            attachMemo(memo, domainObject, DTS);
            // One memo is registered per failed node, so n nodes give n memos in the job's
            // registry.
            m_memoRegistry.add(memo);
        }
        
        return foundFailedNodes;
    }
    
    /**
     * Writes the memo's formatted text to the trace, and only when tracing is on.
     */
    protected void reportMemo(IXbrlDomain domainObject, IMemo memo)
    {
        if ( s_shouldTrace )
        {
            StringWriter sw = new StringWriter();
            Utility.displayMemo(memo, sw);
            Tracer.printLine(sw.toString());
        }
    }

    /**
     * Overridable hook that is called for every failure memo. In this class it does nothing.
     */
    protected void attachMemo(IMemo memo, IXbrlDomain doObject, IDTS dts)
    {
        // Do nothing
    }
    
    /**
     * Invokes a method with the specified arguments. If an implementation of
     * the specified method is provided validator object it it
     * is invoked first.
     *
     * @param args Standard arguments to a function invocation.
     * @param validator Validator object hosting the function implementation.
     */
    protected Iterator invokeMethod(IValidator validator, 
            IFunctionUriResolverArgs args) 
        throws CoreException, ParseException
    {
        try
        {
            if ( validator == null )
            {
                throw new ValidationException(
                            "memo://caldatro.com/Xbrl/Validation#NullParameter");
            }
                        
            if ( args == null )
            {
                throw new ValidationException(
                            "memo://caldatro.com/Xbrl/Validation#NullParameter");
            }
        }
        catch (ValidationException ve)
        {
            ve.printStackTrace();
            return null;
        }
                
        Iterator output = null;
        
        // The lookup uses the function name from the args, so it must match the validator's
        // implementation names.
        if ( validator.hasImplementation(args.getName()) )
        {
            output = validator.invokeMethod(args);
        }
        else
        {
            output = onInvokeMethod(args);
        }
                
        return output;
    }
    
    /**
     * Fallback when the validator has no implementation of the function;
     * passes the input set through unchanged.
     * @return Returns the iterator
     */
    protected Iterator onInvokeMethod(IFunctionUriResolverArgs args)
            throws ValidationException
    {
        // Null args are an error here, unlike invokeMethod, which returns null for them.
        if ( args == null )
        {
            throw new ValidationException(
                        "memo://caldatro.com/Xbrl/Validation#NullParameter");
        }
           
        // With no implementation, the step passes its input through unchanged and filters nothing.
        return args.getInputSet();
    }

}
