package caldatro.xbrl.tools.coreUI.src;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.swing.JOptionPane;

/**
 * API for miscellaneous utility functionality.
 *
 */

public class Utility {

	/** The product name */
	public static final String c_productName = "CaldaTro Processing Engine v2.5 Java Edition"; 
	
	/** The product version */
	public static final String c_productVersion = "2.5.0.0";
	
	/** The users home Path */
	private static final String regPath = System.getProperty("user.home");
	private static String fileSeparator = System.getProperty("file.separator");
	
	/** The absolute Path for registry */
	private static final String regAbsolutePath = regPath + fileSeparator + "xbrlRegistry.properties";
	private static final String c_Implementation_Version = "Implementation-Version";

	private static boolean isRegFile;
	public static Properties properties = new Properties();

	/**
	 * 
	 * 
	 * @return the product's pretty name.
	 */
	public static String getProductName() {
		return c_productName;
	}

	/**
	 * 
	 * 
	 * @return the product's license file Absolute Path name.
	 */
	public static String getLicenseFile() {

		Class clazz = Utility.class;

		String exePath = clazz.getProtectionDomain().getCodeSource().getLocation().getPath();
		// Only a backslash counts as a separator here. A code-source path without one gives -1,
		// and substring then throws StringIndexOutOfBoundsException.
		int separatorIndex = exePath.lastIndexOf("\\");

		String directory = exePath.substring(0, separatorIndex);

		// For a jar in C:\app this gives "C:\app\" + c_productName + ".lic". The product name
		// keeps its spaces.
		return directory + "\\" + c_productName + ".lic";
	}
	
	
	/**
	 * Returns the corresponding value<br> for registryKeyName
	 * 
	 * return "" if value not found. 
	 */
	public static String readFromRegistry(String registryKeyName){
		
		// checkRegFileExists creates an empty registry file when none exists, so even a read
		// leaves the file on disk.
		isRegFile = checkRegFileExists();
		if(isRegFile){
			String val = "";
			try {
				// load merges into the shared static properties. Keys loaded or written earlier
				// stay in memory even if they are gone from the file.
				FileInputStream in = new FileInputStream(regPath + fileSeparator + "xbrlRegistry.properties");
				try {
					properties.load(in);
				} finally {
					in.close();
				}
			} catch (FileNotFoundException e) {
				// After a failed load, the lookup below answers from whatever the shared table
				// already holds.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			val = properties.getProperty(registryKeyName);
			if(val == null)
				return "";
			else
				return val;
		}
		else
			return "";
	}
	
	/**
	 * Saves the registryKeyName-value pair<br> in the properties
	 * registry file for the current application.
	 * 
	 * <p>Returns false if registryKeyName's value is already same as value
	 * or on error while saving
	 * 
	 * <p>Returns true if saved successfully.
	 */
	public static boolean writeToRegistry(String keyName, Object value){
		
		isRegFile = checkRegFileExists();
		if(isRegFile){
			try {
				FileInputStream in = new FileInputStream(regPath + fileSeparator + "xbrlRegistry.properties");
				try {
					properties.load(in);
				} finally {
					in.close();
				}

				String s = properties.getProperty(keyName);

				// value is an Object, so only a String can compare equal. Any other type is stored
				// again on every call.
				if (s == null || !s.equals(value)) {
					properties.setProperty(keyName, value.toString());
					// store rewrites the whole file from the shared table, with an empty header
					// comment and a timestamp line.
					FileOutputStream out = new FileOutputStream(regPath +  fileSeparator + "xbrlRegistry.properties");
					try {
						properties.store(out, "");
					} finally {
						out.close();
					}
					return true;
				}
				else
					return false;
			} catch (IOException e) {
				// An I/O failure returns false, the same as an unchanged value, so callers cannot
				// tell the two apart.
				return false;
			}
		}else
			return false;
	}

	/**
	 * Just wrap the string in a soapy translation
	 */
	public static String soapWrap(String input) {
		String ret=input;

		try{
			// Form encoding turns a space into "+", so "a b&c" becomes "a+b%26c". On any failure
			// the input is returned unchanged.
			ret = URLEncoder.encode(input, "UTF-8");
		}catch(Exception e){}

		return ret;
	}

	/**
	 * Just unwrap the string from a soapy translation
	 */
	public static String soapUnwrap(String input) {
		String ret=input;

		try{
			// Decoding also turns "+" back into a space. A malformed "%" sequence throws
			// IllegalArgumentException, which is caught, and the input is returned unchanged.
			ret = URLDecoder.decode(input, "UTF-8");
		}catch(Exception e){}

		return ret;
	}


	/**
	 * Checks if the registry file exists. If not found<br>
	 * it CREATES it.
	 * 
	 * returns TRUE if the properties file exists or is successfully
	 * created else FALSE.
	 */
	private static boolean checkRegFileExists(){
		try{
			// createNewFile throws IOException when the home directory is missing or not writable,
			// and that yields false.
			if (!(new File(regAbsolutePath).exists())){
				new File(regAbsolutePath).createNewFile();
			}
			return true;
		}
		catch(IOException io){
			System.out.println("Error In Reading Application Registry ...");
			return false;
		}
	}

	public static void openURL(URL url) {
		String urlString = url.toString();
		String errMsg = "Error attempting to launch web browser";
		String osName = System.getProperty("os.name");
		try {
			if(osName.startsWith("Mac OS")){
				// exec(String) splits the command on whitespace, so a URL containing spaces
				// reaches the command as several arguments.
				Runtime.getRuntime().exec("open " + urlString);
			}else if(osName.startsWith("Windows")){
				Runtime.getRuntime().exec("cmd /c start iexplore \"" + urlString + "\"");
			}else{ //assume Unix or Linux
				String[] browsers = { "firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
				String browser = null;
				// The loop stops at the first browser that "which" finds, so array order sets the
				// priority.
				for (int count = 0; count < browsers.length && browser == null; count++)
					if (Runtime.getRuntime().exec(new String[] {"which", browsers[count]}).waitFor() == 0)
						browser = browsers[count];
				if (browser == null)
					throw new Exception("Could not find web browser");
				else{
					try{
						// Only spaces are escaped before the URL is passed as a single argument.
						urlString = urlString.replaceAll(" ","%20");
						Runtime.getRuntime().exec(new String[] {browser, urlString});
					}
					catch(RuntimeException re){
						re.printStackTrace();
					}
				}
			}

		}catch (Exception e) {
			// Every failure, including no browser found, is reported in a dialog with no parent
			// window.
			JOptionPane.showMessageDialog(null, errMsg + ":\n" + e.getLocalizedMessage());
		}
	}

	/**
	 * Gets the version of the passed in jar
	 * @param fileUri an absolute path to a jar
	 * @return the corresponding implementation version
	 */
	public static String getImplementationVersion(String fileUri) {
		String implementation_Version = "";

		JarFile jarfile = null;
		try {
			jarfile = new JarFile(fileUri);

			Manifest manifest = jarfile.getManifest();
			if (manifest == null) manifest = new Manifest();
			String mainVersion = manifest.getMainAttributes().getValue(c_Implementation_Version);
			if (mainVersion != null) implementation_Version = mainVersion;
			// getEntries holds only the per-entry sections. They are searched when the
			// manifest's main section has no Implementation-Version. The first entry that carries
			// the attribute wins, in the map's iteration order.
			Map map = manifest.getEntries();
			for (Iterator it = map.keySet().iterator(); it.hasNext() && implementation_Version.length() == 0;) {

				String entryName = (String) it.next();

				Attributes attrs  = ((java.util.jar.Attributes)map.get(entryName));

				for (Iterator it2 = attrs.keySet().iterator(); it2.hasNext();) {

					Attributes.Name attrName = (Attributes.Name)it2.next();
					if (attrName.toString().equals(c_Implementation_Version)) {
						implementation_Version = attrs.getValue(attrName);

						break;
					}
				}
			}
		} catch (java.io.IOException e) {
		} finally {
			if (jarfile != null) {
				try { jarfile.close(); } catch (java.io.IOException e2) {}
			}
		}

		// A missing attribute or an unreadable jar both fall back to c_productVersion.
		if (implementation_Version.equals("")) {
			implementation_Version = c_productVersion;
		}

		return implementation_Version;
	}

	/**
	 * Reads and returns the contents of the file specified by the <code>file</code> parameter.
	 *
	 * @param file path to a file
	 * @return string of the file's contents
	 */
	public static String read(String file) {
		// A missing file returns "", the same result as an empty file.
		if (!new File(file).exists()) return "";
		InputStreamReader reader = null;
		try {
			// The platform default charset is used for decoding.
			reader = new InputStreamReader(new FileInputStream(file));
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			return "";
		}
		try {
			return read(reader);
		} finally {
			try { reader.close(); } catch (IOException e) {}
		}
	}

	/**
	 * Reads and returns the contents from the input stream reader.
	 * 
	 * @param reader a stream reader
	 * @return string of the resource's contents
	 */
	public static String read(InputStreamReader reader) {

		String line = "";
		String results = "";

		BufferedReader breader = new BufferedReader(reader);
		try {
			while ((line = breader.readLine()) != null) {
				// Every line, the last included, ends with CRLF whatever the original ending was.
				// For example, "a\nb" becomes "a\r\nb\r\n".
				results += line + "\r\n";
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		return results;
	}
	public static void main(String[] args){

		writeToRegistry("TaxonomyLastPath","D:/Core4J");
		System.out.println(readFromRegistry("TaxonomyLastPath"));
		System.out.println(readFromRegistry("TaxonomyLastPath") != null);
	}

}
