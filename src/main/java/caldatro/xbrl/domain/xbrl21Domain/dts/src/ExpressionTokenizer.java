package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import caldatro.xbrl.common.exception.src.ApplicationException;

/**
 * Parses an expression into a series of tokens.
 * 
 */
public class ExpressionTokenizer {
	/** The input string from which this tokenizer obtains Tokens */
	private String m_input = "";

	/** The current position in the token string. */
	private int m_position = 0;

	/**
	 * Creates a new ExpressionTokenizer
	 * 
	 * @param input
	 *            The string to be broken into tokens.
	 */
	protected ExpressionTokenizer(String input) {
		// Trimming keeps leading and trailing blanks from producing tokens. A null input throws
		// NullPointerException here.
		m_input = input.trim();
	}

	/**
	 * Gets the remainder of the input that has not yet been tokenized.
	 * 
	 * @return the remainder of the input.
	 */
	protected String getRemainder() {
		// The position must lie between 0 and the trimmed input length, or substring throws.
		return m_input.substring(m_position);
	}

	/**
	 * Gets the current position in the input string.
	 * 
	 * @return the current position.
	 */
	protected int getPosition() {
		return m_position;
	}

	/**
	 * Sets the current position in the input string.
	 * 
	 * @param newPosition
	 *            The position to which the tokenizer is to be set.
	 */
	protected void setPosition(int newPosition) {
		// No bounds check is made. getRemainder needs a value from 0 to the input length, and
		// getNextToken needs one that is not negative.
		m_position = newPosition;
	}

	/**
	 * retrieves the next Token from the input string
	 * 
	 * @return the next Token in the input string or null if there are no more
	 *         tokens.
	 */
	protected Token getNextToken() throws ApplicationException {
		return getNextToken(false);
	}

	/**
	 * gets the next Token in the input string but does not move the current
	 * position forward to that Token.
	 * 
	 * @return the next Token in the input string or null if there are no more
	 *         tokens.
	 */
	protected Token peekNextToken() throws ApplicationException {
		// Scans exactly as getNextToken does but leaves m_position alone, so a following
		// getNextToken returns the same token.
		return getNextToken(true);
	}

	/**
	 * Determines if the next character in the input string is a specific
	 * character
	 * 
	 * @param input
	 *            The input string whose next character we must examine.
	 * 
	 * @param testCharacter
	 *            The expected next character.
	 * 
	 * @return true if the next character is the expected character.
	 */
	private boolean isNextCharacter(String input, char testCharacter) {
		// Leading whitespace in the input is skipped, so this tests the first non-blank character.
		// An empty input gives false.
		return (input.trim().startsWith((new StringBuilder()).append(
				testCharacter).toString()));
	}

