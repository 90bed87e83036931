/*
 * Mutable pair of a number and its exponent; inc() raises the exponent by one from 1.
 */
package caldatro.xbrl.common.math.src;

public class Factor
{
	public Integer num;
	public int pow;
	
	public Factor(Integer number)
	{
		num = number;
		pow = 1;
	}
	public Factor(Integer number, int power)
	{
		num = number;
		pow = power;
	}
	
	public void inc()
	{
		pow ++;
	}
}
