/*
 * Defines a fixed set of token kinds as shared static instances, each holding an integer code; two
 * kinds compare equal only when they are the same object, since no equals method is defined.
 */
package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.io.Serializable;

/// <summary>
/// Enumeration Type describing the type of the token.
/// </summary>
public class TokenType implements Serializable
{
	public static TokenType LeftParen = new TokenType (1);
	public static TokenType RightParen = new TokenType (2);
	public static TokenType Comparator = new TokenType (4);
	public static TokenType Identifier = new TokenType (5);
	public static TokenType Literal = new TokenType (6);
	public static TokenType Comma = new TokenType (7);
	public static TokenType Operator = new TokenType (8);
	public static TokenType DTSPathStart = new TokenType (9);

	private int m_type = 0;
	/**
	 * Being private, this constructor lets only this class create kinds.
	 */
	private TokenType (int type) { m_type = type; }

}
