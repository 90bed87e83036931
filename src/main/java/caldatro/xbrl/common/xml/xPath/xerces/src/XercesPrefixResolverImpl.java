/*
 * Resolves namespace prefixes for both Xalan and the project's IPrefixResolver, backed by one
 * mutable prefix-to-URI map. The default constructor preloads seven standard prefixes (xml, xmlns,
 * xs, xlink, link, xbrli, xsi). The map constructor copies the given map without adding those
 * defaults. Lookups through the map return null for unknown prefixes. The node-based
 * getNamespaceForPrefix ignores the map entirely and reads xmlns declarations from the DOM
 * ancestors of the given node.
 */
package caldatro.xbrl.common.xml.xPath.xerces.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.xml.utils.PrefixResolver;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import caldatro.xbrl.common.src.IPrefixResolver;

public class XercesPrefixResolverImpl implements PrefixResolver, IPrefixResolver,
		Serializable {

	
	
	/**
	 * Keys are prefixes and values are namespace URIs; a later put for the same prefix replaces
	 * the earlier URI.
	 */
	private HashMap m_prefixes;

	private final String c_EmptyString = "";
	
	 
	 /**
	  * resolvePrefix
	  * 
	  * @param prefix
	  *            String
	  * @return String
	  */
	 public String resolvePrefix(String prefix) {
	 	return (String) this.m_prefixes.get(prefix);
	 }
	 
	 
	 /**
	  * getPrefixes
	  * 
	  * @return Iterator
	  */
	 public Iterator getPrefixes() {
	 	
	 	
	 	
	 	// Yields Map.Entry objects, not prefix strings, and is backed by the live map.
	 	return this.m_prefixes.entrySet().iterator();
	 }

	public final String c_Xml_Prefix = "xml";

	public final String c_XmlNamespaceUri = "http://www.w3.org/XML/1998/namespace";

	public final String c_XBRLNamespaceUri = "http://www.xbrl.org/2003/instance";

	public final String c_XBRL_Prefix = "xbrli";

	public final String c_XLinkNamespaceUri = "http://www.w3.org/1999/xlink";

	public final String c_XLink_Prefix = "xlink";

	public final String c_XmlSchemaNameSpaceUri = "http://www.w3.org/2001/XMLSchema";

	public final String c_XmlSchemaPrefix = "xs";

	public final String c_XmlNS_NamespaceUri = "http://www.w3.org/2000/xmlns";

	public final String c_XmlNS_Prefix = "xmlns";

	public final String c_LinkNameSpaceUri = "http://www.xbrl.org/2003/linkbase";

	public final String c_LinkSPrefix = "link";

	public final String c_InstanceNameSpaceUri = "http://www.w3.org/2001/XMLSchema-instance";

	public final String c_InstancePrefix = "xsi";

	
	
	public XercesPrefixResolverImpl() {
		m_prefixes = new HashMap();
		
		// Add the xml namespace prefix mapping
		m_prefixes.put(c_Xml_Prefix, c_XmlNamespaceUri);
		
		m_prefixes.put(c_XmlNS_Prefix, c_XmlNS_NamespaceUri);
		
		m_prefixes.put(c_XmlSchemaPrefix, c_XmlSchemaNameSpaceUri);
		m_prefixes.put(c_XLink_Prefix, c_XLinkNamespaceUri);
		m_prefixes.put(c_LinkSPrefix, c_LinkNameSpaceUri);
		m_prefixes.put(c_XBRL_Prefix, c_XBRLNamespaceUri);
		
		m_prefixes.put(c_InstancePrefix, c_InstanceNameSpaceUri);
	}
	
	public void associate(String prefix, String namespaceIdentifier){
		m_prefixes.put(prefix, namespaceIdentifier);
	}
	
	
	/**
	 * @param prefixMap
	 */
	public XercesPrefixResolverImpl(HashMap prefixMap) {
		if (prefixMap != null) {
			// The given map is copied, so later changes to the caller's map do not reach this
			// resolver. A null map gives an empty resolver with no default prefixes.
			m_prefixes = new HashMap(prefixMap);
		} else {
			m_prefixes = new HashMap();
		}
	}
	
	public String getBaseIdentifier(){
		// Returns whatever URI was stored under the empty prefix through associate or
		// addNamespace, or null if none was stored.
		return (String)this.m_prefixes.get(c_EmptyString);
	}

	/**
	 * getNamespaceForPrefix
	 * 
	 * @param prefix
	 *            String
	 * @return String
	 */
	public String getNamespaceForPrefix(String prefix) {
		return (String) m_prefixes.get(prefix);
	}

	/**
	 * addNamespace
	 * 
	 * @param prefix
	 *            String
	 * @param namespace
	 *            String
	 */
	public void addNamespace(String prefix, String namespace) {
		m_prefixes.put(prefix, namespace);
	}

	/**
	 * handlesNullPrefixes
	 * 
	 * @return boolean
	 */
	public boolean handlesNullPrefixes() {
		// With this false, callers must not pass a null prefix; the node-based lookup below would
		// throw NullPointerException on prefix.equals.
		return false;
	}

	/**
	 * containsPrefix
	 * 
	 * @param prefix
	 *            String
	 * @return boolean
	 */
	public boolean containsPrefix(String prefix) {
		return m_prefixes.containsKey(prefix);
	}

	/**
	 * getNamespaceForPrefix
	 * 
	 * @param prefix
	 *            String
	 * @param context
	 *            Node
	 * @return String
	 */
	public String getNamespaceForPrefix(String prefix, Node context) {
		Node parent = context;
		String namespace = null;

		// The xml prefix is answered at once, without looking at the DOM.
		if (prefix.equals(c_Xml_Prefix)) {
			namespace = c_XmlNamespaceUri;
		} else {
			int type;
			// The walk climbs from the context node while it sees element or entity-reference
			// nodes, so it stops at the Document node or any other node type, and it stops as soon
			// as a match is found.
			while ((parent != null)
					&& (namespace == null)
					&& (((type = parent.getNodeType()) == Node.ELEMENT_NODE) || (type == Node.ENTITY_REFERENCE_NODE))) {
				if (type == Node.ELEMENT_NODE) {
					NamedNodeMap nnm = parent.getAttributes();
					for (int i = 0; i < nnm.getLength(); i++) {
						Node attr = nnm.item(i);
						String aname = attr.getNodeName();
						boolean isPrefix = aname.startsWith("xmlns:");
						// Both xmlns:p and the plain xmlns attribute are checked. The plain form
						// gives the prefix "", so an empty prefix finds the default namespace.
						if (isPrefix || aname.equals("xmlns")) {
							int index = aname.indexOf(':');
							String p = isPrefix ? aname.substring(index + 1)
									: "";
							// For prefix "ab", an attribute xmlns:ab="v" on the nearest declaring
							// ancestor gives "v"; declarations on elements further up are never
							// reached.
							if (p.equals(prefix)) {
								namespace = attr.getNodeValue();
								break;
							}
						}
					}
				}
				parent = parent.getParentNode();
			}
		}
		return namespace;
	}

	public void clear() {
		// Removes the preloaded defaults as well, leaving every map lookup to return null until
		// prefixes are added again.
		m_prefixes.clear();
	}
	
	 

}
