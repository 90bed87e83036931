/*
 * Exposes a single accessor that returns an associated value object.
 */
package caldatro.xbrl.common.src;

public interface IValuedDomain 
{
	Object getValueObject() ;
}
