package caldatro.xbrl.locationController.vodetector.src;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IBuilder;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.src.IAggregateUriResolver;
import caldatro.xbrl.common.xml.xPath.src.EmptyResultXPathExpression;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.common.xml.xPath.src.XPathException;
import caldatro.xbrl.common.xml.xPointer.src.IXPointerEvaluator;
import caldatro.xbrl.common.xml.xPointer.src.XPointerDynamicException;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;

/**
 * The common methods for VO detectors.
 */
public class AbstractVODetectorHelper {

	/**
	 * The dts for the processing task.
	 */
	protected IDTS m_dts;

	/**
	 * The DTS Node for the processing task.
	 */
	protected IDTSNode m_dtsNode;

	/**
	 * The location handle for the processing task.
	 */
	protected ILocationHandle m_lh;

	/**
	 * The source document for the task.
	 */
	protected Object m_xmlDocument;

	/**
	 * The XPath evaluator (also used to look up xml:base attributes).
	 */
	protected IXPathEvaluator m_xpathEvaluator;

	/**
	 * The Value Object Adapter
	 */
	protected IValueObjectAdapter m_adapter;

	/**
	 * The Domain Object Builder for the processing task.
	 */
	protected IBuilder m_builder;

	/**
	 * True if any xml:base values found in xml doc.
	 */
	private boolean m_hasXmlBase = false;

	/**
	 * Container for cached set of logicalUri to dtsNode, to help performance.
	 */
	private HashMap m_logicalUri2DtsNodeDictionary = new HashMap();

	/**
	 * The xpointer must resolve to a concept memo.
	 */
	private final String c_xpointerMustResolveToAConceptMemo = "memo://caldatro.com/Validation/Linkbase#XPointerMustResolveToAConcept";

	/**
	 * Memo Registry - used for adding memos to this build processing task.
	 */
	protected IMemoRegistry m_memoRegistry;

	/**
	 * Constructs the AbstractVODetectorHelper instance.
	 * 
	 * @param dts the dts for the discovery
	 * @param dtsNode the dts node for the discovery
	 * @param xmlDocument the document containing the valid XML document
	 * @param xpathEvaluator the XPath evaluator
	 * @param adapter the value object adapter
	 * @param builder the domain object builder
	 * @param memoRegistry the memo registry instance
	 */
	public AbstractVODetectorHelper(IDTS dts, IDTSNode dtsNode,
			Object xmlDocument, IXPathEvaluator xpathEvaluator,
			IValueObjectAdapter adapter, IBuilder builder,
			IMemoRegistry memoRegistry) throws XPathException {

		this.m_dts = dts;
		this.m_dtsNode = dtsNode;
		// dtsNode must be non-null. Its primary location handle is captured once and used for
		// every later resolution and mapping.
		this.m_lh = dtsNode.getPrimaryLocationHandle();

		this.m_xmlDocument = xmlDocument;
		this.m_xpathEvaluator = xpathEvaluator;
		this.m_adapter = adapter;
		this.m_builder = builder;
		// All fields are assigned before the scan, so the early returns below still leave a usable
		// helper.
		this.m_memoRegistry = memoRegistry;

		// check to see if there are any xml:base attributes in the xmlDoc
		Iterator nodeIterator;
		try {
			// A single scan of the whole document decides m_hasXmlBase. If no element carries
			// xml:base, resolveLogicalUri skips the per-locator xml:base lookup entirely.
			nodeIterator = this.m_xpathEvaluator.evaluate(xmlDocument,
					"//*[@xml:base]");
		} catch (EmptyResultXPathExpression ex) {
			// No matches or an evaluation error leave m_hasXmlBase false without failing
			// construction.
			return;
		} catch (CoreException e) {
			return;
		}

		if (null == nodeIterator) {
			return;
		}

		this.m_hasXmlBase = true;
	}

	/**
	 * Returns an attribute value given a VO for a node.
	 * 
	 * @param vo the VO (element hopefully)
	 * @param namespaceUri the namespace URI for the attribute
	 * @param localName the local name for the attribute
	 * @return the attribute value
	 */
	public String getAttributeValue(Object vo, String namespaceUri,
			String localName) {

		// Only DOM Elements carry attributes here; any other VO yields null.
		if ((vo instanceof Element) == false) {
			return null;
		}

		Element element = (Element) vo;

		String value = element.getAttributeNS(namespaceUri, localName);

		// DOM getAttributeNS returns "" for an absent attribute, so empty and absent both become
		// null for callers.
		if (null == value || value.length() == 0) {
			return null;
		}

		return (value);
	}

