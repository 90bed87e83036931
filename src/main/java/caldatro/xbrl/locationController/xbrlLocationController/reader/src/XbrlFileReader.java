package caldatro.xbrl.locationController.xbrlLocationController.reader.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.locationController.reader.src.AbstractReader;
import caldatro.xbrl.locationController.xbrlLocationController.locationHandle.src.FileLocationHandle;

public class XbrlFileReader extends AbstractReader implements Serializable {

	/**
	 * The read method will take an ILocationHandle object and return 
	 * the parsed XML in a Document object. It does not ask the handle for its document, since
	 * the handle's getDocument calls this method.
	 *  
	 * @param	lh The ILocationHandle object to parse.
	 * @return	The Document object of the XML, or null for a handle that is neither a file handle
	 * 			nor one with a minor physical uri (a compressed cluster handle, whose controller
	 * 			borrows this reader for the document it stands for).
	 * @exception caldatro.xbrl.common.exception.src.CoreException if we are unable to parse the XML.
	 * 
	 */
	public Object read(ILocationHandle lh) throws CoreException {
		if (lh instanceof FileLocationHandle || lh.getMinorPhysicalUri() != null)
			// return the parsed XML in the form of a DOM tree
			return getParser().parse(lh);
		else
			return null;
	} // end of read method

} // end of XbrlFileReader class
