package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.exception.src.NotYetImplementedException;
import caldatro.xbrl.common.graph.deadlock.src.DiscoveringDeadLockDetector;
import caldatro.xbrl.common.graph.deadlock.src.IDeadLockDetector;
import caldatro.xbrl.common.pattern.src.IPattern;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.DiscoveryStage;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.ILocationController;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPreload;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.ISaxonCache;
import caldatro.xbrl.common.src.IWriter;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.ReIndexerSourceType;
import caldatro.xbrl.common.xml.xerces.src.XercesSchemaValidator;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.reindex.src.ReIndexerException;
import caldatro.xbrl.domain.src.AbstractIndexable;
import caldatro.xbrl.domain.src.AbstractXbrlDomain;
import caldatro.xbrl.domain.src.DomainObjectIndex;
import caldatro.xbrl.domain.src.ObjectIndex;

public class DTSNode extends AbstractIndexable implements IDTSNode
{
  private ILocationHandle                       m_locationHandle                  = null;
  private DiscoverySettings                     m_discoverySettings               = null;
  private HashMap                               m_cachedIDs                       = new HashMap(); // A hashmap of the cached ids for quick lookups
  private HashMap                               m_prefixNamespaceMap              = new HashMap();
  protected DomainObjectIndex                   m_objectIndex                     = new DomainObjectIndex();
  private boolean                               m_ignoreDuringFind                = false;
  private HashMap                               m_ignoreArcDictionary             = null;
  private IDTS                                  m_lockedDts                       = null;
  private IDTSResultSet                         m_immediatelyReferencedSchemas    = null;
  private Object                                m_grammar                         = null;
  private Object                                m_grammarPool                     = null;
  private boolean                               m_closing                         = false;
  private ArrayList                             m_lookupIndexSet;
  private String[]                              m_indexSet                        = { "domain://caldatro.com/Xbrl/DTSGraph#DtsNode", null, null };
  protected static boolean                      s_shouldTrace                     = Configuration.getInstance().getTraceFlag();
  private static String                         s_UnknownDtsNodeType              = "Internal Error:  Unknown DTS Node Type";
  private static String                         s_UnknownDtsNodePhysicalUri       = "Internal Error:  Unknown DTS Node Physical URI";
  private boolean                               m_lockRequired                    = true;
  private IDTSResultSet                         m_emptyResultSet                  = new DTSResultSet();
  private HashMap                               m_formulaVariableCache            = null;
  private static String                         c_nodeRelatedSchemaQuery          = "/+'relationship://caldatro.com/Xbrl/DTSGraph#DtsEdge'/'domain://caldatro.com/Xbrl/DTSGraph#SchemaDtsNode'";
  private static DTSPath                        c_nodeRelatedSchemaPath           = new DTSPath(c_nodeRelatedSchemaQuery);
  private Object                                m_testLock                        = new Object();
  private Object                                m_grammarLock                     = new Object();

  private ArrayList                             deferredInitialLoadPatterns       = new java.util.ArrayList();
  private ArrayList                             deferredFinalLoadPatterns         = new java.util.ArrayList();

          
  protected DTSNode()
  {
    
  }
  public DTSNode(IDTS dts, ILocationHandle locationHandle, DiscoverySettings discoverySettings) 
  {
    m_locationHandle = locationHandle;
    m_discoverySettings = discoverySettings;
  }

