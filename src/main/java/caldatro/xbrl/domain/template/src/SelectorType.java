/*
 * A selector with name, value and saveDO strings that can nest further domain object or constant
 * selectors. Each nested selector is itself an XML element of this same type.
 */
package caldatro.xbrl.domain.template.src;

import java.util.List;

public interface SelectorType
	 {
				
		public String getValue();
		
		public void setValue(String Value);
		
		public List getDomainObjectSelectorOrConstantSelector();
			
		public String getName();
		
		public void setName(String Name);
		
		public String getSaveDO();
		
		public void setSaveDO(String saveDo);
		
		public interface ConstantSelector
		 extends javax.xml.bind.Element, SelectorType{}
		
		public interface DomainObjectSelector
		 extends javax.xml.bind.Element, SelectorType{}
				

}
