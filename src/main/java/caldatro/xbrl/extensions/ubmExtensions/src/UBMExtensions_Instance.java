package caldatro.xbrl.extensions.ubmExtensions.src;

import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.extensions.extensionFunctionServices.src.AbstractExtensionFunctionModule;

/**
 * Holds the string and query constants of the ubmfi instance functions. The c_external_* values
 * are hyphenated lowercase names. The c_internal_* values are PascalCase names. Each s_*Query
 * string is built once and wrapped in a DTSPath right below it.
 */
public class UBMExtensions_Instance extends AbstractExtensionFunctionModule {

	/**
	 * The function-name strings below are plain literals, so renaming a constant changes nothing;
	 * editing a literal changes the name callers must use.
	 */
	private static final String c_external_initialize_facts = "initialize-facts"; 

	private static final String c_external_concept = "concept"; 
	private static final String c_external_effective_value = "effective-value"; 
	private static final String c_external_concept_name = "concept-name"; 
	private static final String c_external_full_name = "full-name"; 
	private static final String c_external_measure = "measure"; 
	private static final String c_external_scenario = "scenario"; 
	private static final String c_external_facts = "facts";  
	private static final String c_external_fact = "fact";   
	private static final String c_external_instance = "instance";   
	private static final String c_external_segment_xml = "segment-xml";   
	private static final String c_external_scenario_xml = "scenario-xml";   
	private static final String c_external_file_path = "file-path";   
	private static final String c_external_namespaces = "namespaces";   
	private static final String c_external_prefix = "prefix";   
	private static final String c_external_namespace = "namespace";   
	private static final String c_external_context = "context";   
	private static final String c_external_segment = "segment";   
	private static final String c_external_contexts = "contexts";    
	private static final String c_external_unit = "unit";   
	private static final String c_external_units = "units";    
	private static final String c_external_item_facts = "item-facts";    
	private static final String c_external_local_item_facts = "local-item-facts";
	private static final String c_external_global_item_facts = "global-item-facts";
	private static final String c_external_tuple_facts = "tuple-facts";    
	private static final String c_external_local_tuple_facts = "local-tuple-facts";
	private static final String c_external_global_tuple_facts = "global-tuple-facts";
	private static final String c_external_local_facts = "local-facts";
	private static final String c_external_global_facts = "global-facts";
	private static final String c_external_binding_facts = "binding-facts"; 
	private static final String c_external_fraction_numerator = "fraction-numerator";    
	private static final String c_external_fraction_denominator = "fraction-denominator";    
	private static final String c_external_taxonomies = "taxonomies"; 
	private static final String c_external_linkbases = "linkbases"; 
	private static final String c_external_taxonomy = "taxonomy"; 
	private static final String c_external_linkbase = "linkbase"; 
	private static final String c_external_non_xbrl_instance_values = "non-xbrl-instance-values";   
	private static final String c_external_is_fraction = "is-fraction";
	private static final String c_external_is_nil = "is-nil";   
	private static final String c_external_is_fact = "is-fact";
	private static final String c_external_is_local_fact = "is-local-fact";
	private static final String c_external_is_global_fact = "is-global-fact";
	private static final String c_external_is_local_item_fact = "is-local-item-fact";
	private static final String c_external_is_global_item_fact = "is-global-item-fact";
	private static final String c_external_is_local_tuple_fact = "is-local-tuple-fact";
	private static final String c_external_is_global_tuple_fact = "is-global-tuple-fact";

