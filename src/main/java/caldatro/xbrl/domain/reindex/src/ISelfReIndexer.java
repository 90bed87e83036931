package caldatro.xbrl.domain.reindex.src;

import java.util.Iterator;

/**
 * A re-indexer that re-classifies the domain object itself.
 */
public interface ISelfReIndexer
{
    /**
     * Returns an enumeration of loaded re-classification rules.
     *
     * @return an enumerator over IReClassification.
     */
    Iterator getReClassifications();
}
