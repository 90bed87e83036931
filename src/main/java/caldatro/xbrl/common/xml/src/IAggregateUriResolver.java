/*
 * Contract for mapping a URI, relative to a start URI and an entry point, to either its physical
 * location or its logical form. Each direction has one overload taking the hint as a location
 * handle and one taking it as a string.
 */
package caldatro.xbrl.common.xml.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ILocationHandle;

public interface IAggregateUriResolver
{
    String resolveToPhysicalUri (String uri, String startUri, String entryPoint, ILocationHandle hint) throws CoreException;
    String resolveToLogicalUri (String uri, String startUri, String entryPoint, ILocationHandle hint) throws CoreException;
    String resolveToPhysicalUri (String localHRef, String startUri, String entryPoint, String hint) throws CoreException;
    String resolveToLogicalUri (String localHRef, String startUri, String entryPoint, String hint) throws CoreException;
    /**
     * Unlike the resolve methods, standardize declares no checked exception.
     */
    String standardize(String uri);
}
