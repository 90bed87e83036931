package caldatro.xbrl.locationController.SqlBlobLocationController.parser.src;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.utility.src.XMLUtils;
import caldatro.xbrl.locationController.SqlBlobLocationController.locationHandle.src.SqlBlobLocationHandle;
import caldatro.xbrl.locationController.parser.src.AbstractParser;
import caldatro.xbrl.locationController.src.LocationControllerException;

/**
 * Parser for sqlBlob resources.
 * 
 */
public class SqlBlobParser extends  AbstractParser implements Serializable {
	/**
	 * Holds the last document loaded by loadSource. It stays null until a load has run.
	 */
	private Document m_document		= null;

	/**
   * Constructor
   */
	public SqlBlobParser () {
		super();
	}
	
	/**
	 * getDocument() method returns the data retrieved from the Database.
	 * @return Object. data that was retrieved from the database
	 */
	public Object getDocument() {
	  // Simple return of the m_document
	      return m_document;
	}

	/**
	 * parse() method sets the data retrieved from the Database into the m_Document and returns it
	 * @param lh is the location handle to be parsed
	 * @return Object. data after it has been parsed, can be cached in memory
	 */
	public Object parse(ILocationHandle lh) throws LocationControllerException {
        //Declare and initialize the local variables
        Document domDocument = null;
        FileChannel stream = null;
        
	      // Get the stream from a sqlBlob location handle; if there is none, write the handle's
	      // document out and set the stream on the location handle
	      if (lh instanceof SqlBlobLocationHandle) {
	    	  // Only sqlBlob handles are read; any other handle makes parse return null.
	    	  stream = ((SqlBlobLocationHandle)lh).getStream();
	          
	    	  // With no stream on the handle, the handle's document is serialized as UTF-8 into an
	    	  // in-memory buffer.
	    	  if (stream == null) {
	        	  // Get the XML document from the location handle
	        	  Document document = (Document)lh.getDocument();
	        	  XMLUtils xmlUtil = new XMLUtils();
	        	  ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        	  OutputStreamWriter osw = null;
				  try {
					  // "UTF8" is a Java alias of the UTF-8 charset.
					  osw = new OutputStreamWriter(baos, "UTF8");
				  } catch (UnsupportedEncodingException uee) {
					  uee.printStackTrace();	
				  }
				  try {
					  osw.write(xmlUtil.getInnerXML(document));
					  osw.flush();
					  // The buffer goes into a temporary file, whose channel becomes the stream
					  File file = File.createTempFile("SqlBlob", ".xml");
					  file.deleteOnExit();
					  stream = new RandomAccessFile(file, "rw").getChannel();
					  stream.write(ByteBuffer.wrap(baos.toByteArray()));
				  } catch (IOException ioe) {
				      ioe.printStackTrace();	
				      throw(new LocationControllerException(LocationControllerException.c_ErrorinLoadingFile));
				   }
				  lh.setStream(stream); 
			  }
	    	  // Load the document from the stream
	    	  domDocument = loadSource(stream);
	      }	      	
          return (domDocument);
    }
	
	/**
	 * loadSource() method gets the Document from the database
	 * @param stream a sqlBlob file channel
	 * @return Document. data that was loaded from the database
	 */	
	private Document loadSource(FileChannel stream) throws LocationControllerException{
		   // Declare the local variable 'domDocument'
		   Document domDocument = null;

		   // Any exception, including an XML parse failure, is reported as the single
		   // ErrorinLoadingFile code, and the original exception is not attached.
		   try{
				// Check if the input source is valid
				if(stream != null){
					// Place the cursor at the beginning
					stream.position(0);

					// Read the data from the BLOB object into a ByteBuffer object
					ByteBuffer bytBuffer = ByteBuffer.allocate((int) stream.size());		
					// The buffer is sized to the whole channel, whose size must fit in an int.
					// Only one read call is made.
					stream.read(bytBuffer);
		   			
					// Create an xml document after reading the data, namespace aware like the file parser.
					// The bytes are UTF-8, as the reader and parse() write them.
					DOMParser parser = new DOMParser();
					parser.setFeature("http://xml.org/sax/features/namespaces", true);
					parser.parse(new InputSource(new StringReader(new String (bytBuffer.array(), "UTF-8"))));
					domDocument = parser.getDocument();
				}
		   }
		   catch(Exception ex){
				// Error Loading File
				throw(new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinLoadingFile")); 				
		   }

		// Store the document in this parser
		m_document = domDocument;

		// Return the document
		return domDocument;
 	 }
}
