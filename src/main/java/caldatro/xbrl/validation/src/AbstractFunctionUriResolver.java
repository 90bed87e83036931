package caldatro.xbrl.validation.src;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.math.src.MathException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightFatalErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightInconsistentMemo;
import caldatro.xbrl.common.memo.src.FlyweightInfoMemo;
import caldatro.xbrl.common.memo.src.FlyweightWarningMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.selector.src.SelectorException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Tracer;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.src.XmlValidationException;
import caldatro.xbrl.domain.src.XbrlDomainHelper;

/**
*------------------------------------------------------------------------------------------------
*<p>
* This class should be inherited if you want provide your own version of a resolver.  
* <p>
* 
* 
*/
public abstract class AbstractFunctionUriResolver implements IFunctionUriResolver, Serializable
{
	/**
	 * Read once when the class is loaded, so changing the configured trace flag afterwards does
	 * not change whether registrations are traced.
	 */
	protected static boolean s_shouldTrace = Configuration.getInstance().getTraceFlag();
	
	/**
	 * createMemo compares severities with these strings exactly and case-sensitively; any other
	 * string produces an error memo.
	 */
	protected static final String c_sevError = "Error";
	protected static final String c_sevWarning = "Warning";
	protected static final String c_sevFatalError = "Fatal Error";
	protected static final String c_sevInfo = "Info";
	protected static final String c_sevInconsistant = "Inconsistent";
	
	private HashMap m_functions = null;
	
	/**
	 * These are the only names executeMethod dispatches itself, and the constructor registers
	 * both, so hasMethod is true for them in every subclass.
	 */
	public final String c_hasCount = "hascount";
	public final String c_exclude = "exclude";
	
