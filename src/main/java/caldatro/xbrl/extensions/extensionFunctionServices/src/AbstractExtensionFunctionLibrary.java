package caldatro.xbrl.extensions.extensionFunctionServices.src;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightFatalErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightInconsistentMemo;
import caldatro.xbrl.common.memo.src.FlyweightInfoMemo;
import caldatro.xbrl.common.memo.src.FlyweightWarningMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.utility.src.Tracer;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionParameter;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionType;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionLibrary;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionMethodInfo;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionModule;

/**
 * 
 * base implementation of IExtensionFunctionLibrary.
 */
public abstract class       AbstractExtensionFunctionLibrary
implements IExtensionFunctionLibrary {
    ////////////////////////////////////////////////////////////////////////////
    //          Protected Methods
    ////////////////////////////////////////////////////////////////////////////
    protected boolean       s_shouldTrace = Configuration.getInstance().getTraceFlag();

    /*
     * Reports a tracable event.
     */
    protected void          reportTrace (String trace) {
        String message = "[coreJ] : " + trace;
        System.out.println(message);
        Tracer.printLine(message);
    }

    /**
    * Resolves the module class for the given uri.
    */
    protected abstract Class
            createType(String uri);

    ////////////////////////////////////////////////////////////////////////////
    //          Interface Methods
    ////////////////////////////////////////////////////////////////////////////
    /**
    * Add a module to this object. This is the mechanism for adding extension
    * method modules dynamically.
    * @return Number of functions in the added module.
    */
    public int add                  (IExtensionFunctionModule module) {
        // Every public lookup clears the messages first, so getMessages reports only the most
        // recent call.
        m_messages.clear();
        int count = 0;
        try {
            String ns = module.getNamespace();
            ArrayList arr = null;
            // Modules under one namespace accumulate in add order, and adding the same module
            // twice stores it twice. Lookups take the first module that reports the function, so
            // earlier modules shadow later ones.
            if(m_cache.containsKey(ns)) {
                arr = (ArrayList)m_cache.get(ns);
            } else
                arr = new ArrayList();

            arr.add(module);
            m_cache.put(ns, arr);
            // The module is already cached before its count is read. If getFunctionCount throws,
            // it stays added even though 0 is returned.
            count = module.getFunctionCount();
        }
        catch(Exception e) {
            reportMessage("Unable to add extension module: " + e.getMessage());
            count = 0;
        }
        
        return count;
    }

    protected void reportMessage(String message) {
        m_messages.add(message);
    }

    /**
    * Gets the messages resulting from calls to library methods.
    */
    public String[] getMessages     () {
        // Returns a copy of the messages. The array is empty when the last call recorded nothing.
        String[] messages = new String[m_messages.size()];
        m_messages.toArray(messages);
        return messages;
    }

    ////////////////////////////////////////////////////////////////////////////
    //          Overrides
    ////////////////////////////////////////////////////////////////////////////
    public String serialize (IMemo memo) {
        // The format is "Severity*memoURI". Memo types not listed here keep the default "Error".
        String ret = "";
        String severity = "Error";
        if(memo instanceof FlyweightErrorMemo)
          severity = "Error";
        else if(memo instanceof FlyweightWarningMemo)
          severity = "Warning";
        else if(memo instanceof FlyweightFatalErrorMemo)
          severity = "Fatal Error";
        else if(memo instanceof FlyweightInfoMemo)
          severity = "Info";
        else if(memo instanceof FlyweightInconsistentMemo)
          severity = "Inconsistent";
        ret = severity + "*" + memo.getMemoURI();
        return ret;
    }

    ////////////////////////////////////////////////////////////////////////////
    //          Public Methods
    ////////////////////////////////////////////////////////////////////////////
    /**
    * Returns the number of namespaces that have modules in the cache
    */
    public int getModuleCount() {
        // Counts namespaces, not modules: two modules added under one namespace give 1.
        m_messages.clear();
        int count = 0;
        try {
            count = m_cache.size();
        } catch(Exception e) {
            reportMessage("Unable to get module count: " + e.getMessage());
            count = 0;
        }
        return count;
    }

    /**
     * Gets the module at the given index among the modules added for a namespace.
     * @param ns The namespace of the modules
     * @param index The index of the module amongst the modules for the same namespace
     * @return A module, or null if there is none at that index
     */
    public IExtensionFunctionModule getModule(String ns, int index) {
        m_messages.clear();
        IExtensionFunctionModule module = null;
        try {
            ArrayList arr = (ArrayList) m_cache.get(ns);
            if(arr == null || arr.size() == 0) {
               return null;
            }

            // Valid indexes are 0 to size-1. An index out of range returns null without recording
            // a message.
            if(index < 0 || index > arr.size() - 1) {
               return null;
            }

            module = (IExtensionFunctionModule)arr.get(index);
        } catch(Exception e) {
            reportMessage("Unable to get module: " + e.getMessage());
            module = null;
        }
        return module;
    }

    /**
     * The created module is not added to the cache. The class needs an accessible no-argument
     * constructor. A null type from createType returns null without a message.
     */
    public IExtensionFunctionModule createModule(String uri) {
        IExtensionFunctionModule module = null;
        m_messages.clear();
        try {
            // Locate the module (class) and create an instance
            Class type = createType(uri);
            if(type != null) {
                // create an instance of the class
                module = (IExtensionFunctionModule)type.newInstance();
            }
        } catch(Exception e) {
            reportMessage("Unable to create module: " + e.getMessage());
            module = null;
        }

        return module;
    }

    /**
    * Get the module for the method given by the namespace #functionKey.
    * @param uri The namespace for the extension function module.
    */
    public IExtensionFunctionModule getModule           (String uri, String functionKey) {
        IExtensionFunctionModule module = null;
        m_messages.clear();
        try {
            // Scans in add order and stops at the first module whose isAvailable(functionKey) is
            // true.
            ArrayList arr = (ArrayList)m_cache.get(uri);
            boolean found = false;
            if(arr != null) {
                for(int i = 0; i < arr.size(); i ++) {
                    module = (IExtensionFunctionModule)arr.get(i);

                    if(module.isAvailable(functionKey)) {
                        found = true;
                        break;
                    }
                }

                // The loop leaves the last module inspected in module, so it must be reset when
                // nothing matched.
                if(!found){
                    module = null;
                }
            }
        } catch(Exception e) {
            reportMessage("Unable to get module: " + e.getMessage());
            module = null;
        }
        return module;
    }

    /**
    * Gets the module for the class method specified.
    * @param uri The namespace for the extension function module.
    * @param name Name of the method
    * @arity Number of arguments for the method
    */
    public IExtensionFunctionModule getModule(String uri, String name, int arity) {
        IExtensionFunctionModule module = null;
        m_messages.clear();
        try {
            // Treat zero length arglist as a single argument
            if(arity == 0) arity = 1;

            ArrayList arr = (ArrayList)m_cache.get(uri);
            boolean found = false;
            if(arr != null) {
                for(int i = 0; i < arr.size(); i ++) {
                    module = (IExtensionFunctionModule)arr.get(i);

                    if(module.isAvailable(name, arity) == true) {
                        found = true;
                        break;
                    }
                }

                if(!found){
                    module = null;
                }
            }
        } catch(Exception e) {
            reportMessage("Unable to get module: " + e.getMessage());
            module = null;
        }
        return module;
    }

    /**
    * Calls an extension function method.
    * @param  args IExtensionFunctionArgs object:
    *
    * @returns Object Return value of the module, or null on failure.
    */
    public Object invoke(IExtensionFunctionArgs args) {
        Object retVal = null;
        m_messages.clear();
        try {
            String ns = args.getNamespace();
            String name = args.getFunctionName();
            // A null argument array throws here; the exception is caught, recorded and null is
            // returned.
            int argCount = args.getArguments().length;
            // An unknown namespace returns null without recording a message, unlike a failure
            // inside the module.
            if(! m_cache.containsKey(ns))
                return null;

            IExtensionFunctionModule module = getModule(ns, name, argCount);
            if(module == null)
                return null;
            retVal = module.invoke(args);
        } catch(Exception e) {
            reportMessage("Unable to invoke method: " + e.getMessage());
            retVal = null;
        }

        return retVal;
    }

    /**
    * Calls an extension function method.
    * @param  ns Namespace of the extension function.
    * @param  name Name of the function.
    * @param  paramData Parameter values for the function.
    * @param  returnType The target return type.
    * @param  context Node context if passed by value, else null.
    * @param  factoryUri Resolver for creating named format functions.
    * @param  prefixResolver An instance of the IPrefixResolver interface.
    *
    * @return Object array with target return type.
    */
    public Object[] call                (String ns, String name, ExtensionFunctionParameter[] paramData,
                                        ExtensionFunctionType returnType, String context,
                                        String factoryUri, IPrefixResolver prefixResolver) {

        Object[] ret = null;
        m_messages.clear();
        try {
            // The module receives ns and name joined by a dot; for example, ns "urn:x" and name
            // "f" give "urn:x.f".
            String uri = ns + "." + name;
            if(s_shouldTrace == true) {
                reportTrace("Call[name, ns, context] = [" + name +"," + ns + "," + context + "]" );
            }

            if(!m_cache.containsKey(ns)) {
                return null;
            }
            // A null paramData throws here; the exception is caught and recorded, and the method
            // returns null.
            IExtensionFunctionModule module = getModule(ns, name, paramData.length);
            if(module == null) {
                return null;
            }

            Date start = null;

            ret =  module.call(uri, name, paramData, returnType, context, factoryUri, prefixResolver);

            // A single null result is turned into null, so callers treat "no value" the same as a
            // failed call.
            if(ret != null) {
                if(ret.length == 1 &&  ret[0] == null) {
                    ret = null;
                }
            }
        } catch(Exception e) {
            reportMessage("Unable to call method: " + e.getMessage());
            ret = null;
        }

        return ret;
    }

    /**
    * Determines if the method is available for use.
    * @param  ns Namespace of the extension function.
    * @param  name Name of the function.
    * @param  arity Arity of the function.
    */
    public boolean isAvailable      (String ns, String name, int arity) {
        boolean available = false;
        m_messages.clear();

        try {
            if(!m_cache.containsKey(ns)) return false;
            // This applies the same zero-to-one mapping as getModule, so the final check asks for
            // the arity the module was found by.
            if(arity == 0) arity = 1;

            IExtensionFunctionModule module = getModule(ns, name, arity);
            if(module == null) return false;
                return module.isAvailable(name, arity);

        } catch(Exception e) {
            reportMessage("Unable to create module: " + e.getMessage());
            available = false;
        }
        return available;
    }

    /**
    * Determines if the method is available for use.
    * @param  ns Namespace of the extension function.
    * @param  functionKey Identifier for the function.
    */
    public boolean isAvailable          (String ns, String functionKey) {
        boolean available = false;
        m_messages.clear();

        try {
            if(!m_cache.containsKey(ns)) return false;
            IExtensionFunctionModule module = getModule(ns, functionKey);
            if(module == null) return false;
                return module.isAvailable(functionKey);

        } catch(Exception e) {
            reportMessage("Unable to create module: " + e.getMessage());
            available = false;
        }
        return available;
    }

    /**
    * Gets the namespaces for which modules have been added.
    */
    public String[] getNamespaces       () {
        String[] keys = (String[])null;
        m_messages.clear();
        try {
            // The namespace order follows HashMap iteration and is unspecified.
            keys = new String[m_cache.size()];
            (m_cache.keySet()).toArray(keys);
        } catch(Exception e) {
            reportMessage("Unable to create module: " + e.getMessage());
            keys = (String[])null;
        }
        return keys;
    }

    /**
    * Gets IExtensionFunctionMethodInfo array for overloaded list of functions
    * having specified name and arity.
    * @param  ns Namespace of the extension function.
    * @param  name Name of the function.
    * @param  arity Arity of the function.
    */
    public IExtensionFunctionMethodInfo[] getMethodInfo           (String ns, String name, int arity) {
        IExtensionFunctionMethodInfo[] methodInfo = (IExtensionFunctionMethodInfo[])null;
        m_messages.clear();
        try {
            if(!m_cache.containsKey(ns)) return null;
            // Arity 0 is asked for as arity 1, as in getModule.
            if(arity == 0) arity = 1;
            IExtensionFunctionModule module = getModule(ns, name, arity);
            if(module == null) return null;
            methodInfo = module.getMethodInfo(name, arity);
        } catch(Exception e) {
            reportMessage("Unable to get method info: " + e.getMessage());
            methodInfo = (IExtensionFunctionMethodInfo[])null;
        }
        return methodInfo;
    }

    /**
    * Gets the method info for the method having namespace uri, and the
    * suppled method identifier.
    * @param  ns Namespace of the extension function.
    * @param  functionKey Identifier for the function.
    */
    public IExtensionFunctionMethodInfo   getMethodInfo(String ns, String functionKey) {
        IExtensionFunctionMethodInfo methodInfo = null;
        m_messages.clear();
        try {
            if(!m_cache.containsKey(ns)) return null;
            IExtensionFunctionModule module = getModule(ns, functionKey);
            if(module == null) return null;
            methodInfo = module.getMethodInfo(functionKey);
        } catch(Exception e) {
            reportMessage("Unable to get method info: " + e.getMessage());
            methodInfo = null;
        }
        return methodInfo;
    }

    /**
     * Does not clear messages or catch exceptions, so a module failure propagates. Each namespace
     * maps to an iterator over name and signature entries sorted by name. That iterator can be
     * walked only once.
     */
    public Iterator getDocumentation() {
        HashMap libraryDocumentation = new HashMap();

        for(Iterator libraryEnum = ((this.m_cache).entrySet()).iterator(); libraryEnum.hasNext(); ) {
            Map.Entry de = (Map.Entry)libraryEnum.next();
            String ns = (String)de.getKey();
            ArrayList modules = (ArrayList)de.getValue();

            TreeMap tMap = new TreeMap();
            for(int i = 0; i < modules.size(); i ++) {
                IExtensionFunctionModule module = (IExtensionFunctionModule)modules.get(i);
                int functionCount = module.getFunctionCount();
                for(Iterator moduleDocumentation = module.getDocumentation(); moduleDocumentation.hasNext();  ) {
                    Map.Entry de2 = (Map.Entry)moduleDocumentation.next();
                    String name = (String)de2.getKey();
                    String signature = (String)de2.getValue();
                    // When several modules document the same name, the signature from the module
                    // added first is kept.
                    if(tMap.containsKey(name) == false) tMap.put(name, signature);
                }
            }
            libraryDocumentation.put(ns, tMap.entrySet().iterator());
        }

        return libraryDocumentation.entrySet().iterator();
    }

    ////////////////////////////////////////////////////////////////////////////
    //          Data Members
    ////////////////////////////////////////////////////////////////////////////
    private ArrayList            m_messages = new ArrayList();	// Messages resulting from method invocation.
    /**
     * Maps each namespace to an ArrayList of modules in add order. Neither collection is
     * synchronized, so concurrent use needs outside locking.
     */
    private HashMap              m_cache    = new HashMap();	    // Namespace to list of added modules
}
