package caldatro.xbrl.nodeWrapperServices.xerces.src;

import org.w3c.dom.Node;

import caldatro.xbrl.common.xml.src.INodeWrapper;
import caldatro.xbrl.nodeWrapperServices.src.AbstractNodeWrapperFactory;

/**
 * This is the implementation of the XbrlNodeWrapperFactory
 * to create an INodeWrapper from an org.w3c.dom.Node as
 * the valueObject
 */
public class XercesXmlNodeWrapperFactory extends AbstractNodeWrapperFactory
{
    /**
     * Method to return a wrapper for the given arg if it is an instanceof 
     * org.w3c.dom.Node
     * @param valueObject The valueObject of interest
     * @return the wrapper, or null if the given arg is not an
     * org.w3c.dom.Node or could not be wrapped
     */
    protected INodeWrapper getWrapper(Object valueObject)
    {
        INodeWrapper wrapper = null;
        // Any exception thrown while wrapping is swallowed, so callers cannot tell a failed wrap
        // from a non-Node argument. Both come back as null, and a null argument is simply not a
        // Node.
        try
        {
            if (valueObject instanceof Node)
            {
                wrapper = XercesXmlNodeWrapper.makeWrapper(valueObject);
       
            }
        }
        catch (Exception e) {}
        
        return wrapper;
    }
}
