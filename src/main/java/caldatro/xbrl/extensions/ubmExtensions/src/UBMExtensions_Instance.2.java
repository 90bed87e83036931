package caldatro.xbrl.extensions.ubmExtensions.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSResultSet;
import caldatro.xbrl.extensions.extensionFunctionServices.src.AbstractExtensionFunctionModule;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionHelper;

/**
 * Extension function module for XBRL instance functions. invoke dispatches on the function name.
 * The fixed queries are built once as static DTSPath objects and shared by every call.
 */
public class UBMExtensions_Instance extends AbstractExtensionFunctionModule
{
	// Constants
    static private final String c_nilAttributeNamespace = null;
	
	static private IDTSQuery s_FactPath = new DTSPath(UBMExtensions_Instance.s_FactQuery);
	
    // Concept query paths
	static private IDTSQuery s_isFractionDataTypePath = new DTSPath(UBMExtensions_Instance.s_isFractionDataTypeQuery);

    // Context information query paths
	static private IDTSQuery s_InstancePath = new DTSPath(UBMExtensions_Instance.s_InstanceQuery);
	static private IDTSQuery s_segmentFromEntityPath = new DTSPath(UBMExtensions_Instance.s_segmentFromEntityQuery);
	static private IDTSQuery s_scenarioFromContextPath = new DTSPath(UBMExtensions_Instance.s_scenarioFromContextQuery);
	static private IDTSQuery s_UnclassifiedElementPath = new DTSPath(UBMExtensions_Instance.s_UnclassifiedElementQuery);

	// Collection Queries
	static private IDTSQuery s_ContextPath = new DTSPath(UBMExtensions_Instance.s_ContextQuery);

	// Unit information query paths
    static private IDTSQuery s_measureFromUnitPath = new DTSPath(UBMExtensions_Instance.s_measureFromUnitQuery);
    static private IDTSQuery s_UnitPath = new DTSPath(UBMExtensions_Instance.s_UnitQuery);
   
	// Taxonomy schema and linkbase query paths
    static private IDTSQuery s_taxonomyFromInstancePath = new DTSPath(UBMExtensions_Instance.s_taxonomyFromInstanceQuery);
    static private IDTSQuery s_externalLinkbaseFromInstancePath = new DTSPath(UBMExtensions_Instance.s_externalLinkbaseFromInstanceQuery);
	static private IDTSQuery s_linkFromInstancePath  = new DTSPath(UBMExtensions_Instance.s_linkFromInstanceQuery);
    
    // Fraction query paths
    static private IDTSQuery s_numeratorFromFactPath = new DTSPath(UBMExtensions_Instance.s_numeratorFromFactQuery);
    static private IDTSQuery s_denominatorFromFactPath = new DTSPath(UBMExtensions_Instance.s_denominatorFromFactQuery);

    /**
     * These query strings are read only inside invoke, never by a static initializer, so being
     * declared after the paths above does not leave them unset when used.
     */
    static private String s_ItemFactQuery = CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#ItemFact"});
    static private String s_TupleFactQuery = CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#TupleFact"});
    static private String s_LocalItemFactQuery = CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#LocalItemFact"});
    static private String s_GlobalItemFactQuery = CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#GlobalItemFact"});
    static private String s_LocalTupleFactQuery = CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#LocalTupleFact"});
    static private String s_GlobalTupleFactQuery = CommonUtilities.formatString("/'{0}'", new Object[]{"domain://caldatro.com/Xbrl/Instance#GlobalTupleFact"});

    static private IDTSQuery s_footnoteLinksFromLinkbasePath = new DTSPath(UBMExtensions_Instance.s_footnoteLinksFromLinkbaseQuery);
    static private IDTSQuery s_footnoteArcsFromLinkPath = new DTSPath(UBMExtensions_Instance.s_footnoteArcsFromLinkQuery);
    static private IDTSQuery s_footnoteFromFactPath = new DTSPath(UBMExtensions_Instance.s_footnoteFromFactQuery);
    static private IDTSQuery s_childrenFromTuplePath = new DTSPath(UBMExtensions_Instance.s_childrenFromTupleQuery);

