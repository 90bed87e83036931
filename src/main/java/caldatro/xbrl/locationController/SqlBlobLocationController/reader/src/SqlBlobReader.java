package caldatro.xbrl.locationController.SqlBlobLocationController.reader.src;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.locationController.SqlBlobLocationController.locationHandle.src.SqlBlobLocationHandle;
import caldatro.xbrl.locationController.reader.src.AbstractReader;
import caldatro.xbrl.locationController.src.LocationControllerException;

public class SqlBlobReader extends AbstractReader implements Serializable {

	/**
	 * The read method will take an ILocationHandle object and return 
	 * the parsed XML in a Document object.
	 *  
	 * @param	lh The ILocationHandle object to parse.
	 * @return	The Document object of the XML.
	 * @exception caldatro.xbrl.common.exception.src.CoreException if we are unable to parse the XML.
	 * 
	 */
	public Object read(ILocationHandle lh) throws CoreException {
		if (lh instanceof SqlBlobLocationHandle) {
			String context = null;
			ResultSet rdr = null;
			String physicalUri;
			String myConnectString;

			Connection myConnection = null;
			FileChannel rwChannel = null;
			File file = null;


			try {
				//	The physical uri holds the connect string followed by "Query:" and the query
				physicalUri = lh.getPhysicalUri();
				myConnectString = physicalUri.substring(0, physicalUri.indexOf("Query:"));

	 	 		myConnection = DriverManager.getConnection(myConnectString);
				Statement myStatement = myConnection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				String myQuery = physicalUri.substring (physicalUri.indexOf("Query:") + 6);
							
				//	Run the query part of the uri and take the first row's content
				rdr = myStatement.executeQuery( myQuery );
				if ( rdr.next() ) {		      				
					context = rdr.getString(1);
				} else {
					//	No row holds the document
					throw new LocationControllerException(LocationControllerException.c_UnableToFindSqlBlob);
				}
			} 
			catch( Exception ex ) {
				Object [] particles = {lh.getPhysicalUri()};
				throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#UnableToFindSqlBlob", particles);
			}
			finally {
				try {			
					if (rdr != null) 
						rdr.close();			
					if (myConnection != null) 
						myConnection.close();		
				}
				catch(SQLException sqle) {
					sqle.printStackTrace();
				}
			}

			if (context != null && context.length() > 0) {
				try {	
					//	The fetched text goes, as UTF-8, into a temporary file whose channel the parser reads
					byte[] bytes = context.getBytes("UTF-8");
					file = File.createTempFile("SqlBlob", ".xml");
					file.deleteOnExit();
					rwChannel = new RandomAccessFile(file, "rw").getChannel();
					rwChannel.map(FileChannel.MapMode.READ_WRITE, 0, bytes.length).put(bytes);
					lh.setStream(rwChannel);

					// return the parsed XML in the form of a DOM tree
					return getParser().parse(lh);
				} catch (IOException ioe) {
					ioe.printStackTrace();
					throw new LocationControllerException(LocationControllerException.c_ErrorInParsingSqlBlob);
				} // end try/catch
			} else 
				throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/SqlBlobLocationController/#ErrorInParsingSqlBlob"); 
		} else 
			return null;
	} // end of read method

	
} // end of SqlBlobReader class
