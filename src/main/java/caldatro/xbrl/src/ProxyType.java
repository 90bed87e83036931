package caldatro.xbrl.src;

/**
 * This is the shared base of both proxy directions. Its name and logicalUri are plain strings with
 * no further constraint expressed here.
 */
public interface ProxyType  
{

    // -- public string getName ()  ...

    /**
     * Bean getter method for bean property name.
     * @return The value of the requested property.
     */
    java.lang.String getName();

    // -- public void setName ( string )  ...

    /**
     * Bean setter method for bean property name.
     * @param name The new value for the property.
     */
    void setName(java.lang.String name);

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
