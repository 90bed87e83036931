/*
 * Declares the root of a set of linked nodes. It extends IDTSNode, IIndexable and IQueryable, so a
 * DTS is itself a node and can be passed as the RootDts argument of node methods. It gives an
 * entry node, result sets of schemas, linkbases and nodes, base sets looked up by arc role and
 * role or by arc id, mapping from value objects to domain objects, user data, a lock and unlock
 * pair and a grammar cache. Every member declared here throws CoreException.
 */
package caldatro.xbrl.common.src;

import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;

public interface IDTS extends IIndexable, IDTSNode, IQueryable
{
	public IDTSNode				createEntryNode( ILocationHandle LocationHandle ) throws CoreException;
	public IDTSNode				getEntryNode() throws CoreException;
	public void					save() throws CoreException;
	public HashMap				getSubstitutionGroupTable() throws CoreException;
	public IDTSResultSet		getImmediatelyReferencedSchemas() throws CoreException;
	public IDTSResultSet		getSchemas() throws CoreException;
	public IDTSResultSet		getLinkbases() throws CoreException;
	public IDTSResultSet		getAllDtsNodes() throws CoreException;
	public Object				schemaValidate() throws CoreException;
	public IDTSNode				getDtsNode( IXbrlDomain DomainObject ) throws CoreException;
	public IDTSResultSet		getRootSchemas() throws CoreException;
	public IDTSResultSet		getRootSchemas( boolean RefreshFlag ) throws CoreException;
	public boolean				isRootSchema( IDTSNode SchemaNode ) throws CoreException;
	/**
	 * Base sets are returned as a raw Iterator, so callers must cast each element.
	 */
	public Iterator				getBaseSets() throws CoreException;
	public IBaseSet				getBaseSet( String ArcRole, String Role ) throws CoreException;
	public IDTSResultSet		getAllArcs( String ArcId ) throws CoreException;
	public IDTSResultSet		getEffectiveArcs( String ArcId ) throws CoreException;
	public Iterator				getBaseSets( String ArcId, String ArcBaseName ) throws CoreException;
	public Object				getUserData() throws CoreException;
	public void					setUserData( Object Data ) throws CoreException;
	public void					lock() throws CoreException;
	public void					unlock() throws CoreException;
	public IXbrlDomain			getDomainObject( Object ValueObject ) throws CoreException;
	public IXbrlDomain			getSchemaDomainObjectByFullname( String FullName ) throws CoreException;
	public IXbrlDomain			getSchemaDomainObjectByID( String ElementId ) throws CoreException;
	/**
	 * Takes both sides as Object; getDomainObject takes a value object and returns an IXbrlDomain.
	 */
	public void					mapVOToDO( Object Adaptee, Object DomainObject ) throws CoreException;
	public HashMap				getFactsByContextUnitAndConcept() throws CoreException;
	/**
	 * The getter and this setter exchange a raw HashMap, so the compiler does not check key or
	 * value types.
	 */
	public void					setFactsByContextUnitAndConcept( HashMap value ) throws CoreException;
	public Iterator				getBaseSetByConcept( IXbrlDomain DomainObject, String ArcId, String ArcRole ) throws CoreException;
	public IDTSNode				getLastReadDTSNode() throws CoreException;
	/**
	 * Both connectivity tests take a from node and a to node and return a boolean.
	 */
	public boolean				isBiDirectionallyConnected( IDTSNode FromNode, IDTSNode ToNode  ) throws CoreException;
	public boolean				isDirectionallyConnected( IDTSNode FromNode, IDTSNode ToNode ) throws CoreException;
	public void					refreshCache() throws CoreException;
	public Object				getGrammarForTargetNamespace( String TargetNamespaceUri ) throws CoreException;
	public void					clearGrammars() throws CoreException;
}
