/*
 * Declares an expression that is set from a string, can be marked for compiling, and returns its
 * compiled form, prefix resolver, context and configuration. Variables are declared and given
 * values through raw HashMaps, and iterate takes a DTS and returns an Object.
 */
package caldatro.xbrl.common.src;

import java.util.HashMap;

import caldatro.xbrl.common.exception.src.CoreException;

public interface ICompiledExpression
{
	public String					getExpression();
	public void						setExpression( String Expression ) throws CoreException;
	public void						setCompile( boolean CompileFlag );
	public Object					getCompiledExpression();
	public IPrefixResolver			getResolver();
	public Object					getContext();
	public Object					getConfiguration();
	public void						declareVariables( HashMap Table );
	public HashMap					getDeclaredVariables();
	public HashMap					getVariableValues();
	/**
	 * Unlike the one-argument overload below, this form also takes a DTS and a location handle and
	 * may throw CoreException.
	 */
	public void						setVariableValues( HashMap Table, IDTS Dts, ILocationHandle Handle ) throws CoreException;
	public void						setVariableValues( HashMap Table );
	public Object					iterate( IDTS Dts );
}
