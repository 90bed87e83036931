package caldatro.xbrl.domain.xbrl21Domain.src;

/**
 * xbrl utility class to get default domain URIs.
 *
 */
public class XbrlDomainUri
{
    static public final String c_W3C_XLinkNamespace                                 = "http://www.w3.org/1999/xlink";


    /**
     * The standard XBRL 2.1 default extended link role, a plain URI with no fragment, unlike the
     * domain and relationship constants that follow.
     */
    static public final String c_defaultLinkRoleUri                                 = "http://www.xbrl.org/2003/role/link";

    /**
     * An arcrole value, meant to be compared with an arc's arcrole attribute, not an element name;
     * c_LabelArc further down names the labelArc element itself, so the two are different strings
     * for different attributes.
     */
    static public final String c_XbrlConceptLabelArcroleUri                         = "http://www.xbrl.org/2003/arcrole/concept-label";

    

    //Domain Objects
    static public final String c_Dts                                                = "domain://caldatro.com/Xbrl/DTSGraph#Dts";

    static public final String c_DtsEntryRelationship                               = "relationship://caldatro.com/Xbrl/DTSGraph#DtsEntryRelationship";

    static public final String c_DtsEdge                                            = "relationship://caldatro.com/Xbrl/DTSGraph#DtsEdge";

    static public final String c_DtsNode                                            = "domain://caldatro.com/Xbrl/DTSGraph#DtsNode";

    static public final String c_SchemaDtsNode                                      = "domain://caldatro.com/Xbrl/DTSGraph#SchemaDtsNode";

    static public final String c_LinkbaseDtsNode                                    = "domain://caldatro.com/Xbrl/DTSGraph#LinkbaseDtsNode";

    static public final String c_InstanceDtsNode                                    = "domain://caldatro.com/Xbrl/DTSGraph#InstanceDtsNode";

    static public final String c_BaseRelationship                                   = "relationship://caldatro.com/Xbrl#BaseRelationship";

    /**
     * The Global, Local and plain UnclassifiedInstanceValue URIs are three separate strings under
     * the Instance base; none is a prefix of another, so code that must accept all three forms has
     * to compare against each.
     */
    static public final String c_GlobalUnclassifiedInstanceValue                    = "domain://caldatro.com/Xbrl/Instance#GlobalUnclassifiedInstanceValue";

    static public final String c_LocalUnclassifiedInstanceValue                     = "domain://caldatro.com/Xbrl/Instance#LocalUnclassifiedInstanceValue";

    static public final String c_UnclassifiedInstanceValue                     		= "domain://caldatro.com/Xbrl/Instance#UnclassifiedInstanceValue";

    static public final String c_UnclassifiedElement                                = "domain://caldatro.com/Xbrl#UnclassifiedElement";

    static public final String c_Namespace                                          = "domain://caldatro.com/Xbrl/Namespace#Namespace";

    static public final String c_NamespacePrefix                                    = "domain://caldatro.com/Xbrl/Namespace#NamespacePrefix";

    static public final String c_SchemaDefinesInstance                              = "relationship://caldatro.com/Xbrl/Relationship#SchemaDefinesInstance";

    static public final String c_ObjectReferencesNamespace                          = "relationship://caldatro.com/Xbrl/Relationship#ObjectReferencesNamespace";


    static public final String c_Taxonomy                                           = "domain://caldatro.com/Xbrl/Taxonomy#Taxonomy";

    static public final String c_Concept                                            = "domain://caldatro.com/Xbrl/Taxonomy#Concept";

    static public final String c_Documentation                                      = "domain://caldatro.com/Xbrl/Taxonomy#Documentation";

    /**
     * The Local and Global item and tuple concept URIs and the plain c_ItemConcept and
     * c_TupleConcept are six distinct strings; matching c_LocalItemConcept by equality never
     * matches c_ItemConcept, since the fragment is the whole name.
     */
    static public final String c_LocalItemConcept                                   = "domain://caldatro.com/Xbrl/Taxonomy#LocalItemConcept";

    static public final String c_GlobalItemConcept                                  = "domain://caldatro.com/Xbrl/Taxonomy#GlobalItemConcept";

    static public final String c_LocalTupleConcept                                  = "domain://caldatro.com/Xbrl/Taxonomy#LocalTupleConcept";

    static public final String c_GlobalTupleConcept                                 = "domain://caldatro.com/Xbrl/Taxonomy#GlobalTupleConcept";

    static public final String c_ItemConcept                                        = "domain://caldatro.com/Xbrl/Taxonomy#ItemConcept";

    static public final String c_TupleConcept                                       = "domain://caldatro.com/Xbrl/Taxonomy#TupleConcept";

    static public final String c_Datatype                                           = "domain://caldatro.com/Xbrl/Taxonomy#Datatype";

