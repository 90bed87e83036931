/*
 * Builds, parses, serializes and queries W3C DOM documents, and unmarshals JAXB objects from plain
 * or encrypted XML files. Instance methods share state: createXMLDoc and loadXMLFile store their
 * result in xmlDoc, and toXMLFile writes that document out. The formatting path needs a fixed
 * order: initXMLFormatting, then setXMLString, then getXMLString or saveAsXMLFile. The three
 * loadXMLFromSource overloads return fresh documents without storing them, and strip
 * whitespace-only text and comments through removeWhiteSpace. The static helpers need no instance
 * state.
 */
package caldatro.xbrl.common.utility.src;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import caldatro.xbrl.common.src.Configuration;

/**
 * Not thread-safe: instance methods read and replace the shared document, writer and serializer
 * fields without locking.
 */
public class XMLUtils {
	/**
	 * Used only by the no-argument initXMLFormatting.
	 */
	private final String XML_VERSION = "1.0";
	private final String XML_ENCODING = "UTF-8";
	
	/**
	 * Written by createXMLDoc and loadXMLFile; read by toXMLFile.
	 */
	private Document xmlDoc = null;
	/**
	 * Stays null until setXMLString runs.
	 */
	private String xmlString = null;
	private boolean init = false;
	private Element main = null;
	private Element root = null;
	private Element item = null;
	private Comment xmlComment = null;

	/**
	 * Both serialize methods append to this writer. Closing a StringWriter has no effect, so later
	 * serializations add to the text already held, and toString returns all of it.
	 */
	private StringWriter strWriter = null;
	private XMLSerializer XmlMsgSerializer = null;
	private OutputFormat outFormat = null;

	private String attName = "";
	private String attValue = "";
	
	/**
	 * Must run before setXMLString or toXMLFile, which otherwise dereference a null serializer.
	 * Each call replaces the writer, so output from earlier calls is dropped.
	 */
	public void initXMLFormatting() {
		XmlMsgSerializer = new org.apache.xml.serialize.XMLSerializer();
		strWriter = new StringWriter();

		outFormat = new org.apache.xml.serialize.OutputFormat();

		outFormat.setEncoding(XML_ENCODING);
		outFormat.setVersion(XML_VERSION);
		outFormat.setIndenting(true);
		outFormat.setIndent(4);

		XmlMsgSerializer.setOutputCharStream(strWriter);
		XmlMsgSerializer.setOutputFormat(outFormat);
	}

	/**
	 * Same as the no-argument form, but version, encoding and indentation come from the caller.
	 */
	public void initXMLFormatting(String xmlVersion, String xmlEncoding, boolean setIndentation, int indentValue) {
		XmlMsgSerializer = new org.apache.xml.serialize.XMLSerializer();
		strWriter = new StringWriter();

		outFormat = new org.apache.xml.serialize.OutputFormat();

		outFormat.setEncoding(xmlEncoding);
		outFormat.setVersion(xmlVersion);
		outFormat.setIndenting(setIndentation);
		outFormat.setIndent(indentValue);

		XmlMsgSerializer.setOutputCharStream(strWriter);
		XmlMsgSerializer.setOutputFormat(outFormat);

	}

	// Keeps the parser from resolving external entities
	private static void disableExternalEntities(DocumentBuilderFactory factory) throws ParserConfigurationException {
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	}

	/**
	 * If building fails, the stack trace is printed and the method returns whatever xmlDoc already
	 * held, because the field is not reset.
	 */
	public Document createXMLDoc() {
		try {
			javax.xml.parsers.DocumentBuilderFactory dbFactory = 
				javax.xml.parsers.DocumentBuilderFactory.newInstance();
			
			dbFactory.setNamespaceAware(true);
			
			javax.xml.parsers.DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
			xmlDoc = docBuilder.newDocument();

		} catch (Exception e) { e.printStackTrace(); }
		return xmlDoc;
	}
	
