/*
 * Runs detection patterns over a parsed XML document that belongs to a DTS node. Patterns that
 * belong to another detection round are deferred. The others select nodes, and each action of a
 * pattern is run on each selected node; nested patterns then run against the same node.
 * processAction dispatches each action by its method name. Load and include handlers resolve a
 * referenced schema or linkbase to a location handle, attach it to the DTS node and leave it in
 * m_newLH. Processing handlers hand the selected node to link, taxonomy or instance helpers, which
 * are created on first use, reused until close, and rebound to the current DTS at each detect
 * call.
 */
package caldatro.xbrl.locationController.xbrlLocationController.vodetector.src;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.apache.xerces.impl.xs.SchemaGrammar;
import org.apache.xerces.impl.xs.XSComplexTypeDecl;
import org.apache.xerces.impl.xs.XSElementDecl;
import org.apache.xerces.impl.xs.XSModelGroupImpl;
import org.apache.xerces.impl.xs.XSParticleDecl;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSTypeDefinition;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import caldatro.xbrl.common.action.src.IAction;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.pattern.src.IPattern;
import caldatro.xbrl.common.selector.src.ISelector;
import caldatro.xbrl.common.selector.src.Selector;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IAddReference;
import caldatro.xbrl.common.src.IBuilder;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IPreload;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.src.IAggregateUriResolver;
import caldatro.xbrl.common.xml.xPath.src.EmptyResultXPathExpression;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.common.xml.xPath.src.XPathException;
import caldatro.xbrl.domain.src.XbrlDomainHelper;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSCircularReferenceException;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSLockRequiredException;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSNode;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DiscoverableTaxonomySet;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.locationController.src.LocationControllerException;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;
import caldatro.xbrl.locationController.vodetector.src.AbstractVODetector;

/**
 * Serializable, so the three helper references below travel with an instance; close drops them and
 * sets them to null.
 */
public class XercesDomVODetector extends AbstractVODetector implements Serializable {

    /**
     * Created on the first QuickLink, ProcessArcroles or
     * LoadSchemaFromLogicalUri/IncludeSchemaFromLogicalUri action and reused by later actions and
     * detect calls until close.
     */
    private VODetectorLinkHelper m_linkHelper = null;
    /**
     * Shared by ProcessTaxonomy, DetermineDatatypeDerivation and ConnectDimensionsToTypedDomains.
     * The last of these does not create it, so one of the first two must have run on this detector
     * before it.
     */
    private VODetectorTaxonomyHelper m_taxonomyHelper = null;
    /**
     * Created by ProcessInstanceDocument or HookupDimensionalCharacterization. The hookup action
     * closes it and sets it back to null, so the next instance document starts with a new helper.
     */
    private VODetectorInstanceDocumentHelper m_instanceHelper = null;

    /**
     * Does nothing with the initialization object; all state comes from the arguments of detect
     * and processAction.
     */
    public void initialize(Object initializationObject)
    {

    }

    /**
     * Chooses the type for a newly created handle: a physical URI ending in "xml" is a linkbase
     * whatever the action. Otherwise IncludeSchemaFromLogicalUri gives an included taxonomy and
     * every other action gives a taxonomy. Example: ".../lab.xml" gives c_Linkbase, ".../core.xsd"
     * under IncludeSchemaFromLogicalUri gives c_IncludedTaxonomy, and ".../core.xsd" under
     * LoadSchemaFromXmlBase gives c_Taxonomy. The test is a plain suffix match, so a name ending
     * in "xml" without a dot also counts.
     */
    private int determineLocationHandleType(String physicalUri, IAction action) {
        int expectedType = LocationHandleType.c_Linkbase;
        if (physicalUri.endsWith("xml")) {
            expectedType = LocationHandleType.c_Linkbase;
        } else if (action.getActionMethod().equals("IncludeSchemaFromLogicalUri")) {
            expectedType = LocationHandleType.c_IncludedTaxonomy;
        } else {
            expectedType = LocationHandleType.c_Taxonomy;
        }
        return expectedType;
    }

    /**
     * The referenced document shares the referring handle's memo registry, so messages raised
     * while loading it land with the parent's messages. m_newLH is set provisionally here; most
     * callers overwrite it with the handle the DTS node returns once the reference is attached.
     */
    private void prepareNewLocationHandle(ILocationHandle newLH, ILocationHandle lh) {
        newLH.setMemoRegistry(lh.getMemoRegistry());
        m_newLH = newLH;
    }

