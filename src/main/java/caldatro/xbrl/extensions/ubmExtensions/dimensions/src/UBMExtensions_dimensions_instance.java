/*
 * Exposes dimensional XBRL queries as XPath extension functions under one namespace and preferred
 * prefix. The constructor builds an ExtensionFunctionMethodInfo for each signature, holding the
 * argument types, the result type and the parameter names and types shown in documentation, and
 * registers it under its external name, so one name such as is-dimensionally-valid can carry
 * several signatures. At call time invoke first runs fixArgs, which swaps each argument that
 * resolves to a domain object in the call's DTS for that object. It then branches on the function
 * name, reads arguments by position, and passes them to HypercubeHelper or to
 * ExtensionFunctionHelper along with one of the DTSPath queries built once in static fields. A
 * name with no branch raises an ExtensionFunctionException.
 */
package caldatro.xbrl.extensions.ubmExtensions.dimensions.src;

import java.text.ParseException;

import caldatro.xbrl.common.exception.src.CoreException;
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
import caldatro.xbrl.domain.src.XbrlDomainHelper;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.HypercubeHelper;
import caldatro.xbrl.extensions.extensionFunctionServices.src.AbstractExtensionFunctionModule;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionHelper;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionMethodInfo;

/**
 * The constructor fills the registry inherited from AbstractExtensionFunctionModule, and invoke is
 * the single entry point that serves the names compared in its branches. Each call works only with
 * locals and the arguments it is given; the static DTSPath fields are built when the class loads
 * and are shared by every call.
 */
public class UBMExtensions_dimensions_instance extends AbstractExtensionFunctionModule 
{
	/**
	 * External names are the local parts that XPath callers use inside c_namespace. The same
	 * constant goes to the ExtensionFunctionMethodInfo, to register and to the String.equals test
	 * in invoke, so changing one of these values changes the XPath name in all three places at
	 * once.
	 */
	private static final String c_external_facts = "facts";
	private static final String c_external_discoverables = "discoverables";
	private static final String c_external_contributors = "contributors";
	private static final String c_external_domain_members = "domain-members";
	private static final String c_external_domain_member = "domain-member";
	private static final String c_external_context_supports_hypercube = "context-supports-hypercube";
	private static final String c_external_is_dimensionally_valid = "is-dimensionally-valid";
	private static final String c_external_d_equal = "d-equal";
	private static final String c_external_is_aggregator_of = "is-aggregator-of";
	private static final String c_external_is_discoverable = "is-discoverable";
	private static final String c_external_is_contributor = "is-contributor";
	private static final String c_external_dimension_taxonomies = "dimension-taxonomies";
	private static final String c_external_primary_taxonomies = "primary-taxonomies";
	private static final String c_external_template_taxonomies = "template-taxonomies";
	private static final String c_external_dimensions = "dimensions";
	private static final String c_external_typed_dimensions = "typed-dimensions";
	private static final String c_external_explicit_dimensions = "explicit-dimensions";
	private static final String c_external_dimension_value = "dimension-value";
	
	private static final String c_internal_discoverables = "GetDiscoverables";
	private static final String c_internal_contributors = "GetContributors";
	private static final String c_internal_domain_member_values = "GetDomainMemberValues";
	private static final String c_internal_domain_members = "GetDomainMembers";
	private static final String c_internal_domain_member = "GetDomainMember";
	private static final String c_internal_context_supports_hypercube = "DoesContextSupportHypercube";
	private static final String c_internal_is_dimensionally_valid = "IsDimensionallyValid";
	private static final String c_internal_d_equal = "Xbrl_D_Equal";
	private static final String c_internal_is_aggregator_of = "IsAggregatorOf";
	private static final String c_internal_is_discoverable = "IsDiscoverable";
	private static final String c_internal_is_contributor = "IsContributor";
	private static final String c_internal_is_closed_by_segment = "IsClosedBySegments";
	private static final String c_internal_is_closed_by_scenario = "IsClosedByScenario";
	private static final String c_internal_dimension_taxonomies = "GetDimensionTaxonomies";
	private static final String c_internal_primary_taxonomies = "GetPrimaryTaxonomies";
	private static final String c_internal_template_taxonomies = "GetTemplateTaxonomies";
	private static final String c_internal_dimensions = "GetDimensions";
	private static final String c_internal_typed_dimensions = "GetTypedDimensions";
	private static final String c_internal_explicit_dimensions = "GetExplicitDimensions";
	
	/**
	 * Namespace URI that qualifies every function registered by the constructor. It is copied into
	 * the inherited m_namespace and also passed to each ExtensionFunctionMethodInfo, so a caller's
	 * function QName must use this URI to reach any branch of invoke.
	 */
	private static final String c_namespace = "http://www.caldatro.com/2005/function/dimension/instance";
	/**
	 * Prefix offered for the namespace above; the constructor copies it into the inherited
	 * m_preferredPrefix before any function is registered.
	 */
	private static final String c_preferredPrefix = "ubmfdi";

