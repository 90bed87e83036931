/*
 * Runs a method definition. Each argument selector is evaluated against the passed arguments, and
 * its result is stored under the selector's name. Every invokable then runs in list order on a
 * fresh copy of those variables. When an invokable has a non-empty save name, its output is
 * written back so later invokables and the return selector can read it. Without a return selector
 * the result is null.
 */
package caldatro.xbrl.domain.method.src;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.src.IArgumentSelector;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDynamicSelector;
import caldatro.xbrl.common.src.IInvokable;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;

public class MethodImpl extends AbstractMethod {

	public MethodImpl() {

	}

	public Object invoke(IDTS uriReferenceDts, IXbrlDomain workingDO, Object[] passedArguments) throws Exception {

		HashMap methodArgs = new HashMap();

		Iterator argumentSelectors = getArgumentSelectors();
		Utility.resetIterator(argumentSelectors);
		while (argumentSelectors.hasNext()) {
			IArgumentSelector argumentSelector = (IArgumentSelector) argumentSelectors.next();
			// Selectors that share a name overwrite each other, and the last one evaluated wins.
			methodArgs.put(argumentSelector.getArgumentSelectorName(),
					argumentSelector.invoke(uriReferenceDts, workingDO, passedArguments));
		}

		Iterator invokables = getInvokables();
		Utility.resetIterator(invokables);

		while (invokables.hasNext()) {
			IInvokable invokable = (IInvokable) invokables.next();
			// Each invokable gets its own copy, so its changes to the map, such as
			// RemoveDomainObject re-keying entries, do not reach later invokables.
			HashMap localVars = new HashMap(methodArgs);
			Iterator itr = ResetableIterator.getIterator(methodArgs.entrySet());
			Utility.resetIterator(itr);
			while (itr.hasNext()) {
				Map.Entry entry = (Map.Entry) itr.next();
				Object value = entry.getValue();
				localVars.put(entry.getKey(), value);
			}
			Object outVar = invokable.invoke(uriReferenceDts, workingDO, localVars);
			String saveDOName = invokable.getSaveDOName();
			// A saved output replaces any earlier value under that name, including an argument
			// selector's result.
			if (saveDOName != null && saveDOName.length() > 0) {
				methodArgs.put(saveDOName, outVar);
			}
		}

		IDynamicSelector returnSelctor = getReturnSelector();
		return returnSelctor == null ? null : returnSelctor.invoke(uriReferenceDts, workingDO, methodArgs);
	}

	public Iterator getInstructions() {
		return super.getInstructions();
	}
}
