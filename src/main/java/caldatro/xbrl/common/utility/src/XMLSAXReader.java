package caldatro.xbrl.common.utility.src;

import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

import caldatro.xbrl.common.xml.src.NodeType;

/**
 * SAX content handler that rebuilds the parsed document in an XMLTextWriter and prints it when the
 * document ends. The public fields hold data from the latest event.
 */
public class XMLSAXReader extends DefaultHandler {

	private int tabPos = 0;

	private Stack openElements = null;

	private XMLTextWriter xwriter = null;

	private static int pi = 0;

	private static int esc = 0;

	private static int eec = 0;

	public boolean docEnd = false;

	public String localName = null;

	public String namespace = null;

	public String value = null;

	public String target = null;

	public String data = null;

	public String comment = null;

	public NodeType nodeType = null;

	/**
	 * Any failure, including a null reader from makeXMLReader, is caught and printed, so the
	 * constructor returns normally.
	 */
	public XMLSAXReader(String xmlFileName) {
		try {
			XMLReader xr = makeXMLReader();
			xr.setContentHandler(this);
			xr.parse(new InputSource(xmlFileName));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the parser cannot be configured or created.
	 */
	public static XMLReader makeXMLReader() {
		// To create an instance of SAXParser,the first thing we do
		// is retrieve a SAXParserFactory.
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		SAXParser saxParser;
		try {
			// external entities are not resolved
			saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The features are set on the factory before the parser is made, so that parser
			// inherits them.
			saxParser = saxParserFactory.newSAXParser();
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			return null;
		} catch (SAXException saxe) {
			saxe.printStackTrace();
			return null;
		}

		try {
			return saxParser.getXMLReader();
		} catch (SAXException saxe) {
			saxe.printStackTrace();
			return null;
		}
	}

	/**
	 * A new writer and stack for each document keep a second parse from adding to the previous
	 * tree.
	 */
	public void startDocument() {
		docEnd = false;
		nodeType = NodeType.NodeDocument;
		openElements = new Stack();
		xwriter = new XMLTextWriter();
	}

	public void notationDecl(String name, String publicId, String systemId) {
		System.out.println("\n\n\nMATCHED NOTATION ! ");
	}

	public void unparsedEntityDecl(String name, String publicId,
			String systemId, String notationName) {
		System.out.println("\n\n\n\nUNPARSED ENTITY ! ");
	}

	public void skippedEntity(String name) {
		System.out.println("INSIDE THE TRAP ! ");
	}

	/**
	 * <p>
	 * Source: XMLReader
	 * </p>
	 * <p>
	 * This method is invoked at the start of an element
	 * </p>
	 * It writes the start of the element and its attributes to the
	 * internal writer.
	 * 
	 * @param namespace
	 *            String containing the namespace.
	 * @param localname
	 *            String containing the local name of the element.
	 * @param type
	 *            String containing the tag name of the element.
	 * @param attributes
	 *            Attributes object containing all the attributess of the
	 *            element.
	 * 
	 */
	@Override
	public void startElement(String namespace, String localname, String type,
			Attributes attributes) {
		// esc and eec are static, so their counts span all instances.
		esc++;
		nodeType = NodeType.NodeElement;
		localName = localname;
		this.namespace = namespace;
		// openElements holds one entry per open element: pushed here and popped in endElement.
		openElements.push("");
		xwriter.writeStartElement(type);

		if (attributes.getLength() > 0) {

			// The qualified name goes into the local-name slot because writeAttributes reads
			// getLocalName, so "xsi:type" stays "xsi:type".
			AttributesImpl attrib = new AttributesImpl();
			for (int i = 0; i < attributes.getLength(); i++) {
				attrib.addAttribute("", attributes.getQName(i), "", "",
						attributes.getValue(i));
			}

			// set Attributes List
			xwriter.writeAttributes(attrib);
			return;
		}

	}

	/**
	 * <p>
	 * Source: XMLReader
	 * </p>
	 * <p>
	 * This method is invoked at the end of an element
	 * </p>
	 * It closes the current element in the internal writer.
	 * 
	 * @param namespace
	 *            String containing the namespace.
	 * @param localname
	 *            String containing the local name of the element.
	 * @param type
	 *            String containing the tag name of the element.
	 * 
	 */
	@Override
	public void endElement(String namespace, String localname, String type)
			throws SAXException {
		eec++;
		nodeType = NodeType.NodeEndElement;
		openElements.pop();
		xwriter.writeEndElement();
	}

	/**
	 * <p>
	 * Source: XMLReader
	 * </p>
	 * <p>
	 * This method is invoked for processing instructions.
	 * </p>
	 * It stores the target and the data and writes the instruction to the
	 * internal writer.
	 * 
	 * @param target
	 *            String containing the target.
	 * @param data
	 *            String containing the data.
	 * 
	 */
	@Override
	public void processingInstruction(String target, String data) {

		this.target = target;
		this.data = data;
		xwriter.writeProcessingInstruction(target, data);

	}

	/**
	 * <p>
	 * Source: XMLReader
	 * </p>
	 * <p>
	 * This method is invoked for Characters
	 * </p>
	 * It writes the trimmed, non-empty characters of the element to the
	 * internal writer.
	 * 
	 * @param ch
	 *            char[] Array of characters.
	 * @param start
	 *            int First point at which characters are read.
	 * @param len
	 *            int Number of characters to read.
	 * 
	 */
	@Override
	public void characters(char[] ch, int start, int len) {
		// A text run may arrive in several calls. Each chunk is trimmed on its own, value keeps
		// only the last chunk, and whitespace-only chunks are dropped.
		String text = new String(ch, start, len);
		String trimmedText = text.trim();
		this.value = trimmedText;

		if (trimmedText.length() > 0) 
			xwriter.writeContent(trimmedText);

	}

	@Override
	public void endDocument() {
		docEnd = true;
		System.out.println(xwriter.toXMLString());
	}

	@Override
	public void warning(SAXParseException e) {
		// Only warnings are printed. Errors fall through to DefaultHandler, which ignores
		// recoverable ones and throws on fatal ones.
		System.out.println(">>>>" + e);
	}

}
