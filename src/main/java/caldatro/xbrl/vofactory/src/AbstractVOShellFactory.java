package caldatro.xbrl.vofactory.src;

import caldatro.xbrl.common.src.IVOShellFactory;

/**
 * Base class for factories that instantiate a 'shell' of a new VO according to
 * the uri of the element whose object the new VO is being created for.
 */
public abstract class AbstractVOShellFactory implements IVOShellFactory {

	public AbstractVOShellFactory() {
		
	}
	
	/**
	 * Callers treat a null return as nothing created and then skip placement.
	 */
	abstract public Object createShell(String elementUri, String elementContextUri, Object grammar);
	
}
