package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.util.HashMap;

import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.xml.xPath.src.AbstractContextXPathEvaluatorResolver;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathEvaluator;

/**
 * Implementation of an <code>AbstractContextXPathEvaluatorResolver</code> that returns
 * an <code>IContextXPathEvaluator</code> instance that evaluates XPaths against
 * XML trees represented by an <code>ILocationHandle</code> instance.
 */
public class SaxonDOContextXPathEvaluatorResolver extends AbstractContextXPathEvaluatorResolver
{
	private HashMap m_cache = new HashMap();

	public SaxonDOContextXPathEvaluatorResolver() { }
	/**
	 * Resolves an <code>IContextXPathEvaluator</code> instance for use by an
	 * XPath evaluator.
	 * @param lh <code>ILocationHandle</code> object that will be provided as
	 * the context of evaluation.
	 * @param expression XPath string used in evaluation.
	 */
	public IContextXPathEvaluator resolve (ILocationHandle lh, String expression)
	{
		// Returns the evaluator cached for this handle if one is present, and otherwise a new
		// evaluator bound to lh. The expression plays no part in the choice.
		IContextXPathEvaluator xpathEvaluator = null;
		if (m_cache.containsKey (lh)) xpathEvaluator = (IContextXPathEvaluator) m_cache.get (lh);
		else {
			xpathEvaluator = new SaxonDOContextXPathEvaluator (lh);
		}
		return xpathEvaluator;
	}

}
