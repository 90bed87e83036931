/*
 * Declares a method object that holds a name, a behavior URI, instructions, argument selectors and
 * a return selector, and is invoked with a DTS, a variable scope and an Object array of arguments.
 */
package caldatro.xbrl.common.src;

import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;

public interface IMethod
{
	/**
	 * Takes arguments as an Object array, unlike IInvokable.invoke, which takes a HashMap; IMethod
	 * does not extend IInvokable.
	 */
	public Object				invoke( IDTS Dts, IXbrlDomain VarScope, Object[] Arguments ) throws CoreException, Exception;
	public void					addInstruction( IInstruction Instruction );
	public Iterator				getInstructions();
	public Iterator				getInvokables();
	public void					setMethodName( String MethodName );
	public String				getMethodName();
	/**
	 * Argument selectors are added one at a time and read back as a raw Iterator, so callers must
	 * cast each element to IArgumentSelector.
	 */
	public void					addArgumentSelector( IArgumentSelector ArgumentSelector );
	public Iterator				getArgumentSelectors();
	public void					setReturnSelector( IDynamicSelector ReturnSelector );
	public IDynamicSelector		getReturnSelector();
	public void					setBehaviorUri( String BehaviorUri );
	public String				getBehaviorUri();
	public void					addSelector( IDynamicSelector Value );
}