    static public final String c_Role                                               = "domain://caldatro.com/Xbrl/Taxonomy#Role";

    static public final String c_RoleDefinition                                     = "domain://caldatro.com/Xbrl/Taxonomy#Definition";

    /**
     * Holds the same string as c_ArcRoleUsedOn and c_UsedOn; because these are compile-time
     * constants with equal values, Java rejects two of them as case labels in one switch with a
     * duplicate-label error.
     */
    static public final String c_RoleUsedOn                                         = "domain://caldatro.com/Xbrl/Taxonomy#UsedOn";


    /**
     * The fragment here is Arcrole with a lower-case r, while the two names below spell ArcRole;
     * text matched against the stored values must use the spelling in the string, not in the name.
     */
    static public final String c_Arcrole                                            = "domain://caldatro.com/Xbrl/Taxonomy#Arcrole";

    /**
     * Same value as c_RoleDefinition above, so the two are aliases whenever values are compared.
     */
    static public final String c_ArcRoleDefinition                                  = "domain://caldatro.com/Xbrl/Taxonomy#Definition";

    /**
     * Same value as c_RoleUsedOn and c_UsedOn; all three resolve to one string.
     */
    static public final String c_ArcRoleUsedOn                                      = "domain://caldatro.com/Xbrl/Taxonomy#UsedOn";




    static public final String c_TaxonomySpecifiesConcept                           = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesConcept";

    static public final String c_ConceptSpecifiesDatatype                           = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype";

    static public final String c_UnclassifiedElementSpecifiesDatatype               = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#UnclassifiedElementSpecifiesDatatype";

    static public final String c_ConceptHasSchemaDocumentation                      = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptHasSchemaDocumentation";

    static public final String c_RoleDocumentedBy                                   = "relationship://caldatro.com/Xbrl/Relationship#RoleDocumentedBy";

    /**
     * The stored fragment is ArcroleDocumentedBy, lower-case r, while the constant name says
     * ArcRole; the value, not the name, is what any comparison sees.
     */
    static public final String c_ArcRoleDocumentedBy                                = "relationship://caldatro.com/Xbrl/Relationship#ArcroleDocumentedBy";

    static public final String c_TaxonomySpecifiesDatatype                          = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesDatatype";

    static public final String c_TaxonomySpecifiesRole                              = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesRole";

    static public final String c_TaxonomySpecifiesArcrole                           = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesArcrole";

    /**
     * Together with c_TaxonomyDefaultNamespace, c_TaxonomyReferencesNamespace and
     * c_TaxonomyNamespaceHasPrefix, this forms the taxonomy set of namespace relationships; the
     * instance and linkbase sets below repeat the same pattern under their own bases.
     */
    static public final String c_TaxonomyDefinedByTargetNamespace                   = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyDefinedByTargetNamespace";

    /**
     * General namespace-to-prefix relationship under Xbrl/Relationship; the taxonomy, instance and
     * linkbase variants are separate strings, so matching one of them never matches this one.
     */
    static public final String c_NamespaceHasPrefix                                 = "relationship://caldatro.com/Xbrl/Relationship#NamespaceHasPrefix";

    static public final String c_TaxonomyDefaultNamespace                           = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyDefaultNamespace";

    static public final String c_TaxonomyReferencesNamespace                        = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyReferencesNamespace";

    static public final String c_TaxonomyNamespaceHasPrefix                         = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyNamespaceHasPrefix";



    static public final String c_InstanceReferencesNamespace                        = "relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceReferencesNamespace";

    static public final String c_InstanceNamespaceHasPrefix                         = "relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceNamespaceHasPrefix";



    static public final String c_LinkbaseReferencesNamespace                        = "relationship://caldatro.com/Xbrl/Linkbase/Relationship#LinkbaseReferencesNamespace";

    static public final String c_LinkbaseNamespaceHasPrefix                         = "relationship://caldatro.com/Xbrl/Linkbase/Relationship#LinkbaseNamespaceHasPrefix";




    static public final String c_Instance                                           = "domain://caldatro.com/Xbrl/Instance#Instance";

    static public final String c_Segment                                            = "domain://caldatro.com/Xbrl/Instance#Segment";


    static public final String c_Link                                               = "domain://caldatro.com/Xbrl/Linkbase#Link";

    static public final String c_Locator                                            = "domain://caldatro.com/Xbrl/Linkbase#Locator";

    /**
     * Its base is Instance/Relationship, not Linkbase/Relationship, so a prefix test on the
     * Linkbase relationship path does not match it; c_LinkContainsArc further down uses the same
     * Instance path.
     */
    static public final String c_LinkContainsLocator                                = "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsLocator";

    static public final String c_LocatorLocatesDomainObject                         = "relationship://caldatro.com/Xbrl/Relationship#LocatorLocatesDomainObject";

