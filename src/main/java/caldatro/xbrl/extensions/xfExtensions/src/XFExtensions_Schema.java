/*
 * Declares an extension function module for the schema namespace with preferred prefix xfs. The
 * constructor only sets the inherited namespace and prefix fields, and invoke returns null for any
 * arguments.
 */
package caldatro.xbrl.extensions.xfExtensions.src;

import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;
import caldatro.xbrl.extensions.extensionFunctionServices.src.AbstractExtensionFunctionModule;

public class XFExtensions_Schema extends AbstractExtensionFunctionModule {
  private final String c_namespace = "http://www.xbrl.org/2005/function/schema";
  private final String c_preferredPrefix = "xfs";
  
// ******************************************************************************************************************* 
//                                         CONSTRUCTOR 
// *******************************************************************************************************************
  
  public XFExtensions_Schema () {
    // Copies this module's constants into the fields inherited from
    // AbstractExtensionFunctionModule.
    m_namespace = c_namespace;
    m_preferredPrefix = c_preferredPrefix;
  }
  
// ******************************************************************************************************************* 
//                                         PUBLIC METHODS 
// *******************************************************************************************************************
  
  public Object invoke (IExtensionFunctionArgs args) {
    
    // No function name or argument is examined; every call yields null.
    return null;
  }
}
