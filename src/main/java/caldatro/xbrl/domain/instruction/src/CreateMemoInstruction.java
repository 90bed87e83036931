/*
 * Runs every invokable in order against the shared dictionary and collects their results, nulls
 * included. It then throws a CoreException built from the DO URI and those results, so the method
 * never returns normally.
 */
package caldatro.xbrl.domain.instruction.src;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IInvokable;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.Utility;

public class CreateMemoInstruction extends AbstractInstruction
  {
  
    /**
     * Collects the results of all invokables and throws them as a memo.
     * @throws Exception always, a CoreException carrying the memo
     */
    public Object invoke(IDTS dts, IXbrlDomain workingDO, HashMap dict) throws Exception
      {
        String memoUri = this.getInstructionDOUri();
        Iterator invokables = this.getInvokables();
        ArrayList particles = new ArrayList();
        Utility.resetIterator(invokables);
        while(invokables.hasNext())
        {
          IInvokable invokable = (IInvokable)invokables.next();
          // Invokables share dict directly, so entries one writes are visible to the next. An
          // exception from any of them stops the loop and is thrown instead of the memo.
          Object particle = invokable.invoke(dts,workingDO,dict);
          particles.add(particle);
        }
        throw new CoreException(memoUri,particles.toArray());
      }
}
