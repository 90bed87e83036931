/*
 * Adapts W3C DOM nodes built by Xerces, and this package's Namespace objects, to the INodeWrapper
 * interface used by the node-wrapper layer. makeWrapper and setUnderlyingNode map a node's Java
 * type to a kind code. Most accessors then branch on that code to cast m_node to the matching DOM
 * interface and read names, values, parents, children, attributes or namespaces. Navigation
 * methods return new wrappers from makeWrapper and pass the child, attribute or namespace index
 * when they know it, so getSiblingPosition can skip its search. Results are normalized so that
 * null becomes an empty string, and accessors report their result when static tracing is on.
 */
package caldatro.xbrl.nodeWrapperServices.xerces.src;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

import caldatro.xbrl.common.xml.src.INodeWrapper;
import caldatro.xbrl.common.xml.src.Namespace;
import caldatro.xbrl.nodeWrapperServices.src.AbstractNodeWrapper;
import caldatro.xbrl.nodeWrapperServices.src.NodeWrapperException;

public class XercesXmlNodeWrapper extends AbstractNodeWrapper
{
	
	/**
	 *
	 * @param node the underlying node
	 * @param nodeKind the kind code of the node
	 * @param index the node position among its siblings, or -1 if unknown
	 */
    protected XercesXmlNodeWrapper(Object node, short nodeKind, int index)
    {
		super(node, nodeKind, index);
    }        
    
    public static INodeWrapper makeWrapper(Object node)
    { 
    	return makeWrapper(node, -1);
    }

    // kind codes: 1 element, 2 attribute, 13 namespace, 3 text, 8 comment, 4 processing instruction, 9 document
    public static INodeWrapper makeWrapper(Object node, int index)
    {    		    		
		short kind = 0; 
    	// Types are tested in this order. A CDATASection is also a Text, so it gets the text kind,
    	// and a node of any unlisted type, such as an entity reference, makes this return null
    	// instead of a wrapper.
    	if (node instanceof Element) 		
    		kind = c_Element;
    	else if (node instanceof Attr) 			
    		kind = c_Attribute;	
    	else if (node instanceof Namespace) 			
    		kind = c_Namespace;
    	else if (node instanceof Text) 			
    		kind = c_Text;
    	else if (node instanceof Comment) 			
    		kind = c_Comment;	
    	else if (node instanceof ProcessingInstruction) 			
    		kind = c_ProcessingInstruction;
    	else if (node instanceof Document) 			
    		kind = c_Document;	
    	else
    		return null;    		    	
    	
    	// An index of -1 leaves the sibling position to be searched later by getSiblingPosition.
    	return new XercesXmlNodeWrapper(node, kind, index);
    }

    /**
     * Retargets this wrapper in place, which lets one wrapper object be reused for a different
     * node.
     */
    public void setUnderlyingNode(Object node)
    {
		short kind = 0; 
    	if (node instanceof Element) 		
    		kind = c_Element;
    	else if (node instanceof Attr) 			
    		kind = c_Attribute;	
    	else if (node instanceof Namespace) 			
    		kind = c_Namespace;
    	else if (node instanceof Text) 			
    		kind = c_Text;
    	else if (node instanceof Comment) 			
    		kind = c_Comment;	
    	else if (node instanceof ProcessingInstruction) 			
    		kind = c_ProcessingInstruction;
    	else if (node instanceof Document) 			
    		kind = c_Document;
    	else
    	{
        	// An unrecognized node is only reported through a printed stack trace. The method then
        	// returns without touching any field, so the wrapper keeps its previous node and kind.
        	String[] arguments = {node.toString()};
    		try
        	{
        		throw new NodeWrapperException("memo://caldatro.com/Xbrl/Common/Xml#UnknownXmlNodeType", arguments);
        	}
        	catch(NodeWrapperException e)
        	{
        		e.printStackTrace();
        	}
    		return;
		}

		// The cached sibling position belonged to the old node, so it is cleared to -1 to make
		// getSiblingPosition search again.
		m_index = -1;
		m_nodeKind = kind;
		m_node = node;    	
    }		
    
    public boolean isDocument()
    {  
    	if(m_nodeKind == c_Document)
    		return true;
    	else 
    		return false;    		
    }
    