  /**
   * Loads this node at most once across threads. A caller whose dts already holds this node's lock
   * returns at once, without loading or waiting. Otherwise exactly one thread, the one that sees
   * NewNode while holding m_testLock, becomes the loader. The others return, or poll until the
   * node is discovered, not discoverable or not loadable.
   */
  public void readLocation(IDTS dts) throws caldatro.xbrl.common.exception.src.CoreException
  {
    //Since we open up other taxonomies, we have to have a lock on them.
    boolean thisThreadLoads = false;

    if (isLocked(dts)) {
      return;
    }
    ILocationHandle lh = getLocationHandle();
    DiscoveryStage stage = lh.getDiscoveryStage();

    //Only one thread can have this lock
    //if you have this lock, then you do the loading for this DTSNode
    //messing withDiscoveryStage is really just bad form, and could cause deadlocks. This needs to be protected
    //by a single lock.
    try
    {
      // The stage test and the switch to DiscoveringNode happen under one monitor, so two threads
      // cannot both see NewNode and both load.
      synchronized(m_testLock)
      {
        if (stage == DiscoveryStage.DiscoveringNode)
        {
          //This thread doesn't load. It simply waits for the other thread to load first.
          return;
        }
        
        if (isDiscovered())
        {
          //Node is already discovered so just return.
          return;
        }

        // If another dts holds the lock, lock throws. The catch below swallows that,
        // thisThreadLoads stays false, and this caller drops into the wait loop instead of
        // loading.
        lock(dts);
        
        if (needsDiscovery())
        {
          // We have the lock now, change the disovery stage so others will sit and wait
          lh.setDiscoveryStage(DiscoveryStage.DiscoveringNode);
          thisThreadLoads = true;
        }
        else
        {
          unlock(dts);
        }

      }
    }
    catch(Exception e)
    {
      //whatever happens, let one thread load, the others wait
    }
    
    // Waiting branch. It also runs when the stage was something other than NewNode,
    // DiscoveringNode or a discovered stage. The loop ends only when isDiscovered becomes true or
    // the stage becomes NotDiscoverableNode or NotLoadable.
    if (!thisThreadLoads)
    {

      //Create a deadlock detector for this call
      //
      IDeadLockDetector deadLockDetector = new DiscoveringDeadLockDetector(dts);

      //wait for other thread to finish loading
      while (!isDiscovered() && isDiscoverable() && isLoadable())
      {
        //only need to get here once unless we are throttled by another thread
        //after getting a lock.  Still, sleep for aLITTLE bit so we aren't
        //a CPU hog
        //
        try
        {
          // A fixed 100 ms pause between stage checks keeps waiting threads from spinning.
          Thread.sleep(100);
        }
        catch (java.lang.InterruptedException e)
        {
        }

        //After we've checked the discovery stage, check to see if we've 
        //entered a deadlock.
        //
        deadLockDetector.detect(this);
      }
    }
    else
    {
      //This is going to get called only from one thread at a time
      //It is assumed that all threads are coming from the same dts object
      //because the node knows its dts object.
      //If a node references multiple dts objects, then this logic will
      //need to be changed to set the top level dtsobject before modifications
      //and then restore it afterwards.       

      try
      {
        //load the node
        ILocationController locationController = getLocationHandle().getLocationControl();
        locationController.peek(dts, getLocationHandle(), this);
        locationController.read(dts, getLocationHandle(), this);

        // read may already have moved the stage into initial or final loading. DiscoveredNode is
        // only set when it has not, and reaching any of these stages ends the wait loop of other
        // threads.
        if (!isInitiallyLoaded() && !isFullyLoaded())
        {
          // Not loaded beyond discovery, set discovered stage
          lh.setDiscoveryStage(DiscoveryStage.DiscoveredNode);
        }
      }
      finally
      {
        // Runs even when peek or read throws, and before the lock is released, so cached XPaths
        // are cleared under the lock. A read that threw leaves the node not discoverable, which
        // ends the wait loops of other threads.
        clearXPathCache();
        if (lh.getDiscoveryStage() == DiscoveryStage.DiscoveringNode)
          lh.setDiscoveryStage(DiscoveryStage.NotDiscoverableNode);

        try
        {
          unlock(dts);
        }
        catch (Exception e)
        {
        	//whatever occurs here we will just discard
        }
      }
    }
  }

  /**
   * Identity comparison: the node's own handle returns this without any lock. Any other handle
   * requires dts to hold this node's lock, and a null handle is rejected.
   */
  public IDTSNode addReferencedLocation(IDTS dts, ILocationHandle supportingHandle) throws caldatro.xbrl.common.exception.src.CoreException
  {
    if (supportingHandle == null)
      throw new IllegalArgumentException();

    //See if we can avoid going get the locationHandle at all
    if (getLocationHandle() == supportingHandle) return this;

    if (!isLocked(dts))
      throw new DTSLockRequiredException();

    IDTSNode newNode = DTSDiscoverer.discover(dts, this, supportingHandle);

    return newNode;
  }

  /**
   * Needs the lock unless setLockRequired(false) was called. Only the first object seen for a
   * given non-empty xml id is cached and mapped on the DTS, and that path requires dts to be a
   * DiscoverableTaxonomySet. Later objects with the same id still go into the object index but are
   * not returned by getDomainObjectWithXmlId.
   */
  public void add(IDTS dts, IIndexable domainObject) throws caldatro.xbrl.common.exception.src.CoreException
  {
    if ((m_lockRequired) && (!isLocked(dts)))
      throw new DTSLockRequiredException();

    Configuration.getInstance().getFeature("http://caldatro.com/Xbrl/Load#cacheByID");

    if (domainObject instanceof IXbrlDomain)
    {
      String id = ((IXbrlDomain)domainObject).getXmlId();

      if ((id != null) && (id.length() > 0) && (!m_cachedIDs.containsKey(id)))
      {
        // Add the object to the cache indexed by id string that is to be treated as unique.
        m_cachedIDs.put(id, domainObject);
        ((DiscoverableTaxonomySet)dts).mapVOToDO(domainObject);
      }
    }

    m_objectIndex.addDomainObject(domainObject);
  }

  public void reIndex(IXbrlDomain sender, ReIndexerSourceType source, String sourceHint, String[] force) throws caldatro.xbrl.common.exception.src.CoreException
  {
    throw new ReIndexerException("memo://caldatro.com/Xbrl/Domain/ReIndex#notAvailable");
  }
  
  /**
   * Requires the thread-slot lock check to pass. The object is removed from the index, closed,
   * attached to this node and added again, so it ends up filed under whatever keys it reports now.
   * Its id is cached only if no object holds that id yet.
   */
  public void reIndex(IIndexable domainObject) throws caldatro.xbrl.common.exception.src.CoreException
  {
    checkForLock();
    m_objectIndex.removeDomainObject(domainObject);
    domainObject.close();
    if (domainObject instanceof IXbrlDomain)
    {
      String id = ((IXbrlDomain)domainObject).getXmlId();
      if ((id != null) && (id.length() > 0) && (!m_cachedIDs.containsKey(id)))
      {
        // Add the object to the cache indexed by id string that is to be treated as unique.
        m_cachedIDs.put(id, domainObject);
      }
      ((AbstractXbrlDomain)domainObject).setDTSNode(this);
    }
    
    m_objectIndex.addDomainObject(domainObject);
  }
  
