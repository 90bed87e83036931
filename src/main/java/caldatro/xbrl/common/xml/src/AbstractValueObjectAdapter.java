package caldatro.xbrl.common.xml.src;

import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IValueObjectAdapter;

/// <summary>
/// Provide an interface to enable a programmer to extend Xml models to other object models.
/// </summary>
public abstract class AbstractValueObjectAdapter implements IValueObjectAdapter {

	/// <summary>
	/// Define what IPrefixResolver is use in associating prefix with namespaces.
	/// </summary>
	private IPrefixResolver m_resolver = null;

	/// <summary>
	/// Associate a prefix resolver with the value object adapter.
	/// </summary>
	/// <param name="resolver">IPrefixResolver to assign.</param>
	public void setXPathResolver(IPrefixResolver resolver) {
		// The reference is stored as given; passing null clears it.
		m_resolver = resolver;
	}

	/// <summary>
	/// Return the IPrefixResolver associated to the value object adapter.
	/// </summary>
	/// <returns>IPrefixResolver assigned.</returns>
	public IPrefixResolver getXPathResolver() {
		// Null until setXPathResolver is called.
		return m_resolver;
	}

	/// <summary>
	/// Helper method to retrieve an Object from an attribute.
	/// This routine always traverse the set of attributes documents of the owner element.
	/// <P>
	/// <b>Pre-conditions</b> :
	/// <ul>
	/// <li>The argument <i>namespaceUri</i> must be a valid IRI.</li>
	/// <li>The argument <i>localName</i> is not empty.</li>
	/// </ul>
	/// </P>
	/// <P>
	/// <b>Post-conditions</b> :
	/// <ul>
	/// <li>The attribute is returned if its value is neither null or empty.</li>
	/// <li>Otherwise, null is returned.</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">The object representing a XML element.</param>
	/// <param name="namespaceUri">The namespace URI of the attribute to match.</param>
	/// <param name="localName">The local part of the attribute to match.</param>
	/// <returns>The object implementing an attribute, that will match the filter, from the <i>node</i> otherwise, an empty attribute.</returns>
	public abstract Object getAttribute(Object node, String namespaceUri, String localName);

	/// <summary>
	/// Returns the first attribute that can be found in an element and its owner element.
	/// <P>
	/// <b>Pre-conditions</b> :
	/// <ul>
	/// <li>The argument <i>namespaceUri</i> must be a valid IRI.</li>
	/// <li>The argument <i>localName</i> is not empty.</li>
	/// </ul>
	/// </P>
	/// <P>
	/// <b>Post-conditions</b> :
	/// <ul>
	/// <li>The attribute is returned if its value is neither null or empty.</li>
	/// <li>Otherwise, null is returned.</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">The object representing a XML element.</param>
	/// <param name="namespaceUri">The namespace URI of the attribute to match.</param>
	/// <param name="localName">The local part of the attribute to match.</param>
	/// <returns>The object implementing an attribute, that will match the filter in <i>node</i> or its owner element otherwise null.</returns>
	public abstract Object getAttributeAncestorOrSelf(Object node, String namespaceUri, String localName);

	/// <summary>
	/// Return all the attributes for the object that implements an Xml element.
	/// <P>
	/// <b>Pre-conditions</b> :
	/// <ul>
	/// <li>The argument <i>node</i> must implement an Xml element.</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">The object that implemented an Xml element.</param>
	/// <returns>An iterator who can be use to iterate over all the attributes of the implemented element.</returns>
	/// <seealso cref="getAttributeObjects"/>
	public abstract Iterator getAttributes(Object node);

	/// <summary>
	/// This method returns the objects implementing the Xml attributes of an element.
	/// <P>
	/// <b>Pre-conditions</b> :
	/// <ul>
	/// <li>The argument <i>node</i> must be an object that implements an Xml element.</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">The object that implement an Xml element.</param>
	/// <returns>An iterator over the objects implementing the attributes of the <i>node</i>.</returns>
	public abstract Iterator getAttributeObjects(Object node);