    static public final String c_Resource                                           = "domain://caldatro.com/Xbrl/Linkbase#Resource";

    static public final String c_LinkSpecifiesResource                              = "relationship://caldatro.com/Xbrl/Relationship#LinkSpecifiesResource";

    static public final String c_ResourceDescendant                                 = "domain://caldatro.com/Xbrl/Linkbase#ResourceDescendant";

    static public final String c_ResourceHasDescendant                              = "relationship://caldatro.com/Xbrl/Linkbase/Relationship#ResourceHasDescendant";

    static public final String c_SimpleLink                                         = "relationship://caldatro.com/Xbrl/Linkbase#SimpleLink";


    /**
     * c_Linkbase, c_InternalLinkbase and c_ExternalLinkbase are three separate values under the
     * Linkbase base; none is a prefix of another.
     */
    static public final String c_Linkbase                                           = "domain://caldatro.com/Xbrl/Linkbase#Linkbase";

    static public final String c_InternalLinkbase                                   = "domain://caldatro.com/Xbrl/Linkbase#InternalLinkbase";

    static public final String c_ExternalLinkbase                                   = "domain://caldatro.com/Xbrl/Linkbase#ExternalLinkbase";



    static public final String c_Context                                            = "domain://caldatro.com/Xbrl/Instance#Context";

    static public final String c_Entity                                             = "domain://caldatro.com/Xbrl/Instance#Entity";

    static public final String c_Identifier                                         = "domain://caldatro.com/Xbrl/Instance#Identifier";

    static public final String c_Period                                             = "domain://caldatro.com/Xbrl/Instance#Period";

    /**
     * c_Instant, c_Forever, c_StartDate and c_EndDate are four distinct values under the Instance
     * base, so a period kind is found by comparing against each of them.
     */
    static public final String c_Instant                                            = "domain://caldatro.com/Xbrl/Instance#Instant";

    static public final String c_Forever                                            = "domain://caldatro.com/Xbrl/Instance#Forever";


    static public final String c_StartDate                                          = "domain://caldatro.com/Xbrl/Instance#StartDate";

    static public final String c_EndDate                                            = "domain://caldatro.com/Xbrl/Instance#EndDate";

    static public final String c_Scenario                                           = "domain://caldatro.com/Xbrl/Instance#Scenario";


    static public final String c_Unit                                               = "domain://caldatro.com/Xbrl/Instance#Unit";

    static public final String c_Divide                                             = "domain://caldatro.com/Xbrl/Instance#Divide";

    static public final String c_UnitNumerator                                      = "domain://caldatro.com/Xbrl/Instance#Numerator";

    static public final String c_UnitDenominator                                    = "domain://caldatro.com/Xbrl/Instance#Denominator";

    static public final String c_Measure                                            = "domain://caldatro.com/Xbrl/Instance#Measure";



    /**
     * Fact kinds follow the concept pattern: Local and Global item and tuple forms plus plain
     * c_ItemFact and c_TupleFact, each a separate string under the Instance base.
     */
    static public final String c_Fact                                               = "domain://caldatro.com/Xbrl/Instance#Fact";

    static public final String c_LocalItemFact                                      = "domain://caldatro.com/Xbrl/Instance#LocalItemFact";

    static public final String c_GlobalItemFact                                     = "domain://caldatro.com/Xbrl/Instance#GlobalItemFact";

    static public final String c_LocalTupleFact                                     = "domain://caldatro.com/Xbrl/Instance#LocalTupleFact";

    static public final String c_GlobalTupleFact                                    = "domain://caldatro.com/Xbrl/Instance#GlobalTupleFact";

    static public final String c_ItemFact                                           = "domain://caldatro.com/Xbrl/Instance#ItemFact";

    static public final String c_TupleFact                                          = "domain://caldatro.com/Xbrl/Instance#TupleFact";

    /**
     * Equal by value to c_UnitNumerator above, as c_Denominator is to c_UnitDenominator.
     */
    static public final String c_Numerator                                          = "domain://caldatro.com/Xbrl/Instance#Numerator";

    static public final String c_Denominator                                        = "domain://caldatro.com/Xbrl/Instance#Denominator";


      //rels
    static public final String c_InstanceSpecifiesFact                              = "relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceSpecifiesFact";

    static public final String c_InstanceSpecifiesContext                           = "relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceSpecifiesContext";

    static public final String c_ContextSpecifiesEntity                             = "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesEntity";

    static public final String c_ContextSpecifiesPeriod                             = "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesPeriod";

    static public final String c_ContextSpecifiesScenario                           = "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesScenario";

    static public final String c_InstanceSpecifiesUnit                              = "relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceSpecifiesUnit";

    static public final String c_ContextScopesFact                                  = "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact";

