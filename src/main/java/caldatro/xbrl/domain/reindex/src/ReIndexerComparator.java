/*
 * Orders reindexers by ascending getOrder() value, so a sort places lower order numbers first and
 * treats equal orders as ties.
 */
package caldatro.xbrl.domain.reindex.src;

import java.util.Comparator;

import caldatro.xbrl.common.src.IReIndexer;

// A Comparator for ReIndexable objects

public class ReIndexerComparator implements Comparator
{
    /**
     * Compares two reindexers by their order.
     */
    public int compare(Object o1, Object o2)
    {
        IReIndexer reIndexer1 = (IReIndexer)o1;
        IReIndexer reIndexer2 = (IReIndexer)o2;

        int ret = -1;
        int compareOrder1 = reIndexer1.getOrder();
        int compareOrder2 = reIndexer2.getOrder();

        // Any object that is not an IReIndexer fails at the casts above with a ClassCastException.
        if (compareOrder1 < compareOrder2)
        {
            ret = -1;
        }
        else if (compareOrder1 == compareOrder2)
        {
            ret = 0;
        }
        else if (compareOrder1 > compareOrder2)
        {
            ret = 1;
        }

        return ret;
    }
}
