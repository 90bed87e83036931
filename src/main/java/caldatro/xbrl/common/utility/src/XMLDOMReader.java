/*
 * Parses XML from standard input, a reader or a named file through XMLUtils and prints a rough
 * outline of its elements to standard output. Each constructor parses and then walks from the root
 * element at once, with traverse recursing into child elements that have children.
 */
package caldatro.xbrl.common.utility.src;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLDOMReader {

	private Document xdoc = null;

	private Element root = null;

	private int counter = 0;

	private static int level = 0;

	public XMLDOMReader() {
		xdoc = new XMLUtils().loadXMLFromSource(new BufferedReader(
				new InputStreamReader(System.in)));
		root = xdoc.getDocumentElement();
		traverse(root);
	}

	public XMLDOMReader(BufferedReader br) {
		xdoc = new XMLUtils().loadXMLFromSource(br);
		root = xdoc.getDocumentElement();
		traverse(root);
	}

	public XMLDOMReader(String FileName) {
		xdoc = new XMLUtils().loadXMLFile(FileName);
		root = xdoc.getDocumentElement();
		traverse(root);

	}

	public void traverse(Node root) {
		NodeList nl = root.getChildNodes();
		counter++;

		int u;
		for (int k = 0; k < nl.getLength(); k++) {
			u = 0;
			// Only nodes with children are printed or visited, so leaf text nodes and empty
			// elements are skipped.
			if (nl.item(k).hasChildNodes()) {
				level++;
				System.out.print("\n<" + nl.item(k).getLocalName());
				if (nl.item(k).hasAttributes()) {
					NamedNodeMap nnm = nl.item(k).getAttributes();
					for (int i = 0; i < nnm.getLength(); i++)
						System.out.print(" " + nnm.item(i).getNodeName() + "="
								+ nnm.item(i).getNodeValue());
				}
				// Prints the sibling count and the node's own value, which DOM gives as null for
				// elements.
				System.out.println(">" + nl.getLength() + ".."
						+ nl.item(k).getNodeValue());
				switch (nl.item(k).getNodeType()) {
				case Node.ELEMENT_NODE:
					// The first child's value is the leading text, e.g. "Ann" for
					// <name>Ann</name>, printed before recursing.
					System.out.print(nl.item(k).getFirstChild().getNodeValue());
					this.traverse(nl.item(k));
					break;
				default:
					break;
				}
			}
		}
	}

	public static void main(String args[]) {
		new XMLDOMReader("person.xml");

	}

}
