/*
 * Loads file-based XBRL documents into a DTS node by running pattern-driven value-object detection
 * through Xerces-based parsing and detection components and a Saxon XPath evaluator, and writes
 * nodes back out through a file writer. read and peek follow the same path: take the handle's
 * cached document or read it, attach an aggregate URI resolver, choose pattern sets, start
 * progress through the memo registry, lock the DTS node, run the detector, record any failure as a
 * memo on the handle's registry, and unlock. deferredDetection reruns the detector with
 * caller-supplied patterns on the handle's stored document. The constructor builds m_evaluator
 * once, and every detection call shares it.
 */
package caldatro.xbrl.locationController.xbrlLocationController.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.AbstractMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.pattern.src.IPatternSet;
import caldatro.xbrl.common.selector.src.SelectorException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IBuilder;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDetector;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IReader;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.src.IAggregateUriResolver;
import caldatro.xbrl.common.xml.xPath.saxon.src.SaxonXPathEvaluator;
import caldatro.xbrl.common.xml.xPointer.src.XPointerEvaluator;
import caldatro.xbrl.common.xml.xerces.src.XercesSchemaValidator;
import caldatro.xbrl.common.xml.xerces.src.XercesValueObjectAdapter;
import caldatro.xbrl.domain.src.DomainState;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.NotDtsNodeLockOwnerException;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.UnableToObtainDtsNodeLockException;
import caldatro.xbrl.domain.xbrl21Domain.factory.src.DomainObjectFactory;
import caldatro.xbrl.locationController.src.AbstractLocationController;
import caldatro.xbrl.locationController.src.LocationControllerException;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;
import caldatro.xbrl.locationController.vodetector.src.AbstractVODetector;
import caldatro.xbrl.locationController.xbrlLocationController.builder.src.DOBuilder;
import caldatro.xbrl.locationController.xbrlLocationController.locationHandle.src.FileLocationHandle;
import caldatro.xbrl.locationController.xbrlLocationController.parser.src.XercesDomParser;
import caldatro.xbrl.locationController.xbrlLocationController.reader.src.XbrlFileReader;
import caldatro.xbrl.locationController.xbrlLocationController.vodetector.src.XercesDomVODetector;
import caldatro.xbrl.locationController.xbrlLocationController.writer.src.XbrlFileWriter;
import caldatro.xbrl.voPlacementResolver.src.XercesVOPlacementResolver;
import caldatro.xbrl.vofactory.src.XercesVOShellFactory;

public class XbrlLocationController extends AbstractLocationController implements Serializable {
	/**
	 * Keys for looking up pattern sets in DomainState: taxonomy handles use Taxonomy then
	 * Linkbase, instance handles use Instance then Linkbase, and linkbase handles use Linkbase
	 * alone.
	 */
	private final String c_linkbasePatternKey = "Linkbase";
	private final String c_taxonomyPatternKey = "Taxonomy";
	private final String c_instancePatternKey = "Instance";

	private HashMap m_childrenByAttribute = new HashMap();
	
	/**
	 * Order matters here: the reader must exist before its parser is set, and m_evaluator must
	 * exist before the XPointer evaluator and the adapter's XPath resolver are built from it. The
	 * adapter must also be set before the domain object factory and DOBuilder take it through
	 * getAdapter.
	 */
	public XbrlLocationController() {
		super();
		setReader(new XbrlFileReader());
		setWriter(new XbrlFileWriter());

		IValueObjectAdapter voAdapter = new XercesValueObjectAdapter();

		//----- IParser uses Xerces. -----start
		getReader().setParser(new XercesDomParser());
		//----- IParser uses Xerces. -----end

		//----- IDetector uses Xerces. -----start
		setDetector(new XercesDomVODetector());
		//----- IDetector uses Xerces. -----end
			
		m_evaluator = new SaxonXPathEvaluator();

		// The XPointer evaluator wraps the same XPath evaluator, so both resolve against whatever
		// location handle was last given to m_evaluator.
		m_xpointerEvaluator = new XPointerEvaluator(m_evaluator);

		// The adapter resolves XPath through the evaluator's own resolver rather than a separate
		// one.
		voAdapter.setXPathResolver(m_evaluator.getResolver());
		
		setAdapter(voAdapter);

		//----- IDomainObjectFactory uses Xerces for xpath evaluation. -----start
		setDomainObjectFactory(
			new DomainObjectFactory(
				DomainState.getInstance().getTemplateDictionary(),
				getAdapter()));
		//----- IDomainObjectFactory uses Xerces for xpath evaluation. -----end


		//----- VO shell factory and VO placement resolver use Xerces. -----start
		setVOShellFactory(XercesVOShellFactory.getInstance());
		setVOPlacementResolver(XercesVOPlacementResolver.getInstance());
		//----- VO shell factory and VO placement resolver use Xerces. -----end

		setDOBuilder(new DOBuilder());
		
		// The builder gets the same adapter and factory as the controller, so detected value
		// objects and built domain objects use one XPath setup.
		getDOBuilder().setAdapter(getAdapter());

		getDOBuilder().setDomainObjectFactory(
			getDomainObjectFactory());

	}


