package caldatro.xbrl.validation.src;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.compiler.src.ITokenizerData;
import caldatro.xbrl.common.compiler.src.ITokenizerDataNode;
import caldatro.xbrl.common.compiler.src.TokenType;
import caldatro.xbrl.common.compiler.src.TokenizerException;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.pattern.src.PatternException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.utility.src.Tracer;

/**
 * Represents a Validation Context object. A Validation Context object represents
 * an interface between the Pattern format and an implementation of methods to be
 * used in the Pattern format. In order to
 * provide semantic structure to the Pattern format, a Validation Context object's class
 * is used to describe the semantic structure to the Pattern. In this way, one establishes 
 * a relation similar to object interitance.  In fact, the Class attribute which is defined
 * in the Validation Context object is used to establish the Inheritance hierarchy. A Validation
 * Context may represent multiple pattern sets as separate XML elements.  These pattern set
 * can in turn inherit logic from other patterns. A general rule is enforced: patterns are
 * inherited and <b>never</b> overriden. A single-dimensional memo URI is used to specify that
 * the Validation Context is not to be validated against - it is referenced by other Validation
 * Contexts underneath it.
 * 
 * A general problem arises when calls to methods that are implemented are executed by
 * the pattern engine.  A given Validation Context object will have parent-level methods that
 * are overriden by child-level methods.  This relationship is effectively handled programatically
 * because even though the Validation Context objects contain methods that are inherited,
 * the method calls are infered at run time by the general memo URI of their method signature.
 * This ensures that the actual run-time arguments dictate the method that should be executed.
 * To come to the point: polymorphism is semi-supported.
 */
public class Validator implements IValidator, java.io.Serializable{

	private String m_classificationUri = "";
	private String m_logicalUri = "";
	private String m_patternSetUri = "";
	private String m_pluginID = "";
	private String m_classUri;
	private String m_runCondition = "";
	private HashMap m_options;
	private String m_inheritsFrom;
	private ArrayList m_patterns;
	private IFunctionUriResolver m_resolver;
	private HashMap m_implementation;
	private ArrayList m_parents;
	private ArrayList m_children;
	private boolean m_enabled;
	/**
	 * Read once when the class loads, so later configuration changes do not affect tracing.
	 */
	protected static boolean s_shouldTrace = Configuration.getInstance().getTraceFlag();

	/**
	 * Constructor.  Initializes internal member variables.
	 */
	public Validator(){
		m_patternSetUri = "";
		m_pluginID = "";
		m_inheritsFrom = "";
		m_classUri = "";
		m_options = new HashMap();
		m_patterns = new ArrayList();
		m_resolver = null;
		m_implementation = new HashMap();
		m_parents = new ArrayList();
		m_children = new ArrayList();
		// New validators are enabled; classification, logical URI and run condition keep their
		// empty initial values, and the resolver is found lazily.
		m_enabled = true;
	}

	/**
	 * Gets Pattern Set URI (really a location) from which
	 * patterns are created.
	 * @return Gets Pattern Set URI (really a location) from which
	 * patterns are created.
	 */
	public String getPatternSetUri(){
		return m_patternSetUri;
	}
	
	/**
	 * Sets the Pattern Set URI (really a location) from which
	 * patterns are created.
	 * @param patternSetUri
	 */
	public void setPatternSetUri(String patternSetUri){
		m_patternSetUri = patternSetUri;
	}

	/**
	 * Gets the Run Condition.
	 * @return Gets the Run Condition.
	 */
	public String getRunCondition(){
		return m_runCondition;
	}
	
	/**
	 * Sets the Run Condition.
	 * @param runCondition Sets the Run Condition.
	 */
	public void setRunCondition(String runCondition){
		m_runCondition = runCondition;
	}

	/**
	 * Gets Plugin identifier.
	 * @return Gets Plugin identifier.
	 */
	public String getPluginID(){
		return m_pluginID;
	}
	
