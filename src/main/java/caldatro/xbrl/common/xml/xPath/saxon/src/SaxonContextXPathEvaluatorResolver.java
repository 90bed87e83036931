/*
 * Hands out one SaxonContextXPathEvaluator per location handle, creating it on first request and
 * reusing it afterwards; the expression argument plays no part in the choice.
 */
package caldatro.xbrl.common.xml.xPath.saxon.src;

import java.util.HashMap;
import java.util.regex.Pattern;

import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.xml.xPath.src.AbstractContextXPathEvaluatorResolver;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathEvaluator;

public class SaxonContextXPathEvaluatorResolver
	extends AbstractContextXPathEvaluatorResolver
{
	private Pattern c_regex = Pattern.compile(".:.(.)");
	private HashMap m_cache = new HashMap();
	
	public IContextXPathEvaluator resolve(ILocationHandle lh, String expression)
	{
		IContextXPathEvaluator xpathEvaluator = null;
		// Lookup follows the handle's equals and hashCode, so equal handles share one evaluator
		// and its expression cache.
		if (m_cache.containsKey(lh))
		{
			xpathEvaluator = (IContextXPathEvaluator)m_cache.get(lh);
		}
		else 
		{
			xpathEvaluator = new SaxonContextXPathEvaluator(lh);
			m_cache.put(lh, xpathEvaluator);
		}
		return xpathEvaluator;
	}
}
