package caldatro.xbrl.validation.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.src.Xbrl;
import caldatro.xbrl.validation.xbrl21Validation.src.Xbrl21ValidationFactory;

/**
 * The validator engine over an instance of the samples, with one pattern slot (patterns run
 * inline) and with several (patterns run on a job queue), and the default validations of the
 * validation factory.
 */
public class ValidatorEngineTest
{
	@BeforeClass
	public static void initialize() throws Exception
	{
		assertTrue(Xbrl.initialize(new DiscreteMemoRegistry()));
	}

	private static int memoCount(int patternSlots) throws Exception
	{
		String path = new File(ValidatorEngineTest.class.getResource("/samples/validation/invalid-period.xml").toURI()).getPath();
		ILocationHandle lh = LocationHandleFactory.createNewLocationHandle(null, path, LocationHandleType.c_Instance);
		lh.setMemoRegistry(new DiscreteMemoRegistry());
		IDTS dts = DTSDiscoverer.establishEntryPoint(lh);
		try
		{
			DiscreteMemoRegistry memoRegistry = new DiscreteMemoRegistry();
			ValidatorEngine engine = new ValidatorEngine(patternSlots);
			engine.setMemoRegistry(memoRegistry);
			engine.validate(dts);
			return memoRegistry.getMemoCount();
		}
		finally
		{
			dts.close();
		}
	}

	/** Two slots, fewer than the patterns: each finished job goes back to the pool for the next. */
	@Test(timeout = 60000)
	public void severalPatternSlotsReportWhatOneSlotReports() throws Exception
	{
		int memos = memoCount(1);
		assertTrue(memos > 0);
		assertEquals(memos, memoCount(2));
	}

	/** A default validation the factory cannot build is left out; the others still load. */
	@Test
	public void defaultValidationsLeaveOutOneThatCannotBeBuilt()
	{
		Xbrl21ValidationFactory factory = new Xbrl21ValidationFactory()
		{
			{
				m_defaultValidators.add("validation://example.com/Unknown");
			}
		};
		HashMap validations = factory.getDefaultValidations();
		assertEquals(String.valueOf(validations), 1, validations == null ? 0 : validations.size());
		assertTrue(validations.get(ValidationUri.c_dts) instanceof Validation);
	}
}
