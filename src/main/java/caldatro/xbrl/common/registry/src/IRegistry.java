package caldatro.xbrl.common.registry.src;

import java.net.URI;
import java.util.Iterator;

/**
 * Registry Interface.
 */
public interface IRegistry {
    /**
     * Load registry information.
     * 
     * This method loads the registry informations from the location passed as parameter.
     * The registry is able to handle only one repository at a time.
     *
     * @param directoryPath Path where the registry information should be loaded.
     */
    public void load(String directoryPath) throws RegistryException;
    
    /**
     * Load registry information.
     * 
     * This method loads the registry informations from the location set by 
     * setPath or the constructor.
     * The registry is able to handle only one repository at a time.
     *
     */
    public void load() throws RegistryException;
    
    /**
     * Save registry information.
     * 
     * This method saves the registry informations at the location passed as parameter.
     * The registry is able to handle only one repository at a time.
     *
     * @param directoryPath Path where the registry information should be saved.
     */
    public void save(String directoryPath) throws RegistryException;
    
    /**
     * Save registry information.
     * 
     * This method saves the registry informations at the location set by 
     * setPath or the constructor.
     * The registry is able to handle only one repository at a time.
     *
     */
    public void save() throws RegistryException;
    
    /**
     * Return the path where the registry should be loaded/saved.
     * This method returns the repository Path set by the constructor and eventually
     * by the setPath method.
     * 
     * @return The repository path.
     */
    public String getPath();
    
    /**
     * Return the name of the registry.
     * This method returns the name set by the setName method.
     * 
     * @return The name of the registry.
     */
    public String getName();
    
    /**
     * Change the internal location of the registry.
     * The method used to change the location where the registry will be loaded or saved. The
     * setPath method does not load or save the registry data, it simply sets up the location
     * where the load and save will be done.
     * 
     * @param path The path where the load and save will be performed.
     */
    public void setPath(String path);
    
    /**
     * Clear internal information.
     * This method is normally used to clear registry information before loading a new repository.
     */
    public void clear();
    
    /**
     * Set the name of the registry.
     * 
     * @param name The name of the registry.
     */
    public void setName(String name);
    
    /**
     * Refresh internal registry information.
     * 
     * This method will perform the following operations : 
     *  - save Registry information in a temp location
     *  - empty Registry information
     *  - reload Registry information
     * 
     * This method is useful if you want to force a reload of information.
     */
    public void refresh() throws RegistryException;
    
    // operations specific to registry types
    // Lookup class specified in param and return corresponding type if found
    /**
     * Lookup the class type from a logical URI.
     * The type returned by the interface can then be used to create an instance.
     * 
     * @param classInfo Class information retrieved from the registry
     * @param classID Logical URI to use to perform the lookup.
     * @return The Class found for the logical URI.
     */
    public Class lookupType(IPluginRegisterInfo classInfo, String classID) throws RegistryException;

    /**
     * Lookup the class type from a logical URI.
     * The type returned by the interface can then be used to create an instance.
     * 
     * @param logicalURI Logical URI to use to perform the lookup.
     * @return The Class found for the logical URI.
     */
    public Class lookupType(String logicalURI) throws RegistryException;

    /**
     * Get the value of a property corresponding to the parameters.
     * 
     * @param logicalURI Logical URI to use to perform the lookup.
     * @param categoryID The ID of the category to lookup.
     * @param propertyID The ID of the property to lookup.
     * 
     * @return The value of the property.
     */
    public String getPropertyValue(String logicalURI, String categoryID, String propertyID) throws RegistryException;

    /**
     * Set the value of a property corresponding to the parameters.
     * 
     * @param logicalURI Logical URI to use to perform the lookup.
     * @param categoryID The ID of the category to lookup.
     * @param propertyID The ID of the property to lookup.
     * @param propertyValue The new value of the property.
     */
    public void setPropertyValue(String logicalURI, String categoryID, String propertyID, String propertyValue) throws RegistryException;

    /**
     * Retrieve the instance of a class corresponding to the informations provided in the PluginRegistry.
     * 
     * If the activate flag is set to True and if there is an entry in the cache,
     * this method does not create a new instance of the class but simply
     * returns the instance available in the cache. However, if there is
     * no entry in the cache OR if the activate flag is false, this
     * method creates a new instance of the object.
     * 
     * @param classInfo The structure that contains all information to create the corresponding instance.
     * @param logicalURI The logical URI identification of the class to instantiate.
     * @param bActivate Flag allowing the use of the cache for the returned instance.
     * 
     * @return An object representing the instance of the class.
     * 
     * @throws InstantiationException If the class cannot be loaded, then an InstantiationException is thrown.
     * @throws IllegalAccessException If the class pointed at by the logicalURI has an illegal access, then an IllegalAccessException is thrown.
     * @throws RegistryException This exception is thrown if the clasInfo parameter's Name does not exists in the registry's internal cache, 
     *                         or if the logical URI does not corresponds to a class in the classInfo parameter.
     */
    public Object instantiateClass(IPluginRegisterInfo classInfo, String logicalURI, boolean bActivate) throws InstantiationException, IllegalAccessException, RegistryException ;

    /**
     * Retrieve the instance of a class corresponding to the classes informations provided
     * The class is loaded based on the plugin file name and logical URI.
     * 
     * @param pluginFileName The path of the plugin assembly.
     * @param logicalURI Logical URI to use to perform the lookup.
     * 
     * @return An object representing the retrieved object.
     * 
     * @throws InstantiationException If the class cannot be loaded, then an InstantiationException is thrown.
     * @throws IllegalAccessException If the class pointed at by the logicalURI has an illegal access, then an IllegalAccessException is thrown.
     * @throws RegistryException If the plugin cannot be found or the logical URI cannot be located in the repository, then a RegistryException is thrown.
     */
    public Object instantiateClass(String pluginFileName, String logicalURI) throws InstantiationException, IllegalAccessException, RegistryException;

