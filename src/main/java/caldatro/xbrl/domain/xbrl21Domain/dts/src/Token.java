package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.io.Serializable;

/// <summary>
/// Represents a token within an XBRL 2.1 DTS XPath string
/// </summary>
public class Token implements Serializable
{
	/// <summary> The type of the token </summary>
	private TokenType m_type = null;
	/// <summary> The value of the token </summary>
	private String m_value = null;
	/// <summary>
	/// Creates a token of the given type and value
	/// </summary>
	protected Token (TokenType type, String tokenValue) { m_type = type; m_value = tokenValue; }

	/**
	 * Type and value are fixed at construction. The constructor is protected, so only this package
	 * or subclasses create tokens.
	 */
	public TokenType getTokenType() { return m_type; }
	public String getValue() { return m_value; }
}
