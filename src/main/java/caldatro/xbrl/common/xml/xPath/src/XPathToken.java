package caldatro.xbrl.common.xml.xPath.src;

/**
 * Pairs a token's text with an integer identifier. Both can be changed through the setters after
 * construction.
 */
class XPathToken {

	private String m_token;

	private int m_tokenIdentifier;

	/**
	 * XPathToken
	 * 
	 * @param token
	 *            String
	 * @param tokenId
	 *            int
	 */
	public XPathToken(String token, int tokenId) {
		m_token = token;
		m_tokenIdentifier = tokenId;
	}

	/**
	 * setToken
	 * 
	 * @param token
	 *            String
	 */
	public void setToken(String token) {
		this.m_token = token;
	}

	/**
	 * getToken
	 * 
	 * @return String
	 */
	public String getToken() {
		return m_token;
	}

	/**
	 * setTokenIdentifier
	 * 
	 * @param tokenId
	 *            int
	 */
	public void setTokenIdentifier(int tokenId) {
		this.m_tokenIdentifier = tokenId;
	}

	/**
	 * getTokenIdentifier
	 * 
	 * @return int
	 */
	public int getTokenIdentifier() {
		return m_tokenIdentifier;
	}

}
