package caldatro.xbrl.locationController.xbrlLocationController.vodetector.src;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.IBuilder;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.xPath.src.EmptyResultXPathExpression;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.common.xml.xPath.src.XPathException;
import caldatro.xbrl.locationController.vodetector.src.AbstractVODetectorHelper;

/**
 * XLink parsing.
 *
 */
public class VODetectorLinkHelper extends AbstractVODetectorHelper {

	// ============ THINGS SCOPED TO A DOCUMENT
	private HashMap m_locatorDO2locateeDODictionary = new HashMap();

	// ============ THINGS TO BE SCOPED TO A LINK
	private HashMap m_currentLinkScope_Label2DOList = new HashMap();

	/*
	 * Specifically for arcRoleRefs. The dictionary contains all the
	 * arcrole refs found alongside the links. The processing is responsible for 
	 * looking up in the dictionary to see if the arcrole currently being processed
	 * has a reference in the current linkbase scope.
	 */
	private HashMap m_currentScopedArcRoleRefs = new HashMap();

	// ============ MEMO STRINGS
	private static final String c_AutomatorFormulaSpecificationNotSupported = "memo://caldatro.com/Load/Linkbase#AutomatorFormulaSpecificationNotSupported";

	public VODetectorLinkHelper(IDTS dts, IDTSNode dtsNode, Object xmlDocument, IXPathEvaluator xpathEvaluator,
			IValueObjectAdapter adapter, IBuilder builder, IMemoRegistry memoRegistry) throws XPathException {

		super(dts, dtsNode, xmlDocument, xpathEvaluator, adapter, builder, memoRegistry);

	}

	private boolean processLocator(IXbrlDomain linkDO, Object locatorVO) throws CoreException {

		/*
		 * Only link:loc elements are treated as locators.
		 */

		if (!isElement(locatorVO, "http://www.xbrl.org/2003/linkbase", "loc"))
			return !true;

		// The Locator DO and its link relationship are made before href is checked, so a loc
		// without a resolvable href still appears in the model.
		IXbrlDomain locatorDO = createDomainObject("domain://caldatro.com/Xbrl/Linkbase#Locator", locatorVO);

		createRelationship("relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsLocator", linkDO,
				locatorDO, null);

		String href = getAttributeValue(locatorVO, "http://www.w3.org/1999/xlink", "href");
		if (href == null)
			return true;

		IXbrlDomain locateeDO = findDOFromHrefValue(linkDO.getDTSNode(), locatorVO, href);
		if (locateeDO == null)
			return true;

		createRelationship("relationship://caldatro.com/Xbrl/Relationship#LocatorLocatesDomainObject",
				locatorDO, locateeDO, null);

		// Document-scoped; the entries stay across links and are cleared only by close().
		m_locatorDO2locateeDODictionary.put(locatorDO, locateeDO);

		// label ok to be null
		String label = getAttributeValue(locatorVO, "http://www.w3.org/1999/xlink", "label");
		if (label != null) {
			// Locators and resources that share a label accumulate in one list. That list is what
			// lets one arc reach several endpoints.
			ArrayList ar = (ArrayList) m_currentLinkScope_Label2DOList.get(label);
			if (ar == null) {
				ar = new ArrayList();
			}
			m_currentLinkScope_Label2DOList.put(label, ar);
			ar.add(locateeDO);
		}

		return true;

	}

	private boolean processResource(IXbrlDomain linkDO, Object linkVO, Object resourceVO) throws CoreException {

		/*
		 * Parse resource defined in a link
		 */

		String xlinkType = getAttributeValue(resourceVO, "http://www.w3.org/1999/xlink", "type");
		if (xlinkType == null)
			return !true;

		if (!xlinkType.equals("resource"))
			return !true;

		// Only elements with xlink:type="resource" get here; arcs and other types have already
		// returned false.
		IXbrlDomain resourceDO = createDomainObject("domain://caldatro.com/Xbrl/Linkbase#Resource", resourceVO);
		createRelationship("relationship://caldatro.com/Xbrl/Relationship#LinkSpecifiesResource",
				linkDO, resourceDO, null);

		// label ok to be null
		String label = getAttributeValue(resourceVO, "http://www.w3.org/1999/xlink", "label");
		if (label != null) {
			ArrayList ar = (ArrayList) m_currentLinkScope_Label2DOList.get(label);
			if (ar == null)
				ar = new ArrayList();
			m_currentLinkScope_Label2DOList.put(label, ar);
			ar.add(resourceDO);
		}

		processRole(resourceVO);

		processResourceDescendants(resourceDO, (Node) resourceVO);

		return true;

	}

