/*
 * Marks a method set as an element by joining Element with MethodSetType.
 */
package caldatro.xbrl.domain.template.metadata.src;

import javax.xml.bind.Element;

public interface MethodSet extends Element, MethodSetType {

}
