package caldatro.xbrl.domain.selector.src;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IDynamicSelector;
import caldatro.xbrl.common.src.IInvokable;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.src.XbrlDomainHelper;

/**
 * <p>MicroCode to identify a single IXbrlDomain or multiple IRelationship objects
 * by running a generated query String against the DTS.</p>
 *
 * <p>Depending on which saved objects are supplied, the statement can work to include
 * a toDO or return all IRelationships on the identified IXbrlDomain objects.</p>
 *
 */
public class DtsQuerySelector  extends AbstractDynamicSelector
{
	
	private	String	m_dynamicSelectorName	=	"";			//	Name of calling XSIO.
	private	String	m_dynamicSelectorValue	=	"";			//	Value of XSIO.


	/**
	 * Builds a query string from the child selectors and reads the saved objects named by them
	 * from local. It then runs the query in the first branch whose mix of saved objects matches.
	 * The result may be null, one object, an iterator or a whole result set.
	 */
	public Object invoke(IDTS dts, IXbrlDomain workingDO, HashMap local) throws Exception
	{
		
		if(local == null) return null;
		
		IInvokable			xsio			= null;			//	Temp XSIO object.
		String				queryString		= "";			//	String containing the query String.
		Iterator			xsioList		= null;			//	Iterator over the xsio list.
		HashMap				doList			= new HashMap();//	Temp hashmap to get the saved name of any objects saved in the interation selection process.
		
		//	Extract the SelectorList for use in the query String generation.
		xsioList = getInvokables();
		Utility.resetIterator(xsioList);
		while(xsioList.hasNext() == true)
		{
			//	Get selector to generate the query String.
			xsio = (IInvokable)xsioList.next();
			// Invokables that are not selectors are skipped entirely.
			if(xsio instanceof IDynamicSelector ==false) continue;

			//	A saved name exists. This is not added to the query string but instead to the holding array.
			if(xsio.getSaveDOName() != null)
			{
				// A selector with a save name adds no query text. Its value maps a role such as
				// "startDO" to the name of the local entry holding the object.
				doList.put(xsio.getSaveDOName(), ((IDynamicSelector)xsio).getDynamicSelectorValue());
			}
			
			//	Generate the query String contribution from the selector.
			else queryString += xsio.invoke(dts, workingDO, local);
		}

		
		
		//		Declare select containers.
		IXbrlDomain			startDO			= null;
		IXbrlDomain			endDO			= null;
		IXbrlDomain			fromEndDO		= null;
		IXbrlDomain			toEndDO			= null;
		Iterator			toEndDOSet		= null;
		Iterator			startDOSet		= null;
		String				startValue		= null;
		String				endValue		= null;
		String				fromEndValue	= null;
		String				toEndValue		= null;
		
		
		//	Deal with any saved objects named by the selectors.
		if(doList.containsKey("startDO") == true) startDO =  (IXbrlDomain)local.get(doList.get("startDO"));
		// Role names are fixed. A role whose local entry is missing stays null, and an entry of
		// the wrong type fails the cast.
		if(doList.containsKey("endDO") == true) endDO =  (IXbrlDomain)local.get(doList.get("endDO"));
		if(doList.containsKey("fromEndDO") == true) fromEndDO =  (IXbrlDomain)local.get(doList.get("fromEndDO"));
		if(doList.containsKey("toEndDO") == true) toEndDO =  (IXbrlDomain)local.get(doList.get("toEndDO"));
		if(doList.containsKey("toEndDOSet") == true) toEndDOSet =  (Iterator)local.get(doList.get("toEndDOSet"));
		if(doList.containsKey("startDOSet") == true) startDOSet =  (Iterator)local.get(doList.get("startDOSet"));
		if(doList.containsKey("startValue") == true) startValue =  (String)local.get(doList.get("startValue"));
		if(doList.containsKey("endValue") == true) endValue =  (String)local.get(doList.get("endValue"));
		if(doList.containsKey("fromEndValue") == true) fromEndValue =  (String)local.get(doList.get("fromEndValue"));
		if(doList.containsKey("toEndValue") == true) toEndValue =  (String)local.get(doList.get("toEndValue"));
		
		IDTSResultSet		resultSet		= null;		//	To hold the select.
		Iterator			resultSetEnum	= null;		//	Iterator over the select results.
		Object				result			= null;		//	Used to hold the select result before returning.
		
		String 				val 			= null;
		
		// With no start object, start value or start set there is nothing to query from, so null
		// is returned.
		if(startDO == null && startValue == null && startDOSet == null)
		{
			return result;
		}

		
		//	Check if a toEndDO set exists. If it does then for each of its DOs collect the first relationship pointing to it.
		if(toEndDOSet != null && endValue == null && toEndDO == null && toEndValue == null && fromEndDO == null && fromEndValue == null)		//	Loop over query but with pre-existing DO array supplied.
		{
			// The query is rerun for each target in toEndDOSet. Only the first relationship
			// pointing at that target is kept, so there is at most one relationship per target.
			ArrayList			returnResultSet			= new ArrayList();
			IRelationship		r					= null;

			// The saved iterator may already have been consumed, so it is reset before walking.
			Utility.resetIterator(toEndDOSet);
			while(toEndDOSet.hasNext() == true)
			{
				toEndDO = (IXbrlDomain)toEndDOSet.next();
				
				//	Run the generated query String via the start DO.
				if(startDO != null)
					resultSet = dts.find(startDO, queryString);
				//	Run the generated query String via the root node named by the start value.
				else if(startValue != null)
				{
					// The start value becomes a quoted root step. For example, start value
					// "Assets" with query "/x" gives "/'Assets'/x".
					String q = "/'"+startValue+"'"+queryString;
					resultSet = dts.find(q);
				}
				
				//	Iterate over the select results.
				resultSetEnum = resultSet.getEnumerator();
				Utility.resetIterator(resultSetEnum);
				while(resultSetEnum.hasNext() == true)
				{
					r = (IRelationship)resultSetEnum.next();

					// This is an identity comparison, so only the very same object matches, not an
					// equal one.
					if(r.getTo() == toEndDO)
					{
						returnResultSet.add(r);
						break;
					}
				}
			}
			result = ResetableIterator.getIterator(returnResultSet);
			return result;
		}
		
		
		// Returns endDO itself if the query reaches it, otherwise null. Only the first match
		// matters.
		if(endDO != null && endValue == null && toEndDO == null && toEndValue == null && fromEndDO == null && fromEndValue == null && (startDO != null || startValue != null))		//	Loop over query but with pre-existing DO supplied.
		{
			//	Run the generated query String via the start DO.
			if(startDO != null)
				resultSet = dts.find(startDO, queryString);
			//	Run the generated query String via the root node named by the start value.
			else if(startValue != null)
			{
				String q = "/'"+startValue+"'"+queryString;
				resultSet = dts.find(q);
			}
			
			//	Iterate over the select results.
			Object o = null;
			resultSetEnum = resultSet.getEnumerator();
			while(resultSetEnum.hasNext() == true)
			{
				o = resultSetEnum.next();
				if((IXbrlDomain)o != endDO) continue;
				result = (IXbrlDomain)o;
				return result;
			}
			return result;
		}

		
		//	Deal with the search for endpoint values. If more than one IXbrlDomain object matches, an iterator over them is returned.
		if(endDO == null && endValue != null && toEndDO == null && toEndValue == null && fromEndDO == null && fromEndValue == null && (startDO != null || startValue != null))
		{
			//	Run the generated query String via the start DO.
			if(startDO != null)
				resultSet = dts.find(startDO, queryString);
			//	Run the generated query String via the root node named by the start value.
			else if(startValue != null)
			{
				String q = "/'"+startValue+"'"+queryString;
				resultSet = dts.find(q);
			}

			// No match returns null, exactly one returns that object, and two or more return an
			// iterator over them.
			ArrayList returnResultSet = new ArrayList();
			//	Iterate over the select results.
			resultSetEnum = resultSet.getEnumerator();
			while(resultSetEnum.hasNext() == true)
			{
				Object o = resultSetEnum.next();
				IXbrlDomain d = (IXbrlDomain)o;

				val = d.getValue();
				if(endValue.equals(val) == false)continue;

				result = (IXbrlDomain)o;
				returnResultSet.add((IXbrlDomain)o);
			}
			if(returnResultSet.size() > 1)
			{
				result = ResetableIterator.getIterator(returnResultSet);
			}
			return result;
		}

		
		//	Select from code behaviour.
		if(endDO == null && endValue == null && toEndDO == null && toEndValue == null && fromEndDO != null && fromEndValue == null)		//	Loop over query but with pre-existing DO supplied.
		{
			//	Run the generated query String via the start DO.
			if(startDO != null)
				resultSet = dts.find(startDO, queryString);
			//	Run the generated query String via the root node named by the start value.
			else if(startValue != null)
			{
				String q = "/'"+startValue+"'"+queryString;
				resultSet = dts.find(q);
			}
			
			//	Iterate over the select results.
			Object o = null;
			IRelationship	d	= null;
			resultSetEnum = resultSet.getEnumerator();
			while(resultSetEnum.hasNext() == true)
			{
				o = resultSetEnum.next();
				d = (IRelationship)o;
				// Identity comparison on the relationship's from end. The first hit wins.
				if(d.getFrom() == fromEndDO)
				{
					result = (IXbrlDomain)o;
					return result;
				}
			}
			return result;
		}

		
		//	Select from value code behaviour.
		if(endDO == null && endValue == null && toEndDO == null && toEndValue == null && fromEndDO == null && fromEndValue != null)		//	Loop over query but with pre-existing DO supplied.
		{
			//	Run the generated query String via the start DO.
			if(startDO != null)
				resultSet = dts.find(startDO, queryString);
			//	Run the generated query String via the root node named by the start value.
			else if(startValue != null)
			{
				String q = "/'"+startValue+"'"+queryString;
				resultSet = dts.find(q);
			}
			
			//	Iterate over the select results.
			Object o = null;
			IRelationship	d	= null;
			resultSetEnum = resultSet.getEnumerator();
			while(resultSetEnum.hasNext() == true)
			{
				o = resultSetEnum.next();
				d = (IRelationship)o;
				// Compares the value of the from end. The first relationship whose from end
				// carries fromEndValue is returned.
				if(fromEndValue.equals(((IXbrlDomain)d.getFrom()).getValue()))
				{
					result = (IRelationship)o;
					return result;
				}
			}
			return result;
		}

		
		//	Select to code behaviour.
		if(endDO == null && endValue == null && toEndDO != null && toEndValue == null && fromEndDO == null && fromEndValue == null)		//	Loop over query but with pre-existing DO supplied.
		{
			//	Run the generated query String via the start DO.
			if(startDO != null)
				resultSet = dts.find(startDO, queryString);
			//	Run the generated query String via the root node named by the start value.
			else if(startValue != null)
			{
				String q = "/'"+startValue+"'"+queryString;
				resultSet = dts.find(q);
			}
			
			//	Iterate over the select results.
			Object o = null;
			IRelationship	d	= null;
			resultSetEnum = resultSet.getEnumerator();
			while(resultSetEnum.hasNext() == true)
			{
				o = resultSetEnum.next();
				d = (IRelationship)o;
				// Identity comparison on the to end. The first hit wins.
				if(d.getTo() == toEndDO)
				{
					result = (IXbrlDomain)o;
					return result;
				}
			}
			return result;
		}


		//	Select to value behaviour.
		if(endDO == null && endValue == null && toEndDO == null && toEndValue != null && fromEndDO == null && fromEndValue == null)		//	Loop over query but with pre-existing DO supplied.
		{
			//	Run the generated query String via the start DO.
			if(startDO != null)
				resultSet = dts.find(startDO, queryString);
			//	Run the generated query String via the root node named by the start value.
			else if(startValue != null)
			{
				String q = "/'"+startValue+"'"+queryString;
				resultSet = dts.find(q);
			}
			
			//	Iterate over the select results.
			Object o = null;
			resultSetEnum = resultSet.getEnumerator();
			while(resultSetEnum.hasNext() == true)
			{
				o = resultSetEnum.next();
				IRelationship	d	= (IRelationship)o;					
				val = ((IXbrlDomain)d.getTo()).getValue();
					
				// The first relationship whose to end carries toEndValue wins.
				if(toEndValue.equals(val) == false)continue;
				result = (IXbrlDomain)o;
				return result;
			}
			return result;
		}

		
		if(startDOSet != null && toEndDO == null && toEndValue == null && fromEndDO == null && fromEndValue == null)		//	Loop over query but with pre-existing DO array supplied.
		{
			// Runs the query from each start object and gathers every result into one iterator.
			ArrayList			returnResultSet			= new ArrayList();

			Utility.resetIterator(startDOSet);
			while(startDOSet.hasNext() == true)
			{
				startDO =  (IXbrlDomain)startDOSet.next();
				
				//	Run the generated query String via the start DO.
				if(startDO != null)
				{	resultSet = dts.find(startDO, queryString);
				}
				//	Run the generated query String via the root node named by the start value.
				else if(startValue != null)
				{
					String q = "/'"+startValue+"'"+queryString;
					resultSet = dts.find(q);
				}
				
				//	Iterate over the select results.
				resultSetEnum = resultSet.getEnumerator();
				// Both paths keep every result. A count of zero or one adds at most the single
				// result.
				if(resultSet.getCount() > 1)
				{
					while(resultSetEnum.hasNext() == true)
					{
						returnResultSet.add((IXbrlDomain)resultSetEnum.next());
					}
				}
				else
				{
					if(resultSetEnum.hasNext() == true)
					{
						returnResultSet.add((IXbrlDomain)resultSetEnum.next());
					}
				}
			}
			result = ResetableIterator.getIterator(returnResultSet);
			return result;
		}

		
		//	Run the query String to find an endpoint IXbrlDomain object. This variant only uses the start DO or start value.
		if(endDO == null && endValue == null && toEndDO == null && toEndValue == null && fromEndDO == null && fromEndValue == null)
		{
			//	Test to see if this is an IsClassifiedBy operation, which implies that 'startDO' is being treated as a classifier.
			if(startDO != null)
			{
				//	Is this a classification query? If not then continue as normal.
				if(queryString.startsWith("IsClassifiedBy") == true)
				{
					// 14 is the length of "IsClassifiedBy". The rest is taken as the class name,
					// so "IsClassifiedByAsset" leaves "Asset".
					int i = queryString.indexOf("IsClassifiedBy")+14;								//	Get starting character of class name by removing function name.
					queryString = queryString.substring(i);												//	Trim of the function name.
					// A classification query leaves resultSet null, so the block below is skipped
					// and the start object or null is returned.
					if(XbrlDomainHelper.isClassifiedBy(startDO, queryString) == true)	result = startDO;	//	Check if the target XbrlDomain object is classified by the query String that is the class name.
					else 																result = null;		//	Return null as it is not classified by the query String.
				}
				else resultSet = dts.find(startDO, queryString);
				
			}
			//	Run the generated query String via the root node named by the start value.
			else if(startValue != null)
			{
				String q = "/'"+startValue+"'"+queryString;
				resultSet = dts.find(q);
			}
			
			//	Return the whole result set if it holds more than one result, otherwise its single result.
			if(resultSet != null)
			{
				// Several results return the IDTSResultSet itself rather than an iterator, unlike
				// the set branches. Callers must handle both forms.
				if(resultSet.getCount() > 1)
				{
					result = resultSet;
				}
				else
				{
					resultSetEnum = resultSet.getEnumerator();
					if(resultSetEnum.hasNext() == true)
					{
						result = (IXbrlDomain)resultSetEnum.next();
					}
				}
			}
		}
		
		// Also reached when no branch matches, for example endDO given together with toEndDO. In
		// that case the result is null.
		return result;
	}
}
