/*
 * Provides XPath extension functions that query an XBRL DTS for taxonomies, linkbases, instances,
 * concepts, data types, roles, arc roles, arcs, facts, labels, references and documentation, plus
 * boolean classification tests. The constructor registers each function's argument kinds, result
 * kind and documentation signature under one namespace URI, often several times for the same name
 * with different argument lists. At call time invoke compares the function name with the same
 * constants and hands the work to ExtensionFunctionHelper, usually with one of the static DTSPath
 * queries, a classification URI, or an attribute namespace and name. Several branches first
 * overwrite the first argument slot with a query result and then call a helper that receives that
 * result next to the remaining arguments, so the write must come before the helper call. The fact
 * functions read a map stored on the DTS and build it through initializeFacts when the DTS has
 * none yet.
 */
package caldatro.xbrl.extensions.ubmExtensions.src;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.xml.src.QName;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionType;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationInfo;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationType;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.src.XbrlDomainHelper;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.extensions.extensionFunctionServices.src.AbstractExtensionFunctionModule;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionHelper;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionMethodInfo;

/**
 * All state that invoke uses is either static, and so shared by every instance (the name constants
 * and the compiled queries), or written to inherited fields by the constructor. The DTS comes from
 * each call's arguments, so one instance can answer calls against any DTS passed to it.
 */
public class UBMExtensions_Taxonomy extends AbstractExtensionFunctionModule {
    /**
     * Where one of these c_external_ constants is used, it is both the key given to register and
     * the string invoke compares with args.getFunctionName(), so changing a value renames the
     * XPath function in both places at once. This one names the function that follows
     * TaxonomyReferencesTaxonomy from a taxonomy node.
     */
    private static final String c_external_taxonomies = "taxonomies";
    /**
     * Lists the linkbases a taxonomy reaches through TaxonomyReferencesLinkbase; the singular
     * linkbase function starts from the same query.
     */
    private static final String c_external_linkbases = "linkbases";
    /**
     * Takes a taxonomy and a URI. invoke puts the linkbases found by s_linkbaseFromTaxonomyPath
     * into the first argument slot before calling handlePhysicalUriPredicateNodes, so that helper
     * sees the candidate linkbases in place of the taxonomy, next to the URI.
     */
    private static final String c_external_linkbase = "linkbase";
    /**
     * Registered twice, with a taxonomy and a URI or with a concept alone. invoke tells the forms
     * apart by whether the first argument is classified as a Concept, not by how many arguments
     * were passed.
     */
    private static final String c_external_taxonomy = "taxonomy";
    /**
     * Reaches the Instance nodes connected to a taxonomy through InstanceReferencesTaxonomy,
     * walked with the '-' step.
     */
    private static final String c_external_instance = "instance";
    /**
     * Read straight from the unqualified targetNamespace attribute of the node passed in; no DTS
     * query runs.
     */
    private static final String c_external_target_namespace = "target-namespace";
    /**
     * Answered entirely by handleNamespaces from the argument node; no query constant is involved.
     */
    private static final String c_external_namespaces = "namespaces";
    /**
     * Registered twice, once for a node and once for a namespace string; invoke sends both forms
     * unchanged to handlePrefix, so that helper receives either kind in the first slot.
     */
    private static final String c_external_prefix = "prefix";
    /**
     * Takes a node and a prefix string and is answered by handleNamespace alone.
     */
    private static final String c_external_namespace = "namespace";
    /**
     * The only name answered by handleDTSFindUsingIndex; its lone argument is a string rather than
     * a start node.
     */
    private static final String c_external_full_name = "full-name";
    /**
     * Accepts a taxonomy or a data type. If the argument is classified as Datatype, invoke walks
     * ConceptSpecifiesDatatype backwards to the concepts that use it; any other argument goes
     * through TaxonomySpecifiesConcept.
     */
    private static final String c_external_concepts = "concepts";
    /**
     * Takes a taxonomy and a name; invoke swaps the taxonomy for all of its concepts and passes
     * the unqualified name attribute to handleAttributeValueNodes.
     */
    private static final String c_external_concept = "concept";
    /**
     * Follows TaxonomySpecifiesDatatype and keeps nodes classified as Datatype, of any kind,
     * simple or complex, named or anonymous.
     */
    private static final String c_external_data_types = "data-types";
    /**
     * Handed whole to handleDatatypeChain, with no query of its own.
     */
    private static final String c_external_data_type_chain = "data-type-chain";
    /**
     * Registered for a concept, answered through ConceptSpecifiesDatatype, and for a taxonomy with
     * a type name, answered by matching the unqualified name attribute among the taxonomy's data
     * types.
     */
    private static final String c_external_data_type = "data-type";
    /**
     * The four data-type subsets all follow TaxonomySpecifiesDatatype and differ only in the
     * classification kept by the last query step: AnonymousSimpleDatatype here, then
     * AnonymousComplexDatatype, NamedSimpleDatatype and NamedComplexDatatype.
     */
    private static final String c_external_anonymous_simple_data_types = "anonymous-simple-data-types";
    private static final String c_external_anonymous_complex_data_types = "anonymous-complex-data-types";
    private static final String c_external_named_simple_data_types = "named-simple-data-types";
    private static final String c_external_named_complex_data_types = "named-complex-data-types";
    /**
     * Run with handleDTSFind over the UnclassifiedElement classification; its query has no
     * relationship step.
     */
    private static final String c_external_non_xbrl_elements = "non-xbrl-elements";
    /**
     * Uses a query that starts from the Link classification and crosses RoleClassifies to Role
     * nodes, run through handleDTSFind.
     */
    private static final String c_external_extended_link_roles = "extended-link-roles";
    /**
     * Same shape as extended-link-roles, but the query starts from the Resource classification.
     */
    private static final String c_external_resource_roles = "resource-roles";
    /**
     * Follows TaxonomySpecifiesRole from a taxonomy; the singular role function starts from the
     * same query and then matches the roleURI attribute.
     */
    private static final String c_external_roles = "roles";
    private static final String c_external_role = "role";
    /**
     * Yields the value of the first Definition found for a role through RoleDocumentedBy; a role
     * with none yields null, and any later definitions are not read.
     */
    private static final String c_external_role_definition = "role-definition";
    /**
     * Turns each UsedOn value reached through RoleSupports into a QName; values for which
     * handleValue returns null are left out rather than failing the call.
     */
    private static final String c_external_role_used_on = "role-used-on";
    /**
     * Arc-role counterparts of the role functions: they use the Arcrole classification, the
     * arcroleURI attribute, and the ArcroleDocumentedBy and ArcroleSupports relationships in the
     * same places.
     */
    private static final String c_external_arc_roles = "arc-roles";
    private static final String c_external_arc_role = "arc-role";
    private static final String c_external_arc_role_definition = "arc-role-definition";
    private static final String c_external_arc_role_used_on = "arc-role-used-on";
    /**
     * The four concept subsets follow TaxonomySpecifiesConcept, as concepts does, and keep
     * ItemConcept, LocalItemConcept, LocalTupleConcept or TupleConcept nodes respectively.
     */
    private static final String c_external_item_concepts = "item-concepts";
    private static final String c_external_local_item_concepts = "local-item-concepts";
    private static final String c_external_local_tuple_concepts = "local-tuple-concepts";
    private static final String c_external_tuple_concepts = "tuple-concepts";
    /**
     * Follows the generic Arc relationship from a concept; its query has no classification step
     * after the relationship.
     */
    private static final String c_external_arcs = "arcs";
    /**
     * Has a one-argument form, answered by the ConceptDefinesFact query, and a two-argument form,
     * answered from the shared fact map with unit id 0 in the key.
     */
    private static final String c_external_facts = "facts";
    /**
     * Needs concept, context id and unit id; all three must resolve for a key to be built, and
     * only an exact key match returns a fact.
     */
    private static final String c_external_fact = "fact";
    /**
     * Generic children form: invoke passes the Arc relationship and Link classification to
     * handleChildren, where the presentation, definition and calculation forms pass the matching
     * XBRL 2003 arc and link element names instead.
     */
    private static final String c_external_children = "children";
    /**
     * Mirrors children through handleParent, with the same pairing of generic and
     * linkbase-specific arc and link names.
     */
    private static final String c_external_parent = "parent";
    /**
     * Follows TupleContainsConcept from a tuple concept, with no arc or link involved.
     */
    private static final String c_external_tuple_children = "tuple-children";
    private static final String c_external_presentation_children = "presentation-children";
    private static final String c_external_definition_children = "definition-children";
    private static final String c_external_calculation_children = "calculation-children";
    private static final String c_external_presentation_parent = "presentation-parent";
    private static final String c_external_definition_parent = "definition-parent";
    private static final String c_external_calculation_parent = "calculation-parent";
    /**
     * The five arc-kind functions run queries whose only step names an XBRL 2003 linkbase arc
     * element (calculationArc, presentationArc, referenceArc, definitionArc or labelArc) as the
     * relationship.
     */
    private static final String c_external_calculation_arcs = "calculation-arcs";
    private static final String c_external_presentation_arcs = "presentation-arcs";
    private static final String c_external_reference_arcs = "reference-arcs";
    private static final String c_external_definition_arcs = "definition-arcs";
    private static final String c_external_label_arcs = "label-arcs";
    /**
     * Read from the periodType attribute in the XBRL 2003 instance namespace; balance, below,
     * reads the balance attribute from the same namespace.
     */
    private static final String c_external_period_type = "period-type";
    private static final String c_external_balance = "balance";
    /**
     * The string form reads the unqualified substitutionGroup attribute, while
     * substitution-group-node follows DefinedBySubstitutionGroup and ends in a '*' step, so it
     * keeps the target node whatever its classification.
     */
    private static final String c_external_substitution_group = "substitution-group";
    private static final String c_external_substitution_group_node = "substitution-group-node";
    /**
     * Handed whole to handleSubsitutionChain, which returns a string array per the registration.
     */
    private static final String c_external_substitution_chain = "substitution-chain";
    /**
     * label, reference and resource share handleResource; only label also passes the xml:lang
     * attribute's namespace and name, matching the $lang argument that only the label
     * registrations declare.
     */
    private static final String c_external_label = "label";
    private static final String c_external_reference = "reference";
    private static final String c_external_resource = "resource";
    /**
     * The plural resource functions are plain queries from a concept: resources follows the
     * generic Arc to Resource nodes, while references and labels follow the referenceArc and
     * labelArc elements to reference and label elements.
     */
    private static final String c_external_references = "references";
    private static final String c_external_resources = "resources";
    private static final String c_external_labels = "labels";
    /**
     * Runs a four-step query: referenceArc to a Resource, then ResourceHasDescendant to
     * ResourceDescendant nodes.
     */
    private static final String c_external_reference_parts = "reference-parts";
    /**
     * Follows ConceptHasSchemaDocumentation to a Documentation node.
     */
    private static final String c_external_documentation = "documentation";
    /**
     * Handed whole to handleInSubstitutionGroup with a node and a substitution-group string.
     */
    private static final String c_external_is_in_substitution_group = "is-in-substitution-group";
    /**
     * is-nillable and is-abstract pass an unqualified attribute name together with the expected
     * string "true" to handleAttributeValuePredicate.
     */
    private static final String c_external_is_nillable = "is-nillable";
    private static final String c_external_is_abstract = "is-abstract";
    /**
     * Registered with and without a URI argument; both forms go to handleIsDataTypeCorrect.
     */
    private static final String c_external_is_data_type = "is-data-type";
    /**
     * Each of these data-type tests passes exactly one classification URI to handleClassification:
     * NamedComplexDatatype, AnonymousComplexDatatype, NamedSimpleDatatype or
     * AnonymousSimpleDatatype.
     */
    private static final String c_external_is_complex_named_data_type = "is-complex-named-data-type";
    private static final String c_external_is_complex_anonymous_data_type = "is-complex-anonymous-data-type";
    private static final String c_external_is_simple_named_data_type = "is-simple-named-data-type";
    private static final String c_external_is_simple_anonymous_data_type = "is-simple-anonymous-data-type";
    /**
     * The taxonomy, instance and linkbase tests check the Taxonomy, Instance and Linkbase
     * classifications through handleClassification.
     */
    private static final String c_external_is_taxonomy = "is-taxonomy";
    private static final String c_external_is_instance = "is-instance";
    private static final String c_external_is_linkbase = "is-linkbase";
    private static final String c_external_is_target_namespace = "is-target-namespace";
    /**
     * Tests the Concept classification, which covers item and tuple concepts alike, unlike the
     * narrower concept-kind tests below.
     */
    private static final String c_external_is_concept = "is-concept";
    private static final String c_external_is_non_xbrl_element = "is-non-xbrl-element";
    private static final String c_external_is_role = "is-role";
    /**
     * is-role-definition and is-arc-role-definition both test the Definition classification, and
     * the two used-on tests both test UsedOn, so each pair returns the same answer for the same
     * node.
     */
    private static final String c_external_is_role_definition = "is-role-definition";
    private static final String c_external_is_role_used_on = "is-role-used-on";
    private static final String c_external_is_arc_role = "is-arc-role";
    private static final String c_external_is_arc_role_definition = "is-arc-role-definition";
    private static final String c_external_is_arc_role_used_on = "is-arc-role-used-on";
    /**
     * The four concept-kind tests check LocalItemConcept, LocalTupleConcept, ItemConcept and
     * TupleConcept respectively.
     */
    private static final String c_external_is_local_item_concept = "is-local-item-concept";
    private static final String c_external_is_local_tuple_concept = "is-local-tuple-concept";
    private static final String c_external_is_item_concept = "is-item-concept";
    private static final String c_external_is_tuple_concept = "is-tuple-concept";
    /**
     * An is-...-child test is answered by handleParentPredicate and an is-...-parent test by
     * handleChildrenPredicate, each passed the arc and link element names for one linkbase kind.
     */
    private static final String c_external_is_presentation_child = "is-presentation-child";
    private static final String c_external_is_definition_child = "is-definition-child";
    private static final String c_external_is_calculation_child = "is-calculation-child";
    private static final String c_external_is_presentation_parent = "is-presentation-parent";
    private static final String c_external_is_definition_parent = "is-definition-parent";
    private static final String c_external_is_calculation_parent = "is-calculation-parent";
    /**
     * Tests the Documentation classification, the same classification that the documentation query
     * ends in.
     */
    private static final String c_external_is_documentation = "is-documentation";

