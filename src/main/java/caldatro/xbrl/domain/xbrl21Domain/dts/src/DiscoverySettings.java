/*
 * Serializable class with no state; its only member is an empty constructor.
 */
package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.io.Serializable;

public class DiscoverySettings implements Serializable{
  public DiscoverySettings() {
  }
}
