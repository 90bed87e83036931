/*
 * Provides the XPath functions of the instance function namespace. The constructor registers each
 * function name with its argument types, return type and documented signature. invoke then routes
 * a call by name to one of three kinds of work. Attribute functions read an attribute of the
 * argument node (precision, decimals, scheme). Navigation functions run one of the prebuilt
 * DTSPath queries from the argument node through ExtensionFunctionHelper. Comparison functions
 * look up both arguments as domain objects and ask the first to run a named operation against the
 * second. The names tested in invoke are the same constants the constructor registers, so a new
 * function needs both a registration and a branch.
 */
package caldatro.xbrl.extensions.xfExtensions.src;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.math.src.CalculationRollUp;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionType;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationInfo;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationType;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.extensions.extensionFunctionServices.src.AbstractExtensionFunctionModule;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionHelper;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionMethodInfo;

/**
 * <p>Description: This class implements the XBRL function module
 * for the instance functions (xfi).</p> 
 */


public class XFExtensions_Instance extends AbstractExtensionFunctionModule
{
  /**
   * Function names as XPath callers use them. invoke compares the incoming name against these with
   * equals, so each must match its registered name character for character.
   */
  private static final String c_xbrl_external_u_equal = "u-equal";
  private static final String c_xbrl_external_v_equal = "v-equal";
  private static final String c_xbrl_external_p_equal = "p-equal";
  private static final String c_xbrl_external_c_equal = "c-equal";
  private static final String c_xbrl_external_s_equal = "s-equal";
  private static final String c_xbrl_external_duplicate_item = "duplicate-item";
  private static final String c_xbrl_external_duplicate_tuple = "duplicate-tuple";
  
  /**
   * Operation names that xbrl_Equal passes to the first domain object's invoke. Each external
   * comparison name above is paired with one of these through its wrapper method.
   */
  private static final String c_xbrl_internal_u_equal = "Xbrl_U_Equal";
  private static final String c_xbrl_internal_v_equal = "Xbrl_V_Equal";
  private static final String c_xbrl_internal_p_equal = "Xbrl_P_Equal";
  private static final String c_xbrl_internal_c_equal = "Xbrl_C_Equal";
  private static final String c_xbrl_internal_s_equal = "Xbrl_S_Equal";
  /**
   * duplicate-item and duplicate-tuple map to the same operation name. Both functions therefore
   * run the identical comparison and differ only in the argument types documented at registration.
   */
  private static final String c_xbrl_internal_duplicate_item = "Xbrl_Identical";
  private static final String c_xbrl_internal_duplicate_tuple = "Xbrl_Identical";
  
  /**
   * Names of the attribute and navigation functions. Each serves both as the registered name and
   * as the branch test in invoke.
   */
  private static final String c_external_decimals = "decimals";
  private static final String c_external_precision = "precision";
  private static final String c_external_context = "context";
  private static final String c_external_unit = "unit";
  private static final String c_external_unit_numerator = "unit-numerator";
  private static final String c_external_unit_denominator = "unit-denominator";
  private static final String c_external_measure_name = "measure-name";
  private static final String c_external_period = "period";
  private static final String c_external_is_start_end_period = "is-start-end-period";
  private static final String c_external_is_forever_period = "is-forever-period";
  private static final String c_external_is_duration_period = "is-duration-period";
  private static final String c_external_is_instant_period = "is-instant-period";
  private static final String c_external_period_start = "period-start";
  private static final String c_external_period_end = "period-end";
  private static final String c_external_period_instant = "period-instant";
  private static final String c_external_entity = "entity";
  private static final String c_external_identifier = "identifier";
  private static final String c_external_identifier_scheme = "identifier-scheme";
  private static final String c_external_segment_contents = "segment-contents";
  private static final String c_external_scenario_contents = "scenario-contents";
  
