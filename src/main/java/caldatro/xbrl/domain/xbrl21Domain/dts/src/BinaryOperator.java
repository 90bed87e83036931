package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import caldatro.xbrl.common.exception.src.ApplicationException;

/**
	<p>Description: Internal class that encapsulates the binary operators 
	defined in the DTSQuery expression syntax.</p>
*/
class BinaryOperator
{
	/** Singleton instance. */
	protected static BinaryOperator And = new BinaryOperator(1);
	/** Singleton instance. */
	protected static BinaryOperator Or = new BinaryOperator(2);
	/** Singleton instance. */
	protected static BinaryOperator Equal = new BinaryOperator(3);
	/** Singleton instance. */
	protected static BinaryOperator NotEqual = new BinaryOperator(4);
	/** Singleton instance. */
	protected static BinaryOperator GreaterThan = new BinaryOperator(5);
	/** Singleton instance. */
	protected static BinaryOperator GreaterThanEqual = new BinaryOperator(6);
	/** Singleton instance. */
	protected static BinaryOperator LessThan = new BinaryOperator(7);
	/** Singleton instance. */
	protected static BinaryOperator LessThanEqual = new BinaryOperator(8);
		
	/** Type of binary operator. */
	private int m_type = 1;
	
	/** 
		Constructor;
		
		@param type of binary operator.
	*/
	private BinaryOperator( int type )
	{
		m_type = type;
	}
	
	/** 
		Determins if the operator is boolean.
		
		@return	True, if the binary operator is a boolean.
	*/
	protected boolean isBoolean()
	{
		// Types 1 and 2 are the And and Or instances; every other type counts as a comparator, so
		// isComparator is simply the negation.
		if ( ( m_type == 1 )||( m_type == 2 ) )
			return true;
			
		return false;
	}
	
	/** 
		Determins if the operator is a comparator.
		
		@return	True, if the binary operator is a comparator.
	*/
	protected boolean isComparator()
	{
		return !isBoolean();
	}
	
	/** 
		Parses a string type into a binary operator.
		
		@param op	String type of binary operator.
		@return		The binary operator, or null if the operator is unknown.
	*/
	protected static BinaryOperator fromString( String op )
	{
		// Matching is exact and case-sensitive, so "AND" or "=>" fall through to the unknown
		// branch; op must not be null.
		if (op.equals("and"))
			return And;
		else
		if (op.equals("or"))
			return Or;
		else
		if (op.equals("=="))
			return Equal;
		else
		if (op.equals("!="))
			return NotEqual;
		else
		if (op.equals(">"))
			return GreaterThan;
		else
		if (op.equals(">="))
			return GreaterThanEqual;
		else
		if (op.equals("<"))
			return LessThan;
		else
		if (op.equals("<="))
			return LessThanEqual;
		else
		{
			// The exception is thrown and caught right here, so callers never see it: they get a
			// printed stack trace and a null return.
			try
			{
				throw new ApplicationException( "Unknown Binary Operator" );
			}
			catch(ApplicationException ae)
			{
				ae.printStackTrace();
			}
			return null;
		}
	}

	/**
		Compares two values case-insensitively using this operator.
		
		@param leftValue - The left hand value in the comparison.
		@param rightValue - The right hand value in the comparison.
		@return True, if the comparison holds; false otherwise, or if 
			this operator is a boolean operator.
	*/
	protected boolean compare( String leftValue, String rightValue )
	{
		// When either side is null, every comparison is false, including !=.
		if ( (leftValue == null)||(rightValue == null) )
			return false;
			
		if ( !isComparator() )
		{
			try
			{
				throw new ApplicationException( "Can't compare with a boolean value" );
			}
			catch(ApplicationException ae)
			{
				ae.printStackTrace();
				return false;
			}
		}
		
		// Both sides are lower-cased before comparing, so "ABC" == "abc" holds. Ordering is
		// lexicographic by character, not numeric: "10" < "9" is true because '1' sorts before
		// '9'.
		switch (m_type)
		{
			case 3: return leftValue.toLowerCase().equals( rightValue.toLowerCase() );
			case 4: return !leftValue.toLowerCase().equals( rightValue.toLowerCase() );
			case 5: if ( leftValue.toLowerCase().compareTo( rightValue.toLowerCase() ) > 0 )
						return true;
					else
						return false;
			case 6: if ( leftValue.toLowerCase().compareTo( rightValue.toLowerCase() ) >= 0 )
						return true;
					else
						return false;
			case 7: if ( leftValue.toLowerCase().compareTo( rightValue.toLowerCase() ) < 0 )
						return true;
					else
						return false;
			case 8: if ( leftValue.toLowerCase().compareTo( rightValue.toLowerCase() ) <= 0 )
						return true;
					else
						return false;
		}
		return false;
	}
}
