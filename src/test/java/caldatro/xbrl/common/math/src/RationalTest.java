package caldatro.xbrl.common.math.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Fraction items are summed through Rational when a calculation rolls up. */
public class RationalTest
{
	@Test
	public void addsAndMultipliesFractions()
	{
		Rational sum = Rational.add(new Rational("1/3"), new Rational("1/6"));
		assertEquals(new Rational("1/2"), sum);
		assertEquals(new Rational("3/2"), Rational.multiply(sum, new Integer(3)));
	}

	/** A term of weight -1 is added as a negative fraction; sums print reduced, as the calculation trace shows them. */
	@Test
	public void subtractsAndReducesFractions()
	{
		assertEquals("1/6", Rational.add(new Rational("1/2"), new Rational("-1/3")).toString());
		assertEquals("5/6", Rational.add(new Rational("1/6"), new Rational("2/3")).toString());
	}

	/** Integer, the part type of Rational, orders two negatives by value; subtract and mod keep the signs. */
	@Test
	public void ordersAndSubtractsNegativeIntegers()
	{
		assertTrue(Integer.lessThan(new Integer(-5), new Integer(-3)));
		assertEquals("-2", Integer.subtract(new Integer(-5), new Integer(-3)).toString());
		assertEquals("-8", Integer.subtract(new Integer(-5), new Integer(3)).toString());
		assertEquals("-1", Integer.mod(new Integer(-7), new Integer(-3)).toString());
	}

	/** Equal values hash alike, however many digits they were written with, so a hash set keeps one. */
	@Test
	public void equalValuesHashAlike()
	{
		Rational six = new Rational("0.123456"), seven = new Rational("0.1234560");
		assertEquals(six, seven);
		assertEquals(six.hashCode(), seven.hashCode());
	}

	/** A negative double keeps its sign, so multiplying by -2 gives a negative product. */
	@Test
	public void negativeDoublesKeepTheirSign()
	{
		assertEquals(new Rational("-2 1/2"), new Rational(-2.5, 3));
		assertEquals(new Rational("-1"), Rational.multiply(new Rational("1/2"), -2.0));
	}
}
