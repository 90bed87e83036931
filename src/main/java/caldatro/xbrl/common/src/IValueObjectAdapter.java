package caldatro.xbrl.common.src;

import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * The IAdapter interface is implemented by all components of the XML data structure.
 * This includes the NodeWrapper.
 *
 */
public interface IValueObjectAdapter
{
	String getNodeName(Object obj) ;
	
    String getLocalName(Object obj);
        
	Iterator getAttributes(Object obj);
	
	Object getAttribute(Object obj, String namespaceUri, String attributeName);
	
	Iterator getAttributeObjects(Object obj);
	
	/**
	 * A separate member from isDescendant below. Java names are case-sensitive, so implementers
	 * must supply both.
	 */
	boolean IsDescendant(Object obj,Object descendant);

    String getPrefix(Object obj);

    String getNamespaceURI(Object obj);

    String getValue(Object obj) throws CoreException;

    /**
     * Method GetAttributeValue returns the textual value of
     * an attribute of the underlying node.
     *
     * @param name is the name of the attribute
     * @return the value of the attribute
     * @see setAttributeValue
     */
    String getAttributeValue(Object obj, String namespaceUri, String attributeName);

    void removeAttribute(Object obj, String namespaceUri, String attributeName);

    Object setName(Object obj, String name);
    
   /**
     * SetValue explicitly sets the textual value of the xml node.
     * The complete node is being replaced with one containing a single
     * Text node the value.
     *
     * @param value is the new textual value of the node
     * @return none
     */
    void setValue(Object obj, String value);
   
    /**
     * Method SetAttributeValue assigns a textual value to a named
     * attribute of the underlying node. If no such attribute by the
     * given name exists, a new one will be automatically created.
     *
     * @param name name of the attribute to set
     * @param value value of the attribute to set
     * @return none
     */
    void setAttributeValue(Object obj, String namespaceUri, String attributeName, String value);

    /**
     * Sets a restricted attribute from a classification URI, the attribute's local name for
     * namespace restriction, and a hint, rather than from a literal value.
     */
    void setRestrictedAttributeValue(Object node, String classificationUri, String namespaceRestrictionAttributeLocalName, String hint);
    
    /**
     * The resolver set here is the one getXPathResolver hands back.
     */
    void setXPathResolver(IPrefixResolver xpathResolver);
    
    IPrefixResolver getXPathResolver();
    
    String toXml(Object obj);
    
    String getInnerXml(Object obj);

    /**
     * Adding a declaration returns an Object, while removing one returns nothing.
     */
    Object addNamespaceDeclaration(Object obj, String prefix, String uri);

    void removeNamespaceDeclaration(Object obj, String prefix);
    
    String getNamespaceForPrefix(Object obj, String prefix);

	String getPrefixForNamespace(Object obj, String namespace) ;
    
    /**
     * Returns declarations as a map; the overload at the end instead fills an IPrefixResolver
     * passed in.
     */
    HashMap getNamespaceDeclarations(Object obj, boolean bo);

    /**
     * Paired with getValueObjectMapForReading. Writing takes a prefix mapping and yields bytes;
     * reading takes bytes plus a fixup table.
     */
    byte[] getValueObjectMapForWriting(Object obj, HashMap prefixMapping);

	void getValueObjectMapForReading(Object obj, byte[] valueObjectMap, Object[] fixupTable) ;
    
 	Iterator getChildren(Object obj);
 
	Iterator getChildrenByAttribute(Object obj, String namespaceUri, String attributeName);
	
	Iterator getChildrenByName(Object obj, String namespaceUri, String localName);
	
	Object getAttributeAncestorOrSelf(Object obj, String namespaceUri, String attributeName);
	
	boolean isDescendant(Object obj, Object parrent);
	
	Object getElementAncestorOrSelfForAttribute(Object obj, String namespaceUri, String attributeName);
	
	void normalizeDocument(Object obj);
	
	Iterator getDescendants(Object obj);
	
	Object getParent(Object obj);
	
	Object getOwningElement(Object obj);
	
	Object getRootNode(Object obj) ;

    Object getFirstChild(Object obj);

	Object getLastNestedChild(Object obj);

	Object getAnnotationNode(Object parent);
	
	Object createChild(Object parent, String namespace, String qName) ;
	
	Object createSibling(Object node, String namespace, String qName) ;

	/**
	 * Collects into the given resolver instead of returning a map; top is a flag that the adapter
	 * interprets.
	 */
	void getNamespaceDeclarations(Object rootNode, boolean top, IPrefixResolver xbrlStringTable);

	boolean isDefaultNamespace(Object obj, String namespace) ;
}
