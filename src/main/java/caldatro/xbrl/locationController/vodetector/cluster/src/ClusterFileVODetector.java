package caldatro.xbrl.locationController.vodetector.cluster.src;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.cluster.src.ClusterException;
import caldatro.xbrl.common.cluster.src.ClusterManager;
import caldatro.xbrl.common.cluster.src.CompressionClusterStreamFactory;
import caldatro.xbrl.common.cluster.src.IClusterManager;
import caldatro.xbrl.common.cluster.src.IClusterStream;
import caldatro.xbrl.common.cluster.src.IClusterStreamFactory;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.graph.deadlock.src.FinalLoadingDeadLockDetector;
import caldatro.xbrl.common.graph.deadlock.src.IDeadLockDetector;
import caldatro.xbrl.common.memo.registry.src.AbstractMemoRegistry;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.DiscoveryStage;
import caldatro.xbrl.common.src.IBuilder;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.ILocationController;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.locationController.cluster.src.DTSClusterStreamDefinition;
import caldatro.xbrl.locationController.cluster.src.OrphanRelationship;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.locationController.locationHandle.cluster.src.ClusterFileLocationHandle;
import caldatro.xbrl.locationController.src.LocationControllerException;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;
import caldatro.xbrl.locationController.vodetector.src.AbstractVODetector;

/*
 * Value object detector that loads a DTS from a compressed cluster file
 */
public class ClusterFileVODetector extends AbstractVODetector
{
	private final short c_Element = 1;
	private final int c_bytesPerRelationshipObject = 13;
	private final int c_bytesPerDomainObject = 5;
	private final String c_undefinedToken = "null";
	private String[] m_physicalUriMappings;
	private String[] m_logicalUriMappings;
	private Object[] m_locationHandleMappings;
	private String[] m_namespaceUriMappings;
	private String[] m_classificationUriMappings;
	private static HashMap m_mappedValueObjects = 
						new HashMap();
	private static HashMap m_builders = new HashMap();
	private IClusterStreamFactory m_factory;
	private HashMap m_logicalUriDictionary;
	private IClusterManager m_clusterManager;
	private HashMap m_streamIDMap;
	private ILocationHandle m_lh;
	private Object m_testLock = new Object();
	private PrintWriter sw = null;
	
	/*
	 * Constructor for ClusterFileVODetector without params
	 * 
	 */
	public ClusterFileVODetector()
	{
		m_factory = new CompressionClusterStreamFactory();
		
		// get hashtable of Configuration
		Configuration configInstance = Configuration.getInstance();
		m_logicalUriDictionary = configInstance.getLogicalUriDictionary();
	}

