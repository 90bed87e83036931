package caldatro.xbrl.validation.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IPrefixResolver;

/**
*------------------------------------------------------------------------------------------------
*<p>
* This class is a place holder for some of the arguments that are passed a method UIR resolver.
* <p>
* 
* 
*/
public class FunctionUriResolverArgs implements IFunctionUriResolverArgs, Serializable
{
	/**
	 * Defaults to an empty name, which executeMethod does not match, so an unnamed call returns
	 * null.
	 */
	private String m_name = "";
	private IDTS m_dts = null;
	/**
	 * The iterator is stored by reference. Resolver functions reset and walk it, so its position
	 * afterwards depends on which function ran.
	 */
	private Iterator m_inputSet = null;
	/**
	 * Not part of IFunctionUriResolverArgs, so it is reachable only through this class.
	 */
	private Iterator m_prevInputSet = null;
	/**
	 * Null until set; both built-in resolver functions throw InvalidQueryString when the args are
	 * null.
	 */
	private String[] m_args = null;
	private HashMap m_options = null;
	/**
	 * Defaults to false. When true, shouldAdd keeps the objects that failed the test instead of
	 * those that passed.
	 */
	private boolean m_negate = false;
	private IPrefixResolver m_prefixResolver = null;
	private IMemoRegistry m_memoRegistry = null;
	private String m_memoUri = "";
	/**
	* Default constructor.
	*/
	public FunctionUriResolverArgs()
	{
	}
	
	
	/**
	* Returns the name the resolver method.
	*
	* @returns name of the resolver method.
	*/
	public String getName()
	{
		return m_name;
	}
		
	public void setName(String name)
	{
		m_name = name;
	}
	
	
	/**
	* Returns the IDTS.
	*
	* @returns IDTS instance.
	*/
	public IDTS getDTS()
	{
		return m_dts;
	}
	
	public void setDTS(IDTS dts)
	{
		m_dts = dts;
	}
	
	
	/**
	* Returns the input set to be processed.
	*
	* @returns an iterator for the input set that needs to be processed.
	*/
	public Iterator getInputSet()
	{
		return m_inputSet;
	}
	
	public void setInputSet(Iterator inputSet)
	{
		m_inputSet = inputSet;
	}
	
	
	public Iterator getPrevInputSet()
	{
		return m_prevInputSet;
	}
	
	public void setPrevInputSet(Iterator prevInputSet)
	{
		m_prevInputSet = prevInputSet;
	}
	
	/**
	* Returns an array of arguments for this method.
	*
	* @returns an array of arguments.
	*/
	public String[] getArgs()
	{
		return m_args;	
	}
	
	/**
	 * The array is stored by reference, not copied.
	 */
	public void setArgs(String[] args)
	{
		m_args = args;	
	}
	
	
	/**
	* Returns any options that were specified in conjuction with this method call.
	*
	* @returns a HashMap of any option considerations.
	*/
	public HashMap getOptions()
	{
		return m_options;
	}
	
	public void setOptions(HashMap options)
	{
		m_options = options;
	}
	
	public void setNegate(boolean val)
	{
		m_negate = val;
	}
	
	/**
	* Determines if the results should be negated before returning them to the caller.
	*
	* @returns true if the results should be negated false otherwise.
	*/
	public boolean shouldNegateResults()
	{
		return m_negate;
	}
	
	/**
	* Returns an instance of the IPrefixResolver.
	*
	* @returns instance of IPrefixResolver.
	*/
	public IPrefixResolver getPrefixResolver()
	{
		return m_prefixResolver;
	}
	
	public void setPrefixResolver(IPrefixResolver prefixResolver)
	{
		m_prefixResolver = prefixResolver;
	}

	public void setMemoRegistry(IMemoRegistry memoRegistry)
	{
		m_memoRegistry = memoRegistry;
	}
	
	/**
	* Returns an instance of the IMemoRegistry.
	*
	* @returns instance of IMemoRegistry.
	*/
	public IMemoRegistry getMemoRegistry()
	{
		return m_memoRegistry;
	}
	
	/**
	* Returns the memo URI that should be used to create a memo from this function 
	* from.
	*
	* @returns memo URI.
	*/
	public String getMemoUri()
	{
		return m_memoUri;
	}

	public void setMemoUri(String memoUri)
	{
		m_memoUri = memoUri;
	}
}
