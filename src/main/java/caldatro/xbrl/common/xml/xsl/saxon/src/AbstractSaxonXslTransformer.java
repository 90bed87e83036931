package caldatro.xbrl.common.xml.xsl.saxon.src;

import java.io.File;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.Configuration;
import net.sf.saxon.Controller;
import net.sf.saxon.TransformerFactoryImpl;
import net.sf.saxon.event.Builder;
import net.sf.saxon.om.NodeInfo;
import net.sf.saxon.trace.TraceListener;

import caldatro.xbrl.common.exception.src.EventSeverity;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IVODocumentNodeWrapper;
import caldatro.xbrl.common.src.IVONodeWrapperFactory;
import caldatro.xbrl.common.src.VOConfiguration;
import caldatro.xbrl.common.xml.saxon.src.SaxonErrorListener;
import caldatro.xbrl.common.xml.saxon.src.SaxonTimedTraceListener;
import caldatro.xbrl.common.xml.xPath.saxon.src.AbstractSaxonXPathProcessor;

/**
 * Base class for Saxon XSLT runs. Each instance owns its own error and timing listeners, but the
 * trace flags and log files on those listener classes are static, so the most recent transform
 * call sets them for every instance.
 */
public abstract class AbstractSaxonXslTransformer extends AbstractSaxonXPathProcessor{

	  /**
	   * errorListener is responsible to intercept errors reported by XSLT engine
	   */
	  protected SaxonErrorListener errorListener;
	  
	  /**
	   * timingTraceListener is responsible to report the XSLT performce metrics 
	   */
	  protected TraceListener timingTraceListener;
	  
	  /**
	   * Holds the configuration of the most recent transform call on this instance.
	   */
	  protected Configuration config;

	    /**
	     * shouldTrace - determines if trace logging is enabled on this class
	     */
	  protected boolean shouldTrace = false;
	  
	  /**
	   * shouldTimingTrace - determines if the timing of the process is enabled on this class
	   */
	
	  protected boolean shouldTimingTrace = false; 

	/*
	 * node users data key - used by some transforms to reference the execution context 
	 */
	private static String noContext = "no context";
	/**
	 * These keys serve twice: as user-data keys on the source root node and as stylesheet
	 * parameter names, so a transform can read "data" and "factory" either way.
	 */
	private static String nodeUserDataKey = "data";
	
    /**
     * factory user data key - used by some transforms to reference the wrapper factory uri for the input document
     */
	private static String factoryUserDataKey = "factory";

	/**
	 * Both constructors build the listeners here, so attach and detach can always forward to
	 * errorListener.
	 */
	public AbstractSaxonXslTransformer() {
		super();
		errorListener = new SaxonErrorListener();
	    timingTraceListener = new SaxonTimedTraceListener();
	}
	
	public AbstractSaxonXslTransformer(
		String nodeWrapperFactoryLogicalUri) {
		super(nodeWrapperFactoryLogicalUri);
		errorListener = new SaxonErrorListener();
	    timingTraceListener = new SaxonTimedTraceListener();
	}


