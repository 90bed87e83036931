package caldatro.xbrl.common.xml.xPointer.src;

import org.apache.xerces.util.XMLChar;

/**
 * Character tests of the XPointer lexer, by the XML 1.0 and Namespaces in XML rules. A name
 * (possibly prefixed) starts with an NCName start character, and so does the part after ':'.
 */
public class XPointerLexUtility {

	private XPointerLexUtility() {
	}

	public static boolean isNCNameChar(char c) {
		return XMLChar.isNCName(c);
	}

	public static boolean isWhitespace(char c) {
		return XMLChar.isSpace(c);
	}

	public static boolean isStartNameChar(char c) {
		return XMLChar.isNCNameStart(c);
	}

	public static boolean isStartNCNameChar(char c) {
		return XMLChar.isNCNameStart(c);
	}
}
