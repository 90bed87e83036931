package caldatro.xbrl.domain.xbrl21Domain.dts.src;

/**
 * Indicates that the Dts query syntax is not valid.
 * 
 */
public class InvalidQuerySyntaxException extends DTSException {
	/** The unique URI for this exception */
	private static final String c_ExceptionMemo = "memo://caldatro.com/xbrl/domain/dts#invalidquerysyntax";

	/**
	 * Creates a new InvalidQuerySyntaxException
	 */
	protected InvalidQuerySyntaxException() {
		// The memo URI passed to DTSException identifies this error kind.
		super(c_ExceptionMemo);
	}
}
