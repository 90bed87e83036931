/*
 * Five failure severity levels, numbered 1 to 5, held as shared instances with a private
 * constructor; unlike EventSeverity, it has no name conversion.
 */
package caldatro.xbrl.common.failure.src;

import java.io.Serializable;

public class FailureSeverity implements Serializable {
    // Constants
    public static FailureSeverity Warning = new FailureSeverity(1);
    public static FailureSeverity Error = new FailureSeverity(2);
    public static FailureSeverity FatalError = new FailureSeverity(3);
    public static FailureSeverity Info = new FailureSeverity(4);
    public static FailureSeverity Inconsistent = new FailureSeverity(5);

    // Local Data Members
    private int m_value;
    
    /**
     * Compare levels by this number, since deserialization builds new instances.
     */
    public int getValue() {
        return m_value;
    }
    
    private FailureSeverity(int val) {
        m_value = val;
    }
}
