package caldatro.xbrl.domain.query.queryRegistry.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.domain.query.src.IDTSQuery;

/**
 * Query registry interface. Provides basic functionality for a registry such as add,remove, contains etc.
 * 
 */
public interface IXmlQueryRegistry  
{
	/**
	 * 
	 * Resolves an instance by its parameter name.
	 * 
	 * @param name Parameter name of the instance.
	 * @return Resolved object.
	 */
	 IDTSQuery lookup(String name);

	/**
	 * 
	 * Checks if a instance exists.
	 * 
	 * @param uri Query Uri of the instance.
	 * @return true if exists , false otherwise.
	 */
	boolean contains(String uri);

	/**
	 * 
	 * This method returns the number of instances contained in this registry.
	 * 
	 * @return Number of instance objects.
	 */
	int getCount();

	/**
	 * 
	 * Clears the holding objects.
	 * 
	 * 
	 */
	void clear();

	/**
	 * 
	 * Removes the instance for a query uri 
	 * 
	 * @param uri Query Uri of the instance.
	 */
	void remove(String uri);
	
	/**
	 * 
	 * Adds a  new instance  to this registry.
	 * @param uri Query uri for the instance.
	 * @param expression Expression from which the instance is created.
	 * @param type The type of the query expression
	 * @return The new created Query Object
	 * @throws QueryRegistryException
	 */
	IDTSQuery add(String uri, String expression, String type) throws QueryRegistryException, CoreException;
	
	/**
	 * 
	 * Adds an instance which is already created to this registry.
	 * @param uri Query uri for the instance.
	 * @param query The query to be added
	 */		
	void add(String uri, IDTSQuery query);
	
	/**
	 * 
	 * Sets the memo registry to be used for adding memos.
	 * @param memoRegistry
	 */
	void setMemoRegistry(IMemoRegistry memoRegistry);
	
	/**
	 * 
	 * Saves the current instance.
	 * 
	 * @throws FormatterException .
	 * @throws QueryRegistryException
	 */
	public void save() throws FormatterException, QueryRegistryException;
		
	/**
	 * Load the Query Registry from the specified xml file
	 * 
	 * @param fileUri Uri from which the registry needs to be loaded from
	 * @throws CoreException
	 */
	void load(String fileUri) throws QueryRegistryException, CoreException;
	
	/**
	 * Save the contents 
	 * 
	 * @param uri URI the contents have to be saved to
	 * @throws QueryRegistryException
	 * @throws FormatterException
	 */
	void save(String uri) throws FormatterException, QueryRegistryException;
}
