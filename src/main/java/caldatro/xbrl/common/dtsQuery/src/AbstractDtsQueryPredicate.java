package caldatro.xbrl.common.dtsQuery.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import caldatro.xbrl.common.queryPart.src.IQueryPart;

public abstract class AbstractDtsQueryPredicate implements IDtsQueryPredicate, Serializable 
{
    private ArrayList m_queryParts;
    private String m_dtsRecursion;
    private final int c_maximumAttributeSize = 255;

    /**
     * Default constructor creates a <see ref="AbstractDtsQueryPredicate"/>.
     *
     */
    public AbstractDtsQueryPredicate()
    {
        m_queryParts = new ArrayList();
        m_dtsRecursion = "";
    }
 
    /**
     * Method sets the dtsRecursion value.
     *
     * @param dtsRecursionValue. Setting the dtsRecursionValue.
     */
    public void setDtsRecursion(String dtsRecursionValue) 
                                            throws DtsQueryPredicateException
    {
        if (dtsRecursionValue != null)
        {
            if (dtsRecursionValue.length() < c_maximumAttributeSize)
            {
                m_dtsRecursion = dtsRecursionValue;
            }
            else
            {
                throw new DtsQueryPredicateException(
                            DtsQueryPredicateException.c_attributeExceedsMaximumSize);
            }
        }
        else
        {
            throw new DtsQueryPredicateException(
                            DtsQueryPredicateException.c_attributeNull);
        }
    }
 
    /**
     * GetMethod gets the dtsRecursion value.
     *
     */
    public String getDtsRecursion()
    {
        return m_dtsRecursion;
    }
 
    /**
     * Method adds a queryPart to the internal queryPartCollection.
     *
     * @param queryPart. The <see ref="IQueryPart"/> part.
     */
    public void addQueryPart(IQueryPart queryPart)
    { 
        if (queryPart != null)
        {
            m_queryParts.add(queryPart);
        }
    }
 
    /**
     * Method removes a queryPart from the internal queryPartCollection.
     *
     * @param queryPartIndex. The index of the queryPart to be removed.
     */
    public void removeQueryPart(int queryPartIndex) throws DtsQueryPredicateException
    {
        try
        {
            m_queryParts.remove(queryPartIndex);
        }
        catch (Exception e)
        {
            throw new DtsQueryPredicateException(
                            "memo://caldatro.com/Xbrl#SystemException");     
        }
    }
 
    /**
     * Method gets a queryPart from the internal queryPartCollection.
     *
     * @param queryPartIndex. The index of the queryPart to be retrieved.
     */
    public IQueryPart getQueryPart(int queryPartIndex) 
                                throws DtsQueryPredicateException
    {
        try
        {
            return ((IQueryPart) m_queryParts.get(queryPartIndex));
        }
        catch (Exception e)
        {
            throw new DtsQueryPredicateException(
                            "memo://caldatro.com/Xbrl#SystemException");     
        }
    }
 
    /**
     * Property returns the size of the queryPartCollection.
     *
     */
    public int getSize()
    {
        return m_queryParts.size();
    }
 
    /**
     * Property returns the queryPartCollection.
     *
     */
    public Iterator getQueryPartList()
    {
        return m_queryParts.iterator();
    }


}
