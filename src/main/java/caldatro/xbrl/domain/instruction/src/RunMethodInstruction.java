/*
 * Calls the method named by "methodName" on the target domain objects under "methodWorkingDO".
 * Arguments come from consecutive keys "methodArg0", "methodArg1" and so on. A single target
 * returns the raw result of the call. An iterator of targets is rewound and run once per target;
 * each non-null result is kept once and returned as a resettable iterator. Inside runInvoke, an
 * argument that is a result set or an iterator makes the call repeat once per element.
 */
package caldatro.xbrl.domain.instruction.src;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;

public class RunMethodInstruction extends AbstractInstruction {

  private Object runInvoke(IDTS dts, IXbrlDomain workingDO, HashMap dict, IXbrlDomain runMethodWorkingDO)
      throws CoreException {
    Object methodResult = null;
    String methodName = (String)dict.get ("methodName");
    String methodArgName = null;
    if (methodName != null && runMethodWorkingDO != null) {
      ArrayList methodArgArray = new ArrayList();
      // Collection stops at the first missing index, so keys "methodArg0" and "methodArg2" without
      // "methodArg1" give one argument.
      for (int iMethodArg=0; true; ) {
        methodArgName = new StringBuilder ("methodArg").append (String.valueOf (iMethodArg++)).toString();
        if (dict.containsKey (methodArgName) == false) {
          break;
        }
        methodArgArray.add (dict.get (methodArgName));
      }

      Object[] methodArgs = null;
      if (methodArgArray.size() > 0) {
        methodArgs = new Object[methodArgArray.size()];
        int j = 0;
        int argSetCount = -1;
        boolean forEach = false;
        // Iterator arguments are expanded element by element; the method is invoked once per element
        for (int i=0; i < methodArgArray.size(); i++) {
          Object arg = methodArgArray.get (i);

          if (arg instanceof IDTSResultSet) {
            arg = ((IDTSResultSet)arg).getEnumerator();
          }
          // Counts the elements, rewinds, then walks to position j, the next unused element, and
          // places it in this argument slot. Example with one three-element iterator: the passes
          // pick elements 0, 1 and 2. An empty iterator leaves the count at 0 and breaks out.
          while (arg instanceof Iterator) {
            argSetCount = 0;
            Iterator argSet = (Iterator)arg;
            Utility.resetIterator (argSet);
            while (argSet.hasNext()) {
              argSet.next();
              argSetCount++;
            }
            Utility.resetIterator (argSet);
            for (int k=0; argSet.hasNext(); k++) {
              Object obj = argSet.next();
              if (k == j) {
                j++;
                forEach = true;
                methodArgs[i] = obj;
                break;
              }
            }
            if (!forEach && argSetCount != 0) {
              j++;
            }
            else {
              break;
            }
          }

          // Non-iterator arguments are copied unchanged into their slot on every pass.
          if (!(arg instanceof Iterator)) {
            methodArgs[i] = methodArgArray.get(i);
          }
          // After the last slot is filled, the method is invoked and i is reset to -1 to start the
          // next pass. Once j equals the element count, the collected results are returned. With
          // three elements that happens after the third call.
          if (forEach && i == methodArgArray.size() - 1) {
            if (methodResult instanceof ArrayList == false) {
              methodResult = new ArrayList();
            }
            ((ArrayList)methodResult).add (runMethodWorkingDO.invoke (dts, methodName, methodArgs));
            i = -1;
            if (j == argSetCount) {
              return ResetableIterator.getIterator ((ArrayList)methodResult);
            }
          }
          else if (argSetCount == 0) {
            break;
          }
        }
        // Reached when no argument was an iterator: one plain call with all arguments.
        if (!forEach && argSetCount != 0) {
          methodResult = runMethodWorkingDO.invoke (dts, methodName, methodArgs);
        }
      }
      else if (dict.containsKey ("methodArgs0") && methodArgs == null) {
        // nothing is invoked
      }
      else {
        // With no methodArg keys, the method is called with a null argument array.
        methodResult = runMethodWorkingDO.invoke (dts, methodName, methodArgs);
      }
    }
    return methodResult;
  }

  public Object invoke(IDTS dts, IXbrlDomain workingDO, HashMap dict) throws Exception {
    super.invoke(dts, workingDO, dict);

    if (dict.get ("methodWorkingDO") instanceof IXbrlDomain) {
      IXbrlDomain runMethodWorkingDO = (IXbrlDomain)dict.get ("methodWorkingDO");
      return runInvoke (dts, workingDO, dict, runMethodWorkingDO);
    }
    else if (dict.get ("methodWorkingDO") instanceof Iterator) {
      Iterator workingDOs = (Iterator)dict.get ("methodWorkingDO");
      Utility.resetIterator (workingDOs);
      ArrayList resultset = new ArrayList();
      while (workingDOs.hasNext()) {
        IXbrlDomain runMethodWorkingDO = (IXbrlDomain)workingDOs.next();
        Object result = runInvoke (dts, workingDO, dict, runMethodWorkingDO);
        // contains compares with equals, so equal results from different targets are kept only
        // once.
        if (result != null && !resultset.contains (result)) {
          resultset.add (result);
        }
      }
      return ResetableIterator.getIterator (resultset);
    }
    else {
      return null;
    }
  }
}
