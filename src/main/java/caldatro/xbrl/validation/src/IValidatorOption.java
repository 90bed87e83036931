package caldatro.xbrl.validation.src;

/**
*------------------------------------------------------------------------------------------------
*<p>
* IValidatorOption
* <p>
* 
* 
*/
public interface IValidatorOption
{
	/**
	* Returns this instance of IValidatorOption name.
	*
	* @returns IValidatorOption's name.
	*/
	public String getName();
	
	/**
	* Sets this instance of IValidatorOption's name.
	*
	* @param name.
	*/
	public void setName(String name);
	

	/**
	* Returns the value for this IValidatorOption name.
	*
	* @returns value for this IValidatorOption.
	*/
	public String getValue();

	/**
	* Sets this instance of IValidatorOption's value.
	*
	* @param value.
	*/
	public void setValue(String value);
}