	/**
	 * Creates a new DO and performs the mapping for the VO for the DO.
	 * 
	 * @param doUri the DO Uri for the DO type
	 * @param vo the VO to build from
	 * @return a new instance of a {@link IXbrlDomain}
	 * @throws CoreException on error
	 */
	public IXbrlDomain createDomainObject(String doUri, Object vo)
			throws CoreException {
		// The builder receives the DO type URI as its only parameter.
		Object[] param = new Object[1];
		param[0] = doUri;

		IXbrlDomain newDO = (IXbrlDomain) this.m_builder.build(param, vo,
				"CreateDomainObject", null, this.m_dts, this.m_dtsNode,
				this.m_lh);

		// perform the mapping from the VO to the new DO.
		m_lh.mapVOToDO(vo, newDO);
		// The VO is mapped in both the handle and the DTS, so the DO can be found from either.
		m_dts.mapVOToDO(vo, newDO);

		return (newDO);

	}

	/**
	 * Creates a new instance of a {@link IRelationship} object.
	 * 
	 * @param doUri the Uri for the Relationship Type
	 * @param fromDO the arc source DO
	 * @param toDO the arc target DO
	 * @param vo the VO to build from
	 * @return a new instance of {@link IRelationship}
	 * @throws CoreException on error
	 */
	public IRelationship createRelationship(String doUri, IIndexable fromDO,
			IIndexable toDO, Object vo) throws CoreException {
		if (fromDO == null || toDO == null) {
			System.out.println("null endpoint");
		}

		// The parameter order is type URI, arc source, arc target.
		Object[] param = new Object[3];
		param[0] = doUri;
		param[1] = fromDO;
		param[2] = toDO;

		IRelationship newDO = (IRelationship) this.m_builder.build(param, vo,
				"CreateRelationship", null, this.m_dts, this.m_dtsNode,
				this.m_lh);
		// perform the mapping from the resource to the relationship.
		m_lh.mapVOToDO(vo, newDO);
		m_dts.mapVOToDO(vo, newDO);
		return (newDO);

	}

	/**
	 * Checks to see if the given VO is the element specified by the namespace
	 * and wanted local name.
	 * 
	 * @param vo the potential element VO
	 * @param wantNamespace the specified namespace
	 * @param wantLocalName the desired local name
	 * @return true if the element matches the criteria, false if it does not.
	 */
	public boolean isElement(Object vo, String wantNamespace,
			String wantLocalName) {

		// check to see if the vo is fully qualified to the
		// wanted element.
		String ns = this.m_adapter.getNamespaceURI(vo);
		String localName = this.m_adapter.getLocalName(vo);

		// A VO without a namespace never matches, even when wantNamespace is null.
		if (ns == null || localName == null) {
			return false;
		}

		if (ns.equals(wantNamespace) && localName.equals(wantLocalName)) {
			return true;
		}

		return false;
	}

	/**
	 * Finds the DTS Node for the specified LogicalUri.
	 * 
	 * @param logicalUri the logical Uri
	 * @param useKey use key if required
	 * @return the DTS Node for the dts
	 * @throws CoreException on error
	 */
	public IDTSNode resolveLogicalUriNoXmlBase(String logicalUri, boolean useKey)
			throws CoreException {
		// we are doing no xmlBase resolution on logicalUri
		return resolveLogicalUriNoXmlBase(logicalUri, useKey, true);
	}

