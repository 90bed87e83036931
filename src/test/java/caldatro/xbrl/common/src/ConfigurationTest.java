package caldatro.xbrl.common.src;

import static org.junit.Assert.assertNull;

import java.lang.ref.WeakReference;

import org.junit.Test;

/** Configuration keeps each thread's own data (its DTS lock, its trace depth) for that thread. */
public class ConfigurationTest
{
	/** A thread that stored data and ended is not kept alive by its data. */
	@Test
	public void threadDataOfAnEndedThreadIsReleased() throws Exception
	{
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				Configuration.getInstance().setThreadData(Thread.currentThread(), Configuration.c_traceCountSlot, Integer.valueOf(1));
			}
		});
		thread.start();
		thread.join();
		WeakReference<Thread> ended = new WeakReference<Thread>(thread);
		thread = null;
		for (int i = 0; i < 50 && ended.get() != null; i++)
		{
			System.gc();
			Thread.sleep(20);
		}
		assertNull(ended.get());
	}
}
