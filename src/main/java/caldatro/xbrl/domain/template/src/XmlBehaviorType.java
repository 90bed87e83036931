/*
 * A behavior type that adds a method URI property.
 */
package caldatro.xbrl.domain.template.src;

public interface XmlBehaviorType extends BehaviorType
{  
    public String getMethodURI();
    public void setMethodURI(String methodUri);
}
