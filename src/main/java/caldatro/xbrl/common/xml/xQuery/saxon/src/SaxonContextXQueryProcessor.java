package caldatro.xbrl.common.xml.xQuery.saxon.src;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import javax.xml.transform.stream.StreamResult;

import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.xml.saxon.src.SaxonMapper;
import caldatro.xbrl.common.xml.saxon.src.SaxonXmlException;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathProcessor;

/**
 * Context-aware processor that returns the query output either in memory or written to a file.
 */
public class SaxonContextXQueryProcessor extends SaxonXQueryProcessor implements IContextXPathProcessor 
{
  
  public SaxonContextXQueryProcessor()
  {
    super();
  }
  
  public SaxonContextXQueryProcessor(String nodeWrapperFactoryLogicalUri)
  {
    super(nodeWrapperFactoryLogicalUri);
  }
  
  /**
   * Process the input xml and generate transformed output xml document
   *
   * @param inputLH, the location handle of the input xml
   * @param expression, the filename containing the query
   * @param parameters, the HashMap of parameters used in the query or null
   * @param outputProperties, the HashMap of the output properties to use in the transformation
   * @param context, the xpath transformation context
   * @return BufferedReader, with the document resulted after the transformation process
   */
  public BufferedReader process(ILocationHandle    inputLH, 
                                String          expression,
                                HashMap            parameters, 
                                HashMap            outputProperties, 
                                String                context) throws SaxonXmlException
  {

    StringWriter any = new StringWriter();
    File tempFile = null;
    
    try
    {
      // The file is made in the default temp directory. If this fails, an IllegalStateException
      // carrying the cause is thrown.
      tempFile = File.createTempFile("xbrl", "tmp");
    }
    catch (IOException e1)
    {
      throw new IllegalStateException("Unable to create temporary output file", e1);
    }
    StreamResult results2 = new StreamResult(tempFile);

    // A query that does not compile leaves the file empty. If the query cannot be mapped or run,
    // the file is deleted and the exception passed on.
    try
    {
      process(inputLH, expression, parameters, outputProperties, results2, context);
    }
    catch (SaxonXmlException e)
    {
      tempFile.delete();
      throw e;
    }
    
    String contents = null;
    
    try
    {
      // Reads the whole output into a String. If reading fails, the file is deleted and an
      // IllegalStateException carrying the cause is thrown.
      contents = SaxonMapper.mapFile(tempFile.getAbsolutePath());
    }
    catch(Exception ic)
    {
      tempFile.delete();
      throw new IllegalStateException("Unable to read query output file", ic);
    }
    // The file is deleted before returning, so only the in-memory copy remains. The result of
    // delete is ignored.
    tempFile.delete();
    
    return new BufferedReader(new StringReader(contents));
  }

  /**
   * Process the input xml and generate transformed output xml document to
   * a specific file
   *
   * @param inputLH, the location handle of the input xml
   * @param outputLH, the location handle of the output xml
   * @param expression, the filename containing the query
   * @param parameters, the HashMap of parameters used in the query or null
   * @param outputProperties, the HashMap of the output properties to use in the transformation
   * @param context, the xpath transformation context
   */
  public void process(ILocationHandle inputLH, 
                      ILocationHandle outputLH, 
                      String       expression, 
                      HashMap         parameters, 
                      HashMap         outputProperties,
                      String             context) throws SaxonXmlException
  {
    StringWriter any = new StringWriter();
    // The physical URI of the output handle is used as a file path.
    StreamResult results = new StreamResult(new File(outputLH.getPhysicalUri()));

    process(inputLH, expression, parameters, outputProperties, results, context);
  }  
}
