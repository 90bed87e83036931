/*
 * Implements a signed arbitrary-precision integer as a sign flag plus a little-endian array of
 * 32-bit limbs, each read as unsigned, with ints[0] the least significant. Nearly all arithmetic
 * is static: methods take instances and build new ones, and most results pass through the copy
 * constructor, which drops leading zero limbs so comparisons can rely on limb counts. Decimal
 * parsing and printing work in six-digit chunks of one million and reuse multiply, add, mod and
 * divide. Two pieces of shared static state exist: Format, which controls printing, and the primes
 * cache, which prime() grows and factorize and GCD read. Calculate evaluates expression strings by
 * rewriting and recursion, then dispatches to the private calculate overloads.
 */
package caldatro.xbrl.common.math.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import caldatro.xbrl.common.utility.src.CommonUtilities;

	public class Integer implements Serializable {
		/**
		 * Marker text recognised by the (boolean, String) constructor and printed by toString for
		 * infinite values.
		 */
		private static String Infinit = "Infinit";
		public static String Impossible = "Impossible";
		/**
		 * Shared by every instance; StrFormat reads it to choose between comma grouping and the
		 * scientific layout.
		 */
		public static IntegerFormat Format = IntegerFormat.Normal;
		/**
		 * Base of the decimal chunks: 1000000 has seven characters, so toString and the parser
		 * work in groups of six digits, e.g. 1234567 becomes the chunks 1 and 234567.
		 */
		static int thou = 1000000;
		static Integer mill = new Integer(thou);
		/**
		 * Lazily filled cache of primes in ascending order; index 0 holds 2 and index 1 holds 3,
		 * and prime() appends to it.
		 */
		static ArrayList primes = new ArrayList();
		/**
		 * The infinit and impossible flags are set only by the (boolean, String) constructor,
		 * which leaves ints null.
		 */
		private boolean infinit = false;
		private boolean negat = false;
		private boolean impossible = false;
		/**
		 * All 32 bits set; (int)(hlp & mask) keeps the low limb of a 64-bit intermediate.
		 */
		private static final int mask = (int)-1;
		/**
		 * Magnitude limbs, least significant first; the sign lives only in negat.
		 */
		public int[] ints = null;

		/**
		 * Allocates mx zero limbs; vl is not read. Callers fill ints and usually wrap the result
		 * in the copy constructor to trim it.
		 */
		private Integer(int vl, int mx){
			ints = new int[mx];
			for (int i=0; i < ints.length; i++) ints[i]=0;
		}

		//intialises a zero-value
		public Integer(){
			ints = new int[1];
			ints[0]=0;
		}

		//copy-contructor
		public Integer(Integer val){
			// Scans down from the top for the highest non-zero limb but stops at index 0, so zero
			// keeps one limb; for example {5,0,0} becomes {5}. val.ints must be non-null, and only
			// negat is copied, not the infinit or impossible flags.
			int mx = val.ints.length;
			while (--mx > 0 && val.ints[mx] == 0);
			ints = new int[mx+1];
			for (int i=0; i < ints.length; i++) ints[i]=val.ints[i];
			negat = val.negat;
		}

		//intialises Infinit, -Infinit or Impossible
		public Integer(boolean neg, String str){
			negat = neg;
			// A null ints array marks these special values, and toString checks for it before
			// printing digits.
			if (str.equals(Infinit)) {ints = null;infinit = true;}
			if (str.equals(Impossible)) {ints = null;impossible = true;}
		}

		//parses a properly formatted string
		public Integer(String str)	{
			str = str.trim();
			// An empty string parses as zero. A string containing a blank leaves ints null, which
			// toString prints as "NULL".
			if (str.equals("")) {
				ints = new int[1];
				ints[0]=0;
			} else if (str.indexOf(" ")>=0){
				//strings containing blanks are left unparsed
			} else {
				if (str.charAt(0) == '-') {
					negat = true;
					str = str.substring(1);
				}
				// Commas are dropped, so the comma-grouped output of toString parses back, e.g.
				// "1,234" gives 1234.
				str = CommonUtilities.replace(str, ",", "");
				long hlp = 0;
				long lim = 1000000;
				// dgs is 6, and dg is the length of the leading partial chunk. For "1234567", dg
				// is 1: at i=1 tmp becomes 1, the loop then gathers 234567, and the tail step
				// gives 1*1000000+234567.
				int dgs = Long.toString(lim).length()-1;
				int dg = str.length() % dgs;
				Integer tmp = Integer.castToInteger(0);
				for (int i=0; i < str.length();i++){
					if (i == dg) {
						tmp=Integer.castToInteger((int)(hlp % lim));
						hlp /= lim;
					} else {
						// At each six-digit boundary after the leading chunk, the value so far is
						// scaled by one million and the finished chunk is added.
						if ((i-dg) % dgs==0){
							tmp = Integer.multiply(tmp, (int)lim);
							tmp = Integer.add(tmp,(int)(hlp % lim));
							hlp /= lim;
						}
					}
					// A character that is not a digit adds nothing to hlp, but it still counts as
					// a position in the six-digit grouping, because the grouping is computed from
					// str.length().
					if (Character.isDigit(str.charAt(i))) {
						hlp = 10 * hlp + (str.charAt(i)-'0');
					}
				}
				// The last chunk is still in hlp when the loop ends, so it is added here.
				tmp = Integer.multiply(tmp, (int)lim);
				tmp = Integer.add(tmp, (int)hlp);
				// Only the limbs are copied from tmp; negat was already set from the leading '-'
				// and is kept.
				ints = new int[tmp.ints.length];
				for (int i=0; i < ints.length;i++){
					ints[i]=tmp.ints[i];
				}
			}
		}

		//casts a long
		public Integer(long val){
			// The magnitude is split into a low and an optional high 32-bit limb; for example
			// 2^32+5 gives {5,1}.
			if (val < 0) {
				negat = true;
				val = -val;
			}
			int tst = (int)(val >> 32);
			ints = new int[tst==0 ? 1 : 2];
			if (tst != 0) ints[1]=(int)(val >> 32);
			ints[0] = (int)(val & mask);
			return;
		}

		//casts a long to an Integer
		public static Integer castToInteger(long y){
			return new Integer(y);
		}

		//casts Integer to Int64
		public static long castToLong(Integer y){
			// More than two limbs cannot fit a long. A single limb is widened unsigned before the
			// sign is applied, so 0xFFFFFFFF reads as 4294967295.
			if (y.ints.length > 2) throw new ArithmeticException("Too large integer for Int64");
			if (y.ints.length == 1) return y.negat ? -((long)y.ints[0] & 0xFFFFFFFFL) : ((long)y.ints[0] & 0xFFFFFFFFL);
			long res = y.ints[1];
			res <<= 32;
			res+=(long)y.ints[0] & 0xFFFFFFFFL;
			return y.negat ? -res : res;
		}

		//casts Integer to Double
		public static double castToDouble(Integer y){
			// Shifts y right by d bits so that at most two limbs remain for castToLong, then
			// scales back by 2^d, dropping the low bits. d is 32 per limb beyond two, plus 8 per
			// occupied byte of the top limb; for three limbs with top limb 1, d is 40.
			int d = 0;
			if (y.ints.length > 1){
				d = 32 * (y.ints.length-2);
				if ((y.ints[y.ints.length-1] & 0xFF000000) != 0) d+=32;
				else if ((y.ints[y.ints.length-1] & 0xFF0000) != 0) d+=24;
				else if ((y.ints[y.ints.length-1] & 0xFF00) != 0) d+=16;
				else if	((y.ints[y.ints.length-1] & 0xFF) != 0) d+=8;
			}
			double res = castToLong(rightShift(y, d));
			res *= Math.pow(2, d);
			return y.negat ? -res : res;
		}

		//formats the Integer string
		private	String StrFormat(String s){
			// Leading '0' characters are removed first. The scientific layout reads sixteen digits
			// (one, then four groups of three) and appends the total digit count, so a shorter s
			// makes substring throw.
			String str = "";
			char[] trm={'0'};
			s = trimStart(s, trm);
			if (Format == IntegerFormat.Scientific){
				str = s.charAt(0)+".";
				int i=1;
				for (;i < 12; i+=3){
					str+=s.substring(i, i+3)+".";
				}
				str += s.substring(i, i+3) + " Exp "+s.length();
				return str;
			} else {
				// Commas are inserted every three digits from the right. For "1234567", i=4 gives
				// ",567", i=1 gives ",234,567", and the loop ends at i=-2, leaving the prefix
				// substring(0,1)="1".
				int i=s.length()-3;
				for (;i > 0; i-=3){
					str=","+s.substring(i,i+3)+str;
				}
				str=s.substring(0, i+3)+str;
				return  str;
			}
		}

		//casts to a string
		public String toString() {
			// Special values are handled before any digit work. The digit loop runs on the
			// magnitude, and the sign is prefixed at the end.
			if (impossible) {
				return Impossible;
			} else if (ints == null) {
				return infinit ? (negat ? "-" : "")+Infinit : "NULL";
			}	else {
				Integer x = negat ? changeSign(this) : this;
				if (equalsTo(x, castToInteger(0))) {return "0";}
				else {
					int digs = Long.toString(thou).length()-1;
					String str = "";
					while (greaterThan(x, 0)){
						String tempStr = str;
						// Adding one million before converting pads the chunk to six digits, and
						// dropping the leading '1' keeps them. For 1000005 the chunks are "000005"
						// and then "000001", giving "000001000005", which StrFormat trims to
						// "1,000,005".
						str = String.valueOf(castToLong(mod(x, thou)) + thou);
						str = str.substring(1, digs+1) ;
						str = str+tempStr;
						x = divide(x,mill);
					}
					return (negat ? "-" : "")+StrFormat(str);
				}
			}
		}

		//compares two Integer values
		public boolean Equals(Object o) {
			// Compares limb counts and limb values without trimming and without consulting negat
			// or the special flags. A non-Integer argument throws ClassCastException. Because it
			// is named Equals, it does not override Object.equals.
			Integer test = (Integer)o;
			if (test == null) return false;
			int i = ints.length;
			boolean res = ints.length == test.ints.length;
			while (--i >= 0 && res){
				res = ints[i] == test.ints[i];
			};
			return res;
		}

		//returns a hash for the value
		public int hashCode(){
			// Hashes the printed form, so the result depends on the current Format setting.
			return toString().hashCode();
		}

		//AND on bitlevel
		public static Integer bitwiseAND(Integer x, Integer y){
			// Works limb by limb on magnitudes, and the result is always non-negative and
			// untrimmed. For AND, limbs beyond the shorter operand become 0, while OR and XOR copy
			// the longer operand's limbs.
			int dm = x.ints.length > y.ints.length ? x.ints.length : y.ints.length;
			Integer res = new Integer(0, dm);
			for (int i=0; i < dm; i++){
				if (i < x.ints.length && i < y.ints.length) res.ints[i] = x.ints[i] & y.ints[i];
				else if (i < x.ints.length) res.ints[i] = 0 & x.ints[i];
				else res.ints[i] = 0 & y.ints[i];
			};
			return res;
		}

		//OR on bitlevel
		public static Integer bitwiseOR(Integer x, Integer y){
			int dm = x.ints.length > y.ints.length ? x.ints.length : y.ints.length;
			Integer res = new Integer(0, dm);
			for (int i=0; i < dm; i++){
				if (i < x.ints.length && i < y.ints.length) res.ints[i] = x.ints[i] | y.ints[i];
				else if (i < x.ints.length) res.ints[i] = x.ints[i];
				else res.ints[i] = y.ints[i];
			};
			return res;
		}

		//XOR on bitlevel
		public static Integer bitwiseXOR(Integer x, Integer y){
			int dm = x.ints.length > y.ints.length ? x.ints.length : y.ints.length;
			Integer res = new Integer(0, dm);
			for (int i=0; i < dm; i++){
				if (i < x.ints.length && i < y.ints.length) res.ints[i] = x.ints[i] ^ y.ints[i];
				else if (i < x.ints.length) res.ints[i] =  x.ints[i];
				else res.ints[i] = y.ints[i];
			};
			return res;
		}

		//x shifts to the left by s
		public static Integer leftShift(Integer x, int s){
			// For s below 32, each limb is widened unsigned and shifted, and its overflow above
			// bit 32 carries into the next limb; e.g. 0x80000000 shifted by 1 gives {0,1}. For s
			// of 32 or more, whole limbs move up by s/32 first, then the remaining s mod 32 bits
			// are shifted recursively. For non-zero s the result is built in a fresh non-negative
			// Integer.
			if (s == 0) return new Integer(x);
			// One spare limb beyond the limb offset holds the carry out of the top limb.
			Integer res = new Integer(0, x.ints.length+s / 32+1);
			if (s >= 32) {
				int sh = s/32;
				for (int i=x.ints.length-1; i>=0; i--){
					res.ints[i+sh]=x.ints[i];
				}
				return leftShift(res, (int)castToLong(mod(castToInteger(s), 32)));
			} else {
				long ov = 0;
				for (int i=0; i < x.ints.length; i++){
					long hlp = (long)x.ints[i] & 0xFFFFFFFFL;
					hlp <<= s;
					hlp += ov;
					res.ints[i] = (int)(hlp & mask);
					ov = hlp >> 32;
				}
				res.ints[x.ints.length] = (int)(ov & mask);
				return new Integer(res);
			}
		}

		//x shifts to the right by s
		public static Integer rightShift(Integer x, int s){
			if (s == 0) return new Integer(x);
			// Whole limbs move down by s/32 first, and limbs below sh are dropped. The remaining
			// bits are then shifted from the top: the low s bits of each limb (ov) are re-added
			// above bit 32 of the next lower limb. For example, {0,1} shifted by 1 gives
			// 0x80000000.
			Integer res = new Integer(0, x.ints.length-s / 32+1);
			if (s >= 32) {
				int sh = s/32;
				for (int i=x.ints.length-1; i>=sh; i--){
					res.ints[i-sh]=x.ints[i];
				}
				return rightShift(res, (int)castToLong(mod(castToInteger(s), 32)));
			} else {
				long ov = 0;
				long msk = (1L << (long)s) - 1;
				for (int i=x.ints.length-1; i>=0; i--){
					long hlp = (long)x.ints[i] & 0xFFFFFFFFL;
					hlp += ov << 32;
					ov =hlp & msk;
					hlp >>= s;
					res.ints[i] = (int)(hlp & mask);
				};
				return new Integer(res);
			}
		}

		//compares if two ints are equal
		public static boolean equalsTo(Integer xx, Integer yy){
			// Both operands are trimmed copies, so a differing limb count means different values.
			// After that, the sign and then each limb are compared from the top down.
			Integer x = new Integer(xx);
			Integer y = new Integer(yy);
			if (x.ints.length != y.ints.length) return false;
			int i = x.ints.length;
			boolean res = x.negat == y.negat;
			while (--i >= 0 && res){
				res = x.ints[i] == y.ints[i];
			};
			return res;
		}

		//compare is an Integer and int are equal
		public static boolean equalsTo(Integer xx, int yy){
			return equalsTo(xx, castToInteger(yy));
		}

		//comapares if two ints are not equal
		public static boolean notEqualsTo(Integer x, Integer y){
			return !equalsTo(x, y);
		}

		//comapares if an Interger and an int are not equal
		public static boolean notEqualsTo(Integer x, int y){
			return notEqualsTo(x, castToInteger(y));
		}

		//checks on lesser value
		public static boolean lessThan(Integer xx, Integer yy){
			Integer x = new Integer(xx);
			Integer y = new Integer(yy);
			int i = x.ints.length;
			// Order is decided by sign first, then by trimmed limb count, then by the most
			// significant differing limb. Two negatives compare their magnitudes the other way
			// round.
			if (x.negat && !y.negat) return true;
			else if (!x.negat && y.negat) return false;
			else if (x.negat) return lessThan(makePositive(y), makePositive(x));
			else if (x.ints.length != y.ints.length) {
				if (x.ints.length < y.ints.length) return true;
				else return false;
			} else {
				while (--i > 0 && x.ints[i]==y.ints[i]){};
				if (((long)x.ints[i] & 0xFFFFFFFFL) < ((long)y.ints[i] & 0xFFFFFFFFL)) return true;
				else return false;
			}
		}

		//checks on greatervalue
		public static boolean greaterThan(Integer x, Integer y){
			return lessThan(y, x);
		}

		//checks on lesser than or equal
		public static boolean lessThanOrEqualsTo(Integer x, Integer y){
			if (lessThan(x, y) || equalsTo(x, y)) return true;
			else return false;
		}

		//checks on greater value than or equal
		public static boolean greaterThanOrEqualsTo(Integer x, Integer y){
			return lessThanOrEqualsTo(y, x);
		}

		//checks on lesser than for an int
		public static boolean lessThan(Integer x, int y){
			return lessThan(x, new Integer(y));
		}

		//checks on greater value gor an int
		public static boolean greaterThan(Integer x, int y){
			return greaterThan(x, new Integer(y));
		}

		//checks on lesser than or equal to for an int
		public static boolean lessThanOrEqualsTo(Integer x, int y){
			return lessThanOrEqualsTo(x, new Integer(y));
		}

		//checks on greater value than or equal to for an int
		public static boolean greaterThanOrEqualsTo(Integer x, int y){
			return greaterThanOrEqualsTo(x, new Integer(y));
		}

		//checks on lesser than a casted value
		public static boolean lessThan(int x, Integer y){
			return lessThan(new Integer(x), y);
		}

		//checks on greater value than a casted value
		public static boolean greaterThan(int x, Integer y){
			return greaterThan(new Integer(x), y);
		}

		//checks on lesser value than or equal to a casted value
		public static boolean lessThanOrEqualsTo(int x, Integer y){
			return lessThanOrEqualsTo(new Integer(x), y);
		}

		//checks on greater value than or equal to a casted value
		public static boolean greaterThanOrEqualsTo(int x, Integer y){
			return greaterThanOrEqualsTo(new Integer(x), y);
		}

		//change the visible sign
		public static Integer changeSign(Integer x){
			// Flips the sign on a trimmed copy and leaves x untouched.
			Integer res = new Integer(x);
			res.negat = !x.negat;
			return res;
		}

		//makes posive
		public static Integer makePositive(Integer x){
			Integer res = new Integer(x);
			res.negat = false;
			return res;
		}

		//increments an Integer by 1
		public static Integer increment(Integer x){
			return add(x, 1);
		}

		//decrements an Integer by 1
		public static Integer decrement(Integer x){
			return subtract(x, 1);
		}

		//adds thwo values
		public static Integer add(Integer x, Integer y){
			// x == -y yields zero at once. Operands with mixed signs become a subtraction of
			// magnitudes. Operands with the same sign are swapped so that x has at least as many
			// limbs as y.
			if (equalsTo(x, changeSign(y))) return new Integer();
			else if (x.negat != y.negat){
				if (x.negat)	return subtract(y, changeSign(x));
				else return subtract(x, changeSign(y));
			} else {
				if (y.ints.length > x.ints.length) return add(y, x);
				else {
					long ov = 0;
					Integer res = new Integer(0, x.ints.length+1);
					int i=0;
					for (;i < y.ints.length;i++){
						// Unsigned limb sum plus carry; for example 0xFFFFFFFF + 1 gives limb 0
						// with a carry of 1, which produces {0,1}.
						long hlp = (((long)x.ints[i] & 0xFFFFFFFFL)+((long)y.ints[i] & 0xFFFFFFFFL)+ov);
						ov = hlp >> 32;
						res.ints[i]=(int)(hlp & mask);
					}
					// Propagates the carry through x's limbs that lie above y's length; i restarts
					// at y's last index and is pre-incremented.
					for (i=i-1;i+1 < x.ints.length;){
						i++;
						long hlp = ((long)x.ints[i] & 0xFFFFFFFFL)+ov;
						ov = hlp >> 32;
						res.ints[i]=(int)(hlp & mask);
					};
					// The final carry fills the spare top limb, and the copy constructor trims it
					// away when it is zero.
					res.ints[x.ints.length]=(int)(ov & mask);
					res.negat=x.negat;
					return new Integer(res);
				}
			}
		}

		//adds an Integer to an int
		public static Integer add(Integer x, int y){
			return add(x, new Integer(y));
		}

		//subtracts an Integer from an Integer
		public static Integer subtract(Integer x, Integer y){
			// Works on trimmed copies. Mixed signs turn into an addition. When |x| < |y| the
			// operands are swapped and the result negated, so the magnitude subtraction never goes
			// below zero; for example 3-5 becomes -(5-3) = -2.
			x = new Integer(x);
			y = new Integer(y);
			if (equalsTo(x, y))	return new Integer();
			else if (x.negat != y.negat) {
				if (x.negat) return changeSign(add(y, changeSign(x)));
				else return add(x, changeSign(y));
			} else if (lessThan(makePositive(x), makePositive(y))) {
				return changeSign(subtract(y, x));
			} else {
				if (y.ints.length > x.ints.length) return changeSign(subtract(y, x));
				else {
					// By here both operands have the same sign and x's magnitude is not less than
					// y's, so y's magnitude is taken from x's. ov is the borrow, and a borrowing
					// limb gets 2^32 (0x100000000) added.
					long ov = 0;
					Integer res = new Integer(0, x.ints.length);
					int i=0;
					long hlp = 0;
					for (;i < y.ints.length;i++){
						if (((long)x.ints[i] & 0xFFFFFFFFL)<((long)y.ints[i] & 0xFFFFFFFFL)+ov) {
							hlp = 0x100000000L + (long)x.ints[i] - (long)y.ints[i] - ov;
							ov = 1;
						} else {
							hlp = (long)x.ints[i] - (long)y.ints[i] - ov;
							ov = 0;
						}
						res.ints[i]=(int)(hlp & mask);
					}
					// Propagates the borrow through x's limbs that lie above y's length.
					i=y.ints.length;
					for (;i < x.ints.length;){
						if (((long)x.ints[i] & 0xFFFFFFFFL)<ov) {
							hlp = 0x100000000L + (long)x.ints[i] - ov;
							ov = 1;
						} else {
							hlp = (long)x.ints[i] - ov;
							ov = 0;
							};
						res.ints[i]=(int)(hlp & mask);
						i++;
					}
					res.negat = x.negat;
					// Returned without trimming, so leading zero limbs may remain; e.g. {0,1}
					// minus 1 gives {0xFFFFFFFF,0}. Comparisons trim their own copies, so this
					// does not affect ordering.
					return res;
				}
			}
		}

		//subtracts an int from an integer
		public static Integer subtract(Integer x, int y){
			return subtract(x, new Integer(y));
		}

		/**
		 * A y that equals 1<<s for s from 1 to 31 becomes a left shift. Otherwise each limb is
		 * multiplied by y as unsigned values. The product plus carry stays below 2^64, which is
		 * why the carry is taken with >>>. The result is non-negative.
		 */
		private static Integer mul(Integer x, int y) {
			for (int s=1;s<32;s++)
				if (y == 1 << s) return leftShift(x, s);
			long ov = 0;
			Integer res = new Integer(0, x.ints.length+1);
			for (int i=0; i < x.ints.length; i++){
				long hlp = ((long)y & 0xFFFFFFFFL) * ((long)x.ints[i] & 0xFFFFFFFFL)+ov;
				ov = hlp >>> 32;
				res.ints[i] = (int)(hlp & mask);
			}
			res.ints[x.ints.length] = (int)(ov & mask);
			return new Integer(res);
		}

		//multoplies one integer with another
		public static Integer multiply(Integer x, Integer y) {
			// Horner scheme over y's limbs from the most significant: res = res*2^32 + x*y[i]. For
			// example, y = {3,2} gives (x*2 shifted by 32) + x*3. The sign is set last, from the
			// XOR of the operand signs.
			if (x.ints.length < y.ints.length) return multiply(y, x);
			Integer res = mul(x, y.ints[y.ints.length-1]);
			for (int i=y.ints.length-2;i>=0;i--){
				res = leftShift(res, 32);
				res = add(res, mul(x, y.ints[i]));
			}
			res.negat = x.negat ^ y.negat;
			return res;
		}

		//multiplies an int by an Integer
		public static Integer multiply(int x, Integer y) {
			return multiply(new Integer(x), y);
		}

		//multiplies an Integer by an int
		public static Integer multiply(Integer x, int y) {
			return multiply(y, x);
		}

		//multiplies a long  by an Integer
		public static Integer multiply(long x, Integer y) {
			return multiply(new Integer(x), y);
		}

		/**
		 * Builds a long quotient by repeated doubling. Each round doubles src until src*y exceeds
		 * divd, backs off one step, adds src and subtracts src*y. For divd 100 and y 7 the rounds
		 * add 8, 4 and 2 (remainders 44, 16, 2), giving 14.
		 */
		private static long div(Integer divd, Integer y){
			long res = 0, src = 1;
			Integer test;
			do {
				src = 1;
				test = multiply(src, y);
				while (greaterThanOrEqualsTo(divd, test)) {
					src <<= 1;
					test = multiply(src, y);
				}
				src >>=1;
				res += src;
				test = multiply(src, y);
				divd = subtract(divd, test);
			} while (greaterThan(divd, 10) && greaterThan(divd, y));
			return res;
		}

		//devides an Integer by an int
		public static Integer divide(Integer x, int y){
			// A zero divisor gives an Infinit carrying x's sign. Negative operands are reduced to
			// positive division with the sign restored, and a divisor that is a power of two
			// becomes a right shift.
			if (y == 0) return new Integer(x.negat, Infinit);
			else if (lessThan(x, 0)) return 	changeSign(divide(changeSign(x), y));
			else if (y < 0) return changeSign(divide(x, -y));
			else if (equalsTo(x, castToInteger(0))) return new Integer(0);
			else if (equalsTo(x, castToInteger(y))) return new Integer(1);
			else {
				for (int s=1;s<32;s++)
					if (y == 1 << s) return rightShift(x, s);
				// Long division limb by limb from the top. The running remainder t stays below n,
				// so t<<32 plus a limb fits in a long, and each quotient digit t/n is below 2^32.
				// For 2^32 ({0,1}) divided by 3, the digit is 1431655765 with remainder 1.
				long t = 0, n = y;
				long ov = 0;
				Integer res = new Integer(0, x.ints.length);
				int i=x.ints.length;
				while (t < n && --i>=0){
					t <<=32;
					t += (long)x.ints[i] & 0xFFFFFFFFL;
					if (t >= n){
						ov = t/n;
						res.ints[i]=(int)(ov & mask);
						ov >>= 32;
						t = t%n;
					}
				};
				return new Integer(res);
			}
		}

		//devides an Interger by an Integer
		public static Integer divide(Integer x, Integer y){
			// Cases are checked in order: equal operands, a zero divisor, sign normalisation, x
			// smaller than y, values that fit a long, and a single-limb divisor. Only the last
			// branch does multi-limb long division.
			if (equalsTo(x, y)) return new Integer(1);
			else if (equalsTo(y, castToInteger(0))) return new Integer(x.negat, Infinit);
			else if (lessThan(x, 0)) return 	changeSign(divide(changeSign(x), y));
			else if (lessThan(y, 0)) return 	changeSign(divide(x, changeSign(y)));
			else if (lessThan(x, y) || equalsTo(x, castToInteger(0))) return 	castToInteger(0);
			else if (x.ints.length <=2 && y.ints.length <=2 && x.ints[x.ints.length-1] >= 0){
				long ix = Integer.castToLong(x);
				long iy = Integer.castToLong(y);
				if (ix==0L) return castToInteger(0);
				else if (iy==0L) return castToInteger(0);
				else {
					long dv = ix / iy;
					return new Integer(dv);
				}
			} else if (y.ints.length==1 && y.ints[0] > 0){
				return divide(x, y.ints[0]);
			} else {
				// Brings in x's limbs from the top. divd is shifted left by one limb and its freed
				// low limb takes the next limb of x. res is shifted the same way, and div()
				// supplies the quotient digit to add to res's low limb.
				Integer divd = new Integer(0, x.ints.length);
				Integer res = new Integer(0, x.ints.length);
				int i=x.ints.length;
				while (lessThan(divd, y) && --i>=0){
					divd = 	leftShift(divd, 32);
					divd.ints[0] = x.ints[i];
					res = leftShift(res, 32);
					if (greaterThanOrEqualsTo(divd, y)){
						while (greaterThanOrEqualsTo(divd, y)){
							long tmp = div(divd, y);
							Integer sb = multiply(tmp, y);
							res.ints[0] += (int) (tmp & mask);
							divd = subtract(divd, sb);
						}
					}
				};
				return res;
			}
		}

		//calculates modulus of an Integer by an int
		public static Integer mod(Integer x, int y){
			// When |x| < |y| the remainder is x itself, returned without a copy.
			if (lessThan(makePositive(x), Math.abs(y))) return x;
			// The remainder is x minus the truncated quotient times y, so it takes x's sign. For
			// example, -7 mod 3 is -7 - (-2*3) = -1.
			return new Integer(subtract(x, multiply(divide(x, y), y)));
		}

		//calculates modulus of an Integer by an Integer
		public static Integer mod(Integer x, Integer y){
			// Same rule as the int overload: if |x| < |y|, x itself is returned; otherwise the
			// remainder is x minus the truncated quotient times y.
			if (lessThan(makePositive(x), makePositive(y))) return x;
			else return new Integer(subtract(x, multiply(divide(x, y), y)));
		}

		//calculates x to the power of y
		public static Integer pow(Integer x, long y){
			// A negative exponent gives the truncated integer quotient 1 / x^|y|, so the result is
			// 0 whenever |x^|y|| exceeds 1. The power must fit an int.
			if (y < 0) return divide(castToInteger(1), (int)castToLong(pow(x, -y)));
			else return pow(x, y, 1);
		}

		//calculates an x to the power of nom/denom
		public static Integer power(Integer x, Integer nom, Integer denom){
			// Raises x to the rational exponent nom/denom; both must fit in a long.
			return pow(x, castToLong(nom), castToLong(denom));
		}

		/**
		 * Computes x^nom with nom multiplications, then, if denom > 1, its denom-th root. With
		 * denom 0 or 1 the power is returned unchanged. An even root of a negative x gives
		 * Impossible.
		 */
		private static Integer pow(Integer x, long nom, long denom){
			Integer res = new Integer(1);
			while (nom-- > 0) res = multiply(res, x);
			if (denom  > 1){
				if (denom % 2 == 0	&& x.negat) return new Integer(true, Impossible);
				boolean neg = res.negat;
				res = Integer.makePositive(res);
				Integer rs = new Integer(),	wrk, tmp;
				// Builds the root rs from below. Each round doubles wrk while (rs+wrk)^denom stays
				// below res, then adds back. For the cube root of 27: wrk reaches 4, 64 exceeds
				// 27, so rs becomes 2; 3^3 is not below 27, which ends the loop, and the equality
				// check raises rs to 3.
				do {
					wrk = castToInteger(1);
					while (lessThan(tmp = pow(add(rs, wrk), denom), res)){
						wrk = leftShift(wrk, 1);
					}
					if (greaterThan(tmp, x)) {
						wrk = rightShift(wrk, 1);
						rs = add(rs, wrk);
					} else rs = add(rs, wrk);
				} while (lessThan(pow(add(rs, 1), denom), res));
				if (equalsTo(pow(add(rs, 1), denom), res))rs = add(rs, 1);
				if (neg) rs.negat = true;
				return rs;
			} else return res;
		}

		//splits an order into Intger base and powers
		public static void split(int ord, Integer bs, Integer pw){
			// Table of orders that are perfect powers, each with base bs and exponent pw such that
			// bs^pw equals ord; e.g. 216 gives 6 and 3. Any other order takes bs = ord and pw = 1.
			switch (ord){
				case 4 : bs = castToInteger(2); pw = castToInteger(2);break;
				case 8 : bs = castToInteger(2); pw = castToInteger(3);break;
				case 9 : bs = castToInteger(3); pw = castToInteger(2);break;
				case 16 : bs = castToInteger(2); pw = castToInteger(4);break;
				case 25 : bs = castToInteger(5); pw = castToInteger(2);break;
				case 27 : bs = castToInteger(3); pw = castToInteger(3);break;
				case 32 : bs = castToInteger(2); pw = castToInteger(5);break;
				case 36 : bs = castToInteger(6); pw = castToInteger(2);break;
				case 49 : bs = castToInteger(7); pw = castToInteger(2);break;
				case 64 : bs = castToInteger(2); pw = castToInteger(6);break;
				case 81 : bs = castToInteger(3); pw = castToInteger(4);break;
				case 125 : bs = castToInteger(5); pw = castToInteger(3);break;
				case 128 : bs = castToInteger(2); pw = castToInteger(7);break;
				case 216 : bs = castToInteger(6); pw = castToInteger(3);break;
				case 243 : bs = castToInteger(3); pw = castToInteger(5);break;
				case 256 : bs = castToInteger(2); pw = castToInteger(8);break;
				case 343 : bs = castToInteger(7); pw = castToInteger(3);break;
				case 512 : bs = castToInteger(2); pw = castToInteger(9);break;
				case 625 : bs = castToInteger(5); pw = castToInteger(4);break;
				case 729 : bs = castToInteger(3); pw = castToInteger(6);break;
				case 1024 : bs = castToInteger(2); pw = castToInteger(10);break;
				default : bs = castToInteger(ord); pw = castToInteger(1);break;
			} ;
		}

		//calculates 2 to the power of n
		public static Integer exp(Integer n){
			// 2^n as a left shift of 1; n must fit an int.
			Integer res = castToInteger(1);
			res = leftShift(res, (int)castToLong(n));
			return res;
		}

		//calculates the integer base-2 logarithm
		public static Integer log(Integer n){
			// Floor of log2(n), built by the same doubling search as the root. For n=10, bit
			// reaches 2 (2^4 > 10), so res becomes 2; the next round adds 1, and 2^4 > 10 stops
			// with 3.
			if (lessThanOrEqualsTo(n, 0)) throw new ArithmeticException("Log argument error");
			else if (equalsTo(n, castToInteger(1))) return castToInteger(0);
			else {
				Integer res = castToInteger(0), bit;
				do {
					bit = castToInteger(1);
					while (lessThanOrEqualsTo(exp(add(res, bit)), n)) bit = leftShift(bit, 1);
					bit = rightShift(bit, 1);
					res = add(res, bit);
				} while (
					lessThanOrEqualsTo(exp(add(res, 1)), n));
				return res;
			}
		}

		//calculates factorial of n
		public static Integer factorial(Integer n){
			if (lessThan(n, 0)) throw new ArithmeticException("Factorial parameter fault");
			else if (equalsTo(n, castToInteger(0)) || equalsTo(n, castToInteger(1))) return castToInteger(1);
			else {
				// Multiplies n by each value from n-1 down to 1; e.g. 4 gives 4*3*2*1 = 24.
				Integer res = n, tmp;
				tmp = subtract(n, 1);
				while (greaterThan(tmp, 0)){
					res = multiply(res, tmp);
					tmp = decrement(tmp);
				}
				return res;
			}
		}

		//calculates a double factorial
		public static Integer doubleFactorial(Integer n){
			if (lessThan(n, 0)) throw new ArithmeticException("DoubleFactorial parameter fault");
			else if (equalsTo(n, castToInteger(0)) || equalsTo(n, castToInteger(1))) return castToInteger(1);
			else {
				// Steps down by two until the factor would reach zero or below; e.g. 7 gives
				// 7*5*3*1 = 105, and 6 gives 6*4*2 = 48.
				Integer res = n, tmp;
				tmp = subtract(n, 2);
				while (greaterThan(tmp, 0)){
					res = multiply(res, tmp);
					tmp = 	subtract(tmp, 2);
				}
				return res;
			}
		}

		//calculates the binomial coeficient
		public static Integer binomial(Integer n, Integer m){
			if (lessThan(n, 0) || lessThan(m, 0) || greaterThan(m, n)) throw new ArithmeticException("Binomial parameter fault");
			else if (equalsTo(n, castToInteger(0)) || equalsTo(m, castToInteger(0)) || equalsTo(m, n)) return castToInteger(1);
			else {
				// Multiplies n down to lim+1, with lim = max(m, n-m), while building (n-lim)! in
				// div. tm2 counts up from 2 to provide its factors. For n=5, m=2: lim=3,
				// res=5*4=20, div=2, result 10.
				Integer res = n, tmp;
				tmp = subtract(n, 1);
				Integer lim = 	subtract(n, m);
				Integer div =  castToInteger(1);
				Integer tm2 = castToInteger(1);
				if (lessThan(lim, m)) lim = m;
				while (greaterThan(tmp, lim)){
					res = multiply(res, tmp);
					tmp = decrement(tmp);
					tm2 = increment(tm2);
					div = multiply(div, tm2);
				}
				res = divide(res, div);
				return res;
			}
		}

		//calculates a magic sum
		public static Integer magicSum(int m, int n, int p, boolean analitic){
			// Requires m and n of at least 1. Passes p and m^n to Rational.faulHaber, divides the
			// result by m^(n-1), and in the analytic case subtracts m^(n*p-n+1). A non-integral
			// result throws.
			if (m < 1 || n < 1) throw new ArithmeticException("MagicSum orders >0 and dimension > 0 implemented");
			Integer pw = pow(castToInteger(m), n);
			Rational B = Rational.faulHaber(p, pw);
			Rational S = Rational.divide(B, divide(pw, m));
			if (analitic) S = Rational.subtract(S, pow(castToInteger(m), n*p-n+1));
			if (!S.isInteger()) throw new ArithmeticException("\nResult inexact\n");
			else return S.integer();
		}

		//calculates the nth integer prime
		public static Integer prime(int n){
			// The index is zero-based: prime(0) is 2 and prime(1) is 3. Cached values are returned
			// directly, and a missing index extends the cache one prime per call.
			boolean isPrime = true;
			Integer tst;
			if (primes.size() == 0) {
				primes.add(new Integer(2));
				primes.add(new Integer(3));
			}
			// Each recursive call with the current cache size appends exactly one prime, until the
			// cache size equals n.
			if (n > primes.size()) while (primes.size() < n) prime(primes.size());
			if (n < primes.size()) return (Integer)primes.get(n);
			Integer res = (Integer)primes.get(primes.size()-1);
			// Candidates step by 2 from the last cached prime. They are trial-divided by cached
			// primes from index 1 (3 onward, since the candidates are odd) while p*p <= candidate.
			// For example, prime(2) tries 5, and 3*3 > 5 ends the test.
			do {
				isPrime = true;
				res = add(res, 2);
				int i = 0;
				while (isPrime && ++i < primes.size()) {
					tst = (Integer)primes.get(i);
					if (lessThanOrEqualsTo(multiply(tst, tst), res)){
						if (equalsTo(mod(res, tst), castToInteger(0))) isPrime = false;
					} else break;
				}
			} while (!isPrime);
			primes.add(res);
			return res;
		}

		//factorizes and organize an Integer
		public static boolean factorize(Integer n, ArrayList factors){
			// Trial-divides by the first 20 primes (2 up to 71), stopping once p*p exceeds what
			// remains. Each dividing prime becomes one Factor, with inc() called once per extra
			// division. For 360 this gives entries for 2 and 3, and the leftover 5 is added after
			// the loop. Returns true when more than one entry results.
			if (factors == null) factors = new ArrayList(); else factors.clear();
			Integer tst = n, prim;
			int i = -1;
			while (++i < 20 && lessThanOrEqualsTo(multiply(prim = prime(i), prim), tst)){
				if (equalsTo(mod(tst, prim), castToInteger(0))) {
					Factor fc = new Factor(prim);
					tst = divide(tst, prim);
					while (equalsTo(mod(tst, prim), castToInteger(0))) {
						fc.inc();
						tst = (divide(tst, prim));
					}
					factors.add(fc);
				}
			}
			if (greaterThan(tst, 1)) {
				Factor fc = new Factor(tst);
				factors.add(fc);
			}
			return factors.size() > 1;
		}

		//organizes a list of factors of n
		public static boolean factor(Object o, Integer n, Integer pow){
			// Returns false for a null argument. Otherwise it reads the Factor's num and pow and
			// returns true. A non-Factor argument throws ClassCastException.
			n = castToInteger(1);
			pow = castToInteger(1);
			Factor fc = (Factor)o;
			if (fc == null) return false;
			else {
				n = fc.num;
				pow = castToInteger(fc.pow);
				return true;
			}
		}

		//calculates the greatest common divisior of two numbers
		public static void GCD(Integer D, Integer N){
			// For each of the first 20 primes, divides both D and N by that prime for as long as
			// both remain divisible.
			Integer prim;
			for (int k=0; k < 20; k++)
				for (prim = prime(k); equalsTo(mod(D, prim), castToInteger(0)) && equalsTo(mod(N, prim), castToInteger(0)); D = divide(D, prim), N = divide(N, prim)){};
		}

		/**
		 * Factorises both numbers and pairs the entries whose primes are equal, keeping the
		 * smaller pow of each pair. The product of num^pow over these pairs is returned, and 1 if
		 * no primes are shared.
		 */
		public static Integer GCD2(Integer n, Integer m){
			ArrayList nFactors = new ArrayList();
			ArrayList mFactors = new ArrayList();
			ArrayList rFactors = null;
			Factor nfc, mfc, rfc;
			Iterator nfcIterator, mfcIterator, rfcIterator;
			factorize(n, nFactors);
			factorize(m, mFactors);
			rFactors = new ArrayList();
			nfcIterator = nFactors.iterator();
			while( nfcIterator.hasNext() ){
			   // Obtain next Factor and cast it into a Factor
			   nfc = (Factor)nfcIterator.next();
			   mfcIterator = mFactors.iterator();
			   while( mfcIterator.hasNext() ){
				 // Obtain next Factor and cast it into a Factor
				 mfc = (Factor)mfcIterator.next();
				 if (equalsTo(nfc.num, mfc.num)) rFactors.add(new Factor(nfc.num, nfc.pow < mfc.pow ? nfc.pow : mfc.pow));
			   }
			}
			Integer res = new Integer(1);
			rfcIterator = rFactors.iterator();
			while( rfcIterator.hasNext() ){
			  // Obtain next Factor and cast it into a Factor
			  rfc = (Factor)rfcIterator.next();
			  res = multiply(res, pow(rfc.num, rfc.pow));
			}
			return res;
		}

		//calculates an string with math-token
		public static Integer Calculate(String str){
			char[] fns = new char[] {'^','*','/','%','_','+','-'};
			ArrayList arr = new ArrayList();
			Integer res;
			int id, id1, id2;
			String op;
			// Handles the innermost parentheses first: it finds the first ')' and the last '('
			// before it, evaluates the inside, and splices the decimal result back for
			// re-evaluation. Any commas from toString are stripped again when the number is
			// parsed.
			if ((id=str.indexOf("(")) >= 0) {
				id1 = str.indexOf(")", id+1);
				id2 = str.substring(0, id1).lastIndexOf("(");
				return calculate(str.substring(0, id2), Calculate(str.substring(id2+1, id1)), str.substring(id1+1));
			} else if ((id=str.indexOf("++")) > 0 || (id=str.indexOf("--")) > 0 || (id=str.indexOf("!!")) > 0) {
				id1 = str.substring(0, id).lastIndexOf(" ");
				return calculate(str.substring(0, id1 < 0 ? 0 : id1), calculate(str.substring(id1 < 0 ? 0 : id1, id), str.substring(id, id+2)), str.substring(id+2));
			} else if ((id=str.indexOf("!")) > 0) {
				id1 = str.substring(0, id).lastIndexOf(" ");
				return calculate(str.substring(0, id1 < 0 ? 0 : id1), calculate(str.substring(id1 < 0 ? 0 : id1, id), str.substring(id, id+1)), str.substring(id+1));
			} else if ((id=str.indexOf("AND")) > 0 || (id=str.indexOf("XOR")) > 0) return calculate(str.substring(0, id), str.substring(id, id+3), str.substring(id+3));
			else if ((id=str.indexOf("OR")) > 0 || (id=str.indexOf("<<")) > 0 || (id=str.indexOf(">>")) > 0) return calculate(str.substring(0, id), str.substring(id, id+2), str.substring(id+2));
			else if (	str.indexOf("^") <= 0 &&
								str.indexOf("*") <= 0 &&
								str.indexOf("/") <= 0 &&
								str.indexOf("%") <= 0 &&
								str.indexOf("_") <= 0 &&
							 	str.indexOf("+") <= 0 &&
								str.indexOf("-") <= 0)	{
										// With no arithmetic operator past the first character,
										// the text is a literal, possibly with a leading '-'.
										return calculate(str);
			} else {
					id = -1;
					int i = fns.length;
					while (id == -1 && --i >= 0)id = str.indexOf(fns[i], 1);
					if (id == -1) return Calculate(str);
					op = str.substring(id, id+1);
					// Splits at every occurrence of the chosen operator; a remaining part that
					// begins with the operator ends the splitting. The parts are then folded left
					// to right, so "10-3-2" evaluates as (10-3)-2 = 5.
					while (	id > 0){
						arr.add(str.substring(0, id).trim());
						str = str.substring(id+1).trim();
						id = str.indexOf(op);
					}
					arr.add(str);
					res = Calculate((String)arr.get(0));
					for (i=1; i<arr.size(); i++) res = calculate(res, op,	(String)arr.get(i));
					return res;
			}
		}

		/**
		 * Parses s1 as a literal only, then applies the unary operator.
		 */
		private static Integer calculate(String s1, String op){
			return calculate(calculate(s1), op);
		}

		private static Integer calculate(String s1, Integer n, String s2){
			return Calculate(s1+n.toString()+s2);
		}

		private static Integer calculate(String s1, String op, String s2){
			return calculate(Calculate(s1), op, Calculate(s2));
		}

		private static Integer calculate(Integer int1, String op, String s2){
			return calculate(int1, op, Calculate(s2));
		}

		private static Integer calculate(Integer int1, String op){
			if (op.equals("++")) return increment(int1);
			else if (op.equals("--")) return decrement(int1);
			else if (op.equals("!")) return factorial(int1);
			else if (op.equals("!!")) return doubleFactorial(int1);
			throw new ArithmeticException("calculate opperanderror ("+int1.toString()+","+op+")");
		}

		/**
		 * Dispatcher for binary operators. '^' is an integer power, and '_' takes a root, so
		 * "27_3" gives 3. Shifts require a right operand of a single limb.
		 */
		private static Integer calculate(Integer int1, String op, Integer int2){
			op = op.trim();
			if (op.equals("AND")) return bitwiseAND(int1, int2);
			else if (op.equals("OR"))	return bitwiseOR(int1, int2);
			else if (op.equals("XOR")) return bitwiseXOR(int1, int2);
			else if (op.equals("*"))	return multiply(int1, int2);
			else if (op.equals("/"))	return divide(int1, int2);
			else if (op.equals("%"))	return mod(int1, int2);
			else if (op.equals("+"))	return add(int1, int2);
			else if (op.equals("-"))	return subtract(int1, int2);
			else if (op.equals("^"))	return power(int1, int2, castToInteger(1));
			else if (op.equals("_"))	return power(int1, castToInteger(1), int2);
			else if ((op.equals("<<") || op.equals(">>"))&& int2.ints.length == 1) {
				if (op.equals("<<")) return leftShift(int1, int2.ints[0]);
				else return rightShift(int1, int2.ints[0]);
			}	else throw new ArithmeticException("calculate opperanderror ("+int1.toString()+","+op+int2.toString()+")");
		}

		private static Integer calculate(String str){
			return new Integer(str);
		}

		/**
		 * False only for Impossible; an infinite value still counts as a number.
		 */
		public boolean IsNumber(){
			return !impossible;
		}

		/**
		 * Removes repeated leading copies of the whole trimChars sequence, treated as one string,
		 * rather than each character separately. With {'0'}, "00012" becomes "12" and "000"
		 * becomes "".
		 */
		public static String trimStart(String str, char[] trimChars){
			if (str.startsWith(String.copyValueOf(trimChars))) return trimStart(str.substring(trimChars.length), trimChars);
			else return str;
		}

}
