/*
 * Describes a named set of methods, held in one raw, untyped List.
 */
package caldatro.xbrl.domain.template.metadata.src;

import java.util.List;

public interface MethodSetType {

    public List getMethod();

    public String getName();

    public void setName(String value);

}
