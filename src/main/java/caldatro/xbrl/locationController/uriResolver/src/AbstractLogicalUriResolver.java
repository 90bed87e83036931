package caldatro.xbrl.locationController.uriResolver.src;

import java.io.Serializable;

import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.xml.src.ILogicalUriResolver;
import caldatro.xbrl.locationController.src.LocationControllerException;

/**
 * An abstract implementation of the
 * {@link caldatro.xbrl.common.xml.src.ILogicalUriResolver} contract.
 * 
 * This class provides commonality across the
 * {@link caldatro.xbrl.common.xml.src.ILogicalUriResolver}.
 * 
 */
public abstract class AbstractLogicalUriResolver implements
        ILogicalUriResolver, Serializable {

	/**
	 * The default constructor.
	 */
	public AbstractLogicalUriResolver() {

	}

	public abstract String recognizedUri(String uri);

	public abstract String resolve(String inputUri, String parentUri)
			throws LocationControllerException;

	public String resolve(String inputUri, ILocationHandle lh)
			throws LocationControllerException {

		// A null handle gives null rather than an exception. Otherwise the handle's logical URI
		// becomes the parent URI for the string overload.
		if (null == lh) {
			return null;
		}

		return (resolve(inputUri, lh.getLogicalUri()));
	}
}
