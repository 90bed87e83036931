/*
 * Checks XBRL calculation rollups: for each calculation role, context and unit, every non-nil
 * summation fact is compared against the weighted sum of its contributing facts, with the sum
 * rounded to the summation fact's precision. Construction runs DTS queries and indexes the
 * instance. Calculation arcs are grouped per role, and item facts are keyed by context, unit and
 * concept, with c-equal contexts and u-equal units folded into their first occurrence.
 * findInvalidCalculationItems first binds to-facts to from-facts through tuple nesting, then walks
 * roles, contexts and units and calls determineInvalidCalculationFacts, which passes parallel arc
 * and to-fact lists to isValidCalculation. Failures become memos in the registry and, when a trace
 * writer is given, nested XML trace elements; close releases the shared maps and must be the last
 * call.
 */
package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.math.src.CalculationRollUp;
import caldatro.xbrl.common.math.src.Precision;
import caldatro.xbrl.common.math.src.Rational;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightInconsistentMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.TimeSpan;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.utility.src.XMLTextWriter;
import caldatro.xbrl.domain.src.AbstractValuedXbrlDomain;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.ContextBehavior;
import caldatro.xbrl.domain.xbrl21Domain.behavior.src.UnitBehavior;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.src.Xbrl21DomainHelper;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;

//
//glossary for calculation:
//isSum = value of LHS item
//contributingItem = item on RHS of calculation
//
//RULE: if isSum = isSum+contributingItem1+..., then isSum is a summationItem
//

public class CalculationValidation
{
	private boolean                 m_isSummationItem = true; //when true, a duplicate to-fact also marks the calculation as having a duplicate
	private static Iterator         s_emptyEnumerator = (new ArrayList()).iterator();

	private final String c_failedToBindConceptToFactMemo = "memo://caldatro.com/Validation/Linkbase#FailedToBindConceptToFact";
	/**
	 * Memo raised once for each failed from-fact; its particles are, in order, the role URI, the
	 * context id, the unit id and the from-fact's full name.
	 */
	private final String c_InvalidCalculationMemo        = "memo://caldatro.com/Validation/Linkbase#InvalidCalculationRollup";
	/**
	 * Leads from a fact to the concept that defines it; it is used only to fill concept names and
	 * the balance attribute in the trace.
	 */
	private static DTSPath c_LocateConceptForFactPath =
		  new DTSPath( "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'"
			     + "/'domain://caldatro.com/Xbrl/Taxonomy#Concept'" );
	/**
	 * Leads from a fact up to the tuple that contains it and back down to every fact that tuple
	 * contains; a fact outside any tuple yields nothing, so isSibling and isGrandUncle return
	 * false for it.
	 */
	private static DTSPath c_FactSiblingPath =
		  new DTSPath( "/-'relationship://caldatro.com/Xbrl/Instance/Relationship#TupleContainsFact'"
			     + "/'domain://caldatro.com/Xbrl/Instance#Fact'"
			     + "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#TupleContainsFact'"
			     + "/'domain://caldatro.com/Xbrl/Instance#Fact'" );
	// Item facts contained in any tuple; facts not in this set are treated as items outside tuples.
	private static DTSPath c_IdentifyItemFactsInAllTuplesPath =
		  new DTSPath( "/'domain://caldatro.com/Xbrl/Instance#TupleFact'"
			     + "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#TupleContainsFact'"
			     + "/'domain://caldatro.com/Xbrl/Instance#ItemFact'" );
	/**
	 * Queries run once in initializeInstance; their result sets are re-enumerated many times, so
	 * each loop resets its iterator first.
	 */
	private static DTSPath c_contextPath =
		  new DTSPath( "/'domain://caldatro.com/Xbrl/Instance#Context'" );
	private static DTSPath c_unitPath =
		  new DTSPath( "/'domain://caldatro.com/Xbrl/Instance#Unit'" );
	private static DTSPath c_itemConceptPath =
		  new DTSPath( "/'domain://caldatro.com/Xbrl/Taxonomy#ItemConcept'" );
	/**
	 * The four period paths feed only the trace; findSingle on a path that the context's period
	 * lacks returns null, and only non-null dates are written.
	 */
	private static DTSPath c_instantDatePath =
		  new DTSPath( "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesPeriod'"
			     + "/'domain://caldatro.com/Xbrl/Instance#Period'"
			     + "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate'"
			     + "/'domain://caldatro.com/Xbrl/Instance#Instant'" );
	private static DTSPath c_startDatePath =
		  new DTSPath( "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesPeriod'"
			     + "/'domain://caldatro.com/Xbrl/Instance#Period'"
			     + "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate'"
			     + "/'domain://caldatro.com/Xbrl/Instance#StartDate'" );
	private static DTSPath c_endDatePath =
		  new DTSPath( "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesPeriod'"
			     + "/'domain://caldatro.com/Xbrl/Instance#Period'"
			     + "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate'"
			     + "/'domain://caldatro.com/Xbrl/Instance#EndDate'" );
	private static DTSPath c_foreverPath =
		  new DTSPath( "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ContextSpecifiesPeriod'"
			     + "/'domain://caldatro.com/Xbrl/Instance#Period'"
			     + "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#PeriodHasDate'"
			     + "/'domain://caldatro.com/Xbrl/Instance#Forever'" );

	private IDTS                    m_dts;
	private IMemoRegistry           m_memoRegistry;
	private XMLTextWriter           m_traceWriter;

	// Equal contexts and units are grouped under their first occurrence; the others are
	// recorded as duplicates and skipped when walking these collections.
	private IDTSResultSet           m_contexts;
	/**
	 * Stays null until the first pair of c-equal contexts is found; it then maps the earliest
	 * context of a group to an ArrayList of the later contexts equal to it.
	 */
	private HashMap                 m_cEqualContexts = null; // master c, to set
	/**
	 * Used as a set (values are null): every context that was absorbed into an earlier equal one,
	 * skipped by all context loops.
	 */
	private HashMap                 m_duplicateContext = new HashMap();
	private IDTSResultSet           m_units;
	/**
	 * Same scheme as the context maps, built by determineUnitEquality with
	 * UnitBehavior.xbrl_U_Equal.
	 */
	private HashMap                 m_uEqualUnits = null; // master u, to set
	private HashMap                 m_duplicateUnit = new HashMap();
	/**
	 * Every item concept in the DTS; it drives the outer loop that builds the context-unit-concept
	 * index.
	 */
	private IDTSResultSet           m_itemConcepts;
	/**
	 * Item facts nested in some tuple; isItem treats any fact missing from this set, a tuple fact
	 * included, as a standalone item.
	 */
	private IDTSResultSet           m_itemFactsInAllTuples;

	private HashMap m_factsByContext = new HashMap();
	private HashMap m_factsByUnit    = new HashMap();

	/**
	 * Context quick id to ArrayList of the item facts that context scopes; getFactsForContext adds
	 * the facts of c-equal contexts on top.
	 */
	private HashMap m_itemFactArrayByContextIdDictionary = new HashMap();
	/**
	 * Unit quick id to ArrayList of item facts; built with getRelationshipInfoByToDO because the
	 * unit relationship runs from fact to unit.
	 */
	private HashMap m_itemFactArrayByUnitIdDictionary = new HashMap();
	/**
	 * Concept quick id to ArrayList of the item facts it defines; used both for indexing and for
	 * arc binding.
	 */
	private HashMap m_itemFactArrayByConceptIdDictionary = new HashMap();
	/**
	 * Tuple fact quick id to the facts it directly contains; isGrandChild walks it recursively.
	 */
	private HashMap m_childFactByTupleFactIdDictionary = new HashMap();

	/**
	 * A fact that has an entry here is handled as a fraction; only the first element of its
	 * numerator and denominator lists is read.
	 */
	private HashMap m_numeratorArrayByFactIdDictionary = new HashMap();
	private HashMap m_denominatorArrayByFactIdDictionary = new HashMap();  //key=fact quickId, value=ArrayList

	/**
	 * Role URI to RoleInfo; initializeRole adds an entry only for roles that have at least one
	 * calculation arc.
	 */
	private HashMap m_roleInfoDictionary = new HashMap();

