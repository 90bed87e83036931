package caldatro.xbrl.extensions.extensionFunctionServices.src;

import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionLibrary;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionModule;

/**
 * The ExtensionFunctionLibrary class is responsible for implementing the IExtensionFunctionLibrary interface
 */
public class ExtensionFunctionLibrary
extends AbstractExtensionFunctionLibrary
{
   //singleton instance
	private static ExtensionFunctionLibrary m_singleton;
   
	public ExtensionFunctionLibrary()
	{
		// Every construction loads all modules at once, so the first getInstance call pays for
		// creating them.
		loadModules();
	}
   
	/*
		Load the modules registered in the implementation dictionary into this library
	  */
	protected void loadModules()
	{
		ExtensionFunctionModuleImplementationDictionary implementationDictionary=ExtensionFunctionModuleImplementationDictionary.getInstance();
		String[] keys = implementationDictionary.getKeys();
		for(int i=0;i<keys.length;i++)
		{
  			String logicalUri = keys[i];
	  		IExtensionFunctionModule module = createModule(logicalUri);
	  		// Modules that createModule cannot build are skipped without a trace.
	  		if (module != null)
	  		{
	   			int count = add(module);
	   			if (s_shouldTrace)
	   			{
	   				String ns = module.getNamespace();
	    				reportTrace("Loading " + count + "methods from [namespace, logicaluri] = [" + ns + "," + logicalUri + "] into the ExtensionFunctionLibrary");
	    			}
	        	}
      	}
   }
	/*
		Get the singleton
	  */
	public static IExtensionFunctionLibrary getInstance()
	{
		// Created on first use and reused afterwards.
		if(m_singleton==null)
			m_singleton=new ExtensionFunctionLibrary();
		
		return m_singleton;
	}
	
	/**
	 * Look up the implementation type registered for the given module uri
      */
   protected Class createType(String uri)
	{
		ExtensionFunctionModuleImplementationDictionary implementationDictionary=ExtensionFunctionModuleImplementationDictionary.getInstance();
		// The dictionary decides the implementation class for each module URI.
		return implementationDictionary.lookupType(uri);
	}
}
