/*
 * Declares the contract for a DTS query: its expression and flags, named parameters, prefix
 * resolver and variable map, parsing, and two ways to run it against an IQueryable, either as a
 * whole or from a given start node.
 */
package caldatro.xbrl.domain.query.src;

import java.util.HashMap;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IQueryable;

/**
 * The IDTSQuery interface which defines XBRL DTS query .
 */
public interface IDTSQuery
{

    public boolean getTopView();

    public boolean shouldRespectIgnorableDtsNodes();

    public void setTopView(boolean topView);

    public void setRespectIgnorableDtsNodes(boolean respect);

    public String getExpression();

    public void setExpression(String expression);

    /**
     * In AbstractDTSQuery, positions from getParameters replace named placeholders before args
     * fill each {i}.
     */
    public String getPreparedExpression(Object[] args);

    public int parse(String expression) throws CoreException;

    public HashMap getParameters();

    public IDTSResultSet executeQuery(IQueryable queryable,
            boolean respectXBRLInference, boolean reportPSVIInfo,
            boolean respectParentContext) throws CoreException;

    public IDTSResultSet executeQuery(IIndexable startNode,
            IQueryable queryable, boolean processProhibition,
            boolean respectXBRLInference, boolean respectParentContext)
            throws CoreException;

    public void setResolver(IPrefixResolver resolver);

    public void setVariableMap(HashMap variableMap);
}
