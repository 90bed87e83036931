package caldatro.xbrl.common.utility.src;

import java.io.IOException;
import java.io.PipedInputStream;
import java.lang.ref.WeakReference;

/**
 * A PipedInputStream whose buffer grows whenever the writer fills it, so the writer never waits
 * for a reader: a caller may let the writing thread finish before it reads.
 * The writer waits on a full pipe by notifying and waiting on this stream; a daemon thread waiting
 * on the same monitor then doubles the buffer. The thread ends when the stream is closed or no
 * longer referenced.
 */
public class DynamicPipedInputStream extends PipedInputStream {

	private volatile boolean m_closed = false;

	public DynamicPipedInputStream() {
		super();
		Thread grower = new Thread(new Grower(this), "DynamicPipedInputStream");
		grower.setDaemon(true);
		grower.start();
	}

	/**
	 * The pipe is full when in == out; the bytes are copied in read order into a buffer twice as
	 * large.
	 */
	private synchronized void grow() {
		if (in != out)
			return;
		byte[] larger = new byte[buffer.length * 2];
		int tail = buffer.length - out;
		System.arraycopy(buffer, out, larger, 0, tail);
		System.arraycopy(buffer, 0, larger, tail, out);
		in = buffer.length;
		out = 0;
		buffer = larger;
		notifyAll();
	}

	public void close() throws IOException {
		m_closed = true;
		super.close();
	}

	private static class Grower implements Runnable {

		private WeakReference m_stream;

		Grower(DynamicPipedInputStream stream) {
			m_stream = new WeakReference(stream);
		}

		public void run() {
			while (true) {
				DynamicPipedInputStream stream = (DynamicPipedInputStream) m_stream.get();
				if (stream == null || stream.m_closed)
					return;
				synchronized (stream) {
					stream.grow();
					try {
						stream.wait(100);
					} catch (InterruptedException e) {
						return;
					}
				}
				stream = null;
			}
		}
	}
}
