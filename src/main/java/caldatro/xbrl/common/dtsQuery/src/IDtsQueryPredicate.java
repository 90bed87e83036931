package caldatro.xbrl.common.dtsQuery.src;

import java.util.Iterator;

import caldatro.xbrl.common.queryPart.src.IQueryPart;

public interface IDtsQueryPredicate 
{
    /**
     * Method sets the dtsRecursion value.
     *
     * @param dtsRecursionValue. Setting the dtsRecursionValue.
     */
    public void setDtsRecursion(String dtsRecursionValue)
                                            throws DtsQueryPredicateException; 
 
    /**
     * GetMethod gets the dtsRecursion value.
     *
     */
    public String getDtsRecursion();
 
    /**
     * Method adds a queryPart to the internal queryPartCollection.
     *
     * @param qPart. The <see ref="IQueryPart"/> part.
     */
    public void addQueryPart(IQueryPart qPart); 
 
    /**
     * Method removes a queryPart from the internal queryPartCollection.
     *
     * @param queryPartIndex. The index of the queryPart to be removed.
     */
    public void removeQueryPart(int queryPartIndex) throws DtsQueryPredicateException; 
 
    /**
     * Method gets a queryPart from the internal queryPartCollection.
     *
     * @param queryPartIndex. The index of the queryPart to be retrieved.
     */
    public IQueryPart getQueryPart(int queryPartIndex) throws DtsQueryPredicateException; 
 
    /**
     * Property returns the size of the queryPartCollection.
     *
     */
    public int getSize();
 
    /**
     * Property returns the queryPartCollection.
     *
     */
    public Iterator getQueryPartList(); 
}
