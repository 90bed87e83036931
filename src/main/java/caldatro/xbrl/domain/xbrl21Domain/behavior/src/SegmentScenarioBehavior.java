/*
 * Decides s-equality between two segment or scenario objects of an instance. xbrl_S_Equal
 * delegates to xbrl_S_Equal_DimensionsIgnorable with dimensions not ignored. That method settles a
 * null second object by a descendant query against the DTS and matches equal unique ids directly.
 * Otherwise it compares the two child lists through a value-object adapter taken from the DTS
 * entry node. children_S_Equal walks both lists in step, comparing local name, namespace,
 * attributes in order and text value, and recurses into children when neither child has a value;
 * when dimensions are ignored, xbrldi explicitMember and typedMember children are skipped on both
 * sides.
 */
package caldatro.xbrl.domain.xbrl21Domain.behavior.src;

import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;

public class SegmentScenarioBehavior {

        public static Object scenarioContent (IXbrlDomain contextObject) {
                return null;
        }

        /**
         * Built once when the class is loaded and shared by every call; it follows
         * SegmentHasDescendant relationships from a segment to its SegmentDescendant objects, and
         * is used only when the first argument is classified as a Segment.
         */
        private static IDTSQuery s_segmentDescendantFromSegmentQuery =
                        new DTSPath (CommonUtilities.formatString("/+'{0}'/'{1}'",
                                        new Object[] {
                                                        "relationship://caldatro.com/Xbrl/Instance/Relationship#SegmentHasDescendant",
                                                        "domain://caldatro.com/Xbrl/Instance#SegmentDescendant"
                                        }
                                        ));

        /**
         * Counterpart for scenarios; it is the default query, so any first argument not classified
         * as a Segment is queried as a scenario.
         */
        private static IDTSQuery s_scenarioDescendantFromScenarioQuery =
                        new DTSPath (CommonUtilities.formatString("/+'{0}'/'{1}'",
                                        new Object[] {
                                                        "relationship://caldatro.com/Xbrl/Instance/Relationship#ScenarioHasDescendant",
                                                        "domain://caldatro.com/Xbrl/Instance#ScenarioDescendant"
                                        }
                                        ));

        /**
         * Returns true in three ways: the second object is null and the first has no descendants;
         * both objects report the same unique id; or their child lists compare equal under
         * children_S_Equal with the given flag. Only the first object's classification picks the
         * descendant query, and the DTS is read only for that query and for the adapter.
         */
        public static boolean xbrl_S_Equal_DimensionsIgnorable (IXbrlDomain segmentScenario1,
                        IDTS dts,
                        IXbrlDomain segmentScenario2,
                        boolean ignoreDimensions) throws CoreException {
                // Stays false unless one of the three branches sets it, so a null second object
                // whose first object has any descendant yields false.
                boolean s_equal = false;

                // Determine if the scenario applies to a segment or some other location
                IDTSQuery segmentScenarioDescendantQuery = s_scenarioDescendantFromScenarioQuery;
                if (segmentScenario1.isClassifiedBy("domain://caldatro.com/Xbrl/Instance#Segment")) {
                        segmentScenarioDescendantQuery = s_segmentDescendantFromSegmentQuery;
                }
                if (segmentScenario2 == null) {
                        // Equal to a missing one only if segmentScenario1 has no descendants
                        IDTSResultSet descendants = dts.find (segmentScenario1,
                                        segmentScenarioDescendantQuery);
                        if (Utility.isEmptyResultSet(descendants)) {
                                s_equal = true;
                        }
                } else if (segmentScenario1.getUniqueId() == segmentScenario2.getUniqueId()) {
                        s_equal = true;
                } else {
                        // Need to check the segmentScenarios against each other
                        IValueObjectAdapter voAdapter =
                                        dts.getEntryNode().getPrimaryLocationHandle().
                                        getLocationControl().getAdapter();
                        // One adapter, taken from the entry node's primary location, reads the
                        // value objects of both sides.
                        s_equal = children_S_Equal (segmentScenario1.getChildren(),
                                        segmentScenario2.getChildren(), voAdapter, ignoreDimensions);
                }

                return s_equal;
        }

        public static boolean xbrl_S_Equal (IXbrlDomain segmentScenario1,
                        IDTS dts,
                        IXbrlDomain segmentScenario2) throws CoreException {
                return xbrl_S_Equal_DimensionsIgnorable (segmentScenario1, dts,
                                segmentScenario2, false);
        }