	/// <summary>
	/// Return the name of the object implemented as an Xml parser would expect it.
	/// </summary>
	/// <param name="node">The object that implement an Xml element.</param>
	/// <returns>The name of the object implemented.</returns>
	public abstract String getNodeName(Object node);

	/// <summary>
	/// Return the name of the object implemented as an Xml parser would expect it.
	/// </summary>
	/// <param name="node">The object that implement an Xml element.</param>
	/// <returns>The name of the object implemented.</returns>
	public abstract String getLocalName(Object node);

	/// <summary>
	/// Helper method to retrieve the prefix used by the element.
	/// <P>
	/// <b>Pre-conditions</b> :
	/// <ul>
	/// <li>The argument <i>node</i> must be an implemented object as an Xml document fragment, document, element or attribute and thus return a valid string different from null.</li>
	/// </ul>
	/// </P>
	/// <P>
	/// <b>Post-conditions</b> :
	/// <ul>
	/// <li>If prefix is not null, it means there was explicit prefix associated with the element or attribute, otherwise the prefix of the document elemenet is assumed.</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">The object that implement an Xml element.</param>
	/// <returns>The prefix that should be use to process the element.</returns>
	public abstract String getPrefix(Object node);

	/// <summary>
	/// Retrieve the Xml dump for the implemented object.
	/// <P>
	/// <b>Pre-conditions</b> :
	/// <ul>
	/// <li>The argument <i>node</i> must be an implemented object as an Xml document fragment, document, element or attribute and thus return a valid string different from null.</li>
	/// </ul>
	/// </P>
	/// <P>
	/// <b>Post-conditions</b> :
	/// <ul>
	/// <li>The method did not fail to retrieve the valid string.</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">The object that implement an Xml element.</param>
	/// <returns>The XML object representation as a string.</returns>
	public abstract String toXml(Object node);

	/// <summary>
	/// Return the content of the element IValueObjectAdapter is implementing.
	/// <P>
	/// <b>Pre-conditions</b> :
	/// <ul>
	/// <li>The argument <i>node</i> must be an implemented object as an Xml document fragment, document, element or attribute and thus return a valid string different from null.</li>
	/// </ul>
	/// </P>
	/// <P>
	/// <b>Post-conditions</b> :
	/// <ul>
	/// <li>The content is unmodified.</li>
	/// <li>If the element has no content an empty string is returned.</li>
	/// <li>If a instance document could cannot be created a parsing exception is thrown.</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">The object that implement an Xml element.</param>
	/// <returns>The parsed Xml document as a string.</returns>
	public abstract String getInnerXml(Object node);

	/// <summary>
	/// Retrieve the namespace URI for the node.
	/// </summary>
	/// <param name="node">The object that implement an Xml element.</param>
	/// <returns>The namespace URI for the node if non-existing, an empty string is returned.</returns>
	public abstract String getNamespaceURI(Object node);

	/// <summary>
	/// Return the value for a given attribute node.
	/// <P>
	/// <b>Pre-conditions</b> :
	/// <ul>
	/// <li>The argument <i>node</i> must be an implemented object as an Xml document fragment, document, element or attribute and thus return a valid string different from null.</li>
	/// </ul>
	/// </P>
	/// <P>
	/// <b>Post-conditions</b> :
	/// <ul>
	/// <li>If the string can cannot be created a exception is thrown.</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">The object that implement an Xml element.</param>
	/// <returns>The value of the node as a string.</returns>
	public abstract String getValue(Object node) throws CoreException;

	/// <summary>
	/// Helper method to retrieve the value of an attribute.
	/// <P>
	/// <b>Pre-conditions</b> :
	/// <ul>
	/// <li>The argument <i>namespaceUri</i> must be a valid IRI.</li>
	/// <li>The argument <i>localName</i> is not empty.</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">The object representing a XML element.</param>
	/// <param name="namespaceUri">The namespace URI of the attribute to match.</param>
	/// <param name="localName">The local part of the attribute to match.</param>
	/// <returns>The value of the attribute that matches the filter in the <i>node</i>.</returns>
	public abstract String getAttributeValue(Object node, String namespaceUri, String localName);

