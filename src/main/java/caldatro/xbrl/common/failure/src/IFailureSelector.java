/*
 * Contract for a selector described by three independent strings, method, value and relationship
 * URI, each with a setter and a getter.
 */
package caldatro.xbrl.common.failure.src;

public interface IFailureSelector {
    void setFailureSelectorMethod(String method);
    String getFailureSelectorMethod();
    void setFailureSelectorValue(String val);
    String getFailureSelectorValue();
    void setFailureSelectorRelationshipUri(String relationshipUri);
    String getFailureSelectorRelationshipUri();
}
