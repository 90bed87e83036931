/*
 * Describes a named set of methods, with the methods held in an untyped list.
 */
package caldatro.xbrl.domain.template.src;

public interface MethodSetType
{

    java.util.List getMethod();

    String getName();

    void setName(String value);
}
