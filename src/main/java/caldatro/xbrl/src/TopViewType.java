package caldatro.xbrl.src;

/**
 * Describes if Top View should be enable by default
 */
public interface TopViewType  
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