	private static DTSPath c_endpointPath = new DTSPath("/'*'");
	private static String s_NamespaceQuery = CommonUtilities.formatString("/'{0}'",
			new Object[] { "domain://caldatro.com/Xbrl/Namespace#Namespace" });
	private static IDTSQuery s_NamespacePath = new DTSPath(s_NamespaceQuery);
	private static String s_FactQuery = CommonUtilities.formatString("/'{0}'",
			new Object[] { "domain://caldatro.com/Xbrl/Instance#Fact" });
	private static IDTSQuery s_FactPath = new DTSPath(s_FactQuery);
	private static String s_isFractionDataTypeQuery = CommonUtilities.formatString("/-'{0}'/'{1}'/+'{2}'/'&http://www.xbrl.org/2003/instance#fractionItemType'",
			new Object[] { 
				"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
				"domain://caldatro.com/Xbrl/Taxonomy#Concept",
				"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype" 
				});
	private static IDTSQuery s_isFractionDataTypePath = new DTSPath(s_isFractionDataTypeQuery);	
	private static String s_InstanceQuery = CommonUtilities.formatString("/'{0}'",
			new Object[] { "domain://caldatro.com/Xbrl/Instance#Instance" });
	private static IDTSQuery s_InstancePath = new DTSPath(s_InstanceQuery);
	private static String s_segmentFromEntityQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
			new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#EntitySpecifiesSegment", "domain://caldatro.com/Xbrl/Instance#Segment" });
	private static IDTSQuery s_segmentFromEntityPath = new DTSPath(s_segmentFromEntityQuery);
	private static String s_scenarioFromContextQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
			new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesScenario", "domain://caldatro.com/Xbrl/Instance#Scenario" });
	private static IDTSQuery s_scenarioFromContextPath = new DTSPath(s_scenarioFromContextQuery);
	private static String s_UnclassifiedElementQuery = CommonUtilities.formatString("/'{0}'",
			new Object[] { "domain://caldatro.com/Xbrl/Instance#UnclassifiedInstanceValue" });
	private static IDTSQuery s_UnclassifiedElementPath = new DTSPath(s_UnclassifiedElementQuery);
	private static String s_factFromConceptQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
			new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", "domain://caldatro.com/Xbrl/Instance#Fact" });
	private static IDTSQuery s_factFromConceptPath = new DTSPath(s_factFromConceptQuery);
	/**
	 * Path that is-discoverable uses to get from a fact to the concept that defines it: one
	 * ConceptDefinesFact step written with '-', then a node of the Concept class.
	 * CommonUtilities.formatString fills each {n} placeholder with the n-th element of the array,
	 * so {0} takes the relationship URI and {1} the Concept class URI. s_factFromConceptQuery just
	 * above uses the same relationship with '+' and ends at a Fact node instead.
	 */
	private static String s_conceptFromFactQuery = CommonUtilities.formatString("/-'{0}'/'{1}'",
			new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", "domain://caldatro.com/Xbrl/Taxonomy#Concept" });
	/**
	 * Parsed into a DTSPath once, when the class loads, and shared by every call; invoke hands it
	 * to dts.findSingle with a fact as the start node.
	 */
	private static IDTSQuery s_conceptFromFactPath = new DTSPath(s_conceptFromFactQuery);
	private static String s_ContextQuery = CommonUtilities.formatString("/'{0}'",
			new Object[] { "domain://caldatro.com/Xbrl/Instance#Context" });
	private static IDTSQuery s_ContextPath = new DTSPath(s_ContextQuery);
	private static String s_measureFromUnitQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
			new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesMeasure", "domain://caldatro.com/Xbrl/Instance#Measure" });
	private static IDTSQuery s_measureFromUnitPath = new DTSPath(s_measureFromUnitQuery);
	private static String s_UnitQuery = CommonUtilities.formatString("/'{0}'",
			new Object[] { "domain://caldatro.com/Xbrl/Instance#Unit" });
	private static IDTSQuery s_UnitPath = new DTSPath(s_UnitQuery);
	private static String s_taxonomyFromInstanceQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
			new Object[] { "relationship://caldatro.com/Xbrl/Relationship#InstanceReferencesTaxonomy", "domain://caldatro.com/Xbrl/Taxonomy#Taxonomy" });
	private static IDTSQuery s_taxonomyFromInstancePath = new DTSPath(s_taxonomyFromInstanceQuery);
	private static String s_externalLinkbaseFromInstanceQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
			new Object[] { "relationship://caldatro.com/Xbrl/Relationship#InstanceReferencesLinkbase", "domain://caldatro.com/Xbrl/Linkbase#ExternalLinkbase" });
	private static IDTSQuery s_externalLinkbaseFromInstancePath = new DTSPath(s_externalLinkbaseFromInstanceQuery);
	private static String s_linkFromInstanceQuery = CommonUtilities.formatString("/+'{0}'/'{1}'/+'{2}'/'{3}'",
			new Object[] { "relationship://caldatro.com/Xbrl/Relationship#InstanceReferencesLinkbase", "domain://caldatro.com/Xbrl/Linkbase#InternalLinkbase", "relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink",
					"domain://caldatro.com/Xbrl/Linkbase#Link" });
	private static IDTSQuery s_linkFromInstancePath = new DTSPath(s_linkFromInstanceQuery);
	private static String s_numeratorFromFactQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
		    new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesNumerator", "domain://caldatro.com/Xbrl/Instance#Numerator" });
	private static IDTSQuery s_numeratorFromFactPath = new DTSPath(s_numeratorFromFactQuery);
	private static String s_denominatorFromFactQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
	        new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesDenominator", "domain://caldatro.com/Xbrl/Instance#Denominator" });
	private static IDTSQuery s_denominatorFromFactPath = new DTSPath(s_denominatorFromFactQuery);			
	private static String s_ItemFactQuery = CommonUtilities.formatString("/'{0}'",
			new Object[] { "domain://caldatro.com/Xbrl/Instance#ItemFact" });
	private static IDTSQuery s_ItemFactPath = new DTSPath(s_ItemFactQuery);
	private static String s_BindingFactQuery = CommonUtilities.formatString("/'{0}'/-'{1}'/",
			new Object[] { "domain://caldatro.com/Xbrl/Instance#Fact", "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact" });
	private static IDTSQuery s_BindingFactPath = new DTSPath(s_BindingFactQuery);
	private static String s_TupleFactQuery = CommonUtilities.formatString("/'{0}'",
			new Object[] { "domain://caldatro.com/Xbrl/Instance#TupleFact" });
	private static IDTSQuery s_TupleFactPath = new DTSPath(s_TupleFactQuery);
	private static String s_LocalItemFactQuery = CommonUtilities.formatString("/'{0}'",
			new Object[] { "domain://caldatro.com/Xbrl/Instance#LocalItemFact" });
	private static IDTSQuery s_LocalItemFactPath = new DTSPath(s_LocalItemFactQuery);
	private static String s_GlobalItemFactQuery = CommonUtilities.formatString("/'{0}'",
			new Object[] { "domain://caldatro.com/Xbrl/Instance#GlobalItemFact" });
	private static IDTSQuery s_GlobalItemFactPath = new DTSPath(s_GlobalItemFactQuery);
	private static String s_LocalTupleFactQuery = CommonUtilities.formatString("/'{0}'",
			new Object[] { "domain://caldatro.com/Xbrl/Instance#LocalTupleFact" });
	private static IDTSQuery s_LocalTupleFactPath = new DTSPath(s_LocalTupleFactQuery);
	private static String s_GlobalTupleFactQuery = CommonUtilities.formatString("/'{0}'",
			new Object[] { "domain://caldatro.com/Xbrl/Instance#GlobalTupleFact" });
	private static IDTSQuery s_GlobalTupleFactPath = new DTSPath(s_GlobalTupleFactQuery);
	private static String s_footnoteArcsFromFactQuery = CommonUtilities.formatString("/+'{0}'",
			new Object[] { "http://www.xbrl.org/2003/linkbase#footnoteArc" });
	private static IDTSQuery s_footnoteArcsFromFactPath = new DTSPath(s_footnoteArcsFromFactQuery);
	private static String s_footnoteLinksFromLinkbaseQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
			new Object[] {"relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink", "http://www.xbrl.org/2003/linkbase#footnoteLink"});
	private static IDTSQuery s_footnoteLinksFromLinkbasePath = new DTSPath(s_footnoteLinksFromLinkbaseQuery);
	private static String s_footnoteArcsFromLinkQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
			new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc", "http://www.xbrl.org/2003/linkbase#footnoteArc"});
	private static IDTSQuery s_footnoteArcsFromLinkPath = new DTSPath(s_footnoteArcsFromLinkQuery);
	private static String s_footnoteFromFactQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
			new Object[] { "http://www.xbrl.org/2003/linkbase#footnoteArc", "http://www.xbrl.org/2003/linkbase#footnote"});
	private static IDTSQuery s_footnoteFromFactPath = new DTSPath(s_footnoteFromFactQuery);
	private static String s_childrenFromTupleQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
			new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#TupleContainsFact", "domain://caldatro.com/Xbrl/Instance#Fact" });
	private static IDTSQuery s_childrenFromTuplePath = new DTSPath(s_childrenFromTupleQuery);
	private static final String c_nilAttributeNamespace = null;
	private static final String c_nilAttributeName = "nil";
	private static final String c_nilAttributeValue = "true";
	private static final String c_nameAttributeNamespace = null;
	private static final String c_nameAttributeName = "name";
	/**
	 * Keeps a Taxonomy node only when the nested hasPath test holds: the taxonomy must reach some
	 * Concept through a '+' TaxonomySpecifiesConcept step, and that concept must in turn reach an
	 * ItemConcept through a '+' HasHypercube step. The five array elements fill {0} to {4} in
	 * exactly that order, so reordering them changes the meaning of the filter.
	 */
	private static String s_primaryTaxonomiesQuery = CommonUtilities.formatString("/'{0}'[hasPath(/+'{1}'/'{2}'[hasPath(/+'{3}'/'{4}')])]",
			new Object[] {"domain://caldatro.com/Xbrl/Taxonomy#Taxonomy", 
					"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept",
					"domain://caldatro.com/Xbrl/Taxonomy#Concept",
					"relationship://caldatro.com/Xbrl/Dimension#HasHypercube",
					"domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"
				});
	/**
	 * Parsed form that the primary-taxonomies branch of invoke passes to
	 * HypercubeHelper.determineRelatedPrimaryObjects along with the instance argument.
	 */
	private static IDTSQuery s_primaryTaxonomiesPath = new DTSPath(s_primaryTaxonomiesQuery);

	/**
	 * Same shape and the same five placeholder values as the primary-taxonomies query; the only
	 * change is that the inner HasHypercube step is written with '-' instead of '+', so the
	 * concept must sit at the other end of a HasHypercube relationship. template-taxonomies passes
	 * the parsed form to determineRelatedPrimaryObjects.
	 */
	private static String s_templateTaxonomiesQuery = CommonUtilities.formatString("/'{0}'[hasPath(/+'{1}'/'{2}'[hasPath(/-'{3}'/'{4}')])]",
			new Object[] {"domain://caldatro.com/Xbrl/Taxonomy#Taxonomy", 
					"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept",
					"domain://caldatro.com/Xbrl/Taxonomy#Concept",
					"relationship://caldatro.com/Xbrl/Dimension#HasHypercube",
					"domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"
				});
	private static IDTSQuery s_templateTaxonomiesPath = new DTSPath(s_templateTaxonomiesQuery);

	/**
	 * Keeps a Taxonomy that references a Linkbase containing a definitionLink whose
	 * LinkContainsArc steps lead to at least one of four dimension relationships: HasHypercube,
	 * HypercubeDimension, DimensionDomain or DomainMember. The four hasPath tests are joined with
	 * 'or' inside one bracket, so a single kind of matching arc is enough. Placeholders {5} to
	 * {12} come in pairs of LinkContainsArc followed by one dimension relationship, which is why
	 * LinkContainsArc appears four times in the array.
	 */
	private static String s_dimensionTaxonomiesQuery = CommonUtilities.formatString("/'{0}'[hasPath(/+'{1}'/'{2}'/+'{3}'/'{4}'/[(hasPath(/+'{5}'/'{6}')) or (hasPath(/+'{7}'/'{8}')) or (hasPath(/+'{9}'/'{10}')) or (hasPath(/+'{11}'/'{12}'))])]",
			new Object[] {"domain://caldatro.com/Xbrl/Taxonomy#Taxonomy",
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
					"relationship://caldatro.com/Xbrl/Dimension#DomainMember"
				});
	/**
	 * Parsed form that the dimension-taxonomies branch of invoke hands to
	 * determineRelatedPrimaryObjects.
	 */
	private static IDTSQuery s_dimensionTaxonomiesPath = new DTSPath(s_dimensionTaxonomiesQuery);
	
	private static String s_hasDimensionsQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
	        new Object[] {"relationship://caldatro.com/Xbrl/Dimension#HasDimension",
	                "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"
	            });
	private static IDTSQuery s_hasDimensionsPath = new DTSPath(s_hasDimensionsQuery);

	private static String s_hasTypedDimensionsQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
	        new Object[] {"relationship://caldatro.com/Xbrl/Dimension#HasTypedDimension",
	                "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"
	            });
	private static IDTSQuery s_hasTypedDimensionsPath = new DTSPath(s_hasTypedDimensionsQuery);
	
	private static String s_hasExplicitDimensionsQuery = CommonUtilities.formatString("/+'{0}'/'{1}'",
	        new Object[] {"relationship://caldatro.com/Xbrl/Dimension#HasExplicitDimension",
	                "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept"
	            });
	private static IDTSQuery s_hasExplicitDimensionsPath = new DTSPath(s_hasExplicitDimensionsQuery);
	
	/**
	 * Path from an instance to the dimensions its contexts use: '+' InstanceSpecifiesContext to
	 * each Context, then a '+' step over any relationship to any node ('*'), then '+'
	 * HasDescendant to a ContextDescendant, and finally '-' SchemaDefinesInstance back to a node
	 * classed as Dimension. The get-dimensions branch of invoke evaluates it when its argument is
	 * an instance.
	 */
	private static IDTSQuery s_Instance2DimensionPath = new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'/+'*'/'*'/+'{2}'/'{3}'/-'{4}'/'{5}'",
	        new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceSpecifiesContext",
	                "domain://caldatro.com/Xbrl/Instance#Context",
	                "relationship://caldatro.com/Xbrl/Instance/Relationship#HasDescendant",
	                "domain://caldatro.com/Xbrl/Instance#ContextDescendant",
	                "relationship://caldatro.com/Xbrl/Relationship#SchemaDefinesInstance",
	                "domain://caldatro.com/Xbrl/Taxonomy/Dimension#Dimension"
	            }));
	/**
	 * Same steps and the same first five placeholder values as s_Instance2DimensionPath; only the
	 * final class changes to ExplicitDimension, so get-explicit-dimensions returns the narrower
	 * set.
	 */
	private static IDTSQuery s_Instance2ExplicitDimensionPath = new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'/+'*'/'*'/+'{2}'/'{3}'/-'{4}'/'{5}'",
	        new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceSpecifiesContext",
	                "domain://caldatro.com/Xbrl/Instance#Context",
	                "relationship://caldatro.com/Xbrl/Instance/Relationship#HasDescendant",
	                "domain://caldatro.com/Xbrl/Instance#ContextDescendant",
	                "relationship://caldatro.com/Xbrl/Relationship#SchemaDefinesInstance",
	                "domain://caldatro.com/Xbrl/Taxonomy/Dimension#ExplicitDimension"
	            }));
	/**
	 * Again the same steps, with TypedDimension as the final class; get-typed-dimensions evaluates
	 * this path for an instance argument.
	 */
	private static IDTSQuery s_Instance2TypedDimensionPath = new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'/+'*'/'*'/+'{2}'/'{3}'/-'{4}'/'{5}'",
	        new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceSpecifiesContext",
	                "domain://caldatro.com/Xbrl/Instance#Context",
	                "relationship://caldatro.com/Xbrl/Instance/Relationship#HasDescendant",
	                "domain://caldatro.com/Xbrl/Instance#ContextDescendant",
	                "relationship://caldatro.com/Xbrl/Relationship#SchemaDefinesInstance",
	                "domain://caldatro.com/Xbrl/Taxonomy/Dimension#TypedDimension"
	            }));
	
	// Begin xml:lang values
	private static final String c_langAttributeNamespace = "http://www.w3.org/XML/1998/namespace";
	private static final String c_langAttributeName = "lang";

	// End xml:lang values
	public UBMExtensions_dimensions_instance()
	{
		// Base-class setup runs before anything else; m_namespace, m_preferredPrefix and register,
		// used below, are inherited from AbstractExtensionFunctionModule.
		super();

		// The namespace and prefix are set before the first registration, so they already hold
		// this module's values while the signatures below are being registered.
		m_namespace = c_namespace;
		m_preferredPrefix = c_preferredPrefix;
	
		// One variable is reused for every signature: each block builds a fresh
		// ExtensionFunctionMethodInfo into mi and passes it to register straight away, so each
		// register call receives the object built just above it.
		ExtensionFunctionMethodInfo mi = null;

		// Discoverables
		mi = new ExtensionFunctionMethodInfo( 
				c_external_discoverables,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO,						// primaryItem
					ExtensionFunctionType.AnyUri,					// extendedLinkRoleUri
					ExtensionFunctionType.VO,						// hypercube
					ExtensionFunctionType.VO,						// dimension 
					ExtensionFunctionType.VO,						// domain 
					ExtensionFunctionType.VO,						// unit
					ExtensionFunctionType.AnyUri					// acRoleUri
				}, 
				ExtensionFunctionType.VOArray, 
				new XPathDocumentationInfo(
						new String[] 
 				           { 
							"$primaryItem",
							"$extendedLinkRoleUri",
							"$hypercube",
							"$dimension",
							"$domain",
							"$unit",
							"$acRoleUri"
 				          },
				 new XPathDocumentationType [] 
				      { 
						XPathDocumentationType.xs_element,
						XPathDocumentationType.xs_anyUri,
						XPathDocumentationType.xs_element,
						XPathDocumentationType.xs_element,
						XPathDocumentationType.xs_element,
						XPathDocumentationType.xbrli_unit,
						XPathDocumentationType.xs_anyUri
				       },
				 XPathDocumentationType.xbrli_item 
				));
		// discoverables takes seven arguments in the order primary item, extended link role URI,
		// hypercube, dimension, domain, unit and arc role URI, and returns a sequence documented
		// as items. The ExtensionFunctionType array is what describes the call, while the
		// XPathDocumentationInfo arrays only name and document it, so both arrays and the
		// positional reads in invoke's discoverables branch must change together. The dimension
		// slot is typed VO, yet invoke also accepts a string there and looks it up by name as an
		// ItemConcept.
		this.register(c_external_discoverables, mi);
		
		// GetContributors
		mi = new ExtensionFunctionMethodInfo( 
				c_external_contributors,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO,					// discoverable
					ExtensionFunctionType.AnyUri,				// extendedLinkRoleUri
					ExtensionFunctionType.VO,					// hypercube
					ExtensionFunctionType.VO,					// Dimension
					ExtensionFunctionType.VO,					// member
					ExtensionFunctionType.AnyUri				// acRoleUri
				}, 
				ExtensionFunctionType.VOArray, 
				new XPathDocumentationInfo(
						new String[] 
				           { 
							"$discoverable",
							"$extendedLinkRoleUri",
							"$hypercube",
							"$dimension",
							"$member",
							"$acRoleUri"
				          },
				 new XPathDocumentationType [] 
				      { 
						XPathDocumentationType.xbrli_item,
						XPathDocumentationType.xs_anyUri,
						XPathDocumentationType.xs_element,
						XPathDocumentationType.xs_element,
						XPathDocumentationType.xs_element,
						XPathDocumentationType.xs_anyUri
				       },
				 XPathDocumentationType.xbrli_item 
				));
		// contributors takes six arguments: the discoverable fact, then role URI, hypercube,
		// dimension, member and arc role URI. invoke reads them at indexes 0 to 5 in this order
		// and returns whatever HypercubeHelper.getContributors yields, or null when that helper
		// throws ParseException.
		this.register(c_external_contributors, mi);
		
		// GetDomainMembers
		mi = new ExtensionFunctionMethodInfo( 
				c_external_domain_members,
			c_namespace,
			new ExtensionFunctionType[] 
			{ 
				ExtensionFunctionType.VO,					// fact
				ExtensionFunctionType.AnyUri,				// extendedLinkRoleUri
				ExtensionFunctionType.VO,					// Hypercube
				ExtensionFunctionType.VO					// Dimension
			}, 
			ExtensionFunctionType.VOArray, 
			new XPathDocumentationInfo(
					new String[] 
			           { 
				"$fact",
				"$extendedLinkRoleUri",
				"$hypercube",
				"$dimension",
			          },
			 new XPathDocumentationType [] 
			      { 
					XPathDocumentationType.xs_element,
					XPathDocumentationType.xs_anyUri,
					XPathDocumentationType.xs_element,
					XPathDocumentationType.xs_element
			       },
			 XPathDocumentationType.xbrlidt_member 
			));
		// domain-members takes fact, role URI, hypercube and dimension, with the result documented
		// as member elements. The parameter-name array ends in a trailing comma, which Java array
		// initializers allow, so it still holds exactly four names, matching the four argument
		// types.
		this.register(c_external_domain_members, mi);
		
		// GetFacts
		mi = new ExtensionFunctionMethodInfo( 
				c_external_facts,
			c_namespace,
			new ExtensionFunctionType[] 
			{ 
				ExtensionFunctionType.VO,					// primaryItem
				ExtensionFunctionType.AnyUri,				// extendedLinkRoleUri
				ExtensionFunctionType.VO,					// Hypercube
				ExtensionFunctionType.VO,					// dimension
				ExtensionFunctionType.VO					// Unit
			}, 
			ExtensionFunctionType.VOArray, 
			new XPathDocumentationInfo(
					new String[] 
			           { 
				"$primaryItem",
				"$extendedLinkRoleUri",
				"$hypercube",
				"$dimension",
				"$unit",
			          },
			 new XPathDocumentationType [] 
			      { 
					XPathDocumentationType.xs_element,
					XPathDocumentationType.xs_anyUri,
					XPathDocumentationType.xs_element,
					XPathDocumentationType.xs_element,
					XPathDocumentationType.xbrli_unit
			       },
			 XPathDocumentationType.xbrli_item 
			));
		// facts takes primary item, role URI, hypercube, dimension and unit, the same kinds as
		// discoverables without the domain and arc role slots, and is documented to return items.
		this.register(c_external_facts, mi);
		
		// DoesContextSupportHypercube
		mi = new ExtensionFunctionMethodInfo( 
				c_external_context_supports_hypercube,
			c_namespace,
			new ExtensionFunctionType[] 
			{ 
				ExtensionFunctionType.VO,					// context
				ExtensionFunctionType.VO,					// hypercube
				ExtensionFunctionType.AnyUri				// extendedLinkRoleUri
			}, 
			ExtensionFunctionType.Boolean, 
			new XPathDocumentationInfo(
					new String[] 
			           { 
				"$context",
				"$hypercube",
				"$extendedLinkRoleUri",
			          },
			 new XPathDocumentationType [] 
			      { 
					XPathDocumentationType.xbrli_context,
					XPathDocumentationType.xs_element,
					XPathDocumentationType.xs_anyUri
			       },
			 XPathDocumentationType.xs_boolean 
			));
		// First of two context-supports-hypercube signatures: context, hypercube and role URI,
		// returning a boolean. invoke tells this form from the next one by the class of argument 0
		// rather than by counting arguments; when argument 0 is not an ItemConcept it reads the
		// hypercube at index 1 and the role URI at index 2.
		this.register(c_external_context_supports_hypercube, mi);
		
		// DoesContextSupportHypercube
		mi = new ExtensionFunctionMethodInfo( 
				c_external_context_supports_hypercube,
			c_namespace,
			new ExtensionFunctionType[] 
			{ 
				ExtensionFunctionType.VO,					// hypercube
				ExtensionFunctionType.AnyUri				// extendedLinkRoleUri
			}, 
			ExtensionFunctionType.VOArray, 
			new XPathDocumentationInfo(
					new String[] 
			           { 
				"$hypercube",
				"$extendedLinkRoleUri",
			          },
			 new XPathDocumentationType [] 
			      { 
					XPathDocumentationType.xs_element,
					XPathDocumentationType.xs_anyUri
			       },
			 XPathDocumentationType.xbrli_context 
			));
		// Second signature under the same name: hypercube and role URI, returning the contexts
		// that support that hypercube. Here argument 0 is an ItemConcept, so invoke reads the role
		// URI from index 1 instead of index 2; putting a context first in this two-argument form
		// would send it down the other branch, which reads an index that is not there.
		this.register(c_external_context_supports_hypercube, mi);
		
		// IsDimensionallyValid
		mi = new ExtensionFunctionMethodInfo( 
				c_external_is_dimensionally_valid,
			c_namespace,
			new ExtensionFunctionType[] 
			{ 
				ExtensionFunctionType.VO,					// segment
				ExtensionFunctionType.VO,					// primary item
				ExtensionFunctionType.AnyUri,				// extendedLinkRoleUri
				ExtensionFunctionType.VO					// hypercube
			}, 
			ExtensionFunctionType.Boolean, 
			new XPathDocumentationInfo(
					new String[] 
			           { 
				"$segment",
				"$primaryItem",
				"$extendedLinkRoleUri",
				"$hypercube",
			          },
			 new XPathDocumentationType [] 
			      { 
					XPathDocumentationType.xbrli_segment,
					XPathDocumentationType.xs_element,
					XPathDocumentationType.xs_anyUri,
					XPathDocumentationType.xs_element
			       },
			 XPathDocumentationType.xs_boolean 
			));
		// First of four is-dimensionally-valid signatures. All four have the identical type
		// sequence VO, VO, AnyUri, VO and the same boolean result; they differ only in the
		// documented type of argument 0, here a segment. invoke runs one branch for all of them
		// and passes argument 0 unchanged, so the kind of node it is (segment, entity, scenario or
		// context) is left to HypercubeHelper.isDimensionallyValid.
		this.register(c_external_is_dimensionally_valid, mi);
		
		// IsDimensionallyValid
		mi = new ExtensionFunctionMethodInfo( 
				c_external_is_dimensionally_valid,
			c_namespace,
			new ExtensionFunctionType[] 
			{ 
				ExtensionFunctionType.VO,					// entity
				ExtensionFunctionType.VO,					// primary item
				ExtensionFunctionType.AnyUri,				// extendedLinkRoleUri
				ExtensionFunctionType.VO					// hypercube
			}, 
			ExtensionFunctionType.Boolean, 
			new XPathDocumentationInfo(
					new String[] 
			           { 
				"$entity",
				"$primaryItem",
				"$extendedLinkRoleUri",
				"$hypercube",
			          },
			 new XPathDocumentationType [] 
			      { 
					XPathDocumentationType.xbrli_entity,
					XPathDocumentationType.xs_element,
					XPathDocumentationType.xs_anyUri,
					XPathDocumentationType.xs_element
			       },
			 XPathDocumentationType.xs_boolean 
			));
		// Entity form of is-dimensionally-valid; same argument positions as the segment form, so
		// invoke reads the role URI from index 2 and the hypercube from index 3 here as well.
		this.register(c_external_is_dimensionally_valid, mi);
		
		// IsDimensionallyValid
		mi = new ExtensionFunctionMethodInfo( 
				c_external_is_dimensionally_valid,
			c_namespace,
			new ExtensionFunctionType[] 
			{ 
				ExtensionFunctionType.VO,					// scenario
				ExtensionFunctionType.VO,					// primary item
				ExtensionFunctionType.AnyUri,				// extendedLinkRoleUri
				ExtensionFunctionType.VO					// hypercube
			}, 
			ExtensionFunctionType.Boolean, 
			new XPathDocumentationInfo(
					new String[] 
			           { 
				"$scenario",
				"$primaryItem",
				"$extendedLinkRoleUri",
				"$hypercube",
			          },
			 new XPathDocumentationType [] 
			      { 
					XPathDocumentationType.xbrli_scenario,
					XPathDocumentationType.xs_element,
					XPathDocumentationType.xs_anyUri,
					XPathDocumentationType.xs_element
			       },
			 XPathDocumentationType.xs_boolean 
			));
		// Scenario form of is-dimensionally-valid, again with the same four positions and boolean
		// result.
		this.register(c_external_is_dimensionally_valid, mi);
		
		// IsDimensionallyValid
		mi = new ExtensionFunctionMethodInfo( 
				c_external_is_dimensionally_valid,
				c_namespace,
				new ExtensionFunctionType[] 
					{ 
					ExtensionFunctionType.VO,					// context
					ExtensionFunctionType.VO,					// primary item
					ExtensionFunctionType.AnyUri,		        // extendedLinkRoleUri
					ExtensionFunctionType.VO					// hypercube
					}, 
					ExtensionFunctionType.Boolean, 
					new XPathDocumentationInfo(
							new String[] 
							           { 
								"$context",
								"$primaryItem",
								"$extendedLinkRoleUri",
								"$hypercube",
							          },
							 new XPathDocumentationType [] 
							      { 
									XPathDocumentationType.xbrli_context,
									XPathDocumentationType.xs_element,
									XPathDocumentationType.xs_anyUri,
									XPathDocumentationType.xs_element
							       },
							 XPathDocumentationType.xs_boolean 
				));
		// Context form of is-dimensionally-valid; like the other three it shares invoke's single
		// branch.
		this.register(c_external_is_dimensionally_valid, mi);
		
		// D-Equal
		mi = new ExtensionFunctionMethodInfo( 
				c_external_d_equal,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO,					// fact1
					ExtensionFunctionType.VO,					// fact2
					ExtensionFunctionType.VO,					// extendedLinkRoleUri
					ExtensionFunctionType.VO,					// hypercube
					ExtensionFunctionType.VO					// Dimension
				}, 
				ExtensionFunctionType.Boolean, 
				new XPathDocumentationInfo(
						new String[] 
						           { 
							"$fact1",
							"$fact2",
							"$extendedLinkRoleUri",
							"$hypercube",
							"$dimension",
				          },
				 new XPathDocumentationType [] 
				      { 
						XPathDocumentationType.xs_element,
						XPathDocumentationType.xs_element,
						XPathDocumentationType.xs_anyUri,
						XPathDocumentationType.xs_element,
						XPathDocumentationType.xs_element
				       },
				 XPathDocumentationType.xs_boolean 
			));
		// d-equal compares the fact at index 0 with the fact at index 1 through
		// HypercubeHelper.isDEqual; invoke reads the role URI, hypercube and dimension from
		// indexes 2, 3 and 4, and only the dimension gets a by-name retry.
		this.register(c_external_d_equal, mi);
		
		// IsAggregatorOf
		mi = new ExtensionFunctionMethodInfo( 
				c_external_is_aggregator_of,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO,					// aggregator context
					ExtensionFunctionType.VO,					// source context
					ExtensionFunctionType.AnyUri,				// extendedLinkRoleUri
					ExtensionFunctionType.VO					// Dimension
				}, 
				ExtensionFunctionType.Boolean, 
				new XPathDocumentationInfo(
						new String[] 
						           { 
							"$context2",
							"$context1",
							"$extendedLinkRoleUri",
							"$dimension",
				          },
				 new XPathDocumentationType [] 
				      { 
						XPathDocumentationType.xbrli_context,
						XPathDocumentationType.xbrli_context,
						XPathDocumentationType.xs_anyUri,
						XPathDocumentationType.xs_element
				       },
				 XPathDocumentationType.xs_boolean 
			));
		// The documentation names list $context2 before $context1, while the type comments call
		// index 0 the aggregator context and index 1 the source context. invoke passes index 0 as
		// context and index 1 as compareContext to HypercubeHelper.isAggregatorOf, so swapping the
		// two arguments in an XPath call reverses the question asked.
		this.register(c_external_is_aggregator_of, mi);
		
		// IsDiscoverable
		mi = new ExtensionFunctionMethodInfo( 
				c_external_is_discoverable,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO,					// fact
					ExtensionFunctionType.AnyUri,				// extendedLinkRoleUri
					ExtensionFunctionType.VO,					// hypercube
					ExtensionFunctionType.VO,			     	// dimension 
					ExtensionFunctionType.VO,					// domain 
					ExtensionFunctionType.VO,					// unit
					ExtensionFunctionType.AnyUri				// acRoleUri
				}, 
				ExtensionFunctionType.Boolean, 
				new XPathDocumentationInfo(
						new String[] 
						           { 
							"$fact",
							"$extendedLinkRoleUri",
							"$hypercube",
							"$dimension",
							"$domain",
							"$unit",
							"$acRoleUri"
				          },
				 new XPathDocumentationType [] 
				      { 
						XPathDocumentationType.xbrli_item,
						XPathDocumentationType.xs_anyUri,
						XPathDocumentationType.xs_element,
						XPathDocumentationType.xs_element,
						XPathDocumentationType.xs_element,
						XPathDocumentationType.xbrli_unit,
						XPathDocumentationType.xs_anyUri
				       },
				 XPathDocumentationType.xs_boolean 
			));
		// is-discoverable has the same seven slots as discoverables except that index 0 is a fact,
		// not a primary item. invoke derives the primary item from that fact and then tests
		// whether the fact is in the discoverables result, so the two functions must keep their
		// argument orders in step.
		this.register(c_external_is_discoverable, mi);
		
		// IsContributor
		mi = new ExtensionFunctionMethodInfo( 
				c_external_is_contributor,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO,					// fact
					ExtensionFunctionType.VO,					// discoverable
					ExtensionFunctionType.AnyUri,				// extendedLinkRoleUri
					ExtensionFunctionType.VO,					// hypercube
					ExtensionFunctionType.VO,					// Dimension
					ExtensionFunctionType.VO,					// member
					ExtensionFunctionType.AnyUri				// acRoleUri
				}, 
				ExtensionFunctionType.Boolean, 
				new XPathDocumentationInfo(
						new String[] 
						           { 
							"$fact",
							"$discoverableFact",
							"$extendedLinkRoleUri",
							"$hypercube",
							"$dimension",
							"$member",
							"$acRoleUri"
				          },
				 new XPathDocumentationType [] 
				      { 
						XPathDocumentationType.xbrli_item,
						XPathDocumentationType.xbrli_item,
						XPathDocumentationType.xs_anyUri,
						XPathDocumentationType.xs_element,
						XPathDocumentationType.xs_element,
						XPathDocumentationType.xs_element,
						XPathDocumentationType.xs_anyUri
				       },
				 XPathDocumentationType.xs_boolean 
			));
		// is-contributor puts the candidate fact in front of the six contributors arguments, so
		// every later index is one higher than in contributors: invoke reads the discoverable fact
		// from index 1, the dimension from index 4 and the arc role URI from index 6.
		this.register(c_external_is_contributor, mi);
		
		// CollectDimensionTaxonomies
		mi = new ExtensionFunctionMethodInfo( 
				c_external_dimension_taxonomies,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
						ExtensionFunctionType.VO						// Instance
					}, 
				ExtensionFunctionType.VOArray,
						new XPathDocumentationInfo(
							new String[] 
								{ 
								"$instance"
								},
							new XPathDocumentationType [] 
								{ 
								XPathDocumentationType.xbrli_xbrl,
								},
							XPathDocumentationType.xs_schema 
						)
				);
		// dimension-taxonomies takes one instance argument and returns schemas; invoke evaluates
		// s_dimensionTaxonomiesPath for it.
		this.register(c_external_dimension_taxonomies, mi);
		
		// CollectPrimaryTaxonomies
		mi = new ExtensionFunctionMethodInfo( 
				c_external_primary_taxonomies,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO						// Instance
				}, 
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(
						new String[] 
						           { 
							"$instance"
				          },
				 new XPathDocumentationType [] 
				  { 
					  XPathDocumentationType.xbrli_xbrl,
				  },
				 XPathDocumentationType.xs_schema 
			));
		// primary-taxonomies has the same single-instance signature and schema result; only the
		// query passed in invoke differs.
		this.register(c_external_primary_taxonomies, mi);
		
		// CollectTemplateTaxonomies
		mi = new ExtensionFunctionMethodInfo( 
				c_external_template_taxonomies,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO						// Instance
				}, 
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(
						new String[] 
						           { 
							"$instance"
				          },
				 new XPathDocumentationType [] 
				  { 
					  XPathDocumentationType.xbrli_xbrl,
				  },
				 XPathDocumentationType.xs_schema 
			));
		// template-taxonomies completes the three collectors; all three share one helper call and
		// differ only in the DTSPath they pass to it.
		this.register(c_external_template_taxonomies, mi);
		
		// get-dimensions
		mi = new ExtensionFunctionMethodInfo( 
				c_external_dimensions,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO,						// context
					ExtensionFunctionType.AnyUri,					// extendedLinkRoleUri
					ExtensionFunctionType.VO						// hypercube
				}, 
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(
						new String[] 
						           { 
							"$context",
							"$extendedLinkRoleUri",
							"$hypercube",
				          },
				 new XPathDocumentationType [] 
				  { 
					  XPathDocumentationType.xbrli_context,
					  XPathDocumentationType.xs_anyUri,
					  XPathDocumentationType.xs_element
				  },
				 XPathDocumentationType.xs_element 
			));
		// First of five get-dimensions signatures: context, role URI and hypercube. In invoke the
		// dimensions branch computes a result only when argument 0 is classified as an Instance;
		// for a context, scenario, segment or entity argument it leaves ret null, so these
		// three-argument forms return null.
		this.register(c_external_dimensions, mi);
		
		// get-dimensions
		mi = new ExtensionFunctionMethodInfo( 
				c_external_dimensions,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO,						// scenario
					ExtensionFunctionType.AnyUri,					// extendedLinkRoleUri
					ExtensionFunctionType.VO						// hypercube
				}, 
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(
						new String[] 
						           { 
							"$scenario",
							"$extendedLinkRoleUri",
							"$hypercube",
				          },
				 new XPathDocumentationType [] 
				  { 
					  XPathDocumentationType.xbrli_scenario,
					  XPathDocumentationType.xs_anyUri,
					  XPathDocumentationType.xs_element
				  },
				 XPathDocumentationType.xs_element 
			));
		// Scenario form of dimensions, with the same three positions as the context form.
		this.register(c_external_dimensions, mi);
		
		
		// get-dimensions
		mi = new ExtensionFunctionMethodInfo( 
				c_external_dimensions,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO,						// segment
					ExtensionFunctionType.AnyUri,					// extendedLinkRoleUri
					ExtensionFunctionType.VO						// hypercube
				}, 
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(
						new String[] 
						           { 
							"$segment",
							"$extendedLinkRoleUri",
							"$hypercube",
				          },
				 new XPathDocumentationType [] 
				  { 
					  XPathDocumentationType.xbrli_segment,
					  XPathDocumentationType.xs_anyUri,
					  XPathDocumentationType.xs_element
				  },
				 XPathDocumentationType.xs_element 
			));
		// Segment form of dimensions, again context-like positions: node, role URI, hypercube.
		this.register(c_external_dimensions, mi);
		
		// get-dimensions
		mi = new ExtensionFunctionMethodInfo( 
				c_external_dimensions,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO,						// entity
					ExtensionFunctionType.AnyUri,					// extendedLinkRoleUri
					ExtensionFunctionType.VO						// hypercube
				}, 
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(
						new String[] 
						           { 
							"$entity",
							"$extendedLinkRoleUri",
							"$hypercube",
				          },
				 new XPathDocumentationType []
				  { 
					  XPathDocumentationType.xbrli_entity,
					  XPathDocumentationType.xs_anyUri,
					  XPathDocumentationType.xs_element
				  },
				 XPathDocumentationType.xs_element 
			));
		// Entity form of dimensions; the instance form, which takes a single argument, is
		// registered further down.
		this.register(c_external_dimensions, mi);

		// get-typed-dimensions
		mi = new ExtensionFunctionMethodInfo( 
				c_external_typed_dimensions,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO,						// context
					ExtensionFunctionType.AnyUri,					// extendedLinkRoleUri
					ExtensionFunctionType.VO						// hypercube
				}, 
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(
						new String[] 
						           { 
							"$context",
							"$extendedLinkRoleUri",
							"$hypercube",
				          },
				 new XPathDocumentationType [] 
				  { 
					  XPathDocumentationType.xbrli_context,
					  XPathDocumentationType.xs_anyUri,
					  XPathDocumentationType.xs_element
				  },
				 XPathDocumentationType.xs_element 
			));
		// First of the typed-dimensions signatures, mirroring the dimensions overloads one for
		// one; invoke likewise evaluates s_Instance2TypedDimensionPath only when argument 0 is an
		// Instance.
		this.register(c_external_typed_dimensions, mi);
		
		// get-typed-dimensions
		mi = new ExtensionFunctionMethodInfo( 
				c_external_typed_dimensions,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO,						// scenario
					ExtensionFunctionType.AnyUri,					// extendedLinkRoleUri
					ExtensionFunctionType.VO						// hypercube
				}, 
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(
						new String[] 
						           { 
							"$scenario",
							"$extendedLinkRoleUri",
							"$hypercube",
				          },
				 new XPathDocumentationType [] 
				  { 
					  XPathDocumentationType.xbrli_scenario,
					  XPathDocumentationType.xs_anyUri,
					  XPathDocumentationType.xs_element
				  },
				 XPathDocumentationType.xs_element 
			));
		// Scenario form of typed-dimensions.
		this.register(c_external_typed_dimensions, mi);
		
		
		// get-typed-dimensions
		mi = new ExtensionFunctionMethodInfo( 
				c_external_typed_dimensions,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO,						// segment
					ExtensionFunctionType.AnyUri,					// extendedLinkRoleUri
					ExtensionFunctionType.VO						// hypercube
				}, 
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(
						new String[] 
						           { 
							"$segment",
							"$extendedLinkRoleUri",
							"$hypercube",
				          },
				 new XPathDocumentationType [] 
				  { 
					  XPathDocumentationType.xbrli_segment,
					  XPathDocumentationType.xs_anyUri,
					  XPathDocumentationType.xs_element
				  },
				 XPathDocumentationType.xs_element 
			));
		// Segment form of typed-dimensions.
		this.register(c_external_typed_dimensions, mi);
		
		// get-typed-dimensions
		mi = new ExtensionFunctionMethodInfo( 
				c_external_typed_dimensions,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO,						// entity
					ExtensionFunctionType.AnyUri,					// extendedLinkRoleUri
					ExtensionFunctionType.VO						// hypercube
				}, 
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(
						new String[] 
						           { 
							"$entity",
							"$extendedLinkRoleUri",
							"$hypercube",
				          },
				 new XPathDocumentationType []
				  { 
					  XPathDocumentationType.xbrli_entity,
					  XPathDocumentationType.xs_anyUri,
					  XPathDocumentationType.xs_element
				  },
				 XPathDocumentationType.xs_element 
			));
		// Entity form of typed-dimensions, taking role URI and hypercube like the others.
		this.register(c_external_typed_dimensions, mi);

		// get-explicit-dimensions
		mi = new ExtensionFunctionMethodInfo( 
				c_external_explicit_dimensions,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO,						// context
					ExtensionFunctionType.AnyUri,					// extendedLinkRoleUri
					ExtensionFunctionType.VO						// hypercube
				}, 
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(
						new String[] 
						           { 
							"$context",
							"$extendedLinkRoleUri",
							"$hypercube",
				          },
				 new XPathDocumentationType [] 
				  { 
					  XPathDocumentationType.xbrli_context,
					  XPathDocumentationType.xs_anyUri,
					  XPathDocumentationType.xs_element
				  },
				 XPathDocumentationType.xs_element 
			));
		// First of the explicit-dimensions signatures; invoke handles only an Instance argument
		// and evaluates s_Instance2ExplicitDimensionPath for it.
		this.register(c_external_explicit_dimensions, mi);
		
		// get-explicit-dimensions
		mi = new ExtensionFunctionMethodInfo( 
				c_external_explicit_dimensions,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO,						// scenario
					ExtensionFunctionType.AnyUri,					// extendedLinkRoleUri
					ExtensionFunctionType.VO						// hypercube
				}, 
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(
						new String[] 
						           { 
							"$scenario",
							"$extendedLinkRoleUri",
							"$hypercube",
				          },
				 new XPathDocumentationType [] 
				  { 
					  XPathDocumentationType.xbrli_scenario,
					  XPathDocumentationType.xs_anyUri,
					  XPathDocumentationType.xs_element
				  },
				 XPathDocumentationType.xs_element 
			));
		// Scenario form of explicit-dimensions.
		this.register(c_external_explicit_dimensions, mi);
		
		
		// get-explicit-dimensions
		mi = new ExtensionFunctionMethodInfo( 
				c_external_explicit_dimensions,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO,						// segment
					ExtensionFunctionType.AnyUri,					// extendedLinkRoleUri
					ExtensionFunctionType.VO						// hypercube
				}, 
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(
						new String[] 
						           { 
							"$segment",
							"$extendedLinkRoleUri",
							"$hypercube",
				          },
				 new XPathDocumentationType [] 
				  { 
					  XPathDocumentationType.xbrli_segment,
					  XPathDocumentationType.xs_anyUri,
					  XPathDocumentationType.xs_element
				  },
				 XPathDocumentationType.xs_element 
			));
		// Segment form of explicit-dimensions.
		this.register(c_external_explicit_dimensions, mi);
		
		// get-explicit-dimensions
		mi = new ExtensionFunctionMethodInfo( 
				c_external_explicit_dimensions,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO						// entity
				}, 
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(
						new String[] 
						           { 
							"$entity"
				          },
				 new XPathDocumentationType [] 
				  { 
					  XPathDocumentationType.xbrli_entity
				  },
				 XPathDocumentationType.xs_element 
			));
		// Entity form of explicit-dimensions; unlike the entity forms of dimensions and
		// typed-dimensions it takes the entity alone, with no role URI or hypercube.
		this.register(c_external_explicit_dimensions, mi);
		
		// get-dimensions
		mi = new ExtensionFunctionMethodInfo( 
				c_external_dimensions,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO						// instance
				}, 
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(
						new String[] 
				           { 
					"$instance"
				          },
				 new XPathDocumentationType [] 
				      { 
					  XPathDocumentationType.xbrli_xbrl
				      },
				 XPathDocumentationType.xs_element 
			));
		// Instance form of dimensions: the single argument is the xbrl root, which is the one case
		// invoke's dimensions branch turns into a DTS query.
		this.register(c_external_dimensions, mi);
		
		
		// get-explicit-dimensions
		mi = new ExtensionFunctionMethodInfo( 
				c_external_explicit_dimensions,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO						// instance
				}, 
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(
						new String[] 
				           { 
					"$instance"
				          },
				 new XPathDocumentationType [] 
				      { 
					  XPathDocumentationType.xbrli_xbrl
				      },
				 XPathDocumentationType.xs_element 
			));
		// Instance form of explicit-dimensions, handled by the Instance test in invoke.
		this.register(c_external_explicit_dimensions, mi);
		
		// get-typed-dimensions
		mi = new ExtensionFunctionMethodInfo( 
				c_external_typed_dimensions,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO						// instance
				}, 
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(
						new String[] 
				           { 
					"$instance"
				          },
				 new XPathDocumentationType [] 
				      { 
					  XPathDocumentationType.xbrli_xbrl
				      },
				 XPathDocumentationType.xs_element 
			));
		// Instance form of typed-dimensions, handled the same way.
		this.register(c_external_typed_dimensions, mi);
		
		// dimension-value
		mi = new ExtensionFunctionMethodInfo( 
				c_external_dimension_value,
				c_namespace,
				new ExtensionFunctionType[] 
				{ 
					ExtensionFunctionType.VO,						// fact
					ExtensionFunctionType.VO						// dimension
				}, 
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(
						new String[] 
				           { 
					"$fact",
					"$dimension"
				          },
				 new XPathDocumentationType [] 
				      { 
					  XPathDocumentationType.xbrli_item,
					  XPathDocumentationType.xbrldt_dimensionItem
				      },
				 XPathDocumentationType.xbrli_item 
			));
		// dimension-value takes a fact and a dimension, documented as an xbrldt dimension item,
		// and returns items; invoke builds its query on each call because the dimension's full
		// name becomes part of the path.
		this.register(c_external_dimension_value, mi);
			
	}
	
	/**
	 * Rewrites the argument array in place: each non-null argument that
	 * ExtensionFunctionHelper.lookupDomainObject resolves in the call's DTS is replaced by the
	 * returned domain object, while unresolved values and nulls keep their slot. invoke calls it
	 * before any cast, and the later (IXbrlDomain) casts and instanceof String checks read
	 * args.getArguments() again and depend on seeing these replacements. A name that resolves to
	 * nothing stays a String, which is why several branches retry the dimension with
	 * lookupObjectByName.
	 */
	protected void fixArgs(IExtensionFunctionArgs args) throws CoreException
	{
		Object[] parameters = args.getArguments();
		// Names are looked up only in this call's DTS, so the same string can resolve on one call
		// and stay a string on another.
		IDTS dts = args.getDTS();
		
		//iterate through the arguments and if there's a string of qname for a a domain object sitting that the dts,
		// we'll convert that name value to a pointer to the domain object.  Otherwise, we'll leave the string alone
		for (int i = 0; i < parameters.length;)
		{
			Object arg = parameters[i];
			// Null arguments are skipped and reach invoke as null; a null cast to IXbrlDomain
			// succeeds, so each branch then passes that null along to its helper.
			if (arg != null)
			{
				// The raw argument goes to the lookup as it is, whether it is already a domain
				// object or a string name; a non-null result means it matched an object in this
				// DTS.
				IXbrlDomain o = ExtensionFunctionHelper.lookupDomainObject(dts, arg);
				if (o != null)
				{
					parameters[i] = o;
				} else {
					// Writing back the same value leaves the slot unchanged, so an unmatched
					// string survives to invoke as a String.
					parameters[i] = arg; // leave it alone
				}
			}
			// The index advances at the end of the body instead of in the for header; each
			// argument is still visited exactly once, left to right.
			i += 1;
		}
	}
	
	/**
	 * Single dispatcher for all registered names. It tests the function name against each external
	 * constant in turn, and each branch casts arguments by the positions of the matching
	 * signature. A branch that skips its computation leaves ret null, so a caller can get null as
	 * well as a result set or a Boolean.
	 */
	@Override
	public Object invoke(IExtensionFunctionArgs args) throws CoreException
	{
		// Matching below uses String.equals on the external constants, so it is exact and
		// case-sensitive; for example "D-Equal" matches no branch and ends at the exception.
		String functionName = args.getFunctionName();
		IDTS dts = args.getDTS();
		
		// handle any string arguments that have qualified name values in them instead of nasty domain pointers
		fixArgs(args);
		
		// Stays null for any branch that does not assign it, such as a taxonomy collector given a
		// null instance or a dimensions call whose argument is not an instance.
		Object ret = null;
		if (functionName.equals(c_external_discoverables)) // GetDiscoverables
		{
			// Positions follow the discoverables signature. A cast to IXbrlDomain throws
			// ClassCastException if fixArgs left a string in that slot, so only the dimension,
			// kept as Object below, may arrive as a name.
			IXbrlDomain primaryItem = (IXbrlDomain)args.getArguments()[0];
			String extendedLinkRoleUri = (String)args.getArguments()[1];
			IXbrlDomain hypercubeItem = (IXbrlDomain)args.getArguments()[2];
			// Held as Object because it may still be a string after fixArgs; it is cast to
			// IXbrlDomain only after the by-name retry.
			Object d = args.getArguments()[3];
			IXbrlDomain domain = (IXbrlDomain)args.getArguments()[4];
			IXbrlDomain unit = (IXbrlDomain)args.getArguments()[5];
			String acRoleURI = (String)args.getArguments()[6];
			if (d instanceof String)
			{
				// A string dimension is looked up by name among objects classified as ItemConcept,
				// and the lookup is also given the whole args object.
				d = ExtensionFunctionHelper.lookupObjectByName((String)d, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept", args);
			}
			
			// send it back
			ret = HypercubeHelper.getDiscoverables(dts, primaryItem, extendedLinkRoleUri, hypercubeItem, (IXbrlDomain) d, domain, unit, acRoleURI);
		}
		else if (functionName.equals(c_external_contributors)) // GetContributors
		{
			// Argument 0 here is the fact whose contributors are wanted, not a primary item as in
			// discoverables.
			IXbrlDomain discoverableFact = (IXbrlDomain)args.getArguments()[0];
			String extendedLinkRoleUri = (String)args.getArguments()[1];
			IXbrlDomain hypercube = (IXbrlDomain)args.getArguments()[2];
			Object d = args.getArguments()[3];
			IXbrlDomain member = (IXbrlDomain)args.getArguments()[4];
			String acRoleURI = (String)args.getArguments()[5];
			if (d instanceof String)
			{
				d = ExtensionFunctionHelper.lookupObjectByName((String)d, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept", args);
			}
			
			// send it back
			try {
				// getContributors declares ParseException. This branch prints the trace and
				// returns null straight from invoke, skipping the shared return; is-contributor
				// handles the same exception by throwing instead.
				ret = HypercubeHelper.getContributors(dts, discoverableFact, extendedLinkRoleUri, hypercube, (IXbrlDomain) d, member, acRoleURI);
			} catch (ParseException e) {
				e.printStackTrace();
				return null;
			}
		}
		else if (functionName.equals(c_external_domain_members)) // GetDomainMembers
		{
			IXbrlDomain fact = (IXbrlDomain)args.getArguments()[0];
			String extendedLinkRoleUri = (String)args.getArguments()[1];
			IXbrlDomain hc = (IXbrlDomain)args.getArguments()[2];
			Object d = args.getArguments()[3];
			if (d instanceof String) {
				// Same by-name retry for the dimension as in the other branches; fact and
				// hypercube must already have resolved in fixArgs.
				d = ExtensionFunctionHelper.lookupObjectByName((String)d, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept", args);
			}
			
			// The hypercube is passed here as the item object from argument 2, together with the
			// fact, role URI and resolved dimension.
			ret = HypercubeHelper.getDomainMembers(dts, fact, extendedLinkRoleUri, hc, (IXbrlDomain)d);
		}
		else if (functionName.equals(c_external_context_supports_hypercube)) // DoesContextSupportHypercube
		{
			// check if the first parameter is a context or a hypercube
			IXbrlDomain domainObject = (IXbrlDomain)args.getArguments()[0];
			// Chooses between the two registered forms by the class of argument 0. Example: called
			// as (hypercube item, role) the test is true and a set of contexts comes back; called
			// as (context, hypercube item, role) argument 0 is a context, the test is false and a
			// boolean comes back. This branch uses the static XbrlDomainHelper.isClassifiedBy,
			// while later branches call isClassifiedBy on the object itself.
			if (XbrlDomainHelper.isClassifiedBy(domainObject, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept")) // the first parm is a hypercube
			{
				// we're looking for the contexts that support a hypercube
				String extendedLinkRoleUri = (String)args.getArguments()[1];
				
				// the hypercube
				IBaseSet baseSet = dts.getBaseSet("http://xbrl.org/int/dim/arcrole/all", extendedLinkRoleUri);
				// The hypercube object is found in two steps: the base set for the all arcrole
				// within the given extended link role, then the hypercube in that base set whose
				// item is argument 0. getContextsThatSupportHypercube takes this IHypercube, not
				// the item itself.
				IHypercube hypercube = baseSet.getHypercubeByItem(domainObject);
				
				ret = HypercubeHelper.getContextsThatSupportHypercube(dts, extendedLinkRoleUri, hypercube);
			}
			else // otherwise we're looking for a explicit value match
			{
				// In the context form the hypercube stays an IXbrlDomain item and goes to
				// doesContextSupportHypercube as is, along with the context from argument 0.
				IXbrlDomain hypercube = (IXbrlDomain)args.getArguments()[1];
				String extendedLinkRoleUri = (String)args.getArguments()[2];
				
				ret = HypercubeHelper.doesContextSupportHypercube(dts, domainObject, extendedLinkRoleUri, hypercube);
			}
		}
		else if (functionName.equals(c_external_is_dimensionally_valid)) // IsDimensionallyValid
		{
			// Argument 0 may be a segment, entity, scenario or context, one per registered
			// signature; all four forms share this branch and pass it unchanged as domainObject.
			// The role URI and hypercube come from indexes 2 and 3.
			IXbrlDomain domainObject = (IXbrlDomain)args.getArguments()[0];
			String extendedLinkRoleUri = (String)args.getArguments()[2];
			IXbrlDomain hypercube = (IXbrlDomain)args.getArguments()[3];
			ret = HypercubeHelper.isDimensionallyValid(dts, domainObject, extendedLinkRoleUri, hypercube);
		}
		else if (functionName.equals(c_external_d_equal)) // D-Equal
		{
			// Both facts go to isDEqual in argument order, so fact at index 0 is the one compared
			// against the fact at index 1.
			IXbrlDomain fact = (IXbrlDomain)args.getArguments()[0];
			IXbrlDomain compareFact = (IXbrlDomain)args.getArguments()[1];
			String extendedLinkRoleUri = (String)args.getArguments()[2];
			IXbrlDomain hc = (IXbrlDomain)args.getArguments()[3];
			Object d = args.getArguments()[4];
			if (d instanceof String) {
				d = ExtensionFunctionHelper.lookupObjectByName((String)d, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept", args);
			}
			// Only the dimension gets the by-name retry above; the facts and the hypercube must
			// already be domain objects.
			ret = HypercubeHelper.isDEqual(dts, fact, compareFact, extendedLinkRoleUri, hc, (IXbrlDomain)d);
		}
		else if (functionName.equals(c_external_is_aggregator_of)) // IsAggregatorOf
		{
			// Index 0 is passed as context and index 1 as compareContext, following the aggregator
			// then source order of the signature.
			IXbrlDomain context = (IXbrlDomain)args.getArguments()[0];
			IXbrlDomain compareContext = (IXbrlDomain)args.getArguments()[1];
			String extendedLinkRoleUri = (String)args.getArguments()[2];
			Object d = args.getArguments()[3];
			if (d instanceof String) {
				d = ExtensionFunctionHelper.lookupObjectByName((String)d, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept", args);
			}
			// The dimension, retried by name like elsewhere, is the only dimensional input; this
			// function takes no hypercube.
			ret = HypercubeHelper.isAggregatorOf(dts, context, compareContext, extendedLinkRoleUri, (IXbrlDomain)d);
		}
		else if (functionName.equals(c_external_is_discoverable)) // IsDiscoverable
		{
			IXbrlDomain fact = (IXbrlDomain)args.getArguments()[0];
			String extendedLinkRoleUri = (String)args.getArguments()[1];
			IXbrlDomain hc = (IXbrlDomain)args.getArguments()[2];
			Object d = args.getArguments()[3];
			IXbrlDomain domain = (IXbrlDomain)args.getArguments()[4];
			IXbrlDomain unit = (IXbrlDomain)args.getArguments()[5];
			String acRoleURI = (String)args.getArguments()[6];
			
			// A null fact is answered with FALSE at once, before the concept lookup that needs a
			// start node.
			if (fact == null) return Boolean.FALSE;
			// The primary item is not an argument of is-discoverable: findSingle follows
			// s_conceptFromFactPath from the fact to its defining concept, giving the first value
			// getDiscoverables expects.
			IXbrlDomain primaryItem = (IXbrlDomain)dts.findSingle(fact, s_conceptFromFactPath);
			IDTSResultSet facts = null;
			
			if (d instanceof String)
			{
				d = ExtensionFunctionHelper.lookupObjectByName((String)d, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept", args);
			}
			
			// ok, now send it back
			facts = HypercubeHelper.getDiscoverables(dts, primaryItem, extendedLinkRoleUri, hc, (IXbrlDomain) d, domain, unit, acRoleURI);
			// The answer is whether the set computed for the fact's own concept, with the caller's
			// role, hypercube, dimension, domain, unit and arc role, holds the fact itself.
			ret = facts.contains(fact);
		}
		else if (functionName.equals(c_external_is_contributor)) // IsContributor
		{
			// Argument 0 is the candidate fact; the remaining arguments are those of contributors
			// shifted up by one index.
			IXbrlDomain contributorFact = (IXbrlDomain)args.getArguments()[0];
			IXbrlDomain discoverableFact = (IXbrlDomain)args.getArguments()[1];
			String extendedLinkRoleUri = (String)args.getArguments()[2];
			IXbrlDomain hc = (IXbrlDomain)args.getArguments()[3];
			Object d = args.getArguments()[4];
			IXbrlDomain member = (IXbrlDomain)args.getArguments()[5];
			String acRoleURI = (String)args.getArguments()[6];
			
			if (d instanceof String)
			{
				d = ExtensionFunctionHelper.lookupObjectByName((String)d, "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept", args);
			}
			
			// ok, now send it back
			IDTSResultSet contributors = null;
			// Same shape as is-discoverable: compute the contributors of the discoverable fact,
			// then test whether argument 0 is among them. A ParseException here is rethrown as an
			// unchecked exception.
			try {
				contributors = HypercubeHelper.getContributors(dts, discoverableFact, extendedLinkRoleUri, hc, (IXbrlDomain) d, member, acRoleURI);
			} catch (ParseException e) {
				e.printStackTrace();
				throw new IllegalStateException(e);
			}
			// contributors is non-null here because the only path that leaves it unset throws
			// first; the result is whether the candidate fact is in the contributor set.
			ret = contributors.contains(contributorFact);
		}		
		else if (functionName.equals(c_external_primary_taxonomies)) //CollectPrimaryTaxonomies
		{
			IXbrlDomain instance = (IXbrlDomain)args.getArguments()[0];
			
			// A null instance skips the helper and leaves ret null; the three collectors differ
			// only in the DTSPath passed to determineRelatedPrimaryObjects.
			if (instance != null) {
				ret = HypercubeHelper.determineRelatedPrimaryObjects(dts, instance, s_primaryTaxonomiesPath);
			}
		}
		else if (functionName.equals(c_external_dimension_taxonomies)) //CollectDimensionTaxonomies
		{
			IXbrlDomain instance = (IXbrlDomain)args.getArguments()[0];
			
			if (instance != null) {
				// Uses the dimension-taxonomies query, which keeps taxonomies whose definition
				// links carry dimension arcs.
				ret = HypercubeHelper.determineRelatedPrimaryObjects(dts, instance, s_dimensionTaxonomiesPath);
			}
		}
		else if (functionName.equals(c_external_template_taxonomies)) //CollectTemplateTaxonomies
		{
			IXbrlDomain instance = (IXbrlDomain)args.getArguments()[0];
			
			if (instance != null) {
				// Uses the template-taxonomies query, the '-' HasHypercube variant of the
				// primary-taxonomies query.
				ret = HypercubeHelper.determineRelatedPrimaryObjects(dts, instance, s_templateTaxonomiesPath);
			}
		}
		else if (functionName.equals(c_external_dimensions)) //GetDimensions
		{
			IXbrlDomain thisDO = (IXbrlDomain)args.getArguments()[0];
			// Only an argument classified as Instance produces a result; for the context,
			// scenario, segment and entity signatures ret stays null.
			if (thisDO.isClassifiedBy("domain://caldatro.com/Xbrl/Instance#Instance")) {
				// handleDTSFindFromContextNode is given the static path together with the whole
				// args object.
				ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_Instance2DimensionPath, args);
			}
		}
		else if (functionName.equals(c_external_typed_dimensions)) //GetTypedDimensions
		{
			IXbrlDomain thisDO = (IXbrlDomain)args.getArguments()[0];
			// Same Instance test as dimensions, with the typed variant of the
			// instance-to-dimension path.
			if (thisDO.isClassifiedBy("domain://caldatro.com/Xbrl/Instance#Instance")) {
				ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_Instance2TypedDimensionPath, args);
			}
		}
		else if (functionName.equals(c_external_explicit_dimensions)) //GetExplicitDimensions
		{
			IXbrlDomain thisDO = (IXbrlDomain)args.getArguments()[0];
			// Same Instance test again, with the explicit variant of the path.
			if (thisDO.isClassifiedBy("domain://caldatro.com/Xbrl/Instance#Instance")) {
				ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_Instance2ExplicitDimensionPath, args);
			}
		}
		else if (functionName.equals(c_external_dimension_value)) //DimensionValue
		{
			IXbrlDomain thisDO = (IXbrlDomain)args.getArguments()[0];
			// Argument 0 must be classified as a Fact; any other node leaves ret null.
			if (thisDO.isClassifiedBy("domain://caldatro.com/Xbrl/Instance#Fact"))
			{
				// The dimension must already be a domain object from fixArgs. A string that
				// matched nothing fails this test and ret stays null, since this branch does no
				// by-name retry.
				if (args.getArguments()[1] instanceof IXbrlDomain)
				{
					IXbrlDomain wantDimension = (IXbrlDomain)args.getArguments()[1];
					// From the fact the path follows FactHasDimensionValue, keeps targets that
					// pass the bracketed test reaching the wanted dimension through a '^-'
					// DimensionClassifies step, and returns any node ('*'). For a dimension whose
					// getFullName() is D, {2} becomes D, so the filter names D.
					String query = CommonUtilities.formatString("/+'{0}'[/^-'{1}'/'{2}']/'*'",
							new Object[] {
								"relationship://caldatro.com/Xbrl/Dimension#FactHasDimensionValue",
								"relationship://caldatro.com/Xbrl/Dimension#DimensionClassifies",
								wantDimension.getFullName()
							}); 
					// Parsed anew on every call, unlike the static paths, because the text depends
					// on the dimension argument.
					DTSPath dtsPath = new DTSPath(query);
					ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(dtsPath, args);
				}
			}
		}
		else
		{
			// The exception carries the InvalidFunctionName memo URI and the unmatched name as its
			// only argument.
			throw new ExtensionFunctionException(
				"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidFunctionName", 
				new Object[] { functionName });
		}
		// Shared exit for every branch except the ParseException path of contributors and the
		// null-fact shortcut of is-discoverable, which both return earlier.
		return ret;
	}	

}
