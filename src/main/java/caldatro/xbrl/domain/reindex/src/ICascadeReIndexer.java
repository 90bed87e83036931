package caldatro.xbrl.domain.reindex.src;

import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.ReIndexerSourceType;

/**
 * A re-indexer that transfers a value to a target property of related domain objects.
 */
public interface ICascadeReIndexer
{
    /**
     * CascadeReIndexer returns null here when the relationship query could not be created.
     */
    String getRelationshipToTarget();

    public ReIndexerSourceType getTarget();

    public String getTargetHint();

    public String getTargetValue();

    /**
     * Null when the target value is absent or given as a bracketed literal.
     */
    public ICompiledExpression getCompiledTargetValue();
}