	/**
	 * Returns a fixed three-slot array filled from index 0, and callers skip null slots. An
	 * instance handle gives [Instance, Linkbase, null]; an unrecognised handle type gives all
	 * nulls, so nothing is detected.
	 */
	private IPatternSet[] loadPatternSet(int lhType) throws CoreException {
		IPatternSet[] patternSet = new IPatternSet[3];
		int i=0;
		try {
			//----- Get core root from configuration -----
			Configuration config = Configuration.getInstance();
			
			String root = config.getCoreRoot();

			// A configured core root is required before any pattern is looked up.
			if (root == null || root.equals("") == true) {
				throw new LocationControllerException(
					"memo://caldatro.com/Xbrl/LocationController/ErrorInCreateTemplateDictionary");
			}

			//----- Select pattern set by location handle type -----
			if (lhType == LocationHandleType.c_Taxonomy ||
				lhType == LocationHandleType.c_IncludedTaxonomy) {
				//----- Taxonomy pattern -----
				
				patternSet[i++] = DomainState.getInstance().getXbrlLocationControllerPattern(c_taxonomyPatternKey);

				//----- Linkbase pattern -----
				
				patternSet[i++] = DomainState.getInstance().getXbrlLocationControllerPattern(c_linkbasePatternKey);
			}

			//----- Instance and Linkbase patterns -----
			else if (lhType == LocationHandleType.c_Instance) {
				
				patternSet[i++] = DomainState.getInstance().getXbrlLocationControllerPattern(c_instancePatternKey);
				patternSet[i++] = DomainState.getInstance().getXbrlLocationControllerPattern(c_linkbasePatternKey);
			}
			//----- Linkbase pattern -----
			else if (lhType == LocationHandleType.c_Linkbase) {
				
				patternSet[i++] = DomainState.getInstance().getXbrlLocationControllerPattern(c_linkbasePatternKey);
			}

			return patternSet;
		} catch (Exception e) {
			// Any failure, including the missing-root exception thrown above, is rethrown as a new
			// LocationControllerException with the cause attached as its inner exception.
			CoreException ce =
				new LocationControllerException(
					"memo://caldatro.com/Xbrl/LocationController/ErrorInCreateTemplateDictionary");
			ce.setInnerException(e);

			throw ce;
		}		
	}

	
	/**
	 * Only FileLocationHandle instances are processed; other handles return without any effect.
	 * Detection failures are recorded on the handle's memo registry and are not rethrown, but
	 * failures before the lock (reading, pattern loading) propagate to the caller.
	 */
	@Override
	public void read(
		IDTS dts,
		ILocationHandle lh,
		IDTSNode dtsNode)
		throws CoreException {
		if (lh instanceof FileLocationHandle) {

			//----- Create XML Document from Key -----
			IReader reader = getReader();

			IBuilder builder = getDOBuilder();

			Object doc = lh.getDocument();

			// A document already held by the handle is reused, so the reader parses only on the
			// first load.
			if (doc == null) {
				doc = reader.read(lh);
			}

			// An unreadable or empty location ends the call silently.
			if (doc == null) return;

			XercesSchemaValidator validator = new XercesSchemaValidator();

			validator.setMemoRegistry(lh.getMemoRegistry());

			IDetector detector = null;

			// Reuses the handle's resolver, or creates one and stores it on the handle.
			IAggregateUriResolver uriResolver = getAggregateUriResolver(lh);

			lh.setAggregateUriResolver(uriResolver);

			// The cast requires the configured detector to be a XercesDomVODetector; any other
			// detector raises ClassCastException.
			detector = (XercesDomVODetector) getDetector();

			detector.setMemoRegistry(super.getMemoRegistry());
			//----- Select pattern sets for the location handle type -----
			IPatternSet[] patternSets = loadPatternSet(lh.getLocationHandleType());

	 		//----- Progress -----
	 		AbstractMemoRegistry memoRegistry = (AbstractMemoRegistry) getMemoRegistry();
									
			// The memo registry doubles as the progress listener; a null registry means no
			// progress is reported.
			ISimpleProgressNotify progress = (ISimpleProgressNotify) memoRegistry;
											
			int maximum; 
			int minimum = 0;										
			int current = 0;
			maximum = 0;
			// The progress maximum is the total pattern count over all non-null sets, for example
			// 5 taxonomy patterns plus 3 linkbase patterns gives 8.
			for (int i=0; i < patternSets.length; i++) {
				IPatternSet patternSet = patternSets[i];
				if (patternSet != null) {
					maximum = maximum + Utility.getEnumerationCount(patternSet.getPatternList());
				}
			}
	 
	 		if (progress != null) {
		 		progress.onStart(
	 				null,
	 				minimum,
	 				maximum,
	 				false, "Loading " + lh.getPhysicalUri());
				((AbstractVODetector) detector).initializeProgress(progress);
	 		}
	 					
			// Locked outside the try, so a failed lock skips the finally block and no unlock is
			// attempted.
			dtsNode.lock(dts);

			try {
				//----- Create Value Object -----
				for (int i=0; i < patternSets.length; i++) {
					IPatternSet patternSet = patternSets[i];
					if (patternSet != null) {
						// The evaluator is pointed at this handle before each pattern set so that
						// XPath evaluation resolves relative to this document.
						m_evaluator.setLocationHandle(lh);
						detector.detect(
							lh,
							builder,
							doc,
							dts,
							dtsNode,
							patternSet.getPatternList(),
							getAdapter(),
							m_evaluator);
					}
				}
				
		 		// After detection succeeds, progress restarts on a 0 to 2 range under a
		 		// schema-validation label; this step is skipped if detection throws.
		 		minimum = 0;
				maximum =2;
		 		if (progress != null) {
	 		progress.onStart(
					null, minimum, maximum, false, "XML Schema validating " + lh.getPhysicalUri() );
					((AbstractVODetector) detector).initializeProgress(progress);
		 		}
				lh.getLocationHandleType();
			} catch (Exception ex) {
				// A CoreException keeps its own memo URI and particles as a flyweight memo; any
				// other exception is wrapped as ErrorInDetector with the physical URI as its only
				// particle.
				if (ex instanceof CoreException) {
					Object[] particles = ((CoreException) ex).getParticles();
					
					FlyweightErrorMemo femex = null;
					femex =
						new FlyweightErrorMemo(
							((CoreException) ex).getMemoURI(),
							particles);

					lh.getMemoRegistry().add(femex, this);
				} else {
					Object[] particles = new Object[1];
					particles[0] = lh.getPhysicalUri();
					CoreException cex =
						new CoreException("memo://caldatro.com/Xbrl/LocationController/LocationController/#ErrorInDetector", particles);

					cex.setInnerException(ex);
					lh.getMemoRegistry().add(cex, this);					
				}
			} finally {
				// Runs whether detection succeeded or not, so the node is released once this call
				// has locked it.
				dtsNode.unlock(dts);
			}
		}
	}

