package caldatro.xbrl.domain.reindex.src;

import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.ReIndexerSourceType;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;

/**
 * Descendant re-indexers pass a re-index on to the children of a domain object - allowing an element to impact
 * on its descendants.
 */
public class DescendantReIndexer extends AbstractReIndexer
{
    public DescendantReIndexer(ReIndexerSourceType reindexSource, String sourceHint, String[] force, int order, IPrefixResolver resolver)
    {
        super(reindexSource, sourceHint, force, order, resolver);
    }


    /**
     * Forces the descendants of the domain object to re-index themselves.
     *
     * @param sender       the domain object sending the re-index command.
     * @param domainObject the domain object model to be re-indexed.
     * @param source       the source property of the domain object being re-indexed that indicates what re-indexer triggered the re-index.
     * @param sourceHint   the source property hint that indicates what re-indexer triggered the re-index.
     * @param force        an array of sources that enforces a re-index.
     * @throws CoreException thrown in the event that an re-indexer encounters an error.
     */
    public void reIndex(IXbrlDomain sender, IXbrlDomain domainObject, ReIndexerSourceType source, String sourceHint, String[] force)
            throws CoreException
    {
        if (domainObject == null)
        {
            throw new ReIndexerException("memo://caldatro.com/Xbrl/Domain/ReIndex#NullDomainObject");
        }

        // All work is delegated so subclasses can override reIndexDescendants alone.
        reIndexDescendants(sender, domainObject, source, sourceHint, force);
    }


    /**
     * Fires re-index actions on the children of this node.
     *
     * @param sender       the domain object sending the re-index command.
     * @param domainObject the domain object model to be re-indexed.
     * @param source       the source property of the domain object being re-indexed that indicates what re-indexer triggered the re-index.
     * @param sourceHint   the source property hint that indicates what re-indexer triggered the re-index.
     * @param force        an array of sources that enforces a re-index.
     * @throws CoreException thrown in the event that an re-indexer encounters an error.
     */
    protected void reIndexDescendants(IXbrlDomain sender, IXbrlDomain domainObject, ReIndexerSourceType source, String sourceHint, String[] force)
            throws CoreException
    {
        // The location handle maps each child value-object to its domain object.
        ILocationHandle lh = domainObject.getDTSNode().getLocationHandle();

        boolean trace = getTrace();

        String spacing = null;
        if (trace)
        {
            spacing = getSpacing();

            // A non-null force array means the re-index was forced by the calling reindexer rather
            // than caused by a source change.
            if (force != null)
            {
                CommonUtilities.printLine("{0}Firing Descendant Re-Indexer for {1} because was forced to by the calling re-indexer",
                        new Object[]{spacing, domainObject.toString() });

                CommonUtilities.printLine("{0}\tForced Triggers: ", new Object[]{spacing, getSource() });
                for (int i = 0; i < force.length; i++)
                {
                    String forceTrigger = force[i];
                    CommonUtilities.printLine("\t\tTrigger[{0}] = {1}", new Object[]{Integer.valueOf(Integer.toString(i)), forceTrigger });
                }
            }
            else
            {
                CommonUtilities.printLine("{0}Firing Descendant Re-Indexer for {1} because the source[{2},{3}] was modified",
                        new Object[]{spacing, domainObject.toString(), getSource(), getSourceHint() });
            }
        }

        // get the value-objects of the children; those without a domain object are skipped when refreshing the descendants
        Iterator childrenVOs = domainObject.getChildren();

        if (trace)
        {
            // Counting walks the iterator, which is why it is reset before the loop below.
            System.out.println(CommonUtilities.formatString("{0}\tPreparing to re-index {1} descendants of {2}", new Object[]{
                    spacing, Integer.valueOf(Integer.toString(Utility.getEnumerationCount(childrenVOs))), domainObject.toString()
            }));
        }

        // This reset is needed after the trace count above has consumed the iterator.
        Utility.resetIterator(childrenVOs);
        while (childrenVOs.hasNext())
        {
            Object childVO = childrenVOs.next();
            // Children that have no domain object are skipped.
            IXbrlDomain childDO = (IXbrlDomain) lh.getDomainObject(childVO);

            if (childDO != null)
            {
                if (trace)
                {
                    // Indentation is raised around each child's re-index and restored afterwards;
                    // the two calls must stay paired.
                    incrementSpacing();
                }

                // domainObject becomes the sender for the child. The incoming source and hint are
                // passed on, but force comes from this reindexer.
                childDO.reIndex(domainObject, source, sourceHint, getForce());

                if (trace)
                {
                    decrementSpacing();
                }

            }
        }
    }
}
