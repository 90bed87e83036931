package caldatro.xbrl.common.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;

/**
 * Interface implemented by all components of a DTS that can be read from storage
 */

public interface IReader
{
	/**
	 * Declares both FormatterException and CoreException, so callers must handle formatting
	 * failures as well as core failures. The parser is exposed as a plain get/set property.
	 */
	public Object read(ILocationHandle locationHandle) throws FormatterException, CoreException ;
		//Reads the specified location handle for the DTS identified by the locationHandle null reference passed as parameter. 

		//Parameters
		//locationHandle
		

	public IParser getParser() ;
		//Returns the current parser object property 
	
	public void setParser(IParser value) ;
		//Sets the current parser property 
	
}
