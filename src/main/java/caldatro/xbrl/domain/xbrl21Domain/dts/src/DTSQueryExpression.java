/*
 * Wraps an expression tree used as a predicate sub-query: DTSQuery calls evaluate on each
 * candidate item and keeps the item only when the tree returns true. The executeQuery, clone and
 * parse overrides here return null or -1 and do no work.
 */
package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.ApplicationException;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IQueryable;
import caldatro.xbrl.domain.query.src.AbstractDTSQuery;

public class DTSQueryExpression extends AbstractDTSQuery implements Serializable {
	private ExpressionNode m_expressionTree = null;
	
	protected DTSQueryExpression(ExpressionNode node) {
		m_expressionTree = node;
	}

	/**
	 * Throws ApplicationException for a null item; otherwise the root node decides, given the item
	 * and the queryable.
	 */
	protected boolean evaluate(IIndexable indexable, IQueryable queryable)throws CoreException {
		if ((indexable == null) || (indexable == null)) {
			throw new ApplicationException("Invalid index node. Cannot evaluate expression");
		}
		return m_expressionTree.evaluate(indexable,queryable);
	}
	
	@Override
	public IDTSResultSet executeQuery(IIndexable startNode,IQueryable queryable,
			boolean processProhibit,boolean respectIgnorableNodes,boolean findSingle) {return null;}

	@Override
	public IDTSResultSet executeQuery(IQueryable queryable,
			boolean processProhibit, boolean respectIgnorableNodes,
			boolean findSingle) {return null;}

	@Override
	public Object clone() {return null;}

	@Override
	public int parse(String expression) {return -1;}

}