	/**
	 * Built across all calculation arcs, whatever their role, so determineFactScopingByArc binds
	 * facts without regard to role.
	 */
	private HashMap m_toConceptArrayByFromConceptIdDictionary =
		new HashMap();  //key=IXbrlDomain.quickId, value=ArrayList of toConcept IXbrlDomain

	/**
	 * Key template for m_itemFactsByContextUnitItemConcept; for context 7, unit 3 and concept 42
	 * the placeholders are replaced to give "cx7-u3-c42".
	 */
	private static String s_contextUnitItemConceptStringFormat =
		"cx{0}-u{1}-c{2}";
	/**
	 * Key built from the template above; value is the fact list produced for that context, unit
	 * and concept.
	 */
	private HashMap m_itemFactsByContextUnitItemConcept = new HashMap();

	/**
	 * From-fact quick id to the to-facts that DoesToFactBind accepted; empty until
	 * findInvalidCalculationItems runs determineFactScopingByArc.
	 */
	private HashMap m_boundToFactArrayByFromFactIdDictionary = new HashMap();

	/**
	 * Used as a set: facts that share a parent with another fact of the same context, unit and
	 * concept.
	 */
	private HashMap m_duplicateFacts = new HashMap();

	/**
	 * m_dts must be set before either initializer runs because both query it; the memo registry
	 * comes from the resolver arguments rather than a separate parameter.
	 */
	public CalculationValidation(IDTS thisDts, String []uniqueLinkbaseRoles, IFunctionUriResolverArgs args, XMLTextWriter traceWriter) throws CoreException
	{
		m_dts = thisDts;
		m_memoRegistry = args.getMemoRegistry();
		m_traceWriter = traceWriter;
		initializeTaxonomy(uniqueLinkbaseRoles);
		initializeInstance();
	}

	/**
	 * No role list is given, so m_roleInfoDictionary and the concept-arc table stay empty and
	 * findInvalidCalculationItems visits no role; only isValidCalculation, fed with caller-built
	 * lists, does work here. Clearing m_isSummationItem means only a duplicate from-fact, not a
	 * duplicate to-fact, marks a rollup as duplicated.
	 */
	public CalculationValidation(IDTS thisDts, IMemoRegistry memoRegistry, XMLTextWriter traceWriter) throws CoreException
	{
		m_dts = thisDts;
		m_memoRegistry = memoRegistry;
		m_traceWriter = traceWriter;
		initializeInstance();
		m_isSummationItem = false;
	}
		
	/**
	 * Most maps are nulled after being cleared, so no other method of this object may be called
	 * afterwards.
	 */
	public void close()
	{
		m_contexts = null;
		if (m_cEqualContexts != null)
		{
			m_cEqualContexts.clear();
			m_cEqualContexts = null;
		}
		m_duplicateContext.clear();
		m_units    = null;
		if (m_uEqualUnits != null)
		{
			m_uEqualUnits.clear();
			m_uEqualUnits = null;
		}
		m_duplicateUnit.clear();
		m_itemConcepts = null;
		m_itemFactsInAllTuples = null;
		if (m_factsByContext != null) m_factsByContext.clear();
		m_factsByContext = null;
		if (m_factsByUnit != null) m_factsByUnit.clear();
		m_factsByUnit    = null;

		if (m_itemFactArrayByContextIdDictionary != null) m_itemFactArrayByContextIdDictionary.clear();
		m_itemFactArrayByContextIdDictionary = null;
		if (m_itemFactArrayByUnitIdDictionary != null) m_itemFactArrayByUnitIdDictionary.clear();
		m_itemFactArrayByUnitIdDictionary = null;
		if (m_itemFactArrayByConceptIdDictionary != null) m_itemFactArrayByConceptIdDictionary.clear();
		m_itemFactArrayByConceptIdDictionary = null;
		
		if (m_numeratorArrayByFactIdDictionary != null) m_numeratorArrayByFactIdDictionary.clear();
		m_numeratorArrayByFactIdDictionary = null;
		if (m_denominatorArrayByFactIdDictionary != null) m_denominatorArrayByFactIdDictionary.clear();
		m_denominatorArrayByFactIdDictionary = null;

		if (m_roleInfoDictionary != null) m_roleInfoDictionary.clear();
		m_roleInfoDictionary = null;

		if (m_toConceptArrayByFromConceptIdDictionary != null) m_toConceptArrayByFromConceptIdDictionary.clear();
		m_toConceptArrayByFromConceptIdDictionary = null;

		if (m_itemFactsByContextUnitItemConcept != null) m_itemFactsByContextUnitItemConcept.clear();
		m_itemFactsByContextUnitItemConcept = null;

		if (m_childFactByTupleFactIdDictionary != null) m_childFactByTupleFactIdDictionary.clear();
		m_childFactByTupleFactIdDictionary = null;

		if (m_boundToFactArrayByFromFactIdDictionary != null) m_boundToFactArrayByFromFactIdDictionary.clear();
		m_boundToFactArrayByFromFactIdDictionary = null;

		m_duplicateFacts.clear();
	}

	/**
	 * A from-fact outside every tuple binds to any to-fact; a from-fact inside a tuple binds only
	 * to to-facts in the same tuple or nested at any depth under one of its siblings.
	 */
	private boolean DoesToFactBind(IXbrlDomain fromFact, IXbrlDomain thisToFact) throws CoreException
	{
		if (isItem(m_dts, fromFact)) return true;
		if (isSibling(m_dts,  fromFact, thisToFact) || isGrandUncle(m_dts, fromFact, thisToFact)) return true;
		return false;
	}

