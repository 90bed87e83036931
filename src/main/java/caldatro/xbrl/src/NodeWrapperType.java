package caldatro.xbrl.src;

/**
 * NodeWrapperType has the same three string properties as ExtensionFunctionModuleType, but it is a
 * separate interface with its own ObjectFactory entry and implementation.
 */
public interface NodeWrapperType  
{

    // -- public string getType ()  ...

    /**
     * Bean getter method for bean property type.
     * @return The value of the requested property.
     */
    String getType();

    // -- public void setType ( string )  ...

    /**
     * Bean setter method for bean property type.
     * @param type The new value for the property.
     */
    void setType(String type);

    // -- public string getLogicalUri ()  ...

    /**
     * Bean getter method for bean property logicalUri.
     * @return The value of the requested property.
     */
    String getLogicalUri();

    // -- public void setLogicalUri ( string )  ...

    /**
     * Bean setter method for bean property logicalUri.
     * @param logicalUri The new value for the property.
     */
    void setLogicalUri(String logicalUri);

    // -- public string getAssembly ()  ...

    /**
     * Bean getter method for bean property assembly.
     * @return The value of the requested property.
     */
    String getAssembly();

    // -- public void setAssembly ( string )  ...

    /**
     * Bean setter method for bean property assembly.
     * @param assembly The new value for the property.
     */
    void setAssembly(java.lang.String assembly);

}
