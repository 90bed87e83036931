/*
 * Builds the domain objects and relationships for one XBRL instance document and attaches
 * dimension values to its facts. processInstanceDocument walks the root's top-level fact elements,
 * finds each one's defining concept, classifies it as a global or local tuple, item or
 * unclassified value, and links it to the instance, concept, context, unit and containing tuple,
 * recursing into child elements. hookupDimensionalRelationships then reads ContextScopesFact and
 * related relationships from the DTS into dictionaries. For every scenario and segment member of
 * each fact-scoping context, it links the context's facts to the member value and classifies those
 * links by dimension. The dictionaries are shared state filled by initializeTables and released by
 * close.
 */
package caldatro.xbrl.locationController.xbrlLocationController.vodetector.src;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.IBuilder;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlContext;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.xPath.src.EmptyResultXPathExpression;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.domain.src.XbrlDomainHelper;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.src.Xbrl21DomainHelper;
import caldatro.xbrl.locationController.vodetector.src.AbstractVODetectorHelper;

/**
 * The purpose of VODetectorInstanceDocumentHelper is to establish relationships between xbrl domain objects for
 * an instance document. 
 */
public class VODetectorInstanceDocumentHelper extends AbstractVODetectorHelper
{
    /** Key is context Domain Object value is arraylist of fact domain objects whose context
     * is the key domain object. */

    private HashMap m_factByContextDictionary;

    /** Key is segment or scenario domain object, value is arraylist of its descendant
     * domain objects */

    private HashMap m_descendantBySSDictionary;

    /** Key is instance document domain object, value is arraylist of xbrl schema domain objects */

    private HashMap m_schemaByInstanceDictionary;

    /** Key is domain domain object, value is arraylist of dimension domain objects */

    private HashMap m_dimensionByDomainDictionary;

    /** Key is Context domain object and value is arraylist whose items are scenario domain objects */

    private HashMap m_scenarioByContextDictionary;

    /** Key is Context domain object and value is arraylist whose items are entity domain objects */

    private HashMap m_entityByContextDictionary;

    /** Key is Entity domain object and value is arraylist whose items are segment domain objects */

    private HashMap m_segmentByEntityDictionary;

    /** Maps id of unit to unit domain object */

    private HashMap m_unitDictionary;

    /** Maps id of context to context domain object */

    private HashMap m_contextDictionary;



    /**
     * Selects the root's children outside the XBRL instance and linkbase namespaces, so contexts,
     * units and linkbase references are not treated as facts; each match is processed as a global
     * fact.
     */
    private final String c_allGlobalFactsXPath = "/xbrli:xbrl/*[namespace-uri() != 'http://www.xbrl.org/2003/instance' and namespace-uri() != 'http://www.xbrl.org/2003/linkbase']";
    /**
     * Compared with the namespace#localName form built in processFact to detect numerator and
     * denominator elements.
     */
    private final String c_orgNumerator = "http://www.xbrl.org/2003/instance#numerator";
    private final String c_orgDenominator = "http://www.xbrl.org/2003/instance#denominator";

    /**
     * DTS path queries that buildMap enumerates to map context and unit objects by id.
     */
    private static String c_contextQuery ="/'domain://caldatro.com/Xbrl/Instance#Context'";
    private static DTSPath c_contextPath = new DTSPath(c_contextQuery);    

    private static String c_unitQuery ="/'domain://caldatro.com/Xbrl/Instance#Unit'";
    private static DTSPath c_unitPath = new DTSPath(c_unitQuery);

    /**
     * Local names of dimension member elements; hookupDimensionValues ignores descendants with any
     * other name.
     */
    private final static String c_typedMember = "typedMember";
    private final static String c_explicitMember = "explicitMember";

    public VODetectorInstanceDocumentHelper(IDTS dts,
                                            IDTSNode dtsNode,
                                            java.lang.Object xmlDocument,
                                            IXPathEvaluator xpathEvaluator,
                                            IValueObjectAdapter adapter,
                                            IBuilder builder,
                                            IMemoRegistry memoRegistry) throws CoreException
    {
        super(dts, dtsNode, xmlDocument, xpathEvaluator, adapter, builder, memoRegistry);
    }

