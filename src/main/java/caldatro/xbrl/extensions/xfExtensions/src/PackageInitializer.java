/*
 * Registers the three XF extension function module classes with the shared module dictionary and
 * records success in a static flag. initialize returns true at once while the flag is set. On
 * failure it adds a SystemException to the given memo registry and returns false, so a later call
 * tries again. shutdown clears the flag, so the next initialize registers again.
 */
package caldatro.xbrl.extensions.xfExtensions.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionModuleImplementationDictionary;

public class PackageInitializer {
  /**
   * Shared by initialize and shutdown; it is true only after all three registrations succeed.
   */
  private static boolean m_initialized = false;
  
// ******************************************************************************************************************* 
//                                         CONSTRUCTORS
// *******************************************************************************************************************
  private PackageInitializer () {    
   // The constructor is private, so the class is used only through its static methods.
   super();      
  }  

// ******************************************************************************************************************* 
//                                         PUBLIC MEMBERS
// *******************************************************************************************************************         
 
  public static void shutdown(IMemoRegistry memoRegistry) throws FormatterException {
    if (!m_initialized)
      return;
    
    try {      
      m_initialized = false;
    }
    catch(Exception e){
      IMemo memo = new FlyweightErrorMemo(e.getMessage());
      memoRegistry.add(memo);      
      return;
    }          
  }  
  
  public static boolean initialize (IMemoRegistry memoRegistry) throws FormatterException {
    if (m_initialized)
      return true;
    else
      m_initialized = false;
    
    try {     
      ExtensionFunctionModuleImplementationDictionary library = ExtensionFunctionModuleImplementationDictionary.getInstance();
    
      // Instances are created only to obtain their Class objects, which the dictionary stores
      // under these URIs.
      library.register("http://www.xbrl.org/2004/functions#Schema", new XFExtensions_Schema().getClass());    
      library.register("http://www.xbrl.org/2004/functions#Instance", new XFExtensions_Instance().getClass());
      library.register("http://www.xbrl.org/2004/functions#Linkbase", new XFExtensions_Linkbase().getClass());            
               
      // Reached only if every register call returns without throwing.
      m_initialized = true;
    }
    catch(Exception e){
      m_initialized = false;
      Object[] particle = new Object[] {e.getMessage()};
      CoreException ex = new CoreException("memo://caldatro.com/Xbrl#SystemException", particle );
      ex.setInnerException(e);
      // The failure is reported through the registry rather than thrown, with the original
      // exception kept as the inner exception.
      memoRegistry.add(ex);
    }
    return m_initialized;
  }  
}