	/**
	 * Recurse through the DOM to discover implicit resource descendants.
	 * 
	 */
	private void processResourceDescendants(IXbrlDomain resourceDO, Node resourceNode) throws CoreException {

		Node child = resourceNode.getFirstChild();

		while (child != null) {

			if (child instanceof Element) {
				IXbrlDomain resourceDescendantDO = createDomainObject(
						"domain://caldatro.com/Xbrl/Linkbase#ResourceDescendant", child);

				createRelationship("relationship://caldatro.com/Xbrl/Linkbase/Relationship#ResourceHasDescendant",
						resourceDO, resourceDescendantDO, null);

				// Every descendant element, at any depth, is related to the resource itself and
				// not to its direct parent. The recursion depth equals the element nesting depth.
				processResourceDescendants(resourceDO, child);
			}

			child = child.getNextSibling();
		}

	}

	private boolean processArc(IXbrlDomain linkDO, Object arcVO) throws CoreException {

		/*
		 * Parse the arc element into the linkbase object model. This function
		 * looks up the scoped label to determine the resource VOs.
		 */

		String xlinkType = getAttributeValue(arcVO, "http://www.w3.org/1999/xlink", "arcrole");
		// Only elements carrying xlink:arcrole are processed as arcs.
		if (xlinkType == null)
			return !true;

		/*
		 * An arc without a 'from' or 'to' attribute is skipped.
		 */
		// Note that from and to may be empty in XBRL Core
		String fromLabel = getAttributeValue(arcVO, "http://www.w3.org/1999/xlink", "from");
		if (fromLabel == null)
			return true;

		String toLabel = getAttributeValue(arcVO, "http://www.w3.org/1999/xlink", "to");
		if (toLabel == null)
			return true;

		/*
		 * Get the list of VOs that lie scoped to the 'to' & 'from' labels.
		 */

		ArrayList fromDOList = (ArrayList) m_currentLinkScope_Label2DOList.get(fromLabel);
		ArrayList toDOList = (ArrayList) m_currentLinkScope_Label2DOList.get(toLabel);

		// An unknown label yields an UnableToHookUpArc memo with particles namespace#localName,
		// from and to; no relationship is made for this arc.
		if (fromDOList == null || toDOList == null) {

			/*
			 * One or both of the labels returned a NULL list. A memo is
			 * recorded and we return true, although the xlink is malformed.
			 */

			Element element = (Element) arcVO;
			String ns = element.getNamespaceURI();
			String localName = element.getLocalName();
			// A null namespace concatenates as the text "null", giving "null#localName".
			String name = ns + "#" + localName;

			String[] particles = new String[3];
			particles[0] = name;
			particles[1] = fromLabel;
			particles[2] = toLabel;

			IMemo memo = null;

			memo = new FlyweightErrorMemo("memo://caldatro.com/Load/Linkbase#UnableToHookUpArc", particles);

			m_lh.getMemoRegistry().add(memo);

			return true;

		}

		// fromDOList & toDOList cannot be NULL

		for (int fidx = 0; fidx < fromDOList.size(); fidx++) {
			for (int tidx = 0; tidx < toDOList.size(); tidx++) {
				IXbrlDomain fromDO = (IXbrlDomain) fromDOList.get(fidx);
				IXbrlDomain toDO = (IXbrlDomain) toDOList.get(tidx);

				IXbrlDomain arcDO = createRelationship(
						"relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc", fromDO, toDO, arcVO);

				createRelationship("relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
						linkDO, arcDO, null);

			}
		}

		processArcRole(arcVO);
		processRoleTarget(arcVO);

		return true;
	}

