package caldatro.xbrl.validation.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IXbrlDomain;

/**
*------------------------------------------------------------------------------------------------
*<p>
* IValidatorEngine performs business logic, specifically validation and getting results for you
* 
* <p>
* 
* 
*/
public interface IValidatorEngine
{
	/**
	* Sets an instance of IMemoRegistry.
	*
	* @param memoRegistry
	*/
	public void setMemoRegistry(IMemoRegistry memoRegistry) throws ValidationException;
	
	/**
	* Returns an instance of the IMemoRegistry.  
	*
	* @returns IMemoRegistry instance.		
	*/
	public IMemoRegistry getMemoRegistry();
	
	/**
	* Tests an IXbrlDomain object to see if it will yeild results in the specified DTS, based upon
	* its classification URI.
	*
	* @param dts IDTS where the object resides.
	* @param domainObject a reference to the instance of the object to be tested.	
	*/
	public void validate(IDTS dts, IXbrlDomain domainObject);
	
	/**
	* Test an entire DTS.
	*
	* @param dts IDTS object to test.	
	*/
	public void validate(IDTS dts)
		throws ValidationException, CoreException;
	
	/**
	* Determines if a DTS should be tested. That is based upon the discoverable classification URI for
	* the DTS.
	*
	* @param dts IDTS object to test.
	*
	* @returns true if the DTS should be tested, false otherwise.
	*/
	public boolean shouldValidate(IDTS dts) throws ValidationException;
	
	/**
	* Determines if an IXbrlDomain object should be tested. That is based upon the discoverable 
	* classification URI of the DTS.
	*
	* @param dts IDTS object to test.
	* @param domainObject IXbrlDomain to test.
	*
	* @returns true if the object should be tested, false otherwise.
	*/
	public boolean shouldValidate(IDTS dts, IXbrlDomain domainObject);
		
	/**
	* Returns the memo threshold.  This is the total number of errors, fatal errors, and inconsistencies
	* that may be encountered before additional work is ceased.
	*
	* @returns integer memo threshold.
	*/
	public int getMemoThreshhold();

	/**
	* Sets the memo threshold.  This is the total number of errors, fatal errors, and inconsistencies
	* that may be encountered before additional work is ceased.
	*
	*	@param memoThreshhold
	*/
	public void setMemoThreshhold(int memoThreshhold);

	/**
	 * validate and shouldValidate take their DTS as an argument, independent of the value set
	 * here.
	 */
	public void setDTS(IDTS dts);
	
	public IDTS getDTS();
	
	/**
	* Enables a particular validator.   The classUri must containt the classification URI for 
	* the validator you are attempting to enabled.
	*
	*	@param classUri
	*/
	public void enableValidator(String classUri);
	
	/**
	* Disable a particular validator.  The classUri must containt the classification URI for 
	* the validator you are attempting to disable.
	*
	*	@param classUri
	*/
	public void disableValidator(String classUri);
	
	public void update();
}
