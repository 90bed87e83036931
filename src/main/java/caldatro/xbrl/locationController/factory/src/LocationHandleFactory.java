package caldatro.xbrl.locationController.factory.src;

import java.util.ArrayList;

import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.ILocationHandleResolver;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;

/**
 * Static registry of resolvers. Handles are created by asking each registered resolver in turn, in
 * the order they were registered.
 */
public class LocationHandleFactory
{
    protected ILocationHandleResolver m_resolver = null;

    //Holds the list of registered resolvers
    public static ArrayList m_resolverList = new ArrayList();

   /**
    * Constructor
    */
    LocationHandleFactory()
    {
    }
    
    //Registers a resolver, ignoring null and already registered ones
    
    public static void registerResolver( ILocationHandleResolver resolver)
    {
    	// Nulls are rejected so the lookup loop never calls through a null entry.
    	if ( resolver == null )
    		return ;
    	
    	// Duplicates are detected with equals, so each resolver is asked at most once per lookup.
    	if ( ! m_resolverList.contains( resolver))
    		m_resolverList.add( resolver);
    }

    
    /**
     * Creates a new location handle using the first registered resolver that
     * can handle the location
     * 
     * @param namespaceUri
     *            namespace of the location
     * @param logicalUri
     *            logical path to the location
     * @param physicalUri
     *            physical Uri to the location
     * @param expectedType
     *            expected handle type
     * @return the location handle
     */
    public static ILocationHandle createNewLocationHandle(String namespaceUri, String logicalUri, String physicalUri, int expectedType)
    {
        ILocationHandle lh = null;
        // A null or empty physical Uri returns null without consulting any resolver.
        if (physicalUri != null && physicalUri.length() > 0)
        {    
        	for ( int i = 0; i < m_resolverList.size(); ++i)
        	{
                // A resolver that throws is treated as declining the location, and the search
                // continues with the next one.
                try
                {
                	lh = ((ILocationHandleResolver)m_resolverList.get( i)).createNewLocationHandle( namespaceUri, logicalUri, physicalUri, expectedType);
                }
                catch (Exception e)
                {
                	e.printStackTrace();
                    lh = null;
                }
                
                // The first non-null handle wins, so registration order decides precedence.
                if( lh != null)
                	break;
        	}
        }
        return lh;
    }

    /**
     * Creates a new location handle, resolving the physical Uri from the
     * logical Uri
     * 
     * @param namespaceUri
     *            namespace of the location
     * @param logicalUri
     *            logical path to the location
     * @param expectedType
     *            expected handle type
     * @return the location handle
     */
    public static ILocationHandle createNewLocationHandle(String namespaceUri, String logicalUri, int expectedType)
    {
        // The normalized logical Uri is used both for the diversion lookup and as the handle's
        // logical Uri. If no physical Uri results, the overload below returns null.
        logicalUri = AggregateUriResolver.normalize(logicalUri);
        String physicalUri = AggregateUriResolver.resolveDivertedUri(logicalUri);
        
        return createNewLocationHandle(namespaceUri, logicalUri, physicalUri, expectedType);
    }
}
