package caldatro.xbrl.common.xml.src;

import java.util.Iterator;

import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.IPrefixResolver;

/**
 * Keeps the namespace bindings shared by all evaluation methods. Subclasses must assign
 * m_prefixResolver before associate, containsPrefix or any evaluation that depends on prefixes.
 */
public abstract class AbstractXmlEvaluator implements IXmlEvaluator {

	/**
	 * The prefix resolver used by the evaluator.
	 */
	protected IPrefixResolver m_prefixResolver;

	/**
	 * The resolver is not created here, so it stays null until a subclass sets it.
	 */
	public AbstractXmlEvaluator() {
	}

	/**
	 * Associate a prefix with a namespace.
	 * <param name="prefix">The prefix that is to be associated with this namespace.</param>
	 * <param name="namespaceUri">The namespace that is to be associated with this prefix.</param>
	 */
	public void associate(String prefix, String namespaceUri) {
		// Throws NullPointerException if no resolver has been assigned.
		m_prefixResolver.addNamespace(prefix, namespaceUri);
	}

	/**
	 * Enables to determine if a prefix is associated for this evaluator.
	 * <param name="prefix">The prefix to check.</param>
	 * <returns>True if the prefix is known to the resolver.</returns>
	 */
	public boolean containsPrefix(String prefix) {
		// Throws NullPointerException if no resolver has been assigned.
		return m_prefixResolver.containsPrefix(prefix);
	}

	/**
	 * Retrieve the prefix resolver associated with the evaluator object.
	 * @return The prefix resolver.
	 */
	public IPrefixResolver getResolver() {
		// May return null when no resolver has been assigned.
		return m_prefixResolver;
	}
	
	/**
	 * Evaluates a compiled expression to obtain a string.
	 * <param name="contextNode">An IValueObjectAdapter instance.</param>
	 * <param name="compiledExpression">The value object that describes the expression to query.</param> 
	 * <returns>The evaluated value as a string.</returns>
	 */
	public abstract String evaluateString(Object contextNode, ICompiledExpression compiledExpression, String query);

	/**
	 * Evaluates a compiled expression to obtain a boolean.
	 * <param name="contextNode">An IValueObjectAdapter instance.</param>
	 * <param name="compiledExpression">The value object that describes the expression to query.</param>
	 * <returns>The evaluated value as a boolean.</returns>
	 */
	public abstract boolean evaluateBoolean(Object contextNode, ICompiledExpression compiledExpression, String query);

	/**
	 * Evaluates a compiled expression to obtain a double.
	 * <param name="contextNode">An IValueObjectAdapter instance.</param>
	 * <param name="compiledExpression">The value object that describes the expression to query.</param>
	 * <returns>The evaluated value as a double.</returns>
	 */
	public abstract double evaluateNumber(Object contextNode, ICompiledExpression compiledExpression, String query);

	/**
	 * Evaluates a compiled expression to obtain a node set.
	 * <param name="contextNode">An IValueObjectAdapter instance.</param>
	 * <param name="compiledExpression">The value object that describes the expression to query.</param>
	 * <param name="query">The Xpath expression to evaluate.</param>
	 * <returns>An iterator over the resulting nodes.</returns>
	 */
	public abstract Iterator evaluateNodeSet(Object contextNode, ICompiledExpression compiledExpression, String query);

	/**
	 * Evaluates a compiled expression and returns the result.
	 * <param name="contextNode">An IValueObjectAdapter instance.</param>
	 * <param name="compiledExpression">The value object that describes the expression to query.</param>
	 * <param name="query">The XPath expression.</param>
	 * <returns>An object that can be cast based on  the return type.</returns>
	 */
	public abstract Object evaluateSingle(Object contextNode, ICompiledExpression compiledExpression, String query);

	/**
	 * The main method that is overload that evaluates an xpath expression in a given context.
	 * @param contextNode The node that is context the xpath
	 * @param query The where clause that follow the xpath created by the method.
	 * @param elementLocalName The name that evaluate current context.
	 * @return An iterator over the result
	 */
	public abstract Iterator evaluate(Object contextNode, String query, String elementLocalName);
}
