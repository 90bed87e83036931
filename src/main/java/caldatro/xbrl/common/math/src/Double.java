/*
 * Rounds d to precision decimal places by scaling, e.g. 1.25 at 1 gives 1.3.
 */
package caldatro.xbrl.common.math.src;

/**
* rounding utilities. 
*/
public class Double 
{	
	public static double round(double d, int precision) 
	{
		double divMul = Math.pow(10.0, precision);
		return Math.round(d * divMul) / divMul;
	}
}
