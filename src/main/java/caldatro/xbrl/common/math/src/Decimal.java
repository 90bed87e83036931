package caldatro.xbrl.common.math.src;

import java.io.Serializable;

public class Decimal implements Serializable
{
	/**
	 * Rounds to decimalPlaces after the point, and returns val unchanged above 15. A negative
	 * count rounds to tens, hundreds and so on: 1234 with -2 gives 1200.
	 */
	public static double getValue(double val, int decimalPlaces) 
	{
		if(decimalPlaces > 15)
			return val;

		if(decimalPlaces >= 0)
			return round(val, decimalPlaces);
		else
		{
			double adj = Math.pow(10.0, decimalPlaces);
			double tmp = val * adj;
			tmp = Math.round(tmp);
			return tmp / adj;
		}
	}
	
	/**
	 * Method round to the number of decimals desired.
	 * 
	 * @param val
	 *            the double value to be rounded.
	 * 
	 * @param decimalPlaces
	 *            the number of precision decimal places desired. This must be
	 *            a non-negative number.
	 * 
	 * @return the double value val rounded to the number of precision places
	 *         specified.
	 */
	private static double round(double val, int decimalPlaces) 
	{
		// Only the part above floor(val) is rounded, e.g. -1.25 at one place gives -2 + 0.8 =
		// -1.2.
		double fraction = val - Math.floor(val);
		double adj = Math.pow(10.0, decimalPlaces);
		double roundedFraction = Math.round(fraction * adj) / adj;
		return Math.floor(val) + roundedFraction;
	}
}
