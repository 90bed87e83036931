/*
 * An empty interface with no members, usable only as a type marker.
 */
package caldatro.xbrl.common.src;

public interface IValueObjectDefinition 
{
}
