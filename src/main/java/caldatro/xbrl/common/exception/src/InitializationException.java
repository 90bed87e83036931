/*
 * CoreException variant for initialization errors; the no-argument constructor uses the fixed
 * c_initializationException memo URI, while the others take any URI and optional particles.
 */
package caldatro.xbrl.common.exception.src;

public class InitializationException extends CoreException {
    public static final String c_initializationException = "memo://caldatro.com/Xbrl#InitializationException";

    public InitializationException() {
        super(c_initializationException);
    }

    public InitializationException(String strSourceMacro) {
        super(strSourceMacro);
    }

    public InitializationException(String strSourceMacro, Object[] particles) {
        super(strSourceMacro, particles);
    }
}
