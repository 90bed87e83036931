/*
 * A query step that selects the parent axis by handing the node, the requested name and the
 * resolver to IXPathNavigator.parentAxis.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.io.Serializable;
import java.util.Iterator;

import caldatro.xbrl.common.src.IPrefixResolver;

public class ParentAxisDirective extends AbstractAxisDirective implements Serializable {
  /**
   * The name and value are kept by AbstractAxisDirective.
   */
  public ParentAxisDirective(String requestedName, String requestedValue) {
    super(requestedName, requestedValue);
  }

  /**
   * Only the requested name reaches the navigator, and requestedValue plays no part in this call.
   */
  public Iterator evaluate(IXPathNavigator navigator, IPrefixResolver resolver, Object xmlNode) {
    return navigator.parentAxis(xmlNode, getRequestedName(), resolver);
  }
} //public class ParentAxisDirective extends AbstractAxisDirective implements Serializable {
