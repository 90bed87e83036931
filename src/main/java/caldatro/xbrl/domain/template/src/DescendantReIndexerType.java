/*
 * A reindexer that adds only a relationship-to-target String property.
 */
package caldatro.xbrl.domain.template.src;

public interface  DescendantReIndexerType extends ReIndexerType {
    String getRelationshipToTarget();
    void setRelationshipToTarget(String target);
}
