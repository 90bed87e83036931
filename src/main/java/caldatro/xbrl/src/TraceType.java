package caldatro.xbrl.src;

/**
 * Valid values are true and false
 */
public interface TraceType  
{

    // -- public boolean isValue ()  ...

    /**
     * Bean getter method for bean property value.
     * @return The value of the requested property.
     */
    boolean isValue();

    // -- public void setValue ( boolean )  ...

    /**
     * Bean setter method for bean property value.
     * @param value The new value for the property.
     */
    void setValue(boolean value);

}
