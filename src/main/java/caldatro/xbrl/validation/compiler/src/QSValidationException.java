package caldatro.xbrl.validation.compiler.src;

import java.io.Serializable;

import caldatro.xbrl.common.compiler.src.TokenizerException;

/**
 * An extension of <code>TokenizerException</code>, this is used to report
 * errors found in the query string.
 */
public class QSValidationException
    extends TokenizerException
    implements Serializable
{
	
    // Memos
    static final public String c_invalidQuerySyntax =
        "memo://caldatro.com/Xbrl/Common/Compiler#InvalidQuerySyntax";
    /**
     * Memo URIs passed as memoUri. The linker raises c_invalidQuerySyntax when an Unknown fragment
     * fails to precompile. The tokenizer raises c_unknownFunction when no function resolver is
     * installed.
     */
    static final public String c_unknownFunction =
        "memo://caldatro.com/Xbrl/Common/Compiler#UnknownFunction";

    /**
     * @see TokenizerException#TokenizerException(String)
     */
    public QSValidationException(String memoUri)
    {
        super(memoUri);
    }

    /**
     * @see TokenizerException#TokenizerException(String, Object[])
     */
    public QSValidationException(String memoUri, Object[] particles)
    {
        super(memoUri, particles);
    }
}
