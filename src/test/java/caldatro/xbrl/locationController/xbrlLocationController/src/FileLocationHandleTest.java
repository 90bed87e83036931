/*
 * Initialises the location controller package and normalises the path of a sample instance through
 * AggregateUriResolver. It then checks that the factory gives a FileLocationHandle whose document
 * is a Xerces DOM with an XBRL instance root holding one context.
 */
package caldatro.xbrl.locationController.xbrlLocationController.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.w3c.dom.Document;

import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.locationController.uriResolver.src.AggregateUriResolver;
import caldatro.xbrl.locationController.xbrlLocationController.locationHandle.src.FileLocationHandle;

/**
 * Once the package is initialised, a plain file path is recognised, gets a file location handle,
 * and the handle reads its document into a Xerces DOM.
 */
public class FileLocationHandleTest
{
	@Test
	public void filePathGetsALocationHandleAndItsDom() throws Exception
	{
		assertTrue(PackageInitializer.initialize(new DiscreteMemoRegistry()));

		String path = new File(getClass().getResource("/samples/locationHandle/instance.xml").toURI()).getPath();
		// The normalised uri must equal the canonical file path. The comparison ignores case, so
		// file-system or drive-letter casing does not fail the test.
		String uri = AggregateUriResolver.normalize(path);
		assertEquals(new File(path).getCanonicalPath().toLowerCase(), uri.toLowerCase());

		// The same normalised uri is passed as both uri arguments of this factory overload.
		ILocationHandle lh = LocationHandleFactory.createNewLocationHandle(null, uri, uri, LocationHandleType.c_Instance);
		assertTrue(String.valueOf(lh), lh instanceof FileLocationHandle);

		Document document = (Document) lh.getDocument();
		assertNotNull(document);
		// NodeImpl is the Xerces DOM base class, so this checks which DOM implementation parsed
		// the document.
		assertTrue(document instanceof org.apache.xerces.dom.NodeImpl);
		assertEquals("http://www.xbrl.org/2003/instance", document.getDocumentElement().getNamespaceURI());
		assertEquals("xbrl", document.getDocumentElement().getLocalName());
		assertEquals(1, document.getElementsByTagNameNS("http://www.xbrl.org/2003/instance", "context").getLength());
	}
}
