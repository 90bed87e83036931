package caldatro.xbrl.extensions.extensionFunctionServices.src;

import java.util.HashMap;
import java.util.StringTokenizer;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.TransformerException;

import net.sf.saxon.expr.Expression;
import net.sf.saxon.functions.FunctionLibrary;
import net.sf.saxon.trans.DynamicError;
import net.sf.saxon.trans.XPathException;

import caldatro.xbrl.common.src.VOConfiguration;
import caldatro.xbrl.common.xml.saxon.src.SaxonErrorListener;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionLibrary;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionMethodInfo;

/**
 * Saxon FunctionLibrary that forwards extension function lookups to the ExtensionFunctionLibrary
 * listener and caches the method info it returns.
 */
public class VOExtensionFunctionLibrary implements FunctionLibrary{
	
	private static VOExtensionFunctionLibrary singleton;
	
	protected IExtensionFunctionLibrary listener;
	protected boolean firstTime;
	protected boolean shouldTrace;
	protected boolean shouldCache;
	protected final String notDefined = "not defined";

	protected  HashMap cache;
	protected VOConfiguration config;
	protected VOExtensionFunctionFactory factory;
	
	protected VOExtensionFunctionLibrary() {
		super();
		listener = ExtensionFunctionLibrary.getInstance();
		factory = new VOExtensionFunctionFactory();
		cache = new HashMap();
	}//end default constructor

	public static VOExtensionFunctionLibrary getInstance() {
		if( singleton == null )
			singleton = new VOExtensionFunctionLibrary();
			
		return singleton;
	}//end method getInstance

	public FunctionLibrary copy() {
		return this;
	}//end method copy

	/**
	 * Must run before isAvailable or bind, which read config without a null check. Tracing is
	 * always switched on here.
	 */
	public void setConfiguration(VOConfiguration conf){
		config = conf;
		shouldTrace = true;
		shouldCache = config.isCaching();
	}//end method setConfiguration

	protected void printTrace(String trace, String method) {
		
		String cachestr = "disabled";
		if(shouldCache) cachestr = "enabled"; 
		String message = "[java] : [cache: " + cachestr + "] : " + "[class: VOExtensionFunctionLibrary] : [Method: " + method + "] : " + trace + "\r\n";
		try{
			SaxonErrorListener.log(message);
		}catch(Exception ex){
			
			System.out.println("Exception: " + ex.getMessage());
		}

	}//end method printTrace

	/**
	 * Each listener message is passed to the configured ErrorListener, in order.
	 */
	protected void processMessages(String[] messages) throws XPathException{
		String message;
		for(int i = 0 ; i < messages.length ; i++){
			message = messages[i];
			processMessage(message);	
		}//end for
	}//end method processMessages

	/**
	 * Messages have the form "type*text", so "Warning*Bad argument" goes to warning(). An unknown
	 * type is reported through error(). Text after a second '*' is dropped. A message without '*'
	 * throws NoSuchElementException at the second nextToken. An exception from the ErrorListener is
	 * passed on as an XPathException, so the listener can stop processing.
	 */
	protected void processMessage(String message) throws XPathException{
		 ErrorListener errorListener = config.getErrorListener();
		 StringTokenizer tokenizer = new StringTokenizer(message, "*");
		 String messageType = tokenizer.nextToken();
		 String messageText = tokenizer.nextToken();

		 TransformerException exception = new DynamicError(messageText);

		 try{
			 if(messageType.equals(("Error")))
				errorListener.error(exception);
			 else if(messageType.equals(("Fatal Error")))
				errorListener.fatalError(exception);
			 else if(messageType.equals(("Warning")))
				errorListener.warning(exception);
			 else
				errorListener.error(exception);
		}catch(TransformerException ex){
			throw DynamicError.makeDynamicError(ex);
			}
	}//end method processMessage

