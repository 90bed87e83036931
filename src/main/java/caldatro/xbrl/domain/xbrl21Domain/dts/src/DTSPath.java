package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.domain.query.src.IDTSQuery;

/** 
	<p>Description: Provides a method to query relationships in a DTS.</p>
*/
public class DTSPath extends DTSQuery implements Serializable
{
	//Token for delimiting path directives.
	private static final char c_Delimiter		= '/';
	//Token for indicating the boundaries of user defined index
	private static final char c_IndexBoundary	= '\'';	

// Private Members
	// Token for negating include, exclude boolean operators
	private final char c_Negation		= '!';				
	
	// Token for indicating forward traversal
	private final char c_ForwardCross	= '+';				
	// Token for indicating backward traversal
	private final char c_BackwardCross	= '-';
	
	// Token indicating the start of a filter statement
	private static final char c_FilterStart	= '[';	
	// Token indierating the end of a filter statment
	private static final char c_FilterEnd	= ']';
	
	// Default character to ignore
	private final char c_Space	 		= ' ';		
	
	// Token indicating to override the default traversal of the last operator specified.
	private static final char c_Interrupt = '^';
		
	private final char c_NextArg		= ',';
	private final char c_EndArgList		= ')';
	
	private final int  c_NoState			= 0;
	private final int  c_ForwardState		= 1;
	private final int  c_BackwardState	= 2;
	
	/** 
		Factory method for compiling an expression.
		
		@param queryString	The DTSQuery as a string.
		@return		An initialized DTSQuery object, or null if the query string is invalid.
	*/
	public static IDTSQuery compile(String queryString)
	{
		// Parse failures surface as a null return rather than an exception.
		IDTSQuery dtsQuery = new DTSPath();
		try
		{
			dtsQuery.parse( queryString );
		}
		catch (CoreException e)
		{
			// Callers detect a parse failure by checking for null
			dtsQuery = null;
		}
		return dtsQuery;
	}
	
	/** 
		Constructor.
	*/
	public DTSPath()
	{
	}
	
	/** 
		Constructor.
		
		@param queryString	The DTSQuery as a string.
	*/
	public DTSPath(String queryString)
	{
		// Parse errors are swallowed, leaving whatever directives parse had built after clear().
		try 
		{
			parse(queryString);
		}
		catch (CoreException e)
		{
			// Invalid query strings are ignored
		}
	}
	
	/** 
		Clones this object.

		@return		A new clone of this object.
	*/
	@Override
	public Object clone()
	{
		// The copy reparses the expression text, so it builds its own directives instead of
		// sharing this object's.
		return new DTSPath(getExpression());
	}

