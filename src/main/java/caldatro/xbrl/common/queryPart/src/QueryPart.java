package caldatro.xbrl.common.queryPart.src;

import java.io.Serializable;

/** A query part object	*/
public class QueryPart extends AbstractQueryPart implements Serializable
{}