	/// <summary>
	/// Helper method to remove attributes.
	/// <P>
	/// <b>Pre-conditions</b> :
	/// <ul>
	/// <li>The argument <i>node</i> parameter cannot be null and must implements an XMl document fragment, element or attribute.</li>
	/// <li>The argument <i>uri</i> cannot be empty and must be a valid IRI.</li>
	/// <li>The argument <i>filter</i> cannot be empty.</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">An object that implements an Xml object value.</param>
	/// <param name="uri">The namespace of the attribute to remove.</param>
	/// <param name="filter">The local name of the attribute to remove.</param>
	public abstract void removeAttribute(Object node, String uri, String filter);

	/// <summary>
	/// Enable to configure the name in the String definition.
	/// <P>
	/// <b>Pre-conditions</b>:
	/// <ul>
	/// <li>The argument <i>node</i> parameter cannot be null and must implements an Xml document fragment, element or attribute.</li>
	/// <li>This method will however fail for all other Xml nodes.</li>
	/// </ul>
	/// </P>
	/// <P>
	/// <b>Post-conditions</b>:
	/// <ul>
	/// <li>If the setting of the name is not possible, an exception is thrown.</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">An object that implements an Xml object value.</param>
	/// <param name="name">A valid QName using the prefix if one was associated with the namespace URI.</param>
	/// <return>An object for the node.</returns>
	public abstract Object setName(Object node, String name);

	/// <summary>
	/// Assign the value to the Xml object.
	/// <P>
	/// <b>Pre-conditions</b>:
	/// <ul>
	/// <li>The argument <i>node</i> parameter cannot be null and must implements an Xml document fragment, element, attribute, text, comment or processing instruction node.</li>
	/// <li>The argument <i>value</i> must not be null.</li>
	/// </ul>
	/// </P>
	/// <P>
	/// <b>Post-conditions</b>:
	/// <ul>
	/// <li>If the setting of the value of the object is not possible, an exception is thrown.</li>
	/// </ul>
	///  </P>
	/// </summary>
	/// <param name="node">An object implementing an Xml node.</param>
	/// <param name="value">The value to assign.</param>
	public abstract void setValue(Object node, String value);

	/// <summary>
	/// Helper method to set an attribute using a SCHEMA-less convention
	/// such that 'glue code' for schema do not require a schema to set its value.
	/// The routine removes any attribute that would match the pair of the namespace and local name
	/// otherwise it creates an unique(assumed) attribute using a dummy a valid QName for attribute.
	/// <P>
	/// <b>Pre-conditions</b> :
	/// <ul>
	/// <li>The argument <i>namespaceUri</i> must be a valid namespace IRI.</li>
	/// <li>The target object implement the IValueObjectAdapter interface and its <i>node</i> must be an implemented object as an Xml document fragment, document, element or attribute and thus return a valid string different from null.</li>
	/// </ul>
	/// </P>
	/// <P>
	/// <b>Post-conditions</b> :
	/// <ul>
	/// <li>The value of the attribute does not change the namespace and local name.</li>
	/// <li>The prefix is chosen based on the prefix used by the document element.</li>
	/// <li>If the document element does not have a prefix, an unique prefix is generated for that namespace URI based on the following format: <code>ns{index}</code>.</li>
	/// <li>The method cannot set the attribute value raise an exception</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">The object implementing an Xml element.</param>
	/// <param name="namespaceUri">The namespace URI to associated.</param>
	/// <param name="prefix">The prefix to associate. The value should be a valid XML identifier.</param>
	/// <param name="value">The attribute value to set.</param>
	public abstract void setAttributeValue(Object node, String namespaceUri, String prefix, String value);

