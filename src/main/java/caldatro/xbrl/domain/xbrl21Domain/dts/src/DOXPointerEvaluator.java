package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.util.ArrayList;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.common.xml.xPointer.src.XPointerEvaluator;

/**
	<p>Description: Used to evaluate an xpointer string</p>
	
	<p>
	This class is used to evaluate xpointer strings and map the 
	resultsets to domain objects instead of xpathvalue objects.
	</p>
*/
public class DOXPointerEvaluator extends XPointerEvaluator 
{
	/** Locator handle to act on - needed for mapping */
	private ILocationHandle m_lh;
	
	/**
		Constructor

		@param xpathEvaluator - Implementsation of the IXpathEvaluator specific to the object model
		@param lh - Location handle needed for mapping
	*/
	public DOXPointerEvaluator(IXPathEvaluator xpathEvaluator, ILocationHandle lh)
	{
		super(xpathEvaluator);
		
		m_lh = lh;
	}
	
	/*
		Used to map the value object returned from the xpath processor to the 
		actual domain object
		
		@param valueobjects - The value objects to be mapped
		@return Iterator containing a list of domain objects mapped using the internal location handle
	*/
	protected Iterator mapValueObjectstoDomainObjects(Iterator valueObjects) throws CoreException
	{
		// Null input gives null output, not an empty iterator.
		if (valueObjects == null)
			return null;
			
		ArrayList resultSet = new ArrayList();
		
		// The iterator is reset first so mapping always starts from the first value object,
		// whatever position it was left at.
		Utility.resetIterator(valueObjects);
		while (valueObjects.hasNext())
		{
			Object vo = valueObjects.next();
			if (vo != null)
			{
				// The handle returns one IXbrlDomain, or an ArrayList of them when several share
				// this value object, or null when nothing maps.
				Object doSet = m_lh.getDomainObject(vo);
				
				// Not found through the internal location handle - search the
				// primary location handles of all nodes in the DTS
				if (doSet == null)
				{
					// The fallback finds the DTS node for this handle's physical URI and walks
					// every node of that DTS, stopping at the first primary handle that maps the
					// value object.
					IDTSNode node = DTSDiscoverer.findSingleDtsNode(m_lh.getPhysicalUri());
					Iterator e = DTSDiscoverer.findAllDtsNodes(node).getEnumerator();
					while ((doSet == null) && (e.hasNext()))
					{
						IDTSNode dtsNode = (IDTSNode)e.next();
						ILocationHandle lh = dtsNode.getPrimaryLocationHandle();
						doSet = lh.getDomainObject(vo);
					}
				}
				
				// Value objects that map nowhere are dropped, so the result can be shorter than
				// the input.
				if (doSet == null)
					continue;
				
				if (doSet instanceof IXbrlDomain)
				{
					resultSet.add(doSet);
					continue;
				}
				
				// Several domain objects map to this value object - add them all
				ArrayList doA = (ArrayList)doSet; 
				for(int doidx=0; doidx < doA.size(); doidx++)
				{
					resultSet.add( doA.get(doidx) );
				}
			}
		}			
				
		// The result is a new list in input order, with each multi-object mapping expanded in
		// place.
		return resultSet.iterator();
	}	
	
	/*
		Used to map the value object returned from the xpath processor to the 
		actual domain object
		
		@param valueObject - The value object to be mapped
		@return Domain Object that the value object maps to, using the internal location handle
	*/
	protected IXbrlDomain mapValueObjectToDomainObject(Object valueObject)
	{
		if (valueObject == null)
			return null;
			
		// Unlike the iterator form, this consults only the internal handle, with no DTS-wide
		// fallback.
		Object doSet = m_lh.getDomainObject(valueObject);
		if (doSet == null)
			return null;

		if (doSet instanceof IXbrlDomain)
			return (IXbrlDomain)doSet;
			
		// Several domain objects map to this value object - only the first one is returned
		ArrayList doA = (ArrayList)doSet; 
		return (IXbrlDomain)doA.get(0);
	}	
	
	
	
	/**
		Evaluates a string representation of an XPointer as a url
		and returns an iterator of domain objects matching the 
		result set.

		@param valueObject - Some object to use as the context for the evaluation process.
		@param xpath - XPointer used as the criteria to create the resultset.
		@param memoRegistry - Memo registry implementation to be used.
		@return Iterator containing a result set matching the supplied xpointer locator
	*/
	@Override
	public Iterator evaluate(Object valueObject, String xpath, IMemoRegistry memoRegistry) throws CoreException
	{
		// The node-set and iterator forms go through list mapping; evaluateSingle goes through
		// single-object mapping.
		return mapValueObjectstoDomainObjects( super.evaluate(valueObject, xpath,memoRegistry) );
	}


	/**
		Evaluates a previously compiled xpointer query expression
		and returns the domain object matching the result.

		@param valueObject - Object which will be the context of the evaluation.
		@param xpathExpression - Previously compiled xpointer expression
		@param memoRegistry - Memo registry implementation to be used.
		@return The domain object matching the supplied xpointer locator
	*/
	@Override
	public Object evaluateSingle(Object valueObject, ICompiledExpression xpathExpression, IMemoRegistry memoRegistry) throws CoreException
	{
		return mapValueObjectToDomainObject( super.evaluateSingle(valueObject, xpathExpression, memoRegistry) );
	}
	
	
	/**
		Evaluates a previously compiled XPath expression and returns an 
		Iterator of domain object that represents a node-set.

		@param contextNode - Object that represents the context node (always accessed while 
			evaluating the expression).
		@param xpathExpression - Previously compiled XPath expression
		@param memoRegistry - Memo registry implementation to be used.
		@return Iterator An iterator of domain objects (one per node) selected by the expression.
	*/
	@Override
	public Iterator evaluateNodeSet(Object contextNode, ICompiledExpression xpathExpression, IMemoRegistry memoRegistry) throws CoreException
	{
		return mapValueObjectstoDomainObjects( super.evaluateNodeSet(contextNode, xpathExpression, memoRegistry) );
	}
}
