package caldatro.xbrl.common.math.src;

import java.util.ArrayList;
import java.util.Iterator;

public class PrimeGenerator 
{
	/**
	 * Returns ascending primes up to upTo as Long, then upTo itself as an Integer. For example, 10
	 * yields 2, 3, 5, 7, 10, and upTo 0 or 1 yields only upTo.
	 */
	static public Iterator getPrimes(int upTo) 
	{
		int size = upTo + 1;
		boolean[] flags = new boolean[size];
		ArrayList primes = new ArrayList();

		// Marking stops at sqrt(size), since each larger composite was already marked by a smaller
		// factor.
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
}
