/*
 * Resolves named XBRL 2.1 validation functions against a discoverable taxonomy set. executeMethod
 * lets the base resolver try a name first, then matches the name against its own list and calls
 * one protected method. Most methods read their arguments, input set and DTS from
 * IFunctionUriResolverArgs and query the DTS through path expressions held in static DTSPath
 * fields. They then test each object and keep it when shouldAdd accepts the test together with the
 * negation flag. Other checks add FlyweightErrorMemo objects to the memo registry and return an
 * empty iterator. The constructor registers the function names and fills lookup tables that
 * several checks consult.
 */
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
import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.domain.src.DomainState;
import caldatro.xbrl.domain.xbrl21Domain.factory.src.DomainObjectFactory;
import java.util.Iterator;
import caldatro.xbrl.common.src.IRelationshipTemplate;
import java.text.ParseException;
import java.util.ArrayList;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;
import caldatro.xbrl.validation.src.ValidationException;
import caldatro.xbrl.domain.src.AbstractValuedXbrlDomain;
import caldatro.xbrl.domain.xbrl21Domain.src.Xbrl21DomainHelper;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import caldatro.xbrl.common.graph.src.CycleDetector;
import caldatro.xbrl.common.graph.src.DetectedCycle;
import caldatro.xbrl.common.utility.src.XMLTextWriter;
import caldatro.xbrl.domain.xbrl21Domain.src.CycleType;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.utility.src.TimeSpan;
import caldatro.xbrl.validation.src.FunctionUriResolverArgs;
import java.text.DateFormat;
import java.math.BigDecimal;
import caldatro.xbrl.common.math.src.CalculationRollUp;
import caldatro.xbrl.common.math.src.Rational;
import java.util.Hashtable;
import java.util.SortedMap;
import java.util.TreeMap;
import caldatro.xbrl.common.memo.src.FlyweightInconsistentMemo;
import caldatro.xbrl.common.src.IBaseSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.ArcroleBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.RoleBehavior;
import java.text.SimpleDateFormat;
import caldatro.xbrl.common.registry.src.IPropertyInfo;
import caldatro.xbrl.common.registry.src.PropertyInfo;
import caldatro.xbrl.domain.relationship.src.ArcRelationship;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;

