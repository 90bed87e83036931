package caldatro.xbrl.common.registry.src;

import java.util.Iterator;

/**
 * Registration record of one plugin, as returned by IRegistry.registerPlugin. In
 * PluginRegisterInfo, class infos are keyed by logical URI, an unknown key returns null, and a
 * null key throws.
 */
public interface IPluginRegisterInfo {
    /**
     * Return the ID of the plugin.
     * 
     * @return The ID of the plugin.
     */
    public String getID();

    /**
     * Return the URI of the plugin.
     * 
     * @return The URI of the plugin.
     */
    public String getUri();

    /**
     * Return an iterator over all the classes contained in the collection.
     * 
     * This method returns an iterator which can then be used to iterate 
     * through the collection of classes. 
     * 
     * @return An interator over the classes collection.
     */
    public Iterator getClassInfos();

    /**
     * Return the class with the provided key.
     * 
     * @param classID The ID of the class to return.
     * 
     * @return The class with the provided key.
     */
    public IClassInfo getClassInfo(String classID) throws RegistryException;

}
