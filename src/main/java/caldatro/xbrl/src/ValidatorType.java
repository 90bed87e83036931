package caldatro.xbrl.src;

/**
 * classificationUri, pluginID, runCondition, classUri, patternSetUri, inheritsFrom and logicalUri
 * are strings with no format rule expressed in this interface. The option list has no setter, so
 * through this interface it changes only via the returned List. execute is a primitive boolean and
 * can never read as absent. The setter parameter is named pluginId, but both accessors keep the
 * pluginID spelling, so bean introspection sees the property as pluginID.
 */
public interface ValidatorType  
{

    // -- public string getClassificationUri ()  ...

    /**
     * Bean getter method for bean property classificationUri.
     * @return The value of the requested property.
     */
    java.lang.String getClassificationUri();

    // -- public void setClassificationUri ( string )  ...

    /**
     * Bean setter method for bean property classificationUri.
     * @param classificationUri The new value for the property.
     */
    void setClassificationUri(java.lang.String classificationUri);

    // -- public string getPluginID ()  ...

    /**
     * Bean getter method for bean property pluginID.
     * @return The value of the requested property.
     */
    java.lang.String getPluginID();

    // -- public void setPluginID ( string )  ...

    /**
     * Bean setter method for bean property pluginID.
     * @param pluginId The new value for the property.
     */
    void setPluginID(java.lang.String pluginId);

    // -- public java.util.List getOption ()  ...

    /**
     * Bean getter method for bean property option.  For an indexed
     * (array) property, this method is expected to return an instance of
     * java.util.List.
     * @return The value of the requested property.
     */
    java.util.List getOption();

    // -- public string getRunCondition ()  ...

    /**
     * Bean getter method for bean property runCondition.
     * @return The value of the requested property.
     */
    java.lang.String getRunCondition();

    // -- public void setRunCondition ( string )  ...

    /**
     * Bean setter method for bean property runCondition.
     * @param runCondition The new value for the property.
     */
    void setRunCondition(java.lang.String runCondition);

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

    // -- public string getClassUri ()  ...

    /**
     * Bean getter method for bean property classUri.
     * @return The value of the requested property.
     */
    java.lang.String getClassUri();

    // -- public void setClassUri ( string )  ...

    /**
     * Bean setter method for bean property classUri.
     * @param classUri The new value for the property.
     */
    void setClassUri(java.lang.String classUri);

    // -- public string getPatternSetUri ()  ...

    /**
     * Bean getter method for bean property patternSetUri.
     * @return The value of the requested property.
     */
    java.lang.String getPatternSetUri();

    // -- public void setPatternSetUri ( string )  ...

    /**
     * Bean setter method for bean property patternSetUri.
     * @param patternSetUri The new value for the property.
     */
    void setPatternSetUri(java.lang.String patternSetUri);

    // -- public string getInheritsFrom ()  ...

    /**
     * Bean getter method for bean property inheritsFrom.
     * @return The value of the requested property.
     */
    java.lang.String getInheritsFrom();

    // -- public void setInheritsFrom ( string )  ...

    /**
     * Bean setter method for bean property inheritsFrom.
     * @param inheritsFrom The new value for the property.
     */
    void setInheritsFrom(java.lang.String inheritsFrom);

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
