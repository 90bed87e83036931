/*
 * Base for wrappers that put an implementation-specific XML node behind the INodeWrapper
 * interface. It stores the wrapped node, its kind code and index, a unique ID drawn from
 * IndexGenerator for each instance, and per-wrapper namespace declarations that addNamespace
 * records in a prefix map and an ordered list, both created lazily by whichever namespace method
 * runs first. Subclasses supply navigation, naming, counts and the concrete namespace node through
 * the abstract methods, while this class keeps the namespace bookkeeping, the optional trace
 * output and the cache lookup through a location handle.
 */
package caldatro.xbrl.nodeWrapperServices.src;

import java.util.ArrayList;
import java.util.HashMap;

import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.ISaxonCache;
import caldatro.xbrl.common.src.IndexGenerator;
import caldatro.xbrl.common.utility.src.Tracer;
import caldatro.xbrl.common.utility.src.XMLUtils;
import caldatro.xbrl.common.xml.src.INodeWrapper;
import caldatro.xbrl.common.xml.src.Namespace;

public abstract class AbstractNodeWrapper implements INodeWrapper
{
	/**
	 * Per-instance trace switch seeded from the configuration; the tracing methods clear it around
	 * nested calls so tracing code does not trace itself.
	 */
	protected boolean s_shouldTrace = Configuration.getInstance().getTraceFlag();
	/**
	 * One XMLUtils instance shared by all wrappers.
	 */
	protected static XMLUtils s_xmlUtils = new XMLUtils();
	protected static final String c_xmlNamespaceUri = "http://www.xbrl.org/2003/instance";
	private final String c_defaultNamespacePrefix = "xml";
	private final String c_defaultNamespaceUri = "http://www.w3.org/XML/1998/namespace";
	protected static final String c_xmlBase = "xml:base";
	protected static final String c_notDefined = "not defined";
	protected String m_uniqueID = IndexGenerator.generateUniqueID();
	/**
	 * Kind codes stored in m_nodeKind; nodeKindToString maps each to a label and any other value
	 * to not defined.
	 */
	protected static final short c_Element = 1;
	protected static final short c_Attribute = 2;
	protected static final short c_Text = 3;
	protected static final short c_ProcessingInstruction = 4;
	protected static final short c_Comment = 8;
	protected static final short c_Document = 9;
	protected static final short c_Namespace = 13;
	//
	// Underlying node.
	//
	protected Object m_node;
	protected short m_nodeKind;
	/**
	 * Position value supplied by the creator; this class only stores it.
	 */
	protected int m_index;
	//
	// default xmlns stuff.
	//
	protected HashMap m_prefixesHash;
	protected ArrayList m_prefixesList;

	//
	// Constructor.
	//
	public AbstractNodeWrapper(Object node, short kind, int index)
	{
		m_node = node;
		m_index = index;
		m_nodeKind = kind;
	}

	//
	// Trace routines .
	//
	protected void reportTrace(String trace)
	{
		// Tracing is switched off while the display name is fetched so that a subclass
		// getDisplayName that traces does not recurse into this method; afterwards the flag is set
		// to true. The message goes both to standard output and to Tracer.
		s_shouldTrace = false;
		String name = this.getDisplayName();
		s_shouldTrace = true;
		String message = "[dotNet] : [ID: " + m_uniqueID + "] : [Name: " + name + "] : " + trace;
		System.out.println(message);
		Tracer.printLine(message);
	}

	protected String nodeKindToString(int kind)
	{
		String ret = c_notDefined;
		if (kind == c_Element)
			ret = "Element";
		else if (kind == c_Attribute)
			ret = "Attribute";
		else if (kind == c_Text)
			ret = "Text";
		else if (kind == c_ProcessingInstruction)
			ret = "Processing Instruction";
		else if (kind == c_Comment)
			ret = "Comment";
		else if (kind == c_Document)
			ret = "Document";
		else if (kind == c_Namespace)
			ret = "Namespace";
		return ret;
	}

	protected String prepareTraceString(String traceString)
	{
		// Null or empty strings are reported as not defined so trace lines never show blank
		// fields.
		return ((traceString != null) && (!traceString.equals(""))) ? traceString : c_notDefined;
	}

	//
	// default xmlns stuff.
	//
	protected Namespace retrieveNamespace(String prefix)
	{
		// Both collections are created together on first use, so the list is never null once the
		// map exists.
		if (m_prefixesHash == null)
		{
			m_prefixesHash = new HashMap();
			m_prefixesList = new ArrayList();
		}
		return (Namespace)m_prefixesHash.get(prefix);
	}

	protected Namespace retrieveNamespace(int index)
	{
		if (m_prefixesHash == null)
		{
			m_prefixesHash = new HashMap();
			m_prefixesList = new ArrayList();
		}
		// Index follows declaration order; an index outside 0 to size minus one makes
		// ArrayList.get throw IndexOutOfBoundsException, including when no namespace has been
		// added yet.
		return (Namespace)m_prefixesList.get(index);
	}

