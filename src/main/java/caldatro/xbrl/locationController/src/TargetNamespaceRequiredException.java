/*
 * Location-controller exception fixed to one memo URI, signalling that a target namespace is
 * required; the no-argument constructor supplies it.
 */
package caldatro.xbrl.locationController.src;

import java.io.Serializable;

public class TargetNamespaceRequiredException extends LocationControllerException implements Serializable
{
	private static final String c_ExceptionMemo = "memo://caldatro.com/xbrl/locationcontroller/xbrllocationcontroller#targetnamespacerequired";
	
    public TargetNamespaceRequiredException()
    {
        super(c_ExceptionMemo);
    }
}
