package caldatro.xbrl.tools.xbrlProcessor.src;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * Exceptions for command line parameters
 */
public class CommandLineException extends CoreException
{
    /**
     * Memo URIs for command line failures. Driver throws with the same URIs written as literals,
     * so both must change together.
     */
    public static final String c_invalidArgument = "memo://caldatro.com/Xbrl/Tools/Conformance#InvalidArgument";
    public static final String c_zeroLengthCommandLineArgument = "memo://caldatro.com/Xbrl/Tools/Conformance#ZeroLengthCommandLineArgument";
    public static final String c_unspecifiedCommandLinArgument = "memo://caldatro.com/Xbrl/Tools/Conformance#UnspecifiedCommandArgument";


    public CommandLineException(String memoUri)
    {
        super(memoUri);
    }

    /**
     * Constructs this Exception with the specified detail message and corresponding data object.
     * @param detailMessage The detail message.
     * @param particles required particles as defined in the schema for the memo.
     */
    public CommandLineException(String detailMessage, Object[] particles)
    {
        // The particles fill the memo's message; Driver passes the offending argument.
        super(detailMessage, particles);
    }

}
