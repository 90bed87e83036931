package caldatro.xbrl.domain.query.queryRegistry.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.domain.query.src.IDTSQuery;

/**
 * Query Factory interface. Should be implemented by factories
 * 
 */
public interface IDTSQueryFactory
{
	/**
	 * Responsible for creating  query instance of a particular language.
	 * 
	 * @param queryExpression Expression of the query
	 * @param lang Expression language
	 * @param validate If the query needs to be validated during instantiation
	 * @return Created instance
	 * @throws CoreException If can't create the instance
	 */
	IDTSQuery create(String queryExpression, String lang, boolean validate) 
		throws  CoreException;

	/**
	 * Responsible for returning the query URI of a query instance
	 * 
	 * @param query Query whose uri to be found
	 * @return Query URI associated with this query instance
	 */
	String getQueryUri(IDTSQuery query);
	

}