	//
	// For each from-fact of the role in the given context and unit, collects the bound to-facts of
	// every arc and validates the rollup. Each failing from-fact is added to failedFromFacts and
	// reported through an invalid calculation memo.
	//
	// returns failedFromFacts
	//
	private ArrayList determineInvalidCalculationFacts(String currentRoleUri, long contextId, long unitId, IMemoRegistry memoRegistry, XMLTextWriter traceWriter,
			ArrayList failedFromFacts, int [] rollupCount, int [] rollupSuccessCount, int [] rollupFailCount, int []rollupInconsistencyCount) throws CoreException
	{
		ArrayList arcInfoList;
		ArcInfo arcInfo;
		// The role is always present here because findInvalidCalculationItems takes the URI from
		// this dictionary's own values.
		RoleInfo roleInfo = (RoleInfo)m_roleInfoDictionary.get(currentRoleUri);
		long fromFactId;
		ArrayList fromFacts;
		IXbrlDomain fromFact;
		ArrayList toFacts;
		boolean isValid;

		long toConceptId;
		ArrayList processTheseArcs = new ArrayList();
		ArrayList processTheseToFacts = new ArrayList();

		roleInfo.getArcInfoByFromIdDictionary();
		Iterator aiListEnumerator =
			roleInfo.getArcInfoByFromIdDictionary().entrySet().iterator();

		// One entry per from-concept that has arcs in this role; its value is the list of that
		// concept's ArcInfo objects.
		while (aiListEnumerator.hasNext())
		{
			Map.Entry ailDE = (Map.Entry)aiListEnumerator.next();
			long fromConceptId = ((Long)ailDE.getKey()).longValue();

			// Only evaluate the current context, unit and concept
			String xuiKey = s_contextUnitItemConceptStringFormat;
			// replaceAll takes a regular expression, so the braces must be escaped; unescaped
			// "{0}" would be read as a repetition count and fail to compile.
			xuiKey = xuiKey.replaceAll("\\{0\\}", contextId + "");
			xuiKey = xuiKey.replaceAll("\\{1\\}", unitId+ "");
			xuiKey = xuiKey.replaceAll("\\{2\\}", fromConceptId + "");
			fromFacts = (ArrayList)m_itemFactsByContextUnitItemConcept.get(xuiKey);
			// The from-concept has no facts in this context and unit, so there is nothing to
			// check.
			if (fromFacts == null) continue;
			
			for (int fidx = 0; fidx < fromFacts.size(); fidx++)
			{
				fromFact = (IXbrlDomain)fromFacts.get(fidx);
				// Nil summation facts are skipped outright and are counted in none of the rollup
				// counters.
				if (isNilFact(fromFact)) continue;
				fromFactId = fromFact.getQuickId();

				// The two lists are shared across from-facts and cleared here so entries of the
				// previous from-fact are not carried into this rollup.
				processTheseArcs.clear();
				processTheseToFacts.clear();

				arcInfoList = (ArrayList)ailDE.getValue();

				for (int aiidx = 0; aiidx < arcInfoList.size(); aiidx++)
				{
					arcInfo = (ArcInfo)arcInfoList.get(aiidx);
					toConceptId = arcInfo.getToConceptId();

					// Only evaluate the current context, unit and concept
					xuiKey = s_contextUnitItemConceptStringFormat;
					xuiKey = xuiKey.replaceAll("\\{0\\}", contextId + "");
					xuiKey = xuiKey.replaceAll("\\{1\\}", unitId + "");
					xuiKey = xuiKey.replaceAll("\\{2\\}", toConceptId + "");

					// Facts of the arc's to-concept in the same context and unit; null when there
					// are none.
					toFacts = (ArrayList)m_itemFactsByContextUnitItemConcept.get(xuiKey);

					ArrayList bindableToFacts = (ArrayList)m_boundToFactArrayByFromFactIdDictionary.get(new Long(fromFactId));
					// Combined through Utility.unionArrayLists with the to-facts bound to this
					// from-fact by determineFactScopingByArc; a null result means the arc
					// contributes nothing.
					ArrayList boundToFacts = Utility.unionArrayLists(bindableToFacts, toFacts);

					if (boundToFacts == null)
					{
						continue;
					}

					// The two lists stay parallel: an arc matching two to-facts is added twice,
					// once beside each fact, because isValidCalculation reads both lists with the
					// same index.
					for (int bidx = 0; bidx < boundToFacts.size(); bidx++)
					{
						IXbrlDomain processToFact = (IXbrlDomain)boundToFacts.get(bidx);
						processTheseArcs.add(arcInfo);
						processTheseToFacts.add(processToFact);
					}
				}

				// Context, dimension, member and to-context arguments are null in this path, so
				// the dimension and member trace attributes are not written.
				isValid = isValidCalculation(
					fromFact,
					null, // fromContext
					null, // fromDimension
					null, // fromMember
					processTheseArcs,
					processTheseToFacts,
					null, // toContexts
					traceWriter,
					rollupCount,
					rollupSuccessCount);
				if (isValid == false)
				{
					// failedFromFacts is the list passed in and is returned, so failures
					// accumulate across every role, context and unit of one
					// findInvalidCalculationItems call.
					rollupFailCount[0] += 1;
					failedFromFacts.add(fromFact);
					// findInSet scans the result set linearly to turn quick ids back into objects;
					// when no object or XML id is found the memo shows "???".
					IXbrlDomain thisContext = findInSet(m_contexts, contextId);
					IXbrlDomain thisUnit = findInSet(m_units, unitId);
					String contextXmlId = null;
					String unitXmlId = null;

					if (thisContext != null)
					{
						contextXmlId = thisContext.getXmlId();
					}
					if (contextXmlId == null)
					{
						contextXmlId = "???";
					};

					if (thisUnit != null)
					{
						unitXmlId = thisUnit.getXmlId();
					}
					if (unitXmlId == null)
					{
						unitXmlId = "???";
					}

					// Particle order must match the memo type named by c_InvalidCalculationMemo.
					Object [] particles = new Object [] {currentRoleUri, contextXmlId, unitXmlId, fromFact.getFullName()};
					IMemo memo = new FlyweightInconsistentMemo(c_InvalidCalculationMemo, particles);
					memoRegistry.add(memo);
				};
			}
		}
		return failedFromFacts;
	}

