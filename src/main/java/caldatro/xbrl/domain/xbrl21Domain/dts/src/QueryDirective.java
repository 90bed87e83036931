package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IQueryable;

/**
 * This is the abstract base class used to process directive lists.
 * 
 */
public abstract class QueryDirective {
	/**
	 * Both links are written by QueryDirectiveList.add. One directive holds a single pair of
	 * links, so it can sit in only one chain at a time.
	 */
	private QueryDirective m_nextDirective = null, m_previousDirective = null;

	/**
	 * Gets the next QueryDirective in the directive chain.
	 * 
	 * @return the next QueryDirective in the directive chain. null is returned
	 *         if this directive is the end of the chain.
	 */
	protected QueryDirective getNext() {
		return m_nextDirective;
	}

	/**
	 * Gets the previous QueryDirective in the directive chain.
	 * 
	 * @return the previous QueryDirective in the directive chain. null is
	 *         returned if this directive is the start of the chain.
	 */
	protected QueryDirective getPrevious() {
		return m_previousDirective;
	}

	/**
	 * Sets the next QueryDirective in the directive chain.
	 * 
	 * @param nextDirective
	 *            the next QueryDirective in the directive chain. null may be
	 *            passed to indicate that this directive is the end of the
	 *            chain.
	 */
	protected void setNext(QueryDirective nextDirective) {
		// This only sets this side of the link. The caller must also set the neighbour's previous
		// link to keep the chain consistent.
		m_nextDirective = nextDirective;
	}

	/**
	 * Sets the previous QueryDirective in the directive chain.
	 * 
	 * @param previousDirective
	 *            the previous QueryDirective in the directive chain. null may
	 *            be passed to indicate that this directive is the start of the
	 *            chain.
	 */
	protected void setPrevious(QueryDirective previousDirective) {
		// This only sets this side of the link. The caller must also set the neighbour's next link
		// to keep the chain consistent.
		m_previousDirective = previousDirective;
	}

	/**
	 * Gives each directive an opportunity to process the data in the result
	 * set.
	 * 
	 * @param queryable
	 *            the Queryable object on which the query will be executed.
	 * 
	 * @param startIndex
	 *            the object in which the current object is index against the
	 *            IQueryable instance.
	 * 
	 * @param startDirective
	 *            the directive for which processing should begin.
	 * 
	 * @param resultSet
	 *            the ResultSet object that will be filled with DTS nodes that
	 *            match the query.
	 * 
	 * @param allowDuplicates
	 *            determines whether the same DTS node instance can appear in
	 *            the ResultSet twice.
	 * 
	 * @param ascending
	 *            determines the direction of the query traversal.
	 * 
	 * @param includeSelf
	 *            determines whether the starting object of a relationship
	 *            query will or will not appear in the resulting set of DTS
	 *            nodes.
	 */
	protected abstract boolean processDirective(IQueryable queryable,
			IIndexable startIndex, Object startDirective,
			DTSResultSet resultSet, boolean allowDuplicates, boolean ascending,
			boolean includeSelf) throws CoreException;
}
