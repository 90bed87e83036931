package caldatro.xbrl.common.registry.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A named set of categories keyed by category name. The fields are package-visible, so code in the
 * same package can reach the map without going through addCategory.
 */
public class ComponentInfo implements IComponentInfo, Serializable {
    HashMap m_categories = new HashMap(); 
    String m_name = "";
    /**
     * Get the name of the component
     * @return The component name.
     */
    public String getName() {
	    return m_name;
    }
    /**
     * Set the name of the component.
     * @param name The name of the component.
     */
    public void setName(String name) {
	    m_name = name;
    }
    /**
     * A null category throws. A category with an existing name replaces the earlier one.
     */
    public void addCategory(ICategoryInfo category) throws RegistryException {
        if(category == null) { // check for null
            throw new RegistryException(RegistryException.c_invalidCategory);
        }
        //check for existence, remove old one if exists
        if(m_categories.containsKey(category.getName())) {
            m_categories.remove(category.getName());
        }
        //add new category to collection
        m_categories.put(category.getName(), category); 
    }
    /**
     * The iterator yields Map.Entry objects (name to ICategoryInfo) in unspecified order.
     */
    public Iterator getCategories() {
        return m_categories.entrySet().iterator();
    }

    /**
     * A null or unknown name throws; this never returns null.
     */
    public ICategoryInfo getCategory(String name) throws RegistryException{
        Object[] objName = new Object[1] ;
        objName[0] = name;
        if(name != null && m_categories.containsKey(name)) {
            return (ICategoryInfo) m_categories.get(name);
        } else {
            throw new RegistryException(RegistryException.c_invalidCategoryID, objName); // throw exception for not found instead of returning null
        }
    }
}
