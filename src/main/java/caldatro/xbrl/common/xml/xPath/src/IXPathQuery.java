/*
 * A query that holds directives added through addQueryDirective and evaluates them over a node
 * through a navigator.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.util.Iterator;

import caldatro.xbrl.common.src.IPrefixResolver;

public interface IXPathQuery  {
  public Iterator evaluate(IXPathNavigator navigator, IPrefixResolver resolver, Object xmlNode);

  public void addQueryDirective(IXPathQueryDirective directive);
} //public interface IXPathQuery  {