	/*
	 * Detect and load the objects of the cluster file for the current discovery stage
	 * 
	 * @param lh Locationhandle
	 * @param builder the DomainObject builder
	 * @param doc LocationHandle document
	 * @param dts DTS instance
	 * @param dtsNode DTSNode instance
	 * @param VOPatternSet Iterator for VOPattern set
	 * @param adapter the IValueObjectAdapter instance
	 * @param evaluator the IXPathEvaluator instance
	 * 
	 */
	@Override
	public void detect(
		ILocationHandle lh,
		IBuilder builder,
		Object doc,
		IDTS dts,
		IDTSNode dtsNode,
		Iterator VOPatternSet,
		IValueObjectAdapter adapter,
		IXPathEvaluator evaluator)
		throws Exception
	{	
		synchronized(this){
		try
		{
		
		String traceFile = null;
	
		DiscoveryStage stage = lh.getDiscoveryStage();
		if (stage == DiscoveryStage.InitialLoadedNode
			|| stage == DiscoveryStage.FinalLoadedNode)
			return;
				
		int[] objectCount = new int[1];
		if(m_clusterManager == null)
		{
			m_clusterManager = new ClusterManager(m_factory);

			String[] messageArgs = {lh.getPhysicalUri()};
			if(m_clusterManager == null)
			{
				throw new LocationControllerException(
						"memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinLoadingFile");
			}
			if(m_clusterManager.openFileStream(lh.getPhysicalUri()) == false)
			{
				throw new LocationControllerException(
						"memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinLoadingFile",
						messageArgs);
			}
				
			// holds all stream ids
			IClusterStream rootStream = m_clusterManager.getStream(0);
			if(rootStream == null)
			{
				throw new LocationControllerException(
						"memo://caldatro.com/Xbrl/LocationController/#CorruptedCompressedFile",
						messageArgs);
			}
			m_streamIDMap = loadHeader(rootStream, objectCount);
		
			// validate header
			if(!validateHeader(m_clusterManager, m_streamIDMap))
			{
				throw new LocationControllerException(
						"memo://caldatro.com/Xbrl/LocationController/#CorruptedCompressedFile",
						messageArgs);
			}
		}

	     if (stage == DiscoveryStage.DiscoveringNode)
		    {
			    // set location handle
                m_lh = lh;

				// load physical uri map
			    loadPhysicalUriMap(
						dts,
						dtsNode,
						((Integer)m_streamIDMap.get(new Integer(DTSClusterStreamDefinition.c_physicalUriMapKey))).intValue(),
						m_clusterManager);

				lh.allocateDomainObjectMap(objectCount[0]);
			
				// load namespace uri map
				loadNamespaceUriMap(
						dts,
						dtsNode,
						((Integer)m_streamIDMap.get(new Integer(DTSClusterStreamDefinition.c_namespaceUriMapKey))).intValue(),
						m_clusterManager);
			
				// load logical uri map
				loadLogicalUriMap(
						dts,
						dtsNode,
						((Integer)m_streamIDMap.get(new Integer(DTSClusterStreamDefinition.c_logicalUriMapKey))).intValue(),
						m_clusterManager);

				// load classification uri map
				loadClassificationUriMap(
						dts,
						dtsNode,
						((Integer)m_streamIDMap.get(new Integer(DTSClusterStreamDefinition.c_classificationUriMapKey))).intValue(),
						m_clusterManager);

				// load location handle map
				loadLocationHandleMap(
						dts,
						dtsNode,
						((Integer)m_streamIDMap.get(new Integer(DTSClusterStreamDefinition.c_locationHandleMapKey))).intValue(),
						m_clusterManager);
						
				loadImplementationUriMap(
						dts,
						dtsNode,
						((Integer)m_streamIDMap.get(new Integer(DTSClusterStreamDefinition.c_implementationUriMapKey))).intValue(),
						m_clusterManager);
						
				// load DTSNodes and create/find LocationHandles
				loadDTSNodes(
						dts,
						dtsNode,
						((Integer)m_streamIDMap.get(new Integer(DTSClusterStreamDefinition.c_referenceDTSNodesKey))).intValue(),
						m_clusterManager);
			}
			else if(stage == DiscoveryStage.FinalLoadingNode)
			{
				if(m_clusterManager == null)
				{
					throw new ClusterException(
											"memo://caldatro.com/Xbrl/Common/Cluster#ErrorWhileDecompressing");
				}			
				
				try{
					// hydrate DTSNodes
					hydrateDTSNodes(
							dts,
							dtsNode,
							((Integer)m_streamIDMap.get(new Integer(DTSClusterStreamDefinition.c_schemaReferenceDTSNodesKey))).intValue(),
							m_clusterManager);
					
					// load objects (domain objects, relationships, and identifiers)
					loadObjects(dts, dtsNode, m_streamIDMap, m_clusterManager);				
										
					// load object identifiers map
					hydrateDTSNodes(
							dts,
							dtsNode,
							((Integer)m_streamIDMap.get(new Integer(DTSClusterStreamDefinition.c_linkbaseReferenceDTSNodesKey))).intValue(),
							m_clusterManager);

					lh.setDiscoveryStage(DiscoveryStage.FinalLoadedNode);
				}
				finally{
					if (m_clusterManager != null)
					{
						m_clusterManager.close();
						m_clusterManager = null;
					}
					// a load that failed leaves the node discovered but not loaded, as a failed
					// discovery does, so the waits for its final load end
					if (lh.getDiscoveryStage() == DiscoveryStage.FinalLoadingNode)
						lh.setDiscoveryStage(DiscoveryStage.DiscoveredNode);
				}

				
			}
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			if (dtsNode.isTaxonomy()) {
				adapter = lh.getLocationControl().getAdapter();
				doc = lh.getDocument();
				Object schemaNode = adapter.getRootNode(doc);
				String targetNamespaceUri = adapter.getAttributeValue(
						schemaNode,
						null,
						"targetNamespace");
				lh.setTargetNamespaceUri(targetNamespaceUri);
			}
			if (m_clusterManager != null)
			{
				m_clusterManager.close();
				m_clusterManager = null;
			}
		}
		}
	}

	/*
	 * load objects (domain objects relationships and identifiers)
	 * 
	 * @param dts DTS instance
	 * @param dtsnode DTSNode instance
	 * @param streamIDMap HashMap help to get IDs of streams
	 * @param clusterManager IClusterManager instance
	 * 
	 */
	protected void loadObjects(IDTS dts, IDTSNode dtsnode, HashMap streamIDMap, IClusterManager clusterManager)
		throws CoreException {
		dtsnode.lock(dts);
		try {
		int[] doIdCounter = new int[1];
		
		loadDomainObjects(
			dts,
			dtsnode,
			((Integer)streamIDMap.get(new Integer(DTSClusterStreamDefinition.c_domainObjectsKey))).intValue(),
			clusterManager,
			doIdCounter);

		loadRelationships(
			dts,
			dtsnode,
			((Integer)streamIDMap.get(new Integer(DTSClusterStreamDefinition.c_dependencyRelationshipsKey))).intValue(),
			clusterManager,
			doIdCounter);

		loadRelationships(
			dts,
			dtsnode,
			((Integer)streamIDMap.get(new Integer(DTSClusterStreamDefinition.c_relationshipsKey))).intValue(),
			clusterManager,
			doIdCounter);
		} finally {
		dtsnode.unlock(dts);
		}

	}//end loadObjects
	
