package caldatro.xbrl.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;

/**
 * The caller API Xbrl on the samples: load, validate (a valid and an invalid instance, FRTA on or
 * off, or a map of validators), transform to a file and to a reader, the memos, close and shutdown.
 */
public class XbrlApiTest
{
	/** The memo texts (core/resources/System/Localizer.xml) of EndDateMustBeLaterThanStartDate and UnableToFindFile. */
	private static final String END_BEFORE_START = "is not later than its start date";
	private static final String UNABLE_TO_FIND_FILE = "Unable to find file";
	/** Keys of the validator map: classification URI of the validation, logical URI of the validator. */
	private static final String XBRL21 = "validation://caldatro.com/Xbrl/Validation#DTS,Xbrl21";
	private static final String FRTA = "validation://caldatro.com/Xbrl/Validation#BestPractices,Frta";

	@BeforeClass
	public static void initialize() throws Exception
	{
		assertTrue(Xbrl.initialize(new DiscreteMemoRegistry()));
	}

	static String sample(String name) throws Exception
	{
		return new File(XbrlApiTest.class.getResource("/samples/" + name).toURI()).getPath();
	}

	private static Xbrl load(String name) throws Exception
	{
		Xbrl xbrl = Xbrl.getInstance();
		assertTrue(name, xbrl.load(sample(name)));
		return xbrl;
	}

	/** getMemos gives the memos as message elements, one each. */
	private static String memos(Xbrl xbrl)
	{
		return String.join("", xbrl.getMemos());
	}

	private static int memoCount(Xbrl xbrl)
	{
		return memos(xbrl).split("<message ").length - 1;
	}

	@Test
	public void loads() throws Exception
	{
		for (String name : new String[] {"sample.xsd", "sample-instance.xml"})
		{
			Xbrl xbrl = load(name);
			assertEquals(memos(xbrl), 0, memoCount(xbrl));
			assertTrue(xbrl.close());
		}
	}

	@Test
	public void validatesAValidInstance() throws Exception
	{
		Xbrl xbrl = load("sample-instance.xml");
		boolean valid = xbrl.validate(false);
		assertTrue(memos(xbrl), valid);
		xbrl.close();
		// a calculation holds once its facts are rounded to their decimals (-3, and 4 below 0.01)
		xbrl = load("validation/rounded-calculation.xml");
		assertTrue(memos(xbrl), xbrl.validate(false));
		xbrl.close();
		// and when the parts' sum only rounds to the total at the total's decimals (0.0098 to 0.010)
		xbrl = load("validation/rounded-to-total.xml");
		assertTrue(memos(xbrl), xbrl.validate(false));
		xbrl.close();
		// a total that is nil through xsi:nil="1" is not checked against its parts
		xbrl = load("validation/nil-total.xml");
		assertTrue(memos(xbrl), xbrl.validate(false));
		xbrl.close();
		// with FRTA on, a taxonomy that only lacks documentation labels gets info memos and stays valid
		xbrl = load("validation/calc.xsd");
		assertTrue(memos(xbrl), xbrl.validate(true));
		assertTrue(memos(xbrl), memos(xbrl).contains("type=\"Info\">FRTA 2.1.10"));
		xbrl.close();
	}

	@Test
	public void reportsAnInvalidInstance() throws Exception
	{
		Xbrl xbrl = load("api/invalid-instance.xml");
		assertFalse(xbrl.validate(false));
		assertTrue(memos(xbrl), memos(xbrl).contains(END_BEFORE_START));
		xbrl.close();
		// its inconsistent memo comes before its error memo
		xbrl = load("validation/invalid-calculation.xml");
		assertFalse(xbrl.validate(false));
		assertTrue(memos(xbrl), memos(xbrl).contains("type=\"Inconsistent\">Calculation inconsistency"));
		xbrl.close();
	}

	@Test
	public void validatesWithAMapOfValidators() throws Exception
	{
		HashMap<String, String> options = new HashMap<String, String>();
		Xbrl xbrl = load("api/invalid-instance.xml");
		try
		{
			// with the XBRL 2.1 validator off (and FRTA), the invalid dates go unreported
			options.put(XBRL21, "false");
			options.put(FRTA, "false");
			boolean valid = xbrl.validate(options);
			assertTrue(memos(xbrl), valid);
			// validate(true) turns FRTA on again for its own run
			Xbrl frta = load("validation/calc.xsd");
			assertTrue(memos(frta), frta.validate(true) && memos(frta).contains("type=\"Info\">FRTA 2.1.10"));
			frta.close();
		}
		finally
		{
			// the validators are shared: switched on again for the other tests
			options.put(XBRL21, "true");
			options.put(FRTA, "true");
			try
			{
				xbrl.validate(options);
			}
			catch (Exception ignored)
			{
			}
			xbrl.close();
		}
	}

	@Test
	public void transformsToAFile() throws Exception
	{
		File output = File.createTempFile("facts", ".xml");
		output.deleteOnExit();
		Xbrl xbrl = load("sample-instance.xml");
		assertTrue(memos(xbrl), xbrl.transform(sample("api/facts.xsl"), output.getPath(), new HashMap(), new HashMap()));
		String facts = new String(Files.readAllBytes(output.toPath()), "UTF-8");
		assertTrue(facts, facts.contains("<fact name=\"Cash\"/>"));
		assertEquals(facts, 7, facts.split("<fact ").length - 1);
		xbrl.close();
	}

	@Test
	public void transformsToAReader() throws Exception
	{
		Xbrl xbrl = load("sample-instance.xml");
		BufferedReader reader = xbrl.transform(sample("api/facts.xsl"), new HashMap(), new HashMap());
		assertNotNull(memos(xbrl), reader);
		StringBuilder facts = new StringBuilder();
		for (String line; (line = reader.readLine()) != null; )
			facts.append(line);
		reader.close();
		assertTrue(facts.toString(), facts.toString().contains("<fact name=\"PayoutRatio\"/>"));
		xbrl.close();
	}

	@Test
	public void returnsTheMemos() throws Exception
	{
		Xbrl xbrl = Xbrl.getInstance();
		try
		{
			xbrl.load(sample("broken-reference.xml"));
		}
		catch (Exception expected)
		{
		}
		assertEquals(memos(xbrl), 1, memoCount(xbrl));
		assertTrue(memos(xbrl), memos(xbrl).contains(UNABLE_TO_FIND_FILE));
		xbrl.close();

		// each memo comes back once, however many transforms ran before
		int once = validatedMemoCount(0);
		assertTrue(once > 0);
		assertEquals(once, validatedMemoCount(2));
	}

	private static int validatedMemoCount(int transforms) throws Exception
	{
		Xbrl xbrl = load("api/invalid-instance.xml");
		for (int i = 0; i < transforms; i++)
			xbrl.transform(sample("api/facts.xsl"), new HashMap(), new HashMap());
		xbrl.validate(false);
		int count = memoCount(xbrl);
		xbrl.close();
		return count;
	}

	@Test
	public void closesAndShutsDown() throws Exception
	{
		Xbrl xbrl = load("api/invalid-instance.xml");
		xbrl.validate(false);
		assertTrue(xbrl.close());
		assertEquals(0, memoCount(xbrl));
		assertTrue(Xbrl.shutdown(new DiscreteMemoRegistry()));
		// started again for the other tests
		assertTrue(xbrl.Initialize());
	}
}
