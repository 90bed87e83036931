package caldatro.xbrl.domain.reindex.src;

import java.io.Serializable;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IReClassification;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.ReIndexerSourceType;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;

/**
 * A re-indexer that runs on itself, after an event trigger has occurred on a local domain object
 * .e.g. an attribute of a self domain object was modified
 */
public class SelfReIndexer extends AbstractReIndexer implements ISelfReIndexer, Serializable {
    
    /**
     * One cursor is shared by every reIndex call and by getReClassifications. reIndex rewinds it
     * before each pass.
     */
    private Iterator m_reClassifications;
    
    /**
     * Creates a new instance of SelfReIndexer
     * 
     * @param reClassifications Collection of IReClassification objects (may be null)
     * @param reindexSource Instance of ReIndexerSourceType that represents our reindexing source
     * @param sourceHint instance of String that represents our sourehint or null if the source is global
     * @param force Collection of Strings that represent forced event firing triggers
     * @param order sort order of the re-indexer
     * @param resolver Instance of a class that implements IPrefixResolver
     */
    public SelfReIndexer(Iterator reClassifications, ReIndexerSourceType reindexSource, String sourceHint, String[] force, int order, IPrefixResolver resolver) {
        // A null iterator skips the re-classification phase entirely, and the object is still
        // re-indexed.
        super(reindexSource, sourceHint, force, order, resolver);
        // necessary to re-classify dependent domain objects
        // before re-indexing them
        m_reClassifications = reClassifications;
    }
    