	/*
	 * Verify header
	 * 
	 * @param manager IClusterManager instance
	 * @param streamIDMap HashMap of the stream IDs
	 * 
	 */
	protected boolean validateHeader(IClusterManager manager, HashMap streamIDMap)
	{
		// the header is currently always accepted
		return true;
	}//end validateHeader
	
	/*
	 * load LocationHandle map
	 * 
	 * @param dts DTS instance
	 * @param dtsnode DTSNode instance
	 * @param streamID the id of LocationHandle map
	 * @param manager IClusterManager instance
	 * 
	 */
	protected void loadLocationHandleMap(IDTS dts, IDTSNode dtsnode,
				int streamID, IClusterManager manager)
				throws CoreException {
		if(manager == null)
		{
			throw new ClusterException(
						"memo://caldatro.com/Xbrl/Common/Cluster#ErrorWhileDecompressing");
		}
		IClusterStream stream = manager.getStream(streamID);
		if(stream == null)
			return;
		int locationHandleID = 0;
		String physicalUri = "";
		String logicalUri = "";
		String namespaceUri = "";
		int locationHandleType = -1;
		
		int size = ((Integer)stream.read(int.class)).intValue();
		m_locationHandleMappings = new Object[size];
		
		while(!stream.isEOS())
		{
			locationHandleID = 
					((Integer)stream.read(byte.class)).intValue();
			
			// get physicalUri, logicalUri, locationHandleType
			LocationHandleData lhData = retrieveLocationHandleDataFromStream(stream);
			physicalUri = lhData.getPhysicalUri();
			logicalUri = lhData.getLogicalUri();
			namespaceUri = lhData.getNamespaceUri();
			locationHandleType = lhData.getLocationHandleType();

			// normalize and fix the physical uri
			physicalUri = AggregateUriResolver.normalize(physicalUri);
			physicalUri = Utility.fixUriMapping(physicalUri);

			// read totalMapSize
			int totalMapSize = ((Integer)stream.read(int.class)).intValue(); 
			byte[] hints = (byte[])null;
			
			// get hints
			int hintLength = 
					((Integer)stream.read(int.class)).intValue(); 
			if (hintLength > 0) {
				hints = new byte[hintLength];
				stream.read(hints, hintLength);
			}
			
			ILocationHandle lh = null;

			String savedPhysicalUri = physicalUri;

			// If the physical uri has been diverted then resolve it now
			physicalUri = AggregateUriResolver.resolveDivertedUri(physicalUri);

			IDTSNode referenceNode = 
				DTSDiscoverer.findSingleDtsNode(physicalUri);
			
			if (referenceNode != null)
			{
				lh = referenceNode.getLocationHandle();
				
				// if the builder has been created for this uri, it means
				// that the objects has been mapped
				synchronized(m_builders)
				{
					if (m_builders.get(physicalUri) != null)
					{
						m_locationHandleMappings[locationHandleID] = lh;
						continue;
					}
				}
			}
			
			// check if it is entry point
			String entryNodePhysicalUri = dtsnode.getLocationHandle().getPhysicalUri();
			if(!entryNodePhysicalUri.equals(physicalUri))
				lh = LocationHandleFactory.createNewLocationHandle(
						namespaceUri, logicalUri, physicalUri, locationHandleType);
			else
				lh = dtsnode.getLocationHandle();
			
			lh.setMinorPhysicalUri(savedPhysicalUri);
			
			ILocationHandle realLH = lh; 
			IBuilder builder = null;
			if (lh instanceof ClusterFileLocationHandle)
			{
				// It is undesirable to have ClusterFileLocationHandle as a real
				// location handle
				// create location handle with no minor Physical Uri;
				realLH = LocationHandleFactory.createNewLocationHandle(namespaceUri,
					logicalUri, savedPhysicalUri, locationHandleType);
				ILocationController realLC = realLH.getLocationControl();
				ILocationController lc = lh.getLocationControl();
				builder = realLC.getDOBuilder();
				lc.setReader(realLC.getReader());
				lc.setDOBuilder(builder);
				lc.setAdapter(realLC.getAdapter());
				lc.setDomainObjectFactory(realLC.getDomainObjectFactory());
			}
			else
			{
				builder = lh.getLocationControl().getDOBuilder();
			}

			// map value objects from the handle's own document (read at its minor physical uri),
			// so they are nodes of the document lh.getDocument() returns
			synchronized(m_mappedValueObjects)
			{
				if (!m_mappedValueObjects.containsKey(physicalUri))
				{
					final Object[] nodeWrapperMap = new Object[totalMapSize];
					mapValueObjects(lh, hints, nodeWrapperMap);
					m_mappedValueObjects.put(physicalUri, nodeWrapperMap);
				}
			}
			
			m_locationHandleMappings[locationHandleID] = lh;
			
			synchronized(m_builders)
			{
				m_builders.put(physicalUri, builder);
			}
		}
		/* data migration and uri mapping */
		ILocationHandle entryPointLH = dtsnode.getLocationHandle();
		if (entryPointLH instanceof ClusterFileLocationHandle)
		{
			IValueObjectAdapter entryPointAdapter = entryPointLH.getLocationControl().getAdapter();
			if (entryPointAdapter == null)
			{
				// map the entry point
				String originalPhysicalUri = entryPointLH.getUnNormalizedLogicalUri();
				entryPointLH.setMinorPhysicalUri(originalPhysicalUri);
				ILocationHandle realLH = LocationHandleFactory.createNewLocationHandle(
					entryPointLH.getNamespaceUri(),
					entryPointLH.getLogicalUri(), originalPhysicalUri, entryPointLH.getLocationHandleType());
				ILocationController realLC = realLH.getLocationControl();
				ILocationController lc = entryPointLH.getLocationControl();
				lc.setReader(realLC.getReader());
				lc.setDOBuilder(realLC.getDOBuilder());
				lc.setAdapter(realLC.getAdapter());
				lc.setDomainObjectFactory(realLC.getDomainObjectFactory());
			}
		}
	}//end loadLocationHandleMap
	
