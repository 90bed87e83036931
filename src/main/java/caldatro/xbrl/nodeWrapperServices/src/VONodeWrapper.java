/*
 * Adapts a node supplied by an INodeWrapper listener to Saxon's NodeInfo interface so that XPath
 * can navigate it. Most NodeInfo queries are forwarded to the listener, and the related nodes it
 * returns (parent, children, attributes, namespaces) are wrapped again through the configured
 * IVONodeWrapperFactory. When caching is on, results are kept in a per-node ISaxonCache obtained
 * from the listener. They are stored under string keys that are either fixed method labels or
 * entries from three static index tables. Axis navigation uses either Saxon's Navigator
 * enumerations, which climb through getParent and getSiblingPosition, or the inner iterators,
 * which index into getChild, getAttribute and getNamespace. The document, name pool and Saxon
 * configuration all come from the DocumentInfo given at construction, and tracing prints each
 * call's result to standard output.
 */
package caldatro.xbrl.nodeWrapperServices.src;

import net.sf.saxon.event.Receiver;
import net.sf.saxon.om.Axis;
import net.sf.saxon.om.AxisIterator;
import net.sf.saxon.om.DocumentInfo;
import net.sf.saxon.om.EmptyIterator;
import net.sf.saxon.om.FastStringBuffer;
import net.sf.saxon.om.Item;
import net.sf.saxon.om.NamePool;
import net.sf.saxon.om.Navigator;
import net.sf.saxon.om.NodeInfo;
import net.sf.saxon.om.SequenceIterator;
import net.sf.saxon.om.SiblingCountingNode;
import net.sf.saxon.om.SingletonIterator;
import net.sf.saxon.pattern.AnyNodeTest;
import net.sf.saxon.pattern.NodeTest;
import net.sf.saxon.type.Type;
import net.sf.saxon.value.UntypedAtomicValue;
import net.sf.saxon.value.Value;
import net.sf.saxon.trans.XPathException;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.ISaxonCache;
import caldatro.xbrl.common.src.IVONodeWrapperFactory;
import caldatro.xbrl.common.src.VOConfiguration;
import caldatro.xbrl.common.xml.src.INodeWrapper;
import caldatro.xbrl.common.xml.src.INodeWrapperFactory;
import caldatro.xbrl.common.xml.src.INodeWrapperFactoryProvider;
import caldatro.xbrl.common.xml.src.IVONodeWrapper;
import caldatro.xbrl.common.xml.src.Namespace;

public class VONodeWrapper implements IVONodeWrapper
{
	/**
	 * The wrapped node; nearly every query is delegated to it, and the methods that call it
	 * without a check assume it is non-null.
	 */
	protected INodeWrapper listener;
	/**
	 * Captured from the listener once at construction or initialize and returned from then on
	 * without asking the listener again.
	 */
	protected int nodeKind = 0;
	protected String valueObjectID;
	protected DocumentInfo document;
	protected String logicalUri;
	protected boolean firstTime;
	/**
	 * Placeholder printed in traces for null or empty values and returned for unknown node kinds.
	 */
	protected final static String notDefined = "not defined";

	/**
	 * Per-node result store; it stays null when caching is off or the listener supplies none, and
	 * every cache helper checks for that.
	 */
	protected ISaxonCache cache;

	protected boolean shouldTrace;
	protected final boolean defaultShouldCache = true;
	protected final boolean defaultShouldTrace = false;
	/**
	 * Kept in step with the cache by initializeCache, which clears it when the listener returns no
	 * cache.
	 */
	protected boolean shouldCache;

	/**
	 * Shared by all instances; it picks the listener factory by logical URI in getListener.
	 */
	private static INodeWrapperFactoryProvider s_provider =  new GenericNodeWrapperFactoryProvider();
	/**
	 * Wraps the listener's parent, child, attribute and namespace nodes into new IVONodeWrapper
	 * instances; initialize fetches it again from the Configuration singleton.
	 */
	protected IVONodeWrapperFactory m_factory = Configuration.getInstance().getNodeWrapperFactory();

	/**
	 * These three sizes bound the indexes accepted by getChild, getAttribute and getNamespace,
	 * since their cache keys are read from the arrays below.
	 */
	private static int s_childMax = 50000;
	private static int s_attributeMax = 256;
	private static int s_namespaceMax = 256;
	private static String[] s_childKeys = new String[s_childMax];
	private static String[] s_attributeKeys = new String[s_attributeMax];
	private static String[] s_namespaceKeys = new String[s_namespaceMax];

	// ensure that we only instantiate a finite amount of objects
	static
	{
		// pos carries on across all three loops, so the tables hold distinct keys. Child 3 maps to
		// "3", attribute 3 to "50003" and namespace 3 to "50259", so index keys of different kinds
		// never collide in one node's cache.
		int pos = 0;

		for (int i=0; i<s_childMax; i++)
			s_childKeys[i] = Integer.toString(pos++);

		for (int i=0; i<s_attributeMax; i++)
			s_attributeKeys[i] = Integer.toString(pos++);

		for (int i=0; i<s_namespaceMax; i++)
			s_namespaceKeys[i] = Integer.toString(pos++);
	}

	/* default constructor to be used in the case where we dont want to use the caching mechanism */
	protected VONodeWrapper() { }

	/**
	 * Used by subclasses that already hold a listener; logicalUri is left unset here, and caching
	 * is set up only when a configuration is given.
	 */
	protected VONodeWrapper(INodeWrapper listener, DocumentInfo document, boolean shouldTrace, boolean shouldCache, VOConfiguration config)
	{
		this.listener = listener;
		this.document = document;
		this.nodeKind = listener.getNodeKind();
		this.valueObjectID = listener.getUniqueID();
		this.shouldTrace = shouldTrace;
		this.shouldCache = shouldCache;
		if (this.shouldCache && config != null)
			initializeCache(config);
		firstTime = true;
 	}

	/**
	 * All setup is delegated to initialize so that a pooled wrapper can be re-pointed at another
	 * node with the same code.
	 */
	public VONodeWrapper(INodeWrapper listener, DocumentInfo documentInfo, String logicalUri, VOConfiguration config)
	{
		this.initialize(listener, documentInfo, logicalUri, config);
	}

	/**
	 * Builds the listener from a raw value object through the provider's factory for logicalUri.
	 * Without a configuration, the trace and cache flags come from the global Configuration and no
	 * cache is attached.
	 */
	protected VONodeWrapper(Object valueObject, String logicalUri, VOConfiguration config)
	{
		this.logicalUri = logicalUri;
		this.listener = getListener(valueObject, logicalUri);
		this.nodeKind = listener.getNodeKind();
		this.valueObjectID = listener.getUniqueID();

		if (config != null)
		{
			this.shouldTrace = config.isTraceExternalFunctions();
			this.shouldCache = config.isCaching();
			if (this.shouldCache)
				initializeCache(config);
		}
		else
		{
			this.shouldCache = Configuration.getInstance().getCacheFlag();
			this.shouldTrace = Configuration.getInstance().getTraceFlag();
		}

		firstTime = true;
	}

