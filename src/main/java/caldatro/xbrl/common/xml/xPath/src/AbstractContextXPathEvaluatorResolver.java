/*
 * Abstract base that leaves to subclasses how to pick a context evaluator for a location handle
 * and a URI.
 */
package caldatro.xbrl.common.xml.xPath.src;

import caldatro.xbrl.common.src.ILocationHandle;

public
abstract
class		AbstractContextXPathEvaluatorResolver
implements	IContextXPathEvaluatorResolver
	{
	public	abstract IContextXPathEvaluator resolve			(	ILocationHandle		lh			,
																String 				uri			)	;
	}
