/*
 * Declares a node of the DTS graph that is also IIndexable and IQueryable. The members that add,
 * read, build grammars or lock take the root IDTS as an argument. Reading and adding referenced
 * locations can raise FormatterException and SelectorException as well as CoreException, and
 * generating a grammar can raise XmlValidationException. A grammar has a cached getter, a setter,
 * a pool and an invalidate call, and from and to queries return result sets filtered by an
 * IIndexable and, optionally, an index type.
 */
package caldatro.xbrl.common.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.selector.src.SelectorException;
import caldatro.xbrl.common.xml.src.XmlValidationException;

public interface IDTSNode extends IIndexable, IQueryable
{
	public void					add( IDTS RootDts, IIndexable DtsObject ) throws CoreException;
	public IDTSNode				addReferencedLocation( IDTS RootDts, ILocationHandle Handle ) throws FormatterException, SelectorException, CoreException;
	/**
	 * Returns an IRelationship from StartNode to EndNode under ArcId; the receiving node and
	 * StartNode are passed separately.
	 */
	public IRelationship		addEdge( IDTS RootDts, IDTSNode StartNode, String ArcId, IDTSNode EndNode ) throws CoreException;
	public void					reIndex( IIndexable Indexable ) throws CoreException;
	public void					readLocation( IDTS RootDts ) throws FormatterException, SelectorException, CoreException;
	public void					write( ILocationHandle Handle ) throws CoreException;
	public ILocationHandle		getLocationHandle();
	public void					setGrammar( Object AGrammar );
	/**
	 * getCachedGrammar takes no DTS, while getGrammar takes one and may throw CoreException.
	 */
	public Object				getCachedGrammar();
	public void					generateGrammar( IDTS Dts ) throws XmlValidationException, CoreException;
	public Object				getGrammar( IDTS Dts ) throws CoreException;
	public void					setGrammarPool( Object AGrammarPool );
	public Object				getGrammarPool();
	public void					lock( IDTS CurrentDts ) throws CoreException;
	public void					checkForLock() throws CoreException;
	public void					unlock( IDTS CurrentDts ) throws CoreException;
	public boolean				isLocked( IDTS CurrentDts );
	public boolean				isTaxonomy();
	public boolean				isLinkbase();
	public boolean				isInstance();
	public IXbrlDomain			getDomainObjectWithXmlId( String DomainObjectName );
	public IDTSResultSet		getImmediatelyReferencedSchemasOnNode() throws CoreException;
	public void					remove( IIndexable Indexable ) throws CoreException;
	/**
	 * The overloads without IndexType declare no exception; the IndexType forms declare
	 * CoreException.
	 */
	public IDTSResultSet		getFromOfResultSet( IIndexable Filter, boolean ReturnIdOnly );
	public IDTSResultSet		getFromOfResultSet( IIndexable Filter, String IndexType, boolean ReturnIdOnly ) throws CoreException;
	public IDTSResultSet		getToOfResultSet( IIndexable Filter, boolean ReturnIdOnly );
	public IDTSResultSet		getToOfResultSet( IIndexable Filter, String IndexType, boolean ReturnIdOnly ) throws CoreException;
	/**
	 * Compiled formulas are stored under an IXbrlDomain key as untyped Objects.
	 */
	public void					setCompiledFormula( IXbrlDomain FormulaObject, Object Formula );
	public Object				getCompiledFormula( IXbrlDomain FormulaObject );
	public void					setDefaultIgnoreDuringFind( boolean DefaultIgnoreDuringSearch );
	public boolean				isDefaultIgnoreDuringFind();
	public void					invalidateGrammar();
	/**
	 * Five load and discovery tests, each a plain boolean with no declared exception.
	 */
	public boolean				isInitiallyLoaded();
	public boolean				isFullyLoaded();
	public boolean				isLoadable();
	public boolean				isDiscovered();
	public boolean				isDiscoverable();
}
