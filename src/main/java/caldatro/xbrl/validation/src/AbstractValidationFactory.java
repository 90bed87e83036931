package caldatro.xbrl.validation.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
*------------------------------------------------------------------------------------------------
*<p>
* AbstractValidationFactory contains code for hanling aspects of a validation
* pattern and how to build validators.  It is to be inherited by extenders.
* <p>
* 
* 
*/
public abstract class AbstractValidationFactory implements IValidationFactory, Serializable
{
	/**
	 * Keyed by each validation's own classification URI; a later entry for the same URI replaces
	 * the earlier one.
	 */
	protected HashMap m_factoryCache = null;
	
	/**
	 * Holds classification URI strings; getDefaultValidations casts each element to String.
	 */
	protected ArrayList m_defaultValidators = null;
	
	/**
	 * Both are passed unchanged, null included, to every validator built by createValidator, so
	 * they must be set before validators are created.
	 */
	protected IFunctionUriResolver m_resolver = null;
	protected IValidationPatternLoader m_loader = null;
	/**
	* Constructs a new instance of AbstractValidationFactory with an empty cache
	* and no default validators.
	*/
	public AbstractValidationFactory()
	{
		m_factoryCache = new HashMap();
		m_defaultValidators = new ArrayList();
	}
	
	
	/**
	* creates a validation.
	* 
	* @param classificationUri
	*
	* @returns an instance of a created IValidation.  
	*			Returns null if the validation could not be created.
	*/ 
	public abstract IValidation createValidation(String classificationUri);
	

	/**
	* Returns an interator of classification URIs.
	* 
	* @return validations as an Iterator.
	*/
	public Iterator getAvailableValidations()
	{
		// Returns null rather than an empty iterator when there are no defaults.
		if(m_defaultValidators.size() == 0)
			return null;
		
		return m_defaultValidators.iterator();
	}
	
	/**
	* Loads the default validations from the cache or creates them if they do not reside
	* in the cache.
	* 
	* @return HashMap of classification URIs to IValidations, or null if loading failed.
	*/
	public HashMap getDefaultValidations()
	{
		HashMap validations = null;
		HashMap defaultValidations = null;
		
		// A validation that cannot be created is left out, and the others still load. Any exception
		// aborts the whole load. defaultValidations is assigned only after the loop completes, so no
		// partial map is ever returned; null is returned instead.
		try
		{
			validations = new HashMap();
			Iterator defaults = m_defaultValidators.iterator();
			
			String classificationUri = null;
			IValidation validation = null;
			
			while( defaults.hasNext() )
			{
				classificationUri = (String)defaults.next();
				// A cache hit is reused and a miss is created. Either way the result is written
				// back to the cache below.
				validation = checkCache(classificationUri);
				if(validation == null)
					validation = createValidation(classificationUri); 
				if(validation == null)
					continue;
	
				// Duplicate URIs in the default list collapse to one map entry, and the last one
				// wins.
				if(validations.containsKey(classificationUri))
					validations.remove(classificationUri);
						
				validations.put(classificationUri, validation);
				// The cache key comes from validation.getClassificationUri(), not from the
				// requested URI. checkCache therefore hits only if the created validation reports
				// the same URI.
				cacheValidation(validation);
	
			}
				
			defaultValidations = validations;
		}
		catch(Exception we)
		{
		}
		
		return defaultValidations;
	}
	
	/**
	* Caches the object in an internal memory structure.
	* 
	* @param validation
	*/
	protected void cacheValidation(IValidation validation)
	{
		
		// A null validation throws NullPointerException.
		String key = validation.getClassificationUri();
		if(m_factoryCache.containsKey(key))
			m_factoryCache.remove(key);
		
		m_factoryCache.put(key, validation);
	}
	
	
	/**
	* Checks the internal cache to see if the specified validation exist.
	* 
	* @param classificationUri
	*
	* @returns the instance of the IValidation if it was found in the cache.
	*		   Returns a null reference otherwise.
	*/
	protected IValidation checkCache(String classificationUri)
	{
		IValidation validation = null;
		validation = (IValidation)m_factoryCache.get(classificationUri);
		return validation;
	}

	/**
	* Constructs a Validator object and attempts to resolve the implementation.
	* 
	* @param classificationUri
	* @param logicalUri
	* @param patternSetUri
	* @param runCondition
	* @param classUri
	*
	* @returns instance of IValidator.
	*/
	protected IValidator createValidator(String classificationUri, String logicalUri,
								String patternSetUri, String runCondition, String classUri)
	{
		// If a setter or resolveImplementation throws, null is returned instead of a partly
		// configured validator.
		IValidator validator = null;
		try
		{
			validator = new Validator();
			validator.setClassificationUri(classificationUri);
			validator.setLogicalUri(logicalUri);
			validator.setFunctionUriResolver(m_resolver);
			validator.setPatternSetUri(patternSetUri);
			validator.setRunCondition(runCondition);
			validator.setClassUri(classUri);
			
			// Invoke this last...
			validator.resolveImplementation(m_loader);
		}
		catch(Exception we)
		{
			validator = null;
		}
		
		return validator;
	}


	
}
