/*
 * Signals an editing failure as a CoreException named by a memo uri, optionally with particles,
 * both handed straight to the base constructor; it also holds the memo uri for invalid arguments.
 */
package caldatro.xbrl.editing.src;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * c_invalidArgument is an instance field, not static, so it can only be read through an existing
 * exception object.
 */
public class        EditingException extends CoreException {
    ////////////////////////////////////////////////////////////////////////////
    //          Construction
    ////////////////////////////////////////////////////////////////////////////
    public EditingException(String memoUri) {
        super(memoUri);
    }

    public EditingException(String memoUri, Object[] particles) {
        super(memoUri, particles);
    }

    ////////////////////////////////////////////////////////////////////////////
    //          Data Members
    ////////////////////////////////////////////////////////////////////////////
    public final String  c_invalidArgument =
                                "memo://caldatro.com" + "/" +
                                "Xbrl" + "/" +
                                "Common" + "/" +
                                "Editing" + "#" +
                                "InvalidArgument";
}
