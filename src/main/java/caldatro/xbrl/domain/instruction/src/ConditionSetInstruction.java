/*
 * Runs a condition check after the base invokables. It looks up a test value in the dictionary,
 * decides whether that value is empty, and runs either the failure or the success invokables
 * against the shared dictionary. The check and branch run only when the working DO has a DTS node
 * with a location handle. The return selector is evaluated in either case, and its result, or null
 * when there is no selector, is returned.
 */
package caldatro.xbrl.domain.instruction.src;

import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IDynamicSelector;
import caldatro.xbrl.common.src.IInvokable;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.Utility;

public class ConditionSetInstruction extends AbstractConditionSetInstruction {
  public ConditionSetInstruction() {
  }

  public Object invoke(IDTS dts, IXbrlDomain workingDO, HashMap dict) throws
      Exception {
    super.invoke(dts, workingDO, dict);
    IDTSNode workingDODtsNode = workingDO.getDTSNode();
    if (workingDODtsNode != null && workingDODtsNode.getLocationHandle() != null) {
    	Iterator invokables = null;
    	// The key comes from the test-value setting, and a missing key counts as empty.
    	Object testValue = dict.get(this.getConditionSetInstructionTestValue());
    	boolean testValueNull = false;
    	if (testValue != null)
    	{
    		// A result set is replaced by its enumerator, so it is then counted like any other
    		// iterator.
    		if (testValue instanceof IDTSResultSet)
    			testValue = ((IDTSResultSet)testValue).getEnumerator();
    		// An iterator counts as empty only if it yields nothing after reset. It is walked to
    		// the end, so it is left exhausted. Any other non-null value counts as not empty.
    		if (testValue instanceof Iterator)
    		{
    			Iterator testValueIterator = (Iterator)testValue;
    			testValueNull = true;
    			Utility.resetIterator(testValueIterator);
    			while (testValueIterator.hasNext())
    			{
    				testValueIterator.next();
    				testValueNull = false;
    			}
    		}
    	}
    	else
    		testValueNull = true;
    	
    	// Example: fail mode "Empty" with a missing value runs the failure list, and "NotEmpty"
    	// with a one-element iterator also runs it. Every other combination, including an
    	// unrecognised mode, runs the success list.
    	if ((this.getConditionSetInstructionFail().equals("Empty") && testValueNull) || 
        (this.getConditionSetInstructionFail().equals("NotEmpty") && !testValueNull))
    	{
    		invokables = getFailure();
    		if (invokables != null)
    		{
    			Utility.resetIterator(invokables);
    			while (invokables.hasNext())
    			{
    				IInvokable invokable = (IInvokable)invokables.next();
    				// Branch invokables receive dict itself rather than a copy, and their return
    				// values are ignored.
    				invokable.invoke(dts,workingDO,dict);
    			}
    		}
    	}
    	else
    	{
    		invokables = getSuccess();
    		if (invokables != null)
    		{
    			Utility.resetIterator(invokables);
    			while (invokables.hasNext())
    			{
    				IInvokable invokable = (IInvokable)invokables.next();
    				invokable.invoke(dts,workingDO,dict);
    			}
    		}
    	}
    }
    IDynamicSelector returnSelctor = this.getConditionSetInstructionReturnSelector();
    return returnSelctor == null ? null : returnSelctor.invoke(dts,workingDO,dict);
  }
}
