/*
 * Represents an exact signed rational as a sign flag plus a whole part and a proper fraction, all
 * held in the package's Integer type, and supplies arithmetic, comparison, powers and series
 * functions over it. Most constructors pass the sign and part magnitudes to fraction, which
 * carries the fraction into the whole part, reduces it and clears the sign of zero. Arithmetic
 * turns each operand into an improper numerator over its denominator, combines those and builds a
 * new instance, so apart from the zero shortcuts in add and subtract the results are renormalized.
 * Calculate evaluates expression text by rewriting, splitting and recursing, and parses leaf
 * numbers with the String constructor.
 */
package caldatro.xbrl.common.math.src;

import java.io.Serializable;
import java.util.ArrayList;

import caldatro.xbrl.common.utility.src.CommonUtilities;

public class Rational
                implements Serializable {
	/**
	 * Denominator that fraction does not reduce by GCD: 300000/1000000 stays as it is, because
	 * 1000000 mod 300000 is not zero, while 250000/1000000 still becomes 1/4 through the divisor
	 * step.
	 */
	static Integer Accuracy = new Integer(1000000L);
    

	/**
	 * When false, toString puts Aprox in front of the text; the String constructor strips that
	 * same prefix before parsing.
	 */
	boolean Accurate = true;
    String Aprox = "Approximately ";

	/**
	 * The value is -(iPart + nPart/dPart) when negative is set and iPart + nPart/dPart otherwise.
	 * The constructors that call fraction store non-negative parts, so the sign is held only here.
	 */
	boolean negative = false;
	Integer iPart = Integer.castToInteger(0);
	Integer nPart = Integer.castToInteger(0);
	Integer dPart = Integer.castToInteger(1);

	/**
	 * Normalizes the given magnitudes and stores them with the sign. Whole units in N/D move into
	 * I, and the remainder is then reduced: to 1/(D/N) when N divides D, otherwise by the GCD
	 * unless D equals Accuracy. Example: I 0, N 6, D 4 gives I 1 and N 2, then 4 mod 2 is 0, so
	 * the result is 1 1/2.
	 */
	private void fraction (
		Boolean neg,
		Integer I, Integer N, Integer D) {
		if (Integer.equalsTo(N, Integer.castToInteger(0))) {
			D = Integer.castToInteger(1);
		}
		else if (Integer.notEqualsTo(D, Integer.castToInteger(0))) {
			I = Integer.add(I, Integer.divide(N, D));
			N = Integer.mod(N, D);
			if (Integer.equalsTo(N, Integer.castToInteger(0))) {
				D = Integer.castToInteger(1);
			}
			else if (Integer.equalsTo(Integer.mod(D, N), Integer.castToInteger(0))) {
				D = Integer.divide(D, N);
				N = Integer.castToInteger(1);
			}
			else if (Integer.notEqualsTo(D, Accuracy)) {
				Integer g = Integer.GCD2(D, N);
				D = Integer.divide(D, g);
				N = Integer.divide(N, g);
			}
		}
		// Zero carries no sign, so comparisons that test the sign flag first treat a computed zero
		// like a literal one.
		if (Integer.equalsTo(I, Integer.castToInteger(0)) && Integer.equalsTo(N, Integer.castToInteger(0)))
			neg = new Boolean(false);
		negative = neg;
		iPart = I;
		nPart = N;
		dPart = D;
	}

	public Rational(Integer I, Integer N, Integer D) {
		  negative  = Integer.notEqualsTo(I, 0) ?
	            Integer.lessThan(I, 0) : Integer.equalsTo(N, 0) ?
	            false : Integer.lessThan(N, 0) ^ Integer.lessThan(D, 0);
		I = Integer.makePositive(I);
		N = Integer.makePositive(N);
		D = Integer.makePositive(D);
		Boolean tempNegative = new Boolean(negative);
		negative =  tempNegative;
		iPart = I;
		nPart = N;
		dPart = D;
		fraction(tempNegative, I, N, D);
	}

	/**
	 * The sign comes from negat alone; any signs on I, N and D are dropped.
	 */
	public Rational(boolean negat, Integer I, Integer N, Integer D) {
		negative = negat;
		I = Integer.makePositive(I);
		N = Integer.makePositive(N);
		D = Integer.makePositive(D);
		Boolean tempNegative = new Boolean(negative);
		negative =  tempNegative;
		iPart = I;
		nPart = N;
		dPart = D;
		fraction(tempNegative, I, N, D);
	}

	/**
	 * No whole part is given, but fraction carries N/D into iPart, so (false, 7, 2) becomes 3 1/2.
	 */
	public Rational(boolean neg, Integer N, Integer D) {
		negative = neg;
		iPart = Integer.castToInteger(0);
		N = Integer.makePositive(N);
		D = Integer.makePositive(D);
		Boolean tempNegative = new Boolean(negative);
		negative =  tempNegative;
		nPart = N;
		dPart = D;
		fraction(tempNegative, iPart, N, D);
	}

	public Rational(Rational val) {
		negative = val.negative;
		iPart = val.iPart;
		nPart = val.nPart;
		dPart = val.dPart;
		Boolean tempNegative = new Boolean(negative);
		negative =  tempNegative;
		fraction(tempNegative, iPart, nPart, dPart);
	}

	/**
	 * No normalization runs here: iPart holds val as given, the fraction is 0/1 and negative keeps
	 * its default false.
	 */
	public Rational(Integer val) {
		iPart = val;
		nPart = Integer.castToInteger(0);
		dPart = Integer.castToInteger(1);
	}

	/**
	 * Accepts 'w', 'w.ddd', 'n/d' and 'w n/d', each with an optional leading minus, and normalizes
	 * the result through fraction.
	 */
	public Rational(String s) {
		s = s.trim();

		if (s.indexOf(Aprox) == 0) {
			s = s.substring(Aprox.length());
		}
		
		// The sign is recorded apart and the rest is parsed as magnitudes. An empty string makes
		// charAt(0) throw StringIndexOutOfBoundsException.
		if (s.charAt(0) == '-') {
			negative = true;
			s = s.substring(1).trim();
		}
		
		// A decimal point after the first character turns the digits after it into nPart over 10
		// raised to their count. Example: '12.25' gives 12 + 25/100, which fraction turns into 12
		// 1/4.
		if (s.indexOf((char) 46) > 0) {
			int pnt = s.indexOf((char) 46);
			iPart = new Integer(pnt <= 0 ? s : s.substring(0, pnt));
			nPart = new Integer(s.substring(pnt + 1));
			dPart =
				Integer.power(
					Integer.castToInteger(10),
					Integer.castToInteger(s.length() - pnt - 1), Integer.castToInteger(1));
		}
		else {
			int spat = s.indexOf(" ");
			int div = s.indexOf("/");

			// A slash counts only when it has a digit on each side; otherwise the text is read as
			// a whole number. A slash as the last character makes charAt(div + 1) throw.
			if (div > 0 && (!Character.isDigit(s.charAt(div - 1)) || !Character.isDigit(s.charAt(div + 1))))
				div = -1;

			if (div <= 0) {
				// Only the text before the first space is parsed, so '7 x' reads as 7.
				iPart = new Integer(spat <= 0 ? s : s.substring(0, spat));
				nPart = Integer.castToInteger(0);
				dPart = Integer.castToInteger(1);
			}
			else
				if (spat < 0) {
					iPart = Integer.castToInteger(0);
					nPart = new Integer(s.substring(0, div));
					dPart = new Integer(s.substring(div + 1));
				}
				else {
					iPart = new Integer(s.substring(0, spat));
					nPart =
						new Integer(s.substring(spat + 1, div));
					dPart = new Integer(s.substring(div + 1));
				}
		}

		Boolean tempNegative = new Boolean(negative);
		negative =  tempNegative;
		fraction(tempNegative, iPart, nPart, dPart);
	}

	public Rational(double val, int digits) {
		// The sign goes to negative and the parts take the magnitude. dPart is 10^digits: val 2.5
		// with digits 3 gives iPart 2 and dPart 1000.
		negative = val < 0;
		val = Math.abs(val);
		iPart = Integer.castToInteger((long) Math.floor(val));
		dPart = Integer.castToInteger((long) Math.pow(10, digits));
		// The fraction is truncated to a multiple of 1/dPart, not rounded. Example: val 2.5 with
		// digits 3 gives nPart floor(1000 * 0.5) = 500, which fraction reduces to 1/2.
		nPart =
			Integer.castToInteger((long) Math
				.floor(Integer.castToDouble(dPart) * (val - Math.floor(val))));
		Boolean tempNegative = new Boolean(negative);
		negative =  tempNegative;
		fraction(tempNegative, iPart, nPart, dPart);
	}

	/**
	 * Prints the mixed form, such as '-5', '3/4' or '-1 1/2', taking each part from ints[0] of its
	 * Integer.
	 */
	public String toString() {
		if (!iPart.IsNumber())
			return "NaN";
		if (Integer.equalsTo(nPart, 0) && Integer.equalsTo(iPart, 0)){
			return "0";
		}


		String s = (Accurate ? "" : Aprox) + (negative ? "-" : "");
		if (Integer.equalsTo(nPart, 0))
			return s + iPart.ints[0];
		
		if (Integer.notEqualsTo(iPart, 0))
			s += iPart.ints[0] + " ";

		s += nPart.ints[0] + "/" + dPart.ints[0];
		return s;
	}

	public String toString(int digs) {
		String dotformat = "F" + digs;
		return "" + castToDouble(this);
	}

	public static double Real(Rational x) {
		return castToDouble(x);
	}

	/**
	 * Rebuilds the signed improper numerator from ints[0]: -1 1/2 gives -(1 * 2 + 1) = -3, with
	 * denominator 2.
	 */
	public int numerator() {
		return (negative ? -1 : 1)
			* ((Integer.add(Integer.multiply(iPart, dPart), nPart)).ints[0]);
	}

	public int denominator() {
		return dPart.ints[0];
	}

	/**
	 * The parts are converted to double before they are combined, so large parts are rounded.
	 */
	public static double castToDouble(Rational x) {
        double d = Integer.castToDouble (x.iPart)
                  + Integer.castToDouble (x.nPart) / Integer.castToDouble (x.dPart);
        return x.negative ? -d : d;
	}

	/**
	 * Compares by value through equalsTo. An argument that is not a Rational throws
	 * ClassCastException, and null throws NullPointerException when equalsTo reads its sign.
	 */
	public boolean equals(Object o) {
		Rational test = (Rational) o;
		return equalsTo(this, test);
	}
	
	/**
	 * Hashes the value, as equals compares values, so a fraction kept in other terms hashes alike.
	 */
	public int hashCode() {
		return java.lang.Double.hashCode(castToDouble(this));
	}

	/**
	 * Applies Integer.leftShift to the improper numerator iPart * dPart + nPart and keeps the
	 * denominator.
	 */
	public static Rational leftShift(Rational x, int n) {
		Integer N =
			Integer.add(
				Integer.multiply(
					Integer.makePositive(x.iPart),
					Integer.makePositive(x.dPart)),
				Integer.makePositive(x.nPart));
		return new Rational(x.negative, Integer.leftShift(N, n), x.dPart);
	}

	/**
	 * Leaves the numerator whole and applies Integer.leftShift to the denominator instead, so no
	 * numerator bits are shifted out.
	 */
	public static Rational rightShift(Rational x, int n) {
		Integer N =
			Integer.add(
				Integer.multiply(
					Integer.makePositive(x.iPart),
					Integer.makePositive(x.dPart)),
				Integer.makePositive(x.nPart));
		return new Rational(x.negative, N, Integer.leftShift(x.dPart, n));
	}

	/**
	 * Builds the result through the four-argument constructor, which renormalizes it, so negating
	 * zero still yields an unsigned zero.
	 */
	public static Rational changeSign(Rational x) {
		return new Rational(!x.negative, x.iPart, x.nPart, x.dPart);
	}

	public static Rational makePositive(Rational x) {
		return new Rational(false, x.iPart, x.nPart, x.dPart);
	}

	/**
	 * Turns every mix of signs into a sum or difference of non-negative values, then adds the
	 * cross-multiplied improper numerators over the product of the denominators.
	 */
	public static Rational add(Rational x, Rational y) {
		// A zero operand returns the other operand object itself, not a new instance.
		if (Integer.equalsTo(y.iPart, 0) && Integer.equalsTo(y.nPart, 0)) //y = 0
			return x;
		if (Integer.equalsTo(x.iPart, 0) && Integer.equalsTo(x.nPart, 0)) //x = 0
			return y;
		if (x.negative && y.negative) //(- x) + (- y) -> (x + y)
			return changeSign(add(changeSign(x), changeSign(y)));
		if (y.negative) //x + (- y) -> (x - y)
			return subtract(x, changeSign(y));
		if (x.negative) //(- x) + y -> (y - x)
			return subtract(y, changeSign(x));

		// Example: 1 1/2 + 1/3 gives N = 3*3 + 2*1 = 11 and D = 6, normalized to 1 5/6.
		Integer N =
			Integer.add(
				Integer.multiply(
					Integer.makePositive(y.dPart),
					Integer.add(
						Integer.multiply(
							Integer.makePositive(x.iPart),
							Integer.makePositive(x.dPart)),
						Integer.makePositive(x.nPart))),
				Integer.multiply(
					Integer.makePositive(x.dPart),
					Integer.add(
						Integer.multiply(
							Integer.makePositive(y.iPart),
							Integer.makePositive(y.dPart)),
						Integer.makePositive(y.nPart))));
		Integer D = Integer.multiply(x.dPart, y.dPart);

		return new Rational(Integer.castToInteger(0), N, D);
	}

	/**
	 * After the early returns, y is positive and |x| >= |y|. The combined magnitude is then
	 * non-negative, and x's sign becomes the sign of the result.
	 */
	public static Rational subtract(Rational x, Rational y) {
		if (Integer.equalsTo(y.iPart, 0) && Integer.equalsTo(y.nPart, 0)) //y = 0
			return x;
		if (Integer.equalsTo(x.iPart, 0) && Integer.equalsTo(x.nPart, 0)) //x = 0
			return changeSign(y);
		if (y.negative) ////x - (-y) -> (x + y)
			return add(x, changeSign(y));
		// Swapping keeps the final step from going below zero: 1/3 - 3/4 becomes -(3/4 - 1/3).
		if (Rational.lessThan(makePositive(x), makePositive(y))) //|x| < |y| => y - x -> (-(y-x))
			return changeSign(subtract(y, x));

		Integer N =
			Integer.multiply(
				Integer.makePositive(y.dPart),
				Integer.add(
					Integer.multiply(
						Integer.makePositive(x.iPart),
						Integer.makePositive(x.dPart)),
					Integer.makePositive(x.nPart)));
		// Here x is negative and y is positive, so -|x| - y has magnitude |x| + |y|.
		if (x.negative)
			N =
				Integer.add(
					N,
					Integer.multiply(
						Integer.makePositive(x.dPart),
						Integer.add(
							Integer.multiply(
								Integer.makePositive(y.iPart),
								Integer.makePositive(y.dPart)),
							Integer.makePositive(y.nPart))));
		else
			N =
				Integer.subtract(
					N,
					Integer.multiply(
						Integer.makePositive(x.dPart),
						Integer.add(
							Integer.multiply(
								Integer.makePositive(y.iPart),
								Integer.makePositive(y.dPart)),
							Integer.makePositive(y.nPart))));
		// Example: 3/4 - 1/3 gives N = 3*3 - 4*1 = 5 over D = 12.
		Integer D = Integer.multiply(x.dPart, y.dPart);
		Rational res = new Rational(x.negative, N, D);
		String trace = N.toString() + " <? " + D.toString() + " = " + res.toString();
		return res;
	}

	/**
	 * Example: -1/2 * 2/3 gives 2/6, negative by the xor of the signs, reduced to -1/3.
	 */
	public static Rational multiply(Rational x, Rational y) {
		Integer N =
			Integer.multiply(
				Integer.add(
					Integer.multiply(
						Integer.makePositive(x.iPart),
						Integer.makePositive(x.dPart)),
					Integer.makePositive(x.nPart)),
				Integer.add(
					Integer.multiply(
						Integer.makePositive(y.iPart),
						Integer.makePositive(y.dPart)),
					Integer.makePositive(y.nPart)));
		Integer D = Integer.multiply(x.dPart, y.dPart);
		return new Rational(x.negative ^ y.negative, N, D);
	}

	/**
	 * Multiplies by the reciprocal: N = y.d * X and D = x.d * Y, where X and Y are the improper
	 * numerators. Example: 3/4 divided by 1/2 gives 6/4, which is 1 1/2.
	 */
	public static Rational divide(Rational x, Rational y) {
		Integer N =
			Integer.multiply(
				Integer.makePositive(y.dPart),
				Integer.add(
					Integer.multiply(
						Integer.makePositive(x.iPart),
						Integer.makePositive(x.dPart)),
					Integer.makePositive(x.nPart)));
		Integer D =
			Integer.multiply(
				Integer.makePositive(x.dPart),
				Integer.add(
					Integer.multiply(
						Integer.makePositive(y.iPart),
						Integer.makePositive(y.dPart)),
					Integer.makePositive(y.nPart)));
		return new Rational(x.negative ^ y.negative, N, D);
	}

	/**
	 * The sign of x is folded into the numerator, and the three-argument constructor, with whole
	 * part 0, recovers the sign from y * N. Example: -1/2 times 3 gives -3/2, stored as negative 1
	 * 1/2.
	 */
	public static Rational multiply(Rational x, Integer y) {
		Integer N = Integer.add(Integer.multiply(x.dPart, x.iPart), x.nPart);

		if (x.negative)
			N = Integer.changeSign(N);
		return new Rational(Integer.castToInteger(0), Integer.multiply(y, N), x.dPart);
	}

    /**
     * y becomes a Rational with 16 decimal digits, so its fraction is truncated at 10^-16 before
     * the multiplication.
     */
    public static Rational multiply (Rational x, double y)
    {
      return new Rational (multiply (x, new Rational (y, 16)));
    }

	public static Rational multiply(Integer y, Rational x) {
		Integer N = Integer.add(Integer.multiply(x.dPart, x.iPart), x.nPart);

		if (x.negative)
			N = Integer.changeSign(N);
		return new Rational(Integer.castToInteger(0), Integer.multiply(y, N), x.dPart);
	}

	/**
	 * A negative y makes D negative and a negative x makes N negative, and the constructor's xor
	 * of those signs gives the result's sign. Example: 3/4 divided by -2 becomes 3 over -8, which
	 * is -3/8.
	 */
	public static Rational divide(Rational x, Integer y) {
		Integer N = Integer.add(Integer.multiply(x.dPart, x.iPart), x.nPart);

		if (x.negative)
			N = Integer.changeSign(N);
		return new Rational(Integer.castToInteger(0), N, Integer.multiply(y, x.dPart));
	}

	/**
	 * Computes y times the reciprocal of x as y * d over i * d + n. Example: 2 divided by 1 1/2
	 * gives 4/3, which is 1 1/3.
	 */
	public static Rational divide(Integer y, Rational x) {
		Integer N = x.dPart;

		if (x.negative)
			N = Integer.changeSign(N);
		return new Rational(
			Integer.castToInteger(0),
			Integer.multiply(y, N),
			Integer.add(Integer.multiply(x.dPart, x.iPart), x.nPart));
	}

	/**
	 * Keeps iPart with a 0/1 fraction; the sign comes from iPart alone, so x's negative flag is
	 * not carried over.
	 */
	private static Rational floor(Rational x) {
		return new Rational(x.iPart, Integer.castToInteger(0), Integer.castToInteger(1));
	}

	/**
	 * Returns x - floor(x/y) * y, or x itself when x < y. Example: 7/2 mod 1 gives 7/2 - 3 = 1/2.
	 */
	public static Rational mod(Rational x, Rational y) {
		if (Rational.lessThan(x, y))
			return x;
		 
		return new Rational(subtract(x, multiply(floor(divide(x, y)), y)));
	}

	public static Rational add(Rational x, Integer y) {
		return add(x, new Rational(y, Integer.castToInteger(0), Integer.castToInteger(1)));
	}

	public static Rational add(Integer y, Rational x) {
		return add(new Rational(y, Integer.castToInteger(0), Integer.castToInteger(1)), x);
	}

	public static Rational subtract(Rational x, Integer y) {
		return subtract(x, new Rational(y, Integer.castToInteger(0), Integer.castToInteger(1)));
	}

	public static Rational subtract(Integer y, Rational x) {
		return subtract(new Rational(y, Integer.castToInteger(0), Integer.castToInteger(1)), x);
	}

	/**
	 * Checks the signs first, then cross-multiplies the magnitudes so that forms reduced
	 * differently still match: 1/2 against 2/4 compares 4 * 1 with 2 * 2.
	 */
	public static boolean equalsTo(Rational xx, Rational yy) {
		if (xx.negative!= yy.negative)
			return false;
		else {
			Integer x =
				Integer.multiply(
					yy.dPart,
					Integer.add(
						Integer.multiply(
							Integer.makePositive(xx.iPart),
							Integer.makePositive(xx.dPart)),
						Integer.makePositive(xx.nPart)));
			Integer y =
				Integer.multiply(
					xx.dPart,
					Integer.add(
						Integer.multiply(
							Integer.makePositive(yy.iPart),
							Integer.makePositive(yy.dPart)),
						Integer.makePositive(yy.nPart)));

			return Integer.equalsTo(x, y);
		}
	}

	public static boolean notEqualsTo(Rational x, Rational y) {
		return ! Rational.equalsTo(x,y);
	}

	/**
	 * Only a whole value can match: a nonzero nPart or a sign mismatch returns false, and
	 * otherwise iPart is compared with |yy|.
	 */
	public static boolean equalsTo(Rational xx, Integer yy) {
		if (xx.negative
			!= (Integer.lessThan(yy, 0)) || Integer.notEqualsTo(xx.nPart, 0))
			return false;
		else
			return Integer.equalsTo(xx.iPart, Integer.makePositive(yy));
	}

	public static boolean notEqualsTo(Rational x, Integer y) {
		return ! Rational.equalsTo(x,y);
	}

	/**
	 * Decides from the whole part alone, because the fraction lies in [0, 1). With no whole part,
	 * a negative value lies in (-1, 0) and is below any yy >= 0, while a non-negative one is below
	 * any yy >= 1.
	 */
	public static boolean lessThan(Rational xx, Integer yy) {
		if (Integer.equalsTo(xx.iPart, 0))
			return xx.negative ? Integer.greaterThanOrEqualsTo(yy, 0)
               : Integer.greaterThanOrEqualsTo(yy, 1);

		if (xx.negative != (Integer.lessThan(yy, 0)))
			return xx.negative;
		else {
			// For -(i + f) < yy: i must exceed |yy|, or may equal it when f is nonzero. Example:
			// -2 1/2 < -2 holds.
			if (xx.negative)
				return Integer.equalsTo(xx.nPart, 0) ? Integer.greaterThan(xx.iPart,Integer.makePositive(yy)) : Integer.greaterThanOrEqualsTo(xx.iPart,Integer.makePositive(yy));
			else
				return Integer.lessThan(xx.iPart,yy);
		}
	}

	/**
	 * With no whole part, a positive fraction is above any yy <= 0, while zero or a negative
	 * fraction is above only a negative yy.
	 */
	public static boolean greaterThan(Rational xx, Integer yy) {
		if (Integer.equalsTo(xx.iPart, 0))
			return xx.negative || Integer.equalsTo(xx.nPart, 0) ? Integer.lessThan(yy, 0)
            : Integer.lessThanOrEqualsTo(yy, 0);

		if (xx.negative != (Integer.lessThan(yy, 0)))
			return !xx.negative;
		else {
			if (xx.negative)
				return Integer.lessThan(xx.iPart,Integer.makePositive(yy));
			else
				return Integer.equalsTo(xx.nPart, 0) ? Integer.greaterThan(xx.iPart,yy) : Integer.greaterThanOrEqualsTo(xx.iPart,yy);
		}
	}
	

	/**
	 * Values of opposite sign order by sign alone. For negatives the magnitude test is reversed,
	 * because a larger magnitude is then the smaller value.
	 */
	public static boolean lessThan(Rational xx, Rational yy) {

		if (xx.negative != yy.negative)
			return xx.negative;
		else {
			Integer x =
				Integer.multiply(
					yy.dPart,
					Integer.add(
						Integer.multiply(
Integer.makePositive(xx.iPart),
Integer.makePositive(xx.dPart)),
						Integer.makePositive(xx.nPart)));
			Integer y =
				Integer.multiply(
					xx.dPart,
					Integer.add(
						Integer.multiply(
Integer.makePositive(yy.iPart),
Integer.makePositive(yy.dPart)),
						Integer.makePositive(yy.nPart)));

			return xx.negative ? Integer.lessThan(y, x) : Integer.lessThan(x, y);
		}
	}

	public static boolean greaterThan(Rational x, Rational y) {
		return Rational.lessThan(y,x);
	}

	public static boolean lessThanOrEqualsTo(Rational x, Rational y){
		if ( Rational.lessThan(x, y) || Rational.equalsTo(x, y)){
			return true;
			}
		return false;
	}

	public static boolean greaterThanOrEqualsTo(Rational x, Rational y){
		return Rational.lessThanOrEqualsTo(y,x);
	}

	
	//Increment/Decrement
	public static Rational increment(Rational x){
		// A negative proper fraction -f becomes (d - n)/d, so -1/4 becomes 3/4. A negative value
		// with a whole part drops one unit in magnitude, so -2 1/3 becomes -1 1/3. Otherwise iPart
		// grows by 1.
		if (Integer.equalsTo(x.iPart, 0 ) && x.negative)
			return new Rational(false, x.iPart, Integer.subtract(x.dPart, x.nPart), x.dPart);
		else if (x.negative)
			return Rational.changeSign(new Rational(Integer.decrement(x.iPart),x.nPart,x.dPart));
		else
			return new Rational(Integer.increment(x.iPart),x.nPart,x.dPart);
	}

	public static Rational decrement(Rational x){
		// A non-negative proper fraction f becomes -(d - n)/d, so 1/4 becomes -3/4 and 0 becomes
		// -1. A negative value gains one unit in magnitude, and otherwise iPart drops by 1.
		if (Integer.equalsTo(x.iPart, 0 ) && !x.negative)
			return new Rational(true, x.iPart, Integer.subtract(x.dPart, x.nPart), x.dPart);
		else if (x.negative)
			return Rational.changeSign(new Rational(Integer.increment(x.iPart),x.nPart,x.dPart));
		else
			return new Rational(Integer.decrement(x.iPart),x.nPart,x.dPart);
	}

	
	/**
	 * Cache shared by all callers, in which index k holds B_k once computed.
	 */
	static ArrayList Berns = new ArrayList();
	/**
	 * Uses B_n = -(1/(n+1)) * sum of C(n+1, k+1) * B_(n-k), with the convention B_1 = -1/2.
	 * Example: n 1 gives -C(2, 2) * B_0 / 2 = -1/2.
	 */
	public static Rational bernoulli( int n )
	{
	  if (n == 0)	return new Rational(Integer.castToInteger(1));
	  if (n < Berns.size()){
	     return (Rational) Berns.get(n);
	  }
	  Rational res = new Rational(Integer.castToInteger(0));
	  for( int k=1; k<=n; k++)
	  {
	    Rational Bk = bernoulli( n-k);
	    Integer bin = Integer.binomial(Integer.castToInteger(n+1),Integer.castToInteger(k+1));

	    Bk = multiply(Bk,bin);
	    res = add( res , Bk);
	  }
	  res = divide(res,Integer.castToInteger( -(n+1)));
	  // Index 0 is seeded first, and a result is appended only when n equals the list size. The k
	  // = 1 recursion fills n - 1 first, so each entry lands at its own index.
	  if (Berns.size() == 0)
	     Berns.add(new Rational(Integer.castToInteger(1)));
	   if (n == Berns.size())
	      Berns.add(res);
	  return res;
	}

	/**
	 * Passes the improper numerator and the denominator each to Integer.power with n; the result
	 * is negative only when x is negative and n is odd.
	 */
	private static Rational power(Rational x, Integer n){
	  Integer X =Integer.add(Integer.multiply(x.dPart, x.iPart), x.nPart);
	  Rational res = new Rational(	x.negative && Integer.notEqualsTo(Integer.mod(n, Integer.castToInteger(2)), 0), Integer.castToInteger(0), Integer.power(X, n,Integer.castToInteger(1)), Integer.power(x.dPart, n,Integer.castToInteger(1))	);
	  return res;
	}
    	

	/**
	 * Throws ArithmeticException when n's denominator is zero. Otherwise it scales X by a power of
	 * x.dPart, passes that to Integer.power with n's numerator and denominator, and divides by
	 * x.dPart; the sign of x is not used.
	 */
	public static Rational root(Rational x, Rational n){
	   if (Integer.equalsTo(n.dPart, 0)) throw new ArithmeticException("Rational Root " + n.toString());
	   
	   Integer N = Integer.add(Integer.multiply(n.dPart, n.iPart), n.nPart);
	   Integer X = Integer.add(Integer.multiply(x.dPart, x.iPart), x.nPart);

	   Integer nom = Integer.multiply(X,Integer.power(x.dPart,Integer.subtract(N,1),n.dPart));
	   nom = Integer.power(nom, n.dPart, N);
	   Rational res = new Rational(nom);
	   res = divide(res,x.dPart);
	   return res;
	}

	/**
	 * A negative exponent becomes a positive exponent of 1/x. For a fractional n, x is raised to
	 * n's improper numerator and then rooted by n.dPart, so x^(3/2) is the root of x^3 with 2.
	 */
	public static Rational power(Rational x, Rational n){
	   if (n.negative){
	   	return power(divide(Integer.castToInteger(1), x), changeSign(n));
	   	}
	   Integer N = Integer.add(Integer.multiply(n.dPart, n.iPart), n.nPart);
	   Rational res = power(x,N);
	   if (Integer.equalsTo(n.nPart, 0)) return res;
	   
	   return root(res, new Rational(n.dPart));
	}

    /**
     * Precision shared by exp and log: 0 selects a threshold of 1/1000000, and any other value
     * selects 1/10^digits.
     */
    public static   int digits = 0;

    
    /**
     * Sums 1 + x + x^2/2! + ..., building each term from the previous one as term * x / n. The
     * loop stops after adding the first term whose magnitude is at or below the threshold; for x 1
     * that term is 1/10!, about 2.8e-7. The sum stays exact, so its denominators grow.
     */
    public static Rational exp (Rational x)  {
        Integer n = new Integer (0L);
        Rational res = new Rational (Integer.castToInteger(1));
        //The accuracy or 6 digits
        Rational lim = new Rational (Integer.castToInteger(0), Integer.castToInteger(1), 
                                      (digits == 0 ? Integer.castToInteger(  1000000) : Integer.power(Integer.castToInteger(10),Integer.castToInteger(digits), Integer.castToInteger(1))));
        Rational add = new Rational (Integer.castToInteger(1));
        do  {
          n = Integer.add(n, 1);
          add = multiply(add,divide(x,n));
          res = add (res,add);
        }  while (greaterThan(makePositive(add),lim));
        
        return res;
    }

    //log (x) min. accuracy :digits
    public static  Rational log (Rational x)  {
    	// Uses ln x = 2 * (p + p^3/3 + p^5/5 + ...) with p = (x - 1)/(x + 1), which gives |p| < 1
    	// for positive x.
    	Rational pw = divide(subtract(x,Integer.castToInteger( 1)),add(x,Integer.castToInteger( 1)));
    	Integer n = new Integer (1L);
    	Rational res = new Rational (Integer.castToInteger(0));
        //The accuracy of digits
    	Rational lim = new Rational (Integer.castToInteger(0), Integer.castToInteger(1), 
                                 	Integer.equalsTo(Integer.castToInteger(digits),0) ?
                                    Integer.castToInteger(1000000) : Integer.power(Integer.castToInteger( 10), Integer.castToInteger(digits),Integer.castToInteger( 1))
                                  	);
        Rational rs = pw;
        Rational sq = multiply(pw, pw);
        
        // Multiplying by k and p squared, then dividing by k + 2, turns p^k/k into the next term.
        // The loop ends before adding the first term at or below the threshold; for x 1, p is 0
        // and the result is 0.
        do {
          res = add(res,rs);
          rs = multiply(rs,n);
          n = Integer.add(n, 2);
          rs = multiply(rs,sq);
          rs = divide(rs,n);
        } while (greaterThan(makePositive(rs),lim));
        res = multiply(res,Integer.castToInteger(2));
    	return res;
    	}

    //faulhaber 1^p + 2^p + ... +n^p
    public static  Rational faulHaber (
        int p,
        Integer n)
    {
        // Computes 1^p + ... + n^p as (1/(p+1)) * sum over k = 1..p+1 of C(p+1, k) * B_(p+1-k) *
        // n^k.
        Rational res = new Rational (Integer.castToInteger(0));
        for(int k = 1; k <= p + 1; k++){
            Rational Bk = bernoulli(p + 1 - k);
            Integer bin = Integer.binomial(Integer.castToInteger(p + 1), Integer.castToInteger(k));
            bin = Integer.multiply(bin,Integer.pow(n, k));
            Bk = multiply(Bk, bin); 
            // The k = p term carries B_1 = -1/2, so subtracting it applies +1/2. Example: p 1, n 3
            // gives -(2 * -1/2 * 3) + 9 = 12, and 12 / 2 = 6.
            if (k == p)
              res = subtract(res,Bk);
            else
              res = add(res,Bk);
        }
        res = divide(res,Integer.castToInteger(p + 1));
        return res;
    }



	public boolean isAccurate() {
        return Accurate;
    }

	public boolean isInteger() {
		return Integer.equalsTo(nPart, 0);
	}

	public Integer integer() {
		return iPart;
    }


    /**
     * Steps run in this order: innermost parentheses, then postfix operators, then AND, XOR, OR
     * and shifts split at their first occurrence, then arithmetic operators, then a literal.
     */
    public static Rational Calculate(String s ) {
		// The rewrites keep '3/4' as a fraction literal and '-3' as a signed number, since only a
		// slash or minus surrounded by spaces becomes an operator.
		s = CommonUtilities.replace(s, " / " , " \\ ");
		s = CommonUtilities.replace(s, " - " , " ~ ");
		char[] fns = new char[] { '^', '*', '\\', '%', '_', '+', '~' };
		ArrayList arr = new ArrayList();
		int id;
		// Evaluates the innermost pair before the first ')' and splices the result's text back in,
		// so '2 * (1 + 2)' becomes '2 * 3'. A mixed result such as '1 1/2' is read back as one
		// literal.
		if ((id = s.indexOf("("))>=0) {
			int id1= s.indexOf(")",id+1);
			int id2 = s.substring(0,id1).lastIndexOf("(");
			return calculate(s.substring(0,id2), 
					   Calculate( s.substring(id2+1,id1)) , s.substring(id1+1));
		}
		if ((((id = s.indexOf("++"))>0) || ((id = s.indexOf("--"))>0)) || ((id = s.indexOf("!!")) > 0) ) {
			int id1 = s.substring(0,id).lastIndexOf(" ");
			return calculate(s.substring(0,id), s.substring(id,id+2));
		}
		// A single '!' applies to the word before it, found by the last space, and the remaining
		// text is evaluated again with the result spliced in.
		if  ((id = s.indexOf("!")) > 0 ) {
			int id1 = s.substring(0,id).lastIndexOf(" ");
			return calculate(s.substring(0,id1<0 ? 0 : id1), 
					   calculate(s.substring( (id1<0 ? 0 : id1), id),
								 s.substring(id,id+1)) ,
								 s.substring(id+1) );
		}
			

		if ((id = s.indexOf("AND")) > 0 || (id = s.indexOf("XOR")) > 0) {
      return calculate(s.substring(0,id),
                       s.substring(id, id+3) ,
                       s.substring(id+3));
		}
		if ((id = s.indexOf("OR")) > 0 || (id = s.indexOf("<<")) > 0  || (id = s.indexOf(">>")) > 0 ) {
			return calculate(s.substring(0,id),
					         s.substring(id,id+2),
					         s.substring(id+2));
		}

		
		// Takes the first operator present when scanning fns from its end, that is '~', '+', '_',
		// '%', division, '*' and then '^'. It splits on every occurrence of that operator and
		// folds the pieces left to right. Example: '2 * 3 + 4' splits on '+' into '2 * 3' and '4',
		// giving 10.
		if ((s.indexOf("^") > 0) || (s.indexOf("*") > 0) || (s.indexOf("\\") > 0) ||
			(s.indexOf("%") > 0) || (s.indexOf("_") > 0) || (s.indexOf("+") > 0) ||
			 (s.indexOf("~") > 0)) {

			id = -1;
			int i = fns.length;
			while (id == -1 && --i >= 0)
				id = s.indexOf(fns[i]);

			if (id == -1) return Calculate(s);

			String op = s.substring(id,id+1);
			while (id > 0) {
				arr.add(s.substring(0, id).trim());
				s = s.substring(id + 1).trim();
				id = s.indexOf(op);
			}

			arr.add(s);

			Rational res = Calculate((String) arr.get(0));
			for (i = 1; i < arr.size(); i++) {
				res = calculate(res, op, (String) arr.get(i));
			}
			return res;
		}
		

    return calculate(s);
    }

	private static Rational calculate(String s1, String op){
		return calculate(	calculate(s1) , op);
	}

	private static Rational calculate(String s1, Rational n, String s2){
		return Calculate(s1  + n.toString()  +  s2);
	}

	private static Rational calculate(String s1, String op, String s2){
		return calculate(
					Calculate(s1),
					op,
					Calculate(s2));
	}

	private static Rational calculate(Rational int1, String op, String s2){
		return calculate(int1, op, Calculate(s2));
	}

	private static Rational calculate(String s1, String op, Rational int2){
		return calculate(Calculate(s1),op, int2);
	}

	/**
	 * Only '++' and '--' are recognized; any other operator text, including '!' and '!!', throws
	 * ArithmeticException.
	 */
	private static Rational calculate(Rational int1, String op ){
		if (op.equals("++")) return Rational.increment(int1);
		if (op.equals("--")) return Rational.decrement(int1);
		
		throw new ArithmeticException("calculate opperanderror (" + int1.toString() + "," + op + ")" );
	}
	

	/**
	 * Both '/' and '\' divide, both '-' and '~' subtract, and '_' raises to 1/int2. Any other
	 * operator, such as AND, XOR or OR, throws ArithmeticException.
	 */
	private static Rational calculate(Rational int1, String op, Rational int2){
		op = op.trim();		
		if (op.equals("*")) return Rational.multiply(int1,int2);
		if (op.equals("/") || op.equals("\\")) return Rational.divide(int1,int2);
		if (op.equals("%")) return Rational.mod(int1,int2);
		if (op.equals("+")) return Rational.add(int1,int2);
		if (op.equals("-") || op.equals("~")) return Rational.subtract(int1,int2);
		if (op.equals("^")) return Rational.power(int1,int2);
		if (op.equals("_")) return Rational.power(int1,Rational.divide(Integer.castToInteger(1),int2));
		// The shift count is int2's whole part, which must be held in one element of ints; its
		// fraction is ignored.
		if ((op.equals("<<") || op.equals(">>")) && int2.iPart.ints.length == 1){
			if (op.equals("<<")) return Rational.leftShift(int1, int2.iPart.ints[0]);
			return Rational.rightShift(int1, int2.iPart.ints[0]);
		}
		
		
		throw new ArithmeticException("calculate opperanderror (" + int1.toString() + "," + op + int2.toString() +  ")" );
	}
	
	private static Rational calculate(String s) {
		return new Rational(s);
	}

}
