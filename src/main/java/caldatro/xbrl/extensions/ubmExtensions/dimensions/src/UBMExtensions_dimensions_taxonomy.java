/*
 * Exposes dimensional hypercube queries over a DTS as XPath extension functions that all share one
 * namespace. The constructor registers each function name together with its argument kinds, result
 * kind and documentation. invoke first turns each raw argument into a domain object where a lookup
 * finds one, then picks a branch by comparing the function name against the same name constants.
 * Most branches read arguments by position and hand HypercubeHelper a method name to call on the
 * matching hypercube or base set; a few walk a base set's hypercubes directly or run a precompiled
 * static path query. The argument positions read in invoke must match the order declared at
 * registration.
 */
package caldatro.xbrl.extensions.ubmExtensions.dimensions.src;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.exception.src.NotYetImplementedException;
import caldatro.xbrl.common.src.IBaseSet;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IHypercube;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionType;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationInfo;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationType;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.src.AbstractValuedXbrlDomain;
import caldatro.xbrl.domain.src.XbrlDomainHelper;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSResultSet;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.HypercubeHelper;
import caldatro.xbrl.domain.xbrl21Domain.src.XbrlDomainUri;
import caldatro.xbrl.extensions.extensionFunctionServices.src.AbstractExtensionFunctionModule;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionHelper;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionMethodInfo;

public class UBMExtensions_dimensions_taxonomy extends AbstractExtensionFunctionModule
{
	/**
	 * These strings are the function names callers use from XPath. The constructor registers each
	 * one under itself, and invoke compares the incoming name against the same constant with
	 * equals, so editing a string renames the function for registration and dispatch together.
	 * This first group covers primary items, dimensional elements and the hypercube lists of a
	 * taxonomy.
	 */
	private static final String c_external_primary_items = "primary-items";
	private static final String c_external_dimensional_elements = "dimensional-elements";
	private static final String c_external_hypercubes = "hypercubes";
	private static final String c_external_hypercubes_by_conjunction = "hypercubes-by-conjunction";
	private static final String c_external_hypercubes_not_by_conjunction = "hypercubes-not-by-conjunction";
	/**
	 * Registered with the same (taxonomy or primary item, role URI) signature as the hypercube
	 * lists. invoke inspects the classification of the first argument to decide which of the two
	 * it was given.
	 */
	private static final String c_external_empty_hypercubes = "empty-hypercubes";

	/**
	 * Taxonomy-level functions. The three taxonomy lists run one of the static path queries below
	 * and return the taxonomies it reaches. The discoverable relationship set instead takes a
	 * hypercube and asks HypercubeHelper for it.
	 */
	private static final String c_external_primary_taxonomies = "primary-taxonomies";
	private static final String c_external_discoverable_relationship_set = "discoverable-relationship-set";
	private static final String c_external_template_taxonomies = "template-taxonomies";
	private static final String c_external_dimension_taxonomies = "dimension-taxonomies";

	/**
	 * Dimension functions that take a primary item, a role URI and a hypercube. invoke passes each
	 * to HypercubeHelper together with the primary item, so the answer comes from that item's view
	 * of the hypercube. default-member also takes a dimension as a fourth argument.
	 */
	private static final String c_external_dimensions = "dimensions";
	private static final String c_external_empty_dimensions = "empty-dimensions";
	private static final String c_external_explicit_dimensions = "explicit-dimensions";
	private static final String c_external_typed_dimensions = "typed-dimensions";
	private static final String c_external_default_dimensions = "default-dimensions";
	private static final String c_external_default_members = "default-members";
	private static final String c_external_default_member = "default-member";

	/**
	 * The in-hypercube variants drop the primary item and query the hypercube alone. invoke routes
	 * them to determineCollectionInHypercube instead of the by-primary-item helper, naming the
	 * same hypercube methods as their primary-item counterparts.
	 */
	private static final String c_external_dimensions_in_hypercube = "dimensions-in-hypercube";
	private static final String c_external_empty_dimensions_in_hypercube = "empty-dimensions-in-hypercube";
	private static final String c_external_explicit_dimensions_in_hypercube = "explicit-dimensions-in-hypercube";
	private static final String c_external_typed_dimensions_in_hypercube = "typed-dimensions-in-hypercube";
	private static final String c_external_default_dimensions_in_hypercube = "default-dimensions-in-hypercube";
	private static final String c_external_dimension = "dimension";
	/**
	 * The XPath name is plural. invoke gives the hypercube's getDomains a single extra argument,
	 * the dimension.
	 */
	private static final String c_external_domain = "domains";

	/**
	 * domain-members and usable-domain-members each come in a plain form and an in-hypercube form.
	 * The plain form leads with a primary item and the in-hypercube form leads with the hypercube.
	 * Both pass the dimension and then the domain as extra arguments, in that order.
	 */
	private static final String c_external_domain_members = "domain-members";
	private static final String c_external_domain_members_in_hypercube = "domain-members-in-hypercube";
	private static final String c_external_usable_domain_members = "usable-domain-members";
	private static final String c_external_usable_domain_members_in_hypercube = "usable-domain-members-in-hypercube";
	private static final String c_external_domain_member_names = "domain-member-names";
	private static final String c_external_domain_member_names_in_hypercube = "domain-member-names-in-hypercube";
	private static final String c_external_domain_member_names_in_domain = "domain-member-names-in-domain";

	/**
	 * The aggregator functions carry an arcrole URI as their last argument. invoke replaces a null
	 * arcrole with the empty string and puts the DTS first in the extra-argument array it passes
	 * on.
	 */
	private static final String c_external_aggregators = "aggregators";
	private static final String c_external_aggregators_in_hypercube = "aggregators-in-hypercube";
	private static final String c_external_aggregator_contributors = "aggregator-contributors";
	private static final String c_external_aggregator_contributors_in_hypercube = "aggregator-contributors-in-hypercube";
	private static final String c_external_inherited_hypercubes = "inherited-hypercubes";

	/**
	 * Boolean predicates. Many of these hand the whole argument object to
	 * HypercubeHelper.determinePredicateByHypercube, which reads the positions itself. For those
	 * functions the node must stay first, the role URI second and the hypercube third.
	 */
	private static final String c_external_is_baseset_root = "is-baseset-root";
	private static final String c_external_is_in_hypercube = "is-in-hypercube";
	private static final String c_external_is_hypercube = "is-hypercube";
	private static final String c_external_is_empty_hypercube = "is-empty-hypercube";
	private static final String c_external_is_summable_hypercube = "is-summable-hypercube";

	/**
	 * Dimension predicates, all registered as (node, role URI, hypercube). Each is answered by
	 * passing the arguments unchanged to determinePredicateByHypercube with a method name such as
	 * isTypedDimension.
	 */
	private static final String c_external_is_dimension = "is-dimension";
	private static final String c_external_is_empty_dimension = "is-empty-dimension";
	private static final String c_external_is_summable_dimension = "is-summable-dimension";
	private static final String c_external_is_typed_dimension = "is-typed-dimension";
	private static final String c_external_is_explicit_dimension = "is-explicit-dimension";
	private static final String c_external_is_default_dimension = "is-default-dimension";
	private static final String c_external_is_default_member = "is-default-member";

	/**
	 * The domain and member predicates use the along-dimension helper. The two aggregator
	 * predicates build an explicit extra-argument array. The three taxonomy predicates check
	 * whether the taxonomy appears in the result of its own path query.
	 */
	private static final String c_external_is_domain = "is-domain";
	private static final String c_external_is_domain_member = "is-domain-member";
	private static final String c_external_is_usable_domain_member = "is-usable-domain-member";
	private static final String c_external_is_aggregator = "is-aggregator";
	private static final String c_external_is_aggregator_contributor = "is-aggregator-contributor";
	private static final String c_external_is_summable = "is-summable";
	private static final String c_external_is_dimension_taxonomy = "is-dimension-taxonomy";
	private static final String c_external_is_template_taxonomy = "is-template-taxonomy";
	private static final String c_external_is_primary_taxonomy = "is-primary-taxonomy";

	/**
	 * Both functions scan the hypercubes that the has-hypercube base set for the role gives the
	 * primary item. They return true at the first hypercube that satisfies the test.
	 */
	private static final String c_external_supports_domain_member = "supports-domain-member";
	private static final String c_external_supports_dimension = "supports-dimension";

	/**
	 * summable-hypercubes and summable-dimensions build a fresh DTSResultSet from the base set's
	 * hypercubes, so they return an empty set rather than null when nothing qualifies. summables
	 * delegates to HypercubeHelper.getSummablePrimaryItems.
	 */
	private static final String c_external_summable_hypercubes = "summable-hypercubes";
	private static final String c_external_summable_dimensions =  "summable-dimensions";
	private static final String c_external_summables = "summables";

	private static final String c_internal_primary_items = "GetPrimaryItems";
	private static final String c_internal_dimensional_elements = "GetDimensionalElements";
	private static final String c_internal_hypercubes = "GetHyperCubes";
	private static final String c_internal_hypercubes_by_conjunction = "GetHypercubesByConjunctions";
	private static final String c_internal_hypercubes_by_exclusive_disjunction = "GetHypercubesByExclusiveDisjunction";
	private static final String c_internal_hypercubes_by_inclusive_disjunction = "GetHypercubesByInclusiveDisjunction";
	private static final String c_internal_empty_hypercubes = "GetEmptyHypercubes";

	private static final String c_internal_primary_taxonomies = "GetPrimaryTaxonomies";
	private static final String c_internal_discoverable_relationship_set = "GetDiscoverableRelationshipSet";
	private static final String c_internal_template_taxonomies = "GetTemplateTaxonomimes";
	private static final String c_internal_dimension_taxonomies = "GetDimensionTaxonomies";
    
	private static final String c_internal_dimensions = "GetDimensions";
	private static final String c_internal_empty_dimensions = "GetEmptyDimensions";
	private static final String c_internal_explicit_dimensions = "GetExplicitDimensions";
	private static final String c_internal_typed_dimensions = "GetTypedDimensions";

	private static final String c_internal_dimensions_in_hypercube = "GetDimensionsInHypercube";
	private static final String c_internal_empty_dimensions_in_hypercube = "GetEmptyDimensionsInHypercube";
	private static final String c_internal_explicit_dimensions_in_hypercube = "GetExplicitDimensionsInHyperCube";
	private static final String c_internal_typed_dimensions_in_hypercube = "GetTypedDimensionsInHypercube";
	private static final String c_internal_dimension = "GetDimension";
	private static final String c_internal_domain = "GetDomain";

	private static final String c_internal_domain_members = "GetDomainMembers";
	private static final String c_internal_domain_members_in_hypercube = "GetDomainMembersInHypercube";
	private static final String c_internal_domain_members_in_domain = "GetDomainMembersInDomain";
	private static final String c_internal_domain_member_names = "GetDomainMemberNames";
	private static final String c_internal_domain_member_names_in_hypercube = "GetDomainMemberNamesInHypercube";
	private static final String c_internal_domain_member_names_in_domain = "GetDomainMemberNamesInDomain";

	private static final String c_internal_aggregators = "GetAggregators";
	private static final String c_internal_aggregators_in_hypercube = "GetAggregatorsInHypercube";
	private static final String c_internal_aggregator_contributor_arcs = "GetAggregatorContributorArcs";
	private static final String c_internal_aggregator_contributor_arcs_in_hypercube = "GetAggregatorContributorArcsInHypercube";
	private static final String c_internal_aggregator_contributors = "GetAggregatorContributors";
	private static final String c_internal_aggregator_contributors_in_hypercube = "GetAggregatorContributorsInHypercube";

	private static final String c_internal_inherited_hypercubes = "GetInheritedHypercubes";

	private static final String c_internal_baseset_roots = "GetBasesetRoots";
	private static final String c_internal_is_baseset_root = "IsBasesetRoot";
	private static final String c_internal_is_discoverable_baseset_root = "IsDiscoverableBasesetRoot";
	private static final String c_internal_is_in_hypercube = "IsInHypercube";
	private static final String c_internal_is_hypercube = "IsHyperCube";
	private static final String c_internal_is_empty_hypercube = "IsEmptyHypercube";
	private static final String c_internal_is_summable_hypercube = "IsSummableHypercube";

	private static final String c_internal_is_dimension = "IsDimensino";
	private static final String c_internal_is_empty_dimension = "IsEmptyDimension";
	private static final String c_internal_is_summable_dimension = "IsSummableDimension";
	private static final String c_internal_is_typed_dimension = "IsTypedDimension";
	private static final String c_internal_is_explicit_dimension = "IsExplicitDimension";

	private static final String c_internal_is_domain = "IsDomain";
	private static final String c_internal_is_domain_member = "IsDomainMember";
	private static final String c_internal_is_aggregator = "IsAggregator";
	private static final String c_internal_is_contributor = "IsContributor";
	private static final String c_internal_is_summable = "IsSummable";
	private static final String c_internal_is_dimension_taxonomy = "IsDimensionTaxonomy";
	private static final String c_internal_is_template_taxonomy = "IsTemplateTaxonomy";
	private static final String c_internal_is_primary_taxonomy = "IsPrimaryTaxonomy";

	private static final String c_internal_supports_domain_member = "SupportsDomainMember";
	private static final String c_internal_supports_dimension = "SupportsDimension";

	private static final String c_internal_summable_hypercubes = "GetSummableHypercubes";
	private static final String c_internal_summable_dimensions = "GetSummableDimensions";

