/*
 * Holds the three strings that describe a failure selector: method, value and relationship URI.
 * Each starts empty and can be set on its own, with no checks between them.
 */
package caldatro.xbrl.common.failure.src;

import java.io.Serializable;

public abstract class AbstractFailureSelector implements IFailureSelector, Serializable {

    private String m_failureSelectorMethod = "";
    private String m_failureSelectorValue = "";
    private String m_failureSelectorRelationshipUri = "";

    /**
     * Stores the value as given; null is accepted and is then returned by the getter in place of
     * the empty default.
     */
    public void setFailureSelectorMethod(String method) {
        m_failureSelectorMethod = method;
    }
    public String getFailureSelectorMethod() {
        return m_failureSelectorMethod;
    }

    public void setFailureSelectorValue(String val) {
        m_failureSelectorValue = val;
    }
    public String getFailureSelectorValue() {
        return m_failureSelectorValue;
    }

    public void setFailureSelectorRelationshipUri(String relationshipUri) {
        m_failureSelectorRelationshipUri = relationshipUri;
    }
    public String getFailureSelectorRelationshipUri() {
        return m_failureSelectorRelationshipUri;
    }

}
