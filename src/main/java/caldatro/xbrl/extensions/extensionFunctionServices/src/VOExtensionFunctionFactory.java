/*
 * Holds trace and cache flags taken from a VOConfiguration. For each bind, it wraps the candidate
 * methods, the listener and the argument expressions in one VOExtensionFunctionCall. Until
 * setConfiguration runs, shouldTrace is false and nothing is logged; afterwards every created call
 * is logged.
 */
package caldatro.xbrl.extensions.extensionFunctionServices.src;

import net.sf.saxon.expr.Expression;

import caldatro.xbrl.common.src.VOConfiguration;
import caldatro.xbrl.common.xml.saxon.src.SaxonErrorListener;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionLibrary;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionMethodInfo;

/**
 * Creates VOExtensionFunctionCall expressions for bound extension functions.
 */
public class VOExtensionFunctionFactory{

	protected boolean shouldTrace;
	protected boolean shouldCache;
	protected boolean firstTime;

	protected VOConfiguration config;

	protected void PrintTrace(String trace, String method) {

		String cachestr = "disabled";
		if(shouldCache) cachestr = "enabled"; 

		String message = "[java] : [cache: " + cachestr + "] : " + "[class: VOExnteisonFunctionLibrary] : [Method: " + method + "] : " + trace + "\r\n";
		try{
			// Logging errors are caught and printed to standard output, so a failing log never
			// stops function binding.
			SaxonErrorListener.log(message);
		}catch(Exception ex){
			System.out.println("Exception: " + ex.getMessage()+ "\r\n");
		}
	}//end method PrintTrace

	public void setConfiguration(VOConfiguration c){
		config = c;
		// Tracing is switched on whatever the configuration says; only the cache flag is read from
		// it, and a null c throws NullPointerException on the next line.
		shouldTrace = true;
		shouldCache = config.isCaching();
    }//end method setConfiguration

	public Expression makeExtensionFunctionCall(int nameCode, IExtensionFunctionMethodInfo[] availableMethods, IExtensionFunctionLibrary listener, Expression[] arguments) {

		VOExtensionFunctionCall fn = new VOExtensionFunctionCall(nameCode, availableMethods, listener);
	    fn.setArguments(arguments);
	    if(shouldTrace){
	    	PrintTrace("Created new VOExtensionFunctionCall", "bind");
	    	}
	    return fn;
	}//end method makeExtensionFunctionCall

}
