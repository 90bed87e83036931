/*
 * Removes domain objects named in the instruction's dictionary from the DTS. A result set under
 * "RemoveDomainObjectSet" is walked element by element. A single domain object under that key is
 * moved to "RemoveDomainObject" and handled by the single-object branch later in the same call.
 * Each removal follows the same order: strip the object's namespace declarations through its own
 * "RemoveAllNamespaceDeclarations" method, remove it from the DTS, and, when both it and the
 * working object carry value objects, have the working node's placement resolver drop the removed
 * value. The method returns null.
 */
package caldatro.xbrl.domain.instruction.src;

import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.Utility;

public class RemoveDomainObject extends AbstractInstruction {

	/**
	 * One-element argument array holding Boolean false, shared by every call to
	 * "RemoveAllNamespaceDeclarations"; nothing in this class writes to it after the static
	 * initializer.
	 */
	private static Object[] falseArgs = new Object[1];
	static {
		falseArgs[0] = Boolean.valueOf("false");
	}

	public Object invoke(IDTS dts, IXbrlDomain workingDO, HashMap dict) throws Exception {
		super.invoke(dts, workingDO, dict);
		/*
		 * processing either DomainObjectSet or DomainObject
		 */
		if (dict.get("RemoveDomainObjectSet") != null) {
			if (dict.get("RemoveDomainObjectSet") instanceof IDTSResultSet) {
				IDTSResultSet domainObjectSet = (IDTSResultSet) dict.get("RemoveDomainObjectSet");
				Iterator domainObjectSetEnum = domainObjectSet.getEnumerator();
				// The working object's node is fetched once, and its placement resolver serves
				// every element removed in the loop.
				IDTSNode workingDODtsNode = workingDO.getDTSNode();
				if (domainObjectSetEnum != null) {
					// Rewinds the enumerator so the walk starts at the first element, whatever
					// earlier use advanced it.
					Utility.resetIterator(domainObjectSetEnum);
					while (domainObjectSetEnum.hasNext()) {
						Object currentSet = domainObjectSetEnum.next();
						Object workingVO = null;
						Object removeVO = null;
						// Every element is cast to IXbrlDomain, so a result set holding any other
						// type fails here with a ClassCastException.
						IXbrlDomain domainObject = (IXbrlDomain) currentSet;
						if (domainObject != null) {
							domainObject.invoke(dts, "RemoveAllNamespaceDeclarations", falseArgs);
							dts.remove(domainObject);
							if (workingDO instanceof IValuedDomain) {
								workingVO = ((IValuedDomain) workingDO).getValueObject();
							}
							if (domainObject instanceof IValuedDomain) {
								removeVO = ((IValuedDomain) domainObject).getValueObject();
							}
							// The resolver is touched only when both sides have value objects, so
							// removing a non-valued object leaves placements unchanged.
							if (workingVO != null && removeVO != null) {
								workingDODtsNode.getLocationHandle().getLocationControl().getVOPlacementResolver()
										.remove(workingVO, removeVO);
							}
						}
					}
				}
			}
			else if (dict.get("RemoveDomainObjectSet") instanceof IXbrlDomain) {
				// This re-keying changes the caller's dictionary. It works only because the
				// "RemoveDomainObject" check below runs after this block.
				dict.put("RemoveDomainObject", dict.get("RemoveDomainObjectSet"));
				dict.remove("RemoveDomainObjectSet");

			}
		}
		if (dict.get("RemoveDomainObject") != null) {
			IXbrlDomain domainObject = (IXbrlDomain) dict.get("RemoveDomainObject");
			IDTSNode workingDODtsNode = workingDO.getDTSNode();
			Object workingVO = null;
			Object removeVO = null;
			if (domainObject != null) {
				domainObject.invoke(dts, "RemoveAllNamespaceDeclarations", falseArgs);
				dts.remove(domainObject);
				if (workingDO instanceof IValuedDomain) {
					IValuedDomain valuedWorkingDO = (IValuedDomain) workingDO;
					workingVO = valuedWorkingDO.getValueObject();
				}
				if (domainObject instanceof IValuedDomain) {
					IValuedDomain valuedRemoveDO = (IValuedDomain) domainObject;
					removeVO = valuedRemoveDO.getValueObject();
				}
				if (workingVO != null && removeVO != null) {
					workingDODtsNode.getLocationHandle().getLocationControl().getVOPlacementResolver()
							.remove(workingVO, removeVO);
				}
			}
		}
		return null;
	}

}
