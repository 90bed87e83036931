/*
 * Models a relationship that holds only a template and its two endpoints, and refuses any value
 * object in both the constructor and initialize by throwing a RelationshipException. Its output
 * methods are minimal: toXml, getInnerXml and the prefix and namespace lookups return null, the
 * primary display string is the template's classification URI, and both index keys are the same
 * unique id.
 */
package caldatro.xbrl.domain.relationship.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IRelationshipTemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.domain.src.AbstractXbrlFlyweight;

public class FlyweightRelationship extends AbstractXbrlFlyweight implements IRelationship, Serializable {

    public static final String c_logicalUri = "implementation://caldatro.com/Xbrl#SimpleRelationship";
    private IIndexable m_from;
    private IIndexable m_to;

    public FlyweightRelationship(IRelationshipTemplate relationshipTemplate, Object valueObject, IValueObjectAdapter adapter, IIndexable from, IIndexable to) throws RelationshipException {
        super(relationshipTemplate);
        if (valueObject != null) {
            // The particles are from, to, the template's classification URI and the rejected value
            // object, in that order, for the NoValueObjectPermitted memo.
            Object[] arrParams = {from, to, relationshipTemplate.getClassificationUri(), valueObject};
            throw new RelationshipException(RelationshipException.s_NoValueObjectPermittedMemo, arrParams);
        }
        this.m_from = from;
        this.m_to = to;
    }

    public FlyweightRelationship() {
    }

    @Override
    public void initialize(IRelationshipTemplate relationshipTemplate, Object valueObject, IValueObjectAdapter adapter, IIndexable from, IIndexable to) throws CoreException {
        // The check runs before super.initialize, so a rejected call leaves the template and
        // endpoints unchanged.
        if (valueObject != null) {
            throw new RelationshipException(RelationshipException.s_NoValueObjectPermittedMemo, new Object[]{from, to, relationshipTemplate.getClassificationUri(), valueObject});
        }
        super.initialize(relationshipTemplate);
        this.m_from = from;
        this.m_to = to;

    }

    public IIndexable getFrom() {
        return m_from;
    }

    public IIndexable getTo() {
        return m_to;
    }

    /**
     * There is no name prefix, so the text starts with a separator, as in "; id="r1"; [from(A);
     * to(B)]"; both endpoints must be set, or calling toString on them fails.
     */
    public String toString() {
        String str = "";
        if (this.getXmlId() != null) {
            str += "; id=\"" + this.getXmlId() + "\"";
        }

        str += "; [from(" + this.m_from.toString() + "); to(" + this.m_to.toString() + ")]";

        return str;
    }

    @Override
    public String toXml() {
        return null;
    }

    @Override
    public String getInnerXml() {
        return null;
    }

    @Override
    public String getPrimaryDisplayString() {
        return this.getClassificationUri();
    }

    @Override
    public Object[] getDisplayObjects() throws CoreException {
        Object[] displayObjects = new Object[3];
        Object from = this.getFrom(), to = this.getTo();
        // An endpoint that is an IXbrlDomain gives its primary display string, and any other
        // endpoint falls back to toString, so non-domain endpoints are allowed here.
        IXbrlDomain fromObject = from instanceof IXbrlDomain ? (IXbrlDomain) this.getFrom() : null, toObject = to instanceof IXbrlDomain ? (IXbrlDomain) this.getTo() : null;

        displayObjects[0] = getPrimaryDisplayString();
        displayObjects[1] = fromObject != null ? fromObject.getPrimaryDisplayString() : this.getFrom().toString();
        displayObjects[2] = toObject != null ? toObject.getPrimaryDisplayString() : this.getTo().toString();

        return displayObjects;
    }

    @Override
    public String getFromIndexKey() {
        // The from and to keys are both the unique id, so one relationship is indexed under the
        // same key on both sides.
        return getUniqueId();
    }

    @Override
    public String getToIndexKey() {
        return getUniqueId();
    }

    @Override
    public String getPrefixForNamespace(String prefix) {
        return null;
    }

    @Override
    public String getNamespaceForPrefix(String prefix) {
        return null;
    }
}
