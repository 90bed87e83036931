package caldatro.xbrl.locationController.writer.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IWriter;

/**
 ** Abstract Class that all writers for the location controller need to inherit from. Specifies information that is common across all implmentations of writers.
 **/

public abstract class AbstractWriter implements IWriter, Serializable
{
	/**
	 * Every writer must implement this overload, which moves content from the old location handle
	 * to the new one.
	 */
	public abstract void write(ILocationHandle OldLocH, ILocationHandle NewLocH) throws CoreException;
	/**
	 * Default does nothing, so writers that never write from a DTS node need not override it.
	 */
	public void write(IDTSNode node, ILocationHandle newLocH)
	{
		//do nothing for now
	}
}
