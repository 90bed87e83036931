/*
 * Turns detection actions into domain objects, relationships and memos for one document in a DTS,
 * building them through an IBuilder and mapping them to value objects on both the location handle
 * and the DTS. processAction picks a branch by action method name and resolves the action's
 * selectors through processSelector, which hands each one to the IVOSelector registered under its
 * selector method. When a branch throws, processAction runs the action's failure through
 * processFailure, which sends each failure action back through processAction. State shared between
 * calls lives in instance maps: saved domain objects, locator and resource labels for the current
 * link, a prefix-to-namespace table and a cache of discovered DTS nodes. Label and namespace
 * actions must run before the relationship and substitution-group lookups that read them, and the
 * reset actions or close clear that state.
 */
package caldatro.xbrl.locationController.vodetector.src;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.action.src.IAction;
import caldatro.xbrl.common.dtsQuery.src.IDtsQueryPredicate;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.exception.src.NotImplementedException;
import caldatro.xbrl.common.failure.src.IFailure;
import caldatro.xbrl.common.failure.src.IFailureSelector;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightWarningMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.queryPart.src.IQueryPart;
import caldatro.xbrl.common.selector.src.IComplexSelector;
import caldatro.xbrl.common.selector.src.ISelector;
import caldatro.xbrl.common.selector.src.ISelectorPart;
import caldatro.xbrl.common.selector.src.Selector;
import caldatro.xbrl.common.selector.src.SelectorException;
import caldatro.xbrl.common.src.IBuilder;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDetector;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.IXbrlRoot;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.common.src.ParserException;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.xml.src.XmlParserException;
import caldatro.xbrl.common.xml.xPath.src.EmptyResultXPathExpression;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.common.xml.xPath.src.XPathException;
import caldatro.xbrl.domain.src.XbrlDomainHelper;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.ParsedQuery;
import caldatro.xbrl.locationController.src.LocationControllerException;
import caldatro.xbrl.locationController.uriResolver.src.HttpUriResolver;

public abstract class AbstractVODetector implements IDetector {
    /**
     * Domain objects saved by processSaveDO under an action's save name. The key "arc" instead
     * holds an ArrayList that CreateRelationship keeps appending to until ResetArcScoping removes
     * it, so readers must handle both shapes.
     */
    protected HashMap m_doObjects = new HashMap();
    /**
     * Maps a locator label to the list of value objects stored under it by HashLocatorLabel.
     * processComplexSelector reads it for LocatorFromLabel parts, and ResetLinkScoping empties it
     * so labels from one link cannot match in the next.
     */
    protected HashMap m_locatorLabel = new HashMap();
    /**
     * Counterpart of the locator label map for resources, filled by HashResourceLabel and read for
     * ResourceFromLabel parts.
     */
    protected HashMap m_resourceLabel = new HashMap();
    /**
     * Location handle whose primary domain object the ReferencedDomainObject selector returns;
     * while it is null that selector yields null, and close sets it back to null.
     */
    protected ILocationHandle m_newLH = null;
    /**
     * Prefix-to-namespace table filled by AddToNamespaceLookup, where the first namespace stored
     * for a prefix is kept. The substitution-group and DtsXPath-ResolveNamespace selectors throw
     * LocationControllerException when a prefix they need is missing, so the lookup actions must
     * run first.
     */
    protected HashMap m_namespaceLookup = new HashMap();
    /**
     * Selector handlers keyed by IVOSelector.getKey and looked up by selector method in
     * processSelector; a later registration under the same key replaces the earlier one.
     */
    protected HashMap m_registeredSelectors = new HashMap();
    /**
     * Cache from physical URI to the DTS node found by DTSDiscoverer, so each URI is discovered at
     * most once until close; a failed discovery is not cached.
     */
    protected HashMap m_discoverQueryResult = new HashMap();
    /**
     * Progress sink and counter, both set by initializeProgress, which restarts the counter at
     * zero.
     */
    protected ISimpleProgressNotify m_progress;
    protected int m_currentProgress;
    /** cached memo registry for to retrieve memo */
    private IMemoRegistry m_memoRegistry = null;
    /**
     * Action method names compared with IAction.getActionMethod in processAction; a method name
     * that matches none of the branches there raises NotImplementedException.
     */
    protected static final String c_CreateDomainObject = "CreateDomainObject";
    protected static final String c_CreateRelationship = "CreateRelationship";
    protected static final String c_LoadSchemasFromSchemaLocation = "LoadSchemasFromSchemaLocation";
    protected static final String c_LoadSchemaFromNamespace = "LoadSchemaFromNamespace";
    protected static final String c_LoadSchemaFromLogicalUri = "LoadSchemaFromLogicalUri";
    protected static final String c_LoadSchemaFromXmlBase = "LoadSchemaFromXmlBase";
    protected static final String c_LoadSchemaConstant = "LoadSchemaConstant";
    protected static final String c_SetOnLocationHandle = "SetOnLocationHandle";
    protected static final String c_LoadLinkbaseFromLogicalUri = "LoadLinkbaseFromLogicalUri";
    protected static final String c_LoadLinkbaseFromXmlBase = "LoadLinkbaseFromXmlBase";
    protected static final String c_AddToNamespaceResolver = "AddToNamespaceResolver";
    protected static final String c_AddToNamespaceLookup = "AddToNamespaceLookup";
    protected static final String c_CreateWarningMemo = "CreateWarningMemo";
    protected static final String c_CreateErrorMemo = "CreateErrorMemo";
    protected static final String c_ResetArcScoping = "ResetArcScoping";
    protected static final String c_SetPrimaryDomainObject = "SetPrimaryDomainObject";
    protected static final String c_HashLocatorLabel = "HashLocatorLabel";
    protected static final String c_HashResourceLabel = "HashResourceLabel";
    protected static final String c_IncludeSchemaFromXmlBase = "IncludeSchemaFromXmlBase";
    protected static final String c_IncludeSchemaFromLogicalUri = "IncludeSchemaFromLogicalUri";
    protected static final String c_ResetLinkScoping = "ResetLinkScoping";
    protected static final String c_IsTaxonomy = "IsTaxonomy";
    protected static final String c_IsLinkbase = "IsLinkbase";
    protected static final String c_IsInstance = "IsInstance";
    /**
     * Private, unlike the other names, so subclasses cannot refer to it, though processAction
     * still handles this action.
     */
    private static final String c_FixXLinkCrossProduct = "FixXLinkCrossProduct";
    protected static final String c_CreateNamedSimpleDatatype = "CreateNamedSimpleDatatype";
    protected static final String c_CreateNamedComplexDatatype = "CreateNamedComplexDatatype";
    protected static final String c_LoadImplicitlyReferencedSchemas = "LoadImplicitlyReferencedSchemas";
    protected static final String c_QuickLink = "QuickLink";
    protected static final String c_ProcessArcroles = "ProcessArcroles";
    protected static final String c_ProcessRoles = "ProcessRoles";
    protected static final String c_ProcessTaxonomy = "ProcessTaxonomy";
    protected static final String c_ProcessInstanceDocument = "ProcessInstanceDocument";
    protected static final String c_DetermineDatatypeDerivation = "DetermineDatatypeDerivation";
    protected static final String c_ConnectDimensionsToTypedDomains = "ConnectDimensionsToTypedDomains";
    protected static final String c_HookupDimensionalCharacterization = "HookupDimensionalCharacterization";
    protected static final String c_XPath = "XPath";
    protected static final String c_TestRootSubstitutionGroupConstant = "TestRootSubstitutionGroupConstant";	
    protected static final String c_runOnce = "runOnce";
	protected static final String c_FindTaxonomyTupleChildren = "FindTaxonomyTupleChildren";

	protected static final String c_LocateItemConceptForValueObject = "LocateItemConceptForValueObject";
	protected static final String c_LocateTupleConceptForValueObject = "LocateTupleConceptForValueObject";
	protected static final String c_LocateNonConceptForValueObject = "LocateNonConceptForValueObject";

    /**
     * Registration runs inside the constructor, so every handler exists before the first action is
     * processed. A subclass override of registerSelectors also runs here, before that subclass's
     * own field initializers have run.
     */
    public AbstractVODetector() {
        registerSelectors();
    }

    public void initialize(Object param) {
    }

    /**
     * Each handler is a non-static inner class, so it reads this detector's maps such as
     * m_namespaceLookup and m_doObjects directly. The null guard lets the method be called again
     * later; close clears the table but keeps the map, so calling this after close restores
     * dispatch.
     */
    protected void registerSelectors() {
        if (m_registeredSelectors == null) {
            m_registeredSelectors = new HashMap();
        }
        registerSelector(new SubstitutionGroupHeadIsItemVOSelector());
        registerSelector(new SubstitutionGroupHeadIsPartVOSelector());
        registerSelector(new SubstitutionGroupHeadIsTupleVOSelector());
        registerSelector(new XPathIdVOSelector());
        registerSelector(new XPathVOSelector());
        registerSelector(new XPathWithTruncatingVOSelector());
        registerSelector(new ActualFileTypeVOSelector());
        registerSelector(new AttributeAncesterOrSelfVOSelector());
        registerSelector(new AttributeValueVOSelector());
        registerSelector(new AttributeValueWithTruncatingVOSelector());
        registerSelector(new ConstantVOSelector());
        registerSelector(new DomainObjectFromValueObjectXPathVOSelector());
        registerSelector(new DomainObjectVOSelector());
        registerSelector(new DTSConstantVOSelector());
        registerSelector(new DTSFindSchemaDomainObjectVOSelector());
        registerSelector(new DTSXPathResolveNamespaceVOSelector());
        registerSelector(new DTSXPathVOSelector());
        registerSelector(new NamespaceNodeVOSelector());
        registerSelector(new DTSVOSelector());
        registerSelector(new DTSWithLogicalUriTranslatetoPhysicalUriVOSelector());
        registerSelector(new ReferencedDomainObjectVOSelector());
    }