    /**
     * Passed to every ExtensionFunctionMethodInfo built in the constructor and stored in
     * m_namespace, so XPath calls reach these functions through this URI, whatever prefix is bound
     * to it.
     */
    private static final String c_namespace = "http://www.caldatro.com/2005/function/taxonomy";
    /**
     * Stored in m_preferredPrefix next to the namespace; the constructor sets both before the
     * first register call.
     */
    private static final String c_preferredPrefix = "ubmft";

    /**
     * Key pattern of the shared fact map: context quick id, unit quick id, concept quick id, in
     * that order. For a context with quick id 7, no unit and a concept with quick id 42, the
     * placeholders receive 7, 0 and 42, giving a key of the form cx7-u0-c42.
     */
    private static final String c_contextUnitItemConceptStringFormat = "cx{0}-u{1}-c{2}";

    private static DTSPath c_endpointPath = new DTSPath("/'*'");

// Paths used to lookup domain objects from the DTS
    private static String s_roleFromExtendedLinkQuery = CommonUtilities.formatString("/'{0}'/^-'{1}'/'{2}'", new Object[] {"domain://caldatro.com/Xbrl/Linkbase#Link", "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies", "domain://caldatro.com/Xbrl/Taxonomy#Role"});
    /**
     * The query above starts at the Link classification, crosses RoleClassifies under the '^-'
     * step and keeps Role nodes; unlike the relationship-first queries below, it begins with a
     * classification step and is run through handleDTSFind.
     */
    private static IDTSQuery s_roleFromExtendedLinkPath = new DTSPath(s_roleFromExtendedLinkQuery);

    /**
     * Same three steps as the extended-link query, starting from the Resource classification
     * instead of Link.
     */
    private static String s_roleFromResourceQuery = CommonUtilities.formatString("/'{0}'/^-'{1}'/'{2}'", new Object[] {"domain://caldatro.com/Xbrl/Linkbase#Resource", "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies", "domain://caldatro.com/Xbrl/Taxonomy#Role"});
    /**
     * Used only by resource-roles, through handleDTSFind.
     */
    private static IDTSQuery s_roleFromResourcePath = new DTSPath(s_roleFromResourceQuery);

    /**
     * Each query template is built once, during class initialisation, by substituting the quoted
     * relationship and classification URIs into a path pattern with formatString; the string is
     * then compiled into the DTSPath on the next line, and only that DTSPath is used afterwards.
     */
    private static String s_taxonomyFromTaxonomyQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesTaxonomy", "domain://caldatro.com/Xbrl/Taxonomy#Taxonomy"});
    /**
     * Shared by taxonomies and by the non-concept form of taxonomy, where its result replaces the
     * first argument before handlePhysicalUriPredicateNodes runs.
     */
    private static IDTSQuery s_taxonomyFromTaxonomyPath = new DTSPath(s_taxonomyFromTaxonomyQuery);

    /**
     * Walks TaxonomyReferencesLinkbase with '+' and keeps nodes classified as Linkbase.
     */
    private static String s_linkbaseFromTaxonomyQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesLinkbase", "domain://caldatro.com/Xbrl/Linkbase#Linkbase"});
    /**
     * Used by linkbases directly and by linkbase to fill the first argument slot.
     */
    private static IDTSQuery s_linkbaseFromTaxonomyPath = new DTSPath(s_linkbaseFromTaxonomyQuery);

    /**
     * Uses '-' on InstanceReferencesTaxonomy and keeps Instance nodes, the opposite sign from the
     * '+' queries that walk from a taxonomy to the documents it references.
     */
    private static String s_instanceFromTaxonomyQuery = CommonUtilities.formatString("/-'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Relationship#InstanceReferencesTaxonomy", "domain://caldatro.com/Xbrl/Instance#Instance"});
    /**
     * Used only by the instance function.
     */
    private static IDTSQuery s_instanceFromTaxonomyPath = new DTSPath(s_instanceFromTaxonomyQuery);

    /**
     * Walks TaxonomySpecifiesConcept with '+' and ends at Concept; s_taxonomyFromConceptQuery
     * names the same relationship with '-' and ends at Taxonomy, so the sign chooses which end of
     * the relationship the walk leaves from.
     */
    private static String s_conceptsFromTaxonomyQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept", "domain://caldatro.com/Xbrl/Taxonomy#Concept"});
    /**
     * Used by concepts when the argument is not a Datatype, and by concept to fill the first slot
     * before the name match.
     */
    private static IDTSQuery s_conceptsFromTaxonomyPath = new DTSPath(s_conceptsFromTaxonomyQuery);

    /**
     * Walks ConceptSpecifiesDatatype with '-' to reach the concepts that use a data type;
     * s_dataTypeFromConceptQuery uses '+' on the same relationship to go the other way.
     */
    private static String s_conceptsFromDatatypeQuery = CommonUtilities.formatString("/-'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype", "domain://caldatro.com/Xbrl/Taxonomy#Concept"});
    /**
     * Chosen by concepts only after the argument tests as classified by Datatype.
     */
    private static IDTSQuery s_conceptsFromDatatypePath = new DTSPath(s_conceptsFromDatatypeQuery);

    /**
     * Walks TaxonomySpecifiesDatatype and keeps the general Datatype classification, so all four
     * kinds of data type are included.
     */
    private static String s_datatypeFromTaxonomyQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesDatatype", "domain://caldatro.com/Xbrl/Taxonomy#Datatype"});
    /**
     * Used by data-types and by the taxonomy form of data-type, where it fills the first slot
     * before the name match.
     */
    private static IDTSQuery s_datatypeFromTaxonomyPath = new DTSPath(s_datatypeFromTaxonomyQuery);

    /**
     * Walks TupleContainsConcept with '+' and keeps Concept nodes.
     */
    private static String s_childrenFromTupleQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TupleContainsConcept", "domain://caldatro.com/Xbrl/Taxonomy#Concept"});
    /**
     * Used only by tuple-children.
     */
    private static IDTSQuery s_childrenFromTuplePath = new DTSPath(s_childrenFromTupleQuery);

    /**
     * The last step is '*', so nodes of any classification at the far end of
     * DefinedBySubstitutionGroup are kept.
     */
    private static String s_substitutionGroupFromConceptQuery = CommonUtilities.formatString("/+'{0}'/'*'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#DefinedBySubstitutionGroup"});
    /**
     * Used only by substitution-group-node.
     */
    private static IDTSQuery s_substitutionGroupFromConceptPath = new DTSPath(s_substitutionGroupFromConceptQuery);

    /**
     * Same relationship as the general data-type query, narrowed to the AnonymousSimpleDatatype
     * classification.
     */
    private static String s_anonymousSimpleDataTypeFromTaxonomyQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesDatatype", "domain://caldatro.com/Xbrl/Taxonomy#AnonymousSimpleDatatype"});
    /**
     * Used only by anonymous-simple-data-types.
     */
    private static IDTSQuery s_anonymousSimpleDataTypeFromTaxonomyPath = new DTSPath(s_anonymousSimpleDataTypeFromTaxonomyQuery);

    /**
     * Narrowed to the AnonymousComplexDatatype classification.
     */
    private static String s_anonymousComplexDataTypeFromTaxonomyQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesDatatype", "domain://caldatro.com/Xbrl/Taxonomy#AnonymousComplexDatatype"});
    /**
     * Used only by anonymous-complex-data-types.
     */
    private static IDTSQuery s_anonymousComplexDataTypeFromTaxonomyPath = new DTSPath(s_anonymousComplexDataTypeFromTaxonomyQuery);

    /**
     * Walks ConceptSpecifiesDatatype with '+' from a concept and keeps Datatype nodes.
     */
    private static String s_dataTypeFromConceptQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype", "domain://caldatro.com/Xbrl/Taxonomy#Datatype"});
    /**
     * Used by data-type when the argument is classified as a Concept.
     */
    private static IDTSQuery s_dataTypeFromConceptPath = new DTSPath(s_dataTypeFromConceptQuery);

    /**
     * Narrowed to the NamedSimpleDatatype classification.
     */
    private static String s_namedSimpleDataTypeFromTaxonomyQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesDatatype", "domain://caldatro.com/Xbrl/Taxonomy#NamedSimpleDatatype"});
    /**
     * Used only by named-simple-data-types.
     */
    private static IDTSQuery s_namedSimpleDataTypeFromTaxonomyPath = new DTSPath(s_namedSimpleDataTypeFromTaxonomyQuery);

    /**
     * Narrowed to the NamedComplexDatatype classification.
     */
    private static String s_namedComplexDataTypeFromTaxonomyQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesDatatype", "domain://caldatro.com/Xbrl/Taxonomy#NamedComplexDatatype"});
    /**
     * Used only by named-complex-data-types.
     */
    private static IDTSQuery s_namedComplexDataTypeFromTaxonomyPath = new DTSPath(s_namedComplexDataTypeFromTaxonomyQuery);

    /**
     * A single classification step with no relationship, so the result does not depend on a start
     * node's relationships.
     */
    private static String s_nonXbrlElementsQuery = CommonUtilities.formatString("/'{0}'", new Object[] {"domain://caldatro.com/Xbrl#UnclassifiedElement"});
    /**
     * Used only by non-xbrl-elements, through handleDTSFind.
     */
    private static IDTSQuery s_nonXbrlElementsPath = new DTSPath(s_nonXbrlElementsQuery);

    /**
     * Walks TaxonomySpecifiesRole with '+' and keeps Role nodes.
     */
    private static String s_rolesFromTaxonomyQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesRole", "domain://caldatro.com/Xbrl/Taxonomy#Role"});
    /**
     * Used by roles directly and by role to fill the first slot before the roleURI match.
     */
    private static IDTSQuery s_rolesFromTaxonomyPath = new DTSPath(s_rolesFromTaxonomyQuery);

    /**
     * Walks TaxonomySpecifiesConcept with '-', the reverse of the concepts query, and keeps
     * Taxonomy nodes.
     */
    private static String s_taxonomyFromConceptQuery = CommonUtilities.formatString("/-'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept", "domain://caldatro.com/Xbrl/Taxonomy#Taxonomy"});
    /**
     * Used by taxonomy when the argument is classified as a Concept.
     */
    private static IDTSQuery s_taxonomyFromConceptPath = new DTSPath(s_taxonomyFromConceptQuery);

    /**
     * Walks RoleDocumentedBy with '+' and keeps Definition nodes.
     */
    private static String s_roleDefinitionFromRoleQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Relationship#RoleDocumentedBy", "domain://caldatro.com/Xbrl/Taxonomy#Definition"});
    /**
     * Used by role-definition, which reads only the first node of the result.
     */
    private static IDTSQuery s_roleDefinitionFromRolePath = new DTSPath(s_roleDefinitionFromRoleQuery);

    /**
     * Walks ArcroleDocumentedBy with '+' and keeps Definition nodes.
     */
    private static String s_definitionFromArcRoleQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Relationship#ArcroleDocumentedBy", "domain://caldatro.com/Xbrl/Taxonomy#Definition"});
    /**
     * Used by arc-role-definition, which reads only the first node of the result.
     */
    private static IDTSQuery s_definitionFromArcRolePath = new DTSPath(s_definitionFromArcRoleQuery);

    /**
     * Walks RoleSupports with '+' and keeps UsedOn nodes.
     */
    private static String s_roleUsedOnFromRoleQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Relationship#RoleSupports", "domain://caldatro.com/Xbrl/Taxonomy#UsedOn"});
    /**
     * Used by role-used-on, which reads the value of every node in the result.
     */
    private static IDTSQuery s_roleUsedOnFromRolePath = new DTSPath(s_roleUsedOnFromRoleQuery);

    /**
     * Walks ArcroleSupports with '+' and keeps UsedOn nodes.
     */
    private static String s_usedOnFromArcRoleQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Relationship#ArcroleSupports", "domain://caldatro.com/Xbrl/Taxonomy#UsedOn"});
    /**
     * Used by arc-role-used-on.
     */
    private static IDTSQuery s_usedOnFromArcRolePath = new DTSPath(s_usedOnFromArcRoleQuery);

    /**
     * Walks TaxonomySpecifiesArcrole with '+' and keeps Arcrole nodes.
     */
    private static String s_arcRolesFromTaxonomyQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesArcrole", "domain://caldatro.com/Xbrl/Taxonomy#Arcrole"});
    /**
     * Used by arc-roles directly and by arc-role to fill the first slot before the arcroleURI
     * match.
     */
    private static IDTSQuery s_arcRolesFromTaxonomyPath = new DTSPath(s_arcRolesFromTaxonomyQuery);

    private static String s_arcRoleDefinitionFromRoleQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Relationship#ArcroleDocumentedBy", "domain://caldatro.com/Xbrl/Taxonomy#Definition"});
    private static IDTSQuery s_arcRoleDefinitionFromRolePath = new DTSPath(s_arcRoleDefinitionFromRoleQuery);

    private static String s_arcRoleUsedOnFromRoleQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Relationship#ArcroleSupports", "domain://caldatro.com/Xbrl/Taxonomy#UsedOn"});
    private static IDTSQuery s_arcRoleUsedOnFromRolePath = new DTSPath(s_arcRoleUsedOnFromRoleQuery);

    /**
     * The four concept-kind queries share TaxonomySpecifiesConcept and differ only in the final
     * classification; this one keeps ItemConcept.
     */
    private static String s_itemConceptsFromTaxonomyQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept", "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"});
    /**
     * Used only by item-concepts.
     */
    private static IDTSQuery s_itemConceptsFromTaxonomyPath = new DTSPath(s_itemConceptsFromTaxonomyQuery);

    /**
     * Keeps TupleConcept nodes.
     */
    private static String s_tupleConceptsFromTaxonomyQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept", "domain://caldatro.com/Xbrl/Taxonomy#TupleConcept"});
    /**
     * Used only by tuple-concepts.
     */
    private static IDTSQuery s_tupleConceptsFromTaxonomyPath = new DTSPath(s_tupleConceptsFromTaxonomyQuery);

    /**
     * Keeps LocalItemConcept nodes.
     */
    private static String s_localItemConceptsFromTaxonomyQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept", "domain://caldatro.com/Xbrl/Taxonomy#LocalItemConcept"});
    /**
     * Used only by local-item-concepts.
     */
    private static IDTSQuery s_localItemConceptsFromTaxonomyPath = new DTSPath(s_localItemConceptsFromTaxonomyQuery);

    /**
     * Keeps LocalTupleConcept nodes.
     */
    private static String s_localTupleConceptsFromTaxonomyQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept", "domain://caldatro.com/Xbrl/Taxonomy#LocalTupleConcept"});
    /**
     * Used only by local-tuple-concepts.
     */
    private static IDTSQuery s_localTupleConceptsFromTaxonomyPath = new DTSPath(s_localTupleConceptsFromTaxonomyQuery);

    /**
     * A single relationship step over the generic Arc relationship, with no classification step
     * after it.
     */
    private static String s_arcFromConceptQuery = CommonUtilities.formatString("/+'{0}'", new Object[] {"relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc"});
    /**
     * Used only by arcs.
     */
    private static IDTSQuery s_arcFromConceptPath = new DTSPath(s_arcFromConceptQuery);

    /**
     * Walks ConceptDefinesFact with '+' and keeps Fact nodes.
     */
    private static String s_factFromConceptQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", "domain://caldatro.com/Xbrl/Instance#Fact"});
    /**
     * Used by facts only when it receives one argument; the two-argument form reads the fact map
     * instead.
     */
    private static IDTSQuery s_factFromConceptPath = new DTSPath(s_factFromConceptQuery);

    /**
     * Names the XBRL 2003 calculationArc element directly as the relationship, with no
     * classification step.
     */
    private static String s_calculationArcsFromConceptQuery = CommonUtilities.formatString("/+'{0}'", new Object[] {"http://www.xbrl.org/2003/linkbase#calculationArc"});
    /**
     * Used only by calculation-arcs.
     */
    private static IDTSQuery s_calculationArcsFromConceptPath = new DTSPath(s_calculationArcsFromConceptQuery);

    /**
     * Same shape with the presentationArc element.
     */
    private static String s_presentationArcsFromConceptQuery = CommonUtilities.formatString("/+'{0}'", new Object[] {"http://www.xbrl.org/2003/linkbase#presentationArc"});
    /**
     * Used only by presentation-arcs.
     */
    private static IDTSQuery s_presentationArcsFromConceptPath = new DTSPath(s_presentationArcsFromConceptQuery);

    /**
     * Same shape with the referenceArc element.
     */
    private static String s_referenceArcsFromConceptQuery = CommonUtilities.formatString("/+'{0}'", new Object[] {"http://www.xbrl.org/2003/linkbase#referenceArc"});
    /**
     * Used only by reference-arcs.
     */
    private static IDTSQuery s_referenceArcsFromConceptPath = new DTSPath(s_referenceArcsFromConceptQuery);

    /**
     * Same shape with the definitionArc element.
     */
    private static String s_definitionArcsFromConceptQuery = CommonUtilities.formatString("/+'{0}'", new Object[] {"http://www.xbrl.org/2003/linkbase#definitionArc"});
    /**
     * Used only by definition-arcs.
     */
    private static IDTSQuery s_definitionArcsFromConceptPath = new DTSPath(s_definitionArcsFromConceptQuery);

    /**
     * Same shape with the labelArc element.
     */
    private static String s_labelArcsFromConceptQuery = CommonUtilities.formatString("/+'{0}'", new Object[] {"http://www.xbrl.org/2003/linkbase#labelArc"});
    /**
     * Used only by label-arcs.
     */
    private static IDTSQuery s_labelArcsFromConceptPath = new DTSPath(s_labelArcsFromConceptQuery);

    /**
     * Walks the generic Arc relationship and keeps Resource nodes.
     */
    private static String s_resourceFromConceptQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc", "domain://caldatro.com/Xbrl/Linkbase#Resource"});
    /**
     * Used only by resources.
     */
    private static IDTSQuery s_resourceFromConceptPath = new DTSPath(s_resourceFromConceptQuery);

    /**
     * Walks referenceArc and keeps nodes classified by the XBRL 2003 reference element.
     */
    private static String s_referenceFromConceptQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"http://www.xbrl.org/2003/linkbase#referenceArc", "http://www.xbrl.org/2003/linkbase#reference"});
    /**
     * Used only by references.
     */
    private static IDTSQuery s_referenceFromConceptPath = new DTSPath(s_referenceFromConceptQuery);

    /**
     * Walks labelArc and keeps nodes classified by the XBRL 2003 label element.
     */
    private static String s_labelFromConceptQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"http://www.xbrl.org/2003/linkbase#labelArc", "http://www.xbrl.org/2003/linkbase#label"});
    /**
     * Used only by labels.
     */
    private static IDTSQuery s_labelFromConceptPath = new DTSPath(s_labelFromConceptQuery);

    /**
     * Four steps: referenceArc to a Resource, then ResourceHasDescendant to ResourceDescendant
     * nodes, so the result holds the parts below each reference rather than the references
     * themselves.
     */
    private static String s_referencePartFromConceptQuery = CommonUtilities.formatString("/+'{0}'/'{1}'/+'{2}'/'{3}'", new Object[] {"http://www.xbrl.org/2003/linkbase#referenceArc", "domain://caldatro.com/Xbrl/Linkbase#Resource", "relationship://caldatro.com/Xbrl/Linkbase/Relationship#ResourceHasDescendant", "domain://caldatro.com/Xbrl/Linkbase#ResourceDescendant"});
    /**
     * Used only by reference-parts.
     */
    private static IDTSQuery s_referencePartFromConceptPath = new DTSPath(s_referencePartFromConceptQuery);

    /**
     * Walks ConceptHasSchemaDocumentation with '+' and keeps Documentation nodes.
     */
    private static String s_documentationFromConceptQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] {"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptHasSchemaDocumentation", "domain://caldatro.com/Xbrl/Taxonomy#Documentation"});
    /**
     * Used only by documentation.
     */
    private static IDTSQuery s_documentationFromConceptPath = new DTSPath(s_documentationFromConceptQuery);

