/*
 * Compares two XBRL instance entities structurally by following DTS relationships from each entity
 * to its identifier and its segment. xbrl_S_Equal fixes ignoreDimensions to false and delegates to
 * xbrl_S_Equal_DimensionsIgnorable. ContextBehavior calls that same method with a flag chosen by
 * its caller. Identifiers are compared first by string value, and segments are compared only when
 * the identifiers match. The two DTSPath queries are static and shared by every call.
 */
package caldatro.xbrl.domain.xbrl21Domain.behavior.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;

public class EntityBehavior {

	/**
	 * Follows the '+' form of the EntitySpecifiesIdentifier relationship to the entity's
	 * Identifier object. findSingle returning null means the entity has none.
	 */
	private static IDTSQuery s_identifierFromEntityQuery =
		new DTSPath(CommonUtilities.formatString(
					"/+'{0}'/'{1}'",
							new Object[]
							{
						  "relationship://caldatro.com/Xbrl/Instance/Relationship#EntitySpecifiesIdentifier",
						  "domain://caldatro.com/Xbrl/Instance#Identifier"}));

	private static IDTSQuery s_segmentFromEntityQuery =
		new DTSPath(CommonUtilities.formatString(
					"/+'{0}'/'{1}'",
							new Object[]
							{
						  "relationship://caldatro.com/Xbrl/Instance/Relationship#EntitySpecifiesSegment",
						  "domain://caldatro.com/Xbrl/Instance#Segment"}));


	public static String identifierOfEntity(IXbrlDomain contextObject) {
		return null;
	}


	public static String schemaOfEntity(IXbrlDomain contextObject) {
		return null;
	}


	public static Object segmentContent(IXbrlDomain contextObject) {
		return null;
	}


	/**
	 * Null on either side gives false, and the same unique id on both sides gives true at once.
	 * Otherwise the identifier decides whether the segment is compared at all.
	 */
	public static boolean xbrl_S_Equal_DimensionsIgnorable(IXbrlDomain entity1,
			IDTS dts, IXbrlDomain entity2, boolean ignoreDimensions)
			throws CoreException {

		boolean s_equal = false;

		if ((entity1 != null) && (entity2 != null)) {
			if (entity1.getUniqueId() == entity2.getUniqueId()) {
				s_equal = true;
			} else {
				boolean s_equal_identifiers = false;
				boolean s_equal_segments = false;

				IXbrlDomain identifier1 = (IXbrlDomain) dts.findSingle(entity1,
						s_identifierFromEntityQuery);
				IXbrlDomain identifier2 = (IXbrlDomain) dts.findSingle(entity2,
						s_identifierFromEntityQuery);

				// Identifiers match when both are missing, or when both exist and their values are
				// both null or equal under String.compareTo. That comparison is case-sensitive:
				// "ABC" against "abc" gives a non-zero result, so the flag stays false. A single
				// missing identifier also leaves the flag false.
				if ((identifier1 == null) && (identifier2 == null)) {
					s_equal_identifiers = true;
				} else if ((identifier1 != null) && (identifier2 != null)) {
					String id1 = identifier1.getValue();
					String id2 = identifier2.getValue();

					if ((id1 == null) && (id2 == null)) {
						s_equal_identifiers = true;
					} else if ((id1 != null) && (id2 != null) &&
				      (id1.compareTo(id2) == 0)) {
						s_equal_identifiers = true;
					}
				}

				if (s_equal_identifiers) {
					IXbrlDomain segment1 = (IXbrlDomain) dts.findSingle(entity1,
							s_segmentFromEntityQuery);
					IXbrlDomain segment2 = (IXbrlDomain) dts.findSingle(entity2,
							s_segmentFromEntityQuery);

					// Two missing segments match. Otherwise the non-null segment is passed first,
					// so SegmentScenarioBehavior receives null only as its third argument.
					if ((segment1 == null) && (segment2 == null)) {
						s_equal_segments = true;
					} else if (segment1 != null) {
						s_equal_segments =
							SegmentScenarioBehavior.
								xbrl_S_Equal_DimensionsIgnorable(segment1,
									dts, segment2, ignoreDimensions);
					} else {
						s_equal_segments =
							SegmentScenarioBehavior.
								xbrl_S_Equal_DimensionsIgnorable(segment2,
									dts, segment1, ignoreDimensions);
					}
				}

				// Both flags start false, so an identifier mismatch makes the result false without
				// any segment lookup.
				s_equal = (s_equal_identifiers && s_equal_segments);
			}
		}

		return s_equal;
	}


	public static boolean xbrl_S_Equal(IXbrlDomain entity1, IDTS dts,
			IXbrlDomain entity2) throws CoreException {

		return (EntityBehavior.xbrl_S_Equal_DimensionsIgnorable(entity1, dts,
				entity2, false));

	}
}
