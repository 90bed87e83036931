package caldatro.xbrl.validation.src;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Tracer;

/**
* This class loads the Validation pattern load specification and precompiles
* the patterns.
*/
public class PackageInitializer 
{
    /**
     * All members static
     */
    private PackageInitializer() { }
    
    /**
     * One time configuration util
     */
    private static boolean m_initialized = false;
    
    /**
     * Trace or not.
     */
    protected static boolean s_shouldTrace = Configuration.getInstance().getTraceFlag();
    
    /**
     * Initializes the validation subsystem. Validation patterns are loaded
     * and precompiled. Validation patterns are broken into indivudal 
     * validations where each validation is a singular unit of execution.
     * There is a dependency tree formed by the models in pattern documents.
     * @param memoRegistry The Memo registry for error reporting purposes.
     */
    static public boolean initialize(IMemoRegistry memoRegistry) throws FormatterException
    {
        // Once a call has succeeded, later calls return true without reloading anything. A failed
        // call leaves the flag false, so the next call retries the whole load from the start.
        if ( m_initialized == true ) return true;
        
        try
        {
            // The flag is cleared before any work so that every exception path below ends by
            // returning false.
            m_initialized = false;
            Configuration config = Configuration.getInstance();
            
            // With the validation feature switched off, this returns true but leaves the flag
            // false. Shutdown then does nothing, and a later call checks the feature again.
            if ( !config.getFeature("http://caldatro.com/Xbrl/validation") )
            {
                return true;
            }
                    
            ValidationState validationState = ValidationState.getInstance();
            validationState.setMemoRegistry(memoRegistry);
            
            Configuration configInstance = Configuration.getInstance();
        
            // Each element is a Map.Entry whose value is an IValidation. Both tree builders cast
            // every element that way.
            Iterator validations = configInstance.getValidations();
            
            // Build up the dependency tree from all the validation steps that have been
            // loaded.
            HashMap topLevelValidations = buildDependencyTree(validations);
            
            // Build up the implementation tree from the implementation specifications
            // loaded from the pattern docs.
            HashMap topLevelValidators =
                    buildImplementationTree(topLevelValidations.entrySet().iterator());
    
            // One time resolve of validator implementation, Class and methodName.

            Iterator validators = topLevelValidators.entrySet().iterator();
            // One loader is shared by all top-level validators. Each one resolves its
            // implementation class and method here, once, rather than per job.
            ValidationPatternLoader loader = new ValidationPatternLoader();
            while ( validators.hasNext() )
            {
                IValidator topLevelValidator = (IValidator) ((Map.Entry) validators.next()).getValue();
                topLevelValidator.resolveImplementation(loader);
            }
            
            // The validations reach the shared state only after every top-level validator has
            // resolved. A failure earlier leaves the state without them and the flag false.
            validationState.addValidations(topLevelValidations);
            m_initialized = true;
        }
        catch (CoreException cex)
        {
            // Some problem with memo creation yaddah yaddah
            memoRegistry.add(cex);
            // The failure goes to the caller's registry as a memo, and the method returns false
            // instead of throwing.
            m_initialized = false;
        }
        catch (Exception ex)
        {
            // Any other exception is reduced to its message inside an error memo.
            IMemo l_memo = new FlyweightErrorMemo(ex.getMessage());
            memoRegistry.add(l_memo);
            m_initialized = false;
        }
        
        return m_initialized;
    }

    /**
     * Shuts down the validation sub system. Resources are released here.
     * @param memoRegistry The Memo registry for error reporting purposes.
     */
    static public void shutdown(IMemoRegistry memoRegistry) throws FormatterException
    {
        // This does nothing unless initialize fully succeeded. That includes the case where the
        // validation feature was disabled.
        if ( m_initialized == false ) return;

        try
        {
            // The flag drops before cleaning. Even if clean throws, the next initialize reloads
            // everything.
            m_initialized = false;
            ValidationState validationState = ValidationState.getInstance();
            validationState.clean();
        }
        catch (Exception ex)
        {
            IMemo l_memo = new FlyweightErrorMemo(ex.getMessage());
            memoRegistry.add(l_memo);
        }
    }

