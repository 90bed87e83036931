/*
 * A named behavior that adds an implementation URI String property.
 */
package caldatro.xbrl.domain.template.src;

public interface CodeBehaviorType extends BehaviorType {
    String getImplementationURI();
    void setImplementationURI(String implementationURI);
}
