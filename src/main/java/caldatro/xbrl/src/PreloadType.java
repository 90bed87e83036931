package caldatro.xbrl.src;

/**
 * PreloadType holds only a list of schema loads and has no setter.
 */
public interface PreloadType    
{

    // -- public java.util.List getLoadSchema ()  ...

    /**
     * Bean getter method for bean property loadSchema.  For an indexed
     * (array) property, this method is expected to return an instance of
     * java.util.List.
     * @return The value of the requested property.
     */
    java.util.List getLoadSchema();

}
