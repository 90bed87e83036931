/*
 * Describes an argument selector as four String properties read and written through paired getters
 * and setters; allowNull is held as a String, not a boolean.
 */
package caldatro.xbrl.domain.template.metadata.src;

public interface ArgumentSelectorType {

    public String getType();

    public void setType(String value);

    public String getValue();

    public void setValue(String value);

    public String getName();

    public void setName(String value);

    public String getAllowNull();

    public void setAllowNull(String value);

}
