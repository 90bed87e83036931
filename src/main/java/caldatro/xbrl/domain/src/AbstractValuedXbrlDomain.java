package caldatro.xbrl.domain.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.exception.src.InappropriateMethodInvocationException;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.xml.src.XmlParserException;

/**
 * <p>
 * Title: <code>AbstractValuedXbrlDomain</code> <br/>
 * Description: AbstractValuedXbrlDomain provides a base implementation of IValuedDomain.
 * 
 */
public abstract class AbstractValuedXbrlDomain  extends AbstractXbrlDomain implements IValuedDomain, Serializable
{

	/**
	 * This method is used to initialize AbstractValuedXbrlDomain.
	 * @param template
	 */
    public void initialize(ITemplate template, Object valueObject, IValueObjectAdapter adapter)
	{
    	// Base initialization runs first, then the value object and adapter are replaced with the
    	// ones passed here.
    	super.initialize(template);

		m_valueObject=valueObject;
	    m_adapter= adapter;
	}

	//The value object capable of being processed by our adapter
	private Object m_valueObject;

	//The adapter type for this particular instance of AbstractValuedXbrlDomain
	private IValueObjectAdapter m_adapter;

	public AbstractValuedXbrlDomain(ITemplate template,Object valueObject, IValueObjectAdapter adapter)
	{
		super(template);

		m_valueObject=valueObject;
		m_adapter= adapter;
	}

	public AbstractValuedXbrlDomain(){};


	/**
	 * Gets the value object container for the domain implementation.
	 * @return The value object container for the domain object.
     */
	public Object getValueObject() {return m_valueObject;}

	/**
	 * Access the parent object of this object via the adapter layer.
	 * @return	The parent object of this object.
	 */
	public Object getParent()
	{
		// With no adapter or no value object, the lookup methods return null and the mutators do
		// nothing. Only the namespace declaration add, remove and resolver methods throw instead.
		if(m_adapter ==null || m_valueObject ==null)
		{
		}
		else
		{
			return  m_adapter.getParent(m_valueObject);
		}

		return null;
	}

	/**
	 * Looks up the descendants of this object's value object through the
	 * adapter.
	 * @param object The IXbrlDomain object
	 * @return an iterator of descendants, null if no adapter or value object.
	 */
	public Iterator reverseChildrenLookup(IXbrlDomain object)
	{
		if(m_adapter ==null || m_valueObject ==null)
		{
		}
		else
		{
			return  m_adapter.getDescendants(m_valueObject);
		}

		return null;

	}

	/**
	 * Looks up the parent of this object's value object through the adapter.
	 * @param object The IXbrlDomain object
	 * @return the parent object, null if no adapter or value object.
	 */
	public Object reverseParentLookup(IXbrlDomain object)
	{
		if(m_adapter ==null || m_valueObject ==null)
		{
		}
		else
		{
			return  m_adapter.getParent(m_valueObject);
		}

		return null;
	}

	/**
	 * Gets the local name portion of fully name object.
	 * @return The local name.
	 */
	public String getLocalName()
	{
		if(m_adapter ==null || m_valueObject ==null)
		{
		}
		else
		{
			return  m_adapter.getLocalName(m_valueObject);
		}

		return null;
	}

	/**
	 * Gets the prefix portion of the fully qualified name.
	 * @return The prefix, null if default xmlns.
	 */
	public String getPrefix()
	{
		if(m_adapter ==null || m_valueObject ==null)
		{
		}
		else
		{
			return  m_adapter.getPrefix(m_valueObject);
		}

		return null;
	}

	/**
	 * Gets the namespace uri of XML object.
	 * @return The XML namespace uri, null if default xmlns.
	 */
	public String getNamespaceUri()
	{
		if(m_adapter ==null || m_valueObject ==null)
		{
		}
		else
		{
			return  m_adapter.getNamespaceURI(m_valueObject);
		}

		return null;
	}

