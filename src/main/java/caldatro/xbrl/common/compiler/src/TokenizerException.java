/*
 * Tokenizer error raised with a memo URI that names the message, optionally with an array of
 * particles; both are passed on to CoreException. The three constants are memo URIs for missing
 * input data, an internal tokenizer error and too many closing parentheses.
 */
package caldatro.xbrl.common.compiler.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

public class TokenizerException extends CoreException implements Serializable {
    
    /** Creates a new instance of TokenizerException */
    public TokenizerException(String memoUri) {
        super(memoUri);
    }
    
    public TokenizerException(String memoUri, Object[] particles) {
        super(memoUri, particles);
    }
	
    public static final String c_inputDataNotSpecified  = "memo://caldatro.com/Xbrl/Common/Compiler#InputDataNotSpecified";
    public static final String c_internalTokenizerError = "memo://caldatro.com/Xbrl/Common/Compiler#InternalTokenizerError";
    public static final String c_tooManyClosingParens   = "memo://caldatro.com/Xbrl/Common/Compiler#TooManyClosingParens";
}
