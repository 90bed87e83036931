package caldatro.xbrl.common.src;

/**
 * 
 * An interface for properties used to bind specific arguments in filters to evaluation context.
 * The invoke method provides a means to obtain these values.
 * 
 *
 */
public interface IArgumentSelector {


	/** 
	 * invokes the argument selector and returns an object used to
	 * assist in the creation of the filter
	 * @param dts the DTS associated  with the filter presently being
	 * traversed.
	 * @param node the node that filter is being applied to.
	 * @param arguments - any extra arguments the caller wishes to pass
	 * to help manufacture the object.
	 */
	public abstract	Object invoke( IDTS dts, IXbrlDomain node, Object[] arguments) throws Exception;
	
	/**
	 * Sets the name of the argument.
	 * @param name the argument name
	 */
	public abstract void setArgumentSelectorName(String name);
	
	/**
	 * Gets the argument selector name.
	 *
	 * @return String containing the name of the argument.
	 */
	public abstract String getArgumentSelectorName();

	/**
	 * Sets the argument selector value.
	 *
	 * @param value the new argument selector value
	 */
	public abstract void setArgumentSelectorValue(String value);

	/**
	 * Gets the argument selector value.
	 *
	 * @return - a string containing the default value to use for this argument
	 */
	public abstract String getArgumentSelectorValue();

	/**
	 * Sets the argument selector type.
	 *
	 * @param type the new argument selector type
	 */
	public abstract void setArgumentSelectorType(String type);

	/**
	 * Gets the argument selector type.
	 *
	 * @return - string containing the type of the argument
	 */
	public abstract String getArgumentSelectorType();

	/**
	 * Sets the argument selector allow null.
	 *
	 * @param allowNull the new argument selector allow null
	 */
	public abstract void setArgumentSelectorAllowNull( String allowNull);

	/**
	 * Gets the argument selector allow null.
	 *
	 * @return the argument selector allow null
	 */
	public abstract String getArgumentSelectorAllowNull();
	
}
