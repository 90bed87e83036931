/*
 * An exception for command-line argument errors, built from a memo URI with or without particles.
 * The three constants hold the memo URIs for invalid, zero-length, and unspecified arguments.
 */
package caldatro.xbrl.tools.xbrlTransform.src;

import caldatro.xbrl.common.exception.src.CoreException;

public class CommandLineException extends CoreException {
    /**
     * These constants are instance fields rather than static ones, so they can be read only
     * through an existing exception object.
     */
    public final String c_invalidArgument = "memo://caldatro.com/Xbrl/Tools/Conformance#InvalidArgument";
    public final String c_zeroLengthCommandLineArgument = "memo://caldatro.com/Xbrl/Tools/Conformance#ZeroLengthCommandLineArgument";
    public final String c_unspecifiedCommandLinArgument = "memo://caldatro.com/Xbrl/Tools/Conformance#UnspecifiedCommandArgument";
            
    public CommandLineException(String memoUri) {
        super(memoUri);
    }
    
    public CommandLineException(String memoUri, Object[] particles) {
        super(memoUri, particles);
        
    }

}