  public IRelationship addEdge(IDTS dts, IDTSNode fromNode, String relationshipUri, IDTSNode toNode) throws caldatro.xbrl.common.exception.src.CoreException
  {
    if ((m_lockRequired) && (!isLocked(dts)))
      throw new DTSLockRequiredException();

    return DTSDiscoverer.addEdge(fromNode, relationshipUri, toNode);
  }

  /**
   * Refuses to remove an object that is still the from or to end of a relationship. The check
   * ignores the ignore-during-find flag, so it sees this node's whole index.
   */
  public void remove(IIndexable indexable) throws caldatro.xbrl.common.exception.src.CoreException
  {
    // Ensure no 'from' or 'to' links exist for the object.
    Object fromOfSet = getFromOfSet(indexable, false);
    Object toOfSet = getToOfSet(indexable, false);
    
    if ((fromOfSet != null) || (toOfSet != null))
      throw new CannotRemoveObjectAttachedToRelationshipException(indexable);

    if (indexable instanceof IXbrlDomain)
    {
      String id = ((IXbrlDomain)indexable).getXmlId();
      if ((id != null) && (id.length() > 0) && (m_cachedIDs.containsKey(id)))
      {
        m_cachedIDs.remove(id);
      }
    }

    if (m_objectIndex!=null) {
      m_objectIndex.removeDomainObject(indexable);
    }
  }
  
  public ILocationHandle getLocationHandle()
  {
    return m_locationHandle;
  }

  public void reindex(IIndexable domainObject) throws caldatro.xbrl.common.exception.src.CoreException
  {
    throw new NotYetImplementedException();
  }
  
  /**
   * A String is parsed into a new DTSPath on each call. Any other value must be an IDTSQuery, or
   * the cast fails.
   */
  public IDTSResultSet find(Object someQuery) throws caldatro.xbrl.common.exception.src.CoreException
  {
    return find(someQuery, false);
  }

  protected IDTSResultSet find(Object someQuery, boolean findSingle) throws caldatro.xbrl.common.exception.src.CoreException
  {
    IDTSQuery query = null;

    if (someQuery instanceof String)
    {
      query = new DTSPath((String)someQuery);
    }
    else
    {
      query = (IDTSQuery)someQuery;
    }

    IDTSResultSet resultSet = query.executeQuery(this, query.getTopView(), query.shouldRespectIgnorableDtsNodes(), findSingle);

    // A null from the query becomes the shared empty set, so find never returns null.
    if (resultSet == null)
      resultSet = m_emptyResultSet;

    return resultSet;
  }
  
  /**
   * Computed on first call and reused. Nothing in this class resets it, so edges added later are
   * not reflected.
   */
  public IDTSResultSet getImmediatelyReferencedSchemasOnNode() throws caldatro.xbrl.common.exception.src.CoreException 
  {
    if (m_immediatelyReferencedSchemas == null)
    {
      m_immediatelyReferencedSchemas = DTSDiscoverer.getInstance().find(this, c_nodeRelatedSchemaPath);
    }

    return m_immediatelyReferencedSchemas;
  }  
  
  public IDTSResultSet find(IIndexable startObject, Object someQuery) throws caldatro.xbrl.common.exception.src.CoreException
  {
    return find(startObject, someQuery, false);
  }

  protected IDTSResultSet find(IIndexable startObject, Object someQuery, boolean findSingle) throws caldatro.xbrl.common.exception.src.CoreException
  {
    // A null start object returns the shared empty set without running the query.
    if (startObject == null)
      return m_emptyResultSet;

    IDTSQuery query = null;

    if (someQuery instanceof String)
    {
      query = new DTSPath((String)someQuery);
    }
    else
    {
      query = (IDTSQuery)someQuery;
    }

    IDTSResultSet resultSet = query.executeQuery(startObject, this, query.getTopView(), query.shouldRespectIgnorableDtsNodes(), findSingle);

    if (resultSet == null)
      resultSet = m_emptyResultSet;

    return resultSet;
  }
  
  /**
   * Runs the query in single mode and returns null when nothing matched.
   */
  public IIndexable findSingle(Object someQuery) throws caldatro.xbrl.common.exception.src.CoreException
  {
    IDTSResultSet resultSet = find(someQuery, true);
    Iterator results = resultSet.getEnumerator();
    int foundItemCount = resultSet.getCount();

    if (foundItemCount == 0)
      return null;
    else
      return (IIndexable)results.next();
  }

  public IIndexable findSingle(IIndexable startObject, Object someQuery) throws caldatro.xbrl.common.exception.src.CoreException
  {
    IDTSResultSet resultSet = find(startObject, someQuery, true);
    Iterator results = resultSet.getEnumerator();
    int foundItemCount = resultSet.getCount();

    if (foundItemCount == 0)
      return null;
    else
      return (IIndexable)results.next();
  }

  
  /**
   * True when any configured preload's schema namespace equals this node's namespace URI. It is
   * false when the handle or its namespace is null. Every preload is examined even after a match,
   * and a preload with a null namespace makes equals throw.
   */
  protected boolean isPreload()
  {
    // find out if this DTSNode was pre-loaded...
    boolean isPreload = false;

    if ((m_locationHandle != null) && (m_locationHandle.getNamespaceUri() != null)) {
      Iterator preloads = Configuration.getInstance().getTaxonomyPreloadList();

      while (preloads.hasNext()) {
        IPreload preload = (IPreload)preloads.next();
  
        if (preload.getPreloadLoadSchemaNamespace().equals(m_locationHandle.getNamespaceUri())) {
          isPreload = true;
        }
      }
    }
    
    return isPreload;
  }