    static public final String c_FactSpecifiesUnit                                  = "relationship://caldatro.com/Xbrl/Instance/Relationship#FactSpecifiesUnit";

    /**
     * One relationship value covers a period's dates; the date kinds themselves are told apart by
     * the c_Instant, c_StartDate and c_EndDate object URIs, not by this value.
     */
    static public final String c_PeriodHasDate                                      = "relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate";

    static public final String c_EntitySpecifiesSegment                             = "relationship://caldatro.com/Xbrl/Instance/Relationship#EntitySpecifiesSegment";

    static public final String c_EntitySpecifiesIdentifier                          = "relationship://caldatro.com/Xbrl/Instance/Relationship#EntitySpecifiesIdentifier";

	static public final String c_Arc                                                = "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc";

    /**
     * Four datatype variants, anonymous or named and complex or simple, each a separate value
     * under the Taxonomy base alongside the plain c_Datatype.
     */
    static public final String c_AnonymousComplexDatatype                           = "domain://caldatro.com/Xbrl/Taxonomy#AnonymousComplexDatatype";

    static public final String c_AnonymousSimpleDatatype                            = "domain://caldatro.com/Xbrl/Taxonomy#AnonymousSimpleDatatype";

    static public final String c_NamedComplexDatatype                               = "domain://caldatro.com/Xbrl/Taxonomy#NamedComplexDatatype";

    static public final String c_NamedSimpleDatatype                                = "domain://caldatro.com/Xbrl/Taxonomy#NamedSimpleDatatype";


    static public final String c_MemoCausedByDomainObject                           = "relationship://caldatro.com/Memo#MemoCausedByDomainObject";

    /**
     * c_ConceptDefinesFact and c_TupleContainsFact use the Instance relationship base, while
     * c_Derives and c_TupleContainsConcept just below use the Taxonomy one.
     */
    static public final String c_ConceptDefinesFact								   = "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact";

    static public final String c_TupleContainsFact							       = "relationship://caldatro.com/Xbrl/Instance/Relationship#TupleContainsFact";

    static public final String c_Derives                                   	     = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Derives";

    static public final String c_TupleContainsConcept						       = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TupleContainsConcept";

    /**
     * c_LinkbaseReference, c_TaxonomyReferencesLinkbase and c_InstanceReferencesLinkbase are
     * separate strings under Xbrl/Relationship, so the general reference does not match the
     * taxonomy or instance forms by equality.
     */
    static public final String c_LinkbaseReference                                 = "relationship://caldatro.com/Xbrl/Relationship#LinkbaseReference";

    static public final String c_TaxonomyReferencesLinkbase                        = "relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesLinkbase";

    static public final String c_InstanceReferencesLinkbase                        = "relationship://caldatro.com/Xbrl/Relationship#InstanceReferencesLinkbase";

    /**
     * The segment, scenario and context descendant kinds are domain URIs under the Instance base;
     * their links are c_SegmentHasDescendant, c_ScenarioHasDescendant and the general
     * c_HasDescendant further down.
     */
    static public final String c_SegmentDescendant                                 = "domain://caldatro.com/Xbrl/Instance#SegmentDescendant";

    static public final String c_ScenarioDescendant                                = "domain://caldatro.com/Xbrl/Instance#ScenarioDescendant";

    static public final String c_ContextDescendant                                 = "domain://caldatro.com/Xbrl/Instance#ContextDescendant";

    static public final String c_Supports                                          = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Supports";

    /**
     * Same value as c_RoleUsedOn and c_ArcRoleUsedOn.
     */
    static public final String c_UsedOn                                          = "domain://caldatro.com/Xbrl/Taxonomy#UsedOn";


 // Defined XBRL uri target namespaces for proper recognition of entities in schema/linkbase files.

     //Instance Target  namespace
    static public final String c_Part                                              = "http://www.xbrl.org/2003/linkbase#part";

    /**
     * The XBRL 2.1 instance namespace; c_Item and c_Tuple are exactly this string plus '#item' and
     * '#tuple', so joining this namespace, '#', and the local name item gives a string equal to
     * c_Item.
     */
    static public final String c_XbrlInstanceTargetNamespace                       = "http://www.xbrl.org/2003/instance";

    static public final String c_Item                                              = "http://www.xbrl.org/2003/instance#item";

    static public final String c_Tuple                                             = "http://www.xbrl.org/2003/instance#tuple";

     //Linkbase Target Namespace
    static public final String c_Extended                                          = "http://www.xbrl.org/2003/XLink#extended";

    static public final String c_XlinkResource                                     = "http://www.xbrl.org/2003/XLink#resource";

    /**
     * Domain object kind for reference parts, linked to a resource by c_ResourceHasReferenceParts
     * below.
     */
    static public final String c_GlobalReferencePart                               = "domain://caldatro.com/Xbrl/Taxonomy#GlobalReferencePart";