  /**
   * Namespace of the module. It is copied into m_namespace by the constructor and passed to every
   * ExtensionFunctionMethodInfo, so every function is registered under it.
   */
  private String c_namespace = "http://www.xbrl.org/2005/function/instance";
  /**
   * Prefix offered for the namespace, copied into m_preferredPrefix by the constructor.
   */
  private static final String c_preferredPrefix = "xfi";
  /**
   * Each query string below is built by filling the {n} placeholders with relationship and domain
   * identifiers. Each step names a relationship to follow and the domain type of the target. The
   * string is parsed into a DTSPath once, when the class loads, and shared by all instances. This
   * one goes from a fact over FactSpecifiesUnit to its Unit.
   */
  private static String s_unitFromFactQuery =
    CommonUtilities.formatString("/+'{0}'/'{1}'",
    new Object[] {
      "relationship://caldatro.com/Xbrl/Instance/Relationship#FactSpecifiesUnit",
      "domain://caldatro.com/Xbrl/Instance#Unit"
    });
  /**
   * Compiled query used by the unit branch of invoke.
   */
  private static IDTSQuery s_unitFromFactPath = new DTSPath(s_unitFromFactQuery);
  /**
   * Context of a fact. The ContextScopesFact step is written with '-' where the FactSpecifiesUnit
   * step uses '+', so this relationship is followed in the opposite direction.
   */
  private static String s_contextFromFactQuery =
    CommonUtilities.formatString("/-'{0}'/'{1}'",
    new Object[] {
      "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact",
      "domain://caldatro.com/Xbrl/Instance#Context"
    });
  private static IDTSQuery s_contextFromFactPath = new DTSPath(s_contextFromFactQuery);
  /**
   * Goes from a unit over SpecifiesMeasure to its Measure objects.
   */
  private static String s_measureFromUnitQuery =
    CommonUtilities.formatString("/+'{0}'/'{1}'",
    new Object[] {
      "relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesMeasure",
      "domain://caldatro.com/Xbrl/Instance#Measure"
    });
  private static IDTSQuery s_measureFromUnitPath = new DTSPath(s_measureFromUnitQuery);
  /**
   * Two chained steps: from a unit over UnitSpecifiesDivide to a Divide, then over
   * SpecifiesNumerator to the Numerator. Only units that reach a Divide can yield a numerator
   * through this query.
   */
  private static String s_unitNumeratorFromUnitQuery =
    CommonUtilities.formatString("/+'{0}'/'{1}'/+'{2}'/'{3}'",
    new Object[] {
      "relationship://caldatro.com/Xbrl/Instance/Relationship#UnitSpecifiesDivide",
      "domain://caldatro.com/Xbrl/Instance#Divide",
      "relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesNumerator",
      "domain://caldatro.com/Xbrl/Instance#Numerator"
    });
  private static IDTSQuery s_unitNumeratorFromUnitPath = new DTSPath(s_unitNumeratorFromUnitQuery);
  /**
   * Same shape as the numerator query, ending at the Denominator of the unit's Divide.
   */
  private static String s_unitDenominatorFromUnitQuery =
    CommonUtilities.formatString("/+'{0}'/'{1}'/+'{2}'/'{3}'",
    new Object[] {
      "relationship://caldatro.com/Xbrl/Instance/Relationship#UnitSpecifiesDivide",
      "domain://caldatro.com/Xbrl/Instance#Divide",
      "relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesDenominator",
      "domain://caldatro.com/Xbrl/Instance#Denominator"
    });
  private static IDTSQuery s_unitDenominatorFromUnitPath = new DTSPath(s_unitDenominatorFromUnitQuery);
  /**
   * From a context over ContextSpecifiesPeriod to its Period; used by the period function.
   */
  private static String s_periodFromContextQuery =
    CommonUtilities.formatString("/+'{0}'/'{1}'",
    new Object[] {
      "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesPeriod",
      "domain://caldatro.com/Xbrl/Instance#Period"
    });
  private static IDTSQuery s_periodFromContextPath = new DTSPath(s_periodFromContextQuery);
  /**
   * Reverse of the period query: from a period back over ContextSpecifiesPeriod to the context
   * that specifies it. is-start-end-period and is-duration-period use it to move from their period
   * argument to a context.
   */
  private static String s_contextFromPeriodQuery =
    CommonUtilities.formatString("/-'{0}'/'{1}'",
    new Object[] {
      "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesPeriod",
      "domain://caldatro.com/Xbrl/Instance#Context"
    });
  private static IDTSQuery s_contextFromPeriodPath = new DTSPath(s_contextFromPeriodQuery);
  /**
   * Start date of a period. The single PeriodHasDate relationship leads to StartDate, EndDate,
   * Forever and Instant alike, so only the target domain tells these queries apart.
   */
  private static String s_startFromPeriodQuery =
    CommonUtilities.formatString("/+'{0}'/'{1}'",
    new Object[] {
      "relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate",
      "domain://caldatro.com/Xbrl/Instance#StartDate"
    });
  private static IDTSQuery s_startFromPeriodPath = new DTSPath(s_startFromPeriodQuery);
  /**
   * End date of a period over the same PeriodHasDate relationship.
   */
  private static String s_endFromPeriodQuery =
    CommonUtilities.formatString("/+'{0}'/'{1}'",
    new Object[] {
      "relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate",
      "domain://caldatro.com/Xbrl/Instance#EndDate"
    });
  private static IDTSQuery s_endFromPeriodPath = new DTSPath(s_endFromPeriodQuery);
  /**
   * Starts at a context, not a period. It reaches the context's Period and keeps it only when that
   * period has a StartDate or an EndDate target. Placeholder {2} is used twice, once in each
   * alternative. Because the query starts at a context, is-start-end-period first swaps its period
   * argument for that period's context.
   */
  private static String s_startEndFromContextQuery =
    CommonUtilities.formatString("/+'{0}'/'{1}'[(hasPath(/+'{2}'/'{3}')) or (hasPath(/+'{2}'/'{4}'))]",
    new Object[] {
      "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesPeriod",
      "domain://caldatro.com/Xbrl/Instance#Period",
      "relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate",
      "domain://caldatro.com/Xbrl/Instance#StartDate",
      "domain://caldatro.com/Xbrl/Instance#EndDate"
    });
  private static IDTSQuery s_startEndFromContextPath = new DTSPath(s_startEndFromContextQuery);
  /**
   * Like the start-end query, but the filter also accepts a Forever target. A period whose only
   * date target is Forever fails the start-end filter yet passes this one, so a forever period
   * counts as a duration period.
   */
  private static String s_durationFromContextQuery =
    CommonUtilities.formatString("/+'{0}'/'{1}'[(hasPath(/+'{2}'/'{3}')) or (hasPath(/+'{2}'/'{4}')) or (hasPath(/+'{2}'/'{5}'))]",
    new Object[] {
      "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesPeriod",
      "domain://caldatro.com/Xbrl/Instance#Period",
      "relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate",
      "domain://caldatro.com/Xbrl/Instance#StartDate",
      "domain://caldatro.com/Xbrl/Instance#EndDate",
      "domain://caldatro.com/Xbrl/Instance#Forever"
    });
  private static IDTSQuery s_durationFromContextPath = new DTSPath(s_durationFromContextQuery);
  /**
   * Forever target of a period. is-forever-period applies it as a predicate directly to its period
   * argument, with no context swap.
   */
  private static String s_foreverFromPeriodQuery =
    CommonUtilities.formatString("/+'{0}'/'{1}'",
    new Object[] {
      "relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate",
      "domain://caldatro.com/Xbrl/Instance#Forever"
    });
  private static IDTSQuery s_foreverFromPeriodPath = new DTSPath(s_foreverFromPeriodQuery);
  /**
   * Instant target of a period. It serves both as the is-instant-period predicate and as the
   * source of the date for period-instant.
   */
  private static String s_instantFromPeriodQuery =
    CommonUtilities.formatString("/+'{0}'/'{1}'",
    new Object[] {
      "relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate",
      "domain://caldatro.com/Xbrl/Instance#Instant"
    });
  private static IDTSQuery s_instantFromPeriodPath = new DTSPath(s_instantFromPeriodQuery);
  /**
   * Entity of a context, for the entity function.
   */
  private static String s_entityFromContextQuery =
    CommonUtilities.formatString("/+'{0}'/'{1}'",
    new Object[] {
      "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesEntity",
      "domain://caldatro.com/Xbrl/Instance#Entity"
    });
  private static IDTSQuery s_entityFromContextPath = new DTSPath(s_entityFromContextQuery);
  /**
   * Identifier of an entity, for the identifier function.
   */
  private static String s_identifierFromEntityQuery =
    CommonUtilities.formatString("/+'{0}'/'{1}'",
    new Object[] {
      "relationship://caldatro.com/Xbrl/Instance/Relationship#EntitySpecifiesIdentifier",
      "domain://caldatro.com/Xbrl/Instance#Identifier"
    });
  private static IDTSQuery s_identifierFromEntityPath = new DTSPath(s_identifierFromEntityQuery);
  /**
   * Descendants of a segment over SegmentHasDescendant, returned by segment-contents.
   */
  private static String s_segmentDescendantFromSegmentQuery =
    CommonUtilities.formatString("/+'{0}'/'{1}'",
    new Object[] {
      "relationship://caldatro.com/Xbrl/Instance/Relationship#SegmentHasDescendant",
      "domain://caldatro.com/Xbrl/Instance#SegmentDescendant"
    });
  private static IDTSQuery s_segmentDescendantFromSegmentPath = new DTSPath(s_segmentDescendantFromSegmentQuery);
  /**
   * Descendants of a scenario over ScenarioHasDescendant, returned by scenario-contents.
   */
  private static String s_scenarioDescendantFromScenarioQuery =
    CommonUtilities.formatString("/+'{0}'/'{1}'",
    new Object[] {
      "relationship://caldatro.com/Xbrl/Instance/Relationship#ScenarioHasDescendant",
      "domain://caldatro.com/Xbrl/Instance#ScenarioDescendant"
    });
  private static IDTSQuery s_scenarioDescendantFromScenarioPath = new DTSPath(s_scenarioDescendantFromScenarioQuery);
  /**
   * Three steps: from a prefix back over InstanceNamespaceHasPrefix, then forward over
   * ObjectReferencesNamespace to a Namespace object.
   */
  private static String s_namespaceFromPrefixQuery =
    CommonUtilities.formatString("/-'{0}'/+'{1}'/'{2}'",
    new Object[] {
      "relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceNamespaceHasPrefix",
      "relationship://caldatro.com/Xbrl/Relationship#ObjectReferencesNamespace",
      "domain://caldatro.com/Xbrl/Namespace#Namespace"
    });
  private static IDTSQuery s_namespaceFromPrefixPath = new DTSPath(s_namespaceFromPrefixQuery);
  /**
   * Attributes read through handleAttributeValue. Each is named by a null namespace together with
   * a local name: scheme, precision and decimals.
   */
  private static final String c_schemeAttributeNamespace = null;
  private static final String c_schemeAttributeName = "scheme";
  private static final String c_precisionAttributeNamespace = null;
  private static final String c_precisionAttributeName = "precision";
  private static final String c_decimalsAttributeNamespace = null;
  private static final String c_decimalsAttributeName = "decimals";
/**
 * Sets the namespace and prefix fields of the base module, then registers each function. A
 * registration gives the name, the namespace, the engine argument types (VO for every argument
 * here) and the engine return type. It also carries a documentation record of parameter names,
 * their XBRL node types and the documented result type. The engine and documented types can
 * differ. For example, identifier-scheme returns String but is documented as xs:anyURI.
 */
public XFExtensions_Instance()
  {
    m_namespace = c_namespace;
    m_preferredPrefix = c_preferredPrefix;

    // u-equal is registered four times under one name, each with engine types (VO, VO). Only the
    // documentation differs: item/item, unit/unit, item/unit and unit/item. invoke dispatches on
    // the name alone, so all four reach the same u_equal branch.
    register(
      c_xbrl_external_u_equal,
      new ExtensionFunctionMethodInfo(
        c_xbrl_external_u_equal,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO,
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Boolean,
        new XPathDocumentationInfo(
          new String[] {
            "$item1",
            "$item2"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_item,
            XPathDocumentationType.xbrli_item
          },
          XPathDocumentationType.xs_boolean)));
   register(
      c_xbrl_external_u_equal,
      new ExtensionFunctionMethodInfo(
        c_xbrl_external_u_equal,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO,
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Boolean,
        new XPathDocumentationInfo(
          new String[] {
            "$unit1",
            "$unit2"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_unit,
            XPathDocumentationType.xbrli_unit
          },
          XPathDocumentationType.xs_boolean)));
    register(
      c_xbrl_external_u_equal,
      new ExtensionFunctionMethodInfo(
        c_xbrl_external_u_equal,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO,
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Boolean,
        new XPathDocumentationInfo(
          new String[] {
            "$item",
            "$unit"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_item,
            XPathDocumentationType.xbrli_unit
          },
          XPathDocumentationType.xs_boolean)));
    register(
      c_xbrl_external_u_equal,
      new ExtensionFunctionMethodInfo(
        c_xbrl_external_u_equal,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO,
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Boolean,
        new XPathDocumentationInfo(
          new String[] {
            "$unit",
            "$item"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_unit,
            XPathDocumentationType.xbrli_item
          },
          XPathDocumentationType.xs_boolean)));
    // v-equal compares two items and returns Boolean.
    register(
      c_xbrl_external_v_equal,
      new ExtensionFunctionMethodInfo(
        c_xbrl_external_v_equal,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO,
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Boolean,
        new XPathDocumentationInfo(
          new String[] {
            "$left",
            "$right"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_item,
            XPathDocumentationType.xbrli_item
          },
          XPathDocumentationType.xs_boolean)));
    // p-equal compares two items and returns Boolean.
    register(
      c_xbrl_external_p_equal,
      new ExtensionFunctionMethodInfo(
        c_xbrl_external_p_equal,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO,
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Boolean,
        new XPathDocumentationInfo(
          new String[] {
            "$left",
            "$right"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_item,
            XPathDocumentationType.xbrli_item
          },
          XPathDocumentationType.xs_boolean)));
    // c-equal follows the u-equal pattern with contexts: item/item, context/context, item/context
    // and context/item. All four share one branch in invoke.
    register(
      c_xbrl_external_c_equal,
      new ExtensionFunctionMethodInfo(
        c_xbrl_external_c_equal,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO,
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Boolean,
        new XPathDocumentationInfo(
          new String[] {
            "$item1",
            "$item2"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_item,
            XPathDocumentationType.xbrli_item
          },
          XPathDocumentationType.xs_boolean)));
    register(
      c_xbrl_external_c_equal,
      new ExtensionFunctionMethodInfo(
        c_xbrl_external_c_equal,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO,
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Boolean,
        new XPathDocumentationInfo(
          new String[] {
            "$context1",
            "$context2"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_context,
            XPathDocumentationType.xbrli_context
          },
          XPathDocumentationType.xs_boolean)));
    register(
      c_xbrl_external_c_equal,
      new ExtensionFunctionMethodInfo(
        c_xbrl_external_c_equal,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO,
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Boolean,
        new XPathDocumentationInfo(
          new String[] {
            "$item",
            "$context"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_item,
            XPathDocumentationType.xbrli_context
          },
          XPathDocumentationType.xs_boolean)));
    register(
      c_xbrl_external_c_equal,
      new ExtensionFunctionMethodInfo(
        c_xbrl_external_c_equal,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO,
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Boolean,
        new XPathDocumentationInfo(
          new String[] {
            "$context",
            "$item"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_context,
            XPathDocumentationType.xbrli_item
          },
          XPathDocumentationType.xs_boolean)));
    // s-equal documents its two arguments as plain nodes rather than as XBRL item, unit or context
    // types.
    register(
      c_xbrl_external_s_equal,
      new ExtensionFunctionMethodInfo(
        c_xbrl_external_s_equal,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO,
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Boolean,
        new XPathDocumentationInfo(
          new String[] {
            "$left",
            "$right"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.node,
            XPathDocumentationType.node
          },
          XPathDocumentationType.xs_boolean)));
    // duplicate-item takes two items; invoke routes it to the shared identity operation.
    register(
      c_xbrl_external_duplicate_item,
      new ExtensionFunctionMethodInfo(
        c_xbrl_external_duplicate_item,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO,
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Boolean,
        new XPathDocumentationInfo(
          new String[] {
            "$left",
            "$right"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_item,
            XPathDocumentationType.xbrli_item
          },
          XPathDocumentationType.xs_boolean)));
    // duplicate-tuple is documented for tuples but runs the same operation as duplicate-item.
    register(
      c_xbrl_external_duplicate_tuple,
      new ExtensionFunctionMethodInfo(
        c_xbrl_external_duplicate_tuple,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO,
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Boolean,
        new XPathDocumentationInfo(
          new String[] {
            "$left",
            "$right"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_tuple,
            XPathDocumentationType.xbrli_tuple
          },
          XPathDocumentationType.xs_boolean)));
    // decimals takes one item. invoke turns the attribute text, or its absence, into an Integer.
    register(
      c_external_decimals,
      new ExtensionFunctionMethodInfo(
        c_external_decimals,
        c_namespace,
        new ExtensionFunctionType[]
        {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.String,
        new XPathDocumentationInfo(
          new String[]
            {
            "$item"
            },
          new XPathDocumentationType[]
            {
            XPathDocumentationType.xbrli_item
            },
          XPathDocumentationType.xs_string)));
    // precision takes one item. invoke returns the attribute text, an Integer for INF, or an
    // inferred Integer.
    register(
      c_external_precision,
      new ExtensionFunctionMethodInfo(
        c_external_precision,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.String,
        new XPathDocumentationInfo(
          new String[] {
            "$item"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_item
          },
          XPathDocumentationType.xs_string)));
    // context and the navigation functions after it take one node and return VO. invoke passes on
    // whatever the DTS query helper returns.
    register(
      c_external_context,
      new ExtensionFunctionMethodInfo(
        c_external_context,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.VO,
        new XPathDocumentationInfo(
          new String[] {
            "$item"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_item
          },
          XPathDocumentationType.xbrli_context)));
    register(
      c_external_unit,
      new ExtensionFunctionMethodInfo(
        c_external_unit,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.VO,
        new XPathDocumentationInfo(
          new String[] {
            "$item"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_item
          },
          XPathDocumentationType.xbrli_unit)));
    // unit-numerator goes from a unit through its Divide to the numerator.
    register(
      c_external_unit_numerator,
      new ExtensionFunctionMethodInfo(
        c_external_unit_numerator,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.VO,
        new XPathDocumentationInfo(
          new String[] {
            "$unit"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_unit
          },
          XPathDocumentationType.xbrli_unitNumerator)));
    // unit-denominator goes from a unit through its Divide to the denominator.
    register(
      c_external_unit_denominator,
      new ExtensionFunctionMethodInfo(
      c_external_unit_denominator,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.VO,
        new XPathDocumentationInfo(
          new String[] {
            "$unit"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_unit
          },
          XPathDocumentationType.xbrli_unitDenominator)));
    // measure-name returns a QName. invoke gets it from handleQNameFromContextNode, not from a DTS
    // query.
    register(
      c_external_measure_name,
      new ExtensionFunctionMethodInfo(
        c_external_measure_name,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.QName,
        new XPathDocumentationInfo(
          new String[] {
            "$measure"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_measure
          },
          XPathDocumentationType.xs_qname)));
    // period goes from a context to its period.
    register(
      c_external_period,
      new ExtensionFunctionMethodInfo(
        c_external_period,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.VO,
        new XPathDocumentationInfo(
          new String[] {
            "$context"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_context
          },
          XPathDocumentationType.xbrli_period)));
    // The four is-…-period functions each take a period and return Boolean from a predicate query.
    register(
      c_external_is_start_end_period,
      new ExtensionFunctionMethodInfo(
        c_external_is_start_end_period,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Boolean,
        new XPathDocumentationInfo(
          new String[] {
            "$period"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_period
          },
          XPathDocumentationType.xs_boolean)));
    register(
      c_external_is_forever_period,
      new ExtensionFunctionMethodInfo(
        c_external_is_forever_period,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Boolean,
        new XPathDocumentationInfo(
          new String[] {
            "$period"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_period
          },
          XPathDocumentationType.xs_boolean)));
    register(
      c_external_is_duration_period,
      new ExtensionFunctionMethodInfo(
        c_external_is_duration_period,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Boolean,
        new XPathDocumentationInfo(
          new String[] {
            "$period"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_period
          },
          XPathDocumentationType.xs_boolean)));
    register(
      c_external_is_instant_period,
      new ExtensionFunctionMethodInfo(
        c_external_is_instant_period,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Boolean,
        new XPathDocumentationInfo(
          new String[] {
            "$period"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_period
          },
          XPathDocumentationType.xs_boolean)));
    // period-start, period-end and period-instant have the engine type Date and are documented as
    // xs:dateTime. invoke returns a java.util.Date parsed from the day text.
    register(
      c_external_period_start,
      new ExtensionFunctionMethodInfo(
        c_external_period_start,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Date,
        new XPathDocumentationInfo(
          new String[] {
            "$period"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_period
          },
          XPathDocumentationType.xs_dateTime)));
    register(
      c_external_period_end,
      new ExtensionFunctionMethodInfo(
        c_external_period_end,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Date,
        new XPathDocumentationInfo(
          new String[] {
            "$period"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_period
          },
          XPathDocumentationType.xs_dateTime)));
    register(
      c_external_period_instant,
      new ExtensionFunctionMethodInfo(
        c_external_period_instant,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.Date,
        new XPathDocumentationInfo(
          new String[] {
            "$period"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_period
          },
          XPathDocumentationType.xs_dateTime)));
    // entity goes from a context to its entity.
    register(
      c_external_entity,
      new ExtensionFunctionMethodInfo(
        c_external_entity,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.VO,
        new XPathDocumentationInfo(
          new String[] {
            "$context"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_context
          },
          XPathDocumentationType.xbrli_entity)));
    // identifier goes from an entity to its identifier.
    register(
      c_external_identifier,
      new ExtensionFunctionMethodInfo(
        c_external_identifier,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.VO,
        new XPathDocumentationInfo(
          new String[] {
            "$entity"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_entity
          },
          XPathDocumentationType.xbrli_identifier)));
    // identifier-scheme reads the scheme attribute of the argument node.
    register(
      c_external_identifier_scheme,
      new ExtensionFunctionMethodInfo(
        c_external_identifier_scheme,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.String,
        new XPathDocumentationInfo(
          new String[] {
            "$entity"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_entity
          },
          XPathDocumentationType.xs_anyUri)));
    // segment-contents and scenario-contents return VOArray, the descendants found by their query.
    register(c_external_segment_contents,
      new ExtensionFunctionMethodInfo(
        c_external_segment_contents,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.VOArray,
        new XPathDocumentationInfo(
          new String[] {
            "$segment"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_segment
          },
          XPathDocumentationType.node)));
    register(c_external_scenario_contents,
      new ExtensionFunctionMethodInfo(
        c_external_scenario_contents,
        c_namespace,
        new ExtensionFunctionType[] {
          ExtensionFunctionType.VO
        },
        ExtensionFunctionType.VOArray,
        new XPathDocumentationInfo(
          new String[] {
            "$scenario"
          },
          new XPathDocumentationType[] {
            XPathDocumentationType.xbrli_scenario
          },
          XPathDocumentationType.node)));
  }
  
  /**
   * Dispatches on the function name through a chain of equals tests. The first matching branch
   * sets ret, and a name with no branch raises InvalidFunctionName. ret can stay null where a
   * branch finds nothing, such as a date text that fails to parse or a period lookup that returns
   * null.
   */
  @Override
  public Object invoke(IExtensionFunctionArgs args) throws CoreException
  {
    String functionName = args.getFunctionName();
    Object ret = null;
    // precision yields the attribute text when present, Integer.MAX_VALUE for INF, and otherwise a
    // precision computed from the fact itself.
    if(functionName.equals(c_external_precision))
    {
      // A null result here is treated as an absent attribute and leads to the inference below.
      ret =
        ExtensionFunctionHelper.handleAttributeValue(
          c_precisionAttributeNamespace,
          c_precisionAttributeName,
          args);
      if (ret == null)
      {
        // No precision attribute: infer it from the fact
        IDTS dts = args.getDTS();
        // Inference needs the DTS to resolve the fact. Without one, the call fails with
        // InvalidContext instead of returning a value.
        if (dts == null)
        {
          throw new ExtensionFunctionException(
            "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
        }
        Object[] arguments = args.getArguments();
        // Only the first argument is read; precision is registered with exactly one.
        Object vo = arguments[0];
        IXbrlDomain fact = ExtensionFunctionHelper.lookupDomainObject(dts, vo);
        // A value object that matches no domain object fails with InvalidValueObject, carrying the
        // value object's string form.
        if (fact == null)
        {
          throw new ExtensionFunctionException(
            "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
            new String[]
            {
                vo.toString()
            });
        }
        // The roll-up derives the precision from the fact. Its int is boxed so this path, like the
        // INF path, returns an Integer.
        CalculationRollUp rollup = new CalculationRollUp(fact);
        ret = new Integer(rollup.getPrecision());
      }
      else if (((String) ret).equals("INF"))
      {
        // INF maps to Integer.MAX_VALUE. Any other present value, say "4", leaves this branch
        // unchanged as the String "4".
        ret = new Integer(Integer.MAX_VALUE);
      }
    }
    else if (functionName.equals(c_external_decimals))
    {
      ret =
        ExtensionFunctionHelper.handleAttributeValue(
          c_decimalsAttributeNamespace,
          c_decimalsAttributeName,
          args);
      // A present attribute is converted to an Integer. INF becomes Integer.MAX_VALUE; anything
      // else is parsed as a base-10 int, so "2" gives 2 and "-3" gives -3. Text that is not an
      // integer throws NumberFormatException out of invoke.
      if (ret != null)
      {
        if (((String) ret).equals("INF"))
        {
          ret = new Integer(Integer.MAX_VALUE);
        }
        else
        {
          ret = new Integer(Integer.parseInt((String) ret));
        }
      }
      else
      {
        // An absent attribute yields Integer.MIN_VALUE rather than null, so decimals returns an
        // Integer whenever it returns at all.
        ret = new Integer(Integer.MIN_VALUE);
      }
    }
    else if (functionName.equals(c_external_context))
    {
      // Each navigation branch hands one prebuilt query to the helper, which runs it from the
      // argument node. The helper's result, an Iterator as the is-…-period branches show, is
      // returned as it is.
      ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_contextFromFactPath, args);
    }
    else if (functionName.equals(c_external_unit))
    {
      ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_unitFromFactPath, args);
    }
    else if (functionName.equals(c_external_unit_numerator))
    {
      // The numerator and denominator queries both pass through the unit's Divide before reaching
      // their target.
      ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_unitNumeratorFromUnitPath, args);
    }
    else if (functionName.equals(c_external_unit_denominator))
    {
      ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_unitDenominatorFromUnitPath, args);
    }
    else if (functionName.equals(c_external_measure_name))
    {
      // Reads the measure's QName directly from the argument node.
      ret = ExtensionFunctionHelper.handleQNameFromContextNode(args);
    }
    else if (functionName.equals(c_external_period))
    {
      ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_periodFromContextPath, args);
    }
    else if (functionName.equals(c_external_is_start_end_period))
    {
      // Replace the period argument by its context and test the context's period
      Iterator contexts;
      // Finds the contexts that specify the period argument. A null result skips the test and
      // leaves ret null.
      contexts = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_contextFromPeriodPath, args);
      if(contexts != null)
      {
        // The hasNext result is discarded. next() takes the first context, so an empty iterator
        // makes next() throw NoSuchElementException.
        contexts.hasNext();
        Object[] parameters = args.getArguments();
        // Writes the context's value object over the first element of the argument array. The
        // following predicate query, which starts at a context, then runs from that context. The
        // period is not restored afterwards.
        parameters[0] = ((IValuedDomain) contexts.next()).getValueObject();
        // True when the context's period passes the StartDate-or-EndDate filter of the start-end
        // query.
        ret = ExtensionFunctionHelper.handleDTSFindPredicateFromContextNode(s_startEndFromContextPath, args);
      }
    }
    else if (functionName.equals(c_external_is_forever_period))
    {
      // Tested directly on the period argument: true when the period has a Forever target.
      ret = ExtensionFunctionHelper.handleDTSFindPredicateFromContextNode(s_foreverFromPeriodPath, args);
    }
    else if (functionName.equals(c_external_is_duration_period))
    {
      // Replace the period argument by its context and test the context's period
      Iterator contexts;
      // Same context swap as is-start-end-period, including the first-context rule and the null
      // check.
      contexts = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_contextFromPeriodPath, args);
      if(contexts != null)
      {
        contexts.hasNext();
        Object[] parameters = args.getArguments();
        parameters[0] = ((IValuedDomain) contexts.next()).getValueObject();
        // The duration filter also admits a Forever target, so a forever period tests true here
        // but false for is-start-end-period.
        ret = ExtensionFunctionHelper.handleDTSFindPredicateFromContextNode(s_durationFromContextPath, args);
      }
    }
    else if (functionName.equals(c_external_is_instant_period))
    {
      // Tested directly on the period argument: true when the period has an Instant target.
      ret = ExtensionFunctionHelper.handleDTSFindPredicateFromContextNode(s_instantFromPeriodPath, args);
    }
    else if (functionName.equals(c_external_period_start))
    {
      // Takes the single StartDate object found from the period and parses its text as a date
      // below.
      IXbrlDomain domainObject = ((IXbrlDomain) ExtensionFunctionHelper.handleDTSFindSingleFromContextNode(s_startFromPeriodPath, args));
      // Only ParseException is caught. Text that does not begin with a yyyy-MM-dd date leaves ret
      // null, so the function returns null instead of an error.
      try {
        // A locale date formatter, cast to SimpleDateFormat and given an explicit pattern so that
        // the locale's own pattern does not apply.
        SimpleDateFormat sdf =
            (SimpleDateFormat) DateFormat.getDateInstance();
        // The pattern covers a day only. parse reads from the start of the text and may stop after
        // the day, so a trailing time part is ignored and the result is midnight in the default
        // time zone. The formatter is lenient by default, so a month of 13 rolls into the
        // following year instead of failing.
        String pattern = "yyyy-MM-dd";
        sdf.applyPattern(pattern);
        ret = sdf.parse(domainObject.getValue());
      } catch (ParseException e) {
        // ignore
      }
    }
    else if (functionName.equals(c_external_period_end))
    {
      // Same parse as period-start, applied to the EndDate object of the period.
      IXbrlDomain domainObject = ((IXbrlDomain) ExtensionFunctionHelper.handleDTSFindSingleFromContextNode(s_endFromPeriodPath, args));
      try {
        SimpleDateFormat sdf =
            (SimpleDateFormat) DateFormat.getDateInstance();
        String pattern = "yyyy-MM-dd";
        sdf.applyPattern(pattern);
        ret = sdf.parse(domainObject.getValue());
      } catch (ParseException e) {
        // ignore
      }
    }
    else if (functionName.equals(c_external_period_instant))
    {
      // Same parse again, applied to the Instant object of the period.
      IXbrlDomain domainObject = ((IXbrlDomain) ExtensionFunctionHelper.handleDTSFindSingleFromContextNode(s_instantFromPeriodPath, args));
      try {
        SimpleDateFormat sdf =
            (SimpleDateFormat) DateFormat.getDateInstance();
        String pattern = "yyyy-MM-dd";
        sdf.applyPattern(pattern);
        ret = sdf.parse(domainObject.getValue());
      } catch (ParseException e) {
        // ignore
      }
    }
    else if (functionName.equals(c_external_entity))
    {
      // Entity of the context argument.
      ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_entityFromContextPath, args);
    }
    else if (functionName.equals(c_external_identifier))
    {
      // Identifier of the entity argument.
      ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_identifierFromEntityPath, args);
    }
    else if (functionName.equals(c_external_identifier_scheme))
    {
      // The scheme attribute is returned as found. Unlike precision and decimals, no conversion is
      // applied.
      ret =
        ExtensionFunctionHelper.handleAttributeValue(
          c_schemeAttributeNamespace,
          c_schemeAttributeName,
          args);
    }
    else if (functionName.equals(c_external_segment_contents))
    {
      // Descendants of the segment argument.
      ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_segmentDescendantFromSegmentPath, args);
    }
    else if (functionName.equals(c_external_scenario_contents))
    {
      // Descendants of the scenario argument.
      ret = ExtensionFunctionHelper.handleDTSFindFromContextNode(s_scenarioDescendantFromScenarioPath, args);
    }
    else if (functionName.equals(c_xbrl_external_u_equal))
    {
        // Each comparison wrapper returns a primitive boolean, which is boxed here into the
        // Boolean the registration declares.
        ret = new Boolean(u_equal(args));
    }
    else if (functionName.equals(c_xbrl_external_v_equal))
    {
        ret = new Boolean(v_equal(args));
    }
    else if (functionName.equals(c_xbrl_external_p_equal))
    {
        ret = new Boolean(p_equal(args));
    }
    else if (functionName.equals(c_xbrl_external_c_equal))
    {
        ret = new Boolean(c_equal(args));    
    }
    else if (functionName.equals(c_xbrl_external_s_equal))
    {
        ret = new Boolean(s_equal(args));
    }
    else if (functionName.equals(c_xbrl_external_duplicate_item))
    {
        // duplicate-item and duplicate-tuple both end in xbrl_Equal with the same operation name.
        ret = new Boolean(duplicate_item(args));    }
    else if (functionName.equals(c_xbrl_external_duplicate_tuple))
    {
        ret = new Boolean(duplicate_tuple(args));    }
    else
    {
      // Reached for any name without a branch. The name is passed in the error's arguments.
      throw new ExtensionFunctionException(
          "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidFunctionName",
          new String[]
          {
            functionName
          });
    }

    // ret may be a String, Integer, Boolean, Date, Iterator or null, depending on the branch
    // taken.
    return ret;
  }
  
  
  /**
   * Runs the u-equal operation through xbrl_Equal. The initial true is replaced by that result.
   */
  protected boolean u_equal(IExtensionFunctionArgs args) throws CoreException{
    boolean retVal = true; 

    retVal = xbrl_Equal(c_xbrl_internal_u_equal, args);
    
    return retVal;
  }
  
  /**
   * Runs the v-equal operation through xbrl_Equal on the two item arguments.
   */
  protected boolean v_equal(IExtensionFunctionArgs args) throws CoreException{
    boolean retVal = true; 

    retVal = xbrl_Equal(c_xbrl_internal_v_equal, args);
    
    return retVal;
  }
  
  /**
   * Runs the p-equal operation through xbrl_Equal on the two item arguments.
   */
  protected boolean p_equal(IExtensionFunctionArgs args) throws CoreException{
    boolean retVal = true; 

    retVal = xbrl_Equal(c_xbrl_internal_p_equal, args);
    
    return retVal;
  }
  
  /**
   * Runs the c-equal operation through xbrl_Equal, whichever of the four documented argument
   * pairings was used.
   */
  protected boolean c_equal(IExtensionFunctionArgs args) throws CoreException{
    boolean retVal = true; 

    retVal = xbrl_Equal(c_xbrl_internal_c_equal, args);
    
    return retVal;
  }

  /**
   * Runs the s-equal operation through xbrl_Equal on the two node arguments.
   */
  protected boolean s_equal(IExtensionFunctionArgs args) throws CoreException{
    boolean retVal = true; 

    retVal = xbrl_Equal(c_xbrl_internal_s_equal, args);
    
    return retVal;
  }

  /**
   * Runs the shared identity operation through xbrl_Equal for two items.
   */
  protected boolean duplicate_item(IExtensionFunctionArgs args) throws CoreException{
    boolean retVal = true; 

    retVal = xbrl_Equal(c_xbrl_internal_duplicate_item, args);
    
    return retVal;
  }

  /**
   * Runs the same identity operation as duplicate_item, here for two tuples.
   */
  protected boolean duplicate_tuple(IExtensionFunctionArgs args) throws CoreException{
    boolean retVal = true; 

    retVal = xbrl_Equal(c_xbrl_internal_duplicate_tuple, args);
    
    return retVal;
  }
  
  /**
   * Looks up both value-object arguments and invokes the named comparison
   * on the first domain object with the second as its argument.
   */
  protected boolean xbrl_Equal(String function, IExtensionFunctionArgs args) throws CoreException{
    
    
    // The DTS is needed to resolve both value objects. A missing DTS raises InvalidContext to the
    // caller, unlike a missing domain object below.
    IDTS dts = args.getDTS();
    if(dts == null)
    {
      throw new ExtensionFunctionException(
          "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidContext");
    }
    Object[] arguments = args.getArguments();
    // Reads the first two arguments; every comparison function is registered with exactly two.
    Object vo1 = arguments[0];
    Object vo2 = arguments[1];
    boolean result = false;
    IXbrlDomain do1 = ExtensionFunctionHelper.lookupDomainObject(dts, vo1);
    IXbrlDomain do2 = ExtensionFunctionHelper.lookupDomainObject(dts, vo2);
    // The null checks throw inside a try that catches its own exception. An unresolved value
    // object therefore prints a stack trace and yields false instead of propagating an error.
    try
    {
      if(do1 == null)
      {
        throw new ExtensionFunctionException(
            "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
            new String[]
            {
                vo1.toString()
            });
      }
      if(do2 == null)
      {
        throw new ExtensionFunctionException(
            "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
            new String[]
            {
                vo2.toString()
            });
      }
    }
    catch(ExtensionFunctionException efe)
    {
      efe.printStackTrace();
      return false;
    }
    try
    {
      // The second domain object is the single parameter of the named operation run on the first,
      // so the order of the XPath arguments decides which object performs the comparison.
      Object[] p = {do2};
      // The operation's result must be a Boolean. A null result fails at booleanValue and a
      // non-Boolean result fails the cast, and both are turned into the error below.
      result = ((Boolean)do1.invoke(
        dts,
        function,
        p)).booleanValue();
      return result;
    }
    catch(Exception e)
    {
      // Any exception from the operation, including CoreException, is replaced by
      // InvalidValueObject naming the first argument. The original exception is not passed along.
      throw new ExtensionFunctionException(
        "memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidValueObject",
        new Object[]
        {
            vo1.toString()
        });
    }
  }
}
