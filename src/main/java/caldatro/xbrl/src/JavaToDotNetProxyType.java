package caldatro.xbrl.src;

import java.util.List;

/**
 * This is the counterpart of DotNetToJavaProxyType. It keeps ProxyType's name and logicalUri but
 * describes an assembly list in place of a Java class path.
 */
public interface JavaToDotNetProxyType extends ProxyType
{
     // -- public AssemblyListType getAssemblyList ()  ...

    /**
     * Bean getter method for bean property assemblyList.
     * @return The value of the requested property.
     */
    JavaToDotNetProxyType.AssemblyListType getAssemblyList();

    // -- public void setAssemblyList ( AssemblyListType )  ...

    /**
     * Bean setter method for bean property assemblyList.
     * @param assemblyList The new value for the property.
     */
    void setAssemblyList(AssemblyListType assemblyList);

    /**
     * The assembly file list has no setter and changes through the returned List. The id is a
     * string, and the reference is an untyped Object.
     */
    public interface AssemblyListType {
        // -- public java.util.List getAssemblyFile ()  ...

        /**
         * Bean getter method for bean property assemblyFile.  For an 
         * indexed
         * (array) property, this method is expected to return an instance of
         * java.util.List.
         * @return The value of the requested property.
         */
        List getAssemblyFile();

        // -- public object getAssemblyListRef ()  ...

        /**
         * Bean getter method for bean property assemblyListRef.
         * @return The value of the requested property.
         */
        Object getAssemblyListRef();

        // -- public void setAssemblyListRef ( object )  ...

        /**
         * Bean setter method for bean property assemblyListRef.
         * @param assemblyListRef The new value for the property.
         */
        void setAssemblyListRef(Object assemblyListRef);

        // -- public string getId ()  ...

        /**
         * Bean getter method for bean property id.
         * @return The value of the requested property.
         */
        String getId();

        // -- public void setId ( string )  ...

        /**
         * Bean setter method for bean property id.
         * @param id The new value for the property.
         */
        void setId(String id);

        /**
         * One assembly file, given only by its physical URI.
         */
        public interface AssemblyFileType  
        {

            // -- public string getPhysicalUri ()  ...

            /**
             * Bean getter method for bean property physicalUri.
             * @return The value of the requested property.
             */
            String getPhysicalUri();

            // -- public void setPhysicalUri ( string )  ...

            /**
             * Bean setter method for bean property physicalUri.
             * @param physicalUri The new value for the property.
             */
            void setPhysicalUri(String physicalUri);

        }

    }

}
