/*
 * Stands in wherever an IDTS is expected but nothing should be read or changed: every method
 * ignores its arguments, keeps no state and returns the empty value of its type (null for objects,
 * false for booleans, 0 for the quick id), except getFromOfIndexKey, which returns an empty
 * string. Nothing is stored, so a setter followed by its getter never round-trips; for example,
 * setUserData then getUserData yields null. The class declares no fields, so a serialized instance
 * carries no data. Calls may come in any order and any number of times with the same result.
 */
package caldatro.xbrl.domain.reindex.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IBaseSet;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.ReIndexerSourceType;

/**
 * A placeholder IDTS whose methods do nothing
 */

public class ReIndexingLock implements IDTS,Serializable {

    /**
     * Creates a new instance of ReIndexingLock
     */
    public ReIndexingLock() {
    }

    /**
     * Returns null, so callers that ask for the last read node must handle the absence of one
     * rather than dereference it.
     */
    @Override
    public IDTSNode getLastReadDTSNode() {
        return null;
    }

    /**
     * A null map is returned rather than an empty one, so iterating the result throws
     * NullPointerException.
     */
    @Override
    public HashMap getSubstitutionGroupTable() {
        return null;
    }

    @Override
    public IDTSNode getEntryNode() {
        return null;
    }

    /**
     * Discards the data; getUserData returns null regardless of what was set here.
     */
    @Override
    public void setUserData(Object data) {
    }

    /**
     * Performs no validation and returns null instead of a result object.
     */
    @Override
    public Object schemaValidate() {
        return null;
    }

    @Override
    public IDTSResultSet getLinkbases() {
        return null;
    }

    @Override
    public Object getUserData() {
        return null;
    }

    /**
     * Like every result-set query in this class, this yields null, not an empty IDTSResultSet, so
     * callers must null-check before iterating.
     */
    @Override
    public IDTSResultSet getAllDtsNodes() {
        return null;
    }

    @Override
    public IDTSResultSet getImmediatelyReferencedSchemas() {
        return null;
    }

    @Override
    public IDTSResultSet getSchemas() {
        return null;
    }

    @Override
    public IDTSResultSet getAllArcs(String arcRole) {
        return null;
    }

    /**
     * Both getBaseSets overloads ignore their filters and return null rather than an empty
     * Iterator.
     */
    @Override
    public Iterator getBaseSets(String arcFilter,String elFilter){
        return null;
    }

    @Override
    public Iterator getBaseSets(){
        return null;
    }

    @Override
    public IBaseSet getBaseSet(String arcRoleURI, String extendedElementName){
        return null;
    }

    /**
     * Creates nothing from the handle; the returned node is null and getEntryNode stays null
     * afterwards.
     */
    @Override
    public IDTSNode createEntryNode(ILocationHandle handle) {
        return null;
    }

    @Override
    public IDTSResultSet getRootSchemas() {
        return null;
    }

    @Override
    public IDTSResultSet getEffectiveArcs(String arcRole) {
        return null;
    }

    /**
     * Writes nothing; no storage is touched.
     */
    @Override
    public void save() {
    }

    @Override
    public IDTSNode getDtsNode(IXbrlDomain domainObject) {
        return null;
    }

    @Override
    public Iterator getBaseSetByConcept(IXbrlDomain concept, String uri,String arcRole){
        return null;
    }

    @Override
    public HashMap getFactsByContextUnitAndConcept() {
        return null;
    }

    /**
     * The map is dropped, so getFactsByContextUnitAndConcept still returns null after this call.
     */
    @Override
    public void setFactsByContextUnitAndConcept(HashMap hash) {
    }

    /**
     * Records no value-object to domain-object mapping, which is why getDomainObject returns null
     * for any value object.
     */
    @Override
    public void mapVOToDO(Object valueObject, Object domainObject) {
    }

    @Override
    public IXbrlDomain getSchemaDomainObjectByID(String id) {
        return null;
    }

