/*
 * Declares an IInvokable that holds a DO URI and a VO URI, an argument selector, and lists of
 * dynamic selectors, invokables, failure invokables and success invokables, each read back as a
 * raw Iterator.
 */
package caldatro.xbrl.common.src;

import java.util.Iterator;

public interface IInstruction extends IInvokable
{
	public void					setInstructionDOUri( String InstructionDOUri );
	public String				getInstructionDOUri();
	public void					setInstructionVOUri( String InstructionVOUri );
	public String				getInstructionVOUri();
	/**
	 * Paired with a singular getter, while the other add methods below have Iterator getters.
	 */
	public void					addArgumentSelector( IArgumentSelector ArgumentSelector );
	public IArgumentSelector	getArgumentSelector();
	public void					addDynamicSelector( IDynamicSelector DynamicSelector );
	public Iterator				getDynamicSelectors();
	public void					addInvokable( IInvokable Invokable );
	public Iterator				getInvokables();
	public void					addFailure( IInvokable Invokable );
	public Iterator				getFailure();
	public void					addSuccess( IInvokable Invokable );
	public Iterator				getSuccess();
}