    /**
     * Builds an inheritence tree from the Implementation specs loaded from
     * pattern documents. Inheritence may cross pattern boundaries.
     * @param validations Iterator over all the IValidation objects.
     * @throws ValidationException.
     */
    protected static HashMap buildImplementationTree(Iterator validations)
            throws ValidationException
    {
        if ( validations == null )
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        // foundValidators maps logical URI to validator. topLevelValidators starts with the
        // validators that inherit from nothing; in the second pass each child replaces its parent
        // there.
        HashMap foundValidators = new HashMap();
        HashMap topLevelValidators = new HashMap();
        
        if ( s_shouldTrace ) 
            Tracer.printLine("Start Checking implementation tree: " + 
                    CommonUtilities.getDateTimeNow());
        
        boolean hasInheritence = false;
        
        // Discover the target Nodes
        while ( validations.hasNext() )
        {
            IValidation validation = 
                    (IValidation) ((Map.Entry) validations.next()).getValue();
            Iterator validators = validation.getValidators();
            
            while ( validators.hasNext() )
            {
                IValidator validator = (IValidator) validators.next();
                
                String logicalUri = validator.getLogicalUri();
                String rawInherits =  validator.getInheritsFrom();
                
                // Look for top level IVALIDATORS that do not have any inheritence
                // Anything that does not inherit is a top level IVALIDATOR.
                // Worker IVALIDATORS are the ones that do the real work
                if ( rawInherits == null )
                {
                    topLevelValidators.put(logicalUri, validator);
                    foundValidators.put(logicalUri, validator);
                    continue;
                }
                
                hasInheritence = true;
                foundValidators.put(logicalUri, validator);
                
                // inheritsFrom is a comma-separated list of logical URIs. The pieces are not
                // trimmed, so "a, b" looks up " b".
                String[] parents = rawInherits.split(",");
                for ( int i = 0; i < parents.length; i++ )
                {
                    String parent = parents[i];
                    IValidator parentValidator = 
                            (IValidator) foundValidators.get(parent);
                    // A parent not seen yet may come later in the iteration. The child is
                    // already recorded above, and the orphan pass links it.
                    if ( parentValidator != null )
                    {
                        // Check for loops in Parent/child relationship
                        if ( s_shouldTrace ) 
                            Tracer.printLine("Checking for cycles");
                        
                        // Uh oh, we got a loop. die baby.
                        if (parentValidator.isParent(validator.getLogicalUri()))
                        {
                            // The parent already lists the child as its parent, so linking them
                            // would close a loop. Both URIs become memo arguments.
                            String[] argTokens = new String[] { validator.getLogicalUri(),
                                    parentValidator.getLogicalUri()};
                            throw new ValidationException(
                                    "memo://caldatro.com/Xbrl/Validation#foundACycle",
                                    argTokens);
                        }
                        
                        // Links are made in both directions, so isParent on later validators can
                        // see this edge.
                        validator.addParent(parentValidator);
                        parentValidator.addChild(validator);
                    }
                }
            }
        }
        
        // Without any inheritsFrom, every validator is already top level and the second pass is
        // skipped.
        if ( hasInheritence )
        {
            if ( s_shouldTrace ) 
                Tracer.printLine("Checking for orphaned children");
            
            // Find the orphaned children.
            Iterator foundChildren = foundValidators.entrySet().iterator();
            
            while ( foundChildren.hasNext() )
            {
                IValidator validator = 
                        (IValidator) ((Map.Entry) foundChildren.next()).getValue();
                
                String inherits = validator.getInheritsFrom();
                
                if ( s_shouldTrace ) 
                    Tracer.printLine(
                            validator.getLogicalUri() + "implements " +
                            inherits);
                
                // Validators without parents need neither linking nor checking.
                if ( inherits == null ) continue;
                
                String [] parents = inherits.split(",");
        
                for( int i = 0; i < parents.length; i++ )
                {
                    String parent = parents[i];
                    String[] argTokens = new String[] { parent };
                
                    // Every listed parent must be a known validator by now. The first missing one
                    // aborts the build with targetNotFound, naming that URI.
                    if ( !foundValidators.containsKey(parent)) throw
                            new ValidationException("memo://caldatro.com/Xbrl/Validation#targetNotFound",
                                    argTokens);
                    
                    IValidator parentValidator = 
                             (IValidator) foundValidators.get(parent);
                    validator.addParent(parentValidator);
                    parentValidator.addChild(validator);
                    // The child takes its parent's place in the returned map, so inheriting
                    // validators end up as the entries that get resolved.
                    topLevelValidators.put(validator.getLogicalUri(), validator);
                    topLevelValidators.remove(parentValidator.getLogicalUri());
                }
            }
        }
        
        if ( s_shouldTrace ) 
            Tracer.printLine("Finished Checking dependency tree: " + 
                    CommonUtilities.getDateTimeNow());
        
        return topLevelValidators;
    }
    
