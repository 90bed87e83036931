/*
 * Declares a reindexer bound to a source type, with a hint, a force list, an order value, and the
 * call that reindexes a domain within a container.
 */
package caldatro.xbrl.common.src;

import caldatro.xbrl.common.exception.src.CoreException;

public interface IReIndexer
{
	public ReIndexerSourceType getSource() ;
	
	public boolean supportsSource(ReIndexerSourceType source) ;
	
	public String getSourceHint() ;
	
	public String[] getForce() ;
	
	public int getOrder() ;
	
	public void reIndex(IXbrlDomain domain, IXbrlDomain container, ReIndexerSourceType source, String template, String[] force) throws CoreException ;
	
}
