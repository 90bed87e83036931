package caldatro.xbrl.src;

/**
 * DotNetToJavaProxyType inherits name and logicalUri from ProxyType and adds one class path
 * description.
 */
public interface DotNetToJavaProxyType  
    extends caldatro.xbrl.src.ProxyType
{

    // -- public ClassPathType getClassPath ()  ...

    /**
     * Bean getter method for bean property classPath.
     * @return The value of the requested property.
     */
    ClassPathType getClassPath();

    // -- public void setClassPath ( ClassPathType )  ...

    /**
     * Bean setter method for bean property classPath.
     * @param classPath The new value for the property.
     */
    void setClassPath(ClassPathType classPath);

    /**
     * The jar file list has no setter, so it changes only through the returned List. The id is a
     * string, and the reference is typed as plain Object, so any value type is accepted.
     */
    interface ClassPathType    
    {

        // -- public object getClassPathRef ()  ...

        /**
         * Bean getter method for bean property classPathRef.
         * @return The value of the requested property.
         */
        java.lang.Object getClassPathRef();

        // -- public void setClassPathRef ( object )  ...

        /**
         * Bean setter method for bean property classPathRef.
         * @param classPathRef The new value for the property.
         */
        void setClassPathRef(java.lang.Object classPathRef);

        // -- public java.util.List getJarFile ()  ...

        /**
         * Bean getter method for bean property jarFile.  For an indexed
         * (array) property, this method is expected to return an instance of
         * java.util.List.
         * @return The value of the requested property.
         */
        java.util.List getJarFile();

        // -- public string getId ()  ...

        /**
         * Bean getter method for bean property id.
         * @return The value of the requested property.
         */
        java.lang.String getId();

        // -- public void setId ( string )  ...

        /**
         * Bean setter method for bean property id.
         * @param id The new value for the property.
         */
        void setId(java.lang.String id);

        /**
         * One jar entry, identified only by its physical URI string.
         */
        interface JarFileType        
        {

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

        }

    }

}
