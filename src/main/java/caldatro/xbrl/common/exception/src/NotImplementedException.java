/*
 * CoreException variant with no default memo URI: callers must pass one, optionally with
 * particles.
 */
package caldatro.xbrl.common.exception.src;

public class NotImplementedException extends CoreException {

    public NotImplementedException(String strSourceMacro) {
        super(strSourceMacro);
    }

    public NotImplementedException(String strSourceMacro, Object[] particles) {
        super(strSourceMacro, particles);
    }
}
