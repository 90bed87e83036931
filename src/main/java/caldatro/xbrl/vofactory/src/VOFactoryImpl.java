/*
 * Builds a new value object in two steps through the destination location handle's control. First,
 * its shell factory creates an unplaced shell from the new object's uri and context uri. Then its
 * placement resolver places that shell against the working value object. Both overloads return
 * null when sourceLH is null or no shell is created.
 */
package caldatro.xbrl.vofactory.src;

import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IVOFactory;
import caldatro.xbrl.common.src.IValuedDomain;

public class VOFactoryImpl implements IVOFactory {

	private static VOFactoryImpl s_factory = null;

	private VOFactoryImpl() {

	}

	/**
	 * Lazily creates the one shared instance on the first call; later calls return that same
	 * object.
	 */
	public static IVOFactory getInstance() {
		if (s_factory == null) {
			s_factory = new VOFactoryImpl();
		}
		return s_factory;
	}

	public Object createObject(Object grammar, Object workingDO, String newDOUri, String newDOContextUri, ILocationHandle destinationLH, ILocationHandle sourceLH) {
		Object newDO = null;
		
		if (sourceLH != null) {
			newDO = destinationLH.getLocationControl().getVOShellFactory().createShell(newDOUri, newDOContextUri, grammar);
			if (newDO != null) {
				// workingDO must implement IValuedDomain here, because any other object makes this
				// cast throw ClassCastException.
				IValuedDomain workingValuedDO = (IValuedDomain)workingDO;
				Object workingVO = workingValuedDO.getValueObject();
				
				newDO = destinationLH.getLocationControl().getVOPlacementResolver().place(workingVO, newDO, grammar);
			}
		}
		return newDO;
	}

	public Object createObject(Object grammar, Object grammarInstance, Object workingDO, String newDOUri, String newDOContextUri, ILocationHandle destinationLH, ILocationHandle sourceLH) {
		Object newDO = null;
		
		if (sourceLH != null) {
			newDO = destinationLH.getLocationControl().getVOShellFactory().createShell(newDOUri, newDOContextUri, grammar);
			if (newDO != null) {
				Object workingVO = null;
				// Unlike the other overload, a working object that is not an IValuedDomain is used
				// as the value object itself.
				if (workingDO instanceof IValuedDomain) {
					IValuedDomain workingValuedDO = (IValuedDomain)workingDO;
					workingVO = workingValuedDO.getValueObject();
				} else {
					workingVO = workingDO;
				}
				
				// The grammar instance, not the grammar, goes to the placement resolver; the
				// grammar is used only to build the shell.
				newDO = destinationLH.getLocationControl().getVOPlacementResolver().place(workingVO, newDO, grammarInstance);
			}
		}
		return newDO;
	}

}