	/**
	 * Used by makeWrapper. It inherits the trace and cache flags of the wrapper that created it
	 * instead of reading them from the configuration.
	 */
	protected VONodeWrapper(Object valueObject, String logicalUri, DocumentInfo document, boolean shouldTrace, boolean shouldCache,VOConfiguration config)
	{
		this.logicalUri = logicalUri;
		this.document = document;
		this.listener = getListener(valueObject, logicalUri);
		this.nodeKind = listener.getNodeKind();
		this.valueObjectID = listener.getUniqueID();
		this.shouldTrace = shouldTrace;
		this.shouldCache = shouldCache;
		if (this.shouldCache && config != null)
			initializeCache(config);
		firstTime = true;
	}

	/**
	 * Resets every field that depends on the node. With a null configuration the cache is dropped
	 * explicitly, so results cached for an earlier node are not reused.
	 */
	public void initialize(INodeWrapper listener, DocumentInfo documentInfo, String logicalUri, VOConfiguration config)
	{
		this.logicalUri = logicalUri;
		this.document = documentInfo;
		this.listener = listener;
		this.nodeKind = this.listener.getNodeKind();
		m_factory =	Configuration.getInstance().getNodeWrapperFactory();

		if (config != null)
		{
			this.shouldTrace = config.isTraceExternalFunctions();
			this.shouldCache = config.isCaching();
			if (this.shouldCache)
				initializeCache(config);
		}
		else
		{
			this.shouldCache = Configuration.getInstance().getCacheFlag();
			this.shouldTrace = Configuration.getInstance().getTraceFlag();
			this.cache = null;
		}

		firstTime = true;
	}

	/**
	 * The listener decides which cache to use for the configuration's location handle, and if it
	 * returns none, caching is switched off for this wrapper.
	 */
	private final void initializeCache(VOConfiguration config)
	{
		this.cache = this.listener.getCache(config.getLocationHandle());
		this.shouldCache = (this.cache != null);
	}

	/**
	 * Returns null both for a miss and when caching is off. Callers therefore recompute on null,
	 * and a value that is itself null is fetched from the listener again on each call.
	 */
	private Object getCachedResult(Object key)
	{
		Object val = null;

		if (shouldCache && cache != null)
			val = cache.get(key);

		return val;
	}

	/**
	 * Does nothing when caching is off or there is no cache, so callers may call it
	 * unconditionally.
	 */
	private void cacheResult(Object key, Object val)
	{
		if (shouldCache && cache != null)
			cache.put(key, val);
	}

