/*
 * SaxonTestSupport.initialize adds this module to ExtensionFunctionLibrary, which makes the shout
 * function callable from the Saxon stylesheet test. That test's "APPLE!" and "PLUM!" results come
 * from invoke.
 */
package caldatro.xbrl.common.xml.saxon.src;

import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.xml.xPath.src.ExtensionFunctionType;
import caldatro.xbrl.common.xml.xPath.src.IExtensionFunctionArgs;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationInfo;
import caldatro.xbrl.common.xml.xPath.src.XPathDocumentationType;
import caldatro.xbrl.extensions.extensionFunctionServices.src.AbstractExtensionFunctionModule;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionMethodInfo;

/**
 * Test extension function module: t:shout($s as xs:string) as xs:string gives $s in upper case
 * followed by "!". It needs no DTS.
 */
public class ShoutModule extends AbstractExtensionFunctionModule {

    /**
     * The namespace under which the function is registered; a caller's prefix must be bound to
     * this uri to reach the function.
     */
    public static final String NAMESPACE = "http://caldatro.com/test/saxon";

    public ShoutModule() {
        m_namespace = NAMESPACE;
        m_preferredPrefix = "t";
        // Registered under the name shout with one String argument and a String result. The
        // documentation info names the parameter $s, typed xs:string.
        register("shout", new ExtensionFunctionMethodInfo("shout", NAMESPACE,
                new ExtensionFunctionType[] { ExtensionFunctionType.String }, ExtensionFunctionType.String,
                new XPathDocumentationInfo(new String[] { "$s" },
                        new XPathDocumentationType[] { XPathDocumentationType.xs_string },
                        XPathDocumentationType.xs_string)));
    }

    /**
     * Gives null for any context, as the function does not use a DTS.
     */
    protected IDTS getDTS(String context) {
        return null;
    }

    public Object invoke(IExtensionFunctionArgs args) {
        // The first argument must be a String, or the cast fails. toUpperCase uses the default
        // locale. For example, "apple" gives "APPLE!".
        return ((String) args.getArguments()[0]).toUpperCase() + "!";
    }
}
