/*
 * Signals XPointer syntax errors found while lexing or parsing; each carries a memo URI naming the
 * message and a particles array handed to CoreException.
 */
package caldatro.xbrl.common.xml.xPointer.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

public class XPointerStaticException extends CoreException
	implements Serializable {
	
	public static final String c_invalidTokenInElementSchemeWhileClosingRoundBracketExpectedInvalidXPointerSyntax
																																			= "memo://caldatro.com/Xbrl/Common/Xml/XPointer#InvalidTokenInElementSchemeWhileClosingRoundBracketExpectedInvalidXPointerSyntax";
	/**
	 * Thrown with null particles when the input ends inside a scheme's data, either before its
	 * closing ')' or just after a '^'.
	 */
	public static final String c_unexpectedEndOFSchemaDataXPointerSyntax = "memo://caldatro.com/Xbrl/Common/Xml/XPointer#UnexpectedEndOFSchemaDataXPointerSyntax";
	public static final String c_invalidTokenXPointerSyntax = "memo://caldatro.com/Xbrl/Common/Xml/XPointer#InvalidTokenXPointerSyntax";
	public static final String c_invalidTokenAfterShorthandXPointerSyntax = "memo://caldatro.com/Xbrl/Common/Xml/XPointer#InvalidTokenAfterShorthandXPointerSyntax";
	public static final String c_invalidXPointerSyntax = "memo://caldatro.com/Xbrl/Common/Xml/XPointer#InvalidXPointerSyntax";
	/**
	 * The particles are the whole pointer, the prefix, and the character that failed to start the
	 * local name after ':'.
	 */
	public static final String c_invalidNameTokenXPointerSyntax = "memo://caldatro.com/Xbrl/Common/Xml/XPointer#InvalidNameTokenXPointerSyntax";
	/**
	 * Thrown when '^' is followed by anything other than '^', '(' or ')'; the only particle is the
	 * whole pointer.
	 */
	public static final String c_invalidUseOfCircumflexXPointerSyntax = "memo://caldatro.com/Xbrl/Common/Xml/XPointer#InvalidUseOfCircumflexXPointerSyntax";
	public static final String c_unbalancedParenthesisXPointerSyntax = "memo://caldatro.com/Xbrl/Common/Xml/XPointer#UnbalancedParenthesisXPointerSyntax";
	
	public XPointerStaticException(String memoUri, Object[] particles) {
		super(memoUri, particles);
	}
}
