/*
 * Adapts W3C DOM nodes to the generic value-object interface of its abstract base, so callers pass
 * plain Objects and get names, text, attributes, namespaces and tree navigation back. Namespace
 * handling rests on two lookups that walk from a node up through its ancestors: one maps a
 * namespace URI to a declared prefix, the other maps a prefix to a URI, with the nearest
 * declaration winning. Edits such as renaming an element, adding children or setting attributes
 * use those lookups to build qualified names. A serialization pair numbers nodes in one fixed
 * depth-first order on both the writing and the reading side, with a byte hint table that locates
 * namespace declaration attributes so they can be numbered after the tree.
 */
package caldatro.xbrl.common.xml.xerces.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import caldatro.xbrl.common.cluster.src.ByteBuffer;
import caldatro.xbrl.common.cluster.src.ClusterSerializationHelper;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.src.AbstractValueObjectAdapter;

public class XercesValueObjectAdapter extends AbstractValueObjectAdapter
		implements
			Serializable {

	/**
	 * Detached attribute from a private document that declares the "xml" prefix. The serialization
	 * maps always give it index 0, so writer and reader agree on that slot without it being part
	 * of any real document.
	 */
	private Attr m_xmlNamespaceAttribute;
	private static final String c_XmlNamespaceUri = "http://www.w3.org/XML/1998/namespace";
	private static final String c_XmlnsNamespaceUri = "http://www.w3.org/2000/xmlns/";
	private static final String c_XmlnsPrefix = "xmlns";
	private static final String c_XbrliNamespaceUri = "http://www.xbrl.org/2003/instance";

	/**
	 * Setting the system property is JVM-wide, so every later DocumentBuilderFactory.newInstance
	 * call in the process also gets the Xerces implementation. Namespace awareness is needed so
	 * the created attribute carries its namespace URI and local name.
	 */
	public XercesValueObjectAdapter() {
		Document doc = null;
		try {
			// set the document builder property to the Xerces implementation
			System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
					"org.apache.xerces.jaxp.DocumentBuilderFactoryImpl");
			DocumentBuilderFactory dfactory = DocumentBuilderFactory
					.newInstance();
			dfactory.setNamespaceAware(true);

			DocumentBuilder docbuilder = dfactory.newDocumentBuilder();
			doc = docbuilder.newDocument();

		} catch (FactoryConfigurationError e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		// The attribute is created in the xmlns namespace with the qualified name xmlns:xml, so
		// its local name is "xml" and its value is the XML namespace URI.
		m_xmlNamespaceAttribute = doc.createAttributeNS(c_XmlnsNamespaceUri,
				"xmlns:xml");
		m_xmlNamespaceAttribute.setValue(c_XmlNamespaceUri);
	}

	public String getNodeName(Object valueObject) {
		String nodeName = null;

		if (valueObject instanceof Node) {
			nodeName = ((Node) valueObject).getNodeName();
		}

		return nodeName;
	}

	public String getNamespaceURI(Object valueObject) {
		String namespaceUri = null;

		if (valueObject instanceof Node) {
			namespaceUri = ((Node) valueObject).getNamespaceURI();
		}

		return namespaceUri;
	}

	public String getPrefix(Object valueObject) {
		String prefix = null;
		if (valueObject instanceof Node) {
			prefix = ((Node) valueObject).getPrefix();
		}
		return prefix;
	}

	public String getLocalName(Object valueObject) {
		String localName = null;
		if (valueObject instanceof Node) {
			localName = ((Node) valueObject).getLocalName();
		}
		return localName;
	}

	/**
	 * Attributes return their own value. Elements return the first TEXT or CDATA child found,
	 * skipping comments and child elements. For example, an element holding a comment and then "
	 * 12 " yields "12". An element with mixed content "x<b/>y" yields only "x". A Node with no
	 * text gives "", while a non-Node gives null.
	 */
	public String getValue(Object valueObject) throws CoreException {
		String value = null;
		if (valueObject instanceof Node) {
			Node node = (Node) valueObject;
			if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
				value = node.getNodeValue();
			} else if (node.getNodeType() == Node.ELEMENT_NODE) {
				Node child = node.getFirstChild();
				while (child != null) {
					switch (child.getNodeType()) {
						case Node.TEXT_NODE :
							value = child.getNodeValue();
							break;
						case Node.CDATA_SECTION_NODE :
							value = child.getNodeValue();
							break;
						default :
							break;
					}
					if (value != null) {
						break;
					}
					child = child.getNextSibling();
				}
			}

			if (value == null) {
				value = "";
			}
		}
		if (value != null) {
			value = value.trim();
		}
		return value;
	}

	/**
	 * Keys are qualified names such as "xmlns:p" and values are attribute values. The iterator
	 * yields Map.Entry objects in HashMap order, which is not document order. A non-Node or
	 * attribute-less node gives an empty iterator.
	 */
	public Iterator getAttributes(Object valueObject) {
		HashMap attributes = new HashMap();

		if (valueObject instanceof Node) {

			Node node = (Node) valueObject;
			Attr attr;
			if (node.hasAttributes()) {
				NamedNodeMap namedNodeMap = node.getAttributes();
				int nodeMapLength = namedNodeMap.getLength();
				for (int i = 0; i < nodeMapLength; i++) {
					attr = (Attr) namedNodeMap.item(i);
					attributes.put(attr.getNodeName(), attr.getNodeValue());
				}
			}
		}

		return attributes.entrySet().iterator();
	}

	/**
	 * Unlike getAttributes this returns the Attr nodes themselves, in NamedNodeMap order, so
	 * callers can read namespace and prefix as well as value.
	 */
	public Iterator getAttributeObjects(Object valueObject) {
		ArrayList attributes = new ArrayList();
		Node node = (Node) valueObject;
		if (node != null && node.hasAttributes()) {
			NamedNodeMap namedNodeMap = node.getAttributes();
			for (int i = 0; i < namedNodeMap.getLength(); i++) {
				attributes.add(namedNodeMap.item(i));
			}
		}

		return ResetableIterator.getIterator(attributes);
	}

	/**
	 * A null or empty namespace looks the attribute up by qualified name, so "xml:lang" must be
	 * passed whole. Otherwise the lookup uses namespace and local name.
	 */
	public String getAttributeValue(Object valueObject,
			String attributeNamespace, String attributeName) {
		String attributeValue = null;

		if (valueObject instanceof Node) {
			Node node = (Node) valueObject;
			if (node.hasAttributes()) {
				Attr attr = null;
				NamedNodeMap attrMap = node.getAttributes();

				if (attributeNamespace != null
						&& attributeNamespace.length() != 0) {
					attr = (Attr) attrMap.getNamedItemNS(attributeNamespace,
							attributeName);
				} else {
					attr = (Attr) attrMap.getNamedItem(attributeName);
				}

				if (attr != null) {
					attributeValue = attr.getNodeValue();
				}
			}
		}

		// Values are trimmed, and a blank value comes back as null, the same as a missing
		// attribute.
		if (attributeValue != null) {
			attributeValue = attributeValue.trim();
			if (attributeValue.equals("")) {
				attributeValue = null;
			}
		}

		return attributeValue;
	}

	public Object setName(Object valueObject, String newName) {
		// get working node
		Element newElement = null;
		if (valueObject instanceof Node) {
			Node workingNode = (Node) valueObject;
			Document workingDocument = workingNode.getOwnerDocument();

			// parse the new name
			String[] newNameParts = newName.split("#");
			String newNameNamespaceURI = newNameParts[0];
			String newNameLocalName = newNameParts[1];
			String newNameQName = newNameLocalName;

			// get the prefix
			String newNamePrefix = this.getPrefixForNamespace(workingNode,
					newNameNamespaceURI);
			if (newNamePrefix != null && newNamePrefix.length() != 0) {
				newNameQName = new StringBuilder(newNamePrefix).append(":")
						.append(newNameLocalName).toString();
			}

			// create the new element
			newElement = workingDocument.createElementNS(newNameNamespaceURI,
					newNameQName);

			// copy all attributes
			NamedNodeMap attrs = workingNode.getAttributes();
			int attrMapLength = attrs.getLength();
			for (int i = 0; i < attrMapLength; i++) {
				Attr attr = (Attr) attrs.item(i);
				String localName = attr.getLocalName();
				String namespaceURI = attr.getNamespaceURI();
				String val = attr.getNodeValue();
				// Attributes keep their namespace, but the qualified name written is the local
				// name alone, so the original prefix is not carried over. Namespace declarations
				// keep their full name.
				if (c_XmlnsNamespaceUri.equals(namespaceURI)) {
					// A namespace declaration written under its bare local name "p" would lose the
					// xmlns: part, so the full "xmlns:p" is used instead.
					localName = attr.getNodeName();
				}
				newElement.setAttributeNS(namespaceURI, localName, val);
			}

			// attach to parent before the working node
			Node parentNode = workingNode.getParentNode();
			// move the children, which carry the content
			while (workingNode.getFirstChild() != null) {
				// appendChild detaches the node from its old parent, so taking the first child
				// each time moves the children in order until none remain.
				newElement.appendChild(workingNode.getFirstChild());
			}

			// Inserting before the old node and then removing it keeps the element's position
			// among its siblings.
			parentNode.insertBefore(newElement, workingNode);

			// remove the current working node and replace it with
			// the new element
			parentNode.removeChild(workingNode);
		}

		return newElement;
	}

	/**
	 * Only a leading text child is removed, and the new text is always appended at the end. For
	 * "<a>old<b/></a>" the result is "<a><b/>new</a>". For "<a><b/>old</a>" the old text stays,
	 * giving "<a><b/>oldnew</a>".
	 */
	public void setValue(Object valueObject, String newValue) {
		if (valueObject instanceof Node) {
			Node node = (Node) valueObject;
			Document doc = node.getOwnerDocument();
			// set value
			Node firstChild = node.getFirstChild();
			if (firstChild != null
					&& firstChild.getNodeType() == Node.TEXT_NODE) {
				node.removeChild(firstChild);
			}
			node.appendChild(doc.createTextNode(newValue));

		}
	}

	public void setAttributeValue(Object valueObject,
			String attributeNamespace, String attributeName, String newValue) {
		if (valueObject instanceof Element) {
			Element element = (Element) valueObject;

			if (element == null) {
				return;
			}
			// Namespaced attributes need a prefix that is bound in scope, because the qualified
			// name is built as prefix:name.
			if (attributeNamespace != null
					&& attributeNamespace.length() != 0) {
				// check if the namespace already exists in scope
				String prefix = this.getPrefixForNamespace(valueObject,
						attributeNamespace);
				// with none in scope, a free prefix nsN is declared on the element
				for (int n = 1; prefix.length() == 0; n++) {
					if (getNamespaceForPrefix(valueObject, "ns" + n) == null) {
						prefix = "ns" + n;
						addNamespaceDeclaration(valueObject, attributeNamespace, prefix);
					}
				}
				String qName = new StringBuilder(prefix).append(":").append(
						attributeName).toString();
				if (element.hasAttributeNS(attributeNamespace, attributeName)) {
					// setAttributeNS on an existing attribute also rewrites its prefix from the
					// new qualified name.
					element.setAttributeNS(attributeNamespace, qName, newValue);
				} else {
					Attr newAttribute = element.getOwnerDocument()
							.createAttributeNS(attributeNamespace, qName);
					newAttribute.setValue(newValue);
					element.setAttributeNode(newAttribute);
				}
			} else {
				// With no namespace, the name is matched as a qualified name.
				if (element.hasAttribute(attributeName)) {
					element.setAttribute(attributeName, newValue);
				} else {
					// must be prefixed by xml:
					if (attributeName.indexOf(":") > 0) {
						Attr newAttribute = element.getOwnerDocument()
								.createAttributeNS(
										"http://www.w3.org/XML/1998/namespace",
										attributeName);
						element.setAttributeNode(newAttribute);
						newAttribute.setValue(newValue);
						element.setAttributeNodeNS(newAttribute);
					} else {
						Attr newAttribute = element.getOwnerDocument()
								.createAttribute(attributeName);
						newAttribute.setValue(newValue);
						element.setAttributeNode(newAttribute);
					}
				}
			}
		}
	}

	/**
	 * Matches against getName, the qualified name, so "p:x" does not match "x".
	 */
	private boolean hasAttribute(Element vo, String attributeName) {
		boolean hasAttr = false;
		NamedNodeMap map = vo.getAttributes();
		int cnt = map.getLength();
		for (int i = 0; i < cnt; i++) {
			Attr attr = (Attr) map.item(i);
			if (attr != null) {
				String localName = attr.getName();
				if (localName != null && localName.equals(attributeName)) {
					hasAttr = true;
					break;
				}
			}
		}
		return hasAttr;
	}

	/**
	 * Adds no restriction of its own and delegates directly to setAttributeValue.
	 */
	public void setRestrictedAttributeValue(Object valueObject,
			String attributeNamespace, String attributeName, String newValue) {
		setAttributeValue(valueObject, attributeNamespace, attributeName,
				newValue);
	}

	/**
	 * Non-elements serialize to an empty string rather than null.
	 */
	public String toXml(Object valueObject) {
		if (valueObject instanceof Element) {
			return Utility.formatXml((Element) valueObject);
		}
		return "";
	}

	public String getInnerXml(Object valueObject) {
		String innerXml = "";
		if (valueObject instanceof Element) {
			Element node = (Element) valueObject;
			if (node.hasChildNodes() == false) {
				return "";
			}

			// Only the run of element children at the start is formatted, one per line. The walk
			// stops at the first non-element child, so an element whose first child is whitespace
			// text yields "".
			Node childNode = node.getFirstChild();
			while (childNode instanceof Element) {
				innerXml += Utility.formatXml((Element) childNode) + "\n";
				childNode = childNode.getNextSibling();
			}
		}
		if (innerXml != null) {
			innerXml = innerXml.trim();
		}
		return innerXml;
	}

	/**
	 * Skips any leading doctype, comment or processing-instruction children and returns the
	 * document element. It returns null when there is none or when the argument is not a Document.
	 */
	protected Object findFirstElementFromDocument(Object doc) {
		if (doc != null && doc instanceof Document) {
			Document xmlDoc = (Document) doc;
			Node node = xmlDoc.getFirstChild();

			while (node != null && !(node instanceof Element)) {
				node = node.getNextSibling();
			}
			if (!(node instanceof Element)) {
				return null;
			}
			return node;
		}
		return null;
	}

	/**
	 * Document is tested first because a Document is also a Node, and its getOwnerDocument returns
	 * null. Any other node resolves to the root element of the document that owns it.
	 */
	public Object getRootNode(Object doc) {
		if (doc instanceof Document) {
			return findFirstElementFromDocument(doc);
		} else if (doc instanceof Node) {
			return findFirstElementFromDocument(((Node) doc)
					.getOwnerDocument());
		}
		return null;
	}

	public void removeAttribute(Object valueObject,
			String attributeNamespace, String attributeName) {
		if (valueObject instanceof Node) {
			Node node = (Node) valueObject;
			NamedNodeMap attrMap = node.getAttributes();
			// Only null selects lookup by qualified name. An empty namespace string goes to the
			// namespaced branch.
			if (attributeNamespace == null) {
				if (attrMap.getNamedItem(attributeName) != null) {
					attrMap.removeNamedItem(attributeName);
				}
			} else {
				if (attrMap.getNamedItemNS(attributeNamespace, attributeName) != null) {
					attrMap.removeNamedItemNS(attributeNamespace,
							attributeName);
				}
			}
		}
	}

	/**
	 * A non-empty prefix "p" produces xmlns:p in the xmlns namespace, and the attribute is then
	 * fetched back by its local name "p". An empty or null prefix sets a plain "xmlns" default
	 * declaration. Non-elements give null.
	 */
	public Object addNamespaceDeclaration(Object valueObject,
			String namespaceUri, String namespacePrefix) {
		Object attribute = null;

		if (valueObject instanceof Element) {
			Element xmlElement = (Element) valueObject;
			if (namespacePrefix != null && !namespacePrefix.equals("")) {
				xmlElement.setAttributeNS(c_XmlnsNamespaceUri, new StringBuilder(
						c_XmlnsPrefix).append(":").append(namespacePrefix)
						.toString(), namespaceUri);
				attribute = xmlElement.getAttributeNodeNS(c_XmlnsNamespaceUri,
						namespacePrefix);
			} else {
				xmlElement.setAttribute(c_XmlnsPrefix, namespaceUri);
				attribute = xmlElement.getAttributeNode(c_XmlnsPrefix);
			}
		}

		return attribute;
	}

	public void removeNamespaceDeclaration(Object valueObject,
			String namespacePrefix) {
		if (valueObject instanceof Element) {
			Element xmlElement = (Element) valueObject;
			// null stands for the default declaration, which is removed by its plain name "xmlns".
			// A prefix is removed by its local name within the xmlns namespace.
			if (namespacePrefix == null) {
				namespacePrefix = c_XmlnsPrefix;
				xmlElement.removeAttribute(namespacePrefix);
			} else {
				xmlElement.removeAttributeNS(c_XmlnsNamespaceUri,
						namespacePrefix);
			}
		}
	}

	/**
	 * The "xml" prefix is bound implicitly, so it is answered without searching. Other prefixes
	 * are found as an xmlns-namespace attribute with that local name on the node or its element
	 * ancestors. A null prefix asks for the default namespace, which the declaration map stores
	 * under the key "xmlns".
	 */
	public String getNamespaceForPrefix(Object valueObject, String prefix) {
		Node node = (Node) valueObject;
		String namespace = null;

		if (prefix != null) {
			if (prefix.equals("xml")) {
				namespace = c_XmlNamespaceUri;
			} else {
				Attr attr = (Attr) getAttributeAncestorOrSelf(node,
						c_XmlnsNamespaceUri, prefix);
				if (attr != null) {
					namespace = attr.getNodeValue();
				}
			}
		} else {
			HashMap nsDeclarations = getNamespaceDeclarations(valueObject, true);
			namespace = (String) nsDeclarations.get(c_XmlnsPrefix);
		}

		return namespace;
	}

	/**
	 * Returns the local name of the nearest xmlns:p declaration whose value equals the URI, for
	 * example "xbrli" when a parent declares xmlns:xbrli. A default declaration has no prefix in a
	 * namespace-aware DOM, so it never matches. The result is "" when nothing is found, never
	 * null.
	 */
	public String getPrefixForNamespace(Object valueObject, String namespaceUri) {
		Node xmlNode = (Node) valueObject;
		NamedNodeMap nodeAttrs = null;
		Node attribute;
		String attrPrefix = null;
		String attrNS = null;
		String prefix = "";
		boolean foundPrefixInElement = false;

		// walk up through parents to find parent that has declaration for
		// namespace
		while (xmlNode != null) {
			nodeAttrs = xmlNode.getAttributes();

			// look through xmlns declarations
			int attr = 0;
			// Documents and text nodes return null attributes, so the walk simply moves on to the
			// parent until it passes the Document.
			if (nodeAttrs != null) {
				for (attr = 0; attr < nodeAttrs.getLength(); attr++) {
					attribute = nodeAttrs.item(attr);
					attrPrefix = attribute.getPrefix();

					if (attrPrefix != null && attrPrefix.startsWith("xmlns")) {
						// get namespace value for xmlns prefixed attribute
						attrNS = attribute.getNodeValue();

						// see if we have a match
						if (attrNS.equals(namespaceUri)) {
							// get the prefix from the local name
							prefix = attribute.getLocalName();
							foundPrefixInElement = true;
							break;
						}
					}

				}
			}
			if (foundPrefixInElement) {
				break;
			}

			xmlNode = xmlNode.getParentNode();

		}

		return prefix;
	}

	/**
	 * Keys are prefixes and the default declaration uses the key "xmlns". "xmlns:a" splits into
	 * ["xmlns","a"] and is stored under "a". The node itself is scanned first, so containsKey
	 * keeps the nearest declaration and outer ones cannot overwrite it.
	 */
	public HashMap getNamespaceDeclarations(Object valueObject,
			boolean includeAncestorDeclarations) {
		Node xmlNode = (Node) valueObject;
		NamedNodeMap nodeAttrs;
		Attr attr;
		// contains prefix as key and namespace as value
		HashMap nsDeclarations = new HashMap();
		int attrCount = 0;
		String attrName;
		String[] parts;

		while (xmlNode != null) {
			nodeAttrs = xmlNode.getAttributes();

			if (nodeAttrs != null) {
				attrCount = nodeAttrs.getLength();
				for (int i = 0; i < attrCount; i++) {
					attr = (Attr) nodeAttrs.item(i);
					attrName = attr.getName();
					if (attrName.startsWith(c_XmlnsPrefix)) {
						String localName = null;
						String prefix = null;

						parts = attrName.split(":");
						if (parts.length == 2) {
							prefix = parts[0];
							localName = parts[1];
						} else {
							// default namespace
							localName = parts[0];
						}
						// we put the closest leaf declaration
						// no need to replace parent declaration if it
						// exists.
						if (!nsDeclarations.containsKey(localName)) {
							nsDeclarations.put(localName, attr.getNodeValue());
						}
					}
				}
			}
			// With ancestors excluded only the starting node is scanned.
			if (!includeAncestorDeclarations) {
				break;
			}
			xmlNode = xmlNode.getParentNode();
		}

		return nsDeclarations;
	}

	/**
	 * Uses the same key scheme as the map variant, with "xmlns" for the default namespace. A
	 * prefix the resolver already resolves is left untouched, so values the caller registered
	 * beforehand also take precedence.
	 */
	public void getNamespaceDeclarations(Object valueObject,
			boolean includeAncestorDeclarations, IPrefixResolver resolver) {
		Node xmlNode = (Node) valueObject;
		NamedNodeMap nodeAttrs;
		Attr xmlAttribute;
		String prefix;
		String attrName;
		String[] parts;

		while (xmlNode != null) {
			nodeAttrs = xmlNode.getAttributes();

			if (nodeAttrs != null) {
				for (int attr = 0; attr < nodeAttrs.getLength(); attr++) {
					xmlAttribute = (Attr) nodeAttrs.item(attr);

					attrName = xmlAttribute.getName();
					if (attrName.startsWith("xmlns")) {
						parts = attrName.split(":");
						prefix = null;
						if (parts.length == 2) {
							prefix = parts[1];
						} else {
							prefix = parts[0];
						}

						// only register the prefix if the resolver does not
						// know it yet, so the closest declaration wins
						if (resolver.resolvePrefix(prefix) == null) {
							resolver.addNamespace(prefix, xmlAttribute
									.getValue());
						}
					}
				}
			}

			if (!includeAncestorDeclarations) {
				break;
			}
			xmlNode = xmlNode.getParentNode();
		}

	}

	/**
	 * Fills nodeWrapperMap from node to index and returns the hint bytes. Index 0 is the shared
	 * xml-namespace attribute, 1 is the root element, then the root's targetNamespace attribute if
	 * present. Every descendant node follows in depth-first document order, and the namespace
	 * attributes listed in the hints come last. getValueObjectMapForReading must assign indexes in
	 * the same order for an index to mean the same node on both sides.
	 */
	public byte[] getValueObjectMapForWriting(Object valueObject,
			HashMap nodeWrapperMap) {
		byte[] hints = new byte[0];
		HashMap nodeWrapperValueMap = new HashMap();
		ByteBuffer hintsByteBuffer = new ByteBuffer();
		byte[] buffer = new byte[1];
		// Reserves byte 0 for the tuple count, which is written there once all tuples are known.
		hintsByteBuffer.write(buffer, 1);
		if (valueObject instanceof Document) {
			Document document = (Document) valueObject;
			int[] cnt = new int[1];
			nodeWrapperMap.put(m_xmlNamespaceAttribute, new Integer(cnt[0]));
			nodeWrapperValueMap
					.put(new Integer(cnt[0]), m_xmlNamespaceAttribute);

			Node firstElement = (Node) findFirstElementFromDocument(document);
			nodeWrapperMap.put(firstElement, new Integer(++cnt[0]));
			nodeWrapperValueMap.put(new Integer(cnt[0]), firstElement);

			byte[] hintCount = new byte[1];

			// determineHints does not change cnt, so the root's tuple records index 1 even though
			// targetNamespace may take index 2 next.
			determineHints(firstElement, cnt, hintsByteBuffer, hintCount);

			Attr targetNamespaceAttribute = (Attr) firstElement
					.getAttributes().getNamedItem("targetNamespace");
			if (targetNamespaceAttribute != null) {
				nodeWrapperMap.put(targetNamespaceAttribute,
						new Integer(++cnt[0]));
				nodeWrapperValueMap.put(new Integer(cnt[0]),
						targetNamespaceAttribute);
			}

			getValueObjectMapForWriting(firstElement, nodeWrapperMap,
					nodeWrapperValueMap, cnt, hintsByteBuffer, hintCount);

			hintsByteBuffer.shrinkToFit();
			hints = hintsByteBuffer.getBuffer();
			// The count is kept in a single signed byte.
			hints[0] = hintCount[0];

			// Each tuple is a 4-byte element index, a count byte and that many attribute-position
			// bytes. For example, a root with declarations at attribute positions 0 and 2 gives
			// one 7-byte tuple after the count byte, 8 bytes in all, and those two attributes get
			// the next two indexes.
			if (hints != null) {
				byte n = hints[0];
				int index = 1;
				for (int i = 0; i < n; i++) {
					int eIndex = ClusterSerializationHelper.byteArrayToInt(
							hints, index);
					index += 4;
					byte aCount = hints[index++];
					Element element = (Element) nodeWrapperValueMap
							.get(new Integer(eIndex));
					NamedNodeMap attributes = element.getAttributes();
					for (int j = 0; j < aCount; j++) {
						byte aIndex = hints[index++];
						Node xmlAttribute = attributes.item(aIndex);
						nodeWrapperMap.put(xmlAttribute, new Integer(++cnt[0]));
					}
				}
				return hints;
			}
		}

		return hints;
	}

	/**
	 * Pre-order walk: each child is numbered before its own children, and any node type is
	 * included, text and comments too.
	 */
	protected void getValueObjectMapForWriting(Node node, HashMap nodeWrapperMap,
			HashMap nodeWrapperValueMap, int[] cnt, ByteBuffer hints,
			byte[] hintCount) {
		Node child = node.getFirstChild();
		while (child != null) {
			nodeWrapperMap.put(child, new Integer(++cnt[0]));
			nodeWrapperValueMap.put(new Integer(cnt[0]), child);
			determineHints(child, cnt, hints, hintCount);

			getValueObjectMapForWriting(child, nodeWrapperMap,
					nodeWrapperValueMap, cnt, hints, hintCount);
			child = child.getNextSibling();
		}
	}

	/**
	 * Rebuilds the index-to-node array from a document with the same structure, repeating the
	 * writer's order: the shared attribute, the root, the optional targetNamespace attribute, all
	 * descendants, and then the hinted attributes. The array must already be large enough for
	 * every index.
	 */
	public void getValueObjectMapForReading(Object valueObject, byte[] hints,
			Object[] nodeWrapperMap) {
		if (nodeWrapperMap == null) {
			return;
		}
		if (valueObject instanceof Document) {
			Document document = (Document) valueObject;
			int[] cnt = new int[1];

			nodeWrapperMap[cnt[0]] = m_xmlNamespaceAttribute;

			Node firstElement = (Node) findFirstElementFromDocument(document);
			nodeWrapperMap[++cnt[0]] = firstElement;

			NamedNodeMap targetNSattributes = firstElement.getAttributes();
			Attr targetNamespaceAttribute = (Attr) targetNSattributes
					.getNamedItem("targetNamespace");
			if (targetNamespaceAttribute != null) {
				nodeWrapperMap[++cnt[0]] = targetNamespaceAttribute;
			}

			getValueObjectMapForReading(firstElement, nodeWrapperMap, cnt);

			if (hints != null) {
				byte n = hints[0];
				int index = 1;
				for (int i = 0; i < n; i++) {
					int eIndex = ClusterSerializationHelper.byteArrayToInt(
							hints, index);
					index += 4;
					byte aCount = hints[index++];
					// The element index stored in the hint resolves through the array filled by
					// the tree walk above.
					Element element = (Element) nodeWrapperMap[eIndex];
					NamedNodeMap attributes = element.getAttributes();
					for (int j = 0; j < aCount; j++) {
						byte aIndex = hints[index++];
						Attr xmlAttribute = (Attr) attributes.item(aIndex);
						nodeWrapperMap[++cnt[0]] = xmlAttribute;
					}
				}
				return;
			}
		}

		return;
	}

	protected void getValueObjectMapForReading(Node node, Object[] nodeWrapperMap,
			int[] cnt) {
		Node child = node.getFirstChild();
		while (child != null) {
			nodeWrapperMap[++cnt[0]] = child;
			getValueObjectMapForReading(child, nodeWrapperMap, cnt);
			child = child.getNextSibling();
		}

	}

	/**
	 * Records which attributes of a node are namespace declarations, detected by a name starting
	 * with "xmlns", so their positions can be replayed later. cnt[0] is the index just given to
	 * this node. Attribute positions and counts are bytes.
	 */
	protected void determineHints(Node child, int[] cnt, ByteBuffer hints,
			byte[] hintCount) {
		NamedNodeMap nodeAttrs = child.getAttributes();
		if (nodeAttrs != null) {
			int elementPosition = cnt[0];
			String attrName;
			byte nsAttributeCount = 0;
			byte[] nsAttributes = new byte[nodeAttrs.getLength()];

			for (byte attr = 0; attr < nodeAttrs.getLength(); attr++) {
				attrName = nodeAttrs.item(attr).getNodeName();
				if (attrName.startsWith("xmlns")) {
					nsAttributes[nsAttributeCount] = attr;
					nsAttributeCount++;
				}
			}
			if (nsAttributeCount > 0) {
				// tuple layout: element index (int), attribute count,
				// then the indexes of the namespace attributes
				ByteBuffer tupleByteBuffer = new ByteBuffer();
				byte[] eIndex = new byte[ClusterSerializationHelper
						.sizeOf(int.class)];
				ClusterSerializationHelper.intToByteArray(elementPosition,
						eIndex, 0);
				tupleByteBuffer.write(eIndex, 4);
				byte[] attributeCountBuffer = new byte[] { nsAttributeCount };
				tupleByteBuffer.write(attributeCountBuffer, 1);
				tupleByteBuffer.write(nsAttributes, nsAttributeCount);
				// 4 index bytes + count byte + one byte per position, matching what was written
				// into the tuple buffer.
				int tupleLength = eIndex.length + nsAttributeCount
						+ attributeCountBuffer.length;
				byte[] tuple = tupleByteBuffer.getBuffer();
				hints.write(tuple, tupleLength);
				hintCount[0]++;

			}
		}
	}

	/**
	 * Follows first children down through elements until it reaches an element with no children. A
	 * non-element node moves on to its next sibling instead. For "<a>\n<b/></a>" the path goes a,
	 * the whitespace text, then b, and b is returned. "<a><b>t</b></a>" reaches the text, finds no
	 * sibling, and returns null.
	 */
	public Object getLastNestedChild(Object valueObject) {
		if (valueObject instanceof Node) {
			Node vo = (Node) valueObject;
			if (valueObject instanceof Element) {
				if (vo != null && vo.getChildNodes().getLength() == 0) {
					return valueObject;
				} else {
					return getLastNestedChild(vo.getFirstChild());
				}
			} else {
				return getLastNestedChild(vo.getNextSibling());
			}
		}
		return null;
	}

	/**
	 * Only the first element child at each level is examined: it is returned if its local name is
	 * "annotation", otherwise the search continues inside it and later siblings are not visited.
	 */
	public Object getAnnotationNode(Object valueObject) {
		if (valueObject instanceof Node) {
			Node vo = (Node) valueObject;
			int childNodeCnt = vo.getChildNodes().getLength();
			if (childNodeCnt > 0) {
				for (int i = 0; i < childNodeCnt; i++) {
					Node childvo = vo.getChildNodes().item(i);
					if (childvo instanceof Element) {
						if (childvo.getLocalName().equals("annotation")) {
							return childvo;
						} else
							return getAnnotationNode(childvo);
					}
				}
			}
		}

		return null;
	}

	public Object getFirstChild(Object valueObject) {
		if (valueObject instanceof Node) {
			Node node = (Node) valueObject;

			return node.getFirstChild();
		}
		return null;
	}

	/**
	 * The prefix comes from declarations on the parent and its ancestors. With none the element is
	 * created unprefixed but still in the namespace. A Document parent serves as its own owner
	 * document.
	 */
	public Object createChild(Object parentValueObject, String ns,
			String localName) {
		Node parentNode = (Node) parentValueObject;
		Document doc = null;
		if (parentNode instanceof Document == false) {
			doc = parentNode.getOwnerDocument();
		} else {
			doc = (Document) parentNode;
		}
		String qname = localName;
		String prefix = this.getPrefixForNamespace(parentValueObject, ns);
		if (prefix != null && prefix.length() != 0) {
			qname = new StringBuilder(prefix).append(":").append(localName)
					.toString();
		}
		Node vo = doc.createElementNS(ns, qname);
		parentNode.appendChild(vo);

		return vo;
	}

	/**
	 * Prefix lookup starts at the reference node. insertBefore with a null next sibling appends,
	 * so the last child's new sibling goes at the end.
	 */
	public Object createSibling(Object valueObject, String ns, String localName) {
		Node node = (Node) valueObject;
		Node parent = node.getParentNode();
		Document doc = null;
		if (parent instanceof Document == false) {
			doc = parent.getOwnerDocument();
		} else {
			doc = (Document) parent;
		}

		String qname = localName;
		String prefix = this.getPrefixForNamespace(valueObject, ns);
		if (prefix != null && prefix.length() != 0) {
			qname = new StringBuilder(prefix).append(":").append(localName)
					.toString();
		}
		Node vo = doc.createElementNS(ns, qname);
		Node sibling = node.getNextSibling();
		parent.insertBefore(vo, sibling);

		return vo;
	}

	/**
	 * Only a null ns selects lookup by qualified name, while "" is passed to getNamedItemNS.
	 */
	public Object getAttribute(Object valueObject, String ns, String name) {
		Object attribute = null;
		Node node = (Node) valueObject;
		NamedNodeMap namedNodeMap = node.getAttributes();
		if (ns != null) {
			attribute = namedNodeMap.getNamedItemNS(ns, name);
		} else {
			attribute = namedNodeMap.getNamedItem(name);
		}

		return attribute;
	}

	/**
	 * Checks the node, then only element ancestors. Document and other non-element ancestors are
	 * skipped, and the nearest match is returned.
	 */
	public Object getAttributeAncestorOrSelf(Object valueObject, String ns,
			String name) {
		Object foundAttribute = null;
		Node node = (Node) valueObject;
		Node attribute = (Node) getAttribute(node, ns, name);

		if (attribute == null) {
			// lookup ancestors
			node = node.getParentNode();
			while (node != null) {
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					attribute = (Node) getAttribute(node, ns, name);
					if (attribute != null) {
						foundAttribute = attribute;
						break;
					}
				}
				node = node.getParentNode();
			}
		} else {
			foundAttribute = attribute;
		}

		return foundAttribute;
	}

	/**
	 * Same search as getAttributeAncestorOrSelf, but it returns the element that carries the
	 * attribute instead of the attribute.
	 */
	public Object getElementAncestorOrSelfForAttribute(Object valueObject,
			String ns, String name) {
		Object foundElement = null;
		Node node = (Node) valueObject;
		Node attribute = (Node) getAttribute(node, ns, name);
		if (attribute == null) {
			// lookup ancestors
			node = node.getParentNode();
			while (node != null) {
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					attribute = (Node) getAttribute(node, ns, name);
					if (attribute != null) {
						foundElement = node;
						break;
					}
				}
				node = node.getParentNode();
			}
		} else {
			foundElement = valueObject;
		}

		return foundElement;
	}

	/**
	 * Results accumulate in one shared list in document pre-order, and only element nodes are
	 * added. When recursive, every child is descended into, text nodes included. Each level builds
	 * an iterator, but only the outermost call's result is returned to callers.
	 */
	private Iterator getChildren(Node valueObject, ArrayList childrenSet,
			boolean recursive) {
		if (childrenSet == null) {
			childrenSet = new ArrayList();
		}
		Node node = valueObject;
		Node child = node.getFirstChild();
		while (child != null) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				childrenSet.add(child);
			}
			if (recursive) {
				this.getChildren(child, childrenSet, recursive);
			}
			child = child.getNextSibling();
		}
		return ResetableIterator.getIterator(childrenSet);
	}

	/**
	 * True when the child is the node itself or anywhere in its subtree, found by a depth-first
	 * search that stops at the first hit.
	 */
	public boolean IsDescendant(Object valueObject, Object childObject) {
		boolean isChild = false;
		Node node = (Node) valueObject;
		Node wantedChild = (Node) childObject;
		if (node == wantedChild) {
			return true;
		}
		Node child = node.getFirstChild();
		while (child != null) {
			isChild = this.IsDescendant(child, childObject);
			if (isChild) {
				break;
			}
			child = child.getNextSibling();
		}
		return isChild;
	}

	public Iterator getChildren(Object valueObject) {

		Node node = (Node) valueObject;

		return this.getChildren(node, null, false);

	}

	public Iterator getDescendants(Object valueObject) {
		Node node = (Node) valueObject;

		return this.getChildren(node, null, true);

	}

	public Object getParent(Object valueObject) {
		Node node = (Node) valueObject;
		return node.getParentNode();
	}

	public Object getOwningElement(Object valueObject) {
		if (valueObject instanceof Attr) {
			Attr attr = (Attr) valueObject;
			return attr.getOwnerElement();
		}
		return null;
	}

	/**
	 * Depth-first and inclusive: the start node itself is added when it carries the attribute. A
	 * null ns matches attributes that have no namespace.
	 */
	public Iterator getChildrenByAttribute(Object valueObject, String ns,
			String name) {
		Node node = (Node) valueObject;
		ArrayList children = new ArrayList();
		getChildrenByAttribute(node, ns, name, children);
		return ResetableIterator.getIterator(children);
	}

	private void getChildrenByAttribute(Node node, String ns, String name,
			ArrayList children) {
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			NamedNodeMap attributeMap = node.getAttributes();
			if (attributeMap != null) {
				if (attributeMap.getNamedItemNS(ns, name) != null) {
					children.add(node);
				}
			}
		}
		Node child = node.getFirstChild();
		while (child != null) {
			this.getChildrenByAttribute(child, ns, name, children);
			child = child.getNextSibling();
		}
	}

	/**
	 * The start node is included when it matches. A null ns matches only elements without a
	 * namespace, and the local name must match exactly.
	 */
	public Iterator getChildrenByName(Object valueObject, String ns, String name) {
		Node node = (Node) valueObject;
		ArrayList children = new ArrayList();
		getChildrenByName(node, ns, name, children);
		return ResetableIterator.getIterator(children);
	}

	private void getChildrenByName(Node node, String ns, String name,
			ArrayList children) {
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			if (ns == null ? node.getNamespaceURI() == null : ns
					.equals(node.getNamespaceURI())) {

				if (node.getLocalName().equals(name)) {
					children.add(node);
				}
			}
		}
		Node child = node.getFirstChild();
		while (child != null) {
			this.getChildrenByName(child, ns, name, children);
			child = child.getNextSibling();
		}
	}

	/**
	 * Normalizes the whole owning document, merging adjacent text nodes, even when a single node
	 * is passed.
	 */
	public void normalizeDocument(Object valueObject) {
		Document doc = null;
		if (valueObject instanceof Document) {
			doc = (Document) valueObject;
		} else {
			doc = ((Node) valueObject).getOwnerDocument();
		}

		doc.normalize();
	}

	/**
	 * Same depth-first self-or-descendant test as IsDescendant.
	 */
	public boolean isDescendant(Object valueObject, Object childObject) {
		boolean isChild = false;
		Node node = (Node) valueObject;
		Node wantedChild = (Node) childObject;
		if (node == wantedChild) {
			return true;
		}
		Node child = node.getFirstChild();
		while (child != null) {
			isChild = this.isDescendant(child, childObject);
			if (isChild) {
				break;
			}
			child = child.getNextSibling();
		}
		return isChild;
	}

	/**
	 * Finds the nearest plain "xmlns" attribute on the node or its element ancestors. It is false
	 * when none exists, and true only when that URI equals nsURI.
	 */
	public boolean isDefaultNamespace(Object valueObject, String nsURI) {
		boolean ret = false;

		Attr attr = (Attr) this.getAttributeAncestorOrSelf(valueObject, null,
				"xmlns");
		if (attr != null) {
			String foundNSURI = attr.getNodeValue();

			if (foundNSURI != null) {
				ret = foundNSURI.equals(nsURI);
			}
		}

		return ret;
	}

}
