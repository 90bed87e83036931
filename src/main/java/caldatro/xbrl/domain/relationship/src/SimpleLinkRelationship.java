/*
 * Models a relationship that keeps a value object through AbstractValuedXbrlDomain, together with
 * from and to endpoints. Its index keys come from IndexGenerator on first request and are cached
 * as decimal strings, and close releases the endpoints after the superclass closes. Display and
 * toString output combine the full name, the XML id and the endpoints.
 */
package caldatro.xbrl.domain.relationship.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IRelationshipTemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.IXbrlRoot;
import caldatro.xbrl.common.src.IndexGenerator;
import caldatro.xbrl.domain.src.AbstractValuedXbrlDomain;

public class SimpleLinkRelationship extends AbstractValuedXbrlDomain implements IRelationship, Serializable {

    private IIndexable m_from;
    private IIndexable m_to;
    private String m_fromIndexKey;
    private String m_toIndexKey;

    public SimpleLinkRelationship(IRelationshipTemplate relationshipTemplate, Object valueObject, IValueObjectAdapter adapter, IXbrlRoot from, IXbrlRoot to) {
        super(relationshipTemplate, valueObject, adapter);
        m_from = from;
        m_to = to;
    }

    public SimpleLinkRelationship() {
    }

    @Override
    public void initialize(IRelationshipTemplate relationshipTemplate, Object valueObject, IValueObjectAdapter adapter, IIndexable from, IIndexable to) {
        super.initialize(relationshipTemplate, valueObject, adapter);
        m_from = from;
        m_to = to;

    }

    public IIndexable getFrom() {
        return m_from;
    }

    public IIndexable getTo() {
        return m_to;
    }

    /**
     * Needs both endpoints set; after close they are null, and calling toString on them fails.
     */
    public String toString() {
        String str = getFullName();
        if (this.getXmlId() != null) {
            str += "; id=\"" + this.getXmlId() + "\"";
        }

        str += "; [from(" + this.m_from.toString() + "); to(" + this.m_to.toString() + ")]";

        return str;
    }

    @Override
    public String getPrimaryDisplayString() {
        // For example, full name "ns#arc" with id "a1" gives "ns#arc[ID: a1]"; without an id, only
        // the full name is returned.
        String xmlVal = this.getXmlId();
        String primaryDisplayString = this.getFullName();
        if (xmlVal != null) {
            primaryDisplayString += "[ID: " + xmlVal + "]";
        }
        return primaryDisplayString;
    }

    /**
     * Casts both endpoints to IXbrlDomain, so this needs domain endpoints, unlike
     * FlyweightRelationship, which falls back to toString.
     */
    @Override
    public Object[] getDisplayObjects() throws CoreException {
        Object[] displayObjects = new Object[3];

        displayObjects[0] = getPrimaryDisplayString();
        displayObjects[1] = ((IXbrlDomain)this.getFrom()).getPrimaryDisplayString();
        displayObjects[2] = ((IXbrlDomain)this.getTo()).getPrimaryDisplayString();

        return displayObjects;
    }

    public void close() {
        super.close();
        m_from = null;
        m_to = null;
    }

    @Override
    public String getFromIndexKey() {
        // The key is computed once and kept: a later initialize or close does not reset it, so it
        // reflects the state at the first call.
        if (m_fromIndexKey == null) {
            m_fromIndexKey = Long.toString(IndexGenerator.formatFrom(this));
        }
        return m_fromIndexKey;
    }

    @Override
    public String getToIndexKey() {
        if (m_toIndexKey == null) {
            m_toIndexKey = Long.toString(IndexGenerator.formatTo(this));
        }
        return m_toIndexKey;
    }
}
