/*
 * Declares one method that creates a location handle from logical and physical locations, a
 * namespace URI and an int handle type.
 */
package caldatro.xbrl.common.src;

public interface ILocationHandleResolver
{
	public ILocationHandle		createNewLocationHandle(String CurrentLogicalLocation, String CurrentPhysicalLocation, String CurrentNamespaceUri, int LocationHandleType);
}
