package caldatro.xbrl.locationController.uriResolver.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.xml.src.IAggregateUriResolver;
import caldatro.xbrl.common.xml.src.ILogicalUriResolver;
import caldatro.xbrl.locationController.src.LocationControllerException;

/**
 * The concrete implementation of the
 * {@link caldatro.xbrl.common.xml.src.IAggregateUriResolver} contract.
 * 
 * This class aggregates the functions of a {@link ArrayList} of
 * {@link caldatro.xbrl.common.xml.src.ILogicalUriResolver}s, along with
 * dictionaries for redirecting Uris.
 */
public class AggregateUriResolver implements IAggregateUriResolver, Serializable {

    /**
     * The collection of standard URI Resolvers required for processing XBRL
     * resources.
     */
    private static ArrayList m_resolverList = new ArrayList();

    /**
     * A cache of URIs that have been converted to local paths to avoid mapping
     * them for additional requests.
     */
    private HashMap m_logicalPhysicalUriLoaded = new HashMap();

    /**
     * Initializes a new instance of the Resolver class.
     */
    public AggregateUriResolver()
	{
	}

    /**
	 * Standardizes the specified Uri by transforming it using the registered
	 * URI list.
	 * 
	 * @param absoluteUri
	 *                the absolute Uri
	 * @return the transformed Uri
	 */
    public static String normalize(String absoluteUri)
	{
	    // Trim the URI, if the URI is empty, we should instantly dismiss the
		// opportunity to process the URI.
		
		if (null == absoluteUri || absoluteUri.trim().length() == 0) 
		{
		    // Null or whitespace-only input returns null before any resolver is consulted.
		    return (null);
		}

		// Resolvers are tried in registration order and the first non-null answer wins, so
		// registration order decides which resolver claims a URI. The list is static, so a
		// registration affects every instance.
		for (int rlIdx = 0; rlIdx < m_resolverList.size(); rlIdx++) 
		{
		    ILogicalUriResolver lur = (ILogicalUriResolver) m_resolverList
					.get(rlIdx);

			String resolvedUri = lur.recognizedUri(absoluteUri);

			if (resolvedUri != null) 
			{
				return (resolvedUri);
			}

		}

		// Do some final normalization here.
		
		if (absoluteUri.indexOf("%20") != -1) 
		{
		    // Decoding happens only when no resolver recognized the URI; a recognized URI is
		    // returned exactly as the resolver produced it. For example "a%20b.xsd" becomes "a
		    // b.xsd".
		    absoluteUri = CommonUtilities.replace(absoluteUri, "%20", " ");
		}

		return (absoluteUri);
	}
	
  	/**
	 * Registers a new URI Resolver in the registered resolver list.
	 * 
	 * @param resolver the resolver to register
	 */
    public static void registerResolver(ILogicalUriResolver resolver)
	{
	    // Null registrations are ignored without error.
	    if (resolver == null) 
		{
	        return;
		}

		// Test to see if the resolver has been registered, if not, add the
		// resolvers to the registered resolver list.
		
		if (m_resolverList.contains(resolver) == false) 
		{
		    // contains() compares with equals(), so a resolver equal to one already registered is
		    // not added twice.
		    m_resolverList.add(resolver);
		}
	}

