package caldatro.xbrl.editing.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;

/**
 * 
 * interface represents a placement resolver, which encapsulates the algorithm
 * to map a new value object to a preexisting hierarchy of value objects.
 * 
 */
public
interface               IPlacementResolver {
    ////////////////////////////////////////////////////////////////////////////
    //          Interface Methods
    ////////////////////////////////////////////////////////////////////////////
    /*
    * Place the new VO in the dts and working vo node tree.
    * @param workingVO working VO node tree.
    * @param newVO  new Vo.
    * @param newVOUri uri of the new vo
    * @param dts Current dts.
    * @throws CoreException
    */
    public void
            place(Object workingVO, Object newVO, String newVOUri, IDTS dts)
                throws CoreException; 
}