	/**
	 * @param dts
	 * @param lh
	 * @param dtsNode
	 * @param patterns
	 */
	@Override
	public void deferredDetection(
		IDTS dts,
		ILocationHandle lh,
		IDTSNode dtsNode,
		Iterator patterns)
		throws FormatterException, SelectorException, CoreException, Exception {
		// Uses the handle's stored document, does not lock the node, and passes m_evaluator with
		// whatever location handle it last received; exceptions reach the caller.
		IDetector detector = getDetector();
		if (detector != null) {
			detector.detect(
				lh,
				getDOBuilder(),
				lh.getDocument(),
				dts,
				dtsNode,
				patterns,
				getAdapter(),
				m_evaluator);
		}
	}

	/**
	 * @param dtsNode
	 */
	@Override
	public void peek(
		IDTS dts,
		ILocationHandle lh,
		IDTSNode dtsNode)
		throws
			FormatterException,
			UnableToObtainDtsNodeLockException,
			NotDtsNodeLockOwnerException,
			LocationControllerException, CoreException {
		// Same loading path as read but with the single peek pattern set, and it can run inside a
		// caller that already holds the node lock.
		if (lh instanceof FileLocationHandle) {

			//----- Create XML Document from Key -----
			IReader reader = getReader();

			IBuilder builder = getDOBuilder();

			Object doc = lh.getDocument();

			if (doc == null) {
				doc = reader.read(lh);
			}

			if (doc == null) return;

			XercesSchemaValidator validator = new XercesSchemaValidator();

			validator.setMemoRegistry(lh.getMemoRegistry());

			IDetector detector = null;

			IAggregateUriResolver uriResolver = getAggregateUriResolver(lh);

			lh.setAggregateUriResolver(uriResolver);

			detector = (XercesDomVODetector) getDetector();

			detector.setMemoRegistry(super.getMemoRegistry());
			//----- Select peek pattern set -----
			IPatternSet patternSet = loadPeekPattern();

			// Only release the lock afterwards if this call acquired it
			boolean keepLock = false;

			// If the node is already locked, the call proceeds without locking and leaves the lock
			// in place; otherwise it takes the lock and releases it at the end.
			if (dtsNode.isLocked(dts) == false) {
				dtsNode.lock(dts);
			} else {
				keepLock = true;
			}

	 		//----- Progress -----
	 		AbstractMemoRegistry memoRegistry = (AbstractMemoRegistry) getMemoRegistry();
									
			ISimpleProgressNotify progress = (ISimpleProgressNotify) memoRegistry;
											
			int maximum = 0; 
			int minimum = 0;										
			int current = 0;
			// Progress maximum is the number of patterns in the peek set alone.
			maximum = Utility.getEnumerationCount(patternSet.getPatternList());
	 
	 		if (progress != null) {
	 			progress.onStart(
	 				null, minimum, maximum, false, "Loading " + lh.getPhysicalUri());
				((AbstractVODetector) detector).initializeProgress(progress);
	 		}
			
			try {

				//----- Create Value Object -----
				m_evaluator.setLocationHandle(lh);
				detector.detect(
					lh,
					builder,
					doc,
					dts,
					dtsNode,
					patternSet.getPatternList(),
					getAdapter(),
					m_evaluator);
			} catch (Exception ex) {
				// Errors are turned into memos the same way as in read.
				if (ex instanceof CoreException) {
					Object[] particles = ((CoreException) ex).getParticles();
					
					FlyweightErrorMemo femex = null;
					femex =
						new FlyweightErrorMemo(
							((CoreException) ex).getMemoURI(),
							particles);

					lh.getMemoRegistry().add(femex, this);
				} else {
					Object[] particles = new Object[1];
					particles[0] = lh.getPhysicalUri();
					CoreException cex =
						new CoreException(
							"memo://caldatro.com/Xbrl/LocationController/LocationController/#ErrorInDetector",
							particles);
					cex.setInnerException(ex);
					lh.getMemoRegistry().add(cex, this);
				}
			} finally {
				// Unlocks only when this call took the lock, so an outer caller's lock survives.
				if (keepLock == false) {
					dtsNode.unlock(dts);
				}
			}
			
		}
	}

	/**
	 * Creates the resolver lazily and caches it on the handle, so later loads of the same handle
	 * share one resolver.
	 */
	private IAggregateUriResolver getAggregateUriResolver(ILocationHandle lh) {
		IAggregateUriResolver uriResolver = lh.getAggregateUriResolver();

		if (uriResolver == null) {
			uriResolver = new AggregateUriResolver();

			lh.setAggregateUriResolver(uriResolver);
		}

		return uriResolver;
	}
	
	@Override
	public void write(IDTSNode dtsNode, ILocationHandle lh)
		throws CoreException {
		// The source is the node's own location handle and the target is lh, so a node can be
		// written to a location other than the one it was loaded from.
		getWriter().write(dtsNode.getLocationHandle(), lh);
	}


}