	/// <summary>
	/// Helper method to set an attribute that checks for attribute prefix
	/// before proceeding with the call to <see cref="setAttributeValue"/> that
	/// by default generate an attribute-prefix if it current prefix value conflict
	/// to a prefix currently in scope.
	/// <P>
	/// <b>Pre-conditions</b> :
	/// <ul>
	/// <li>The argument <i>namespaceUri</i> must be a valid namespace IRI.</li>
	/// <li>The target object implement the IValueObjectAdapter interface and its <i>node</i> must be an implemented object as an Xml document fragment, document, element or attribute and thus return a valid string different from null.</li>
	/// </ul>
	/// </P>
	/// <P>
	/// <b>Post-conditions</b> :
	/// <ul>
	/// <li>The value of the attribute does not change the namespace and local name.</li>
	/// <li>The prefix is chosen based on the prefix used by the document element.</li>
	/// <li>If the document element does not have a prefix, an unique prefix is generated for that namespace URI based on the following format: <code>ns{index}</code>.</li>
	/// <li>The method cannot set the attribute value raise an exception</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">The object implementing an Xml element.</param>
	/// <param name="namespaceUri">The namespace URI to associated.</param>
	/// <param name="prefix">The prefix to associate. The value should be a valid XML identifier.</param>
	/// <param name="value">The attribute value to set.</param>
	public abstract void setRestrictedAttributeValue(Object node, String namespaceUri, String prefix, String value);

	/// <summary>
	/// This routine is use obtain the first node in the parse Xml tree that is a document instance.
	/// <P>
	/// <b>Pre-conditions</b>
	/// <ul>
	/// <li>The argument <i>node</i> cannot be null and must be one of the client implemented application Xml parsed construct.</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">The object implementing an Xml construct.</param>
	/// <returns>The node of the document point to by owner object if non null, otherwise the node of the element pointed.</returns>
	public abstract Object getRootNode(Object node);

	/// <summary>
	/// This routine is use obtain the first element from a document.
	/// <P>
	/// The common use of this method is to pass in the result from
	/// <see cref="getRootNode"/>.
	/// </P>
	/// <P>
	/// <b>Pre-conditions</b>
	/// <ul>
	/// <li>The argument <i>node</i> cannot be null and must be one of the client implemented application Xml parsed construct.</li>
	/// </ul>
	/// </P>
	/// <P>
	/// <b>Post-conditions</b>
	/// <ul>
	/// <li>If the document did not have a document element, this method returns null.</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">The object implementing an Xml construct.</param>
	/// <returns>The first node who is direct child of Xml document.</returns>	
	protected abstract Object findFirstElementFromDocument(Object node);

	/// <summary>
	/// Helper method to add a namespace declaration to an element.
	/// </summary>
	/// <param name="node">The object implementing an Xml element wherein to add the namespace declaration.</param>
	/// <param name="prefix">The namespace prefix. If empty, an xmlns attribute is added to the specified element.</param>
	/// <param name="uri">The namespace</param>
	/// <returns>The namespace declaration added.</returns>
	public abstract Object addNamespaceDeclaration(Object node, String prefix, String uri);

	/// <summary>
	/// Helper method to remove a xmlns/namespace declaration.
	/// If the prefix is null or empty, the default namespace is removed
	/// for the specified element.
	/// <P>
	/// <b>Pre-conditions</b>
	/// <ul>
	/// <li>The argument <i>node</i> cannot be null and must be an element or document fragment.</li>
	/// <li>The argument <i>prefix</i> can be null or empty.</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">The object implementing an Xml element wherein to remove the namespace declaration.</param>
	/// <param name="prefix">The namespace prefix.</param>
	public abstract void removeNamespaceDeclaration(Object node, String prefix);

	/// <summary>
	/// This method returns the namespace for the specified prefix.
	/// </summary>
	/// <param name="node">The object implementing an Xml IValueObjectAdapter.</param>
	/// <param name="prefix">The prefix for which the namespace is to be retrieved.</param>
	/// <returns>The namespace for the specified prefix.</returns>
	public abstract String getNamespaceForPrefix(Object node, String prefix);

	/// <summary>
	/// This method returns the prefix mapped to the specified namespace.
	/// </summary>
	/// <param name="node">The object implementing an Xml IValueObjectAdapter.</param>
	/// <param name="namespaceUri">The namespace.</param>
	/// <returns>The prefix to map the namespace.</returns>
	public abstract String getPrefixForNamespace(Object node, String namespaceUri);

