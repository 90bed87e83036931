package caldatro.xbrl.domain.selector.src;

import java.net.URI;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;

/**
 * Picks one caller argument by the index held in the selector value, or the working object for
 * ".". The argument is then checked against the configured type.
 */
public class DomainObjectArgumentSelector extends AbstractArgumentSelector {

	
	/** Constant string of a .*/
	private static final String c_dot = ".";
	
	/** Constant URI exception for Null Argument exception.*/
	private static final String c_NullArgument = "memo://caldatro.com/Xbrl/Domain/Selector#ArgumentNull";

	/** Constant URI exception for invalid argument exception.*/
	private static final String c_InvalidArgumentType = "memo://caldatro.com/Xbrl/Domain/Selector#InvalidArgumentType";

	
	
	/**
	 * Check if the given string of Schema Value Object holds a URI at the tail.
	 * @param str The string of the SVO that holds the URI.
	 * @return True is URI object, otherwise false.
	 */
	private boolean isSchemaVOUri(String str)
	{
		boolean		schemaUri 	= false;
		String		voUri		= null;
		
		// A leading "&" is required and the rest must parse as a URI. For example "&a/b"
		// qualifies, but "a/b" does not.
		if(!str.startsWith("&")) return false;
		try
		{
			voUri = str.substring(1);
			new URI(voUri);
			schemaUri = true;
		}
		catch(Exception e){ schemaUri = false; }
		return schemaUri;
	}

	
	//	Interface
	public Object invoke(IDTS dts, IXbrlDomain workingDO, Object[] args) throws Exception {
		
		int			index	= 0;		//	Index pointer into args.
		Object		ret		= null;		//	Temp object ...

		
		//	Check if calling statement wants current domain object returned.
		if(super.getArgumentSelectorValue().equals(c_dot))
		{
			return workingDO;
		}

		//	Check if any arguments were supplied.
		if(args == null)
		{
			return null;
		}
		
		try
		{
			//	Get the index from the selector defining the calling statements argument index to use. If not parsable an exception is thrown.
			index = Integer.parseInt(super.getArgumentSelectorValue());
			// A non-numeric value throws NumberFormatException and an out-of-range index throws
			// ArrayIndexOutOfBoundsException. Both reach the caller.
			ret = args[index];

			// if ret = "null" string and allowed null != true then throw exception
			if(ret  instanceof String == true && super.getArgumentSelectorAllowNull().toLowerCase().equals("true") == false && ((String)ret).toLowerCase().equals("null") == true)
			{
				throw new CoreException(c_NullArgument);
			}
			// if ret =	null and allowed null != true then throw exception
			else if(ret instanceof String == false && super.getArgumentSelectorAllowNull().toLowerCase().equals("true") == false && ret == null)
			{
				throw new CoreException(c_NullArgument);
			}

			// A null reaching here is allowed by the selector.
			if(ret == null) return null;

			// Type names must match exactly. If no type and class pair fits, an
			// InvalidArgumentType exception carrying the argument is thrown below.
			if(super.getArgumentSelectorType().equals("Relationship") == true && ret  instanceof IRelationship == true)
			{
				return ret;
			}
			else if(super.getArgumentSelectorType().equals("DomainObject") == true && ret instanceof IXbrlDomain == true)
			{
				return ret;
			}
			else if(super.getArgumentSelectorType().equals("SchemaVOUri") == true && ret instanceof String == true && isSchemaVOUri((String)ret)== true)
			{
				return ret;
			}
			else if(super.getArgumentSelectorType().equals("String") == true && ret instanceof String == true)
			{
				// Lowercase "null" only gets here when nulls are allowed, because otherwise the
				// check above has already thrown.
				if(((String)ret).equals("null") == true) ret = "";
				return ret;
			}
			Object [] particles = new Object[1];
			particles[0] = ret;
			throw new CoreException(c_InvalidArgumentType, particles);
		}
		catch(Exception e)
		{
			throw e;
		}
	}

}
