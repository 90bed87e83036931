/*
 * Exposes one method per XPath axis. Each takes the context node as Object, a requested name and
 * an IPrefixResolver, and returns the matching nodes as an Iterator. Axis directives call these
 * methods, with one call for each directive.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.util.Iterator;

import caldatro.xbrl.common.src.IPrefixResolver;

public interface IXPathNavigator {
  public Iterator childAxis(Object xmlNode, String requestedName, IPrefixResolver message);

  public Iterator descendantAxis(Object xmlNode, String requestedName, IPrefixResolver message);

  public Iterator parentAxis(Object xmlNode, String requestedName, IPrefixResolver message);

  public Iterator ancestorAxis(Object xmlNode, String requestedName, IPrefixResolver resolver);

  /**
   * The sibling axes have matching exceptions in this package,
   * FollowingSiblingAxisNyiXPathException and PrecedingSiblingAxisNyiXPathException.
   */
  public Iterator followingSiblingAxis(Object xmlNode, String requestedName, IPrefixResolver resolver);

  public Iterator precedingSiblingAxis(Object xmlNode, String requestedName, IPrefixResolver resolver);

  public Iterator attributeAxis(Object xmlNode, String requestedName, IPrefixResolver resolver);

  public Iterator selfAxis(Object xmlNode, String requestedName, IPrefixResolver resolver);

  /**
   * The or-self axes include the context node along with its descendants or ancestors.
   */
  public Iterator descendantOrSelfAxis(Object xmlNode, String requestedName, IPrefixResolver resolver);

  public Iterator ancestorOrSelfAxis( Object xmlNode, String requestedName, IPrefixResolver resolver);
}