	/// <summary>
	/// This abstract method enables a inherited value object adapter to provide the namespace declaration for an element.
	/// It leaves to the developer the ability to define the processing that is absolutely require to ensure that the implemented
	/// Xml construct provide the namespace decalaration.
	/// </summary>
	/// <param name="node">The nmespace IValueoObject adapter.</param>
	/// <param name="includeDefaultNamespace">If true, the default namespace is added. Otherwise, it is excluded.</param>
	/// <return>A map of the namespace declarations.</returns>
	public abstract HashMap getNamespaceDeclarations(Object node, boolean includeDefaultNamespace);

	/// <summary>
	/// This abstract method enables a inherited value object adapter to provide the namespace declaration for an element.
	/// It leaves to the developer the ability to define the processing that is absolutely require to ensure that the implemented
	/// Xml construct provide the namespace decalaration.
	/// </summary>
	/// <param name="node">The nmespace IValueoObject adapter.</param>
	/// <param name="includeDefaultNamespace">If true, the default namespace is added. Otherwise, it is excluded.</param>
	/// <param name="resolver">The prefix resolver wherein the namespaces should be added.</param>
	public abstract void getNamespaceDeclarations(Object node, boolean includeDefaultNamespace, IPrefixResolver resolver);

	/// <summary>
	/// Return an Xml/XBRL element expressed as a {node,array,optional}object map in a byte array.
	/// <P>
	/// This method is call to maintain a local cache of application optional properties that are
	/// required to complete a process.
	/// </P>
	/// <P>
	/// <b>Pre-conditions</b>
	/// <ul>
	/// <li>The argument <i>owner</i> cannot be null and must be one of the client implemented application Xml parsed construct.</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="owner">A navigational Xml IValueObject.</param>
	/// <param name="nodeMap">The optional array of objects to maintain node linked to those optional objects.</param>
	/// <returns>An array of bytes that fully store the object map into the byte array itself.</returns>
	public abstract byte[] getValueObjectMapForWriting(Object owner, HashMap nodeMap);

	/// <summary>
	/// Restore an Xml/XBRL element from a {node,array,optional} object map.
	/// <P>
	/// This method is call to maintain a local cache of application optional properties that are
	/// required to complete a process.
	/// </P>
	/// <P>
	/// <b>Pre-conditions</b>
	/// <ul>
	/// <li>The argument <i>node</i> cannot be null and must be one of the client implemented application Xml parsed construct.</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">A navigational Xml IValueObject.</param>
	/// <param name="nodeObject">A reference to a byte array.</param>
	/// <param name="optionalObjectArray">An array of optional object.</param>
	public abstract void getValueObjectMapForReading(Object node, byte[] nodeObject, Object[] optionalObjectArray);

	/// <summary>
	/// Return an Xml/XBRL element understood by IValueObjectAdapter.
	/// This method returns only child element nodes.
	/// <P>
	/// <b>Pre-conditions</b>
	/// <ul>
	/// <li>The argument <i>node</i> cannot be null and must be one of the client implemented application Xml parsed construct.</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">A navigational Xml IValueObject.</param>
	/// <returns>An iterator over the child elements.</returns>
	public abstract Iterator getChildren(Object node);

	/// <summary>
	/// Return for the element that is implemented an annotation node.
	/// <P>
	/// <b>Pre-conditions</b>
	/// <ul>
	/// <li>The argument <i>node</i> must implements an Xml element.</li>
	/// </ul>
	/// </P>
	/// </summary>
	/// <param name="node">A navigational Xml IValueObject.</param>
	/// <returns>The annotation node.</returns>
	public abstract Object getAnnotationNode(Object node);

	/// <summary>
	/// Helper method to retrieve the nested child that is deemed to contain information.
	/// The implementation is choosen by the IValueObjectAdapter that is being use.
	/// </summary>
	/// <param name="node">A navigational Xml IValueObject.</param>
	/// <returns>The last nested child.</returns>
	public abstract Object getLastNestedChild(Object node);

	/// <summary>
	/// This method navigates the IValueObject instance and generates a regular iterator to better
	/// facilitate the access the object easily.
	/// </summary>
	/// <param name="node">The document element being parsed by the Xml IValueObjectAdapter.</param>
	/// <returns>An Iterator over the descendants.</returns>
	public abstract Iterator getDescendants(Object node);

