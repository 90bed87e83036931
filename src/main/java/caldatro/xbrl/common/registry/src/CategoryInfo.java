package caldatro.xbrl.common.registry.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A named set of properties keyed by property name, where adding a name that is already present
 * replaces the old entry.
 */
public class CategoryInfo implements ICategoryInfo, Serializable {
    private HashMap m_properties = new HashMap(); 
    private String m_name = "" ;
    /**
     * Get the name of the category
     * @return The category name.
     */
    public String getName() {
        return m_name;
    }

    /**
     * Set the name of the category.
     * @param name The name of the category.
     */
    public void setName(String name) {
        m_name = name;
    }

    /**
     * A null property throws. A property with an existing name replaces the earlier one.
     */
    public void addProperty(IPropertyInfo property) throws RegistryException {
        if(property == null) { // check for null
            throw new RegistryException(RegistryException.c_invalidProperty) ;
        }
        //check for existence, remove old one if exists
        if(m_properties.containsKey(property.getName())) {
            m_properties.remove(property.getName()) ;
        }
        //add new property to collection
        m_properties.put(property.getName(), property);
    }

    /**
     * The iterator yields Map.Entry objects (name to IPropertyInfo), not the properties
     * themselves, and its order is unspecified.
     */
    public Iterator getProperties() {
        return m_properties.entrySet().iterator();
    }

    /**
     * A null or unknown name throws a RegistryException; this never returns null.
     */
    public IPropertyInfo getProperty(String name) throws RegistryException{
        Object[] objName = new Object[1] ;
        objName[0] = name ;
        if(name != null && m_properties.containsKey(name)) {
            return (IPropertyInfo) m_properties.get(name);
        } else {
            throw new RegistryException(RegistryException.c_invalidPropertyID, objName); // throw exception for not found instead of returning null
        }
    }
}
