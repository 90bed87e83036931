/*
 * Concrete, instantiable predicate; all recursion and query part behaviour comes unchanged from
 * AbstractDtsQueryPredicate.
 */
package caldatro.xbrl.common.dtsQuery.src;

import java.io.Serializable;

public class DtsQueryPredicate 
         extends AbstractDtsQueryPredicate implements Serializable 
{
	/**
	 * Default constructor creates a DtsQueryPredicate.
	 */
	
	public DtsQueryPredicate()
	{
		super();	
	}
	
}
