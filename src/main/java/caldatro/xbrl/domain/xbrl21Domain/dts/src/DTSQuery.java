/*
 * Builds and runs a path-style query over a DTS as a linked chain of directives, where index steps
 * alternate with direction steps (to, toOf, from, fromOf), an order the builder methods enforce. A
 * run starts at the first index directive with the sentinel ObjectIndex, so that directive fetches
 * its objects from the queryable. Each hit is filtered by an optional sub-query and handed to the
 * next directive. Direction directives map an item to related objects and keep those carrying the
 * following index name, and items passing the last directive land in the result set. Any
 * processDirective returning false stops the whole walk.
 */
package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.io.Serializable;
import java.util.ArrayList;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IQueryable;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.domain.query.src.AbstractDTSQuery;
import caldatro.xbrl.domain.relationship.src.ArcRelationship;
import caldatro.xbrl.domain.src.ObjectIndex;

public class DTSQuery extends AbstractDTSQuery implements Serializable {
	// Sentinel index: when passed, objects are looked up on the queryable itself.
	private static ObjectIndex s_trickOI=new ObjectIndex();
    
	/**
	 * One index step: selects objects under the name m_index, optionally filtered by a sub-query,
	 * then passes each survivor to the next directive.
	 */
	protected class IndexDirective extends QueryDirective {

		protected String m_index = "";
		private boolean m_isWildCardIndex = false;
		private AbstractDTSQuery m_subQuery = null;

		protected IndexDirective(String index) {
			super();
			m_index = index;
			// Computed once; with "*" every single object passes hasDesiredIndex, whatever indexes
			// it carries.
			m_isWildCardIndex = "*".equals(m_index);
		}

		/**
		 * Only single objects are tested with this; list results from perform are taken as already
		 * matching the index.
		 */
		private boolean hasDesiredIndex(IIndexable indexable) throws CoreException {
			if (indexable.isIndexedBy(m_index))
				return true;
			else
				return m_isWildCardIndex;
		}

		protected Object perform(IQueryable queryable, ObjectIndex oi,
				boolean processProhibit, boolean respectIgnorableNodes) {
			Object result;
			// Identity test against the sentinel: a run's first directive receives s_trickOI and
			// so asks the queryable, honouring respectIgnorableNodes; any other ObjectIndex is
			// searched directly without that flag.
			if (oi == s_trickOI) {
				result = queryable.getObjectsByIndex(m_index, respectIgnorableNodes);
			} else {
				result = oi.getObjectsByIndex(m_index);
			}
			return result;
		}

		protected void setSubQuery(AbstractDTSQuery subQuery) {
            m_subQuery = subQuery;
		}

		protected AbstractDTSQuery getSubQuery() {
			return m_subQuery;
		}