	// Checks whether the calculation rooted at fromFact is satisfied by its contributing facts
	public boolean isValidCalculation(IXbrlDomain fromFact,
		IXbrlDomain fromContext,
		IXbrlDomain fromDimension,
		IXbrlDomain fromMember,
		ArrayList arcInfoList,
		ArrayList toFacts,
		ArrayList toContexts,
		XMLTextWriter traceWriter,
		int [] rollupCount,
		int [] rollupSuccessCount) throws CoreException
	{
		// isFromFraction decides the comparison mode: exact rational equality for fractions,
		// rounded decimal equality otherwise.
		boolean isFromFraction = false;
		// Cleared when any side has an empty value; it forces failure after all other overrides.
		boolean hasDiscernableValues = true;

		if (traceWriter != null)
		{
			traceWriter.writeStartElement("Rollup");
		}
		CalculationRollUp lhs = null;
		ArcInfo arcInfo;
		IXbrlDomain concept;

		long fromFactId = fromFact.getQuickId();
		// A fraction from-fact is rebuilt as the text "numerator/denominator" from the first list
		// entries, for example "1/3"; a denominator list must exist whenever a numerator list
		// does.
		ArrayList numeratorList = (ArrayList)m_numeratorArrayByFactIdDictionary.get(new Long(fromFactId));
		if (numeratorList != null)
		{
			isFromFraction = true;
			ArrayList denominatorList = ((ArrayList)m_denominatorArrayByFactIdDictionary.get(new Long(fromFactId)));
			String fractionRepresentation = ((IXbrlDomain)numeratorList.get(0)).getValue() + "/" + ((IXbrlDomain)denominatorList.get(0)).getValue();
			lhs = new CalculationRollUp(fractionRepresentation, true);
		}
		else
		{
			lhs = new CalculationRollUp(fromFact);
		}
		if (lhs.hasDiscernableValue() == true)
		{
		}
		else
		{
			hasDiscernableValues = false;
		}

		IXbrlDomain toFact;
		IRelationship realArc;
		CalculationRollUp rhsTerm;

		NumberFormat nf = NumberFormat.getNumberInstance();

		// Fraction terms and decimal terms are summed apart: a fraction from-fact is compared only
		// with rhsSumR and a decimal from-fact only with rhsSum.
		Rational rhsSumR = new Rational(0.0,Integer.MAX_VALUE);
		BigDecimal rhsSum = new BigDecimal(0.0);
		float weight;
		Date startTime, endTime;
		TimeSpan duration;

		Object val;
		Date rollupStartTime = new Date();
		Date rollupFinishTime;
		int minPrecision = Integer.MAX_VALUE;
		int precision = Integer.MAX_VALUE;

		// Starts from the from-fact; while m_isSummationItem is true any duplicate to-fact can
		// also set it, and once set it stays set.
		boolean calculationHasDuplicate = isDuplicateFact(fromFact);
		boolean hasNonNilContributingItem = false;

		arcInfo = null;
		// walkIdx indexes arcInfoList and toFacts together, so toFacts must hold at least as many
		// entries as arcInfoList.
		for (int walkIdx = 0; walkIdx < arcInfoList.size(); walkIdx++)
		{
			startTime = new Date();
			Object o = arcInfoList.get(walkIdx);

			if (o instanceof ArcInfo)
			{
				arcInfo = (ArcInfo)o;
			}
			else
			{
				//
				// SCENARIO : Callers may pass plain relationships instead of ArcInfo entries; these
				//            are wrapped with a weight of 1.
				//
				arcInfo = (new ArcInfo(m_dts, (IRelationship)o, null, 1));
			}

			if (arcInfo != null)
			{
				realArc = arcInfo.m_arc;
			}
			else
			{
				realArc = (IRelationship)arcInfoList.get(walkIdx);
			}
			// Wrapped relationships carry no role, so the trace writes "N/A" for them.
			String roleUri = arcInfo.getRoleUri();

			toFact = (IXbrlDomain)toFacts.get(walkIdx);

			if (toFact == null)
			{
				//
				// SCENARIO : A from-fact exists, but there is no corresponding to-fact for its summation.
				//
				if (traceWriter != null)
				{
					IXbrlDomain noConcept = (IXbrlDomain)realArc.getTo();
					String name = (((IXbrlDomain)arcInfo.m_arc.getTo()).getFullName());
					traceWriter.writeStartElement("To");
					traceWriter.writeAttribute("conceptNS", noConcept.getNamespaceUri());
					traceWriter.writeAttribute("conceptName", name);
					traceWriter.writeAttribute("noFactValue", Boolean.toString(true));
					traceWriter.writeEndElement();
				}
				// A missing to-fact adds nothing to the sum and does not set
				// hasNonNilContributingItem.
				continue;
			}

			//
			// SCENARIO : isSum is a duplicate, which essentially incorrectly adds any item in the to part of
			// the calculation.  Use it in the rollup, but evaluate differently.
			//
			if (m_isSummationItem && (calculationHasDuplicate == false))
			{
				calculationHasDuplicate = isDuplicateFact(toFact);
			}

			// A nil to-fact still reaches the duplicate check and the trace but is kept out of the
			// sum and does not count as a non-nil contributor.
			boolean thisToIsNil = isNilFact(toFact);
			if (thisToIsNil == false)
			{
				hasNonNilContributingItem = true;
			}

			long toFactId = toFact.getQuickId();
			boolean isToFraction = false;

			// An arc whose weight attribute was missing, zero or unparsable makes the whole
			// calculation fail at once, before rollupCount is incremented; wrapped relationships
			// always pass with weight 1.
			if (arcInfo.isValidWeight() == false)
			{
				return false;
			}
			weight = arcInfo.getWeight();

			if (arcInfo != null)
			{
				if (arcInfo.isValidWeight() == false)
				{
					return false;
				}
				weight = arcInfo.getWeight();
			}
			else
			{
				weight = getArcWeight(realArc);
			}

			// The to-fact gets the same fraction treatment as the from-fact, giving a rational
			// term instead of a decimal one.
			numeratorList = ((ArrayList)m_numeratorArrayByFactIdDictionary.get(new Long(toFactId)));
			if (numeratorList != null)
			{
				isToFraction = true;
				ArrayList denominatorList = ((ArrayList)m_denominatorArrayByFactIdDictionary.get(new Long(toFactId)));
				String fractionRepresentation = ((IXbrlDomain)numeratorList.get(0)).getValue() + "/" + ((IXbrlDomain)denominatorList.get(0)).getValue();
				rhsTerm = new CalculationRollUp(fractionRepresentation, true);
			}
			else
			{
				rhsTerm = new CalculationRollUp(toFact);
			}
			// One empty contributing value marks the whole rollup as failing, even when it is not
			// nil.
			if (rhsTerm.hasDiscernableValue() == false)
			{
				hasDiscernableValues = false;
			}

			// The weighted term is a Rational for fraction facts and a BigDecimal otherwise; the
			// casts in the summing step below rely on this.
			val = rhsTerm.getValue(weight);

			precision = rhsTerm.getPrecision();
			if (precision < minPrecision)
			{
				minPrecision = precision;
			};

			endTime = new Date();
			if (traceWriter != null)
			{
				// The trace describes each contributing fact through its concept, looked up by
				// path; the balance attribute is read in the namespace bound to the xbrli prefix.
				concept = (IXbrlDomain)m_dts.findSingle(toFact,
					c_LocateConceptForFactPath);
				duration = CommonUtilities.diffDates(endTime, startTime);

				String balance = concept.getAttributeValue(concept.getNamespaceForPrefix("xbrli"), "balance");

				traceWriter.writeStartElement("To");
				traceWriter.writeAttribute("roleUri", roleUri == null ? "N/A" : roleUri);
				traceWriter.writeAttribute("weight", weight + "");
				traceWriter.writeAttribute("balance", balance);
				traceWriter.writeAttribute("relationshipToFrom", DetermineRelationshipType(fromFact, toFact, m_dts));
				traceWriter.writeAttribute("conceptNS", concept.getNamespaceUri());
				traceWriter.writeAttribute("conceptName", concept.getLocalName());
				traceWriter.writeAttribute("contextID", toFact.getAttributeValue(null, "contextRef"));
				traceWriter.writeAttribute("unitID", toFact.getAttributeValue(null, "unitRef"));
				if (fromDimension != null)
				{
					traceWriter.writeAttribute("dimensionNS", fromDimension.getNamespaceUri());
					traceWriter.writeAttribute("dimensionName", fromDimension.getLocalName());
					traceWriter.writeAttribute("memberNS", ((IXbrlDomain)realArc.getTo()).getNamespaceUri());
					traceWriter.writeAttribute("memberName", ((IXbrlDomain)realArc.getTo()).getLocalName());
				};
				if (thisToIsNil == true)
				{
					traceWriter.writeAttribute("nilValue", Boolean.toString(true));
				}
				else
				{
					traceWriter.writeAttribute("instance", toFact.getValue());
					traceWriter.writeAttribute("effective", nf.format(rhsTerm.getEffective().doubleValue()) + "");
					traceWriter.writeAttribute("computed",
						(val instanceof BigDecimal) ? nf.format(((BigDecimal)val).doubleValue()) : val.toString());
					traceWriter.writeAttribute("precision", rhsTerm.getPrecisionString());
					traceWriter.writeAttribute("decimals", toFact.getAttributeValue(null, "decimals"));
				};
				traceWriter.writeAttribute("duration", duration.totalMilliseconds + " ms");
				traceWriter.writeAttribute("duplicate", Boolean.toString(isDuplicateFact(toFact)));
				traceWriter.writeEndElement();
			}
			//
			// SCENARIO : nil contributing items do not add to the sum.
			//  
			if (thisToIsNil == false)
			{
				// Sends the term to the rational or the decimal accumulator according to the
				// to-fact's kind.
				if (isToFraction == true)
				{
					rhsSumR = Rational.add(rhsSumR, (Rational)val);
				}
				else
				{
					rhsSum = rhsSum.add((BigDecimal)val);
				}
			}
		}

		// consistent keeps the raw arithmetic result, while success may later be overridden; bound
		// turns false when an override rather than arithmetic decides the outcome.
		boolean success = false;
		boolean consistent = false;
		boolean bound = true;

		BigDecimal rhsSumEffective = rhsSum;
		// The -1 start value is only seen in the trace, for fraction from-facts, where it is never
		// replaced.
		BigDecimal lhsVal = new BigDecimal(-1f);
		int lhsPrecision = lhs.getPrecision();

		if (isFromFraction == true)
		{
			// The fraction comparison is exact with no rounding; lhs is taken with weight 1.
			success = Rational.equalsTo((Rational)lhs.getValue(1f), rhsSumR);
			consistent = success;
		}
		else
		{
			BigDecimal lhsUnrounded = (BigDecimal)lhs.getValue(1f);
			lhsVal = lhsUnrounded;
			// Both sides pass through Precision.getValue with the from-fact's precision by way of
			// double, so the contributing sum is judged at the summation fact's precision, not at
			// its own.
			rhsSum = new BigDecimal(Precision.getValue(rhsSum.doubleValue(), lhsPrecision));
			lhsVal = new BigDecimal(Precision.getValue(lhsVal.doubleValue(), lhsPrecision));

			// A match on the first try succeeds outright; otherwise the retry below compares again
			// at a common scale.
			if (lhsVal.equals(rhsSum))
			{
				success = true;
				consistent = success;
			}
			else
			{
				success = false;
				// BigDecimal.equals compares scale as well as value, so 100.0 and 100.00 are
				// unequal. Both sides are forced to the scale of the from-fact's value (its
				// decimals) with half-up rounding; for example, 12.345 at scale 2 becomes 12.35.
				int lhsScale = lhsUnrounded.scale();
				lhsVal = lhsVal.setScale(lhsScale, BigDecimal.ROUND_HALF_UP);
				rhsSum = rhsSum.setScale(lhsScale, BigDecimal.ROUND_HALF_UP);
				success = lhsVal.equals(rhsSum);
				consistent = success;
			};
		}

		//
		// It is inappropriate to count the repetition of an item in a summation as a validation failure.
		//
		if (calculationHasDuplicate)
		{
			// A duplicate anywhere in the rollup counts as success whatever the arithmetic said;
			// consistent still shows the arithmetic in the trace.
			success = true;
			bound = false;
		}

		// A calculation without any non-nil contributing item is not bound and counts as a success
		if (hasNonNilContributingItem == false)
		{
			success = true;
			bound = false;
		}

		//
		// SCENARIO : The instance data for the fact includes empty data
		//
		if (hasDiscernableValues == false)
		{
			// Applied last, so an empty value fails the rollup even when a duplicate or an all-nil
			// right side would otherwise have made it pass.
			success = false;
		}

		// The counters are one-element arrays used as in-out parameters; each call that gets this
		// far adds exactly one to rollupCount.
		rollupCount[0] += 1;
		if (success == true)
		{
			rollupSuccessCount[0] += 1;
		}

		rollupFinishTime = new Date();
		// Writes the From element and then closes the Rollup element opened at the top of the
		// method.
		if (traceWriter != null)
		{
			concept = (IXbrlDomain)m_dts.findSingle(fromFact, c_LocateConceptForFactPath);
			duration = CommonUtilities.diffDates(rollupFinishTime, rollupStartTime);
			traceWriter.writeStartElement("From");
			traceWriter.writeAttribute("conceptNS", concept.getNamespaceUri());
			traceWriter.writeAttribute("conceptName", concept.getLocalName());
			traceWriter.writeAttribute("contextID", fromFact.getAttributeValue(null, "contextRef"));
			traceWriter.writeAttribute("unitID", fromFact.getAttributeValue(null, "unitRef"));
			traceWriter.writeAttribute("success", Boolean.toString(success));
			traceWriter.writeAttribute("consistent", Boolean.toString(consistent));
			traceWriter.writeAttribute("bound", Boolean.toString(bound));
			if (fromDimension != null)
			{
				traceWriter.writeAttribute("dimensionNS", fromDimension.getNamespaceUri());
				traceWriter.writeAttribute("dimensionName", fromDimension.getLocalName());
			};
			if (fromMember != null)
			{
				traceWriter.writeAttribute("memberNS", fromMember.getNamespaceUri());
				traceWriter.writeAttribute("memberName", fromMember.getLocalName());
			}
			traceWriter.writeAttribute("instance", fromFact.getValue());
			traceWriter.writeAttribute("effective", nf.format(lhsVal.doubleValue()) + "");
			// For fraction from-facts the sum shown is the rational total; otherwise it is the
			// rounded decimal total.
			traceWriter.writeAttribute("toSumEffective", isFromFraction ? rhsSumR.toString() : nf.format(rhsSum.doubleValue()) + "");
			traceWriter.writeAttribute("toSumPrecision", lhsPrecision + "");
			traceWriter.writeAttribute("precision", lhsPrecision + "");
			traceWriter.writeAttribute("decimals", fromFact.getAttributeValue(null, "decimals"));
			traceWriter.writeAttribute("duration", duration.totalMilliseconds + " ms");
			traceWriter.writeAttribute("duplicate", Boolean.toString(isDuplicateFact(fromFact)));
			traceWriter.writeEndElement();
			traceWriter.writeEndElement(); // rollup
		}

		return success;
	}
		
