/*
 * Declares a controller that holds the parts used to read and write a location: builder, detector,
 * adapter, reader, writer, memo registry, pattern sets for taxonomy, linkbase and instance value
 * objects, domain object factory, VO shell factory and placement resolver, each with a getter and
 * a setter. It also exposes XPointer and XPath evaluators. read, peek and deferredDetection take a
 * DTS, a location handle and a node, while write takes a node and a handle.
 */
package caldatro.xbrl.common.src;

import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.pattern.src.IPatternSet;
import caldatro.xbrl.common.selector.src.SelectorException;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;
import caldatro.xbrl.common.xml.xPointer.src.IXPointerEvaluator;

public interface ILocationController
{
	public void						read( IDTS Dts, ILocationHandle Handle, IDTSNode Node ) throws FormatterException, SelectorException, CoreException;
	/**
	 * Declares Exception, so, as with IDetector.detect, callers must handle any checked exception;
	 * it also takes an Iterator of detectors, whereas the controller holds a single detector.
	 */
	public void						deferredDetection( IDTS Dts, ILocationHandle Handle, IDTSNode Node, Iterator Detectors ) throws FormatterException, SelectorException, CoreException, Exception;
	/**
	 * Declares FormatterException and CoreException but, unlike read, not SelectorException.
	 */
	public void						peek( IDTS Dts, ILocationHandle Handle, IDTSNode Node ) throws FormatterException, CoreException;
	public void						write( IDTSNode Node, ILocationHandle Handle ) throws CoreException;
	public IXPointerEvaluator		getXPointerEvaluator();
	public void						setXPointerEvaluator( IXPointerEvaluator Value );
	public IBuilder					getDOBuilder();
	public void						setDOBuilder( IBuilder Value );
	public IDetector				getDetector();
	public void						setDetector( IDetector Value );
	public IValueObjectAdapter		getAdapter();
	public void						setAdapter( IValueObjectAdapter Value );
	public IReader					getReader();
	public void						setReader( IReader Value );
	public IWriter					getWriter();
	public void						setWriter( IWriter Value );
	public void						setMemoRegistry( IMemoRegistry Value );
	public IMemoRegistry			getMemoRegistry();
	public void						setVOTaxonomyPatternSet( IPatternSet Value );
	public IPatternSet				getVOTaxonomyPatternSet();
	public void						setVOLinkbasePatternSet( IPatternSet Value );
	public IPatternSet				getVOLinkbasePatternSet();
	public void						setVOInstancePatternSet( IPatternSet Value );
	public IPatternSet				getVOInstancePatternSet();
	/**
	 * The XPath evaluator has only a getter, while the XPointer evaluator has a getter and a
	 * setter.
	 */
	public IXPathEvaluator			getEvaluator();
	public void						setDomainObjectFactory( IDomainObjectFactory Value );
	public IDomainObjectFactory		getDomainObjectFactory();
	public void						setVOShellFactory( IVOShellFactory Value );
	public IVOShellFactory			getVOShellFactory();
	public void						setVOPlacementResolver( IVOPlacementResolver Value );
	public IVOPlacementResolver		getVOPlacementResolver();
	public void						close();
}
