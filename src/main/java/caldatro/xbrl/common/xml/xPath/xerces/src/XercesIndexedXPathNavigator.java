/*
 * Adapts a DOM Document to the indexed navigator base class. The constructor passes the document's
 * root element to the inherited initialize, and child lookup returns only the element children of
 * a node, so text, comment and other node types are never visited.
 */
package caldatro.xbrl.common.xml.xPath.xerces.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.xml.xPath.src.AbstractIndexedXPathNavigator;

public class XercesIndexedXPathNavigator extends AbstractIndexedXPathNavigator
		implements Serializable {

	public XercesIndexedXPathNavigator(Document doc, IValueObjectAdapter adapter) {

		super(adapter);

		// The traversal starts at the root element, not at the Document node, so nodes outside the
		// root element are not indexed.
		Element rootNode = doc.getDocumentElement();
		
		// Initialize the navigator
		initialize(rootNode);
		
	}

	  
	 
	
	/**
	 * Get the element's children.
	 * 
	 * @param xmlNode
	 * @return the child elements
	 */
	public Iterator getChildrenElements(Object xmlNode) {

		ArrayList retList = new ArrayList();
		// The argument must be a DOM Element, or the cast throws ClassCastException.
		Element xmlElement = (Element) xmlNode;

		if (xmlElement.hasChildNodes()) {

			NodeList children = xmlElement.getChildNodes();

			for (int itemIdx = 0; itemIdx < children.getLength(); itemIdx++) {
				Node child = children.item(itemIdx);

				// Only direct Element children are kept, in document order. A node with no element
				// children gives an empty iterator, never null.
				if (child instanceof Element) {
					retList.add(child);
				}
			}
		}
		return retList.iterator();
	}

}