	/**
	 * Trace label only; the tests run in order, so either fact lying outside tuples yields "item"
	 * before any tuple relation is examined.
	 */
	private String DetermineRelationshipType(IXbrlDomain fromFact, IXbrlDomain toFact, IDTS dts) throws CoreException
	{
		String ret = "";
		if (isItem(dts, fromFact))
		{
			ret = "item";
		}
		else if (isItem(dts, toFact))
		{
			ret = "item";
		}
		else if (isSibling(dts, fromFact, toFact))
		{
			ret = "sibling";
		}
		else if (isGrandUncle(dts, fromFact, toFact))
		{
			ret = "(grand*)nephew";
		}
		else
		{
			ret = "undetermined";
		};
		
		return ret;
	};
	
	// returns Iterator of the from-facts whose calculations failed
	public Iterator findInvalidCalculationItems(IFunctionUriResolverArgs args,
		XMLTextWriter traceWriter,
		int [] rollupCount,
		int [] rollupSuccessCount,
		int [] rollupFailCount,
		int []rollupInconsistencyCount) throws CoreException
	{
		RoleInfo roleInfo;
		args.getMemoRegistry();
		IDTS dts = args.getDTS();

		// Binding must happen before the loops read m_boundToFactArrayByFromFactIdDictionary; each
		// call appends its bindings to the lists left by earlier calls.
		determineFactScopingByArc();

		String currentRoleUri;

		ArrayList failedFromFacts = new ArrayList();

		// Roles come from a HashMap, so memos and trace elements follow hash order rather than the
		// order of the role array.
		Iterator roleValueEnumerator = m_roleInfoDictionary.values().iterator();

		while (roleValueEnumerator.hasNext())
		{
			roleInfo = (RoleInfo)roleValueEnumerator.next();
			currentRoleUri = roleInfo.getRoleUri();
			if (traceWriter != null)
			{
				traceWriter.writeStartElement("ExtendedLinkRole");
				traceWriter.writeAttribute("roleUri", currentRoleUri);
			}

			Iterator contextsEnum =
				m_contexts.getEnumerator();
			Utility.resetIterator(contextsEnum);
			while (contextsEnum.hasNext())
			{
				IXbrlDomain currentContext = (IXbrlDomain)contextsEnum.next();
				// Absorbed c-equal contexts are skipped; their facts are reached through the first
				// context of the group, whose fact list getFactsForContext merges.
				if (m_duplicateContext.containsKey(currentContext)) continue;

				if (traceWriter != null)
				{
					traceWriter.writeStartElement("Context");
					traceWriter.writeAttribute("id", currentContext.getXmlId());
					// The period dates are looked up only to decorate the trace element.
					IXbrlDomain startDate = (IXbrlDomain)dts.findSingle(currentContext, c_startDatePath);
					IXbrlDomain endDate   = (IXbrlDomain)dts.findSingle(currentContext, c_endDatePath);
					IXbrlDomain instantDate = (IXbrlDomain)dts.findSingle(currentContext, c_instantDatePath);
					IXbrlDomain foreverDate = (IXbrlDomain)dts.findSingle(currentContext, c_foreverPath);
					if (startDate != null)
					{
						traceWriter.writeAttribute("from", startDate.getValue());
					}
					if (endDate != null)
					{
						traceWriter.writeAttribute("to", endDate.getValue());
					}
					if (instantDate != null)
					{
						traceWriter.writeAttribute("instant", instantDate.getValue());
					}
					if (foreverDate != null)
					{
						traceWriter.writeAttribute("forever", "True");
					};
					if (m_cEqualContexts != null)
					{
						// Lists in the trace every context folded into this one, marked c-equal.
						ArrayList ceArray = (ArrayList)m_cEqualContexts.get(currentContext);
						if (ceArray != null)
						{
							for (int cidx = 0; cidx < ceArray.size(); cidx++)
							{
								IXbrlDomain c2 = (IXbrlDomain)ceArray.get(cidx);
								traceWriter.writeStartElement("Context");
								traceWriter.writeAttribute("id", c2.getXmlId());
								traceWriter.writeAttribute("c-equal", Boolean.toString(true));
								traceWriter.writeEndElement();   //c-equal context
							}
						}
					};
				};

				Iterator unitsEnum =
					m_units.getEnumerator();
				Utility.resetIterator(unitsEnum);
				while (unitsEnum.hasNext())
				{
					IXbrlDomain currentUnit = (IXbrlDomain)unitsEnum.next();
					// Absorbed u-equal units are skipped in the same way; getFactsForUnit folds
					// their facts into the first unit of the group.
					if (m_duplicateUnit.containsKey(currentUnit)) continue;
					
					if (traceWriter != null)
					{
						traceWriter.writeStartElement("Unit");
						traceWriter.writeAttribute("id", currentUnit.getXmlId());
						if (m_uEqualUnits != null)
						{
							ArrayList ueArray = (ArrayList)m_uEqualUnits.get(currentUnit);
							if (ueArray != null)
							{
								for (int uidx = 0; uidx < ueArray.size(); uidx++)
								{
									IXbrlDomain u2 = (IXbrlDomain)ueArray.get(uidx);
									traceWriter.writeStartElement("Unit");
									traceWriter.writeAttribute("id", u2.getXmlId());
									traceWriter.writeAttribute("u-equal", Boolean.toString(true));
									traceWriter.writeEndElement();   //u-equal unit
								}
							}
						}
					};

					// The same list object goes in and comes back, so a fact failing in several
					// roles is listed once for each role.
					failedFromFacts = determineInvalidCalculationFacts(currentRoleUri,
							currentContext.getQuickId(),
							currentUnit.getQuickId(),
							args.getMemoRegistry(),
							traceWriter,
							failedFromFacts,
							rollupCount,
							rollupSuccessCount,
							rollupFailCount,
							rollupInconsistencyCount);
					if (traceWriter != null)
					{
						traceWriter.writeEndElement();   //unit
					};
				}
				if (traceWriter != null)
				{
					traceWriter.writeEndElement();   //context
				}
			}
			if (traceWriter != null)
			{
				traceWriter.writeEndElement(); //extended link role
			}
		}
		return failedFromFacts.iterator();
	}