	private static final String c_external_is_item_fact = "is-item-fact";
	private static final String c_external_is_tuple_fact = "is-tuple-fact";
	private static final String c_external_is_context = "is-context";
	private static final String c_external_is_segment = "is-segment";
	private static final String c_external_is_scenario = "is-scenario";
	private static final String c_external_is_period = "is-period";
	private static final String c_external_is_identifier = "is-identifier";
	private static final String c_external_is_unit = "is-unit";
	private static final String c_external_is_unit_demoninator = "is-unit-denominator";
	private static final String c_external_is_unit_numerator = "is-unit-numerator";
	private static final String c_external_is_measure = "is-measure";
	private static final String c_external_is_non_xbrl_instance_value = "is-non-xbrl-instance-value";
	private static final String c_external_is_presentation_child = "is-presentation-child";
	private static final String c_external_is_definition_child = "is-definition-child";
	private static final String c_external_is_calculation_child = "is-calculation-child";
	private static final String c_external_is_presentation_parent = "is-presentation-parent";
	private static final String c_external_is_definition_parent = "is-definition-parent";
	private static final String c_external_is_calculation_parent = "is-calculation-parent";
	
	private static final String c_external_footnote = "footnote";
	private static final String c_external_footnotes = "footnotes";
	private static final String c_external_is_footnote_link = "is-footnote-link";
	private static final String c_external_is_footnote_arc = "is-footnote-arc";
	private static final String c_external_is_footnote = "is-footnote";
	private static final String c_external_footnote_arcs = "footnote-arcs";
	private static final String c_external_footnote_links = "footnote-links";
	
	private static final String c_external_tuple_children = "tuple-children"; 
	private static final String c_external_children = "children"; 
	private static final String c_external_parent = "parent"; 
	private static final String c_external_presentation_children = "presentation-children"; 
	private static final String c_external_definition_children = "definition-children"; 
	private static final String c_external_calculation_children = "calculation-children"; 
	private static final String c_external_presentation_parent = "presentation-parent"; 
	private static final String c_external_definition_parent = "definition-parent"; 
	private static final String c_external_calculation_parent = "calculation-parent"; 
	
	/**
	 * PascalCase counterparts to some of the hyphenated names above.
	 */
	private static final String c_internal_concept = "GetConcept"; 
	private static final String c_internal_children = "GetChildrenOfFact"; 
	private static final String c_internal_effective_value = "GetEffectiveValue"; 
	private static final String c_internal_is_fraction = "IsFraction"; 
	
	/**
	 * Namespace URI and preferred prefix form one pair and should be changed together.
	 */
	private static final String c_namespace = "http://www.caldatro.com/2005/function/instance"; 
	private static final String c_preferredPrefix = "ubmfi"; 

	/**
	 * Placeholders are filled in argument order; for example, arguments 3, 7 and 12 give
	 * "cx3-u7-c12".
	 */
	private static final String c_contextUnitItemConceptStringFormat = "cx{0}-u{1}-c{2}"; 
	
	/**
	 * '*' is quoted like any other step name in this path syntax.
	 */
	private static DTSPath c_endpointPath = new DTSPath("/'*'"); 

	private static final String c_nilAttributeNamespace = null; 
	private static final String c_nilAttributeName = "nil"; 
	private static final String c_nilAttributeValue = "true"; 
	private static final String c_nameAttributeNamespace = null; 
	private static final String c_nameAttributeName = "name"; 

	/**
	 * Static fields initialize in textual order, so each query string must stay above the DTSPath
	 * that reads it. Moving a path above its string would pass null to the DTSPath constructor
	 * during class loading.
	 */
	private static String s_NamespaceQuery = 
		CommonUtilities.formatString(
				"/'{0}'",
				new Object[]{
						"domain://caldatro.com/Xbrl/Namespace#Namespace"
				}
		);
	private static IDTSQuery s_NamespacePath = new DTSPath(s_NamespaceQuery);

	/**
	 * A single quoted step selects nodes of one domain type; here, every Fact.
	 */
	private static String s_FactQuery = CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#Fact"});
	private static IDTSQuery s_FactPath = new DTSPath(s_FactQuery);
	
	/**
	 * Three hops: back from the fact to its concept, on to the concept's datatype, then a test
	 * against fractionItemType. A match therefore depends on the concept's declared datatype, not
	 * on the fact's content.
	 */
	private static String s_isFractionDataTypeQuery = 
		CommonUtilities.formatString(
				"/-'{0}'/'{1}'/+'{2}'/'&http://www.xbrl.org/2003/instance#fractionItemType'",
				new Object[]{
						"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
						"domain://caldatro.com/Xbrl/Taxonomy#Concept",
						"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype"
				}
		);
	private static IDTSQuery s_isFractionDataTypePath = new DTSPath(s_isFractionDataTypeQuery);