    public String getBaseURI()
    {
    	String ret = "";
		
		int nodeKind = getNodeKind();
		// Attributes, text and comments take the base URI of their owner element, parent element
		// or owner document. Other kinds are asked directly. Every branch casts to the Xerces
		// NodeImpl class, so the node must come from a Xerces DOM.
		if(nodeKind == c_Attribute)
		{
			ret = ((org.apache.xerces.dom.NodeImpl)(((Attr)m_node).getOwnerElement())).getBaseURI();			
		}			
		else if(nodeKind == c_Text)
		{
			ret = ((org.apache.xerces.dom.NodeImpl)(((Text)m_node).getParentNode())).getBaseURI();
		}
		else if(nodeKind == c_Comment)
		{
			ret = ((org.apache.xerces.dom.NodeImpl)(((Node)m_node).getOwnerDocument())).getBaseURI();
		}
		else
		{
			ret = ((org.apache.xerces.dom.NodeImpl)m_node).getBaseURI();			
		}				
		
		if (ret == null)
			ret = "";
		
		if (s_shouldTrace)
        	reportTrace("GetBaseUri = "+prepareTraceString(ret));

        return ret;
    }
    
	/**
	 *	Finds the first element of a document
	 */      	
	protected Object findFirstElementFromDocument(Object doc)
	{
		// Skips leading children such as comments, processing instructions or a doctype until the
		// first element. A document with no element child gives null.
		if (doc!=null && doc instanceof Document)
		{
			Document xmlDoc = (Document)doc;			
			Node node = xmlDoc.getFirstChild();
			while(node != null && !(node instanceof Element))
				node = node.getNextSibling();
			if(!(node instanceof Element))
				return null;
			return (Object)node;    				      		
		}
		return null;
	}  

	/**
	 *	Finds the first element of the document owning a node
	 */	 
	protected Object getRootNode(Object doc)
	{
		if (doc instanceof Document)
			return findFirstElementFromDocument(doc);
		// Any other DOM node is first mapped to its owner document, so every node of one tree
		// yields the same root element.
		if (doc instanceof Node)
			return findFirstElementFromDocument(((Node)doc).getOwnerDocument());
		return null;
	}  	
    	
    /**
    * Return the string value of the node, as defined in the XPath data model.
    * The interpretation of the string value depends on the node kind/type.<BR>
    * @return the string value of the node, or "" if not defined
    */
    public String getStringValue()
    {
    	String ret = "";
    	
    	int nodeKind = getNodeKind();
    	// A wrapped object that is not a DOM node is treated as a Namespace, whose string value is
    	// its URI.
    	if(m_node instanceof Node)
    	{   
			Node n = (Node)m_node;
			// Attributes, text and comments carry their value directly in the DOM.
			if (nodeKind == c_Attribute || nodeKind == c_Text || nodeKind == c_Comment)
			{
				ret = n.getNodeValue();
			}
			else
			{				
				// For elements and documents, only a first child that is a text node counts. For
				// example, <a>x<b/>y</a> yields "x", and an element whose first child is another
				// element yields "".
				if (n.getFirstChild()!=null && n.getFirstChild().getNodeType()==Node.TEXT_NODE)
					ret = n.getFirstChild().getNodeValue();
			}
    	}    	
    	else
    		ret = ((Namespace)m_node).getURI();
    	
		if (ret == null || ret.length()==0)
			ret = ""; 
    	
		if (s_shouldTrace)
        	reportTrace("GetStringValue = "+prepareTraceString(ret));

        return ret;    	
    }
   
    /**
    * Get the local part of the name of this node. This is the name after the ":" if any.
    * @return the local part of the name. For an unnamed node, returns "".
    */
    public String getLocalPart()
    {
    	String ret = "";
    	
    	// A namespace uses its prefix as its local name and a processing instruction uses its
    	// target. Text, comments and documents have no name.
    	if (m_nodeKind == c_Element)
    		ret = ((Element)m_node).getLocalName();
    	else
		if (m_nodeKind == c_Attribute)
			ret = ((Attr)m_node).getLocalName();
		else
		if (m_nodeKind == c_Text)
			ret = "";
		else
		if (m_nodeKind == c_Namespace)
			ret = ((Namespace)m_node).getPrefix();
		else
		if(m_nodeKind == c_Comment)
			ret = "";
		else
		if(m_nodeKind == c_Document)
			ret = "";
		else
		if(m_nodeKind == c_ProcessingInstruction)
			ret = ((ProcessingInstruction)m_node).getTarget();
    	
		// DOM getLocalName returns null for nodes created without namespace support, and that is
		// mapped to "".
		if (ret == null)
			ret = "";
		
		if (s_shouldTrace)
        	reportTrace("GetLocalPart = "+prepareTraceString(ret));

        return ret;
    }
    
