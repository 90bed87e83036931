package caldatro.xbrl.common.src;

import java.util.Iterator;

/**
 * Holds the namespace used to load the preload schema's domain model, plus the list of references
 * added to the preload.
 */
public interface IPreload
{
    /**
     * Preload load schema namespace specifies namespace used to load the domain model of "preload" schema 
     *
     * @param value The namespace of the preload schema.
     */
    void setPreloadLoadSchemaNamespace(String value);
    
    /**
     * Preload load schema namespace specifies namespace used to load the domain model of "preload" schema 
     *
     * @return The namespace of the preload schema.
     */
    String getPreloadLoadSchemaNamespace();
    
    /**
     * Add a reference to the preload.
     *
     * @param addReference Reference to add.
     */
    void addReference(IAddReference addReference);
    
    /**
     * Get an iterator over all references.
     *
     * @return References.
     */
    Iterator getReferenceList();
    
    /**
     * Boolean property read with an is-getter, while the force-grammar flag below is read with a
     * get-getter; each has its own setter.
     */
    boolean isDefaultIgnoreDuringFind();
    
    void setDefaultIgnoreDuringFind(boolean value) ;
    
    boolean getForceGrammarLoad();
    
    void setForceGrammarLoad(boolean value);
    
}  // end interface IPreload
