package caldatro.xbrl.locationController.SqlBlobLocationController.locationHandle.src;

import java.io.Serializable;

import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.locationController.locationHandle.src.AbstractLocationHandleResolver;

/**
 * Produces sqlBlob location handles, only for physical URIs that contain a query marker.
 */
public class SqlBlobLocationHandleResolver extends AbstractLocationHandleResolver implements Serializable {
	
	
	public SqlBlobLocationHandleResolver(){		
	}
	
	
	/**
	 * This method creates a new location handle for sqlBlob resources.
	 * @param namespaceUri is the namespace uri of the resource
	 * @param logicalUri is the logical uri of the resource
	 * @param physicalUri is the physical uri of the resource, containing a query
	 * @param expectedType specifies the file type that needs to be loaded into memory
	 */
	public ILocationHandle createNewLocationHandle(String namespaceUri, String logicalUri, String physicalUri, int expectedType) {
      // Declare local variables
      SqlBlobLocationHandle locHandle = null;
      
      // Create a sqlBlobLocationHandle only for a non-empty physicalUri containing a query
      if ((physicalUri != null) && (physicalUri.length() > 0)) {
    	  // A null or empty URI, or one without "Query:", yields null instead of a handle.
    	  if (physicalUri.indexOf("Query:") > -1) {
    		  // The physical URI is stored unchanged; this constructor does not add a "Query:"
    		  // marker.
    		  locHandle = new SqlBlobLocationHandle(namespaceUri, logicalUri, physicalUri);
    		  locHandle.setLocationHandleType(expectedType);
         }
      }

      // Return the location handle
      return locHandle;
	}}