	/**
	    * process - prepares the input document, parameters and output properties and runs the transform.
	    * 
	    * @param inputLH - ILocationHandle object containing a physical and logical ref to the dts document for which process will be executed
	    * @param document - physical location of the transform
	    * @param parameters - Hashmap of parameters to be provided to the transform
	    * @param outputProperties - Hashmap of output properties to be provided to the transform
	    * @param results - processing results 
	    * @param String - context - execution context, used as the dts id and passed to the transform
	    */
		protected void process(ILocationHandle inputLH,
				String document, HashMap parameters, HashMap outputProperties,
				Result results, String context) throws FormatterException {
			
			// The HashMap arguments are copied into Properties because transform takes Properties.
			// A non-String key fails the cast with ClassCastException.
			Properties paramProperties = new Properties();
			Properties outProperties = new Properties();
			
			if (parameters != null) {
				for (Iterator it = parameters.entrySet().iterator(); it.hasNext();) {
				    Map.Entry entry = (Map.Entry)it.next();
				    String paramName = (String)entry.getKey();
				    // Hashtable rejects null values, so a null value becomes "" rather than
				    // failing the put.
				    String paramValue = (entry.getValue() == null) ? "" : (entry.getValue()).toString();
				    paramProperties.put(paramName, paramValue);
				}	
			}	
			
			if (outputProperties != null) {
				for (Iterator it = outputProperties.entrySet().iterator(); it.hasNext();) {
				    Map.Entry entry = (Map.Entry)it.next();
				    String paramName = (String)entry.getKey();
				    String paramValue = (entry.getValue() == null) ? "" : (entry.getValue()).toString();
				    outProperties.put(paramName, paramValue);
				}	
			}	
			//prepare for transformation: load of the document from inputLH to a VO, create saxon configuration, create document wrapper
			Object documentVO = inputLH.getDocument();
			String baseUri = inputLH.getPhysicalUri();
		
			// The cast throws ClassCastException unless the configuration returned is a
			// VOConfiguration.
			VOConfiguration config = (VOConfiguration)caldatro.xbrl.common.src.Configuration.getInstance().makeSaxonConfiguration();

			//set dtsid to the configuration
			config.setDtsId(context);
			
			//set wrapper factory name
			config.setNodeWrapperFactoryLogicalUri(m_wrapperFactoryLogicalUri);
			
			//init local trace flags
			shouldTrace = config.isTraceExternalFunctions();
			// Both flags are reloaded from the configuration on every call, so settings from an
			// earlier run do not carry over.
			shouldTimingTrace = config.isTiming();
			
			//get document wrapper
			IVONodeWrapperFactory factory = 
				caldatro.xbrl.common.src.Configuration.getInstance().getNodeWrapperFactory();
			IVODocumentNodeWrapper docWrapper = (IVODocumentNodeWrapper)
				factory.create(documentVO, baseUri,	m_wrapperFactoryLogicalUri, config);
			
			//now transform
			this.transform(config, document, 
				paramProperties, outProperties,
				docWrapper, results, m_wrapperFactoryLogicalUri, context);
		}
	