        /**
         * True only when both the local name and the namespace URI equal the wanted ones; equals
         * is called on the wanted strings, so a null name or namespace from the adapter gives
         * false rather than an exception.
         */
        private static boolean compareName (Object valueObject, IValueObjectAdapter voa,
                        String wantNamespace, String wantLocalName) {

                if (wantLocalName.equals(voa.getLocalName(valueObject)) &&
                                wantNamespace.equals(voa.getNamespaceURI(valueObject))) {
                        return true;
                }
                return false;
        }

        // Compares two lists of child value objects element by element
        private static boolean children_S_Equal (Iterator childrenOf1,
                        Iterator childrenOf2,
                        IValueObjectAdapter voAdapter,
                        boolean ignoreDimensions)
                                        throws CoreException {

                // The counts include dimension members, because they are taken before any
                // skipping, so they are compared only when dimensions are not ignored.
                if (! ignoreDimensions && Utility.getEnumerationCount (childrenOf1) !=
                                Utility.getEnumerationCount(childrenOf2)) {
                        return false;
                }

                // Counting had to walk the iterators, so both are reset before the pairwise walk
                // starts again at the first child.
                Utility.resetIterator (childrenOf1);
                Utility.resetIterator (childrenOf2);
                // The loop stops when either side runs out; anything left on one side is dealt
                // with after the loop, by the dimension-member skip or by the final check that
                // both are exhausted.
                while (childrenOf1.hasNext() && childrenOf2.hasNext()) {
                        Object child1 = childrenOf1.next();
                        Object child2 = childrenOf2.next();
                        // Example with the flag true: children [xbrldi:explicitMember, a] against
                        // [a] skip the member on the first side, compare a with a, and end with
                        // both exhausted, so the result is true; with the flag false the counts 2
                        // and 1 already return false.
                        if (ignoreDimensions) {
                                // continue until no more children or a regular element is obtained
                                while (compareName (child1, voAdapter, "http://xbrl.org/2006/xbrldi", "explicitMember") ||
                                                compareName (child1, voAdapter, "http://xbrl.org/2006/xbrldi", "typedMember")) {
                                        // If the list ends while skipping, child1 becomes null to
                                        // mark that only dimension members remained on this side.
                                        if (! childrenOf1.hasNext()) {
                                                child1 = null;
                                                break;
                                        }
                                        child1 = childrenOf1.next();
                                }
                                while (compareName (child2, voAdapter, "http://xbrl.org/2006/xbrldi", "explicitMember") ||
                                                compareName (child2, voAdapter, "http://xbrl.org/2006/xbrldi", "typedMember")) {
                                        if (! childrenOf2.hasNext()) {
                                                child2 = null;
                                                break;
                                        }
                                        child2 = childrenOf2.next();
                                }

                                // Both sides held only dimension members from here on, so nothing
                                // regular is left and the lists count as equal.
                                if (child1 == null && child2 == null) {
                                        return true;
                                }
                                // One side still has a regular element that the other side cannot
                                // match.
                                if (child1 == null || child2 == null) {
                                        return false;
                                }

                        }

                        String localName1 = voAdapter.getLocalName (child1);
                        String localName2 = voAdapter.getLocalName (child2);
                        // Names and namespaces are compared with null read as the empty string, so
                        // a missing name equals an empty one.
                        if (! namesAreEqual (child1, child2, voAdapter)) {
                                return false;
                        }
                        if (! namespacesAreEqual (child1, child2, voAdapter)) {
                                return false;
                        }

                        Iterator attrs1 = voAdapter.getAttributeObjects(child1);
                        Iterator attrs2 = voAdapter.getAttributeObjects(child2);
                        // A child with attributes never equals one for which the adapter returns
                        // no attribute iterator.
                        if ((attrs1 == null && attrs2 != null) ||
                                        (attrs1 != null && attrs2 == null)) {
                                return false;
                        }
                        // Attribute counts must match first, because the pairwise walk below stops
                        // at the shorter list.
                        if (Utility.getEnumerationCount (attrs1) !=
                                        Utility.getEnumerationCount(attrs2)) {
                                return false;
                        }

                        Utility.resetIterator (attrs1);
                        Utility.resetIterator (attrs2);
                        // Attributes are matched pairwise in the order the adapter returns them,
                        // so the same attributes in a different order compare unequal; each pair
                        // must agree on name, namespace and value.
                        while (attrs1 != null && attrs1.hasNext() && attrs2.hasNext()) {
                                Object attr1 = attrs1.next();
                                Object attr2 = attrs2.next();
                                if (! namesAreEqual (attr1, attr2, voAdapter)) {
                                        return false;
                                }
                                if (! namespacesAreEqual (attr1, attr2, voAdapter)) {
                                        return false;
                                }
                                if (! valuesAreEqual (attr1, attr2, voAdapter)) {
                                        return false;
                                }
                        }

                        String value1 = voAdapter.getValue (child1);
                        String value2 = voAdapter.getValue (child2);
                        // Only when both values are null does the comparison recurse into
                        // grandchildren with the same flag; if either side has a value, the values
                        // are compared as strings with null read as empty, so null against "" is
                        // equal and the children are not examined.
                        if (value1 == null && value2 == null) {
                                if (! children_S_Equal (voAdapter.getChildren(child1),
                                                voAdapter.getChildren(child2), voAdapter, ignoreDimensions)) {
                                        return false;
                                }
                        } else {
                                if (! valuesAreEqual (child1, child2, voAdapter)) {
                                        return false;
                                }
                        }
                }
                // Dimension members left over on either side are skipped when they are ignored.
                if (ignoreDimensions) {
                        // Any remaining element on the first side that is not an xbrldi
                        // explicitMember or typedMember makes the lists unequal.
                        while (childrenOf1.hasNext()) {
                                Object child1 = childrenOf1.next();
                                if (! compareName (child1, voAdapter, "http://xbrl.org/2006/xbrldi", "explicitMember") &&
                                                ! compareName (child1, voAdapter, "http://xbrl.org/2006/xbrldi", "typedMember")) {
                                        return false;
                                }
                        }
                        while (childrenOf2.hasNext()) {
                                Object child2 = childrenOf2.next();
                                if (! compareName (child2, voAdapter, "http://xbrl.org/2006/xbrldi", "explicitMember") &&
                                                ! compareName (child2, voAdapter, "http://xbrl.org/2006/xbrldi", "typedMember")) {
                                        return false;
                                }
                        }
                }
                //Objects can hold a null value that makes childrenOf1 and childrenOf2 not equal
                // so check that both iterator are no more valued.
                if (! childrenOf1.hasNext() && ! childrenOf2.hasNext()) {
                        return true;
                }

                return false;
        }

