package caldatro.xbrl.locationController.SqlBlobLocationController.src;

import java.io.Serializable;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.pattern.src.IPatternSet;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IBuilder;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDetector;
import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IReader;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.common.utility.src.CompileTimeCondition;
import caldatro.xbrl.common.xml.xPath.xerces.src.XercesXPathEvaluator;
import caldatro.xbrl.common.xml.xerces.src.XercesSchemaValidator;
import caldatro.xbrl.common.xml.xerces.src.XercesValueObjectAdapter;
import caldatro.xbrl.domain.src.DomainState;
import caldatro.xbrl.domain.xbrl21Domain.factory.src.DomainObjectFactory;
import caldatro.xbrl.locationController.SqlBlobLocationController.locationHandle.src.SqlBlobLocationHandle;
import caldatro.xbrl.locationController.SqlBlobLocationController.parser.src.SqlBlobParser;
import caldatro.xbrl.locationController.SqlBlobLocationController.reader.src.SqlBlobReader;
import caldatro.xbrl.locationController.SqlBlobLocationController.writer.src.SqlBlobWriter;
import caldatro.xbrl.locationController.src.AbstractLocationController;
import caldatro.xbrl.locationController.src.LocationControllerException;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;
import caldatro.xbrl.locationController.xbrlLocationController.builder.src.DOBuilder;
import caldatro.xbrl.locationController.xbrlLocationController.vodetector.src.XercesDomVODetector;

/**
 * Implementation of AbstractLocationController
 *
 */
public class SqlBlobLocationController extends AbstractLocationController implements CompileTimeCondition, Serializable {
		
	private final String c_linkbasePatternKey 	= "Linkbase";
	private final String c_taxonomyPatternKey 	= "Taxonomy";
	private final String c_instancePatternKey	= "Instance";
		
	public SqlBlobLocationController() {
		//	Setup the reader, writer			 
		super.setReader(new SqlBlobReader());
		super.setWriter(new SqlBlobWriter());
		
		IDomainObjectFactory m_doFactory = null;
		
		IValueObjectAdapter voAdapter 	= new XercesValueObjectAdapter();
			
		//	The reader hands the fetched text to the sqlBlob parser
		super.getReader().setParser(new SqlBlobParser());
			
		//	Now we will set the kind of detector we are going to use.
		//	The detector used in DomParser is DomDetector, while the detector used in SaxParser is SaxDetector.	
		super.setDetector(new XercesDomVODetector());
			
		//	Set up the XPath evaluator and hand its resolver to the value object adapter
		super.m_evaluator = new XercesXPathEvaluator();
		voAdapter.setXPathResolver(super.m_evaluator.getResolver());
			
		//	Set the value object adapter to the detector and the builder.
		super.setAdapter(voAdapter);
		
		m_doFactory = new DomainObjectFactory(DomainState.getInstance().getTemplateDictionary(), super.getAdapter());
		//	Set up the DOBuilder
		super.setDOBuilder(new DOBuilder());
		//	Give the DOBuilder the adapter and the domain object factory
		super.getDOBuilder().setAdapter(super.getAdapter());
		super.getDOBuilder().setDomainObjectFactory(m_doFactory);					
	} 

	//	Very specific logic to load the correct set of regex according to the lhType
	private IPatternSet [] loadPatternSet(int lhType) throws LocationControllerException {
		IPatternSet [] patternSet = new IPatternSet[3];
		int i = 0;

		try {
			Configuration config = Configuration.getInstance();
				String root = config.getCoreRoot();
				if (root == null || root.equals("")) {
				throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/ErrorInCreateTemplateDictionary");
			}

			if (lhType == LocationHandleType.c_Taxonomy || lhType == LocationHandleType.c_IncludedTaxonomy) {
					patternSet[i++] = DomainState.getInstance().getXbrlLocationControllerPattern(c_taxonomyPatternKey);
					patternSet[i++] = DomainState.getInstance().getXbrlLocationControllerPattern(c_linkbasePatternKey);
				} else if (lhType == LocationHandleType.c_Instance) {
					patternSet[i++] = DomainState.getInstance().getXbrlLocationControllerPattern(c_instancePatternKey);
					patternSet[i++] = DomainState.getInstance().getXbrlLocationControllerPattern(c_linkbasePatternKey);
				} else if (lhType == LocationHandleType.c_Linkbase) {
					patternSet[i++] = DomainState.getInstance().getXbrlLocationControllerPattern(c_linkbasePatternKey);
				}
		} catch (Exception ex) {
			throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/ErrorInCreateTemplateDictionary");
		}
		return patternSet;
	}
		
