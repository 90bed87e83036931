package caldatro.xbrl.src;

/**
 * forceGrammarLoad and defaultIgnoreDuringFind are primitive booleans, so their getters can never
 * report an absent value. The addReference list has no setter, and through this interface it
 * changes only via the returned List.
 */
public interface LoadSchemaType
{

    // -- public boolean isForceGrammarLoad ()  ...

    /**
     * Bean getter method for bean property forceGrammarLoad.
     * @return The value of the requested property.
     */
    boolean isForceGrammarLoad();

    // -- public void setForceGrammarLoad ( boolean )  ...

    /**
     * Bean setter method for bean property forceGrammarLoad.
     * @param forceGrammarLoad The new value for the property.
     */
    void setForceGrammarLoad(boolean forceGrammarLoad);

    // -- public boolean isDefaultIgnoreDuringFind ()  ...

    /**
     * Bean getter method for bean property defaultIgnoreDuringFind.
     * @return The value of the requested property.
     */
    boolean isDefaultIgnoreDuringFind();

    // -- public void setDefaultIgnoreDuringFind ( boolean )  ...

    /**
     * Bean setter method for bean property defaultIgnoreDuringFind.
     * @param defaultIgnoreDuringFind The new value for the property.
     */
    void setDefaultIgnoreDuringFind(boolean defaultIgnoreDuringFind);

    // -- public java.util.List getAddReference ()  ...

    /**
     * Bean getter method for bean property addReference.  For an indexed
     * (array) property, this method is expected to return an instance of
     * java.util.List.
     * @return The value of the requested property.
     */
    java.util.List getAddReference();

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

    /**
     * AddReferenceType carries only a namespace. ObjectFactory maps it to its own nested
     * implementation and creates it apart from LoadSchemaType.
     */
    interface AddReferenceType    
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

    }

}
