/*
 * Answers the ubmfi instance extension functions of XPath by turning each function name into a
 * query over the DTS graph of facts, contexts, units, concepts, linkbases and footnotes. The
 * constructor registers each name with its overloads by argument count. invoke matches the called
 * name against string literals and passes the call to an ExtensionFunctionHelper routine or to a
 * static handler below. Most functions run a shared static DTSPath from the first argument's node.
 * handleFacts, handleChildren, handleParent and the two predicate handlers instead build query
 * text on each call from the optional context, unit, arcrole and role arguments. initializeFacts
 * separately fills the DTS's dictionary of facts keyed by context, unit and concept.
 */
package caldatro.xbrl.extensions.ubmExtensions.src;

import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.extensions.extensionFunctionServices.src.AbstractExtensionFunctionModule;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionType;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationInfo;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationType;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSResultSet;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionHelper;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionMethodInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.domain.xbrl21Domain.src.Xbrl21DomainHelper;

/**
 * Extension function module for XBRL instance functions. invoke dispatches on the function name.
 * Holds the string and query constants of the ubmfi instance functions. The c_external_* values
 * are hyphenated lowercase names. The c_internal_* values are PascalCase names. Each s_*Query
 * string is built once and wrapped in a DTSPath right below it; these static DTSPath objects are
 * shared by every call.
 * <p>
 * The instance forms of ubm:children() and ubm:parent() build a DTSPath query string from their
 * arguments. The query starts at a fact, steps back through ConceptDefinesFact to the fact's
 * concept, and then crosses arcs of the given arc classification. The predicate forms then step
 * forward through ConceptDefinesFact to reach facts again.
 */
public class UBMExtensions_Instance extends AbstractExtensionFunctionModule {

	/**
	 * invoke matches against its own string literals with the same text, not against these
	 * constants. Changing a value here alters only the registration, so the matching literal in
	 * invoke must change with it or the call no longer dispatches.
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
	 * The text of GetConcept and GetEffectiveValue is what invoke hands to
	 * ExtensionFunctionHelper.handleInvoke for concept and effective-value. invoke writes that
	 * text as literals, so these constants and those literals must agree.
	 */
	private static final String c_internal_concept = "GetConcept"; 
	private static final String c_internal_children = "GetChildrenOfFact"; 
	private static final String c_internal_effective_value = "GetEffectiveValue"; 
	private static final String c_internal_is_fraction = "IsFraction"; 
	
	/**
	 * Assigned to m_namespace in the constructor and passed with every registration, so all
	 * functions of the module share this one namespace URI; c_preferredPrefix is the prefix
	 * offered for it.
	 */
	private static final String c_namespace = "http://www.caldatro.com/2005/function/instance"; 
	private static final String c_preferredPrefix = "ubmfi"; 

	/**
	 * Same pattern as the literal used to build dictionary keys in
	 * initializeFactByContextUnitConceptDictionary. For example, context quick id 12, no unit and
	 * concept quick id 7 give the key "cx12-u0-c7".
	 */
	private static final String c_contextUnitItemConceptStringFormat = "cx{0}-u{1}-c{2}"; 
	
	private static DTSPath c_endpointPath = new DTSPath("/'*'"); 

	/**
	 * Together with the name and value below, is-nil tests for an attribute nil="true" in the XML
	 * Schema instance namespace. invoke passes this namespace constant but writes the name and
	 * value as literals.
	 */
	private static final String c_nilAttributeNamespace = "http://www.w3.org/2001/XMLSchema-instance"; 
	private static final String c_nilAttributeName = "nil"; 
	private static final String c_nilAttributeValue = "true"; 
	private static final String c_nameAttributeNamespace = null; 
	private static final String c_nameAttributeName = "name"; 

	/**
	 * A single step naming a classification, so the path selects nodes of that classification.
	 * Each s_*Query below is query text, and each s_*Path is the DTSPath built from it once when
	 * the class loads.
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
	 * Run by facts through handleDTSFind, which takes no starting node, so the result covers the
	 * facts of the whole DTS.
	 */
	private static String s_FactQuery = CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#Fact"});
	private static IDTSQuery s_FactPath = new DTSPath(s_FactQuery);
	
	/**
	 * Starts at a fact, steps back through ConceptDefinesFact to its concept, then forward through
	 * ConceptSpecifiesDatatype to the fractionItemType node. is-fraction is decided by whether
	 * this path, run from the fact, finds that node.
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

	/**
	 * Used by instance with handleDTSFind, selecting instance nodes without a starting node.
	 */
	private static String s_InstanceQuery = CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#Instance"});
	private static IDTSQuery s_InstancePath = new DTSPath(s_InstanceQuery);

	/**
	 * Steps forward along EntitySpecifiesSegment, so segment starts from an entity node; the
	 * constructor documents its argument as $entity for that reason.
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
	
	/**
	 * Steps forward along ContextSpecifiesScenario from a context to its scenario, unlike segment,
	 * which starts from the entity.
	 */
	private static String s_scenarioFromContextQuery =
		CommonUtilities.formatString(
				"/+'{0}'/'{1}'",
				new Object[]{
					"relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesScenario",
					"domain://caldatro.com/Xbrl/Instance#Scenario"		
				}
		);
	private static IDTSQuery s_scenarioFromContextPath = new DTSPath(s_scenarioFromContextQuery);
	
	
	/**
	 * Selects instance values of the UnclassifiedInstanceValue classification.
	 * non-xbrl-instance-values runs it over the whole DTS, and is-non-xbrl-instance-value tests
	 * the same classification on one node.
	 */
	private static String s_UnclassifiedElementQuery = 
		CommonUtilities.formatString(
				"/'{0}'",
				new Object[]{
						"domain://caldatro.com/Xbrl/Instance#UnclassifiedInstanceValue"
				}
		);
	private static IDTSQuery s_UnclassifiedElementPath = new DTSPath(s_UnclassifiedElementQuery);

	/**
	 * Steps forward along ConceptDefinesFact to facts. handleChildren and handleParent run it from
	 * each related concept to expand that concept into all of its facts before any context filter
	 * applies.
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
	
	/**
	 * The reverse of the previous path, going from a fact back to the concept that defines it. The
	 * children and parent queries begin with the same two steps, written out as text.
	 */
	private static String s_conceptFromFactQuery = 
		CommonUtilities.formatString(
				"/-'{0}'/'{1}'",
				new Object[]{
					"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
					"domain://caldatro.com/Xbrl/Taxonomy#Concept"
				}
		);
	private static IDTSQuery s_conceptFromFactPath = new DTSPath(s_conceptFromFactQuery);

	/**
	 * Used by contexts over the whole DTS; context-by-id builds its own query on each call,
	 * starting from the instance.
	 */
	private static String s_ContextQuery = CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#Context"});
	private static IDTSQuery s_ContextPath = new DTSPath(s_ContextQuery);
	
	/**
	 * Steps from a unit forward along SpecifiesMeasure. measure returns every measure reached, and
	 * the constructor registers it as returning a sequence.
	 */
	private static String s_measureFromUnitQuery = 
		CommonUtilities.formatString(
				"/+'{0}'/'{1}'",
				new Object[]{
					"relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesMeasure",
					"domain://caldatro.com/Xbrl/Instance#Measure"
				}
		);
	private static IDTSQuery s_measureFromUnitPath = new DTSPath(s_measureFromUnitQuery);
	
	/**
	 * Used by units over the whole DTS.
	 */
	private static String s_UnitQuery = CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#Unit"});
	private static IDTSQuery s_UnitPath = new DTSPath(s_UnitQuery);

	
	/**
	 * Steps forward along InstanceReferencesTaxonomy. taxonomies returns the found set, and
	 * taxonomy feeds the same set into a URI filter.
	 */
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
	 * Selects the linkbases the instance references that are classified as external. linkbases and
	 * linkbase join these with the links found by the next path.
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
	 * For linkbases held inside the instance, the path goes one step further, to the links they
	 * contain. The linkbases result therefore mixes external linkbase nodes with link nodes.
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
	 * Steps from a fraction fact forward along SpecifiesNumerator; fraction-numerator returns the
	 * node reached.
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
	
	/**
	 * Counterpart of the numerator path, stepping along SpecifiesDenominator; used by
	 * fraction-denominator.
	 */
	private static String s_denominatorFromFactQuery = 
		CommonUtilities.formatString(
				"/+'{0}'/'{1}'",
				new Object[]{
					"relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesDenominator",
					"domain://caldatro.com/Xbrl/Instance#Denominator"
				}
		);
	
	private static IDTSQuery s_denominatorFromFactPath = new DTSPath(s_denominatorFromFactQuery);
	
	/**
	 * Kept as text because handleFacts appends it directly after its InstanceSpecifiesFact step.
	 * The leading slash is what separates the two steps, so any query text passed to handleFacts
	 * must begin with "/".
	 */
	private static String s_ItemFactQuery = CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#ItemFact"});
	private static IDTSQuery s_ItemFactPath = new DTSPath(s_ItemFactQuery);
	
	/**
	 * Starts at facts and steps back along ConceptDefinesFact toward the concepts that define
	 * them.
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
	
	/**
	 * Passed as text to handleFacts by tuple-facts.
	 */
	private static String s_TupleFactQuery = CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#TupleFact"});
	private static IDTSQuery s_TupleFactPath = new DTSPath(s_TupleFactQuery);

