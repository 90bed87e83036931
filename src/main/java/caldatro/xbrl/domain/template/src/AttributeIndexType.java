/*
 * An index type that adds a String attribute name to IndexType.
 */
package caldatro.xbrl.domain.template.src;

public interface AttributeIndexType extends IndexType {
    String getName();
    void setName(String name);
}
