package caldatro.xbrl.common.xml.xPointer.src;

public class XPointerLexer  {
	private String m_ptr;
	private int m_ptrIndex;
	private char m_kind;
	private char m_currChar;
	private int m_number;
	private String m_ncName;
	private String m_prefix;
	
	private boolean m_canBeSchemaName;

	private String parseName() {
		// nextChar has already moved past m_currChar, so the name starts one position back.
		int start =  m_ptrIndex-1;
		int len = 0;
		while (XPointerLexUtility.isNCNameChar(m_currChar)) {
			nextChar();
			len++;
		}
		return m_ptr.substring(start, start+len);
	}

	/// <summary>Initializes a pointer to hold the XPointer</summary>
	/// <param name="p">The XPointer string to carry</param>
	public XPointerLexer(String p) throws XPointerStaticException {
		if (p == null) {
			throw new XPointerStaticException(XPointerStaticException.c_invalidXPointerSyntax, null);
		}
		m_ptr = p;
		// This loads the first character into m_currChar. Every lexing method treats m_currChar as
		// the current lookahead.
		nextChar();
	}

	/// <summary>
	/// The curr char value and check the string ends or not
	/// </summary>
	/// <returns> True if curr char not eof </returns>
	public boolean nextChar() {
		if (m_ptrIndex < m_ptr.length()) {
			m_currChar = m_ptr.charAt(m_ptrIndex++);
			return true;
		}
		m_currChar = (char)0;
		return false;
	}
	
	/// <summary>
	/// The LexKind is classifies the types of token
	/// </summary>
	public char getKind() {
		return m_kind;
	}

	/// <summary>The number represent integer value if lexkind = Number</summary>
	public int getNumber() {
		return m_number;
	}

	/// <summary>
	/// The NCName represents name string if lexkind is NCName or QName
	/// </summary>
	public String getNCName() {
		return m_ncName;
	}

	/// <summary>
	/// The prefix represents the prefix string if lexkind is QName,
	/// or an empty string for an NCName
	/// </summary>
	public String getPrefix() {
		return m_prefix;
	}

	/// <exclude/>
	public boolean getCanBeSchemaName() {
		return m_canBeSchemaName;
	}

	/// <summary>
	/// Skip through while whitespace.
	/// </summary>
	public void skipWhiteSpace() {
		while (XPointerLexUtility.isWhitespace(m_currChar)) {
			nextChar();
		}
	}

	public boolean processNext() throws XPointerStaticException	{
		switch (m_currChar) {
			case (char)0: {
				m_kind = LexKind.Eof;
				return false;
			}
			case '(':
			case ')':
			case '/':
			case '=':
			{
				// Single-character punctuation tokens use the character itself as their kind.
				m_kind = m_currChar;
				nextChar();
			}
			break;

			case '^': {
				nextChar();
				// Only ^^, ^( and ^) are valid escapes. Anything else, including end of input,
				// throws.
				if (m_currChar != '^' && m_currChar != '(' && m_currChar != ')') {
					throw new XPointerStaticException(XPointerStaticException.c_invalidUseOfCircumflexXPointerSyntax, new Object[]{ m_ptr});
				}
				m_kind = LexKind.EscapedData;
				nextChar();
			}
			break;

			default: {
				if  (Character.isDigit(m_currChar)) {
					m_kind = LexKind.Number;
					int start = m_ptrIndex-1;
					int len = 0;
					while (Character.isDigit(m_currChar)) {
						nextChar();
						len++;
					}
					// A digit run beyond int range makes Integer.parseInt throw
					// NumberFormatException, not XPointerStaticException.
					m_number = Integer.parseInt(m_ptr.substring(start, start + len));
					return true;
				}

				if (XPointerLexUtility.isStartNameChar(m_currChar)) {
					m_kind = LexKind.NCName;
					m_prefix = "";
					m_ncName = parseName();
					if (m_currChar == ':') {
						nextChar();
						m_prefix = m_ncName;
						m_kind = LexKind.QName;
						if (! XPointerLexUtility.isStartNCNameChar(m_currChar)) {
							throw new XPointerStaticException(XPointerStaticException.c_invalidNameTokenXPointerSyntax,
								new Object[] { m_ptr, m_prefix, Character.toString(m_currChar) });
						}
						m_ncName = parseName();
					}
					// A name counts as a scheme name only when '(' follows it directly. Whitespace
					// before the '(' makes it a shorthand candidate instead.
					m_canBeSchemaName = (m_currChar == '(');
					return true;
				}

				if (XPointerLexUtility.isWhitespace(m_currChar)) {
					m_kind = LexKind.Space;
					while (XPointerLexUtility.isWhitespace(m_currChar)) {
						nextChar();
					}
					return true;
				}
				// Any other character becomes EscapedData and is not consumed.
				m_kind = LexKind.EscapedData;
			}
			break;
		}

		return true;
	}

	/**
	 * This reads scheme data from the current character up to the ')' that closes the scheme.
	 * Balanced inner parentheses are kept and ^ escapes are removed. For example, a(b)^)c) returns
	 * a(b))c.
	 */
	public String parseEscapedData() throws XPointerStaticException {
		// We need to propogate out matching parens
		int depth = 0;
		StringBuffer sb = new StringBuffer();
		do {
			boolean appendChar = false;
			switch (m_currChar) {
				case '(': {
					depth++;
					appendChar = true;
				}
				break;

				case ')': {
					if (depth-- == 0) {
						// We are done
						processNext(); // Consume the closing ')'
						return sb.toString();
					}
					appendChar = true;
				}
				break;

				case '^':
				{
					if (! nextChar()) {
						throw new XPointerStaticException(XPointerStaticException.c_unexpectedEndOFSchemaDataXPointerSyntax, null);
					}
					if (m_currChar != '^' && m_currChar != '(' && m_currChar != ')') {
						throw new XPointerStaticException(XPointerStaticException.c_invalidUseOfCircumflexXPointerSyntax, new Object[]{ m_ptr});
					}
					sb.append(m_currChar);
				}
				break;

				default: {
					appendChar = true;
				}
				break;
			}
			if (appendChar) {
				sb.append(m_currChar);
			}
		} while (nextChar());

		// Reaching end of input before the closing ')' is an error.
		throw new XPointerStaticException(XPointerStaticException.c_unexpectedEndOFSchemaDataXPointerSyntax, null);
	}
}