	/**
	 * Finds the DTS Node for the specified LogicalUri.
	 * 
	 * @param logicalUri the logical Uri
	 * @param useKey use key if required
	 * @param causesDiscovery specifies whether this method can cause discovery
	 *        DTS
	 * @return the DTS Node for the dts
	 * @throws CoreException
	 */
	public IDTSNode resolveLogicalUriNoXmlBase(String logicalUri, boolean useKey,
			boolean causesDiscovery) throws CoreException {

		IDTSNode refDtsNode;

		if (useKey == true) {
			// With useKey, the cache is read with the logical URI exactly as passed in, before any
			// resolution.
			refDtsNode = (IDTSNode) this.m_logicalUri2DtsNodeDictionary
					.get(logicalUri);
			if (refDtsNode != null) {
				return (refDtsNode);
			}
		}

		// do resolution to get physical path
		//
		IAggregateUriResolver aur = this.m_lh.getAggregateUriResolver();
		// Resolution is relative to this document's handle, with no namespace or xml:base. An
		// unresolvable URI throws LocationControllerException.
		logicalUri = aur.resolveToLogicalUri(null, null, logicalUri, m_lh);
		String physicalUri = AggregateUriResolver
				.resolveDivertedUri(logicalUri);

		// check if dtsNode already exists
		//
		refDtsNode = DTSDiscoverer.findSingleDtsNode(physicalUri);
		// An existing node is reused, so each physical document gets one DTS node.
		if (refDtsNode != null) {
			return (refDtsNode);
		}

		// Without discovery, null is returned and nothing is cached.
		if (causesDiscovery == false) {
			// we do not want to cause a new LH to be created for dts (not yet
			//discovered).
			return null;
		}

		// if dtsNode does not exist
		// then we need to create one here
		//
		// create location handle (type 1 for schemas, 2 otherwise)
		//
		ILocationHandle newLH = null;

		// The handle type follows the suffix, with 1 for "xsd" and 2 otherwise. The test is
		// case-sensitive, so "a.XSD" gets type 2.
		if (physicalUri.endsWith("xsd")) {
			newLH = LocationHandleFactory.createNewLocationHandle(null,
					logicalUri, physicalUri, LocationHandleType.c_Taxonomy);
		} else {
			newLH = LocationHandleFactory.createNewLocationHandle(null,
					logicalUri, physicalUri, LocationHandleType.c_Instance);
		}

		// set its MemoRegistry
		newLH.setMemoRegistry(m_lh.getMemoRegistry());

		// create referenced dtsnode
		//
		refDtsNode = this.m_dtsNode.addReferencedLocation(m_dts, newLH);

		if (useKey == true) {
			// add dtsNode in logicalUri dictionary
			m_logicalUri2DtsNodeDictionary.put(logicalUri, refDtsNode);
		}

		return (refDtsNode);

	}

	/**
	 * Finds the DTS Node for the specified LogicalUri.
	 * 
	 * @param logicalUri
	 *            the logical Uri
	 * @param xmlBase
	 *            the xml base
	 * @return the dts node
	 * @throws CoreException
	 *             on error
	 */
	public IDTSNode resolveLogicalUriWithXmlBase(String logicalUri,
			String xmlBase) throws CoreException {

		// discovery is allowed here
		return resolveLogicalUriWithXmlBase(logicalUri, xmlBase, true);
	}

	/**
	 * Finds the DTS Node for the specified LogicalUri.
	 * 
	 * @param logicalUri
	 *            the logical Uri
	 * @param xmlBase
	 *            the xml base
	 * @param causesDiscovery
	 *            specifies whether the method can cause discovery
	 * @return the dts node
	 * @throws CoreException
	 *             on error
	 */
	public IDTSNode resolveLogicalUriWithXmlBase(String logicalUri,
			String xmlBase, boolean causesDiscovery) throws CoreException {

		// first, if xmlBase is null, dispatch to resolve using no xmlBase
		// resolution
		//
		if (xmlBase == null) {
			// Without a base, the plain path applies with its raw-key cache enabled.
			return resolveLogicalUriNoXmlBase(logicalUri, true, causesDiscovery);
		}

		// construct key value
		//
		// The key combines base and href, so the same href under different bases is cached
		// separately.
		String luKey = CommonUtilities.formatString(
				"[xml:base={0}]{1}", new Object[] { xmlBase, logicalUri });

		// check if we have it in cache
		//
		IDTSNode refDtsNode = (IDTSNode) m_logicalUri2DtsNodeDictionary
				.get(luKey);
		if (refDtsNode != null) {
			// found
			return (refDtsNode);
		}

		// useKey is false, so the inner call neither reads nor writes the raw-key cache; caching
		// happens only under luKey.
		refDtsNode = resolveLogicalUriNoXmlBase(
				resolveAgainstBase(xmlBase, logicalUri), false, causesDiscovery);

		// add in cache
		m_logicalUri2DtsNodeDictionary.put(luKey, refDtsNode);

		// A null result is stored as null, which the lookup above treats as a miss, so resolution
		// is retried next time.
		return (refDtsNode);

	}

