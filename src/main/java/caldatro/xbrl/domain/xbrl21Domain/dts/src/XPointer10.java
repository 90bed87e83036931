package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.util.HashMap;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IQueryable;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.xml.xPointer.src.IXPointerCompiledExpression;
import caldatro.xbrl.common.xml.xPointer.src.IXPointerEvaluator;
import caldatro.xbrl.common.xml.xPointer.src.XPointerExpression;
import caldatro.xbrl.domain.query.src.AbstractDTSQuery;
import caldatro.xbrl.domain.query.src.IDTSQuery;

/**
 * <code>IDTSQuery</code> implementation that compiles and executes XPointer 1.0
 * expressions.
 */
public class XPointer10 extends AbstractDTSQuery
{
	private IXPointerCompiledExpression m_expression;

	/**
	 * Compiles an XPointer 1.0 expression specified by the parameter <em>expression</em>
	 * using the XMLNS prefix mappings specified in the namespace resolver.
	 * @param resolver Prefix mapping to associate with the statement for use in parsing.
	 * @param expression XPointer 1.0 expression to evaluate.
	 */
	public XPointer10 (IPrefixResolver resolver, HashMap variableMap, String expression)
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
	 * @param expression XPointer 1.0 expression to bind.
	 */
	public static IDTSQuery compile (IPrefixResolver resolver, HashMap variableMap, String expression)
	{
		// A CoreException from parsing is swallowed, and null is returned instead.
		IDTSQuery dtsQuery = new XPointer10();
		try {
			dtsQuery.setResolver (resolver);
			dtsQuery.setVariableMap (variableMap);
			dtsQuery.parse (expression);
		} catch (CoreException e) {
			dtsQuery = null;
		}
		return dtsQuery;
	}

	public XPointer10() { }
	/**
	 * Clones the XPointer 1.0 expression in a new <code>XPointer10</code> instance.
	 * @return IDTSQuery new instance of the parsed XPointer 1.0 expression.
	 */
	public IDTSQuery Clone() throws CoreException
	{
		// Re-parses the stored expression text, so the clone owns a separately compiled
		// expression.
		return new XPointer10 (m_resolver, m_variableMap, getExpression());
	}

	/**
	 * Parses the target XPointer 1.0 expression.
	 * Returns the number of characters parsed from the XPointer string.
	 * @param expression XPointer 1.0 string to parse.
	 * @return Count of characters parsed from the XPointer string.
	 */
	public int parse (String expression) throws CoreException
	{
		// Variables are declared before the expression is set, and their values are bound after
		// it. This keeps the same order as the XPath and XQuery queries.
		m_expression = new XPointerExpression (m_resolver);
		if (m_variableMap != null) m_expression.declareVariables (m_variableMap);
		m_expression.setExpression (expression);
		m_queryString = expression;
		if (m_variableMap != null) m_expression.setVariableValues (m_variableMap);
		// Always the full length of the input string.
		return expression.length();
	}
	public IDTSResultSet executeQuery (IQueryable queryable, boolean processProhibit, boolean respectIgnorableDtsNodes, boolean findSingle) 
		throws CoreException
	{
		// A null queryable yields an empty result set, not null.
		if (queryable == null) return new DTSResultSet();

		// Uses the XPointer evaluator supplied by the queryable's location control, not a
		// domain-mapping evaluator. The memo registry of the primary handle is passed in place of
		// a string context.
		IXPointerEvaluator evaluator = 
			queryable.getPrimaryLocationHandle().getLocationControl().getXPointerEvaluator();

		DTSResultSet results = null;
		// With findSingle, the set holds the one evaluated result, which may be null. Otherwise
		// the whole node set is wrapped.
		if (findSingle) {
			results = new DTSResultSet();
			results.add ((IIndexable)evaluator.evaluateSingle (
				null, m_expression, queryable.getPrimaryLocationHandle().getMemoRegistry()));
		} else {
			results = new DTSResultSet (evaluator.evaluateNodeSet (
				null, m_expression, queryable.getPrimaryLocationHandle().getMemoRegistry()));
		}

		return results;
	}
	public IDTSResultSet executeQuery (IIndexable startIndexable, IQueryable queryable, 
			boolean processProhibit, boolean respectIgnorableDtsNodes, boolean findSingle) 
		throws CoreException
	{
		if (queryable == null || startIndexable == null) return new DTSResultSet();

		IXPointerEvaluator evaluator = 
			queryable.getPrimaryLocationHandle().getLocationControl().getXPointerEvaluator();
		// A start object that is not an IValuedDomain has no value object to start from. In that
		// case an empty result set is returned instead of an exception.
		if (!(startIndexable instanceof IValuedDomain)) return new DTSResultSet();

		IValuedDomain valuedDO = (IValuedDomain) startIndexable;
		DTSResultSet results = null;
		if (findSingle) {
			results = new DTSResultSet();
			// The start object's value object is the context node of the XPointer evaluation.
			results.add ((IIndexable)evaluator.evaluateSingle (
				valuedDO.getValueObject(), m_expression, queryable.getPrimaryLocationHandle().getMemoRegistry()));
		} else {
			results = new DTSResultSet (evaluator.evaluateNodeSet (
				valuedDO.getValueObject(), m_expression, queryable.getPrimaryLocationHandle().getMemoRegistry()));
		}
		return results;
	}
}