	/**
	 * Membership test only; any fact not among the item facts nested in tuples, whether outside
	 * all tuples or itself a tuple, returns true.
	 */
	public boolean isItem(IDTS dts, IXbrlDomain fact)
	{
		if (!m_itemFactsInAllTuples.contains(fact))
		{
			return true;
		}
		return false;
	}

	/**
	 * Compares by object identity against every fact of fact1's containing tuple.
	 */
	public boolean isSibling(IDTS dts, IXbrlDomain fact1, IXbrlDomain fact2) throws CoreException
	{
		Iterator siblings = dts.find(fact1, c_FactSiblingPath).getEnumerator();

		while (siblings.hasNext())
		{
			if (siblings.next() == fact2) return true;
		}
		return false;
	}

	/**
	 * For each fact in the uncle's tuple, searches depth-first below it for the nephew, so nesting
	 * at any depth under a sibling matches.
	 */
	public boolean isGrandUncle(IDTS dts, IXbrlDomain potentialUncleFact, IXbrlDomain potentialNephewFact) throws CoreException
	{
		Iterator siblings = dts.find(potentialUncleFact, c_FactSiblingPath).getEnumerator();

		while (siblings.hasNext())
		{
			if (isGrandChild(dts, (IXbrlDomain)siblings.next(), potentialNephewFact) == true) return true;
		}
		return false;
	}

	/**
	 * Recursive depth-first walk of tuple containment by object identity; recursion depth equals
	 * the tuple nesting depth, and a fact that contains nothing returns false.
	 */
	public boolean isGrandChild(IDTS dts, IXbrlDomain potentialParentFact, IXbrlDomain potentialChildFact)
	{
		IXbrlDomain child;
		ArrayList children = (ArrayList)m_childFactByTupleFactIdDictionary.get(new Long(potentialParentFact.getQuickId()));
		if (children == null) return false;

		for (int cidx = 0; cidx < children.size(); cidx++)
		{
			child = (IXbrlDomain)children.get(cidx);

			// Look for an exact match
			if (child == potentialChildFact) return true;

			if (isGrandChild(dts, child, potentialChildFact)) return true;
		}
		return false;
	}

	/**
	 * Creates the list on first use; callers must store the returned list back into their map,
	 * which each caller here does with put.
	 */
	private ArrayList addToArrayList(ArrayList thisList, Object newItem)
	{
		if (thisList == null)
		{
			thisList = new ArrayList();
		};
		thisList.add(newItem);
		return thisList;
	}

	/**
	 * Builds the per-role arc tables first, then a single from-concept to to-concepts table over
	 * every calculation arc with no role filter.
	 */
	private void initializeTaxonomy(String [] uniqueLinkbaseRoles) throws CoreException
	{
		for (int ridx = 0; ridx < uniqueLinkbaseRoles.length; ridx += 1)
		{
			initializeRole(uniqueLinkbaseRoles[ridx]);
		}
		m_toConceptArrayByFromConceptIdDictionary =
			Xbrl21DomainHelper.getRelationshipInfoByFromDO(m_dts,
				"http://www.xbrl.org/2003/linkbase#calculationArc",
				null,
				null,
				Xbrl21DomainHelper.c_QuickId_Key);
	};

	/**
	 * The query walks from the role through the calculation links it classifies to the arcs each
	 * link contains.
	 */
	private void initializeRole(String thisRoleUri) throws CoreException
	{
		String caQuery =
			  "/'"
			+ thisRoleUri
			+ "'"
			+ "/+'"
			+ "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies"
			+ "'"
			+ "/'"
			+ "http://www.xbrl.org/2003/linkbase#calculationLink"
			+ "'"
			+ "/+'"
			+ "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc"
			+ "'"
			+ "/'"
			+ "http://www.xbrl.org/2003/linkbase#calculationArc"
			+ "'";
		IDTSResultSet calculationArcs = m_dts.find(caQuery);
		// A role without calculation arcs gets no RoleInfo and is therefore never visited by
		// findInvalidCalculationItems.
		if ((calculationArcs == null) || (calculationArcs.getCount() == 0))
		{
			return;
		};

		HashMap arcInfoByFromId = new HashMap();
		Iterator calculationArcsEnum =
			calculationArcs.getEnumerator();
		Utility.resetIterator(calculationArcsEnum);
		while (calculationArcsEnum.hasNext())
		{
			IRelationship thisArc = (IRelationship)calculationArcsEnum.next();
			IXbrlDomain thisFrom = (IXbrlDomain)thisArc.getFrom();
			long fromId = thisFrom.getQuickId();
			// Groups arcs by from-concept id; two arcs leaving concept 42 give one entry under 42
			// holding two ArcInfo objects, each with the weight parsed from its arc.
			arcInfoByFromId.put(new Long(fromId),
				addToArrayList((ArrayList)arcInfoByFromId.get(new Long(fromId)),
					new ArcInfo(m_dts, thisArc, thisRoleUri)));
		};

		m_roleInfoDictionary.put(thisRoleUri,
			new RoleInfo(thisRoleUri, arcInfoByFromId));
	};

	/**
	 * Contexts and units must be loaded and their equality groups built before the index loop,
	 * because getFactsForContext and getFactsForUnit read the equality maps.
	 */
	private void initializeInstance() throws CoreException
	{   
		m_contexts = m_dts.find(c_contextPath);
		m_units    = m_dts.find(c_unitPath);
		determineContextEquality(m_dts);
		determineUnitEquality(m_dts);
		m_itemConcepts = m_dts.find(c_itemConceptPath);
		
		m_itemFactsInAllTuples = m_dts.find(c_IdentifyItemFactsInAllTuplesPath);

		m_itemFactArrayByContextIdDictionary =
			Xbrl21DomainHelper.getRelationshipInfoByFromDO(m_dts,
				"relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact",
				null,
				"domain://caldatro.com/Xbrl/Instance#ItemFact",
				Xbrl21DomainHelper.c_QuickId_Key);

		m_itemFactArrayByUnitIdDictionary =
			Xbrl21DomainHelper.getRelationshipInfoByToDO(m_dts,
				"relationship://caldatro.com/Xbrl/Instance/Relationship#FactSpecifiesUnit",
				"domain://caldatro.com/Xbrl/Instance#ItemFact",
				null,
				Xbrl21DomainHelper.c_QuickId_Key);

		m_itemFactArrayByConceptIdDictionary =
			Xbrl21DomainHelper.getRelationshipInfoByFromDO(m_dts,
				"relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact",
				"domain://caldatro.com/Xbrl/Taxonomy#ItemConcept",
				null,
				Xbrl21DomainHelper.c_QuickId_Key);

		m_childFactByTupleFactIdDictionary =
			Xbrl21DomainHelper.getRelationshipInfoByFromDO(m_dts,
			  "relationship://caldatro.com/Xbrl/Instance/Relationship#TupleContainsFact",
			  null,
			  null,
			  Xbrl21DomainHelper.c_QuickId_Key);

		m_numeratorArrayByFactIdDictionary =
			Xbrl21DomainHelper.getRelationshipInfoByFromDO(m_dts,
			  "relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesNumerator",
			  "domain://caldatro.com/Xbrl/Instance#ItemFact",
			  null,
			  Xbrl21DomainHelper.c_QuickId_Key);

		m_denominatorArrayByFactIdDictionary =
			Xbrl21DomainHelper.getRelationshipInfoByFromDO(m_dts,
			  "relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesDenominator",
			  "domain://caldatro.com/Xbrl/Instance#ItemFact",
			  null,
			  Xbrl21DomainHelper.c_QuickId_Key);

		Iterator itemConceptsEnum =
			m_itemConcepts.getEnumerator();
		Utility.resetIterator(itemConceptsEnum);
		long uid, cxid, icid;
		ArrayList cxFacts;
		ArrayList icFacts;
		ArrayList xuiFacts;
		ArrayList uFacts;
		// Tries every non-absorbed context and unit for each concept with facts, so the cost grows
		// with concepts times contexts times units.
		while (itemConceptsEnum.hasNext())
		{
			IXbrlDomain curItemConcept = (IXbrlDomain)itemConceptsEnum.next();
			icid = curItemConcept.getQuickId();
			icFacts = (ArrayList)m_itemFactArrayByConceptIdDictionary.get(new Long(icid));
			if (icFacts == null) continue;

			Iterator contextsEnum =
				m_contexts.getEnumerator();
			Utility.resetIterator(contextsEnum);
			while (contextsEnum.hasNext())
			{
				IXbrlDomain curContext = (IXbrlDomain)contextsEnum.next();
				if (m_duplicateContext.containsKey(curContext)) continue;

				cxid = curContext.getQuickId();
				cxFacts = getFactsForContext(curContext);

				if (cxFacts == null) continue;
				Iterator unitsEnum =
					m_units.getEnumerator();
				Utility.resetIterator(unitsEnum);
				while (unitsEnum.hasNext())
				{
					IXbrlDomain curUnit = (IXbrlDomain)unitsEnum.next();
					if (m_duplicateUnit.containsKey(curUnit)) continue;

					uid = curUnit.getQuickId();
					uFacts = getFactsForUnit(curUnit);
					if (uFacts == null) continue;

					// The concept's facts are combined with the context's facts and then the
					// unit's facts through Utility.unionArrayLists; a null at either step leaves
					// this combination out of the index.
					xuiFacts = Utility.unionArrayLists(icFacts, cxFacts);
					if (xuiFacts == null)
					{
						continue;
					}
					xuiFacts = Utility.unionArrayLists(xuiFacts, uFacts);

					if (xuiFacts == null)
					{
						continue;
					};

					String xuiKey = s_contextUnitItemConceptStringFormat;
					xuiKey = xuiKey.replaceAll("\\{0\\}", cxid + "");
					xuiKey = xuiKey.replaceAll("\\{1\\}", uid + "");
					xuiKey = xuiKey.replaceAll("\\{2\\}", icid + "");

					m_itemFactsByContextUnitItemConcept.put(xuiKey, xuiFacts);

					// Duplicates are detected within each combination, so only facts of the same
					// concept, context group and unit group are compared.
					determineDuplicateFacts(xuiFacts);
				}
			}
		}
	};

