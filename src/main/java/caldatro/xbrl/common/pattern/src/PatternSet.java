/*
 * JAXB root element type carrying PatternSetType's name and pattern list.
 */
package caldatro.xbrl.common.pattern.src;

import javax.xml.bind.Element;

public interface PatternSet
    extends Element, PatternSetType
{


}