    /**
     * Indexes existing relationships of each type: the ByFromDO tables are keyed by the
     * relationship's source object and the ByToDO tables by its target, each value being a list as
     * the field comments describe.
     */
    private void initializeTables() throws CoreException
    {
        m_factByContextDictionary = Xbrl21DomainHelper.getRelationshipInfoByFromDO(m_dts, "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact", null, null, 1);
        m_descendantBySSDictionary = Xbrl21DomainHelper.getRelationshipInfoByFromDO(m_dts, "relationship://caldatro.com/Xbrl/Instance/Relationship#HasDescendant", null, null, 1);
        m_schemaByInstanceDictionary = Xbrl21DomainHelper.getRelationshipInfoByToDO(m_dts, "relationship://caldatro.com/Xbrl/Relationship#SchemaDefinesInstance", null, null, 1);
        m_dimensionByDomainDictionary = Xbrl21DomainHelper.getRelationshipInfoByToDO(m_dts, "relationship://caldatro.com/Xbrl/Dimension#DimensionDomain", null, null, 1);
        m_scenarioByContextDictionary = Xbrl21DomainHelper.getRelationshipInfoByFromDO(m_dts, "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesScenario", null, null, 1);
        m_entityByContextDictionary = Xbrl21DomainHelper.getRelationshipInfoByFromDO(m_dts, "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesEntity", null, null, 1);
        m_segmentByEntityDictionary = Xbrl21DomainHelper.getRelationshipInfoByFromDO(m_dts, "relationship://caldatro.com/Xbrl/Instance/Relationship#EntitySpecifiesSegment", null, null, 1);
    }

    /**
     * Handles one segment or scenario: each typedMember or explicitMember among its descendants is
     * applied to every fact in factSet, with inSegment recording which container held it; an
     * object with no descendant entry is skipped.
     */
    private void hookupDimensionValues(IXbrlDomain contextDO, IIndexable segmentOrScenario, ArrayList factSet) throws CoreException
    {
        ArrayList descendantList = (ArrayList)m_descendantBySSDictionary.get(segmentOrScenario);
        IXbrlContext context = (IXbrlContext)contextDO;
        boolean inSegment = segmentOrScenario.isIndexedBy("domain://caldatro.com/Xbrl/Instance#Segment");
 
        if (descendantList != null)
        {
            for (int dIdx = 0; dIdx < descendantList.size(); dIdx++)
            {
                IXbrlDomain descendantDO = (IXbrlDomain)descendantList.get(dIdx);
                String localName = descendantDO.getLocalName();
 
                if (localName.equals(c_typedMember)) 
                {
                    processDescendantDO(descendantDO, context, factSet, "relationship://caldatro.com/Xbrl/Dimension#FactHasTypedDimensionValue", inSegment); 
                } 
                else if (localName.equals(c_explicitMember)) 
                {
                    processDescendantDO(descendantDO, context, factSet, "relationship://caldatro.com/Xbrl/Dimension#FactHasExplicitDimensionValue", inSegment); 
                }
            }
        }
    }

