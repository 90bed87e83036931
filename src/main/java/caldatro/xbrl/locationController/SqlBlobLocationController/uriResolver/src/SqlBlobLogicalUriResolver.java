package caldatro.xbrl.locationController.SqlBlobLocationController.uriResolver.src;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.locationController.src.LocationControllerException;
import caldatro.xbrl.locationController.uriResolver.src.AbstractLogicalUriResolver;

public class SqlBlobLogicalUriResolver extends AbstractLogicalUriResolver implements Serializable {
	public SqlBlobLogicalUriResolver() {
	}

	private static String c_SqlBlobUriFormat =  getConnection() +
		"Query:Select content from taxonomyFile where filename = '{0}'";

	/**
	 * The connection (a JDBC URL) references are read through: the system property SQLBLOB_CONNECTION,
	 * else the key SQLBLOB_CONNECTION of xbrlData.properties.
	 */
	private static String getConnection() {
		Properties prop = new Properties();
		try (InputStream in = SqlBlobLogicalUriResolver.class.getResourceAsStream("/xbrlData.properties")) {
			prop.load(in);
		} catch (Exception ex) {
		}
		return System.getProperty("SQLBLOB_CONNECTION", prop.getProperty("SQLBLOB_CONNECTION", ""));
	}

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

		return generateSqlBlobUri(inputUri);
	}
}
