/*
 * Adds a relationshipToTarget attribute to the ReIndexerTypeImpl content. The handler built here
 * declares only that attribute and passes the ReIndexerTypeImpl handler as its last argument, the
 * same chaining the other subclasses use.
 */
package caldatro.xbrl.domain.template.src.impl;

import caldatro.xbrl.common.jaxb.runtime.src.ContentUnmarshaller;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingContext;
import caldatro.xbrl.common.jaxb.runtime.src.UnmarshallingEventHandler;
import caldatro.xbrl.domain.template.src.DescendantReIndexerType;

/**
 * Java content class for DescendantReIndexerType: the attributes of ReIndexerTypeImpl, and relationshipToTarget.
 */
public class DescendantReIndexerTypeImpl extends ReIndexerTypeImpl implements DescendantReIndexerType
{

    protected String _RelationshipToTarget;

    public String getRelationshipToTarget() {
        return _RelationshipToTarget;
    }

    public void setRelationshipToTarget(String value) {
        _RelationshipToTarget = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ContentUnmarshaller(context, this, new String[] {"relationshipToTarget"}, new Object[0], super.createUnmarshaller(context)) {
            // The name argument is not tested; every attribute that reaches this callback
            // overwrites _RelationshipToTarget, the only name listed above.
            protected void onAttribute(String name, String value) {
                _RelationshipToTarget = value;
            }
        };
    }

}