    /**
    * Get the prefix of the name of the node. This is defined only for element and attribute
    * nodes.
    * @return The prefix of the name of the node.
    */
    public String getPrefix()
    {
    	String ret = "";
    	
    	if (m_nodeKind == c_Element)
    		ret = ((Element)m_node).getPrefix();
    	else
		if (m_nodeKind == c_Attribute)
			ret = ((Attr)m_node).getPrefix();
    	
		if (ret == null)
			ret = "";
		
		if (s_shouldTrace)
        	reportTrace("GetPrefix = "+prepareTraceString(ret));

        return ret;
    }
    
    /**
    * Get the namespace URI corresponding to a given prefix. Return ""
    * if the prefix is not in scope.
    */
    public String getNamespaceOfPrefix(String prefix)
    {
    	String ret = "";    	
    	
    	// Only elements and attributes search their DOM ancestors for a declaration.
    	if (m_nodeKind == c_Element)
        	ret = getNamespaceForPrefix(prefix, (Element)m_node);
    	else
		if (m_nodeKind == c_Attribute)
			ret = getNamespaceForPrefix(prefix, (Attr)m_node);	

		// When the DOM walk finds nothing, the lookup inherited from the base class is tried as a
		// fallback.
		if (ret == null || ret.equals(""))    	
			ret = super.getNamespaceOfPrefix(prefix);
		
		if (ret == null)
			ret = "";
		
		if (s_shouldTrace)
        	reportTrace("GetNamespaceOfPrefix[prefix, namespaceUri] = ["+prepareTraceString(prefix)+", "+prepareTraceString(ret)+"]");

        return ret;
    }	
    
    public String getNamespaceForPrefix(String prefix, Node namespaceContext)
    {
    	Node parent = namespaceContext;
    	String namespaces = null;
    	
    	// The xml prefix is answered from a constant without searching the tree.
    	if (prefix.equals("xml"))
    	{
    		namespaces = c_XmlNamespaceUri;
    	}
    	else
    	{
	    	// Climbs from the context node through element and entity-reference ancestors and
	    	// stops at the first one that declares the prefix, so the nearest declaration wins. An
	    	// Attr context fails the loop test at once, so it returns null.
	    	while (parent != null && namespaces == null && 
	    		   (parent.getNodeType() == Node.ELEMENT_NODE ||
	                parent.getNodeType() == Node.ENTITY_REFERENCE_NODE))
	    	{
	    		if (parent.getNodeType() == Node.ELEMENT_NODE)
	    		{
	    			NamedNodeMap nnm = parent.getAttributes();
	    			for (int index = 0; index < nnm.getLength(); index++)
	    			{
	    				Node attr = nnm.item(index);			    					
	    				String attrName = attr.getNodeName();
	    				// Both xmlns:p declarations and the default xmlns declaration are checked,
	    				// and the default one matches only the empty prefix. For example, an
	    				// attribute xmlns:ix="u" gives attrPrefix "ix", so a lookup of "ix"
	    				// returns "u".
	    				boolean isPrefix = attrName.startsWith(c_XmlnsPrefix + ":");
	    				if (isPrefix || attrName.equals(c_XmlnsPrefix))
	    				{
	    					int index2 = attrName.indexOf(':');
	    					String attrPrefix = isPrefix ? attrName.substring(index2+1) : "";
	    					if (attrPrefix.equals(prefix))
	    					{
	    						namespaces = attr.getNodeValue();
	    						break;
	    					}
	    				}
	    			} // for
	    		} // if
	    		parent = parent.getParentNode();
	    	}
    	}
    	// Returns null rather than "" when no ancestor declares the prefix; callers normalize
    	// that.
    	return namespaces;
    }
    
    /**
	 * Get the URI of the namespace of this node. This is defined only for element and attribute
	 * nodes.
	 * @return If the node has a name in a namespace, return the namespace URI. Otherwise
	 * return "".
	 */
	public String getURI()
	{
		String ret = "";
		getPrefix();
		
		// Reads the namespace URI that the parser stored on the node, rather than resolving its
		// prefix.
		if (m_nodeKind == c_Element)
			ret = ((Element)m_node).getNamespaceURI();
		else
		if (m_nodeKind == c_Attribute)
			ret = ((Attr)m_node).getNamespaceURI();

		if (ret == null)
	    	ret = "";
		
		if (s_shouldTrace)
	    	reportTrace("GetUri = "+prepareTraceString(ret));

	    return ret;
	}
    