    /**
     * The key comes from the handler itself, so two handlers with the same key leave only the last
     * one registered.
     */
    protected void registerSelector(IVOSelector selector) {
        m_registeredSelectors.put(selector.getKey(), selector);
    }

    public void initializeProgress(ISimpleProgressNotify progress) {
        m_currentProgress = 0;
        m_progress = progress;
    }

    /**
     * Runs one action against value object vo. The branch is chosen by the action method, and
     * selectors are resolved in list order, so the order of Prefix and Namespace or From and To
     * selectors matters. A domain object built by the branch may be saved under the action's save
     * name. An EmptyResultXPathExpression or CoreException thrown anywhere in the branch is
     * caught. Without a failure, whatever was built so far is saved, and null removes the name.
     * With a failure, its actions run with the current vo.
     */
    public void processAction(
        ILocationHandle lh,
        IBuilder builder,
        IAction action,
        IDTS dts,
        IDTSNode dtsNode,
        Object vo,
        IValueObjectAdapter adapter,
        IXPathEvaluator evaluator)
        throws FormatterException, SelectorException, CoreException {
        String actionSaveDO = action.getActionSaveDO();
        String actionUri = action.getActionUri();
        // Stays null in branches that build nothing, so a save name on such an action removes any
        // earlier entry with that name.
        IXbrlRoot doObject = null;
        Iterator selectors = action.getSelectorList();
        try {
            // Computed once, before the branch, and passed unchanged to every builder.build call
            // this action makes.
            String predicate = processPredicate(action, vo, adapter, evaluator);
            // A Prefix selector must come before its Namespace selector. The prefix is held in
            // tempPrefix and bound on the evaluator when the Namespace result arrives, so several
            // pairs can follow one another. Selector results here are cast to String.
            if (action.getActionMethod().equals(c_AddToNamespaceResolver)) {
                String tempPrefix = null;
                while (selectors.hasNext()) {
                    ISelector voSelector = (ISelector) selectors.next();
                    String temp = null;
                    temp = (String) processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);

                    if (voSelector.getSelectorType().equals("Prefix")) {
                        tempPrefix = temp;
                    } else if (voSelector.getSelectorType().equals("Namespace")) {
                        evaluator.associate(tempPrefix, temp);
                    }
                }
            } else if (action.getActionMethod().equals(c_SetOnLocationHandle)) {
                // Every item a ValueObject selector yields sets the target namespace in turn, so
                // the value of the last item is the one that remains on the handle.
                while (selectors.hasNext()) {
                    ISelector voSelector = (ISelector) selectors.next();
                    Iterator ienum = null;
                    ienum = (Iterator) processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);
                    Object temp = null;
                    while (ienum.hasNext()) {
                        temp = ienum.next();
                        if (voSelector.getSelectorType().equals("ValueObject")) {
                            String nodeValue = null;
                            nodeValue = adapter.getValue(temp);
                            lh.setTargetNamespaceUri(nodeValue);
                        }
                    }
                }
            } else if (action.getActionMethod().equals(c_CreateDomainObject)) {
                // Each selector overwrites valueObject, so only the last selector's result counts.
                // An Iterator result is reduced to its first item, and an empty Iterator is kept
                // as the iterator itself.
                Object valueObject = null;
                Object[] param ={ actionUri };
                while (selectors.hasNext()) {
                    ISelector voSelector = (ISelector) selectors.next();
                    valueObject = processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);
                    if (valueObject instanceof Iterator) {
                        Iterator ienum = (Iterator) valueObject;
                        if (ienum.hasNext()) {
                            valueObject = ienum.next();
                        }
                    }
                }
                // The builder receives only the action URI as its parameter. The VO-to-DO mapping
                // is skipped when no value object was found, but the domain object is still built
                // and can still be saved.
                doObject = builder.build(param, valueObject, action.getActionMethod(), predicate, dts, dtsNode, lh);
                if (valueObject != null) {
                    lh.mapVOToDO(valueObject, doObject);
                    dts.mapVOToDO(valueObject, doObject);
                }
            } else if (action.getActionMethod().equals(c_AddToNamespaceLookup)) {
                // The Prefix selector sets the prefix, taking the last item of an Iterator result
                // or a String result as is. The Namespace selector that follows stores its result
                // under that prefix.
                String prefix = null;
                String ns = null;
                while (selectors.hasNext()) {
                    ISelector voSelector = (ISelector) selectors.next();
                    Object result = processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);
                    if (voSelector.getSelectorType().equals("Prefix")) {
                        if (result instanceof Iterator) {
                            Iterator valueObject = (Iterator) result;

                            while (valueObject.hasNext()) {
                                prefix = (String) valueObject.next();
                            }
                        } else if (result instanceof String) {
                            prefix = (String) result;
                        }
                    } else if (voSelector.getSelectorType().equals("Namespace")) {
                        // A prefix already present keeps its first namespace, so later
                        // declarations of the same prefix are ignored.
                        if (m_namespaceLookup.containsKey(prefix)) {
                        } else {
                            // A null prefix or namespace is only printed. The entry is still
                            // stored, because HashMap accepts a null key and null values.
                            if (prefix == null || result == null) {
                                System.out.println("Adding " + prefix + ":" + result);
                            }
                            m_namespaceLookup.put(prefix, (String) result);
                        }
                    }
                }
            } else if (action.getActionMethod().equals(c_CreateRelationship)) {
                // Collects the source and target value objects plus an optional value object for
                // the relationships, then builds one relationship per source and target pair.
                IIndexable fromVO = null;
                IIndexable toVO = null;
                ArrayList fromLoop = new ArrayList();
                ArrayList toLoop = new ArrayList();
                Object valueObject = null;
                IComplexSelector cs = null;
                while (selectors.hasNext()) {
                    ISelector voSelector = (ISelector) selectors.next();
                    Object result = processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);
                    // An ArrayList result replaces the whole list for that side. Any other
                    // non-null result, an Iterator included, is added as a single element.
                    if (voSelector.getSelectorType().equals("From")) {
                        if (result instanceof ArrayList) {
                            fromLoop = (ArrayList) result;
                        } else {
                            if (result != null)
                                fromLoop.add(result);
                        }
                    } else if (voSelector.getSelectorType().equals("To")) {
                        if (result instanceof ArrayList) {
                            toLoop = (ArrayList) result;
                        } else {
                            if (result != null)
                                toLoop.add(result);
                        }
                    } else if (voSelector.getSelectorType().equals("ValueObject")) {
                        valueObject = result;
                        if (result instanceof Iterator) {
                            Iterator enums = (Iterator) result;
                            if (enums.hasNext()) {
                                valueObject = enums.next();
                            }
                        }
                    }
                }
                // Complex selectors are consulted only when the plain selectors left either side
                // empty. A null list from processComplexSelector, which it returns when a label
                // was never hashed, leaves that side as it was.
                if (fromLoop.size() == 0 || toLoop.size() == 0) {
                    Iterator ienum = action.getComplexSelectorList();
                    while (ienum.hasNext()) {
                        Object result = null;
                        cs = (IComplexSelector) ienum.next();
                        result = processComplexSelector(cs, lh, dts, dtsNode, vo, adapter, evaluator);
                        ArrayList csLoop = (ArrayList) result;
                        if (cs.getComplexSelectorValue().equals("From")) {
                            if (csLoop != null) {
                                fromLoop = csLoop;
                            }
                        } else if (cs.getComplexSelectorValue().equals("To")) {
                            if (csLoop != null) {
                                toLoop = csLoop;
                            }
                        }
                    }
                }
                // If either side is still empty, the action ends through the
                // EmptyResultXPathExpression handler. That handler runs the failure or, without
                // one, removes the save name's entry, because no domain object was built.
                if (fromLoop.size() == 0 || toLoop.size() == 0) {
                    throw new EmptyResultXPathExpression("error");
                }
                ArrayList arcs = new ArrayList();
                ArrayList dos = new ArrayList();
                // Cross product of sources and targets: 2 sources and 3 targets build 6
                // relationships. Each gets the action URI and its pair, and all are mapped to the
                // same value object.
                for (int i = 0; i < fromLoop.size(); i++) {
                    fromVO = (IIndexable) fromLoop.get(i);
                    for (int j = 0; j < toLoop.size(); j++) {
                        toVO = (IIndexable) toLoop.get(j);
                        Object[] param ={ actionUri, fromVO, toVO };
                        doObject = builder.build(param, valueObject, action.getActionMethod(), predicate, dts, dtsNode, lh);
                        dos.add(doObject);
                        lh.mapVOToDO(valueObject, doObject);
                        dts.mapVOToDO(valueObject, doObject);

                        arcs.add(doObject);
                    }
                }
                // With save name "arc", the relationships are appended to the list already under
                // "arc", so arcs accumulate across actions until ResetArcScoping. The name is then
                // nulled so the final processSaveDO does not replace that list with the last
                // relationship.
                if (actionSaveDO != null && actionSaveDO.equals("arc")) {
                    lh.mapVOToDO(valueObject, dos);
                    dts.mapVOToDO(valueObject, dos);
                    if (m_doObjects.containsKey(actionSaveDO)) {
                        ArrayList temp = (ArrayList) m_doObjects.get(actionSaveDO);
                        temp.addAll(arcs);
                        m_doObjects.put(actionSaveDO, temp);
                    } else {
                        m_doObjects.put(actionSaveDO, arcs);
                    }
                    actionSaveDO = null;
                }
            } else if (action.getActionMethod().equals(c_ResetArcScoping)) {
                m_doObjects.remove("arc");
            } else if (
                action.getActionMethod().equals(c_CreateErrorMemo)
                    || action.getActionMethod().equals(c_CreateWarningMemo)) {
                // Memo arguments start with the document's physical URI, followed by one entry per
                // ValueObject or FileType selector in list order. For example, a ValueObject
                // selector and then a FileType selector give the URI, the node value and a type
                // name such as "Taxonomy".
                ArrayList particles = new ArrayList();
                particles.add(lh.getPhysicalUri());
                while (selectors.hasNext()) {
                    ISelector voSelector = (ISelector) selectors.next();
                    Object result = processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);
                    Object valueObject = null;
                    if (voSelector.getSelectorType().equals("ValueObject")) {
                        if (result instanceof Iterator) {
                            Iterator ienum = (Iterator) result;
                            // Only the last item the iterator yields is kept, and its value
                            // becomes the next memo argument.
                            while (ienum.hasNext()) {
                                valueObject = ienum.next();

                            }
                            particles.add(adapter.getValue(valueObject));
                        }
                    } else if (voSelector.getSelectorType().equals("FileType")) {
                        if (result instanceof String) {
                            particles.add((String) result);
                        }
                    }
                }
                Object[] temp = new Object[particles.size()];
                for (int i = 0; i < particles.size(); i++) {
                    temp[i] = particles.get(i);
                }
                IMemo memo = null;
                // The action method alone decides between the error and the warning flyweight;
                // both receive the action URI as the memo key.
                if (action.getActionMethod().equals(c_CreateErrorMemo)) {
                    memo = new FlyweightErrorMemo(actionUri, temp);
                } else if (action.getActionMethod().equals(c_CreateWarningMemo)) {
                    memo = new FlyweightWarningMemo(actionUri, temp);
                }
                // The memo is recorded only when the location handle carries a memo registry, with
                // this detector passed along to the registry.
                if (lh.getMemoRegistry() != null) {
                    lh.getMemoRegistry().add(memo, this);
                }
            } else if (action.getActionMethod().equals(c_SetPrimaryDomainObject)) {
                while (selectors.hasNext()) {
                    ISelector voSelector = (ISelector) selectors.next();
                    // Every selector's result is cast to IIndexable before its type is checked,
                    // but only a From selector sets the primary domain object, and the last From
                    // selector wins.
                    IIndexable valueObject = (IIndexable) processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);

                    if (voSelector.getSelectorType().equals("From")) {
                        lh.setPrimaryDomainObject(valueObject);
                    }
                }
            } else if (action.getActionMethod().equals(c_HashLocatorLabel)) {
                // The label is the value of the last item from the last selector. The current vo,
                // not the selector result, is appended to the list for that label. For example,
                // two locators labelled "a" give a list of both under "a". Nothing is stored when
                // no label is found.
                Iterator voEnum = null;
                Object temp = null;
                String nodeValue = null;

                while (selectors.hasNext()) {
                    ISelector voSelector = (ISelector) selectors.next();
                    voEnum = (Iterator) processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);
                    while (voEnum.hasNext()) {
                        temp = voEnum.next();
                        nodeValue = adapter.getValue(temp);
                    }
                }
                if (nodeValue != null) {
                    if (!m_locatorLabel.containsKey(nodeValue)) {
                        ArrayList locators = new ArrayList();
                        locators.add(vo);
                        m_locatorLabel.put(nodeValue, locators);
                    } else {
                        ArrayList locators = (ArrayList) m_locatorLabel.get(nodeValue);
                        locators.add(vo);
                        m_locatorLabel.put(nodeValue, locators);
                    }
                }
            } else if (action.getActionMethod().equals(c_HashResourceLabel)) {
                // Mirrors the locator label hashing, appending the current vo to the resource list
                // for its label.
                Iterator voEnum = null;
                Object temp = null;
                String nodeValue = null;

                while (selectors.hasNext()) {
                    ISelector voSelector = (ISelector) selectors.next();
                    voEnum = (Iterator) processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);
                    while (voEnum.hasNext()) {
                        temp = voEnum.next();
                        nodeValue = adapter.getValue(temp);
                    }
                }
                if (nodeValue != null) {
                    if (!m_resourceLabel.containsKey(nodeValue)) {
                        ArrayList resources = new ArrayList();
                        resources.add(vo);
                        m_resourceLabel.put(nodeValue, resources);
                    } else {
                        ArrayList resources = (ArrayList) m_resourceLabel.get(nodeValue);
                        resources.add(vo);
                        m_resourceLabel.put(nodeValue, resources);
                    }
                }

            } else if (action.getActionMethod().equals(c_ResetLinkScoping)) {
                // Both label maps are emptied so that labels hashed in one extended link cannot
                // resolve arcs of the next.
                if (m_resourceLabel != null) {
                    if (m_resourceLabel.size() > 0)
                        m_resourceLabel.clear();
                }
                if (m_locatorLabel != null) {
                    if (m_locatorLabel.size() > 0)
                        m_locatorLabel.clear();
                }
            } else if (action.getActionMethod().equals(c_IsTaxonomy)) {
                // When the handle is neither a taxonomy nor an included taxonomy, vo becomes the
                // handle's actual type as an Integer, the handle is retyped as a taxonomy, and the
                // action fails. The failure actions then receive that Integer as vo, which the
                // ActualFileType selector turns into a type name for a memo.
                if (lh.getLocationHandleType() != LocationHandleType.c_Taxonomy
                    && lh.getLocationHandleType() != LocationHandleType.c_IncludedTaxonomy
                    ) {
                    vo = new Integer(lh.getLocationHandleType());
                    lh.setLocationHandleType(LocationHandleType.c_Taxonomy);
                    throw new EmptyResultXPathExpression("notTaxonomy");
                }
            } else if (action.getActionMethod().equals(c_IsLinkbase)) {
                // Same pattern as the taxonomy check: the previous handle type is passed to the
                // failure as vo, and the handle is retyped as a linkbase.
                if (lh.getLocationHandleType() != LocationHandleType.c_Linkbase) {
                    vo = new Integer(lh.getLocationHandleType());
                    lh.setLocationHandleType(LocationHandleType.c_Linkbase);
                    throw new EmptyResultXPathExpression("notLinkbase");
                }
            } else if (action.getActionMethod().equals(c_IsInstance)) {
                // Same pattern: the previous handle type goes to the failure as vo, and the handle
                // is retyped as an instance.
                if (lh.getLocationHandleType() != LocationHandleType.c_Instance) {
                    vo = new Integer(lh.getLocationHandleType());
                    lh.setLocationHandleType(LocationHandleType.c_Instance);
                    throw new EmptyResultXPathExpression("notInstance");
                }
            } else if (action.getActionMethod().equals(c_FixXLinkCrossProduct)) {
                // The FromLabel and ToLabel selectors yield Map.Entry items, and the value of the
                // last entry becomes the label. The Link and Arc selectors yield single IIndexable
                // objects.
                String from = null;
                String to = null;
                IIndexable link = null;
                IIndexable arc = null;
                Object result = null;
                while (selectors.hasNext()) {
                    ISelector voSelector = (ISelector) selectors.next();
                    if (voSelector.getSelectorType().equals("FromLabel")) {
                        result = processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);
                        if (result instanceof Iterator) {
                            Iterator ienum = (Iterator) result;
                            while (ienum.hasNext()) {
                                Object fromObject = ienum.next();
                                from = ((Map.Entry) fromObject).getValue().toString();
                            }
                        }
                    }
                    if (voSelector.getSelectorType().equals("ToLabel")) {
                        result = processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);
                        if (result instanceof Iterator) {
                            Iterator ienum = (Iterator) result;
                            while (ienum.hasNext()) {
                                Object toObject = ienum.next();
                                to = ((Map.Entry) toObject).getValue().toString();
                            }
                        }
                    }
                    if (voSelector.getSelectorType().equals("Link")) {
                        result = processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);
                        link = (IIndexable) result;
                    }
                    if (voSelector.getSelectorType().equals("Arc")) {
                        result = processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);
                        arc = (IIndexable) result;
                    }
                }
                String queryString = "";
                DTSPath dtsPath = null;
                // From the arc, the path steps back over the link-contains-arc relationship to its
                // link and then forward over link-contains-locator to the locators matching the
                // from label. The to side below repeats this with the to label.
                queryString =
                    new StringBuilder().append("/-'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'/'domain://caldatro.com/Xbrl/Linkbase#Link'/+'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsLocator'/'").append(from).append("'").toString();
                dtsPath = new DTSPath(queryString);
                Iterator fromEnumerator = dts.find(arc, dtsPath).getEnumerator();
                ArrayList fromArraylist = new ArrayList();
                while (fromEnumerator.hasNext()) {
                    fromArraylist.add(fromEnumerator.next());
                }
                fromArraylist.trimToSize();
                queryString =
                    new StringBuilder().append("/-'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'/'domain://caldatro.com/Xbrl/Linkbase#Link'/+'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsLocator'/'").append(to).append("'").toString();
                dtsPath = new DTSPath(queryString);
                Iterator toEnumerator = dts.find(arc, dtsPath).getEnumerator();
                ArrayList toArraylist = new ArrayList();
                while (toEnumerator.hasNext()) {
                    toArraylist.add(toEnumerator.next());
                }
                toArraylist.trimToSize();
                // Every matched from locator is paired with every matched to locator, building one
                // arc relationship per pair. The value object passed and mapped is result, which
                // holds whatever the last processed selector returned.
                for (int i = 0; i < fromArraylist.size(); i++) {
                    for (int j = 0; j < toArraylist.size(); j++) {
                        Object[] param =
                            { "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc", (IIndexable) fromArraylist.get(i), (IIndexable) toArraylist.get(j)};
                        doObject = builder.build(param, result, action.getActionMethod(), predicate, dts, dtsNode, lh);
                        lh.mapVOToDO(result, doObject);
                        dts.mapVOToDO(result, doObject);
                    }
                }
            } else {
                // Reached for any action method not matched above, including names declared as
                // constants but without a branch here.
                throw new NotImplementedException("");
            }

        } catch (EmptyResultXPathExpression ex) {
            // The failure, when present, runs with the current vo, which the type-check branches
            // may have replaced with the handle's former type.
            if (action.getActionFailure() == null) {
                processSaveDO(actionSaveDO, doObject);
            } else {
                processFailure(action.getActionFailure(), lh, builder, dts, dtsNode, vo, adapter, evaluator);
            }
            // Nulled so that the processSaveDO after the catch does nothing a second time.
            actionSaveDO = null;
        } catch (CoreException ce) {
            if (action.getActionFailure() == null) {
                processSaveDO(actionSaveDO, doObject);
            } else {
                processFailure(action.getActionFailure(), lh, builder, dts, dtsNode, vo, adapter, evaluator);
            }
            actionSaveDO = null;
        }
        // Runs after a successful branch, or as a no-op after a catch, since the save name was
        // nulled there.
        processSaveDO(actionSaveDO, doObject);
    }

    private void processSaveDO(String actionSaveDO, IXbrlRoot doObject) {
        // A null or empty save name does nothing. A null domain object removes any earlier entry
        // under that name, so a failed or non-building action does not leave a stale object
        // behind.
        if (actionSaveDO != null && actionSaveDO.length() > 0) {
            if (doObject == null) {
                m_doObjects.remove(actionSaveDO);
            } else {
                m_doObjects.put(actionSaveDO, doObject);
            }
        }
    }

    /**
     * Queries the DTS with the first XPath result, using a String result as is and converting any
     * other item through the adapter. Both an empty result and any exception give null.
     */
    private IXbrlRoot dtsLookupXPath(IDTS dts, Object vo, ISelector selector, IValueObjectAdapter adapter, IXPathEvaluator evaluator)
        {
        Iterator result;
        try {
            result = evaluator.evaluate(vo, selector);
            Object obj;
            if (result.hasNext()) {
                obj = result.next();
            } else {
                return null;
            }
            if (obj instanceof String) {
                return dtsQuery(dts, (String) obj);
            } else {
                return dtsQuery(dts, adapter.getValue(obj));
            }
        } catch (Exception e) {
            return null;
        } 
    }

    /*
    find the domain object within the current DTS node by the id the selector evaluates to
     */
    private IXbrlRoot lookupIdFromXPath(
        IDTS dts,
        IDTSNode dtsNode,
        Object vo,
        ISelector selector,
        IValueObjectAdapter adapter,
        IXPathEvaluator evaluator)
        throws LocationControllerException {
        // Finds the domain object in the current DTS node whose XML id is the first XPath result.
        // An empty evaluation gives null, while any exception, including one from the id lookup,
        // becomes a LocationControllerException.
        try {
            Iterator result = evaluator.evaluate(vo, selector);
            Object ob = null;
            if (result.hasNext()) {
                ob = result.next();
            } else {
                return null;
            }
            String wantId;
            if (ob instanceof String) {
                wantId = (String) ob;
            } else {
                wantId = adapter.getValue(ob);
            }
            return dtsNode.getDomainObjectWithXmlId(wantId);

        } catch (Exception ex) {
            throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/c_ErrorInDtsLookupXPath");
        }
    }

    /**
     * A null failure does nothing. Each failure action goes back through processAction with the
     * same vo, so a failure action that has a failure of its own continues the chain.
     */
    public void processFailure(
        IFailure failure,
        ILocationHandle lh,
        IBuilder builder,
        IDTS dts,
        IDTSNode dtsNode,
        Object vo,
        IValueObjectAdapter adapter,
        IXPathEvaluator evaluator)
        throws CoreException {
        if (failure == null)
            return;
        getMemoRegistry();
        Iterator actions = failure.getActionList();

        while (actions.hasNext()) {
            IAction action = (IAction) actions.next();
            processAction(lh, builder, action, dts, dtsNode, vo, adapter, evaluator);
        }

    }

    /**
     * Concatenates the strings of all query parts in list order. Without a predicate or without
     * parts, the result is the empty string passed to the builder.
     */
    public String processPredicate(IAction action, Object valueObject, IValueObjectAdapter adapter, IXPathEvaluator evaluator)
        throws XPathException, NotImplementedException {
        String predicate = "";
        IDtsQueryPredicate predicates = action.getDtsQueryPredicate();
        Iterator dtsQueryPredicate = null;
        if (predicates != null) {
            dtsQueryPredicate = predicates.getQueryPartList();
            if (dtsQueryPredicate != null) {
                while (dtsQueryPredicate.hasNext()) {
                    IQueryPart queryPart = (IQueryPart) dtsQueryPredicate.next();
                    predicate += processQueryPart(queryPart, valueObject, adapter, evaluator);
                }
            }
        }
        return predicate;
    }

    /**
     * Only the "DomainObject" method acts. It links the memo to the domain object saved under the
     * selector value by building a CreateRelationship with an empty predicate and no value object;
     * other methods are ignored.
     */
    public void processFailureSelector(
        IFailureSelector failureSelector,
        IMemo memo,
        ILocationHandle lh,
        IDTS dts,
        IDTSNode dtsNode,
        IBuilder builder)
        throws CoreException {
        if (failureSelector.getFailureSelectorMethod().equals("DomainObject")) {
            IXbrlDomain toDO = null;
            toDO = (IXbrlDomain) m_doObjects.get(failureSelector.getFailureSelectorValue());
            Object[] param ={ failureSelector.getFailureSelectorRelationshipUri(), memo, toDO };
            builder.build(param, null, "CreateRelationship", "", dts, dtsNode, lh);
        }
    }

    public void addToLoadedLocationHandlesTable(ILocationHandle lh, ILocationHandle newLH) {
        // Null handles and handles without a physical URI are skipped. The table is keyed by
        // physical URI, so the first handle registered for a URI is kept.
        if (lh == null || newLH == null || (newLH != null && newLH.getPhysicalUri() == null))
            return;
        if (!lh.getLoadedLocationHandles().containsKey(newLH.getPhysicalUri())) {
            lh.getLoadedLocationHandles().put(newLH.getPhysicalUri(), newLH);
        }
    }

    /**
     * Returns the object saved under the name, which may be a single domain object or the "arc"
     * list, or null when nothing is saved.
     */
    private Object lookupDomainObject(String expression) throws ParserException {
        Object o = null;
        try {
            if (m_doObjects.containsKey(expression)) {
                o = m_doObjects.get(expression);
            }
            return o;
        } catch (Exception e) {
            throw new ParserException("memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorInDTSLookup");
        }
    }

    private String processQueryPart(IQueryPart queryPart, Object valueObject, IValueObjectAdapter adapter, IXPathEvaluator evaluator)
        throws XPathException, NotImplementedException {
        // An XPath part returns the first result that can be turned into a string. A result whose
        // conversion throws is printed and skipped, moving on to the next. An empty or failing
        // evaluation returns null.
        if (queryPart.getQueryPartMethod().equals(c_XPath)) {
            Iterator result;
            try {
                result = evaluator.evaluate(valueObject, queryPart);
            } catch (EmptyResultXPathExpression erxpe) {
                return null;
            } catch (CoreException e) {
                return null;
            }
            while (result.hasNext()) {

                Object current = result.next();

                if (current instanceof String) {
                    return (String) current;
                } else {
                    try {
                        return adapter.getValue(current);
                    } catch (XmlParserException e) {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return null;
        } else if (queryPart.getQueryPartMethod().equals("Constant")) {
            // A Constant part contributes its configured value unchanged.
            return queryPart.getQueryPartValue();
        } else if (queryPart.getQueryPartMethod().equals("NamespaceNode")) {
            // The "value" form returns vo's text. The "name" form builds a DTS query selecting the
            // namespace-prefix domain object whose name equals vo's local name. Any other value,
            // or a failed conversion, falls through to null.
            if (queryPart.getQueryPartValue().equals("value")) {
                try {
                    return adapter.getValue(valueObject);
                } catch (XmlParserException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (queryPart.getQueryPartValue().equals("name")) {
                String name = adapter.getLocalName(valueObject);
                return CommonUtilities.formatString("/'domain://caldatro.com/Xbrl/Namespace#NamespacePrefix'[name()=='{0}']", new Object[] { name });
            }
        } else if (queryPart.getQueryPartMethod().equals("Object")) {
            // An Object part contributes null, as does any branch that falls out of the chain.
            return null;
        } else {
            throw new NotImplementedException("");
        }
        return null;
    }

    /**
     * Builds a selector string for each candidate value object and resolves each string with the
     * complex selector's method, returning the non-null results. The first pass picks the
     * candidates from the label maps; the second pass assembles the string per candidate from the
     * parts in list order.
     */
    private Object processComplexSelector(
        IComplexSelector complexSelector,
        ILocationHandle lh,
        IDTS dts,
        IDTSNode dtsNode,
        Object vo,
        IValueObjectAdapter adapter,
        IXPathEvaluator evaluator)
        throws CoreException {
        Iterator queryResult = null;
        Iterator ienum;
        String cs = "";
        String xmlBase = "";
        ienum = complexSelector.getSelectorPartList();
        ArrayList vos = new ArrayList();
        String nodeValue = null;
        while (ienum.hasNext()) {
            ISelectorPart selectorPart = (ISelectorPart) ienum.next();
            // The label is taken from the first result. If the label was hashed, the candidates
            // become every locator stored under it.
            if (selectorPart.getSelectorPartMethod().equals("LocatorFromLabel")) {
                queryResult = evaluator.evaluate(vo, selectorPart);
                if (queryResult.hasNext()) {
                    nodeValue = null;
                    try {
                        nodeValue = adapter.getValue(queryResult.next());
                    } catch (XmlParserException e) {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (m_locatorLabel.containsKey(nodeValue)) {
                        vos = (ArrayList) m_locatorLabel.get(nodeValue);
                    } else {
                        // An unhashed label returns null, which CreateRelationship treats as
                        // leaving that side unchanged.
                        return null;
                    }
                }
            } else if (selectorPart.getSelectorPartMethod().equals("ResourceFromLabel")) {
                queryResult = evaluator.evaluate(vo, selectorPart);
                if (queryResult.hasNext()) {
                    nodeValue = null;
                    try {
                        nodeValue = adapter.getValue(queryResult.next());
                    } catch (XmlParserException e) {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (m_resourceLabel.containsKey(nodeValue)) {
                        vos = (ArrayList) m_resourceLabel.get(nodeValue);
                    } else {
                        return null;
                    }
                }
            }
        }
        ArrayList result = new ArrayList();
        Object temp = null;
        // With no label parts, vo itself is the only candidate.
        if (vos.size() == 0)
            vos.add(vo);
        // The string is rebuilt from empty for each candidate, so parts are evaluated against that
        // candidate.
        for (int i = 0; i < vos.size(); i++) {
            nodeValue = null;
            cs = "";
            vo = vos.get(i);
            ienum = complexSelector.getSelectorPartList();
            while (ienum.hasNext()) {
                ISelectorPart selectorPart = (ISelectorPart) ienum.next();
                // The part value is appended to cs and evaluated as an XPath against the
                // candidate. On a hit, cs becomes xmlBase plus the resulting value. For example,
                // base "dir/" and value "a.xsd#x" give "dir/a.xsd#x". The XPath part must precede
                // this part for its base to apply.
                if (selectorPart.getSelectorPartMethod().equals("LogicalUri")) {
                    cs += selectorPart.getSelectorPartValue();
                    queryResult = evaluator.evaluate(vo, cs);
                    if (queryResult.hasNext()) {
                        nodeValue = null;
                        try {
                            nodeValue = adapter.getValue(queryResult.next());
                        } catch (XmlParserException e) {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        cs = xmlBase + nodeValue;
                    }
                } else if (selectorPart.getSelectorPartMethod().equals(c_XPath)) {
                    // The first result's value becomes the base used by later LogicalUri parts. An
                    // evaluation error is swallowed, leaving the previous base in place.
                    try {
                        queryResult = evaluator.evaluate(vo, selectorPart);
                        if (queryResult.hasNext()) {
                            xmlBase = adapter.getValue(queryResult.next());
                        }
                    } catch (Exception e) {
                    }
                } else if (selectorPart.getSelectorPartMethod().equals("LocatorFromLabel")) {
                    //do nothing
                } else if (selectorPart.getSelectorPartMethod().equals("ResourceFromLabel")) {
                    // The query becomes ".", so the resource candidate itself is resolved.
                    cs = ".";
                }
            }
            // A non-empty string becomes a fresh Selector carrying the complex selector's method.
            // Null results are dropped, so the returned list can be empty but is not null.
            if (cs.length() != 0) {
                ISelector selector = new Selector();
                selector.setSelectorValue(cs);
                selector.setSelectorMethod(complexSelector.getComplexSelectorMethod());
                temp = processSelector(lh, dts, dtsNode, vo, selector, adapter, evaluator);
                if (temp != null)
                    result.add(temp);
            }
        }
        return result;
    }

    public Object processSelector(
            ILocationHandle lh,
            IDTS dts,
            IDTSNode dtsNode,
            Object vo,
            ISelector selector,
            IValueObjectAdapter adapter,
            IXPathEvaluator evaluator)
            throws CoreException {
            String method = selector.getSelectorMethod();
            String selectorValue = selector.getSelectorValue();
            Object ret = null;
            // Dispatch is by selector method only. After close empties the table, every lookup
            // misses until registerSelectors runs again.
            IVOSelector voSelector = (IVOSelector)m_registeredSelectors.get(method);
            if(voSelector!=null){
                ret = voSelector.process(lh,dts,dtsNode,vo,selector,adapter,evaluator,selectorValue);
            }else{
                //handle bad selector
                System.out.print("bad selector");
            }
            return ret;
    }

    /*
    resolves a selector by its method name directly, without the registered selectors
     */
    public Object processSelector2(
            ILocationHandle lh,
            IDTS dts,
            IDTSNode dtsNode,
            Object vo,
            ISelector selector,
            IValueObjectAdapter adapter,
            IXPathEvaluator evaluator)
            throws CoreException {
        // Follows the same method names as the registered handlers, but chooses the branch inline.
        Iterator queryResult = null;
        Object ret = null;
        String nodeValue = null;
        String method = selector.getSelectorMethod();
        String selectorValue = selector.getSelectorValue();
        if (method.equals(c_XPath)) {
            ret = evaluator.evaluate(vo, selector);
        } else if (
            method.equals("SubstitutionGroupHeadIsTuple")
                || method.equals("SubstitutionGroupHeadIsItem")
                || method.equals("SubstitutionGroupHeadIsPart")) {
            // The substitution group is read by evaluating the selector, and only the first result
            // is used. A value without a colon throws here.
            Iterator ienum = evaluator.evaluate(vo, selector);
            if (ienum.hasNext()) {
                String substitutionGroup = null;
                try {
                    substitutionGroup = adapter.getValue(ienum.next());
                } catch (XmlParserException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                int i = substitutionGroup.indexOf(":");
                if (i > -1) {
                    String prefix = substitutionGroup.substring(0, 0 + i);
                    String aValue = substitutionGroup.substring(i + 1);
                    ISelector tempSelector = new Selector();
                    tempSelector.setSelectorMethod(c_XPath);
                    tempSelector.setSelectorValue("@name");
                    String name = null;
                    // The concept name comes from evaluating "@name" against vo; it stays null
                    // when the attribute is absent.
                    Iterator nameEnum = evaluator.evaluate(vo, tempSelector);
                    if (nameEnum.hasNext()) {
                        try {
                            name = adapter.getValue(nameEnum.next());
                        } catch (XmlParserException e) {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // The prefix is replaced by its namespace, and the check uses
                    // "namespace#local" against the classification URI for the chosen method. An
                    // unknown prefix throws.
                    if (m_namespaceLookup.containsKey(prefix)) {
                        prefix = (String) m_namespaceLookup.get(prefix);
                        if (method.equals("SubstitutionGroupHeadIsTuple")) {
                            if (XbrlDomainHelper.isCorrectDomainObject(
                                dts,
                                dtsNode,
                                vo,
                                name,
                                new StringBuilder().append(prefix).append("#").append(aValue).toString(),
                                "http://www.xbrl.org/2003/instance#tuple")) {
                                ret = vo;
                            }
                        } else if (method.equals("SubstitutionGroupHeadIsItem")) {
                            if (XbrlDomainHelper.isCorrectDomainObject(
                                dts,
                                dtsNode,
                                vo,
                                name,
                                new StringBuilder().append(prefix).append("#").append(aValue).toString(),
                                "http://www.xbrl.org/2003/instance#item")) {
                                ret = vo;
                            }
                        } else if (method.equals("SubstitutionGroupHeadIsPart")) {
                            if (XbrlDomainHelper.isCorrectDomainObject(
                                dts,
                                dtsNode,
                                vo,
                                name,
                                new StringBuilder().append(prefix).append("#").append(aValue).toString(),
                                "http://www.xbrl.org/2003/linkbase#part")) {
                                ret = vo;
                            }
                        }
                    } else {
                        System.out.println("PREFIX NOT FOUND:" + prefix);
                        throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorInProcessingSelector");
                    }
                } else {
                    throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorInProcessingSelector");
                }
            }
        } else if (method.equals("ReferencedDomainObject")) {
            if (m_newLH != null) {
                ret = m_newLH.getPrimaryDomainObject();
            }
        } else if (method.equals("NamespaceNode")) {
            if (selectorValue.equals("value")) {
                try {
                    ret = adapter.getValue(vo);
                } catch (XmlParserException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (selectorValue.equals("name")) {
                ret = adapter.getLocalName(vo);
            }
        } else if (method.equals("AttributeValueWithTruncating")) {
            // The selector value names the attribute: "p:n" resolves p through the handle's prefix
            // resolver, while a plain "n" uses no namespace. A leading '#' yields the current
            // file's name, and a '#' at a later position keeps only the text before it.
            String fullName = selector.getSelectorValue();
            String[] parts = fullName.split(":");
            String ns = null;
            String name = null;
            IPrefixResolver prefixResolver = lh.getPrefixResolver();
            if (parts.length == 1) {
                name = parts[0];
            } else if (parts.length == 2) {
                name = parts[1];
                ns = prefixResolver.resolvePrefix(parts[0]);
            }
            String attributeValue = adapter.getAttributeValue(vo, ns, name);
            if (attributeValue != null && attributeValue.length() > 0) {
                int i = attributeValue.indexOf("#");
                if (i == 0) {
                    java.io.File currentFile = new java.io.File(lh.getPhysicalUri());
                    attributeValue = currentFile.getName();
                } else if (i > 0) {
                    attributeValue = attributeValue.substring(0, 0 + i);
                }
            }
            ret = attributeValue;
        } else if (method.equals("AttributeValue")) {
            String fullName = selector.getSelectorValue();
            String[] parts = fullName.split(":");
            String ns = null;
            String name = null;
            IPrefixResolver prefixResolver = lh.getPrefixResolver();
            if (parts.length == 1) {
                name = parts[0];
            } else if (parts.length == 2) {
                name = parts[1];
                ns = prefixResolver.resolvePrefix(parts[0]);
            }
            ret = adapter.getAttributeValue(vo, ns, name);
        } else if (method.equals("AttributeAncesterOrSelf")) {
            String fullName = selector.getSelectorValue();
            String[] parts = fullName.split(":");
            String ns = null;
            String name = null;
            IPrefixResolver prefixResolver = lh.getPrefixResolver();
            if (parts.length == 1) {
                name = parts[0];
            } else if (parts.length == 2) {
                name = parts[1];
                ns = prefixResolver.resolvePrefix(parts[0]);
            }
            ret = adapter.getAttributeAncestorOrSelf(vo, ns, name);
        } else if (method.equals("XPathWithTruncating")) {
            queryResult = evaluator.evaluate(vo, selector);
            if (queryResult.hasNext()) {
                nodeValue = null;
                try {
                    nodeValue = adapter.getValue(queryResult.next());
                } catch (XmlParserException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (nodeValue != null && nodeValue.length() > 0) {
                    int i = -1;
                    // Only a '#' after the first character truncates; otherwise the result stays
                    // null.
                    if ((i = nodeValue.indexOf("#")) > 0) {
                        ret = nodeValue.substring(0, 0 + i);
                    }
                }
            }
        } else if (method.equals("DtsXPath")) {
            ret = dtsLookupXPath(dts, vo, selector, adapter, evaluator);
        } else if (method.equals("XPathId")) {
            ret = lookupIdFromXPath(dts, dtsNode, vo, selector, adapter, evaluator);
        } else if (method.equals("DomainObjectFromValueObjectXPath")) {
            queryResult = evaluator.evaluate(vo, selector);
            if (queryResult != null && queryResult.hasNext()) {
                ret = lh.getDomainObject(queryResult.next());
            }
        } else if (method.equals("DtsXPath-ResolveNamespace")) {
            queryResult = evaluator.evaluate(vo, selector);
            if (queryResult.hasNext()) {
                String namespaceResolved = null;
                String temp = null;
                try {
                    temp = adapter.getValue(queryResult.next());
                } catch (XmlParserException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A recognized URI is queried only when it parses and names no existing local
                // file. A "prefix:type" value is resolved through m_namespaceLookup into an
                // "&namespace#type" query. A value without a colon yields null.
                if (HttpUriResolver.isRecognizedUri(temp) != null) {
                    URI nodeUri = null;
                    try {
                        nodeUri = new URI(temp);
                    } catch (URISyntaxException e) {
                    }
                    File file = new File(temp);
                    if (nodeUri != null && (!file.isFile())) {
                        ret = dtsQuery(dts, nodeUri.toString());
                    }
                } else {
                    nodeValue = temp;
                    if (nodeValue.indexOf(":") >= 0) {
                        String prefix = nodeValue.substring(0, 0 + nodeValue.indexOf(":"));
                        String type = nodeValue.substring(nodeValue.indexOf(":") + 1);
                        namespaceResolved = (String) m_namespaceLookup.get(prefix);
                        if (namespaceResolved != null) {
                            ret = dtsQuery(dts, new StringBuilder().append("&").append(namespaceResolved).append("#").append(type).toString());
                        } else {
                            throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorInDTSLookup");
                        }
                    }
                }
            }
        } else if (method.equals("DtsWithLogicalUriTranslateToPhysicalUri")) {
            if (selectorValue != null && selectorValue.length() > 0) {
                int i = -1;
                IDTSNode tempdtsNode = null;
                String id = selectorValue;
                String physicalUri = lh.getPhysicalUri();
                // A '#' after the first character splits off a logical URI, which is resolved to a
                // physical one. Otherwise the current document's physical URI is used. The id then
                // loses its leading '#', or is cut out of an element(...) wrapper.
                if ((i = selectorValue.indexOf("#")) > 0) {
                    String logicalUri = selectorValue.substring(0, 0 + i);
                    id = selectorValue.substring(i);
                    physicalUri = lh.getAggregateUriResolver().resolveToPhysicalUri(null, null, logicalUri, lh);
                }
                if (id.indexOf("element(") != -1){
                    id = id.substring(id.indexOf("element(")+8,+id.indexOf("element(")+8+id.length()-10);
                }else{
                    id = id.substring(1,1+id.length()-1);
                }
                if (physicalUri != null && physicalUri.length() > 0) {
                    // A discovered node is cached per physical URI. A failed discovery returns
                    // null at once, without caching.
                    if (m_discoverQueryResult.containsKey(physicalUri)) {
                        tempdtsNode = (IDTSNode) m_discoverQueryResult.get(physicalUri);
                    } else {
                        tempdtsNode = DTSDiscoverer.findSingleDtsNode(physicalUri);
                        if(tempdtsNode==null){
                            return null;
                        }
                        m_discoverQueryResult.put(physicalUri, tempdtsNode);
                    }
                    ret = tempdtsNode.getDomainObjectWithXmlId(id);
                }
            }
        } else if (method.equals("DomainObject")) {
            ret = lookupDomainObject(selectorValue);
        } else if (method.equals("DtsConstant")) {
            ret = findSchemaDomainObject(dts, selectorValue);
        } else if (method.equals("Dts")) {
            ret = dtsQuery(dts, selectorValue);
        } else if (method.equals("DtsFindSchemaDomainObject")) {
            IXbrlDomain toDO = (IXbrlDomain) m_doObjects.get(selectorValue);
            String query = new StringBuilder().append("&").append(toDO.getFullName()).toString();
            ret = dtsQuery(dts, query);
        } else if (method.equals("Constant")) {
            ret = selectorValue;
        } else if (method.equals("ActualFileType")) {
            // vo's string form must parse as an integer, such as the Integer set by the type-check
            // actions. 1, 0, 2 and 3 map to the four type names, and any other number gives null.
            if (Integer.parseInt(vo.toString()) == 1/*LH_TAXONOMY*/
                ) {
                ret = "Taxonomy";
            } else if (Integer.parseInt(vo.toString()) == 0/*LH_LINKBASE*/
                ) {
                ret = "Linkbase";
            } else if (Integer.parseInt(vo.toString()) == 2/*LH_INSTANCE_DOCUMENT*/
                ) {
                ret = "Instance";
            } else if (Integer.parseInt(vo.toString()) == 3/*LH_INCLUDED_TAXONOMY*/
                ) {
                ret = "IncludedTaxonomy";
            }
        }
        return ret;
    }

    /**
     * A list result gives its first element, and an IXbrlDomain result is returned itself. Any
     * other non-null result gives null, and a null result throws LocationControllerException.
     */
    protected IXbrlDomain findSchemaDomainObject(IDTS dts, String expression) throws CoreException {
        IXbrlDomain domainObject = null;
        Object objects = dts.getSchemaDomainObjectByFullname(expression);
        if (objects != null) {
            if (objects instanceof ArrayList) {
                ArrayList domainObjects = (ArrayList) objects;
                domainObject = (IXbrlDomain) domainObjects.get(0);
            } else {
                if (objects instanceof IXbrlDomain) {
                    domainObject = (IXbrlDomain) objects;
                }
            }
        } else {
            throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorInDTSLookup");
        }
        return domainObject;
    }

    /**
     * Parses the expression into a DTS query and returns its first match, or null when nothing
     * matches. A null enumerator is treated as a failed lookup and throws.
     */
    public IXbrlDomain dtsQuery(IDTS dts, String expression) throws CoreException {
        Iterator result;
        ParsedQuery query = new ParsedQuery(expression);
        result = dts.find(query).getEnumerator();
        if (result != null) {
            if (result.hasNext()) {
                return (IXbrlDomain) result.next();
            } else {
                return null;
            }
        } else {
            throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorInDTSLookup");
        }
    }

    /**
     * The body is empty in this class, so calling detect here builds nothing.
     */
    public void detect(
        ILocationHandle lh,
        IBuilder builder,
        Object doc,
        IDTS dts,
        IDTSNode dtsNode,
        Iterator patterns,
        IValueObjectAdapter adapter,
        IXPathEvaluator evaluator)
        throws FormatterException, SelectorException, CoreException, Exception {
    }

    /** Sets the memo registry. */
    public void setMemoRegistry(IMemoRegistry memoRegistry) {
        m_memoRegistry = memoRegistry;
    }

    /** Gets the memo registry */
    public IMemoRegistry getMemoRegistry() {
        return m_memoRegistry;
    }

    /**
     * Clears all shared state, including the selector table, so processSelector returns null for
     * every method until registerSelectors is called again.
     */
    public void close() {
        if (m_doObjects != null)
            m_doObjects.clear();
        if (m_locatorLabel != null)
            m_locatorLabel.clear();
        if (m_resourceLabel != null)
            m_resourceLabel.clear();
        if (m_namespaceLookup != null)
            m_namespaceLookup.clear();
        if (m_discoverQueryResult != null)
            m_discoverQueryResult.clear();
        if (m_registeredSelectors != null)
            m_registeredSelectors.clear();
        m_newLH = null;
    }

    /**
     * Non-static inner class, so each handler belongs to one detector and reads that detector's
     * maps and helper methods.
     */
    public abstract class AbstractVOSelector implements IVOSelector {
		public abstract String getKey();
		public abstract Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException;
    }
	/**
	 * getKey must equal the selector method it serves. process receives the selector value already
	 * read from the selector, alongside the selector itself.
	 */
	public interface IVOSelector {
		public String getKey();
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException;
	}

    /**
     * Checks whether a schema element's substitution group resolves to the classification a
     * subclass supplies, returning vo on a match and null otherwise.
     */
    public abstract class AbstractSubstitutionGroupHeadVOSelector extends AbstractVOSelector{
		public abstract String getClassificationUri();
        public Object process(
                ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
                Object vo,ISelector selector,
                IValueObjectAdapter adapter,IXPathEvaluator evaluator,
                String selectorValue) throws CoreException {
            Object ret = null;
            String substitutionGroup = null;
            try {
                substitutionGroup = adapter.getAttributeValue(vo,null,"substitutionGroup");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // A missing attribute or a value without a colon gives -1, so the handler returns null
            // without a check.
            int i = substitutionGroup == null ? -1 : substitutionGroup.indexOf(":");
            if (i > -1) {
                String prefix = substitutionGroup.substring(0, 0 + i);
                String aValue = substitutionGroup.substring(i + 1);
                ISelector tempSelector = new Selector();
                tempSelector.setSelectorMethod(c_XPath);
                tempSelector.setSelectorValue("@name");
                String name = null;
                try {
                    name = adapter.getAttributeValue(vo,null,"name");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // For example, "xbrli:item" with xbrli mapped to namespace N gives "N#item" for
                // the check. The prefix must already be in m_namespaceLookup, or the call throws.
                String ns = (String) m_namespaceLookup.get(prefix);
                if (ns == null) {
                    System.out.println("PREFIX NOT FOUND:" + prefix);
                    throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorInProcessingSelector");
                }
                String classificationUri = getClassificationUri();
                if (XbrlDomainHelper.isCorrectDomainObject(
                    dts,
                    dtsNode,
                    vo,
                    name,
                    new StringBuilder().append(ns).append("#").append(aValue).toString(),
                    classificationUri)) {
                    ret = vo;
                } else {
                    ret = null;
                }
            }
            return ret;
        }

    }

    /**
     * Serves "SubstitutionGroupHeadIsItem", supplying the XBRL instance item classification to the
     * base check.
     */
    public class SubstitutionGroupHeadIsItemVOSelector extends AbstractSubstitutionGroupHeadVOSelector{
        public String getKey(){
            return "SubstitutionGroupHeadIsItem";
        }
        public String getClassificationUri(){
            return "http://www.xbrl.org/2003/instance#item";
        }
    }
	/**
	 * Serves "SubstitutionGroupHeadIsPart", supplying the XBRL linkbase part classification.
	 */
	public class SubstitutionGroupHeadIsPartVOSelector extends AbstractSubstitutionGroupHeadVOSelector{
		public String getKey(){
			return "SubstitutionGroupHeadIsPart";
		}
		public String getClassificationUri(){
			return "http://www.xbrl.org/2003/linkbase#part";
		}
	}


	/**
	 * Serves "SubstitutionGroupHeadIsTuple", supplying the XBRL instance tuple classification.
	 */
	public class SubstitutionGroupHeadIsTupleVOSelector extends AbstractSubstitutionGroupHeadVOSelector{
		public String getKey(){
			return "SubstitutionGroupHeadIsTuple";
		}
		public String getClassificationUri(){
			return "http://www.xbrl.org/2003/instance#tuple";
		}
    }

	/**
	 * Resolves the first XPath result as an XML id in the current DTS node, through
	 * lookupIdFromXPath.
	 */
	public class XPathIdVOSelector extends AbstractVOSelector{
		public String getKey(){
			return "XPathId";
		}
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException{
			return lookupIdFromXPath(dts, dtsNode, vo, selector, adapter, evaluator);
		}
    }

	/**
	 * Returns the raw result iterator. Callers decide which items count: CreateDomainObject takes
	 * the first item, and the label-hashing branches take the last.
	 */
	public class XPathVOSelector extends AbstractVOSelector{
		public String getKey(){
			return "XPath";
		}
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException{
			return evaluator.evaluate(vo, selector);
		}
    }

	/**
	 * Keeps the text before a '#' in the first result. For example, "a.xsd#b" gives "a.xsd", while
	 * "a.xsd" or "#b" give null.
	 */
	public class XPathWithTruncatingVOSelector extends AbstractVOSelector{
		public String getKey(){
			return "XPathWithTruncating";
		}
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException {
			Object ret=null;
			Iterator queryResult = evaluator.evaluate(vo, selector);
			if (queryResult.hasNext()) {
				String nodeValue = null;
				try {
					nodeValue = adapter.getValue(queryResult.next());
				} catch (XmlParserException e) {
					e.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (nodeValue != null && nodeValue.length() > 0) {
					int i = -1;
					if ((i = nodeValue.indexOf("#")) > 0) {
						ret = nodeValue.substring(0, 0 + i);
					}
				}
			}
			return ret;
		}
    }

	/**
	 * vo's string form must parse as an integer, or Integer.parseInt throws NumberFormatException.
	 * 1 gives Taxonomy, 0 Linkbase, 2 Instance and 3 IncludedTaxonomy; any other number gives
	 * null.
	 */
	public class ActualFileTypeVOSelector extends AbstractVOSelector{
		public String getKey(){
			return "ActualFileType";
		}
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException {
			String type=null;
			if (Integer.parseInt(vo.toString()) == 1/*LH_TAXONOMY*/
				) {
				type = "Taxonomy";
			} else if (Integer.parseInt(vo.toString()) == 0/*LH_LINKBASE*/
				) {
				type = "Linkbase";
			} else if (Integer.parseInt(vo.toString()) == 2/*LH_INSTANCE_DOCUMENT*/
				) {
				type = "Instance";
			} else if (Integer.parseInt(vo.toString()) == 3/*LH_INCLUDED_TAXONOMY*/
				) {
				type = "IncludedTaxonomy";
			}
			return type;
		}
    }

	/**
	 * "p:n" looks up attribute n in the namespace that the handle's prefix resolver gives for p,
	 * on vo or its ancestors. A value with more than one colon leaves both name and namespace
	 * null.
	 */
	public class AttributeAncesterOrSelfVOSelector extends AbstractVOSelector{
		public String getKey(){
			return "AttributeAncesterOrSelf";
		}
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException {
			String fullName = selector.getSelectorValue();
			String[] parts = fullName.split(":");
			String ns = null;
			String name = null;
			IPrefixResolver prefixResolver = lh.getPrefixResolver();
			if (parts.length == 1) {
				name = parts[0];
			} else if (parts.length == 2) {
				name = parts[1];
				ns = prefixResolver.resolvePrefix(parts[0]);
			}
			return adapter.getAttributeAncestorOrSelf(vo, ns, name);
		}
    }
	/**
	 * The attribute is named like the ancestor lookup, but it is read only on vo itself.
	 */
	public class AttributeValueVOSelector extends AbstractVOSelector{
		public String getKey(){
			return "AttributeValue";
		}
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException {
			String fullName = selector.getSelectorValue();
			String[] parts = fullName.split(":");
			String ns = null;
			String name = null;
			IPrefixResolver prefixResolver = lh.getPrefixResolver();
			if (parts.length == 1) {
				name = parts[0];
			} else if (parts.length == 2) {
				name = parts[1];
				ns = prefixResolver.resolvePrefix(parts[0]);
			}
			return adapter.getAttributeValue(vo, ns, name);
		}
    }
	/**
	 * After the attribute is read, a leading '#' is replaced by the current document's file name,
	 * and a later '#' truncates. For example, "a.xsd#b" gives "a.xsd", and "#b" gives the current
	 * file's name.
	 */
	public class AttributeValueWithTruncatingVOSelector extends AbstractVOSelector{
		public String getKey(){
			return "AttributeValueWithTruncating";
		}
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException {
			String fullName = selector.getSelectorValue();
			String[] parts = fullName.split(":");
			String ns = null;
			String name = null;
			IPrefixResolver prefixResolver = lh.getPrefixResolver();
			if (parts.length == 1) {
				name = parts[0];
			} else if (parts.length == 2) {
				name = parts[1];
				ns = prefixResolver.resolvePrefix(parts[0]);
			}
			String attributeValue = adapter.getAttributeValue(vo, ns, name);
			if (attributeValue != null && attributeValue.length() > 0) {
				int i = attributeValue.indexOf("#");
				if (i == 0) {
					java.io.File currentFile = new java.io.File(lh.getPhysicalUri());
					attributeValue = currentFile.getName();
				} else if (i > 0) {
					attributeValue = attributeValue.substring(0, 0 + i);
				}
			}
			return attributeValue;
		}
    }

	/**
	 * Returns the selector value unchanged.
	 */
	public class ConstantVOSelector extends AbstractVOSelector{
		public String getKey(){
			return "Constant";
		}
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException {
			return selectorValue;
		}
    }

	/**
	 * Maps the first XPath result to the domain object the location handle holds for it. A null or
	 * empty result gives null.
	 */
	public class DomainObjectFromValueObjectXPathVOSelector extends AbstractVOSelector{
		public String getKey(){
			return "DomainObjectFromValueObjectXPath";
		}
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException {
			Iterator queryResult = evaluator.evaluate(vo, selector);
			if (queryResult != null && queryResult.hasNext()) {
				return lh.getDomainObject(queryResult.next());
			}
			return null;
		}
		}

	/**
	 * Returns what an earlier action saved under the selector value, or null.
	 */
	public class DomainObjectVOSelector extends AbstractVOSelector{
		public String getKey(){
			return "DomainObject";
		}
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException {
			return lookupDomainObject(selectorValue);
		}
	}

	/**
	 * Resolves the selector value as a schema domain object's full name in the DTS, throwing when
	 * nothing is registered under it.
	 */
	public class DTSConstantVOSelector extends AbstractVOSelector{
		public String getKey(){
			return "DtsConstant";
		}
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException {
			return findSchemaDomainObject(dts, selectorValue);
		}
	}

	/**
	 * The selector value must name an IXbrlDomain saved by an earlier action. Its full name,
	 * prefixed with "&", forms the DTS query.
	 */
	public class DTSFindSchemaDomainObjectVOSelector extends AbstractVOSelector{
		public String getKey(){
			return "DtsFindSchemaDomainObject";
		}
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException {
			IXbrlDomain toDO = (IXbrlDomain) m_doObjects.get(selectorValue);
			String query = new StringBuilder().append("&").append(toDO.getFullName()).toString();
			return dtsQuery(dts, query);
		}
	}

	/**
	 * Runs the selector value as a DTS query and returns its first match.
	 */
	public class DTSVOSelector extends AbstractVOSelector{
		public String getKey(){
			return "Dts";
		}
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException {
			return dtsQuery(dts, selectorValue);
		}
	}
	/**
	 * Serves the key "DtsWithLogicalUriTranslatedToPhysicalUri". It finds a domain object by XML
	 * id in the DTS node of the document the selector value points to.
	 */
	public class DTSWithLogicalUriTranslatetoPhysicalUriVOSelector extends AbstractVOSelector{
		public String getKey(){
			return "DtsWithLogicalUriTranslatedToPhysicalUri";
		}
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException {
			if (selectorValue != null && selectorValue.length() > 0) {
				int i = -1;
				IDTSNode tempdtsNode = null;
				String id = selectorValue;
				String physicalUri = lh.getPhysicalUri();
				// For "a.xsd#x1", "a.xsd" is resolved to a physical URI and the id becomes "#x1".
				// A '#' at position 0 keeps the current document's physical URI.
				if ((i = selectorValue.indexOf("#")) > 0) {
					String logicalUri = selectorValue.substring(0, 0 + i);
					id = selectorValue.substring(i);
					physicalUri = lh.getAggregateUriResolver().resolveToPhysicalUri(null, null, logicalUri, lh);
				}
				// For "#element(x1)", of length 12, the start is 1+8=9 and the end is
				// 1+8+12-10=11, giving "x1". For "#x1", the first character is dropped, giving
				// "x1".
				if (id.indexOf("element(") != -1){
					id = id.substring(id.indexOf("element(")+8,+id.indexOf("element(")+8+id.length()-10);
				}else{
					id = id.substring(1,1+id.length()-1);
				}
				// Discovery results are cached per physical URI. A failed discovery returns null
				// without being cached, so it is retried next time.
				if (physicalUri != null && physicalUri.length() > 0) {
					if (m_discoverQueryResult.containsKey(physicalUri)) {
						tempdtsNode = (IDTSNode) m_discoverQueryResult.get(physicalUri);
					} else {
						tempdtsNode = DTSDiscoverer.findSingleDtsNode(physicalUri);
						if(tempdtsNode==null){
							return null;
						}
						m_discoverQueryResult.put(physicalUri, tempdtsNode);
					}
					return tempdtsNode.getDomainObjectWithXmlId(id);
				}
			}
			return null;
		}
		}
	/**
	 * Converts the first XPath result into a DTS lookup: either directly by a recognized URI, or
	 * by expanding a prefixed name through m_namespaceLookup.
	 */
	public class DTSXPathResolveNamespaceVOSelector extends AbstractVOSelector{
		public String getKey(){
			return "DtsXPath-ResolveNamespace";
		}
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException {
			Object ret=null;
			Iterator queryResult = evaluator.evaluate(vo, selector);
			if (queryResult.hasNext()) {
				String namespaceResolved = null;
				Object currentObject = queryResult.next();
				String temp = null;
				try {
					temp = adapter.getValue(currentObject);
				} catch (XmlParserException e) {
					e.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (HttpUriResolver.isRecognizedUri(temp) != null) {
					URI nodeUri = null;
					try {
						nodeUri = new URI(temp);
					} catch (URISyntaxException e6) {
					}
					File file = new File(temp);
					// Queries by URI only when it parses and does not name an existing local file.
					// Otherwise the result stays null.
					if (nodeUri != null && (!file.isFile())) {
						ret = dtsQuery(dts, nodeUri.toString());
					}
				} else {
					String nodeValue = temp;
					// For "p:t" with p mapped to N, the query is "&N#t". An unmapped prefix
					// throws, and a value without a colon gives null.
					if (nodeValue.indexOf(":") >= 0) {
						String prefix = nodeValue.substring(0, 0 + nodeValue.indexOf(":"));
						String type = nodeValue.substring(nodeValue.indexOf(":") + 1);
						namespaceResolved = (String) m_namespaceLookup.get(prefix);
						if (namespaceResolved != null) {
							ret = dtsQuery(dts, new StringBuilder().append("&").append(namespaceResolved).append("#").append(type).toString());
						} else {
							throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorInDTSLookup");
						}
					} else {
						ret = null;
					}
				}
			}
			return ret;
		}
		}
	/**
	 * Queries the DTS with the first XPath result, through dtsLookupXPath, and returns null on a
	 * miss or error.
	 */
	public class DTSXPathVOSelector extends AbstractVOSelector{
		public String getKey(){
			return "DtsXPath";
		}
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException {
			return dtsLookupXPath(dts, vo, selector, adapter, evaluator);
		}
    }

	/**
	 * "value" returns vo's text, and "name" returns its local name. Any other selector value, or a
	 * conversion error, gives null.
	 */
	public class NamespaceNodeVOSelector extends AbstractVOSelector{
		public String getKey(){
			return "NamespaceNode";
		}
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException {
			Object ret=null;
			if (selectorValue.equals("value")) {
				try {
					ret = adapter.getValue(vo);
				} catch (XmlParserException e) {
					e.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (selectorValue.equals("name")) {
				ret = adapter.getLocalName(vo);
			}
			return ret;
		}
    }
	/**
	 * Returns the primary domain object of m_newLH, or null while no such handle is set.
	 */
	public class ReferencedDomainObjectVOSelector extends AbstractVOSelector{
		public String getKey(){
			return "ReferencedDomainObject";
		}
		public Object process(
						ILocationHandle lh, IDTS dts, IDTSNode dtsNode,
						Object vo,ISelector selector,
						IValueObjectAdapter adapter,IXPathEvaluator evaluator,
						String selectorValue) throws CoreException {
			if (m_newLH != null) {
				return m_newLH.getPrimaryDomainObject();
			}
			return null;
		}
    }
}