    /**
     * Retrieve the instance of a class corresponding to the classes informations provided
     * The class is loaded based on the first occurence of the plugin file name and logical URI.
     * 
     * @param logicalURI Logical URI.
     * 
     * @return An object representing the retrieved object.
     * 
     * @throws InstantiationException If the class cannot be loaded, then an InstantiationException is thrown.
     * @throws IllegalAccessException If the class pointed at by the logicalURI has an illegal access, then an IllegalAccessException is thrown.
     * @throws RegistryException If the plugin cannot be found or the logical URI cannot be located in the repository, then a RegistryException is thrown.
     */
    public Object instantiateClass(String logicalURI) throws InstantiationException, IllegalAccessException, RegistryException ;

    /**
     * Return a reference to the currently activated implementation of a plugin class.
     * The system keeps a cache of all activated classes. If the class information is
     * in the cache, then the activated instance is passed back to the client.
     * 
     * @param pluginId The ID of the plugin containing the class.
     * @param logicalURI The logical URI of the class to look for in the cache.
     * 
     * @return An object that is an instance of the class specified by the logicalUri parameter.
     * 
     * @exception RegistryException  If logicalURI is Null.
     */
    public Object getActivatedClass(String pluginId, String logicalURI) throws RegistryException;

    /**
     * Activate all the classes in a registered plugin that have activate set to true.
     * 
     * This method adds the an instance of all the classes whose activate flag is to true
     * in the classInfo into the plugin class cache.
     * 
     * @param classInfo The plugin registered information.
     * 
     * @throws RegistryException This exception is thrown if the classInfo parameter's Name does not exists in the registry's internal cache.
     * @throws InstantiationException If a class cannot be instantiated.
     * @throws IllegalAccessException If a class has an illegal access.
     */
    public void activateClasses(IPluginRegisterInfo classInfo) throws RegistryException, InstantiationException, IllegalAccessException;

    /**
     * Activate all the classes in all the plugins registered in the registry.
     * 
     * This method adds the an instance of all the classes whose activate flag is to true
     * into the plugin class cache.
     * 
     * @throws InstantiationException If a class cannot be instantiated.
     * @throws IllegalAccessException If a class has an illegal access.
     */
    public void activateClasses()  throws RegistryException, InstantiationException, IllegalAccessException;

    /**
     * Returns information that a plugin registered
     * @param id id of the plugin
     * @return the plugin registration information if found, null otherwise
     * @throws RegistryException if there is a problem retrieving the requested information
     */
    public IPluginRegisterInfo getPluginRegisterInfoByID(String id) throws RegistryException;
    /**
     * Get information about a plugin
     * @param cData the class data from which to determine the plugin information
     * @return the plugin information for the requested class
     * @throws RegistryException if there is a problem retrieving the plugin information
     */
    public IPluginRegisterInfo getPluginRegisterInfoByClass(String cData) throws RegistryException;
    /**
     * Get information about the file of a plugin
     * @param uri the uri of the plugin
     * @return the plugin information for the uri if the uri was registered, null otherwise
     * @throws RegistryException if there is a problem retrieving the plugin information
     */
    public IPluginRegisterInfo getPluginRegisterInfoByUri(URI uri) throws RegistryException ;
    /**
     * Get information about a registered class contained in the specified plugin
     * @param pluginInfo the plugin information containing the information
     * @param logicalUri the logical URI for the requested class
     * @return the registered class information
     * @throws RegistryException if there is a problem retrieving the class information
     */
    public IClassInfo getClassInfo(IPluginRegisterInfo pluginInfo, String logicalUri) throws RegistryException;
    /**
     * Register a plugin with the repository
     * @param uri the uri of the plugin file to be registered
     * @return the registration information that the plugin gave when it was registered
     * @throws RegistryException if any errors occur
     */
    public IPluginRegisterInfo registerPlugin(URI uri) throws RegistryException;
    /**
     * UnRegister a plugin with the repository
     * @param id id of the plugin to unregister
     * @throws RegistryException if there is a problem unregistering the plugin
     */
    public void unRegisterPlugin(String id) throws RegistryException;
    /**
     * UnRegister a plugin with the repository
     * @param uri uri of the plugin to unregister
     * @throws RegistryException if there is a problem unregistering the plugin
     */
    public void unRegisterPlugin(URI uri) throws RegistryException;
    /**
     * Return an iterator over all the plugin infos contained in the registry.
     * 
     * This method returns an iterator which can then be used to iterate 
     * through the collection of plugin infos. 
     * 
     * @return An interator over the plugin infos collection.
     */

    public Iterator getPluginInfos();
    /**
     * Return an iterator over all the Configurators contained in the registry.
     * 
     * This method returns an iterator which can then be used to iterate 
     * through the collection of Configurators. 
     * 
     * @return An interator over the components collection.
     */
    public Iterator getComponentInfos();

    /**
	 * Return the component with the provided key.
	 * 
	 * @param componentID The name of the component to return.
	 * 
	 * @return The component with the provided key.
	 */

    public IComponentInfo getComponentInfo(String componentID) throws RegistryException;

    /**
     * Add a new plugin to the collection.
     * 
     * @param plugin The plugin to add.
     */

    public void addPlugin(IPluginRegisterInfo plugin) throws RegistryException;

    /**
     * Add a new component to the collection.
     * 
     * @param component The component to add.
     */

    public void addComponent(IComponentInfo component) throws RegistryException;


}
