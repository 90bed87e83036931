/*
 * Signals XPath failures as a CoreException, passing the memo URI and optional particles unchanged
 * to the superclass constructors.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

public class XPathException extends CoreException implements Serializable {
	
	public XPathException(String memoUri){
		super(memoUri);
	}
	
	public XPathException(String memoUri, Object[] particles){
		super(memoUri, particles);
	}
}