	/*
	 * load PhysicalUri map
	 * 
	 * @param dts DTS instance
	 * @param dtsnode DTSNode instance
	 * @param streamID the id of PhysicalUri map
	 * @param manager IClusterManager instance
	 * 
	 */
	protected void loadPhysicalUriMap(IDTS dts, IDTSNode dtsnode,
				int streamID, IClusterManager manager)
	{
		IClusterStream stream = manager.getStream(streamID);
		if(stream == null)
			return;
		int size = 
				((Integer)stream.read(int.class)).intValue();
		m_physicalUriMappings = new String[size];
		String coreRoot = Configuration.getInstance()
				.getCoreRoot();
		String physicalUri = "";
		int ID = 0;
		while(!stream.isEOS())
		{
			physicalUri = (String)stream.read(
					physicalUri.getClass());
			ID = ((Integer)stream.read(byte.class)).
					intValue();
			if (physicalUri.indexOf("$COREROOT") != -1) {
				physicalUri = CommonUtilities.replace(
						physicalUri,
						"$COREROOT",
						coreRoot);
			}
			physicalUri = AggregateUriResolver.normalize(physicalUri);
			m_physicalUriMappings[ID] = physicalUri;
		}
	}//end loadPhysicalUriMap
	
	/*
	 * load ImplementationUri map
	 * 
	 * @param dts DTS instance
	 * @param dtsnode DTSNode instance
	 * @param streamID the id of ImplementationUri map
	 * @param manager IClusterManager instance
	 * 
	 */
	protected void loadImplementationUriMap(IDTS dts, IDTSNode dtsnode,
				int streamID, IClusterManager manager)
	{
		IClusterStream stream = manager.getStream(streamID);
		if(stream == null)
			return;
		byte locationHandleID = 
				((Integer)stream.read(byte.class)).byteValue();
		String implementationUri = "";
		int cnt = 0;

		ILocationHandle lh = dtsnode.getLocationHandle();
		String physicalUri = lh.getPhysicalUri();
		IBuilder builder = null;
		synchronized(m_builders)
		{
			builder = (IBuilder)m_builders.get(physicalUri);
		}
		
		if(builder == null)
		{
			System.out.println("");
		}
		
		while(!stream.isEOS())
		{
			implementationUri = (String)stream.read(
					String.class);
			cnt = ((Integer)stream.read(int.class)).
					intValue();
			builder.allocate(implementationUri, cnt);
		}

	}//end loadImplementationUrimap
	
	/*
	 * load LogicalUri map
	 * 
	 * @param dts DTS instance
	 * @param dtsnode DTSNode instance
	 * @param streamID the id of LogicalUri map
	 * @param manager IClusterManager instance
	 * 
	 */
	protected void loadLogicalUriMap(IDTS dts, IDTSNode dtsnode,
				int streamID, IClusterManager manager)
{
		IClusterStream stream = manager.getStream(streamID);
		if(stream == null)
			return;
		int size = 
				((Integer)stream.read(int.class)).intValue();
		m_logicalUriMappings = new String[size];
		
		String coreRoot = Configuration.getInstance()
				.getCoreRoot();
		String logicalUri = "";
		int ID = 0;
		while(!stream.isEOS())
		{
			logicalUri = (String)stream.read(
					logicalUri.getClass());
			ID = ((Integer)stream.read(byte.class)).
					intValue();
			if (logicalUri.indexOf("$COREROOT") != -1) {
				logicalUri = CommonUtilities.replace(
						logicalUri,
						"$COREROOT",
						coreRoot);
			}
			logicalUri = AggregateUriResolver.normalize(logicalUri);			
			m_logicalUriMappings[ID] = logicalUri;
		}
	}//end loadLogicalUriMap
	