	/**
	 * Pairwise check over one combination's facts: any two with the identical parent object are
	 * both recorded, so three facts under one parent mark all three; a list of zero or one fact is
	 * skipped.
	 */
	private void determineDuplicateFacts(ArrayList xuiFacts)
	{
		if (xuiFacts.size() <= 1) return;

		for (int f1 = 0; f1 < xuiFacts.size(); f1++)
		{
			AbstractValuedXbrlDomain avxd1 = (AbstractValuedXbrlDomain)xuiFacts.get(f1);
			Object parent1 = avxd1.getParent();
			for (int f2 = f1 + 1; f2 < xuiFacts.size(); f2++)
			{
				AbstractValuedXbrlDomain avxd2 = (AbstractValuedXbrlDomain)xuiFacts.get(f2);
				Object parent2 = avxd2.getParent();

				if (parent1 != parent2) continue;

				if (!m_duplicateFacts.containsKey(avxd1))
				{
					m_duplicateFacts.put(avxd1, null);
				};
				if (!m_duplicateFacts.containsKey(avxd2))
				{
					m_duplicateFacts.put(avxd2, null);
				}
			}
		}
	}

	private boolean isDuplicateFact(IXbrlDomain fact)
	{
		return m_duplicateFacts.containsKey(fact);
	}

	/**
	 * Starts from the context's own facts and merges in the facts of each context folded into it;
	 * when the context's own list is null, the first non-null list from an equal context takes its
	 * place.
	 */
	private ArrayList getFactsForContext(IXbrlDomain context)
	{
		long cxid = context.getQuickId();
		ArrayList cxFacts = (ArrayList)m_itemFactArrayByContextIdDictionary.get(new Long(cxid));

		if (m_cEqualContexts == null) return cxFacts;
		ArrayList ceArray = (ArrayList)m_cEqualContexts.get(context);
		if (ceArray == null) return cxFacts;

		for (int cidx = 0; cidx < ceArray.size(); cidx++)
		{
			IXbrlDomain c2 = (IXbrlDomain)ceArray.get(cidx);
			cxid = c2.getQuickId();
			ArrayList moreFacts = (ArrayList)m_itemFactArrayByContextIdDictionary.get(new Long(cxid));

			if (cxFacts == null)
			{ // ensure no cxFacts is as good as an empty cxFacts
				cxFacts = moreFacts;
			}
			else
			{
				if (moreFacts == null) continue;
				cxFacts = Utility.mergeArrayLists(cxFacts, moreFacts);
			}
		};
		return cxFacts;
	}

	/**
	 * Mirrors getFactsForContext for units: the unit's own facts plus those of every u-equal unit
	 * folded into it.
	 */
	private ArrayList getFactsForUnit(IXbrlDomain unit)
	{
		long uxid = unit.getQuickId();
		ArrayList uxFacts = (ArrayList)m_itemFactArrayByUnitIdDictionary.get(new Long(uxid));

		if (m_uEqualUnits == null) return uxFacts;
		ArrayList ueArray = (ArrayList)m_uEqualUnits.get(unit);
		if (ueArray == null) return uxFacts;

		for (int cidx = 0; cidx < ueArray.size(); cidx++)
		{
			IXbrlDomain u2 = (IXbrlDomain)ueArray.get(cidx);
			uxid = u2.getQuickId();
			ArrayList moreFacts = (ArrayList)m_itemFactArrayByUnitIdDictionary.get(new Long(uxid));

			if (uxFacts == null)
			{ // ensure no uxFacts is as good as an empty uxFacts
				uxFacts = moreFacts;
			}
			else
			{
				if (moreFacts == null) continue;
				uxFacts = Utility.mergeArrayLists(uxFacts, moreFacts);
			}
		};
		return uxFacts;
	}

	/**
	 * Copies the result set into an array and compares every later context with each non-absorbed
	 * earlier one; with A, B and C all equal, A collects B and C, and B is then skipped as a group
	 * head, so C is listed once.
	 */
	private void determineContextEquality(IDTS dts) throws CoreException
	{
		int cidx1, cidx2, contextCount;
		boolean result;
		contextCount = m_contexts.getCount();
		IXbrlDomain [] allContexts = new IXbrlDomain [contextCount];
		IXbrlDomain c1, c2;
		Iterator contextsEnum = m_contexts.getEnumerator();
		Utility.resetIterator(contextsEnum);

		// Relies on the enumerator yielding exactly getCount contexts.
		for (cidx1 = 0; cidx1 < contextCount; cidx1++)
		{
			allContexts[cidx1] = (IXbrlDomain)contextsEnum.next();
		};

		for (cidx1 = 0; cidx1 < contextCount; cidx1++)
		{
			c1 = allContexts[cidx1];
			if (m_duplicateContext.containsKey(c1)) continue;

			for (cidx2 = (cidx1 + 1); cidx2 < contextCount; cidx2++)
			{
				c2 = allContexts[cidx2];

				result = ContextBehavior.xbrl_C_Equal(c1, dts, c2);
				if (result)
				{
					ArrayList ceArray;
					if (m_cEqualContexts == null)
					{
						m_cEqualContexts = new HashMap();
						ceArray = new ArrayList();
						m_cEqualContexts.put(c1, ceArray);
					}
					else
					{
						ceArray = (ArrayList)m_cEqualContexts.get(c1);
						if (ceArray == null)
						{
							ceArray = new ArrayList();
							m_cEqualContexts.put(c1, ceArray);
						}
					};
					ceArray.add(c2);
					m_duplicateContext.put(c2, null);
				}
			}
		}
	};
	
