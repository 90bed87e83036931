package caldatro.xbrl.common.src;

import caldatro.xbrl.common.exception.src.CoreException;

/**
 * Superclass for all IParser objects.
 */
public interface IParser 
{
   /**
     * Parse the document and return an instance of the IDocumentNodeWrapper
     * @param locationhandle: the Location information
     * @return an instance of the IDocumentNodeWrapper
     * @exception Throw CoreException
     */   
	Object parse(ILocationHandle locationHandle) throws CoreException ;
    
   /**
     * Get the document and return an instance of the IDocumentNodeWrapper
     * @return an instance of the IDocumentNodeWrapper
     */   
	Object getDocument() ;    
}
