/*
 * Exposes XPath extension functions under one namespace and prefix that query the dimensional
 * structure of a loaded DTS: taxonomies holding hypercube relationships, has-hypercube arcs,
 * hypercubes, dimensions, domains, members, and aggregator and contributor sets. The constructor
 * registers each function's name, argument types, return kind and documentation signature with the
 * base module. Later, invoke matches the called name against the same constant strings and routes
 * the work one of three ways. Taxonomy-level functions run precompiled static DTS path queries,
 * single-name functions resolve a string to a concept object, and role-scoped functions delegate
 * to HypercubeHelper with an extended link role URI and, often, the name of a method to apply per
 * hypercube. A name constant therefore has to match in both registration and dispatch.
 */
package caldatro.xbrl.extensions.ubmExtensions.dimensions.src;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionType;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationInfo;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationType;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.HypercubeHelper;
import caldatro.xbrl.domain.xbrl21Domain.src.XbrlDomainUri;
import caldatro.xbrl.extensions.extensionFunctionServices.src.AbstractExtensionFunctionModule;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionHelper;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionMethodInfo;

// Methods related to the DTS as a whole. This includes collecting all the
// relevant hypercubes under various criteria.

public class UBMExtensions_dimensions_dts extends AbstractExtensionFunctionModule
{
    // Unqualified member names.
	private final static String c_external_primary_item                     = "primary-item";
	/**
	 * Each external name is the local name callers use in XPath. The same constant is both the
	 * registration key in the constructor and the string invoke compares the incoming function
	 * name against, so renaming one constant renames the public function in both places at once.
	 */
	private final static String c_external_aggregator                       = "aggregator";
	private final static String c_external_contributor                      = "contributor";
	private final static String c_external_primary_taxonomies               = "primary-taxonomies";
	private final static String c_external_dimension_taxonomies             = "dimension-taxonomies";
	private final static String c_external_template_taxonomies              = "template-taxonomies";
	/**
	 * Dispatched to HypercubeHelper.handleBaseSetSourceEndpoints, so it yields the source side of
	 * has-hypercube relationships for a role, in contrast to the hypercube names below, which use
	 * the target side.
	 */
	private final static String c_external_base_set_roots                   = "base-set-roots";
	private final static String c_external_has_hypercube_arcs               = "has-hypercube-arcs";
	private final static String c_external_all_compositor_arcs              = "all-compositor-arcs";
	private final static String c_external_notall_compositor_arcs           = "notall-compositor-arcs";
	/**
	 * Together with the names that follow, these hypercube functions split on the has-hypercube
	 * arc kind: the plain form uses the general HasHypercube URI, while "by-conjunction" maps to
	 * HasHypercubeAll and "not-by-conjunction" to HasHypercubeNotAll.
	 */
	private final static String c_external_hypercubes                       = "hypercubes";
	private final static String c_external_hypercube                        = "hypercube";
	private final static String c_external_summable_hypercubes              = "summable-hypercubes";
	/**
	 * The empty and non-empty pair is complementary: the non-empty result is computed as all
	 * hypercubes for the role minus the empty ones, so both depend on the same "isEmpty"
	 * predicate.
	 */
	private final static String c_external_empty_hypercubes                 = "empty-hypercubes";
	private final static String c_external_non_empty_hypercubes             = "non-empty-hypercubes";
	private final static String c_external_hypercubes_by_conjunction        = "hypercubes-by-conjunction";
	private final static String c_external_hypercubes_not_by_conjunction    = "hypercubes-not-by-conjunction";
	private final static String c_external_hypercube_dimension_arcs         = "hypercube-dimension-arcs";
	private final static String c_external_summable_dimensions              = "summable-dimensions";
	private final static String c_external_explicit_dimensions              = "explicit-dimensions";
	private final static String c_external_typed_dimensions                 = "typed-dimensions";
	private final static String c_external_empty_dimensions                 = "empty-dimensions";
	private final static String c_external_dimensions                       = "dimensions";
	/**
	 * Singular names such as this one take a string name rather than a role URI and return one
	 * object, not a sequence.
	 */
	private final static String c_external_dimension                        = "dimension";
	private final static String c_external_dimension_domain_arcs            = "dimension-domain-arcs";
	private final static String c_external_domains                          = "domains";
	private final static String c_external_domain                           = "domain";
	private final static String c_external_domain_member_arcs               = "domain-member-arcs";
	private final static String c_external_domain_members                   = "domain-members";
	private final static String c_external_domain_member                    = "domain-member";
	private final static String c_external_aggregators                      = "aggregators";
	private final static String c_external_contributors                     = "contributors";
	/**
	 * Like most role-scoped names below, this is answered by
	 * HypercubeHelper.determineCollectionInHypercube with a method name passed as a string.
	 */
	private final static String c_external_discoverable_relationship_set    = "discoverable-relationship-set";
	private final static String c_external_dimensional_elements             = "dimensional-elements";
	private final static String c_external_dimension_default_arcs           = "dimension-default-arcs";
	private final static String c_external_default_dimensions               = "default-dimensions";