        /**
        * transform - method sets up XSL transform default properties and does a transform between input
        * and transform on the results provided
        * 
        * @param config - configuration for the Saxon XSLT transform.
        * @param String - xslPath - path to the XSL transform that must be applied. If null, the stylesheet
        *  associated with the source document is used
        * @param Properties - parameters - parameter to be fed into XSLT engine
        * @param Properties - outputProperties - output properties to be fed into XSLT engine
        * @param sourceNode - document to be transformed
        * @param results - results of the transform
        */
		public boolean transform(
			Configuration config, 
			String xslPath,
			Properties parameters,
			Properties outputProperties,
			NodeInfo sourceNode,
			javax.xml.transform.Result results,
			String factoryUri, String context) throws FormatterException
		{
			boolean ret = true;
			this.config = config;
			
		    // Establish the error listener for the transformation process
		    // We preset what our listener shouldTrace during this execution context
			SaxonErrorListener.shouldTrace = shouldTrace;
			SaxonTimedTraceListener.shouldTrace = shouldTimingTrace;
			
			if (shouldTrace)
			{
				try
				{
					// Failures to open a log are ignored, so tracing can never stop a transform.
					SaxonErrorListener.openlog("xslt_trace.log");
				}
				catch (Exception e)
				{
				  
				}
			}

			if (shouldTimingTrace)
			{
				try
				{
					SaxonTimedTraceListener.openlog(sourceNode.getDocumentRoot().getBaseURI(), xslPath, "xslt_timing.xml");
				}
				catch (Exception e)
				{
				  
				}
			}
			Transformer transformer = null;
			try {
				Source style = null;
				TransformerFactoryImpl factory;

				factory = new TransformerFactoryImpl();
				// Listeners go on the configuration before configureFactory reads it and before
				// setConfiguration installs it on the factory.
				config.setErrorListener(errorListener);
				if (shouldTimingTrace)
				{
					config.setTraceListener(timingTraceListener);
				}
				factory.setConfiguration(config);
				configureFactory(factory, config);

				long startTime = -1;
				long endTime = -1;
				
				// With no path, the stylesheet comes from the source's xml-stylesheet processing
				// instruction. The null arguments leave media, title and charset unconstrained.
				if (xslPath == null) {
					startTime = (new Date()).getTime();
					if (shouldTrace) this.printTrace("Retrieving associated stylesheet from source", "transform");
					style = factory.getAssociatedStylesheet(sourceNode, null,
							null, null);
					endTime = (new Date()).getTime();
					if (shouldTrace) this.printTrace("Stylesheet compilation time: " + (endTime-startTime) + " ms", "transform");
				}
				else {
					if (shouldTrace) this.printTrace("Retrieving an external stylesheet: " + xslPath, "transform");
					startTime = (new Date()).getTime();
					// Creating a StreamSource does not read the file, so this "load time" is near
					// zero; parsing happens in newTemplates.
					style = new StreamSource(new File(xslPath));
					endTime = (new Date()).getTime();
					if (shouldTrace) this.printTrace("Stylesheet load time: " + (endTime-startTime) + " ms", "transform");
				}

				
				startTime = (new Date()).getTime();
				Templates templates = null;
				try {
					 templates = factory.newTemplates(style);
					}
				catch (Exception re){
					this.notifyListeners("A fatal error occured during compiling stylesheet", EventSeverity.eventError);
					return false;
				}
				endTime = (new Date()).getTime();
				if (shouldTrace) this.printTrace("Stylesheet compilation time: " + (endTime-startTime) + " ms", "transform");
				transformer = templates.newTransformer();
				if (transformer != null)
                {
                    if (config.isTraceExternalFunctions())
                    {
                        {
                            Class transformerType = transformer.getClass();
                            this.printTrace("Successfully created transformer instance for " + xslPath, "transform");
                            this.printTrace("Class of transformer: " + transformerType.toString(), "transform");
                        }
                    }
                }
                else
                {
                    if (config.isTraceExternalFunctions())
                    {
                        this.printTrace("Failed to create transformer instance for " + xslPath, "transform");
                        return false;
                    }
                }
				//set parameters
				if (parameters != null) {
					if (config.isTraceExternalFunctions())
					{
						this.printTrace("Configuration transformer with " + parameters.size() + " parameters. ", "transform");
					}
					Enumeration keys = parameters.keys();
					while (keys.hasMoreElements()) {
						String key = (String) keys.nextElement();
						String val = parameters.getProperty(key);
						if (config.isTraceExternalFunctions())
						{
							this.printTrace("Parameter[name, value] = [" + key + "," + val + "]", "transform");
						}
						transformer.setParameter(key, val);
					}
				}

				//set output properties
				if (outputProperties != null) {
					if (config.isTraceExternalFunctions())
					{
						this.printTrace("Configuration transformer with " + outputProperties.size() + " properties. ", "transform");
					}
					transformer.setOutputProperties(outputProperties);
				}
				
				// This cast holds only because the transformer comes from Saxon's
				// TransformerFactoryImpl.
				Controller controller = (Controller) transformer;
				
				// Values are attached to the document root so that code holding any node of the
				// tree can look them up.
				NodeInfo nodeRoot = sourceNode.getRoot();
				if(context!=noContext){
					// Pass in context via userData property.
					controller.setUserData(nodeRoot, nodeUserDataKey, context);
					transformer.setParameter(nodeUserDataKey, context);	
				}

				//Let's pass in factory wrapper URI to the nodes.
				controller.setUserData(nodeRoot, factoryUserDataKey, factoryUri);
				transformer.setParameter(factoryUserDataKey, factoryUri);	

				// Now perform the transformation
				if (config.isTraceExternalFunctions())
				{
					this.printTrace("Perform the transform", "transform");
				}

				startTime = (new Date()).getTime();
				transformer.transform(sourceNode, results);
				endTime = (new Date()).getTime();
				
				if (config.isTraceExternalFunctions())
				{
					this.printTrace("Completed the transform", "transform");
				}
				
				if (shouldTrace) this.printTrace("Stylesheet transform time: " + (endTime-startTime) + " ms", "transform");

			} catch (Exception e) {
				this.notifyListeners(e.getMessage(), EventSeverity.eventCritical);
				ret = false;
			}
			finally
			{
				// Closing the stream here is what ends the data for a pipe reader on the other
				// side. A result built from a URI has no OutputStream, so the "failed" trace
				// appears even after a successful run. A Result that is not a StreamResult throws
				// on the cast and gets the same trace.
				if (results!=null){
				// close all
					try{
	                    OutputStream oStream = ((StreamResult)results).getOutputStream();
	                    if (oStream != null)
	                    {
	                        oStream.close();
	                        if (shouldTrace)
	                        {
	                            this.printTrace("Closed output stream", "Transform");
	                        }
	                    }
	                    else
	                    {
	                        if (shouldTrace)
	                        {
	                            this.printTrace("Failed to close output stream", "Transform");
	                        }
	                    }
					}
					catch(Exception e){
			            if (shouldTrace)
			            {
			               this.printTrace("Failed to close output stream", "Transform");
			            }
					}
				}
				if (shouldTrace)
				{
					try
					{
						SaxonErrorListener.closelog();
					}
					catch (Exception e)
					{
					  
					}
				}
				if (shouldTimingTrace)
				{
					try
					{
						SaxonTimedTraceListener.closelog();
					}
					catch (Exception e)
					{
					  
					}
				}
			}
			return ret;
		}


