/*
 * Declares an index entry that links an IIndexable object to an IDTS under a GUID unique id.
 */
package caldatro.xbrl.common.src;

import caldatro.xbrl.common.utility.src.GUID;

public interface IIndexNode
{
	public IIndexable		getObject();
	public IDTS				getDTS();
	public GUID				getUniqueId();
}
