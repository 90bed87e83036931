/*
 * Accessor pairs for an argument selector's type, value, name and allow-null flag, each held as a
 * String.
 */
package caldatro.xbrl.domain.template.src;

public interface ArgumentSelectorType {
    String getType();
    void setType(String type);
    String getValue();
    void setValue(String value);
    String getName();
    void setName(String name);
    String getAllowNull();
    void setAllowNull(String allowNull);
}