// Attributes used to lookup simple primitives from the DTS
// The namespace of this attribute
    private static final String c_nillableAttributeNamespace = null;
// The name of this attribute
    private static final String c_nillableAttributeName = "nillable";
// If the above name is found with this value then the concept is nillable.
    private static final String c_nillableAttributeValue = "true";

// The namespace of this attribute
    private static final String c_abstractAttributeNamespace = null;
// The name of this attribute
    private static final String c_abstractAttributeName = "abstract";
// If the above name is found with this value then the concept is abstract.
    private static final String c_abstractAttributeValue = "true";

// The namespace of this attribute
    private static final String c_targetNamespaceAttributeNamespace = null;
// The name of this attribute
    private static final String c_targetNamespaceAttributeName = "targetNamespace";

// The namespace of this attribute
    private static final String c_periodTypeAttributeNamespace = "http://www.xbrl.org/2003/instance";
// The name of this attribute
    private static final String c_periodTypeAttributeName = "periodType";

// The namespace of this attribute
    private static final String c_balanceAttributeNamespace = "http://www.xbrl.org/2003/instance";
// The name of this attribute
    private static final String c_balanceAttributeName = "balance";

// The namespace of this attribute
    private static final String c_substitutionGroupAttributeNamespace = null;
// The name of this attribute
    private static final String c_substitutionGroupAttributeName = "substitutionGroup";

// The namespace of this attribute
    private static final String c_langAttributeNamespace = "http://www.w3.org/XML/1998/namespace";
// The name of this attribute
    private static final String c_langAttributeName = "lang";

// The namespace of this attribute
    private static final String c_nameAttributeNamespace = null;
// The name of this attribute
    private static final String c_nameAttributeName = "name";

// The namespace of this attribute
    private static final String c_hRefAttributeNamespace = "http://www.w3.org/1999/xlink";
// The name of this attribute
    private static final String c_hRefAttributeName = "href";

// The namespace of this attribute
    private static final String c_schemaLocationAttributeNamespace = null;
// The name of this attribute
    private static final String c_schemaLocationAttributeName = "schemaLocation";

// The namespace of this attribute
    private static final String c_roleUriAttributeNamespace = null;
// The name of this attribute
    private static final String c_roleUriAttributeName = "roleURI";

// The namespace of this attribute
    private static final String c_arcRoleUriAttributeNamespace = null;
