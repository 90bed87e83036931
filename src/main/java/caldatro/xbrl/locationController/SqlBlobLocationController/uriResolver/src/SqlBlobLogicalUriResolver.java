package caldatro.xbrl.locationController.SqlBlobLocationController.uriResolver.src;

import java.io.Serializable;

import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.locationController.src.LocationControllerException;
import caldatro.xbrl.locationController.uriResolver.src.AbstractLogicalUriResolver;

public class SqlBlobLogicalUriResolver extends AbstractLogicalUriResolver implements Serializable {
	public SqlBlobLogicalUriResolver() {
	}

	private static String c_SqlBlobUriFormat =  "User ID=appuser;Password=PASSWORD_PLACEHOLDER;Persist Security Info=False;" +
		"Integrated Security=false;database=cdr;server=192.168.1.14;Connect Timeout=30" +
		"Query:Select content from taxonomyFile where filename = '{0}'";

	public static String generateSqlBlobUri(String uri) {
		String [] arrTempStr = { uri.replace("'", "''") };
		return CommonUtilities.format(c_SqlBlobUriFormat, arrTempStr);
	}

	/**
	* <p>This method determines if the input URI has the appropriate scheme.
	*
	* @param uri the string that represents the physical URI.
	* @return a String that is the uri recognized with the appropriate SqlBlob scheme.
	* if the uri is invalid for this language, then it returns a null.
	*/
	public String recognizedUri(String uri) {
		//	If the uri starts like the SqlBlob format, just return it.
		if (uri.startsWith(c_SqlBlobUriFormat.substring(0, 8))) {
			return uri;
		}
		return null;
	}
	
	public String resolve(String inputUri, String parentUri) throws LocationControllerException {		
		if (inputUri == null || inputUri.length() == 0) {
			throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/ErrorInLogicalPhysicalUriLookup");
		}

		if (recognizedUri(parentUri) == null) {
			throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/ErrorInTranslatingPhysicalUri");
		}

		if (recognizedUri(inputUri) != null) {
			return inputUri;
		}

		String location = generateSqlBlobUri(inputUri);

		return location;
	}
}
