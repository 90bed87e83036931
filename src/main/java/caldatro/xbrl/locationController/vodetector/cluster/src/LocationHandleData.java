package caldatro.xbrl.locationController.vodetector.cluster.src;

import caldatro.xbrl.common.utility.src.CommonUtilities;

/**
 * The data holder for a location handle.
 */
public class LocationHandleData {

	/**
	 * Default constructor.
	 */
	public LocationHandleData() {

	}

	/**
	 * The logical URI for the item.
	 */
	private String logicalUri;

	/**
	 * Returns the logical Uri of the item.
	 * 
	 * @return the Uri
	 */
	public String getLogicalUri() {
		return logicalUri;
	}

	/**
	 * Sets the logical Uri for the object.
	 * 
	 * @param logicalUri the Uri to set
	 */
	public void setLogicalUri(String logicalUri) {
		// Stored exactly as given, unlike the physical URI.
		this.logicalUri = logicalUri;
	}

	/**
	 * The location handle type for the container.
	 */
	private int locationHandleType;

	/**
	 * Returns the location handle type for the collection.
	 * 
	 * @return the locationHandleType
	 */
	public int getLocationHandleType() {
		return locationHandleType;
	}

	/**
	 * Sets the location handle type for the collection.
	 * 
	 * @param locationHandleType the locationHandleType to set
	 */
	public void setLocationHandleType(int locationHandleType) {
		// Stored as a plain int with no range check.
		this.locationHandleType = locationHandleType;
	}

	/**
	 * The namespace Uri for the collection.
	 */
	private String namespaceUri;

	/**
	 * Returns the namespace uri (if available for the cluster).
	 * 
	 * @return the namespaceUri
	 */
	public String getNamespaceUri() {
		return namespaceUri;
	}

	/**
	 * Sets the Namespace Uri for the collection.
	 * 
	 * @param namespaceUri the namespaceUri to set
	 */
	public void setNamespaceUri(String namespaceUri) {
		this.namespaceUri = namespaceUri;
	}

	/**
	 * The physical Uri for the collection.
	 */
	private String physicalUri;

	/**
	 * Returns the physical Uri for the collection.
	 * 
	 * @return the physicalUri
	 */
	public String getPhysicalUri() {
		return physicalUri;
	}

	/**
	 * Sets the physical Uri for the collection, as a full path.
	 * 
	 * @param physicalUri the physicalUri to set
	 */
	public void setPhysicalUri(String physicalUri) {
		// The value passes through CommonUtilities.getFullPath, so getPhysicalUri may return a
		// different string from the one passed in.
		this.physicalUri = CommonUtilities.getFullPath(physicalUri);
	}

}
