package caldatro.xbrl.src;

/**
 * A validator list is grouped with the depends, classificationUri and logicalUri strings. The list
 * has no setter and changes only through the returned List, and the strings carry no format rule
 * here.
 */
public interface ValidationType
{

    // -- public string getDepends ()  ...

    /**
     * Bean getter method for bean property depends.
     * @return The value of the requested property.
     */
    java.lang.String getDepends();

    // -- public void setDepends ( string )  ...

    /**
     * Bean setter method for bean property depends.
     * @param depends The new value for the property.
     */
    void setDepends(java.lang.String depends);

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

    // -- public java.util.List getValidator ()  ...

    /**
     * Bean getter method for bean property validator.  For an indexed
     * (array) property, this method is expected to return an instance of
     * java.util.List.
     * @return The value of the requested property.
     */
    java.util.List getValidator();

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