		protected void printTrace(String trace, String method)
		{
			// For example, ("Perform the transform", "transform") logs "[method: transform] :
			// Perform the transform".
			String message = "[method: " + method + "] : " + trace;
			try {
				SaxonErrorListener.log(message);
			}
			catch (Exception e)
			{
			}
		}

		/**
		 * Called by transform after factory.setConfiguration, so these attributes are applied
		 * to the run's configuration installed on the factory.
		 */
		protected void configureFactory(TransformerFactory factory, Configuration config)
		{
			boolean schemaAware = config.isSchemaAware(Configuration.XSLT);
			boolean shouldTrace = config.isTraceExternalFunctions();
			
			if (shouldTrace) this.printTrace("Configuring transformer factory:", "ConfigureFactory");

			// Line numbering is switched on in both branches. Only the timing branch also
			// registers the trace listener and the timing feature.
			if (shouldTimingTrace)
			{
				factory.setAttribute("http://saxon.sf.net/feature/traceListener", this.timingTraceListener); //register timing trace listener on the factory
				factory.setAttribute("http://saxon.sf.net/feature/linenumbering", Boolean.TRUE);
				factory.setAttribute("http://saxon.sf.net/feature/timing", config.isTiming());
			}
			else
			{
				factory.setAttribute("http://saxon.sf.net/feature/linenumbering", true);
			}
		
			if (shouldTrace) this.printTrace("\tEnable Line numbering", "ConfigureFactory");

			if (schemaAware)
			{
				factory.setAttribute("http://saxon.sf.net/feature/validation-warnings", true);
				if (shouldTrace) this.printTrace("\tSchema aware", "ConfigureFactory");
			}
			//trace even external functions

			factory.setAttribute("http://saxon.sf.net/feature/trace-external-functions", config.isTraceExternalFunctions());
			if (shouldTrace) this.printTrace("\tEnable tracing of extension functions", "ConfigureFactory");
			
			//do not recover from XSLT errors
			factory.setAttribute("http://saxon.sf.net/feature/recoveryPolicy", new Integer(Configuration.DO_NOT_RECOVER));
			if (shouldTrace) this.printTrace("\tDo not recover from transform errors", "ConfigureFactory");
					
			//select the tree model
			factory.setAttribute("http://saxon.sf.net/feature/treeModel", new Integer(Builder.TINY_TREE));
			if (shouldTrace) this.printTrace("\tUse tiny tree data model for fastest navigation", "ConfigureFactory");

		}

	    /**
	     * Each instance has its own error listener to broadcast errors locally. Attach and
	     * detach calls are also forwarded to errorListener.
	    */

	    /**
	     * Attach listener
	     * 
	     * @param listener -
	     *            attached log listener.
	     */
	    public long attach(ISimpleProgressNotify listener) {

	    	// If errorListener refuses the listener, the caller gets -1, although super.attach has
	    	// already registered it.
	    	long cookie = super.attach(listener);

	    	/*register the listener with errorListener as well*/
	    	if (this.errorListener.attach(listener, cookie) == -1) cookie = -1;
	    	return cookie;
	    }

	    /**
	     * Detach listener
	     * 
	     * @param cookie -
	     *            cookie of the detached log listener.
	     */
	    public void detach(long cookie) {
	    	// The same cookie identifies the listener in both places, so one detach removes it
	    	// from both.
	    	super.detach(cookie);
	      this.errorListener.detach(cookie);
	    }

	}