    /**
     * The constructor stores this value as the module namespace and passes it to every
     * registration, so all functions of the module live in it.
     */
    private static final String c_namespace         = "http://www.caldatro.com/2005/function/dimension/taxonomy";
    /**
     * Prefix offered for the namespace above when the functions are shown or written out.
     */
    private static final String c_preferredPrefix   = "ubmfdt";

//============================================================================================
//                  -- constant relationship queries
//============================================================================================
    private static final String s_roleFromExtendedLinkQuery                     = CommonUtilities.formatString ("/'{0}'/^-'{1}'/'{2}'", new Object[ ] { "domain://caldatro.com/Xbrl/Linkbase#Link"
                                                                                                                                        , "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies"
                                                                                                                                        , "domain://caldatro.com/Xbrl/Taxonomy#Role" });
    private static       IDTSQuery s_roleFromExtendedLinkPath                   = new DTSPath (s_roleFromExtendedLinkQuery);
    private static final String s_roleFromResourceQuery                         = CommonUtilities.formatString ("/'{0}'/^-'{1}'/'{2}'", new Object[ ] { "domain://caldatro.com/Xbrl/Linkbase#Resource"
                                                                                                                                      , "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Taxonomy#Role" });
    private static       IDTSQuery s_roleFromResourcePath                       = new DTSPath (s_roleFromResourceQuery);
    private static final String s_taxonomyFromTaxonomyQuery                     = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesTaxonomy"
                                                                                                                                        , "domain://caldatro.com/Xbrl/Taxonomy#Taxonomy" });
    private static       IDTSQuery s_taxonomyFromTaxonomyPath                   = new DTSPath (s_taxonomyFromTaxonomyQuery);
    /**
     * Selects taxonomies that specify at least one item concept which itself has a has-hypercube
     * relationship to an item concept. These are the taxonomies that hold primary items. The
     * object array fills the numbered slots in order: slot 0 is the taxonomy class, slots 1 and 2
     * the specifies-concept step, slots 3 and 4 the has-hypercube test. Reordering the array would
     * change the meaning of the query.
     */
    private static final String s_primaryTaxonomiesQuery                        = CommonUtilities.formatString ("/'{0}'[hasPath(/+'{1}'/'{2}'[hasPath(/+'{3}'/'{4}')])]"
                                                                                                                                       , new Object[ ] { "domain://caldatro.com/Xbrl/Taxonomy#Taxonomy"
                                                                                                                                       , "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept"
                                                                                                                                       , "domain://caldatro.com/Xbrl/Taxonomy#Concept"
                                                                                                                                       , "relationship://caldatro.com/Xbrl/Dimension#HasHypercube"
                                                                                                                                       , "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept" });
	 /**
	  * Built once, when the class loads, and shared by every instance. is-primary-taxonomy and
	  * primary-taxonomies both run it through determineRelatedPrimaryObjects.
	  */
	 private static      IDTSQuery s_primaryTaxonomiesPath                      = new DTSPath (s_primaryTaxonomiesQuery);
    /**
     * Has the same shape and slot values as the primary-taxonomies query. The one difference is
     * the minus sign in front of the has-hypercube step, which reverses the direction in which
     * that relationship is followed. The filter therefore keeps taxonomies whose item concepts sit
     * at the other end of a has-hypercube relationship.
     */
    private static final String s_templateTaxonomiesQuery                       = CommonUtilities.formatString ("/'{0}'[hasPath(/+'{1}'/'{2}'[hasPath(/-'{3}'/'{4}')])]"
                                                                                                                                       , new Object[ ] { "domain://caldatro.com/Xbrl/Taxonomy#Taxonomy"
                                                                                                                                       , "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept"
                                                                                                                                       , "domain://caldatro.com/Xbrl/Taxonomy#Concept"
                                                                                                                                       , "relationship://caldatro.com/Xbrl/Dimension#HasHypercube"
                                                                                                                                       , "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept" });
	/**
	 * Run by is-template-taxonomy and template-taxonomies.
	 */
	private static       IDTSQuery s_templateTaxonomiesPath                     = new DTSPath (s_templateTaxonomiesQuery);
   /**
    * Selects taxonomies that reference a linkbase containing a definition link with at least one
    * arc carrying any of four dimensional arcroles: has-hypercube, hypercube-dimension,
    * dimension-domain or domain-member. The four tests are joined by or inside a single predicate,
    * so one matching arc is enough. The array fills thirteen slots, 0 to 12, and slots 5, 7, 9 and
    * 11 all name the same link-contains-arc relationship.
    */
   private static final String s_dimensionTaxonomiesQuery                      = CommonUtilities.formatString ("/'{0}'[hasPath(/+'{1}'/'{2}'/+'{3}'/'{4}'/[(hasPath(/+'{5}'/'{6}')) or (hasPath(/+'{7}'/'{8}')) or (hasPath(/+'{9}'/'{10}')) or (hasPath(/+'{11}'/'{12}'))])]"
                                                                                                                                       , new Object[ ] { "domain://caldatro.com/Xbrl/Taxonomy#Taxonomy"
                                                                                                                                       , "relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesLinkbase"
                                                                                                                                       , "domain://caldatro.com/Xbrl/Linkbase#Linkbase"
                                                                                                                                       , "relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink"
                                                                                                                                       , "http://www.xbrl.org/2003/linkbase#definitionLink"
                                                                                                                                       , "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc"
                                                                                                                                       , "relationship://caldatro.com/Xbrl/Dimension#HasHypercube"
                                                                                                                                       , "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc"
                                                                                                                                       , "relationship://caldatro.com/Xbrl/Dimension#HypercubeDimension"
                                                                                                                                       , "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc"
                                                                                                                                       , "relationship://caldatro.com/Xbrl/Dimension#DimensionDomain"
                                                                                                                                       , "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc"
                                                                                                                                       , "relationship://caldatro.com/Xbrl/Dimension#DomainMember" });
   /**
    * Run by is-dimension-taxonomy and dimension-taxonomies.
    */
   private static      IDTSQuery s_dimensionTaxonomiesPath                    = new DTSPath (s_dimensionTaxonomiesQuery);
    private static final String s_linkbaseFromTaxonomyQuery                     = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesLinkbase"
                                                                                                                                        , "domain://caldatro.com/Xbrl/Linkbase#Linkbase" });
   private static       IDTSQuery s_linkbaseFromTaxonomyPath                   = new DTSPath (s_linkbaseFromTaxonomyQuery);
    private static final String s_instanceFromTaxonomyQuery                     = CommonUtilities.formatString ("/-'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Relationship#InstanceReferencesTaxonomy"
                                                                                                                                        , "domain://caldatro.com/Xbrl/Instance#Instance" });
    private static       IDTSQuery s_instanceFromTaxonomyPath                   = new DTSPath (s_instanceFromTaxonomyQuery);
    /**
     * Follows the specifies-concept relationship from a taxonomy to every concept it specifies.
     * Unlike the primary-items query, it does not restrict the result to item concepts or test for
     * a hypercube.
     */
    private static final String s_conceptsFromTaxonomyQuery                     = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept"
                                                                                                                                        , "domain://caldatro.com/Xbrl/Taxonomy#Concept" });
    /**
     * empty-hypercubes runs this with the call arguments as the context and intersects the result
     * with the empty hypercubes of the base set.
     */
    private static       IDTSQuery s_conceptsFromTaxonomyPath                   = new DTSPath (s_conceptsFromTaxonomyQuery);
    private static final String s_conceptsFromDatatypeQuery                     = CommonUtilities.formatString ("/-'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype"
                                                                                                                                        , "domain://caldatro.com/Xbrl/Taxonomy#Concept" });
	private static       IDTSQuery s_conceptsFromDatatypePath                   = new DTSPath (s_conceptsFromDatatypeQuery);
	private static final String s_datatypeFromTaxonomyQuery                     = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesDatatype"
                                                                                                                                        , "domain://caldatro.com/Xbrl/Taxonomy#Datatype" });
    private static       IDTSQuery s_datatypeFromTaxonomyPath                   = new DTSPath (s_datatypeFromTaxonomyQuery);
    private static final String s_childrenFromTupleQuery                        = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TupleContainsConcept"
                                                                                                                                        , "domain://caldatro.com/Xbrl/Taxonomy#Concept" });
    private static       IDTSQuery s_childrenFromTuplePath                      = new DTSPath (s_childrenFromTupleQuery);
    private static final String s_anonymousSimpleDataTypeFromTaxonomyQuery      = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesDatatype"
                                                                                                                                        , "domain://caldatro.com/Xbrl/Taxonomy#AnonymousSimpleDatatype" });
    private static       IDTSQuery s_anonymousSimpleDataTypeFromTaxonomyPath    = new DTSPath (s_anonymousSimpleDataTypeFromTaxonomyQuery);
    private static final String s_anonymousComplexDataTypeFromTaxonomyQuery     = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesDatatype"
                                                                                                                                        , "domain://caldatro.com/Xbrl/Taxonomy#AnonymousComplexDatatype" });
    private static       IDTSQuery s_anonymousComplexDataTypeFromTaxonomyPath   = new DTSPath (s_anonymousComplexDataTypeFromTaxonomyQuery);
    private static final String s_dataTypeFromConceptQuery                      = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype"
                                                                                                                                       , "domain://caldatro.com/Xbrl/Taxonomy#Datatype" });
    private static       IDTSQuery s_dataTypeFromConceptPath                    = new DTSPath (s_dataTypeFromConceptQuery);
    private static final String s_namedSimpleDataTypeFromTaxonomyQuery          = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesDatatype"
                                                                                                                                        , "domain://caldatro.com/Xbrl/Taxonomy#NamedSimpleDatatype" });
    private static       IDTSQuery s_namedSimpleDataTypeFromTaxonomyPath        = new DTSPath (s_namedSimpleDataTypeFromTaxonomyQuery);
    private static final String s_namedComplexDataTypeFromTaxonomyQuery         = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesDatatype"
                                                                                                                                        , "domain://caldatro.com/Xbrl/Taxonomy#NamedComplexDatatype" });
    private static       IDTSQuery s_namedComplexDataTypeFromTaxonomyPath       = new DTSPath(s_namedComplexDataTypeFromTaxonomyQuery);
    private static final String s_nonXbrlElementsQuery                          = CommonUtilities.formatString ("/'{0}'"              , new Object[ ] { "domain://caldatro.com/Xbrl#UnclassifiedElement" });
    private static       IDTSQuery s_nonXbrlElementsPath                        = new DTSPath (s_nonXbrlElementsQuery);
    private static final String s_rolesFromTaxonomyQuery                        = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesRole"
                                                                                                                                       , "domain://caldatro.com/Xbrl/Taxonomy#Role" });
	private static       IDTSQuery s_rolesFromTaxonomyPath                      = new DTSPath (s_rolesFromTaxonomyQuery);
    private static final String s_taxonomyFromConceptQuery                      = CommonUtilities.formatString ("/-'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Taxonomy#Taxonomy" });
    private static       IDTSQuery s_taxonomyFromConceptPath                    = new DTSPath(s_taxonomyFromConceptQuery);
    private static final String s_roleDefinitionFromRoleQuery                   = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Relationship#RoleDocumentedBy"
                                                                                                                                        , "domain://caldatro.com/Xbrl/Taxonomy#Definition" });
    private static       IDTSQuery s_roleDefinitionFromRolePath                 = new DTSPath(s_roleDefinitionFromRoleQuery);
    private static final String s_definitionFromArcRoleQuery                    = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Relationship#ArcroleDocumentedBy"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Taxonomy#Definition" });
    private static       IDTSQuery s_definitionFromArcRolePath                  = new DTSPath(s_definitionFromArcRoleQuery);
    private static final String s_roleUsedOnFromRoleQuery                       = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Relationship#RoleSupports"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Taxonomy#UsedOn" });
    private static       IDTSQuery s_roleUsedOnFromRolePath                     = new DTSPath(s_roleUsedOnFromRoleQuery);
    private static final String s_usedOnFromArcRoleQuery                        = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Relationship#ArcroleSupports"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Taxonomy#UsedOn" });
    private static       IDTSQuery s_usedOnFromArcRolePath                      = new DTSPath(s_usedOnFromArcRoleQuery);
    private static final String s_arcRolesFromTaxonomyQuery                     = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesArcrole"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Taxonomy#Arcrole" });
    private static       IDTSQuery s_arcRolesFromTaxonomyPath                   = new DTSPath(s_arcRolesFromTaxonomyQuery);
    private static final String s_arcRoleDefinitionFromRoleQuery                = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Relationship#ArcroleDocumentedBy"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Taxonomy#Definition" });
    private static       IDTSQuery s_arcRoleDefinitionFromRolePath              = new DTSPath(s_arcRoleDefinitionFromRoleQuery);
    private static final String s_arcRoleUsedOnFromRoleQuery                    = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Relationship#ArcroleSupports"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Taxonomy#UsedOn" });
    private static       IDTSQuery s_arcRoleUsedOnFromRolePath                  = new DTSPath(s_arcRoleUsedOnFromRoleQuery);
    private static final String s_itemConceptsFromTaxonomyQuery                 = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept" });
    private static       IDTSQuery s_itemConceptsFromTaxonomyPath               = new DTSPath(s_itemConceptsFromTaxonomyQuery);
    private static final String s_tupleConceptsFromTaxonomyQuery                = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Taxonomy#TupleConcept" });
    private static       IDTSQuery s_tupleConceptsFromTaxonomyPath              = new DTSPath(s_tupleConceptsFromTaxonomyQuery);
    private static final String s_localItemConceptsFromTaxonomyQuery            = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Taxonomy#LocalItemConcept" });
    private static       IDTSQuery s_localItemConceptsFromTaxonomyPath          = new DTSPath(s_localItemConceptsFromTaxonomyQuery);
    private static final String s_localTupleConceptsFromTaxonomyQuery           = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Taxonomy#LocalTupleConcept" });
    private static       IDTSQuery s_localTupleConceptsFromTaxonomyPath         = new DTSPath(s_localTupleConceptsFromTaxonomyQuery);
    private static final String s_arcFromConceptQuery                           = CommonUtilities.formatString ("/+'{0}'"             , new Object[ ] { "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc" });
    private static       IDTSQuery s_arcFromConceptPath                         = new DTSPath(s_arcFromConceptQuery);
    private static final String s_factFromConceptQuery                          = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Instance#Fact" });
    private static       IDTSQuery s_factFromConceptPath                        = new DTSPath(s_factFromConceptQuery);

    private static final String s_calculationArcsFromConceptQuery               = CommonUtilities.formatString ("/+'{0}'"             , new Object[ ] { "http://www.xbrl.org/2003/linkbase#calculationArc" });
    private static       IDTSQuery s_calculationArcsFromConceptPath             = new DTSPath(s_calculationArcsFromConceptQuery);
    private static final String s_presentationArcsFromConceptQuery              = CommonUtilities.formatString ("/+'{0}'"             , new Object[ ] { "http://www.xbrl.org/2003/linkbase#presentationArc" });
    private static       IDTSQuery s_presentationArcsFromConceptPath            = new DTSPath(s_presentationArcsFromConceptQuery);
    private static final String s_referenceArcsFromConceptQuery                 = CommonUtilities.formatString ("/+'{0}'"             , new Object[ ] { "http://www.xbrl.org/2003/linkbase#referenceArc" });
    private static       IDTSQuery s_referenceArcsFromConceptPath               = new DTSPath(s_referenceArcsFromConceptQuery);
    private static final String s_definitionArcsFromConceptQuery                = CommonUtilities.formatString ("/+'{0}'"             , new Object[ ] { "http://www.xbrl.org/2003/linkbase#definitionArc" });
    private static       IDTSQuery s_definitionArcsFromConceptPath              = new DTSPath(s_definitionArcsFromConceptQuery);
    private static final String s_labelArcsFromConceptQuery                     = CommonUtilities.formatString ("/+'{0}'"             , new Object[ ] { "http://www.xbrl.org/2003/linkbase#labelArc" });
    private static       IDTSQuery s_labelArcsFromConceptPath                   = new DTSPath(s_labelArcsFromConceptQuery);

    private static final String s_resourceFromConceptQuery                      = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Linkbase#Resource" });
    private static       IDTSQuery s_resourceFromConceptPath                    = new DTSPath(s_resourceFromConceptQuery);
    private static final String s_referenceFromConceptQuery                     = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "http://www.xbrl.org/2003/linkbase#referenceArc"
                                                                                                                                      , "http://www.xbrl.org/2003/linkbase#reference" });
    private static       IDTSQuery s_referenceFromConceptPath                   = new DTSPath(s_referenceFromConceptQuery);
    private static final String s_labelFromConceptQuery                         = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "http://www.xbrl.org/2003/linkbase#labelArc"
                                                                                                                                      , "http://www.xbrl.org/2003/linkbase#label" });
    private static       IDTSQuery s_labelFromConceptPath                       = new DTSPath(s_labelFromConceptQuery);
    private static final String s_referencePartFromConceptQuery                 = CommonUtilities.formatString ("/+'{0}'/'{1}'/+'{2}'/'{3}'"
                                                                                                                                      , new Object[ ] { "http://www.xbrl.org/2003/linkbase#referenceArc"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Linkbase#Resource"
                                                                                                                                      , "relationship://caldatro.com/Xbrl/Linkbase/Relationship#ResourceHasDescendant"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Linkbase#ResourceDescendant" });
    private static       IDTSQuery s_referencePartFromConceptPath               = new DTSPath(s_referencePartFromConceptQuery);
    private static final String s_documentationFromConceptQuery                 = CommonUtilities.formatString ("/+'{0}'/'{1}'"       , new Object[ ] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptHasSchemaDocumentation"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Taxonomy#Documentation" });
    private static       IDTSQuery s_documentationFromConceptPath               = new DTSPath(s_documentationFromConceptQuery);

    /**
     * Starts at a taxonomy and returns the item concepts it specifies that have a has-hypercube
     * relationship to an item concept, that is, its primary items. The primary-taxonomies query
     * filters taxonomies by the same test; this query returns the concepts instead.
     */
    private static final String s_primaryItemsFromTaxonomyQuery                 = CommonUtilities.formatString ("/+'{0}'/'{1}'[hasPath(/+'{2}'/'{3}')]"
                                                                                                                                      , new Object[ ] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"
                                                                                                                                      , "relationship://caldatro.com/Xbrl/Dimension#HasHypercube"
                                                                                                                                      , "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept" });
    /**
     * Used only by the one-argument form of primary-items, and only after that branch has put the
     * taxonomy's value object back into the first argument slot.
     */
    private static IDTSQuery s_primaryItemsFromTaxonomyPath                     = new DTSPath(s_primaryItemsFromTaxonomyQuery);
