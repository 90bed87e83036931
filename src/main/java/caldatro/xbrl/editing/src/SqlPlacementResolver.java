package caldatro.xbrl.editing.src;

/**
 * 
 * Placeholder for a SQL based placement resolver; it has no members.
 * 
 */
public
class                       SqlPlacementResolver {
}