	/**
	 * Gets the target namespace from the location handle of the DTS node.
	 * @return The target namespace.
	 */
	public String getTargetNamespace()
	{

	 // Returns the target namespace only when both the DTS node and its location handle are
	 // present; otherwise null.
	 if(this.getDTSNode() !=null &&
			 (this.getDTSNode() ==null || this.getDTSNode().getLocationHandle() !=null))
	 {
		 return this.getDTSNode().getLocationHandle().getTargetNamespaceUri();
	 }

	 return null;
	}

	/**
	 * Gets the value of a textual DTS object.
	 * @return The text value of the domain object, null if no inner text.
	 */
	public String getValue()
	{
		// Any failure in the adapter is swallowed and reported as null, so null can mean either no
		// text or a read error.
		try
		{
			if(m_adapter ==null || m_valueObject ==null)
			{
			}
			else
			{
				return  m_adapter.getValue(m_valueObject);
			}
		}
		catch(XmlParserException xmlpe)
		{
			return null;
		}
		catch(Exception Ex)
		{
			return null;
		}

		return null;
	}

	/**
	 * Gets a iterator of IXbrlDomain's that are children of the IXbrlDomain.
	 * @return An iterator of IXbrlDomain children.
	 */
	public Iterator getChildren()
	{
		if(m_adapter ==null || m_valueObject ==null)
		{
		}
		else
		{
			return  m_adapter.getChildren(m_valueObject);
		}

		return null;
	}

	/**
	 * Gets attribute value via qualified name.
	 * @param namespaceUri The namespace uri of attribute.
	 * @param localName The local name of the attribute.
	 * @return The string value of the attribute, null if does not exist.
	 */
	public String getAttributeValue(String namespaceUri, String localName)
	{
		if(m_adapter ==null || m_valueObject ==null)
		{
		}
		else
		{
			return  m_adapter.getAttributeValue(m_valueObject, namespaceUri, localName);
		}

		return null;
	}

	/**
	 * Removes the specified attribute from the underlying value object.
	 * @param namespaceUri The namespaceUri of the attribute to remove.
	 * @param localName The local name of the attribute to remove
	 * @throws CoreException on general error removing attribute
	 */
	public void removeAttribute(String namespaceUri, String localName) throws CoreException
	{
		if(m_adapter ==null || m_valueObject ==null)
		{
		}
		else
		{
			m_adapter.removeAttribute(m_valueObject, namespaceUri, localName);
		}

	}

	/**
	 * Gets a iterator of IXbrlAttributes that are properties of the IXbrlDomain.
	 * @return An iterator of IXbrlAttributes children.
	 */
	public Iterator getAttributes()
	{
		if(m_adapter ==null || m_valueObject ==null)
		{
		}
		else
		{
			return  m_adapter.getAttributes(m_valueObject);
		}

		return null;
	}

	/**
	 * Sets the local name for the object.
	 * @param newName The new local name.
	 * @throws CoreException on general error setting new name
	 */
	public void setLocalName(String newName) throws CoreException
	{
		if(m_adapter ==null || m_valueObject ==null)
		{
		}
		else
		{
			// The adapter may return a different object for the renamed node, so the returned
			// object must replace the value object.
			m_valueObject=  m_adapter.setName(m_valueObject, newName);
		}

	}

	/**
	 * Sets the value of the domain object.
	 * @throws CoreException on general error setting new value.
	 */
	public void setValue(String newValue) throws CoreException
	{
		if(m_adapter ==null || m_valueObject ==null)
		{
		}
		else
		{
			m_adapter.setValue (m_valueObject, newValue);
		}

	}

