/*
 * Abstract base that leaves placing one value object into another, guided by a grammar, to
 * subclasses.
 */
package caldatro.xbrl.voPlacementResolver.src;

import caldatro.xbrl.common.src.IVOPlacementResolver;

public abstract class AbstractVOPlacementResolver implements
		IVOPlacementResolver {
	public abstract Object place(Object workingVO, Object voToPlace,
			Object grammar);
}
