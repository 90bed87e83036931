/*
 * Context XPath processor contract that also exposes the logical URI of its node-wrapper factory.
 */
package caldatro.xbrl.common.xml.xPath.saxon.src;

import caldatro.xbrl.common.xml.xPath.src.IContextXPathProcessor;

public interface ISaxonContextXPathProcessor extends IContextXPathProcessor
{
	String getNodeWrapperFactoryLogicalUri();
}
