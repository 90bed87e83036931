/*
 * Extends the domain template content with two single-valued children, From and To, each parsed as
 * a RelationshipConstraintTypeImpl. The handler declares no attributes of its own and receives the
 * DomainTemplateTypeImpl handler as its last argument. Its onChild callback assigns each child to
 * the field that matches the element name.
 */
package caldatro.xbrl.domain.template.src.impl;

import caldatro.xbrl.common.jaxb.runtime.src.ContentUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.domain.template.src.RelationshipConstraintType;
import caldatro.xbrl.domain.template.src.RelationshipTemplateType;

/**
 * Java content class for RelationshipTemplateType: the content of DomainTemplateType,
 * then the From and To constraints.
 */
public class RelationshipTemplateTypeImpl extends DomainTemplateTypeImpl implements RelationshipTemplateType
{

    protected RelationshipConstraintType _From;
    protected RelationshipConstraintType _To;

    public RelationshipConstraintType getFrom() {
        return _From;
    }

    public void setFrom(RelationshipConstraintType value) {
        _From = value;
    }

    public RelationshipConstraintType getTo() {
        return _To;
    }

    public void setTo(RelationshipConstraintType value) {
        _To = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ContentUnmarshaller(context, this, new String[0], new Object[] {
            "From", RelationshipConstraintTypeImpl.class,
            "To", RelationshipConstraintTypeImpl.class }, super.createUnmarshaller(context)) {
            protected void onChild(String name, Object child) {
                // Any child whose name does not match "From" goes to _To. A repeated From or To
                // replaces the earlier one, so only the last of each is kept, and the cast throws
                // ClassCastException if a child is not a RelationshipConstraintType.
                if (name == "From") {
                    _From = (RelationshipConstraintType) child;
                } else {
                    _To = (RelationshipConstraintType) child;
                }
            }
        };
    }

}