		/**
		 * performed is either an ObjectIndex to search or an object already chosen by a preceding
		 * direction directive; returns false only when a downstream step asked the walk to stop.
		 */
		protected boolean processDirective(IQueryable queryable,
				IIndexable indexable, Object performed, DTSResultSet resultSet,
				boolean processProhibit, boolean respectIgnorableNodes, boolean findSingle) throws CoreException {
			boolean shouldContinue = true;
			Object result;

			if (performed instanceof ObjectIndex) {
				result = perform(queryable, (ObjectIndex) performed, processProhibit, respectIgnorableNodes);
			} else {
				result = performed;
			}

			// Null or empty results mean nothing found, not stop, so sibling items in an enclosing
			// loop still get processed.
			if (result == null) {
				return true;
			} else if (result instanceof ArrayList) {
				if (((ArrayList) result).size() == 0) {
					return true;
				}
			}

			QueryDirective nextDirective = this.getNext();
			AbstractDTSQuery subQuery = getSubQuery();
			
			if (result instanceof ArrayList) {
				ArrayList performList = (ArrayList) result;
				int cnt;
				Object[] items;
				// Snapshot size and contents under the list's lock so the lock is not held while
				// recursing into further directives and sub-queries.
				synchronized (performList) {
					cnt=performList.size();
					items=performList.toArray();
				}
				for (int i=0;i<cnt;i++) {
					Object nextItem = items[i];
					// Results may nest one level: for [[a, b], c] the items a, b, then c are
					// processed in that order.
					if (nextItem instanceof ArrayList) {
						ArrayList nextItemArrayList = (ArrayList) nextItem;
						Object[] innerItems;
						int innerCnt;
						synchronized (nextItemArrayList) {
							innerItems=nextItemArrayList.toArray();
							innerCnt = nextItemArrayList.size();
						}
						for (int j=0;j<innerCnt;j++) {
							shouldContinue = processNextItem((IIndexable)innerItems[j],queryable,
									resultSet, subQuery, nextDirective,processProhibit, respectIgnorableNodes, findSingle);
							if (!shouldContinue) {
								// This break leaves only the inner loop; the check after it
								// carries the stop out of the outer loop too.
								break;
							}
						}
					} else {
						shouldContinue = processNextItem((IIndexable)nextItem,queryable,
								resultSet, subQuery, nextDirective,processProhibit, respectIgnorableNodes, findSingle);
					}
					if (!shouldContinue) {
						break;
					}
				}
				return shouldContinue;
			} else {
				IIndexable nextItemIndexable = (IIndexable) result;
				// A single object without the wanted index is skipped, but the walk continues.
				if (!hasDesiredIndex(nextItemIndexable)) {
					return true;
				}
				shouldContinue = processNextItem(nextItemIndexable,queryable, resultSet,subQuery,nextDirective,
						processProhibit, respectIgnorableNodes, findSingle);
				return shouldContinue;
			}
		}

		/**
		 * Applies prohibition skipping, then the sub-query filter, then either stores the item
		 * (last directive) or forwards it.
		 */
		private boolean processNextItem(IIndexable indexable,IQueryable queryable, DTSResultSet resultSet,AbstractDTSQuery subQuery,
				QueryDirective nextDirective,boolean processProhibit, boolean respectIgnorableNodes, boolean findSingle) throws CoreException {
			boolean keep = true;
			boolean shouldContinue = true;
			// With processProhibit on, arcs the queryable marks ignorable are dropped before any
			// filtering, returning true so the search goes on.
			if ((indexable instanceof ArcRelationship) && processProhibit && queryable.isIgnorableArc(indexable)) {
				return shouldContinue;
			}
			if (subQuery != null) {
				// An expression sub-query acts as a predicate; any other is cast to DTSQuery and
				// run from this item with findSingle true, so it stops at its first hit, and a
				// null or empty result rejects the item.
				if (subQuery instanceof DTSQueryExpression) {
					if (!((DTSQueryExpression) subQuery).evaluate(indexable,queryable)) {
						keep = false;
					}
				} else {
					DTSResultSet subQueryResults = ((DTSQuery) subQuery).executeQueryArrayList(indexable,
									queryable,	processProhibit, respectIgnorableNodes, true);
					if (subQueryResults == null || subQueryResults.getCount() == 0) {
						keep = false;
					}
				}
			}
			if (nextDirective == null) {
				if (keep) {
					resultSet.add(indexable);
					// Returning false here unwinds every enclosing loop and directive, so at most
					// one item is stored.
					if (findSingle) {
						shouldContinue = false;
					}
				}
			} else {
				if (keep) {
					// Null is passed as performed because direction subclasses derive their
					// related objects from indexable themselves.
					shouldContinue = nextDirective.processDirective(queryable,
							indexable, null, resultSet, processProhibit,
							respectIgnorableNodes, findSingle);
				}
			}
			return shouldContinue;
		}
		
		protected String getIndex() {
			return m_index;
		}
	}

	/**
	 * A direction step: receives the related objects in performed (subclasses compute them) and
	 * hands each one carrying the next index directive's name to that directive.
	 */
	protected class DirectionDirective extends QueryDirective {

		protected ObjectIndex m_objectIndex = null;

