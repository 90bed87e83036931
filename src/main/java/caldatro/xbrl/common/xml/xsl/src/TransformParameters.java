/*
 * Caches the settings for XSL transformations, kept in a transformation.xml file under the
 * configured core root. For each document uri it holds a stylesheet uri, an output uri and a
 * render flag, and for each stylesheet uri a UriElement with its input and output parameter maps.
 * getInstance lazily creates one shared object. initialize must run before the getters or add,
 * because the maps stay null until it does. initialize loads the maps from the file, add records
 * or updates a document in memory, and save rewrites the whole file from the maps so the next
 * initialize reads those settings back.
 */
package caldatro.xbrl.common.xml.xsl.src;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.utility.src.XMLTextWriter;

/**
 * TransformParameters class to cache information about XBRL documents
 */

public class TransformParameters {
    /**
     * The transformation input file
     */
    private String transformFileName = null;

    /**
     * The list of parameters to pass to each transformation
     */
    private HashMap uriElements;

    /**
     * maps each document uri to its stylesheet uri
     */
    private HashMap docToXslMap = null;

    /**
     * maps each document uri to its output uri
     */
    private HashMap docToOutputMap = null;

    /**
     * maps each document uri to whether its output is rendered
     */
    private HashMap renderOutputMap = null;

    /**
     * Singleton
     */
    private static TransformParameters s_instance = null;

    /**
     * Constructor
     */  
    public TransformParameters() {
        /**
         * transformation.xml in the core root folder
         */
        this.transformFileName = CommonUtilities.getFullPath(
                (Configuration.getInstance().getCoreRoot() 
                		+ "\\transformation.xml"));
    }
    
    /**
     * Singleton
     * @return the singleton object
     */
    public static TransformParameters getInstance() {
    	// Created on the first call, and later calls return the same object; its maps are still
    	// null until initialize is called on it.
    	if (null == s_instance) {
    		s_instance = new TransformParameters();
    	}
    	return s_instance;
    }

    /**
     * @return this.uriElements the Hash Map of transforms
     */
    public HashMap getUriElements() {
    	// Returns the live map keyed by stylesheet uri rather than a copy, so a caller's changes
    	// to it are what save later writes.
    	return this.uriElements;
    }

   /**
     * 
     * @return this.docToOutputMap the Hash Map of output files
     */
    public HashMap getOutputFiles() {
         	// Keyed by document uri; each value is the output uri string recorded for that
         	// document.
         	return this.docToOutputMap;
    }

    /**
     * @return . the Hash Map of transforms
     */
    public HashMap getTransformFiles() {
        // Keyed by document uri; stylesheet uris stored through add are lower case.
        return this.docToXslMap;
    }

    /**
     * @return . the Hash Map of transforms rendered
     */
    public HashMap getRenderOutput() {
        // Values are Boolean objects, which save turns back into text through String.valueOf.
        return this.renderOutputMap;
    }

