package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.util.HashMap;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IQueryable;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathEvaluator;
import caldatro.xbrl.common.xml.xPath.xPath20.src.SaxonXPath20CompiledExpression;
import caldatro.xbrl.domain.query.src.AbstractDTSQuery;
import caldatro.xbrl.domain.query.src.IDTSQuery;

/**
 * <code>IDTSQuery</code> implementation that compiles and executes XPath 2.0
 * expressions.
 */
public class XPath20 extends AbstractDTSQuery
{
	private SaxonXPath20CompiledExpression m_expression;

	/**
	 * Compiles an XPath 2.0 expression specified by the parameter <em>expression</em>
	 * using the XMLNS prefix mappings specified in the namespace resolver.
	 * @param resolver Prefix mapping to associate with the statement for use in parsing.
	 * @param expression XPath 2.0 expression to evaluate.
	 */
	public XPath20 (IPrefixResolver resolver, HashMap variableMap, String expression)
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
	 * @param expression XPath 2.0 expression to bind.
	 */
	public static IDTSQuery compile (IPrefixResolver resolver, HashMap variableMap, String expression)
	{
		// Any CoreException from parsing is swallowed, and the caller receives null instead of an
		// exception.
		IDTSQuery dtsQuery = new XPath20();
		try {
			dtsQuery.setResolver (resolver);
			dtsQuery.setVariableMap (variableMap);
			dtsQuery.parse (expression);
		} catch (CoreException e) {
			dtsQuery = null;
		}
		return dtsQuery;
	}

	public XPath20() { }
	/**
	 * Clones the XPath 2.0 expression in a new <code>XPath20</code> instance.
	 * @return IDTSQuery new instance of the parsed XPath 2.0 expression.
	 */
	public IDTSQuery Clone() throws CoreException
	{
		// The clone re-parses the expression text, so it gets its own compiled expression rather
		// than sharing this one.
		return new XPath20 (m_resolver, m_variableMap, getExpression());
	}

	/**
	 * Parses the target XPath 2.0 expression.
	 * Returns the number of characters parsed from the XPath string.
	 * @param expression XPath 2.0 string to parse.
	 * @return Count of characters parsed from the XPath string.
	 */
	public int parse (String expression) throws CoreException
	{
		// Variables are declared before the expression text is set, so the compiler knows them.
		// Their values are bound only after compilation.
		m_expression = new SaxonXPath20CompiledExpression (m_resolver);
		if (m_variableMap != null) m_expression.declareVariables (m_variableMap);
		m_expression.setExpression (expression);
		m_queryString = expression;
		if (m_variableMap != null) m_expression.setVariableValues (m_variableMap);
		// Always returns the full string length, because the whole string is handed to the
		// compiler.
		return expression.length();
	}
	public IDTSResultSet executeQuery (IQueryable queryable, boolean processProhibit, boolean respectIgnorableDtsNodes, boolean findSingle) 
		throws CoreException
	{
		// A null queryable gives an empty result set rather than null.
		if (queryable == null) return new DTSResultSet();

		IContextXPathEvaluator evaluator = 
			new SaxonDOContextXPathEvaluator (queryable.getPrimaryLocationHandle());

		DTSResultSet results = null;
		// With findSingle, the set holds the single mapped result, which may be null. Otherwise it
		// wraps the whole node set. The queryable's unique id is passed as the evaluation context.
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
			new SaxonDOContextXPathEvaluator (queryable.getPrimaryLocationHandle());

		// startIndexable must be an IValuedDomain. Its value object becomes the context item for
		// evaluation.
		IValuedDomain valuedDO = (IValuedDomain) startIndexable;
		if (valuedDO == null) return new DTSResultSet();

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
