/*
 * Registers or unregisters one plugin file with the core registry from the command line. main
 * checks the arguments, confirms the file exists, gets the registry singleton, reads the registry
 * root from the xbrlData.properties class path resource, loads the registry from that root, and
 * then hands the plugin's absolute file URI to registerPlugin or unRegisterPlugin. Each outcome is
 * reported only as console text, and no exit status is set.
 */
package caldatro.xbrl.common.registerPlugin.src;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.util.Properties;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.registry.src.CoreRegistry;
import caldatro.xbrl.common.registry.src.IPluginRegisterInfo;
import caldatro.xbrl.common.registry.src.IRegistry;

public class Class1 {
    /**
     * Compared against lowercased arguments, so "/U" also selects uninstall.
     */
    private static final String c_uninstallFlag = "/u" ;
    private static final String c_registryRoot = "CORE_REGISTRYROOT" ;
    /// <summary>
    /// Main Function
    /// </summary>
    public static void main(String[] args) {
        // Zero arguments, or more than two, print the usage text and end the run.
        if(args.length < 1 || args.length > 2) {
            invalidUsage();
            return;
        }
        
        String assemblyLocation = "";
        boolean uninstall  = false;
        if(args.length == 1)
            assemblyLocation = args[0];
        else if (args.length == 2) {
            String arg1 = args[0];
            String arg2 = args[1];
            // With two arguments, one of them must be the flag and the other is the path; for
            // example "a.jar /U" means uninstall with path "a.jar". If both are "/u", the first
            // passes the flag test and the second becomes the path.
            if(!(arg1.toLowerCase().equals(c_uninstallFlag)) && !(arg2.toLowerCase().equals(c_uninstallFlag))) {
                invalidUsage();
                return;
            }
            uninstall = true ;
            if(arg1.toLowerCase().equals(c_uninstallFlag))
                assemblyLocation = args[1];
            else
                assemblyLocation = args[0] ;
        }
        //before creating an instance of CoreRegistry, make sure the assemblyLocation exists
        File assFile = new File(assemblyLocation);
        // Checked before the registry is touched, so a missing file never causes the registry to
        // load.
        if (!assFile.exists()) { //the assembly doesn't exist. display error message and exit
            System.out.println("Failed to find " + assemblyLocation);
            return;
        }
        try {
            IRegistry registry = CoreRegistry.getInstance();
            if(registry == null ) { // internal error retrieving registry instance
                System.out.println("Internal Error!");
                return ;
            }
            Properties prop = new Properties();
            try (InputStream propStream = Class1.class.getResourceAsStream("/xbrlData.properties")) {
                // The class path copy, as CoreRegistry reads it. A failure here is only printed.
                // prop then stays empty, and the root check below reports the key as missing.
                prop.load(propStream);
            } catch(Exception e) {
                e.printStackTrace();
            }
            String registryRoot = prop.getProperty(c_registryRoot);
            // An empty value is treated the same as an absent key.
            if(registryRoot == null || registryRoot.equals("")) {
                System.out.println(c_registryRoot + " is not found in the environment.");
                System.out.println("You need to define the location of the Core Registry.");
                return ;
            }
            // The registry must be loaded from this root before any register or unregister call.
            registry.load(registryRoot);
            IPluginRegisterInfo regInfo = null ;
            File fi = new File(assemblyLocation);
            // The full, normalised path is passed on as a file URI; for example "plugins/a.jar"
            // gives "file:/<working directory>/plugins/a.jar".
            URI uri = fi.getAbsoluteFile().toURI().normalize();
            // Success is judged by a follow-up lookup: the plugin counts as removed only if no
            // register info is found afterwards for the same URI.
            if(uninstall) {
                registry.unRegisterPlugin(uri);
                regInfo = registry.getPluginRegisterInfoByUri(uri);
                if(regInfo == null) {
                    System.out.println(assemblyLocation + " successfully unregistered") ;
                    return ;
                } else {
                    System.out.println("Failed to unregister " + assemblyLocation) ;
                    return ;
                }
            }
            // A non-null register info means success, and null is reported as failure.
            regInfo = registry.registerPlugin(uri);
            if(regInfo != null) {
                System.out.println(assemblyLocation + " successfully registered") ;
                return ;
            } else {
                System.out.println("Failed to register " + assemblyLocation) ;
                return ;
            }
        } catch(CoreException ce) {
            if(uninstall) {
                System.out.println("Unregistration failed for " + assemblyLocation) ;
            } else {
                System.out.println("Registration failed for " + assemblyLocation) ;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private static void invalidUsage() {
        System.out.println("Invalid usage!");
        System.out.println("RegisterPlugin.exe [/u] [path]");
        System.out.println("where\t\tpath=location of plugin assembly");
        System.out.println("\t\t/u=uninstall");
    }
}