	/*
	 * load NamespaceUri map
	 * 
	 * @param dts DTS instance
	 * @param dtsnode DTSNode instance
	 * @param streamID the id of NamespaceUri map
	 * @param manager IClusterManager instance
	 * 
	 */
	protected void loadNamespaceUriMap(IDTS dts, IDTSNode dtsnode,
			int streamID, IClusterManager manager)
	{
		IClusterStream stream = manager.getStream(streamID);
		if(stream == null)
			return;
		int size = ((Integer)stream.read(int.class)).intValue();
		m_namespaceUriMappings = new String[size];
		
		loadMap(stream, m_namespaceUriMappings);
	}//end loadNamespaceUriMap
	
	/*
	 * load ClassificationUri map
	 * 
	 * @param dts DTS instance
	 * @param dtsnode DTSNode instance
	 * @param streamID the id of ClassificationUri map
	 * @param manager IClusterManager instance
	 * 
	 */
	protected void loadClassificationUriMap(IDTS dts, IDTSNode dtsnode,
			int streamID, IClusterManager manager)
	{
		IClusterStream stream = manager.getStream(streamID);
		if(stream == null)
			return;
		int size = 
				((Integer)stream.read(int.class)).intValue();
		m_classificationUriMappings = new String[size];
		loadMap(stream, m_classificationUriMappings);
	}//end loadClassificationUriMap
	
	/*
	 * load the map
	 * 
	 * @param stream IClusterStream instance
	 * @param map array filled with the strings indexed by their ID
	 * 
	 */
	protected void loadMap(IClusterStream stream, String[] map)
	{
		String physicalUri = "";
		int ID = 0;
		while(!stream.isEOS())
		{
			physicalUri = (String)stream.read(
					physicalUri.getClass());
			ID = ((Integer)stream.read(byte.class)).
					intValue();
			map[ID] = physicalUri;
		}
	}//end loadMap
		
	/*
	 * load DTSNodes
	 * 
	 * @param dts DTS instance
	 * @param dtsnode DTSNode instance
	 * @param streamID the id of DTSNodes
	 * @param manager IClusterManager instance
	 * 
	 */
	protected void loadDTSNodes(IDTS dts, IDTSNode dtsnode,
				int streamID, IClusterManager manager)
			throws CoreException {
		IClusterStream stream = manager.getStream(streamID);
		if(stream == null)
			return;
		
		int locationHandleID = 0;
		ILocationHandle lh = dtsnode.getLocationHandle();
		while(!stream.isEOS())
		{
			locationHandleID = getLocationHandleIDFromStream(dts, dtsnode, stream);
			ILocationHandle referenceLH = 
					(ILocationHandle)m_locationHandleMappings[locationHandleID];
			referenceLH.setMemoRegistry(lh.getMemoRegistry());
			IDTSNode newDTSNode = DTSDiscoverer.discover(dts, dtsnode, referenceLH);
			ILocationHandle newDTSNodeLH = newDTSNode.getLocationHandle(); 
			if (newDTSNodeLH != referenceLH)
			{
				m_locationHandleMappings[locationHandleID] = newDTSNodeLH;
			}
		}
	}//end loadDTSNodes
	
	/*
	 * hydrate DTSNodes
	 * 
	 * @param dts DTS instance
	 * @param dtsnode DTSNode instance
	 * @param streamID the id of hydrating DTSNodes
	 * @param manager IClusterManager instance
	 * 
	 */
	protected void hydrateDTSNodes(IDTS dts, IDTSNode dtsnode, int streamID,
														IClusterManager manager)
				throws CoreException, InterruptedException
	{
		if(manager == null)
		{
			throw new ClusterException(
						"memo://caldatro.com/Xbrl/Common/Cluster#ErrorWhileDecompressing");
		}
		IClusterStream stream = manager.getStream(streamID);
		if(stream == null)
			return;
		
		int locationHandleID = 0;
		while(!stream.isEOS())
		{
			locationHandleID = getLocationHandleIDFromStream(dts, dtsnode, stream);
			ILocationHandle referenceLH = 
					(ILocationHandle)m_locationHandleMappings[locationHandleID];
			
			IDTSNode referenceNode = 
					DTSDiscoverer.findSingleDtsNode(referenceLH.getPhysicalUri());
			if (referenceNode != null)
			{
				referenceLH = referenceNode.getLocationHandle();
			}
			
			// call location controller to read
			try {
				AbstractMemoRegistry memoRegistry = 
					(AbstractMemoRegistry)getMemoRegistry();
				
				m_progress = memoRegistry;
				
				if (m_progress != null)
				{
					m_progress.onStart(
						null, 0L, 0L, false, 
						"Loading " + referenceLH.getPhysicalUri());
				}
				readLocation(dts, referenceNode);
			} 
			catch (Exception e) {
				try {
					throw e;
				} catch (Exception e1) {
					e1.printStackTrace();
					throw e1;
				}
				
			}
		}
	}//end hydrateDTSNodes
	