	/**
	 * Sets the Function Uri Resolver
	 * @param resolver The Function Uri Resolver
	 */
	public void setFunctionUriResolver(IFunctionUriResolver resolver){
		// The resolver must not be null. Function names come from the entry values and are stored
		// lower-cased, and a later entry with the same name replaces the earlier one in place:
		// concurrent validations share this validator and look the names up meanwhile. m_resolver
		// is not changed here.
		Iterator i = resolver.getAvailableFunctions();
		String functionName = null;
		
		if(i != null){
			
			while(i.hasNext()){
				Map.Entry entry = (java.util.Map.Entry)i.next();
				functionName = (String)entry.getValue();
				
				if(s_shouldTrace){
					Tracer.printLine("Registering Function " + functionName.toLowerCase());
				}
				
				m_implementation.put(functionName.toLowerCase(), resolver);
			}
		}
	}
	
	/**
	 * Sets the Path to the plugin to use to resolve methods.
	 * @param pluginID The Path to the plugin to use to resolve methods.
	 */
	public void setPluginID(String pluginID){
		m_pluginID = pluginID;
	}
	
	/**
	 * Returns true if the specified method name exists in either
	 * the current instance or a parent.
	 * @param name The method name.
	 * @return Returns true if the specified method name exists in either
	 * the current instance or a parent.
	 */
	public boolean hasImplementation(String name){
		// Names are matched lower-cased; parent functions are only present once
		// resolveImplementation has copied them down. A null name throws.
		if(m_implementation.get(name.toLowerCase()) != null){
			return true;
		}
		return false;
	}
	
	/**
	 * Traverses the tree of Validators and resolves method names
	 * to their corresponding method implementations.
	 * @param loader A Pattern Loader that is the tokenizer/formatter
	 * wrapper for the pattern format.
	 * @throws TokenizerException
	 * @throws FormatterException
	 * @throws PatternException
	 * @throws ValidationException
	 */
	public void resolveImplementation(IValidationPatternLoader loader)
		throws	TokenizerException,
				FormatterException,
				PatternException,
				ValidationException
	{
		// Ensure that we start at the very top of the tree.
		Iterator i = getRoots();
		
		if(i != null){
			while(i.hasNext()){
				Validator currentItem = (Validator)i.next();
				// Roots are walked in parent order with this validator as the stopping point;
				// traversal ends as soon as a branch reaches it.
				if(!currentItem.resolveImplementation(this, null, loader)){
					break;
				}
			}
		}
		else{
			this.resolveImplementation(this, null, loader);
		}
	}
	
