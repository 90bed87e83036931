package caldatro.xbrl.editing.src;

/**
 * 
 * Represents a default implementation of a VO hierarchy definition.
 */
public
class                       VODefinition
    implements                   IVODefinition {
}
