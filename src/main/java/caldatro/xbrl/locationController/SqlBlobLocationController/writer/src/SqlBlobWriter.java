/*
 * Checks a handle before a write: a null handle is ignored, while a handle whose physical URI
 * starts with "http" or whose document is not a DOM Document raises a LocationControllerException;
 * a handle that passes both checks returns without further action.
 */
package caldatro.xbrl.locationController.SqlBlobLocationController.writer.src;

import java.io.Serializable;

import org.w3c.dom.Document;

import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.locationController.src.LocationControllerException;
import caldatro.xbrl.locationController.writer.src.AbstractWriter;

public class SqlBlobWriter extends AbstractWriter implements Serializable
{
	public void write(ILocationHandle lh, ILocationHandle newLH) throws LocationControllerException
	{
		if(lh == null)
		{
			return;
		}
		
		if(lh.getPhysicalUri().startsWith("http")) {
			throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile");
		}
		
		Object obj = lh.getDocument();
		if((obj instanceof Document) == false)
		{
			throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#ErrorinWritingToFile");
		}
	}



}