	/**
	* <p>This method is responsible for parsing a document and
	* detecting and building its domain objects.
	* 
	* @param dts the taxonomy set object 
	* @param lh	the location handle of the taxonomy document
	* @param dtsNode a node in the taxonomy set graph. Each node represents a taxonomy document
	* @exception caldatro.xbrl.common.exception.src.CoreException
	* if the document cannot be read or the pattern sets cannot be loaded.
	*
	*/
	public void read(IDTS dts, ILocationHandle lh, IDTSNode dtsNode) throws CoreException {
		if (lh instanceof SqlBlobLocationHandle) {
			/*
			* Step 1: get the reader and the builder
			*/
			IReader reader = super.getReader();
			IBuilder builder = super.getDOBuilder();
			//	The aggregate uri resolver is held by the location handle itself.
			AggregateUriResolver uriResolver = new AggregateUriResolver();

			lh.setAggregateUriResolver(uriResolver);
			Object doc = null;

			//	Use the document already read by the handle, and read it only when absent
			doc = lh.getDocument();
			if (doc == null) {
				doc = reader.read(lh);
			}

			XercesSchemaValidator validator = new XercesSchemaValidator();

			validator.setMemoRegistry(lh.getMemoRegistry());
			
			/*
			* Step 2: 	Now we will set the kind of detector we are going to use.
			*			The detector used in DomParser is DomDetector, while the detector used in SaxParser is SaxDetector.
			*/
			IDetector detector = null;
			detector = (XercesDomVODetector)super.getDetector();  		
			detector.setMemoRegistry(super.getMemoRegistry());

			IPatternSet [] patternSets = null;
			patternSets = loadPatternSet(lh.getLocationHandleType());
			boolean alreadyLocked = false;

			//	If the document has already been locked, we will just ignore the locking process.
			if ((dtsNode.isLocked(dts) && 
				(lh.getLocationHandleType() == LocationHandleType.c_Linkbase || 
				lh.getLocationHandleType() == LocationHandleType.c_IncludedTaxonomy))) {
				alreadyLocked = true;
			} else {
				//	If it has not been locked before, then, lock it.
				dtsNode.lock(dts);
			}

			try {			
				for (int i = 0; i < patternSets.length; i++) {
					IPatternSet patternSet = patternSets[i];
					if (patternSet != null) {
						detector.detect(lh, builder, doc, dts, dtsNode, patternSet.getPatternList(), super.getAdapter(), m_evaluator);
					}
				}								
				int lhType = lh.getLocationHandleType();
				if (lhType == LocationHandleType.c_Taxonomy || 
					lhType == LocationHandleType.c_IncludedTaxonomy) {
					if (dtsNode.getGrammar(dts) == null) {
						dtsNode.getGrammar(dts);
					}
				}
			} catch(Exception ex) {
				//	A failure, such as a referenced document missing from the table, becomes a memo on
				//	the handle's registry, as with the file controller
				if (ex instanceof CoreException) {
					lh.getMemoRegistry().add(new FlyweightErrorMemo(((CoreException)ex).getMemoURI(), ((CoreException)ex).getParticles()), this);
				}
			} finally {
				if (!alreadyLocked)
					dtsNode.unlock(dts);
			}
		}
	}

	/**
	 * Runs the deferred (initial and final load) patterns on the document already read, as the
	 * file controller does.
	 */
	public void deferredDetection(IDTS dts, ILocationHandle lh, IDTSNode dtsNode, Iterator patterns) throws Exception {
		IDetector detector = super.getDetector();
		if (detector != null) {
			detector.detect(lh, super.getDOBuilder(), lh.getDocument(), dts, dtsNode, patterns, super.getAdapter(), m_evaluator);
		}
	}

	/**
	 * Runs the peek pattern set on the document, as the file controller does: it recognises the
	 * document type and binds the prefixes the other pattern sets use.
	 */
	public void peek(IDTS dts, ILocationHandle lh, IDTSNode dtsNode) throws CoreException {
		if (lh instanceof SqlBlobLocationHandle) {
			Object doc = lh.getDocument();
			if (doc == null) {
				doc = super.getReader().read(lh);
			}
			IDetector detector = super.getDetector();
			detector.setMemoRegistry(super.getMemoRegistry());
			boolean alreadyLocked = dtsNode.isLocked(dts);
			if (!alreadyLocked) {
				dtsNode.lock(dts);
			}
			try {
				detector.detect(lh, super.getDOBuilder(), doc, dts, dtsNode, loadPeekPattern().getPatternList(), super.getAdapter(), m_evaluator);
			} catch(Exception ex) {
				if (ex instanceof CoreException) {
					lh.getMemoRegistry().add(new FlyweightErrorMemo(((CoreException)ex).getMemoURI(), ((CoreException)ex).getParticles()), this);
				}
			} finally {
				if (!alreadyLocked)
					dtsNode.unlock(dts);
			}
		}
	}

	/**
	 * This method writes the document of the given node through the writer.
	 *  
	 * @param	dtsNode	The IDTSNode object.
	 * @param	lh The ILocationHandle object to write to.
	 * @exception caldatro.xbrl.common.exception.src.CoreException if we are unable to write.
	 * 
	 */
	public void write(IDTSNode dtsNode, ILocationHandle lh) throws CoreException {
		getWriter().write(dtsNode.getLocationHandle(), lh);
	}
}/* end of class SqlBlobLocationController */
