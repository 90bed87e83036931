package caldatro.xbrl.common.math.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
* Prime Factorization Algorithm.
* 
*
*/
public class PrimeFactorizer implements Serializable 
{	
	private long m_max;
	private Iterator m_trialDivisors;
	private long m_nDivisions;	
	
	public final long LongMaxValue = Long.MAX_VALUE;
	
	public PrimeFactorizer()
	{
		Initialize(LongMaxValue);
	}
	
	/**
	 * A sieve over 2..upTo that returns ascending primes as Long, then upTo itself as an Integer.
	 * For example, 10 yields 2, 3, 5, 7, 10.
	 */
	static public Iterator getPrimes(int upTo) 
	{
		int size = upTo + 1;
		boolean[] flags = new boolean[size];
		ArrayList primes = new ArrayList();

		// Sieving odd j up to sqrt(size) is enough, because every composite below size has a
		// factor in that range.
		double limit = java.lang.Math.sqrt((double) size);

		// Initialize the flags array so a positive means the index is prime
		for (int i = 2; i < size; i++)
			flags[i] = true;

		// Then set all multiples of 2 to false:
		int j = 2;
		for (int i = j + j; i < size; i += j)
			flags[i] = false;

		// Then only need to check odd numbers. Set their multiples to false.
		for (j = 3; j <= limit; j += 2) 
		{
			if (flags[j]) //if j is prime - don't need long
			{
			// Set all multiples of this number to false
			for (int i = j + j; i < size; i += j) 
				flags[i] = false;
			}
		}

		// Add the prime numbers to the list
		for (int i = 2; i < size; i++)
			if (flags[i])
				primes.add(new Long(i));
		primes.add(new Integer(upTo));

		return primes.iterator();
	}

	protected class PrimeGenerator 
	{
	}
	
	protected void Initialize(long max)
	{
		m_max = 0;
		m_trialDivisors = null;
		m_nDivisions =  0;
		
		m_max = max;
		
		// Calculate the needed number of trialDivisors.
		int sqrtn =  (int)(Math.ceil(java.lang.Math.sqrt(m_max)));
		
		// Generate a list of unique prime numbers to be used for dividing the input
		// value.
		m_trialDivisors = getPrimes(sqrtn);
	}
	
	/**
	 * @return the number of divisions attempted in the last call to
	 *         getPrimeFactors().
	 */	
	public long getNumDivisions()
	{
		return m_nDivisions;		
	}	
	
	/**
	 * Returns an iterator over the prime factors of <code>n</code>. If <code>n</code>
	 * is not factorable and prime then an iterator over the number is returned.
	 * Values of <code>n</code> less than 2 return an empty iterator.
	 * 
	 * @param n the value to find the prime factors of.
	 * 
	 * @return the prime factors of <code>n</code>.
	 */
	public Iterator getPrimeFactors(long n) throws MathException
	{
		// Inputs above the limit given to Initialize are rejected.
		if (n > m_max)
		{
			String s = n + " > " + m_max; 
			String[] arrArgGetName = new String[] {s};
			throw new MathException(MathException.c_invalidArg, arrArgGetName);
		}

		// Create an ArrayList to hold the prime factors.
		ArrayList factors = new ArrayList();

		// The counter resets on each call; getNumDivisions reports it.
		m_nDivisions = 0;
		long quotient, remainder, divisor;
		m_trialDivisors.next(); //skip 2
		while (n > 1) 
		{
		  divisor = ((Long)m_trialDivisors.next()).longValue();
		  quotient = ((long) Math.floor(n / divisor));
		  remainder = n % divisor;
		  m_nDivisions++;
		  if (remainder == 0) 
		  {
		    factors.add(new Long(divisor));
		    n = quotient;
		  } 
		  else if (quotient <= divisor) 
		  {
		    // This is reached when quotient <= divisor: no smaller factor of n remains, so n is
		    // taken as the last factor.
		    factors.add(new Long(n));
		    break;
		  }
		  else
		  {
			  m_trialDivisors.next();
		  }
		}
		return factors.iterator();
	}
}