	/**
	 * Resolves a reference against a base URI, joining the two strings when either is not a
	 * valid URI.
	 */
	private static String resolveAgainstBase(String base, String reference) {
		try {
			return new URI(base).resolve(new URI(reference)).toString();
		} catch (URISyntaxException ex) {
			if (base.endsWith("\\") == false && base.endsWith("/") == false) {
				base = base + "\\";
			}
			return base + reference;
		}
	}

	/**
	 * Finds the DTS Node for the specified LogicalUri. If the DTS Node does not
	 * exist, it creates a new dtsnode
	 * 
	 * @param locatorVO
	 *            the vo referencing to an DTS to resolve (href)
	 * @param logicalUri
	 *            the logical Uri (href value)
	 * @return the dts node
	 * @throws CoreException
	 *             on error
	 */
	public IDTSNode resolveLogicalUri(Object locatorVO, String logicalUri)
			throws CoreException {

		// under these scenarios, we do want to cause discovery if necessary
		return resolveLogicalUri(locatorVO, logicalUri, true);
	}

	/**
	 * Finds the DTS Node for the specified LogicalUri. If the DTS Node does not
	 * exist, it creates a new dtsnode
	 * 
	 * @param locatorVO
	 *            the vo referencing to an DTS to resolve (href)
	 * @param logicalUri
	 *            the logical Uri (href value)
	 * @param causesDiscovery
	 *            specifies whether the operation can cause discovery
	 * @return the dts node
	 * @throws CoreException
	 *             on error
	 */
	public IDTSNode resolveLogicalUri(Object locatorVO, String logicalUri,
			boolean causesDiscovery) throws CoreException {

		Iterator xmlBaseEnumerator;
		String xmlBase;
		IDTSNode refDtsNode;

		// When the document has no xml:base at all, the XPath lookup per locator is skipped.
		if (m_hasXmlBase == false) {
			refDtsNode = resolveLogicalUriNoXmlBase(logicalUri, true,
					causesDiscovery);
			return refDtsNode;
		}

		// need to resolve using cumulative xmlBase resolution
		//
		// get xmlBase value

		try {
			xmlBaseEnumerator = m_xpathEvaluator.evaluate(locatorVO,
					"ancestor-or-self::node()/attribute::xml:base");
		} catch (EmptyResultXPathExpression ex) {
			xmlBaseEnumerator = null;
		}
		xmlBase = null;
		if (xmlBaseEnumerator != null) {
			Utility.resetIterator(xmlBaseEnumerator);
			// The attributes come nearest first; the bases found so far are resolved against each
			// xml:base above them.
			while (xmlBaseEnumerator.hasNext()) {
				Attr xmlBaseAttr = (Attr) xmlBaseEnumerator.next();
				String value = xmlBaseAttr.getValue();
				xmlBase = (xmlBase == null) ? value : resolveAgainstBase(
						value, xmlBase);
			}
		}

		refDtsNode = resolveLogicalUriWithXmlBase(logicalUri, xmlBase,
				causesDiscovery);
		return refDtsNode;
	}

	/**
	 * Resolves a href concept
	 * 
	 * @param refDtsNode
	 *            the node that contains the label
	 * @param elementVO
	 *            the label element VO
	 * @param hrefValue
	 *            the href value
	 * @return the concept
	 * @throws CoreException
	 *             on error
	 */
	public IXbrlDomain findDOFromHrefValue(IDTSNode refDtsNode,
			Object elementVO, String hrefValue) throws CoreException {

		// we are OK in allowing this method to cause discovery
		return findDOFromHrefValue(refDtsNode, elementVO, hrefValue, true);

	}

