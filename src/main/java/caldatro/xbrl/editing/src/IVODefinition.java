package caldatro.xbrl.editing.src;

/**
 * 
 * Represents the definition of a VO hierarchy.
 */
public
interface                   IVODefinition {
}