	/// <summary>
	/// Gets the parent item of the current node in the Xml Object Model.
	/// </summary>
	/// <param name="node">The current node who owns the parent to be obtain.</param>
	/// <returns>The parent of the node.</returns>
	public abstract Object getParent(Object node);

	/// <summary>
	/// This routine retrieves the element owner for the current object.
	/// </summary>
	/// <param name="node">The current node whose owning element is to be obtained.</param>
	/// <returns>The element owning the node.</returns>
	public abstract Object getOwningElement(Object node);

	/// <summary>
	/// This routine retrieves the first child of the current object.
	/// </summary>
	/// <param name="node">The current node whose first child is to be obtained.</param>
	/// <returns>The first child of the node.</returns>
	public abstract Object getFirstChild(Object node);

	/// <summary>
	/// This routine creates a child element under the owner.
	/// </summary>
	/// <param name="owner">The node that will own the new child.</param>
	/// <param name="nameSpaceUri">The namespace of the new child.</param>
	/// <param name="name">The name of the new child.</param>
	/// <returns>The created child.</returns>
	public abstract Object createChild(Object owner, String nameSpaceUri, String name);

	/// <summary>
	/// This routine creates a sibling element of the node.
	/// </summary>
	/// <param name="node">The node that will receive the new sibling.</param>
	/// <param name="uri">The namespace of the new sibling.</param>
	/// <param name="name">The name of the new sibling.</param>
	/// <returns>The created sibling.</returns>
	public abstract Object createSibling(Object node, String uri, String name);

	/// <summary>
	/// This routine returns the child elements that have an attribute matching the name and value.
	/// </summary>
	/// <param name="node">The parent node.</param>
	/// <param name="attributeName">The name of the attribute to match.</param>
	/// <param name="attributeValue">The value of the attribute to match.</param>
	/// <returns>An iterator over the matching children.</returns>
	public abstract Iterator getChildrenByAttribute(Object node, String attributeName, String attributeValue);

	/// <summary>
	/// This method returns the child elements matching the namespace and local name.
	/// </summary>
	/// <param name="node">The parent node.</param>
	/// <param name="namespaceUri">The namespace of the elements to match.</param>
	/// <param name="localName">The local name of the elements to match.</param>
	/// <returns>An iterator over the matching children.</returns>
	public abstract Iterator getChildrenByName(Object node, String namespaceUri, String localName);

	/// <summary>
	/// This method attempt to normalize the document.
	/// </summary>
	/// <param name="node">The <see cref="IValueObjectAdapter"/> instance that is consider to be the document node.</param>
	public abstract void normalizeDocument(Object node);

	///	<summary>
	/// This routine returns the element, ancestor or self, that holds the matching attribute.
	/// </summary>
	/// <param name="node">The object understood by IValueObjectAdapter.</param>
	/// <param name="namespaceUri">The namespace IRI to match to retrieve the optional attribute. It can be null.</param>
	/// <param name="localName">The name of the attribute to match.</param>
	/// <returns>The element that matches the criteria, if any, otherwise null is returned.</returns>
	public abstract Object getElementAncestorOrSelfForAttribute(Object node, String namespaceUri, String localName);

	/// <summary>
	/// This method determines if <i>descendant</i> is a descendant of <i>node</i>.
	/// </summary>
	/// <param name="node">The <see cref="IValueObjectAdapter"/> instance that is considered to be the ancestor.</param>
	/// <param name="descendant">The <see cref="IValueObjectAdapter"/> instance that is consider to be the descendent in the child-to-parent relationship.</param>
	/// <returns>Return true if <i>descendant</i> is a descendant of <i>node</i>, otherwise false.</returns>
	public abstract boolean isDescendant(Object node, Object descendant);

	/// <summary>
	/// This method determine if the namespace is the default namespace for the node.
	/// </summary>
	/// <param name="node">The <see cref="IValueObjectAdapter"/> instance to check.</param>
	/// <param name="namespaceUri">The namespace to check.</param>
	/// <returns>Return true if the namespace is the default namespace for the node, otherwise false.</returns>
	public abstract boolean isDefaultNamespace(Object node, String namespaceUri);
	 
}
