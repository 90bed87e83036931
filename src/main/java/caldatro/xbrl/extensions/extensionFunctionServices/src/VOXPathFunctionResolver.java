package caldatro.xbrl.extensions.extensionFunctionServices.src;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathFunction;
import javax.xml.xpath.XPathFunctionResolver;

/**
 * XPath function resolver that resolves no functions.
 */
public class VOXPathFunctionResolver implements XPathFunctionResolver {

	public VOXPathFunctionResolver(){

	}//end default constructor

	/**
	 * Always returns null, for any name and arity.
	 */
	public XPathFunction resolveFunction(QName functionName, int arity){
		return null;
	}//end method resolveFunction

}//end class VOXPathFunctionResolver
