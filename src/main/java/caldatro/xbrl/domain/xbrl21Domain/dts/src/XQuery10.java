package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.util.HashMap;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IQueryable;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathEvaluator;
import caldatro.xbrl.common.xml.xQuery.xQuery10.saxon.src.SaxonXQuery10CompiledExpression;
import caldatro.xbrl.domain.query.src.AbstractDTSQuery;
import caldatro.xbrl.domain.query.src.IDTSQuery;

/**
 * <code>IDTSQuery</code> implementation that compiles and executes XQuery 1.0
 * expressions.
 */
public class XQuery10 extends AbstractDTSQuery
{
	private SaxonXQuery10CompiledExpression m_expression;

	/**
	 * Compiles an XQuery 1.0 expression specified by the parameter <em>expression</em>
	 * using the XMLNS prefix mappings specified in the namespace resolver.
	 * @param resolver Prefix mapping to associate with the statement for use in parsing.
	 * @param expression XQuery 1.0 expression to evaluate.
	 */
	public XQuery10 (IPrefixResolver resolver, HashMap variableMap, String expression)
		throws CoreException
	{
		m_resolver  = resolver;
		m_variableMap = variableMap;
		parse (expression);
	}
	/**
	 * Compiles and represents an expressin originally specified by the parameter <em>expression</em>
	 * using the XMLNS prefix mappings specified in the namespace resolver.
	 * Returns null if the expression cannot be parsed.
	 * @param resolver Prefix mapping to associate with the statement for use in parsing.
	 * @param expression XQuery 1.0 expression to bind.
	 */
	public static IDTSQuery compile (IPrefixResolver resolver, HashMap variableMap, String expression)
	{
		// A CoreException from parsing is swallowed, and null is returned.
		IDTSQuery dtsQuery = new XQuery10();
		try {
			dtsQuery.setResolver (resolver);
			dtsQuery.setVariableMap (variableMap);
			dtsQuery.parse (expression);
		} catch (CoreException e) {
			dtsQuery = null;
		}
		return dtsQuery;
	}

	public XQuery10() { }
	/**
	 * Clones the XQuery 1.0 expression in a new <code>XQuery10</code> instance.
	 * @return IDTSQuery new instance of the parsed XQuery 1.0 expression.
	 */
	public IDTSQuery Clone() throws CoreException
	{
		// Re-parses the query text, so the clone has its own compiled expression.
		return new XQuery10 (m_resolver, m_variableMap, getExpression());
	}

	/**
	 * Parses the target XQuery 1.0 expression.
	 * Returns the number of characters parsed from the XQuery string.
	 * @param expression XQuery 1.0 string to parse.
	 * @return Count of characters parsed from the XQuery string.
	 */
	public int parse (String expression) throws CoreException
	{
		// Variables are declared before the query text is set, and their values are bound only
		// after compilation.
		m_expression = new SaxonXQuery10CompiledExpression (m_resolver);
		if (m_variableMap != null) m_expression.declareVariables (m_variableMap);
		m_expression.setExpression (expression);
		m_queryString = expression;
		if (m_variableMap != null) m_expression.setVariableValues (m_variableMap);
		// Always returns the full length of the input string.
		return expression.length();
	}
	/**
	 * A null queryable yields an empty result set, not null.
	 */
	public IDTSResultSet executeQuery (IQueryable queryable, boolean processProhibit, boolean respectIgnorableDtsNodes, boolean findSingle) 
		throws CoreException
	{
		if (queryable == null) return new DTSResultSet();

		// XQuery results are mapped to domain objects only through the queryable's primary handle.
		// The queryable's unique id is the evaluation context.
		IContextXPathEvaluator evaluator = 
			new SaxonDOContextXQueryEvaluator (queryable.getPrimaryLocationHandle());

		DTSResultSet results = null;
		// With findSingle, the set holds the one mapped result, which may be null. Otherwise it
		// wraps the whole node set.
		if (findSingle) {
			results = new DTSResultSet();
			results.add ((IIndexable)evaluator.evaluateSingle (null, m_expression, ((IIndexable)queryable).getUniqueId()));
		} else results = new DTSResultSet (evaluator.evaluateNodeSet (null, m_expression, ((IIndexable)queryable).getUniqueId()));

		return results;
	}
	public IDTSResultSet executeQuery (IIndexable startIndexable, IQueryable queryable, 
			boolean processProhibit, boolean respectIgnorableDtsNodes, boolean findSingle) 
		throws CoreException
	{
		if (queryable == null || startIndexable == null) return new DTSResultSet();

		IContextXPathEvaluator evaluator = 
			new SaxonDOContextXQueryEvaluator (queryable.getPrimaryLocationHandle());

		// startIndexable must implement IValuedDomain. Its value object is the context item for
		// the query.
		IValuedDomain valuedDO = (IValuedDomain) startIndexable;
		DTSResultSet results = null;
		if (findSingle) {
			results = new DTSResultSet();
			results.add ((IIndexable)evaluator.evaluateSingle (valuedDO.getValueObject(), m_expression, 
				((IIndexable)queryable).getUniqueId()));
		} else {
			results = new DTSResultSet (evaluator.evaluateNodeSet (valuedDO.getValueObject(), m_expression, 
				((IIndexable)queryable).getUniqueId()));
		}
		return results;
	}
}
