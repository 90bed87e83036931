package caldatro.xbrl.domain.xbrl21Domain.dts.src;

/**
 * Exception thrown to indicate that a schema declaration was not located for an imported target
 * namespace URI.
 * <br> <br>
 * Memo URI used is referenced by the static member <code>c_UnableToLocateGrammarForTargetNamespaceMemoUri</code>.
 */
public class UnableToLocateGrammarForTargetNamespaceException extends DTSException
{
	private static final String c_UnableToLocateGrammarForTargetNamespaceMemoUri =
		"memo://caldatro.com/xbrl/domain/dts#UnableToLocateGrammarForTargetNamespace";

	/**
	 * The memo URI is the only detail passed to DTSException. The exception carries no message or
	 * cause of its own.
	 */
	public UnableToLocateGrammarForTargetNamespaceException () 
	{ super (c_UnableToLocateGrammarForTargetNamespaceMemoUri); }
}