//====================================================================================================================================================

			  public UBMExtensions_dimensions_taxonomy ()
			  {
					  // m_namespace and m_preferredPrefix are inherited from
					  // AbstractExtensionFunctionModule and are set before the first register
					  // call. Each registration gives the function name, the namespace, the
					  // argument kinds the call must supply, the result kind, and an
					  // XPathDocumentationInfo. Its parameter names and documentation types list
					  // one entry per argument, in call order.
					  m_namespace        = c_namespace;
					  // The first primary-items registration takes a hypercube and a role URI and
					  // returns elements. The next registration reuses the same name with a single
					  // taxonomy argument.
					  m_preferredPrefix  = c_preferredPrefix;
//====================================================================================================================================================
//  DIMENSION FUNCTIONS ON TAXONOMY 
//====================================================================================================================================================
					  register (c_external_primary_items, new ExtensionFunctionMethodInfo (c_external_primary_items, c_namespace
																		 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
																		 , ExtensionFunctionType.VOArray
																		 , new XPathDocumentationInfo 
																				( new String[ ]
																							{ "$hypercube"
																							, "$extendedLinkRoleUri" 
																							}
																				, new XPathDocumentationType[ ] 
																							{ XPathDocumentationType.xs_element
																							, XPathDocumentationType.xs_anyUri
																							}
																				, XPathDocumentationType.xs_element
																				)
																				)
																				);
					  // Second signature for primary-items, taking only a taxonomy. invoke tells
					  // the forms apart by whether exactly one argument arrived. A one-argument
					  // call runs the static primary-items path query; a two-argument call asks
					  // the hypercube for getPrimaryItems.
					  register (c_external_primary_items, new ExtensionFunctionMethodInfo (c_external_primary_items, c_namespace
                                                                         , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO }
                                                                         , ExtensionFunctionType.VOArray
                                                                         , new XPathDocumentationInfo 
                                                                                ( new String[ ]
                                                                                            { "$taxonomy"
                                                                                            }
                                                                                , new XPathDocumentationType[ ] 
                                                                                            { XPathDocumentationType.xs_schema
                                                                                            }
                                                                                , XPathDocumentationType.xs_element
                                                                                )
                                                                                )
                                                                                );
					  // invoke reads slot 0 as the hypercube and slot 1 as the role URI string,
					  // then asks that hypercube for getDimensionalElements with no extra
					  // arguments.
					  register (c_external_dimensional_elements, new ExtensionFunctionMethodInfo (c_external_dimensional_elements, c_namespace
																		 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
																		 , ExtensionFunctionType.VOArray
																		 , new XPathDocumentationInfo 
																				( new String[ ]
																							{ "$hypercube"
																							, "$extendedLinkRoleUri" 
																							}
																				, new XPathDocumentationType[ ] 
																							{ XPathDocumentationType.xs_element
																							, XPathDocumentationType.xs_anyUri
																							}
																				, XPathDocumentationType.xs_element
																				)
																				)													 
																				);
					  // The taxonomy and role are passed to determineHypercubesInTaxonomy together
					  // with the plain has-hypercube arcrole constant. The two conjunction
					  // variants below differ from this function only in the arcrole constant they
					  // hand over.
					  register (c_external_hypercubes,new ExtensionFunctionMethodInfo (c_external_hypercubes, c_namespace
																		 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
                                                         , ExtensionFunctionType.VOArray
                                                         , new XPathDocumentationInfo 
                                                                ( new String[ ]
                                                                            { "$taxonomy"
                                                                            , "$extendedLinkRoleUri" 
                                                                            }
                                                                , new XPathDocumentationType[ ] 
                                                                            { XPathDocumentationType.xs_schema
                                                                            , XPathDocumentationType.xs_anyUri
                                                                            }
                                                                , XPathDocumentationType.xs_element
                                                                )
                                                                )													 
																				);
                 // Same arguments as hypercubes, but invoke picks the has-hypercube-all arcrole
                 // constant. The taxonomy is documented as xs_element here and as xs_schema in
                 // hypercubes; the declared argument kind is VO in both, so only the documentation
                 // differs.
                 register (c_external_hypercubes_by_conjunction, new ExtensionFunctionMethodInfo (c_external_hypercubes_by_conjunction, c_namespace
                                                       , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
                                                       , ExtensionFunctionType.VOArray
                                                       , new XPathDocumentationInfo 
                                                                  ( new String[ ]
                                                                             { "$taxonomy"
                                                                             , "$extendedLinkRoleUri" 
                                                                             }
                                                                   , new XPathDocumentationType[ ] 
                                                                             { XPathDocumentationType.xs_element
                                                                             , XPathDocumentationType.xs_anyUri
                                                                             }
                                                                   , XPathDocumentationType.xs_element
                                                                   )
                                                                   )
                                                                   );
                 // Same shape again, with the has-hypercube-not-all arcrole constant chosen in
                 // invoke.
                 register (c_external_hypercubes_not_by_conjunction, new ExtensionFunctionMethodInfo (c_external_hypercubes_not_by_conjunction, c_namespace
                                                         , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
                                                         , ExtensionFunctionType.VOArray
                                                         , new XPathDocumentationInfo 
                                                                    ( new String[ ]
                                                                               { "$taxonomy"
                                                                               , "$extendedLinkRoleUri" 
                                                                               }
                                                                     , new XPathDocumentationType[ ] 
                                                                               { XPathDocumentationType.xs_element
                                                                               , XPathDocumentationType.xs_anyUri
                                                                               }
                                                                     , XPathDocumentationType.xs_element
                                                                     )
                                                                     )
                                                                     );
                 // Although the first argument is documented as a taxonomy, invoke also accepts a
                 // primary item there. It checks the argument's classification: a taxonomy is
                 // intersected with the base set's empty hypercubes by way of its concepts, and
                 // anything else by way of the hypercubes that primary item has.
                 register (c_external_empty_hypercubes,new ExtensionFunctionMethodInfo (c_external_empty_hypercubes, c_namespace
																		 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
                                                         , ExtensionFunctionType.VOArray
                                                         , new XPathDocumentationInfo 
                                                                ( new String[ ]
                                                                            { "$taxonomy"
                                                                            , "$extendedLinkRoleUri" 
                                                                            }
                                                                , new XPathDocumentationType[ ] 
                                                                            { XPathDocumentationType.xs_schema
                                                                            , XPathDocumentationType.xs_anyUri
                                                                            }
                                                                , XPathDocumentationType.xs_element
                                                                )
                                                                )													 
                                                                );
			      register (c_external_inherited_hypercubes, new ExtensionFunctionMethodInfo (c_external_inherited_hypercubes, c_namespace
																	 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
																	 , ExtensionFunctionType.VOArray
																	 , new XPathDocumentationInfo 
																			( new String[ ]
																						{ "$primaryItem"
																						, "$extendedLinkRoleUri" 
																						}
																			, new XPathDocumentationType[ ] 
																						{ XPathDocumentationType.xs_element
																						, XPathDocumentationType.xs_anyUri
																						}
																			, XPathDocumentationType.xs_element
																			)
																			)
																			);
			      register (c_external_inherited_hypercubes, new ExtensionFunctionMethodInfo (c_external_inherited_hypercubes, c_namespace
																	 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
																	 , ExtensionFunctionType.VOArray
																	 , new XPathDocumentationInfo 
																			( new String[ ]
																						{ "$taxonomy"
																						, "$extendedLinkRoleUri" 
																						}
																			, new XPathDocumentationType[ ] 
																						{ XPathDocumentationType.xs_schema
																						, XPathDocumentationType.xs_anyUri
																						}
																			, XPathDocumentationType.xs_element
																			)
																			)
																			);
                // Takes one taxonomy and returns taxonomies. If the first argument is null after
                // conversion, invoke skips the query and returns null.
                register (c_external_primary_taxonomies, new ExtensionFunctionMethodInfo (c_external_primary_taxonomies, c_namespace
                                       , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO }
                                       , ExtensionFunctionType.VOArray
                                       , new XPathDocumentationInfo 
                                              ( new String[ ]
                                                          { "$taxonomy"
                                                          }
                                              , new XPathDocumentationType[ ] 
                                                          { XPathDocumentationType.xs_schema
                                                          }
                                              , XPathDocumentationType.xs_schema
                                              )
                                              )
				                                );
                // The hypercube and role select a hypercube whose getDiscoverableRelationshipSet
                // supplies the result. That result is documented as definition arcs, not elements.
                register (c_external_discoverable_relationship_set, new ExtensionFunctionMethodInfo (c_external_discoverable_relationship_set, c_namespace
                                       , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
                                       , ExtensionFunctionType.VOArray
                                       , new XPathDocumentationInfo 
                                              ( new String[ ]
                                                          { "$hypercube"
                                                          , "$extendedLinkRoleUri" 
                                                          }
                                              , new XPathDocumentationType[ ] 
                                                          { XPathDocumentationType.xs_element
                                                          , XPathDocumentationType.xs_anyUri
                                                          }
                                              , XPathDocumentationType.link_definitionArc
                                              )
                                              )
                                              );
				     // One taxonomy in, taxonomies out, answered by the template-taxonomies path
				     // query. A null argument gives a null result.
				     register (c_external_template_taxonomies, new ExtensionFunctionMethodInfo (c_external_template_taxonomies, c_namespace
                                 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO }
                                 , ExtensionFunctionType.VOArray
                                 , new XPathDocumentationInfo 
                                       ( new String[ ]
                                              { "$taxonomy"
                                              }
                                       , new XPathDocumentationType[ ] 
                                               { XPathDocumentationType.xs_schema
                                               }
                                       , XPathDocumentationType.xs_schema
                                       )
                                       )
                                      );
                  // One taxonomy in, taxonomies out, answered by the dimension-taxonomies path
                  // query. As with the other taxonomy lists, a null argument leaves the result
                  // null.
                  register (c_external_dimension_taxonomies, new ExtensionFunctionMethodInfo (c_external_dimension_taxonomies, c_namespace
                                    , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO }
                                    , ExtensionFunctionType.VOArray
                                    , new XPathDocumentationInfo 
                                           ( new String[ ]
                                                       { "$taxonomy"
                                                       }
                                           , new XPathDocumentationType[ ] 
                                                      { XPathDocumentationType.xs_schema
                                                      }
                                           , XPathDocumentationType.xs_schema
                                           )
                                           )
				                             );				
//--------------------------------------------------------------------------------------------------------------------------------------------
//-- DIMENSIONS
//--------------------------------------------------------------------------------------------------------------------------------------------
			      register (c_external_dimensions, new ExtensionFunctionMethodInfo (c_external_dimensions,c_namespace
																	 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO
																												, ExtensionFunctionType.AnyUri
																												, ExtensionFunctionType.VO 
																												}
																	 , ExtensionFunctionType.VOArray
																	 , new XPathDocumentationInfo 
																			( new String[ ]
																						{ "$primaryItem"
																						, "$extendedLinkRoleUri" 
																						, "$hypercube"
																						}
																			, new XPathDocumentationType[ ] 
																						{ XPathDocumentationType.xs_element
																						, XPathDocumentationType.xs_anyUri
																						, XPathDocumentationType.xs_element
																						}
																			, XPathDocumentationType.xs_element
																			)
																			)
																			);
		        // invoke reads the primary item at slot 0, the role at slot 1 and the hypercube at
		        // slot 2. It forwards them to the by-primary-item helper with the method name
		        // getEmptyDimensions and no extra arguments.
		        register (c_external_empty_dimensions,new ExtensionFunctionMethodInfo (c_external_empty_dimensions, c_namespace
				                                             , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO }
                                                , ExtensionFunctionType.VOArray
                                                , new XPathDocumentationInfo 
                                                       ( new String[ ]
                                                                   { "$primaryItem"
                                                                   , "$extendedLinkRoleUri"
                                                                   , "$hypercube"
                                                                   }
                                                       , new XPathDocumentationType[ ] 
                                                                   { XPathDocumentationType.xs_element
                                                                   , XPathDocumentationType.xs_anyUri
                                                                   , XPathDocumentationType.xs_element
                                                                   }
                                                       , XPathDocumentationType.xs_element
                                                       )
                                                       )													 
                                                       );
           // Same three arguments in the same order; the hypercube method named is
           // getExplicitDimensions.
           register (c_external_explicit_dimensions,new ExtensionFunctionMethodInfo (c_external_explicit_dimensions, c_namespace
                                                , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO }
                                                , ExtensionFunctionType.VOArray
                                                , new XPathDocumentationInfo 
                                                       ( new String[ ]
                                                                   { "$primaryItem"
                                                                   , "$extendedLinkRoleUri"
                                                                   , "$hypercube"
                                                                   }
                                                       , new XPathDocumentationType[ ] 
                                                                   { XPathDocumentationType.xs_element
                                                                   , XPathDocumentationType.xs_anyUri
                                                                   , XPathDocumentationType.xs_element
                                                                   }
                                                       , XPathDocumentationType.xs_element
                                                       )
                                                       )													 
                                                       );
             // Same three arguments; the hypercube method named is getTypedDimensions.
             register (c_external_typed_dimensions,new ExtensionFunctionMethodInfo (c_external_typed_dimensions, c_namespace
                                                  , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO }
                                                  , ExtensionFunctionType.VOArray
                                                  , new XPathDocumentationInfo 
                                                         ( new String[ ]
                                                                     { "$primaryItem"
                                                                     , "$extendedLinkRoleUri"
                                                                     , "$hypercube"
                                                                     }
                                                         , new XPathDocumentationType[ ] 
                                                                     { XPathDocumentationType.xs_element
                                                                     , XPathDocumentationType.xs_anyUri
                                                                     , XPathDocumentationType.xs_element
                                                                     }
                                                         , XPathDocumentationType.xs_element
                                                         )
                                                         )													 
                                                         );
              // Same three arguments; the hypercube method named is getDefaultDimensions.
              register (c_external_default_dimensions,new ExtensionFunctionMethodInfo (c_external_default_dimensions, c_namespace
                                                 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO }
                                                 , ExtensionFunctionType.VOArray
                                                 , new XPathDocumentationInfo 
                                                        ( new String[ ]
                                                                    { "$primaryItem"
                                                                    , "$extendedLinkRoleUri"
                                                                    , "$hypercube"
                                                                    }
                                                        , new XPathDocumentationType[ ] 
                                                                    { XPathDocumentationType.xs_element
                                                                    , XPathDocumentationType.xs_anyUri
                                                                    , XPathDocumentationType.xs_element
                                                                    }
                                                        , XPathDocumentationType.xs_element
                                                        )
                                                         )													 
                                                         );              
              // Four arguments, with the dimension last. Of the primary-item dimension functions,
              // this is the only one that passes an extra argument to its hypercube method: the
              // dimension, to getDefaultMember. The result is still declared as an array.
              register (c_external_default_member, new ExtensionFunctionMethodInfo (c_external_default_member, c_namespace
                                                             , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO
                                                                                                        , ExtensionFunctionType.AnyUri
                                                                                                        , ExtensionFunctionType.VO
                                                                                                        , ExtensionFunctionType.VO
                                                                                                        }
                                                             , ExtensionFunctionType.VOArray
                                                             , new XPathDocumentationInfo 
                                                                    ( new String[ ]
                                                                                { "$primaryItem"
                                                                                , "$extendedLinkRoleUri"
                                                                                , "$hypercube"
                                                                                , "$dimension"
                                                                                }
                                                                    , new XPathDocumentationType[ ] 
                                                                                { XPathDocumentationType.xs_element
                                                                                , XPathDocumentationType.xs_anyUri
                                                                                , XPathDocumentationType.xs_element
                                                                                , XPathDocumentationType.xs_element
                                                                                }
                                                                    , XPathDocumentationType.xs_element
                                                                    )
                                                                    )
                                                                    );
              // Three arguments. The hypercube's getDefaultMembers is called with no extra
              // arguments, so it covers every dimension of the hypercube rather than a single one.
              register (c_external_default_members, new ExtensionFunctionMethodInfo (c_external_default_members, c_namespace
                                                             , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO }
                                                             , ExtensionFunctionType.VOArray
                                                             , new XPathDocumentationInfo 
                                                                    ( new String[ ]
                                                                                { "$primaryItem"
                                                                                , "$extendedLinkRoleUri"
                                                                                , "$hypercube"
                                                                                }
                                                                    , new XPathDocumentationType[ ] 
                                                                                { XPathDocumentationType.xs_element
                                                                                , XPathDocumentationType.xs_anyUri
                                                                                , XPathDocumentationType.xs_element
                                                                                }
                                                                    , XPathDocumentationType.xs_element
                                                                    )
                                                                    )
                                                                    );
			      // The hypercube comes first and the role second, with no primary item. invoke
			      // asks the hypercube for getDimensions, the same method name used by the
			      // primary-item dimensions function.
			      register (c_external_dimensions_in_hypercube, new ExtensionFunctionMethodInfo (c_external_dimensions_in_hypercube,c_namespace
																		 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
																		 , ExtensionFunctionType.VOArray
																		 , new XPathDocumentationInfo 
																				( new String[ ]
																							{ "$hypercube"
																							, "$extendedLinkRoleUri" 
																							}
																				, new XPathDocumentationType[ ] 
																							{ XPathDocumentationType.xs_element
																							, XPathDocumentationType.xs_anyUri
																							}
																				, XPathDocumentationType.xs_element
																				)
																				)
																				);
			      // Hypercube then role. The hypercube method named is getEmptyDimensions.
			      register (c_external_empty_dimensions_in_hypercube,new ExtensionFunctionMethodInfo (c_external_empty_dimensions_in_hypercube,c_namespace
																		 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
                                                         , ExtensionFunctionType.VOArray
                                                         , new XPathDocumentationInfo 
                                                                ( new String[ ]
                                                                            { "$hypercube"
                                                                            , "$extendedLinkRoleUri" 
                                                                            }
                                                                , new XPathDocumentationType[ ] 
                                                                            { XPathDocumentationType.xs_element
                                                                            , XPathDocumentationType.xs_anyUri
                                                                            }
                                                                , XPathDocumentationType.xs_element
                                                                )
                                                                )													 
                                                                );
			       // Hypercube then role. The hypercube method named is getExplicitDimensions.
			       register (c_external_explicit_dimensions_in_hypercube, new ExtensionFunctionMethodInfo (c_external_explicit_dimensions_in_hypercube,c_namespace
                                                         , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
                                                         , ExtensionFunctionType.VOArray
                                                         , new XPathDocumentationInfo 
                                                                ( new String[ ]
                                                                            { "$hypercube"
                                                                            , "$extendedLinkRoleUri" 
                                                                            }
                                                                , new XPathDocumentationType[ ] 
                                                                            { XPathDocumentationType.xs_element
                                                                            , XPathDocumentationType.xs_anyUri
                                                                            }
                                                                , XPathDocumentationType.xs_element
                                                                )
                                                                )													 
                                                                );
             // Hypercube then role. The hypercube method named is getTypedDimensions.
             register (c_external_typed_dimensions_in_hypercube,new ExtensionFunctionMethodInfo (c_external_typed_dimensions_in_hypercube,c_namespace
                                                                      , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
                                                                      , ExtensionFunctionType.VOArray
                                                                      , new XPathDocumentationInfo 
                                                                             ( new String[ ]
                                                                                         { "$hypercube"
                                                                                         , "$extendedLinkRoleUri" 
                                                                                         }
                                                                             , new XPathDocumentationType[ ] 
                                                                                         { XPathDocumentationType.xs_element
                                                                                         , XPathDocumentationType.xs_anyUri
                                                                                         }
                                                                             , XPathDocumentationType.xs_element
                                                                             )
                                                                             )													 
                                                                             ); 
             // Hypercube then role. The hypercube method named is getDefaultDimensions.
             register (c_external_default_dimensions_in_hypercube,new ExtensionFunctionMethodInfo (c_external_default_dimensions_in_hypercube,c_namespace
                                                                 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
                                                                 , ExtensionFunctionType.VOArray
                                                                 , new XPathDocumentationInfo 
                                                                        ( new String[ ]
                                                                                    { "$hypercube"
                                                                                    , "$extendedLinkRoleUri" 
                                                                                    }
                                                                        , new XPathDocumentationType[ ] 
                                                                                    { XPathDocumentationType.xs_element
                                                                                    , XPathDocumentationType.xs_anyUri
                                                                                    }
                                                                        , XPathDocumentationType.xs_element
                                                                        )
                                                                        )													 
																					 );
              // Hypercube, role and dimension. invoke passes the dimension as the only extra
              // argument to the hypercube's getDomains, so the result is the domains of that one
              // dimension.
              register (c_external_domain, new ExtensionFunctionMethodInfo (c_external_domain, c_namespace
                                                    , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO
                                                                                               , ExtensionFunctionType.AnyUri
                                                                                               , ExtensionFunctionType.VO
                                                                                               }
                                                    , ExtensionFunctionType.VOArray
                                                    , new XPathDocumentationInfo 
                                                           ( new String[ ]
                                                                       { "$hypercube"
                                                                       , "$extendedLinkRoleUri"
                                                                       , "$dimension"
                                                                       }
                                                           , new XPathDocumentationType[ ] 
                                                                       { XPathDocumentationType.xs_element
                                                                       , XPathDocumentationType.xs_anyUri
                                                                       , XPathDocumentationType.xs_element
                                                                       }
                                                           , XPathDocumentationType.xs_element
                                                           )
                                                           )													 
                                                           );
