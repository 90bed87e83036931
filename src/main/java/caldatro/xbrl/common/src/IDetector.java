/*
 * Declares a detector with initialize, detect and close members and a memo registry held through a
 * setter and getter. detect takes a location handle, a builder, a namespace object, a DTS, a node,
 * an iterator of artifacts, an adapter and an XPath evaluator. Because detect declares Exception
 * as well as the specific types, callers must handle any checked exception.
 */
package caldatro.xbrl.common.src;

import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.selector.src.SelectorException;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;

public interface IDetector
{
	public void				initialize( Object NS );
	public void				detect( ILocationHandle Handle, IBuilder DOBuilder, Object NS, IDTS Dts, IDTSNode Node, Iterator Artifacts, IValueObjectAdapter Adapter, IXPathEvaluator XpathEvaluator ) throws FormatterException, SelectorException, CoreException, Exception;
	public void				setMemoRegistry( IMemoRegistry Registry );
	public IMemoRegistry	getMemoRegistry();
	public void				close();
}
