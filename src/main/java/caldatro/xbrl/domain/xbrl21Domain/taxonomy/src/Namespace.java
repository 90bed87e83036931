/*
 * Wraps one namespace value object and the adapter that reads and writes it, and fetches the
 * value, display string and XML text through the adapter on each call. The no-argument constructor
 * leaves the adapter null. getValue and setValue then throw NullPointerException, and toXml
 * returns an empty string, until initialize supplies an adapter.
 */
package caldatro.xbrl.domain.xbrl21Domain.taxonomy.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.domain.src.AbstractXbrlFlyweight;

/**
 * Xbrl Namespace Value Object.
 */
public class Namespace extends AbstractXbrlFlyweight implements IValuedDomain, Serializable {
    // FIELDS AND PROPERTIES

    // Cached Values
    private IValueObjectAdapter m_adapter;

    private Object m_valueObject;

	/*
	 * Constructor
	 */

	public Namespace(ITemplate template, Object valueObject, IValueObjectAdapter adapter) {
		super(template);

		m_adapter = adapter;
		m_valueObject = valueObject;
	}
	//Initializes this namespace.
	@Override
    public void initialize(ITemplate template, Object valueObject, IValueObjectAdapter adapter) {
        super.initialize(template);

        m_adapter = adapter;
        m_valueObject = valueObject;
    }

    //No-argument constructor.
    public Namespace() { }
	
    // METHODS
	
    /**
     * Gets the elements value.
     * 
     * @return The resulting string.
     * @see IValuedDomain
     */
    @Override
    public String getValue() throws CoreException {
        return m_adapter.getValue(m_valueObject);
    }
	
    /**
     * Sets the elements value.
     * 
     * @see IValuedDomain
     */
    @Override
    public void setValue(String newValue) {
        m_adapter.setValue(m_valueObject, newValue);
    }
	
    @Override
    public String toString() {
        // Only CoreException is caught here, so a null adapter still throws out of toString.
        try {
            return getValue();
        }
        catch (CoreException e) {
            e.printStackTrace();
            return null;
        }
    }

    //Utilities
    @Override
    public String toXml() {
    	// Every exception is swallowed. A failure before the first line is built leaves the result
    	// as "". A failure while fetching or rendering the owning element keeps only that first
    	// line: prefix xmlns, local name ex and value urn:x give "xmlns:ex = urn:x" followed by
    	// two newlines.
    	String xmlStr = "";
		try {
    		String prefix = m_adapter.getPrefix(m_valueObject);
    		String localName = m_adapter.getLocalName(m_valueObject);
    		String value = m_adapter.getValue(m_valueObject);
			xmlStr = prefix + ":" + localName + " = " + value + "\n\n";
			Object parent = m_adapter.getOwningElement(m_valueObject);
			xmlStr += m_adapter.toXml(parent);
    	} catch (Exception e) {
    	}
    	return xmlStr;
    }

    @Override
    public String getInnerXml() {
    	return null; //Since XML of an adhoc object - namespace is undefined, i.e. null.
    }

	@Override
	public String getPrimaryDisplayString() throws CoreException {
		// For example, value urn:x and id n1 give "urn:x[ID: n1]"; with no id the value alone is
		// returned, and a null value produces the text null before the id.
		String xmlVal = getXmlId();
		String primaryDisplayString = getValue();
		if (xmlVal != null) {
			primaryDisplayString += "[ID: " + xmlVal + "]";
		}
		return primaryDisplayString;
	}

	//Interface methods
	@Override
	public Object getValueObject(){
		return m_valueObject;
	}
	@Override
	public void getNamespaceDeclarations(boolean includeAncestorDeclarations, IPrefixResolver resolver){
	}

}
