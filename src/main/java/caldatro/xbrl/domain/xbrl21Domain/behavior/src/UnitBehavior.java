/*
 * Decides u-equality and s-equality of XBRL units by querying the DTS for their measures.
 * xbrl_U_Equal accepts a unit or a fact, resolving a fact to the unit it specifies, and then calls
 * xbrl_S_Equal. xbrl_S_Equal first consults a per-unit cache keyed by the other unit's quick id.
 * On a miss it compares either the plain measure sets or, for divide units, the numerator and then
 * the denominator sets, and stores the result on both units. The static queries are built once and
 * shared by all calls.
 */
package caldatro.xbrl.domain.xbrl21Domain.behavior.src;

import java.util.ArrayList;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.ISaxonCache;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;

public class UnitBehavior {

        public static String getMeasureName (IXbrlDomain contextObject) {
                return null;
        }

        /**
         * Follows FactSpecifiesUnit from a fact to its Unit; used only when the second argument of
         * xbrl_U_Equal is not classified as a Unit.
         */
        private static IDTSQuery s_unitFromFactQuery =
        		new DTSPath (CommonUtilities.formatString("/+'{0}'/'{1}'",
                        new Object[] {
                "relationship://caldatro.com/Xbrl/Instance/Relationship#FactSpecifiesUnit",
                "domain://caldatro.com/Xbrl/Instance#Unit"
                }
                ));

        /**
         * Finds Measure objects reached through SpecifiesMeasure; it is applied both to units and
         * to the numerator or denominator objects of a divide.
         */
        private static IDTSQuery s_measureQuery =
        		new DTSPath (CommonUtilities.formatString("/+'{0}'/'{1}'",
                        new Object[] {
                "relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesMeasure",
                "domain://caldatro.com/Xbrl/Instance#Measure"
                }
                ));

        /**
         * Two-step path: from a unit through UnitSpecifiesDivide to its Divide, then through
         * SpecifiesNumerator to each Numerator.
         */
        private static IDTSQuery s_unitNumeratorQuery =
        		new DTSPath (CommonUtilities.formatString("/+'{0}'/'{1}'/+'{2}'/'{3}'",
                        new Object[] {
                "relationship://caldatro.com/Xbrl/Instance/Relationship#UnitSpecifiesDivide",
                "domain://caldatro.com/Xbrl/Instance#Divide",
                "relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesNumerator",
                "domain://caldatro.com/Xbrl/Instance#Numerator"
                }
                ));

        /**
         * Same path as the numerator query but ending in Denominator objects.
         */
        private static IDTSQuery s_unitDenominatorQuery =
        		new DTSPath (CommonUtilities.formatString("/+'{0}'/'{1}'/+'{2}'/'{3}'",
                        new Object[] {
                "relationship://caldatro.com/Xbrl/Instance/Relationship#UnitSpecifiesDivide",
                "domain://caldatro.com/Xbrl/Instance#Divide",
                "relationship://caldatro.com/Xbrl/Instance/Relationship#SpecifiesDenominator",
                "domain://caldatro.com/Xbrl/Instance#Denominator"
                }
        		));

        /**
         * Tests whether unit1 is u-equal to object2, which is either a unit or a fact
         * specifying a unit.
         */
        public static boolean xbrl_U_Equal (IXbrlDomain unit1, IDTS dts, IXbrlDomain object2)
        				throws CoreException {
                // Remains false if no unit is found for a fact, because the comparison is then
                // skipped.
                boolean u_equal = false;
                IXbrlDomain unit2 = null;
                if (object2.isClassifiedBy("domain://caldatro.com/Xbrl/Instance#Unit")) {
                	unit2 = object2;
                } else {
                	// object2 is a fact; look up the unit it specifies
                        unit2 = (IXbrlDomain) dts.findSingle(object2, s_unitFromFactQuery);
                }

                if (unit2 != null) {
                        u_equal = xbrl_S_Equal(unit1, dts, unit2);
                }
                return u_equal;
        }

