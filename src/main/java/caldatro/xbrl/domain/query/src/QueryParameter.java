/*
 * Concrete parameter type that adds no state or behaviour to AbstractQueryParameter.
 */
package caldatro.xbrl.domain.query.src;

public class QueryParameter extends AbstractQueryParameter {

	/**
	 * CONSTRUCTOR
	 */
	public QueryParameter() {
		super();
	}

}
