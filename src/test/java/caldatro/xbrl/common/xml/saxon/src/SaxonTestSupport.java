package caldatro.xbrl.common.xml.saxon.src;

import static org.junit.Assert.assertTrue;

import java.io.File;

import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionLibrary;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.nodeWrapperServices.src.NodeWrapperImplementationDictionary;
import caldatro.xbrl.src.Xbrl;

/**
 * Set-up shared by the Saxon tests: the processor is initialized as XbrlTransform does it, the
 * test extension module is added to the extension function library, and location handles are
 * made as XbrlTransform.createLocationHandle makes them.
 */
public final class SaxonTestSupport {

    public static final String FACTORY = NodeWrapperImplementationDictionary.c_XercesXmlNodeWrapperFactoryLogicalUri;

    private static boolean s_initialized = false;

    private SaxonTestSupport() {
    }

    public static synchronized void initialize() throws Exception {
        if (s_initialized)
            return;
        assertTrue("Xbrl.initialize failed", Xbrl.initialize(new DiscreteMemoRegistry()));
        ExtensionFunctionLibrary.getInstance().add(new ShoutModule());
        s_initialized = true;
    }

    public static File sample(String name) throws Exception {
        return new File(SaxonTestSupport.class.getResource("/samples/saxon/" + name).toURI());
    }

    public static ILocationHandle locationHandle(File file) {
        return LocationHandleFactory.createNewLocationHandle(null, file.getAbsolutePath(), 2);
    }
}
