package caldatro.xbrl.common.xml.xsl.src;

import java.util.HashMap;

/**
 * UriElement class to represent metadata about the URI and associated parameters
 * 
 */

public class UriElement {
    /**
     * A new element starts with an empty uri and empty parameter maps. The setters accept null,
     * and save() skips null maps.
     */
    private String uri = "";
    private HashMap inputParameters = new HashMap();
    private HashMap outputParameters = new HashMap();

    /**
     * Get the URI - used as a key to the HashMap
     * 
     * @return the uri for the item
     */
    public String getUri() {
        return this.uri;
    }

    /**
     * Set the URI - used as a key to the HashMap
     * 
     * @param uri the uri for the item
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Retrieve Input parameters that are passed to the XSLT parser
     *
     * @return the list of parameters
     */
    public HashMap getInputParameters() {
        // Returns the live map; initialize() fills it in place.
        return this.inputParameters;
    }

    /**
     * Set the parameters that are passed to the XSLT parser
     *
     * @param parameters the list of parameters
     */
    public void setInputParameters(HashMap parameters) {
        // Keeps the given map itself, not a copy.
        this.inputParameters = parameters;
    } 
    
    /**
     * Retrieve output parameters that are passed to the XSLT parser
     *
     * @return the list of parameters
     */
    public HashMap getOutputParameters() {
        return this.outputParameters;
    }

    /**
     * Set the parameters that are passed to the XSLT parser
     *
     * @param parameters the list of parameters
     */
    public void setOutputParameters(HashMap parameters) {
        this.outputParameters = parameters;
    } 
}