    @Override
    public IXbrlDomain getSchemaDomainObjectByFullname(String fullname) {
        return null;
    }

    @Override
    public IXbrlDomain getDomainObject(Object valueObject) {
        return null;
    }

    /**
     * The grammar methods do nothing as a group: generate, set, clear and invalidate keep nothing,
     * and every grammar getter returns null.
     */
    @Override
    public Object getGrammarForTargetNamespace(String targetNamespace) {
        return null;
    }

    @Override
    public void clearGrammars() {
    }

    @Override
    public Object getCachedGrammar() {
        return null;
    }

    @Override
    public void generateGrammar(IDTS dts) {
    }

    @Override
    public Object getGrammar(IDTS dts) {
        return null;
    }

    @Override
    public Object getGrammarPool() {
        return null;
    }

    @Override
    public void readLocation(IDTS dts) {
    }

    @Override
    public IXbrlDomain getDomainObjectWithXmlId(String xmlID) {
        return null;
    }

    /**
     * isLinkbase, isTaxonomy and isInstance all return false, so the lock counts as none of the
     * three kinds.
     */
    @Override
    public boolean isLinkbase() {
        return false;
    }

    /**
     * Index upkeep (reIndex, add and remove) changes nothing because the lock holds no index.
     */
    @Override
    public void reIndex(IIndexable indexable) {
    }

    /**
     * Returns normally without checking anything, so a caller relying on this call to throw when
     * no lock is held will carry on.
     */
    @Override
    public void checkForLock() {
    }

    /**
     * No node or edge is created; both this and addEdge return null.
     */
    @Override
    public IDTSNode addReferencedLocation(IDTS dts, ILocationHandle handle) {
        return null;
    }

    @Override
    public IRelationship addEdge(IDTS dts, IDTSNode fromNode, String relationshipUri,IDTSNode toNode) {
        return null;
    }

    @Override
    public void remove(IIndexable indexable) {
    }

    @Override
    public IDTSResultSet getImmediatelyReferencedSchemasOnNode() {
        return null;
    }

    @Override
    public void write(ILocationHandle handle) {
    }

    @Override
    public void setCompiledFormula(IXbrlDomain domainObject, Object formula) {
    }

    @Override
    public boolean isTaxonomy() {
        return false;
    }

    @Override
    public boolean isInstance() {
        return false;
    }

    @Override
    public ILocationHandle getLocationHandle() {
        return null;
    }

    @Override
    public void add(IDTS dts, IIndexable indexable) {
    }

    public IDTSResultSet getFromOfResultSet(IIndexable indexable, String key) {
        return null;
    }

    @Override
    public Object getCompiledFormula(IXbrlDomain domainObject) {
        return null;
    }

    /**
     * Reports false for any dts, even after lock(dts) has been called, since lock keeps no record.
     */
    @Override
    public boolean isLocked(IDTS dts) {
        return false;
    }

    @Override
    public void setGrammar(Object grammar) {
    }

    public IDTSResultSet getToOfResultSet(IIndexable indexable, String key) {
        return null;
    }

    @Override
    public void unlock(IDTS dts) {
    }

    @Override
    public void lock(IDTS dts) {
    }

    @Override
    public void setGrammarPool(Object grammarPool) {
    }

    @Override
    public boolean isInitiallyLoaded() {
        return false;
    }

    @Override
    public boolean isFullyLoaded() {
        return false;
    }

    @Override
    public boolean isDiscovered() {
        return false;
    }

    /**
     * Zero is returned for every instance, so quick ids cannot tell two locks apart.
     */
    @Override
    public long getQuickId() {
        return 0;
    }

    /**
     * Returns null, not an empty array, so reading indexSet.length on the result throws
     * NullPointerException.
     */
    @Override
    public String[] getIndexSet() {
        return null;
    }

    @Override
    public String getUniqueId() {
        return null;
    }