    /**
     * The constant name is plural but the stored fragment is ResourceHasReferencePart, singular;
     * comparisons see only the stored value.
     */
    static public final String c_ResourceHasReferenceParts                         = "relationship://caldatro.com/Xbrl/Linkbase/Relationship#ResourceHasReferencePart";

    /**
     * General descendant relationship; the scenario and segment forms below are separate values
     * under the same Instance base, so matching this one does not match them.
     */
    static public final String c_HasDescendant                                     = "relationship://caldatro.com/Xbrl/Instance/Relationship#HasDescendant";

    static public final String c_ScenarioHasDescendant                             = "relationship://caldatro.com/Xbrl/Instance/Relationship#ScenarioHasDescendant";

    static public final String c_SegmentHasDescendant                              = "relationship://caldatro.com/Xbrl/Instance/Relationship#SegmentHasDescendant";

    /**
     * Like c_LinkContainsLocator, this uses the Instance relationship base, while
     * c_LinkbaseContainsLink on the next constant uses Xbrl/Relationship.
     */
    static public final String c_LinkContainsArc                                   = "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc";

    static public final String c_LinkbaseContainsLink                              = "relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink";

    /**
     * Unit structure links: c_UnitSpecifiesDivide leads from a unit to a c_Divide object, and
     * c_SpecifiesNumerator, c_SpecifiesDenominator and c_SpecifiesMeasure name the links to
     * numerator, denominator and measure parts.
     */
    static public final String c_SpecifiesDenominator                              = "relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesDenominator";

    static public final String c_SpecifiesMeasure                                  = "relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesMeasure";

    static public final String c_SpecifiesNumerator                                = "relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesNumerator";

    static public final String c_UnitSpecifiesDivide                               = "relationship://caldatro.com/Xbrl/Instance/Relationship#UnitSpecifiesDivide";

    /**
     * General classification relationship; the arcrole, role and dimension forms are separate
     * strings, and c_DimensionClassifies lives under the Dimension base rather than
     * Xbrl/Relationship.
     */
    static public final String c_Classifies                                        = "relationship://caldatro.com/Xbrl/Relationship#Classifies";

    static public final String c_ArcroleClassifies                                 = "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies";

    static public final String c_ArcroleSupports                                   = "relationship://caldatro.com/Xbrl/Relationship#ArcroleSupports";

    /**
     * c_InstanceReferencesTaxonomy and c_TaxonomyReferencesTaxonomy are distinct values under
     * Xbrl/Relationship; one does not match the other by prefix or equality.
     */
    static public final String c_InstanceReferencesTaxonomy                        = "relationship://caldatro.com/Xbrl/Relationship#InstanceReferencesTaxonomy";

    static public final String c_RoleClassifies                                    = "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies";

    static public final String c_RoleSupports                                      = "relationship://caldatro.com/Xbrl/Relationship#RoleSupports";

    static public final String c_TaxonomyReferencesTaxonomy                        = "relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesTaxonomy";

    static public final String c_DefinedBySubstitutionGroup                        = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#DefinedBySubstitutionGroup";


     //standard xbrl Links.
    static public final String c_CalculationLink                                    = "http://www.xbrl.org/2003/linkbase#calculationLink";

    static public final String c_PresentationLink                                   = "http://www.xbrl.org/2003/linkbase#presentationLink";

    static public final String c_DefinitionLink                                     = "http://www.xbrl.org/2003/linkbase#definitionLink";

    static public final String c_LabelLink                                          = "http://www.xbrl.org/2003/linkbase#labelLink";

    static public final String c_ReferenceLink                                      = "http://www.xbrl.org/2003/linkbase#referenceLink";

    static public final String c_FootnoteLink                                       = "http://www.xbrl.org/2003/linkbase#footnoteLink";

    static public final String c_FormulaLink                                        = "http://www.xbrl.org/2004/linkbase/formula#formulaLink";

     //Standard Xbrl Arcs. These are also used to define the relationship between a concept a resource.

    static public final String c_CalculationArc                                     = "http://www.xbrl.org/2003/linkbase#calculationArc";

    static public final String c_PresentationArc                                    = "http://www.xbrl.org/2003/linkbase#presentationArc";

    static public final String c_DefinitionArc                                      = "http://www.xbrl.org/2003/linkbase#definitionArc";

    static public final String c_LabelArc                                           = "http://www.xbrl.org/2003/linkbase#labelArc";

    static public final String c_ReferenceArc                                       = "http://www.xbrl.org/2003/linkbase#referenceArc";

    static public final String c_FootnoteArc                                        = "http://www.xbrl.org/2003/linkbase#footnoteArc";

    static public final String c_FormulaArc                                         = "http://www.xbrl.org/2004/linkbase/formula#formulaArc";

