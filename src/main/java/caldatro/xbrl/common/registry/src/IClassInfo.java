package caldatro.xbrl.common.registry.src;

import java.util.Iterator;

/**
 * This interface represents the class model of a class registered in
 * the Registry. An implementation of this class is returned while
 * retrieving information about the classes registered in a plugin.
 */
public interface IClassInfo {

    /**
     * Return the logical URI of the class.
     * 
     * The logical URI of a class can be used to identify a class inside a Registry.
     * 
     * @return The logical URI of the class.
     */
    public String getRegistryLogicalUri();

    /**
     * Return the URI of the class.
     * 
     * The URI of a class identifies the class in an universal way.
     * 
     * @return The URI of the class.
     */
    public String getRegistryUri();

    /**
     * Return the description of the class.
     * 
     * @return The description of the class.
     */
    public String getRegistryDescription();

    /**
     * Return the name of the original author of the class.
     * 
     * @return Return the original author of the class.
     */
    public String getRegistryAuthor();

    /**
     * Return the version of the plugin.
     * 
     * @return The version of the plugin.
     */
    public String getRegistryVersion();

    /**
     * Indicates if the class should be activated automaticaly.
     * 
     * A class is activated if an instance of it have been created during
     * the plugin initialization process. The activation means that the 
     * requested service has been activated.
     * 
     * @return True if the class should be activated automaticaly,
     *         False otherwise.
     */
    public boolean getRegistryActivateFlag();

    /**
     * Return an iterator over all the properties contained in the collection.
     * 
     * This method returns an iterator which can then be used to iterate 
     * through the collection of properties. 
     * 
     * @return An interator over the properties collection.
     */
    public Iterator getRegistryProperties();

    /**
     * Return the property with the provided key.
     * 
     * @param propertyID The ID of the property to return.
     * 
     * @return The property with the provided key.
     */
    public IPropertyInfo getRegistryProperty(String propertyID) throws RegistryException;

    /**
     * Initialize the collection of properties from a registry iterator.
     * 
     * @param iterator An iterator over the registry properties.
     */
    public void initializeFromRegistry(Iterator iterator);
}