//--------------------------------------------------------------------------------------------------------------------------------------------
// -- MEMBERS
//--------------------------------------------------------------------------------------------------------------------------------------------
              register (c_external_domain_members, new ExtensionFunctionMethodInfo (c_external_domain_members, c_namespace
                                                  , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO
                                                                                             , ExtensionFunctionType.AnyUri
                                                                                             , ExtensionFunctionType.VO
                                                                                             , ExtensionFunctionType.VO
                                                                                             , ExtensionFunctionType.VO 
                                                                                             }
                                                  , ExtensionFunctionType.VOArray
                                                  , new XPathDocumentationInfo 
                                                         ( new String[ ]
                                                                     { "$primaryItem"
                                                                     , "$extendedLinkRoleUri"
                                                                     , "$hypercube"
                                                                     , "$dimension"
                                                                     , "$domain"
                                                                     }
                                                         , new XPathDocumentationType[ ] 
                                                                     { XPathDocumentationType.xs_element
                                                                     , XPathDocumentationType.xs_anyUri
                                                                     , XPathDocumentationType.xs_element
                                                                     , XPathDocumentationType.xs_element
                                                                     , XPathDocumentationType.xs_element 
                                                                     }
                                                         , XPathDocumentationType.xs_element
                                                         )
                                                         )													 
                                                         );
			      // Hypercube, role, dimension and domain. The last two become the extra arguments
			      // to getDomainMembers, with the dimension first.
			      register (c_external_domain_members_in_hypercube, new ExtensionFunctionMethodInfo (c_external_domain_members_in_hypercube,c_namespace
																	 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO, ExtensionFunctionType.VO}
																	 , ExtensionFunctionType.VOArray
																	 , new XPathDocumentationInfo 
																			( new String[ ]
																						{ "$hypercube"
																						, "$extendedLinkRoleUri" 
																						, "$dimension"
																						, "$domain"
																						}
																			, new XPathDocumentationType[ ] 
																						{ XPathDocumentationType.xs_element
																						, XPathDocumentationType.xs_anyUri
																						, XPathDocumentationType.xs_element
																						, XPathDocumentationType.xs_element
																						}
																			, XPathDocumentationType.xs_element
																			)
																			)
																			);
			      // Five arguments: primary item, role, hypercube, dimension and domain. invoke
			      // forwards the dimension and the domain, in that order, to
			      // getUsableDomainMembers through the by-primary-item helper.
			      register (c_external_usable_domain_members, new ExtensionFunctionMethodInfo (c_external_usable_domain_members,c_namespace
																		 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO, ExtensionFunctionType.VO, ExtensionFunctionType.VO }
                                   , ExtensionFunctionType.VOArray
                                   , new XPathDocumentationInfo 
                                          ( new String[ ]
                                                      { "$primaryItem"
                                                      , "$extendedLinkRoleUri"
                                                      , "$hypercube"
                                                      , "$dimension"
                                                      , "$domain"
                                                      }
                                          , new XPathDocumentationType[ ] 
                                                      { XPathDocumentationType.xs_element
                                                      , XPathDocumentationType.xs_anyUri
                                                      , XPathDocumentationType.xs_element
                                                      , XPathDocumentationType.xs_element
                                                      , XPathDocumentationType.xs_element
                                                      }
                                          , XPathDocumentationType.xs_element
                                          )
                                          )													 
                                          );
               // Four arguments, the hypercube-only counterpart of usable-domain-members. The
               // dimension and the domain again become the extra arguments, in that order.
               register (c_external_usable_domain_members_in_hypercube,new ExtensionFunctionMethodInfo (c_external_usable_domain_members_in_hypercube, c_namespace
                                               , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO, ExtensionFunctionType.VO}
                                               , ExtensionFunctionType.VOArray
                                               , new XPathDocumentationInfo 
                                                      ( new String[ ]
                                                                  { "$hypercube"
                                                                  , "$extendedLinkRoleUri" 
                                                                  , "$dimension"
                                                                  , "$domain"
                                                                  }
                                                      , new XPathDocumentationType[ ] 
                                                                  { XPathDocumentationType.xs_element
                                                                  , XPathDocumentationType.xs_anyUri
                                                                  , XPathDocumentationType.xs_element
                                                                  , XPathDocumentationType.xs_element
                                                                  }
                                                      , XPathDocumentationType.xs_element
                                                      )
                                                      )													 
                                                      );
			      // Primary item, role, hypercube, dimension and arcrole. The arcrole is an AnyUri
			      // that may arrive as null; invoke replaces a null arcrole with an empty string
			      // before passing it to getAggregators after the DTS and the dimension.
			      register (c_external_aggregators, new ExtensionFunctionMethodInfo (c_external_aggregators, c_namespace
																		 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO,  ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
                                          , ExtensionFunctionType.VOArray
                                          , new XPathDocumentationInfo 
                                                 ( new String[ ]
                                                             { "$primaryItem"
                                                             , "$extendedLinkRoleUri"
                                                             , "$hypercube"
                                                             , "$dimension"
                                                             , "$acRoleURI"
                                                             }
                                                 , new XPathDocumentationType[ ] 
                                                             { XPathDocumentationType.xs_element
                                                             , XPathDocumentationType.xs_anyUri
                                                             , XPathDocumentationType.xs_element
                                                             , XPathDocumentationType.xs_element
                                                             , XPathDocumentationType.xs_anyUri
                                                             }
                                                 , XPathDocumentationType.xs_element
                                                 )
                                                 )													 
                                                 );
			      // The slots are 0 hypercube, 1 role, 2 dimension, 3 arcrole. These positions are
			      // what invoke reads.
			      register (c_external_aggregators_in_hypercube, new ExtensionFunctionMethodInfo (c_external_aggregators_in_hypercube, c_namespace
																		 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
																		 , ExtensionFunctionType.VOArray
																		 , new XPathDocumentationInfo 
																				( new String[ ]
																							{ "$hypercube"
																							, "$extendedLinkRoleUri"
																							, "$dimension"
																							, "$acRoleURI"
																							}
																				, new XPathDocumentationType[ ] 
																							{ XPathDocumentationType.xs_element
																							, XPathDocumentationType.xs_anyUri
																							, XPathDocumentationType.xs_element
																							, XPathDocumentationType.xs_anyUri
																							}
																				, XPathDocumentationType.xs_element
																				)
																				)
																				);
			      // Here the aggregator is argument two and the role argument three. invoke
			      // reorders them for getContributors, whose extra arguments are the DTS, the
			      // dimension, the aggregator and then the arcrole.
			      register (c_external_aggregator_contributors, new ExtensionFunctionMethodInfo (c_external_aggregator_contributors, c_namespace
																		 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri
																												, ExtensionFunctionType.VO, ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
                                                         , ExtensionFunctionType.VOArray
                                                         , new XPathDocumentationInfo 
                                                                ( new String[ ]
                                                                            { "$primaryItem"
                                                                            , "$aggregator"
                                                                            , "$extendedLinkRoleUri"
                                                                            , "$hypercube"
                                                                            , "$dimension"
                                                                            , "$acRoleUri"
                                                                            }
                                                                , new XPathDocumentationType[ ] 
                                                                            { XPathDocumentationType.xs_element
                                                                            , XPathDocumentationType.xs_element
                                                                            , XPathDocumentationType.xs_anyUri
                                                                            , XPathDocumentationType.xs_element
                                                                            , XPathDocumentationType.xs_element
                                                                            , XPathDocumentationType.xs_anyUri
                                                                            }
                                                                , XPathDocumentationType.xs_element
                                                                )
                                                                ) 													 
                                                                );
			      // Hypercube, aggregator, role, dimension and arcrole. The extra arguments invoke
			      // builds for getContributors follow the same order as in
			      // aggregator-contributors, without a primary item.
			      register (c_external_aggregator_contributors_in_hypercube, new ExtensionFunctionMethodInfo (c_external_aggregator_contributors_in_hypercube,c_namespace
																		 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
																		 , ExtensionFunctionType.VOArray
																		 , new XPathDocumentationInfo 
																				( new String[ ]
																							{ "$hypercube"
																							, "$aggregator"
																							, "$extendedLinkRoleUri"
																							, "$dimension"
																							, "$acRoleURI"
																							}
																				, new XPathDocumentationType[ ] 
																							{ XPathDocumentationType.xs_element
																							, XPathDocumentationType.xs_element
																							, XPathDocumentationType.xs_anyUri
																							, XPathDocumentationType.xs_element
																							, XPathDocumentationType.xs_anyUri
																							}
																				, XPathDocumentationType.xs_element
																				)
                                                )													 
                                                );
