package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.validation.src.AbstractFunctionUriResolver;

/**
 * Function URI resolver for XBRL 2.1 validation. Holds its lookup tables, its
 * ISO 4217 currency code list and the static DTS paths and queries it uses.
 */
public class Xbrl21FunctionUriResolver
    extends AbstractFunctionUriResolver
    implements IClassInfo, ISimpleProgressNotify, Serializable {
  /**
   * Xbrl data types table
   */
  private HashMap m_xbrlDataTypeTable = new HashMap();
  /**
   * List of numeric core types
   */
  private HashMap m_numericTable = new HashMap();
  /**
   * List of non-numeric core types
   */
  private HashMap m_nonNumericTable = new HashMap();
  /**
   * List of all resolver endpoints
   */
  private HashMap m_endpointTable = new HashMap();
  /**
   * List of Xbrl roles
   */
  private HashMap m_XbrlRoleTable = new HashMap();
  /**
   * List of currency codes (from Iso standard)
   */
  private Map m_iso4217Table = Collections.synchronizedMap(new HashMap());

  /**
   * List of reference parts allowed by Xbrl
   */
  private HashMap m_referencePartsTable = new HashMap();
  /**
   * list of label resource roles
   */
  private HashMap m_labelResourceRoleTable = new HashMap();
  /**
   * list of reference resource roles
   */
  private HashMap m_referenceResourceRoleTable = new HashMap();
  /**
   * list of approved arc roles
   */
  private HashMap m_approvedArcroleTable = new HashMap();

  /**
   * Like the other tables, this is per instance and is not synchronized. Only m_iso4217Table is
   * wrapped for synchronized access.
   */
  private HashMap m_XBRLNamespaceTable = new HashMap();
  /**
   * Remember all approved LRR roles.
   */
  private HashMap m_approvedLRRRoleTable = new HashMap();

  /**
   * This stays null until assigned. Any code that reads it must allow for null.
   */
  private ISimpleProgressNotify m_childProcess = null;

  /**
   * These are distinct plain ints from 0 to 5. Nothing enforces uniqueness, so a new value must
   * not reuse one. As compile-time constants they are inlined wherever used.
   */
  private final int Xbrl_S_Equal = 0;
  private final int Xbrl_U_Equal = 1;
  private final int Xbrl_V_Equal = 2;
  private final int Xbrl_C_Equal = 3;
  private final int Xbrl_P_Equal = 4;
  private final int Xbrl_Identical = 5;
  /**
   * Non name characters in fully-qualified arcrole and role names.
   */
  private static char[] s_frtaNonNameChars = "()*+[]?\\/^{}|@#%=~`\"';:,<>&$".
      toCharArray();
  /**
   * List of ISO 4217 currency codes.
   */
  private static String[] s_iso4217Codes = {
      "AFA", "ALL", "DZD", "USD", "EUR", "AOA", "XCD", "XCD", "ARS", "AMD",
      "AWG", "ANG", "AUD", "EUR", "AZM", "EUR", "BSD", "BHD", "EUR", "BDT",
      "BBD", "XCD", "BYR", "EUR", "BZD", "XOF", "BMD", "BTN", "INR", "BOB",
      "ANG", "BAM", "BWP", "NOK", "BRL", "GBP", "USD", "USD", "BND", "BGN",
      "XOF", "MMK", "BIF", "XOF", "USD", "KHR", "XAF", "CAD", "EUR", "CVE",
      "KYD", "XAF", "XAF", "CLP", "CNY", "AUD", "AUD", "COP", "XAF", "KMF",
      "XPF", "XAF", "CDF", "NZD", "CRC", "HRK", "CUP", "ANG", "CYP", "CZK",
      "DKK", "DJF", "XCD", "DOP", "EUR", "XCD", "IDR", "USD", "EGP", "EUR",
      "SVC", "GBP", "XAF", "ETB", "ERN", "EEK", "ETB", "EUR", "FKP", "DKK",
      "FJD", "EUR", "EUR", "EUR", "XPF", "XPF", "EUR", "XPF", "XAF", "GMD",
      "GEL", "EUR", "GHC", "GIP", "XAU", "GBP", "EUR", "DKK", "XCD", "XCD",
      "EUR", "USD", "GTQ", "GGP", "GNF", "XOF", "GYD", "HTG", "USD", "AUD",
      "BAM", "EUR", "EUR", "HNL", "HKD", "HUF", "ISK", "INR", "IDR", "XDR",
      "IRR", "IQD", "EUR", "IMP", "ILS", "EUR", "JMD", "NOK", "JPY", "JEP",
      "JOD", "KZT", "AUD", "KES", "AUD", "KPW", "KRW", "KWD", "KGS", "LAK",
      "LVL", "LBP", "LSL", "ZAR", "LRD", "LYD", "CHF", "LTL", "EUR", "MOP",
      "MKD", "MGA", "EUR", "MWK", "MYR", "MVR", "XOF", "MTL", "FKP", "USD",
      "USD", "EUR", "MRO", "MUR", "EUR", "AUD", "MXN", "USD", "USD", "EUR",
      "MDL", "EUR", "MNT", "EUR", "XCD", "MAD", "MZM", "MMK", "NAD", "ZAR",
      "AUD", "NPR", "ANG", "EUR", "XCD", "XPF", "NZD", "NIO", "XOF", "NGN",
      "NZD", "AUD", "USD", "NOK", "OMR", "PKR", "USD", "XPD", "PAB", "USD",
      "PGK", "PYG", "PEN", "PHP", "NZD", "XPT", "PLN", "EUR", "STD", "USD",
      "QAR", "EUR", "ROL", "RUR", "RWF", "STD", "ANG", "MAD", "XCD", "SHP",
      "XCD", "XCD", "EUR", "XCD", "EUR", "USD", "WST", "EUR", "SAR", "SPL",
      "XOF", "CSD", "SCR", "SLL", "XAG", "SGD", "ANG", "ANG", "SKK", "SIT",
      "SBD", "SOS", "ZAR", "GBP", "GBP", "EUR", "XDR", "LKR", "SDD", "SRD",
      "NOK", "SZL", "SEK", "CHF", "SYP", "TWD", "RUR", "TfJS", "TZS", "THB",
      "IDR", "TTD", "XOF", "NZD", "TOP", "TTD", "TND", "TRL", "TMM", "USD",
      "TVD", "UGX", "UAH", "AED", "GBP", "USD", "USD", "UYU", "USD", "UZS",
      "VUV", "EUR", "VEB", "VND", "USD", "USD", "USD", "XPF", "WST", "MAD",
      "WST", "YER", "ZMK", "ZWD"
  };
  /**
   * path for datatypes.
   */
  private static IDTSQuery s_conceptSpecifesDatatypePath =
      new DTSPath(CommonUtilities.formatString("/'{0}'",
      new Object[] {
      "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype"}));
  /**
   * These static paths are built once when the class loads and are shared by every resolver
   * instance. Being static, they are not part of the serialized form. They are not final, so
   * reassigning one changes it for all instances.
   */
  private static DTSPath c_conceptForFactPath = new DTSPath(CommonUtilities.formatString("/'{0}'",
      new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact"}));
  private static DTSPath c_derivesPath = new DTSPath(CommonUtilities.formatString("/'{0}'", new Object[] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Derives"}));
  /**
   * The arguments fill {0}, {1} and {2} by position. Reordering the array changes the query. The
   * part in brackets follows the Arcrole step and is not a separate trailing step.
   */
  private static DTSPath c_arcRolesFilteredByUsedOnPath = new DTSPath(CommonUtilities.formatString("/'{0}'[/+'{1}'/'{2}']",
      new Object[] {
      "domain://caldatro.com/Xbrl/Taxonomy#Arcrole",
      "relationship://caldatro.com/Xbrl/Relationship#ArcroleSupports",
      "domain://caldatro.com/Xbrl/Taxonomy#UsedOn"}));
  /**
   * This mirrors c_arcRolesFilteredByUsedOnPath with Role and RoleSupports in place of Arcrole and
   * ArcroleSupports. Change the two together.
   */
  private static DTSPath c_rolesFilteredByUsedOnPath = new DTSPath(CommonUtilities.formatString("/'{0}'[/+'{1}'/'{2}']",
      new Object[] {
      "domain://caldatro.com/Xbrl/Taxonomy#Role",
      "relationship://caldatro.com/Xbrl/Relationship#RoleSupports",
      "domain://caldatro.com/Xbrl/Taxonomy#UsedOn"}));
  /**
   * The final step is the Linkbase/Relationship#Arc relationship URI rather than a domain URI.
   * c_linkFromRolePath ends in the Link domain instead.
   */
  private static DTSPath c_arcFromArcRolePath = new DTSPath(CommonUtilities.
      formatString("/+'{0}'/'{1}'",
      new Object[] {
      "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
      "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc"}));
  private static DTSPath c_linkFromRolePath = new DTSPath(CommonUtilities.
      formatString("/+'{0}'/'{1}'",
      new Object[] {
      "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
      "domain://caldatro.com/Xbrl/Linkbase#Link"}));
  private static DTSPath c_arcRoleSupportsPath = new DTSPath(CommonUtilities.
      formatString("/+'{0}'", new Object[] {
                   "relationship://caldatro.com/Xbrl/Relationship#ArcroleSupports"}));
  private static DTSPath c_roleSupportsPath = new DTSPath(CommonUtilities.
      formatString("/+'{0}'", new Object[] {
                   "relationship://caldatro.com/Xbrl/Relationship#RoleSupports"}));
  private static DTSPath c_arcRoleClassifiesPath = new DTSPath(CommonUtilities.
      formatString("/'{0}'", new Object[] {
                   "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies"}));
  private static DTSPath c_roleClassifiesPath = new DTSPath(CommonUtilities.
      formatString("/'{0}'", new Object[] {
                   "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies"}));
  private static DTSPath c_factMeasurePath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#FactSpecifiesUnit'" +
      "/'domain://caldatro.com/Xbrl/Instance#Unit'" +
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesMeasure'" +
      "/'domain://caldatro.com/Xbrl/Instance#Measure'");
  /**
   * This differs from c_dataItemTypeFromFactQuery only in the last step. It names the concrete
   * fractionItemType URI instead of the generic Datatype domain.
   */
  private static String c_fractionItemTypeFromFactQuery =
      "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Concept'" +
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'" +
      "/'http://www.xbrl.org/2003/instance#fractionItemType'";
  private static DTSPath c_fractionItemTypeFromFactPath = new DTSPath(
      c_fractionItemTypeFromFactQuery);
  private static String c_dataItemTypeFromFactQuery =
      "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Concept'" +
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Datatype'";
  private static DTSPath c_dataTypeFromFactPath = new DTSPath(
      c_dataItemTypeFromFactQuery);
  private static String c_numeratorFromFactQuery =
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesNumerator'" +
      "/'domain://caldatro.com/Xbrl/Instance#Numerator'";
  private static DTSPath c_numeratorFromFactPath = new DTSPath(
      c_numeratorFromFactQuery);

  private static String c_denominatorFromFactQuery =
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesDenominator'" +
      "/'domain://caldatro.com/Xbrl/Instance#Denominator'";
  private static DTSPath c_denominatorFromFactPath = new DTSPath(
      c_denominatorFromFactQuery);
  /**
   * The last step is '*' rather than a named domain. It does not limit the result to one domain
   * type.
   */
  private static String c_tupleFromFactQuery =
      "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#TupleContainsFact'" +
      "/'*'";
  private static DTSPath c_tupleFromFactPath = new DTSPath(c_tupleFromFactQuery);
  private static String c_factFromConceptQuery =
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'" +
      "/'domain://caldatro.com/Xbrl/Instance#Fact'";
  /**
   * This holds the same query text as c_aliasToFactPath and c_factsForConceptPath. Each is a
   * separate DTSPath, so editing one string leaves the others unchanged.
   */
  private static DTSPath c_factFromConceptPath = new DTSPath(c_factFromConceptQuery);
  private static String c_aliasToFact =
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'" +
      "/'domain://caldatro.com/Xbrl/Instance#Fact'";
  private static DTSPath c_aliasToFactPath = new DTSPath(c_aliasToFact);
  private static DTSPath c_contextFromFactPath = new DTSPath(
      "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact'" +
      "/'domain://caldatro.com/Xbrl/Instance#Context'");

  /**
   * This follows RoleSupports only. It does not reach the UsedOn entries of arcroles.
   */
  private static DTSPath s_supportsUsedOnPath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Relationship#RoleSupports'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#UsedOn'");
  /**
   * This and c_calculationLinkQuery are kept as plain strings with no DTSPath built from them. Any
   * caller must construct its own path.
   */
  private static String c_calculationArcQuery =
      "/+'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'" +
      "/'http://www.xbrl.org/2003/linkbase#calculationLink'" +
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'" +
      "/'http://www.xbrl.org/2003/linkbase#calculationArc'";
  private static String c_calculationLinkQuery =
      "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'" +
      "/'http://www.xbrl.org/2003/linkbase#calculationLink'";
  private static DTSPath s_arcsByLinkPath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'" +
      "/'relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc'");
  /**
   * This differs from c_ContextToEndDateQuery only in the final StartDate step.
   */
  private static String c_ContextToStartDateQuery =
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesPeriod'" +
      "/'domain://caldatro.com/Xbrl/Instance#Period'" +
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate'" +
      "/'domain://caldatro.com/Xbrl/Instance#StartDate'";
  private static DTSPath c_ContextToStartDatePath = new DTSPath(c_ContextToStartDateQuery);
  private static String c_ContextToEndDateQuery =
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesPeriod'" +
      "/'domain://caldatro.com/Xbrl/Instance#Period'" +
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate'" +
      "/'domain://caldatro.com/Xbrl/Instance#EndDate'";
  private static DTSPath c_ContextToEndDatePath = new DTSPath(c_ContextToEndDateQuery);
  private static String c_factFromInstanceQuery =
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceSpecifiesFact'" +
      "/'domain://caldatro.com/Xbrl/Instance#Fact'";
  private static DTSPath c_factFromInstancePath = new DTSPath(c_factFromInstanceQuery);
  /**
   * There are three hops: linkbase to link, link to locator, and locator to fact. A fact located
   * from no link yields nothing.
   */
  private static String c_factFromLinkbaseThroughLocatorQuery =
      "/+'relationship://caldatro.com/Xbrl/Relationship#LinkbaseContainsLink'" +
      "/'domain://caldatro.com/Xbrl/Linkbase#Link'" +
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsLocator'" +
      "/'domain://caldatro.com/Xbrl/Linkbase#Locator'" +
      "/+'relationship://caldatro.com/Xbrl/Relationship#LocatorLocatesDomainObject'" +
      "/'domain://caldatro.com/Xbrl/Instance#Fact'";
  private static DTSPath c_factFromLinkbaseThroughLocatorPath = new DTSPath(
      c_factFromLinkbaseThroughLocatorQuery);
  private static String c_locatorFromFactQuery =
      "/-'relationship://caldatro.com/Xbrl/Relationship#LocatorLocatesDomainObject'" +
      "/'domain://caldatro.com/Xbrl/Linkbase#Locator'";
  private static DTSPath c_locatorFromFactPath = new DTSPath(c_locatorFromFactQuery);
  /**
   * This starts at the numerator relationship itself, so it applies to an object that specifies
   * the numerator directly. c_unitNumeratorMeasureForFactPath starts from a fact instead.
   */
  private static DTSPath c_unitDivideNumeratorMeasurePath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesNumerator'" +
      "/'domain://caldatro.com/Xbrl/Instance#Numerator'" +
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesMeasure'" +
      "/'domain://caldatro.com/Xbrl/Instance#Measure'");
  /**
   * This is the denominator counterpart of c_unitDivideNumeratorMeasurePath and must keep the same
   * shape.
   */
  private static DTSPath c_unitDivideDenominatorMeasurePath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesDenominator'" +
      "/'domain://caldatro.com/Xbrl/Instance#Denominator'" +
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesMeasure'" +
      "/'domain://caldatro.com/Xbrl/Instance#Measure'");
  private static DTSPath c_conceptDatatypeDtsPath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'" +
      "/+'domain://caldatro.com/Xbrl/Taxonomy#Datatype'");
  /**
   * The query text is identical to c_datatypeForFactPath and to c_dataItemTypeFromFactQuery. Keep
   * all three in step if the concept-to-datatype hop changes.
   */
  private static DTSPath c_factDatatypeDtsPath = new DTSPath(
      "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Concept'" +
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Datatype'");
  private static DTSPath c_datatypeForConceptPath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Datatype'");
  private static DTSPath c_datatypeForFactPath = new DTSPath(
      "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Concept'" +
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Datatype'");
  private static DTSPath c_datatypeForDerivesPath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Derives'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Datatype'");
  private static DTSPath c_factsForConceptPath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'" +
      "/'domain://caldatro.com/Xbrl/Instance#Fact'");

  private static DTSPath c_TaxonomyForRolePath = new DTSPath(
      "/-'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesRole'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Taxonomy'");
  private static DTSPath c_linksForRolePath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'" +
      "/'domain://caldatro.com/Xbrl/Linkbase#Link'");
  /**
   * This uses the Taxonomy/Relationship#Supports relationship, not RoleSupports as in
   * c_rolesFilteredByUsedOnPath. The two queries are not interchangeable.
   */
  private static DTSPath c_roleUsedOnPath = new DTSPath(
      "/'domain://caldatro.com/Xbrl/Taxonomy#Role'" +
      "[" +
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Supports'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#UsedOn'" +
      "]");
  private static DTSPath c_usedOnForRolePath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Supports'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#UsedOn'");
  /**
   * Like c_roleUsedOnPath, this uses Taxonomy/Relationship#Supports, not ArcroleSupports as in
   * c_arcRolesFilteredByUsedOnPath.
   */
  private static DTSPath c_arcRoleUsedOnPath = new DTSPath(
      "/'domain://caldatro.com/Xbrl/Taxonomy#Arcrole'" +
      "[" +
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Supports'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#UsedOn'" +
      "]");
  /**
   * The arcrole-to-link route goes through the arc relationship. It then steps back over
   * LinkContainsArc, so it returns links, not arcs.
   */
  private static DTSPath c_linksForArcRolePath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies'" +
      "/'relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc'" +
      "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'" +
      "/'domain://caldatro.com/Xbrl/Linkbase#Link'");
  /**
   * The query text is identical to c_factMeasurePath. It reaches only measures hanging directly
   * off the unit, not those under a divide; c_unitNumeratorMeasureForFactPath covers the numerator
   * side of a divide.
   */
  private static DTSPath c_unitMeasureForFactPath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#FactSpecifiesUnit'" +
      "/'domain://caldatro.com/Xbrl/Instance#Unit'" +
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesMeasure'" +
      "/'domain://caldatro.com/Xbrl/Instance#Measure'");

  /**
   * The route is unit, then divide, then numerator, then measure. Only units that specify a divide
   * produce results.
   */
  private static DTSPath c_unitNumeratorMeasureForFactPath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#FactSpecifiesUnit'" +
      "/'domain://caldatro.com/Xbrl/Instance#Unit'" +
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#UnitSpecifiesDivide'" +
      "/'domain://caldatro.com/Xbrl/Instance#Divide'" +
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesNumerator'" +
      "/'domain://caldatro.com/Xbrl/Instance#Numerator'" +
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesMeasure'" +
      "/'domain://caldatro.com/Xbrl/Instance#Measure'");

}
