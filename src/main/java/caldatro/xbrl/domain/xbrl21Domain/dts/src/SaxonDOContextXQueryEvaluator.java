package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.util.ArrayList;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.xQuery.saxon.src.SaxonContextXQueryEvaluator;

/**
 * Evaluates XQuery expressions against the DOM represented by delegate
 * <code>ILocationHandle</code> objects, mapping the resulting value objects
 * to their domain objects.
 */
public class SaxonDOContextXQueryEvaluator extends SaxonContextXQueryEvaluator
{
	public SaxonDOContextXQueryEvaluator (ILocationHandle lh) { super (lh); }
	public SaxonDOContextXQueryEvaluator (ILocationHandle lh, String nodeWrapperFactoryLogicalUri) 
	{ super (lh, nodeWrapperFactoryLogicalUri); }

	/**
	 * Same mapping as the XPath evaluator, but only this evaluator's own handle is consulted, with
	 * no search across other DTS nodes. valueObjects must not be null.
	 */
	protected Iterator mapValueObjectsToDomainObjects (Iterator valueObjects)
	{
		ArrayList resultSet = new ArrayList();
		Utility.resetIterator (valueObjects);
		while (valueObjects.hasNext()) {
			Object vo = valueObjects.next();
			if (vo != null) {
				Object doSet = m_lh.getDomainObject (vo);
				if (doSet == null) continue;
				// One IXbrlDomain is added as is. Otherwise the mapping is treated as an ArrayList
				// and all of its elements are added in order.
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
	 * Null input, or a value with no domain object, yields null. When the value maps to a list of
	 * domain objects, only the first is returned.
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
	public Iterator evaluate (Object valueObject, String xpath, String context)
	{ return mapValueObjectsToDomainObjects (super.evaluate (valueObject, xpath, context)); }
	public Object evaluateSingle (Object valueObject, ICompiledExpression xpathExpression, String context) throws CoreException
	{ return mapValueObjectToDomainObject (super.evaluateSingle (valueObject, xpathExpression, context)); }
	public Iterator evaluateNodeSet (Object valueObject, ICompiledExpression xpathExpression, String context) throws CoreException
	{ return mapValueObjectsToDomainObjects (super.evaluateNodeSet (valueObject, xpathExpression, context)); }
}