    static public final String c_ItemFormulaArcrole                                 = "http://www.xbrl.org/2004/arcrole/item-formula";

     //Standard Xbrl Resources (The result of c_Resource is a non-xlink element)

    static public final String c_Label                                              = "http://www.xbrl.org/2003/linkbase#label";

    static public final String c_Reference                                          = "http://www.xbrl.org/2003/linkbase#reference";

    static public final String c_Footnote                                           = "http://www.xbrl.org/2003/linkbase#footnote";

    /**
     * The formula, variable and result values all share the 2004 formula base and differ only
     * after '#', for example #resultValue for c_FormulaValue and #resultUnit for c_FormulaUnit.
     */
    static public final String c_Formula                                            = "http://www.xbrl.org/2004/linkbase/formula#formula";

    static public final String c_FormulaVariable                                    = "http://www.xbrl.org/2004/linkbase/formula#variable";

    static public final String c_FormulaResultDescription                           = "http://www.xbrl.org/2004/linkbase/formula#resultDescription";

    static public final String c_FormulaValue                                       = "http://www.xbrl.org/2004/linkbase/formula#resultValue";

    static public final String c_FormulaContext                                     = "http://www.xbrl.org/2004/linkbase/formula#resultContext";

    static public final String c_FormulaUnit                                        = "http://www.xbrl.org/2004/linkbase/formula#resultUnit";

    static public final String c_FormulaPrecision                                   = "http://www.xbrl.org/2004/linkbase/formula#resultPrecision";

    static public final String c_FormulaDecimal                                     = "http://www.xbrl.org/2004/linkbase/formula#resultDecimal";

    static public final String c_FormulaAttribute                                   = "http://www.xbrl.org/2004/linkbase/formula#resultAttribute";


//
// Dimension Support
//


    static public final String c_Dimension_InstanceNamespace_Current            = "http://xbrl.org/2006/xbrldi";

    /**
     * Taxonomy-side dimension namespace, dated 2005, while the instance side just above is dated
     * 2006; c_Dimension_HypercubeItem and c_Dimension_DimensionItem below are this value plus
     * '#hypercubeItem' and '#dimensionItem'.
     */
    static public final String c_Dimension_TaxonomyNamespace_Current            = "http://xbrl.org/2005/xbrldt";

	static public final String c_Dimension_HasHypercubeAllUri_Current           = "http://xbrl.org/int/dim/arcrole/all";

	static public final String c_Dimension_HasHypercubeNotAllUri_Current        = "http://xbrl.org/int/dim/arcrole/notAll";

	static public final String c_Dimension_HypercubeDimension_Current           = "http://xbrl.org/int/dim/arcrole/hypercube-dimension";

	static public final String c_Dimension_DimensionDomain_Current              = "http://xbrl.org/int/dim/arcrole/dimension-domain";

	static public final String c_Dimension_DomainMember_Current                 = "http://xbrl.org/int/dim/arcrole/domain-member";

	static public final String c_Dimension_DimensionDefault_Current             = "http://xbrl.org/int/dim/arcrole/dimension-default";

	static public final String c_Dimension_AggregatorContributor_Current        = "http://xbrl.org/int/dim/arcrole/aggregator-contributor";

	/**
	 * hypercubeItem and dimensionItem are built on the taxonomy namespace, while c_xbrldi_Member
	 * is c_Dimension_InstanceNamespace_Current plus '#Member'.
	 */
	static public final String c_Dimension_HypercubeItem                        = "http://xbrl.org/2005/xbrldt#hypercubeItem";

	static public final String c_Dimension_DimensionItem                        = "http://xbrl.org/2005/xbrldt#dimensionItem";

	static public final String c_xbrldi_Member                                 = "http://xbrl.org/2006/xbrldi#Member";


	/**
	 * Each s_Dimension_Supported_ array lists the URIs accepted for one kind; none is final, so
	 * each is one shared array per loaded class, and changing an element or reassigning the field
	 * changes what every reader sees.
	 */
	static public String []s_Dimension_Supported_TaxonomyNamespace             = {c_Dimension_TaxonomyNamespace_Current};

	static public String []s_Dimension_Supported_InstanceNamespace             = {c_Dimension_InstanceNamespace_Current};

	/**
	 * Holds both hypercube arcroles, so a value equal to either the all or the notAll URI is in
	 * this set; the two arrays below each hold only one, for code that must tell them apart.
	 */
	static public String []s_Dimension_Supported_HasHypercube                 = {c_Dimension_HasHypercubeAllUri_Current, c_Dimension_HasHypercubeNotAllUri_Current};

	static public String []s_Dimension_Supported_HasHypercubeAll               = {c_Dimension_HasHypercubeAllUri_Current};

	static public String []s_Dimension_Supported_HasHypercubeNotAll            = {c_Dimension_HasHypercubeNotAllUri_Current};

