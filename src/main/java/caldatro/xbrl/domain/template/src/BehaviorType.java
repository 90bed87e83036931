/*
 * Carries one name property; CodeBehaviorType extends it with an implementation URI.
 */
package caldatro.xbrl.domain.template.src;

public interface BehaviorType {
    String getName();
    void setName(String name);
}
