/*
 * Checks the XBRL 2.1 function resolver from two sides: what the shared ValidationState instance
 * returns under "XBRLResolver", and what one of its functions yields. Both tests depend on the
 * one-time initialization in initialize. The second test builds a DTS from the sample taxonomy,
 * feeds four of its concepts to "ismonetary" with no arguments, and closes the DTS afterwards.
 */
package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.src.Xbrl;
import caldatro.xbrl.validation.src.FunctionUriResolverArgs;
import caldatro.xbrl.validation.src.IFunctionUriResolver;
import caldatro.xbrl.validation.src.ValidationState;

/**
 * The start registers the XBRL 2.1 resolver under "XBRLResolver" with its functions, and
 * executeMethod dispatches one of them over the concepts of the sample taxonomy.
 */
public class Xbrl21FunctionUriResolverTest
{
	@BeforeClass
	public static void initialize() throws Exception
	{
		// Runs once before both tests, which then look up the resolver through the shared
		// ValidationState instance.
		assertTrue(Xbrl.initialize(new DiscreteMemoRegistry()));
	}

	@Test
	public void resolverIsRegisteredWithItsFunctions() throws Exception
	{
		IFunctionUriResolver resolver = ValidationState.getInstance().getFunctionUriResolver("XBRLResolver");
		assertTrue(String.valueOf(resolver), resolver instanceof Xbrl21FunctionUriResolver);
		assertEquals("XBRLResolver", ((IClassInfo) resolver).getRegistryLogicalUri());

		// the 65 functions of the constructor beside the two of AbstractFunctionUriResolver
		Set names = new HashSet();
		// Names are lowercased into a set, so a function listed twice, or twice with different
		// case, counts once toward the 67.
		for (Iterator it = resolver.getAvailableFunctions(); it.hasNext();)
			names.add(((String) ((Map.Entry) it.next()).getKey()).toLowerCase());
		assertEquals(67, names.size());
		assertTrue(names.containsAll(Arrays.asList("hascount", "exclude", "ismonetary", "derivesfrom", "iscorrectdatatype",
				"hasinvalidcalculation", "validatexlinkhrefattributeonsimplelinkmustendinfragmentidentifier")));
	}

	@Test
	public void executeMethodDispatchesIsMonetary() throws Exception
	{
		String path = new File(getClass().getResource("/samples/sample.xsd").toURI()).getPath();
		ILocationHandle lh = LocationHandleFactory.createNewLocationHandle(null, path, LocationHandleType.c_Taxonomy);
		// The taxonomy's location handle gets its own memo registry, apart from the one given to
		// Xbrl.initialize.
		lh.setMemoRegistry(new DiscreteMemoRegistry());
		IDTS dts = DTSDiscoverer.establishEntryPoint(lh);
		try
		{
			List concepts = new ArrayList();
			// Each concept is looked up by the "&namespace#name" full name; list order matters
			// because the assertion below picks concepts by index.
			for (String name : new String[] {"Cash", "SharesOutstanding", "Name", "Revenue"})
				concepts.add(dts.getSchemaDomainObjectByFullname("&http://example.com/sample#" + name));

			FunctionUriResolverArgs args = new FunctionUriResolverArgs();
			args.setName("ismonetary");
			args.setDTS(dts);
			args.setArgs(new String[0]);
			args.setInputSet(ResetableIterator.getIterator(concepts));
			IFunctionUriResolver resolver = ValidationState.getInstance().getFunctionUriResolver("XBRLResolver");

			List kept = new ArrayList();
			for (Iterator it = resolver.executeMethod(args); it.hasNext();)
				kept.add(it.next());
			// Only Cash (index 0) and Revenue (index 3) are expected to pass the filter, in input
			// order; SharesOutstanding and Name are dropped.
			assertEquals(Arrays.asList(concepts.get(0), concepts.get(3)), kept);
		}
		finally
		{
			// Closed in finally so the DTS is released even when an assertion fails.
			dts.close();
		}
	}
}
