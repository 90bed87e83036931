package caldatro.xbrl.domain.xbrl21Domain.taxonomy.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.domain.src.AbstractXbrlFlyweight;

/**
 * NamespacePrefix.
 */
public class NamespacePrefix extends AbstractXbrlFlyweight implements IValuedDomain, Serializable {

    // FIELDS AND PROPERTIES

    // Cached Values
    private IValueObjectAdapter m_adapter;

    /**
     * Both stay null after the no-argument constructor, and getValue then returns null.
     */
    private Object m_valueObject;

	/*
	 * Constructor
	 */

	public NamespacePrefix(ITemplate template, Object valueObject, IValueObjectAdapter adapter) {
		super(template);

		m_adapter = adapter;
		m_valueObject = valueObject;
	}

	@Override
	public void initialize(ITemplate template, Object valueObject, IValueObjectAdapter adapter) {
        super.initialize(template);

        m_adapter = adapter;
        m_valueObject = valueObject;
    }

    // Constructor
    public NamespacePrefix() {}
	
	@Override
	public String toString() {
		return getPrefix();
	}
    
    //Utilities
    @Override
    public String toXml() {
    	// Same format as Namespace.toXml. Exceptions leave an empty or partial string instead of
    	// propagating.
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
    public String getInnerXml() {//Note: 'inner' does not make sense since the one and only node is itself.
    	return null;
    }

	@Override
	public String getPrimaryDisplayString() {
		// Example: prefix ex gives [namespace prefix: ex]. The prefix must not be null here.
		return "[namespace prefix: {0}]".replaceAll("\\{0\\}", getPrefix());
	}

	/**
	* Get the prefix for this namespace
	* @return 	String representing the namespace prefix
	*/
	@Override
	public String getPrefix() {
		return getValue();
	}

	/**
	* Get the value of this attribute.
	* @return String representing the value of this attribute.
	 */
	@Override
	public String getValue() {
		if (m_adapter != null && m_valueObject != null) {
			//The prefix is the local name of the cached value object.
			return m_adapter.getLocalName(m_valueObject);
		}
		else {
			return null;
		}
	}
	/**
	* The prefix cannot be changed; always throws.
	 */
	@Override
	public void setValue(String newPrefix) throws CoreException {
		// Callers get CannotChangeNamespacePrefixException carrying the rejected prefix.
		throw new CannotChangeNamespacePrefixException(newPrefix);
	}

	//Interface
	@Override
	public Object getValueObject(){
		return m_valueObject;
	}
	@Override
	public void getNamespaceDeclarations(boolean includeAncestorDeclarations, IPrefixResolver resolver){
		//NO IMPLEMENTATION        
	}


}
