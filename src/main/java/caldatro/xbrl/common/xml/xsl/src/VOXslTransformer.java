package caldatro.xbrl.common.xml.xsl.src;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.Configuration;
import net.sf.saxon.Controller;
import net.sf.saxon.TransformerFactoryImpl;
import net.sf.saxon.om.NodeInfo;
import net.sf.saxon.trans.DynamicError;

import caldatro.xbrl.common.xml.saxon.src.SaxonErrorListener;

/**
 * VOXslTransformer class
 * This class provides an object oriented approach for using the JAXP
 * transformer class.
 */
public class VOXslTransformer {

    /**
     * The Saxon error listener
     */
    protected SaxonErrorListener errorListener;

    /**
     * The Saxon configuration object
     */
    protected net.sf.saxon.Configuration config;
    
    /**
     * Should the tracing functions output tracing information
     */
    protected boolean shouldTrace;
    
    /**
     * constant to use when context is not required
     */
    private static final String noContext = "no context";

    /**
     * constant to use as key when storing transform data on the node
     */
    private static final String nodeUserDataKey = "data";

    /**
     * constant to use as key when storing the factory uri on the node
     */
    private static final String factoryUserDataKey = "factory";
    
    /**
     * Constructor
     */
    public VOXslTransformer(){
        /** 
         * Create an instance of the Saxon error listener 
         */
        this.errorListener = new SaxonErrorListener();
    }
    
    /**
     * PrintTrace 
     * utility method to output tracing information
     */
    protected void PrintTrace(String text,
                                     String methodName){
        // Always ends with "\r\n", whatever the platform line separator.
        System.out.print("[java] : [method: " + methodName + "] : " +
                           text + "\r\n");
    }

