/*
 * Checked exception for bad command-line input to the conformance tool, keyed by one of three memo
 * URI constants and optionally carrying particles, both passed straight to CoreException.
 */
package caldatro.xbrl.tools.conformance.src;

import caldatro.xbrl.common.exception.src.CoreException;

public class CommandLineException extends CoreException
{
	public static final String c_invalidArgument 			= "memo://caldatro.com/Xbrl/Tools/Conformance#InvalidArgument";
	public static final String c_zeroLengthCommandLineArgument 			= "memo://caldatro.com/Xbrl/Tools/Conformance#ZeroLengthCommandLineArgument";
	public static final String c_unspecifiedCommandLinArgument	= "memo://caldatro.com/Xbrl/Tools/Conformance#UnspecifiedCommandArgument";

    public CommandLineException(String memoUri)
    {
        super(memoUri);
    }
    public CommandLineException(String memoUri,Object [] particles)
    {
        super(memoUri,particles);
    }
}