/**
 * Function URI resolver for XBRL 2.1 validation. Holds its lookup tables, its
 * ISO 4217 currency code list and the static DTS paths and queries it uses.
 * An instance of IFunctionUriResolver resolves one or more function:// URIs.
 * <p>
 * Function names are registered and lookup tables are filled in the constructor, so an instance is
 * complete once constructed; each table (reference parts, standard roles, item types, numeric item
 * types, ISO 4217 codes, relationship templates) stays empty until its set method runs. Static
 * members such as the query paths and the factory are not serialized with an instance. Only
 * instance fields such as the tables travel with it.
 * <p>
 * Each protected function reads its arguments from IFunctionUriResolverArgs, checks its argument
 * count and its input set before doing any work, and returns the kept domain objects as a
 * ResetableIterator. Most functions pass the test result through shouldAdd together with the
 * negation flag, so one test serves both the positive and the negated query. The role and arc
 * checks report through the memo registry instead. It also carries the IClassInfo registry hooks
 * and the ISimpleProgressNotify progress hooks.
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
   * Keys are the XBRL, XLink, XML and schema-instance namespaces filled by setXBRLNamespaceTable.
   * validateTupleAttributesNotDefinedInXBRLNamespace flags a prefixed attribute whose resolved
   * namespace is one of these keys. Only the keys are looked up; each value just repeats its key.
   */
  private HashMap m_XBRLNamespaceTable = new HashMap();
  /**
   * Remember all approved LRR roles.
   */
  private HashMap m_approvedLRRRoleTable = new HashMap();

  /**
   * Child task that cancel and pause forward to. It starts null, and while it is null both calls
   * return without doing anything.
   */
  private ISimpleProgressNotify m_childProcess = null;

  /**
   * Selectors that the isXbrl_*_Equal entry points pass to isXbrl_Equal and that delegate switches
   * on. They are final fields initialised with constants, which is what lets them serve as case
   * labels in that switch, so each value must stay distinct.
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
   * Selects every ConceptDefinesFact relationship. isCorrectDatatype hands it to
   * getDTSRelationshipInfoByToDO to build a map from each fact, the relationship's target, to the
   * concept that defines it.
   */
  private static DTSPath c_conceptForFactPath = new DTSPath(CommonUtilities.formatString("/'{0}'",
      new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact"}));
  /**
   * Selects every Derives relationship. isCorrectDatatype turns it into a map from a datatype to
   * the datatype it derives from, which is the single step used to walk up a type chain.
   */
  private static DTSPath c_derivesPath = new DTSPath(CommonUtilities.formatString("/'{0}'", new Object[] { "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Derives"}));
  /**
   * Arcrole objects filtered to those that reach a UsedOn object over ArcroleSupports. The
   * bracketed part is a condition on the arcrole, not a further step, so the result is arcroles.
   * validateArcRoleUsedOnElements iterates over these.
   */
  private static DTSPath c_arcRolesFilteredByUsedOnPath = new DTSPath(CommonUtilities.formatString("/'{0}'[/+'{1}'/'{2}']",
      new Object[] {
      "domain://caldatro.com/Xbrl/Taxonomy#Arcrole",
      "relationship://caldatro.com/Xbrl/Relationship#ArcroleSupports",
      "domain://caldatro.com/Xbrl/Taxonomy#UsedOn"}));
  /**
   * The same filter as the arcrole path above, for Role objects reached over RoleSupports.
   * validateRoleUsedOnElements iterates over the result.
   */
  private static DTSPath c_rolesFilteredByUsedOnPath = new DTSPath(CommonUtilities.formatString("/'{0}'[/+'{1}'/'{2}']",
      new Object[] {
      "domain://caldatro.com/Xbrl/Taxonomy#Role",
      "relationship://caldatro.com/Xbrl/Relationship#RoleSupports",
      "domain://caldatro.com/Xbrl/Taxonomy#UsedOn"}));
  /**
   * From an arcrole, forward over ArcroleClassifies, keeping only targets classified as arc
   * relationships.
   */
  private static DTSPath c_arcFromArcRolePath = new DTSPath(CommonUtilities.
      formatString("/+'{0}'/'{1}'",
      new Object[] {
      "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
      "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc"}));
  /**
   * From a role, forward over RoleClassifies, keeping only Link objects.
   */
  private static DTSPath c_linkFromRolePath = new DTSPath(CommonUtilities.
      formatString("/+'{0}'/'{1}'",
      new Object[] {
      "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
      "domain://caldatro.com/Xbrl/Linkbase#Link"}));
  /**
   * A forward step over ArcroleSupports with no result filter. validateArcRoleUsedOnElements
   * passes it, with Arcrole and UsedOn as the from and to classifications, to build its
   * arcrole-to-used-on map.
   */
  private static DTSPath c_arcRoleSupportsPath = new DTSPath(CommonUtilities.
      formatString("/+'{0}'", new Object[] {
                   "relationship://caldatro.com/Xbrl/Relationship#ArcroleSupports"}));
  /**
   * A forward step over RoleSupports. validateRoleUsedOnElements turns it into a map from each
   * role to its used-on elements.
   */
  private static DTSPath c_roleSupportsPath = new DTSPath(CommonUtilities.
      formatString("/+'{0}'", new Object[] {
                   "relationship://caldatro.com/Xbrl/Relationship#RoleSupports"}));
  /**
   * Selects the ArcroleClassifies relationships themselves, not their targets. The helper turns
   * them into a map from each arcrole to the arcs it classifies.
   */
  private static DTSPath c_arcRoleClassifiesPath = new DTSPath(CommonUtilities.
      formatString("/'{0}'", new Object[] {
                   "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies"}));
  /**
   * Selects RoleClassifies relationships. validateRoleUsedOnElements maps each role to the links
   * it classifies through it.
   */
  private static DTSPath c_roleClassifiesPath = new DTSPath(CommonUtilities.
      formatString("/'{0}'", new Object[] {
                   "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies"}));
  /**
   * From a fact through its unit to the unit's Measure objects. Only measures attached directly to
   * the unit are reached, not those under a divide. validateFactHasOneMeasurement counts matching
   * ones among these.
   */
  private static DTSPath c_factMeasurePath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#FactSpecifiesUnit'" +
      "/'domain://caldatro.com/Xbrl/Instance#Unit'" +
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesMeasure'" +
      "/'domain://caldatro.com/Xbrl/Instance#Measure'");
  /**
   * From a fact back to its concept and on to its datatype, but the final filter is the
   * fractionItemType object itself. The result is therefore non-null only when the concept's
   * datatype step lands on that exact type. validateFactV_Equal uses it to tell fraction facts
   * apart.
   */
  private static String c_fractionItemTypeFromFactQuery =
      "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Concept'" +
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'" +
      "/'http://www.xbrl.org/2003/instance#fractionItemType'";
  private static DTSPath c_fractionItemTypeFromFactPath = new DTSPath(
      c_fractionItemTypeFromFactQuery);
  /**
   * The same walk as the fraction query, ending at any Datatype object. validateFactV_Equal reads
   * it for both facts before testing whether they are numeric.
   */
  private static String c_dataItemTypeFromFactQuery =
      "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Concept'" +
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Datatype'";
  private static DTSPath c_dataTypeFromFactPath = new DTSPath(
      c_dataItemTypeFromFactQuery);
  /**
   * From a fraction fact forward to its Numerator. validateFactV_Equal reads the numerator's value
   * to build the text numerator/denominator.
   */
  private static String c_numeratorFromFactQuery =
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesNumerator'" +
      "/'domain://caldatro.com/Xbrl/Instance#Numerator'";
  private static DTSPath c_numeratorFromFactPath = new DTSPath(
      c_numeratorFromFactQuery);

  /**
   * From a fraction fact forward to its Denominator, the second half of that text.
   */
  private static String c_denominatorFromFactQuery =
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesDenominator'" +
      "/'domain://caldatro.com/Xbrl/Instance#Denominator'";
  private static DTSPath c_denominatorFromFactPath = new DTSPath(
      c_denominatorFromFactQuery);
  /**
   * From a fact back over TupleContainsFact to whatever contains it. The '*' filter accepts a
   * parent of any classification. validateFactP_Equal treats a missing result as a fact with no
   * parent.
   */
  private static String c_tupleFromFactQuery =
      "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#TupleContainsFact'" +
      "/'*'";
  private static DTSPath c_tupleFromFactPath = new DTSPath(c_tupleFromFactQuery);
  /**
   * From a concept forward to the facts it defines. areEssenceAliasFactConsistent uses it to
   * collect the facts of an arc's two concepts.
   */
  private static String c_factFromConceptQuery =
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'" +
      "/'domain://caldatro.com/Xbrl/Instance#Fact'";
  private static DTSPath c_factFromConceptPath = new DTSPath(c_factFromConceptQuery);
  /**
   * Identical query text to c_factFromConceptQuery, compiled into its own path object.
   */
  private static String c_aliasToFact =
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'" +
      "/'domain://caldatro.com/Xbrl/Instance#Fact'";
  private static DTSPath c_aliasToFactPath = new DTSPath(c_aliasToFact);
  /**
   * From a fact back over ContextScopesFact to its Context. validateFactC_Equal compares the
   * unique ids of the two contexts found this way.
   */
  private static DTSPath c_contextFromFactPath = new DTSPath(
      "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact'" +
      "/'domain://caldatro.com/Xbrl/Instance#Context'");

  /**
   * From a role forward over RoleSupports to its UsedOn children. validateRoleEquivalency finds
   * each role's used-on set with it.
   */
  private static DTSPath s_supportsUsedOnPath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Relationship#RoleSupports'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#UsedOn'");
  /**
   * Query text from a role through calculation links to the calculation arcs they contain. It is
   * kept as a string, not a compiled path.
   */
  private static String c_calculationArcQuery =
      "/+'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'" +
      "/'http://www.xbrl.org/2003/linkbase#calculationLink'" +
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'" +
      "/'http://www.xbrl.org/2003/linkbase#calculationArc'";
  /**
   * Query text from an arc back to the calculationLink that contains it.
   */
  private static String c_calculationLinkQuery =
      "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'" +
      "/'http://www.xbrl.org/2003/linkbase#calculationLink'";
  /**
   * From a link forward over LinkContainsArc to its arcs. validateXLinkArcEquivalency clears this
   * path's top-view flag before using it. Because the object is static, the flag stays cleared for
   * every later use.
   */
  private static DTSPath s_arcsByLinkPath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'" +
      "/'relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc'");
  /**
   * From a context through its period to the StartDate object. validateEndDateLaterThanStartDate
   * reads the date text from the result.
   */
  private static String c_ContextToStartDateQuery =
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesPeriod'" +
      "/'domain://caldatro.com/Xbrl/Instance#Period'" +
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate'" +
      "/'domain://caldatro.com/Xbrl/Instance#StartDate'";
  private static DTSPath c_ContextToStartDatePath = new DTSPath(c_ContextToStartDateQuery);
  /**
   * From a context through its period to the EndDate object, the other side of the same
   * comparison.
   */
  private static String c_ContextToEndDateQuery =
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesPeriod'" +
      "/'domain://caldatro.com/Xbrl/Instance#Period'" +
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate'" +
      "/'domain://caldatro.com/Xbrl/Instance#EndDate'";
  private static DTSPath c_ContextToEndDatePath = new DTSPath(c_ContextToEndDateQuery);
  /**
   * From an instance document object forward over InstanceSpecifiesFact to its facts.
   * locatorFactsInSameInstance subtracts these from the facts reached through locators.
   */
  private static String c_factFromInstanceQuery =
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceSpecifiesFact'" +
      "/'domain://caldatro.com/Xbrl/Instance#Fact'";
  private static DTSPath c_factFromInstancePath = new DTSPath(c_factFromInstanceQuery);
  /**
   * From a linkbase through its links and their locators to the facts the locators point at.
   * locatorFactsInSameInstance starts it from the internal linkbase that shares the instance's
   * physical URI.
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
  /**
   * From a fact back to a Locator that points at it. locatorFactsInSameInstance takes the
   * locator's xlink:label for its memo.
   */
  private static String c_locatorFromFactQuery =
      "/-'relationship://caldatro.com/Xbrl/Relationship#LocatorLocatesDomainObject'" +
      "/'domain://caldatro.com/Xbrl/Linkbase#Locator'";
  private static DTSPath c_locatorFromFactPath = new DTSPath(c_locatorFromFactQuery);
  /**
   * Starts from a Divide object rather than a fact and reaches its Numerator's measures.
   * isFractionInSimplestForm compares these with the denominator measures from the next path.
   */
  private static DTSPath c_unitDivideNumeratorMeasurePath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesNumerator'" +
      "/'domain://caldatro.com/Xbrl/Instance#Numerator'" +
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesMeasure'" +
      "/'domain://caldatro.com/Xbrl/Instance#Measure'");
  private static DTSPath c_unitDivideDenominatorMeasurePath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesDenominator'" +
      "/'domain://caldatro.com/Xbrl/Instance#Denominator'" +
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesMeasure'" +
      "/'domain://caldatro.com/Xbrl/Instance#Measure'");
  /**
   * From a concept to its datatype. derivesFrom uses it to swap a concept for its datatype before
   * the derivation test.
   */
  private static DTSPath c_conceptDatatypeDtsPath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'" +
      "/+'domain://caldatro.com/Xbrl/Taxonomy#Datatype'");
  /**
   * From a fact through its concept to the datatype. derivesFrom uses it to swap a fact for its
   * datatype.
   */
  private static DTSPath c_factDatatypeDtsPath = new DTSPath(
      "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Concept'" +
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Datatype'");
  /**
   * From a concept forward over ConceptSpecifiesDatatype to the Datatype object.
   */
  private static DTSPath c_datatypeForConceptPath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Datatype'");
  /**
   * The fact-to-datatype walk, with the same text as c_factDatatypeDtsPath.
   */
  private static DTSPath c_datatypeForFactPath = new DTSPath(
      "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Concept'" +
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Datatype'");
  /**
   * From a datatype forward over Derives to the datatype it is derived from.
   */
  private static DTSPath c_datatypeForDerivesPath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Derives'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Datatype'");
  /**
   * From a concept forward to its facts. validateRequiresElementFacts checks whether each end of
   * an arc has any.
   */
  private static DTSPath c_factsForConceptPath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'" +
      "/'domain://caldatro.com/Xbrl/Instance#Fact'");

  /**
   * From a role back over TaxonomySpecifiesRole to the taxonomy that declares it.
   * checkForUsedOnMismatch looks up both roles' taxonomies with it.
   */
  private static DTSPath c_TaxonomyForRolePath = new DTSPath(
      "/-'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesRole'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#Taxonomy'");
  /**
   * From a role forward over RoleClassifies to the links it classifies.
   */
  private static DTSPath c_linksForRolePath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Relationship#RoleClassifies'" +
      "/'domain://caldatro.com/Xbrl/Linkbase#Link'");
  /**
   * Roles that have a UsedOn reached over the taxonomy Supports relationship. The bracketed part
   * filters the roles; it does not move the result.
   */
  private static DTSPath c_roleUsedOnPath = new DTSPath(
      "/'domain://caldatro.com/Xbrl/Taxonomy#Role'" +
      "[" +
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Supports'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#UsedOn'" +
      "]");
  /**
   * From a role forward over Supports to its UsedOn objects.
   */
  private static DTSPath c_usedOnForRolePath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Supports'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#UsedOn'");
  /**
   * Arcroles that have a UsedOn reached over Supports. As with the role path above, the bracket
   * filters rather than moves.
   */
  private static DTSPath c_arcRoleUsedOnPath = new DTSPath(
      "/'domain://caldatro.com/Xbrl/Taxonomy#Arcrole'" +
      "[" +
      "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Supports'" +
      "/'domain://caldatro.com/Xbrl/Taxonomy#UsedOn'" +
      "]");
  /**
   * From an arcrole to the arcs it classifies, then back over LinkContainsArc to the links holding
   * those arcs.
   */
  private static DTSPath c_linksForArcRolePath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies'" +
      "/'relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc'" +
      "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc'" +
      "/'domain://caldatro.com/Xbrl/Linkbase#Link'");
  /**
   * From a fact through its unit to the unit's direct measures. validateFactU_Equal compares these
   * first.
   */
  private static DTSPath c_unitMeasureForFactPath = new DTSPath(
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#FactSpecifiesUnit'" +
      "/'domain://caldatro.com/Xbrl/Instance#Unit'" +
      "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesMeasure'" +
      "/'domain://caldatro.com/Xbrl/Instance#Measure'");

  /**
   * From a fact through its unit and divide to the numerator's measures. validateFactU_Equal falls
   * back to this path, and to the denominator path below, when neither fact has direct measures.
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
	 * The walk starts at the concept-label arcrole object itself. One query therefore yields every
	 * labelArc in the DTS that this arcrole classifies, not only those of a single concept.
	 * createConceptLabelDictionary runs it once per dictionary it builds.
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
	 * Taken once from the DomainState singleton when the class loads and shared by all instances.
	 * relationshipHasValidEndpoints and relationshipHasValidEndpointCardinality look up each
	 * relationship's template here by classification URI.
	 */
	private static HashMap templateDictionary = DomainState.getInstance()
			.getTemplateDictionary();
	@SuppressWarnings("unused")
	private static IDomainObjectFactory doFactory = new DomainObjectFactory(
			templateDictionary, null);

	/**
	 * Memo URIs for the linkbase and tuple checks. Where a method below raises one of these memos,
	 * it writes the URI as a string literal of the same text. Editing a constant here therefore
	 * does not change what is reported.
	 */
	public final String c_LinkbaseGraphContainsCycleMemoUri = "memo://caldatro.com/Validation/Linkbase#LinkbaseGraphContainsCycle";
	public final String c_DuplicateUsedOnElementsMemoUri = "memo://caldatro.com/Validation/Linkbase#c_DuplicateUsedOnElementsMemoUri";
	public final String c_InvalidUsedOnElementsMemoUri = "memo://caldatro.com/Validation/Linkbase#InvalidUsedOnElements";
	public final String c_TupleContainsCycleMemoUri = "memo://caldatro.com/Validation/FRTA#TupleContainsReferenceToItself";
	public final String c_LinkbaseGraphContainsMultiplePathsBetweenNodesMemoUri = "memo://caldatro.com/Validation/Linkbase#LinkbaseGraphContainsMultiplePathsBetweenNodes";
	public final String c_InvalidCalculationArcEndpoints = "memo://caldatro.com/Validation/Linkbase#InvalidCalculationArcEndpoints";
	public final String c_InvalidBalanceValuesMemoUri = "memo://caldatro.com/Validation/Linkbase#InvalidBalanceValues";
	/**
	 * Function names that the constructor registers. executeMethod matches the incoming name
	 * against literals of its own, not these fields, so renaming a function means changing both
	 * the constant and the matching literal there.
	 */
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
	/**
	 * Private function names. Only the ones passed to registerMethod in the constructor are
	 * announced to the base resolver.
	 */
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
	/**
	 * Descriptive registry values. The getRegistry methods at the end return string literals equal
	 * to these rather than reading the fields.
	 */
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
	private static final String c_roleUriAttrName = "roleURI";
	private static final String c_arcroleUriAttrName = "arcroleURI";

	/**
	 * Xbrl21FunctionUriResolver is the default constructor.
	 * 
	 */
	public Xbrl21FunctionUriResolver() {
		// Function names are registered first. These calls only announce names; which method runs
		// for a name is decided by the comparisons in executeMethod.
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
		// The lookup tables are filled after registration. setEndpointTable copies relationship
		// templates from the DomainState template dictionary, so that dictionary must already be
		// populated when a resolver is constructed.
		setXbrlDataTypeTable();
		setNumericTable();
		setNonNumericTable();
		setEndpointTable();
		setXbrlRoleTable();
		setISO4217Table();
		// ================For validation of references ================
		setReferencePartsTable();
		setLabelResourceRoleTable();
		setReferenceResourceRoleTable();
		// ================For validation of namespace ================
		setXBRLNamespaceTable();
		// ================For lookup (check) of standard stuff
		// ========================================
		setApprovedLRRRoleTable();
	}

	/**
	 * Holds a single approved label role, stored as both key and value.
	 */
	private void setApprovedLRRRoleTable() {
		m_approvedLRRRoleTable.put(
				"http://www.xbrl.org/2004/role/restatedLabel",
				"http://www.xbrl.org/2004/role/restatedLabel");
	}

	/**
	 * Namespace URIs stored as both key and value.
	 * validateTupleAttributesNotDefinedInXBRLNamespace tests a resolved attribute namespace
	 * against these with containsKey.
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
	 * Standard label resource roles, each stored under its own URI. The same URIs also appear in
	 * m_XbrlRoleTable.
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
	 * Standard reference resource roles, each stored under its own URI. m_XbrlRoleTable repeats
	 * them as well.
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

	/**
	 * Allowed reference part names. They are plain String keys in a HashMap, so any containsKey
	 * lookup matches them exactly and case-sensitively.
	 */
	private void setReferencePartsTable()
	{
		m_referencePartsTable.put("Appendix", "Appendix");
		m_referencePartsTable.put("Article", "Article");
		m_referencePartsTable.put("Chapter", "Chapter");
		m_referencePartsTable.put("Clause", "Clause");
		m_referencePartsTable.put("Example", "Example");
		m_referencePartsTable.put("Exhibit", "Exhibit");
		m_referencePartsTable.put("Footnote", "Footnote");
		m_referencePartsTable.put("IssueDate", "IssueDate");
		m_referencePartsTable.put("Name", "Name");
		m_referencePartsTable.put("Note", "Note");
		m_referencePartsTable.put("Number", "Number");
		m_referencePartsTable.put("Page", "Page");
		m_referencePartsTable.put("Paragraph", "Paragraph");
		m_referencePartsTable.put("Publisher", "Publisher");
		m_referencePartsTable.put("Section", "Section");
		m_referencePartsTable.put("Sentence", "Sentence");
		m_referencePartsTable.put("Subclause", "Subclause");
		m_referencePartsTable.put("Subparagraph", "Subparagraph");
		m_referencePartsTable.put("Subsection", "Subsection");
		m_referencePartsTable.put("URI", "URI");
		m_referencePartsTable.put("URIDate", "URIDate");
	}

	/**
	 * The union of the linkbaseRef roles, the link role, and the label and reference resource
	 * roles from the two tables above, each stored under its own URI.
	 */
	private void setXbrlRoleTable()
	{
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/calculationLinkbaseRef", "http://www.xbrl.org/2003/role/calculationLinkbaseRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/definitionLinkbaseRef", "http://www.xbrl.org/2003/role/definitionLinkbaseRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/labelLinkbaseRef", "http://www.xbrl.org/2003/role/labelLinkbaseRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/presentationLinkbaseRef", "http://www.xbrl.org/2003/role/presentationLinkbaseRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/referenceLinkbaseRef", "http://www.xbrl.org/2003/role/referenceLinkbaseRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/link", "http://www.xbrl.org/2003/role/link");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/label", "http://www.xbrl.org/2003/role/label");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/terseLabel", "http://www.xbrl.org/2003/role/terseLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/verboseLabel", "http://www.xbrl.org/2003/role/verboseLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/positiveLabel", "http://www.xbrl.org/2003/role/positiveLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/positiveTerseLabel", "http://www.xbrl.org/2003/role/positiveTerseLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/positiveVerboseLabel", "http://www.xbrl.org/2003/role/positiveVerboseLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/negativeLabel", "http://www.xbrl.org/2003/role/negativeLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/negativeTerseLabel", "http://www.xbrl.org/2003/role/negativeTerseLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/negativeVerboseLabel", "http://www.xbrl.org/2003/role/negativeVerboseLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/zeroLabel", "http://www.xbrl.org/2003/role/zeroLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/zeroTerseLabel", "http://www.xbrl.org/2003/role/zeroTerseLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/zeroVerboseLabel", "http://www.xbrl.org/2003/role/zeroVerboseLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/totalLabel", "http://www.xbrl.org/2003/role/totalLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/periodStartLabel", "http://www.xbrl.org/2003/role/periodStartLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/periodEndLabel", "http://www.xbrl.org/2003/role/periodEndLabel");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/documentation", "http://www.xbrl.org/2003/role/documentation");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/definitionGuidance", "http://www.xbrl.org/2003/role/definitionGuidance");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/disclosureGuidance", "http://www.xbrl.org/2003/role/disclosureGuidance");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/presentationGuidance", "http://www.xbrl.org/2003/role/presentationGuidance");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/measurementGuidance", "http://www.xbrl.org/2003/role/measurementGuidance");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/commentaryGuidance", "http://www.xbrl.org/2003/role/commentaryGuidance");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/exampleGuidance", "http://www.xbrl.org/2003/role/exampleGuidance");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/reference", "http://www.xbrl.org/2003/role/reference");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/definitionRef", "http://www.xbrl.org/2003/role/definitionRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/disclosureRef", "http://www.xbrl.org/2003/role/disclosureRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/mandatoryDisclosureRef", "http://www.xbrl.org/2003/role/mandatoryDisclosureRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/recommendedDisclosureRef", "http://www.xbrl.org/2003/role/recommendedDisclosureRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/unspecifiedDisclosureRef", "http://www.xbrl.org/2003/role/unspecifiedDisclosureRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/presentationRef", "http://www.xbrl.org/2003/role/presentationRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/measurementRef", "http://www.xbrl.org/2003/role/measurementRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/commentaryRef", "http://www.xbrl.org/2003/role/commentaryRef");
		m_XbrlRoleTable.put("http://www.xbrl.org/2003/role/exampleRef", "http://www.xbrl.org/2003/role/exampleRef");
	}

	/**
	 * Every numeric and non-numeric item type from the next two tables plus fractionItemType,
	 * which is in neither of them. Keys are full namespace#localName strings.
	 */
	private void setXbrlDataTypeTable()
	{
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#decimalItemType","http://www.xbrl.org/2003/instance#decimalItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#floatItemType","http://www.xbrl.org/2003/instance#floatItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#doubleItemType","http://www.xbrl.org/2003/instance#doubleItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#integerItemType","http://www.xbrl.org/2003/instance#integerItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#nonPositiveIntegerItemType","http://www.xbrl.org/2003/instance#nonPositiveIntegerItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#negativeIntegerItemType","http://www.xbrl.org/2003/instance#negativeIntegerItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#longItemType","http://www.xbrl.org/2003/instance#longItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#intItemType","http://www.xbrl.org/2003/instance#intItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#shortItemType","http://www.xbrl.org/2003/instance#shortItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#byteItemType","http://www.xbrl.org/2003/instance#byteItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#nonNegativeIntegerItemType","http://www.xbrl.org/2003/instance#nonNegativeIntegerItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#unsignedLongItemType","http://www.xbrl.org/2003/instance#unsignedLongItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#unsignedIntItemType","http://www.xbrl.org/2003/instance#unsignedIntItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#unsignedShortItemType","http://www.xbrl.org/2003/instance#unsignedShortItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#unsignedByteItemType","http://www.xbrl.org/2003/instance#unsignedByteItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#positiveIntegerItemType","http://www.xbrl.org/2003/instance#positiveIntegerItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#monetaryItemType","http://www.xbrl.org/2003/instance#monetaryItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#sharesItemType","http://www.xbrl.org/2003/instance#sharesItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#pureItemType","http://www.xbrl.org/2003/instance#pureItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#fractionItemType","http://www.xbrl.org/2003/instance#fractionItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#stringItemType","http://www.xbrl.org/2003/instance#stringItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#booleanItemType","http://www.xbrl.org/2003/instance#booleanItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#hexBinaryItemType","http://www.xbrl.org/2003/instance#hexBinaryItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#base64BinaryItemType","http://www.xbrl.org/2003/instance#base64BinaryItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#anyURIItemType","http://www.xbrl.org/2003/instance#anyURIItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#QNameItemType","http://www.xbrl.org/2003/instance#QNameItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#durationItemType","http://www.xbrl.org/2003/instance#durationItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#dateTimeItemType","http://www.xbrl.org/2003/instance#dateTimeItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#timeItemType","http://www.xbrl.org/2003/instance#timeItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#dateItemType","http://www.xbrl.org/2003/instance#dateItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#gYearMonthItemType","http://www.xbrl.org/2003/instance#gYearMonthItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#gYearItemType","http://www.xbrl.org/2003/instance#gYearItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#gMonthDayItemType","http://www.xbrl.org/2003/instance#gMonthDayItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#gDayItemType","http://www.xbrl.org/2003/instance#gDayItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#gMonthItemType","http://www.xbrl.org/2003/instance#gMonthItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#normalizedStringItemType","http://www.xbrl.org/2003/instance#normalizedStringItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#tokenItemType","http://www.xbrl.org/2003/instance#tokenItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#languageItemType","http://www.xbrl.org/2003/instance#languageItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#NameItemType","http://www.xbrl.org/2003/instance#NameItemType");
		m_xbrlDataTypeTable.put("http://www.xbrl.org/2003/instance#NCNameItemType","http://www.xbrl.org/2003/instance#NCNameItemType");
	}

	/**
	 * Codes become keys with null values. The map is a synchronized HashMap, which allows null
	 * values, and lookups use containsKey, so the null never matters. Repeated codes in
	 * s_iso4217Codes collapse into one key.
	 */
	protected void setISO4217Table()
	{
		for (int i = 0; i < s_iso4217Codes.length; i++)
		{
			m_iso4217Table.put(s_iso4217Codes[i], null);
		}
	}

	/**
	 * Reads the shared template dictionary afresh on each construction. It keeps only the entries
	 * whose value is an IRelationshipTemplate, keyed by their classification URI; every other kind
	 * of template is left out.
	 */
	private void setEndpointTable()
	{
		DomainState domainState = DomainState.getInstance();
		HashMap templateDictionary = domainState.getTemplateDictionary();
		for (Iterator i = templateDictionary.entrySet().iterator(); i.hasNext();)
		{
			Map.Entry me = (Map.Entry) i.next();
			String classificationUri = (String) me.getKey();
			if (me.getValue() instanceof IRelationshipTemplate)
			{
				IRelationshipTemplate template = (IRelationshipTemplate) me.getValue();
				m_endpointTable.put(classificationUri, template);
			}
		}
	}

	/**
	 * Numeric item types, keyed in namespace#localName form. getNumericConcepts and
	 * getNumericFacts iterate over these keys.
	 */
	private void setNumericTable()
	{
		m_numericTable.put("http://www.xbrl.org/2003/instance#decimalItemType","http://www.xbrl.org/2003/instance#decimalItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#floatItemType","http://www.xbrl.org/2003/instance#floatItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#doubleItemType","http://www.xbrl.org/2003/instance#doubleItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#integerItemType","http://www.xbrl.org/2003/instance#integerItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#nonPositiveIntegerItemType","http://www.xbrl.org/2003/instance#nonPositiveIntegerItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#negativeIntegerItemType","http://www.xbrl.org/2003/instance#negativeIntegerItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#longItemType","http://www.xbrl.org/2003/instance#longItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#intItemType","http://www.xbrl.org/2003/instance#intItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#shortItemType","http://www.xbrl.org/2003/instance#shortItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#byteItemType","http://www.xbrl.org/2003/instance#byteItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#nonNegativeIntegerItemType","http://www.xbrl.org/2003/instance#nonNegativeIntegerItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#unsignedLongItemType","http://www.xbrl.org/2003/instance#unsignedLongItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#unsignedIntItemType","http://www.xbrl.org/2003/instance#unsignedIntItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#unsignedShortItemType","http://www.xbrl.org/2003/instance#unsignedShortItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#unsignedByteItemType","http://www.xbrl.org/2003/instance#unsignedByteItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#positiveIntegerItemType","http://www.xbrl.org/2003/instance#positiveIntegerItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#monetaryItemType","http://www.xbrl.org/2003/instance#monetaryItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#sharesItemType","http://www.xbrl.org/2003/instance#sharesItemType");
		m_numericTable.put("http://www.xbrl.org/2003/instance#pureItemType","http://www.xbrl.org/2003/instance#pureItemType");
	}

    /** Set up the table with non numeric types. */
    private void setNonNumericTable() {
        // Non-numeric item types. getNonNumericConcepts and getNonNumericFacts iterate these keys.
        // The precision, decimals and unitRef checks take their facts from getNonNumericFacts, so
        // this table decides which facts they see.
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#stringItemType",
                "http://www.xbrl.org/2003/instance#stringItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#booleanItemType",
                "http://www.xbrl.org/2003/instance#booleanItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#hexBinaryItemType",
                "http://www.xbrl.org/2003/instance#hexBinaryItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#base64BinaryItemType",
                "http://www.xbrl.org/2003/instance#base64BinaryItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#anyURIItemType",
                "http://www.xbrl.org/2003/instance#anyURIItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#QNameItemType",
                "http://www.xbrl.org/2003/instance#QNameItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#durationItemType",
                "http://www.xbrl.org/2003/instance#durationItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#dateTimeItemType",
                "http://www.xbrl.org/2003/instance#dateTimeItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#timeItemType",
                "http://www.xbrl.org/2003/instance#timeItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#dateItemType",
                "http://www.xbrl.org/2003/instance#dateItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#gYearMonthItemType",
                "http://www.xbrl.org/2003/instance#gYearMonthItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#gYearItemType",
                "http://www.xbrl.org/2003/instance#gYearItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#gMonthDayItemType",
                "http://www.xbrl.org/2003/instance#gMonthDayItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#gDayItemType",
                "http://www.xbrl.org/2003/instance#gDayItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#gMonthItemType",
                "http://www.xbrl.org/2003/instance#gMonthItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#normalizedStringItemType",
                "http://www.xbrl.org/2003/instance#normalizedStringItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#tokenItemType",
                "http://www.xbrl.org/2003/instance#tokenItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#languageItemType",
                "http://www.xbrl.org/2003/instance#languageItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#NameItemType",
                "http://www.xbrl.org/2003/instance#NameItemType");
        m_nonNumericTable.put("http://www.xbrl.org/2003/instance#NCNameItemType",
                "http://www.xbrl.org/2003/instance#NCNameItemType");
    }

    /**
     * Executes the method indicated by the IFunctionUriResolverArgs
     *
     * @param args The arguments as specified by the query string
     * @return An iterator to the results of executing the method
     */
    @Override
    public Iterator executeMethod(IFunctionUriResolverArgs args)
        throws CoreException, ParseException
    {
        // A null args is rejected before anything else, since every branch below reads the name
        // from it.
        if (args == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        String    name      = args.getName();
        Iterator  outputSet = null;

        // The base resolver gets the first chance. A non-null result from it is returned as it is,
        // and none of the local functions run for that call.
        outputSet = super.executeMethod(args);

        // Names are matched case-sensitively against the lower-cased names the validator
        // dispatches. An unrecognised name leaves outputSet null.
        if (outputSet == null) {
            // Look for function URI's we can handle
            if (name.equals("exists")) {
                // Each branch forwards the same args object. Several of the called methods replace
                // the args' argument list or input set before delegating further, so the caller's
                // args can come back changed.
                outputSet = exists(args);
            }
            else if (name.equals("ismonetary")) {
                outputSet = isMonetary(args);
            }
            else if (name.equals("derivesfrom")) {
                outputSet = derivesFrom(args);
            }
            else if (name.equals("factsderivedfrom")) {
                outputSet = factsDerivedFrom(args);
            }
            else if (name.equals("conceptsderivedfrom")) {
                outputSet = conceptsDerivedFrom(args);
            }
            else if (name.equals("datatypedescendants")) {
                outputSet = datatypeDescendants(args);
            }
            else if (name.equals("datatypeancestors")) {
                outputSet = datatypeAncestors(args);
            }
            else if (name.equals("relationshiphasvalidendpointcardinality")) {
                outputSet = relationshipHasValidEndpointCardinality(args);
            }
            else if (name.equals("relationshiphasvalidendpoints")) {
                outputSet = relationshipHasValidEndpoints(args);
            }
            else if (name.equals("isnumeric")) {
                outputSet = isNumeric(args);
            }
            else if (name.equals("isnonnumeric")) {
                outputSet = isNonNumeric(args);
            }
            else if (name.equals("comparedate")) {
                outputSet = compareDate(args);
            }
            else if (name.equals("isxbrldatatype")) {
                outputSet = isXbrlDataType(args);
            }
            else if (name.equals("domainobjecthasuniqueid")) {
                outputSet = domainObjectHasUniqueID(args);
            }
            else if (name.equals("hasequalattributevalues")) {
                outputSet = hasEqualAttributeValues(args);
            }
            else if (name.equals("iscorrectdatatype")) {
                outputSet = isCorrectDatatype(args);
            }
            else if (name.equals("namespaceprefixinvalueresolvesto")) {
                outputSet = namespacePrefixInValueResolvesTo(args);
            }
            else if (name.equals("haslocalpartinvalue")) {
                outputSet = hasLocalPartInValue(args);
            }
            else if (name.equals("hasinvalidcycle")) {
                outputSet = hasInvalidCycle(args);
            }
            else if (name.equals("isrelativeuri")) {
                outputSet = isRelativeUri(args);
            }
            else if (name.equals("isabsoluteuri")) {
                outputSet = isAbsoluteUri(args);
            }
            else if (name.equals("isvaliduri")) {
                outputSet = isValidUri(args);
            }
            else if (name.equals("definedin")) {
                outputSet = definedIn(args);
            }
            else if (name.equals("isfractioninsimplestform")) {
                outputSet = isFractionInSimplestForm(args);
            }
            else if (name.equals("isxbrl_s_equal")) {
                outputSet = isXbrl_S_Equal(args);
            }
            else if (name.equals("isxbrl_u_equal")) {
                outputSet = isXbrl_U_Equal(args);
            }
            else if (name.equals("isxbrl_v_equal")) {
                outputSet = isXbrl_V_Equal(args);
            }
            else if (name.equals("isxbrl_c_equal")) {
                outputSet = isXbrl_C_Equal(args);
            }
            else if (name.equals("isxbrl_p_equal")) {
                outputSet = isXbrl_P_Equal(args);
            }
            else if (name.equals("isxbrl_identical")) {
                outputSet = isXbrl_Identical(args);
            }
            else if (name.equals("validatearcroleusedonelements")) {
                outputSet = validateArcRoleUsedOnElements(args);
            }
            else if (name.equals("validateroleusedonelements")) {
                outputSet = validateRoleUsedOnElements(args);
            }
            else if (name.equals("validateroleuriattribute")) {
                outputSet = validateRoleURIAttribute(args);
            }
            else if (name.equals("validateroletype")) {
                outputSet = validateRoleType(args);
            }
            else if (name.equals("isnil")) {
                outputSet = isNil(args);
            }
            else if (name.equals("endpointsaresametype")) {
                outputSet = endpointsAreSameType(args);
            }
            else if (name.equals("insameinstance")) {
                outputSet = inSameInstance(args);
            }
            else if (name.equals("validatexbrlarcequivalency")) {
                outputSet = validateXbrlArcEquivalency(args);
            }
            else if (name.equals("validatexlinkhrefattributeonsimplelinkmustendinfragmentidentifier")) {
                outputSet = validateXlinkHrefAttributeOnSimpleLinkMustEndInFragmentIdentifier(args);
            }
            else if (name.equals("isinsubstitutiongroupnamespace")) {
                outputSet = isInSubstitutionGroupNamespace(args);
            }
            else if (name.equals("redefinedin")) {
                outputSet = redefinedIn(args);
            }
            else if (name.equals("hasinvalidcalculation")) {
                outputSet = hasInvalidCalculation(args);
            }
            else if (name.equals("vodatatypespecifiesanyelement")) {
                outputSet = voDatatypeSpecifiesAnyElement(args);
            }
            else if (name.equals("vodatatypespecifiesmixedelement")) {
                outputSet = voDatatypeSpecifiesMixedElement(args);
            }
            else if (name.equals("vodocumentspecifiesredefine")) {
                outputSet = voDocumentSpecifiesRedefine(args);
            }
            else if (name.equals("validatetupleattribute")) {
                outputSet = validateTupleAttribute(args);
            }
            else if (name.equals("validateconstraintsamongbalanceandcalculationarc")) {
                outputSet = validateConstraintsAmongBalanceAndCalculationArc(args);
            }
            else if (name.equals("validateroleequivalency")) {
                outputSet = validateRoleEquivalency(args);
            }
            else if (name.equals("validatedisallowedarcoverride")) {
                outputSet = validateDisallowedArcOverride(args);
            }
            else if (name.equals("validatexlinkarcequivalency")) {
                outputSet = validateXLinkArcEquivalency(args);
            }
            else if (name.equals("endpointsaresamedatatype")) {
                outputSet = endpointsAreSameDataType(args);
            }
            else if (name.equals("areessencealiasfactconsistent")) {
                outputSet = areEssenceAliasFactConsistent(args);
            }
            else if (name.equals("localpartisvalidiso4217code")) {
                outputSet = localPartIsValidIso4217Code(args);
            }
            else if (name.equals("validatetupleattributesnotdefinedinxbrlnamespace")) {
                outputSet = validateTupleAttributesNotDefinedInXBRLNamespace(args);
            }
            else if (name.equals("validatefacthasonemeasurement")) {
                outputSet = validateFactHasOneMeasurement(args);
            }
            else if (name.equals("isvalueqname")) {
                outputSet = isValueQName(args);
            }
            else if (name.equals("validaterequireselementfacts")) {
                outputSet = validateRequiresElementFacts(args);
            }
            else if (name.equals("validatenonnumericitemmustnothaveeitherprecisionordecimalsattribute")) {
                outputSet = validateNonNumericItemMustNotHaveEitherPrecisionOrDecimalsAttribute(args);
            }
            else if (name.equals("validateunitrefattributemustnotoccurinnonnumericitem")) {
                outputSet = validateUnitRefAttributeMustNotOccurInNonNumericItem(args);
            }
            else if (name.equals("validateenddatelaterthanstartdate")) {
                outputSet = validateEndDateLaterThanStartDate(args);
            }
            else if (name.equals("validatexbrlpreferredlabel")) {
                outputSet = validateXbrlPreferredLabel(args);
            }
            else if (name.equals("locatorfactsbindtoinstance")) {
                // The name locatorfactsbindtoinstance is served by locatorFactsInSameInstance.
                outputSet = locatorFactsInSameInstance(args);
            }
            else if (name.equals("patternmetrics")) {
                outputSet = getPatternMetrics(args);
            }
            else if (name.equals("checkforxbrlinstanceschema")) {
                outputSet = checkForXbrlInstanceSchema(args);
            }
            else if (name.equals("validatestandardorcustomarcroletype")) {
                outputSet = validateStandardOrCustomArcRoleType(args);
            }
        }

        // This is null when neither the base resolver nor any branch above knew the name.
        return outputSet;
    }

    /**
     * Validates whether the instance is identical to the locations specified.
     *
     * @param args The arguments as specified by the query string
     * @return An iterator to the results of executing the method
     * @throws CoreException
     */
    protected Iterator isXbrl_Identical(IFunctionUriResolverArgs args) throws CoreException {
        // Each of these entry points differs only in the selector constant handed to isXbrl_Equal.
        return isXbrl_Equal(args, Xbrl_Identical);
    }

    /**
     * Validates whether the instance is s_equal to the locations specified.
     *
     * @param args The arguments as specified by the query string
     * @return An iterator to the results of executing the method
     * @throws CoreException
     */
    protected Iterator isXbrl_S_Equal(IFunctionUriResolverArgs args) throws CoreException {
        // S_Equal is the only selector that delegate applies to roles and arcroles.
        return isXbrl_Equal(args, Xbrl_S_Equal);
    }

    /**
     * Validates whether the instance is u_equal to the locations specified.
     *
     * @param args The arguments as specified by the query string
     * @return An iterator to the results of executing the method
     * @throws CoreException
     */
    protected Iterator isXbrl_U_Equal(IFunctionUriResolverArgs args) throws CoreException {
        // U_Equal is the only selector that delegate applies to facts.
        return isXbrl_Equal(args, Xbrl_U_Equal);
    }

    /**
     * Validates whether the instance is v_equal to the locations specified.
     *
     * @param args The arguments as specified by the query string
     * @return An iterator to the results of executing the method
     * @throws CoreException
     */
    protected Iterator isXbrl_V_Equal(IFunctionUriResolverArgs args) throws CoreException {
        // delegate has no case for V_Equal, so every pair compares false under it.
        return isXbrl_Equal(args, Xbrl_V_Equal);
    }

    /**
     * Validates whether the instance is c_equal to the locations specified.
     *
     * @param args The arguments as specified by the query string
     * @return An iterator to the results of executing the method
     * @throws CoreException
     */
    protected Iterator isXbrl_C_Equal(IFunctionUriResolverArgs args) throws CoreException {
        // delegate has no case for C_Equal, so every pair compares false under it.
        return isXbrl_Equal(args, Xbrl_C_Equal);
    }

    /**
     * Validates whether the instance is p_equal to the locations specified.
     *
     * @param args The arguments as specified by the query string
     * @return An iterator to the results of executing the method
     * @throws CoreException
     */
    protected Iterator isXbrl_P_Equal(IFunctionUriResolverArgs args) throws CoreException {
        // delegate has no case for P_Equal, so every pair compares false under it.
        return isXbrl_Equal(args, Xbrl_P_Equal);
    }

    /**
     * Checks the essence and alias facts of each arc for consistent balance
     * values and equality, reporting a memo for every inconsistency found.
     *
     * @param args The arguments as specified by the query string
     * @return An iterator to the input objects that are not arcs
     * @throws CoreException
     */
    protected Iterator areEssenceAliasFactConsistent(IFunctionUriResolverArgs args) throws CoreException {
        // The output collects only input objects that are not arcs. Arcs are examined, and any
        // problem found is reported as a memo, never returned.
        ArrayList                 arrOutput      = new ArrayList();
        String[]                  inputArgs      = args.getArgs();
        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        }

        // Message particles for a wrong argument count: the actual count, then the expected count,
        // zero.
        String[] arrInputArgs = { new StringBuilder().append(inputArgs.length).toString(), "0"};
        String[] arrArgGetName = {args.getName()};
        // This function takes no arguments; any argument is an error.
        if (inputArgs.length != 0) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }
        Iterator                  inputSet       = args.getInputSet();
        if (inputSet == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        IDTS                      dts            = args.getDTS();
        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }
        args.getPrefixResolver();
        IMemoRegistry             memoRegistry   = args.getMemoRegistry();
        // Looked up once and passed to handleMemo, which does not read it.
        ILocationHandle           lh             = dts.getPrimaryLocationHandle();
        String                    memoUri        = args.getMemoUri();
        boolean result = true;
        // Rewound so the scan starts from the first object whatever position the iterator was left
        // at.
        Utility.resetIterator(inputSet);
        while (inputSet.hasNext())
        {
            IXbrlDomain domainObject = (IXbrlDomain)inputSet.next();
            // Non-arc objects pass straight to the output without any test or negation.
            if (!isClassifiedBy(domainObject, "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc"))
            {
                arrOutput.add(domainObject);
                continue;
            }
            IRelationship arc = (IRelationship)domainObject;
            IXbrlDomain fromDomainObject = (IXbrlDomain)arc.getFrom();
            IXbrlDomain toDomainObject = (IXbrlDomain)arc.getTo();
            // The balance attribute is looked up in whatever namespace each object binds to the
            // xbrli prefix, so the result depends on that object's own prefix declarations.
            String balance1 = fromDomainObject.getAttributeValue(fromDomainObject.getNamespaceForPrefix("xbrli"), "balance");
            String balance2 = toDomainObject.getAttributeValue(toDomainObject.getNamespaceForPrefix("xbrli"), "balance");
            // Balances are compared only when both concepts have one, and case is ignored. For
            // example, debit against Debit passes, while debit against credit raises one
            // InvalidBalanceValues memo for each end. This memo does not go through shouldAdd, so
            // negation does not affect it.
            boolean hasBalance = ((balance1 != null) && (balance2 != null));
            if(hasBalance && (!balance1.toLowerCase().equals(balance2.toLowerCase())))
            {
                // Report memo.
                Object[] particles = {fromDomainObject.getDisplayObjects()[0], balance1};
                FlyweightErrorMemo memo = new FlyweightErrorMemo("memo://caldatro.com/Validation/Linkbase#InvalidBalanceValues", particles);
                handleMemo(memoRegistry, lh, dts, fromDomainObject, memo);

                particles = new Object[] {toDomainObject.getDisplayObjects()[0], balance2};
                memo = new FlyweightErrorMemo("memo://caldatro.com/Validation/Linkbase#InvalidBalanceValues", particles);
                handleMemo(memoRegistry, lh, dts, toDomainObject, memo);
            }

            // Facts of the from concept are treated as essence facts, and facts of the to concept
            // as alias facts.
            IDTSResultSet essences = dts.find(fromDomainObject, c_factFromConceptPath);
            IDTSResultSet aliases = dts.find(toDomainObject, c_factFromConceptPath);

            result = true;

            boolean u_equal=false, p_equal=false, c_equal=false, v_equal=false;

            // Two iterators over the alias facts. aliasesEnum drives the outer loop, and the
            // duplicate gives a separate cursor for the inner pairing, so moving one does not move
            // the other.
            Iterator aliasesCopy = Utility.duplicateEnumerator(aliases.getEnumerator());
            Iterator aliasesEnum = aliases.getEnumerator();

            Utility.resetIterator(aliasesEnum);
            while (aliasesEnum.hasNext())
            {
                IXbrlDomain aliasFact = (IXbrlDomain)aliasesEnum.next();

                // The copy is rewound and moved past aliasFact (matched by unique id), so each
                // pair is compared once and no fact is compared with itself.
                Utility.resetIterator(aliasesCopy);
                while(aliasesCopy.hasNext() && !aliasFact.getUniqueId().equals(((IXbrlDomain)aliasesCopy.next()).getUniqueId()));
                // Each remaining alias is paired with aliasFact. With aliases A, B and C the pairs
                // are A-B, A-C and B-C.
                while(aliasesCopy.hasNext())
                {
                    result=true;

                    IXbrlDomain aliasFactCopy = (IXbrlDomain)aliasesCopy.next();

                    // Parent, context and value equality are computed for each pair. Unit equality
                    // is not used among aliases.
                    p_equal = validateFactP_Equal(aliasFact, aliasFactCopy, dts);
                    c_equal = validateFactC_Equal(aliasFact, aliasFactCopy, dts);
                    v_equal = validateFactV_Equal(aliasFact, aliasFactCopy, dts);

                    // Only aliases that share both parent and context must also share a value; for
                    // any other pair, result stays true. For instance, two aliases in the same
                    // context with values 100 and 200 give false and one memo naming both.
                    if(p_equal && c_equal)
                    {
                        result = v_equal;
                    }

                    // Unlike the filter functions, the value given to shouldAdd here is the
                    // failure flag, so this decides whether the mismatch is reported.
                    if (shouldAdd(!result, args.shouldNegateResults()))
                    {
                        // Report memo.
                        Object[] particles = {aliasFact.getDisplayObjects()[0], aliasFactCopy.getDisplayObjects()[0]};
                        FlyweightErrorMemo memo = new FlyweightErrorMemo(memoUri, particles);
                        handleMemo(memoRegistry, lh, dts, aliasFact, memo);
                    }
                }

            }

            // Holds the result of the last alias pair compared, or true when there were fewer than
            // two alias facts. The essence comparisons below start from it.
            boolean aliasesAreVEqual = result;

            Iterator essencesEnum =  essences.getEnumerator();

            // Every essence fact is compared with every alias fact; aliasesEnum is rewound for
            // each essence fact.
            while(essencesEnum.hasNext())
            {
                IXbrlDomain essenceFact = (IXbrlDomain)essencesEnum.next();

                Utility.resetIterator(aliasesEnum);

                 while (aliasesEnum.hasNext())
                 {
                    result=true;

                    IXbrlDomain aliasFact = (IXbrlDomain)aliasesEnum.next();

                    // When aliasesAreVEqual is false, every essence-alias pair fails at once and
                    // is reported without running the four comparisons.
                    result = aliasesAreVEqual && (essenceFact != null);

                    if (result)
                    {
                        u_equal = validateFactU_Equal(essenceFact, aliasFact, dts);
                        p_equal = validateFactP_Equal(essenceFact, aliasFact, dts);
                        c_equal = validateFactC_Equal(essenceFact, aliasFact, dts);
                        v_equal = validateFactV_Equal(essenceFact, aliasFact, dts);
                        // As among aliases, only pairs with the same parent and context are tested
                        // further, and those must share both unit and value. Example: same
                        // context, same value 5, units of two different currencies gives u_equal
                        // false and a memo.
                        if(p_equal && c_equal)
                        {
                            result = u_equal && v_equal;
                        }
                    }

                    if (shouldAdd(!result, args.shouldNegateResults()))
                    {
                        // Report memo.
                        Object[] particles = {essenceFact.getDisplayObjects()[0], aliasFact.getDisplayObjects()[0]};
                        FlyweightErrorMemo memo = new FlyweightErrorMemo(memoUri, particles);
                        handleMemo(memoRegistry, lh, dts, essenceFact, memo);
                    }
                }
            }
        }

        return ResetableIterator.getIterator(arrOutput);
    }

    /**
     * Every memo raised through this method reaches the registry unchanged. The location handle,
     * DTS and domain object arguments are accepted but not read.
     */
    protected void handleMemo(IMemoRegistry memoRegistry, ILocationHandle lh, IDTS dts,
                                     IXbrlDomain domainObject, IMemo memo) throws FormatterException
    {
        memoRegistry.add(memo);
    }

    /**
     * Base method that evaluates the instance domain objects
     * and compares them with the locations indicated and tests
     * for Equality.
     *
     * @param args The arguments as specified by the query string
     * @param method An integer indicating the kind of equality to test
     * @return An iterator to the results of executing the method
     * @throws CoreException
     */
    protected Iterator isXbrl_Equal(IFunctionUriResolverArgs args, int method) throws CoreException {
        // The output may list the same input object several times, once for every compare object
        // it matches.
        ArrayList                 arrOutput      = new ArrayList();
        String[]                  inputArgs      = args.getArgs();
        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        }
        String[] arrInputArgs = { new StringBuilder().append(inputArgs.length).toString(), "1"};
        String[] arrArgGetName = {args.getName()};
        // Zero or one argument is accepted; more is an error.
        if (inputArgs.length > 1) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }

        Iterator                  inputSet       = args.getInputSet();
        if (inputSet == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        IDTS                      dts            = args.getDTS();
        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }
        String                    comparePath    = "";
        Iterator                  compareDomainObjects;
        DTSPath                   compiledPath   = null;
        boolean result = true;
        // With an argument, the compare set is whatever that path finds in the DTS. Without one,
        // it is a copy of the input set, so each input object is also compared with itself.
        if (inputArgs.length == 1) {
            comparePath = inputArgs[0];

            compiledPath = new DTSPath(comparePath);
            compareDomainObjects = dts.find(compiledPath).getEnumerator();
        }
        else {
            compareDomainObjects = Utility.duplicateEnumerator(inputSet);
        }
        // The input set is rewound once, and the compare set before each input object, so every
        // object meets the whole compare set. Example: input {A, B} and no argument give the pairs
        // A-A, A-B, B-A and B-B.
        Utility.resetIterator(inputSet);
        while (inputSet.hasNext())
        {
            IXbrlDomain domainObject = (IXbrlDomain)inputSet.next();

            Utility.resetIterator(compareDomainObjects);
            while (compareDomainObjects.hasNext())
            {
                IXbrlDomain compareObject = (IXbrlDomain)compareDomainObjects.next();

                // delegate picks the comparison from the input object's classification and the
                // selector.
                result = delegate(domainObject, compareObject, dts, method);
                if (shouldAdd(result, args.shouldNegateResults()))
                {
                    arrOutput.add(domainObject);
                }
            }
        }

        return ResetableIterator.getIterator(arrOutput);
    }

    /**
     * This is a helper method which notes the type of the domain object
     * and delegates to the comparison selected by {@code method}
     * (0: role/arcrole with same uri, 1: fact u-equal).
     * @param domainObject
     * @param compareDomainObject
     * @param dts
     * @param method
     * @return true or false, depending on result
     */

    private boolean delegate(IXbrlDomain domainObject, IXbrlDomain compareDomainObject, IDTS dts, int method) throws CoreException {
        // Only three combinations compare anything: a Role or an Arcrole with the S_Equal
        // selector, and a Fact with U_Equal. Every other classification or selector leaves ret
        // false. Only the first object's classification is checked; the compare object is passed
        // on as it is.
        boolean ret = false;
        if (isClassifiedBy(domainObject, "domain://caldatro.com/Xbrl/Taxonomy#Role")) {
            switch (method) {
                case Xbrl_S_Equal:
                    ret = validateRoleArcroleWithSameUri_S_Equal(domainObject, compareDomainObject, dts, "domain://caldatro.com/Xbrl/Taxonomy#Role");
                    break;
            }

        } else if (isClassifiedBy(domainObject, "domain://caldatro.com/Xbrl/Taxonomy#Arcrole")) {
            switch (method) {
                case Xbrl_S_Equal:
                    ret = validateRoleArcroleWithSameUri_S_Equal(domainObject, compareDomainObject, dts, "domain://caldatro.com/Xbrl/Taxonomy#Arcrole");
                    break;
            }

        } else if (isClassifiedBy(domainObject, "domain://caldatro.com/Xbrl/Instance#Fact")) {
            switch (method) {
                case Xbrl_U_Equal:
                    ret = validateFactU_Equal(domainObject, compareDomainObject, dts);
                    break;
            }


        }

        return ret;
    }

    /**
     * Reads Divide objects from the input set. Other objects are skipped and never reach the
     * output.
     */
    protected Iterator isFractionInSimplestForm(IFunctionUriResolverArgs args) throws ValidationException {
        ArrayList arrOutput = new ArrayList();
        String[] inputArgs = args.getArgs();

        String[] arrInputArgs = {Long.toString(inputArgs.length), "1"};
        String[] arrArgGetName = {args.getName()};

        if (
                inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

        }

        // No arguments are accepted.
        if (inputArgs.length
                != 0) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }

        Iterator inputSet = args.getInputSet();

        if (inputSet
                == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        IDTS dts = args.getDTS();

        if (dts
                == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);

        }

        // Per-divide scratch map from a numerator measure's unique id to its value. Only the
        // values are searched.
        HashMap foundPF = new HashMap();
        boolean result = true;


        //bool = (divide.unit.numerator.measure notin divide.unit.all.denominator.measure)


        try {
            Utility.resetIterator(inputSet);

            // foundPF and result are reset for every object, so nothing carries over from the
            // previous divide.
            while (inputSet.hasNext()) {
                foundPF.clear();
                result = true;

                IXbrlDomain domainObject =
                        (IXbrlDomain) inputSet.next();
                if (!isClassifiedBy(domainObject, "domain://caldatro.com/Xbrl/Instance#Divide")) {
                    continue;
                } else {

                    Iterator numerators = dts.find(domainObject, c_unitDivideNumeratorMeasurePath).getEnumerator();
                    Iterator denominators = dts.find(domainObject, c_unitDivideDenominatorMeasurePath).getEnumerator();
                    // A divide with neither numerator nor denominator measures is skipped
                    // entirely, so it is neither kept nor negated.
                    if (Utility.getEnumerationCount(numerators) != 0 || Utility.getEnumerationCount(denominators) != 0) {
                        while (numerators.hasNext()) {
                            IXbrlDomain numeratorMeasure = (IXbrlDomain) numerators.next();
                            foundPF.put(numeratorMeasure.getUniqueId(), numeratorMeasure.getValue());
                        }
                        
                        // The first denominator measure whose value equals a numerator measure's
                        // value makes the fraction not simplest. Example: numerator measures p:A
                        // and p:B over denominator p:B give false; the same numerators over
                        // denominator p:C give true.
                        while (denominators.hasNext()) {
                            IXbrlDomain denominatorMeasure = (IXbrlDomain) denominators.next();
                            if (foundPF.containsValue(denominatorMeasure.getValue())) {
                                result = false;
                                break;
                            }
                        }

                        if (shouldAdd(result, args.shouldNegateResults())) {
                            arrOutput.add(domainObject);
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the scan and is reported as an internal validation error.
            e.printStackTrace();
            // Every failure inside the scan, including a ValidationException, is rethrown as
            // InternalValidationError with the original attached.
            ValidationException ve = new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
            ve.setInnerException(e);
            throw ve;
        }


        return ResetableIterator.getIterator(arrOutput);
    }

    protected Iterator validateStandardOrCustomArcRoleType(IFunctionUriResolverArgs args) throws CoreException {
        ArrayList arrOutput = new ArrayList();
        String[] inputArgs = args.getArgs();

        if (inputArgs
                == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        }

        // No arguments are accepted.
        if (inputArgs.length != 0) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", new Object[]{new Long(inputArgs.length), new Long(0)});
        }

        Iterator inputSet = args.getInputSet();
        IDTS dts = args.getDTS();

        if (inputSet == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", new Object[]{args.getName()});
        }

        boolean result = true;

        Xbrl21DomainHelper.getDTSRelationshipInfoByToDO(dts, c_arcRoleClassifiesPath, null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key, true);
        new HashMap();

        Utility.resetIterator(inputSet);

        // Non-arc objects pass through untouched. Custom arcs are dropped without a test, so only
        // standard arcs are checked.
        while (inputSet.hasNext()) {
            IXbrlDomain arc = (IXbrlDomain) inputSet.next();

            if (!isClassifiedBy(arc, "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc")) {
                arrOutput.add(arc);
            } else {
                if (!Xbrl21DomainHelper.isStandardArc(arc)) {
                    continue;
                } else {

                    IDTSResultSet arcRoleClassifiesSet = arc.getToOfSet("relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies");
                    // The arc's own xlink:arcrole value, used whenever no resolved arcroleRef is
                    // found.
                    String arcRoleURI = arc.getAttributeValue("http://www.w3.org/1999/xlink", "arcrole");

                    if (arcRoleClassifiesSet != null) {
                        Iterator arcRoleClassifiesSetEnum = arcRoleClassifiesSet.getEnumerator();

                        Utility.resetIterator(arcRoleClassifiesSetEnum);

                        // Only the first ArcroleClassifies target is examined.
                        if (arcRoleClassifiesSetEnum.hasNext()) {
                            IXbrlDomain arcRoleClassifiesDO = (IXbrlDomain) arcRoleClassifiesSetEnum.next();
                            Object arcRoleRefVO = ((AbstractValuedXbrlDomain) arcRoleClassifiesDO).getValueObject();

                            // When that target carries a value object, the check is whether the
                            // DTS has an object named by its arcroleURI attribute. Otherwise, as
                            // in the two else branches below, the arc's arcrole must be a standard
                            // arcrole URI.
                            if (arcRoleRefVO != null) {
                                String arcRoleClassifiesArcRoleURI = arcRoleClassifiesDO.getAttributeValue(null, "arcroleURI");

                                // The query '/uri' in quotes selects objects by that URI;
                                // findSingle returning non-null means one exists.
                                String query = CommonUtilities.formatString("/'{0}'", new Object[]{arcRoleClassifiesArcRoleURI});
                                result = dts.findSingle(query) != null;

                            } else {
                                result = Xbrl21DomainHelper.isStandardArcRoleUri(arcRoleURI);

                            }
                        } else {
                            result = Xbrl21DomainHelper.isStandardArcRoleUri(arcRoleURI);

                        }
                    }

                    else {
                        result = Xbrl21DomainHelper.isStandardArcRoleUri(arcRoleURI);

                    }

                    // The failure flag goes to shouldAdd, so in the plain query the arcs
                    // considered for output are those whose arcrole check failed.
                    if (shouldAdd(!result, args.shouldNegateResults())) {
                        arrOutput.add(arc);
                    }


                }
            }
        }

        return ResetableIterator.getIterator(arrOutput);

    }


    protected Iterator endpointsAreSameType(IFunctionUriResolverArgs args) throws CoreException {
        ArrayList arrOutput = new ArrayList();
        String[] inputArgs = args.getArgs();


        String[] arrInputArgs = {Long.toString(inputArgs.length), "0"};
        String[] arrArgGetName = {args.getName()};

        if (inputArgs
                == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        }

        // No arguments are accepted.
        if (inputArgs.length
                != 0) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }


        Iterator inputSet = args.getInputSet();

        if (inputSet
                == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        boolean result = true;


        Utility.resetIterator(inputSet);

        while (inputSet.hasNext()) {

            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();


            // Non-arcs pass through. For an arc the test is whether both ends share the same
            // classification URI; for example, concept to concept passes and concept to label
            // fails.
            if (!isClassifiedBy(domainObject, "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc")) {
                arrOutput.add(domainObject);
            } else {

                IRelationship arc = (IRelationship) domainObject;

                IXbrlDomain domainObjectTo = (IXbrlDomain) arc.getTo();
                IXbrlDomain domainObjectFrom = (IXbrlDomain) arc.getFrom();

                result = domainObjectTo.getClassificationUri().equals(domainObjectFrom.getClassificationUri());

                if (shouldAdd(result, args.shouldNegateResults())) {

                    arrOutput.add(domainObject);

                }
            }
        }

        return ResetableIterator.getIterator(arrOutput);

    }

    //arg0 = path selecting the arcs to check

    protected Iterator endpointsAreSameDataType(IFunctionUriResolverArgs args) throws CoreException {
        ArrayList arrOutput = new ArrayList();
        String[] inputArgs = args.getArgs();

        String[] arrInputArgs = {Long.toString(inputArgs.length), "1"};
        String[] arrArgGetName = {args.getName()};

        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        }

        if (inputArgs.length != 1) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }

        Iterator inputSet = args.getInputSet();

        if (inputSet != null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        IDTS dts = args.getDTS();

        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }


        boolean result = true;

        // The argument path selects the arcs to examine, and its DTS result replaces the input
        // set.
        String query = inputArgs[0];
        DTSPath dtsPath = new DTSPath(query);


        inputSet = dts.find(dtsPath).getEnumerator();


        boolean facts = false;
        boolean concepts = false;


        // Paths from a fact, or from a concept, to its datatype. They are compiled on each call.
        String queryFactToDataType = "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'/'domain://caldatro.com/Xbrl/Taxonomy#Concept'/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'/'domain://caldatro.com/Xbrl/Taxonomy#Datatype'";
        DTSPath queryFactToDataTypePath = new DTSPath(queryFactToDataType);

        String queryConceptToDataType = "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'/'domain://caldatro.com/Xbrl/Taxonomy#Datatype'";
        DTSPath queryConceptToDataTypePath = new DTSPath(queryConceptToDataType);


        Utility.resetIterator(inputSet);

        while (inputSet.hasNext()) {
            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();


            // Non-arcs are passed through untested.
            if (!isClassifiedBy(domainObject, "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc")) {
                arrOutput.add(domainObject);
            } else {

                IRelationship arc = (IRelationship) domainObject;
                IXbrlDomain domainObjectTo = (IXbrlDomain) arc.getTo();
                IXbrlDomain domainObjectFrom = (IXbrlDomain) arc.getFrom();


                boolean isFact1 = isClassifiedBy(domainObjectTo, "domain://caldatro.com/Xbrl/Instance#Fact");
                boolean isFact2 = isClassifiedBy(domainObjectFrom, "domain://caldatro.com/Xbrl/Instance#Fact");

                // True when exactly one end is a fact. Such an arc, for example a fact linked to a
                // concept, goes straight to the output without shouldAdd, so negation does not
                // remove it.
                result = isFact1 && !isFact2 || !isFact1 && isFact2;


                if (result) {
                    arrOutput.add(arc);
                    continue;
                }

                facts = isFact2 && isFact1;

                if (!facts) {
                    boolean isConcept1 = isClassifiedBy(domainObjectTo, "domain://caldatro.com/Xbrl/Taxonomy#Concept");
                    boolean isConcept2 = isClassifiedBy(domainObjectFrom, "domain://caldatro.com/Xbrl/Taxonomy#Concept");

                    // The same exactly-one test for concepts, reached only when the ends are not
                    // both facts.
                    result = isConcept1 && !isConcept2 || !isConcept1 && isConcept2;

                    if (result) {
                        arrOutput.add(arc);
                        continue;
                    }

                    concepts = isConcept2 && isConcept1;

                }


                // Neither both facts nor both concepts, for example two labels: such an arc is
                // added as it is, again without shouldAdd.
                result = !concepts && !facts;


                if (result) {
                    arrOutput.add(arc);
                    continue;
                }

                IXbrlDomain dataType1 = null;
                IXbrlDomain dataType2 = null;

                // With both ends concepts, each datatype is found directly. With both ends facts,
                // it is found through each fact's concept.
                if (concepts) {
                    dataType1 = (IXbrlDomain) dts.findSingle(domainObjectFrom, queryConceptToDataTypePath);
                    dataType2 = (IXbrlDomain) dts.findSingle(domainObjectTo, queryConceptToDataTypePath);

                }

                if (facts) {
                    dataType1 = (IXbrlDomain) dts.findSingle(domainObjectFrom, queryFactToDataTypePath);
                    dataType2 = (IXbrlDomain) dts.findSingle(domainObjectTo, queryFactToDataTypePath);

                }

                // Datatypes are compared by their getName text, not as objects. Only this final
                // test goes through shouldAdd.
                String type1 = dataType1.getName();
                String type2 = dataType2.getName();

                result = type1.equals(type2);

                if (shouldAdd(result, args.shouldNegateResults())) {

                    arrOutput.add(arc);
                }

            }
        }

        return ResetableIterator.getIterator(arrOutput);

    }


    protected Iterator isValueQName(IFunctionUriResolverArgs args) throws CoreException {
        ArrayList arrOutput = new ArrayList();
        String[] inputArgs = args.getArgs();

        String[] arrInputArgs = {Long.toString(inputArgs.length), "1"};
        String[] arrArgGetName = {args.getName()};


        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        }

        // No arguments are accepted.
        if (inputArgs.length != 0) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }

        Iterator inputSet = args.getInputSet();

        if (inputSet == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        IDTS dts = args.getDTS();

        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }


        boolean result = true;


        Utility.resetIterator(inputSet);

        while (inputSet.hasNext()) {

            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();

            String val = domainObject.getValue();

            // A value passes when it contains a colon and Utility.propertySplit gives exactly two
            // parts. For example, 'shares' already fails at the colon test.
            result = val.indexOf(":") != -1 && (Utility.propertySplit(val).length == 2);

            if (shouldAdd(result, args.shouldNegateResults())) {
                arrOutput.add(domainObject);
            }
        }

        return ResetableIterator.getIterator(arrOutput);

    }


    //arg0 = path to the objects compared with the input set


    protected Iterator inSameInstance(IFunctionUriResolverArgs args) throws CoreException {
        ArrayList arrOutput = new ArrayList();
        String[] inputArgs = args.getArgs();

        String[] arrInputArgs = {Long.toString(inputArgs.length), "1"};
        String[] arrArgGetName = {args.getName()};


        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        }

        // Exactly one argument: a path whose DTS result is the compare set.
        if (inputArgs.length != 1) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }

        String path = inputArgs[0];

        Iterator inputSet = args.getInputSet();

        if (inputSet == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        IDTS dts = args.getDTS();

        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }


        // From a concept forward to its fact; used on both sides of each pair.
        String query = "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'/'domain://caldatro.com/Xbrl/Instance#Fact'";
        DTSPath queryPath = new DTSPath(query);

        DTSPath dtsPath = new DTSPath(path);

        Iterator compareSet = dts.find(dtsPath).getEnumerator();
        boolean result = true;


        Utility.resetIterator(inputSet);
        Utility.resetIterator(compareSet);

        // The two sets are walked in step, the i-th input object with the i-th compare object. The
        // loop stops when the shorter set runs out, so objects left in the longer set are never
        // looked at.
        while (inputSet.hasNext() && compareSet.hasNext()) {

            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();
            IXbrlDomain compareObject = (IXbrlDomain) compareSet.next();

            IXbrlDomain fact = (IXbrlDomain) dts.findSingle(domainObject, queryPath);
            IXbrlDomain factCompare = (IXbrlDomain) dts.findSingle(compareObject, queryPath);

            // Each object is offered on its own when a fact was found for it. The pair is then
            // offered together when both facts live at the same physical URI. With both facts
            // found in one file, each object is therefore offered twice.
            result = fact == null;
            if (shouldAdd(!result, args.shouldNegateResults())) {
                arrOutput.add(domainObject);

            }
            result = factCompare == null;

            if (shouldAdd(!result, args.shouldNegateResults())) {
                arrOutput.add(compareObject);

            }


            // A missing fact on either side makes the joint test false.
            if (fact != null && factCompare != null) {
                result = fact.getPhysicalUri().equals(factCompare.getPhysicalUri());

            } else {
                result = false;
            }

            if (shouldAdd(result, args.shouldNegateResults())) {
                arrOutput.add(domainObject);
                arrOutput.add(compareObject);
            }


        }

        return ResetableIterator.getIterator(arrOutput);


    }

    /** Reports each fact reached through a locator of the instance's internal
     * linkbase that is not a fact of that instance.
     * @param args
     * @return
     * @throws CoreException
     */
    protected Iterator locatorFactsInSameInstance(IFunctionUriResolverArgs args)
	throws CoreException
    {
	ArrayList	arrOutput = new ArrayList();
	String[]	inputArgs = args.getArgs();
	String[]	arrInputArgs = {""+inputArgs.length, "1"};
	String[]        arrArgGetName = { args.getName() };
	
	if (inputArgs == null)
	    throw new ValidationException(
		"memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
	
	Iterator inputSet = args.getInputSet();
	
	if (inputSet == null)
	    throw new ValidationException(
		"memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);   
	
	// No arguments are accepted.
	if (inputArgs.length != 0)
	    throw new ValidationException(
		"memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
	
	IDTS	dts = args.getDTS();
	
	if (dts == null)
	    throw new ValidationException(
		"memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
	 	
	IMemoRegistry           memoRegistry = args.getMemoRegistry();
	String                  memoUri = args.getMemoUri();
	
	boolean                 result = true;
	IXbrlDomain             compareInstance = null;
	IXbrlDomain             instance = null;
	IDTSResultSet           compareInstanceFacts;
	IDTSResultSet           instanceFacts;
	IDTSResultSet		factDifference;
	Iterator                factDifferenceEnum;
	
	// Indexes every internal linkbase by physical URI, so each instance can find the linkbase held
	// in the same file.
	final String internalLinkbaseQuery =
		"/'domain://caldatro.com/Xbrl/Linkbase#InternalLinkbase'";
	DTSPath	internalLinkbasePath = new DTSPath(internalLinkbaseQuery);
	Iterator internalLinkbases = 
		dts.find(internalLinkbasePath).getEnumerator();
	HashMap	 internalLinkbaseHash = new HashMap();
	
	while (internalLinkbases.hasNext())
	{
	    IXbrlDomain	linkbase = (IXbrlDomain) internalLinkbases.next();
	    
	    internalLinkbaseHash.put(linkbase.getPhysicalUri(), linkbase);
	}
	
	// The input set is read from its current position; unlike most functions here, it is not
	// rewound first.
	while (inputSet.hasNext())
	{
	    instance = (IXbrlDomain) inputSet.next();
	    compareInstance = (IXbrlDomain) 
		internalLinkbaseHash.get(instance.getPhysicalUri());
	    
	    // Facts reached from the linkbase's locators minus the facts the instance itself
	    // specifies. Anything left was located but does not belong to the instance.
	    compareInstanceFacts = 
		dts.find(compareInstance, c_factFromLinkbaseThroughLocatorPath);
	    instanceFacts = dts.find(instance, c_factFromInstancePath);
	    factDifference = compareInstanceFacts.subtract(instanceFacts);
	    result = (factDifference.getCount() == 0);
	    
	    // One memo per stray fact, with the fact and its locator's xlink:label as particles. The
	    // objects themselves are never added to the output, which stays empty.
	    if (shouldAdd(!result, args.shouldNegateResults()))
	    {
		factDifferenceEnum = factDifference.getEnumerator();
		
		while (factDifferenceEnum.hasNext())
		{
		    IXbrlDomain fact = (IXbrlDomain) factDifferenceEnum.next();
		    IXbrlDomain locator = (IXbrlDomain) 
			dts.findSingle(fact, c_locatorFromFactPath);
		    String label = locator.getAttributeValue(
			"http://www.w3.org/1999/xlink", "label");
		    Object[] particles = { fact, label };
		    FlyweightErrorMemo memo = new FlyweightErrorMemo(
			memoUri, particles);
		    
		    memoRegistry.add(memo);
		}  		
	    }
	}
		
	return ResetableIterator.getIterator(arrOutput);
    }

    /**
     * Tests whether the items in the input set were defined within the uri namespace.
     * @param args args.args should equal 1 in length and contain a uri on which to test
     * @return iterator of the domain objects from the input set that pass the test
     */    
    protected Iterator definedIn(IFunctionUriResolverArgs args)
        throws ValidationException
    {
        ArrayList       arrOutput = new ArrayList();
        String[]        inputArgs = args.getArgs();
        String[]        arrInputArgs = {""+inputArgs.length, "1"};
        String[]        arrArgGetName = { args.getName() };
    
        if (inputArgs == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        
        // Exactly one argument, the namespace URI.
        if (inputArgs.length != 1)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
                
        String          uri = inputArgs[0];
        Iterator        inputSet = args.getInputSet();
        
        if (inputSet == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        
        boolean         result;
        
        Utility.resetIterator(inputSet);
        
        while (inputSet.hasNext())
        {
            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();
                        
            // An exact string comparison of the object's namespace with the argument.
            result = domainObject.getNamespaceUri().equals(uri);

            if (shouldAdd(result, args.shouldNegateResults()))
                arrOutput.add(domainObject);
        }
        
        return ResetableIterator.getIterator(arrOutput);
    }

    protected Iterator isNil(IFunctionUriResolverArgs args)
        throws CoreException
    {
        ArrayList       arrOutput = new ArrayList();
        String[]        inputArgs = args.getArgs();
        String[]        arrInputArgs = {""+inputArgs.length, "0"};
        String[]        arrArgGetName = { args.getName() };
        
        if (inputArgs == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        
        // No arguments are accepted.
        if (inputArgs.length != 0)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
                
        Iterator        inputSet = args.getInputSet();
        
        if (inputSet == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        
        String          attribValue;
        boolean         result = false;
        
        Utility.resetIterator(inputSet);
        
        while (inputSet.hasNext())
        {
            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();
            
            // Reads xsi:nil. Utility.parseBoolean is given false as the default, and any exception
            // from it also counts as false, so the test holds only when parseBoolean returns true.
            attribValue = domainObject.getAttributeValue(
                "http://www.w3.org/2001/XMLSchema-instance", "nil");
            
            try
            {
                result = Utility.parseBoolean(attribValue, false);
            }
            catch(Exception ex)
            {
                result = false;
                ex.printStackTrace();
            }

            if (shouldAdd(result, args.shouldNegateResults()))
                arrOutput.add(domainObject);
        }
        
        return ResetableIterator.getIterator(arrOutput);
    }

    protected Iterator isAbsoluteUri(IFunctionUriResolverArgs args)
        throws CoreException
    {
        ArrayList       arrOutput = new ArrayList();
        String[]        inputArgs = args.getArgs();
        String[]        arrInputArgs = {""+inputArgs.length, "1"};
        String[]        arrArgGetName = { args.getName() };
        
        if (inputArgs == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        
        // Exactly one argument: the attribute name, optionally with a prefix.
        if (inputArgs.length != 1)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        
        Iterator		inputSet = args.getInputSet();
        
        if (inputSet == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        
        String          attributeName = inputArgs[0];
        String          localPart = attributeName;
        String          prefix = null;
        // Splitting on ':' gives the prefix and local part, and the prefix part is handed to
        // getAttributeValue as its first argument. 'xlink:href' yields prefix xlink and local part
        // href; 'a:b:c' yields prefix 'a:b' and local part c; a name without a colon keeps a null
        // prefix.
        String[]        splitQName = attributeName.split(":"); 
        
        if (splitQName.length == 2)
        {
            prefix = splitQName[0];
            localPart = splitQName[1];
        }
        else if (splitQName.length == 3)
        {
            prefix = splitQName[0] + ":" + splitQName[1];
            localPart = splitQName[2];
        }
        
        String          foundUri;
        boolean         result;
        
        Utility.resetIterator(inputSet);
        
        while (inputSet.hasNext())
        {
            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();
            
            foundUri = domainObject.getAttributeValue(prefix, localPart);
            result = true;

            try
            {
                // java.net.URI throws NullPointerException for a missing attribute and
                // URISyntaxException for bad text; both are caught and count as false. A URI is
                // absolute when it has a scheme, so 'file:a.xsd' passes and '../a.xsd' does not.
                URI	uri = new URI(foundUri);
                
                result = uri.isAbsolute();
            }
            
            catch (Exception ex)
            {
                result = false;
                ex.printStackTrace();         
            }
              
            if (shouldAdd(result, args.shouldNegateResults()))
                arrOutput.add(domainObject);
        }
        
        return ResetableIterator.getIterator(arrOutput);
    }


    protected Iterator isRelativeUri(IFunctionUriResolverArgs args)
        throws CoreException
    {
        ArrayList       arrOutput = new ArrayList();
        String[]        inputArgs = args.getArgs();
        String[]        arrInpuutArgs = {""+inputArgs.length, "1"};
        String[]        arrArgGetName = { args.getName() };
        
        if (inputArgs == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        
        if (inputArgs.length != 1)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInpuutArgs);
                
        Iterator		inputSet = args.getInputSet();
        
        if (inputSet == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        
        String          attributeName = inputArgs[0];
        String          localPart = attributeName;
        String          prefix = null;
        // Only a two-part name is split. Any other name, including one with two colons, is used
        // whole as the local part with a null prefix.
        String[]        splitQName = attributeName.split(":"); 
        
        if (splitQName.length == 2)
        {
            prefix = splitQName[0];
            localPart = splitQName[1];
        }
        
        String          foundUri;
        boolean         result;
        
        Utility.resetIterator(inputSet);
        
        while (inputSet.hasNext())
        {
            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();
            
            foundUri = domainObject.getAttributeValue(prefix, localPart);
            result = true;

            try
            {
                // Unparsable or missing values count as false here as well, so such a value is
                // neither relative nor absolute.
                URI	uri = new URI(foundUri);
                
                result = !uri.isAbsolute();
            }
            
            catch (Exception ex)
            {
                result = false;
                ex.printStackTrace();         
            }
              
            if (shouldAdd(result, args.shouldNegateResults()))
                arrOutput.add(domainObject);
        }
        
        return ResetableIterator.getIterator(arrOutput);
    }


    protected Iterator isValidUri(IFunctionUriResolverArgs args)
        throws CoreException
    {
        ArrayList       arrOutput = new ArrayList();
        String[]        inputArgs = args.getArgs();
        String[]        arrInputArgs = {""+inputArgs.length, "1"};
        String[]        arrArgGetName = { args.getName() };
        
        if (inputArgs == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        
        if (inputArgs.length != 1)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
                
        Iterator		inputSet = args.getInputSet();
        
        if (inputSet == null)
            throw new ValidationException(
                "memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        
        String          attributeName = inputArgs[0];
        String          localPart = attributeName;
        String          prefix = null;
        String[]        splitQName = attributeName.split(":"); 
        
        if (splitQName.length == 2)
        {
            prefix = splitQName[0];
            localPart = splitQName[1];
        }
        
        String          foundUri;
        boolean         result;
        
        Utility.resetIterator(inputSet);
        
        while (inputSet.hasNext())
        {
            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();
            
            foundUri = domainObject.getAttributeValue(prefix, localPart);
            result = true;

            try
            {
                // Only parsing is tested; the parsed URI is discarded.
                new URI(foundUri);
            }
            
            catch (Exception ex)
            {
                result = false;
                ex.printStackTrace();         
            }
              
            if (shouldAdd(result, args.shouldNegateResults()))
                arrOutput.add(domainObject);
        }
        
        return ResetableIterator.getIterator(arrOutput);
    }

    protected boolean isAbsoluteUri(String foundUri)
    {
        // The greedy '.+:' finds the longest run on one line that ends in a colon. The value
        // counts as absolute when such a run starts at index 0. Example: 'urn:a:b' matches from 0
        // and gives true; ':abc' has no character before the colon and gives false; a value whose
        // first line has no colon but a later line does matches after index 0 and gives false.
        final String    regEx = ".+:";
        String          input = foundUri;
 
        Pattern         pattern = Pattern.compile(regEx);
        Matcher         m = pattern.matcher(input);
        boolean         isStartAtZero = false;
        int             len = 0;

        if(m.find()) {
            isStartAtZero = m.start() == 0;
            len = m.end() - m.start();
        }

        // len is always positive after a match, so the start position is the deciding test.
        if (isStartAtZero && len > 0)
            return true;
        else
            return false;   
    }

    protected Iterator hasInvalidCycle(IFunctionUriResolverArgs args)
	throws CoreException
    {
	ArrayList	arrOutput = new ArrayList();
	String[]	inputArgs = args.getArgs();
	String[]	arrInputArgs = {""+inputArgs.length, "1"};
	String[]        arrArgGetName = { args.getName() };
	
	if (inputArgs == null)
	    throw new ValidationException(
		"memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
	
	String			path = "";
	
	// An optional single argument names a trace file; an empty path means no trace.
	if (inputArgs.length == 1)
	    path = inputArgs[0];
	
	IDTS	dts = args.getDTS();
	XMLTextWriter xmlOutput = null;
	
	if (path.length() > 0)
	{
	    // A failure while opening or starting the trace is printed and turns tracing off. The
	    // check itself still runs.
	    try
	    {
		xmlOutput = new XMLTextWriter(
		    new PrintStream(new FileOutputStream(path, false)));
		xmlOutput.setXmlIndenting(true, 5);
		xmlOutput.writeStartElement("CycleDetectionTrace");
		xmlOutput.writeAttribute("Date", 
		    CommonUtilities.getDateTimeNow());
		xmlOutput.writeAttribute("PhysicalUri", 
		    dts.getPrimaryLocationHandle().getPhysicalUri());
	    }
	    
	    catch(Exception ex)
	    {
		if (xmlOutput != null)
		    xmlOutput.close();
		xmlOutput = null;
		ex.printStackTrace();
	    }
	}
	
	try
	{
	
	Iterator inputSet = args.getInputSet();
	
	if (inputSet == null)
	    throw new ValidationException(
		"memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);   
	
	dts.getPrimaryLocationHandle();
	
	if (dts == null)
	    throw new ValidationException(
		"memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
	
	// From a role's links to their arcs and back to each arc's Arcrole, keeping arcroles whose
	// cyclesAllowed attribute is not 'Any'. Arcroles that allow any cycle are never checked.
	final String arcRoleQuery = 
	    CommonUtilities.formatString(
		"/+'{0}'/'{1}'/+'{2}'/'{3}'/-'{4}'/'{5}'[not(attr('cyclesAllowed')=='Any')]",
		new Object[] {
		    "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
		    "domain://caldatro.com/Xbrl/Linkbase#Link",
		    "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
		    "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc",
		    "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
		    "domain://caldatro.com/Xbrl/Taxonomy#Arcrole"
		});
	
	final String query = 
	    CommonUtilities.formatString(
		"/-'{0}'/+'relationship://caldatro.com/Xbrl/Linkbase/Relationship/#LinkContainsArc'/",
		new Object[] {
		    "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies"
		});
	DTSPath	xlinktest = new DTSPath(query);
	
	// A two-stage template. Formatting replaces {5} with the literal text {0}, which a second
	// formatString call fills with one arcrole URI at a time. The bracket then keeps only arcs
	// classified by that arcrole.
	final String arcQuery = 
	    CommonUtilities.formatString(
		"/+'{0}'/'{1}'/+'{2}'/'{3}'[/-'{4}'/'{5}']",
		new Object[] {
		    "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies",
		    "domain://caldatro.com/Xbrl/Linkbase#Link",
		    "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc",
		    "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc",
		    "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies",
		    "{0}"
		});
	
	IMemoRegistry           memoRegistry = args.getMemoRegistry();
	Iterator                arcs = null;
	    
	boolean			result;
	FlyweightErrorMemo	memo;
	Utility.resetIterator(inputSet);
	
	// Distinct roleURI values of the Role objects in the input set; every other input object is
	// ignored.
	String[] roleUris = getUniqueRoleUris(inputSet);
	
	for (int roleIdx = 0; roleIdx < roleUris.length; roleIdx++)
	{
	    String roleUri = roleUris[roleIdx];
	    
	    // Prefixing the role URI in quotes starts the walk at the role with that URI.
	    final String uniqueRoleArcRoleQuery =
		CommonUtilities.formatString(
		    "/'{0}'{1}", 
		    new Object[]{roleUri, arcRoleQuery});
	    final DTSPath uniqueRoleArcRolePath = 
		new DTSPath(uniqueRoleArcRoleQuery);
	    Iterator arcRoles = 
		dts.find(uniqueRoleArcRolePath).getEnumerator();
	    
	    while (arcRoles.hasNext())
	    {
		IXbrlDomain arcRole = (IXbrlDomain) arcRoles.next();
		String arcRoleURI = null;
		
		try
		{
		    arcRoleURI = arcRole.getValue();
		}
		
		catch(Exception ex)
		{
		    ex.printStackTrace();
		}
		
		// CycleType.parse turns the arcrole's cyclesAllowed text into the expected cycle type.
		// Arcroles for which it returns null are skipped.
		String cycleType = arcRole.getAttributeValue(null, "cyclesAllowed");
		CycleType expectedCycleType = CycleType.parse(cycleType);

		if (expectedCycleType == null)
		    continue;
		
		final String preArcQuery = CommonUtilities.formatString(
		    arcQuery, 
		    new Object[]{arcRoleURI});
		// The role-rooted path to arcs of this role whose arcrole is the current one.
		final String uniqueRoleArcQuery =
		    CommonUtilities.formatString(
			"/'{0}'{1}", 
			new Object[]{roleUri, preArcQuery});
		final DTSPath uniqueRoleArcPath = 
		    new DTSPath(uniqueRoleArcQuery);
		arcs = 
		    dts.find(uniqueRoleArcPath).getEnumerator();
	    
		ArrayList arcCandidates = new ArrayList();
		
		Utility.resetIterator(arcs);
		
		// Only standard arcs are handed to the cycle detector.
		while (arcs.hasNext())
		{
		    IXbrlDomain arc = (IXbrlDomain) arcs.next();
		    
		    if (!Xbrl21DomainHelper.isStandardArc(arc))
			continue;
		    
		    arcCandidates.add(arc);
		}
		
		// The detector receives the trace writer, which may be null; the writer is flushed after
		// each detection pass.
		CycleDetector cycleDetector =
		    new CycleDetector(
			dts,
			ResetableIterator.getIterator(arcCandidates),
			xmlOutput);

		Iterator detectedCycles = cycleDetector.detectCycles();

		if (xmlOutput != null)
		    xmlOutput.flush();
		
		// Any detected cycle counts here. The expected cycle type only decides below whether
		// multiple paths are examined.
		result = !Utility.isEmptyEnumerator(detectedCycles);
		
		if (shouldAdd(result, args.shouldNegateResults()))
		{
		    Utility.resetIterator(detectedCycles);
		   
		    while (detectedCycles.hasNext())
		    {
			DetectedCycle cycle = (DetectedCycle) detectedCycles.next();
			Iterator relationships = cycle.getRelationshipList();
			// One particle per edge, each 'from, to' built from display objects 1 and 2 of the
			// relationship.
			String[] particles = 
			    new String[Utility.getEnumerationCount(relationships)];
			IRelationship edge;
			Object[] displayObjects;
			String particle;
			Utility.resetIterator(relationships);

			int i = 0;
			boolean inconsistant = false;

			while (relationships.hasNext())
			{
			    edge = (IRelationship) relationships.next();
			
			    // A cycle containing an inconsistently notated edge is dropped without a memo, and
			    // the loop stops at that edge.
			    if (isInconsistantEdgeInCycle(dts, edge))
			    {
				inconsistant = true;
				break;
			    }
			    
			    displayObjects = edge.getDisplayObjects();
			    particle = CommonUtilities.formatString(
				"{0}, {1}",
				new Object[] {(String) displayObjects[1], (String) displayObjects[2]});
			    particles[i] = particle;
			    i++;
			}

			if (!inconsistant)
			{
			    memo = new FlyweightErrorMemo(
				"memo://caldatro.com/Validation/Linkbase#LinkbaseGraphContainsCycle", particles);   
			    memoRegistry.add(memo);
			}			
		    }
		}
		
		// see if we should report the matter of multiple paths 
		// between 2 nodes
		if (Utility.isEmptyEnumerator(detectedCycles) &&
		    expectedCycleType == CycleType.none)
		{
		    // Multiple paths between two nodes are examined only when no cycle was found and the
		    // arcrole's cyclesAllowed parses to CycleType.none.
		    Iterator multiplePathSet = 
			cycleDetector.detectMultiplePathsBetweenNodes();
		    
		    if (xmlOutput != null)
			xmlOutput.flush();
		    
		    if (shouldAdd(
			!Utility.isEmptyEnumerator(multiplePathSet), 
			args.shouldNegateResults()))
		    {
			Utility.resetIterator(multiplePathSet);
			
			while (multiplePathSet.hasNext())
			{
			    DetectedCycle cycle = 
				(DetectedCycle) multiplePathSet.next();
			    Iterator relationships = cycle.getRelationshipList();
			    String[] particles = 
				new String[Utility.getEnumerationCount(relationships)];
			    IRelationship edge;
			    Object[] displayObjects;
			    String particle;
			    Utility.resetIterator(relationships);

			    int i = 0;
			    boolean inconsistant = false;

			    while (relationships.hasNext())
			    {
				edge = (IRelationship) relationships.next();

				if (isInconsistantEdgeInCycle(dts, edge))
				{
				    inconsistant = true;
				    break;
				}
			    
				// Here a failure to read an edge's display objects is printed and leaves that
				// particle null; the index still advances.
				try
				{
				    displayObjects  = edge.getDisplayObjects();
				    particle = CommonUtilities.formatString(
					"{0}, {1}",
					new Object[] {(String) displayObjects[1], (String) displayObjects[2]});
				    particles[i] = particle;
				}

				catch(Exception ex)
				{
				    ex.printStackTrace();
				}

				i++;
			    }

			    if (!inconsistant)
			    {
				memo = new FlyweightErrorMemo(
				    "memo://caldatro.com/Validation/Linkbase#LinkbaseGraphContainsMultiplePathsBetweenNodes", 
				    particles);   
				memoRegistry.add(memo);
			    }			       
			}
		    }
		}
	    }
	}
	
	// The closing element is written only when the whole pass finishes. The finally block closes
	// the writer on every path.
	if (xmlOutput != null)
	    xmlOutput.writeEndElement();
	}
	finally
	{
	    // The trace stream is released on every path.
	    if (xmlOutput != null)
		xmlOutput.close();
	}
	
	// The output list is never filled; findings reach the caller only as memos.
	return ResetableIterator.getIterator(arrOutput);
    }

  private boolean isInconsistantEdgeInCycle(IDTS dts, IRelationship edge) throws CoreException
  {
    boolean inconsistantEdigeInCycle = false;

    // The edge's xlink:from, xlink:to and xlink:arcrole values identify its equivalents.
    String from = edge.getAttributeValue("http://www.w3.org/1999/xlink", "from");
    String to = edge.getAttributeValue("http://www.w3.org/1999/xlink", "to");
    String arcroleURI = edge.getAttributeValue("http://www.w3.org/1999/xlink", "arcrole");

    // Finds every arc with the same from label, to label and arcrole. The path is built fresh per
    // call, so clearing its top-view flag affects only this search.
    String arcQuery = CommonUtilities.formatString("/'{0}'[(attr('http://www.w3.org/1999/xlink#from')=='{1}') and (attr('http://www.w3.org/1999/xlink#to')=='{2}') and (attr('http://www.w3.org/1999/xlink#arcrole')=='{3}')",
      new Object[] { "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc", from, to, arcroleURI });

    DTSPath arcPath = new DTSPath(arcQuery);
    arcPath.setTopView(false);
    IDTSResultSet arcs = dts.find(arcPath);

    if (arcs.getCount() > 1)
    {
      // There is more than one arc with the same from, to, and arcroleURI
      // If any one of the arcs with these properties has a reference to a arcrole declaration, and any one does not,
      // then this is an inconsistantly notated relationship.  If all have a reference to an item, or all do not have a 
      // reference to an item then there is no notation inconsistancy.

      Iterator arcsEnum = arcs.getEnumerator();
      Utility.resetIterator(arcsEnum);

      boolean hasArcRoleRef = false;
      boolean doesNotHaveArcRoleRef = false;

      while (arcsEnum.hasNext())
        {
        IRelationship edge2 = (IRelationship) arcsEnum.next();

        if (hasArcRoleReference(edge2))
        {
          hasArcRoleRef = true;
        }else{
          doesNotHaveArcRoleRef = true;
        }
      }

      // Example: three such arcs, two with an arcrole reference and one without, give true. All
      // three with a reference, or all three without, give false.
      inconsistantEdigeInCycle = (hasArcRoleRef && doesNotHaveArcRoleRef);

      return inconsistantEdigeInCycle;
    }else{
      // there is only one instance of this arc and it is not inconsistantly notated within itself
      return inconsistantEdigeInCycle;
    }
  }

  private boolean hasArcRoleReference(IRelationship edge) throws CoreException
  {
    // Standard arcs always count as having a reference. A custom arc counts as lacking one only
    // when its first ArcroleClassifies target exists and has no value object; a custom arc with no
    // such target still returns true.
    boolean canContributeToCycle = true;

    if (!Xbrl21DomainHelper.isStandardArc(edge))
    {
      IDTSResultSet arcRoleClassifiesSet = edge.getToOfSet("relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies");

      if (arcRoleClassifiesSet!=null) 
      {
        Iterator arcRoleClassifiesSetEnum = arcRoleClassifiesSet.getEnumerator();
        Utility.resetIterator(arcRoleClassifiesSetEnum);

        // There should only be one reference, and therefore, one descendant
        if (arcRoleClassifiesSetEnum.hasNext())
        {
          IXbrlDomain arcRoleClassifiesDO = (IXbrlDomain) arcRoleClassifiesSetEnum.next();

          Object arcRoleRefVO = ((AbstractValuedXbrlDomain) arcRoleClassifiesDO).getValueObject();
          
          if (arcRoleRefVO == null) 
          {
            canContributeToCycle = false;
          }
        }
      }
    }
    
    return canContributeToCycle;
  }

  protected java.util.Iterator hasInvalidCalculation(IFunctionUriResolverArgs args) throws ValidationException
  {
    java.util.ArrayList arrOutput = new java.util.ArrayList();

    // memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs, memo://caldatro.com/Xbrl/Validation#InvalidQueryString
    String[] inputArgs = args.getArgs();
    String[] arrArgGetName = new String[] { args.getName() };

    if (inputArgs == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

    String[] arrInputArgs = new String[] { new StringBuilder().append(inputArgs.length).toString(), "1" };

    // At most one argument, an optional trace file path.
    if (inputArgs.length > 1)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);

    // memo://caldatro.com/Xbrl/Validation#InputSetNotDefined
    String path = "";

    if (inputArgs.length==1)
      path = inputArgs[0];

    Iterator inputSet = args.getInputSet();

    if (inputSet == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

    IDTS dts = args.getDTS();

    XMLTextWriter xmlOutput = null;

    if (!(path.equals("")))
    {
      try
      {
        // Trace setup failures are printed and disable tracing; validation continues.
        xmlOutput = new XMLTextWriter(new PrintStream(new java.io.FileOutputStream(path, false)));
        xmlOutput.setXmlIndenting(true, 5);

        xmlOutput.writeStartElement("CalculationTrace");
        xmlOutput.writeAttribute("Date", CommonUtilities.getDateTimeNow());
        xmlOutput.writeAttribute("PhysicalUri", dts.getPrimaryLocationHandle().getPhysicalUri());
      }
      catch (Exception ex)
      {
        if (xmlOutput != null)
          xmlOutput.close();
        xmlOutput = null;
        ex.printStackTrace();
      }
    }

    try
    {
      java.util.Date startTime = new java.util.Date();
      
      // Role URIs from the input set select which calculation networks CalculationValidation looks
      // at.
      String[] roleUris = getUniqueRoleUris(inputSet);
      // One-element arrays let findInvalidCalculationItems write its counters back to this method
      // for the trace statistics.
      int[] rollupCount = new int[1];
      int[] rollupSuccessCount = new int[1];
      int[] rollupFailCount = new int[1];
      int[] rollupInconsistencyCount = new int[1];

      CalculationValidation cv = new CalculationValidation(dts, roleUris, args, xmlOutput);
      Iterator failedFromObjects = cv.findInvalidCalculationItems(args, xmlOutput, 
        rollupCount, rollupSuccessCount, rollupFailCount, rollupInconsistencyCount);                    
      cv.close();
      
      // The failing from-objects returned by the calculation check become the output.
      arrOutput = Utility.mergeEnumerators(arrOutput, failedFromObjects);

      java.util.Date finishTime = new java.util.Date();
      
      if (xmlOutput != null)
      {
        // The duration is finish minus start in milliseconds, written as text such as '250 ms'.
        TimeSpan duration = CommonUtilities.diffDates(finishTime, startTime);

        xmlOutput.writeStartElement("Statistics");
        xmlOutput.writeAttribute("duration", new StringBuilder().append(duration.totalMilliseconds).append(" ms").toString());
        xmlOutput.writeAttribute("total", String.valueOf(rollupCount[0]));
        xmlOutput.writeAttribute("pass", String.valueOf(rollupSuccessCount[0]));
        xmlOutput.writeAttribute("fail", String.valueOf(rollupFailCount[0]));
        xmlOutput.writeAttribute("inconsistent", String.valueOf(rollupInconsistencyCount[0]));
        xmlOutput.writeEndElement();

        // The writer is closed here on success; the catch below closes it on failure.
        xmlOutput.close();
      }    
    }
    catch (Exception ex)
    {
      // Any failure, including one while writing the trace, closes the writer and surfaces as
      // InternalValidationError with the cause attached.
      if (xmlOutput != null)
        xmlOutput.close();

      // memo://caldatro.com/Xbrl/Validation#InternalValidationError
      ValidationException ve  = new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
      ve.setInnerException(ex);
      throw ve;
    }

    return ResetableIterator.getIterator(arrOutput);
  }

  protected String[] getUniqueRoleUris(Iterator roles) throws CoreException
  {
    java.util.HashMap roleUris = new java.util.HashMap();

    // A null iterator returns null rather than an empty array.
    if (roles == null) return null;

    Utility.resetIterator(roles);

    while (roles.hasNext())
    {
      IXbrlDomain role = (IXbrlDomain) roles.next();

      // Only objects classified exactly as Role contribute, and the roleURI attribute is read with
      // no namespace.
      if (!(role.getClassificationUri().equals("domain://caldatro.com/Xbrl/Taxonomy#Role"))) continue;

      String roleUri = role.getAttributeValue(null, "roleURI");
      
      if (!roleUris.containsKey(roleUri))
        roleUris.put(roleUri, roleUri);
    }

    // The array order follows HashMap iteration, not input order. Example: roles with URIs a, b
    // and a give two entries, a and b, in hash order.
    String[] roleArray = new String[roleUris.size()];
    int start = 0;

    for (Iterator itr = roleUris.keySet().iterator(); itr.hasNext(); )
    {
      roleArray[(start++)] = itr.next().toString();
    }

    return roleArray;
  }

  protected java.util.Iterator voDatatypeSpecifiesAnyElement(IFunctionUriResolverArgs args) throws ValidationException
  {
    String[] inputArgs = args.getArgs();
    String[] arrArgGetName = new String[] { args.getName() };

    if (inputArgs == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

    java.util.ArrayList arrOutput = new java.util.ArrayList();

    Iterator inputSet = args.getInputSet();

    if (inputSet == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

    Utility.resetIterator(inputSet);

    while (inputSet.hasNext())
    {
      IXbrlDomain testDO = (IXbrlDomain) inputSet.next();

      // Each object passes three filters: it must be an IValuedDomain, have a value object, and
      // have a DTS node with a location handle.
      if (!(testDO instanceof IValuedDomain))
      {
        continue;
      }
      
      Object vo = ((IValuedDomain) testDO).getValueObject();
 
      if (vo == null)
      {
        continue;
      }
      
      ILocationHandle lh = null;
      IDTSNode testDTSNode = testDO.getDTSNode();

      if (testDTSNode != null)
        lh = testDTSNode.getLocationHandle();
      
      if (lh == null)
      {
        continue;
      }
      
      lh.getEvaluator();
      
      // TODO IMPLEMENT voDatatypeSpecifiesAnyElement
         
    }

    // No object is ever added, so the result is empty for any input.
    return ResetableIterator.getIterator(arrOutput);
  }

  protected java.util.Iterator voDatatypeSpecifiesMixedElement(IFunctionUriResolverArgs args) throws ValidationException
  {
    String[] inputArgs = args.getArgs();
    String[] arrArgGetName = new String[] { args.getName() };

    if (inputArgs == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

    java.util.ArrayList arrOutput = new java.util.ArrayList();

    Iterator inputSet = args.getInputSet();

    if (inputSet == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

    // The same three filters as voDatatypeSpecifiesAnyElement; the result is empty for any input.
    Utility.resetIterator(inputSet);

    while (inputSet.hasNext())
    {
      IXbrlDomain testDO = (IXbrlDomain) inputSet.next();

      if (!(testDO instanceof IValuedDomain))
      {
        continue;
      }
      
      Object vo = ((IValuedDomain) testDO).getValueObject();
 
      if (vo == null)
      {
        continue;
      }
      
      ILocationHandle lh = null;
      IDTSNode testDTSNode = testDO.getDTSNode();

      if (testDTSNode != null)
        lh = testDTSNode.getLocationHandle();
      
      if (lh == null)
      {
        continue;
      }
      
      lh.getEvaluator();
      
      // TODO IMPLEMENT voDatatypeSpecifiesMixedElement
         
    }

    return ResetableIterator.getIterator(arrOutput);
  }

  protected java.util.Iterator voDocumentSpecifiesRedefine(IFunctionUriResolverArgs args) throws ValidationException
  {
    String[] inputArgs = args.getArgs();
    String[] arrArgGetName = new String[] { args.getName() };

    if (inputArgs == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

    java.util.ArrayList arrOutput = new java.util.ArrayList();

    Iterator inputSet = args.getInputSet();

    if (inputSet == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

    // The same three filters again; the result is empty for any input.
    Utility.resetIterator(inputSet);

    while (inputSet.hasNext())
    {
      IXbrlDomain testDO = (IXbrlDomain) inputSet.next();

      if (!(testDO instanceof IValuedDomain))
      {
        continue;
      }
      
      Object vo = ((IValuedDomain) testDO).getValueObject();
 
      if (vo == null)
      {
        continue;
      }
      
      ILocationHandle lh = null;
      IDTSNode testDTSNode = testDO.getDTSNode();

      if (testDTSNode != null)
        lh = testDTSNode.getLocationHandle();
      
      if (lh == null)
      {
        continue;
      }
      
      lh.getEvaluator();

      // TODO IMPLEMENT voDocumentSpecifiesRedefine
               
    }

    return ResetableIterator.getIterator(arrOutput);
  }

  protected Iterator namespacePrefixInValueResolvesTo(IFunctionUriResolverArgs args) throws CoreException
  {
    java.util.ArrayList arrOutput = new java.util.ArrayList();

    // memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs, memo://caldatro.com/Xbrl/Validation#InvalidQueryString
    String[] inputArgs = args.getArgs();
    String[] arrArgGetName = new String[] { args.getName() };

    if (inputArgs == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

    String[] arrInputArgs = new String[] { new StringBuilder().append(inputArgs.length).toString(), "1" };

    // Exactly one argument, the expected namespace URI.
    if (inputArgs.length!=1)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);

    // memo://caldatro.com/Xbrl/Validation#InputSetNotDefined
    Iterator inputSet = args.getInputSet();

    if (inputSet == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

    String expectedNamespace = inputArgs[0];

    IDTS dts = args.getDTS();

    if (dts==null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);

    IXbrlDomain domainObject = null;

    Utility.resetIterator(inputSet);

    while (inputSet.hasNext())
    {
      domainObject = (IXbrlDomain) inputSet.next();

      String qname = domainObject.getValue();

      // Null and empty values are skipped without a test, so they are neither kept nor negated.
      if (qname != null)
        if (!(qname.equals("")))
        {
          String[] splitQName = qname.split(":");

          // skip values that are not of the form prefix:localName
          if (splitQName.length != 2)
            continue;

          String prefix = splitQName[0];

          boolean result;
          // The prefix is resolved on the object itself; an unbound prefix gives null and fails
          // the test. Example: value 'p:x' on an object that binds p to the argument namespace
          // passes.
          String foundNamespace = domainObject.getNamespaceForPrefix(prefix);

          result = (foundNamespace!=null) && (foundNamespace.equals(expectedNamespace));

          if (shouldAdd(result, args.shouldNegateResults()))
            arrOutput.add(domainObject);
        }
    }

    return ResetableIterator.getIterator(arrOutput);
  }

  protected Iterator hasLocalPartInValue(IFunctionUriResolverArgs args) throws CoreException
  {
    java.util.ArrayList arrOutput = new java.util.ArrayList();
    // memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs, memo://caldatro.com/Xbrl/Validation#InvalidQueryString
    String[] inputArgs = args.getArgs();
    String[] arrArgGetName = new String[] { args.getName() };

    if (inputArgs == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

    String[] arrInputArgs = new String[] { new StringBuilder().append(inputArgs.length).toString(), "1" };

    // Exactly one argument, the local name to look for.
    if (inputArgs.length!=1)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);

    // memo://caldatro.com/Xbrl/Validation#InputSetNotDefined
    Iterator inputSet = args.getInputSet();

    if (inputSet == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

    String localPart = inputArgs[0];
    IXbrlDomain domainObject = null;

    Utility.resetIterator(inputSet);

    while (inputSet.hasNext())
    {
      domainObject = (IXbrlDomain) inputSet.next();

      String qname = domainObject.getValue();

      if (qname.equals(""))
        continue;

      String[] splitQName = qname.split(":");

      // skip values that are not of the form prefix:localName
      if (splitQName.length != 2)
        continue;

      String localName = splitQName[1];

      // An exact, case-sensitive match: 'xbrli:shares' with argument 'shares' passes, and
      // 'xbrli:Shares' fails.
      boolean result = localName.equals(localPart);
      boolean shouldAdd = shouldAdd(result, args.shouldNegateResults());
      if (shouldAdd)
        arrOutput.add(domainObject);
    }

    return ResetableIterator.getIterator(arrOutput);
  }

  protected Iterator localPartIsValidIso4217Code(IFunctionUriResolverArgs args) throws CoreException
  {
    java.util.ArrayList arrOutput = new java.util.ArrayList();
    // memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs, memo://caldatro.com/Xbrl/Validation#InvalidQueryString
    String[] inputArgs = args.getArgs();
    String[] arrArgGetName = new String[] { args.getName() };

    if (inputArgs == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

    String[] arrInputArgs = new String[] { new StringBuilder().append(inputArgs.length).toString(), "0" };

    // No arguments are accepted.
    if (inputArgs.length != 0)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);

    // memo://caldatro.com/Xbrl/Validation#InputSetNotDefined
    Iterator inputSet = args.getInputSet();

    if (inputSet == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

    IXbrlDomain domainObject = null;

    Utility.resetIterator(inputSet);

    while (inputSet.hasNext())
    {
      domainObject = (IXbrlDomain) inputSet.next();

      String qname = domainObject.getValue();

      if (qname.equals(""))
        continue;

      String[] splitQName = qname.split(":");

      // skip values that are not of the form prefix:localName
      if (splitQName.length != 2)
        continue;

      // The prefix is not checked; any prefix is accepted as long as the local part is a code in
      // the table. Example: 'p:XYZ' passes exactly when XYZ is a key of m_iso4217Table.
      String prefix = splitQName[0];
      String localPart = splitQName[1];

      boolean result = m_iso4217Table.containsKey(localPart);

      if (shouldAdd(result, args.shouldNegateResults()))
        arrOutput.add(domainObject);
    }

    return ResetableIterator.getIterator(arrOutput);
  }

  protected Iterator exists(IFunctionUriResolverArgs args)
  {
    // Ignores its arguments and always returns an empty iterator.
    return ResetableIterator.getIterator(new java.util.ArrayList());
  }

  protected Iterator hasEqualAttributeValues(IFunctionUriResolverArgs args) throws CoreException
  {
    java.util.ArrayList arrOutput = new java.util.ArrayList();

    // memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs, memo://caldatro.com/Xbrl/Validation#InvalidQueryString
    String[] inputArgs = args.getArgs();
    String[] arrArgGetName = new String[] { args.getName() };

    if (inputArgs == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

    String[] arrInputArgs = new String[] { new StringBuilder().append(inputArgs.length).toString(), "4" };

    // Exactly four arguments: a path selecting the A objects, a path from each A to a B, the
    // attribute name on A, and the attribute name on B.
    if (inputArgs.length!=4)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);

    // memo://caldatro.com/Xbrl/Validation#DtsNotDefined
    IDTS dts = args.getDTS();

    // The input set is not read; the A objects come from the first path.
    if (dts==null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);

    String dtsPathA = inputArgs[0];
    String dtsPathFromAToB = inputArgs[1];
    String attributeA = inputArgs[2];
    String attributeB = inputArgs[3];

    DTSPath compiledDtsPathA = new DTSPath(dtsPathA);
    DTSPath compiledDtsPathFromAToB = new DTSPath(dtsPathFromAToB);

    Iterator nodesA = dts.find(compiledDtsPathA).getEnumerator();
    Iterator nodesFromAToB = null;
    IXbrlDomain domainObjectA = null;
    IXbrlDomain domainObjectB = null;
    String attributeValueA = "";
    String attributeValueB = "";
    String prefix = "";
    String local = "";

    while (nodesA.hasNext())
    {
      domainObjectA = (IXbrlDomain) nodesA.next();

      // 'p:name' is split into a prefix and a local name, and a plain name uses a null prefix.
      String[] tokens = attributeA.split(":");

      if (tokens.length == 2)
      {
        prefix = tokens[0];
        local = tokens[1];
      }else{
        prefix = null;
        local = tokens[0];
      }

      attributeValueA = domainObjectA.getAttributeValue(prefix, local);

      nodesFromAToB = dts.find(domainObjectA, compiledDtsPathFromAToB).getEnumerator();

      // Only the first B reached from each A is compared; any others are ignored.
      if (nodesFromAToB.hasNext())
      {
        domainObjectB = (IXbrlDomain) nodesFromAToB.next();

        tokens = attributeB.split(":");

        if (tokens.length == 2)
        {
          prefix = tokens[0];
          local = tokens[1];
        }else{
          prefix = null;
          local = tokens[0];
        }

        attributeValueB = domainObjectB.getAttributeValue(prefix, local);

        // An exact string comparison. When shouldAdd accepts it, the B object, not A, goes to the
        // output.
        boolean result = (attributeValueA.equals(attributeValueB));

        if (shouldAdd(result, args.shouldNegateResults()))
        {
          arrOutput.add(domainObjectB);
        }
      }
    }

    return ResetableIterator.getIterator(arrOutput);
  }

        protected Iterator domainObjectHasUniqueID ( IFunctionUriResolverArgs args ) throws ValidationException
	{
		ArrayList		arrOutput			= new ArrayList				() ;
		String[]				inputArgs			= args.getArgs ()						;
		String[]		arrInputArgs			= { inputArgs.length + "", "0" };
		String[]		arrArgGetName			= { args.getName ()			};
		String					id				= null						;			
		HashMap			cntMap				= null						;
		HashMap			domainObjectMap		= null						;	
		int				cnt					= 0							;				

		if (inputArgs == null) 
			throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidQueryString" ) ;			

		// No arguments are accepted.
		if (inputArgs.length != 0)
			throw new  ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs ) ;

		IDTS				dts					= args.getDTS			()		;
		if (dts == null)
			throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName ) ;			

		Iterator						inputSet			= args.getInputSet	() 				;
		if (inputSet == null)
			throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName );		

		Object 	domainObject			= null 			;				
		
		cntMap = new HashMap			() 				;	
		domainObjectMap = new HashMap	()				; 
		Utility.resetIterator ( inputSet )				;

		// Objects with a null or empty XML id are ignored entirely.
		while (inputSet.hasNext())
		{
           	domainObject = inputSet.next() ;
            	if (domainObject == null)
            	{
                	continue ;
            	}
            
           	id	= ((IXbrlDomain)domainObject).getXmlId () ;
            	if (id != null && !id.equals("") )
            	{
                	// The first sighting of an id records count 1 and the object. In the negated
                	// query, a later sighting is added to the output straight away; otherwise it
                	// only raises the count.
                	boolean inMap = cntMap.containsKey(id)	;
                	if (inMap == false)
                	{
                    	cntMap.put(id, new Integer (1));
                    	domainObjectMap.put( id, domainObject ) ;
                	}else
                	{
                	    	if (args.shouldNegateResults ()) 				
								arrOutput.add(domainObject) ;  
						else
						{
                		    	cnt	=  Integer.parseInt(cntMap.get(id).toString () );
                    			cnt++ ;
                   	 			cntMap.put(id, new Integer (cnt));
						}
                	}
            	}
        	}    		

		// Without negation, keep only the objects whose id occurs once
		if (!args.shouldNegateResults ())
		{
       		Iterator entryIterator = cntMap.entrySet ().iterator () ;
	
			Object entryobj = null ;
       		while(entryIterator.hasNext())
       		{			
				entryobj = entryIterator.next () ;
          		// Example: ids a, b and a make a's count 2, so only the b object is output.
          		// Negated, the same input outputs only the second a object, found in the loop
          		// above.
          		if (Integer.parseInt(((Map.Entry)entryobj).getValue().toString ()) == 1)
            			arrOutput.add(domainObjectMap.get(((Map.Entry)entryobj).getKey().toString())) ;
			}	
		}

		return ResetableIterator.getIterator ( arrOutput ) ;
	}

        protected HashMap createDictionary ( Iterator iterator )
        {
                // Uses each object as a key with a null value, so duplicates collapse. The
                // iterator is read from its current position to the end without a rewind.
                Object                  obj          		= null ;
				HashMap 				dictionary		    = new HashMap () ;
                while (iterator.hasNext())
                {
					obj = iterator.next ();
												
                    dictionary.put( ((IXbrlDomain)obj), null )   ;
                }
                return (dictionary)                              ;
        }

        protected Iterator isXbrlDataType ( IFunctionUriResolverArgs args ) throws CoreException
        {
			// The caller's args is changed in place: its argument list becomes the single keyword
			// 'xbrli:datatype', and isCorrectDatatype then checks each object's datatype chain
			// against the helper's XBRL datatype table. The cast requires args to be a
			// FunctionUriResolverArgs.
			if (args ==  null)
				throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

			args.getArgs () ;
    		((FunctionUriResolverArgs)args).setArgs ( new String [] {"xbrli:datatype" } )  ;   	
            return (isCorrectDatatype(args)) ;     
        }

	protected Iterator getNumericConcepts ( IFunctionUriResolverArgs args ) throws CoreException
	{
	        if (args == null)
                                    throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

			IDTS dts = args.getDTS ()								;
			Iterator itr = null ; 
			Object item = null ;
			IDTSResultSet	resultSet = null 						;    /* No prior union */
           	
			// Unions the concepts derived from each numeric item type; the first result seeds the
			// union.
			itr = m_numericTable.entrySet().iterator() ;

			Map.Entry entry = null ;
			String datatypeUri = null ;		

			while(itr.hasNext())
            {
				item = itr.next () ;
				entry = ((Map.Entry)item)  ;
				datatypeUri = (String)entry.getKey () ;

				if (resultSet != null)
					resultSet = resultSet.union ( ( this.conceptsDerivedFromDatatype ( datatypeUri, dts ) ) ) ;
				else
					resultSet = this.conceptsDerivedFromDatatype ( datatypeUri, dts ) ;
			}
                
		return (resultSet.getEnumerator ()) ;            
		
 	}


	protected Iterator getNonNumericConcepts ( IFunctionUriResolverArgs args ) throws CoreException
	{
		if (args == null)
					throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

		IDTS dts = args.getDTS ()									;
		Iterator itr = null  										; 
		Object item = null 						  					;
		IDTSResultSet	resultSet = null 						    ;    /* No prior union */
        
		itr = m_nonNumericTable.entrySet().iterator ()                ;

		Map.Entry entry =  null 									;
		String datatypeUri  = null 									;	

		while (itr.hasNext())
		{
			item = itr.next () ;
			entry = ((Map.Entry)item) ;
			datatypeUri = ((String)entry.getKey ()) ;	
			if (resultSet != null)
				resultSet = resultSet.union (this.conceptsDerivedFromDatatype(datatypeUri, dts)) ;
			else
				resultSet = this.conceptsDerivedFromDatatype(datatypeUri, dts) 		 ;
		}
		return (resultSet.getEnumerator ()) ;       
	}

	protected Iterator getNumericFacts ( IFunctionUriResolverArgs args) throws CoreException 
	{
		if (args == null)
                        throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

		IDTS dts = args.getDTS ()									;
		Iterator itr = null 								  		; 
		Object item = null 						  					;
		ArrayList	numericFactList	= new ArrayList ()			 	;   
		Object numericFact = null ;

        // Collects the facts of concepts derived from each numeric type. A fact reached through
        // several types is listed once, checked with ArrayList.contains.
        itr = m_numericTable.entrySet().iterator ()                	;

		Map.Entry entry	= null 										;
		String datatypeUri = null									;  

		while (itr.hasNext()) 
		{
			item = itr.next () 										;
			entry = ((Map.Entry)item) 								;
			datatypeUri = (String)entry.getKey() 					;

			Iterator numericFacts = this.factsDerivedFromDatatype ( datatypeUri, dts ) ;

			Utility.resetIterator ( numericFacts ) ;

           	while ( numericFacts.hasNext() )
           	{
               				numericFact = numericFacts.next () ;

               				if (numericFact == null)
                   						continue ;

               				if (false == numericFactList.contains ((IXbrlDomain)numericFact))
			   				   numericFactList.add ( (IXbrlDomain)numericFact ) ;
           	} 		
		}    

		// Returns the list's plain iterator, not a ResetableIterator.
		return (numericFactList.iterator()) ;

	}


	protected Iterator getNonNumericFacts ( IFunctionUriResolverArgs args) throws CoreException 
	{
		if (args == null)
			throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

		IDTS dts = args.getDTS ()									;
		Iterator itr = null 										; 
		Object item = null 											;
		ArrayList	nonNumericFactList	= new ArrayList ()			 	;   
		Object nonNumericFact = null ;

        // The same walk over the non-numeric table, also listing each fact once.
        itr = m_nonNumericTable.entrySet ().iterator ()             ;

		Map.Entry entry = null 									    ;
		String datatypeUri = null   								;

		while (itr.hasNext()) 
		{
			item = itr.next () 									 	;
			entry = ((Map.Entry)item) 								;
			datatypeUri = (String)entry.getKey() 			 		;	
			Iterator nonNumericFacts = this.factsDerivedFromDatatype ( datatypeUri, dts )									;
			Utility.resetIterator ( nonNumericFacts )								    ;
           	while ( nonNumericFacts.hasNext() )
           	{
               				nonNumericFact =  nonNumericFacts.next () 									;
               				if (nonNumericFact == null)
                   				continue 																;
               				
							if (!nonNumericFactList.contains((IXbrlDomain) nonNumericFact))
			   				nonNumericFactList.add ( (IXbrlDomain)nonNumericFact )		  ;
           	} 		

        } 

		return (nonNumericFactList.iterator()) ;

	}

	protected Iterator isNumeric ( IFunctionUriResolverArgs args ) throws CoreException
	{
		 if (args == null)
			 	throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;
                
		 // As with isXbrlDataType, args is rewritten in place, here with the keyword
		 // 'xbrli:numeric', before delegating.
		 args.getArgs () ;
		 ((FunctionUriResolverArgs)args).setArgs ( new String [] {"xbrli:numeric" } )  ;   	
		 return isCorrectDatatype(args) ;
	}


	protected Iterator isNonNumeric ( IFunctionUriResolverArgs args) throws CoreException
	{
		if (args == null)
			throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;
                
		// args is rewritten in place with the keyword 'xbrli:nonnumeric' before delegating.
		args.getArgs () 																;
		((FunctionUriResolverArgs)args).setArgs ( new String [] {"xbrli:nonnumeric" } ) ;   	
		return isCorrectDatatype(args) 										;    
	}


	protected Iterator	derivesFrom	( IFunctionUriResolverArgs args ) throws CoreException 
	{
		String[]					inputArgs			= args.getArgs ()						;
		String[]					arrInputArgs		= { inputArgs.length + "", "0" }		;
		String[]					arrArgGetName		= { args.getName ()			}			;
		IXbrlDomain 				domainObject		= null 			  						;
		IXbrlDomain 				saveDomainObject	= null 			  						;
		
		if (args == null)
			throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

		Iterator inputSet = args.getInputSet () 	  											;

		if (inputSet == null)
				throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName ) ;		

		IDTS			dts =  args.getDTS ()													;
		if (dts == null)
				throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName ) ;			

		if (inputArgs == null) 
			throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidQueryString" ) ;			

		// Exactly one argument, the datatype URI to test against.
		if (inputArgs.length != 1)
			throw new  ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs ) ;

		String uri = inputArgs [0] ;	
		ArrayList arrOutput = new  ArrayList ();
		Utility.resetIterator ( inputSet )		 ;

		while (inputSet.hasNext())
		{
	    		domainObject = (IXbrlDomain)inputSet.next ()	;
			domainObject.getClassificationUri()				;

			// The original object is kept for the output even though the test runs on its
			// datatype.
			saveDomainObject = domainObject					;

			// Concepts and facts are checked through their datatype
			if ((isClassifiedBy (domainObject, "domain://caldatro.com/Xbrl/Taxonomy#Concept")) ==  true)
				domainObject = (IXbrlDomain)dts.findSingle (domainObject, c_conceptDatatypeDtsPath) ;
            		else if ((isClassifiedBy (domainObject, "domain://caldatro.com/Xbrl/Instance#Fact")) == true)
              		domainObject = (IXbrlDomain)dts.findSingle (domainObject, c_factDatatypeDtsPath) ;

	    		// Concepts and facts have been swapped for their datatype. Anything that is still
	    		// not a Datatype, including a concept without one, is skipped.
	    		if ( (isClassifiedBy (domainObject, "domain://caldatro.com/Xbrl/Taxonomy#Datatype")) == false )
	    			continue ;

	    		// Xbrl21DomainHelper.isDataTypeCorrect performs the derivation test. Example: a
	    		// fact whose concept's datatype derives from the argument type puts that fact, not
	    		// its datatype, in the output.
	    		boolean result = Xbrl21DomainHelper.isDataTypeCorrect ( dts, domainObject, uri ) ;

	    		boolean shouldAdd = shouldAdd ( result, args.shouldNegateResults () ) ;    
		    
	    		if (shouldAdd)
					arrOutput.add (saveDomainObject) ;
		}   

		return (ResetableIterator.getIterator ( arrOutput ))  ;


	}

	protected Iterator factsDerivedFrom ( IFunctionUriResolverArgs args ) throws CoreException 
	{
	      if (args == null)
			          throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

		    IDTS dts = args.getDTS () 	;	
			String[]  inputArgs			= args.getArgs 	()					;
			String[]  arrInputArgs		= {inputArgs.length + "", "0"} 		;
			String[]  arrArgGetName		= { args.getName() 	} 		     	;

		    if (dts == null)
			    throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName ) ;

			if (inputArgs == null) 
				throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidQueryString" ) ;

			
			// Exactly one argument, the datatype URI. The input set is not read.
			if (inputArgs.length != 1)
				throw new  ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs ) ;

			String datatypeUri 			= inputArgs [0]		;
			ArrayList	arrOutput 		= new ArrayList () 	;
			IDTSResultSet concepts		= null				;

			// Negation is applied by choosing the complementary set of concepts, not through
			// shouldAdd. Negated, the facts come from every concept not derived from the type.
			if (args.shouldNegateResults ())
                concepts = this.conceptsNotDerivedFromDatatype ( datatypeUri, dts ) ;
            else
                concepts = this.conceptsDerivedFromDatatype ( datatypeUri, dts ) ;

            if (concepts != null)
			{
				Iterator conceptsEnum = concepts.getEnumerator ()			 			 ;
				Utility.resetIterator ( conceptsEnum ) 							         ;
				Object factObj 		= null 									         ;

				Object conceptDO	= null 									         ;
				IDTSResultSet facts	= null 									         ;

				while (conceptsEnum.hasNext())
				{
					conceptDO = (IXbrlDomain)conceptsEnum.next () 							 ;
	    			facts = this.factsImplementingConcept ( (IXbrlDomain)conceptDO, dts )	 ;
	    			if (facts != null)
					{
	        			Iterator factsEnum = facts.getEnumerator ()						 ;
	        			Utility.resetIterator ( factsEnum )							 	 ;
	        			while (factsEnum.hasNext())
	        			{
		    				factObj = (IXbrlDomain)factsEnum.next () 					 ;
		        			arrOutput.add ((IXbrlDomain)factObj) 						 ;
	        			}
	    			}
				}		
		}	   

		return (ResetableIterator.getIterator (arrOutput)) ;

          }

	protected Iterator conceptsDerivedFrom ( IFunctionUriResolverArgs args  ) throws CoreException
	{
				if (args == null)
			          throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

		    IDTS dts                        = args.getDTS ()                    ;
			String[] inputArgs				= args.getArgs ()					;
			String[] arrInputArgs			= { inputArgs.length + "", "0" }	;
			String[] arrArgGetName			= {args.getName () } ;

			if (dts == null)
			    throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName ) ;

			if (inputArgs == null) 
				throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidQueryString" ) ;

			if (inputArgs.length != 1)
				throw new  ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs ) ;

			String datatypeUri = inputArgs [0] 				;		
			ArrayList arrOutput = new  ArrayList ()			;
			IDTSResultSet concepts = null 					;
			
			// Negation again picks the complementary concept set, and the input set is not read.
			if (args.shouldNegateResults ())	
				concepts = this.conceptsNotDerivedFromDatatype ( datatypeUri, dts ) ;
			else
				concepts = this.conceptsDerivedFromDatatype ( datatypeUri, dts )  ;

			if (concepts != null)
			{
				Iterator conceptsEnum = concepts.getEnumerator () ;
				Utility.resetIterator ( conceptsEnum ) ;
				Object conceptDO = null 					;

				while (conceptsEnum.hasNext())
				{
					 conceptDO = (IXbrlDomain)conceptsEnum.next () 	;
					 arrOutput.add (conceptDO) ;
				}
			}			

			return (ResetableIterator.getIterator (arrOutput)) ;


	}


	protected IDTSResultSet conceptsDerivedFromDatatype ( String datatypeUri, IDTS dts  ) throws CoreException 
	{
		IDTSResultSet	resultSet 			= null               ;	
		// Null for a null type URI or DTS, for a type that is not found, and when the helper gives
		// no descendants to walk.
		if ( null == datatypeUri || null == dts ) 
			return resultSet ;	
		
      	IXbrlDomain datatypeDO = Xbrl21DomainHelper.datatypeDO ( datatypeUri, dts ) ;
		if (datatypeDO != null)
		{
        	// The helper is called with true as its third argument here, while datatypeDescendants
        	// passes false.
        	Iterator datatypes = Xbrl21DomainHelper.datatypeDescendants ( datatypeDO, dts, true ) ;
        	if (datatypes != null)
        	{
	  			Utility.resetIterator ( datatypes )			;           	
            	String currentDatatypeUri = null			;
            	while (datatypes.hasNext())	
            	{
                 	// Each descendant's toString is placed inside the path, so it must yield the
                 	// datatype's URI text.
                 	currentDatatypeUri = datatypes.next ().toString () ;

                 	// From the datatype back over ConceptSpecifiesDatatype to the concepts that
                 	// use it. Example: if the helper returns types D1 and D2, the result is the
                 	// union of the concepts found for each.
                 	String queryTemplate =  "/'" + currentDatatypeUri + "'/-'" + "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype" + 
                                             "'/'" + "domain://caldatro.com/Xbrl/Taxonomy#Concept" + "'" ;
                 			
					DTSPath queryDtsPath =  new DTSPath(queryTemplate) ;
                 
		      		IDTSResultSet concepts = dts.find ( queryDtsPath ) ; 
                 	if (resultSet != null)
                     	 				resultSet = resultSet.union ( concepts ) ;
                 	else
                     	 				resultSet = concepts ;    	
	 			}
		}   

		}

		return (resultSet) 		;

    }


	protected Iterator factsDerivedFromDatatype (String datatypeUri, IDTS dts) throws CoreException 
	{
		ArrayList arrOutput		= new ArrayList  ()				;
		// Concepts derived from the type, then each concept's facts. A null concept set gives an
		// empty result.
		IDTSResultSet concepts		= this.conceptsDerivedFromDatatype(datatypeUri, dts)		;
		if (concepts != null)
		{
			Iterator conceptsEnum = concepts.getEnumerator ()		   ;
			Utility.resetIterator ( conceptsEnum )								   ;
			Object factObj = null 		    ;
			Object conceptDO = null 		;
			IDTSResultSet facts = null 		;

			while (conceptsEnum.hasNext())
			{
	    		conceptDO = (IXbrlDomain)conceptsEnum.next ()	;

	    		facts = this.factsImplementingConcept ( (IXbrlDomain)conceptDO, dts ) ;
	    		if (facts != null)
	    		{
	        		Iterator factsEnum = facts.getEnumerator ()          ;
		   		Utility.resetIterator ( factsEnum )										;
		   		while (factsEnum.hasNext())
		   		{
		       			factObj = (IXbrlDomain)factsEnum.next () ;

		       			arrOutput.add((IXbrlDomain) factObj) ;
		   		}
	    		}
	 		}
		}
		return (ResetableIterator.getIterator(arrOutput)) ; 
	}


	protected Iterator factsNotDerivedFromDatatype(String datatypeUri, IDTS dts) throws CoreException
	{
		ArrayList arrOutput		= new ArrayList  ()				;
        // The same flow over the complementary concept set.
        IDTSResultSet concepts		= this.conceptsNotDerivedFromDatatype(datatypeUri, dts)		;
		if (concepts != null)
		{
			Iterator conceptsEnum = concepts.getEnumerator ()		   ;
			Utility.resetIterator ( conceptsEnum )								   ;
			Object factObj = null 		    ;
			Object conceptDO = null 		;
			IDTSResultSet facts = null 		;

			while (conceptsEnum.hasNext())
			{
	    			conceptDO = (IXbrlDomain)conceptsEnum.next () ;
	    			facts = this.factsImplementingConcept ( (IXbrlDomain)conceptDO, dts ) ;
	    			if (facts != null)
	    			{
	        				Iterator factsEnum = facts.getEnumerator () ;
						Utility.resetIterator ( factsEnum ) ;
						while (factsEnum.hasNext())
		   				{
		       				factObj = (IXbrlDomain)factsEnum.next () ;
		       				arrOutput.add((IXbrlDomain)factObj) ;
		   				}
	    			}
	 			}
			}
			return (ResetableIterator.getIterator(arrOutput)) ; 
	}

	protected IDTSResultSet conceptsNotDerivedFromDatatype ( String datatypeUri, IDTS dts )  throws CoreException
	{
		IDTSResultSet	resultSet 			= null               ;	

		// All Concept objects in the DTS minus those derived from the type; null when dts is null.
		if (dts != null)
		{
			String queryTemplate = "/'domain://caldatro.com/Xbrl/Taxonomy#Concept'" ;
						
			DTSPath queryDtsPath = new DTSPath ( queryTemplate ) ;

			IDTSResultSet allConcepts = dts.find ( queryDtsPath ) ;

			resultSet = allConcepts.subtract(conceptsDerivedFromDatatype(datatypeUri, dts)) ;
		}	
		return (resultSet) ;
	}


	protected IDTSResultSet factsImplementingConcept ( IXbrlDomain conceptDO, IDTS dts ) throws CoreException
	{
		IDTSResultSet	resultSet 			= null               ;
		if ( (null == conceptDO) ||  (null == dts) ) 
			return resultSet ;	

       
        	// From the concept forward over ConceptDefinesFact to its facts. The path is compiled
        	// on each call.
        	String queryTemplate =  "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'/'domain://caldatro.com/Xbrl/Instance#Fact'" ;
                 
		DTSPath queryDtsPath =  new DTSPath(queryTemplate) ;
                 
		resultSet = dts.find ( conceptDO, queryDtsPath) ;

		return resultSet ;
	}

	protected IDTSResultSet factsNotImplementingConcept ( IXbrlDomain conceptDO, IDTS dts )  throws CoreException
	{
        	IDTSResultSet	resultSet 			= null               ;	

		if (dts != null)
		{
			String queryTemplate = "/'domain://caldatro.com/Xbrl/Instance#Fact'" ;
						
			DTSPath queryDtsPath = new DTSPath ( queryTemplate ) ;

			// Every Fact in the DTS minus the given concept's facts.
			IDTSResultSet allFacts = dts.find ( queryDtsPath ) ;

			resultSet = allFacts.subtract ( factsImplementingConcept ( conceptDO, dts )) ;
		}
		return (resultSet) ;
	}


	protected Iterator datatypeDescendants (IFunctionUriResolverArgs args) throws CoreException 
	{
		if (args == null) 
			throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

		IDTS dts = args.getDTS ()								   ;	
		String[] inputArgs		 	= args.getArgs ()			   ;
		String[] arrInputArgs 		= { inputArgs.length + "", "0" };
		String[] arrArgGetName    	= { args.getName ()	}			   ;
		String 	datatypeUri     	= null  					   ;
                
		if (dts == null)
			throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName ) ;

		if (inputArgs == null) 
		    throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidQueryString" ) ;

		if (inputArgs.length != 1)
		    throw new  ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs ) ;

		datatypeUri = inputArgs [0] 				 	   ;

		// Null when the URI names no datatype in the DTS. Otherwise the helper's iterator is
		// returned as it is, not copied into a ResetableIterator.
		IXbrlDomain  datatypeDO = Xbrl21DomainHelper.datatypeDO ( datatypeUri, dts ) ;

		if (datatypeDO != null)
		{
			return (Xbrl21DomainHelper.datatypeDescendants (datatypeDO, dts, false)) ;     
		}
		return null ;
	}

        protected Iterator datatypeAncestors (IFunctionUriResolverArgs args ) throws CoreException
        {
			if (args == null) 
				throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

		    IDTS dts             			= args.getDTS ()				   ; 

            String[] inputArgs = args.getArgs ()						   ;
	   		String[] arrInputArgs       	= { inputArgs.length + "", "0" }   ;
	    	String[] arrArgGetName 			= { args.getName ()	}			   ;
            String datatypeUri 				= null  					   ;
           	                
            if (dts == null)
	        	throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName ) ;

            if (inputArgs == null) 
		   		throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidQueryString" ) ;

            if (inputArgs.length != 1)
				throw new  ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs ) ;

            datatypeUri = inputArgs [0] 				 	   ;

            // Null when the URI names no datatype. Otherwise this returns the helper's ancestor
            // iterator, again with false as its third argument.
            IXbrlDomain  datatypeDO = Xbrl21DomainHelper.datatypeDO ( datatypeUri, dts ) ;

			if ( datatypeDO != null)
				return (Xbrl21DomainHelper.datatypeAncestors (datatypeDO, dts, false)) ;
		
            return null 										  ;	
        }

    protected java.util.Iterator isMonetary(IFunctionUriResolverArgs args) throws CoreException {
        if (args == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        // args is rewritten in place with the monetaryItemType URI. Index 5 of that URI is '/', so
        // isCorrectDatatype looks up the expected datatype object and compares identity along each
        // chain.
        args.getArgs();
        ((FunctionUriResolverArgs) args).setArgs(new String[] { "http://www.xbrl.org/2003/instance#monetaryItemType" });
        return this.isCorrectDatatype(args);
    }

    protected java.util.Iterator isCorrectDatatype(IFunctionUriResolverArgs args) throws CoreException {

        String[] inputArgs = args.getArgs();
        String[] arrInputArgs = { new StringBuilder().append(inputArgs.length).toString(), "1" };
        String[] arrArgGetName = { args.getName() };
        if (args == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        java.util.Iterator inputSet = args.getInputSet();
        if (inputSet == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        IDTS dts = args.getDTS();
        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }
        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        } else if (inputArgs.length != 1) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }

        // The single argument is either a datatype URI or one of the keywords 'xbrli:numeric',
        // 'xbrli:nonnumeric' and 'xbrli:datatype'.
        String uri = inputArgs[0];

        ArrayList output = new ArrayList();
        IXbrlDomain DO = null;
        DTSPath dtsPath = null;
        String query = "";
        
        // Cached relationship lookups
        HashMap conceptByFactDictionary = Xbrl21DomainHelper.getDTSRelationshipInfoByToDO(dts, c_conceptForFactPath, null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key, true, false);
        // Three maps are built once per call before the loop: fact to defining concept, concept to
        // its datatype, and datatype to its base datatype.
        HashMap dataTypeByConceptDictionary = Xbrl21DomainHelper.getDTSRelationshipInfoByFromDO(dts, s_conceptSpecifesDatatypePath, null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key, true, false);
        HashMap dataTypeBydataTypeDictionary = Xbrl21DomainHelper.getDTSRelationshipInfoByFromDO(dts, c_derivesPath, null, null, Xbrl21DomainHelper.c_IXbrlDomain_Key, true, false);
        // Cached datatype tables
        HashMap numericTable = Xbrl21DomainHelper.getNumericTable();
        HashMap nonNumericTable = Xbrl21DomainHelper.getNonNumericTable();
        HashMap xbrlDataTypeTable = Xbrl21DomainHelper.getXbrlDataTypeTable();
        
        IXbrlDomain datatype = null;
        IXbrlDomain expectedDataType = null;
        // Make sure we got a real datatype name
        if (uri.charAt(5) == '/') {
            // The sixth character decides whether the argument is a URI. For the monetaryItemType
            // URI, index 5 is '/', so the object named '&' plus the URI is looked up. For
            // 'xbrli:numeric', index 5 is ':', so expectedDataType stays null and only the keyword
            // tables decide.
            expectedDataType = dts.getSchemaDomainObjectByFullname("&" + uri);
        }
        boolean result = false;
        Utility.resetIterator(inputSet);
        while (inputSet.hasNext()) {
            DO = (IXbrlDomain) inputSet.next();
            result = false;

            // A fact is replaced by its concept, and that concept is what is added to the output
            // below.
            if (isClassifiedBy(DO, "domain://caldatro.com/Xbrl/Instance#Fact")) {
                DO = (IXbrlDomain) conceptByFactDictionary.get(DO);
            }

            datatype = (IXbrlDomain) dataTypeByConceptDictionary.get(DO);
            // Objects without a datatype are skipped, so they are neither kept nor negated.
            if (datatype == null) {
                continue;
            } else {
                // Walks up the Derives chain until a match or the top. At each type it tests
                // identity with the expected datatype; failing that, for a keyword, it looks up
                // the type's full name without its leading '&' in the matching table. Example with
                // 'xbrli:numeric': a custom type derived from monetaryItemType misses first, then
                // its base's key is found in the numeric table, so result becomes true.
                while (!result && datatype != null) {
                    result = datatype == expectedDataType;
                    if (!result) {
                        String fullName = datatype.getFullName().substring(1); // First char should be &
                        if (uri.equals("xbrli:nonnumeric")) {
                            if (nonNumericTable.containsKey(fullName)) {
                                result = true;
                            }
                        } else if (uri.equals("xbrli:numeric")) {
                            if (numericTable.containsKey(fullName)) {
                                result = true;
                            }
                        } else if (uri.equals("xbrli:datatype")) {
                            if (xbrlDataTypeTable.containsKey(fullName)) {
                                result = true;
                            }

                        }

                        if (!result) {
                            datatype = (IXbrlDomain) dataTypeBydataTypeDictionary.get(datatype);
                        }
                    }
                }
            }

            if (shouldAdd(result, args.shouldNegateResults())) {
                output.add(DO);
            }
        }
        return ResetableIterator.getIterator(output);
    }

    protected java.util.Iterator relationshipHasValidEndpoints(IFunctionUriResolverArgs args) throws CoreException {
        if (args == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        ArrayList output = new ArrayList();
        String[] inputArgs = args.getArgs();
        String[] arrInputArgs = { new StringBuilder().append(inputArgs.length).toString(), "0" };
        String[] arrArgGetName = { args.getName() };
        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        } else if (inputArgs.length != 0) {
            // No arguments are accepted, and the input set is not read.
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }

        IDTS dts = args.getDTS();
        IMemoRegistry memoRegistry = args.getMemoRegistry();

        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }
        // Every BaseRelationship in the DTS is checked.
        IDTSQuery relationshipPath = new DTSPath(CommonUtilities.formatString("/'{0}'",
                new Object[] { "relationship://caldatro.com/Xbrl#BaseRelationship" }));
        IDTSResultSet relationships = dts.find(relationshipPath);
        Iterator relationshipsEnum = relationships.getEnumerator();
        int cnt = relationships.getCount();
        IRelationship r = null;

        // Walks by the reported count rather than by hasNext.
        for (int i = 0; i < cnt; i++) {
            r = (IRelationship) relationshipsEnum.next();
            String relationshipUri = r.getClassificationUri();

            // The template comes from the static dictionary, keyed by the relationship's
            // classification URI.
            IRelationshipTemplate template = (IRelationshipTemplate) templateDictionary.get(relationshipUri);
            IXbrlDomain domainObject = (IXbrlDomain) r.getFrom();
            // Make sure r has a valid 'from' endpoint
            boolean result = validateEndpoint(domainObject, template.getFromClassificationSet());

            // The failure flag goes to shouldAdd. A memo is raised only for a non-null endpoint,
            // so a missing endpoint is never reported here.
            boolean shouldAdd = shouldAdd(!result, args.shouldNegateResults());

            if (domainObject != null && shouldAdd) {

                // The expected classifications are listed comma-joined. An empty list, which
                // accepts anything, is shown as 'Any Domain Object'.
                String expectedSet = Utility.flattenArray(template.getFromClassificationSet(), ",");
                if (expectedSet.equals("")) {
                    expectedSet = "Any Domain Object";
                }
                Object[] particles = new Object[] { domainObject.getPrimaryDisplayString(), expectedSet };
                String memoUri = template.getClassificationMemoUriFrom();

                IMemo memo = new FlyweightErrorMemo(memoUri, particles);
                handleMemo(memoRegistry, dts.getPrimaryLocationHandle(), dts, r, memo);
            }

            // The to endpoint goes through the same check against the template's to
            // classifications, with its own memo URI.
            domainObject = (IXbrlDomain) r.getTo();
            result = validateEndpoint(domainObject, template.getToClassificationSet());
            shouldAdd = shouldAdd(!result, args.shouldNegateResults());

            if (domainObject != null && shouldAdd) {

                String expectedSet = Utility.flattenArray(template.getToClassificationSet(), ",");
                if (expectedSet.equals("")) {
                    expectedSet = "Any Domain Object";
                }
                Object[] particles = new Object[] { domainObject.getPrimaryDisplayString(), expectedSet };
                String memoUri = template.getClassificationMemoUriTo();

                IMemo memo = new FlyweightErrorMemo(memoUri, particles);
                handleMemo(memoRegistry, dts.getPrimaryLocationHandle(), dts, r, memo);
            }

        }
        // The output stays empty; all findings are memos.
        return ResetableIterator.getIterator(output);
    }

    protected boolean validateEndpoint(IXbrlDomain domainObject, String[] classificationSet) throws CoreException {
        // A null endpoint fails, and an empty classification set accepts any endpoint. Otherwise
        // the first matching classification passes. Example: set {Concept, Fact} and a Fact
        // endpoint pass on the second entry.
        if (domainObject == null) {
            return false;
        } else if (classificationSet.length == 0) {
            return true;
        }
        boolean found = false;

        for (int i = 0; i < classificationSet.length; i++) {
            found = isClassifiedBy(domainObject, classificationSet[i]);

            if (found) {
                break;
            }

        }
        return found;
    }

    protected java.util.Iterator relationshipHasValidEndpointCardinality(IFunctionUriResolverArgs args)
            throws CoreException {
        if (args == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        ArrayList output = new ArrayList();
        String[] inputArgs = args.getArgs();
        String[] arrInputArgs = { new StringBuilder().append(inputArgs.length).toString(), "0" };
        String[] arrArgGetName = { args.getName() };
        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        } else if (inputArgs.length != 0) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }

        IDTS dts = args.getDTS();
        IMemoRegistry memoRegistry = args.getMemoRegistry();

        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }
        IDTSQuery relationshipPath = new DTSPath(CommonUtilities.formatString("/'{0}'",
                new Object[] { "relationship://caldatro.com/Xbrl#BaseRelationship" }));
        // All BaseRelationship objects; the input set is not read.
        IDTSResultSet relationships = dts.find(relationshipPath);
        Iterator relationshipsEnum = relationships.getEnumerator();
        int cnt = relationships.getCount();
        IRelationship r = null;
        HashMap toDomainObjects = new HashMap();
        HashMap fromDomainObjects = new HashMap();
        ArrayList foundRelationships = new ArrayList(cnt);

        // The first pass counts how many relationships, of any classification, use each object as
        // their from end and as their to end. The maps are keyed by the domain objects themselves.
        for (int i = 0; i < cnt; i++) {
            r = (IRelationship) relationshipsEnum.next();
            IXbrlDomain fromDomain = (IXbrlDomain) r.getFrom();
            IXbrlDomain toDomain = (IXbrlDomain) r.getTo();
            if (!toDomainObjects.containsKey(toDomain)) {
                toDomainObjects.put(toDomain, new Integer(1));
            } else {
                int toCount = Integer.parseInt(toDomainObjects.get(toDomain).toString());
                toCount++;
                toDomainObjects.put(toDomain, new Integer(toCount));
            }

            if (!fromDomainObjects.containsKey(fromDomain)) {
                fromDomainObjects.put(fromDomain, new Integer(1));
            } else {
                int fromCount = Integer.parseInt(fromDomainObjects.get(fromDomain).toString());
                fromCount++;
                fromDomainObjects.put(fromDomain, new Integer(fromCount));
            }
            foundRelationships.add(r);
        }

        // The second pass checks each relationship's endpoint counts against its template's
        // limits.
        Iterator relationshipsIterator = foundRelationships.iterator();
        while (relationshipsIterator.hasNext()) {
            r = (IRelationship) relationshipsIterator.next();

            IXbrlDomain fromDomain = (IXbrlDomain) r.getFrom();
            IXbrlDomain toDomain = (IXbrlDomain) r.getTo();
            IRelationshipTemplate template = (IRelationshipTemplate) templateDictionary.get(r.getClassificationUri());

            int maxFrom = template.getMaxFrom();
            int minFrom = template.getMinFrom();
            int maxTo = template.getMaxTo();
            int minTo = template.getMinTo();
            int toCnt = -1;
            int fromCnt = -1;

            toCnt = Integer.parseInt(toDomainObjects.get(toDomain).toString());
            fromCnt = Integer.parseInt(fromDomainObjects.get(fromDomain).toString());

            // A count outside [minFrom, maxFrom] fails. Example: a concept is the from end of
            // three relationships and the template allows at most one, so each of the three raises
            // a memo with particles 3, minFrom and 1.
            boolean result = fromCnt < minFrom || fromCnt > maxFrom;

            boolean shouldAdd = shouldAdd(result, args.shouldNegateResults());

            if (shouldAdd) {
                Object[] particles = { new Integer(fromCnt), new Integer(template.getMinFrom()),
                        new Integer(template.getMaxFrom()) };
                String memoUri = template.getCardinalityMemoUriFrom();
                IMemo memo = null;

                memo = new FlyweightErrorMemo(memoUri, particles);
                handleMemo(memoRegistry, dts.getPrimaryLocationHandle(), dts, r, memo);
            }

            // The same rule applies to the to end, with minTo and maxTo.
            result = toCnt < minTo || toCnt > maxTo;

            shouldAdd = shouldAdd(result, args.shouldNegateResults());

            if (shouldAdd) {
                Object[] particles = { new Integer(toCnt), new Integer(template.getMinTo()),
                        new Integer(template.getMaxTo()) };
                String memoUri = template.getCardinalityMemoUriTo();
                IMemo memo = null;

                memo = new FlyweightErrorMemo(memoUri, particles);
                handleMemo(memoRegistry, dts.getPrimaryLocationHandle(), dts, r, memo);
            }

        }
        return ResetableIterator.getIterator(output);
    }

    protected java.util.Iterator compareDate(IFunctionUriResolverArgs args) throws ValidationException {
        if (args == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        ArrayList output = new ArrayList();
        String[] inputArgs = args.getArgs();
        String[] arrInputArgs = { new StringBuilder().append(inputArgs.length).toString(), "3" };
        String[] arrArgGetName = { args.getName() };
        java.util.Iterator inputSet = args.getInputSet();

        if (inputSet == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        IDTS dts = args.getDTS();
        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }
        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        } else if (inputArgs.length != 3) {
            // Exactly three arguments: two attribute names read without a namespace, then the
            // operator gt, lt or eq in any case.
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }

        try {
            String attributeDateOne = inputArgs[0];
            String attributeDateTwo = inputArgs[1];
            String op = inputArgs[2];

            String dateOne = "";
            String dateTwo = "";

            IXbrlDomain DO = null;
            Utility.resetIterator(inputSet);
            while (inputSet.hasNext()) {
                DO = (IXbrlDomain) inputSet.next();
                dateOne = DO.getAttributeValue(null, attributeDateOne);
                dateTwo = DO.getAttributeValue(null, attributeDateTwo);

                boolean shouldAdd = false;
                boolean result = false;

                // Dates are read in the ISO yyyy-MM-dd form, independent of the JVM locale.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

                // gt holds when the first date is strictly after the second, lt when it is
                // strictly before, and eq on the same day. A ParseException is printed and leaves
                // result false, which still goes through shouldAdd. With any other operator
                // shouldAdd stays false, so nothing is output.
                if (op.toLowerCase().equals("gt")) {
                    try {
                        result = df.parse(dateOne).after(df.parse(dateTwo));
                    } catch (java.text.ParseException pe) {
                        pe.printStackTrace();
                    }
                    shouldAdd = this.shouldAdd(result, args.shouldNegateResults());
                } else if (op.toLowerCase().equals("lt")) {
                    try {
                        result = df.parse(dateOne).before(df.parse(dateTwo));
                    } catch (java.text.ParseException pe) {
                        pe.printStackTrace();
                    }
                    shouldAdd = this.shouldAdd(result, args.shouldNegateResults());
                } else if (op.toLowerCase().equals("eq")) {
                    try {
                        result = df.parse(dateOne).equals(df.parse(dateTwo));
                    } catch (java.text.ParseException pe) {
                        pe.printStackTrace();
                    }
                    shouldAdd = this.shouldAdd(result, args.shouldNegateResults());
                }

                if (shouldAdd) {
                    output.add(DO);
                }
            }
        } catch (NumberFormatException nfe) {
            // Any other exception, such as a missing attribute reaching DateFormat.parse, ends the
            // whole call with InternalValidationError.
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
        } catch (IndexOutOfBoundsException iorex) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
        } catch (Exception ex) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
        }

        return ResetableIterator.getIterator(output);
    }

    protected java.util.Iterator validateXlinkHrefAttributeOnSimpleLinkMustEndInFragmentIdentifier(
            IFunctionUriResolverArgs args) throws CoreException {
        if (args == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        String[] arrArgGetName = { args.getName() };

        java.util.Iterator inputSet = args.getInputSet();
        if (inputSet == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        String query = "/'domain://caldatro.com/Xbrl/Linkbase#SimpleLink'";
        IDTSQuery dtsQuery = new DTSPath(query);

        String uri = "";
        String fragmentIdentifier = "";
        int pos = 0;
        IXbrlDomain domainObject = null;
        ArrayList arrOutput = new ArrayList();
        // Objects are output when their xlink:href has no fragment. 'a.xsd#x' has fragment x and
        // is not output; 'a.xsd', 'a.xsd#' and '#x' are output, the last because a '#' at position
        // 0 is not counted. shouldAdd is not used, so negation has no effect.
        Utility.resetIterator(inputSet);
        while (inputSet.hasNext()) {
            domainObject = (IXbrlDomain) inputSet.next();
            if (domainObject != null) {
                fragmentIdentifier = "";
                uri = domainObject.getAttributeValue("http://www.w3.org/1999/xlink", "href");
                if (uri != null) {
                    pos = uri.indexOf("#");
                    if (pos > 0) {
                        fragmentIdentifier = uri.substring(pos + 1);
                    }
                }
                if (fragmentIdentifier.length() == 0) {
                    arrOutput.add(domainObject);
                }
            }
        }

        return ResetableIterator.getIterator(arrOutput);
    }

    protected java.util.Iterator redefinedIn(IFunctionUriResolverArgs args) throws CoreException {

        if (args == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        ArrayList arrOutput = new ArrayList();
        String[] inputArgs = args.getArgs();
        String[] arrInputArgs = { new StringBuilder().append(inputArgs.length).toString(), "1" };
        String[] arrArgGetName = { args.getName() };
        if (inputArgs == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        } else if (inputArgs.length != 1) {
            // Exactly one argument, a namespace URI.
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
        }
        String ns = inputArgs[0];

        IDTS dts = args.getDTS();
        if (dts == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
        }

        java.util.Iterator inputSet = args.getInputSet();
        if (inputSet == null) {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
        }

        IXbrlDomain DO = null;

        Utility.resetIterator(inputSet);
        while (inputSet.hasNext()) {
            DO = (IXbrlDomain) inputSet.next();
            String query = null;
            try {
                // Matches objects of the same classification whose name attribute or id equals
                // this object's. A failure while building the query is printed.
                query = "/'" + DO.getClassificationUri() + "'[attr('name')=='" + DO.getAttributeValue(null, "name")
                        + "' or attr('id')=='" + DO.getXmlId() + "']";
            } catch (Exception e) {
                e.printStackTrace();
            }

            String ID = DO.getUniqueId();
            DTSPath path = new DTSPath(query);
            Iterator classifiedDomainObjects = dts.find(path).getEnumerator();

            while (classifiedDomainObjects.hasNext()) {
                IXbrlDomain classifiedObject = (IXbrlDomain) classifiedDomainObjects.next();
                // The object itself is skipped by unique id.
                if (classifiedObject.getUniqueId().equals(ID)) {
                    continue;
                }
                // For each other match, the test is whether that match lies in the argument
                // namespace. The input object can be output once per passing match.
                boolean result = classifiedObject.getNamespaceUri().equals(ns);

                if (this.shouldAdd(result, args.shouldNegateResults())) {
                    arrOutput.add(DO);
                }
            }
        }

        return ResetableIterator.getIterator(arrOutput);
    }

	protected Iterator isInSubstitutionGroupNamespace(IFunctionUriResolverArgs args)
		throws CoreException
	{
        ArrayList arrOutput = new ArrayList();
		String [] inputArgs = args.getArgs();
		String [] arrInputArgs = { inputArgs.length + "", "1" };
		String [] arrArgGetName = { args.getName() };
		
        if (args == null)
				throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
		if (inputArgs == null)
				throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
		if (inputArgs.length != 1)
				throw  new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);

		String ns = inputArgs[0];
		
		IDTS dts = args.getDTS();
		if (dts == null)
				throw  new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);

		Iterator inputSet = args.getInputSet();
		if (inputSet == null)
				throw  new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

        // From an element forward over DefinedBySubstitutionGroup to its head element, of any
        // classification.
        String sgQuery= "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#DefinedBySubstitutionGroup'/'*'";
        DTSPath path = new DTSPath (sgQuery);
        
        Utility.resetIterator(inputSet);
        while (inputSet.hasNext()) 
        {
            IXbrlDomain DO = (IXbrlDomain) inputSet.next();
            
            IXbrlDomain sg = (IXbrlDomain) dts.findSingle(DO, path);
            // Objects with no substitution group are skipped, so they are neither kept nor
            // negated.
            if (sg == null)
            {
            		continue;
            }
            boolean result = this.substitutionGroupIsInNamespace(dts, sg, ns);
            if (shouldAdd(result, args.shouldNegateResults()))
				     arrOutput.add(DO);
       }

       return ResetableIterator.getIterator(arrOutput);
	}

	private boolean substitutionGroupIsInNamespace(IDTS dts, IXbrlDomain sg, String ns)
		throws CoreException
	{
	     boolean inSubstitutionGroup = false;
		 // True when this head, or any head further up the chain, is in the namespace. Example:
		 // element E has head H1 in namespace A, and H1's head H2 is in B. Asked for B, H1 fails,
		 // and the recursion reaches H2 and returns true.
		 if (!sg.getNamespaceUri().equals(ns))
         {
            // Walk up the substitution group chain
            String sgQuery= "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#DefinedBySubstitutionGroup'/'*'";
            DTSPath path = new DTSPath (sgQuery);
            Iterator inputSet = ( dts.find(sg, path)).getEnumerator();

            Utility.resetIterator(inputSet);
            while (inputSet.hasNext())
            {
            		IXbrlDomain newSG = (IXbrlDomain) inputSet.next();
            		if (substitutionGroupIsInNamespace(dts, newSG, ns))
            			inSubstitutionGroup = true;
            }
            return inSubstitutionGroup;
         }
		   else
	     {
					inSubstitutionGroup = true;
					return inSubstitutionGroup;
	      }
	}

	/**
	 * Reports roles or arcroles, chosen by the single argument, that define again the URI of a
	 * standard one, defined by the taxonomy of the standard role namespace.
	 */
	protected Iterator validateRoleType(IFunctionUriResolverArgs args)
		throws CoreException
	{
		final String c_ValidateRole = "ValidateRole";
		final String c_ValidateArcrole = "ValidateArcrole";
		
		if (args == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");

        ArrayList arrOutput = new ArrayList();
		
		String [] inputArgs = args.getArgs();
		String [] arrInputArgs = { inputArgs.length + "", "1" };
		String [] arrArgGetName = { args.getName() };
		
		if (inputArgs == null)
				throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
		if (inputArgs.length != 1)
				throw  new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);

		IDTS dts = args.getDTS();
		if (dts == null)
				throw  new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
		
		DTSPath dtsPath = null;
		Iterator inputSet = null;
		HashMap standardRoles = new HashMap ();
		String positiveQuery = ""; 
		String negativeQuery = ""; 
		// The URI attribute is roleURI for roles; it switches to arcroleURI for arcroles below.
		String uriAttribute = "roleURI";
		
		// An exact, case-sensitive match on 'ValidateRole' or 'ValidateArcrole'; anything else is
		// InvalidQueryString.
		if (inputArgs[0].equals(c_ValidateRole))
		{
			positiveQuery = "/'domain://caldatro.com/Xbrl/Taxonomy#Taxonomy'[attr('targetNamespace')=='http://www.xbrl.org/2003/role']/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesRole'/'domain://caldatro.com/Xbrl/Taxonomy#Role'";
			negativeQuery = "/'domain://caldatro.com/Xbrl/Taxonomy#Role'";
		}
		else if (inputArgs[0].equals(c_ValidateArcrole))
		{
			positiveQuery = "/'domain://caldatro.com/Xbrl/Taxonomy#Taxonomy'[attr('targetNamespace')=='http://www.xbrl.org/2003/role']/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesArcrole'/'domain://caldatro.com/Xbrl/Taxonomy#Arcrole'";
			negativeQuery = "/'domain://caldatro.com/Xbrl/Taxonomy#Arcrole'";		
			uriAttribute = "arcroleURI";
		}
		else
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

		
		DTSPath positiveDtsPath = new DTSPath (positiveQuery);
		// In positiveSet, we'll have all standard roles specified by the standard role taxonomy.
		IDTSResultSet positiveSet = dts.find(positiveDtsPath);
		Iterator positiveSetEnum = positiveSet.getEnumerator();

		Utility.resetIterator(positiveSetEnum);
	    while (positiveSetEnum.hasNext())
	    {
	      IXbrlDomain domainObject = (IXbrlDomain) positiveSetEnum.next();
		  // Keyed by the standard URI, which a role of another taxonomy must not define again.
		  standardRoles.put(domainObject.getAttributeValue(null, uriAttribute), domainObject);
	    }

		// In negativeSet, we'll "normally" have all roles in this DTS.
		DTSPath negativeDtsPath = new DTSPath (negativeQuery);
		IDTSResultSet negativeSet = dts.find(negativeDtsPath);

		// Remove all positiveSet elements from negativeSet.
		negativeSet.inPlaceSubtract(positiveSet);

		// Roles left over in negativeSet that define a standard URI are reported.
		Iterator negativeSetEnum = negativeSet.getEnumerator();
		Utility.resetIterator(negativeSetEnum);
	    // Example: the standard taxonomy declares URI U, and another taxonomy declares a role with
	    // U as well. That second role remains after the subtraction and is output. shouldAdd is
	    // not used here.
	    while (negativeSetEnum.hasNext())
	    {
	      IXbrlDomain domainObject = (IXbrlDomain) negativeSetEnum.next();
		  // The standard roles themselves were subtracted above, so only a role of another
		  // taxonomy with the same URI is reported.
		  if (standardRoles.containsKey(domainObject.getAttributeValue(null, uriAttribute)))
		  {
			arrOutput.add(domainObject);
		  }
	    }

		return ResetableIterator.getIterator(arrOutput);	
	}

	protected Iterator validateRoleURIAttribute(IFunctionUriResolverArgs args)
		throws CoreException
	{
		final String c_ValidateRole = "ValidateRole";
		final String c_ValidateArcrole = "ValidateArcrole";
		
		if (args == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");

        ArrayList arrOutput = new ArrayList();
        HashMap roleUriHashtable = new HashMap();
        
		String [] inputArgs = args.getArgs();
		String [] arrInputArgs = { inputArgs.length + "", "1" };
		String [] arrArgGetName = { args.getName() };
		
		if (inputArgs == null)
				throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
		if (inputArgs.length != 1)
				throw  new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
			
		IDTS dts = args.getDTS();
		if (dts == null)
				throw  new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
		
		String query = "/'domain://caldatro.com/Xbrl/Taxonomy#Taxonomy'";
		DTSPath dtsPath = new DTSPath (query);
		Iterator taxonomySet = ( dts.find(dtsPath)).getEnumerator();
		
		// The selector 'ValidateRole' or 'ValidateArcrole' chooses a query listing each taxonomy's
		// roles or arcroles.
		if (inputArgs[0].equals(c_ValidateRole))
			query = "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesRole'/'domain://caldatro.com/Xbrl/Taxonomy#Role'";		
		else if (inputArgs[0].equals(c_ValidateArcrole))
			query = "/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomySpecifiesArcrole'/'domain://caldatro.com/Xbrl/Taxonomy#Arcrole'";
		else
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

		IDTSResultSet roleSet = null;
		String roleURI = "";
		
        while (taxonomySet.hasNext())
        {
			dtsPath = new DTSPath (query);
			roleSet = dts.find((IXbrlDomain) taxonomySet.next(), dtsPath);

			Iterator roleSetEnum = roleSet.getEnumerator();
    		Utility.resetIterator(roleSetEnum);
		
			// The seen-URI map is cleared for each taxonomy, so only repeats inside one taxonomy
			// are output. Example: when taxonomy T declares URI U twice, the second declaration is
			// output; one declaration of U in each of two taxonomies is not.
			roleUriHashtable.clear();
			roleURI = "";
			
     	    while (roleSetEnum.hasNext())
    	    {
	        	IXbrlDomain domainObject = (IXbrlDomain) roleSetEnum.next();
	        
	        	if (inputArgs[0].equals(c_ValidateRole))
		      		roleURI = domainObject.getAttributeValue(null, "roleURI");
		      	else
		      		roleURI = domainObject.getAttributeValue(null, "arcroleURI");
		      			      	
		 		// Roles without the URI attribute are ignored.
		 		if (roleURI != null)
		 		{
					if (roleUriHashtable.containsKey(roleURI))
						arrOutput.add(domainObject);
					else
						roleUriHashtable.put(roleURI, roleURI);
				}
	    	}
        }
        
        return ResetableIterator.getIterator(arrOutput);
	}

	protected Iterator validateUsedOnElement (IFunctionUriResolverArgs args)
		throws CoreException
	{	
		final String c_ValidateRole = "ValidateRole";
		final String c_ValidateArcrole = "ValidateArcrole";	
			
		if (args == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");

        ArrayList arrOutput = new ArrayList();
        
		String [] inputArgs = args.getArgs();
		String [] arrInputArgs = { inputArgs.length + "", "1" };
		String [] arrArgGetName = { args.getName() };
		
		if (inputArgs == null)
				throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
		if (inputArgs.length != 1)
				throw  new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);
			
		IDTS dts = args.getDTS();
		if (dts == null)
				throw  new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
		
		String query = "";
		
        // The selector chooses role or arcrole used-on elements; the two queries step over
        // Supports in opposite directions.
        if (inputArgs[0].equals(c_ValidateRole))
			query = "/'domain://caldatro.com/Xbrl/Taxonomy#Role'/+'relationship://caldatro.com/Xbrl/Relationship#Supports'/'domain://caldatro.com/Xbrl/Taxonomy#UsedOn'";
		else if (inputArgs[0].equals(c_ValidateArcrole))
			query = "/'domain://caldatro.com/Xbrl/Taxonomy#Arcrole'/-'relationship://caldatro.com/Xbrl/Relationship#Supports'/'domain://caldatro.com/Xbrl/Taxonomy#UsedOn'";
		else
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

		DTSPath dtsPath = new DTSPath (query);
		Iterator inputSet = ( dts.find(dtsPath)).getEnumerator();

		IXbrlDomain usedOnDomainObject = null;
		String QName = "";
		String ns = "";
		int pos = 0;
		String prefix = "";
		String fullName = "";
		HashMap fullNameHashtable = new HashMap ();
		
		// Collect the resolved "namespace#localName" of every usedOn element
		Utility.resetIterator(inputSet);
		while (inputSet.hasNext())
		{
			usedOnDomainObject = (IXbrlDomain) inputSet.next();
			QName = usedOnDomainObject.getValue();

			// Only prefixed values are recorded, as the namespace of the prefix plus '#' plus the
			// local name. Unprefixed values are dropped.
			pos = QName.indexOf(":");
			if (pos > 0)
			{
				prefix = QName.substring(0, 0 + pos);
				ns = usedOnDomainObject.getNamespaceForPrefix(prefix);
				fullName = ns + "#" + QName.substring(pos + 1);
				fullNameHashtable.put(fullName, fullName);
			}
		}

		// The second pass walks the objects each role or arcrole constrains, and outputs any whose
		// full name is not among the recorded used-on names.
		if (inputArgs[0].equals(c_ValidateRole))
			query = "/'domain://caldatro.com/Xbrl/Taxonomy#Role'/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Constrains'/'*'";
		else if (inputArgs[0].equals(c_ValidateArcrole))
			query = "/'domain://caldatro.com/Xbrl/Taxonomy#Arcrole'/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#Constrains'/'*'";
		else
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
		
		dtsPath = new DTSPath (query);
		inputSet = (dts.find(dtsPath)).getEnumerator();
		IXbrlDomain domainObject = null;
		
		Utility.resetIterator(inputSet);
		
		while (inputSet.hasNext())
		{
			domainObject = (IXbrlDomain) inputSet.next();
			
			if (!fullNameHashtable.containsKey(domainObject.getFullName()))
				arrOutput.add(domainObject);
		}
		
        return ResetableIterator.getIterator(arrOutput);
	}

	protected boolean validateFactU_Equal(IXbrlDomain domainObject, IXbrlDomain compareDomainObject, IDTS dts)
		throws CoreException
	{
        boolean result = false;
        
        // The direct unit measures of both facts.
        Iterator domainObjectMeasures 	= (dts.find(domainObject, c_unitMeasureForFactPath)).getEnumerator();
        Iterator compareDomainObjectMeasures = (dts.find(compareDomainObject, c_unitMeasureForFactPath)).getEnumerator();
        
        int domainObjectCount =  Utility.getEnumerationCount(domainObjectMeasures);
        int compareObjectCount =  Utility.getEnumerationCount(compareDomainObjectMeasures);
        
        // If either fact has direct measures, the two direct sets are compared. Only when neither
        // has any are the divide units compared: numerator with numerator and denominator with
        // denominator, and both must match.
        if ((domainObjectCount > 0) || (compareObjectCount > 0))
        {
			result = Utility.compareValuedDomainObjectEnumerators(domainObjectMeasures, compareDomainObjectMeasures);
        }
        else
        {
			// No simple measures: compare the numerator and denominator measures of divide units
			Iterator domainObjectNumeratorMeasures 		= ( dts.find(domainObject, c_unitNumeratorMeasureForFactPath)).getEnumerator();
        	Iterator domainObjectDenominatorMeasures	= (	dts.find(domainObject, c_unitDenominatorMeasureForFactPath)).getEnumerator();
			Iterator compareDomainObjectNumeratorMeasures 	= (	dts.find(compareDomainObject, c_unitNumeratorMeasureForFactPath)).getEnumerator();
			Iterator compareDomainObjectDenominatorMeasures	= (	dts.find(compareDomainObject, c_unitDenominatorMeasureForFactPath)).getEnumerator();
        				
			result = Utility.compareValuedDomainObjectEnumerators(domainObjectNumeratorMeasures, compareDomainObjectNumeratorMeasures);

        	result = (result && (Utility.compareValuedDomainObjectEnumerators(domainObjectDenominatorMeasures, compareDomainObjectDenominatorMeasures)));        		
        }
        
        return result;
	}

	protected boolean validateFactP_Equal(IXbrlDomain fact, IXbrlDomain compareFact, IDTS dts)
		throws CoreException
	{
		IXbrlDomain parent1 = (IXbrlDomain) dts.findSingle(fact, c_tupleFromFactPath);
		IXbrlDomain parent2 = (IXbrlDomain) dts.findSingle(compareFact, c_tupleFromFactPath);

		// Two top-level facts are p-equal, and a top-level fact and a tuple member are not. Two
		// tuple members need the same parent, compared by unique id.
		if ((parent1 != null) && (parent2 == null))
			return false;

		if ((parent1 == null) && (parent2 != null))
			return false;

		if ((parent1 == null) && (parent2 == null))
			return true;
		
		return parent1.getUniqueId().equals(parent2.getUniqueId());
	}

	protected boolean validateFactV_Equal(IXbrlDomain fact, IXbrlDomain compareFact, IDTS dts)
		throws CoreException
	{
		boolean result = false;
        IXbrlDomain dataType1 = (IXbrlDomain) dts.findSingle(fact, c_dataTypeFromFactPath);
        IXbrlDomain dataType2 = (IXbrlDomain) dts.findSingle(compareFact, c_dataTypeFromFactPath);

		// Numeric comparison needs both datatypes to be numeric. Otherwise, including one numeric
		// and one not, the raw value strings are compared exactly.
		boolean isNumeric1 = Xbrl21DomainHelper.isDataTypeCorrect(dts, dataType1, "xbrli:numeric");
		boolean isNumeric2 = Xbrl21DomainHelper.isDataTypeCorrect(dts, dataType2, "xbrli:numeric");

		if (isNumeric1 && isNumeric2)
		{		

		  boolean isFraction1 = (dts.findSingle(fact,  c_fractionItemTypeFromFactPath)) != null;
		  boolean isFraction2 = (dts.findSingle(compareFact,  c_fractionItemTypeFromFactPath)) != null;
		   
		  // A fraction compared with a non-fraction is never v-equal.
		  if ((isFraction1 && !isFraction2) || (!isFraction1 && isFraction2))
			  return false;
		  
		  boolean fractions = (isFraction1 && isFraction2);
		  
		  CalculationRollUp factRollup1 = null;
		  CalculationRollUp factRollup2 = null;
		  if (fractions)
		  {
			  IXbrlDomain numerator   = (IXbrlDomain) dts.findSingle(fact, c_numeratorFromFactPath);
			  IXbrlDomain denominator = (IXbrlDomain) dts.findSingle(fact, c_denominatorFromFactPath);
			  // A fraction becomes the text numerator/denominator, such as '1/3', and is compared
			  // as a Rational.
			  String fractionRepresentation = numerator.getValue() +"/"+ denominator.getValue();
			  factRollup1 = new CalculationRollUp(fractionRepresentation, fractions);
			  
			  numerator   = (IXbrlDomain) dts.findSingle(compareFact, c_numeratorFromFactPath);
			  denominator = (IXbrlDomain) dts.findSingle(compareFact, c_denominatorFromFactPath);
			  fractionRepresentation = numerator.getValue() +"/"+ denominator.getValue();
			  factRollup2 = new CalculationRollUp(fractionRepresentation, fractions);
			  
			  Rational finalFactValue1 = (Rational) factRollup1.getValue((float)1.0);
			  Rational finalFactValue2 = (Rational) factRollup2.getValue((float)1.0);
			  result = Rational.equalsTo(finalFactValue1, finalFactValue2);
		  }
		  else
		  {
			  // Non-fraction numbers come from CalculationRollUp as BigDecimal. compareTo ignores
			  // scale, so results differing only in trailing zeros, such as 1.0 and 1.00, are
			  // equal.
			  factRollup1 = new CalculationRollUp(fact);
			  factRollup2 = new CalculationRollUp(compareFact);
			  BigDecimal finalFactValue1 = (BigDecimal) factRollup1.getValue((float)1.0);
			  BigDecimal finalFactValue2 = (BigDecimal) factRollup2.getValue((float)1.0);
			  result = (finalFactValue1.compareTo(finalFactValue2) == 0);
		  }
		}
		else
		{
		  String finalFactValue1 = fact.getValue();
		  String finalFactValue2 = compareFact.getValue();
		  result = finalFactValue1.equals(finalFactValue2);
		}
		
        return result;
	}

	protected boolean validateFactC_Equal(IXbrlDomain fact, IXbrlDomain compareFact, IDTS dts)
		throws CoreException
	{
		boolean result = false;
		IXbrlDomain context        = (IXbrlDomain) dts.findSingle(fact, c_contextFromFactPath);
		IXbrlDomain compareContext = (IXbrlDomain) dts.findSingle(compareFact, c_contextFromFactPath);
		
		// A missing context on either fact gives false. Otherwise both facts must point at the
		// same context object, by unique id, not merely at an equivalent one.
		if ((context == null) || (compareContext == null))
			return false;
		
		result = context.getUniqueId().equals(compareContext.getUniqueId());
		
		return result;
	}

    /**
     * Returns a bool describing whether 2 DO's roleUri/arcroleUri's, when they
     * have the same value, are Xbrl_S_Equal
     * @param domainObject
     * @param compareDomainObject
     * @param dts
     * @param classificationUri specifies the kind of the domain objects, and should be
     *   either the URI for Role or Arcrole
     * @return false if these 2 DO's have the same role/arcrole uri and are not Xbrl_S_Equal, true otherwise
     * @throws CoreException
     */
    protected boolean validateRoleArcroleWithSameUri_S_Equal(
        IXbrlDomain domainObject,
        IXbrlDomain compareDomainObject,
        IDTS dts,
        String classificationUri) throws CoreException
    {
        // The result stays true unless the two objects carry the same URI; only then does the
        // behaviour class decide. Different or missing URIs count as s-equal.
        boolean s_equal = true;

        if(classificationUri.equals("domain://caldatro.com/Xbrl/Taxonomy#Role"))
        {
            String uri1 = domainObject.getAttributeValue(null, "roleURI");
            String uri2 = compareDomainObject.getAttributeValue(null, "roleURI");
            if(uri1!=null && uri2!=null && uri1.compareTo(uri2)==0)
            {
                s_equal = RoleBehavior.isXbrl_S_Equal(dts, domainObject, compareDomainObject);
            }
        }
        else if(classificationUri.equals("domain://caldatro.com/Xbrl/Taxonomy#Arcrole"))
        {
            String uri1 = domainObject.getAttributeValue(null, "arcroleURI");
            String uri2 = compareDomainObject.getAttributeValue(null, "arcroleURI");
            if(uri1!=null && uri2!=null && uri1.compareTo(uri2)==0)
            {
                s_equal = ArcroleBehavior.isXbrl_S_Equal(dts, domainObject, compareDomainObject);
            }
        }
        else
        {
            // Any classification other than Role or Arcrole is InvalidQueryString.
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
        }

        return s_equal;
    }

    /**
     * Detects all arcs whose equivalency properties represent duplicative
     * information within a base set.
     * @param  args
     * 1. The DTS context
     * @return <b>An Iterator</b> containing the arcs that have the same "from", the same "to"
     * and the same attributes (ignoring xlink attributes, "use" and "priority") as an
     * earlier arc of the same base set.
     * @throws CoreException
     */
    protected Iterator validateXbrlArcEquivalency(IFunctionUriResolverArgs args) throws CoreException
    {
        if (args == null) { throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter"); }

        ArrayList arrOutput = new ArrayList();

        String [] arrArgGetName = { args.getName() };
        IDTS dts = args.getDTS();
        if (dts == null) { throw new ValidationException( "memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName ); }
        args.getInputSet();
        args.getPrefixResolver();

        // performance
        SortedMap sortedAttributes = new TreeMap();
        Hashtable arcKeyHash = new Hashtable();

        // iterate over each base set
        IBaseSet baseSet = null;
        Iterator arcsEnum = null;
        IDTSResultSet arcs = null;
        // Arcs are compared only within one base set. The key map is cleared for each base set, so
        // equal arcs in different base sets are not output.
        Iterator baseSets = dts.getBaseSets();
        while(baseSets.hasNext())
        {
            arcKeyHash.clear();

            baseSet = (IBaseSet)baseSets.next();

            // iterate over each arc in the base set
            arcs = baseSet.getEffectiveArcs();
            if(arcs != null)
            {
                arcsEnum = arcs.getEnumerator();
                Utility.resetIterator(arcsEnum);
                while(arcsEnum.hasNext())
                {
                    IRelationship thisArc = (IRelationship)arcsEnum.next();

                    // key the arc by its from and to objects
                    IIndexable fromDO = thisArc.getFrom();
                    IIndexable toDO = thisArc.getTo();
                    // The key starts with the quick ids of both ends.
                    String arcKey = fromDO.getQuickId() + "#" + toDO.getQuickId();

                    // get the sorted attributes prepared
                    sortedAttributes.clear();
                    Iterator attributeSet = thisArc.getAttributes();
                    while (attributeSet.hasNext())
                    {
                        Map.Entry attributeDE = (Map.Entry)attributeSet.next();
                        String attributeName = attributeDE.getKey().toString();
                        String attributeValue = attributeDE.getValue().toString();
                        sortedAttributes.put(attributeName, attributeValue);
                    }

                    // iterate over each attribute for this arc
                    Map.Entry me = null;
                    String attributeName = null;
                    String attributePrefix = null;
                    String foundXLinkNS = null;
                    // Attributes are appended in name order, since the TreeMap sorts them, so two
                    // arcs with the same attributes in different document order build the same
                    // key. Example: fromId#toId#order=1#weight=1 for an arc with order 1 and
                    // weight 1.
                    Iterator saItr = sortedAttributes.entrySet().iterator();
                    while(saItr.hasNext())
                    {
                        // xlink attributes, "use" and "priority" are left
                        // out of the hashtable key
                        me = (Map.Entry)saItr.next();
                        attributeName = me.getKey().toString();
                        int pos = attributeName.indexOf(":", 0);

                        // try to resolve the prefix if there was one
                        if(pos > 0)
                        {
                            // A prefixed attribute is dropped only when its prefix resolves to the
                            // XLink namespace; one with an unbound prefix stays in the key.
                            attributePrefix = attributeName.substring(0, pos);
                            foundXLinkNS = thisArc.getNamespaceForPrefix(attributePrefix);
                            if(foundXLinkNS != null)
                            {
                                if(foundXLinkNS.equals("http://www.w3.org/1999/xlink") == true)
                                {
                                    // skip anything in the xlink namespace
                                    continue;
                                }
                            }
                        }
                        else
                        {
                            // there is no prefix specified
                            if(attributeName.equals("use") || attributeName.equals("priority"))
                            {
                                // Unprefixed use and priority are left out, so arcs that differ
                                // only in those still get the same key.
                                continue;
                            }
                        }

                        arcKey += "#" + attributeName + "=";

                        // add the attribute's value too
                        String attributeValue = me.getValue().toString();
                        if(attributeValue != null)
                        {
                            if(attributeValue.length() != 0)
                            {
                                arcKey += attributeValue;
                            }
                        }
                    }

                    // if we have a good hashtable key add the arc to the output list
                    if(arcKey != null)
                    {
                        // if this arc is already in the list add it to the output
                        // list since it is a potential instance of duplication
                        if(arcKeyHash.containsKey(arcKey) == true)
                        {
                            // The first arc with a key is remembered, and every later arc with
                            // that key is output. For three equal arcs, the second and third are
                            // output.
                            arrOutput.add(thisArc);
                        }
                        else
                        {
                            arcKeyHash.put(arcKey, arcKey);
                        }
                    }

                } // end of while loop over individual arcs in the base set
            }
        } // end of while loop over all base sets in the DTS
        return ResetableIterator.getIterator(arrOutput);
    }

    protected Iterator validateTupleAttribute(IFunctionUriResolverArgs args) throws ValidationException
    {
        if (args == null) { throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter"); }

        ArrayList arrOutput = new ArrayList();

        IDTS dts = args.getDTS();
        String [] arrArgGetName = { args.getName() };
        if (dts == null) { throw new ValidationException( "memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName ); }
        Iterator inputSet = args.getInputSet();
        if (inputSet == null)
        {
            throw new ValidationException( "memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName );
        }

        // Namespaces that a tuple's prefixed attributes must not resolve to.
        HashMap ns = new HashMap();
        ns.put( "http://www.xbrl.org/2003/role", "http://www.xbrl.org/2003/role" );
        ns.put( "http://www.w3.org/1999/xlink", "http://www.w3.org/1999/xlink" );
        ns.put( "http://www.xbrl.org/2003/XLink", "http://www.xbrl.org/2003/XLink" );
        ns.put( "http://www.xbrl.org/2003/linkbase", "http://www.xbrl.org/2003/linkbase" );
        ns.put( "http://www.xbrl.org/2003/instance", "http://www.xbrl.org/2003/instance" );

        Iterator attributeItr = null;
        String attributeName = "";
        String prefix = "";
        int pos = -1;
        String resolvedNS = "";

        // The input set is read from its current position without a rewind.
        while( inputSet.hasNext() )
        {
            IXbrlDomain domainObject = (IXbrlDomain) inputSet.next();

            attributeItr = domainObject.getAttributes();
            while( attributeItr.hasNext() )
            {
               attributeName = ((Map.Entry)attributeItr.next()).getKey().toString();
               pos = attributeName.indexOf( ":" );
               // Only prefixed attributes are checked. An object is added once for each offending
               // attribute, so it may appear more than once.
               if( pos > -1 )
               {
                  prefix = attributeName.substring( 0, 0 + pos );//get prefix
                  resolvedNS = domainObject.getNamespaceForPrefix( prefix );
                  if( ns.containsKey( resolvedNS ) )
                  {
                     arrOutput.add( domainObject );
                  }
               }
            }
        }
        return ResetableIterator.getIterator( arrOutput );
     }

    public Iterator validateConstraintsAmongBalanceAndCalculationArc(IFunctionUriResolverArgs args) throws CoreException
   {
      if (args == null) { throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter"); }

      ArrayList arrOutput = new ArrayList();

      IDTS dts = args.getDTS();
      String [] arrArgGetName = { args.getName() };
      if (dts == null) { throw new ValidationException( "memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName ); }

      Iterator itr = null;
      // Every calculationArc in the DTS; the input set is not read.
      String queryString = "/'http://www.xbrl.org/2003/linkbase#calculationArc'";
      DTSPath dtspath = new DTSPath( queryString );
      itr = dts.find( dtspath ).getEnumerator();
      Utility.resetIterator(itr);
      //fromArray, toArray and weightArray have the same number of elements.
      //calculationArcArray's elements are associated with the above three lists.
      ArrayList fromArray = new ArrayList();
      ArrayList toArray = new ArrayList();
      ArrayList calculationArcArray = new ArrayList();
      ArrayList weightArray = new ArrayList();
      Object obj = null;


      while (itr.hasNext()) {
         obj = itr.next();
         // Non-relationship results are skipped. For each arc, the weight and both ends' balance
         // attributes, read in the instance namespace, are stored at the same index in their
         // lists.
         if( obj instanceof IRelationship == false )
         {
             continue;
         }
         calculationArcArray.add((IXbrlDomain)obj);
         weightArray.add( ((IXbrlDomain)obj).getAttributeValue(null, "weight") );
         fromArray.add( (((IXbrlDomain)((IRelationship)obj).getFrom())).getAttributeValue( "http://www.xbrl.org/2003/instance", "balance") );
         toArray.add( (((IXbrlDomain)((IRelationship)obj).getTo())).getAttributeValue("http://www.xbrl.org/2003/instance", "balance"));
      }
      calculationArcArray.trimToSize();
      weightArray.trimToSize();
      fromArray.trimToSize();
      toArray.trimToSize();

      //check
      if( (fromArray.size() != toArray.size()) || (fromArray.size() != weightArray.size()) || (fromArray.size() != calculationArcArray.size()))
      {
         IMemo memo = new FlyweightInconsistentMemo( "memo://caldatro.com/Validation/Linkbase#InvalidCalculationArcEndpoints");
         IMemoRegistry memoRegistry = args.getMemoRegistry();
         handleMemo(memoRegistry, dts.getPrimaryLocationHandle(), dts, null, memo );
         return ResetableIterator.getIterator(arrOutput);
      }

      //collect the arcs whose weight conflicts with the balances of their endpoints
      String fromDomainObject, toDomainObject, weight;
      IXbrlDomain arc;
      for( int j=0; j<fromArray.size(); j++ )
      {
         fromDomainObject = (String)fromArray.get(j);
         toDomainObject = (String)toArray.get(j);
         weight = (String)weightArray.get(j);
         arc = (IXbrlDomain)calculationArcArray.get(j);
         // Arcs missing a weight or either balance are not checked.
         if( arc == null || fromDomainObject == null || toDomainObject == null || weight == null )
         {
             continue;
         }
         // An arc is output when its weight contradicts the balances: equal balances with weight
         // -1, or opposite balances with weight 1. The weight is compared as text, so only the
         // exact strings '1' and '-1' are recognised.
         if( ((fromDomainObject.toString()).equals("debit") ) && ( (toDomainObject.toString()).equals("debit")) && ( (weight.toString()).equals("-1") ))
         {
            arrOutput.add(arc);
         }
         else if( ((fromDomainObject.toString()).equals("debit") ) && ( (toDomainObject.toString()).equals("credit")) && ( (weight.toString()).equals("1") ))
         {
            arrOutput.add(arc);
         }
         else if( ((fromDomainObject.toString()).equals("credit") ) && ( (toDomainObject.toString()).equals("debit")) && ( (weight.toString()).equals("1") ))
         {
            arrOutput.add(arc);
         }
         else if( ((fromDomainObject.toString()).equals("credit") ) && ( (toDomainObject.toString()).equals("credit")) && ( (weight.toString()).equals("-1") ))
         {
            arrOutput.add(arc);
         }
      }
      return ResetableIterator.getIterator(arrOutput);
   }


    /**
     * Finds the standard arcs whose arcrole's arcroleType declares <used-on>
     * elements that do not include the arc's element.
     *
     * @param args
     * 1. The DTS context
     * @return a new iterator with the offending arcs (subject to negation of results)
     * @throws CoreException
     */
   public Iterator validateArcRoleUsedOnElements(IFunctionUriResolverArgs args) throws CoreException
    {
        if(args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        ArrayList arrOutput = new ArrayList();

        IDTS dts = args.getDTS();
        if(dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                new Object[]{args.getName()});
        }

        // holds the full names of the elements the current arc role may be used on
        HashMap usedOnHashtable = new HashMap();

        // find all <used-on> elements that are directly associated with an arcroleType
        HashMap usedOnByRole= Xbrl21DomainHelper.getDTSRelationshipInfoByFromDO(
            dts,
            c_arcRoleSupportsPath,
            "domain://caldatro.com/Xbrl/Taxonomy#Arcrole",
            "domain://caldatro.com/Xbrl/Taxonomy#UsedOn",
            Xbrl21DomainHelper.c_IXbrlDomain_Key,
            false);

        // find all Arcs whose arcroles are defined
        HashMap arcsByArcRole = Xbrl21DomainHelper.getDTSRelationshipInfoByFromDO(
            dts,
            c_arcRoleClassifiesPath,
            "domain://caldatro.com/Xbrl/Taxonomy#Arcrole",
            "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc",
            Xbrl21DomainHelper.c_IXbrlDomain_Key,
            false);

        // iterate over all of the arcRoleTypes in the dts
        Iterator arcRoles = dts.find(c_arcRolesFilteredByUsedOnPath).getEnumerator();
        // For each arcrole that has used-on children, the used-on names are resolved first; the
        // standard arcs it classifies are then checked against them.
        while(arcRoles.hasNext())
        {
            IXbrlDomain arcRole = (IXbrlDomain)arcRoles.next();
            if(usedOnByRole.containsKey(arcRole) == false)
            {
                continue;
            }

            // resolve the value of each <used-on> element of the arc role
            // to the full name of the element it names
            IDTSResultSet usedOns = (IDTSResultSet) usedOnByRole.get(arcRole);
            Iterator UsedOnsEnum = usedOns.getEnumerator();
            while(UsedOnsEnum.hasNext())
            {
                IXbrlDomain usedOnDO = (IXbrlDomain)UsedOnsEnum.next();
                String usedOnValue = usedOnDO.getValue();
                if(usedOnValue == null)
                {
                    continue;
                }

                String ns = null;
                String localName = null;
                String fullName = null;
                // For 'p:name', p is resolved on the used-on element. Any other split count falls
                // to the unprefixed branch, which resolves a null prefix and takes the first piece
                // as the local name.
                String [] pair = usedOnValue.split(":");

                if (pair.length == 2)
                {
                    ns = usedOnDO.getNamespaceForPrefix(pair[0]);
                    localName = pair[1];
                    fullName = ns +"#" + localName;
                }
                else
                {
                    ns = usedOnDO.getNamespaceForPrefix(null);
                    localName = pair[0];
                    fullName = ns + "#" + localName;
                }

                // remember the full name of the element
                usedOnHashtable.put(fullName, fullName);
            }

            // are there any <used-on> definitions in the current arcRoleType?
            if(usedOnHashtable.size() == 0)
            {
                continue;
            }

            // get all of the arcs that are associated with this arc role
            IDTSResultSet arcs = (IDTSResultSet)arcsByArcRole.get(arcRole);
            // An arcrole with used-on elements but no arcs has nothing to check, so the table is
            // cleared before moving on.
            if(arcs == null)
            {
                usedOnHashtable.clear();
                continue;
            }

            // iterate over all of the arcs for this arc role looking for
            // arc names that are not contained in the above <used-on> hash table
            Iterator arcsEnum = arcs.getEnumerator();
            while (arcsEnum.hasNext())
            {
                IXbrlDomain arc = (IXbrlDomain) arcsEnum.next();

                // arcsByArcRole will include custom arcs as well as standard
                // arcs, filter out custom arcs
                if(Xbrl21DomainHelper.isStandardArc(arc) == false)
                {
                    continue;
                }

                // extract the arc name and see if it is in the <used-on> hashtable
                String fullName = arc.getFullName();
                // An arc not named by any used-on element fails, and that result goes through
                // shouldAdd.
                boolean result = ((usedOnHashtable.containsKey(fullName) == false) ? true : false);
                if(shouldAdd(result, args.shouldNegateResults()) == true)
                    arrOutput.add(arc);
            }

            usedOnHashtable.clear();
        }

        return ResetableIterator.getIterator(arrOutput);
    }

    /**
     * Finds the standard links whose role's roleType declares <used-on>
     * elements that do not include the link's element.
     * @param args
     * 1. The DTS context
     * @return a new iterator with the offending links (subject to negation of results)
     * @throws CoreException
     */
    public Iterator validateRoleUsedOnElements(IFunctionUriResolverArgs args) throws CoreException
    {
        if(args == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
        }

        ArrayList arrOutput = new ArrayList();

        IDTS dts = args.getDTS();
        if(dts == null)
        {
            throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined",
                new Object[]{args.getName()});
        }

        // holds the full names of the elements the current role may be used on
        HashMap usedOnHashtable = new HashMap();

        // find all <used-on> elements that are directly associated with a roleType
        HashMap roleSupportsByRole= Xbrl21DomainHelper.getDTSRelationshipInfoByFromDO(
            dts,
            c_roleSupportsPath,
            "domain://caldatro.com/Xbrl/Taxonomy#Role",
            "domain://caldatro.com/Xbrl/Taxonomy#UsedOn",
            Xbrl21DomainHelper.c_IXbrlDomain_Key,
            false);

        // find all links whose Roles are defined
        HashMap linksByRole = Xbrl21DomainHelper.getDTSRelationshipInfoByFromDO(
            dts,
            c_roleClassifiesPath,
            "domain://caldatro.com/Xbrl/Taxonomy#Role",
            "domain://caldatro.com/Xbrl/Linkbase#Link",
            Xbrl21DomainHelper.c_IXbrlDomain_Key,
            false);

        // iterate over all of the roleTypes in the dts
        Iterator roles = dts.find(c_rolesFilteredByUsedOnPath).getEnumerator();
        // The same flow as validateArcRoleUsedOnElements, with roles and the standard links they
        // classify.
        while(roles.hasNext())
        {
            IXbrlDomain role = (IXbrlDomain)roles.next();
            if(roleSupportsByRole.containsKey(role) == false)
            {
                continue;
            }

            // resolve the value of each <used-on> element of the role
            // to the full name of the element it names
            IDTSResultSet usedOns = (IDTSResultSet) roleSupportsByRole.get(role);
            Iterator UsedOnsEnum = usedOns.getEnumerator();
            while(UsedOnsEnum.hasNext())
            {
                IXbrlDomain usedOnDO = (IXbrlDomain)UsedOnsEnum.next();
                String usedOnValue = usedOnDO.getValue();
                if(usedOnValue == null)
                {
                    continue;
                }

                String ns = null;
                String localName = null;
                String fullName = null;
                String [] pair = usedOnValue.split(":");

                if (pair.length == 2)
                {
                    ns = usedOnDO.getNamespaceForPrefix(pair[0]);
                    localName = pair[1];
                    fullName = ns +"#" + localName;
                }
                else
                {
                    ns = usedOnDO.getNamespaceForPrefix(null);
                    localName = pair[0];
                    fullName = ns + "#" + localName;
                }

                // remember the full name of the element
                usedOnHashtable.put(fullName, fullName);
            }

            // are there any <used-on> definitions in the current roleType?
            if(usedOnHashtable.size() == 0)
            {
                continue;
            }

            // get all of the links that are associated with this role
            IDTSResultSet links = (IDTSResultSet)linksByRole.get(role);
            if(links == null)
            {
                usedOnHashtable.clear();
                continue;
            }

            // iterate over all of the links for this role looking for
            // link names that are not contained in the above <used-on> hash table
            Iterator linksEnum = links.getEnumerator();
            while (linksEnum.hasNext())
            {
                IXbrlDomain link = (IXbrlDomain) linksEnum.next();

                // linksByRole will include custom links as well as standard
                // links, filter out custom links
                if(Xbrl21DomainHelper.isStandardLink(link) == false)
                {
                    continue;
                }

                // extract the link name and see if it is in the <used-on> hashtable
                String fullName = link.getFullName();
                // A link whose full name is not among its role's used-on names fails, and that
                // result goes through shouldAdd.
                boolean result = ((usedOnHashtable.containsKey(fullName) == false) ? true : false);
                if(shouldAdd(result, args.shouldNegateResults()) == true)
                    arrOutput.add(link);
            }

            usedOnHashtable.clear();
        }

        return ResetableIterator.getIterator(arrOutput);
    }

    /**
     * Resolves a prefix used by a role to its namespace, caching the result
     * per taxonomy.
     * @param argDts the DTS used to look up the taxonomy's namespace declarations
     * @param taxonomy
     * @param role
     * @param prefix
     * @param prefixForRoleCache
     * @return the namespace for the prefix, or null if it could not be resolved
     * @throws CoreException
     */
    private String resolvePrefixForRole(IDTS argDts,
        IXbrlDomain taxonomy,
        IXbrlDomain role,
        String prefix,
        HashMap prefixForRoleCache) throws CoreException
    {
        String namespaceForPrefix = null;
        DTSPath dtsPath = null;

        // step 1: try to resolve the prefix using the attributes contained in the role tag

        // try to find the prefix in the cache
        String cacheKey = taxonomy.getQuickId() + ":" + prefix;
        // The cache key is the taxonomy's quick id, ':' and the prefix, so one resolution serves
        // every role of that taxonomy.
        if(prefixForRoleCache.containsKey(cacheKey) == false)
        {
            // first we will try to resolve the prefix from the attributes contained
            // inside of the currentRoleType
            String xmlnsPrefix = "xmlns:" + prefix;
            // First looks for an 'xmlns:prefix' attribute on the role element itself.
            Iterator currentUsedOnAttributesEn = role.getAttributes();
            while (currentUsedOnAttributesEn.hasNext())
            {
                Map.Entry me = (Map.Entry)currentUsedOnAttributesEn.next();
                String key = me.getKey().toString();
                if(key.equals(xmlnsPrefix))
                {
                    namespaceForPrefix = me.getValue().toString();

                    // cache the result for the next lookup
                    prefixForRoleCache.put(cacheKey, namespaceForPrefix);
                    break;
                }
            }

            // if we didn't resolve the prefix from the current roleType look at
            // the roleType's taxonomy to find the prefix's declaration
            if(namespaceForPrefix == null)
            {
                // execute a query to resolve the prefix to a namespace UID
                // the query takes the form of:
                // [taxonomy]/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyReferencesNamespace'[/^+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyNamespaceHasPrefix'/'xmlns:xl']/'domain://caldatro.com/Xbrl/Namespace#Namespace'
                IDTSResultSet namespaceSet = null;
                Iterator namespaceSetEnum = null;

                // Otherwise asks the DTS for the namespace the taxonomy references under that
                // xmlns prefix.
                String query = "/+'" + "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyReferencesNamespace" + "'[/^+'" +
                    "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyNamespaceHasPrefix" + "'/'" + xmlnsPrefix + "']/'" +
                    "domain://caldatro.com/Xbrl/Namespace#Namespace" + "'";
                dtsPath = new DTSPath(query);
                namespaceSet = argDts.find(taxonomy, dtsPath);
                namespaceSetEnum = namespaceSet.getEnumerator();
                Utility.resetIterator(namespaceSetEnum);

                // if the above query resolved the prefix we should get a namespace back
                if(namespaceSetEnum.hasNext() == true)
                {
                    // the namespace that is associated with the prefix
                    IXbrlDomain namespace = (IXbrlDomain)namespaceSetEnum.next();
                    namespaceForPrefix = namespace.getValue();
                    prefixForRoleCache.put(cacheKey, namespaceForPrefix);
                    return namespaceForPrefix;
                }
            }
        }
        else
        {
            namespaceForPrefix = (String)prefixForRoleCache.get(cacheKey);
        }

        // A prefix that resolves nowhere returns null and is not cached, so each later call
        // repeats both searches.
        return namespaceForPrefix;
    }

	public Iterator validateRoleEquivalency(IFunctionUriResolverArgs args)
	throws CoreException
	{
	if (args == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
		
	ArrayList arrOutput = new ArrayList();

	IMemoRegistry memoRegistry = args.getMemoRegistry();

	String particles[] = new String[3];

	IDTS dts = args.getDTS();
	
	String arrArgGetName[] = { args.getName() };

	if (dts == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);

	Iterator inputSet = args.getInputSet();
	
	if (inputSet == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

	HashMap prefixForRoleCache = new HashMap();
	IXbrlDomain role1 = null;
	IXbrlDomain role2 = null;
	IDTSResultSet usedOn1Set = null;
	IDTSResultSet usedOn2Set = null;
		
	Object ob = null;
	int k = 0;
	String[] roleUris = null;
	
	// Distinct role URIs from the Role objects in the input set.
	roleUris = getUniqueRoleUris(inputSet);
	for (k = 0 ; k < roleUris.length ; k++)
		{
		// Query for all roles in the DTS that share this role URI.
		String roleQuery = (new StringBuilder("/'")).append(roleUris[k]).append("'").toString();
		IDTSResultSet roleSet = dts.find(roleQuery);
		int count = roleSet.getCount();
		// With a count of 1, only the role's own used-on duplicates are checked. With more, the
		// first object is the reference, and each later role is checked for duplicates and
		// compared with the first. If the first object is not a Role, the whole URI is skipped.
		if (count < 1)
			continue;
		if (count == 1)
			{
			Iterator roleSetEnum = roleSet.getEnumerator();
			// First one.
			Utility.resetIterator(roleSetEnum);
			roleSetEnum.hasNext();
			role1 = (IXbrlDomain)roleSetEnum.next();
			if (! isClassifiedBy(role1,"domain://caldatro.com/Xbrl/Taxonomy#Role"))
				continue;
			usedOn1Set = dts.find(role1,s_supportsUsedOnPath);
			checkForDuplicateUsedOn(dts,role1,usedOn1Set,prefixForRoleCache,memoRegistry);
			}
		else
			{
			Iterator roleSetEnum = roleSet.getEnumerator();
			// First one.
			Utility.resetIterator(roleSetEnum);
			roleSetEnum.hasNext();
			ob = roleSetEnum.next();

			role1 = (IXbrlDomain)ob;
			if (! isClassifiedBy(role1,"domain://caldatro.com/Xbrl/Taxonomy#Role"))
				continue;
			usedOn1Set = dts.find(role1,s_supportsUsedOnPath);
			checkForDuplicateUsedOn(dts,role1,usedOn1Set,prefixForRoleCache,memoRegistry);			
			
			while(roleSetEnum.hasNext())
				{
				ob = roleSetEnum.next();
				role2 = (IXbrlDomain)ob;
				if (! isClassifiedBy(role2,"domain://caldatro.com/Xbrl/Taxonomy#Role"))
					continue;
				usedOn2Set = dts.find(role2,s_supportsUsedOnPath);
				checkForDuplicateUsedOn(dts,role2,usedOn2Set,prefixForRoleCache,memoRegistry);
				checkForUsedOnMismatch(dts,role1,usedOn1Set,role2,usedOn2Set,prefixForRoleCache,memoRegistry);
				}		
			}		
		}

	// No object is ever output; results are memos.
	return ResetableIterator.getIterator(arrOutput);
	}

	private boolean checkForDuplicateUsedOn(IDTS dts, IXbrlDomain role, IDTSResultSet usedOnSet, HashMap prefixForRoleCache, IMemoRegistry memoRegistry)
		throws CoreException
	{
	boolean duplicates = false;
	
	// A set with one used-on cannot hold duplicates. An empty set falls through to a loop that
	// does nothing and returns false.
	if (usedOnSet.getCount() == 1)
		return false;
		
	String prefix = null;
	String namespaceUri = null;
	String usedOnValue = null;
	String localPart = null;
	String usedOnUri = null;
	
	HashMap usedOnDictionary = new HashMap();
	IXbrlDomain usedOn = null;
	Iterator usedOnSetEnum = usedOnSet.getEnumerator();				

	Utility.resetIterator(usedOnSetEnum);
	while(usedOnSetEnum.hasNext())
		{
		usedOn = (IXbrlDomain)usedOnSetEnum.next();
		usedOnValue = usedOn.getValue();
		prefix = stripPrefix(usedOnValue);
		localPart = stripLocalPart(usedOnValue);
		namespaceUri = usedOn.getNamespaceForPrefix(prefix);
		// Each value becomes its namespace, '#' and its local part, with the prefix resolved on
		// the used-on element. Example: two used-ons 'link:presentationLink' give the same key,
		// and the second raises a memo naming the role value and that key.
		usedOnUri = namespaceUri + "#" + localPart;

		if (usedOnDictionary.containsKey(usedOnUri))
			{
			// The same usedOn element occurs more than once for this role: report error.
			String particles[] = new String[2];
			particles[0] = role.getValue();
			particles[1] = usedOnUri;
			FlyweightErrorMemo memo = new FlyweightErrorMemo("memo://caldatro.com/Validation/Linkbase#c_DuplicateUsedOnElementsMemoUri",particles);
			memoRegistry.add(memo);
			duplicates = true;
			continue;
			}
		
		// Only the keys of the dictionary are used.
		usedOnDictionary.put(usedOnUri,null);
		continue;
		}
	return duplicates;
	}

	private boolean checkForUsedOnMismatch(IDTS dts, IXbrlDomain role1, IDTSResultSet usedOn1Set, IXbrlDomain role2, IDTSResultSet usedOn2Set, HashMap prefixForRoleCache, IMemoRegistry memoRegistry)
		throws CoreException
	{
	String usedOnValue = null;
	String localPart = null;
	String prefix = null;
	IXbrlDomain usedOn = null;
	String uri = null;
	boolean error = false;
	Iterator usedOnSetEnum = null;
	IXbrlDomain taxonomy1 = null;
	IXbrlDomain taxonomy2 = null;
	
	// Marks a usedOn element found for both roles.
	String bothValue = "both";
	
	// If both have not same number of used-ons. this is itself an error.
	if (usedOn1Set.getCount() != usedOn2Set.getCount())
		{
		error = true;
		}
	else
		{
		// The taxonomies of both roles are looked up before the comparison.
		taxonomy1 = (IXbrlDomain)dts.findSingle(role1, c_TaxonomyForRolePath);
		taxonomy2 = (IXbrlDomain)dts.findSingle(role2, c_TaxonomyForRolePath);

		//If both have same number of the usedOn elements, then see if they are doing the duplicate.
		HashMap usedOnValueHash = new HashMap();			
		
		usedOnSetEnum = usedOn1Set.getEnumerator();				

		Utility.resetIterator(usedOnSetEnum);
		while(usedOnSetEnum.hasNext())
			{
			usedOn = (IXbrlDomain)usedOnSetEnum.next();
			usedOnValue = usedOn.getValue();				
			prefix = stripPrefix(usedOnValue);
			localPart = stripLocalPart(usedOnValue);
			// Prefixes here are resolved on the role element, not on each used-on as in
			// checkForDuplicateUsedOn.
			uri = role1.getNamespaceForPrefix(prefix) + '#' + localPart;
			usedOnValueHash.put(uri,role1);
			}
		
		usedOnSetEnum = usedOn2Set.getEnumerator();				
		Utility.resetIterator(usedOnSetEnum);
		while(usedOnSetEnum.hasNext())
			{
			usedOn = (IXbrlDomain)usedOnSetEnum.next();
			usedOnValue = usedOn.getValue();				
			prefix = stripPrefix(usedOnValue);
			localPart = stripLocalPart(usedOnValue);
			uri = role2.getNamespaceForPrefix(prefix) + '#' + localPart;
			// Each of role2's used-ons must be among role1's, and a found entry is marked 'both'.
			// Example: role1 {A, B} and role2 {B, A} match, while role2 {A, C} fails at C.
			if (usedOnValueHash.get(uri) == null)
				{
				error = true;
				break;
				}
			else
				{
				if (usedOnValueHash.get(uri) instanceof String)
					if (((String)usedOnValueHash.get(uri)).equals(bothValue))
						{
						continue;
						}
				
				if (usedOnValueHash.get(uri) == role1)
					{
					usedOnValueHash.put(uri,bothValue);
					continue;
					}
				usedOnValueHash.put(uri,role2);
				continue;
				}
			}
		if (! error)
			error = usedOnValueHash.containsValue(role2);
		}

	// That means, they are mismatched.
	if (error)
		{
		// Only the first particle, role1's value, is filled; the other two stay null.
		FlyweightErrorMemo memo = null;
		String particles[] = new String[3];
		particles[0] = role1.getValue();

		{
		memo = new FlyweightErrorMemo("memo://caldatro.com/Validation/Linkbase#InvalidUsedOnElements", particles);
		memoRegistry.add(memo);
		}
		}
	return error;
	}

	private String stripPrefix(String qname)
	{
	// The text before the first colon: 'p:l' gives 'p'.
	int pos = qname.indexOf(":");
	return qname.substring(0,0 + pos);
	}

	private String stripLocalPart(String qname)
	{
	// The text after the first colon. With no colon, indexOf returns -1, so the whole value is
	// returned.
	int pos = qname.indexOf(":");
	return qname.substring(pos + 1);
	}

	public Iterator validateDisallowedArcOverride(IFunctionUriResolverArgs args)
		throws CoreException
		{
		ArrayList arrOutput = new ArrayList();
		
		if (args == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
		
		String arrArgGetName[] = { args.getName() };
		
		IDTS dts = args.getDTS();
		
		if (dts == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
		
		Iterator itr = args.getInputSet();
		Object ob = null;

		// The input set is read from its current position without a rewind.
		while (itr.hasNext())
			{
			ob = itr.next();

			String use = ((IXbrlDomain)ob).getAttributeValue(null,"use");
			// Prohibiting arcs are skipped before anything else.
			if (use != null && use.equals("prohibited"))
				continue;
			if (ob instanceof IRelationship)
				{
				ILocationHandle arcLH = null;
				if (((IXbrlDomain)ob).getDTSNode() != null)
					arcLH = ((IXbrlDomain)ob).getDTSNode().getLocationHandle();

				ILocationHandle LH = null;

				if (((IXbrlDomain)((IRelationship)ob).getTo()).getDTSNode() != null)				
					LH = ((IXbrlDomain)((IRelationship)ob).getTo()).getDTSNode().getLocationHandle();
				// Location handles are compared by reference. An arc is output when its DTS node's
				// handle is not the same object as its to end's, for example an arc in a linkbase
				// pointing into a separate schema. When both DTS nodes are missing, both handles
				// are null and so equal.
				if (arcLH != LH)
					arrOutput.add(ob);
				}
			}
			
		return ResetableIterator.getIterator(arrOutput);
		}

	protected Iterator validateXLinkArcEquivalency(IFunctionUriResolverArgs args)
		throws CoreException
	{
	if (args == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");

	/////////////////////////////////////////////////////////////////////////////////////
	//
	// VARIABLE Declaration
	//
	/////////////////////////////////////////////////////////////////////////////////////

	// Function parameter variables
	Iterator inputSet;
		
	// Output variables
	ArrayList arrOutput = new ArrayList();

	// Declare variables
	FlyweightErrorMemo memo = null;
	String particles[] = new String[3];
	Object arcVO = null;
	Object oldVO = null;
	
	// Get current DTS
	IDTS dts = args.getDTS();

	String arrArgGetName[] = { args.getName() };

	dts.getPrimaryLocationHandle();
	
	IMemoRegistry memoRegistry = args.getMemoRegistry();
	
	if (dts == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);

	Iterator arcEnumerator = null;

	String fromToCombinationKey = "";
	String fromLabel = "";
	String toLabel = "";
	// Clears the top-view flag on the static path; the setting stays for every later use of
	// s_arcsByLinkPath.
	s_arcsByLinkPath.setTopView(false);
	HashMap arcHashTable = new HashMap();
	// Value objects already handled, shared across all links, so an arc value met again under a
	// later link is skipped.
	HashMap processedVOs = new HashMap();

	inputSet = args.getInputSet();
	Utility.resetIterator(inputSet);
	while (inputSet.hasNext())
		{
		// For every link, create a dictionary to store info on the arcs it contains.
		arcHashTable.clear();

		// Find the arcs of the link.
		arcEnumerator = dts.find((IXbrlDomain)inputSet.next(),s_arcsByLinkPath).getEnumerator();

		Utility.resetIterator(arcEnumerator);
		while (arcEnumerator.hasNext())
			{
			fromLabel = "";
			toLabel = "";
			fromToCombinationKey = "";

			IXbrlDomain arc = (IXbrlDomain)arcEnumerator.next();
			if (arc == null)
				continue;
			fromLabel = arc.getAttributeValue("http://www.w3.org/1999/xlink","from");
			toLabel = arc.getAttributeValue("http://www.w3.org/1999/xlink","to");
			// Arcs are keyed by their xlink:from and xlink:to labels within the current link.
			fromToCombinationKey = fromLabel + "#" + toLabel;

			IValuedDomain arcValuedDomain = (IValuedDomain)arc;

			if (arcValuedDomain != null)
				{
				arcVO = arcValuedDomain.getValueObject();
				if (!processedVOs.containsKey(arcVO))
					{
					processedVOs.put(arcVO,null);
					// The first arc with a key stores its value object. A later arc whose key is
					// present raises a DuplicateXLinkArc memo with the arc's full name and both
					// labels. Example: two arcs from a to b in one link give one memo, for the
					// second.
					oldVO = arcHashTable.get(fromToCombinationKey);
					if (oldVO == null)
						{
						arcHashTable.put(fromToCombinationKey, arcVO);
						}
					else
						{
						if (arcHashTable.size() == 0)
							{
							arcHashTable.put(fromToCombinationKey, fromToCombinationKey);
							continue;
							}
						else
							{
							if (!arcHashTable.containsKey(fromToCombinationKey))
								{
								arcHashTable.put(fromToCombinationKey, fromToCombinationKey);
								}
							else
								{
								particles[0] = arc.getFullName();
								particles[1] = fromLabel;
								particles[2] = toLabel;
								{
								memo = null;
								memo = new FlyweightErrorMemo("memo://caldatro.com/Validation/Linkbase#DuplicateXLinkArc", particles);
								memoRegistry.add(memo);
								}
								}
							}
						}
					}
				else
					{
					// An arc whose value object was already processed is skipped.
					}
				}
			}
		}
		
	// The output list is never filled.
	return ResetableIterator.getIterator(arrOutput);
	}

	protected Iterator validateTupleAttributesNotDefinedInXBRLNamespace(IFunctionUriResolverArgs args)
		throws ValidationException
		{
		if (args == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
		
		String arrArgGetName[] = { args.getName() };

		ArrayList arrOutput = new ArrayList();

		IDTS dts = args.getDTS();

		if (dts == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);

		Iterator inputSet = args.getInputSet();
		
		if (inputSet == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

		IXbrlDomain domainObject = null;

		Iterator attributeItr = null;

		Object attributeEntry = null;

		String attributeName = null;

		String attributeNS = null;

		String[] splitQName = null;

		String prefix = null;

		String localPart = null;		
		
		Utility.resetIterator(inputSet);
		while (inputSet.hasNext())
			{
			domainObject = (IXbrlDomain)inputSet.next();
			if (domainObject == null)
				continue;
			
			attributeItr = domainObject.getAttributes();
			while(attributeItr.hasNext())
				{
				attributeEntry = attributeItr.next();
				attributeName = ((Map.Entry)attributeEntry).getKey().toString();
				((Map.Entry)attributeEntry).getValue().toString();
				// 'p:l' gives prefix p, and 'a:b:c' gives prefix 'a:b' and local part c. An
				// unprefixed attribute has no prefix and is never flagged.
				splitQName = attributeName.split(":");
				prefix = null;
				localPart = null;
				if (splitQName.length == 2 )
				{
					prefix = splitQName[0];
					localPart = splitQName[1];
				} else if (splitQName.length == 3)
				{
					prefix = splitQName[0] + ":" + splitQName[1];
					localPart = splitQName[2];
				}			
		
				// Attributes named id are allowed whatever their prefix. Any other attribute whose
				// prefix resolves to a namespace in m_XBRLNamespaceTable adds the object, once per
				// such attribute.
				if ( (prefix != null) &&  (! localPart.equals("id") ) )
					{
					attributeNS = domainObject.getNamespaceForPrefix(prefix);
					if (m_XBRLNamespaceTable.containsKey(attributeNS))
						{
						arrOutput.add(domainObject);
						}
					}
				}
			}

			// Normal return.
			return ResetableIterator.getIterator(arrOutput);
		}

	protected Iterator validateFactHasOneMeasurement(IFunctionUriResolverArgs args)
		throws CoreException
	{
	// Check parameters
	if (args == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");

	IDTS dts = args.getDTS();

	String arrArgGetName[] = { args.getName() };

	if (dts == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);

	Iterator inputSet = args.getInputSet();
		
	if (inputSet == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
	
	String[] inputArgs = args.getArgs();

	if (inputArgs == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

	String[] arrInputArgs = { (new Integer(inputArgs.length)).toString(),"1" };

	// Exactly one argument, 'shares' or 'pure' in any case. Another value is only rejected when a
	// fact's measure reaches the step that reads it.
	if (inputArgs.length != 1 )
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);

	String option = inputArgs[0];
	option = option.toLowerCase();	
	ArrayList arrOutput = new ArrayList();
	
	IXbrlDomain factDO = null;

	Iterator measureEnumerator = null;
	IXbrlDomain measureDO = null;
	
	Iterator enumeratorNS = null;
	Iterator enumeratorLocalPart = null;

	int measure = 0;

	Utility.resetIterator(inputSet);
	while (inputSet.hasNext())
		{
		// The count starts at zero for each fact and is not reset between that fact's measures.
		measure = 0;
		factDO = (IXbrlDomain)inputSet.next();
		if (factDO == null)
			continue;

		// Measures directly under each fact's unit.
		measureEnumerator = dts.find(factDO, c_factMeasurePath).getEnumerator();
		Utility.resetIterator(measureEnumerator);
		while (measureEnumerator.hasNext())
			{
			measureDO = (IXbrlDomain)measureEnumerator.next();
			if (measureDO == null)
				continue;

			inputArgs = args.getArgs();
				
			((FunctionUriResolverArgs)args).setInputSet(measureEnumerator);
			((FunctionUriResolverArgs)args).setArgs(new String[]{ "http://www.xbrl.org/2003/instance" });

			// args is reused to carry the nested calls. First its input set becomes the measure
			// enumerator and its argument the instance namespace, keeping measures whose prefix
			// resolves there. After this method, args no longer holds the caller's input set or
			// arguments.
			enumeratorNS = namespacePrefixInValueResolvesTo(args);				
			if (!enumeratorNS.hasNext())
				continue;

			((FunctionUriResolverArgs)args).setInputSet(enumeratorNS);
					
			if (option.equals("shares"))
				{
				((FunctionUriResolverArgs)args).setArgs(new String[]{ "shares" });
				}
			else
			if (option.equals("pure"))
				{
				((FunctionUriResolverArgs)args).setArgs(new String[]{ "pure" });
				}
			else
				throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

			// The measures in that namespace are then filtered by local name.
			enumeratorLocalPart = hasLocalPartInValue(args);
				
			// Count the matching measures
			Utility.resetIterator(enumeratorLocalPart);
			while (enumeratorLocalPart.hasNext())
				{
				measure++;
				enumeratorLocalPart.next();
				}

				// The fact does not have exactly one matching measure.
				if (measure != 1)
				{
					arrOutput.add(factDO);
				}
			}
		}
	return ResetableIterator.getIterator(arrOutput);
	}

	protected Iterator validateRequiresElementFacts(IFunctionUriResolverArgs args)
		throws CoreException
	{
	if (args == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");

	IDTS dts = args.getDTS();

	String arrArgGetName[] = { args.getName() };

	if (dts == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
	
	ArrayList arrOutput = new ArrayList();
	Iterator arcIterator = args.getInputSet();

	if (arcIterator == null)
		throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

	Iterator fromFactEnumerator = null;
	
	Utility.resetIterator(arcIterator);

	IXbrlDomain toConceptDO = null;

	IXbrlDomain fromConceptDO = null;

	Iterator toFactEnumerator = null;	

	Object objArc = null;
	
	while (arcIterator.hasNext())
		{
		// Each input object is treated as a relationship.
		objArc = arcIterator.next();
		// Ignore the arc if there are no facts for from concept.
		
		fromConceptDO = (IXbrlDomain)((IRelationship)objArc).getFrom();
		
		// Get all the facts for this concept.
		fromFactEnumerator = dts.find(fromConceptDO, c_factsForConceptPath).getEnumerator();
		Utility.resetIterator(fromFactEnumerator);
		// Arcs whose from concept has no facts are ignored.
		if (!fromFactEnumerator.hasNext())
			continue;

		// Get the To of the arc.
		toConceptDO = (IXbrlDomain)((IRelationship)objArc).getTo();
		// Get all the facts for this concept.
		toFactEnumerator = dts.find(toConceptDO, c_factsForConceptPath).getEnumerator();

		Utility.resetIterator(toFactEnumerator);
	
		// An arc whose from concept has facts but whose to concept has none is output. Example: a
		// from concept with two facts and a to concept with none is output; the same arc with one
		// fact on the to concept is not.
		if (!toFactEnumerator.hasNext())
			arrOutput.add(objArc);
	 	}
		
	return ResetableIterator.getIterator(arrOutput);
	}

	protected Iterator validateNonNumericItemMustNotHaveEitherPrecisionOrDecimalsAttribute(IFunctionUriResolverArgs args) throws CoreException {
		if (args == null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
		}
		IDTS dts = args.getDTS();
		String[] arrArgGetName = new String[] { args.getName()};
		if (dts == null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
		}
		ArrayList arrOutput = new ArrayList();
		// Takes every fact of a non-numeric type from the DTS; the input set is not read.
		Iterator nonNumericFacts = getNonNumericFacts(args);
		Utility.resetIterator(nonNumericFacts);
		while (nonNumericFacts.hasNext() == true) {
			IXbrlDomain nonNumericFact = (IXbrlDomain) nonNumericFacts.next();
			if (nonNumericFact == null) {
				continue;
			}
			String precisionAttributeValue = nonNumericFact.getAttributeValue(null, "precision");
			String decimalsAttributeValue = nonNumericFact.getAttributeValue(null, "decimals");
			boolean bPrecision =  precisionAttributeValue!= null?true:false;
			boolean bDecimals =  decimalsAttributeValue!= null?true:false;
			// A fact with a precision or decimals attribute, read without a namespace, is output.
			// shouldAdd is not used.
			boolean result =  bPrecision || bDecimals;
			if (result == true) {
				arrOutput.add(nonNumericFact);
			}
		}
		return ResetableIterator.getIterator(arrOutput);
	}
	protected Iterator validateUnitRefAttributeMustNotOccurInNonNumericItem(IFunctionUriResolverArgs args) throws CoreException {
	 	if (args == null) {
			// A null args is printed and yields a null return instead of an exception reaching the
			// caller.
			try
			{
				throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");	
			}catch (ValidationException ve)
			{
				ve.printStackTrace();
				return null;
			}	
		}
		IDTS dts = args.getDTS();
		String[] arrArgGetName = new String[] { args.getName()};
		if (dts == null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
		}
		ArrayList arrOutput = new ArrayList();
		Iterator nonNumericFacts = getNonNumericFacts(args);
		Utility.resetIterator(nonNumericFacts);
		while (nonNumericFacts.hasNext() == true) {
			IXbrlDomain nonNumericFact = (IXbrlDomain)nonNumericFacts.next();
			if (nonNumericFact == null) {
				continue;
			}
			// Any unitRef attribute, whatever its value, marks the fact.
			String unitRefAttribute = nonNumericFact.getAttributeValue(null, "unitRef");
			boolean bUnitRef = unitRefAttribute != null;
			if (bUnitRef == true) {
				arrOutput.add(nonNumericFact);
			}
		}
		return ResetableIterator.getIterator(arrOutput);
	}
	protected Iterator validateEndDateLaterThanStartDate(IFunctionUriResolverArgs args) throws CoreException {
		if (args == null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
		}
		IDTS dts =  args.getDTS();
		String[] arrArgGetName = new String[] { args.getName()};
		if (dts == null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);
		}
		Iterator contextEnumerator =  args.getInputSet();
		if (contextEnumerator == null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
		}
		ArrayList arrOutput = new ArrayList();
		String[] memoParticles = new String[4];
		IMemoRegistry memoRegistry = args.getMemoRegistry();
		IXbrlDomain contextDO =  null;
		// The input set is read from its current position without a rewind.
		while (contextEnumerator.hasNext() == true) {
			contextDO = (IXbrlDomain)contextEnumerator.next();
			if (contextDO == null) {
				continue;
			}
			// Contexts without a start date, or without an end date, are skipped.
			IXbrlDomain startDateDO =(IXbrlDomain) dts.findSingle(contextDO, c_ContextToStartDatePath);
			if(startDateDO == null) {
				continue;
			}
			String startDate = startDateDO.getValue();
			IXbrlDomain endDateDO = (IXbrlDomain) dts.findSingle(contextDO, c_ContextToEndDatePath);
			if(endDateDO == null) {
				continue;
			}
			String endDate = endDateDO.getValue();
			try
			{
				// Parse back to date for comparison
				SimpleDateFormat sdf = (SimpleDateFormat)DateFormat.getDateInstance();
				// The date instance is cast to SimpleDateFormat and given the yyyy-MM-dd pattern.
				// DateFormat.parse(String) reads from the start and ignores trailing text, so only
				// the day part counts.
				sdf.applyPattern("yyyy-MM-dd");
				// An end strictly after the start passes. An equal or earlier end raises the memo
				// with the start, the end, the context id and the context document's physical URI.
				if (sdf.parse(endDate).after(sdf.parse(startDate)) == true) {
					continue;
				}
				memoParticles[0] = startDate;
				memoParticles[1] = endDate;
				memoParticles[2] = contextDO.getAttributeValue(null, "id");
				memoParticles[3] = contextDO.getDTSNode().getPrimaryLocationHandle().getPhysicalUri();
				FlyweightErrorMemo memo = new FlyweightErrorMemo("memo://caldatro.com/Validation/Instance#EndDateMustBeLaterThanStartDate", memoParticles); 
				memoRegistry.add(memo);
			}catch(java.lang.Exception se) {
				// Any failure, including a parse error or a failed cast, goes into the registry as
				// a SystemException wrapping the cause, and the loop continues.
				CoreException ex = new CoreException("memo://caldatro.com/Xbrl#SystemException");
				ex.setInnerException(se);
				memoRegistry.add(ex);
			}
		}
		return ResetableIterator.getIterator(arrOutput);
	}
	protected Iterator getPatternMetrics(IFunctionUriResolverArgs args) {
		// Reads the shared map of invoked patterns. Each value is expected as
		// count~milliseconds~label and split on '~'.
		Iterator resultSet=Utility.s_patternsInvoked.entrySet().iterator();
		if(resultSet!=null){
			StringBuffer sbEntry=new StringBuffer();
			while(resultSet.hasNext()){
				Map.Entry entry = (Map.Entry) resultSet.next();
				String result=(String)entry.getValue();
				String[] parts=result.split("~");
				sbEntry.append(parts[2]+"\n"+parts[1]+" ms\n"+parts[0]+"occurrences");
				// Adding 0.5 before the int cast rounds a non-negative reading to the nearest
				// whole number, for example 2.6 to 3; the result is then capped at 0xffff.
				int cMilliseconds = (int)(Double.parseDouble(parts[1]) + 0.5);
				if (cMilliseconds > 0xffff) {
					cMilliseconds = 0xffff;
				}
			}
		}
		// The returned iterator is the one whose entries were just read above.
		return resultSet; 
	}
	private HashMap createConceptLabelDictionary(IDTS dts) throws CoreException {
		HashMap clDictionary = new HashMap();
		IDTSResultSet labelArcs = null;
		// Every labelArc classified by the concept-label arcrole.
		labelArcs = dts.find(s_labelArcQuery);
		if (labelArcs == null) {
			return clDictionary;
		}
		Iterator labelArcsEnum = labelArcs.getEnumerator();
		Utility.resetIterator(labelArcsEnum);
		while (labelArcsEnum.hasNext() == true) {
			ArcRelationship larc = (ArcRelationship) labelArcsEnum.next();
			IXbrlDomain concept = (IXbrlDomain)larc.getFrom();
			IXbrlDomain label= (IXbrlDomain)larc.getTo();
			String roleUri = null;
			roleUri = label.getAttributeValue("http://www.w3.org/1999/xlink", "role");
			if (roleUri == null) {
				continue;
			}
			// The key is the concept's unique id followed directly by the label's xlink:role, and
			// only the keys matter. Example: concept id c1 with a label in role R gives key c1R.
			String key = concept.getUniqueId() + roleUri;
			if (clDictionary.containsKey(key) == false) {
				clDictionary.put(key, null);
			}
		}
		return clDictionary;
	}
	protected Iterator validateXbrlPreferredLabel(IFunctionUriResolverArgs args) throws CoreException {
		if (args ==null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
		}
		ArrayList invalidArcs = new ArrayList();
		IDTS dts = args.getDTS();
		if (dts ==null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", new Object[] { args.getName()});
		}
		Iterator arcEnumerator = args.getInputSet();
		if (arcEnumerator ==null) {
			// A missing input set returns an empty iterator rather than an error.
			return invalidArcs.iterator();
		}
		IMemoRegistry memoRegistry = args.getMemoRegistry();
		String memoUri = args.getMemoUri();
		HashMap conceptLabelDictionary = null;
		Utility.resetIterator(arcEnumerator);
		while (arcEnumerator.hasNext() == true) {
			ArcRelationship parentChildArc = (ArcRelationship) arcEnumerator.next();
			if (parentChildArc == null) {
				continue;
			}
			String preferredLabelRole = parentChildArc.getAttributeValue(null, "preferredLabel");
			if (preferredLabelRole ==null) {
				continue;
			}
			// The label dictionary is built only when the first arc with preferredLabel appears,
			// so a DTS without such arcs never scans its labels.
			if (conceptLabelDictionary == null) {
				conceptLabelDictionary = createConceptLabelDictionary(dts);
			}
			// The arc's to concept must have a label whose role equals preferredLabel; otherwise a
			// memo names the arc and the role. No arc is output.
			String key = parentChildArc.getTo().getUniqueId() + preferredLabelRole;
			if (conceptLabelDictionary.containsKey(key) == false) {
				Object[] particles = new Object[2];
				particles[0] = parentChildArc;
				particles[1] = preferredLabelRole;
				FlyweightErrorMemo memo = new FlyweightErrorMemo(memoUri, particles);
				memoRegistry.add(memo);
			}
		}
		return invalidArcs.iterator();
	}
	protected Iterator checkForXbrlInstanceSchema(IFunctionUriResolverArgs args) throws CoreException {
		if (args ==null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
		}
		IDTS dts = args.getDTS();
		if (dts ==null) {
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", new Object[] { args.getName()});
		}
		ArrayList errorDOs =  new ArrayList();
		boolean foundXbrlInstance = false;
		// Scans every DTS node for one whose target namespace is the XBRL instance namespace, and
		// stops at the first.
		Iterator schemas = DTSDiscoverer.findAllDtsNodes(dts).getEnumerator();
		Utility.resetIterator(schemas);
		while (schemas.hasNext() == true) {
			IDTSNode testSchema = (IDTSNode) schemas.next();
			String testNS = testSchema.getLocationHandle().getTargetNamespaceUri();
			if (testNS != null && testNS.equals("http://www.xbrl.org/2003/instance") == true) {
				foundXbrlInstance = true;
				break;
			}
		}
		if (foundXbrlInstance == false) {
			// When none is found, the entry document's primary domain object is the single error
			// object returned.
			IIndexable anyDO = dts.getEntryNode().getPrimaryLocationHandle().getPrimaryDomainObject();
			errorDOs.add(anyDO);
		}
		return ResetableIterator.getIterator(errorDOs);
	}
	/**
	 * Registry values are fixed literals.
	 */
	public String getRegistryVersion(){
		return "1.0";
	}
	public String getRegistryUri(){
		return "caldatro.xbrl.validation.xbrl21Validation.resolvers.src.Xbrl21FunctionUriResolver";
	}
	public String getRegistryAuthor(){
		return "ExampleVendor";
	}
	public boolean getRegistryActivateFlag(){
		return true;
	}
	public String getRegistryLogicalUri(){
		return "XBRLResolver";
	}
	public Iterator getRegistryProperties(){
		// No registry properties; the iterator is empty.
		return new HashMap().entrySet().iterator();
	}
	public IPropertyInfo getRegistryProperty(String name){
		// Returns a new empty PropertyInfo whatever the name.
		return new PropertyInfo();
	}
	public String getRegistryDescription(){
		return "XBRL 2.1 validation functions";
	}
	/**
	 * Nothing from the registry is read.
	 */
	public void initializeFromRegistry(Iterator itr){ }
	public  boolean onProgress(Object type, long rate, Object[] parameters){ 
		// Always false.
		return false;
	}
	public  void onStart(Object type, long start, long stop, boolean cancelAllowed, String message){ }
	public  void onStop(Object type, String message){ }
	public  void cancel(){ 
		// Forwarded to the child process only when one is set.
		if(m_childProcess!=null){
			m_childProcess.cancel();
		}
	}
	public  void pause(boolean flag){
		if(m_childProcess!=null){
			m_childProcess.pause(flag);
		}
	}
}
