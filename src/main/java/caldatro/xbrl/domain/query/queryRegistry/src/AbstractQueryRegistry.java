package caldatro.xbrl.domain.query.queryRegistry.src;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightMemo;
import caldatro.xbrl.common.memo.src.FlyweightWarningMemo;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.query.queryRegistry.src.impl.QueriesImpl;
import caldatro.xbrl.domain.query.queryRegistry.src.impl.QueryTypeImpl;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.query.src.UnknownQuery;

/**
 * This is the base class for all registries . This class provides basic implementations for the methods 
 * in the interface. It also provides skeletal implementations for methods like get URI, create instance etc
 * 
 */
public abstract class AbstractQueryRegistry implements  IQueryRegistry  
{
	/**
	 * Memo Registry used to add memos
	 */
	private IMemoRegistry m_memoRegistry;
	/**
	 * File uri , the registry was created from
	 */
	private String m_fileUri;
	
	/**
	 * This is the container for storing the instances created from the queries. {Query Uri, Object}
	 */
	private HashMap  m_instances = new HashMap();

	/**
	 * 
	 * Resolves an instance by its parameter name.
	 * 
	 * @param name Parameter name of the instance.
	 * @return Resolved object.
	 */
	public Object lookup(String name) 
	{
		// Keys are query URIs. An unknown URI returns null, as does a URI registered with a null
		// instance.
		return m_instances.get(name);
	}

	/**
	 * 
	 * Checks if a instance exists.
	 * 
	 * @param uri Query Uri of the instance.
	 * 
	 * @return true if it exists, false otherwise.
	 */
	public boolean contains(String uri) 
	{
		return  m_instances.containsKey(uri);
	}

	/**
	 * 
	 * This method returns the number of instances contained in this registry.
	 * 
	 * @return Number of instance objects.
	 */
	public int getCount() 
	{
	       return m_instances.size();
	}

	/**
	 * 
	 * Clears the holding objects.
	 * 
	 * 
	 */
	public void clear() 
	{
		m_instances.clear();
	}
	
	
	/**
	 * 
	 * Removes the instance for a query uri 
	 * 
	 * @param uri Query Uri of the instance.
	 */
	public void remove(String uri) 
	{
	    m_instances.remove(uri);
	}
	
	/**
	 * Defines how to create instances from the query expressions
	 * @param queryExpr The expression to be converted to the instance
	 * @param implementationUri 	Implementation Uri (type) of the query.
	 * @return Created object.
	 */
	protected abstract Object create(String queryExpr, String implementationUri);
		
	/**
	 * Maps an instance to a query URI to be stored in the registry
	 * @param query The query whose URI needs to be retrieved
	 * @return The query URI associated with the query
	 */
	protected abstract String getQueryUri(IDTSQuery query);
	
	/**
	 * Sets the Memo Registry to be used for adding memos
	 * @param memoRegistry
	 */
	public void setMemoRegistry(IMemoRegistry memoRegistry)
	{
		m_memoRegistry = memoRegistry;
	}
	
	/**
	 * 
	 * Load the Query registry from an xml file
	 * 
	 * @param fileUri File URI with query registry definitions.
	 * @throws CoreException .
	 */
	public void load(String fileUri) throws CoreException
	{
		// A null file URI is rejected up front, with no particles, before any file access.
		if ( fileUri != null )
		{
			try
			{
				// Read registry file
				JAXBContext jaxbcontext = JAXBContext.newInstance("caldatro.xbrl.domain.query.queryRegistry.src;");
				// The unmarshalled root is cast to Queries, so the file's root element must be the
				// unqualified Queries tag registered in ObjectFactory.
				Unmarshaller unm = jaxbcontext.createUnmarshaller();
				FileInputStream in = new FileInputStream(fileUri);
				Queries queries;
				try
				{
					queries = (Queries) unm.unmarshal(in);
				}
				finally
				{
					in.close();
				}

				String queryUri, queryString,  implementationUri;
				
				for ( int i = 0; i < queries.getQuery().size() ; i++ ) 
				{
					QueryType query = (QueryType) queries.getQuery().get(i);
		            implementationUri = query.getImplementationUri();
					queryUri =  query.getQueryUri();
					// Literal CDATA markers are stripped from the query text before it reaches
					// create. A missing query string raises an exception that reaches the outer
					// catch and stops the remaining entries.
					queryString  =  query.getQueryString().replaceAll("<!\\[CDATA\\[","").replaceAll("\\]\\]>","");
					try
					{
						// create returning something other than an IDTSQuery is reported as a
						// CoreException. The entry is then kept as an UnknownQuery instead of
						// being dropped, so save can write it back.
						add(queryUri, queryString, implementationUri); // Throws QueryRegistryException
					}
					
				    catch(CoreException ce)
				    {
				        // The particle order is implementation URI, query string, query URI. add
				        // itself passes only the first two.
				        Object[] particles = new Object[]{implementationUri, queryString, queryUri};
				        
				        // If the query object is of an invalid type, register it as an unknown query instead
				        FlyweightMemo memo = new FlyweightWarningMemo(QueryRegistryException.c_invalidQueryObject, particles);
				        // The memo registry must be set before load whenever an entry can fail.
				        // Otherwise this throws, and the outer catch turns it into a
				        // SystemException.
				        m_memoRegistry.add(memo, this);
				        
				        Object queryObject = new  UnknownQuery(queryUri, implementationUri, queryString);
				        // A duplicate query URI replaces the earlier instance, whether it came
				        // from the file or was added before.
				        m_instances.put(queryUri, queryObject);
				    }
					catch(Exception ex)
					{
						// Log Exceptions..
						ex.printStackTrace();
					}
				}
				// The file URI is recorded only when every entry has been read, so save() after a
				// failed load targets null and throws.
				m_fileUri=fileUri;
			}
			catch(Exception ex)
			{
				// The original cause is discarded. Entries added before the failure stay in the
				// registry.
				throw new CoreException("memo://caldatro.com/Xbrl#SystemException", new String[]{"Query Registry"});
			}
		} 
		else
		{
			throw new CoreException("memo://caldatro.com/Xbrl#SystemException");
		}
	}
	
