/*
 * Runs a set of named taxonomy checks against a DTS and reports what fails, either as the objects
 * a check returns or as error memos added to the caller's memo registry. The constructor registers
 * every check name with the base resolver and fills lookup tables of accepted roles, arcroles,
 * reference part names and namespaces, one of them read from an lrr.xml resource under the
 * configured core root. executeMethod lets the base class answer first and, when it returns null,
 * dispatches on the exact check name to the matching protected method. Each check takes its DTS,
 * input set, arguments and memo registry from the same args object and queries the DTS through
 * DTSPath expressions, most of them prebuilt in static fields shared by all instances. Checks that
 * only write memos return an empty iterator.
 */
package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.apache.xerces.impl.xs.SchemaGrammar;
import org.apache.xerces.impl.xs.XSComplexTypeDecl;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSModelGroup;
import org.apache.xerces.xs.XSObjectList;
import org.apache.xerces.xs.XSParticle;
import org.apache.xerces.xs.XSTerm;
import org.apache.xerces.xs.XSTypeDefinition;
import org.apache.xerces.xs.XSWildcard;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.graph.src.CycleDetector;
import caldatro.xbrl.common.graph.src.DetectedCycle;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.registry.src.IPropertyInfo;
import caldatro.xbrl.common.registry.src.PropertyInfo;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IBaseSet;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.utility.src.XMLTextWriter;
import caldatro.xbrl.common.utility.src.XMLUtils;
import caldatro.xbrl.common.xml.xPath.src.EmptyResultXPathExpression;
import caldatro.xbrl.common.xml.xerces.src.XercesSchemaValidator;
import caldatro.xbrl.domain.relationship.src.ArcRelationship;
import caldatro.xbrl.domain.src.DomainState;
import caldatro.xbrl.domain.src.XbrlDomainHelper;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.factory.src.DomainObjectFactory;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.validation.src.AbstractFunctionUriResolver;
import caldatro.xbrl.validation.src.FunctionUriResolverArgs;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;
import caldatro.xbrl.validation.src.ValidationException;

public class FRTAFunctionUriResolver extends AbstractFunctionUriResolver implements IClassInfo, ISimpleProgressNotify {

    /**
     * Identity values reported to the registry; getRegistryVersion, getRegistryUri,
     * getRegistryAuthor, getRegistryDescription and getRegistryLogicalUri at the end of the class
     * return them unchanged.
     */
    private final String c_logicalUri = "FRTAResolver";
    private final String c_uri = "CaldaTro.Xbrl.Validation.Xbrl21Validation.Resolvers.FRTAFunctionUriResolver";
    private final String c_author = "CaldaTro";
    private final String c_description = "FRTA validation functions";
    private final String c_version = "1.0";
    /**
     * validateConceptHasStandardLabelRole groups label roles under this value and also substitutes
     * it for labels that carry no xlink:role attribute, so a label without a role counts as a
     * standard label there.
     */
    private final String c_standardLabelRole = "http://www.xbrl.org/2003/role/label";
    private final String c_verboseLabelRole = "http://www.xbrl.org/2003/role/verboseLabel";
    private final String c_xmlNamespace = "http://www.w3.org/XML/1998/namespace";
    /**
     * Namespace under which hasReferenceResource reads the role and label attributes of reference
     * resources.
     */
    private final String c_xlinkNamespace = "http://www.w3.org/1999/xlink";

    /**
     * Characters that validateConceptIDAttribute searches for, through CommonUtilities.indexOfAny,
     * in the prefix part of a concept id before accepting the id.
     */
    private static char[] s_frtaNonNameChars = "()*+[]?\\/^{}|@#%=~`\"';:,<>&$\u20ac\u00A1\u00EA".toCharArray();
    /**
     * Classification URIs compared with getClassificationUri() in
     * validateConsistentPresentationAndTuple and getUnhookedConcepts to tell a plain item concept
     * from a tuple concept.
     */
    private final String c_Concept = "domain://caldatro.com/Xbrl/Taxonomy#GlobalItemConcept";
    private final String c_TupleConcept = "domain://caldatro.com/Xbrl/Taxonomy#GlobalTupleConcept";

    /**
     * Read from the DomainState singleton when the class is loaded and handed to a single
     * DomainObjectFactory, so every resolver instance shares the same dictionary and factory.
     */
    private static HashMap templateDictionary = DomainState.getInstance().getTemplateDictionary();
    private static IDomainObjectFactory doFactory = new DomainObjectFactory(templateDictionary, null);
    /**
     * Memo URI used once per cycle found by validateTupleCycle; the next constant is the memo URI
     * hasReferenceResource uses for reference parts that have no value.
     */
    public final String c_TupleContainsCycleMemoUri = "memo://caldatro.com/Validation/FRTA#TupleContainsReferenceToItself";
    public final String c_ResourceDescendantEmptyMemoUri = "memo://caldatro.com/Validation/FRTA#ResourceDescendantEmpty";

    /**
     * Namespace part, before the '#' of a full name, that validateReferenceParts requires before
     * it checks an element's local name against m_referencePartsTable.
     */
    private final String c_referenceNamespace = "http://www.xbrl.org/2004/ref";

    /**
     * Lookup tables filled by the constructor, separately for each instance; the checks consult
     * them only through containsKey, so their values are never read. m_approvedLRRRoleTable is
     * loaded from a file, the others are fixed lists.
     */
    private HashMap m_referencePartsTable = new HashMap();
    private HashMap m_labelResourceRoleTable = new HashMap();
    private HashMap m_referenceResourceRoleTable = new HashMap();
    private HashMap m_approvedArcroleTable = new HashMap();
    private HashMap m_XBRLNamespaceTable = new HashMap();
    private HashMap m_approvedLRRRoleTable = new HashMap();
    private HashMap m_XbrlRoleTable = new HashMap();
    private HashMap m_orgFiles = new HashMap();
    private HashMap m_linkElementTable = new HashMap();

    // The Method Table Values
    private final String c_validateConceptIDAttribute = "validateconceptidattribute";
    /**
     * Each name is registered in the constructor and matched with String.equals against
     * args.getName() in executeMethod, so a caller must supply it exactly as written here, all
     * lower case.
     */
    private final String c_validateLinkbaseElements_3_1_1 = "validatelinkbaseelements_3_1_1";
    private final String c_validateDuplicateLabel = "validateduplicatelabel";
    private final String c_validateNamespacePrefix = "validatenamespaceprefix";
    private final String c_validateReferenceParts = "validatereferenceparts";
    private final String c_validateApprovedArcRoles = "validateapprovedarcroles";
    private final String c_validateApprovedRoles = "validateapprovedroles";
    private final String c_validateApprovedResourceRoles = "validateapprovedresourceroles";
    private final String c_validateArcsWithDuplicateArcroles = "validatearcswithduplicatearcroles";
    private final String c_validateSchemasPartOfTaxonomySchema = "validateschemaspartoftaxonomyschema";
    private final String c_validateOneTypeExtendedLinkOnLinkbase = "validateonetypeextendedlinkonlinkbase";
    private final String c_validateConsistentPresentationAndTuple = "validateconsistentpresentationandtuple";
    private final String c_validateConceptHasStandardLabelRole = "validateconcepthasstandardlabelrole";
    private final String c_validateLanguagesInSeparateLinkbase = "validatelanguagesinseparatelinkbase";
    private final String c_validateTuplesIDAttribute = "validatetuplesidattribute";
    private final String c_validateMultipleExtendedTypeLinks = "validatemultipleextendedtypelinks";
    private final String c_validateUseOfAppropriateSchema = "validateuseofappropriateschema";
    private final String c_validateDistinctOrderAttribute = "validatedistinctorderattribute";
    private final String c_validateSummationItemArcConceptsHaveSamePeriodType = "validatesummationitemarcconceptshavesameperiodtype";
    private final String c_validateUniqueLabel = "validateuniquelabel";
    private final String c_validateArcPriority = "validatearcpriority";
    private final String c_validatePreferredLabel = "validatepreferredlabel";
    private final String c_validateTupleCycle = "validatetuplecycle";
    private final String c_validateSummationItemSourceTargetConcepts = "validatesummationitemsourcetargetconcepts";
    private final String c_validateMultipleSchemaDeclaration = "validatemultipleschemadeclaration";
    private final String c_validateFormAttribute = "validateformattribute";
    private final String c_validateUniqueNamespace = "validateuniquenamespace";
    private final String c_validateUniqueRoleTypeInDTS = "validateuniqueroletypeindts";
    private final String c_validateConceptHasDocumentation = "validateconcepthasdocumentation";

    // Data members    
    private static String  c_TaxonomyToConcept = "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept'/'domain://caldatro.com/Xbrl/Taxonomy#Concept'";
    /**
     * Static DTSPath objects are built once when the class is loaded and reused by every call;
     * this one leads from a taxonomy to the concepts it specifies and is used by
     * validateConceptIDAttribute.
     */
    private static DTSPath c_TaxonomyToConceptDtsPath = new DTSPath(c_TaxonomyToConcept);
    /**
     * Every concept in the DTS; validateUniqueLabel hands this set to each LanguageClass_2_1_11
     * test and memo step.
     */
    private static DTSPath c_ConceptPath = new DTSPath("/'domain://caldatro.com/Xbrl/Taxonomy#Concept'");
    private static String  c_LinkToRole = "/^-'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'/'domain://caldatro.com/Xbrl/Taxonomy#Role'";
    private static DTSPath c_LinkToRolePath = new DTSPath(c_LinkToRole);
    private static String  c_LinkToTaxonomyQuery = "/-'relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink'/'domain://caldatro.com/Xbrl/Linkbase#Linkbase'/-'relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesLinkbase'/'domain://caldatro.com/Xbrl/Taxonomy#Taxonomy'";
    private static DTSPath c_LinkToTaxonomyPath = new DTSPath(c_LinkToTaxonomyQuery);
    private static String  c_LabelToTaxonomyQuery = "/-'http://www.xbrl.org/2003/linkbase#labelArc'/^-'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'/'domain://caldatro.com/Xbrl/Linkbase#Link'/-'relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink'/'domain://caldatro.com/Xbrl/Linkbase#Linkbase'/-'relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesLinkbase'/'domain://caldatro.com/Xbrl/Taxonomy#Taxonomy'";
    private static DTSPath c_LabelTotaxonomyPath = new DTSPath(c_LabelToTaxonomyQuery);
    private static String  c_TupleConceptToTaxonomyViaPresentationArcQuery = "/+'http://www.xbrl.org/2003/linkbase#presentationArc'/-'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'/'domain://caldatro.com/Xbrl/Linkbase#Link'/-'relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink'/'domain://caldatro.com/Xbrl/Linkbase#Linkbase'/-'relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesLinkbase'/'domain://caldatro.com/Xbrl/Taxonomy#Taxonomy'";
    private static DTSPath c_TupleConceptToTaxonomyViaPresentationArcPath = new DTSPath(c_TupleConceptToTaxonomyViaPresentationArcQuery);
    private static String  c_Tuple = "/'domain://caldatro.com/Xbrl/Taxonomy#TupleConcept'";
    /**
     * All tuple concepts of the DTS; validateConsistentPresentationAndTuple walks this set,
     * ignoring its input set, to compare each tuple's schema content model with its presentation
     * arcs.
     */
    private static DTSPath c_TuplePath = new DTSPath(c_Tuple);
    private static DTSPath c_roleClassfiesPath = new DTSPath("/+'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'");
    /**
     * From a role to whatever it classifies, of any kind; validateApprovedRoles uses it to see
     * whether a role is applied to anything other than an extended link.
     */
    private static DTSPath c_roleClassfiesToPath = new DTSPath("/^+'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'/'*'");
    private static String c_referenceQuery = "/'http://www.xbrl.org/2003/linkbase#reference'";
    /**
     * c_referencePath, c_conceptPath, c_rolePath, c_arcRolePath, c_unclassifiedPath and
     * c_globalReferencePartPath each select one kind of object across the whole DTS;
     * validateUseOfAppropriateSchema sorts the files that define them into groups.
     */
    private static DTSPath c_referencePath = new DTSPath(c_referenceQuery);
    private static String c_conceptQuery = "/'domain://caldatro.com/Xbrl/Taxonomy#Concept'";
    private static DTSPath c_conceptPath = new DTSPath(c_conceptQuery);
    private static String c_unclassifiedQuery = "/'domain://caldatro.com/Xbrl#UnclassifiedElement'";
    private static DTSPath c_unclassifiedPath = new DTSPath(c_unclassifiedQuery);
    private static String c_globalReferencePartQuery = "/'domain://caldatro.com/Xbrl/Taxonomy#GlobalReferencePart'";
    private static DTSPath c_globalReferencePartPath = new DTSPath(c_globalReferencePartQuery);
    private static String c_segmentQuery ="/'http://www.xbrl.org/2003/instance#segment'";
    private static DTSPath c_segmentPath = new DTSPath(c_segmentQuery);
    private static String c_standardLabelQuery = "/+'http://www.xbrl.org/2003/linkbase#labelArc'/'http://www.xbrl.org/2003/linkbase#label'[/-'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'/'http://www.xbrl.org/2003/role/label']";
    private static DTSPath c_standardLabelPath = new DTSPath(c_standardLabelQuery);
    private static String c_roleQuery = "/'domain://caldatro.com/Xbrl/Taxonomy#Role'";
    private static DTSPath c_rolePath = new DTSPath(c_roleQuery);
    private static String c_arcRoleQuery = "/'domain://caldatro.com/Xbrl/Taxonomy#Arcrole'";
    private static DTSPath c_arcRolePath = new DTSPath(c_arcRoleQuery);
    private static String c_RoleToLinkQuery = "/^+'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'/'domain://caldatro.com/Xbrl/Linkbase#Link'";
    private static DTSPath c_RoleToLinkPath = new DTSPath(c_RoleToLinkQuery);
    private static String c_TaxonomyToRoleQuery = "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesRole'/'domain://caldatro.com/Xbrl/Taxonomy#Role'[/+'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies']";
    /**
     * From a taxonomy to the roles it specifies, with a bracketed RoleClassifies condition on each
     * role; validateApprovedRoles uses it to get the roles it checks per taxonomy.
     */
    private static DTSPath c_TaxonomyToRolePath = new DTSPath(c_TaxonomyToRoleQuery);

    private static String c_ConceptToReferenceQuery = "/+'http://www.xbrl.org/2003/linkbase#referenceArc'/'http://www.xbrl.org/2003/linkbase#reference'";
    /**
     * From a concept along reference arcs to its reference resources; the next path continues to
     * the resources' descendants. hasReferenceResource uses the first to find a reference with an
     * accepted role and the second to look for empty parts.
     */
    private static DTSPath c_ConceptToReferencePath = new DTSPath(c_ConceptToReferenceQuery);
    private static String c_ConceptToResourceDescendantQuery = "/+'http://www.xbrl.org/2003/linkbase#referenceArc'/'http://www.xbrl.org/2003/linkbase#reference'/+'relationship://caldatro.com/Xbrl/Linkbase/Relationship#ResourceHasDescendant'/'domain://caldatro.com/Xbrl/Linkbase#ResourceDescendant'";
    private static DTSPath c_ConceptToResourceDescendantPath = new DTSPath(c_ConceptToResourceDescendantQuery);

    /**
     * Every labelArc relationship in the DTS; validateDuplicateLabel intersects it with the
     * effective arcs of each base set.
     */
    private static DTSPath allLabelArcPath = new DTSPath("/'http://www.xbrl.org/2003/linkbase#labelArc'");

    /**
     * Registers every check name with the base resolver and builds the lookup tables. The tables
     * do not depend on one another, so their fill order can change freely, and construction goes
     * on even when lrr.xml cannot be read.
     */
    public FRTAFunctionUriResolver() 
    {
        // Method mappings
        this.registerMethod(c_validateConceptIDAttribute);
        // Every name registered here also needs a branch in executeMethod; a name with no branch
        // leaves executeMethod returning whatever the base class gave, null or not.
        this.registerMethod(c_validateDuplicateLabel);
        this.registerMethod(c_validateReferenceParts);
        this.registerMethod(c_validateNamespacePrefix);
        this.registerMethod(c_validateApprovedArcRoles);
        this.registerMethod(c_validateApprovedResourceRoles);
        this.registerMethod(c_validateArcsWithDuplicateArcroles);
        this.registerMethod(c_validateSchemasPartOfTaxonomySchema);
        this.registerMethod(c_validateOneTypeExtendedLinkOnLinkbase);
        this.registerMethod(c_validateConsistentPresentationAndTuple);
        this.registerMethod(c_validateConceptHasStandardLabelRole);
        this.registerMethod(c_validateLanguagesInSeparateLinkbase);
        this.registerMethod(c_validateTuplesIDAttribute);
        this.registerMethod(c_validateMultipleExtendedTypeLinks);
        this.registerMethod(c_validateUseOfAppropriateSchema);
        this.registerMethod(c_validateDistinctOrderAttribute);
        this.registerMethod(c_validateSummationItemArcConceptsHaveSamePeriodType);
        this.registerMethod(c_validateUniqueLabel);
        this.registerMethod(c_validateArcPriority);
        this.registerMethod(c_validatePreferredLabel);
        this.registerMethod(c_validateTupleCycle);
        this.registerMethod(c_validateSummationItemSourceTargetConcepts);
        this.registerMethod(c_validateApprovedRoles);
        this.registerMethod(c_validateMultipleSchemaDeclaration);
        this.registerMethod(c_validateFormAttribute);
        this.registerMethod(c_validateUniqueNamespace);
        this.registerMethod(c_validateUniqueRoleTypeInDTS);
        this.registerMethod(c_validateConceptHasDocumentation);
        this.registerMethod(c_validateLinkbaseElements_3_1_1);

        // setApprovedLRRRoleTable is the only setter that reads a file and can fail; a failure is
        // swallowed and its table stays partly or fully empty, which makes the checks that consult
        // it accept fewer roles.
        setXbrlRoleTable();
        setReferencePartsTable();
        setLabelResourceRoleTable();
        setReferenceResourceRoleTable();
        setLinkElementTable();
        setApprovedArcroleTable();
        setXBRLNamespaceTable();
        setApprovedLRRRoleTable();
        setOrgFilesTable();
    }