	// Unqualified collected data member names (internal use only).
	private final static String c_internal_primary_taxonomies                       = "GetPrimaryTaxonomies";
	private final static String c_internal_dimension_taxonomies                     = "GetDimensionTaxonomies";
	private final static String c_internal_template_taxonomies                      = "GetTemplateTaxonomies";
	private final static String c_internal_has_hypercube_arcs                       = "GetHasHypercubeArcs";
	private final static String c_internal_any_compositor_arcs                      = "GetAnyCompositorArcs";
	private final static String c_internal_all_compositor_arcs                      = "GetAllCompositorArcs";
	private final static String c_internal_choice_compositor_arcs                   = "GetChoiceCompositorArcs";
	private final static String c_internal_hypercubes                               = "GetHypercubes";
	private final static String c_internal_summable_hypercubes                      = "GetSummableHypercubes";
	private final static String c_internal_empty_hypercubes                         = "GetEmptyHypercubes";
	private final static String c_internal_hypercubes_by_conjunction                = "GetHypercubesByConjunction";
	private final static String c_internal_hypercubes_by_exclusive_disjunction     = "GetHypercubesByExclusiveDisjunction";
	private final static String c_internal_hypercubes_by_inclusive_disjunction      = "GetHypercubesByInclusiveDisjunction";
	private final static String c_internal_hypercube_dimension_arcs                 = "GetHypercubeDimensionArcs";
	private final static String c_internal_summable_dimensions                      = "GetSummableDimensions";
	private final static String c_internal_explicit_dimensions                      = "GetExplicitDimensions";
	private final static String c_internal_implicit_dimensions                      = "GetImplicitDimensions";
	private final static String c_internal_empty_dimensions                         = "GetEmptyDimensions";
	private final static String c_internal_dimensions                               = "GetDimensions";
	private final static String c_internal_dimension_domain_arcs                    = "GetDimensionDomainArcs";
	private final static String c_internal_domains                                  = "GetDomains";
	private final static String c_internal_domain_member_arcs                       = "GetDomainMemberArcs";
	private final static String c_internal_domain_members                           = "GetDomainMembers";
	private final static String c_internal_aggregators                              = "GetAggregators";
	private final static String c_internal_contributors                             = "GetContributors";
	private final static String c_internal_discoverable_relationship_set            = "GetDiscoverableRelationshipSet";
	private final static String c_internal_dimensional_elements                     = "GetDimensionalElements";

    // CaldaTro specific namespace constants.
    private static final String c_namespace        = "http://www.caldatro.com/2005/function/dimension/dts";
    /**
     * Paired with c_namespace; both are copied into the inherited fields in the constructor, and
     * c_namespace is also passed to every registration directly.
     */
    private static final String c_preferredPrefix  = "ubmfddts";

	private HashMap m_lookup;

	/**
	 * Selects Taxonomy nodes that have a path through TaxonomySpecifiesConcept to a Concept which
	 * itself has a '+' HasHypercube path to an ItemConcept. Placeholders {0} to {4} are filled
	 * from the array in order, so {0} becomes the Taxonomy domain URI and {4} the ItemConcept
	 * domain URI; adding a URI to the array means adding a placeholder to the pattern at the
	 * matching index.
	 */
	private static String s_primaryTaxonomiesQuery  = CommonUtilities.formatString(
	    "/'{0}'[hasPath(/+'{1}'/'{2}'[hasPath(/+'{3}'/'{4}')])]",
      new Object[] { "domain://caldatro.com/Xbrl/Taxonomy#Taxonomy",
                     "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept",
                     "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                     "relationship://caldatro.com/Xbrl/Dimension#HasHypercube",
                     "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"                        });
	/**
	 * Static initializers run in textual order, so this path can only be built because the query
	 * string above is declared first. Moving this line above its query string would hand DTSPath a
	 * null. The compiled path is shared by every instance of the module.
	 */
	private static IDTSQuery s_primaryTaxonomiesPath       = new DTSPath(s_primaryTaxonomiesQuery);

