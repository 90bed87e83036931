/*
 * One query step that starts from a single node or from an Iterator of nodes and always yields an
 * Iterator.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.util.Iterator;

import caldatro.xbrl.common.src.IPrefixResolver;

public interface IXPathQueryDirective {
  public Iterator evaluate(IXPathNavigator navigator,IPrefixResolver resolver, Object xmlNode);

  /**
   * Since the output is also an Iterator, it can feed this overload of the next step.
   */
  public Iterator evaluate(IXPathNavigator navigator,IPrefixResolver resolver, Iterator xmlNode);
} //public interface IXPathQueryDirective {