    /**
     * Builds a dependency tree out of the dependency definitions associated 
     * with each IValidaton object.  
     * @param validations Iterator over all validation objects.
     * @throws ValidationException
     */
    protected static HashMap buildDependencyTree(Iterator validations)
            throws ValidationException
    {
        if ( validations == null )
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        // foundValidations maps logical URI to validation. topLevelValidations holds only the
        // validations with no depends attribute, and it is what gets returned.
        HashMap foundValidations = new HashMap();
        HashMap topLevelValidations = new HashMap();
        
        if ( s_shouldTrace ) 
            Tracer.printLine(
                "Start Checking dependency tree: " + 
                CommonUtilities.getDateTimeNow());
        
        boolean hasDependency = false;
        
        while ( validations.hasNext() )
        {
            IValidation validation = 
                    (IValidation) ((Map.Entry) validations.next()).getValue();
            
            String logicalUri = validation.getLogicalUri();
            String rawDepends =  validation.getDepends();
            
            // Search for top level validations that do not have any dependencies
            if ( rawDepends == null )
            {
                topLevelValidations.put(logicalUri, validation);
                foundValidations.put(logicalUri, validation);
                continue;
            }
            
            hasDependency = true;
            foundValidations.put(logicalUri, validation);
            
            // depends is a comma-separated list of logical URIs, split without trimming.
            String[] parents = rawDepends.split(",");
            
            // Check for cycles.
            for ( int i = 0; i < parents.length; i++ )
            {
                String parent = parents[i];
                IValidation parentValidation = 
                    (IValidation) foundValidations.get(parent);
                // A dependency not seen yet gets no link here. The validation is already
                // recorded above, so the orphan pass can check it later.
                if ( parentValidation !=  null )
                {
                    // Check for loops in Parent/child relationship
                    if ( s_shouldTrace ) 
                        Tracer.printLine("Checking for cycles");
                    
                    // The found dependency already depends on this validation, so the pair would
                    // form a cycle. Both URIs become memo arguments.
                    if (parentValidation.isParent(validation.getLogicalUri()))
                    {
                        //Uh oh, firey death from a cycle.
                        String[] argTokens = new String[] { validation.getLogicalUri(),
                                parentValidation.getLogicalUri() };
                        throw new ValidationException(
                                "memo://caldatro.com/Xbrl/Validation#foundACycle", argTokens);
                    }
                    
                    // The link runs both ways, so later isParent checks include this edge.
                    validation.addParent(parentValidation);
                    parentValidation.addChild(validation);
                }
            }
        }
        
        // Unlike the implementation tree, this pass only checks that every named dependency
        // exists. It adds no links and leaves the top-level set unchanged.
        if ( hasDependency )
        {
            if ( s_shouldTrace ) 
                Tracer.printLine("Checking for orphaned children");
            
            // Find the orphans
            Iterator foundChildren = foundValidations.entrySet().iterator();
            
            while ( foundChildren.hasNext() )
            {
                IValidation validation = 
                        (IValidation) ((Map.Entry) foundChildren.next()).getValue();
                String depends = validation.getDepends();
                
                if ( s_shouldTrace ) 
                    Tracer.printLine(
                            validation.getLogicalUri() + "depends on " + depends);
                
                if ( depends == null ) continue;
                
                String [] parents = depends.split(",");
        
                // Check that every dependency exists.
                for( int i = 0; i < parents.length; i++ )
                {
                    String parent = parents[i];
                    String[] argTokens = new String[] { parents[i] };
                    // An unknown dependency aborts initialization with targetNotFound, carrying
                    // the missing URI.
                    if ( !foundValidations.containsKey(parent)) throw
                           new ValidationException("memo://caldatro.com/Xbrl/Validation#targetNotFound",
                                   argTokens);
                }
            }
        }
        
        if ( s_shouldTrace )
            Tracer.printLine(
                    "Finished Checking dependency tree: " + 
                    CommonUtilities.getDateTimeNow()
                    );
        
        return topLevelValidations;
    }
}