        /**
         * Tests whether two units are s-equal. Results are cached on both units.
         */
        public static boolean xbrl_S_Equal (IXbrlDomain unit1, IDTS dts, IXbrlDomain unit2)
        				throws CoreException {
                boolean s_equal = false;

                // A null unit on either side gives false and caches nothing.
                if (unit1 != null && unit2 != null) {

                        // Both units must implement ISaxonCache, or the cast throws
                        // ClassCastException.
                        ISaxonCache unit1Cache = (ISaxonCache) unit1;
                        ISaxonCache unit2Cache = (ISaxonCache) unit2;
                        // Each key names the other unit: for quick ids 7 and 9, unit1 stores its
                        // result under "s-equal_9" and unit2 under "s-equal_7".
                        String unit1Id = new StringBuilder("s-equal_").append(unit1.getQuickId()).
                        		toString();
                        String unit2Id = new StringBuilder("s-equal_").append(unit2.getQuickId()).
                        		toString();

                        // A hit on either side is copied to the other side, so a later call with
                        // the arguments swapped also hits without running the queries.
                        if (unit1Cache.contains(unit2Id)) {
                                s_equal = ((Boolean) unit1Cache.get(unit2Id)).booleanValue();
                                unit2Cache.put (unit1Id, Boolean.valueOf(s_equal));
                        } else if (unit2Cache.contains(unit1Id)) {
                                s_equal = ((Boolean) unit2Cache.get(unit1Id)).booleanValue();
                                unit1Cache.put (unit2Id, Boolean.valueOf(s_equal));
                        } else {
                                Iterator measures1 = dts.find(unit1, s_measureQuery).getEnumerator();
                                // Only unit1 decides the case: if it has any measure it is treated
                                // as a simple unit and unit2's measures are fetched with the same
                                // query, so a divide unit2 is compared by its own direct measures.
                                if (! Utility.isEmptyEnumerator(measures1)) {
                                	// Measure case (simple unit)
                                        Iterator measures2 = dts.find(unit2, s_measureQuery).
                                        		getEnumerator();
                                        s_equal = measureSetsEqual(measures1, measures2);
                                } else {
                                	// Divide case (complex unit)
                                	// first check numerators
                                	Iterator numerators1 = dts.find (unit1, s_unitNumeratorQuery).
                                			getEnumerator();
                                	Iterator numerators2 = dts.find(unit2, s_unitNumeratorQuery).
                                			getEnumerator();
                                	// Denominators are queried only if the numerators match;
                                	// otherwise s_equal keeps false, and that false is still
                                	// cached below.
                                	if (subDivideSetsEqual(numerators1, numerators2, dts) == true) {
                        				// then check denominators
                                		Iterator denominators1 = dts.find(unit1, s_unitDenominatorQuery).
                                				getEnumerator();
                                		Iterator denominators2 = dts.find(unit2, s_unitDenominatorQuery).
                                				getEnumerator();
                                		s_equal = subDivideSetsEqual (denominators1, denominators2, dts);
                                	}
                                }

                                // Results are stored whether true or false, so repeated
                                // comparisons of the same pair skip the DTS queries.
                                unit1Cache.put (unit2Id, Boolean.valueOf(s_equal));
                                unit2Cache.put (unit1Id, Boolean.valueOf(s_equal));
                        }
                }

                return s_equal;
        }

        // Determines if two sets of measures are equivalent regardless of order
        private static boolean measureSetsEqual (Iterator measures1, Iterator measures2)
                        throws CoreException {

                return BehaviorHelper.qNameContentElementSetsEqual(measures1, measures2);
        }

        // Determines if two sets of numerators or denominators are equivalent regardless of order
        private static boolean subDivideSetsEqual (Iterator subdivides1,
                        Iterator subdivides2, IDTS dts) throws CoreException {
                boolean s_equal = false;
                // Counts are taken first; unequal counts return false without fetching any
                // measures, and two empty lists return true since nothing needs a match.
                int count1 = Utility.getEnumerationCount(subdivides1);
                int count2 = Utility.getEnumerationCount(subdivides2);
                if (count1 == count2) {
                        boolean failedToMatch;
                        ArrayList sd2Measures = new ArrayList (count2);

                        // Collect the measures of sd2 for comparison and for deletion tracking
                        // to ensure that no element is matched twice.
                        Utility.resetIterator(subdivides2);
                        while (subdivides2.hasNext()) {
                                IXbrlDomain sd2 = (IXbrlDomain) subdivides2.next();
                                // One measure iterator per sd2 entry, in the same order; the list
                                // shrinks as entries are matched.
                                Iterator measures = dts.find (sd2, s_measureQuery).getEnumerator();
                                sd2Measures.add (measures);
                        }

                        failedToMatch = false;
                        // search for a match in sd2 for each element of sd1
                        Utility.resetIterator(subdivides1);
                        while (subdivides1.hasNext()) {
                                IXbrlDomain sd1 = (IXbrlDomain) subdivides1.next();
                                Iterator measures1 = dts.find (sd1, s_measureQuery).getEnumerator();
                                boolean foundMatch = false;
                                // Each sd1 takes the first remaining sd2 whose measure set equals
                                // its own, and removing that entry keeps it from matching a second
                                // sd1. Example: numerators {A},{B} against {B},{A}: {A} matches
                                // index 1, which is removed, then {B} matches index 0, so the
                                // result is true.
                                for (int i = 0; i < sd2Measures.size(); ++ i) {
                                        if (measureSetsEqual (measures1, (Iterator) sd2Measures.get(i))) {
                                                sd2Measures.remove(i);
                                                foundMatch = true;
                                                break;
                                        }
                                }
                                // One unmatched sd1 ends the search and leaves the result false.
                                if (foundMatch == false) {
                                        failedToMatch = true;
                                        break;
                                }

                        }
                        if (failedToMatch == false) {
                                // All elements have a matching element in the other list
                                s_equal = true;
                        }
                }

                return s_equal;
        }
}