	/**
	 * Resolves a href concept
	 * 
	 * @param refDtsNode
	 *            the node that contains the label
	 * @param elementVO
	 *            the label element VO
	 * @param hrefValue
	 *            the href value
	 * @param causesDiscovery
	 *            specifies whether the method can cause discovery
	 * @return the concept
	 * @throws CoreException
	 *             on error
	 */
	public IXbrlDomain findDOFromHrefValue(IDTSNode refDtsNode,
			Object elementVO, String hrefValue, boolean causesDiscovery)
			throws CoreException {

		String logicalUri = null;

		int findPound = hrefValue.indexOf("#");

		// A "#" at index 0 (for example "#c1") or no "#" means the target is in refDtsNode's own
		// document. With no "#", findPound is -1 and locateId below is the whole href.
		if (findPound <= 0) {
			logicalUri = refDtsNode.getLocationHandle().getLogicalUri();
		} else {
			// "s.xsd#c1" gives logicalUri "s.xsd" here and locateId "c1" below.
			logicalUri = hrefValue.substring(0, findPound);
			try {
				refDtsNode = resolveLogicalUri(elementVO, logicalUri,
						causesDiscovery);
			} catch (Exception ex) {
				// Any resolution failure yields null rather than propagating.
				return null;
			}
		}

		IXbrlDomain locateeDO;

		// This is null when discovery was disallowed and the document is not yet known.
		if (refDtsNode == null) {
			return null;
		}

		String locateId = hrefValue.substring(findPound + 1);

		// The id lookup is tried first; XPointer evaluation runs only when no DO is registered
		// under this id.
		locateeDO = refDtsNode.getDomainObjectWithXmlId(locateId);
		if (locateeDO == null) {
			// concept has not been mapped to DO
			// we use xpointer to locate element
			// xpointer is required to support barename (xmlid) scheme when
			// shorthand pointer
			//
			ILocationHandle lh = refDtsNode.getLocationHandle();
			Object document = lh.getDocument();
			IXPointerEvaluator xpointerEvaluator = lh.getLocationControl()
					.getXPointerEvaluator();

			// Without an evaluator, the unresolved id returns null.
			if (xpointerEvaluator != null) {
				// compile expression on reference lh
				ICompiledExpression expression = lh
						.getCompiledExpression(locateId);
				// Compiled expressions are cached per handle by id, so each id is compiled once
				// per referenced document.
				if (expression == null) {
					expression = xpointerEvaluator.createExpression(lh
							.getPrefixResolver(), locateId, null);
					lh.setCompiledExpression(locateId, expression);
				}

				// report errors for unsupported XPointer schemes
				Configuration
						.getInstance()
						.setFeature(
								"http://caldatro.com/Xml/XPointer#generateErrorForUnsupportedSchemes",
								true);

				// The feature set just above is global in Configuration and stays on after this
				// method returns.
				Object result = null;
				try {
					// evaluate expression on lh document and lh
					result = xpointerEvaluator.evaluateSingle(document,
							expression, m_memoRegistry);

					// The evaluated node is mapped to its DO through the referenced handle, not
					// this helper's handle.
					locateeDO = (IXbrlDomain) lh.getDomainObject(result);

				} catch (XPointerDynamicException ex) {
					// xpointer error is captured in memo
					IMemo memo = new FlyweightErrorMemo(ex.getMemoURI(), ex
							.getParticles());
					// XPointer errors are recorded as a memo rather than thrown, and the method
					// then returns null.
					m_memoRegistry.add(memo);
				}

			}

		}
		return locateeDO;
	}

	/**
	 * Converts a element name from prefixed (fully qualified) to normal form (using the concept domain).
	 * 
	 * @param currentDO the current domain object
	 * @param qname the fully qualified name
	 * @param classificationUri the classification DO Uri type to retrieve
	 * @return domain object
	 * @throws CoreException on error
	 */
	public IXbrlDomain qNameToDomainObject(IXbrlDomain currentDO, String qname,
			String classificationUri) throws CoreException {
		
		if (qname == null || qname.equals("")) {
			return null;
		}
		
		// "p:name" splits into prefix "p" and local "name". With no colon, the default namespace
		// is used via a null prefix.
		int hashIdx = qname.indexOf(":");
		
		String qNamespace;
		String qLocalName;
		
		if(hashIdx == -1) {
			
			qNamespace = currentDO.getNamespaceForPrefix(null);
			qLocalName = qname;
		
		} else {
			qNamespace = currentDO.getNamespaceForPrefix(qname.substring(0, hashIdx));
			qLocalName = qname.substring(hashIdx + 1);
		}
		
		String fullNameQuery = "&" + qNamespace + "#" + qLocalName;
		
		return m_dts.getSchemaDomainObjectByFullname(fullNameQuery);
	}
	
	/**
	 * Sets the dts for the processing task: the one that holds the node's lock in the current round.
	 */
	public void setDTS(IDTS dts) {
		this.m_dts = dts;
	}

	/**
	 * Closes the instance, nulling all references and removing them from memory.
	 */
	public void close() {
		
		// Only these references are cleared; m_xpathEvaluator and m_memoRegistry keep their
		// values.
		this.m_dts = null;
		this.m_dtsNode = null;
		this.m_lh = null;
		this.m_xmlDocument = null;
		this.m_adapter = null;
		this.m_builder = null;
	}

}