    /**
     * Re-indexes the specified domain object based on this source and or source hint
     * 
     * @param sender Instance of IXbrlDomain that triggered this re-indexer and is the sender of the request
     * or null if global
     * @param domainObject instance of IXbrlDomain that is the owner of the attribute that was adjusted
     * @param source Instance of ReIndexerSourceType that will be used to locate the re-indexer
     * @param sourceHint String representing the source hint
     * @param force Collection of Strings that represent forced event firing triggers
     */
    @Override
    public void reIndex(IXbrlDomain sender, IXbrlDomain domainObject, ReIndexerSourceType source, String sourceHint, String[] force) throws CoreException {
        // make sure we have the object to re-index
        if (domainObject == null) {
            // Checked before tracing, because the trace output dereferences domainObject.
            throw new ReIndexerException("memo://caldatro.com/Xbrl/Domain/ReIndex#NullDomainObject");
        }
        
        // if tracing report
        boolean trace = getTrace();
        String spacing = null;
        if (trace) {
            spacing = getSpacing();
            // if we were forced to fire, report
            if (force != null) {
                CommonUtilities.printLine("{0}Firing Self Re-Indexer for {1} because was forced to by the calling re-indexer", new Object[]{spacing,domainObject.toString()});
                CommonUtilities.printLine("{0}\tForced Triggers: {1}", new Object[]{spacing,getSource()});
                for (int i=0;i<force.length;i++){
                    String forceTrigger = force[i];
                    CommonUtilities.printLine("\t\tTrigger[{0}] = {1}", new Object[]{Integer.valueOf(Integer.toString(i)),forceTrigger});
                }
            } else {
                CommonUtilities.printLine("{0}Firing Self-ReIndexer for {1} because the source[{2},{3}] was modified", new Object[]{spacing,domainObject.toString(), getSource(), getSourceHint()});
            }
            CommonUtilities.printLine("{0}\tIndex set before re-indexing of {1}", new Object[]{spacing,domainObject.toString()});
            // display index
            String[] indexSet = domainObject.getIndexSet();
            // While tracing, getIndexSet must not return null, or this loop throws
            // NullPointerException.
            for (int i=0;i<indexSet.length; i++){
                CommonUtilities.printLine("{0}\t\tIndex[{1}] = {2}", new Object[]{spacing, Integer.valueOf(Integer.toString(i)),indexSet[i]});
            }
            CommonUtilities.printLine("");
        }
        
        /** check to see if this object has participated in any weak re-classifications
         * it may be offlined after this, in which case the removal will cause a
         * re-index on its parent
         */
        IDTSNode dtsNode = domainObject.getDTSNode();
        // if it has any re-classifications, see if it is eligible for them
        // and then do it
        if (m_reClassifications != null) {
            // get the active context
            // NOTE: we are assuming that we already have a lock on
            // this object, no need to do it again!
            dtsNode.checkForLock();
            Configuration config = Configuration.getInstance();
            // The DTS is read from the current thread's lock slot, so this must run on the thread
            // that holds the lock.
            IDTS dts = (IDTS) config.getThreadData(Thread.currentThread(), Configuration.c_lockSlot);
            // try and re-classify
            boolean reClassified = false;
            // there is a potential problem here that needs to be discussed.
            // in the case of dependent objects that may dynamically
            // re-classify their self, what happens when this object
            // is off-lined? what if a parent is also off-lined?
            if (trace){
                CommonUtilities.printLine("{0}\tAnalyzing {1} re-classification heuristics.",new Object[]{spacing,Integer.valueOf(Integer.toString(Utility.getEnumerationCount(m_reClassifications)))});
            }
            // The iterator is reused across calls, so it must be rewound before this pass and
            // before the heuristic count is taken.
            Utility.resetIterator(m_reClassifications);
            while (m_reClassifications.hasNext()) {
                IReClassification reClassification = (IReClassification) m_reClassifications.next();
                if (trace){
                    CommonUtilities.printLine("{0}\t\tAnalyzing re-classification heuristic:",new Object[]{spacing});
                    CommonUtilities.printLine("{0}\t\t\tSource classification: {1}",new Object[]{spacing,domainObject.getClassificationUri()});
                    CommonUtilities.printLine("{0}\t\t\tTarget classification: {1}",new Object[]{spacing,reClassification.getClassification()});
                    CommonUtilities.printLine("{0}\t\t\tRule: {1}",new Object[]{spacing,reClassification.getExpression().getExpression()});
                    CommonUtilities.printLine("");
                }
                // The first heuristic that matches wins. Later heuristics are never evaluated,
                // even if this one throws inside reClassify.
                if (reClassification.shouldReClassify(dts, domainObject)) {
                    try {
                        reClassification.reClassify(domainObject);
                        if (trace && reClassification.getClassification() != null){
                            CommonUtilities.printLine("{0}\t\tSuccessfully re-classified as {1}",new Object[]{spacing,reClassification.getClassification()});
                        }
                        reClassified = true;
                    } catch (Exception e){
                        // a failed re-classification is ignored;
                        // the loop still ends so the object gets re-indexed
                    }
                    break;
                }
            }
            // Also printed when a heuristic matched but reClassify threw, because reClassified
            // stays false in that case.
            if (trace && !reClassified && Utility.getEnumerationCount(m_reClassifications) > 0){
                CommonUtilities.printLine("{0}\tFailed to find any heuristics to re-classify domain object",new Object[]{spacing});
            }
        }

        // re-index if necessary
        dtsNode.reIndex(domainObject);

        // adjust the spacing, if tracing
        if (trace) {
            // Indents handleOperation and the after-report one level deeper. When not tracing,
            // spacing stays null.
            spacing = incrementSpacing();
        }
        
        // handle the special operation if necessary
        handleOperation(domainObject,trace,spacing);

        // report if tracing
        if (trace){
            CommonUtilities.printLine("{0}\tIndex set after re-indexing {1}", new Object[]{spacing,domainObject.toString()});
            // display index again...both if we did nothing, or if we actually changed indexes
            String[] indexSet = domainObject.getIndexSet();
            for (int i=0;i<indexSet.length; i++){
                CommonUtilities.printLine("{0}\t\tIndex[{1}] = {2}",new Object[]{spacing,Integer.valueOf(Integer.toString(i)),indexSet[i]});
            }
            
            CommonUtilities.printLine("");
            CommonUtilities.printLine("{0}Finished firing self re-indexer of {1}",new Object[]{spacing,domainObject.toString()});
            CommonUtilities.printLine("");
        }
    }

    /**
     * Handles any special operation required for the specific self re-indexer
     *
     * @param domainObject instance of IXbrlDomain that is the owner of the attribute that was adjusted
     * @param trace True if tracing is enabled, false otherwise
     * @param spacing Spacing prefix for trace
     */
    protected void handleOperation(IXbrlDomain domainObject, boolean trace, String spacing) throws CoreException{
        // handle any operation that needs to be performed
        String reindexSourceStr = m_reindexSource.toString();
        // Runs after the object's own re-index. "PhysicalUri" re-indexes the object's DTS node
        // within the DTS, "Add" and "Remove" clear the DTS grammars, and any other source does
        // nothing.
        if (reindexSourceStr.equals("PhysicalUri")){
            // re-index the DTS node of the domain object in the DTS
            IDTS dts = getDTS();
            IDTSNode dtsNode = domainObject.getDTSNode();
            dts.reIndex(dtsNode);                    
        } else if (reindexSourceStr.equals("Remove") || reindexSourceStr.equals("Add")){
            // kill the grammar for this object
            IDTS dts = getDTS();
            dts.clearGrammars();
        }
    }
    
    /**
     * Gets an enumeration of IReClassification objects
     * 
     * @return Collection of IReClassification objects
     */
    @Override
    public Iterator getReClassifications() {
        // Returns the shared iterator itself, so advancing it moves the position reIndex uses
        // until its next rewind.
        return m_reClassifications;
    }
    
}
