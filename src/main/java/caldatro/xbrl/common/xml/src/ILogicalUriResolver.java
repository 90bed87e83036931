/*
 * Contract for telling whether a URI is a recognized logical URI and for resolving a mapped URI,
 * with the hint given as a location handle or as a string.
 */
package caldatro.xbrl.common.xml.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ILocationHandle;

public interface ILogicalUriResolver
{
    String recognizedUri(String uri);
    String resolve(String mappedUri, ILocationHandle hint) throws CoreException;
    String resolve(String mappedUri, String hint) throws CoreException; 
}
