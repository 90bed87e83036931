/*
 * Marks the root element by combining Element with PatternSetType.
 */
package caldatro.xbrl.validation.pattern.src;

import javax.xml.bind.Element;

public interface PatternSet 
	extends 
		Element, 
		PatternSetType
{


}