        /**
         * Local names are compared after mapping null to the empty string, so two nameless objects
         * are equal and a null name equals "".
         */
        private static boolean namesAreEqual (Object object1, Object object2, IValueObjectAdapter voAdapter) {
                String localName1 = voAdapter.getLocalName (object1);
                String localName2 = voAdapter.getLocalName (object2);
                localName1 = localName1 == null ? "" : localName1;
                localName2 = localName2 == null ? "" : localName2;
                if (! localName1.equals (localName2)) {
                        return false;
                }

                return true;
        }

        /**
         * Same rule for namespace URIs: null and the empty string are treated as the same
         * namespace.
         */
        private static boolean namespacesAreEqual (Object object1, Object object2, IValueObjectAdapter voAdapter) {
                String namespace1 = voAdapter.getNamespaceURI (object1);
                String namespace2 = voAdapter.getNamespaceURI (object2);
                namespace1 = namespace1 == null ? "" : namespace1;
                namespace2 = namespace2 == null ? "" : namespace2;

                if ((namespace1 == null && namespace2 != null) ||
                                (namespace1 != null && namespace2 == null) ||
                                ! namespace1.equals (namespace2)) {
                        return false;
                }

                return true;
        }

        /**
         * Values are compared with String.equals after mapping null to empty, with no numeric
         * reading, so "1.0" and "1" differ.
         */
        private static boolean valuesAreEqual (Object object1, Object object2, IValueObjectAdapter voAdapter) throws CoreException {
                String value1 = voAdapter.getValue (object1);
                String value2 = voAdapter.getValue(object2);
                value1 = value1 == null ? "" : value1;
                value2 = value2 == null ? "" : value2;
                if ((value1 == null && value2 != null) ||
                                (value1 != null && value2 == null) ||
                                ! value1.equals (value2)) {
                        return false;
                }

                return true;
        }

}
