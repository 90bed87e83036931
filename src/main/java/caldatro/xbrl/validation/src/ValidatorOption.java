package caldatro.xbrl.validation.src;

/**
*------------------------------------------------------------------------------------------------
*<p>
* ValidatorOption
* <p>
* A name/value option of a validator, as given in the configuration file.
* 
*/
public class ValidatorOption implements IValidatorOption, java.io.Serializable
{
	private String m_name = "";
	private String m_value = "";

	/**
	* Returns this instance of IValidatorOption name.
	*
	* @returns IValidatorOption's name.
	*/
	public String getName()
	{
		return m_name;
	}
	
	/**
	* Sets this instance of IValidatorOption's name.
	*
	* @param name.
	*/
	public void setName(String name)
	{
		m_name = name;
	}

	/**
	* Returns the value for this IValidatorOption name.
	*
	* @returns value for this IValidatorOption.
	*/
	public String getValue()
	{
		return m_value;
	}

	/**
	* Sets this instance of IValidatorOption's value.
	*
	* @param value.
	*/
	public void setValue(String value)
	{
		m_value = value;
	}
}