  /**
   * Uses the same all-objects query as close and clears only objects that implement ISaxonCache.
   */
  private void clearXPathCache() throws CoreException {
    //If we need to, we at least clear any cached imported xpaths off the schemas
    Iterator localDOs = find("/'*'").getEnumerator();
    while (localDOs.hasNext()){
      IIndexable indexable = (IIndexable) localDOs.next();
      if (indexable instanceof ISaxonCache){
        ((ISaxonCache)indexable).clear();
      }
    }
  }
  
  /**
   * m_closing makes a second or re-entrant call return at once. Contained objects are closed only
   * when this node is not itself an IDTS. The location handle is closed and set to null, so
   * afterwards any method that reads the discovery stage or the handle type fails with
   * NullPointerException.
   */
  public void close() throws caldatro.xbrl.common.exception.src.CoreException
  {
    if (m_closing)
      return;

    m_closing = true;
    
    Configuration.getInstance().getFeature("http://caldatro.com/Xbrl/Load#cacheByID");

    if (!(this instanceof IDTS))
    {
    	Iterator localDOs = find("/'*'").getEnumerator();

      // Iterate localDOs
      while (localDOs.hasNext()) {
        IIndexable indexable = (IIndexable)localDOs.next();
        indexable.close();
      }
    }

    if (m_objectIndex != null) {
      m_objectIndex.close();
    }

    if (m_locationHandle!=null) {
      m_locationHandle.close();
      m_locationHandle = null;
    }

    if (m_cachedIDs != null) {
      m_cachedIDs.clear();
    }

    m_grammar = null;
    m_grammarPool = null;
    
    if (m_ignoreArcDictionary != null) {
      m_ignoreArcDictionary.clear();
      m_ignoreArcDictionary = null;
    }

    if (m_formulaVariableCache != null) {
      m_formulaVariableCache.clear();
    }

    if (m_lookupIndexSet != null) {
      m_lookupIndexSet.clear();
    }

  }

  /**
   * Shares m_grammarLock with generateGrammar, so clearing cannot interleave with a generation in
   * progress. setGrammar and setGrammarPool do not take this lock.
   */
  public void invalidateGrammar()
  {
    synchronized(m_grammarLock)
    {
      m_grammar = null;
      m_grammarPool = null;
    }
  }

  public void setGrammar(Object grammar)
  {
    m_grammar = grammar;
  }



  public Object getCachedGrammar()
  {
    return m_grammar;
  }


  /**
   * Does nothing when a grammar is already cached. getGrammar reads the cache right after this
   * call, under no lock.
   */
  public void generateGrammar(IDTS dts) throws caldatro.xbrl.common.exception.src.CoreException
  {
    synchronized(m_grammarLock)
    {
      if (m_grammar == null)
      {
        XercesSchemaValidator xsv = new XercesSchemaValidator();
        xsv.setMemoRegistry(getLocationHandle().getMemoRegistry());
        xsv.validateStandAloneSchema(dts, this, null);
      }
    }

  }


  //A grammar is only generated for schema nodes (location handle types 1 and 3).
  public Object getGrammar(IDTS dts) throws caldatro.xbrl.common.exception.src.CoreException
  {
    Object grammar = dts.getGrammarForTargetNamespace(getLocationHandle().getTargetNamespaceUri());
    if (grammar == null && (getLocationHandle().getLocationHandleType()==1 || getLocationHandle().getLocationHandleType()==3)) {
      //Get all root taxonomies and their dependencies. This must be done before
      //attempting to generate a grammar. All schemas in dependent root taxonomies
      //must be loaded before getting a grammar.
      dts.getRootSchemas(true);
      generateGrammar(dts);
      grammar = getCachedGrammar();
    }
    return grammar;
  }

  public void setGrammarPool(Object grammarPool) {
    m_grammarPool = grammarPool;
  }

  public Object getGrammarPool() {
    return m_grammarPool;
  }



  /**
   * When the target handle's class differs from this node's, that handle's writer is put on this
   * node's controller for the write, and the previous writer is put back afterwards.
   */
  public void write(ILocationHandle lh) throws caldatro.xbrl.common.exception.src.CoreException
  {

      IWriter savedWriter = null;

      if (getLocationHandle().getClass() != lh.getClass()) {
        //We must supply the correct writer since we want to write a locationhandle of
        //a different type than that of the current node.
        IWriter writer = lh.getLocationControl().getWriter();
        savedWriter = getLocationHandle().getLocationControl().getWriter();

        getLocationHandle().getLocationControl().setWriter(writer);
      }

      try {
        getLocationHandle().getLocationControl().write(this, lh);
      } finally {
        if (savedWriter != null) {
          getLocationHandle().getLocationControl().setWriter(savedWriter);
        }
      }
    }