	/**
	 * The attribute is created but not attached to any element. It returns null when doc is null,
	 * is not a Document, or createAttributeNS throws, for example on a malformed qualified name.
	 */
	public Attr createAttribute(Object doc, String namespaceUri, String qName) {
		Attr attr = null;
		if(doc == null) return attr;
		if(doc instanceof Document) {
			try {
				attr = ((Document) doc).createAttributeNS(namespaceUri, qName);
			} catch(Exception xe) { }
		}
		return attr;
	}

	/**
	 * Namespace-aware, unlike the loadXMLFromSource overloads. Any document parsed here also
	 * replaces the shared xmlDoc.
	 */
	public Document loadXMLFile(String xmlFileName) {
		try {
			javax.xml.parsers.DocumentBuilderFactory dbFactory = 
				javax.xml.parsers.DocumentBuilderFactory.newInstance();
			
			dbFactory.setNamespaceAware(true);
			disableExternalEntities(dbFactory);
			
			javax.xml.parsers.DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
			
			File xf = new File(xmlFileName);

			if (!xf.exists()) {
				throw new FileNotFoundException (
						"Unable to locate file : " + xmlFileName);
			}

			// Any failure, including the missing-file case above, is swallowed. The method then
			// returns null, never a document loaded before.
			xmlDoc = docBuilder.parse(xmlFileName);
		} catch (Exception e) {	xmlDoc = null; }
		return xmlDoc;
	}