	/** 
		Parses a DTSQuery string.
		
		@param queryString	String to parse.
		@return		The position of the last character parsed.
		
		@throw InvalidQuerySyntaxException - Invalid query string
		@throw CoreException - Invalid filter expression
	*/
	@Override
	public int parse(String queryString) throws CoreException
	{
		// Clearing first keeps directives from an earlier parse out of a reused instance.
		clear();
		m_queryString = queryString.trim();
					
		if (m_queryString.length() == 0)
			throw new InvalidQuerySyntaxException();
		
		// A leading '[' means this call parses a nested subquery: scanning starts after it, and a
		// matching ']' ends the parse.
		boolean bSubQuery = (m_queryString.charAt(0) == c_FilterStart);		
		int nPosition = bSubQuery ? 1 : 0;
		
		// A simple query must start with the delimiter.  If not, throw an error.
		if (!peek(queryString, nPosition, c_Delimiter))
			throw new InvalidQuerySyntaxException();
		
		QueryDirective lastDirective = null;
		// nEnd is the last index, not the length; for "/+'a'" it is 4, which is also what a full
		// parse returns.
		int nEnd = m_queryString.length() - 1;
		// relationshipState holds a pending '+' or '-' until the next '/', where to() or from() is
		// added. previousState keeps the state seen at that '/', so a cross right after a
		// traversal does not add a second fromOf() or toOf().
		int relationshipState = c_NoState;		
		int previousState = c_NoState;		
						
		while (nPosition <= nEnd)
		{
			lastDirective = getLastDirective();
			char currentChar = m_queryString.charAt(nPosition);
						
			switch (currentChar)
			{
						
				case c_Delimiter:
					if (lastDirective != null)
					{
						QueryDirective previousDirective = lastDirective.getPrevious();						
						// Saved before relationshipState is reset below, so the next cross token
						// can see it.
						previousState = relationshipState;

						switch (relationshipState)
						{
						
							case c_ForwardState: 
								// The directive before the current index must be the direction
								// directive created by the cross token.
								if ((previousDirective == null) || (!(previousDirective instanceof DTSQuery.DirectionDirective)))
									throw new InvalidQuerySyntaxException();
								// An interrupt following the delimiter suppresses the implied to()
								if (!peek(m_queryString, nPosition+1, c_Interrupt))
									to();	
								// There is no tag for from or to, they are assumed behavior.
								relationshipState = c_NoState;
								break;
							
							case c_BackwardState:
								if ((previousDirective == null) || (!(previousDirective instanceof DTSQuery.DirectionDirective)))
									throw new InvalidQuerySyntaxException();
								if (!peek(m_queryString, nPosition+1, c_Interrupt))
									from();
								relationshipState = c_NoState;
								break;
							
							default:
								break;								
						}
					}					
					nPosition++;
					break;

				// A cross must be followed, after any spaces, by a quoted index.
				case c_ForwardCross:
					relationshipState = c_ForwardState;				
					if (previousState == c_NoState)
						fromOf();
					// The token immediately following Forward or Backward cross must be the token
					// indicating an index start
					if (!peek(m_queryString, nPosition+1, c_IndexBoundary))
						throw new InvalidQuerySyntaxException();					
					nPosition++;					
					break;

				case c_BackwardCross:
					relationshipState = c_BackwardState;										
					if (previousState == c_NoState)
						toOf();
					// The token immediately following Forward or Backward cross must be the token
					// indicating an index start
					if (!peek(m_queryString, nPosition+1, c_IndexBoundary))
						throw new InvalidQuerySyntaxException();
					nPosition++;						
					break;
				
				case c_IndexBoundary:
					// readIndex returns the position just past the closing quote.
					nPosition = readIndex(m_queryString, nPosition);				
					break;
	
				case c_FilterStart:						
					if ((lastDirective == null) || (!(lastDirective instanceof DTSQuery.IndexDirective)))
					{
						// SubQueries are only legal as index filters.
						throw new InvalidQuerySyntaxException();
					}
					else
					{	
						// We have a possible subquery
						String subQueryString = readSubquery(m_queryString.substring(nPosition+1));
						// No closing ']' was found if the subquery runs to the end of the string.
						if (nPosition + 1 + subQueryString.length() >= m_queryString.length())
							throw new InvalidQuerySyntaxException();
						if (subQueryString.length() > 0)
						{
							// A subquery starting with '/' is parsed as a nested DTSPath on the
							// text from the '[' onward, so it returns the offset just past its own
							// ']', which is added to nPosition. Anything else is read as a filter
							// expression.
							if (peek(subQueryString, 0, c_Delimiter))
							{
								// We do have a DTSQuery subQuery. 
								DTSPath dtsPath = new DTSPath();
								// The recursive call is the only one to know the length of the
								// subquery including all internal filters.
								nPosition += dtsPath.parse(m_queryString.substring(nPosition));									
								((DTSQuery.IndexDirective)lastDirective).setSubQuery(dtsPath);
							}
							else
							{
								ExpressionParser parser = new ExpressionParser();
								// Assume an expression query
								DTSQueryExpression expression = null;
								// For "[a==b]", subQueryString is "a==b" (length 4), so the
								// position moves 6 characters to just past the ']'.
								expression = parser.parse(subQueryString);								
								// Subqueries are only allowed to be attached to index queries.
								((DTSQuery.IndexDirective)lastDirective).setSubQuery(expression);
								// Add the length of the subquery to the position we are scanning.
								// subQueryString's length does not account for the leading '['
								// and the ']' that terminates the subquery.
								nPosition += subQueryString.length() + 2;
							}					
						}
						else
						{
							// First character found was ']' char, subquery is 0 length
							throw new InvalidQuerySyntaxException();
						}
					}
					break;

				case c_Space:
					nPosition++;				
					break;
								
				// '^' resets previousState, so the next cross adds a fresh fromOf() or toOf().
				case c_Interrupt:
					// Discard any remaining traversing state and skip the '^'.
					previousState = c_NoState;
					nPosition++;
					break;

				// Returns the position of the ',' or ')' itself, so the caller resumes at that
				// character.
				case c_EndArgList:
				case c_NextArg:
					// These characters end the query when it is used as a function parameter.
					return nPosition;						

				case c_FilterEnd:
					// The returned offset is relative to the string this call received, which is
					// what the caller adds to its own position.
					if (bSubQuery)
						// Return the control back to the caller at the character
						// directly following the ].
						return nPosition + 1;
					else
					{
						// We got a ] without receiving a [ first.
						throw new InvalidQuerySyntaxException();						
					}					
				default:
					throw new InvalidQuerySyntaxException();
						
			}			
		}
		return nEnd;
	}
	