	/**
	 * Process the Link. This function is responsible for setting up the scope
	 * parameters to build the Linkbase DOM that is specified by the linkbase
	 * model.
	 * 
	 */
	public void processLink(IXbrlDomain linkbaseDO, Object currentLinkVO) throws CoreException {

		// PHASE 1: Make sure the appropriate arcroleRefs, resources
		// & loc's are appropriately set up.

		// reset the various scoping mecahnisms
		m_currentLinkScope_Label2DOList.clear();

		IXbrlDomain currentLinkDO = createDomainObject("domain://caldatro.com/Xbrl/Linkbase#Link", currentLinkVO);

		createRelationship("relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink",
				linkbaseDO, currentLinkDO, null);

		processRole(currentLinkVO);

		/*
		 * Now that we have a container into which work can be partitioned, set
		 * up the scoping to process the link. Scoping consists of setting up
		 * the dictionary with an entry containing the name & ref
		 */

		Node curVO;
		Element linkElement = (Element) currentLinkVO;
		Element linkbaseElement = (Element) linkElement.getParentNode();

		// Role and arcrole refs are read from every element child of the parent linkbase before
		// any arc is seen, so an arc can use an arcroleRef declared before or after its link.
		for (curVO = linkbaseElement.getFirstChild(); curVO != null; curVO = curVO.getNextSibling()) {
			if (curVO instanceof Element)
				processRoleRefs(curVO);
		}

		/*
		 * Only direct children of the link are processed as locators or
		 * resources.
		 */

		for (curVO = linkElement.getFirstChild(); curVO != null; curVO = curVO.getNextSibling()) {
			if (curVO instanceof Element) {
				// A false return means the element is not a link:loc, and only then is it tried as
				// a resource.
				if (!processLocator(currentLinkDO, curVO))
					processResource(currentLinkDO, currentLinkVO, curVO);
			}
		}

		// Every child element goes to processArc. Locators and resources carry no xlink:arcrole,
		// so processArc returns false for them at its first check.
		for (curVO = linkElement.getFirstChild(); curVO != null; curVO = curVO.getNextSibling()) {
			if (curVO instanceof Element) {
				processArc(currentLinkDO, curVO);
			}

		}

	}

	/**
	 * Only close() clears m_currentScopedArcRoleRefs. processLink adds to it but does not reset it
	 * between links.
	 */
	private boolean processRoleRefs(Object curVO) throws CoreException {

		/*
		 * Records arcroleRef elements so that arcs in the link can refer to
		 * them.
		 */

		String localName = m_adapter.getLocalName(curVO);

		if (localName == null)
			return !true;

		boolean ret = !true;

		if (localName.equals("arcroleRef")) {
			// record the arcroleref in the dictionary
			String arcRoleUri = m_adapter.getAttributeValue(curVO, null, "arcroleURI");
			if (arcRoleUri != null)
				m_currentScopedArcRoleRefs.put(arcRoleUri, curVO);
			ret = true;
		}

		return ret;
	}

	private HashMap arcroleDict = new HashMap();

	private IXbrlDomain lookupArcRole(String arcroleURI) throws CoreException {

		/*
		 * Searches the entire dts for the URI.
		 */

		IXbrlDomain retArcrole = (IXbrlDomain) arcroleDict.get(arcroleURI);

		if (retArcrole != null)
			return retArcrole;

		/*
		 * todo1 - to speed this up, we can scan the dts to set up a url prefix
		 * dictionary. If the url prefix isn't found in the dictionary, look no
		 * further since the dts don't contain the right stuff.
		 */

		String query = new StringBuilder("/").append('\'').append(arcroleURI).append('\'').toString();

		IDTSResultSet arcroleSet = m_dts.find(query);

		if (arcroleSet == null)
			return null;

		Iterator arcroleSetEnum = arcroleSet.getEnumerator();
		Utility.resetIterator(arcroleSetEnum);

		while (arcroleSetEnum.hasNext()) {
			retArcrole = (IXbrlDomain) arcroleSetEnum.next();
			if (retArcrole.isClassifiedBy("domain://caldatro.com/Xbrl/Taxonomy#Arcrole")) {
				arcroleDict.put(arcroleURI, retArcrole);
				return retArcrole;
			}
		}

		return null;
	}

