package caldatro.xbrl.domain.src;

import java.io.Serializable;
import java.util.ArrayList;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.IndexGenerator;
import caldatro.xbrl.common.src.ReIndexerSourceType;

/**
 * <p>
 * Title: <code>AbstractIndexable</code> <br/>
 * Description: AbstractIndexable is a implementation of the IIndexable interface
 * with a set of default behaviors. Concrete implementations must extend
 * AbstractIndexable and provide implementations of the abstract member
 * reIndex(). reIndex is where the main work of classification of an object is
 * performed; all other stub members of IIndexable can be overridden as needed.
 * 
 */
public abstract class AbstractIndexable implements IIndexable, Serializable
{

	//the quick index identifier for the object
	private long m_qid=0;

	private String m_uniqueID;
	private String m_fromOfKey;
	private String m_toOfKey;

	public final String WildcardIndex="*";


	ArrayList m_lookupIndexSet;

	/**
	 * Class.toString() yields "class " plus the fully qualified name, so every instance of one
	 * concrete class shares this classification uri.
	 */
	public String getClassificationUri() {return (this.getClass()).toString();}
	public String[] getClassificationSet() {return null;}

	/**
	 * Gets the index set for the concrete IXBRL Object. The index set is the sum of
	 * the string array returned by the getClassificationSet() and getClassificationUri()
	 * methods;
	 * @return A string array representing the index set of this object.
	 * @throws CoreException on general error
	 */
	public  String[] getIndexSet() throws CoreException
	{
		//if classification set is empty, then just return the classification uri
		if(getClassificationSet() == null)
		{
			return new String[] {getClassificationUri()};
		}
		else
		{
			//Combine the self uri with classification set
			String[] classificationSet=getClassificationSet();
			// One extra slot at index 0 for the classification uri. For example, a classification
			// set {"a","b"} gives {uri,"a","b"}, length 3.
			String[] indexSet=new String[classificationSet.length+1];
			indexSet[0]=getClassificationUri();
			for(int cIdx=0; cIdx < classificationSet.length; cIdx++)
			{
				indexSet[cIdx+1]=classificationSet[cIdx];
			}

			return indexSet;
		}

	}

	/**
	 * Reindex has the responsibility for classifying IXBRL objects.
	 * @param objectContext The IXbrlDomain object containing this indexable object.
	 * @param sourceType The type of indexable object being reindexed.
	 * @param uri The root URI, either an xbrl or xml namespace used as the base
	 * classification.
	 * @param lookups A string array providing class level lookup information.
	 * @throws CoreException on general error
	 */
	public abstract void reIndex(IXbrlDomain objectContext, ReIndexerSourceType sourceType, String uri,
		String[] lookups) throws CoreException;


	/**
	 * Implements the isIndexedBy() method on IIndexable interface. The default
	 * behavior uses the full index set (classification uri + classification set)
	 * for lookups, built lazily on first call.
	 * @param indexUri The index being searched for, or the wildcard index.
	 * @return true if in index set or wildcard, false otherwise.
	 * @throws CoreException on general error
	 */
	public boolean isIndexedBy(String indexUri) throws CoreException
	{
		// The lookup list is built once on first call and never rebuilt, so later changes to the
		// classification set are not seen. It is filled before it is set: DTSs loaded or validated
		// at once query the objects of the nodes they share.
		if(m_lookupIndexSet == null)
		{
			ArrayList lookupIndexSet=new ArrayList();
			String[] indexSet=getIndexSet();
			if(indexSet == null) 
			{
				m_lookupIndexSet=lookupIndexSet;
				return false;
			}

			for(int isIdx=0; isIdx < indexSet.length; isIdx++)
			{
				String index=indexSet[isIdx];
				lookupIndexSet.add(index);
			}
			m_lookupIndexSet=lookupIndexSet;
		}

		// indexUri must not be null: when it is not in the list, equals() is called on it.
		if(m_lookupIndexSet.contains(indexUri) || indexUri.equals(WildcardIndex))
		{
			return true;
		}


		return false;
	}

	public abstract String toXml();
	public abstract String getInnerXml();

	public String getUniqueId()
	{
		if(m_uniqueID==null)
		{
			// Derived from the quick id, so asking for the unique id also assigns the quick id.
			m_uniqueID=Long.toString(getQuickId());
		}

		return m_uniqueID;
	}

    public long getQuickId()
	{
		// Zero marks an unassigned id; the first call asks IndexGenerator for one and caches it.
		if(m_qid ==0)
		{
			m_qid=IndexGenerator.getRealQuickId();
		}

		return m_qid;
	}

    public abstract  void close() throws CoreException;

    //Index keys are computed lazily and cached.
	public String getToOfIndexKey()
	{
		// Computed from this object once and cached; later changes to the object do not alter the
		// key.
		if(m_toOfKey ==null)
		{
			m_toOfKey=Long.toString(IndexGenerator.formatToOf(this));
		}

		return m_toOfKey;
	}
	public String getFromOfIndexKey()
	{

		if(m_fromOfKey ==null)
		{
			m_fromOfKey=Long.toString(IndexGenerator.formatFromOf(this));
		}

		return m_fromOfKey;
	}

}
