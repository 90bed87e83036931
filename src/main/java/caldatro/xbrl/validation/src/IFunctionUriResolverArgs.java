/*
 * Read-only arguments for one resolver call: AbstractFunctionUriResolver.executeMethod dispatches
 * on getName, and its hascount and exclude read getArgs, getInputSet and shouldNegateResults.
 */
package caldatro.xbrl.validation.src;

import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IPrefixResolver;

/**
*------------------------------------------------------------------------------------------------
*<p>
* IFunctionUriResolverArgs describes the arguments that are passed to an
* IFunctionUriResolver method.  
* <p>
* 
* 
*/
public interface IFunctionUriResolverArgs
{
	public String getName();
	
	public IDTS getDTS();

	/**
	 * exclude and hasCount throw ValidationException when this is null.
	 */
	public Iterator getInputSet();

	public String[] getArgs();
	
	public HashMap getOptions();
	
	/**
	 * When true, shouldAdd keeps objects whose test failed instead of those that passed.
	 */
	public boolean shouldNegateResults();
	
	public IPrefixResolver getPrefixResolver();
	
	public IMemoRegistry getMemoRegistry();
	
	public String getMemoUri();
}
