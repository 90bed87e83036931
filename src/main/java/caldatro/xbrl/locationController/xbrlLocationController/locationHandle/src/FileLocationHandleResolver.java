/*
 * Decides whether a physical uri gets a FileLocationHandle and, if it does, stamps the handle with
 * the expected object type.
 */
package caldatro.xbrl.locationController.xbrlLocationController.locationHandle.src;

import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.locationController.locationHandle.src.AbstractLocationHandleResolver;
import caldatro.xbrl.locationController.uriResolver.src.HttpUriResolver;
import caldatro.xbrl.locationController.xbrlLocationController.uriResolver.src.FileLogicalUriResolver;

public class FileLocationHandleResolver extends AbstractLocationHandleResolver
{
	public FileLocationHandleResolver()
	{
	}

/**	Creates a FileLocationHandle for http uris and for recognized file uris
		that are not compiled dataformat (.cdf) files; returns null otherwise.
*/
	public ILocationHandle createNewLocationHandle(String namespaceUri, String logicalUri, String physicalUri, int expectedObjectType)
	{
		ILocationHandle lh = null;
		// A null or empty physical uri yields null.
		if (physicalUri != null && physicalUri.length() > 0)
		{
				// Because && binds tighter than ||, the .cdf exclusion applies only to the
				// file-uri test, so an http uri ending in .cdf still gets a handle.
				if ( HttpUriResolver.isRecognizedUri(physicalUri) != null
						|| FileLogicalUriResolver.isRecognizedUri(physicalUri) != null
					&& ! physicalUri.endsWith(".cdf")
					)
				{
					lh = new FileLocationHandle(namespaceUri, logicalUri, physicalUri);
				}
			// lh stays null when neither resolver recognizes the uri, and no type is set then.
			if (lh != null)
					lh.setLocationHandleType(expectedObjectType);
		}
		return lh;
	}

}
