package caldatro.xbrl.editing.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;

/**
 * 
 * class represents a placement resolver, which encapsulates the algorithm
 * to map a new value object to a preexisting hierarchy of value objects.
 * 
 */
public
abstract class              AbstractPlacementResolver
    implements              IPlacementResolver {
    ////////////////////////////////////////////////////////////////////////////
    //          Interface Methods
    ////////////////////////////////////////////////////////////////////////////
    /**
    * Place the new VO in the dts and working vo node tree.
    * @param workingVO Working VO node tree.
    * @param newVO New VO.
    * @param newVOUri Uri of the new VO.
    * @param dts Current dts.
    * @throws CoreException
    */
    public abstract void
            place(Object workingVO, Object newVO, String newVOUri, IDTS dts)
                throws CoreException;
}