		protected boolean processDirective(IQueryable queryable,
				IIndexable indexable, Object performed, DTSResultSet resultSet,
				boolean processProhibit, boolean respectIgnorableNodes, boolean findSingle) throws CoreException {
            boolean shouldContinue = true;
            QueryDirective nextDirective = this.getNext();
            // A trailing direction with nothing after it contributes no results.
            if (nextDirective == null) {
            	return true;
            }
            if (!(nextDirective instanceof IndexDirective)) {
				throw new InvalidQuerySyntaxException();
            }
			String index = ((IndexDirective) nextDirective).getIndex();
			// List elements get an exact isIndexedBy test, which gives "*" no special meaning,
			// unlike the single-object branch below.
			if (performed instanceof ArrayList) {
				ArrayList performList = (ArrayList) performed;
				Object[] items=performList.toArray();
				int cnt = performList.size();
				for (int i=0;i<cnt;i++) {
					Object nextItem = items[i];
					if (nextItem instanceof ArrayList) {
						ArrayList indexables = (ArrayList) nextItem;
						int cnt2=indexables.size();
						Object[] items2=indexables.toArray();
						for (int j=0;j<cnt2;j++) {
							IIndexable nextItemIndexable = (IIndexable)items2[j];
							if (nextItemIndexable.isIndexedBy(index)) {
								// The item goes in as performed, so the index directive takes it
								// as its result instead of searching.
								shouldContinue = nextDirective.processDirective(
										queryable, indexable, nextItemIndexable,
										resultSet, processProhibit,
										respectIgnorableNodes, findSingle);
								if (!shouldContinue) {
									break;
								}
							}
						}
					} else {
						IIndexable nextItemIndexable = (IIndexable) nextItem;
						if (!nextItemIndexable.isIndexedBy(index)) {
							continue;
						}
						shouldContinue = nextDirective.processDirective(
								queryable, indexable, nextItemIndexable,
								resultSet, processProhibit, respectIgnorableNodes, findSingle);
					}
					if (!shouldContinue) {
						break;
					}
				}
				return shouldContinue;
			} else {
				IIndexable nextItemIndexable = (IIndexable) performed;
				if (!((IndexDirective) nextDirective).hasDesiredIndex(nextItemIndexable)) {
					return true;
				}
				shouldContinue = nextDirective.processDirective(queryable,
						indexable, nextItemIndexable, resultSet, processProhibit,
						respectIgnorableNodes, findSingle);
				return shouldContinue;
			}
		}
	}

	protected class FromDirective extends DirectionDirective {
		protected boolean processDirective(IQueryable queryable,IIndexable indexable, Object performed,
			DTSResultSet previousResultSet, boolean processProhibit, boolean respectIgnorableNodes, boolean findSingle)  throws CoreException {
			// Only relationships have a from end; any other item yields nothing and the walk
			// continues.
			if (!(indexable instanceof IRelationship)) {
				return true;
			}
			IRelationship relationship=(IRelationship) indexable;
			IIndexable fromIndexable = relationship.getFrom();
			return super.processDirective(queryable, indexable, fromIndexable,
					previousResultSet, processProhibit, respectIgnorableNodes, findSingle);
		}
	}

	protected class FromOfDirective extends DirectionDirective {
		protected boolean processDirective(IQueryable queryable,IIndexable indexable, Object performed,
			DTSResultSet previousResultSet, boolean processProhibit, boolean respectIgnorableNodes, boolean findSingle) 
		throws CoreException {
			// The queryable is cast to DTSNode, so another queryable type raises
			// ClassCastException; a null set means nothing related.
			Object fromOfSet = ((DTSNode) queryable).getFromOfSet2(indexable, respectIgnorableNodes);
			if (fromOfSet == null) {
				return true;
			}
			return super.processDirective(queryable, indexable, fromOfSet,previousResultSet,
							processProhibit, respectIgnorableNodes, findSingle);
		}
	}

	protected class ToDirective extends DirectionDirective {
		protected boolean processDirective(IQueryable queryable,IIndexable indexable, Object performed,
				DTSResultSet previousResultSet,boolean processProhibit, boolean respectIgnorableNodes, boolean findSingle) throws CoreException {
			// Only relationships have a to end; any other item yields nothing and the walk
			// continues.
			if (!(indexable instanceof IRelationship)) {
				return true;
			}
			IRelationship relationship=(IRelationship) indexable;
			IIndexable toIndexable = relationship.getTo();
			return super.processDirective(queryable, indexable, toIndexable,
				previousResultSet, processProhibit, respectIgnorableNodes, findSingle);
		}
	}

