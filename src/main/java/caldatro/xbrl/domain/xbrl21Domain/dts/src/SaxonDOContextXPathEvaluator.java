package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.util.ArrayList;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.xPath.saxon.src.SaxonContextXPathEvaluator;

/**
 * Implements the <code>IContextXPathEvaluator</code> interface to evaluate XPaths
 * against the DOM represented by delegate <code>ILocationHandle</code> objects,
 * mapping the resulting value objects to their domain objects.
 */
public class SaxonDOContextXPathEvaluator extends SaxonContextXPathEvaluator
{
	public SaxonDOContextXPathEvaluator (ILocationHandle lh) { super (lh); }
	public SaxonDOContextXPathEvaluator (ILocationHandle lh, String nodeWrapperFactoryLogicalUri) 
	{ super (lh, nodeWrapperFactoryLogicalUri); }

	/**
	 * Maps each non-null value object to its domain objects, keeping the iteration order. A null
	 * iterator yields null. Nulls in the iterator are skipped, and so are values with no domain
	 * object in any DTS node.
	 */
	protected Iterator mapValueObjectstoDomainObjects (Iterator valueObjects) throws CoreException
	{
		if (valueObjects == null) return null;
		ArrayList resultSet = new ArrayList();
		// The iterator is reset before reading so that mapping starts from its first item.
		Utility.resetIterator (valueObjects);
		while (valueObjects.hasNext()) {
			Object vo = valueObjects.next();
			if (vo != null) {
				Object doSet = m_lh.getDomainObject (vo);
				if (doSet == null) {
					// When this handle has no domain object for the value, the DTS node of this
					// document is found, and every node in its DTS is tried in turn. The first
					// primary handle that maps the value wins.
					IDTSNode node = DTSDiscoverer.findSingleDtsNode (m_lh.getPhysicalUri());
					// search in our node set also
					Iterator e = DTSDiscoverer.findAllDtsNodes (node).getEnumerator();
					while (e.hasNext()) {
						IDTSNode dtsNode = (IDTSNode) e.next();
						ILocationHandle lh = dtsNode.getPrimaryLocationHandle();
						doSet = lh.getDomainObject (vo);
						if (doSet != null) break;
					}
				}
				if (doSet == null) continue;
				// A mapping is either one IXbrlDomain or an ArrayList of them. Every element of a
				// list is added to the result.
				if (doSet instanceof IXbrlDomain) resultSet.add (doSet);
				else {
					ArrayList doA = (ArrayList) doSet;
					// if this is an array, then create an ArrayList of DTS results from all matches
					for (int doidx = 0; doidx < doA.size(); doidx++)
						resultSet.add (doA.get(doidx));
				}
			}
		}

		return ResetableIterator.getIterator (resultSet);
	}

	/**
	 * Null input, or a value with no domain object, yields null. When the value maps to a list, only
	 * its first element is returned.
	 */
	protected IXbrlDomain mapValueObjectToDomainObject (Object valueObject)
	{
		if (valueObject == null) return null;
		Object doSet = m_lh.getDomainObject (valueObject);
		if (doSet == null) return null;
		if (doSet instanceof IXbrlDomain) return (IXbrlDomain) doSet;
		ArrayList doA = (ArrayList) doSet;
		return (IXbrlDomain) doA.get(0); // just return first element.
	}
	public Iterator evaluate (Object valueObject, String xpath, String context) throws CoreException
	{
		return mapValueObjectstoDomainObjects (super.evaluate (valueObject, xpath, context));
	}
	public Object evaluateSingle (Object valueObject, ICompiledExpression xpathExpression, String context) throws CoreException
	{ return mapValueObjectToDomainObject (super.evaluateSingle (valueObject, xpathExpression, context)); }
	public Iterator evaluateNodeSet (Object valueObject, ICompiledExpression xpathExpression, String context) throws CoreException
	{ return mapValueObjectstoDomainObjects (super.evaluateNodeSet (valueObject, xpathExpression, context)); }

}
