/*
 * CoreException variant for shutdown errors: the no-argument constructor uses c_shutdownException,
 * and the others forward a caller's memo URI and particles to CoreException.
 */
package caldatro.xbrl.common.exception.src;

public class ShutdownException extends CoreException {
    // Constants
    public static final String c_shutdownException = "memo://caldatro.com/Xbrl#ShutdownException";

    public ShutdownException() {
        super(c_shutdownException);
    }

    public ShutdownException(String strSourceMacro) {
        super(strSourceMacro);
    }

    public ShutdownException(String strSourceMacro, Object[] particles) {
        super(strSourceMacro, particles);
    }
}
