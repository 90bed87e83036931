/*
 * Holds a method definition: its name, the behavior URI that identifies it, argument selectors, a
 * return selector, and one ordered list of invokables mixing instructions and selectors. Builders
 * call the add and set methods. MethodImpl overrides invoke here, which returns null, and uses the
 * getters to run the definition.
 */
package caldatro.xbrl.domain.method.src;

import java.util.ArrayList;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IArgumentSelector;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDynamicSelector;
import caldatro.xbrl.common.src.IInstruction;
import caldatro.xbrl.common.src.IMethod;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.ResetableIterator;

public class AbstractMethod implements IMethod {

	private ArrayList m_argumentSelectors = new ArrayList();
	private String m_methodName = "";
	/**
	 * MethodRegistry uses this as its key. It defaults to empty, so two methods left unset collide
	 * on registration.
	 */
	private String m_behaviorUri = "";
	private IDynamicSelector m_dynamicSelector = null;
	/**
	 * Instructions and selectors share this list, so their combined insertion order is the order
	 * MethodImpl runs them.
	 */
	private ArrayList m_invokables = new ArrayList();

	public Object invoke(IDTS uriReferenceDts, IXbrlDomain workingDO, Object[] passedArguments) throws CoreException,
			Exception {
		return null;
	}

	public void addInstruction(IInstruction instruction) {

		m_invokables.add(instruction);
	}

	/**
	 * Builds a new list with only the instructions, leaving out any selectors added through
	 * addSelector.
	 */
	public Iterator getInstructions() {

		ArrayList ret = new ArrayList();
		for (int i = 0; i < m_invokables.size(); i++) {
			if (m_invokables.get(i) instanceof IInstruction) {
				ret.add(m_invokables.get(i));
			}
		}
		return ResetableIterator.getIterator(ret);
	}

	public Iterator getInvokables() {

		return ResetableIterator.getIterator(m_invokables);
	}

	public void setMethodName(String name) {

		m_methodName = name;
	}

	public String getMethodName() {

		return m_methodName;
	}

	public void addArgumentSelector(IArgumentSelector argumentSelector) {

		m_argumentSelectors.add(argumentSelector);
	}

	public Iterator getArgumentSelectors() {

		return ResetableIterator.getIterator(m_argumentSelectors);
	}

	public void setReturnSelector(IDynamicSelector returnSelector) {

		m_dynamicSelector = returnSelector;
	}

	public IDynamicSelector getReturnSelector() {

		return m_dynamicSelector;
	}

	public void setBehaviorUri(String behaviorUri) {
		m_behaviorUri = behaviorUri;
	}

	public String getBehaviorUri() {

		return m_behaviorUri;
	}

	@Override
	public void addSelector(IDynamicSelector selector) {
		m_invokables.add(selector);
	}
}