	private static String s_InstanceQuery = CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#Instance"});
	private static IDTSQuery s_InstancePath = new DTSPath(s_InstanceQuery);

	/**
	 * "/+'rel'/'type'" follows a relationship from its source and keeps only targets of the given
	 * type.
	 */
	private static String s_segmentFromEntityQuery =
		CommonUtilities.formatString(
				"/+'{0}'/'{1}'",
				new Object[]{
					"relationship://caldatro.com/Xbrl/Instance/Relationship#EntitySpecifiesSegment",
					"domain://caldatro.com/Xbrl/Instance#Segment"		
				}
		);
	private static IDTSQuery s_segmentFromEntityPath = new DTSPath(s_segmentFromEntityQuery);
	
	private static String s_scenarioFromContextQuery =
		CommonUtilities.formatString(
				"/+'{0}'/'{1}'",
				new Object[]{
					"relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesScenario",
					"domain://caldatro.com/Xbrl/Instance#Scenario"		
				}
		);
	private static IDTSQuery s_scenarioFromContextPath = new DTSPath(s_scenarioFromContextQuery);
	
	
	private static String s_UnclassifiedElementQuery = 
		CommonUtilities.formatString(
				"/'{0}'",
				new Object[]{
						"domain://caldatro.com/Xbrl/Instance#UnclassifiedInstanceValue"
				}
		);
	private static IDTSQuery s_UnclassifiedElementPath = new DTSPath(s_UnclassifiedElementQuery);

	/**
	 * This path and s_conceptFromFactQuery share one relationship. '+' walks from concept to fact
	 * and '-' walks back from fact to concept, so the sign sets the direction.
	 */
	private static String s_factFromConceptQuery = 
		CommonUtilities.formatString(
				"/+'{0}'/'{1}'",
				new Object[]{
						"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
						"domain://caldatro.com/Xbrl/Instance#Fact"
				}
		);
	private static IDTSQuery s_factFromConceptPath = new DTSPath(s_factFromConceptQuery);
	
	private static String s_conceptFromFactQuery = 
		CommonUtilities.formatString(
				"/-'{0}'/'{1}'",
				new Object[]{
					"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
					"domain://caldatro.com/Xbrl/Taxonomy#Concept"
				}
		);
	private static IDTSQuery s_conceptFromFactPath = new DTSPath(s_conceptFromFactQuery);

	private static String s_ContextQuery = CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#Context"});
	private static IDTSQuery s_ContextPath = new DTSPath(s_ContextQuery);
	
	private static String s_measureFromUnitQuery = 
		CommonUtilities.formatString(
				"/+'{0}'/'{1}'",
				new Object[]{
					"relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesMeasure",
					"domain://caldatro.com/Xbrl/Instance#Measure"
				}
		);
	private static IDTSQuery s_measureFromUnitPath = new DTSPath(s_measureFromUnitQuery);
	
	private static String s_UnitQuery = CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#Unit"});
	private static IDTSQuery s_UnitPath = new DTSPath(s_UnitQuery);

	
	private static String s_taxonomyFromInstanceQuery = 
		CommonUtilities.formatString(
				"/+'{0}'/'{1}'",
				new Object[]{
					"relationship://caldatro.com/Xbrl/Relationship#InstanceReferencesTaxonomy",
					"domain://caldatro.com/Xbrl/Taxonomy#Taxonomy"
				}
		);
	private static IDTSQuery s_taxonomyFromInstancePath = new DTSPath(s_taxonomyFromInstanceQuery);
	
