package caldatro.xbrl.src;

/**
 * Option captures the name/value pair which
 * can be passed to a validator
 */
public interface OptionType   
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

    // -- public string getName ()  ...

    /**
     * Bean getter method for bean property name.
     * @return The value of the requested property.
     */
    java.lang.String getName();

    // -- public void setName ( string )  ...

    /**
     * Bean setter method for bean property name.
     * @param name The new value for the property.
     */
    void setName(java.lang.String name);

}