	/*
	 * read location
	 * 
	 * @param dts DTS instance
	 * @param dtsNode DTSNode Instances
	 * 
	 */
	protected void readLocation(IDTS dts, IDTSNode dtsNode) 
		throws CoreException, InterruptedException
	{
		boolean thisThreadLoads = false;
		int currentThreadID = Thread.currentThread().hashCode();
		IDTSNode entryNode = null;
		String dtsFile = null;
		String traceFile = null;

		if (dtsNode.isLocked(dts)) {
			return;
		}
		ILocationHandle lh = dtsNode.getLocationHandle();
		DiscoveryStage stage = lh.getDiscoveryStage();
		try
		{
			synchronized(m_testLock)
			{		
				if (stage == DiscoveryStage.InitialLoadingNode
					|| stage == DiscoveryStage.InitialLoadedNode
					|| stage == DiscoveryStage.FinalLoadingNode
					|| dtsNode.isFullyLoaded())
					return;

				if (stage == DiscoveryStage.DiscoveredNode) {
					dtsNode.lock(dts);
					lh.setDiscoveryStage(DiscoveryStage.FinalLoadingNode);
					thisThreadLoads = true;
				}
			}
		}
		catch (Exception ex)
		{
		}
		
		if (!thisThreadLoads)
		{
			// another thread loads this node; wait for it and check for deadlock
			IDeadLockDetector deadLockDetector = 
				new FinalLoadingDeadLockDetector(dts);
			while (!dtsNode.isFullyLoaded())
			{	
				Thread.sleep(100L);
				deadLockDetector.detect(dtsNode);
			}
			return;
		}

		try {
			ILocationController locationController = lh
					.getLocationControl();
			locationController.peek(dts, lh, dtsNode);
			locationController.read(dts, lh, dtsNode);
			 
		} finally {
			try
			{
				dtsNode.unlock(dts);
			}
			catch(Exception ex)
			{
			}
		}
	}//end readLocation
	
	/*
	 * get LocationHandle index from a stream
	 * 
	 * @param dts DTS instance
	 * @param dtsnode DTSNode instance
	 * @param stream IClusterStream instance
	 * 
	 */
	protected int getLocationHandleIDFromStream(IDTS dts, IDTSNode dtsNode, IClusterStream stream)
			throws LocationControllerException
	{
		String[] messageArgs = {dtsNode.getLocationHandle().getPhysicalUri()};
		if(stream == null)
		{
			throw new LocationControllerException(
					"memo://caldatro.com/Xbrl/LocationController/#CorruptedCompressedFile",
					messageArgs);
		}
		int locationHandleID = 0;
		locationHandleID = 
				((Integer)stream.read(byte.class)).intValue();
		return locationHandleID;
	}//end getLocationHandleIDFromStream
	
	/*
	 * retrieve data of LocationHandle from a stream
	 * 
	 * @param stream IClusterStream instance
	 * 
	 */
	protected LocationHandleData retrieveLocationHandleDataFromStream(
			IClusterStream stream)
	{
		LocationHandleData lhData = new LocationHandleData();
		int namespaceUriID = 0;
		int logicalUriID = 0;
		int physicalUriID = 0;

		namespaceUriID = 
					((Integer)stream.read(byte.class)).intValue();
		
		if(namespaceUriID == DTSClusterStreamDefinition.c_undefinedNamespaceUri) lhData.setNamespaceUri(null);
		else lhData.setNamespaceUri(m_namespaceUriMappings[namespaceUriID]);
		
		logicalUriID = 
					((Integer)stream.read(byte.class)).intValue();
		
		if(logicalUriID == DTSClusterStreamDefinition.c_undefinedLogicalUri) lhData.setLogicalUri(null);
		else lhData.setLogicalUri(m_logicalUriMappings[logicalUriID]);
		
		physicalUriID = 
					((Integer)stream.read(byte.class)).intValue();
		
		if(physicalUriID == DTSClusterStreamDefinition.c_undefinedPhysicalUri) lhData.setPhysicalUri(null);
		else lhData.setPhysicalUri(m_physicalUriMappings[physicalUriID]);

		lhData.setLocationHandleType(
				((Integer)stream.read(int.class)).intValue());

		return lhData;
	}//end retrieveLocationHandleDataFromStream
	
