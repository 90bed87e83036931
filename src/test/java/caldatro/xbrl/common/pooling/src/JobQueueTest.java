package caldatro.xbrl.common.pooling.src;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ISimpleProgressNotify;

/** A job queue runs its jobs on executer threads and tells its listeners as each job ends. */
public class JobQueueTest
{
	/** A job whose execute throws still ends, but is not marked completed. */
	@Test
	public void aFailedJobIsNotCompleted() throws Exception
	{
		final CountDownLatch ended = new CountDownLatch(1);
		AbstractJob job = new AbstractJob()
		{
			public void execute() throws CoreException
			{
				throw new CoreException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
			}
		};
		JobQueue queue = new JobQueue();
		queue.attach(new ISimpleProgressNotify()
		{
			public boolean onProgress(Object source, long rate, Object[] parameters)
			{
				ended.countDown();
				return false;
			}
			public void onStart(Object source, long start, long stop, boolean cancelAllowed, String message) {}
			public void onStop(Object source, String message) {}
			public void cancel() {}
			public void pause(boolean flag) {}
		});
		queue.addJob(job);
		assertTrue(ended.await(10, TimeUnit.SECONDS));
		assertFalse(job.getCompleted());
		queue.stop();
	}
}