	/**
	 * Parses the input string an finds the next Token
	 * 
	 * @param peek
	 *            if true, does not move the position pointer forward.
	 * 
	 * @return the next Token in the input string.
	 */
	private Token getNextToken(boolean peek) throws ApplicationException {
		StringBuffer sbToken = new StringBuffer();
		// All scanning uses this local cursor, and m_position is only written from it when not
		// peeking.
		int nPosition = m_position;
		boolean inLiteral = false;

		while (m_input.length() > nPosition) {
			char currentCharacter = m_input.charAt(nPosition);

			if (currentCharacter == '\'') {
				/*
				 * if we are currently in a literal, then this closes the
				 * literal token and returns it. If we are not currently in a
				 * literal then this starts a new literal token and continues on
				 */
				if (inLiteral) {
					// Steps past the closing quote. The token text excludes both quotes, so 'abc'
					// gives Literal "abc" and advances the position by 5. There is no escape, so
					// the first following quote always ends the literal.
					nPosition++;
					if (!peek)
						m_position = nPosition;
					return new Token(TokenType.Literal, sbToken.toString());
				} else {
					// A quote directly after identifier characters, as in ab'c', is rejected.
					if (sbToken.length() > 0) {
						throw new ApplicationException("Unknown Token encountered");
					}

					inLiteral = true;
					nPosition++;
					continue;
				}
			}

			/*
			 * if we are currently in a literal, then characters such as the /
			 * and spaces should not be interpreted as directives
			 */
			if (inLiteral) {
				// Inside quotes, spaces, slashes, parentheses and operator characters are kept
				// verbatim.
				sbToken.append(currentCharacter);
				nPosition++;
				continue;
			}

			/* detect special individual characters for specific Tokens */
			switch (currentCharacter) {
			case '(':
				nPosition++;

				if (!peek)
					m_position = nPosition;

				// A name directly followed by '(' is returned as the Identifier, and the '(' is
				// consumed with it. For example, hasAttr('x') yields Identifier "hasAttr", Literal
				// "x", RightParen.
				if (sbToken.length() > 0)
					return new Token(TokenType.Identifier, sbToken.toString());
				else
					return new Token(TokenType.LeftParen, "(");
			case ')':
				// The ')' is consumed before the check, so even the error path moves past it.
				nPosition++;

				if (!peek)
					m_position = nPosition;

				if (sbToken.length() > 0) {
					throw new ApplicationException("Unknown Token encountered");
				} else
					return new Token(TokenType.RightParen, ")");
			case ',':
				// A comma may only follow a completed token such as a literal or ')'.
				if (sbToken.length() > 0) {
					throw new ApplicationException("Unknown Token encountered");
				}

				nPosition++;

				if (!peek)
					m_position = nPosition;

				return new Token(TokenType.Comma, sbToken.toString());
				/*
				 * The '/' directive is a path directive
				 */
			case '/':
				nPosition++;

				if (!peek)
					m_position = nPosition;

				return new Token(TokenType.DTSPathStart, "/");
			case '!':
				if (sbToken.length() > 0) {
					throw new ApplicationException("Unknown Token encountered");
				}

				nPosition++;

				// Only "!=" is accepted. A lone '!' is rejected.
				if (isNextCharacter(m_input.substring(nPosition), '=')) {
					nPosition++;

					if (!peek)
						m_position = nPosition;

					return new Token(TokenType.Comparator, "!=");
				} else {
					throw new ApplicationException("Unknown Token encountered");
				}
			case '>':
				if (sbToken.length() > 0) {
					throw new ApplicationException("Unknown Token encountered");
				}

				nPosition++;
				// Either ">=" or a lone ">" is accepted. '<' below follows the same rule.
				if (isNextCharacter(m_input.substring(nPosition), '=')) {
					nPosition++;

					if (!peek)
						m_position = nPosition;

					return new Token(TokenType.Comparator, ">=");
				} else {
					if (!peek)
						m_position = nPosition;

					return new Token(TokenType.Comparator, ">");
				}
			case '<':
				if (sbToken.length() > 0) {
					throw new ApplicationException("Unknown Token encountered");
				}

				nPosition++;
				if (isNextCharacter(m_input.substring(nPosition), '=')) {
					nPosition++;

					if (!peek)
						m_position = nPosition;

					return new Token(TokenType.Comparator, "<=");
				} else {
					if (!peek)
						m_position = nPosition;

					return new Token(TokenType.Comparator, "<");
				}
			case '=':
				if (sbToken.length() > 0) {
					throw new ApplicationException("Unknown Token encountered");
				}

				nPosition++;
				// Only "==" is a comparator. A single '=' is rejected.
				if (isNextCharacter(m_input.substring(nPosition), '=')) {
					nPosition++;

					if (!peek)
						m_position = nPosition;

					return new Token(TokenType.Comparator, "==");
				} else {
					throw new ApplicationException("Unknown Token encountered");
				}
			case ' ':
				/*
				 * token could be an identifier for a dts node, or a keyword
				 */
				nPosition++;

				// A blank ends a pending identifier, and a '(' after blanks is consumed with it as
				// with a name directly followed by '('. Blanks between tokens are consumed without
				// producing a token.
				if (sbToken.length() > 0) {
					if (isNextCharacter(m_input.substring(nPosition), '('))
						nPosition = m_input.indexOf('(', nPosition) + 1;
					if (!peek)
						m_position = nPosition;

					return new Token(TokenType.Identifier, sbToken.toString());
				}
				break;
			case 'a':
				/*
				 * check for and operator
				 */
				if (m_input.substring(nPosition).startsWith("and")) {
					// The operator is consumed before the error check, so a non-peek call moves
					// past it even when it throws.
					nPosition += 3;

					if (!peek)
						m_position = nPosition;

					if (sbToken.length() > 0) {
						throw new ApplicationException("Unknown Token encountered");
					} else
						return new Token(TokenType.Operator, "and");
				} else {
					sbToken.append(currentCharacter);
					nPosition++;
				}
				break;
			case 'o':
				/*
				 * check for or operator
				 */
				if (m_input.substring(nPosition).startsWith("or")) {
					nPosition += 2;

					if (!peek)
						m_position = nPosition;

					if (sbToken.length() > 0) {
						throw new ApplicationException("Unknown Token encountered");
					} else
						return new Token(TokenType.Operator, "or");
				}
			// An 'o' that does not start "or" falls through to here and becomes an ordinary
			// identifier character.
			default:
				sbToken.append(currentCharacter);
				nPosition++;
			}
		}

		if (!peek)
			m_position = nPosition;

		// Text left at the end of input is rejected. This covers an identifier with no trailing
		// blank or '(' as well as an unterminated literal such as 'abc.
		if (sbToken.length() > 0) {
			throw new ApplicationException("Unknown Token encountered");
		} else
			return null;
	}
}
