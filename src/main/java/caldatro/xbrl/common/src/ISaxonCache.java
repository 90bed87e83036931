package caldatro.xbrl.common.src;

/**
 * Interface for a caching object.
 */
public interface ISaxonCache
{
    
    /**
     * Retrieve the object cached under the given key value.
     *
     * @param key Key.
     * @return Object associated with the key, or null if none.
     */
    Object get(Object key);
    
    /**
     * Put an object into the cache.
     *
     * @param key Key.
     * @param object Object to be cached.
     */
    void put(Object key, Object object);

    /**
     * Determine whether the cache contains the given key.
     *
     * @param key Key.
     * @return True if the key is in the cache, false if not.
     */
    boolean contains(Object key);


    /**
     * Forget all cached items.
     */
    void clear();

} // end interface ISaxonCache
