/*
 * Holds one mixed list of domain object and DTS query selectors, both XML elements sharing
 * SelectorType.
 */
package caldatro.xbrl.domain.template.src;

import java.util.List;

public interface ReturnType
{
	public List getDomainObjectSelectorOrDtsQuerySelector();
	
	public interface DomainObjectSelector
		extends javax.xml.bind.Element, SelectorType {}
		
	public interface DtsQuerySelector
		extends javax.xml.bind.Element, SelectorType {}
}