	/**
	 * Single-entry sets like this one hold just the matching _Current constant; listing another
	 * accepted URI in the array would widen the set without changing the constant.
	 */
	static public String []s_Dimension_Supported_HypercubeDimension            = {c_Dimension_HypercubeDimension_Current};

	static public String []s_Dimension_Supported_DimensionDomain               = {c_Dimension_DimensionDomain_Current};

	static public String []s_Dimension_Supported_DomainMember                  = {c_Dimension_DomainMember_Current};

	static public String []s_Dimension_Supported_DimensionDefault              = {c_Dimension_DimensionDefault_Current};

	/**
	 * Same single-entry pattern for the aggregator-contributor arcrole.
	 */
	static public String []s_Dimension_Supported_AggregatorContributor         = {c_Dimension_AggregatorContributor_Current};


	//Domain Objects
	static public final String c_udodt                                              = "domain://caldatro.com/Xbrl/Taxonomy/Dimension";

	static public final String c_UBM_DimensionRelationship						    = "relationship://caldatro.com/Xbrl/Dimension";

	static public final String c_udodt_Dimension                                    = "domain://caldatro.com/Xbrl/Taxonomy/Dimension#Dimension";

	static public final String c_LocalDimensionItem                                 = "domain://caldatro.com/Xbrl/Taxonomy/Dimension#LocalDimensionItem";

	static public final String c_GlobalDimensionItem                                = "domain://caldatro.com/Xbrl/Taxonomy/Dimension#GlobalDimensionItem";

	static public final String c_udodt_TypedDimension                               = "domain://caldatro.com/Xbrl/Taxonomy/Dimension#TypedDimension";

	static public final String c_LocalTypedDimensionItem                            = "domain://caldatro.com/Xbrl/Taxonomy/Dimension#LocalTypedDimensionItem";

	static public final String c_GlobalTypedDimensionItem                           = "domain://caldatro.com/Xbrl/Taxonomy/Dimension#GlobalTypedDimensionItem";

	static public final String c_udodt_ExplicitDimension                            = "domain://caldatro.com/Xbrl/Taxonomy/Dimension#ExplicitDimension";

	static public final String c_LocalExplicitDimensionItem                         = "domain://caldatro.com/Xbrl/Taxonomy/Dimension#LocalExplicitDimensionItem";

	static public final String c_GlobalExplicitDimensionItem                        = "domain://caldatro.com/Xbrl/Taxonomy/Dimension#GlobalExplicitDimensionItem";

	/**
	 * Hypercube kinds follow the same general, Local and Global pattern as the dimension kinds
	 * above.
	 */
	static public final String c_Hypercube                        					= "domain://caldatro.com/Xbrl/Taxonomy/Dimension#Hypercube";

	static public final String c_LocalHypercubeItem                     			= "domain://caldatro.com/Xbrl/Taxonomy/Dimension#LocalHypercubeItem";

	static public final String c_GlobalHypercubeItem                    			= "domain://caldatro.com/Xbrl/Taxonomy/Dimension#GlobalHypercubeItem";

    /**
     * A single HasHypercube relationship value, while there are two hypercube arcroles, all and
     * notAll; the value itself does not carry that distinction.
     */
    static public final String c_Dimension_HasHypercube                             = "relationship://caldatro.com/Xbrl/Dimension#HasHypercube";

    static public final String c_Dimension_HypercubeDimension                       = "relationship://caldatro.com/Xbrl/Dimension#HypercubeDimension";

    static public final String c_Dimension_DimensionDomain                          = "relationship://caldatro.com/Xbrl/Dimension#DimensionDomain";

    static public final String c_Dimension_DimensionDefault                         = "relationship://caldatro.com/Xbrl/Dimension#DimensionDefault";

    static public final String c_Dimension_AggregatorContributor                    = "relationship://caldatro.com/Xbrl/Dimension#AggregatorContributor";

    static public final String c_Dimension_DiscoverableContributor                  = "relationship://caldatro.com/Xbrl/Dimension#DiscoverableContributor";

    static public final String c_Dimension_CharacterizedBy                          = "relationship://caldatro.com/Xbrl/Dimension#CharacterizedBy";

    static public final String c_Dimension_Instantiates                             = "relationship://caldatro.com/Xbrl/Dimension#Instantiates";

    static public final String c_Dimension_DomainMember                             = "relationship://caldatro.com/Xbrl/Dimension#DomainMember";

    static public final String c_RoleTargets                                        = "relationship://caldatro.com/Xbrl/Dimension#RoleTargets";

    static public final String c_DimensionReferencesTypedDomain                     = "relationship://caldatro.com/Xbrl/Dimension#DimensionReferencesTypedDomain";