	/**
	 * Uses the same relationship as s_linkFromInstanceQuery. Here the type filter keeps only
	 * ExternalLinkbase targets, while that query keeps InternalLinkbase.
	 */
	private static String s_externalLinkbaseFromInstanceQuery = 
		CommonUtilities.formatString(
				"/+'{0}'/'{1}'",
				new Object[]{
					"relationship://caldatro.com/Xbrl/Relationship#InstanceReferencesLinkbase",
					"domain://caldatro.com/Xbrl/Linkbase#ExternalLinkbase"
				}
		);
	private static IDTSQuery s_externalLinkbaseFromInstancePath = new DTSPath(s_externalLinkbaseFromInstanceQuery);
	
	/**
	 * Two hops: from the instance to its internal linkbases, then to the links they contain. The
	 * type filters must stay in this order, because links hang off linkbases.
	 */
	private static String s_linkFromInstanceQuery = 
		CommonUtilities.formatString(
				"/+'{0}'/'{1}'/+'{2}'/'{3}'",
				new Object[]{
					"relationship://caldatro.com/Xbrl/Relationship#InstanceReferencesLinkbase",
					"domain://caldatro.com/Xbrl/Linkbase#InternalLinkbase",
					"relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink",
					"domain://caldatro.com/Xbrl/Linkbase#Link"
				}
		);
	private static IDTSQuery s_linkFromInstancePath = new DTSPath(s_linkFromInstanceQuery);

	/**
	 * Numerator and denominator are reached from the same node by two separate relationships. Each
	 * path yields only its own side.
	 */
	private static String s_numeratorFromFactQuery = 
		CommonUtilities.formatString(
				"/+'{0}'/'{1}'",
				new Object[]{
					"relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesNumerator",
					"domain://caldatro.com/Xbrl/Instance#Numerator"
				}
		);
	
	private static IDTSQuery s_numeratorFromFactPath = new DTSPath(s_numeratorFromFactQuery);
	
	private static String s_denominatorFromFactQuery = 
		CommonUtilities.formatString(
				"/+'{0}'/'{1}'",
				new Object[]{
					"relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesDenominator",
					"domain://caldatro.com/Xbrl/Instance#Denominator"
				}
		);
	
	private static IDTSQuery s_denominatorFromFactPath = new DTSPath(s_denominatorFromFactQuery);
	
	private static String s_ItemFactQuery = CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#ItemFact"});
	private static IDTSQuery s_ItemFactPath = new DTSPath(s_ItemFactQuery);
	
	/**
	 * Starts from Fact and then steps back along ConceptDefinesFact, the reverse of
	 * s_factFromConceptQuery.
	 */
	private static String s_BindingFactQuery = 
		CommonUtilities.formatString(
				"/'{0}'/-'{1}'/",
				new Object[]{
					"domain://caldatro.com/Xbrl/Instance#Fact",
					"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact"
				}
		);
	private static IDTSQuery s_BindingFactPath = new DTSPath(s_BindingFactQuery);
	
	private static String s_TupleFactQuery = CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#TupleFact"});
	private static IDTSQuery s_TupleFactPath = new DTSPath(s_TupleFactQuery);

	/**
	 * The Local/Global and Item/Tuple fact paths each select a single domain type. Any combined
	 * view has to merge them.
	 */
	private static String s_LocalItemFactQuery = 
		CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#LocalItemFact"});
	private static IDTSQuery s_LocalItemFactPath = new DTSPath(s_LocalItemFactQuery);

	private static String s_GlobalItemFactQuery = 
		CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#GlobalItemFact"});
	private static IDTSQuery s_GlobalItemFactPath = new DTSPath(s_GlobalItemFactQuery);

	private static String s_LocalTupleFactQuery = 
		CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#LocalTupleFact"});
	private static IDTSQuery s_LocalTupleFactPath = new DTSPath(s_LocalTupleFactQuery);

	private static String s_GlobalTupleFactQuery = 
		CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#GlobalTupleFact"});
	private static IDTSQuery s_GlobalTupleFactPath = new DTSPath(s_GlobalTupleFactQuery);