	/**
	 * Does the actual grunt work of traversing the tree of Validators
	 * and so on.
	 * @param validator The Validator from which this whole thing started.
	 * @param parentFunctionTable A table of method names that are associated with method implementations.
	 * @param loader A Pattern Loader that is the tokenizer/formatter
	 * wrapper for the pattern format.
	 * @return Returns true if the Validator should iterate.
	 * @throws TokenizerException
	 * @throws FormatterException
	 * @throws PatternException
	 * @throws ValidationException
	 */
	protected boolean resolveImplementation(IValidator validator, Iterator parentFunctionTable, IValidationPatternLoader loader)
		throws	TokenizerException,
				FormatterException,
				PatternException,
				ValidationException
	{
		IFunctionUriResolver currentResolver = null;
		Iterator i = null;
		ITokenizerDataNode node = null;
		String currentFunctionName = null;
		String[] arrLogicalUri = {this.getLogicalUri()};
		
		// Inherited entries are copied first, so the current resolver's functions below replace
		// any with the same lower-cased name.
		if(parentFunctionTable != null){
			/* Adds Function Resolver to local store */
			while(parentFunctionTable.hasNext()){
				Map.Entry entry = (Map.Entry)parentFunctionTable.next();
				// Parent tables are keyed by function name, while getAvailableFunctions yields the
				// name as the entry value.
				currentFunctionName = (String)entry.getKey(); 
				currentResolver = (IFunctionUriResolver)entry.getValue();

				if( m_implementation.containsKey(currentFunctionName.toLowerCase()) ){
					m_implementation.remove(currentFunctionName.toLowerCase());
				}
				m_implementation.put(currentFunctionName.toLowerCase(), currentResolver);
			}
		}

		/* Finds the current implementation of the currently active 
		   Validation Context object. */
		currentResolver = getImplementation();

		/* Required: throw an error if an implementation cannot be found. */
		if(currentResolver == null){
			// The logical URI is passed as the message argument so the error names the validator
			// that had no implementation.
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NoImplementationFound", arrLogicalUri);
		}
		
		/* Gets the methods of the current implementation. Enumerates
		   the methods, adding them to local store, or overriding
		   if necessary. */
		i = currentResolver.getAvailableFunctions();

		if(i != null){
			while(i.hasNext()){
				Map.Entry entry = (java.util.Map.Entry)i.next();
				currentFunctionName = (String)entry.getValue();

				/* Overrides an existing resolver, if one already exists. */
				if( m_implementation.containsKey(currentFunctionName.toLowerCase()) ){
					m_implementation.remove(currentFunctionName.toLowerCase());
				}
				m_implementation.put(currentFunctionName.toLowerCase(), currentResolver);
			}
		}

		/* If a Pattern Loader was sent, then the patterns should be compiled
		   at this point in time. */
		if(loader != null){
			// Compiling here is never recursive, because each child is compiled on its own visit
			// further down.
			this.compile(false, loader);
		}
		
		/* Enumerates the patterns for the current instance and checks that
		   every function they call has an implementation. */
		i = m_patterns.iterator();

		if(i != null){
			while(i.hasNext()){
				node = (ITokenizerDataNode)i.next();
				// Checking starts at the node after each stored pattern head, because getNext is
				// called before the first test; nodes with no data are skipped.
				while((node = node.getNext()) != null){
					ITokenizerData data = node.getNodeData();
					if(data == null)
						continue;
					else if(data.getTokenType() == TokenType.Function){
						currentFunctionName = data.get();
						String[] arrCurrentFunctionName = {currentFunctionName};
						/* If the local store of resolvers does not contain this method
						   name, throw an error. */
						if(!m_implementation.containsKey(currentFunctionName.toLowerCase())){
							throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidMethodFound", arrCurrentFunctionName);
						}
					}
				}
			}
		}

		/* If the original Validation Context object is done, then finish. */
		if(validator == this){
			// Reaching the validator that started the traversal returns false, which every caller
			// up the chain passes on, so no later sibling or root is visited after it.
			return false;
		}
		
		/* There's more validation to do. */
		i = this.getChildren();
		if(i != null){
			while(i.hasNext()){
				Validator currentValidator = (Validator)i.next();
								
				/* Start recursion. */
				if(!currentValidator.resolveImplementation(validator, m_implementation.entrySet().iterator(), loader)){
					/* A child reports that iteration should stop, so stop. */
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Finds a specified implementation in the specified plugin.
	 * @param pluginID The name of the Plugin library containing method implementations.
	 * @param classUri The Class Uri required in order to resolve implementations.
	 * @return Returns an Implementation resolver if an implemenatation can be found.
	 */
	protected IFunctionUriResolver findImplementation(String pluginID, String classUri){
	
		// An empty class URI means no implementation, without asking the validation state.
		if(classUri.equals("")){
			return null;
		}
		
		IFunctionUriResolver resolver = null;
		
	    ValidationState validationState = ValidationState.getInstance();
	    resolver = validationState.getFunctionUriResolver(classUri);
			
		return resolver;
	}
	
	/**
	 * Gets the Uri to the current Class. This corresponds to an Implementation's Class Uri.
	 * @return Gets the Uri to the current Class. This corresponds to an Implementation's Class Uri.
	 */
	public String getClassUri(){
		return m_classUri;
	}
	
	/**
	 * Sets the Uri to the current Class. This corresponds to an Implementation's Class Uri.
	 * @param classUri Sets the Uri to the current Class. This corresponds to an Implementation's Class Uri.
	 */
	public void setClassUri(String classUri){
		m_classUri = classUri;
	}

	/**
	 * Gets the Uri to the current Classification. This corresponds to a Validation Context
	 * object's Class Uri. This attribute is used to determine semantic inheritance.
	 * @return Gets the Uri to the current Classification.
	 */
	public String getClassificationUri(){
		return m_classificationUri;
	}
	
	/**
	 * Sets the Uri to the current Classification.
	 * @param classificationUri Uri to the current Classification.
	 */
	public void setClassificationUri(String classificationUri){
		m_classificationUri = classificationUri;
	}
	
	/**
	 * Adds an Option to the Options table.
	 * @param option An option to the Validator.
	 */
	public void addOption(IValidatorOption option){
		if(m_options.containsKey(option.getName())){
			m_options.remove(option.getName());
		}
		
		m_options.put(option.getName(), option);
	}
	
	/**
	 * Gets the hash map of options that are associated
	 * with this Validator.
	 * @return Gets the hash map of options that are associated
	 * with this Validator.
	 */
	public HashMap getOptions(){
		// An empty table gives null rather than an empty map, so callers must check for null.
		if(m_options.size() == 0){
			return null;
		}
		return m_options;
	}
	
	/**
	 * Gets an iterator of Pattern nodes.
	 * @return Gets an iterator of Pattern nodes.
	 */
	public Iterator getPatterns(){
		// No patterns gives null rather than an empty iterator.
		if(m_patterns.size() == 0){
			return null;
		}
		return m_patterns.iterator();
	}
	
	/**
	 * Gets the pattern count.
	 * @return Gets the pattern count.
	 */
	public int getPatternCount(){
		return m_patterns.size();
	}
	
	/**
	 * Adds Pattern nodes.
	 * @param i An iterator of Pattern Nodes.
	 */
	public void addPatterns(Iterator i){
		ITokenizerDataNode node = null;
		
		// A null iterator keeps the current patterns; any other iterator replaces them all, even
		// an empty one.
		if( i != null ){
			m_patterns.clear();

			while(i.hasNext()){
				node = (ITokenizerDataNode)i.next();
				m_patterns.add(node);
			}
		}
	}
	
	/**
	 * Gets a compiled implementation for the specified method.
	 * @param name The method name.
	 * @return Gets a compiled implementation for the specified method.
	 */
	public IFunctionUriResolver getImplementation(String name){
		// This returns the current resolver.
		return (IFunctionUriResolver)m_implementation.get(name.toLowerCase());
	}

	/**
	 * Gets a compiled implementation for this Validator.
	 * @return Gets a compiled implementation for this Validator.
	 */
	public IFunctionUriResolver getImplementation(){
		// This will return the current resolver.

		if(m_resolver == null){
			// Only a non-null result is cached, so a failed lookup is retried on every call. Once
			// cached, later changes to the class URI have no effect.
			m_resolver = this.findImplementation(getPluginID(), getClassUri());
		}
		return m_resolver;
	}
	
	/**
	 * Gets all the children Validators. 
	 * @return Gets all the children Validators. 
	 */
	public Iterator getChildren()
	{
		// No children gives null, which callers treat as a leaf.
		if(m_children.size() == 0){
			return null;
		}
		return m_children.iterator();
	}
	
	/**
	 * Adds a child to this Validator.
	 * @param validator The child to add.
	 */
	public void addChild(IValidator validator){
		// Removing before adding keeps each child listed once, and a re-added child moves to the
		// end of the iteration order.
		if(m_children.contains(validator)){
			m_children.remove(validator);
		}
		
		m_children.add(validator);
	}
	
	/**
	 * Gets the all the root Validator(s).
	 */
	public Iterator getRoots(){
		ArrayList roots = new ArrayList();
		
		this.getRoots(roots);
		
		// Roots are normally non-empty, since a validator without parents adds itself.
		if(roots.size() == 0){
			return null;
		}
		
		return roots.iterator();
	}
	
	/**
	 * Collects the root Validator(s) into the given list.
	 * @param roots The list that receives the root Validator(s).
	 * @return Returns true when every parent branch succeeded.
	 */
	protected boolean getRoots(ArrayList roots)
	{
		boolean complexPattern = true;
		Validator parent = null;
		
		Iterator i = this.getParents();
		
		if( i != null ){
			while(i.hasNext()){
				parent = (Validator)i.next();
				// A validator reachable through several parents is added once per path, so the
				// roots list can hold duplicates. Every path returns true, so the result is always
				// true.
				complexPattern &= parent.getRoots(roots);
			}
		}
		else{
			roots.add(this);
		}
		
		return complexPattern;
	}
	
	/**
	 * Adds a parent to this Validator.
	 * @param validator The Parent to add.
	 */
	public void addParent(IValidator validator){
		// Removing before adding keeps each parent listed once, and a re-added parent moves to the
		// end, which changes root order.
		if(m_parents.contains(validator)){
			m_parents.remove(validator);
		}
		
		m_parents.add(validator);
	}
	
	/**
	 * Gets the parent(s) of this Validator.
	 * @return Gets the parent(s) of this Validator.
	 */
	public Iterator getParents(){
		// No parents gives null, which marks this validator as a root.
		if(m_parents.size() == 0){
			return null;
		}
		
		return m_parents.iterator();
	}
	
	/**
	 * Returns true if the next parent Validator
	 * is one of the parent Validators in the
	 * tree.
	 * @param logicalUri The logical Uri of the
	 * next parent Validator.
	 * @return Returns true if the next parent of
	 * is one of the parent Validators in the
	 * tree.
	 */
	public boolean isParent(String logicalUri){
		boolean isParentFlag = false;
		
		// A null or empty URI never matches, even a validator whose own logical URI is empty.
		if(logicalUri == null || logicalUri.equals(""))
			return false;
		
		// A validator counts as its own parent. Otherwise parents are searched depth first,
		// stopping at the first match.
		if(this.getLogicalUri().equals(logicalUri))
			isParentFlag = true;
		else
		{
			Iterator i = this.getParents();
			if(i == null){
				return false;
			}
			else{
				while(i.hasNext())
				{
					IValidation parent = (IValidation)i.next();
					isParentFlag = parent.isParent(logicalUri);
					if(isParentFlag)
						break;
				}
			}
		}
		
		return isParentFlag;
	}
	
	/**
	 * Gets the classificationUri of the Validator
	 * this Validator inherits logic from.
	 * @return Gets the classificationUri of the Validator
	 * this Validator inherits logic from.
	 */
	public String getInheritsFrom(){
		return m_inheritsFrom;
	}
	
	/**
	 * Sets the classificationUri of the Validator
	 * this Validator inherits logic from.
	 * @param val the classificationUri of the Validator
	 * this Validator inherits logic from.
	 */
	public void setInheritsFrom(String val){
		m_inheritsFrom = val;
	}

	/**
	 * Gets the logicalUri to this Validator.
	 * @return Gets the logicalUri to the Validator.
	 */
	public String getLogicalUri(){
		return m_logicalUri;
	}
	
	/**
	 * Sets the logicalUri to this Validator.
	 * @param logicalUri The logicalUri to this Validator.
	 */
	public void setLogicalUri(String logicalUri){
		m_logicalUri = logicalUri;
	}
	
	/**
	 * Invokes an Implementation.
	 * @param args An instance of Implementation Arguments.
	 * @return Returns the result of invoking the Implementation method.
	 * @throws CoreException
	 * @throws ParseException
	 */
	public Iterator invokeMethod(IFunctionUriResolverArgs args) throws CoreException, ParseException{
		// Missing arguments and an unknown function name are both reported as no implementation
		// found.
		if(args == null){
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NoImplementationFound");
		}
		
		// The lookup lower-cases the name, so invocation is case-insensitive.
		IFunctionUriResolver resolver = getImplementation(args.getName());
		if(resolver == null){
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NoImplementationFound");
		}
		return resolver.executeMethod(args);
	}

	/**
	 * Compiles the Pattern Set with the given pattern loader.
	 * @param recursive Set to true if recursion should occur.
	 * @param loader The pattern loader used to load and compile the patterns.
	 * @throws FormatterException
	 * @throws PatternException
	 * @throws ValidationException
	 */
	public void compile(boolean recursive, IValidationPatternLoader loader)
		throws	FormatterException,
				PatternException,
				ValidationException
	{
        if(loader == null){
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }
        
        String patternFile = this.getPatternSetUri();
        String[] arrPatternFile = {patternFile};
        
		File pFile = new File(patternFile);
		// The pattern set URI is treated as a local file path and must exist before the loader is
		// touched.
		if(!pFile.exists()){
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#PatternFileNotFound",
                                              arrPatternFile);
		}
		        
        // The implementation table must already hold functions, so resolvers have to be registered
        // before compiling; an empty table is reported as no implementation.
        HashMap vTable = this.getVTable();
        if(vTable == null){
        	throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NoImplementationFound");
        }
        
        // Resolvers are set before load so that function names in the pattern file can be matched
        // during loading.
        loader.setResolvers(vTable);
        loader.load(patternFile);
        
        Iterator i = loader.getNodes();
        // When the loader yields no nodes, the existing patterns are kept and children are not
        // compiled, even when recursive is true.
        if(i == null){
        	return;
        }
        
        this.addPatterns(i);        
        
        if(recursive == true){
            i = this.getChildren();
            if(i == null){
            	return;
            }
            else{
                while(i.hasNext()){
                    IValidator validator = (IValidator)i.next();
                    // The same loader instance is reused for every child, so after this loop it
                    // holds the last child's resolvers.
                    IValidationPatternLoader loader2 = loader;
                    loader2.setResolvers(validator.getVTable());
                    validator.compile(recursive, loader2);
                }
            }
        }
	}
	
    /**
     * Gets the table mapping lower-cased function names to their resolvers.
     * @return Returns the vTable, or null if it is empty.
     */
    public HashMap getVTable(){
            if(m_implementation.size() == 0){
                    return null;
            }
            // The live implementation table is returned, not a copy, so whatever a loader does to
            // it changes this validator's lookups.
            return m_implementation;
    }
	
	/**
	 * Returns true if the Rule set validates the Dts.  The entry point to a Pattern Set for
	 * a Validation Context object is determined by an open document when a plugin is being
	 * initialized.
	 * @param dts An instance of an IDTS.
	 * @return Returns true if the Rule set validates the Dts.
	 */
	public boolean shouldValidate(IDTS dts){
		boolean shouldValidate = false;
		
		// Without a DTS there is nothing to query, so it is never validated.
		if(dts == null)
			return false;
		
		// Only null skips the query; an empty condition is still passed to find.
		if(m_runCondition == null)
			return true;
		
		if(s_shouldTrace){
			Tracer.printLine("Verifying that DTS should be validated against: " + m_runCondition);
		}
		
		try{
			Iterator e = null;
			// Any exception here, including a null result from find, makes the run condition false
			// rather than propagating.
			e = dts.find(m_runCondition).getEnumerator();
			if(e == null)
				shouldValidate = false;
			else
				shouldValidate = e.hasNext();	
		}
		catch(Exception ex){
			shouldValidate = false;
		}
		
		if(s_shouldTrace){
			if(shouldValidate){
				Tracer.printLine( "Validator Run condition is true" );
			}
			else{
				Tracer.printLine( "Validator Run condition is false" );
			}
		}
		return shouldValidate;
	}
	
	/**
	 * Gets a bool that indicates
	 * if the Validation is enabled.
	 * @return Gets a bool that 
	 * indicates if the Validation
	 * is enabled.
	 */	
	public boolean getEnabled(){
		return m_enabled;
	}
	
	/**
	 * Sets the enabled flag.
	 * @param flag A bool that
	 * indicates if the 
	 * Validator is enabled.
	 */
	public void setEnabled(boolean flag){
		m_enabled = flag;
	}	
}
