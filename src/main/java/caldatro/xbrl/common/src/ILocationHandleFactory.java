/*
 * Declares a factory that holds a current location handle and a resolver, and whose resolve method
 * turns a context location string into a handle.
 */
package caldatro.xbrl.common.src;

public interface ILocationHandleFactory
{
	public void					setLocationHandle( ILocationHandle Handle );
	public ILocationHandle		getLocationHandle();
	public void					setLocationHandleResolver( ILocationHandleResolver ALocationHandleResolver );
	public ILocationHandleResolver	getLocationHandleResolver();
	public ILocationHandle		resolve( String ContextLocation );
}
