package caldatro.xbrl.common.src;

import java.util.Iterator;

/** Interface to get namespace prefix-to-URI resolution.
 */
public interface IPrefixResolver
{
    /**
     * Given a prefix, get the corresponding namespace.
     *
     * @param prefix Prefix to resolve.
     * @return The URI that the prefix maps to, or null if no mapping exists.
     */
    String resolvePrefix(String prefix);
    
    /**
     * Add a namespace prefix to the resolver.
     *
     * @param prefix Prefix to add.
     * @param namespace Namespace to add.
     */
    void addNamespace(String prefix, String namespace);
    
    /**
     * Determine whether the resolver contains the prefix already.
     *
     * @param prefix Prefix to look for.
     */
    boolean containsPrefix(String prefix);
    
    /**
     * Get an iterator over all active prefixes.
     *
     * @return Active prefixes.
     */
    Iterator getPrefixes();
    
    /**
     * Remove all prefixes.
     */
    void clear();
}  // end interface IPrefixResolver