  /**
   * Re-entrant for the same dts, while any other dts gets UnableToObtainDtsNodeLockException. The
   * thread's lock slot is filled with dts only when it is empty, and checkForLock compares against
   * that slot.
   */
  public void lock(IDTS dts) throws UnableToObtainDtsNodeLockException
  {
    //Simply do this atomically
    //We could alternatively add a second field for a "pending"
    //lock request and mark that we in the neutral zone.

  synchronized (this) {
      if (m_lockedDts == dts) {
        //This is ok!
        return;
      }

      if (m_lockedDts != null) {
        throw new UnableToObtainDtsNodeLockException();
      }


      //Auto-register dts as a write locker if there is no registered write locker
      Configuration configuration = Configuration.getInstance();
      Object writeLocker = configuration.getThreadData(Thread.currentThread(),Configuration.c_lockSlot);
      if (writeLocker == null) {
        //No write locker, so we set it.
        configuration.setThreadData(Thread.currentThread(),Configuration.c_lockSlot,dts);
      }

      m_lockedDts = dts;
    }
 }


  /**
   * A dts that does not own the lock is ignored without error. When the owner unlocks, the
   * thread's lock slot is cleared whenever it is non-null, even if a different lock call filled
   * it. A later checkForLock on this thread then fails until the slot is set again.
   */
  public void unlock(IDTS dts) throws NotDtsNodeLockOwnerException
  {
    synchronized (this) {
      if (m_lockedDts == dts) {
        Configuration configuration = Configuration.getInstance();
        Object writeLocker = configuration.getThreadData(Thread.currentThread(),Configuration.c_lockSlot);
        if (writeLocker != null) {
          //We had at some point set the writelocker, so since we are unlocking, we unset the writelocker
          configuration.setThreadData(Thread.currentThread(),Configuration.c_lockSlot,null);
        }

        m_lockedDts = null;
      }

      //If the DtsNode was not locked or locked for another DTS, then
      //no else() is needed.
    }

  }

  public boolean isLocked(IDTS dts)
  {
    synchronized (this) {
      return m_lockedDts == dts;
    }
  }

  /**
   * Passes only when this node is locked and the current thread's lock slot holds that same dts. A
   * missing node lock or an empty slot gives DTSLockRequiredException, and a different dts in the
   * slot gives UnableToObtainDtsNodeLockException.
   */
  public void checkForLock() throws caldatro.xbrl.common.exception.src.CoreException
  {
    IDTS compareLockDTS = (IDTS)Configuration.getInstance().getThreadData(Thread.currentThread(),Configuration.c_lockSlot);

    if (m_lockedDts == null || (m_lockedDts != null && compareLockDTS == null)) {
        throw new DTSLockRequiredException();
    } else {
        if (compareLockDTS != m_lockedDts) {
          throw new UnableToObtainDtsNodeLockException();
        }
        //else we must have a lock
    }
  }


  public boolean isTaxonomy()
  {
    boolean ret = false;

    int lhType = getLocationHandle().getLocationHandleType();

    if (lhType == 1 || lhType == 3)  {
      ret = true;
    }

    return ret;
  }

  public boolean isLinkbase()
  { 
    boolean ret = false;
    
    int lhType = getLocationHandle().getLocationHandleType();

    if (lhType == 0) 
      ret = true;
    
    return ret;
  }

  public boolean isInstance()
  {
    boolean ret = false;
    
    int lhType = getLocationHandle().getLocationHandleType();

    if (lhType == 2) 
      ret = true;
    
    return ret;
  }

  /**
   * Returns the same array on every call and rewrites entries 1 and 2 in place. Entry 0 is fixed.
   * Entry 1 comes from the handle type (1 and 3 give the schema entry, 0 linkbase, 2 instance),
   * and entry 2 is the physical URI. Any failure substitutes the internal-error strings instead of
   * throwing.
   */
  public String[] getIndexSet()
  {
    ILocationHandle lh;

    try
    {
      lh = getLocationHandle();
      int lhType = lh.getLocationHandleType();

      switch (lhType)
      {
        case 3 :
        case 1 :
          m_indexSet[1] = "domain://caldatro.com/Xbrl/DTSGraph#SchemaDtsNode";
          break;

        case 0 :
          m_indexSet[1] = "domain://caldatro.com/Xbrl/DTSGraph#LinkbaseDtsNode";
          break;

        case 2 :
          m_indexSet[1] = "domain://caldatro.com/Xbrl/DTSGraph#InstanceDtsNode";
          break;

        default :
          m_indexSet[1] = s_UnknownDtsNodeType;
          break;
      }
    }
    catch (Exception e)
    {
      m_indexSet[1] = s_UnknownDtsNodeType;
    }

    try
    {
      lh = getLocationHandle();
      m_indexSet[2] = lh.getPhysicalUri();
    }
    catch (Exception e)
    {
      m_indexSet[2] = s_UnknownDtsNodePhysicalUri;
    }

    return m_indexSet;
  }

  public String toXml()
  {
    // xml is never used for this class
    return "<DTSNode />";
  }

  public String getInnerXml()
  {
    // currently not valid to implement this method for this class
    return null;
  }

  protected void setLockRequired(boolean req)
  {
    m_lockRequired = req;
  }

  public DomainObjectIndex getDomainObjectIndex()  {
    return m_objectIndex;
  }

