package caldatro.xbrl.validation.src;

import java.util.Iterator;

/**
*------------------------------------------------------------------------------------------------
*<p>
* IValidation provides a base interface definition for creating a validations and adding
* validators to the validation.
* 
* <p>
* 
* 
*/
public interface IValidation
{
	/**
	* Returns the classification URI for this IValidation.
	*
	* @returns the classification URI.
	*/
	public String getClassificationUri();
	
	/**
	* Sets the classification URI for this IValidation.
	*
	* @param classificationUri
	*/
	public void setClassificationUri(String classificationUri);

	/**
	* Returns the logical URI for this IValidation.
	*
	* @returns the logical URI.
	*/
	public String getLogicalUri();
	
	/**
	* Sets the logical URI for this IValidation.
	*
	* @param logicalUri
	*/
	public void setLogicalUri(String logicalUri);
	
	/**
	* Sets the dependency
	*
	* @param depends
	*/
	public void setDepends(String depends);

	/**
	* Returns the value of the dependency
	*
	* @returns the dependency.
	*/
	public String getDepends();


	
	/**
	* Returns a collection of IValidation child objects.
	*
	* @returns a collection of IValidation child objects.
	*/
	public Iterator getChildren();
	
	/**
	* Adds a child IValidation object.
	*
	* @param child
	*/	
	public void addChild(IValidation child);
	
	
	public Iterator getRoots();
	
	/**
	* Adds a parent IValidation object.
	*
	* @param parent
	*/
	public void addParent(IValidation parent);

	/**
	* Returns a collection of IValidation parent objects.
	*
	* @returns a collection of IValidation parent objects.
	*/ 
	public Iterator getParents();
	
	/**
	* Checks to see if the specified classification URI is a parent of this classification.
	*
	* @param parentClassificationUri
	*
	* @returns true if the parentClassificationUri is indeed parent to this
	*			classification.  Returns false otherwise.
	*/
	public boolean isParent(String parentClassificationUri);


	/**
	* Adds an IValidator instance to this IValidation.
	*
	* @param validator
	*/
	public void addValidator(IValidator validator);

	/**
	* Returns a collection of IValidator instances.
	*
	* @returns a collection of IValidator instances.
	*/ 
	public Iterator getValidators();


}
