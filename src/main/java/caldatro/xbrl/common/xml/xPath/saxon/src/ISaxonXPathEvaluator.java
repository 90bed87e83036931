/*
 * XPath evaluator contract that also exposes the logical URI of its node-wrapper factory.
 */
package caldatro.xbrl.common.xml.xPath.saxon.src;

import caldatro.xbrl.common.xml.xPath.src.IXPathEvaluator;

public interface ISaxonXPathEvaluator extends IXPathEvaluator
{
	String getNodeWrapperFactoryLogicalUri();
}
