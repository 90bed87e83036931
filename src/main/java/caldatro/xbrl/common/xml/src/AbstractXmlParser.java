/*
 * Wraps a DOM document in a single movable cursor so that subclasses can read and edit XML one
 * node at a time. Loading from a file or a string resets the tree, runs the abstract
 * parseXmlDocument hook while the cursor sits on the DOM document node, and then moves the cursor
 * to the root element. Most navigation and insertion methods move m_currentNode and call
 * grabNodeInformation, which caches that node's tag, name, text and attributes for the query
 * methods. m_chainTag meanwhile holds the angle-bracketed tags of the cursor's ancestors.
 * Insertions place the new node relative to the cursor and then move the cursor onto it, and the
 * header methods edit processing instructions that precede the root element.
 */
package caldatro.xbrl.common.xml.src;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

import caldatro.xbrl.common.registry.src.RegistryException;
import caldatro.xbrl.common.utility.src.XMLUtils;

/**
 * All cursor state lives in these fields and is shared by every public method, so a lookup made in
 * the middle of a walk, such as a by-name search, changes what later queries report.
 */
public abstract class AbstractXmlParser 
extends XMLUtils implements IXmlParser, Serializable
{
	    /**
	     * Cached tag of the last node read. Elements get angle brackets, such as "<item>"; text
	     * and CDATA nodes get the pseudo-tags "<#TEXT#>" and "<#CDATA#>". isTag compares against
	     * this exact form.
	     */
	    private String               m_tag;
	    /**
	     * Cached bare node name, or "#TEXT#" / "#CDATA#" for text and CDATA nodes; the by-name
	     * navigation methods compare against this.
	     */
	    private String               m_name;
	    /**
	     * Concatenated tags of the cursor's ancestors, from the root element down to its parent.
	     * For example it is "<a><b>" when the cursor is on a child of b under a; an empty string
	     * means the cursor is at root level.
	     */
	    private String               m_chainTag;
	    /**
	     * Text of the last text or CDATA node read; reading any other node clears it to an empty
	     * string.
	     */
	    private String               m_textField;
	    /**
	     * The cursor itself; it is null after construction or reset until a load or insertion sets
	     * it.
	     */
	    private Node                 m_currentNode;
	    /**
	     * Attribute names and values of the last element read, kept as two index-aligned lists in
	     * the order the DOM attribute map returns them.
	     */
	    private ArrayList            m_attribNames;
	    private ArrayList            m_attribValues;
	    /**
	     * Position found by isHavingAttribute for the parameterless getAttributeValue, or -1 when
	     * no lookup has succeeded since the last move.
	     */
	    private int                  m_attribIndex;
	    private String				 m_filename;
	    /**
	     * The document being edited; m_docRoot below is its element, which is also where header
	     * scans and upward navigation stop.
	     */
	    private Document             m_domDocument;
	    private Element              m_docRoot;
	    /**
	     * Holds the "Success" text from m_ok, which is what getLastError returns.
	     */
	    private String               m_lastError;
	    private String               m_ok;


	    /**
	     * Creates an empty document through the inherited helper; the cursor and root stay null
	     * until a load or the first inserted node sets them.
	     */
	    public AbstractXmlParser() 
	    {
		    m_attribNames    = new ArrayList();
		    m_attribValues   = new ArrayList();
		    m_tag            = "";
		    m_name           = "";
		    m_chainTag       = "";
		    m_textField      = "";
		    m_currentNode    = null;
		    m_domDocument    = createXMLDoc();
		    m_docRoot        = null;	            
		    m_attribIndex    = -1;
		    m_ok             = "Success";	            
		    m_lastError      = m_ok;
	    }


	    public String getLastError() 
	    {
		    return m_lastError;
	    }


	    public String getFileName()
	    {
	        return m_filename;
	    }
	    

	    public void setFileName(String name)
	    {
	        m_filename = name;
	    }
	    
	    
	    /**
	     * Clears the current tree, loads the file and lets the subclass walk it through
	     * parseXmlDocument. It then puts the cursor on the root element with an empty ancestor
	     * chain.
	     */
	    public void loadXmlDocument(String fileName) 
	    throws 
	    XmlParserException
	    {
	        resetXmlDocument();
	        try 
	        {
		            m_domDocument     = loadXMLFile(fileName);
	            // Set only after loadXMLFile has returned, so a file that cannot be read leaves
	            // the previous name in place.
	            m_filename        = fileName;
		            m_docRoot         = m_domDocument.getDocumentElement();	            
		            parseObjects(m_domDocument);
		            goToRoot();	            
            }
            catch (Exception e) {
                // Every failure, including a RegistryException or XmlParserException raised by the
                // subclass hook, is rewrapped as one XmlParserException that carries the file name
                // and the original exception text.
                String[] arrInputArgs = { fileName, e.toString() };
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidXmlLoad", arrInputArgs);
            }
	    }


	    /**
	     * Runs the three inherited XMLUtils steps in this order on the whole document, independent
	     * of the cursor, and wraps any exception with the file name and its text.
	     */
	    public void saveXmlDocument(String fileName) 
	    throws 
	    XmlParserException
	    {
		    try 
		    {
			        initXMLFormatting();
			        setXMLString(m_domDocument);
			        saveAsXMLFile(fileName);	
		    }
            catch (Exception e) {
                String[] arrInputArgs = { fileName, e.toString() };
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidXmlSave", arrInputArgs);
            }
	    }


		/**
		 * Same sequence as loadXmlDocument but reading from an XML string. Exceptions from parsing
		 * or from the subclass hook propagate unwrapped, and m_filename is not touched.
		 */
		public void loadXmlFromBuffer(String source)
				throws RegistryException, XmlParserException, DOMException {
	        resetXmlDocument();
	        m_domDocument     = loadXMLFromSource(source);
	        m_docRoot         = m_domDocument.getDocumentElement();
	        parseObjects(m_domDocument);
	        goToRoot();
	    }

	    
	    /**
	     * Detaches only the root element, so processing instructions that sit beside it at
	     * document level, such as the xml header, survive a reset.
	     */
	    public void resetXmlDocument() 
 	    {
	        // A document with no children counts as already reset and returns before the cursor
	        // fields are cleared, so whatever cursor state existed stays as it was.
	        if (!m_domDocument.hasChildNodes()) {
            return;
        }      
        if (m_domDocument.getDocumentElement() != null) {
            m_domDocument.removeChild(m_domDocument.getDocumentElement());
        }
        m_docRoot        = null;	            
		    m_currentNode    = null;
		    m_attribNames.clear();
		    m_attribValues.clear();
		    m_tag            = "";
		    m_name           = "";
		    m_chainTag       = "";
		    m_textField      = "";	            
		    m_attribIndex    = -1;	            
	    }


		/**
		 * At the root, or when cursor and root are both null and therefore compare equal, this
		 * returns getXmlDocument; otherwise it returns what getInnerXML gives for the cursor node.
		 */
		public String getXmlElement() 
		{
		    String buffer    = "";
		    if (m_currentNode == m_docRoot) {
            buffer           = getXmlDocument();
        }
		    else {
            buffer           = getInnerXML(m_currentNode);
        }
		    return buffer;
	    }


	    public String getXmlDocument() 
	    {
		    // Reads the document element directly, so the result does not depend on where the
		    // cursor is.
		    return getInnerXML(m_domDocument.getDocumentElement());
	    }


	    public void setHeader(String header, String name, String val) 
	    throws 
	    XmlParserException 
	    {
		    boolean         emptyXml      = false;	            
		    String          text          = "";	            
		    String          text2         = "";	            
		    Node            m_optNode     = null;	            
		    ProcessingInstruction    xmlDomPInstruction = null;
		    
		    // Scans only top-level nodes that come before the root element, looking for a
		    // processing instruction whose target equals header. emptyXml records a document with
		    // no children at all, which later chooses appendChild over insertBefore.
		    m_optNode = m_domDocument.getFirstChild();	            
		    if (m_optNode == null) {
            emptyXml        = true;
        }
		    while (m_optNode != null && m_optNode != m_docRoot) 
		    {
			        if (m_optNode.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE) 
			        {
				            text      = m_optNode.getNodeName();
			            
				            if (text.equals(header)) 
				            {
					                // The instruction's data is handled as name="value" pairs
					                // found by plain substring search, so the first place name
					                // appears anywhere in the data is taken as the pair to edit.
					                text  = getInnerText(m_optNode);	            
					                int pos = text.indexOf(name, 0);
					                // When the pair is missing it is added. Any tail starting at
					                // standalone is cut off and re-attached after the new pair.
					                // Example: data version="1.0" standalone="yes", name encoding,
					                // val UTF-8 gives text2 = standalone="yes" and final data
					                // version="1.0"  encoding="UTF-8" standalone="yes".
					                if (pos == -1)
					                {
						                     text2     = "";
						                     int standaloneLoc = text.indexOf("standalone", 0);
						                     if (standaloneLoc != -1) {
								                     text2     = text.substring(standaloneLoc);
								                     text      = text.substring(0, standaloneLoc);
							                }
						                    
						                     int versionLoc = text.indexOf("version", 0);
						                     // For the xml target a missing version pair is
						                     // prepended as version="1.0", because an XML
						                     // declaration must start with the version.
						                     if (versionLoc == -1) 
						                     {
						                    	 if (header.equals("xml")) {
								                    	 String original   = text;	            
								                    	 text              = "version=\"1.0\" ";
								                    	 text              = text + original;
						                    	 }
							                }
						                     	                    
						                     // When the missing pair is version itself, val is not
						                     // written; the result is the existing data plus the
						                     // standalone tail, with version="1.0" prepended only
						                     // for the xml target.
						                     if (!name.equals("version")) {
		                                    text      = text + " " + name + "=\"" + val + "\" " + text2;
	                                  }
		                                 else {
		                                	text      = text + text2;
	                                  }
		                                    
                                  try {
		                                    xmlDomPInstruction = m_domDocument.createProcessingInstruction(header, text);
                                  }
                                  catch (Exception e) {
                                	  String[] arrInputArgs = { header, text, e.toString() };
                                	  throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidProcessingInstruction", arrInputArgs);
                                  }
                                  // The edited data goes into a new instruction that replaces the
                                  // old one in place, so it keeps its position ahead of the root
                                  // element.
                                  m_domDocument.replaceChild(xmlDomPInstruction, m_optNode);
	            
						                     return;
						                }	            
						            	            
						                // For an existing pair, the value between the first two
						                // double quotes after the name is replaced. Example: data
						                // version="1.0" encoding="ISO-8859-1", name encoding, val
						                // UTF-8 gives pos 14, start 23, end 34, and the result is
						                // version="1.0" encoding="UTF-8". A missing quote throws
						                // with the search position.
						                int start     = text.indexOf("\"", pos);
                    String[] arrInputArgs = { pos + "" };	            
						                if (start == -1) {
                        throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidValueStructure", arrInputArgs);
                    }
						                int end       = text.indexOf("\"", start + 1);
                    String[] arrArgGetName = { (start + 1) + "" };	            
						                if (end == -1) {
                        throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidValueStructure", arrArgGetName);
                    }
						                text2     = text.substring(0, start + 1) + val + text.substring(end, text.length());
				            
    	                    try {
    		                    xmlDomPInstruction = m_domDocument.createProcessingInstruction(header, text2);
    	                    }
                            catch (Exception e) {
                                String[] arrInputArgs1 = { header, text2, e.getMessage() };
                                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidProcessingInstruction", arrInputArgs1);
                            }

    	                    m_domDocument.replaceChild(xmlDomPInstruction, m_optNode);
    	            
                            return;
				        }
                    }

                    m_optNode = m_optNode.getNextSibling();
		    }

		    // No instruction with this target exists, so a new one is built. Adding a non-version
		    // pair to the xml target puts version="1.0" first; for example encoding and UTF-8 give
		    // version="1.0" encoding="UTF-8".
		    if (!name.equals("version") && header.equals("xml")) {
                text      = "version=\"1.0\" " + name + "=\"" + val + "\"";
            }
		    else {
                text      = name + "=\"" + val + "\"";
            }
	            
				Node firstNode = null;
		    	            
		    try {
		    	xmlDomPInstruction   = m_domDocument.createProcessingInstruction(header, text);
		    }
		    catch (Exception e) {
                String[] arrInputArgs = { header, text2, e.getMessage() };
		    	throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidProcessingInstruction", arrInputArgs);
		    }
	            
		    // When the document has children, the instruction goes directly before the root
		    // element. If m_docRoot is null, DOM insertBefore with a null reference appends it
		    // after the existing children instead.
		    if (!emptyXml) 
		    {
			        Element nodeRef   = m_docRoot;
			        firstNode = m_domDocument.insertBefore(xmlDomPInstruction, nodeRef);
			        if (firstNode == null) {
                        String[] arrInputArgs = { xmlDomPInstruction.toString(), nodeRef.toString() };
                        throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeLocation", arrInputArgs);
                    }
			        return;
		    }

		    // An empty document receives the instruction as its first child, so a root element
		    // added later follows it.
		    firstNode = null;
		    firstNode = m_domDocument.appendChild(xmlDomPInstruction);
		    if (firstNode == null) {
                String[] arrInputArgs = { m_domDocument.getNamespaceURI(), xmlDomPInstruction.toString() };
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidEmptyDocumentInsert", arrInputArgs);
            }
		    	            
	    }


	    /**
	     * Returns one pair's value from a processing instruction. It returns an empty string when
	     * the instruction or the pair is absent, and throws when the document has no children at
	     * all.
	     */
	    public String getHeader(String header, String name) 
	    throws 
	    XmlParserException 
	    {
	        Node            m_optNode     = null;	            
		    String          res           = "";
		    
		    m_optNode = m_domDocument;	            
		    m_optNode = m_domDocument.getFirstChild();	            
		    if (m_optNode == null) {
                String[] arrArgGetName = { m_domDocument.getNamespaceURI() };
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNullXmlDocument", arrArgGetName);
            }

		    // Only the leading run of processing instructions is scanned. The first node of any
		    // other type, such as a comment or the root element, ends the search with an empty
		    // result.
		    while (m_optNode != null && m_optNode.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE) 
		    {
			        String          text          = "";	            
			        text = m_optNode.getNodeName();	            
			        if (text.equals(header)) 
			        {
				            text = getInnerText(m_optNode);	            
				            int pos = text.indexOf(name, 0);
				            if (pos == -1) {
                                return "";
                            }

				            // The value is the text between the first two quotes after the name.
				            // Example: data version="1.0" encoding="UTF-8" with name encoding
				            // yields UTF-8; unbalanced quotes throw.
				            int start     = text.indexOf("\"", pos);
				            if (start == -1) {
		                        String[] arrInputArgs = { "-1" };
                                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidValueStructure", arrInputArgs);
                            }

				            int end       = text.indexOf("\"", start + 1);
				            if (end == -1) {
		                        String[] arrInputArgs = { (start + 1) + "" };
		                        throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidValueStructure", arrInputArgs);
                            }

				            res = text.substring(start + 1, end);
				            return res;
			        }
		            
			        m_optNode = m_optNode.getNextSibling();
		    }
		    
		    return "";
	    }

	/**
	 * Subclass hook run once per load. When it starts, the cursor is on the DOM document node,
	 * whose cached tag is "<#document>". Whatever position the hook leaves is replaced by goToRoot
	 * once it returns.
	 */
	public abstract void parseXmlDocument() throws RegistryException,
			XmlParserException;


	    public boolean isTag(String tag) 
	    {
		    // Compares against the cached tag, so the argument must include the angle brackets, as
		    // in isTag("<item>"). The answer describes the last node read, which after goToRoot
		    // may differ from the cursor.
		    return getCurrentTag().equals(tag);
	    }


	    public boolean isChildOf(String parentChain) 
	    {
		    // True only when the first occurrence of parentChain in the ancestor chain ends
		    // exactly at the chain's end. With chain "<a><b>", the argument "<b>" gives pos 3 and
		    // 3 + 3 = 6, the chain length, so true; "<a>" gives 0 + 3, not 6, so false. With chain
		    // "<b><b>", "<b>" also gives false because its first match is at 0.
		    int pos = m_chainTag.indexOf(parentChain, 0);
		    int len = parentChain.length();
		    if (pos != -1) 
		    {
			        if (m_chainTag.length() == pos + len) {
                        return true;
                    }
			        else {
                        return false;
                    }
		    }
		    else {
                return false;
            }
		    
	    }


	    public boolean isRoot() 
	    {
		    // Looks only at the ancestor chain, not at the cursor node. goToRoot, loading, reset
		    // and creating a new root element all leave the chain empty.
		    if (m_chainTag.length() == 0) {
                return true;
            }
		    else {
                return false;
            }
	    }


	    public boolean isTextNode() 
	    {
	        // Relies on the pseudo-tag that grabNodeInformation assigns to text nodes; CDATA nodes
	        // get their own pseudo-tag, which the next method checks.
	        return isTag("<#TEXT#>");
	    }

	    
	    public boolean isCDataSection()
	    {
	        return isTag("<#CDATA#>");
	    }

	    
	    public String getCurrentTag() 
	    {
		    return m_tag;
	    }


	    public String getCurrentName() 
	    {
		    return m_name;
	    }


	    public String getTextValue() 
	    throws 
	    XmlParserException 
	    {
        // A text or CDATA cursor already has its content cached by grabNodeInformation, so that
        // cached value is returned without reading the DOM again.
        if (isMSXmlNode(m_currentNode) == NodeType.NodeText 
                || isMSXmlNode(m_currentNode) == NodeType.NodeCDataSection) {
            return m_textField;			
        }
        
		if (m_currentNode == null) 
		{
			            String[] arrInputArgs = { m_domDocument.getNamespaceURI(), 
                                          "root" };
			            if (m_docRoot == null) {
			                m_textField = "";
                            throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNullXmlNode", arrInputArgs);
                        }
			            
			            m_currentNode = m_docRoot;
			        }
		    
	        //grab text node
	    if (m_currentNode.hasChildNodes()) 
	    {
	        // For other nodes, the first text or CDATA child supplies the value. Reading that
	        // child overwrites the cache, so the cursor node is read again to restore tag, name
	        // and attributes, and the child's text is then put back into m_textField. Only that
	        // one child is used, so for <x>a<b/>c</x> the result is a.
	        Node firstNode = null;
	        firstNode = m_currentNode.getFirstChild();
            while (firstNode != null) 
            {
				if (isMSXmlNode(firstNode) == NodeType.NodeText
						|| isMSXmlNode(firstNode) == NodeType.NodeCDataSection)
				{
					grabNodeInformation(firstNode);
					String str = m_textField;
					grabNodeInformation(m_currentNode);
					m_textField = str;
					return m_textField;
				}

				firstNode = firstNode.getNextSibling();
            }
	    }

			// No text or CDATA child means the value is an empty string, which is also left in the
			// cache.
			m_textField   = "";
			return m_textField;
	}
        
        
        public void setTextValue(String textValue) 
        throws 
        XmlParserException
        {
            Node firstNode = null;
            Node newNode = null;

            // With no cursor the root element becomes the target and the cursor, without
            // re-reading it into the cache.
            if (m_currentNode == null) {
                String[] arrInputArgs = { m_domDocument.getNamespaceURI(), "root" };
                if (m_docRoot == null) {
                    throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNullXmlNode", arrInputArgs);
                }
                m_currentNode = m_docRoot;
            }
            
            // A CDATA cursor has its own value replaced; the add...CData methods rely on this to
            // fill the section they have just created.
            if (isMSXmlNode(m_currentNode) == NodeType.NodeCDataSection) {
                m_currentNode.setNodeValue(textValue);
                return;
            }
            
            // Otherwise the first plain text child is overwritten in place; CDATA children are
            // skipped, and any later text children keep their old content.
            if (m_currentNode.hasChildNodes()) 
            {
				for (firstNode = m_currentNode.getFirstChild(); 
                    firstNode != null; 
                    firstNode = firstNode.getNextSibling()) 
                {
					if (isMSXmlNode(firstNode) == NodeType.NodeText) {
                        firstNode.setNodeValue(textValue);
						return;
					}
				}
            }	            
            
			// A new text node is appended only when no text child exists. A text-node cursor
			// matches none of the branches and is left unchanged, and m_textField is not updated
			// by any branch.
			if (isMSXmlNode(m_currentNode) == NodeType.NodeElement) {
                newNode = m_domDocument.createTextNode(textValue);	            
                newNode = m_currentNode.appendChild(newNode);
	            }
	            
	    }

	    public boolean isHavingAttribute(String name) 
		    {
		    // Searches the cached names of the last element read, not the live DOM, and stores the
		    // match position for getAttributeValue(). A miss leaves the position at -1, so the
		    // parameterless getter only works after a successful lookup here.
		    String attr_to_find = name;                                    
		    m_attribIndex = -1;
		    for (int j = 0; j < getAttributeCount(); j++) {
                if (((String)m_attribNames.get(j)).equals(attr_to_find)) 
			    {
                    m_attribIndex = j;
				    return true;
			    }
            }
    			return false;            
	    }


	    public String getAttributeValue() 
	    throws 
	    XmlParserException 
	    {
	        String[] arrArgGetName = { m_attribIndex + "" };
		    if (m_attribIndex != -1) {
                return (String) m_attribValues.get(m_attribIndex);
            }
		    else 
		    {
			        throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidAttributeIndex", arrArgGetName);
		    }
	    }


	    public int getAttributeCount() 
	    {
		    return m_attribNames.size();
	    }


	    public String getAttributeName(int index) 
	    throws 
	    XmlParserException 
	    {
	        String[] arrArgGetName = { index + "" };
		    // Valid indexes run from 0 to getAttributeCount() - 1 in the cached order; any other
		    // index throws, and the next method applies the same range to values.
		    if (index >= 0 && index < this.getAttributeCount()) {
                return (String) m_attribNames.get(index);
            }
		    else 
		    {
			        throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidAttributeIndex", arrArgGetName);
		    }
	    }


	    public String getAttributeValue(int index) 
	    throws 
	    XmlParserException 
	    {
	        String[] arrArgGetName = { index + "" };
		    if (index >= 0 && index < this.getAttributeCount()) {
                return (String) m_attribValues.get(index);
            }
		    else 
		    {
			        throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidAttributeIndex", arrArgGetName);
		    }
	    }

	    public void setAttribute(String attribName, String attribValue) 
	    throws 
	    XmlParserException, 
	    DOMException 
	    {                        
		    // The cast requires the cursor to be an element or null. After the change the node is
		    // read again, so the cached attribute lists include the new value.
		    Element newElem       = (Element)m_currentNode;
	            
		    if (m_currentNode != null) 
		    {
			        newElem.setAttribute(attribName, attribValue);
			        m_currentNode = newElem;	            
			        grabNodeInformation(m_currentNode);
		    }
		    else  
		    {
			        // With no cursor, the root element is changed and read into the cache, while
			        // m_currentNode stays null.
			        m_docRoot.setAttribute(attribName, attribValue);	            
			        grabNodeInformation(m_docRoot);
		    }
	    }


	    public void removeAttribute(String attribName) 
	    throws 
	    XmlParserException 
	    {
		    // Falls back to the root element when there is no cursor, and leaves that element as
		    // the cursor. The cached attribute lists are not re-read, so the count and getters
		    // keep reporting the removed attribute until the next move.
		    Element newElem       = (Element)m_currentNode;
	            
		    String[] arrInputArgs = { m_domDocument.getNamespaceURI(), "root" };
		    if (m_currentNode == null) 
		    {
			        if (m_docRoot == null) {
                        throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNullXmlNode", arrInputArgs);
                    }
			        
			        m_currentNode = m_docRoot;
		    }
		    newElem = (Element)m_currentNode;
		    newElem.removeAttribute(attribName);
		    m_currentNode = newElem;
	    }


	    public void addLastChildCData(String data) 
	    throws 
	    XmlParserException 
	    {
		    Node CDATA            = null;

		    // Creates an empty section, makes it the cursor's last child and moves the cursor onto
		    // it, and setTextValue then fills it. If the cursor is a text or CDATA node,
		    // addLastChild does nothing and setTextValue acts on the cursor node itself.
		    CDATA = m_domDocument.createCDATASection("");	            
	            String[] arrArgGetName = { "CDATA" };	            
		    if (CDATA == null) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeCreation", arrArgGetName);
            }

		    addLastChild(CDATA);
		    setTextValue(data);
	    }


	    public void addFirstChildCData(String data) 
	    throws 
	    XmlParserException 
	    {
	        Node CDATA            = null;
	            
		    // A null or childless cursor falls back to addLastChildCData, since first and last
		    // child coincide there. Otherwise the section is inserted before the current first
		    // child and filled the same way.
		    if (m_currentNode != null) 
		    {
			        if (!m_currentNode.hasChildNodes()) 
			        {
				            addLastChildCData(data);
				            return;
			        }
		        
			        CDATA = m_domDocument.createCDATASection("");	            
			        String[] arrArgGetName = { "CDATA" };
			        if (CDATA == null) {
                        throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeCreation", arrArgGetName);
                    }
		        
			        addFirstChild(CDATA);
			        setTextValue(data);
		    }
		    else 
		    {
			        addLastChildCData(data);
			        return;
		    }
	    }


	    public void addCDataBefore(String data) 
	    throws 
	    XmlParserException 
	    {
	        Node CDATA            = null;	            
		    String[] arrArgGetName = { "CDATA" };	            
		    // Throws at root level, where isRoot sees an empty ancestor chain. Otherwise the new
		    // section is placed before the cursor, becomes the cursor and receives data.
		    if (isRoot()) 
		    {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeCreation", arrArgGetName);
			    }
	    	    
		    CDATA = m_domDocument.createCDATASection("");
	            
		    if (CDATA == null) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeCreation", arrArgGetName);
            }
	            
		    addBefore(CDATA);
		    setTextValue(data);
	    }


	    public void addCDataAfter(String data) 
	    throws 
	    XmlParserException 
	    {
	        Node CDATA            = null;	            
		    String[] arrArgGetName = { "CDATA" };	            
		    // Same rule as addCDataBefore, but the section is placed directly after the cursor.
		    if (isRoot()) 
		    {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeCreation", arrArgGetName);
			    }
	    	            
		    CDATA = m_domDocument.createCDATASection("");	            
		    if (CDATA == null) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeCreation", arrArgGetName);
            }

		    addAfter(CDATA);
		    setTextValue(data);
	    }


	    public void addLastChildNode(String name) 
	    throws 
	    XmlParserException 
	    {
	        Node element       = null;
	            
		    // The new element becomes the cursor. With neither cursor nor root it becomes the
		    // document's root element instead.
		    element = m_domDocument.createElement(name);
		    String[] arrArgGetName = { "Element" };
		    if (element == null) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeCreation", arrArgGetName);
            }
	            
		    addLastChild(element);
	    }


	    public void addFirstChildNode(String name) 
	    throws 
	    XmlParserException 
	    {	            
		    Node element = null;	            
		    
	        // A null or childless cursor uses addLastChildNode; otherwise the element is inserted
	        // before the current first child and becomes the cursor.
	        if (m_currentNode != null) 
	        {
			        if (!m_currentNode.hasChildNodes()) 
			        {
				            addLastChildNode(name);
				            return;
			        }
		        
			        String[] arrArgGetName = { "CDATA" };
			        element = m_domDocument.createElement(name);
			        if (element == null) {
                        throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeCreation", arrArgGetName);
                    }
			        addFirstChild(element);
		    } 
	        else 
	        {
			        addLastChildNode(name);
			        return;
		    }
	    }


	    public void addNodeBefore(String name) 
	    throws 
	    XmlParserException 
	    {
	        Node element       = null;
	            
		    String[] arrArgGetName = { "Element" };
		    // Sibling elements are refused at root level, where the ancestor chain is empty;
		    // otherwise the new element goes before the cursor and becomes the cursor.
		    if (isRoot()) 
		    {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeCreation", arrArgGetName);
			    }
	    	            
		    element = m_domDocument.createElement(name);
		    if (element == null) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeCreation", arrArgGetName);
            }
	            
		    addBefore(element);
	    }


	    public void addNodeAfter(String name) 
	    throws 
	    XmlParserException 
	    {
	        Node element       = null;
	            
		    String[] arrArgGetName = { "Element" };
		    // Same rule as addNodeBefore, with the element placed directly after the cursor.
		    if (isRoot()) 
		    {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeCreation", arrArgGetName);
			    }
	    	            
		    element = m_domDocument.createElement(name);
		    if (element == null) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeCreation", arrArgGetName);
            }
	            
		    addAfter(element);
	    }


	    public void remove() 
	    throws 
	    XmlParserException, 
	    DOMException 
	    {
	        Node parent           = null;

		    // With neither cursor nor root this does nothing; with only a root, the root is the
		    // node removed.
		    if (m_currentNode == null) {
                if (m_docRoot == null) {
                    return;
                }

		        m_currentNode = m_docRoot;
		    }
	            
		    // Deleting a non-root node moves the cursor to its parent and drops one ancestor
		    // level. Deleting the root clears the whole tree through resetXmlDocument, which
		    // leaves the cursor null.
		    if (m_currentNode != m_docRoot) 
		    {
			        parent = m_currentNode.getParentNode();
			        parent.removeChild(m_currentNode);
			        m_currentNode = parent;
			        chainTagRemove(1);
			        grabNodeInformation(m_currentNode);
		    }
		    else {
                resetXmlDocument();
            }
		    m_attribIndex = -1;	            
	    }


	    public void removeChild(String nodeName) 
	    throws 
	    XmlParserException
	    {
	    	String[] arrArgGetName = { nodeName };
	    	
		    // Finds the named child through goToChild, which leaves the cursor unchanged when
		    // nothing matches, and treats an unchanged cursor as a missing child. remove then
		    // deletes the child and returns the cursor and chain to the original node.
		    if (isMSXmlNode(m_currentNode) != NodeType.NodeElement) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeRemove", arrArgGetName);
            }
	            
		    Node savedNode = m_currentNode;
		    goToChild(nodeName);
		    if (m_currentNode == savedNode) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeRemove", arrArgGetName);
            }
	            int attribIndex = m_attribIndex;
		    remove();
	            m_attribIndex = attribIndex;
	    }


	    /**
	     * Does not call grabNodeInformation, so the cached tag, name, text and attributes still
	     * describe the last node read until the next move.
	     */
	    public void goToRoot() 
	    {
		    m_attribIndex     = -1;
		    m_currentNode     = m_docRoot;
		    m_chainTag        = "";
	    }


	    public void goToChild() 
	    throws 
	    XmlParserException 
	    {
		    Node firstNode        = null;
	            String[] arrArgGetName = { m_currentNode.getNodeName() };
		    // Moves to the first child of any kind, including whitespace text between elements.
		    // The current tag is pushed onto the ancestor chain before the cursor moves. It throws
		    // for a text or CDATA cursor or a node with no children.
		    if (isMSXmlNode(m_currentNode) != NodeType.NodeElement) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNode", arrArgGetName);
            }
		    	            
		    firstNode     = m_currentNode.getFirstChild();	            
		    if (firstNode == null) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNode", arrArgGetName);
            }
		    	            
		    m_attribIndex     = -1;	            
		    chainTagAdd(getCurrentTag());	            
		    grabNodeInformation(firstNode);	            
		    m_currentNode = firstNode;
	    }


	    public void goToParent() 
	    throws 
	    XmlParserException 
	    {	            
		    Node parent           = null;	            
		    String[] arrArgGetName = { m_currentNode.getNodeName() };
		    // The root element is the top of the walk and cannot move up. Otherwise one ancestor
		    // tag is popped and the parent is read into the cache.
		    if (m_currentNode == m_docRoot) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidParentNode", arrArgGetName);
            }
	            
		    parent = m_currentNode.getParentNode();
		    if (parent == null)
		    {
		    	throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidParentNode", arrArgGetName);
		    }
	            
		    m_currentNode = parent;
		    m_attribIndex     = -1;
		    chainTagRemove(1);
		    grabNodeInformation(m_currentNode);
	    }

	    public void goForward() 
	    throws 
	    XmlParserException 
	    {
	            Node sibling          = null;
	            String[] arrArgGetName = { m_currentNode.getNodeName() };
		    // Allowed from elements and CDATA sections but not from text nodes. The sibling can be
		    // of any kind, and the ancestor chain is unchanged because depth stays the same.
		    if (isMSXmlNode(m_currentNode) != NodeType.NodeElement && isMSXmlNode(m_currentNode) != NodeType.NodeCDataSection) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidForwardNavigation", arrArgGetName);
            }

		    sibling               = m_currentNode.getNextSibling();
		    if (sibling == null) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidForwardNavigation", arrArgGetName);
            }
		    m_currentNode = sibling;
		    m_attribIndex = -1;
		    grabNodeInformation(m_currentNode);
	    }


	    public void goBackward() 
	    throws 
	    XmlParserException 
	    {	            
		    Node sibling          = null;	            
		    String[] arrArgGetName = { m_currentNode.getNodeName() };
		    // Mirror of goForward using the previous sibling, with the same node-type rule and the
		    // same exceptions.
		    if (isMSXmlNode(m_currentNode) != NodeType.NodeElement && isMSXmlNode(m_currentNode) != NodeType.NodeCDataSection) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidBackwardNavigation", arrArgGetName);
            }
	            
		    sibling               = m_currentNode.getPreviousSibling();
		    if (sibling == null) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidBackwardNavigation", arrArgGetName);
            }

		    m_currentNode = sibling;
		    m_attribIndex = -1;
		    grabNodeInformation(m_currentNode);
	    }


	    public void goToChild(String nodeName) 
	    throws 
	    XmlParserException 
	    {	            
		    Node firstNode        = null;
		    
		    String[] arrArgGetName = { m_currentNode.getNodeName() };
		    if (isMSXmlNode(m_currentNode) != NodeType.NodeElement) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidChildNavigation", arrArgGetName);
            }
		    	            
		    // Each child examined is read into the cache so its name can be compared, including
		    // the pseudo-names "#TEXT#" and "#CDATA#", so goToChild("#TEXT#") reaches the first
		    // text child.
		    chainTagAdd(getCurrentTag());	            
		    firstNode = m_currentNode.getFirstChild();
	            
	            while (firstNode != null) 
	            {
				grabNodeInformation(firstNode);

				if (getCurrentName().equals(nodeName)) {
                    m_attribIndex = -1;
		    	            
                    m_currentNode = firstNode;
		    	            
                    return;
                }
		    
	            	firstNode = firstNode.getNextSibling();
	            }
	            
		    // No match raises no exception: the pushed chain entry is popped and the cursor node
		    // is read again, leaving the position as it was. Callers such as removeChild check for
		    // exactly that.
		    chainTagRemove(1);	            
		    grabNodeInformation(m_currentNode);
	    }

	    /**
	     * Depth-first, pre-order search: each child is compared by name before its own element
	     * children are searched recursively. With <a><b><c/></b><c/></a>, a search for c from a
	     * finds the c inside b first.
	     */
	    public boolean gotoDescendant(String nodeName) 
		throws XmlParserException {
			Node firstNode = null;
			Node savedNode = m_currentNode;

			String[] arrArgGetName = { m_currentNode.getNodeName() };
			if (isMSXmlNode(m_currentNode) != NodeType.NodeElement) {
				throw new XmlParserException(
						"memo://caldatro.com/Xbrl/Common/Xml#InvalidChildNavigation",
						arrArgGetName);
			}

			// Each level pushes one ancestor tag on entry and pops it only on failure, so on
			// success the chain holds exactly the path from the starting node to the match.
			chainTagAdd(getCurrentTag());

			firstNode = m_currentNode.getFirstChild();

			while (firstNode != null)
			{
				grabNodeInformation(firstNode);
				if (getCurrentName().equals(nodeName)) {
					m_attribIndex = -1;
					m_currentNode = firstNode;
					return true;
				}
				// The cursor is set to the child so that the recursive call searches beneath it,
				// and it is set back to this call's starting node when that search fails.
				m_currentNode = firstNode;
				if (isMSXmlNode(firstNode) == NodeType.NodeElement && gotoDescendant(nodeName) == true)
					return true;
				else
					m_currentNode = savedNode; // not found; restore node
				firstNode = firstNode.getNextSibling();

			}

			// Nothing was found below this node, so the chain and cache are returned to it and
			// false is reported rather than an exception.
			chainTagRemove(1);
			grabNodeInformation(m_currentNode);
			return false;
		}
	    public void goToParent(String nodeName) 
	    throws 
	    XmlParserException 
	    {	            
		    Node parent           = null;
		    Node savedNode        = m_currentNode;
		    
		    String myChain       = m_chainTag;
                            
		    String[] arrArgGetName = { m_currentNode.getNodeName() };
            if (m_currentNode == m_docRoot) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidParentNavigation", arrArgGetName);
            }

            parent = m_currentNode.getParentNode();
		    if (parent == null) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidParentNavigation", arrArgGetName);
            }
            
		    // Climbs one ancestor at a time, popping the chain and re-reading each ancestor, until
		    // a name matches; the root element is still compared before the climb stops.
		    while (true) 
		    {
			        m_currentNode = parent;                            
			        chainTagRemove(1);
			        grabNodeInformation(m_currentNode);
			        if (getCurrentName().equals(nodeName)) 
			        {
				            m_attribIndex = -1;
				            return;
			        }

			        // Reaching the root element without a match restores the cursor, chain and
			        // cache to the starting node, and no exception is raised.
			        if (m_currentNode == m_docRoot) 
			        {
				            m_currentNode = savedNode;         
				            m_chainTag    = myChain;
				            grabNodeInformation(m_currentNode);
				            return;
			        }
			        
			        
			        parent = m_currentNode.getParentNode();
		    }

	    }


	    public void goForward(String nodeName) 
	    throws 
	    XmlParserException 
	    {
	        Node sibling          = null;
		    String[] arrArgGetName = { m_currentNode.getNodeName() };
		    if (isMSXmlNode(m_currentNode) != NodeType.NodeElement && isMSXmlNode(m_currentNode) != NodeType.NodeCDataSection) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidForwardNavigation", arrArgGetName);
            }

		    // Scans only the following siblings, not the cursor itself. On failure the cache is
		    // restored to the cursor node and an exception is thrown.
		    sibling = m_currentNode.getNextSibling();
		    while (sibling != null) 
		    {
			        grabNodeInformation(sibling);
			        if (getCurrentName().equals(nodeName)) 
			        {
				            m_attribIndex     = -1;	            
	    	                                        
				            m_currentNode = sibling;                                            
				            return;
			        }
			        
			        sibling = sibling.getNextSibling();
		    }

		    grabNodeInformation(m_currentNode);	            
		    throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidForwardNavigation", arrArgGetName);
	    }


	    public void goBackward(String nodeName) 
	    throws 
	    XmlParserException 
	    {
	        Node sibling           = null;	            
		    String[] arrArgGetName = { m_currentNode.getNodeName() };
		    if (isMSXmlNode(m_currentNode) != NodeType.NodeElement && isMSXmlNode(m_currentNode) != NodeType.NodeCDataSection) {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidBackwardNavigation", arrArgGetName);
            }

		    // Unlike goForward(name), the scan starts at the cursor itself, so a cursor already
		    // named nodeName stays where it is. A failed search restores the cache without
		    // throwing.
		    sibling = m_currentNode;	            
		    while (sibling != null) 
		    {
			        grabNodeInformation(sibling);	            
			        if (getCurrentName().equals(nodeName)) 
			        {
				            m_attribIndex = -1;
				            m_currentNode = sibling;	            
				            return;
			        }
			        
			        sibling = sibling.getPreviousSibling();
		    }
		    
		    grabNodeInformation(m_currentNode);		 
	    }


		private void parseObjects(Node node) throws RegistryException,
				XmlParserException, DOMException {
		    // Puts the cursor on the given node, which is the DOM document during loads, and reads
		    // it into the cache, so the subclass hook starts with a matching cursor and cache.
		    grabNodeInformation(node);
		    m_currentNode = node;
		    parseXmlDocument();
	    }


		private void grabNodeInformation(Node m_optNode) throws XmlParserException,
				DOMException {
			// Refreshes the tag, name, text and attribute fields from one node without moving the
			// cursor or changing the chain; every branch clears the attribute lists and only the
			// element branch refills them.
			if (isMSXmlNode(m_optNode) == NodeType.NodeElement) {
				m_tag = "<" + m_optNode.getNodeName() + ">";
				m_name = m_optNode.getNodeName();
				m_textField = "";
				m_attribNames.clear();
				m_attribValues.clear();

				// Because isMSXmlNode reports everything that is not text or CDATA as an element,
				// comments, processing instructions and the document node also reach here; the
				// document node, for example, gets tag "<#document>". Such nodes have no attribute
				// map, so the lists stay empty.
				NamedNodeMap attribs = m_optNode.getAttributes();
				if (attribs != null) {
					int attribCnt = attribs.getLength();
					for (int i = 0; i < attribCnt; i++) {
						Node attrib = attribs.item(i);
						if (attrib != null) {
							m_attribNames.add(attrib.getNodeName());
							m_attribValues.add(attrib.getNodeValue());
						}
					}
				}
			} 
			else if (isMSXmlNode(m_optNode) == NodeType.NodeText) {
				m_tag = "";
				m_tag = "<#TEXT#>";
				m_name = "";
				m_name = "#TEXT#";
				m_textField = m_optNode.getNodeValue();

				m_attribNames.clear();
				m_attribValues.clear();
			} else if (isMSXmlNode(m_optNode) == NodeType.NodeCDataSection) {
				m_tag = "<#CDATA#>";
				m_name = "#CDATA#";
				m_textField = m_optNode.getNodeValue();

				m_attribNames.clear();
				m_attribValues.clear();

			}
		}


		private NodeType isMSXmlNode(Node m_optNode) throws XmlParserException {
			// Maps DOM node types to three cases: text, CDATA, and everything else reported as an
			// element. A null node throws, so calls that start by classifying a null cursor fail
			// here.
			String[] arrArgGetName = { m_domDocument.getNamespaceURI() };
			if (m_optNode == null) {
				throw new XmlParserException(
						"memo://caldatro.com/Xbrl/Common/Xml#InvalidNullXmlNode",
						arrArgGetName);
			}
	            
			if (m_optNode.getNodeType() == Node.TEXT_NODE) {
                return NodeType.NodeText;
            }
			if (m_optNode.getNodeType() == Node.CDATA_SECTION_NODE) {
                return NodeType.NodeCDataSection;
            }
			return NodeType.NodeElement;
	    }


	    private void chainTagAdd(String val) 
	    {
		    // Appends one tag to the ancestor chain; starting from empty, "<a>" and then "<b>"
		    // give "<a><b>".
		    if (m_chainTag.length() != 0) 
		    {
			        m_chainTag = m_chainTag + val;
		    }
		    else {
                m_chainTag = val;
            }
	    }


		private void chainTagRemove(int howMany) {
			for (int i = 0; i < howMany; i++) {
				// Cuts the chain back to its last "<" once per level, so "<a><b>" with howMany 1
				// becomes "<a>"; an empty chain stays empty.
				int pos = m_chainTag.lastIndexOf("<");

				if (pos == -1) {
                    m_chainTag = "";
                }
				else {
                    m_chainTag = m_chainTag.substring(0, pos);
                }
			}
	    }


		private void addLastChild(Node newChild) throws XmlParserException {
			Node child = newChild;
	            
		    // Appends under the cursor, pushes the cursor's tag onto the chain and moves the
		    // cursor onto the new child. A text or CDATA cursor returns without any change or
		    // error.
		    if (m_currentNode != null) 
		    {
		    	if (isMSXmlNode(m_currentNode) != NodeType.NodeElement)
			        {
			        	return;
			        }
			        chainTagAdd(getCurrentTag());
		    	
			        child = m_currentNode.appendChild(newChild);
		    }
		    else 
		    {
			        // With no cursor the root element is the parent, and its bare node name,
			        // without angle brackets, is pushed onto the chain.
			        if (m_docRoot != null) 
			        {
			            if (isMSXmlNode(m_docRoot) != NodeType.NodeElement)
				        {
				        	return;
				        }
				        chainTagAdd(m_docRoot.getNodeName());

				        child = m_docRoot.appendChild(newChild);
			        }
			        else 
			        {
				            // With no root at all, the new node becomes the document's root
				            // element and the chain starts empty, so isRoot is true for it.
				            m_chainTag = "";                                    
				            m_docRoot = (Element)newChild;	            
				            m_domDocument.appendChild(m_docRoot);
			        }
		    }
	            
		    m_currentNode = child;	            

		    grabNodeInformation(m_currentNode);
	    }

	    private void addFirstChild(Node newChild) 
	    throws 
	    XmlParserException 	
	    {	            
	    	Node child            = newChild;
	    	// Inserts before the cursor's current first child instead of appending; its callers
	    	// send null or childless cursors to addLastChild instead, so here the cursor has at
	    	// least one child.
	    	Node currentchild = m_currentNode.getFirstChild();	            
	    	if (m_currentNode != null) 
		    {
			        if (isMSXmlNode(m_currentNode) != NodeType.NodeElement)
			        {
			        	return;
			        }
			        chainTagAdd(getCurrentTag());
			        child = m_currentNode.insertBefore(newChild, currentchild);
		    } 
		    else 
		    {
			        if (m_docRoot != null) 
			        { 
			    	if (isMSXmlNode(m_docRoot) != NodeType.NodeElement)
			        {
			        	return;
			        }
			        chainTagAdd(m_docRoot.getNodeName());
			        child = m_docRoot.insertBefore(newChild, currentchild);

			        }
			        else 
			        {
				            m_chainTag = "";	            
				            m_docRoot = (Element)newChild;	            
				            m_domDocument.importNode(m_docRoot, true);
			        }
		    }
		    
		    m_currentNode = child;	            
		    grabNodeInformation(m_currentNode);
	    }

	    private void addBefore(Node newSibling) 
	    throws 
	    XmlParserException 
	    {
	        Node sibling          = newSibling;
		    // Sibling insertion keeps the ancestor chain, since the new node shares the cursor's
		    // parent. It is refused at root level, and the new node becomes the cursor.
		    String[] arrArgGetName = { m_domDocument.getNamespaceURI() + "" };
		    if (isRoot()) 
		    {
                throw new XmlParserException("memo://caldatro.com/Xbrl/Common/Xml#InvalidNodeAdd", arrArgGetName);
			    }
	    	            
		    Node parent           = null;	            
		    parent = m_currentNode.getParentNode();
		    Node nodeRef          = m_currentNode;
		    if (m_currentNode != null) 
		    {
			        sibling = parent.insertBefore(newSibling, nodeRef);	            
			        
		    }
		    else 
		    {
			        if (m_docRoot != null) 
			        {
				            sibling = m_docRoot.insertBefore(newSibling, nodeRef);
			        }
		    	            
			        else 
			        {
		    	            m_docRoot = (Element)newSibling;	            
				            m_domDocument.importNode(m_docRoot, true);
			        }
		    }	            

		    m_currentNode = sibling;
		    grabNodeInformation(m_currentNode);	            
	    }


		private void addAfter(Node newSibling) throws XmlParserException,
				DOMException {
			// Unlike addBefore, there is no root-level check here, so callers test isRoot first.
			// As with addBefore, the new node becomes the cursor and the chain is unchanged.
			Node sibling = newSibling;

			Node parent = null;
			parent = m_currentNode.getParentNode();
			// Inserting before the next sibling places the new node directly after the cursor. With
			// no next sibling, insertBefore with a null reference appends to the parent.
			Node nodeRef = m_currentNode.getNextSibling();

			if (m_currentNode != null) // inserts before the next sibling
			{
				sibling = parent.insertBefore(newSibling, nodeRef);
			} else {
				if (m_docRoot != null) {
					sibling = m_docRoot.insertBefore(newSibling, nodeRef);
				} else {
					m_docRoot = (Element) newSibling;
					m_domDocument.importNode(m_docRoot, true);
				}
			}

			m_currentNode = sibling;
			grabNodeInformation(m_currentNode);
	    }

	
}