	/**
	 * Appends a new namespace declaration to underlying value object
	 * container.
	 * @param namespaceUri The namespace URI qualifying the prefix.
	 * @param namespacePrefix The prefix associated with the namespace URI.
	 * @return The a namespace declaration object in the type supported
	 * by VO.
	 */
	public Object addVONamespaceDeclaration(String namespaceUri, String namespacePrefix)  throws CoreException
	{
		Object voNamespaceDeclaration =null;

		// Unlike the plain getters, this throws when there is no adapter or value object, so
		// callers can tell a missing backing object from a null result.
		if(m_adapter !=null && m_valueObject !=null)
		{
			voNamespaceDeclaration	=  m_adapter.addNamespaceDeclaration(m_valueObject, namespaceUri, namespacePrefix);
		}
		else
		{
			throw new InappropriateMethodInvocationException(this.getClass().toString(),
			"AddVONamespaceDeclaration");
		}

		return voNamespaceDeclaration;
	}

	/**
	 * Removes the specified namespace declaration from the underlying value
	 * object container.
	 * @param namespacePrefix The namespace declaration to remove.
	 * @throws CoreException on general error removing namespace declaration
	 */
	public void removeVONamespaceDeclaration(String namespacePrefix)throws CoreException
	{
		if(m_adapter !=null && m_valueObject !=null)
		{
			m_adapter.removeNamespaceDeclaration(m_valueObject, namespacePrefix);
		}
		else
		{
			throw new InappropriateMethodInvocationException(this.getClass().toString(),
			"RemoveVONamespaceDeclaration");
		}

		return ;
	}

