package caldatro.xbrl.domain.query.queryRegistry.src;

/**
 * This defines a parameter used by the query. A query can use a number of parameters. The name contained by this
 * element should match with the name used by the query for variable substitution
 * 
 */
public interface ParametersType {




}
