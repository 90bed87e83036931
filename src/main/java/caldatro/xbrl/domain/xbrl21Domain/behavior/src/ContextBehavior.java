/*
 * Decides whether two XBRL instance contexts are structurally equal by walking DTS relationships
 * from a context to its period, entity and scenario, and from a fact back to its context.
 * xbrl_C_Equal first resolves a non-context argument to its context and then calls xbrl_S_Equal.
 * xbrl_S_Equal fixes ignoreDimensions to false and delegates to xbrl_S_Equal_DimensionsIgnorable.
 * That method compares periods, then entities, then scenarios, and stops at the first stage that
 * fails. It hands each part to PeriodBehavior, EntityBehavior or SegmentScenarioBehavior. The
 * DTSPath queries are static, built once at class load and shared by every call.
 */
package caldatro.xbrl.domain.xbrl21Domain.behavior.src;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;

public class ContextBehavior {

	/**
	 * Each query pairs a relationship URI with the domain URI of its target, using the '+' path
	 * form from a context. findSingle returns the one matching target, or null when the context
	 * has none.
	 */
	private static IDTSQuery s_periodFromContextQuery =
		new DTSPath(CommonUtilities.formatString(
					"/+'{0}'/'{1}'",
							new Object[]
							{
								"relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesPeriod",
								"domain://caldatro.com/Xbrl/Instance#Period"}));

	private static IDTSQuery s_entityFromContextQuery =
		new DTSPath(CommonUtilities.formatString(
					"/+'{0}'/'{1}'",
							new Object[]
							{
								"relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesEntity",
								"domain://caldatro.com/Xbrl/Instance#Entity"}));

	private static IDTSQuery s_scenarioFromContextQuery =
		new DTSPath(CommonUtilities.formatString(
					"/+'{0}'/'{1}'",
							new Object[]
							{
								"relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesScenario",
								"domain://caldatro.com/Xbrl/Instance#Scenario"}));

	/**
	 * Unlike the three context queries, this one uses the '-' path form and targets the Context
	 * domain. xbrl_C_Equal applies it to a non-context object, such as a fact, to reach the
	 * context that scopes it.
	 */
	private static IDTSQuery s_contextFromFactQuery = new DTSPath(
			CommonUtilities.formatString("/-'{0}'/'{1}'", new Object[] {
					"relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact",
					"domain://caldatro.com/Xbrl/Instance#Context" }));


	public static boolean isPeriodDuration(IXbrlDomain contextObject) {
		return false;
	}


	public static boolean isPeriodForever(IXbrlDomain contextObject) {
		return false;
	}


	public static boolean isPeriodInstant(IXbrlDomain contextObject) {
		return false;
	}


	public static Date periodStart(IXbrlDomain contextObject) {
		Date date = null;

		try {
			date =
				DateFormat.getDateInstance().parse("01/01/01 0:0 PM, PDT");
		} catch (ParseException pe) {
			pe.printStackTrace();
		}

		return date;
	}


	public static Date periodEnd(IXbrlDomain contextObject) {
		Date date = null;

		try {
			date =
				DateFormat.getDateInstance().parse("01/01/01 0:0 PM, PDT");
		} catch (ParseException pe) {
			pe.printStackTrace();
		}

		return date;
	}


	public static String identifierOfEntity(IXbrlDomain contextObject) {
		return null;
	}


	public static String schemaOfEntity(IXbrlDomain contextObject) {
		return null;
	}


	public static Object segmentContent(IXbrlDomain contextObject) {
		return null;
	}


	public static Object scenarioContent(IXbrlDomain contextObject) {
		return null;
	}


	/**
	 * The second argument may be a context, which is compared directly, or any other object, which
	 * is resolved through s_contextFromFactQuery. If no context is found the result is false.
	 * object2 must not be null, since isClassifiedBy is called on it before any check.
	 */
	public static boolean xbrl_C_Equal(IXbrlDomain context1, IDTS dts,
			IXbrlDomain object2) throws CoreException {

		boolean c_equal = false;
		IXbrlDomain context2 = null;

		if (object2.isClassifiedBy("domain://caldatro.com/Xbrl/Instance#Context")) {
			context2 = object2;
		} else {
			context2 = (IXbrlDomain) dts.findSingle(object2,
					s_contextFromFactQuery);
		}

		if (context2 != null) {
			c_equal = ContextBehavior.xbrl_S_Equal(context1, dts, context2);
		}

		return c_equal;
	}


