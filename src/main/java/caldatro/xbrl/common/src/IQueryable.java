package caldatro.xbrl.common.src;

import java.util.ArrayList;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * Interface implemented by all components of a DTS.
 */

public interface IQueryable
{
	/**
	 * Every find and findSingle overload takes the expression as a plain Object and may throw
	 * CoreException. The overloads with an IIndexable context take null to mean the root.
	 * findSingle returns one IIndexable, while find returns a whole IDTSResultSet.
	 * getPrimaryLocationHandle and both getObjectsByIndex overloads declare no checked exception.
	 * getObjectsByIndex returns an untyped Object, so callers must cast the result. The keys
	 * overload takes a raw ArrayList of keys, which narrows the lookup beyond the index name
	 * alone. isIgnorableArc is a hint only and can throw CoreException, so filtering by it can
	 * fail partway through a result set.
	 */
	public IDTSResultSet find(Object expr) throws CoreException ;
		//executes an XPath expression against this object 
		//Description
		//This method searches against a result set to find all objects matching 
		//the XPath expression. The search is performed starting from the root of 
		//the IQueryable object in where the search is performed

		//Parameters
		//expr
		//The XPath expression 
	
	public IDTSResultSet find(IIndexable context, Object expr) throws CoreException ;
		//executes an XPath expression against this object with the specified 
		//context node (null for the root)
		//Description
		//This method searches against a result set to find all objects matching 
		//the XPath expression. The search for an object is always performed 
		//against in-memory cache object index. The only exception to this rule is 
		//raw data, which is always searched for on object level. Whenever the
		//search object calls this method, this object will execute the search 
		//against itself without passing on the request to other, possibly more 
		//efficient query objects. 
		
		//Parameters
		//expr
		//The XPath expression 
		//context
		//if an object is passed, the search is performed against child objects
		//using the object uniqueid from the passed object "context"


	public IIndexable findSingle(Object expr) throws CoreException ;
		//executes an XPath expression against this object and retrieves a 
		//single IXbrlRoot object on the result set matching the 
		//XPatch expression. The search is performed starting from the root of the 
		//IQueryable object.

		//Parameters
		//expr
		//The XPath expression 
	
		public IIndexable findSingle(IIndexable context, Object expr) throws CoreException ;
			//executes an XPath expression against this object with the specified context node  (null for the root) and retrieves a single IXbrlRoot object on the 
			//result set matching the XPatch expression
			//Description
			//This method searches against a result set to find a single object 
			//matching the XPath expression. The search is performed starting from 
			//the passed node in the IDTSNode
			//Parameters
			//expr
			//The XPath expression 
			//context
			//if an object is passed, the search is performed against child objects
	
	public ILocationHandle getPrimaryLocationHandle();
		//Description
		//Gets the currently active primary location handle for this query object. 
		//The location handle will be used by object referencing the same type as 
		//the query object, in order to resolve a physical uri into a 
		//LocationHandle. 
	
	public boolean isIgnorableArc(IIndexable relationship) throws CoreException ;
		//Determines whether the specifed relationship is ignorable or not
		//Description
		//Determing whenther the specified relationship is ignorable or not. This 
		//argument is only a hint for the query object if additional information on 
		//a relationship is available. For example, if the relationshop retrieved 
		//from the cache is flagged as being removed or modified, or if it has not 
		//yet been accepted. 
		//Parameters
		//relationship
		//The relationship for which we check 
	
	public Object getObjectsByIndex(String index, boolean allowMatchHierarchy);
		//Retrieve objects by index
		//Description
		//Retrieves objects currently contained in the cache using all indexes that match 
		//the passed index category key. 
		//index->Name of the index to search
		//allowMatchHierarchy->Is the search recursing through all indexes matching the one specified 

	public Object getObjectsByIndex(String index, ArrayList keys, boolean allowMatchHierarchy);
		//Retrieve objects by key
		//Description
		//Retrieves objects currently contained in the cache using all indexes and keys that match 
		//the passed index category and key. 
		//index->Name of the index to search
		//keys->list of keys to be searched
		//allowMatchHierarchy->Is the search recursing through all indexes matching the one specified 
	
}