	//
	// Helper method to verify that node is a valid type to query for.
	//
	protected void checkNode()
	{
		if (m_node == null)
		{
			try
			{
				throw new NodeWrapperException("memo://caldatro.com/Xbrl/Common/Xml#BadNodeType");
			}
			catch (NodeWrapperException ex)
			{
				ex.printStackTrace();
				return;
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// Implementation of interface.
	// ////////////////////////////////////////////////////////////////////////////////////
	// 1. Properties.
	//

	public int getNodeKind()
	{
		if (s_shouldTrace)
		{
			// The flag is cleared around reportTrace so calls it makes back into traced methods do
			// not produce their own trace lines.
			s_shouldTrace = false;
			reportTrace("GetNodeKind[name, nodeKind] = [" + prepareTraceString(getDisplayName()) + ","
					+ nodeKindToString(m_nodeKind));
			s_shouldTrace = true;
		}
		return m_nodeKind;
	}

	public String getUniqueID()
	{
		return m_uniqueID;
	}

	public Object getUnderlyingNode()
	{
		return m_node;
	}

	public abstract void setUnderlyingNode(Object node);

	public abstract String getBaseURI();

	public abstract String getStringValue();

	//
	// 2. Methods
	//

	public abstract String getLocalPart();

	//
	// default xmlns stuff
	//

	public boolean definesPrefix(String prefix)
	{
		if (m_prefixesHash == null)
		{
			m_prefixesHash = new HashMap();
			m_prefixesList = new ArrayList();
		}
		// Only prefixes declared through addNamespace on this wrapper count; declarations on other
		// wrappers are not consulted here.
		return m_prefixesHash.containsKey(prefix);
	}

	public abstract String getPrefix();

	public Namespace addNamespace(String prefix, String ns)
	{
		if (m_prefixesHash == null)
		{
			m_prefixesHash = new HashMap();
			m_prefixesList = new ArrayList();
		}
		// A later declaration of the same prefix replaces the map entry. In the list, an entry
		// equal to the new node, as Namespace.equals decides, is removed and the new node
		// appended, so it sits last in index order.
		Namespace nsNode = new Namespace(prefix, ns, this);
		if (m_prefixesHash.containsKey(prefix))
		{
			m_prefixesHash.remove(prefix);
		}
		m_prefixesHash.put(prefix, nsNode);
		if (m_prefixesList.contains(nsNode))
		{
			m_prefixesList.remove(nsNode);
		}
		m_prefixesList.add(nsNode);
		if (s_shouldTrace)
		{
			reportTrace("Add Namespace[prefix, ns] = [" + prefix + "," + ns);
		}
		// Only the xml prefix bound to the XML namespace URI gets an implementation node from
		// createNamespace; other declarations get no underlying object here. The prefix must not
		// be null, since equals is called on it after the entry is stored.
		if (prefix.equals(c_defaultNamespacePrefix) && ns.equals(c_defaultNamespaceUri))
		{
			Object node = createNamespace(prefix, ns);
			nsNode.setUnderlyingObject(node);
		}
		return nsNode;
	}

	/**
	 * Create an implementation-specific namespace node and return it.
	 * @param prefix
	 * @param ns
	 * @return implementation-specific namespace node
	 */
	protected abstract Object createNamespace(String prefix, String ns);

	public String getNamespaceOfPrefix(String prefix)
	{
		// An undeclared prefix yields the empty string rather than null.
		String ret = "";
		Namespace ns = retrieveNamespace(prefix);
		if (ns != null)
		{
			ret = ns.getURI();
		}
		return ret;
	}

	public abstract String getURI();

	//
	// 3. Navigation methods.
	//

	public abstract String getDisplayName();

	public abstract INodeWrapper getParent() throws NodeWrapperException;

	public abstract INodeWrapper getChild(int index);

	public abstract INodeWrapper selectID(String id);

	public abstract int getSiblingPosition();

	public abstract String getAttributeValue(String namespaceUri, String localName);

	public abstract Object getAttributeNode(String namespaceUri, String localName);

	public abstract INodeWrapper getAttribute(int index);

	public abstract INodeWrapper getNamespace(String prefix);

	public abstract INodeWrapper getNamespace(int index);

	//
	// 4. Numerical methods.
	//

	public abstract int getNamespaceCount();

	public abstract int getAttributeCount();

	public abstract boolean hasChildNodes();

	public abstract int getChildCount();

	public ISaxonCache getCache(ILocationHandle lh)
	{
		ISaxonCache cache = null;
		if (lh != null)
		{
			// The cache is whatever domain object the handle associates with the wrapped node; a
			// null handle or an object that is not an ISaxonCache gives null.
			Object cacheObj = lh.getDomainObject(m_node);
			if (cacheObj instanceof ISaxonCache)
			{
				cache = (ISaxonCache)cacheObj;
			}
		}

		return cache;
	}
}
