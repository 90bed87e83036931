/*
 * Base for resolvers that build location handles from URIs. LocationHandleFactory tries registered
 * resolvers in order and keeps the first non-null handle, so a resolver returns null to pass.
 */
package caldatro.xbrl.locationController.locationHandle.src;

import java.io.Serializable;

import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.ILocationHandleResolver;

public abstract class AbstractLocationHandleResolver implements ILocationHandleResolver, Serializable
{
    public abstract ILocationHandle createNewLocationHandle(String namespaceUri, String logicalUri, String physicalUri, int expectedType);
}
