/*
 * Reads a cluster-file DTS by running the detector in stages over an entry handle, then links
 * relationships whose endpoints are found by ID, and writes a node through the cluster writer.
 * read makes the first call on a DTS the owner of the build by storing its node as the DTS's
 * last-read node; reads made while that value is set run one detection at the handle's current
 * stage and return. Failures never leave read: they become memos in the entry handle's registry.
 */
package caldatro.xbrl.locationController.cluster.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.AbstractMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.src.DiscoveryStage;
import caldatro.xbrl.common.src.IBuilder;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDetector;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.xml.xerces.src.XercesSchemaValidator;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DiscoverableTaxonomySet;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.NotDtsNodeLockOwnerException;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.UnableToObtainDtsNodeLockException;
import caldatro.xbrl.locationController.locationHandle.cluster.src.ClusterFileLocationHandle;
import caldatro.xbrl.locationController.src.AbstractLocationController;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;
import caldatro.xbrl.locationController.vodetector.cluster.src.ClusterFileVODetector;
import caldatro.xbrl.locationController.writer.cluster.src.ClusterFileWriter;
import caldatro.xbrl.voPlacementResolver.src.XercesVOPlacementResolver;

public class ClusterFileLocationController extends AbstractLocationController implements Serializable
{
	private final String c_linkbasePatternKey	= "Linkbase";
	private final String c_taxonomyPatternKey	= "Taxonomy";
	private final String c_instancePatternKey	= "Instance";
	/**
	 * Static, so each new controller replaces the map seen by all instances.
	 */
	protected static HashMap m_orphanedObjects;

	public ClusterFileLocationController()
	{
		this.setWriter(new ClusterFileWriter());
		this.setDetector(new ClusterFileVODetector());

		this.setVOPlacementResolver(XercesVOPlacementResolver.getInstance());
		m_orphanedObjects = new HashMap();
	}

	public void read(IDTS dts, ILocationHandle entryLH, IDTSNode dtsNode) throws
				  FormatterException, UnableToObtainDtsNodeLockException, NotDtsNodeLockOwnerException, CoreException
	{

		if((entryLH instanceof ClusterFileLocationHandle) == false)
			return;

		XercesSchemaValidator validator = new XercesSchemaValidator();
		validator.setMemoRegistry(entryLH.getMemoRegistry());

		AggregateUriResolver uriResolver = new AggregateUriResolver();
		entryLH.setAggregateUriResolver(uriResolver);

		boolean firstBuild = false;
		// The node stays locked until the finally block, including on the early return below.
		dtsNode.lock(dts);

		try
		{
			DiscoveryStage discoveryStage = entryLH.getDiscoveryStage();

			IDTSNode lastReadDTSNode = dts.getLastReadDTSNode();
			if(lastReadDTSNode == null) // then the very first build has started
			{
				((DiscoverableTaxonomySet)dts).setLastReadDTSNode(dtsNode);
				firstBuild = true;
			}
			else
			{
				// A build is already running on this DTS, so only the current stage is detected;
				// firstBuild stays false and the owner's last-read node is kept.
				this.detect(dts, entryLH, dtsNode);
				return;
			}

			AbstractMemoRegistry registry = (AbstractMemoRegistry)this.getMemoRegistry();
			ISimpleProgressNotify progress = (ISimpleProgressNotify)registry;
			int minimumValue = 0;
			int currentValue = minimumValue;
			int maximumValue = 0;
			// Both bounds are 0; if the registry is not an ISimpleProgressNotify, the cast above
			// throws and the error is recorded as a memo.
			if(progress != null)
			{
				progress.onStart(null, minimumValue, maximumValue,
							false, "Preparing to build DTS");
			}

			// Discovery runs in full before final loading starts; both passes use the same entry
			// handle and node.
			entryLH.setDiscoveryStage(DiscoveryStage.DiscoveringNode);
			this.detect(dts, entryLH, dtsNode);
			entryLH.setDiscoveryStage(DiscoveryStage.FinalLoadingNode);
			this.detect(dts, entryLH, dtsNode);

			// The DTS user data is read as a list of OrphanRelationship entries; clearing it after
			// resolving keeps a later read from resolving them again.
			ArrayList orphanedObjects = (ArrayList)dts.getUserData();
			if(orphanedObjects != null)
			{
				this.resolveOrphanRelationships(entryLH, orphanedObjects.iterator(), dts);
				dts.setUserData(null);
			}

			entryLH.setDiscoveryStage(DiscoveryStage.FinalLoadedNode);

		}
		catch(Exception exc1)
		{
			// A CoreException keeps its own memo URI and particles; any other exception is wrapped
			// with the entry handle's physical URI as its only particle and the original as inner
			// exception.
			if (exc1 instanceof CoreException) {
				Object[] particles = ((CoreException) exc1).getParticles();
				FlyweightErrorMemo femex = null;
				femex = new FlyweightErrorMemo(	((CoreException)exc1).getMemoURI(),particles);
				entryLH.getMemoRegistry().add(femex, this);
			} else {
				Object[] particles = new Object[1];
				particles[0] = entryLH.getPhysicalUri();

				CoreException ex = new CoreException("memo://caldatro.com/Xbrl/LocationController/LocationController/#ErrorInDetector", particles);
				ex.setInnerException(exc1);
				entryLH.getMemoRegistry().add(ex, this);
			}
		}
		finally
		{
			// Clearing the last-read node marks the build as finished, even a failed one, so the
			// next read starts a new full build.
			if(firstBuild)
				((DiscoverableTaxonomySet)dts).setLastReadDTSNode(null);
			dtsNode.unlock(dts);
		}
		return;
	}