    /**
     * Bare file names of the three XBRL specification schemas; validateUseOfAppropriateSchema
     * compares only the last path segment of a file with these keys and skips unclassified
     * elements defined in such a file.
     */
    private void setOrgFilesTable()
    {
        m_orgFiles.put("xbrl-linkbase-2003-12-31.xsd","xbrl-linkbase-2003-12-31.xsd");
        m_orgFiles.put("xbrl-instance-2003-12-31.xsd","xbrl-instance-2003-12-31.xsd");
        m_orgFiles.put("xl-2003-12-31.xsd","xl-2003-12-31.xsd");

    }

    /**
     * Role URIs that validateApprovedRoles accepts outright; a roleURI listed here is never
     * reported by that check, whatever it classifies and whatever namespace the declaring taxonomy
     * has.
     */
    private void setXbrlRoleTable()
    {
        // XBRL extended role. Starts.
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/calculationLinkbaseRef", "http://www.xbrl.org/2003/role/calculationLinkbaseRef");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/definitionLinkbaseRef", "http://www.xbrl.org/2003/role/definitionLinkbaseRef");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/labelLinkbaseRef", "http://www.xbrl.org/2003/role/labelLinkbaseRef");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/presentationLinkbaseRef", "http://www.xbrl.org/2003/role/presentationLinkbaseRef");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/referenceLinkbaseRef", "http://www.xbrl.org/2003/role/referenceLinkbaseRef");
        m_XbrlRoleTable.put("http://www.xbrl.org/2004/role/formulaLinkbaseRef", "http://www.xbrl.org/2004/role/formulaLinkbaseRef");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/link", "http://www.xbrl.org/2003/role/link");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/label", "http://www.xbrl.org/2003/role/label");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/terseLabel", "http://www.xbrl.org/2003/role/terseLabel");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/verboseLabel", "http://www.xbrl.org/2003/role/verboseLabel");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/positiveLabel", "http://www.xbrl.org/2003/role/positiveLabel");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/positiveTerseLabel", "http://www.xbrl.org/2003/role/positiveTerseLabel");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/positiveVerboseLabel", "http://www.xbrl.org/2003/role/positiveVerboseLabel");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/negativeLabel", "http://www.xbrl.org/2003/role/negativeLabel");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/negativeTerseLabel", "http://www.xbrl.org/2003/role/negativeTerseLabel");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/negativeVerboseLabel", "http://www.xbrl.org/2003/role/negativeVerboseLabel");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/zeroLabel", "http://www.xbrl.org/2003/role/zeroLabel");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/zeroTerseLabel", "http://www.xbrl.org/2003/role/zeroTerseLabel");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/zeroVerboseLabel", "http://www.xbrl.org/2003/role/zeroVerboseLabel");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/totalLabel", "http://www.xbrl.org/2003/role/totalLabel");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/periodStartLabel", "http://www.xbrl.org/2003/role/periodStartLabel");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/periodEndLabel", "http://www.xbrl.org/2003/role/periodEndLabel");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/documentation", "http://www.xbrl.org/2003/role/documentation");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/definitionGuidance", "http://www.xbrl.org/2003/role/definitionGuidance");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/disclosureGuidance", "http://www.xbrl.org/2003/role/disclosureGuidance");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/presentationGuidance", "http://www.xbrl.org/2003/role/presentationGuidance");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/measurementGuidance", "http://www.xbrl.org/2003/role/measurementGuidance");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/commentaryGuidance", "http://www.xbrl.org/2003/role/commentaryGuidance");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/exampleGuidance", "http://www.xbrl.org/2003/role/exampleGuidance");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/reference", "http://www.xbrl.org/2003/role/reference");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/definitionRef", "http://www.xbrl.org/2003/role/definitionRef");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/disclosureRef", "http://www.xbrl.org/2003/role/disclosureRef");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/mandatoryDisclosureRef", "http://www.xbrl.org/2003/role/mandatoryDisclosureRef");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/recommendedDisclosureRef", "http://www.xbrl.org/2003/role/recommendedDisclosureRef");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/unspecifiedDisclosureRef", "http://www.xbrl.org/2003/role/unspecifiedDisclosureRef");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/presentationRef", "http://www.xbrl.org/2003/role/presentationRef");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/measurementRef", "http://www.xbrl.org/2003/role/measurementRef");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/commentaryRef", "http://www.xbrl.org/2003/role/commentaryRef");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/exampleRef", "http://www.xbrl.org/2003/role/exampleRef");
        m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/footnote", "http://www.xbrl.org/2003/role/footnote");
        // XBRL role. Ends.
    }

    /**
     * Namespaces treated as XBRL or XML infrastructure: validateUniqueNamespace skips taxonomies
     * whose target namespace is one of these, and validateLinkbaseElements_3_1_1 reports every
     * linkbase child whose namespace is not listed.
     */
    private void setXBRLNamespaceTable()
    {
        m_XBRLNamespaceTable.put("http://www.xbrl.org/2003/linkbase","http://www.xbrl.org/2003/linkbase");
        m_XBRLNamespaceTable.put("http://www.xbrl.org/2003/instance","http://www.xbrl.org/2003/instance");
        m_XBRLNamespaceTable.put("http://www.xbrl.org/2003/XLink","http://www.xbrl.org/2003/XLink");
        m_XBRLNamespaceTable.put("http://www.w3.org/1999/xlink","http://www.w3.org/1999/xlink");
        m_XBRLNamespaceTable.put("http://www.w3.org/XML/1998/namespace","http://www.w3.org/XML/1998/namespace");
        m_XBRLNamespaceTable.put("http://www.w3.org/2001/XMLSchema-instance","http://www.w3.org/2001/XMLSchema-instance");
    }

    /**
     * Local names that validateReferenceParts accepts for elements in the reference namespace even
     * when their substitution group head is not link:part. Matching is exact and case sensitive,
     * so "page" does not match the "Page" entry.
     */
    private void setReferencePartsTable()
    {
        m_referencePartsTable.put("Appendix", "Appendix");
        m_referencePartsTable.put("Article", "Article");
        m_referencePartsTable.put("Chapter", "Chapter");
        m_referencePartsTable.put("Clause", "Clause");
        m_referencePartsTable.put("Example", "Example");
        m_referencePartsTable.put("Exhibit", "Exhibit");
        m_referencePartsTable.put("Footnote", "Footnote");
        m_referencePartsTable.put("IssueDate", "IssueDate");
        m_referencePartsTable.put("Name", "Name");
        m_referencePartsTable.put("Note", "Note");
        m_referencePartsTable.put("Number", "Number");
        m_referencePartsTable.put("Page", "Page");
        m_referencePartsTable.put("Paragraph", "Paragraph");
        m_referencePartsTable.put("Publisher", "Publisher");
        m_referencePartsTable.put("Section", "Section");
        m_referencePartsTable.put("Sentence", "Sentence");
        m_referencePartsTable.put("Subclause", "Subclause");
        m_referencePartsTable.put("Subparagraph", "Subparagraph");
        m_referencePartsTable.put("Subsection", "Subsection");
        m_referencePartsTable.put("URI", "URI");
        m_referencePartsTable.put("URIDate", "URIDate");
    }

    /**
     * Loads extra approved role URIs from resources/System/lrr.xml under the configured core root,
     * making the text of every URI21 element a key. validateApprovedResourceRoles,
     * validateApprovedRoles and hasReferenceResource accept a role found here in addition to their
     * fixed tables.
     */
    private void setApprovedLRRRoleTable()
    {
        try
        {
            Configuration config = Configuration.getInstance();
            String basePath = config.getCoreRoot();

            // The relative path is appended to the core root as is, with no separator added here,
            // so the root string is expected to carry its own trailing separator.
            String lrrFilePath = CommonUtilities.getFullPath(basePath + "resources/System/lrr.xml");

            XMLUtils xmlUtils = new XMLUtils();
            Document lrrDocument = xmlUtils.loadXMLFile(lrrFilePath);
            NodeList nodes = lrrDocument.getElementsByTagName("URI21");
            Element labelRole = null;
            String roleURI;

            // Each URI21 element contributes its inner text; repeated texts land on the same key,
            // so duplicates in the file are harmless. If something throws partway, the entries
            // added so far stay and the rest are lost, since the empty catch ends the method.
            for (int i = 0; i < nodes.getLength(); i++)
            {
                labelRole = (Element)nodes.item(i);
                roleURI = xmlUtils.getInnerText(labelRole);
                m_approvedLRRRoleTable.put(roleURI, roleURI);
            }

        }
        catch (Exception e)
        {
        }
    }

    /**
     * Arcroles accepted by validateApprovedArcRoles; only the keys are compared with an object's
     * arcroleURI attribute.
     */
    private void setApprovedArcroleTable()
    {
        m_approvedArcroleTable.put("http://www.xbrl.org/2003/arcrole/concept-label",
                                   "http://www.xbrl.org/2003/arcrole/concept-label");
        m_approvedArcroleTable.put("http://www.xbrl.org/2003/arcrole/concept-reference",
                                   "http://www.xbrl.org/2003/arcrole/concept-reference");
        m_approvedArcroleTable.put("http://www.xbrl.org/2003/arcrole/fact-footnote",
                                   "http://www.xbrl.org/2003/arcrole/fact-footnote");
        m_approvedArcroleTable.put("http://www.xbrl.org/2003/arcrole/parent-child",
                                   "http://www.xbrl.org/2003/arcrole/parent-child");
        m_approvedArcroleTable.put("http://www.xbrl.org/2003/arcrole/summation-item",
                                   "http://www.xbrl.org/2003/arcrole/summation-item");
        m_approvedArcroleTable.put("http://www.xbrl.org/2003/arcrole/general-special",
                                   "http://www.xbrl.org/2003/arcrole/general-special");
        m_approvedArcroleTable.put("http://www.xbrl.org/2003/arcrole/essence-alias",
                                   "http://www.xbrl.org/2003/arcrole/essence-alias");
        m_approvedArcroleTable.put("http://www.xbrl.org/2003/arcrole/similar-tuples",
                                   "http://www.xbrl.org/2003/arcrole/similar-tuple");
        m_approvedArcroleTable.put("http://www.xbrl.org/2003/arcrole/requires-element",
                                   "http://www.xbrl.org/2003/arcrole/requires-element");
        m_approvedArcroleTable.put("http://www.xbrl.org/2004/arcrole/item-formula",
                                   "http://www.xbrl.org/2004/arcrole/item-formula");
        m_approvedArcroleTable.put("http://www.w3.org/1999/xlink/properties/linkbase",
                                   "http://www.w3.org/1999/xlink/properties/linkbase");
        m_approvedArcroleTable.put("http://www.xbrl.org/2005/arcrole/recRole",
                                   "http://www.xbrl.org/2005/arcrole/recRole");
    }