	/**
	 * Gets the namespace associated with a namespace prefix.
	 * @param prefix The namespace prefix to get namespace.
	 * @return The namespace associated with the prefix, or null if none.
	 */
	public String getNamespaceForPrefix(String prefix)
	{
		if(m_adapter !=null && m_valueObject !=null)
		{
			return m_adapter.getNamespaceForPrefix(m_valueObject, prefix);
		}
		else
		{
			try
			{
				// The exception is thrown and caught here only to print its stack trace; the
				// caller still gets null.
				throw new InappropriateMethodInvocationException(this.getClass().getName(),
						"GetNamespaceForPrefix");
			}
			catch(InappropriateMethodInvocationException imie)
			{
				imie.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Gets the prefix associated with a namespace uri.
	 * @param namespaceUri The namespace URI qualifying the prefix.
	 * @return The prefix associated with the URI, or null if prefix not associated
	 * with specified URI.
	 */
	public  String getPrefixForNamespace(String namespaceUri)
	{
		if(m_adapter !=null && m_valueObject !=null)
		{
			return m_adapter.getPrefixForNamespace(m_valueObject,namespaceUri);
		}
		else
		{
			try
			{
				throw new InappropriateMethodInvocationException(this.getClass().getName(),
						"GetPrefixForNamespace");
			}
			catch(InappropriateMethodInvocationException imie)
			{
				imie.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Gets the namespace declaration for underlying IXbrlDomain's value object.
	 * @param includeAncestorDeclarations boolean, true will get all the namespace declarations
	 * in scope, false will only return namespace declarations for node.
	 * @return The namespace declarations for the node and possible ancestor depending on includeAncestorDeclarations.
	 */
	public HashMap getNamespaceDeclarations(boolean includeAncestorDeclarations)
	{

		// The check goes through getValueObject(), so an override of it affects whether the
		// adapter is called.
		if(m_adapter !=null && this.getValueObject() !=null)
		{
			return  m_adapter.getNamespaceDeclarations(m_valueObject, includeAncestorDeclarations);
		}
		else
		{
			try
			{
				throw new InappropriateMethodInvocationException(this.getClass().toString(),
					"GetNamespaceDeclarations");
			}
			catch(InappropriateMethodInvocationException imie)
			{
				imie.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Utilizes the IPrefixResolver to lookup namespace URIs for prefixes
	 * declared in node.
	 * @param includeAncestorDeclarations boolean, true will get all the namespace declarations
	 * in scope, false will only return namespace declarations for node.
	 * @param resolverObject The namespace prefix resolve that will used to lookup URI's for
	 * prefixes.
	 * @throws CoreException on general error resolving declarations
	 */
	public void getNamespaceDeclarations(boolean includeAncestorDeclarations,
			 IPrefixResolver resolverObject) throws CoreException
	{
		// A null resolver is rejected the same way as a missing adapter or value object.
		if(m_adapter !=null && m_valueObject !=null && resolverObject !=null)
		{
			m_adapter.getNamespaceDeclarations(m_valueObject, includeAncestorDeclarations,resolverObject);
		}
		else
		{
			throw new InappropriateMethodInvocationException(this.getClass().toString(),
					"GetNamespaceDeclarations");
		}
	}

	/**
	 * Sets a regular attribute on an XBRL object.
	 * <p>Throws exception when a restricted attribute is set; use setRestrictedAttributeValue instead.
	 * @param namespaceUri Namespace of attribute to set.
	 * @param localName localName of attribute to set.
	 * @param value value of attribute to set.
	 * @throws CoreException on general error setting new attribute.
	 */
	public void setAttributeValue(String namespaceUri, String localName, String value) throws CoreException
	{
		String memoUri="memo://caldatro.com/Xbrl/Domain#RestrictedAttribute";

		// The restriction check runs before the adapter check, so a restricted attribute is
		// rejected even when there is nothing to write to.
		if(this.isRestrictedAttribute(namespaceUri, localName))
		{
			String[] particles= new String[2];
			// A null namespace is shown as the text "null" in the exception particles.
			particles[0]=(namespaceUri ==null ? "null": namespaceUri);
			particles[1]=localName;
			throw new CoreException(memoUri, particles);
		}

		if(m_adapter ==null || m_valueObject ==null)
		{
		}
		else
		{
			 m_adapter.setAttributeValue(m_valueObject, namespaceUri, localName, value);
		}
	}

	/**
	 * Sets a restricted attribute on an XBRL object.
	 * @param namespaceUri Namespace of attribute to set.
	 * @param localName localName of attribute to set.
	 * @param value value of attribute to set.
	 * @throws CoreException on general error setting new attribute.
	 */
	public void setRestrictedAttributeValue(String namespaceUri, String localName, String value) throws CoreException
	{
		if(m_adapter ==null || m_valueObject ==null)
		{
		}
		else
		{
			 m_adapter.setRestrictedAttributeValue(m_valueObject, namespaceUri, localName, value);
		}
	}

	/**
	 * Gets the string representation of the underlying VO.
	 * @return The string representation of the VO.
	 */
	public String toXml()
	{
		if(m_adapter ==null || m_valueObject ==null)
		{
			return null;
		}
		else
		{
			return m_adapter.toXml(m_valueObject);
		}
	}

	/**
	 * Gets the inner xml representation of the underlying VO.
	 * @return The string representation of the inner xml of the VO.
	 */
	 public String	getInnerXml()
	{
		if(m_adapter ==null || m_valueObject ==null)
		{
			return null;
		}
		else
		{
			return m_adapter.getInnerXml(m_valueObject);
		}
	}

	/**
	 * Gets the primary display string of the domain object: full name, value
	 * in parentheses and, if present, the xml id.
	 * @return string of display text
	 */
	public String getPrimaryDisplayString()
	{
		String xmlVal=this.getXmlId();

		String val=this.getValue();

		// For example, full name "x:a", value "5" and id "i1" give "x:a (5)[ID: i1]"; a null value
		// gives "x:a ()".
		String primaryDisplayString =this.getFullName()+" ("+
		(val ==null ? "" : val)+")";

		if(xmlVal !=null)
		{
		primaryDisplayString +="[ID: "+xmlVal+"]";
		}

		return primaryDisplayString;
	}

	/**
	 * Indicates whether two objects are the same object. This base
	 * implementation always returns false.
	 * @param compareDomainObject The object to compare with this instance.
	 * @return false.
	 */
    public boolean xbrl_Identical(IXbrlDomain compareDomainObject)
    {
    	// Returns false even when compareDomainObject is this same instance.
    	return false;
    }
    
}