	/**
	 * For each orphan, finds both endpoint domain objects by ID in their own handles and builds
	 * the relationship under the lock of the node found by the orphan handle's physical URI.
	 * Orphans missing an endpoint are counted and skipped, not retried.
	 */
	public void resolveOrphanRelationships(ILocationHandle entryLH, Iterator orphanedObjects, IDTS dts) throws CoreException
	{
		int failedToBuild = 0;
		while(orphanedObjects.hasNext())
		{
			OrphanRelationship orphan = (OrphanRelationship)orphanedObjects.next();
			int doID = orphan.doID;
			Object vo = orphan.valueObject;
			String classificationUri = orphan.classificationUri;
			ILocationHandle lh = orphan.locationHandle;
			IDTSNode node = DTSDiscoverer.findSingleDtsNode(lh.getPhysicalUri());

			ILocationHandle fromLH = orphan.fromLocationHandle;
			ILocationHandle toLH = orphan.toLocationHandle;
			int fromDomainObjectID = orphan.fromDomainObjectID;
			int toDomainObjectID = orphan.toDomainObjectID;

			IXbrlDomain fromDO = fromLH.getDomainObjectFromID(fromDomainObjectID);
			IXbrlDomain toDO = toLH.getDomainObjectFromID(toDomainObjectID);
			if(fromDO == null || toDO == null)
			{
				failedToBuild ++ ;
				continue;
			}

			node.lock(dts);
			IRelationship rel;
			try
			{
				rel = buildRelationship(dts, node, lh, classificationUri, vo, fromDO, toDO);
			}
			finally
			{
				node.unlock(dts);
			}

			// The relationship is mapped by value object only when one exists, but always by its
			// ID in the orphan's handle.
			if(vo != null)
			{
				lh.mapVOToDO(vo, rel);
				dts.mapVOToDO(vo, rel);
			}

			lh.mapIDToDO(doID, rel);

		}
	}

	/**
	 * Passes classification URI, source and target, in that order, to the builder of the handle's
	 * own location controller, with a null implementation URI.
	 */
	protected IRelationship buildRelationship(IDTS dts, IDTSNode dtsNode, ILocationHandle lh, String classificationUri,
												  Object vo, IXbrlDomain fromDO, IXbrlDomain toDO) throws CoreException
	{
		Object[] param = new Object[]  {
			classificationUri,
				fromDO,
				toDO};
		IBuilder builder = lh.getLocationControl().getDOBuilder();
		return (IRelationship)builder.build(param, vo, "CreateRelationship", null, dts, dtsNode, lh);
	}

	protected void detect(IDTS dts, ILocationHandle entryLH, IDTSNode dtsNode) throws CoreException, Exception
	{
		IDetector detector = this.getDetector();
		// The detector gets this controller's memo registry on every call; the remaining detect
		// arguments are null.
		detector.setMemoRegistry(this.getMemoRegistry());

		detector.detect(entryLH, null, null, dts, dtsNode, null, null, null);
	}

	public void peek(IDTS dts, ILocationHandle entryLH, IDTSNode dtsNode)
	{
	}


	/**
	 * The source node's handle is the one written; dtsNodeLH goes to the writer as the new handle.
	 */
	public void write(IDTSNode sourceNode, ILocationHandle dtsNodeLH) throws CoreException
	{
		ILocationHandle location = sourceNode.getLocationHandle();

		this.getWriter().write(location, dtsNodeLH);
	}
}
