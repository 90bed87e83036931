package caldatro.xbrl.validation.src;

import java.text.ParseException;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.math.src.MathException;
import caldatro.xbrl.common.selector.src.SelectorException;
import caldatro.xbrl.common.xml.src.XmlValidationException;

/**
*------------------------------------------------------------------------------------------------
*<p>
* IFunctionUriResolve furnishes caller with a means of executing common resolution functions
* as well as providing a means of specifying your own.
* <p>
* 
* 
*/
public interface IFunctionUriResolver
{
	/**
	 * May return null for a name the implementation does not handle; AbstractFunctionUriResolver
	 * does this.
	 */
	public Iterator executeMethod(IFunctionUriResolverArgs args)
		throws FormatterException, MathException, SelectorException,
			XmlValidationException, CoreException, ParseException;
	
		
	public boolean hasMethod(String name);
	
	
	/**
	 * May return null instead of an empty iterator when no function is registered.
	 */
	public Iterator getAvailableFunctions(); 
}
