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
     * Reports with the fixed memo URI, the method name as the single particle; the module is kept
     * as the debug module.
     */
    public InappropriateMethodInvocationException(String module, String method) {
        super(c_InappropriateMethodInvocationMemoUri, new Object[] {method});
        setModule(module);
    }
}
