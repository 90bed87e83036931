/*
 * Keeps a query URI, an implementation URI and an expression string without interpreting the
 * expression: parse only stores it, and neither executeQuery overload produces a result set.
 */
package caldatro.xbrl.domain.query.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IQueryable;

public class UnknownQuery extends AbstractDTSQuery
{
    private String m_queryUri;
    private String m_implementationUri;

    /**
     * CONSTRUCTOR
     */
    public UnknownQuery(String queryUri, String implementationUri,
            String queryString)
    {
        m_queryUri = queryUri;
        m_implementationUri = implementationUri;
        m_queryString = queryString;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone()
    {
        // Only the two URIs and the expression are copied; flags, parameters, resolver and
        // variable map start at their defaults in the copy.
        return new UnknownQuery(m_queryUri, m_implementationUri, m_queryString);
    }

    public String getImplementationUri()
    {
        return m_implementationUri;
    }

    public int parse(String expression)
    {
        m_queryString = expression;
        // The whole string is taken, so the result is its length, for example 12 for
        // "concept('x')".
        return expression.length();
    }

    @Override
    public IDTSResultSet executeQuery(IQueryable queryable,
            boolean respectXBRLInference, boolean reportPSVIInfo,
            boolean respectParentContext) throws CoreException
    {
        return null;
    }

    @Override
    public IDTSResultSet executeQuery(IIndexable startNode,
            IQueryable queryable, boolean processProhibition,
            boolean respectIgnorableDtsNodes, boolean respectParentContext)
            throws CoreException
    {
        return null;
    }

}