//--------------------------------------------------------------------------------------------------------------------------------------------
// -- FUNCTIONS THAT RETURN A BOOLEAN VALUE
//--------------------------------------------------------------------------------------------------------------------------------------------
		        register (c_external_is_baseset_root, new ExtensionFunctionMethodInfo (c_external_is_baseset_root, c_namespace
                                                              , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
                                                              , ExtensionFunctionType.Boolean
                                                              , new XPathDocumentationInfo 
                                                                     ( new String[ ]
                                                                                 { "$node"
                                                                                 , "$extendedLinkRoleUri"
                                                                                 }
                                                                     , new XPathDocumentationType[ ] 
                                                                                 { XPathDocumentationType.node
                                                                                 , XPathDocumentationType.xs_anyUri
                                                                                 }
                                                                     , XPathDocumentationType.xs_boolean
                                                                     )
                                                                     )													 
                                                                     );
			      // Node, role and hypercube, with a Boolean result. The node is documented as a
			      // generic node rather than an element, and invoke passes the whole argument
			      // object to determinePredicateByHypercube with isDefinedIn.
			      register (c_external_is_in_hypercube, new ExtensionFunctionMethodInfo (c_external_is_in_hypercube, c_namespace
																		 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO}
                                         , ExtensionFunctionType.Boolean
                                         , new XPathDocumentationInfo 
                                                ( new String[ ]
                                                            { "$node"
                                                            , "$extendedLinkRoleUri"
                                                            , "$hypercube"
                                                            }
                                                , new XPathDocumentationType[ ] 
                                                            { XPathDocumentationType.node
                                                            , XPathDocumentationType.xs_anyUri
                                                            , XPathDocumentationType.xs_element
                                                            }
                                                , XPathDocumentationType.xs_boolean
                                                )
                                                )
                                                );
			      // Only a node and a role. invoke answers without a predicate helper: it looks up
			      // the has-hypercube base set for the role and checks whether that base set has a
			      // hypercube for the node.
			      register (c_external_is_hypercube, new ExtensionFunctionMethodInfo (c_external_is_hypercube, c_namespace
                                         , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
                                         , ExtensionFunctionType.Boolean
                                         , new XPathDocumentationInfo 
                                                ( new String[ ]
                                                            { "$node"
                                                            , "$extendedLinkRoleUri"
                                                            }
                                                , new XPathDocumentationType[ ] 
                                                            { XPathDocumentationType.node
                                                            , XPathDocumentationType.xs_anyUri
                                                            }
                                                , XPathDocumentationType.xs_boolean
                                                )
                                                )
                                                );
             // Node and role. The predicate helper applies isEmpty to the hypercube it finds for
             // them.
             register (c_external_is_empty_hypercube, new ExtensionFunctionMethodInfo (c_external_is_empty_hypercube,c_namespace
                                                      , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri }
                                                      , ExtensionFunctionType.Boolean
                                                      , new XPathDocumentationInfo 
                                                             ( new String[ ]
                                                                         { "$node"
                                                                         , "$extendedLinkRoleUri"
                                                                         }
                                                             , new XPathDocumentationType[ ] 
                                                                         { XPathDocumentationType.node
                                                                         , XPathDocumentationType.xs_anyUri
                                                                         }
                                                             , XPathDocumentationType.xs_boolean
                                                 )
                                                 )
                                                 ); 
               // Node and role. The helper is given the method name getSummable, which is the
               // hypercube getter that summable-hypercubes also calls.
               register (c_external_is_summable_hypercube, new ExtensionFunctionMethodInfo (c_external_is_summable_hypercube,c_namespace
                                                          , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri }
                                                          , ExtensionFunctionType.Boolean
                                                          , new XPathDocumentationInfo 
                                                                 ( new String[ ]
                                                                             { "$node"
                                                                             , "$extendedLinkRoleUri"
                                                                             }
                                                                 , new XPathDocumentationType[ ] 
                                                                             { XPathDocumentationType.node
                                                                             , XPathDocumentationType.xs_anyUri
                                                                             }
                                                                 , XPathDocumentationType.xs_boolean
                                                                 )
                                                                 )
                                                                 );
			      // Node, role and hypercube. The helper applies isDimension.
			      register (c_external_is_dimension, new ExtensionFunctionMethodInfo (c_external_is_dimension, c_namespace
                                                         , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO}
                                                         , ExtensionFunctionType.Boolean
                                                         , new XPathDocumentationInfo 
                                                                ( new String[ ]
                                                                            { "$node"
                                                                            , "$extendedLinkRoleUri"
                                                                            , "$hypercube"
                                                                            }
                                                                , new XPathDocumentationType[ ] 
                                                                            { XPathDocumentationType.node
                                                                            , XPathDocumentationType.xs_anyUri
                                                                            , XPathDocumentationType.xs_element
                                                                            }
                                                                , XPathDocumentationType.xs_boolean
                                                                )
                                                                ) );
			      // Node, role and hypercube. The helper applies isEmptyDimension.
			      register (c_external_is_empty_dimension, new ExtensionFunctionMethodInfo (c_external_is_empty_dimension, c_namespace
                                                               , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO}
                                                               , ExtensionFunctionType.Boolean
                                                               , new XPathDocumentationInfo 
                                                                      ( new String[ ]
                                                                                  { "$node"
                                                                                  , "$extendedLinkRoleUri"
                                                                                  , "$hypercube"
                                                                                  }
                                                                      , new XPathDocumentationType[ ] 
                                                                                  { XPathDocumentationType.node
                                                                                  , XPathDocumentationType.xs_anyUri
                                                                                  , XPathDocumentationType.xs_element
                                                                                  }
                                                                      , XPathDocumentationType.xs_boolean
                                                                      )
                                                                      ));
			      // Node, role and hypercube. The helper applies isSummableDimension.
			      register (c_external_is_summable_dimension, new ExtensionFunctionMethodInfo (c_external_is_summable_dimension, c_namespace
																			, new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO}
																			, ExtensionFunctionType.Boolean
																			, new XPathDocumentationInfo 
																				 ( new String[ ]
																							  { "$node"
																							  , "$extendedLinkRoleUri"
																							  , "$hypercube"
																							  }
																				 , new XPathDocumentationType[ ] 
																							  { XPathDocumentationType.node
																							  , XPathDocumentationType.xs_anyUri
																							  , XPathDocumentationType.xs_element
																							  }
																				 , XPathDocumentationType.xs_boolean
																				 )
																				 ));			
			      // Node, role and hypercube. The helper applies isTypedDimension.
			      register (c_external_is_typed_dimension, new ExtensionFunctionMethodInfo (c_external_is_typed_dimension, c_namespace
																		 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO}
                                         , ExtensionFunctionType.Boolean
                                         , new XPathDocumentationInfo 
                                                ( new String[ ]
                                                            { "$node"
                                                            , "$extendedLinkRoleUri"
                                                            , "$hypercube"
                                                            }
                                                , new XPathDocumentationType[ ] 
                                                            { XPathDocumentationType.node
                                                            , XPathDocumentationType.xs_anyUri
                                                            , XPathDocumentationType.xs_element
                                                            }
                                                , XPathDocumentationType.xs_boolean
                                                )
                                                )
                                                );
			      // Node, role and hypercube. The helper applies isExplicitDimension.
			      register (c_external_is_explicit_dimension,new ExtensionFunctionMethodInfo (c_external_is_explicit_dimension, c_namespace
                                                             , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO}
                                                             , ExtensionFunctionType.Boolean
                                                             , new XPathDocumentationInfo 
                                                               ( new String[ ]
                                                                           { "$node"
                                                                           , "$extendedLinkRoleUri"
                                                                           , "$hypercube"
                                                                           }
                                                               , new XPathDocumentationType[ ] 
                                                                           { XPathDocumentationType.node
                                                                           , XPathDocumentationType.xs_anyUri
                                                                           , XPathDocumentationType.xs_element
                                                                           }
                                                               , XPathDocumentationType.xs_boolean
                                                               )
                                                               ));
			      // Node, role and hypercube. The helper applies isDefaultDimension.
			      register (c_external_is_default_dimension, new ExtensionFunctionMethodInfo (c_external_is_default_dimension, c_namespace
                                                             , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO}
                                                             , ExtensionFunctionType.Boolean
                                                             , new XPathDocumentationInfo 
                                                               ( new String[ ]
                                                                           { "$node"
                                                                           , "$extendedLinkRoleUri"
                                                                           , "$hypercube"
                                                                           }
                                                               , new XPathDocumentationType[ ] 
                                                                           { XPathDocumentationType.node
                                                                           , XPathDocumentationType.xs_anyUri
                                                                           , XPathDocumentationType.xs_element
                                                                           }
                                                               , XPathDocumentationType.xs_boolean
                                                               )
                                                               ));
			      // Node, role, hypercube and dimension. Because a dimension is involved, invoke
			      // uses determinePredicateByHypercubeAlongDimension rather than the plain
			      // predicate helper.
			      register (c_external_is_domain, new ExtensionFunctionMethodInfo (c_external_is_domain, c_namespace
                                                      , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO, ExtensionFunctionType.VO}
                                                      , ExtensionFunctionType.Boolean
                                                      , new XPathDocumentationInfo 
                                                            ( new String[ ]
                                                                        { "$node"
                                                                        , "$extendedLinkRoleUri"
                                                                        , "$hypercube"
                                                                        , "$dimension"
                                                                        }
                                                            , new XPathDocumentationType[ ] 
                                                                        { XPathDocumentationType.node
                                                                        , XPathDocumentationType.xs_anyUri
                                                                        , XPathDocumentationType.xs_element
                                                                        , XPathDocumentationType.xs_element
                                                                        }
                                                            , XPathDocumentationType.xs_boolean
                                                            )
                                                            ));
			      // Adds the domain as a fifth argument and goes through the along-dimension
			      // helper with isDomainMember.
			      register (c_external_is_domain_member, new ExtensionFunctionMethodInfo (c_external_is_domain_member, c_namespace
																		 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO, ExtensionFunctionType.VO,  ExtensionFunctionType.VO}
                                         , ExtensionFunctionType.Boolean
                                         , new XPathDocumentationInfo 
                                                ( new String[ ]
                                                            { "$node"
                                                            , "$extendedLinkRoleUri"
                                                            , "$hypercube"
                                                            , "$dimension"
                                                            , "$domain"
                                                            }
                                                , new XPathDocumentationType[ ] 
                                                            { XPathDocumentationType.node
                                                            , XPathDocumentationType.xs_anyUri
                                                            , XPathDocumentationType.xs_element
                                                            , XPathDocumentationType.xs_element
                                                            , XPathDocumentationType.xs_element 
                                                            }
                                                , XPathDocumentationType.xs_boolean
                                                )
                                                )
                                                );
             // Same five arguments as is-domain-member; the along-dimension helper applies
             // isUsableDomainMember.
             register (c_external_is_usable_domain_member, new ExtensionFunctionMethodInfo (c_external_is_usable_domain_member,c_namespace
                                                                , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO, ExtensionFunctionType.VO, 
                                                                                                           ExtensionFunctionType.VO}
                                                                , ExtensionFunctionType.Boolean
                                                                , new XPathDocumentationInfo 
                                                                       ( new String[ ]  
                                                                                   { "$node"
                                                                                   , "$extendedLinkRoleUri"
                                                                                   , "$hypercube"
                                                                                   , "$dimension"
                                                                                   , "$domain"
                                                                                   }
                                                                       , new XPathDocumentationType[ ] 
                                                                                   { XPathDocumentationType.node
                                                                                   , XPathDocumentationType.xs_anyUri
                                                                                   , XPathDocumentationType.xs_element
                                                                                   , XPathDocumentationType.xs_element
                                                                                   , XPathDocumentationType.xs_element 
                                                                                   }
                                                                       , XPathDocumentationType.xs_boolean
                                                                       )
                                                                       ));
             // Same five arguments; the along-dimension helper applies isDefaultMember.
             register (c_external_is_default_member, new ExtensionFunctionMethodInfo (c_external_is_default_member,c_namespace
                                                         , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO, ExtensionFunctionType.VO, ExtensionFunctionType.VO}
                                                         , ExtensionFunctionType.Boolean
                                                         , new XPathDocumentationInfo
                                                            ( new String[ ]
                                                                        { "$node"
                                                                        , "$extendedLinkRoleUri"
                                                                        , "$hypercube"
                                                                        , "$dimension"
                                                                        , "$domain"
                                                                        }
                                                            , new XPathDocumentationType[ ] 
                                                                        { XPathDocumentationType.node
                                                                        , XPathDocumentationType.xs_anyUri
                                                                        , XPathDocumentationType.xs_element
                                                                        , XPathDocumentationType.xs_element
                                                                        , XPathDocumentationType.xs_element
                                                                        }
                                                            , XPathDocumentationType.xs_boolean
                                                            )
                                                            ));
			      // Node, role, hypercube, dimension and arcrole. invoke builds the extra
			      // arguments itself: the DTS, the dimension, the node, and the arcrole with null
			      // replaced by an empty string.
			      register (c_external_is_aggregator, new ExtensionFunctionMethodInfo (c_external_is_aggregator, c_namespace
                                                          , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO, ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
                                                          , ExtensionFunctionType.Boolean
                                                          , new XPathDocumentationInfo 
                                                            ( new String[ ]
                                                                        { "$node"
                                                                        , "$extendedLinkRoleUri"
                                                                        , "$hypercube"
                                                                        , "$dimension"
                                                                        , "$acRoleUri"
                                                                        }
                                                            , new XPathDocumentationType[ ] 
                                                                        { XPathDocumentationType.node
                                                                        , XPathDocumentationType.xs_anyUri
                                                                        , XPathDocumentationType.xs_element
                                                                        , XPathDocumentationType.xs_element
                                                                        , XPathDocumentationType.xs_anyUri 
                                                                        }
                                                            , XPathDocumentationType.xs_boolean
                                                            )
                                                            ));
			      // Six arguments, the domain fifth and the arcrole sixth. invoke passes the DTS,
			      // the member, the dimension, the domain and the arcrole, in that order, to
			      // isContributor.
			      register (c_external_is_aggregator_contributor, new ExtensionFunctionMethodInfo (c_external_is_aggregator_contributor,c_namespace
                                                                      , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO  
                                                                                                              , ExtensionFunctionType.VO, ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri}
                                                                      , ExtensionFunctionType.Boolean
                                                                      , new XPathDocumentationInfo 
                                                                         ( new String[ ]
                                                                                     { "$node"
                                                                                     , "$extendedLinkRoleUri"
                                                                                     , "$hypercube"
                                                                                     , "$dimension"
                                                                                     , "$domain"
                                                                                     , "$acRoleUri"
                                                                                     }
                                                                         , new XPathDocumentationType[ ] 
                                                                                     { XPathDocumentationType.node
                                                                                     , XPathDocumentationType.xs_anyUri
                                                                                     , XPathDocumentationType.xs_element
                                                                                     , XPathDocumentationType.xs_element
                                                                                     , XPathDocumentationType.xs_element
                                                                                     , XPathDocumentationType.xs_anyUri
                                                                                     }
                                                                         , XPathDocumentationType.xs_boolean
                                                                         )
                                                                         )
                                                                         );
			      // Three arguments. invoke reads slot 0 as a primary item and passes it, with the
			      // dimension from slot 2, to the base set's isSummable. The result is false when
			      // no base set exists for the role.
			      register (c_external_is_summable, new ExtensionFunctionMethodInfo (c_external_is_summable, c_namespace
																			 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO}
																			 , ExtensionFunctionType.Boolean
                                              , new XPathDocumentationInfo
                                                                 ( new String[ ]
                                                                             { "$hypercube"
                                                                             , "$extendedLinkRoleUri"
                                                                             , "$dimension"
                                                                             }
                                                                 , new XPathDocumentationType[ ] 
                                                                             { XPathDocumentationType.xs_element
                                                                             , XPathDocumentationType.xs_anyUri
                                                                             , XPathDocumentationType.xs_element
                                                                             }
                                                                 , XPathDocumentationType.xs_boolean
                                                                 )
                                                                 ));
			      // A single taxonomy. The result is true only when the dimension-taxonomies
			      // query, run from this taxonomy, returns the taxonomy itself.
			      register (c_external_is_dimension_taxonomy, new ExtensionFunctionMethodInfo (c_external_is_dimension_taxonomy, c_namespace
																	 , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO }
																	 , ExtensionFunctionType.Boolean 
																	 , new XPathDocumentationInfo 
																			( new String[ ]
																						{ "$taxonomy"
																						}
																			, new XPathDocumentationType[ ] 
																						{ XPathDocumentationType.xs_schema
																						}
																			, XPathDocumentationType.xs_boolean
																			)
																			));
			      // The same membership test as is-dimension-taxonomy, but against the
			      // template-taxonomies query.
			      register (c_external_is_template_taxonomy, new ExtensionFunctionMethodInfo (c_external_is_template_taxonomy, c_namespace 
																	, new ExtensionFunctionType [ ] { ExtensionFunctionType.VO }
																	, ExtensionFunctionType.Boolean 
																	, new XPathDocumentationInfo 
																			( new String[ ]
																						{ "$taxonomy"
																						}
																			, new XPathDocumentationType[ ] 
																						{ XPathDocumentationType.xs_schema
																						}
																			, XPathDocumentationType.xs_boolean
																			)
																			));
			      // The same membership test, but against the primary-taxonomies query.
			      register (c_external_is_primary_taxonomy, new ExtensionFunctionMethodInfo (c_external_is_primary_taxonomy, c_namespace 
																	, new ExtensionFunctionType [ ] { ExtensionFunctionType.VO }
																	, ExtensionFunctionType.Boolean 
																	, new XPathDocumentationInfo 
																												  ( new String[ ]
																															 { "$taxonomy"
																															 }
																												  , new XPathDocumentationType[ ] 
																															 { XPathDocumentationType.xs_schema
																															 }
																												  , XPathDocumentationType.xs_boolean
																												  )
																												  ));
			      // Primary item, member, role, hypercube, dimension and domain. A null hypercube
			      // argument means every hypercube of the primary item is searched, not just one.
			      register (c_external_supports_domain_member, new ExtensionFunctionMethodInfo (c_external_supports_domain_member, c_namespace 
																			, new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO, ExtensionFunctionType.VO, ExtensionFunctionType.VO}
																			, ExtensionFunctionType.Boolean 
																			, new XPathDocumentationInfo 
																						 ( new String[ ]
																									{ "$primaryItem"
																									, "$domainMember"
																									, "$extendedLinkRoleUri"
																									, "$hypercube"
																									, "$dimension"
																									, "$domain"
																									}
																						 , new XPathDocumentationType[ ] 
																									{ XPathDocumentationType.xs_element
																									, XPathDocumentationType.xs_element
																									, XPathDocumentationType.xs_anyUri
																									, XPathDocumentationType.xs_element
																									, XPathDocumentationType.xs_element
																									, XPathDocumentationType.xs_element 
																									}
																						 , XPathDocumentationType.xs_boolean
																						 )
																						 ));
			      // Primary item, dimension, role and hypercube, in that order, which differs from
			      // the order used by the is- predicates. As with supports-domain-member, a null
			      // hypercube widens the search to all of the primary item's hypercubes.
			      register (c_external_supports_dimension, new ExtensionFunctionMethodInfo (c_external_supports_dimension, c_namespace 
																			, new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO}
																			, ExtensionFunctionType.Boolean 
																			, new XPathDocumentationInfo 
																						 ( new String[ ]
																									{ "$primaryItem"
																									, "$dimension"
																									, "$extendedLinkRoleUri"
																									, "$hypercube"
																									}
																						 , new XPathDocumentationType[ ] 
																									{ XPathDocumentationType.xs_element
																									, XPathDocumentationType.xs_element
																									, XPathDocumentationType.xs_anyUri
																									, XPathDocumentationType.xs_element
																									}
																						 , XPathDocumentationType.xs_boolean
																						 )
																						 ));
