package caldatro.xbrl.domain.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;

/**
 * <p>Title: <code>AbstractValuedXbrlSchemaDomain</code> <br/>
 * Description: <code>AbstractValuedXbrlSchemaDomain</code> is a
 * specialization of <code>AbstractValuedXbrlDomain</code>
 * for schema definitions: the namespace is the target namespace, there is no
 * prefix, the local name comes from the name attribute, and setting the
 * targetNamespace attribute updates the DTS location handle.
 * 
 */
public abstract class AbstractValuedXbrlSchemaDomain extends AbstractValuedXbrlDomain implements Serializable
{
	public AbstractValuedXbrlSchemaDomain(ITemplate template,Object valueObject, IValueObjectAdapter adapter)
	{
		super(template, valueObject, adapter);
	}

	/**
	 * @see caldatro.xbrl.domain.src.AbstractValuedXbrlDomain#initialize(caldatro.xbrl.common.src.ITemplate, Object, IValueObjectAdapter)
	 */
    public void initialize(ITemplate template, Object valueObject, IValueObjectAdapter adapter)
	{
    	super.initialize(template, valueObject, adapter) ;
	}

	public AbstractValuedXbrlSchemaDomain(){}

	/**
	 * Gets the targetNamespace for the schema.
	 * @return	The targetNamespace for the schema.
	 */
	public String getNamespaceUri()
	{
		// Null whenever the DTS node or its location handle is missing.
		return this.getTargetNamespace();
	}

	/**
	 * No prefix for schema definitions.
	 * @return Null
	 */
	public String getPrefix()
	{
		return null;
	}

	/**
	 * Gets the name of the schema definition.
	 * @return The name of the definition.
	 */
	public String getLocalName()
	{
		// Reads the unqualified name attribute, not the adapter's local name.
		return this.getAttributeValue(null, "name");
	}

	/**
	 * Sets an attribute; setting targetNamespace also updates the DTS location handle.
	 * @param namespaceUri Namespace of attribute to set.
	 * @param localName localName of attribute to set.
	 * @param value value of attribute to set.
	 * @throws CoreException on general error setting new attribute.
	 */
	public void setAttributeValue(String namespaceUri, String localName, String value)
	throws CoreException
	{
 
		// localName must not be null. The namespace is not checked, so a targetNamespace attribute
		// in any namespace takes this path.
		if(localName.equals("targetNamespace"))
		{
			// Needs a DTS node with a location handle. The handle is updated before the attribute
			// is written and stays changed if the super call throws.
			this.getDTSNode().getLocationHandle().setTargetNamespaceUri(value);
		}

		//set attribute value per super definition 
		super.setAttributeValue(namespaceUri, localName, value);
	}
}
