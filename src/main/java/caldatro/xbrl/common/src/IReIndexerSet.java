/*
 * Declares a set of reindexers that are added one at a time or as a map, checked by source type
 * and event type, and run against a domain and its container.
 */
package caldatro.xbrl.common.src;

import java.util.HashMap;

import caldatro.xbrl.common.exception.src.CoreException;

public interface IReIndexerSet
{
	void reIndex(IXbrlDomain domain, IXbrlDomain container, ReIndexerSourceType source, String eventType, String[] additionalIndices) throws CoreException ;
	
	public boolean shouldReIndex(ReIndexerSourceType sourceType, String eventType) ;

	public void add(IReIndexer reIndexer) throws CoreException ;
	
	public HashMap getReIndexers() ;
	
	public void addReIndexers(HashMap indexers) ;
}
