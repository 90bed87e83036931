package caldatro.xbrl.domain.selector.src;

import caldatro.xbrl.common.src.IArgumentSelector;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IXbrlDomain;

/**
 * Holds the text settings of one argument selector. Subclasses read them in invoke to pick one
 * caller argument and check it.
 */
public abstract class AbstractArgumentSelector implements IArgumentSelector {

	/** The value of the selector.*/
	private String m_argumentSelectorValue	= null;
	
	/** The name of the selector.*/
	private String m_name					= null;
	
	/** The type of the selector.*/
	private	String m_argumentSelectorType = null;

	/** True if the selector can return null */
	private	String m_argumentSelectorAllowNull = "false";
	
	
	/**
	 * Abstract mathod that must be implimented in all selector classes.
	 * @param dts The DTS to work on.
	 * @param workingDO The current IXbrlDomain object.
	 * @param args The argument list from the caller.
	 */
	public abstract Object invoke(IDTS dts, IXbrlDomain workingDO, Object[] args) throws Exception;
	
	
	//	Part of Interface
	public void setArgumentSelectorName(String argumentName) {
		m_name = argumentName;
	}


	//	Part of Interface
	public String getArgumentSelectorName() {
		return m_name;
	}

	// Part of Interface

	public void setArgumentSelectorValue(String argumentSelectorValue) {
		m_argumentSelectorValue = argumentSelectorValue;
	}

	//	Part of Interface

	public String getArgumentSelectorValue() {
		return m_argumentSelectorValue;
	}


	//	Part of Interface

	public void setArgumentSelectorType(String argumentSelectorType) {
		m_argumentSelectorType = argumentSelectorType;
	}

	//	Part of Interface

	public String getArgumentSelectorType() {
		return m_argumentSelectorType;
	}


	//	Part of Interface

	public void setArgumentSelectorAllowNull(String argumentSelectorAllowNull) {
		// The flag is kept as text, not a boolean. The default "false" means null arguments are
		// rejected, and only "true" in any case enables them.
		m_argumentSelectorAllowNull = argumentSelectorAllowNull;
	}


	//	Part of Interface

	public String getArgumentSelectorAllowNull() {
		return m_argumentSelectorAllowNull;
	}

}