	/**
	 * Null on either side gives false. The same unique id on both sides, compared with ==, gives
	 * true without any DTS lookup. Otherwise each stage runs only if the previous one matched.
	 */
	public static boolean xbrl_S_Equal_DimensionsIgnorable(
			IXbrlDomain context1, IDTS dts, IXbrlDomain context2,
			boolean ignoreDimensions) throws CoreException {


		boolean s_equal = false;

		if ((context1 != null) && (context2 != null)) {
			if (context1.getUniqueId() == context2.getUniqueId()) {
				s_equal = true;
			} else {
				boolean s_equal_periods = false;
				boolean s_equal_entities = false;
				boolean s_equal_scenarios = false;

				IXbrlDomain period1 = (IXbrlDomain) dts.findSingle(context1,
						s_periodFromContextQuery);

				// If context1 has no period, s_equal_periods stays false. The whole result is then
				// false and no entity or scenario lookup is done, even when context2 also lacks a
				// period.
				if (period1 != null) {
					IXbrlDomain period2 = (IXbrlDomain) dts.findSingle(context2,
							s_periodFromContextQuery);

					if (period2 != null) {
						s_equal_periods = PeriodBehavior.xbrl_S_Equal(
								period1, dts, period2);
					} else {
						// one context cannot have a period but
						// the other one has; no point checking other items
						s_equal_periods = false;
					}
				}

				if (s_equal_periods) {
					IXbrlDomain entity1 = (IXbrlDomain) dts.findSingle(context1,
							s_entityFromContextQuery);

					// A missing entity on context1 likewise leaves s_equal_entities false and
					// skips the scenario stage.
					if (entity1 != null) {
						IXbrlDomain entity2 =
							(IXbrlDomain) dts.findSingle(context2,
								s_entityFromContextQuery);

						if (entity2 != null) {
							s_equal_entities =
								EntityBehavior.xbrl_S_Equal_DimensionsIgnorable(
									entity1, dts, entity2, ignoreDimensions);
						} else {
							// one context cannot have an entity, but
							// the other one has; no point checking other items
							s_equal_entities = false;
						}
					}
				}

				if (s_equal_periods && s_equal_entities) {
					/* Only bother checking scenario if both period and entity
					 * are equal
					 */
					IXbrlDomain scenario1 = (IXbrlDomain) dts.findSingle(context1,
							s_scenarioFromContextQuery);
					IXbrlDomain scenario2 = (IXbrlDomain) dts.findSingle(context2,
							s_scenarioFromContextQuery);

					// Two missing scenarios match. Otherwise the non-null scenario is always
					// passed first, so SegmentScenarioBehavior receives null only as its third
					// argument, when exactly one context has a scenario.
					if ((scenario1 == null) && (scenario2 == null)) {
						s_equal_scenarios = true;
					} else if (scenario1 != null) {
						s_equal_scenarios =
							SegmentScenarioBehavior.
								xbrl_S_Equal_DimensionsIgnorable(scenario1,
									dts, scenario2, ignoreDimensions);
					} else {
						s_equal_scenarios =
							SegmentScenarioBehavior.
								xbrl_S_Equal_DimensionsIgnorable(scenario2,
									dts, scenario1, ignoreDimensions);
					}
				}

				// All three flags start false and are set only on the paths above, so any skipped
				// stage makes the result false.
				s_equal = (s_equal_periods && s_equal_entities && s_equal_scenarios);
			}
		}

		return s_equal;
	}


	/**
	 * This is the full comparison, in which dimensional content is not ignored.
	 */
	public static boolean xbrl_S_Equal(IXbrlDomain context1, IDTS dts,
			IXbrlDomain context2) throws CoreException {

		return (ContextBehavior.xbrl_S_Equal_DimensionsIgnorable(
				context1, dts, context2, false));
	}
}