	protected class ToOfDirective extends DirectionDirective {

		protected boolean processDirective(IQueryable queryable,IIndexable indexable, Object performed,
			DTSResultSet previousResultSet,boolean processProhibit, boolean respectIgnorableNodes, boolean findSingle) throws CoreException {
			// Same cast and null handling as FromOfDirective, using the to-of set instead.
			Object toOfSet = ((DTSNode) queryable).getToOfSet2(indexable, respectIgnorableNodes);
			if (toOfSet == null) {
				return true;
			}
			return super.processDirective(queryable, indexable, toOfSet,
					previousResultSet, processProhibit, respectIgnorableNodes, findSingle);
		}
	}

	/**
	 * The query itself: builder methods append at the tail, execution walks from the head through
	 * getNext.
	 */
	private QueryDirectiveList m_directiveList = null;

	protected QueryDirective getLastDirective() {
		if (m_directiveList != null) {
			return m_directiveList.getTail();
		} else {
			return null;
		}
	}
	
	/**
	 * Whole-queryable run; a null queryable yields null rather than an empty set.
	 */
	private DTSResultSet executeQueryArrayList(IQueryable queryable,
			boolean processProhibit, boolean respectIgnorableNodes,
			boolean findSingle) throws CoreException {
		if (queryable == null)
			return null;
		
		if (m_directiveList.getCount() == 0)
			throw new InvalidQuerySyntaxException();
		
		DTSResultSet resultSet=new DTSResultSet();
		
		// If the head is a direction (to() called on an empty query), it is skipped here and the
		// second directive must be an index; a lone direction also throws, since getNext is null.
		QueryDirective directive=m_directiveList.getHead();
		if (!(directive instanceof IndexDirective)) {
			directive = directive.getNext();
			if (!(directive instanceof IndexDirective)) {
				throw new InvalidQuerySyntaxException();
			}
		}
		// The boolean result is ignored; a stop request only ends the walk early.
		directive.processDirective(queryable, null, s_trickOI, resultSet,
				processProhibit, respectIgnorableNodes, findSingle);
		
		resultSet.trim();
		return resultSet;
	}
	
	public IDTSResultSet executeQuery(IQueryable queryable,
			boolean processProhibit, boolean respectIgnorableNodes,
			boolean findSingle) throws CoreException {
		return executeQueryArrayList(queryable,processProhibit,respectIgnorableNodes,findSingle);
	}
	
	/**
	 * Sizes a result set by counting objects under the last index name; when the tail is an index
	 * and the queryable is not a DTSNode, returns null.
	 */
	@SuppressWarnings("unused")
	private DTSResultSet createDTSResultSet(IQueryable queryable,
			boolean processProhibit, boolean respectIgnorableNodes) {
		DTSResultSet rs = null;
		QueryDirective queryDirective=m_directiveList.getTail();
		if (queryDirective instanceof IndexDirective) {
            IndexDirective index=(IndexDirective) queryDirective;
            String indexStr = index.getIndex();
            if (queryable instanceof DTSNode) {
				DTSNode dtsNode = (DTSNode) queryable;
				ArrayList objects = new ArrayList();
				dtsNode.getObjectsByIndex(indexStr, objects, respectIgnorableNodes);
				rs = new DTSResultSet(objects.size());
            }
		} else {
			rs = new DTSResultSet();
		}
		return rs;
	}
    
	/**
	 * Run from a given item, as sub-queries use it: the head must be a direction, so to(),
	 * index("x") finds objects related to startIndexable through its to end and indexed by "x".
	 */
	private DTSResultSet executeQueryArrayList(IIndexable startIndexable,
			IQueryable queryable,boolean processProhibit,
			boolean respectIgnorableNodes, boolean findSingle) throws CoreException {
		if ((startIndexable == null) || (queryable == null)) {
			return null;
		}
		
		if (m_directiveList.getCount() == 0)
			throw new InvalidQuerySyntaxException();
		
		DTSResultSet resultSet=new DTSResultSet();
		
		QueryDirective directive=m_directiveList.getHead();
		if (!(directive instanceof DirectionDirective)) {
			throw new InvalidQuerySyntaxException();
		}
		directive.processDirective(queryable, startIndexable, s_trickOI, resultSet,
				processProhibit, respectIgnorableNodes, findSingle);
		
		resultSet.trim();
		return resultSet;
	}
	
