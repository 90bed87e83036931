package caldatro.xbrl.domain.reindex.src;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IReIndexer;
import caldatro.xbrl.common.src.IReIndexerSet;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.ReIndexerSourceType;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;

/**
 * Represents a collection of IReIndexer objects that can be examined and fired as group
 */
public class ReIndexerSet implements IReIndexerSet {

    /**
     * Maps each trigger key to an ArrayList of IReIndexer. The key is either a bare source or one
     * built by getKey. Every read casts the value to ArrayList, so values of any other type fail
     * with ClassCastException.
     */
    private HashMap m_reIndexers;
    private IPrefixResolver m_prefixResolver;

    /**
     * Creates a new instance of ReIndexerSet
     */
    public ReIndexerSet() {
        // to prevent NPE in case not initialized but used anyway (precautionary measure)
        m_reIndexers = new HashMap();
    }

    /**
     * Creates a new instance of ReIndexerSet
     *
     * @param prefixResolver Instance of a class that implements IPrefixResolver
     */
    public ReIndexerSet(IPrefixResolver prefixResolver) {
        // to prevent NPE in case not initialized but used anyway (precautionary measure)
        m_reIndexers = new HashMap();
        // Only getKey uses the resolver, and only for a prefixed hint with no '#'. If the resolver
        // is null, such a hint throws NullPointerException.
        m_prefixResolver = prefixResolver; // always needed
    }

    /**
     * Creates a new instance of ReIndexerSet
     *
     * @param reIndexers Collection of IReIndexer
     * @param prefixResolver Instance of a class that implements IPrefixResolver
     */
    public ReIndexerSet(HashMap reIndexers, IPrefixResolver prefixResolver) {
        // The caller's map is kept by reference, not copied, so add and addReIndexers change that
        // same map. A null map makes every later lookup throw NullPointerException.
        m_reIndexers = reIndexers;
        m_prefixResolver = prefixResolver; // always needed
    }

    /**
     * Re-indexes the specified domain object based on the specified source
     *
     * @param sender Instance of IXbrlDomain that triggered the event
     * @param domainObject Instance of IXbrlDomain that needs to be re-indexed
     * @param source Instance of ReIndexerSourceType that will be used to locate the re-indexers
     * @param sourceHint String representing the source hint, or null
     * @param force Collection of Strings that represent forced event firing triggers
     */
    @Override
    public void reIndex(IXbrlDomain sender, IXbrlDomain domainObject, ReIndexerSourceType source, String sourceHint, String[] force)
            throws CoreException {
        // determine which, if any re-trigger key to use
        String key = (sourceHint == null) ? source.toString() : getKey(source.toString(), sourceHint, m_prefixResolver);

        // get the re-indexer enumeration
        Iterator reIndexerEnum = null;
        // for affected node, if key was not matched
        if (force != null) {
            // this is a little messed up - basically,
            // what is happening is every force will be
            // a unique key that may contain many re-indexers
            // and we just blindly fire every re-indexer
            // for a given node set of re-indexers associated
            // with "key" is not necessary here
            ArrayList reIndexers = new ArrayList();
            // When force is given, the key computed above is ignored. Each trigger is looked up
            // exactly as passed, without going through getKey, and triggers with no entry are
            // skipped.
            for (int i=0;i<force.length;i++){
                String forceTrigger = force[i]; // is already fully formed
                ArrayList subListReIndexers = (ArrayList) m_reIndexers.get(forceTrigger);
                if (subListReIndexers != null){
                    // Lists from all triggers are combined first and then sorted together. Firing
                    // order therefore follows ReIndexerComparator, not the order of the triggers
                    // in force.
                    reIndexers = Utility.mergeArrayLists(reIndexers,subListReIndexers);
                }
            }
            // order by re-indexer order
            Collections.sort(reIndexers,new ReIndexerComparator());
            reIndexerEnum = reIndexers.iterator();
        } else {
            // get the re-indexer enumeration
            // for local node, where either key was matched
            // or nothing (global)
            ArrayList reIndexers = (ArrayList) m_reIndexers.get(key);
            // Nothing is registered for this key, so the call returns without firing anything.
            if (reIndexers == null) {
                return;
            } else {
                // This path fires in stored list order. add appends without sorting, but
                // addReIndexers sorts each list it stores.
                reIndexerEnum = reIndexers.iterator();
            }
        }

        Utility.resetIterator(reIndexerEnum);
        // Every re-indexer receives the same sender, source, hint and force array that this set
        // received.
        while (reIndexerEnum.hasNext()) {
            // get the re-indexer
            IReIndexer reindexer = (IReIndexer) reIndexerEnum.next();

            // fire the event
            reindexer.reIndex(sender, domainObject, source, sourceHint, force);
        }
    }

    /**
     * Determines if there is an IReIndexer registered in this set to process the specified source action
     * 
     * @param source Instance of ReIndexerSourceType
     * @param sourceHint String representing the source hint
     * @return True if there is an IReIndexer that should be fired, false otherwise
     */
    @Override
    public boolean shouldReIndex(ReIndexerSourceType source, String sourceHint) {
        // determine which, if any re-indexer key to use
        String key = (sourceHint == null) ? source.toString() : getKey(source.toString(), sourceHint, m_prefixResolver);
        // Only checks that the key is present, not that its list is non-empty. Forced triggers are
        // not consulted here.
        return m_reIndexers.containsKey(key);
    }