	private boolean processArcRole(Object simpleLinkVO) throws CoreException {

		/*
		 * Classifies the domain objects of the element by its arcrole
		 */

		Object voSet = m_lh.getDomainObject(simpleLinkVO);
		if (voSet == null)
			return !true;

		String arcroleURI = getAttributeValue(simpleLinkVO, "http://www.w3.org/1999/xlink", "arcrole");
		if (arcroleURI == null)
			return !true;

		IXbrlDomain arcroleDO = null;

		arcroleDO = lookupArcRole(arcroleURI);

		if (arcroleDO == null) {
			return !true;
		}

		// If the arcrole has no arcroleRef in the current scope, vo is NULL

		Object vo = m_currentScopedArcRoleRefs.get(arcroleURI);
		IXbrlDomain curDO;
		// getDomainObject yields either a single IXbrlDomain or an ArrayList of them; both shapes
		// are handled.
		if (!(voSet instanceof IXbrlDomain)) {
			ArrayList voList = (ArrayList) voSet;
			for (int vidx = 0; vidx < voList.size(); vidx++) {
				curDO = (IXbrlDomain) voList.get(vidx);
				createRelationship("relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
						arcroleDO, curDO, vo);
			}
		} else {
			curDO = (IXbrlDomain) voSet;
			createRelationship("relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
					arcroleDO, curDO, vo);
		}

		return true;

	}

	public void processAllArcRoles(Object rootVO) throws CoreException {

		/*
		 * This process looks at all the roles and arcroles that exist in the
		 * schema. These arcroles are available to any of the linkbases
		 * associated with the schema.
		 */

		Object o;
		Iterator set = null;
		Object doc;

		doc = m_lh.getDocument();

		/* process all appinfo elements that carry an arcrole */
		try {

			// The xs prefix bound here is also used by the role query below. The queries use the
			// xlink prefix without binding it, so the evaluator must already know it.
			m_xpathEvaluator.associate("xs", "http://www.w3.org/2001/XMLSchema");
			set = m_xpathEvaluator.evaluate(doc, "/xs:schema/xs:annotation/xs:appinfo/*[@xlink:arcrole]");

			if (set != null) {

				while (set.hasNext()) {
					o = set.next();
					processArcRole(o);
				}
			}

		} catch (EmptyResultXPathExpression exception) {
		}

		/* process all appinfo elements that carry a role */
		try {
			set = m_xpathEvaluator.evaluate(doc, "/xs:schema/xs:annotation/xs:appinfo/*[@xlink:role]");

			if (set != null) {

				while (set.hasNext()) {
					processRole(set.next());
				}
			}

		} catch (EmptyResultXPathExpression exception) {
		}

		try {
			m_xpathEvaluator.associate("xdt", "http://xbrl.org/2005/xbrldt");
			// Unlike the two appinfo queries, this one searches the whole tree under rootVO.
			set = m_xpathEvaluator.evaluate(rootVO, "//*[@xdt:targetRole]");

			if (set != null) {

				while (set.hasNext()) {
					processRoleTarget(set.next());
				}

			}
		} catch (EmptyResultXPathExpression exception) {
		}

		return;

	}

	private HashMap roleDict = new HashMap();

	private IXbrlDomain lookupRole(String roleURI) throws CoreException {

		/*
		 * Searches the entire dts for the URI.
		 */

		IXbrlDomain retRole = (IXbrlDomain) roleDict.get(roleURI);

		if (retRole != null)
			return retRole;

		/*
		 * todo1 - to speed this up, we can scan the dts to set up a url prefix
		 * dictionary. If the url prefix isn't found in the dictionary, look no
		 * further since the dts don't contain the right stuff.
		 */

		String query = new StringBuilder("/").append('\'').append(roleURI).append('\'').toString();

		IDTSResultSet roleSet = m_dts.find(query);

		if (roleSet == null)
			return null;

		Iterator roleSetEnum = roleSet.getEnumerator();
		Utility.resetIterator(roleSetEnum);

		while (roleSetEnum.hasNext()) {
			retRole = (IXbrlDomain) roleSetEnum.next();
			if (retRole.isClassifiedBy("domain://caldatro.com/Xbrl/Taxonomy#Role")) {
				roleDict.put(roleURI, retRole);
				return retRole;
			}
		}

		return null;
	}

