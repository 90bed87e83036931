/*
 * Removes from the DTS the relationship that the base instruction's local variables hold under
 * "RemoveRelationshipDO", locking the DTS around the removal, and returns the same dictionary.
 */
package caldatro.xbrl.domain.instruction.src;

import java.util.HashMap;

import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;

public class RemoveRelationshipInstruction extends AbstractInstruction {

  public Object invoke (IDTS dts, IXbrlDomain workingDO, HashMap dict) throws Exception {
    // The relationship is read from the map returned by the base invoke, not from dict directly.
    HashMap instruLocalVars   = (HashMap)super.invoke (dts, workingDO, dict);
    IRelationship relationship= (IRelationship)instruLocalVars.get ("RemoveRelationshipDO");

    if (relationship != null) {
      dts.lock (dts);
      dts.remove (relationship);
      dts.unlock (dts);
    }
    return dict;
  }
}