    /// <summary>
	/// Invokes the extension function named in the arguments.
	/// </summary>
	/// <param name="args">The function name, its arguments and the DTS to work on.</param>
	/// <returns>The result of the invocation, depending on the function.</returns>
	@Override
	public Object invoke(IExtensionFunctionArgs args) throws CoreException
	{
		// A null function name would throw NullPointerException at the first comparison. Names are
		// matched case-sensitively.
		String functionName = args.getFunctionName();
		IDTS dts = args.getDTS();
		
		Object ret = null;

		if (functionName.equals("initialize-facts"))
		{
			ret = initializeFacts(args);
		}
		else if (functionName.equals("tuple-children"))
		{
		    ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_childrenFromTuplePath, args);
		}
		else if (functionName.equals("children"))
		{
			// The generic Arc and Link types cover every arc and link kind. The presentation,
			// definition and calculation variants below restrict the walk to one standard arc and
			// link type.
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
			// Parent lookups take the same arc and link type pairs as the children lookups, walked
			// in the other direction.
			ret = handleParent("relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc", "domain://caldatro.com/Xbrl/Linkbase#Link", args);
		}
		else if (functionName.equals("presentation-parent"))
		{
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
			ret = ExtensionFunctionHelper.handleInvoke("GetConcept", args);
		}
		else if (functionName.equals("effective-value"))
		{
			ret = ExtensionFunctionHelper.handleInvoke("GetEffectiveValue", args);
		}
		else if (functionName.equals("is-fraction"))
		{
			// True when the context node's concept matches the fraction data type query.
			ret = ExtensionFunctionHelper.handleDTSFindPredicateFromContextNode(s_isFractionDataTypePath, args);
		}
		else if (functionName.equals("concept-name"))
		{
			ret = ExtensionFunctionHelper.handleLocalName(args);
		}
		else if (functionName.equals("is-nil"))
		{
			// A fact counts as nil when its "nil" attribute, in the namespace held by
			// c_nilAttributeNamespace, has the value "true".
			ret = ExtensionFunctionHelper.handleAttributeValuePredicate(c_nilAttributeNamespace, "nil", "true", args);
		}
		else if (functionName.equals("measure"))
		{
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
			Object[] arguments = args.getArguments();
			// The second argument must be a String. A non-string throws ClassCastException, and
			// fewer than two arguments throws ArrayIndexOutOfBoundsException.
			String xmlID = (String)arguments[1];
			String unitFromInstanceQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[]{"relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceSpecifiesUnit", xmlID});
			IDTSQuery unitFromInstancePath = new DTSPath(unitFromInstanceQuery);
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(unitFromInstancePath, args);
		}
		else if (functionName.equals("fact"))
		{
			// "fact" and "full-name" both resolve a full name against the Instance type. Only
			// "fact" narrows the match to the Fact type; "full-name" passes null instead.
			ret = ExtensionFunctionHelper.handleFullName("domain://caldatro.com/Xbrl/Instance#Instance", "domain://caldatro.com/Xbrl/Instance#Fact", args);
		}
		else if (functionName.equals("context"))
		{
			Object[] arguments = args.getArguments();
			String xmlID = (String)arguments[1];
			// Same pattern as "unit", but with the context relationship. The id from the second
			// argument becomes the last query step.
			String contextFromInstanceQuery = CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[]{"relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceSpecifiesContext", xmlID});
			IDTSQuery contextFromInstancePath = new DTSPath(contextFromInstanceQuery);
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(contextFromInstancePath, args);
		}
		else if (functionName.equals("instance"))
		{
			ret = ExtensionFunctionHelper.handleDTSFind(s_InstancePath, args);
		}
		else if (functionName.equals("segment-xml"))
		{
			// "segment-xml" and "scenario-xml" share one handler. The caller's node decides
			// whether segment or scenario content is returned.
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
			// "facts" returns every fact. The item, tuple, local and global variants below narrow
			// it by fact classification.
			ret = ExtensionFunctionHelper.handleDTSFind(s_FactPath, args);
		}
		else if (functionName.equals("item-facts"))
		{
			ret = handleFacts(s_ItemFactQuery, args);
		}
		else if (functionName.equals("tuple-facts"))
		{
			ret = handleFacts(s_TupleFactQuery, args);
		}
		else if (functionName.equals("local-facts"))
		{
			DTSResultSet set1, set2;
			// Local facts are the union of local item facts and local tuple facts. Each half is
			// wrapped in a DTSResultSet so union can join them.
			set1 = new DTSResultSet(handleFacts(s_LocalItemFactQuery, args));
			set2 = new DTSResultSet(handleFacts(s_LocalTupleFactQuery, args));
			ret = set1.union(set2);
		}
		else if (functionName.equals("global-facts"))
		{
			DTSResultSet set1, set2;
			// Global facts are built the same way, from global item facts and global tuple facts.
			set1 = new DTSResultSet(handleFacts(s_GlobalItemFactQuery, args));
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
			// Numerator and denominator are looked up from the fact node given as the context
			// node.
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_numeratorFromFactPath, args);
		}
		else if (functionName.equals("fraction-denominator"))
		{
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_denominatorFromFactPath, args);
		}
		else if (functionName.equals("taxonomies"))
		{
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_taxonomyFromInstancePath, args);
		}
		else if (functionName.equals("linkbases"))
		{
			Object[] parameters = args.getArguments();
			// The first argument is the node the lookup starts from. It is resolved to a domain
			// object before querying.
			Object vo = parameters[0];
			IXbrlDomain contextNode = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
			DTSResultSet set1, set2;
			// Both results are cast to DTSResultSet so they can be combined with union. The result
			// is external linkbases plus links found from the context node.
			set1 = (DTSResultSet)dts.find(contextNode, s_externalLinkbaseFromInstancePath);
			set2 = (DTSResultSet)dts.find(contextNode, s_linkFromInstancePath);
			ret = set1.union(set2);
		}
		else if (functionName.equals("taxonomy"))
		{
			Object[] parameters = args.getArguments();
			// The first entry of the argument array is replaced with the taxonomies found from the
			// context node, so the physical-URI predicate runs over that set rather than over the
			// original argument.
			parameters[0] = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_taxonomyFromInstancePath, args);
			ret = ExtensionFunctionHelper.handlePhysicalUriPredicateNodes(args);
		}
		else if (functionName.equals("linkbase"))
		{
			Object[] parameters = args.getArguments();
			Object vo = parameters[0];
			ExtensionFunctionHelper.lookupDomainObject(dts, vo);
			DTSResultSet set1, set2;
			set1 = (DTSResultSet)dts.find(s_externalLinkbaseFromInstancePath);
			set2 = (DTSResultSet)dts.find(s_linkFromInstancePath);
			// As with "taxonomy", the first argument is replaced with the union of external
			// linkbases and links before the physical-URI predicate runs.
			parameters[0] = set1.union(set2);
			ret = ExtensionFunctionHelper.handlePhysicalUriPredicateNodes(args);
		}
		else if (functionName.equals("full-name"))
		{
			// A null target type here, unlike "fact", which passes the Fact type.
			ret = ExtensionFunctionHelper.handleFullName("domain://caldatro.com/Xbrl/Instance#Instance", null, args);
		}
		else if (functionName.equals("is-fact"))
		{
			ret = ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#Fact", args);
		}
		else if (functionName.equals("is-local-fact"))
		{
			// Both classifications are computed before the OR, so both always run. A null result
			// from handleClassification would throw NullPointerException when unboxed to boolean.
			boolean b1 = (Boolean)ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#LocalItemFact", args);
			boolean b2 = (Boolean)ExtensionFunctionHelper.handleClassification("domain://caldatro.com/Xbrl/Instance#LocalTupleFact", args);
			ret= b1 || b2;
		}
		else if (functionName.equals("is-global-fact"))
		{
			// Same rule as "is-local-fact", using the global item and tuple classifications.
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
			// Predicate forms of the typed children lookups. They take the same arc and link type
			// pairs.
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
			// Predicate forms of the typed parent lookups.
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
			// The footnote resource is selected through footnote arcs within footnote links. It is
			// matched on the xml:lang attribute, given by the XML namespace and local name "lang".
			ret = ExtensionFunctionHelper.handleResource("http://www.xbrl.org/2003/linkbase#footnoteArc",
					"http://www.xbrl.org/2003/linkbase#footnoteLink",
					"http://www.xbrl.org/2003/linkbase#footnote",
	    			"http://www.w3.org/XML/1998/namespace",
	    			"lang",
	    			args);
		}
		else if (functionName.equals("footnotes"))
		{
			ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_footnoteFromFactPath, args);
		}
		else
		{
			// An unrecognised name always throws, carrying the name, rather than returning null.
			// Every known name assigns ret.
			throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidFunctionName", new Object[]{functionName});
		}

		return ret;
	}
}
