package caldatro.xbrl.domain.query.queryRegistry.src;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * Exception used by the QueryRegistry 
 * 
 */
public class QueryRegistryException extends CoreException 
{
    /** The URI of the memo used when a query object is not of required type 
	 * (i.e., of the type of IDTSQuery).
	 * This is added and handled by the base Query registry class
	 */
	public final static String c_invalidQueryObject = "memo://caldatro.com/Xbrl/Domain/Query/QueryRegistry#InvalidQueryObject";
	
	
	/** The URI of the memo used when no DTS Query factory is defined for the type 
	 * (i.e., of the type of IDTSQuery).
	 */
	public final static String c_DTSQueryFactoryUndefined = "memo://caldatro.com/Xbrl/Domain/Query/QueryRegistry#DTSQueryFactoryUndefined";

	
	/** The URI of the memo used when the underlying query definitions cannot be loaded 
	 */
	public final static String c_FailedToLoad = "memo://caldatro.com/Xbrl/Domain/Query/QueryRegistry#FailedToLoad";
	
	/** The URI of the memo used when the underlying query definitions cannot be written 
	 */
	public final static String c_FailedToWrite = "memo://caldatro.com/Xbrl/Domain/Query/QueryRegistry#FailedToWrite";

	
	
	/**
     * Constructs a QueryRegistryException based on the Memo specified by its Memo uri.
     * @param memoUri . 
     */
    public QueryRegistryException(String memoUri)
    {
        // memoUri is one of the memo URI constants above, such as c_invalidQueryObject.
        super(memoUri);
    }
    
    /**
     * Constructs a  QueryRegistryException based on the Memo specified by its Memo Uri
     * and replacable particles.
     * @param memoUri
     * @param particles
     */
    public QueryRegistryException(String memoUri, Object [] particles)
    {
    	// With c_invalidQueryObject, the registry passes the implementation URI and then the query
    	// string as particles.
    	super(memoUri, particles); 
    }       
}
