package caldatro.xbrl.src;

/**
 * TransformationType has the same nodeWrapper, extensionFunctionModule, caching, execute and
 * dynamicTypeAnalysis properties as ProxiesType, without jvm or the proxy lists. The list
 * properties have no setters, and the flags are primitive booleans that cannot be absent.
 */
public interface TransformationType  
{

    // -- public boolean isDynamicTypeAnalysis ()  ...

    /**
     * Bean getter method for bean property dynamicTypeAnalysis.
     * @return The value of the requested property.
     */
    boolean isDynamicTypeAnalysis();

    // -- public void setDynamicTypeAnalysis ( boolean )  ...

    /**
     * Bean setter method for bean property dynamicTypeAnalysis.
     * @param dynamicTypeAnalysis The new value for the property.
     */
    void setDynamicTypeAnalysis(boolean dynamicTypeAnalysis);

    // -- public java.util.List getNodeWrapper ()  ...

    /**
     * Bean getter method for bean property nodeWrapper.  For an indexed
     * (array) property, this method is expected to return an instance of
     * java.util.List.
     * @return The value of the requested property.
     */
    java.util.List getNodeWrapper();

    // -- public boolean isCaching ()  ...

    /**
     * Bean getter method for bean property caching.
     * @return The value of the requested property.
     */
    boolean isCaching();

    // -- public void setCaching ( boolean )  ...

    /**
     * Bean setter method for bean property caching.
     * @param caching The new value for the property.
     */
    void setCaching(boolean caching);

    // -- public java.util.List getExtensionFunctionModule ()  ...

    /**
     * Bean getter method for bean property extensionFunctionModule.  For 
     * an indexed
     * (array) property, this method is expected to return an instance of
     * java.util.List.
     * @return The value of the requested property.
     */
    java.util.List getExtensionFunctionModule();

    // -- public boolean isExecute ()  ...

    /**
     * Bean getter method for bean property execute.
     * @return The value of the requested property.
     */
    boolean isExecute();

    // -- public void setExecute ( boolean )  ...

    /**
     * Bean setter method for bean property execute.
     * @param execute The new value for the property.
     */
    void setExecute(boolean execute);

}