	/**
	 * The trailing comma in this array initializer is legal Java and adds no element, so {0} is
	 * the only argument. The same holds for the footnote queries below. This step uses the
	 * linkbase footnoteArc name directly as the relationship to follow.
	 */
	private static String s_footnoteArcsFromFactQuery = 
		CommonUtilities.formatString(
				"/+'{0}'", 
				new Object[]{
					"http://www.xbrl.org/2003/linkbase#footnoteArc",
				}
		);
	private static IDTSQuery s_footnoteArcsFromFactPath = new DTSPath(s_footnoteArcsFromFactQuery);
	

	/**
	 * The relationship URI here has the plain Relationship prefix. s_footnoteArcsFromLinkQuery
	 * uses the Instance/Relationship prefix. The two are not interchangeable strings.
	 */
	private static String s_footnoteLinksFromLinkbaseQuery = 
		CommonUtilities.formatString(
				"/+'{0}'/'{1}'", 
				new Object[]{
						"relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink",
					"http://www.xbrl.org/2003/linkbase#footnoteLink",
				}
		);
	private static IDTSQuery s_footnoteLinksFromLinkbasePath = new DTSPath(s_footnoteLinksFromLinkbaseQuery);
	
	private static String s_footnoteArcsFromLinkQuery = 
		CommonUtilities.formatString(
				"/+'{0}'/'{1}'", 
				new Object[]{
					"relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
					"http://www.xbrl.org/2003/linkbase#footnoteArc",
				}
		);
	private static IDTSQuery s_footnoteArcsFromLinkPath = new DTSPath(s_footnoteArcsFromLinkQuery);
	

	/**
	 * Two hops on standard linkbase names: the arc out of the fact, then the footnote it points
	 * to.
	 */
	private static String s_footnoteFromFactQuery = 
		CommonUtilities.formatString(
				"/+'{0}'/'{1}'", 
				new Object[]{
					"http://www.xbrl.org/2003/linkbase#footnoteArc",
					"http://www.xbrl.org/2003/linkbase#footnote",
				}
		);
	private static IDTSQuery s_footnoteFromFactPath = new DTSPath(s_footnoteFromFactQuery);
	
	/**
	 * Filters to Fact rather than to item or tuple types, so children of either kind are returned.
	 */
	private static String s_childrenFromTupleQuery = 
		CommonUtilities.formatString(
				"/+'{0}'/'{1}'", 
				new Object[]{
					"relationship://caldatro.com/Xbrl/Instance/Relationship#TupleContainsFact",
					"domain://caldatro.com/Xbrl/Instance#Fact"
				}
		);
	private static IDTSQuery s_childrenFromTuplePath = new DTSPath(s_childrenFromTupleQuery);

	/**
	 * These relationship and type paths keep no separate query string. The DTSPath is built
	 * directly from the formatted text.
	 */
	private static IDTSQuery s_conceptDefinesFactQuery = 
		new DTSPath(
				CommonUtilities.formatString(
						"/'{0}'", new Object[]{"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact"}
				)
		);
	private static IDTSQuery s_contextScopesFactQuery = 
		new DTSPath(
				CommonUtilities.formatString(
						"/'{0}'", new Object[]{"relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact"}
				)
		);
	private static IDTSQuery s_factSpecifiesUnitQuery = 
		new DTSPath(
				CommonUtilities.formatString(
						"/'{0}'", new Object[]{"relationship://caldatro.com/Xbrl/Instance/Relationship#FactSpecifiesUnit"}
				)
		);
	/**
	 * Same query text as s_FactQuery, built as a separate DTSPath object.
	 */
	private static IDTSQuery s_factQuery = new DTSPath(CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#Fact"}));

	/**
	 * The fixed XML namespace that xml:lang belongs to; only the local name "lang" is kept
	 * separately.
	 */
	private static final String c_langAttributeNamespace = "http://www.w3.org/XML/1998/namespace"; 
	private static final String c_langAttributeName = "lang"; 
	
}
