/*
 * Bound content of a pattern set: its name and pattern list.
 */
package caldatro.xbrl.common.pattern.src;

import java.util.List;

public interface PatternSetType {

    List getPattern();

    String getName();

    void setName(String value);

}