	/**
	 * A CoreException from the factory is printed and turned into a null listener instead of being
	 * rethrown.
	 */
	protected INodeWrapper getListener(Object valueObject, String logicalUri)
	{
		INodeWrapperFactory factory = s_provider.getFactory(logicalUri);
		try
		{
			return factory.create(valueObject);
		}
		catch (CoreException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The document's Saxon configuration is cast to VOConfiguration, so it must be one for this to
	 * succeed.
	 */
	protected IVONodeWrapper makeWrapper(Object valueObject, String logicalUri, DocumentInfo document)
	{
		return new VONodeWrapper(valueObject, logicalUri, document, shouldTrace, shouldCache, (VOConfiguration)getConfiguration());
	}

	protected void printTrace(String trace, String method)
	{
		printTrace(trace, method, false);
	}

	/**
	 * The cached flag does not change the output, which is one line on standard output tagged with
	 * the method name and the node's unique ID.
	 */
	protected void printTrace(String trace, String method, boolean cached)
	{
		String id = valueObjectID;
		System.out.print("[java] : [method: " + method + "] : [ID: " + id + "] : " + trace + "\r\n");
	}

	/**
	 * Throws IllegalStateException when no listener has been set, as with the protected
	 * no-argument constructor.
	 */
	protected void checkListener()
	{
		if (listener == null)
			throw new IllegalStateException();
	}

	/**
	 * Saxon's Navigator builds the key from this node's ancestors and sibling positions, so it
	 * relies on getParent and getSiblingPosition being consistent.
	 */
	public void generateId(FastStringBuffer buffer)
	{
		Navigator.appendSequentialKey(this, buffer, true);
		if (shouldTrace)
			printTrace("generateId = " + prepareTraceString(buffer.toString()), "GenerateID");
	}

	public Object getUnderlyingNode()
	{
		return listener.getUnderlyingNode();
	}

	public void setUnderlyingNode(Object node)
	{
		listener.setUnderlyingNode(node);
	}

	/**
	 * other must be a SiblingCountingNode or the cast fails; Navigator orders the two nodes by
	 * walking their parent chains and comparing sibling positions.
	 */
	public int compareOrder(NodeInfo other)
	{
		int ret = Navigator.compareOrder(this, (SiblingCountingNode)other);
		if (shouldTrace)
		{
			printTrace("compareOrder = " + ret, "CompareOrder");
			printTrace("this = " + this.prepareTraceString(getDisplayName()), "CompareOrder");
			printTrace("other = " + ((other != null) ? this.prepareTraceString(other.getDisplayName()) : notDefined),
						"CompareOrder");	
		}

		return ret;
	}

	/**
	 * The typed value is always a single untyped atomic holding the string value, so the node is
	 * treated as having no schema type.
	 */
	public SequenceIterator getTypedValue()
	{
		String value = getStringValue();
		SequenceIterator ret = SingletonIterator.makeIterator(new UntypedAtomicValue(value));

		if (shouldTrace)
			printTrace("Constructed [iterator, node value]: [" + ((ret != null) ? ret.getClass().toString() : notDefined) + "," + value + "]", "GetTypedValue");

		return ret;
	}

	public Value atomize()
	{
		// The same untyped atomic value that getTypedValue returns.
		return new UntypedAtomicValue(getStringValue());
	}

	/**
	 * Always -1; no type annotation is reported for any node.
	 */
	public int getTypeAnnotation()
	{
		int ret = -1;

		if (shouldTrace)
			printTrace("getTypeAnnotation = " + ret, "GetTypeAnnotation");

		return ret;
	}

	// ---------------------- XML specifics [START]

	public String getPrefix()
	{
		// Same lookup pattern as the other string getters: try the cache, ask the listener on a
		// miss, then store the answer.
		String cacheKey = "prefix";
		String ret = (String)getCachedResult(cacheKey);
		if (ret == null)
		{
			ret = listener.getPrefix();
			cacheResult(cacheKey, ret);
		}

		if (shouldTrace)
			printTrace("getPrefix = " + ret, "GetPrefix");

		return ret;
	}

	public void addNamespace(String prefix, String uri)
	{
		listener.addNamespace(prefix, uri);
		if (shouldTrace)
			printTrace("addNamespace = [" + prepareTraceString(prefix) + "," + prepareTraceString(uri)+"]", "AddNamespace");
	}

	public NodeInfo getNamespace(int i)
	{
		// i must be within 0..255, the size of the namespace key table, or this lookup throws
		// before the listener is asked.
		String cacheKey = s_namespaceKeys[i];
		IVONodeWrapper ret = (IVONodeWrapper)getCachedResult(cacheKey);
		if (ret == null)
		{
			INodeWrapper namespace = null;
			try
			{
				namespace = listener.getNamespace(i);
			}
			catch (Exception e)
			{
				// Any failure from the listener is rethrown unchecked, unlike getParent, which
				// prints errors and returns null.
				throw new RuntimeException(e);
			}

			// A namespace the listener does not return leaves ret null, and nulls are never
			// cached, so the next call asks again.
			if (namespace != null)
				ret = m_factory.create(namespace, this.logicalUri, this.document, (VOConfiguration) getConfiguration());

			if (ret != null)
				cacheResult(cacheKey, ret);
		}

		if (shouldTrace)
			printTrace("getNamespace["+i+"] = " + ((ret != null) ? this.prepareTraceString(ret.getDisplayName()) : notDefined), "GetNamespace");

		return ret;
	}

	public String getUniqueID()
	{
		String cacheKey = "getUniqueID";
		String ret = (String)getCachedResult(cacheKey);
		if (ret == null)
		{
			ret = listener.getUniqueID();
			cacheResult(cacheKey, ret);
		}

		if (shouldTrace)
			printTrace("uniqueID = " + ret, "GetUniqueID");

		return ret;
	}

	public NodeInfo getNamespace(String prefix)
	{
		// The prefix is part of the key, so for example "getNamespace[xbrli]" and
		// "getNamespace[link]" are cached separately, and a null prefix gives
		// "getNamespace[null]".
		String cacheKey = "getNamespace["+prefix+"]";
		IVONodeWrapper ret = (IVONodeWrapper)getCachedResult(cacheKey);
		if (ret == null)
		{
			INodeWrapper namespace = listener.getNamespace(prefix);
			if (namespace != null)
				ret = m_factory.create(namespace, this.logicalUri, this.document, (VOConfiguration) getConfiguration());
			
			if (ret != null)
				cacheResult(cacheKey, ret);
		}

		if (shouldTrace)
			printTrace("getNamespace[" + this.prepareTraceString(prefix) + "] = " + ((ret != null) ? this.prepareTraceString(ret.getDisplayName()) : notDefined), "GetNamespace");

		return ret;
	}

	public String getNamespaceOfPrefix(String prefix)
	{
		String cacheKey = "getNamespaceOfPrefix["+prefix+"]";
		String ret = (String)getCachedResult(cacheKey);
		if (ret == null)
		{
			ret = listener.getNamespaceOfPrefix(prefix);
			cacheResult(cacheKey, ret);
		}

		if (shouldTrace)
			printTrace("getNamespace[" + this.prepareTraceString(prefix) + "] = " + this.prepareTraceString(ret), "GetNamespace");

		return ret;
	}

	// ---------------------- XML specifics [END]

	public int getFingerprint()
	{
		// Nodes without a name (text, comment, document) have name code -1 and return it before
		// the mask is applied.
		int nc = getNameCode();
		if (nc == -1)
			return -1;

		// The mask keeps the bits of the name code that identify the URI and local name, which
		// leaves out the prefix.
		int ret = nc & NamePool.FP_MASK;

		if (shouldTrace)
			printTrace("getFingerprint[nc, fingerprint] = [" + nc + "," + ret  + "]", "GetFingerPrint");

		return ret;
	}

	public int getNodeKind()
	{
		return nodeKind;
	}

	/**
	 * Used only to make trace output readable; kinds not listed map to "not defined".
	 */
	protected String nodeKindToString(int kind)
	{
		String ret = notDefined;
		if (kind == Type.ELEMENT)
		ret = "Element";
		else if (kind == Type.ATTRIBUTE)
		ret = "Attribute";
		else if (kind == Type.TEXT)
		ret = "Text";
		else if (kind == Type.PROCESSING_INSTRUCTION)
		ret = "Processing Instruction";
		else if (kind == Type.COMMENT)
		ret = "Comment";
		else if (kind == Type.DOCUMENT)
		ret = "Document";
		else if (kind == Type.NAMESPACE)
		ret = "Namespace";

		return ret;
	}

	public boolean isSameNodeInfo(NodeInfo other)
	{
		boolean ret = false;
	
		// Only wrappers of this class can match; any other NodeInfo implementation is never the
		// same node.
		if (!(other instanceof VONodeWrapper))
			return false;
		
		VONodeWrapper ow = (VONodeWrapper)other;
		NodeInfo thisParent = getParent();
		NodeInfo owParent = ow.getParent();
		// Two nodes that both have no parent count as the same node; a node with no parent never
		// matches one that has a parent. Otherwise kind, name code and
		// sibling position are compared at each level all the way up to the root, so the cost
		// grows with depth.
		if (thisParent == null || owParent == null)
			ret = (thisParent == owParent);
		else
			ret = (getNodeKind() == ow.getNodeKind()
							&& getNameCode() == ow.getNameCode()
							&& getSiblingPosition() == ow.getSiblingPosition()
							&& getParent().isSameNodeInfo(ow.getParent()));

		if (shouldTrace)
		{
			printTrace("isSameNodeInfo = " + ret, "IsSameNodeInfo");
			printTrace("this = " + this.prepareTraceString(getDisplayName()), "IsSameNodeInfo");
			printTrace("other = " + ((other != null) ? this.prepareTraceString(other.getDisplayName()) : notDefined),
								"IsSameNodeInfo");
		}

		return ret;
	}

	/**
	 * Agrees with isSameNodeInfo: all nodes without a parent are equal, so they share one hash.
	 */
	public boolean equals(Object other)
	{
		return (other instanceof NodeInfo) && isSameNodeInfo((NodeInfo)other);
	}

	public int hashCode()
	{
		// Nodes equal under isSameNodeInfo share kind, name code and sibling position, so they get
		// equal hashes. For example, an element with kind 1, name code 1024 and sibling position 2
		// hashes to (1*31+1024)*31+2 = 32707.
		if (getParent() == null)
			return 0;
		return (getNodeKind() * 31 + getNameCode()) * 31 + getSiblingPosition();
	}

	/**
	 * Passing AnyNodeTest makes the custom iterators skip matching, since AbstractAxisIterator
	 * treats it as no test.
	 */
	public AxisIterator iterateAxis(byte axisNumber)
	{
		if (shouldTrace) printTrace("Entering iterateAxis(axisNumber)", "iterateAxis");
		AxisIterator ret = iterateAxis(axisNumber, AnyNodeTest.getInstance());
		if (shouldTrace) printTrace("Leaving iterateAxis(axisNumber)", "iterateAxis");

		return ret;
	}

	public AxisIterator iterateAxis(byte axisNumber, NodeTest nodeTest)
	{
		if (shouldTrace) printTrace("Entering iterateAxis(axisNumber, nodeTest)", "iterateAxis");

		int nodeKind = getNodeKind();
		if (shouldTrace) printTrace("Requesting " + axisIteratorToString(axisNumber) + " for nodeKind = " + nodeKindToString(nodeKind) + ".", "iterateAxis");

		// A null test returns a null iterator instead of an empty one, so callers must pass a
		// test.
		if (nodeTest == null)
		{
			if (shouldTrace)
				printTrace("nodeTest: " + notDefined,	"iterateAxis");
			return null;
		}
 
		Object o = null;
		// Ancestor, descendant, following and preceding axes come from Navigator's generic
		// enumerations. Child, sibling, attribute and namespace axes use the inner iterators that
		// index into the listener, and axis numbers not listed fall through to a null result.
		switch (axisNumber)
		{
			case Axis.ANCESTOR: if (nodeKind == Type.DOCUMENT)
														o = EmptyIterator.getInstance();
													else
														o = new Navigator.AxisFilter(new Navigator.AncestorEnumeration(this, false), nodeTest);

														break;
			case Axis.ANCESTOR_OR_SELF: if (nodeKind == Type.DOCUMENT)
															o = EmptyIterator.getInstance();
														else
															o = new Navigator.AxisFilter(new Navigator.AncestorEnumeration(this, true), nodeTest);
														break;
			// Only elements have attributes, so every other kind gets the shared empty iterator.
			case Axis.ATTRIBUTE: 	if (nodeKind != Type.ELEMENT)
														o = EmptyIterator.getInstance();
													else
														o = new AttributeAxisIterator(this, nodeTest);
														break;
			// Checking hasChildNodes first avoids building an iterator, and fetching the child
			// count, for leaf nodes.
			case Axis.CHILD: 	if (hasChildNodes())
												    {
														o = new ChildAxisIterator(this, true, true, nodeTest);
													}
													else
														o = EmptyIterator.getInstance();
														break;
			case Axis.DESCENDANT: 	if (hasChildNodes())
															o = new Navigator.AxisFilter(new Navigator.DescendantEnumeration(this, false, true), nodeTest);
														else
															o = EmptyIterator.getInstance();
														break;
			// The self node is always included, so this axis is never skipped, even for a leaf.
			case Axis.DESCENDANT_OR_SELF: o = new Navigator.AxisFilter(new Navigator.DescendantEnumeration(this, true, true), nodeTest);
																		break;
			case Axis.FOLLOWING: 	o = new Navigator.AxisFilter(new Navigator.FollowingEnumeration(this), nodeTest);
														break;
			case Axis.FOLLOWING_SIBLING:
													if (nodeKind == Type.DOCUMENT)
														o = EmptyIterator.getInstance();
													else if (nodeKind == Type.ATTRIBUTE)
														o = EmptyIterator.getInstance();
													else if (nodeKind == Type.NAMESPACE)
														o = EmptyIterator.getInstance();
													else
														o = new ChildAxisIterator(this, false, true, nodeTest);
															break;
			// NamespaceIterator adds to this node's listener the namespaces declared on it and its
			// element ancestors, so asking for this axis changes what getNamespaceCount and
			// getNamespace later report.
			case Axis.NAMESPACE: 	if (nodeKind != Type.ELEMENT)
														o = EmptyIterator.getInstance();
													else
														o = new Navigator.AxisFilter(new NamespaceIterator(this, nodeTest), nodeTest);
														break;
			// The parent is tested directly instead of through an iterator, and a root gives the
			// empty iterator.
			case Axis.PARENT: 	NodeInfo parent = getParent();
													if (parent == null)
														o = EmptyIterator.getInstance();
													else if (nodeTest.matches(parent))
														o = SingletonIterator.makeIterator(parent);
													else
														o = EmptyIterator.getInstance();
														break;
			case Axis.PRECEDING: 	o = new Navigator.AxisFilter(new Navigator.PrecedingEnumeration(this, false), nodeTest);
														break;
			case Axis.PRECEDING_SIBLING:	if (nodeKind == Type.DOCUMENT)
																	o = EmptyIterator.getInstance();
																else if (nodeKind == Type.ATTRIBUTE)
																	o = EmptyIterator.getInstance();
																else if (nodeKind == Type.NAMESPACE)
																	o = EmptyIterator.getInstance();
																else
																	o = new ChildAxisIterator(this, false, false, nodeTest);
										break;
			// The node itself is the only candidate, returned only if it passes the test.
			case Axis.SELF:	 			if (nodeTest.matches(this))
															o = SingletonIterator.makeIterator(this);
														else
															o = EmptyIterator.getInstance();
														break;
			case Axis.PRECEDING_OR_ANCESTOR:	o = new Navigator.AxisFilter(new Navigator.PrecedingEnumeration(this, true), nodeTest);
																				break;
			default: break;
		}

		if (shouldTrace)
			printTrace("Leaving iterateAxis(axisNumber, nodeTest) with AxisIterator = " + ((o != null) ? o.getClass().toString() : notDefined), "iterateAxis");

		// Null for an unknown axis number.
		return (AxisIterator)o;
	}

	  /**
	   * Labels for trace output only; unknown axes give an empty string.
	   */
	  protected String axisIteratorToString(int axisNumber)
	  {
	    String ret = "";

	    if (axisNumber == Axis.ANCESTOR)
	      ret = "Ancester Axis Iterator";
	    else if (axisNumber == Axis.ANCESTOR_OR_SELF)
	      ret = "Ancester or Self Axis Iterator";
	    else if (axisNumber == Axis.ATTRIBUTE)
	      ret =  "Attribute Iterator";
	    else if (axisNumber == Axis.CHILD)
	      ret =  "Child Iterator";
	    else if (axisNumber == Axis.DESCENDANT)
	      ret =  "Descendant Iterator";
	    else if (axisNumber == Axis.DESCENDANT_OR_SELF)
	      ret =  "Descendant or Self Iterator";
	    else if (axisNumber == Axis.FOLLOWING)
	      ret =  "Following Iterator";
	    else if (axisNumber == Axis.FOLLOWING_SIBLING)
	      ret =  "Following Sibling Iterator";
	    else if (axisNumber == Axis.NAMESPACE)
	      ret =  "Namespace Iterator";
	    else if (axisNumber == Axis.PARENT)
	      ret =  "Parent Iterator";
	    else if (axisNumber == Axis.PRECEDING)
	      ret =  "Preceding Iterator";
	    else if (axisNumber == Axis.PRECEDING_OR_ANCESTOR)
	      ret =  "Preceding or Ancester Iterator";
		else if (axisNumber == Axis.PRECEDING_SIBLING)
	      ret =  "Preceding-Sibling Iterator";
	    else if (axisNumber == Axis.SELF)
	      ret =  "Self Iterator";

		return ret;
	  }

	public boolean getTrace()
	{
		return shouldTrace;
	}

	public String getBaseURI()
	{
		// Namespace nodes have no base URI, so they return null before the cache or listener is
		// consulted.
		if (getNodeKind() == Type.NAMESPACE)
			return null;

		String cacheKey = "getBaseUri";
		String ret = (String)getCachedResult(cacheKey);

		if (ret == null)
		{
			ret = listener.getBaseURI();
			cacheResult(cacheKey, ret);
		}

		if (shouldTrace)
			printTrace("getBaseUri = " + this.prepareTraceString(ret), "GetBaseUri");

		return ret;
	}

	public CharSequence getStringValueCS()
	{
		return getStringValue();
	}

	/**
	 * getStringValueCS, getTypedValue and atomize all go through here, so they share its cached
	 * result.
	 */
	public String getStringValue()
	{
		String cacheKey = "getStringValue";
		String ret = (String)getCachedResult(cacheKey);
		if (ret == null)
		{
			ret = listener.getStringValue();
			cacheResult(cacheKey, ret);
		}

		if (shouldTrace)
			printTrace("getStringValue = " + this.prepareTraceString(ret), "GetStringValue");

		return ret;
	}

	public String getLocalPart()
	{
		String cacheKey = "getLocalPart";
		String ret = (String)getCachedResult(cacheKey);
		if (ret == null)
		{
			ret = listener.getLocalPart();
			cacheResult(cacheKey, ret);
		}

		if (shouldTrace)
			printTrace("getLocalPart = " + this.prepareTraceString(ret), "GetLocalPart");

		return ret;
	}

	public String getURI()
	{
		String cacheKey = "getURI";
		String ret = (String)getCachedResult(cacheKey);
		if (ret == null)
		{
			ret = listener.getURI();
			cacheResult(cacheKey, ret);
		}

		if (shouldTrace)
			printTrace("getUri = " + this.prepareTraceString(ret), "GetUri");

		return ret;
	}

	public String getDisplayName()
	{
		String cacheKey = "getDisplayName";
		String ret = (String)getCachedResult(cacheKey);
		if (ret == null)
		{
			ret = listener.getDisplayName();
			cacheResult(cacheKey, ret);
		}

		if (shouldTrace)
			printTrace("getDisplayName = " + this.prepareTraceString(ret), "GetDisplayName");

		return ret;
	}

	/**
	 * The document's configuration, which makeWrapper and the factory calls cast to
	 * VOConfiguration.
	 */
	public net.sf.saxon.Configuration getConfiguration()
	{
		// This item does not actually change once it has been created
		// - therefore no cache.
		return this.document.getConfiguration();
	}

	/**
	 * Every wrapper of the same document shares this pool, which makes the name codes from
	 * getNameCode comparable across nodes.
	 */
	public NamePool getNamePool()
	{
		// This item does not actually change
		// once it has been created
		// - therefore no cache.
		NamePool ret = this.document.getNamePool();
		if (shouldTrace)
		{
			printTrace("Retrieving NamePool", "GetNamePool", true);
			if (ret == null)
				printTrace("NamePool: " + notDefined, "GetNamePool", true);
		}

		return ret;
	}

	public NodeInfo getParent()
	{
		String cacheKey = "getParent";
		IVONodeWrapper ret = (IVONodeWrapper)getCachedResult(cacheKey);
		if (ret == null)
		{
			INodeWrapper parent = null;
			try
			{
				// Errors from the listener are printed and swallowed, so a failing lookup makes
				// this node look like a root to every caller.
				parent = listener.getParent();
			}
			catch (NodeWrapperException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// Only non-null wrappers are cached, so a node without a parent asks the listener on
			// every call.
			if (parent != null)
			{
				ret = m_factory.create(parent, this.logicalUri, this.document, (VOConfiguration) getConfiguration());
				if (ret != null)
					cacheResult(cacheKey, ret);
			}
		}

		if (shouldTrace)
			printTrace("getParent = " + ((ret != null) ? this.prepareTraceString(ret.getDisplayName()) : notDefined), "GetParent");

		return ret;
	}

	public String getSystemId()
	{
		// The system ID is the document's base URI, not this node's own, so all nodes of one
		// document report the same value.
		String ret = this.document.getBaseURI();

		if (shouldTrace)
			printTrace("systemID = " + this.prepareTraceString(ret), "GetSystemID", true);

		return ret;
	}

	public void setSystemId(String uri)
	{
		if (shouldTrace)
			printTrace("setSystemID = " + this.prepareTraceString(uri), "SetSystemID", true);

		// The new ID is set on the shared document, so it affects every wrapper of that document.
		this.document.setSystemId(uri);
	}

	public int getNameCode()
	{
		if (shouldTrace)
			printTrace("Retrieving namecode...", "GetNameCode", true);

		String cacheKey = "getNameCode";
		Integer retObj = (Integer)getCachedResult(cacheKey);

		int ret = -1;
		if (retObj == null)
		{
			int nodeKind = getNodeKind();
	
			// Only named kinds get a code. The pool returns the existing code for a prefix, URI
			// and local name already allocated, and creates one otherwise.
			if (nodeKind == Type.ELEMENT || nodeKind == Type.ATTRIBUTE || nodeKind == Type.PROCESSING_INSTRUCTION || nodeKind == Type.NAMESPACE)
			{
				ret = this.document.getNamePool().allocate(getPrefix(), getURI(), getLocalPart());
			}
			else
				ret = -1;

			// Unlike the string getters, -1 is cached too, because the Integer wrapper is
			// non-null, so unnamed nodes also skip recomputation.
			cacheResult(cacheKey, new Integer(ret));
		}
		else
			ret = retObj.intValue();

		if (shouldTrace)
			printTrace("getNameCode = " +ret, "GetNameCode", true);

		return ret;
	}

	public String getAttributeValue(int fingerprint)
	{
		String cacheKey = "getAttributeValue["+fingerprint+"]";
		String ret = (String)getCachedResult(cacheKey);
		
		if (ret == null)
		{
			int nodeKind = getNodeKind();

			// For non-elements, or when the pool is missing, ret stays null, and a cache hit
			// cannot be told apart from that, so such lookups repeat.
			if (nodeKind == Type.ELEMENT)
			{
				NamePool pool = this.document.getNamePool();
				if (pool != null)
				{
					// The fingerprint is turned back into a local name and URI through the
					// document's pool, because the listener matches attributes by name, not by
					// code.
					String localName = pool.getLocalName(fingerprint);
					String uri = pool.getURI(fingerprint);
					ret = listener.getAttributeValue(localName, uri);
				}
			}

			cacheResult(cacheKey, ret);
		}

		if (shouldTrace)
			printTrace("getAttributeValue[fingerprint,value] = [" + fingerprint + "," + ((ret != null) ? this.prepareTraceString(ret) : notDefined) + "]",
						"GetAttributeValue");

		return ret;
	}

	public NodeInfo getAttribute(int i)
	{
		// i must be within 0..255, the size of the attribute key table.
		String cacheKey = s_attributeKeys[i];
		IVONodeWrapper ret = (IVONodeWrapper)getCachedResult(cacheKey);
		if (ret == null)
		{
			INodeWrapper attribute = listener.getAttribute(i);
			if (attribute != null)
			{
				ret = m_factory.create(attribute, this.logicalUri, this.document, (VOConfiguration) getConfiguration());
				if (ret != null)
					cacheResult(cacheKey, ret);
			}
		}

		if (shouldTrace)
			printTrace("getAttribute["+i+"] = " + ((ret != null) ? this.prepareTraceString(ret.getDisplayName()) : notDefined), "GetAttributeValue");

		return ret;
	}

	/**
	 * Returns the document given at construction, not the top of the parent chain.
	 */
	public NodeInfo getRoot()
	{
		// This doesn't change once set therefore no
		// need for cache.
		NodeInfo ret = this.document;

		if (shouldTrace)
			printTrace("getRoot = " + this.prepareTraceString(ret.getDisplayName()), "GetRoot", true);

		return ret;
	}

	public DocumentInfo getDocumentRoot()
	{
		// This doesn't change once set therefore no
		// need for cache.
		DocumentInfo ret = this.document;

		if (shouldTrace)
			printTrace("getDocumentRoot = " + this.prepareTraceString(ret.getDisplayName()), "GetDocumentRoot", true);

		return ret;
	}

	/**
	 * The namespace codes of the namespace nodes that belong to this element itself, read from
	 * the namespace axis as sendNamespaceDeclarations does without ancestors. Null for other kinds.
	 */
	public int[] getDeclaredNamespaces(int[] buffer)
	{
		// Reading the namespace axis first makes NamespaceIterator add the declarations of this
		// element and its element ancestors to the listener.
		if (getNodeKind() != Type.ELEMENT)
			return null;

		NamePool pool = this.document.getNamePool();
		AxisIterator iter = iterateAxis(Axis.NAMESPACE);
		java.util.ArrayList codes = new java.util.ArrayList();
		IVONodeWrapper ns;
		// The loop ends at the first namespace node whose parent is not this element, so only a
		// leading run of the element's own declarations is collected.
		while ((ns = (IVONodeWrapper)iter.next()) != null && ns.getParent().isSameNodeInfo(this))
			codes.add(new Integer(pool.allocateNamespaceCode(ns.getPrefix(), ns.getURI())));

		// The caller's buffer is reused only if it is strictly longer than the count, leaving room
		// for the -1 end marker. With 2 codes, a buffer of length 3 returns [c0, c1, -1], while
		// one of length 2 is replaced by a new int[2] with no marker.
		int[] ret = (buffer != null && buffer.length > codes.size()) ? buffer : new int[codes.size()];
		for (int i = 0; i < codes.size(); i++)
			ret[i] = ((Integer)codes.get(i)).intValue();
		if (ret.length > codes.size())
			ret[codes.size()] = -1;
		return ret;
	}

	/**
	 * Only elements emit anything. The namespace codes are allocated in the document's pool and
	 * passed to the receiver one at a time.
	 */
	public void sendNamespaceDeclarations(Receiver reciever, boolean includeAncestors)
	{
		int nodeKind = getNodeKind();
		if (nodeKind == Type.ELEMENT)
		{
			NamePool pool = this.document.getNamePool();
			AxisIterator iter = iterateAxis(Axis.NAMESPACE);
			int i = 0;

			String prefix;
			String namespaceUri;
			while (true)
			{
				IVONodeWrapper ns = (IVONodeWrapper)iter.next();
					
				if (ns == null)
				{
					if (shouldTrace)
						printTrace("outputNamespaceNode[" + i + "] : " + notDefined,
									"outputNamespaceNodes", true);
					break;
				}

				// Without ancestors, output stops at the first namespace node whose parent is not
				// this element, as in getDeclaredNamespaces.
				if (!includeAncestors)
				{
					if (!(ns.getParent()).isSameNodeInfo(this))
						break;
				}

				prefix = ns.getPrefix();
				namespaceUri = ns.getURI();

				if (shouldTrace)
					printTrace("outputNamespaceNode[" + this.prepareTraceString(prefix) + "] = " +
								this.prepareTraceString(namespaceUri),
								"outputNamespaceNodes", true);

				int nscode = pool.allocateNamespaceCode(prefix, namespaceUri);

				try
				{
					// A receiver failure is printed and ends the loop, so the caller is not told
					// that the declarations are incomplete; i only counts successful sends for the
					// trace.
					reciever.namespace(nscode, 0);
					i++;
				}
				catch (XPathException xppe)
				{
					xppe.printStackTrace();
					break;
				}
			}
		}
	}

	/**
	 * The answer is stored as a Boolean, so both true and false are cached.
	 */
	public boolean hasChildNodes()
	{
		String cacheKey = "hasChildNodes";
		Boolean retObj = (Boolean)getCachedResult(cacheKey);
		boolean ret = false;
		if (retObj == null)
		{
			ret = listener.hasChildNodes();
			cacheResult(cacheKey, new Boolean(ret));
		}
		else
			ret = retObj.booleanValue();

		if (shouldTrace)
			printTrace("hasChildNodes = " + ret, "HasChildNodes");

		return ret;
	}

	public int getChildCount()
	{
		String cacheKey = "getChildCount";
		Integer retObj = (Integer)getCachedResult(cacheKey);

		int ret = -1;
		if (retObj == null)
		{
			ret = listener.getChildCount();
			cacheResult(cacheKey, new Integer(ret));
		}
		else
			ret = retObj.intValue();

		if (shouldTrace)
			printTrace("getChildCount = " + ret, "GetChildCount");

		return ret;
	}

	public int getAttributeCount()
	{
		String cacheKey = "getAttributeCount";
		Integer retObj = (Integer)getCachedResult(cacheKey);

		int ret = -1;
		if (retObj == null)
		{
			ret = listener.getAttributeCount();
			cacheResult(cacheKey, new Integer(ret));
		}
		else
			ret = retObj.intValue();

		if (shouldTrace)
			printTrace("getAttributeCount = " + ret, "GetAttributeCount");

		return ret;
	}

	public NodeInfo getChild(int i)
	{
		// i must be below 50000, the size of the child key table, or this lookup throws before the
		// listener is asked.
		String cacheKey = s_childKeys[i];
		IVONodeWrapper ret = (IVONodeWrapper)getCachedResult(cacheKey);
		if (ret == null)
		{
			INodeWrapper child = listener.getChild(i);
			if (child != null)
			{
				ret = m_factory.create(child, this.logicalUri, this.document, (VOConfiguration) getConfiguration());
				if (ret != null)
					cacheResult(cacheKey, ret);
			}
		}

		if (shouldTrace)
			printTrace("getChild["+i+"] = " + ((ret != null) ? this.prepareTraceString(ret.getDisplayName()) : notDefined), "GetChild");

		return ret;
	}

	public int getDocumentNumber()
	{
		// This doesn't change once set - i.e. no need to cache.
		int ret = this.document.getDocumentNumber();

		if (shouldTrace)
			printTrace("getDocumentNumber = " + ret, "GetDocumentNumber", true);

		return ret;
	}

	/**
	 * Navigator-based ordering, generateId, hashCode and isSameNodeInfo all rely on this index
	 * among the parent's children.
	 */
	public int getSiblingPosition()
	{
		String cacheKey = "getSiblingPosition";
		Integer retObj = (Integer)getCachedResult(cacheKey);

		int ret = -1; 
		if (retObj == null)
		{
			ret = listener.getSiblingPosition();
			cacheResult(cacheKey, new Integer(ret));
		}
		else
			ret = retObj.intValue();

		if (shouldTrace)
			printTrace("getSiblingPosition = " + ret, "GetSiblingPosition");

		return ret;
	} 

	/**
	 * Line numbers are not tracked; every node reports -1.
	 */
	public int getLineNumber()
	{
		// This doesn't change once set - i.e. no need to cache.
		int ret = -1;
		if (shouldTrace)
			printTrace("getLineNumber = " + ret, "GetLineNumber", true);

		return ret;
	}

	
	public int getNamespaceCount()
	{
		return listener.getNamespaceCount();
	}
	

	/**
	 * Navigator performs the copy using the document's name pool, so namespace and name codes are
	 * written in that pool's terms.
	 */
	public void copy(Receiver reciever, int whichNamespaces, boolean copyAnnotations, int locationID) throws XPathException
	{
		if (shouldTrace) printTrace("Entering copy", "Copy", true);

		try
		{
			Navigator.copy((NodeInfo)this, reciever, document.getNamePool(), whichNamespaces, copyAnnotations, locationID);
		}
		catch(XPathException xppe)
		{
			// The exception is printed and then rethrown, so the caller still sees the failure,
			// and the leaving trace is printed only on success.
			xppe.printStackTrace();
			throw xppe;
		}

		if (shouldTrace) printTrace("Leaving copy", "Copy", true);
	}

	/**
	 * Maps null and the empty string to the "not defined" placeholder so that trace lines never
	 * show a blank or "null" value.
	 */
	protected String prepareTraceString(String traceString)
	{
		return ((traceString != null) && !traceString.equals("")) ? traceString : notDefined;
	}

	// -------------------------------------- INNER CLASSES

	// non-static as we want access to the outer class
	private class AttributeAxisIterator extends AbstractAxisIterator
	{
		/**
		 * The attribute count is read once when the iterator is created, so attributes added later
		 * are not visited.
		 */
		int attributeCount = -1;
		public AttributeAxisIterator(NodeInfo start, NodeTest test)
		{
			
			super(start, test);
			attributeCount = ((IVONodeWrapper)start).getAttributeCount();
			
			if (shouldTrace)
			{
				printTrace("Finished Constructing AttributeAxisIterator", "AttributeAxisIterator::AttributeAxisIterator", true);
				PrintState();
			}
		}

		protected NodeInfo advance()
		{
			// cursor runs from 0 up to attributeCount; a count of 0 or -1 means the first call
			// ends the iteration, since -1 is never reached.
			if (cursor == attributeCount)
				return null;

			NodeInfo curr = ((IVONodeWrapper)start).getAttribute(cursor);
			cursor++;
			return curr;
		}

		/**
		 * A fresh iterator starts again at attribute 0. A nulled AnyNodeTest is passed on as null,
		 * so the copy also matches everything.
		 */
		public SequenceIterator getAnother()
		{
			if (shouldTrace)
				printTrace("Entering AttributeAxisIterator#getAnother", "AttributeAxisIterator::getAnother", true);

			return new AttributeAxisIterator(start, nodeTest);
		}

		protected void PrintState()
		{
			printTrace("Start diagnostic print of AttributeAxisIterator state", "AttributeAxisIterator::printState", true);
			super.PrintState();
			printTrace("End diagnostic print of AttributeAxisIterator state", "AttributeAxisIterator::printState", true);
		}
	}

	private class NamespaceIterator extends AbstractAxisIterator
	{
		/**
		 * The xml prefix is bound to its fixed URI. It is added by hand after the walk if no
		 * attribute declared it.
		 */
		private static final String c_defaultNamespacePrefix = "xml";
		private static final String c_defaultNamespaceUri = "http://www.w3.org/XML/1998/namespace";
		private static final String c_XmlnsNamespaceUri = "http://www.w3.org/2000/xmlns/";

		/**
		 * Collects in-scope namespaces by adding them to the outer wrapper's listener, which is
		 * the node iterateAxis was called on, so advance can later read them back by index.
		 */
		public NamespaceIterator(NodeInfo start, NodeTest test)
		{
			super(start, test);
			IVONodeWrapper curr = (IVONodeWrapper)start;

			String prefix = null;
			String uri = null;

			// Starts at the element itself and climbs while the parent is an element. Declarations
			// seen first win, because definesPrefix stops an ancestor from rebinding a prefix
			// already added.
			do
			{
				int size = curr.getAttributeCount();
				if (shouldTrace)
					printTrace("Attempting to add " + size + " possible attributes to NamespaceIterator for node " +
										prepareTraceString(curr.getDisplayName()), "NamespaceIterator::NamespaceIterator", true);

				Namespace ns = null;

				for (int i=0; i<size; i++)
				{
					IVONodeWrapper attr = ((IVONodeWrapper)curr.getAttribute(i));
					if (attr != null)
					{
						prefix = attr.getPrefix();
						// Only attributes whose prefix is "xmlns" count as declarations; their
						// local part is the declared prefix and their value is the URI.
						if (prefix.equals("xmlns"))
						{
							prefix = attr.getLocalPart();
							uri = attr.getStringValue();
							
							// Skips the case where both prefix and URI are empty, and skips
							// prefixes the listener already defines, so running the walk again
							// through getAnother adds no duplicates.
							if ((prefix.length() != 0 || uri.length() != 0)
										&& (!listener.definesPrefix(prefix)))
							{
								if (shouldTrace)
									printTrace("Adding ["+i+","+prepareTraceString(prefix)+","+prepareTraceString(uri)+"] to NamespaceIterator for attribute "+
															prepareTraceString(getDisplayName()), "NamespaceIterator::NamespaceIterator", true);

								// Links the new namespace entry to the declaring attribute's
								// underlying node.
								ns = listener.addNamespace(prefix, uri);
								ns.setUnderlyingObject(attr.getUnderlyingNode());
							}
						}

					}
				}
					// getParent returns null at the root, which ends the loop, as does reaching a
					// non-element parent such as the document.
					curr = (IVONodeWrapper)curr.getParent();
			}
			while ((curr != null) && (curr.getNodeKind() == Type.ELEMENT));

			// Need to add xml namespace uri if not there.
			if (!listener.definesPrefix(c_defaultNamespacePrefix))
				listener.addNamespace(c_defaultNamespacePrefix, c_defaultNamespaceUri);

			if (shouldTrace)
			{
				printTrace("Finished constructing NamespaceIterator", "NamespaceIterator::NamespaceIterator", true);
				PrintState();
			}
		}

		/**
		 * The count is read on every step, not cached like in AttributeAxisIterator, so it always
		 * matches the listener's current namespace list.
		 */
		protected NodeInfo advance()
		{
			if (cursor == ((IVONodeWrapper)start).getNamespaceCount())
				return null;
				
			NodeInfo curr = ((IVONodeWrapper)start).getNamespace(cursor);
			cursor++;
			return curr;
		}

		protected void PrintState()
		{
			printTrace("Start diagnostic print of NamespaceAxisIterator state", "NamespaceIterator::PrintState", true);
			super.PrintState();
			printTrace("\tNamespace count: " + "NYI", "NamespaceIterator::PrintState", true);
			printTrace("Start diagnostic print of NamespaceAxisIterator state", "NamespaceIterator::PrintState", true);
		}

		/**
		 * Building a new iterator repeats the ancestor walk, but definesPrefix keeps the namespace
		 * list from growing.
		 */
		public SequenceIterator getAnother()
		{
			if (shouldTrace)
				printTrace("Entering NamespaceIterator#getAnother", "NamespaceIterator::GetAnother", true);

			return new NamespaceIterator(start, nodeTest);
		}
	}

	// non-static as we need access to the outer class
	private class ChildAxisIterator extends AbstractAxisIterator
	{
		/**
		 * commonParent is the node whose children are read: the start node for the child axis, or
		 * its parent for the sibling axes.
		 */
		private IVONodeWrapper commonParent;
		private boolean downwards;
		private boolean forwards;
		private int childCount = -1;

		/**
		 * downwards selects children versus siblings, and forwards selects increasing versus
		 * decreasing index.
		 */
		public ChildAxisIterator(NodeInfo start, boolean downwards, boolean forwards, NodeTest test)
		{
			super(start, test);	
			this.downwards = downwards;
			this.forwards = forwards;

			if (downwards)
				commonParent = (IVONodeWrapper)start;
			else
				commonParent = (IVONodeWrapper)start.getParent();
		
			childCount = commonParent.getChildCount();	
			// cursor is the index advance reads next. With the start at sibling position 3 of 5
			// children, following-sibling yields child 4 and stops at 5. Preceding-sibling
			// pre-decrements and yields 2, 1, 0, stopping when cursor reaches 0.
			// Reading children downwards and backwards starts past the last child.
			if (downwards)
				cursor = (forwards ? 0 : childCount);
			else
			{
				cursor = ((SiblingCountingNode)start).getSiblingPosition();
				if (forwards)
					cursor++;
			}

			if (shouldTrace)
			{
				printTrace("Finished Constructing ChildAxisIterator", "ChildAxisIterator::ChildAxisIterator", true);
				PrintState();
			}
		}

		/**
		 * The forward direction stops when cursor reaches childCount, and the backward one stops
		 * at 0, so each child index is read at most once.
		 */
		protected NodeInfo advance()
		{
			NodeInfo nextChild = null;

			if (forwards)
			{
				if (cursor == childCount)
					return null;
				
				nextChild = commonParent.getChild(cursor++);
			}
			else
			{
				if (cursor == 0)
					return null;

				nextChild = commonParent.getChild(--cursor);
			}

			return nextChild;
		}

		protected void PrintState()
		{
			printTrace("Start diagnostic print of ChildAxisIterator state", "ChildAxisIterator::advance", true);
			super.PrintState();
			printTrace("\tCommon Parent: " + ((commonParent != null) ? prepareTraceString(commonParent.getDisplayName()) : notDefined),
									"ChildAxisIterator::advance", true);
			printTrace("\tDownwards: " + downwards, "ChildAxisIterator::advance", true);
			printTrace("\tForwards: " + forwards, "ChildAxisIterator::advance", true);
			printTrace("End diagnostic print of ChildAxisIterator state", "ChildAxisIterator::advance", true);
		}

		public SequenceIterator getAnother()
		{
			if (shouldTrace)
				printTrace("Entering ChildAxisIterator#getAnother", "ChildAxisIterator::getAnother", true);

			return new ChildAxisIterator(start, downwards, forwards, nodeTest);
		}
	}

	/**
	 * Base for the index-based axis iterators. Subclasses supply advance, which returns the next
	 * candidate or null at the end, and next applies the node test and keeps the position and
	 * current node.
	 */
	private abstract class AbstractAxisIterator implements AxisIterator
	{
		protected NodeInfo start;
		protected NodeInfo current;
		protected int cursor;
		protected NodeTest nodeTest;
		protected int position;

		public AbstractAxisIterator(NodeInfo start, NodeTest test)
		{
			this.start = start;

			// AnyNodeTest matches every node, so it is replaced by null and next skips matching
			// entirely.
			if (test == AnyNodeTest.getInstance())
				test = null;
			nodeTest = test;
			position = 0;
			cursor = 0;
		}

		/**
		 * With a test, candidates are drawn from advance until one matches or advance returns
		 * null. For example, with three children where only the second matches, the first call
		 * reads children 0 and 1 and returns child 1, and the second call reads child 2, fails,
		 * and returns null.
		 */
		public Item next()
		{
			NodeInfo curr;
			if (nodeTest != null)
			{
				if (shouldTrace)
				{
					int fingerprint = nodeTest.getFingerprint();
					int nodeKind = nodeTest.getPrimitiveType();

					printTrace("Searching for next item in sequence that matches: ", "AbstractIterator::next", shouldCache);
					printTrace("\tnodeKind: [" + nodeKindToString(nodeKind) + "]", "AbstractIterator::next", shouldCache);

					if (fingerprint != -1)
					{
						printTrace("\turi: [" + prepareTraceString(start.getNamePool().getURI(fingerprint)) + "]", "AbstractIterator::next", shouldCache);
						printTrace("\tlocalName: [" + prepareTraceString(start.getNamePool().getLocalName(fingerprint)) + "]", "AbstractIterator::next", shouldCache);
					}
				}

				while (true)
				{
					curr = advance();

					if (curr == null)
					{
						if (shouldTrace)
							printTrace("Failed to match any node in sequence.", "AbstractIterator::next", shouldCache);

						break;
					}

					// nodeTest is already known to be non-null here; the extra check does not
					// change the result.
					if (nodeTest != null && nodeTest.matches(curr) )
					{
						if (shouldTrace)
							printTrace("Matched current node[name, uri, nodeKind] = " + "[" + prepareTraceString(curr.getDisplayName()) + "," +
																									prepareTraceString(curr.getURI()) + "," +
																									nodeKindToString(curr.getNodeKind()) + "]", "AbstractIterator::next", shouldCache);
						break;
					}
					else
					{
						if (shouldTrace)
							printTrace("Failed to match current node[name, uri, nodeKind] = " + "[" + prepareTraceString(curr.getDisplayName()) + "," +
																									prepareTraceString(curr.getURI()) + "," +
																									nodeKindToString(curr.getNodeKind()) + "]", "AbstractIterator::next", shouldCache);
					}
				}
			}
			else
			{
				curr = advance();
				if (curr == null)
				{
					if (shouldTrace)
						printTrace("Failed to match any node in sequence.", "AbstractIterator::next", shouldCache);
				}
				else
				{
					if (shouldTrace)
						printTrace("Matched current node[name, uri, nodeKind] = " + "[" + prepareTraceString(curr.getDisplayName()) + "," +
																								prepareTraceString(curr.getURI()) + "," +
																								nodeKindToString(curr.getNodeKind()) + "]", "AbstractIterator::next", shouldCache);
				}
			}

			// position counts only the nodes actually returned, so it is 1 after the first match
			// and stays put once the end is reached.
			if (curr != null)
				position++;
			current = curr;

			if (shouldTrace)
			{
				printTrace("Leaving iteration of sequence", "AbstractIterator::next", shouldCache);
				printTrace("Local Name of current node: " + ((curr == null) ? "" : curr.getLocalPart()), "AbstractIterator::next", shouldCache);
				PrintState();
			}
			
			return curr;
		}

		public Item current()
		{
			return current;
		}

		public int position()
		{
			return position;
		}

		/**
		 * Returns 0, so no optional iterator features such as last-position lookahead are
		 * advertised to Saxon.
		 */
		public int getProperties()
		{
			return 0;
		}

		public abstract SequenceIterator getAnother();
		protected abstract NodeInfo advance();

		protected void PrintState()
		{
			printTrace("\tStart: " + ((start != null) ? prepareTraceString(start.getDisplayName()): notDefined),
								 "AbstractIterator::printState", true);
			printTrace("\tCurrent: " + ((current != null) ? prepareTraceString(current.getDisplayName()) : notDefined ),
								 "AbstractIterator::printState", true);

			printTrace("\tCursor: " + cursor, "AbstractIterator::printState", true);
			printTrace("\tposition: " + position, "AbstractIterator::printState", true);

			printTrace("\tNodeTest[class, value] = [" + ((nodeTest != null) ? nodeTest.getClass().toString(): notDefined) + "," +
										((nodeTest != null && start != null) ? nodeTest.toString(start.getNamePool()) : notDefined) + "]",
								 "AbstractIterator::printState", true);
		}
	}
}
