/*
 * Declares what indexed objects expose: a set of index keys, XML and string forms, a string unique
 * id and a long quick id, from and to index keys, re-indexing driven by a relationship, a source
 * type, a URI and keys, and close.
 */
package caldatro.xbrl.common.src;

import caldatro.xbrl.common.exception.src.CoreException;

public interface IIndexable
{
	public String[]		getIndexSet() throws CoreException;
	public String		toString();
	public String		toXml();
	public String		getInnerXml();
	/**
	 * Returns a String, whereas IIndexNode.getUniqueId returns a GUID.
	 */
	public String		getUniqueId();
	public long			getQuickId();
	public void			reIndex( IXbrlDomain Relationship, ReIndexerSourceType SourceType, String Uri, String[] IndexKeys ) throws CoreException;
	public boolean		isIndexedBy( String IndexType ) throws CoreException;
	public void			close() throws CoreException;
	public String		getToOfIndexKey();
	public String		getFromOfIndexKey();
}