    /**
     * Handles a schemaLocation-style attribute that lists whitespace-separated namespace/location
     * pairs. Each pair is resolved to a physical URI and turned into a location handle, reusing a
     * known DTS node when one exists, then attached to dtsNode as a referenced taxonomy. A failing
     * pair is reported and the loop moves on to the next pair. The whole run is serialized on this
     * detector because m_newLH and the loaded-handle table are written for every pair.
     */
    private void handleLoadSchemasFromSchemaLocation(ILocationHandle lh, IBuilder builder, IAction action, IDTS dts, IDTSNode dtsNode, Object vo, IValueObjectAdapter adapter, IXPathEvaluator evaluator, Iterator selectors) throws CoreException {
        synchronized(this) {
            while (selectors.hasNext()) {
                ISelector voSelector = (ISelector) selectors.next();
                // Only the first item a selector yields is used. When the selector yields nothing,
                // node stays null and null is passed to adapter.getValue.
                Iterator voEnum = (Iterator) processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);
                Object node = null;
                if (voEnum.hasNext()) {
                    node = voEnum.next();
                }
                String text = adapter.getValue(node);

                CharSequence input = text;
                String strpattern = "\\s+";
                Pattern pattern = null;
                // Splits on runs of whitespace, so line breaks and tabs between pairs separate
                // tokens just as single spaces do.
                pattern = Pattern.compile(strpattern, Pattern.CASE_INSENSITIVE);
                String[] result = pattern.split(text);
                // Tokens are read two at a time: namespace at i and location at i + 1. The bound
                // length - 2 keeps i + 1 in range and drops a trailing unpaired token. Example:
                // "ns1 a.xsd ns2 b.xsd" gives pairs (ns1, a.xsd) and (ns2, b.xsd).
                for (int i = 0; i <= (result.length - 2); i = i + 2) {
                    // Leading whitespace makes split produce an empty first token. Stepping back
                    // one here, then forward two, realigns the pairs. Example: " ns1 a.xsd" splits
                    // to ["", "ns1", "a.xsd"]; i goes 0, then -1, then 1, giving the pair (ns1,
                    // a.xsd).
                    if (result[i].length() == 0) {
                        i--;
                    } else {
                        String namespaceUri = result[i];
                        namespaceUri = namespaceUri.trim();

                        String schemaLocation = result[i + 1];
                        schemaLocation = schemaLocation.trim();
                        ILocationHandle newLH = null;
                        try {
                            IAggregateUriResolver aur = lh.getAggregateUriResolver();
                            // The location is normalized before resolution, and the resolved
                            // logical URI is then diverted to the physical URI used as the lookup
                            // key for DTS nodes and handles.
                            schemaLocation = AggregateUriResolver.normalize(schemaLocation);
                            String logicalUri = aur.resolveToLogicalUri(namespaceUri, null, schemaLocation, lh);
                            String physicalUri = AggregateUriResolver.resolveDivertedUri(logicalUri);

                            // An empty physical URI is turned into an exception so it reaches the
                            // catch below. That catch reports the action failure and leaves newLH
                            // null, so nothing is attached for this pair.
                            if (physicalUri == null || physicalUri.length() <= 0) {
                                throw new LocationControllerException("Internal Error in LoadSchemasFromSchemaLocation"); //$NON-NLS-1$
                            }

                            // When a DTS node for this physical URI already exists, its handle is
                            // reused. Otherwise a new taxonomy handle is created.
                            IDTSNode newDTSNode = DTSDiscoverer.findSingleDtsNode(physicalUri);
                            if (newDTSNode == null) {
                                newLH = LocationHandleFactory.createNewLocationHandle(namespaceUri, logicalUri, physicalUri, LocationHandleType.c_Taxonomy);
                            } else {
                                newLH = newDTSNode.getLocationHandle();
                            }
                        } catch (LocationControllerException lce) {
                            processFailure(action.getActionFailure(), lh, builder, dts, dtsNode, vo, adapter, evaluator);
                        }

                        // Attaches only a handle with a non-empty physical URI that differs from
                        // the referring document's own. This keeps a document that names itself
                        // from referencing itself.
                        if ((!(newLH == null)) && newLH.getPhysicalUri() != null && newLH.getPhysicalUri().length() > 0 && !newLH.getPhysicalUri().equals(lh.getPhysicalUri())) {

                            prepareNewLocationHandle(newLH, lh);

                            try {
                                // addReferencedLocation returns the node actually holding the
                                // location, and its handle can differ from newLH. That returned
                                // handle is therefore what goes into m_newLH and into the parent's
                                // loaded-handle table.
                                IDTSNode newDTSNode = dtsNode.addReferencedLocation(dts, newLH);
                                m_newLH = newDTSNode.getLocationHandle();
                                super.addToLoadedLocationHandlesTable(lh, m_newLH);
                            } catch (CoreException coree)
                            {
                                // A failure is only reported when the taxonomy for this namespace is not already in the DTS
                                String query = new StringBuilder("/'&") //$NON-NLS-1$
                                .append(namespaceUri)
                                .append("#'") //$NON-NLS-1$
                                .toString();
                                // The cache is refreshed first, so the lookup sees locations
                                // attached earlier in this same detection pass.
                                dts.refreshCache();
                                Object taxonomy = (IXbrlDomain) dts.findSingle(query);
                                if (taxonomy == null)
                                {
                                    // A missing file or SQL blob is rethrown to the caller. Any
                                    // other failure is routed to the action's failure handler.
                                    // When the namespace's taxonomy is already in the DTS, the
                                    // exception is dropped entirely.
                                    if (coree.getMemoURI().equals("memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#UnableToFindFile")
                                        || coree.getMemoURI().equals("memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#UnableToFindSqlBlob"))
                                    {
                                        throw coree;
                                    } else
                                    {
                                        processFailure(action.getActionFailure(), lh, builder, dts, dtsNode, vo, adapter, evaluator);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a relationship domain object between two handles' primary domain objects, chosen by
     * their handle types. Instance to taxonomy and linkbase to taxonomy both use the
     * InstanceReferencesTaxonomy URI, and taxonomy to taxonomy uses TaxonomyReferencesTaxonomy.
     * Any other pair of types returns without building anything. The result is mapped from vo in
     * both the DTS and the parent handle.
     */
    private void addSchemaLocationRelationships(IDTS dts, IDTSNode dtsNode, IBuilder builder, Object vo, ILocationHandle parent, ILocationHandle reference) throws CoreException {
        synchronized(vo) {
            String relationship = ""; //$NON-NLS-1$
            int parentType = parent.getLocationHandleType();
            int refType = reference.getLocationHandleType();
            if (parentType == LocationHandleType.c_Instance && refType == LocationHandleType.c_Taxonomy) {
                relationship = "relationship://caldatro.com/Xbrl/Relationship#InstanceReferencesTaxonomy"; //$NON-NLS-1$
            } else if (parentType == LocationHandleType.c_Taxonomy && refType == LocationHandleType.c_Taxonomy) {
                relationship = "relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesTaxonomy"; //$NON-NLS-1$
            } else if (parentType == LocationHandleType.c_Linkbase && refType == LocationHandleType.c_Taxonomy) {
                relationship = "relationship://caldatro.com/Xbrl/Relationship#InstanceReferencesTaxonomy"; //$NON-NLS-1$
            } else {
                return;
            }
            IXbrlDomain fromDO = (IXbrlDomain) parent.getPrimaryDomainObject();
            IXbrlDomain toDO = (IXbrlDomain) reference.getPrimaryDomainObject();
            Object[] param = new Object[] {relationship, fromDO, toDO};

            // The builder gets the relationship URI with the from and to domain objects as its
            // parameters, plus the parent handle as context.
            IRelationship rel = (IRelationship) builder.build(param, vo, "CreateRelationship", null, dts, dtsNode, parent); //$NON-NLS-1$
            if (vo != null) {
                dts.mapVOToDO(vo, rel);
                parent.mapVOToDO(vo, rel);
            }
        }
    }

    /**
     * Loads a taxonomy known only by its namespace. Each selector overwrites namespaceUri, so the
     * value from the last selector wins. A null physical URI or any exception during resolution is
     * reported as the action failure. Exceptions from addReferencedLocation are not caught here;
     * they propagate to processAction.
     */
    private void handleLoadSchemaFromNamespace(ILocationHandle lh, IBuilder builder, IAction action, IDTS dts, IDTSNode dtsNode, Object vo, IValueObjectAdapter adapter, IXPathEvaluator evaluator, Iterator selectors) throws CoreException {
        synchronized(lh) {
            String namespaceUri = null;
            while (selectors.hasNext()) {
                ISelector voSelector = (ISelector) selectors.next();
                Iterator voEnum = (Iterator) processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);
                Object valueObject = null;
                if (voEnum.hasNext()) {
                    valueObject = voEnum.next();
                }
                namespaceUri = adapter.getValue(valueObject);
            }
            ILocationHandle newLH = null;
            try {
                IAggregateUriResolver aur = lh.getAggregateUriResolver();
                // Only the namespace is supplied; the location and the last argument are passed as
                // empty strings rather than the current handle.
                String logicalUri = aur.resolveToLogicalUri(namespaceUri, null, "", ""); //$NON-NLS-1$
                String physicalUri = AggregateUriResolver.resolveDivertedUri(logicalUri);
                if (physicalUri == null) {
                    processFailure(action.getActionFailure(), lh, builder, dts, dtsNode, vo, adapter, evaluator);
                } else {
                    IDTSNode newDTSNode = DTSDiscoverer.findSingleDtsNode(physicalUri);
                    if (newDTSNode == null) {
                        newLH = LocationHandleFactory.createNewLocationHandle(namespaceUri, logicalUri, physicalUri, LocationHandleType.c_Taxonomy);
                    } else {
                        newLH = newDTSNode.getLocationHandle();
                    }
                }
            } catch (Exception lcex) {
                processFailure(action.getActionFailure(), lh, builder, dts, dtsNode, vo, adapter, evaluator);
            }

            // The handle is forced to c_Taxonomy even when it was reused from an existing node,
            // and it is attached only when it does not point back at the current document.
            if ((!(newLH == null)) && newLH.getPhysicalUri() != null && newLH.getPhysicalUri().length() > 0 && !newLH.getPhysicalUri().equals(lh.getPhysicalUri())) {
                newLH.setLocationHandleType(LocationHandleType.c_Taxonomy);

                prepareNewLocationHandle(newLH, lh);

                IDTSNode newDTSNode = dtsNode.addReferencedLocation(dts, newLH);
                m_newLH = newDTSNode.getLocationHandle();
                super.addToLoadedLocationHandlesTable(lh, m_newLH);
            }
        }
    }


    /**
     * Loads a linkbase given a relative location plus an xml:base value, both read from selectors
     * by their selector type. Both values must end up non-null and non-empty; otherwise the action
     * failure is processed. The resolution calls sit outside the try, so exceptions from them go
     * up to processAction, while lookup and attach failures are reported here.
     */
    private void handleLoadLinkbaseFromXmlBase(ILocationHandle lh, IBuilder builder, IAction action, IDTS dts, IDTSNode dtsNode, Object vo, IValueObjectAdapter adapter, IXPathEvaluator evaluator, Iterator selectors) throws CoreException {
        synchronized(lh) {
            ILocationHandle newLH = null;
            String logicalUri = ""; //$NON-NLS-1$
            String xmlBase = null;

            while (selectors.hasNext()) {
                ISelector voSelector = (ISelector) selectors.next();
                Iterator voEnum = (Iterator) processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);

                Object valueObject = null;

                if (voEnum.hasNext()) {
                    valueObject = voEnum.next();
                }

                if (voSelector.getSelectorType().equals("LogicalUri") //$NON-NLS-1$
                && !(valueObject == null)) {
                    logicalUri = adapter.getValue(valueObject);
                } else if (voSelector.getSelectorType().equals("XmlBase") //$NON-NLS-1$
                && !(valueObject == null)) {
                    // The base gets a trailing separator so the resolver treats it as a directory.
                    // Example: "schemas" becomes "schemas/" where the separator is "/". A value
                    // already ending in the platform separator or in "/" is left unchanged.
                    String pathSeparator = System.getProperty("file.separator"); //$NON-NLS-1$
                    xmlBase = adapter.getValue(valueObject);
                    if (xmlBase != null && !xmlBase.endsWith(pathSeparator) && !xmlBase.endsWith("/")) { //$NON-NLS-1$
                        xmlBase = new StringBuilder(xmlBase).append(pathSeparator).toString();
                    }
                }
            }
            // This amounts to requiring both xmlBase and logicalUri to be non-null and non-empty.
            if (xmlBase != null && logicalUri != null && (logicalUri == null || logicalUri.length() != 0) && (xmlBase == null || xmlBase.length() != 0)) {
                IAggregateUriResolver aur = lh.getAggregateUriResolver();
                logicalUri = aur.resolveToLogicalUri(null, xmlBase, logicalUri, lh);
                logicalUri = AggregateUriResolver.normalize(logicalUri);
                String physicalUri = AggregateUriResolver.resolveDivertedUri(logicalUri);
                try {
                    IDTSNode newDTSNode = DTSDiscoverer.findSingleDtsNode(physicalUri);
                    if (newDTSNode == null) {
                        newLH = LocationHandleFactory.createNewLocationHandle(null, logicalUri, physicalUri, determineLocationHandleType(physicalUri, action));
                    } else {
                        newLH = newDTSNode.getLocationHandle();
                    }

                    if (newLH != null && newLH.getPhysicalUri() != null && newLH.getPhysicalUri().length() > 0 && !newLH.getPhysicalUri().equals(lh.getPhysicalUri())) {
                        prepareNewLocationHandle(newLH, lh);

                        newDTSNode = dtsNode.addReferencedLocation(dts, newLH);
                        m_newLH = newDTSNode.getLocationHandle();
                        super.addToLoadedLocationHandlesTable(lh, m_newLH);
                    }
                } catch (Exception e) {
                    processFailure(action.getActionFailure(), lh, builder, dts, dtsNode, vo, adapter, evaluator);
                }
            } else {
                processFailure(action.getActionFailure(), lh, builder, dts, dtsNode, vo, adapter, evaluator);
            }
        }
    }

    /**
     * Loads a document named by a LogicalUri selector, relative to the current handle. The first
     * selected item is cast to a DOM Node, so that selector must yield DOM nodes. A missing or
     * empty value is reported as a failure. Unlike the other loaders, there is no self-reference
     * check, and m_newLH receives the handle built or found here rather than the one returned by
     * the DTS node.
     */
    private void handleLoadLinkbaseFromLogicalUri(ILocationHandle lh, IBuilder builder, IAction action, IDTS dts, IDTSNode dtsNode, Object vo, IValueObjectAdapter adapter, IXPathEvaluator evaluator, Iterator selectors) throws CoreException {
        synchronized(lh) {
            ILocationHandle newLH = null;
            String logicalUri = null;
            while (selectors.hasNext()) {
                ISelector voSelector = (ISelector) selectors.next();
                Iterator voEnum = (Iterator) processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);
                Object valueObject = null;
                if (voEnum.hasNext()) {
                    valueObject = (Node) voEnum.next();
                }
                if (voSelector.getSelectorType().equals("LogicalUri") //$NON-NLS-1$
                && !(valueObject == null)) {
                    logicalUri = adapter.getValue(valueObject);
                }
            }
            if (logicalUri == null || logicalUri.length() == 0) {
                processFailure(action.getActionFailure(), lh, builder, dts, dtsNode, vo, adapter, evaluator);
            } else {
                try {
                    IAggregateUriResolver aur = lh.getAggregateUriResolver();
                    // Resolved against the current handle with no namespace and no base. The
                    // result is then normalized and diverted, as in the other loaders.
                    logicalUri = aur.resolveToLogicalUri(null, null, logicalUri, lh);
                    logicalUri = AggregateUriResolver.normalize(logicalUri);
                    String physicalUri = AggregateUriResolver.resolveDivertedUri(logicalUri);
                    IDTSNode newDTSNode = DTSDiscoverer.findSingleDtsNode(physicalUri);
                    if (newDTSNode == null) {
                        newLH = LocationHandleFactory.createNewLocationHandle(null, logicalUri, physicalUri, determineLocationHandleType(physicalUri, action));
                    } else {
                        newLH = newDTSNode.getLocationHandle();
                    }
                    prepareNewLocationHandle(newLH, lh);

                    newDTSNode = dtsNode.addReferencedLocation(dts, newLH);
                    m_newLH = newLH;
                    super.addToLoadedLocationHandlesTable(lh, m_newLH);
                } catch (Exception lce) {
                    processFailure(action.getActionFailure(), lh, builder, dts, dtsNode, vo, adapter, evaluator);
                }
            }
        }
    }

    /**
     * Serves both LoadSchemaFromXmlBase and IncludeSchemaFromXmlBase. It gathers LogicalUri,
     * XmlBase and Namespace values, resolves them together, attaches the result and then adds any
     * configured base role schemas. No emptiness check is made before resolution, and a null
     * logicalUri is passed to the resolver as it is. Only LocationControllerException from lookup
     * and attach is reported here; the resolution calls are outside the try.
     */
    private void handleLoadOrIncludeSchemaFromXmlBase(ILocationHandle lh, IBuilder builder, IAction action, IDTS dts, IDTSNode dtsNode, Object vo, IValueObjectAdapter adapter, IXPathEvaluator evaluator, Iterator selectors) throws CoreException {
        synchronized(lh) {
            ILocationHandle newLH = null;
            String logicalUri = null;
            String xmlBase = null;
            String namespaceUri = null;
            while (selectors.hasNext()) {
                ISelector voSelector = (ISelector) selectors.next();
                Object valueObject = null;
                try {
                    // A selector can return a String, an Iterator of nodes, or a single object;
                    // the branches below reduce each case to one string.
                    valueObject = processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);
                } catch (EmptyResultXPathExpression emptye) {
                    // An empty result is tolerated for the Namespace selector only
                    if (!voSelector.getSelectorType().equals("Namespace")) {
                        throw emptye;
                    }
                } catch (Exception selectorException) {
                    // Any other selector error stops the whole action after its failure is
                    // processed; the remaining selectors are not read.
                    selectorException.printStackTrace();
                    processFailure(action.getActionFailure(), lh, builder, dts, dtsNode, vo, adapter, evaluator);
                    return;
                }

                String valueObjectString = null;

                // When an EmptyResultXPathExpression was swallowed for the Namespace selector,
                // valueObject is still null here, so no string is produced and namespaceUri stays
                // unset.
                if (valueObject instanceof String) {
                    valueObjectString = (String) valueObject;
                } else if (valueObject instanceof Iterator) {
                    Iterator voEnum = (Iterator) valueObject;
                    if (voEnum.hasNext()) {
                        valueObject = (Node) voEnum.next();
                        valueObjectString = adapter.getValue(valueObject);
                    }
                } else {
                    if (valueObject != null) {
                        valueObjectString = adapter.getValue(valueObject);
                    }
                }

                if (voSelector.getSelectorType().equals("LogicalUri") && !(valueObjectString == null)) {
                    logicalUri = valueObjectString;
                } else if (voSelector.getSelectorType().equals("XmlBase") && !(valueObjectString == null)) {
                    xmlBase = valueObjectString;
                    // Same trailing-separator rule as the linkbase loader, here using
                    // File.separatorChar.
                    if (xmlBase != null && !xmlBase.endsWith(new StringBuilder().append(File.separatorChar).toString()) && !xmlBase.endsWith("/")) {
                        xmlBase = new StringBuilder(xmlBase).append(File.separatorChar).toString();
                    }
                } else if (voSelector.getSelectorType().equals("Namespace") && !(valueObjectString == null) && !(valueObject == null)) {
                    // Needs both the raw value and its string form to be non-null. The namespace
                    // is read from the raw value through the adapter rather than taken from the
                    // string computed above.
                    namespaceUri = adapter.getValue(valueObject);
                }
            }

            IAggregateUriResolver aur = lh.getAggregateUriResolver();
            logicalUri = aur.resolveToLogicalUri(namespaceUri, xmlBase, logicalUri, lh);
            logicalUri = AggregateUriResolver.normalize(logicalUri);
            String physicalUri = AggregateUriResolver.resolveDivertedUri(logicalUri);
            try {
                IDTSNode newDTSNode = DTSDiscoverer.findSingleDtsNode(physicalUri);
                if (newDTSNode == null) {
                    // The type comes from determineLocationHandleType, which tests only for
                    // IncludeSchemaFromLogicalUri, so IncludeSchemaFromXmlBase gets c_Taxonomy
                    // unless the URI ends in "xml".
                    newLH = LocationHandleFactory.createNewLocationHandle(null, logicalUri, physicalUri, determineLocationHandleType(physicalUri, action));
                } else {
                    newLH = newDTSNode.getLocationHandle();
                }
                prepareNewLocationHandle(newLH, lh);

                newDTSNode = dtsNode.addReferencedLocation(dts, newLH);
                // The handle returned by the DTS node replaces the local one before base role
                // schemas are attached beneath it.
                newLH = newDTSNode.getLocationHandle();

                // Also reference any preloaded base role schemas configured for this namespace
                addBaseRoleSchema(namespaceUri, newLH, dts, newDTSNode);

                m_newLH = newLH;
                super.addToLoadedLocationHandlesTable(lh, m_newLH);
            } catch (LocationControllerException ex) {
                processFailure(action.getActionFailure(), lh, builder, dts, dtsNode, vo, adapter, evaluator);
            }
        }
    }

    /**
     * Serves LoadSchemaFromLogicalUri and IncludeSchemaFromLogicalUri under the detector-wide
     * lock. It reads LogicalUri and optional Namespace selectors, resolves them, and returns early
     * when the parent has already loaded that physical URI. Otherwise it always creates a new
     * handle, without the DTS node lookup the other loaders use. It then attaches the handle
     * unless it points back at the current document and adds any configured base role schemas.
     */
    private void handleLoadOrIncludeSchemaFromLogicalUri(ILocationHandle lh, IBuilder builder, IAction action, IDTS dts, IDTSNode dtsNode, Object vo, IValueObjectAdapter adapter, IXPathEvaluator evaluator, Iterator selectors) throws CoreException {
        synchronized(this) {

            if (m_linkHelper == null) {
                // The link helper is created here too, although this method does not use it, so
                // later link actions on this detector find it ready.
                m_linkHelper = new VODetectorLinkHelper(dts, dtsNode, lh.getDocument(), evaluator, adapter, builder, lh.getMemoRegistry());
            }

            ILocationHandle newLH = null;
            String logicalUri = null;
            String namespaceUri = null;
            while (selectors.hasNext()) {
                ISelector voSelector = (ISelector) selectors.next();
                Object valueObject = null;
                try {
                    valueObject = processSelector(lh, dts, dtsNode, vo, voSelector, adapter, evaluator);
                } catch (EmptyResultXPathExpression emptye) {
                    // An empty result is tolerated for the Namespace selector only
                    if (!voSelector.getSelectorType().equals("Namespace")) {
                        throw emptye;
                    }
                } catch (Exception selectorException) {
                    selectorException.printStackTrace();
                    processFailure(action.getActionFailure(), lh, builder, dts, dtsNode, vo, adapter, evaluator);
                    return;
                }

                String valueObjectString = null;

                if (valueObject instanceof String) {
                    valueObjectString = (String) valueObject;
                } else if (valueObject instanceof Iterator) {
                    Iterator voEnum = (Iterator) valueObject;
                    if (voEnum.hasNext()) {
                        valueObject = voEnum.next();
                        valueObjectString = adapter.getValue(valueObject);
                    }
                } else {
                    if (valueObject != null) {
                        valueObjectString = adapter.getValue(valueObject);
                    }
                }

                if (voSelector.getSelectorType().equals("LogicalUri") && !(valueObjectString == null)) {
                    logicalUri = valueObjectString;
                } else if (voSelector.getSelectorType().equals("Namespace") && !(valueObjectString == null)) {
                    namespaceUri = adapter.getValue(valueObject);
                }
            }
            // This amounts to logicalUri being non-null and non-empty; anything else falls through
            // to the failure at the end.
            if (logicalUri != null && (logicalUri == null || !(logicalUri.length() == 0))) {
                try {
                    IAggregateUriResolver aur = lh.getAggregateUriResolver();
                    logicalUri = aur.resolveToLogicalUri(namespaceUri, null, logicalUri, lh);
                    logicalUri = AggregateUriResolver.normalize(logicalUri);
                    String physicalUri = AggregateUriResolver.resolveDivertedUri(logicalUri);

                    if (physicalUri == null || physicalUri.length() <= 0) {
                        throw new LocationControllerException("Internal Error in LoadSchemaFromLogicalUri"); //$NON-NLS-1$
                    }

                    // The parent's loaded-handle table is keyed by physical URI. Example: a second
                    // reference to the same ".../core.xsd" from this document reuses the stored
                    // handle as m_newLH and attaches nothing new.
                    if (lh.getLoadedLocationHandles().containsKey(physicalUri)) {
                        m_newLH = (ILocationHandle) lh.getLoadedLocationHandles().get(physicalUri);
                        return;
                    }

                    // Example: an IncludeSchemaFromLogicalUri action on ".../part.xsd" creates a
                    // c_IncludedTaxonomy handle.
                    int expectedType = determineLocationHandleType(physicalUri, action);
                    newLH = LocationHandleFactory.createNewLocationHandle(namespaceUri, logicalUri, physicalUri, expectedType);
                } catch (LocationControllerException lcex) {
                    processFailure(action.getActionFailure(), lh, builder, dts, dtsNode, vo, adapter, evaluator);
                    return;
                }
                if (newLH != null && newLH.getPhysicalUri() != null && newLH.getPhysicalUri().length() > 0 && !newLH.getPhysicalUri().equals(
                        lh.getPhysicalUri())) {
                    prepareNewLocationHandle(newLH, lh);
                    IDTSNode newDTSNode = dtsNode.addReferencedLocation(dts, newLH);
                    newLH = newDTSNode.getLocationHandle();

                    // Also reference any preloaded base role schemas configured for this namespace
                    addBaseRoleSchema(namespaceUri, newLH, dts, newDTSNode);

                    m_newLH = newLH;
                    super.addToLoadedLocationHandlesTable(lh, m_newLH);
                }
            } else {
                processFailure(action.getActionFailure(), lh, builder, dts, dtsNode, vo, adapter, evaluator);
            }
        }
    }

    /**
     * Needs two selectors. A ValueObject selector returns an iterator whose first item is the link
     * element, and a Linkbase selector returns the linkbase domain object directly. Only when both
     * are present is the pair passed to the link helper; otherwise the action does nothing.
     */
    private void handleQuickLink(ILocationHandle lh, IBuilder builder, IAction action, IDTS dts, IDTSNode dtsNode, Object vo, IValueObjectAdapter adapter, IXPathEvaluator evaluator, Iterator selectors) throws CoreException {
        IXbrlDomain linkbaseDO = null;
        Object linkVO = null;

        while (selectors.hasNext()) {
            ISelector curSelector = (ISelector) selectors.next();

            if (curSelector.getSelectorType().equals("ValueObject")) //$NON-NLS-1$
            {
                Iterator curSelectorValue = (Iterator) processSelector(lh, dts, dtsNode, vo, curSelector, adapter, evaluator);
                if (curSelectorValue.hasNext()) {
                    linkVO = curSelectorValue.next();
                }
            } else if (curSelector.getSelectorType().equals("Linkbase")) //$NON-NLS-1$
            {
                linkbaseDO = (IXbrlDomain) processSelector(lh, dts, dtsNode, vo, curSelector, adapter, evaluator);
            }
        }

        if (!(linkbaseDO == null) && !(linkVO == null)) {
            if (m_linkHelper == null) {
                m_linkHelper = new VODetectorLinkHelper(dts, dtsNode, lh.getDocument(), evaluator, adapter, builder, lh.getMemoRegistry());
            }

            m_linkHelper.processLink(linkbaseDO, linkVO);
        }
    }


    /**
     * Reads the first item of the ValueObject selector and hands it to the link helper for arcrole
     * processing. The helper is created even for linkbase handles, but the processing itself is
     * skipped when the current document is a linkbase.
     */
    private void handleProcessArcroles(ILocationHandle lh, IBuilder builder, IAction action, IDTS dts, IDTSNode dtsNode, Object vo, IValueObjectAdapter adapter, IXPathEvaluator evaluator, Iterator selectors) throws CoreException {
        Object curVO = null;

        while (selectors.hasNext()) {
            ISelector curSelector = (ISelector) selectors.next();

            if (curSelector.getSelectorType().equals("ValueObject")) //$NON-NLS-1$
            {
                Iterator curSelectorValue = (Iterator) processSelector(lh, dts, dtsNode, vo, curSelector, adapter, evaluator);
                if (curSelectorValue.hasNext()) {
                    curVO = curSelectorValue.next();
                }
            }
        }

        if (!(curVO == null)) {
            if (m_linkHelper == null) {
                m_linkHelper = new VODetectorLinkHelper(dts, dtsNode, lh.getDocument(), evaluator, adapter, builder, lh.getMemoRegistry());
            }

            if (lh.getLocationHandleType() != LocationHandleType.c_Linkbase) {
                m_linkHelper.processAllArcRoles(curVO);
            }
        }
    }

    /**
     * The action is accepted so it does not reach the superclass, but its selectors are left
     * untouched.
     */
    private void handleProcessRoles(ILocationHandle lh, IBuilder builder, IAction action, IDTS dts, IDTSNode dtsNode, Object vo, IValueObjectAdapter adapter, IXPathEvaluator evaluator, Iterator selectors) throws CoreException {
        // Roles are not processed by this detector
    }

    /**
     * Passes the first ValueObject item to the taxonomy helper. The helper is built with the
     * inherited m_namespaceLookup and the current handle's document and memo registry, and it
     * keeps them for later taxonomy actions.
     */
    private void handleProcessTaxonomy(ILocationHandle lh, IBuilder builder, IAction action, IDTS dts, IDTSNode dtsNode, Object vo, IValueObjectAdapter adapter, IXPathEvaluator evaluator, Iterator selectors) throws CoreException {
        Object taxonomyVO = null;

        while (selectors.hasNext()) {
            ISelector curSelector = (ISelector) selectors.next();

            if (curSelector.getSelectorType().equals("ValueObject")) //$NON-NLS-1$
            {
                Iterator curSelectorValue = (Iterator) processSelector(lh, dts, dtsNode, vo, curSelector, adapter, evaluator);
                if (curSelectorValue.hasNext()) {
                    taxonomyVO = curSelectorValue.next();
                }
            }
        }

        if (!(taxonomyVO == null)) {
            if (m_taxonomyHelper == null) {
                m_taxonomyHelper = new VODetectorTaxonomyHelper(dts, dtsNode, lh.getDocument(), evaluator, adapter, builder, m_namespaceLookup, lh.getMemoRegistry());
            }

            m_taxonomyHelper.processTaxonomy(taxonomyVO);
        }
    }


    /**
     * Passes the first ValueObject item to the instance helper. The helper stays alive until
     * HookupDimensionalCharacterization closes it, so facts from several actions accumulate in one
     * helper.
     */
    private void handleProcessInstance(ILocationHandle lh, IBuilder builder, IAction action, IDTS dts, IDTSNode dtsNode, Object vo, IValueObjectAdapter adapter, IXPathEvaluator evaluator, Iterator selectors) throws CoreException {
        Object instanceVO = null;

        while (selectors.hasNext()) {
            ISelector curSelector = (ISelector) selectors.next();

            if (curSelector.getSelectorType().equals("ValueObject")) //$NON-NLS-1$
            {
                Iterator curSelectorValue = (Iterator) processSelector(lh, dts, dtsNode, vo, curSelector, adapter, evaluator);
                if (curSelectorValue.hasNext()) {
                    instanceVO = curSelectorValue.next();
                }
            }
        }

        if (!(instanceVO == null)) {
            if (m_instanceHelper == null) {
                m_instanceHelper = new VODetectorInstanceDocumentHelper(dts, dtsNode, lh.getDocument(), evaluator, adapter, builder, lh.getMemoRegistry());
            }

            m_instanceHelper.processInstanceDocument(instanceVO);
        }
    }


    /**
     * Uses the same taxonomy helper as ProcessTaxonomy, creating it when this action runs first.
     */
    private void handleDetermineDatatypeDerivation(ILocationHandle lh, IBuilder builder, IAction action, IDTS dts, IDTSNode dtsNode, Object vo, IValueObjectAdapter adapter, IXPathEvaluator evaluator, Iterator selectors) throws CoreException {
        Object taxonomyVO = null;

        while (selectors.hasNext()) {
            ISelector curSelector = (ISelector) selectors.next();

            if (curSelector.getSelectorType().equals("ValueObject")) //$NON-NLS-1$
            {
                Iterator curSelectorValue = (Iterator) processSelector(lh, dts, dtsNode, vo, curSelector, adapter, evaluator);
                if (curSelectorValue.hasNext()) {
                    taxonomyVO = curSelectorValue.next();
                }
            }
        }

        if (!(taxonomyVO == null)) {
            if (m_taxonomyHelper == null) {
                m_taxonomyHelper = new VODetectorTaxonomyHelper(dts, dtsNode, lh.getDocument(), evaluator, adapter, builder, m_namespaceLookup, lh.getMemoRegistry());
            }

            m_taxonomyHelper.determineDatatypeDerivation(taxonomyVO);
        }
    }

    /**
     * Every selector must yield at least one item, because next is called without checking
     * hasNext. A From selector supplies the source node and a To selector supplies an href read as
     * text. A selector of any other type is evaluated and then ignored.
     */
    private void handleConnectDimensionsToTypedDomains(ILocationHandle lh, IBuilder builder, IAction action, IDTS dts, IDTSNode dtsNode, Object vo, IValueObjectAdapter adapter, IXPathEvaluator evaluator, Iterator selectors) throws CoreException {
        Object fromVO = null;
        String toHrefValue = null;

        while (selectors.hasNext()) {
            ISelector curSelector = (ISelector) selectors.next();

            Iterator curSelectorValue = (Iterator) processSelector(lh, dts, dtsNode, vo, curSelector, adapter, evaluator);

            // The selector's result is rewound before reading, so an iterator already consumed by
            // an earlier use still gives its first item.
            Utility.resetIterator(curSelectorValue);
            Object someO = curSelectorValue.next();

            String selectorType = curSelector.getSelectorType();
            if (selectorType.equals("From")) {
                fromVO = someO;
            } else if (selectorType.equals("To")) {
                toHrefValue = adapter.getValue(someO);
            }
        }

        m_taxonomyHelper.connectDimensionsToTypedDomains(fromVO, toHrefValue);
    }

    /**
     * Runs the dimensional hookup over whatever the instance helper has accumulated, then closes
     * and discards the helper. The next instance action starts from an empty helper. The selectors
     * are not read.
     */
    private void handleHookupDimensionalCharacterization(ILocationHandle lh, IBuilder builder, IAction action, IDTS dts, IDTSNode dtsNode, Object vo, IValueObjectAdapter adapter, IXPathEvaluator evaluator, Iterator selectors) throws CoreException {
        if (m_instanceHelper == null) {
            m_instanceHelper = new VODetectorInstanceDocumentHelper(dts, dtsNode, lh.getDocument(), evaluator, adapter, builder, lh.getMemoRegistry());
        }
        m_instanceHelper.hookupDimensionalRelationships();
        m_instanceHelper.close();
        m_instanceHelper = null;
    }

    /**
     * Entry point for a single action on one node. The action's method name chooses a handler, and
     * unknown names go to the superclass. Exceptions are then mapped to outcomes: an empty XPath
     * result becomes the action failure, and lock-required and XPath exceptions are rethrown. A
     * circular reference is recorded as an error memo and processing continues. A missing file or
     * SQL blob is rethrown, and any other CoreException becomes the action failure.
     */
    public void processAction(ILocationHandle lh, IBuilder builder, IAction action, IDTS dts, IDTSNode dtsNode, Object vo, IValueObjectAdapter adapter, IXPathEvaluator evaluator) throws CoreException {

        try {
            Iterator selectors = action.getSelectorList();
            // The same action object is reused for every matched node, so its selector list is
            // rewound before each run; otherwise the second node would see an exhausted iterator.
            Utility.resetIterator(selectors);
            String method = action.getActionMethod();
            if (method.equals("LoadSchemasFromSchemaLocation")) {
                handleLoadSchemasFromSchemaLocation(lh, builder, action, dts, dtsNode, vo, adapter, evaluator, selectors);
            } else if (method.equals("LoadSchemaFromNamespace")) {
                handleLoadSchemaFromNamespace(lh, builder, action, dts, dtsNode, vo, adapter, evaluator, selectors);
            } else if (method.equals("LoadLinkbaseFromXmlBase")) {
                handleLoadLinkbaseFromXmlBase(lh, builder, action, dts, dtsNode, vo, adapter, evaluator, selectors);
            } else if (method.equals("LoadLinkbaseFromLogicalUri")) {
                handleLoadLinkbaseFromLogicalUri(lh, builder, action, dts, dtsNode, vo, adapter, evaluator, selectors);
            } else if (method.equals("LoadSchemaFromXmlBase") || method.equals("IncludeSchemaFromXmlBase")) {
                handleLoadOrIncludeSchemaFromXmlBase(lh, builder, action, dts, dtsNode, vo, adapter, evaluator, selectors);
            } else if (method.equals("LoadSchemaFromLogicalUri") || method.equals("IncludeSchemaFromLogicalUri")) {
                handleLoadOrIncludeSchemaFromLogicalUri(lh, builder, action, dts, dtsNode, vo, adapter, evaluator, selectors);
            } else if (method.equals("QuickLink")) {
                handleQuickLink(lh, builder, action, dts, dtsNode, vo, adapter, evaluator, selectors);
            } else if (method.equals("ProcessArcroles")) {
                handleProcessArcroles(lh, builder, action, dts, dtsNode, vo, adapter, evaluator, selectors);
            } else if (method.equals("ProcessRoles")) {
                handleProcessRoles(lh, builder, action, dts, dtsNode, vo, adapter, evaluator, selectors);
            } else if (method.equals("ProcessTaxonomy")) {
                handleProcessTaxonomy(lh, builder, action, dts, dtsNode, vo, adapter, evaluator, selectors);
            } else if (method.equals("ProcessInstanceDocument")) {
                handleProcessInstance(lh, builder, action, dts, dtsNode, vo, adapter, evaluator, selectors);
            } else if (method.equals("DetermineDatatypeDerivation")) {
                handleDetermineDatatypeDerivation(lh, builder, action, dts, dtsNode, vo, adapter, evaluator, selectors);
            } else if (method.equals("ConnectDimensionsToTypedDomains")) {
                handleConnectDimensionsToTypedDomains(lh, builder, action, dts, dtsNode, vo, adapter, evaluator, selectors);
            } else if (method.equals("HookupDimensionalCharacterization")) {
                handleHookupDimensionalCharacterization(lh, builder, action, dts, dtsNode, vo, adapter, evaluator, selectors);
            } else {
                super.processAction(lh, builder, action, dts, dtsNode, vo, adapter, evaluator);
            }
        } catch (EmptyResultXPathExpression erxpe) {
            processFailure(action.getActionFailure(), lh, builder, dts, dtsNode, vo, adapter, evaluator);
        } catch (DTSLockRequiredException dtslocke) {
            throw dtslocke;
        } catch (XPathException xpe) {
            throw xpe;
        } catch (DTSCircularReferenceException circulare) {
            // Recorded only when the handle has a memo registry and the exception carries a memo
            // URI; otherwise the circular reference is dropped.
            if (!(lh.getMemoRegistry() == null) && !(circulare.getMemoURI() == null)) {
                IMemo memo = new FlyweightErrorMemo(circulare.getMemoURI());
                lh.getMemoRegistry().add(memo, this);
            }
        } catch (CoreException cex) {
            // Missing file and SQL blob memos propagate so the caller sees the load failure itself
            // rather than a pattern-defined failure.
            if (cex.getMemoURI().equals("memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#UnableToFindFile") || cex.getMemoURI().equals("memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#UnableToFindSqlBlob"))
            {
                throw cex;
            } else {
                processFailure(action.getActionFailure(), lh, builder, dts, dtsNode, vo, adapter, evaluator);
            }
        }
    }

    /**
     * For a non-empty namespace, looks through the configured taxonomy preloads for entries whose
     * load-schema namespace matches. For each such entry it takes the first referenced namespace
     * that has a known schema location and attaches that schema to dtsNode. The new handle shares
     * newLH's memo registry and is recorded in newLH's loaded table. A null or empty namespace
     * skips all of this.
     */
    private void addBaseRoleSchema(String namespaceUri, ILocationHandle newLH, IDTS dts, IDTSNode dtsNode) throws CoreException {
        // Reference the base role schemas that the preload configuration lists for this namespace
        Iterator preloads = null;
        Object backup = null;
        if (namespaceUri != null && namespaceUri.length() > 0) {
            preloads = Configuration.getInstance().getTaxonomyPreloadList();
            try {
                // The first preload entry is kept for the repositioning step at the end. An empty
                // list makes next throw, leaving backup null so that step returns at once.
                backup = preloads.next();
            } catch (Exception ex) {
                backup = null;
            }

            Object ob = null;
            preloads = Configuration.getInstance().getTaxonomyPreloadList();
            preloadLoop:
            while (preloads.hasNext())
            {
                ob = preloads.next();
                // Entries are cast to IPreload; a null entry is skipped.
                if (ob != null
                && ((IPreload) ob).getPreloadLoadSchemaNamespace().equals(namespaceUri)) {
                    Iterator refList = ((IPreload) ob).getReferenceList();
                    String refNamespace;
                    // Find the first referenced namespace that has a known schema location
                    do {
                        // When no referenced namespace of this preload has a schema location, the
                        // preload is skipped and the outer loop moves to the next one.
                        if (!refList.hasNext())
                        {
                            continue preloadLoop;
                        }

                        refNamespace = ((IAddReference) refList.next()).getAddReferenceSchemaNamespace();
                    } while (refNamespace == null || !Configuration.getInstance().getSchemaLocationDictionary().containsKey(refNamespace));
                    // The namespace is diverted to a logical URI and that to a physical URI, which
                    // is then looked up among existing DTS nodes.
                    String logicalUri = AggregateUriResolver.resolveDivertedNamespace(refNamespace);
                    String physicalUri = AggregateUriResolver.resolveDivertedUri(logicalUri);
                    IDTSNode baseNode = DTSDiscoverer.findSingleDtsNode(physicalUri);
                    // A base role schema not preloaded yet is loaded here (as a schema, type 1)
                    ILocationHandle baseRole = baseNode != null ? baseNode.getLocationHandle() : LocationHandleFactory.createNewLocationHandle(refNamespace, logicalUri, physicalUri, LocationHandleType.c_Taxonomy);
                    prepareNewLocationHandle(baseRole, newLH);
                    // The DTS node is locked for the attach, and the finally block releases the
                    // lock even when addReferencedLocation throws.
                    dtsNode.lock(dts);
                    try {
                        dtsNode.addReferencedLocation(dts, baseRole);
                        super.addToLoadedLocationHandlesTable(newLH, baseRole);
                    } finally {
                        dtsNode.unlock(dts);
                    }
                }
            }
        }

        // Returns when no preload list was read or its first entry was missing. Otherwise it asks
        // getTaxonomyPreloadList again and advances that iterator until it yields an entry equal
        // to the first one read, returning early if it runs out.
        if (preloads == null || backup == null)
        {
            return;
        } else {
            // Advance a fresh preload list up to the entry read first
            preloads = Configuration.getInstance().getTaxonomyPreloadList();
            do {
                if (!(preloads.hasNext())) {
                    return;
                }
            } while (!(preloads.next().equals(backup)));
        }
    }


    /**
     * Looks up the schema domain object named by vo's namespace and local name and reports whether
     * it carries the given classification URI. When several objects come back, the first is used.
     * Any result that is neither a list nor a domain object leaves domainObject null for
     * isClassifiedBy.
     */
    private boolean locateConceptTypeForValueObject(Object vo, IDTS dts, IValueObjectAdapter adapter, String classificationUri) throws CoreException {
        IXbrlDomain domainObject = null;
        String ns = adapter.getNamespaceURI(vo);
        String query = new StringBuilder("&") //$NON-NLS-1$
        .append(ns == null ? adapter.getLocalName(vo) : new StringBuilder(ns).append("#").append(adapter.getLocalName(vo)).toString())
        .toString();
        Object objects = dts.getSchemaDomainObjectByFullname(query);
        if (objects instanceof ArrayList) {
            ArrayList domainObjects = (ArrayList) objects;
            domainObject = (IXbrlDomain) domainObjects.get(0);
        } else if (objects instanceof IXbrlDomain) {
            domainObject = (IXbrlDomain) objects;
        }
        return XbrlDomainHelper.isClassifiedBy(domainObject, classificationUri);
    }

    /**
     * Applies one matched node to a pattern. Every action of the pattern runs on vo in list order,
     * and only then do the nested patterns run with vo as their context node. Handles loaded by
     * the actions are therefore in place before the nested patterns start.
     */
    private void loopThroughActionsAndNestPatterns(
    Object vo,
    IPattern pattern,
    ILocationHandle lh,
    IBuilder builder,
    Object doc,
    IDTS dts,
    IDTSNode dtsNode,
    IValueObjectAdapter adapter,
    IXPathEvaluator evaluator)
    throws CoreException {
        // The action list is not rewound here, so this relies on getActionList returning an
        // iterator positioned at its first action.
        Iterator actions = pattern.getActionList();
        while (actions.hasNext())
        {
            IAction action = (IAction)actions.next();
            processAction(lh, builder, action, dts, dtsNode, vo, adapter, evaluator);
        }

        Iterator nestedPatterns = pattern.getPatternList();
        while (nestedPatterns.hasNext())
        {
            processNestedPattern((IPattern)nestedPatterns.next(), vo, lh, builder, doc, dts, dtsNode, adapter, evaluator);
        }
    }

    /**
     * Runs a nested pattern against the node matched by its parent, without the detection-round
     * check applied to top-level patterns. XPath patterns fan out over their matches. The Locate
     * methods filter vo by concept classification before running the pattern.
     * FindTaxonomyTupleChildren walks the schema content of a tuple. Any other method name is
     * ignored silently.
     */
    private void processNestedPattern(
    IPattern pattern,
    Object vo,
    ILocationHandle lh,
    IBuilder builder,
    Object doc,
    IDTS dts,
    IDTSNode dtsNode,
    IValueObjectAdapter adapter,
    IXPathEvaluator evaluator)
    throws CoreException {
        if (pattern.getPatternMethod().equals("XPath")) {
            Iterator nodeIterator = null;
            try {
                // The XPath is evaluated relative to vo, not the document root. An empty result
                // runs the pattern's failure and leaves nodeIterator null, so nothing is
                // processed.
                nodeIterator = evaluator.evaluate(vo, pattern);
            } catch (EmptyResultXPathExpression expe) {
                processFailure(pattern.getFailure(), lh, builder,dts, dtsNode, vo, adapter, evaluator);
            } catch (CoreException e) {
                // CoreExceptions propagate. Other exceptions are only printed, and the pattern
                // then matches nothing.
                throw e;
            } catch (Exception nodeException)
            {
                nodeException.printStackTrace();
            }

            if (nodeIterator == null) {
                return;
            }
            while (nodeIterator.hasNext())
            {
                loopThroughActionsAndNestPatterns(nodeIterator.next(), pattern, lh, builder, doc, dts, dtsNode, adapter, evaluator);
            }
        } else if (pattern.getPatternMethod().equals("TestRootSubstitutionGroupConstant")) {
            // Runs unconditionally on the same node; no substitution group test is made here.
            loopThroughActionsAndNestPatterns(vo, pattern, lh, builder, doc, dts, dtsNode, adapter, evaluator);
        } else if (pattern.getPatternMethod().equals("LocateItemConceptForValueObject")) {
            if (locateConceptTypeForValueObject(vo, dts, adapter, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept")) {
                loopThroughActionsAndNestPatterns(vo, pattern, lh, builder, doc, dts, dtsNode, adapter, evaluator);
            }
        } else if (pattern.getPatternMethod().equals("LocateTupleConceptForValueObject")) {
            if (locateConceptTypeForValueObject(vo, dts, adapter, "domain://caldatro.com/Xbrl/Taxonomy#TupleConcept")) {
                loopThroughActionsAndNestPatterns(vo, pattern, lh, builder, doc, dts, dtsNode, adapter, evaluator);
            }
        } else if (pattern.getPatternMethod().equals("LocateNonConceptForValueObject")) {
            // Passes only when vo is classified as neither an item concept nor a tuple concept,
            // which includes a vo with no matching domain object.
            if (!locateConceptTypeForValueObject(vo, dts, adapter, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept") && !locateConceptTypeForValueObject(vo, dts, adapter, "domain://caldatro.com/Xbrl/Taxonomy#TupleConcept")) {
                loopThroughActionsAndNestPatterns(vo, pattern, lh, builder, doc, dts, dtsNode, adapter, evaluator);
            }
        } else if (pattern.getPatternMethod().equals("FindTaxonomyTupleChildren")) {
            findTaxonomyTupleChildren(pattern, vo, lh, builder, dts, dtsNode, adapter, evaluator);
        }
    }

    /**
     * For a tuple element declared in a taxonomy document, finds its child element declarations in
     * the compiled Xerces grammar and runs the pattern's actions once per child, with that child
     * named through a DtsConstant selector. Only elements directly in the tuple's top model group,
     * or in a group one level below it, are reached. Any miss along the way ends the method
     * quietly.
     */
    private void findTaxonomyTupleChildren(IPattern pattern, Object vo, ILocationHandle lh, IBuilder builder, IDTS dts, IDTSNode dtsNode, IValueObjectAdapter adapter, IXPathEvaluator evaluator) throws CoreException {
        if (lh.getLocationHandleType() == LocationHandleType.c_Taxonomy || lh.getLocationHandleType() == LocationHandleType.c_IncludedTaxonomy) {
            // A synthetic selector tests whether vo's substitutionGroup attribute names a tuple
            // head. A null result or any exception means vo is not a tuple, and the method
            // returns.
            ISelector tupleSelector = new Selector();
            tupleSelector.setSelectorMethod("SubstitutionGroupHeadIsTuple"); //$NON-NLS-1$
            tupleSelector.setSelectorValue("@substitutionGroup"); //$NON-NLS-1$

            Object substitutionGroup = null;
            try {
                substitutionGroup = processSelector(lh, dts, dtsNode, vo, tupleSelector, adapter, evaluator);
            } catch (Exception e) {
                // do nothing
            }
            if (substitutionGroup == null) {
                return;
            }

            // The grammar belongs to this DTS node. The element is found by the value of its name
            // attribute, which Xerces resolves within the grammar's target namespace.
            SchemaGrammar schemaGrammar = (SchemaGrammar)dtsNode.getGrammar(dts);
            if (schemaGrammar != null) {
                String name = adapter.getAttributeValue(vo, null, "name"); //$NON-NLS-1$

                XSElementDeclaration eltDecl = schemaGrammar.getElementDeclaration(name);
                if (eltDecl != null) {
                    XSTypeDefinition typeDecl = eltDecl.getTypeDefinition();

                    if (typeDecl instanceof XSComplexTypeDecl) {
                        XSComplexTypeDecl complextTypeDecl = (XSComplexTypeDecl) typeDecl;

                        // Only a complex type whose particle wraps a model group is walked; simple
                        // types and empty content end here.
                        if (complextTypeDecl.getParticle() != null && complextTypeDecl.getParticle() instanceof XSParticleDecl
                        && ((XSParticleDecl)complextTypeDecl.getParticle()).fValue instanceof XSModelGroupImpl
                        ) {
                            XSModelGroupImpl terms = (XSModelGroupImpl)((XSParticleDecl)complextTypeDecl.getParticle()).fValue;

                            // fParticleCount is used as the bound because the fParticles array can
                            // be longer than the number of particles in use.
                            for(int i = 0; i < terms.fParticleCount; i++)
                            {
                                if (terms.fParticles[i] != null && terms.fParticles[i].fValue != null && terms.fParticles[i].fValue instanceof XSElementDecl) {
                                    XSElementDecl elementDecl = (XSElementDecl)terms.fParticles[i].fValue;

                                    // The action list is rewound for each child because the same
                                    // actions run again for every child element.
                                    Iterator actions = pattern.getActionList();
                                    Utility.resetIterator(actions);
                                    while (actions.hasNext())
                                    {
                                        IAction action = (IAction)actions.next();

                                        Iterator ienum = action.getSelectorList();
                                        Utility.resetIterator(ienum);
                                        // Only the first DtsConstant selector of each action is used
                                        while (ienum.hasNext())
                                        {
                                            ISelector selector = (ISelector)ienum.next();
                                            // The DtsConstant selector is overwritten in place on
                                            // the shared action, so the value set for the last
                                            // child stays on the action after this method returns.
                                            if (selector.getSelectorMethod().equals("DtsConstant")) {
                                                selector.setSelectorValue(new StringBuilder("&").append(elementDecl.getNamespace()).append("#").append(elementDecl.getName()).toString());
                                                processAction(lh, builder, action, dts, dtsNode, vo, adapter, evaluator);
                                                break;
                                            }
                                        }
                                    }
                                } else if (terms.fParticles[i] != null && terms.fParticles[i].fValue != null && terms.fParticles[i].fValue instanceof XSModelGroupImpl) {
                                    // For a group nested in the top group, each inner particle is
                                    // run through every action. An action runs only when the outer
                                    // particle's text form names that child.
                                    XSModelGroupImpl term = (XSModelGroupImpl) terms.fParticles[i].fValue;
                                    for (int j=0;j<term.fParticleCount;j++)
                                    {
                                        Iterator actions = pattern.getActionList();
                                        Utility.resetIterator(actions);
                                        while (actions.hasNext())
                                        {
                                            IAction action = (IAction)actions.next();

                                            Iterator ienum = action.getSelectorList();
                                            Utility.resetIterator(ienum);
                                            // Only the first DtsConstant selector of each action is used
                                            while (ienum.hasNext())
                                            {
                                                ISelector selector = (ISelector)ienum.next();
                                                if (selector.getSelectorMethod().equals("DtsConstant")) {
                                                    String temp = terms.fParticles[i].toString();
                                                    String aname = term.fParticles[j].fValue.getName();

                                                    // Requires a non-empty child name that appears in
                                                    // the outer particle's string form as ":" + name +
                                                    // ")". Example: child "City" is accepted only when
                                                    // that text contains ":City)".
                                                    if (aname != null && aname.length() > 0 && temp.indexOf(new StringBuilder(":").append(aname).append(")").toString()) != -1) {
                                                        selector.setSelectorValue(new StringBuilder("&").append(term.fParticles[j].fValue.getNamespace()).append("#").append(aname).toString());
                                                        processAction(lh, builder, action, dts, dtsNode, vo, adapter, evaluator);
                                                    }
                                                    // The break comes after the first DtsConstant
                                                    // selector whether or not it matched, so later
                                                    // DtsConstant selectors of the same action are never
                                                    // considered.
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles one top-level pattern for the whole document. A pattern whose detection type differs
     * from the DTS's current round is deferred on the DTS node when it is InitialLoad or
     * FinalLoad; any other mismatched type is not run. A matching pattern selects nodes by XPath
     * or by attribute, or runs once with no node, and each selected node goes through
     * loopThroughActionsAndNestPatterns. The casts require dts and dtsNode to be the concrete
     * DiscoverableTaxonomySet and DTSNode.
     */
    private void processPattern(
    IPattern pattern,
    ILocationHandle lh,
    IBuilder builder,
    Document doc,
    IDTS dts,
    IDTSNode dtsNode,
    IValueObjectAdapter adapter,
    IXPathEvaluator evaluator) throws CoreException {
        String detectionRound = ((DiscoverableTaxonomySet)dts).getDetectionRound();
        String patternDetectionType = pattern.getDetectionType();
        // Deferral keeps the pattern on the node so it can run when the DTS reaches that round,
        // instead of being evaluated now.
        if (!patternDetectionType.equals(detectionRound)) {
            if (patternDetectionType.equals("InitialLoad")) {
                ((DTSNode)dtsNode).deferInitialLoadPattern(pattern);
            } else if (patternDetectionType.equals("FinalLoad")) {
                ((DTSNode)dtsNode).deferFinalLoadPattern(pattern);
            }
        } else if (pattern.getPatternMethod().equals("XPath")) {
            Iterator nodeIterator = null;
            try {
                // Evaluated against the document itself. Both an empty result and any other error
                // run the pattern's failure with a null node, and nodeIterator then stays null.
                nodeIterator = evaluator.evaluate(doc, pattern);
            } catch (EmptyResultXPathExpression erxpe) {
                processFailure(pattern.getFailure(), lh, builder,dts, dtsNode, null, adapter, evaluator);
            } catch (Exception ex)
            {
                ex.printStackTrace();
                processFailure(pattern.getFailure(), lh, builder, dts, dtsNode, null, adapter, evaluator);
            }

            if (nodeIterator == null) {
                return;
            }
            while (nodeIterator.hasNext())
            {
                loopThroughActionsAndNestPatterns(nodeIterator.next(), pattern, lh, builder, doc, dts, dtsNode, adapter, evaluator);
            }
        } else if (pattern.getPatternMethod().equals("runOnce")) {
            // Actions get a null node, so selectors used by a runOnce pattern must not depend on a
            // context node.
            loopThroughActionsAndNestPatterns(null, pattern, lh, builder, doc, dts, dtsNode, adapter, evaluator);

        } else if (pattern.getPatternMethod().equals("ProcessImplicitReferences")) {
            Iterator nodeIterator = null;
            // The pattern value is "name" or "prefix:name", and the prefix is resolved through the
            // current handle's prefix resolver. Example: "p:ref" gives the namespace bound to "p"
            // and the name "ref". A value with more than one colon leaves both ns and name null.
            String fullName = pattern.getPatternValue();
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
            try {
                // Selects the document's children that carry the named attribute; on error the
                // pattern failure runs and nothing is processed.
                nodeIterator = adapter.getChildrenByAttribute(doc, ns, name);
            } catch (Exception ex) {
                ex.printStackTrace();
                processFailure(pattern.getFailure(), lh, builder, dts, dtsNode, null, adapter, evaluator);
            }

            if (nodeIterator == null) {
                return;
            }
            while (nodeIterator.hasNext())
            {
                loopThroughActionsAndNestPatterns(nodeIterator.next(), pattern, lh, builder, doc, dts, dtsNode, adapter, evaluator);
            }

        } else {
            // An unknown pattern method is only written to standard output; no failure is
            // processed.
            System.out.println(new StringBuilder("XercesDomVODetector.processPattern encountered unrecognized pattern method: ").append(pattern.getPatternMethod()).toString()); //$NON-NLS-1$
        }


    }

    /**
     * Runs every pattern for one document in order. Before the first pattern it rewinds the
     * pattern iterator, which may already have been consumed for an earlier document, and rebinds
     * any existing helpers to this DTS. When a progress listener is set, it is notified once per
     * pattern with an increasing counter. doc must be a DOM Document.
     */
    public void detect(
    ILocationHandle lh,
    IBuilder builder,
    Object doc,
    IDTS dts,
    IDTSNode dtsNode,
    Iterator patterns,
    IValueObjectAdapter adapter, IXPathEvaluator evaluator)
    throws CoreException {
        Utility.resetIterator(patterns);
        // The helpers outlive a round, but a node shared by two DTSs may run a later round for the
        // other DTS, which then holds the node's lock.
        if (m_linkHelper != null) m_linkHelper.setDTS(dts);
        if (m_taxonomyHelper != null) m_taxonomyHelper.setDTS(dts);
        if (m_instanceHelper != null) m_instanceHelper.setDTS(dts);

        // Patterns run in list order, so references loaded by one pattern's actions are attached
        // before later patterns run.
        while (patterns.hasNext()) {
            IPattern pattern = (IPattern) patterns.next();
            if (!(m_progress == null)) {
                m_progress.onProgress(null, m_currentProgress++, new Object[] {null, "Progress"}); //$NON-NLS-1$
            }
            new Date();
            processPattern(pattern, lh, builder, (Document) doc, dts, dtsNode, adapter, evaluator);
        }
    }

    public void close()
    {
        // Superclass state is released first, then each helper is closed and set to null so the
        // next use creates a new one.
        super.close();

        if (m_linkHelper != null)
        {
            m_linkHelper.close();
            m_linkHelper = null;
        }

        if (m_taxonomyHelper != null)
        {
            m_taxonomyHelper.close();
            m_taxonomyHelper = null;
        }

        if (m_instanceHelper != null) {
            m_instanceHelper.close();
            m_instanceHelper = null;
        }
    }

}
