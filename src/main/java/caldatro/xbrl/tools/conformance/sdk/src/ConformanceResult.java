package caldatro.xbrl.tools.conformance.sdk.src;

public class ConformanceResult
{
	/**
	 * The constructor is private, so results are compared by identity against these instances.
	 */
	public static ConformanceResult NotSet 		 = new ConformanceResult(0);
	public static ConformanceResult Success 	 = new ConformanceResult(1);
	public static ConformanceResult Failure		 = new ConformanceResult(2);
	public static ConformanceResult Undetermined = new ConformanceResult(3);

	private int m_value;

	/**
	 * When this is NotSet or Success, the argument is returned as is, so Success.and(Failure)
	 * gives Failure. Otherwise this is kept, but a failure on either side stays a failure.
	 */
	public ConformanceResult and(ConformanceResult result)
	{
		ConformanceResult retResult = result == Failure ? result : this;

		if (this == NotSet)
		{
			retResult = result;
		}
		else if(this == Success)
		{
			retResult = result;
		}

		return retResult;
	}

	private ConformanceResult(int val)
	{
		m_value = val;
	}

}
