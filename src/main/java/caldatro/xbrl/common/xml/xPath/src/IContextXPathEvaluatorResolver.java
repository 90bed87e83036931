/*
 * Chooses an IContextXPathEvaluator from a schema location handle and a namespace.
 */
package caldatro.xbrl.common.xml.xPath.src;

import caldatro.xbrl.common.src.ILocationHandle;

public interface IContextXPathEvaluatorResolver {
  public IContextXPathEvaluator resolve(ILocationHandle schemaLocation, String namespace);
} //public interface IContextXPathEvaluatorResolver {
