package caldatro.xbrl.locationController.writer.cluster.src;

import java.io.File;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.cluster.src.ClusterException;
import caldatro.xbrl.common.cluster.src.ClusterManager;
import caldatro.xbrl.common.cluster.src.CompressionClusterStreamFactory;
import caldatro.xbrl.common.cluster.src.IClusterManager;
import caldatro.xbrl.common.cluster.src.IClusterStream;
import caldatro.xbrl.common.cluster.src.IClusterStreamFactory;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IRelationshipTemplate;
import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.src.AbstractXbrlDomain;
import caldatro.xbrl.domain.src.DomainState;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSResultSet;
import caldatro.xbrl.locationController.cluster.src.DTSClusterStreamDefinition;
import caldatro.xbrl.locationController.src.LocationControllerException;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;
import caldatro.xbrl.locationController.writer.src.AbstractWriter;

/**
 * Writes a DTS node and everything it reaches into a cluster file through a
 * CompressionClusterStreamFactory. The file holds separate streams for start nodes, schema and
 * linkbase lists, domain objects, relationships and the ID tables they refer to, plus a header in
 * the root stream. The instance ID tables grow with every write.
 */
public class ClusterFileWriter 
	extends AbstractWriter implements Serializable
{
	private final String c_undefinedToken = "null";

	// queries for the registered dependency relationships
	private ArrayList      m_dependencyRelationshipQueries;

	/* internal ID tables */
	private HashMap m_physicalUriMappings = new HashMap(); private byte[] m_physicalUriID = new byte[]{ (byte)1 }; 
	private HashMap m_logicalUriMappings = new HashMap(); private byte[] m_logicalUriID = new byte[]{ (byte)1 };
	private HashMap m_namespaceUriMappings = new HashMap(); private byte[] m_namespaceUriID = new byte[]{ (byte)1 }; 
	/**
	 * Location handle IDs use a plain byte counter. The URI tables keep their counters in
	 * one-element arrays that are passed to retrieveUriID.
	 */
	private HashMap m_locationHandleMappings = new HashMap(); private byte m_locationHandleID = (byte)1;
	private HashMap m_classificationUriMappings = new HashMap(); private byte[] m_classificationUriID = new byte[]{ (byte)1 };
	/**
	 * Counts how many written objects use each implementation URI; the counts are written by
	 * saveImplementationUriMap.
	 */
	private HashMap m_implementationUriMappings = new HashMap();
	
	/**
	 * Static, so shared by every writer: value object maps and hints keyed by location handle.
	 * Entries of other handles are kept between writes; write() drops the entry node's handle so
	 * it is mapped again on every write.
	 */
	private static HashMap m_mappedValueObjects = new HashMap();
	private static HashMap m_mappedValueObjectHints = new HashMap();

	/**
	 * Static. The keys are the classification URIs of relationship templates, and every
	 * constructor adds them again.
	 */
	private static HashMap m_endpointTable = new HashMap();
	private static HashMap m_templateDictionary;

	/**
	 * Static cache of non-relationship domain object lists keyed by DTS node. mapDomainObjects
	 * returns a cached list without scanning again.
	 */
	private static HashMap m_locationHandlesWithIDs = new HashMap();

	/**
	 * Matches every domain object of a node. mapDomainObjectsInNode filters out the relationships.
	 */
	private static String s_domainObjectQuery = "/'*'";
	private static IDTSQuery s_domainObjectPath = new DTSPath(s_domainObjectQuery);

	private static PrintWriter sw = null;
	
	private IClusterStreamFactory m_factory;
	
	public ClusterFileWriter()
	{
		m_dependencyRelationshipQueries = new ArrayList();
		m_factory = new CompressionClusterStreamFactory();
		
		/* register intrinsic relationships that will always have dependencies */
		this.registerDependencyRelationship( "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies" );
		this.registerDependencyRelationship( "relationship://caldatro.com/Xbrl/Relationship#RoleClassifies" );
		this.registerDependencyRelationship( "relationship://caldatro.com/Xbrl/Instance/Relationship#LinkContainsArc" );
		this.registerDependencyRelationship( "relationship://caldatro.com/Xbrl/Relationship#NamespaceHasPrefix" );

		this.setEndpointTable();
		// Static, so each new writer replaces the value set by earlier ones.
		m_templateDictionary = DomainState.getInstance().getTemplateDictionary();
	}

	private void setEndpointTable()
	{
		DomainState domainState = DomainState.getInstance();
		HashMap templateDictionary = domainState.getTemplateDictionary();
		Iterator entries = templateDictionary.entrySet().iterator();
		while( entries.hasNext() )
		{
			Map.Entry entry = (Map.Entry)entries.next();
			String classificationUri = (String)entry.getKey();
			if( entry.getValue() instanceof IRelationshipTemplate )
			{
				IRelationshipTemplate template = (IRelationshipTemplate)entry.getValue();
				// Only the key is used; the value is always null.
				m_endpointTable.put( classificationUri, null );
			}
		}
	}

	/**
	 * Provides an ability for external components to specify relationship(s) that serve as "must have"
	 * dependencies to the physical representation of each mapped DTS node within a relationship context.
	 * 
	 * @param relationshipClassificationUri the classificationUri whose instances should be found and saved in a context
	 */
	protected void registerDependencyRelationship( String relationshipClassificationUri )
	{
		// The query has the form /'<classification uri>' and finds instances of that
		// classification in the node.
		String query = "/'" + relationshipClassificationUri + "'";
		IDTSQuery path = new DTSPath( query );
		m_dependencyRelationshipQueries.add( path );
	}

	/**
	 * Find the dependency relationships for the specified DTS node.
	 * 
	 * @param node the DTS node whose relationship(s) should be found.
	 * @return all dependency relationships related to the specified DTS node.
	 * @exception CoreException
	 */
	protected IDTSResultSet findDependencyRelationships( IDTSNode node ) throws CoreException
	{
		DTSResultSet aggregation = new DTSResultSet();
		for( int i = 0; i < (m_dependencyRelationshipQueries.size()); i++ )
		{
			IDTSQuery query = (IDTSQuery)m_dependencyRelationshipQueries.get(i);
			IDTSResultSet dependencyRelationships = node.find( query );
			Iterator dependencyRelationshipsEnum = dependencyRelationships.getEnumerator();
			
			Utility.resetIterator( dependencyRelationshipsEnum );			
			while( dependencyRelationshipsEnum.hasNext() )
			{
				IRelationship relationship = (IRelationship)dependencyRelationshipsEnum.next();
				IXbrlDomain toDomainObject = (IXbrlDomain)relationship.getTo();
				IXbrlDomain fromDomainObject = (IXbrlDomain)relationship.getFrom();
				
				/* endpoints that are relationships themselves are dependencies */
				if( toDomainObject instanceof IRelationship )
					aggregation.add( toDomainObject );

				if( fromDomainObject instanceof IRelationship )
					aggregation.add( fromDomainObject );
			}
		}

		return aggregation;
	}

	/**
	 * Resolves the handle's DTS key to a node. A missing node raises LocationControllerException;
	 * failures during the write itself are printed and rethrown as unchecked exceptions.
	 */
	public void write(ILocationHandle lh, ILocationHandle newLH ) throws CoreException
	{
		String dtsKey = lh.getDTSKey();
		IDTSNode node = DTSDiscoverer.findSingleDtsNode( dtsKey );

		if( node != null )
		{
			// By default, find skips some objects on this node. The flag is cleared so the write
			// sees everything, then restored in a finally block, so the restore is always
			// reached.
			boolean defaultIgnoreDuringFind = node.isDefaultIgnoreDuringFind();
			if( defaultIgnoreDuringFind )
			{
				node.setDefaultIgnoreDuringFind( false );
			}

			try
			{
				this.write( node, newLH );
			}
			finally
			{
				node.setDefaultIgnoreDuringFind( defaultIgnoreDuringFind );
			}
		}
		else
		{
			String[] uriArgs = { lh.getPhysicalUri() };
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );
		}
	}
	
	public void write(IDTSNode node, ILocationHandle newLH )
	{	
	    if (node == null)
	    	return;

	    IClusterManager clusterManager = null;
	    IClusterStream rootStream;
	    
	    try 
	    {
			ILocationHandle lh = node.getLocationHandle();
			
			/* arguments for the error message; remote sources are not written */
			String[] uriArgs = { lh.getPhysicalUri() };
			// Sources whose physical URI begins with "http", including "https", are refused.
			if(lh.getPhysicalUri().startsWith("http")) {
				throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );
			}
						
		    clusterManager = new ClusterManager(m_factory);

		    if(clusterManager == null)
		    {
		        throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );
		    }
	    	else
	    	{
	    		/* delete the existing stream file, if it exists */
	    		File file = new File(newLH.getPhysicalUri());
	    		// Any file already at the target path is removed before the cluster file is
	    		// opened.
	    		if(file.exists())
	    			file.delete();
	    		
		    	/* persist the provided DTS to a binary stream */
		    	String[] newUriArgs = { newLH.getPhysicalUri() };
			    	    	
				if(!clusterManager.openFileStream( newLH.getPhysicalUri() ))
					throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", newUriArgs ); 
		   	
	        	rootStream = clusterManager.createStream();
	        	HashMap streamIDMap = new HashMap();
	        	int streamID = -1;

				// Value objects of every reachable node must be mapped before domain objects are
				// saved, because getValueObjectID reads its IDs from that table. A handle that was
				// not mapped yields -1.
				m_locationHandlesWithIDs.remove( node );
				m_mappedValueObjects.remove( lh );
				MapValueObjects(node);
	        	ArrayList domainObjects = mapDomainObjects(node);
				                
	            /* write the DTS start nodes */
	            streamID = this.saveDTSNodes( clusterManager, node );
	            streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_referenceDTSNodesKey), new Integer(streamID));

	            /* write the Schema DTS list */
	            streamID = this.saveSchemaDTSNodes( clusterManager, node );
	            streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_schemaReferenceDTSNodesKey), new Integer(streamID));

	            /* write the Linkbase DTS list */
	            streamID = this.saveLinkbaseDTSNodes( clusterManager, node );
	            streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_linkbaseReferenceDTSNodesKey), new Integer(streamID));
	            
	            /* write the mapped domain objects (vertices of the DTS) */
				int[] doIdCounter = new int[1];

	            streamID = this.saveDomainObjects( clusterManager, node, domainObjects, doIdCounter);
	            streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_domainObjectsKey), new Integer(streamID));

	            /* save the specified dependency relationships (topology for DTS loading) */
	            IDTSResultSet[] dependencyRelationships = new IDTSResultSet[1];
	            streamID = this.saveDependencyRelationships( clusterManager, node, dependencyRelationships, doIdCounter );
	            streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_dependencyRelationshipsKey), new Integer(streamID));

	            /* save the remaining relationships */
	            streamID = this.saveRelationships( clusterManager, node, dependencyRelationships, doIdCounter );
	            streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_relationshipsKey), new Integer(streamID));

	            /* save the LH to ID map */
	            streamID = this.saveLocationHandleMap( clusterManager, node );
	            streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_locationHandleMapKey), new Integer(streamID));

	            /* save the physical URI map */
	            streamID = this.savePhysicalUriMap( clusterManager, node );
	            streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_physicalUriMapKey), new Integer(streamID));

	            /* save the logical URI map */
	            streamID = this.saveLogicalUriMap( clusterManager, node );
	            streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_logicalUriMapKey), new Integer(streamID));

	            /* save the namespace URI map */
	            streamID = this.saveNamespaceUriMap( clusterManager, node );
	            streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_namespaceUriMapKey), new Integer(streamID));

	            /* save the classification URI map */
	            streamID = this.saveClassificationUriMap( clusterManager, node );
	            streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_classificationUriMapKey), new Integer(streamID));

	            /* save the implementation URI info map */
	            streamID = this.saveImplementationUriMap( clusterManager, node );
	            streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_implementationUriMapKey), new Integer(streamID));
	            
	            /* write header */
	            this.saveHeader( rootStream, node, streamIDMap, doIdCounter[0] );
	            
	            /* close root stream */
	            rootStream.commit();
	    	}
	    }	    
	    catch( Exception ex ) 
	    {
	    	// Every failure, including the checks above, is printed and rethrown unchecked so the
	    	// caller learns that the write did not complete.
	    	ex.printStackTrace();
	    	throw new RuntimeException( ex );
	    }
	    finally
	    {
			// The manager is closed on success and on failure alike.
			if( clusterManager != null )
				clusterManager.close();
			clusterManager = null;
	    }
	}
	
    /**
     * Map Value Objects to keys.
     * 
     * @param dtsNode the DTS node whose value objects to map.
     * @throws CoreException
     */
	protected void MapValueObjects( IDTSNode dtsNode ) throws CoreException
	{
		IDTSResultSet resultSet = DTSDiscoverer.findAllDtsNodes( dtsNode );
		Iterator resultSetEnum = resultSet.getEnumerator();

		while( resultSetEnum.hasNext() )
		{
			IDTSNode referenceNode = (IDTSNode)resultSetEnum.next();
			ILocationHandle lh = referenceNode.getLocationHandle();

			if( !m_mappedValueObjects.containsKey( lh ) )
			{
				HashMap mappedNodes = new HashMap();
				byte[] hints = mapValueObjects( lh, mappedNodes );

				m_mappedValueObjects.put( lh, mappedNodes );
				m_mappedValueObjectHints.put( lh, hints );
			}
		}
	}

    /**
     * Collects the Domain Objects of all DTS nodes reachable from the specified node and caches them per node.
     * 
     * @param dtsNode the DTS node to map.
     * @return the domain objects of the specified DTS node.
     * @throws CoreException
     */
	protected ArrayList mapDomainObjects( IDTSNode dtsNode ) throws CoreException
	{
		// On a cache hit the earlier list is returned, so objects added to the node since then are
		// not seen.
		if( m_locationHandlesWithIDs.containsKey( dtsNode ) )
			return (ArrayList)m_locationHandlesWithIDs.get( dtsNode );

		IDTSResultSet resultSet = DTSDiscoverer.findAllDtsNodes( dtsNode );
		Iterator results = resultSet.getEnumerator();

		ArrayList domainObjects = null;
		ArrayList mappedNodes = null;

		while( results.hasNext() )
		{
			IDTSNode referenceNode = (IDTSNode)results.next();
			boolean defaultIgnoreDuringFind = referenceNode.isDefaultIgnoreDuringFind();
			if( defaultIgnoreDuringFind )
			{
				referenceNode.setDefaultIgnoreDuringFind( false );
			}

			mappedNodes = mapDomainObjectsInNode( referenceNode );
			referenceNode.setDefaultIgnoreDuringFind( defaultIgnoreDuringFind );

			// Only the entry node's list is returned, and it is null if findAllDtsNodes does not
			// yield dtsNode itself. The list of every reachable node is still cached.
			if( referenceNode == dtsNode )
			{
				domainObjects = mappedNodes;
			}

			m_locationHandlesWithIDs.put( referenceNode, mappedNodes );
		}

		return domainObjects;
	}

    /**
     * Collects the non-relationship Domain Objects of a DTS node.
     * 
     * @param dtsNode the DTS node to map
     * @return the domain objects of the node that are not relationships.
     * @throws CoreException
     */
	protected ArrayList mapDomainObjectsInNode( IDTSNode dtsNode ) throws CoreException
	{
		ArrayList domainObjects = new ArrayList();
		ILocationHandle lh = dtsNode.getLocationHandle();
		IDTSResultSet resultSet = dtsNode.find( s_domainObjectPath );
		Iterator results = resultSet.getEnumerator();

		/* pre-allocate the local id-mapped domain object dictionary */
		lh.allocateDomainObjectMap( Utility.getEnumerationCount( results ) );		
		while( results.hasNext() )
		{
			IXbrlDomain domainObject = (IXbrlDomain)results.next();
			// Relationships stay out of this list; they go to the relationship streams instead.
			if( domainObject instanceof IRelationship )
				continue;

			domainObjects.add( domainObject );
		}

		return domainObjects;
	}

    /**
     * Persists the mapped LocationHandle(s) to a binary stream.
     * 
     * @param dtsNode the DTS node being saved.
     * @param manager the stream cluster manager.
     * @throws CoreException
     */
	protected int saveLocationHandleMap( IClusterManager manager, IDTSNode dtsNode ) 
		throws ClusterException, LocationControllerException
	{
		/* arguments for the error message */
		String[] uriArgs = { dtsNode.getLocationHandle().getPhysicalUri() };

		IClusterStream stream = manager.createStream();

		if( stream == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		Iterator lhEnum = m_locationHandleMappings.entrySet().iterator();
		int size = m_locationHandleMappings.size();
		// The count written is one more than the number of records that follow, so three mapped
		// handles produce 4. The physical, logical, namespace and classification maps follow the
		// same rule.
		stream.write( new Integer( size + 1 ) );

		while( lhEnum.hasNext() )
		{
			Map.Entry entry = (Map.Entry)lhEnum.next();

			ILocationHandle lh = (ILocationHandle)entry.getKey();
			byte locationHandleID = (Byte)entry.getValue();
			byte physicalUriID = retrievePhysicalUriID( lh.getPhysicalUri() );
			byte logicalUriID = retrieveLogicalUriID( lh.getLogicalUri() );
			byte namespaceUriID = retrieveNamespaceUriID( lh.getNamespaceUri() );
			int locationHandleType = lh.getLocationHandleType();

			byte[] namespaceHints = (byte[])m_mappedValueObjectHints.get( lh );
			HashMap valueObjectMap = (HashMap)m_mappedValueObjects.get( lh );
			int totalMapSize = valueObjectMap.size();

			/* header - row ID, URI IDs, LH type */
			stream.write( new Byte( locationHandleID ) ); 
			stream.write( new Byte( namespaceUriID ) );
			stream.write( new Byte( logicalUriID ) );
			stream.write( new Byte( physicalUriID ) );
			stream.write( new Integer( locationHandleType ) );
			stream.write( new Integer( totalMapSize ) );
			// A handle with no document has null hints. Its record then ends after the map size,
			// with no hint length and no hint bytes.
			if( namespaceHints != null )
			{
				/* write the namespace prefix map size */
				stream.write( new Integer( namespaceHints.length ) );

				/* write the namespace prefix map data */
				stream.write( namespaceHints, namespaceHints.length );
			}
		}

		stream.commit();
		return stream.getStreamId();
	}

    /**
     * Persists the mapped physical URIs to a binary stream.
     * 
     * @param dtsNode the DTS node being saved.
     * @param manager the stream cluster manager.
     * @throws CoreException
     */
	protected int savePhysicalUriMap( IClusterManager manager, IDTSNode dtsNode ) 
		throws ClusterException, LocationControllerException
	{
		/* arguments for the error message */
		String[] uriArgs = { dtsNode.getLocationHandle().getPhysicalUri() };

		/* verify the specified DTS node */
		if( dtsNode == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		IClusterStream stream = manager.createStream();

		if( stream == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		// Entry count plus one, as in the location handle map.
		stream.write( new Integer( m_physicalUriMappings.size() + 1 ) );

		String coreRoot = Configuration.getInstance().getCoreRoot();
		Iterator mappings = m_physicalUriMappings.entrySet().iterator();
		String physicalUri = "";
		byte uriID = (byte)0;

		while( mappings.hasNext() )
		{
			Map.Entry entry = (Map.Entry)mappings.next();
			physicalUri = (String)entry.getKey();
			uriID = (Byte)entry.getValue();

			// Physical URIs are normalized, then the configured core root is replaced by
			// "$COREROOT" so the file does not hold that absolute location. Logical URIs get the
			// replacement without normalizing.
			physicalUri = AggregateUriResolver.normalize( physicalUri );
			if( physicalUri.indexOf( coreRoot ) != -1 )
			{
				physicalUri = CommonUtilities.replace( physicalUri, coreRoot, "$COREROOT" );
			}

			stream.write( physicalUri );
			stream.write( new Byte( uriID ) );
		}

		stream.commit();
		return stream.getStreamId();
	}

    /**
     * Persists the mapped logical URIs to a binary stream.
     * 
     * @param dtsNode the DTS node being saved.
     * @param manager the stream cluster manager.
     * @throws CoreException
     */
	protected int saveLogicalUriMap( IClusterManager manager, IDTSNode dtsNode ) 
		throws ClusterException, LocationControllerException
	{
		/* arguments for the error message */
		String[] uriArgs = { dtsNode.getLocationHandle().getPhysicalUri() };

		/* verify the specified DTS node */
		if( dtsNode == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		IClusterStream stream = manager.createStream();

		if( stream == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		// Entry count plus one, as in the location handle map.
		stream.write( new Integer( m_logicalUriMappings.size() + 1 ) );

		String coreRoot = Configuration.getInstance().getCoreRoot();
		Iterator mappings = m_logicalUriMappings.entrySet().iterator();
		String logicalUri = "";
		byte uriID = (byte)0;

		while( mappings.hasNext() )
		{
			Map.Entry entry = (Map.Entry)mappings.next();
			logicalUri = (String)entry.getKey();
			uriID = (Byte)entry.getValue();

			if( logicalUri.indexOf( coreRoot ) != -1 )
			{
				logicalUri = CommonUtilities.replace( logicalUri, coreRoot, "$COREROOT" );
			}

			stream.write( logicalUri );
			stream.write( new Byte( uriID ) );
		}

		stream.commit();
		return stream.getStreamId();
	}

    /**
     * Persists the implementation URIs of the encountered templates to a binary stream.
     * 
     * @param dtsNode the DTS node being saved.
     * @param manager the stream cluster manager.
     * @throws CoreException
     */
	protected int saveImplementationUriMap( IClusterManager manager, IDTSNode dtsNode ) 
		throws ClusterException, LocationControllerException
	{
		/* arguments for the error message */
		String[] uriArgs = { dtsNode.getLocationHandle().getPhysicalUri() };

		/* verify the specified DTS node */
		if( dtsNode == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		IClusterStream stream = manager.createStream();

		if( stream == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		ILocationHandle lh = dtsNode.getLocationHandle();
		// This stream starts with the entry node's handle ID and has no entry count. Each entry is
		// an implementation URI followed by its usage count.
		byte locationHandleID = retrieveLocationHandleID( lh );
		stream.write( new Byte( locationHandleID ) );

		Iterator mappings = m_implementationUriMappings.entrySet().iterator();
		String implementationUri = "";
		int cnt = 0;

		while( mappings.hasNext() )
		{
			Map.Entry entry = (Map.Entry)mappings.next();
			implementationUri = (String)entry.getKey();
			cnt = (Integer)entry.getValue();

			stream.write( implementationUri );
			stream.write( new Integer( cnt ) );
		}

		stream.commit();
		return stream.getStreamId();
	}


    /**
     * Persists the mapped namespace URIs to a binary stream.
     * 
     * @param dtsNode the DTS node being saved.
     * @param manager the stream cluster manager.
     * @throws CoreException
     */
	protected int saveNamespaceUriMap( IClusterManager manager, IDTSNode dtsNode ) 
		throws ClusterException, LocationControllerException
	{
		/* arguments for the error message */
		String[] uriArgs = { dtsNode.getLocationHandle().getPhysicalUri() };

		/* verify the specified DTS node */
		if( dtsNode == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		IClusterStream stream = manager.createStream();

		if( stream == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		// Entry count plus one, as in the location handle map.
		stream.write( new Integer( m_namespaceUriMappings.size() + 1 ) );
		this.saveMap( stream, m_namespaceUriMappings.entrySet().iterator() );
		stream.commit();
		return stream.getStreamId();
	}

    /**
     * Persists the mapped classification URIs of the encountered templates to a binary stream.
     * 
     * @param dtsNode the DTS node being saved.
     * @param manager the stream cluster manager.
     * @throws CoreException
     */
	protected int saveClassificationUriMap( IClusterManager manager, IDTSNode dtsNode ) 
		throws ClusterException, LocationControllerException
	{
		/* arguments for the error message */
		String[] uriArgs = { dtsNode.getLocationHandle().getPhysicalUri() };

		/* verify the specified DTS node */
		if( dtsNode == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		IClusterStream stream = manager.createStream();

		if( stream == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		// Entry count plus one, as in the location handle map.
		stream.write( new Integer( m_classificationUriMappings.size() + 1 ) );
		this.saveMap( stream, m_classificationUriMappings.entrySet().iterator() );
		stream.commit();
		return stream.getStreamId();
	}

    /**
     * Persists the specified mapping to a binary stream.
     * 
     * @param stream the stream to use for writing the map data.
     * @param mappings the iterator to enumerate the data mappings.
     * @throws ClusterException
     */
	protected void saveMap( IClusterStream stream, Iterator mappings ) throws ClusterException
	{
		String physicalUri = "";
		byte uriID = (byte)0;

		while( mappings.hasNext() )
		{
			Map.Entry entry = (Map.Entry)mappings.next();
			physicalUri = (String)entry.getKey();
			uriID = (Byte)entry.getValue();

			stream.write( physicalUri );
			stream.write( new Byte( uriID ) );
		}
	}

    /**
     * Persists the mappings for all start nodes encountered during the WRITE operation.
     * 
     * @param dtsNode the DTS node being saved.
     * @param manager the stream cluster manager.
     * @throws CoreException
     */
	protected int saveDTSNodes( IClusterManager manager, IDTSNode dtsNode ) 
		throws CoreException
	{
		/* arguments for the error message */
		String[] uriArgs = { dtsNode.getLocationHandle().getPhysicalUri() };

		/* verify the specified DTS node */
		if( dtsNode == null )
		{
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );
		}

		IClusterStream stream = manager.createStream();

		if( stream == null )
				throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		IDTSResultSet referencedNodes = DTSDiscoverer.getImmediatelyReferencedNodes( dtsNode );
		Iterator referencedNodesEnum = referencedNodes.getEnumerator();

		Utility.resetIterator( referencedNodesEnum );
		while( referencedNodesEnum.hasNext() )
		{
			IDTSNode referenceNode = (IDTSNode)referencedNodesEnum.next();
			this.saveDTSNode( stream, referenceNode );
		}

		stream.commit();
		return stream.getStreamId();
	}

    /**
     * Persists the mappings for schema references encountered during the WRITE operation.
     * 
     * @param dtsNode the DTS node being saved.
     * @param manager the stream cluster manager.
     * @throws CoreException
     */
	protected int saveSchemaDTSNodes( IClusterManager manager, IDTSNode dtsNode ) 
		throws CoreException
	{
		/* arguments for the error message */
		String[] uriArgs = { dtsNode.getLocationHandle().getPhysicalUri() };

		/* verify the specified DTS node */
		if( dtsNode == null )
		{
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );
		}

		IClusterStream stream = manager.createStream();

		if( stream == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		IDTS tempDTS = DTSDiscoverer.establishEntryPoint( dtsNode.getLocationHandle() );
		IDTSResultSet referenceNodeSet = DTSDiscoverer.findReverseTopologicallySortedDtsNodes( tempDTS, 
			"domain://caldatro.com/Xbrl/DTSGraph#SchemaDtsNode" );

		// The entry node itself is dropped from the schema list. The linkbase list keeps every
		// node the query returns.
		referenceNodeSet.remove( dtsNode );
		// The temporary DTS is closed before the result set is walked.
		tempDTS.close();

		Iterator referenceNodesEnum = referenceNodeSet.getEnumerator();
		while( referenceNodesEnum.hasNext() )
		{
			IDTSNode referenceNode = (IDTSNode)referenceNodesEnum.next();
			this.saveDTSNode( stream, referenceNode );
		}

		stream.commit();
		return stream.getStreamId();
	}

    /**
     * Persists the mappings for linkbase references encountered during the WRITE operation.
     * 
     * @param dtsNode the DTS node being saved.
     * @param manager the stream cluster manager.
     * @throws CoreException
     */
	protected int saveLinkbaseDTSNodes( IClusterManager manager, IDTSNode dtsNode ) 
		throws CoreException
	{
		/* arguments for the error message */
		String[] uriArgs = { dtsNode.getLocationHandle().getPhysicalUri() };

		/* verify the specified DTS node */
		if( dtsNode == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		IClusterStream stream = manager.createStream();

		if( stream == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		IDTS tempDTS = DTSDiscoverer.establishEntryPoint( dtsNode.getLocationHandle() );
		IDTSResultSet referenceNodeSet = DTSDiscoverer.findReverseTopologicallySortedDtsNodes( tempDTS, 
			"domain://caldatro.com/Xbrl/DTSGraph#LinkbaseDtsNode" );

		tempDTS.close();
		Iterator referenceNodes = referenceNodeSet.getEnumerator();
		while( referenceNodes.hasNext() )
		{
			IDTSNode referenceNode = (IDTSNode)referenceNodes.next();
			this.saveDTSNode( stream, referenceNode );
		}

		stream.commit();
		return stream.getStreamId();
	}

    /**
     * Persists a DTS node to a binary stream.
     * 
     * @param stream the stream being written to.
     * @param referenceNode the DTS node being saved.
     * @throws ClusterException
     * @throws LocationControllerException
     */
	protected void saveDTSNode( IClusterStream stream, IDTSNode referenceNode ) 
		throws ClusterException, LocationControllerException
	{
		/* arguments for the error message */
		String[] uriArgs = { referenceNode.getLocationHandle().getPhysicalUri() };

		/* verify the specified DTS node */
		if( referenceNode == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		ILocationHandle lh = referenceNode.getLocationHandle();
		byte locationHandleID = this.retrieveLocationHandleID( lh );

		stream.write( new Byte( locationHandleID ) );
	}

    /**
     * Persists the encountered Domain Objects to a binary stream.
     * 
     * @param dtsNode the DTS node being saved.
     * @param domainObjects the domain objects to save.
     * @param doIdCounter a storage buffer for the ID counter.
     * @param manager the stream cluster manager.
     * @throws CoreException
     */
	protected int saveDomainObjects( IClusterManager manager, IDTSNode dtsNode, ArrayList domainObjects,
		int[] doIdCounter ) throws CoreException
	{
		/* arguments for the error message */
		String[] uriArgs = { dtsNode.getLocationHandle().getPhysicalUri() };

		/* verify the specified DTS node */
		if( dtsNode == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		IClusterStream stream = manager.createStream();

		if( stream == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		ILocationHandle lh = dtsNode.getLocationHandle();
		Date start = new Date();

		int cnt = 0;
		byte locationHandleID = this.retrieveLocationHandleID( lh );
		
		int numberOfDomainObjects = domainObjects.size();
		// Stream layout: object count, owning handle ID, then for each object one classification
		// ID byte and three value object ID bytes.
		stream.write( new Integer( numberOfDomainObjects ) );
		stream.write( new Byte( locationHandleID ) );

		Iterator it = domainObjects.iterator();

		while( it.hasNext() )
		{
			IXbrlDomain domainObject = (IXbrlDomain)it.next();
			cnt++;
			this.saveDomainObject( lh, stream, domainObject, doIdCounter );
		}

		Date finish = new Date();
		CommonUtilities.diffDates( finish, start );

		stream.commit();
		return stream.getStreamId();
	}

    /**
     * Persists a Domain Object to a binary stream.
     * 
     * @param lh the Location Handle containing the domain object mapping.
     * @param stream the stream being written to.
     * @param domainObject the domain object to save.
     * @param doIdCounter a storage buffer for the ID counter.
     * @throws CoreException
     */
	protected void saveDomainObject( ILocationHandle lh, IClusterStream stream, 
		IXbrlDomain domainObject, int[] doIdCounter ) throws CoreException
	{
		/* arguments for the error message */
		String[] uriArgs = { lh.getPhysicalUri() };

		/* verify the domain object */
		if( domainObject == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		byte classificationUriID = this.retrieveClassificationUriID( domainObject.getClassificationUri() );
		ITemplate template = ((AbstractXbrlDomain)domainObject).getTemplate();

		String implementationUri = template.getImplementationUri();
		// Usage count per implementation URI, starting at 1 on first sight. For example, three
		// objects of one template leave 3.
		int count = 1;

		if( m_implementationUriMappings.containsKey( implementationUri ) )
		{
			count = ((Integer)m_implementationUriMappings.get( implementationUri )).intValue();
			count++;
		}

		m_implementationUriMappings.put( implementationUri, new Integer( count ) );
		int valueObjectID = this.getValueObjectID( domainObject, lh );

		/* fall back to the "xml" special case value object */
		if( valueObjectID == -1 )
			valueObjectID = this.handleVOSpecialCase( lh, domainObject );

		stream.write( new Byte( classificationUriID ) );

		int voID = valueObjectID;
		// IDs are handed out in write order across domain objects, dependency relationships and
		// other relationships, so an object's position in the file equals its ID.
		int doID = doIdCounter[0]++;

		byte[] valueObjectBytes = new byte[3];
		// The value object ID is stored in three bytes, lowest byte first. For example 70000
		// (0x011170) is written as 0x70, 0x11, 0x01. An ID of -1 comes out as 0xFF 0xFF 0xFF, and
		// bits above the 24th are dropped.
		valueObjectBytes[0] = (byte)(valueObjectID & 0xFF);
		valueObjectID >>= 8;

		valueObjectBytes[1] = (byte)(valueObjectID & 0xFF);
		valueObjectID >>= 8;

		valueObjectBytes[2] = (byte)(valueObjectID & 0xFF);
		valueObjectID >>= 8;

		stream.write( valueObjectBytes, 3 );
		// Recording the ID lets later relationships find this object as an endpoint through
		// getIDFromDomainObject.
		lh.mapIDToDO( doID, domainObject );
	}

    /**
     * Check the element name of the specified domain object.
     * 
     * @param lh the Location Handle containing the domain object mapping.
     * @param domainObject the domain object to check.
     */
	protected int handleVOSpecialCase( ILocationHandle lh, IXbrlDomain domainObject )
	{
		int valueObjectID = -1;
		IValuedDomain valuedDomain = (domainObject instanceof IValuedDomain) ? (IValuedDomain)domainObject : null;

		if( valuedDomain != null )
		{
			IValueObjectAdapter adapter = lh.getLocationControl().getAdapter();
			Object vo = valuedDomain.getValueObject();

			String localName = adapter.getLocalName( vo );
			if( localName != null && localName.toLowerCase().equals( "xml" ) )
				valueObjectID = 0;
		}

		return valueObjectID;
	}

    /**
     * Persists the dependency relationships (topology) to a binary stream.
     * 
     * @param dtsNode the DTS node being saved.
     * @param dependencyRelationshipSet the dependency relationships to save.
     * @param doIdCounter a storage buffer for the ID counter.
     * @param manager the stream cluster manager.
     * @throws CoreException
     */
	protected int saveDependencyRelationships( IClusterManager manager, IDTSNode dtsNode,
		IDTSResultSet[] dependencyRelationshipSet, int[] doIdCounter ) throws CoreException
	{
		/* arguments for the error message */
		String[] uriArgs = { dtsNode.getLocationHandle().getPhysicalUri() };

		/* verify the specified DTS node */
		if( dtsNode == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		IClusterStream stream = manager.createStream();
		if( stream == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		// The set is returned through the array so saveRelationships can leave these relationships
		// out.
		dependencyRelationshipSet[0] = this.findDependencyRelationships( dtsNode );
		int cnt = dependencyRelationshipSet[0].getCount();

		ILocationHandle lh = dtsNode.getLocationHandle();
		byte locationHandleID = this.retrieveLocationHandleID( lh );
		Date start = new Date();

		stream.write( new Integer( cnt ) );

		/* save content LHID */
		stream.write( new Byte( locationHandleID ) );
		IDTSResultSet drs = dependencyRelationshipSet[0];

		Iterator drsEnum = drs.getEnumerator();
		while( drsEnum.hasNext() )
		{
			IRelationship relationship = (IRelationship)drsEnum.next();
			this.saveRelationship( lh, stream, relationship, doIdCounter );
		}

		Date finish = new Date();
		CommonUtilities.diffDates( finish, start );

		stream.commit();
		return stream.getStreamId();
	}

    /**
     * Persists the non-dependency relationships to a binary stream.
     * 
     * @param dtsNode the DTS node being saved.
     * @param dependencyRelationships the dependency relationships to exclude.
     * @param doIdCounter a storage buffer for the ID counter.
     * @param manager the stream cluster manager.
     * @throws CoreException
     */
	protected int saveRelationships( IClusterManager manager, IDTSNode dtsNode, 
		IDTSResultSet[] dependencyRelationships, int[] doIdCounter ) throws CoreException
	{
		/* arguments for the error message */
		String[] uriArgs = { dtsNode.getLocationHandle().getPhysicalUri() };

		/* verify the specified DTS node */
		if( dtsNode == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		IClusterStream stream = manager.createStream();

		if( stream == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		// Only classifications of relationship templates from the template dictionary are queried.
		Iterator relationshipEnum = m_endpointTable.entrySet().iterator();
		IDTSResultSet relationships = new DTSResultSet();

		while( relationshipEnum.hasNext() )
		{
			String classificationUri = (String)((Map.Entry)relationshipEnum.next()).getKey();
			String query = "/'" + classificationUri + "'";

			IDTSResultSet results = dtsNode.find( query );
			relationships = relationships.union( results );
		}

		// Removes the set gathered for the dependency stream so those relationships are not
		// written twice.
		relationships = relationships.subtract( dependencyRelationships[0] );
		// The count is taken before null entries are skipped below.
		int cnt = ((DTSResultSet)relationships).getCount();

		ILocationHandle lh = dtsNode.getLocationHandle();
		byte locationHandleID = this.retrieveLocationHandleID( lh );

		Date start = new Date();
		stream.write( new Integer( cnt ) );

		/* save content LHID */
		stream.write( new Byte( locationHandleID ) );

		Iterator relationshipsEnum = relationships.getEnumerator();

		Utility.resetIterator( relationshipsEnum );
		while( relationshipsEnum.hasNext() )
		{
			IRelationship relationship = (IRelationship)relationshipsEnum.next();
			if( relationship == null )
				continue;

			this.saveRelationship( lh, stream, relationship, doIdCounter );
		}

		Date finish = new Date();
		CommonUtilities.diffDates( finish, start );

		stream.commit();
		return stream.getStreamId();
	}

    /**
     * Persist the relationship to the stream.
     * 
     * @param lh the associated Location Handle.
     * @param stream the stream being written to.
     * @param relationship the relationship to persist.
     * @param doIdCounter a storage buffer for the ID counter.
     * @throws CoreException
     */
	protected void saveRelationship( ILocationHandle lh, IClusterStream stream, 
		IRelationship relationship, int[] doIdCounter ) throws CoreException
	{
		/* arguments for the error message */
		String[] uriArgs = { lh.getPhysicalUri() };

		/* verify the domain object */
		if( relationship == null )
			throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", uriArgs );

		byte classificationUriID = this.retrieveClassificationUriID( relationship.getClassificationUri() );
		ITemplate template = ((AbstractXbrlDomain)relationship).getTemplate();

		/* update the usage count table */
		String implementationUri = template.getImplementationUri();
		int count = 1;

		if( m_implementationUriMappings.containsKey( implementationUri ) )
		{
			count = ((Integer)m_implementationUriMappings.get( implementationUri )).intValue();
			count++;
		}

		m_implementationUriMappings.put( implementationUri, new Integer( count ) );
		int valueObjectID = this.getValueObjectID( relationship, lh );

		stream.write( new Byte( classificationUriID ) );

		byte[] valueObjectBytes = new byte[3];
		// Uses the same three-byte, lowest-first layout as plain domain objects. There is no "xml"
		// fallback here, so a relationship without a mapped value object is written as 0xFF 0xFF
		// 0xFF.
		valueObjectBytes[0] = (byte)(valueObjectID & 0xFF);
		valueObjectID >>= 8;

		valueObjectBytes[1] = (byte)(valueObjectID & 0xFF);
		valueObjectID >>= 8;

		valueObjectBytes[2] = (byte)(valueObjectID & 0xFF);

		stream.write( valueObjectBytes, 3 );

		/* map the relationship to its ID */
		lh.mapIDToDO( doIdCounter[0]++, relationship );

		/* write the endpoint data */
		IXbrlDomain fromDO = (IXbrlDomain)relationship.getFrom();
		IXbrlDomain toDO = (IXbrlDomain)relationship.getTo();

		// Each endpoint is written as three ID bytes plus its owning handle's ID, so endpoints in
		// other documents resolve through the location handle map.
		if( this.writeEndpointDomainObjectDataToStream( stream, fromDO ) == -1 )
		{
			System.out.println( "\t\tFailed to write 'from' endpoint data to stream : " + fromDO.toString() );
			return;
		}

		if( this.writeEndpointDomainObjectDataToStream( stream, toDO ) == -1 )
		{
			System.out.println( "\t\tFailed to write 'to' endpoint data to stream: " + toDO.toString() );
			return;
		}
	}

    /**
     * Persists the relationship endpoint data (from, to) to a binary stream.
     * 
     * @param stream a reference to the stream being written to.
     * @param domainObject the endpoint domain object to save.
     */
	protected int writeEndpointDomainObjectDataToStream( IClusterStream stream, IXbrlDomain domainObject ) 
		throws ClusterException, LocationControllerException
	{
		// The handle comes from the endpoint's own DTS node, which may differ from the handle of
		// the relationship being written.
		ILocationHandle lh = domainObject.getDTSNode().getLocationHandle();
		byte locationHandleID = this.retrieveLocationHandleID( lh );

		/* write domain object ID */
		int domainObjectID = lh.getIDFromDomainObject( domainObject );
		// The adjusted value is only returned to the caller. The bytes below are cut from the raw
		// ID, so an endpoint without an ID (-1) is written as 0xFF 0xFF 0xFF but reported as 0.
		int doID = (domainObjectID == -1) ? 0 : domainObjectID;

		byte[] domainObjectBytes = new byte[3];
		domainObjectBytes[0] = (byte)(domainObjectID & 0xFF);
		domainObjectID >>= 8;

		domainObjectBytes[1] = (byte)(domainObjectID & 0xFF);
		domainObjectID >>= 8;

		domainObjectBytes[2] = (byte)(domainObjectID & 0xFF);

		stream.write( domainObjectBytes, 3 );
		stream.write( new Byte( locationHandleID ) );

		return doID;
	}

    /**
     * Persists the file header to a binary stream.
     * 
     * @param stream the root stream being written to.
     * @param dtsNode the DTS node being saved.
     * @param streamIDMap the map containing IDs of all data containters created during the WRITE operation.
     * @param objectCount the number of objects mapped during the WRITE operation.
     * @throws ClusterException
     */
	protected void saveHeader( IClusterStream stream, IDTSNode dtsNode, HashMap streamIDMap, int objectCount ) 
		throws ClusterException
	{
		// The object count is the final value of the shared ID counter, i.e. domain objects plus
		// relationships written. For example, 40 domain objects and 15 relationships give 55.
		stream.write( new Integer( objectCount ) );

		/* stream IDs, in the order the reader expects them */
		stream.write( (Integer)streamIDMap.get( new Integer( DTSClusterStreamDefinition.c_physicalUriMapKey ) ) );
		stream.write( (Integer)streamIDMap.get( new Integer( DTSClusterStreamDefinition.c_logicalUriMapKey ) ) );
		stream.write( (Integer)streamIDMap.get( new Integer( DTSClusterStreamDefinition.c_namespaceUriMapKey ) ) );
		stream.write( (Integer)streamIDMap.get( new Integer( DTSClusterStreamDefinition.c_classificationUriMapKey ) ) );
		stream.write( (Integer)streamIDMap.get( new Integer( DTSClusterStreamDefinition.c_referenceDTSNodesKey ) ) );
		stream.write( (Integer)streamIDMap.get( new Integer( DTSClusterStreamDefinition.c_domainObjectsKey ) ) );
		stream.write( (Integer)streamIDMap.get( new Integer( DTSClusterStreamDefinition.c_dependencyRelationshipsKey ) ) );
		stream.write( (Integer)streamIDMap.get( new Integer( DTSClusterStreamDefinition.c_relationshipsKey ) ) );
		stream.write( (Integer)streamIDMap.get( new Integer( DTSClusterStreamDefinition.c_locationHandleMapKey ) ) );
		stream.write( (Integer)streamIDMap.get( new Integer( DTSClusterStreamDefinition.c_schemaReferenceDTSNodesKey ) ) );
		stream.write( (Integer)streamIDMap.get( new Integer( DTSClusterStreamDefinition.c_linkbaseReferenceDTSNodesKey ) ) );
		stream.write( (Integer)streamIDMap.get( new Integer( DTSClusterStreamDefinition.c_implementationUriMapKey ) ) );
	}

    /**
     * Gets the ValueObjectID associated with the specified domain object.
     * 
     * @param domainObject the domain object whose ID is requested.
     * @param lh the associated Location Handle.
     */
	protected int getValueObjectID( IXbrlDomain domainObject, ILocationHandle lh )
	{
		// -1 means there is no value object, or no mapping for it under this handle.
		int valueObjectID = -1;
		if( domainObject instanceof IValuedDomain )
		{
			Object vo = ((IValuedDomain)domainObject).getValueObject();

			if( vo != null )
				valueObjectID = this.lookupValueObjectID( lh, vo );
		}

		return valueObjectID;
	}

    /**
     * Looks up the physical URI and assigned ID.
     * 
     * @param physicalUri the URI whose ID should be retrieved.
     * @returns a unique mapping ID for the URI.
     */
	protected byte retrievePhysicalUriID( String physicalUri ) throws LocationControllerException
	{
		// A null URI gets ID 0, which the counters do not hand out because they start at 1.
		if( physicalUri == null )
			return DTSClusterStreamDefinition.c_undefinedPhysicalUri;

		return this.retrieveUriID( physicalUri, m_physicalUriMappings, m_physicalUriID );
	}

    /**
     * Looks up the logical URI and assigned ID.
     * 
     * @param logicalUri the URI whose ID should be retrieved.
     * @returns a unique mapping ID for the URI.
     */
	protected byte retrieveLogicalUriID( String logicalUri ) throws LocationControllerException
	{
		if( logicalUri == null )
			return DTSClusterStreamDefinition.c_undefinedLogicalUri;

		return retrieveUriID( logicalUri, m_logicalUriMappings, m_logicalUriID );
	}

    /**
     * Looks up the namespace URI and assigned ID.
     * 
     * @param namespaceUri the URI whose ID should be retrieved.
     * @returns a unique mapping ID for the URI.
     */
	protected byte retrieveNamespaceUriID( String namespaceUri ) throws LocationControllerException
	{
		if( namespaceUri == null )
			return DTSClusterStreamDefinition.c_undefinedNamespaceUri;

		return retrieveUriID( namespaceUri, m_namespaceUriMappings, m_namespaceUriID );
	}

    /**
     * Looks up the classification URI and assigned ID.
     * 
     * @param classificationUri the URI whose ID should be retrieved.
     * @returns a unique mapping ID for the URI.
     */
	protected byte retrieveClassificationUriID( String classificationUri ) throws LocationControllerException
	{
		if( classificationUri == null )
			return DTSClusterStreamDefinition.c_undefinedClassificationUri;

		return retrieveUriID( classificationUri, m_classificationUriMappings, m_classificationUriID );
	}

    /**
     * Looks up the location handle and its assigned ID.
     * 
     * @param lh the Location Handle whose ID should be retrieved.
     * @returns a unique mapping ID for the LH.
     */
	protected byte retrieveLocationHandleID( ILocationHandle lh ) throws LocationControllerException
	{
		byte id = (byte)0;

		if( m_locationHandleMappings.containsKey( lh ) )
		{
			id = (Byte)m_locationHandleMappings.get( lh );
		}
		else
		{
			// The first lookup decides a handle's ID, starting at 1. saveDTSNodes runs first in
			// write(), so immediately referenced nodes get the lowest IDs. This table belongs to
			// the instance and is never cleared here, so later writes through the same writer keep
			// the earlier IDs. An ID is one unsigned byte, so after 255 handles the counter has come
			// round to 0 and the write fails rather than hand out an ID that is already taken.
			if( m_locationHandleID == (byte)0 )
				throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", new String[]{ lh.getPhysicalUri() } );
			id = m_locationHandleID++;
			m_locationHandleMappings.put( lh, new Byte( id ) );
		}

		return id;
	}

    /**
     * Looks up the specified URI and its assigned ID.
     * 
     * @param uri the physical, logical, namespace or classification URI (string type).
     * @param map the hashtable to check for the specified URI.
     * @param mapID the counter holding the next free ID.
     * @returns the assigned ID if found or a new ID.
     */
	protected byte retrieveUriID( String uri, HashMap map, byte[] mapID ) throws LocationControllerException
	{
		byte id = (byte)0;
		if( map.containsKey( uri ) )
		{
			id = (Byte)map.get( uri );
		}
		else
		{
			// Each table keeps its next ID in a one-element array so this shared method can
			// advance it. Counters start at 1, which leaves 0 for a null URI. IDs are a single
			// unsigned byte, so after 255 URIs the counter has come round to 0 and the write fails
			// rather than hand out an ID that is already taken.
			if( mapID[0] == (byte)0 )
				throw new LocationControllerException( "memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile", new String[]{ uri } );
			id = mapID[0]++;
			map.put( uri, new Byte( id ) );
		}

		return id;
	}

    /**
     * Maps the Value Objects of the Location Handle's document for writing.
     * 
     * @param lh the Location Handle whose document is mapped.
     * @param valueObjectsMap the map receiving the value object IDs.
     * @returns the mapping hints, or null if the Location Handle has no document.
     */
	protected byte[] mapValueObjects( ILocationHandle lh, HashMap valueObjectsMap )
	{
		byte[] hints = new byte[0];
		
		// Locking the handle keeps two writers from mapping the same document at once. A handle
		// without a document yields null hints.
		synchronized(lh) {
			IValueObjectAdapter adapter = lh.getLocationControl().getAdapter();
			
			Object document = lh.getDocument();
			if( document == null)
				return null;
	
			hints = adapter.getValueObjectMapForWriting( document, valueObjectsMap );
			return hints;
		}
	}
		
    /**
     * Gets the ID of the specified Value Object from the Location Handle table.
     * 
     * @param lh the Location Handle to search for the specified object.
     * @returns the numeric ID of the Value Object if found or -1 otherwise.
     */
	protected int lookupValueObjectID( ILocationHandle lh, Object valueObject )
	{
		if( valueObject == null )
			return -1;

		// A handle that MapValueObjects never saw has no table and yields -1.
		HashMap mappedValueObjects = (HashMap)m_mappedValueObjects.get( lh );
		if( mappedValueObjects == null )
			return -1;

		Object objectID = mappedValueObjects.get( valueObject );

		if( objectID == null )
			return -1;

		return (Integer)objectID;
	}
}
