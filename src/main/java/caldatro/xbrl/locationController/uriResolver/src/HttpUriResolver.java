package caldatro.xbrl.locationController.uriResolver.src;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;

import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.locationController.src.LocationControllerException;

/**
 * A concrete implementation of the
 * {@link caldatro.xbrl.common.xml.src.ILogicalUriResolver} contract. This class
 * is used to resolve http and https scheme Uri's.
 */
public class HttpUriResolver extends AbstractLogicalUriResolver implements
        Serializable {

    /**
     * Default Constructor.
     */
    public HttpUriResolver() {

    }

    /**
     * Checks whether the Uri uses a recognizable {@link URI} scheme.
     * 
     * @param uri the URI to check
     * @return the normalized Uri, or null, if not recognized
     */
    public static String isRecognizedUri(String uri) {
        if (null == uri) {
            return null;
        }

        uri = CommonUtilities.replace(uri, "\\", "/");

        // Is this a resolvable Uri? If it is not, we should return null. This
        // designates that the resolver "doesn't recognize" the Uri.

        if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            return (null);
        }

        // We don't do anything with ftp://, as this is currently not
        // implemented.

        try {
            // Constructing a URI validates the syntax without normalizing it. toString returns the
            // parsed string, so a recognized URI differs from the input only by the slash
            // replacement.
            URI normalizedUri = new URI(uri);

            uri = normalizedUri.toString();
        } catch (Exception e) {
            // The URI constructor throws an exception if the URI is not
            // in a valid form.
            return null;
        }

        return (uri);
    }

    /**
     * Checks to see whether the uri is recognizable by this
     * ILogicalUriResolver. The goal of this function is to determine what
     * uri's this resolver can work with, and determine if the
     * ILogicalUriResolver can determine what task should be performed on a
     * URI or uri.
     * 
     * @param uri the Uri to process
     * @return a transformed Uri, or null, if not recognized.
     */
    public String recognizedUri(String uri) {
        return (HttpUriResolver.isRecognizedUri(uri));
    }

    /**
     * Determines whether the inputUri is relative or resolvable.
     * 
     * @param inputUri the input Uri to resolve
     * @param parentUri the parent uri
     * @return the resolved uri
     * @throws LocationControllerException on error
     */
    public String resolve(String inputUri, String parentUri)
            throws LocationControllerException {
        // An empty reference cannot be resolved and is an error rather than a null result.
        if (inputUri == null || inputUri.length() == 0) {
            throw new LocationControllerException(
                    "memo://caldatro.com/Xbrl/LocationController/ErrorInLogicalPhysicalUriLookup");
        }

        // Resolve the parentUri to make up the full URI.

        String recognizedParent = recognizedUri(parentUri);
        if (recognizedParent == null) {
            // The parent must itself be http or https; a null parent also fails here.
            throw new LocationControllerException(
                    "memo://caldatro.com/Xbrl/LocationController/ErrorInTranslatingPhysicalUri");
        }

        // It may be beneficial for us to make the reference a bit more rigid
        // when it comes to testing for the particular URI scheme.

        String resolvedUri;
        try {
            // Create a new URI class instance. This should be able to map the
            // relative paths into full, resolvable URI's.
            String slashedInput = CommonUtilities.replace(inputUri, "\\", "/");
            URI normalizedUri;
            if (slashedInput.startsWith("/") || recognizedUri(slashedInput) != null) {
                normalizedUri = new URI(recognizedParent).resolve(new URI(slashedInput));
            } else {
                // Get the last '/' character, take the substring of the parentUri. This
                // will give us the path of the parent's directory.

                int rslashIdx = recognizedParent.lastIndexOf("/");
                resolvedUri = recognizedParent.substring(0, rslashIdx + 1);

                // Append the relative input to the parent's directory.

                resolvedUri = resolvedUri + inputUri;

                // Strip out different type of directory slashes! This is allowed under
                // Windows.

                resolvedUri = CommonUtilities.replace(resolvedUri, "\\", "/");
                normalizedUri = new URI(resolvedUri);
            }

            // Fully normalize the URI, and strip out another other deviations.

            normalizedUri = normalizedUri.normalize();

            // Map back a new string.
            resolvedUri = normalizedUri.toString();
        } catch (URISyntaxException ue) {
            // We couldn't parse the URI correctly, therefore, this should not
            // be a valid resolvable URI.
            return null;
        }

        // A syntax error yields null rather than an exception.
        return (resolvedUri);

    }
}