//--------------------------------------------------------------------------------------------------------------------------------------------
// --- Summable sets and dimensions
//--------------------------------------------------------------------------------------------------------------------------------------------
			      register (c_external_summable_hypercubes, new ExtensionFunctionMethodInfo (c_external_summable_hypercubes, c_namespace 
																			, new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri }
																			, ExtensionFunctionType.VOArray 
																			, new XPathDocumentationInfo 
																				  ( new String[ ]
																							 { "$primaryItem"
																							 , "$extendedLinkRoleUri"
																							 }
																						 , new XPathDocumentationType[ ] 
																							 { XPathDocumentationType.xs_element
																							 , XPathDocumentationType.xs_anyUri
																							 }
																						 , XPathDocumentationType.xs_element
																						 )
																						 ));
			      // invoke reads the primary item at slot 0 and the role at slot 1, and builds its
			      // result from the summable dimensions of that item's hypercubes.
			      register (c_external_summable_dimensions, new ExtensionFunctionMethodInfo ( c_external_summable_dimensions, c_namespace 
																	, new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.VO }
																	, ExtensionFunctionType.VOArray
																	, new XPathDocumentationInfo 
																			  ( new String[ ]
																						 { "$primaryItem"
																						 , "$extendedLinkRoleUri"
																						 , "$dimension"
																						 }
																					 , new XPathDocumentationType[ ] 
																						 { XPathDocumentationType.xs_element
																						 , XPathDocumentationType.xs_anyUri
																						 , XPathDocumentationType.xs_element
																						 }
																					 , XPathDocumentationType.xs_element
																					 )
																					 ));
				 // Taxonomy, dimension and role, passed in that order to getSummablePrimaryItems.
				 register (c_external_summables, new ExtensionFunctionMethodInfo (c_external_summables, c_namespace 
                                            , new ExtensionFunctionType [ ] { ExtensionFunctionType.VO, ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri }
                                            , ExtensionFunctionType.VOArray
                                            , new XPathDocumentationInfo 
                                                 ( new String[ ]
                                                            { "$taxonomy"
                                                            , "$dimension"
                                                            , "$extendedLinkRoleUri"
                                                            }
                                                , new XPathDocumentationType[ ] 
                                                            { XPathDocumentationType.xs_schema
                                                            , XPathDocumentationType.xs_element
                                                            , XPathDocumentationType.xs_anyUri
                                                            }
                                                , XPathDocumentationType.xs_element
                                                )
                                                ));
			}
//====================================================================================================================================================
// -- Replaces each argument with the matching IXbrlDomain object where one can be looked up in the DTS. Arguments with no
//    matching domain object are left as they are.
//====================================================================================================================================================
 protected void fixArgs (Object[ ] argsProxy) throws CoreException
 {
   // invoke wraps the argument object as element 0 of a one-element array, and the conversion
   // unwraps it from there.
   IExtensionFunctionArgs args       = (IExtensionFunctionArgs)argsProxy[0];
   // Converted values are written back into this array slot by slot. invoke's later casts to
   // IXbrlDomain rely on reading the converted values through arg.getArguments().
   Object[ ]              parameters = args.getArguments ( );
   // The DTS is the scope in which each raw argument is looked up as a domain object.
   IDTS                   dts        = args.getDTS ( );
//------------------------------------------------------------------------------------------------------
   for (int i = 0; i < parameters.length; i++)
   {
    Object arg = parameters[i];
    // A null argument is skipped and stays null. Optional arguments such as an omitted hypercube
    // or arcrole reach the null checks in invoke in this form.
    if (arg != null)
      {
			 // The lookup is tried on every non-null argument, strings included.
			 IXbrlDomain domainObject = ExtensionFunctionHelper.lookupDomainObject (dts, arg);
       // When the lookup finds nothing, the original value is kept. Role URI strings therefore
       // keep the String type that invoke casts them to.
       if (domainObject != null)
					 parameters[i] = domainObject;
       else
					 parameters[i] = arg;
      }
    }
  }
