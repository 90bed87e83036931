/*
 * Declares a handle for one location. It holds physical and logical URIs, each with a normalized
 * and an unnormalized accessor, plus a minor physical URI, a namespace, a target namespace, a type
 * code and a discovery stage. It maps value objects to domain objects, maps integer IDs to domain
 * objects in both directions, and caches compiled expressions under their expression string.
 */
package caldatro.xbrl.common.src;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.util.HashMap;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.xml.src.IAggregateUriResolver;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;

public interface ILocationHandle
{
	public ILocationController		getLocationControl();
	public String					getPhysicalUri();
	public void						setPhysicalUri( String Uri );
	public void						setUnNormalizedPhysicalUri( String Uri );
	public String					getUnNormalizedPhysicalUri();
	public void						setUnNormalizedLogicalUri( String Uri );
	public String					getUnNormalizedLogicalUri();
	public String					getLogicalUri();
	public void						setLogicalUri( String ALogicalUri );
	public void						setAbsolutePathFlag( boolean AbsolutePathFlag );
	public boolean					getAbsolutePathFlag();
	/**
	 * The map of loaded handles is a raw HashMap that the setter replaces as a whole.
	 */
	public void						setLoadedLocationHandles( HashMap Value );
	public HashMap					getLoadedLocationHandles();
	public void						setMemoRegistry( IMemoRegistry Registry );
	public IMemoRegistry			getMemoRegistry();
	/**
	 * The handle type is an int, as is the LocationHandleType argument of
	 * ILocationHandleResolver.createNewLocationHandle.
	 */
	public int						getLocationHandleType();
	public void						setLocationHandleType( int ALocationHandleType );
	public void						setClassificationUri( String ClassificationUri );
	public String					getClassificationUri();
	public void						setNamespaceUri( String ANamespaceUri );
	public String					getNamespaceUri();
	public void						setPrimaryDomainObject( IIndexable Value );
	public IIndexable				getPrimaryDomainObject();
	public String					getDTSKey();
	public void						setTargetNamespaceUri( String ATargetNamespaceUri );
	public String					getTargetNamespaceUri();
	public String					getPrimaryPrefix();
	public void						setAggregateUriResolver( IAggregateUriResolver AggregateUriResolver );
	public IAggregateUriResolver	getAggregateUriResolver();
	public IPrefixResolver			getPrefixResolver();
	public IXPathEvaluator			getEvaluator();
	public Object					getDocument();
	/**
	 * The two setStream overloads accept an InputStream or a FileChannel, but getStream returns
	 * only a FileChannel.
	 */
	public void						setStream( InputStream Stream );
	public void						setStream( FileChannel Stream );
	public FileChannel				getStream();
	public void						mapVOToDO( Object Adaptee, Object DomainObject );
	public Object					getDomainObject( Object Adaptee );
	/**
	 * Only mapIDToDO declares CoreException; the lookups in both directions declare none.
	 */
	public void						mapIDToDO( int ID, IXbrlDomain DomainObject ) throws CoreException;
	public IXbrlDomain				getDomainObjectFromID( int ID );
	public int						getIDFromDomainObject( IXbrlDomain DomainObject );
	public String					getMinorPhysicalUri();
	public void						setMinorPhysicalUri( String Value );
	public DiscoveryStage			getDiscoveryStage();
	public void						setDiscoveryStage( DiscoveryStage Stage );
	public boolean					hasObjects();
	/**
	 * Takes a capacity, as IBuilder.allocate does, though that method also takes a name.
	 */
	public void						allocateDomainObjectMap( int Capacity );
	public void						close();
	/**
	 * Both overloads take the target either as a handle or as a string and may throw
	 * UnsupportedEncodingException.
	 */
	public String					getRelatedPhysicalUri( ILocationHandle HrefTarget ) throws UnsupportedEncodingException;
	public String					getRelatedPhysicalUri( String HrefTarget ) throws UnsupportedEncodingException;
	/**
	 * Compiled expressions are keyed by their source string and stored with setCompiledExpression.
	 */
	public ICompiledExpression		getCompiledExpression( String Expression );
	public void						setCompiledExpression( String Expression, ICompiledExpression CompiledExpression );
	public boolean					requiresMultiRound();
}
