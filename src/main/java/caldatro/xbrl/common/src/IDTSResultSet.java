/*
 * Declares a set of IIndexable results with set algebra. union, intersect and subtract return an
 * IDTSResultSet, while inPlaceSubtract and remove return void. The set can be filtered by one or
 * several URIs, ordered into an array, reversed, counted, iterated through a raw Iterator and
 * cloned.
 */
package caldatro.xbrl.common.src;

import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;

public interface IDTSResultSet
{
	public void				trim();
	public IDTSResultSet	union( IDTSResultSet SecondResultSet );
	public IDTSResultSet	intersect( IDTSResultSet SecondResultSet );
	public IDTSResultSet	subtract( IDTSResultSet SecondResultSet );
	public void				inPlaceSubtract( IDTSResultSet SecondResultSet );
	/**
	 * Only the two filterUri overloads declare CoreException.
	 */
	public IDTSResultSet	filterUri( String Uri ) throws CoreException;
	public IDTSResultSet	filterUri( String[] Uris ) throws CoreException;
	public IDTSResultSet	prohibit();
	public IIndexable[]		order();
	public IDTSResultSet	orderDRS();
	public boolean			isOrdered();
	public IDTSResultSet	reverse();
	public boolean			contains( IIndexable Indexable );
	public void				remove( IIndexable Indexable );
	public int				getCount();
	public IIndexable[]		toArray();
	public Iterator			getEnumerator();
	/**
	 * Returns Object, so callers must cast it back to IDTSResultSet.
	 */
	public Object			clone();
}
