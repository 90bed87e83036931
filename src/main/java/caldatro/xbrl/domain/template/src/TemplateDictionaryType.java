/*
 * A named dictionary whose single list mixes domain templates and relationship templates, each
 * wrapped as an XML element.
 */
package caldatro.xbrl.domain.template.src;

import java.util.List;

public interface TemplateDictionaryType
{	
	public List getDomainTemplateAndRelationshipTemplate();
	
	public String getName();
	
	public void setName(String Name);
	
	public interface DomainTemplate extends javax.xml.bind.Element, DomainTemplateType
	{}
	
	public interface RelationshipTemplate extends javax.xml.bind.Element, RelationshipTemplateType
	{}

}
