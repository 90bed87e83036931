/*
 * Indexes an element tree as a grid of columns (breadth) by rows (depth), so that XPath axes are
 * answered by scanning cells rather than walking the tree. A subclass supplies the children of an
 * element. initialize must run on the root before any axis method, because every axis looks up the
 * context node in the two position maps that setCurrentCell fills. The grid grows in fixed steps,
 * and the largest used column and row bound each scan. The adapter supplies names and namespaces
 * for name tests, and each placement is printed to standard output.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IValueObjectAdapter;

public
abstract
class				AbstractIndexedXPathNavigator
implements			Serializable
	{
	/**
	 * Columns added each time a placement reaches the allocated breadth.
	 */
	private	final int			c_growBreadth				= 1000			;
	/**
	 * Rows added each time a placement reaches the allocated depth.
	 */
	private	final int			c_growDepth					= 10			;
	/**
	 * Current grid sizes. Both are zero until the first placement, so the first call always
	 * allocates.
	 */
	private int					m_allocatedBreadth			= 0		;
	private int					m_allocatedDepth			= 0		;
	/**
	 * Largest column and row that hold a node. The scans treat them as inclusive limits.
	 */
	private	int					m_maxUsedBreadth			= 0		;
	private	int					m_maxUsedDepth				= 0		;
	/**
	 * Indexed [column][row]. A null cell is empty space, and the name test never matches it.
	 */
	private	Object				m_xpathIndex[][]			= null			;
	/**
	 * Map each placed element to its column and row, boxed as Integer.
	 */
	private	HashMap				m_elementBreadthDictionary	= new HashMap ();
	private	HashMap				m_elementDepthDictionary	= new HashMap ();
	private IValueObjectAdapter	m_adapter					;

	public				AbstractIndexedXPathNavigator	(	IValueObjectAdapter		adapter				)
		{
		super	();

		m_adapter	= adapter;
		}

	public abstract	Iterator	getChildrenElements		(	Object					parentElement		)	;

	/**
	 * Stores the node in a cell, growing the grid first if the cell lies outside it. It then
	 * records the node's position and widens the used limits.
	 */
	private void setCurrentCell	(	Object xmlNode						,
									int currentBreadth					,
									int currentDepth					)
		{
		int newBreadth;
		int newDepth;
		int b;
		int d;
		Object newXPathIndex[][];

		System.out.println (	currentBreadth + ","													+
								currentDepth + ","														+
								m_adapter.getPrefix (xmlNode) +
								":" +
								m_adapter.getLocalName (xmlNode));

		// Each dimension grows by one step, and only when needed. One step is enough because
		// initializeChildren places a node at most one column past the largest used column and one
		// row below its parent.
		if	(currentBreadth >= m_allocatedBreadth || currentDepth >= m_allocatedDepth)
			{
			newBreadth	= (currentBreadth < m_allocatedBreadth) ? m_allocatedBreadth : (m_allocatedBreadth + c_growBreadth);
			newDepth	= (currentDepth < m_allocatedDepth) ? m_allocatedDepth : (m_allocatedDepth + c_growDepth);

			// I create a new array either bigger or the same size.
			newXPathIndex	= new Object[newBreadth][newDepth];

			// I initialize the index based on a mesh grid.
			for	(b=0;b<newBreadth;b++)
				{
				for	(d=0;d<newDepth;d++)
					{
					newXPathIndex[b][d]	= null;
					}
				}

			// I now copy all values from m_xpathIndex to newXpathIndex.
			if	(m_xpathIndex != null)
				{
				for	(b=0;b<m_allocatedBreadth;b++)
					{
					for (d=0;d<m_allocatedDepth;d++)
						{
						newXPathIndex[b][d] = m_xpathIndex[b][d];
						}
					}
				}

			m_allocatedBreadth	= newBreadth;
			m_allocatedDepth	= newDepth;
			m_xpathIndex		= newXPathIndex;
			}

		m_xpathIndex[currentBreadth][currentDepth] = xmlNode;
		// A node placed twice has its map entries overwritten with the later position, while its
		// earlier cell still holds it.
		m_elementBreadthDictionary.put (xmlNode, new Integer (currentBreadth));
		m_elementDepthDictionary.put (xmlNode, new Integer (currentDepth));

		if	(currentBreadth > m_maxUsedBreadth) m_maxUsedBreadth = currentBreadth;
		if	(currentDepth > m_maxUsedDepth) m_maxUsedDepth = currentDepth;
		}

	/**
	 * There is no bounds check. Callers keep the column at most the largest used column and the
	 * row within the allocated rows.
	 */
	private Object getCurrentCell	(	int currentBreadth					,
										int currentDepth					)
		{
		return m_xpathIndex[currentBreadth][currentDepth];
		}

	/**
	 * Children sit one row below the parent. The first child takes the parent's column and each
	 * later sibling the column after the previous sibling's subtree. Example: a root at (0,0) with
	 * children a and b puts a at (0,1) and b at (1,1). Returns the column after the last one used
	 * by the children and their subtrees.
	 */
	private	int		initializeChildren	(	Object parentElement					,
											int currentBreadth						,
											int currentDepth						)
		{
		Iterator		siblingEnumerator;
		Object			sibling;

		currentDepth++;

		siblingEnumerator	= getChildrenElements (parentElement);
		while	(siblingEnumerator.hasNext())
			{
			sibling	= siblingEnumerator.next();

			setCurrentCell (sibling, currentBreadth, currentDepth);
			// The recursive call returns the column after the sibling's subtree, or the sibling's
			// own column if it has no children. Subtracting one and taking the maximum therefore
			// gives the last column used. Example: root has child a, whose children are a1 and a2,
			// then child b. This puts a at (0,1), a1 at (0,2) and a2 at (1,2). The call for a
			// returns 2, max(0, 1) is 1, and the increment puts b at (2,1).
			currentBreadth	= Math.max (currentBreadth, initializeChildren (sibling, currentBreadth, currentDepth) - 1);

			++currentBreadth;
			}

		currentDepth--;
		return currentBreadth;
		}

	/**
	 * Places the root at (0,0) and lays out the whole tree under it. It must run before any axis
	 * method.
	 */
	protected void initialize (Object xmlRoot)
		{
		setCurrentCell (xmlRoot, 0, 0);
		initializeChildren (xmlRoot, 0, 0);
		}

	/**
	 * Name test shared by the axes. A null element, meaning an empty cell, never matches. A null
	 * or "*" name matches anything. A name without a colon compares only the local name and
	 * ignores the namespace. "p:x" matches when the element's namespace URI equals the resolver's
	 * URI for p and its local name is x.
	 */
	private boolean	isDesiredElement	(	Object element						,
											String desiredElement				,
											IPrefixResolver resolver			)
		{
		int					prefixIndex;
		String				prefix;
		String				desiredNamespace;
		String				desiredLocalName;
		String				elementNamespace;
		String				elementLocalName;

		if	(element == null) return false;
		if	(desiredElement == null) return true;
		if	(desiredElement.compareTo ("*") == 0) return true;

		prefixIndex = desiredElement.indexOf (':');
		if	(prefixIndex == -1)
			{
			// I am trying to match only the local name.
			if	(desiredElement.compareTo (m_adapter.getLocalName (element)) == 0) return true;
			return false;
			}

		// I am trying to resolve the prefix.
		prefix				= desiredElement.substring (0, prefixIndex);
		desiredNamespace	= resolver.resolvePrefix (prefix);
		desiredLocalName	= desiredElement.substring (prefixIndex + 1);
		elementNamespace	= m_adapter.getNamespaceURI (element);
		elementLocalName	= m_adapter.getLocalName (element);

		if	(	desiredNamespace.compareTo (elementNamespace)	== 0	&&
				desiredLocalName.compareTo (elementLocalName)	== 0  	) return true;
		return false;
		}

	/**
	 * Scans the row just below the context node, from its column up to the next filled cell in the
	 * context's row, and at most up to the largest used column. Empty cells do not match.
	 */
	public	Iterator childAxis			(	Object	contextNode					,
											String	nameTest					,
											IPrefixResolver	resolver			)
		{
		int currentBreadth;
		int currentDepth;
		int childBreadth;
		int childDepth;
		Object childNode;
		ArrayList retList;

		// The context node must have been placed by initialize. A node with no map entry makes
		// this lookup throw.
		currentBreadth	=
			Integer.valueOf (m_elementBreadthDictionary.get (contextNode).toString ()).intValue ();
		currentDepth	=
			Integer.valueOf (m_elementDepthDictionary.get (contextNode).toString ()).intValue ();

		retList	= new ArrayList ();
		childDepth	= currentDepth + 1;

		// The scan stops at the first later column whose cell in the context's row is filled,
		// because a node there starts another subtree. The row guard keeps the read inside the
		// grid when the context is on the last allocated row. With the tree above, for a at (0,1),
		// columns 0 and 1 of row 2 give a1 and a2, and column 2 stops the scan because b fills
		// (2,1).
		for	(	childBreadth = currentBreadth								;
				childDepth < m_allocatedDepth	&&	childBreadth	<= m_maxUsedBreadth	&&
				(childBreadth == currentBreadth || getCurrentCell (childBreadth, currentDepth) == null)	;
				childBreadth++														)
			{
			childNode	= getCurrentCell (childBreadth, childDepth);
			if	(isDesiredElement (childNode, nameTest, resolver))
				retList.add (childNode);
			}

		return	retList.iterator ()	;
		}

	/**
	 * Scans every row below the context node, from its column up to the next filled cell in the
	 * context's row. The limits are the largest used breadth and depth, both inclusive.
	 */
	public	Iterator descendantAxis		(	Object	contextNode					,
											String	nameTest					,
											IPrefixResolver	resolver			)
		{
		int currentBreadth;
		int currentDepth;
		int descendantBreadth;
		int descendantDepth;
		Object descendantNode;
		ArrayList retList;

		currentBreadth	=
			Integer.valueOf (m_elementBreadthDictionary.get (contextNode).toString ()).intValue ();
		currentDepth	=
			Integer.valueOf (m_elementDepthDictionary.get (contextNode).toString ()).intValue ();

		retList	= new ArrayList ();
		// Results come column by column, and top to bottom within a column. With the tree above,
		// the root yields a, a1, a2, b.
		for	(	descendantBreadth		= currentBreadth							;
				descendantBreadth		<= m_maxUsedBreadth							&&
				(descendantBreadth == currentBreadth || getCurrentCell (descendantBreadth, currentDepth) == null)	;
				descendantBreadth++														)
			{
			for	(	descendantDepth		= currentDepth + 1							;
					descendantDepth		<= m_maxUsedDepth								;
					descendantDepth++													)
				{
				descendantNode	= getCurrentCell (descendantBreadth, descendantDepth);
				if	(isDesiredElement (descendantNode, nameTest, resolver))
					retList.add (descendantNode);
				}
			}

		return retList.iterator ();
		}

	/**
	 * Finds the parent in the row above by moving left from the node's column to the first filled
	 * cell. A first child shares its parent's column and later siblings lie to its right, so the
	 * nearest filled cell to the left is the parent. Example: for a2 at (1,2), cell (1,1) is empty
	 * and (0,1) holds a. A node on row 0 gets an empty result. If that one parent fails the name
	 * test, the result is empty and the search goes no further.
	 */
	public	Iterator parentAxis			(	Object	contextNode					,
											String	nameTest					,
											IPrefixResolver	resolver			)
													throws		UnableToLocateParentAxisXPathException	
		{
		int currentBreadth;
		int currentDepth;
		int parentBreadth;
		int parentDepth;
		Object parentNode;

		ArrayList retList;

		currentBreadth	=
			Integer.valueOf (m_elementBreadthDictionary.get (contextNode).toString ()).intValue ();
		currentDepth	=
			Integer.valueOf (m_elementDepthDictionary.get (contextNode).toString ()).intValue ();

		retList		= new ArrayList ();
		parentBreadth		= currentBreadth;
		parentDepth			= currentDepth - 1;

		if	(parentDepth >= 0)
			{
			// This is located deep in the tree and I have to find the correct parent by guessing.
			parentNode = null;
			do
				{
				parentNode		= getCurrentCell (parentBreadth, parentDepth);
				if	(parentNode != null)
					{
					if	(isDesiredElement (parentNode, nameTest, resolver))
						retList.add (parentNode);
					return retList.iterator ();
					}
				--parentBreadth;
				}
			while	(parentBreadth >= 0);
			// Reached only when every cell in the row above, from the node's column down to column
			// 0, is empty.
			throw new UnableToLocateParentAxisXPathException ();
			}

		return retList.iterator ();
		}

	/**
	 * Walks up through parentAxis with no name test, which collects every ancestor nearest first
	 * and the root last, and then filters the list. Filtering during the walk would stop it at the
	 * first ancestor that fails the test.
	 */
	public	Iterator ancestorAxis		(	Object	contextNode					,
											String	nameTest					,
											IPrefixResolver	resolver			)
													throws		UnableToLocateParentAxisXPathException	
		{
		Iterator parentEnumerator;
		Iterator ancestorEnumerator;
		Object currentNode;

		ArrayList ancestorList;
		ArrayList retList;

		Integer.valueOf (m_elementBreadthDictionary.get (contextNode).toString ()).intValue ();
		Integer.valueOf (m_elementDepthDictionary.get (contextNode).toString ()).intValue ();

		ancestorList	= new ArrayList ();
		retList			= new ArrayList ();
		currentNode		= contextNode;

		do
			{
			parentEnumerator	= parentAxis (currentNode, null, resolver);
			// Reset so that the loop ends once parentAxis returns nothing, which happens at row 0.
			currentNode			= null;
			while	(parentEnumerator.hasNext ())
				{
				currentNode		= parentEnumerator.next ();
				ancestorList.add (currentNode);
				}
			}
		while	(currentNode != null);

		ancestorEnumerator = ancestorList.iterator ();
		while	(ancestorEnumerator.hasNext ())
			{
			currentNode	= ancestorEnumerator.next ();
			if	(isDesiredElement (currentNode, nameTest, resolver))
				retList.add (currentNode);
			}

		return retList.iterator ();
		}

	/**
	 * Always throws, as do the preceding-sibling and attribute axes below.
	 */
	public	Iterator followingSiblingAxis	(	Object	contextNode				,
												String	nameTest				,
												IPrefixResolver	resolver		)
														throws		FollowingSiblingAxisNyiXPathException	
		{
		throw new FollowingSiblingAxisNyiXPathException ();
		}

	public	Iterator precedingSiblingAxis	(	Object	contextNode				,
												String	nameTest				,
												IPrefixResolver	resolver		)
														throws		PrecedingSiblingAxisNyiXPathException	
		{
		throw new PrecedingSiblingAxisNyiXPathException ();
		}

	public	Iterator attributeAxis			(	Object	contextNode				,
												String	nameQuery				,
												IPrefixResolver	resolver		)
														throws		AttributeAxisNyiXPathException	
		{
		throw new AttributeAxisNyiXPathException ();
		}

	public	Iterator selfAxis				(	Object	contextNode				,
												String	nameTest				,
												IPrefixResolver	resolver		)
		{
		ArrayList retList	= new ArrayList ();

		if	(isDesiredElement (contextNode, nameTest, resolver)) retList.add (contextNode);
		return retList.iterator ();
		}

	/**
	 * Descendants come first. The context node, if it passes the name test, is appended last.
	 */
	public	Iterator descendantOrSelfAxis	(	Object	contextNode					,
												String	nameTest					,
												IPrefixResolver	resolver			)
		{
		ArrayList retList	= new ArrayList ();
		Iterator descendantEnumerator = descendantAxis (contextNode, nameTest, resolver);
		Iterator selfEnumerator = selfAxis (contextNode, nameTest, resolver);

		while	(descendantEnumerator.hasNext ())
			retList.add (descendantEnumerator.next ());
		while	(selfEnumerator.hasNext ())
			retList.add (selfEnumerator.next ());

		return retList.iterator ();
		}

	/**
	 * Ancestors come nearest first, then the context node last if it passes the name test.
	 */
	public	Iterator ancestorOrSelfAxis		(	Object	contextNode				,
												String	nameTest				,
												IPrefixResolver	resolver		)
														throws		UnableToLocateParentAxisXPathException	
		{
		ArrayList retList	= new ArrayList ();
		Iterator ancestorEnumerator = ancestorAxis (contextNode, nameTest, resolver);
		Iterator selfEnumerator = selfAxis (contextNode, nameTest, resolver);

		while	(ancestorEnumerator.hasNext ())
			retList.add (ancestorEnumerator.next ());
		while	(selfEnumerator.hasNext ())
			retList.add (selfEnumerator.next ());

		return retList.iterator ();
		}
	}
