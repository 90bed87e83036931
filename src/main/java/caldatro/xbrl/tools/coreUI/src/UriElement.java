/*
 * Holds one transform's URI and its input and output parameter maps, name to value; the maps start
 * empty, but setters store whatever map is passed, null included, and getters return it without
 * copying.
 */
package caldatro.xbrl.tools.coreUI.src;

import java.util.HashMap;

class UriElement {
    private String uri = "";
    private HashMap inputParameters = new HashMap();
    private HashMap outputParameters = new HashMap();


    public String getUri() {
        return uri;
    }

    public void setUri(String value) {
        uri = value;
    }

    public HashMap getInputParameters() {
        return inputParameters;
    }

    public void setInputParameters(HashMap value) {
        inputParameters = value;
    }

    public HashMap getOutputParameters() {
        return outputParameters;
    }

    public void setOutputParameters(HashMap value) {
        outputParameters = value;
    }

    public UriElement() {
    }
}