	/*
	 * load Domain Objects from a stream
	 * 
	 * @param dts DTS instance
	 * @param dtsnode DTSNode instance
	 * @param streamID the id of Domain Objects
	 * @param manager IClusterManager instance
	 * @param doIdCounter counter for object identifiers
	 * 
	 */
	protected void loadDomainObjects(IDTS dts, IDTSNode dtsnode,
			int streamID, IClusterManager manager, int[] doIdCounter)
		throws CoreException
	{
		if(manager == null)
		{
			throw new ClusterException(
						"memo://caldatro.com/Xbrl/Common/Cluster#ErrorWhileDecompressing");
		}
		IClusterStream stream = manager.getStream(streamID);
		if(stream == null)
			return;
		
		int numberOfDomainObjects = ((Integer)stream.read(int.class)).intValue();
		byte locationHandleID = 
				((Integer)stream.read(byte.class)).byteValue();	
		ILocationHandle lh = dtsnode.getLocationHandle();
		String physicalUri = lh.getPhysicalUri();
		Object[] voMap = getMappedValueObjects(physicalUri);
		IBuilder builder = null;
		synchronized(m_builders)
		{
			builder = (IBuilder)m_builders.get(physicalUri);
		}			
		byte[] buffer = stream.readToEnd();
		int pos = c_bytesPerDomainObject;
		for (int i = 0; i < numberOfDomainObjects; i++) {	
			int classificationUriID = buffer[pos++] & 0xFF;
			String classificationUri = m_classificationUriMappings[classificationUriID];
			byte lowByte = buffer[pos++];
			byte midByte = buffer[pos++];
			byte highByte = buffer[pos++];
			int valueObjectID = -2;
			if (highByte == (byte) -1)
			{
				valueObjectID = 0;
			}
			else
			{
				valueObjectID = lowByte & 0xFF | (midByte & 0xFF) << 8 
					| (highByte & 0xFF) << 16;
			}

			Object vo = voMap[valueObjectID];
			int doID = doIdCounter[0]++;
			Object[] param = {classificationUri};
			IXbrlDomain doObject = (IXbrlDomain)builder.build(param, vo, "CreateDomainObject",
				null, dts, dtsnode, lh);
			if (vo != null)
			{
				lh.mapVOToDO(vo, doObject);
				dts.mapVOToDO(vo, doObject);
			}	
			lh.mapIDToDO(doID, doObject);
		}

		// set primary domain object to lh
		Object primaryVO =  voMap[1];
		IXbrlDomain primaryDO = 
			(IXbrlDomain)lh.getDomainObject(primaryVO);
		lh.setPrimaryDomainObject(primaryDO);
	}//end loadDomainObjects

	/*
	 * load Relationships
	 * 
	 * @param dts DTS instance
	 * @param dtsnode DTSNode instance
	 * @param streamID the id of Relationships
	 * @param manager IClusterManager instance
	 * @param doIdCounter counter for object identifiers
	 * 
	 */
	protected void loadRelationships(IDTS dts, IDTSNode dtsnode,
			int streamID, IClusterManager manager, int[] doIdCounter)
		throws CoreException 
	{
		if(manager == null)
		{
			throw new ClusterException(
						"memo://caldatro.com/Xbrl/Common/Cluster#ErrorWhileDecompressing");
		}
		IClusterStream stream = manager.getStream(streamID);
		if(stream == null)
			return;
		int numberOfRelationships = ((Integer)stream.read(int.class)).intValue();
		byte locationHandleID = 
				((Integer)stream.read(byte.class)).byteValue();
		
		byte[] buffer = 
			stream.readToEnd();
		ILocationHandle lh = dtsnode.getLocationHandle();
		ILocationController locationController = lh.getLocationControl();
		String physicalUri = lh.getPhysicalUri();
		IBuilder builder = null;
		synchronized(m_builders)
		{
			builder = (IBuilder)m_builders.get(physicalUri);
		}
		DTSDiscoverer.getEntryPoint(dts);
		int pos = c_bytesPerDomainObject;
		byte lowByte = 0;
		byte midByte = 0;
		byte highByte = 0;
		for (int i = 0; i < numberOfRelationships; i++) {	
			int classificationUriID = buffer[pos++] & 0xFF;
			String classificationUri = m_classificationUriMappings[classificationUriID];
			lowByte = buffer[pos++];
			midByte = buffer[pos++];
			highByte = buffer[pos++];
			int valueObjectID = 
				highByte == (byte)-1 ? -1 : lowByte & 0xFF | (midByte & 0xFF) << 8 
				| (highByte & 0xFF) << 16;
			Object vo = valueObjectID == -1 ? null : 
				getMappedValueObjects(physicalUri)[valueObjectID];
			lowByte = buffer[pos++];
			midByte = buffer[pos++];
			highByte = buffer[pos++];
			int fromDomainObjectID = 
				highByte == (byte)-1 ? 0 : lowByte & 0xFF | (midByte & 0xFF) << 8 
				| (highByte & 0xFF) << 16;

			int fromLocationHandleID = buffer[pos++] & 0xFF;
			ILocationHandle fromLH = 
				(ILocationHandle)m_locationHandleMappings[fromLocationHandleID];
			IXbrlDomain fromDO = fromLH.getDomainObjectFromID(fromDomainObjectID);
			lowByte = buffer[pos++];
			midByte = buffer[pos++];
			highByte = buffer[pos++];
			int toDomainObjectID = 
				highByte == (byte)-1 ? 0 : lowByte & 0xFF | (midByte & 0xFF) << 8 
				| (highByte & 0xFF) << 16;

			int toLocationHandleID = buffer[pos++] & 0xFF;
			ILocationHandle toLH = 
				(ILocationHandle)m_locationHandleMappings[toLocationHandleID];
			IXbrlDomain toDO = toLH.getDomainObjectFromID(toDomainObjectID);

			int doID = doIdCounter[0]++;

			if (fromDO != null && toDO != null)
			{
				Object[] param = {classificationUri, fromDO, toDO};
				IRelationship rel = 
					(IRelationship)builder.build(param, vo, "CreateRelationship",
					null, dts, dtsnode, lh);
				if (vo != null)
				{
					lh.mapVOToDO(vo, rel);
					dts.mapVOToDO(vo, rel);
				}	
				lh.mapIDToDO(doID, rel);
			}
			else
			{
				// one end is not loaded yet: keep it as an orphan
				OrphanRelationship orphan = new OrphanRelationship();
				orphan.locationHandle = lh;
				orphan.classificationUri = classificationUri;
				orphan.doID = doID;
				orphan.valueObject = vo;

				orphan.fromDomainObjectID = fromDomainObjectID;
				orphan.fromLocationHandle = fromLH;
				
				orphan.toDomainObjectID = toDomainObjectID;
				orphan.toLocationHandle = toLH;
				
				// get the reference collections;
				ArrayList list = (ArrayList)dts.getUserData();
				if (list == null)
				{
					list = new ArrayList();
					dts.setUserData(list);
				}
				
				if ("relationship://caldatro.com/Xbrl/Relationship#TaxonomyReferencesLinkbase".equals(classificationUri))
				{
					list.add(0, orphan);
				}
				else
				{
					list.add(orphan);
				}
				
			}
		}//end for
	}//end loadRelationships		