  /**
   * With c_toFromIndexing the lookup is by key and honours the ignore flag. Without it, the axis
   * index is built from the relationship's from end and the flag is not consulted.
   */
  public ObjectIndex getFromSet(IRelationship relationship, boolean respectIgnorableDtsNodes) throws caldatro.xbrl.common.exception.src.CoreException
  {
    if (DomainObjectIndex.c_toFromIndexing)
    {
      String indexableKey = relationship.getFromIndexKey();
      return getObjectIndexByIndex(indexableKey, respectIgnorableDtsNodes);
    }
    else
    {
      return m_objectIndex.constructAxisObjectIndex(relationship.getFrom());
    }
  }

  public ObjectIndex getToSet(IRelationship relationship, boolean respectIgnorableDtsNodes) throws caldatro.xbrl.common.exception.src.CoreException
  {
    if (DomainObjectIndex.c_toFromIndexing)
    {
      String indexableKey = relationship.getToIndexKey();
      return getObjectIndexByIndex(indexableKey, respectIgnorableDtsNodes);
    }
    else
    {
      return m_objectIndex.constructAxisObjectIndex(relationship.getTo());
    }
  }

  public Object getFromOfSet(IIndexable indexable, boolean respectIgnorableDtsNodes)
  {
    String indexableKey = indexable.getFromOfIndexKey();
    return getObjectsByIndex(indexableKey, respectIgnorableDtsNodes);
  }

  public Object getToOfSet(IIndexable indexable, boolean respectIgnorableDtsNodes)
  {
    String indexableKey = indexable.getToOfIndexKey();
    return getObjectsByIndex(indexableKey, respectIgnorableDtsNodes);
  }

  public Object getFromOfSet2(IIndexable indexable, boolean respectIgnorableDtsNodes)
  {
    return getFromOfSet(indexable, respectIgnorableDtsNodes);
  }

  public Object getToOfSet2(IIndexable indexable, boolean respectIgnorableDtsNodes)
  {
    return getToOfSet(indexable, respectIgnorableDtsNodes);
  }

  /**
   * An index entry is either a single object or an ArrayList, and both are wrapped in a new result
   * set. A missing entry and an empty list both give null, not an empty set, so callers must check
   * for null.
   */
  public IDTSResultSet getFromOfResultSet(IIndexable indexable, boolean respectIgnorableDtsNodes)
  {
    Object result = getFromOfSet2(indexable, respectIgnorableDtsNodes);

    if (result == null)
    {
      return null;
    }
    else
    {
      DTSResultSet retSet = null;

      if (result instanceof ArrayList)
      {
        ArrayList retAL = (ArrayList)result;
        if (retAL.size() == 0) return null;

        retSet = new DTSResultSet(retAL);
      }
      else
      {
        retSet = new DTSResultSet();
        retSet.add((IIndexable)result);
      }

    
      return retSet;
    }
  }
  
  public IDTSResultSet getFromOfResultSet(IIndexable indexable, String filterClassificationUri, boolean respectIgnorableDtsNodes) throws CoreException
  {
    IDTSResultSet drs = getFromOfResultSet(indexable, respectIgnorableDtsNodes);
    if (drs == null) return null;

    IDTSResultSet ret = drs.filterUri(filterClassificationUri);

    return ret;
  }

  public IDTSResultSet getToOfResultSet(IIndexable indexable, boolean respectIgnorableDtsNodes)
  {
    Object result = getToOfSet2(indexable, respectIgnorableDtsNodes);

    if (result == null)
    {
      return null;
    }
    else
    {
      DTSResultSet retSet = null;

      if (result instanceof ArrayList)
      {
        ArrayList retAL = (ArrayList)result;
        if (retAL.size() == 0) return null;

        retSet = new DTSResultSet(retAL);
      } else
      {
        retSet = new DTSResultSet();
        retSet.add((IIndexable)result);
      }

      return retSet;
    }
  }
  public IDTSResultSet getToOfResultSet(IIndexable indexable, String filterClassificationUri, boolean respectIgnorableDtsNodes) throws CoreException
  {
    IDTSResultSet drs = getToOfResultSet(indexable, respectIgnorableDtsNodes);
    if (drs == null) return null;

    IDTSResultSet ret = drs.filterUri(filterClassificationUri);

    return ret;
  }

  /**
   * The lookup list is built from the first getIndexSet result and never rebuilt, so later changes
   * to the handle's type or URI are not seen. It is filled before it is set, since DTSs loaded at
   * once query the nodes they share. close empties the list but leaves it non-null, so after close
   * every uri gives false.
   */
  public boolean isIndexedBy(String uri)
  {
    if (m_lookupIndexSet == null) {
      ArrayList lookupIndexSet = new ArrayList();
      String[] indexSet = getIndexSet();
      if (indexSet == null) {
        m_lookupIndexSet = lookupIndexSet;
        return false;
      }
      for (int isIdx = 0; isIdx < indexSet.length; isIdx++) {
        String index = indexSet[isIdx];
        lookupIndexSet.add(index);
      }
      m_lookupIndexSet = lookupIndexSet;
    }

    return m_lookupIndexSet.contains(uri);
  }

  public ILocationHandle getPrimaryLocationHandle()
  {
    return getLocationHandle();
  }

