package caldatro.xbrl.common.src;

import java.util.HashMap;

public abstract class AbstractVariableResolver implements IVariableResolver {
 
    private HashMap m_cache;
	/**
	 * Constructor for AbstractVariableResolver.
	 */
	public AbstractVariableResolver() {
		super();
        m_cache=new HashMap();
	}
    
    /**
     * Lookup the variable using the variable resolver implementation class
     * @param name The name of the variable to be resolved
     * @return The resolved object
     */
    protected abstract Object lookup(String name);
    
    
    /**
     * @see IVariableResolver#resolve(String,boolean)
     */
    public Object resolve(String name,boolean cacheFirst){
        Object val=null;
        // With cacheFirst the cache is consulted first and lookup is only called on a miss. Otherwise lookup
        // runs first and the cache is only a fallback when it returns null.
        if(cacheFirst){
           // See if the map contains the value
           if(m_cache.containsKey(name)){
               val=m_cache.get(name); 
           }else{
               val=lookup(name);
               if(val!=null)
                   m_cache.put(name,val);
           }
        }else{
            val=lookup(name);
            if(val==null) // else return the value from the cache
            	val=m_cache.get(name);
        }
        return val;
    }
}
