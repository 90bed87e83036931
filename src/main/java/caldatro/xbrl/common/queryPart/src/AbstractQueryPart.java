package caldatro.xbrl.common.queryPart.src;

import java.io.Serializable;

/**
 * The abstraction for a query part object.
 */
public abstract class AbstractQueryPart implements IQueryPart,
        Serializable
{
    /** The query method of this query part.	*/
    private String m_queryPartMethod;
    /** The query value of this query part.		*/
    private String m_queryPartValue;

    /** The compiled XPath expression.		*/
    private Object m_compileXPathQuery = null;

    /** Maximum size of the attribute.	*/
    private final int c_maximumAttributeSize = 255;

    /**
     * Initializes a new instance of the <c>AbstractQueryPart</c> class.
     */
    public AbstractQueryPart()
    {
        // Both values start empty, so the getters never return null; the setters reject null.
        m_queryPartMethod = "";
        m_queryPartValue = "";
    }

    /**
     * Sets the query method of this query part.
     *
     * @param queryPartMethod The query method.
     *
     * @throws QueryPartException
     */
    public void setQueryPartMethod(String queryPartMethod) throws QueryPartException
    {
        if (queryPartMethod != null)
        {
            // The comparison is strict, so at most 254 characters are accepted, and a
            // 255-character value throws. On any throw the previous value is kept.
            if (queryPartMethod.length() < c_maximumAttributeSize)
            {
                m_queryPartMethod = queryPartMethod;
            }
            else
            {
                throw new QueryPartException(
                        QueryPartException.c_attributeExceedsMaximumSize);
            }
        }
        else // queryPartMethod == null
        {
            throw new QueryPartException(
                    QueryPartException.c_attributeNull);
        }
    }

    /**
     * Gets the query expression from this query part.
     * @return The query expression.
     */
    public String getXPathQuery()
    {
        // The XPath query is the query value alone; the query method is not part of it.
        return getQueryPartValue();
    }

    /**
     * Sets the compiled XPath query of this query part.
     * @param compiledQuery The compiled XPath query.
     */
    public void setCompiledXPathQuery(Object compiledQuery)
    {
        // setQueryPartValue leaves this untouched, so a compiled query is not cleared when the
        // value changes.
        m_compileXPathQuery = compiledQuery;
    }

    /**
     * Gets the compiled XPath query of this query part.
     * @return The compiled XPath query.
     */
    public Object getCompiledXPathQuery()
    {
        return m_compileXPathQuery;
    }

    /**
     * Gets the method of this query part.
     * @return The query method.
     */
    public String getQueryPartMethod()
    {
        return m_queryPartMethod;
    }

    /**
     * Sets the query value of this query part.
     *
     * @param queryPartValue The query value.
     *
     * @throws QueryPartException
     */
    public void setQueryPartValue(String queryPartValue) throws QueryPartException
    {
        if (queryPartValue != null)
        {
            if (queryPartValue.length() < c_maximumAttributeSize)
            {
                m_queryPartValue = queryPartValue;
            }
            else
            {
                throw new QueryPartException(
                        QueryPartException.c_attributeExceedsMaximumSize);
            }
        }
        else // queryPartValue == null
        {
            throw new QueryPartException(QueryPartException.c_attributeNull);
        }
    }

    /**
     * Gets the query value of this query part.
     * @return The query value.
     */
    public String getQueryPartValue()
    {
        return m_queryPartValue;
    }
}
