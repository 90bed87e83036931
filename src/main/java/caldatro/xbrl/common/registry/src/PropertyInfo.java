package caldatro.xbrl.common.registry.src;

import java.io.Serializable;

/**
 * A name/value pair held by a category or a class in the registry.
 */
public class PropertyInfo implements IPropertyInfo, Serializable {
    private String m_name = "" ;
    private String m_value = "" ;

    /**
     * Return the name of the property.
     * @return The name of the property.
     */
    public String getName() {
        return m_name;
    }

    /**
     * Set the name of the property.
     * @param name The property name.
     */
    public void setName(String name) {
        m_name = name;
    }

    /**
     * Return the value of the property.
     * @return The value of the property.
     */
    public String getValue() {
        return m_value;
    }

    /**
     * Set the value of the property.
     * @param value The property value.
     */
    public void setValue(String value) {
        m_value = value;
    }
}
