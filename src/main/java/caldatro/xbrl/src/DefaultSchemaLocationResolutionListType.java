package caldatro.xbrl.src;

/**
 * There is no setter, so through this interface the list changes only via the returned List.
 */
public interface DefaultSchemaLocationResolutionListType  
{

    // -- public java.util.List getSchemaLocationResolution ()  ...

    /**
     * Bean getter method for bean property schemaLocationResolution.  For an indexed
     * (array) property, this method is expected to return an instance of
     * java.util.List.
     * @return The value of the requested property.
     */
    java.util.List getSchemaLocationResolution();

}