    /**
     * A general form and typed and explicit forms of the fact-to-dimension-value link are three
     * separate strings; matching the general one by equality does not match either specific one.
     */
    static public final String c_FactHasDimensionValue                              = "relationship://caldatro.com/Xbrl/Dimension#FactHasDimensionValue";

    static public final String c_FactHasTypedDimensionValue                         = "relationship://caldatro.com/Xbrl/Dimension#FactHasTypedDimensionValue";

    static public final String c_FactHasExplicitDimensionValue                      = "relationship://caldatro.com/Xbrl/Dimension#FactHasExplicitDimensionValue";

    static public final String c_DimensionClassifies                                = "relationship://caldatro.com/Xbrl/Dimension#DimensionClassifies";

    /**
     * c_HasDimension, c_HasTypedDimension and c_HasExplicitDimension repeat the same general,
     * typed and explicit split.
     */
    static public final String c_HasDimension                                       = "relationship://caldatro.com/Xbrl/Dimension#HasDimension";

    static public final String c_HasTypedDimension                                  = "relationship://caldatro.com/Xbrl/Dimension#HasTypedDimension";

    static public final String c_HasExplicitDimension                               = "relationship://caldatro.com/Xbrl/Dimension#HasExplicitDimension";

    /**
     * Error namespaces: c_org_xbrldte and c_org_xbrldie are under xbrl.org and c_ubm_xbrldie under
     * caldatro.com; each code below is one of them plus '#' and the code name, so c_org_xbrldte
     * plus '#OutOfDTSSchemaError' equals c_xbrldte_OutOfDTSSchemaError.
     */
    static public final String c_org_xbrldte = "http://xbrl.org/2005/xbrldte/errors";

    static public final String c_ubm_xbrldie = "http://caldatro.com/2005/xbrldie/errors";

    static public final String c_org_xbrldie = "http://xbrl.org/2005/xbrldie/errors";

    /**
     * The first three xbrldie_ codes are under the caldatro.com namespace, c_ubm_xbrldie. The
     * codes from c_xbrldie_InconsistentAggregation on are under c_org_xbrldie. The xbrldie_ prefix
     * in a name does not say which one applies.
     */
    static public final String c_xbrldie_DimensionShouldNotBeReportedInContextElement = "http://caldatro.com/2005/xbrldie/errors#DimensionShouldNotBeReportedInContextElement";

    static public final String c_xbrldie_DimensionShouldBeReportedInContextElement = "http://caldatro.com/2005/xbrldie/errors#DimensionShouldBeReportedInContextElement";

    static public final String c_xbrldie_UnexpectedContentFoundInContextElement = "http://caldatro.com/2005/xbrldie/errors#UnexpectedContentFoundInContextElement";

    /**
     * The three xbrldte_ codes, UnableToLocateTypedDimension, OutOfDTSSchemaError and
     * TargetRoleNotResolvedError, all use the c_org_xbrldte namespace.
     */
    static public final String c_xbrldte_UnableToLocateTypedDimension  = "http://xbrl.org/2005/xbrldte/errors#UnableToLocateTypedDimension";

    static public final String c_xbrldte_OutOfDTSSchemaError = "http://xbrl.org/2005/xbrldte/errors#OutOfDTSSchemaError";

    static public final String c_xbrldte_TargetRoleNotResolvedError = "http://xbrl.org/2005/xbrldte/errors#TargetRoleNotResolvedError";

    static public final String c_xbrldie_InconsistentAggregation = "http://xbrl.org/2005/xbrldie/errors#InconsistentAggregation";

    static public final String c_xbrldie_RepeatedDimensionInInstanceError = "http://xbrl.org/2005/xbrldie/errors#RepeatedDimensionInInstanceError";

    static public final String c_xbrldie_DefaultValueUsedInInstanceError = "http://xbrl.org/2005/xbrldie/errors#DefaultValueUsedInInstanceError";

    /**
     * Typed and explicit member codes come as a pair: a typed member on a non-typed dimension and
     * an explicit member on a non-explicit dimension each have their own code.
     */
    static public final String c_xbrldie_TypedMemberNotTypedDimensionError = "http://xbrl.org/2005/xbrldie/errors#TypedMemberNotTypedDimensionError";

    static public final String c_xbrldie_ExplicitMemberNotExplicitDimensionError = "http://xbrl.org/2005/xbrldie/errors#ExplicitMemberNotExplicitDimensionError";

    static public final String c_xbrldie_ExplicitMemberUndefinedQNameError = "http://xbrl.org/2005/xbrldie/errors#ExplicitMemberUndefinedQNameError";

    /**
     * Last code in the c_org_xbrldie namespace, built as that namespace plus
     * '#PrimaryItemDimensionallyInvalidError'.
     */
    static public final String c_xbrldie_PrimaryItemDimensionallyInvalidError = "http://xbrl.org/2005/xbrldie/errors#PrimaryItemDimensionallyInvalidError";

 }
