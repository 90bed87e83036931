package caldatro.xbrl.common.registry.src;

import java.util.Iterator;

/**
 * A named group of properties within a component. In CategoryInfo, getProperties yields map
 * entries, getProperty throws instead of returning null, and addProperty replaces by name.
 */
public interface ICategoryInfo {

    /**
     * Return the name of the category.
     * @return The category name.
     */
    public String getName();

    /**
     * Set the name of the category.
     * @param name The name of the category.
     */
    public void setName(String name);

    /**
     * Return an iterator over all the properties contained in the collection.
     * 
     * This method returns an iterator which can then be used to iterate 
     * through the collection of properties. 
     * 
     * @return An interator over the properties collection.
     */
    public Iterator getProperties();

    /**
     * Return the property with the provided key.
     * 
     * @param propertyID The ID of the property to return.
     * 
     * @return The property with the provided key.
     */
    public IPropertyInfo getProperty(String propertyID) throws RegistryException;

    /**
     * Add a new property to the collection.
     * @param property The property to add.
     */
    public void addProperty(IPropertyInfo property) throws RegistryException;

}