	/*
	 * load header
	 * 
	 * @param stream IClusterStream instance
	 * @param objectCount receives the number of objects
	 * 
	 */
	protected HashMap loadHeader(IClusterStream stream, int[] objectCount)
	{
		HashMap streamIDMap = new HashMap();
		int streamID = -1;
		Class streamIDType = int.class;
		objectCount[0] = ((Integer)stream.read(streamIDType)).intValue();
		streamID =
			((Integer)stream.read(streamIDType)).intValue();
		streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_physicalUriMapKey),
								   new Integer(streamID));
		streamID =
			((Integer)stream.read(streamIDType)).intValue();
		streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_logicalUriMapKey),
								   new Integer(streamID));
		streamID =
			((Integer)stream.read(streamIDType)).intValue();
		streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_namespaceUriMapKey),
								   new Integer(streamID));
		streamID =
			((Integer)stream.read(streamIDType)).intValue();
		streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_classificationUriMapKey),
								   new Integer(streamID));
		streamID =
			((Integer)stream.read(streamIDType)).intValue();
		streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_referenceDTSNodesKey),
								   new Integer(streamID));
		streamID =
			((Integer)stream.read(streamIDType)).intValue();
		streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_domainObjectsKey),
								   new Integer(streamID));
		streamID =
			((Integer)stream.read(streamIDType)).intValue();
		streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_dependencyRelationshipsKey),
								   new Integer(streamID));
		streamID =
			((Integer)stream.read(streamIDType)).intValue();
		streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_relationshipsKey),
								   new Integer(streamID));
		streamID =
			((Integer)stream.read(streamIDType)).intValue();
		streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_locationHandleMapKey),
								   new Integer(streamID));
		streamID = 
			((Integer)stream.read(streamIDType)).intValue();
		streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_schemaReferenceDTSNodesKey),
								   new Integer(streamID));
		streamID = 
				((Integer)stream.read(streamIDType)).intValue();
			streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_linkbaseReferenceDTSNodesKey),
									   new Integer(streamID));
		streamID = 
				((Integer)stream.read(streamIDType)).intValue();
			streamIDMap.put(new Integer(DTSClusterStreamDefinition.c_implementationUriMapKey),
									   new Integer(streamID));

		return streamIDMap;
	}//end loadHeader
	
	/*
	 * map value objects
	 * 
	 * @param lh LocationHandle instance
	 * @param hints LocationHandle hints
	 * @param valueObjectMap map of the ValueObjects
	 * 
	 */
    public static void mapValueObjects(
            ILocationHandle lh,
            byte[] hints,
            Object[] valueObjectMap)
            throws CoreException
    {
    	synchronized (lh) {
    		ILocationController locationController = lh.getLocationControl();
    		IValueObjectAdapter adapter = locationController.getAdapter();
    		Object document = lh.getDocument();
    		adapter.getValueObjectMapForReading(document, hints, valueObjectMap);
    	}
    }//end mapValueObjects

	private static Object[] getMappedValueObjects(String physicalUri)
	{
		synchronized(m_mappedValueObjects)
		{
			return (Object[])m_mappedValueObjects.get(physicalUri);
		}
	}
    
	/*
	 * Close LocationHandle's valueobject map and builder
	 * 
	 */
	@Override
	public void close()
	{
		String physicalUri = m_lh.getPhysicalUri();
		if (m_mappedValueObjects != null)
		{
			synchronized(m_mappedValueObjects)
			{
				m_mappedValueObjects.remove(physicalUri);
			}
		}
		
		synchronized(m_builders)
		{
			m_builders.remove(physicalUri);
		}
        super.close();
	}
}
