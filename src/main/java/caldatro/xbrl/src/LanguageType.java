package caldatro.xbrl.src;

/**
 * LanguageType wraps a single string value and has no name or namespace of its own.
 */
public interface LanguageType  
{

    // -- public string getValue ()  ...

    /**
     * Bean getter method for bean property value.
     * @return The value of the requested property.
     */
    java.lang.String getValue();

    // -- public void setValue ( string )  ...

    /**
     * Bean setter method for bean property value.
     * @param value The new value for the property.
     */
    void setValue(java.lang.String value);

}
