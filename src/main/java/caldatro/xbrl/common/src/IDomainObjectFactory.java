/*
 * Declares a factory that creates an IXbrlDomain from a name and a location, and an IRelationship
 * from a name, a location and two IIndexable ends.
 */
package caldatro.xbrl.common.src;

public interface IDomainObjectFactory
{
	public IXbrlDomain		createDomainObject( String Name, Object Location );
	public IRelationship	createRelationship( String Name, Object Location, IIndexable From, IIndexable To );
}