  /**
   * When the caller respects ignorable nodes and this node is flagged, it behaves as if the index
   * were empty: null here, and addList unchanged in the overload below.
   */
  public Object getObjectsByIndex(String indexName, boolean respectIgnorableDtsNodes)
  {
    if (respectIgnorableDtsNodes && isDefaultIgnoreDuringFind()) {
      return null;
    }
    else {
      return m_objectIndex.getObjectsByIndex(indexName);
    }
  }

  public Object getObjectsByIndex(String indexName, ArrayList addList, boolean respectIgnorableDtsNodes){
    if (respectIgnorableDtsNodes && isDefaultIgnoreDuringFind()) {
      return addList;
    }
    else {
      return m_objectIndex.getObjectsByIndex(indexName, addList);
    }
  }

  public ObjectIndex getObjectIndexByIndex(String indexableKey,boolean respectIgnorableDtsNodes) throws caldatro.xbrl.common.exception.src.CoreException
  {
    if (respectIgnorableDtsNodes && isDefaultIgnoreDuringFind()) {
      return null;
    }
    else {
      return m_objectIndex.constructAxisObjectIndex(indexableKey);
    }
  }

  public void removeObjectIndexByIndex(String index, IIndexable indexable) throws caldatro.xbrl.common.exception.src.CoreException
  {
    m_objectIndex.removeObjectIndexByIndex(index, indexable);
  }

  public String toString()
  {
    String ret;

    ret = getIndexSet()[0];

    try
    {
      ret = ret + " [" + getLocationHandle().getPhysicalUri() + "]";
    }
    catch (Exception e)
    {
      ret = ret + " [Unable to determine Physical Uri]";
    }

    return ret;
  }

  public IXbrlDomain getDomainObjectWithXmlId(String xmlID)
  {
    if ((xmlID != null) && (xmlID.length() > 0) && (m_cachedIDs.containsKey(xmlID)))
    {
      return (IXbrlDomain)(m_cachedIDs.get(xmlID));
    }

    return null;
  }

  /**
   * Looks only under the object's own classification URI. A single entry is compared by identity,
   * and a list entry by the list's contains.
   */
  public boolean containsDomainObject(IXbrlDomain domainObject)
  {
    String classificationUri = domainObject.getClassificationUri();
    Object result = m_objectIndex.getObjectsByIndex(classificationUri);

    boolean contains = false;

    if (result != null)
    {
      if (result instanceof ArrayList)
      {
        contains = ((ArrayList)result).contains(domainObject);
      }
      else
      {
        contains = (result == domainObject);
      }
    }

    return contains;
  }

  /**
   * A null or empty map is stored as null so isIgnorableArc can answer false without a lookup.
   * Arcs match by the map's key equality.
   */
  protected void setIgnoreArcs(HashMap ignoreArcs)
  {
    if ((ignoreArcs == null) || (ignoreArcs.size() == 0))
    {
      m_ignoreArcDictionary = null;
    }
    else
    {
      m_ignoreArcDictionary = ignoreArcs;
    }
  }

  public boolean isIgnorableArc(IIndexable testArc) throws caldatro.xbrl.common.exception.src.CoreException
  {
    if (m_ignoreArcDictionary == null)
    {
      return false;
    }
    else
    {
      return m_ignoreArcDictionary.containsKey(testArc);
    }
  }
  
  /**
   * The cache is created on first use and keyed by the formula domain object. close empties it but
   * leaves it allocated.
   */
  public void setCompiledFormula(IXbrlDomain formulaDO, Object formula)
  {
    if (m_formulaVariableCache == null)
      m_formulaVariableCache = new HashMap();

    m_formulaVariableCache.put(formulaDO, formula);
  }

  public Object getCompiledFormula(IXbrlDomain formulaDO) 
  {
    Object formula = null;

    if (m_formulaVariableCache != null) {
      formula = m_formulaVariableCache.get(formulaDO);
    }

    return formula;
  }

  public void setDefaultIgnoreDuringFind(boolean ignoreDuringFind)
  {
    m_ignoreDuringFind = ignoreDuringFind;
  }

  public boolean isDefaultIgnoreDuringFind()
  {
    return m_ignoreDuringFind;
  }

  /**
   * NewNode, DiscoveringNode and the not-discoverable or not-loadable stages all count as not
   * discovered. readLocation's wait loop depends on this set.
   */
  public boolean isDiscovered()
  {
    // The general rule here is that the node is considered "discovered" if it is in any state beyond
    // basic node discovery.
    boolean discovered = false;
    DiscoveryStage stage = getLocationHandle().getDiscoveryStage();
    if ((stage == DiscoveryStage.DiscoveredNode) || (stage == DiscoveryStage.InitialLoadingNode) || (stage == DiscoveryStage.InitialLoadedNode) || (stage == DiscoveryStage.FinalLoadingNode) || (stage == DiscoveryStage.FinalLoadedNode))
    {
      discovered = true;
    }
    
    return discovered;
  }
  
  /**
   * Only NotDiscoverableNode counts as not discoverable. It is the second way out of
   * readLocation's wait loop.
   */
  public boolean isDiscoverable()
  {
    DiscoveryStage stage = getLocationHandle().getDiscoveryStage();
    if (stage != DiscoveryStage.NotDiscoverableNode)
      return true;
    
    return false;
  }
  
