package caldatro.xbrl.domain.query.src;

public interface IQueryParameter {
	/**
	 * Gets the name of the parameter
	 * 
	 * @return String
	 */
	public String getName();

	/**
	 * Gets the position of the parameter
	 * 
	 * @return int
	 */
	public int getPosition();

	/**
	 * Gets the type of the parameter
	 * 
	 * @return String
	 */
	public String getType();
}
