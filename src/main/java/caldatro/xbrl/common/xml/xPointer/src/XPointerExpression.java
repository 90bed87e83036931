/*
 * Wraps an XPointer string as a compiled expression: compile hands the text to
 * XPointerParser.parse, and evaluate casts the object kept by the base class to IXPointer and
 * delegates to it with the document, XPath evaluator and memo registry.
 */
package caldatro.xbrl.common.xml.xPointer.src;

import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.src.AbstractCompiledExpression;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;

/// <summary>
/// Compiles and performs the evaluation of an XPointer expression
/// against an XPath/XSLT node.
/// </summary>
public class XPointerExpression extends AbstractCompiledExpression
	implements IXPointerCompiledExpression {
	
	public XPointerExpression(IPrefixResolver prefixTable) {
		super(prefixTable);
	}
	
	protected Object compile(String expression) throws CoreException {
		return XPointerParser.parse(expression);
	}
	
	/// <exclude/>
	public Iterator evaluate(Object document, IXPathEvaluator xPathEvaluator, IMemoRegistry memoRegistry)
		throws XPointerDynamicException {
		IXPointer xPointer = (IXPointer)getCompiledExpression();
		// With no compiled pointer held, evaluate returns null rather than an empty iterator, so
		// callers must check for null.
		if (xPointer != null) {
			return xPointer.evaluate(document, xPathEvaluator, memoRegistry);
		}
		return null;
	}

	/// <exclude/>
	public Object getContext() {
		return null;
	}

	/// <exclude/>
	public Object getConfiguration() {
		return null;
	}
}
