package caldatro.xbrl.validation.src;

import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.compiler.src.ILinker;
import caldatro.xbrl.common.compiler.src.ITokenizer;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.pattern.src.PatternException;

/**
*------------------------------------------------------------------------------------------------
*<p>
* IValidationPatternLoader provides constructs a validation patterns.  
* <p>
* 
* 
*/
public interface IValidationPatternLoader
{
	/**
	* Loads a validation pattern for a given uri resolution string.
	*
	* @param uri uri to resolve.
	*/
	public void load(String uri)
		throws FormatterException, PatternException, ValidationException;
	
	
	/**
	* Returns an iterator containing all of the IXbrlNode objects.
	*
	* @return iterator containing all of the IXbrlNode objects.
	*/
	public Iterator getNodes();
	
	/**
	* Returns the instance of the ITokenizer.
	*
	* @return instance of the ITokenizer.
	*/
	public ITokenizer getTokenizer();
	
	
	/**
	* Sets the instance of the ITokenizer that should be used to
	* process tokens.
	*
	* @param tokenizer
	*/
	public void setTokenizer(ITokenizer tokenizer)
		throws ValidationException; 
	
	/**
	* Returns the instance of the ILinker.
	*
	* @return instance of ILinker.
	*/
	public ILinker getLinker();
	
	/**
	* Sets the linker that should be used to linkify the tokens
	*
	* @param linker
	*/
	public void setLinker(ILinker linker)
		throws ValidationException;
	
	/**
	* Sets a collection of resolvers.  This can be used to assist a user in the 
	* execution of a resolver.
	*
	* @param resolvers
	*/
	public void setResolvers(HashMap resolvers);
	
	/**
	* Sets a resolver in case you don't like to use the default.
	*
	* @param resolver
	*/
	public void setResolver(IFunctionUriResolver resolver);
	
	
	/**
	 * Unlike load, this declares no checked exceptions, so failure can only surface through the
	 * boolean result or an unchecked exception.
	 */
	public boolean parse(String id);
	
}
