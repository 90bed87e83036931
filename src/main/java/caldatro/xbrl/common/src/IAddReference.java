package caldatro.xbrl.common.src;

/**
 * An interface used for naming the add reference schema namespace associated
 * with a schema.
 */
public interface IAddReference {


	/**
	* Sets the AddReferenceSchemaNamespace
	* @param namespaceUri the namespace
	*/
	public void setAddReferenceSchemaNamespace ( String namespaceUri);
	
	/**
	* Gets the AddReferenceSchemaNamespace
	* @return String containing a namespaceUri
	*/  
	public String getAddReferenceSchemaNamespace() ;
	
}
