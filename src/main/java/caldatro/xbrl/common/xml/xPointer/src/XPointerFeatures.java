/*
 * Holds the feature key that XPointerParser's static initializer switches off in the shared
 * Configuration.
 */
package caldatro.xbrl.common.xml.xPointer.src;

public class XPointerFeatures {
	public final static String c_generateErrorForUnsupportedSchemes = "http://caldatro.com/Xml/XPointer#generateErrorForUnsupportedSchemes";
}
