package caldatro.xbrl.common.registry.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Registry description of one plugin class. String fields start empty rather than null, and
 * properties are keyed by name.
 */
public class ClassInfo implements IClassInfo, Serializable {
    
    private String m_logicalUri = "" ;
    private String m_uri = "" ;
    /**
     * A class is not activated automatically unless this flag is set.
     */
    private boolean m_activate = false ;
    private String m_description = "" ;
    private String m_author = "" ;
    private String m_version = "" ;
    private HashMap m_properties = new HashMap() ;
    /**
     * Return the logical URI of the class.
     * 
     * The logical URI of a class can be used to identify a class inside a Registry.
     * 
     * @return The logical URI of the class.
     */
    public String getRegistryLogicalUri() {
        // PluginRegisterInfo.addClassInfo stores the class under this value, so set it before
        // adding the class info, not after.
        return m_logicalUri ;
    }
    
    public void setRegistryLogicalUri(String logicalUri) {
        m_logicalUri = logicalUri ;
    }

    /**
     * Return the URI of the class.
     * 
     * The URI of a class identifies the class in an universal way.
     * 
     * @return The URI of the class.
     */
    public String getRegistryUri() {
        return m_uri ;
    }
    
    public void setRegistryUri(String uri) {
        m_uri = uri ;
    }

    /**
     * Return the description of the class.
     * 
     * @return The description of the class.
     */
    public String getRegistryDescription() {
        return m_description ;
    }
    
    public void setRegistryDescription(String description) {
        m_description = description ;
    }

    /**
     * Return the name of the original author of the class.
     * 
     * @return Return the original author of the class.
     */
    public String getRegistryAuthor() {
        return m_author ;
    }
    
    public void setRegistryAuthor(String author) {
        m_author = author ;
    }

    /**
     * Return the version of the plugin.
     * 
     * @return The version of the plugin.
     */
    public String getRegistryVersion() {
        return m_version ;
    }
    
    public void setRegistryVersion(String version) {
        m_version = version ;
    }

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
    public boolean getRegistryActivateFlag() {
        return m_activate ;
    }
    
    public void setRegistryActivateFlag(boolean isActivate) {
        m_activate = isActivate ;
    }

    /**
     * Add a new property to the collection.
     * 
     * @param property The property to add.
     */
    public void addRegistryProperty(IPropertyInfo property) throws RegistryException {
        // A null property throws. A property with an existing name replaces the earlier one.
        if(property == null) {
            throw new RegistryException(RegistryException.c_invalidProperty) ;
        }
        // check for existence, remove old one first if necessary
        if(m_properties.containsKey(property.getName())) {
            m_properties.remove(property.getName()) ;
        }
        // add new property to collection
        m_properties.put(property.getName(), property) ;
    }

    /**
     * Return an iterator over all the properties contained in the collection.
     * 
     * This method returns an iterator which can then be used to iterate 
     * through the collection of properties. 
     * 
     * @return An interator over the properties collection.
     */
    public Iterator getRegistryProperties() {
        // The iterator yields Map.Entry objects (name to IPropertyInfo) in unspecified order.
        return m_properties.entrySet().iterator();
    }

    /**
     * Return the property with the provided key.
     * 
     * @param name The name of the property to return.
     * 
     * @return The property with the provided key.
     */
    public IPropertyInfo getRegistryProperty(String name) throws RegistryException {
        Object[] objName = new Object[1] ;
        objName[0] = name ;
        // Unlike PluginRegisterInfo.getClassInfo, a missing name throws here instead of returning
        // null.
        if(name != null && m_properties.containsKey(name)) {
            return (IPropertyInfo) m_properties.get(name);
        } else {
            // Throw exception for not found instead of returning null
            throw new RegistryException(RegistryException.c_invalidPropertyID, objName);
        }
    }

    public void initializeFromRegistry(Iterator iterator) {
        // Not Implemented
    }
}
