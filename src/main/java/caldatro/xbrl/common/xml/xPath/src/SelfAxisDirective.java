/*
 * A query step for the self axis, which forwards the node, the requested name and the resolver to
 * IXPathNavigator.selfAxis.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.io.Serializable;
import java.util.Iterator;

import caldatro.xbrl.common.src.IPrefixResolver;

public class SelfAxisDirective extends AbstractAxisDirective implements Serializable {
  public SelfAxisDirective(String requestedName, String requestedValue) {
    super(requestedName, requestedValue);
  }

  /**
   * requestedValue from the constructor is not passed to the navigator.
   */
  public Iterator evaluate(IXPathNavigator Navigator, IPrefixResolver resolver, Object xmlNode) {
    return Navigator.selfAxis(xmlNode, getRequestedName(), resolver);
  }
}
