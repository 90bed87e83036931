/*
 * CoreException variant whose no-argument constructor reports the fixed
 * c_notYetImplementedException memo URI; the other constructors pass a caller-chosen URI and
 * optional particles through unchanged.
 */
package caldatro.xbrl.common.exception.src;

public class NotYetImplementedException extends CoreException {
    // Constants
    public static final String c_notYetImplementedException = "memo://caldatro.com/Xbrl#NotYetImplemented";

    public NotYetImplementedException() {
        super(c_notYetImplementedException);
    }

    public NotYetImplementedException(String strSourceMacro) {
        super(strSourceMacro);
    }

    public NotYetImplementedException(String strSourceMacro, Object[] particles) {
        super(strSourceMacro, particles);
    }
}
