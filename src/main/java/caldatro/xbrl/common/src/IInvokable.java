/*
 * Declares an invocation that takes a DTS, a variable scope and a raw HashMap of arguments,
 * returns an Object and may throw any Exception, plus a save name string.
 */
package caldatro.xbrl.common.src;

import java.util.HashMap;

import caldatro.xbrl.common.exception.src.CoreException;

public interface IInvokable
{
	public Object			invoke( IDTS Dts, IXbrlDomain VarScope, HashMap Arguments ) throws CoreException, Exception;
	public void				setSaveDOName( String AName );
	public String			getSaveDOName();
}
