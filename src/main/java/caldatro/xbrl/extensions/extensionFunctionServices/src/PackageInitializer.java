/*
 * Wires the extension function services into the shared Configuration once. initialize installs a
 * VOXPathFunctionResolver, builds a VOConfiguration that carries the trace and cache flags, hands
 * it to the VOExtensionFunctionLibrary singleton and registers that library. A static flag makes
 * repeated initialize calls return true without redoing the work. shutdown only clears that flag,
 * so the next initialize runs the setup again. Failures are added to the caller's memo registry
 * rather than thrown.
 */
package caldatro.xbrl.extensions.extensionFunctionServices.src;

import javax.xml.xpath.XPathFunctionResolver;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.VOConfiguration;

public class PackageInitializer {
	private PackageInitializer(){};
	private static String s_currentDir = System.getProperty("user.dir").replaceAll("\\\\", "/");
	private static boolean m_initialized = false;
	
	public static void shutdown(IMemoRegistry memoRegistry) throws FormatterException{

		if (m_initialized == false)
			return;
		
		try {
			m_initialized = false;
		}  catch (Exception ex){
			IMemo memo = new FlyweightErrorMemo(ex.getMessage());
			memoRegistry.add(memo);
		}//end try/catch
	}//end shutdown

	/**
	 * Returns true only when every step finished. On any exception the flag stays false, and the
	 * error is wrapped in a SystemException CoreException with the message as particle and the
	 * cause attached, then added to memoRegistry.
	 */
	public static boolean initialize(IMemoRegistry memoRegistry) throws FormatterException{
		
		if (m_initialized == true)
			return true;
							
		try {
			
			//Extension Function Library
			VOExtensionFunctionLibrary library = VOExtensionFunctionLibrary.getInstance();
			Configuration configuration = Configuration.getInstance();

			//XPath Function Resolver
			XPathFunctionResolver xpathResolver = new VOXPathFunctionResolver();
			configuration.setXPathFunctionResolver(xpathResolver);
			
			//set configuration
			VOConfiguration conf = new VOConfiguration();
			conf.setTraceExternalFunctions(configuration.getTraceFlag());
			conf.setCaching(configuration.getCacheFlag());
			
			//add the extension function library to the configuration
			library.setConfiguration(conf);
			configuration.setExtensionLibrary(library);
			
		    // Set last, so a failure in any earlier step leaves the package uninitialized.
		    m_initialized=true;	
		 } catch (Exception  ex) {
		    m_initialized=false;
		 
		    Object[] particle = {ex.getMessage()};
		    CoreException cex = new CoreException("memo://caldatro.com/Xbrl#SystemException", particle);
		    cex.setInnerException(ex);
		   
		    memoRegistry.add((IMemo)cex);
		} 
		
		return m_initialized;
	}//end method Initialize
}//end class PackageInitializer
