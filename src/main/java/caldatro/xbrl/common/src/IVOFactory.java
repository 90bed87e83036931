/*
 * Creates value objects from a default node and source item by namespace and local name,
 * optionally with a service object.
 */
package caldatro.xbrl.common.src;

public interface IVOFactory 
{
	Object createObject(Object defaultNode, Object sourceItem, String namespaceUri, String localName, ILocationHandle lh, ILocationHandle parentlh);
	
	Object createObject(Object defaultNode, Object sourceItem, Object serviceObject, String namespaceUri, String localName, ILocationHandle lh, ILocationHandle parentlh);
}
