package caldatro.xbrl.src;

/**
 * This interface holds three independent strings: namespace, physicalUri and logicalUri. Nothing
 * here ties them together or requires any of them to be set.
 */
public interface SchemaLocationResolutionType  
{

    // -- public string getNamespace ()  ...

    /**
     * Bean getter method for bean property namespace.
     * @return The value of the requested property.
     */
    java.lang.String getNamespace();

    // -- public void setNamespace ( string )  ...

    /**
     * Bean setter method for bean property namespace.
     * @param namespace The new value for the property.
     */
    void setNamespace(java.lang.String namespace);

    // -- public string getPhysicalUri ()  ...

    /**
     * Bean getter method for bean property physicalUri.
     * @return The value of the requested property.
     */
    java.lang.String getPhysicalUri();

    // -- public void setPhysicalUri ( string )  ...

    /**
     * Bean setter method for bean property physicalUri.
     * @param physicalUri The new value for the property.
     */
    void setPhysicalUri(java.lang.String physicalUri);

    // -- public string getLogicalUri ()  ...

    /**
     * Bean getter method for bean property logicalUri.
     * @return The value of the requested property.
     */
    java.lang.String getLogicalUri();

    // -- public void setLogicalUri ( string )  ...

    /**
     * Bean setter method for bean property logicalUri.
     * @param logicalUri The new value for the property.
     */
    void setLogicalUri(java.lang.String logicalUri);

}
