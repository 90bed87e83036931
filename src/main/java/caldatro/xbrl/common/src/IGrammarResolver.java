/*
 * Declares a resolver that looks up a grammar, returned as an Object, by DTS and target namespace,
 * and derives more root schemas from a current root set and a schema set.
 */
package caldatro.xbrl.common.src;

import caldatro.xbrl.common.exception.src.CoreException;

public interface IGrammarResolver
{
	public Object			findGrammarForTargetNamespace( IDTS Dts, String TargetNamespaceUri ) throws CoreException;
	public IDTSResultSet	findAdditionalRootSchemas( IDTSResultSet RootSchemas, IDTSResultSet CurrentSchemas );
}
