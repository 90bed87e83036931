package caldatro.xbrl.common.registry.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Plugin record holding an ID, a URI, and class infos keyed by logical URI.
 */
public class PluginRegisterInfo implements IPluginRegisterInfo, Serializable {
    private String m_ID = "" ;
    private String m_Uri = "" ;
    private HashMap m_properties = new HashMap() ;
    private HashMap m_classInfos = new HashMap() ;
    /**
     * Return the ID of the plugin.
     * 
     * @return The ID of the plugin.
     */
    public String getID() {
        return m_ID ;
    }

    /**
     * Return the URI of the plugin.
     * 
     * @return The URI of the plugin.
     */
    public String getUri() {
        return m_Uri ;
    }
    
    public void setID(String id) {
        m_ID = id ;
    }
    
    public void setUri(String uri) {
        m_Uri = uri ;
    }
    
    /**
     * Add a new class info to the collection.
     * 
     * @param classInfo The class info to add.
     */
    public void addClassInfo(IClassInfo classInfo) throws RegistryException {
        // A null class info throws, and an existing logical URI is replaced. The key is read once
        // here, so changing the class info's logical URI later does not move its entry.
        if (classInfo == null) {
            throw new RegistryException(RegistryException.c_invalidClassInfo) ;
        }
        String logicalUri = classInfo.getRegistryLogicalUri() ; 
        if(m_classInfos.containsKey(logicalUri)) { // check for existence, remove current if exists first
            m_classInfos.remove(logicalUri) ;
        }
        m_classInfos.put(logicalUri, classInfo) ; // add new IClassInfo to collection
    }

    /**
     * Return an iterator over all the classes contained in the collection.
     * 
     * This method returns an iterator which can then be used to iterate 
     * through the collection of classes. 
     * 
     * @return An interator over the classes collection.
     */
    public Iterator getClassInfos() {
        // The iterator yields Map.Entry objects (logical URI to IClassInfo) in unspecified order.
        return m_classInfos.entrySet().iterator();
    }

    /**
     * Return the class with the provided key.
     * 
     * @param logicalUri The logical URI of the class to return.
     * 
     * @return The class with the provided key.
     */
    public IClassInfo getClassInfo(String logicalUri) throws RegistryException {
        Object[] objLogicalURI = new Object[1] ;
        objLogicalURI[0] = logicalUri ;
        // Only a null key throws. An unknown logical URI returns null, unlike the category and
        // property lookups, which throw.
        if (logicalUri == null) {
            throw new RegistryException(RegistryException.c_invalidClassID, objLogicalURI) ; // a null key throws instead of returning null
        }
        return (IClassInfo) m_classInfos.get(logicalUri) ;
    }
    
}
