package caldatro.xbrl.locationController.parser.src;

import java.io.Serializable;

import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IParser;
import caldatro.xbrl.locationController.src.LocationControllerException;

/**
 * Abstraction of the parser.
 * 
 */
public abstract class AbstractParser implements IParser, Serializable
{
	/**
	 * Parses the document at the specified location.
	 * 
	 * @param locationHandle the target location of the document.
	 * 
	 */	
	public abstract Object parse(ILocationHandle locationHandle) throws LocationControllerException;
	
	/**
	 * Gets the document.
	 * 
	 */	
	public abstract Object getDocument();
}
