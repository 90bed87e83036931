package caldatro.xbrl.domain.selector.src;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDynamicSelector;
import caldatro.xbrl.common.src.IInvokable;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.ResetableIterator;

/**
 * Base for selectors that work from the DTS, the working object and the caller's local variable
 * map. It holds name, value, on-fail action, save name and child invokables.
 */
public abstract class AbstractDynamicSelector implements IDynamicSelector {

	/** The value of the selector.*/
	private String		m_selectorValue				= null;
	
	/** User defined name for the storage location of a selectors returned object.	  */
	private String 		m_dynamicSelectorSaveDOName	= null;

	/** The name of the selector.*/
	private String 		m_name						= null;
	
	/** The action to perform on the failure of the select.*/
	private String 		m_onFail					= null;

	/** An array to store the invokables that are held by this selector.*/
	private ArrayList	m_invokables			 	= new ArrayList();
	
	
	/**
	 * Abstract mathod that must be implimented in all selector classes.
	 * @param dts The DTS to work on.
	 * @param workingDO The current IXbrlDomain object.
	 * @param local The HashMap containing the calling invokable objects local variable array.
	 * @throws CoreException
	 * @throws Exception from general error.
	 */
	public abstract Object invoke(IDTS dts, IXbrlDomain workingDO, HashMap local)  throws CoreException, Exception;
	
	
	//	Interface from IDynamicSelector
	public void setDynamicSelectorName(String dynamicSelectorName) {
		m_name = dynamicSelectorName;
	}
	
	
	//	Interface from IDynamicSelector
	public String getDynamicSelectorName() {
		return m_name;
	}

	//	Interface from IDynamicSelector
	public void setDynamicSelectorValue(String dynamicSelectorValue) {
		m_selectorValue = dynamicSelectorValue;
	}

	//	Interface from IDynamicSelector
	public String getDynamicSelectorValue() {
		return m_selectorValue;
	}

	
	//	Interface from IDynamicSelector
	public void setDynamicSelectorOnFail(String dynamicSelectorOnFail)
	{
		m_onFail = dynamicSelectorOnFail;
	}

	
	//	Interface from IDynamicSelector
	public String getDynamicSelectorOnFail()
	{
		return m_onFail;
	}

	
	//	Interface from IDynamicSelector
	public void addInvokable(IInvokable invokable)
	{
		// Invokables keep insertion order and duplicates are kept. DtsQuerySelector joins their
		// query text in this order, so the order matters.
		m_invokables.add(invokable);
	}

	
	//	Returns a resettable iterator over the held invokables.
	public Iterator getInvokables()
	{
		// Callers that walk the list more than once reset the returned iterator first, as
		// DtsQuerySelector does.
		return ResetableIterator.getIterator(m_invokables);
	}


	//	Interface from IInvokable
	public void setSaveDOName(String saveDOName)
	{
		// When this is set, DtsQuerySelector does not invoke the selector. It uses the selector's
		// value as a key into the local map instead.
		m_dynamicSelectorSaveDOName = saveDOName;
	}

	
	//	Interface from IInvokable
	public String getSaveDOName()
	{
		return m_dynamicSelectorSaveDOName;
	}

}