	/**
	 *	Gets node's name
	 */
	public String getDisplayName()
	{
		String ret = "";
		
    	// Elements and attributes give their qualified name with prefix, such as "ix:a", and a
    	// document gives the DOM name "#document". Text and comment nodes fall through to "".
    	if (m_nodeKind == c_Element)
    		ret = ((Element)m_node).getNodeName();
		else
		if (m_nodeKind == c_Attribute)
			ret = ((Attr)m_node).getNodeName();
		else
		if(m_nodeKind == c_ProcessingInstruction)
			ret = getLocalPart();	
		else
		if (m_nodeKind == c_Namespace)
			ret = getLocalPart();
		else
		if(m_nodeKind == c_Document)
			ret = ((Document)m_node).getNodeName();
	
		if (ret == null)
			ret = "";
		
		if (s_shouldTrace)
        	reportTrace("GetDisplayName = "+prepareTraceString(ret));

        return ret;
	}


	/**
	 *	Gets node's parent
	 */
    public INodeWrapper getParent()
    {
    	INodeWrapper parent = null;
    	int nodeKind = getNodeKind();

		if(m_node instanceof Node)
		{    		
	       	Node p = null;
	       	
	       	// A DOM attribute has no parent node, so its owner element is used as its parent.
	       	if(nodeKind == c_Attribute)
	       		p = ((Attr)m_node).getOwnerElement();
	       	else
	       		p = ((Node)m_node).getParentNode();
	       	
			if(p != null)
			{
				// The parent wrapper is built without an index, so its sibling position is
				// searched for only when asked.
				parent = makeWrapper(p);
			}
			
			if (s_shouldTrace)
	        	reportTrace("GetParent = "+(parent!=null?prepareTraceString(parent.getDisplayName()):"not defined"));			
		}
    	else if (m_node instanceof Namespace)	    		    			
		{
			Namespace ns = (Namespace)m_node;
			
			// A Namespace keeps a reference to the wrapper of its owning element and returns it
			// directly.
			parent = ns.getParent();
		}
    	else
    		parent = null;
			
        return parent;
    }
    
	/**
	 *	Gets a child node
	 */    
	public INodeWrapper getChild(int i)
	{
	  	INodeWrapper child = null;

    	if(m_node instanceof Node)
    	{
	    	try
	        {
				// An out-of-range index makes item return null, and any exception is swallowed, so
				// callers see null in both cases.
				Node n = ((Node)m_node).getChildNodes().item(i);				
	        	if(n != null)
	        	{
	        		// Passing i caches the child's sibling position in the new wrapper.
	        		child = makeWrapper(n, i);
	        	}
	        }
	        catch (Exception e)
	        {}
	    	
			if (s_shouldTrace)
	        	reportTrace("GetChild[index, name] = ["+i+", "+(child!=null?prepareTraceString(child.getDisplayName()):"not defined")+"]");
    	}
	    return child;
	}

	/**
	 *	Gets a child unique identified with ID
	 */    	
	public INodeWrapper selectID(String id)
	{
		INodeWrapper nw = null;
		
		// Only a document node can look up IDs; on any other kind the result is null. DOM
		// getElementById finds only attributes that the parser knows to be of ID type.
		if(m_nodeKind == c_Document)
		{
			Node n = ((Document)m_node).getElementById(id);
			if (n==null)
				return null;
			nw = makeWrapper(n);
		}
    	
		if (s_shouldTrace)
        	reportTrace("SelectID[id, name] = ["+id+", "+(nw!=null?prepareTraceString(nw.getDisplayName()):"not defined")+"]");

		return nw;
	}

