/*
 * Declares the two grammar-resolver operations as abstract: finding a grammar by target namespace
 * and reducing a set of schemas to its extra roots.
 */
package caldatro.xbrl.domain.xbrl21Domain.GrammarResolver.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IGrammarResolver;

public abstract class AbstractGrammarResolver implements IGrammarResolver
{
	/**
	 * Returns Object, so callers cast to whatever grammar type the implementation produces.
	 */
	public abstract Object findGrammarForTargetNamespace(IDTS dts, String targetNamespace)
		throws CoreException;

	public abstract IDTSResultSet findAdditionalRootSchemas(IDTSResultSet schemas,
				IDTSResultSet rootSchemas);
}
