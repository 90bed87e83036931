/*
 * Turns the reverse child and parent lookups of AbstractValuedXbrlDomain into domain objects. Each
 * returned value is mapped through the ILocationHandle of the descendant's DTS node. An object of
 * any other type, or a lookup that returns null, gives null.
 */
package caldatro.xbrl.domain.xbrl21Domain.behavior.src;

import java.util.ArrayList;
import java.util.Iterator;

import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.domain.src.AbstractValuedXbrlDomain;

public class DescendantBehavior {

	/**
	 * Drains the lookup iterator into a list, mapping every element up front, and then wraps that
	 * list with ResetableIterator.
	 */
	public static Iterator reverseChildrenLookup(IXbrlDomain descendantObject,
			IDTS dts) {

		if (descendantObject instanceof AbstractValuedXbrlDomain) {
			Iterator descendantsVOSet =
				((AbstractValuedXbrlDomain) descendantObject)
					.reverseChildrenLookup(descendantObject);

			if (descendantsVOSet != null) {
				ArrayList descendantsDOSet = new ArrayList();
				ILocationHandle lh = descendantObject.getDTSNode()
						.getLocationHandle();

				while (descendantsVOSet.hasNext()) {
					descendantsDOSet.add(lh.getDomainObject(
							descendantsVOSet.next()));
				}

				return ResetableIterator.getIterator(descendantsDOSet);
			}
		}

		return null;
	}


	/**
	 * The single parent value is mapped the same way. A null parent from the lookup gives null
	 * rather than a mapped object.
	 */
	public static Object reverseParentLookup(IXbrlDomain descendantObject,
			IDTS dts) {

		if (descendantObject instanceof AbstractValuedXbrlDomain) {
			ILocationHandle lh = descendantObject.getDTSNode()
					.getLocationHandle();
			Object parentVO = ((AbstractValuedXbrlDomain) descendantObject)
					.reverseParentLookup(descendantObject);

			if (parentVO != null) {
				return lh.getDomainObject(parentVO);
			}
		}

		return null;
	}
}