    @Override
    public String getToOfIndexKey() {
        return null;
    }

    @Override
    public String getInnerXml() {
        return null;
    }

    @Override
    public void close() {
    }

    /**
     * Returns null instead of a description; calling a String method on the result throws
     * NullPointerException.
     */
    @Override
    public String toString() {
        return null;
    }

    @Override
    public boolean isIndexedBy(String uri) {
        return false;
    }

    @Override
    public String toXml() {
        return null;
    }

    /**
     * The only String getter here that yields an empty string rather than null, so callers may
     * call String methods on it without a null check.
     */
    @Override
    public String getFromOfIndexKey() {
        return "";
    }

    /**
     * Fires no re-indexers; sender, type, hint and force triggers are all ignored.
     */
    @Override
    public void reIndex(IXbrlDomain sender, ReIndexerSourceType type,String sourceHint, String[] force) {
    }

    /**
     * Queries, single or multiple, with or without a starting indexable, find nothing: findSingle
     * returns null and find returns a null result set.
     */
    @Override
    public IIndexable findSingle(IIndexable indexable, Object query) {
        return null;
    }

    @Override
    public IIndexable findSingle(Object query) {
        return null;
    }

    @Override
    public IDTSResultSet find(IIndexable indexable, Object query) {
        return null;
    }

    @Override
    public IDTSResultSet find(Object query) {
        return null;
    }

    @Override
    public boolean isIgnorableArc(IIndexable indexable) {
        return false;
    }

    @Override
    public ILocationHandle getPrimaryLocationHandle() {
        return null;
    }

    @Override
    public boolean isRootSchema(IDTSNode node) {
        return false;
    }

    /**
     * The parameterless lock and unlock keep no count, so they need no pairing and may be called
     * in any order.
     */
    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * The flag is not stored; isDefaultIgnoreDuringFind returns false even after this is called
     * with true.
     */
    @Override
    public void setDefaultIgnoreDuringFind(boolean ignore) {
    }

    @Override
    public boolean isDefaultIgnoreDuringFind() {
        return false;
    }

    @Override
    public IDTSResultSet getFromOfResultSet(IIndexable indexable, String key, boolean respectIgnorableDtsNodes) {
        return null;
    }

    @Override
    public IDTSResultSet getFromOfResultSet(IIndexable indexable, boolean respectIgnorableDtsNodes) {
        return null;
    }

    @Override
    public IDTSResultSet getToOfResultSet(IIndexable indexable, String key, boolean respectIgnorableDtsNodes) {
        return null;
    }

    @Override
    public IDTSResultSet getToOfResultSet(IIndexable indexable, boolean respectIgnorableDtsNodes) {
        return null;
    }

    @Override
    public boolean isLoadable() {
        return false;
    }

    @Override
    public void invalidateGrammar() {
    }

    /**
     * Index lookups by uri return null whether or not a list is supplied, and the list argument is
     * left untouched.
     */
    @Override
    public Object getObjectsByIndex(String uri,ArrayList list, boolean respectIgnorableDtsNodes) {
        return null;
    }

    @Override
    public Object getObjectsByIndex(String uri, boolean respectIgnorableDtsNodes) {
        return null;
    }

    @Override
    public boolean isDiscoverable() {
        return false;
    }

    @Override
    public void refreshCache() {
    }

    /**
     * Connection tests return false for any pair, including a node compared with itself.
     */
    @Override
    public boolean isBiDirectionallyConnected(IDTSNode dtsNode1, IDTSNode dtsNode2) {
        return false;
    }

    @Override
    public boolean isDirectionallyConnected(IDTSNode dtsNode1, IDTSNode dtsNode2) {
        return false;
    }

    @Override
    public IDTSResultSet getRootSchemas(boolean showHidden) {
        return null;
    }

    /**
     * Declares CoreException, but the empty body never throws it.
     */
    public void clearXPathCache() throws CoreException {
    }
}
