/*
 * Keeps a set of transforms, each a lower-cased URI with named input and output parameter values,
 * and stores them in transformation.xml in the user's home folder. initialize must run first: it
 * builds the map and fills it from the file when the file exists. add then inserts or updates
 * entries, and save rewrites the whole file from the map unless the last load failed. The file
 * path and the last document are static, so every instance reads and writes the same file.
 */
package caldatro.xbrl.tools.coreUI.src;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.XMLTextWriter;
import caldatro.xbrl.common.utility.src.XMLUtils;

public class TransformParameters 
{ static String folderPath = System.getProperty("user.home");
  /**
   * For example, with user.home set to /home/a on a system whose separator is "/", the file is
   * /home/a/transformation.xml.
   */
  static String transformFileName = folderPath + File.separator + "transformation.xml";
  
  static Document doc = null;
  /**
   * Keyed by lower-cased URI; null until initialize runs.
   */
  private HashMap uriElements;
  /**
   * Set when the last initialize threw, and checked by save.
   */
  private boolean loadFailed;

	/**
	 * Returns the live map, so changes made through it are written by the next save.
	 */
	public HashMap getUriElements() {
		return uriElements;
	}

	

  public void initialize()
  {
	  uriElements = new HashMap();
	  // Both fields are reset, so a later initialize starts over; if the file does not exist the
	  // map stays empty, loadFailed stays false, and save will create the file.
	  loadFailed = false;
	    XMLUtils x = new XMLUtils();
	    try
	    {
	      if (new File(transformFileName).exists())
	      {
	        doc = x.loadXMLFile(transformFileName);
	        NodeList nodes =
	          XPathAPI.selectNodeList(doc, ".//transforms/transform");
	        for (int i = 0; i < nodes.getLength(); i++) 
	        {
	          UriElement uriElement = new UriElement();
	          // URIs are lower-cased as add lower-cases its key.
	          uriElement.setUri(CommonUtilities.getAttrib(nodes.item(i), "uri").toLowerCase());
	          NodeList inputNodes= XPathAPI.selectNodeList(nodes.item(i), ".//parameters/inputparameter");	
	          for (int j = 0; j< inputNodes.getLength(); j++)
	          {
	        	  String name=CommonUtilities.getAttrib(inputNodes.item(j),"name");
	        	  String xpath=CommonUtilities.getAttrib(inputNodes.item(j),"value");
	        	  // Parameter names map to the value attribute; a repeated name keeps the last
	        	  // value.
	        	  uriElement.getInputParameters().put(name, xpath);
	          }
	          
	          NodeList outputNodes= XPathAPI.selectNodeList(nodes.item(i), ".//parameters/outputparameter");	
	          for (int k = 0; k< outputNodes.getLength(); k++)
	          {
	        	  String name=CommonUtilities.getAttrib(outputNodes.item(k),"name");
	        	  String xpath=CommonUtilities.getAttrib(outputNodes.item(k),"value");
	        	  uriElement.getOutputParameters().put(name, xpath);
	          }
	          uriElements.put(uriElement.getUri(),uriElement);
	        }
	      }
	    }
	    catch (Exception e)
	    {
	        // Errors are printed. Transforms read before the failure stay in the map, and save then
	        // leaves the file alone, so the transforms not read are not lost.
	        loadFailed = true;
	        System.out.println(e.getMessage());
	    }  
  }
  
  public void add(String uri,HashMap inputParameters,HashMap outputParameters)
  {
	  uri=uri.toLowerCase();
	  if(uriElements.containsKey(uri))
	  {
		   UriElement uriElement=(UriElement)uriElements.get(uri);
		   // For an existing entry a null map leaves that side unchanged, while a non-null map
		   // replaces it whole rather than merging.
		   if(inputParameters!=null) uriElement.setInputParameters(inputParameters);
		   
		   if(outputParameters!=null) uriElement.setOutputParameters(outputParameters);
	  }
	  else
	  {
		   UriElement uriElement=new UriElement();
		   uriElement.setUri(uri);
		   // A new entry takes the given maps as they are, including null, and save then writes no
		   // parameters for a null side.
		   uriElement.setInputParameters(inputParameters);
		   uriElement.setOutputParameters(outputParameters);
		   uriElements.put(uriElement.getUri(),uriElement);
	  }
  }
  
  /**
   * Returns true only when the file was written. On false the parameters are not saved, and the
   * file may be left unwritten or incomplete.
   */
  public boolean save()
  {
	     XMLTextWriter xw = null;
	     if (loadFailed) return false;
	       try
	       {
	    	   	 XMLUtils x = new XMLUtils();
	             doc = x.createXMLDoc();
	             // Returning here happens before the file is opened, so an existing file is left
	             // as it is.
	             if (doc == null) return false;
	             xw = new XMLTextWriter(new PrintStream(new FileOutputStream(transformFileName)));
	             xw.xmlDoc = doc;
	             xw.writeStartElement("transforms");
	             Map.Entry uriEntry=null;
	             // Transforms come out in HashMap iteration order, so their order in the file can
	             // differ from the order read or added.
	             for(Iterator itr=uriElements.entrySet().iterator();itr.hasNext();)
	             {
	            	 uriEntry=(Map.Entry) itr.next();
	            	 String uri=(String) uriEntry.getKey();
	            	 
	            	 xw.writeStartElement("transform");
		             xw.writeAttribute("uri", uri.toLowerCase());
		             xw.writeStartElement("parameters");
		             UriElement uriElement=(UriElement) uriEntry.getValue();
		             String name="";
		             String xpath="";
		             if (uriElement.getInputParameters() != null) 
		             {
		            	 Map.Entry inputEntry=null;
		            	 for(Iterator itr1=uriElement.getInputParameters().entrySet().iterator();itr1.hasNext();)
		    	         {
		            		 inputEntry=(Map.Entry) itr1.next();
		            		 name=inputEntry.getKey().toString();
		            		 xpath=inputEntry.getValue().toString();
		            		 xw.writeStartElement("inputparameter");
		                     xw.writeAttribute("name",name);
		                     xw.writeAttribute("value",xpath);
		                     xw.writeEndElement();
		    	         }
		              }
		            
		              if (uriElement.getOutputParameters() != null) 
		              {
		            	 Map.Entry outputEntry=null;
		            	 for(Iterator itr2=uriElement.getOutputParameters().entrySet().iterator();itr2.hasNext();)
		    	         {
		            		 outputEntry=(Map.Entry) itr2.next();
		            		 name=outputEntry.getKey().toString();
		            		 xpath=outputEntry.getValue().toString();
		            		 xw.writeStartElement("outputparameter");
		                     xw.writeAttribute("name", name);
		                     xw.writeAttribute("value", xpath);
		                     xw.writeEndElement();
		    	         }
		              }
		              // These two end elements close parameters and then transform; the one after
		              // the loop closes transforms.
		              xw.writeEndElement();
		              xw.writeEndElement();
	            }
	             xw.writeEndElement();
	        }
	        catch (Exception e)
	        {
	            // On failure the message is printed and false is returned.
	            System.out.println(e.getMessage());
	            return false;
	        }
	        finally
	        {
	          if (xw != null)
	          {
	              xw.close();
	          }
	        }
	     return true;
  }
}