    /**
     * Transform
     *
     * @param config the Saxon configuration object
     * @param xslPath the path file-name of the xsl stylesheet, or null to use the associated stylesheet
     * @param parameters the list of source parameters to pass to the transform
     * @param outputProperties the transform output parameters
     * @param sourceNode the source node to transform
     * @param results the result of the transform
     * @param factoryUri the factory uri stored on the source root
     * @param context the transform data stored on the source root, or "no context"
     * @return true if successful
     */
    public boolean transform( net.sf.saxon.Configuration config,
                              String xslPath,
                              Properties parameters,
                              Properties outputProperties,
                              NodeInfo sourceNode,  
                              Result results, 
                              String factoryUri,
                              String context){

        long startTime, endTime;
        boolean ret = true;
        Transformer transformer = null;
        
        // Kept in the field because ProcessMessage reads its error listener from it.
        // ProcessMessage called before any transform throws on the null config.
        this.config = config;
        
        // Reset on every call, so the timing traces in this method never print. The other traces
        // depend on config.isTraceExternalFunctions().
        this.shouldTrace = false;

        try {
            Source style = null;

            TransformerFactoryImpl factory = new TransformerFactoryImpl();

            // Set before the factory takes this configuration, so stylesheet compile errors reach
            // the same listener.
            config.setErrorListener(this.errorListener);

            factory.setConfiguration( config );

            ConfigureFactory(factory, config);
            
            // With no path, the stylesheet named by the source's xml-stylesheet processing
            // instruction is used; media, title and charset are left unset.
            if (null == xslPath) {
	            startTime = (new java.util.Date()).getTime();
	            if  (this.shouldTrace){
	                PrintTrace("Retrieving associated stylesheet from source",
                                "transform");
	            }
                style = factory.getAssociatedStylesheet(sourceNode, null, null,
                                                        null);
                endTime = (new java.util.Date()).getTime();
	            if  (this.shouldTrace){
	                PrintTrace("Stylesheet compilation time: " +
                                (endTime - startTime) + " ms",
                                "transform");
	            }
            }
            else {
	            if  (this.shouldTrace){
	                PrintTrace("Retrieving an external stylesheet: " + xslPath,
                                "transform");
	            }
	            startTime = (new java.util.Date()).getTime();
                // Only wraps the path. The file is first read by newTemplates below, so this load
                // time covers no reading.
                style = new StreamSource(new File(xslPath));
	            endTime = (new java.util.Date()).getTime();
	            if  (this.shouldTrace){
	                PrintTrace("Stylesheet load time: " + (endTime - startTime) +
                        " ms",
                                "transform");
	            }
            }

            startTime = (new java.util.Date()).getTime();
            Templates templates = null;
            
            try {
                // Runtime failures while compiling are reported with a fixed message and no cause
                // text. Checked exceptions go to the outer catch.
                templates = factory.newTemplates(style);
            }
            catch (java.lang.RuntimeException ex) { //Fatal errors
                // Messages take the form "type*text", split by ProcessMessage.
                ProcessMessage("Error*" + "A fatal error occured during compiling stylesheet");
            	return false;
            }

            endTime = (new java.util.Date()).getTime();
            if  (this.shouldTrace){
                PrintTrace("Stylesheet compilation time: " + (endTime - startTime) + " ms",
                        "transform");
            }
            
            // get transformer instance
            transformer = templates.newTransformer();
           
            if (transformer != null){
	            if (config.isTraceExternalFunctions()){
	                PrintTrace("Successfully created transformer instance for " + xslPath,
                                "transform");
	                PrintTrace("Class of transformer: " + transformer.getClass().toString(),
                                "transform");
	            }
            }
            else {
	            if (config.isTraceExternalFunctions()){
	                PrintTrace("Failed to create transformer instance for " + xslPath,
                                "transform");
	                return false;
	            }
            }

            if (null != parameters){
                if (config.isTraceExternalFunctions()){
	                PrintTrace("Configuration transformer with " + parameters.size() +
	                        " parameters. ",
	                                "transform");
	            }

                // Every parameter is passed as a String.
                Enumeration keys = parameters.keys();
                while( keys.hasMoreElements() )   {
                    String key = (String) keys.nextElement();
                    String value= parameters.getProperty(key);

                    if (config.isTraceExternalFunctions()){
		                PrintTrace("Parameter[name, value] = [" + key + "," + value + "]",
		                                "transform");
	
		            }
		            transformer.setParameter(key, value);
		        }
	        }

            if (null != outputProperties){
                if (config.isTraceExternalFunctions()){
	                PrintTrace("Configuration transformer with " +
	                		outputProperties.size() +
	                        " properties. ",
                                "transform");
	            }
                transformer.setOutputProperties(outputProperties);
	        }

    	    // The cast holds because the templates come from Saxon's TransformerFactoryImpl.
    	    Controller controller = (Controller)transformer;
    	    net.sf.saxon.om.NodeInfo nodeRoot = sourceNode.getRoot();
    	    // "no context" means no transform data is stored. The factory uri is always stored,
    	    // even when null.
    	    if (!noContext.equals(context)) {
    	    	// Each value goes both to user data on the source root and to a stylesheet
    	    	// parameter of the same key. These calls run after the loop above, so a caller
    	    	// parameter named "data" or "factory" is overwritten.
    	    	controller.setUserData(nodeRoot, nodeUserDataKey, context);
    		    transformer.setParameter(nodeUserDataKey, context);
    	    }
    	    controller.setUserData(nodeRoot, factoryUserDataKey, factoryUri);
		    transformer.setParameter(factoryUserDataKey, factoryUri);
    	    
    	    if (config.isTraceExternalFunctions()){
                PrintTrace("Perform the transform", "transform");
	        }

    	    startTime = (new java.util.Date()).getTime();

            transformer.transform(sourceNode, results); 

            endTime = (new java.util.Date()).getTime();

            if (config.isTraceExternalFunctions()){
                PrintTrace("Completed the transform", "transform");
            }
            
            if  (this.shouldTrace){
	            PrintTrace("Stylesheet transform time: " + (endTime - startTime) + " ms",
	                    "transform");
	        }

        } 
                                                  
        catch (Exception ex) {
            // Any failure, including one in the transform itself, becomes an "Error" message and a
            // false result.
            ProcessMessage("Error*" + ex.getMessage());
            ret = false;
        }

 		return ret;
    }

