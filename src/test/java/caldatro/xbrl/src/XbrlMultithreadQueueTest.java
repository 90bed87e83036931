package caldatro.xbrl.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.xml.xsl.src.TransformParameters;
import caldatro.xbrl.validation.src.IValidation;
import caldatro.xbrl.validation.src.IValidator;
import caldatro.xbrl.validation.src.ValidationState;

/**
 * XbrlMultithreadQueue with XbrlRequestObject: a valid and an invalid sample instance are loaded,
 * validated (one after the other), transformed and closed on their own threads, and each reports
 * its final status to the listener attached to it until it is detached.
 */
public class XbrlMultithreadQueueTest
{
	/** Keeps the status of its request object at each change. */
	static class Statuses implements ISimpleProgressNotify
	{
		final List<String> list = Collections.synchronizedList(new ArrayList<String>());
		public boolean onProgress(Object source, long rate, Object[] parameters)
		{
			list.add(((XbrlRequestObject) source).getStatus());
			return true;
		}
		public void onStart(Object source, long start, long stop, boolean cancelAllowed, String message) {}
		public void onStop(Object source, String message) {}
		public void cancel() {}
		public void pause(boolean flag) {}
	}

	@BeforeClass
	public static void initialize() throws Exception
	{
		assertTrue(Xbrl.initialize(new DiscreteMemoRegistry()));
		TransformParameters.getInstance().initialize();
	}

	private static XbrlRequestObject create(XbrlMultithreadQueue queue, String name) throws Exception
	{
		XbrlRequestObject ro = queue.create(XbrlApiTest.sample(name), 2);
		File output = File.createTempFile("facts", ".xml");
		output.deleteOnExit();
		ro.setXsl(XbrlApiTest.sample("api/facts.xsl"));
		ro.setOutput(output.getPath());
		ro.setInputParametersDataTable(new JTable());
		ro.setOutputPropertiesDataTable(new JTable());
		return ro;
	}

	/** Switches the FRTA validator, which every validation shares, on or off. */
	private static void frta(boolean on)
	{
		IValidation bestPractices = (IValidation) ValidationState.getInstance().getValidations().get("validation://caldatro.com/Xbrl/Validation#BestPractices");
		for (Iterator it = bestPractices.getValidators(); it.hasNext(); )
			((IValidator) it.next()).setEnabled(on);
	}

	/** Waits (at most a minute) until each request object is in one of the given states. */
	private static void await(XbrlRequestObject[] ros, String... states) throws Exception
	{
		for (XbrlRequestObject ro : ros)
			for (int i = 0; i < 1200 && !Arrays.asList(states).contains(ro.getStatus()); i++)
				Thread.sleep(50);
	}

	/** A request whose location gives no location handle ends as Failed Load, not Loading for good. */
	@Test
	public void loadWithoutALocationFails() throws Exception
	{
		XbrlMultithreadQueue queue = new XbrlMultithreadQueue();
		XbrlRequestObject ro = queue.create("", 2);
		queue.load(ro);
		await(new XbrlRequestObject[] {ro}, "Failed Load");
		assertEquals("Failed Load", ro.getStatus());
	}

	/** A relative output name is written under the working folder, where it was checked. */
	@Test
	public void transformToARelativeOutputWritesItUnderTheWorkingFolder() throws Exception
	{
		XbrlMultithreadQueue queue = new XbrlMultithreadQueue();
		XbrlRequestObject ro = create(queue, "sample-instance.xml");
		File output = new File("target", "facts-relative.xml");
		output.delete();
		ro.setOutput(output.getPath());
		queue.load(ro);
		await(new XbrlRequestObject[] {ro}, "Loaded", "Failed Load");
		queue.transform(ro);
		await(new XbrlRequestObject[] {ro}, "Transformed", "Failed Transform");
		assertEquals(output.getAbsolutePath(), ro.getOutputFile());
		assertTrue(output.length() > 0);
	}

	@Test
	public void loadsValidatesAndTransformsTwoDocuments() throws Exception
	{
		XbrlMultithreadQueue queue = new XbrlMultithreadQueue();
		XbrlRequestObject valid = create(queue, "sample-instance.xml");
		XbrlRequestObject invalid = create(queue, "api/invalid-instance.xml");
		XbrlRequestObject[] both = {valid, invalid};
		Statuses validStatuses = new Statuses();
		Statuses invalidStatuses = new Statuses();
		long validCookie = valid.attach(validStatuses);
		long invalidCookie = invalid.attach(invalidStatuses);
		assertEquals("Queued", valid.getStatus());

		queue.load(valid);
		queue.load(invalid);
		await(both, "Loaded", "Failed Load");
		assertEquals("Loaded", valid.getStatus());
		assertEquals("Loaded", invalid.getStatus());
		assertTrue(valid.getLoadTime().endsWith("ms"));

		// validated without the FRTA best practices, which the sample taxonomy does not follow
		frta(false);
		try
		{
			// one after the other: validations running at once share the validators, their function
			// resolvers and the taxonomy's nodes, and see each other's state
			queue.validate(valid);
			await(new XbrlRequestObject[] {valid}, "Validated", "Failed Validation");
			queue.validate(invalid);
			await(both, "Validated", "Failed Validation");
		}
		finally
		{
			frta(true);
		}
		assertEquals("Validated", valid.getStatus());
		assertEquals("Failed Validation", invalid.getStatus());
		assertTrue(invalid.getMemoCount() > 0);
		assertTrue(invalid.getValidationTime().matches("\\d+ms"));

		// a stylesheet parameter given as an input parameter (columns 1 and 2: name and value)
		valid.setXsl(new File(getClass().getResource("/transform/facts.xsl").toURI()).getPath());
		valid.setInputParametersDataTable(new JTable(new Object[][] {{null, "title", "Quarterly"}}, new Object[] {"", "name", "value"}));
		queue.transform(valid);
		queue.transform(invalid);
		await(both, "Transformed", "Failed Transform");
		assertEquals("Transformed", valid.getStatus());
		assertEquals("Transformed", invalid.getStatus());
		assertTrue(new String(Files.readAllBytes(new File(valid.getOutputFile()).toPath()), "UTF-8").contains("title=\"Quarterly\""));

		// a stylesheet at an address that can't be reached
		valid.setXsl("http://127.0.0.1:9/no.xsl");
		queue.transform(valid);
		await(new XbrlRequestObject[] {valid}, "Failed Transform");
		assertEquals("Failed Transform", valid.getStatus());
		assertEquals(1, valid.getMemoCount());

		invalid.setXsl("missing.xsl");
		queue.transform(invalid);
		await(new XbrlRequestObject[] {invalid}, "Failed Transform");
		assertEquals("Failed Transform", invalid.getStatus());
		assertEquals(1, invalid.getMemoCount());

		assertEquals(validCookie, valid.detach(validStatuses, validCookie));
		assertEquals(-1, valid.detach(validStatuses, validCookie));
		assertEquals(invalidCookie, invalid.detach(invalidStatuses, invalidCookie));
		queue.close(valid);
		queue.close(invalid);
		await(both, "Closed");
		assertEquals("Closed", valid.getStatus());
		assertEquals("Closed", invalid.getStatus());

		// each listener saw every change up to its detach, and none after it
		assertEquals(Arrays.asList("Loading", "Loaded", "Validating", "Validated", "Transforming", "Transformed",
				"Transforming", "Failed Transform"), validStatuses.list);
		assertEquals(Arrays.asList("Loading", "Loaded", "Validating", "Failed Validation", "Transforming", "Transformed",
				"Transforming", "Failed Transform"), invalidStatuses.list);
	}
}
