package caldatro.xbrl.domain.src;

import java.io.Serializable;
import java.util.ArrayList;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IRelationship;

/**
 * The index of the domain objects and relationships of one DTS node. Each object is filed under
 * every key of its index set (classification uri, classification set, xml id, dynamic index
 * values). A relationship is also filed under the FromOf key of its from object and the ToOf key of
 * its to object, so that DTSNode.getFromOfSet(x) / getToOfSet(x) find the relationships leaving or
 * reaching x by looking up x.getFromOfIndexKey() / x.getToOfIndexKey().
 * <p>
 * Axis indexes are small ObjectIndexes built on request: the objects reached along an axis, each
 * filed under its own index set, so that a query step can select them by index key.
 */
public class DomainObjectIndex extends ObjectIndex implements Serializable
{
	/**
	 * Compile-time switch. When on, the from and to objects of a relationship are also filed under
	 * the relationship's own From and To index keys, and DTSNode builds the from/to sets of a
	 * relationship from those keys. When off, DTSNode builds them from the relationship's endpoints
	 * (constructAxisObjectIndex(IIndexable)).
	 */
	public static final boolean c_toFromIndexing = false;

	public DomainObjectIndex()
	{
	}

	/**
	 * Files an object under all its keys.
	 * @param indexable the domain object or relationship to add
	 * @throws CoreException if the object's index set cannot be computed
	 */
	public void addDomainObject(IIndexable indexable) throws CoreException
	{
		addByIndexSet(indexable, indexable.getIndexSet());
		// every object is also filed under the wildcard key "*" that DTSQuery looks up for a "*" step
		addObjectByIndex("*", indexable);
		if (indexable instanceof IRelationship)
		{
			IRelationship relationship = (IRelationship) indexable;
			IIndexable from = relationship.getFrom();
			IIndexable to = relationship.getTo();
			if (from != null)
			{
				addObjectByIndex(from.getFromOfIndexKey(), relationship);
				if (c_toFromIndexing)
					addObjectByIndex(relationship.getFromIndexKey(), from);
			}
			if (to != null)
			{
				addObjectByIndex(to.getToOfIndexKey(), relationship);
				if (c_toFromIndexing)
					addObjectByIndex(relationship.getToIndexKey(), to);
			}
		}
	}

	/**
	 * Unfiles an object from all the keys addDomainObject filed it under. The index set must be
	 * the one the object had when it was added (AbstractXbrlDomain caches it until close).
	 * @param indexable the domain object or relationship to remove
	 * @throws CoreException if the object's index set cannot be computed
	 */
	public void removeDomainObject(IIndexable indexable) throws CoreException
	{
		removeByIndexSet(indexable, indexable.getIndexSet());
		removeObjectByIndex("*", indexable);
		if (indexable instanceof IRelationship)
		{
			IRelationship relationship = (IRelationship) indexable;
			IIndexable from = relationship.getFrom();
			IIndexable to = relationship.getTo();
			if (from != null)
			{
				removeObjectByIndex(from.getFromOfIndexKey(), relationship);
				if (c_toFromIndexing)
					removeObjectByIndex(relationship.getFromIndexKey(), from);
			}
			if (to != null)
			{
				removeObjectByIndex(to.getToOfIndexKey(), relationship);
				if (c_toFromIndexing)
					removeObjectByIndex(relationship.getToIndexKey(), to);
			}
		}
	}

	/**
	 * Unfiles an object from a single key.
	 * @param index the key
	 * @param indexable the object to unfile
	 */
	public void removeObjectIndexByIndex(String index, IIndexable indexable) throws CoreException
	{
		removeObjectByIndex(index, indexable);
	}

	/**
	 * Builds the axis index of the objects filed under a key: a new ObjectIndex holding each of
	 * them under its own index set.
	 * @param indexableKey the key
	 * @return the axis index, or null if nothing is filed under the key
	 * @throws CoreException if an index set cannot be computed
	 */
	public ObjectIndex constructAxisObjectIndex(String indexableKey) throws CoreException
	{
		Object found = getObjectsByIndex(indexableKey);
		if (found == null)
		{
			return null;
		}
		ObjectIndex axisIndex = new ObjectIndex();
		if (found instanceof ArrayList)
		{
			ArrayList list = (ArrayList) found;
			Object[] items;
			synchronized (list)
			{
				items = list.toArray();
			}
			for (int i = 0; i < items.length; i++)
			{
				IIndexable item = (IIndexable) items[i];
				axisIndex.addByIndexSet(item, item.getIndexSet());
			}
		}
		else
		{
			IIndexable item = (IIndexable) found;
			axisIndex.addByIndexSet(item, item.getIndexSet());
		}
		return axisIndex;
	}

	/**
	 * Builds the axis index of a single object: a new ObjectIndex holding it under its index set.
	 * @param indexable the object, e.g. the from or to end of a relationship
	 * @return the axis index, or null for a null object
	 * @throws CoreException if the index set cannot be computed
	 */
	public ObjectIndex constructAxisObjectIndex(IIndexable indexable) throws CoreException
	{
		if (indexable == null)
		{
			return null;
		}
		ObjectIndex axisIndex = new ObjectIndex();
		axisIndex.addByIndexSet(indexable, indexable.getIndexSet());
		return axisIndex;
	}

	/**
	 * Empties the index; called when the DTS node closes.
	 */
	public void close()
	{
		clear();
	}
}