    /**
     * Handles one member element. For a context with three facts and one explicitMember, this adds
     * one dimension-to-member relationship and one dimension value on the context. It also adds
     * three fact-to-member relationships, each classified by the dimension.
     */
    private void processDescendantDO(IXbrlDomain descendantDO, IXbrlContext context, ArrayList factSet, String factHasDimensionValueUri, boolean inSegment) throws CoreException
    {
        IXbrlDomain factDO = null;
        IXbrlDomain dimensionDO = null;
        String dValue = descendantDO.getValue(); 
        String dimensionValue = descendantDO.getAttributeValue(null, "dimension");

        if (dimensionValue != null)
        {
            // An unresolvable dimension QName records an ExplicitMemberNotExplicitDimensionError
            // memo whose particles are the context id, the word dimension, the member's text and
            // the dimension QName.
            dimensionDO = qNameToDomainObject(descendantDO, dimensionValue, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept");
            if (dimensionDO == null) 
            {
                String[] particles = new String[4];
                particles[0] = context.getAttributeValue(null, "id");
                particles[1] = "dimension";
                particles[2] = dValue;
                particles[3] = dimensionValue;
                IMemo memo = null;                
                memo = new FlyweightErrorMemo("http://xbrl.org/2005/xbrldie/errors#ExplicitMemberNotExplicitDimensionError", particles);
                m_lh.getMemoRegistry().add(memo);
            }
        }

        // isDimension only tests for null, so a member without a dimension attribute, or with one
        // that did not resolve, stops here after any memo is recorded.
        if (!isDimension(dimensionDO)) return;

        createRelationship("relationship://caldatro.com/Xbrl/Relationship#SchemaDefinesInstance", dimensionDO, descendantDO, null);
        // The member's text is tried as a concept QName; when that fails, as with typed member
        // content, the member element itself stands for the value.
        IXbrlDomain memberDO = qNameToDomainObject(descendantDO, dValue, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept");
        if (!isDomainMember(memberDO)) memberDO = descendantDO;
        // Typed versus explicit is derived from the relationship URI chosen by
        // hookupDimensionValues, not from the element.
        boolean isTyped = factHasDimensionValueUri.equals("relationship://caldatro.com/Xbrl/Dimension#FactHasTypedDimensionValue");
        context.addDimensionValue(descendantDO, dimensionDO, memberDO, isTyped, inSegment);
        for (int fidx = 0; fidx < factSet.size(); fidx++)
        {
            factDO = (IXbrlDomain)factSet.get(fidx);
            // Each fact-to-member relationship object becomes the target of a DimensionClassifies
            // relationship from the dimension.
            IRelationship fhdv = createRelationship(factHasDimensionValueUri, factDO, memberDO, null);
            /* Classify the relationship */
            createRelationship("relationship://caldatro.com/Xbrl/Dimension#DimensionClassifies", dimensionDO, fhdv, null);            
        }
    }

    /**
     * Runs after fact processing, because the ContextScopesFact relationships it reads are the
     * ones processFact creates. Only contexts scoping at least one fact are visited. Scenarios
     * hang directly off the context, while segments are reached through the context's entities,
     * and both go through hookupDimensionValues with that context's facts.
     */
    public void hookupDimensionalRelationships() throws CoreException
    {
        // Tables are rebuilt on every call, so relationships created since an earlier call are
        // included.
        initializeTables();
        Iterator cEnumerator = m_factByContextDictionary.entrySet().iterator();
        while (cEnumerator.hasNext())
        {
            Map.Entry fcDE = (Map.Entry)cEnumerator.next();
            IXbrlDomain context = (IXbrlDomain)fcDE.getKey();
            ArrayList factSet = (ArrayList)fcDE.getValue();
            ArrayList sList = (ArrayList)m_scenarioByContextDictionary.get(context);

            if (sList != null)
            {
                for (int sidx = 0; sidx < sList.size(); sidx++)
                {
                    IIndexable segmentOrScenario = (IIndexable)sList.get(sidx);
                    hookupDimensionValues(context, segmentOrScenario, factSet);
                }
            }

            ArrayList eList = (ArrayList)m_entityByContextDictionary.get(context);

            if (eList != null)
            {
                for (int eidx = 0; eidx < eList.size(); eidx++)
                {
                    IIndexable entity = (IIndexable)eList.get(eidx);
                    sList = (ArrayList)m_segmentByEntityDictionary.get(entity);
                    if (sList != null)
                    {
                        for (int sidx = 0; sidx < sList.size(); sidx++)
                        {
                            IIndexable segmentOrScenario = (IIndexable)sList.get(sidx);
                            hookupDimensionValues(context, segmentOrScenario, factSet);
                        }                        
                    }
                }
            }
        }
    }

    /**
     * These checks accept any non-null object and do not test its classification.
     */
    private boolean isDimension(IIndexable testDO)
    {
        if (testDO == null) return false;
        return true;
    }

    private boolean isDomain(IIndexable testDO)
    {                
        if (testDO == null) return false;
        return true;
    }

    private boolean isDomainMember(IIndexable testDO)
    {
        if (testDO == null) return false;        
        return true;
    }

    /**
     * Keys each object found by doPath by its aValue attribute; the iterator is reset before use,
     * and when two objects share a key the later one replaces the earlier.
     */
    private HashMap buildMap(String aValue, DTSPath doPath) throws CoreException
    {
        HashMap map = new HashMap();
        Iterator contextsEnum = m_dts.find(doPath).getEnumerator();
        Utility.resetIterator(contextsEnum);
        while (contextsEnum.hasNext())
        {
            IXbrlDomain context = (IXbrlDomain)contextsEnum.next();
            String key = context.getAttributeValue(null, aValue);
            map.put(key, context);
        }
        return map;
    }

    /**
     * Builds the unit and context id maps, then processes each top-level fact element with a null
     * parent so it is classified as global; an empty XPath result ends processing with no facts.
     */
    public void processInstanceDocument(java.lang.Object instanceVO) throws CoreException
    {
        IXbrlDomain instanceDO = (IXbrlDomain)m_lh.getDomainObject(instanceVO);
        m_unitDictionary = buildMap("id", c_unitPath);        
        m_contextDictionary = buildMap("id", c_contextPath);
        Iterator allElements = null;
        try{
            allElements = m_xpathEvaluator.evaluate(instanceVO, c_allGlobalFactsXPath);
        } catch (EmptyResultXPathExpression erxpe) 
        {
            return;
        }
        if (allElements != null)
        {
            while (allElements.hasNext())
            {
                processFact(instanceDO, null, allElements.next());
            }
        }
    }

    /* Given an element, handle the common operations:  
     *   - create domain objects 
     *   - create relationship
     * Then get list of elements and process same way.
     */
    private void processFact(IXbrlDomain instanceDO, IXbrlDomain parentDO, java.lang.Object factVO) throws CoreException
    {
        String ns = m_adapter.getNamespaceURI(factVO);
        String fullName = ns == null ? m_adapter.getLocalName(factVO) : ns + "#" + m_adapter.getLocalName(factVO);

        /* Handle classification of elements descending from numerator and denominator
         * specially since relationship to parent is different 
         */

        if (fullName.equals(c_orgNumerator))
        {
            // Numerator and denominator elements are linked to the enclosing parent and also
            // classified as local unclassified values; their children are not processed.
            IXbrlDomain numeratorDO = createDomainObject("domain://caldatro.com/Xbrl/Instance#Numerator", factVO);
            createRelationship("relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesNumerator", parentDO, numeratorDO, null);
            /* Also classify as a local unclassified instance value */
            createDomainObject("domain://caldatro.com/Xbrl/Instance#LocalUnclassifiedInstanceValue", factVO);
        }
        else if (fullName.equals(c_orgDenominator))
        {
            IXbrlDomain denominatorDO = createDomainObject("domain://caldatro.com/Xbrl/Instance#Denominator", factVO);
            createRelationship("relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesDenominator", parentDO, denominatorDO, null);
            /* Also classify as a local unclassified instance value */
            createDomainObject("domain://caldatro.com/Xbrl/Instance#LocalUnclassifiedInstanceValue", factVO);            
        }
        else
        {
            IXbrlDomain conceptDO = getConceptForFact(factVO, fullName);
            // An element with no defining concept is skipped together with all of its children.
            if (conceptDO == null ) return;   // No concept defines this fact
            String classification = getFactClassification(parentDO, factVO, conceptDO);
            IXbrlDomain factDO = createDomainObject(classification, factVO);    
            // Only nested elements get a TupleContainsFact link, while every fact, nested or not,
            // is linked to the instance.
            if (parentDO != null) createRelationship("relationship://caldatro.com/Xbrl/Instance/Relationship#TupleContainsFact", parentDO, factDO, null);    
            createRelationship("relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceSpecifiesFact", instanceDO, factDO, null);

            /* Hook up concept definesfact relationship */
            if (conceptDO != null) createRelationship("relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", conceptDO, factDO, null);

            /* Hook up context scopes fact relationship */
            String contextRef = getAttributeValue(factVO, null, "contextRef");
            // contextRef and unitRef are resolved through XML ids in this DTS node; when no object
            // carries that id, the relationship is left out.
            IXbrlDomain contextDO = m_dtsNode.getDomainObjectWithXmlId(contextRef);
            if (contextDO != null) createRelationship("relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact", contextDO, factDO, null);

            /* Hook up fact specifies unit relationships */
            String unitRef = getAttributeValue(factVO, null, "unitRef");
            IXbrlDomain unitDO = m_dtsNode.getDomainObjectWithXmlId(unitRef);
            if (unitDO != null) createRelationship("relationship://caldatro.com/Xbrl/Instance/Relationship#FactSpecifiesUnit", factDO, unitDO, null);

            /* Process fact contents as new facts */
            Iterator childrenElements = m_adapter.getChildren(factVO);
            if (childrenElements != null)
            {
                while (childrenElements.hasNext())
                {
                    processFact(instanceDO, factDO, childrenElements.next());
                }
            }
        }
    }

    /**
     * A tuple classification wins over an item one when a concept carries both, and global means
     * the fact has no parent. Example: a tuple concept at top level gives GlobalTupleFact, and an
     * unclassified concept nested in a tuple gives LocalUnclassifiedInstanceValue.
     */
    private String getFactClassification(Object parentDO, Object factVO, IXbrlDomain conceptDO) throws CoreException
    {
        String classification = null;
            /* Let's check if the fact is classified by a taxonomy concept */
        boolean isTupleFact = XbrlDomainHelper.isClassifiedBy(conceptDO, "domain://caldatro.com/Xbrl/Taxonomy#TupleConcept");
        boolean isItemFact = XbrlDomainHelper.isClassifiedBy(conceptDO, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept");
        boolean isGlobal = (parentDO == null);
        if (isTupleFact && isGlobal)
            classification = "domain://caldatro.com/Xbrl/Instance#GlobalTupleFact";
        else if (isTupleFact && !isGlobal)
            classification = "domain://caldatro.com/Xbrl/Instance#LocalTupleFact";
        else if (isItemFact && isGlobal)
            classification = "domain://caldatro.com/Xbrl/Instance#GlobalItemFact";
        else if (isItemFact && !isGlobal)
            classification = "domain://caldatro.com/Xbrl/Instance#LocalItemFact";
        else if (!isItemFact && !isTupleFact && isGlobal)
            classification = "domain://caldatro.com/Xbrl/Instance#GlobalUnclassifiedInstanceValue";
        else if (!isItemFact && !isTupleFact && !isGlobal)
            classification = "domain://caldatro.com/Xbrl/Instance#LocalUnclassifiedInstanceValue";
        else
            classification = "domain://caldatro.com/Xbrl/Instance#GlobalUnclassifiedInstanceValue";

        return classification;
    }

    /**
     * Looks the concept up by '&' plus the full name: a list result yields its first element, a
     * single domain object yields itself, and null or any other result yields null.
     */
    private IXbrlDomain getConceptForFact(java.lang.Object vo, String fullName) throws CoreException
    {
        IXbrlDomain domainObject = null;
        String query = "&" + fullName;
        Object objects = m_dts.getSchemaDomainObjectByFullname(query);

        if (objects == null)
            return null;

        if (objects instanceof ArrayList)
        {
            ArrayList domainObjects = (ArrayList)objects;
            domainObject = (IXbrlDomain)domainObjects.get(0);
        }
        else if (objects instanceof IXbrlDomain)
            domainObject = (IXbrlDomain)objects;
            
        return domainObject;
    }
    
    /**
     * Releases the seven relationship dictionaries after the base class closes. They are
     * dereferenced without a null check, so initializeTables must have run first, as
     * hookupDimensionalRelationships does.
     */
    @Override
    public void close() 
    {
        super.close();
        m_factByContextDictionary.clear();
        m_factByContextDictionary = null;
        m_descendantBySSDictionary.clear();
        m_descendantBySSDictionary = null;
        m_schemaByInstanceDictionary.clear();
        m_schemaByInstanceDictionary = null;
        m_dimensionByDomainDictionary.clear();
        m_dimensionByDomainDictionary = null;
        m_scenarioByContextDictionary.clear();
        m_scenarioByContextDictionary = null;
        m_entityByContextDictionary.clear();
        m_entityByContextDictionary = null;
        m_segmentByEntityDictionary.clear();
        m_segmentByEntityDictionary = null;
    }
}
