/*
 * Element form of MethodSetType, joining it with javax.xml.bind.Element.
 */
package caldatro.xbrl.domain.template.src;

import javax.xml.bind.Element;

public interface MethodSet extends Element, MethodSetType
{


}
