package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IQueryable;

/**
 * This is the expression node that represents a literal.
 * 
 */
class LiteralNode extends ExpressionNode {
	/**
	 * Set once in the constructor, and returned unchanged by getValue.
	 */
	private String m_value = "";

	/**
	 * Creates a new LiteralNode
	 * 
	 * @param literalValue
	 *            The value of the literal.
	 */
	protected LiteralNode(String literalValue) {
		m_value = literalValue;
	}

	/**
	 * Determines whether the constraints in the expression contained in this
	 * expression node are satisified by a particular DTS node.
	 * 
	 * @param indexable
	 *            the dts node to be tested.
	 * 
	 * @param queryable
	 *            the Queryable sub-object associated with the containing query
	 *            object.
	 * 
	 * @return true since there are no conditions associated with this node. This
	 *         node is not associated with a comparator and is therefore not a
	 *         true expression.
	 */
	protected boolean evaluate(IIndexable indexable, IQueryable queryable) {
		/*
		 * Note that any literal does not modify the outcome of the evaluation
		 * method
		 */
		return true;
	}

	/**
	 * Retrieves the value of this expression node
	 * 
	 * @param indexable
	 *            The IIndexable object to which the expression node applies.
	 * 
	 * @param queryable
	 *            The Queryable object that is evaluating expressions with this
	 *            node.
	 * 
	 * @return the value of this expression
	 */
	protected String getValue(IIndexable indexable, IQueryable queryable) {
		// The value does not depend on the node or query being evaluated.
		return m_value;
	}

	/**
	 * Indicates whether this expression node has a value
	 * 
	 * @return true always since this is a literal node.
	 */
	protected boolean hasValue() {
		// Always true, so FunctionNode accepts a literal as the argument of hasAttr, hasPath and
		// attr, but rejects it as the argument of not.
		return true;
	}
}
