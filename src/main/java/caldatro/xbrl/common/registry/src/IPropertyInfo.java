package caldatro.xbrl.common.registry.src;

/**
 * A name/value pair. The name is the key the owning collection stores it under, so renaming a
 * property after adding it leaves it under the old key.
 */
public interface IPropertyInfo {

    /**
     * Return the name of a property.
     * @return The name of the property.
     */
    public String getName(); 

    /**
     * Set the name of the property.
     * @param name The property name.
     */
    public void setName(String name);

    /**
     * Return the value of a property.
     * @return The value of the property.
     */
    public String getValue();

    /**
     * Set the value of the attribute.
     * @param value The property value.
     */
    public void setValue(String value);

}
