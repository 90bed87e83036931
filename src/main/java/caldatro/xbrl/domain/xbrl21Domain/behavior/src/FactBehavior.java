/*
 * Static helpers that compare XBRL instance facts by context, parent, unit, value, structure and
 * identity. Related objects (context, unit, datatype, numerator, denominator, child facts) are
 * reached through DTSPath queries that the static initializer builds once and every method shares.
 * The configuration feature fullXBRLEquality switches the checks between quick unique-id
 * comparisons and deeper comparisons delegated to ContextBehavior and UnitBehavior. xbrl_S_Equal
 * and xbrl_Identical combine the C, P, U and V checks for item facts, and walk the child facts of
 * tuples pairwise. xbrl_U_Equal stores its result in the ISaxonCache of both compared objects.
 */
package caldatro.xbrl.domain.xbrl21Domain.behavior.src;

import java.text.ParseException;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.math.src.CalculationRollUp;
import caldatro.xbrl.common.math.src.Rational;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.ISaxonCache;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.src.AbstractValuedXbrlDomain;
import caldatro.xbrl.domain.src.XbrlDomainHelper;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.src.Xbrl21DomainHelper;

/**
 * Holds only static queries and static methods, so every method works on the objects and DTS
 * passed in and keeps no state of its own beyond the unit-equality cache entries written into
 * those objects.
 */
public class FactBehavior {
	private static IDTSQuery s_tupleFromFactQuery;
	/**
	 * Assigned once in the static block below and read by every comparison afterwards.
	 */
	private static IDTSQuery s_tupleContainsFactQuery;
	private static IDTSQuery s_contextFromFactQuery;
	private static IDTSQuery s_unitFromFactQuery;
	private static IDTSQuery s_dataTypeFromFactQuery;
	private static IDTSQuery s_fractionItemTypeFromFactQuery;
	private static IDTSQuery s_numeratorFromFactQuery;
	private static IDTSQuery s_denominatorFromFactQuery;