	/**
	 * Same shape and same five URIs as the primary-taxonomies query; the only difference is that
	 * the HasHypercube step is written '/-' here instead of '/+', so the two functions select
	 * taxonomies by opposite sides of that relationship.
	 */
	private static String s_templateTaxonomiesQuery  = CommonUtilities.formatString(
	    "/'{0}'[hasPath(/+'{1}'/'{2}'[hasPath(/-'{3}'/'{4}')])]",
      new Object[] { "domain://caldatro.com/Xbrl/Taxonomy#Taxonomy",
                     "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept",
                     "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                     "relationship://caldatro.com/Xbrl/Dimension#HasHypercube",
                     "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"                        });
	/**
	 * Built once at class load from the template query above; it depends on the same declaration
	 * order rule as the primary path.
	 */
	private static IDTSQuery s_templateTaxonomiesPath       = new DTSPath(s_templateTaxonomiesQuery);

    /**
     * Walks from a Taxonomy through TaxonomyReferencesLinkbase to a Linkbase, then through
     * LinkbaseContainsLink to a definitionLink. It keeps only links that have a LinkContainsArc
     * path to any of four dimensional relationships: HasHypercube, HypercubeDimension,
     * DimensionDomain or DomainMember. The pattern uses placeholders {0} through {12}, matching
     * the thirteen array entries; LinkContainsArc appears four times because each 'or' branch
     * needs its own copy at indexes 5, 7, 9 and 11.
     */
    private static String s_dimensionTaxonomiesQuery  = CommonUtilities.formatString(
        "/'{0}'[hasPath(/+'{1}'/'{2}'/+'{3}'/'{4}'/[(hasPath(/+'{5}'/'{6}')) or (hasPath(/+'{7}'/'{8}')) or (hasPath(/+'{9}'/'{10}')) or (hasPath(/+'{11}'/'{12}'))])]",
      new Object[] { "domain://caldatro.com/Xbrl/Taxonomy#Taxonomy",
                     "relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesLinkbase",
                     "domain://caldatro.com/Xbrl/Linkbase#Linkbase",
                     "relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink",
                     "http://www.xbrl.org/2003/linkbase#definitionLink",
                     "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
                     "relationship://caldatro.com/Xbrl/Dimension#HasHypercube",
                     "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
                     "relationship://caldatro.com/Xbrl/Dimension#HypercubeDimension",
                     "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
                     "relationship://caldatro.com/Xbrl/Dimension#DimensionDomain",
                     "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
                     "relationship://caldatro.com/Xbrl/Dimension#DomainMember"             });
	/**
	 * Compiled once from the thirteen-part query; invoke passes it, with the call arguments, to
	 * ExtensionFunctionHelper.handleDTSFind for the dimension-taxonomies function.
	 */
	private static IDTSQuery s_dimensionTaxonomiesPath       = new DTSPath(s_dimensionTaxonomiesQuery);

