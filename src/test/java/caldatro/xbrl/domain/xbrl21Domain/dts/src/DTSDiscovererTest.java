/*
 * Loads the sample taxonomy into a DTS and checks that closing it removes the entry document's
 * node from the discoverer's lookup. Xbrl must be initialised first. The node is looked up by the
 * handle's physical uri.
 */
package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.src.Xbrl;

/**
 * DTSDiscoverer.close, as the coreUI main form calls it, closes the DTS and drops the nodes no
 * other DTS uses.
 */
public class DTSDiscovererTest
{
	@Test
	public void closeDropsTheNodesOfTheDts() throws Exception
	{
		assertTrue(Xbrl.initialize(new DiscreteMemoRegistry()));
		String path = new File(getClass().getResource("/samples/sample.xsd").toURI()).getPath();
		ILocationHandle lh = LocationHandleFactory.createNewLocationHandle(null, path, LocationHandleType.c_Taxonomy);
		lh.setMemoRegistry(new DiscreteMemoRegistry());
		IDTS dts = DTSDiscoverer.establishEntryPoint(lh);
		// The physical uri is read once the DTS is established, so the lookups before and after
		// close use the same key.
		String physicalUri = lh.getPhysicalUri();
		assertNotNull(DTSDiscoverer.findSingleDtsNode(physicalUri));

		DTSDiscoverer.close(dts);
		assertNull(DTSDiscoverer.findSingleDtsNode(physicalUri));
	}
}
