package caldatro.xbrl.common.src;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * Interface implemented by all components of a DTS that can be written to storage
 */

public interface IWriter
{
	public void write(ILocationHandle ln, ILocationHandle lh) throws CoreException ;

	public void write(IDTSNode dtsNode, ILocationHandle locationHandle) ; 
	

}