	/**
	* Default constructor
	*/
	public AbstractFunctionUriResolver()
	{
		// The map must exist before registerMethod runs, because registerMethod reads it. A
		// subclass override of registerMethod runs here, before that subclass's own fields are
		// initialised.
		m_functions = new HashMap();
		registerMethod(c_hasCount);
		registerMethod(c_exclude);
		
		
	}
	
	
	/**
	* Executes the method with the given arguments. 
	*
	* @param args Contains some information that you can use for resolving a method.
	*/
	public Iterator executeMethod(IFunctionUriResolverArgs args)
		throws FormatterException, MathException, 
			SelectorException, XmlValidationException, 
				CoreException, ParseException
	{
		// Null args throw. A name other than the two built-in ones returns null, even if it is
		// registered, so a subclass that registers more names must dispatch them itself. A null
		// name throws NullPointerException.
		if(args == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");

		String name = args.getName();
		Iterator outputSet = null;
		if(name.equals(c_hasCount))
			outputSet = hasCount(args); 
		else if(name.equals(c_exclude))
			outputSet = exclude(args);
		
		return outputSet;
	}
	
	
	/**
	* Register the specified method.
	*
	* @param name Name of the method.
	*/
	protected void registerMethod(String name)
	{
		// Remove followed by put leaves one entry per name, so registering a name twice is
		// harmless. Key and value are both the name.
		if(m_functions.containsKey(name))
			m_functions.remove(name);
			
		if(s_shouldTrace)
			Tracer.printLine("Registering function " + name);
		
		m_functions.put(name, name);
	}
	
	
	/**
	* Checks to see if the specified method has already been registered.
	*
	* @param name
	*
	* @returns true if the method was already registered and false otherwise.
	*/
	public boolean hasMethod(String name)
	{
		return m_functions.containsKey(name);
	}
	
	
	/**
	* Returns an interator of key value pairs. Where the key is the function name
	* and the value is currently the function name as well.
	*
	* @returns an iterator of key value pairs, or null if no function is registered.
	*/
	public Iterator getAvailableFunctions()
	{
		// Returns null rather than an empty iterator. Nothing in this class removes entries, so
		// the two names registered by the constructor keep the map non-empty. Each element is a
		// Map.Entry whose key and value are the name.
		if(m_functions.size() == 0)
			return null;
		
		return m_functions.entrySet().iterator();
	}
	
	
	/**
	* Create a memo with the given parameters.
	*
	* @param memoUri URI for the memo that you want to create.
	* @param memoRegistry Reference to the memo registry where the new memo will be added.
	* @param severity Severity type.  Know severities include Error, Warning, Fatal Error,
	*				Info, and Inconsistant.
	* @param particles Array of particles that will be used to annotate the memo.
	*/
	protected void createMemo(String memoUri, IMemoRegistry memoRegistry, String severity, Object[] particles)
		throws FormatterException
	{
		// A null registry drops the memo without reporting it. A null severity throws
		// NullPointerException.
		if( memoRegistry != null )
		{
			IMemo memo = null;
			if( severity.equals(c_sevError))
				memo = new FlyweightErrorMemo(memoUri, particles);
			else if( severity.equals(c_sevFatalError) )
				memo = new FlyweightFatalErrorMemo(memoUri, particles);
			else if( severity.equals(c_sevWarning) )
				memo = new FlyweightWarningMemo(memoUri, particles);
			else if( severity.equals(c_sevInfo) )
				memo = new FlyweightInfoMemo(memoUri, particles);
			else if( severity.equals(c_sevInconsistant) )
				memo = new FlyweightInconsistentMemo(memoUri, particles);
			else
				memo = new FlyweightErrorMemo(memoUri, particles);

			memoRegistry.add(memo);
		}
	}

	
	/**
	* Excludes objects from the result set.  The first parameter contains the expected value;
	* with a single parameter it is the clasification URI of the facts to be excluded.
	* An optional second parameter (value, classificationuri or fullname) selects the
	* property that is compared with the expected value.
	*
	*<p>
	*										!!! Drop it on the floor !!!
	*<p>
	* @param args
	*
	* @returns iterator containing the objects that were not excluded.
	*/
	protected Iterator exclude(IFunctionUriResolverArgs args)
		throws CoreException
	{
		args.getDTS();
		ArrayList arrOutput = new ArrayList();
				
		boolean result = false;
		String[] inputArgs = args.getArgs();
		
		if( inputArgs == null )
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");
	
		Iterator inputSet = args.getInputSet();
		if(inputSet == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", inputArgs);

		// The first argument is always read, so an empty args array throws
		// ArrayIndexOutOfBoundsException. With exactly two arguments, the second is lower-cased,
		// so "Value" and "value" select the same property. With three or more arguments, the
		// classification test is used.
		String expected = inputArgs[0];
		String decideWhichMethodToCall = "";
		if( inputArgs.length == 2 )
			decideWhichMethodToCall = inputArgs[1].toLowerCase();
				
		IXbrlDomain domainObject = null;
		
		String found = "";
		Utility.resetIterator(inputSet);	
		while( inputSet.hasNext() )
		{
			// The result is reset for each object so that one object's outcome cannot carry over
			// to the next.
			result = false;
			domainObject = (IXbrlDomain)inputSet.next();
			if( inputArgs.length == 2 )
			{
				// An unknown property name throws on the first object. An empty input set never
				// reaches this check and returns an empty result without error.
				if(decideWhichMethodToCall.equals("value"))
					found = domainObject.getValue();
				else if(decideWhichMethodToCall.equals("classificationuri"))
					found = domainObject.getClassificationUri();
				else if(decideWhichMethodToCall.equals("fullname"))
					found = domainObject.getFullName();
				else
					throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidParameter");
			}
			else
				result = !isClassifiedBy(domainObject, expected);
			
			// The comparison is case-insensitive, and result is true when the values differ. For
			// example, expected "Assets" and found "ASSETS" give false, so the object is dropped
			// unless negation is on. A null property value throws NullPointerException.
			if( inputArgs.length == 2 )
				result = !expected.toLowerCase().equals(found.toLowerCase());
				
			// With negation on, the kept set flips to exactly the objects that matched.
			if( shouldAdd(result, args.shouldNegateResults()) )
				arrOutput.add(domainObject);

		}
		
		return ResetableIterator.getIterator(arrOutput);
	}

	
	/**
	* Checks to see if the input set has the specified number of objects remaining.
	* This function expects to receive only 1 parameter, which 
	* contains an integer number for the expected number of objects in the input set.
	*
	*<p>
	*					!!! Stay on the floor, if the cound != expected  !!!
	*<p>
	*
	* @param args
	*
	* @returns an iterator containing the objects that were passed to this function.
	*/
	protected Iterator hasCount(IFunctionUriResolverArgs args)
		throws ValidationException
	{
		ArrayList arrOutput = new ArrayList();
				
		String[] inputArgs = args.getArgs();
		if( inputArgs == null )
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

		// These are the particles for InvalidNumberOfArgs: the actual count, then the required
		// count. For example, two arguments give {"2", "1"}.
		String[] arrInputArgs = { Integer.toString(inputArgs.length), Integer.toString(1) };
		String[] arrArgGetName = { args.getName() };
		if( inputArgs.length != 1 )
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);

		
		// This throws NumberFormatException, not ValidationException, for a non-numeric argument.
		// Integer.parseInt does not trim, so "3" gives 3 but " 3" throws.
		int expectedCount = Integer.parseInt(inputArgs[0]);
		
		Iterator inputSet = args.getInputSet();
		if(inputSet == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);
		
		// A DTS is required here even though the count never reads it.
		IDTS dts = args.getDTS();
		if(dts == null)
			throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);

		IXbrlDomain domainObject = null;
		// Counting walks the input set, so the set is reset below before its objects are copied.
		int actualCount = Utility.getEnumerationCount(inputSet);
		
		// The result is all or nothing. For example, expected 2 with a set of 3 returns an empty
		// iterator, and with negation on it returns all 3 objects.
		boolean result = actualCount == expectedCount; 
		if( shouldAdd(result, args.shouldNegateResults()) )
		{
			Utility.resetIterator(inputSet);
			while( inputSet.hasNext() )
			{
				arrOutput.add(inputSet.next());
			}
		}
		
		return ResetableIterator.getIterator(arrOutput);
		
	}
	