  /**
   * Only NewNode triggers a load. A node in any other stage is never re-read by readLocation.
   */
  private boolean needsDiscovery()
  {
    boolean discoveryNeeded = false;
    DiscoveryStage stage = getLocationHandle().getDiscoveryStage();
    if (stage == DiscoveryStage.NewNode)
    {
      discoveryNeeded = true;
    }
    return discoveryNeeded;
  }

  /**
   * True from InitialLoadedNode onward. InitialLoadingNode does not count, and readLocation relies
   * on that when deciding whether to set DiscoveredNode.
   */
  public boolean isInitiallyLoaded()
  {
    // Initially loaded means that we load the node, but don't resolve all deferred pointers
    // to other nodes.
    DiscoveryStage stage = getLocationHandle().getDiscoveryStage();
    boolean initiallyLoaded = false;
    
    if ((stage == DiscoveryStage.InitialLoadedNode) || (stage == DiscoveryStage.FinalLoadingNode) || (stage == DiscoveryStage.FinalLoadedNode))
      initiallyLoaded = true;

    return initiallyLoaded;
    
  }

  public boolean isFullyLoaded()
  {
    DiscoveryStage stage = getLocationHandle().getDiscoveryStage();
    if (stage == DiscoveryStage.FinalLoadedNode)
      return true;
    
    return false;
  }

  public boolean isLoadable()
  {
    DiscoveryStage stage = getLocationHandle().getDiscoveryStage();
    if (stage != DiscoveryStage.NotLoadable)
      return true;
    
    return false;  
  }
   
  
  public void deferInitialLoadPattern(IPattern pattern)
  {
    synchronized(deferredInitialLoadPatterns) {
      deferredInitialLoadPatterns.add(pattern);
    }
  }

  /**
   * The whole run holds the list monitor, so deferInitialLoadPattern calls from other threads
   * block until it ends. The list is cleared only after deferredDetection returns. On failure the
   * patterns stay queued, the stage is left at InitialLoadingNode, and the exception is rethrown.
   * Because lock returns quietly when dts already owns the node, the finally unlocks a lock the
   * caller may have taken earlier.
   */
  public void processDeferredInitialLoadPatterns(IDTS dts) throws Exception
  {
    //This is going to get called only from one thread at a time
    //It is assumed that all threads are coming from the same dts object
    //because the node knows its dts object.
    //If a node references multiple dts objects, then this logic will
    //need to be changed to set the top level dtsobject before modifications
    //and then restore it afterwards.       
    
    boolean lockedInThisCall = false;
    ILocationHandle lh = getLocationHandle();
    lh.getDiscoveryStage();
    
    synchronized(deferredInitialLoadPatterns) {
      
      if (deferredInitialLoadPatterns.size() > 0) {
        
        // This node is not set to more than discovered, load it for initial detection.
        try {
          // If not already locked, lock it.
          lock(dts);
          lockedInThisCall = true;

          lh.setDiscoveryStage(DiscoveryStage.InitialLoadingNode);        
          lh.getLocationControl().deferredDetection(dts, lh, this, deferredInitialLoadPatterns.iterator());
          deferredInitialLoadPatterns.clear();
          lh.setDiscoveryStage(DiscoveryStage.InitialLoadedNode);

  
        } catch (Exception e)
        {
          throw e;
          
        } finally {
          try {
            // Unlock
            if (lockedInThisCall)
              unlock(dts);
          } catch (Exception e) {
          }
        }
      }
    }

  }
  
  public void deferFinalLoadPattern(IPattern pattern)
  {
    synchronized(deferredFinalLoadPatterns) {
      deferredFinalLoadPatterns.add(pattern);
    }
  }

  /**
   * Same sequence as the initial-load pass, using FinalLoadingNode and then FinalLoadedNode. Here
   * exceptions are printed and swallowed, so the caller gets no signal, and on failure the stage
   * stays at FinalLoadingNode with the patterns still queued.
   */
  public void processDeferredFinalLoadPatterns(IDTS dts)
  {
    
    //This is going to get called only from one thread at a time
    //It is assumed that all threads are coming from the same dts object
    //because the node knows its dts object.
    //If a node references multiple dts objects, then this logic will
    //need to be changed to set the top level dtsobject before modifications
    //and then restore it afterwards.       
    
    boolean lockedInThisCall = false;
    ILocationHandle lh = getLocationHandle();
    lh.getDiscoveryStage();
    
    synchronized(deferredFinalLoadPatterns) {
        
      if (deferredFinalLoadPatterns.size() > 0) {
        
        // This node is not set to more than initially detected, reload and detect again.
        try {
          // If not already locked, lock it.
          lock(dts);
          lockedInThisCall = true;
      
          lh.setDiscoveryStage(DiscoveryStage.FinalLoadingNode);
          lh.getLocationControl().deferredDetection(dts, lh, this, deferredFinalLoadPatterns.iterator());
          deferredFinalLoadPatterns.clear();
          lh.setDiscoveryStage(DiscoveryStage.FinalLoadedNode);
          
        } catch (Exception e) {
          e.printStackTrace();
          
        } finally {
          try {
            // Unlock
            if (lockedInThisCall)
              unlock(dts);
          } catch (Exception e) {
          }
        }
      }
    }
  }

}
