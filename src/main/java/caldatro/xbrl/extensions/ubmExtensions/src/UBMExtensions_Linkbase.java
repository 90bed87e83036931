/*
 * Registers a set of XPath extension functions for XBRL linkbases under one namespace and
 * preferred prefix, then answers calls to them by walking the DTS of the current evaluation. The
 * constructor records each function name with its argument types, result type and documentation.
 * Several names are registered more than once, and the overloads are later told apart only by
 * argument count or by whether an argument is a String. invoke dispatches on the function name:
 * most names map to a prebuilt static DTS path or a classification URI handed to
 * ExtensionFunctionHelper. link-root, label, reference, resource, link and arc build a query
 * string at call time from the arguments.
 */
package caldatro.xbrl.extensions.ubmExtensions.src;

import java.util.ArrayList;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionType;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationInfo;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationType;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSResultSet;
import caldatro.xbrl.extensions.extensionFunctionServices.src.AbstractExtensionFunctionModule;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionHelper;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionMethodInfo;

/**
 * <p>Linkbase extension function module.</p>
 * <p>Preferred prefix: ubmfl</p>
 */
public class UBMExtensions_Linkbase
	extends AbstractExtensionFunctionModule
{
	// URIs & Namespaces ------------------------------------------------------
	private static final String c_external_taxonomies       = "taxonomies";
	/**
	 * Function names as seen from XPath. Each constant is both the key given to register in the
	 * constructor and the string compared in invoke, so renaming one changes the public function
	 * name and must stay in step in both places.
	 */
	private static final String c_external_taxonomy         = "taxonomy";
	private static final String c_external_from             = "from";
	private static final String c_external_to               = "to";
	private static final String c_external_namespaces       = "namespaces";
	private static final String c_external_prefix           = "prefix";
	private static final String c_external_namespace        = "namespace";
	/**
	 * link-root is the only function here whose two arguments are plain role and arc-role strings.
	 * It is also the only one whose result is computed in this class, by set subtraction, rather
	 * than returned straight from a helper.
	 */
	private static final String c_external_linkroot         = "link-root";
	private static final String c_external_language_code    = "language-code";
	private static final String c_external_title            = "title";
	private static final String c_external_role             = "role";
	private static final String c_external_arc_role         = "arc-role";
	private static final String c_external_concepts         = "concepts";
	private static final String c_external_reference_parts  = "reference-parts";
	private static final String c_external_links            = "links";
	/**
	 * link and its typed variants each carry two registrations with two arguments: a role value
	 * object or a role URI. handleLinkFromLinkbase separates them at run time by testing whether
	 * the second argument is a String.
	 */
	private static final String c_external_link             = "link";
	private static final String c_external_calculation_links = "calculation-links";
	private static final String c_external_calculation_link = "calculation-link";
	private static final String c_external_reference_links  = "reference-links";
	private static final String c_external_reference_link   = "reference-link";
	private static final String c_external_definition_links = "definition-links";
	private static final String c_external_definition_link  = "definition-link";
	private static final String c_external_label_links      = "label-links";
	private static final String c_external_label_link       = "label-link";
	private static final String c_external_presentation_links       = "presentation-links";
	private static final String c_external_presentation_link        = "presentation-link";
	private static final String c_external_arcs             = "arcs";
	private static final String c_external_arc              = "arc";
	private static final String c_external_calculation_arcs = "calculation-arcs";
	private static final String c_external_calculation_arc  = "calculation-arc";
	private static final String c_external_reference_arcs   = "reference-arcs";
	private static final String c_external_reference_arc    = "reference-arc";
	private static final String c_external_definition_arcs  = "definition-arcs";
	private static final String c_external_definition_arc   = "definition-arc";
	private static final String c_external_label_arcs       = "label-arcs";
	private static final String c_external_label_arc        = "label-arc";
	private static final String c_external_presentation_arcs        = "presentation-arcs";
	private static final String c_external_presentation_arc         = "presentation-arc";
	/**
	 * Each is-* name maps in invoke to exactly one classification URI passed to
	 * handleClassification, and each is registered to return a boolean for a single node argument.
	 */
	private static final String c_external_is_link          = "is-link";
	private static final String c_external_is_presentation_link     = "is-presentation-link";
	private static final String c_external_is_calculation_link      = "is-calculation-link";
	private static final String c_external_is_definition_link       = "is-definition-link";
	private static final String c_external_is_reference_link        = "is-reference-link";
	private static final String c_external_is_label_link            = "is-label-link";
	private static final String c_external_is_arc           = "is-arc";
	private static final String c_external_is_calculation_arc       = "is-calculation-arc";
	private static final String c_external_is_presentation_arc      = "is-presentation-arc";
	private static final String c_external_is_reference_arc         = "is-reference-arc";
	private static final String c_external_is_label_arc             = "is-label-arc";
	private static final String c_external_is_definition_arc        = "is-definition-arc";
	private static final String c_external_is_resource      = "is-resource";
	private static final String c_external_is_label         = "is-label";
	private static final String c_external_is_reference     = "is-reference";
	/**
	 * resources, labels and references (plural) go straight from a link over
	 * LinkSpecifiesResource. resource, label and reference (singular) reach resources through the
	 * link's arcs and accept role, arc-role and language filters.
	 */
	private static final String c_external_resources        = "resources";
	private static final String c_external_resource         = "resource";
	private static final String c_external_labels           = "labels";
	private static final String c_external_label            = "label";
	private static final String c_external_references       = "references";
	private static final String c_external_reference        = "reference";

	private static final String c_internal_linkroot         = "GetLinkRoot";

	/**
	 * The module namespace and prefix are copied into the inherited m_namespace and
	 * m_preferredPrefix fields by the constructor. Every registration also passes c_namespace
	 * explicitly, so the two stay identical.
	 */
	private static final String c_namespace = "http://www.caldatro.com/2005/function/linkbase";
	private static final String c_preferredPrefix = "ubmfl";
   /**
    * Namespace and local name of the attribute that language-code reads. The label function also
    * uses them for its language filter, where the query joins them as namespace#name inside
    * attr('...').
    */
   private static final String c_languageAttributeNamespace = "http://www.w3.org/XML/1998/namespace";
   private static final String c_languageAttributeName = "lang";
   /**
    * Namespace and local name of the attribute that title reads through handleAttributeValue,
    * applied to the link given as the single argument.
    */
   private static final String c_titleAttributeNamespace = "http://www.w3.org/1999/xlink";
   private static final String c_titleAttributeName = "title";

	// DTS Paths --------------------------------------------------------------
	private static String s_taxonomyFromLinkbaseQuery =
		CommonUtilities.formatString(
			"/-'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesLinkbase",
				"domain://caldatro.com/Xbrl/Taxonomy#Taxonomy"
			});

	/**
	 * Compiled from the string field above during class initialisation. Static initialisers run in
	 * textual order, so each query string must stay declared before the DTSPath built from it, or
	 * the constructor would receive null. Every DTSPath below follows the same rule.
	 */
	private static IDTSQuery s_taxonomyFromLinkbasePath = new
		DTSPath(UBMExtensions_Linkbase.s_taxonomyFromLinkbaseQuery);

	/**
	 * Uses a '/-' step over RoleClassifies followed by the Role classification, whereas the link
	 * and arc lookups further down use '/+'. The role function runs this path from its node
	 * argument.
	 */
	private static String s_RoleClassifiesQuery =
		CommonUtilities.formatString(
			"/-'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
				"domain://caldatro.com/Xbrl/Taxonomy#Role"
			});

	/**
	 * Shared by every call to role; the path holds only constant text, so one compiled instance
	 * serves all calls.
	 */
	private static IDTSQuery s_RoleClassifiesPath = new
		DTSPath(UBMExtensions_Linkbase.s_RoleClassifiesQuery);

	/**
	 * Same shape as the role query, but over ArcroleClassifies with an Arcrole result
	 * classification. The arc-role function uses it.
	 */
	private static String s_ArcRoleClassifiesQuery =
		CommonUtilities.formatString(
			"/-'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
				"domain://caldatro.com/Xbrl/Taxonomy#Arcrole"
			});

	/**
	 * Shared compiled path for arc-role, built once like the role path above it.
	 */
	private static IDTSQuery s_ArcRoleClassifiesPath = new
		DTSPath(UBMExtensions_Linkbase.s_ArcRoleClassifiesQuery);

	/**
	 * Uses a '/-' step over the labelArc relationship and keeps Concept objects. invoke runs it
	 * for the concepts name.
	 */
	private static String s_conceptFromLabelQuery =
		CommonUtilities.formatString(
			"/-'{0}'/'{1}'",
			new Object[]
			{
				"http://www.xbrl.org/2003/linkbase#labelArc",
				"domain://caldatro.com/Xbrl/Taxonomy#Concept"
			});

	/**
	 * Compiled once and handed to handleDTSFindFromContextNode whenever the concepts branch
	 * matches.
	 */
	private static IDTSQuery s_conceptFromLabelPath = new
		DTSPath(UBMExtensions_Linkbase.s_conceptFromLabelQuery);

	/**
	 * A '/+' step over ResourceHasDescendant, keeping ResourceDescendant objects. reference-parts
	 * uses it on the node it is given.
	 */
	private static String s_referencePartFromReferenceQuery =
		CommonUtilities.formatString(
			"/+'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Linkbase/Relationship#ResourceHasDescendant",
				"domain://caldatro.com/Xbrl/Linkbase#ResourceDescendant"
			});

	/**
	 * Shared compiled path for reference-parts.
	 */
	private static IDTSQuery s_referencePartFromReferencePath = new
		DTSPath(UBMExtensions_Linkbase.s_referencePartFromReferenceQuery);

	/**
	 * Steps over LinkbaseContainsLink and keeps anything classified as the generic Link. Links of
	 * every XBRL link type pass this filter, unlike the typed queries that follow.
	 */
	private static String s_linksFromLinkbaseQuery =
		CommonUtilities.formatString(
			"/+'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink",
				"domain://caldatro.com/Xbrl/Linkbase#Link"
			});

	/**
	 * Shared compiled path for links.
	 */
	private static IDTSQuery s_linksFromLinkbasePath = new
		DTSPath(UBMExtensions_Linkbase.s_linksFromLinkbaseQuery);

	/**
	 * This query and the next four share the LinkbaseContainsLink step and differ only in the
	 * final classification. That classification narrows the links to one XBRL link element:
	 * presentation, reference, label, calculation or definition.
	 */
	private static String s_presentationLinksFromLinkbaseQuery =
		CommonUtilities.formatString(
			"/+'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink",
				"http://www.xbrl.org/2003/linkbase#presentationLink"
			});

	/**
	 * Shared compiled path for presentation-links.
	 */
	private static IDTSQuery s_presentationLinksFromLinkbasePath = new
		DTSPath(UBMExtensions_Linkbase.s_presentationLinksFromLinkbaseQuery);

	/**
	 * Keeps only referenceLink elements contained in the linkbase.
	 */
	private static String s_referenceLinksFromLinkbaseQuery =
		CommonUtilities.formatString(
			"/+'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink",
				"http://www.xbrl.org/2003/linkbase#referenceLink"
			});

	/**
	 * Shared compiled path for reference-links.
	 */
	private static IDTSQuery s_referenceLinksFromLinkbasePath = new
		DTSPath(UBMExtensions_Linkbase.s_referenceLinksFromLinkbaseQuery);

	/**
	 * Keeps only labelLink elements contained in the linkbase.
	 */
	private static String s_labelLinksFromLinkbaseQuery =
		CommonUtilities.formatString(
			"/+'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink",
				"http://www.xbrl.org/2003/linkbase#labelLink"
			});

	/**
	 * Shared compiled path for label-links.
	 */
	private static IDTSQuery s_labelLinksFromLinkbasePath = new
		DTSPath(UBMExtensions_Linkbase.s_labelLinksFromLinkbaseQuery);

	/**
	 * Keeps only calculationLink elements contained in the linkbase.
	 */
	private static String s_calculationLinksFromLinkbaseQuery =
		CommonUtilities.formatString(
			"/+'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink",
				"http://www.xbrl.org/2003/linkbase#calculationLink"
			});

	/**
	 * Shared compiled path for calculation-links.
	 */
	private static IDTSQuery s_calculationLinksFromLinkbasePath = new
		DTSPath(UBMExtensions_Linkbase.s_calculationLinksFromLinkbaseQuery);

	/**
	 * Keeps only definitionLink elements contained in the linkbase.
	 */
	private static String s_definitionLinksFromLinkbaseQuery =
		CommonUtilities.formatString(
			"/+'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink",
				"http://www.xbrl.org/2003/linkbase#definitionLink"
			});

	/**
	 * Shared compiled path for definition-links.
	 */
	private static IDTSQuery s_definitionLinksFromLinkbasePath = new
		DTSPath(UBMExtensions_Linkbase.s_definitionLinksFromLinkbaseQuery);

	/**
	 * Steps from a link over LinkContainsArc and keeps anything classified as the generic Arc
	 * relationship, so every arc type passes. The five queries after it replace that last step
	 * with one XBRL arc element type.
	 */
	private static String s_arcsFromLinkQuery =
		CommonUtilities.formatString(
			"/+'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
				"relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc"
			});

	/**
	 * Shared compiled path for arcs.
	 */
	private static IDTSQuery s_arcsFromLinkPath = new
		DTSPath(UBMExtensions_Linkbase.s_arcsFromLinkQuery);

	/**
	 * Keeps only presentationArc relationships inside the link.
	 */
	private static String s_presentationArcsFromLinkQuery =
		CommonUtilities.formatString(
			"/+'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
				"http://www.xbrl.org/2003/linkbase#presentationArc"
			});

	/**
	 * Shared compiled path for presentation-arcs.
	 */
	private static IDTSQuery s_presentationArcsFromLinkPath = new
		DTSPath(UBMExtensions_Linkbase.s_presentationArcsFromLinkQuery);

	/**
	 * Keeps only labelArc relationships inside the link.
	 */
	private static String s_labelArcsFromLinkQuery =
		CommonUtilities.formatString(
			"/+'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
				"http://www.xbrl.org/2003/linkbase#labelArc"
			});

	/**
	 * Shared compiled path for label-arcs.
	 */
	private static IDTSQuery s_labelArcsFromLinkPath = new
		DTSPath(UBMExtensions_Linkbase.s_labelArcsFromLinkQuery);

	/**
	 * Keeps only definitionArc relationships inside the link.
	 */
	private static String s_definitionArcsFromLinkQuery =
		CommonUtilities.formatString(
			"/+'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
				"http://www.xbrl.org/2003/linkbase#definitionArc"
			});

	/**
	 * Shared compiled path for definition-arcs.
	 */
	private static IDTSQuery s_definitionArcsFromLinkPath = new
		DTSPath(UBMExtensions_Linkbase.s_definitionArcsFromLinkQuery);

	/**
	 * Keeps only referenceArc relationships inside the link.
	 */
	private static String s_referenceArcsFromLinkQuery =
		CommonUtilities.formatString(
			"/+'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
				"http://www.xbrl.org/2003/linkbase#referenceArc"
			});

	/**
	 * Shared compiled path for reference-arcs.
	 */
	private static IDTSQuery s_referenceArcsFromLinkPath = new
		DTSPath(UBMExtensions_Linkbase.s_referenceArcsFromLinkQuery);

	/**
	 * Keeps only calculationArc relationships inside the link.
	 */
	private static String s_calculationArcsFromLinkQuery =
		CommonUtilities.formatString(
			"/+'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
				"http://www.xbrl.org/2003/linkbase#calculationArc"
			});

	/**
	 * Shared compiled path for calculation-arcs.
	 */
	private static IDTSQuery s_calculationArcsFromLinkPath = new
		DTSPath(UBMExtensions_Linkbase.s_calculationArcsFromLinkQuery);

	/**
	 * Reaches label resources through LinkSpecifiesResource, not through arcs. The result
	 * therefore includes labels that no arc in the link points at, which the arc-based label
	 * function would not return.
	 */
	private static String s_labelsFromLinkQuery =
		CommonUtilities.formatString(
			"/+'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Relationship#LinkSpecifiesResource",
				"http://www.xbrl.org/2003/linkbase#label"
			});

	/**
	 * Shared compiled path for labels.
	 */
	private static IDTSQuery s_labelsFromLinkPath = new
		DTSPath(UBMExtensions_Linkbase.s_labelsFromLinkQuery);

	/**
	 * Same direct LinkSpecifiesResource step as labels, with reference as the final
	 * classification.
	 */
	private static String s_referencesFromLinkQuery =
		CommonUtilities.formatString(
			"/+'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Relationship#LinkSpecifiesResource",
				"http://www.xbrl.org/2003/linkbase#reference"
			});

	/**
	 * Shared compiled path for references.
	 */
	private static IDTSQuery s_referencesFromLinkPath = new
		DTSPath(UBMExtensions_Linkbase.s_referencesFromLinkQuery);

	/**
	 * Direct LinkSpecifiesResource step that keeps the generic Resource classification, so labels,
	 * references and any other resource type all match.
	 */
	private static String s_resourcesFromLinkQuery =
		CommonUtilities.formatString(
			"/+'{0}'/'{1}'",
			new Object[]
			{
				"relationship://caldatro.com/Xbrl/Relationship#LinkSpecifiesResource",
				"domain://caldatro.com/Xbrl/Linkbase#Resource"
			});

	/**
	 * Shared compiled path for resources.
	 */
	private static IDTSQuery s_resourcesFromLinkPath = new
		DTSPath(UBMExtensions_Linkbase.s_resourcesFromLinkQuery);

	// Local constants	------------------------------------------------------
   private static final String c_langAttributeNamespace = "http://www.w3.org/XML/1998/namespace";
   private static final String c_langAttributeName = "lang";

	// Construction ===========================================================
	/**
	 * <p>Constructs a new instance of the class.</p>
	 */
	public UBMExtensions_Linkbase()
	{
		// The inherited fields set below must be filled on every instance, so the base constructor
		// runs first and the namespace and prefix are assigned after it.
		super();
		// Assigned before the registrations below, so the module identity is set up before any
		// function signature is recorded against it.
		this.m_namespace = UBMExtensions_Linkbase.c_namespace;
		this.m_preferredPrefix = UBMExtensions_Linkbase.c_preferredPrefix;

		// Each register call pairs the name with an ExtensionFunctionMethodInfo holding argument
		// types, result type and documentation (parameter names, their documented types, result
		// type). taxonomies takes one linkbase value object and returns an array of schemas.
		this.register(UBMExtensions_Linkbase.c_external_taxonomies,
			new ExtensionFunctionMethodInfo(
				UBMExtensions_Linkbase.c_external_taxonomies,
				UBMExtensions_Linkbase.c_namespace,
				new ExtensionFunctionType[]
				{
					ExtensionFunctionType.VO//Linkbase
				},
				ExtensionFunctionType.VOArray,//Taxonomy
				new XPathDocumentationInfo(new String[]{"$linkbase"}, new
					XPathDocumentationType[]{XPathDocumentationType.link_linkbase},
					XPathDocumentationType.xs_schema)));

		// from takes one arc value object and returns one value object. invoke resolves the
		// argument to an IRelationship and returns its source end.
		this.register(UBMExtensions_Linkbase.c_external_from,
			new ExtensionFunctionMethodInfo(
				UBMExtensions_Linkbase.c_external_from,
				UBMExtensions_Linkbase.c_namespace,
				new ExtensionFunctionType[]
				{
					ExtensionFunctionType.VO//arc
				},
				ExtensionFunctionType.VO,
				new XPathDocumentationInfo
				(new String[] {"$arc"},
					new XPathDocumentationType[] {XPathDocumentationType.link_arc},
					XPathDocumentationType.node)));

		// to mirrors from, with the same single-arc signature. invoke returns the relationship's
		// target end instead of its source.
		this.register(UBMExtensions_Linkbase.c_external_to,
			new ExtensionFunctionMethodInfo(
				UBMExtensions_Linkbase.c_external_to,
				UBMExtensions_Linkbase.c_namespace,
				new ExtensionFunctionType[]
				{
					ExtensionFunctionType.VO//arc
				},
				ExtensionFunctionType.VO,
				new XPathDocumentationInfo
				(new String[] {"$arc"},
					new XPathDocumentationType[] {XPathDocumentationType.link_arc},
					XPathDocumentationType.node)));

		// taxonomy adds a String URI to the linkbase argument. invoke first swaps the linkbase for
		// its referencing taxonomies, then lets the helper filter them by that URI.
		this.register(UBMExtensions_Linkbase.c_external_taxonomy,
			new ExtensionFunctionMethodInfo(
				UBMExtensions_Linkbase.c_external_taxonomy,
				UBMExtensions_Linkbase.c_namespace,
				new ExtensionFunctionType[]
				{
					ExtensionFunctionType.VO,//Linkbase
					ExtensionFunctionType.String
				},
				ExtensionFunctionType.VO,//Taxonomy
				new XPathDocumentationInfo(new String[]{"$linkbase", "$uri"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase,
						XPathDocumentationType.xs_anyUri
					},
					XPathDocumentationType.xs_schema)));

		// namespaces takes any node and returns a string array. The work is done entirely by
		// handleNamespaces.
		this.register(UBMExtensions_Linkbase.c_external_namespaces,
			new ExtensionFunctionMethodInfo(
				UBMExtensions_Linkbase.c_external_namespaces,
				UBMExtensions_Linkbase.c_namespace,
				new ExtensionFunctionType[]
				{
					ExtensionFunctionType.VO //node
				},
				ExtensionFunctionType.StringArray,//namespaces
				new XPathDocumentationInfo
				(new String[] {"$node"},
					new XPathDocumentationType[] {XPathDocumentationType.node},
					XPathDocumentationType.xs_string)));

		// namespace takes a node and a prefix string and is passed unchanged to handleNamespace.
		this.register(UBMExtensions_Linkbase.c_external_namespace,
			new ExtensionFunctionMethodInfo(
				UBMExtensions_Linkbase.c_external_namespace,
				UBMExtensions_Linkbase.c_namespace,
				new ExtensionFunctionType[]
				{
					ExtensionFunctionType.VO, //node
					ExtensionFunctionType.String //prefix
				},
				ExtensionFunctionType.String,
				new XPathDocumentationInfo
				(new String[] {"$node", "$prefix"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.node,
						XPathDocumentationType.xs_string
					},
					XPathDocumentationType.xs_string)));

		// First of two prefix signatures, taking a namespace as AnyUri.
		this.register(UBMExtensions_Linkbase.c_external_prefix,
			new ExtensionFunctionMethodInfo(
				UBMExtensions_Linkbase.c_external_prefix,
				UBMExtensions_Linkbase.c_namespace,
				new ExtensionFunctionType[]
				{
					ExtensionFunctionType.AnyUri
				},
				ExtensionFunctionType.String,
				new XPathDocumentationInfo(new String[]{"$namespace"},
					new XPathDocumentationType[]{XPathDocumentationType.xs_anyUri},
					XPathDocumentationType.xs_string)));

		// Second prefix signature, also with one argument but a value object. Both signatures
		// reach the same handlePrefix call with the arguments untouched, so telling them apart is
		// left to that helper.
		this.register(UBMExtensions_Linkbase.c_external_prefix,
			new ExtensionFunctionMethodInfo(
				UBMExtensions_Linkbase.c_external_prefix,
				UBMExtensions_Linkbase.c_namespace,
				new ExtensionFunctionType[]
				{
					ExtensionFunctionType.VO //node
				},
				ExtensionFunctionType.String,
				new XPathDocumentationInfo
				(new String[] {"$node"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.node
					},
					XPathDocumentationType.xs_string)));

 		// link-root takes an element role URI and an arc role URI as strings and returns an array
 		// of concepts. invoke casts both arguments to String directly.
 		this.register(UBMExtensions_Linkbase.c_external_linkroot,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_linkroot,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.String,
				    ExtensionFunctionType.String
			    },              
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$elRoleUri", "$arcRoleUri"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.xs_string,
						XPathDocumentationType.xs_string
					},
					XPathDocumentationType.xs_element)));

		// language-code reads one attribute from a resource value object and returns its string
		// value.
		this.register(UBMExtensions_Linkbase.c_external_language_code,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_language_code,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.String,
				new XPathDocumentationInfo(new String[]{"$resource"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_resource
					},
					XPathDocumentationType.xs_string)));

		// title reads the title attribute of a link and returns it as a string.
		this.register(UBMExtensions_Linkbase.c_external_title,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_title,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.String,
				new XPathDocumentationInfo(new String[]{"$link"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link
					},
					XPathDocumentationType.xs_string)));

		// role maps a node classified by a role to the role type object, through the shared
		// RoleClassifies path.
		this.register(UBMExtensions_Linkbase.c_external_role,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_role,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VO,
				new XPathDocumentationInfo(new String[]{"$node"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_classifiedByRole
					},
					XPathDocumentationType.link_roleType)));

		// arc-role mirrors role, using the ArcroleClassifies path to return the arc role type.
		this.register(UBMExtensions_Linkbase.c_external_arc_role,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_arc_role,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VO,
				new XPathDocumentationInfo(new String[]{"$node"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_classifiedByArcRole
					},
					XPathDocumentationType.link_arcRoleType)));

		// reference-parts takes a reference link value object and returns an array of parts found
		// through ResourceHasDescendant.
		this.register(UBMExtensions_Linkbase.c_external_reference_parts,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_reference_parts,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_referenceLink
					},
					XPathDocumentationType.link_part)));

		// links returns every link in the linkbase, whatever its type.
		this.register(UBMExtensions_Linkbase.c_external_links,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_links,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$linkbase"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase
					},
					XPathDocumentationType.link_link)));

		// link with a role value object. handleLinkFromLinkbase resolves it through the DTS and
		// takes the role's value as the URI to match.
		this.register(UBMExtensions_Linkbase.c_external_link,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_link,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$linkbase", "$role"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase,
						XPathDocumentationType.link_roleType
					},
					XPathDocumentationType.link_link)));

		// link with a role URI. A String second argument is placed into the role predicate exactly
		// as given.
		this.register(UBMExtensions_Linkbase.c_external_link,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_link,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.AnyUri
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$linkbase", "$roleUri"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase,
						XPathDocumentationType.xs_anyUri
					},
					XPathDocumentationType.link_link)));

		// calculation-links: one linkbase argument, typed calculation links back.
		this.register(UBMExtensions_Linkbase.c_external_calculation_links,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_calculation_links,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$linkbase"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase
					},
					XPathDocumentationType.link_calculationLink)));

		// calculation-link with a role URI. This signature and the one after it have the same
		// shape as the two link signatures and go through the same helper.
		this.register(UBMExtensions_Linkbase.c_external_calculation_link,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_calculation_link,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.AnyUri
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$linkbase", "$roleUri"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase,
						XPathDocumentationType.xs_anyUri
					},
					XPathDocumentationType.link_calculationLink)));

		// calculation-link with a role value object, resolved to its URI before filtering.
		this.register(UBMExtensions_Linkbase.c_external_calculation_link,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_calculation_link,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$linkbase", "$role"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase,
						XPathDocumentationType.link_roleType
					},
					XPathDocumentationType.link_calculationLink)));

		// reference-links: one linkbase argument, typed reference links back.
		this.register(UBMExtensions_Linkbase.c_external_reference_links,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_reference_links,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$linkbase"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase
					},
					XPathDocumentationType.link_referenceLink)));

		// reference-link filtered by a role URI string.
		this.register(UBMExtensions_Linkbase.c_external_reference_link,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_reference_link,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.AnyUri
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$linkbase", "$roleUri"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase,
						XPathDocumentationType.xs_anyUri
					},
					XPathDocumentationType.link_referenceLink)));

		// reference-link filtered by a role value object.
		this.register(UBMExtensions_Linkbase.c_external_reference_link,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_reference_link,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$linkbase", "$role"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase,
						XPathDocumentationType.link_roleType
					},
					XPathDocumentationType.link_referenceLink)));

		// definition-links: one linkbase argument, typed definition links back.
		this.register(UBMExtensions_Linkbase.c_external_definition_links,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_definition_links,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$linkbase"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase
					},
					XPathDocumentationType.link_definitionLink)));

		// definition-link filtered by a role URI string.
		this.register(UBMExtensions_Linkbase.c_external_definition_link,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_definition_link,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.AnyUri
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$linkbase", "$roleUri"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase,
						XPathDocumentationType.xs_anyUri
					},
					XPathDocumentationType.link_definitionLink)));

		// definition-link filtered by a role value object.
		this.register(UBMExtensions_Linkbase.c_external_definition_link,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_definition_link,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$linkbase", "$role"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase,
						XPathDocumentationType.link_roleType
					},
					XPathDocumentationType.link_definitionLink)));

		// label-links: one linkbase argument, typed label links back.
		this.register(UBMExtensions_Linkbase.c_external_label_links,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_label_links,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$linkbase"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase
					},
					XPathDocumentationType.link_labelLink)));

		// label-link with a role URI declared as AnyUri. At run time only the String test in
		// handleLinkFromLinkbase decides how the value is used.
		this.register(UBMExtensions_Linkbase.c_external_label_link,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_label_link,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.AnyUri
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$linkbase", "$roleUri"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase,
						XPathDocumentationType.xs_string
					},
					XPathDocumentationType.link_labelLink)));

		// label-link filtered by a role value object.
		this.register(UBMExtensions_Linkbase.c_external_label_link,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_label_link,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$linkbase", "$role"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase,
						XPathDocumentationType.link_roleType
					},
					XPathDocumentationType.link_labelLink)));

		// add presentation link methods
		this.register(UBMExtensions_Linkbase.c_external_presentation_links,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_presentation_links,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$linkbase"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase
					},
					XPathDocumentationType.link_presentationLink)));

		// presentation-link filtered by a role URI string.
		this.register(UBMExtensions_Linkbase.c_external_presentation_link,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_presentation_link,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.AnyUri
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$linkbase", "$roleUri"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase,
						XPathDocumentationType.xs_anyUri
					},
					XPathDocumentationType.link_presentationLink)));

		// presentation-link filtered by a role value object.
		this.register(UBMExtensions_Linkbase.c_external_presentation_link,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_presentation_link,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$linkbase", "$role"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_linkbase,
						XPathDocumentationType.link_roleType
					},
					XPathDocumentationType.link_presentationLink)));

		// arcs takes any link and returns every arc it contains.
		this.register(UBMExtensions_Linkbase.c_external_arcs,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_arcs,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link
					},
					XPathDocumentationType.link_arc)));

		// calculation-arcs takes a calculation link and returns only its calculation arcs.
		this.register(UBMExtensions_Linkbase.c_external_calculation_arcs,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_calculation_arcs,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_calculationLink
					},
					XPathDocumentationType.link_calculationArc)));

		// reference-arcs: reference arcs of a reference link.
		this.register(UBMExtensions_Linkbase.c_external_reference_arcs,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_reference_arcs,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_referenceLink
					},
					XPathDocumentationType.link_referenceArc)));

		// definition-arcs: definition arcs of a definition link.
		this.register(UBMExtensions_Linkbase.c_external_definition_arcs,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_definition_arcs,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_definitionLink
					},
					XPathDocumentationType.link_definitionArc)));

  		// label-arcs: label arcs of a label link.
  		this.register(UBMExtensions_Linkbase.c_external_label_arcs,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_label_arcs,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_labelLink
					},
					XPathDocumentationType.link_labelArc)));

		// add presentation arcs method
		this.register(UBMExtensions_Linkbase.c_external_presentation_arcs,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_presentation_arcs,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_presentationLink
					},
					XPathDocumentationType.link_presentationArc)));

		// The is-* functions all share this one-node, boolean-result signature. Only the
		// classification URI chosen in invoke differs between them.
		this.register(UBMExtensions_Linkbase.c_external_is_link,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_is_link,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(new String[]{"$node"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.node
					},
					XPathDocumentationType.xs_boolean)));

		// Tests for the presentationLink classification.
		this.register(UBMExtensions_Linkbase.c_external_is_presentation_link,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_is_presentation_link,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(new String[]{"$node"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.node
					},
					XPathDocumentationType.xs_boolean)));

		// Tests for the calculationLink classification.
		this.register(UBMExtensions_Linkbase.c_external_is_calculation_link,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_is_calculation_link,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(new String[]{"$node"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.node
					},
					XPathDocumentationType.xs_boolean)));

		// Tests for the definitionLink classification.
		this.register(UBMExtensions_Linkbase.c_external_is_definition_link,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_is_definition_link,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(new String[]{"$node"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.node
					},
					XPathDocumentationType.xs_boolean)));

		// Tests for the referenceLink classification.
		this.register(UBMExtensions_Linkbase.c_external_is_reference_link,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_is_reference_link,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(new String[]{"$node"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.node
					},
					XPathDocumentationType.xs_boolean)));

		// Tests for the labelLink classification.
		this.register(UBMExtensions_Linkbase.c_external_is_label_link,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_is_label_link,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(new String[]{"$node"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.node
					},
					XPathDocumentationType.xs_boolean)));

		// Tests for the generic Arc relationship classification, so an arc of any type answers
		// true.
		this.register(UBMExtensions_Linkbase.c_external_is_arc,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_is_arc,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(new String[]{"$node"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.node
					},
					XPathDocumentationType.xs_boolean)));

		// Tests for the calculationArc classification.
		this.register(UBMExtensions_Linkbase.c_external_is_calculation_arc,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_is_calculation_arc,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(new String[]{"$node"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.node
					},
					XPathDocumentationType.xs_boolean)));

		// Tests for the presentationArc classification.
		this.register(UBMExtensions_Linkbase.c_external_is_presentation_arc,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_is_presentation_arc,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(new String[]{"$node"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.node
					},
					XPathDocumentationType.xs_boolean)));

		// Tests for the referenceArc classification.
		this.register(UBMExtensions_Linkbase.c_external_is_reference_arc,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_is_reference_arc,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(new String[]{"$node"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.node
					},
					XPathDocumentationType.xs_boolean)));

		// Tests for the labelArc classification.
		this.register(UBMExtensions_Linkbase.c_external_is_label_arc,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_is_label_arc,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(new String[]{"$node"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.node
					},
					XPathDocumentationType.xs_boolean)));

		// Tests for the definitionArc classification.
		this.register(UBMExtensions_Linkbase.c_external_is_definition_arc,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_is_definition_arc,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(new String[]{"$node"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.node
					},
					XPathDocumentationType.xs_boolean)));

		// Tests for the generic Resource classification.
		this.register(UBMExtensions_Linkbase.c_external_is_resource,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_is_resource,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(new String[]{"$node"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.node
					},
					XPathDocumentationType.xs_boolean)));

		// Tests for the label resource classification.
		this.register(UBMExtensions_Linkbase.c_external_is_label,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_is_label,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(new String[]{"$node"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.node
					},
					XPathDocumentationType.xs_boolean)));

		// Tests for the reference resource classification.
		this.register(UBMExtensions_Linkbase.c_external_is_reference,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_is_reference,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.Boolean,
				new XPathDocumentationInfo(new String[]{"$node"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.node
					},
					XPathDocumentationType.xs_boolean)));

		// labels returns the label resources a link specifies directly, with no filter arguments.
		this.register(UBMExtensions_Linkbase.c_external_labels,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_labels,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link
					},
					XPathDocumentationType.link_label)));

		// resources returns every resource a link specifies directly.
		this.register(UBMExtensions_Linkbase.c_external_resources,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_resources,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link
					},
					XPathDocumentationType.link_resource)));

		// Two-argument label: link plus language. In the six-argument handleResourceFromLink this
		// is case 2, and a language of "*" turns the language filter off.
		this.register(UBMExtensions_Linkbase.c_external_label,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_label,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.String
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link", "$lang"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link,
						XPathDocumentationType.xs_string
					},
					XPathDocumentationType.link_label)));

		// Three-argument label adding a resource role URI. Case 3 in the helper, where "#null"
		// becomes the "*" role.
		this.register(UBMExtensions_Linkbase.c_external_label,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_label,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.String,
				    ExtensionFunctionType.AnyUri
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link",
					"$lang", "$resourceRoleUri"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link,
						XPathDocumentationType.xs_string,
						XPathDocumentationType.xs_anyUri
					},
					XPathDocumentationType.link_label)));

		// Four-argument label adding an arc role URI, applied to the arc step rather than the
		// resource step.
		this.register(UBMExtensions_Linkbase.c_external_label,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_label,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.String,
				    ExtensionFunctionType.AnyUri,
				    ExtensionFunctionType.AnyUri
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link",
					"$lang", "$resourceRoleUri", "$arcRoleUri"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link,
						XPathDocumentationType.xs_string,
						XPathDocumentationType.xs_anyUri,
						XPathDocumentationType.xs_anyUri
					},
					XPathDocumentationType.link_label)));

		// Three-argument label with a resource role value object in place of the URI. The helper
		// resolves it through the DTS and uses its value.
		this.register(UBMExtensions_Linkbase.c_external_label,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_label,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.String,
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link",
					"$lang", "$resourceRole"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link,
						XPathDocumentationType.xs_string,
						XPathDocumentationType.link_roleType
					},
					XPathDocumentationType.link_label)));

		// Four-argument label with role and arc role value objects, each resolved and replaced by
		// its value before the query is built.
		this.register(UBMExtensions_Linkbase.c_external_label,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_label,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.String,
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link",
					"$lang", "$resourceRole", "$arcRole"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link,
						XPathDocumentationType.xs_string,
						XPathDocumentationType.link_roleType,
						XPathDocumentationType.link_arcRoleType
					},
					XPathDocumentationType.link_label)));

		// One-argument reference: every reference resource reached from the link's reference arcs.
		this.register(UBMExtensions_Linkbase.c_external_reference,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_reference,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link
					},
					XPathDocumentationType.link_reference)));

		// reference with a resource role URI, handled as case 2 of the four-argument
		// handleResourceFromLink.
		this.register(UBMExtensions_Linkbase.c_external_reference,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_reference,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.AnyUri
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link",
					"$resourceRoleUri"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link,
						XPathDocumentationType.xs_anyUri
					},
					XPathDocumentationType.link_reference)));

		// reference with resource role and arc role given as URIs.
		this.register(UBMExtensions_Linkbase.c_external_reference,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_reference,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.AnyUri,
				    ExtensionFunctionType.AnyUri
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link",
					"$resourceRole", "arcRoleUri"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link,
						XPathDocumentationType.xs_anyUri,
						XPathDocumentationType.xs_anyUri
					},
					XPathDocumentationType.link_reference)));

		// reference with a resource role value object.
		this.register(UBMExtensions_Linkbase.c_external_reference,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_reference,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link",
					"$resourceRole"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link,
						XPathDocumentationType.link_roleType
					},
					XPathDocumentationType.link_reference)));

		// reference with resource role and arc role as value objects.
		this.register(UBMExtensions_Linkbase.c_external_reference,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_reference,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link",
					"$resourceRole", "$arcRole"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link,
						XPathDocumentationType.link_roleType,
						XPathDocumentationType.link_arcRoleType
					},
					XPathDocumentationType.link_reference)));

		// One-argument resource: every resource reached through any arc of the link.
		this.register(UBMExtensions_Linkbase.c_external_resource,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_resource,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link
					},
					XPathDocumentationType.link_resource)));

		// resource filtered by a resource role URI.
		this.register(UBMExtensions_Linkbase.c_external_resource,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_resource,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.AnyUri
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link",
					"$resourceRoleUri"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link,
						XPathDocumentationType.xs_anyUri
					},
					XPathDocumentationType.link_resource)));

		// resource filtered by resource role and arc role URIs.
		this.register(UBMExtensions_Linkbase.c_external_resource,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_resource,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.AnyUri,
				    ExtensionFunctionType.AnyUri
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link",
					"$resourceRoleUri", "$arcRoleUri"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link,
						XPathDocumentationType.xs_anyUri,
						XPathDocumentationType.xs_anyUri
					},
					XPathDocumentationType.link_resource)));

		// resource filtered by a resource role value object.
		this.register(UBMExtensions_Linkbase.c_external_resource,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_resource,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link",
					"$resourceRole"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link,
						XPathDocumentationType.link_roleType
					},
					XPathDocumentationType.link_resource)));

		// resource filtered by resource role and arc role value objects.
		this.register(UBMExtensions_Linkbase.c_external_resource,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_resource,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.VO,
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link",
					"$resourceRole", "$arcRole"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link,
						XPathDocumentationType.link_roleType,
						XPathDocumentationType.link_arcRoleType
					},
					XPathDocumentationType.link_resource)));

		// references returns the reference resources a link specifies directly, with no filters.
		this.register(UBMExtensions_Linkbase.c_external_references,
			new ExtensionFunctionMethodInfo(
			    UBMExtensions_Linkbase.c_external_references,
			    UBMExtensions_Linkbase.c_namespace,
			    new ExtensionFunctionType[]
			    {
				    ExtensionFunctionType.VO
			    },
				ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(new String[]{"$link"},
					new XPathDocumentationType[]
					{
						XPathDocumentationType.link_link
					},
					XPathDocumentationType.link_reference)));
	}

	// Core Method(s) =========================================================

	public Object invoke(IExtensionFunctionArgs args)
		throws CoreException
	{
		// Branches compare against the same constants used in register, in a plain if/else chain.
		// A name that matches none of them reaches the InvalidFunctionName exception at the end.
		String functionName = args.getFunctionName();
		// Each branch below either assigns ret or throws, so ret is never returned in its initial
		// state for a matched name.
		Object ret = null;

		if (functionName.equals(UBMExtensions_Linkbase.c_external_from))
		{
			IDTS dts = args.getDTS();
			// The DTS is checked before any argument is read, because lookupDomainObject below
			// needs it. A missing DTS becomes an InvalidContext exception, not a null result.
			if (dts == null)
			{
				throw new ExtensionFunctionException(
					"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
			}

			Object[] arguments = args.getArguments();
			// Only the first argument is read; the from signature declares exactly one value
			// object.
			Object vo = arguments[0];

			IRelationship rel = null;
			// Turns the value object from XPath into the DTS domain object it stands for, so its
			// relationship ends can be read.
			IXbrlDomain domainObject = ExtensionFunctionHelper.lookupDomainObject(dts, vo);

			// instanceof is false both for null and for a domain object that is not a
			// relationship. Both cases leave rel null and end in the same InvalidValueObject
			// exception.
			if (domainObject instanceof IRelationship)
			{
				rel = (IRelationship)domainObject;
			}

			if (rel == null)
			{
				throw new ExtensionFunctionException(
					"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
					new Object[]
					{
						vo.toString()
					});
			}

			// The source end of the relationship becomes the function result as is.
			ret = rel.getFrom();
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_to))
		{
			IDTS dts = args.getDTS();
			if (dts == null)
			{
				throw new ExtensionFunctionException(
					"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
			}

			Object[] arguments = args.getArguments();
			Object vo = arguments[0];

			IRelationship rel = null;
			IXbrlDomain domainObject = ExtensionFunctionHelper.lookupDomainObject(dts, vo);

			if (domainObject instanceof IRelationship)
			{
				rel = (IRelationship)domainObject;
			}

			if (rel == null)
			{
				throw new ExtensionFunctionException(
					"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
					new Object[]
					{
						vo.toString()
					});
			}

			// Identical to the from branch except for this line, which returns the target end of
			// the relationship.
			ret = rel.getTo();
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_linkroot))
		{
			// link-root needs the DTS to run its query, so a missing one fails with InvalidContext
			// before the arguments are cast.
			IDTS dts = args.getDTS();
			if (dts == null)
			{
				throw new ExtensionFunctionException(
					"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
			}

			Object[] arguments = args.getArguments();
			// Both arguments are cast straight to String, matching the two String types in the
			// link-root registration. Any other type would raise a ClassCastException here.
			String elRoleUri = (String)arguments[0];
			String arcRoleUri = (String)arguments[1];

			// roots are the arc sources of the network that are never an arc target
			String arcsInCorrectNetworkQuery =
				CommonUtilities.formatString(
					"/'{0}'/+'{1}'/'{2}'/+'{3}'/'{4}'[/^-'{5}'/'{6}']",
					new Object[]
					{
						elRoleUri,
						"relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
						"domain://caldatro.com/Xbrl/Linkbase#Link",
						"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
						"relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc",
						"relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
						arcRoleUri
					});

			// The query embeds both arguments, so it is built and compiled on every call. It walks
			// from the element role URI over RoleClassifies to links, over LinkContainsArc to
			// arcs, and the bracketed part keeps arcs tied to arcRoleUri through
			// ArcroleClassifies. The top view comes from the Configuration singleton, as in the
			// other dynamic helpers.
			IDTSQuery arcsInCorrectNetworkPath = new DTSPath(arcsInCorrectNetworkQuery);
			Configuration configInstance = Configuration.getInstance();
			arcsInCorrectNetworkPath.setTopView(configInstance.getTopView());

			// Each match is cast to IRelationship, so the query must yield only arc relationships.
			// The endpoints are read from each arc as it is enumerated.
			Iterator arcsInCorrectNetwork = dts.find(arcsInCorrectNetworkPath).getEnumerator();
			// Distinct arc sources are collected here and distinct arc targets in arrTo below.
			// contains is a linear scan, so the cost grows with the square of the number of arcs.
			ArrayList arrFrom = new ArrayList();
			ArrayList arrTo = new ArrayList();
			while (arcsInCorrectNetwork.hasNext())
			{
				IRelationship arc = (IRelationship)arcsInCorrectNetwork.next();
				IXbrlDomain fromConcept = (IXbrlDomain)arc.getFrom();
				IXbrlDomain toConcept = (IXbrlDomain)arc.getTo();
				// Duplicates are dropped using equals. A concept that is the source of several
				// arcs is therefore listed once.
				if (!arrFrom.contains(fromConcept))
				{
					arrFrom.add(fromConcept);
				}
				if (!arrTo.contains(toConcept))
				{
					arrTo.add(toConcept);
				}
			}
			// Both lists are wrapped as result sets only so that subtract can be applied to them.
			DTSResultSet fromResultSet = new DTSResultSet(arrFrom);
			DTSResultSet toResultSet = new DTSResultSet(arrTo);
			// Roots are the sources that never appear as a target. For arcs A→B, A→C and B→D, from
			// is [A, B] and to is [B, C, D], so the result is [A]. In a network that is only a
			// cycle, such as A→B and B→A, every source is also a target and the result is empty.
			ret = fromResultSet.subtract(toResultSet);
		}
      else if (functionName.equals(UBMExtensions_Linkbase.c_external_language_code))
      {
			// Reads the attribute named by the language namespace and name constants from the
			// resource argument.
			ret = ExtensionFunctionHelper.handleAttributeValue(
				UBMExtensions_Linkbase.c_languageAttributeNamespace,
				UBMExtensions_Linkbase.c_languageAttributeName,
				args);
      }
      else if (functionName.equals(UBMExtensions_Linkbase.c_external_title))
      {
			// Reads the title attribute in the xlink namespace from the link argument.
			ret = ExtensionFunctionHelper.handleAttributeValue(
				UBMExtensions_Linkbase.c_titleAttributeNamespace,
				UBMExtensions_Linkbase.c_titleAttributeName,
				args);
      }
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_role))
		{
			// The shared static RoleClassifies path is run from the node argument. No query is
			// built per call.
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_RoleClassifiesPath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_arc_role))
		{
			// Same as role, but over the shared arc-role path.
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_ArcRoleClassifiesPath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_concepts))
		{
			// Runs the concept-from-label path for the concepts name.
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_conceptFromLabelPath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_reference_parts))
		{
			// Runs the ResourceHasDescendant path to reach reference parts.
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_referencePartFromReferencePath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_links))
		{
			// Untyped link listing, using the generic Link path.
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_linksFromLinkbasePath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_link))
		{
			// The generic Link classification is used, so link with a role filter returns links of
			// every type that carry that role.
			ret = UBMExtensions_Linkbase.handleLinkFromLinkbase(
				"domain://caldatro.com/Xbrl/Linkbase#Link",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_calculation_links))
		{
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_calculationLinksFromLinkbasePath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_calculation_link))
		{
			// Same helper as link, restricted to calculationLink elements.
			ret = UBMExtensions_Linkbase.handleLinkFromLinkbase(
				"http://www.xbrl.org/2003/linkbase#calculationLink",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_reference_links))
		{
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_referenceLinksFromLinkbasePath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_reference_link))
		{
			// Same helper, restricted to referenceLink elements.
			ret = UBMExtensions_Linkbase.handleLinkFromLinkbase(
				"http://www.xbrl.org/2003/linkbase#referenceLink",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_definition_links))
		{
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_definitionLinksFromLinkbasePath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_definition_link))
		{
			// Same helper, restricted to definitionLink elements.
			ret = UBMExtensions_Linkbase.handleLinkFromLinkbase(
				"http://www.xbrl.org/2003/linkbase#definitionLink",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_label_links))
		{
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_labelLinksFromLinkbasePath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_label_link))
		{
			// Same helper, restricted to labelLink elements.
			ret = UBMExtensions_Linkbase.handleLinkFromLinkbase(
				"http://www.xbrl.org/2003/linkbase#labelLink",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_presentation_links))
		{
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_presentationLinksFromLinkbasePath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_presentation_link))
		{
			// Same helper, restricted to presentationLink elements.
			ret = UBMExtensions_Linkbase.handleLinkFromLinkbase(
				"http://www.xbrl.org/2003/linkbase#presentationLink",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_arcs))
		{
			// Untyped arc listing, using the generic Arc path.
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_arcsFromLinkPath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_arc))
		{
			// handleArcFromLink with the generic Arc relationship class, so any arc type can
			// match, with an optional arc-role filter.
			ret = UBMExtensions_Linkbase.handleArcFromLink(
				"relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_calculation_arcs))
		{
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_calculationArcsFromLinkPath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_calculation_arc))
		{
			// Same helper, restricted to calculationArc relationships.
			ret = UBMExtensions_Linkbase.handleArcFromLink(
				"http://www.xbrl.org/2003/linkbase#calculationArc",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_reference_arcs))
		{
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_referenceArcsFromLinkPath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_reference_arc))
		{
			// Same helper, restricted to referenceArc relationships.
			ret = UBMExtensions_Linkbase.handleArcFromLink(
				"http://www.xbrl.org/2003/linkbase#referenceArc",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_definition_arcs))
		{
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_definitionArcsFromLinkPath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_definition_arc))
		{
			// Same helper, restricted to definitionArc relationships.
			ret = UBMExtensions_Linkbase.handleArcFromLink(
				"http://www.xbrl.org/2003/linkbase#definitionArc",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_label_arcs))
		{
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_labelArcsFromLinkPath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_label_arc))
		{
			// Same helper, restricted to labelArc relationships.
			ret = UBMExtensions_Linkbase.handleArcFromLink(
				"http://www.xbrl.org/2003/linkbase#labelArc",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_presentation_arcs))
		{
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_presentationArcsFromLinkPath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_presentation_arc))
		{
			// Same helper, restricted to presentationArc relationships.
			ret = UBMExtensions_Linkbase.handleArcFromLink(
				"http://www.xbrl.org/2003/linkbase#presentationArc",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_is_link))
		{
			// handleClassification receives only the classification URI and args. All is-*
			// branches differ only in this URI.
			ret = ExtensionFunctionHelper.handleClassification(
				"domain://caldatro.com/Xbrl/Linkbase#Link",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_is_presentation_link))
		{
			ret = ExtensionFunctionHelper.handleClassification(
				"http://www.xbrl.org/2003/linkbase#presentationLink",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_is_calculation_link))
		{
			ret = ExtensionFunctionHelper.handleClassification(
				"http://www.xbrl.org/2003/linkbase#calculationLink",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_is_definition_link))
		{
			ret = ExtensionFunctionHelper.handleClassification(
				"http://www.xbrl.org/2003/linkbase#definitionLink",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_is_reference_link))
		{
			ret = ExtensionFunctionHelper.handleClassification(
				"http://www.xbrl.org/2003/linkbase#referenceLink",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_is_label_link))
		{
			ret = ExtensionFunctionHelper.handleClassification(
				"http://www.xbrl.org/2003/linkbase#labelLink",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_is_arc))
		{
			// The arc test uses the relationship classification for Arc rather than a linkbase
			// domain URI, matching the class used by the arcs path.
			ret = ExtensionFunctionHelper.handleClassification(
				"relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_is_calculation_arc))
		{
			ret = ExtensionFunctionHelper.handleClassification(
				"http://www.xbrl.org/2003/linkbase#calculationArc",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_is_presentation_arc))
		{
			ret = ExtensionFunctionHelper.handleClassification(
				"http://www.xbrl.org/2003/linkbase#presentationArc",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_is_reference_arc))
		{
			ret = ExtensionFunctionHelper.handleClassification(
				"http://www.xbrl.org/2003/linkbase#referenceArc",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_is_label_arc))
		{
			ret = ExtensionFunctionHelper.handleClassification(
				"http://www.xbrl.org/2003/linkbase#labelArc",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_is_definition_arc))
		{
			ret = ExtensionFunctionHelper.handleClassification(
				"http://www.xbrl.org/2003/linkbase#definitionArc",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_is_resource))
		{
			// Generic Resource classification; labels and references are checked with their own
			// narrower URIs below.
			ret = ExtensionFunctionHelper.handleClassification(
				"domain://caldatro.com/Xbrl/Linkbase#Resource",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_is_label))
		{
			ret = ExtensionFunctionHelper.handleClassification(
				"http://www.xbrl.org/2003/linkbase#label",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_is_reference))
		{
			ret = ExtensionFunctionHelper.handleClassification(
				"http://www.xbrl.org/2003/linkbase#reference",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_label))
		{
			// This DTS check runs before the link lookup below. handleResourceFromLink checks the
			// DTS again on its own because it is public and can be called directly.
			IDTS dts = args.getDTS();
			if (dts == null)
			{
				throw new ExtensionFunctionException(
					"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
			}

			Object[] parameters = args.getArguments();
			Object vo = parameters[0];

			// The link argument is resolved only so an unknown value object is rejected here with
			// InvalidValueObject. The helper rereads the arguments from args rather than receiving
			// domainObject.
			IXbrlDomain domainObject = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
			if (domainObject == null)
			{
				throw new ExtensionFunctionException(
					"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
					new Object[]
					{
						vo.toString()
					});
			}

			// The six-argument overload is chosen so that the second label argument is read as a
			// language and matched against the language attribute. Arguments after it are resource
			// role and arc role.
			ret = UBMExtensions_Linkbase.handleResourceFromLink(
				"http://www.xbrl.org/2003/linkbase#labelArc",
				"http://www.xbrl.org/2003/linkbase#labelLink",
				"http://www.xbrl.org/2003/linkbase#label",
				UBMExtensions_Linkbase.c_languageAttributeNamespace,
				UBMExtensions_Linkbase.c_languageAttributeName,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_reference))
		{
			// Same DTS and link validation as the label branch, before the reference query is
			// built.
			IDTS dts = args.getDTS();
			if (dts == null)
			{
				throw new ExtensionFunctionException(
					"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
			}

			Object[] parameters = args.getArguments();
			Object vo = parameters[0];

			IXbrlDomain domainObject = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
			if (domainObject == null)
			{
				throw new ExtensionFunctionException(
					"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
					new Object[]
					{
						vo.toString()
					});
			}

			// The four-argument overload has no language slot, so the second reference argument is
			// treated as the resource role.
			ret = UBMExtensions_Linkbase.handleResourceFromLink(
				"http://www.xbrl.org/2003/linkbase#referenceArc",
				"http://www.xbrl.org/2003/linkbase#referenceLink",
				"http://www.xbrl.org/2003/linkbase#reference",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_resource))
		{
			// Same validation steps as the label and reference branches.
			IDTS dts = args.getDTS();
			if (dts == null)
			{
				throw new ExtensionFunctionException(
					"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
			}

			Object[] parameters = args.getArguments();
			Object vo = parameters[0];

			IXbrlDomain domainObject = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
			if (domainObject == null)
			{
				throw new ExtensionFunctionException(
					"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
					new Object[]
					{
						vo.toString()
					});
			}

			// Generic Arc, Link and Resource classes, so resource accepts any arc and resource
			// type. The role filters work as in reference.
			ret = UBMExtensions_Linkbase.handleResourceFromLink(
				"relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc",
				"domain://caldatro.com/Xbrl/Linkbase#Link",
				"domain://caldatro.com/Xbrl/Linkbase#Resource",
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_resources))
		{
			// Direct LinkSpecifiesResource listing of all resources in the link.
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_resourcesFromLinkPath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_labels))
		{
			// Direct listing restricted to label resources.
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_labelsFromLinkPath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_references))
		{
			// Direct listing restricted to reference resources.
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_referencesFromLinkPath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_taxonomy))
		{
			// The right-hand side is evaluated before slot 0 is overwritten, so the find still
			// starts from the linkbase argument. The same args object then goes to
			// handlePhysicalUriPredicateNodes, whose input is the taxonomies now in that slot.
			Object[] parameters = args.getArguments();
			// replace the linkbase argument with the taxonomies that reference it
			parameters[0] = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_taxonomyFromLinkbasePath,
				args);

			// filter the taxonomies by the given uri and return the result
			ret = ExtensionFunctionHelper.handlePhysicalUriPredicateNodes(args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_taxonomies))
		{
			// Same path as taxonomy but without the URI filter, returning every taxonomy found
			// from the linkbase.
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(
				UBMExtensions_Linkbase.s_taxonomyFromLinkbasePath,
				args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_namespaces))
		{
			// Namespace handling is shared with other modules through ExtensionFunctionHelper.
			ret = ExtensionFunctionHelper.handleNamespaces(args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_prefix))
		{
			// Both prefix registrations land here; the helper receives the argument in whichever
			// form was passed.
			ret = ExtensionFunctionHelper.handlePrefix(args);
		}
		else if (functionName.equals(UBMExtensions_Linkbase.c_external_namespace))
		{
			// Resolves a prefix against the given node through the shared helper.
			ret = ExtensionFunctionHelper.handleNamespace(args);
		}
		else
		{
			/* The function name was not found, so throw the appropriate exception. */
			throw new ExtensionFunctionException(
				"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidFunctionName",
				new Object[]
				{
					functionName
				});
		}

		// The matched branch's value goes back to the extension framework unchanged: a value
		// object, result set, iterator, boolean or string, depending on the branch.
		return ret;
	}

	/**
	 * <p>Helper method for handling resources from linkVOs</p>
	 * @param arcClassificationUri - (IRI) URI of arc/xlink classification (ex. label arc, reference arc, resource arc, etc.)
	 * @param linkClassificationUri - (IRI) URI of link/xlink classification (ex. label, reference, etc.)
	 * @param resourceClassificationUri - (IRI) URI of resource classification which will be fetched from link (ex. label resource, reference resource, etc.)
	 * @param resourceAttributeNamespace - (String) namespace of resource attribute for filtering
	 * @param resourceAttributeName - (String) name of resource attribute for filtering
	 * @param args - call arguments
	 * @return - Iterator
	 */
	public static Iterator handleResourceFromLink(
		String arcClassificationUri,
		String linkClassificationUri,
		String resourceClassificationUri,
		String resourceAttributeNamespace,
		String resourceAttributeName,
		IExtensionFunctionArgs args)
		throws CoreException
	{
		// The length of the argument array selects the query shape. Slot 0 is the link, slot 1 the
		// language, slot 2 the resource role and slot 3 the arc role, and only lengths 1 to 4
		// assign a query below.
		Object[] parameters = args.getArguments();

		//Verify DTS
		IDTS dts = args.getDTS();
		// Needed here because role and arc-role value objects are resolved through the DTS in
		// cases 3 and 4.
		if (dts == null)
		{
			throw new ExtensionFunctionException(
				"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
		}

		// Only the switch cases below assign a query string to this variable.
		String resourceFromLinkQuery = null;

		switch (parameters.length)
		{
			// No filters: LinkContainsArc, then the arc classification, then the resource
			// classification. The later cases use '/+' on the arc step where this one does not.
			case 1:
				resourceFromLinkQuery = CommonUtilities.formatString(
					"/+'{0}'/'{1}'/'{2}'",
					new Object[]
					{
						"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
						arcClassificationUri,
						resourceClassificationUri
					});
				break;
			// Language only. Note that the attribute namespace and name come from the caller, so
			// this case filters by whatever attribute the caller chose.
			case 2:
			{
				String resourceAttributeValue = null;
				// A non-String second argument leaves the value null, which means no attribute
				// filter rather than an error.
				if (parameters[1] instanceof String)
				{
					resourceAttributeValue = (String)parameters[1];
					// "*" is the wildcard: it clears the value so that every resource passes
					// regardless of its language.
					if (resourceAttributeValue.equals("*"))
					{
						resourceAttributeValue = null;
					}
				}

				resourceFromLinkQuery = CommonUtilities.formatString(
					"/+'{0}'/+'{1}'/'{2}'",
					new Object[]
					{
						"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
						arcClassificationUri,
						resourceClassificationUri
					});
				// The predicate is appended piece by piece. With language "en" and the XML
				// namespace, the tail becomes [attr('<namespace>#lang')=='en'].
				if (resourceAttributeValue != null)
				{
					resourceFromLinkQuery = resourceFromLinkQuery.concat("[attr('");
					// With a null namespace the attribute is matched by its bare name, for example
					// attr('lang').
					if (resourceAttributeNamespace != null)
					{
						resourceFromLinkQuery = resourceFromLinkQuery.concat(
								resourceAttributeNamespace);
						resourceFromLinkQuery = resourceFromLinkQuery.concat("#");
					}
					resourceFromLinkQuery = resourceFromLinkQuery.concat(
							CommonUtilities.formatString(
							"{0}')=='{1}']",
							new Object[]
							{
								resourceAttributeName,
								resourceAttributeValue
							}));
				}
				break;
			}
			// Language plus resource role. The role predicate is always present, and the language
			// condition is joined to it when given.
			case 3:
			{
				String resourceAttributeValue = null;
				if (parameters[1] instanceof String)
				{
					resourceAttributeValue = (String)parameters[1];
					if (resourceAttributeValue.equals("*"))
					{
						resourceAttributeValue = null;
					}
				}

				// A String role is used literally, and "#null" is rewritten to "*" so that any
				// role matches. A value object is resolved through the DTS, and its getValue
				// result becomes the role URI.
				String resourceRoleUri = null;
				if (parameters[2] instanceof String)
				{
					resourceRoleUri = (String)parameters[2];
					if (resourceRoleUri.equals("#null"))
					{
						resourceRoleUri = "*";
					}
				}
				else
				{
					Object vo = parameters[2];
					IXbrlDomain role = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
					if (role == null)
					{
						throw new ExtensionFunctionException(
							"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
							new Object[]
							{
								vo.toString()
							});
					}

					resourceRoleUri = role.getValue();
				}

				// The bracket opened here is deliberately left open so that an optional " and
				// (...)" language condition can be added before the closing "]" below. With role R
				// and language "*", the tail is [(hasPath(/-'RoleClassifies'/'R'))].
				resourceFromLinkQuery = CommonUtilities.formatString(
					"/+'{0}'/+'{1}'/'{2}'[(hasPath(/-'{3}'/'{4}'))",
					new Object[]
					{
						"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
						arcClassificationUri,
						resourceClassificationUri,
						"relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
						resourceRoleUri
					});

				// With a language, the example above becomes [(hasPath(...)) and
				// (attr('<namespace>#lang')=='en')].
				if (resourceAttributeValue != null)
				{
					resourceFromLinkQuery = resourceFromLinkQuery.concat(" and (attr('");
					if (resourceAttributeNamespace != null)
					{
						resourceFromLinkQuery = resourceFromLinkQuery.concat(
								resourceAttributeNamespace);
						resourceFromLinkQuery = resourceFromLinkQuery.concat("#");
					}
					resourceFromLinkQuery = resourceFromLinkQuery.concat(
							CommonUtilities.formatString(
							"{0}')=='{1}')",
							new Object[]
							{
								resourceAttributeName,
								resourceAttributeValue
							}));
				}
				// Closes the predicate opened in the format string, whether or not a language
				// condition was added.
				resourceFromLinkQuery = resourceFromLinkQuery.concat("]");
				break;
			}
			// Adds an arc-role filter. It is placed on the arc step, while the resource role and
			// language stay on the resource step.
			case 4:
			{
				String resourceAttributeValue = null;
				if (parameters[1] instanceof String)
				{
					resourceAttributeValue = (String)parameters[1];
					if (resourceAttributeValue.equals("*"))
					{
						resourceAttributeValue = null;
					}
				}

				String resourceRoleUri = null;
				if (parameters[2] instanceof String)
				{
					resourceRoleUri = (String)parameters[2];
					if (resourceRoleUri.equals("#null"))
					{
						resourceRoleUri = "*";
					}
				}
				else
				{
					Object vo = parameters[2];
					IXbrlDomain role = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
					if (role == null)
					{
						throw new ExtensionFunctionException(
							"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
							new Object[]
							{
								vo.toString()
							});
					}

					resourceRoleUri = role.getValue();
				}

				// Resolved exactly like the resource role: String taken as is, "#null" turned into
				// "*", value object replaced by its value.
				String arcRoleUri = null;
				if (parameters[3] instanceof String)
				{
					arcRoleUri = (String)parameters[3];
					if (arcRoleUri.equals("#null"))
					{
						arcRoleUri = "*";
					}
				}
				else
				{
					Object vo = parameters[3];
					IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
					if (arcRole == null)
					{
						throw new ExtensionFunctionException(
							"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
							new Object[]
							{
								vo.toString()
							});
					}

					arcRoleUri = arcRole.getValue();
				}

				// The first predicate keeps arcs whose ArcroleClassifies path reaches arcRoleUri.
				// The second, left open as in case 3, keeps resources with the requested role.
				resourceFromLinkQuery = CommonUtilities.formatString(
					"/+'{0}'/+'{1}'[hasPath(/-'{2}'/'{3}')]/'{4}'[(hasPath(/-'{5}'/'{6}'))",
					new Object[]
					{
						"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
						arcClassificationUri,
						"relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
						arcRoleUri,
						resourceClassificationUri,
						"relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
						resourceRoleUri
					});

				if (resourceAttributeValue != null)
				{
					resourceFromLinkQuery = resourceFromLinkQuery.concat(" and (attr('");
					if (resourceAttributeNamespace != null)
					{
						resourceFromLinkQuery = resourceFromLinkQuery.concat(
								resourceAttributeNamespace);
						resourceFromLinkQuery = resourceFromLinkQuery.concat("#");
					}
					resourceFromLinkQuery = resourceFromLinkQuery.concat(
							CommonUtilities.formatString(
							"{0}')=='{1}')",
							new Object[]
							{
								resourceAttributeName,
								resourceAttributeValue
							}));
				}
				// Closes the resource predicate after the optional language condition.
				resourceFromLinkQuery = resourceFromLinkQuery.concat("]");
				break;
			}
		}

		// Each call compiles a new path, because the query text depends on the arguments. The top
		// view from Configuration is set before the search runs.
		IDTSQuery resourceFromLinkPath = new DTSPath(resourceFromLinkQuery);
		Configuration configInstance = Configuration.getInstance();
		resourceFromLinkPath.setTopView(configInstance.getTopView());
		// The compiled path and args go to handleDTSFindFromContextNode, whose iterator becomes
		// the result.
		return ExtensionFunctionHelper.handleDTSFindFromContextNode(
			resourceFromLinkPath,
			args);
	}

	public static Iterator handleResourceFromLink(
		String arcClassificationUri,
		String linkClassificationUri,
		String resourceClassificationUri,
		IExtensionFunctionArgs args)
		throws CoreException
	{
		// Same slot layout as the six-argument version minus the language: slot 1 is the resource
		// role and slot 2 the arc role. The length again selects the shape.
		Object[] parameters = args.getArguments();

		//Verify DTS
		IDTS dts = args.getDTS();
		if (dts == null)
		{
			// The same InvalidContext memo as above, here with an empty substitution array.
			throw new ExtensionFunctionException(
				"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext",
				new Object[0]);
		}

		String resourceFromLinkQuery = null;

		switch (parameters.length)
		{
			// With only the link argument, the query is the same unfiltered shape as case 1 of the
			// six-argument overload.
			case 1:
				resourceFromLinkQuery = CommonUtilities.formatString(
					"/+'{0}'/'{1}'/'{2}'",
					new Object[]
					{
						"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
						arcClassificationUri,
						resourceClassificationUri
					});
				break;
			// Resource role only. The value can be a URI string, the "#null" marker that becomes
			// "*", or a role value object resolved to its value.
			case 2:
			{
				String resourceRoleUri = null;
				if (parameters[1] instanceof String)
				{
					resourceRoleUri = (String)parameters[1];
					if (resourceRoleUri.equals("#null"))
					{
						resourceRoleUri = "*";
					}
				}
				else
				{
					Object vo = parameters[1];
					IXbrlDomain role = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
					if (role == null)
					{
						throw new ExtensionFunctionException(
							"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
							new Object[]
							{
								vo.toString()
							});
					}

					resourceRoleUri = role.getValue();
				}

				// No other condition can follow, so the hasPath predicate is closed within the
				// format string itself.
				resourceFromLinkQuery = CommonUtilities.formatString(
					"/+'{0}'/+'{1}'/'{2}'[hasPath(/-'{3}'/'{4}')]",
					new Object[]
					{
						"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
						arcClassificationUri,
						resourceClassificationUri,
						"relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
						resourceRoleUri
					});
				break;
			}
			// Resource role plus arc role, each resolved the same way before being placed in the
			// query.
			case 3:
			{
				String resourceRoleUri = null;
				if (parameters[1] instanceof String)
				{
					resourceRoleUri = (String)parameters[1];
					if (resourceRoleUri.equals("#null"))
					{
						resourceRoleUri = "*";
					}
				}
				else
				{
					Object vo = parameters[1];
					IXbrlDomain role = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
					if (role == null)
					{
						throw new ExtensionFunctionException(
							"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
							new Object[]
							{
								vo.toString()
							});
					}

					resourceRoleUri = role.getValue();
				}

				// The arc role filters the arc step, so only resources reached through arcs with
				// that role are kept.
				String arcRoleUri = null;
				if (parameters[2] instanceof String)
				{
					arcRoleUri = (String)parameters[2];
					if (arcRoleUri.equals("#null"))
					{
						arcRoleUri = "*";
					}
				}
				else
				{
					Object vo = parameters[2];
					IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
					if (arcRole == null)
					{
						throw new ExtensionFunctionException(
							"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
							new Object[]
							{
								vo.toString()
							});
					}

					arcRoleUri = arcRole.getValue();
				}

				// Two closed predicates: the first on the arc classification, the second on the
				// resource classification.
				resourceFromLinkQuery = CommonUtilities.formatString(
					"/+'{0}'/+'{1}'[hasPath(/-'{2}'/'{3}')]/'{4}'[hasPath(/-'{5}'/'{6}')]",
					new Object[]
					{
						"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
						arcClassificationUri,
						"relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
						arcRoleUri,
						resourceClassificationUri,
						"relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
						resourceRoleUri
					});
				break;
			}
		}

		// Compiled per call and given the configured top view, as in the other dynamic helpers.
		IDTSQuery resourceFromLinkPath = new DTSPath(resourceFromLinkQuery);
		Configuration configInstance = Configuration.getInstance();
		resourceFromLinkPath.setTopView(configInstance.getTopView());
		return ExtensionFunctionHelper.handleDTSFindFromContextNode(
			resourceFromLinkPath,
			args);
	}

	/**
	 * <p>Helper method for handling link VOs from linkbase VO</p>
	 * @param linkClassificationUri (IRI) - URI of link classification
	 * @param args - call arguments
	 * @return - Iterator
	 */
	public static Iterator handleLinkFromLinkbase(String linkClassificationUri, IExtensionFunctionArgs args)
		throws CoreException
	{
		// One argument lists every link of the given class. Two arguments add a role filter. Other
		// lengths assign no query.
		Object[] parameters = args.getArguments();
		IDTS dts = args.getDTS();

		// The DTS is checked up front because a role value object in slot 1 has to be resolved
		// through it.
		if (dts == null)
		{
			throw new ExtensionFunctionException(
				"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext",
				new Object[0]);
		}

		String linkFromLinkbaseQuery = null;
		switch (parameters.length)
		{
			// Unfiltered: every link of the given classification contained in the linkbase.
			case 1:
				linkFromLinkbaseQuery = CommonUtilities.formatString(
					"/+'{0}'/'{1}'",
					new Object[]
					{
						"relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink",
						linkClassificationUri
					});
				break;
			// Role-filtered form used by link and by each typed *-link function with two
			// arguments.
			case 2:
			{
				String elementRoleUri = null;

				// A String role is put into the query unchanged. Unlike the resource helpers,
				// there is no "#null" to "*" rewrite here.
				if (parameters[1] instanceof String)
				{
					elementRoleUri = (String)parameters[1];
				}
				else
				{
					Object vo = parameters[1];
					// A role value object that the DTS does not know fails with
					// InvalidValueObject, not an empty result.
					IXbrlDomain role = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
					if (role == null)
					{
						throw new ExtensionFunctionException(
							"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
							new Object[]
							{
								vo.toString()
							});
					}

					elementRoleUri = role.getValue();
				}

				// Keeps links whose RoleClassifies path reaches the role URI. For role R and
				// labelLink the query is
				// /+'LinkbaseContainsLink'/'labelLink'[hasPath(/-'RoleClassifies'/'R')].
				linkFromLinkbaseQuery = CommonUtilities.formatString(
					"/+'{0}'/'{1}'[hasPath(/-'{2}'/'{3}')]",
					new Object[]
					{
						"relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink",
						linkClassificationUri,
						"relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
						elementRoleUri
					});
				break;
			}
		}

		// Built per call because the query contains the link classification and role. The top view
		// is set before the search.
		IDTSQuery linkFromLinkbasePath = new DTSPath(linkFromLinkbaseQuery);
		Configuration configInstance = Configuration.getInstance();
		linkFromLinkbasePath.setTopView(configInstance.getTopView());
		return ExtensionFunctionHelper.handleDTSFindFromContextNode(
			linkFromLinkbasePath,
			args);
	}

	/**
	 * <p>Helper method for handling arc VOs from link VO</p>
	 * @param arcClassificationUri (IRI) - URI of arc classification (arc and specific arc types)
	 * @param args - call arguments
	 * @return - Iterator
	 */
	public static Iterator handleArcFromLink(String arcClassificationUri, IExtensionFunctionArgs args)
		throws CoreException
	{
		// One argument lists arcs of the given class. Two arguments add an arc-role filter.
		Object[] parameters = args.getArguments();
		IDTS dts = args.getDTS();
		// The DTS must exist before a value-object arc role can be resolved.
		if (dts == null)
		{
			throw new ExtensionFunctionException(
				"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext",
				new Object[0]);
		}

		String arcFromLinkQuery = null;
		switch (parameters.length)
		{
			// Unfiltered: every arc of the given classification inside the link.
			case 1:
				arcFromLinkQuery = CommonUtilities.formatString(
					"/+'{0}'/'{1}'",
					new Object[]
					{
						"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
						arcClassificationUri
					});
				break;
			case 2:
			{
				String arcRoleUri = null;
				// A String arc role is used as given, with no wildcard rewrite. A value object is
				// resolved and replaced by its value.
				if (parameters[1] instanceof String)
				{
					arcRoleUri = (String)parameters[1];
				}
				else
				{
					Object vo = parameters[1];
					IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
					if (arcRole == null)
					{
						throw new ExtensionFunctionException(
							"memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
							new Object[]
							{
								vo.toString()
							});
					}

					arcRoleUri = arcRole.getValue();
				}

				// Keeps arcs whose ArcroleClassifies path reaches the arc role URI, the same
				// predicate that link-root and the four-argument resource query place on their arc
				// step.
				arcFromLinkQuery = CommonUtilities.formatString(
					"/+'{0}'/'{1}'[hasPath(/-'{2}'/'{3}')]",
					new Object[]
					{
						"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
						arcClassificationUri,
						"relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
						arcRoleUri
					});
				break;
			}
		}

		// Compiled per call with the configured top view, then run by the shared helper from the
		// link argument.
		IDTSQuery arcFromLinkPath = new DTSPath(arcFromLinkQuery);
		Configuration configInstance = Configuration.getInstance();
		arcFromLinkPath.setTopView(configInstance.getTopView());
		return ExtensionFunctionHelper.handleDTSFindFromContextNode(
			arcFromLinkPath,
			args);
	}

	// End Public =============================================================
}
