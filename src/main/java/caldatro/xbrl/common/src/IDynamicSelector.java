/*
 * Declares an IInvokable with a name, a value and an on-fail string, each settable, and a method
 * that adds further IInvokable objects.
 */
package caldatro.xbrl.common.src;

public interface IDynamicSelector extends IInvokable
{
	public void		setDynamicSelectorName( String DynamicSelectorName );
	public String	getDynamicSelectorName();
	public void		setDynamicSelectorValue( String DynamicSelectorValue );
	public String	getDynamicSelectorValue();
	public void		addInvokable( IInvokable Invokable );
	public void		setDynamicSelectorOnFail( String OnFail );
	public String	getDynamicSelectorOnFail();
}