	/**
	 * The local and global item and tuple queries are passed as text to handleFacts. local-facts
	 * and global-facts run the item form and the tuple form with the same arguments and return the
	 * union of the two results.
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
	 * Uses a footnote arc classification directly as a relationship step, the same way the
	 * children and parent queries step along arc classifications; it reaches the footnote arcs
	 * leaving a fact.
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
	 * Steps from a linkbase forward along LinkbaseContainsLink, keeping only footnoteLink nodes;
	 * used by footnote-links.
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
	
	/**
	 * Steps from a footnote link along LinkContainsArc, keeping only footnote arcs; used by
	 * footnote-arcs.
	 */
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
	 * Steps from a fact along footnote arcs to footnote resources. footnotes returns all of them
	 * with no language or role filter, unlike footnote, which goes through handleResource.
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
	 * Steps from a tuple along TupleContainsFact to its child facts; used by tuple-children.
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
	 * These three paths name only a relationship classification. initializeFacts passes them to
	 * Xbrl21DomainHelper, which reads the ends of those relationships into maps keyed by fact.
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
	 * Same text as s_FactQuery but built as a separate DTSPath object. initializeFacts runs it
	 * over the whole DTS to get the facts it indexes.
	 */
	private static IDTSQuery s_factQuery = new DTSPath(CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#Fact"}));

	/**
	 * The xml:lang attribute that footnote filters on; invoke passes the same namespace and name
	 * to handleResource as literals.
	 */
	private static final String c_langAttributeNamespace = "http://www.w3.org/XML/1998/namespace"; 
	private static final String c_langAttributeName = "lang";

	/**
	 * Registers every function invoke dispatches under the instance namespace, which must match
	 * the URI PackageInitializer maps to this class. A function whose handler reads optional
	 * arguments gets one overload per argument count; where the handler takes an argument either
	 * as a string or as a node (context, unit, roles), the optional arguments come all as strings
	 * or all as nodes, never a mix.
	 */
	public UBMExtensions_Instance()
	{
		super();
		// Both fields must be set before the register calls, which also pass c_namespace
		// themselves. The fields are not declared in this class, so they come from the superclass
		// chain.
		m_namespace = c_namespace;
		m_preferredPrefix = c_preferredPrefix;

		// Functions called without arguments declare a single Void parameter type, with null
		// names and null documentation types.
		String[] names = {c_external_initialize_facts, c_external_instance, c_external_facts, c_external_contexts, c_external_units, c_external_non_xbrl_instance_values};
		// Parallel with names and returnDocs: index i of each array describes one function. For
		// example, index 1 registers instance as returning one value object documented by
		// xbrli_xbrl.
		ExtensionFunctionType[] returnTypes = {ExtensionFunctionType.Boolean, ExtensionFunctionType.VO, ExtensionFunctionType.VOArray,
			ExtensionFunctionType.VOArray, ExtensionFunctionType.VOArray, ExtensionFunctionType.VOArray};
		XPathDocumentationType[] returnDocs = {XPathDocumentationType.xs_boolean, XPathDocumentationType.xbrli_xbrl, XPathDocumentationType.xbrli_tupleitem,
			XPathDocumentationType.xbrli_context, XPathDocumentationType.xbrli_unit, XPathDocumentationType.node};
		for (int i = 0; i < names.length; i++)
			register(names[i], new ExtensionFunctionMethodInfo(names[i], c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.Void}, returnTypes[i],
				new XPathDocumentationInfo(null, null, returnDocs[i])));

		// Functions of one node.
		register(c_external_tuple_children, new ExtensionFunctionMethodInfo(c_external_tuple_children, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.VOArray, new XPathDocumentationInfo(new String[]{"$tuple"}, new XPathDocumentationType[]{XPathDocumentationType.xbrli_tuple}, XPathDocumentationType.xbrli_tupleitem)));
		// concept is answered through handleInvoke with GetConcept and returns one value object
		// documented as an element declaration.
		register(c_external_concept, new ExtensionFunctionMethodInfo(c_external_concept, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.VO, new XPathDocumentationInfo(new String[]{"$fact"}, new XPathDocumentationType[]{XPathDocumentationType.xbrli_tupleitem}, XPathDocumentationType.xs_element)));
		// GetEffectiveValue answers a double.
		register(c_external_effective_value, new ExtensionFunctionMethodInfo(c_external_effective_value, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.Double, new XPathDocumentationInfo(new String[]{"$fact"}, new XPathDocumentationType[]{XPathDocumentationType.xbrli_item}, XPathDocumentationType.xs_double)));
		// concept-name is answered by handleLocalName on the fact itself, not by querying its
		// concept.
		register(c_external_concept_name, new ExtensionFunctionMethodInfo(c_external_concept_name, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.String, new XPathDocumentationInfo(new String[]{"$fact"}, new XPathDocumentationType[]{XPathDocumentationType.xbrli_tupleitem}, XPathDocumentationType.xs_string)));
		register(c_external_measure, new ExtensionFunctionMethodInfo(c_external_measure, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.VOArray, new XPathDocumentationInfo(new String[]{"$unit"}, new XPathDocumentationType[]{XPathDocumentationType.xbrli_unit}, XPathDocumentationType.xbrli_measure)));
		register(c_external_scenario, new ExtensionFunctionMethodInfo(c_external_scenario, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.VO, new XPathDocumentationInfo(new String[]{"$context"}, new XPathDocumentationType[]{XPathDocumentationType.xbrli_context}, XPathDocumentationType.xbrli_scenario)));
		// The segment hangs off the entity, not the context.
		register(c_external_segment, new ExtensionFunctionMethodInfo(c_external_segment, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.VO, new XPathDocumentationInfo(new String[]{"$entity"}, new XPathDocumentationType[]{XPathDocumentationType.xbrli_entity}, XPathDocumentationType.xbrli_segment)));
		register(c_external_segment_xml, new ExtensionFunctionMethodInfo(c_external_segment_xml, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.String, new XPathDocumentationInfo(new String[]{"$segment"}, new XPathDocumentationType[]{XPathDocumentationType.xbrli_segment}, XPathDocumentationType.xs_string)));
		register(c_external_scenario_xml, new ExtensionFunctionMethodInfo(c_external_scenario_xml, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.String, new XPathDocumentationInfo(new String[]{"$scenario"}, new XPathDocumentationType[]{XPathDocumentationType.xbrli_scenario}, XPathDocumentationType.xs_string)));
		// file-path, namespaces and prefix each take any node; of the three, only namespaces
		// returns a string array.
		register(c_external_file_path, new ExtensionFunctionMethodInfo(c_external_file_path, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.String, new XPathDocumentationInfo(new String[]{"$node"}, new XPathDocumentationType[]{XPathDocumentationType.node}, XPathDocumentationType.xs_string)));
		register(c_external_namespaces, new ExtensionFunctionMethodInfo(c_external_namespaces, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.StringArray, new XPathDocumentationInfo(new String[]{"$node"}, new XPathDocumentationType[]{XPathDocumentationType.node}, XPathDocumentationType.xs_string)));
		register(c_external_prefix, new ExtensionFunctionMethodInfo(c_external_prefix, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.String, new XPathDocumentationInfo(new String[]{"$node"}, new XPathDocumentationType[]{XPathDocumentationType.node}, XPathDocumentationType.xs_string)));
		// The numerator and denominator functions take a fraction item and return the single node
		// their paths reach.
		register(c_external_fraction_numerator, new ExtensionFunctionMethodInfo(c_external_fraction_numerator, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.VO, new XPathDocumentationInfo(new String[]{"$fact"}, new XPathDocumentationType[]{XPathDocumentationType.xbrli_item}, XPathDocumentationType.xs_numerator)));
		register(c_external_fraction_denominator, new ExtensionFunctionMethodInfo(c_external_fraction_denominator, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.VO, new XPathDocumentationInfo(new String[]{"$fact"}, new XPathDocumentationType[]{XPathDocumentationType.xbrli_item}, XPathDocumentationType.xs_denominator)));
		register(c_external_taxonomies, new ExtensionFunctionMethodInfo(c_external_taxonomies, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.VOArray, new XPathDocumentationInfo(new String[]{"$instance"}, new XPathDocumentationType[]{XPathDocumentationType.xbrli_xbrl}, XPathDocumentationType.xs_schema)));
		register(c_external_linkbases, new ExtensionFunctionMethodInfo(c_external_linkbases, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.VOArray, new XPathDocumentationInfo(new String[]{"$instance"}, new XPathDocumentationType[]{XPathDocumentationType.xbrli_xbrl}, XPathDocumentationType.link_linkbase)));
		// These three functions walk the chain linkbase, then footnote link, then footnote arc;
		// each starts from the node in its first argument.
		register(c_external_footnote_links, new ExtensionFunctionMethodInfo(c_external_footnote_links, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.VOArray, new XPathDocumentationInfo(new String[]{"$linkbase"}, new XPathDocumentationType[]{XPathDocumentationType.link_linkbase}, XPathDocumentationType.link_footnoteLink)));
		register(c_external_footnote_arcs, new ExtensionFunctionMethodInfo(c_external_footnote_arcs, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.VOArray, new XPathDocumentationInfo(new String[]{"$link"}, new XPathDocumentationType[]{XPathDocumentationType.link_footnoteLink}, XPathDocumentationType.link_footnoteArc)));
		register(c_external_footnotes, new ExtensionFunctionMethodInfo(c_external_footnotes, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
			ExtensionFunctionType.VOArray, new XPathDocumentationInfo(new String[]{"$fact"}, new XPathDocumentationType[]{XPathDocumentationType.xbrli_item}, XPathDocumentationType.link_footnote)));

		// The predicates of one node: a classification test, or an attribute or datatype test.
		names = new String[]{c_external_is_fraction, c_external_is_nil, c_external_is_fact, c_external_is_local_fact, c_external_is_global_fact,
			c_external_is_local_item_fact, c_external_is_global_item_fact, c_external_is_local_tuple_fact, c_external_is_global_tuple_fact,
			c_external_is_item_fact, c_external_is_tuple_fact, c_external_is_context, c_external_is_segment, c_external_is_scenario,
			c_external_is_period, c_external_is_identifier, c_external_is_unit, c_external_is_unit_demoninator, c_external_is_unit_numerator,
			c_external_is_measure, c_external_is_non_xbrl_instance_value, c_external_is_footnote_link, c_external_is_footnote_arc, c_external_is_footnote};
		// All 24 names in this list share one signature: a single value object in, a boolean out.
		for (int i = 0; i < names.length; i++)
			register(names[i], new ExtensionFunctionMethodInfo(names[i], c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO},
				ExtensionFunctionType.Boolean, new XPathDocumentationInfo(new String[]{"$node"}, new XPathDocumentationType[]{XPathDocumentationType.node}, XPathDocumentationType.xs_boolean)));