    /**
     * Resolves the namespaceUri into the logical uri.
     * 
     * @param namespaceUri
     *                the namespace
     * @param xmlBase
     *                the xml base
     * @param logicalUri
     *                the logical uri
     * @param parentLogicalUri
     *                the parent logical uri
     * @return the logical uri
     * @throws CoreException
     */
    public String resolveToLogicalUri(String namespaceUri, String xmlBase,
            String logicalUri, String parentLogicalUri) throws CoreException {

        int findPound;
        // break off xPointer scheme
        if (logicalUri != null) {
            // The fragment is dropped before cache lookup. For example "s.xsd#c1" becomes "s.xsd",
            // so every fragment of one document shares one cache entry.
            findPound = logicalUri.indexOf("#");
            if (findPound != -1) {
                logicalUri = logicalUri.substring(0, findPound);
            }
        }
        // This keeps the key as given, because logicalUri may be prefixed with xml:base below and
        // the result is cached under both forms.
        String orgLogicalUri = logicalUri;
        String resolvedUri = this.resolveFromCache(logicalUri);
        // A cache hit returns before namespace diversion or any resolver is consulted.
        if (resolvedUri != null) {
            return (resolvedUri);
        }

        if (namespaceUri != null) {
            resolvedUri = AggregateUriResolver
                    .resolveDivertedNamespace(namespaceUri);
            // Namespace diversion takes precedence over the logical URI, and its result is cached
            // under the logical URI. Nothing is cached when either value is null or empty.
            this.addToLogicalUriCache(logicalUri, resolvedUri);
            if (resolvedUri != null) {
                return (resolvedUri);
            }
        }

        // This is reached only when the namespace did not divert, so an empty logical URI still
        // succeeds if its namespace is diverted.
        if (logicalUri == null || logicalUri.length() == 0) {
            throw new LocationControllerException(
                    "memo://caldatro.com/Xbrl/LocationController/ErrorInLogicalPhysicalUriLookup");
        }

        // First pass treats logicalUri as absolute.
        for (int i = 0; i < AggregateUriResolver.m_resolverList.size(); i++) {
            ILogicalUriResolver lur = (ILogicalUriResolver) AggregateUriResolver.m_resolverList
                    .get(i);
            resolvedUri = lur.recognizedUri(logicalUri);
            if (null != resolvedUri) {
                break;
            }
        }

        if (resolvedUri == null && xmlBase != null) {
            if (!xmlBase.endsWith(System.getProperty("file.separator")
                    .toString())
                    && !xmlBase.endsWith("/")) {
                xmlBase = xmlBase
                        + System.getProperty("file.separator");
            }

            for (int i = 0; i < AggregateUriResolver.m_resolverList.size(); i++) {
                ILogicalUriResolver lur = (ILogicalUriResolver) AggregateUriResolver.m_resolverList
                        .get(i);
                resolvedUri = lur.recognizedUri(xmlBase + logicalUri);
                if (null != resolvedUri) {
                    break;
                }
            }
        }

        // Third pass treats logicalUri as relative to the parent. The first resolver that
        // recognizes the parent does the resolving, and its answer, even null, ends the loop.
        if (resolvedUri == null && parentLogicalUri != null) {
            // Are we dealing with a local resolvable resource URI?
            for (int i = 0; i < AggregateUriResolver.m_resolverList.size(); i++) {
                ILogicalUriResolver lur = (ILogicalUriResolver) AggregateUriResolver.m_resolverList
                        .get(i);

                if (parentLogicalUri != null
                        && (null != lur.recognizedUri(parentLogicalUri))) {
                    // We have encountered a relative URI. Use the
                    // ILogicalUriResolver to resolve the URI. This really
                    // is the only way to "recognise" a URI.

                    // If the resource includes an XMLBase href association,
                    // we need to
                    // resolve the URI using the XMLBase, rather than the
                    // physical uri.
                    if (xmlBase != null) {
                        // The separator-terminated base is prefixed and normalized before
                        // resolving against the parent.
                        logicalUri = xmlBase + logicalUri;
                        logicalUri = AggregateUriResolver.normalize(logicalUri);
                    }
                    resolvedUri = lur.resolve(logicalUri, parentLogicalUri);
                    break;
                }
            }
        }

        // Failure in all three passes, including a null from resolve, raises the lookup error.
        if (resolvedUri == null) {
            throw new LocationControllerException(
                    "memo://caldatro.com/Xbrl/LocationController/ErrorInLogicalPhysicalUriLookup");
        }

        // Do some final normalization here.

        if (resolvedUri.indexOf("%20") != -1) {
            resolvedUri = CommonUtilities
                    .replace(resolvedUri, "%20", " ");
        }

        // add to the cache;
        this.addToLogicalUriCache(logicalUri, resolvedUri);
        // The result is cached under both the possibly base-prefixed key and the original key. An
        // existing entry for a key is never replaced.
        this.addToLogicalUriCache(orgLogicalUri, resolvedUri);
        return (resolvedUri);
    }

	/**
	 * Resolves the namespaceUri into the logical uri.
	 * 
	 * @param namespaceUri the namespace uri
	 * @param xmlBase the xml base
	 * @param logicalUri the logical uri
	 * @param lh the parent location handle
	 * @return the logical uri
	 * @throws CoreException on exception
	 */
    public String resolveToLogicalUri(String namespaceUri, String xmlBase,
            String logicalUri, ILocationHandle lh) throws CoreException {

        if (null == lh) {
            // A null handle returns null instead of resolving without a parent.
            return null;
        }

        return (resolveToLogicalUri(namespaceUri, xmlBase, logicalUri, lh
                .getLogicalUri()));
    }

