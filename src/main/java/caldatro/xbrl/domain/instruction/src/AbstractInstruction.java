/*
 * Keeps the state shared by every instruction: a save name, DO and VO URIs, and ordered lists of
 * dynamic selectors, invokables, failure invokables and success invokables. Subclasses first call
 * invoke here, which runs the invokables in order and writes their non-null results back into the
 * caller's dictionary. The subclasses then act on that updated dictionary. The list getters return
 * iterators from ResetableIterator, and callers reset them with Utility.resetIterator before
 * walking them.
 */
package caldatro.xbrl.domain.instruction.src;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IArgumentSelector;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDynamicSelector;
import caldatro.xbrl.common.src.IInstruction;
import caldatro.xbrl.common.src.IInvokable;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;

public class AbstractInstruction 
implements IInstruction
{
  private String m_instructionSaveDOName = "";
  private String m_instructionDOUri = "";
  private String m_instructionVOUri = "";
  
  private ArrayList m_dynamicSelectors = new ArrayList();
  private ArrayList m_invokables = new ArrayList();
  private ArrayList m_failures = new ArrayList();
  private ArrayList m_success = new ArrayList();

  public void setSaveDOName(String saveDOName)
  {
    m_instructionSaveDOName = saveDOName;
  }
  
  public String getSaveDOName()
  {
    return m_instructionSaveDOName;
  }
  
  public void setInstructionDOUri(String instructionDOUri)
  {
    m_instructionDOUri = instructionDOUri;
  }
  
  public String getInstructionDOUri()
  {
   return m_instructionDOUri;
  }

  public void setInstructionVOUri(String instructionVOUri)
  {
    m_instructionVOUri = instructionVOUri;
  }

  public String getInstructionVOUri()
{
 return m_instructionVOUri;
}

  public void addArgumentSelector(IArgumentSelector argumentSelector)
  {
  }

  public IArgumentSelector getArgumentSelector()
  {
    return null;
  }

  public void addDynamicSelector(IDynamicSelector dynamicSelector)
  {
    m_dynamicSelectors.add(dynamicSelector);
  }
  
  /**
   * Iterators come from ResetableIterator over the live lists, so callers reset them before each
   * walk.
   */
  public Iterator getDynamicSelectors()
  {
    return ResetableIterator.getIterator(m_dynamicSelectors);
  }
  
  public void addInvokable(IInvokable invokable)
  {
   m_invokables.add(invokable);
  }
  
  public Iterator getInvokables()
  {
   return ResetableIterator.getIterator(m_invokables);
  }
  
  /**
   * Runs each invokable on a copy of the dictionary and stores non-null
   * results under the invokable's save name.
   */
  public Object invoke(IDTS dts, IXbrlDomain workingDO, HashMap dict)
  throws CoreException,Exception
  {
   	Iterator invokables = getInvokables();
  	Utility.resetIterator(invokables);
  	while (invokables.hasNext())
  	{
  		// Each invokable gets a fresh copy of the dictionary's key/value pairs, with the same
  		// value objects. Keys it adds or removes in its own copy do not reach dict; only its
  		// returned value does. The copy is made inside the loop, so results saved by earlier
  		// invokables are visible to later ones.
  		HashMap localVars = new HashMap(dict.size());
  		Iterator itr = dict.entrySet().iterator(); 
  		while (itr.hasNext())
  		{
  			Map.Entry entry = (Map.Entry)itr.next(); 
  			Object value = entry.getValue();
  			localVars.put(entry.getKey(), value);
  		}
  		IInvokable invokable = (IInvokable)invokables.next();
  		Object outVar = invokable.invoke(dts,workingDO,localVars);
  		if (outVar != null)
  		{
  			String saveDOName = invokable.getSaveDOName();
  			// A null or empty save name discards the result, and a repeated save name overwrites
  			// the earlier value in dict.
  			if (saveDOName != null && saveDOName.length() > 0)
  				dict.put(saveDOName,outVar);
  		}
  	}
   // Results reach the caller only through dict; the method itself always returns null.
   return null;
  }

  public void addFailure(IInvokable invokable)
  {
   m_failures.add(invokable);
  }
  
  public Iterator getFailure()
  {
   return ResetableIterator.getIterator(m_failures);
  }
  
  public void addSuccess(IInvokable invokable)
  {
   m_success.add(invokable);
  }
  
  public Iterator getSuccess()
  {
   return ResetableIterator.getIterator(m_success);
  }
}