    /**
     * Create the maps and load them from the transformation file, if it exists
     */
    public void initialize() {
    	// The maps are replaced before reading, so calling initialize again discards anything
    	// added with add and not yet saved.
    	this.uriElements = new HashMap();
        this.docToXslMap = new HashMap();
        this.docToOutputMap = new HashMap();
        this.renderOutputMap = new HashMap();
        
        try {
            File transformFile = new File(this.transformFileName);

            // With no file, all four maps stay empty rather than null, so add and save still work.
            if (transformFile.exists()) {
                DOMParser parser = new DOMParser();
                // reject DOCTYPE declarations to keep external entities out
                parser.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                parser.parse(this.transformFileName);
                Document doc = parser.getDocument();

                // The root element must be named transforms; both later queries are relative to
                // it.
                Node transformsNode = XPathAPI.selectSingleNode(doc, "transforms");

                NodeList documentNodes = XPathAPI.selectNodeList(transformsNode, 
                        "documents/document");

                for (int i = 0; i < documentNodes.getLength(); i++) {
                    Node node = documentNodes.item(i);

                    // Every document element needs docUri, xslUri, outputUri and render
                    // attributes; a missing one makes getNamedItem return null and the exception
                    // ends loading, keeping only the entries read before it.
                    String docUri = node.getAttributes().getNamedItem("docUri").getNodeValue();
                    String xslUri = node.getAttributes().getNamedItem("xslUri").getNodeValue();
                    String outputUri = node.getAttributes().getNamedItem("outputUri").getNodeValue();
                    boolean renderOutput = Utility.parseBoolean(node.getAttributes().getNamedItem("render").getNodeValue(), true);

                    // A repeated docUri overwrites the earlier entry in all three maps, so the
                    // last document element wins.
                    this.docToXslMap.put(docUri, xslUri);
                    this.docToOutputMap.put(docUri, outputUri);
                    this.renderOutputMap.put(docUri, renderOutput);
                }

                // Transform elements are read as siblings of the documents element, directly under
                // the root.
                NodeList transformNodes = XPathAPI.selectNodeList(transformsNode, "transform");

                for (int i = 0; i < transformNodes.getLength(); i++) {
                    Node transformNode = transformNodes.item(i);
                    
                    UriElement uriElement = new UriElement();

                    // The uri is taken exactly as written; unlike add, no lower-casing happens
                    // here.
                    uriElement.setUri(transformNode.getAttributes().getNamedItem("uri").getNodeValue());

                    NodeList inputNodes = XPathAPI.selectNodeList(transformNode, "parameters/inputparameter");

                    for (int j = 0; j < inputNodes.getLength(); j++) {
                        Node inputNode = inputNodes.item(j);

                        String name = inputNode.getAttributes().getNamedItem("name").getNodeValue();
                        String xpath = inputNode.getAttributes().getNamedItem("value").getNodeValue();

                        // Parameter names are map keys, so a repeated name keeps only its last
                        // value.
                        uriElement.getInputParameters().put(name,xpath);
                    }

                    NodeList outputNodes = XPathAPI.selectNodeList(transformNode, "parameters/outputparameter");

                    for (int k = 0; k < outputNodes.getLength(); k++) {
                        Node outputNode = outputNodes.item(k);

                        String name = outputNode.getAttributes().getNamedItem("name").getNodeValue();
                        String xpath = outputNode.getAttributes().getNamedItem("value").getNodeValue();

                        uriElement.getOutputParameters().put(name,xpath);
                    }

                    // A repeated transform uri replaces the earlier UriElement with all of its
                    // parameters.
                    this.uriElements.put(uriElement.getUri(), uriElement);
                }
            }
        }
        catch (Exception ex) {
            // Any failure is only printed; initialize returns normally with whatever was loaded so
            // far.
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Add or update the transformation settings of a document
     * @param docUri  the document uri
     * @param xslUri  the stylesheet uri, stored in lower case
     * @param outputUri  the output uri
     * @param render  whether the output is rendered
     * @param inputParameters  the HashMap of input parameters
     * @param outputParameters  the HashMap of output parameters
     */
    public void add(String docUri, String xslUri, String outputUri, boolean render, HashMap inputParameters, HashMap outputParameters) {
        
    	// Only add takes this lock, which keeps the four map updates of one call from interleaving
    	// with another add.
    	synchronized (this) {
     		// The stylesheet key is lower-cased, so add("a.xml", "Style.XSL", ...) followed by
     		// add("b.xml", "style.xsl", ...) shares the single UriElement "style.xsl".
     		if (uriElements.containsKey(xslUri.toLowerCase())) {
    			UriElement uriElement = (UriElement)this.uriElements.get(xslUri.toLowerCase());
    			
                // For an existing stylesheet a null map leaves the current parameters in place,
                // while a new element stores the maps as given, even null.
                if (null != inputParameters) {
                	uriElement.setInputParameters(inputParameters);
                }
                if (null != outputParameters) {
                	uriElement.setOutputParameters(outputParameters);
                }    	        		
    		}
    		else {
    	        UriElement uriElement = new UriElement();
    	        uriElement.setUri(xslUri.toLowerCase());
    	        // The caller's maps are stored by reference, so later changes to them appear in
    	        // saved output.
    	        uriElement.setInputParameters(inputParameters);
    	        uriElement.setOutputParameters(outputParameters);

    	        this.uriElements.put(uriElement.getUri(), uriElement);
    	        }

    		// The document uri keeps its case in memory; save lower-cases it only when writing.
    		this.docToXslMap.put(docUri, xslUri.toLowerCase());
    		this.docToOutputMap.put(docUri, outputUri);
    		this.renderOutputMap.put(docUri, render);
       }
    }

    /**
    * save input parametes to 'transformation.xml' file
    */
    public void save() {
    	XMLTextWriter xw = null;
    	PrintStream ps = null;
        try {
        	// Opened with append set to false, so the file is rewritten from scratch and holds
        	// only what the maps hold.
        	ps = new PrintStream(
        			new FileOutputStream(this.transformFileName, false));
        	xw = new XMLTextWriter(ps);
            xw.setXmlIndenting(true, 4);
            xw.writeStartElement("transforms");
            xw.writeStartElement("documents");
            
            // One document element is written per stylesheet-map entry; a docUri present only in
            // the output or render map is not written.
            Iterator i = this.docToXslMap.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry me = (Map.Entry)i.next();
                String docUri = (String)me.getKey();
                String xslUri = (String)me.getValue();

                // A document with no output uri is written with an empty one, and one with no
                // render entry is written as false.
                String outputUri = "";
                if (this.docToOutputMap.containsKey(docUri)) {
                    outputUri = (String)docToOutputMap.get(docUri);
                }

                boolean render = false;
                if (this.renderOutputMap.containsKey(docUri)) {
                    // String.valueOf of the stored Boolean gives "true" or "false", which
                    // parseBoolean reads back.
                    render = Utility.parseBoolean(String.valueOf(renderOutputMap.get(docUri)), true);
                }
                
                xw.writeStartElement("document");
				// Keys are lowered on write, so "A.xml" and "a.xml" become two document elements
				// with the same docUri. On reload the later one wins. The output uri keeps its case.
				xw.writeAttributeString("docUri", docUri.toLowerCase());
				xw.writeAttributeString("xslUri", xslUri.toLowerCase());
				xw.writeAttributeString("outputUri", outputUri);
				xw.writeAttributeString("render", Boolean.toString(render));
				xw.writeEndElement();
            }
            // Closes documents before writing transform elements, matching the two queries
            // initialize runs under the root.
            xw.writeEndElement();
            i = this.uriElements.entrySet().iterator();

            while (i.hasNext()) {
                Map.Entry me  = (Map.Entry)i.next();
                String uri = (String)me.getKey();

                xw.writeStartElement("transform");
				// Loaded transform uris keep their case in memory until this write lower-cases
				// them.
				xw.writeAttributeString("uri", uri.toLowerCase());
                xw.writeStartElement("parameters");

                UriElement uriElement = (UriElement)me.getValue();

                String name = "";
                String xpath = "";

                // Parameters come out in HashMap iteration order, so their order in the file may
                // differ from run to run.
                HashMap inputParameters = uriElement.getInputParameters();

                if (null != inputParameters) {
                    Iterator ii = inputParameters.entrySet().iterator();

                    while (ii.hasNext()) {
                        Map.Entry iim = (Map.Entry)ii.next();
                        name = (String)iim.getKey();
                        xpath = (String)iim.getValue();
                        xw.writeStartElement("inputparameter");
        				xw.writeAttributeString("name", name);
        				xw.writeAttributeString("value", xpath);
        				xw.writeEndElement();
                    }
                }

                HashMap outputParameters = uriElement.getOutputParameters();

                // A null parameter map, possible after add on a new stylesheet, simply writes no
                // elements of that kind.
                if (null != outputParameters) {
                    Iterator ii = outputParameters.entrySet().iterator();

                    while (ii.hasNext()) {
                        Map.Entry ome = (Map.Entry)ii.next();
                        name = (String)ome.getKey();
                        xpath = (String)ome.getValue();
                        xw.writeStartElement("outputparameter");
        				xw.writeAttributeString("name", name);
        				xw.writeAttributeString("value", xpath);
        				xw.writeEndElement();
                    }
                }
                // Ends parameters, then the transform element, in that order.
                xw.writeEndElement();
                xw.writeEndElement();
            }
            xw.writeEndElement();
       }
        catch (Exception ex) {
        	System.out.println(ex.getMessage());
        	// Unlike initialize, a write failure is passed on to the caller after printing.
        	throw new RuntimeException(ex);
        }
        finally {
        	if (xw != null) {
        		// Closing in finally runs even when writing throws partway through.
        		xw.close();
        	}
        }
        // PrintStream never throws IOException; it only sets an error flag, so checkError is how a
        // failed write becomes a RuntimeException here.
        if (ps != null && ps.checkError()) {
        	throw new RuntimeException("Failed to write " + this.transformFileName);
        }
    }
}
