package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.io.Serializable;
import java.util.ArrayList;

import caldatro.xbrl.common.exception.src.ApplicationException;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IQueryable;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;

/**
 * This is a function node in an expression.
 * 
 */
class FunctionNode extends ExpressionNode implements Serializable {
	/* the function names recognized by this node */
	protected static final String c_Attr = "attr";
	/**
	 * Names are matched with equals, so they are case-sensitive.
	 */
	protected static final String c_Not = "not";
	protected static final String c_HasAttr = "hasAttr";
	protected static final String c_HasPath = "hasPath";
	protected static final String c_Value = "value";
	protected static final String c_To = "to";
	protected static final String c_From = "from";
	protected static final String c_Name = "name";

	private String m_name = "";
	private ArrayList m_argumentList = null;

	/**
	 * Creates a new FunctionNode.
	 * 
	 * @param functionName
	 *            The name of the function.
	 */
	protected FunctionNode(String functionName) {
		/* the function name in the query */
		m_name = functionName;

		/* create the collection of arguments for this function call */
		m_argumentList = new ArrayList();
	}

	/**
	 * Adds an argument to this function node.
	 * 
	 * @param node
	 *            The ExpressionNode that is an argument for this function call.
	 */
	protected void addArgument(ExpressionNode node) {
		/* add an argument to the functions list of arguments */
		m_argumentList.add(node);
	}

