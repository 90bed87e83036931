/*
 * Holds a relationship to build later: its ID and handle, classification URI, value object, and
 * each endpoint's domain object ID with the handle that resolves it.
 */
package caldatro.xbrl.locationController.cluster.src;

import caldatro.xbrl.common.src.ILocationHandle;

public class OrphanRelationship {

	public int doID;
	public String classificationUri;
	public Object valueObject;
	public ILocationHandle locationHandle;

// from node
	public int fromDomainObjectID;
	public ILocationHandle fromLocationHandle;
// to node
	public int toDomainObjectID;
	public ILocationHandle toLocationHandle;

	public OrphanRelationship() {
  }

}