	// Constructor.
	public UBMExtensions_dimensions_dts()
	{
		// Define class members.
		m_namespace       = c_namespace;
		// The inherited fields identify this module to the base class. Each registration below
		// passes c_namespace explicitly as well, so the namespace a function is registered under
		// and the module's namespace both come from the same constant.
		m_preferredPrefix = c_preferredPrefix;

        m_lookup = new HashMap();

        // Register the extension functions.
        register(c_external_primary_taxonomies             , new ExtensionFunctionMethodInfo(c_external_primary_taxonomies           , c_namespace, new ExtensionFunctionType[] {                                                                           ExtensionFunctionType.Void    }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(null, null, XPathDocumentationType.xs_schema)));
        // The three taxonomy functions declare a single Void parameter type, meaning they take no
        // arguments, and return a VOArray. Their documentation info carries null parameter names
        // and types, with xs_schema as the documented result. In invoke, each of them passes its
        // static compiled path to handleDTSFind.
        register(c_external_dimension_taxonomies           , new ExtensionFunctionMethodInfo(c_external_dimension_taxonomies         , c_namespace, new ExtensionFunctionType[] {                                                                           ExtensionFunctionType.Void    }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(null, null, XPathDocumentationType.xs_schema)));
        register(c_external_template_taxonomies            , new ExtensionFunctionMethodInfo(c_external_template_taxonomies          , c_namespace, new ExtensionFunctionType[] {                                                                           ExtensionFunctionType.Void    }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(null, null, XPathDocumentationType.xs_schema)));
        // The single AnyUri argument is the extended link role URI and is read in invoke as a
        // String at index 0. The result comes from
        // HypercubeHelper.getEffectiveArcsByUnioningBaseSets with the general HasHypercube URI, so
        // arcs are collected by unioning base sets for that role. The result is documented as
        // definition arcs rather than elements.
        register(c_external_has_hypercube_arcs             , new ExtensionFunctionMethodInfo(c_external_has_hypercube_arcs           , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.link_definitionArc)));
        // Same helper and argument as has-hypercube-arcs, but restricted by the HasHypercubeAll
        // URI.
        register(c_external_all_compositor_arcs            , new ExtensionFunctionMethodInfo(c_external_all_compositor_arcs          , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.link_definitionArc)));
        // Same helper and argument again, restricted by the HasHypercubeNotAll URI; together with
        // the line above it splits the general arc set by arc kind.
        register(c_external_notall_compositor_arcs         , new ExtensionFunctionMethodInfo(c_external_notall_compositor_arcs       , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.link_definitionArc)));
        // Returns the target endpoints of the HasHypercubeAll base set for the role, obtained from
        // HypercubeHelper.handleBaseSetTargetEndpoints.
        register(c_external_hypercubes_by_conjunction      , new ExtensionFunctionMethodInfo(c_external_hypercubes_by_conjunction    , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.xs_element)));
        // Mirror of the conjunction form, using the HasHypercubeNotAll URI with the same
        // target-endpoint helper.
        register(c_external_hypercubes_not_by_conjunction  , new ExtensionFunctionMethodInfo(c_external_hypercubes_not_by_conjunction, c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.xs_element)));
        // Target endpoints of the general HasHypercube base set for the role. This same call also
        // supplies the full set that the non-empty-hypercubes function subtracts from.
        register(c_external_hypercubes                     , new ExtensionFunctionMethodInfo(c_external_hypercubes                   , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.xs_element)));
        // This and every other singular name-lookup function takes one String, returns a single
        // VO, and in invoke resolves the name with ExtensionFunctionHelper.lookupObjectByName.
        // Every one of these lookups searches the ItemConcept domain URI, whatever the function's
        // name. A null argument skips the lookup, and the function returns null.
        register(c_external_hypercube                      , new ExtensionFunctionMethodInfo(c_external_hypercube                    , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.String                                              }, ExtensionFunctionType.VO        , new XPathDocumentationInfo(new String[] { "$name"                   }, new XPathDocumentationType[] { XPathDocumentationType.xs_string }, XPathDocumentationType.xs_element)));
        register(c_external_primary_item                   , new ExtensionFunctionMethodInfo(c_external_primary_item                 , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.String                                              }, ExtensionFunctionType.VO        , new XPathDocumentationInfo(new String[] { "$name"                   }, new XPathDocumentationType[] { XPathDocumentationType.xs_string }, XPathDocumentationType.xs_element)));
        // Same lookup path as hypercube and primary-item; the aggregator and contributor singulars
        // also differ only in their registered name.
        register(c_external_aggregator                     , new ExtensionFunctionMethodInfo(c_external_aggregator                   , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.String                                              }, ExtensionFunctionType.VO        , new XPathDocumentationInfo(new String[] { "$name"                   }, new XPathDocumentationType[] { XPathDocumentationType.xs_string }, XPathDocumentationType.xs_element)));
        register(c_external_contributor                    , new ExtensionFunctionMethodInfo(c_external_contributor                  , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.String                                              }, ExtensionFunctionType.VO        , new XPathDocumentationInfo(new String[] { "$name"                   }, new XPathDocumentationType[] { XPathDocumentationType.xs_string }, XPathDocumentationType.xs_element)));
        // In invoke, determineHypercubeCollectionByPredicate receives the role URI and the method
        // name "isEmpty" with an empty argument array. The predicate is named by string, so a
        // rename on the hypercube side is not caught by the compiler.
        register(c_external_empty_hypercubes               , new ExtensionFunctionMethodInfo(c_external_empty_hypercubes             , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.xs_element)));
        // Computed in invoke as two result sets for the same role: all HasHypercube targets, and
        // the "isEmpty" collection. The result is the first minus the second via subtract. For
        // example, if the role has hypercubes A, B and C and only B is empty, the result is A and
        // C.
        register(c_external_non_empty_hypercubes           , new ExtensionFunctionMethodInfo(c_external_non_empty_hypercubes         , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.xs_element)));
        // This and the other collection functions go through
        // HypercubeHelper.determineCollectionInHypercube with the role URI and a method name
        // string, here "getHypercubeDimensionArcs", plus an empty argument array.
        register(c_external_hypercube_dimension_arcs       , new ExtensionFunctionMethodInfo(c_external_hypercube_dimension_arcs     , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.link_definitionArc)));
        // Uses the method name "getDimensionDefaultArcs" and is documented as returning definition
        // arcs; the default-dimensions function uses "getDefaultDimensions" for the elements
        // instead.
        register(c_external_dimension_default_arcs         , new ExtensionFunctionMethodInfo(c_external_dimension_default_arcs       , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.link_definitionArc)));
        register(c_external_dimension                      , new ExtensionFunctionMethodInfo(c_external_dimension                    , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.String                                              }, ExtensionFunctionType.VO        , new XPathDocumentationInfo(new String[] { "$name"                   }, new XPathDocumentationType[] { XPathDocumentationType.xs_string }, XPathDocumentationType.xs_element)));
        // Answered by handleBaseSetSourceEndpoints over the HasHypercube base set, which gives the
        // sources of has-hypercube relationships rather than the hypercubes they point to.
        register(c_external_base_set_roots                 , new ExtensionFunctionMethodInfo(c_external_base_set_roots               , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.xs_element)));
        // Collected with the method name "getDimensions". The explicit, typed, summable, empty and
        // default variants each pass their own method name to the same helper.
        register(c_external_dimensions                     , new ExtensionFunctionMethodInfo(c_external_dimensions                   , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.xs_element)));
        register(c_external_explicit_dimensions            , new ExtensionFunctionMethodInfo(c_external_explicit_dimensions          , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.xs_element)));
        register(c_external_typed_dimensions               , new ExtensionFunctionMethodInfo(c_external_typed_dimensions             , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.xs_element)));
        // Uses "getDimensionDomainArcs"; like the other arc-returning functions it is documented
        // as link_definitionArc instead of xs_element.
        register(c_external_dimension_domain_arcs          , new ExtensionFunctionMethodInfo(c_external_dimension_domain_arcs        , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.link_definitionArc)));
        // Uses "getDomains"; the domain-member-arcs and domain-members functions follow with
        // "getDomainMemberArcs" and "getDomainMembers".
        register(c_external_domains                        , new ExtensionFunctionMethodInfo(c_external_domains                      , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.xs_element)));
        register(c_external_domain                         , new ExtensionFunctionMethodInfo(c_external_domain                       , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.String                                              }, ExtensionFunctionType.VO        , new XPathDocumentationInfo(new String[] { "$name"                   }, new XPathDocumentationType[] { XPathDocumentationType.xs_string }, XPathDocumentationType.xs_element)));
        register(c_external_domain_member_arcs             , new ExtensionFunctionMethodInfo(c_external_domain_member_arcs           , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.link_definitionArc)));
        register(c_external_domain_members                 , new ExtensionFunctionMethodInfo(c_external_domain_members               , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.xs_element)));
        register(c_external_domain_member                  , new ExtensionFunctionMethodInfo(c_external_domain_member                , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.String                                              }, ExtensionFunctionType.VO        , new XPathDocumentationInfo(new String[] { "$name"                   }, new XPathDocumentationType[] { XPathDocumentationType.xs_string }, XPathDocumentationType.xs_element)));
        // Three arguments: role URI, dimension name and arc role URI. In invoke a non-null
        // dimension name is replaced by the object found in the ItemConcept domain, and a null arc
        // role becomes the empty string. "getAggregators" is then called with the argument array
        // {dts, dimension, acRole}, so the target method must accept those three values in that
        // order.
        register(c_external_aggregators                    , new ExtensionFunctionMethodInfo(c_external_aggregators                  , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri,     ExtensionFunctionType.String,    ExtensionFunctionType.AnyUri    }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri", "$dimensionName", "$acRoleUri" }, new XPathDocumentationType [] {XPathDocumentationType.xs_anyUri, XPathDocumentationType.xs_string, XPathDocumentationType.xs_anyUri}, XPathDocumentationType.xs_element)));
        // Two-argument contributors form with no dimension. In invoke, an argument count of 2 sets
        // the dimension to null and takes the last argument, index 1, as the arc role URI. For
        // example, (role, "arcrole") yields {dts, null, "arcrole"} for "getContributors".
        register(c_external_contributors                   , new ExtensionFunctionMethodInfo(c_external_contributors                 , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri,     ExtensionFunctionType.AnyUri                                           }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri", "$acRoleUri" }, new XPathDocumentationType []{XPathDocumentationType.xs_anyUri, XPathDocumentationType.xs_anyUri}, XPathDocumentationType.xs_element)));
        // Same name registered again with a three-argument signature that adds a dimension name in
        // the middle. invoke tells the forms apart only by argument count. With three arguments,
        // index 1 is looked up as a concept and index 2 is the arc role. A null arc role in either
        // form is passed on as the empty string.
        register(c_external_contributors                   , new ExtensionFunctionMethodInfo(c_external_contributors                 , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri,     ExtensionFunctionType.String,    ExtensionFunctionType.AnyUri    }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri", "$dimension", "$acRoleUri" }, new XPathDocumentationType[] {XPathDocumentationType.xs_anyUri, XPathDocumentationType.xs_string, XPathDocumentationType.xs_anyUri}, XPathDocumentationType.xs_element)));
        // Uses "getDimensionalElements" through the same per-hypercube collection helper.
        register(c_external_dimensional_elements           , new ExtensionFunctionMethodInfo(c_external_dimensional_elements         , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.xs_element)));
        // Selects hypercubes with determineHypercubeCollectionByPredicate and the method name
        // "getSummable", unlike summable-dimensions, which collects with "getSummableDimensions"
        // through determineCollectionInHypercube.
        register(c_external_summable_hypercubes            , new ExtensionFunctionMethodInfo(c_external_summable_hypercubes          , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.xs_element)));
        register(c_external_summable_dimensions            , new ExtensionFunctionMethodInfo(c_external_summable_dimensions          , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.xs_element)));
        // Uses "getEmptyDimensions"; emptiness of dimensions is a per-hypercube collection here,
        // while empty hypercubes are filtered by the "isEmpty" predicate.
        register(c_external_empty_dimensions               , new ExtensionFunctionMethodInfo(c_external_empty_dimensions             , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.xs_element)));
        register(c_external_default_dimensions             , new ExtensionFunctionMethodInfo(c_external_default_dimensions           , c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.xs_element)));
        // Uses "getDiscoverableRelationshipSet" and is documented as returning definition arcs.
        register(c_external_discoverable_relationship_set  , new ExtensionFunctionMethodInfo(c_external_discoverable_relationship_set, c_namespace, new ExtensionFunctionType[] { ExtensionFunctionType.AnyUri                                              }, ExtensionFunctionType.VOArray   , new XPathDocumentationInfo(new String[] { "$extendedLinkRoleUri" }, new XPathDocumentationType[] { XPathDocumentationType.xs_anyUri }   , XPathDocumentationType.link_definitionArc)));

	}

    // Virtual member overrides.
    @Override
    public Object invoke(IExtensionFunctionArgs args) throws CoreException
    {
        // Initialize.
        String  functionName  = args.getFunctionName();
        // Starts as null and stays null in three cases: a single-name lookup receives a null name,
        // the matched helper itself returns null, or one of the reflection-related exceptions
        // below is caught.
        Object  ret           = null;
        // Fetched once for the HypercubeHelper branches; the taxonomy queries and name lookups
        // take the whole args object instead.
        IDTS         dts           = args.getDTS();

        // The catch list covers only reflection-related exceptions, which is how a method-name
        // string handed to a helper that matches no method ends up as a null result rather than an
        // error. Exceptions outside this list, such as a ClassCastException from an argument cast
        // or the exception thrown for an unrecognized function name, propagate to the caller.
        try
        {
            // The chain matches the called name against each external constant with equals.
            // Because all names are distinct, branch order does not change which one runs. The
            // casts assume the framework delivers AnyUri and String arguments as java.lang.String,
            // as registered. The final else throws ExtensionFunctionException with the unmatched
            // name, so a function registered in the constructor but missing here fails at call
            // time.
            if      (functionName.equals(c_external_primary_taxonomies            )) {                                                               ret = ExtensionFunctionHelper.handleDTSFind(s_primaryTaxonomiesPath, args); }
            else if (functionName.equals(c_external_dimension_taxonomies          )) {                                                               ret = ExtensionFunctionHelper.handleDTSFind(s_dimensionTaxonomiesPath, args);                         }
            else if (functionName.equals(c_external_template_taxonomies          )) {                                                               ret = ExtensionFunctionHelper.handleDTSFind(s_templateTaxonomiesPath, args);                                                         }
            else if (functionName.equals(c_external_has_hypercube_arcs            )) { 	String extendedLinkRoleUri = (String) (args.getArguments()[0]); ret = HypercubeHelper.getEffectiveArcsByUnioningBaseSets(dts, XbrlDomainUri.s_Dimension_Supported_HasHypercube, extendedLinkRoleUri); }
            else if (functionName.equals(c_external_all_compositor_arcs           )) {  	String extendedLinkRoleUri = (String) (args.getArguments()[0]); ret = HypercubeHelper.getEffectiveArcsByUnioningBaseSets(dts, XbrlDomainUri.s_Dimension_Supported_HasHypercubeAll,  extendedLinkRoleUri); }
            else if (functionName.equals(c_external_notall_compositor_arcs        )) {   String extendedLinkRoleUri = (String) (args.getArguments()[0]); ret = HypercubeHelper.getEffectiveArcsByUnioningBaseSets(dts, XbrlDomainUri.s_Dimension_Supported_HasHypercubeNotAll, extendedLinkRoleUri); }
            else if (functionName.equals(c_external_hypercubes                    )) {                 		                                               ret = HypercubeHelper.handleBaseSetTargetEndpoints    (dts, XbrlDomainUri.s_Dimension_Supported_HasHypercube,     (String)(args.getArguments()[0])); }
            else if (functionName.equals(c_external_hypercube                     )) { Object d = args.getArguments()[0]; if (d != null) {           ret = ExtensionFunctionHelper.lookupObjectByName((String)d, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept", args); } }
            else if (functionName.equals(c_external_primary_item                  )) { Object d = args.getArguments()[0]; if (d != null) {           ret = ExtensionFunctionHelper.lookupObjectByName((String)d, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept", args); } }
            else if (functionName.equals(c_external_aggregator                    )) { Object d = args.getArguments()[0]; if (d != null) {           ret = ExtensionFunctionHelper.lookupObjectByName((String)d, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept", args); } }
            else if (functionName.equals(c_external_contributor                   )) { Object d = args.getArguments()[0]; if (d != null) {           ret = ExtensionFunctionHelper.lookupObjectByName((String)d, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept", args); } }
            else if (functionName.equals(c_external_summable_hypercubes           )) { String extendedLinkRoleUri = (String) (args.getArguments()[0]); ret = HypercubeHelper.determineHypercubeCollectionByPredicate(dts, extendedLinkRoleUri, "getSummable", new Object[0]); }
            else if (functionName.equals(c_external_empty_hypercubes              )) { String extendedLinkRoleUri = (String) (args.getArguments()[0]); ret = HypercubeHelper.determineHypercubeCollectionByPredicate(dts, extendedLinkRoleUri, "isEmpty", new Object[0]);    }
            else if (functionName.equals(c_external_non_empty_hypercubes          )) { String extendedLinkRoleUri = (String) (args.getArguments()[0]); IDTSResultSet hcAll  = HypercubeHelper.handleBaseSetTargetEndpoints(dts, XbrlDomainUri.s_Dimension_Supported_HasHypercube, extendedLinkRoleUri); IDTSResultSet hcEmpty = HypercubeHelper.determineHypercubeCollectionByPredicate(dts, extendedLinkRoleUri, "isEmpty", new Object[0]); ret = hcAll.subtract(hcEmpty);    }
            else if (functionName.equals(c_external_hypercubes_by_conjunction     )) { String extendedLinkRoleUri = (String) (args.getArguments()[0]); ret = HypercubeHelper.handleBaseSetTargetEndpoints    (dts, XbrlDomainUri.s_Dimension_Supported_HasHypercubeAll, extendedLinkRoleUri); }
            else if (functionName.equals(c_external_hypercubes_not_by_conjunction )) { String extendedLinkRoleUri = (String) (args.getArguments()[0]); ret = HypercubeHelper.handleBaseSetTargetEndpoints    (dts, XbrlDomainUri.s_Dimension_Supported_HasHypercubeNotAll, extendedLinkRoleUri); }
            else if (functionName.equals(c_external_base_set_roots                )) {                 String extendedLinkRoleUri = (String) args.getArguments()[0]; ret = HypercubeHelper.handleBaseSetSourceEndpoints    (dts, XbrlDomainUri.s_Dimension_Supported_HasHypercube, extendedLinkRoleUri); }
            else if (functionName.equals(c_external_hypercube_dimension_arcs      )) {                 String extendedLinkRoleUri = (String) args.getArguments()[0]; ret = HypercubeHelper.determineCollectionInHypercube  (dts, extendedLinkRoleUri, "getHypercubeDimensionArcs", new Object[0]);     }
            else if (functionName.equals(c_external_dimension_default_arcs        )) {                 String extendedLinkRoleUri = (String) args.getArguments()[0]; ret = HypercubeHelper.determineCollectionInHypercube  (dts, extendedLinkRoleUri, "getDimensionDefaultArcs", new Object[0]);     }
            else if (functionName.equals(c_external_summable_dimensions           )) {                 String extendedLinkRoleUri = (String) args.getArguments()[0]; ret = HypercubeHelper.determineCollectionInHypercube  (dts, extendedLinkRoleUri, "getSummableDimensions", new Object[0]);          }
            else if (functionName.equals(c_external_explicit_dimensions           )) {                 String extendedLinkRoleUri = (String) args.getArguments()[0]; ret = HypercubeHelper.determineCollectionInHypercube  (dts, extendedLinkRoleUri, "getExplicitDimensions", new Object[0]);             }
            else if (functionName.equals(c_external_default_dimensions            )) {                 String extendedLinkRoleUri = (String) args.getArguments()[0]; ret = HypercubeHelper.determineCollectionInHypercube  (dts, extendedLinkRoleUri, "getDefaultDimensions", new Object[0]);                           }
            else if (functionName.equals(c_external_typed_dimensions              )) {                 String extendedLinkRoleUri = (String) args.getArguments()[0]; ret = HypercubeHelper.determineCollectionInHypercube  (dts, extendedLinkRoleUri, "getTypedDimensions", new Object[0]);             }
            else if (functionName.equals(c_external_empty_dimensions              )) {                 String extendedLinkRoleUri = (String) args.getArguments()[0]; ret = HypercubeHelper.determineCollectionInHypercube  (dts, extendedLinkRoleUri, "getEmptyDimensions", new Object[0]);     }
            else if (functionName.equals(c_external_dimensions                    )) {                 String extendedLinkRoleUri = (String) args.getArguments()[0]; ret = HypercubeHelper.determineCollectionInHypercube  (dts, extendedLinkRoleUri, "getDimensions", new Object[0]);               }
            else if (functionName.equals(c_external_dimension                     )) { Object d = args.getArguments()[0]; if (d != null) {           ret = ExtensionFunctionHelper.lookupObjectByName((String)d, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept", args); } }
            else if (functionName.equals(c_external_dimension_domain_arcs         )) {                 String extendedLinkRoleUri = (String) args.getArguments()[0]; ret = HypercubeHelper.determineCollectionInHypercube  (dts, extendedLinkRoleUri, "getDimensionDomainArcs", new Object[0]);           }
            else if (functionName.equals(c_external_domains                       )) {                   String extendedLinkRoleUri = (String) args.getArguments()[0]; ret = HypercubeHelper.determineCollectionInHypercube(dts, extendedLinkRoleUri, "getDomains", new Object[0]);                            }
            else if (functionName.equals(c_external_domain                        )) { Object d = args.getArguments()[0]; if (d != null) {           ret = ExtensionFunctionHelper.lookupObjectByName((String)d, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept", args); } }
            else if (functionName.equals(c_external_domain_member_arcs            )) {                    String extendedLinkRoleUri = (String) args.getArguments()[0]; ret = HypercubeHelper.determineCollectionInHypercube(dts, extendedLinkRoleUri, "getDomainMemberArcs", new Object[0]);                             }
            else if (functionName.equals(c_external_domain_members                )) {                    String extendedLinkRoleUri = (String) args.getArguments()[0]; ret = HypercubeHelper.determineCollectionInHypercube(dts, extendedLinkRoleUri, "getDomainMembers", new Object[0]);                         }
            else if (functionName.equals(c_external_domain_member                 )) { Object d = args.getArguments()[0]; if (d != null) {           ret = ExtensionFunctionHelper.lookupObjectByName((String)d, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept", args); } }
            else if (functionName.equals(c_external_aggregators                   )) {                     String extendedLinkRoleUri = (String) args.getArguments()[0]; Object d = args.getArguments()[1]; String acRoleUri = (String) args.getArguments()[2]; if (d != null) {                   d = ExtensionFunctionHelper.lookupObjectByName((String)d, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept", args); } ret = HypercubeHelper.determineCollectionInHypercube(dts, extendedLinkRoleUri, "getAggregators", new Object [] { dts, d, ((acRoleUri == null) ? "" : acRoleUri) }); }
            else if (functionName.equals(c_external_contributors                  )) {                     String extendedLinkRoleUri = (String) args.getArguments()[0]; Object d = (args.getArguments().length == 2) ? null : args.getArguments()[1]; String acRoleUri = (String) args.getArguments()[args.getArguments().length - 1]; if (d != null) {                   d = ExtensionFunctionHelper.lookupObjectByName((String)d, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept", args); } ret = HypercubeHelper.determineCollectionInHypercube(dts, extendedLinkRoleUri, "getContributors",  new Object [] { dts, d, ((acRoleUri == null) ? "" : acRoleUri) }); }
            else if (functionName.equals(c_external_discoverable_relationship_set  )) {                     String extendedLinkRoleUri = (String) args.getArguments()[0]; ret = HypercubeHelper.determineCollectionInHypercube(dts, extendedLinkRoleUri, "getDiscoverableRelationshipSet", new Object[0]);           }
            else if (functionName.equals(c_external_dimensional_elements           )) {                     String extendedLinkRoleUri = (String) args.getArguments()[0]; ret = HypercubeHelper.determineCollectionInHypercube(dts, extendedLinkRoleUri, "getDimensionalElements", new Object[0]);           }
			else                                                                     { throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidFunctionName", new Object[] { functionName }); }
		}
		// Reflection faults are ignored; the result stays null.
		catch (SecurityException se                ) { }
		catch (IllegalArgumentException iae        ) { }
		catch (NoSuchMethodException nsme          ) { }
		catch (IllegalAccessException iae          ) { }
		catch (InvocationTargetException ite       ) { }

		// Return.
		return ret;
	}

}
