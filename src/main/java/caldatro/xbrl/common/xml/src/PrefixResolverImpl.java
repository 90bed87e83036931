/*
 * Prefix-to-namespace map built directly on a raw HashMap. associate and addNamespace both put, so
 * a repeated prefix replaces the earlier URI.
 */
package caldatro.xbrl.common.xml.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class PrefixResolverImpl extends HashMap implements Serializable
{
    public  void associate(String prefix, String namespaceUri)
    {
        put(prefix, namespaceUri);
    }

    /**
     * Returns null for an unknown prefix; HashMap also allows a null prefix as a key.
     */
    public String resolvePrefix(String prefix) 
    {
        return (String)get(prefix);
    }
    
    public void addNamespace(String prefix, String namespaceUri)
    {
        put(prefix, namespaceUri);
    }
    
    public boolean containsPrefix(String prefix)
    {
        return containsKey(prefix);
    }
    
    /**
     * Iterates Map.Entry objects, with the prefix as key and the URI as value, not bare prefixes;
     * the iterator is backed by the map.
     */
    public Iterator getPrefixes()
    {
        return entrySet().iterator();
    }             
}