	/**
	 *	Gets current node position among siblings
	 */    
	public int getSiblingPosition()
	{
		int ret = 0;
		
		// A position cached by makeWrapper or by an earlier call is returned at once.
		if(m_index != -1)
			return m_index;
		
		if(m_nodeKind == c_Attribute)
		{
			int saveIndex = m_index;
			Attr attrNode = (Attr)m_node;
			Node p = attrNode.getOwnerElement();
			if(p == null)
				return 0;
			try
			{
				// Searches the owner element's attribute map from the end and caches the index it
				// finds in m_index.
				for (int i = p.getAttributes().getLength()-1; i >=0; i--)			
				{
					if (p.getAttributes().item(i) == attrNode)
					{
						ret = m_index = i;
						break;
					}
				}
			}
			catch(Exception ex)
			{
				ret = 0;			
				m_index = saveIndex;
			}					
		}
		else
		if(m_nodeKind == c_Namespace)
		{
			// A namespace's position is the index, in its parent's attribute map, of the
			// xmlns:prefix attribute that declares it and resolves to the same URI. If nothing
			// matches, the result stays 0.
			Namespace ns = (Namespace)m_node;
			INodeWrapper nwp = ns.getParent();
			if (nwp!=null)
			{
				Node n = (Node)nwp.getUnderlyingNode();
				String prefix = "";
				String namespaceUri = "";
				try
				{			
					int count = n.getAttributes().getLength();
					for (int i = 0; i < count; i ++)
					{
						Attr attr = (Attr)(n.getAttributes().item(i));
						prefix = attr.getPrefix();
						// attributes without a prefix cannot be namespace declarations
						if(prefix!=null && prefix.equals("xmlns"))
						{
							prefix = attr.getLocalName();
							if(prefix.equals(ns.getPrefix()))
							{
								namespaceUri = getNamespaceForPrefix(prefix, n);
								if(namespaceUri.equals(ns.getURI()))
								{
									ret = m_index = i;
									break;
								}
							}
						} // if
					} // for
				}
				catch(Exception e)
				{
					ret = 0;			
				}
			}
		}
		else
		{
			// Any other node is found among its parent's children. A node without a parent, such
			// as the document, is at position 0.
			Node self = (Node)m_node;
			Node p = self.getParentNode();
			if(p==null)
				return 0;
			try
			{
				for (int i = p.getChildNodes().getLength()-1; i >=0; i--)
				{
					if (p.getChildNodes().item(i) == self)
					{
						ret = m_index = i;
						break;
					}
				}
			}
			catch(Exception ex)
			{
				ret = 0;			
			}					
		}
		
			
		if (s_shouldTrace)
        	reportTrace("GetSiblingPosition = "+ret);

        return ret; 		
    }

	/**
	 *	Gets node's attribute value
	 */    
    public String getAttributeValue(String localName, String uri)
    {
    	String ret = "";
 
    	// A non-empty URI selects the namespace-aware lookup; otherwise the attribute is matched
    	// by its full name. DOM returns "" for an absent attribute, and the cast requires this
    	// wrapper to hold an element.
    	if(uri != null && !uri.equals(""))
    	{
    		ret = ((Element)m_node).getAttributeNS(uri, localName);
    	}
    	else
    	{
    		ret = ((Element)m_node).getAttribute(localName);
    	}

    	if (ret == null)
    		ret = "";

    	if (s_shouldTrace)
        	reportTrace("GetAttributeValue[localname, uri, value] = ["+prepareTraceString(localName)+", "+prepareTraceString(uri)+", "+prepareTraceString(ret)+"]");
    	
    	return ret;
    }
	 
	/**
	 *	Gets an attribute node
	 */ 
	public INodeWrapper getAttribute(int i)
	{
	  	INodeWrapper attribute = null;
    	if(m_node instanceof Node)
    	{
	    	try
	        {
				// An index out of range gives null and any exception is swallowed, so the result
				// is then null. The index is cached in the new attribute wrapper.
				Attr a = (Attr)(((Node)m_node).getAttributes().item(i));				
	        	if(a != null)
	        	{
	        		attribute = makeWrapper(a, i);
	        	}
	        }
	        catch (Exception e)
	        {}
	    	
			if (s_shouldTrace)
	        	reportTrace("GetAttribute[index, name] = ["+i+", "+(attribute!=null?prepareTraceString(attribute.getDisplayName()):"not defined")+"]");
    	}
	    return attribute;
	}
	 
	/**
	 *	Gets a node's attribute by namespace and prefix
	 */ 
	public Object getAttributeNode(String namespaceUri, String prefix)
	{
		Object ret = null;
		
		if(m_node instanceof Node)
		{
			try
			{
				Node n = (Node)m_node;
				// Looks the attribute up by namespace URI with the second argument as its local
				// name. For a non-element, getAttributes returns null and the caught exception
				// leaves the result null.
				ret = (Object)(n.getAttributes().getNamedItemNS(namespaceUri, prefix));
			}
			catch(Exception e)
			{
			}	
		}
		return ret;
	}
	 
	/**
	 *	Gets namespace count at a cached namespace array
	 */ 
	public int getNamespaceCount()
	{
  		// Counts the entries of the inherited m_prefixesList instead of scanning the DOM.
  		return m_prefixesList.size();
	}
	 
