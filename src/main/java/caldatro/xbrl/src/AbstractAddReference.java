package caldatro.xbrl.src;

import java.io.Serializable;

import caldatro.xbrl.common.src.IAddReference;

/**
 * This class implements an AddReference object.
 */
public abstract class AbstractAddReference implements Serializable, 
    IAddReference
    
{
     //---------------------------------------------------------------
    // Class / Instance variables
    //---------------------------------------------------------------
    private String m_logicalUri = "";
    
    //---------------------------------------------------------------
    // Public Methods
    //---------------------------------------------------------------
  
    /**
     * Method to set the logical Uri value
     * @param logicalUri Value of the logical Uri to set
     */
    public void setAddReferenceSchemaNamespace(String logicalUri)
    {
        // The argument is stored as given, so passing null replaces the initial empty string with
        // null.
        m_logicalUri = logicalUri;
    }
    
     /**
     * Method to get the logical Uri value
     * @return The logical Uri
     */
    public String getAddReferenceSchemaNamespace()
    {
        // This returns "" until the setter is first called.
        return m_logicalUri;
    }

}
