/*
 * CoreException variant for failure-module errors, with no default URI: callers pass one of the
 * two memo URI constants, or any other, and may add particles for the message.
 */
package caldatro.xbrl.common.failure.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

public class FailureException extends CoreException implements Serializable {
    // Module Constants
    public static final String c_attributeNull = "memo://caldatro.com/Xbrl/Common/Failure#AttributeNull";
    public static final String c_attributeExceedsMaximumSize = "memo://caldatro.com/Xbrl/Common/Failure#AttributeExceedsMaximumSize";

    public FailureException(String strSourceMacro) {
        super(strSourceMacro);
    }

    public FailureException(String strSourceMacro, Object[] particles) {
        super(strSourceMacro, particles);
    }
}
