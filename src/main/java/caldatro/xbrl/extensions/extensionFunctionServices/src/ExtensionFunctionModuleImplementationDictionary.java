/*
 * Maps logical URIs to implementation classes in a static HashMap, reached through a lazily
 * created singleton. A type is registered either directly as a Class or by loading a named class
 * through a JarClassLoader built from an assembly name. A later registration under the same URI
 * replaces the earlier one. lookupType returns null for a URI that was never registered, and
 * getKeys lists the URIs currently held.
 */
package caldatro.xbrl.extensions.extensionFunctionServices.src;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.utility.src.JarClassLoader;

public class ExtensionFunctionModuleImplementationDictionary implements Serializable {

    //this holds the association between the logical URI and the physical implementation type
    private static  HashMap s_ImplementationDictionary = new HashMap();
    private static ExtensionFunctionModuleImplementationDictionary s_singleton = null;
    private ExtensionFunctionModuleImplementationDictionary() {}

    /**
     * Creates the instance on the first call; the dictionary is static, so every instance sees the
     * same entries.
     */
    public static ExtensionFunctionModuleImplementationDictionary getInstance() {
        if (s_singleton == null)
            s_singleton = new ExtensionFunctionModuleImplementationDictionary();
        return s_singleton;
    }

    public Class lookupType(String logicalUri){
        return (Class)s_ImplementationDictionary.get(logicalUri);
    }

    /**
     * Throws ExtensionFunctionException when the loader cannot be built (particle: the assembly)
     * or the class cannot be loaded (particles: assembly and type); in either case nothing is
     * stored.
     */
    public void register(String logicalUri, String assembly, String type) throws ExtensionFunctionException {

        String[] arrArgGetName = {assembly};
        caldatro.xbrl.common.utility.src.JarClassLoader lib = null;
          try {
              lib = new JarClassLoader(new URL("http:\\localhost\\" + assembly));
          } catch (MalformedURLException mrule) {
              mrule.printStackTrace();
          }
          // A MalformedURLException is only printed above and leaves lib null, which becomes the
          // InvalidAssembly exception here.
          if (lib == null){
            throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidAssembly", arrArgGetName);
        }

        Class newType = null;
          try {
              newType = lib.loadClass(type);
          } catch (ClassNotFoundException cnfe) {
              cnfe.printStackTrace();
          }

        String[] arrArgGetName2 = {assembly, type};
        // A ClassNotFoundException likewise leaves newType null and ends here with
        // InvalidExtensionFunctionType.
        if (newType == null) {
            throw new ExtensionFunctionException("memo://caldatro.com/Xbrl/Common/Xml/XPath/Extensions#InvalidExtensionFunctionType", arrArgGetName2);
        }
        s_ImplementationDictionary.put(logicalUri, newType);
    }

    public void register(String logicalUri, Class type) {
        s_ImplementationDictionary.put(logicalUri, type);
    }

    //this returns all the names of the different logical URIs registered in the dictionary
    public String[] getKeys() {
        // The array is sized from the current map size and filled in HashMap iteration order,
        // which is unspecified; an empty dictionary yields an empty array.
        String keys[] = new String[s_ImplementationDictionary.size()];
        int start = 0;
        for (Iterator itr = s_ImplementationDictionary.keySet().iterator(); itr.hasNext();)
            keys[start++] = itr.next().toString();
        return keys;
    }

}
