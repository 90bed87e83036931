/*
 * Reports the running product version by reading the Implementation-Version attribute from the
 * manifest of coreui.jar, found under the configured core root in bin/release.
 * getExecutingLongVersion locates and reads the jar, and getExecutingShortVersion trims that
 * result to its first two dot-separated parts. The jar location is built from two static fields
 * that are set once, when the class is initialized.
 */
package caldatro.xbrl.src;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.jar.JarFile;

import caldatro.xbrl.common.src.Configuration;

public class LicenseInfo
{
    public static final String c_xbrlProcessorFeature = "XbrlProcessor";
    
    /**
     * Read once when the class is initialized, so the jar path keeps the core root that was in
     * force at that moment.
     */
    private static String coreRoot = Configuration.getInstance().getCoreRoot();
    /**
     * On Windows this is a backslash, which is why the built path has backslashes turned into
     * forward slashes before use.
     */
    private static String pathSeparator = System.getProperty("file.separator");
    
    public int getDaysUntilExpired(String featureName, String version)
    {
        int ret = 0;
        
        return ret;
    }
    
    public static String getExecutingShortVersion() {
        String fileVersion = getExecutingLongVersion();
        int pos = fileVersion.indexOf(".");
        pos = fileVersion.indexOf(".", pos + 1);
        
        // Fewer than two dots: nothing to cut off
        if (pos < 0) {
            return fileVersion;
        }
        
        return fileVersion.substring(0, pos);
    }
    
    public static String getExecutingLongVersion()
    {
        String val = null;
        
        try {
                
            String jarPath = 
                coreRoot + 
                pathSeparator + 
                "bin" + 
                pathSeparator + 
                "release" + 
                pathSeparator + 
                "coreui.jar";
    
            if (!new File(jarPath.replaceAll("\\\\", "/")).exists()) {
                return "";
            }
    
            JarFile jarfile = new JarFile(jarPath.replaceAll("\\\\", "/"));
            jarfile.getManifest();
    
            // The manifest is written to manifest.properties in the working directory and read
            // back as Properties, whose loader accepts the "Name: value" lines a manifest writes;
            // the file is then deleted.
            File maniFile = new File("manifest.properties");
            FileOutputStream fos = new FileOutputStream(maniFile);
            jarfile.getManifest().write(fos);
            fos.close();
    
            Properties properties = new Properties();
            properties.load(new FileInputStream("manifest.properties"));
            maniFile.delete();
    
            val = properties.getProperty("Implementation-Version");
           
    
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        // Any failure is printed to standard error and, like a missing jar or attribute, yields an
        // empty string rather than null.
        return val == null ? "" : val;
        
    }
    
    
    public String getSignature()
    {
        String ret = "";
        
        return ret;
    }
    
    
    public String getKey(String featureName, String version)
    {
        String ret = "";
        
        return ret;
    }
    
    public String getClassification(String featureName, String version)
    {
        String ret = "";
        
        return ret;
    }

    public boolean validate(String featureName, String version)
    {
        boolean ret = true;
               
        return ret;
    }
}