	/**
	 * Save the current query contents to the specified uri, with the format defined by the underlying
	 * XML definition of the contents
	 * 
	 * @param uri The URI of the File to write to
	 * @throws CoreException
	 */
	public void save(String uri) throws CoreException
	{
		if ( uri != null )
		{

			try
			{
				// Write to registry file
				JAXBContext jaxbcontext = JAXBContext.newInstance("caldatro.xbrl.domain.query.queryRegistry.src;");
				Marshaller mar =jaxbcontext.createMarshaller();
				
				// Get the iterator over the registered instances
				Iterator iterator = ResetableIterator.getIterator(m_instances.entrySet())  ;
		
				
				Queries queries= new QueriesImpl() ; // Queries
				
				ArrayList container = new ArrayList(); // ArrayList to hold Query
				
				QueryType qt;
				String queryUri;
				String queryType ="";
				IDTSQuery query;
				
				// The iterator is reset first so iteration always starts from the first entry.
				Utility.resetIterator(iterator);
				
				// Iterate through the map object.
				while(iterator.hasNext())
				{
					Map.Entry  entry = (Map.Entry)(iterator.next());
					queryUri = (String) entry.getKey();
					query = (IDTSQuery) entry.getValue();
					
			        // Find the Query Uri  for the corresponding factory
					if( query instanceof UnknownQuery )
					{
						 // An UnknownQuery keeps the implementation URI read from the file. This
						 // is why a rejected entry keeps its type when saved back.
						 queryType =  ((UnknownQuery) query).getImplementationUri(); 
					}
					else
					{
						 // The subclass maps a created query back to its implementation URI.
						 queryType =  this.getQueryUri(query); 
					}
					
				    qt = new QueryTypeImpl();
				    qt.setImplementationUri(queryType);
					qt.setQueryUri(queryUri);
					qt.setQueryString(query.getExpression());
					
					// Add qt to the container
					container.add(qt);
				}
			
				// Add the QueryType Collections to the query
				queries.getQuery().addAll(container);
				
				// Entries are written in HashMap iteration order, not the order they were loaded
				// or added.
				FileOutputStream out = new FileOutputStream(uri);
				try
				{
					mar.marshal(queries,out);
				}
				finally
				{
					out.close();
				}
	
			}
			catch(Exception ex)
			{
				throw new CoreException("memo://caldatro.com/Xbrl#SystemException");
			}
		} 
		else
		{
			throw new CoreException("memo://caldatro.com/Xbrl#SystemException");
		}
	}	
	
	/**
	 * 
	 * Saves the current instance.
	 * 
	 * @throws CoreException . 
	 */
	public void save() throws CoreException
	{
		// Writes to the file given to the last successful load.
		save(m_fileUri);
	}

	/**
	 * @see IQueryRegistry#add(String, String, String)
	 */
    public void add(String queryUri, String queryString, String implementationUri)
    	throws QueryRegistryException
    {
        Object queryObject = create(queryString, implementationUri);
        
        // A null result from create also fails this check and is rejected.
        if(!(queryObject instanceof IDTSQuery ) )
        {
            throw new QueryRegistryException(QueryRegistryException.c_invalidQueryObject, new String[]{implementationUri,queryString});
        }
        m_instances.put(queryUri, queryObject);    
    }
    
    /**
     * @see IQueryRegistry#add(String, IDTSQuery)
     */
    public void add(String queryUri, IDTSQuery query) {
    	// No type check or creation step: the given instance is stored as is, replacing any entry
    	// with the same URI.
    	m_instances.put(queryUri, query);
}
}