    /**
     * Adds an IReIndexer to this set
     *
     * @param reIndexer Instance of IReIndexer
     */
    @Override
    public void add(IReIndexer reIndexer) throws CoreException {
        // make sure it isn't null
        if (reIndexer == null) {
            // Rejected before the key is derived, because getSource would fail on null.
            throw new ReIndexerException("memo://caldatro.com/Xbrl/Domain/ReIndex#NullReIndexer");
        }
        // get the event key
        String source = reIndexer.getSource().toString();
        String sourceHint = reIndexer.getSourceHint();
        // The key must be built exactly as in reIndex and shouldReIndex, or this re-indexer is
        // never found.
        String key = (sourceHint == null) ? source.toString() : getKey(source.toString(), sourceHint, m_prefixResolver);

        // make sure this key is registered with the system
        ArrayList list = null;
        // The first re-indexer for a key creates its list. Later ones are appended in arrival
        // order with no sort.
        if (!m_reIndexers.containsKey(key)) {
            list = new ArrayList();
            m_reIndexers.put(key, list);
        } else {
            list = (ArrayList) m_reIndexers.get(key);
        }

        // adds the re-indexer the associated list
        list.add(reIndexer);
    }

    /**
     * Gets the re-indexing key by concatenating source with sourceHint inclduing fully-qualified prefixes (if applicable)
     *
     * @param source String representing the source
     * @param sourceHint String representing the source hint
     * @param prefixResolver Instance of a class that implements IPrefixResolver
     * @return String representing the re-indexing key, formed by concatenating source with sourceHint inclduing fully-qualified prefixes (if applicable)
     */
    public static String getKey(String source, String sourceHint, IPrefixResolver prefixResolver) {
        // make sure we get the full namespace of the source...
        // if we don't have a prefix...then what is
        // to prevent the use of "residency" as a source?
        String[] attributeParts = (sourceHint == null) ? null : sourceHint.split(":");
        // Three key forms, taking source "S": hint null gives "S"; hint "p:name" gives "S_" +
        // resolvePrefix("p") + "#name"; hint "name" or "ns#name" gives "S_name" or "S_ns#name".
        String attributeNamespace = null,attributeName = null;
        String fullName = null,key = source;
        if (sourceHint != null) {
            // A hint that already contains '#' is treated as namespace-qualified and appended
            // verbatim, with no prefix resolution.
            if (sourceHint.indexOf("#") == -1) {
                // Only an exact two-part split counts as prefixed. A hint with two or more colons
                // falls to the else branch and keeps only the text before the first colon.
                if (attributeParts.length == 2) { // then prefix:attribute
                    attributeNamespace = prefixResolver.resolvePrefix(attributeParts[0]);
                    attributeName = attributeParts[1];
                    fullName = CommonUtilities.formatString("{0}#{1}", new Object[]{attributeNamespace,attributeName});
                } else { // else it is unprefixed attribute
                    attributeName = attributeParts[0];
                    fullName = attributeName;
                }
                // for a local event, structure is concat(source,"_",fullName)
                key = CommonUtilities.formatString("{0}_{1}", new Object[]{source,fullName});
            } else {
                key = CommonUtilities.formatString("{0}_{1}", new Object[]{source,sourceHint});
            }
        }
        return key;
    }

    /**
     * Gets the re-indexers, keyed by their trigger
     *
     * @return Map of trigger keys to lists of IReIndexer objects
     */
    @Override
    public HashMap getReIndexers() {
        // Returns the live map, so changes made by the caller affect this set.
        return m_reIndexers;
    }

    /**
     * Merges another set's key-to-list map into this one and re-sorts each affected list. A null
     * map is ignored.
     */
    @Override
    public void addReIndexers(HashMap reIndexers) {
        // in case the domain had a ReIndexerSet already
        // defined, these lists need to be merged

        // for now, at least, we will merge the collections
        // we aren't concerned about referenced future re-indexers
        // rather immutability...

        // if there is nothing to do, do nothing
        if (reIndexers == null) return;

        Iterator reIndexerEnum = reIndexers.entrySet().iterator();
        Utility.resetIterator(reIndexerEnum);
        // get each key
        while (reIndexerEnum.hasNext()) {
            Map.Entry entry = (Map.Entry) reIndexerEnum.next();
            // get the key
            String key = (String) entry.getKey();
            // get the collection for this key
            ArrayList classifications = (ArrayList) entry.getValue();
            // get the equivalent prior list, if any
            ArrayList thisReIndexerList = null;
            if (m_reIndexers.containsKey(key)) {
                thisReIndexerList = (ArrayList) m_reIndexers.get(key);
                // ok, then add them to this set
                thisReIndexerList = Utility.mergeArrayLists(classifications, thisReIndexerList);
            } else {
                // just add the collection
                thisReIndexerList = classifications;
            }
            // The sort mutates the stored list in place, using re-indexer order.
            Collections.sort(thisReIndexerList,new ReIndexerComparator());
            // replace or store
            m_reIndexers.put(key, thisReIndexerList);
        }
    }
}
