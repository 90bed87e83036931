package caldatro.xbrl.src;

/**
 * Four list properties have getters only: javaToDotNetProxy, dotNetToJavaProxy, nodeWrapper and
 * extensionFunctionModule. Through this interface they change only via the returned Lists.
 * dynamicTypeAnalysis, caching and execute are primitive booleans and can never read as absent,
 * while jvm is a plain string. TransformationType shares the nodeWrapper, extensionFunctionModule
 * and boolean properties but has neither jvm nor the proxy lists.
 */
public interface ProxiesType  
{

    // -- public java.util.List getJavaToDotNetProxy ()  ...

    /**
     * Bean getter method for bean property javaToDotNetProxy.  For an 
     * indexed
     * (array) property, this method is expected to return an instance of
     * java.util.List.
     * @return The value of the requested property.
     */
    java.util.List getJavaToDotNetProxy();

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

    // -- public string getJvm ()  ...

    /**
     * Bean getter method for bean property jvm.
     * @return The value of the requested property.
     */
    java.lang.String getJvm();

    // -- public void setJvm ( string )  ...

    /**
     * Bean setter method for bean property jvm.
     * @param jvm The new value for the property.
     */
    void setJvm(java.lang.String jvm);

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

    // -- public java.util.List getDotNetToJavaProxy ()  ...

    /**
     * Bean getter method for bean property dotNetToJavaProxy.  For an 
     * indexed
     * (array) property, this method is expected to return an instance of
     * java.util.List.
     * @return The value of the requested property.
     */
    java.util.List getDotNetToJavaProxy();

}
