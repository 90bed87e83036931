package caldatro.xbrl.domain.template.src;

import caldatro.xbrl.domain.method.src.NoSuchRegistryEntryException;

/** An IBehaviorTemplate represents a (reusable) behavioral 
 * (e.g. validation rule) DOM template.  
 *
 */

public interface IBehaviorTemplate
{
    public String getName();
    public String getUri();
    /**
     * Callers must handle NoSuchRegistryEntryException for the given instance id.
     */
    public Object create(String instanceId) throws NoSuchRegistryEntryException;
}
