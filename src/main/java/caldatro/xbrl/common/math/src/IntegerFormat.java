/*
 * Two format constants, Normal and Scientific; the private constructor blocks creating others
 * outside the class.
 */
package caldatro.xbrl.common.math.src;

/**
 * Integer display formats.
 */
public class IntegerFormat 
{
	public static IntegerFormat Normal = new IntegerFormat(1);
	public static IntegerFormat Scientific = new IntegerFormat(2);
	
	private int m_value;
	private IntegerFormat(int val) { m_value = val; }
}