    /**
     * ProcessMessages
     *
     * Method to pass each message to the designated error listener
     *
     * @param messages the list of messages to process
     */
    protected void ProcessMessages(String[] messages) {
     
        // A null array throws here.
        for(int i = 0; i < messages.length; i++)
        {
            String message = messages[i];
            ProcessMessage(message);
        }
    }

    /**
     * ProcessMessage
     *
     * Method to pass a message of the form "type*text" to the 
     * designated error listener
     * 
     */
    protected void ProcessMessage(String message) {
        /**
         * get the users error listener
         */
        ErrorListener errorListener = this.config.getErrorListener();

        // The text must follow the '*': "Error*" alone throws NoSuchElementException here, outside
        // the try. Only the second token is kept, so "Error*a*b" reports "a".
        StringTokenizer tokenizer = new StringTokenizer( message, "*");
        String messageType        = tokenizer.nextToken();
        String messageText        = tokenizer.nextToken();
        
        TransformerException exception = new DynamicError(messageText); 

        try
        {
            if (messageType.equals("Error"))     {
                errorListener.error(exception);
            }
            else if (messageType.equals("Fatal Error")) {
                errorListener.fatalError(exception);
            }
            else if (messageType.equals("Warning"))     {
                errorListener.warning(exception);
            }
            else {
                // Unknown types are reported as errors.
                errorListener.error(exception);          // default to error
            }
        }
        catch(Exception ex)   {
            // A failing listener is ignored, and is traced only when shouldTrace is set.
            if  (this.shouldTrace){
                PrintTrace("Error in Reporting message to listeners: " + ex.getMessage(), "ProcessMessage");
            }
        }
    }

    /**
     * GetMessages 
     */
    public String[] getMessages() {
        // Always returns null; messages go to the error listener and are not kept.
        return null;
    }

    /** 
     * Configure the transformer factory: line numbering, validation warnings,
     * tracing of extension functions, error recovery and tree model
     * 
     * @param factory The transformer factory to configure
     * @param config the Saxon configuration object
     */
    
    protected void ConfigureFactory(TransformerFactory factory, 
            Configuration config){
        
        // Only decides whether validation warnings are enabled below.
        boolean schemaAware =  config.isSchemaAware(Configuration.XSLT);
        // This local hides the field and is always false, so no trace in this method prints.
        boolean shouldTrace = false;

        if  (shouldTrace){
            PrintTrace("Configuring transformer factory:", 
                        "ConfigureFactory");
        }

        // Report line number for error messages
        factory.setAttribute("http://saxon.sf.net/feature/linenumbering", 
                                new Boolean(true) );
        if  (shouldTrace){
            PrintTrace("	Enable Line numbering", 
                    "ConfigureFactory");
        }

        // enable validation warnings when schema aware
        if (schemaAware){
            factory.setAttribute("http://saxon.sf.net/feature/validation-warnings", 
                                    new Boolean(true));
            if (shouldTrace){
                PrintTrace("	Schema aware", "ConfigureFactory");
            }
        }

        // enable tracing of extension functions
        factory.setAttribute("http://saxon.sf.net/feature/trace-external-functions",
                                new Boolean(true));
        if (shouldTrace){
            PrintTrace("	Enable tracing of extension functions", 
                        "ConfigureFactory");
        }

        // to control run-time error handling: do not recover
        factory.setAttribute("http://saxon.sf.net/feature/recoveryPolicy", 
                                new Integer( 2 ));
        if (shouldTrace){
            PrintTrace("	Do not recover from transform errors", 
                        "ConfigureFactory");
        }

        // to control use of the tiny tree data structure. 
        // this default model is used for navigating the source document.
        factory.setAttribute("http://saxon.sf.net/feature/treeModel", 
                                new Integer(net.sf.saxon.event.Builder.TINY_TREE));
        if (shouldTrace){
            PrintTrace("	Use tiny tree data model for fastest navigation", 
                        "ConfigureFactory");
	    }
    }
}
