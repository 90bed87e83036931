package caldatro.xbrl.domain.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import caldatro.xbrl.common.src.IIndexable;

/**
 * An index from a string key to the objects filed under it. A key holds a single object while
 * only one is filed under it, and an ArrayList of them from the second object on; a key with no
 * object is absent. Callers (DTSNode, DTSQuery, DiscoverableTaxonomySet) handle exactly these
 * three shapes: null, one IIndexable, or an ArrayList.
 * <p>
 * The lists handed out are the live lists of the index. They are changed only while their own
 * monitor is held, so a reader that copies a list inside synchronized(list), as DTSQuery does,
 * sees a consistent snapshot.
 */
public class ObjectIndex implements Serializable
{
	/**
	 * Key to IIndexable, or to an ArrayList of IIndexable.
	 */
	protected HashMap m_index = new HashMap();

	public ObjectIndex()
	{
	}

	/**
	 * Gets the objects filed under a key.
	 * @param index the index key
	 * @return null if nothing is filed under the key, the object itself if it is the only one, or
	 * the (live) ArrayList of the objects
	 */
	public Object getObjectsByIndex(String index)
	{
		synchronized (m_index)
		{
			return m_index.get(index);
		}
	}

	/**
	 * Appends the objects filed under a key to a list.
	 * @param index the index key
	 * @param addList the list receiving the objects, one entry per object
	 * @return addList
	 */
	public Object getObjectsByIndex(String index, ArrayList addList)
	{
		Object found = getObjectsByIndex(index);
		if (found instanceof ArrayList)
		{
			ArrayList list = (ArrayList) found;
			synchronized (list)
			{
				addList.addAll(list);
			}
		}
		else if (found != null)
		{
			addList.add(found);
		}
		return addList;
	}

	/**
	 * Adds every object of another index to this one, under the same keys. The other index is not
	 * changed. The indexes merged are expected to hold different objects (those of different DTS
	 * nodes), so objects are not checked for being present already.
	 * @param other the index to merge into this one
	 */
	public void mergeOI(ObjectIndex other)
	{
		if (other == null || other == this) return;
		ArrayList entries;
		synchronized (other.m_index)
		{
			entries = new ArrayList(other.m_index.entrySet());
		}
		for (int i = 0; i < entries.size(); i++)
		{
			Map.Entry entry = (Map.Entry) entries.get(i);
			String key = (String) entry.getKey();
			Object value = entry.getValue();
			if (value instanceof ArrayList)
			{
				ArrayList list = (ArrayList) value;
				Object[] items;
				synchronized (list)
				{
					items = list.toArray();
				}
				for (int j = 0; j < items.length; j++)
				{
					addObjectByIndex(key, items[j]);
				}
			}
			else
			{
				addObjectByIndex(key, value);
			}
		}
	}

	/**
	 * Files an object under a key: the first object is stored as it is, the second turns the entry
	 * into an ArrayList, later ones are appended to it.
	 */
	protected void addObjectByIndex(String index, Object indexable)
	{
		synchronized (m_index)
		{
			Object current = m_index.get(index);
			if (current == null)
			{
				m_index.put(index, indexable);
			}
			else if (current instanceof ArrayList)
			{
				ArrayList list = (ArrayList) current;
				synchronized (list)
				{
					list.add(indexable);
				}
			}
			else
			{
				ArrayList list = new ArrayList();
				list.add(current);
				list.add(indexable);
				m_index.put(index, list);
			}
		}
	}

	/**
	 * Unfiles an object from a key. When one object is left the entry goes back to that object,
	 * when none is left the key is removed. An object not filed under the key is ignored.
	 */
	protected void removeObjectByIndex(String index, Object indexable)
	{
		synchronized (m_index)
		{
			Object current = m_index.get(index);
			if (current == null)
			{
				return;
			}
			if (current instanceof ArrayList)
			{
				ArrayList list = (ArrayList) current;
				synchronized (list)
				{
					list.remove(indexable);
					if (list.size() == 1)
					{
						m_index.put(index, list.get(0));
					}
					else if (list.size() == 0)
					{
						m_index.remove(index);
					}
				}
			}
			else if (current == indexable)
			{
				m_index.remove(index);
			}
		}
	}

	/**
	 * Files an object under every key of its index set.
	 */
	protected void addByIndexSet(IIndexable indexable, String[] indexSet)
	{
		if (indexSet == null) return;
		for (int i = 0; i < indexSet.length; i++)
		{
			// A key listed twice in one index set files the object once.
			if (!isRepeated(indexSet, i))
			{
				addObjectByIndex(indexSet[i], indexable);
			}
		}
	}

	/**
	 * Unfiles an object from every key of its index set.
	 */
	protected void removeByIndexSet(IIndexable indexable, String[] indexSet)
	{
		if (indexSet == null) return;
		for (int i = 0; i < indexSet.length; i++)
		{
			removeObjectByIndex(indexSet[i], indexable);
		}
	}

	/**
	 * True when the key at position pos already occurs earlier in the index set.
	 */
	private static boolean isRepeated(String[] indexSet, int pos)
	{
		String key = indexSet[pos];
		for (int i = 0; i < pos; i++)
		{
			if (key == null ? indexSet[i] == null : key.equals(indexSet[i]))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Empties the index.
	 */
	protected void clear()
	{
		synchronized (m_index)
		{
			m_index.clear();
		}
	}
}
