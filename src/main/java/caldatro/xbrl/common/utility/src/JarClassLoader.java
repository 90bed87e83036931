package caldatro.xbrl.common.utility.src;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;

/**
 * A class loader over one jar, delegating to the application class loader first. Callers name
 * a local jar either by a file URL or in the form "http:\\localhost\\" + path + ".jar"; the
 * latter is read as the local file. toString gives the jar's path without ".jar", which callers
 * append again to open the jar file.
 */
public class JarClassLoader extends URLClassLoader {

	private static final String c_localHostPrefix = "\\localhost\\";

	private String m_jarPath;

	public JarClassLoader(URL url) {
		super(new URL[] { toLocalUrl(url) });
		m_jarPath = jarPath(url);
		if (m_jarPath.endsWith(".jar"))
			m_jarPath = m_jarPath.substring(0, m_jarPath.length() - 4);
	}

	private static String jarPath(URL url) {
		String path = url.getPath();
		if (path.startsWith(c_localHostPrefix))
			return path.substring(c_localHostPrefix.length());
		try {
			return URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return path;
		}
	}

	private static URL toLocalUrl(URL url) {
		if (!url.getPath().startsWith(c_localHostPrefix))
			return url;
		try {
			return new File(jarPath(url)).toURI().toURL();
		} catch (MalformedURLException e) {
			return url;
		}
	}

	public String toString() {
		return m_jarPath;
	}
}
