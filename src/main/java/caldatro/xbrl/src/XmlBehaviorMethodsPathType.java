/*
 * Declares a name paired with a physical URI, each with a getter and a setter.
 */
package caldatro.xbrl.src;

public interface XmlBehaviorMethodsPathType {

	
	public String getName();
	public void setName(String name);
	
	public String getPhysicalUri();
	public void setPhysicalUri(String physicalUri);
	
	
}
