package caldatro.xbrl.common.src;

/**
 * Resolver used to place objects between two positions and to remove them.
 */
public interface IVOPlacementResolver
{
	/**
	 * In both methods the position after comes first and the position before comes second.
	 */
	Object place(Object objectAfterPos, Object objectPosBefore, Object objectToPlace);
	
	Object remove(Object objectAfterPos, Object objectPosBefore);
}