// The name of this attribute
    private static final String c_arcRoleUriAttributeName = "arcroleURI";





    /**
     * Sets the module's namespace and preferred prefix on the inherited fields, then registers the
     * function signatures. register is called once per overload, so a name such as children is
     * registered five times with different argument lists.
     */
    public UBMExtensions_Taxonomy() {
        // The base constructor runs first, so the two assignments below replace any value it gives
        // m_namespace and m_preferredPrefix.
        super();
        m_namespace = c_namespace;
        m_preferredPrefix = c_preferredPrefix;

        // Each register call gives a function name plus an ExtensionFunctionMethodInfo holding the
        // name again, c_namespace, the argument kinds, the result kind and an
        // XPathDocumentationInfo. In every call here the documentation lists one parameter name
        // and one documented type per argument kind, in the same order. This one declares
        // taxonomies with a single VO argument documented as an xs:schema node and a VOArray
        // result.
        register(
            c_external_taxonomies,
            new ExtensionFunctionMethodInfo(
                c_external_taxonomies,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.xs_schema
                )
            )
        );

        // First taxonomy overload: a taxonomy node and an AnyUri. invoke replaces the taxonomy
        // with the taxonomies it references before calling handlePhysicalUriPredicateNodes, which
        // then finds the URI still in the second slot; the declared result is one VO.
        register(
            c_external_taxonomy,
            new ExtensionFunctionMethodInfo(
                c_external_taxonomy,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy",
                        "$uri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_schema
                )
            )
        );

        // Second taxonomy overload: one VO documented as an xs:element concept. invoke picks
        // s_taxonomyFromConceptPath for it by testing the argument for the Concept classification,
        // not by counting arguments.
        register(
            c_external_taxonomy,
            new ExtensionFunctionMethodInfo(
                c_external_taxonomy,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_schema
                )
            )
        );

        // linkbases takes a taxonomy node and returns a VOArray documented as link:linkbase
        // elements.
        register(
            c_external_linkbases,
            new ExtensionFunctionMethodInfo(
                c_external_linkbases,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.link_linkbase
                )
            )
        );

        // linkbase returns one VO from a taxonomy node and an AnyUri. The URI has to stay the
        // second argument, because invoke overwrites only the first slot with the candidate
        // linkbases.
        register(
            c_external_linkbase,
            new ExtensionFunctionMethodInfo(
                c_external_linkbase,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri

                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy",
                        "$uri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.link_linkbase
                )
            )
        );

        // instance returns one VO documented as an xbrli:xbrl root, reached from the taxonomy
        // through s_instanceFromTaxonomyPath.
        register(
            c_external_instance,
            new ExtensionFunctionMethodInfo(
                c_external_instance,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.xbrli_xbrl
                )
            )
        );

        // target-namespace returns a String read from the schema node's unqualified
        // targetNamespace attribute.
        register(
            c_external_target_namespace,
            new ExtensionFunctionMethodInfo(
                c_external_target_namespace,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.String,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.xs_string
                )
            )
        );

        // namespaces accepts any node and returns a StringArray built by handleNamespaces.
        register(
            c_external_namespaces,
            new ExtensionFunctionMethodInfo(
                c_external_namespaces,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.StringArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_string
                )
            )
        );

        // namespace takes a node and a prefix string and returns one String.
        register(
            c_external_namespace,
            new ExtensionFunctionMethodInfo(
                c_external_namespace,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.String
                },
                ExtensionFunctionType.String,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node",
                        "$prefix"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node,
                        XPathDocumentationType.xs_string
                    },
                    XPathDocumentationType.xs_string
                )
            )
        );

        // First prefix overload: a node in, a String out.
        register(
            c_external_prefix,
            new ExtensionFunctionMethodInfo(
                c_external_prefix,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.String,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_string
                )
            )
        );

        // Second prefix overload: a namespace passed as a String kind but documented as xs:anyURI.
        // Both overloads reach handlePrefix with their argument in the first slot.
        register(
            c_external_prefix,
            new ExtensionFunctionMethodInfo(
                c_external_prefix,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.String
                },
                ExtensionFunctionType.String,
                new XPathDocumentationInfo(
                    new String[] {
                        "$namespace"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_string
                )
            )
        );

        // full-name turns a lone string into a VO documented as any node; it is the only
        // registration whose single String argument yields a node.
        register(
            c_external_full_name,
            new ExtensionFunctionMethodInfo(
                c_external_full_name,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.String
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$fullName"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_string
                    },
                    XPathDocumentationType.node
                )
            )
        );

        // concepts from a taxonomy: one VO in, a VOArray of xs:element nodes out.
        register(
            c_external_concepts,
            new ExtensionFunctionMethodInfo(
                c_external_concepts,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // concepts from a data type has the same argument and result kinds as the taxonomy form,
        // with only the documentation differing, so invoke separates the two by testing the
        // argument for the Datatype classification.
        register(
            c_external_concepts,
            new ExtensionFunctionMethodInfo(
                c_external_concepts,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$datatype"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_simplecomplexType
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // concept takes a taxonomy and a name string and returns a VOArray rather than one node.
        register(
            c_external_concept,
            new ExtensionFunctionMethodInfo(
                c_external_concept,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.String
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy",
                        "$name"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema,
                        XPathDocumentationType.xs_string
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // data-types takes a taxonomy and returns a VOArray documented as simple or complex types.
        register(
            c_external_data_types,
            new ExtensionFunctionMethodInfo(
                c_external_data_types,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.xs_simplecomplexType
                )
            )
        );

        // data-type-chain takes one data type and returns a VOArray of data types produced by
        // handleDatatypeChain.
        register(
            c_external_data_type_chain,
            new ExtensionFunctionMethodInfo(
                c_external_data_type_chain,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$datatype"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_simplecomplexType
                    },
                    XPathDocumentationType.xs_simplecomplexType
                )
            )
        );

        // Taxonomy form of data-type: a taxonomy and a type name, one VO back. invoke uses this
        // path whenever the first argument is not classified as a Concept.
        register(
            c_external_data_type,
            new ExtensionFunctionMethodInfo(
                c_external_data_type,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.String
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy",
                        "$name"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema,
                        XPathDocumentationType.xs_string
                    },
                    XPathDocumentationType.xs_simplecomplexType
                )
            )
        );

        // Concept form of data-type: one concept in, its data type out through
        // s_dataTypeFromConceptPath.
        register(
            c_external_data_type,
            new ExtensionFunctionMethodInfo(
                c_external_data_type,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_simplecomplexType
                )
            )
        );

        // anonymous-simple-data-types: a taxonomy in, a VOArray documented as xs:simpleType out.
        register(
            c_external_anonymous_simple_data_types,
            new ExtensionFunctionMethodInfo(
                c_external_anonymous_simple_data_types,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.xs_simpleType
                )
            )
        );

        // anonymous-complex-data-types: a taxonomy in, a VOArray documented as xs:complexType out.
        register(
            c_external_anonymous_complex_data_types,
            new ExtensionFunctionMethodInfo(
                c_external_anonymous_complex_data_types,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.xs_complexType
                )
            )
        );

        // named-simple-data-types: a taxonomy in, a VOArray documented as xs:simpleType out.
        register(
            c_external_named_simple_data_types,
            new ExtensionFunctionMethodInfo(
                c_external_named_simple_data_types,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.xs_simpleType
                )
            )
        );

        // named-complex-data-types: a taxonomy in, a VOArray documented as xs:complexType out.
        register(
            c_external_named_complex_data_types,
            new ExtensionFunctionMethodInfo(
                c_external_named_complex_data_types,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.xs_complexType
                )
            )
        );

        // non-xbrl-elements declares one taxonomy argument, while its query in invoke starts from
        // the UnclassifiedElement classification through handleDTSFind.
        register(
            c_external_non_xbrl_elements,
            new ExtensionFunctionMethodInfo(
                c_external_non_xbrl_elements,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.node
                )
            )
        );

        // roles takes a taxonomy and returns a VOArray documented as link:roleType.
        register(
            c_external_roles,
            new ExtensionFunctionMethodInfo(
                c_external_roles,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.link_roleType
                )
            )
        );

        // extended-link-roles has the same declared signature as roles; in invoke it differs by
        // query and by using handleDTSFind.
        register(
            c_external_extended_link_roles,
            new ExtensionFunctionMethodInfo(
                c_external_extended_link_roles,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.link_roleType
                )
            )
        );

        // resource-roles has the same declared signature again, answered by the Resource-based
        // query.
        register(
            c_external_resource_roles,
            new ExtensionFunctionMethodInfo(
                c_external_resource_roles,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.link_roleType
                )
            )
        );

        // role takes a taxonomy and an AnyUri and returns one VO; the URI stays in the second slot
        // while invoke replaces the first with the taxonomy's roles.
        register(
            c_external_role,
            new ExtensionFunctionMethodInfo(
                c_external_role,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy",
                        "$uri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.link_roleType
                )
            )
        );

        // role-definition takes a role and returns a String, or nothing when the role has no
        // Definition.
        register(
            c_external_role_definition,
            new ExtensionFunctionMethodInfo(
                c_external_role_definition,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.String,
                new XPathDocumentationInfo(
                    new String[] {
                        "$role"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.xs_string
                )
            )
        );

        // role-used-on takes a role and returns a QNameArray, built in invoke from each UsedOn
        // value.
        register(
            c_external_role_used_on,
            new ExtensionFunctionMethodInfo(
                c_external_role_used_on,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.QNameArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$role"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.xs_qname
                )
            )
        );

        // arc-roles takes a taxonomy and returns a VOArray documented as link:arcroleType.
        register(
            c_external_arc_roles,
            new ExtensionFunctionMethodInfo(
                c_external_arc_roles,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.link_arcRoleType
                )
            )
        );

        // arc-role takes a taxonomy and an AnyUri and returns one VO, matched on the arcroleURI
        // attribute.
        register(
            c_external_arc_role,
            new ExtensionFunctionMethodInfo(
                c_external_arc_role,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy",
                        "$uri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.link_arcRoleType
                )
            )
        );

        // arc-role-definition takes an arc role and returns a String, read from the first
        // Definition only.
        register(
            c_external_arc_role_definition,
            new ExtensionFunctionMethodInfo(
                c_external_arc_role_definition,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.String,
                new XPathDocumentationInfo(
                    new String[] {
                        "$arcRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.link_arcRoleType
                    },
                    XPathDocumentationType.xs_string
                )
            )
        );

        // arc-role-used-on takes an arc role and returns a QNameArray.
        register(
            c_external_arc_role_used_on,
            new ExtensionFunctionMethodInfo(
                c_external_arc_role_used_on,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.QNameArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$arcRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.link_arcRoleType
                    },
                    XPathDocumentationType.xs_qname
                )
            )
        );

        // item-concepts: a taxonomy in, a VOArray of xs:element nodes out.
        register(
            c_external_item_concepts,
            new ExtensionFunctionMethodInfo(
                c_external_item_concepts,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // local-item-concepts: same kinds, narrowed to LocalItemConcept in invoke.
        register(
            c_external_local_item_concepts,
            new ExtensionFunctionMethodInfo(
                c_external_local_item_concepts,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // local-tuple-concepts: same kinds, narrowed to LocalTupleConcept.
        register(
            c_external_local_tuple_concepts,
            new ExtensionFunctionMethodInfo(
                c_external_local_tuple_concepts,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // tuple-concepts: same kinds, narrowed to TupleConcept.
        register(
            c_external_tuple_concepts,
            new ExtensionFunctionMethodInfo(
                c_external_tuple_concepts,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$taxonomy"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // arcs takes a concept and returns a VOArray documented as link arcs.
        register(
            c_external_arcs,
            new ExtensionFunctionMethodInfo(
                c_external_arcs,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.link_arc
                )
            )
        );

        // One-argument facts overload; invoke's one-parameter case answers it with the
        // ConceptDefinesFact query.
        register(
            c_external_facts,
            new ExtensionFunctionMethodInfo(
                c_external_facts,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_schema
                    },
                    XPathDocumentationType.xbrli_tupleitem
                )
            )
        );

        // Two-argument facts overload, a concept and a context id string; invoke's two-parameter
        // case answers it from the fact map with unit id 0.
        register(
            c_external_facts,
            new ExtensionFunctionMethodInfo(
                c_external_facts,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.String
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$context"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_string

                    },
                    XPathDocumentationType.xbrli_tupleitem
                )
            )
        );

        // fact takes a concept, a context id and a unit id, all but the first as strings, and
        // returns one VO; invoke handles only this three-argument shape for fact.
        register(
            c_external_fact,
            new ExtensionFunctionMethodInfo(
                c_external_fact,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.String,
                    ExtensionFunctionType.String
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$context",
                        "$unit"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_string,
                        XPathDocumentationType.xs_string
                    },
                    XPathDocumentationType.xbrli_tupleitem
                )
            )
        );

        // children with a concept alone; all five children overloads reach the same handleChildren
        // call with the generic Arc and Link URIs.
        register(
            c_external_children,
            new ExtensionFunctionMethodInfo(
                c_external_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // children with a concept and an arcrole AnyUri.
        register(
            c_external_children,
            new ExtensionFunctionMethodInfo(
                c_external_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$arcroleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // children with a concept, an arcrole AnyUri and an extended-link role AnyUri.
        register(
            c_external_children,
            new ExtensionFunctionMethodInfo(
                c_external_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$arcroleUri",
                        "$elRoleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // children with a concept and a second VO node. It has the same argument count as the
        // AnyUri form above and differs only in the second argument's kind, so handleChildren
        // receives whichever kind was passed.
        register(
            c_external_children,
            new ExtensionFunctionMethodInfo(
                c_external_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$arcrole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // children with a concept, an arc-role node and an extended-link role node.
        register(
            c_external_children,
            new ExtensionFunctionMethodInfo(
                c_external_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$arcRole",
                        "$elRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_arcRoleType,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // parent with a concept alone returns one VO; the five parent overloads all reach
        // handleParent with the generic Arc and Link URIs.
        register(
            c_external_parent,
            new ExtensionFunctionMethodInfo(
                c_external_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // parent with a concept and one AnyUri.
        register(
            c_external_parent,
            new ExtensionFunctionMethodInfo(
                c_external_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$roleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // parent with a concept and two AnyUri arguments.
        register(
            c_external_parent,
            new ExtensionFunctionMethodInfo(
                c_external_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$roleUri",
                        "$elRoleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // parent with a concept and a role node, the node counterpart of the one-URI form.
        register(
            c_external_parent,
            new ExtensionFunctionMethodInfo(
                c_external_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$role"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // parent with a concept, an arc-role node and an extended-link role node.
        register(
            c_external_parent,
            new ExtensionFunctionMethodInfo(
                c_external_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$arcRole",
                        "$elRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_arcRoleType,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // tuple-children takes a concept and returns a VOArray of the concepts reached through
        // TupleContainsConcept.
        register(
            c_external_tuple_children,
            new ExtensionFunctionMethodInfo(
                c_external_tuple_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // presentation-children with a concept alone; its five overloads mirror children and reach
        // handleChildren with the presentationArc and presentationLink names.
        register(
            c_external_presentation_children,
            new ExtensionFunctionMethodInfo(
                c_external_presentation_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // presentation-children with a concept and one AnyUri.
        register(
            c_external_presentation_children,
            new ExtensionFunctionMethodInfo(
                c_external_presentation_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$roleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // presentation-children with a concept and two AnyUri arguments.
        register(
            c_external_presentation_children,
            new ExtensionFunctionMethodInfo(
                c_external_presentation_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$roleUri",
                        "$elRoleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // presentation-children with a concept and a role node.
        register(
            c_external_presentation_children,
            new ExtensionFunctionMethodInfo(
                c_external_presentation_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$role"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // presentation-children with a concept, an arc-role node and an extended-link role node.
        register(
            c_external_presentation_children,
            new ExtensionFunctionMethodInfo(
                c_external_presentation_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$arcRole",
                        "$elRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_arcRoleType,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // definition-children with a concept alone; its overloads reach handleChildren with the
        // definitionArc and definitionLink names.
        register(
            c_external_definition_children,
            new ExtensionFunctionMethodInfo(
                c_external_definition_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // definition-children with a concept and one AnyUri.
        register(
            c_external_definition_children,
            new ExtensionFunctionMethodInfo(
                c_external_definition_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$roleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // definition-children with a concept and two AnyUri arguments.
        register(
            c_external_definition_children,
            new ExtensionFunctionMethodInfo(
                c_external_definition_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$roleUri",
                        "$elRoleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // definition-children with a concept and a role node.
        register(
            c_external_definition_children,
            new ExtensionFunctionMethodInfo(
                c_external_definition_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$role"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // definition-children with a concept, an arc-role node and an extended-link role node.
        register(
            c_external_definition_children,
            new ExtensionFunctionMethodInfo(
                c_external_definition_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$arcRole",
                        "$elRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_arcRoleType,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // calculation-children with a concept alone; its overloads reach handleChildren with the
        // calculationArc and calculationLink names.
        register(
            c_external_calculation_children,
            new ExtensionFunctionMethodInfo(
                c_external_calculation_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // calculation-children with a concept and one AnyUri.
        register(
            c_external_calculation_children,
            new ExtensionFunctionMethodInfo(
                c_external_calculation_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$roleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // calculation-children with a concept and two AnyUri arguments.
        register(
            c_external_calculation_children,
            new ExtensionFunctionMethodInfo(
                c_external_calculation_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$roleUri",
                        "$elRoleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // calculation-children with a concept and a role node.
        register(
            c_external_calculation_children,
            new ExtensionFunctionMethodInfo(
                c_external_calculation_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$role"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // calculation-children with a concept, an arc-role node and an extended-link role node.
        register(
            c_external_calculation_children,
            new ExtensionFunctionMethodInfo(
                c_external_calculation_children,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$arcRole",
                        "$elRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_arcRoleType,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // calculation-parent with a concept alone returns one VO; its overloads reach handleParent
        // with the calculation arc and link names.
        register(
            c_external_calculation_parent,
            new ExtensionFunctionMethodInfo(
                c_external_calculation_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // calculation-parent with a concept and one AnyUri.
        register(
            c_external_calculation_parent,
            new ExtensionFunctionMethodInfo(
                c_external_calculation_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$roleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // calculation-parent with a concept and two AnyUri arguments.
        register(
            c_external_calculation_parent,
            new ExtensionFunctionMethodInfo(
                c_external_calculation_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$roleUri",
                        "$elRoleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // calculation-parent with a concept and a role node.
        register(
            c_external_calculation_parent,
            new ExtensionFunctionMethodInfo(
                c_external_calculation_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$role"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // calculation-parent with a concept, an arc-role node and an extended-link role node.
        register(
            c_external_calculation_parent,
            new ExtensionFunctionMethodInfo(
                c_external_calculation_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$arcRole",
                        "$elRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_arcRoleType,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // definition-parent with a concept alone returns one VO; its overloads reach handleParent
        // with the definition arc and link names.
        register(
            c_external_definition_parent,
            new ExtensionFunctionMethodInfo(
                c_external_definition_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // definition-parent with a concept and one AnyUri.
        register(
            c_external_definition_parent,
            new ExtensionFunctionMethodInfo(
                c_external_definition_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$roleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // definition-parent with a concept and two AnyUri arguments.
        register(
            c_external_definition_parent,
            new ExtensionFunctionMethodInfo(
                c_external_definition_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$roleUri",
                        "$elRoleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // definition-parent with a concept and a role node.
        register(
            c_external_definition_parent,
            new ExtensionFunctionMethodInfo(
                c_external_definition_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$role"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // definition-parent with a concept, an arc-role node and an extended-link role node.
        register(
            c_external_definition_parent,
            new ExtensionFunctionMethodInfo(
                c_external_definition_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$arcRole",
                        "$elRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_arcRoleType,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // presentation-parent with a concept alone returns one VO; its overloads reach
        // handleParent with the presentation arc and link names.
        register(
            c_external_presentation_parent,
            new ExtensionFunctionMethodInfo(
                c_external_presentation_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // presentation-parent with a concept and one AnyUri.
        register(
            c_external_presentation_parent,
            new ExtensionFunctionMethodInfo(
                c_external_presentation_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$roleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // presentation-parent with a concept and two AnyUri arguments.
        register(
            c_external_presentation_parent,
            new ExtensionFunctionMethodInfo(
                c_external_presentation_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$roleUri",
                        "$elRoleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // presentation-parent with a concept and a role node.
        register(
            c_external_presentation_parent,
            new ExtensionFunctionMethodInfo(
                c_external_presentation_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$role"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // presentation-parent with a concept, an arc-role node and an extended-link role node.
        register(
            c_external_presentation_parent,
            new ExtensionFunctionMethodInfo(
                c_external_presentation_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$arcRole",
                        "$elRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_arcRoleType,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // calculation-arcs takes a concept and returns a VOArray documented as
        // link:calculationArc.
        register(
            c_external_calculation_arcs,
            new ExtensionFunctionMethodInfo(
                c_external_calculation_arcs,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.link_calculationArc
                )
            )
        );

        // presentation-arcs: same shape, documented as link:presentationArc.
        register(
            c_external_presentation_arcs,
            new ExtensionFunctionMethodInfo(
                c_external_presentation_arcs,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.link_presentationArc
                )
            )
        );

        // reference-arcs: same shape, documented as link:referenceArc.
        register(
            c_external_reference_arcs,
            new ExtensionFunctionMethodInfo(
                c_external_reference_arcs,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.link_referenceArc
                )
            )
        );

        // definition-arcs: same shape, documented as link:definitionArc.
        register(
            c_external_definition_arcs,
            new ExtensionFunctionMethodInfo(
                c_external_definition_arcs,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.link_definitionArc
                )
            )
        );

        // label-arcs: same shape, documented as link:labelArc.
        register(
            c_external_label_arcs,
            new ExtensionFunctionMethodInfo(
                c_external_label_arcs,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.link_labelArc
                )
            )
        );

        // period-type takes a concept and returns the periodType attribute value as a String.
        register(
            c_external_period_type,
            new ExtensionFunctionMethodInfo(
                c_external_period_type,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.String,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_string
                )
            )
        );

        // balance takes a concept and returns the balance attribute value as a String.
        register(
            c_external_balance,
            new ExtensionFunctionMethodInfo(
                c_external_balance,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.String,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_string
                )
            )
        );

        // substitution-group returns the substitutionGroup attribute as a String, as written on
        // the concept.
        register(
            c_external_substitution_group,
            new ExtensionFunctionMethodInfo(
                c_external_substitution_group,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.String,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_string
                )
            )
        );

        // substitution-group-node returns one VO, the node reached through
        // DefinedBySubstitutionGroup.
        register(
            c_external_substitution_group_node,
            new ExtensionFunctionMethodInfo(
                c_external_substitution_group_node,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_element
                )
            )
        );

        // substitution-chain takes a concept and returns a StringArray from
        // handleSubsitutionChain.
        register(
            c_external_substitution_chain,
            new ExtensionFunctionMethodInfo(
                c_external_substitution_chain,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.StringArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_string
                )
            )
        );

        // label with a concept and a language string; all seven label overloads keep the language
        // second and go to the same handleResource call with the xml:lang attribute.
        register(
            c_external_label,
            new ExtensionFunctionMethodInfo(
                c_external_label,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.String
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$lang"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_string
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // label adding a resource role as an AnyUri.
        register(
            c_external_label,
            new ExtensionFunctionMethodInfo(
                c_external_label,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.String,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$lang",
                        "$resourceRoleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_string,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // label adding a resource role and an extended-link role, both as AnyUri.
        register(
            c_external_label,
            new ExtensionFunctionMethodInfo(
                c_external_label,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.String,
                    ExtensionFunctionType.AnyUri,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$lang",
                        "$resourceRoleUri",
                        "$elRoleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_string,
                        XPathDocumentationType.xs_anyUri,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // label adding resource role, extended-link role and arc role, all as AnyUri.
        register(
            c_external_label,
            new ExtensionFunctionMethodInfo(
                c_external_label,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.String,
                    ExtensionFunctionType.AnyUri,
                    ExtensionFunctionType.AnyUri,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$lang",
                        "$resourceRoleUri",
                        "$elRoleUri",
                        "$arcRoleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_string,
                        XPathDocumentationType.xs_anyUri,
                        XPathDocumentationType.xs_anyUri,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // label with the resource role given as a role node instead of a URI.
        register(
            c_external_label,
            new ExtensionFunctionMethodInfo(
                c_external_label,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.String,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$lang",
                        "$resourceRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_string,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // label with resource role and extended-link role as nodes.
        register(
            c_external_label,
            new ExtensionFunctionMethodInfo(
                c_external_label,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.String,
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$lang",
                        "$resourceRole",
                        "$elRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_string,
                        XPathDocumentationType.link_roleType,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // label with resource role, extended-link role and arc role as nodes; the arc role is
        // documented as link:arcroleType.
        register(
            c_external_label,
            new ExtensionFunctionMethodInfo(
                c_external_label,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.String,
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$lang",
                        "$resourceRole",
                        "$elRole",
                        "$arcRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_string,
                        XPathDocumentationType.link_roleType,
                        XPathDocumentationType.link_roleType,
                        XPathDocumentationType.link_arcRoleType
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // resource with a concept and a resource-role AnyUri; unlike label there is no language
        // argument, and all six resource overloads reach handleResource with the generic Arc, Link
        // and Resource URIs.
        register(
            c_external_resource,
            new ExtensionFunctionMethodInfo(
                c_external_resource,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$resourceRoleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // resource adding an extended-link role AnyUri.
        register(
            c_external_resource,
            new ExtensionFunctionMethodInfo(
                c_external_resource,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$resourceRoleUri",
                        "$elRoleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // resource adding extended-link role and arc role AnyUri arguments.
        register(
            c_external_resource,
            new ExtensionFunctionMethodInfo(
                c_external_resource,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri,
                    ExtensionFunctionType.AnyUri,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$resourceRoleUri",
                        "$elRoleUri",
                        "$arcRoleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri,
                        XPathDocumentationType.xs_anyUri,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // resource with the resource role given as a node.
        register(
            c_external_resource,
            new ExtensionFunctionMethodInfo(
                c_external_resource,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$resourceRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // resource with resource role and extended-link role as nodes.
        register(
            c_external_resource,
            new ExtensionFunctionMethodInfo(
                c_external_resource,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$resourceRole",
                        "$elRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_roleType,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // resource with resource role, extended-link role and arc role as nodes.
        register(
            c_external_resource,
            new ExtensionFunctionMethodInfo(
                c_external_resource,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$resourceRole",
                        "$elRole",
                        "$arcRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_roleType,
                        XPathDocumentationType.link_roleType,
                        XPathDocumentationType.link_arcRoleType
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // reference with a concept and a resource-role AnyUri; all six reference overloads reach
        // handleResource with the referenceArc, referenceLink and reference element names.
        register(
            c_external_reference,
            new ExtensionFunctionMethodInfo(
                c_external_reference,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$resourceRoleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // reference adding an extended-link role AnyUri.
        register(
            c_external_reference,
            new ExtensionFunctionMethodInfo(
                c_external_reference,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$resourceRoleUri",
                        "$elRoleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // reference adding extended-link role and arc role AnyUri arguments.
        register(
            c_external_reference,
            new ExtensionFunctionMethodInfo(
                c_external_reference,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri,
                    ExtensionFunctionType.AnyUri,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$resourceRoleUri",
                        "$elRoleUri",
                        "$arcRoleUri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.xs_anyUri,
                        XPathDocumentationType.xs_anyUri,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // reference with the resource role given as a node.
        register(
            c_external_reference,
            new ExtensionFunctionMethodInfo(
                c_external_reference,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$resourceRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // reference with resource role and extended-link role as nodes.
        register(
            c_external_reference,
            new ExtensionFunctionMethodInfo(
                c_external_reference,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$resourceRole",
                        "$elRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_roleType,
                        XPathDocumentationType.link_roleType
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // reference with resource role, extended-link role and arc role as nodes.
        register(
            c_external_reference,
            new ExtensionFunctionMethodInfo(
                c_external_reference,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept",
                        "$resourceRole",
                        "$elRole",
                        "$arcRole"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element,
                        XPathDocumentationType.link_roleType,
                        XPathDocumentationType.link_roleType,
                        XPathDocumentationType.link_arcRoleType
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // resources takes a concept and returns a VOArray documented as link:resource.
        register(
            c_external_resources,
            new ExtensionFunctionMethodInfo(
                c_external_resources,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.link_resource
                )
            )
        );

        // labels takes a concept and returns a VOArray documented as link:label, with no language
        // or role arguments.
        register(
            c_external_labels,
            new ExtensionFunctionMethodInfo(
                c_external_labels,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.link_label
                )
            )
        );

        // references takes a concept and returns a VOArray documented as link:reference.
        register(
            c_external_references,
            new ExtensionFunctionMethodInfo(
                c_external_references,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.link_reference
                )
            )
        );

        // reference-parts takes a concept and returns a VOArray documented as reference parts.
        register(
            c_external_reference_parts,
            new ExtensionFunctionMethodInfo(
                c_external_reference_parts,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VOArray,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.link_part
                )
            )
        );

        // documentation takes a concept and returns one VO documented as xs:annotation.
        register(
            c_external_documentation,
            new ExtensionFunctionMethodInfo(
                c_external_documentation,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.VO,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_annotation
                )
            )
        );

        // is-data-type with a node alone returns a Boolean.
        register(
            c_external_is_data_type,
            new ExtensionFunctionMethodInfo(
                c_external_is_data_type,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-data-type with a node and an AnyUri; both forms reach handleIsDataTypeCorrect with
        // the arguments as passed.
        register(
            c_external_is_data_type,
            new ExtensionFunctionMethodInfo(
                c_external_is_data_type,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.AnyUri
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node",
                        "$uri"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node,
                        XPathDocumentationType.xs_anyUri
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-in-substitution-group takes a node and a substitution-group string and returns a
        // Boolean.
        register(
            c_external_is_in_substitution_group,
            new ExtensionFunctionMethodInfo(
                c_external_is_in_substitution_group,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO,
                    ExtensionFunctionType.String
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node",
                        "$substitutionGroup"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node,
                        XPathDocumentationType.xs_string
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-nillable takes a concept and returns a Boolean from the nillable attribute compared
        // with "true".
        register(
            c_external_is_nillable,
            new ExtensionFunctionMethodInfo(
                c_external_is_nillable,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-abstract takes a concept and returns a Boolean from the abstract attribute compared
        // with "true".
        register(
            c_external_is_abstract,
            new ExtensionFunctionMethodInfo(
                c_external_is_abstract,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$concept"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.xs_element
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-complex-named-data-type takes any node and returns a Boolean.
        register(
            c_external_is_complex_named_data_type,
            new ExtensionFunctionMethodInfo(
                c_external_is_complex_named_data_type,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-complex-anonymous-data-type takes any node and returns a Boolean.
        register(
            c_external_is_complex_anonymous_data_type,
            new ExtensionFunctionMethodInfo(
                c_external_is_complex_anonymous_data_type,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-simple-named-data-type takes any node and returns a Boolean.
        register(
            c_external_is_simple_named_data_type,
            new ExtensionFunctionMethodInfo(
                c_external_is_simple_named_data_type,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-simple-anonymous-data-type takes any node and returns a Boolean.
        register(
            c_external_is_simple_anonymous_data_type,
            new ExtensionFunctionMethodInfo(
                c_external_is_simple_anonymous_data_type,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-item-concept takes any node and returns a Boolean from the ItemConcept classification
        // test.
        register(
            c_external_is_item_concept,
            new ExtensionFunctionMethodInfo(
                c_external_is_item_concept,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-local-item-concept takes any node and returns a Boolean.
        register(
            c_external_is_local_item_concept,
            new ExtensionFunctionMethodInfo(
                c_external_is_local_item_concept,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-local-tuple-concept takes any node and returns a Boolean.
        register(
            c_external_is_local_tuple_concept,
            new ExtensionFunctionMethodInfo(
                c_external_is_local_tuple_concept,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-tuple-concept takes any node and returns a Boolean.
        register(
            c_external_is_tuple_concept,
            new ExtensionFunctionMethodInfo(
                c_external_is_tuple_concept,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        register(
            c_external_is_item_concept,
            new ExtensionFunctionMethodInfo(
                c_external_is_item_concept,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        register(
            c_external_is_tuple_concept,
            new ExtensionFunctionMethodInfo(
                c_external_is_tuple_concept,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-taxonomy takes any node and returns a Boolean.
        register(
            c_external_is_taxonomy,
            new ExtensionFunctionMethodInfo(
                c_external_is_taxonomy,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-instance takes any node and returns a Boolean.
        register(
            c_external_is_instance,
            new ExtensionFunctionMethodInfo(
                c_external_is_instance,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-linkbase takes any node and returns a Boolean.
        register(
            c_external_is_linkbase,
            new ExtensionFunctionMethodInfo(
                c_external_is_linkbase,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-concept takes any node and returns a Boolean.
        register(
            c_external_is_concept,
            new ExtensionFunctionMethodInfo(
                c_external_is_concept,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-non-xbrl-element takes any node and returns a Boolean.
        register(
            c_external_is_non_xbrl_element,
            new ExtensionFunctionMethodInfo(
                c_external_is_non_xbrl_element,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-role takes any node and returns a Boolean.
        register(
            c_external_is_role,
            new ExtensionFunctionMethodInfo(
                c_external_is_role,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-role-definition takes any node and returns a Boolean from the Definition
        // classification test.
        register(
            c_external_is_role_definition,
            new ExtensionFunctionMethodInfo(
                c_external_is_role_definition,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-role-used-on takes any node and returns a Boolean from the UsedOn classification
        // test.
        register(
            c_external_is_role_used_on,
            new ExtensionFunctionMethodInfo(
                c_external_is_role_used_on,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-arc-role takes any node and returns a Boolean.
        register(
            c_external_is_arc_role,
            new ExtensionFunctionMethodInfo(
                c_external_is_arc_role,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-arc-role-definition takes any node and returns a Boolean from the same Definition
        // test as is-role-definition.
        register(
            c_external_is_arc_role_definition,
            new ExtensionFunctionMethodInfo(
                c_external_is_arc_role_definition,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-arc-role-used-on takes any node and returns a Boolean from the same UsedOn test as
        // is-role-used-on.
        register(
            c_external_is_arc_role_used_on,
            new ExtensionFunctionMethodInfo(
                c_external_is_arc_role_used_on,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        register(
            c_external_is_item_concept,
            new ExtensionFunctionMethodInfo(
                c_external_is_item_concept,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        register(
            c_external_is_local_item_concept,
            new ExtensionFunctionMethodInfo(
                c_external_is_local_item_concept,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        register(
            c_external_is_local_tuple_concept,
            new ExtensionFunctionMethodInfo(
                c_external_is_local_tuple_concept,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        register(
            c_external_is_tuple_concept,
            new ExtensionFunctionMethodInfo(
                c_external_is_tuple_concept,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        register(
            c_external_is_item_concept,
            new ExtensionFunctionMethodInfo(
                c_external_is_item_concept,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        register(
            c_external_is_tuple_concept,
            new ExtensionFunctionMethodInfo(
                c_external_is_tuple_concept,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-presentation-child takes any node and returns a Boolean computed by
        // handleParentPredicate.
        register(
            c_external_is_presentation_child,
            new ExtensionFunctionMethodInfo(
                c_external_is_presentation_child,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-definition-child takes any node and returns a Boolean.
        register(
            c_external_is_definition_child,
            new ExtensionFunctionMethodInfo(
                c_external_is_definition_child,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-calculation-child takes any node and returns a Boolean.
        register(
            c_external_is_calculation_child,
            new ExtensionFunctionMethodInfo(
                c_external_is_calculation_child,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-presentation-parent takes any node and returns a Boolean computed by
        // handleChildrenPredicate.
        register(
            c_external_is_presentation_parent,
            new ExtensionFunctionMethodInfo(
                c_external_is_presentation_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-definition-parent takes any node and returns a Boolean.
        register(
            c_external_is_definition_parent,
            new ExtensionFunctionMethodInfo(
                c_external_is_definition_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-calculation-parent takes any node and returns a Boolean.
        register(
            c_external_is_calculation_parent,
            new ExtensionFunctionMethodInfo(
                c_external_is_calculation_parent,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );

        // is-documentation takes any node and returns a Boolean.
        register(
            c_external_is_documentation,
            new ExtensionFunctionMethodInfo(
                c_external_is_documentation,
                c_namespace,
                new ExtensionFunctionType[] {
                    ExtensionFunctionType.VO
                },
                ExtensionFunctionType.Boolean,
                new XPathDocumentationInfo(
                    new String[] {
                        "$node"
                    },
                    new XPathDocumentationType[] {
                        XPathDocumentationType.node
                    },
                    XPathDocumentationType.xs_boolean
                )
            )
        );
    }

    /**
     * Answers one call by comparing args.getFunctionName() with the name constants in turn; the
     * matching branch stores its answer in ret, and a name that matches nothing throws
     * ExtensionFunctionException. Branches that find nothing leave ret null, and null is returned
     * as is. Every query passed to handleDTSFindFromContextNode begins with a relationship step,
     * while the three passed to handleDTSFind begin with a classification step. Several branches
     * overwrite entries of the array from args.getArguments(), so args may hold different
     * arguments after the call than before.
     */
    @Override
    public Object invoke(IExtensionFunctionArgs args) throws CoreException {
        // Must not be null: the first equals call below is made on it.
        String functionName = args.getFunctionName();
        // Used for domain-object lookups and for the shared fact map; only some branches read it.
        IDTS dts = args.getDTS();
        // Stays null when a branch finds nothing, for example a role with no Definition or a fact
        // key with no entry.
        Object ret = null;
        // These three temporaries are assigned only in the data-type and arc-role branches; they
        // are declared up front so both branches can use them.
        IDTSQuery tempDTSPath = null;
        String tempAttributeNamespace = null;
        String tempAttributeName = null;

        // Every c_external_ constant holds a distinct string, so at most one branch can match a
        // given name.
        if(functionName.equals(c_external_taxonomies)) {
            // Evaluates s_taxonomyFromTaxonomyPath with args and returns the helper's result
            // without change.
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_taxonomyFromTaxonomyPath, args);
        }else if(functionName.equals(c_external_linkbases)) {
            // Same pattern as taxonomies, over TaxonomyReferencesLinkbase.
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_linkbaseFromTaxonomyPath, args);
        }else if(functionName.equals(c_external_linkbase)) {
            // The argument array is read here so its first slot can be overwritten.
            Object[] parameters = args.getArguments();
            // The taxonomy in the first slot is replaced by the linkbases it references; this must
            // happen before the helper call, which receives only args.
            parameters[0] = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_linkbaseFromTaxonomyPath, args);
            // Called with the candidate linkbases in the first slot and the URI argument still in
            // the second.
            ret = ExtensionFunctionHelper.handlePhysicalUriPredicateNodes(args);
        }else if(functionName.equals(c_external_taxonomy)) {
            // The branch works on the raw argument array because it may rewrite the first slot.
            Object[] parameters = args.getArguments();
            Object vo = parameters[0];
            // Maps the XPath argument to its domain object so its classification can be tested.
            IXbrlDomain domainObject = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
            // A Concept argument means the one-argument concept overload: the taxonomy is found by
            // walking TaxonomySpecifiesConcept backwards.
            if(XbrlDomainHelper.isClassifiedBy(domainObject, "domain://caldatro.com/Xbrl/Taxonomy#Concept")){
                ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_taxonomyFromConceptPath, args);
            }else{
                // Any other first argument is treated as a taxonomy and replaced by the taxonomies
                // it references, with the URI left in the second slot.
                parameters[0] = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_taxonomyFromTaxonomyPath, args);
                // Receives the referenced taxonomies in the first slot, next to the URI.
                ret = ExtensionFunctionHelper.handlePhysicalUriPredicateNodes(args);
            }
        }else if(functionName.equals(c_external_role)) {
            // Same two-step pattern as linkbase: the taxonomy in the first slot is replaced before
            // the helper call.
            Object[] parameters = args.getArguments();
            // Replaces the taxonomy with its roles found through TaxonomySpecifiesRole.
            parameters[0] = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_rolesFromTaxonomyPath, args);
            // Gets the unqualified roleURI attribute name, which it reads from the candidate roles
            // now in the first slot.
            ret = ExtensionFunctionHelper.handleAttributeValueNodes(c_roleUriAttributeNamespace, c_roleUriAttributeName, args);
        }else if(functionName.equals(c_external_data_type)) {
            // The data-type function has a concept form and a taxonomy-plus-name form, told apart
            // by classification as in the taxonomy branch.
            Object[] parameters = args.getArguments();
            Object vo = parameters[0];
            IXbrlDomain domainObject = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
            // For a Concept argument the type is reached through ConceptSpecifiesDatatype, with no
            // name match.
            if(XbrlDomainHelper.isClassifiedBy(domainObject, "domain://caldatro.com/Xbrl/Taxonomy#Concept")){
                ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_dataTypeFromConceptPath, args);
            }else{
                // The taxonomy form fills the temporaries with the data-type query and the
                // unqualified name attribute, then follows the same overwrite-then-match order as
                // role.
                tempDTSPath = s_datatypeFromTaxonomyPath;
                tempAttributeNamespace = c_nameAttributeNamespace;
                tempAttributeName = c_nameAttributeName;
                // The taxonomy is replaced by all its data types before the name match reads the
                // first slot.
                parameters[0] = ExtensionFunctionHelper.handleDTSFindFromContextNode(tempDTSPath, args);
                ret = ExtensionFunctionHelper.handleAttributeValueNodes(tempAttributeNamespace, tempAttributeName, args);
            }
        }else if(functionName.equals(c_external_arc_role)) {
            // Mirrors role with the arc-role query and the unqualified arcroleURI attribute,
            // routed through the temporaries.
            tempDTSPath = s_arcRolesFromTaxonomyPath;
            tempAttributeNamespace = c_arcRoleUriAttributeNamespace;
            tempAttributeName = c_arcRoleUriAttributeName;
            Object[] parameters = args.getArguments();
            // The taxonomy is replaced by its arc roles before handleAttributeValueNodes runs.
            parameters[0] = ExtensionFunctionHelper.handleDTSFindFromContextNode(tempDTSPath, args);
            ret = ExtensionFunctionHelper.handleAttributeValueNodes(tempAttributeNamespace, tempAttributeName, args);
        }else if(functionName.equals(c_external_full_name)) {
            // The whole argument list goes to handleDTSFindUsingIndex, with no query object.
            ret = ExtensionFunctionHelper.handleDTSFindUsingIndex(args);
        }else if(functionName.equals(c_external_instance)) {
            // One query from the argument node, through the '-' InstanceReferencesTaxonomy step.
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_instanceFromTaxonomyPath, args);
        }else if(functionName.equals(c_external_target_namespace)) {
            // No DTS query: the value comes from the unqualified targetNamespace attribute.
            ret = ExtensionFunctionHelper.handleAttributeValue(c_targetNamespaceAttributeNamespace, c_targetNamespaceAttributeName, args);
        }else if(functionName.equals(c_external_namespaces)) {
            // Both the node argument and the result handling belong to handleNamespaces.
            ret = ExtensionFunctionHelper.handleNamespaces(args);
        }else if(functionName.equals(c_external_prefix)) {
            // Serves both prefix overloads, the node form and the namespace-string form.
            ret = ExtensionFunctionHelper.handlePrefix(args);
        }else if(functionName.equals(c_external_namespace)) {
            // The node and prefix arguments go to handleNamespace unchanged.
            ret = ExtensionFunctionHelper.handleNamespace(args);
        }else if (functionName.equals(c_external_concepts)) {
            // The concepts branch reads the first argument only to test its classification; the
            // array itself is not changed.
            Object[] parameters = args.getArguments();
            Object vo = parameters[0];
            IXbrlDomain domainObject = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
            // A Datatype argument selects the reverse ConceptSpecifiesDatatype walk to the
            // concepts that use that type.
            if(XbrlDomainHelper.isClassifiedBy(domainObject, "domain://caldatro.com/Xbrl/Taxonomy#Datatype")){
                ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_conceptsFromDatatypePath, args);
            }else{
                // Any other argument, including one whose lookup finds no domain object, is walked
                // as a taxonomy through TaxonomySpecifiesConcept.
                ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_conceptsFromTaxonomyPath, args);
            }
        }else if (functionName.equals(c_external_concept)) {
            // Same overwrite-then-match order as role, using all concepts of the taxonomy and the
            // unqualified name attribute.
            Object[] parameters = args.getArguments();
            parameters[0] = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_conceptsFromTaxonomyPath, args);
            // Reads the name argument from the second slot and the candidate concepts from the
            // first.
            ret = ExtensionFunctionHelper.handleAttributeValueNodes(c_nameAttributeNamespace, c_nameAttributeName, args);
        }else if(functionName.equals(c_external_data_types)) {
            // All data types of the taxonomy, whatever their kind.
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_datatypeFromTaxonomyPath, args);
        }else if(functionName.equals(c_external_anonymous_simple_data_types)) {
            // Each of these four branches differs only in the query, and so in the data-type
            // classification kept.
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_anonymousSimpleDataTypeFromTaxonomyPath, args);
        }else if(functionName.equals(c_external_anonymous_complex_data_types)) {
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_anonymousComplexDataTypeFromTaxonomyPath, args);
        }else if(functionName.equals(c_external_named_simple_data_types)) {
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_namedSimpleDataTypeFromTaxonomyPath, args);
        }else if(functionName.equals(c_external_named_complex_data_types)) {
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_namedComplexDataTypeFromTaxonomyPath, args);
        }else if(functionName.equals(c_external_non_xbrl_elements)) {
            // handleDTSFind with a classification-only query.
            ret = ExtensionFunctionHelper.handleDTSFind(s_nonXbrlElementsPath, args);
        }else if(functionName.equals(c_external_roles)) {
            // One query from the taxonomy through TaxonomySpecifiesRole.
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_rolesFromTaxonomyPath, args);
        }else if(functionName.equals(c_external_extended_link_roles)) {
            // handleDTSFind with the query that starts at the Link classification.
            ret = ExtensionFunctionHelper.handleDTSFind(s_roleFromExtendedLinkPath, args);
        }else if(functionName.equals(c_external_resource_roles)) {
            // handleDTSFind with the query that starts at the Resource classification.
            ret = ExtensionFunctionHelper.handleDTSFind(s_roleFromResourcePath, args);
        }else if(functionName.equals(c_external_role_definition)) {
            // The role definition is reached in two steps: a query finds Definition nodes, then
            // handleValue reads the value placed in the first slot.
            Object[] parameters = args.getArguments();
            // The result is used as an Iterator here, so this helper's return value supports
            // hasNext and next.
            Iterator definitions = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_roleDefinitionFromRolePath, args);
            // Only the first definition is read; when there is none, ret stays null.
            if(definitions.hasNext()) {
                IXbrlDomain definition = (IXbrlDomain) definitions.next();
                // Definition nodes must implement IValuedDomain; any other object fails the cast
                // with ClassCastException. Their value object replaces the role in the first slot.
                parameters[0] = ((IValuedDomain) definition).getValueObject();
                // Reads the value now in the first slot, so it must run after that write.
                ret = ExtensionFunctionHelper.handleValue(args);
            }
        }else if(functionName.equals(c_external_role_used_on)) {
            // Builds the used-on list one entry at a time, reusing the first argument slot for
            // each value.
            Object[] parameters = args.getArguments();
            Iterator usedOns = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_roleUsedOnFromRolePath, args);
            // Collects QName objects so the result matches the QNameArray kind in the
            // registration.
            ArrayList list = new ArrayList();
            while(usedOns.hasNext()) {
                IXbrlDomain usedOn = (IXbrlDomain) usedOns.next();
                // The first slot is overwritten again on every pass, so after the loop it holds
                // the last UsedOn value rather than the role.
                parameters[0] = ((IValuedDomain) usedOn).getValueObject();
                // handleValue is expected to return a String here; any other type fails the cast
                // with ClassCastException.
                String qName = (String) ExtensionFunctionHelper.handleValue(args);
                // A null value is dropped, so a role with no readable used-on values yields an
                // empty iterator rather than null.
                if(qName != null) {
                    list.add(new QName(qName));
                }
            }
            // Wraps the list in a ResetableIterator; an empty list still gives an iterator.
            ret = ResetableIterator.getIterator(list);
        }else if(functionName.equals(c_external_arc_roles)) {
            // One query from the taxonomy through TaxonomySpecifiesArcrole.
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_arcRolesFromTaxonomyPath, args);
        }else if(functionName.equals(c_external_arc_role_definition)) {
            // Same first-definition-only pattern as role-definition, over ArcroleDocumentedBy.
            Object[] parameters = args.getArguments();
            Iterator definitions = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_definitionFromArcRolePath, args);
            if(definitions.hasNext()) {
                // Only the first definition is read; when there is none, ret stays null.
                IXbrlDomain definition = (IXbrlDomain) definitions.next();
                // The cast to IValuedDomain has the same requirement as in role-definition.
                parameters[0] = ((IValuedDomain) definition).getValueObject();
                ret = ExtensionFunctionHelper.handleValue(args);
            }
        }else if(functionName.equals(c_external_arc_role_used_on)) {
            // Same pattern as role-used-on, over ArcroleSupports.
            Object[] parameters = args.getArguments();
            Iterator usedOns = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_usedOnFromArcRolePath, args);
            ArrayList list = new ArrayList();
            while(usedOns.hasNext()) {
                IXbrlDomain usedOn = (IXbrlDomain) usedOns.next();
                // The first slot ends up holding the last UsedOn value, as in role-used-on.
                parameters[0] = ((IValuedDomain) usedOn).getValueObject();
                String qName = (String) ExtensionFunctionHelper.handleValue(args);
                // Null values are skipped, so the iterator may be empty.
                if(qName != null) {
                    list.add(new QName(qName));
                }
            }
            ret = ResetableIterator.getIterator(list);
        }else if(functionName.equals(c_external_item_concepts)) {
            // The four concept-kind branches differ only in the query, and so in the
            // classification kept.
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_itemConceptsFromTaxonomyPath, args);
        }else if(functionName.equals(c_external_local_item_concepts)) {
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_localItemConceptsFromTaxonomyPath, args);
        }else if(functionName.equals(c_external_local_tuple_concepts)) {
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_localTupleConceptsFromTaxonomyPath, args);
        }else if(functionName.equals(c_external_tuple_concepts)) {
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_tupleConceptsFromTaxonomyPath, args);
        }else if(functionName.equals(c_external_arcs)) {
            // Generic Arc relationship from the concept, with no target classification step.
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_arcFromConceptPath, args);
        }else if(functionName.equals(c_external_facts)) {
            // The fact map is stored on the DTS and shared by the facts and fact functions.
            HashMap factsByContextUnitAndConcept = dts.getFactsByContextUnitAndConcept();
            // A missing map is built once through initializeFacts and then read back from the DTS;
            // later calls find it already present.
            if(factsByContextUnitAndConcept == null) {
                ExtensionFunctionHelper.initializeFacts(args);
                factsByContextUnitAndConcept = dts.getFactsByContextUnitAndConcept();
            }
            // The number of arguments decides which lookup runs; any count other than one or two
            // leaves ret null.
            Object[] parameters = args.getArguments();
            if(parameters.length == 1) {
                // With one argument the map is not read, even though it was built above; the
                // ConceptDefinesFact query runs instead.
                ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_factFromConceptPath, args);
            }else if(parameters.length == 2) {
                Object vo = parameters[0];
                // The context is named by its id string, as registered, not by a node.
                String contextID = (String) parameters[1];
                // Context ids are looked up on the DTS entry node only.
                IDTSNode instanceDTSNode = dts.getEntryNode();
                // The concept argument is mapped to its domain object so its quick id can go into
                // the key.
                IXbrlDomain concept = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
                IXbrlDomain context = instanceDTSNode.getDomainObjectWithXmlId(contextID);
                // If either the concept or the context cannot be resolved, no key is built and ret
                // stays null.
                if(concept != null && context != null) {
                    // Facts without a unit are keyed with unit id 0
                    String qID = CommonUtilities.formatString(c_contextUnitItemConceptStringFormat,
                        new Object[] {new Long(context.getQuickId()), new Long(0), new Long( concept.getQuickId())});
                    // The map returns at most one value per key, so this form yields at most one
                    // fact.
                    ret = factsByContextUnitAndConcept.get(qID);
                    // A hit is wrapped in a one-element ResetableIterator so the result has the
                    // same shape as the query-based form; a miss stays null.
                    if(ret != null) {
                        ArrayList arr = new ArrayList(1);
                        arr.add(ret);
                        ret = ResetableIterator.getIterator(arr);
                    }
                }
            }
        }else if(functionName.equals(c_external_fact)) {
            // Reads or builds the same shared map as facts.
            HashMap factsByContextUnitAndConcept = dts.getFactsByContextUnitAndConcept();
            // Same lazy build: initializeFacts runs only while the DTS has no map, and the map is
            // read back afterwards.
            if(factsByContextUnitAndConcept == null) {
                ExtensionFunctionHelper.initializeFacts(args);
                factsByContextUnitAndConcept = dts.getFactsByContextUnitAndConcept();
            }
            Object[] parameters = args.getArguments();
            // Only the three-argument call is handled; any other count returns null.
            if(parameters.length == 3) {
                Object vo = parameters[0];
                String contextID = (String) parameters[1];
                // The unit is named by its id string, like the context.
                String unitID = (String) parameters[2];
                // Context and unit ids are both resolved on the DTS entry node.
                IDTSNode instanceDTSNode = dts.getEntryNode();
                IXbrlDomain concept = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
                IXbrlDomain context = instanceDTSNode.getDomainObjectWithXmlId(contextID);
                IXbrlDomain unit = instanceDTSNode.getDomainObjectWithXmlId(unitID);
                // All three of concept, context and unit must resolve; a missing one returns null
                // without touching the map.
                if (concept != null && context != null && unit != null) {
                    // Unlike the two-argument facts form, the unit's real quick id goes into the
                    // middle of the key. For context 7, unit 3 and concept 42, the placeholders
                    // receive 7, 3 and 42, giving a key of the form cx7-u3-c42.
                    String qID = CommonUtilities.formatString(c_contextUnitItemConceptStringFormat,
                        new Object[] {new Long(context.getQuickId()), new Long( unit.getQuickId()), new Long( concept.getQuickId())});
                    // One map value per key, so at most one fact comes back.
                    ret = factsByContextUnitAndConcept.get(qID);
                    // A hit is wrapped in a one-element iterator to match the other fact results;
                    // a miss stays null.
                    if(ret != null) {
                        ArrayList arr = new ArrayList(1);
                        arr.add(ret);
                        ret = ResetableIterator.getIterator(arr);
                    }
                }
            }
        }else if(functionName.equals(c_external_tuple_children)) {
            // One query from the tuple concept through TupleContainsConcept.
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_childrenFromTuplePath, args);
        }else if(functionName.equals(c_external_children)) {
            // The generic form passes the Arc relationship and Link classification URIs; the
            // argument shapes of the five children overloads are left to handleChildren.
            ret = ExtensionFunctionHelper.handleChildren(
                "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc",
                "domain://caldatro.com/Xbrl/Linkbase#Link",
                args
                );
        }else if(functionName.equals(c_external_presentation_children)) {
            // Passes the XBRL 2003 presentationArc and presentationLink element names in place of
            // the generic URIs.
            ret = ExtensionFunctionHelper.handleChildren(
                "http://www.xbrl.org/2003/linkbase#presentationArc",
                "http://www.xbrl.org/2003/linkbase#presentationLink",
                args
                );
        }else if(functionName.equals(c_external_definition_children)) {
            // Passes the definitionArc and definitionLink element names.
            ret = ExtensionFunctionHelper.handleChildren(
                "http://www.xbrl.org/2003/linkbase#definitionArc",
                "http://www.xbrl.org/2003/linkbase#definitionLink",
                args
                );
        }else if(functionName.equals(c_external_calculation_children)) {
            // Passes the calculationArc and calculationLink element names.
            ret = ExtensionFunctionHelper.handleChildren(
                "http://www.xbrl.org/2003/linkbase#calculationArc",
                "http://www.xbrl.org/2003/linkbase#calculationLink",
                args
                );
        }else if(functionName.equals(c_external_parent)) {
            // handleParent gets the same generic pair that children passes to handleChildren.
            ret = ExtensionFunctionHelper.handleParent(
                "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc",
                "domain://caldatro.com/Xbrl/Linkbase#Link",
                args
                );
        }else if(functionName.equals(c_external_presentation_parent)) {
            // Presentation arc and link names, as for presentation-children.
            ret = ExtensionFunctionHelper.handleParent(
                "http://www.xbrl.org/2003/linkbase#presentationArc",
                "http://www.xbrl.org/2003/linkbase#presentationLink",
                args
                );
        }else if(functionName.equals(c_external_definition_parent)) {
            // Definition arc and link names.
            ret = ExtensionFunctionHelper.handleParent(
                "http://www.xbrl.org/2003/linkbase#definitionArc",
                "http://www.xbrl.org/2003/linkbase#definitionLink",
                args
                );
        }else if(functionName.equals(c_external_calculation_parent)) {
            // Calculation arc and link names.
            ret = ExtensionFunctionHelper.handleParent(
                "http://www.xbrl.org/2003/linkbase#calculationArc",
                "http://www.xbrl.org/2003/linkbase#calculationLink",
                args
                );
        }else if(functionName.equals(c_external_calculation_arcs)) {
            // The five arc-kind branches differ only in the single-step query naming one linkbase
            // arc element.
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_calculationArcsFromConceptPath, args);
        }else if(functionName.equals(c_external_presentation_arcs)) {
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_presentationArcsFromConceptPath, args);
        }else if(functionName.equals(c_external_reference_arcs)) {
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_referenceArcsFromConceptPath, args);
        }else if(functionName.equals(c_external_definition_arcs)) {
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_definitionArcsFromConceptPath, args);
        }else if(functionName.equals(c_external_label_arcs)) {
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_labelArcsFromConceptPath, args);
        }else if(functionName.equals(c_external_period_type)) {
            // Reads periodType in the XBRL 2003 instance namespace from the concept.
            ret = ExtensionFunctionHelper.handleAttributeValue(c_periodTypeAttributeNamespace, c_periodTypeAttributeName, args);
        }else if(functionName.equals(c_external_balance)) {
            // Reads balance in the same namespace.
            ret = ExtensionFunctionHelper.handleAttributeValue(c_balanceAttributeNamespace, c_balanceAttributeName, args);
        }else if(functionName.equals(c_external_substitution_group_node)) {
            // Query ending in '*', so the target node is kept whatever its classification.
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_substitutionGroupFromConceptPath, args);
        }else if(functionName.equals(c_external_substitution_group)) {
            // Reads the unqualified substitutionGroup attribute, giving the string as written
            // rather than a node.
            ret = ExtensionFunctionHelper.handleAttributeValue(c_substitutionGroupAttributeNamespace, c_substitutionGroupAttributeName, args);
        }else if(functionName.equals(c_external_substitution_chain)) {
            // The whole call goes to handleSubsitutionChain.
            ret = ExtensionFunctionHelper.handleSubsitutionChain(args);
        }else if(functionName.equals(c_external_label)) {
            // Only label passes the xml:lang namespace and name, matching the language string that
            // every label overload takes as its second argument.
            ret = ExtensionFunctionHelper.handleResource(
                "http://www.xbrl.org/2003/linkbase#labelArc",
                "http://www.xbrl.org/2003/linkbase#labelLink",
                "http://www.xbrl.org/2003/linkbase#label",
                c_langAttributeNamespace,
                c_langAttributeName,
                args
                );
        }else if(functionName.equals(c_external_reference)) {
            // Reference arc, link and resource element names, with no attribute, since the
            // reference overloads take no language argument.
            ret = ExtensionFunctionHelper.handleResource(
                "http://www.xbrl.org/2003/linkbase#referenceArc",
                "http://www.xbrl.org/2003/linkbase#referenceLink",
                "http://www.xbrl.org/2003/linkbase#reference",
                args
                );
        }else if(functionName.equals(c_external_resource)) {
            // The generic Arc, Link and Resource URIs, with no attribute, so resource is not tied
            // to one arc element.
            ret = ExtensionFunctionHelper.handleResource(
                "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc",
                "domain://caldatro.com/Xbrl/Linkbase#Link",
                "domain://caldatro.com/Xbrl/Linkbase#Resource",
                args
                );
        }else if(functionName.equals(c_external_resources)) {
            // Generic Arc walk from the concept, keeping Resource nodes.
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_resourceFromConceptPath, args);
        }else if(functionName.equals(c_external_references)) {
            // referenceArc walk, keeping nodes classified by the reference element.
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_referenceFromConceptPath, args);
        }else if(functionName.equals(c_external_labels)) {
            // labelArc walk, keeping nodes classified by the label element, with no language or
            // role filter.
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_labelFromConceptPath, args);
        }else if(functionName.equals(c_external_reference_parts)) {
            // Four-step query down to ResourceDescendant nodes under each reference.
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_referencePartFromConceptPath, args);
        }else if(functionName.equals(c_external_documentation)) {
            // ConceptHasSchemaDocumentation walk to Documentation nodes.
            ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_documentationFromConceptPath, args);
        }else if(functionName.equals(c_external_is_in_substitution_group)) {
            // The node and group string go to handleInSubstitutionGroup unchanged.
            ret = ExtensionFunctionHelper.handleInSubstitutionGroup(args);
        }else if(functionName.equals(c_external_is_nillable)) {
            // Passes namespace, attribute name and the expected value "true" for nillable.
            ret = ExtensionFunctionHelper.handleAttributeValuePredicate(c_nillableAttributeNamespace, c_nillableAttributeName, c_nillableAttributeValue, args);
        }else if(functionName.equals(c_external_is_abstract)) {
            // Same shape as is-nillable, with the abstract attribute.
            ret = ExtensionFunctionHelper.handleAttributeValuePredicate(c_abstractAttributeNamespace, c_abstractAttributeName, c_abstractAttributeValue, args);
        }else if(functionName.equals(c_external_is_data_type)) {
            // Serves both is-data-type overloads, with and without a URI.
            ret = ExtensionFunctionHelper.handleIsDataTypeCorrect(args);
        }else if(functionName.equals(c_external_data_type_chain)) {
            // The whole call goes to handleDatatypeChain.
            ret = ExtensionFunctionHelper.handleDatatypeChain(args);
        }else if(functionName.equals(c_external_is_complex_named_data_type)) {
            // Each of these classification branches passes exactly one classification URI and the
            // unchanged args.
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Taxonomy#NamedComplexDatatype", args);
        }else if(functionName.equals(c_external_is_complex_anonymous_data_type)) {
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Taxonomy#AnonymousComplexDatatype", args);
        }else if(functionName.equals(c_external_is_simple_named_data_type)) {
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Taxonomy#NamedSimpleDatatype", args);
        }else if(functionName.equals(c_external_is_simple_anonymous_data_type)) {
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Taxonomy#AnonymousSimpleDatatype", args);
        }else if(functionName.equals(c_external_is_taxonomy)) {
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Taxonomy#Taxonomy", args);
        }else if(functionName.equals(c_external_is_instance)) {
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#Instance", args);
        }else if(functionName.equals(c_external_is_linkbase)) {
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Linkbase#Linkbase", args);
        }else if(functionName.equals(c_external_is_concept)) {
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Taxonomy#Concept", args);
        }else if(functionName.equals(c_external_is_non_xbrl_element)) {
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl#UnclassifiedElement", args);
        }else if(functionName.equals(c_external_is_role)) {
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Taxonomy#Role", args);
        }else if(functionName.equals(c_external_is_role_definition)) {
            // Uses the same Definition classification as is-arc-role-definition, so both tests
            // give the same answer for a node.
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Taxonomy#Definition", args);
        }else if(functionName.equals(c_external_is_role_used_on)) {
            // Uses the same UsedOn classification as is-arc-role-used-on.
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Taxonomy#UsedOn", args);
        }else if(functionName.equals(c_external_is_arc_role)) {
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Taxonomy#Arcrole", args);
        }else if(functionName.equals(c_external_is_arc_role_definition)) {
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Taxonomy#Definition", args);
        }else if(functionName.equals(c_external_is_arc_role_used_on)) {
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Taxonomy#UsedOn", args);
        }else if(functionName.equals(c_external_is_local_item_concept)) {
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Taxonomy#LocalItemConcept", args);
        }else if(functionName.equals(c_external_is_local_tuple_concept)) {
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Taxonomy#LocalTupleConcept", args);
        }else if(functionName.equals(c_external_is_item_concept)) {
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Taxonomy#ItemConcept", args);
        }else if(functionName.equals(c_external_is_tuple_concept)) {
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Taxonomy#TupleConcept", args);
        }else if(functionName.equals(c_external_is_presentation_child)) {
            // A child test is answered by the parent predicate, with the presentation arc and link
            // names.
            ret = ExtensionFunctionHelper.handleParentPredicate(
                "http://www.xbrl.org/2003/linkbase#presentationArc",
                "http://www.xbrl.org/2003/linkbase#presentationLink",
                args
                );
        }else if(functionName.equals(c_external_is_definition_child)) {
            // Definition arc and link names.
            ret = ExtensionFunctionHelper.handleParentPredicate(
                "http://www.xbrl.org/2003/linkbase#definitionArc",
                "http://www.xbrl.org/2003/linkbase#definitionLink",
                args
                );
        }else if(functionName.equals(c_external_is_calculation_child)) {
            // Calculation arc and link names.
            ret = ExtensionFunctionHelper.handleParentPredicate(
                "http://www.xbrl.org/2003/linkbase#calculationArc",
                "http://www.xbrl.org/2003/linkbase#calculationLink",
                args
                );
        }else if(functionName.equals(c_external_is_presentation_parent)) {
            // A parent test is answered by the children predicate, with the presentation arc and
            // link names.
            ret = ExtensionFunctionHelper.handleChildrenPredicate(
                "http://www.xbrl.org/2003/linkbase#presentationArc",
                "http://www.xbrl.org/2003/linkbase#presentationLink",
                args
                );
        }else if(functionName.equals(c_external_is_definition_parent)) {
            // Definition arc and link names.
            ret = ExtensionFunctionHelper.handleChildrenPredicate(
                "http://www.xbrl.org/2003/linkbase#definitionArc",
                "http://www.xbrl.org/2003/linkbase#definitionLink",
                args
                );
        }else if(functionName.equals(c_external_is_calculation_parent)) {
            // Calculation arc and link names.
            ret = ExtensionFunctionHelper.handleChildrenPredicate(
                "http://www.xbrl.org/2003/linkbase#calculationArc",
                "http://www.xbrl.org/2003/linkbase#calculationLink",
                args
                );
        }else if(functionName.equals(c_external_is_documentation)) {
            // Same classification as the documentation query's last step.
            ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Taxonomy#Documentation", args);
        }else {
            // Reached only for a name that equals none of the constants; the name is passed as the
            // message argument.
            throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidFunctionName", new Object[] {functionName});
        }
        // ret may be null, an iterator, a string, a Boolean or whatever the chosen helper
        // returned.
        return ret;
    }
}
