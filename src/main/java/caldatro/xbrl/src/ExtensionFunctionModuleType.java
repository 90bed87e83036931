package caldatro.xbrl.src;

/**
 * This interface has three plain strings: type, logicalUri and assembly. NodeWrapperType declares
 * the same property set, but the two are unrelated interfaces with separate implementations, so a
 * change to one does not carry over to the other.
 */
public interface ExtensionFunctionModuleType  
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
    void setAssembly(String assembly);

}