	/**
	 * Resolves the given Uri to a physical value.
	 * 
	 * @param namespaceUri the namespace uri
	 * @param xmlBase the xml base
	 * @param logicalUri the logical uri
	 * @param parentLogicalUri the parent logical Uri
	 * @return the physical uri
	 * @throws CoreException on exception
	 */
    public String resolveToPhysicalUri(String namespaceUri, String xmlBase,
            String logicalUri, String parentLogicalUri) throws CoreException {

        // The order is normalize, resolve to a logical URI, then follow the diversion chain.
        // normalize gives null for blank input, and resolveToLogicalUri then throws unless the
        // namespace diverts.
        logicalUri = AggregateUriResolver.normalize(logicalUri);
        logicalUri = this.resolveToLogicalUri(namespaceUri, xmlBase,
                logicalUri, parentLogicalUri);
        logicalUri = AggregateUriResolver.resolveDivertedUri(logicalUri);

        return (logicalUri);
    }

	/**
	 * Resolves the given Uri to a physical value.
	 * 
	 * @param namespaceUri the namespace uri
	 * @param xmlBase the xml base
	 * @param logicalUri the logical uri
	 * @param lh the parent Location Handle
	 * @return the physical uri
	 * @throws CoreException on exception
	 */
    public String resolveToPhysicalUri(String namespaceUri, String xmlBase,
            String logicalUri, ILocationHandle lh) throws CoreException {
        if (null == lh) {
            return null;
        }

        return (resolveToPhysicalUri(namespaceUri, xmlBase, logicalUri, lh
                .getLogicalUri()));
    }

	/**
	 * Resolves a Logical Uri from the cache of already resolved Uris.
	 * 
	 * @param logicalUri the logical uri
	 * @return the physical uri
	 */
    private String resolveFromCache(String logicalUri) {

        // Null or empty keys never hit the cache.
        if (null == logicalUri || logicalUri.length() <= 0) {
            return null;
        }

        return ((String) this.m_logicalPhysicalUriLoaded.get(logicalUri));
    }

	/**
	 * Adds a Logical and Physical Uri pair to the Aggregate Cache.
	 * 
	 * @param logicalUri the logical uri
	 * @param physicalUri the physical uri
	 */
    private void addToLogicalUriCache(String logicalUri, String physicalUri) {

        if (logicalUri == null || logicalUri.length() <= 0
                || physicalUri == null || physicalUri.length() <= 0) {
            // there is no need to cache the null values
            return; // just return; no failure;
        }

        // The first mapping stored for a key wins; later pairs for the same key are ignored.
        if (this.m_logicalPhysicalUriLoaded.containsKey(logicalUri) == false) {
            this.m_logicalPhysicalUriLoaded.put(logicalUri, physicalUri);
        }
    }

	/**
	 * Resolves the namespace Uri to the diverted value.
	 * 
	 * @param namespaceUri the namespace
	 * @return the resolved uri
	 */
    public static String resolveDivertedNamespace(String namespaceUri) {

        if (namespaceUri == null) {
            return null;
        }

        // The dictionary is read from the Configuration singleton on every call, so lookups see
        // its current contents.
        HashMap namespaceDictionary = Configuration.getInstance()
                .getSchemaLocationDictionary();

        return ((String) namespaceDictionary.get(namespaceUri));
    }

	/**
	 * Resolves the requested Uri using the diversion lookup table.
	 * 
	 * @param requestedUri the requested uri
	 * @return the physical uri
	 */
    public static String resolveDivertedUri(String requestedUri) {

        if (requestedUri == null) {
            return null;
        }

        HashMap requestedUriDictionary = Configuration.getInstance()
                .getLogicalUriDictionary();

        // Diversions are followed transitively: A→B and B→C yield C. The walk stops only on a
        // missing entry or a self-mapping, so the dictionary must not contain a cycle through two
        // or more distinct URIs.
        String lastGoodUri = requestedUri;
        while (true) {
            String divertedUri = (String) requestedUriDictionary
                    .get(lastGoodUri);
            if (divertedUri == null || divertedUri.equals(lastGoodUri)) {
                break;
            }
            lastGoodUri = divertedUri;
        }
        return (lastGoodUri);
    }

	/**
	 * @see caldatro.xbrl.common.xml.src.IAggregateUriResolver#standardize(String)
	 *      The function of this method is to perform basic Uri normalization.
	 *      This method does not attempt to resolve a Uri by opening a
	 *      connection to it, but to perform uri transforms.
	 * 
	 * @param absoluteUri the absolute uri
	 * @return the standardized uri
	 */
    public String standardize(String absoluteUri) {
        return (AggregateUriResolver.normalize(absoluteUri));
    }

}
