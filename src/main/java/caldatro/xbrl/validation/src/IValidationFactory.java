package caldatro.xbrl.validation.src;

import java.util.HashMap;
import java.util.Iterator;

/**
*------------------------------------------------------------------------------------------------
*<p>
* ValidationFactory provides the capability to create and set the execution order for
* an IValidation instance.  
* <p>
* 
* 
*/
public interface IValidationFactory
{
	/**
	* Returns an interator of classification URIs.
	* 
	* @return validations as an Iterator.
	*/
	public Iterator getAvailableValidations();
	
	/**
	* Constructs a IValidation instance for a specific classification URI.
	* 
	* @param classificationUri
	*
	* @returns an instance of IValidation.
	*/
	public IValidation createValidation(String classificationUri);
	
	/**
	* Returns a map of key value pairs, where the key is the classification uri
	* and the value is the constructed IValidation object.
	*
	* @return a map of classification uri key value pairs.
	*/
	public HashMap getDefaultValidations();
	
}