	private boolean processRole(Object simpleLinkVO) throws CoreException {

		/*
		 * Classifies the domain objects of the element by its role
		 */

		String localName = m_adapter.getLocalName(simpleLinkVO);

		// arcroleRef elements carry roles of their own and are left out of role classification.
		if (localName.equals("arcroleRef"))
			return !true;

		Object voSet = m_lh.getDomainObject(simpleLinkVO);
		if (voSet == null)
			return !true;

		String roleURI = getAttributeValue(simpleLinkVO, "http://www.w3.org/1999/xlink", "role");
		if (roleURI == null)
			return !true;

		IXbrlDomain roleDO = null;

		roleDO = lookupRole(roleURI);

		if (roleDO == null) {
			return !true;
		}

		IXbrlDomain curDO;
		if (!(voSet instanceof IXbrlDomain)) {
			ArrayList voList = (ArrayList) voSet;
			for (int vidx = 0; vidx < voList.size(); vidx++) {
				curDO = (IXbrlDomain) voList.get(vidx);
				createRelationship("relationship://caldatro.com/Xbrl/Relationship#RoleClassifies", roleDO,
						curDO, null);
			}
		} else {
			curDO = (IXbrlDomain) voSet;
			createRelationship("relationship://caldatro.com/Xbrl/Relationship#RoleClassifies", roleDO,
					curDO, null);
		}

		return true;

	}

	private boolean processRoleTarget(Object simpleLinkVO) throws CoreException {

		/*
		 * Process the DTR's extended RoleTarget
		 */

		String roleURI = getAttributeValue(simpleLinkVO, "http://xbrl.org/2005/xbrldt", "targetRole");

		if (roleURI == null)
			return !true;

		Object voSet = m_lh.getDomainObject(simpleLinkVO);
		if (voSet == null)
			return !true;

		// An unresolved target role is not looked up again per DO; every DO gets its own
		// TargetRoleNotResolvedError memo instead.
		IXbrlDomain roleDO = lookupRole(roleURI);

		IXbrlDomain curDO;
		if (!(voSet instanceof IXbrlDomain)) {
			ArrayList voList = (ArrayList) voSet;
			for (int vidx = 0; vidx < voList.size(); vidx++) {
				curDO = (IXbrlDomain) voList.get(vidx);
				// In the list case a memo is recorded per DO and the loop goes on, and the method
				// still returns true.
				if (roleDO == null) {
					Object particles[] = { curDO, roleURI };

					FlyweightErrorMemo memo = new FlyweightErrorMemo(
							"http://xbrl.org/2005/xbrldte/errors#TargetRoleNotResolvedError", particles);
					m_memoRegistry.add(memo);
				} else
					createRelationship("relationship://caldatro.com/Xbrl/Dimension#RoleTargets",
							roleDO, curDO, null);

			}
		} else {
			curDO = (IXbrlDomain) voSet;
			if (roleDO == null) {
				Object particles[] = { curDO, roleURI };

				FlyweightErrorMemo memo = new FlyweightErrorMemo(
						"http://xbrl.org/2005/xbrldte/errors#TargetRoleNotResolvedError", particles);
				m_memoRegistry.add(memo);

				return !true;

			} else
				createRelationship("relationship://caldatro.com/Xbrl/Dimension#RoleTargets", roleDO,
						curDO, null);

		}

		return true;

	}

	public void processAllRoles(Object rootVO) {

	}

	@Override
	public void close() {

		// The base class is closed first, then the document and link scoped maps are emptied.
		super.close();

		if (m_locatorDO2locateeDODictionary != null) {
			m_locatorDO2locateeDODictionary.clear();
		}

		if (m_currentLinkScope_Label2DOList != null) {
			m_currentLinkScope_Label2DOList.clear();
		}

		if (m_currentScopedArcRoleRefs != null) {
			m_currentScopedArcRoleRefs.clear();
		}

	}
}
