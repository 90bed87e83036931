/*
 * A reindexer carrying String properties for its target, the target value, a target hint and the
 * relationship to the target.
 */
package caldatro.xbrl.domain.template.src;

public interface CascadeReIndexerType extends ReIndexerType {
    String getTargetValue();
    void setTargetValue(String targetValue);
    String getRelationshipToTarget();
    void setRelationshipToTarget(String relationshipToTarget);
    String getTargetHint();
    void setTargetHint(String targetHint);
    String getTarget();
    void setTarget(String target);
}
