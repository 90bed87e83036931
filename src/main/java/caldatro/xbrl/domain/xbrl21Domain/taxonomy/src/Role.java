/*
 * Exposes a role's roleURI attribute as its value, reading and writing it through the inherited
 * attribute accessors. Every name part (local name, prefix, namespace URI, target namespace, full
 * and prefixed name) is reported as null, and setting the local name throws. Arcrole reuses this
 * class by overriding getValue and setValue, so the inherited getPrimaryDisplayString shows the
 * arcroleURI for arcroles.
 */
package caldatro.xbrl.domain.xbrl21Domain.taxonomy.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.domain.src.AbstractValuedXbrlSchemaDomain;
import caldatro.xbrl.domain.src.UnsupportedDataAccessException;

/**
 * Role wrapper class.
 */
public class Role extends AbstractValuedXbrlSchemaDomain implements Serializable {
    // FIELDS AND PROPERTIES

    // Constants
    private final String c_roleUriAttribute = "roleURI";

    // Cached Values
    private IValueObjectAdapter m_adapter;
    /**
     * These are copies of the adapter and value object that are also passed to the superclass;
     * toXml reads them, so they stay null until the three-argument constructor or initialize runs.
     */
    private Object m_valueObject;


    /**
	 * Constructor
	 */
	public Role() {
	}

	/**
	 * Constructor
	 */
	public Role(ITemplate template, Object valueObject, IValueObjectAdapter adapter) {
	    super(template, valueObject, adapter);

	    m_adapter = adapter;
	    m_valueObject = valueObject;
	}

    /**
     * Initializes this role.
     * @param template
     * @param valueObject
     * @param adapter
     */
    @Override
    public void initialize(ITemplate template, Object valueObject, IValueObjectAdapter adapter) {
        super.initialize(template, valueObject, adapter);

        m_adapter = adapter;
        m_valueObject = valueObject;
    }
	
	//A role has no name parts.
	@Override
	public String getLocalName() {
		return null;
	}

	@Override
	public String getPrefix() {
		return null;
	}
	@Override
	public String getNamespaceUri() {
		return null;
	}
	@Override
	public String getTargetNamespace() {
		return null;
	}
	@Override
	public String getFullName() {
		return null;
	}
	@Override
	public String getPrefixedName() {
		return null;
	}

	//Reads the value from the roleURI attribute.
	@Override
	public String getValue(){
		return getAttributeValue(null, c_roleUriAttribute);
	}
	@Override
	public void setLocalName(String newName) throws UnsupportedDataAccessException {
	    throw new UnsupportedDataAccessException();
	}

	@Override
	public void setValue(String newValue) throws CoreException {
		setAttributeValue(null,c_roleUriAttribute, newValue);
	}
	@Override
	public String toString() {
		return getValue();
	}

	//Utilities
    @Override
    public String toXml() {
    	// With the no-argument constructor and no initialize call, m_adapter is null and this
    	// throws NullPointerException.
    	return m_adapter.toXml(m_valueObject);
    }

	@Override
	public String getPrimaryDisplayString() {
		// For example, roleURI urn:r and id r1 give "urn:r[ID: r1]"; a null value produces the
		// text null before the id.
		String xmlVal = getXmlId();
		String primaryDisplayString = getValue();
		if (xmlVal != null) {
			primaryDisplayString += "[ID: " + xmlVal + "]";
		}
		return primaryDisplayString;
	}

	//Interface methods
	@Override
	public void getNamespaceDeclarations(boolean includeAncestorDeclarations, IPrefixResolver resolver){
	}
}
