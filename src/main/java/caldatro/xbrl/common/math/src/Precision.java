package caldatro.xbrl.common.math.src;

import java.io.Serializable;

public class Precision implements Serializable
{
	/// <summary>
	/// rounds a double to the specified number of significant digits
	/// </summary>
	/// <param name="val">The fact to round</param>
	/// <param name="accurateDecimalPlaces">The number of significant digits in the input to assume as correct</param>
	/// <returns>The fact rounded appropriately</returns>
	public static double getValue(double val, int accurateDecimalPlaces)
	{
		int numDecimals = 0;
		// Shortcut the too short or unbounded precisions and zero values
		if( accurateDecimalPlaces < 1 
		  ||accurateDecimalPlaces == Int32MaxValue
		  ||val == 0 ) { return val; } 
				
		// Record the sign and work with a positive value
		float sign;
		// The magnitude is rounded, so halves round away from zero for negative values.
		if(val < 0)
			sign = -1;
		else
			sign = 1;
		val = Math.abs(val);

		// How many decimals do we need?
		int valLog = (int)Math.floor(Math.log(val)/Math.log(10));
		// E.g. 1234.5 with 2 digits: valLog 3, numDecimals -2, result 1200. With 0.012345 and 3
		// digits: valLog -2, numDecimals 4, result 0.0123.
		numDecimals = accurateDecimalPlaces - valLog - 1;
		// Raise to a power to utilize the extra decimals
		double adj = Math.pow(10.0, numDecimals);
		// Raise the input number by the power and then round
		val = Math.round(val*adj)/adj;
		return sign*val;
	}
	
	public static final int Int32MaxValue = java.lang.Integer.MAX_VALUE;
}
