package caldatro.xbrl.domain.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.exception.src.InappropriateMethodInvocationException;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlDomain;

/**
 * Lightweight domain object that keeps its name, value and attributes
 * in memory.
 */

public abstract class AbstractXbrlFlyweight extends AbstractXbrlDomain implements Serializable {

    String m_localName = null;
    String m_namespaceUri = null;
    String m_prefix = null;
    String m_value = null;
    /**
     * Keyed by generateAttributeKey, so a given namespace and name always reach one entry. Null
     * until the first attribute is set.
     */
    HashMap m_attributeDictionary = null;

    public AbstractXbrlFlyweight(ITemplate template) {
        super(template);
    }

    public void initialize(ITemplate template, Object valueObject, IValueObjectAdapter valueObjectAdapter) {
        // The value object and adapter are not used. Only the template is passed on.
        super.initialize(template);
    }

    public AbstractXbrlFlyweight() {
    }

    /**
     * Gets the index key for the attributes
     * @param attributeNamespace value
     * @param attributeName value
     * @return the attribute key
     */
    private String generateAttributeKey(String attributeNamespace, String attributeName) throws DomainException {

        // Surrounding blanks are trimmed and a blank namespace counts as none, so " " and null
        // give the same key.
        if (attributeNamespace != null) {
            attributeNamespace = attributeNamespace.trim();
            if (attributeNamespace.length() == 0) {
                attributeNamespace = null;
            }
        }
        if (attributeName != null) {
            attributeName = attributeName.trim();
            if (attributeName.length() == 0) {
                attributeName = null;
            }
        }
        // A null or blank name is rejected with a DomainException, for reads as well as writes.
        if (attributeName == null) {
            throw new DomainException("memo://caldatro.com/Xbrl/Domain#NullAttributeName");
        }

        // The key is the name, prefixed with "namespace#" when namespaced
        String key;
        if (attributeNamespace == null) {
            key = attributeName;
        } else {
            // Example: (" ns1 ", "code ") gives "ns1#code", and (null, "code") gives "code". This
            // is the same "Namespace#AttributeName" form used for dynamic indices.
            key = attributeNamespace + "#" + attributeName;
        }
        return key;
    }

    /**
     * @return the name of this node
     */
    @Override
    public String getLocalName() {
        return m_localName;
    }

    @Override
    public String getPrefix() {
        return m_prefix;
    }

    @Override
    public String getNamespaceUri() {
        return m_namespaceUri;
    }

    @Override
    public String getTargetNamespace() {
        // No target namespace applies, so this is always null.
        return null;
    }

    @Override
    public boolean xbrl_Identical(IXbrlDomain compareDomainObject) {
        // Always false for flyweights.
        return false;
    }

    @Override
    public String getValue() throws CoreException {
        return m_value;
    }

    /**
     * Standard behavior. Just get the value.
     * @param attributeNamespace the qualified namespace 
     * @param attributeName the qualified name
     * @return the qualified value data
     */
    @Override
    public String getAttributeValue(String attributeNamespace, String attributeName) throws DomainException {

        String key = null;
        // The key is built first, so a blank name throws even when no attributes exist yet.
        key = generateAttributeKey(attributeNamespace, attributeName);

        // No attributes have been set yet
        if (m_attributeDictionary == null) {
            return null;
        }
        return (String) m_attributeDictionary.get(key);
    }

    /**
     * The children associated with this object. There are none 
     * in this object case.
     */
    @Override
    public Iterator getChildren() {
        // Returns null rather than an empty iterator, so callers must check for null.
        return null;
    }

    /**
     * No implementation
     * @param attributeNamespace the namespace of the a attribute to remove
     * @param attributeName the name of the attribute to remove
     */
    @Override
    public void removeAttribute(String attributeNamespace, String attributeName) {
    }

    /**
     * No implementation
     * @return an iterator of IXbrlDomain objects
     */
    @Override
    public Iterator getAttributes() {
        // Null, not an empty iterator.
        return null;
    }

    @Override
    public void setLocalName(String newName) {
        m_localName = newName;
    }

    @Override
    public void setValue(String newValue) throws CoreException {
        m_value = newValue;
    }

    /**
     * No implementation
     */
    @Override
    public Object addVONamespaceDeclaration(String namespaceUri, String namespacePrefix) {
        try {
            // The exception is caught right here and only printed. Callers get null and no
            // exception.
            throw new InappropriateMethodInvocationException(this.getClass().toString(), "AddVONamespaceDeclaration");
        } catch (InappropriateMethodInvocationException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * No implementation
     */
    @Override
    public void removeVONamespaceDeclaration(String namespacePrefix) {
        try {
            // Caught and printed here. Callers see no exception.
            throw new InappropriateMethodInvocationException(this.getClass().toString(), "RemoveVONamespaceDeclaration");
        } catch (InappropriateMethodInvocationException e) {
            e.printStackTrace();
        }
    }

    /**
     * No implementation
     */
    @Override
    public HashMap getNamespaceDeclarations(boolean goAllTheWay) {
        try {
            // Caught and printed here. Callers get null.
            throw new InappropriateMethodInvocationException(this.getClass().toString(), "GetNamespaceDeclarations");
        } catch (InappropriateMethodInvocationException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * No implementation
     * @param goAllTheWay controls if only local scope or ancestral scope
     * @param prefixResolver the resolver to process
     */
    @Override
    public void getNamespaceDeclarations(boolean goAllTheWay, IPrefixResolver prefixResolver) {
        try {
            throw new InappropriateMethodInvocationException(this.getClass().toString(), "GetNamespaceDeclarations");
        } catch (InappropriateMethodInvocationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets attribute value. Does not check for namespace restriction 
     * for domain origin.
     * @param attributeNamespace the qualified namespace 
     * @param attributeName the qualified name
     * @param newValue the value for the attribute
     */
    @Override
    public void setAttributeValue(String attributeNamespace, String attributeName, String newValue) throws DomainException {

        String key = null;
        key = generateAttributeKey(attributeNamespace, attributeName);

        if (m_attributeDictionary == null) {
            m_attributeDictionary = new HashMap();
        }

        // We set and leave. No further checks in a loader.
        m_attributeDictionary.put(key, newValue);
    }

    /**
     * Behaves as setAttributeValue.
     */
    @Override
    public void setRestrictedAttributeValue(String attributeNamespace, String attributeName, String newValue) throws DomainException {

        String key = null;
        // Same key rules and storage as setAttributeValue. No restriction check is made.
        key = generateAttributeKey(attributeNamespace, attributeName);

        if (m_attributeDictionary == null) {
            m_attributeDictionary = new HashMap();
        }

        // We set and leave. No further checks in a loader.
        m_attributeDictionary.put(key, newValue);
    }

    /**
     * Closes the domain object and prepares this domain object for garbage collection.
     */
    @Override
    public void close() {

        // Call super
        super.close();

        // Ensure the release of the local instance references that 
        // this object has
        m_localName = null;
        m_namespaceUri = null;
        m_prefix = null;
        m_value = null;
        m_attributeDictionary = null;
    }

    @Override
    public String getNamespaceForPrefix(String prefix) {
        return null;
    }

    @Override
    public String getPrefixForNamespace(String namespace) {
        return null;
    }
}
