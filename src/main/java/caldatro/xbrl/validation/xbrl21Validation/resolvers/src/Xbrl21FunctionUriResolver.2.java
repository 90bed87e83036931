package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;

import java.io.Serializable;
import java.util.HashMap;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.src.DomainState;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.factory.src.DomainObjectFactory;
import caldatro.xbrl.validation.src.AbstractFunctionUriResolver;

/**
 * Function names are registered and lookup tables are filled in the constructor, so an instance is
 * complete once constructed. Static members such as the query paths and the factory are not
 * serialized with an instance. Only instance fields such as the tables travel with it.
 */
public class Xbrl21FunctionUriResolver extends AbstractFunctionUriResolver implements IClassInfo, ISimpleProgressNotify,
		Serializable {

	/**
	 * The four tables map each URI to itself, so they act as sets: only the presence of a key
	 * matters. Lookups are exact string matches, so a trailing slash or a change of case gives a
	 * miss. The tables are per instance and are filled only during construction.
	 */
	private HashMap m_labelResourceRoleTable = new HashMap();
	private HashMap m_referenceResourceRoleTable = new HashMap();
	private HashMap m_XBRLNamespaceTable = new HashMap();
	private HashMap m_approvedLRRRoleTable = new HashMap();

	/**
	 * Every piece but the last ends in "/" so the concatenated strings join into one path.
	 * Dropping a trailing slash would fuse two steps into one. In all three paths here, a quoted
	 * URI with a leading "+" is a relationship step and a plain quoted URI is a domain filter.
	 * This path therefore alternates four relationship hops with four filters.
	 */
	private static DTSPath c_unitDenominatorMeasureForFactPath = new DTSPath(
			// this path must return the Measure object for the Denominator of a
			// fact
			// within the local DTS
			// this is specified using the query syntax for paths
			"/+'relationship://caldatro.com/Xbrl/Instance/Relationship#FactSpecifiesUnit'/"
					// this specifies moving from Fact to Unit
					+ "'domain://caldatro.com/Xbrl/Instance#Unit'/"
					+ "+'relationship://caldatro.com/Xbrl/Instance/Relationship#UnitSpecifiesDivide'/"
					// this specifies moving from Unit to Divide
					+ "'domain://caldatro.com/Xbrl/Instance#Divide'/"
					+ "+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesDenominator'/"
					// this specifies moving from Divide to Denominator
					+ "'domain://caldatro.com/Xbrl/Instance#Denominator'/"
					+ "+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesMeasure'/"
					// this specifies moving from Denominator to Measure
					+ "'domain://caldatro.com/Xbrl/Instance#Measure'");
	private static IDTSQuery s_datatypeOfConceptQuery = new DTSPath(
			// this querypath returns Datatype for a Concept using a
			// relationship
			CommonUtilities
					.formatString(
							"/+'{0}'/'{1}'",
							new Object[] {
									// this is the DomainUri parameter for the
									// above query
									"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype",
									// this is the ResultFilterDomainUri
									// parameter
									"domain://caldatro.com/Xbrl/Taxonomy#Datatype" }));
	/**
	 * Unlike the other two paths, this one opens with a plain step on the concept-label arcrole
	 * URI before the "+" relationship step. That gives the shape /'{0}'/+'{1}'/'{2}', with three
	 * arguments that must stay in that order.
	 */
	private static IDTSQuery s_labelArcQuery = new DTSPath(
			// this querypath returns LabelArc objects for a Concept
			CommonUtilities
					.formatString(
							"/'{0}'/+'{1}'/'{2}'",
							new Object[] {
									// this is the base object parameter for the
									// above query
									"http://www.xbrl.org/2003/arcrole/concept-label",
									// this is the domain uri parameter for the
									// above query
									"relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
									// this is the ResultFilterDomainUri
									// parameter
									"http://www.xbrl.org/2003/linkbase#labelArc" }));

	/**
	 * This is read once when the class loads, so DomainState.getInstance() runs before any
	 * resolver is built, and all instances share this one dictionary.
	 */
	private static HashMap templateDictionary = DomainState.getInstance()
			.getTemplateDictionary();
	/**
	 * Static fields initialize in textual order, so this factory must stay below
	 * templateDictionary. Moved above it, the factory would receive null as its dictionary.
	 */
	@SuppressWarnings("unused")
	private static IDomainObjectFactory doFactory = new DomainObjectFactory(
			templateDictionary, null);

	/**
	 * These names are instance fields, not static, so each resolver carries its own copy and they
	 * cannot be read without an instance.
	 */
	public final String c_LinkbaseGraphContainsCycleMemoUri = "memo://caldatro.com/Validation/Linkbase#LinkbaseGraphContainsCycle";
	public final String c_DuplicateUsedOnElementsMemoUri = "memo://caldatro.com/Validation/Linkbase#c_DuplicateUsedOnElementsMemoUri";
	public final String c_InvalidUsedOnElementsMemoUri = "memo://caldatro.com/Validation/Linkbase#InvalidUsedOnElements";
	public final String c_TupleContainsCycleMemoUri = "memo://caldatro.com/Validation/FRTA#TupleContainsReferenceToItself";
	public final String c_LinkbaseGraphContainsMultiplePathsBetweenNodesMemoUri = "memo://caldatro.com/Validation/Linkbase#LinkbaseGraphContainsMultiplePathsBetweenNodes";
	public final String c_InvalidCalculationArcEndpoints = "memo://caldatro.com/Validation/Linkbase#InvalidCalculationArcEndpoints";
	public final String c_InvalidBalanceValuesMemoUri = "memo://caldatro.com/Validation/Linkbase#InvalidBalanceValues";
	public final String c_validateStandardOrCustomArcRoleType = "validatestandardorcustomarcroletype";
	public final String c_validateXlinkHrefAttributeOnSimpleLinkMustEndInFragmentIdentifier = "ValidateXlinkHrefAttributeOnSimpleLinkMustEndInFragmentIdentifier";
	public final String c_endpointsAreSameDataType = "endpointsaresamedatatype";
	public final String c_inSameInstance = "insameinstance";
	public final String c_isValueQName = "isvalueqname";
	public final String c_endpointsAreSameType = "endpointsaresametype";
	public final String c_isNil = "isnil";
	public final String c_localPartIsValidIso4217Code = "localpartisvalidiso4217code";
	public final String c_validateArcRoleUsedOnElements = "validatearcroleusedonelements";
	public final String c_validateRoleUsedOnElements = "validateroleusedonelements";
	public final String c_validateRoleUriAttribute = "validateroleuriattribute";
	public final String c_validateRoleType = "validateroletype";
	public final String c_isFractionInSimplestForm = "isfractioninsimplestform";
	public final String c_isXbrl_Identical = "isxbrl_identical";
	public final String c_isXbrl_S_Equal = "isxbrl_s_equal";
	public final String c_isXbrl_U_Equal = "isxbrl_u_equal";
	public final String c_isXbrl_V_Equal = "isxbrl_v_equal";
	public final String c_isXbrl_C_Equal = "isxbrl_c_equal";
	public final String c_isXbrl_P_Equal = "isxbrl_p_equal";
	public final String c_areEssenceAliasFactConsistent = "areessencealiasfactconsistent";

	public final String c_definedIn = "definedin";
	public final String c_domainObjectHasUniqueID = "domainobjecthasuniqueid";
	public final String c_hasInvalidCycle = "hasinvalidcycle";
	public final String c_hasInvalidCalculation = "hasinvalidcalculation";
	public final String c_hasEqualAttributeValues = "hasequalattributevalues";
	public final String c_compareDate = "comparedate";
	public final String c_namespacePrefixInValueResolvesTo = "namespaceprefixinvalueresolvesto";
	public final String c_hasLocalPartInValue = "haslocalpartinvalue";
	public final String c_derivesFrom = "derivesfrom";
	public final String c_factsDerivedFrom = "factsderivedfrom";
	public final String c_conceptsDerivedFrom = "conceptsderivedfrom";
	public final String c_datatypeDescendants = "datatypedescendants";
	public final String c_datatypeAncestors = "datatypeancestors";
	public final String c_exists = "exists";
	public final String c_locatorFactsBindToInstance = "locatorfactsbindtoinstance";
	public final String c_isMonetary = "ismonetary";
	public final String c_isXbrlDataType = "isxbrldatatype";
	public final String c_IsCorrectDatatype = "IsCorrectDatatype";

	public final String c_isNumeric = "isnumeric";
	public final String c_isNonNumeric = "isnonnumeric";
	public final String c_isRelativeUri = "isrelativeuri";
	public final String c_isAbsoluteUri = "isabsoluteuri";
	public final String c_isValidUri = "isvaliduri";
	public final String c_relationshipHasValidEndpoints = "relationshiphasvalidendpoints";
	public final String c_validateXbrlArcEquivalency = "validatexbrlarcequivalency";
	public final String c_redefinedIn = "redefinedin";
	public final String c_isInSubstitutionGroupNamespace = "isinsubstitutiongroupnamespace";
	private final String c_relationshipHasValidEndpointCardinality = "relationshiphasvalidendpointcardinality";
	private final String c_voDatatypeSpecifiesAnyElement = "vodatatypespecifiesanyelement";
	private final String c_voDatatypeSpecifiesMixedElement = "vodatatypespecifiesmixedelement";
	private final String c_voDocumentSpecifiesRedefine = "vodocumentspecifiesredefine";
	private final String c_validateTupleAttribute = "validatetupleattribute";
	private final String c_validateConstraintsAmongBalanceAndCalculationArc = "validateconstraintsamongbalanceandcalculationarc";
	private final String c_validateUsedOnElementsAgainsArcs = "validateusedonelementsagainstarcs";
	private final String c_validatUsedOnElementsAgainstLinks = "validateusedonelementsagainstlinks";
	private final String c_validateDisallowedArcOverride = "validatedisallowedarcoverride";
	private final String c_validateRoleEquivalency = "validateroleequivalency";
	private final String c_validateXLinkArcEquivalency = "validatexlinkarcequivalency";
	private final String c_validateConceptIDAttribute = "validateconceptidattribute";
	private final String c_validateDuplicateLabel = "validateduplicatelabel";
	private final String c_validateNamespacePrefix = "validatenamespaceprefix";
	private final String c_validateReferenceParts = "validatereferenceparts";
	private final String c_validateUseOfLinkElements = "validateuseoflinkelements";
	private final String c_validateApprovedResourceRoles = "validateapprovedresourceroles";
	private final String c_validateArcsWithDuplicateArcroles = "validatearcswithduplicatearcroles";
	private final String c_validateSchemasPartOfTaxonomySchema = "validateschemaspartoftaxonomyschema";
	private final String c_validateOneTypeExtendedLinkOnLinkbase = "validateonetypeextendedlinkonlinkbase";
	private final String c_validateTupleAttributesNotDefinedInXBRLNamespace = "validatetupleattributesnotdefinedinxbrlnamespace";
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
	private final String c_validateFactHasOneMeasurement = "validatefacthasonemeasurement";
	private final String c_validateRequiresElementFacts = "validaterequireselementfacts";
	private final String c_validateNonNumericItemMustNotHaveEitherPrecisionOrDecimalsAttribute = "validatenonnumericitemmustnothaveeitherprecisionordecimalsattribute";
	private final String c_validateUnitRefAttributeMustNotOccurInNonNumericItem = "validateunitrefattributemustnotoccurinnonnumericitem";
	private final String c_validateEndDateLaterThanStartDate = "validateenddatelaterthanstartdate";
	private final String c_validateXbrlPreferredLabel = "validatexbrlpreferredlabel";
	private final String c_patternmetrics = "patternmetrics";

	// ==============================Specific Xml descriptive
	// attributes====================
	private final String c_logicalUri = "XBRLResolver";
	private final String c_uri = "caldatro.xbrl.validation.xbrl21Validation.resolvers.src.Xbrl21FunctionUriResolver";
	private final String c_author = "ExampleVendor";
	private final String c_description = "XBRL 2.1 validation functions";
	private final String c_version = "1.0";
	private final String c_referenceNamespace = "http://www.xbrl.org/2004/ref";
	private final String c_xlinkNamespace = "http://www.w3.org/1999/xlink";
	// -------------------------------------------------------------------------------
	// private fields
	// -------------------------------------------------------------------------------
	private static final String c_checkForXbrlInstanceSchema = "checkforxbrlinstanceschema";
	/**
	 * Attribute names are case-sensitive strings, so "roleURI" and "arcroleURI" must keep this
	 * capitalization to match.
	 */
	private static final String c_roleUriAttrName = "roleURI";
	private static final String c_arcroleUriAttrName = "arcroleURI";

	/**
	 * Xbrl21FunctionUriResolver is the default constructor.
	 * 
	 */
	public Xbrl21FunctionUriResolver() {
		// Only the names passed to registerMethod here are registered by this class. Declaring a
		// constant alone does not register it.
		registerMethod(c_derivesFrom);
		registerMethod(c_factsDerivedFrom);
		registerMethod(c_conceptsDerivedFrom);
		registerMethod(c_datatypeDescendants);
		registerMethod(c_datatypeAncestors);
		registerMethod(c_exists);
		registerMethod(c_isMonetary);
		registerMethod(c_isNumeric);
		registerMethod(c_isNonNumeric);
		registerMethod(c_relationshipHasValidEndpoints);
		registerMethod(c_relationshipHasValidEndpointCardinality);
		registerMethod(c_compareDate);
		registerMethod(c_isXbrlDataType);
		registerMethod(c_domainObjectHasUniqueID);
		registerMethod(c_hasEqualAttributeValues);
		registerMethod(c_IsCorrectDatatype);
		registerMethod(c_namespacePrefixInValueResolvesTo);
		registerMethod(c_hasLocalPartInValue);
		registerMethod(c_hasInvalidCycle);
		registerMethod(c_isValidUri);
		registerMethod(c_isAbsoluteUri);
		registerMethod(c_isRelativeUri);
		registerMethod(c_definedIn);
		registerMethod(c_isFractionInSimplestForm);
		registerMethod(c_isXbrl_S_Equal);
		registerMethod(c_isXbrl_U_Equal);
		registerMethod(c_isXbrl_V_Equal);
		registerMethod(c_isXbrl_C_Equal);
		registerMethod(c_isXbrl_P_Equal);
		registerMethod(c_isXbrl_Identical);
		registerMethod(c_validateArcRoleUsedOnElements);
		registerMethod(c_validateRoleUsedOnElements);
		registerMethod(c_validateRoleUriAttribute);
		registerMethod(c_validateRoleType);
		registerMethod(c_isNil);
		registerMethod(c_isInSubstitutionGroupNamespace);
		registerMethod(c_endpointsAreSameType);
		registerMethod(c_inSameInstance);
		registerMethod(c_validateXbrlArcEquivalency);
		registerMethod(c_validateXlinkHrefAttributeOnSimpleLinkMustEndInFragmentIdentifier);
		registerMethod(c_hasInvalidCalculation);
		registerMethod(c_voDatatypeSpecifiesAnyElement);
		registerMethod(c_voDatatypeSpecifiesMixedElement);
		registerMethod(c_voDocumentSpecifiesRedefine);
		registerMethod(c_validateTupleAttribute);
		registerMethod(c_validateConstraintsAmongBalanceAndCalculationArc);
		registerMethod(c_validateRoleEquivalency);
		registerMethod(c_redefinedIn);
		registerMethod(c_validateDisallowedArcOverride);
		registerMethod(c_validateXLinkArcEquivalency);
		registerMethod(c_endpointsAreSameDataType);
		registerMethod(c_areEssenceAliasFactConsistent);
		registerMethod(c_localPartIsValidIso4217Code);
		registerMethod(c_validateTupleAttributesNotDefinedInXBRLNamespace);
		registerMethod(c_validateFactHasOneMeasurement);
		registerMethod(c_isValueQName);
		registerMethod(c_validateRequiresElementFacts);
		registerMethod(c_validateNonNumericItemMustNotHaveEitherPrecisionOrDecimalsAttribute);
		registerMethod(c_validateUnitRefAttributeMustNotOccurInNonNumericItem);
		registerMethod(c_validateEndDateLaterThanStartDate);
		registerMethod(c_validateXbrlPreferredLabel);
		registerMethod(c_locatorFactsBindToInstance);
		registerMethod(c_patternmetrics);
		registerMethod(c_checkForXbrlInstanceSchema);
		registerMethod(c_validateStandardOrCustomArcRoleType);
		// The tables are filled after every name is registered and before the constructor returns,
		// so no caller sees a half-built table.
		setXbrlDataTypeTable();
		setNumericTable();
		setNonNumericTable();
		setEndpointTable();
		setXbrlRoleTable();
		setISO4217Table();
		// ================For validation of references ================
		setReferencePartsTable();
		// Label roles and reference roles are kept in separate tables, so a reference role URI
		// does not match in a label role lookup and the reverse.
		setLabelResourceRoleTable();
		setReferenceResourceRoleTable();
		// ================For validation of namespace ================
		setXBRLNamespaceTable();
		// ================For lookup (check) of standard stuff
		// ========================================
		setApprovedLRRRoleTable();
	}

	/**
	 * This table holds a single role, and it is in the 2004 role namespace, while the label and
	 * reference tables use 2003. Because keys are full URIs, the year must match exactly for a
	 * hit.
	 */
	private void setApprovedLRRRoleTable() {
		m_approvedLRRRoleTable.put(
				"http://www.xbrl.org/2004/role/restatedLabel",
				"http://www.xbrl.org/2004/role/restatedLabel");
	}

	/**
	 * This table holds six namespaces: the XBRL linkbase and instance namespaces, the 2003 XBRL
	 * XLink namespace, W3C XLink, the XML namespace and XML Schema instance. Both XLink URIs are
	 * listed because they differ as strings.
	 */
	private void setXBRLNamespaceTable() {
		m_XBRLNamespaceTable.put("http://www.xbrl.org/2003/linkbase",
				"http://www.xbrl.org/2003/linkbase");
		m_XBRLNamespaceTable.put("http://www.xbrl.org/2003/instance",
				"http://www.xbrl.org/2003/instance");
		m_XBRLNamespaceTable.put("http://www.xbrl.org/2003/XLink",
				"http://www.xbrl.org/2003/XLink");
		m_XBRLNamespaceTable.put("http://www.w3.org/1999/xlink",
				"http://www.w3.org/1999/xlink");
		m_XBRLNamespaceTable.put("http://www.w3.org/XML/1998/namespace",
				"http://www.w3.org/XML/1998/namespace");
		m_XBRLNamespaceTable.put("http://www.w3.org/2001/XMLSchema-instance",
				"http://www.w3.org/2001/XMLSchema-instance");
	}

	/**
	 * This table holds the 22 standard label roles. That is the plain, terse and verbose labels,
	 * their positive, negative and zero forms, total, period start and end, documentation, and six
	 * guidance roles.
	 */
	private void setLabelResourceRoleTable() {
		// ================For lookup (check) of standard label resources
		// ================
		m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/label",
				"http://www.xbrl.org/2003/role/label");
		m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/terseLabel",
				"http://www.xbrl.org/2003/role/terseLabel");
		m_labelResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/verboseLabel",
				"http://www.xbrl.org/2003/role/verboseLabel");
		m_labelResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/positiveLabel",
				"http://www.xbrl.org/2003/role/positiveLabel");
		m_labelResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/positiveTerseLabel",
				"http://www.xbrl.org/2003/role/positiveTerseLabel");
		m_labelResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/positiveVerboseLabel",
				"http://www.xbrl.org/2003/role/positiveVerboseLabel");
		m_labelResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/negativeLabel",
				"http://www.xbrl.org/2003/role/negativeLabel");
		m_labelResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/negativeTerseLabel",
				"http://www.xbrl.org/2003/role/negativeTerseLabel");
		m_labelResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/negativeVerboseLabel",
				"http://www.xbrl.org/2003/role/negativeVerboseLabel");
		m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/zeroLabel",
				"http://www.xbrl.org/2003/role/zeroLabel");
		m_labelResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/zeroTerseLabel",
				"http://www.xbrl.org/2003/role/zeroTerseLabel");
		m_labelResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/zeroVerboseLabel",
				"http://www.xbrl.org/2003/role/zeroVerboseLabel");
		m_labelResourceRoleTable.put("http://www.xbrl.org/2003/role/totalLabel",
				"http://www.xbrl.org/2003/role/totalLabel");
		m_labelResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/periodStartLabel",
				"http://www.xbrl.org/2003/role/periodStartLabel");
		m_labelResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/periodEndLabel",
				"http://www.xbrl.org/2003/role/periodEndLabel");
		m_labelResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/documentation",
				"http://www.xbrl.org/2003/role/documentation");
		m_labelResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/definitionGuidance",
				"http://www.xbrl.org/2003/role/definitionGuidance");
		m_labelResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/disclosureGuidance",
				"http://www.xbrl.org/2003/role/disclosureGuidance");
		m_labelResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/presentationGuidance",
				"http://www.xbrl.org/2003/role/presentationGuidance");
		m_labelResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/measurementGuidance",
				"http://www.xbrl.org/2003/role/measurementGuidance");
		m_labelResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/commentaryGuidance",
				"http://www.xbrl.org/2003/role/commentaryGuidance");
		m_labelResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/exampleGuidance",
				"http://www.xbrl.org/2003/role/exampleGuidance");
	}

	/**
	 * This table holds the ten standard reference roles, all in the 2003 role namespace.
	 */
	private void setReferenceResourceRoleTable() {
		// ================For lookup (check) of standard reference resources
		// ================
		m_referenceResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/reference",
				"http://www.xbrl.org/2003/role/reference");
		m_referenceResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/definitionRef",
				"http://www.xbrl.org/2003/role/definitionRef");
		m_referenceResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/disclosureRef",
				"http://www.xbrl.org/2003/role/disclosureRef");
		m_referenceResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/mandatoryDisclosureRef",
				"http://www.xbrl.org/2003/role/mandatoryDisclosureRef");
		m_referenceResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/recommendedDisclosureRef",
				"http://www.xbrl.org/2003/role/recommendedDisclosureRef");
		m_referenceResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/unspecifiedDisclosureRef",
				"http://www.xbrl.org/2003/role/unspecifiedDisclosureRef");
		m_referenceResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/presentationRef",
				"http://www.xbrl.org/2003/role/presentationRef");
		m_referenceResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/measurementRef",
				"http://www.xbrl.org/2003/role/measurementRef");
		m_referenceResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/commentaryRef",
				"http://www.xbrl.org/2003/role/commentaryRef");
		m_referenceResourceRoleTable.put(
				"http://www.xbrl.org/2003/role/exampleRef",
				"http://www.xbrl.org/2003/role/exampleRef");
	}

}
