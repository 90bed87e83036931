/*
 * Adds a from and a to constraint, one for each relationship end, to the domain template shape.
 */
package caldatro.xbrl.domain.template.src;

public interface RelationshipTemplateType extends
	DomainTemplateType
{
	public RelationshipConstraintType getFrom();
	public void setFrom(RelationshipConstraintType from);
	public RelationshipConstraintType getTo();
	public void setTo(RelationshipConstraintType to);	
}