	/** 
		Determins if a specified character is the next token in a string,
		skipping any spaces.
		
		@param input		The string to search.
		@param position	The starting position relative to the start of the string.
		@param peek		The character to find.
		@return			True, if the next non-space character is the specified character.
	*/
	private boolean peek(String input, int position, char peek)
	{
		// if there is any more text in the input buffer.
		for ( ; position < input.length(); position++)
		{
			// Only spaces are skipped. Running past the end of the string gives false.
			if (input.charAt(position) != c_Space)
				break;			
		}
		
		if (position >= input.length())
			return false;
		
		if (input.charAt(position) == peek)
			return true;
		else
			return false;
	}
		
	/** 
		Parses an index from a string.

		@param queryString	The string to parse the index from.
		@param position	The starting position relative to the begin index of the string.
		@return			Returns the position in the queryString following the end index.	
		
		@throw InvalidQuerySyntaxException - Index does not have closing boundary
	*/
	private int readIndex(String queryString, int position) throws InvalidQuerySyntaxException
	{				
		// Determine the position of the closing boundary character, c_IndexBoundary
		int nEndBoundry = queryString.indexOf(c_IndexBoundary, position + 1);
		// The search starts after the opening quote so it does not match itself; there is no
		// escaping, so the first later quote closes the index. For "'abc'" at 0 the index is "abc"
		// and 5 is returned.
		if (nEndBoundry <= 0)
			throw new InvalidQuerySyntaxException();
		index(queryString.substring( position + 1, nEndBoundry));
		
		// Return a position right after the closing boundary
		return nEndBoundry + 1;
	}
	
	/** 
		Parses the subquery information.
		
		@param input		String to parse.
		@return				Subquery string.
	*/
	private String readSubquery(String input)
	{		
		StringBuffer sb = new StringBuffer();
						
		int nPosition = 0;
		// input begins just after '[', so the depth starts at 1. Nested brackets are kept:
		// "a[b]]c" gives "a[b]". Unbalanced input returns the whole remainder.
		int nFilterCount = 1;
			
		while ((nFilterCount > 0) && (nPosition < input.length()))
		{
			char currentChar = input.charAt(nPosition++);
			
			switch (currentChar)
			{
				case c_FilterStart:
					nFilterCount++;
					break;
				case c_FilterEnd:
					nFilterCount--;
					break;
				default:
					break;
			}
		
			if (nFilterCount > 0)
				sb.append(currentChar);			
		}	
		return sb.toString();
	}	
}
