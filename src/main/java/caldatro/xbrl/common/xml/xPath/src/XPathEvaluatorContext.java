/*
 * Holds a single public string constant, c_noContext, and nothing else.
 */
package caldatro.xbrl.common.xml.xPath.src;

public class XPathEvaluatorContext {
	public static final String c_noContext = "nocontext";	
}
