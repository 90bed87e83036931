/*
 * Declares a holder that pairs a document string, which can be read and replaced, with a compiled
 * form returned as an untyped Object.
 */
package caldatro.xbrl.common.src;

public interface ICompiledDocument
{
	public String		getDocument();
	public void			setDocument( String Document );
	public Object		getCompiledDocument();
}
