/*
 * Holds a base URI and a path string; getUri turns the path into a URI, resolving a relative path
 * against the root of an absolute base, and stores the result as the new base.
 */
package caldatro.xbrl.common.utility.src;

import java.net.URI;
import java.net.URISyntaxException;

public class UriBuilder {
	private URI uri;
	private String path;
	
	
	public UriBuilder(URI u) {
		this.uri = u;
		this.path = u.toString();
		
		if (path.equals("")) 
			path = "/";
		
		
		
	}
	
	
	public URI getUri() {
		try {
			URI parsed = new URI(path);
			if (!parsed.isAbsolute() && uri.isAbsolute())
				parsed = uri.resolve(new URI(path.startsWith("/") ? path : "/" + path));
			uri = parsed;
		} catch (URISyntaxException urise) {
			urise.printStackTrace();
		}
		return uri;
	}
	
	public String getPath() {
		return this.path;
	}
	
	/**
	 * One leading slash is dropped: "/a/b" becomes "a/b"; an empty path becomes "/".
	 */
	public void setPath(String strPath) {
		if (strPath.equals(""))
			this.path = "/";
		else if (strPath.charAt(0) != '/')
			this.path = strPath;
		else
			this.path = strPath.substring(1);
		
		
	}
}