	/**
	 * Same grouping as determineContextEquality, using UnitBehavior.xbrl_U_Equal: the earliest
	 * unit heads its group and later equal units are marked as duplicates.
	 */
	private void determineUnitEquality(IDTS dts) throws CoreException
	{
		int uidx1, uidx2, unitCount;
		boolean result;

		unitCount = m_units.getCount();
		IXbrlDomain [] allUnits = new IXbrlDomain [unitCount];
		IXbrlDomain u1, u2;
		Iterator unitsEnum =
			m_units.getEnumerator();
		Utility.resetIterator(unitsEnum);

		for (uidx1 = 0; uidx1 < unitCount; uidx1++)
		{
			allUnits[uidx1] = (IXbrlDomain)unitsEnum.next();
		}

		for (uidx1 = 0; uidx1 < unitCount; uidx1++)
		{
			u1 = allUnits[uidx1];
			if (m_duplicateUnit.containsKey(u1)) continue;

			for (uidx2 = (uidx1 + 1); uidx2 < unitCount; uidx2++)
			{
				u2 = allUnits[uidx2];

				result = UnitBehavior.xbrl_U_Equal(u1, dts, u2);

				if (result)
				{
					ArrayList ueArray;
					if (m_uEqualUnits == null)
					{
						m_uEqualUnits = new HashMap();
						ueArray = new ArrayList();
						m_uEqualUnits.put(u1, ueArray);
					}
					else
					{
						ueArray = (ArrayList)m_uEqualUnits.get(u1);
						if (ueArray == null)
						{
							ueArray = new ArrayList();
							m_uEqualUnits.put(u1, ueArray);
						}
					};
					ueArray.add(u2);
					m_duplicateUnit.put(u2, null);
				}
			}
		}
	}

	/**
	 * For each from-concept with arcs, pairs each of its facts with every fact of each to-concept
	 * and keeps the pairs that DoesToFactBind accepts; there is no context, unit or role check
	 * here, which is left to determineInvalidCalculationFacts.
	 */
	private void determineFactScopingByArc() throws CoreException
	{
		ArrayList fromFacts;
		IXbrlDomain fromFact;
		long fromConceptId, fromFactId, toConceptId;
		ArrayList toConceptArray;
		IXbrlDomain toConcept, toFact;
		ArrayList toFacts;

		Iterator arcEnumerator =
			m_toConceptArrayByFromConceptIdDictionary.entrySet().iterator();
		while (arcEnumerator.hasNext())
		{
			Map.Entry pseudoArc = (Map.Entry)arcEnumerator.next();
			fromConceptId = ((Long)pseudoArc.getKey()).longValue();
			fromFacts = (ArrayList)m_itemFactArrayByConceptIdDictionary.get(new Long(fromConceptId));
			if (fromFacts == null) continue;

			toConceptArray = (ArrayList)pseudoArc.getValue();

			for (int ffidx = 0; ffidx < fromFacts.size(); ffidx += 1)
			{
				fromFact = (IXbrlDomain)fromFacts.get(ffidx);
				fromFactId = fromFact.getQuickId();

				for (int tcidx = 0; tcidx < toConceptArray.size(); tcidx += 1)
				{
					toConcept = (IXbrlDomain)toConceptArray.get(tcidx);
					toConceptId = toConcept.getQuickId();

					toFacts = (ArrayList)m_itemFactArrayByConceptIdDictionary.get(new Long(toConceptId));
					if (toFacts == null) continue;

					for (int tfidx = 0; tfidx < toFacts.size(); tfidx += 1)
					{
						toFact = (IXbrlDomain)toFacts.get(tfidx);
						if (DoesToFactBind(fromFact, toFact) == true)
						{
							m_boundToFactArrayByFromFactIdDictionary.put(new Long(fromFactId),
								addToArrayList((ArrayList)m_boundToFactArrayByFromFactIdDictionary.get(new Long(fromFactId)),
									toFact));
						}
					}
				}
			}
		}
	};

	/**
	 * Linear scan by quick id; returns null when no member matches.
	 */
	private IXbrlDomain findInSet(IDTSResultSet set, long someId)
	{
		Iterator setEnum = set.getEnumerator();
		Utility.resetIterator(setEnum);

		Utility.resetIterator(setEnum);
		IXbrlDomain cur;
		while (setEnum.hasNext())
		{
			cur = ((IXbrlDomain)setEnum.next());
			if (cur.getQuickId() == someId) return cur;
		}
		return null;
	};

	/**
	 * Returns a true if the fact has the nil property, and that the
	 * nil property is set to true, and false otherwise
	 */
	private boolean isNilFact(IXbrlDomain fact) throws CoreException
	{
		// Only "true" and "1", the true forms of an xsd:boolean, count as nil; a missing attribute
		// or any other text, "false" and "0" included, is not nil.
		String test = fact.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
		if (test == null)
		{
			return false;
		}
		return test.equals("true") || test.equals("1");
	}

	/**
	 * A missing or unparsable weight falls back to 1, unlike the three-argument ArcInfo
	 * constructor, which marks such a weight invalid.
	 */
	protected float getArcWeight(IRelationship arc) throws CoreException
	{
		float weight = 1;

		String weightAttribute = arc.getAttributeValue(null, "weight");
		try
		{
			if (weightAttribute != null)
			{
				weight = Float.parseFloat(weightAttribute);
			};
		}
		catch (Exception ex)
		{
			// Use default weight
		};

		return weight;
	}

	/**
	 * Pairs a role URI with its map from from-concept quick id to the list of ArcInfo objects for
	 * the arcs leaving that concept.
	 */
	private class RoleInfo
	{
		String m_roleUri;
		HashMap m_arcInfoByFromIdDictionary;

		public RoleInfo(String roleUri, HashMap arcInfoByFromIdDictionary)
		{
			m_roleUri = roleUri;
			m_arcInfoByFromIdDictionary = arcInfoByFromIdDictionary;
		};

		public String getRoleUri()
		{
			return m_roleUri;
		};

		public HashMap getArcInfoByFromIdDictionary()
		{
			return m_arcInfoByFromIdDictionary;
		}
	}

	/**
	 * Caches an arc's endpoints and its parsed weight; isValidCalculation reads m_arc directly and
	 * the weight through the getters.
	 */
	public class ArcInfo
	{
		public IRelationship m_arc;
		public String        m_roleUri = null;
		public long          m_fromConceptId;
		public long          m_toConceptId;
		public float         m_weight;
		public boolean       m_validWeight = true;
		public ArrayList       m_toFacts;

		/**
		 * Takes the weight as given and always counts it as valid; m_roleUri stays null, so traces
		 * show "N/A" for such arcs.
		 */
		public ArcInfo(IDTS dts, IRelationship arc, String roleUri, float defaultWeight)
		{
			m_arc = arc;
			m_fromConceptId = arc.getFrom().getQuickId();
			m_toConceptId = arc.getTo().getQuickId();
			m_weight = defaultWeight;
		};

		/**
		 * Any non-zero parse is valid: "1" and "-1" are, while "0", "-0" (equal to 0 as a float),
		 * a missing attribute or "abc" (weight 0) are not.
		 */
		public ArcInfo(IDTS dts, IRelationship arc, String roleUri) throws CoreException
		{
			m_arc = arc;
			m_fromConceptId = arc.getFrom().getQuickId();
			m_toConceptId = arc.getTo().getQuickId();

			String weightAttribute = arc.getAttributeValue(null, "weight");
			try
			{
				if (weightAttribute == null)
				{
					m_validWeight = false;
				}
				else
				{
					m_weight = Float.parseFloat(weightAttribute);
					m_validWeight = m_weight == Float.parseFloat("0") ? false : true;
				};
			}
			catch (Exception ex)
			{
				m_weight = 0;
				m_validWeight = false;
			};

			m_roleUri = roleUri;
		};

		public long getFromConceptId()
		{
			return m_fromConceptId;
		};

		public long getToConceptId()
		{
			return m_toConceptId;
		};

		public float getWeight()
		{
			return m_weight;
		};

		public boolean isValidWeight()
		{
			return m_validWeight;
		};

		public String getRoleUri()
		{
			return m_roleUri;
		};

		public void setToFacts(ArrayList toFacts)
		{
			m_toFacts = toFacts;
		};

		public ArrayList getToFacts()
		{
			return m_toFacts;
		}
	}
}
