/*
 * Builds a namespace-aware DOM document step by step and serializes it with the Xerces
 * XMLSerializer into an in-memory StringWriter, from which it goes to a PrintStream, a file or a
 * returned string. A stack of elements tracks the open ones: the first start call creates the
 * document root, later ones append a child to the top of the stack and push it, and
 * writeEndElement pops. Content, attributes, namespaces and comments go to the element on top of
 * the stack, so they belong between its start and end calls. Output settings live in outFormat and
 * are handed to the serializer again whenever a setter changes them.
 */
package caldatro.xbrl.common.utility.src;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringWriter;
import java.util.Stack;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class XMLTextWriter {

	public final String XML_VERSION = "1.0";

	public final String XML_ENCODING = "UTF-8";

	public Document xmlDoc = null;

	public String xmlString = null;

	private boolean init = false;

	private Element main = null;

	private Element root = null;

	private Element item = null;

	private Comment xmlComment = null;

	private StringWriter strWriter = null;

	private XMLSerializer xmlMsgSerializer = null;

	private OutputFormat outFormat = null;

	private String attName = "";

	private String attValue = "";

	/**
	 * Stack of open elements; its top receives new children, text, attributes and comments.
	 */
	private Stack st = null;
	/**
	 * Seeded with the root of a parsed document; st then refers to this same stack object.
	 */
	private Stack stOldDoc = null;

	/**
	 * Once set, translateTagName puts it in front of later tag names.
	 */
	private String prefix = null;

	/**
	 * Destination used by close, which also closes it.
	 */
	private PrintStream pwriter = null;

	public XMLTextWriter(PrintStream output) {
		createXMLDoc();
		initXMLFormat();
		pwriter = output;

	}

	/**
	 * Writes to System.out, which close will then close.
	 */
	public XMLTextWriter() {
		createXMLDoc();
		initXMLFormat();
		pwriter = System.out;

	}

	/**
	 * Defaults are UTF-8, version 1.0 and indenting by 4; serialized text collects in strWriter.
	 */
	private void initXMLFormat() {

		xmlMsgSerializer = new XMLSerializer();
		strWriter = new StringWriter();
		outFormat = new OutputFormat();
		outFormat.setEncoding(XML_ENCODING);
		outFormat.setVersion(XML_VERSION);
		outFormat.setIndenting(true);
		outFormat.setIndent(4);
		xmlMsgSerializer.setOutputCharStream(strWriter);
		xmlMsgSerializer.setOutputFormat(outFormat);

	}

	/**
	 * Sets encoding type used by this writer. By default the encoding type is
	 * UTF-8.
	 * 
	 * @param encoding
	 *            String containing encoding type like ISO-8859-1
	 */
	public void setXmlEncoding(String encoding) {
		outFormat.setEncoding(encoding);
		xmlMsgSerializer.setOutputFormat(outFormat);

	}

	/**
	 * Sets the version used by this writer. By default the version is 1.0;
	 * 
	 * @param version
	 *            String containing version
	 */
	public void setXmlVersion(String version) {

		outFormat.setVersion(version);
		xmlMsgSerializer.setOutputFormat(outFormat);
	}

	/**
	 * 
	 * @param useIndenting
	 *            boolean indicting if output should use indentation.
	 * @param indentLevel
	 *            int value indicating indent level 4 for more readable format.
	 */
	public void setXmlIndenting(boolean useIndenting, int indentLevel) {
		outFormat.setIndenting(useIndenting);
		outFormat.setIndent(indentLevel);
		xmlMsgSerializer.setOutputFormat(outFormat);

	}

	/**
	 * Adopts a parsed document: output settings return to the defaults with a fresh buffer, and
	 * the stack starts at the existing root so later writes add under it instead of creating a new
	 * root.
	 */
	private void initXMLFormat(Document xmlDoc) {
		xmlDoc.getDocumentElement().toString();
		this.xmlDoc = xmlDoc;

		xmlMsgSerializer = new XMLSerializer();
		strWriter = new StringWriter();

		outFormat = new OutputFormat();
		outFormat.setEncoding(XML_ENCODING);
		outFormat.setVersion(XML_VERSION);
		outFormat.setIndenting(true);
		outFormat.setIndent(4);
		xmlMsgSerializer.setOutputCharStream(strWriter);
		xmlMsgSerializer.setOutputFormat(outFormat);

		root = xmlDoc.getDocumentElement();
		stOldDoc = new Stack();
		stOldDoc.push(root);
		st = stOldDoc;
	}

	/**
	 * Replaces the serializer and the buffer, so text held in the old strWriter is dropped.
	 */
	public void initXMLFormat(String xmlVersion, String xmlEncoding,
			boolean setIndentation, int indentValue) {

		xmlMsgSerializer = new XMLSerializer();
		strWriter = new StringWriter();
		outFormat = new OutputFormat();
		outFormat.setEncoding(xmlEncoding);
		outFormat.setVersion(xmlVersion);
		outFormat.setIndenting(setIndentation);
		outFormat.setIndent(indentValue);
		xmlMsgSerializer.setOutputCharStream(strWriter);
		xmlMsgSerializer.setOutputFormat(outFormat);

	}

	/**
	 * On failure the stack trace is printed and the previous xmlDoc, null on a first call, is
	 * returned.
	 */
	public Document createXMLDoc() {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			dbFactory.setNamespaceAware(true);
			DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
			this.xmlDoc = docBuilder.newDocument();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.xmlDoc;
	}

	/**
	 * Parses the named file with external entities disabled and, only on success, resets output
	 * and stack through initXMLFormat; any failure leaves the earlier document in place and
	 * returns it.
	 */
	public Document createXMLDoc(String xmlFileName) {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			dbFactory.setNamespaceAware(true);
			// external entities are not resolved
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
			this.xmlDoc = docBuilder.parse(xmlFileName);
			initXMLFormat(this.xmlDoc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.xmlDoc;
	}

	/**
	 * Example: prefix "x" and tag "a/b#c" give "x:a_b_c"; the prefix is added first and its colon
	 * is kept.
	 */
	private String translateTagName(String tagName) {

		String translatedTagName = tagName;

		if (prefix != null && !prefix.equals("")) {
			translatedTagName = prefix + ":" + tagName;
		}

		// Translate Tag names . Need this 'coz method writeStartElement
		// and a few others use this functionality
		translatedTagName = translatedTagName.replace('&', '_');
		translatedTagName = translatedTagName.replace('/', '_');
		translatedTagName = translatedTagName.replace('#', '_');

		return translatedTagName;
	}

	/**
	 * While the document has no root, the call creates the root and a new stack; later calls
	 * append a child to the element on top of the stack and push it, so each needs a matching
	 * writeEndElement.
	 */
	public void writeStartElement(String tagName) {

		tagName = translateTagName(tagName);
		if (xmlDoc.getDocumentElement() == null) {
			root = xmlDoc.createElement(tagName);
			st = new Stack();
			st.push(root);
			xmlDoc.appendChild(root);
		} else {

			// item records the newest non-root element.
			item = xmlDoc.createElement(tagName);
			((Element) st.peek()).appendChild(item);
			st.push(item);
		}
	}

	public void writeStartElement(String prefix, String ns, String tagName) {

		tagName = translateTagName(tagName);
		if (xmlDoc.getDocumentElement() == null) {
			root = xmlDoc.createElement(tagName);
			this.item = root;
			st = new Stack();
			st.push(root);
			xmlDoc.appendChild(root);
			writeAttribute("xmlns:" + prefix, ns);
			// Set after the root's name was translated, so the root stays unprefixed: ("x",
			// "urn:a", "doc") then writeStartElement("item") gives <doc xmlns:x="urn:a"> with
			// child <x:item>.
			this.prefix = prefix;
		} else {

			item = xmlDoc.createElement(tagName);
			((Element) st.peek()).appendChild(item);
			st.push(item);
		}
	}

	public void writeStartElement(String prefix, String ns, String tagName,
			String content) {

		tagName = translateTagName(tagName);
		if (xmlDoc.getDocumentElement() == null) {
			root = xmlDoc.createElement(tagName);
			root.appendChild(xmlDoc.createTextNode(content));
			st = new Stack();
			st.push(root);
			xmlDoc.appendChild(root);
		} else {
			item = xmlDoc.createElement(tagName);
			// The text goes in before the push, and the element stays open until writeEndElement.
			item.appendChild(xmlDoc.createTextNode(content));
			((Element) st.peek()).appendChild(item);
			st.push(item);
		}

	}

	/**
	 * Popping with no open element throws EmptyStackException; after the root is popped, any write
	 * that peeks the stack throws as well.
	 */
	public void writeEndElement() {
		st.pop();
	}

	public void writeProcessingInstruction(String target, String data) {
		// Appended as the last child of the root element, not at the top of the stack; before the
		// root exists, it goes at document level.
		if (xmlDoc.getDocumentElement() != null) {
			root.appendChild(xmlDoc.createProcessingInstruction(target, data));
		} else {
			xmlDoc.appendChild(xmlDoc.createProcessingInstruction(target, data));
		}
	}

	public void writeProcessingInstruction(boolean topLevelPI, String target,
			String data) {

		if (topLevelPI) {
			try {
				// Hands the instruction straight to the serializer rather than adding a node to
				// xmlDoc.
				xmlMsgSerializer.processingInstruction(target, data);
			} catch (SAXException e) {
				e.printStackTrace();
			}
		} else
			writeProcessingInstruction(target, data);
	}

	/**
	 * Each call adds a separate text node to the element on top of the stack.
	 */
	public void writeContent(String content) {
		((Element) st.peek()).appendChild(xmlDoc.createTextNode(content));
	}

	public void writeAttributeString(String attName, String attValue) {
		writeAttribute(attName, attValue);
	}

	public void writeAttribute(String attName, String attValue) {
		((Element) st.peek()).setAttribute(attName, attValue);

	}

	/**
	 * The name stored as local name is used; a repeated name replaces the earlier value, as
	 * setAttribute does.
	 */
	public void writeAttributes(AttributesImpl attrib) {

		for (int i = 0; i < attrib.getLength(); i++) {
			((Element) st.peek()).setAttribute(attrib.getLocalName(i), attrib
					.getValue(i));
		}
	}

	/**
	 * An empty prefix declares the default namespace; a non-empty one declares xmlns:prefix and
	 * becomes the prefix for later tags. The prefix must not be null.
	 */
	public void writeNamespace(String prefix, String namespace) {

		if (!prefix.equals("") && prefix != null) {
			((Element) st.peek()).setAttribute("xmlns:" + prefix, namespace);
			this.prefix = prefix;
		}

		if (prefix.equals("")) {
			((Element) st.peek()).setAttribute("xmlns", namespace);
		}
	}

	/**
	 * Before a root exists the comment is placed at document level, otherwise inside the element
	 * on top of the stack.
	 */
	public void writeComment(String strElement) {
		Comment cmt = xmlDoc.createComment(strElement);

		if (xmlDoc.getDocumentElement() != null) {
			((Element) this.st.peek()).appendChild(cmt);
		} else {
			xmlDoc.appendChild(cmt);
		}
	}

	/**
	 * Serializes the whole document, writes it to pwriter and closes both pwriter and the buffer.
	 */
	public void close() {
		try {
			xmlMsgSerializer.serialize(xmlDoc);
			this.xmlString = strWriter.toString();
			pwriter.write(xmlString.getBytes());
			pwriter.close();
			strWriter.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

	}

	/**
	 * Only the in-memory buffer is flushed; output reaches pwriter only in close.
	 */
	public void flush() {
		try {

			strWriter.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public String toXMLString() {
		try {
			xmlMsgSerializer.serialize(xmlDoc);
			this.xmlString = strWriter.toString();
			// Clearing the buffer keeps a later call from returning this text twice; closing a
			// StringWriter has no effect, so it stays usable.
			strWriter.getBuffer().setLength(0);
			strWriter.close();
			return this.xmlString;

		} catch (IOException ioe) {
			ioe.printStackTrace();
			return null;
		}
	}

	/**
	 * Overwrites the named file; the stream is closed in finally even if the write fails, and the
	 * buffer is cleared only after a successful write.
	 */
	public void toXMLFile(String XmlFileName) {
		try {
			xmlMsgSerializer.serialize(xmlDoc);
			FileOutputStream fos = new FileOutputStream(XmlFileName);
			try {
				fos.write(strWriter.toString().getBytes());
				strWriter.getBuffer().setLength(0);
			} finally {
				fos.close();
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

}