	public IDTSResultSet executeQuery(IIndexable startNode,
			IQueryable queryable, boolean processProhibit,
			boolean respectIgnorableNodes, boolean findSingle) throws CoreException {
		return executeQueryArrayList(startNode,queryable,processProhibit,respectIgnorableNodes,findSingle);
	}
	
	public DTSQuery() {
		m_directiveList = new QueryDirectiveList();
	}

	/**
	 * Same as index(startIndex) on an empty query, giving a query that runs over the whole
	 * queryable.
	 */
	public DTSQuery(String startIndex) throws InvalidQuerySyntaxException {
		this();
		this.index(startIndex);
	}

	/**
	 * Rebuilds the chain as inner objects of the copy because each directive is bound to its
	 * enclosing DTSQuery; sub-query references are shared, not cloned.
	 */
	public Object clone() {
		DTSQuery copy = new DTSQuery();
		for (QueryDirective d = m_directiveList.getHead(); d != null; d = d.getNext()) {
			QueryDirective c;
			if (d instanceof IndexDirective) {
				IndexDirective id = copy.new IndexDirective(((IndexDirective) d).getIndex());
				id.setSubQuery(((IndexDirective) d).getSubQuery());
				c = id;
			} else if (d instanceof ToDirective) {
				c = copy.new ToDirective();
			} else if (d instanceof ToOfDirective) {
				c = copy.new ToOfDirective();
			} else if (d instanceof FromDirective) {
				c = copy.new FromDirective();
			} else if (d instanceof FromOfDirective) {
				c = copy.new FromOfDirective();
			} else {
				c = copy.new DirectionDirective();
			}
			copy.m_directiveList.add(c);
		}
		return copy;
	}

	public int parse(String expression) throws CoreException {
		return -1;
	}
	
	/**
	 * Allowed on an empty query or after a direction, so calls must alternate, e.g. index("a"),
	 * to(), index("b").
	 */
	public void index(String index) throws InvalidQuerySyntaxException {
		QueryDirective directive = m_directiveList.getTail();
		if (directive != null) {
			if (!(directive instanceof DirectionDirective)) {
				throw new InvalidQuerySyntaxException();
			}
		}
		m_directiveList.add(new IndexDirective(index));
	}

	/**
	 * Allowed on an empty query or right after an index; toOf, from and fromOf follow the same
	 * rule.
	 */
	public void to() throws InvalidQuerySyntaxException {
		QueryDirective directive = m_directiveList.getTail();
		if (directive != null) {
			if (!(directive instanceof IndexDirective)) {
				throw new InvalidQuerySyntaxException();
			}
		}
		m_directiveList.add(new ToDirective());
	}

	public void toOf() throws InvalidQuerySyntaxException {
		QueryDirective directive = m_directiveList.getTail();
		if (directive != null) {
			if (!(directive instanceof IndexDirective)) {
				throw new InvalidQuerySyntaxException();
			}
		}
		m_directiveList.add(new ToOfDirective());
	}

	public void from() throws InvalidQuerySyntaxException {
		QueryDirective directive = m_directiveList.getTail();
		if (directive != null) {
			if (!(directive instanceof IndexDirective)) {
				throw new InvalidQuerySyntaxException();
			}
		}
		m_directiveList.add(new FromDirective());
	}

	public void fromOf() throws InvalidQuerySyntaxException {
		QueryDirective directive = m_directiveList.getTail();
		if (directive != null) {
			if (!(directive instanceof IndexDirective)) {
				throw new InvalidQuerySyntaxException();
			}
		}
		m_directiveList.add(new FromOfDirective());
	}

	/**
	 * Discards all directives, so the next builder call may be of either kind.
	 */
	public void clear() {
		m_directiveList = new QueryDirectiveList();
	}
}
