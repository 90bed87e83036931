/*
 * Declares a builder: a domain object factory and a value object adapter are set on it, and build
 * takes namespaces, a range, a filter, a shell URI, a DTS, a reference node and a location handle,
 * returns an IXbrlRoot and may throw CoreException.
 */
package caldatro.xbrl.common.src;

import caldatro.xbrl.common.exception.src.CoreException;

public interface IBuilder
{
	public void						setDomainObjectFactory( IDomainObjectFactory Factory );
	public void						setAdapter( IValueObjectAdapter Adapter );
	public IValueObjectAdapter		getAdapter();
	public IXbrlRoot				build( Object[] NS, Object Range, String Filter, String ShellUri, IDTS Dts, IDTSNode ReferenceNode, ILocationHandle Handle ) throws CoreException;
	public void						allocate( String DOName, int Capacity );
	public void						close();
}