		// Functions of the instance and an XML id, a full name or a document URI.
		register(c_external_unit, new ExtensionFunctionMethodInfo(c_external_unit, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO, ExtensionFunctionType.String},
			ExtensionFunctionType.VO, new XPathDocumentationInfo(new String[]{"$instance", "$id"},
				new XPathDocumentationType[]{XPathDocumentationType.xbrli_xbrl, XPathDocumentationType.xs_id}, XPathDocumentationType.xbrli_unit)));
		// unit and context take the instance and an XML id. invoke builds a query on each call
		// with that id as the final step.
		register(c_external_context, new ExtensionFunctionMethodInfo(c_external_context, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO, ExtensionFunctionType.String},
			ExtensionFunctionType.VO, new XPathDocumentationInfo(new String[]{"$instance", "$id"},
				new XPathDocumentationType[]{XPathDocumentationType.xbrli_xbrl, XPathDocumentationType.xs_id}, XPathDocumentationType.xbrli_context)));
		// fact and full-name both use handleFullName. fact narrows the match to the Fact
		// classification, while full-name passes null and is documented as returning any node.
		register(c_external_fact, new ExtensionFunctionMethodInfo(c_external_fact, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO, ExtensionFunctionType.String},
			ExtensionFunctionType.VOArray, new XPathDocumentationInfo(new String[]{"$instance", "$fullName"},
				new XPathDocumentationType[]{XPathDocumentationType.xbrli_xbrl, XPathDocumentationType.xs_string}, XPathDocumentationType.xbrli_tupleitem)));
		register(c_external_full_name, new ExtensionFunctionMethodInfo(c_external_full_name, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO, ExtensionFunctionType.String},
			ExtensionFunctionType.VOArray, new XPathDocumentationInfo(new String[]{"$instance", "$fullName"},
				new XPathDocumentationType[]{XPathDocumentationType.xbrli_xbrl, XPathDocumentationType.xs_string}, XPathDocumentationType.node)));
		register(c_external_namespace, new ExtensionFunctionMethodInfo(c_external_namespace, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO, ExtensionFunctionType.String},
			ExtensionFunctionType.String, new XPathDocumentationInfo(new String[]{"$node", "$prefix"},
				new XPathDocumentationType[]{XPathDocumentationType.node, XPathDocumentationType.xs_string}, XPathDocumentationType.xs_string)));
		// taxonomy and linkbase take an AnyUri. invoke leaves it in the second argument slot for
		// handlePhysicalUriPredicateNodes to read.
		register(c_external_taxonomy, new ExtensionFunctionMethodInfo(c_external_taxonomy, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri},
			ExtensionFunctionType.VO, new XPathDocumentationInfo(new String[]{"$instance", "$uri"},
				new XPathDocumentationType[]{XPathDocumentationType.xbrli_xbrl, XPathDocumentationType.xs_anyUri}, XPathDocumentationType.xs_schema)));
		register(c_external_linkbase, new ExtensionFunctionMethodInfo(c_external_linkbase, c_namespace, new ExtensionFunctionType[]{ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri},
			ExtensionFunctionType.VO, new XPathDocumentationInfo(new String[]{"$instance", "$uri"},
				new XPathDocumentationType[]{XPathDocumentationType.xbrli_xbrl, XPathDocumentationType.xs_anyUri}, XPathDocumentationType.link_linkbase)));

		// The fact lists of handleFacts: the instance alone, or with a context and a unit given as
		// XML ids ("*" for any) or as nodes.
		names = new String[]{c_external_item_facts, c_external_tuple_facts, c_external_local_facts, c_external_global_facts,
			c_external_local_item_facts, c_external_global_item_facts, c_external_local_tuple_facts, c_external_global_tuple_facts};
		// Rows of types, variables and docs belong together. Row 0 is the instance alone, row 1
		// adds context and unit ids as strings, and row 2 adds them as nodes. handleFacts tells
		// rows 1 and 2 apart with instanceof String.
		ExtensionFunctionType[][] types = {
			{ExtensionFunctionType.VO},
			{ExtensionFunctionType.VO, ExtensionFunctionType.String, ExtensionFunctionType.String},
			{ExtensionFunctionType.VO, ExtensionFunctionType.VO, ExtensionFunctionType.VO}};
		String[][] variables = {{"$instance"}, {"$instance", "$contextId", "$unitId"}, {"$instance", "$context", "$unit"}};
		XPathDocumentationType[][] docs = {
			{XPathDocumentationType.xbrli_xbrl},
			{XPathDocumentationType.xbrli_xbrl, XPathDocumentationType.xs_id, XPathDocumentationType.xs_id},
			{XPathDocumentationType.xbrli_xbrl, XPathDocumentationType.xbrli_context, XPathDocumentationType.xbrli_unit}};
		// 8 names times 3 rows gives 24 registrations, with each name registered once per row.
		for (int i = 0; i < names.length; i++)
			for (int j = 0; j < types.length; j++)
				register(names[i], new ExtensionFunctionMethodInfo(names[i], c_namespace, types[j], ExtensionFunctionType.VOArray,
					new XPathDocumentationInfo(variables[j], docs[j], XPathDocumentationType.xbrli_tupleitem)));

		// children and parent of a fact (handleChildren, handleParent): optionally narrowed by a
		// context (an XML id or "*"), then an arcrole and an extended link role ("#null" for any).
		names = new String[]{c_external_children, c_external_presentation_children, c_external_definition_children, c_external_calculation_children,
			c_external_parent, c_external_presentation_parent, c_external_definition_parent, c_external_calculation_parent};
		// Seven rows: the fact alone; then 2 to 4 arguments with the context id, arcrole and role
		// as strings or URIs; then the same counts with nodes. handleChildren and handleParent
		// switch on the argument count and test each optional argument with instanceof String.
		types = new ExtensionFunctionType[][]{
			{ExtensionFunctionType.VO},
			{ExtensionFunctionType.VO, ExtensionFunctionType.String},
			{ExtensionFunctionType.VO, ExtensionFunctionType.String, ExtensionFunctionType.AnyUri},
			{ExtensionFunctionType.VO, ExtensionFunctionType.String, ExtensionFunctionType.AnyUri, ExtensionFunctionType.AnyUri},
			{ExtensionFunctionType.VO, ExtensionFunctionType.VO},
			{ExtensionFunctionType.VO, ExtensionFunctionType.VO, ExtensionFunctionType.VO},
			{ExtensionFunctionType.VO, ExtensionFunctionType.VO, ExtensionFunctionType.VO, ExtensionFunctionType.VO}};
		variables = new String[][]{{"$fact"}, {"$fact", "$contextId"}, {"$fact", "$contextId", "$arcroleUri"}, {"$fact", "$contextId", "$arcroleUri", "$elRoleUri"},
			{"$fact", "$context"}, {"$fact", "$context", "$arcrole"}, {"$fact", "$context", "$arcrole", "$elRole"}};
		docs = new XPathDocumentationType[][]{
			{XPathDocumentationType.xbrli_item},
			{XPathDocumentationType.xbrli_item, XPathDocumentationType.xs_id},
			{XPathDocumentationType.xbrli_item, XPathDocumentationType.xs_id, XPathDocumentationType.xs_anyUri},
			{XPathDocumentationType.xbrli_item, XPathDocumentationType.xs_id, XPathDocumentationType.xs_anyUri, XPathDocumentationType.xs_anyUri},
			{XPathDocumentationType.xbrli_item, XPathDocumentationType.xbrli_context},
			{XPathDocumentationType.xbrli_item, XPathDocumentationType.xbrli_context, XPathDocumentationType.link_arcRoleType},
			{XPathDocumentationType.xbrli_item, XPathDocumentationType.xbrli_context, XPathDocumentationType.link_arcRoleType, XPathDocumentationType.link_roleType}};
		// 8 names times 7 rows gives 56 registrations, all returning a sequence of facts.
		for (int i = 0; i < names.length; i++)
			for (int j = 0; j < types.length; j++)
				register(names[i], new ExtensionFunctionMethodInfo(names[i], c_namespace, types[j], ExtensionFunctionType.VOArray,
					new XPathDocumentationInfo(variables[j], docs[j], XPathDocumentationType.xbrli_item)));

		// Their predicate forms take no context: only the arcrole and the extended link role.
		names = new String[]{c_external_is_presentation_child, c_external_is_definition_child, c_external_is_calculation_child,
			c_external_is_presentation_parent, c_external_is_definition_parent, c_external_is_calculation_parent};
		// Five rows: the fact alone, then the arcrole, then the arcrole and the extended link
		// role, as URIs or as nodes. The predicate handlers read the arcrole from the second
		// argument, where the non-predicate forms read the context.
		types = new ExtensionFunctionType[][]{
			{ExtensionFunctionType.VO},
			{ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri},
			{ExtensionFunctionType.VO, ExtensionFunctionType.AnyUri, ExtensionFunctionType.AnyUri},
			{ExtensionFunctionType.VO, ExtensionFunctionType.VO},
			{ExtensionFunctionType.VO, ExtensionFunctionType.VO, ExtensionFunctionType.VO}};
		variables = new String[][]{{"$fact"}, {"$fact", "$arcroleUri"}, {"$fact", "$arcroleUri", "$elRoleUri"}, {"$fact", "$arcrole"}, {"$fact", "$arcrole", "$elRole"}};
		docs = new XPathDocumentationType[][]{
			{XPathDocumentationType.xbrli_item},
			{XPathDocumentationType.xbrli_item, XPathDocumentationType.xs_anyUri},
			{XPathDocumentationType.xbrli_item, XPathDocumentationType.xs_anyUri, XPathDocumentationType.xs_anyUri},
			{XPathDocumentationType.xbrli_item, XPathDocumentationType.link_arcRoleType},
			{XPathDocumentationType.xbrli_item, XPathDocumentationType.link_arcRoleType, XPathDocumentationType.link_roleType}};
		// 6 names times 5 rows gives 30 registrations, all returning a boolean.
		for (int i = 0; i < names.length; i++)
			for (int j = 0; j < types.length; j++)
				register(names[i], new ExtensionFunctionMethodInfo(names[i], c_namespace, types[j], ExtensionFunctionType.Boolean,
					new XPathDocumentationInfo(variables[j], docs[j], XPathDocumentationType.xs_boolean)));

		// footnote (handleResource): the fact, then optionally the xml:lang, the resource role, the
		// extended link role and the arcrole.
		types = new ExtensionFunctionType[][]{
			{ExtensionFunctionType.VO},
			{ExtensionFunctionType.VO, ExtensionFunctionType.String},
			{ExtensionFunctionType.VO, ExtensionFunctionType.String, ExtensionFunctionType.AnyUri},
			{ExtensionFunctionType.VO, ExtensionFunctionType.String, ExtensionFunctionType.AnyUri, ExtensionFunctionType.AnyUri},
			{ExtensionFunctionType.VO, ExtensionFunctionType.String, ExtensionFunctionType.AnyUri, ExtensionFunctionType.AnyUri, ExtensionFunctionType.AnyUri},
			{ExtensionFunctionType.VO, ExtensionFunctionType.String, ExtensionFunctionType.VO},
			{ExtensionFunctionType.VO, ExtensionFunctionType.String, ExtensionFunctionType.VO, ExtensionFunctionType.VO},
			{ExtensionFunctionType.VO, ExtensionFunctionType.String, ExtensionFunctionType.VO, ExtensionFunctionType.VO, ExtensionFunctionType.VO}};
		// The xml:lang always comes as a string, even in the node rows; those rows change only the
		// resource role, the extended link role and the arcrole to nodes.
		variables = new String[][]{{"$fact"}, {"$fact", "$lang"}, {"$fact", "$lang", "$resourceRoleUri"}, {"$fact", "$lang", "$resourceRoleUri", "$elRoleUri"},
			{"$fact", "$lang", "$resourceRoleUri", "$elRoleUri", "$arcRoleUri"}, {"$fact", "$lang", "$resourceRole"},
			{"$fact", "$lang", "$resourceRole", "$elRole"}, {"$fact", "$lang", "$resourceRole", "$elRole", "$arcRole"}};
		docs = new XPathDocumentationType[][]{
			{XPathDocumentationType.xbrli_item},
			{XPathDocumentationType.xbrli_item, XPathDocumentationType.xs_language},
			{XPathDocumentationType.xbrli_item, XPathDocumentationType.xs_language, XPathDocumentationType.xs_anyUri},
			{XPathDocumentationType.xbrli_item, XPathDocumentationType.xs_language, XPathDocumentationType.xs_anyUri, XPathDocumentationType.xs_anyUri},
			{XPathDocumentationType.xbrli_item, XPathDocumentationType.xs_language, XPathDocumentationType.xs_anyUri, XPathDocumentationType.xs_anyUri, XPathDocumentationType.xs_anyUri},
			{XPathDocumentationType.xbrli_item, XPathDocumentationType.xs_language, XPathDocumentationType.link_roleType},
			{XPathDocumentationType.xbrli_item, XPathDocumentationType.xs_language, XPathDocumentationType.link_roleType, XPathDocumentationType.link_roleType},
			{XPathDocumentationType.xbrli_item, XPathDocumentationType.xs_language, XPathDocumentationType.link_roleType, XPathDocumentationType.link_roleType,
				XPathDocumentationType.link_arcRoleType}};
		// Registers eight overloads, all under the single name footnote.
		for (int j = 0; j < types.length; j++)
			register(c_external_footnote, new ExtensionFunctionMethodInfo(c_external_footnote, c_namespace, types[j], ExtensionFunctionType.VOArray,
				new XPathDocumentationInfo(variables[j], docs[j], XPathDocumentationType.link_footnote)));
	}

    /// <summary>
	/// Invokes the extension function named in the arguments.
	/// </summary>
	/// <param name="args">The function name, its arguments and the DTS to work on.</param>
	/// <returns>The result of the invocation, depending on the function.</returns>
	@Override
	public Object invoke(IExtensionFunctionArgs args) throws CoreException
	{
		// Each branch below compares against a literal rather than a c_external_* constant. Only
		// the first matching branch runs, and a name that matches none throws at the end.
		String functionName = args.getFunctionName();
		// Used directly only by the linkbases and linkbase branches; the other branches leave it
		// to the helpers, which receive args.
		IDTS dts = args.getDTS();
		
		Object ret = null;

		if (functionName.equals("initialize-facts"))
		{
			ret = initializeFacts(args);
		}
		else if (functionName.equals("tuple-children"))
		{
		    // A single forward step from the tuple in the first argument; no context filter
		    // applies here, unlike children.
		    ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_childrenFromTuplePath, args);
		}
		else if (functionName.equals("children"))
		{
			// The generic form steps along the general Arc relationship classification with the
			// general Link classification, so it follows arcs of any kind. The three forms below
			// narrow both to one linkbase type.
			ret = handleChildren("relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc", "domain://caldatro.com/Xbrl/Linkbase#Link", args);
		}
		else if (functionName.equals("presentation-children"))
		{
			ret = handleChildren("http://www.xbrl.org/2003/linkbase#presentationArc", "http://www.xbrl.org/2003/linkbase#presentationLink", args);
		}
		else if (functionName.equals("definition-children"))
		{
			ret = handleChildren("http://www.xbrl.org/2003/linkbase#definitionArc", "http://www.xbrl.org/2003/linkbase#definitionLink", args);
		}
		else if (functionName.equals("calculation-children"))
		{
			ret = handleChildren("http://www.xbrl.org/2003/linkbase#calculationArc", "http://www.xbrl.org/2003/linkbase#calculationLink", args);
		}
		else if (functionName.equals("parent"))
		{
			ret = handleParent("relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc", "domain://caldatro.com/Xbrl/Linkbase#Link", args);
		}
		else if (functionName.equals("presentation-parent"))
		{
			// The parent forms pass the same arc and link pairs as the matching children forms;
			// only the handler differs.
			ret = handleParent("http://www.xbrl.org/2003/linkbase#presentationArc", "http://www.xbrl.org/2003/linkbase#presentationLink", args);
		}
		else if (functionName.equals("definition-parent"))
		{
			ret = handleParent("http://www.xbrl.org/2003/linkbase#definitionArc", "http://www.xbrl.org/2003/linkbase#definitionLink", args);
		}
		else if (functionName.equals("calculation-parent"))
		{
			ret = handleParent("http://www.xbrl.org/2003/linkbase#calculationArc", "http://www.xbrl.org/2003/linkbase#calculationLink", args);
		}
		else if (functionName.equals("concept"))
		{
			// concept and effective-value run no DTS query here; they go through handleInvoke with
			// the PascalCase names.
			ret = ExtensionFunctionHelper.handleInvoke("GetConcept", args);
		}
		else if (functionName.equals("effective-value"))
		{
			ret = ExtensionFunctionHelper.handleInvoke("GetEffectiveValue", args);
		}
		else if (functionName.equals("is-fraction"))
		{
			// The helper turns whether the fraction datatype path finds a node from the fact into
			// the predicate result.
			ret = ExtensionFunctionHelper.handleDTSFindPredicateFromContextNode(s_isFractionDataTypePath, args);
		}
		else if (functionName.equals("concept-name"))
		{
			ret = ExtensionFunctionHelper.handleLocalName(args);
		}
		else if (functionName.equals("is-nil"))
		{
			// Compares the node's xsi:nil attribute against the text "true".
			ret = ExtensionFunctionHelper.handleAttributeValuePredicate(c_nilAttributeNamespace, "nil", "true", args);
		}
		else if (functionName.equals("measure"))
		{
			// measure, scenario and segment each run one shared path from the node in the first
			// argument.
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_measureFromUnitPath, args);
		}
		else if (functionName.equals("scenario"))
		{
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_scenarioFromContextPath, args);
		}
		else if (functionName.equals("segment"))
		{
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_segmentFromEntityPath, args);
		}
		else if (functionName.equals("unit"))
		{
			// Argument 1 is cast to String without a check; the constructor registers unit and
			// context only with a String second argument.
			Object[] arguments = args.getArguments();
			String xmlID = (String)arguments[1];
			// The id takes the place of a classification as the second step. For id "u1" the text
			// is "/+'...InstanceSpecifiesUnit'/'u1'", which is built and parsed into a new DTSPath
			// on each call.
			String unitFromInstanceQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[]{"relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceSpecifiesUnit", xmlID});
			IDTSQuery unitFromInstancePath = new DTSPath(unitFromInstanceQuery);
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(unitFromInstancePath, args);
		}
		else if (functionName.equals("fact"))
		{
			// fact passes the Fact classification to handleFullName; full-name below passes null.
			ret = ExtensionFunctionHelper.handleFullName("domain://caldatro.com/Xbrl/Instance#Instance", "domain://caldatro.com/Xbrl/Instance#Fact", args);
		}
		else if (functionName.equals("context"))
		{
			Object[] arguments = args.getArguments();
			String xmlID = (String)arguments[1];
			// Same construction as unit, stepping along InstanceSpecifiesContext, with the id as
			// the final step.
			String contextFromInstanceQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[]{"relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceSpecifiesContext", xmlID});
			IDTSQuery contextFromInstancePath = new DTSPath(contextFromInstanceQuery);
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(contextFromInstancePath, args);
		}
		else if (functionName.equals("instance"))
		{
			// handleDTSFind runs without a starting node, so instance, contexts, units, facts and
			// non-xbrl-instance-values search the whole DTS.
			ret = ExtensionFunctionHelper.handleDTSFind(s_InstancePath, args);
		}
		else if (functionName.equals("segment-xml"))
		{
			// segment-xml and scenario-xml share handleInnerXml; the two names differ only in
			// their registered documentation types.
			ret = ExtensionFunctionHelper.handleInnerXml(args);
		}
		else if (functionName.equals("scenario-xml"))
		{
			ret = ExtensionFunctionHelper.handleInnerXml(args);
		}
		else if (functionName.equals("file-path"))
		{
			ret = ExtensionFunctionHelper.handlePhysicalUri(args);
		}
		else if (functionName.equals("namespaces"))
		{
			ret = ExtensionFunctionHelper.handleNamespaces(args);
		}
		else if (functionName.equals("prefix"))
		{
			ret = ExtensionFunctionHelper.handlePrefix(args);
		}
		else if (functionName.equals("namespace"))
		{
			ret = ExtensionFunctionHelper.handleNamespace(args);
		}
		else if (functionName.equals("contexts"))
		{
			ret = ExtensionFunctionHelper.handleDTSFind(s_ContextPath, args);
		}
		else if (functionName.equals("units"))
		{
			ret = ExtensionFunctionHelper.handleDTSFind(s_UnitPath, args);
		}
		else if (functionName.equals("facts"))
		{
			ret = ExtensionFunctionHelper.handleDTSFind(s_FactPath, args);
		}
		else if (functionName.equals("item-facts"))
		{
			// handleFacts returns an Iterator, and its query text depends on whether 1 or 3
			// arguments came in.
			ret = handleFacts(s_ItemFactQuery, args);
		}
		else if (functionName.equals("tuple-facts"))
		{
			ret = handleFacts(s_TupleFactQuery, args);
		}
		else if (functionName.equals("local-facts"))
		{
			DTSResultSet set1, set2;
			// Each handleFacts result is wrapped in a DTSResultSet so that union can merge the
			// item and tuple results into one returned set.
			set1 = new DTSResultSet(handleFacts(s_LocalItemFactQuery, args));
			set2 = new DTSResultSet(handleFacts(s_LocalTupleFactQuery, args));
			ret = set1.union(set2);
		}
		else if (functionName.equals("global-facts"))
		{
			DTSResultSet set1, set2;
			set1 = new DTSResultSet(handleFacts(s_GlobalItemFactQuery, args));
			// Same as local-facts, but with the global item and global tuple queries.
			set2 = new DTSResultSet(handleFacts(s_GlobalTupleFactQuery, args));
			ret = set1.union(set2);
		}
		else if (functionName.equals("local-item-facts"))
		{
			ret = handleFacts(s_LocalItemFactQuery, args);
		}
		else if (functionName.equals("global-item-facts"))
		{
			ret = handleFacts(s_GlobalItemFactQuery, args);
		}
		else if (functionName.equals("local-tuple-facts"))
		{
			ret = handleFacts(s_LocalTupleFactQuery, args);
		}
		else if (functionName.equals("global-tuple-facts"))
		{
			ret = handleFacts(s_GlobalTupleFactQuery, args);
		}
		else if (functionName.equals("non-xbrl-instance-values"))
		{
			ret = ExtensionFunctionHelper.handleDTSFind(s_UnclassifiedElementPath, args);
		}
		else if (functionName.equals("fraction-numerator"))
		{
			// fraction-numerator and fraction-denominator start from the fact in the first
			// argument.
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_numeratorFromFactPath, args);
		}
		else if (functionName.equals("fraction-denominator"))
		{
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_denominatorFromFactPath, args);
		}
		else if (functionName.equals("taxonomies"))
		{
			// Returns the taxonomies reached from the instance in the first argument, with no URI
			// filter.
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_taxonomyFromInstancePath, args);
		}
		else if (functionName.equals("linkbases"))
		{
			// The first argument is looked up as a domain object so that both shared paths can run
			// from the same node through dts.find; their results are then unioned.
			Object[] parameters = args.getArguments();
			Object vo = parameters[0];
			IXbrlDomain contextNode = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
			DTSResultSet set1, set2;
			// The casts rely on dts.find returning a DTSResultSet for these paths, since union is
			// called on that type.
			set1 = (DTSResultSet)dts.find(contextNode, s_externalLinkbaseFromInstancePath);
			set2 = (DTSResultSet)dts.find(contextNode, s_linkFromInstancePath);
			ret = set1.union(set2);
		}
		else if (functionName.equals("taxonomy"))
		{
			Object[] parameters = args.getArguments();
			// Slot 0 of the argument array is overwritten with the taxonomies found from the
			// instance before args goes to the helper. The helper thus sees candidate documents in
			// place of the instance node.
			parameters[0] = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_taxonomyFromInstancePath, args);
			ret = ExtensionFunctionHelper.handlePhysicalUriPredicateNodes(args);
		}
		else if (functionName.equals("linkbase"))
		{
			Object[] parameters = args.getArguments();
			Object vo = parameters[0];
			IXbrlDomain contextNode = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
			DTSResultSet set1, set2;
			set1 = (DTSResultSet)dts.find(contextNode, s_externalLinkbaseFromInstancePath);
			set2 = (DTSResultSet)dts.find(contextNode, s_linkFromInstancePath);
			// As in linkbases, external linkbases and internal links are joined, then placed into
			// slot 0 for the URI filter.
			parameters[0] = set1.union(set2);
			ret = ExtensionFunctionHelper.handlePhysicalUriPredicateNodes(args);
		}
		else if (functionName.equals("full-name"))
		{
			// A null fact classification lets full-name return nodes of any classification.
			ret = ExtensionFunctionHelper.handleFullName("domain://caldatro.com/Xbrl/Instance#Instance", null, args);
		}
		else if (functionName.equals("is-fact"))
		{
			// Each is-* branch from here on tests one classification URI against the node in the
			// first argument.
			ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#Fact", args);
		}
		else if (functionName.equals("is-local-fact"))
		{
			// The helper result is cast to Boolean and unboxed; a node counts as local if it is a
			// local item or a local tuple. The global form below does the same with the global
			// pair.
			boolean b1 = (Boolean)ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#LocalItemFact", args);
			boolean b2 = (Boolean)ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#LocalTupleFact", args);
			ret= b1 || b2;
		}
		else if (functionName.equals("is-global-fact"))
		{
			boolean b1 = (Boolean)ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#GlobalItemFact", args);
			boolean b2 = (Boolean)ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#GlobalTupleFact", args);
			ret = b1 || b2;
		}
		else if (functionName.equals("is-local-item-fact"))
		{
			ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#LocalItemFact", args);
		}
		else if (functionName.equals("is-global-item-fact"))
		{
			ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#GlobalItemFact", args);
		}
		else if (functionName.equals("is-local-tuple-fact"))
		{
			ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#LocalTupleFact", args);
		}
		else if (functionName.equals("is-global-tuple-fact"))
		{
			ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#GlobalTupleFact", args);
		}
		else if (functionName.equals("is-item-fact"))
		{
			ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#ItemFact", args);
		}
		else if (functionName.equals("is-tuple-fact"))
		{
			ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#TupleFact", args);
		}
		else if (functionName.equals("is-context"))
		{
			ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#Context", args);
		}
		else if (functionName.equals("is-segment"))
		{
			ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#Segment", args);
		}
		else if (functionName.equals("is-scenario"))
		{
			ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#Scenario", args);
		}
		else if (functionName.equals("is-period"))
		{
			ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#Period", args);
		}
		else if (functionName.equals("is-identifier"))
		{
			ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#Identifier", args);
		}
		else if (functionName.equals("is-unit"))
		{
			ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#Unit", args);
		}
		else if (functionName.equals("is-unit-denominator"))
		{
			ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#Denominator", args);
		}
		else if (functionName.equals("is-unit-numerator"))
		{
			ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#Numerator", args);
		}
		else if (functionName.equals("is-measure"))
		{
			ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#Measure", args);
		}
		else if (functionName.equals("is-non-xbrl-instance-value"))
		{
			ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#UnclassifiedInstanceValue", args);
		}
		else if (functionName.equals("is-presentation-child"))
		{
			// The child predicates pass both the arc and the link classification;
			// handleChildrenPredicate uses the link classification only when an extended link role
			// is given.
			ret = handleChildrenPredicate("http://www.xbrl.org/2003/linkbase#presentationArc", "http://www.xbrl.org/2003/linkbase#presentationLink", args);
		}
		else if (functionName.equals("is-definition-child"))
		{
			ret = handleChildrenPredicate("http://www.xbrl.org/2003/linkbase#definitionArc", "http://www.xbrl.org/2003/linkbase#definitionLink", args);
		}
		else if (functionName.equals("is-calculation-child"))
		{
			ret = handleChildrenPredicate("http://www.xbrl.org/2003/linkbase#calculationArc", "http://www.xbrl.org/2003/linkbase#calculationLink", args);
		}
		else if (functionName.equals("is-presentation-parent"))
		{
			ret = handleParentPredicate("http://www.xbrl.org/2003/linkbase#presentationArc", "http://www.xbrl.org/2003/linkbase#presentationLink", args);
		}
		else if (functionName.equals("is-definition-parent"))
		{
			ret = handleParentPredicate("http://www.xbrl.org/2003/linkbase#definitionArc", "http://www.xbrl.org/2003/linkbase#definitionLink", args);
		}
		else if (functionName.equals("is-calculation-parent"))
		{
			ret = handleParentPredicate("http://www.xbrl.org/2003/linkbase#calculationArc", "http://www.xbrl.org/2003/linkbase#calculationLink", args);
		}
		else if (functionName.equals("footnote-links"))
		{
		    // footnote-links and footnote-arcs each step down one level from the node given.
		    ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_footnoteLinksFromLinkbasePath, args);
		}
		else if (functionName.equals("footnote-arcs"))
		{
		    ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_footnoteArcsFromLinkPath, args);
		}
		else if (functionName.equals("is-footnote-link"))
		{
			ret = ExtensionFunctionHelper.handleClassification("http://www.xbrl.org/2003/linkbase#footnoteLink", args);
		}
		else if (functionName.equals("is-footnote-arc"))
		{
			ret = ExtensionFunctionHelper.handleClassification("http://www.xbrl.org/2003/linkbase#footnoteArc", args);
		}
		else if (functionName.equals("is-footnote"))
		{
			ret = ExtensionFunctionHelper.handleClassification("http://www.xbrl.org/2003/linkbase#footnote", args);
		}
		else if (functionName.equals("footnote"))
		{
			// handleResource receives the footnote arc, link and resource classifications plus the
			// namespace and name of xml:lang. The optional lang, resource role, extended link role
			// and arcrole come from args as registered.
			ret = ExtensionFunctionHelper.handleResource("http://www.xbrl.org/2003/linkbase#footnoteArc",
					"http://www.xbrl.org/2003/linkbase#footnoteLink",
					"http://www.xbrl.org/2003/linkbase#footnote",
	    			"http://www.w3.org/XML/1998/namespace",
	    			"lang",
	    			args);
		}
		else if (functionName.equals("footnotes"))
		{
			// Returns every footnote reached from the fact, with no language or role filter.
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_footnoteFromFactPath, args);
		}
		else
		{
			// An unknown name throws an ExtensionFunctionException carrying that name, so a
			// function registered in the constructor without a matching branch here fails only
			// when it is called.
			throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidFunctionName", new Object[]{functionName});
		}

		// The result type depends on the branch: an Iterator, a DTSResultSet from union, a
		// Boolean, or whatever the helper returned.
		return ret;
	}

  /**
   * Always returns true; the work is the side effect on the DTS, which holds the new dictionary
   * after the call.
   */
  public boolean initializeFacts(IExtensionFunctionArgs args) throws CoreException {
  
    IDTS dts = args.getDTS();

    // Read by the fact at the to end of ContextScopesFact, so a lookup by fact gives that fact's
    // context.
    HashMap contextByFact = 
      Xbrl21DomainHelper.getDTSRelationshipInfoByToDO(dts, 
          s_contextScopesFactQuery, null, null,
          Xbrl21DomainHelper.c_IXbrlDomain_Key, true);
          
    // FactSpecifiesUnit points from the fact, so this map is read by its from end; a fact without
    // a unit has no entry.
    HashMap unitByFact = 
      Xbrl21DomainHelper.getDTSRelationshipInfoByFromDO(dts, 
          s_factSpecifiesUnitQuery, null, null,
          Xbrl21DomainHelper.c_IXbrlDomain_Key, true);

  
    // Keyed like contextByFact, by the fact at the to end of ConceptDefinesFact.
    HashMap conceptByFact = 
      Xbrl21DomainHelper.getDTSRelationshipInfoByToDO(dts, 
          s_conceptDefinesFactQuery, null, null,
          Xbrl21DomainHelper.c_IXbrlDomain_Key, true);


    // Every fact found, tuples included, is indexed, not only item facts as the map's name
    // suggests.
    IDTSResultSet facts = dts.find(s_factQuery);
    HashMap itemFactsByContextUnitItemConcept = new HashMap();

    initializeFactByContextUnitConceptDictionary(itemFactsByContextUnitItemConcept,
                                                 facts, 
                                                 contextByFact, unitByFact, conceptByFact);

    // Replaces whatever dictionary the DTS held before with the one just built.
    dts.setFactsByContextUnitAndConcept(itemFactsByContextUnitItemConcept);
    
    return true;
  }

  /**
   * Fills the given map in place, putting one entry per fact keyed by the quick ids of its
   * context, unit and concept.
   */
  private void initializeFactByContextUnitConceptDictionary(HashMap itemFactsByContextUnitItemConcept, 
                                                            IDTSResultSet itemFacts, 
                                                            HashMap contextByFact,
                                                            HashMap unitByFact,
                                                            HashMap conceptByFact) {
      IXbrlDomain concept = null;
      IXbrlDomain context = null;
      IXbrlDomain unit = null;
      IXbrlDomain fact = null;

    // Walks the fact set once; the three maps give each fact's related objects without further
    // queries.
    Iterator factsEnum = itemFacts.getEnumerator();
    while (factsEnum.hasNext()) {
      fact = (IXbrlDomain)factsEnum.next();

      // The concept is dereferenced below without a null check, so every fact must have an entry
      // in conceptByFact.
      concept = (IXbrlDomain)conceptByFact.get(fact);

      context = (IXbrlDomain)contextByFact.get(fact);
      
      unit = (IXbrlDomain)unitByFact.get(fact);

      long icQID = concept.getQuickId();
      // A missing context or unit becomes 0 in the key, so a fact without a unit, such as a tuple,
      // still gets a key.
      long cxQID = (context != null) ? context.getQuickId() : 0;
      long uQID = (unit != null) ? unit.getQuickId() : 0;
      
      // For example, context quick id 3, unit quick id 5 and concept quick id 8 give "cx3-u5-c8".
      // A fact of the same concept and context with no unit gives "cx3-u0-c8".
      String qid = CommonUtilities.formatString("cx{0}-u{1}-c{2}", 
                                                new Object[] {new Long(cxQID), new Long(uQID), new Long(icQID)});
      // Two facts with the same context, unit and concept get the same key, and the one met later
      // in the iteration replaces the earlier one.
      itemFactsByContextUnitItemConcept.put(qid, fact);
    }
  }


  /**
   * Builds the instance-to-fact query for the given fact classification text, optionally filtered
   * by contextRef and unitRef, and runs it from the instance in the first argument.
   */
  static public Iterator handleFacts(String factQuery, IExtensionFunctionArgs args) throws CoreException {
    //  [1]  the same as the number array subscript
    Object[] parameters = args.getArguments();
    IDTS dts = args.getDTS();

    String factFromInstanceQuery = null;
    String context = null;
    String unit = null;


    // The registrations for the fact-list functions declare 1 or 3 arguments, which the two cases
    // below cover.
    switch (parameters.length) {
      // With the instance alone, the query is the InstanceSpecifiesFact step followed directly by
      // factQuery.
      case (1) :
      //    [1] factNode 
        factFromInstanceQuery = 
          CommonUtilities.formatString("/+'{0}'{1}",
              new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceSpecifiesFact", factQuery});
        break;
      
      case (3) : {
      //    [1] factNode 
      //    [2] context 
      //    [3] unit
        if (parameters[1] instanceof String) {
          // A string context is an XML id; "*" means any context and becomes null, so no test is
          // added for it.
          context = (String)parameters[1];
          if (context.equals("*")) context = null;
        }
        else {
          // A node context is resolved to its domain object and replaced by its XML id, so both
          // forms end up compared to contextRef in the same way.
          Object vo = parameters[1];
          IXbrlDomain c = ExtensionFunctionHelper.lookupDomainObject(dts, 
                                                                     vo);
          // A node that does not resolve to a domain object throws InvalidValueObject with the
          // node's text.
          if (c == null) throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
                new Object[] {vo.toString()});
          context = c.getXmlId();
        }

        // The unit argument follows the same rules as the context: "*" for any, an id as given, or
        // a node replaced by its XML id.
        if (parameters[2] instanceof String) {
          unit = (String)parameters[2];
          if (unit.equals("*")) unit = null;
        }
        else {
          Object vo = parameters[2];
          IXbrlDomain u = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
          if (u == null) throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
                new Object[] {vo.toString()});
          unit = u.getXmlId();
        }

        // A wildcard context or unit adds no test, so both wildcards leave no predicate at all.
        String tests = (context == null) ? "" : "(attr('contextRef')=='" + context + "')";
        // With both tests present they are joined with " and "; with only the unit given, its test
        // stands alone without a leading " and ".
        if (unit != null)
          tests += ((tests.length() == 0) ? "" : " and ") + "(attr('unitRef')=='" + unit + "')";
        // For example, the item-fact query with context "c1" and unit "*" yields the item-fact
        // step followed by "[(attr('contextRef')=='c1')]". With both arguments "*", no bracket is
        // appended.
        factFromInstanceQuery = 
          CommonUtilities.formatString(
              "/+'{0}'{1}{2}",
              new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceSpecifiesFact", 
                            factQuery,
                            (tests.length() == 0) ? "" : "[" + tests + "]" });
          break;
      }
      default :
        break;
    }
    // The query text is parsed into a new DTSPath on each call.
    IDTSQuery factFromInstancePath = new DTSPath(factFromInstanceQuery);
    return ExtensionFunctionHelper.handleDTSFindFromContextNode(factFromInstancePath, 
                                                                args);
  }

  /**
   * Finds the child facts of a fact. It goes from the fact to its concept, takes the arcs of the
   * given classification leaving that concept, and collects the facts of their target concepts in
   * the sequence order() gives the arcs, limited to the requested context if one is given.
   */
  static public Iterator handleChildren(String arcClassificationUri, 
                                        String linkClassificationUri, 
                                        IExtensionFunctionArgs args) throws CoreException {
    //  [1]  the same as the number array subscript
    Object[] parameters = args.getArguments();
    IDTS dts = args.getDTS();

    String arcFromFactQuery = null;
    String context = null;
    
    // The argument count picks the query and whether a context filter is set; only counts 3 and 4
    // narrow the arcs inside the query itself.
    switch (parameters.length) {
      // The query ends on the arc step, so its results are the arc relationships leaving the
      // fact's concept, not concepts.
      case (1) :
        //    [1] factNode 

        arcFromFactQuery = 
          CommonUtilities.formatString("/-'{0}'/'{1}'/+'{2}'",
              new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", 
                            "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                            arcClassificationUri });
        break;

      // The context leaves the query unchanged; it is used only afterwards, to filter the facts by
      // contextRef.
      case (2) :
        //    [1] factNode 
        //    [2] context 

        if (parameters[1] instanceof String) {
          context = (String)parameters[1];
          if (context.equals("*")) context = null;
        }
        else {
          Object vo = parameters[1];
          IXbrlDomain c = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
          if (c == null) throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
              new Object[] {vo.toString()});
          context = c.getXmlId();
        }
        
        arcFromFactQuery = 
          CommonUtilities.formatString("/-'{0}'/'{1}'/+'{2}'",
              new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", 
                            "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                            arcClassificationUri});
        break;


      case (3) : {
        //    [1] factNode 
        //    [2] context 
        //    [3] arcroleQName
        if (parameters[1] instanceof String) {
          context = (String)parameters[1];
          if (context.equals("*")) context = null;
        }
        else {
          Object vo = parameters[1];
          IXbrlDomain c = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
          if (c == null) throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
                new Object[] {vo.toString()});
          context = c.getXmlId();
        }

        String arcRoleUri = null;

        if (parameters[2] instanceof String) {
          arcRoleUri = (String)parameters[2];
          // "#null" becomes "*", so the arcrole test matches any arcrole.
          if (arcRoleUri.equals("#null")) arcRoleUri = "*";
        }
        else {
          Object vo = parameters[2];
          IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject(dts, 
                                                                          vo);
          if (arcRole == null) throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
              new Object[] {vo.toString()});
          // A node arcrole contributes its value as the URI placed in the query.
          arcRoleUri = arcRole.getValue();
        }
        
        // The bracket keeps only the arcs reached backwards along ArcroleClassifies from the
        // arcrole node.
        arcFromFactQuery = 
          CommonUtilities.formatString("/-'{0}'/'{1}'/+'{2}'[/-'{3}'/'{4}']",
              new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", 
                            "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                            arcClassificationUri,
                            "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
                            arcRoleUri
                          });
        break;
      }
      
      case (4) : {
        //    [1] factNode 
        //    [2] context 
        //    [3] arcRoleUri
        //    [4] elementRoleUri
        
        if (parameters[1] instanceof String) {
          context = (String)parameters[1];
          if (context.equals("*")) context = null;
        }
        else {
          Object vo = parameters[1];
          IXbrlDomain c = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
          if (c == null) throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
                new Object[] {vo.toString()});
          context = c.getXmlId();
        }

        String arcRoleUri = null;

        if (parameters[2] instanceof String) {
          arcRoleUri = (String)parameters[2];
          if (arcRoleUri.equals("#null")) arcRoleUri = "*";
        }
        else {
          Object vo = parameters[2];
          IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject(dts, 
                                                                          vo);
          if (arcRole == null) throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
              new Object[] {vo.toString()});
          arcRoleUri = arcRole.getValue();
        }
        
        String elRoleUri = null;

        if (parameters[3] instanceof String) {
          elRoleUri = (String)parameters[3];
          // "#null" for the role becomes "*", the same way as for the arcrole.
          if (elRoleUri.equals("#null")) elRoleUri = "*";
        }
        else {
          Object vo = parameters[3];
          IXbrlDomain role = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
          if (role == null) throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
                new Object[] {vo.toString()});
          elRoleUri = role.getValue();
        }
        
        // Both hasPath tests sit on the arc. The first goes back along LinkContainsArc to a link
        // of the given link classification, then back along RoleClassifies to the role. The second
        // checks the arcrole as in the three-argument case.
        arcFromFactQuery = 
          CommonUtilities.formatString("/-'{0}'/'{1}'/+'{2}'[(hasPath(/-'{3}'/'{4}'/-'{5}'/'{6}')) and (hasPath(/-'{7}'/'{8}'))]",
              new Object[] {"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", 
                            "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                            arcClassificationUri,
                            "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
                            linkClassificationUri,
                            "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
                            elRoleUri,
                            "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
                            arcRoleUri
                          });
        break;
      }

      default :
      break;
    }
    // The path is a new object on each call, so setting the configured top view on it leaves the
    // shared static paths untouched.
    IDTSQuery arcFromFactPath = new DTSPath(arcFromFactQuery);
    
    Configuration configInstance = Configuration.getInstance();
    arcFromFactPath.setTopView(configInstance.getTopView());

    // The helper's iterator is wrapped in a DTSResultSet so that order() can sort the arcs.
    IDTSResultSet unorderedresults = new DTSResultSet(ExtensionFunctionHelper.handleDTSFindFromContextNode(arcFromFactPath, args));

    //  Order the found relationships, then collect the facts of each target
    //  concept, keeping only those in the requested context (if any).
    IIndexable[] orderedResults = unorderedresults.order();
    // Facts are gathered into a list so the result can be returned through ResetableIterator.
    ArrayList facts = new ArrayList();

    // When order() gives null, no facts are added and an empty iterator is returned.
    if (orderedResults != null) {
      for (int i = 0; i < orderedResults.length; i++) {
        IRelationship relationship = (IRelationship)orderedResults[i];
        // getTo gives the target concept of the arc, which is the child; handleParent uses getFrom
        // instead.
        IXbrlDomain concept = (IXbrlDomain)relationship.getTo();
        // Each child concept's facts are found through the shared fact-from-concept path. A
        // concept reached by two arcs contributes its facts twice, since the list is not
        // deduplicated.
        Iterator factResults = dts.find(concept, s_factFromConceptPath).getEnumerator();
        
        while (factResults.hasNext()) {
          IXbrlDomain fact = (IXbrlDomain)factResults.next();
          boolean shouldAdd = true;
          // The contextRef attribute is read with no namespace, and facts in any other context are
          // skipped.
          if ( (context != null) && (!fact.getAttributeValue(null, "contextRef").equals(context)) ) {
            shouldAdd = false;
          }
          if (shouldAdd) {
            facts.add(fact);
          }
        }
      }
    }
    // For example, a fact of concept A with arcs A→B and A→C, called with context "c1", yields B's
    // facts in c1 and then C's facts in c1, in the order order() put the arcs.
    return ResetableIterator.getIterator(facts);
  }

    /**
     * handles the implementation of the ubm:children() extension function as a predicate of a location path
     * @param arcClassificationUri arc classification type uri
     * @param linkClassificationUri link classification type uri
     * @param args container for arguments to the extension function
     * @return result of the predicate
     * @throws CoreException
     */    
    public static Object handleChildrenPredicate(String arcClassificationUri, String linkClassificationUri, IExtensionFunctionArgs args) 
        throws CoreException
    {
        // Here parameters[1] is the arcrole and parameters[2] the extended link role; unlike
        // handleChildren, there is no context argument.
        Object[] parameters = args.getArguments();
        IDTS dts = args.getDTS();

        String childrenFromFactQuery = null;
        
        switch (parameters.length)
        {
            // The path goes from the fact's concept back along an arc to the parent concept, then
            // forward to that concept's facts. It finds a node only when some parent concept has a
            // fact.
            case 1:
                // no further arguments
                childrenFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/-'{2}'/'{3}'/+'{4}'/'{5}'",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri,
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Instance#Fact"
                    }
                ); 
                break;
            // The arcrole string goes into the query as given.
            case 2:
                // arcrole
            {
                String arcRoleUri = null;
                if ( parameters[1] instanceof String )
                {
                    arcRoleUri = (String)parameters[1];
                }
                else
                {
                    Object vo = parameters[1];
                    IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
                    if ( arcRole == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    arcRoleUri = arcRole.getValue();
                }                                
                // The arcrole test is a bracket on the backward arc step, applied before the path
                // moves on to the parent concept.
                childrenFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/-'{2}'[/-'{3}'/'{4}']/'{5}'/+'{6}'/'{7}'",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri,
                        "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
                        arcRoleUri,
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Instance#Fact"
                    }
                );    
            }
            break;
            case 3:
                // arcrole & arcelrole
            {
                String arcRoleUri = null;
                if ( parameters[1] instanceof String )
                {
                    arcRoleUri = (String)parameters[1];
                }
                else
                {
                    Object vo = parameters[1];
                    IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
                    if ( arcRole == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    arcRoleUri = arcRole.getValue();
                }                                                               
                String elRoleUri = null;
                if ( parameters[2] instanceof String )
                {
                    elRoleUri = (String)parameters[2];
                }
                else
                {
                    Object vo = parameters[2];
                    IXbrlDomain role = ExtensionFunctionHelper.lookupDomainObject( dts, vo ) ;
                    if ( role == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    elRoleUri = role.getValue();
                }
                // Uses the same two hasPath tests as handleChildren, placed on the backward arc
                // step.
                childrenFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/-'{2}'[(hasPath(/-'{3}'/'{4}'/-'{5}'/'{6}')) and (hasPath(/-'{7}'/'{8}'))]/'{9}'/+'{10}'/'{11}'",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri,
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
                        linkClassificationUri,
                        "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
                        elRoleUri,
                        "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
                        arcRoleUri,
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Instance#Fact"
                    }
                );
            }
            break;
        }
        IDTSQuery childrenFromFactPath = new DTSPath( childrenFromFactQuery );
        Configuration configInstance = Configuration.getInstance();
        // The configured top view is set on the per-call path before the helper runs it.
        childrenFromFactPath.setTopView( configInstance.getTopView() );
        // The helper turns the path's result, run from the fact, into the predicate's value.
        return ExtensionFunctionHelper.handleDTSFindPredicateFromContextNode( childrenFromFactPath, args );
    }

    /**
     * handles the implementation of the extension function ubm:parent()
     * @param arcClassificationUri arc classification type uri
     * @param linkClassificationUri link classification type uri
     * @param args container for arguments to the extension function
     * @return iterator for resulting elements
     * @throws CoreException
     */
    public static Iterator handleParent(String arcClassificationUri, String linkClassificationUri, IExtensionFunctionArgs args) 
        throws CoreException
    {
        // Mirrors handleChildren with the arc step reversed: it takes the arcs arriving at the
        // fact's concept and collects the facts of their source concepts.
        Object[] parameters = args.getArguments();
        IDTS dts = args.getDTS();        
    
        String arcFromFactQuery = null;
        String context = null;
        
        switch (parameters.length)
        {
            // The query ends on the backward arc step, so its results are the arcs pointing at the
            // fact's concept.
            case 1:
                // no context specification
                arcFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/-'{2}'",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri
                    }
                ); 
                break;
            // As in handleChildren, the context only filters the facts after the query runs.
            case 2:
                // context
                if ( parameters[1] instanceof String )
                {
                    context = (String)parameters[1];
                    if (context.equals("*"))
                        context = null;
                }
                else
                {
                    Object vo = parameters[1];
                    IXbrlDomain c = ExtensionFunctionHelper.lookupDomainObject(dts, vo); 
                    if ( c == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    context = c.getXmlId();
                }
                arcFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/-'{2}'",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri
                    }
                );
            break;
            case 3:
                // context & arcRole
            {
                if ( parameters[1] instanceof String )
                {
                    context = (String)parameters[1];
                    if (context.equals("*"))
                        context = null;
                }
                else
                {
                    Object vo = parameters[1];
                    IXbrlDomain c = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
                    if ( c == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    context = c.getXmlId();
                }
                String arcRoleUri = null;
                if ( parameters[2] instanceof String )
                {
                    arcRoleUri = (String)parameters[2];
                    // "#null" becomes "*" for any arcrole; the role is treated the same way in the
                    // four-argument case.
                    if (arcRoleUri.equals("#null"))
                        arcRoleUri = "*";
                }
                else
                {
                    Object vo = parameters[2];
                    IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject( dts, vo );
                    if ( arcRole == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    arcRoleUri = arcRole.getValue();
                }
                
                // The arcrole bracket sits on the backward arc step.
                arcFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/-'{2}'[/-'{3}'/'{4}']",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri,
                        "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
                        arcRoleUri
                    }
                );
            }
            break;
            case 4:
                // context & arcRole & arcElRole
            {
                if ( parameters[1] instanceof String )
                {
                    context = (String)parameters[1];
                    if (context.equals("*"))
                        context = null;
                }
                else
                {
                    Object vo = parameters[1];
                    IXbrlDomain c = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
                    if ( c == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    context = c.getXmlId();
                }

                String arcRoleUri = null;
                if ( parameters[2] instanceof String )
                {
                    arcRoleUri = (String)parameters[2];
                    if (arcRoleUri.equals("#null"))
                        arcRoleUri = "*";
                }
                else
                {
                    Object vo = parameters[2];
                    IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject( dts, vo );
                    if ( arcRole == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    arcRoleUri = arcRole.getValue();
                }                                                               
                String elRoleUri = null;
                if ( parameters[3] instanceof String )
                {
                    elRoleUri = (String)parameters[3];
                    if (elRoleUri.equals("#null"))
                        elRoleUri = "*";
                }
                else
                {
                    Object vo = parameters[3];
                    IXbrlDomain role = ExtensionFunctionHelper.lookupDomainObject( dts, vo ) ;
                    if ( role == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    elRoleUri = role.getValue();
                }
                // The role and arcrole tests sit on the incoming arcs.
                arcFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/-'{2}'[(hasPath(/-'{3}'/'{4}'/-'{5}'/'{6}')) and (hasPath(/-'{7}'/'{8}'))]",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri,
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
                        linkClassificationUri,
                        "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
                        elRoleUri,
                        "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
                        arcRoleUri                        
                    }
                );                
            }
            break;
        }
        IDTSQuery arcFromFactPath = new DTSPath(arcFromFactQuery);
        Configuration configInstance = Configuration.getInstance();
        // The top view is set on the per-call path only, leaving the shared static paths
        // untouched.
        arcFromFactPath.setTopView( configInstance.getTopView() );
        // Wrapped in a DTSResultSet so that order() can sort the incoming arcs.
        IDTSResultSet unorderedresults = new DTSResultSet( ExtensionFunctionHelper.handleDTSFindFromContextNode( arcFromFactPath, args ) );
        IIndexable[] orderedResults = unorderedresults.order();
        ArrayList facts = new ArrayList();
        if ( orderedResults != null )
        {
            for (int i=0; i<orderedResults.length; i++)
            {
                IRelationship relationship = (IRelationship)orderedResults[i];
                // getFrom gives the source concept of each incoming arc, which is the parent.
                IXbrlDomain concept = (IXbrlDomain)relationship.getFrom();
                Iterator factResults = dts.find(concept,s_factFromConceptPath).getEnumerator();
                while ( factResults.hasNext() )
                {
                    IXbrlDomain fact = (IXbrlDomain)factResults.next();
                    // now if context is specified, only add if context == context
                    boolean shouldAdd = true;
                    if (context != null)
                    {
                        // Facts whose contextRef differs from the requested context are left out.
                        if ( ! fact.getAttributeValue(null,"contextRef").equals(context) )
                            shouldAdd = false;
                    }
                    if (shouldAdd)
                        facts.add(fact);

                }
            }
        }
        // For example, a fact of concept C with incoming arcs A→C and B→C yields A's facts, then
        // B's facts, in the order order() gives, each filtered by context when one was given.
        return ResetableIterator.getIterator(facts);
    }

    /**
     * handles the implementation of the extension function ubm:parent() as a predicate of a location path
     * @param arcClassificationUri arc classification type uri
     * @param linkClassificationUri link classification type uri
     * @param args container for arguments to the extension function
     * @return result of the predicate
     * @throws CoreException
     */      
    public static Object handleParentPredicate(String arcClassificationUri, String linkClassificationUri, IExtensionFunctionArgs args) 
        throws CoreException
    {
        // Here parameters[1] is the arcrole and parameters[2] the role; there is no context
        // argument.
        Object[] parameters = args.getArguments();
        IDTS dts = args.getDTS();
        String parentFromFactQuery = null;
        
        switch (parameters.length)
        {
            // The path goes from the fact's concept forward along an arc to a child concept, then
            // to that concept's facts. It finds a node only when some child concept has a fact.
            case 1:
                // no further arguments
                parentFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/+'{2}'/'{3}'/+'{4}'/'{5}'",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri,
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Instance#Fact"
                    }
                ); 
                break;
            // The arcrole string is used as given.
            case 2:
                // arcrole
            {
                String arcRoleUri = null;
                if ( parameters[1] instanceof String )
                {
                    arcRoleUri = (String)parameters[1];
                }
                else
                {
                    Object vo = parameters[1];
                    IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
                    if ( arcRole == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    arcRoleUri = arcRole.getValue();
                }    
                // The arcrole bracket sits on the forward arc step.
                parentFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/+'{2}'[/-'{3}'/'{4}']/'{5}'/+'{6}'/'{7}'",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri,
                        "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
                        arcRoleUri,
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Instance#Fact"                    
                    }
                );    
            }
            break;
            case 3:
                // arcrole & arcelrole
            {
                String arcRoleUri = null;
                if ( parameters[1] instanceof String )
                {
                    arcRoleUri = (String)parameters[1];
                }
                else
                {
                    Object vo = parameters[1];
                    IXbrlDomain arcRole = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
                    if ( arcRole == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    arcRoleUri = arcRole.getValue();
                }                                                               
                String elRoleUri = null;
                if ( parameters[2] instanceof String )
                {
                    elRoleUri = (String)parameters[2];

                }
                else
                {
                    Object vo = parameters[2];
                    IXbrlDomain role = ExtensionFunctionHelper.lookupDomainObject( dts, vo ) ;
                    if ( role == null )
                        throw new ExtensionFunctionException( "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject", new Object[]{vo.toString()} );
                    elRoleUri = role.getValue();
                }
                // The role and arcrole hasPath tests sit on the forward arc step, before the path
                // moves on to the child concept's facts.
                parentFromFactQuery = CommonUtilities.formatString
                (
                    "/-'{0}'/'{1}'/+'{2}'[(hasPath(/-'{3}'/'{4}'/-'{5}'/'{6}')) and (hasPath(/-'{7}'/'{8}'))]/'{9}'/+'{10}'/'{11}'",
                    new Object[] 
                    {
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        arcClassificationUri,
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
                        linkClassificationUri,
                        "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
                        elRoleUri,
                        "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
                        arcRoleUri,
                        "domain://caldatro.com/Xbrl/Taxonomy#Concept",
                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
                        "domain://caldatro.com/Xbrl/Instance#Fact"
                    }
                );
            }
            break;
        }
        IDTSQuery parentFromFactPath = new DTSPath(parentFromFactQuery);
        Configuration configInstance = Configuration.getInstance();
        parentFromFactPath.setTopView( configInstance.getTopView() );
        // The predicate's value comes from the helper running this path from the fact.
        return ExtensionFunctionHelper.handleDTSFindPredicateFromContextNode(parentFromFactPath,args);
    }
}
