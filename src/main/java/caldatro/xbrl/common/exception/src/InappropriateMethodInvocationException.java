package caldatro.xbrl.common.exception.src;

import java.io.Serializable;

/**
 * Raised when a method is called in a state or on a type that does not support it.
 */
public class InappropriateMethodInvocationException extends CoreException implements Serializable {
    // Constants
    public static final String c_InappropriateMethodInvocationMemoUri = "memo://caldatro.com/Xbrl#InappropriateMethodInvocation";

    public InappropriateMethodInvocationException() {
        super(c_InappropriateMethodInvocationMemoUri);
    }

    /**
     * Here the module string becomes the memo source, and the method name is passed as the single
     * particle.
     */
    public InappropriateMethodInvocationException(String module, String method) {
        super(module, new Object[] {method});
    }
}