	public org.w3c.dom.Document loadXMLFromSource(String strFragment) {
		Document fDoc = null;
		// This factory is left non-namespace-aware.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
		disableExternalEntities(factory);
		// On any parse or configuration error the stack trace is printed and null is returned.
		fDoc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(strFragment)));
		if (fDoc != null) {
			fDoc.normalize();
			// Cleans only the subtree under the document's first child. That child is the root
			// element when no comment, processing instruction or doctype comes before it.
			removeWhiteSpace(fDoc.getFirstChild());
			} 
		} catch (SAXException e) {
			e.printStackTrace(); }
			catch (IOException e) { 
				e.printStackTrace(); }
			catch (ParserConfigurationException e) {
				e.printStackTrace(); }

		return fDoc;
	}
	
	
	/**
	 * Reads the whole stream into a string before parsing and does not close it, so the caller
	 * owns the stream. A read error is printed, and parsing goes on with whatever was read.
	 */
	public org.w3c.dom.Document loadXMLFromSource(java.io.InputStream is) {
		Document fDoc = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		int ch = 0;
		StringBuffer sb = new StringBuffer();
		try {
			// The stream is decoded as UTF-8.
			java.io.Reader rd = new java.io.InputStreamReader(is, "UTF-8");
			while((ch = rd.read()) != -1) {
				sb.append((char)ch);
			}
		}catch(IOException e) {
			e.printStackTrace();
		}
		String strFragment = sb.toString();
		try {
			disableExternalEntities(factory);
			fDoc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(strFragment)));
			if (fDoc != null)
			{
				fDoc.normalize();
				removeWhiteSpace(fDoc.getFirstChild());
				}
			
		} catch (SAXException e) { 
			e.printStackTrace(); }
		catch (IOException e) { 
			e.printStackTrace(); }
		catch (ParserConfigurationException e) {
			e.printStackTrace(); }

		return fDoc;
	}
	
	/**
	 * Same flow as the InputStream overload, but the reader has already decoded characters, so no
	 * charset is applied.
	 */
	public org.w3c.dom.Document loadXMLFromSource(java.io.BufferedReader br) {
		Document fDoc = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		int ch = 0;
		StringBuffer sb = new StringBuffer();
		try {
			while((ch = br.read()) != -1) {
				sb.append((char)ch);
			}
		}catch(IOException e) {
			e.printStackTrace();
		}
		String strFragment = sb.toString();
		try {
			disableExternalEntities(factory);
			fDoc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(strFragment)));
			if (fDoc != null)
			{
				fDoc.normalize();
				removeWhiteSpace(fDoc.getFirstChild());
				}
			
		} catch (SAXException e) { 
			e.printStackTrace(); }
		catch (IOException e) { 
			e.printStackTrace(); }
		catch (ParserConfigurationException e) {
			e.printStackTrace(); }

		return fDoc;
	}
	
	/**
	 * Requires initXMLFormatting first. xmlString receives the writer's full accumulated text, not
	 * only this document.
	 */
	public void setXMLString(org.w3c.dom.Document xmlDoc) throws IOException {
		XmlMsgSerializer.serialize(xmlDoc);
		xmlString = strWriter.toString();
		strWriter.close();
	}
	
	public String getXMLString() { return xmlString; }

	/**
	 * Writes xmlString as UTF-8. A file that cannot be opened is reported and rethrown; a write
	 * error is only printed.
	 */
	public void saveAsXMLFile(String xmlFileName) throws Exception {
		java.io.FileOutputStream fos = null;
		try {
			fos = new java.io.FileOutputStream(xmlFileName);
		} catch (java.io.FileNotFoundException fe) {
			System.out.println("File Not Found " + "\n" + fe);
			throw fe;
		}

		java.io.Writer wr = new java.io.OutputStreamWriter(fos, 
				java.nio.charset.Charset.forName("UTF-8"));

		try {
				wr.write(xmlString);
				wr.flush();
				wr.close();
		} catch (java.io.IOException ioe) {
			System.out.println("I/ O Operation Exception " + "\n" + ioe);
		}
	}
	
	/**
	 * Serializes the shared xmlDoc, not xmlString. The bytes use the platform default charset,
	 * unlike the UTF-8 written by saveAsXMLFile.
	 */
	public void toXMLFile( String XmlFileName ){
		try{		  
			java.io.FileOutputStream fos = null ;
			XmlMsgSerializer.serialize(xmlDoc);
			fos = new java.io.FileOutputStream(XmlFileName ); 
			fos.write( strWriter.toString().getBytes() ); 
			fos.close();
		} catch(java.io.IOException ioe ) {
			ioe.printStackTrace();
		}		
	}
	
	/**
	 * Only Elements go through xmlToString. Other node types use toString, whose text depends on
	 * the DOM implementation.
	 */
	public String getOuterXML(Node cNode)
	{
		String outerXml = (cNode instanceof Element) ? xmlToString((Element) cNode) : cNode.toString();
		
		return outerXml;
	}
	
	/**
	 * Works on the text, not the tree. Take "<a x=\"1\">hi</a>": start is just past the first '>',
	 * end is at the last "</", giving "hi". A self-closing "<a/>" has no "</", so end is -1, which
	 * is less than start, and the result is "".
	 */
	public String getInnerXML(Node cNode)
	{
		String text = null;
		String inner = null;
		
		text = this.getOuterXML(cNode);
		int start = text.indexOf(">") + 1;
		int end = text.lastIndexOf("</");
		inner = (end < start) ? "" : text.substring(start, end);
				
		return inner;
	}
	
	/**
	 * Normalizing first merges adjacent text nodes in the live tree, so the element is changed,
	 * not only read. The XML declaration is omitted so the output begins with the element's own
	 * tag. A line width of 0 turns off wrapping.
	 */
	public static String xmlToString(Element e) {
	    StringWriter sw = new StringWriter();
	    e.normalize();
	    // IOException is rethrown unchecked, so callers see no checked exception.
	    OutputFormat format = new OutputFormat(e.getOwnerDocument());
	    format.setIndenting(true);
	    format.setOmitXMLDeclaration(true);
	    format.setIndent(4);
	    format.setMethod("xml");
	    format.setEncoding("UTF-8");
	    format.setLineWidth(0);
	    XMLSerializer serializer = null;
	    try {
	        serializer = new XMLSerializer(sw,format);
	        serializer.asDOMSerializer();
	        serializer.serialize(e);
	    } catch (IOException ee) {
	        throw new RuntimeException(ee);
	    }
	    return sw.toString();
	}
	
	/**
	 * Serializes the whole document with default output settings derived from it. It returns null
	 * if serialization fails.
	 */
	public String getInnerXML(Document doc) {
		StringWriter strw = new StringWriter();
		XMLSerializer serializer = new XMLSerializer(strw,
				new OutputFormat(doc));

		try
		{
			serializer.serialize(doc);
			return strw.toString();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			strw.flush();
			
			try
			{
				strw.close();
			}
			catch (IOException e)
			{
			}
		}
		
		
	}
	
	
	/**
	 * Rebuilds the root's start and end tags around getInnerXML of the root. For <r a="1"><c/></r>
	 * it yields "<r a=\"1\">" plus the inner text plus "</r>". Attribute values are copied from
	 * getNodeValue, and the result is also printed to standard output.
	 */
	public String _getInnerXML(Document doc) {
		Node rNode = doc.getDocumentElement();
		
		String rootNode = rNode.getLocalName();
		boolean hasAttr = rNode.hasAttributes();

		String attVal = "";
		
		if(hasAttr) {
			NamedNodeMap nnm = rNode.getAttributes();
			int attNums = nnm.getLength();
			
			for(int i=0; i<attNums; i++) {
				attVal += " " + nnm.item(i).getNodeName() + "=\"" + nnm.item(i).getNodeValue() + "\"";
			}
		}
		
		String s1 = null;
		String ss = getInnerXML(rNode);
		
		NodeList children = doc.getChildNodes();
	
		for(int i=0; i<children.getLength(); i++) {
				break;
		}
		if(!hasAttr) {
			ss = "<" + rootNode + ">" + ss + "</" + rootNode + ">";	
		} else	{
			ss = "<" + rootNode + attVal + ">" + ss + "</" + rootNode + ">";
		}
			
		 System.out.println(ss);
	
				return ss;
	}
	/**
	 * Joins only direct text children and the first child of entity reference children. Text
	 * inside nested elements is skipped, so <p>a<b>x</b>c</p> gives "ac".
	 */
	public String getInnerText(Node cNode)
	{
		NodeList nlist = cNode.getChildNodes();
		int childNodeCount = nlist.getLength();
		String innerTextForNode = "";
		
		for(int k=0;k<childNodeCount;k++)
		{
			if(nlist.item(k).getNodeType()==Node.TEXT_NODE)
				innerTextForNode+=(nlist.item(k)==null)?"":nlist.item(k).getNodeValue();
			else if (nlist.item(k).getNodeType()==Node.ENTITY_REFERENCE_NODE)
				innerTextForNode+=(nlist.item(k)==null)?"":nlist.item(k).getFirstChild().getNodeValue();
		}
		return innerTextForNode;
	}
	
	/**
	 * Pairs each '>' with the next '<' found after the first '<'. Take inner XML "a<b>x</b>c":
	 * afterOpen is "b>x</b>c". The first '>' at 1 and '<' at 3 give "x". The next '>' has no '<'
	 * after it, so the loop stops. The result is "x", and the leading "a" and trailing "c" are
	 * lost.
	 */
	public String getInnerText1(Node cNode) {
		
		String xml = new XMLUtils().getInnerXML(cNode);
		String afterOpen = xml.substring(xml.indexOf("<")+1);
		String pat1 = ">";
		String pat2 = "<";
		
		Pattern pattern1 = 
           	         Pattern.compile(pat1);
        Pattern pattern2 = 
   	         Pattern.compile(pat2);
        
        Matcher matcher1 = pattern1.matcher(afterOpen);
        Matcher matcher2 = pattern2.matcher(afterOpen);
        String ss = "";
        while(matcher1.find() && matcher2.find())
        {
        	ss+=afterOpen.substring(matcher1.end(), matcher2.start());
        }
        return ss;
	}
	
	/**
	 * Copies every character outside <...> spans. For "a<b>x</b>c" the result is "axc". The inner
	 * loop leaves k on '>', which the outer increment then skips.
	 */
	public String getInnerText2(Node cNode) {
			StringBuffer sb = new StringBuffer("");
			String t1 = new XMLUtils().getInnerXML(cNode);
			for(int k=0; k < t1.length(); k++) {
					if(t1.substring(k,k+1).equals("<")) {
						while(!t1.substring(k,k+1).equals(">")) {
							k++;
						}
					 } 
					else {
							sb.append(t1.substring(k, k+1));
						} 
				}
			return sb.toString();
	}
	
	/**
	 * The post-increment moves i to 1, and then the loop update resets it to j, which is still 0.
	 * Each pass therefore removes item 0 until the map is empty.
	 */
	public Node removeAllAttrib( Node node ) 
	{
		if(node.hasAttributes())
		{
			NamedNodeMap nnm = node.getAttributes();
			for(int i=0,j=0; i<nnm.getLength(); i=j) {
					nnm.removeNamedItem(nnm.item(i++).getNodeName());
			}
			return node;
		}
		return node;
	}
	
	/**
	 * A matching node is removed together with its whole subtree, and its descendants are not
	 * visited. A null name matches any node name.
	 */
	public void removeAll( Node node, short nodeType, String name )
	{
	    if (node.getNodeType() == nodeType &&
	        (name == null || node.getNodeName().equals(name))) {
	        node.getParentNode().removeChild(node);
	    } else {
	      // Visit the children
	      NodeList list = node.getChildNodes();
	      // Walks backward so that removing a child does not shift the indexes still to be
	      // visited.
	      for (int i=list.getLength()-1; i>=0; i--) {
	        removeAll(list.item(i), nodeType, name);
	      }
	    }
	}
	
	
	/**
	 * Each attribute keeps its namespace URI, local name and value. The qualified name and type
	 * are filled with empty strings.
	 */
	public org.xml.sax.helpers.AttributesImpl getAttribs(Node node) 
	{
		org.xml.sax.helpers.AttributesImpl attributes = 
			new org.xml.sax.helpers.AttributesImpl();
		
		NamedNodeMap nnm = null;
		if(node.hasAttributes())
		{
			nnm = node.getAttributes();
			for(int i=0; i<nnm.getLength(); i++)
			{
				attributes.addAttribute(nnm.item(i).getNamespaceURI(), 
							nnm.item(i).getLocalName(), 
							"", 
							"", 
							nnm.item(i).getNodeValue());
			}
			return attributes;
		}
		else
			return attributes;
		
	}
	
	/**
	 * Reads only the last child, so <a>5</a> gives "5". If the last child is an element, its node
	 * value is null.
	 */
	public static String getTextValue(Node node) {
		 return (node.getLastChild() != null) ? node.getLastChild()
         .getNodeValue() : "";
	}
	
		

	/**
	 * Loads a JAXB object from a path that may contain the $COREROOT token, replaced by the
	 * configured core root. jaxbContextNS is the JAXB context path. The method returns null if the
	 * file is missing, cannot be read, the context cannot be built, or unmarshalling fails.
	 */
	public static Object getObjectFromXml(String fileUri, String jaxbContextNS) 
	{	
		javax.xml.bind.Unmarshaller unm = null;
		Object			 obj		= null;
		
		if(fileUri==null) return null;
		
		fileUri = CommonUtilities.replace(fileUri, 
										  "$COREROOT", 
										  Configuration.getInstance().getCoreRoot());
		
		// Read the first bytes to tell plain XML from an encrypted file
		String header = null;
		BufferedInputStream is = null;
		
		try
		{
			is = new BufferedInputStream(new FileInputStream(fileUri));
			// A file shorter than ten bytes leaves the remaining bytes as zero. The prefix test
			// still works on the bytes that were read.
			byte[] bytes = new byte[10]; 
			
			is.read(bytes);
			header = new String(bytes);
		}
		catch(FileNotFoundException e)
		{
			return null;
		}
		catch(IOException e)
		{
			return null;
		}
		finally
		{
			if(is!=null) 
			{
				try{is.close();}catch(Exception e){ }
			}
		}
		
		try 
		{
			javax.xml.bind.JAXBContext jaxbcontext;
			
			jaxbcontext = javax.xml.bind.JAXBContext.newInstance( jaxbContextNS );
			unm = jaxbcontext.createUnmarshaller();
		}
		catch (Throwable ex1) 
		{
			System.out.println(ex1.toString());
			return null;
		}
		
		// Only files that begin exactly with "<?xml", in any case, are unmarshalled directly. A
		// leading byte order mark or whitespace sends the file to the encrypted branch.
		if(header.toLowerCase().startsWith("<?xml"))
		{
			try
			{
				obj = unm.unmarshal(new File(fileUri));
			}catch(Exception ex2)
			{
				System.out.println(ex2.toString());
			}
		}
		else
		{
			try
			{
				java.io.ByteArrayInputStream si = 
					caldatro.xbrl.common.utility.src.EncryptionUtils.getStreamFromEncryptedFile(fileUri);
			
				obj = unm.unmarshal(si);
			}
			catch(Exception ex2)
			{
				System.out.println(ex2.toString());
			}
		}
			
		return obj;
	}
	
	/**
	 * Comments are removed by default.
	 */
	public static void removeWhiteSpace(Object node)
	{
		removeWhiteSpace(node, true);
	}
	
	/**
	 * Does nothing when node is not a DOM Node. Removal is deferred because the child NodeList is
	 * live, and removing nodes during the loop would shift the indexes. Children that are kept are
	 * processed recursively.
	 */
	public static void removeWhiteSpace(Object node, boolean removeComments)
	{
		if(!(node instanceof org.w3c.dom.Node)) return;
		
		org.w3c.dom.Node current = (org.w3c.dom.Node)node;
		
		java.util.ArrayList removeList = new java.util.ArrayList();
		
		org.w3c.dom.NodeList childNodes = current.getChildNodes();
		int cnt = childNodes.getLength();
		
		for(int i=0; i < cnt; i++)
		{
			org.w3c.dom.Node childNode = childNodes.item(i);
			if(childNode == null) continue;
			
			if(isWhitespaceNode(childNode) || 
			   (removeComments && childNode.getNodeType() == org.w3c.dom.Node.COMMENT_NODE))
			{
				removeList.add(childNode);
			}
			else
			{
				if(childNode.hasChildNodes())
				{
					removeWhiteSpace(childNode, removeComments);
				}
			}
		}
		
		for(int i=0; i < removeList.size(); i++)
		{
			org.w3c.dom.Node childNode = (org.w3c.dom.Node)removeList.get(i);
			childNode.getParentNode().removeChild(childNode);
		}
	}
	
	/**
	 * Only TEXT_NODE counts, so CDATA sections return false. An empty text value returns true
	 * because the loop never finds a non-whitespace character.
	 */
	public static boolean isWhitespaceNode(org.w3c.dom.Node node)
	{
		if(node != null && 
		   node.getNodeType() == org.w3c.dom.Node.TEXT_NODE)
		{
			String str = node.getNodeValue();
			
			if(str == null)
				return false;
			
			boolean isWhitespace = true;
			int cnt = str.length();
			
			for(int i=0; i < cnt; i ++)
			{
				char c = str.charAt(i);
				if(!(Character.isWhitespace(c)))
				{
					isWhitespace = false;
					break;
				}
			}
			
			return isWhitespace;
		}
		else
			return false;
	}
}