	static {
		// The tuple-from-fact and tuple-contains-fact queries follow the same relationship in opposite directions.
		s_tupleFromFactQuery = new DTSPath(CommonUtilities.formatString("/-'{0}'/'*'", new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#TupleContainsFact" }));
		s_tupleContainsFactQuery = new DTSPath(CommonUtilities.formatString("/+'{0}'/'*'", new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#TupleContainsFact" }));
		// Walks the ContextScopesFact relationship from a fact and keeps only targets classified
		// as Context, so findSingle yields the fact's context or null.
		s_contextFromFactQuery = new DTSPath(CommonUtilities.formatString("/-'{0}'/'{1}'", new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#ContextScopesFact", "domain://caldatro.com/Xbrl/Instance#Context" }));
		s_unitFromFactQuery = new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#FactSpecifiesUnit", "domain://caldatro.com/Xbrl/Instance#Unit" }));
		// Two hops: from the fact to the Concept that defines it, then from that concept to its
		// Datatype. The V and U checks feed the result to Xbrl21DomainHelper.isDataTypeCorrect.
		s_dataTypeFromFactQuery = new DTSPath(CommonUtilities.formatString("/-'{0}'/'{1}'/+'{2}'/'{3}'", new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", "domain://caldatro.com/Xbrl/Taxonomy#Concept",
				"relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype", "domain://caldatro.com/Xbrl/Taxonomy#Datatype" }));
		// Same two hops, but the last step matches only the fractionItemType datatype, so a
		// non-null findSingle result marks the fact as a fraction.
		s_fractionItemTypeFromFactQuery = new DTSPath(CommonUtilities.formatString("/-'{0}'/'{1}'/+'{2}'/'http://www.xbrl.org/2003/instance#fractionItemType'", new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact", "domain://caldatro.com/Xbrl/Taxonomy#Concept", "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype" }));
		s_numeratorFromFactQuery = new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesNumerator", "domain://caldatro.com/Xbrl/Instance#Numerator" }));
		s_denominatorFromFactQuery = new DTSPath(CommonUtilities.formatString("/+'{0}'/'{1}'", new Object[] { "relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesDenominator", "domain://caldatro.com/Xbrl/Instance#Denominator" }));
	}

	/**
	 * Resolves the first fact's context, and takes the second argument either as a Context itself
	 * or as a fact whose context is looked up. The result is false whenever either context cannot
	 * be found.
	 */
	public static boolean xbrl_C_Equal(IXbrlDomain contextObject, IDTS dts, IXbrlDomain compareDomainObject) throws CoreException, ParseException {
		boolean c_equal = false;
		// Read on every call, so each comparison follows the current configuration value.
		boolean fullXBRLEquality = Configuration.getInstance().getFeature("http://caldatro.com/Xbrl/validation#fullXBRLEquality");
		IXbrlDomain context1 = (IXbrlDomain) dts.findSingle(contextObject, s_contextFromFactQuery);

		if (context1 != null) {

			IXbrlDomain context2 = null;

			if (compareDomainObject.isClassifiedBy("domain://caldatro.com/Xbrl/Instance#Context"))
				context2 = compareDomainObject;
			else
				// Object can be an item fact or a tuple fact
				context2 = (IXbrlDomain) dts.findSingle(compareDomainObject, s_contextFromFactQuery);

			if (context2 != null) {
				// With the flag off, the two contexts are compared only by their unique ids. With
				// it on, the comparison is handed to ContextBehavior.xbrl_S_Equal.
				if (!fullXBRLEquality)
					c_equal = context1.getUniqueId() == context2.getUniqueId();
				else
					c_equal = ContextBehavior.xbrl_S_Equal(context1, dts, context2);
			}
		}
		return c_equal;
	}

	/**
	 * Both arguments must be AbstractValuedXbrlDomain or the casts throw. Parents are compared by
	 * reference, so two facts that both report a null parent count as P-equal.
	 */
	public static boolean xbrl_P_Equal(IXbrlDomain contextObject, IDTS dts, IXbrlDomain compareDomainObject) throws CoreException {
		AbstractValuedXbrlDomain avxd1 = (AbstractValuedXbrlDomain) contextObject;
		AbstractValuedXbrlDomain avxd2 = (AbstractValuedXbrlDomain) compareDomainObject;

		Object parent1 = avxd1.getParent();
		Object parent2 = avxd2.getParent();

		if (parent1 == parent2)
			return true;
		else
			return false;
	}

	/**
	 * Item facts are equal when context, unit and value match and the precision or decimals
	 * attributes agree. Tuples are equal when their child facts match position by position. An
	 * item compared with a tuple falls through both branches and gives false.
	 */
	public static boolean xbrl_S_Equal(IXbrlDomain contextObject, IDTS dts, IXbrlDomain compareDomainObject) throws CoreException, ParseException {
		boolean ret = false;
		boolean fullXBRLEquality = Configuration.getInstance().getFeature("http://caldatro.com/Xbrl/validation#fullXBRLEquality");
		
		if (!fullXBRLEquality) {
			// With fullXBRLEquality off, only the unique ids are compared and no attribute or
			// child is examined.
			return (contextObject.getUniqueId() == compareDomainObject.getUniqueId()) ? true :false;
		}

		boolean contextObjectItem = false;
		boolean compareDomainObjectItem = false;
		
		contextObjectItem= XbrlDomainHelper.isClassifiedBy(contextObject, "domain://caldatro.com/Xbrl/Instance#ItemFact");
		compareDomainObjectItem= XbrlDomainHelper.isClassifiedBy(compareDomainObject, "domain://caldatro.com/Xbrl/Instance#ItemFact");

		if (contextObjectItem && compareDomainObjectItem) {
			// Get the values from the object 
			String precisionValueFromContextObject = contextObject.getAttributeValue(null, "precision");
			String decimalValueFromContextObject = contextObject.getAttributeValue(null, "decimals");
			
			// Get the values from the object that we are going to compare
			String precisionValueFromCompareDomainObject = compareDomainObject.getAttributeValue(null, "precision");
			String decimalValueFromCompareDomainObject = compareDomainObject.getAttributeValue(null, "decimals");

			// The result comes only from the attributes: decimals decides if the first fact has
			// it, otherwise precision, and if it has neither the result stays false. Example:
			// decimals "2" on both facts gives true regardless of precision.
			if (xbrl_C_Equal(contextObject, dts, compareDomainObject) && 
				xbrl_U_Equal(contextObject, dts, compareDomainObject) &&
				xbrl_V_Equal(contextObject, dts, compareDomainObject)) {

				if (precisionValueFromContextObject != null)
					ret = precisionValueFromContextObject.equals(precisionValueFromCompareDomainObject);

				if (decimalValueFromContextObject != null)
					ret = decimalValueFromContextObject.equals(decimalValueFromCompareDomainObject);
			}

			
		} else if (!contextObjectItem && !compareDomainObjectItem) {
			// Compare the child facts of both tuples
			Iterator factsFromContextObject = dts.find(contextObject, s_tupleContainsFactQuery).getEnumerator();
			Iterator factsFromCompareDomainObject = dts.find(compareDomainObject, s_tupleContainsFactQuery).getEnumerator();

			if (Utility.getEnumerationCount(factsFromContextObject) != Utility.getEnumerationCount(factsFromCompareDomainObject))
				return false;
			
			// The count walk leaves the iterators spent, so both are reset before the pairwise
			// loop starts again from the first child.
			Utility.resetIterator(factsFromContextObject);
			Utility.resetIterator(factsFromCompareDomainObject);

			// Starts true so that two tuples with no children compare equal. Each child pair is
			// checked recursively, and the loop stops at the first mismatch.
			ret = true;
			while (factsFromContextObject.hasNext() && factsFromCompareDomainObject.hasNext()) {
				IXbrlDomain childContextObject = (IXbrlDomain) factsFromContextObject.next();				
				IXbrlDomain childCompareDomainObject = (IXbrlDomain) factsFromCompareDomainObject.next();

				ret = ret & xbrl_S_Equal(childContextObject, dts, childCompareDomainObject);

				if (ret == false)
					return ret;
			}
		}

		return ret;
	}

	/**
	 * Answers whether two objects share a unit. The second argument may be a Unit or a fact, and
	 * the answer is memoized in both objects' caches. Null on either side gives false without
	 * touching the cache.
	 */
	public static boolean xbrl_U_Equal(IXbrlDomain contextObject, IDTS dts, IXbrlDomain compareDomainObject) throws CoreException {
		boolean u_equal = false;
		boolean fullXBRLEquality = Configuration.getInstance().getFeature("http://caldatro.com/Xbrl/validation#fullXBRLEquality");
		
		if (contextObject != null && compareDomainObject != null) {
			ISaxonCache object1Cache = (ISaxonCache) contextObject;
			ISaxonCache object2Cache = (ISaxonCache) compareDomainObject;

			// Each object stores the answer under a key built from the other object's quick id.
			// For example, comparing A with B stores "u-equal_B" in A's cache and "u-equal_A" in
			// B's cache.
			String object1Id = "u-equal_" + contextObject.getQuickId();
			String object2Id = "u-equal_" + compareDomainObject.getQuickId();

			// A hit on either side is copied to the other side, so a later call with the arguments
			// swapped also hits.
			if (object1Cache.contains(object2Id)) {
				u_equal = ((Boolean) object1Cache.get(object2Id)).booleanValue();
				object2Cache.put(object1Id, u_equal);

			} else if (object2Cache.contains(object1Id)) {
				u_equal = ((Boolean) object2Cache.get(object1Id)).booleanValue();
				object1Cache.put(object2Id, u_equal);

			} else {
				// With the flag off, the keys are equal only when the quick ids are equal. The
				// result is cached both ways before the early return.
				if (!fullXBRLEquality)	{
					if (object1Id.equals(object2Id))
						u_equal = true;
					else
						u_equal = false;
					
					object1Cache.put(object2Id, u_equal);
					object2Cache.put(object1Id, u_equal);

					return u_equal;
				}
				
				boolean object2IsUnit = compareDomainObject.isClassifiedBy("domain://caldatro.com/Xbrl/Instance#Unit");
				IXbrlDomain unit2 = null;

				if (object2IsUnit) {
					unit2 = compareDomainObject;
				} else {
					unit2 = (IXbrlDomain) dts.findSingle(compareDomainObject, s_unitFromFactQuery);
				}
				IXbrlDomain unit1 = (IXbrlDomain) dts.findSingle(contextObject, s_unitFromFactQuery);

				// When both units exist, UnitBehavior.xbrl_S_Equal decides.
				if (unit1 != null && unit2 != null) {
					if (!fullXBRLEquality)	{
						if (object1Id.equals(object2Id))
							u_equal = true;
						else
							u_equal = false;						
					}
					else
						u_equal = UnitBehavior.xbrl_S_Equal(unit1, dts, unit2);

				} else {
					// When either unit is missing, equality holds only if neither side is numeric,
					// and a Unit passed as the second argument counts as numeric. Example: two
					// string facts without units give true, while a numeric fact lacking a unit
					// compared with a string fact gives false.
					IXbrlDomain dataType1 = (IXbrlDomain) dts.findSingle(contextObject, s_dataTypeFromFactQuery);
					boolean isNumeric1 = Xbrl21DomainHelper.isDataTypeCorrect(dts, dataType1, "xbrli:numeric");
					boolean isNumeric2 = object2IsUnit;

					if (!object2IsUnit) {
						IXbrlDomain dataType2 = (IXbrlDomain) dts.findSingle(compareDomainObject, s_dataTypeFromFactQuery);
						isNumeric2 = Xbrl21DomainHelper.isDataTypeCorrect(dts, dataType2, "xbrli:numeric");
					}

					if (!isNumeric1 && !isNumeric2) {
						u_equal = true;

					} else
						u_equal = false;
				}

				// Both directions are stored so a later lookup from either object hits.
				object1Cache.put(object2Id, u_equal);
				object2Cache.put(object1Id, u_equal);
			}
		}
		return u_equal;
	}

	/**
	 * Numeric facts are compared by computed value, as fractions or as doubles. Any other fact, or
	 * a pair where only one side is numeric, is compared by its raw string value.
	 */
	public static boolean xbrl_V_Equal(IXbrlDomain contextObject, IDTS dts, IXbrlDomain compareDomainObject) throws CoreException {
		boolean result = false;

		IXbrlDomain dataType1 = (IXbrlDomain) dts.findSingle(contextObject, s_dataTypeFromFactQuery);
		IXbrlDomain dataType2 = (IXbrlDomain) dts.findSingle(compareDomainObject, s_dataTypeFromFactQuery);
		boolean isNumeric1 = Xbrl21DomainHelper.isDataTypeCorrect(dts, dataType1, "xbrli:numeric");
		boolean isNumeric2 = Xbrl21DomainHelper.isDataTypeCorrect(dts, dataType2, "xbrli:numeric");

		if (isNumeric1 && isNumeric2) {
			// Validate if the concept of both is fractionItemType
			boolean isFraction1 = dts.findSingle(contextObject, s_fractionItemTypeFromFactQuery) != null;
			boolean isFraction2 = dts.findSingle(compareDomainObject, s_fractionItemTypeFromFactQuery) != null;

			// If both are different, then exit automatically
			if ((isFraction1 && !isFraction2) || (!isFraction1 && isFraction2) ) {
				return false;
			}

			// If both are fractions, then work with the numerator and denominator
			boolean fractions = isFraction1 && isFraction2;

			CalculationRollUp factRollup1 = null;
			CalculationRollUp factRollup2 = null;

			if (fractions) {
				IXbrlDomain numerator = (IXbrlDomain) dts.findSingle(contextObject, s_numeratorFromFactQuery);
				IXbrlDomain denominator = (IXbrlDomain) dts.findSingle(contextObject, s_denominatorFromFactQuery);
				// The fraction is rebuilt as a "numerator/denominator" text, for example "3/4",
				// from the values of the fact's Numerator and Denominator children.
				// CalculationRollUp is told it is a fraction, and its getValue(1) result is taken
				// as a Rational for Rational.equalsTo.
				String fractionRepresentation = numerator.getValue() + "/" + denominator.getValue();

				// Instantiate the object with the correct representation of a fraction
				factRollup1 = new CalculationRollUp(fractionRepresentation, fractions);
				
				numerator = (IXbrlDomain) dts.findSingle(compareDomainObject, s_numeratorFromFactQuery);
				denominator = (IXbrlDomain) dts.findSingle(compareDomainObject, s_denominatorFromFactQuery);
				fractionRepresentation = numerator.getValue() + "/" + denominator.getValue();
				factRollup2 = new CalculationRollUp(fractionRepresentation, fractions);

				// Calculate the value
				Rational finalFactValue1 = (Rational) factRollup1.getValue(1);
				Rational finalFactValue2 = (Rational) factRollup2.getValue(1);
				
				result = Rational.equalsTo(finalFactValue1, finalFactValue2);
				
			} else {
				// It's not a fraction item type
				factRollup1 = new CalculationRollUp(contextObject);
				factRollup2 = new CalculationRollUp(compareDomainObject);

				// Each rollup's value is turned back into text and parsed as a double, and the two
				// doubles are compared exactly.
				double finalFactValue1 = Double.parseDouble(factRollup1.getValue(1).toString());
				double finalFactValue2 = Double.parseDouble(factRollup2.getValue(1).toString());

				result = (finalFactValue1 == finalFactValue2) ? true : false;
			}
					
		} else {
			// Then compare string values
			String finalFactValue1 = contextObject.getValue();
			String finalFactValue2 = compareDomainObject.getValue();

			result = finalFactValue1.equals(finalFactValue2);
		}

		return result;
	}

	/**
	 * Item facts are identical when context, parent and unit match, they have the same local name
	 * and namespace URI, and their unique ids differ, so an item compared with itself gives false.
	 * Values are not compared here. Tuples follow the same child-by-child rule as xbrl_S_Equal.
	 */
	public static boolean xbrl_Identical(IXbrlDomain contextObject, IDTS dts, IXbrlDomain compareDomainObject) throws CoreException, ParseException {
		boolean ret = false;
		boolean contextObjectItem = false;
		boolean compareDomainObjectItem = false;
		
		contextObjectItem= XbrlDomainHelper.isClassifiedBy(contextObject, "domain://caldatro.com/Xbrl/Instance#ItemFact");
		compareDomainObjectItem= XbrlDomainHelper.isClassifiedBy(compareDomainObject, "domain://caldatro.com/Xbrl/Instance#ItemFact");

		if (contextObjectItem && compareDomainObjectItem) {
			String localNameFromContextObject = contextObject.getLocalName();
			String localNameFromCompareDomainObject = compareDomainObject.getLocalName();
			String namespaceUriFromContextObject = contextObject.getNamespaceUri();
			String namespaceUriFromCompareDomainObject = compareDomainObject.getNamespaceUri();

			ret = xbrl_C_Equal(contextObject, dts, compareDomainObject) && xbrl_P_Equal(contextObject, dts, compareDomainObject)
					&& xbrl_U_Equal(contextObject, dts, compareDomainObject) && (localNameFromContextObject.equals(localNameFromCompareDomainObject))
					&& (namespaceUriFromContextObject.equals(namespaceUriFromCompareDomainObject)) && (!contextObject.getUniqueId().equals(compareDomainObject.getUniqueId()));

		} else if (!contextObjectItem && !compareDomainObjectItem) {
			// Compare the child facts of both tuples
			Iterator factsFromContextObject = dts.find(contextObject, s_tupleContainsFactQuery).getEnumerator();
			Iterator factsFromCompareDomainObject = dts.find(compareDomainObject, s_tupleContainsFactQuery).getEnumerator();

			// Unequal child counts end the comparison at once; after counting, the iterators are
			// reset before pairing.
			if (Utility.getEnumerationCount(factsFromContextObject) != Utility.getEnumerationCount(factsFromCompareDomainObject))
				return false;

			Utility.resetIterator(factsFromContextObject);
			Utility.resetIterator(factsFromCompareDomainObject);

			ret = true;
			while (factsFromContextObject.hasNext() && factsFromCompareDomainObject.hasNext()) {
				IXbrlDomain childContextObject = (IXbrlDomain) factsFromContextObject.next();				
				IXbrlDomain childCompareDomainObject = (IXbrlDomain) factsFromCompareDomainObject.next();

				// Children are checked with xbrl_S_Equal rather than recursively with
				// xbrl_Identical.
				ret = ret & xbrl_S_Equal(childContextObject, dts, childCompareDomainObject);

				if (ret == false)
					return ret;
			}
		}

		return ret;
	}

	/**
	 * Builds a CalculationRollUp over the fact and parses its getValue(1) result as a double, the
	 * same path the non-fraction branch of xbrl_V_Equal uses.
	 */
	public static double getEffectiveValue(IXbrlDomain contextObject, IDTS dts) throws CoreException {
		CalculationRollUp rollup = new CalculationRollUp(contextObject);
		return Double.parseDouble(rollup.getValue(1).toString());
	}

}