    /**
     * Label roles accepted by validateApprovedResourceRoles when its single argument is "label"; a
     * role missing here can still pass through m_approvedLRRRoleTable.
     */
    private void setLabelResourceRoleTable()
    {
        // XBRL label resource role. Starts.
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/label", "http://www.xbrl.org/2003/role/label");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/terseLabel", "http://www.xbrl.org/2003/role/terseLabel");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/verboseLabel",
                                     "http://www.xbrl.org/2003/role/verboseLabel");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/positiveLabel",
                                     "http://www.xbrl.org/2003/role/positiveLabel");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/positiveTerseLabel",
                                     "http://www.xbrl.org/2003/role/positiveTerseLabel");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/positiveVerboseLabel",
                                     "http://www.xbrl.org/2003/role/positiveVerboseLabel");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/negativeLabel",
                                     "http://www.xbrl.org/2003/role/negativeLabel");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/negativeTerseLabel",
                                     "http://www.xbrl.org/2003/role/negativeTerseLabel");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/negativeVerboseLabel",
                                     "http://www.xbrl.org/2003/role/negativeVerboseLabel");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/zeroLabel", "http://www.xbrl.org/2003/role/zeroLabel");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/zeroTerseLabel",
                                     "http://www.xbrl.org/2003/role/zeroTerseLabel");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/zeroVerboseLabel",
                                     "http://www.xbrl.org/2003/role/zeroVerboseLabel");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/totalLabel", "http://www.xbrl.org/2003/role/totalLabel");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/periodStartLabel",
                                     "http://www.xbrl.org/2003/role/periodStartLabel");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/periodEndLabel",
                                     "http://www.xbrl.org/2003/role/periodEndLabel");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/documentation",
                                     "http://www.xbrl.org/2003/role/documentation");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/definitionGuidance",
                                     "http://www.xbrl.org/2003/role/definitionGuidance");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/disclosureGuidance",
                                     "http://www.xbrl.org/2003/role/disclosureGuidance");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/presentationGuidance",
                                     "http://www.xbrl.org/2003/role/presentationGuidance");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/measurementGuidance",
                                     "http://www.xbrl.org/2003/role/measurementGuidance");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/commentaryGuidance",
                                     "http://www.xbrl.org/2003/role/commentaryGuidance");
        m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/exampleGuidance",
                                     "http://www.xbrl.org/2003/role/exampleGuidance");
        // XBRL label resource role. Ends.
    }

    /**
     * Reference roles accepted by validateApprovedResourceRoles when its argument is "reference",
     * and by hasReferenceResource when it decides whether a concept has a usable reference.
     */
    private void setReferenceResourceRoleTable()
    {
        // XBRL reference resource role. Starts.
        m_referenceResourceRoleTable.put("http://www.xbrl.org/2003/role/reference",
                                         "http://www.xbrl.org/2003/role/reference");
        m_referenceResourceRoleTable.put("http://www.xbrl.org/2003/role/definitionRef",
                                         "http://www.xbrl.org/2003/role/definitionRef");
        m_referenceResourceRoleTable.put("http://www.xbrl.org/2003/role/disclosureRef",
                                         "http://www.xbrl.org/2003/role/disclosureRef");
        m_referenceResourceRoleTable.put("http://www.xbrl.org/2003/role/mandatoryDisclosureRef",
                                         "http://www.xbrl.org/2003/role/mandatoryDisclosureRef");
        m_referenceResourceRoleTable.put("http://www.xbrl.org/2003/role/recommendedDisclosureRef",
                                         "http://www.xbrl.org/2003/role/recommendedDisclosureRef");
        m_referenceResourceRoleTable.put("http://www.xbrl.org/2003/role/unspecifiedDisclosureRef",
                                         "http://www.xbrl.org/2003/role/unspecifiedDisclosureRef");
        m_referenceResourceRoleTable.put("http://www.xbrl.org/2003/role/presentationRef",
                                         "http://www.xbrl.org/2003/role/presentationRef");
        m_referenceResourceRoleTable.put("http://www.xbrl.org/2003/role/measurementRef",
                                         "http://www.xbrl.org/2003/role/measurementRef");
        m_referenceResourceRoleTable.put("http://www.xbrl.org/2003/role/commentaryRef",
                                         "http://www.xbrl.org/2003/role/commentaryRef");
        m_referenceResourceRoleTable.put("http://www.xbrl.org/2003/role/exampleRef",
                                         "http://www.xbrl.org/2003/role/exampleRef");
        // XBRL reference resource role. Ends.
    }

    /**
     * Full names of the standard extended link elements, in the namespace#localName form that
     * getFullName values take elsewhere in this class; they are stored with null values, so only a
     * key lookup gives a meaningful answer.
     */
    private void setLinkElementTable()
    {
        m_linkElementTable.put("http://www.xbrl.org/2003/linkbase#calculationLink", null);
        m_linkElementTable.put("http://www.xbrl.org/2003/linkbase#definitionLink", null);
        m_linkElementTable.put("http://www.xbrl.org/2003/linkbase#presentationLink", null);
        m_linkElementTable.put("http://www.xbrl.org/2003/linkbase#labelLink", null);
        m_linkElementTable.put("http://www.xbrl.org/2003/linkbase#referenceLink", null);
        m_linkElementTable.put("http://www.xbrl.org/2003/linkbase#footnoteLink", null);
        m_linkElementTable.put("http://www.xbrl.org/2004/linkbase/formula#formulaLink", null);   
    }

    /**
     * Runs one check chosen by name. A null args fails first with a NullParameter memo; otherwise
     * the base class gets the first chance, and any non-null result from it is returned without
     * running a check here.
     */
    public Iterator executeMethod(IFunctionUriResolverArgs args) throws CoreException,
            ParseException 
    {
        Iterator outputSet = null;

        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        String name = args.getName();

        outputSet = super.executeMethod(args);

        // The checks below run only when the base class returned null; a name matching none of the
        // constants falls through and the method returns null.
        if (outputSet == null)
        {
            if (name.equals(c_validateConceptIDAttribute))
            {
                outputSet = validateConceptIDAttribute(args);
            }
            else if (name.equals(c_validateDuplicateLabel))
            {
                outputSet = validateDuplicateLabel(args);
            }
            else if (name.equals(c_validateReferenceParts))
            {
                outputSet = validateReferenceParts(args);
            }
            else if (name.equals(c_validateNamespacePrefix))
            {
                outputSet = validateNamespacePrefix(args);
            }
            else if (name.equals(c_validateApprovedArcRoles))
            {
                outputSet = validateApprovedArcRoles(args);
            }
            else if (name.equals(c_validateApprovedResourceRoles))
            {
                outputSet = validateApprovedResourceRoles(args);
            }
            else if (name.equals(c_validateArcsWithDuplicateArcroles))
            {
                outputSet = validateArcsWithDuplicateArcroles(args);
            }
            else if (name.equals(c_validateSchemasPartOfTaxonomySchema))
            {
                outputSet = validateSchemasPartOfTaxonomySchema(args);
            }
            else if (name.equals(c_validateOneTypeExtendedLinkOnLinkbase))
            {
                outputSet = validateOneTypeExtendedLinkOnLinkbase(args);
            }
            else if (name.equals(c_validateConsistentPresentationAndTuple))
            {
                outputSet = validateConsistentPresentationAndTuple(args);
            }
            else if (name.equals(c_validateConceptHasStandardLabelRole))
            {
                outputSet = validateConceptHasStandardLabelRole(args);
            }
            else if (name.equals(c_validateLanguagesInSeparateLinkbase))
            {
                outputSet = validateLanguagesInSeparateLinkbase(args);
            }
            else if (name.equals(c_validateTuplesIDAttribute))
            {
                outputSet = validateTuplesIDAttribute(args);
            }
            else if (name.equals(c_validateMultipleExtendedTypeLinks))
            {
                outputSet = validateMultipleExtendedTypeLinks(args);
            }
            else if (name.equals(c_validateUseOfAppropriateSchema))
            {
                outputSet = validateUseOfAppropriateSchema(args);
            }
            else if (name.equals(c_validateDistinctOrderAttribute))
            {
                outputSet = validateDistinctOrderAttribute(args);
            }
            else if (name.equals(c_validateSummationItemArcConceptsHaveSamePeriodType))
            {
                outputSet = validateSummationItemArcConceptsHaveSamePeriodType(args);
            }
            else if (name.equals(c_validateUniqueLabel))
            {
                outputSet = validateUniqueLabel(args);
            }
            else if (name.equals(c_validateArcPriority))
            {
                outputSet = validateArcPriority(args);
            }
            else if (name.equals(c_validatePreferredLabel))
            {
                outputSet = validatePreferredLabel(args);
            }
            else if (name.equals(c_validateTupleCycle))
            {
                outputSet = validateTupleCycle(args);
            }
            else if (name.equals(c_validateSummationItemSourceTargetConcepts))
            {
                outputSet = validateSummationItemSourceTargetConcepts(args);
            }
            else if (name.equals(c_validateApprovedRoles))
            {
                outputSet = validateApprovedRoles(args);
            }
            else if (name.equals(c_validateMultipleSchemaDeclaration))
            {
                outputSet = validateMultipleSchemaDeclaration(args);
            }
            else if (name.equals(c_validateFormAttribute))
            {
                outputSet = validateFormAttribute(args);
            }
            else if (name.equals(c_validateUniqueNamespace))
            {
                outputSet = validateUniqueNamespace(args);
            }
            else if (name.equals(c_validateUniqueRoleTypeInDTS))
            {
                outputSet = validateUniqueRoleTypeInDTS(args);
            }
            else if (name.equals(c_validateConceptHasDocumentation))
            {
                outputSet = validateConceptHasDocumentation(args);
            }
            else if (name.equals(c_validateLinkbaseElements_3_1_1))
            {
                outputSet = validateLinkbaseElements_3_1_1(args);
            }
        }

        return outputSet;
    }

    /**
     * Returns the concepts whose id does not follow the prefix_name pattern, where prefix must be
     * the one the taxonomy declares for its own target namespace. The input set holds taxonomy
     * domain objects; concepts without an id are skipped.
     */
    protected Iterator validateConceptIDAttribute(IFunctionUriResolverArgs args) 
            throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        } 

        // The one-element name array is the particle of the DtsNotDefined and InputSetNotDefined
        // memos, so those errors name the check that lacked its input; most checks below repeat
        // this same guard sequence.
        IDTS dts = args.getDTS();
        String[] arrArgGetName = { args.getName() };

        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                    arrArgGetName);
        }

        ArrayList arrOutput = new ArrayList();
        Iterator taxonomyEnumerator = args.getInputSet();

        if (taxonomyEnumerator == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                    arrArgGetName);
        }

        while (taxonomyEnumerator.hasNext())
        {
            IXbrlDomain taxonomyDO = (IXbrlDomain) taxonomyEnumerator.next();
            String targetPrefix = null;
            // A taxonomy without a targetNamespace, or whose namespace has no declared prefix,
            // leaves targetPrefix null and takes the branch that reports only its first concept.
            String targetNamespace = taxonomyDO.getAttributeValue(null, "targetNamespace");

            if (targetNamespace != null)
            {
                targetPrefix = taxonomyDO.getPrefixForNamespace(targetNamespace);
            }

            IDTSResultSet conceptSet = dts.find(taxonomyDO, c_TaxonomyToConceptDtsPath);

            // Without a target prefix only the first concept is reported.
            if (targetPrefix == null)
            {
                Iterator conceptSetEnum = conceptSet.getEnumerator();

                if (conceptSetEnum.hasNext())
                {
                    arrOutput.add(conceptSetEnum.next());
                }
            }
            else
            {
                // The id must be <targetPrefix>_<name>.
                Iterator conceptSetEnum = conceptSet.getEnumerator();

                while (conceptSetEnum.hasNext())
                {
                    IXbrlDomain conceptDO = (IXbrlDomain) conceptSetEnum.next();
                    String id = conceptDO.getXmlId();

                    if (id == null)
                    {
                        continue;
                    }

                    boolean goodId = true;

                    // The split happens at the first underscore. With target prefix "abc":
                    // "abc_Assets" passes; "xyz_Assets" fails on the prefix; "abc_" fails on the
                    // empty name; "_Assets" gives pos 0 and "Assets" gives -1, and both fail
                    // through the else branch.
                    int pos = id.indexOf("_");

                    if (pos > 0)
                    {
                        String testPrefix = id.substring(0, pos);
                        String testName = id.substring(pos + 1);

                        // Once the prefix equals targetPrefix, the character test runs on text
                        // identical to the declared prefix, so in practice it tests that prefix
                        // itself.
                        if (!testPrefix.equals(targetPrefix)
                                || CommonUtilities.indexOfAny(testPrefix, s_frtaNonNameChars) > 0
                                || testName.equals("") || testName == null)
                        {
                            goodId = false;
                        }
                    }
                    else
                    {
                        goodId = false;
                    }

                    if (!goodId)
                    {
                        arrOutput.add(conceptDO);
                    }
                }
            }
        }

        return (ResetableIterator.getIterator(arrOutput));
    }

    /**
     * Returns input elements in the reference namespace that are neither in the link:part
     * substitution group nor named after one of the standard reference parts. Objects whose full
     * name has no '#' after its first character, or whose namespace differs, are passed over.
     */
    protected Iterator validateReferenceParts(IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        IDTS dts = args.getDTS();
        String[] arrArgGetName = { args.getName() };

        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                    arrArgGetName);
        }

        Iterator inputSet = args.getInputSet();

        if (inputSet == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                    arrArgGetName);
        }

        ArrayList arrOutput = new ArrayList();

        while (inputSet.hasNext())
        {
            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();

            if (domainObject != null)
            {
                String fullName = domainObject.getFullName();

                // The schema declaration is looked up by the full name with a leading '&', the
                // same form processParticles builds for element declarations; it is only used
                // inside the namespace test below.
                IXbrlDomain schemaDomainObject = dts.getSchemaDomainObjectByFullname("&" +
                        fullName);

                int pos = fullName.indexOf("#");

                if (pos > 0)
                {
                    String reference = fullName.substring(0, pos);

                    if (reference.equals(c_referenceNamespace))
                    {
                        String name = fullName.substring(pos + 1);

                        // Finds the head of the element's substitution group from its schema
                        // declaration and value object, so a custom part that substitutes for
                        // link:part is accepted whatever its name.
                        String sgHeadUri = XbrlDomainHelper.getSubstitutionGroupHead(dts,
                                schemaDomainObject.getDTSNode(),
                                ((IValuedDomain) schemaDomainObject).getValueObject(), name);

                        // An element is returned only when both tests fail. Example: local name
                        // "Page" passes through the table even if its group head differs, while an
                        // element named "Clause7" passes only if its group head is link:part.
                        if (!sgHeadUri.equals("http://www.xbrl.org/2003/linkbase#part") &&
                                !m_referencePartsTable.containsKey(name))
                        {
                            arrOutput.add(domainObject);
                        }
                    }
                }
            }
        }

        return (ResetableIterator.getIterator(arrOutput));
    }

    /**
     * Records a ConceptHasDuplicateLabel memo for each concept that has more than one label arc
     * with the same xml:lang and role within one base set, and returns an empty iterator. A new
     * arc is ignored when DTSDiscoverer.isExtension(labelNode, conceptNode) holds for it, and a
     * stored arc for which it holds is replaced instead of counted.
     */
    protected Iterator validateDuplicateLabel(IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        IDTS dts = args.getDTS();
        String[] arrArgGetName = { args.getName() };

        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                    arrArgGetName);
        }

        ArrayList arrOutput = new ArrayList();

        HashMap labelArcDictionary = new HashMap(); // concept/xml:lang/role key -> arc or list of arcs
        // With no label arcs anywhere, the method returns before touching any base set.
        IDTSResultSet allLabelArcs = dts.find(allLabelArcPath);

        if ((allLabelArcs == null) || (allLabelArcs.getCount() == 0))
        {
            return ResetableIterator.getIterator(arrOutput);
        }

        Iterator allBaseSets = dts.getBaseSets(); // get all base sets

        while (allBaseSets.hasNext())
        {
            IBaseSet baseSet = (IBaseSet)allBaseSets.next();
            IDTSResultSet testLabelArcs = baseSet.getEffectiveArcs().intersect(allLabelArcs); // label arcs of this base set

            if (testLabelArcs == null) // skip it - nothing to do
            {
                continue;
            }

            // The dictionary is cleared per base set, so duplicates are detected only among arcs
            // of the same base set and a concept can be reported once per base set. Key example:
            // concept id "c1", xml:lang "en" and no role give "c1#en#".
            labelArcDictionary.clear();
            Iterator testLabelArcsEnum = testLabelArcs.getEnumerator();
            Utility.resetIterator(testLabelArcsEnum);
  
            while (testLabelArcsEnum.hasNext())
            {
               IRelationship labelArc = (ArcRelationship)testLabelArcsEnum.next();
               IXbrlDomain concept = (IXbrlDomain)labelArc.getFrom();
               IXbrlDomain label = (IXbrlDomain)labelArc.getTo();
               String labelXmlLang = label.getAttributeValue("http://www.w3.org/XML/1998/namespace", "lang");
  
               if (labelXmlLang == null)
               {
                  labelXmlLang = "";
               }
  
               String labelRole = label.getAttributeValue("http://www.w3.org/1999/xlink", "role");
  
               if (labelRole == null)
               {
                  labelRole = "";
               }
  
               String labelKey = labelXmlLang + "#" + labelRole;
               String conceptLabelKey = concept.getUniqueId() + "#" + labelKey; // one concept, one xml:lang, one role
 
               // Each key holds either one arc or, once a real duplicate appears, an ArrayList of
               // arcs; the code below tells the two apart with instanceof.
               if (!labelArcDictionary.containsKey(conceptLabelKey)) // first occurrence of label for this key
               {
                  labelArcDictionary.put(conceptLabelKey, labelArc);
               }
               else
               {
                  IDTSNode conceptNode = concept.getDTSNode();
                  IDTSNode labelNode = label.getDTSNode();
                  // The new arc is dropped here without touching the stored entry, so it never
                  // becomes part of a duplicate list.
                  if (DTSDiscoverer.isExtension(labelNode, conceptNode)) // we're still good
                  {
                      continue;
                  }

                  Object oldLabelArcs = labelArcDictionary.get(conceptLabelKey);
                  if (oldLabelArcs instanceof IRelationship)
                  {
                           IRelationship oldLabelArc = (IRelationship)oldLabelArcs;
                           IXbrlDomain oldConcept = (IXbrlDomain)oldLabelArc.getFrom();
                           IXbrlDomain oldLabel = (IXbrlDomain)oldLabelArc.getTo();
                           conceptNode = oldConcept.getDTSNode();
                           labelNode = oldLabel.getDTSNode();
                           // The stored arc satisfies the extension test, so the new arc replaces
                           // it and the entry stays a single arc rather than becoming a duplicate
                           // list.
                           if (DTSDiscoverer.isExtension(labelNode, conceptNode)) // replace arc & we're still good
                           {
                               labelArcDictionary.put(conceptLabelKey, labelArc);
                           }
                           else
                           {
                               ArrayList labelArcs = new ArrayList();                          
                               labelArcs.add(oldLabelArc);
                               labelArcs.add(labelArc);
                               labelArcDictionary.put(conceptLabelKey, labelArcs);
                           }
                  }
                  else // have more than 1
                  {
                      ArrayList labelArcs = (ArrayList)oldLabelArcs;
                      labelArcs.add(labelArc);
                      labelArcDictionary.put(conceptLabelKey, labelArcs);
                  }

               }
            }
 
            Object dupLabels = null;
            Iterator dupEnumerator = labelArcDictionary.entrySet().iterator();

            while (dupEnumerator.hasNext())
            {
                Map.Entry dupME = (Map.Entry)dupEnumerator.next();
                dupLabels = dupME.getValue();
                // This skips entries whose value is a single arc, since arc objects are also
                // treated as IXbrlDomain elsewhere in this class, leaving only list entries to
                // produce memos.
                if (dupLabels instanceof IXbrlDomain)
                {
                    continue;
                }

                String conceptLabelKey = (String)dupME.getKey();
  
                // The limit of -1 keeps trailing empty fields, so "c1#en#" splits into three parts
                // with an empty role instead of two.
                String[] keyParts = conceptLabelKey.split("#", -1); // parse out xml:lang & role
                String conceptUniqueId = keyParts[0];
                String labelXmlLang = keyParts[1];
                String labelRole = keyParts[2];
  
                String elUri = baseSet.getExtendedLinkRoleUri();
                String aUri = baseSet.getArcroleUri();

                Object labelArcEntry = labelArcDictionary.get(conceptLabelKey); // get arc on which to report error
                IRelationship labelArc;
                if  (labelArcEntry instanceof IRelationship)
                {
                    labelArc = (IRelationship)labelArcEntry;
                }
                else
                {
                    // For a list entry the concept named in the memo comes from its first arc; the
                    // particles also carry the base set's extended link role and arcrole, which
                    // place the duplicates.
                    labelArc = (IRelationship)((ArrayList)labelArcEntry).get(0);
                }
                IXbrlDomain concept = (IXbrlDomain)labelArc.getFrom();

                Object[] particles =
                {
                    elUri,
                    aUri,
                    concept,
                    labelXmlLang,
                    labelRole
                };
                
               FlyweightErrorMemo memo = null;
               
               memo = new FlyweightErrorMemo("memo://caldatro.com/Validation/FRTA#ConceptHasDuplicateLabel", particles);
               
               IMemoRegistry memoRegistry = args.getMemoRegistry();
               memoRegistry.add(memo);

            }

        }
   
        return (ResetableIterator.getIterator(arrOutput));
    }

    /**
     * Returns taxonomies whose prefix for their own target namespace is missing, empty or longer
     * than 12 characters, and taxonomies that declare the target namespace under two different
     * prefixes; a taxonomy failing both tests appears twice.
     */
    protected Iterator validateNamespacePrefix(IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        IDTS dts = args.getDTS();
        String[] arrArgGetName = { args.getName() };

        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                    arrArgGetName);
        }

        Iterator inputSet = args.getInputSet();

        if (inputSet == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                    arrArgGetName);
        }

        ArrayList arrOutput = new ArrayList();

        while (inputSet.hasNext())
        {
            IXbrlDomain taxonomyDO = (IXbrlDomain) inputSet.next();
            String targetPrefix = null;
            String targetNamespace = taxonomyDO.getAttributeValue(null, "targetNamespace");

            if (targetNamespace != null)
            {
                targetPrefix = taxonomyDO.getPrefixForNamespace(targetNamespace);
            }

            // A missing targetNamespace also leaves targetPrefix null, so such a taxonomy is
            // returned by this first test. Example: prefix "abcdefghijklm" has 13 characters and
            // is returned, "abc" passes.
            if ((targetPrefix == null) || (targetPrefix.length() < 1) ||
                    (targetPrefix.length() > 12))
            {
                arrOutput.add(taxonomyDO);
            }

            if (targetNamespace != null)
            {
                HashMap declaredPrefixes = taxonomyDO.getNamespaceDeclarations(false);
                boolean foundPrimaryPrefix = false;
                String primaryPrefix = null;
                Iterator itr = declaredPrefixes.entrySet().iterator();

                // The first declaration of the target namespace sets primaryPrefix; a later one
                // with another prefix adds the taxonomy and ends the scan, so this loop adds it at
                // most once. HashMap iteration order decides which prefix counts as primary.
                while (itr.hasNext())
                {
                    Map.Entry entry = (Map.Entry) itr.next();
                    String prefix = (String) entry.getKey();
                    String ns = (String) entry.getValue();

                    if (ns.equals(targetNamespace))
                    {
                        if (foundPrimaryPrefix && (!prefix.equals(primaryPrefix)))
                        {
                            arrOutput.add(taxonomyDO);
                            break;
                        }

                        primaryPrefix = prefix;
                        foundPrimaryPrefix = true;
                    }
                }
            }
        }

        return (ResetableIterator.getIterator(arrOutput));
    }

    /**
     * Returns input objects whose arcroleURI attribute names an arcrole not in
     * m_approvedArcroleTable; objects without the attribute, or with it empty, pass.
     */
    protected Iterator validateApprovedArcRoles(IFunctionUriResolverArgs args) 
            throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        IDTS dts = args.getDTS();
        String[] arrArgGetName = { args.getName() };

        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                    arrArgGetName);
        }

        Iterator inputSet = args.getInputSet();

        if (inputSet == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                    arrArgGetName);
        }

        String arcRole = "";
        IXbrlDomain domainObject = null;
        ArrayList arrOutput = new ArrayList();

        while (inputSet.hasNext())
        {
            domainObject = (IXbrlDomain) (inputSet.next());

            arcRole = domainObject.getAttributeValue(null, "arcroleURI");

            if (arcRole != null && !arcRole.equals(""))
            {
                if (!m_approvedArcroleTable.containsKey(arcRole))
                {
                    arrOutput.add(domainObject);
                }
            }
        }

        return (ResetableIterator.getIterator(arrOutput));
    }

    /**
     * Returns the label or reference resources classified by a role whose roleURI is neither a
     * standard resource role nor listed in lrr.xml; the single argument "label" or "reference"
     * picks which kind is checked. The role objects themselves are not returned.
     */
    protected Iterator validateApprovedResourceRoles(IFunctionUriResolverArgs args) 
            throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        IDTS dts = args.getDTS();
        String[] arrArgGetName = { args.getName() };

        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                    arrArgGetName);
        }

        Iterator inputSet = args.getInputSet();

        if (inputSet == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                    arrArgGetName);
        }

        String[] inputArgs = args.getArgs();

        // Missing arguments end the call with an InvalidQueryString error; an argument array of
        // any other length, or holding another value, is accepted but yields nothing.
        if (inputArgs == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        }

        // Paths from a role along RoleClassifies to the reference resources, and next to the label
        // resources, that it classifies; they are built per call.
        String queryStringReference = "/+'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'/'http://www.xbrl.org/2003/linkbase#reference'";
        DTSPath dtsPathReference = new DTSPath(queryStringReference);
        String queryStringLabel = "/+'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'/'http://www.xbrl.org/2003/linkbase#label'";
        DTSPath dtsPathLabel = new DTSPath(queryStringLabel);
        String role = "";

        IXbrlDomain domainObject = null;
        ArrayList arrOutput = new ArrayList();

        while (inputSet.hasNext())
        {
            domainObject = (IXbrlDomain) (inputSet.next());

            role = domainObject.getAttributeValue(null, "roleURI");

            if (role != null && !role.equals(""))
            {
                if (inputArgs.length == 1)
                {
                    if (inputArgs[0].equals("label"))
                    {
                        // A role passes if either table has it. When it passes neither, every
                        // label the role classifies is added, so one unapproved role can
                        // contribute many entries.
                        if (!m_labelResourceRoleTable.containsKey(role) &&
                                !m_approvedLRRRoleTable.containsKey(role))
                        {
                            Iterator labelEnumerator = dts.find(domainObject, dtsPathLabel)
                                                          .getEnumerator();

                            while (labelEnumerator.hasNext())
                            {
                                arrOutput.add(labelEnumerator.next());
                            }
                        }
                    }
                    else if (inputArgs[0].equals("reference"))
                    {
                        if (!m_referenceResourceRoleTable.containsKey(role) &&
                                !m_approvedLRRRoleTable.containsKey(role))
                        {
                            Iterator referenceEnumerator = dts.find(domainObject, dtsPathReference)
                                                              .getEnumerator();

                            while (referenceEnumerator.hasNext())
                            {
                                arrOutput.add(referenceEnumerator.next());
                            }
                        }
                    }
                }
            }
        }

        return (ResetableIterator.getIterator(arrOutput));
    }

    /**
     * For each input link, follows its arcs to the arcrole objects that classify them and returns
     * the link when their arcrole values differ. Only the first non-null value is stored, so each
     * later value that differs from it adds the link again: values A, A, B, C add it twice.
     */
    protected Iterator validateArcsWithDuplicateArcroles(IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        IDTS dts = args.getDTS();
        String[] arrArgGetName = { args.getName() };

        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                    arrArgGetName);
        }

        Iterator inputSet = args.getInputSet();

        if (inputSet == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                    arrArgGetName);
        }

        String arcRole = "";
        HashMap arcRoleHashtable = new HashMap();
        IXbrlDomain domainObject = null;
        IXbrlDomain arcRoleDO = null;
        ArrayList arrOutput = new ArrayList();
        String queryString = "";
        Iterator arcroleEnumerator = null;
        DTSPath dtspath = null;

        while (inputSet.hasNext())
        {
            // Clear hashtable for the next input object.
            arcRoleHashtable.clear();

            domainObject = (IXbrlDomain) (inputSet.next());

            if (domainObject != null)
            {
                queryString = "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'/'relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc'/-'relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies'/'domain://caldatro.com/Xbrl/Taxonomy#Arcrole'";
                dtspath = new DTSPath(queryString);

                // Arcrole objects are reached by going from the link to its arcs and then back
                // along ArcroleClassifies; null objects and null values are skipped and never
                // become the stored first value.
                arcroleEnumerator = dts.find(domainObject, dtspath).getEnumerator();

                while (arcroleEnumerator.hasNext())
                {
                    arcRoleDO = (IXbrlDomain) arcroleEnumerator.next();

                    if (arcRoleDO != null)
                    {
                        arcRole = arcRoleDO.getValue();

                        if (arcRole != null)
                        {
                            if (arcRoleHashtable.size() == 0)
                            {
                                arcRoleHashtable.put(arcRole, arcRole);
                            }
                            else if (!arcRoleHashtable.containsKey(arcRole))
                            {
                                arrOutput.add(domainObject);
                            }
                        }
                    }
                }
            }
        }

        return (ResetableIterator.getIterator(arrOutput));
    }

    /**
     * Ignores the input set and scans every taxonomy in the DTS, returning those that specify at
     * least one concept and also at least one unclassified element.
     */
    protected Iterator validateSchemasPartOfTaxonomySchema(IFunctionUriResolverArgs args) 
            throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        IDTS dts = args.getDTS();
        String[] arrArgGetName = { args.getName() };

        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                    arrArgGetName);
        }

        IXbrlDomain domainObject = null;
        ArrayList arrOutput = new ArrayList();
        String queryString = "";
        DTSPath dtspath = null;
        Iterator taxonomyEnumerator = null;
        Iterator conceptEnumerator = null;
        IXbrlDomain conceptDO = null;
        Iterator unclassifiedEnumerator = null;
        IXbrlDomain unclassifiedDO = null;
        boolean isConcept = false;
        boolean isUnclasified = false;

        // Get the Taxonomy.
        queryString = "/'domain://caldatro.com/Xbrl/Taxonomy#Taxonomy'";
        dtspath = new DTSPath(queryString);
        taxonomyEnumerator = dts.find(dtspath).getEnumerator();

        // Get the Concept for every taxonomy.
        while (taxonomyEnumerator.hasNext())
        {
            domainObject = (IXbrlDomain) taxonomyEnumerator.next();
            isConcept = false;
            isUnclasified = false;

            queryString = "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept'/'*'";
            dtspath = new DTSPath(queryString);

            if (domainObject != null)
            {
                conceptEnumerator = dts.find(domainObject, dtspath).getEnumerator();

                while (conceptEnumerator.hasNext())
                {
                    conceptDO = (IXbrlDomain) conceptEnumerator.next();

                    if (conceptDO != null)
                    {
                        // Check if Concept DO is a Concept.
                        String[] indexSet = conceptDO.getIndexSet();
                        // The index set is searched from its last entry for the Concept
                        // classification URI; the first concept found ends the scan, as the first
                        // unclassified element found does below.
                        int[] startPosition = { indexSet.length - 1 };

                        if (findClassificationUri(indexSet, startPosition, "domain://caldatro.com/Xbrl/Taxonomy#Concept"))
                        {
                            isConcept = true;

                            break;
                        }
                    }
                }
            }

            queryString = "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesUnclassifiedElement'/'*'";
            dtspath = new DTSPath(queryString);

            if (domainObject != null)
            {
                unclassifiedEnumerator = dts.find(domainObject, dtspath).getEnumerator();

                while (unclassifiedEnumerator.hasNext())
                {
                    unclassifiedDO = (IXbrlDomain) unclassifiedEnumerator.next();

                    if (unclassifiedDO != null)
                    {
                        // Check if Concept DO is a UnclassifiedElement.
                        String[] indexSet = unclassifiedDO.getIndexSet();
                        int[] startPosition = { indexSet.length - 1 };

                        if (findClassificationUri(indexSet, startPosition,
                                    "domain://caldatro.com/Xbrl#UnclassifiedElement"))
                        {
                            isUnclasified = true;

                            break;
                        }
                    }
                }
            }

            // Both flags are reset per taxonomy, so a taxonomy is reported only on its own
            // contents, never on a previous taxonomy's.
            if (isConcept && isUnclasified)
            {
                arrOutput.add(domainObject);
            }
        }

        return (ResetableIterator.getIterator(arrOutput));
    }

    /**
     * Returns linkbases whose extended links do not all share the same getValue() string. The
     * first non-empty value is kept, and each later link with a different value adds the linkbase
     * once more, so values A, A, B, C add it twice.
     */
    protected Iterator validateOneTypeExtendedLinkOnLinkbase(IFunctionUriResolverArgs args) 
            throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        IDTS dts = args.getDTS();
        String[] arrArgGetName = { args.getName() };

        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                    arrArgGetName);
        }

        Iterator inputSet = args.getInputSet();

        if (inputSet == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                    arrArgGetName);
        }

        IXbrlDomain domainObject = null;
        ArrayList arrOutput = new ArrayList();
        String queryString = "";
        DTSPath dtspath = null;
        Iterator linkEnumerator = null;
        String tempLink = "";

        while (inputSet.hasNext())
        {
            domainObject = (IXbrlDomain) inputSet.next();
            queryString = "/+'relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink'/'domain://caldatro.com/Xbrl/Linkbase#Link'";
            dtspath = new DTSPath(queryString);
            tempLink = "";

            if (domainObject != null)
            {
                linkEnumerator = dts.find(domainObject, dtspath).getEnumerator();

                while (linkEnumerator.hasNext())
                {
                    IXbrlDomain linkDO = (IXbrlDomain) linkEnumerator.next();

                    if (linkDO != null)
                    {
                        String link = linkDO.getValue();

                        if (link != null)
                        {
                            // An empty value is never kept as the reference, because an empty
                            // tempLink means nothing is stored yet.
                            if (tempLink.equals(""))
                            {
                                tempLink = link;
                            }
                            else
                            {
                                if (!tempLink.equals(link))
                                {
                                    arrOutput.add(domainObject);
                                }
                            }
                        }
                    }
                }
            }
        }

        return (ResetableIterator.getIterator(arrOutput));
    }

    /**
     * Compares each tuple concept's schema content model with its presentation arcs and records
     * InconsistentPresentationAndTuple memos, always returning an empty iterator. It first gathers
     * the Xerces grammars of the DTS, then lists each tuple's child element declarations with
     * processParticles and checks them with presentation queries and getUnhookedConcepts.
     */
    protected Iterator validateConsistentPresentationAndTuple(IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        IDTS dts = args.getDTS();
        String[] arrArgGetName = { args.getName() };

        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                    arrArgGetName);
        }

        ArrayList arrOutput = new ArrayList();
        String queryString = "";
        DTSPath dtspath = null;
        Iterator enumerator = null;
        ArrayList conceptArraylist = new ArrayList();
        ArrayList goodConceptArraylist = new ArrayList();
        String[] memoParticles = new String[2];
        IMemoRegistry memoRegistry = args.getMemoRegistry();

       new XercesSchemaValidator();
       SchemaGrammar schemaGrammar = null;
       IDTSNode dtsNode = null;
       IDTSResultSet relatedDTS = null;
       IDTSNode schemaNode = null;
       ArrayList workingConceptArraylist = null;
       ArrayList tupleChildrenConceptArraylist = null;
       // Grammars collected here are searched for every tuple; when no schema yields a grammar,
       // the tuple checks below are skipped entirely.
       ArrayList schemaGrammarArrayList = new ArrayList(); // collect grammars, available for next tuple

       dtsNode = dts.getEntryNode(); // taxonomy or linkbase
       // A taxonomy entry point contributes all schemas of the DTS; any other entry point, such as
       // a linkbase, contributes only its directly referenced schemas, each of which is also
       // checked separately below.
       if (dtsNode.isTaxonomy())
       {
           IDTSResultSet schemaResultSet = dts.getSchemas();
           if (schemaResultSet != null)
           {
               Iterator schemas = schemaResultSet.getEnumerator();
               while(schemas.hasNext())
               {
                   dtsNode = (IDTSNode)schemas.next();
                   schemaGrammar = ((SchemaGrammar)(dtsNode.getGrammar(dts)));
                   if (schemaGrammar != null)
                   {
                       schemaGrammarArrayList.add(schemaGrammar);
                   }
               }
           }
       }
       else
       {
               relatedDTS = dts.getImmediatelyReferencedSchemas();
               if (relatedDTS != null)
               {
                   Iterator relatedDTSes = relatedDTS.getEnumerator();
                   while(relatedDTSes.hasNext())
                   {
                       schemaNode = (IDTSNode)relatedDTSes.next();
                       schemaGrammar = ((SchemaGrammar)(schemaNode.getGrammar(dts)));
                       if (schemaGrammar != null)
                       {
                           schemaGrammarArrayList.add(schemaGrammar);
                       }
                       IDTSNode relatedDtsNode = schemaNode;
                       if (relatedDtsNode == null)
                       {
                           continue;
                       }

                       String physicalUri = relatedDtsNode.getPrimaryLocationHandle().getPhysicalUri();
                       String logicalUri = physicalUri;

                       // validate each referenced schema as its own entry point
                       ILocationHandle nextLH = LocationHandleFactory.createNewLocationHandle(null, logicalUri, physicalUri, LocationHandleType.c_Taxonomy);
                       // The new DTS is given the caller's memo registry before discovery starts,
                       // so the nested check writes its memos to the same registry.
                       nextLH.setMemoRegistry(memoRegistry);
                       // Discovery starts from the referenced schema alone and the call below runs
                       // this whole check against it; if that DTS's entry node reports
                       // isTaxonomy(), the nested call does not recurse again.
                       IDTS nextDTS = DTSDiscoverer.establishEntryPoint(nextLH);
                       try
                       {
                           ((FunctionUriResolverArgs)args).setDTS(nextDTS);
                           // The cast needs args to be a FunctionUriResolverArgs. setDTS is not
                           // undone, so after this loop args refers to the last nested DTS,
                           // already closed; the rest of this call keeps using the local dts.
                           validateConsistentPresentationAndTuple(args);
                       }
                       finally
                       {
                           // The nested DTS is closed even when the nested check throws.
                           nextDTS.close();
                       }
                   }
               }
       }

       schemaGrammarArrayList.trimToSize();
       schemaGrammar = null;
       XSElementDeclaration element = null;
       if (schemaGrammarArrayList.size() != 0)
       {

           // Every tuple concept in the DTS is visited, whatever the input set holds.
           enumerator = dts.find(c_TuplePath).getEnumerator(); // get all tuple concepts
           while (enumerator.hasNext())
           {
               conceptArraylist = new ArrayList();
               goodConceptArraylist.clear();
               IXbrlDomain TupleConceptDO = (IXbrlDomain)enumerator.next();
               if (TupleConceptDO == null)
               {
                   continue;
               }

               String MSname = TupleConceptDO.getFullName();
               if (MSname == null)
               {
                   continue;
               }

               // Full names without a '#' after the first character give no local name and are
               // skipped.
               int pos = MSname.indexOf("#");
               if (pos <= 0)
               {
                   continue;
               }

               String name = MSname.substring(pos + 1);
               // hasWildcard starts true, so a tuple whose element no grammar declares skips the
               // child comparison below.
               boolean hasWildcard = true;

               for (int j=0; j<schemaGrammarArrayList.size(); j++)
               {
                   // Only the local name is matched, so when two grammars declare the same name
                   // the first grammar in the list supplies the content model and its target
                   // namespace.
                   element = ((SchemaGrammar)schemaGrammarArrayList.get(j)).getElementDeclaration(name);
                   if (element != null)
                   {
                       schemaGrammar = (SchemaGrammar)schemaGrammarArrayList.get(j);
                       if (schemaGrammar == null)
                       {
                           continue;
                       }
                       String ns = schemaGrammar.getTargetNamespace();
                       element = schemaGrammar.getElementDeclaration(name);
                       if (element == null)
                       {
                           continue;
                       }
                       
                       XSTypeDefinition atype = element.getTypeDefinition();
                       if (atype == null)
                       {
                           continue;
                       }

                       // The cast relies on tuple elements having complex types.
                       XSComplexTypeDecl complexType = (XSComplexTypeDecl)atype;
                       if (complexType == null)
                       {
                           continue;
                       }
                       
                       // Collects the tuple's declared children as '&'-prefixed URIs; a wildcard
                       // anywhere in the content model makes the result true and turns off the
                       // child comparison.
                       hasWildcard = processParticles(complexType.getParticle(), ns, conceptArraylist, false);
                       break;    
                   }
               }
               // Without a wildcard, every concept the tuple reaches by a presentation arc must be
               // a declared child, or be presented by the first declared child that is itself a
               // tuple.
               if (! hasWildcard) // test elements if no wildcard
               {
                   conceptArraylist.trimToSize(); // we may not have any
                   if ( conceptArraylist.size() > 0)
                   {
                       // The query starts at the tuple's own full name and follows its
                       // presentation arcs to concepts.
                       queryString = "/'" + TupleConceptDO.getFullName() + "'" + "/+'" +
                               "http://www.xbrl.org/2003/linkbase#presentationArc" +
                               "'/'" + "domain://caldatro.com/Xbrl/Taxonomy#Concept" + "'";
                       String conceptOrTupleConcept;
                       Iterator conceptEnumerator = null;
                       dtspath = new DTSPath(queryString);
                       conceptEnumerator = dts.find(dtspath).getEnumerator();
                       while (conceptEnumerator.hasNext())
                       {
                           conceptOrTupleConcept = ((IXbrlDomain)conceptEnumerator.next()).getFullName();

                           if (conceptArraylist.contains(conceptOrTupleConcept))
                           {
                               continue; // no error
                           }

                           // Covers nesting: a concept that is not a direct child is accepted when
                           // the first tuple-typed declared child presents it. Example: tuple T
                           // declares A and tuple T2; if T presents X and T2 also presents X, X
                           // raises no memo.
                           boolean possibleChildConcept = false;
                           for (int l=0; l<conceptArraylist.size(); l++)
                           {
                               queryString = "/'" + (String)conceptArraylist.get(l) + "'";
                               dtspath = new DTSPath(queryString);
                               IXbrlDomain domainObject = (IXbrlDomain)dts.findSingle(dtspath);
                               if (domainObject == null)
                               {
                                   continue;
                               }

                               if (domainObject.getClassificationUri().equals(c_TupleConcept) != true)
                               {
                                   continue;
                               }

                               queryString = "/'" + (String)conceptArraylist.get(l) + "'" + "/+'" +
                                       "http://www.xbrl.org/2003/linkbase#presentationArc" +
                                       "'/'" + conceptOrTupleConcept + "'";
                               dtspath = new DTSPath(queryString);
                               Iterator possibleChildConceptEnumerator = dts.find(dtspath).getEnumerator();
                               if (possibleChildConceptEnumerator.hasNext())
                               {
                                   possibleChildConcept = true;
                               }

                               // only the first tuple child is checked
                               break;
                           }
                           if (possibleChildConcept)
                           {
                               continue; // no error
                           }

                           // flag presentation network problem
                           memoParticles[0] = TupleConceptDO.getFullName();
                           memoParticles[1] = conceptOrTupleConcept;

                           FlyweightErrorMemo memo = null;
                           memo =
                                   new FlyweightErrorMemo(
                                   "memo://caldatro.com/Validation/FRTA#InconsistentPresentationAndTuple",
                                   memoParticles);
 
                           memoRegistry.add(memo);
                       }
                   }
               }

               // Check that all children of the tuple are connected by presentation arcs
               workingConceptArraylist = (ArrayList)conceptArraylist.clone();
               // Both lists are passed as clones, so nothing getUnhookedConcepts does to them can
               // alter conceptArraylist; its return value is not used here, only the memos it
               // records.
               if (workingConceptArraylist.size() > 0) // we may not have any
               {

                   tupleChildrenConceptArraylist = (ArrayList)conceptArraylist.clone();

                   // firstRecursion true makes getUnhookedConcepts start from the tuple itself and
                   // skip its cycle test on this first round.
                   boolean firstRecursion = true;

                   getUnhookedConcepts(tupleChildrenConceptArraylist, workingConceptArraylist,
                           TupleConceptDO.getFullName(), dts, memoRegistry, firstRecursion);
               }
           }
       }  

       return (ResetableIterator.getIterator(arrOutput));
    }

    /**
     * Walks a content-model particle depth first and appends every element particle to
     * conceptVOUriList as '&' + namespace + '#' + name, for example "&ns#Amount". A wildcard term
     * returns true, as does a model group containing one. Otherwise the hasWildcard value passed
     * in is returned.
     */
    private boolean processParticles(XSParticle particle, String ns, ArrayList conceptVOUriList, boolean hasWildcard)
    {
        if (particle == null)
        {
            return (hasWildcard);
        }

        if (particle.getMaxOccurs() == 0) // disallowed so skip
        {
            return (hasWildcard);
        }

        XSTerm term = particle.getTerm();
        // A wildcard returns at once without looking further down, but the caller's loop continues
        // with the remaining siblings and still records their elements. Example: sequence(a, any,
        // b) yields a and b and returns true.
        if ( term instanceof XSWildcard)
        {
            return true;
        }

        if ( term instanceof XSElementDeclaration) // subelement
        {
                    XSElementDeclaration eDecl = (XSElementDeclaration)term;
                    // The URI takes its namespace from the element declaration itself; the ns
                    // parameter is only passed down the recursion.
                    String conceptUri = "&" + eDecl.getNamespace() + "#" + eDecl.getName();
                    conceptVOUriList.add(conceptUri);
                    return (hasWildcard);
        }

        // Any term that is neither a wildcard nor an element declaration is treated as a model
        // group; nested groups are walked recursively and hasWildcard is threaded through, so a
        // wildcard at any depth survives to the top.
        XSModelGroup modelGroup = (XSModelGroup)term; // (e.g. sequence, choice)
        XSObjectList particles = modelGroup.getParticles();
        for (int pIdx=0; pIdx<particles.getLength(); pIdx++)
        {
            XSParticle modelParticle = (XSParticle)particles.item(pIdx);
            hasWildcard = processParticles(modelParticle, ns, conceptVOUriList, hasWildcard);
        }

        return (hasWildcard);
        
    }
    
    /**
     * Walks presentation arcs from a tuple down through its declared children, narrowing the
     * working list to the children not yet reached, and records InconsistentPresentationAndTuple
     * memos for mismatches found on the way. Each call handles one node, the tuple on the first
     * round and afterwards the first still-unhooked child, and it returns the unhooked list of the
     * last round.
     */
    private ArrayList getUnhookedConcepts(ArrayList tupleChildrenConceptList,
                                          ArrayList workingConceptArraylist,
                                          String conceptOrTupleConcept, IDTS dts,
                                          IMemoRegistry memoRegistry, boolean firstRecursion)
            throws CoreException
    {
        String queryString = "";
        DTSPath dtspath = null;
        Iterator conceptEnumerator = null;
        ArrayList goodConceptArraylist = new ArrayList();
        ArrayList unhookedConceptArraylist = new ArrayList();

        // Get the concept under TupleConcept. Can hang off Concept or Tuple. 
        queryString = "/'" + conceptOrTupleConcept + "'";

        dtspath = new DTSPath(queryString);
        IXbrlDomain domainObject = (IXbrlDomain)dts.findSingle(dtspath);
        if (domainObject != null)
        {
            // At a tuple node the working list is split: children the tuple presents directly go
            // to goodConceptArraylist, the others to unhookedConceptArraylist, which drives the
            // next round.
            if (domainObject.getClassificationUri().equals(c_TupleConcept) == true)
            {
                for (int i = 0; i < workingConceptArraylist.size(); i++)
                {
                    queryString = "/'" + conceptOrTupleConcept + "'" + "/+'" +
                                  "http://www.xbrl.org/2003/linkbase#presentationArc" + "'/'" +
                                  (String)workingConceptArraylist.get(i) + "'";
                    dtspath = new DTSPath(queryString);
                    conceptEnumerator = dts.find(dtspath).getEnumerator();

                    if (conceptEnumerator.hasNext())
                    {
                        goodConceptArraylist.add(workingConceptArraylist.get(i));
                    }
                    else
                    {
                        unhookedConceptArraylist.add(workingConceptArraylist.get(i));
                    }
                }
            }
            else if (domainObject.getClassificationUri().equals(c_Concept) == true)
            {
                // At an item concept node, any concept it presents that is not a declared child of
                // the tuple is reported, with that concept first and the node second.
                if (workingConceptArraylist.size() > 0)
                {
                    queryString = "/'" + conceptOrTupleConcept + "'" + "/+'" +
                                  "http://www.xbrl.org/2003/linkbase#presentationArc" + "'/'" +
                                  "domain://caldatro.com/Xbrl/Taxonomy#Concept" + "'";
                    dtspath = new DTSPath(queryString);
                    IXbrlDomain problematicConcept = null;
                    Iterator problematicConceptEnumerator = dts.find(dtspath).getEnumerator();
                    while (problematicConceptEnumerator.hasNext())
                    {
                        problematicConcept = (IXbrlDomain)problematicConceptEnumerator.next();
                        if (problematicConcept == null)
                        {
                            continue;
                        }

                        if (! tupleChildrenConceptList.contains(problematicConcept.getFullName()))
                        {
                            String[] memoParticles = new String[2];
                            memoParticles[0] = problematicConcept.getFullName();
                            memoParticles[1] = conceptOrTupleConcept;
                            FlyweightErrorMemo memo = null;
                            memo = new FlyweightErrorMemo("memo://caldatro.com/Validation/FRTA#InconsistentPresentationAndTuple", memoParticles);
                            memoRegistry.add(memo);
                        }
                    }
                }

                for (int i = 0; i < workingConceptArraylist.size(); i++)
                {
                    // Looks for a concept that presents the current node; if the first such parent
                    // is not a declared tuple child, the working entry stays unhooked. With no
                    // parent, an abstract concept is allowed and a non-abstract one is reported
                    // against the tuple that contains it.
                    queryString = "/'" + conceptOrTupleConcept + "'" + "/-'" +
                                  "http://www.xbrl.org/2003/linkbase#presentationArc" + "'/'" +
                                  "domain://caldatro.com/Xbrl/Taxonomy#Concept" + "'";
                    dtspath = new DTSPath(queryString);
                    conceptEnumerator = dts.find(dtspath).getEnumerator();

                    if (conceptEnumerator.hasNext())
                    {
                        if (!tupleChildrenConceptList.
                            contains(((IXbrlDomain)conceptEnumerator.
                                      next()).getFullName()))
                        {
                            unhookedConceptArraylist.add(workingConceptArraylist.
                                                         get(i));
                        }
                    }
                    else
                    {
                        IXbrlDomain potentialAbstractConcept =
                                dts.getSchemaDomainObjectByFullname(
                                        conceptOrTupleConcept);
                        if (potentialAbstractConcept != null)
                        {
                            String potentialAbstractConceptValue =
                                    potentialAbstractConcept.
                                    getAttributeValue
                                    (null,
                                     "abstract");

                            // The attribute must equal "true" exactly; any other value, or a
                            // missing attribute, leads to the memo below.
                            if (potentialAbstractConceptValue != null && potentialAbstractConcept.
                                getAttributeValue
                                (null,
                                 "abstract").
                                equals("true"))
                            {
                                continue;
                            }
                            else
                            {
                                // The tuple is found by following TupleContainsConcept back from
                                // the current concept; the query expects exactly one such tuple.
                                queryString = "/'" + conceptOrTupleConcept +
                                              "'" + "/-'" +
                                              "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TupleContainsConcept" +
                                              "'" + "/'" +
                                              "domain://caldatro.com/Xbrl/Taxonomy#TupleConcept" +
                                              "'";
                                dtspath = new DTSPath(queryString);
                                IXbrlDomain tupleConcept =
                                        (IXbrlDomain)dts.
                                        findSingle(dtspath);
                                String[] memoParticles = new String[2];
                                memoParticles[0] =
                                        tupleConcept.getFullName();
                                memoParticles[1] =
                                        conceptOrTupleConcept;

                                FlyweightErrorMemo memo = null;
                                memo =
                                        new FlyweightErrorMemo("memo://caldatro.com/Validation/FRTA#InconsistentPresentationAndTuple",
                                        memoParticles);

                                memoRegistry.add(memo);
                            }
                        }
                    }
                }
            }
        }

        boolean cyclePresent = false;
        // On the first round the cycle test is skipped; if anything is unhooked, the walk
        // continues from the first unhooked child with firstRecursion false and that call's result
        // is returned.
        if (firstRecursion)
        {
            int j = 0;

            // j is always 0, so this is a plain non-empty test and the next node is always the
            // first unhooked entry.
            if (j < unhookedConceptArraylist.size())
            {
                return (getUnhookedConcepts(tupleChildrenConceptList,
                                            unhookedConceptArraylist,
                                            (String)unhookedConceptArraylist.
                                            get(j), dts, memoRegistry, false));
             }
         }
         else
         {
              // If no concept got hooked up in this step there is a cycle somewhere.
              if (workingConceptArraylist.size() ==
                  unhookedConceptArraylist.size())
              {
                  cyclePresent = true;

                  // Unhooked entries are copied from the working list, so both lists hold the same
                  // String objects; with equal sizes, sorting both in place lines them up and the
                  // reference comparison confirms no child was reached this round, which stops the
                  // walk.
                  Collections.sort(workingConceptArraylist);
                  Collections.sort(unhookedConceptArraylist);

                  for (int k = 0; k < workingConceptArraylist.size(); k++)
                  {
                      if (workingConceptArraylist.get(k) != unhookedConceptArraylist.get(k))
                      {
                          cyclePresent = false;
                          break;
                      }
                  }
              }

              // Otherwise each deeper call receives a strictly shorter list, since the unhooked
              // entries are a subset of the working list and equal sizes stop the walk, so the
              // depth never exceeds the number of declared children plus one.
              if (!cyclePresent)
              {
                  int j = 0;
                  if (j < unhookedConceptArraylist.size())
                  {

                      return getUnhookedConcepts(
                              tupleChildrenConceptList,
                              unhookedConceptArraylist,
                              (String)unhookedConceptArraylist.get(j), dts, memoRegistry, false);

                  }

              }
          }

          // Empty when the last round reached every remaining child; otherwise it holds the
          // children left when the walk stopped on a round that reached none.
          return (unhookedConceptArraylist);
        }

    /**
     * Returns concepts that have labels but none with the standard label role. The input set holds
     * the label resources; they are grouped by their xlink:label value, and each group is traced
     * back along labelArc to the concepts that use it.
     */
    protected Iterator validateConceptHasStandardLabelRole(IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        IDTS dts = args.getDTS();
        String[] arrArgGetName = { args.getName() };

        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                    arrArgGetName);
        }

        Iterator inputSet = args.getInputSet();

        if (inputSet == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                    arrArgGetName);
        }

        ArrayList arrOutput = new ArrayList();

        IXbrlDomain domainObject = null;
        // labelHashtable maps an xlink:label value to the set of roles seen under it; labels
        // without an xlink:label are ignored, and labels sharing a value, even in different links,
        // share one role set.
        HashMap labelHashtable = new HashMap();
        HashMap roleHashtable = null;
        String role = "";
        String label = "";

        while (inputSet.hasNext())
        {
            domainObject = (IXbrlDomain) inputSet.next();

            if (domainObject == null)
            {
                continue;
            }

            role = domainObject.getAttributeValue("http://www.w3.org/1999/xlink", "role");
            label = domainObject.getAttributeValue("http://www.w3.org/1999/xlink", "label");

            if (role == null)
            {
                role = c_standardLabelRole;
            }

            if (role != null && label != null)
            {
                if (!labelHashtable.containsKey(label))
                {
                    roleHashtable = new HashMap();
                    roleHashtable.put(role, role);
                    labelHashtable.put(label, roleHashtable);
                }
                else if (!((HashMap) labelHashtable.get(label)).containsKey(role))
                {
                    ((HashMap) labelHashtable.get(label)).put(role, role);
                }
            }
        }

        Iterator conceptEnumerator = null;
        String queryString = "";
        DTSPath dtsPath = null;
        ArrayList validConcpetArraylist = new ArrayList();
        ArrayList possibleInvalidConceptArraylist = new ArrayList();
        String concept = "";
        Map.Entry me = null;
        Iterator itr = labelHashtable.entrySet().iterator();

        while (itr.hasNext())
        {
            me = (Map.Entry) itr.next();
            label = me.getKey().toString();
            roleHashtable = (HashMap) me.getValue();

            // A group without the standard role marks its concepts as possibly invalid and a group
            // with it marks them valid; a concept is returned only if no group marks it valid.
            // Example: concept C with a terse label under "lbl1" and a standard one under "lbl2"
            // is not returned.
            if (!roleHashtable.containsKey(c_standardLabelRole))
            {
                queryString = "/'" + label + "'" + "/-'" + "http://www.xbrl.org/2003/linkbase#labelArc" + "'/'" +
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept" + "'";
                dtsPath = new DTSPath(queryString);
                conceptEnumerator = dts.find(dtsPath).getEnumerator();

                while (conceptEnumerator.hasNext())
                {
                    concept = ((IXbrlDomain) conceptEnumerator.next()).getFullName();

                    if (!possibleInvalidConceptArraylist.contains(concept))
                    {
                        possibleInvalidConceptArraylist.add(concept);
                    }
                }
            }
            else
            {
                queryString = "/'" + label + "'" + "/-'" + "http://www.xbrl.org/2003/linkbase#labelArc" + "'/'" +
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept" + "'";
                dtsPath = new DTSPath(queryString);
                conceptEnumerator = dts.find(dtsPath).getEnumerator();

                while (conceptEnumerator.hasNext())
                {
                    concept = ((IXbrlDomain) conceptEnumerator.next()).getFullName();

                    if (!validConcpetArraylist.contains(concept))
                    {
                        validConcpetArraylist.add(concept);
                    }
                }
            }
        }

        for (int i = 0; i < possibleInvalidConceptArraylist.size(); i++)
        {
            if (!validConcpetArraylist.contains(possibleInvalidConceptArraylist.get(i)))
            {
                queryString = "/'" + possibleInvalidConceptArraylist.get(i) + "'";
                // Both lists hold each full name once, so each concept is fetched by name with
                // findSingle and returned once.
                arrOutput.add(dts.findSingle(queryString));
            }
        }

        return (ResetableIterator.getIterator(arrOutput));
    }

    /**
     * Records a LanguagesNotInSeparateLinkbase memo for the file holding the first language seen
     * when that file also holds another language, and returns an empty iterator. Languages are
     * compared after upper-casing, so "en" and "EN" count as one.
     */
    protected Iterator validateLanguagesInSeparateLinkbase(IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        IDTS dts = args.getDTS();
        String[] arrArgGetName = { args.getName() };

        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                    arrArgGetName);
        }

        dts.getPrimaryLocationHandle();
        IMemoRegistry memoRegistry = args.getMemoRegistry();

        Iterator inputSet = args.getInputSet();

        if (inputSet == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                    arrArgGetName);
        }

        ArrayList arrOutput = new ArrayList();

        IXbrlDomain domainObject = null;

        String[] particles = new String[1];
        HashMap languageHashtable = new HashMap();
        HashMap fileHashtable = new HashMap();

        while (inputSet.hasNext())
        {
            domainObject = (IXbrlDomain) inputSet.next();

            String language = domainObject.getAttributeValue("http://www.w3.org/XML/1998/namespace", "lang");
            if (language != null)
            {
                language = language.toUpperCase();
            }
            if (language != null)
            {
                // The first object with a language and a DTS node seeds the table;
                // languageHashtable only grows while empty, so it holds that first language and
                // its file alone.
                if ((languageHashtable.size() == 0) && (domainObject.getDTSNode() != null))
                {
                    languageHashtable.put(language, domainObject.getDTSNode().getLocationHandle().getPhysicalUri());
                }
                else if (!languageHashtable.containsKey(language))
                {
                    // A later language counts only if its object sits in the first language's
                    // file. Example: first label "en" in a.xml; a "de" label in a.xml flags a.xml,
                    // a "de" label in b.xml does not. fileHashtable keeps each file once however
                    // many languages repeat.
                    if ((domainObject.getDTSNode() != null) &&
                            languageHashtable.containsValue(domainObject.getDTSNode().
                                                            getLocationHandle().getPhysicalUri()) &&
                            !fileHashtable.containsKey(domainObject.getDTSNode().
                                                          getLocationHandle().getPhysicalUri()))
                    {
                        fileHashtable.put(domainObject.getDTSNode().getLocationHandle().getPhysicalUri(),
                                domainObject.getDTSNode().getLocationHandle().getPhysicalUri());
                    }
                }
            }
        }

        Map.Entry me = null; // files mixing languages
        Iterator itr = fileHashtable.entrySet().iterator();

        while (itr.hasNext())
        {
            me = (Map.Entry) itr.next();
            particles[0] = me.getValue().toString();

            FlyweightErrorMemo memo = null;
            memo = new FlyweightErrorMemo(
                    "memo://caldatro.com/Validation/FRTA#LanguagesNotInSeparateLinkbase", particles);

            memoRegistry.add(memo);
        }

        return (ResetableIterator.getIterator(arrOutput));
    }

    /**
     * Returns input objects whose name attribute is not exactly "id" and, separately, those whose
     * type attribute is not exactly "ID"; an object failing both is returned twice, and a prefixed
     * type such as "xsd:ID" does not match.
     */
    protected Iterator validateTuplesIDAttribute(IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        IDTS dts = args.getDTS();
        String[] arrArgGetName = { args.getName() };

        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                    arrArgGetName);
        }

        Iterator inputSet = args.getInputSet();

        if (inputSet == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                    arrArgGetName);
        }

        ArrayList arrOutput = new ArrayList();

        while (inputSet.hasNext())
        {
            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();

            String name = domainObject.getAttributeValue(null, "name");

            if (name == null)
            {
                arrOutput.add(domainObject);
            }
            else if (!name.equals("id"))
            {
                arrOutput.add(domainObject);
            }

            String type = domainObject.getAttributeValue(null, "type");

            if (type == null)
            {
                arrOutput.add(domainObject);
            }
            else if (!type.equals("ID"))
            {
                arrOutput.add(domainObject);
            }
        }

        return (ResetableIterator.getIterator(arrOutput));
    }

    /**
     * Returns the links of each linkbase whose key differs from the key of that linkbase's first
     * link. The key starts with the link object's own string form, then its namespace and local
     * name, so whether two links match depends on what toString gives for each, not only on their
     * element names.
     */
    protected Iterator validateMultipleExtendedTypeLinks(IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        IDTS dts = args.getDTS();
        String[] arrArgGetName = { args.getName() };

        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                    arrArgGetName);
        }

        Iterator inputSet = args.getInputSet();

        if (inputSet == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                    arrArgGetName);
        }

        ArrayList arrOutput = new ArrayList();
        String queryString = "/+'relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink'/'*'";
        DTSPath dtspath = new DTSPath(queryString);
        Iterator linkEnumerator = null;
        HashMap linkHashtable = new HashMap();
        String linkNamespace = "";
        String localName = "";
        String key = "";

        while (inputSet.hasNext())
        {
            // Cleared per linkbase, so links are compared only with the first link of their own
            // linkbase, and that first link is never returned.
            linkHashtable.clear();

            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();

            if (domainObject != null)
            {
                linkEnumerator = dts.find(domainObject, dtspath).getEnumerator();

                while (linkEnumerator.hasNext())
                {
                    IXbrlDomain link = (IXbrlDomain) linkEnumerator.next();

                    linkNamespace = link.getNamespaceUri();
                    localName = link.getLocalName();
                    key = link + "#" + linkNamespace + "#" + localName;

                    if (linkHashtable.size() == 0)
                    {
                        linkHashtable.put(key, key);
                    }
                    else if (!linkHashtable.containsKey(key))
                    {
                        arrOutput.add(link);
                    }
                }
            }
        }

        return (ResetableIterator.getIterator(arrOutput));
    }

    /**
     * Ignores the input set and checks that reference resources, concept-like declarations,
     * unclassified elements and global reference parts sit in separate files. Files are identified
     * by physical URI, and an object is returned when its file already holds a kind from an
     * earlier group.
     */
    protected Iterator validateUseOfAppropriateSchema(IFunctionUriResolverArgs args) 
            throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        IDTS dts = args.getDTS();
        String[] arrArgGetName = { args.getName() };

        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                    arrArgGetName);
        }

        ArrayList arrOutput = new ArrayList();
        String file = "";
        HashMap testFileHashtable = new HashMap();
        ArrayList referenceFileList = new ArrayList();
        ArrayList conceptFileList = new ArrayList();
        ArrayList roleFileList = new ArrayList();
        ArrayList segmentFileList = new ArrayList();
        ArrayList referencePartsFileList = new ArrayList();

        // Reference
        Iterator enumerator = dts.find(c_referencePath).getEnumerator();

        // Every file holding a reference resource; objects of any later kind found in one of these
        // files are returned.
        while (enumerator.hasNext())
        {
            file = ((IXbrlDomain)enumerator.
                    next()).
                    getDTSNode().
                    getLocationHandle().
                    getPhysicalUri();

            if (!referenceFileList.contains(file))
            {
                referenceFileList.add(file);
            }
        }

        // Concept
        enumerator = dts.find(c_conceptPath).getEnumerator();
        Object conceptItem = null;

        while (enumerator.hasNext())
        {
            conceptItem = enumerator.next();
            file = ((IXbrlDomain) conceptItem).getDTSNode().getLocationHandle().getPhysicalUri();

            // Concepts, roles and arcroles all record their files in conceptFileList, so a schema
            // declaring both concepts and roleTypes passes; they are returned only when they share
            // a file with references.
            if (referenceFileList.contains(file))
            {
                arrOutput.add((IXbrlDomain) conceptItem);
            }
            else if (!conceptFileList.contains(file))
            {
                conceptFileList.add(file);
            }
        }

        // Role
        enumerator = dts.find(c_rolePath).getEnumerator();
        Object roleItem = null;

        while (enumerator.hasNext())
        {
            roleItem = enumerator.next();
            file = ((IXbrlDomain) roleItem).getDTSNode().getLocationHandle().getPhysicalUri();

            if (referenceFileList.contains(file))
            {
                arrOutput.add((IXbrlDomain) roleItem);
            }
            else if (!conceptFileList.contains(file))
            {
                conceptFileList.add(file);
            }
        }

        // ArcRole
        enumerator = dts.find(c_arcRolePath).getEnumerator();
        Object arcRoleItem = null;

        while (enumerator.hasNext())
        {
            arcRoleItem = enumerator.next();
            file = ((IXbrlDomain) arcRoleItem).getDTSNode().getLocationHandle().getPhysicalUri();

            if (referenceFileList.contains(file))
            {
                arrOutput.add((IXbrlDomain) arcRoleItem);
            }
            else if (!conceptFileList.contains(file))
            {
                conceptFileList.add(file);
            }
        }

        // Segment 
        enumerator = dts.find(c_unclassifiedPath).getEnumerator();
        Object unclassifiedItem = null;

        while (enumerator.hasNext())
        {
            unclassifiedItem = enumerator.next();
            file = ((IXbrlDomain) unclassifiedItem).getDTSNode().getLocationHandle().getPhysicalUri();
            // Only the last path segment of the physical URI is compared with m_orgFiles, so a
            // file carrying one of those names is skipped wherever it lives.
            File orgFile = new File(file);

            // skip the XBRL specification schemas
            if (m_orgFiles.containsKey(orgFile.getAbsoluteFile().getName()))
            {
                continue;
            }

            // Unclassified elements are returned when their file already holds references or any
            // concept, role or arcrole; otherwise the file joins segmentFileList.
            if (referenceFileList.contains(file) || conceptFileList.contains(file))
            {
                arrOutput.add((IXbrlDomain) unclassifiedItem);
            }
            else if (!segmentFileList.contains(file))
            {
                segmentFileList.add(file);
            }
        }

        // Reference Part. A Global Reference Part
        enumerator = dts.find(c_globalReferencePartPath).getEnumerator();
        Object globalReferencePartItem = null;

        while (enumerator.hasNext())
        {
            globalReferencePartItem = enumerator.next();
            file = ((IXbrlDomain) globalReferencePartItem).getDTSNode().getLocationHandle().
                   getPhysicalUri();

            // Global reference parts are returned when their file appears in any of the three
            // earlier groups.
            if (referenceFileList.contains(file) || conceptFileList.contains(file) ||
                    segmentFileList.contains(file))
            {
                arrOutput.add((IXbrlDomain) globalReferencePartItem);
            }
            else if (!referencePartsFileList.contains(file))
            {
                referencePartsFileList.add((IXbrlDomain) globalReferencePartItem);
            }
        }

        return (ResetableIterator.getIterator(arrOutput));
    }

    /**
     * Returns arcs within one link that repeat the order value of an earlier arc with the same
     * source, arcrole and xlink:type; arcs pointing to resources are skipped. The first arc with a
     * key is kept and each later one is returned.
     */
    protected Iterator validateDistinctOrderAttribute(IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        IDTS dts = args.getDTS();
        String[] arrArgGetName = { args.getName() };

        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                    arrArgGetName);
        }

        Iterator inputSet = args.getInputSet();

        if (inputSet == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                    arrArgGetName);
        }

        IXbrlDomain domainObject = null;

        Iterator locEnumerator = null;
        ArrayList arrOutput = new ArrayList();
        HashMap arcHashmap = new HashMap();
        String key = "";
        String fromConceptGUID = "";
        String arcRole = "";
        String arcType = "";
        double order;
        String toGUID = "";
        Iterator arcEnumerator = null;
        // The hasAttr('order') condition in the query restricts the arcs considered to those
        // carrying an explicit order attribute.
        String queryString = "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'/'relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc'[hasAttr('order')]";
        DTSPath dtspath = new DTSPath(queryString);
        IXbrlDomain toDomainObject = null;
        String locQueryString = "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsLocator'/'domain://caldatro.com/Xbrl/Linkbase#Locator'";
        DTSPath locPath = new DTSPath(locQueryString);
        String label = "";
        HashMap labelHashmap = new HashMap();
        String locArcQueryString = "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsLocator'/'domain://caldatro.com/Xbrl/Linkbase#Link'/+'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'/'relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc'";
        DTSPath locArcPath = new DTSPath(locArcQueryString);

        Object tempDO = null;

        while (inputSet.hasNext())
        {
            tempDO = inputSet.next();
            labelHashmap.clear();
            domainObject = (IXbrlDomain) tempDO;

            if (domainObject == null)
            {
                continue;
            }
            else
            {
                // Cleared per input link, so equal orders in different links never clash.
                arcHashmap.clear();

                arcEnumerator = dts.find((IXbrlDomain) tempDO, dtspath).getEnumerator();

                Object arcItem = null;

                while (arcEnumerator.hasNext())
                {
                    arcItem = arcEnumerator.next();
                    toDomainObject = (IXbrlDomain) (((IRelationship) arcItem).getTo());

                    if (toDomainObject == null)
                    {
                        continue;
                    }

                    String[] indexSet = toDomainObject.getIndexSet();
                    int[] startPosition = { indexSet.length - 1 };

                    // Skip arcs to resources
                    if (findClassificationUri(indexSet, startPosition, "http://www.xbrl.org/2003/XLink#resource"))
                    {
                        continue;
                    }

                    fromConceptGUID = ((IRelationship) arcItem).getFrom().getUniqueId();
                    arcRole = ((IXbrlDomain) arcItem).getAttributeValue("http://www.w3.org/1999/xlink",
                                                                        "arcrole");
                    arcType = ((IXbrlDomain) arcItem).getAttributeValue("http://www.w3.org/1999/xlink",
                                                                        "type");
                    // The order is appended as a double, so attribute values "1" and "1.0" both
                    // end the key with "#1.0" and count as the same order.
                    order = ((ArcRelationship) arcItem).getArcOrder();

                    // The order values must be distinct per from concept, arcrole and arc type
                    key = fromConceptGUID + "#" + arcRole +
                          "#" + arcType + "#" +
                          order;

                    if (arcHashmap.size() == 0)
                    {
                        arcHashmap.put(key, key);
                    }
                    else if (arcHashmap.containsKey(key))
                    {
                        arrOutput.add(arcItem);
                    }
                    else
                    {
                        arcHashmap.put(key, key);
                    }


                }
            }
        }

        return (ResetableIterator.getIterator(arrOutput));
    }

    /**
     * Returns the target concept of each input relationship whose source and target declare
     * different periodType values; a relationship where either side lacks the attribute passes,
     * and a target reached by several such arcs is returned once per arc.
     */
    protected Iterator validateSummationItemArcConceptsHaveSamePeriodType(IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        IDTS dts = args.getDTS();
        String[] arrArgGetName = { args.getName() };

        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                    arrArgGetName);
        }

        Iterator inputSet = args.getInputSet();

        if (inputSet == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                    arrArgGetName);
        }

        ArrayList arrOutput = new ArrayList();
        IXbrlDomain fromConcept = null;
        IXbrlDomain toConcept = null;
        String fromPeriodType = "";
        String toPeriodType = "";

        Object item = null;

        while (inputSet.hasNext())
        {
            item = inputSet.next();

            fromConcept = (IXbrlDomain) ((IRelationship) item).getFrom();
            fromPeriodType = fromConcept.getAttributeValue("http://www.xbrl.org/2003/instance",
                                                           "periodType");
            toConcept = (IXbrlDomain) ((IRelationship) item).getTo();
            toPeriodType = toConcept.getAttributeValue("http://www.xbrl.org/2003/instance",
                                                       "periodType");

            if ((fromPeriodType != null) && (toPeriodType != null) &&
                    (!toPeriodType.equals(fromPeriodType)))
            {
                arrOutput.add(toConcept);
            }
        }

        return (ResetableIterator.getIterator(arrOutput));
    }

    /**
     * Groups the input label arcs by the label's xml:lang and, for each language where
     * LanguageClass_2_1_11 finds neither unique standard nor unique verbose labels, writes its
     * three kinds of memo under args.getMemoUri(); the returned iterator is always empty.
     */
    protected Iterator validateUniqueLabel(IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        IDTS dts = args.getDTS();
        String[] arrArgGetName = { args.getName() };

        if (dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                    arrArgGetName);
        }

        Iterator inputSet = args.getInputSet();

        if (inputSet == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                    arrArgGetName);
        }

        ArrayList arrOutput = new ArrayList();

        IDTSResultSet conceptSet = dts.find(c_ConceptPath); // all concepts

        if (conceptSet == null)
        {
            // Returned as a plain iterator rather than a resettable one; it is empty either way.
            return arrOutput.iterator();
        }
            
        HashMap xmlLangDict = new HashMap(); // xmlLang->LanguageClass
 
        while (inputSet.hasNext())
        {
            IRelationship labelArc = (IRelationship)inputSet.next();
            IXbrlDomain concept = (IXbrlDomain)labelArc.getFrom();
            IXbrlDomain label = (IXbrlDomain)labelArc.getTo();
            String language = label.getAttributeValue("http://www.w3.org/XML/1998/namespace", "lang");
            if (language == null)
            {
                // Labels without xml:lang are pooled under one marker key; other language keys are
                // case sensitive, unlike in validateLanguagesInSeparateLinkbase.
                language = "**NO LANGUAGE**";
            }

            LanguageClass_2_1_11 lc = (LanguageClass_2_1_11)xmlLangDict.get(language);
            if (lc == null)
            {
                lc = new LanguageClass_2_1_11();
                xmlLangDict.put(language, lc);
            }
            lc.add(concept, label);
        }
        
        Iterator xlEnumerator = xmlLangDict.entrySet().iterator();
        while (xlEnumerator.hasNext())
        {
            Map.Entry xlDE = (Map.Entry)xlEnumerator.next();
            String language = (String)xlDE.getKey();
            LanguageClass_2_1_11 lc = (LanguageClass_2_1_11)xlDE.getValue();

            // Memos are written only when both tests fail; a language whose standard labels pass
            // is not tested for verbose ones.
            if (! lc.everyConceptHasUniqueStandardLabel(conceptSet))
            {
                if (! lc.everyConceptHasUniqueVerboseLabel(conceptSet))
                {
                    IMemoRegistry memoRegistry = args.getMemoRegistry();
                    String memoUri = args.getMemoUri();
                    lc.spewConceptsWithMissingVerboseLabels(memoRegistry, memoUri, conceptSet);
                    lc.spewStandardLabelsWithDuplicateConcepts(memoRegistry, memoUri);
                    lc.spewVerboseLabelsWithDuplicateConcepts(memoRegistry, memoUri);
                }

            }
        }
            
   
        return (ResetableIterator.getIterator(arrOutput));
    }

    /**
     * Collects the distinct roleURI values of the Role-classified objects in roles, skipping other
     * classifications. Returns null for a null iterator; the array order follows HashMap iteration
     * and is unspecified. A missing roleURI is kept as a single null entry, since HashMap accepts
     * a null key.
     */
    protected String[] getUniqueRoleUris(Iterator roles) throws CoreException
    {
        HashMap roleUris = new HashMap();
        if (roles == null)
        {
            return null;
        }

        while (roles.hasNext())
        {
            IXbrlDomain role = (IXbrlDomain)roles.next();
            if (!role.getClassificationUri().equals("domain://caldatro.com/Xbrl/Taxonomy#Role"))
            {
                continue;
            }
            String roleUri = role.getAttributeValue(null, "roleURI");
            if (!roleUris.containsKey(roleUri))
            {
                roleUris.put(roleUri, roleUri);
            }
        }

        String[] roleArray = new String[roleUris.size()];
        int start = 0;
        Iterator itr = roleUris.keySet().iterator();
        while (itr.hasNext())
        {
            roleArray[start++] = (String)itr.next();
        }
        return roleArray;
    }

          /**
           * Returns arcs that are prohibited or overridden with a priority check involving an arc
           * in an extending DTS node. Arcs are grouped by full name and then into equivalence sets
           * by source, target and attributes other than xlink ones, use and priority; only the
           * first set with more than one arc is examined per group.
           */
          protected Iterator validateArcPriority(IFunctionUriResolverArgs args) throws CoreException
          {

              if (args == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
              }

              IDTS dts = args.getDTS();
              String[] arrArgGetName = { args.getName() };

              if (dts == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                          arrArgGetName);
              }

              ArrayList compArcArrayList = new ArrayList();
              ArrayList arrOutput = new ArrayList();

              String fromGUID = "";
              String toGUID = "";
              String use = "";
              String key = "";
              String compKey = "";

              ArrayList compKeyArraylist = new ArrayList();

              HashMap arcHashtable = new HashMap();
              IRelationship arc = null;
              HashMap tempEquivalentHash = new HashMap();
              ArrayList arcOverrideArraylist = new ArrayList();
              ArrayList equivalentArcArrayList = new ArrayList();
              ArrayList tempEquivalentArcArrayList = new ArrayList();
              String fromAndtoCombinationKey = "";
              String attributeKey = "";
              ArrayList attributeArraylist = new ArrayList();
              String attributeName = "";
              String attributeValue = "";
              String attributeNS = "";
              String arcKey = "";

              ArrayList arcArrayList = new ArrayList();

              Iterator inputSet = args.getInputSet();
              if (inputSet == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                          arrArgGetName);
              }
              // Arcs sharing a getFullName() value form one group; each group is checked on its
              // own with the working collections cleared first.
              HashMap AllPossibleArcHashtable = new HashMap(); // arcs grouped by full name
              ArrayList eachCategoryArcArraylist = null;
              while (inputSet.hasNext())
              {
                  arc = (IRelationship)inputSet.next();
                  if (arc == null)
                  {
                      continue;
                  }
                  if (AllPossibleArcHashtable.containsKey(arc.getFullName()))
                  {
                      eachCategoryArcArraylist = (ArrayList)AllPossibleArcHashtable.get(arc.getFullName());
                      if (eachCategoryArcArraylist != null)
                      {
                          eachCategoryArcArraylist.add(arc);
                      }
                      continue;
                  }
                  eachCategoryArcArraylist = new ArrayList();
                  eachCategoryArcArraylist.add(arc);
                  AllPossibleArcHashtable.put(arc.getFullName(), eachCategoryArcArraylist);
              }
              ArrayList arrayList = null;

              Iterator itr = AllPossibleArcHashtable.keySet().iterator();
              while (itr.hasNext())
              {
                  arrayList = (ArrayList)AllPossibleArcHashtable.get(itr.next());
                  arcHashtable.clear();
                  arcOverrideArraylist.clear();
                  tempEquivalentHash.clear();
                  compKeyArraylist.clear();
                  compArcArrayList.clear();

                  for (int m = 0; m < arrayList.size(); m++)
                  {
                      fromGUID = ((IXbrlDomain)((IRelationship)arrayList.get(m)).getFrom()).getUniqueId();
                      toGUID = ((IXbrlDomain)((IRelationship)arrayList.get(m)).getTo()).getUniqueId();
                      fromAndtoCombinationKey = fromGUID + "#" + toGUID;
                      Iterator attributeSet = ((IXbrlDomain)arrayList.get(m)).getAttributes();
                      attributeArraylist.clear();

                      // key of non-xlink attributes other than use and priority
                      while (attributeSet.hasNext())
                      {
                          attributeName = "";
                          attributeValue = "";

                          Map.Entry attributeEntry = (Map.Entry)attributeSet.next();
                          attributeName = attributeEntry.getKey().toString();

                          int pos = -1;
                          // Attribute names are qualified: a prefixed name is kept unless its
                          // prefix is xlink, an unprefixed one unless it is use or priority, and
                          // any attribute with an empty value is dropped. Example: order="1",
                          // use="prohibited", priority="2" and xlink:from keep only "order_1".
                          pos = attributeName.indexOf(":", 0);

                          if (pos > 0)
                          {
                              attributeNS = attributeName.substring(0, pos);
                              if (!attributeNS.equals("xlink"))
                              {
                                  attributeValue = attributeEntry.getValue().toString();
                              }
                          }
                          else if ((!(attributeName.equals("use"))) && (!(attributeName.equals("priority"))))
                          {
                              attributeValue = attributeEntry.getValue().toString();
                          }

                          if (attributeValue.length() == 0)
                          {
                              continue;
                          }
                          attributeArraylist.add(attributeName + "_" + attributeValue);
                      }

                      attributeArraylist.trimToSize();
                      // Sorting makes the key independent of attribute order: arcs from unique id
                      // s to t with order="1" and weight="1" both key as "s#t+#order_1#weight_1".
                      Collections.sort(attributeArraylist);
                      attributeKey = "";

                      for (int i = 0; i < attributeArraylist.size(); i++)
                      {
                          attributeKey = attributeKey + "#" + attributeArraylist.get(i);
                      }

                      arcKey = fromAndtoCombinationKey + "+" + attributeKey;

                      if (tempEquivalentHash.containsKey(arcKey))
                      {
                          tempEquivalentArcArrayList = (ArrayList)tempEquivalentHash.get(arcKey);
                          tempEquivalentArcArrayList.add(arrayList.get(m));
                      }
                      else
                      {
                          tempEquivalentArcArrayList = new ArrayList();
                          tempEquivalentArcArrayList.add(arrayList.get(m));
                          tempEquivalentHash.put(arcKey, tempEquivalentArcArrayList);
                      }
                  }

                  equivalentArcArrayList.clear();
                  ArrayList equivalentList = null;
                  Iterator equivalentLists = tempEquivalentHash.values().iterator();

                  while (equivalentLists.hasNext())
                  {
                      equivalentList = (ArrayList)equivalentLists.next();

                      // Only the first equivalence set with two or more arcs, in HashMap order,
                      // goes on to the checks; when none exists, equivalentArcArrayList is the
                      // list cleared above and nothing is checked for this group.
                      if (equivalentList.size() > 1)
                      {
                          equivalentArcArrayList = equivalentList;

                          break;
                      }
                  }

                  equivalentArcArrayList.trimToSize();

                  for (int i = 0; i < equivalentArcArrayList.size(); i++)
                  {
                      arc = (IRelationship)equivalentArcArrayList.get(i);
                      fromGUID = arc.getFrom().getUniqueId();
                      toGUID = arc.getTo().getUniqueId();
                      use = arc.getAttributeValue(null, "use");

                      // Prohibiting arcs are encoded as "priority#from#to", with the arc at the
                      // same index of compArcArrayList; other arcs keep the first one per from#to
                      // pair for the prohibition test, and all of them go to arcOverrideArraylist.
                      if ((use != null) && (use.equals("prohibited")))
                      {
                          int priority = ((ArcRelationship)arc).getPriority();
                          compKey = Integer.toString(priority) + "#" + fromGUID + "#" + toGUID;
                          compKeyArraylist.add(compKey);
                          compArcArrayList.add(arc);
                      }
                      else
                      {
                          key = fromGUID + "#" + toGUID;

                          if (!arcHashtable.containsKey(key))
                          {
                              arcHashtable.put(key, arc);
                          }

                          arcOverrideArraylist.add(arc);
                      }
                  }

                  String compPriority = "";

                  for (int i = 0; i < compKeyArraylist.size(); i++)
                  {
                      // The first '#' separates the priority, so negative priorities survive:
                      // "-1#s#t" gives priority -1 and pair "s#t".
                      int pos = compKeyArraylist.get(i).toString().indexOf("#");

                      if (pos > 0)
                      {
                          compKey = compKeyArraylist.get(i).toString().substring(pos + 1);
                          compPriority = compKeyArraylist.get(i).toString().substring(0, pos);

                          int compPriorityInt = Integer.parseInt(compPriority);

                          if (arcHashtable.containsKey(compKey))
                          {
                              arc = (IRelationship)arcHashtable.get(compKey);

                              int priority = ((ArcRelationship)arc).getPriority();

                              // The base arc is returned when a prohibiting arc for its pair has a
                              // priority no higher than its own and sits in a DTS node extending
                              // the base arc's node. Example: base priority 1 is returned against
                              // prohibiting priority 1 or 0, not against 2.
                              if (compPriorityInt <= priority)
                              {
                                  IDTSNode baseNode = dts.getDtsNode(arc);
                                  IDTSNode compNode = dts.getDtsNode((IXbrlDomain)compArcArrayList.get(i));
                                  if (DTSDiscoverer.isExtension(compNode, baseNode))
                                  {
                                      arrOutput.add(arc);
                                  }
                              }
                          }
                      }
                  }

                  int count = arcOverrideArraylist.size();
                  // Each pair of non-prohibited arcs from different DTS nodes is tested once;
                  // whichever arc's node extends the other's is returned if its priority does not
                  // exceed the other's. Example: base 1 and extension 1 return the extension arc,
                  // extension 2 returns nothing. An arc can be returned more than once.
                  for (int j = 0; j < count; j++) {
                    IDTSNode firstNode = dts.getDtsNode((IXbrlDomain)arcOverrideArraylist.get(j));
                    for (int k = j + 1; k < arcOverrideArraylist.size(); k++) {
                      IDTSNode secondNode = dts.getDtsNode((IXbrlDomain)arcOverrideArraylist.get(k));
                      if (!firstNode.getUniqueId().equals(secondNode.getUniqueId()))
                      {
                          if (DTSDiscoverer.isExtension(firstNode, secondNode))
                          {
                              // Exceptions here, such as from an arc that is not an
                              // ArcRelationship, are swallowed and the pair simply produces no
                              // result.
                              try
                              {
                                  int extensionPriority = ((ArcRelationship)arcOverrideArraylist.get(j)).getPriority();
                                  int basePriority = ((ArcRelationship)arcOverrideArraylist.get(k)).getPriority();
                                  if (extensionPriority <= basePriority) {
                                    arrOutput.add((IXbrlDomain)arcOverrideArraylist.get(j));
                                  }
                              }
                              catch(Exception e)
                              {
                              }
                          }
                          else if(DTSDiscoverer.isExtension(secondNode, firstNode))
                          {
                              try
                              {
                                  int extensionPriority = ((ArcRelationship)arcOverrideArraylist.get(k)).getPriority();
                                  int basePriority = ((ArcRelationship)arcOverrideArraylist.get(j)).getPriority();
                                  if (extensionPriority <= basePriority) {
                                    arrOutput.add((IXbrlDomain)arcOverrideArraylist.get(k));
                                  }
                              }
                              catch(Exception e)
                              {
                              }                          
                          }
                      }
                    }
                  }

              }

              return (ResetableIterator.getIterator(arrOutput));
          }

          /**
           * Returns non-prohibited arcs that repeat the extended link role, source and target of
           * an earlier arc when either the later arc or the first arc for that key has no
           * preferredLabel. The first pass records each key's first preferredLabel and flags later
           * arcs lacking one; the second flags later arcs whose key began without one.
           */
          protected Iterator validatePreferredLabel(IFunctionUriResolverArgs args) throws CoreException
          {

              if (args == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
              }

              IDTS dts = args.getDTS();
              String[] arrArgGetName = { args.getName() };

              if (dts == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                          arrArgGetName);
              }

              Iterator inputSet = args.getInputSet();
              if (inputSet == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                          arrArgGetName);
              }

              ArrayList arrOutput = new ArrayList();
              String role = "";
              String key = "";
              // From an arc back to its link and on to the Role classifying that link; the role's
              // value becomes the first part of the key.
              String queryString = "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'/'domain://caldatro.com/Xbrl/Linkbase#Link'/-'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'/'domain://caldatro.com/Xbrl/Taxonomy#Role'";
              DTSPath dtspath = new DTSPath(queryString);
              IRelationship arc = null;
              IXbrlDomain roleDO = null;
              HashMap preferredLabelTable = new HashMap();
              String preferredLabel = "";
              String use = "";
              Object item = null;

              while (inputSet.hasNext())
              {
                  item = inputSet.next();
                  arc = (IRelationship)item;
                  if (arc == null)
                  {
                      continue;
                  }
                  use = arc.getAttributeValue(null, "use");
                  if ((use != null) && (use.equals("prohibited")))
                  {
                      continue;
                  }
                  String fromGUID = arc.getFrom().getUniqueId();
                  String toGUID = arc.getTo().getUniqueId();
                  roleDO = (IXbrlDomain)dts.findSingle((IXbrlDomain)item, dtspath);
                  if (roleDO != null)
                  {
                      role = roleDO.getValue();
                  }
                  preferredLabel = arc.getAttributeValue(null, "preferredLabel");
                  key = role + "#" + fromGUID + "#" + toGUID;
                  if (!preferredLabelTable.containsKey(key))
                  {
                      preferredLabelTable.put(key, preferredLabel);
                  }
                  else
                  {
                      if (preferredLabel == null)
                      {
                          arrOutput.add(arc);
                      }
                  }
              }

              HashMap arcHashtable = new HashMap();
              // The second pass asks args for the input set again, so it depends on getInputSet()
              // yielding the arcs from the start a second time.
              inputSet = args.getInputSet();
              item = null;

              while (inputSet.hasNext())
              {
                  item = inputSet.next();
                  arc = (IRelationship)item;
                  if (arc == null)
                  {
                      continue;
                  }
                  use = arc.getAttributeValue(null, "use");
                  if ((use != null) && (use.equals("prohibited")))
                  {
                      continue;
                  }
                  String fromGUID = arc.getFrom().getUniqueId();
                  String toGUID = arc.getTo().getUniqueId();
                  roleDO = (IXbrlDomain)dts.findSingle((IXbrlDomain)item, dtspath);
                  if (roleDO != null)
                  {
                      role = roleDO.getValue();
                  }
                  key = role + "#" + fromGUID + "#" + toGUID;
                  if (!arcHashtable.containsKey(key))
                  {
                      arcHashtable.put(key, arc);
                  }
                  else
                  {
                     // Example: a1 without preferredLabel, then a2 with one, same key: the first
                     // pass flags nothing since a2 has one, and this pass flags a2 because the
                     // key's first arc had none. The contains test stops an arc flagged by both
                     // passes from being added twice.
                     if ((preferredLabelTable.get(key) == null) && (!(arrOutput.contains(arc))))
                      {
                          arrOutput.add(arc);
                      }
                  }
              }

              return (ResetableIterator.getIterator(arrOutput));
          }

          /**
           * Runs CycleDetector over the input relationships and, when shouldAdd accepts the
           * result, writes one TupleContainsReferenceToItself memo per cycle listing its edges; it
           * always returns an empty plain iterator.
           */
          protected Iterator validateTupleCycle(IFunctionUriResolverArgs args) throws CoreException
          {
              if (args == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
              }
              IDTS dts = args.getDTS();
              String[] arrArgGetName = { args.getName() };
              if (dts == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                          arrArgGetName);
              }
              Iterator inputSet = args.getInputSet();
              if (inputSet == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                          arrArgGetName);
              }

              dts.getEntryNode().getLocationHandle();
              IMemoRegistry memoRegistry = args.getMemoRegistry();

              ArrayList arrOutput = new ArrayList();
              XMLTextWriter xmlOutput = null;

              HashMap cdProperties = new HashMap();

              // The detector gets a null writer, so no XML trace is produced and the flush below
              // is skipped.
              CycleDetector cycleDetector = new CycleDetector(dts, inputSet, xmlOutput);
              Iterator detectedCycles = null;

              detectedCycles = cycleDetector.detectCycles();
              if (xmlOutput != null) {
                xmlOutput.flush();
              }
              boolean result = !Utility.isEmptyEnumerator(detectedCycles);

              // shouldAdd combines whether any cycle was found with args.shouldNegateResults();
              // when it accepts an empty result, the loop finds no cycles to report.
              if (shouldAdd(result, args.shouldNegateResults()))
              {
                  while (detectedCycles.hasNext())
                  {
                    DetectedCycle cycle = (DetectedCycle)detectedCycles.next();

                    Iterator relationships = cycle.getRelationshipList();
                    // The relationship iterator is counted to size the array and then walked, so
                    // this relies on the count leaving it at its start. Each particle joins the
                    // second and third display objects of an edge with a comma.
                    Object[] particles = new String[Utility.getEnumerationCount(relationships)];

                    int i = 0;

                    while (relationships.hasNext())
                    {
                        IRelationship edge = (IRelationship)relationships.next();
                        Object[] displayObjects = edge.getDisplayObjects();
                        String particle = (String)displayObjects[1] + "," + (String)displayObjects[2];
                        particles[i] = particle;
                        i++;
                    }

                    FlyweightErrorMemo memo = null;
                    memo = new FlyweightErrorMemo(c_TupleContainsCycleMemoUri, particles);
                    memoRegistry.add(memo);

                  }
              }

              return (arrOutput.iterator());
          }

          /**
           * Returns input relationships whose source and target have the same unique id, that is,
           * arcs pointing a concept at itself.
           */
          protected Iterator validateSummationItemSourceTargetConcepts(IFunctionUriResolverArgs args) throws ValidationException {
            if (args == null) {
              throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
            }

            IDTS dts = args.getDTS();
            String[] arrArgGetName = {
                args.getName()};

            if (dts == null) {
              throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                                            arrArgGetName);
            }

            Iterator inputSet = args.getInputSet();
            if (inputSet == null) {
              throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                                            arrArgGetName);
            }

            ArrayList arrOutput = new ArrayList();

            Object item = null;
            while (inputSet.hasNext()) {
              item = inputSet.next();
              String fromGuid = ((IXbrlDomain)((IRelationship)item).getFrom()).getUniqueId();
              String toGuid = ((IXbrlDomain)((IRelationship)item).getTo()).getUniqueId();
              if (fromGuid.equals(toGuid)) {
                arrOutput.add(item);
              }
            }
            return ResetableIterator.getIterator(arrOutput);
          }

          /**
           * Checks the roles each taxonomy specifies. A role in m_XbrlRoleTable or
           * m_approvedLRRRoleTable passes; any other role is returned when it classifies nothing
           * or something other than an extended link, and otherwise the taxonomy is returned when
           * the role's scheme or authority differs from its target namespace's. The output mixes
           * role and taxonomy objects.
           */
          protected Iterator validateApprovedRoles(IFunctionUriResolverArgs args) throws CoreException
          {
              if (args == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
              }

              IDTS dts = args.getDTS();
              String[] arrArgGetName = { args.getName() };

              if (dts == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                          arrArgGetName);
              }

              Iterator inputSet = args.getInputSet();

              if (inputSet == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                          arrArgGetName);
              }

              ArrayList arrOutput = new ArrayList();
              Object item = null;

              while (inputSet.hasNext())
              {
                  item = inputSet.next();
                  IXbrlDomain taxonomyDO = (IXbrlDomain)item;
                  String targetNamespace = taxonomyDO.getAttributeValue(null, "targetNamespace");

                  // Taxonomies without a target namespace are skipped entirely, their roles
                  // included.
                  if (targetNamespace == null || targetNamespace.equals(""))
                  {
                      continue;
                  }
                  Iterator roleSet = dts.find(taxonomyDO, c_TaxonomyToRolePath).getEnumerator();

                  while (roleSet.hasNext())
                  {
                      IXbrlDomain roleDO = (IXbrlDomain)roleSet.next();
                      String role = roleDO.getAttributeValue(null, "roleURI");

                      if (role == null)
                      {
                          continue;
                      }

                      // check whether the role is in the approved table.
                      if (!m_XbrlRoleTable.containsKey(role))
                      {
                          if (!m_approvedLRRRoleTable.containsKey(role))
                          {

                              // The first query only tests for emptiness and the second supplies a
                              // fresh enumerator for the walk; a role that classifies nothing is
                              // returned as well.
                              Iterator relations = dts.find(roleDO, c_roleClassfiesToPath).getEnumerator();
                              if (relations.hasNext()) 
                              {
                                relations = dts.find(roleDO, c_roleClassfiesToPath).getEnumerator();
                                while (relations.hasNext())
                                {
                                  IXbrlDomain testDO = (IXbrlDomain)relations.next();
                                  if (testDO != null)
                                  {
                                    if (! isClassifiedBy(testDO, "domain://caldatro.com/Xbrl/Linkbase#Link"))
                                    {
                                      arrOutput.add(roleDO);
                                      break;
                                    }
                                  }
                                }
                              }
                              else {
                                arrOutput.add(roleDO);
                              }
                              // A role already returned is not tested for scheme and authority, so
                              // it cannot also add its taxonomy.
                              if (arrOutput.contains(roleDO))
                              {
                                continue;
                              }

                              // the role must share scheme and authority with the target namespace
                              String scheme = getScheme(role);
                              String authority = getAuthority(role);
                              String compScheme = getScheme(targetNamespace);
                              String compAuthority = getAuthority(targetNamespace);

                              // Example: role "urn:abc:role1" under namespace "urn:abc:ns" matches
                              // on scheme urn and authority abc and passes; under "urn:xyz:ns" the
                              // taxonomy is returned, once per such role.
                              if (scheme.equals(compScheme))
                              {
                                  if (authority.equals(compAuthority))
                                  {
                                      continue;
                                  }
                              }
                              arrOutput.add(item);

                          }

                      }

                  }

              }

              return (arrOutput.iterator());
          }

          /**
           * Returns the text before the first colon, or an empty string for null or a string with
           * no colon; "urn:abc:x" gives "urn".
           */
          private String getScheme(String uri)
          {
              if (uri == null)
              {
                  return "";
              }
              int pos = uri.indexOf(":");

              if (pos < 0)
              {
                  return "";
              }
              return (uri.substring(0, pos));
          }

          /**
           * Extracts the authority compared by validateApprovedRoles: for urn URIs the text
           * between the first and second colon, for others the text from three characters past the
           * first colon up to the next slash. Returns "" for null, for no colon, or when the
           * closing colon or slash is missing.
           */
          private String getAuthority(String uri)
          {
              if (uri == null)
              {
                  return "";
              }
              int start = 0;
              int end = 0;
              String authority = "";

              int pos = uri.indexOf(":");

              if (pos == -1)
              {
                  return "";
              }

              String scheme = uri.substring(0, pos);
              if (scheme.equals("urn"))
              {
                  start = pos + 1;
                  String remainingUri = uri.substring(start);
                  end = remainingUri.indexOf(":");

                  if (end > -1)
                  {
                      authority = remainingUri.substring(0, end);
                  }
              }
              else
              {
                  start = pos + 3;
                  String remainingUri = uri.substring(start);
                  end = remainingUri.indexOf("/");

                  if (end > -1)
                  {
                      authority = remainingUri.substring(0, end);
                  }
              }
              return (authority);
          }


          /**
           * Returns input objects whose XML value has more than one child named schema in the XML
           * Schema namespace; objects without a value object are skipped.
           */
          protected Iterator validateMultipleSchemaDeclaration(IFunctionUriResolverArgs args) throws ValidationException, EmptyResultXPathExpression {
            if (args == null) {
              throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
            }

            IDTS dts = args.getDTS();
            String[] arrArgGetName = {
                args.getName()};

            if (dts == null) {
              throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                                            arrArgGetName);
            }

            Iterator inputSet = args.getInputSet();
            if (inputSet == null) {
              throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                                            arrArgGetName);
            }

            IXbrlDomain domainObject = null;
            IDTSNode current = null;
            ArrayList arrOutput = new ArrayList();

            Object valueObject = null;
            IValueObjectAdapter adapter = null;

            String name = "schema";
            String ns = "http://www.w3.org/2001/XMLSchema";

            while (inputSet.hasNext()) {
              domainObject = (IXbrlDomain)inputSet.next();
              if (domainObject == null) {
                continue;
              }

              // get XML
              valueObject = ((IValuedDomain)domainObject).getValueObject();
              if (valueObject == null) {
                continue;
              }

              current = domainObject.getDTSNode();
              // The adapter comes from the object's own location handle, so each object is read
              // with the adapter of the document it came from.
              adapter = current.getLocationHandle().getLocationControl().
                        getAdapter();
              Iterator children = adapter.getChildrenByName(
                    valueObject, ns, name);
              if (Utility.getEnumerationCount(children) > 1) {
                arrOutput.add(domainObject);
              }
            }

            return ResetableIterator.getIterator(arrOutput);
          }


          /**
           * Returns input objects for which the adapter reports any child carrying an unqualified
           * form attribute, whatever its value; objects without a value object are skipped.
           */
          protected Iterator validateFormAttribute(IFunctionUriResolverArgs args)
           throws ValidationException {
            if (args == null) {
              throw new ValidationException(
                  "memo://caldatro.com/Xbrl/Validation#NullParameter");
            }

            IDTS dts = args.getDTS();
            String[] arrArgGetName = {
                args.getName()};

            if (dts == null) {
              throw new ValidationException(
                  "memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                  arrArgGetName);
            }

            Iterator inputSet = args.getInputSet();
            if (inputSet == null) {
              throw new ValidationException(
                  "memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                  arrArgGetName);
            }

            IXbrlDomain domainObject = null;
            ArrayList arrOutput = new ArrayList();

            Object valueObject = null;
            IValueObjectAdapter adapter = null;

            while (inputSet.hasNext()) {
              domainObject = (IXbrlDomain)inputSet.next();
              if (domainObject == null) {
                continue;
              }

              // get XML
              valueObject = ((IValuedDomain)domainObject).getValueObject();
              if (valueObject == null) {
                continue;
              }

              adapter = domainObject.getDTSNode().getLocationHandle()
                        .getLocationControl()
                        .getAdapter();
              Iterator itr = adapter.getChildrenByAttribute(valueObject, null, "form");
              if (itr.hasNext())
              {
                arrOutput.add(domainObject);  
              }
            }

            return ResetableIterator.getIterator(arrOutput);
          }

          /**
           * For each taxonomy outside the infrastructure namespaces, finds the objects that
           * reference its target namespace and records a memo, under args.getMemoUri(), for each
           * one binding that namespace to a different prefix than the taxonomy does; returns an
           * empty iterator.
           */
          protected Iterator validateUniqueNamespace(IFunctionUriResolverArgs args) throws CoreException
          {
              if (args == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
              }
              IDTS dts = args.getDTS();
              String[] arrArgGetName = { args.getName() };

              if (dts == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                          arrArgGetName);
              }

              Iterator inputSet = args.getInputSet();
              if (inputSet == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                          arrArgGetName);
              }

              ArrayList arrOutput = new ArrayList();
              String targetPrefix = null;
              String targetNamespace = "";

              IMemoRegistry memoRegistry = args.getMemoRegistry();
              String memoUri = args.getMemoUri();

              while (inputSet.hasNext())
              {
                  IXbrlDomain taxonomyDO = (IXbrlDomain)inputSet.next();
                  targetPrefix = null;
                  targetNamespace = taxonomyDO.getAttributeValue(null, "targetNamespace");

                  if  ((targetNamespace != null) && (m_XBRLNamespaceTable.containsKey(targetNamespace)))
                  {
                    continue;
                  }

                  if (targetNamespace != null)
                  {
                      targetPrefix = taxonomyDO.getPrefixForNamespace(targetNamespace);
                  }

                  // The namespace string itself starts the query, which goes back along
                  // ObjectReferencesNamespace to the objects using it.
                  String referenceQuery = "/'" + targetNamespace + "'/-'" +
                                          "relationship://caldatro.com/Xbrl/Relationship#ObjectReferencesNamespace" +
                                          "'/'*'";
                  DTSPath referencePath = new DTSPath(referenceQuery);
                  IDTSResultSet referenceSet = dts.find(referencePath);

                  if (referenceSet == null)
                  {
                      continue;
                  }

                  Iterator referenceSetEnum = referenceSet.getEnumerator();
                  Utility.resetIterator(referenceSetEnum);

                  while (referenceSetEnum.hasNext())
                  {
                      IXbrlDomain referenceDO = (IXbrlDomain)referenceSetEnum.next();
                      String referencePrefix = referenceDO.getPrefixForNamespace(targetNamespace);

                      // Example: the schema binds its namespace to "abc" and a linkbase binds it
                      // to "abc2"; the memo names the linkbase, the namespace and "abc". A
                      // taxonomy with no prefix for its namespace leaves targetPrefix null, so
                      // every referencing object with a prefix gets a memo.
                      if (! referencePrefix.equals(targetPrefix))
                      {
                          String[] particles = new String[3];
                          particles[0] = referenceDO.toString();
                          particles[1] = targetNamespace;
                          particles[2] = targetPrefix;
                          FlyweightErrorMemo memo = null;
                          memo = new FlyweightErrorMemo(memoUri, particles);
                          memoRegistry.add(memo);                          
                      }
                  }
              }

              return (ResetableIterator.getIterator(arrOutput));
          }

          /**
           * Returns each input role whose value is specified by more than one taxonomy in the DTS.
           * Example: two schemas both declaring the same role value give a count of two, and each
           * such role object in the input is returned.
           */
          protected Iterator validateUniqueRoleTypeInDTS(IFunctionUriResolverArgs args) throws CoreException
          {
              if (args == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
              }

              IDTS dts = args.getDTS();
              String[] arrArgGetName = { args.getName() };

              if (dts == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                          arrArgGetName);
              }

              Iterator inputSet = args.getInputSet();
              if (inputSet == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                          arrArgGetName);
              }

              int taxonomyCount = 0;
              IXbrlDomain domainObject = null;
              ArrayList arrOutput = new ArrayList();
              String queryString = "";
              DTSPath dtsPath = null;
              Iterator taxonomyEnumerator = null;

              while (inputSet.hasNext())
              {
                  taxonomyCount = 0;
                  domainObject = (IXbrlDomain)inputSet.next();
                  if (domainObject == null)
                  {
                      continue;
                  }

                  // count the taxonomies specifying this role
                  queryString = "/'" + domainObject.getValue() + "'" + "/-'" +
                                  "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesRole" +
                  "'" +"/'" + "domain://caldatro.com/Xbrl/Taxonomy#Taxonomy" + "'";
                  dtsPath = new DTSPath(queryString);
                  taxonomyEnumerator = dts.find(dtsPath).getEnumerator();
                  while(taxonomyEnumerator.hasNext())
                  {
                      taxonomyEnumerator.next();
                      taxonomyCount = taxonomyCount + 1;
                  }
                  if(taxonomyCount > 1)
                  {
                      arrOutput.add(domainObject);
                  }
              }

              return (ResetableIterator.getIterator(arrOutput));
          }

          /**
           * Returns concepts that have neither a non-empty documentation or definitionGuidance
           * label nor, through hasReferenceResource, a reference with an accepted role. A concept
           * without labels is returned at once, since the reference test runs only while scanning
           * labels of other roles.
           */
          protected Iterator validateConceptHasDocumentation(IFunctionUriResolverArgs args) throws CoreException
          {
              if (args == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
              }

              IDTS dts = args.getDTS();
              String[] arrArgGetName = { args.getName() };

              if (dts == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                          arrArgGetName);
              }

              Iterator inputSet = args.getInputSet();

              if (inputSet == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined",
                          arrArgGetName);
              }

              IMemoRegistry memoRegistry = args.getMemoRegistry();
              IXbrlDomain concept = null;
              IXbrlDomain label = null;
              ArrayList arrOutput = new ArrayList();
              boolean hasDocumentation = false;

              while (inputSet.hasNext())
              {
                  concept = (IXbrlDomain)inputSet.next();

                  if (concept == null)
                  {
                      continue;
                  }

                  String conceptToLabelQuery = "/+'http://www.xbrl.org/2003/linkbase#labelArc'/'http://www.xbrl.org/2003/linkbase#label'";
                  Iterator labels = dts.find(concept, conceptToLabelQuery).getEnumerator();

                  hasDocumentation = false;

                  while (labels.hasNext())
                  {
                      label = (IXbrlDomain)labels.next();

                      if (label == null)
                      {
                          continue;
                      }

                      String role = label.getAttributeValue("http://www.w3.org/1999/xlink", "role");

                        // Labels without a role are skipped and do not trigger the reference test.
                        if (role == null)
                        {
                            continue;
                        }

                        // A documentation label with empty text neither passes nor triggers the
                        // reference test; the scan moves on to the next label.
                        if (role.equals("http://www.xbrl.org/2003/role/documentation") || role.equals("http://www.xbrl.org/2003/role/definitionGuidance"))
                        {
                          String text = label.getValue();
                          if (text != null && text.length() > 0)
                          {
                             hasDocumentation = true; // any nonempty documentation label will do
                             break;
                          }
                        }
                        else
                        {
                          // The reference test repeats for each further label with another role
                          // until it succeeds; it writes memos only when it succeeds, and the
                          // break follows, so a concept gets its empty-part memos at most once
                          // here.
                          if (hasReferenceResource(dts, concept, memoRegistry)) // any reference will do
                          {
                            hasDocumentation = true;
                            break;
                          }
                        }
                     }

                     if (hasDocumentation != true)
                     {
                         arrOutput.add(concept);
                     }
              }

              return (ResetableIterator.getIterator(arrOutput));
          }

          /**
           * Records a memo, under args.getMemoUri(), for every direct child of each input linkbase
           * whose namespace is not in m_XBRLNamespaceTable, with the child itself as the particle;
           * returns an empty iterator.
           */
          protected Iterator validateLinkbaseElements_3_1_1(IFunctionUriResolverArgs args) throws ValidationException, FormatterException
          {
              if (args == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
              }

              IDTS dts = args.getDTS();
              if (dts == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", new Object[]{args.getName()});
              }

              Iterator inputSet = args.getInputSet();
              if (inputSet == null)
              {
                  throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", new Object[]{args.getName()});
              }

              ArrayList arrOutput = new ArrayList();       
              IMemoRegistry memoRegistry = args.getMemoRegistry();
              String memoUri = args.getMemoUri();

              Utility.resetIterator(inputSet);
              while(inputSet.hasNext())
              {
                  IXbrlDomain linkbaseDO = (IXbrlDomain)inputSet.next();
                  IValueObjectAdapter adapter = linkbaseDO.getDTSNode().getLocationHandle().getLocationControl().getAdapter();
                  Iterator voe = linkbaseDO.getChildren( );
                  if (voe != null)
                  {
                      Utility.resetIterator( voe);
                      while (voe.hasNext( ))
                      {
                          Object child  = voe.next();
                          String ns = adapter.getNamespaceURI( child);
                          // A child with no namespace gives a null key, which the table does not
                          // hold, so it is reported as well.
                          if (! m_XBRLNamespaceTable.containsKey(ns))
                          {
                              Object[] particles = { child};
                              FlyweightErrorMemo memo = new FlyweightErrorMemo( memoUri,
                                                                               particles);
                              memoRegistry.add(memo);
                          }
                      }
                  }
              }

              return (ResetableIterator.getIterator(arrOutput));
          }

          /**
           * Tells validateConceptHasDocumentation whether a concept has a reference resource whose
           * role is a standard reference role or listed in lrr.xml. When one is found it also
           * writes a ResourceDescendantEmpty memo for each descendant part, of any of the
           * concept's references, whose value is null.
           */
          private boolean hasReferenceResource(IDTS dts, IXbrlDomain concept, IMemoRegistry memoRegistry) throws CoreException
          {
            if (concept == null)
            {
              return false;
            }

            boolean hasDocumentation = false;
            String referenceResourceRole = "";
            IXbrlDomain reference;
            String label = "";

            Iterator references = dts.find(concept, c_ConceptToReferencePath).getEnumerator();
            while (references.hasNext()) // need approved role for reference
            {
              reference = (IXbrlDomain)references.next();
              // A null entry ends the scan with false even if later references would qualify.
              if (reference == null)
              {
                hasDocumentation = false;
                break;
              }

              referenceResourceRole = reference.getAttributeValue(c_xlinkNamespace, "role");
              // label keeps the xlink:label of the reference that passed the role test, since the
              // loop stops right after reading it; the memos below name that label even for parts
              // of other references.
              label = reference.getAttributeValue(c_xlinkNamespace, "label");

              if (m_referenceResourceRoleTable.containsKey(referenceResourceRole)) // any reference of standard role will do
              {
                hasDocumentation = true;
                break;
              }

              if (m_approvedLRRRoleTable.containsKey(referenceResourceRole)) // also any reference with approved role
              {
                hasDocumentation = true;
                break;
              }
            }

            if (hasDocumentation)
            {
               // report empty reference parts
               Iterator resourceDescendants = dts.find(concept, c_ConceptToResourceDescendantPath).getEnumerator();
               while(resourceDescendants.hasNext())
               {
                   IXbrlDomain resourceDescendant = (IXbrlDomain)resourceDescendants.next();
                   if (resourceDescendant == null)
                   {
                       continue;
                   }

                   if (resourceDescendant.getFullName() == null)
                   {
                       continue;
                   }

                   // Example: an accepted reference containing a Page part with no value gives a
                   // memo with the reference label, the part's physical URI and its full name;
                   // parts with a null full name were skipped above.
                   if(resourceDescendant.getValue() == null)
                   {
                       String[] particles = new String[3];
                       particles[0] = label;
                       particles[1] = resourceDescendant.getPhysicalUri();
                       particles[2] = resourceDescendant.getFullName();
                       FlyweightErrorMemo memo =
                               new FlyweightErrorMemo(c_ResourceDescendantEmptyMemoUri,
                                                      particles);
                       memoRegistry.add(memo);
                   }
               }
              
            }
            return hasDocumentation;
          }

    /**
     * The registry accessors return the constants declared at the top of the class.
     */
    public String getRegistryVersion() {
        return (c_version);
    }

    public String getRegistryUri() {
        return (c_uri);
    }

    public String getRegistryAuthor() {
        return (c_author);
    }

    /**
     * Reports the resolver as active on every call.
     */
    public boolean getRegistryActivateFlag() {
        return (true);
    }

    public String getRegistryLogicalUri() {
        return (c_logicalUri);
    }

    /**
     * Returns an iterator over a new empty Hashtable, so the resolver advertises no properties.
     */
    public Iterator getRegistryProperties() {
        return new Hashtable().entrySet().iterator();
    }

    /**
     * Returns a new default PropertyInfo whatever name is asked for.
     */
    public IPropertyInfo getRegistryProperty(String name) {
        return new PropertyInfo();
    }

    public String getRegistryDescription() {
        return (c_description);
    }

    /**
     * Takes no settings from the registry; the iterator is not read.
     */
    public void initializeFromRegistry(Iterator e) {

    }

    /**
     * The progress callbacks are accepted and ignored.
     */
    public void onStart(Object type, long start, long stop, boolean cancelAllowed,
                        String message) {
    }

    /**
     * Returns false for every progress report, whatever its type or rate.
     */
    public boolean onProgress(Object type, long rate, Object[] parameters) {
        return (false);
    }

    public void onStop(Object type, String message) {
    }

    /**
     * cancel and pause have no effect, since none of the checks here reads any progress or
     * cancellation state.
     */
    public void cancel() {
    }

    public void pause(boolean flag) {
    }
}
