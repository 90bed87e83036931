/*
 * Holds a query expression with its flags, parameters, prefix resolver and variable map, and
 * leaves parsing and execution to subclasses. getPreparedExpression fills the text in two passes.
 * First, prepareExpression rewrites each named placeholder {{{name}}} to {{{pos}}} using the
 * parameter map. Then every {i} is replaced by args[i].
 */
package caldatro.xbrl.domain.query.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IQueryable;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;

public abstract class AbstractDTSQuery implements IDTSQuery, Serializable
{
    /**
     * Both flags default to true; the constructor sets m_topView again to the same value.
     */
    private boolean m_topView = true;
    private boolean m_respectIgnorableDtsNodes = true;
    /**
     * Maps a parameter name to an IQueryParameter, as the cast in prepareExpression requires; null
     * means no named placeholders are rewritten.
     */
    private HashMap m_parameters;
    protected String m_queryString;
    protected IPrefixResolver m_resolver;
    protected HashMap m_variableMap;

    /**
     * CONSTRUCTOR
     */
    public AbstractDTSQuery()
    {
        m_topView = true;
    }

    public void setResolver(IPrefixResolver resolver)
    {
        m_resolver = resolver;
    }

    public void setVariableMap(HashMap variableMap)
    {
        m_variableMap = variableMap;
    }

    /**
     * Returns the raw expression without placeholder substitution, or null if none was set.
     */
    public String toString()
    {
        return m_queryString;
    }

    public HashMap getParameters()
    {
        return m_parameters;
    }

    public void setParameters(HashMap params)
    {
        m_parameters = params;
    }

    public void setExpression(String expression)
    {
        m_queryString = expression;
    }

    public String getPreparedExpression(Object[] args)
    {
        String tempString = prepareExpression();

        java.lang.String stringToFind = null;

        // args must be non-null, and so must each element, since toString is called on it;
        // quoteReplacement keeps any $ or backslash in the value literal.
        for (int loopCount = 0; loopCount < args.length; loopCount++)
        {
            // The pattern matches {i} anywhere, including inside a positional placeholder: with
            // parameter a at position 0, "x={{{a}}}" becomes "x={{{0}}}" and then, for args {"5"},
            // "x={{5}}".
            stringToFind = "\\{" + loopCount + "\\}";
            tempString = tempString.replaceAll(stringToFind, Matcher.quoteReplacement(args[loopCount].toString()));
        }

        return tempString;
    }

    // Rewrites named placeholders {{{name}}} into positional ones {{{pos}}}.
    protected String prepareExpression()
    {
        String expression = this.getExpression();
        HashMap parms = this.getParameters();

        if (parms != null)
        {
            Map.Entry entry;
            Iterator itr;
            String name, pat, rep;
            IQueryParameter parm;
            int pos;

            itr = ResetableIterator
                    .getIterator(parms.entrySet());

            Utility.resetIterator(itr);

            while (itr.hasNext())
            {
                entry = (Map.Entry) itr.next();
                name = (String) entry.getKey();
                parm = (IQueryParameter) entry.getValue();
                pos = parm.getPosition();
                // The name goes into the pattern unquoted, so any regex characters in it are read
                // as regex syntax.
                pat = "\\{\\{\\{" + name + "\\}\\}\\}";
                // A parameter whose position was never set keeps -1 and yields {{{-1}}}.
                rep = "\\{\\{\\{" + pos + "\\}\\}\\}";

                expression = expression.replaceAll(pat, rep);
            }

            return expression;
        }
        else
        {
            return expression;
        }
    }

    public abstract int parse(String expression) throws CoreException;

    public boolean getTopView()
    {
        return m_topView;
    }

    public void setTopView(boolean topView)
    {
        m_topView = topView;
    }

    public void setRespectIgnorableDtsNodes(boolean respectIgnorableDtsNodes)
    {
        m_respectIgnorableDtsNodes = respectIgnorableDtsNodes;
    }

    public boolean shouldRespectIgnorableDtsNodes()
    {
        return m_respectIgnorableDtsNodes;
    }

    public abstract IDTSResultSet executeQuery(IQueryable queryable,
            boolean respectXBRLInference, boolean reportPSVIInfo,
            boolean respectParentContext) throws CoreException;

    public abstract IDTSResultSet executeQuery(IIndexable startNode,
            IQueryable queryable, boolean processProhibition,
            boolean respectIgnorableDtsNodes, boolean respectParentContext)
            throws CoreException;

    public Object clone()
    {
        return null;
    }

    public String getExpression()
    {
        return m_queryString;
    }

}