//=====================================================================================================================================================
	 @Override
	 public Object invoke (IExtensionFunctionArgs arg) throws CoreException 
	 {
    // Selects the branch. A name that matches none of the comparisons below ends in an
    // ExtensionFunctionException that carries the name.
    String                 functionName = arg.getFunctionName();
    // Scopes every helper call, base-set lookup and path query made by the branches below.
    IDTS                   dts          = arg.getDTS();
    // Starts as null. Branches that preset it to Boolean.FALSE return false when their lookups
    // find nothing, and the catch blocks at the end return whatever ret holds at the moment of
    // failure.
    Object                 ret          = null;
    // Wraps arg in the array shape the argument conversion expects. The conversion runs before any
    // branch, because every branch casts argument slots to IXbrlDomain.
    Object[ ]              argsProxy    = new Object[ ]{arg};
//--------------------------------------------------------------------------------------
    fixArgs (argsProxy);
 
    // Only reflection-related failures and the two runtime exceptions listed below are caught. A
    // CoreException raised inside a branch propagates to the caller.
    try
    	{
        // Handles both registered signatures of primary-items.
        if (functionName.equals (c_external_primary_items)) 
				{ 
            // Exactly one argument means the taxonomy form. Any other count falls through to the
            // two-argument hypercube form below.
            if (arg.getArguments().length == 1)
						{
							// The argument array is changed in place here, so the path query that
							// reads arg sees the swapped value.
							Object[ ]              parameters   = arg.getArguments ( );  
							// After conversion the taxonomy argument holds its domain wrapper, not
							// the raw taxonomy.
							IXbrlDomain            taxonomy     = (IXbrlDomain)parameters[0];
							// The path query needs the taxonomy's value object as its context
							// node, so slot 0 is put back to that object. The cast requires the
							// wrapper to be an AbstractValuedXbrlDomain.
							parameters[0] = ((AbstractValuedXbrlDomain)taxonomy).getValueObject ( );
//----------------------------------------------------------------------------
				      ret = ExtensionFunctionHelper.handleDTSFindFromContextNode (s_primaryItemsFromTaxonomyPath, arg);
				      // Returns the primary items of the taxonomy, found by following the static
				      // primary-items path from it.
				      return ret;
					 }
            // Two-argument form: slot 0 is a hypercube and slot 1 a role URI.
            IXbrlDomain hypercube                = (IXbrlDomain) arg.getArguments()[0];
            String extendedLinkRoleUri			    = (String) arg.getArguments()[1];
            // HypercubeHelper calls getPrimaryItems on the hypercube identified by this item and
            // role, passing an empty extra-argument array because the method takes no parameters.
            ret = HypercubeHelper.determineCollectionInHypercube (dts, extendedLinkRoleUri, hypercube, "getPrimaryItems", new Object[0]);
				return ret;
            }
            // Hypercube and role only, with no primary item.
            if (functionName.equals (c_external_dimensional_elements))
            {
   			    IXbrlDomain hypercube                = (IXbrlDomain) arg.getArguments()[0];
					String extendedLinkRoleUri			    = (String)      arg.getArguments()[1];

			      // Same route as the primary-items hypercube form, but the hypercube is asked for
			      // getDimensionalElements.
			      ret = HypercubeHelper.determineCollectionInHypercube (dts, extendedLinkRoleUri, hypercube, "getDimensionalElements", new Object[0]);
			      return ret;
            }
            // Taxonomy-wide hypercube list for one role.
            if (functionName.equals (c_external_hypercubes))
            {
                IXbrlDomain taxonomy                 = (IXbrlDomain) arg.getArguments()[0];
					String extendedLinkRoleUri          = (String) arg.getArguments()[1];

			      // The plain has-hypercube arcrole constant is what separates this branch from
			      // the two conjunction branches below.
			      ret = HypercubeHelper.determineHypercubesInTaxonomy(dts, taxonomy,  XbrlDomainUri.s_Dimension_Supported_HasHypercube, extendedLinkRoleUri);
			      return ret;
            }				
            // Identical to the hypercubes branch except for the arcrole constant.
            if (functionName.equals (c_external_hypercubes_by_conjunction))          
            {
                IXbrlDomain taxonomy                 = (IXbrlDomain) arg.getArguments()[0];
                String extendedLinkRoleUri          = (String) arg.getArguments()[1];

                // The has-hypercube-all arcrole constant limits the helper to hypercubes linked by
                // that arcrole.
                ret = HypercubeHelper.determineHypercubesInTaxonomy(dts, taxonomy,  XbrlDomainUri.s_Dimension_Supported_HasHypercubeAll, extendedLinkRoleUri);
                return ret;
            }
            // Identical to the hypercubes branch except for the arcrole constant.
            if (functionName.equals (c_external_hypercubes_not_by_conjunction))          
            {
                IXbrlDomain taxonomy                 = (IXbrlDomain) arg.getArguments()[0];
                String extendedLinkRoleUri          = (String) arg.getArguments()[1];

                // The has-hypercube-not-all arcrole constant limits the helper to hypercubes
                // linked by that arcrole.
                ret = HypercubeHelper.determineHypercubesInTaxonomy(dts, taxonomy,  XbrlDomainUri.s_Dimension_Supported_HasHypercubeNotAll, extendedLinkRoleUri);
                return ret;
            }
            // Handles two kinds of first argument; the classification test below decides which
            // kind it is.
            if (functionName.equals (c_external_empty_hypercubes))
            {
                IXbrlDomain domainObject = (IXbrlDomain) arg.getArguments()[0];
					String extendedLinkRoleUri          = (String) arg.getArguments()[1];
                // A taxonomy takes this block. Any other object, including one whose
                // classification does not match, is treated as a primary item after the block.
                if (XbrlDomainHelper.isClassifiedBy (domainObject, "domain://caldatro.com/Xbrl/Taxonomy#Taxonomy"))
                {
                    // The concepts the taxonomy specifies, found with the call arguments as
                    // context and wrapped in a DTSResultSet so the intersection below can be taken
                    // on it.
                    IDTSResultSet conceptsInTaxonomy    = new DTSResultSet ( ExtensionFunctionHelper.handleDTSFindFromContextNode (s_conceptsFromTaxonomyPath, arg));
                    // This overload names no hypercube. It gathers every hypercube in the role's
                    // base set for which isEmpty holds.
                    IDTSResultSet emptyHypercubesInBaseSet = HypercubeHelper.determineCollectionInHypercube(dts, extendedLinkRoleUri, "isEmpty", new Object[0]); 
                    // Hypercubes are concepts too, so intersecting keeps only the empty hypercubes
                    // this taxonomy specifies. Example: concepts {A, H1, H2} and empty hypercubes
                    // {H2, H3} give {H2}.
                    ret = conceptsInTaxonomy.intersect(emptyHypercubesInBaseSet);
                    return ret;
                }
						// Primary-item path: the same base-set-wide list of empty hypercubes as in
						// the taxonomy case.
						IDTSResultSet emptyHypercubesInBaseSet = HypercubeHelper.determineCollectionInHypercube (dts, extendedLinkRoleUri, "isEmpty", new Object[0]);
                // The hypercubes that this primary item uses in the role's base set.
                IDTSResultSet hypercubesOfPrimaryItem = HypercubeHelper.determineHypercubeItemsInBasesetByPrimaryItem (dts, extendedLinkRoleUri, domainObject);
                // Keeps the item's hypercubes that are also empty. Example: the item has {H1, H2}
                // and the empty set is {H2, H5}, so the result is {H2}.
                ret = hypercubesOfPrimaryItem.intersect(emptyHypercubesInBaseSet);
                return ret;
            }
            // Hypercube-level lookup with no primary item.
            if (functionName.equals (c_external_discoverable_relationship_set))
            {
              IXbrlDomain hypercubeItem		   = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri = (String) arg.getArguments()[1];

			      // The hypercube found for this role supplies its discoverable relationship set
			      // through getDiscoverableRelationshipSet, called with no extra arguments.
			      ret = HypercubeHelper.determineCollectionInHypercube (dts, extendedLinkRoleUri, hypercubeItem, "getDiscoverableRelationshipSet", new Object[0]);
			      return ret;
            }
            // The first of the primary-item dimension branches. They all read slots 0, 1 and 2 in
            // the same way.
            if (functionName.equals (c_external_dimensions))
            {
					IXbrlDomain primaryItem          = (IXbrlDomain) arg.getArguments()[0];
					String extendedLinkRoleUri             = (String) arg.getArguments()[1];
					IXbrlDomain hypercubeItem               = (IXbrlDomain) arg.getArguments()[2];
        
					// The by-primary-item helper receives the hypercube and the primary item as
					// separate arguments. The method name getDimensions matches the one used by
					// dimensions-in-hypercube, and the primary item is the only difference between
					// the two calls.
					ret = HypercubeHelper.determineCollectionInHypercubeByPrimaryItem (dts, extendedLinkRoleUri, hypercubeItem, "getDimensions", primaryItem, new Object[0]);
					return ret;
            }
            // Same argument layout as dimensions.
            if (functionName.equals(c_external_empty_dimensions))
            {
                IXbrlDomain primaryItem                    = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri                   = (String)     arg.getArguments()[1];
                IXbrlDomain hypercubeItem                     = (IXbrlDomain)arg.getArguments()[2];

                // Asks the hypercube for getEmptyDimensions in the context of the primary item.
                ret = HypercubeHelper.determineCollectionInHypercubeByPrimaryItem (dts, extendedLinkRoleUri, hypercubeItem, "getEmptyDimensions", primaryItem, new Object[0]);
                return ret;
            }						
           // Same argument layout as dimensions.
           if (functionName.equals (c_external_explicit_dimensions))
           {
               IXbrlDomain primaryItem                       = (IXbrlDomain) arg.getArguments()[0];
					String extendedLinkRoleUri                      = (String)    arg.getArguments()[1];
               IXbrlDomain hypercubeItem                        = (IXbrlDomain) arg.getArguments()[2];

               // Asks the hypercube for getExplicitDimensions in the context of the primary item.
               ret = HypercubeHelper.determineCollectionInHypercubeByPrimaryItem (dts, extendedLinkRoleUri, hypercubeItem, "getExplicitDimensions", primaryItem, new Object[0]);
               return ret;
           }
           // Same argument layout as dimensions.
           if (functionName.equals (c_external_typed_dimensions))
            {
               IXbrlDomain primaryItem                  = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri                 = (String)    arg.getArguments()[1];
               IXbrlDomain hypercubeItem                  = (IXbrlDomain)arg.getArguments()[2];

               // Asks the hypercube for getTypedDimensions in the context of the primary item.
               ret = HypercubeHelper.determineCollectionInHypercubeByPrimaryItem (dts, extendedLinkRoleUri, hypercubeItem, "getTypedDimensions", primaryItem, new Object[0]);
               return ret;
           }   
           // Same argument layout as dimensions.
           if (functionName.equals (c_external_default_dimensions))
           {
               IXbrlDomain primaryItem                   = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri                  = (String)    arg.getArguments()[1];
               IXbrlDomain hypercubeItem                   = (IXbrlDomain)arg.getArguments()[2];

               // Asks the hypercube for getDefaultDimensions in the context of the primary item.
               ret = HypercubeHelper.determineCollectionInHypercubeByPrimaryItem(dts, extendedLinkRoleUri, hypercubeItem, "getDefaultDimensions", primaryItem, new Object[0]);
               return ret;
           }							
           // Adds a fourth slot that holds the dimension.
           if (functionName.equals (c_external_default_member))
           {
              IXbrlDomain primaryItem                  = (IXbrlDomain)arg.getArguments()[0];
				  String extendedLinkRoleUri                = (String)    arg.getArguments()[1];
              IXbrlDomain hypercubeItem                 = (IXbrlDomain)arg.getArguments()[2];
              IXbrlDomain dimensionItem                 = (IXbrlDomain)arg.getArguments()[3];

              // The dimension is the one extra argument to getDefaultMember, so the answer is
              // restricted to that dimension's default member.
              ret = HypercubeHelper.determineCollectionInHypercubeByPrimaryItem(dts, extendedLinkRoleUri, hypercubeItem, "getDefaultMember", primaryItem, new Object[]{dimensionItem});
              return ret;
           }
           // No dimension argument, unlike default-member.
           if (functionName.equals (c_external_default_members))

           {
              IXbrlDomain primaryItem                   = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri                  = (String)    arg.getArguments()[1];
              IXbrlDomain hypercubeItem                    = (IXbrlDomain)arg.getArguments()[2];

              // getDefaultMembers gets an empty extra-argument array and so is not restricted to
              // one dimension.
              ret = HypercubeHelper.determineCollectionInHypercubeByPrimaryItem (dts, extendedLinkRoleUri, hypercubeItem, "getDefaultMembers", primaryItem, new Object[0]);
              return ret;
           }
           // The first of the hypercube-only dimension branches: slot 0 is the hypercube and slot
           // 1 the role.
           if (functionName.equals (c_external_dimensions_in_hypercube))
           {
               IXbrlDomain hypercubeItem               = (IXbrlDomain) arg.getArguments()[0];
					String extendedLinkRoleUri              = (String)    arg.getArguments()[1];

						// The same hypercube method as the dimensions branch, reached without a
						// primary item.
						ret = HypercubeHelper.determineCollectionInHypercube (dts, extendedLinkRoleUri, hypercubeItem, "getDimensions", new Object[0]);
				return ret;
           }
           // Hypercube-only counterpart of empty-dimensions.
           if (functionName.equals (c_external_empty_dimensions_in_hypercube))
           { 
               IXbrlDomain hypercubeItem                = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri            = (String)    arg.getArguments()[1];
				   
						// getEmptyDimensions is called with no extra arguments.
						ret = HypercubeHelper.determineCollectionInHypercube(dts, extendedLinkRoleUri, hypercubeItem, "getEmptyDimensions", new Object[0]);
				     return ret;
           }
           // Hypercube-only counterpart of explicit-dimensions.
           if (functionName.equals (c_external_explicit_dimensions_in_hypercube))
           {
               IXbrlDomain hypercubeItem                = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri            = (String)    arg.getArguments()[1];

               // getExplicitDimensions is called with no extra arguments.
               ret = HypercubeHelper.determineCollectionInHypercube (dts, extendedLinkRoleUri, hypercubeItem, "getExplicitDimensions", new Object[0]);
               return ret;
           }
           // Hypercube-only counterpart of typed-dimensions.
           if (functionName.equals (c_external_typed_dimensions_in_hypercube))
           {
					IXbrlDomain hypercubeItem                = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri           = (String)    arg.getArguments()[1];

               // getTypedDimensions is called with no extra arguments.
               ret = HypercubeHelper.determineCollectionInHypercube (dts, extendedLinkRoleUri, hypercubeItem, "getTypedDimensions", new Object[0]);
               return ret;
           }   
           // Hypercube-only counterpart of default-dimensions.
           if (functionName.equals (c_external_default_dimensions_in_hypercube))
           {
               IXbrlDomain hypercubeItem                = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri           = (String)    arg.getArguments()[1];

               // getDefaultDimensions is called with no extra arguments.
               ret = HypercubeHelper.determineCollectionInHypercube (dts, extendedLinkRoleUri, hypercubeItem, "getDefaultDimensions", new Object[0]);
               return ret;
           } 									
           // Serves the function whose XPath name is "domains".
           if (functionName.equals (c_external_domain))
           {
               IXbrlDomain hypercubeItem                = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri               = (String)    arg.getArguments()[1];
               IXbrlDomain dimensionItem                = (IXbrlDomain)arg.getArguments()[2];

               // The dimension is wrapped as the single extra argument, so getDomains answers for
               // that one dimension of the hypercube.
               ret = HypercubeHelper.determineCollectionInHypercube (dts, extendedLinkRoleUri, hypercubeItem, "getDomains", new Object[]{dimensionItem});
               return ret;
           }
           // Five slots: the primary item, the role, the hypercube, the dimension and the domain.
           if (functionName.equals (c_external_domain_members))
           {    
						IXbrlDomain primaryItem                  = (IXbrlDomain)arg.getArguments()[0];
						String extendedLinkRoleUri               = (String)    arg.getArguments()[1];
						IXbrlDomain hypercubeItem                = (IXbrlDomain)arg.getArguments()[2];
						IXbrlDomain dimensionItem                = (IXbrlDomain)arg.getArguments()[3];
						IXbrlDomain domainItem                   = (IXbrlDomain)arg.getArguments()[4];
            
            // The extra-argument array holds the dimension before the domain. The hypercube method
            // reads them in that order, whatever order the XPath call used.
            ret = HypercubeHelper.determineCollectionInHypercubeByPrimaryItem 
								(dts, extendedLinkRoleUri, hypercubeItem, "getDomainMembers", primaryItem, new Object[]{dimensionItem, domainItem});
						return ret;
						}							
           // The hypercube is at slot 0, so the dimension and domain move up to slots 2 and 3.
           if (functionName.equals (c_external_domain_members_in_hypercube))
           {
               IXbrlDomain hypercubeItem                = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri               = (String)    arg.getArguments()[1];
               IXbrlDomain dimensionItem                = (IXbrlDomain)arg.getArguments()[2];
               IXbrlDomain domainItem                   = (IXbrlDomain)arg.getArguments()[3];

               // The same getDomainMembers call as the plain form, made without a primary item.
               ret = HypercubeHelper.determineCollectionInHypercube (dts, extendedLinkRoleUri, hypercubeItem, "getDomainMembers", new Object[]{dimensionItem, domainItem});
				return ret;
            }
           // Argument layout matches domain-members.
           if (functionName.equals (c_external_usable_domain_members))
           {
               IXbrlDomain primaryItem               = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri              = (String)    arg.getArguments()[1];
               IXbrlDomain hypercubeItem               = (IXbrlDomain)arg.getArguments()[2];
               IXbrlDomain dimensionItem               = (IXbrlDomain)arg.getArguments()[3];
               IXbrlDomain domainItem                  = (IXbrlDomain)arg.getArguments()[4];

               // getUsableDomainMembers receives the dimension and the domain as its extra
               // arguments, evaluated in the context of the primary item.
               ret = HypercubeHelper.determineCollectionInHypercubeByPrimaryItem (dts, extendedLinkRoleUri, hypercubeItem, "getUsableDomainMembers", primaryItem, new Object[]{dimensionItem, domainItem});
               return ret;
           }
           // Argument layout matches domain-members-in-hypercube.
           if (functionName.equals (c_external_usable_domain_members_in_hypercube))
           { 
               IXbrlDomain hypercubeItem                = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri           = (String)    arg.getArguments()[1];
               IXbrlDomain dimensionItem                  = (IXbrlDomain)arg.getArguments()[2];
               IXbrlDomain domainItem                   = (IXbrlDomain)arg.getArguments()[3];

						// getUsableDomainMembers is called on the hypercube alone, with the
						// dimension and the domain as extra arguments.
						ret = HypercubeHelper.determineCollectionInHypercube (dts, extendedLinkRoleUri, hypercubeItem, "getUsableDomainMembers", new Object[]{dimensionItem, domainItem});
						return ret;
           }
           // Slot 4 carries the arcrole as a String and may be null.
           if (functionName.equals (c_external_aggregators))
           {
               IXbrlDomain primaryItem                                            = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri                                           = (String)    arg.getArguments()[1];
               IXbrlDomain hypercubeItem                                            = (IXbrlDomain)arg.getArguments()[2];
               IXbrlDomain dimensionItem                                            = (IXbrlDomain)arg.getArguments()[3];
               String acRoleURI                                                     = (String)   arg.getArguments()[4];

               // The DTS leads the extra arguments, followed by the dimension and then the
               // arcrole. A null arcrole becomes the empty string so getAggregators always
               // receives a String.
               ret = HypercubeHelper.determineCollectionInHypercubeByPrimaryItem (dts, extendedLinkRoleUri, hypercubeItem, "getAggregators", primaryItem, new Object[]{dts, dimensionItem, acRoleURI == null?"":acRoleURI});
               return ret;
           }				
           // Slot positions follow the comment on this function's registration.
           if (functionName.equals (c_external_aggregators_in_hypercube)) 
			  {
				  IXbrlDomain hypercubeItem                          = (IXbrlDomain)arg.getArguments()[0];
				  String extendedLinkRoleUri                             = (String)    arg.getArguments()[1];
				  IXbrlDomain dimensionItem                              = (IXbrlDomain)arg.getArguments()[2];
				  String acRoleURI                                       = (String)    arg.getArguments()[3];

              // The same extra-argument layout as the aggregators branch (DTS, dimension,
              // arcrole), applied to the hypercube without a primary item.
              ret =  HypercubeHelper.determineCollectionInHypercube
																				(dts
																				, extendedLinkRoleUri
																				, hypercubeItem
																				, "getAggregators"
																				, new Object[]{dts
																				, dimensionItem 
																				, acRoleURI == null?"":acRoleURI});
				return ret;
           }
           // The aggregator arrives in slot 1, ahead of the role.
           if (functionName.equals (c_external_aggregator_contributors))
           {
               IXbrlDomain primaryItem                                             = (IXbrlDomain)arg.getArguments()[0];
               IXbrlDomain aggregatorItem                                          = (IXbrlDomain)arg.getArguments()[1];
					String extendedLinkRoleUri                                            = (String)    arg.getArguments()[2];
               IXbrlDomain hypercubeItem                                            = (IXbrlDomain)arg.getArguments()[3];
               IXbrlDomain dimensionItem                                            = (IXbrlDomain)arg.getArguments()[4];
               String acRoleURI                                                     = (String)     arg.getArguments()[5];

               // The extra arguments for getContributors are the DTS, the dimension, the
               // aggregator and the arcrole. The aggregator is moved behind the dimension here,
               // and a null arcrole becomes the empty string.
               ret =  HypercubeHelper
												.determineCollectionInHypercubeByPrimaryItem
																				(dts
																				, extendedLinkRoleUri
																				, hypercubeItem
																				, "getContributors"
																				, primaryItem
																				, new Object[]{dts
																				, dimensionItem
																				, aggregatorItem
																				, acRoleURI == null?"":acRoleURI});
		        return ret;
           }
           // Hypercube at slot 0, aggregator at slot 1 and role at slot 2.
           if (functionName.equals (c_external_aggregator_contributors_in_hypercube))
           {
               IXbrlDomain hypercubeItem                          = (IXbrlDomain)arg.getArguments()[0];
               IXbrlDomain aggregatorItem                         = (IXbrlDomain)arg.getArguments()[1];
					String extendedLinkRoleUri                         = (String)   arg.getArguments()[2];
               IXbrlDomain dimensionItem                          = (IXbrlDomain)arg.getArguments()[3];
               String acRoleURI                                  = (String)       arg.getArguments()[4];

               // Passes the same four extra arguments as aggregator-contributors, in the same
               // order, without a primary item.
               ret =  HypercubeHelper
												.determineCollectionInHypercube
																			(dts
																			, extendedLinkRoleUri
																			, hypercubeItem
																			, "getContributors"
																			, new Object[]{dts
																			, dimensionItem
																			, aggregatorItem
																			, acRoleURI == null?"":acRoleURI});
               return ret;
           }
           if (functionName.equals (c_external_inherited_hypercubes))
           {
               throw new NotYetImplementedException ( );
           }
           // Answered from the base set itself, not from a hypercube.
           if (functionName.equals (c_external_is_baseset_root))
           {
					IXbrlDomain node           = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri = (String)    arg.getArguments()[1];
               // Collects the source endpoints of the has-hypercube base set for this role. A node
               // counts as a root exactly when it is one of them.
               IDTSResultSet drs             = HypercubeHelper.handleBaseSetSourceEndpoints (dts, XbrlDomainUri.s_Dimension_Supported_HasHypercube, extendedLinkRoleUri);

               // The boolean from contains is boxed into ret.
               ret = drs.contains (node);
               return ret;					
           }
           // The helper reads the node, role and hypercube from arg itself, so only the method
           // name is given here.
           if (functionName.equals (c_external_is_in_hypercube))
           {
               // Applies isDefinedIn to the hypercube selected from the arguments.
               ret = HypercubeHelper.determinePredicateByHypercube(dts, "isDefinedIn", arg);
               return ret;
           }
           // Preset to false so that a role with no base set answers false rather than null.
           if (functionName.equals (c_external_is_hypercube))
           {
               ret = Boolean.FALSE;
					IXbrlDomain node           = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri = (String)     arg.getArguments()[1];
               // The has-hypercube base set for this role. It is null when the role has none.
               IBaseSet baseset              = HypercubeHelper.findBaseSet (dts, XbrlDomainUri.s_Dimension_Supported_HasHypercube, extendedLinkRoleUri);
					// The node is a hypercube for this role when the base set can map it to a
					// hypercube object.
					if (baseset != null)
						 ret = (baseset.getHypercubeByItem (node) != null);
				return ret;           
           }
           // Same helper as is-in-hypercube, with the method name isEmpty.
           if (functionName.equals (c_external_is_empty_hypercube))
           {
               ret = HypercubeHelper.determinePredicateByHypercube(dts, "isEmpty", arg);
               return ret;
           }
           // Uses the same getSummable getter on the hypercube that the summable-hypercubes loop
           // calls directly.
           if (functionName.equals (c_external_is_summable_hypercube))
           {
               ret = HypercubeHelper.determinePredicateByHypercube(dts, "getSummable", arg);
               return ret;
           }   
           // From here to is-default-dimension each branch passes arg unchanged and differs only
           // in the hypercube method name.
           if (functionName.equals (c_external_is_dimension))
           {
               ret = HypercubeHelper.determinePredicateByHypercube(dts, "isDimension", arg);
               return ret;
           }
           if (functionName.equals (c_external_is_empty_dimension))
           {
               ret = HypercubeHelper.determinePredicateByHypercube(dts, "isEmptyDimension", arg);
               return ret;
           }
           if (functionName.equals (c_external_is_summable_dimension))
           {
               ret = HypercubeHelper.determinePredicateByHypercube(dts, "isSummableDimension", arg);
               return ret;
           }   
           if (functionName.equals (c_external_is_typed_dimension))
           {
               ret = HypercubeHelper.determinePredicateByHypercube(dts, "isTypedDimension", arg);
               return ret;
           }
           if (functionName.equals (c_external_is_explicit_dimension))
           {
               ret = HypercubeHelper.determinePredicateByHypercube(dts, "isExplicitDimension", arg);
               return ret;
           }
           if (functionName.equals (c_external_is_default_dimension))
           {
               ret = HypercubeHelper.determinePredicateByHypercube(dts, "isDefaultDimension", arg);
               return ret;
           }
           // The along-dimension helper also reads the dimension, from slot 3.
           if (functionName.equals (c_external_is_domain))
           {
               ret = HypercubeHelper.determinePredicateByHypercubeAlongDimension (dts, "isDomain", arg);
               return ret;
           }
           // The along-dimension helper additionally reads the domain, from slot 4.
           if (functionName.equals (c_external_is_domain_member))
           {
               ret = HypercubeHelper.determinePredicateByHypercubeAlongDimension (dts, "isDomainMember", arg);
               return ret;
           }
           // Same five arguments as is-domain-member; only the method name changes.
           if (functionName.equals (c_external_is_usable_domain_member))
           {
               ret = HypercubeHelper.determinePredicateByHypercubeAlongDimension (dts, "isUsableDomainMember", arg);
               return ret;
           }
           // Same five arguments; the method name is isDefaultMember.
           if (functionName.equals (c_external_is_default_member))
           {
               ret = HypercubeHelper.determinePredicateByHypercubeAlongDimension (dts, "isDefaultMember", arg);
               return ret;
           }
           // Unlike the predicates above, this branch reads the arguments itself and uses the
           // five-argument predicate overload.
           if (functionName.equals (c_external_is_aggregator))
           {
               IXbrlDomain domainObject = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri        = (String)     arg.getArguments()[1];
               IXbrlDomain hypercubeItem        = (IXbrlDomain)arg.getArguments()[2];
               IXbrlDomain dimensionItem        = (IXbrlDomain)arg.getArguments()[3];
               String acRoleURI                 = (String)     arg.getArguments()[4];

               // The node being tested travels third among the extra arguments, after the DTS and
               // the dimension. A null arcrole is passed as an empty string.
               ret = HypercubeHelper.determinePredicateByHypercube(dts, extendedLinkRoleUri, hypercubeItem, "isAggregator", new Object[]{dts, dimensionItem, domainObject, acRoleURI == null?"":acRoleURI});
               return ret;
           }
           // Six slots. The member under test is at slot 0 and the arcrole at slot 5.
           if (functionName.equals (c_external_is_aggregator_contributor))
           {
               IXbrlDomain domainMember  = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri         = (String)    arg.getArguments()[1];
               IXbrlDomain hypercube             = (IXbrlDomain)arg.getArguments()[2];
				   IXbrlDomain dimension             = (IXbrlDomain)arg.getArguments()[3];
               IXbrlDomain domain                = (IXbrlDomain)arg.getArguments()[4];
               String acRoleURI                  = (String)     arg.getArguments()[5];

               // The extra arguments for isContributor are the DTS, the member, the dimension, the
               // domain and the arcrole, with a null arcrole turned into an empty string.
               ret = HypercubeHelper.determinePredicateByHypercube(dts, extendedLinkRoleUri, hypercube, "isContributor", new Object[]{dts, domainMember, dimension, domain, acRoleURI == null?"":acRoleURI});
               return ret;
           }
           // Slot 0 is read as a primary item and slot 2 as the dimension.
           if (functionName.equals (c_external_is_summable))
           {
               IXbrlDomain primaryItem    = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri   = (String)    arg.getArguments()[1];
               IXbrlDomain dimension        = (IXbrlDomain)arg.getArguments()[2];
               // The base set can be null for a role without has-hypercube relationships, hence
               // the false preset before it is used.
               IBaseSet baseset             = HypercubeHelper.findBaseSet(dts, XbrlDomainUri.s_Dimension_Supported_HasHypercube, extendedLinkRoleUri);

               // Without a base set the answer stays false.
               ret = Boolean.FALSE;
					if (baseset != null)
                  ret = baseset.isSummable(primaryItem, dimension);
               return ret;  
           }
           // Membership test against the dimension-taxonomies query.
           if (functionName.equals (c_external_is_dimension_taxonomy))
           {
               IXbrlDomain taxonomy = (IXbrlDomain)arg.getArguments()[0];
               // A null taxonomy, for example one the argument conversion left null, answers false
               // without running the query.
               ret = Boolean.FALSE;
               if (taxonomy != null)
               {
						 // Runs the dimension-taxonomies query in relation to this taxonomy and
						 // collects the taxonomies it returns.
						 IDTSResultSet taxonomies = HypercubeHelper.determineRelatedPrimaryObjects (dts, taxonomy, s_dimensionTaxonomiesPath);
                   // True only when the taxonomy itself is among the results.
                   ret                  = taxonomies.contains (taxonomy);
               }
               return ret;
           }
           // Same pattern as is-dimension-taxonomy, using the template-taxonomies query.
           if (functionName.equals (c_external_is_template_taxonomy))
           {
               IXbrlDomain taxonomy = (IXbrlDomain)arg.getArguments()[0];
					ret = Boolean.FALSE;
             if (taxonomy != null)
               {
					      // The template query's reversed has-hypercube step is what separates
					      // this result from the primary-taxonomies check.
					      IDTSResultSet taxonomies = HypercubeHelper.determineRelatedPrimaryObjects(dts, taxonomy, s_templateTaxonomiesPath);
                   ret                  = taxonomies.contains(taxonomy);
               }
	   			    return ret;
           }
           // Same pattern, using the primary-taxonomies query.
           if (functionName.equals (c_external_is_primary_taxonomy))
           {
               IXbrlDomain taxonomy = (IXbrlDomain)arg.getArguments()[0];
               ret = Boolean.FALSE;
               if (taxonomy != null)
					{
							// The taxonomy is primary when it appears in the result of the
							// primary-taxonomies query.
							IDTSResultSet taxonomies = HypercubeHelper.determineRelatedPrimaryObjects(dts, taxonomy, s_primaryTaxonomiesPath);
							ret                  = taxonomies.contains(taxonomy);
               }
					return ret;
           }
           // Searches the primary item's hypercubes for one whose members along the given
           // dimension include the member.
           if (functionName.equals (c_external_supports_domain_member))
           {
              // Stays false when there is no base set, when the item has no hypercubes, or when no
              // hypercube's members contain the member.
              ret = Boolean.FALSE;
              IXbrlDomain primaryItem              = (IXbrlDomain)arg.getArguments()[0];
              IXbrlDomain memberItem               = (IXbrlDomain)arg.getArguments()[1];
				  String extendedLinkRoleUri                 = (String)    arg.getArguments()[2];
              IXbrlDomain hypercubeItem                 = (IXbrlDomain)arg.getArguments()[3];
              IXbrlDomain dimensionItem                 = (IXbrlDomain)arg.getArguments()[4];
    
              // The has-hypercube base set for the role; without one the function answers false.
              IBaseSet baseset = HypercubeHelper.findBaseSet(dts, XbrlDomainUri.s_Dimension_Supported_HasHypercube, extendedLinkRoleUri);
              if (baseset != null)
              {
                  // The hypercubes this primary item has in the base set. The result may be null,
                  // which also gives false.
                  IDTSResultSet hypercubeSet = baseset.getHypercubes(primaryItem);
                  if (hypercubeSet != null)
                  {
						      Iterator hypercubes = hypercubeSet.getEnumerator();
							   outerloop: while (hypercubes.hasNext())
                     {
                         // Each element of the enumeration is an IHypercube, not a bare domain
                         // object.
                         IHypercube hc = (IHypercube)hypercubes.next();
								 IXbrlDomain hcItem = hc.getItem ( );
								 // A supplied hypercube restricts the search to that one, matched
								 // by reference to the hypercube's item. A null hypercube lets
								 // every hypercube through.
								 if ((hypercubeItem != null) && (hcItem != hypercubeItem)) continue outerloop;
                           
								 // The domain members this hypercube offers along the requested
								 // dimension. It is null when the dimension does not apply, and
								 // then the next hypercube is tried.
								 IDTSResultSet members = hc.getDomainMembersFromDimension (dimensionItem);
                         if (members != null)
                         {
                             // Returns at the first hypercube that contains the member. Example:
                             // with hypercubes H1 {M1} and H2 {M2, M3} and member M3, H1 gives
                             // false and the loop continues, then H2 gives true. If only H1 was
                             // requested, H2 is skipped and the answer is false.
                             ret = members.contains(memberItem);
                             if ((Boolean) ret)
													  return ret;
                         }
                     }	//--------end while---------//
                  }
              }
              return ret;
           }
           // Same search as supports-domain-member, but it checks each hypercube's dimensions
           // instead of its members.
           if (functionName.equals (c_external_supports_dimension))
           {
				    // False unless some allowed hypercube lists the dimension.
				    ret = Boolean.FALSE;
              IXbrlDomain primaryItem     = (IXbrlDomain)arg.getArguments()[0];
              IXbrlDomain dimensionItem		= (IXbrlDomain)arg.getArguments()[1];
              String extendedLinkRoleUri = (String)    arg.getArguments()[2];
              IXbrlDomain hypercubeItem        = (IXbrlDomain)arg.getArguments()[3];
    
              // The has-hypercube base set for the role; the answer is false when there is none.
              IBaseSet baseset = HypercubeHelper.findBaseSet(dts, XbrlDomainUri.s_Dimension_Supported_HasHypercube, extendedLinkRoleUri);
              if (baseset != null)
              {
                  // The hypercubes that the primary item has in this base set.
                  IDTSResultSet hypercubeSet = baseset.getHypercubes(primaryItem);
                  if (hypercubeSet != null)
                  {
						    Iterator hypercubes = hypercubeSet.getEnumerator();
							  outerloop: while (hypercubes.hasNext())
                     {
                         IHypercube hc = (IHypercube)hypercubes.next();
								 IXbrlDomain hcItem = hc.getItem ( );
								 // A null hypercube argument allows every hypercube. Otherwise
								 // only the hypercube whose item is the same object as the
								 // argument is checked.
								 if ((hypercubeItem != null) && (hcItem != hypercubeItem)) continue outerloop;
							   
								 // Calls contains on the hypercube's dimension set without
								 // checking it for null first, so getDimensions must return a set.
								 ret = hc.getDimensions ( ).contains (dimensionItem);
                         if ((Boolean) ret)
									  return ret;
                     }	//--------end while---------//
                  }
              }
              return ret;
				 }
           // Collects the items of those of the primary item's hypercubes that are summable.
           if (functionName.equals (c_external_summable_hypercubes))
           {
              IXbrlDomain primaryItem = (IXbrlDomain)arg.getArguments()[0];
				  String extendedLinkRoleUri    = (String)    arg.getArguments()[1];
              IBaseSet baseset       = HypercubeHelper.findBaseSet(dts, XbrlDomainUri.s_Dimension_Supported_HasHypercube, extendedLinkRoleUri);
              // Starts empty, so the function returns an empty set, never null, when there is no
              // base set or no summable hypercube.
              DTSResultSet drs       = new DTSResultSet();
    
              if (baseset != null)
              {
                  // The primary item's hypercubes in this base set; a null result leaves the set
                  // empty.
                  IDTSResultSet hypercubeSet = baseset.getHypercubes(primaryItem);
                  if (hypercubeSet != null)
                  {
                      Iterator hypercubes = hypercubeSet.getEnumerator();
                      while (hypercubes.hasNext())
                      {
                          IHypercube hc = (IHypercube)hypercubes.next();
                          // Example: H1 summable and H2 not gives a set holding only H1's item.
                          // The hypercube's item is added, not the IHypercube wrapper, so callers
                          // get domain objects.
                          if (hc.getSummable ( ))
									  drs.add (hc.getItem());
                      }   
                  }
               }
               ret = drs;
               return ret;
           }
           // Builds the union of the summable dimensions of every hypercube the primary item has
           // in the base set.
           if (functionName.equals (c_external_summable_dimensions))
           {
               IXbrlDomain primaryItem = (IXbrlDomain)arg.getArguments()[0];
					String extendedLinkRoleUri    = (String)     arg.getArguments()[1];
               ret = Boolean.FALSE;
		
				   IBaseSet baseset       = HypercubeHelper.findBaseSet(dts, XbrlDomainUri.s_Dimension_Supported_HasHypercube, extendedLinkRoleUri);
               // Starts empty, which is the result when no base set or hypercube is found.
               IDTSResultSet drs      = new DTSResultSet ( );

               if (baseset != null)
               {
                  // The primary item's hypercubes in the base set; when this is null the set stays
                  // empty.
                  IDTSResultSet hypercubeSet = baseset.getHypercubes (primaryItem);
                  if (hypercubeSet != null)
                  {
                     Iterator hypercubes = hypercubeSet.getEnumerator ( );
 							  while (hypercubes.hasNext())
                      {
                          IHypercube hc = (IHypercube)hypercubes.next();
                          // union returns a set that is assigned back on each pass, so each
                          // iteration builds on the previous result. Example: {D1, D2} followed by
                          // {D2, D3} yields a set holding D1, D2 and D3.
                          drs = drs.union(hc.getSummableDimensions());
                      }
                   }
             } 
             // Replaces the earlier false preset with the set, so this function always returns a
             // set.
             ret = drs;
				 return ret;
           }
//---------------------------------------------------------------------------   
           if (functionName.equals(c_external_summables))
           {
            	// Taxonomy at slot 0, dimension at slot 1 and role at slot 2.
            	IXbrlDomain taxonomy = (IXbrlDomain)arg.getArguments()[0];
              IXbrlDomain dimensionItem  = (IXbrlDomain)arg.getArguments()[1];
				  String extendedLinkRoleUri     = (String)              arg.getArguments()[2];
              // The helper works out the taxonomy's summable primary items for the given dimension
              // and role.
              ret = HypercubeHelper.getSummablePrimaryItems(dts, taxonomy, dimensionItem, extendedLinkRoleUri);
              return ret;
           }
					 // Returns the taxonomies reached by the primary-taxonomies query.
					 if (functionName.equals (c_external_primary_taxonomies))
					 {
             IXbrlDomain taxonomy = (IXbrlDomain)arg.getArguments()[0];

             // With a null taxonomy the query is skipped and ret stays null.
             if (taxonomy != null)
                ret = HypercubeHelper.determineRelatedPrimaryObjects (dts, taxonomy, s_primaryTaxonomiesPath);
             return ret;
           }
           // Same handling as primary-taxonomies, but with the dimension-taxonomies query.
           if (functionName.equals (c_external_dimension_taxonomies))
           {
            	 IXbrlDomain taxonomy = (IXbrlDomain)arg.getArguments()[0];
             // A null taxonomy leaves ret null, as in the other taxonomy lists.
             if (taxonomy != null)
                 ret = HypercubeHelper.determineRelatedPrimaryObjects (dts, taxonomy, s_dimensionTaxonomiesPath);
             return ret;
           }
				// Same handling, using the template-taxonomies query.
				if (functionName.equals (c_external_template_taxonomies))
				{
					IXbrlDomain taxonomy = (IXbrlDomain)arg.getArguments ( )[0];
					// Without a taxonomy no query runs and ret stays null.
					if (taxonomy != null)
           	ret = HypercubeHelper.determineRelatedPrimaryObjects (dts, taxonomy, s_templateTaxonomiesPath);
					return ret;
           }
//------------------------------------------------------------------------------------------------------------------------------------------
           throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidFunctionName", new Object[] { functionName });
		}
        catch (SecurityException ex)
        {
            // All five catch blocks end the call by returning ret instead of passing the exception
            // to the XPath caller. At this point ret is null in most branches, or Boolean.FALSE in
            // the branches that preset it.
            return ret;
        }
        catch (IllegalArgumentException ex)
        {
            // IllegalArgumentException is unchecked, but it is handled the same way: the call ends
            // with whatever ret held.
            return ret;
        }
        catch (NoSuchMethodException ex)
        {
            // The HypercubeHelper calls declare this checked exception, which is why it has to be
            // caught here. The method-name strings given to the helper must match methods that
            // exist on the hypercube or base set.
            return ret;
        }
        catch (IllegalAccessException ex)
        {
            // Also declared by the helper calls; the call ends with the current value of ret.
            return ret;
        }
        catch (InvocationTargetException ex)
        {
            // Also declared by the helper calls. It ends with the current value of ret, like the
            // other catches.
            return ret;
        }
	 }
}
