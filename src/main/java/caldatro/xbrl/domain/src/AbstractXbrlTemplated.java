package caldatro.xbrl.domain.src;

import java.io.Serializable;

import caldatro.xbrl.common.src.ITemplate;

/**
 * The base class of the domain objects that are described by a template. The
 * template gives the object its classification uri, classification set and
 * dynamic index set; without a template the defaults of AbstractIndexable and
 * AbstractXbrlRoot apply.
 */

public abstract class AbstractXbrlTemplated extends AbstractXbrlRoot implements Serializable {

    private ITemplate m_template = null;

    public AbstractXbrlTemplated() {
    }

    public AbstractXbrlTemplated(ITemplate template) {
        m_template = template;
    }

    /**
     * Sets (or, on re-classification, replaces) the template of this object. The
     * lookup index set built by isIndexedBy is dropped, so it is rebuilt from the
     * new template.
     * @param template the template describing this object
     */
    public void initialize(ITemplate template) {
        m_template = template;
        m_lookupIndexSet = null;
    }

    /**
     * @return the template of this object, or null if none was given
     */
    public ITemplate getTemplate() {
        return m_template;
    }

    @Override
    public String getClassificationUri() {
        if (m_template == null) {
            return super.getClassificationUri();
        }
        return m_template.getClassificationUri();
    }

    @Override
    public String[] getClassificationSet() {
        if (m_template == null) {
            return super.getClassificationSet();
        }
        return m_template.getClassificationSet();
    }

    @Override
    public String[] getDynamicIndexSet() {
        if (m_template == null) {
            return super.getDynamicIndexSet();
        }
        return m_template.getDynamicIndexSet();
    }

    /**
     * Tells whether the template restricts the attribute, which may then only be
     * set through setRestrictedAttributeValue.
     * @param namespaceUri the namespace of the attribute, or null
     * @param localName the local name of the attribute
     * @return true if the attribute is restricted
     */
    public boolean isRestrictedAttribute(String namespaceUri, String localName) {
        if (m_template == null) {
            return false;
        }
        return m_template.isRestrictedAttribute(namespaceUri, localName);
    }
}
// end abstract class