	/**
	 * Determines whether the function node has an associated value.
	 * 
	 * @return true if the node has an associated value
	 */
	protected boolean hasValue() {
		// Only hasAttr, hasPath and not are predicates. Every other name, including an unknown
		// one, counts as having a value.
		if (m_name.equals(c_HasAttr) || m_name.equals(c_HasPath)
				|| m_name.equals(c_Not))
			return false;
		else
			return true;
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
	 * @return true if this expression's constraints are satisfied.
	 * 
	 * @throws CoreException
	 */
	protected boolean evaluate(IIndexable indexable, IQueryable queryable)
			throws CoreException {
		/*
		 * this function is a test for the presence of an attribute on an object
		 */
		if (m_name.equals(c_HasAttr)) {
			// In evaluate, a bad argument count is reported and the node yields false rather than
			// throwing.
			if (m_argumentList.size() != 1) {
				try {
					throw new ApplicationException(
							"hasAttr requires one argument");
				} catch (ApplicationException ae) {
					ae.printStackTrace();
					return false;
				}
			}

			ExpressionNode attributeName = ((ExpressionNode) m_argumentList
					.get(0));
			if (!attributeName.hasValue()) {
				try {
					throw new ApplicationException(
							"The argument used in hasAttr must have value");
				} catch (ApplicationException ae) {
					ae.printStackTrace();
					return false;
				}
			}

			// The attribute text takes one of three forms: "namespace#local", "#local" or "local".
			String attribute = attributeName.getValue(indexable, queryable);
			if (attribute == null)
				return false;

			/* search for the namespace delimiter */
			int index = attribute.indexOf("#");

			/*
			 * if there is a namespace specified then search for the specific
			 * local name and namespaceUri
			 */
			if (index > 0) {
				// For example, "ns#id" looks up namespace "ns" with local name "id".
				String namespaceUri = attribute.substring(0, index);
				attribute = attribute.substring(index + 1);

				// A node that is not an IXbrlDomain has no attributes, so it never matches.
				if (!(indexable instanceof IXbrlDomain))
					return false;

				if (((IXbrlDomain) indexable).getAttributeValue(namespaceUri,
						attribute) == null)
					return false;
				else
					return true;
			} else if (index == 0) {
				if (!(indexable instanceof IXbrlDomain))
					return false;

				if (((IXbrlDomain) indexable).getAttributeValue(null, attribute
						.substring(1)) == null)
					return false;
				else
					return true;
			} else {
				if (!(indexable instanceof IXbrlDomain))
					return false;

				if (((IXbrlDomain) indexable).getAttributeValue(null, attribute) == null)
					return false;
				else
					return true;
			}
		}
		/*
		 * perform a logical Not of the argument
		 */
		else if (m_name.equals(c_Not)) {
			if (m_argumentList.size() != 1) {
				try {
					throw new ApplicationException(
							"hasAttr requires one argument");
				} catch (ApplicationException ae) {
					ae.printStackTrace();
					return false;
				}
			}

			ExpressionNode innerExpression = (ExpressionNode) m_argumentList
					.get(0);
			// The argument must be a predicate such as hasAttr(...). A literal or value function
			// is rejected.
			if (innerExpression.hasValue()) {
				try {
					throw new ApplicationException(
							"The argument used in Not must not have value");
				} catch (ApplicationException ae) {
					ae.printStackTrace();
					return false;
				}
			}

			return (!innerExpression.evaluate(indexable, queryable));
		}
		/*
		 * this function tests for the existence of a sub-path from the current
		 * indexable node.
		 */
		else if (m_name.equals(c_HasPath)) {
			if (m_argumentList.size() != 1) {
				try {
					throw new ApplicationException(
							"hasAttr requires one argument");
				} catch (ApplicationException ae) {
					ae.printStackTrace();
					return false;
				}
			}

			ExpressionNode innerExpression = (ExpressionNode) m_argumentList
					.get(0);
			if (!innerExpression.hasValue()) {
				try {
					throw new ApplicationException(
							"The argument used in hasPath must have value");
				} catch (ApplicationException ae) {
					ae.printStackTrace();
					return false;
				}
			}

			// The argument's value is parsed as a path relative to the node under test. The result
			// is true when at least one node is found.
			String path = innerExpression.getValue(indexable, queryable);
			if (path == null)
				return false;
			DTSPath hasPath = new DTSPath(path);
			if (queryable.findSingle(indexable, hasPath) != null)
				return true;
			else
				return false;
		} else
			return true;
	}

	/**
	 * Retrieves the value of this expression node.
	 * 
	 * @param indexable
	 *            The IIndexable object to which the expression node applies.
	 * 
	 * @param queryable
	 *            The Queryable object that is evaluating expressions with this
	 *            node.
	 * 
	 * @return the value of this expression
	 * 
	 * @throws CoreException
	 */
	protected String getValue(IIndexable indexable, IQueryable queryable)
			throws CoreException {
		// Unlike evaluate, getValue throws on a bad argument count. It returns null when the node
		// is not a relationship.
		if (m_name.equals(c_To)) {
			if (m_argumentList.size() != 0)
				throw new ApplicationException("to requires zero arguments");

			if (!(indexable instanceof IRelationship))
				return null;

			IRelationship rel = (IRelationship) indexable;

			// The relationship's target must be an IXbrlDomain, or this cast throws
			// ClassCastException.
			IXbrlDomain toDO = (IXbrlDomain) rel.getTo();

			return toDO.getClassificationUri();
		} else if (m_name.equals(c_From)) {
			if (m_argumentList.size() != 0)
				throw new ApplicationException("to requires zero arguments");

			if (!(indexable instanceof IRelationship))
				return null;

			IRelationship rel = (IRelationship) indexable;

			IXbrlDomain fromDO = (IXbrlDomain) rel.getFrom();

			return fromDO.getClassificationUri();
		} else if (m_name.equals(c_Value)) {
			// Any arguments passed to value and name are ignored.
			if (!(indexable instanceof IXbrlDomain))
				return null;

			return ((IXbrlDomain) indexable).getValue();
		} else if (m_name.equals(c_Name)) {
			if (!(indexable instanceof IXbrlDomain))
				return null;

			return ((IXbrlDomain) indexable).getLocalName();
		} else if (m_name.equals(c_Attr)) {
			if (m_argumentList.size() != 1)
				throw new ApplicationException("attr requires one argument");

			ExpressionNode attributeName = ((ExpressionNode) m_argumentList
					.get(0));
			if (!attributeName.hasValue())
				throw new ApplicationException(
						"The argument used in attr must have value");

			String attribute = attributeName.getValue(indexable, queryable);

			// A missing or empty attribute name gives an empty string, while a node that is not an
			// IXbrlDomain gives null.
			if (attribute == null || attribute.length() <= 0)
				return "";

			/* search for the namespace delimiter */
			int index = attribute.indexOf("#");

			/* if "Namespace#LocalName" is found then use that as the criteria */
			if (index > 0) {
				String namespaceUri = attribute.substring(0, index);
				attribute = attribute.substring(index + 1);

				if (!(indexable instanceof IXbrlDomain))
					return null;

				return ((IXbrlDomain) indexable).getAttributeValue(
						namespaceUri, attribute);
			} else if (index == 0) {
				if (!(indexable instanceof IXbrlDomain))
					return null;

				return ((IXbrlDomain) indexable).getAttributeValue(null,
						attribute.substring(1));
			} else {
				if (!(indexable instanceof IXbrlDomain))
					return null;

				return ((IXbrlDomain) indexable).getAttributeValue(null,
						attribute);
			}
		} else
			return "";
	}
}
