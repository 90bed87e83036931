package caldatro.xbrl.common.queryPart.src;

import caldatro.xbrl.common.xml.xPath.src.IXPathClient;

/**
 * This is the interface for a query part object.	*/
public interface IQueryPart extends IXPathClient
{
    /**
     * Sets the query method of this query part.
     *
     * @param queryPartMethod The query method.
     *
     * @throws QueryPartException
     */
    public void setQueryPartMethod(String queryPartMethod)
            throws QueryPartException;

    /**
     * Gets the method of this query part.
     * @return The query method.
     */
    public String getQueryPartMethod();

    /**
     * Sets the query value of this query part.
     *
     * @param queryPartValue The query value.
     *
     * @throws QueryPartException
     */
    public void setQueryPartValue(String queryPartValue)
            throws QueryPartException;

    /**
     * Gets the query value of this query part.
     * @return The query value.
     */
    public String getQueryPartValue();
}