	/**
	 * Throws IllegalStateException when there is no listener, so isAvailable and bind never call a
	 * null listener.
	 */
	protected void checkListener(){
		if(listener == null){
			//Publish "Log"
			if(shouldTrace)
			printTrace("Listener is NULL! DotNet communicate will fail.","CheckListener");
			//"Throw"
			throw (new IllegalStateException());
		}//end if
		
		if(firstTime){
			//Publish "Log"
			if(shouldTrace)
			printTrace("Establishing first communication with dotNet","CheckListener");
			firstTime = false;
		}//end if

	}//end method checkListener

	/**
	 * Returns false when external functions are disallowed, when the listener throws (its messages
	 * are then not processed) or when the error listener throws on one of its messages.
	 */
	public boolean isAvailable(int fingerprint, java.lang.String local, java.lang.String uri, int arity){

		  checkListener();

		  if(!config.isAllowExternalFunctions()){
			   if(shouldTrace)
			   printTrace("Extension functions are not enabled","isAvailable");
			   return false;
		  } 

		    boolean ret = false;

		    //for -1, assume an arity of 1
		    if(arity==-1) arity = 1;

		    try{
		        ret = listener.isAvailable(local, uri, arity);
		        processMessages(listener.getMessages());
		    }catch(Exception ex){
		         ret = false;
		    }

		     //Log
		     if(shouldTrace){
		        printTrace("isAvailable[uri, local, value] = ["+ uri +"," + local + "," + ret + "]", "isAvailable");
		     }

		    return ret;

	}//end method isAvailable

	public Expression bind(int namecode, java.lang.String uri, java.lang.String local, Expression[] staticArgs) throws XPathException {

		 checkListener();

		 Expression ret = null;

		 boolean debug = shouldTrace;

		 if(!config.isAllowExternalFunctions()){
			 if(debug) printTrace("Calls to extension functions have been disabled","bind");
			 return null;
		 } 

		 if(shouldTrace){
			 printTrace("Looking for method "+local+" in "+uri,"bind");
			 printTrace("Number of actual arguments = "+staticArgs.length,"bind");
		 }//end if

		 // look in the cache; if not found invoke the method on the listener
         // and then place in the cache

		 String qName =  uri + "#" + local;
		 // Overloads are cached per arity. For example, uri "urn:x", local "f" and 2 arguments
		 // give the key "methodInfo[urn:x#f,2]".
		 String cacheKey = "methodInfo[" + qName + "," + staticArgs.length + "]";
		 boolean cached = cache.containsKey(cacheKey);

		 IExtensionFunctionMethodInfo[] availableMethods = null;

		 boolean useCache = shouldCache;

		 // Results are stored even when caching is off but read back only when it is on. A null
		 // result is never stored, so a failed lookup goes to the listener every time.
		 if (useCache && cached){
			 if(shouldTrace){
			 printTrace("Retrieving method Info from cache for " +  qName ,"bind");
			 }//endif
			 availableMethods = (IExtensionFunctionMethodInfo[]) cache.get(cacheKey);
		}else if ((useCache && !cached) || !useCache){
			 if(shouldTrace){
			 printTrace("Retrieving method Info from dotNet for " +  qName ,"bind");
			 }//endif
			 availableMethods = listener.getMethodInfo(uri, local, staticArgs.length);
			 if (availableMethods != null){
				 cache.put(cacheKey, availableMethods);
			 }//endif
			 // Messages are drained only after a listener lookup, not on a cache hit.
			 processMessages(listener.getMessages());
		 }//endif

		 if (availableMethods == null){
			 if(shouldTrace){
			 printTrace("Failed to bind to method {"+uri+"}"+local+" with " + staticArgs.length + " arguments.","bind");
			 }//endif
			 return null;
		 }//endif

		 // The configuration is passed to the factory on every bind, so the factory follows later
		 // setConfiguration calls.
		 factory.setConfiguration(config);

		 ret = factory.makeExtensionFunctionCall(namecode, availableMethods, listener, staticArgs);

		 if (ret != null){
			 if(shouldTrace){
			 printTrace("Binding to {"+uri+"}"+local,"bind");
			 }//endif
		}else{
			 if(shouldTrace){
			 printTrace("Failed to bind to method {"+uri+"}"+local+" with " + staticArgs.length + " arguments.","bind");
			 }//endif
		 }//endif

		 return ret;
	 }//end method bind

}