	/**
	 *	Gets namespace by prefix
	 */ 
	public INodeWrapper getNamespace(String prefix)
	{
		INodeWrapper nsWrapper = null;
		
		// Only DOM-backed wrappers look up namespaces; a wrapper around a Namespace returns null.
		if (m_node instanceof Node)
		{
	  		Namespace ns = retrieveNamespace(prefix);
	  		if(ns != null)
	  		{
	  			nsWrapper = makeWrapper(ns);
	  		}
			if (s_shouldTrace)
	        	reportTrace("GetNamespace[prefix, namespaceUri] = ["+prefix+", "+(nsWrapper!=null?prepareTraceString(nsWrapper.getDisplayName()):"not defined")+"]");
		}
		return nsWrapper;	
  	}

	/**
	 *	Gets namespace by index
	 */ 
	public INodeWrapper getNamespace(int index)
	{
	  	INodeWrapper nsWrapper = null;
		
		if(m_node instanceof Node)
    	{
	    	try
	        {
	    		Namespace ns = retrieveNamespace(index);
	        	if(ns != null)
	        	{
	        		// The index is stored in the namespace wrapper, so its sibling position needs
	        		// no search.
	        		nsWrapper = makeWrapper(ns, index);
	        	}
	        }
	        catch (Exception e)
	        {}
	    	
			if (s_shouldTrace)
	        	reportTrace("GetNamespace[index, name] = ["+index+", "+(nsWrapper!=null?prepareTraceString(nsWrapper.getDisplayName()):"not defined")+"]");
    	}
		else
    	{
        	// For a non-DOM node the problem is only printed, and null is returned.
        	try
        	{
        		throw new NodeWrapperException("memo://caldatro.com/Xbrl/Common/Xml#UnknownXmlNodeType", new String[] {m_node.getClass().getName(), m_node.toString()});
        	}
        	catch(NodeWrapperException e)
        	{
        		e.printStackTrace();
        	}              	
    	}
		
	    return nsWrapper;
	}
	 
	/**
	 *	Gets attribute count
	 */     
	public int getAttributeCount()
	{
		int ret = 0;
    	// Non-element nodes have no attributes and report 0.
    	if(m_node instanceof Element)
    	{
	    	try
	        {
	        	ret = ((Element)m_node).getAttributes().getLength();
	        }
	        catch (Exception e)
	        {}
    	}    	
    	
		if (s_shouldTrace)
        	reportTrace("GetAttributeCount = "+ret);

    	return ret;
	}

	/**
	 *	Checks if a node has a child
	 */     	
	public boolean hasChildNodes()
	{
		boolean ret = false;
    	try
        {
    		// A wrapped Namespace fails the cast, and the caught exception leaves the result
    		// false.
    		ret = (((Node)m_node).getChildNodes().getLength() > 0);
        }
        catch (Exception e)
        {}
    	
		if (s_shouldTrace)
        	reportTrace("HasChildNodes = "+ret);
    	
    	return ret;
	}

	/**
	 *	Gets child nodes count
	 */     
	public int getChildCount()
	{
		int ret = 0;
    	try
        {
			// As in hasChildNodes, a non-DOM node falls into the catch and yields 0.
			ret = ((Node)m_node).getChildNodes().getLength();
        }
        catch (Exception e)
        {}
    	
		if (s_shouldTrace)
        	reportTrace("GetChildCount = "+ret);
    	
    	return ret;
	}
	               	   

	/**
	 * Shared owner document for the Attr objects that createNamespace builds. It is created once,
	 * in the static block below.
	 */
	private static Document s_doc = null;
    private static final String c_XmlnsNamespaceUri = "http://www.w3.org/2000/xmlns/";
    /**
     * Used by getNamespaceForPrefix to recognize namespace declarations by their attribute name.
     */
    private static final String c_XmlnsPrefix = "xmlns";
    private static final String c_XmlNamespaceUri = "http://www.xbrl.org/2003/instance";

	static
	{
		s_doc = s_xmlUtils.createXMLDoc();
	}
	/**
	 *	Creates a namespace object
	 */ 		
	protected Object createNamespace(String prefix, String namespaceUri)
	{
		// A namespace is represented as an xmlns:prefix attribute in the xmlns namespace. For
		// example, prefix "p" and URI "u" give xmlns:p="u". A null attribute is returned as is.
		Attr attr = s_xmlUtils.createAttribute(s_doc, c_XmlnsNamespaceUri, c_XmlnsPrefix+":"+prefix);
		if(attr!=null)
			attr.setNodeValue(namespaceUri);
		return (Object)attr;
	}	
}