	/**
	 * Equivalent to result != shouldNegate. (true, false) and (false, true) give true; the other
	 * two combinations give false.
	 */
	protected boolean shouldAdd(boolean result, boolean shouldNegate)
	{
		if( (result && shouldNegate == false) || 
					(result == false && shouldNegate == true) )
			return true;
	
		return false;
	}
			
	/**
	 * exclude reaches the classification test through this method, so an override changes which
	 * objects exclude treats as classified.
	 */
	protected boolean isClassifiedBy(IXbrlDomain domainObject, String classificationUri)
		throws CoreException
	{
		boolean retVal = false;
		retVal = XbrlDomainHelper.isClassifiedBy(domainObject, classificationUri);

		return retVal;
	}
	
	/**
	 * Scans indexSet backwards from startPos[0] down to 0. startPos is a one-element in/out array:
	 * on a match it holds the matching index, and otherwise it ends at -1. For example, {a, b, c}
	 * with startPos {2} and target "a" returns true and leaves startPos[0] at 0. startPos[0] must
	 * be below indexSet.length, and a null element throws. Recursion depth equals the number of
	 * entries scanned.
	 */
	protected boolean findClassificationUri(String[] indexSet, 
												int[] startPos, 
													String templateClassificationUri)
	{
		if(startPos[0]  < 0)
			return false;
		
		String expectedClassificationUri = indexSet[startPos[0]];
		if( expectedClassificationUri.equals(templateClassificationUri)) 
		{
			return true;
		}
		else
		{
			startPos[0] --;
			return findClassificationUri(indexSet, startPos, templateClassificationUri);
		}
	}
}
